/*
 * Empty class with no fields or methods, used only as a marker.
 */
package com.galsatix;

public class DataBindingInfo {

}
