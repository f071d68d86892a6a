/*
 * Places a button in the top-right row, one bitmap width plus 7 px left of the music button slot.
 * When both bitmaps share a width, its hit area ends where the music button's begins.
 */
package com.dorrovik.birds.sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.dorrovik.birds.GameResources;

public class SpriteButtonSound {

    private GameResources gameView;

    private Bitmap bmp;

    public SpriteButtonSound(GameResources gameView, Bitmap bmp) {
        this.gameView = gameView;
        this.bmp = bmp;
    }
    private void update() {

    }

    public void onDraw(Canvas canvas) {
        update();

        canvas.drawBitmap(bmp, gameView.getWidth() - (bmp.getWidth() *2 )- 14, 7, null);
    }
    public boolean isPressed(float x2, float y2){
        // With screen width 800 and a 64 px bitmap, the hit area spans x from 658 to 729 and y
        // from 0 to 71.
        return x2 > gameView.getWidth() -  (bmp.getWidth() *2)- 14  && x2 < gameView.getWidth() - bmp.getWidth() -7 &&  y2 > 0 && y2 < bmp.getHeight() + 7;
    }
    public void setBmp(Bitmap bmp){
        this.bmp=bmp;
    }

}
