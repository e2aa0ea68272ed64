/*
 * Renders a player's detail page as one list whose rows are section headers or content rows,
 * chosen by each PlayerDetailItem's PlayerDetailType. Every row uses the single
 * list_item_playerdetails layout, which holds all six sections; getView shows the one the type
 * calls for and hides the rest. The item's text and icon fields map to different views per type,
 * so text1 feeds the years view for player careers but the nation view for team careers.
 */
package at.pribefen.gerblchronik.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.pribefen.gerblchronik.R;

import java.util.ArrayList;

public class PlayerDetailAdapter extends ArrayAdapter<PlayerDetailItem>{
	/**
	 * Same list object passed to the superclass; getView reads items from it by position.
	 */
	private ArrayList<PlayerDetailItem> _playerDetail;

	public PlayerDetailAdapter(Context context, int textViewResourceId,
			ArrayList<PlayerDetailItem> objects) {
		super(context, textViewResourceId, objects);
		_playerDetail = objects;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates list_item_playerdetails only when no view is offered for reuse. A reused view
		// still carries the visibility settings of whatever row used it before.
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.list_item_playerdetails, null);
		}
		PlayerDetailItem item = _playerDetail.get(position);
		
		// Looks up every section's views up front, though each case writes only to its own
		// section.
		if (item != null) {
			
			// HEADER of each section
			LinearLayout layout_header = (LinearLayout) v
					.findViewById(R.id.layout_header);
			TextView headerText = (TextView) v
					.findViewById(R.id.tv_pd_headertext);
			TextView headerCountMatches = (TextView) v
					.findViewById(R.id.tv_pd_countmatches);
			TextView headerCountGoals = (TextView) v
					.findViewById(R.id.tv_pd_countgoals);

			// No career data?
			LinearLayout layout_nocareer = (LinearLayout) v
					.findViewById(R.id.layout_nostat);
			TextView textNoCareer = (TextView) v
					.findViewById(R.id.tv_pd_nostattext);
			
			// Player details? (only one)
			LinearLayout layout_playerdetails = (LinearLayout) v
					.findViewById(R.id.layout_playerdetail);
			TextView textPlayerDetail = (TextView) v
					.findViewById(R.id.tv_pd_detailtext);
			
			// Player career
			LinearLayout layout_playercareer = (LinearLayout) v
					.findViewById(R.id.layout_playercareer);
			TextView textPLCYears = (TextView) v.findViewById(R.id.tv_pd_plc_year);
			ImageView imagePLCTeam = (ImageView) v
					.findViewById(R.id.iv_pd_plc_badge);
			TextView textPLCTeam = (TextView) v
					.findViewById(R.id.tv_pd_plc_team);
			TextView textPLCMatches = (TextView) v
					.findViewById(R.id.tv_pd_plc_matches);
			TextView textPLCGoals = (TextView) v
					.findViewById(R.id.tv_pd_plc_goals);

			// Team career
			LinearLayout layout_teamcareer = (LinearLayout) v
					.findViewById(R.id.layout_teamcareer);
			ImageView imageTECTeam = (ImageView) v
					.findViewById(R.id.iv_pd_tec_flag);
			TextView textTECNation = (TextView) v
					.findViewById(R.id.tv_pd_tec_nation);
			TextView textTECMatches = (TextView) v
					.findViewById(R.id.tv_pd_tec_matches);
			TextView textTECGoals = (TextView) v
					.findViewById(R.id.tv_pd_tec_goals);
			
			// Trainer career
			LinearLayout layout_trainercareer = (LinearLayout) v
					.findViewById(R.id.layout_trainercareer);
			TextView textTRCYears = (TextView) v
					.findViewById(R.id.tv_pd_trc_year);
			ImageView imageTRCTeam = (ImageView) v
					.findViewById(R.id.iv_pd_trc_badge);
			TextView textTRCTeam = (TextView) v
					.findViewById(R.id.tv_pd_trc_team);
			
			// A null detail type makes this switch throw NullPointerException. Each case sets the
			// visibility of all six section layouts because a recycled view may come from a row of
			// any other type. Dropping one of these calls would let a stale section show through.
			switch (item.getDetailType()) {
			
				// Personal data uses only text1, shown in the detail text view.
				case PERSONALDATA:
					layout_header.setVisibility(View.GONE);
					layout_playerdetails.setVisibility(View.VISIBLE);
					layout_nocareer.setVisibility(View.GONE);
					layout_playercareer.setVisibility(View.GONE);
					layout_teamcareer.setVisibility(View.GONE);
					layout_trainercareer.setVisibility(View.GONE);
					
					textPlayerDetail.setText(item.getText1()); 
					break;
					
				// Player career fills four text views: text1 years, text2 team, text3 matches,
				// text4 goals. The icon resource becomes the badge and must name a drawable.
				case PLAYERCAREER:
					layout_header.setVisibility(View.GONE);
					layout_playerdetails.setVisibility(View.GONE);
					layout_nocareer.setVisibility(View.GONE);
					layout_playercareer.setVisibility(View.VISIBLE);
					layout_teamcareer.setVisibility(View.GONE);
					layout_trainercareer.setVisibility(View.GONE);
					
					textPLCYears.setText(item.getText1()); 
					textPLCTeam.setText(item.getText2());
					textPLCMatches.setText(item.getText3());
					textPLCGoals.setText(item.getText4());
					imagePLCTeam.setImageResource(item.getIconResID());
					break;
					
				// Team career shifts the mapping: the icon goes to the flag view, text1 to nation,
				// text2 to matches and text3 to goals. text4 is not used.
				case TEAMCAREER:
					layout_header.setVisibility(View.GONE);
					layout_playerdetails.setVisibility(View.GONE);
					layout_nocareer.setVisibility(View.GONE);
					layout_playercareer.setVisibility(View.GONE);
					layout_teamcareer.setVisibility(View.VISIBLE);
					layout_trainercareer.setVisibility(View.GONE);
					
					imageTECTeam.setImageResource(item.getIconResID());
					textTECNation.setText(item.getText1());
					textTECMatches.setText(item.getText2());
					textTECGoals.setText(item.getText3());
					break;
					
				// Trainer career uses text1 for years, text2 for team and the icon for the badge,
				// with no match or goal counts.
				case TRAINERCAREER:
					layout_header.setVisibility(View.GONE);
					layout_playerdetails.setVisibility(View.GONE);
					layout_nocareer.setVisibility(View.GONE);
					layout_playercareer.setVisibility(View.GONE);
					layout_teamcareer.setVisibility(View.GONE);
					layout_trainercareer.setVisibility(View.VISIBLE);
					
					textTRCYears.setText(item.getText1());
					textTRCTeam.setText(item.getText2());
					imageTRCTeam.setImageResource(item.getIconResID());
					break;
				
				// Only text1 is shown, in the no-stat text view.
				case NOCAREER:
					layout_header.setVisibility(View.GONE);
					layout_playerdetails.setVisibility(View.GONE);
					layout_nocareer.setVisibility(View.VISIBLE);
					layout_playercareer.setVisibility(View.GONE);
					layout_teamcareer.setVisibility(View.GONE);
					layout_trainercareer.setVisibility(View.GONE);
					
					textNoCareer.setText(item.getText1());
					break;
					
			
				// Header rows show the header layout. The personal data and trainer headers hide
				// the match and goal count labels. The player and team career headers show them,
				// matching the content rows that have match and goal columns.
				case HEADER_PERSONALDATA:
					layout_header.setVisibility(View.VISIBLE);
					layout_playerdetails.setVisibility(View.GONE);
					layout_nocareer.setVisibility(View.GONE);
					layout_playercareer.setVisibility(View.GONE);
					layout_teamcareer.setVisibility(View.GONE);
					layout_trainercareer.setVisibility(View.GONE);
					
					headerText.setVisibility(View.VISIBLE);
					headerCountMatches.setVisibility(View.GONE);
					headerCountGoals.setVisibility(View.GONE);
					
					headerText.setText(item.getText1());
					break;
					
					
				case HEADER_PLAYERCAREER:
					layout_header.setVisibility(View.VISIBLE);
					layout_playerdetails.setVisibility(View.GONE);
					layout_nocareer.setVisibility(View.GONE);
					layout_playercareer.setVisibility(View.GONE);
					layout_teamcareer.setVisibility(View.GONE);
					layout_trainercareer.setVisibility(View.GONE);
					
					headerText.setVisibility(View.VISIBLE);
					headerCountMatches.setVisibility(View.VISIBLE);
					headerCountGoals.setVisibility(View.VISIBLE);
					
					headerText.setText(item.getText1());
					break;
					
				case HEADER_TEAMCAREER:
					layout_header.setVisibility(View.VISIBLE);
					layout_playerdetails.setVisibility(View.GONE);
					layout_nocareer.setVisibility(View.GONE);
					layout_playercareer.setVisibility(View.GONE);
					layout_teamcareer.setVisibility(View.GONE);
					layout_trainercareer.setVisibility(View.GONE);
					
					headerText.setVisibility(View.VISIBLE);
					headerCountMatches.setVisibility(View.VISIBLE);
					headerCountGoals.setVisibility(View.VISIBLE);
					
					headerText.setText(item.getText1());
					break;
					
				case HEADER_TRAINERCAREER:
					layout_header.setVisibility(View.VISIBLE);
					layout_playerdetails.setVisibility(View.GONE);
					layout_nocareer.setVisibility(View.GONE);
					layout_playercareer.setVisibility(View.GONE);
					layout_teamcareer.setVisibility(View.GONE);
					layout_trainercareer.setVisibility(View.GONE);
					
					headerText.setVisibility(View.VISIBLE);
					headerCountMatches.setVisibility(View.GONE);
					headerCountGoals.setVisibility(View.GONE);
					
					headerText.setText(item.getText1());
					break;
					
				// Unreachable with the current enum, since every constant has its own case. A new
				// constant would fall through here and leave the recycled view's visibility
				// unchanged.
				default:
					break;
			}
			
		}

		return v;
	}
}
