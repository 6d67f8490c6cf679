/*
 * Holds compile-time constants that choose which store features are built in and set cloud-save,
 * display and leaderboard limits, plus a read-only table that maps in-game leaderboard names to
 * Google Play Services leaderboard IDs. Every field is static and final, and the primitive ones
 * are constant expressions, so javac copies their values into the classes that read them; after
 * changing one, rebuild those readers too. The only runtime work is the static block, which fills
 * the map once when the class is first initialized.
 */
package com.wb.Batman.Brawler2013;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * It declares only static members, so callers read its fields directly and never create an
 * instance.
 */
public class UE3JavaBuildConfiguration {
	
	//Switches for the game features of each store
	public static final boolean WITH_GOOGLE_ACHIEVEMENTS = true;
	public static final boolean WITH_GOOGLE_LEADERBOARDS = true;
	public static final boolean WITH_GOOGLE_CLOUD = true;
	public static final boolean WITH_GOOGLE_IAP = true;
	
	/**
	 * Each Amazon switch is false while the matching Google switch is true, so each of the four
	 * features is on for exactly one store in this build. Because these are constants, the
	 * compiler can drop code guarded by a false switch.
	 */
	public static final boolean WITH_AMAZON_ACHIEVEMENTS = false;
	public static final boolean WITH_AMAZON_LEADERBOARDS = false;
	public static final boolean WITH_AMAZON_CLOUD = false;
	public static final boolean WITH_AMAZON_IAP = false;
	
	/**
	 * It is a whole number per second, so a rate below one call per second can't be set here.
	 */
	public static final int CLOUD_SAVE_MAX_CALLS_PER_SECOND = 1;
	public static final boolean CLOUD_SAVE_DELETE_ON_WRITE = false;
	
	public static final int CLOUD_SAVE_KEY = 0;
	
	public static final boolean ALLOW_WAKE_LOCK = false;
	
	public static final int MIN_RELOADER_DISPLAY_SECS = 2;
	
	//Minimum resolution scale relative to the base resolution.
    public static final float MIN_RESOLUTION_SCALE = 0.5f;
    
    //Maximum resolution scale relative to the base resolution.
    public static final float MAX_RESOLUTION_SCALE = 0.9f; 
    
    //Maximum width that will be utilized on the Display.
    public static final int MAX_DRAW_WIDTH = 1280; 
	
	//Google Play Services Achievements IDs
	public static final String[] ACHIEVEMENT_IDS = 
	{
		"YOUR_ACHIEVEMENT_ID_1",
		"YOUR_ACHIEVEMENT_ID_2",
		"YOUR_ACHIEVEMENT_ID_3",
		"YOUR_ACHIEVEMENT_ID_4",
		"YOUR_ACHIEVEMENT_ID_5",
		"YOUR_ACHIEVEMENT_ID_6",
		"YOUR_ACHIEVEMENT_ID_7",
		"YOUR_ACHIEVEMENT_ID_8",
	};
	
	//Google Play Services Leaderboard IDs
	public static final int LEADERBOARD_SCORES_MAX_PAGE = 25;
	/**
	 * With pages of at most 25 scores, this total is reached after 100 / 25 = 4 full pages.
	 */
	public static final int LEADERBOARD_SCORES_MAX_TOTAL = 100;
	/**
	 * Keys have the form com.wb.Batman.Brawler2013.leaderboardN for N from 1 to 60, and values are
	 * the matching Google Play Services leaderboard IDs. The map is read-only, so put or remove
	 * throws UnsupportedOperationException.
	 */
	public static final Map<String, String> LEADERBOARD_IDS;

	/**
	 * Runs once, when the class is initialized, so LEADERBOARD_IDS is fully built before any code
	 * can read it. The final field must be assigned exactly once in this block or compilation
	 * fails.
	 */
	static
	{
		// The map is filled through a local HashMap because the final field can't be reassigned
		// after wrapping. A HashMap keeps no insertion order, so iterating the result does not run
		// from leaderboard1 to leaderboard60.
		Map<String, String> tempMap = new HashMap<String, String>();
		// Every key is distinct, giving 60 entries. A repeated key would silently replace the
		// earlier value and lower the count.
		tempMap.put("com.wb.Batman.Brawler2013.leaderboard1", "YOUR_LEADERBOARD_ID_1");
		tempMap.put("com.wb.Batman.Brawler2013.leaderboard2", "YOUR_LEADERBOARD_ID_2");
		tempMap.put("com.wb.Batman.Brawler2013.leaderboard3", "YOUR_LEADERBOARD_ID_3");
		tempMap.put("com.wb.Batman.Brawler2013.leaderboard4", "YOUR_LEADERBOARD_ID_4");
		tempMap.put("com.wb.Batman.Brawler2013.leaderboard5", "YOUR_LEADERBOARD_ID_5");
		tempMap.put("com.wb.Batman.Brawler2013.leaderboard6", "YOUR_LEADERBOARD_ID_6");
		tempMap.put("com.wb.Batman.Brawler2013.leaderboard7", "YOUR_LEADERBOARD_ID_7");
		tempMap.put("com.wb.Batman.Brawler2013.leaderboard8", "YOUR_LEADERBOARD_ID_8");
		tempMap.put("com.wb.Batman.Brawler2013.leaderboard9", "YOUR_LEADERBOARD_ID_9");
		tempMap.put("com.wb.Batman.Brawler2013.leaderboard10", "YOUR_LEADERBOARD_ID_10");
		tempMap.put("com.wb.Batman.Brawler2013.leaderboard11", "YOUR_LEADERBOARD_ID_11");
		tempMap.put("com.wb.Batman.Brawler2013.leaderboard12", "YOUR_LEADERBOARD_ID_12");
		tempMap.put("com.wb.Batman.Brawler2013.leaderboard13", "YOUR_LEADERBOARD_ID_13");
		tempMap.put("com.wb.Batman.Brawler2013.leaderboard14", "YOUR_LEADERBOARD_ID_14");
		tempMap.put("com.wb.Batman.Brawler2013.leaderboard15", "YOUR_LEADERBOARD_ID_15");
		tempMap.put("com.wb.Batman.Brawler2013.leaderboard16", "YOUR_LEADERBOARD_ID_16");
		tempMap.put("com.wb.Batman.Brawler2013.leaderboard17", "YOUR_LEADERBOARD_ID_17");
		tempMap.put("com.wb.Batman.Brawler2013.leaderboard18", "YOUR_LEADERBOARD_ID_18");
		tempMap.put("com.wb.Batman.Brawler2013.leaderboard19", "YOUR_LEADERBOARD_ID_19");
		tempMap.put("com.wb.Batman.Brawler2013.leaderboard20", "YOUR_LEADERBOARD_ID_20");
		tempMap.put("com.wb.Batman.Brawler2013.leaderboard21", "YOUR_LEADERBOARD_ID_21");
		tempMap.put("com.wb.Batman.Brawler2013.leaderboard22", "YOUR_LEADERBOARD_ID_22");
		tempMap.put("com.wb.Batman.Brawler2013.leaderboard23", "YOUR_LEADERBOARD_ID_23");
		tempMap.put("com.wb.Batman.Brawler2013.leaderboard24", "YOUR_LEADERBOARD_ID_24");
		tempMap.put("com.wb.Batman.Brawler2013.leaderboard25", "YOUR_LEADERBOARD_ID_25");
		tempMap.put("com.wb.Batman.Brawler2013.leaderboard26", "YOUR_LEADERBOARD_ID_26");
		tempMap.put("com.wb.Batman.Brawler2013.leaderboard27", "YOUR_LEADERBOARD_ID_27");
		tempMap.put("com.wb.Batman.Brawler2013.leaderboard28", "YOUR_LEADERBOARD_ID_28");
		tempMap.put("com.wb.Batman.Brawler2013.leaderboard29", "YOUR_LEADERBOARD_ID_29");
		tempMap.put("com.wb.Batman.Brawler2013.leaderboard30", "YOUR_LEADERBOARD_ID_30");
		tempMap.put("com.wb.Batman.Brawler2013.leaderboard31", "YOUR_LEADERBOARD_ID_31");
		tempMap.put("com.wb.Batman.Brawler2013.leaderboard32", "YOUR_LEADERBOARD_ID_32");
		tempMap.put("com.wb.Batman.Brawler2013.leaderboard33", "YOUR_LEADERBOARD_ID_33");
		tempMap.put("com.wb.Batman.Brawler2013.leaderboard34", "YOUR_LEADERBOARD_ID_34");
		tempMap.put("com.wb.Batman.Brawler2013.leaderboard35", "YOUR_LEADERBOARD_ID_35");
		tempMap.put("com.wb.Batman.Brawler2013.leaderboard36", "YOUR_LEADERBOARD_ID_36");
		tempMap.put("com.wb.Batman.Brawler2013.leaderboard37", "YOUR_LEADERBOARD_ID_37");
		tempMap.put("com.wb.Batman.Brawler2013.leaderboard38", "YOUR_LEADERBOARD_ID_38");
		tempMap.put("com.wb.Batman.Brawler2013.leaderboard39", "YOUR_LEADERBOARD_ID_39");
		tempMap.put("com.wb.Batman.Brawler2013.leaderboard40", "YOUR_LEADERBOARD_ID_40");
		tempMap.put("com.wb.Batman.Brawler2013.leaderboard41", "YOUR_LEADERBOARD_ID_41");
		tempMap.put("com.wb.Batman.Brawler2013.leaderboard42", "YOUR_LEADERBOARD_ID_42");
		tempMap.put("com.wb.Batman.Brawler2013.leaderboard43", "YOUR_LEADERBOARD_ID_43");
		tempMap.put("com.wb.Batman.Brawler2013.leaderboard44", "YOUR_LEADERBOARD_ID_44");
		tempMap.put("com.wb.Batman.Brawler2013.leaderboard45", "YOUR_LEADERBOARD_ID_45");
		tempMap.put("com.wb.Batman.Brawler2013.leaderboard46", "YOUR_LEADERBOARD_ID_46");
		tempMap.put("com.wb.Batman.Brawler2013.leaderboard47", "YOUR_LEADERBOARD_ID_47");
		tempMap.put("com.wb.Batman.Brawler2013.leaderboard48", "YOUR_LEADERBOARD_ID_48");
		tempMap.put("com.wb.Batman.Brawler2013.leaderboard49", "YOUR_LEADERBOARD_ID_49");
		tempMap.put("com.wb.Batman.Brawler2013.leaderboard50", "YOUR_LEADERBOARD_ID_50");
		tempMap.put("com.wb.Batman.Brawler2013.leaderboard51", "YOUR_LEADERBOARD_ID_51");
		tempMap.put("com.wb.Batman.Brawler2013.leaderboard52", "YOUR_LEADERBOARD_ID_52");
		tempMap.put("com.wb.Batman.Brawler2013.leaderboard53", "YOUR_LEADERBOARD_ID_53");
		tempMap.put("com.wb.Batman.Brawler2013.leaderboard54", "YOUR_LEADERBOARD_ID_54");
		tempMap.put("com.wb.Batman.Brawler2013.leaderboard55", "YOUR_LEADERBOARD_ID_55");
		tempMap.put("com.wb.Batman.Brawler2013.leaderboard56", "YOUR_LEADERBOARD_ID_56");
		tempMap.put("com.wb.Batman.Brawler2013.leaderboard57", "YOUR_LEADERBOARD_ID_57");
		tempMap.put("com.wb.Batman.Brawler2013.leaderboard58", "YOUR_LEADERBOARD_ID_58");
		tempMap.put("com.wb.Batman.Brawler2013.leaderboard59", "YOUR_LEADERBOARD_ID_59");
		tempMap.put("com.wb.Batman.Brawler2013.leaderboard60", "YOUR_LEADERBOARD_ID_60");
		// Only the wrapper leaves this block, since tempMap is local, so after this line nothing
		// can change the contents.
		LEADERBOARD_IDS = Collections.unmodifiableMap(tempMap);
	}
}
