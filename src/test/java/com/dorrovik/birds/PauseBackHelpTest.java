/*
 * Checks the pause button, the back key and the help overlay through taps and back presses on the
 * running activity. The main layout normally holds two children, the game view and the banner. The
 * help overlay adds two more, and back or its close view removes them again.
 */
package com.dorrovik.birds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PauseBackHelpTest {

	private GameHarness host;
	private GameController game;

	@Before
	public void start() {
		host = new GameHarness();
		game = host.game;
	}

	@After
	public void destroySurface() {
		host.surface(false);
	}

	@Test
	public void thePauseButtonStopsTheBirdsAndLeavingTheAppPausesTheRound() {
		host.tapText(AppGame.ID_PLAY);
		int height = game.getHeight();
		// (20, height - 20) is where the tests tap the pause button. Once paused, no bird is
		// expected on the frame, and the button at (9, height - 45) is expected in its play
		// colour.
		host.tap(20, height - 20);
		Bitmap screen = host.frames(1);
		assertNull(host.find(GameHarness.BIRD));
		assertEquals(GameHarness.PLAY, screen.getPixel(9, height - 45));

		host.tap(20, height - 20);
		screen = host.frames(1);
		assertNotNull(host.find(GameHarness.BIRD));
		assertEquals(GameHarness.PAUSE, screen.getPixel(9, height - 45));

		// Pause, surface destroyed, resume, surface created: the round is expected to come back
		// paused, not on the menu, with its six birds kept.
		host.leaveAndComeBack();
		assertTrue(game.isPaused());
		assertFalse(game.isSplashView());
		assertEquals(6, game.sprites.size());
	}

	@Test
	public void backLeavesARoundClosesAnOverlayAndAsksBeforeExiting() {
		host.tapText(AppGame.ID_PLAY);
		// Back during a round is expected to return to the menu. With help open, back is expected
		// to close only the overlay.
		host.activity.onBackPressed();
		assertTrue(game.isSplashView());

		host.tapText(AppGame.ID_HELP);
		host.activity.onBackPressed();
		assertEquals(2, host.mainLayout.getChildCount());
		assertFalse(game.isHelpView());

		// Back at the menu opens an exit dialog: the negative button keeps the activity, and the
		// positive one finishes it.
		host.activity.onBackPressed();
		answerExitDialog(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(host.activity.isFinishing());
		host.activity.onBackPressed();
		answerExitDialog(AlertDialog.BUTTON_POSITIVE);
		assertTrue(host.activity.isFinishing());
	}

	private static void answerExitDialog(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		GameHarness.idle();
	}

	@Test
	public void helpShowsItsTextOverTheFadedMenuUntilClosed() {
		host.tapText(AppGame.ID_HELP);
		// After 20 frames, the pixel at (160, 250) is no longer plain background, which shows the
		// menu faded behind the help.
		assertNotEquals(GameHarness.BACKGROUND, host.frames(20).getPixel(160, 250));
		assertEquals(4, host.mainLayout.getChildCount());
		TextView help = (TextView) host.mainLayout.getChildAt(2);
		assertEquals(host.activity.getString(R.string.help_text), help.getText().toString());

		// Child 3 of the layout is the help's close view. Clicking it brings the layout back to
		// two children, and the menu then takes taps again.
		host.mainLayout.getChildAt(3).performClick();
		assertEquals(2, host.mainLayout.getChildCount());
		host.tapText(AppGame.ID_PLAY);
		assertFalse(game.isSplashView());
	}

	@Test
	public void theBannerIsGoneWhileARoundRuns() {
		View banner = host.mainLayout.getChildAt(1);
		host.tapText(AppGame.ID_PLAY);
		assertEquals(View.GONE, banner.getVisibility());
		// With two losses set, the round ends at the next bird that gets away, and the banner is
		// expected back.
		game.failedNumber = 2;
		host.await(() -> game.isSplashView());
		assertEquals(View.VISIBLE, banner.getVisibility());
	}
}
