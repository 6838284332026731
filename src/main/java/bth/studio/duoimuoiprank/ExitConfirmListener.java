/*
 * Positive-button handler for the exit dialog that ends the whole process with status 0.
 */
package bth.studio.duoimuoiprank;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	ExitConfirmListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {	
	    System.exit(0);
	}
}
