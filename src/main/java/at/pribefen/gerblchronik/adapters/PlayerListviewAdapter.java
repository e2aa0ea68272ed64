/*
 * Shows a filterable list of players, each row a name and a nation flag. The constructor keeps the
 * list given to the superclass as _originalPlayerList, which getView reads, and copies it into
 * _initialPlayerList as a fixed snapshot. PlayerListFilter matches names in that snapshot on a
 * worker thread. In publishResults it clears the adapter and refills _originalPlayerList through
 * the overridden add.
 */
package at.pribefen.gerblchronik.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import at.pribefen.gerblchronik.ImageName;
import at.pribefen.gerblchronik.R;

import java.util.ArrayList;

public class PlayerListviewAdapter extends ArrayAdapter<PlayerListItem> {
	private ArrayList<PlayerListItem> _originalPlayerList;
	private ArrayList<PlayerListItem> _filteredPlayerList;
	/**
	 * Filtering always searches this copy, never the rows currently shown, so a shorter query
	 * widens the result again.
	 */
	private ArrayList<PlayerListItem> _initialPlayerList;
	private Filter filter;



	public PlayerListviewAdapter(Context context, int textViewResourceId,
			ArrayList<PlayerListItem> objects) {
		super(context, textViewResourceId, objects);
		_originalPlayerList = objects;
		_filteredPlayerList = new ArrayList<PlayerListItem>(objects);
		_initialPlayerList = new ArrayList<PlayerListItem>(objects);
	}

	@Override
	public void add(PlayerListItem object) {
		// Appends straight to the displayed list without calling notifyDataSetChanged.
		// publishResults relies on this and notifies once after all the adds.
		_originalPlayerList.add(object);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.list_item_player, null);
		}
		PlayerListItem player = _originalPlayerList.get(position);
		if (player != null) {
			TextView tvName = (TextView) v.findViewById(R.id.tv_player_name);
			ImageView ivNation = (ImageView) v.findViewById(R.id.iv_player_flag);
			// An empty name hides the name view, and a resid of 0 hides the flag. Both branches
			// set visibility because row views are recycled.
			if (!player.getName().equals("")) {
				tvName.setText(player.getName());
				tvName.setVisibility(View.VISIBLE);
			} else {
				Log.v("", "huhuh");
				tvName.setVisibility(View.GONE);
			}
			if (player.getResid() != 0) {
				ivNation.setImageResource(player.getResid());
				ivNation.setVisibility(View.VISIBLE);
			} else {
				Log.v(player.getName(), player.getNation() + " - "
						+ ImageName.NationName2ImageName(player.getNation()));
				ivNation.setVisibility(View.GONE);
			}
		}

		return v;
	}

	@Override
	public Filter getFilter() {
		// Created on first request and reused, so every caller shares one filter.
		if (filter == null) {
			filter = new PlayerListFilter();
		}
		return filter;
	}

	private class PlayerListFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {

			FilterResults results = new FilterResults();
			try {
				// Lower-cases the query and keeps the snapshot players whose lower-cased name
				// contains it. For example, "AN" becomes "an" and keeps a name such as "Dan". A
				// null or empty query returns a full copy of the snapshot, and any exception is
				// logged and yields an empty FilterResults.
				if (constraint != null && constraint.length() != 0) {
					constraint = constraint.toString().toLowerCase();
					String filterableString = "";

					ArrayList<PlayerListItem> list = _initialPlayerList;

					int count = list.size();
					ArrayList<PlayerListItem> nlist = new ArrayList<PlayerListItem>(
							count);

					PlayerListItem player;
					for (int i = 0; i < count; i++) {
						player = list.get(i);
						filterableString = player.getName().toLowerCase();
						if (filterableString.contains(constraint)) {
							nlist.add(player);
						}
					}

					results.values = nlist;
					results.count = nlist.size();
				} else {
					ArrayList<PlayerListItem> list = new ArrayList<PlayerListItem>(
							_initialPlayerList);
					results.values = list;
					results.count = list.size();
				}
			} catch (Exception e) {
				Log.e("Exception in  performFiltering", e.getMessage());
				results = new FilterResults();
			}
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			try {
				@SuppressWarnings("unchecked")
				ArrayList<PlayerListItem> filteredList = (ArrayList<PlayerListItem>) results.values;

				_filteredPlayerList = filteredList;

				// Clearing first makes the results replace the shown rows instead of being
				// appended to them. A non-empty result then notifies a change, and an empty one
				// invalidates the data set.
				clear();

				int size = _filteredPlayerList.size();
				PlayerListItem player;
				for (int i = 0; i < size; i++) {
					player = _filteredPlayerList.get(i);
					add(player);
				}

				if (_filteredPlayerList.size() > 0) {
					notifyDataSetChanged();
				} else {
					notifyDataSetInvalidated();
				}

			} catch (Exception e) {
			}
		}
	}

}
