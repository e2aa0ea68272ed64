/*
 * Shows the league table for the season held in the application-wide GlobalState, one row per team
 * read from the SQLite history tables. The activity only hosts StandingsArrayListFragment. The
 * fragment gets the database in onCreateView. In onActivityCreated it adds a header row and calls
 * fillListView, which queries through selectStandings only when the season changed and binds the
 * rows with a SimpleAdapter. The action bar submenu lists the seasons; choosing one writes it into
 * GlobalState and refills the list. Tapping a team opens TeamOverviewActivity with that row's link
 * id and team name.
 */
package at.pribefen.gerblchronik;

import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.app.SherlockListFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;

import de.madvertise.android.sdk.MadvertiseView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class StandingsFragment extends SherlockFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Create list fragment
		if (getSupportFragmentManager().findFragmentById(android.R.id.content) == null) {

			// The fragment is added only when the content container is empty; after a
			// configuration change the fragment manager restores the existing fragment, and adding
			// another would stack a second list over it.
			StandingsArrayListFragment list = new StandingsArrayListFragment();
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commit();
		}
	}

	public static class StandingsArrayListFragment extends SherlockListFragment implements View.OnClickListener,
			MadvertiseView.MadvertiseViewCallbackListener {

		/**
		 * Static, so shared by all instances of the fragment. fillListView overwrites it with the
		 * selected season before selectStandings reads it.
		 */
		static int nSeason = 2012;
		DataBaseHelper _databaseReference;
		private MadvertiseView mMadView;

		boolean isInit = false;
		/**
		 * Season whose rows _StandingsList currently holds. It starts at 0, so the first
		 * fillListView queries unless the selected season is 0.
		 */
		int _lastSelectedSeason = 0;
		GlobalState _globalState = null;
		SimpleAdapter _mySimpleAdapter = null;
		/**
		 * Row maps in table order. Besides the displayed keys, each holds "linkid", which only
		 * onListItemClick reads.
		 */
		ArrayList<HashMap<String, String>> _StandingsList = null;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

			// initialize DB objects
			View view = inflater.inflate(R.layout.listview_league, null);
			_databaseReference = DataBaseHelper.getInstance(getActivity());
			try {
				// createDataBase can fail with IOException; it is rethrown as an Error, so the
				// fragment does not come up without its database.
				_databaseReference.createDataBase();
			} catch (IOException ioe) {
				throw new Error("Unable to create database");
			}

			// initialize ad
			mMadView = (MadvertiseView) view.findViewById(R.id.madad);
			mMadView.setMadvertiseViewCallbackListener(this);

			return view;
		}

		// //////////////////////////////////////////////////////
		// initialize the action bar menu, including all seasons
		@Override
		public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

			SubMenu subMenu1 = menu.addSubMenu(getResources().getText(R.string.loc_menu_season));
			// Add all seasons to the menu ...
			for (int i = (ChronikHelper.getInstance().getLastSeasonOfDB() - 1); i >= (ChronikHelper.getInstance()
					.getFirstSeasonOfLeague() - 1); i--) {
				// Each item id is the season's start year, which onOptionsItemSelected reads back.
				// The loop runs from one before the database's last season down to one before the
				// league's first, and item 2005 is titled "Saison 2005/2006".
				String title = "Saison " + Integer.toString(i) + "/" + Integer.toString((i + 1));
				subMenu1.add(0, i, 0, title);
			}

			MenuItem subMenu1Item = subMenu1.getItem();
			subMenu1Item.setIcon(R.drawable.abs__ic_menu_moreoverflow_normal_holo_dark);
			// ALWAYS keeps the season submenu on the action bar rather than in the overflow.
			subMenu1Item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

			super.onCreateOptionsMenu(menu, inflater);
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {

			super.onActivityCreated(savedInstanceState);

			// required here for menu support in ActionBarSherlock
			setHasOptionsMenu(true);

			// initialize GlobalSate and other members
			_globalState = (GlobalState) this.getActivity().getApplication();

			// force a reload of the list within the fragment
			setListAdapter(null);

			// add the list header
			ListView lv = getListView();

			// header "view" for best layout use
			LayoutInflater inflater = this.getActivity().getLayoutInflater();
			View header = inflater.inflate(R.layout.list_header,
					(ViewGroup) this.getActivity().findViewById(R.id.header_layout_root));
			// The header is not selectable but still occupies list position 0, so each data row's
			// click position is one higher than its index in _StandingsList.
			lv.addHeaderView(header, null, false);

			// finally fill the list
			fillListView();
		}

		// //////////////////////////////////////////////////////////////////////////
		// called when a menu item is selected ...
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {

			// get the item's ID
			int itemID = item.getItemId();
			// Only positive ids are taken as season years. The id becomes the selected season
			// unchanged, and the match day is reset to that season's first.
			if (itemID > 0) {
				_globalState.setSelectedSeason(itemID);
				_globalState.setSeasonChangedFlag(true);
				_globalState.setSelectedMatchdayAsInt(ChronikHelper.getInstance()
						.getFirstMatchdayOfSeason(itemID));

				fillListView();
			}

			return super.onOptionsItemSelected(item);
		}

		public void fillListView() {

			setListAdapter(null);

			nSeason = _globalState.getSelectedSeason();
			_databaseReference = DataBaseHelper.getInstance(getActivity());

			// refresh list when season has changed
			if (_globalState.isSeasonChanged()) {
				// While GlobalState's season-changed flag is set, every call queries again.
				// Otherwise the query runs only when the selected season differs from the one
				// loaded last, and the previous list is rebound.
				_StandingsList = selectStandings();
			} else {
				if (_lastSelectedSeason != nSeason) {
					// new season has been selected
					_StandingsList = selectStandings();
				}
			}

			// create a SimpleAdapter with the created map list
			_mySimpleAdapter = new SimpleAdapter(getActivity(), _StandingsList, R.layout.row, new String[] {
					"pos", "image", "teamname", "gamesplayed", "win", "tie", "lost", "goalsdiff", "points" }, new int[] {
					R.id.CELL_POS, R.id.CELL_CLUBBADGE, R.id.CELL_TEAMNAME, R.id.CELL_GP, R.id.CELL_WINS,
					R.id.CELL_TIE, R.id.CELL_LOST, R.id.CELL_GOALDIFF, R.id.CELL_POINTS });
			setListAdapter(_mySimpleAdapter);

			setActionBarText();

			// Recorded after binding so the next call can tell whether the season moved.
			_lastSelectedSeason = nSeason;

			isInit = true;
		}

		@Override
		public void onListItemClick(ListView l, View v, int position, long id) {

			Log.i("FragmentList", "Item clicked: " + id);

			// The team name comes from the row's displayed cell. The link id comes from
			// _StandingsList at position - 1 because the header takes position 0: the first team
			// arrives as position 1 and reads index 0.
			TextView tv = (TextView) v.findViewById(R.id.CELL_TEAMNAME);

			// get the clicked team name
			String teamName = (String) tv.getText();

			// get the clicked link id
			String linkid = _StandingsList.get(position - 1).get("linkid");

			// set parameters in intent and call team overview activity
			Intent intent = new Intent();
			intent.setClass(getActivity(), TeamOverviewActivity.class);
			intent.putExtra("linkid", linkid);
			intent.putExtra("team", teamName);
			this.startActivity(intent);

			_mySimpleAdapter.notifyDataSetInvalidated();
		}

		// //////////////////////////////////////////////////////////////////////
		// set the text of the actionbar
		private void setActionBarText() {

			String title;
			int season = _globalState.getSelectedSeason();

			// Season 2012 gives the title "BLChronik 2012/2013".
			title = "BLChronik " + Integer.toString(season) + "/"
					+ Integer.toString(season + 1);
			getActivity().setTitle(title);
		}

		public ArrayList<HashMap<String, String>> selectStandings() {

			// Hashmap for ListView
			ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();

			try {
				_databaseReference.openDataBase();
				String sql;

				// The season goes into the WHERE clause as a quoted string, and rows come back
				// sorted by Position, which sets the list order. Because of the LEFT JOIN, a team
				// missing from lov_teams still gives a row, with a null name.
				sql = "SELECT CMatches, Position, lov_teams."
						+ "TeamName As Team, Score, MatchDay, CWon, CEven, "
						+ "CLost, GoalsDiff, LinkID AS Link FROM historic_table "
						+ "LEFT JOIN lov_teams ON (lov_Teams.TeamID=historic_table.TeamID)"
						+ " WHERE Id = '" + Integer.toString(nSeason)
						+ "' Order By Position";

				Cursor c = _databaseReference.executeQuery(sql);

				// A null cursor leaves the list empty. The cursor is closed only after every row
				// has been read.
				if (c != null) {
					if (c.moveToFirst()) {
						do {
							String sName = c.getString(c.getColumnIndex("Team"));
							String sGoalDiff = c.getString(c
									.getColumnIndex("GoalsDiff"));
							// Position 3 is shown as "3.".
							String sPos = c.getString(c.getColumnIndex("Position")) + ".";
							String sGP = c.getString(c.getColumnIndex("CMatches")); // number of matches
							String sW = c.getString(c.getColumnIndex("CWon")); // number of wins
							String sT = c.getString(c.getColumnIndex("CEven")); // number of tie games
							String sL = c.getString(c.getColumnIndex("CLost")); // number of lost games
							String sPoints = c.getString(c.getColumnIndex("Score"));

							// Score may hold a pair such as "45:20"; only the part before the
							// colon, "45", is kept as the points.
							if (sPoints.contains(":")) {
								int index = sPoints.indexOf(":");
								sPoints = sPoints.substring(0, index);
							}

							String sLinkID = c.getString(c.getColumnIndex("Link"));

							HashMap<String, String> map = new HashMap<String, String>();

							// Add child node to HashMap key and value
							map.put("pos", sPos);
							map.put("linkid", sLinkID);
							map.put("teamname", sName);
							map.put("gamesplayed", sGP);
							map.put("win", sW);
							map.put("tie", sT);
							map.put("lost", sL);
							map.put("points", sPoints);
							map.put("goalsdiff", sGoalDiff);

							// insert corresponding team logo
							String imageName = ImageName.TeamName2ImageName(sName);
							// The drawable's resource id is stored as text because SimpleAdapter
							// binds a String to an ImageView by parsing it as a resource id. A
							// name with no matching drawable gives 0.
							map.put("image", Integer.toString(getResources().getIdentifier(
									imageName, "drawable", getActivity().getPackageName())));

							mylist.add(map);

						} while (c.moveToNext());
					}

					c.close();
				}
			} catch (SQLException sqle) {
				// SQLException is rethrown unchanged, so a failed query ends the fill instead of
				// returning a partial table.
				throw sqle;
			}

			return mylist;
		}

		// /////////////////////////////////////////////////////////////
		// Methods for madvertise support ...
		@Override
		public void onError(Exception exception) {
		}

		@Override
		public void onIllegalHttpStatusCode(int statusCode, String message) {
		}

		@Override
		public void onLoaded(boolean succeed, MadvertiseView madView) {
			// The only ad callback with an action: the load result is logged and nothing else
			// changes.
			if (succeed) {
				Log.d("YOUR_LOG_TAG", "Ad successfully loaded");
			} else {
				Log.w("YOUR_LOG_TAG", "Ad could not be loaded");
			}
		}

		@Override
		public void onApplicationPause() {
		}

		@Override
		public void onAdClicked() {
		}

		@Override
		public void onApplicationResume() {
		}

		@Override
		public void onClick(View v) {
		}
	}
}
