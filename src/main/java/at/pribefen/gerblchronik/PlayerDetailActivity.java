/*
 * Shows the detail screen for one player. onCreate takes the id, name, nation and flag resource
 * from the intent extras, selectPlayerDetail builds a PlayerDetail from one query over the
 * player's career rows, and playerDetailMapper flattens it into typed rows for the
 * PlayerDetailAdapter. The name, nation and flag go into fixed header views above the list. Two
 * Analytics trackers receive the same event on creation and the same screen view in onStart. Any
 * exception during setup is logged and leaves the screen partly filled.
 */
package at.pribefen.gerblchronik;

import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import at.pribefen.gerblchronik.adapters.PlayerDetailAdapter;
import at.pribefen.gerblchronik.adapters.PlayerDetailItem;
import at.pribefen.gerblchronik.adapters.PlayerDetailType;

import com.actionbarsherlock.app.SherlockActivity;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

import java.util.ArrayList;

public class PlayerDetailActivity extends SherlockActivity  {

	/**
	 * Shared helper instance; selectPlayerDetail fetches it again itself, so it does not depend on
	 * onCreate having set this field.
	 */
	DataBaseHelper _databaseReference;
	
	private GoogleAnalytics 		mGaInstance;
	private Tracker 				mGaTrackerB;
	private Tracker 				mGaTrackerE;
	View _headerListView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_player_detail);		
		// get the Tracker
	    mGaInstance = GoogleAnalytics.getInstance(this);
	    // Both trackers are created before the try block, so onStart can use them even when
	    // loading the player fails.
	    mGaTrackerE= mGaInstance.getTracker(ChronikHelper.getInstance().getE2GATrackingID());
	    mGaTrackerB= mGaInstance.getTracker(ChronikHelper.getInstance().getPribefenGATrackingID());
	    
		// Missing extras make e null; the exception from the first getInt lands in the catch below
		// and is only logged.
		Bundle e = getIntent().getExtras();
		try{
			// Pflichtübergabe des PlayerIds und des Player-Namens
			int playerID = e.getInt("playerid");
			String playerName = e.getString("playername");
			String playerNation = e.getString("playernation");
			int playerNationResID = e.getInt("playernationicon");
			
			// Titel setzten
			this.setTitle(getString(R.string.pd_viewheader));

			// Datenbankverbindung
			_databaseReference = DataBaseHelper.getInstance(this);
			
			// Player mit seiner Karriere auslesen
			PlayerDetail playerDetail = selectPlayerDetail(playerID, playerName, playerNation, playerNationResID);
			
			// Infos befüllen
			// PlayerName
			TextView tvPlayerName=(TextView)findViewById(R.id.pdetail_playername);
			tvPlayerName.setText(playerDetail.getName());
			// Nation
			TextView tvPlayerNation=(TextView)findViewById(R.id.pdetail_playernation);
			tvPlayerNation.setText(playerDetail.getNation());
			// Nationen-Flagge
			ImageView ivPlayerNation=(ImageView)findViewById(R.id.pdetail_playernationflag);
			ivPlayerNation.setImageResource(playerDetail.getNationIcon());
		
			// Liste befüllen
			fillListView(playerDetail);
			mGaTrackerB.sendEvent("ui_action",
					 			"show_view_playerdetail",
					 			playerName, null);
			mGaTrackerE.sendEvent("ui_action",
					 			"show_view_playerdetail",
					 			playerName, null);
		}
	    catch(Exception exception){
	    	Log.e("PlayerDetailActivity", "The player details could not be shown", exception);
	    }
	}

	@Override
	public void onStart() {
	    super.onStart();
	    // Send a screen view when the Activity is displayed to the user.
	    mGaTrackerE.sendView("PlayerDetailActivity");
	    mGaTrackerB.sendView("PlayerDetailActivity");
	}
	
	@Override
	public void onStop() {
	    super.onStop();
	}

	
	// Füllt die übergebenen Detailinformationen in die ListView des Players.
	public void fillListView(PlayerDetail playerDetail){
		
		ListView lv = (ListView) findViewById(R.id.lv_pdetail);
		// Jetzt muss ich meinem ListView-Adapter die Daten geben...
		ArrayList<PlayerDetailItem> items = playerDetailMapper(playerDetail);
		
		PlayerDetailAdapter adapter = new PlayerDetailAdapter(
				this,
				R.layout.list_item_playerdetails, items);
		// Assign adapter to ListView
		lv.setAdapter(adapter); 

	}
	
	// mapped alle Daten des übergebenen Spielers in das seperate abgespeckte PlayerDetailItem
	// aber noch nach dem PlayerDetailType damit ich auch eigene Layouts zurückbekomme (die dann unterschiedlich sind)
	private ArrayList<PlayerDetailItem> playerDetailMapper(PlayerDetail playerDetail){
		
		// Liste die zurückgegeben wird
		ArrayList<PlayerDetailItem> list = new ArrayList<PlayerDetailItem>();
		
		// Header 
		list.add(new PlayerDetailItem(getString(R.string.pd_header_personal), "","", "",0, PlayerDetailType.HEADER_PERSONALDATA));
				
		// Persönliche Daten
		list.add(new PlayerDetailItem(getString(R.string.pd_personal_birthdate) + " " 	+ playerDetail.getBirthDate(), 		"","",		 "",0, PlayerDetailType.PERSONALDATA));
		// Personal rows put label and value together in the first field and leave the other text
		// fields empty and the icon at 0.
		list.add(new PlayerDetailItem(getString(R.string.pd_personal_birthplace) + " " 	+ playerDetail.getBirthPlace(), 	"","",		 "", 0,PlayerDetailType.PERSONALDATA));
		list.add(new PlayerDetailItem(getString(R.string.pd_personal_size) + " " 		+ playerDetail.getSize(), 			"","",		 "",0, PlayerDetailType.PERSONALDATA));
		list.add(new PlayerDetailItem(getString(R.string.pd_personal_positions) + " " 	+ playerDetail.getPositions(), 		"","",		 "",0, PlayerDetailType.PERSONALDATA));
			
		// Karriere als Spieler
		list.add(new PlayerDetailItem(getString(R.string.pd_header_playerstations), "","", "",0, PlayerDetailType.HEADER_PLAYERCAREER));
		
		// Each career section has a header row followed either by one row per station or by a
		// single NOCAREER placeholder, so a player with two playing stations, no team record and
		// one trainer station yields 5 + 3 + 2 + 2 = 12 rows in total.
		if (playerDetail.getHasPlayerStations()){
			for(PlayerStations	ps:playerDetail.getPlayerStations()){
				list.add(new PlayerDetailItem(ps.getDuration(), 		ps.getTeam(),ps.getCountMatches(),		ps.getCountGoals(),	ps.getTeamIcon(), PlayerDetailType.PLAYERCAREER));
			}
		}
		else{
					// Hat noch keine Karriere als Spieler
					list.add(new PlayerDetailItem(getString(R.string.pd_noplayerstations), "", "", "", 0,PlayerDetailType.NOCAREER));		
		}	
		
		// Karriere als Team
		list.add(new PlayerDetailItem(getString(R.string.pd_header_teamstations), "","", "",0, PlayerDetailType.HEADER_TEAMCAREER));
		
		if (playerDetail.getHasTeamStations()){
			for(TeamStations	ts:playerDetail.getTeamStations()){
				// Team rows shift the columns: the nation goes first, matches second and goals
				// third, where player rows carry years, team, matches and goals.
				list.add(new PlayerDetailItem(ts.getNation(), 			ts.getCountMatches(),	ts.getCountGoals(),	"",	ts.getNationIcon(), PlayerDetailType.TEAMCAREER));
			}
		}
		else{
					// Hat noch keine Karriere als Team
					list.add(new PlayerDetailItem(getString(R.string.pd_noteamstations), 	"", "", "", 0,PlayerDetailType.NOCAREER));		
		}	
		
		// Karriere als Trainer
		list.add(new PlayerDetailItem(getString(R.string.pd_header_trainerstations), "","", "",0, PlayerDetailType.HEADER_TRAINERCAREER));
		
		if (playerDetail.getHasTrainerStations()){
			for(TrainerStations	trs:playerDetail.getTrainerStations()){
				// Trainer rows carry only years, team and team icon; the matches and goals fields
				// stay empty.
				list.add(new PlayerDetailItem(trs.getDuration(), 		trs.getTeam(),			"",					"",	trs.getTeamIcon(), PlayerDetailType.TRAINERCAREER));
			}
		}
		else{
					// Hat noch keine Karriere als Trainer
					list.add(new PlayerDetailItem(getString(R.string.pd_notrainerstations), 	"", "", "", 0,PlayerDetailType.NOCAREER));	
		}

		return list;
	}
	

	
	
	
	// Liest den PlayerDetail aus der Datenbank
	public PlayerDetail selectPlayerDetail(int playerID, String playerName, String playerNation, int nationResID) {

		PlayerDetail playerDetail=new PlayerDetail();	
		_databaseReference = DataBaseHelper.getInstance(this);	
		try {

			_databaseReference.openDataBase();
			
			// One row per career station of the player; the left joins repeat the player's
			// personal columns on every row and keep a station even without a matching player or
			// team entry, in which case those columns read as null.
			String sql = "SELECT careerType, Years, lov_playercareerteams.TeamName As Team, Matches, Goals, lov_players.BirthDate, lov_players.BirthPlace, lov_players.nation, lov_players.Size, lov_players.Positions "
					   + "FROM historic_playercareer "
					   + " Left Join lov_players ON (lov_players.PlayerID = historic_playercareer.PlayerID) "
					   + "LEFT JOIN lov_playercareerteams ON (lov_playercareerteams.TeamID = historic_playercareer.TeamID) "
					   + "WHERE historic_playercareer.PlayerID = "+ Integer.toString(playerID);
			System.out.println(sql);
			Cursor c = _databaseReference.executeQuery(sql);
        	// Name und Nation kommt von der übergebenen Playerliste
        	playerDetail.setName(playerName);
        	playerDetail.setNation(playerNation);
        	// Name, nation and icon come from the arguments, not the query, so a player without
        	// career rows still gets them.
        	playerDetail.setNationIcon(nationResID);
        	
			// With no rows the personal fields keep their "-" defaults and all three has-flags
			// stay false, giving three placeholder rows in the list.
			if (c != null ) {
				if  (c.moveToFirst()) {
					int i=0;
					do {

				 		// The personal columns repeat on every joined row, so they are read only
				 		// from the first.
				 		if (i==0){
				 			playerDetail.setBirthDate(c.getString(c.getColumnIndex("BirthDate")));
				 			playerDetail.setBirthPlace(c.getString(c.getColumnIndex("BirthPlace")));
				 			playerDetail.setSize(c.getString(c.getColumnIndex("Size")));
				 			playerDetail.setPositions(c.getString(c.getColumnIndex("Positions")));				 		
				 		}
				 		
				 		// Schaue als erstes um welchen CareerType es sich handelt und lege dann einen Eintrag an
				 		int careerType = c.getInt(c.getColumnIndex("CareerType"));
				 		// Career type 1 builds a playing station, 2 a team record and 3 a trainer
				 		// station; any other value adds nothing.
				 		switch (careerType){
				 			
					 		case 1: 
					 		{
					 			PlayerStations ps=new PlayerStations();
					 			ps.setDuration(c.getString(c.getColumnIndex("Years")));
					 			ps.setTeam(c.getString(c.getColumnIndex("Team")));
					 			ps.setTeamIcon(teamName2ResID(c.getString(c.getColumnIndex("Team"))));				 			
					 			ps.setCountMatches(c.getString(c.getColumnIndex("Matches")));
					 			ps.setCountGoals(c.getString(c.getColumnIndex("Goals")));	
					 			playerDetail.addPlayerStation(ps);					 			
					 			break;
					 		}
					 		case 2:
					 		{
					 			TeamStations ts=new TeamStations();
					 			// Team records reuse the nation and flag passed in rather than a
					 			// queried column.
					 			ts.setNation(playerNation);
					 			ts.setNationIcon(nationResID);
					 			ts.setCountMatches(c.getString(c.getColumnIndex("Matches")));
					 			ts.setCountGoals(c.getString(c.getColumnIndex("Goals")));
					 			
					 			// Bei -1 Spielen statt der Zahlen einen Hinweistext anzeigen
					 			if (ts.getCountMatches().equals("-1")){
					 				ts.setCountMatches(getString(R.string.pd_hasteamstations));
					 				ts.setCountGoals("");
					 			}					 			
					 			playerDetail.addTeamStations(ts);							 			
					 			break;
					 		}
					 		case 3:
					 		{
					 			TrainerStations trs=new TrainerStations();
					 			trs.setDuration(c.getString(c.getColumnIndex("Years")));
					 			trs.setTeam(c.getString(c.getColumnIndex("Team")));		
					 			trs.setTeamIcon(teamName2ResID(c.getString(c.getColumnIndex("Team"))));
					 			playerDetail.addTrainerStations(trs);	
					 			break;
					 		}					 			
					 	}
				 		
				 		// Advancing before the isAfterLast test ends the loop right after the last
				 		// row has been processed.
				 		c.moveToNext();	
				 		i++;
				 		
					} while (!c.isAfterLast());
				}
				c.close();
			}
			return playerDetail;
		} catch (SQLException sqle) {
			
			throw sqle;
		}
		
		
		
	}

	//liefert für einen Teamnamen die Drawable-Ressourcen-ID des Icons zurück
	private int teamName2ResID(String teamName){
		String imgName=ImageName.TeamName2ImageName(teamName);
		// getIdentifier returns 0 when no drawable has the mapped name, so unknown teams get icon
		// id 0.
		int resID = getResources().getIdentifier(imgName, "drawable", this.getPackageName());
		return resID;
	}
	
}
