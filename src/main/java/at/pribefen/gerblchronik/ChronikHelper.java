/*
 * Answers league-specific questions such as folder names, first season, matchday ranges per season
 * and tracking ids. A single shared instance, fixed to GERMANY, is returned by getInstance, and
 * each league query switches on its league field. The generic matchday methods delegate to a
 * per-league helper chosen by that switch; the helpers are public and can be called directly
 * whatever the league. _lastSeasonOfDB is the only mutable state, shared by all users of the
 * instance.
 */
package at.pribefen.gerblchronik;

public class ChronikHelper
{
    private enum League
    {
    	GERMANY, AUSTRIA, ENGLAND, SPAIN
    }
    
    /**
     * Created when the class loads; every getInstance caller sees this same object and its league.
     */
    private static ChronikHelper instance = new ChronikHelper(League.GERMANY);
    /**
     * Starts at 2014; changed only through setLastSeasonOfDB and shared by all callers of
     * getInstance.
     */
    int _lastSeasonOfDB = 2014;
    
    League league;
    
    /**
     * League is a private enum, so only code inside this class can name a league to pass here.
     */
    public ChronikHelper(League league)
    {
    	this.league = league;
    }

    public static ChronikHelper getInstance()
    {
    	return instance;
    }

    public String getTeamWithMostTitles()
    {
    	// For GERMANY, the league of the shared instance, this gives fc_bayern_muenchen.
    	String folder = null;
    	
    	switch(league)
    	{
    		case GERMANY:
    			folder = "fc_bayern_muenchen";
    			break;
    		case AUSTRIA:
    			folder = "austria_wien";
    	    	break;
    		case ENGLAND:
    			folder = "liverpool_fc";
    			break;
    		case SPAIN:
    			folder = "real_madrid";
    			break;
    	}
    	
    	return folder;
    }
    
    public String getLeagueFolder()
    {
    	// Folder name for the league's data, for example GER_1BL for the shared GERMANY instance.
    	String folder = null;
    	
    	switch(league)
    	{
    		case GERMANY:
    			folder = "GER_1BL";
    			break;
    		case AUSTRIA:
    			folder = "AUT_1BL";
    	    	break;
    		case ENGLAND:
    			folder = "ENG_1BL";
    			break;
    		case SPAIN:
    			folder = "ESP_1BL";
    			break;
    	}
    	
    	return folder;
    }
    
    public int getLastSeasonOfDB()
    {
    	return _lastSeasonOfDB;
    }
    
    public void setLastSeasonOfDB(int season)
    {
    	_lastSeasonOfDB = season;
    }
    
    public boolean hasDetailStatisticsForSeason(int season)
    {
    	// Germany and Austria report true for any season; England from 1993 (season > 1992) and
    	// Spain from 2008 onward. The season argument is ignored for the first two.
    	boolean hasDetailStatistics = false;
    	
    	switch(league)
    	{
    		case GERMANY:
    			hasDetailStatistics = true;
    			break;
    		case AUSTRIA:
    			hasDetailStatistics = true;
    	    	break;
    		case ENGLAND:
    			if(season > 1992)
    				hasDetailStatistics = true;
    			break;
    		case SPAIN:
    			if(season >= 2008)
    				hasDetailStatistics = true;
    			break;
    	}
    	
    	return hasDetailStatistics;
    }
    
    public int getFirstSeasonOfLeague()
    {
    	int firstSeason;
    	
    	switch(league)
    	{
    		case GERMANY:
    			firstSeason = 1964;
    			break;
    		case AUSTRIA:
    			firstSeason = 1976;
    	    	break;
    		case ENGLAND:
    			firstSeason = 1947;
    			break;
    		case SPAIN:
    			firstSeason = 1965;
    			break;
    		default:
    			firstSeason = 1965;
    	}
    	
    	return firstSeason;
    }
    
    public int getFirstMatchdayOfSeason(int season)
    {
    	int firstMatchday;
    	
    	switch(league)
    	{
    		case GERMANY:
    			firstMatchday = getFirstMatchdayOfSeasonForGermanLeague(season);
    			break;
    		case AUSTRIA:
    			firstMatchday = getFirstMatchdayOfSeasonForAustrianLeague(season);
    	    	break;
    		case ENGLAND:
    			firstMatchday = getFirstMatchdayOfSeasonForEnglishLeague(season);
    			break;
    		case SPAIN:
    			firstMatchday = getFirstMatchdayOfSeasonForSpanishLeague(season);
    			break;
    		// -1 marks a league without a case here; each of the four current leagues has one.
    		default:
    			firstMatchday = -1;
    	}

    	return firstMatchday;
    }
    
    public int getLastMatchdayOfSeason(int season)
    {
    	int lastMatchday;
    	
    	switch(league)
    	{
    		case GERMANY:
    			lastMatchday = getLastMatchdayOfSeasonForGermanLeague(season);
    			break;
    		case AUSTRIA:
    			lastMatchday = getLastMatchdayOfSeasonForAustrianLeague(season);
    	    	break;
    		case ENGLAND:
    			lastMatchday = getLastMatchdayOfSeasonForEnglishLeague(season);
    			break;
    		case SPAIN:
    			lastMatchday = getLastMatchdayOfSeasonForSpanishLeague(season);
    			break;
    		default:
    			lastMatchday = -1;
    	}

    	return lastMatchday;
    }
    
    public int getCurrentSeason()
    {
    	// Fixed value, independent of _lastSeasonOfDB and of the league.
    	return 2012; 
    }
    
    public int getFirstMatchdayOfSeasonForGermanLeague(int season)
    {
    	return 1;
    }
    
    public int getLastMatchdayOfSeasonForGermanLeague(int season)
    {
    	// 1991 is the one season with 38 matchdays; every other season, including future ones,
    	// gives 34.
    	if(season == 1991)
    		return 38;
    	else
    		return 34;
    }
    
    public int getFirstMatchdayOfSeasonForEnglishLeague(int season)
    {
    	return 1;
    }
    
    public int getLastMatchdayOfSeasonForEnglishLeague(int currentSeason) 
    {
        int lastMatchday = 0;
        
        // Ranges are checked top-down and the first match wins. Seasons in no range, such as 1939
        // to 1945, return 0.
        if ((currentSeason >= 1995))
            lastMatchday = 38;
        else if ((currentSeason >= 1991) && (currentSeason <= 1994))
            lastMatchday = 42;
        else if ((currentSeason >= 1988) && (currentSeason <= 1990))
            lastMatchday = 38;
        else if (currentSeason == 1987)
            lastMatchday = 40;
        else if ((currentSeason >= 1946) && (currentSeason <= 1986))
            lastMatchday = 42;
        else if ((currentSeason >= 1919) && (currentSeason <= 1938))
            lastMatchday = 42;
        else if ((currentSeason >= 1905) && (currentSeason <= 1914))
            lastMatchday = 38;
        else if ((currentSeason >= 1898) && (currentSeason <= 1904))
            lastMatchday = 34;
        else if ((currentSeason >= 1892) && (currentSeason <= 1897))
            lastMatchday = 34;
        else if ((currentSeason >= 1888) && (currentSeason <= 1890))
            lastMatchday = 30;
        else if (currentSeason == 1891)
            lastMatchday = 26;
        
        return lastMatchday;
    }
    
    public int getFirstMatchdayOfSeasonForSpanishLeague(int currentSeason)
    {
    	// Seasons 1985 to 1992 start at matchday 23, every other season at 1; for example 1990
    	// gives 23 and 1993 gives 1.
    	if ((currentSeason >= 1985) && (currentSeason <= 1992))
    		return 23;
    	else
    		return 1;
    }
    
    public int getLastMatchdayOfSeasonForSpanishLeague(int currentSeason) 
    {
        int lastMatchday = 0;
        
        // First matching branch wins: 1987 onward gives 38, 1986 gives 10, 1971 to 1985 give 34.
        // The last branch therefore only takes 1962 to 1970 (30), and anything before 1962 returns
        // 0.
        if ((currentSeason >= 1987))
            lastMatchday = 38;
        else if (currentSeason == 1986)
            lastMatchday = 10;
        else if ((currentSeason >= 1971) && (currentSeason <= 1985))
            lastMatchday = 34;
        else if ((currentSeason >= 1962) && (currentSeason <= 1989))
            lastMatchday = 30;
        
        return lastMatchday;
    }
    
    public int getFirstMatchdayOfSeasonForAustrianLeague(int currentSeason)
    {
    	// Same ranges as the Spanish first matchday: 1985 to 1992 give 23, others 1.
    	if ((currentSeason >= 1985) && (currentSeason <= 1992))
    		return 23;
    	else
    		return 1;
    }
    
    public int getLastMatchdayOfSeasonForAustrianLeague(int currentSeason) 
    {
        // 1993 onward gives 36, 1985 to 1992 give 14, 1982 to 1984 give 30 and 1975 to 1981 give
        // 36; 1980, for example, falls in the last of these ranges.
        int lastMatchday = 0;
        
        // Seasons before 1975 return 1.
        if ((currentSeason >= 1993))
            lastMatchday = 36;
        else if ((currentSeason >= 1985) && (currentSeason <= 1992))
            lastMatchday = 14;
        else if ((currentSeason >= 1982) && (currentSeason <= 1984))
            lastMatchday = 30;
        else if ((currentSeason >= 1975) && (currentSeason <= 1981))
            lastMatchday = 36;
        else
            lastMatchday = 1;
        
        return lastMatchday;
    }
    
    public String getPribefenGATrackingID()
    {
    	String id = null;
    	
    	// Each league maps to its own id string; getE2GATrackingID below assigns its ids to the
    	// leagues in a different order.
    	switch(league)
    	{
    		case GERMANY:
    			id = "UA-XXXXXXXX-1";
    			break;
    		case AUSTRIA:
    			id = "UA-XXXXXXXX-2";
    	    	break;
    		case ENGLAND:
    			id = "UA-XXXXXXXX-3";
    			break;
    		case SPAIN:
    			id = "UA-XXXXXXXX-4";
    			break;
    	}
    	
    	return id;
    }
    
    public String getE2GATrackingID()
    {
    	String id = null;
    	
    	switch(league)
    	{
    		case GERMANY:
    			id = "UA-YYYYYYYY-2";
    			break;
    		case AUSTRIA:
    			id = "UA-YYYYYYYY-4";
    	    	break;
    		case ENGLAND:
    			id = "UA-YYYYYYYY-1";
    			break;
    		case SPAIN:
    			id = "UA-YYYYYYYY-3";
    			break;
    	}
    	
    	return id;
    }
}
