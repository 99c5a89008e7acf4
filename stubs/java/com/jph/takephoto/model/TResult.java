// Stand-in for the photo-picking library's result (not served by any registry): written from the app's calls.
package com.jph.takephoto.model;

/**
 * What a pick gave: the picture, or null when it failed before a file existed.
 */
public class TResult {
    private final TImage image;

    public TResult(TImage image) {
        this.image = image;
    }

    public TImage getImage() {
        return image;
    }

    @Override
    public String toString() {
        return "TResult{image=" + image + "}";
    }
}
