/*
 * Shows one selected match in detail inside a fragment that the activity can push onto a back
 * stack. The activity adds a CountingFragment at level 1 on first creation and keeps the level
 * counter across recreation. CountingFragment gets the selected match from the application's
 * GlobalState in onCreateView. In onActivityCreated it queries the database for the match, fills
 * the header with team names, scores and crests, and builds the list rows. Call order matters:
 * _globalState must be set before onActivityCreated, and _list must be filled before
 * generateHashMapForList reads its first entry. The finished row list is also written back to
 * GlobalState.
 */
package at.pribefen.gerblchronik;

import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.app.SherlockFragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class MatchHighlightsFragment extends SherlockFragmentActivity {
    /**
     * Level given to the newest CountingFragment; it is saved under "level" so a recreated
     * activity keeps counting from where it was.
     */
    int mStackLevel = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	   setContentView(R.layout.fragment_stack);

       // After recreation the fragment manager restores the fragment that was already shown, so
       // only the counter is read back here; adding again would put a second fragment in the
       // container.
       if (savedInstanceState == null) {
           // Do first time initialization -- add initial fragment.
           Fragment newFragment = CountingFragment.newInstance(mStackLevel);
           FragmentTransaction ft = getSupportFragmentManager()
																	.beginTransaction();
           ft.add(R.id.simple_fragment, newFragment).commit();
       } else {
           mStackLevel = savedInstanceState.getInt("level");
       }
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("level", mStackLevel);
	}
	
	/**
	 * Raises the level and replaces the container's fragment; the replace is added to the back
	 * stack, so Back returns to the previous level's fragment, e.g. from level 2 back to level 1.
	 */
	void addFragmentToStack() {
        mStackLevel++;
        // Instantiate a new fragment.
        Fragment newFragment = CountingFragment.newInstance(mStackLevel);
        // Add the fragment to the activity, pushing this transaction
        // on to the back stack.
        FragmentTransaction ft = getSupportFragmentManager()
																.beginTransaction();
        ft.replace(R.id.simple_fragment, newFragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.addToBackStack(null);
        ft.commit();
    }
	

    /**
     * Its fields are filled in lifecycle order: mNum in onCreate, _globalState in onCreateView,
     * and the rest in onActivityCreated.
     */
    public static class CountingFragment extends SherlockFragment implements AdapterView.OnItemClickListener{
        int mNum;
        MatchDetailData _matchDetailData = null;
        GlobalState _globalState;
        DataBaseHelper _databaseReference;
        /**
         * Rows from selectMatchDetails: a single row for a goalless match, otherwise one row per
         * goal-chronology entry, each repeating the shared match columns.
         */
        ArrayList<HashMap<String, String>> _list = null;
        ArrayList<HashMap<String, String>> _generatedList = null;
        
        /**
         * Create a new instance of CountingFragment, providing "num"
         * as an argument.
         */
        static CountingFragment newInstance(int num) {
        	CountingFragment f = new CountingFragment();
            // Supply num input as an argument.
            Bundle args = new Bundle();
            args.putInt("num", num);
            f.setArguments(args);
            return f;
        }
        

        /**
         * When creating, retrieve this instance's number from its arguments.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Falls back to 1 without arguments, the same value the activity uses for its first
            // fragment.
            mNum = getArguments() != null ? getArguments().getInt("num") : 1;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // attachToRoot is false because the fragment manager attaches the returned view to the
            // container itself.
            View v = inflater.inflate(R.layout.fragment_match_highlights, container, false);
            
            //set Global State
            _globalState =  (GlobalState) getActivity().getApplication();
            
            return v;
        }

    	@Override
    	public void onActivityCreated(Bundle savedInstanceState) {
    		// getView is usable here because onCreateView has returned; the database read must
    		// come before fillListView, which indexes _list.
    		_matchDetailData = _globalState.getMatchDetailData();
            
    		_databaseReference = DataBaseHelper.getInstance(getActivity());
    		_list = selectMatchDetails(); 
    		setMatchDetails();
    		fillListView();
    		super.onActivityCreated(savedInstanceState);
    	}
    	
    	/**
    	 * Header values come from MatchDetailData, not from the query. Each team name is mapped to
    	 * a drawable name by ImageName and resolved with getIdentifier, which returns 0 when no
    	 * drawable of that name exists.
    	 */
    	private void setMatchDetails(){
    		View v = getView();
    		TextView tvHTeam = (TextView) v.findViewById(R.id.TV_MH_HTEAM);
    	    TextView tvHTeamScore = (TextView) v.findViewById(R.id.TV_MH_HTEAM_SCORE);
    	    TextView tvATeam = (TextView) v.findViewById(R.id.TV_MH_ATEAM);
    	    TextView tvATeamScore = (TextView) v.findViewById(R.id.TV_MH_ATEAM_SCORE);
    	    
    	    ImageView ivHTeam = (ImageView) v.findViewById(R.id.IV_MH_HTEAM);
    	    ImageView ivATeam = (ImageView) v.findViewById(R.id.IV_MH_ATEAM);
    	    String imageNameHTeam = ImageName.TeamName2ImageName(_matchDetailData.getHomeTeam());
    	    String imageNameATeam = ImageName.TeamName2ImageName(_matchDetailData.getAwayTeam());
    	    
    	    int resID = getResources().getIdentifier(imageNameHTeam, "drawable", getActivity().getPackageName());
    	    ivHTeam.setImageResource(resID);	
    	    resID = getResources().getIdentifier(imageNameATeam, "drawable", getActivity().getPackageName());
    	    ivATeam.setImageResource(resID);
    	   
    	    tvHTeam.setText(_matchDetailData.getHomeTeam());
    	    tvHTeamScore.setText(_matchDetailData.getHomeTeamScore());
    	    tvATeam.setText(_matchDetailData.getAwayTeam());
    	    tvATeamScore.setText(_matchDetailData.getAwayTeamScore());
    	}
    	
    	private void fillListView(){
    		ListView list = (ListView) getActivity().findViewById(R.id.LV_MH);
    		ArrayList<HashMap<String, String>> mylist = generateHashMapForList();
    		
    		// The same list object handed to the adapter is stored in GlobalState, so other code
    		// reading it sees these rows.
    		_globalState.setMatchHighlightsList(mylist);

    		// SimpleAdapter treats an "image" string that parses as an integer as a drawable
    		// resource id, which is why ids are stored as strings.
    		SimpleAdapter mySimpleAdapter = new SimpleAdapter(getActivity(), mylist, 
												    	R.layout.row_match_highlights,
												    	new String[] { "image","text" },
												    	new int[] { R.id.CELL_MH_ICON, R.id.CELL_MH_TEXT });
    								
    		list.setAdapter(mySimpleAdapter);
    		list.setOnItemClickListener(this);
    	}
    	
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
		}
		
    	/**
    	 * The score strings from MatchDetailData choose the query; Integer.parseInt throws
    	 * NumberFormatException if either score is not numeric.
    	 */
    	public ArrayList<HashMap<String, String>> selectMatchDetails(){
    		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
    		try
  	      	{
    			String linkid = _matchDetailData.getLinkId();
    			_databaseReference.openDataBase();
    			boolean isNoGoalsMatch = false;
    			String sql = "";
    			int awayTeamScore = Integer.parseInt(_matchDetailData.getAwayTeamScore());
    			int homeTeamScore = Integer.parseInt(_matchDetailData.getHomeTeamScore());
    			// a goalless match has no goal chronology, so only the match report is read
    			if (awayTeamScore == 0 && homeTeamScore == 0)
    				{
    					// Lookup tables are LEFT JOINed, so a missing referee, stadium or trainer
    					// gives a null name instead of dropping the report row.
    					sql = 	"SELECT lov_HTeam.TeamName As HTeam, lov_ATeam.TeamName As ATeam, HResult, EResult," +
    							"Visitors,lov_Referees.RefereeName As Referee, lov_stadions.StadionName As Stadion, " +
    							"lov_HTrainer.TrainerName As HTrainer, lov_ATrainer.TrainerName AS ATrainer   " +
    							"FROM historic_matchreports " +
    							"LEFT JOIN lov_teams As lov_HTeam ON (lov_HTeam.TeamID = historic_matchreports.HTeamID) " +
    							"LEFT JOIN lov_teams As lov_ATeam ON (lov_ATeam.TeamID = historic_matchreports.ATeamID) " +
    							"LEFT JOIN lov_referees  ON (lov_referees.RefereeID = historic_matchreports.RefereeID) " +
    							"LEFT JOIN lov_stadions ON (lov_stadions.StadionID = historic_matchreports.StadionID) " +
    							"LEFT JOIN lov_trainers AS lov_HTrainer ON (lov_HTrainer.TrainerID = historic_matchreports.HTrainerID) " +
    							"LEFT JOIN lov_trainers AS lov_ATrainer ON (lov_ATrainer.TrainerID = historic_matchreports.ATrainerID) " +	
    							"WHERE LinkID = '" + linkid + "'";
    					isNoGoalsMatch = true;	
    				}
    			else
    				{
    				// The report and chronology tables are combined and both filtered on the same
    				// LinkID, so each chronology entry gives one row carrying the report columns.
    				// For example, a 2:1 match with three chronology entries returns three rows.
    				sql =   "SELECT lov_stadions.StadionName As Stadion,HResult,EResult, lov_referees.RefereeName As Referee, " +
    						" HT.TrainerName As HTrainer, AT.TrainerName As ATrainer, Visitors,lov_HTeam.TeamName As HTeam, " +
    						"lov_ATeam.TeamName As ATeam,Minute,historic_goalchronology.Result, lov_players.Name As Scorer," +
    						"historic_matchreports.HResult,historic_matchreports.EResult " +
    						"FROM historic_matchreports, historic_goalchronology " +
		    				"LEFT JOIN lov_stadions ON (lov_stadions.StadionID = historic_matchreports.StadionID) " + 
		    				"LEFT JOIN lov_referees ON (lov_referees.RefereeID = historic_matchreports.RefereeID) " + 
		    				"LEFT JOIN lov_trainers As HT ON (HT.TrainerID = historic_matchreports.HTrainerID) "+
		    				"LEFT JOIN lov_trainers As AT ON (AT.TrainerID = historic_matchreports.ATrainerID) "+
		    				"LEFT JOIN lov_teams As lov_HTeam ON (lov_HTeam.TeamID = historic_matchreports.HTeamID) "+
		    				"LEFT JOIN lov_teams As lov_ATeam ON (lov_ATeam.TeamID = historic_matchreports.ATeamID) " +
		    				"LEFT JOIN lov_players ON (lov_players.PlayerID = historic_goalchronology.Scorer)" +		    			
    	    				"WHERE  historic_goalchronology.LinkID = '" + linkid + "' AND historic_matchreports.LinkID = '" + linkid + "'";
    				}
    			System.out.println(sql);
    			// If executeQuery returns null, the empty list is returned. An empty result gives
    			// the same outcome, and generateHashMapForList's _list.get(0) then throws
    			// IndexOutOfBoundsException.
    			Cursor c = _databaseReference.executeQuery(sql);
    			if (c != null)
    			{
    				if (c.moveToFirst())
    				{
    					while (!c.isAfterLast())
    					{
    						String sHTeam = c.getString(c.getColumnIndex("HTeam"));
    						String sATeam = c.getString(c.getColumnIndex("ATeam"));
    						String sEResult = c.getString(c.getColumnIndex("EResult"));
    						String sScoreHT = c.getString(c.getColumnIndex("HResult"));
    						String sVisitors = c.getString(c.getColumnIndex("Visitors"));
    						String sHTrainer = c.getString(c.getColumnIndex("HTrainer"));
    						String sATrainer = c.getString(c.getColumnIndex("ATrainer"));
    						String sStadium = c.getString(c.getColumnIndex("Stadion"));
    						String sReferee = c.getString(c.getColumnIndex("Referee"));
    						
    						HashMap<String, String> map = new HashMap<String, String>();
    						
    						map.put("stadium", sStadium);
    						map.put("result", sEResult);
    						map.put("hresult", sScoreHT);
    						map.put("referee", sReferee);
    						map.put("hteam", sHTeam);
    						map.put("ateam", sATeam);
    						map.put("visitors", sVisitors);
    						map.put("htrainer", sHTrainer);
    						map.put("atrainer", sATrainer);
    						
    						// Scorer and Result are selected only by the goal query; in the
    						// goalless query getColumnIndex would return -1 for them.
    						if (isNoGoalsMatch == false)
    						{
    							String sScorer = c.getString(c.getColumnIndex("Scorer"));
    							map.put("scorer", sScorer);
    							String sScore = c.getString(c.getColumnIndex("Result"));
    							map.put("score", sScore);
    						}
    						
    						// Every row gets the id of the drawable named "tebe";
    						// generateHashMapForList builds its own image ids and does not read
    						// this key.
    						map.put("image", Integer.toString(getResources().getIdentifier("tebe", "drawable", getActivity().getPackageName())));
    						 
    						mylist.add(map);
    						c.moveToNext();
    					}
    				}		
    			c.close();
    			}
    			return mylist;
  	      	}
  	      	catch(SQLException sqle)
  	      	{
  	      		throw sqle;
  	      	}
    	}		
    	
		/**
		 * Builds four fixed rows from _list's first entry (stadium with visitors, referee, home
		 * trainer, away trainer), then one row per _list entry for goals. A goalless match yields
		 * 4 rows; three goal rows in _list yield 7.
		 */
		private ArrayList<HashMap<String, String>> generateHashMapForList (){
    		String stadium, visitors, referee, hTrainer, aTrainer;
    		int resID2;
    		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
    		// prepare stadium
    		HashMap<String, String> mapStadium = new HashMap<String, String>();	
    		stadium = _list.get(0).get("stadium");
    		visitors = _list.get(0).get("visitors");
    		resID2 = getResources().getIdentifier("icon_visitors", "drawable", getActivity().getPackageName());
    		
    		// String concatenation turns a null stadium or visitor count into the text "null".
    		String stadiumAndVisitors = stadium + ", " + visitors;
    		mapStadium.put("image", Integer.toString(resID2));
    		mapStadium.put("text", stadiumAndVisitors);
    		list.add(mapStadium);
    		// prepare referee
    		HashMap<String, String> mapReferee = new HashMap<String, String>();	
    		referee = _list.get(0).get("referee");
    		mapReferee.put("image", Integer.toString(getResources().getIdentifier("icon_referee", "drawable", getActivity().getPackageName())));
    		mapReferee.put("text", referee);
    		list.add(mapReferee);
    		// prepare home trainer
    		HashMap<String, String> mapHTrainer = new HashMap<String, String>();	
    		hTrainer = _list.get(0).get("htrainer");
    		// The trainer rows show team crests, using team names from the query rather than from
    		// MatchDetailData.
    		String imageNameHTrainer = ImageName.TeamName2ImageName(_list.get(0).get("hteam"));
    		mapHTrainer.put("image", Integer.toString(getResources().getIdentifier(imageNameHTrainer, "drawable", getActivity().getPackageName())));
    		mapHTrainer.put("text", hTrainer);
    		list.add(mapHTrainer);
    		// prepare away trainer
    		HashMap<String, String> mapATrainer = new HashMap<String, String>();	
    		aTrainer = _list.get(0).get("atrainer");
    		String imageNameATrainer = ImageName.TeamName2ImageName(_list.get(0).get("ateam"));
    		mapATrainer.put("image", Integer.toString(getResources().getIdentifier(imageNameATrainer, "drawable", getActivity().getPackageName())));
    		mapATrainer.put("text", aTrainer);
    		list.add(mapATrainer);
    		
    		// This must repeat selectMatchDetails' goalless test. If the two disagreed, goalless
    		// rows would lack "scorer" and "score", and each goal row would read "null null".
    		int awayTeamScore = Integer.parseInt(_matchDetailData.getAwayTeamScore());
    		int homeTeamScore = Integer.parseInt(_matchDetailData.getHomeTeamScore());
    		if (awayTeamScore == 0 && homeTeamScore == 0)
			{
    			return list;
			}
    		else
    		{
    			// one row per goal
    			for (int i = 0; i < _list.size(); i++)
    			{
    	    		HashMap<String, String> tMap = new HashMap<String, String>();	
    	    		
    	    		String scorer = _list.get(i).get("scorer");
    				String score = _list.get(i).get("score");
    				// Text is the chronology result followed by the scorer's name, separated by
    				// one space.
    				String text2 = score + " " + scorer;
    	    		tMap.put("image", Integer.toString(getResources().getIdentifier("icon_ball", "drawable", getActivity().getPackageName())));
    				tMap.put("text", text2);
    
    	    		list.add(tMap);
    			}
    	    		return list;
    		}	
    	}

	}
}
