package com.rental.scan;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.rental.scan.camera.CameraManager;

/** Holds a printed QR code of a text in front of the (stand-in) camera, as a grey-scale frame. */
public final class QrPictures {

    private QrPictures() {
    }

    public static void showToCamera(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        byte[] y = new byte[m.getWidth() * m.getHeight()];
        for (int row = 0; row < m.getHeight(); row++) {
            for (int col = 0; col < m.getWidth(); col++) {
                y[row * m.getWidth() + col] = m.get(col, row) ? 0 : (byte) 255;
            }
        }
        CameraManager.show(y, m.getWidth(), m.getHeight());
    }
}
