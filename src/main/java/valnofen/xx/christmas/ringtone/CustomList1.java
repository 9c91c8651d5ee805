/*
 * An ArrayAdapter that shows each string of an array as one text row built from list_song_name.
 * The constructor also copies the array, and the entry at MainActivity.songIndex, into static
 * fields, so the last adapter built decides what other code reads there.
 */
package valnofen.xx.christmas.ringtone;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class CustomList1 extends ArrayAdapter<String> {
	private final Activity context;
	public static String[] songs;
	public static String songs_names;

	public CustomList1(Activity context, String[] songs) {
		super(context, R.layout.list_song_name, songs);
		this.context = context;
		// Writes the static field through this, so every CustomList1 instance shares the array
		// passed most recently.
		this.songs = songs;

		// Throws if MainActivity.songIndex is not a valid index into songs, including when songs is empty.
		songs_names = songs[MainActivity.songIndex];
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) 
	{
		LayoutInflater inflater = context.getLayoutInflater();
		View rowView = inflater.inflate(R.layout.list_song_name, null, true);
		TextView txtTitle = rowView.findViewById(R.id.tv_songname);

		// Both branches set the same text, so the row at MainActivity.songIndex looks like every
		// other row.
		if(MainActivity.songIndex == position){
			txtTitle.setText(songs[position]);
		}else{
			txtTitle.setText(songs[position]);
		}
		return rowView;

	}
}
