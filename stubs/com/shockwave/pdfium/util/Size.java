// Stand-in for the PDF renderer (pdfium-android, com.shockwave.pdfium), whose native library can't
// load on the desktop JVM: only the members the PDF view calls. A page's size in pixels.
package com.shockwave.pdfium.util;

public class Size {
    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
