package bth.studio.duoimuoiprank;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Confirming takes the person to this app's store page to rate it.
 */
class RateConfirmListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	RateConfirmListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + activity.getPackageName())));
	}
}
