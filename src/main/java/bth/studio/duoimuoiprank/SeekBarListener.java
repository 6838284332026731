/*
 * Keeps MainActivity's progress field and kHz label in step with the slider on every change. While
 * a tone plays, it swaps to the new step's sound only when the finger lifts, so dragging doesn't
 * rebuild the player at each step.
 */
package bth.studio.duoimuoiprank;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final MainActivity activity;

	SeekBarListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		activity.progress = progress;
		// Step 15 shows 22 kHz.
		activity.tvThongbao.setText((progress+7)+" kHz");
		if(progress == 15){
			System.out.println("2-progress=15");
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {	
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// With the tone off, lifting the finger only leaves the stored step for the next start.
		if(activity.isPlaying){
    		// Pause the old player; playSoundForProgress then releases it and loops the new step.
    		activity.pausePlayback();
    		activity.playSoundForProgress(activity.progress);
    		activity.startPlayback();    		
    		}	
	}
}
