/*
 * Runs one full-screen screen that plays a looping sound chosen by a slider step and switched on
 * and off by a start button. The slider listener and the start-toggle callback read and write this
 * activity's package fields: progress, isPlaying, the views and mediaPlayer. Each new sound
 * releases the player before it, so at most one player exists at a time. The lifecycle methods
 * pause it in onPause, restart it in onResume while isPlaying holds, and release it in onDestroy.
 * The activity also counts launches to ask for a rating, shows an exit dialog on back, shares or
 * opens the store page, and loads ads.
 */
package bth.studio.duoimuoiprank;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import bth.studio.duoimuoiprank.ripplebackground.RippleBackground;

import com.bth.studio.BroadcastProcess;
import com.google.android.gms.plus.PlusOneButton;

import java.util.List;

public class MainActivity extends Activity  {
    /**
     * Shows the slider step as a frequency label: the step plus 7, followed by kHz.
     */
    TextView tvThongbao;
    SeekBar seekBar;
    Button btnStart;
    /**
     * Last slider step, written by SeekBarListener on every change and read when the finger lifts
     * to pick the sound.
     */
    int progress;
    /**
     * True between a start and a stop of the toggle; onPause and onResume read it to pause and
     * resume the tone without clearing it.
     */
    boolean isPlaying = false;
    private PlusOneButton mPlusOneButton;
    /**
     * Current player, null until the first sound is chosen; startPlayback and pausePlayback assume
     * it has been created.
     */
    MediaPlayer mediaPlayer;
    RippleBackground rippleBackground;

    @SuppressWarnings("deprecation")
    public void initViews(){
	mPlusOneButton = findViewById(R.id.plus_one_button);
	tvThongbao = findViewById(R.id.tvThongbao); 
    	seekBar = findViewById(R.id.seekbar);
    	btnStart = findViewById(R.id.btnStart);
    	rippleBackground=findViewById(R.id.ripplebackground);
	// Reads the slider's starting step before the listener exists to update the label, so step 0
	// shows 7 kHz.
	tvThongbao.setText((seekBar.getProgress()+7)+" kHz");
	setupSeekBar();
	
    }
    
    public void playSoundForProgress(int progress){
    	
    	// Maps slider steps to raw sounds: 0 to 2 all use sound9, 3 to 14 use sound10 to sound21
    	// in order, and 15 and any other value use sound22. This only releases and replaces
    	// mediaPlayer; it does not start playback.
    	if (progress == 0) {
	    playRawSound(R.raw.sound9);           
	}
    	
    	else if (progress == 1) {
    	    playRawSound(R.raw.sound9);           
    	}
    	
    	else if (progress == 2) {
    	    playRawSound(R.raw.sound9);           
    	}
    	
    	else if (progress == 3) {
    	    playRawSound(R.raw.sound10);           
    	}    	

    	else if (progress == 4) {
    	    playRawSound(R.raw.sound11);           
    	}

    	else if (progress == 5) {
    	    playRawSound(R.raw.sound12);           
    	}
    	
    	else if (progress == 6) {
    	    playRawSound(R.raw.sound13);           
    	}
    	
    	else if (progress == 7) {
    	    playRawSound(R.raw.sound14);           
    	}
    	
    	else if (progress == 8) {
    	    playRawSound(R.raw.sound15);           
    	}  	
    	
    	else if (progress == 9) {
    	    playRawSound(R.raw.sound16);           
    	}  	
    	
    	else if (progress == 10) {
    	    playRawSound(R.raw.sound17);           
    	} 
    	    	
    	else if (progress == 11) {
    	    playRawSound(R.raw.sound18);           
    	} 
    	
    	else if (progress == 12) {
    	    playRawSound(R.raw.sound19);           
    	} 
    	
    	else if (progress == 13) {
    	    playRawSound(R.raw.sound20);           
    	} 
    	
    	else if (progress == 14) {
    	    playRawSound(R.raw.sound21);           
    	} 
    	
    	else if (progress == 15) {
    	    playRawSound(R.raw.sound22);  
    	    System.out.println("1-progress=15");
    	}
    	
    	else{
    	    playRawSound(R.raw.sound22);           
    	} 
	
    }
    
    // Shares through the first installed social app found, else opens the web sharer.
    public final void shareLink(String link) {
	Intent intent = new Intent(Intent.ACTION_SEND);
	intent.setType("text/plain");
	intent.putExtra(Intent.EXTRA_TEXT, link);
	// Lists the activities that accept a plain-text send. Each loop below looks for one package
	// name, so the app found by the earliest loop wins even when several are installed.
	List<ResolveInfo> matches = getPackageManager().queryIntentActivities(intent, 0);
	for (ResolveInfo info : matches) {
	    if (info.activityInfo.packageName.equals("com.facebook.katana")) {
		intent.setPackage(info.activityInfo.packageName);
		   startActivity(intent);
		    return;
		}        
	}
	for (ResolveInfo info : matches) {
	    if (info.activityInfo.packageName.equals("com.google.android.apps.plus")) {
		intent.setPackage(info.activityInfo.packageName);
		   startActivity(intent);
		    return;
		}        
	}
	for (ResolveInfo info : matches) {
	    if (info.activityInfo.packageName.equals("com.instagram.android")) {
		intent.setPackage(info.activityInfo.packageName);
		   startActivity(intent);
		    return;
		}        
	}
	for (ResolveInfo info : matches) {
	    if (info.activityInfo.packageName.equals("com.twitter.android")) {
		intent.setPackage(info.activityInfo.packageName);
		   startActivity(intent);
		    return;
		}        
	}
	// Reached only when none of the four packages handles the send; the link is appended as it is
	// to the sharer address, which is opened with a view intent.
	String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u=" + link;
	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl)));
	} 
    
    public void setupSeekBar(){
	seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
    }
    
    /**
     * MediaPlayer.create returns an already prepared player, so start() can follow directly.
     * Looping keeps the tone playing until it is paused. The player it replaces is released.
     */
    public void playRawSound(int resIDOfSong){
	if (mediaPlayer != null) {
	    mediaPlayer.release();
	}
	mediaPlayer= MediaPlayer.create(getApplicationContext(), resIDOfSong);
	mediaPlayer.setLooping(true);
    }
    
    /**
     * Needs mediaPlayer to be non-null, which holds once playSoundForProgress has run.
     */
    public void startPlayback(){	
	mediaPlayer.start();
    }
    
    public void pausePlayback(){ 	
 	mediaPlayer.pause();
    } 

    void showExitDialog() {
	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	builder.setTitle(this.getResources().getString(R.string.exit_app));
	builder.setMessage(this.getResources().getString(R.string.exit_app_question));
	// OK ends the process through ExitConfirmListener; Cancel only closes the dialog.
	builder.setPositiveButton(this.getResources().getString(R.string.ok), new ExitConfirmListener(this));
	builder.setNegativeButton(this.getResources().getString(R.string.cancel), new ExitCancelListener(this));
	    AlertDialog dialog = builder.create();
	    dialog.show();
    }
    
    // Counts launches and asks for a rating on every third one.
    public void checkRatePrompt() {
	SharedPreferences preferences = this.getSharedPreferences("rate1", MODE_PRIVATE);
	SharedPreferences.Editor editor = preferences.edit();
	// Each call adds one to the stored count, which starts from 0 when the key is absent.
	int r = preferences.getInt("rate", 0) + 1;
	editor.putInt("rate", r);
	// commit writes synchronously, so the read below sees the new count.
	editor.commit();
	// Example: the third launch stores 3, and 3 % 3 is 0, so the dialog shows; launches 1, 2, 4
	// and 5 don't show it.
	if ((preferences.getInt("rate", 0) % 3) == 0) {
	    showRateDialog();
	}
    }
    
    void showRateDialog() {
	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	builder.setTitle(this.getResources().getString(R.string.rate_app));
	builder.setMessage(this.getResources().getString(R.string.rate_app_question));
	builder.setPositiveButton(this.getResources().getString(R.string.ok), new RateConfirmListener(this));
	builder.setNegativeButton(this.getResources().getString(R.string.cancel), new RateCancelListener(this));
	    AlertDialog dialog = builder.create();
	    dialog.show();
    }
 
    
   @Override
   public void onBackPressed() {
	// Replaces the default back behaviour, so back never finishes the activity directly and
	// leaving always goes through the dialog.
	showExitDialog();
    } 
    
    
    public void onClick(View view) {
	// Dispatches on the clicked view's id; ids other than the three cases are ignored.
	switch (view.getId()) {
	case R.id.btnShare:
		shareLink("https://play.google.com/store/apps/details?id="+this.getPackageName());				
	    break;
	case R.id.btnRate:
		// Opens this package's store page through the market scheme.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.getPackageName()));
		startActivity(intent);
		break ;			   
	case R.id.btnStart:
	    // Hands the play and stop toggle to BroadcastProcess.runAction instead of running it here.
	    BroadcastProcess.runAction(new StartToggleListener(this));
	    break;
	}
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		       		 WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        // Must follow setContentView so that findViewById finds the layout's views.
        initViews();
        // Runs on every onCreate, so each creation of this activity counts as a launch.
        checkRatePrompt();
        BroadcastProcess.loadBanner(this, findViewById(R.id.linerlayout_ads), 
        	"YOUR_ADMOB_BANNER_UNIT_ID", "YOUR_FACEBOOK_BANNER_PLACEMENT_ID");
        BroadcastProcess.loadInterstitial(this, "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID", 
        	"YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
     }

    @Override
    protected void onResume() {
	String url = "https://play.google.com/store/apps/details?id=" + this.getPackageName();
	// The plus-one button is initialised again on every resume with this app's store page.
	mPlusOneButton.initialize(url, 0);    
	// Goes on with the tone that onPause paused.
	if (isPlaying) {
	    startPlayback();
	}
	super.onResume();
    }

    @Override
    protected void onPause() {
	// isPlaying stays true while paused, so onResume knows to restart.
	if (isPlaying) {
	    pausePlayback();
	}
	super.onPause();
    }

    @Override
    protected void onDestroy() {
	// Frees the player, which is null only if no sound was ever chosen.
	if (mediaPlayer != null) {
	    mediaPlayer.release();
	}
	super.onDestroy();
    }
    
}
