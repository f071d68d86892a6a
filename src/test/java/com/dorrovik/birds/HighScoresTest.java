/*
 * Drives the high-score screen against a local HighScoreServer that is started anew before each
 * test, so each test begins with an empty list. Uploads and fetches go through HttpUtil to the
 * address in highscores.url, and the screen's text is read from text_high_scores once its progress
 * view is gone.
 */
package com.dorrovik.birds;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrovik.birds.util.HttpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HighScoresTest {

	private GameHarness host;

	@Before
	public void start() throws Exception {
		GameHarness.startServer();
		host = new GameHarness();
	}

	@After
	public void destroySurface() {
		host.surface(false);
	}

	/** Taps High scores on the menu and waits for the list; gives its text. */
	private String openHighScores() {
		host.tapText(AppGame.ID_HIGH_SCORES);
		View progress = host.activity.findViewById(R.id.progrees);
		// The list is read only after the progress view turns GONE, which marks the fetch as done.
		// await draws a frame between checks and fails after 30 seconds.
		host.await(() -> progress.getVisibility() == View.GONE);
		return ((TextView) host.activity.findViewById(R.id.text_high_scores)).getText().toString();
	}

	@Test
	public void theListShowsTheServersEntriesAndAFailedFetchAToast() throws Exception {
		HttpUtil.uploadHighScore(new HttpUtil.User("bob", 80));
		HttpUtil.uploadHighScore(new HttpUtil.User("ann", 120));
		// The server sorts by points, highest first, so ann's 120 comes before bob's 80 even
		// though ann was uploaded second.
		assertEquals("1. ann : 120\n2. bob : 80\n", openHighScores());

		host.activity.onBackPressed();
		// With the server stopped, the next fetch fails, and the latest toast is expected to hold
		// the internet_error text.
		GameHarness.server.stop();
		openHighScores();
		assertEquals(host.activity.getString(R.string.internet_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theAddUserButtonStoresTheFirstEightCharactersOfAName() {
		openHighScores();
		View addUser = host.activity.findViewById(R.id.btn_add_user);
		assertEquals(View.VISIBLE, addUser.getVisibility());

		// An empty name is expected to store an empty user and leave the button shown, so the
		// dialog can be opened again.
		enterName(addUser, "");
		assertEquals("", AppGame.getLocalUser());
		assertEquals(View.VISIBLE, addUser.getVisibility());

		// Ten characters go in; only the first eight, "abcdefgh", are expected to be kept, and the
		// button to be hidden once a name is stored.
		enterName(addUser, "abcdefghij");
		assertEquals("abcdefgh", AppGame.getLocalUser());
		assertEquals(View.GONE, addUser.getVisibility());
	}

	private void enterName(View addUser, String name) {
		addUser.performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.username_edit)).setText(name);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		GameHarness.idle();
	}

	@Test
	public void aRoundEndedWithANameStoredIsUploadedAndListed() {
		AppGame.setLocalUser("ann");
		host.tapText(AppGame.ID_PLAY);
		host.tapBird();
		// With two losses already counted, the next bird to escape ends the round. The test then
		// waits for the menu, and then for the upload to reach the server.
		host.game.failedNumber = 2;
		host.await(() -> host.game.isSplashView());
		host.await(() -> !HttpUtil.getHighScores().isEmpty());
		// One bird was hit, so the only entry is expected to show 1 point.
		assertEquals("1. ann : 1\n", openHighScores());
	}
}
