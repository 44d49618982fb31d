/*
 * Callback reporting upload progress as bytes written against the total size.
 */
package com.galsatix.WebUitility;

public interface UploadProgressListener {

    void onBytesWritten(long writtenBytes, long totalSize);
}
