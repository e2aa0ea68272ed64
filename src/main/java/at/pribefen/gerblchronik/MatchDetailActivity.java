/*
 * The tabs come from MainActivity.addTab, so each fragment is created on first selection and then
 * attached and detached. Adding the highlights tab first makes it the tab selected at start, so it
 * runs before the line-up tab.
 */
package at.pribefen.gerblchronik;

import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;

/**
 * Details of the match held in GlobalState: the highlights tab first, it stores the highlights
 * that the away line-up tab counts goals from.
 */
public class MatchDetailActivity extends SherlockFragmentActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		MainActivity.addTab(this, R.string.loc_tab_highlights, MatchHighlightsFragment.CountingFragment.class);
		MainActivity.addTab(this, R.string.loc_tab_lineup, AwayTeamLineUpFragment.CountingFragment.class);
	}
}
