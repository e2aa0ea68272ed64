/*
 * Callback contract for the database tasks; each task shown calls only the method for its own
 * result.
 */
package at.pribefen.asyncdatabase;

public interface DatabaseEvents 
{
	public void dbVersionChecked(boolean existsNewerDB);
	public void downloadDBCompleted(boolean result);
	public void downloadBuildingInformationCompleted();
	public void downloadAllBuildingsCompleted();
	public void finishedLoadingSeasonStandings();
}
