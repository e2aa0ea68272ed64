/*
 * A plain holder, filled in one call to setMatchDetailData and read through getters. Every getter
 * returns null until that call. No check is made, and the scores are kept as the strings passed
 * in, without parsing.
 */
package at.pribefen.gerblchronik;

/**
 * The match the user opened from the matchday list: its link id, both teams and their scores.
 */
public class MatchDetailData
{
	private String _linkId;
	private String _homeTeam;
	private String _awayTeam;
	private String _homeTeamScore;
	private String _awayTeamScore;

	public void setMatchDetailData(String linkId, String homeTeam, String awayTeam, String homeTeamScore, String awayTeamScore)
	{
		_linkId = linkId;
		_homeTeam = homeTeam;
		_awayTeam = awayTeam;
		_homeTeamScore = homeTeamScore;
		_awayTeamScore = awayTeamScore;
	}

	public String getLinkId()
	{
		return _linkId;
	}

	public String getHomeTeam()
	{
		return _homeTeam;
	}

	public String getAwayTeam()
	{
		return _awayTeam;
	}

	public String getHomeTeamScore()
	{
		return _homeTeamScore;
	}

	public String getAwayTeamScore()
	{
		return _awayTeamScore;
	}
}
