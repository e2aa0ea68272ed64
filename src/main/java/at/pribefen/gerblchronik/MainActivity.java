/*
 * Sets up four tabs, each driven by a TabListener that creates its fragment on first selection and
 * afterwards attaches or detaches it. It also starts an asynchronous version check. The activity
 * listens to both background tasks: a positive check starts UpdateDB, and the update's result
 * closes the shared database and shows a toast. The players tab filters a copy of GlobalState's
 * player list as the search text changes, and opens a player's details with the row's fields in
 * the intent.
 */
package at.pribefen.gerblchronik;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import at.pribefen.asyncdatabase.CheckDBVersion;
import at.pribefen.asyncdatabase.DatabaseEvents;
import at.pribefen.asyncdatabase.UpdateDB;
import at.pribefen.gerblchronik.adapters.PlayerListItem;
import at.pribefen.gerblchronik.adapters.PlayerListviewAdapter;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.app.SherlockListFragment;

import java.util.ArrayList;

/**
 * The app's main screen: action-bar tabs for standings, matchday, statistics and players. On
 * start it checks the update server for a newer database and fetches it.
 */
public class MainActivity extends SherlockFragmentActivity implements DatabaseEvents
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Tabs navigation must be set before tabs are added. The first tab added becomes the
		// selected one, which creates its fragment.
		getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		addTab(this, R.string.loc_tab_standings, StandingsFragment.StandingsArrayListFragment.class);
		addTab(this, R.string.loc_matchday, MatchdayFragment.MatchdayArrayListFragment.class);
		addTab(this, R.string.loc_tab_statistics, StatisticsFragment.StatisticsArrayListFragment.class);
		addTab(this, R.string.loc_tab_players, PlayersListFragment.class);

		CheckDBVersion checkDBVersion = new CheckDBVersion();
		checkDBVersion.addListener(this);
		// The check runs in the background and reports back through dbVersionChecked.
		checkDBVersion.execute();
	}

	/** Adds an action-bar tab that shows a fragment of the given class. */
	static void addTab(SherlockFragmentActivity activity, int title, Class<? extends Fragment> fragmentClass)
	{
		ActionBar bar = activity.getSupportActionBar();
		// The fragment class's name is used as the fragment tag, so two tabs of the same class in
		// one activity would share a fragment.
		bar.addTab(bar.newTab().setText(title).setTabListener(new TabListener(activity, fragmentClass)));
	}

	@Override
	public void dbVersionChecked(boolean existsNewerDB)
	{
		// No newer version, or a failed check, ends here without any toast.
		if (existsNewerDB)
		{
			UpdateDB updateDB = new UpdateDB();
			updateDB.addListener(this);
			updateDB.execute();
		}
	}

	@Override
	public void downloadDBCompleted(boolean result)
	{
		// the open database still reads the replaced file: later queries open the new one
		if (result)
			DataBaseHelper.getInstance(this).close();
		// The toast shows for both outcomes; after a failed update the open database is left as it
		// was.
		Toast.makeText(this, result ? R.string.loc_db_updated : R.string.loc_db_update_failed, Toast.LENGTH_LONG).show();
	}

	@Override
	public void downloadBuildingInformationCompleted()
	{
	}

	@Override
	public void downloadAllBuildingsCompleted()
	{
	}

	@Override
	public void finishedLoadingSeasonStandings()
	{
	}

	/**
	 * Attaches its tab's fragment when the tab is selected and detaches it when the tab is left.
	 */
	static class TabListener implements ActionBar.TabListener
	{
		private final SherlockFragmentActivity _activity;
		private final String _tag;
		private Fragment _fragment;

		TabListener(SherlockFragmentActivity activity, Class<? extends Fragment> fragmentClass)
		{
			_activity = activity;
			_tag = fragmentClass.getName();
		}

		@Override
		public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft)
		{
			// The tag lookup finds a fragment the manager already holds, such as one restored
			// after the activity was recreated, instead of adding a duplicate. The result is then
			// cached.
			if (_fragment == null)
				_fragment = _activity.getSupportFragmentManager().findFragmentByTag(_tag);

			if (_fragment == null)
			{
				_fragment = Fragment.instantiate(_activity, _tag);
				// Every tab adds into the activity's content view, so they share one container and
				// only the attached fragment is shown.
				ft.add(android.R.id.content, _fragment, _tag);
			}
			else
			{
				ft.attach(_fragment);
			}
		}

		@Override
		public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft)
		{
			// Detach removes the fragment's view but keeps the instance, so selecting the tab
			// again attaches the same fragment with its state.
			if (_fragment != null)
				ft.detach(_fragment);
		}

		@Override
		public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft)
		{
		}
	}

	/**
	 * All players loaded at start, filtered by the text of the search field; a row opens the
	 * player's details.
	 */
	public static class PlayersListFragment extends SherlockListFragment implements TextWatcher
	{
		private PlayerListviewAdapter _adapter;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
		{
			// Each edit of the search field calls onTextChanged below.
			View view = inflater.inflate(R.layout.listview_players, container, false);
			((EditText) view.findViewById(R.id.et_player_search)).addTextChangedListener(this);
			return view;
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState)
		{
			super.onActivityCreated(savedInstanceState);

			// the adapter's filter refills the list it is given, so it gets a copy
			GlobalState gs = (GlobalState) getActivity().getApplication();
			// Built here because the player list comes from the Application through the activity.
			_adapter = new PlayerListviewAdapter(getActivity(), R.layout.list_item_player,
					new ArrayList<PlayerListItem>(gs.getAllPlayers()));
			setListAdapter(_adapter);
		}

		@Override
		public void onListItemClick(ListView l, View v, int position, long id)
		{
			// Read from the adapter, not the shared list, so the position refers to the filtered
			// rows.
			PlayerListItem player = _adapter.getItem(position);

			Intent intent = new Intent();
			intent.setClass(getActivity(), PlayerDetailActivity.class);
			intent.putExtra("playerid", player.getPlayerId());
			intent.putExtra("playername", player.getName());
			intent.putExtra("playernation", player.getNation());
			// The flag drawable id goes along with the row's other fields; it is 0 when the player
			// has none.
			intent.putExtra("playernationicon", player.getResid());
			startActivity(intent);
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			// The guard covers text changes that arrive before onActivityCreated has built the
			// adapter. The filter runs asynchronously, so the list updates later.
			if (_adapter != null)
				_adapter.getFilter().filter(s);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		@Override
		public void afterTextChanged(Editable s)
		{
		}
	}
}
