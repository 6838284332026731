package bth.studio.duoimuoiprank;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The start: does the host's part (Robolectric launches MainActivity), prints what the screen
 * shows and draws it into target/screen.png. Run it with `mvn -q test -Dtest=Launch`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	/** Tells the media player about the raw sounds, then launches MainActivity as the host does. */
	static MainActivity start() {
		// soundN lasts 60000 + N ms, so its duration tells which one plays. The duration is long:
		// once the clock passes a short looping sound's end, idle() never ends.
		Context context = RuntimeEnvironment.getApplication();
		for (int n = 9; n <= 22; n++) {
			int id = context.getResources().getIdentifier("sound" + n, "raw", context.getPackageName());
			ShadowMediaPlayer.addMediaInfo(
					DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + id),
					new ShadowMediaPlayer.MediaInfo(60000 + n, 0));
		}
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void launch() throws Exception {
		MainActivity activity = start();
		System.out.println("label: " + activity.tvThongbao.getText());
		for (int id : new int[] {R.id.btnStart, R.id.btnShare, R.id.btnRate, R.id.plus_one_button}) {
			System.out.println("button: " + ((Button) activity.findViewById(id)).getText());
		}
		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
				Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: target/screen.png");
	}
}
