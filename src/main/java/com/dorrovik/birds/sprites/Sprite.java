/*
 * Animates one character from a sprite sheet of 3 rows by 4 columns. The constructor picks a
 * random height, speed and entry side. Each onDraw call first moves the sprite one step and
 * advances its frame, then copies the current cell onto the canvas. Leaving past a horizontal edge
 * raises a flag that callers read with isOutOfScreen and clear with resetOutOfScreen, and
 * isCollition tests a touch point against the current box.
 */
package com.dorrovik.birds.sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.dorrovik.birds.GameResources;

import java.util.Random;

public class Sprite {
    private int x = 0;
    private int y = 0;
    private int xSpeed;
    private int ySpeed;

    private GameResources gameView;
    private Bitmap bmp;
    private int currentFrame = 0;
    private int width;
    private int height;
    private int BMP_ROWS = 3;
    private int BMP_COLUMNS = 4;
    private boolean outOfS;
    public Sprite(GameResources gameView, Bitmap bmp, int MAX_SPEED) {
        this.gameView = gameView;
        this.bmp = bmp;
        this.width = bmp.getWidth() / BMP_COLUMNS;
        this.height = bmp.getHeight() / BMP_ROWS;
        Random rnd = new Random();
        // Keeps y in [0, screen height - 2 * cell height); nextInt throws if that bound is not
        // positive, so the screen must be taller than two cell heights.
        y = rnd.nextInt(gameView.getHeight() - height*2);
        // nextInt(MAX_SPEED) gives 0 to MAX_SPEED-1 and needs MAX_SPEED > 0; values below 4 get 3
        // added, so 0 becomes 3 and 3 becomes 6.
        xSpeed  = Math.abs(rnd.nextInt(MAX_SPEED));
        if(xSpeed<4){
            xSpeed +=3;
        }
        // Vertical speed lies in [-MAX_SPEED, MAX_SPEED); with MAX_SPEED 5 it is -5 to 4.
        ySpeed = rnd.nextInt(MAX_SPEED*2) - MAX_SPEED;
        // Starts just off the left edge moving right, or at the right edge moving left.
        if(rnd.nextBoolean()){
            x=  -width +5;
        }else{
            x=  gameView.getWidth() -width;
            xSpeed = -xSpeed;
        }
    }
    private void update() {
        // The flag holds only for the draw call in which the sprite crossed an edge, because the
        // next update clears it.
        outOfS=false;

        if (x >= gameView.getWidth() || x + xSpeed <=  -width ){
            outOfS=true;
        }
        if (x >= gameView.getWidth() || x + xSpeed <=  -width ){
            xSpeed = -xSpeed;
        }
        x = x + xSpeed;
        // Bouncing keeps the sprite between the top and two cell heights above the bottom.
        if (y >= gameView.getHeight() - height*2 || y + ySpeed <=0) {
            ySpeed = -ySpeed;
        }
        y = y + ySpeed;
        // Cycles frames 0, 1, 2, 3, 0 across the columns.
        currentFrame = ++currentFrame % BMP_COLUMNS;
    }
    private int getSpriteRow(){
        // Row 0 is used for rightward motion and row 1 otherwise.
        if(xSpeed>0){
            return 0;
        }else{
            return 1;
        }
    }

    public boolean isOutOfScreen(){
        return outOfS;
    }
    public void resetOutOfScreen(){
        outOfS=false;
    }
    public boolean isCollition(float x2, float y2){
        return x2 > x  && x2 < x + width &&  y2 > y && y2 < y + height;
    }

    public void onDraw(Canvas canvas) {
        update();
        int srcX = currentFrame * width;
        int srcY = getSpriteRow() * height;
        Rect src = new Rect(srcX, srcY, srcX + width, srcY + height);
        Rect dst = new Rect(x, y, x + width, y + height);
        canvas.drawBitmap(bmp, src, dst, null);
    }
    public Bitmap getBitmap(){
        return bmp;
    }
}
