/*
 * Draws a toggle button in the bottom-left corner that shows either the pause or the play bitmap;
 * setPlay and setPause choose which. isPressed measures its hit area from whichever bitmap is
 * current.
 */
package com.dorrovik.birds.sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.dorrovik.birds.GameResources;

public class SpriteButtonPause {

    private GameResources gameView;
    private Bitmap bmp;
    private Bitmap bmpPause;
    private Bitmap bmpPlay;
    public SpriteButtonPause(GameResources gameView, Bitmap bmpPause,Bitmap bmpPlay) {
        this.gameView = gameView;
        // The button starts out showing the pause image.
        this.bmp = bmpPause;
        this.bmpPause =bmpPause;
        this.bmpPlay = bmpPlay;
    }
    private void update() {

    }

    public void onDraw(Canvas canvas) {
        update();
        canvas.drawBitmap(bmp, 7, gameView.getHeight() - bmp.getHeight()- 7, null);
    }
    public boolean isPressed(float x2, float y2){
        // The hit area extends 10 px past the bitmap width and runs from one pixel above the image
        // top down to the bottom of the screen.
        return x2 > 0  && x2 < bmp.getWidth() + 10 &&  y2 > gameView.getHeight() - bmp.getHeight()- 8 && y2 < gameView.getHeight();
    }
    public void setPlay(){
        bmp= bmpPlay;
    }
    public void setPause(){
        bmp= bmpPause;
    }

}
