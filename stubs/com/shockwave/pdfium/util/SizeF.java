// Stand-in for the PDF renderer (pdfium-android, com.shockwave.pdfium), whose native library can't
// load on the desktop JVM: only the members the PDF view calls. A page's size, scaled.
package com.shockwave.pdfium.util;

public class SizeF {
    private final float width;
    private final float height;

    public SizeF(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
