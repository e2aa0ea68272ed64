/*
 * Loads every player from the local database off the UI thread and hands the list to listeners.
 * doInBackground fills _allPlayers through getAllPlayers, and onPostExecute passes that list to
 * each listener's finishedDownloadAllPlayers on the UI thread. The Context given to the
 * constructor is used both to get the shared DataBaseHelper and to resolve nation flag drawables.
 */
package at.pribefen.asyncdatabase;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.os.AsyncTask;

import at.pribefen.gerblchronik.DataBaseHelper;
import at.pribefen.gerblchronik.ImageName;
import at.pribefen.gerblchronik.adapters.PlayerListItem;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

public class LoadAllPlayers extends AsyncTask<String, Integer, Void> 
{
	protected Vector<LoadAllPlayersEvents> _listeners;
	private Context _context;
	private ArrayList<PlayerListItem> _allPlayers = new ArrayList<PlayerListItem>();
	
	
	public LoadAllPlayers(Context context)
	{
		this._context = context;
	}
	
	
	@Override
	protected Void doInBackground(String... params) 
	{
		_allPlayers = getAllPlayers();
		return null;
	}
	
	
	protected void onProgressUpdate()
	{
		
	}
	
	
	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();
	}
	
	
	@Override
	protected void onPostExecute(Void result) 
	{
		super.onPostExecute(result);
		
		if (_listeners == null || _listeners.isEmpty())
        {
            return;
        }
		
		Enumeration<LoadAllPlayersEvents> e = _listeners.elements(); 
		
        while (e.hasMoreElements()) 
        {
        	LoadAllPlayersEvents eventHandler = e.nextElement();
        	eventHandler.finishedDownloadAllPlayers(_allPlayers);
        } 
	}

	    
    public void addListener(LoadAllPlayersEvents listener)
	{
		if (_listeners == null)
			_listeners = new Vector<LoadAllPlayersEvents>();
		
		_listeners.addElement(listener);
	}
    
	
	private ArrayList<PlayerListItem> getAllPlayers()
	{
		String sql = "";
		DataBaseHelper databaseReference = DataBaseHelper.getInstance(_context);
		ArrayList<PlayerListItem> list = new ArrayList<PlayerListItem>();

		try 
	    {
			databaseReference.openDataBase();
			// Grouping by NameLink collapses rows that share a NameLink into one, and the result
			// is sorted by Name.
			sql = "SELECT * FROM lov_players GROUP BY NameLink ORDER BY Name";
	        Cursor c = databaseReference.executeQuery(sql);
	        
	        // 1-based running position of each row, passed to PlayerListItem; the third row read
	        // gets 3.
	        int i = 1; 
	        
	        if (c != null)
	        {
	        	if (c.moveToFirst()) 
	        	{	
	        		while (!c.isAfterLast())
	        		{
	        			String sName = c.getString(c.getColumnIndex("Name"));
	        			String sNation = c.getString(c.getColumnIndex("Nation"));
	        			String sPlayerID = c.getString(c.getColumnIndex("PlayerID"));
	        			
	        			String imageName = ImageName.NationName2ImageName(sNation);
	        			// getIdentifier returns 0 when no drawable has the derived name, so the
	        			// item then carries resource id 0.
	        			int resID = _context.getResources().getIdentifier(imageName , "drawable", _context.getPackageName());
	        			
	        			list.add(new PlayerListItem(Integer.parseInt(sPlayerID), sNation, sName, resID, i));
	        			
	        			i++;
	        			
	        			c.moveToNext();
	        		}
	        	}
	        	
	        	c.close();
	        }
	        
		}catch (SQLException sqle)
		{
			// Only SQLException is caught; it replaces any partly filled list with an empty one,
			// so listeners get either all rows or none.
			list = new ArrayList<PlayerListItem>();
		}
		
		return list;
	}
}
