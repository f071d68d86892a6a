/*
 * Moves a bomb along a parabola from the top-left corner while animating a four-frame strip, until
 * explosion swaps in the explosion bitmap and freezes it in place. Each onDraw first updates the
 * position or the explosion counter, then draws. Crossing the right or bottom edge clears the
 * shared bombs list, as does an explosion on its 14th update. reset returns the same object to its
 * start with a new random horizontal speed, so it can be reused.
 */
package com.dorrovik.birds.sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.dorrovik.birds.GameResources;

import java.util.List;
import java.util.Random;

public class SpriteBomb {
    private int x = 0;
    private int y = 0;

    private GameResources gameView;
    private Bitmap bmp;
    private Bitmap bmpBomb;
    private Bitmap bmpExplosion;
    private int currentFrame = 0;
    private int width;
    private int height;
    private int BMP_COLUMNS = 4;
    private boolean outOfS;
    private List<SpriteBomb> bombs;
    private double time;
    private int velocity0;
    private int MAX_SPEED;
    private boolean isExplode;
    private int explosionDurationCounter;

    public SpriteBomb(GameResources gameView, Bitmap bmp,Bitmap bmpExplosion,int MAX_SPEED, List<SpriteBomb> bombs) {
        this.gameView = gameView;
        this.bmpBomb =bmp;
        this.bmpExplosion = bmpExplosion;
        this.bmp = bmp;
        // The strip is one row of four frames, so a cell is a quarter of the width and the full
        // height.
        this.width = bmp.getWidth() / BMP_COLUMNS;
        this.height = bmp.getHeight() ;
        this.bombs = bombs;
        // Initial horizontal speed; reset instead draws 0 to 9 times MAX_SPEED, so a reused bomb
        // can get speed zero and fall straight down.
        velocity0 = 4 * MAX_SPEED;
        this.MAX_SPEED=MAX_SPEED;
        time= 0;

    }
    private void update() {
        outOfS=false;
        // The test uses the position from the previous update, so the bomb still moves and is
        // drawn once more in this call.
        if (x >= gameView.getWidth() || y >= gameView.getHeight()){
            outOfS=true;
            removeBomb();
        }
        if (!isExplode) {
            // Time grows 0.4 per frame; after 5 frames t = 2.0, so with velocity0 20, x = 40 and y
            // = (int)(4.905 * 4) = 19.
            time += 0.4;
            // projectile path: constant horizontal speed, vertical fall g*t^2/2
            x = (int) (velocity0 * time);
            y = (int) (4.905 * (time * time));
            currentFrame = ++currentFrame % BMP_COLUMNS;
        }else{
            // The counter starts at 0 and is checked before it grows, so removal happens on the
            // 14th update after explosion.
            if(explosionDurationCounter> 12){
                removeBomb();
            }
            explosionDurationCounter++;

        }

    }

    public void removeBomb(){
        // Empties the whole shared list rather than removing only this bomb; a null or empty list
        // is left alone.
        if(bombs!=null && !bombs.isEmpty()){
            bombs.clear();
        }
    }
    public void reset(){
        // Restores the bomb bitmap that explosion replaced.
        bmp =bmpBomb;
        x=0;
        y=0;
        time = 0;
        explosionDurationCounter = 0;
        isExplode = false;
        Random rnd = new Random();
        velocity0 = rnd.nextInt(10) * MAX_SPEED;
    }

    public boolean isCollition(float x2, float y2){
        return x2 > x  && x2 < x + width &&  y2 > y && y2 < y + height;
    }
    public boolean isOutOfScreen(){
        return outOfS;
    }
    public void resetOutOfScreen(){
        outOfS=false;
    }

    public void onDraw(Canvas canvas) {
        update();
        if(!isExplode){
            int srcX = currentFrame * width;
            int srcY = 0;
            Rect src = new Rect(srcX, srcY, srcX + width, srcY + height);
            Rect dst = new Rect(x, y, x + width, y + height);
            canvas.drawBitmap(bmp, src, dst, null);
        }else{
            // The explosion image is drawn from its top-left region, sized by the bomb's cell
            // width and height, at the bomb's last position.
            Rect src = new Rect(0,0 , width, height);
            Rect dst = new Rect(x, y, x + width, y + height);
            canvas.drawBitmap(bmp, src, dst, null);
        }

    }
    public Bitmap getBitmap(){
        return bmp;
    }

    public void explosion(){
        bmp = bmpExplosion;
        isExplode = true;
    }
}
