package at.pribefen.gerblchronik;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import at.pribefen.asyncdatabase.LoadAllPlayers;
import at.pribefen.asyncdatabase.LoadAllPlayersEvents;
import at.pribefen.gerblchronik.adapters.PlayerListItem;

import java.util.ArrayList;

public class SplashScreen extends Activity implements LoadAllPlayersEvents{

	Context mContext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		// *** Bereits Beim Start wird die gesamte Spielerliste gezogen und in die Globalen Applicationsvariablen geschrieben
			LoadAllPlayers loadAllPlayers = new LoadAllPlayers(getApplicationContext());
			// The listener is registered before execute so the finished callback cannot be missed.
			loadAllPlayers.addListener(this);
			loadAllPlayers.execute();
		// ***
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature above must run before setContentView, otherwise Android throws.
		setContentView(R.layout.activity_splash_screen);
	}

	
	/**
	 * Called when loading ends. A null or empty list is treated as a storage error, not as an
	 * empty roster.
	 */
	@Override
	public void finishedDownloadAllPlayers(ArrayList<PlayerListItem> players) {
		
		try{

			// Wenn wir eine Liste der Player bekommen haben dann gleich in die MainActivity wechseln
			if (players != null && players.size() > 0){
				
				// Bisherige Player und gefundene wieder in globale Variablen schreiben
				GlobalState gs = (GlobalState) getApplication();
				// The list goes into the application state before MainActivity starts, so the next
				// screen can read it. The splash itself is not finished here.
				gs.setAllPlayers(players);
				
				Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);
			}
			else{
				// Haben wir keine Player bekommen, handelt es sich um einen SD-Card Fehler
				mContext = this;
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				// The dialog cannot be cancelled, so the user must press one of the two buttons,
				// and both end the splash.
				builder.setTitle(R.string.loc_error_disk_title)
						.setMessage(R.string.loc_error_disk_description)
						.setCancelable(false)
						.setPositiveButton(R.string.loc_error_open_settings,new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Öffnet direkt die Applikationseinstellungen, damit der Benutzer Apps clearen kann
								Intent intent = new Intent("android.settings.APPLICATION_SETTINGS");
								mContext.startActivity(intent); 
								finish();
							}
						})
						.setNegativeButton(R.string.loc_abort,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										finish();
									}
								});
				AlertDialog alert = builder.create();
				alert.show();				
			}
		}
		catch(Exception e){
			String bla = "... beim Starten der mainActivity " +e.getMessage();
			// Any exception shows its message in a dialog. OK only closes the dialog, and the
			// splash stays open.
			new AlertDialog.Builder(this)
			.setTitle("FEHLER")
			.setMessage(bla)
			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					return;
				}

			})
			.show();
		}
	}

	@Override
	protected void onResume(){
		super.onResume();
	}
	
}
