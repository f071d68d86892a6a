/*
 * Draws a localized score label and a result string in the top-left corner, each at its own text
 * size and with its own gradient, with the result placed under the label. The constructor loads
 * the font and measures both strings once, and onDraw reuses those bounds. setText changes only
 * the string, not the measured bounds that place its baseline.
 */
package com.dorrovik.birds.sprites;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;

import com.dorrovik.birds.AppGame;
import com.dorrovik.birds.R;

public class SpriteGameOverScore {
    private Rect rectScore;
    private Rect rectResult;
    private Paint paint;
    private int sizeScore ;
    private int sizeResult ;

    private String result;
    private String scoreText;
    private LinearGradient gradient;
    private LinearGradient gradientScore;

    public SpriteGameOverScore(String result, int color) {
        this.result = result;
        scoreText = AppGame.getStringFromResource( R.string.score);
        sizeScore = AppGame.getGameOverScoreTextSize();
        sizeResult = AppGame.getGameOverResultTextSize();
        paint = new Paint();
        rectScore = new Rect();
        rectResult = new Rect();
        paint.setTypeface(Typeface.createFromAsset(AppGame.getAssetManager(), "fonts/rock_solid.ttf"));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(color);
        paint.setTextSize(sizeResult);
        // Each string is measured at its own size because the Paint is shared and its size is
        // switched before every measure and draw.
        paint.getTextBounds(result, 0,result.length(), rectResult);
        paint.setTextSize(sizeScore);
        paint.getTextBounds(scoreText, 0,scoreText.length(), rectScore);
        // Both gradients end at the label's measured bounds, so the result string is shaded across
        // the same extent as the label.
        gradient = new LinearGradient(7, 7, rectScore.right,rectScore.bottom, -1644826, -16776986, Shader.TileMode.CLAMP);
        gradientScore = new LinearGradient(7, 7, rectScore.right,rectScore.bottom, -1644826, -5223, Shader.TileMode.CLAMP);
        paint.setDither(true);
    }

    private void update() {

    }

    public void onDraw(Canvas canvas) {
        update();
        paint.setTextSize(sizeScore);
        paint.setShader(gradientScore);
        // drawText takes a baseline, so adding the label height puts the label's top near y 7.
        canvas.drawText(scoreText, 7,7 + rectScore.height(), paint);
        paint.setTextSize(sizeResult);
        paint.setShader(gradient);
        // The result's baseline is a 7 px margin, plus the label height, a 7 px gap and the
        // result's own height.
        canvas.drawText(result, 7,7 + 7 + rectScore.height() + rectResult.height(), paint);
    }
    public void setText(String result ){
        this.result = result;
    }

}
