/*
 * Replaces the local database with the server copy in the background and reports success to
 * listeners through downloadDBCompleted. The outcome is kept in _success, written by
 * doInBackground and read by onPostExecute on the UI thread afterwards.
 */
package at.pribefen.asyncdatabase;

import android.os.AsyncTask;

import at.pribefen.gerblchronik.DBVersionComparer;

import java.util.Enumeration;
import java.util.Vector;

public class UpdateDB extends AsyncTask<String, Integer, Void>
{
	protected Vector<DatabaseEvents> _listeners;
	protected boolean _success = false;

	@Override
	protected Void doInBackground(String... params) 
	{
		DBVersionComparer db = new DBVersionComparer();
		
		// Steps run in this order and the chain stops at the first that returns false; if UnzipDB
		// fails, neither replace step runs and _success is false.
		if(!db.DownloadServerDB())
			_success = false;
		else if(!db.DownloadServerPlist())
			_success = false;
		else if(!db.UnzipDB())
			_success = false;
		else if(!db.ReplaceLocalDB())
			_success = false;
		else if(!db.ReplacePlist())
			_success = false;
		else
			_success = true;
		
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
        	eventHandler.downloadDBCompleted(_success);
        } 
	}
	
	
    public void addListener(DatabaseEvents listener)
	{
		if (_listeners == null)
			_listeners = new Vector<DatabaseEvents>();
		
		_listeners.addElement(listener);
	}
}
