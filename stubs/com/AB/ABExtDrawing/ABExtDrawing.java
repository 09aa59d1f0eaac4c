// Stand-in for the ABExtDrawing library (outside code that no registry serves): bitmap drawing on
// a canvas, paints and colour matrices on Android's own graphics classes.
package com.AB.ABExtDrawing;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.Paint;
import android.graphics.Rect;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class ABExtDrawing {
    /** Draws the src part of the bitmap (all of it where null) into dst. */
    public void drawBitmap(CanvasWrapper cw, Bitmap bitmap, Rect src, Rect dst, ABPaint paint) {
        cw.canvas.drawBitmap(bitmap, src, dst, paint.getObject());
        cw.target.invalidate();
    }

    public static class ABPaint extends AbsObjectWrapper<Paint> {
        public void Initialize() {
            setObject(new Paint());
        }

        public void SetDither(boolean dither) {
            getObject().setDither(dither);
        }
    }

    public static class ABColorMatrix extends AbsObjectWrapper<ColorMatrix> {
        public void Initialize() {
            setObject(new ColorMatrix());
        }

        public void Initialize2(float[] array) {
            setObject(new ColorMatrix(array));
        }

        public void postConcat(ABColorMatrix postmatrix) {
            getObject().postConcat(postmatrix.getObject());
        }
    }
}
