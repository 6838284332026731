/*
 * Negative-button handler for the exit dialog: it cancels the dialog and leaves the activity
 * running.
 */
package bth.studio.duoimuoiprank;

import android.content.DialogInterface;

class ExitCancelListener implements DialogInterface.OnClickListener {
	
	final MainActivity activity;

	ExitCancelListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();	
	}
}
