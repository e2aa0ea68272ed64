/*
 * Runs a database update as a chain of steps that the caller invokes in order. ExistsNewerDB
 * compares the version number in the server's plist with the local one. The download methods copy
 * the zip and the plist into a download folder under the league folder. UnzipDB extracts the
 * database file there, and the two Replace methods rename the fetched files over the live ones, so
 * they work only after the earlier steps. Each server file is addressed as the configured base
 * URL, then the league folder name, then the file name.
 */
package at.pribefen.gerblchronik;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Compares the local database's plist version with the one on the update server, and fetches,
 * unzips and puts in place a newer database. The server's base URL is the system property
 * "chronik.server" (default http://localhost:8080/); its league folder holds the plist and the
 * zipped database. Every step returns false on failure and leaves the local files as they were.
 */
public class DBVersionComparer
{
	public static final String SERVER_SETTING = "chronik.server";
	public static final String ZIP_NAME = "chronik.zip";
	/**
	 * Finds the first integer element that follows a version key, allowing any whitespace between
	 * the two; group 1 holds digits only.
	 */
	private static final Pattern VERSION = Pattern.compile("<key>version</key>\\s*<integer>(\\d+)</integer>");

	/**
	 * Staging folder inside the league folder, the same folder that holds the live files, so the
	 * Replace steps only rename within that tree.
	 */
	private final File _downloadFolder = new File(DataBaseHelper.getLeagueFolder(), "download");

	/**
	 * True when the server's plist holds a higher version than the local one, or when force is
	 * set; false when the server can't be reached.
	 */
	public boolean ExistsNewerDB(boolean force)
	{
		if (force)
			return true;
		try
		{
			// The server is asked first, so the local plist is never read when the server can't be
			// reached. A plist without a version match throws too, which also ends in false.
			int serverVersion = readVersion(openServerFile(DataBaseHelper.PLIST_NAME));
			// With no local plist the local version counts as 0, so any server version of 1 or
			// more is newer. For example, server 2 against local 1 gives true, and 2 against 2
			// gives false.
			int localVersion = DataBaseHelper.getPlistFile().exists()
					? readVersion(new FileInputStream(DataBaseHelper.getPlistFile())) : 0;
			return serverVersion > localVersion;
		}
		catch (IOException e)
		{
			return false;
		}
	}

	public boolean DownloadServerDB()
	{
		return download(ZIP_NAME);
	}

	public boolean DownloadServerPlist()
	{
		return download(DataBaseHelper.PLIST_NAME);
	}

	/** Extracts the database from the downloaded zip into the download folder. */
	public boolean UnzipDB()
	{
		try
		{
			ZipInputStream zip = new ZipInputStream(new FileInputStream(new File(_downloadFolder, ZIP_NAME)));
			try
			{
				ZipEntry entry;
				while ((entry = zip.getNextEntry()) != null)
				{
					// Only the last path segment of the entry name is compared, so a database
					// stored in a subfolder of the zip is found too. The first match wins, and
					// later entries are not read.
					if (!entry.isDirectory() && new File(entry.getName()).getName().equals(DataBaseHelper.DB_NAME))
					{
						// ZipInputStream reports end of stream at the end of the current entry, so
						// copy writes just this entry's bytes.
						DataBaseHelper.copy(zip, new FileOutputStream(new File(_downloadFolder, DataBaseHelper.DB_NAME)));
						return true;
					}
				}
				// The zip holds no database entry: nothing is written.
				return false;
			}
			finally
			{
				zip.close();
			}
		}
		catch (IOException e)
		{
			return false;
		}
	}

	public boolean ReplaceLocalDB()
	{
		// renameTo reports failure as false instead of throwing, for example when no unzipped
		// database is waiting in the download folder.
		return new File(_downloadFolder, DataBaseHelper.DB_NAME).renameTo(DataBaseHelper.getDatabaseFile());
	}

	public boolean ReplacePlist()
	{
		return new File(_downloadFolder, DataBaseHelper.PLIST_NAME).renameTo(DataBaseHelper.getPlistFile());
	}

	private boolean download(String name)
	{
		try
		{
			// The mkdirs result is not checked; a folder that can't be made shows up as the
			// FileOutputStream's IOException.
			_downloadFolder.mkdirs();
			// Arguments run left to right, so the request is made before the local file is opened.
			// A failed request therefore never truncates an earlier download.
			DataBaseHelper.copy(openServerFile(name), new FileOutputStream(new File(_downloadFolder, name)));
			return true;
		}
		catch (IOException e)
		{
			return false;
		}
	}

	private InputStream openServerFile(String name) throws IOException
	{
		// The base needs its trailing slash, because the league folder is appended with no
		// separator.
		String base = System.getProperty(SERVER_SETTING, "http://localhost:8080/");
		URL url = new URL(base + ChronikHelper.getInstance().getLeagueFolder() + "/" + name);
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		// Timeouts are in milliseconds: 5 seconds to connect and 15 seconds between reads. A
		// timeout arrives as an IOException, which every caller turns into false.
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(15000);
		// Any final status other than 200 counts as a failure.
		if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
		{
			connection.disconnect();
			throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
		}
		return connection.getInputStream();
	}

	private static int readVersion(InputStream in) throws IOException
	{
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		DataBaseHelper.copy(in, text);
		// The whole plist is read into memory and decoded as UTF-8 before matching; copy also
		// closes the stream it was given.
		Matcher m = VERSION.matcher(text.toString("UTF-8"));
		if (!m.find())
			throw new IOException("No version in plist");
		return Integer.parseInt(m.group(1));
	}
}
