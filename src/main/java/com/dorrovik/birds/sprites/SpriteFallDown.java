/*
 * Plays a short falling animation at a touch point. The constructor centres one sheet cell on the
 * point, clamped to the screen. Each onDraw moves it down 30 px and steps through the four frames
 * of the third row. After 15 updates it removes itself from the shared list it was given.
 */
package com.dorrovik.birds.sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.dorrovik.birds.GameView;

import java.util.List;

public class SpriteFallDown {


    private int x;
    private int y ;

    private Bitmap bmp;
    private int currentFrame = 0;
    private int width;
    private int height;
    private static final int FALL_SPEED = 30;
    private static final int BMP_ROWS = 3;
    private static final int BMP_COLUMNS = 4;
    
    private int life =15;

    private List<SpriteFallDown> temps;

    public SpriteFallDown(List<SpriteFallDown> theTemps, GameView gameView, float x, float y, Bitmap bmp) {
        // Centres the cell on x, then clamps it to [0, screen width - cell width]; a touch at x 5
        // with a 40 px cell gives max(5 - 20, 0) = 0.
        this.x =  (int) (Math.min(Math.max(x - bmp.getWidth() / BMP_COLUMNS / 2, 0), gameView.getWidth() - bmp.getWidth() / BMP_COLUMNS));
        this.y = (int) (Math.min(Math.max(y - bmp.getHeight() / BMP_ROWS / 2, 0), gameView.getHeight() - bmp.getHeight() / BMP_ROWS));
        this.bmp = bmp;
        this.temps = theTemps;
        this.width = bmp.getWidth() / BMP_COLUMNS;
        this.height = bmp.getHeight() / BMP_ROWS;

    }
    private int getSpriteRow(){

        return 2;

    }


    public void onDraw(Canvas canvas) {
        update();
        int srcX = currentFrame * width;
        int srcY = getSpriteRow() * height;
        Rect src = new Rect(srcX, srcY, srcX + width, srcY + height);
        Rect dst = new Rect(x, y, x + width, y + height);
        canvas.drawBitmap(bmp, src, dst, null);
    }
    private void update() {
        // life starts at 15, so the 15th update removes the sprite; that update still moves it,
        // and the frame is still drawn.
        life--;
        if (life < 1){
           temps.remove(this);
        }
        y = y + FALL_SPEED;
        currentFrame = ++currentFrame % BMP_COLUMNS;
    }
}
