/*
 * Binds LineUpItem rows to list_item_lineup views for a ListView. getView reuses or inflates a row
 * view, then fills it from the item at that position: name, card icon, substitution arrow and
 * minute, nation flag and goal count. Row views are recycled, so each branch sets an image, a text
 * or a visibility instead of relying on the earlier row's state. The row at index 11 is drawn as a
 * separator only, with every player view hidden.
 */
package at.pribefen.gerblchronik.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import at.pribefen.gerblchronik.ImageName;
import at.pribefen.gerblchronik.R;

import java.util.ArrayList;

public class LineUpAdapter extends ArrayAdapter<LineUpItem> {

	/**
	 * Same list object handed to the superclass; getView indexes into it by position.
	 */
	private ArrayList<LineUpItem> objects;

	public LineUpAdapter(Context context, int textViewResourceId,
			ArrayList<LineUpItem> objects) {
		super(context, textViewResourceId, objects);
		this.objects = objects;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.list_item_lineup, null);
		}
		LineUpItem item = objects.get(position);
		if (item != null) {
			TextView tvName = (TextView) v.findViewById(R.id.tv_lup_name);
			TextView tvNumberOfGoals = (TextView) v
					.findViewById(R.id.tv_lup_no_goals);
			TextView tvMin = (TextView) v.findViewById(R.id.tv_lup_min);
			ImageView ivArrow = (ImageView) v.findViewById(R.id.iv_lup_arrow);
			ImageView ivNation = (ImageView) v.findViewById(R.id.iv_lup_nation);
			ImageView ivBall = (ImageView) v.findViewById(R.id.iv_lup_ball);
			ImageView ivCard = (ImageView) v.findViewById(R.id.iv_lup_card);
			TextView tvSeperator = (TextView) v
					.findViewById(R.id.tv_seperator);

			/* show seperator or not? */
			if (position != 11) {
				tvSeperator.setVisibility(View.GONE);
				tvNumberOfGoals.setVisibility(View.VISIBLE);
				tvName.setVisibility(View.VISIBLE);
				tvMin.setVisibility(View.VISIBLE);
				ivArrow.setVisibility(View.VISIBLE);
				ivNation.setVisibility(View.VISIBLE);
				ivBall.setVisibility(View.VISIBLE);
				ivCard.setVisibility(View.VISIBLE);
			} else {
				tvSeperator.setVisibility(View.VISIBLE);
				tvNumberOfGoals.setVisibility(View.GONE);
				tvName.setVisibility(View.GONE);
				tvMin.setVisibility(View.GONE);
				ivArrow.setVisibility(View.GONE);
				ivNation.setVisibility(View.GONE);
				ivBall.setVisibility(View.GONE);
				ivCard.setVisibility(View.GONE);
			}

			/* Player name */
			if (tvName != null) {
				tvName.setText(item.getName());
			}

			/* scored goals */
			if (tvNumberOfGoals != null) {
				tvNumberOfGoals.setText("");
			}

			/* Card type */
			if (ivCard != null) {
				String cardType = item.getCard();

				if (cardType != null) {
					// The card is matched by exact text: "Gelbe Karte" selects the yellow card,
					// "Rote Karte" the red one, and any other non-null value a transparent
					// placeholder.
					if (cardType.equals("Gelbe Karte")) {
						ivCard.setImageResource(R.drawable.ic_yellow_card);
					} else if (cardType.equals("Rote Karte")) {
						ivCard.setImageResource(R.drawable.icon_red_card);
					} else {
						ivCard.setImageResource(R.drawable.ic_transparent_20x30);
					}
				}
			}

			/* Has player been substituted? */
			if (ivArrow != null) {
				// wasIn is checked before wasOut, so an item with both minutes above zero gets the
				// green arrow.
				if (item.wasSubstituted()) {
					if (item.wasIn()) {
						ivArrow.setImageResource(R.drawable.ic_green_arrow);
					} else if (item.wasOut()) {
						ivArrow.setImageResource(R.drawable.ic_red_arrow);
					}
				} else {
					ivArrow.setImageResource(R.drawable.ic_transparent_20x30);
				}
			}

			/* Minutes where a player has been substituted */
			if (tvMin != null) {
				if (item.wasSubstituted()) {
					String minInOut = null;

					// Same precedence as the arrow: with minIn "0" and minOut "67" the text
					// becomes "67'". A player who was not substituted gets two spaces.
					if (item.wasIn()) {
						minInOut = item.getMinIn();
					} else if (item.wasOut()) {
						minInOut = item.getMinOut();
					}

					minInOut = minInOut + "'";
					tvMin.setText(minInOut);
				} else {
					tvMin.setText("  ");
				}
			}

			/* Nation image of the player */
			if (ivNation != null) {
				try {
					// The nation text is mapped to a drawable name and resolved at runtime by
					// getIdentifier. Any exception is logged, and the flag keeps whatever image
					// the recycled view had.
					String nation = ImageName.NationName2ImageName(item
							.getNation());
					int resId = getContext()
							.getResources()
							.getIdentifier(nation, "drawable",
									getContext().getPackageName());
					ivNation.setImageResource(resId);
				} catch (Exception e) {
					Log.e("LineUpAdapter", "ivNation == exception");
				}
			}

			/* number of scored goals */
			String scores = item.getScores();

			// scores must be a decimal integer string, or parseInt throws NumberFormatException
			// and it leaves getView. With "2" the ball shows and the count reads "2x"; with "0"
			// both are blanked.
			int nScores = Integer.parseInt(scores);

			if (ivBall != null) {
				if (nScores > 0) {
					ivBall.setVisibility(View.VISIBLE);
					ivBall.setImageResource(R.drawable.icon_ball);
				} else {
					ivBall.setImageResource(R.drawable.ic_transparent_20x30);
				}
			}

			if (tvNumberOfGoals != null) {
				if (nScores > 0) {
					tvNumberOfGoals.setText(scores + "x");
				} else {
					tvNumberOfGoals.setText("");
				}
			}

		}

		return v;
	}
}
