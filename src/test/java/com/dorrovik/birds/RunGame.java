package com.dorrovik.birds;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the game as Android would, delivers the taps given as -Dtaps="x,y x,y ..." and saves the
 * last screen as target/screen.png. Run it with: mvn -q test -Dtest=RunGame -Dtaps="..."
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunGame {

	@Test
	public void run() throws Exception {
		if (System.getProperty("highscores.url") == null)
			GameHarness.startServer();
		GameHarness host = new GameHarness();
		host.frames(20);
		for (String tap : System.getProperty("taps", "").trim().split("\\s+")) {
			if (tap.isEmpty())
				continue;
			String[] xy = tap.split(",");
			host.tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
			// a few frames at the game's rate, so that fades run and answers arrive
			for (int i = 0; i < 20; i++) {
				host.frames(1);
				GameHarness.sleep(50);
			}
		}

		Bitmap screen = host.frames(1);
		Canvas canvas = new Canvas(screen);
		for (int i = 1; i < host.mainLayout.getChildCount(); i++) {
			View child = host.mainLayout.getChildAt(i);
			if (child.getVisibility() == View.VISIBLE) {
				canvas.save();
				canvas.translate(child.getLeft(), child.getTop());
				child.draw(canvas);
				canvas.restore();
			}
		}
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved target/screen.png");

		host.controller.pause();
		host.surface(false);
		if (GameHarness.server != null)
			GameHarness.server.stop();
	}
}
