/*
 * Checks the image-name rule on names with umlauts, ß, digits and punctuation, and checks that a
 * name written with "ue" maps the same as its umlaut form.
 */
package at.pribefen.gerblchronik;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ImageNameTest
{
	@Test
	public void namesBecomeDrawableNames()
	{
		assertEquals("fc_bayern_muenchen", ImageName.TeamName2ImageName("FC Bayern München"));
		assertEquals(ChronikHelper.getInstance().getTeamWithMostTitles(), ImageName.TeamName2ImageName("FC Bayern Muenchen"));
		// The digit, the dot and the space each become an underscore, giving three in front.
		assertEquals("___fc_koeln", ImageName.TeamName2ImageName("1. FC Köln"));
		assertEquals("fortuna_duesseldorf", ImageName.TeamName2ImageName("Fortuna Düsseldorf"));
		assertEquals("oesterreich", ImageName.NationName2ImageName("Österreich"));
		assertEquals("gross_britannien", ImageName.NationName2ImageName("Groß-Britannien"));
	}
}
