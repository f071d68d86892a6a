/*
 * Runs the game's screen on a drawing surface: a loop thread started when the surface is created
 * draws through onDraw, while touches, accepted at most once per 200 ms, change the shared score,
 * failure and sprite state that onDraw reads. Hitting a sprite raises result and replaces it;
 * score steps raise MAX_SPEED and queue a bomb, and escaped sprites or a hit bomb add failures
 * until checkGameOver ends play at three. On the splash screen, text sprites start play, open
 * help, or fetch high scores on a worker thread and post onDownloadResults back through a Handler.
 */
package com.dorrovik.birds;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.dorrovik.birds.sprites.Sprite;
import com.dorrovik.birds.sprites.SpriteFallDown;
import com.dorrovik.birds.sprites.SpriteTextBig;
import com.dorrovik.birds.util.HttpUtil;
import com.dorrovik.birds.util.HttpUtil.User;

import java.util.ArrayList;

public class GameView extends GameResources {

	protected boolean isHelpView;
	protected boolean isHighScoresView;
	
	private GameLoopThread gameLoopThread;
	
	private long lastClick;

	/**
	 * Next multiple of 100 that refunds a failure: at result 100 (counter 1) one failure is
	 * removed and the counter becomes 2, so the next refund is at 200.
	 */
	private int lifePointsCounter;

	/**
	 * Reset from AppGame.getDefaultMaxSpeed, raised by 1 per score step, lowered by 4 per hundred,
	 * and passed to each newly created sprite.
	 */
	protected int MAX_SPEED;
	/**
	 * Failure count, used as the index into failedSprite; reaching exactly 3 ends the game.
	 */
	protected int failedNumber;
	protected int result;

	/**
	 * Score at the last speed step; the next step needs result to exceed it by more than 10, so
	 * steps fall at 11, 22, 33 and so on.
	 */
	protected int resultForCompare;

	/**
	 * The worker thread assigns a new list here rather than filling this one; getHighScores
	 * returns the same reference.
	 */
	protected ArrayList<User> scores;
	protected interface HighScoresClickListener {
		public void onClick();

		public void onDownloadResults();
	}
	protected interface HelpClickListener{
		public void onClick();
	}
	public interface GameClickListener{
		public abstract void onGameStart();
		public abstract void onGameEnd();
	}
	protected void setOnHelpListener(HelpClickListener helpclick) {
		this.helpClick = helpclick;
	}
	protected void setOnHighScoresListener(HighScoresClickListener highScoresClick){
		this.highScoresClick = highScoresClick;
	}
	/**
	 * Default listeners do nothing, so callbacks work before any setter has been called.
	 */
	HelpClickListener helpClick = new HelpClickListener() {
		@Override
		public void onClick() {
		}
	};
	HighScoresClickListener highScoresClick = new HighScoresClickListener() {
		@Override
		public void onClick() {
		}

		@Override
		public void onDownloadResults() {
		}
	};
	GameClickListener gameClickListener = new GameClickListener() {
		@Override
		public void onGameStart() {
			
		}
		
		@Override
		public void onGameEnd() {
			
		}
	};
	/**
	 * A Handler made with no arguments uses the Looper of the constructing thread, so
	 * updateResults runs there and not on the network thread.
	 */
	private android.os.Handler handler = new android.os.Handler();
	private Runnable updateResults = new Runnable() {
		@Override
		public void run() {
			highScoresClick.onDownloadResults();
		}
	};
	public GameView(Context context) {
		super(context);
		lifePointsCounter = 1;
		// Fires onGameStart on the default no-op listener, because setGameClickListener cannot run
		// before construction ends.
		resetGame();
		isSplashView = true;
		scores = new ArrayList<User>();
		gameLoopThread = new GameLoopThread(this);
		holder = getHolder();
		holder.addCallback(new SurfaceHolder.Callback() {

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				boolean retry = true;
				// Stops the loop, then joins until the thread has really ended, retrying on
				// interruption, so no frame is drawn after the surface is gone.
				gameLoopThread.setRunning(false);
				while (retry) {
					try {
						gameLoopThread.join();
						retry = false;
					} catch (InterruptedException e) {
					}
				}
				// A finished Thread cannot be started again, so surfaceCreated builds a fresh one.
				gameLoopThread = null;
			}

			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				createSprites(MAX_SPEED);
				holder.setFormat(PixelFormat.RGBA_8888);

				if (gameLoopThread == null) {
					gameLoopThread = new GameLoopThread(GameView.this);
				}
				// The isAlive check keeps a running thread from being started twice, which would
				// throw IllegalThreadStateException.
				if (gameLoopThread != null && !gameLoopThread.isAlive()) {
					gameLoopThread.setRunning(true);
					gameLoopThread.start();
				}
				playBackgroundMusic();
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {
			}
		});

	}
	public void setGameClickListener(GameClickListener gameClickListener){
		this.gameClickListener = gameClickListener;
	}
	private SurfaceHolder holder;

	@Override
	protected void onDraw(Canvas canvas) {
		background.onDraw(canvas);

		canvas.save();
		palmRight.onDraw(canvas);
		canvas.restore();

		canvas.save();
		palmLeft.onDraw(canvas);
		canvas.restore();

		if (!isSplashView) {
			resultSprite.onDraw(canvas);
			// The text is set after drawing, so the shown score appears one frame late.
			resultSprite.setText(result + "");
			failedSprite[failedNumber].onDraw(canvas);
			bestScoreSprite.onDraw(canvas);
			if (!isPaused) {
				for (int i = temps.size() - 1; i >= 0; i--) {
					SpriteFallDown sprite = temps.get(i);
					sprite.onDraw(canvas);
				}

				for (Sprite sprite : sprites) {
					sprite.onDraw(canvas);
					// Each escaped sprite adds a failure on every frame it is out of screen;
					// checkGameOver acts only when the count equals exactly 3.
					if (sprite.isOutOfScreen()) {
						failedNumber++;
						checkGameOver();
					}
				}
				for (int i = bombs.size() - 1; i >= 0; i--) {
					bombs.get(0).onDraw(canvas);
				}
			}
			if (isPaused) {
				btnPause.setPlay();
			} else {
				btnPause.setPause();
			}
			btnPause.onDraw(canvas);
			// The new record is stored and reread on a separate thread, which then updates both
			// best-score texts.
			if(result > highestLocalScore){
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						// store the new local record and refresh the best score texts
						AppGame.setHighestLocalScore(result);
						highestLocalScore = AppGame.getHighestLocalScore();
						bestScoreSprite.setText(_best_score+highestLocalScore);
						bestScoreGameOverSprite.setText(_best_score+highestLocalScore);
					}
				}).start();
			}
		} else {
			//isSplashView
			if (isHighScoresView) {
				spriteHelpAndHighScores.onDraw(canvas);
			} else if(isHelpView){
				spriteHelpAndHighScores.onDraw(canvas);
			} else{
				for (SpriteTextBig spriteText : spritesText) {
					spriteText.onDraw(canvas);
				}
				btnMusic.onDraw(canvas);
				btnSound.onDraw(canvas);
				bestScoreGameOverSprite.onDraw(canvas);
				// After a game, the final score is shown under the splash menu.
				if (isGameOver) {
					gameOverScoreSprite.onDraw(canvas);
					gameOverScoreSprite.setText(result + "");
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches within 200 ms of the last accepted one are ignored, sound included; a tap at
		// 1150 ms after one at 1000 ms does nothing.
		if (System.currentTimeMillis() - lastClick > 200) {
			lastClick = System.currentTimeMillis();
			playRiffleSound();
			float x = event.getX();
			float y = event.getY();
			synchronized (getHolder()) {
				if (!isSplashView) {
					if (btnPause.isPressed(x, y)) {
						isPaused = !isPaused;
					}
					if (!isPaused) {
						// Searching from the end makes the topmost sprite under the finger win,
						// and the break after a hit means one tap scores at most one sprite and
						// stops iterating the modified list.
						for (int i = sprites.size() - 1; i >= 0; i--) {
							Sprite sprite = sprites.get(i);
							if (sprite.isCollition(x, y)) {
								temps.add(new SpriteFallDown(temps, this, x, y,
										sprite.getBitmap()));
								playScreemSound();
								sprites.remove(sprite);
								// The hit sprite is swapped for a new one, so the sprite count
								// stays constant.
								sprites.add(createSprite(R.drawable.bird_hat_yellow, MAX_SPEED));
								result++;
								if (result > resultForCompare+10) {

									increaseMaxSpeed();
									resultForCompare = result;
									// Only one bomb is active at a time; spriteBomb is reset and
									// reused.
									if(bombs.isEmpty()){
										spriteBomb.reset();
										bombs.add(spriteBomb);
									}
								}
								// Exact equality works because result rises by one per hit; the
								// refund needs a failure to remove, but the speed drop happens
								// either way.
								if (result == lifePointsCounter * 100) {
									if (failedNumber > 0) {
										failedNumber--;
									}
									decreaseMaxSpeed();
									lifePointsCounter++;
								}
								break;
							}
						}
						if(!bombs.isEmpty()){
							if (bombs.get(0).isCollition(x, y)) {
								bombs.get(0).explosion();
								playExplosionSound();
								failedNumber++;
								checkGameOver();
							}
						}
					}
				} else {

					// Touches on the help and high-score screens are not handled here.
					if (!isHelpView && !isHighScoresView) {
						for (int i = 0; i < spritesText.size(); i++) {
							SpriteTextBig spriteText = spritesText.get(i);
							if (spriteText.isCollition(x, y)) {
								switch (spriteText.getTextId()) {
								case AppGame.ID_PLAY:
									isSplashView = false;
									resetGame();
									createBirds(MAX_SPEED);
									break;
								case AppGame.ID_HELP:
									isHelpView = true;
									helpClick.onClick();
									break;
								case AppGame.ID_HIGH_SCORES:
									isHighScoresView = true;
									highScoresClick.onClick();
									// The network call runs off this thread; its list replaces
									// scores, then onDownloadResults is posted to the handler's
									// thread.
									new Thread(new Runnable() {
										@Override
										public void run() {
											scores = HttpUtil.getHighScores();
											handler.post(updateResults);
										}
									}).start();
									break;
									
								}
								// Only the first text sprite under the touch is handled.
								break;
							}
						}
						if(btnMusic.isPressed(x, y)){
							isMusicMute = !isMusicMute;
							if(isMusicMute){
								btnMusic.setBmp(BitmapFactory.decodeResource(getResources(), R.drawable.music_off));
								// Volume zero silences the stream without stopping it, so unmuting
								// resumes it.
								sound.setVolume(backgroundMusicStreamID, 0, 0);
							} else{
								btnMusic.setBmp(BitmapFactory.decodeResource(getResources(), R.drawable.music_on));
								sound.setVolume(backgroundMusicStreamID, 1, 1);
							}
							AppGame.setMusicMute(isMusicMute);
						}
						if(btnSound.isPressed(x, y)){
							isSoundMute = !isSoundMute;
							if(isSoundMute){
								btnSound.setBmp(BitmapFactory.decodeResource(getResources(), R.drawable.sound_off));
								// Muting stores -1 for each sound id; unmuting loads the clips
								// again, giving new ids.
								soundScreem = -1;
								soundRifle = -1;
								soundExplosion = -1;
							} else{
								btnSound.setBmp(BitmapFactory.decodeResource(getResources(), R.drawable.sound_on));
								soundScreem = sound.load(getContext(), R.raw.short_screem, 1);
								soundRifle = sound.load(getContext(), R.raw.rifle, 1);
								soundExplosion = sound.load(getContext(), R.raw.explosion, 1);
							}
							AppGame.setSoundMute(isSoundMute);
						}
					}
				}
			}
		}
		return true;
	}

	private void resetGame() {
		result = 0;
		failedNumber = 0;
		resultForCompare = 0;
		resetMaxSpeed();
		sprites.clear();
		lifePointsCounter = 1;
		gameClickListener.onGameStart();
		highestLocalScore = AppGame.getHighestLocalScore();
	}

	public void checkGameOver() {
		// The third failure ends the game; later failures in the same frame do not end it again.
		if (failedNumber == 3) {
			resultSprite.setText(result+"");
			isSplashView = true;
			isGameOver = true;
			resetMaxSpeed();
			gameClickListener.onGameEnd();
			// result is copied into a final local for the worker thread; upload happens only when
			// a local user name is set and the score is at least the stored best.
			final int tempResult = result;
			if (AppGame.getLocalUser().length() > 0) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						// user authorized
						if (tempResult >= AppGame.getHighestLocalScore())
							HttpUtil.uploadHighScore(new User(AppGame.getLocalUser(), tempResult));
					}
				}).start();
			}
		}
	}

	private void increaseMaxSpeed() {
		MAX_SPEED++;
	}

	/**
	 * At 100 points nine steps (11 through 99) have added 9, so this drop leaves the default plus
	 * 5.
	 */
	private void decreaseMaxSpeed() {
		MAX_SPEED -= 4;
	}
	
	private void resetMaxSpeed() {
		MAX_SPEED = AppGame.getDefaultMaxSpeed();
	}

	protected ArrayList<User> getHighScores() {
		return scores;
	}
}
