/*
 * Base class for the game surface that owns the sprites and sounds it uses. createSprites decodes
 * the bitmaps and builds the background, buttons, score texts and menu entries, and createBirds
 * fills the bird list. initializeSoundPool loads music and effects into one SoundPool. The play
 * methods rebuild that pool once it has been released, so subclasses can free it on pause and keep
 * calling them. Flags for game over, pause and the splash screen live here for subclasses to read
 * and set.
 */
package com.dorrovik.birds;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;
import android.view.SurfaceView;

import com.dorrovik.birds.sprites.Sprite;
import com.dorrovik.birds.sprites.SpriteBackground;
import com.dorrovik.birds.sprites.SpriteBomb;
import com.dorrovik.birds.sprites.SpriteButtonMusic;
import com.dorrovik.birds.sprites.SpriteButtonPause;
import com.dorrovik.birds.sprites.SpriteButtonSound;
import com.dorrovik.birds.sprites.SpriteFallDown;
import com.dorrovik.birds.sprites.SpriteGameOverScore;
import com.dorrovik.birds.sprites.SpriteHelpAndHighScores;
import com.dorrovik.birds.sprites.SpritePalmLeft;
import com.dorrovik.birds.sprites.SpritePalmRight;
import com.dorrovik.birds.sprites.SpriteTextBig;
import com.dorrovik.birds.sprites.SpriteTextView;

import java.util.ArrayList;
import java.util.List;

public class GameResources extends SurfaceView {

	// Sprites
	protected List<Sprite> sprites = new ArrayList<Sprite>();
	/**
	 * Splash-screen menu entries, in the order Play, Help, High Scores.
	 */
	protected List<SpriteTextBig> spritesText = new ArrayList<SpriteTextBig>();
	protected SpriteTextView resultSprite;
	/**
	 * Four missed-bird markers, one per bitmap x0 to x3.
	 */
	protected SpriteTextView[] failedSprite;
	protected SpriteTextView bestScoreSprite;
	protected SpriteTextView bestScoreGameOverSprite;
	protected SpriteGameOverScore gameOverScoreSprite;
	protected SpriteButtonPause btnPause;
	protected SpriteButtonMusic btnMusic;
	protected SpriteButtonSound btnSound;
	protected SpriteBackground background;
	protected SpritePalmRight palmRight;
	protected SpritePalmLeft palmLeft;
	protected SpriteHelpAndHighScores spriteHelpAndHighScores;
	protected SpriteBomb spriteBomb;	
	
	protected List<SpriteFallDown> temps = new ArrayList<SpriteFallDown>();

	// Sounds
	protected SoundPool sound;
	/**
	 * Sample ids returned by SoundPool.load. The three effect ids are -1 when the pool was built
	 * while sound was muted.
	 */
	protected int backgroudMusic;
	protected int soundRifle;
	protected int soundExplosion;
	protected int soundScreem;
	
	/**
	 * Stream id returned by play, kept so the looping music's volume can be changed afterwards.
	 */
	protected int backgroundMusicStreamID;	
	protected boolean isGameOver;	
	protected boolean isPaused;	
	protected boolean isSplashView;	
	
	/**
	 * Field initializers run after super(context) and before the constructor body. They read
	 * through AppGame, so its instance must already exist.
	 */
	protected String _best_score = AppGame.getStringFromResource(R.string.best_score) + ": ";				
	/**
	 * Read once at construction, so the best-score sprites show the value stored at that moment.
	 */
	protected int highestLocalScore = AppGame.getHighestLocalScore();	
	protected boolean isSoundMute;
	protected boolean isMusicMute;
	
	/**
	 * Handed to SpriteBomb in createSprites, so the bomb sprite and this class share one list.
	 */
	protected List<SpriteBomb> bombs = new ArrayList<SpriteBomb>();

	public GameResources(Context context) {
		super(context);
		// The mute flags are copied before initializeSoundPool, which reads isSoundMute to decide
		// whether to load effects.
		this.isSoundMute = AppGame.isSoundMute();
		this.isMusicMute = AppGame.isMusicMute();
		initializeSoundPool();
	}

	protected Sprite createSprite(int resource, int MAX_SPEED) {
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), resource);
		return new Sprite(this, bmp, MAX_SPEED);
	}
	
	protected SpriteTextBig createSpriteText(String text, int textId, int position) {	
		return new SpriteTextBig(this, text, textId, position);
	}

	/**
	 * Appends six birds with the same drawable without clearing the list, so a second call leaves
	 * twelve. Each createSprite call decodes its own copy of the bitmap.
	 */
	protected void createBirds(int MAX_SPEED) {
		sprites.add(createSprite(R.drawable.bird_hat_yellow, MAX_SPEED));
		sprites.add(createSprite(R.drawable.bird_hat_yellow, MAX_SPEED));
		sprites.add(createSprite(R.drawable.bird_hat_yellow, MAX_SPEED));
		sprites.add(createSprite(R.drawable.bird_hat_yellow, MAX_SPEED));
		sprites.add(createSprite(R.drawable.bird_hat_yellow, MAX_SPEED));
		sprites.add(createSprite(R.drawable.bird_hat_yellow, MAX_SPEED));				
		
		Log.d("LOG", "Created birds: " +sprites.size());
	}
	
	
	protected void createSprites(int MAX_SPEED) {
		 
		Bitmap backgroundBmp = BitmapFactory.decodeResource(getResources(), R.drawable.background);
		Bitmap palmRBmp = BitmapFactory.decodeResource(getResources(), R.drawable.right_down_palm_tree);
		Bitmap palmLBmp = BitmapFactory.decodeResource(getResources(), R.drawable.left_up_palm_tree);
		Bitmap pauseBmp = BitmapFactory.decodeResource(getResources(), R.drawable.pause_40px);
		Bitmap playBmp = BitmapFactory.decodeResource(getResources(), R.drawable.play);
		Bitmap bombBmp = BitmapFactory.decodeResource(getResources(), R.drawable.bomb);
		Bitmap bombExplode = BitmapFactory.decodeResource(getResources(), R.drawable.explode);
		List<Bitmap> failedBmps = new ArrayList<Bitmap>();
		// the missed-bird markers x0 to x3
		int[] xIds = {R.drawable.x0, R.drawable.x1, R.drawable.x2, R.drawable.x3};
		for (int i = 0; i < 4; i++) failedBmps.add(BitmapFactory.decodeResource(getResources(), xIds[i]));
		
		Bitmap musicBmp;
		
		// The music and sound button images are chosen from the mute flags at build time.
		if(isMusicMute)
			musicBmp = BitmapFactory.decodeResource(getResources(), R.drawable.music_off);
		else
			musicBmp = BitmapFactory.decodeResource(getResources(), R.drawable.music_on);
		
		Bitmap soundBmp;
		
		if(isSoundMute)
			soundBmp = BitmapFactory.decodeResource(getResources(), R.drawable.sound_off);
		else
			soundBmp = BitmapFactory.decodeResource(getResources(), R.drawable.sound_on);
		
		Bitmap resultBmp = BitmapFactory.decodeResource(getResources(), R.drawable.score_bmp);
		
		// Sprites sets		
		
		background = new SpriteBackground(this, backgroundBmp);
		palmRight = new SpritePalmRight(this, palmRBmp);
		palmLeft = new SpritePalmLeft(this, palmLBmp);
		failedSprite = new SpriteTextView[4];
		
		spriteBomb = new SpriteBomb(this, bombBmp, bombExplode, 13, bombs);
		
		spriteHelpAndHighScores = new SpriteHelpAndHighScores(this, AppGame.getStringFromResource(R.string.help_text));
		
		// The score text starts at "0" in the top left; the missed-bird markers sit top right.
		resultSprite = new SpriteTextView(this, "0", resultBmp, SpriteTextView.TOP_LEFT, AppGame.getScoreTextSize(), Color.WHITE);
		
		// Marker i uses bitmap failedBmps.get(i), so both loops must keep the same count as
		// failedSprite's length of 4.
		for (int i = 0; i < 4; i++) failedSprite[i] = new SpriteTextView(this, "a", failedBmps.get(i), SpriteTextView.TOP_RIGHT, AppGame.getScoreTextSize(), Color.BLACK);
		
		// Each best-score sprite is built with the label alone and then set to the label plus the
		// stored best, so a best of 250 shows the label followed by 250.
		bestScoreSprite = new SpriteTextView(this, _best_score, null, SpriteTextView.BEST_SCORE, AppGame.getBestScoreTextSize(), 0xffd6b349);
		bestScoreSprite.setText(_best_score + highestLocalScore);
		
		bestScoreGameOverSprite = new SpriteTextView(this, _best_score, null, SpriteTextView.DOWN_RIGHT, AppGame.getBestScoreTextSize(), 0xffd6b349);
		bestScoreGameOverSprite.setText(_best_score + highestLocalScore);
		
		
		// The last argument is the slot index 0 to 2, and the AppGame id identifies which entry
		// was tapped.
		spritesText.add(createSpriteText(AppGame.getStringFromResource(R.string.play), AppGame.ID_PLAY, 0));
		spritesText.add(createSpriteText(AppGame.getStringFromResource(R.string.help), AppGame.ID_HELP, 1));
		spritesText.add(createSpriteText(AppGame.getStringFromResource(R.string.high_scores), AppGame.ID_HIGH_SCORES, 2));
		
		
		btnPause = new SpriteButtonPause(this, pauseBmp, playBmp);
		btnMusic = new SpriteButtonMusic(this, musicBmp);
		btnSound = new SpriteButtonSound(this, soundBmp);
		
		gameOverScoreSprite = new SpriteGameOverScore("0", Color.WHITE);
	}

	protected void initializeSoundPool() {
		// Loading music and sound effects

		sound = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
				
		// Music is loaded even when muted, because muting is applied as volume 0 in
		// playBackgroundMusic.
		backgroudMusic = sound.load(getContext(), R.raw.forest_bright, 1);
		
		if(this.isSoundMute){
			// With sound muted, the effects are not loaded and their ids are -1, so later play
			// calls find no such sample and play nothing.
			soundScreem = -1;
			soundRifle = -1;
			soundExplosion = -1;
		}else{
			soundScreem = sound.load(getContext(), R.raw.short_screem, 1);
			soundRifle = sound.load(getContext(), R.raw.rifle, 1);
			soundExplosion = sound.load(getContext(), R.raw.explosion, 1);
		}
	}

	protected void playBackgroundMusic() {
		
		if(sound != null)
			backgroundMusicStreamID = sound.play(backgroudMusic, 1f, 1f, 0, -1, 1.5f);
		else{
			// Once setPause has released the pool, a new one is built and every sample loaded
			// again before playing.
			initializeSoundPool();
			backgroundMusicStreamID = sound.play(backgroudMusic, 1f, 1f, 0, -1, 1.5f);	
		}
		
		// Muted music keeps playing at volume 0, so unmuting needs only a setVolume on the stored
		// stream id.
		if(this.isMusicMute)
			sound.setVolume(backgroundMusicStreamID, 0, 0);
		else
			sound.setVolume(backgroundMusicStreamID, 1, 1);
	}

	protected void playRiffleSound() {
		// Any exception from the pool is caught and dropped, so the shot sound never throws to the
		// caller.
		try{
		if (sound != null) 
			sound.play(soundRifle, 0.6f, 0.6f, 0, 0, 1.5f);
		else{
			initializeSoundPool();
			sound.play(soundRifle, 0.6f, 0.6f, 0, 0, 1.5f);
		}
		}catch(Exception ex){}
	}
	
	protected void playExplosionSound() {
		// Guarded the same way as the rifle sound, with rebuild on a released pool and exceptions
		// dropped.
		try{
		if (sound != null) 
			sound.play(soundExplosion, 1f, 1f, 0, 0, 1.5f);
		else{
			initializeSoundPool();
			sound.play(soundExplosion, 1f, 1f, 0, 0, 1.5f);
		}
		}catch(Exception ex){}
	}

	/**
	 * Unlike the rifle and explosion methods, this one has no try/catch, so exceptions from the
	 * pool reach the caller.
	 */
	protected void playScreemSound() {		
		
		if(sound != null)
			sound.play(soundScreem, 1f, 1f, 0, 0, 1.5f);
		else{
			initializeSoundPool();
			sound.play(soundScreem, 1f, 1f, 0, 0, 1.5f);
		}
	}	
}
