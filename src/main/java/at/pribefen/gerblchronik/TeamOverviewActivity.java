package at.pribefen.gerblchronik;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the squad of the team selected in the standings and opens a player's details when a row is
 * clicked.
 */
public class TeamOverviewActivity extends Activity implements AdapterView.OnItemClickListener{

	// /////////////////////////////////////////////////////////////
	// member fields
	// /////////////////////////////////////////////////////////////
	private String _linkID = null;
    DataBaseHelper    	_databaseReference;	
    private SimpleAdapter _mySimpleAdapter = null;

    // Google Analystics
	private GoogleAnalytics mGaInstance;
	private Tracker 		mGaTrackerE2;
	private Tracker 		mGaTrackerBS;
	
	//////////////////////////////////////////////////////////////////////
	// Creates the team overview activity which contains all players of a team
	//////////////////////////////////////////////////////////////////////
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_team_overview);
		
	    // initialize Google Analytics
	    mGaInstance = GoogleAnalytics.getInstance(this);
	    mGaTrackerE2 = mGaInstance.getTracker(ChronikHelper.getInstance().getE2GATrackingID());
	    // Both trackers come from ids supplied by ChronikHelper, and every screen view is sent to
	    // both.
	    mGaTrackerBS = mGaInstance.getTracker(ChronikHelper.getInstance().getPribefenGATrackingID());

		
		// Get calling parameter ...
		Bundle extras = getIntent().getExtras(); 
		
		// .. and extract them
		this.setTeamDetails(extras.getString("team"));
		// Expects the extras put by StandingsFragment. "team" set the name and badge above, and
		// "linkid" selects the players below.
		this._linkID = extras.getString("linkid");
		
		// Show correct header
		setActionBarTitle();
		
		// Give the ListView its final contents ...
		ListView list = (ListView) findViewById(R.id.LV_TEAM_OVERVIEW);
		this.fillListView();
		list.setOnItemClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	// //////////////////////////////////////////////////////
	// send the screen view to google analytics
	@Override
	public void onStart() {
		
		super.onStart();
		
	    mGaTrackerE2.sendView("TeamOverviewActivity");
	    mGaTrackerBS.sendView("TeamOverviewActivity");
	}
	@Override
	public void onStop() {
		
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}	
		
	// //////////////////////////////////////////////////////
	// setTeamDetails: display name and badge of the clicked team
	// //////////////////////////////////////////////////////
	private void setTeamDetails(String teamName) {

		String imageName;
		int    resID;
		
		TextView tvTeam = (TextView) findViewById(R.id.TV_TEAM_OVERVIEW_TEAM);
		ImageView ivTeam = (ImageView) findViewById(R.id.IV_TEAM_OVERVIEW_BADGE);

		// get the badge for the team, called "teamName" ...
		imageName = ImageName.TeamName2ImageName(teamName);
		// getIdentifier returns 0 when no drawable matches the name.
		resID = getResources().getIdentifier(imageName, "drawable", getPackageName());

		// set the team data
		tvTeam.setText(teamName);
		
		// insert corresponding team logo
		ivTeam.setImageResource(resID);
	}	
    
 // //////////////////////////////////////////////////////////////////////
 	// set the text of the actionbar
    public void setActionBarTitle() {
 		
    	GlobalState gs = (GlobalState) this.getApplication();
    	   	
    	String title;
    	int season = gs.getSelectedSeason();
		// Only the following year is shown, so season 2012 gives "BundesligaChronik 2013".
		title = "BundesligaChronik " + Integer.toString(season + 1);
		   		
		setTitle(title);
    }
	
	// //////////////////////////////////////////////////////
	// force reload/fill of the list view
	private void fillListView() {
		
		ListView list = (ListView) findViewById(R.id.LV_TEAM_OVERVIEW);
		list.setAdapter(null);
		
        // get current match data
		ArrayList<HashMap<String, String>> databaseResultAsList 
			= this.selectTeamFromDatabase();

        // create a SimpleAdapter with the created map list
        _mySimpleAdapter = new SimpleAdapter(
        		this, 
        		databaseResultAsList, R.layout.row_team_player,
				new String[] {"type", "flag", "name", "age" }, 
				new int[] { R.id.CELL_TEAM_PLAYER_TYPE, R.id.CELL_TEAM_PLAYER_NATIONFLAG, 
							R.id.CELL_TEAM_PLAYER_NAME, R.id.CELL_TEAM_PLAYER_AGE });
        
        // finally set the adapter ...
        list.setAdapter(_mySimpleAdapter);
   	}	
	
	// ////////////////////////////////////////////////////////////////////////
	// selectTeamFromDatabase: Add all players of the team given by _linkID
	// ////////////////////////////////////////////////////////////////////////
	private ArrayList<HashMap<String, String>> selectTeamFromDatabase() {
		
		// Hashmap for ListView
		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
		
		_databaseReference = DataBaseHelper.getInstance(this);
		
		try	{
			_databaseReference.openDataBase();
			
			// Doubling single quotes keeps a quote in the link id inside the literal, so a'b
			// becomes 'a''b'. String.valueOf turns a null id into "null". With the LEFT JOINs,
			// Name, Nation and Type may be null.
			String sql = "SELECT  lov_players.PlayerID, " +
					"lov_players.Name As Name, " +
					"lov_nations.Nation As Nation , " +
					"Age,  "  +
					"lov_playertype.PlayerType As Type " +					
					" FROM historic_teams " +
					"LEFT JOIN lov_players ON (lov_players.PlayerID=historic_teams.NameID) " +
					"LEFT JOIN lov_nations ON (lov_nations.NationID=historic_teams.NationID)" +
					"LEFT JOIN lov_playertype ON (lov_playertype.PlayerTypeID=historic_Teams.PlayerTypeID) " +
					"WHERE linkID = '" + String.valueOf(_linkID).replace("'", "''") + "'";
			
			System.out.println(sql);
		
			Cursor c = _databaseReference.executeQuery(sql);
			
			if (c != null)
			{
				if (c.moveToFirst())
				{
					do {	
						String sName = c.getString (c.getColumnIndex("Name"));
						String sPlayerID = c.getString (c.getColumnIndex("PlayerID"));
						String sAge = c.getString (c.getColumnIndex("Age"));
						String sNation = c.getString (c.getColumnIndex("Nation"));
						String sType = c.getString (c.getColumnIndex("Type"));

						System.out.println(sName);
						
						HashMap<String, String> map = new HashMap<String, String>();

						// Add child node to HashMap key and value
						map.put("age", sAge);
						map.put("name", sName);
						// "playerid" and "nation" are not bound to cells. onItemClick reads them.
						map.put("playerid", sPlayerID);
						map.put("nation", sNation);
						
						// Assign correct position name
						map.put("type", getPlayersPositionAbbrevation(sType));
						
						// Assign icon for the playes nation
						String imageName = ImageName.NationName2ImageName(sNation);
						// The flag is stored as a resource id string, and onItemClick parses it
						// back with parseInt.
						map.put("flag", Integer.toString(getResources().getIdentifier(imageName, "drawable", getPackageName())));
						
						mylist.add(map);
						
					} while(c.moveToNext());
				}
				
				c.close();
			}
		}
		catch(SQLException sqle) {
			throw sqle;
	    }
		
		return mylist;
	}
	
	/**
	 * "Torh" is matched as a prefix and the other names must match exactly. Any other value, or
	 * none, maps to a single space, so "Sturm" gives the striker text and "Libero" gives " ".
	 */
	private String getPlayersPositionAbbrevation(String position) {
		
		return position == null ? " " :
			   position.startsWith("Torh") ? getResources().getText(R.string.loc_position_keeper).toString() : 
			   position.equals("Abwehr") ? getResources().getText(R.string.loc_position_defender).toString() : 
			   position.equals("Mittelfeld") ? getResources().getText(R.string.loc_position_middlefield).toString() : 
			   position.equals("Sturm") ? getResources().getText(R.string.loc_position_striker).toString(): 
			   position.equals("Trainer") ?  getResources().getText(R.string.loc_position_manaager).toString(): " ";		
	}

	// ///////////////////////////////////////////////////////////////
	// Callback for ListItem selected
	// Collect all additional data from list and open Player Detail Activity
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// No header is added to this list, so position is the adapter row directly.
		// go get the clicked map item
		HashMap<String, String> playerItem = (HashMap<String, String>)_mySimpleAdapter.getItem(position);
		
		String name = playerItem.get("name");
		// A row whose player is missing from lov_players has no playerid and opens nothing.
		if (playerItem.get("playerid") == null)
			return;
		int playerID = Integer.parseInt(playerItem.get("playerid"));
		String nation = playerItem.get("nation");
		int nationIcon = Integer.parseInt(playerItem.get("flag"));

		Intent intent = new Intent();
		intent.setClass(this, PlayerDetailActivity.class);
		intent.putExtra("playerid", playerID);
		intent.putExtra("playername", name);
		intent.putExtra("playernation", nation);
		intent.putExtra("playernationicon", nationIcon);
		this.startActivity(intent);
	}
}
