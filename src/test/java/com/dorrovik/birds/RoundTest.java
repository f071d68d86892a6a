/*
 * Each test starts a round from the menu. It then checks scoring, losses, bombs and speed changes
 * by reading and setting GameController's fields directly, with frames drawn and taps sent through
 * GameHarness.
 */
package com.dorrovik.birds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorrovik.birds.util.HttpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoundTest {

	private GameHarness host;
	private GameController game;

	@Before
	public void play() {
		host = new GameHarness();
		game = host.game;
		host.tapText(AppGame.ID_PLAY);
	}

	@After
	public void destroySurface() {
		host.surface(false);
	}

	@Test
	public void aRoundScoresHitsAndEndsAtTheThirdLoss() {
		assertFalse(game.isSplashView());
		assertEquals(6, game.sprites.size());

		host.tapBird();
		assertEquals(1, game.result);
		assertEquals(1, game.temps.size());
		assertEquals(6, game.sprites.size());

		game.failedNumber = 2;
		host.await(() -> game.isSplashView());
		assertTrue(game.isGameOver);
		// The best local score is waited for, not read at once, because it can be stored after the
		// menu is already showing.
		host.await(() -> AppGame.getHighestLocalScore() == 1);
	}

	@Test
	public void everyElevenHitsRaiseTheSpeedAndThrowABombThatCostsALifeWhenTapped() {
		int speed = game.MAX_SPEED;
		// At result 10 the tapped bird is the eleventh hit. It is expected to raise MAX_SPEED by
		// one and throw one bomb, and tapping that bomb costs one life.
		game.result = 10;
		host.tapBird();
		assertEquals(speed + 1, game.MAX_SPEED);
		assertEquals(1, game.bombs.size());

		host.tapBomb();
		assertEquals(1, game.failedNumber);
	}

	@Test
	public void aBirdReachingTheEdgeCostsALifeThatTheMarkerShows() {
		// With a single bird left and no taps, it is bound to reach an edge. The test then pauses,
		// so that the loss marker can be sampled near the top right.
		game.sprites.clear();
		game.sprites.add(game.createSprite(R.drawable.bird_hat_yellow, game.MAX_SPEED));
		host.await(() -> game.failedNumber == 1);
		host.tap(20, game.getHeight() - 20);
		assertEquals(GameHarness.X1, host.frames(1).getPixel(game.getWidth() - 5, 10));
	}

	@Test
	public void aHundredPointsTakeBackALossAndSlowTheBirds() {
		// 99 plus one hit makes 100. The single loss is expected to be taken back and the speed to
		// drop from 13 to 9.
		game.result = 99;
		game.resultForCompare = 99;
		game.failedNumber = 1;
		game.MAX_SPEED = 13;
		host.tapBird();
		assertEquals(100, game.result);
		assertEquals(0, game.failedNumber);
		assertEquals(9, game.MAX_SPEED);
	}

	@Test
	public void birdsLeavingInTheFrameOfTheThirdLossEndTheRoundOnce() throws Exception {
		// A new server and a stored name make the end of the round upload once. Four
		// createBirds(1) calls fill the list.
		GameHarness.startServer();
		AppGame.setLocalUser("ann");
		// At speed 1 every bird moves 3 px a frame, so the birds that fly one way leave together.
		game.MAX_SPEED = 1;
		game.sprites.clear();
		for (int i = 0; i < 4; i++)
			game.createBirds(1);
		game.failedNumber = 2;
		host.await(() -> game.isSplashView());
		host.await(() -> !HttpUtil.getHighScores().isEmpty());
		// Extra time for any second upload to arrive; exactly one entry shows that the round ended
		// only once.
		GameHarness.sleep(500);
		assertEquals(1, HttpUtil.getHighScores().size());
	}
}
