/*
 * Drives the exit screen La against the app-list server that the build starts: the grid and its
 * icons, the offline path, the connections left open, the store dialog and the exit controls. Each
 * test builds a fresh La through open, which can first remove the active network. The list and the
 * icons load off the main thread, so await polls and idles the main looper until their results
 * show.
 */
package valnofen.xx.christmas.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The exit screen, against the stand-in app-list server in stubs/ that the build starts. */
@RunWith(RobolectricTestRunner.class)
public class LaTest {
	/**
	 * Replaced by each call to open.
	 */
	private La la;
	private GridView grid;

	private void open(boolean online) {
		if (!online) {
			// With no active network info, La is seen as offline.
			ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
			shadowOf(cm).setActiveNetworkInfo(null);
		}
		la = Robolectric.buildActivity(La.class).setup().get();
		grid = la.findViewById(R.id.adGrid);
	}

	/**
	 * Up to 500 tries of 20 ms each, about ten seconds; idling runs whatever the background work
	 * posted to the main thread. The final assert fails if the condition never held.
	 */
	private static void await(BooleanSupplier done) throws InterruptedException {
		for (int tries = 0; !done.getAsBoolean() && tries < 500; tries++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void gridShowsTheServersAppsButNotTheAskingOne() throws Exception {
		open(true);
		// The adapter is set only once the server's answer is parsed.
		await(() -> grid.getAdapter() != null);
		assertEquals(2, grid.getAdapter().getCount());
		String[] names = {"Snow Globe", "Santa Tracker"};
		for (int position = 0; position < 2; position++) {
			// A null convertView makes the adapter inflate a new row.
			View item = grid.getAdapter().getView(position, null, grid);
			assertEquals(names[position], ((TextView) item.findViewById(R.id.appname)).getText().toString());
			ImageView icon = item.findViewById(R.id.appicon);
			// Each icon arrives later than its row, so every row waits for its own bitmap.
			await(() -> icon.getDrawable() instanceof BitmapDrawable);
			assertEquals(48, ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth());
		}
	}

	@Test
	public void offlineFetchesNothing() throws Exception {
		List<Runnable> fetches = new ArrayList<>();
		// Queued tasks are collected but never run, so an empty list shows that La queued no
		// AsyncTask while offline.
		ShadowPausedAsyncTask.overrideExecutor(fetches::add);
		open(false);
		// Lets any work posted during creation run before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(fetches.isEmpty());
		assertNull(grid.getAdapter());
	}

	/** Inodes of the open connections to the stand-in's port 8765, read from /proc/net. */
	private static Set<String> connectionsToServer() throws IOException {
		Set<String> inodes = new HashSet<>();
		// A table that does not exist counts as empty.
		for (Path table : new Path[] {Path.of("/proc/net/tcp"), Path.of("/proc/net/tcp6")}) {
			for (String line : Files.exists(table) ? Files.readAllLines(table) : List.<String>of()) {
				// Columns are split on whitespace; fields[2] is the remote address, fields[3] the
				// state and fields[9] the inode.
				String[] fields = line.trim().split("\\s+");
				// The kernel writes ports in hex, so 223D is port 8765, and state 01 is an
				// established connection.
				if (fields[2].endsWith(":223D") && fields[3].equals("01")) inodes.add(fields[9]);
			}
		}
		return inodes;
	}

	@Test
	public void fetchLeavesNoConnectionOpen() throws Exception {
		// Offline, so creation starts no fetch and getAdData below is the only thing that
		// connects.
		open(false);
		Set<String> before = connectionsToServer();
		// Called directly, it runs synchronously on the test thread.
		la.getAdData();
		// The result lands in the static list of La.AdData.
		assertEquals(2, La.AdData.getArrAdData().size());
		Set<String> after = connectionsToServer();
		// Connections open before the call are removed; any that are left were opened by getAdData
		// and not closed.
		after.removeAll(before);
		assertTrue(after.isEmpty());
	}

	/** Taps the first app in the grid and answers the dialog with the button. */
	private AlertDialog tapFirstAppAndAnswer(int button) {
		// Position 0 with no view is enough for the grid to call its item listener.
		grid.performItemClick(null, 0, 0);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure, you want to open Snow Globe in Play Store?", shadowOf(dialog).getMessage());
		dialog.getButton(button).performClick();
		// Runs the button's click handler and whatever it posts.
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	@Test
	public void yesOpensThePlayStoreAndNoOnlyCloses() throws Exception {
		open(true);
		await(() -> grid.getAdapter() != null);

		tapFirstAppAndAnswer(DialogInterface.BUTTON_POSITIVE);
		// The first answer needs no resolver, since activities are not checked yet.
		assertEquals("market://details?id=com.example.snowglobe",
				shadowOf(la).getNextStartedActivity().getDataString());

		// Nothing handles market: here, only a browser the web address.
		Intent web = new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://play.google.com/store/apps/details?id=com.example.snowglobe"));
		// Registers a browser only for the exact web address, so it alone can resolve.
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(la.getPackageManager()).addResolveInfoForIntent(web, browser);
		// From here startActivity fails for any intent without a resolver, so the market address
		// fails and the web address is what starts.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		tapFirstAppAndAnswer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(web.getData(), shadowOf(la).getNextStartedActivity().getData());

		// The negative answer closes the dialog and starts nothing.
		assertFalse(tapFirstAppAndAnswer(DialogInterface.BUTTON_NEGATIVE).isShowing());
		assertNull(shadowOf(la).getNextStartedActivity());
	}

	@Test
	public void exitCancelAndBackCloseTheScreen() {
		// Each part opens a fresh La offline, since the one before it is finishing.
		open(false);
		la.findViewById(R.id.app_img_exit).performClick();
		assertTrue(la.isFinishing());

		open(false);
		la.findViewById(R.id.app_exit_img_cancel).performClick();
		// Cancel starts the launcher again before finishing.
		assertEquals(Aa.class.getName(), shadowOf(la).getNextStartedActivity().getComponent().getClassName());
		assertTrue(la.isFinishing());

		open(false);
		la.onBackPressed();
		assertTrue(la.isFinishing());
	}
}
