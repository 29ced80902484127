package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

import java.util.ArrayList;
import java.util.List;

/**
 * Wire strings use hyphens and write ADSL2+ as "ADSL2PLUS", and the family checks below rely on
 * these prefixes. A prefix edit in a constant's string changes which modes accept it.
 */
public enum DMTXTSE  implements ITL1Enumeration{
	NONE("NONE"),//Without any XTSE
	ADSL2_A_POTS_NOVLP("ADSL2-A-POTS-NOVLP"),//POTS non-overlap,
    ADSL2_B_ISDN_NOVLP("ADSL2-B-ISDN-NOVLP"),//ISDN,
    ADSL2_L_POTS_NOVLP_WIDE("ADSL2-L-POTS-NOVLP-WIDE"),//POTS non-overlap, wide upstream,
    ADSL2_L_POTS_NOVLP_NARROW("ADSL2-L-POTS-NOVLP-NARROW"),//POTS non-overlap, narrow upstream,
    ADSL2_M_POTS_NOVLP("ADSL2-M-POTS-NOVLP"),//POTS non-overlap,
    ADSL2_PLUS_A_POTS_NOVLP("ADSL2PLUS-A-POTS-NOVLP"),//POTS non-overlap,
    ADSL2_PLUS_B_ISDN_NOVLP("ADSL2PLUS-B-ISDN-NOVLP"),//ISDN,
    ADSL2_PLUS_M_POTS_NOVLP("ADSL2PLUS-M-POTS-NOVLP"),//POTS non-overlap,
    ADSL2PLUS_J_ALLDIGITAL("ADSL2PLUS-J-ALLDIGITAL"), //All digital mode
    ADSL2PLUS_J_ALLDIGITAL_NOVLP("ADSL2PLUS-J-ALLDIGITAL-NOVLP"), //All digital mode, non-overlap
    VDSL2_A_NA("VDSL2-A-NA"),//North America only
    VDSL2_B_EU("VDSL2-B-EU");//Europe only
	private final String tl1Value; 
	private final String displayName;

	private DMTXTSE(final String param) {
		tl1Value = param;	
		displayName = GlobalResources.getLocalString(this);
	}

	public String toString() {
		if (displayName != null) {
			return displayName;
		}
		return this.name();
	}

	public String getTl1value() {
		if (tl1Value != null) {
			return tl1Value;
		}
		return this.name();
	}

	/**
	 * Both ADSL2PLUS and ADSL2X accept only strings starting with "ADSL2PLUS". For ADSL2 the first
	 * hyphen-separated token must be exactly "ADSL2", so "ADSL2PLUS-A-POTS-NOVLP" is rejected.
	 * NONE and any other mode return false, and a null dmtXtse throws when a mode is matched.
	 */
	public static boolean isMatchedTechnology(DMTXTSMode mode, DMTXTSE dmtXtse) {

        if (DMTXTSMode.VDSL2.equals(mode)) {
            // A, B
            return dmtXtse.getTl1value().startsWith("VDSL2");
        }
        if (DMTXTSMode.ADSL2PLUS.equals(mode)) {
			 // A, B, M, J
            return dmtXtse.getTl1value().startsWith("ADSL2PLUS");
        }
        if (DMTXTSMode.ADSL2X.equals(mode)) {
			// X matches the ADSL2PLUS entries
			return dmtXtse.getTl1value().startsWith("ADSL2PLUS");
		}
        // A prefix test would also accept every ADSL2PLUS string, so the token is compared whole.
        if (DMTXTSMode.ADSL2.equals(mode)) {
            // A, B, L, M
			String[] xtse = dmtXtse.getTl1value().toString().split("-");
            return xtse[0].equals("ADSL2");
        }
        return false;
    }

    /**
     * VDSL2
     * A	North America only
     * B	Europe only
     * @param dmtXtse mode
     * @return true if related to VDSL2
     */
    public static boolean isVdsl2Technology(DMTXTSE dmtXtse) {
        // A fresh list is built on every call.
        List<DMTXTSE> list = getVdslXtse();
        return list.contains(dmtXtse);
    }

    /**
     * ADSL2
     * A	POTS non-overlap,
     * L	POTS non-overlap, wide or narrow upstream,
     * M	POTS non-overlap,
     * @param dmtXtse mode
     * @return true if related to ADSL2
     */
    public static boolean isAdsl2Technology(DMTXTSE dmtXtse) {
        // ADSL2_B_ISDN_NOVLP is not in this list, so this returns false for it while
        // isMatchedTechnology accepts it under ADSL2.
        List<DMTXTSE> list = getAdslXtse();
        return list.contains(dmtXtse);
	}

		/**
		 * ADSL2 PLUS
		 * A POTS non-overlap
		 * M POTS non-overlap
		 * J All digital mode
		 * @param dmtXtse mode
		 * @return true if related to ADSL2+
		 */
	public static boolean isAdsl2PlusTechnology(DMTXTSE dmtXtse) {
		// ADSL2_PLUS_B_ISDN_NOVLP is not in this list, so this returns false for it while
		// isMatchedTechnology accepts it under ADSL2PLUS.
		List<DMTXTSE> list = getAdslPlusXtse();
		return list.contains(dmtXtse);
	}

    /**
     * VDSL2 XTSE. Protocol adopted for DMT mode.
     * @return  list of VDSL2 XTSE
     */
	public static List<DMTXTSE> getVdslXtse() {
        // Each call returns a new modifiable list, so callers may change it without affecting
        // other callers.
        List<DMTXTSE> list = new ArrayList<>();
        list.add(VDSL2_A_NA);
        list.add(VDSL2_B_EU);
        return list;
	}

    /**
     * ADSL2 XTSE. Protocol adopted for DMT mode.
     * @return list ADSL2 XTSE
     */
    public static List<DMTXTSE> getAdslXtse() {
        List<DMTXTSE> list = new ArrayList<>();
        list.add(ADSL2_A_POTS_NOVLP);
        list.add(ADSL2_L_POTS_NOVLP_WIDE);
        list.add(ADSL2_L_POTS_NOVLP_NARROW);
        list.add(ADSL2_M_POTS_NOVLP);
        return list;
    }
	/**
	 * ADSL2+ XTSE. Protocol adopted for DMT mode.
	 * @return list ADSL2+ XTSE
	 */
	public static List<DMTXTSE> getAdslPlusXtse() {
	    List<DMTXTSE> list = new ArrayList<>();
	    list.add(ADSL2_PLUS_M_POTS_NOVLP);
        list.add(ADSL2_PLUS_A_POTS_NOVLP);
        list.add(ADSL2PLUS_J_ALLDIGITAL);
        list.add(ADSL2PLUS_J_ALLDIGITAL_NOVLP);
		 return list;
	}
}
