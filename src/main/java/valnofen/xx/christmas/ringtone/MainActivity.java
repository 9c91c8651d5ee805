/*
 * Plays ringtones bundled as assets: onCreate fills a list from ConstAA.s_name, and a tap on a row
 * plays that asset through one MediaPlayer that is kept between taps. The back key opens La and
 * closes this screen.
 */
package valnofen.xx.christmas.ringtone;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.IOException;

/**
 * The ringtone list: tapping a row plays that tone, back opens the exit screen.
 */
public class MainActivity extends Activity implements AdapterView.OnItemClickListener {
	/** Index of the chosen tone in ConstAA.s_name. */
	public static int songIndex = 0;
	/**
	 * Null until the first tap; each tap stops, releases and replaces it.
	 */
	MediaPlayer mp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		ListView list = findViewById(R.id.list);
		list.setAdapter(new CustomList1(this, ConstAA.s_name));
		list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row position indexes s_name directly, since the adapter was built from that same
		// array.
		songIndex = position;
		ConstAA.songs_name = ConstAA.s_name[songIndex];
		// Releasing the old player first lets only one tone play at a time.
		if (mp != null) {
			mp.stop();
			mp.release();
		}
		mp = new MediaPlayer();
		try {
			AssetFileDescriptor afd = getAssets().openFd(ConstAA.songs_name);
			mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			// The descriptor can be closed once setDataSource has its offset and length; prepare
			// then runs synchronously before start.
			afd.close();
			mp.prepare();
			mp.start();
		} catch (IOException e) {
		}
	}

	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, La.class));
		finish();
	}
}
