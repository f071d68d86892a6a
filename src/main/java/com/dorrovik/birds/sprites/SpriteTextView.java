/*
 * Draws one line of text, optionally led by a small icon, at one of seven fixed spots on a
 * GameResources surface. The constructor sets up a Paint with an asset font, size and colour. Each
 * onDraw call first remeasures the current text into rectText, then works out x and y from
 * posType, the surface size and those bounds. Because setText only swaps the string, the next
 * onDraw places the new text by its own size.
 */
package com.dorrovik.birds.sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.dorrovik.birds.AppGame;
import com.dorrovik.birds.GameResources;

/**
 * 功能： 在游戏界面上绘制文本，可带小图标
 * 
 */
public class SpriteTextView {
	// 控件内分布左 、中、右、上、下的枚举值
	public static final int TOP_RIGHT = 0;
	public static final int TOP_LEFT = 1;
	public static final int TOP_MIDDLE = 2;
	public static final int DOWN_RIGHT = 3;
	public static final int DOWN_LEFT = 4;
	public static final int DOWN_MIDDLE = 5;
	public static final int BEST_SCORE = 6;

	/**
	 * 所显示的文本在控件内的位置 TOP_LEFT 上左 ，TOP_RIGHT 上右 ，TOP_MIDDLE 上中 ，DOWN_LEFT
	 * 下左 ，DOWN_RIGHT 下右 ，DOWN_MIDDLE 下中 ，BEST_SCORE 最高得分
	 */
	private int posType;

	// 所显示的文本内容
	private String text;
	private Paint paint;
	private Bitmap bmp;

	/**
	 * Tight bounds of the current text from Paint.getTextBounds; only its width and height are
	 * used, to offset the text from an edge or centre it.
	 */
	private Rect rectText;

	private GameResources gameView;

	/**
	 * 
	 * @param view
	 *            上下文 GameResources 对象
	 * @param text
	 *            所显示的文本内容
	 * @param bmp
	 *            文本框左边的小图标 如果为空则不显示
	 * @param posType
	 *            上述 7种 文本在控件的位置
	 */
	public SpriteTextView(GameResources view, String text, Bitmap bmp,
			int posType, int fontSize, int textColor) {
		this.posType = posType;
		this.text = text;
		this.gameView = view;
		paint = new Paint();
		rectText = new Rect();

		paint.setTypeface(Typeface.createFromAsset(AppGame.getAssetManager(),
				"fonts/font_cool.ttf"));
		paint.setAntiAlias(true);

		paint.setTextSize(fontSize);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setStrokeWidth(1);
		paint.setColor(textColor);
		// Bounds are measured here only when an icon is given, but onDraw remeasures before every
		// draw, so positioning never relies on this value.
		if (bmp != null) {
			paint.getTextBounds(text, 0, text.length(), rectText);
			this.bmp = Bitmap.createScaledBitmap(bmp, bmp.getWidth(),
					bmp.getHeight(), false);
		}
	}

	/**
	 *  绘制其内容，先调用 update 计算文本的尺寸，再开始绘制
	 */
 	public void onDraw(Canvas canvas) {
		update();
		if (this.bmp == null) {
			// 如果图片为空
			switch (posType) {
			case TOP_RIGHT:
				// drawText takes the baseline as y, so rectText.height() + 3 puts the top of the
				// glyphs about 3 px below the top edge; the text's right end sits 3 px inside the
				// right edge.
				canvas.drawText(text, gameView.getWidth() - rectText.width() - 3
						, rectText.height() + 3, paint);
				break;
			case TOP_LEFT:
				canvas.drawText(text, 3, rectText.height() + 3, paint);
				break;
			case TOP_MIDDLE:
				// Centres the text: with a surface 480 wide and text 100 wide, x = 240 - 50 = 190.
				canvas.drawText(text, gameView.getWidth() / 2 - rectText.width()
						/ 2, rectText.height() + 3, paint);
				break;
			case DOWN_RIGHT:
				canvas.drawText(text, gameView.getWidth() - rectText.width() - 3
						, gameView.getHeight() - 3, paint);
				break;
			case DOWN_LEFT:
				canvas.drawText(text, 3, gameView.getHeight() - 3, paint);
				break;
			case DOWN_MIDDLE:
				canvas.drawText(text, gameView.getWidth() / 2 - rectText.width()
						/ 2, gameView.getHeight() - 3, paint);
				break;
			case BEST_SCORE:
				// Baseline at twice the text height plus 10, e.g. 20 px text gives y = 50, one
				// line below a TOP_* line of the same size.
				canvas.drawText(text, 3, rectText.height()*2 + 10, paint);
				break;
			}
		} else {
			// 如果图片不为空，则先绘制小图标，再绘制文本
			switch (posType) {
			case TOP_RIGHT:
				canvas.drawBitmap(this.bmp, gameView.getWidth()
						- this.bmp.getWidth(), 3, null);
				canvas.drawText(text, gameView.getWidth(), rectText.height() + 3,
						paint);
				break;
			case TOP_LEFT:
				canvas.drawBitmap(this.bmp, 3, 3, null);
				canvas.drawText(text, this.bmp.getWidth() + 3 + 3,
						rectText.height() + 3, paint);
				break;
			case TOP_MIDDLE:
				// The icon ends where the centred text starts: with width 480, text 100 and an
				// icon 32 wide, the icon starts at 190 - 32 = 158.
				canvas.drawBitmap(this.bmp, gameView.getWidth() / 2 - rectText.width()
						/ 2 - this.bmp.getWidth(), 3, null);
				canvas.drawText(text, gameView.getWidth() / 2 - rectText.width()
						/ 2, rectText.height() + 3, paint);
				break;
			case DOWN_RIGHT:
				// The icon sits 6 px left of the right-aligned text, and its bottom is 3 px above
				// the bottom edge, level with the text baseline.
				canvas.drawBitmap(this.bmp, gameView.getWidth()
						- rectText.width() - 3 - 3 - this.bmp.getWidth(),
						gameView.getHeight() - 3 - this.bmp.getHeight(), null);
				canvas.drawText(text, gameView.getWidth() - rectText.width() - 3
						, gameView.getHeight() - 3, paint);
				break;
			case DOWN_LEFT:
				canvas.drawBitmap(this.bmp, 3, gameView.getHeight() - 3
						- this.bmp.getHeight(), null);
				canvas.drawText(text, 3, gameView.getHeight() - 3, paint);
				break;
			case DOWN_MIDDLE:
				canvas.drawBitmap(this.bmp, gameView.getWidth() / 2 -
						rectText.width()	/ 2 - this.bmp.getWidth(), gameView
								.getHeight() - 3 - this.bmp.getHeight(), null);
				canvas.drawText(text, gameView.getWidth() / 2 - rectText.width()
						/ 2, gameView.getHeight() - 3, paint);
				break;
			}
		}
	}

	private void update() {
		// Remeasures so that text changed through setText is placed by its own width and height.
		paint.getTextBounds(text, 0, text.length(), rectText);
	}

	/**
	 * 设置文本内容
	 */
	public void setText(String newText) {
		this.text = newText;
	}
}
