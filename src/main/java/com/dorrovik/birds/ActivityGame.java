/*
 * Hosts the game screen. It stacks the game surface and an ad banner in one RelativeLayout, then
 * overlays inflated help and high-score views when the game controller reports menu taps.
 * Listeners set on the controller show the overlays, fill in the high-score list and toggle the
 * banner. onClickCloseButton and onBackPressed remove the overlays and send the controller back to
 * its splash state. A full wake lock is taken in onResume and released in onPause, so the screen
 * stays on only while the activity is in the foreground.
 */
package com.dorrovik.birds;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dorrovik.birds.util.HttpUtil;
import com.dorrovik.birds.util.TextViewCustomFont;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.ArrayList;

public class ActivityGame extends Activity {

	private PowerManager.WakeLock wl;
	private GameController gameController;
	private ImageView btnAddUser;

	private View viewHelp;
	private View viewHighScores;
	private View viewCloseButton;
	private ProgressBar progress;

	private RelativeLayout mainLayout;
	private AdView adView;

	/**
	 * Replaced on each download; it is null when the controller returns no list, which the code
	 * reports as a network error.
	 */
	private ArrayList<HttpUtil.User> scores = new ArrayList<HttpUtil.User>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

		// The overlays are inflated once and reused. Each tap adds the same view instances back
		// into mainLayout, and the close paths remove them.
		viewHelp = inflater.inflate(R.layout.inflate_help, null);
		viewHighScores = inflater.inflate(R.layout.inflate_high_scores, null);
		viewCloseButton = inflater.inflate(R.layout.inflate_close_button, null);

		adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID"); // Format
																		// & ID
																		// from
																		// your
																		// AdMob
																		// Account
		adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		adView.setGravity(Gravity.CENTER);

		mainLayout = new RelativeLayout(this);
		mainLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		// Looked up once here because the high-scores view is kept for the life of the activity.
		progress = viewHighScores.findViewById(R.id.progrees);
		btnAddUser = viewHighScores.findViewById(R.id.btn_add_user);

		wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK,"DoNotDimScreen");
		
		// Stores the screen density before the controller is created, so AppGame's density-based
		// size and speed getters read this device's value rather than their default.
		setDisplayMetrics();
		
		gameController = new GameController(getApplicationContext());		

		// The game surface is added first, so the banner added next draws above it, and overlays
		// added later sit above both.
		mainLayout.addView(gameController);
		mainLayout.addView(adView);

		setContentView(mainLayout);

		gameController.setOnHelpListener(new GameView.HelpClickListener() {
			
			@Override
			public void onClick() {
				mainLayout.addView(viewHelp);
				mainLayout.addView(viewCloseButton);
			}
		});

		gameController.setOnHighScoresListener(new GameView.HighScoresClickListener() {
			
			@Override
			public void onClick() {
				// Full-size params make the overlay cover the whole layout. The spinner stays
				// visible until onDownloadResults hides it.
				viewHighScores.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				mainLayout.addView(viewHighScores);
				mainLayout.addView(viewCloseButton);
				progress.setVisibility(View.VISIBLE);
				
				// A stored local user name means the player already has one, so the add-user
				// button is hidden.
				if(AppGame.getLocalUser().length() > 0)
					btnAddUser.setVisibility(View.GONE);
			}
			
			@Override
			public void onDownloadResults() {
				
				progress.setVisibility(View.GONE);
				// Replaces the previous list; a null result skips to the error toast.
				scores = gameController.getHighScores();
				
				if (scores != null) {
					// Each entry becomes one line of "rank. name : points". For example, users Ana
					// 120 and Bo 90 give "1. Ana : 120\n2. Bo : 90\n".
					StringBuilder sb = new StringBuilder();
					int i = 1;
					for (HttpUtil.User user : scores) {
						sb.append(i + ". ");
						sb.append(user.getUserName());
						sb.append(" : ");
						sb.append(user.getUserPoint());
						sb.append("\n");
						i++;
					}

					TextViewCustomFont score = viewHighScores.findViewById(R.id.text_high_scores);
					score.setText(sb.toString());
				}else{
					// On a null list the earlier score text is left in place and only a toast is
					// shown.
					Toast.makeText(ActivityGame.this, getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		gameController.setGameClickListener(new GameView.GameClickListener() {
			
			@Override
			public void onGameStart() {
				if(adView != null)
					adView.setVisibility(View.GONE);					
			}
			
			@Override
			public void onGameEnd() {
				// The banner is shown again through runOnUiThread, so the view change runs on the
				// UI thread whichever thread reports the game end.
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						if(adView != null)
							adView.setVisibility(View.VISIBLE);	
					}
				});
								
			}
		});
	}

	/**
	 * Wired as the close button's click handler. Removing an overlay that is not shown has no
	 * effect, so one handler serves both help and high scores.
	 */
	public void onClickCloseButton(View v) {
		gameController.resetHelpAndHighScoresSprite();
		mainLayout.removeView(viewHelp);
		mainLayout.removeView(viewHighScores);
		mainLayout.removeView(viewCloseButton);
		gameController.backToSplash();
	}

	/**
	 * Asks for a player name in a dialog and stores it through AppGame.setLocalUser.
	 */
	public void onClickAddUser(View v) {

		LayoutInflater factory = LayoutInflater.from(this);
		final View textEntryView = factory.inflate(R.layout.dialog_user_input,
				null);

		new AlertDialog.Builder(this).setTitle(R.string.user_name)
				.setView(textEntryView)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						String userName = ((EditText) textEntryView.findViewById(R.id.username_edit)).getText().toString();
						
						// Longer names are cut to their first eight characters, so "Alexandra"
						// becomes "Alexandr". Names of eight characters or fewer are kept whole.
						if(userName.length() > 7)
							userName = userName.substring(0, 8);
						
						AppGame.setLocalUser(userName);
						// An empty entry is stored as empty, which leaves the add-user button
						// visible.
						if(AppGame.getLocalUser().length() > 0)
							btnAddUser.setVisibility(View.GONE);
					}
				}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				}).create().show();
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		gameController.onResume();
		// Paired with wl.release in onPause. A fresh ad request is also made on every resume.
		wl.acquire();

		if (adView != null) 
			adView.loadAd(new AdRequest());

	}

	@Override
	protected void onDestroy() {
		if (adView != null) 
			adView.destroy();

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pausing also releases the controller's SoundPool; the play methods in GameResources
		// build a new pool on next use.
		gameController.setPause(true);
		wl.release();
	}

	@Override
	public void onBackPressed() {

		// There are three cases. Splash with no overlay asks to exit. Splash with help or high
		// scores open closes the overlay the same way the close button does. Any other view goes
		// back to the splash.
		if (gameController.isSplashView()) {

			if (!gameController.isHighScoresView && !gameController.isHelpView)
				showExitDialog();
			else {
				gameController.resetHelpAndHighScoresSprite();
				mainLayout.removeView(viewHelp);
				mainLayout.removeView(viewHighScores);
				mainLayout.removeView(viewCloseButton);
				gameController.backToSplash();
			}
		} else
			gameController.backToSplash();
	}
	
	/**
	 * densityDpi goes into shared preferences, so it persists between launches.
	 */
	private void setDisplayMetrics() {
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		AppGame.setDeviceDensity(dm.densityDpi);
	}

	/**
	 * The dialog is non-cancelable, so back or an outside tap cannot dismiss it. Only Exit, which
	 * finishes the activity, or Keep playing closes it.
	 */
	private void showExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.exit_dialog))
				.setTitle(getString(R.string.exit))
				.setCancelable(false)
				.setPositiveButton(getString(R.string.exit),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								ActivityGame.this.finish();
							}
						})
				.setNegativeButton(getString(R.string.keep_playing),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
	}

}
