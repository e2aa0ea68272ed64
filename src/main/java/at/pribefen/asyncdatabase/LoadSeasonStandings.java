/*
 * AsyncTask whose completion notifies DatabaseEvents listeners through
 * finishedLoadingSeasonStandings. addListener keeps listeners in a Vector created on first use,
 * and onPostExecute returns early when none were added.
 */
package at.pribefen.asyncdatabase;

import android.os.AsyncTask;

import java.util.Enumeration;
import java.util.Vector;

public class LoadSeasonStandings extends AsyncTask<String, Integer, Void>
{
	protected Vector<DatabaseEvents> _listeners;

	@Override
	protected Void doInBackground(String... params) 
	{
		// No background work is done here, so the callback follows as soon as the task has run.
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
		
		Enumeration<DatabaseEvents> e = _listeners.elements(); 
		
        while (e.hasMoreElements()) 
        {
        	DatabaseEvents eventHandler = e.nextElement();
        	// Each listener gets finishedLoadingSeasonStandings once the background step returns.
        	eventHandler.finishedLoadingSeasonStandings();
        } 
	}
	
	
    public void addListener(DatabaseEvents listener)
	{
		if (_listeners == null)
			_listeners = new Vector<DatabaseEvents>();
		
		_listeners.addElement(listener);
	}
}
