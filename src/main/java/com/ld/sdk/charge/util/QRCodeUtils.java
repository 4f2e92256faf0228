/*
 * Turns text into a black-and-white QR bitmap of the requested size, optionally with a logo in the
 * centre.
 */
package com.ld.sdk.charge.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Collections;

public class QRCodeUtils {
    /** A width x height QR code of text; logo, when given, is drawn in the middle. */
    public static Bitmap createQRCode(String text, int width, int height, Bitmap logo) throws WriterException {
        // The UTF-8 hint lets non-ASCII text, such as Chinese, be encoded correctly.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        int[] pixels = new int[width * height];
        // Each set module becomes a black pixel and everything else white, stored row by row at
        // index y * width + x.
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++)
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        if (logo != null) {
            // A bitmap created from a pixel array is immutable, and a Canvas needs a mutable one,
            // so it is copied first.
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            // A 400 x 400 code with a 100 x 100 logo draws the logo at (150, 150). A logo larger
            // than the code gets negative offsets and is clipped.
            new Canvas(bitmap).drawBitmap(logo, (width - logo.getWidth()) / 2f, (height - logo.getHeight()) / 2f, null);
        }
        return bitmap;
    }
}
