/*
 * Exercises MainActivity under Robolectric, launching it through Launch.start in each test so
 * every raw sound has a known duration. Tests drive the screen through the activity's fields and
 * views. They read results back from shadows: the media player's duration and playing and looping
 * flags, started intents, the latest alert dialog, and the resource a background drawable came
 * from. Playback checks rely on the 60000 + N ms durations to tell which sound is playing.
 */
package bth.studio.duoimuoiprank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import bth.studio.duoimuoiprank.ripplebackground.RippleBackground;

import com.google.android.gms.plus.PlusOneButton;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * The store link the tests expect in the Facebook sharer URL, in the shared text and in the +1
	 * button's url.
	 */
	static final String STORE = "https://play.google.com/store/apps/details?id=bth.studio.duoimuoiprank";

	static void assertBackground(int drawable, View view) {
		// Compares the resource id the background drawable was created from, so a background built
		// some other way would fail even if it looked the same.
		assertEquals(drawable, shadowOf(view.getBackground()).getCreatedFromResId());
	}

	/** soundN is told to the media player with the duration 60000 + N ms (Launch.start). */
	static void assertLoops(int kHz, MediaPlayer player) {
		// For example, assertLoops(12, player) expects 60012 ms, which only the sound12 resource
		// was given in Launch.start.
		assertEquals(60000 + kHz, player.getDuration());
		assertTrue(player.isPlaying());
		assertTrue(player.isLooping());
	}

	@Test
	public void startShowsTheIdleScreen() {
		MainActivity activity = Launch.start();
		Window window = activity.getWindow();
		assertTrue(window.hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		// Progress 0 shows 7 kHz and the slider's max of 15 reaches 22 kHz, so the label is the
		// progress plus 7.
		assertEquals("7 kHz", activity.tvThongbao.getText().toString());
		assertEquals(0, activity.seekBar.getProgress());
		assertEquals(15, activity.seekBar.getMax());
		assertBackground(R.drawable.icon_off, activity.btnStart);
		for (int id : new int[] {R.id.btnShare, R.id.btnRate, R.id.plus_one_button, R.id.linerlayout_ads}) {
			assertTrue(activity.findViewById(id).isShown());
		}
		assertFalse(activity.rippleBackground.isRunning());
		assertNull(activity.mediaPlayer);
	}

	@Test
	public void sliderSetsTheLabelAndSwitchesAPlayingTone() {
		MainActivity activity = Launch.start();
		SeekBar.OnSeekBarChangeListener listener = shadowOf(activity.seekBar).getOnSeekBarChangeListener();
		// setProgress fires the change callback that updates the label but not
		// onStopTrackingTouch, so the test calls that by hand; with nothing playing yet, it must
		// not create a player.
		activity.seekBar.setProgress(5);
		assertEquals("12 kHz", activity.tvThongbao.getText().toString());
		listener.onStopTrackingTouch(activity.seekBar);
		assertNull(activity.mediaPlayer);

		activity.btnStart.performClick();
		MediaPlayer old = activity.mediaPlayer;
		assertLoops(12, old);
		activity.seekBar.setProgress(15);
		assertEquals("22 kHz", activity.tvThongbao.getText().toString());
		listener.onStopTrackingTouch(activity.seekBar);
		// The old player must have been released before the 22 kHz player replaced it, not merely
		// stopped.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(old).getState());
		assertLoops(22, activity.mediaPlayer);
	}

	@Test
	public void startButtonTogglesToneIconAndRipple() {
		MainActivity activity = Launch.start();
		activity.btnStart.performClick();
		MediaPlayer player = activity.mediaPlayer;
		assertLoops(9, player);
		assertBackground(R.drawable.icon_on, activity.btnStart);
		assertTrue(activity.rippleBackground.isRunning());

		activity.btnStart.performClick();
		// The second click pauses the same player object instead of releasing it, so its shadow
		// state is PAUSED, not END.
		assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player).getState());
		assertBackground(R.drawable.icon_off, activity.btnStart);
		assertFalse(activity.rippleBackground.isRunning());
	}

	@Test
	public void eachStepPlaysTheToneItsLabelNames() {
		MainActivity activity = Launch.start();
		for (int step = 0; step <= 15; step++) {
			// Calls the two playback steps directly, skipping the slider, to check the sound each
			// step maps to.
			activity.playSoundForProgress(step);
			activity.startPlayback();
			// There is no 7 or 8 kHz sound: steps 0 to 2 all play sound9.
			assertLoops(Math.max(9, step + 7), activity.mediaPlayer);
		}
	}

	@Test
	public void rippleBackgroundBuildsAndAnimatesItsCircles() {
		RippleBackground ripple = Launch.start().rippleBackground;
		// Six circles from the layout, then the start button; radius 64 and stroke 2 give 132 px.
		assertEquals(7, ripple.getChildCount());
		for (int i = 0; i < 6; i++) {
			View circle = ripple.getChildAt(i);
			// Width 132 is twice the radius plus the stroke: 2 × (64 + 2).
			assertEquals(132, circle.getLayoutParams().width);
			assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) circle.getLayoutParams())
					.getRule(RelativeLayout.CENTER_IN_PARENT));
			// Circles stay hidden until a ripple starts.
			assertEquals(View.INVISIBLE, circle.getVisibility());
		}
		ripple.startRipple();
		// Starting twice and later stopping twice checks that repeated calls leave the running
		// flag as expected.
		ripple.startRipple();
		// Advancing the main looper 1000 ms lets the animators run, after which the sixth circle
		// is visible and the first has grown past scale 1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(View.VISIBLE, ripple.getChildAt(5).getVisibility());
		assertTrue(ripple.getChildAt(0).getScaleX() > 1);
		ripple.stopRipple();
		assertFalse(ripple.isRunning());
		ripple.stopRipple();
		assertFalse(ripple.isRunning());
	}

	@Test
	public void fillRippleDropsTheStrokeAndAttributesAreRequired() {
		MainActivity activity = Launch.start();
		RippleBackground fill = new RippleBackground(activity, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.rb_type, "fillRipple").addAttribute(R.attr.rb_rippleAmount, "2").build());
		assertEquals(2, fill.getChildCount());
		// A fill ripple draws no stroke, so its width is just 2 × 64 = 128.
		assertEquals(128, fill.getChildAt(0).getLayoutParams().width);
		// Without an attribute set the constructor throws IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> new RippleBackground(activity, null));
	}

	@Test
	public void shareFallsBackToTheFacebookSharer() {
		MainActivity activity = Launch.start();
		activity.findViewById(R.id.btnShare).performClick();
		// No app is registered for ACTION_SEND here, so sharing falls back to a browser view of
		// the Facebook sharer.
		Intent shared = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, shared.getAction());
		assertEquals("https://www.facebook.com/sharer/sharer.php?u=" + STORE, shared.getDataString());
	}

	@Test
	public void shareTakesTheFirstInstalledAppInOrder() {
		MainActivity activity = Launch.start();
		// Twitter is registered before Instagram, yet Instagram is expected, so the pick follows
		// the activity's own order of apps, not the package manager's.
		for (String app : new String[] {"com.twitter.android", "com.instagram.android", "com.other"}) {
			ResolveInfo info = new ResolveInfo();
			info.activityInfo = new ActivityInfo();
			info.activityInfo.packageName = app;
			info.activityInfo.name = app + ".Share";
			shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
					new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
		}
		activity.shareLink(STORE);
		Intent shared = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, shared.getAction());
		assertEquals("com.instagram.android", shared.getPackage());
		assertEquals(STORE, shared.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void rateOpensTheStorePage() {
		MainActivity activity = Launch.start();
		activity.findViewById(R.id.btnRate).performClick();
		Intent rate = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=bth.studio.duoimuoiprank", rate.getDataString());
	}

	/** Launches three times: only the third asks for a rating. */
	static AlertDialog thirdLaunchDialog() {
		// Each Launch.start in one test counts as another launch, so the launch count carries over
		// between activity instances.
		for (int launch = 1; launch < 3; launch++) {
			Launch.start();
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
		}
		Launch.start();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Rate this app", shadowOf(dialog).getTitle().toString());
		assertEquals("Do you like this app? Please rate it.", shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	@Test
	public void ratePromptOkOpensTheStoreOnTheThirdLaunch() {
		AlertDialog dialog = thirdLaunchDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the work the click posts before the started intent is read. The intent is
		// read from the application's shadow because three activities were launched in this test.
		shadowOf(Looper.getMainLooper()).idle();
		Intent rate = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("market://details?id=bth.studio.duoimuoiprank", rate.getDataString());
	}

	@Test
	public void ratePromptCancelOnlyCloses() {
		AlertDialog dialog = thirdLaunchDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		// Cancelling closes the dialog and starts nothing.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void backAsksBeforeExitAndCancelGoesOn() {
		MainActivity activity = Launch.start();
		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit", shadowOf(dialog).getTitle().toString());
		assertEquals("Do you want to exit?", shadowOf(dialog).getMessage().toString());
		assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		// The activity must not be finishing after Cancel.
		assertFalse(activity.isFinishing());
	}

	@Test
	public void plusOneButtonIsInitialisedWithTheStoreLink() {
		PlusOneButton plusOne = Launch.start().findViewById(R.id.plus_one_button);
		// The button must receive the store link with request code 0.
		assertEquals(STORE, plusOne.url);
		assertEquals(0, plusOne.requestCode);
	}

	@Test
	public void adAreaShowsNoAd() {
		ViewGroup ads = Launch.start().findViewById(R.id.linerlayout_ads);
		// The ad area must have no child views.
		assertEquals(0, ads.getChildCount());
	}
}
