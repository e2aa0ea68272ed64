/*
 * Drives the match detail screen under Robolectric: each test starts the app, opens a match from
 * the first matchday's list and checks the highlights list or the away line-up tab against the
 * data the app loads. The openMatch helper replays the user's tap, so every test depends on the
 * order of that list: row 1 is a match with three goals, row 2 a goalless one. Icons are checked
 * by the resource id their drawable was created from, read through its shadow.
 */
package at.pribefen.gerblchronik;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.Map;

import org.junit.Test;

public class MatchDetailTest extends AppTest
{
	/** Opens the match in the given row of the first matchday, as the matchday tab does. */
	private static MatchDetailActivity openMatch(int row) throws Exception
	{
		MainActivity main = startApp();
		selectTab(main, 1);
		// The intent started by the click is handed to start, so the detail activity gets the same
		// extras a real tap would give it.
		click(list(main), row);
		return start(MatchDetailActivity.class, next(main));
	}

	private static int image(View row, int id)
	{
		return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void highlightsShowTheReportAndOneRowPerGoal() throws Exception
	{
		MatchDetailActivity detail = openMatch(1);
		// The parent of the home-team view is the header, so home team, both scores and away team
		// are checked together as one string.
		assertEquals("Borussia Dortmund 2 1 FC Schalke 04", texts((View) detail.findViewById(R.id.TV_MH_HTEAM).getParent()));
		ListView highlights = (ListView) detail.findViewById(R.id.LV_MH);
		// The first four rows are always the stadium, the referee and both trainers; each goal
		// then adds one row with the running score, in the order the goals fell.
		String[] rows = { "Signal Iduna Park, 80645", "Felix Brych", "Jürgen Klopp", "Huub Stevens",
				"1:0 Marco Reus", "2:0 Mario Götze", "2:1 Klaas-Jan Huntelaar" };
		assertEquals(rows.length, highlights.getCount());
		for (int i = 0; i < rows.length; i++)
			assertEquals(rows[i], row(highlights, i));
	}

	@Test
	public void aGoallessMatchShowsTheFourReportRowsOnly() throws Exception
	{
		MatchDetailActivity detail = openMatch(2);
		ListView highlights = (ListView) detail.findViewById(R.id.LV_MH);
		// With no goals only the four report rows remain.
		assertEquals(4, highlights.getCount());
		assertEquals("BayArena, 30210", row(highlights, 0));
		assertEquals("Jupp Heynckes", row(highlights, 3));
		// the away trainer's row carries his team's badge
		assertEquals(Integer.toString(R.drawable.fc_bayern_muenchen), ((Map<?, ?>) highlights.getItemAtPosition(3)).get("image"));
	}

	@Test
	public void awayLineUpShowsStartersSubstitutesCardsAndGoals() throws Exception
	{
		MatchDetailActivity detail = openMatch(1);
		selectTab(detail, 1);
		assertEquals("FC Schalke 04", texts(detail.findViewById(R.id.TV_ATL_TEAM)));
		ListView lineUp = (ListView) detail.findViewById(R.id.LV_AT_LINEUP);
		// Eleven starters, one bench heading at row 11 and two substitutes from row 12: 11 + 1 + 2
		// = 14.
		assertEquals(14, lineUp.getCount());
		assertEquals("Lars Unnerstall", row(lineUp, 0));

		// getView builds a fresh row from the adapter, so rows that are not on screen can be
		// checked as well.
		View jones = lineUp.getAdapter().getView(6, null, lineUp);
		assertEquals(R.drawable.icon_red_card, image(jones, R.id.iv_lup_card));
		View holtby = lineUp.getAdapter().getView(8, null, lineUp);
		assertEquals(R.drawable.ic_yellow_card, image(holtby, R.id.iv_lup_card));
		assertEquals(R.drawable.ic_red_arrow, image(holtby, R.id.iv_lup_arrow));
		// A player substituted out shows the minute of his substitution after his name.
		assertEquals("Lewis Holtby 80'", texts(holtby));

		View huntelaar = lineUp.getAdapter().getView(10, null, lineUp);
		assertEquals("Klaas-Jan Huntelaar 1x", texts(huntelaar));
		assertEquals(R.drawable.icon_ball, image(huntelaar, R.id.iv_lup_ball));

		assertEquals("Ersatzbank", row(lineUp, 11));
		View afellay = lineUp.getAdapter().getView(12, null, lineUp);
		assertEquals("Ibrahim Afellay 70'", texts(afellay));
		assertEquals(R.drawable.ic_green_arrow, image(afellay, R.id.iv_lup_arrow));

		click(lineUp, 12);
		// A tap on a substitute starts the player screen with his id as the playerid extra.
		assertEquals(22, next(detail).getIntExtra("playerid", 0));
	}

	@Test
	public void aLineUpPlayerWithoutPlayerRowIsShownAndOpensNothing() throws Exception
	{
		MatchDetailActivity detail = openMatch(1);
		// The row is inserted before the away tab is first selected; the line-up then counts 15
		// rows, one more than in the test above.
		insert("INSERT INTO historic_matchteams VALUES ('20120101', 999, 2, 0, 0, 0)");
		selectTab(detail, 1);
		ListView lineUp = (ListView) detail.findViewById(R.id.LV_AT_LINEUP);
		assertEquals(15, lineUp.getCount());
		click(lineUp, 14);
		assertNull(shadowOf(detail).getNextStartedActivity());
	}
}
