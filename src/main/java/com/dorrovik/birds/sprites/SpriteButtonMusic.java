/*
 * Draws a button bitmap in the top-right corner, 7 px in from the right and top edges, and
 * hit-tests touches against that corner. Because the position depends on the bitmap width, setBmp
 * can also shift the button.
 */
package com.dorrovik.birds.sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.dorrovik.birds.GameResources;

public class SpriteButtonMusic {

    private GameResources gameView;

    private Bitmap bmp;

    public SpriteButtonMusic(GameResources gameView, Bitmap bmp) {
        this.gameView = gameView;
        this.bmp = bmp;
    }
    private void update() {

    }

    public void onDraw(Canvas canvas) {
        update();

        canvas.drawBitmap(bmp, gameView.getWidth() - bmp.getWidth() - 7, 7, null);
    }
    public boolean isPressed(float x2, float y2){
        // The hit area runs to the screen's right edge and from the top down to 7 px below the
        // bitmap, a little larger than the drawn image.
        return x2 > gameView.getWidth() - bmp.getWidth() - 7  && x2 < gameView.getWidth() &&  y2 > 0 && y2 < bmp.getHeight() + 7;
    }
    public void setBmp(Bitmap bmp){
        this.bmp=bmp;
    }

}
