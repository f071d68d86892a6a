/*
 * Thin subclass of GameView that exposes its pause and view-state flags to the activity and lets
 * the activity return it to the splash state.
 */
package com.dorrovik.birds;

import android.content.Context;

public class GameController extends GameView {

	public GameController(Context context) {
		super(context);
	}
	
	public void setPause(boolean isPaused){
		
		this.isPaused = isPaused;
		
		// The pool is released and nulled, so GameResources' play methods build a new one next
		// time.
		if(sound != null){
			sound.release();
			sound = null;
		}
	}
	
	public void onResume(){
		
	}
	
	public boolean isPaused(){
		return isPaused;
	}
	
	public void backToSplash(){
		isSplashView = true;
		isHighScoresView = false;
		isHelpView = false;
	}
	
	public boolean isSplashView()
	{
		return isSplashView;
	}
	
	public boolean isHighScoresView(){
		return isHighScoresView;
	}
	
	public boolean isHelpView(){
		return isHelpView;
	}
	
	public void resetHelpAndHighScoresSprite(){
		spriteHelpAndHighScores.reset();
	}
}
