/*
 * Both public methods share one conversion, so team and nation names follow the same rule, and a
 * null name gives an empty string.
 */
package at.pribefen.gerblchronik;

import java.util.Locale;

/**
 * Turns team and nation names into drawable names: lower case, umlauts written out, ß as ss,
 * every other character that is no letter a-z as "_". "FC Bayern München" gives
 * "fc_bayern_muenchen".
 */
public class ImageName
{
	public static String TeamName2ImageName(String teamName)
	{
		return toImageName(teamName);
	}

	public static String NationName2ImageName(String nationName)
	{
		return toImageName(nationName);
	}

	private static String toImageName(String name)
	{
		if (name == null)
			return "";

		// Lower-casing comes first, so capital umlauts are caught by the lower-case replacements.
		// Locale.GERMAN keeps the result the same on any device locale.
		String lower = name.toLowerCase(Locale.GERMAN)
				.replace("ä", "ae").replace("ö", "oe").replace("ü", "ue").replace("ß", "ss");
		StringBuilder imageName = new StringBuilder();
		for (char c : lower.toCharArray())
		{
			// Digits count as other characters: a name beginning "1. " starts with three
			// underscores, one each for the digit, the dot and the space.
			imageName.append(c >= 'a' && c <= 'z' ? c : '_');
		}
		return imageName.toString();
	}
}
