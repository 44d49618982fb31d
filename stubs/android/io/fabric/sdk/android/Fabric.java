// Stand-in for Fabric (io.fabric.sdk.android:fabric is not served): the crash-reporting kit
// host. It starts no kit, so no report leaves the device.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    public static void with(Context context, Object... kits) {
    }
}
