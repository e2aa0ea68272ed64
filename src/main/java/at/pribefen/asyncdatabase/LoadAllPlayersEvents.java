/*
 * Callback that receives the player list once LoadAllPlayers finishes its query.
 */
package at.pribefen.asyncdatabase;

import at.pribefen.gerblchronik.adapters.PlayerListItem;

import java.util.ArrayList;

public interface LoadAllPlayersEvents 
{
	public void finishedDownloadAllPlayers(ArrayList<PlayerListItem> players);
}
