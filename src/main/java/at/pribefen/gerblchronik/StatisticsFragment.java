/*
 * Shows a fixed menu of statistics, each row an icon and a localized label, and opens
 * DetailStatisticsActivity for the tapped entry. The activity only hosts
 * StatisticsArrayListFragment. In onActivityCreated the fragment builds its row maps once through
 * initListArray, adds a non-selectable header and binds the rows through a SimpleAdapter. On a tap
 * it asks ChronikHelper whether the season stored in GlobalState has detail statistics. The first
 * five entries need them and show a toast when they are missing; the rest always open.
 */
package at.pribefen.gerblchronik;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.app.SherlockListFragment;

import de.madvertise.android.sdk.MadvertiseView;

import java.util.ArrayList;
import java.util.HashMap;

public class StatisticsFragment  extends SherlockFragmentActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Create list fragment		
        if (getSupportFragmentManager().findFragmentById(android.R.id.content) == null) {
        	
            // Added only when the content container is empty, so a fragment restored by the
            // fragment manager is not doubled.
            StatisticsArrayListFragment list = new StatisticsArrayListFragment();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commit();
        }
	}	
	
	// ////////////////////////////////////////////////////////////////////// 
	// The real list fragment. May be used as a single fragment!
	// ////////////////////////////////////////////////////////////////////// 
	public static class StatisticsArrayListFragment 
				extends SherlockListFragment implements View.OnClickListener, MadvertiseView.MadvertiseViewCallbackListener	{

		static int nSeason = 2012;
		/**
		 * Guards initListArray so _listArray is filled once per fragment instance; without it, a
		 * second onActivityCreated on the same instance would append all nine entries again.
		 */
		boolean _isInit = false; 
		int _lastSelectedSeason = 0;
		ArrayList<HashMap<String, String>> _listArray = new ArrayList<HashMap<String, String>>();

		SimpleAdapter _mySimpleAdapter = null;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			
			// initialize member objects....
			View view = inflater.inflate(R.layout.listview_statistics, null);
			return view;
		}
		
		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			
			super.onActivityCreated(savedInstanceState);
			
			if (!_isInit) {
				// fill the listview
				
				initListArray();				
			}
			
			// force a reload of the list within the fragment
			setListAdapter(null);

			// add the list header
	        ListView lv = getListView();
	        
	        // header "view" for best layout use
	        LayoutInflater inflater = getActivity().getLayoutInflater();
	        View header = inflater.inflate(R.layout.list_header_statistics,
	        		(ViewGroup) getActivity().findViewById(R.id.header_statistics_layout_root));
	        // The header takes list position 0, so the entry at index i in initListArray arrives
	        // in onListItemClick as position i + 1.
	        lv.addHeaderView(header, null, false);
	        
	        // create a SimpleAdapter with the created map list
	        _mySimpleAdapter = new SimpleAdapter(
	        		getActivity(), 
	        		_listArray,
	        		R.layout.row_statistics,
					new String[] {"empty", "icon", "text" }, 
					new int[] { R.id.CELL_STATISTICS_EMPTY,	R.id.CELL_STATISTICS_ICON, R.id.CELL_STATISTICS_TEXT});
	        
	        setListAdapter(_mySimpleAdapter);
		}
	
	     @Override
	     public void onListItemClick(ListView l, View v, int position, long id) {

	          Log.i("FragmentList", "Item clicked: " + id);

	          boolean hasStatistics = false;
	          
	          GlobalState gs = (GlobalState) getActivity().getApplication();
	          int season = gs.getSelectedSeason();
	          
	          // Positions 1 to 5 are the five season-based entries, scorers through cards. For a
	          // season without detail statistics they raise a toast and nothing opens.
	          hasStatistics = ChronikHelper.getInstance().hasDetailStatisticsForSeason(season);
	          
	          // the first five entries need season based statistics
	          if (false == hasStatistics && (position <= 5)) {
	        	  	  Toast.makeText(
			        		  getActivity(),
			        		  getResources().getText(R.string.loc_no_stats_available).toString(),
			        		  Toast.LENGTH_LONG).show();

	        	  
	          }
	          else {
		          Intent intent = new Intent();
		          intent.setClass(getActivity(), DetailStatisticsActivity.class);
		          // The click position itself is sent as the mode, so scorers send mode 1 and
		          // all-time scorers mode 9. Moving an entry in initListArray changes the mode it
		          // sends.
		          intent.putExtra("mode", position);
		          this.startActivity(intent);
		          
		          _mySimpleAdapter.notifyDataSetInvalidated();	        	  
	          }
	     }
		
		@Override
		public void onError(Exception exception) {
		}

		@Override
		public void onIllegalHttpStatusCode(int statusCode, String message) {
		}

		@Override
		public void onLoaded(boolean succeed, MadvertiseView madView) {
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
		
		public void initListArray() {
			
			String[] text = {
					getResources().getText(R.string.loc_stat_scorer).toString(),
					getResources().getText(R.string.loc_stat_attendance).toString(), 
					getResources().getText(R.string.loc_stat_referees).toString(), 
					getResources().getText(R.string.loc_stat_minonfield).toString(), 
					getResources().getText(R.string.loc_stat_cards).toString(), 
					getResources().getText(R.string.loc_stat_champions).toString(),
					getResources().getText(R.string.loc_stat_alltimetable).toString(),
					getResources().getText(R.string.loc_stat_alltimetopscorers).toString(),
					getResources().getText(R.string.loc_stat_alltimescorers).toString()};
			 
			// The seventh icon is the name returned for the team with the most titles, used
			// directly as a drawable name.
			String championIcon = ChronikHelper.getInstance().getTeamWithMostTitles();
			String[] icons = {
					"icon_ball", 
					"icon_visitors",
					"icon_referee",
					"icon_in_out",
					"icon_red_card",
					"icon_all_champions",
					championIcon,
					"icon_crown",
					"icon_goal"};
					
			// text and icons are paired by index and the loop runs over text.length, so both
			// arrays must keep the same length and order. An icon name with no drawable yields id
			// 0.
			for (int i = 0; i < text.length; i++) {
				
				HashMap<String, String> map = new HashMap<String, String>();

				// Add child node to HashMap key and value
				map.put("text", text[i]);
				map.put("icon", Integer.toString(getResources().getIdentifier(icons[i], "drawable",
						getActivity().getPackageName())));
				_listArray.add(map);
			}
			
			_isInit = true;
		}
	}
}
