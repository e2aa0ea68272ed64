/*
 * Holds one line-up row: player name, nation, card text, substitution minutes and goal count, all
 * kept as strings except the numeric id and the starter flag. The substitution checks parse the
 * minute strings again on every call.
 */
package at.pribefen.gerblchronik.adapters;

public class LineUpItem {

	private String nation;
	private String name;
	private boolean isStarter = false;
	private int id;
	private String card;
	private String minIn;
	private String minOut;
	private String scores;
	private String playerid;

	public LineUpItem() {
	}

	public LineUpItem(String tNation, String tName, String tResid,
			String tMinIn, String tMinOut, String tCard, boolean tIsStarter,
			int tID, String tScores, String playerid) {
		this.nation = tNation;
		this.name = tName;
		this.isStarter = tIsStarter;
		this.id = tID;
		this.card = tCard;
		this.minIn = tMinIn;
		this.minOut = tMinOut;
		this.scores = tScores;
		this.playerid = playerid;
	}
	
	public String getPlayerId(){
		return playerid;
	}

	public String getCard() {
		return card;
	}

	public void setCard(String card) {
		this.card = card;
	}

	/**
	 * A minute above zero counts as a substitution, so "0" means none. minOut is tested first, and
	 * minIn is parsed only if minOut is not above zero. An unparsable string throws
	 * NumberFormatException.
	 */
	public boolean wasSubstituted() {
		return ((Integer.parseInt(minOut) > 0 || Integer.parseInt(minIn) > 0));
	}

	public boolean wasIn() {
		return (Integer.parseInt(minIn) > 0);
	}

	public boolean wasOut() {
		return (Integer.parseInt(minOut) > 0);
	}

	public String getMinOut() {
		return minOut;
	}

	public String getMinIn() {
		return minIn;
	}

	public int getID() {
		return this.id;
	}

	public boolean isStarter() {
		return this.isStarter;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNation() {
		return nation;
	}

	public void setNation(String nation) {
		this.nation = nation;
	}

	public String getScores() {
		return scores;
	}

	public void setScores(String tScores) {
		this.scores = tScores;
	}
}
