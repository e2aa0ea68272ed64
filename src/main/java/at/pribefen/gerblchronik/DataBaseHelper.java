/*
 * Locates, builds and opens the league's SQLite database. Paths are recomputed from the league
 * folder on every call, so they follow the current league. openDataBase keeps an open handle only
 * while it still points at the current file; otherwise it closes the handle and builds the file if
 * absent. executeQuery needs openDataBase to have run first. copy is the stream helper that
 * DBVersionComparer shares.
 */
package at.pribefen.gerblchronik;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Keeps the league's SQLite database on external storage, in ChronikHelper's league folder, with
 * the plist that holds its version beside it. A missing database is built from the SQL text
 * shipped in the assets.
 */
public class DataBaseHelper
{
	public static final String DB_NAME = "chronik.db";
	public static final String PLIST_NAME = "chronik.plist";
	private static final String DB_ASSET = "chronik.sql";

	/**
	 * Shared instance handed out by getInstance; the public constructor still allows separate
	 * instances.
	 */
	private static DataBaseHelper instance;

	private final Context _context;
	private SQLiteDatabase _database;

	public DataBaseHelper(Context context)
	{
		// Keeps the application context, so the long-lived instance holds no activity.
		_context = context.getApplicationContext();
	}

	public static synchronized DataBaseHelper getInstance(Context context)
	{
		if (instance == null)
			instance = new DataBaseHelper(context);
		return instance;
	}

	/** The league folder on external storage that holds the database and its plist. */
	public static File getLeagueFolder()
	{
		return new File(Environment.getExternalStorageDirectory(), ChronikHelper.getInstance().getLeagueFolder());
	}

	public static File getDatabaseFile()
	{
		return new File(getLeagueFolder(), DB_NAME);
	}

	public static File getPlistFile()
	{
		return new File(getLeagueFolder(), PLIST_NAME);
	}

	/**
	 * Builds the database from the shipped SQL and puts the shipped plist beside it, unless the
	 * database file exists already.
	 */
	public synchronized void createDataBase() throws IOException
	{
		File dbFile = getDatabaseFile();
		if (dbFile.exists())
			return;

		getLeagueFolder().mkdirs();
		// The database is built under a temporary name and renamed only at the end. An interrupted
		// build therefore never leaves a file that the exists check above would accept as
		// complete.
		File tempFile = new File(getLeagueFolder(), DB_NAME + ".tmp");
		// Drops a leftover from an earlier failed build, so the statements run on an empty file.
		tempFile.delete();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(tempFile, null);
		try
		{
			db.beginTransaction();
			// Splits only where a semicolon is followed by optional whitespace and a line break,
			// so a semicolon inside a line does not split. Pieces that are blank after trimming
			// are skipped.
			for (String statement : readAsset(DB_ASSET).split(";\\s*\n"))
			{
				if (statement.trim().length() > 0)
					db.execSQL(statement);
			}
			// If any statement throws, endTransaction rolls back and the exception leaves the
			// method before the rename, so no database file appears.
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
			db.close();
		}

		// The shipped plist is written before the rename, so once the database exists its version
		// file is beside it.
		copy(_context.getAssets().open(PLIST_NAME), new FileOutputStream(getPlistFile()));

		if (!tempFile.renameTo(dbFile))
			throw new IOException("Unable to create " + dbFile);
	}

	/**
	 * Opens the database file, building it first when it is missing.
	 */
	public synchronized void openDataBase()
	{
		File dbFile = getDatabaseFile();
		// A file replaced at the same path passes this test and keeps the old handle, which is why
		// MainActivity closes the database after an update.
		if (_database != null && _database.isOpen() && _database.getPath().equals(dbFile.getPath()) && dbFile.exists())
			return;

		close();
		try
		{
			createDataBase();
		}
		catch (IOException e)
		{
			// Rethrown as an unchecked SQLException, so callers need no IOException handling.
			throw new android.database.SQLException("Unable to create database: " + e.getMessage());
		}
		_database = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
	}

	public Cursor executeQuery(String sql)
	{
		// Needs an open database: after close, _database stays null until openDataBase runs again.
		// The caller closes the returned cursor.
		return _database.rawQuery(sql, null);
	}

	/** Closes the open database, so that the next openDataBase reads the file anew. */
	public synchronized void close()
	{
		if (_database != null)
			_database.close();
		_database = null;
	}

	private String readAsset(String name) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copy(_context.getAssets().open(name), out);
		return out.toString("UTF-8");
	}

	/** Copies in to out and closes both. */
	static void copy(InputStream in, OutputStream out) throws IOException
	{
		try
		{
			byte[] buffer = new byte[8192];
			int read;
			// read returns -1 at the end of the stream, which ends the loop.
			while ((read = in.read(buffer)) > 0)
				out.write(buffer, 0, read);
		}
		finally
		{
			// Both streams are closed whether the copy succeeds or fails, so callers pass freshly
			// opened streams and don't use them afterwards.
			in.close();
			out.close();
		}
	}
}
