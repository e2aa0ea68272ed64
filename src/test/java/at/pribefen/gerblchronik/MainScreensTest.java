/*
 * End-to-end tests of the screens against the shipped data. Each test starts the app or a single
 * screen, reads rows as their joined visible texts, and follows clicks through the intents they
 * start. Expected texts follow each row layout's field order, so a change to a layout or to the
 * shipped data shows up here. Menu items are picked by id: the season menu uses the season's first
 * year, and the matchday and team menus use small numbers.
 */
package at.pribefen.gerblchronik;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

public class MainScreensTest extends AppTest
{
	@Test
	public void standingsShowTheSelectedSeasonAndTheSeasonMenuChangesIt() throws Exception
	{
		MainActivity main = startApp();
		// The title names the selected season, which starts at the current one.
		assertEquals("BLChronik 2012/2013", main.getTitle());
		assertEquals(5, list(main).getCount());
		// Position 1 holds rank 1; position 0 comes before the first team.
		assertEquals("1. FC Bayern München 34 29 4 1 98:18 91", row(list(main), 1));
		// getCount counts only adapter items; a positive child count shows the rows were also laid
		// out on screen.
		assertTrue("no rows on the screen", list(main).getChildCount() > 0);

		// The season menu id is the season's first year: 1963 selects 1963/1964.
		selectMenuItem(main, 1963);
		assertEquals("BLChronik 1963/1964", main.getTitle());
		assertEquals(4, list(main).getCount());
		assertEquals("1. 1. FC Köln 30 17 11 2 78:40 45", row(list(main), 1));
	}

	@Test
	public void aTeamOpensItsSquadAndAPlayerHisCareer() throws Exception
	{
		MainActivity main = startApp();
		// Clicking a team row only records an intent; the test takes it from the main screen and
		// starts the team screen itself.
		click(list(main), 1);
		TeamOverviewActivity team = start(TeamOverviewActivity.class, next(main));
		assertEquals("BundesligaChronik 2013", team.getTitle());
		assertEquals("FC Bayern München", texts(team.findViewById(R.id.TV_TEAM_OVERVIEW_TEAM)));
		ListView squad = (ListView) team.findViewById(R.id.LV_TEAM_OVERVIEW);
		// Seven rows, with position groups in order and the coach as the last row.
		assertEquals(7, squad.getCount());
		assertEquals("TOR Manuel Neuer 26", row(squad, 0));
		assertEquals("ABW Dante 28", row(squad, 2));
		assertEquals("MF Thomas Müller 22", row(squad, 4));
		assertEquals("ST Mario Mandžukić 26", row(squad, 5));
		assertEquals("TR Jupp Heynckes 67", row(squad, 6));

		// The coach row opens a person's details as well, with playing and coaching careers in
		// separate sections.
		click(squad, 6);
		PlayerDetailActivity player = start(PlayerDetailActivity.class, next(team));
		assertEquals("Jupp Heynckes", texts(player.findViewById(R.id.pdetail_playername)));
		assertEquals("Deutschland", texts(player.findViewById(R.id.pdetail_playernation)));
		ListView details = (ListView) player.findViewById(R.id.lv_pdetail);
		String[] rows = { "Persönliche Daten", "Geburtsdatum: 09.05.1945", "Geburtsort: Mönchengladbach",
				"Größe: 180", "Position: Sturm", "Karriere als Spieler Spiele Tore",
				"1965-1967 Borussia Mönchengladbach 62 37", "1967-1970 Hannover 96 86 41",
				"1970-1978 Borussia Mönchengladbach 221 142", "Nationalmannschaft Spiele Tore",
				"Deutschland 39 14", "Karriere als Trainer", "1987-1991 FC Bayern München",
				"2011-2013 FC Bayern München" };
		// Section headers and their rows are all list items, so the count covers both.
		assertEquals(rows.length, details.getCount());
		for (int i = 0; i < rows.length; i++)
			assertEquals(rows[i], row(details, i));
	}

	@Test
	public void aSquadRowWithoutPlayerOrPositionIsShownAndOpensNothing() throws Exception
	{
		MainActivity main = startApp();
		click(list(main), 1);
		Intent intent = next(main);
		// The extra squad row is inserted before the team screen starts, so it loads with the
		// rest; the screen must show it with only its number.
		insert("INSERT INTO historic_teams VALUES (?, 999, 1, 99, 30)", intent.getStringExtra("linkid"));
		TeamOverviewActivity team = start(TeamOverviewActivity.class, intent);
		ListView squad = (ListView) team.findViewById(R.id.LV_TEAM_OVERVIEW);
		assertEquals(8, squad.getCount());
		assertEquals("30", row(squad, 7));

		click(squad, 7);
		// Nothing is started: a row without a player has nothing to open.
		assertNull(shadowOf(team).getNextStartedActivity());
	}

	@Test
	public void playerDetailMarksEmptyCareersAndNationalPlayers() throws Exception
	{
		// Started directly with the extras the players list sends; nation and flag are fixed test
		// values.
		PlayerDetailActivity neuer = start(PlayerDetailActivity.class, playerIntent(1, "Manuel Neuer"));
		ListView details = (ListView) neuer.findViewById(R.id.lv_pdetail);
		// Eleven rows: each empty career section shows a single placeholder row in place of its
		// table.
		assertEquals(11, details.getCount());
		assertEquals("Keine Karriere als Spieler", row(details, 6));
		assertEquals("Keine Einsätze in der Nationalmannschaft", row(details, 8));
		assertEquals("Keine Karriere als Trainer", row(details, 10));

		PlayerDetailActivity huntelaar = start(PlayerDetailActivity.class, playerIntent(20, "Klaas-Jan Huntelaar"));
		details = (ListView) huntelaar.findViewById(R.id.lv_pdetail);
		// For this player, row 8 shows the intent's nation with a national-player label instead of
		// a table.
		assertEquals("Deutschland Nationalspieler", row(details, 8));
	}

	private static Intent playerIntent(int playerId, String name)
	{
		return new Intent().putExtra("playerid", playerId).putExtra("playername", name)
				.putExtra("playernation", "Deutschland").putExtra("playernationicon", 0);
	}

	@Test
	public void matchdayShowsItsMatchesAndTheMatchdayMenuChangesIt() throws Exception
	{
		MainActivity main = startApp();
		// Tab indexes follow addTab order, so 1 is the matchday tab.
		selectTab(main, 1);
		ListView matches = list(main);
		assertEquals("1. Spieltag", row(matches, 0));
		assertEquals(3, matches.getCount());
		// A finished match reads home team, home score, away team, away score.
		assertEquals("Borussia Dortmund 2 FC Schalke 04 1", row(matches, 1));
		assertEquals("Bayer 04 Leverkusen 0 FC Bayern München 0", row(matches, 2));
		assertTrue("no rows on the screen", matches.getChildCount() > 0);

		// In the matchday tab, menu id 2 picks matchday 2.
		selectMenuItem(main, 2);
		matches = list(main);
		assertEquals("2. Spieltag", row(matches, 0));
		assertEquals(2, matches.getCount());
		// A match not yet played shows a dash in place of each score.
		assertEquals("FC Schalke 04 - Bayer 04 Leverkusen -", row(matches, 1));

		// a match not finished opens nothing
		click(matches, 1);
		assertNull(shadowOf(main).peekNextStartedActivity());

		// a season chosen in the standings starts the matchday tab at its first matchday
		selectTab(main, 0);
		selectMenuItem(main, 2012);
		selectTab(main, 1);
		// Back to matchday 1, although matchday 2 was selected before the season changed.
		assertEquals("1. Spieltag", row(list(main), 0));
		assertEquals(3, list(main).getCount());
	}

	@Test
	public void statisticsListTheirEntriesAndOpenEachMode() throws Exception
	{
		MainActivity main = startApp();
		selectTab(main, 2);
		ListView entries = list(main);
		// Ten rows: position 0 and the nine modes at positions 1 to 9, where each position is the
		// mode number the intent carries.
		assertEquals(10, entries.getCount());
		assertEquals("Torschützen", row(entries, 1));
		assertEquals("Ewige Torschützen", row(entries, 9));

		// Each pair holds the detail screen's title and its row at position 1, for the mode one
		// higher than the pair's index.
		String[][] modes = {
				{ "Torschützen 2012/2013", "1. Stefan Kießling 25" },
				{ "Zuschauer 2012/2013", "1. Borussia Dortmund 80 520" },
				{ "Schiedsrichter 2012/2013", "1. Felix Brych 20 71 2" },
				{ "Einsatzminuten 2012/2013", "1. Manuel Neuer 3060" },
				{ "Karten 2012/2013", "1. Dante 7 7 0 0" },
				{ "Alle Meister", "1964 1. FC Köln" },
				{ "Ewige Tabelle", "1. FC Bayern München 1604 926 356 322 3510:1797 3134" },
				{ "Torschützenkönige", "1964 Uwe Seeler 30" },
				{ "Ewige Torschützen", "1. Gerd Müller 427 365" } };
		for (int mode = 1; mode <= 9; mode++)
		{
			click(list(main), mode);
			Intent intent = next(main);
			assertEquals(mode, intent.getIntExtra("mode", 0));
			DetailStatisticsActivity statistics = start(DetailStatisticsActivity.class, intent);
			assertEquals(modes[mode - 1][0], statistics.getTitle());
			ListView rows = (ListView) statistics.findViewById(R.id.LV_DETAIL_STATISTICS);
			assertEquals(modes[mode - 1][1], row(rows, 1));
			assertTrue("no rows on the screen", rows.getChildCount() > 0);
			// Only modes 1, 8 and 9 are checked to open player details from a row.
			if (mode == 1 || mode == 8 || mode == 9)
			{
				click(rows, 1);
				assertEquals(PlayerDetailActivity.class.getName(), next(statistics).getComponent().getClassName());
			}
		}
	}

	@Test
	public void aScorerWithoutPlayerOpensNothing() throws Exception
	{
		startApp();
		// The inserted scorer refers to no known player, so its row shows only "3. 20", without a
		// name.
		insert("INSERT INTO historic_scorer VALUES ('2012', 3, 999, 20, 1, 1)");
		DetailStatisticsActivity statistics = start(DetailStatisticsActivity.class, new Intent().putExtra("mode", DetailStatisticsActivity.MODE_TOPSCORERS));
		ListView rows = (ListView) statistics.findViewById(R.id.LV_DETAIL_STATISTICS);
		assertEquals("3. 20", row(rows, 3));
		click(rows, 3);
		assertNull(shadowOf(statistics).getNextStartedActivity());
	}

	@Test
	public void perTeamStatisticsSwitchTeamsAndShowTheNoDataLabel() throws Exception
	{
		startApp();
		// Both per-team modes start on the first team and change team through the menu.
		for (int mode : new int[] { DetailStatisticsActivity.MODE_MINUTES_ON_THE_FIELD, DetailStatisticsActivity.MODE_CARDS })
		{
			DetailStatisticsActivity statistics = start(DetailStatisticsActivity.class, new Intent().putExtra("mode", mode));
			ListView rows = (ListView) statistics.findViewById(R.id.LV_DETAIL_STATISTICS);
			assertTrue(row(rows, 0).startsWith("FC Bayern München"));

			// Menu id 2 switches to the second team, which has two rows.
			selectMenuItem(statistics, 2);
			assertTrue(row(rows, 0).startsWith("Borussia Dortmund"));
			assertEquals(2, rows.getCount());

			// Menu id 3 picks a team without data: the list is hidden and the no-data label is
			// shown instead.
			selectMenuItem(statistics, 3);
			assertEquals(View.GONE, rows.getVisibility());
			assertEquals(View.VISIBLE, statistics.findViewById(R.id.TV_DETAIL_STATISTICS_NO_DATA).getVisibility());
		}
	}

	@Test
	public void playersAreFilteredByTheSearchTextAndOpenTheirDetails() throws Exception
	{
		final MainActivity main = startApp();
		selectTab(main, 3);
		// All 28 players in the shipped data are listed while the search field is empty.
		assertEquals(28, list(main).getCount());

		((EditText) main.findViewById(R.id.et_player_search)).setText("mül");
		// Filtering finishes off the main thread, so the test waits for the count. The match
		// ignores case, since "mül" finds names written with a capital M.
		waitUntil(() -> list(main).getCount() == 2);
		assertEquals("Gerd Müller", row(list(main), 0));
		assertEquals("Thomas Müller", row(list(main), 1));

		click(list(main), 1);
		Intent intent = next(main);
		assertEquals(PlayerDetailActivity.class.getName(), intent.getComponent().getClassName());
		// The extras come from position 1 of the filtered rows, not of the full list.
		assertEquals(5, intent.getIntExtra("playerid", 0));
		assertEquals("Thomas Müller", intent.getStringExtra("playername"));
		// The shared list still holds all 28 players, showing that the filter only changed the
		// adapter's copy.
		assertEquals(28, ((GlobalState) main.getApplication()).getAllPlayers().size());
	}
}
