package at.pribefen.gerblchronik;

/**
 * Value holder for one team in a player's career.
 */
public class TeamStations {
	
	// ///////////////////////////////////////////////////////////
	//	Member values used for the teams where the player was part of
	// ///////////////////////////////////////////////////////////
	private String _nation = "";
	private int _nationIcon = 0;
	private String _countMatches = "";
	private String _countGoals = "";
	
	// ///////////////////////////////////////////////////////////
	// Every get/set method one at a time
	// ///////////////////////////////////////////////////////////	
	
	public String getNation() {
		
		return _nation;
	}
	
	/**
	 * The "|" is escaped because split takes a regex. Only the text before the first "|" is kept,
	 * so "A|B" gives "A", and a value without "|" is kept whole.
	 */
	public void setNation(String _nation) {
		
		// keep only the part before the first "|" ...
		// ... and store it
		this._nation = _nation.split("\\|")[0];
	}
	
	public int getNationIcon() {
		
		return _nationIcon;
	}
	
	public void setNationIcon(int _nationIcon) {
		
		this._nationIcon = _nationIcon;
	}
	
	public String getCountMatches() {
		
		return _countMatches;
	}
	
	public void setCountMatches(String _countMatches) {
		
		this._countMatches = _countMatches;
	}
	
	public String getCountGoals() {
		
		return _countGoals;
	}
	
	public void setCountGoals(String _countGoals) {
		
		this._countGoals = _countGoals;
	}
}
