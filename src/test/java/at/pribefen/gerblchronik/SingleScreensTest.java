/*
 * Starts each fragment and single screen on its own, outside the main activity's tabs, and checks
 * one row or item that shows it found its data; a second test checks that LoadSeasonStandings
 * calls every listener added to it.
 */
package at.pribefen.gerblchronik;

import static org.junit.Assert.*;

import android.widget.ListView;

import at.pribefen.asyncdatabase.DatabaseEvents;
import at.pribefen.asyncdatabase.LoadSeasonStandings;

import com.android.internal.view.menu.MenuBuilder;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SingleScreensTest extends AppTest
{
	@Test
	public void singleFragmentScreensShowTheirFragmentsRows() throws Exception
	{
		assertEquals("1. FC Bayern München 34 29 4 1 98:18 91", row(list(start(StandingsFragment.class, null)), 1));
		assertEquals("Borussia Dortmund 2 FC Schalke 04 1", row(list(start(MatchdayFragment.class, null)), 1));
		assertEquals("Torschützen", row(list(start(StatisticsFragment.class, null)), 1));

		// The highlights and line-up fragments read their match from GlobalState, so it has to be
		// set before either is started.
		MatchDetailData match = new MatchDetailData();
		match.setMatchDetailData("20120101", "Borussia Dortmund", "FC Schalke 04", "2", "1");
		((GlobalState) RuntimeEnvironment.getApplication()).setMatchDetailData(match);
		ListView highlights = (ListView) start(MatchHighlightsFragment.class, null).findViewById(R.id.LV_MH);
		assertEquals("2:1 Klaas-Jan Huntelaar", row(highlights, 6));
		ListView lineUp = (ListView) start(AwayTeamLineUpFragment.class, null).findViewById(R.id.LV_AT_LINEUP);
		assertEquals("Klaas-Jan Huntelaar 1x", row(lineUp, 10));

		SeasonSelection selection = start(SeasonSelection.class, null);
		assertNotNull(selection.findViewById(android.R.id.content));
		// MenuBuilder gives a real Menu to pass to onCreateOptionsMenu without an action bar
		// inflating one.
		MenuBuilder menu = new MenuBuilder(selection);
		assertTrue(selection.onCreateOptionsMenu(menu));
		assertEquals("Saison", menu.getItem(0).getTitle());
	}

	@Test
	public void loadSeasonStandingsNotifiesEachListener() throws Exception
	{
		final List<String> calls = new ArrayList<String>();
		// The proxy records only the name of each call, so the test sees which callbacks ran and
		// how often.
		DatabaseEvents listener = (DatabaseEvents) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { DatabaseEvents.class }, (proxy, method, args) -> {
					calls.add(method.getName());
					return null;
				});
		LoadSeasonStandings task = new LoadSeasonStandings();
		task.addListener(listener);
		// The same listener is added twice, and it is called twice, so adding a listener again
		// does not replace the first entry.
		task.addListener(listener);
		task.execute();
		// The task runs in the background, so the test waits for both calls before comparing.
		waitUntil(() -> calls.size() == 2);
		assertEquals(List.of("finishedLoadingSeasonStandings", "finishedLoadingSeasonStandings"), calls);
	}
}
