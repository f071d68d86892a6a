package com.dorrovik.birds;

import android.graphics.Canvas;

/**
 * Draws the game view on its holder's canvas at a steady frame rate while running.
 */
public class GameLoopThread extends Thread {

	private static final long FPS = 20;

	private GameView view;
	private volatile boolean running;

	public GameLoopThread(GameView view) {
		this.view = view;
	}

	public void setRunning(boolean run) {
		running = run;
	}

	@Override
	public void run() {
		long ticksPS = 1000 / FPS;
		while (running) {
			long startTime = System.currentTimeMillis();
			Canvas c = view.getHolder().lockCanvas();
			// No canvas while the surface is not ready: nothing is drawn this frame.
			if (c != null) {
				try {
					// The same lock that onTouchEvent holds while it changes the sprite lists.
					synchronized (view.getHolder()) {
						view.onDraw(c);
					}
				} finally {
					view.getHolder().unlockCanvasAndPost(c);
				}
			}
			long sleepTime = ticksPS - (System.currentTimeMillis() - startTime);
			try {
				sleep(sleepTime > 0 ? sleepTime : 10);
			} catch (InterruptedException e) {
			}
		}
	}
}
