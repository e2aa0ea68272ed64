/*
 * Value object for one PlayerDetailAdapter row: four text slots, an icon resource id, and the row
 * type that decides which slots are shown and where.
 */
package at.pribefen.gerblchronik.adapters;

public class PlayerDetailItem {
	/**
	 * The "" and 0 initializers are overwritten by the only constructor, so a null argument stays
	 * null.
	 */
	private String _text1 = "";
	private String _text2 = "";
	private String _text3 = "";
	private String _text4 = "";
	/**
	 * Android drawable resource id; the adapter passes it to setImageResource for the three career
	 * row types.
	 */
	private int _iconResID = 0;
	private PlayerDetailType _detailType;
	
	public PlayerDetailItem (String text1, String text2, String text3, String text4, int icon, PlayerDetailType type) {
		_text1 = text1;
		_text2 = text2;
		_text3 = text3;
		_text4 = text4;
		_iconResID = icon;
		_detailType = type;
	}

	public String getText1() {
		return _text1;
	}

	public void setText1(String _text1) {
		this._text1 = _text1;
	}

	public String getText2() {
		return _text2;
	}

	public void setText2(String _text2) {
		this._text2 = _text2;
	}

	public String getText3() {
		return _text3;
	}

	public void setText3(String _text3) {
		this._text3 = _text3;
	}

	public int getIconResID() {
		return _iconResID;
	}

	public void setIconResID(int _iconResID) {
		this._iconResID = _iconResID;
	}

	public PlayerDetailType getDetailType() {
		return _detailType;
	}

	public void setDetailType(PlayerDetailType _detailType) {
		this._detailType = _detailType;
	}

	public String getText4() {
		return _text4;
	}

	public void setText4(String _text4) {
		this._text4 = _text4;
	}
}
