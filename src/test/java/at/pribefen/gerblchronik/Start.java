package at.pribefen.gerblchronik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app from its launcher under Robolectric, as a user would, and prints what the screen
 * shows. No test: it asserts nothing and is left out of the default test run
 * (README: mvn -B test -Dtest=Start).
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
	@Test
	public void start() throws Exception
	{
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		for (int i = 0; i < 100 && shadowOf(splash).peekNextStartedActivity() == null; i++)
			idle(100);
		if (shadowOf(splash).peekNextStartedActivity() == null)
		{
			System.out.println("The splash screen started nothing.");
			return;
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
		// the database check (and update, with the update server running) runs in the background
		for (int i = 0; i < 50 && ShadowToast.getLatestToast() == null; i++)
			idle(100);
		System.out.println("Title: " + main.getTitle());
		for (int i = 0; i < main.getSupportActionBar().getTabCount(); i++)
			System.out.println("Tab: " + main.getSupportActionBar().getTabAt(i).getText());
		if (ShadowToast.getLatestToast() != null)
			System.out.println("Message: " + ShadowToast.getTextOfLatestToast());
		printList(main);
	}

	private static void idle(long millis) throws InterruptedException
	{
		Thread.sleep(millis);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void printList(Activity activity)
	{
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++)
			System.out.println("| " + texts(adapter.getView(i, null, list)));
	}

	private static String texts(View view)
	{
		if (view instanceof TextView)
			return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText() + " " : "";
		StringBuilder text = new StringBuilder();
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				text.append(texts(((ViewGroup) view).getChildAt(i)));
		return text.toString();
	}
}
