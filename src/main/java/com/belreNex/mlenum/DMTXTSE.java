package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

import java.util.ArrayList;
import java.util.List;

/**********************************************************************************************************
 * <B>
 * <U><FONT color="#FF0033">XTS Extended Parameter (XTSE) 
 * </FONT></U>
 * </B>:
 * <ul>
 * <li>(0-G.992.1 A,ADSL2-A) - ADSL2-A-POTS-NOVLP</li>
 * <li>(1-G.992.1 B,ADSL2-B) - ADSL2-B-ISDN-NOVLP</li>
 * <li>(2-G.992.3 L,ADSL2-L) - ADSL2-L-POTS-NOVLP-WIDE</li>
 * <li>(3-G.992.3 RE,ADSL2-L) - ADSL2-L-POTS-NOVLP-NARROW</li>
 * <li>(4-G.992.3 M,ADSL2-M) - ADSL2-M-POTS-NOVLP</li>
 * <li>(5-G.992.5 A,ADSL2+A) - ADSL2PLUS-A-POTS-NOVLP</li>
 * <li>(6-G.992.5 B,ADSL2+B) - ADSL2PLUS-B-ISDN-NOVLP</li>
 * <li>(7-G.992.5 M,ADSL2+M) - ADSL2PLUS-M-POTS-NOVLP</li>
 * <li>(8-G.992.5 J,ADSL2+J)(Japan) - ADSL2PLUS-J-ALLDIGITAL</li>
 * <li>(9-G.992.5 J,ADSL2+J)(Japan Novlp) - ADSL2PLUS-J-ALLDIGITAL-NOVLP</li>
 * <li>(10-G.993.2 A,VDSL2-A)(NA) - VDSL2-A-NA</li>
 * <li>(11-G.993.2 B,VDSL2-B)(EU) - VDSL2-B-EU</li>
 * </ul>
 * </B>
 * *****************************************************************************************
 */
public enum DMTXTSE implements ITL1Enumeration {

	/** 1. NONE */
	NONE("NONE"),
	/** 2. ADSL2-A-POTS-NOVLP - 0-G.992.1 A,ADSL2-A */
	ADSL2_A_POTS_NOVLP("ADSL2-A-POTS-NOVLP"),
	/** 3. ADSL2-B-ISDN-NOVLP - 1-G.992.1 B,ADSL2-B */
	ADSL2_B_ISDN_NOVLP("ADSL2-B-ISDN-NOVLP"),
	/** 4. ADSL2-L-POTS-NOVLP-WIDE - 2-G.992.3 L,ADSL2-L */
	ADSL2_L_POTS_NOVLP_WIDE("ADSL2-L-POTS-NOVLP-WIDE"),
	/** 5. ADSL2-L-POTS-NOVLP-NARROW - 3-G.992.3 RE,ADSL2-L */
	ADSL2_L_POTS_NOVLP_NARROW("ADSL2-L-POTS-NOVLP-NARROW"),
	/** 6. ADSL2-M-POTS-NOVLP - 4-G.992.3 M,ADSL2-M */
	ADSL2_M_POTS_NOVLP("ADSL2-M-POTS-NOVLP"),
	/** 7. ADSL2PLUS-A-POTS-NOVLP - 5-G.992.5 A,ADSL2+A */
	ADSL2_PLUS_A_POTS_NOVLP("ADSL2PLUS-A-POTS-NOVLP"),
	/** 8. ADSL2PLUS-B-ISDN-NOVLP - 6-G.992.5 B,ADSL2+B */
	ADSL2_PLUS_B_ISDN_NOVLP("ADSL2PLUS-B-ISDN-NOVLP"),
	/** 9. ADSL2PLUS-M-POTS-NOVLP - 7-G.992.5 M,ADSL2+M */
	ADSL2_PLUS_M_POTS_NOVLP("ADSL2PLUS-M-POTS-NOVLP"),
	/** 10. ADSL2PLUS-J-ALLDIGITAL - 8-G.992.5 J,ADSL2+J(Japan) */
	ADSL2PLUS_J_ALLDIGITAL("ADSL2PLUS-J-ALLDIGITAL"),
	/** 11. ADSL2PLUS-J-ALLDIGITAL-NOVLP - 9-G.992.5 J,ADSL2+J(Japan Novlp) */
	ADSL2PLUS_J_ALLDIGITAL_NOVLP("ADSL2PLUS-J-ALLDIGITAL-NOVLP"),
	/** 12. VDSL2-A-NA - 10-G.993.2 A,VDSL2-A(NA) */
	VDSL2_A_NA("VDSL2-A-NA"),
	/** 13. VDSL2-B-EU- 11-G.993.2 B,VDSL2-B(EU) */
	VDSL2_B_EU("VDSL2-B-EU");
	
	private final String tl1Value;
	private final String displayName;
	
	/**
	 * The TL1 string uses hyphens where the constant uses underscores; for example
	 * ADSL2_PLUS_A_POTS_NOVLP is sent as "ADSL2PLUS-A-POTS-NOVLP".
	 */
	DMTXTSE(String value) {
		this.tl1Value = value;
		this.displayName = GlobalResources.getLocalString(this);
	}
	
	@Override
	public String toString() {
		if (displayName != null) {
			return displayName;
		}
		return name();
	}
	
	@Override
	public String getTl1value() {
		if (tl1Value != null) {
			return tl1Value;
		}
		return name();
	}
	
	/**
	 * Matching goes by the TL1 string's prefix, not by the lists below, so renaming a TL1 value
	 * changes the result; NONE and any unlisted mode give false, and a null xtse throws.
	 */
	public static boolean isMatchedTechnology(DMTXTSMode dslTechnology, DMTXTSE xtse) {
		if (DMTXTSMode.VDSL2.equals(dslTechnology)) {
			return xtse.getTl1value().startsWith("VDSL2");
		}
		else if (DMTXTSMode.ADSL2PLUS.equals(dslTechnology)) {
			return xtse.getTl1value().startsWith("ADSL2PLUS");
		}
		else if (DMTXTSMode.ADSL2X.equals(dslTechnology)) {
			// ADSL2X accepts the same ADSL2PLUS family as ADSL2PLUS.
			return xtse.getTl1value().startsWith("ADSL2PLUS");
		}
		else if (DMTXTSMode.ADSL2.equals(dslTechnology)) {
			// The first hyphen field must be exactly "ADSL2": "ADSL2-B-ISDN-NOVLP" yields "ADSL2"
			// and matches, while "ADSL2PLUS-A-..." yields "ADSL2PLUS" and does not.
			String[] xtseArr = xtse.getTl1value().toString().split("-");
			return xtseArr[0].equals("ADSL2");
		}
		return false;
	}
	
	/**
	 * Each call builds a new list, so callers may change the returned list without affecting
	 * others.
	 */
	public static boolean isVdsl2Technology(DMTXTSE xtse) {
		List<DMTXTSE> values = getVdslXtse();
		return values.contains(xtse);
	}
	
	public static boolean isAdsl2Technology(DMTXTSE xtse) {
		List<DMTXTSE> values = getAdslXtse();
		return values.contains(xtse);
	}
	
	public static boolean isAdsl2PlusTechnology(DMTXTSE xtse) {
		List<DMTXTSE> values = getAdslPlusXtse();
		return values.contains(xtse);
	}
	
	public static List<DMTXTSE> getVdslXtse() {
		List<DMTXTSE> list = new ArrayList<DMTXTSE>();
		list.add(VDSL2_A_NA);
		list.add(VDSL2_B_EU);
		return list;
	}
	
	/**
	 * This list leaves out ADSL2_B_ISDN_NOVLP, so it can disagree with isMatchedTechnology for
	 * ADSL2.
	 */
	public static List<DMTXTSE> getAdslXtse() {
		List<DMTXTSE> list = new ArrayList<DMTXTSE>();
		list.add(ADSL2_A_POTS_NOVLP);
		list.add(ADSL2_L_POTS_NOVLP_WIDE);
		list.add(ADSL2_L_POTS_NOVLP_NARROW);
		list.add(ADSL2_M_POTS_NOVLP);
		return list;
	}
	
	/**
	 * This list leaves out ADSL2_PLUS_B_ISDN_NOVLP.
	 */
	public static List<DMTXTSE> getAdslPlusXtse() {
		List<DMTXTSE> list = new ArrayList<DMTXTSE>();
		list.add(ADSL2_PLUS_M_POTS_NOVLP);
		list.add(ADSL2_PLUS_A_POTS_NOVLP);
		list.add(ADSL2PLUS_J_ALLDIGITAL);
		list.add(ADSL2PLUS_J_ALLDIGITAL_NOVLP);
		return list;
	}
}
