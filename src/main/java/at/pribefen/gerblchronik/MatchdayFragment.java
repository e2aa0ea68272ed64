/*
 * Lists the matches of the season and matchday selected in GlobalState, with a header showing the
 * matchday number. An action-bar submenu offers one entry per matchday of the season; choosing one
 * stores it in GlobalState and refreshes the list. Tapping a match whose status is 90, in a season
 * with detail statistics, stores a MatchDetailData in GlobalState and starts MatchDetailActivity.
 * fillListView re-queries only when the season flag is set or the matchday changed. Ad-banner
 * callbacks only log whether loading succeeded.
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
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.app.SherlockListFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;

import de.madvertise.android.sdk.MadvertiseView;

import java.util.ArrayList;
import java.util.HashMap;

public class MatchdayFragment extends SherlockFragmentActivity  {   

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored fragment already sits in android.R.id.content after recreation, so a new one
        // is added only when none is found.
        if (getSupportFragmentManager().findFragmentById(android.R.id.content) == null) {
            MatchdayArrayListFragment list = new MatchdayArrayListFragment();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commit();
        }		
	}

	
    public static class MatchdayArrayListFragment extends SherlockListFragment implements View.OnClickListener,
    																					  MadvertiseView.MadvertiseViewCallbackListener {
    	GlobalState _globalState = null;
    	boolean isInit = false;
    	int _season = 0;
    	/**
    	 * Starts at -1 so the first fillListView sees a difference from any positive matchday and
    	 * queries.
    	 */
    	int _lastSelectedMatchday = -1;
    	int _matchday = 1;
    	String _sMatchday = null;	
        View _headerView = null;
        ArrayList<HashMap<String, String>> _matchesList = null;
        SimpleAdapter _mySimpleAdapter = null;
        private MadvertiseView mMadView;
    	DataBaseHelper _databaseReference;
    	ChronikHelper _chronikHelper;
    	
    	public interface OnRefreshListener {
    		public abstract void onRefresh();
    	}
      
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.listview_matchday, null);
            _databaseReference = DataBaseHelper.getInstance(getActivity());
            _chronikHelper = ChronikHelper.getInstance();
	        _globalState =  (GlobalState) getActivity().getApplication();
            // The season is read once here; selectMatches and the submenu use this cached value.
            _season = _globalState.getSelectedSeason();
    		_sMatchday = _globalState.getSelectedMatchday();
    		
	        // retrieve the ad banner
    		mMadView = (MadvertiseView) view.findViewById(R.id.madad_matchday);
    		mMadView.setMadvertiseViewCallbackListener(this);
    		
    		return view;
        }

        @Override
        public void onCreateOptionsMenu (Menu menu, MenuInflater inflater) 
        {
        	// Item ids equal the matchday numbers, so onOptionsItemSelected can store the id
        	// directly; a season whose last matchday is 3 gets items with ids 1, 2 and 3.
        	SubMenu subMenu1 = menu.addSubMenu(getResources().getText(R.string.loc_matchday));
    		for (int i = 1; i <= _chronikHelper.getLastMatchdayOfSeason(_season); i++)
    		{
    			String title = getResources().getText(R.string.loc_matchday) + " " + i;
    			subMenu1.add(0,i,0,title);
    		}
            
    		MenuItem subMenu1Item = subMenu1.getItem();
            subMenu1Item.setIcon(R.drawable.abs__ic_menu_moreoverflow_normal_holo_dark);
            subMenu1Item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS|MenuItem.SHOW_AS_ACTION_WITH_TEXT);
            super.onCreateOptionsMenu(menu, inflater);
        }
        
        
        @Override
    	public boolean onOptionsItemSelected(MenuItem item) 
    	{
    		// The new selection then differs from _lastSelectedMatchday, so fillListView queries
    		// again.
    		int itemID = item.getItemId();
    		// submenu item ids are the matchday numbers
    		if (itemID > 0)
    		{
    			_globalState.setSelectedMatchdayAsInt(itemID);
            
            	fillListView();
    		}
    		return (super.onOptionsItemSelected(item));
    	}


        
        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Without this the fragment's onCreateOptionsMenu would not be called and the matchday
            // submenu would not appear.
            setHasOptionsMenu(true);
                        
            // The adapter is cleared before addHeaderView because older ListView versions require
            // headers to be added before an adapter is set; fillListView sets the adapter
            // afterwards.
            setListAdapter(null);
            ListView lv = getListView();
            LayoutInflater inflater = getActivity().getLayoutInflater();
    		                
            _headerView = inflater.inflate(R.layout.list_header_matchday, (ViewGroup) getActivity().findViewById(R.id.header_matchday_layout_root));
            // The header is not selectable but still occupies position 0, which is why
            // onListItemClick subtracts one.
            lv.addHeaderView(_headerView, null, false);
            
            fillListView();
        }

        private void setListViewHeader() {
            TextView tv = (TextView)_headerView.findViewById(R.id.tv_matchday_header_matchday);
            // Matchday 5 gives "5. " followed by the localized matchday word.
            String text = Integer.toString(_globalState.getSelectedMatchdayAsInt()) + ". " + getResources().getText(R.string.loc_matchday);
            tv.setText(text);
		}

		/**
		 * Queries again only when the season changed or the matchday differs from the one last
		 * shown; otherwise _matchesList is reused. On a season change the matchday resets to the
		 * season's first, and the flag is cleared so the next call does not reset it again.
		 */
		private void fillListView (){
        	setListAdapter(null);
        	int[] teamImages = { R.drawable.pauli, R.drawable.tebe };
        	
        	if (_globalState.isSeasonChanged())
        	{
        		_globalState.setSelectedMatchdayAsInt(ChronikHelper.getInstance().getFirstMatchdayOfSeason(_globalState.getSelectedSeason()));
        		_matchesList = selectMatches();
        		_globalState.setSeasonChangedFlag(false);
        	}
        	else
        	{
        		if (_lastSelectedMatchday != _globalState.getSelectedMatchdayAsInt())
        		{ 	
        			_matchesList = selectMatches();
        		}
        	}
        	
        	// No row map holds "empty", so SimpleAdapter sets those two text views to empty text.
        	_mySimpleAdapter = new SimpleAdapter(getActivity(), _matchesList, R.layout.row_matchday,
    				new String[] { "imageATeam", "imageHTeam", "hteam",  "empty" ,"hteam_result", "ateam", "empty", "ateam_result" },
    				new int[] {R.id.iv_md_ateam, R.id.iv_md_hteam, R.id.tv_md_hteam, R.id.tv_md_empty_hteam, R.id.tv_md_result_hteam,
                                R.id.tv_md_ateam, R.id.tv_md_empty_ateam, R.id.tv_md_result_ateam});
        	
        	setListAdapter(_mySimpleAdapter);
            setListViewHeader();
            
            isInit = true;
            // Recorded after display so the next call re-queries only for a different matchday.
            _lastSelectedMatchday = _globalState.getSelectedMatchdayAsInt();
        }

    	
		@Override
		public void onListItemClick(ListView l, View v, int position, long id) {
			Log.i("FragmentList", "Item clicked: " + id);
			int season = _globalState.getSelectedSeason();
			// Seasons without detail statistics only show a toast, and no match is opened.
			boolean hasStatistics = ChronikHelper.getInstance().hasDetailStatisticsForSeason(season);
            if (!hasStatistics)
			{
            	Toast.makeText(getActivity(), getResources().getText(R.string.loc_no_stats_available).toString(), Toast.LENGTH_LONG).show();
			}
            else
            { 	
            	// position 0 is the list header
				HashMap<String, String> t = _matchesList.get(position - 1);
				// Integer.parseInt throws if the status is missing or not numeric; rows whose
				// status is not 90 are ignored.
				String matchStatus = t.get("matchstatus");
				int nMatchStatus = Integer.parseInt(matchStatus);
				if (nMatchStatus == 90)
				{	
					String linkid = t.get("linkid");
					String hometeam = t.get("hteam");
					String awayteam = t.get("ateam");
					String hometeamscore = t.get("hteam_result");
					String awayteamscore = t.get("ateam_result");
			    	// The MatchDetailData placed in GlobalState is what CountingFragment reads
			    	// through getMatchDetailData in onActivityCreated.
			    	MatchDetailData tDetailData = new MatchDetailData(); 
			    	tDetailData.setMatchDetailData(linkid, hometeam, awayteam, hometeamscore, awayteamscore);
			    	_globalState.setMatchDetailData(tDetailData);
			    	
			    	Intent intent = new Intent();
			  		intent.setClass(getActivity(), MatchDetailActivity.class);
			  		intent.putExtra("index", linkid);
		    		startActivity(intent);
		    		_mySimpleAdapter.notifyDataSetInvalidated();
				}	
            }
		}
			 
    
        /**
         * The id value is the season number followed directly by the matchday string, e.g. season
         * 7 and matchday "3" give '73'.
         */
        public ArrayList<HashMap<String, String>> selectMatches(){
      		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
      		try
	      	{
      			_databaseReference.openDataBase();
				String sql =   
						"SELECT lov_hteams.TeamName As HTeam, lov_ateams.TeamName As ATeam, Result, LinkID As Link, MatchStatus, historic_matches.matchtime " +
		        		"FROM historic_matches " +
		        		"LEFT Join lov_teams As lov_hteams ON (lov_hteams.TeamID = historic_matches.HTeamID) "+
		        		"LEFT Join lov_teams As lov_ateams ON (lov_ateams.TeamID = historic_matches.ATeamID) " +
		        		"WHERE id = '" + Integer.toString(_season) + _globalState.getSelectedMatchday() + "'";   
			
      			System.out.println(sql);
      			Cursor c = _databaseReference.executeQuery(sql);
      			if (c != null)
      			{
      				if (c.moveToFirst())
      				{
      					while (!c.isAfterLast())
      					{
      						String sHTeam = c.getString(c.getColumnIndex("HTeam"));
      						String sATeam = c.getString(c.getColumnIndex("ATeam"));
      						String sResult = c.getString(c.getColumnIndex("Result"));
      						String sLink = c.getString(c.getColumnIndex("Link"));
      						String sMatchStatus = c.getString(c.getColumnIndex("MatchStatus"));
      						// Only the first space-separated token of Result is split at ':'; "2:1
      						// (1:0)" gives home "2" and away "1". A null Result or a token without
      						// ':' throws.
      						String firstHalfResult = sResult.split(" ")[0];
      						
      						String[] splitResultFinished = firstHalfResult.split(":");
      						
      						String homeResult = splitResultFinished[0];
      						String awayResult = splitResultFinished[1];
      						
      						System.out.println(sHTeam);
      						HashMap<String, String> map = new HashMap<String, String>();
      						map.put("hteam_result", homeResult);
      						map.put("ateam_result", awayResult);
      						map.put("hteam", sHTeam);
      						map.put("ateam", sATeam);
      						map.put("result", sResult);
      						map.put("linkid", sLink);
      						map.put("matchstatus",sMatchStatus);
      						
      						// Team names map to drawable names through ImageName; an unknown name
      						// resolves to id 0.
      						String imageName = ImageName.TeamName2ImageName(sHTeam);
      						map.put("imageHTeam", Integer.toString(getResources().getIdentifier(imageName, "drawable", getActivity().getPackageName())));
      						imageName = ImageName.TeamName2ImageName(sATeam);
      						map.put("imageATeam", Integer.toString(getResources().getIdentifier(imageName, "drawable", getActivity().getPackageName())));
  							
      						mylist.add(map);
      						c.moveToNext();
      					}		
      				}
      				// The cursor is closed only when executeQuery returned one; a null cursor
      				// yields an empty list.
      				c.close();
      			}
      			return mylist;
	      	}
	      	catch(SQLException sqle)
	      	{
	      		throw sqle;
	      	}
      	}

		@Override
		public void onClick(View v) {
			
		}
      
		
    	// MadvertiseViewCallbackListener:
    	@Override
    	public void onLoaded(boolean succeed, MadvertiseView madView) {
    	    // Only the load outcome is logged; the other banner callbacks below do nothing.
    	    if (succeed) {
    	    	// Ad was loaded successfully 
    	        Log.d("YOUR_LOG_TAG", "Ad successfully loaded");
    	    } else {
    	    	// Ad could not be loaded
    	        Log.w("YOUR_LOG_TAG", "Ad could not be loaded");
    	    }
    	}
    	@Override
    	public void onError(Exception exception) {
    	}
    	@Override
    	public void onIllegalHttpStatusCode(int statusCode, String message) {
    	}
    	@Override
    	public void onAdClicked() {
    	}

    	@Override
    	public void onApplicationPause() {
    	}


    	@Override
    	public void onApplicationResume() {
    	}
    }
}
