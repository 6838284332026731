// Stand-in for the maker's ad helper, which no registry serves. It shows no ad.
package com.bth.studio;

import android.app.Activity;
import android.view.View;

public final class BroadcastProcess {

	private BroadcastProcess() {
	}

	/** Runs the action at once, as when no interstitial is shown first. */
	public static void runAction(ActionCallback action) {
		action.onAction();
	}

	/** Shows no banner: the ad area stays empty. */
	public static void loadBanner(Activity activity, View adArea, String admobUnitId,
			String facebookPlacementId) {
	}

	/** Loads no interstitial. */
	public static void loadInterstitial(Activity activity, String facebookPlacementId,
			String admobUnitId) {
	}
}
