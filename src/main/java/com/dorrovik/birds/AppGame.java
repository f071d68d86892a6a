/*
 * Keeps process-wide state for the game. The Application instance is saved in a static field, and
 * the player's settings and best score live in private shared preferences. Lookup tables turn the
 * stored screen density into text sizes and a speed. Every static method goes through that
 * instance, so none may run before Android constructs the Application.
 */
package com.dorrovik.birds;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.util.DisplayMetrics;

public class AppGame extends Application {
	
	public static final String TAG = "tag_game_engine";
		
	/**
	 * Ids given to the menu text sprites to tell Play, Help and High Scores apart.
	 */
	public static final int ID_PLAY = 33;
	public static final int ID_HELP = 34;	
	public static final int ID_HIGH_SCORES = 35;
	
	private static final String TAG_DENSITY = "tag_density";
	private static final String TAG_SOUND_MUTE = "tag_sound_mute";
	private static final String TAG_MUSIC_MUTE = "tag_music_mute";
	private static final String TAG_HIGHEST_LOCAL_SCORE = "tag_highest_local_score";
	private static final String TAG_USER = "tag_user";
	
	private static final String RADE = "Tica";
	
	/**
	 * Set by the constructor. Android creates the Application object before any activity, which
	 * lets the static helpers reach a Context.
	 */
	private static AppGame instance;
	
	public AppGame()
	{
		instance = this;
	}
	
	public static String getMile(){
		return RADE;
	}
		
	private static SharedPreferences getSharedPreferences()
	{
		// All settings share one preferences file, named by TAG and private to the app.
		return instance.getSharedPreferences(AppGame.TAG, MODE_PRIVATE);			
	}
	
	public static String getStringFromResource(int resource_id)
    {
    	return instance.getString(resource_id);
    }
	
	public static AssetManager getAssetManager()
	{
		return instance.getAssets();
	}
	
	public static Context getContext(){
		return instance;
	}
	
	public static void setDeviceDensity(int density){
		// commit writes synchronously, so the value is stored when the call returns.
		getSharedPreferences().edit().putInt(TAG_DENSITY, density).commit();
	}
	
	private static int getDeviceDensity(){
		// Falls back to DENSITY_HIGH when no density has been stored yet.
		return getSharedPreferences().getInt(TAG_DENSITY, DisplayMetrics.DENSITY_HIGH);
	}
	
	public static void setHighestLocalScore(int score){
		// Keeps only a new maximum. With 120 stored, 95 is ignored and 130 replaces it.
		if(score > getHighestLocalScore()){
			getSharedPreferences().edit().putInt(TAG_HIGHEST_LOCAL_SCORE, score).commit();
		}
	}
	
	public static int getHighestLocalScore(){
		return getSharedPreferences().getInt(TAG_HIGHEST_LOCAL_SCORE, 0);
	}
	
	public static void setMusicMute(boolean set){
		getSharedPreferences().edit().putBoolean(TAG_MUSIC_MUTE, set).commit();	
		}
	
	public static boolean isMusicMute(){
		return getSharedPreferences().getBoolean(TAG_MUSIC_MUTE, false);	
		}
	
	public static void setSoundMute(boolean set){
		getSharedPreferences().edit().putBoolean(TAG_SOUND_MUTE, set).commit();	
	}
	
	public static boolean isSoundMute(){
		return getSharedPreferences().getBoolean(TAG_SOUND_MUTE, false);	
	}
	
	public static String getLocalUser(){
		// Returns an empty string when no user was saved, which callers treat as no name yet.
		return getSharedPreferences().getString(TAG_USER, "");	
	}
	
	public static void setLocalUser(String user){
		getSharedPreferences().edit().putString(TAG_USER, user).commit();
	}
	
	public static int getBestScoreTextSize(){
		
		// Only the low, medium and high buckets have sizes of their own. Any other density, such
		// as 320 dpi, falls to the default and gets the largest size, 40.
		switch (AppGame.getDeviceDensity()) {
		case DisplayMetrics.DENSITY_MEDIUM:
			return 18;
	
		case DisplayMetrics.DENSITY_HIGH:
			return 30;
			
		case DisplayMetrics.DENSITY_LOW:
			return 14;

		default:
			return 40;
		}
	}
	
	public static int getScoreTextSize(){
		
		// Same table shape: a stored 160 dpi (DENSITY_MEDIUM) gives 30, and an unlisted density
		// gives 70.
		switch (AppGame.getDeviceDensity()) {
		case DisplayMetrics.DENSITY_MEDIUM:
			return 30;
	
		case DisplayMetrics.DENSITY_HIGH:
			return 50;
			
		case DisplayMetrics.DENSITY_LOW:
			return 24;

		default:
			return 70;
		}
	}
	
	public static int getSplashTextSize(){
		switch (AppGame.getDeviceDensity()) {
		case DisplayMetrics.DENSITY_MEDIUM:
			return 37;
	
		case DisplayMetrics.DENSITY_HIGH:
			return 60;
			
		case DisplayMetrics.DENSITY_LOW:
			return 27;

		default:
			return 90;
		}
	}
	
	public static int getGameOverScoreTextSize(){
		
		switch (AppGame.getDeviceDensity()) {
		case DisplayMetrics.DENSITY_MEDIUM:
			return 45;
	
		case DisplayMetrics.DENSITY_HIGH:
			return 60;
			
		case DisplayMetrics.DENSITY_LOW:
			return 30;

		default:
			return 75;
		}
	}
	
	public static int getGameOverResultTextSize(){
		
		switch (AppGame.getDeviceDensity()) {
		case DisplayMetrics.DENSITY_MEDIUM:
			return 100;
	
		case DisplayMetrics.DENSITY_HIGH:
			return 140;
			
		case DisplayMetrics.DENSITY_LOW:
			return 60;

		default:
			return 200;
		}
	}
	
	public static int getDefaultMaxSpeed(){
		
		// Larger densities get larger values, as with the text sizes, and any unlisted density
		// gets the top value of 14.
		switch (AppGame.getDeviceDensity()) {
		case DisplayMetrics.DENSITY_MEDIUM:
			return 4;
	
		case DisplayMetrics.DENSITY_HIGH:
			return 9;
			
		case DisplayMetrics.DENSITY_LOW:
			return 3;

		default:
			return 14;
		}
	}
}
