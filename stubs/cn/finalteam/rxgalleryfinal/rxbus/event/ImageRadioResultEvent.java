/*
 * Stand-in for RxGalleryFinal (cn.finalteam, not served by any registry): the result of picking
 * one image, written from this app's callers.
 */
package cn.finalteam.rxgalleryfinal.rxbus.event;

import java.io.File;

/**
 * One picked image, copied to a file of the app.
 */
public class ImageRadioResultEvent {

    private final File file;

    public ImageRadioResultEvent(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
