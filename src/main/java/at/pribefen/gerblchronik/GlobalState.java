/*
 * Keeps the screens' shared selections as fields of the Application object, so they live as long
 * as the process and start over when it does. Activities reach it by casting getApplication().
 * Season and matchday start from ChronikHelper when the Application is created. The setters store
 * values without checks, so keeping the matchday within the selected season is up to the callers.
 */
package at.pribefen.gerblchronik;

import android.app.Application;

import at.pribefen.gerblchronik.adapters.PlayerListItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Application wide state shared by all screens: the players loaded at start, the selected season
 * and matchday, and the match the user opened.
 */
public class GlobalState extends Application
{
	private ArrayList<PlayerListItem> _allPlayers = new ArrayList<PlayerListItem>();
	/**
	 * Fields initialise in declaration order: the matchday default below reads this season, so
	 * this line must stay above it.
	 */
	private int _selectedSeason = ChronikHelper.getInstance().getCurrentSeason();
	/**
	 * Only stored here; setSelectedSeason does not touch it.
	 */
	private boolean _seasonChanged = false;
	private int _selectedMatchday = ChronikHelper.getInstance().getFirstMatchdayOfSeason(_selectedSeason);
	private MatchDetailData _matchDetailData = null;
	private ArrayList<HashMap<String, String>> _matchHighlightsList = new ArrayList<HashMap<String, String>>();

	/**
	 * Returns the live list, not a copy: a change made through it is seen by every screen, which
	 * is why the players tab gives its adapter a copy.
	 */
	public ArrayList<PlayerListItem> getAllPlayers()
	{
		return _allPlayers;
	}

	public void setAllPlayers(ArrayList<PlayerListItem> players)
	{
		_allPlayers = players;
	}

	public int getSelectedSeason()
	{
		return _selectedSeason;
	}

	public void setSelectedSeason(int season)
	{
		_selectedSeason = season;
	}

	public boolean isSeasonChanged()
	{
		return _seasonChanged;
	}

	public void setSeasonChangedFlag(boolean changed)
	{
		_seasonChanged = changed;
	}

	public int getSelectedMatchdayAsInt()
	{
		return _selectedMatchday;
	}

	public void setSelectedMatchdayAsInt(int matchday)
	{
		_selectedMatchday = matchday;
	}

	/**
	 * The matchday as the two digits that follow the season in a match id: 1 gives "01".
	 */
	public String getSelectedMatchday()
	{
		// Pads to at least two digits: 12 stays "12", and 100 or more gives three digits.
		return String.format("%02d", _selectedMatchday);
	}

	public MatchDetailData getMatchDetailData()
	{
		return _matchDetailData;
	}

	public void setMatchDetailData(MatchDetailData matchDetailData)
	{
		_matchDetailData = matchDetailData;
	}

	public ArrayList<HashMap<String, String>> getMatchHighlightsList()
	{
		return _matchHighlightsList;
	}

	public void setMatchHighlightsList(ArrayList<HashMap<String, String>> matchHighlightsList)
	{
		_matchHighlightsList = matchHighlightsList;
	}
}
