/*
 * Checks that the two buttons at the top right switch AppGame's music and sound mute flags and
 * their drawn colours, and that muting survives leaving the app and coming back. It also checks
 * which sounds the game's SoundPool plays when a bomb is thrown and tapped, using Robolectric's
 * ShadowSoundPool.
 */
package com.dorrovik.birds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SoundTest {

	@Test
	public void mutedMusicAndSoundStayMutedAfterLeavingTheAppAndComingBack() {
		GameHarness host = new GameHarness();
		int width = host.game.getWidth();
		// The music button is at (width - 9, 9) and the sound button at (width - 64, 9). Each tap
		// waits until 200 ms have passed since the last one.
		host.tap(width - 9, 9);
		host.tap(width - 64, 9);
		assertTrue(AppGame.isMusicMute());
		assertTrue(AppGame.isSoundMute());
		assertButtons(host, GameHarness.MUTED, GameHarness.MUTED);

		host.leaveAndComeBack();
		assertButtons(host, GameHarness.MUTED, GameHarness.MUTED);

		host.tapText(AppGame.ID_PLAY);
		// the round starts paused, as the app was left: the pause button lets it go on
		host.tap(20, host.game.getHeight() - 20);
		ShadowSoundPool sound = tapABomb(host);
		// With sound muted, neither the rifle nor the explosion sound is expected, even though the
		// bomb cost a life.
		assertFalse(sound.wasResourcePlayed(R.raw.rifle));
		assertFalse(sound.wasResourcePlayed(R.raw.explosion));
		host.surface(false);
	}

	@Test
	public void unmutingTheSoundBringsTheExplosionBack() {
		// Sound is muted before the activity is built, so the single tap on the sound button
		// unmutes it.
		AppGame.setSoundMute(true);
		GameHarness host = new GameHarness();
		host.tap(host.game.getWidth() - 64, 9);
		assertFalse(AppGame.isSoundMute());
		assertButtons(host, GameHarness.MUSIC_ON, GameHarness.SOUND_ON);
		host.tapText(AppGame.ID_PLAY);
		assertTrue(tapABomb(host).wasResourcePlayed(R.raw.explosion));
		host.surface(false);
	}

	private static void assertButtons(GameHarness host, int music, int sound) {
		Bitmap screen = host.frames(1);
		assertEquals(music, screen.getPixel(screen.getWidth() - 9, 9));
		assertEquals(sound, screen.getPixel(screen.getWidth() - 64, 9));
	}

	/** Hits the bird that brings a bomb, then taps the bomb; gives the sounds played. */
	private static ShadowSoundPool tapABomb(GameHarness host) {
		// Result 10 makes the next hit the eleventh, which throws a bomb. Tapping the bomb is
		// expected to cost exactly one life.
		host.game.result = 10;
		host.tapBird();
		host.tapBomb();
		assertEquals(1, host.game.failedNumber);
		return shadowOf(host.game.sound);
	}
}
