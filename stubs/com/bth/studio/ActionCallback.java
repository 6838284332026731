// Stand-in for the ad helper's callback type, which no registry serves.
package com.bth.studio;

/** An action that the ad helper runs, as StartToggleListener does. */
public interface ActionCallback {
	void onAction();
}
