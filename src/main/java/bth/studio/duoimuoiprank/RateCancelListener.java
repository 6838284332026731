/*
 * Negative-button handler for the rating dialog: it cancels the dialog and does nothing else.
 */
package bth.studio.duoimuoiprank;

import android.content.DialogInterface;

class RateCancelListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	RateCancelListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
