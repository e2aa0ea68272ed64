/*
 * Row value for the players list: the constructor sets the fields once, and the getters only read
 * them.
 */
package at.pribefen.gerblchronik.adapters;

/**
 * One entry of the players list: id, nation, name and flag drawable id (0 for none). The
 * position in the sorted list that LoadAllPlayers passes is not kept: nothing reads it.
 */
public class PlayerListItem {

	private int playerId;
	private String nation;
	private String name;
	private int resid;

	/**
	 * Values are stored as passed, with no check for null nation or name.
	 */
	public PlayerListItem(int playerId, String nation, String name, int resid, int position) {
		this.playerId = playerId;
		this.nation = nation;
		this.name = name;
		this.resid = resid;
	}

	public int getPlayerId() {
		return playerId;
	}

	public String getNation() {
		return nation;
	}

	public String getName() {
		return name;
	}

	public int getResid() {
		return resid;
	}
}
