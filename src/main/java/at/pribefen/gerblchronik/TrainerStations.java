package at.pribefen.gerblchronik;

/**
 * Value holder for one team in a trainer's career. _duration starts as null, while _team starts as
 * "" and _teamIcon as 0.
 */
public class TrainerStations {
	
	// ///////////////////////////////////////////////////////////
	//	Member values used for the teams where the trainer was part of
	// ///////////////////////////////////////////////////////////
	private String _duration;  	
	private String _team = "";
	/**
	 * 0 means no drawable, the same value getIdentifier returns when a name does not match.
	 */
	private int _teamIcon = 0;
	
	// ///////////////////////////////////////////////////////////
	// Every get/set method one at a time
	// ///////////////////////////////////////////////////////////	
	
	public String getDuration() {
		
		return _duration;
	}
	
	public void setDuration(String _duration) {
		
		this._duration = _duration;
	}
	
	public String getTeam() {
		
		return _team;
	}
	
	public void setTeam(String _team) {
		
		this._team = _team;
	}
	
	public int getTeamIcon() {
		
		return _teamIcon;
	}
	
	public void setTeamIcon(int _teamIcon) {
		
		this._teamIcon = _teamIcon;
	}
}
