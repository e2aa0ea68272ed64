/*
 * Holds the personal data and the three career lists of one player for the detail screen. The
 * setters for birth data, size and positions ignore empty input, so the "-" display defaults
 * survive. Each add method appends to its list and raises the matching has-flag, which the
 * activity checks to choose between station rows and a placeholder row.
 */
package at.pribefen.gerblchronik;

import java.util.ArrayList;

public class PlayerDetail {

	private String _name="";
	private String _nation="";
	/**
	 * Display default shown when the database delivers an empty value; birth date, positions and
	 * size share it.
	 */
	private String _birthPlace="-";
	private String _birthDate="-";
	private String _positions="-";
	private int _nationIcon=0;
	private String _size="-";
	private ArrayList<PlayerStations> _playerStations = new ArrayList<PlayerStations>();
	private Boolean _hasPlayerStations=false;
	private ArrayList<TeamStations> _teamStations=new ArrayList<TeamStations>();
	private Boolean _hasTeamStations=false;
	private ArrayList<TrainerStations> _trainerStations=new ArrayList<TrainerStations>();
	private Boolean _hasTrainerStations=false;
	
	
	//***** GETTER / Setter
	
	public String getName(){
		return _name;
	}
	public void setName(String name){
		_name=name;
	}
	
	public String getNation(){
		return _nation;
	}
	/**
	 * Example: "Austria|AT" becomes "Austria"; input without '|' is kept whole, and a null
	 * argument throws.
	 */
	public void setNation(String nation){
		// Nur den Teil vor dem ersten '|' verwenden
		_nation=nation.split("\\|")[0];
	}
	
	public int getNationIcon(){
		return _nationIcon;
	}
	public void setNationIcon(int nationIcon){
		_nationIcon=nationIcon;
	}
	
	public String getSize(){
		return _size;
	}
	/**
	 * Both "0" and "" count as unknown and leave the previous value, so a fresh object keeps "-";
	 * a null argument is stored unchanged.
	 */
	public void setSize(String size){
		if (!"0".equals(size) && !"".equals(size)){
			_size=size;
		}
		
	}
	
	public String getBirthPlace(){
		return _birthPlace;
	}
	public void setBirthPlace(String birthPlace){
		if (!"".equals(birthPlace)){
			_birthPlace=birthPlace;
		}
	}
	
	public String getBirthDate(){
		return _birthDate;
	}
	public void setBirthDate(String birthDate){
		if (!"".equals(birthDate)){
			_birthDate=birthDate;
		}	
	}
	
	public String getPositions(){
		return _positions;
	}
	public void setPositions(String positions){
		if (!"".equals(positions)){
			_positions=positions;
		}
	}
	
	public Boolean getHasPlayerStations(){
		return _hasPlayerStations;
	}
	public void addPlayerStation(PlayerStations ps){
			_playerStations.add(ps);
			// The flag is set on the first add and never cleared, so it says the same as a
			// non-empty list.
			_hasPlayerStations=true;
	}
	public ArrayList<PlayerStations> getPlayerStations(){
		return _playerStations;
	}
	
	public Boolean getHasTeamStations(){
		return _hasTeamStations;
	}
	public void addTeamStations(TeamStations ts){
			_teamStations.add(ts);
			_hasTeamStations=true;
	}
	public ArrayList<TeamStations> getTeamStations(){
		return _teamStations;
	}
	
	public Boolean getHasTrainerStations(){
		return _hasTrainerStations;
	}
	public void addTrainerStations(TrainerStations trs){
			_trainerStations.add(trs);
			_hasTrainerStations=true;
	}
	ArrayList<TrainerStations> getTrainerStations(){
		return _trainerStations;
	}
	
	
	
}
