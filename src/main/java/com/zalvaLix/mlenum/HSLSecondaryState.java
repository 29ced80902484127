/*
 * Declares 35 secondary-state constants, each wrapping the text it is known by. The private
 * constructor makes these the only instances. Unlike its sibling classes, this class declares no
 * valueOf of its own, so turning text into a constant has to go through inherited code.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class HSLSecondaryState extends StringEnumeration
{
	/**
	 * Takes the text verbatim. Every constant below stores its field name as text, except ACTIVE.
	 */
	private HSLSecondaryState(java.lang.String a_value) { super(a_value);}
    
	public final static HSLSecondaryState AINS = new HSLSecondaryState("AINS");
	/**
	 * The field name ACTIVE stores the shorter text "ACT", so code comparing against the stored
	 * text uses "ACT".
	 */
	public final static HSLSecondaryState ACTIVE = new HSLSecondaryState("ACT");
	public final static HSLSecondaryState HUNT = new HSLSecondaryState("HUNT");
	public final static HSLSecondaryState CALIB = new HSLSecondaryState("CALIB");
	public final static HSLSecondaryState RCVRY = new HSLSecondaryState("RCVRY");
	public final static HSLSecondaryState DIAG = new HSLSecondaryState("DIAG");
	public final static HSLSecondaryState PLANFLT = new HSLSecondaryState("PLANFLT");
	public final static HSLSecondaryState NOPEER = new HSLSecondaryState("NOPEER");
	public final static HSLSecondaryState FLT = new HSLSecondaryState("FLT");
	/**
	 * Has the same text as HSLCalibFlt.SGEO, yet is a distinct object of another type.
	 */
	public final static HSLSecondaryState SGEO = new HSLSecondaryState("SGEO");
	/**
	 * UP and UPMGMT are separate constants, even though one text is a prefix of the other.
	 */
	public final static HSLSecondaryState UP = new HSLSecondaryState("UP");
	public final static HSLSecondaryState UPMGMT = new HSLSecondaryState("UPMGMT");
	public final static HSLSecondaryState SWMIS = new HSLSecondaryState("SWMIS");
	public final static HSLSecondaryState CTCMIS = new HSLSecondaryState("CTCMIS");
	public final static HSLSecondaryState SYSMIS = new HSLSecondaryState("SYSMIS");
	public final static HSLSecondaryState DS3MIS = new HSLSecondaryState("DS3MIS");
	public final static HSLSecondaryState FIXRATE = new HSLSecondaryState("FIXRATE");
	public final static HSLSecondaryState SWAPPED = new HSLSecondaryState("SWAPPED");
	/**
	 * CALIB and CALIBPEND are likewise separate constants with distinct texts, as are SWMIS and
	 * SYSMIS.
	 */
	public final static HSLSecondaryState CALIBPEND = new HSLSecondaryState("CALIBPEND");
	public final static HSLSecondaryState CONMIS = new HSLSecondaryState("CONMIS");
	public final static HSLSecondaryState AUPGRDIP = new HSLSecondaryState("AUPGRDIP");
	public final static HSLSecondaryState COPPERMIS = new HSLSecondaryState("COPPERMIS");
	public final static HSLSecondaryState MEA = new HSLSecondaryState("MEA");
	public final static HSLSecondaryState LOWBW = new HSLSecondaryState("LOWBW");
	public final static HSLSecondaryState EWLSMODCONF = new HSLSecondaryState("EWLSMODCONF");
	public final static HSLSecondaryState RPWFLT = new HSLSecondaryState("RPWFLT");
	public final static HSLSecondaryState MIRRORSRC = new HSLSecondaryState("MIRRORSRC");
	public final static HSLSecondaryState MIRRORDST = new HSLSecondaryState("MIRRORDST");
	public final static HSLSecondaryState BWRESTORE = new HSLSecondaryState("BWRESTORE");
	public final static HSLSecondaryState DSSCAPMIS = new HSLSecondaryState("DSSCAPMIS");
	public final static HSLSecondaryState DRBCAPMIS = new HSLSecondaryState("DRBCAPMIS");
	public final static HSLSecondaryState ERATESCAPMIS = new HSLSecondaryState("ERATESCAPMIS");
	public final static HSLSecondaryState EQPTMIS = new HSLSecondaryState("EQPTMIS");
	public final static HSLSecondaryState NOTRFC = new HSLSecondaryState("NOTRFC");
	public final static HSLSecondaryState PEND = new HSLSecondaryState("PEND");


	
}
