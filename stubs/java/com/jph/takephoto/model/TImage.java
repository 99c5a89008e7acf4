// Stand-in for the photo-picking library's picked-image record (not served by any registry): written from the app's calls.
package com.jph.takephoto.model;

/**
 * One picked picture: the file it was saved to, and the compressed copy when compression is on
 * (null otherwise).
 */
public class TImage {
    private final String originalPath;
    private String compressPath;

    public TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    @Override
    public String toString() {
        return "TImage{originalPath=" + originalPath + ", compressPath=" + compressPath + "}";
    }
}
