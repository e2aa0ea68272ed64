/*
 * Shows the away team of the match held in GlobalState: its badge, its name and a list of its
 * line-up that opens player details on tap. The outer activity only hosts CountingFragment, adding
 * it on first creation and saving mStackLevel across restarts. The fragment gets GlobalState in
 * onCreateView, then in onActivityCreated reads the match data, fills the header and queries
 * historic_matchteams for the line-up, so that callback order is required. Each line-up row also
 * carries how many highlight texts mention the player.
 */
package at.pribefen.gerblchronik;

import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import at.pribefen.gerblchronik.adapters.LineUpAdapter;
import at.pribefen.gerblchronik.adapters.LineUpItem;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.app.SherlockFragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class AwayTeamLineUpFragment extends SherlockFragmentActivity 
{
	int mStackLevel = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_stack);

		// On recreation the FragmentManager restores the fragment itself, so adding it again would
		// stack a second copy; only the level is read back.
		if (savedInstanceState == null) 
		{
			// First-time init; create fragment to embed in activity.
			Fragment newFragment = CountingFragment.newInstance(mStackLevel);
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.add(R.id.simple_fragment, newFragment).commit();

		} 
		else 
		{
			mStackLevel = savedInstanceState.getInt("level");
		}
	}

	
	public static class CountingFragment extends SherlockFragment implements AdapterView.OnItemClickListener
	{
		int mNum;
		ArrayList<LineUpItem> _myLineUpItems = null;
		MatchDetailData _matchDetailData = null;
		DataBaseHelper _databaseReference;
		ArrayList<HashMap<String, String>> _list = null;
		ArrayList<HashMap<String, String>> _generatedList = null;
		GlobalState _globalState;
		
		/**
		 * Create a new instance of CountingFragment, providing "num"
		 * as an argument.
		 */
		static CountingFragment newInstance(int num) 
		{
			CountingFragment f = new CountingFragment();

			// Supply num input as an argument.
			Bundle args = new Bundle();
			args.putInt("num", num);
			f.setArguments(args);

			return f;
		}
		
		
		@Override
		public void onCreate(Bundle savedInstanceState) 
		{
			super.onCreate(savedInstanceState);
			// Falls back to 1 when the fragment was created without arguments rather than through
			// newInstance.
			mNum = getArguments() != null ? getArguments().getInt("num") : 1;
		}
		
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
		{
			View v = inflater.inflate(R.layout.fragment_awayteam_lineup, container, false);
			// The cast expects the application object to be a GlobalState; the field is used later
			// by onActivityCreated and selectLineUp.
			_globalState = (GlobalState)getActivity().getApplication();
			return v;
		}
		
		
		@Override
		public void onActivityCreated(Bundle savedInstanceState) 
		{
			_matchDetailData = _globalState.getMatchDetailData();
			_databaseReference = DataBaseHelper.getInstance(getActivity());

			// setMatchDetails needs getView(), which is non-null here because onCreateView has
			// already returned the inflated view.
			setMatchDetails();
			fillListView();
			
			super.onActivityCreated(savedInstanceState);
		}
		
		
		private void setMatchDetails()
		{
			View v = getView();
			
			TextView tvATeam = (TextView)v.findViewById(R.id.TV_ATL_TEAM);
			ImageView ivATeam = (ImageView)v.findViewById(R.id.IV_ATL_BADGE);
			
			String imageNameATeam = ImageName.TeamName2ImageName(_matchDetailData.getAwayTeam());
			
			// getIdentifier yields 0 when no drawable has the name derived from the team.
			int resID = getResources().getIdentifier(imageNameATeam , "drawable", getActivity().getPackageName());
			ivATeam.setImageResource(resID);
			tvATeam.setText(_matchDetailData.getAwayTeam());
		}
		
		
		private void fillListView()
		{
			// Looked up through the activity, which finds the list because the fragment's view is
			// attached by the time onActivityCreated runs.
			ListView list = (ListView)getActivity().findViewById(R.id.LV_AT_LINEUP);
			
			_myLineUpItems = selectLineUp();
			
			LineUpAdapter luAdapter = new LineUpAdapter(getActivity(), R.layout.list_item, _myLineUpItems);
			list.setAdapter(luAdapter);
			list.setOnItemClickListener(this);
		}
		
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
		{
			// Positions match _myLineUpItems because the adapter is built from that same list.
			LineUpItem playerItem = _myLineUpItems.get(position);
			String name = playerItem.getName();
			// A player missing from lov_players has no ID and opens nothing.
			if (playerItem.getPlayerId() == null)
				return;
			int playerID = Integer.parseInt(playerItem.getPlayerId());
			String nation = playerItem.getNation();

			String imageName = ImageName.NationName2ImageName(nation);
			// 0 when no flag drawable matches the nation, and that 0 is passed on as the icon
			// extra.
			int nationIcon = getResources().getIdentifier(imageName , "drawable", getActivity().getPackageName());
			
			Intent intent = new Intent();
			intent.setClass(getActivity(), PlayerDetailActivity.class);
			intent.putExtra("playerid", playerID);
			intent.putExtra("playername", name);
			intent.putExtra("playernation", nation);
			intent.putExtra("playernationicon", nationIcon);
			startActivity(intent);
		}
		
		
		public ArrayList<LineUpItem> selectLineUp()
		{		
			ArrayList<LineUpItem> items = new ArrayList<LineUpItem>();
			
			try 
			{
				String sName, sNation, sMinIn, sMinOut, sCard, sPlayerID, linkid;
				linkid = _matchDetailData.getLinkId();
				// Escape quotes so the link id cannot break out of the SQL literal
				if (linkid != null)
					linkid = linkid.replace("'", "''");
				_databaseReference.openDataBase();
				
		        // LEFT JOINs keep every line-up row with TeamTypeID 2 even when no player or card
		        // matches, in which case Name, PlayerID and Card come back null.
		        String sql = "SELECT nation, lov_players.PlayerID, lov_players.Name, MinIn, MinOut, lov_cardtype.Card AS Card FROM historic_matchteams LEFT JOIN lov_players ON (lov_players.PlayerID = historic_matchteams.NameID) LEFT JOIN lov_cardtype ON (lov_cardtype.CardTypeID = historic_matchteams.CardID) WHERE LinkID = '" + linkid + "'  AND TeamTypeID = 2";
		        
		        System.out.println(sql);
				Cursor c = _databaseReference.executeQuery(sql);
		        
		        // 1-based order of rows as the cursor returns them; it decides starter status and
		        // is stored in the item.
		        int i = 1; 
		        
		        if (c != null)
		        {
		          	if (c.moveToFirst()) 
		           	{	
		           		while (!c.isAfterLast())
		           		{
		           			sNation = c.getString(c.getColumnIndex("Nation"));
		           			sName = c.getString(c.getColumnIndex("Name"));
		           			sMinIn = c.getString(c.getColumnIndex("MinIn"));
		           			sMinOut = c.getString(c.getColumnIndex("MinOut"));
		           			sCard = c.getString(c.getColumnIndex("Card"));
		           			sPlayerID = c.getString(c.getColumnIndex("PlayerID"));
		           			
		           			ArrayList<HashMap<String, String>> matchHighlightsList = _globalState.getMatchHighlightsList();
		           			
		           			// Counts highlight entries whose text contains the name, not
		           			// occurrences: a name found in three entries, one of them twice, gives
		           			// 3. A null name always counts 0.
		           			int nFound = 0;
		        			for(int j = 0; j<matchHighlightsList.size(); j++)
		        			{
		        				String toCompare = matchHighlightsList.get(j).get("text");
		        				
		        				if(sName != null && toCompare.contains(sName))
		        					nFound += 1;
		        			}
		        			String sFound = Integer.toString(nFound);
		        			
		           			boolean isStarter = true;
		        			
		           			// The first eleven rows count as starters and row 12 onwards as
		           			// substitutes, so starter status depends only on row order.
		           			if(i>11)
		        				isStarter = false;
		        			
		           			items.add(new LineUpItem(sNation, sName, "1", sMinIn, sMinOut, sCard, isStarter, i, sFound, sPlayerID));
		        			
		        			i++;

		        			c.moveToNext();
		           		}
		           	}
		        	      	
		           	c.close();
		        }
			}catch (SQLException sqle)
			{			
				// android.database.SQLException is unchecked, so rethrowing lets a query failure
				// propagate out of onActivityCreated.
				throw sqle;
			}
			
			return items;
		}
	}
	
	
	@Override
	public void onSaveInstanceState(Bundle outState) 
	{
		super.onSaveInstanceState(outState);
		// Read back under the same key in onCreate when the activity is recreated.
		outState.putInt("level", mStackLevel);
	}
}
