/*
 * Darkens the screen behind help or high-score content with a black overlay that fades in. Each
 * onDraw raises the overlay alpha by 7 until it reaches 140, then paints the whole canvas with it.
 * reset sets alpha back to 0, so the fade starts over.
 */
package com.dorrovik.birds.sprites;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.dorrovik.birds.AppGame;
import com.dorrovik.birds.GameResources;

public class SpriteHelpAndHighScores {

    private GameResources gameView;
    private Paint fadePaint;
    private Paint titlePaint;
    private Paint textPaint;
    private int fadeIntensity;
    private String text;

    public SpriteHelpAndHighScores(GameResources gameView, String text) {
        this.gameView = gameView;
        this.text= text;
        fadePaint = new Paint();
        titlePaint = new Paint();
        textPaint = new Paint();
        textPaint.setTypeface(Typeface.createFromAsset(AppGame.getAssetManager(), "fonts/font_cool.ttf"));
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        titlePaint.setTypeface(Typeface.createFromAsset(AppGame.getAssetManager(), "fonts/rock_solid.ttf"));
        titlePaint.setAntiAlias(true);
        fadeIntensity = 0;

        }

    private void update() {
        // Alpha goes 7, 14, ... and reaches 140 on the 20th draw, then holds; 140 out of 255
        // leaves the scene underneath visible.
        if(fadeIntensity>=140){
            fadeIntensity=140;
        }else{
            fadeIntensity+=7;
        }

    }
    public void onDraw(Canvas canvas) {
        update();
        fadePaint.setARGB(fadeIntensity, 0, 0, 0);
        canvas.drawPaint(fadePaint);
    }
    public void reset(){
        fadeIntensity = 0;

    }
}
