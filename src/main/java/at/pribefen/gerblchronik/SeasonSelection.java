package at.pribefen.gerblchronik;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

public class SeasonSelection extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_season_selection);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.season_selection, menu);
		// Returning true lets the inflated menu be shown. Returning false would hide it.
		return true;
	}

}
