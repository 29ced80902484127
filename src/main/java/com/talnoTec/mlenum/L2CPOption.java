/*
 * Lists the L2CP options and ties each one to fixed tables of dashed MAC strings, choosing the
 * longer NGN tables whenever NEModel.isModelNgn(model) is true. The getters and getL2CPOptionMacs
 * hand these tables out in dashed form. The is*Option checks work the other way: each tests
 * whether a set of dash-free MAC strings equals one table exactly. Each constant's TL1 value is
 * its name, and its display text comes from GlobalResources, with the name used when that text is
 * null.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.NEModel;
import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public enum L2CPOption implements ITL1Enumeration {
	EPL1,EPL1LMT,EPL2,EPL2LMT,EVPL,EPL1PLUSCISCO,EPL2PLUSCISCO,EVPLPLUSCISCO,CISCO, EPL1LMTPLUSCISCO, EPL2LMTPLUSCISCO;
	
	/**
	 * Set from name() and never reassigned, so getTl1value returns the constant's own name, e.g.
	 * "EPL1PLUSCISCO".
	 */
	private String tl1Value = name(); 
	/**
	 * Looked up once for each constant while the enum class initializes, so later changes to the
	 * localized text are not seen; a null result makes toString fall back to name().
	 */
	private String displayName = GlobalResources.getLocalString(this);
	
	public String toString(){
		if(displayName != null) 
			return displayName;
		else
			return name();
	}
	
	public String getTl1value() {
		if(tl1Value != null) 
			return tl1Value;
		else
			return name();
	}
	
	/**
	 * The is*Option checks depend on these sizes: epl1Macs has 7 entries, epl2Macs 5, epl1NgnMacs
	 * 21, epl2NgnMacs 19, ciscoMacs 3, epl1LMTMacs 4 and epl2LMTMacs 5. The getters return these
	 * arrays themselves, so writing into a returned array changes every later lookup and match.
	 */
	private static String[] epl1Macs    = new String[]{"01-80-C2-00-00-00", "01-80-C2-00-00-0B", "01-80-C2-00-00-0C", "01-80-C2-00-00-0D", "01-80-C2-00-00-0F", "01-80-C2-00-00-20", "01-80-C2-00-00-21"};
	private static String[] epl2Macs    = new String[]{"01-80-C2-00-00-00", "01-80-C2-00-00-07", "01-80-C2-00-00-0E", "01-80-C2-00-00-20", "01-80-C2-00-00-21"};
	private static String[] epl1NgnMacs = new String[]{"01-80-C2-00-00-00", "01-80-C2-00-00-0B", "01-80-C2-00-00-0C", "01-80-C2-00-00-0D", "01-80-C2-00-00-0F", "01-80-C2-00-00-20", "01-80-C2-00-00-21", "01-80-C2-00-00-22",
		                                               "01-80-C2-00-00-23", "01-80-C2-00-00-24", "01-80-C2-00-00-25", "01-80-C2-00-00-26", "01-80-C2-00-00-27", "01-80-C2-00-00-28", "01-80-C2-00-00-29", "01-80-C2-00-00-2A",
		                                               "01-80-C2-00-00-2B", "01-80-C2-00-00-2C", "01-80-C2-00-00-2D", "01-80-C2-00-00-2E", "01-80-C2-00-00-2F"};
	private static String[] epl2NgnMacs = new String[]{"01-80-C2-00-00-00", "01-80-C2-00-00-07", "01-80-C2-00-00-0E", "01-80-C2-00-00-20", "01-80-C2-00-00-21", "01-80-C2-00-00-22", "01-80-C2-00-00-23",
		                                               "01-80-C2-00-00-24", "01-80-C2-00-00-25", "01-80-C2-00-00-26", "01-80-C2-00-00-27", "01-80-C2-00-00-28", "01-80-C2-00-00-29", "01-80-C2-00-00-2A", "01-80-C2-00-00-2B",
		                                               "01-80-C2-00-00-2C", "01-80-C2-00-00-2D", "01-80-C2-00-00-2E", "01-80-C2-00-00-2F"};  
	private static String[] ciscoMacs     = new String[]{"01-00-0C-00-00-00", "01-00-0C-CC-CC-CC", "01-00-0C-CC-CC-CD"};
	private static String[] epl1LMTMacs   = new String[]{"01-80-C2-00-00-00", "01-80-C2-00-00-0D", "01-80-C2-00-00-20", "01-80-C2-00-00-21"};
	private static String[] epl2LMTMacs   = new String[]{"01-80-C2-00-00-00", "01-80-C2-00-00-0E", "01-80-C2-00-00-07", "01-80-C2-00-00-20", "01-80-C2-00-00-21"};

	public static String[] getEpl1Macs(NEModel model) {
		if(NEModel.isModelNgn(model))
		  return epl1NgnMacs;
		else
			return epl1Macs;
	}
	
	public static String[] getEpl2Macs(NEModel model) {
		if(NEModel.isModelNgn(model))
		  return epl2NgnMacs;
		else
		  return epl2Macs;
	}
	
	public static String[] getCiscoMacs() {
		return ciscoMacs;
	}
	
	public static String[] getEpl1LMTMacs() {
		return epl1LMTMacs;
	}
	
	public static String[] getEpl2LMTMacs() {
		return epl2LMTMacs;
	}
	
	/**
	 * Matches only when macs holds exactly the table's entries with the dashes removed; the size
	 * check plus the contains loop make the set equal to the table, because the table entries are
	 * distinct. For a non-NGN model, a set of the 7 strings such as "0180C2000000" returns true,
	 * an eighth entry fails the size check, and a dashed string fails contains.
	 */
	public static boolean isEPL1Option(Set<String> macs, NEModel model){
		if(NEModel.isModelNgn(model)) {
			if(macs.size() != epl1NgnMacs.length) {
				return false;
			}	
			for(int i=0; i<epl1NgnMacs.length; ++i) {
				if(!macs.contains(epl1NgnMacs[i].replaceAll("-", ""))) {
					return false;
				}
			}
		} else {
			if(macs.size() != epl1Macs.length) {
				return false;
			}	
			for(int i=0; i<epl1Macs.length; ++i) {
				if(!macs.contains(epl1Macs[i].replaceAll("-", ""))) {
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * Uses the same exact-equality test as isEPL1Option, against the 19-entry NGN table or the
	 * 5-entry plain EPL2 table.
	 */
	public static boolean isEPL2Option(Set<String> macs, NEModel model){
		if(NEModel.isModelNgn(model)) {
			if(macs.size() != epl2NgnMacs.length) {
				return false;
			}	
			for(int i=0; i<epl2NgnMacs.length; ++i) {
				if(!macs.contains(epl2NgnMacs[i].replaceAll("-", ""))) {
					return false;
				}
			}
		} else {
			if(macs.size() != epl2Macs.length) {
				return false;
			}
			for(int i=0; i<epl2Macs.length; ++i) {
				if(!macs.contains(epl2Macs[i].replaceAll("-", ""))) {
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * Takes a List rather than a Set and is true only for an empty list, so any MAC at all rules
	 * EVPL out.
	 */
	public static boolean isEVPLOption(List<String> macs) {	
		if(macs.size() == 0)
			return true;
		else
			return false;
	}
	
	/**
	 * Exact match against the 4 entries of epl1LMTMacs with dashes removed, checked the same way
	 * as isEPL1Option; the model plays no part.
	 */
	public static boolean isEPL1LMtCiscoOption(Set<String> macs) {	
		if(macs.size() != epl1LMTMacs.length) {
			return false;
		}	
		for(int i=0; i<epl1LMTMacs.length; ++i) {
			if(!macs.contains(epl1LMTMacs[i].replaceAll("-", ""))) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * True only when macs is exactly the 3 ciscoMacs entries without dashes.
	 */
	public static boolean isCiscoOption(Set<String> macs) {	
		if(macs.size() != ciscoMacs.length)
			return false;
		else {
			for(int i=0; i<ciscoMacs.length; ++i) {
				if(!macs.contains(ciscoMacs[i].replaceAll("-", ""))) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * EPL1, EPL2, EPL1LMT and EPL2LMT return a shared table directly. The PLUSCISCO branches that
	 * build a list copy a base table and append ciscoMacs, e.g. EPL2PLUSCISCO on a non-NGN model
	 * yields 5 + 3 = 8 entries in that order. Any value no branch names, CISCO among them, falls
	 * through to ciscoMacs.
	 */
	public static String[] getL2CPOptionMacs(L2CPOption l2cpOption, NEModel model) {	
		if(EPL1.equals(l2cpOption)) {
			if(NEModel.isModelNgn(model)) {
				return epl1NgnMacs;
			} else {
				return epl1Macs;
			}
		} else if(EPL2.equals(l2cpOption)) {
			if(NEModel.isModelNgn(model)) {
				return epl2NgnMacs;
			} else {
				return epl2Macs;
			}
		} else if(EPL1PLUSCISCO.equals(l2cpOption)) {
			// A new ArrayList is needed because Arrays.asList returns a fixed-size list, which
			// would reject addAll.
			List<String> list = null;
			if(NEModel.isModelNgn(model)) {
				list = new ArrayList<String>(Arrays.asList(epl1NgnMacs));
			} else {
				list = new ArrayList<String>(Arrays.asList(epl1Macs));
			}
			list.addAll(Arrays.asList(ciscoMacs));
			// toArray fills the presized array, so the caller gets a fresh array that is not
			// shared with the static tables.
			String[] temp = new String[list.size()];
			return list.toArray(temp);
		} else if(EPL2PLUSCISCO.equals(l2cpOption)) {
			List<String> list = null;
			if(NEModel.isModelNgn(model)) {
				list = new ArrayList<String>(Arrays.asList(epl2NgnMacs));
			} else {
				list = new ArrayList<String>(Arrays.asList(epl2Macs));
			}
			list.addAll(Arrays.asList(ciscoMacs));
			String[] temp = new String[list.size()];
			return list.toArray(temp);
		} else if(EPL1LMT.equals(l2cpOption)) {
			return epl1LMTMacs;
		} else if(EPL2LMT.equals(l2cpOption)) {
			return epl2LMTMacs;
		} 
		else if(EPL2LMTPLUSCISCO.equals(l2cpOption)) {
			List<String> list = new ArrayList<String>(Arrays.asList(epl2LMTMacs));
			list.addAll(Arrays.asList(ciscoMacs));
			String[] temp = new String[list.size()];
			return list.toArray(temp);
		}
		else if(EPL1LMTPLUSCISCO.equals(l2cpOption)) {
			return epl1LMTMacs;
		}
		else {
			return ciscoMacs;
		}
	}
}
