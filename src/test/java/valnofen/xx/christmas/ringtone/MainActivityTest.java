/*
 * Checks the ringtone list: one row per name, a tap playing the matching asset and releasing the
 * earlier player, and back opening La. Robolectric's MediaPlayer shadow stands for real playback,
 * so the tap test first tells it how to name and describe asset data sources.
 */
package valnofen.xx.christmas.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * A new activity and list for every test, since JUnit builds a new instance for each test
	 * method.
	 */
	private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	private final ListView list = activity.findViewById(R.id.list);

	@Test
	public void listShowsARowForEachRingtone() {
		// 42 is the number of names expected in ConstAA.s_name.
		assertEquals(42, list.getCount());
		for (int row = 0; row < 42; row++) {
			TextView name = list.getAdapter().getView(row, null, list).findViewById(R.id.tv_songname);
			assertEquals(ConstAA.s_name[row], name.getText().toString());
		}
	}

	@Test
	public void tappingARowPlaysItsToneAndStopsTheOneBefore() throws Exception {
		// The host's part: Robolectric's player knows an asset by its offset in the package.
		DataSource.setFileDescriptorTransform((fd, offset) -> "offset " + offset);
		// Every source gets a 500 ms duration and no preparation delay, so prepare succeeds at
		// once.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));

		// Position 4 is the fifth name, sound5.mp3.
		list.performItemClick(null, 4, 4);
		MediaPlayer first = activity.mp;
		assertEquals(4, MainActivity.songIndex);
		assertEquals("sound5.mp3", ConstAA.songs_name);
		AssetFileDescriptor asset = activity.getAssets().openFd("sound5.mp3");
		// The expected source is built from the same asset with the same transform, so both name
		// the asset by its offset.
		assertEquals(DataSource.toDataSource(asset.getFileDescriptor(), asset.getStartOffset(), asset.getLength()),
				shadowOf(first).getDataSource());
		assertTrue(first.isPlaying());

		list.performItemClick(null, 7, 7);
		// END means the first player was released before the second was made.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertEquals(7, MainActivity.songIndex);
		assertTrue(activity.mp.isPlaying());
	}

	@Test
	public void backOpensTheExitScreen() {
		activity.onBackPressed();
		assertEquals(La.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
