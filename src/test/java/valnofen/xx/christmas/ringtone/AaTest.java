/*
 * Starts the app from the package's launch intent, so the test follows whichever activity the
 * manifest marks as launcher. It then checks that this activity starts MainActivity and finishes.
 */
package valnofen.xx.christmas.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start, as the launcher does it: the manifest's launcher activity opens the list. */
@RunWith(RobolectricTestRunner.class)
public class AaTest {
	@Test
	public void launcherOpensTheRingtoneList() throws Exception {
		// The class comes from the resolved component instead of naming Aa, so a change to the
		// manifest's launcher entry is caught.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("valnofen.xx.christmas.ringtone");
		Class<? extends Activity> launcher =
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity aa = Robolectric.buildActivity(launcher, launch).setup().get();

		// Shows only the start request; the started activity is never created.
		Intent next = shadowOf(aa).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(aa.isFinishing());
	}
}
