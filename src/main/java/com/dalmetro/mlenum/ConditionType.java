/*
 * Condition codes as StringEnumeration constants, one static field per code string, plus a valueOf
 * that maps text back to the matching constant through StringEnumeration.getByValue. The constants
 * are built during class initialization. Because valueOf is a static method of this class, calling
 * it triggers that initialization first, so every code above exists before any lookup runs. Unlike
 * the sibling enumerations with private constructors, this constructor is protected, so subclasses
 * may add more instances.
 */
package com.dalmetro.mlenum;

public class ConditionType extends StringEnumeration {
	public static final ConditionType AIS = new ConditionType("AIS");
	public static final ConditionType CONFMIS = new ConditionType("CONFMIS");
	public static final ConditionType CLKFLT = new ConditionType("CLKFLT");
	public static final ConditionType CTCMIS = new ConditionType("CTCMIS");
	public static final ConditionType CESLOCKING = new ConditionType("CESLOCKING");
	public static final ConditionType DS3MISMATCH = new ConditionType("DS3MISMATCH");
	public static final ConditionType EQPTMIS = new ConditionType("EQPTMIS");
	public static final ConditionType HSLDWN = new ConditionType("HSLDWN");
	public static final ConditionType HSLDIAG = new ConditionType("HSLDIAG");
	public static final ConditionType HSLFLT = new ConditionType("HSLFLT");
	public static final ConditionType HWFLT = new ConditionType("HWFLT");
	public static final ConditionType INVSW = new ConditionType("INVSW");
	public static final ConditionType LCD = new ConditionType("LCD");
	public static final ConditionType LOF = new ConditionType("LOF");
	public static final ConditionType LOS = new ConditionType("LOS");
	public static final ConditionType LOSYNC = new ConditionType("LOSYNC");
	public static final ConditionType LOWBW = new ConditionType("LOWBW");
	public static final ConditionType NOBW = new ConditionType("NOBW");
	public static final ConditionType NOCLK = new ConditionType("NOCLK");
	public static final ConditionType NOSETUP = new ConditionType("NOSETUP");
	public static final ConditionType RFI = new ConditionType("RFI");
	public static final ConditionType PLANFLT = new ConditionType("PLANFLT");
	public static final ConditionType RPWFLT = new ConditionType("RPWFLT");
	public static final ConditionType PWFLT = new ConditionType("PWFLT");
	public static final ConditionType PWFLTB = new ConditionType("PWFLTB");
	public static final ConditionType PWFLTA = new ConditionType("PWFLTA");
	public static final ConditionType PWLOW = new ConditionType("PWLOW");
	public static final ConditionType QUALFLT = new ConditionType("QUALFLT");
	public static final ConditionType RAI = new ConditionType("RAI");
	public static final ConditionType SWMISMATCH = new ConditionType("SWMISMATCH");
	public static final ConditionType SYSMISMATCH = new ConditionType("SYSMISMATCH");
	public static final ConditionType UEQ = new ConditionType("UEQ");
	public static final ConditionType UNKNOWN = new ConditionType("UNKNOWN");
	public static final ConditionType SDUNOPROT = new ConditionType("SDUNOPROT");
	public static final ConditionType MLUNOPROT = new ConditionType("MLUNOPROT");
	public static final ConditionType UPGRDIP = new ConditionType("UPGRDIP");
	/**
	 * DS3MIS, SYSMIS and SWMIS sit beside DS3MISMATCH, SYSMISMATCH and SWMISMATCH, and SWMISM
	 * further down, as separate objects with different code strings. An identity check against one
	 * of them does not match the others, so code testing for one of these conditions must name
	 * every variant it cares about.
	 */
	public static final ConditionType DS3MIS = new ConditionType("DS3MIS");
	public static final ConditionType SYSMIS = new ConditionType("SYSMIS");
	public static final ConditionType SWMIS = new ConditionType("SWMIS");
	public static final ConditionType PROGFLT = new ConditionType("PROGFLT");
	public static final ConditionType FMTMIS = new ConditionType("FMTMIS");
	public static final ConditionType MLULOCK = new ConditionType("MLULOCK");
	public static final ConditionType COPPERMIS = new ConditionType("COPPERMIS");
	public static final ConditionType LOSW = new ConditionType("LOSW");
	public static final ConditionType HIATTN = new ConditionType("HIATTN");
	public static final ConditionType LOWSNRM = new ConditionType("LOWSNRM");
	public static final ConditionType CVL = new ConditionType("CVL");

	public static final ConditionType CFLT = new ConditionType("CFLT");
	public static final ConditionType CESLOS = new ConditionType("CESLOS");
	public static final ConditionType LPR = new ConditionType("LPR");

	/**
	 * LOFFE, LOSFE and LPRFE are distinct constants from LOF, LOS and LPR, and none of them is
	 * treated as equal to its counterpart without the suffix.
	 */
	public static final ConditionType LOFFE = new ConditionType("LOFFE");
	public static final ConditionType LOSFE = new ConditionType("LOSFE");
	public static final ConditionType LPRFE = new ConditionType("LPRFE");
	public static final ConditionType UPGINPROG = new ConditionType("UPGINPROG");
	public static final ConditionType SWMISM = new ConditionType("SWMISM");
	public static final ConditionType SIGFLT = new ConditionType("SIGFLT");

	/**
	 * Protected rather than private, so a subclass can create further condition codes; each passes
	 * its code unchanged to StringEnumeration.
	 */
	protected ConditionType(String code) {
		super(code);
	}

	/**
	 * Delegates to the shared lookup keyed by this class and casts the result back to
	 * ConditionType; what happens for an unknown or null string is decided by getByValue.
	 */
	public static ConditionType valueOf(String value) {
		return (ConditionType) StringEnumeration.getByValue(value, ConditionType.class);
	}
}
