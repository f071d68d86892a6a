/*
 * Sways a bitmap about the canvas origin by rotating the canvas between roughly 0 and 7 degrees in
 * 0.3 degree steps, then draws it at (0, -5). The rotation stays on the canvas after onDraw, so
 * later drawing on the same canvas is rotated too unless the caller saves and restores it.
 */
package com.dorrovik.birds.sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.dorrovik.birds.GameResources;

public class SpritePalmLeft {

    private Bitmap bmp;
    private float degrees = 3;
    private float rotationSpeed = 0.3f;

    public SpritePalmLeft(GameResources gameResources, Bitmap bmp) {
        this.bmp = bmp;
    }

    private void update(Canvas canvas){

        // Direction flips only after a limit is passed, so the angle overshoots a little, reaching
        // about 7.2 before turning back.
        if (degrees > 7) {
            rotationSpeed = -rotationSpeed;
        }
        if (degrees < 0) {
            rotationSpeed = -rotationSpeed;
        }
        degrees += rotationSpeed;
        canvas.rotate(degrees, 0, 0);
    }
    public void onDraw(Canvas canvas) {
        update(canvas);
        canvas.drawBitmap(bmp, 0,-5, null);

    }

}
