/*
 * Prints the launcher screen's title, tabs, latest toast and list rows to standard output once the
 * startup database check has shown its toast, so the screen can be read without a device.
 */
package at.pribefen.gerblchronik;

import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app from its launcher under Robolectric, as a user would, and prints what the screen
 * shows. No test: it asserts nothing and is left out of the default test run
 * (README: mvn -B test -Dtest=Start).
 */
public class Start extends AppTest
{
	@Test
	public void start() throws Exception
	{
		MainActivity main = startApp();
		// the database check (and update, with the update server running) runs in the background
		waitUntil(() -> ShadowToast.getLatestToast() != null);
		System.out.println("Title: " + main.getTitle());
		for (int i = 0; i < main.getSupportActionBar().getTabCount(); i++)
			System.out.println("Tab: " + main.getSupportActionBar().getTabAt(i).getText());
		if (ShadowToast.getLatestToast() != null)
			System.out.println("Message: " + ShadowToast.getTextOfLatestToast());
		ListView list = list(main);
		for (int i = 0; i < list.getCount(); i++)
			System.out.println("| " + row(list, i));
	}
}
