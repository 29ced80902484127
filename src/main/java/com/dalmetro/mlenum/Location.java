/*
 * Defines a closed set of Location constants, each built from a value string and a description
 * string, and hands out arrays of them for different screens. Some arrays are built by hand from
 * the constants. Others filter the entries that the inherited enumHash holds for Location.class,
 * keeping or dropping them by whether their value starts with RMEP, so they follow that registry's
 * order. If the registry has no entry for Location.class, those paths throw
 * InternalSoftwareException. isLine sorts a single location into line or RMEP locations versus the
 * rest.
 */
package com.dalmetro.mlenum;

import com.dalmetro.util.InternalSoftwareException;

import java.util.ArrayList;

/**
 * The constructor is private, so the constants declared here are the only instances, and every
 * helper returns these same shared objects rather than new ones.
 */
public class Location extends StringEnumeration {
	/**
	 * ALL is added only when a caller passes withAll; the registry-based list removes it again
	 * when withAll is false, so no helper returns ALL unless asked for.
	 */
	public static final Location ALL= new Location("ALL", "ALL");
	/**
	 * NEND and FEND follow the optional ALL at the head of the P2P list and of both CFM lists;
	 * getHopValues leaves them out.
	 */
	public static final Location NEND= new Location("NEND", "Near End");
	public static final Location FEND= new Location("FEND", "Far End");
	/**
	 * LINE-1 to LINE-16 use the same string as value and description. The P2P list stops at
	 * LINE-8, the CFM list without RMEP support stops at LINE-5, and getHopValues takes only the
	 * even-numbered ones.
	 */
	public static final Location LINE_1= new Location("LINE-1", "LINE-1");
	public static final Location LINE_2= new Location("LINE-2", "LINE-2");
	public static final Location LINE_3= new Location("LINE-3", "LINE-3");
	public static final Location LINE_4= new Location("LINE-4", "LINE-4");
	public static final Location LINE_5= new Location("LINE-5", "LINE-5");
	public static final Location LINE_6= new Location("LINE-6", "LINE-6");
	public static final Location LINE_7= new Location("LINE-7", "LINE-7");
	public static final Location LINE_8= new Location("LINE-8", "LINE-8");
	public static final Location LINE_9= new Location("LINE-9", "LINE-9");
	public static final Location LINE_10= new Location("LINE-10", "LINE-10");
	public static final Location LINE_11= new Location("LINE-11", "LINE-11");
	public static final Location LINE_12= new Location("LINE-12", "LINE-12");
	public static final Location LINE_13= new Location("LINE-13", "LINE-13");
	public static final Location LINE_14= new Location("LINE-14", "LINE-14");
	public static final Location LINE_15= new Location("LINE-15", "LINE-15");
	public static final Location LINE_16= new Location("LINE-16", "LINE-16");
	

	/**
	 * Every RMEP constant's value starts with RMEP, which is the prefix the filters test. A new
	 * constant whose value begins with RMEP would join the full CFM RMEP list, drop out of the
	 * non-P2P list and count as a line in isLine. A new constant with any other value would appear
	 * in the non-P2P list instead.
	 */
	public static final Location RMEP_1= new Location("RMEP-1", "RMEP-1");
	public static final Location RMEP_2= new Location("RMEP-2", "RMEP-2");
	public static final Location RMEP_3= new Location("RMEP-3", "RMEP-3");
	public static final Location RMEP_4= new Location("RMEP-4", "RMEP-4");
	public static final Location RMEP_5= new Location("RMEP-5", "RMEP-5");
	public static final Location RMEP_6= new Location("RMEP-6", "RMEP-6");
	public static final Location RMEP_7= new Location("RMEP-7", "RMEP-7");
	public static final Location RMEP_8= new Location("RMEP-8", "RMEP-8");
	public static final Location RMEP_9= new Location("RMEP-9", "RMEP-9");
	public static final Location RMEP_10= new Location("RMEP-10", "RMEP-10");
	public static final Location RMEP_11= new Location("RMEP-11", "RMEP-11");
	public static final Location RMEP_12= new Location("RMEP-12", "RMEP-12");
	public static final Location RMEP_13= new Location("RMEP-13", "RMEP-13");
	public static final Location RMEP_14= new Location("RMEP-14", "RMEP-14");
	public static final Location RMEP_15= new Location("RMEP-15", "RMEP-15");
	public static final Location RMEP_16= new Location("RMEP-16", "RMEP-16");
	public static final Location RMEP_17= new Location("RMEP-17", "RMEP-17");
	public static final Location RMEP_18= new Location("RMEP-18", "RMEP-18");
	public static final Location RMEP_19= new Location("RMEP-19", "RMEP-19");
	public static final Location RMEP_20= new Location("RMEP-20", "RMEP-20");
	public static final Location RMEP_21= new Location("RMEP-21", "RMEP-21");
	public static final Location RMEP_22= new Location("RMEP-22", "RMEP-22");
	public static final Location RMEP_23= new Location("RMEP-23", "RMEP-23");
	public static final Location RMEP_24= new Location("RMEP-24", "RMEP-24");
	public static final Location RMEP_25= new Location("RMEP-25", "RMEP-25");
	//------------------------------ 25
	public static final Location RMEP_26= new Location("RMEP-26", "RMEP-26");
	public static final Location RMEP_27= new Location("RMEP-27", "RMEP-27");
	public static final Location RMEP_28= new Location("RMEP-28", "RMEP-28");
	public static final Location RMEP_29= new Location("RMEP-29", "RMEP-29");
	public static final Location RMEP_30= new Location("RMEP-30", "RMEP-30");
	public static final Location RMEP_31= new Location("RMEP-31", "RMEP-31");
	public static final Location RMEP_32= new Location("RMEP-32", "RMEP-32");
	public static final Location RMEP_33= new Location("RMEP-33", "RMEP-33");
	public static final Location RMEP_34= new Location("RMEP-34", "RMEP-34");
	public static final Location RMEP_35= new Location("RMEP-35", "RMEP-35");
	public static final Location RMEP_36= new Location("RMEP-36", "RMEP-36");
	public static final Location RMEP_37= new Location("RMEP-37", "RMEP-37");
	public static final Location RMEP_38= new Location("RMEP-38", "RMEP-38");
	public static final Location RMEP_39= new Location("RMEP-39", "RMEP-39");
	public static final Location RMEP_40= new Location("RMEP-40", "RMEP-40");
	public static final Location RMEP_41= new Location("RMEP-41", "RMEP-41");
	public static final Location RMEP_42= new Location("RMEP-42", "RMEP-42");
	public static final Location RMEP_43= new Location("RMEP-43", "RMEP-43");
	public static final Location RMEP_44= new Location("RMEP-44", "RMEP-44");
	public static final Location RMEP_45= new Location("RMEP-45", "RMEP-45");
	public static final Location RMEP_46= new Location("RMEP-46", "RMEP-46");
	public static final Location RMEP_47= new Location("RMEP-47", "RMEP-47");
	public static final Location RMEP_48= new Location("RMEP-48", "RMEP-48");
	public static final Location RMEP_49= new Location("RMEP-49", "RMEP-49");
	public static final Location RMEP_50= new Location("RMEP-50", "RMEP-50");
	//------------------------------ 50
	public static final Location RMEP_51= new Location("RMEP-51", "RMEP-51");
	public static final Location RMEP_52= new Location("RMEP-52", "RMEP-52");
	public static final Location RMEP_53= new Location("RMEP-53", "RMEP-53");
	public static final Location RMEP_54= new Location("RMEP-54", "RMEP-54");
	public static final Location RMEP_55= new Location("RMEP-55", "RMEP-55");
	public static final Location RMEP_56= new Location("RMEP-56", "RMEP-56");
	public static final Location RMEP_57= new Location("RMEP-57", "RMEP-57");
	public static final Location RMEP_58= new Location("RMEP-58", "RMEP-58");
	public static final Location RMEP_59= new Location("RMEP-59", "RMEP-59");
	public static final Location RMEP_60= new Location("RMEP-60", "RMEP-60");
	public static final Location RMEP_61= new Location("RMEP-61", "RMEP-61");
	public static final Location RMEP_62= new Location("RMEP-62", "RMEP-62");
	public static final Location RMEP_63= new Location("RMEP-63", "RMEP-63");
	public static final Location RMEP_64= new Location("RMEP-64", "RMEP-64");
	public static final Location RMEP_65= new Location("RMEP-65", "RMEP-65");
	public static final Location RMEP_66= new Location("RMEP-66", "RMEP-66");
	public static final Location RMEP_67= new Location("RMEP-67", "RMEP-67");
	public static final Location RMEP_68= new Location("RMEP-68", "RMEP-68");
	public static final Location RMEP_69= new Location("RMEP-69", "RMEP-69");
	public static final Location RMEP_70= new Location("RMEP-70", "RMEP-70");
	public static final Location RMEP_71= new Location("RMEP-71", "RMEP-71");
	public static final Location RMEP_72= new Location("RMEP-72", "RMEP-72");
	public static final Location RMEP_73= new Location("RMEP-73", "RMEP-73");
	public static final Location RMEP_74= new Location("RMEP-74", "RMEP-74");
	public static final Location RMEP_75= new Location("RMEP-75", "RMEP-75");

	public static final Location RMEP_76= new Location("RMEP-76", "RMEP-76");
	public static final Location RMEP_77= new Location("RMEP-77", "RMEP-77");
	public static final Location RMEP_78= new Location("RMEP-78", "RMEP-78");
	public static final Location RMEP_79= new Location("RMEP-79", "RMEP-79");
	public static final Location RMEP_80= new Location("RMEP-80", "RMEP-80");
	public static final Location RMEP_81= new Location("RMEP-81", "RMEP-81");
	public static final Location RMEP_82= new Location("RMEP-82", "RMEP-82");
	public static final Location RMEP_83= new Location("RMEP-83", "RMEP-83");
	public static final Location RMEP_84= new Location("RMEP-84", "RMEP-84");
	public static final Location RMEP_85= new Location("RMEP-85", "RMEP-85");
	// ----------------------- 85
	public static final Location RMEP_86= new Location("RMEP-86", "RMEP-86");
	public static final Location RMEP_87= new Location("RMEP-87", "RMEP-87");
	public static final Location RMEP_88= new Location("RMEP-88", "RMEP-88");
	public static final Location RMEP_89= new Location("RMEP-89", "RMEP-89");
	public static final Location RMEP_90= new Location("RMEP-90", "RMEP-90");
	public static final Location RMEP_91= new Location("RMEP-91", "RMEP-91");
	public static final Location RMEP_92= new Location("RMEP-92", "RMEP-92");
	public static final Location RMEP_93= new Location("RMEP-93", "RMEP-93");
	public static final Location RMEP_94= new Location("RMEP-94", "RMEP-94");
	public static final Location RMEP_95= new Location("RMEP-95", "RMEP-95");
	public static final Location RMEP_96= new Location("RMEP-96", "RMEP-96");
	public static final Location RMEP_97= new Location("RMEP-97", "RMEP-97");
	public static final Location RMEP_98= new Location("RMEP-98", "RMEP-98");
	public static final Location RMEP_99= new Location("RMEP-99", "RMEP-99");
	public static final Location RMEP_100= new Location("RMEP-100", "RMEP-100");
	public static final Location RMEP_101= new Location("RMEP-101", "RMEP-101");
	public static final Location RMEP_102= new Location("RMEP-102", "RMEP-102");
	public static final Location RMEP_103= new Location("RMEP-103", "RMEP-103");
	public static final Location RMEP_104= new Location("RMEP-104", "RMEP-104");
	public static final Location RMEP_105= new Location("RMEP-105", "RMEP-105");

	public static final Location RMEP_106= new Location("RMEP-106", "RMEP-106");
	public static final Location RMEP_107= new Location("RMEP-107", "RMEP-107");
	public static final Location RMEP_108= new Location("RMEP-108", "RMEP-108");
	public static final Location RMEP_109= new Location("RMEP-109", "RMEP-109");
	public static final Location RMEP_110= new Location("RMEP-110", "RMEP-110");
	public static final Location RMEP_111= new Location("RMEP-111", "RMEP-111");
	public static final Location RMEP_112= new Location("RMEP-112", "RMEP-112");
	public static final Location RMEP_113= new Location("RMEP-113", "RMEP-113");
	public static final Location RMEP_114= new Location("RMEP-114", "RMEP-114");
	public static final Location RMEP_115= new Location("RMEP-115", "RMEP-115");
	// ------------------------- 115
	public static final Location RMEP_116= new Location("RMEP-116", "RMEP-116");
	public static final Location RMEP_117= new Location("RMEP-117", "RMEP-117");
	public static final Location RMEP_118= new Location("RMEP-118", "RMEP-118");
	public static final Location RMEP_119= new Location("RMEP-119", "RMEP-119");
	public static final Location RMEP_120= new Location("RMEP-120", "RMEP-120");
	public static final Location RMEP_121= new Location("RMEP-121", "RMEP-121");
	public static final Location RMEP_122= new Location("RMEP-122", "RMEP-122");
	public static final Location RMEP_123= new Location("RMEP-123", "RMEP-123");
	public static final Location RMEP_124= new Location("RMEP-124", "RMEP-124");
	public static final Location RMEP_125= new Location("RMEP-125", "RMEP-125");
	public static final Location RMEP_126= new Location("RMEP-126", "RMEP-126");
	public static final Location RMEP_127= new Location("RMEP-127", "RMEP-127");
	public static final Location RMEP_128= new Location("RMEP-128", "RMEP-128");
	public static final Location RMEP_129= new Location("RMEP-129", "RMEP-129");
	public static final Location RMEP_130= new Location("RMEP-130", "RMEP-130");
	
	public static final Location RMEP_131= new Location("RMEP-131", "RMEP-131");
	public static final Location RMEP_132= new Location("RMEP-132", "RMEP-132");
	public static final Location RMEP_133= new Location("RMEP-133", "RMEP-133");
	public static final Location RMEP_134= new Location("RMEP-134", "RMEP-134");
	public static final Location RMEP_135= new Location("RMEP-135", "RMEP-135");
	public static final Location RMEP_136= new Location("RMEP-136", "RMEP-136");
	public static final Location RMEP_137= new Location("RMEP-137", "RMEP-137");
	public static final Location RMEP_138= new Location("RMEP-138", "RMEP-138");
	public static final Location RMEP_139= new Location("RMEP-139", "RMEP-139");
	public static final Location RMEP_140= new Location("RMEP-140", "RMEP-140");
	public static final Location RMEP_141= new Location("RMEP-141", "RMEP-141");
	public static final Location RMEP_142= new Location("RMEP-142", "RMEP-142");
	public static final Location RMEP_143= new Location("RMEP-143", "RMEP-143");
	public static final Location RMEP_144= new Location("RMEP-144", "RMEP-144");
	public static final Location RMEP_145= new Location("RMEP-145", "RMEP-145");
	public static final Location RMEP_146= new Location("RMEP-146", "RMEP-146");
	public static final Location RMEP_147= new Location("RMEP-147", "RMEP-147");
	public static final Location RMEP_148= new Location("RMEP-148", "RMEP-148");
	public static final Location RMEP_149= new Location("RMEP-149", "RMEP-149");
	public static final Location RMEP_150= new Location("RMEP-150", "RMEP-150");

	/**
	 * The value is the string used for lookup and filtering; desc is stored separately and matches
	 * the value for every constant except NEND and FEND.
	 */
	private  Location(String value, String desc) {		super(value, desc);	}

	/**
	 * Looks the string up through the inherited getByValue for Location.class and casts the
	 * result, so only the value string matches, never the description.
	 */
	public static Location valueOf(String s) {
		return (Location)getByValue(s,Location.class);
	}
	
	/**
	 * Same as the two-argument form with withAll false, so ALL is never included.
	 */
	public static Location[] getAllValues(boolean isP2P) {
		return getAllValues(isP2P, false);
	}
	
	/**
	 * Returns either a fixed P2P list or every registered non-RMEP location. A new array is built
	 * on each call, so callers may change it without affecting later calls.
	 */
	public static Location[] getAllValues(boolean isP2P, boolean withAll) {
		// The P2P branch ignores the registry. With withAll true it returns 11 entries: ALL, NEND,
		// FEND and LINE-1 to LINE-8. With withAll false it returns the same list without ALL, 10
		// entries.
		if (isP2P) {
			ArrayList<Location> list = new ArrayList<Location>();
			if (withAll)
				list.add(ALL);
			list.add(NEND);
			list.add(FEND);
			list.add(LINE_1);
			list.add(LINE_2);
			list.add(LINE_3);
			list.add(LINE_4);
			list.add(LINE_5);
			list.add(LINE_6);
			list.add(LINE_7);
			list.add(LINE_8);
				
			Location[] values = new Location[list.size()];
			list.toArray(values);
			return values;
		}	
		
		//other wise
		ArrayList<Location> list = new ArrayList<Location>();	
		// The list kept for Location.class is read directly from the inherited enumHash; a missing
		// entry means no Location list exists, and the method throws rather than returning an
		// empty array.
		ArrayList<ObjectEnumerationType> arr = enumHash.get(Location.class);
		if (arr == null) {
			throw new InternalSoftwareException("Enumeration Location not found");
		}
		// The loop reads a copy, and the shared registry list is never changed by this method.
		ArrayList<ObjectEnumerationType> listAll = new ArrayList<ObjectEnumerationType>(arr);
		
		for (ObjectEnumerationType objectEnumerationType : listAll) {
			// Every registered entry whose value does not start with RMEP is kept, in registry
			// order. The test is case-sensitive, unlike the one in isLine.
			if (!objectEnumerationType.getValue().toString().startsWith("RMEP") ) {
				list.add((Location)objectEnumerationType);
			}
		}
		
		// ALL is filtered out after the loop rather than skipped inside it; remove drops only the
		// first element equal to ALL.
		if (!withAll)
			list.remove(ALL);
			
		Location[] values = new Location[list.size()];
		list.toArray(values);	
		
		return values;
	}
	
	/**
	 * Gives the non-P2P, registry-based list without ALL.
	 */
	public static Location[] getAllValues() {
		return getAllValues(false, false);
	}
	
	/**
	 * Returns the eight even-numbered lines in order: LINE-2, LINE-4 and so on up to LINE-16. Odd
	 * lines and NEND or FEND never appear here.
	 */
	public static Location[] getHopValues() {
		ArrayList<Location> list = new ArrayList<Location>();
		list.add(LINE_2);
		list.add(LINE_4);
		list.add(LINE_6);
		list.add(LINE_8);
		list.add(LINE_10);
		list.add(LINE_12);
		list.add(LINE_14);
		list.add(LINE_16);

		Location[] values = new Location[list.size()];
		list.toArray(values);
		
		return values;
	}
	
	/**
	 * With every flag false this returns seven entries: NEND, FEND and LINE-1 to LINE-5.
	 */
	public static Location[] getCfmMEPValues() {
		return getCfmMEPValues(false, false, false);
		
	}

	/**
	 * Without RMEP support the result is line based. With RMEP support it lists NEND and FEND
	 * followed by RMEP locations, either the first five or every registered one. No branch mixes
	 * lines with RMEP entries.
	 */
	public static Location[] getCfmMEPValues(boolean isSupportRmep, boolean isSupport128, boolean withAll) {

		ArrayList<Location> list = new ArrayList<Location>();
		
		// isSupport128 has no effect in this branch; with withAll true the list grows to eight
		// entries with ALL first.
		if (!isSupportRmep) {
			if (withAll) {
				list.add(ALL);
			}
			list.add(NEND);
			list.add(FEND);
			list.add(LINE_1);
			list.add(LINE_2);
			list.add(LINE_3);
			list.add(LINE_4);
			list.add(LINE_5);
			
			Location[] values = new Location[list.size()];
			list.toArray(values);	
			return values;
		}
			
		// The registry is checked before isSupport128 is examined, so a missing registry throws
		// even when only the five fixed RMEP entries would be returned.
		ArrayList<ObjectEnumerationType> arr = enumHash.get(Location.class);
		if (arr == null) {
			throw new InternalSoftwareException("Enumeration Location not found");
		}
		ArrayList<ObjectEnumerationType> listAll = new ArrayList<ObjectEnumerationType>(arr);
		
		if (withAll) {
			list.add(ALL);
		}
		list.add(NEND);
		list.add(FEND);				
			
		// Takes every registered entry whose value starts with RMEP, in registry order and with a
		// case-sensitive test, so the count depends on how many such entries the registry holds
		// rather than on a fixed limit.
		if (isSupport128) {
			for (ObjectEnumerationType objectEnumerationType : listAll) {
				if (objectEnumerationType.getValue().toString().startsWith("RMEP")) {
					list.add((Location)objectEnumerationType);
				}
			}
		} else {
			// With isSupport128 false the list is fixed. For example, withAll false gives NEND,
			// FEND and RMEP-1 to RMEP-5, seven entries, and withAll true gives eight with ALL
			// first.
			list.add(RMEP_1);
			list.add(RMEP_2);
			list.add(RMEP_3);
			list.add(RMEP_4);
			list.add(RMEP_5);
		}

		Location[] values = new Location[list.size()];
		list.toArray(values);	
		return values;
	}
	
	/**
	 * True for LINE-1 to LINE-16 and for any location whose toString, upper-cased, starts with
	 * RMEP. ALL, NEND and FEND give false.
	 */
	public static boolean isLine(Location location) {
		
		// The LINE tests use equals against each constant. The null check before the last test
		// keeps toString from being called on a null argument, so null reaches the prefix test
		// only as false.
		return LINE_1.equals(location) || LINE_2.equals(location) 
			|| LINE_3.equals(location) || LINE_4.equals(location)
			|| LINE_5.equals(location) || LINE_6.equals(location)
			|| LINE_7.equals(location) || LINE_8.equals(location)
			|| LINE_9.equals(location) || LINE_10.equals(location)
			|| LINE_11.equals(location) || LINE_12.equals(location)
			|| LINE_13.equals(location) || LINE_14.equals(location)
			|| LINE_15.equals(location) || LINE_16.equals(location)
			|| location != null && location.toString().toUpperCase().startsWith("RMEP");
	}
	

	
}
