/*
 * Holds one playing station of a player: the years as text, the team name, the drawable id of the
 * team icon, and match and goal counts kept as strings. selectPlayerDetail fills one per career
 * row of type 1, and playerDetailMapper turns each into a list row.
 */
package at.pribefen.gerblchronik;

public class PlayerStations {

	private String _duration="";
	private String _team="";
	private int _teamIcon=0;
	private String _countMatches="";
	private String _countGoals="";
	
	//***** GETTER / Setter
	
	public String getDuration(){
		return _duration;
	}
	public void setDuration(String duration){
		_duration=duration;
	}
	
	public String getTeam(){
		return _team;
	}
	public void setTeam(String team){
		_team=team;
	}
	
	public int getTeamIcon(){
		return _teamIcon;
	}
	public void setTeamIcon(int teamIcon){
		_teamIcon=teamIcon;
	}

	public String getCountMatches(){
		return _countMatches;
	}
	public void setCountMatches(String countMatches){
		_countMatches=countMatches;
	}
	
	public String getCountGoals(){
		return _countGoals;
	}
	public void setCountGoals(String countGoals){
		_countGoals=countGoals;
	}
	
}
