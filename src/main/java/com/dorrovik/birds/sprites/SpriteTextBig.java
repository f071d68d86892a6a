/*
 * Draws one line of gradient-filled text near the bottom-left of the screen, with position 0, 1 or
 * 2 choosing its size, row and gradient. Rows stack so that 0 sits highest and 2 lowest. Each
 * onDraw pulses the stroke width to make the text throb. isCollition lets a touch select the line,
 * which getTextId identifies. Any other position draws nothing and leaves the bounds at zero.
 */
package com.dorrovik.birds.sprites;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;

import com.dorrovik.birds.AppGame;
import com.dorrovik.birds.GameResources;

public class SpriteTextBig {

    private Paint paint;
    private String text;
    private int textId;
    private int x = 0;
    private int y = 0;
    private int sx=0;
    private int width;
    private int height;
    private int position;
    private int speed=1;

    private int widthScreen;
    private int heightScreen;
    private LinearGradient gradientA;
    private LinearGradient gradientB;
    private LinearGradient gradientC;

    public SpriteTextBig(GameResources gameView, String text, int textId,int position) {

        this.widthScreen = gameView.getWidth();
        this.heightScreen = gameView.getHeight();
        this.textId = textId;
        this.text=text;
        this.position=position;
        paint = new Paint();
        Rect rect = new Rect();
        paint.setColor(Color.WHITE);
        paint.setTypeface(Typeface.createFromAsset(AppGame.getAssetManager(), "fonts/rock_solid.ttf"));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // sx is still 0 here; each case then sets its own starting value, which update applies on
        // the first draw.
        paint.setStrokeWidth(sx);
        paint.setDither(true);
        switch (position){
            case 0:
                paint.setTextSize(AppGame.getSplashTextSize());
                paint.getTextBounds(text, 0,text.length(), rect);
                width = rect.width();
                height = rect.height();
                x=7;
                // With text height 40 on a 1000 px screen, the baseline is 1000 - 7 - 94 - 7 =
                // 892, two row heights above the bottom row.
                y =  heightScreen - 7 - (height + 7)*2 - 7;
                sx=0;
                // The gradient runs diagonally from lower left to upper right across the measured
                // text width.
                gradientA = new LinearGradient(7,heightScreen - 7 - (height + 7)*2 + height, width + 7, heightScreen - 7 - (height + 7)*2 , -1644826, -5223, Shader.TileMode.CLAMP);
                break;
            case 1:
                // Rows 1 and 2 use a text size 5 smaller than row 0, and each row's spacing comes
                // from its own measured height.
                paint.setTextSize(AppGame.getSplashTextSize()- 5) ;
                paint.getTextBounds(text, 0,text.length(), rect);
                width = rect.width();
                height = rect.height();
                x=7;
                sx=3;
                // With text height 40 on a 1000 px screen, the baseline is 1000 - 7 - 47 - 7 =
                // 939.
                y =  heightScreen - 7 -  (height + 7) - 7;
                gradientB = new LinearGradient(7, heightScreen - 7 -  7, width + 7,heightScreen - 7 -  (height + 7), -1644826, -13312, Shader.TileMode.CLAMP);
                break;
            case 2:
                paint.setTextSize(AppGame.getSplashTextSize()- 5);
                paint.getTextBounds(text, 0,text.length(), rect);
                width = rect.width();
                height = rect.height();
                x=7;
                sx=1;
                // The baseline sits 7 px above the bottom, so 993 on a 1000 px screen.
                y =  heightScreen - 7 ;
                gradientC = new LinearGradient(7,heightScreen - 7 + height , width + 7,  heightScreen - 7, -1644826, -13312, Shader.TileMode.CLAMP);
                break;
            default:break;

        }



    }

    private void update() {
        // The stroke width changes by one each draw and reverses after passing 3 or dropping below
        // 0; starting from 0 it goes 0, 1, 2, 3, 4, 3, 2, 1, 0, -1, 0 and so on.
        if(sx>3){
            speed = -speed;
        }
        if(sx< 0 ){
            speed = -speed;
        }
        paint.setStrokeWidth(sx);
        sx+=speed;

    }
    public boolean isCollition(float x2, float y2){
        // y is a baseline, so the box spans from one text height above it down to the baseline.
        return x2 > x  && x2 < x + width &&  y2 > y - height  && y2 < y ;
    }

    public void onDraw(Canvas canvas) {
        update();
        // Each case sets its own gradient on the shared Paint before drawing.
        switch (position){
            case 0:
                paint.setShader(gradientA);
                canvas.drawText(text, 0, text.length(), x, y, paint);
                break;
            case 1:
                paint.setShader(gradientB);
                canvas.drawText(text, 0, text.length(), x, y, paint);
                break;
            case 2:
                paint.setShader(gradientC);
                canvas.drawText(text, 0, text.length(), x, y, paint);
                break;
            default:break;

        }

    }
    public int getTextId(){
        return textId;
    }

}
