// Stand-in for the photo-picking library's compression settings (not served by any registry): written from the app's calls.
package com.jph.takephoto.compress;

/**
 * How a picked picture is compressed: the longest side is brought down to maxPixel pixels and the
 * JPEG quality lowered until the file is at most maxSize bytes (or the lowest quality is reached).
 */
public class CompressConfig {
    private final int maxSize;
    private final int maxPixel;

    private CompressConfig(Builder builder) {
        this.maxSize = builder.maxSize;
        this.maxPixel = builder.maxPixel;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public int getMaxPixel() {
        return maxPixel;
    }

    public static class Builder {
        private int maxSize = 100 * 1024;
        private int maxPixel = 1200;

        /** Largest file size in bytes. */
        public Builder setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        /** Largest width or height in pixels. */
        public Builder setMaxPixel(int maxPixel) {
            this.maxPixel = maxPixel;
            return this;
        }

        public CompressConfig create() {
            return new CompressConfig(this);
        }
    }
}
