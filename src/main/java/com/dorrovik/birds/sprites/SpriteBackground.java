/*
 * Scales a bitmap once to the screen size given by GameResources, then draws it at the origin on
 * each onDraw, so each frame is a plain copy.
 */
package com.dorrovik.birds.sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.dorrovik.birds.GameResources;

public class SpriteBackground {

    private Bitmap bmp;
    private Paint paint;
    public SpriteBackground(GameResources gameResources, Bitmap bmp) {
        // Passing false as the filter flag picks nearest-neighbour scaling.
        this.bmp =Bitmap.createScaledBitmap(bmp, gameResources.getWidth(), gameResources.getHeight(),
                false);
        paint = new Paint();
        paint.setDither(true);

    }


    public void onDraw(Canvas canvas) {
        canvas.drawBitmap(bmp,0,0,paint);
    }

}
