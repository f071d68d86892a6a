package com.dorrovik.birds;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import highscores.HighScoreServer;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;

/**
 * The host's part for the start and the tests: ActivityGame as Robolectric starts it, the game
 * view's surface callbacks, frames drawn into a bitmap and taps on the game view.
 */
class GameHarness {

	// colours of the placeholder images
	static final int BACKGROUND = 0xff7ec8f0;
	static final int BIRD = 0xffffff00;
	static final int BOMB = 0xff212121;
	static final int MUSIC_ON = 0xff1f8a4c;
	static final int SOUND_ON = 0xff1565c0;
	static final int MUTED = 0xff6d6d6d;
	static final int PAUSE = 0xff37474f;
	static final int PLAY = 0xff1f8a4c;
	static final int X1 = 0xffffa000;

	/** The stand-in high-score server that highscores.url points at. */
	static HighScoreServer server;
	private static int port;

	final ActivityController<ActivityGame> controller;
	final ActivityGame activity;
	final RelativeLayout mainLayout;
	final GameController game;
	final Bitmap screen;
	private long lastTap;

	GameHarness() {
		controller = Robolectric.buildActivity(ActivityGame.class).setup();
		activity = controller.get();
		mainLayout = (RelativeLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		game = (GameController) mainLayout.getChildAt(0);
		surface(true);
		screen = Bitmap.createBitmap(game.getWidth(), game.getHeight(), Bitmap.Config.ARGB_8888);
	}

	/**
	 * Starts a new, empty stand-in on the loopback port of the first one, and points highscores.url
	 * at it. HttpUtil reads the address once, so the port stays the same for the whole run.
	 */
	static void startServer() throws IOException {
		if (server != null)
			server.stop();
		server = new HighScoreServer(port);
		port = URI.create(server.getUrl()).getPort();
		System.setProperty("highscores.url", server.getUrl());
	}

	/** Tells the game view's holder callbacks that the surface was created, or destroyed. */
	void surface(boolean created) {
		FakeSurfaceHolder holder = shadowOf(game).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
			if (created)
				callback.surfaceCreated(holder);
			else
				callback.surfaceDestroyed(holder);
		}
	}

	/** Leaves the app and comes back, as Android does: pause, surface gone, resume, surface again. */
	void leaveAndComeBack() {
		controller.pause();
		surface(false);
		controller.resume();
		surface(true);
	}

	Bitmap frames(int count) {
		for (int i = 0; i < count; i++) {
			game.draw(new Canvas(screen));
			idle();
		}
		return screen;
	}

	/** A tap on the game view, at least 200 ms after the last one. */
	void tap(float x, float y) {
		long wait = lastTap + 210 - System.currentTimeMillis();
		if (wait > 0)
			sleep(wait);
		MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
		game.dispatchTouchEvent(event);
		event.recycle();
		lastTap = System.currentTimeMillis();
		idle();
	}

	/** Taps the menu text with the given id (AppGame.ID_PLAY, ID_HELP, ID_HIGH_SCORES). */
	void tapText(int textId) {
		for (int y = game.getHeight() - 1; y > 0; y--)
			for (int i = 0; i < 3; i++)
				if (game.spritesText.get(i).getTextId() == textId && game.spritesText.get(i).isCollition(12, y)) {
					tap(12, y);
					return;
				}
		throw new AssertionError("no menu text " + textId);
	}

	/**
	 * A point well inside the lowest shape of the given colour on the last frame, or null. The
	 * lowest, so that a tap on a bird stays clear of where a new bomb starts, at the top left.
	 */
	Point find(int color) {
		for (int y = screen.getHeight() - 1; y >= 6; y--)
			for (int x = 6; x < screen.getWidth(); x++)
				if (screen.getPixel(x, y) == color && screen.getPixel(x - 6, y - 6) == color)
					return new Point(x - 3, y - 3);
		return null;
	}

	/** Taps a bird drawn on a new frame. */
	void tapBird() {
		frames(1);
		Point bird = find(BIRD);
		tap(bird.x, bird.y);
	}

	/** Taps the bomb drawn on a new frame. */
	void tapBomb() {
		frames(1);
		Point bomb = find(BOMB);
		tap(bomb.x, bomb.y);
	}

	/** Draws frames until the condition holds; fails after 30 seconds. */
	void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			frames(1);
			sleep(5);
		}
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}
