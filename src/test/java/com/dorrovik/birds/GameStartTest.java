/*
 * Checks the first frame after start: the music and sound buttons at the top right, enough
 * non-background pixels in the bottom 140 rows for the three menu texts and the best score, and a
 * visible banner as the layout's second child.
 */
package com.dorrovik.birds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameStartTest {

	@Test
	public void startDrawsTheMenuWithItsButtonsAndTheBanner() {
		GameHarness host = new GameHarness();
		assertTrue(host.activity.getApplication() instanceof AppGame);
		Bitmap screen = host.frames(1);
		int width = screen.getWidth();
		// The music button is sampled 9 px in from the right edge and the sound button 55 px
		// further left, each against its placeholder on-colour.
		assertEquals(GameHarness.MUSIC_ON, screen.getPixel(width - 9, 9));
		assertEquals(GameHarness.SOUND_ON, screen.getPixel(width - 64, 9));

		// the three menu texts and the best score are drawn over the background at the bottom
		int text = 0;
		for (int y = screen.getHeight() - 140; y < screen.getHeight(); y++)
			for (int x = 0; x < width; x++)
				if (screen.getPixel(x, y) != GameHarness.BACKGROUND)
					text++;
		assertTrue(text > 2000);

		View banner = host.mainLayout.getChildAt(1);
		assertTrue(banner instanceof AdView);
		assertEquals(View.VISIBLE, banner.getVisibility());
		// Reports the surface destroyed to the view's callbacks, as every test here does when it
		// ends.
		host.surface(false);
	}
}
