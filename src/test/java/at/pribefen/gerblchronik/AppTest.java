/*
 * Base class for the Robolectric tests, whose static helpers drive screens as a user would. Work
 * posted to the main looper runs only when a helper idles the looper, so each helper that starts,
 * clicks or selects something idles it before returning. Background tasks are awaited with
 * waitUntil, and list rows are checked by building a row's view and joining its visible texts.
 */
package at.pribefen.gerblchronik;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.android.internal.view.menu.MenuBuilder;

import java.util.function.BooleanSupplier;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Helpers for the tests: start screens, wait, read and click list rows, pick menu items. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest
{
	static void waitUntil(BooleanSupplier condition) throws InterruptedException
	{
		// Polls up to 200 times, 50 ms apart, so about 10 seconds at most. Each round idles the
		// main looper so that results posted from background threads are delivered. A timeout
		// returns quietly, and the caller's next assertion reports it.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++)
		{
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Adds a row to the app's database, as data that the shipped set lacks. */
	static void insert(String sql, Object... values)
	{
		// Writes straight to the file DataBaseHelper uses, bypassing its open handle. Without a
		// create flag the file must exist already, as it does after startApp.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(DataBaseHelper.getDatabaseFile().getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		db.execSQL(sql, values);
		db.close();
	}

	static <T extends Activity> T start(Class<T> activityClass, Intent intent)
	{
		// setup runs the activity through create, start and resume and makes it visible.
		T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Starts the app from its splash screen and returns the main screen it opens. */
	static MainActivity startApp() throws InterruptedException
	{
		final SplashScreen splash = start(SplashScreen.class, null);
		// The intent the splash screen starts is awaited, then used to start the main screen as
		// its own activity.
		waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
		return start(MainActivity.class, next(splash));
	}

	static Intent next(Activity activity)
	{
		// getNextStartedActivity consumes the intent, so a second call returns the following one
		// or null.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertNotNull("no screen was started", intent);
		return intent;
	}

	static ListView list(Activity activity)
	{
		return (ListView) activity.findViewById(android.R.id.list);
	}

	/** The visible texts of a list row, separated by single spaces. */
	static String row(ListView list, int position)
	{
		// A null convertView makes the adapter build a fresh row, so rows that are off screen can
		// be read too.
		return texts(list.getAdapter().getView(position, null, list));
	}

	static String texts(View view)
	{
		// Each text is followed by a space and whitespace runs collapse to one space, so line
		// breaks inside a text also become single spaces.
		return visibleTexts(view).replaceAll("\\s+", " ").trim();
	}

	private static String visibleTexts(View view)
	{
		// Recursion stops at any view that is not VISIBLE and drops its whole subtree.
		if (view.getVisibility() != View.VISIBLE)
			return "";
		if (view instanceof TextView)
			return ((TextView) view).getText() + " ";
		StringBuilder text = new StringBuilder();
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				text.append(visibleTexts(((ViewGroup) view).getChildAt(i)));
		return text.toString();
	}

	static void click(ListView list, int position)
	{
		// The view passed is a freshly built row, not the one on screen; click handling that uses
		// only position and id behaves the same.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Builds the options menu as the action bar does and picks the item with the given id. */
	static void selectMenuItem(Activity activity, int itemId)
	{
		MenuBuilder menu = new MenuBuilder(activity);
		// The activity's own menu code fills the menu, so item ids are the ones the screen
		// defines.
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		MenuItem item = menu.findItem(itemId);
		assertNotNull("no menu item " + itemId, item);
		activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void selectTab(SherlockFragmentActivity activity, int tab)
	{
		activity.getSupportActionBar().setSelectedNavigationItem(tab);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
