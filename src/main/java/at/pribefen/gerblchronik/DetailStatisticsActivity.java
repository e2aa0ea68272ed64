/*
 * Shows one of nine football statistics tables as a list. The table is picked by the integer
 * "mode" extra of the launching intent and, for the per-season modes, by the season held in
 * GlobalState. onCreate first reads the season's teams, then sets the title, adds a header for the
 * mode and fills the list. fillListView sends each mode to one select method, which runs a SQL
 * query through DataBaseHelper and turns each cursor row into a string map for a SimpleAdapter. In
 * the card and minute modes a team submenu changes _currentTeamID and refills the list; in the
 * three scorer modes tapping a row opens PlayerDetailActivity.
 */
package at.pribefen.gerblchronik;

import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

import de.madvertise.android.sdk.MadvertiseView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * The activity is its own list click listener and its own ad view callback listener; onCreate
 * registers it for both.
 */
public class DetailStatisticsActivity extends SherlockActivity implements AdapterView.OnItemClickListener, MadvertiseView.MadvertiseViewCallbackListener  
{
	// Modes for this activity
	public static final int MODE_TOPSCORERS					= 1;
	public static final int MODE_VISITORS					= 2;
	public static final int	MODE_REFEREES					= 3;
	public static final int MODE_MINUTES_ON_THE_FIELD		= 4;
	public static final int MODE_CARDS						= 5;
	/**
	 * Modes 6 to 9 span all seasons: their queries have no season filter and their titles carry no
	 * season. Modes 1 to 5 filter by _season, and modes 4 and 5 also filter by _currentTeamID.
	 */
	public static final int MODE_ALL_CHAMPIONS				= 6;
	public static final int MODE_ALL_TIME_TABLE				= 7;
	public static final int MODE_SCORERS_PER_YEAR			= 8;
	public static final int MODE_ALL_TIME_SCORERS			= 9;
	
	/**
	 * Adapter of the latest fill; onItemClick reads its rows by adapter position.
	 */
	SimpleAdapter 		mySimpleAdapter;
	DataBaseHelper		_databaseReference			= null;
	/**
	 * Set once from the intent extra in onCreate and not changed afterwards; every switch and
	 * if-chain in this class branches on it.
	 */
	int					_mode 						= -1;
	/**
	 * Start year of the selected season. Per-season queries compare it, as quoted text, with the
	 * Id or Season column, and titles show it as start/start+1.
	 */
	int					_season						= 0;
	/**
	 * Name of the team shown in the card and minute headers; it changes together with
	 * _currentTeamID.
	 */
	String				_currentTeam					= null;
	/**
	 * Team filter for the card and minute queries. selectTeamsOfSeason sets it first, and later a
	 * pick from the team submenu sets it.
	 */
	int					_currentTeamID				= 0;
	/**
	 * Header inflated once by initListViewHeader; updateHeaderListView rewrites its team label in
	 * place.
	 */
	View 				_headerListView 			= null;
	/**
	 * Rows of the latest fill. After each fill, fillListView checks their count to choose between
	 * the list and the no-data label.
	 */
	ArrayList<HashMap<String, String>> databaseResultAsList = null;
	/**
	 * Teams of the season in table position order, each a map with "team", "teamID" and "badgs"
	 * keys; onCreateOptionsMenu builds the team submenu from them.
	 */
	ArrayList<HashMap<String,String>> _teamList		= new ArrayList<HashMap<String,String>>();
	
	private GoogleAnalytics mGaInstance; /**> The global google analytics instance.*/
	/**
	 * Two trackers built from two tracking IDs; every screen view and event in this class is sent
	 * to both.
	 */
	private Tracker mGaTrackerE2;
	private Tracker mGaTrackerBS;
	
    private MadvertiseView mMadView;  					/* Madvertise view objects*/

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_statistics);
		
	  //Google Analytics
        mGaInstance = GoogleAnalytics.getInstance(this);	// Set up a GoogleAnalyticsInstance.
        mGaTrackerE2 = mGaInstance.getTracker(ChronikHelper.getInstance().getE2GATrackingID());
        mGaTrackerBS = mGaInstance.getTracker(ChronikHelper.getInstance().getPribefenGATrackingID());
        
        
		// read mode from bundle parameter
		_mode = getIntent().getExtras().getInt("mode");

		// The season is read only here, so it stays fixed for the lifetime of this activity
		// instance.
		GlobalState gs = (GlobalState) getApplication();
        _season					= gs.getSelectedSeason();
        // Besides returning the teams, this sets _currentTeam and _currentTeamID to the top-ranked
        // team. The header and the per-team queries read both, so it has to run before
        // initListViewHeader and fillListView. It runs in every mode and needs at least one
        // historic_table row for the season.
        _teamList				= selectTeamsOfSeason();
		
		// initListViewHeader must come before fillListView. The header is added with
		// addHeaderView, and on older Android releases that call fails once an adapter is set.
		initActionBar();
		initListViewHeader();
		
		// Init listview
		ListView list     = (ListView) findViewById(R.id.LV_DETAIL_STATISTICS);
		// The first fill also sends the first show_view event for the mode.
		fillListView();
		list.setOnItemClickListener(this);
		
      // The ad callbacks at the end of the class are registered here; they have empty bodies.
      mMadView = (MadvertiseView) findViewById(R.id.madad_statistics);
      mMadView.setMadvertiseViewCallbackListener(this); 
	}

	
    /**
     * Sends a screen view to both trackers on every start, so returning from PlayerDetailActivity
     * counts as another view.
     */
    @Override
    protected void onStart() {
          super.onStart();
          
          //Google Analytics
  		mGaTrackerE2.sendView("DetailStatisticsActivity");
  		mGaTrackerBS.sendView("DetailStatisticsActivity");
     }
    
    /**
     * Adds nothing to the default stop handling.
     */
    @Override
    protected void onStop() {
    	  super.onStop();
     }
	
	/**
	 * Only the card and minute modes, which filter by team, get a menu: a submenu titled Team with
	 * one entry per team of the season. Each entry's item ID is the team's numeric ID, so
	 * onOptionsItemSelected can use the ID directly. Every mode returns true, so a menu is shown
	 * even when nothing was added.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
        if ((_mode == MODE_CARDS) || (_mode == MODE_MINUTES_ON_THE_FIELD)) 
        {
        	SubMenu subMenu1 = menu.addSubMenu("Team");
    		// Entries follow _teamList order, which is table position. Each teamID must parse as
    		// an int, and it must be positive for onOptionsItemSelected to treat the entry as a
    		// team.
    		for (int i=0; i!=_teamList.size(); i++)
    		{
    			String teamID		= _teamList.get(i).get("teamID");
    			subMenu1.add(0, Integer.parseInt(teamID), 0, _teamList.get(i).get("team"));
    		}

    		// getItem returns the submenu's own action bar entry. It is always shown, with the
    		// overflow icon and its text.
    		MenuItem subMenu1Item = subMenu1.getItem();
    		subMenu1Item.setIcon(R.drawable.abs__ic_menu_moreoverflow_normal_holo_dark);
    		subMenu1Item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    		return true;
        }
        return true;
    }
	
	/**
	 * Only the three scorer modes react to taps; their row maps carry the playerid, name, nation
	 * and flag keys read below.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int itemIndex,long rowId) 
	{
		if ((_mode == MODE_TOPSCORERS) || (_mode == MODE_SCORERS_PER_YEAR) || (_mode == MODE_ALL_TIME_SCORERS))
		{
			// The header counts as position 0 in the ListView, while the adapter's rows start at
			// 0. So tapping the first data row gives itemIndex 1 and reads adapter item 0. The
			// header is added as not selectable, so its own taps do not arrive here.
			int position = itemIndex - 1;
			HashMap<String, String> map = (HashMap<String, String>) mySimpleAdapter.getItem(position);
			// Read data from clicked item
			String name 			= map.get("name");
			// A row without a matching lov_players entry from the LEFT JOIN has no ID and opens
			// nothing.
			if (map.get("playerid") == null)
				return;
			int playerID			= Integer.parseInt(map.get("playerid"));
			String nation 			= map.get("nation");
			// flag holds the drawable ID that the select method resolved as a string; it is "0"
			// when no drawable matched the nation.
			int nationIcon			= Integer.parseInt(map.get("flag"));
			
			// Let player detail activity show player data (photo + profile)
		    Intent intent = new Intent();
		    intent.setClass(DetailStatisticsActivity.this, PlayerDetailActivity.class);
		    intent.putExtra("playerid" , playerID);
		    intent.putExtra("playername", name);
		    intent.putExtra("playernation", nation);
		    intent.putExtra("playernationicon", nationIcon);		
		    startActivity(intent);
		}
	}
	
	/**
	 * Any positive item ID is taken as a team picked from the submenu. The submenu entry itself is
	 * added through addSubMenu without an ID, so its ID is 0 and it skips the team switch.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
        int itemID =  item.getItemId();
        // Team entries are added with String titles from _teamList, so the cast holds for them.
        String itemText = (String) item.getTitle();
        if (itemID>0) 
		{
        	// The fields must change before the refill, because the card and minute queries read
        	// _currentTeamID and the header shows _currentTeam.
        	_currentTeam = itemText;
        	_currentTeamID = itemID;
        	updateHeaderListView();
        	fillListView();
		}    		
        // Every item is also passed to the superclass, including after a team switch.
        return super.onOptionsItemSelected(item);
    }
	/**
	 * Rebuilds the list for the current mode. Each branch runs its select method, binds map keys
	 * to row view IDs with a new SimpleAdapter and sends a show_view event. SimpleAdapter pairs
	 * the keys and IDs by index, up to the length of the ID array.
	 */
	public void fillListView()
	{
		ListView list     = (ListView) findViewById(R.id.LV_DETAIL_STATISTICS);
		// Made visible again because an earlier empty fill may have hidden it.
		list.setVisibility(View.VISIBLE);
		// Detaches the previous adapter before the branch for the mode sets a new one.
		list.setAdapter(null);
		
		
		_databaseReference = DataBaseHelper.getInstance(this); // Get instance of class DataBaseHelper 
		
		if (_mode == MODE_TOPSCORERS) 
		{
			databaseResultAsList = selectTopScorersFromDatabase();         
			
			// clubbadge and flag hold drawable IDs as strings, which SimpleAdapter loads into
			// image views; the other keys fill text views.
			mySimpleAdapter = new SimpleAdapter(this,
					databaseResultAsList,
					R.layout.row_top_scorer,
					new String[] { "pos", "clubbadge", "flag", "name","goals"},
					new int[] { R.id.CELL_TOPSCORER_POS,
								R.id.CELL_TOPSCORER_CLUBBADGE,
								R.id.CELL_TOPSCORER_NATIONFLAG,
								R.id.CELL_TOPSCORER_NAME,
								R.id.CELL_TOPSCORER_GOALS
					});	
			list.setAdapter(mySimpleAdapter);
			
			//Google Analytics
			mGaTrackerBS.sendEvent("ui_action", "show_view", "DetailStatisticsView - TopScorer", null);
			mGaTrackerE2.sendEvent("ui_action", "show_view", "DetailStatisticsView - TopScorer", null);
		}				
		else if (_mode == MODE_VISITORS)
		{
			databaseResultAsList = selectVisitorsFromDatabase();         
			
			mySimpleAdapter = new SimpleAdapter(this,
					databaseResultAsList,
					R.layout.row_visitors,
					new String[] { "pos", "clubbadge", "team", "visitors"},
					new int[] { R.id.CELL_VISITORS_POS,
								R.id.CELL_VISITORS_CLUBBADGE,
								R.id.CELL_VISITORS_NAME,
								R.id.CELL_VISITORS_VISITORS
					});	
			list.setAdapter(mySimpleAdapter);
			
			//Google Analytics
			mGaTrackerBS.sendEvent("ui_action", "show_view", "DetailStatisticsView - Visitors", null);
			mGaTrackerE2.sendEvent("ui_action", "show_view", "DetailStatisticsView - Visitors", null);
		}
		else if (_mode == MODE_REFEREES)
		{
			databaseResultAsList = selectRefereesFromDatabase();         
			
			mySimpleAdapter = new SimpleAdapter(this,
					databaseResultAsList,
					R.layout.row_referees,
					new String[] { "pos", "name","matches", "ycards","rcards"},
					new int[] { R.id.CELL_REFEREE_POS,
								R.id.CELL_REFEREE_NAME,
								R.id.CELL_REFEREE_MATCHES,
								R.id.CELL_REFEREE_YELLOW_CARDS,
								R.id.CELL_REFEREE_RED_CARDS
					});	
			list.setAdapter(mySimpleAdapter);
			
			//Google Analytics
			mGaTrackerBS.sendEvent("ui_action", "show_view", "DetailStatisticsView - Referees", null);
			mGaTrackerE2.sendEvent("ui_action", "show_view", "DetailStatisticsView - Referees", null);
		}
		else if (_mode == MODE_ALL_CHAMPIONS)
		{
			databaseResultAsList = selectAllChampionsFromDatabase();         
			
			mySimpleAdapter = new SimpleAdapter(this,
					databaseResultAsList,
					R.layout.row_all_champions,
					new String[] { "season", "clubbadge", "team"},
					new int[] { R.id.CELL_ALL_CHAMPIONS_SEASON,
								R.id.CELL_ALL_CHAMPIONS_CLUBBADGE,
								R.id.CELL_ALL_CHAMPIONS_TEAM
					});	
			list.setAdapter(mySimpleAdapter);
			
			//Google Analytics
			mGaTrackerBS.sendEvent("ui_action", "show_view", "DetailStatisticsView - AllChampions", null);
			mGaTrackerE2.sendEvent("ui_action", "show_view", "DetailStatisticsView - AllChampions", null);
		}
		else if (_mode == MODE_ALL_TIME_TABLE)
		{
			databaseResultAsList = selectAllTimeTableFromDatabase();         
			
			mySimpleAdapter = new SimpleAdapter(this,
					databaseResultAsList,
					R.layout.row_all_time_table,
					new String[] { "position", "clubbadge", "team","matches", "won","equal","lost","goaldiff","points"},
					new int[] { R.id.CELL_ATT_POS,
								R.id.CELL_ATT_CLUBBADGE,
								R.id.CELL_ATT_TEAMNAME,
								R.id.CELL_ATT_GP,
								R.id.CELL_ATT_WINS,
								R.id.CELL_ATT_TIE,
								R.id.CELL_ATT_LOST,
								R.id.CELL_ATT_GOALDIFF,
								R.id.CELL_ATT_POINTS
					});	
			list.setAdapter(mySimpleAdapter);
			
			//Google Analytics
			mGaTrackerBS.sendEvent("ui_action", "show_view", "DetailStatisticsView - AllTimeTable", null);
			mGaTrackerE2.sendEvent("ui_action", "show_view", "DetailStatisticsView - AllTimeTable", null);
		}
		else if (_mode == MODE_SCORERS_PER_YEAR)
		{
			databaseResultAsList = selectScorersPerYearFromDatabase();         
			
			mySimpleAdapter = new SimpleAdapter(this,
					databaseResultAsList,
					R.layout.row_top_scorers_per_year,
					new String[] { "season", "clubbadge", "flag","name","goals"},
					new int[] { R.id.CELL_TSPY_SEASON,
								R.id.CELL_TSPY_CLUBBADGE,
								R.id.CELL_TSPY_NATIONFLAG,
								R.id.CELL_TSPY_NAME,
								R.id.CELL_TSPY_GOALS
					});	
			list.setAdapter(mySimpleAdapter);
			
			//Google Analytics
			mGaTrackerBS.sendEvent("ui_action", "show_view", "DetailStatisticsView - ScorersPerYear", null);
			mGaTrackerE2.sendEvent("ui_action", "show_view", "DetailStatisticsView - ScorersPerYear", null);
		}
		else if (_mode == MODE_ALL_TIME_SCORERS)
		{
			databaseResultAsList = selectAllTimeScorersFromDatabase();         
			
			mySimpleAdapter = new SimpleAdapter(this,
					databaseResultAsList,
					R.layout.row_top_scorers_all_time,
					new String[] { "position", "flag", "name","matches","goals"},
					new int[] { R.id.CELL_TSAT_POS,
								R.id.CELL_TSAT_NATIONFLAG,
								R.id.CELL_TSAT_NAME,
								R.id.CELL_TSAT_MATCHES,
								R.id.CELL_TSAT_GOALS
					});	
			list.setAdapter(mySimpleAdapter);
			
			//Google Analytics
			mGaTrackerBS.sendEvent("ui_action", "show_view", "DetailStatisticsView - AllTimeScorers", null);
			mGaTrackerE2.sendEvent("ui_action", "show_view", "DetailStatisticsView - AllTimeScorers", null);
		}
		else if (_mode == MODE_CARDS)
		{
			// The card query reads _currentTeamID, so after a team pick this branch shows that
			// team's players.
			databaseResultAsList = selectCardStatisticsFromDatabase();         
			
			mySimpleAdapter = new SimpleAdapter(this,
					databaseResultAsList,
					R.layout.row_cards,
					new String[] { "position", "flag", "name","sumcards","ycards","rcards","yrcards"},
					new int[] { R.id.CELL_CARDS_POS,
								R.id.CELL_CARDS_FLAG,
								R.id.CELL_CARDS_NAME,
								R.id.CELL_CARDS_SUM,
								R.id.CELL_CARDS_YCARDS,
								R.id.CELL_CARDS_RCARDS,
								R.id.CELL_CARDS_YRCARDS
					});	
			list.setAdapter(mySimpleAdapter);
			
			//Google Analytics
			mGaTrackerBS.sendEvent("ui_action", "show_view", "DetailStatisticsView - Cards", null);
			mGaTrackerE2.sendEvent("ui_action", "show_view", "DetailStatisticsView - Cards", null);
		}
		else if (_mode == MODE_MINUTES_ON_THE_FIELD)
		{
			// Like the card branch, this query reads _currentTeamID.
			databaseResultAsList = selectMinuteStatisticsFromDatabase();         
			
			mySimpleAdapter = new SimpleAdapter(this,
					databaseResultAsList,
					R.layout.row_minutes_on_the_field,
					new String[] { "position", "flag", "name","minonfield","ycards","rcards","yrcards"},
					new int[] { R.id.CELL_MINUTES_POS,
								R.id.CELL_MINUTES_FLAG,
								R.id.CELL_MINUTES_NAME,
								R.id.CELL_MINUTES_MINUTES
					});	
			list.setAdapter(mySimpleAdapter);
			
			//Google Analytics
			mGaTrackerBS.sendEvent("ui_action", "show_view", "DetailStatisticsView - MinOnField", null);
			mGaTrackerE2.sendEvent("ui_action", "show_view", "DetailStatisticsView - MinOnField", null);
		}
		
		// If no data has been fetched from database show no data label in activity 
		TextView tv   = (TextView) findViewById(R.id.TV_DETAIL_STATISTICS_NO_DATA);
		// Checks the rows from whichever branch ran. An empty result hides the list together with
		// its header and shows the no-data label instead.
		if (databaseResultAsList.size()==0)
		{
			tv.setVisibility(View.VISIBLE);
			list.setVisibility(View.GONE);
		}
		else
		{	
			// The list is already visible from the reset at the top of the method.
			tv.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Reads the season's standings from historic_table, joined to lov_teams for team names, in
	 * Position order. Of each row it keeps only the team name, the team ID and a badge resource
	 * ID.
	 */
	public ArrayList<HashMap<String, String>> selectTeamsOfSeason()
	{
		ArrayList<HashMap<String, String>> mylist =  new ArrayList<HashMap<String, String>>();
		String sSql = null;

		_databaseReference = DataBaseHelper.getInstance(this);	// Get instance of class DataBaseHelper
		
		try 
		{
			// Each select method calls openDataBase before running its query.
			_databaseReference.openDataBase();
			sSql = "SELECT historic_table.TeamID, Position, lov_teams.TeamName As Team, Score, MatchDay, CWon, CEven, CLost, GoalsDiff, LinkID AS Link" +
				   " FROM historic_table" +
				   " LEFT JOIN lov_teams ON (lov_Teams.TeamID=historic_table.TeamID)" +
				   " WHERE Id = '" + Integer.toString(_season) + "' Order By Position";
			System.out.println(sSql);
			Cursor c = _databaseReference.executeQuery(sSql);
			if (c != null )
			{
				// moveToFirst is false for an empty result. The do-while body needs a current row,
				// so it runs only when at least one row exists; the loop ends once moveToNext
				// passes the last row.
				if  (c.moveToFirst()) 
				{
					do 
					{
						String sTeam 		= c.getString(c.getColumnIndex("Team"));
						String	sTeamID		= c.getString(c.getColumnIndex("TeamID"));
			
						HashMap<String, String> map = new HashMap<String, String>();
						
						map.put("team", sTeam);
						map.put("teamID", sTeamID);

						// Special handling for images
						map.put("badgs", Integer.toString(this.getResources().getIdentifier(sTeam.toLowerCase(), "drawable", this.getPackageName())));
						mylist.add(map);
						c.moveToNext();
					}
					while (c.isAfterLast() == false);
				}
				c.close();
			}				
		}     
		catch (SQLException sqle) 
		{
			// Rethrows unchanged; android.database.SQLException is unchecked, so callers need no
			// catch clause.
			throw sqle;   
		}
		// Index 0 is the first-placed team because the query orders by Position.
		_currentTeam = mylist.get(0).get("team");
		_currentTeamID = Integer.parseInt(mylist.get(0).get("teamID"));
		return mylist;
	}
	
	/**
	 * Loads the minutes played by each player of _currentTeamID in season _season. Rows are sorted
	 * by most minutes first, then by name on ties, and numbered by their place in that order.
	 */
	public ArrayList<HashMap<String, String>> selectMinuteStatisticsFromDatabase()
	{
		ArrayList<HashMap<String, String>> mylist =  new ArrayList<HashMap<String, String>>();
		String sSql = null;

		_databaseReference = DataBaseHelper.getInstance(this);	// Get instance of class DataBaseHelper
		
		try 
		{
			_databaseReference.openDataBase();
			sSql = "SELECT * FROM stat_minonfield WHERE Season = '" + Integer.toString(_season) + "' AND TeamID ="+Integer.toString(_currentTeamID)+" ORDER BY MinOnField DESC, Name ASC";
			System.out.println(sSql);
			Cursor c = _databaseReference.executeQuery(sSql);
			if (c != null )
			{
				// The rank counter gives row n the text "n." even when values tie; two players
				// with equal minutes in the fourth and fifth rows show as "4." and "5.".
				int i = 1;
				if  (c.moveToFirst()) 
				{
					do 
					{
						String sNation 		= c.getString(c.getColumnIndex("Nation"));
						String sName 		= c.getString(c.getColumnIndex("Name"));
						String sMinOnField	= c.getString(c.getColumnIndex("MinOnField"));
						
						HashMap<String, String> map = new HashMap<String, String>();
						
						map.put("position", Integer.toString(i)+".");
						map.put("nation", sNation);
						map.put("name", sName);
						map.put("minonfield", sMinOnField);
						
						// ImageName turns the nation into a drawable name, and getIdentifier
						// resolves it to an ID, 0 if no drawable has that name.
						String sNationImage = ImageName.NationName2ImageName(sNation);
						map.put("flag", Integer.toString(this.getResources().getIdentifier(sNationImage, "drawable", this.getPackageName())));

						mylist.add(map);
						i++;
						c.moveToNext();
					}
					while (c.isAfterLast() == false);
				}
				c.close();
			}				
		}     
		catch (SQLException sqle) 
		{
			throw sqle;   
		}
		return mylist;		
	}
	
	/**
	 * Same pattern as the minute query, but on stat_cardstat, sorted by SumCard descending and
	 * then by name. The Y, R and YR columns are stored under the ycards, rcards and yrcards keys.
	 */
	public ArrayList<HashMap<String, String>> selectCardStatisticsFromDatabase()
	{
		ArrayList<HashMap<String, String>> mylist =  new ArrayList<HashMap<String, String>>();
		String sSql = null;

		_databaseReference = DataBaseHelper.getInstance(this);	// Get instance of class DataBaseHelper
		
		try 
		{
			_databaseReference.openDataBase();
			sSql = "SELECT * FROM stat_cardstat WHERE Season = '" + Integer.toString(_season) + "'AND TeamID = " + Integer.toString(_currentTeamID)+" ORDER BY SumCard DESC, Name ASC";
			System.out.println(sSql);
			Cursor c = _databaseReference.executeQuery(sSql);
			if (c != null )
			{
				int i = 1;
				if  (c.moveToFirst()) 
				{
					do 
					{
						String sNation 		= c.getString(c.getColumnIndex("Nation"));
						String sName 		= c.getString(c.getColumnIndex("Name"));
						String sYCards		= c.getString(c.getColumnIndex("Y"));
						String sRCards		= c.getString(c.getColumnIndex("R"));
						String sYRCards		= c.getString(c.getColumnIndex("YR"));
						String sSumCard		= c.getString(c.getColumnIndex("SumCard"));
						
						HashMap<String, String> map = new HashMap<String, String>();
						
						map.put("position", Integer.toString(i)+".");
						map.put("sumcards", sSumCard);
						map.put("nation", sNation);
						map.put("name", sName);
						map.put("ycards", sYCards);
						map.put("rcards", sRCards);
						map.put("yrcards", sYRCards);
						String sNationImage = ImageName.NationName2ImageName(sNation);
						map.put("flag", Integer.toString(this.getResources().getIdentifier(sNationImage, "drawable", this.getPackageName())));

						mylist.add(map);
						i++;
						c.moveToNext();
					}
					while (c.isAfterLast() == false);
				}
				c.close();
			}				
		}     
		catch (SQLException sqle) 
		{
			throw sqle;   
		}
		return mylist;		
	}
	
	/**
	 * Reads the all-time scorer list. Its Name column holds a player ID, joined to lov_players for
	 * the player's name and nation. The shown position is SortOrder itself rather than a counter,
	 * so rows with equal SortOrder show the same position.
	 */
	public ArrayList<HashMap<String, String>> selectAllTimeScorersFromDatabase()
	{
		ArrayList<HashMap<String, String>> mylist =  new ArrayList<HashMap<String, String>>();
		String sSql = null;

		_databaseReference = DataBaseHelper.getInstance(this);	// Get instance of class DataBaseHelper
		
		try 
		{
			_databaseReference.openDataBase();
			sSql = "SELECT SortOrder, lov_players.PlayerID, lov_players.Name ,lov_players.Nation,Matches,Goals FROM historic_etscorer LEFT JOIN lov_players ON (lov_players.PlayerID = historic_etscorer.Name)" +
				   " ORDER BY SortOrder";
			System.out.println(sSql);
			Cursor c = _databaseReference.executeQuery(sSql);
			if (c != null )
			{
				if  (c.moveToFirst()) 
				{
					do 
					{
						String sPos 		= c.getString(c.getColumnIndex("SortOrder"));
						String sNation 		= c.getString(c.getColumnIndex("Nation"));
						String sName 		= c.getString(c.getColumnIndex("Name"));
						String sGoals 		= c.getString(c.getColumnIndex("Goals"));
						String sMatches		= c.getString(c.getColumnIndex("Matches"));
						String sPlayerID 	= c.getString(c.getColumnIndex("PlayerID"));
						
						HashMap<String, String> map = new HashMap<String, String>();
						
						map.put("matches", sMatches);
						map.put("nation", sNation);
						map.put("name", sName);
						map.put("goals", sGoals);
						map.put("position", sPos + ".");
						map.put("playerid", sPlayerID);
						String sNationImage = ImageName.NationName2ImageName(sNation);
						map.put("flag", Integer.toString(this.getResources().getIdentifier(sNationImage, "drawable", this.getPackageName())));

						mylist.add(map);
						c.moveToNext();
					}
					while (c.isAfterLast() == false);
				}
				c.close();
			}				
		}     
		catch (SQLException sqle) 
		{
			throw sqle;   
		}
		return mylist;		
	}
	
	/**
	 * Reads historic_ettopscorer in SortOrder, taking player ID and name from lov_players. Nation
	 * and Team come from historic_ettopscorer itself, and each row gets both a flag ID and a club
	 * badge ID.
	 */
	public ArrayList<HashMap<String, String>> selectScorersPerYearFromDatabase()
	{
		ArrayList<HashMap<String, String>> mylist =  new ArrayList<HashMap<String, String>>();
		String sSql = null;

		_databaseReference = DataBaseHelper.getInstance(this);	// Get instance of class DataBaseHelper
		
		try 
		{
			_databaseReference.openDataBase();
			sSql = "SELECT lov_players.PlayerID, lov_players.Name ,Season, historic_ettopscorer.Nation,Team ,Goals FROM historic_ettopscorer LEFT JOIN lov_players ON (lov_players.PlayerID = historic_ettopscorer.Name)" +
				   " ORDER BY SortOrder";
			System.out.println(sSql);
			Cursor c = _databaseReference.executeQuery(sSql);
			if (c != null )
			{
				if  (c.moveToFirst()) 
				{
					do 
					{
						String sSeason 		= c.getString(c.getColumnIndex("Season"));
						// Keeps the part after the first slash, so "1998/1999" becomes "1999".
						// Every Season value must contain a slash, or index 1 is out of bounds.
						sSeason = sSeason.split("/")[1];
						String sNation 		= c.getString(c.getColumnIndex("Nation"));
						String sName 		= c.getString(c.getColumnIndex("Name"));
						String sGoals 		= c.getString(c.getColumnIndex("Goals"));
						String sTeam 		= c.getString(c.getColumnIndex("Team"));
						String sPlayerID 	= c.getString(c.getColumnIndex("PlayerID"));
						
						HashMap<String, String> map = new HashMap<String, String>();
						
						map.put("season", sSeason);
						map.put("nation", sNation);
						map.put("name", sName);
						map.put("goals", sGoals);
						map.put("team", sTeam);
						map.put("playerid", sPlayerID);
						
						String sNationImage = ImageName.NationName2ImageName(sNation);
						map.put("flag", Integer.toString(this.getResources().getIdentifier(sNationImage, "drawable", this.getPackageName())));

						// Special handling for images
						String imageName = ImageName.TeamName2ImageName(sTeam);
						int resID = this.getResources().getIdentifier(imageName, "drawable", this.getPackageName());
						map.put("clubbadge", Integer.toString(resID));

						mylist.add(map);
						c.moveToNext();
					}
					while (c.isAfterLast() == false);
				}
				c.close();
			}				
		}     
		catch (SQLException sqle) 
		{
			throw sqle;   
		}
		return mylist;		
	}
	
	
	/**
	 * Copies every historic_ettable row. The query has no ORDER BY, so the list order is not fixed
	 * by it; the shown position comes from the Position column with a dot appended.
	 */
	public ArrayList<HashMap<String, String>> selectAllTimeTableFromDatabase()
	{
		ArrayList<HashMap<String, String>> mylist =  new ArrayList<HashMap<String, String>>();
		String sSql = null;

		_databaseReference = DataBaseHelper.getInstance(this);	// Get instance of class DataBaseHelper
		
		try 
		{
			_databaseReference.openDataBase();
			sSql = "SELECT * FROM historic_ettable";
			System.out.println(sSql);
			Cursor c = _databaseReference.executeQuery(sSql);
			if (c != null )
			{				
				if  (c.moveToFirst()) 
				{
					do 
					{
						String sPos 		= c.getString(c.getColumnIndex("Position")) + ".";
						String sTeam 		= c.getString(c.getColumnIndex("Team"));
						String sMatches 	= c.getString(c.getColumnIndex("Matches"));
						String sWon 		= c.getString(c.getColumnIndex("MWon"));
						String sEqual 		= c.getString(c.getColumnIndex("MEqual"));
						String sLost 		= c.getString(c.getColumnIndex("MLost"));
						String sGoalDiff	= c.getString(c.getColumnIndex("GoalDiff"));
						String sPoints		= c.getString(c.getColumnIndex("Score"));
						
						HashMap<String, String> map = new HashMap<String, String>();
						
						map.put("position", sPos);
						map.put("team", sTeam);
						map.put("matches", sMatches);
						map.put("won", sWon);
						map.put("lost", sLost);
						map.put("equal", sEqual);
						map.put("goaldiff", sGoalDiff);
						map.put("points", sPoints);

						// Special handling for images
						String imageName = ImageName.TeamName2ImageName(sTeam);
						int resID = this.getResources().getIdentifier(imageName, "drawable", this.getPackageName());
						map.put("clubbadge", Integer.toString(resID));

						mylist.add(map);
						c.moveToNext();
					}
					while (c.isAfterLast() == false);
				}
				c.close();
			}				
		}     
		catch (SQLException sqle) 
		{
			throw sqle;   
		}
		return mylist;		
	}
	
	/**
	 * Reads the historic_etchampions rows whose YEAR is above 1963 and pairs each year with its
	 * team and club badge; the query sets no order.
	 */
	public ArrayList<HashMap<String, String>> selectAllChampionsFromDatabase()
	{
		ArrayList<HashMap<String, String>> mylist =  new ArrayList<HashMap<String, String>>();
		String sSql = null;

		_databaseReference = DataBaseHelper.getInstance(this);	// Get instance of class DataBaseHelper
		
		try 
		{
			_databaseReference.openDataBase();
			sSql = "SELECT * FROM historic_etchampions where YEAR > 1963";
			System.out.println(sSql);
			Cursor c = _databaseReference.executeQuery(sSql);
			if (c != null )
			{
				if  (c.moveToFirst()) 
				{
					do 
					{
						String sName 		= c.getString(c.getColumnIndex("Team"));
						String sSeason 		= c.getString(c.getColumnIndex("Year"));

						HashMap<String, String> map = new HashMap<String, String>();
						
						map.put("season", sSeason);
						map.put("team", sName);

						// Special handling for images
						String imageName = ImageName.TeamName2ImageName(sName);
						int resID = this.getResources().getIdentifier(imageName, "drawable", this.getPackageName());
						map.put("clubbadge", Integer.toString(resID));

						mylist.add(map);
						c.moveToNext();
					}
					while (c.isAfterLast() == false);
				}
				c.close();
			}				
		}     
		catch (SQLException sqle) 
		{
			throw sqle;   
		}
		return mylist;		
	}
	
	/**
	 * Reads average attendance per team for _season in Position order. The Team column of
	 * historic_visitors holds a team ID, which is joined to lov_teams for the name.
	 */
	public ArrayList<HashMap<String, String>> selectVisitorsFromDatabase()
	{
		ArrayList<HashMap<String, String>> mylist =  new ArrayList<HashMap<String, String>>();
		String sSql = null;

		_databaseReference = DataBaseHelper.getInstance(this);	// Get instance of class DataBaseHelper
		
		try 
		{
			_databaseReference.openDataBase();
			sSql = "SELECT Position, lov_teams.TeamName As Team, AvgVisitors FROM historic_visitors" +
				   " LEFT JOIN lov_teams ON(lov_teams.TeamID = historic_visitors.Team)" +
				   " WHERE Id = '" + Integer.toString(_season) + "' order by Position";
			System.out.println(sSql);
			Cursor c = _databaseReference.executeQuery(sSql);
			if (c != null )
			{
				if  (c.moveToFirst()) 
				{
					do 
					{
						String sName 		= c.getString(c.getColumnIndex("Team"));
						String sPos 		= c.getString(c.getColumnIndex("Position"))+".";
						String sVisitors 	= c.getString(c.getColumnIndex("AvgVisitors"));

						// Uses the German number format with a space as the grouping separator, so
						// 12345 becomes "12 345". AvgVisitors must parse as an int; a decimal or
						// empty value throws NumberFormatException.
						DecimalFormat formatter = (DecimalFormat)NumberFormat.getInstance(new Locale("de"));
						DecimalFormatSymbols s =  formatter.getDecimalFormatSymbols();
						s.setGroupingSeparator(' ');
						// getDecimalFormatSymbols() returns a copy, so the changed symbols must be set back
						formatter.setDecimalFormatSymbols(s);
						String formattedVisitors = formatter.format(Integer.parseInt(sVisitors));
						HashMap<String, String> map = new HashMap<String, String>();
						
						map.put("pos", sPos);
						map.put("team", sName);
						map.put("visitors", formattedVisitors);

						// Special handling for images
						String imageName = ImageName.TeamName2ImageName(sName);
						int resID = this.getResources().getIdentifier(imageName, "drawable", this.getPackageName());
						map.put("clubbadge", Integer.toString(resID));

						mylist.add(map);
						c.moveToNext();
					}
					while (c.isAfterLast() == false);
				}
				c.close();
			}				
		}     
		catch (SQLException sqle) 
		{
			throw sqle;   
		}
		return mylist;		
	}

	/**
	 * Reads the referee rows for _season in Position order. Matches and card counts are passed on
	 * as stored text, and these rows have no images.
	 */
	public ArrayList<HashMap<String, String>> selectRefereesFromDatabase()
	{
		ArrayList<HashMap<String, String>> mylist =  new ArrayList<HashMap<String, String>>();
		String sSql = null;

		_databaseReference = DataBaseHelper.getInstance(this);	// Get instance of class DataBaseHelper
		
		try 
		{
			_databaseReference.openDataBase();
			sSql = "SELECT * FROM historic_referees WHERE Id = '" + Integer.toString(_season) + "' order by Position";
			System.out.println(sSql);
			Cursor c = _databaseReference.executeQuery(sSql);
			if (c != null )
			{
				if  (c.moveToFirst()) 
				{
					do 
					{
						String sName 		= c.getString(c.getColumnIndex("Name"));
						String sPos 		= c.getString(c.getColumnIndex("Position"))+".";
						String sMatches		= c.getString(c.getColumnIndex("Matches"));
						String sYCards		= c.getString(c.getColumnIndex("YCards"));
						String sRCards		= c.getString(c.getColumnIndex("RCards"));
					
						HashMap<String, String> map = new HashMap<String, String>();
						
						map.put("pos"	, sPos);
						map.put("name"	, sName);
						map.put("matches", sMatches);
						map.put("ycards", sYCards);
						map.put("rcards", sRCards);
						mylist.add(map);
						c.moveToNext();
					}
					while (c.isAfterLast() == false);
				}
				c.close();
			}				
		}     
		catch (SQLException sqle) 
		{
			throw sqle;   
		}
		return mylist;		
	}
	
	/**
	 * Reads the season's scorers in Position order, joining player ID and name, nation name and
	 * team name from the lov tables. Each row gets a club badge ID, a flag ID and the playerid
	 * that onItemClick needs.
	 */
	public ArrayList<HashMap<String, String>> selectTopScorersFromDatabase()
	{
		ArrayList<HashMap<String, String>> mylist =  new ArrayList<HashMap<String, String>>();
		String sSql = null;

		_databaseReference = DataBaseHelper.getInstance(this);	// Get instance of class DataBaseHelper
		
		try 
		{
			_databaseReference.openDataBase();
			sSql = "SELECT Position, lov_players.PlayerID, lov_players.Name As Player, Goals, lov_Nations.Nation, lov_teams.TeamName As Teams FROM historic_scorer" +
				   " LEFT JOIN lov_players ON (lov_players.PlayerID = historic_scorer.PlayerID)" +
				   "LEFT JOIN lov_nations  ON (lov_nations.NationID = historic_scorer.NationID)" +
				   " LEFT JOIN lov_teams ON(lov_teams.TeamID = historic_scorer.TeamsID)" +
				   " WHERE Id = '" + Integer.toString(_season) + "' order by Position";
			System.out.println(sSql);
			Cursor c = _databaseReference.executeQuery(sSql);
			if (c != null )
			{
				if  (c.moveToFirst()) 
				{
					do 
					{
						String sName 		= c.getString(c.getColumnIndex("Player"));
						String sPos 		= c.getString(c.getColumnIndex("Position"))+".";
						String sGoals 		= c.getString(c.getColumnIndex("Goals"));
						String sNation 		= c.getString(c.getColumnIndex("Nation"));
						String sTeam 		= c.getString(c.getColumnIndex("Teams"));
						String sPlayerID 	= c.getString(c.getColumnIndex("PlayerID"));
						System.out.println(sName);
						HashMap<String, String> map = new HashMap<String, String>();
						
						map.put("pos", sPos);
						map.put("name", sName);
						map.put("goals", sGoals);
						map.put("playerid", sPlayerID);
						map.put("nation", sNation);
						
						// Special handling for images
						String imageName = ImageName.TeamName2ImageName(sTeam);
						int resID = this.getResources().getIdentifier(imageName, "drawable", this.getPackageName());
						map.put("clubbadge", Integer.toString(resID));
						
						String sNationImage = ImageName.NationName2ImageName(sNation);
						map.put("flag", Integer.toString(this.getResources().getIdentifier(sNationImage, "drawable", this.getPackageName())));

						mylist.add(map);
						c.moveToNext();
					}
					while (c.isAfterLast() == false);
				}
				c.close();
			}				
		}     
		catch (SQLException sqle) 
		{
			throw sqle;   
		}
		return mylist;		
	}
	
	/**
	 * Sets the title from a localized string per mode. Modes 1 to 5 append the season as
	 * start/end, so a _season of n gives " n/n+1".
	 */
	public void initActionBar()
	{
		switch (_mode)
		{
			case MODE_TOPSCORERS:
			{
				String title = getResources().getText(R.string.loc_stat_scorer)+" "+Integer.toString(_season)+"/"+Integer.toString(_season+1);
				setTitle(title);
				break;
			}
			case MODE_VISITORS:
			{
				String title = getResources().getText(R.string.loc_stat_attendance)+" "+Integer.toString(_season)+"/"+Integer.toString(_season+1);
				setTitle(title);
				break;
			}
			case MODE_REFEREES:
			{
				String title = getResources().getText(R.string.loc_stat_referees)+" "+Integer.toString(_season)+"/"+Integer.toString(_season+1);
				setTitle(title);
				break;
			}
			case MODE_MINUTES_ON_THE_FIELD:
			{
				String title = getResources().getText(R.string.loc_stat_minonfield)+" "+Integer.toString(_season)+"/"+Integer.toString(_season+1);
				setTitle(title);
				break;
			}
			case MODE_CARDS:
			{
				String title = getResources().getText(R.string.loc_stat_cards)+" "+Integer.toString(_season)+"/"+Integer.toString(_season+1);
				setTitle(title);
				break;
			}
			case MODE_ALL_CHAMPIONS:
			{
				// getText returns a CharSequence, so toString is called here; in the per-season
				// cases the string concatenation already yields a String.
				String title = getResources().getText(R.string.loc_stat_champions).toString();
				setTitle(title);
				break;
			}
			case MODE_ALL_TIME_TABLE:
			{
				String title = getResources().getText(R.string.loc_stat_alltimetable).toString();
				setTitle(title);
				break;
			}
			case MODE_SCORERS_PER_YEAR:
			{
				String title = getResources().getText(R.string.loc_stat_alltimetopscorers).toString();
				setTitle(title);
				break;
			}
			case MODE_ALL_TIME_SCORERS:
			{
				String title = getResources().getText(R.string.loc_stat_alltimescorers).toString();
				setTitle(title);
				break;
			}
		}
	}
	
	/**
	 * Inflates one header layout per mode and adds it above the list as a non-selectable item. The
	 * shared header layout has its default column label rewritten per mode: "Zuschauer", "Minuten"
	 * or empty. The minute and card headers show _currentTeam, which selectTeamsOfSeason has
	 * already set.
	 */
	public void initListViewHeader()
	{
		ListView list     = (ListView) findViewById(R.id.LV_DETAIL_STATISTICS);
		LayoutInflater inflater = this.getLayoutInflater();
		
		switch (_mode)
		{
			case MODE_TOPSCORERS:
			{
				_headerListView = inflater.inflate(R.layout.list_header_detail_statistics, (ViewGroup) findViewById(R.id.header_detail_statistics_layout_root));
				break;
			}
			case MODE_VISITORS:
			{
				_headerListView = inflater.inflate(R.layout.list_header_detail_statistics, (ViewGroup) findViewById(R.id.header_detail_statistics_layout_root));
				TextView tv = (TextView) _headerListView.findViewById(R.id.TV_DETAIL_STATISTICS_DEFAULT);
				tv.setText("Zuschauer");
				break;
			}
			case MODE_REFEREES:
			{
				_headerListView = inflater.inflate(R.layout.list_header_referees, (ViewGroup) findViewById(R.id.header_detailstatistics_referees));
				break;
			}
			case MODE_MINUTES_ON_THE_FIELD:
			{
				_headerListView = inflater.inflate(R.layout.list_header_detail_statistics, (ViewGroup) findViewById(R.id.header_detail_statistics_layout_root));
				TextView tv = (TextView) _headerListView.findViewById(R.id.TV_DETAIL_STATISTICS_DEFAULT);
				tv.setText("Minuten");
				tv = (TextView) _headerListView.findViewById(R.id.TV_DETAIL_STATISTICS_LEFT);
				tv.setText(_currentTeam);
				break;
			}
			case MODE_CARDS:
			{
				_headerListView = inflater.inflate(R.layout.list_header_cards, (ViewGroup) findViewById(R.id.header_detail_statistics_cards_layout_root));
				TextView tv = (TextView) _headerListView.findViewById(R.id.TV_HEADER_CARDS_TEAM_NAME);
				tv.setText(_currentTeam);
				break;
			}
			case MODE_ALL_CHAMPIONS:
			{
				_headerListView = inflater.inflate(R.layout.list_header_detail_statistics, (ViewGroup) findViewById(R.id.header_detail_statistics_layout_root));
				TextView tv = (TextView) _headerListView.findViewById(R.id.TV_DETAIL_STATISTICS_DEFAULT);
				tv.setText("");
				break;
			}
			case MODE_ALL_TIME_TABLE:
			{
				_headerListView = inflater.inflate(R.layout.list_header_all_time_table, (ViewGroup) findViewById(R.id.header_layout_root_all_time_table));
				break;
			}
			case MODE_SCORERS_PER_YEAR:
			{
				_headerListView = inflater.inflate(R.layout.list_header_detail_statistics, (ViewGroup) findViewById(R.id.header_detail_statistics_layout_root));
				break;
			}
			case MODE_ALL_TIME_SCORERS:
			{
				_headerListView = inflater.inflate(R.layout.list_header_alltime_topscorers, (ViewGroup) findViewById(R.id.header_detailstatistics_alltime_topscorers));
				break;
			}
		}
		// This runs only from onCreate, because a second call would stack another header. Later
		// team changes go through updateHeaderListView instead.
		list.addHeaderView(_headerListView, null, false);
	}
	
	/**
	 * Only the minute and card headers show a team name; in the other modes the header is left as
	 * is.
	 */
	public void updateHeaderListView()
	{
		switch (_mode)
		{
			case MODE_MINUTES_ON_THE_FIELD:
			{
				TextView tv = (TextView) _headerListView.findViewById(R.id.TV_DETAIL_STATISTICS_LEFT);
				tv.setText(_currentTeam);
				break;
			}
			case MODE_CARDS:
			{
				TextView tv = (TextView) _headerListView.findViewById(R.id.TV_HEADER_CARDS_TEAM_NAME);
				tv.setText(_currentTeam);
				break;
			}
		}
	}
	
	// Overrides for callback methods from Madvertise
    //-----------------------------------------
    public void onLoaded(boolean succeed, MadvertiseView adView) {
          
     }
    
    /**
     * This and the other ad callbacks have empty bodies, so ad loads, errors, clicks and pause or
     * resume notices have no effect on the activity.
     */
    public void onError(Exception exception) {
          
     }
    
    public void onApplicationPause() {
          
     }
    
    public void onIllegalHttpStatusCode(int errorCode, String reason) {
          
     }

    public void onApplicationResume() {
          
     }
    
    public void onAdClicked() {
          
     }
    
    
}
