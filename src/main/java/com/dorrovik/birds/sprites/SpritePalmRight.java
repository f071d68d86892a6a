/*
 * Does the mirror image of the left palm's sway. The bitmap sits against the right screen edge, an
 * eighth of the way down. Each onDraw rotates the canvas about the point (screen width, top)
 * between about 0 and -7 degrees before drawing. The screen size is read once in the constructor,
 * and the rotation stays on the canvas after the call.
 */
package com.dorrovik.birds.sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.dorrovik.birds.GameResources;

public class SpritePalmRight{

    private Bitmap bmp;
    private float degrees = 0f;
    private float rotationSpeed = 0.3f;
    private int widthScreen;
    private int heightScreen;
    private int widthBmp;
    private float left;
    private float top;
    public SpritePalmRight(GameResources gameView, Bitmap bmp) {
        widthScreen = gameView.getWidth() ;
        heightScreen = gameView.getHeight();
        this.bmp = bmp;
        widthBmp =  bmp.getWidth();
        left = widthScreen - widthBmp;
        // Integer division, so a 1000 px tall screen gives top = 125.
        top = heightScreen/8;
    }
    private void update(Canvas canvas){
        // Starting from 0, the first step reaches 0.3 and flips, so from then on the angle swings
        // negative, down to about -7.2.
        if (degrees > 0) {
            rotationSpeed = -rotationSpeed;
        }
        if (degrees < -7) {
            rotationSpeed = -rotationSpeed;
        }
        degrees += rotationSpeed;
        canvas.rotate(degrees, widthScreen, top);
    }
    public void onDraw(Canvas canvas) {
        update(canvas);
        canvas.drawBitmap(bmp, left, top, null);

    }
}
