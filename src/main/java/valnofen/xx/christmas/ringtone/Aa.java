package valnofen.xx.christmas.ringtone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Launcher: opens the ringtone list and closes itself.
 */
public class Aa extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, MainActivity.class));
		// Finishing keeps this screen off the back stack behind the list.
		finish();
	}
}
