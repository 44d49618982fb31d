// Stand-in for Crashlytics (com.crashlytics.sdk.android:crashlytics is not served): the crash
// reporting kit handed to Fabric.with. It reports nothing.
package com.crashlytics.android;

public class Crashlytics {
}
