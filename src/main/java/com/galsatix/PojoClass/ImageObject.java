package com.galsatix.PojoClass;

/**
 * One uploaded file name, sent in the feedback's listfile array.
 */
public class ImageObject {

    String filename;

    public void setFilename(String filename) {
        this.filename = filename;
    }
}
