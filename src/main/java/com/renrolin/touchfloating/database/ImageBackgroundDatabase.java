/*
 * Pairs one background image value, a drawable resource id as text when seeded, with a flag
 * marking it as the selected background; only the flag can change later.
 */
package com.renrolin.touchfloating.database;

public class ImageBackgroundDatabase {
    private String linkImage;
    private boolean imageCurrent;

    public ImageBackgroundDatabase(String linkImage, boolean imageCurrent) {
        this.linkImage = linkImage;
        this.imageCurrent = imageCurrent;
    }

    public String getLinkImage() {
        return linkImage;
    }
    public boolean getImageCurrent() {
        return imageCurrent;
    }

    public void setImageCurrent(boolean imageCurrent) {
        this.imageCurrent = imageCurrent;
    }
}
