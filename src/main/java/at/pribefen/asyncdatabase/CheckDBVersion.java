/*
 * Checks in the background whether a newer database exists and reports the answer to listeners.
 * doInBackground stores the result of DBVersionComparer.ExistsNewerDB(false), and onPostExecute,
 * which AsyncTask runs on the UI thread afterwards, passes it to each listener's dbVersionChecked.
 * Listeners added after the task finishes are not notified.
 */
package at.pribefen.asyncdatabase;

import android.os.AsyncTask;

import at.pribefen.gerblchronik.DBVersionComparer;

import java.util.Enumeration;
import java.util.Vector;

public class CheckDBVersion extends AsyncTask<String, Integer, Void>
{
	protected Vector<DatabaseEvents> _listeners;
	/**
	 * Written on the background thread and read only after it completes; stays false until then.
	 */
	private boolean existsNewerDB = false;
	
	
	
	@Override
	protected Void doInBackground(String... params) 
	{
		DBVersionComparer db = new DBVersionComparer();
		existsNewerDB = db.ExistsNewerDB(false);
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
        	eventHandler.dbVersionChecked(existsNewerDB);
        } 
	}

	    
    public void addListener(DatabaseEvents listener)
	{
		if (_listeners == null)
			_listeners = new Vector<DatabaseEvents>();
		
		_listeners.addElement(listener);
	}
}
