/*
 * Starts or stops the tone from the start button. When off, it builds the player for the slider's
 * current step, starts it, shows the on icon and starts the ripple. When on, it pauses, shows the
 * off icon and stops the ripple.
 */
package bth.studio.duoimuoiprank;

import com.bth.studio.ActionCallback;

class StartToggleListener implements ActionCallback {
	final MainActivity activity;

	StartToggleListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction() {
		if(activity. isPlaying){
			activity.isPlaying = false;
			activity.btnStart.setBackgroundResource(R.drawable.icon_off);		    	
			activity.pausePlayback();
            activity.rippleBackground.stopRipple();
		}
		else{
		    activity.playSoundForProgress(activity.seekBar.getProgress());
		    activity.startPlayback();
		    activity.btnStart.setBackgroundResource(R.drawable.icon_on);
		    // Set only after the player exists, which the pause and resume paths rely on.
		    activity.isPlaying = true; 
		    activity.rippleBackground.startRipple();
		}
	}
}
