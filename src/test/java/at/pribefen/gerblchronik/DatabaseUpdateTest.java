/*
 * Tests the update flow against a local HTTP server that serves a folder laid out like the update
 * server, with one subfolder per league. The server's port is chosen by the system and passed to
 * the app through the property DBVersionComparer reads; stopServer clears it so other tests use
 * the default again. One test checks that a newer version replaces both files and that the new
 * rows can be queried. The other checks that failures leave both files byte for byte as they were.
 */
package at.pribefen.gerblchronik;

import static org.junit.Assert.*;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import updateserver.UpdateServer;

public class DatabaseUpdateTest extends AppTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private HttpServer server;

	@After
	public void stopServer()
	{
		System.clearProperty(DBVersionComparer.SERVER_SETTING);
		if (server != null)
			server.stop(0);
	}

	/** Serves a plist of version 2 and, when asked, a zipped database with one more player. */
	private void serve(boolean withDatabase) throws Exception
	{
		// The subfolder name must match the league folder the app asks for, because the request
		// path is built from it.
		File league = new File(folder.getRoot(), "GER_1BL");
		league.mkdirs();
		String plist = new String(Files.readAllBytes(new File("src/main/assets/chronik.plist").toPath()), StandardCharsets.UTF_8);
		// Raises the shipped plist's version from 1 to 2 by text replacement, so the served plist
		// is newer than the local one built from the same asset.
		Files.write(new File(league, "chronik.plist").toPath(), plist.replace("<integer>1<", "<integer>2<").getBytes(StandardCharsets.UTF_8));
		if (withDatabase)
		{
			// Opening first makes sure the local database exists, so it can serve as the base for
			// the newer copy.
			DataBaseHelper.getInstance(RuntimeEnvironment.getApplication()).openDataBase();
			File newer = folder.newFile("chronik.db");
			Files.copy(DataBaseHelper.getDatabaseFile().toPath(), newer.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
			SQLiteDatabase db = SQLiteDatabase.openDatabase(newer.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
			// The extra row marks the server copy, so after the update the test can tell which
			// file is in use.
			db.execSQL("INSERT INTO lov_players (PlayerID, Name, Nation, NameLink) VALUES (?, ?, ?, ?)",
					new Object[] { 60, "Toni Kroos", "Deutschland", "60" });
			db.close();
			try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(league, "chronik.zip"))))
			{
				// The entry is named like the database file, which is what UnzipDB looks for.
				zip.putNextEntry(new ZipEntry("chronik.db"));
				Files.copy(newer.toPath(), zip);
			}
		}
		// Port 0 lets the system pick a free port, which is read back from the server's address.
		server = UpdateServer.start(folder.getRoot(), 0);
		System.setProperty(DBVersionComparer.SERVER_SETTING, "http://localhost:" + server.getAddress().getPort() + "/");
	}

	@Test
	public void aNewerDatabaseOnTheServerReplacesTheLocalOne() throws Exception
	{
		serve(true);
		MainActivity main = startApp();
		waitUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals("Die Datenbank wurde aktualisiert.", ShadowToast.getTextOfLatestToast());

		assertTrue(new String(Files.readAllBytes(DataBaseHelper.getPlistFile().toPath()), StandardCharsets.UTF_8).contains("<integer>2</integer>"));
		DataBaseHelper db = DataBaseHelper.getInstance(main);
		// The update closed the shared handle, so this reopens the replaced file and the query
		// sees the new row.
		db.openDataBase();
		Cursor c = db.executeQuery("SELECT Name FROM lov_players WHERE PlayerID = 60");
		assertTrue(c.moveToFirst());
		assertEquals("Toni Kroos", c.getString(0));
		c.close();
	}

	@Test
	public void withoutServerOrServerDatabaseTheLocalFilesStay() throws Exception
	{
		// A server started and stopped at once leaves a port that refuses connections, so the
		// version check fails.
		server = UpdateServer.start(folder.getRoot(), 0);
		server.stop(0);
		System.setProperty(DBVersionComparer.SERVER_SETTING, "http://localhost:" + server.getAddress().getPort() + "/");
		server = null;
		startApp();
		byte[] database = Files.readAllBytes(DataBaseHelper.getDatabaseFile().toPath());
		byte[] plist = Files.readAllBytes(DataBaseHelper.getPlistFile().toPath());
		// The condition never holds, so this waits the full 10 seconds to give a late toast time
		// to appear.
		waitUntil(() -> false);
		assertNull(ShadowToast.getLatestToast());

		// The server now has a newer plist but no zip, so the check succeeds and the download step
		// fails.
		serve(false);
		start(MainActivity.class, null);
		waitUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals("Die Datenbank konnte nicht aktualisiert werden.", ShadowToast.getTextOfLatestToast());
		// Both files are compared byte for byte with the copies taken before, showing that the
		// failed update changed nothing.
		assertArrayEquals(database, Files.readAllBytes(DataBaseHelper.getDatabaseFile().toPath()));
		assertArrayEquals(plist, Files.readAllBytes(DataBaseHelper.getPlistFile().toPath()));
	}
}
