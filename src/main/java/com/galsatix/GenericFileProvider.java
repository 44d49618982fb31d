/*
 * Subclass of the support-library FileProvider that adds no members of its own.
 */
package com.galsatix;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {

}
