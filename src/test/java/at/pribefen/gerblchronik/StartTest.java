/*
 * Covers both ways out of the splash screen. With the player table filled it loads every player
 * into GlobalState and then opens MainActivity. With the table emptied it shows a disk error
 * dialog instead; each of its two buttons is tried on a fresh splash screen, and the positive one
 * opens the app settings.
 */
package at.pribefen.gerblchronik;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import at.pribefen.gerblchronik.adapters.PlayerListItem;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class StartTest extends AppTest
{
	@Test
	public void splashLoadsAllPlayersAndOpensTheMainScreen() throws Exception
	{
		final SplashScreen splash = start(SplashScreen.class, null);
		// The players load in the background, so the test waits until the splash screen has
		// started its next activity.
		waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);

		assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
		ArrayList<PlayerListItem> players = ((GlobalState) splash.getApplication()).getAllPlayers();
		assertEquals(28, players.size());
		assertEquals("Atsuto Uchida", players.get(0).getName());
		assertEquals("Japan", players.get(0).getNation());
	}

	@Test
	public void withoutPlayersTheDiskErrorDialogOpensSettingsOrAborts() throws Exception
	{
		// The helper opens the database first; the rows are then deleted through a separate
		// connection, which is closed again before any splash screen reads the table.
		DataBaseHelper.getInstance(RuntimeEnvironment.getApplication()).openDataBase();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(DataBaseHelper.getDatabaseFile().getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		db.execSQL("DELETE FROM lov_players");
		db.close();

		for (int button : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE })
		{
			final SplashScreen splash = start(SplashScreen.class, null);
			waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Speicherfehler", shadowOf(dialog).getTitle());
			// While the dialog shows, nothing has been started.
			assertNull(shadowOf(splash).peekNextStartedActivity());

			dialog.getButton(button).performClick();
			// Idling the main looper lets the work posted by the click run before finishing and
			// the started intent are checked.
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(splash.isFinishing());
			if (button == DialogInterface.BUTTON_POSITIVE)
				assertEquals("android.settings.APPLICATION_SETTINGS", next(splash).getAction());
			else
				assertNull(shadowOf(splash).peekNextStartedActivity());
		}
	}
}
