/*
 * Defines a fixed set of named HSL properties, each a Property that records where its value is
 * found in TL1 text and which Java class that value has. Every instance is built once in the
 * static constant block below. Every constructor is private, so no other instances can be made.
 * HSLProperty adds no behaviour of its own: each constructor only forwards its arguments to the
 * matching Property constructor. The constants differ in which of these they supply: a left
 * position, a right position, an indexed position for multi-attribute parsing, and a flag handed
 * on as isQuoted.
 */
package com.belreNex.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.belreNex.formatter.Property;
import com.belreNex.mlenum.CKTType;
import com.belreNex.mlenum.COFound;
import com.belreNex.mlenum.COfedRepeatersType;
import com.belreNex.mlenum.DRBLevel;
import com.belreNex.mlenum.Erates;
import com.belreNex.mlenum.HSLCalibFlt;
import com.belreNex.mlenum.LengthUnit;
import com.belreNex.mlenum.Site;

/**
 * Extends Property without adding fields or methods, so its only role is to group the typed
 * constants below under the HSLProperty type.
 */
public class HSLProperty extends Property {

	/**
	 * Two-position form with no multi-attribute index. It is used by LINESREQ, LINESPROTREQ, EWLU,
	 * CPECTC, ADAPTIVETB, ALLOWERATES and DMTTEMPLATE, and the arguments reach Property unchanged.
	 */
	private HSLProperty(TL1Position tl1PosL, TL1Position tl1PosR, Class<?> type) {
		super(tl1PosL, tl1PosR, type);
	}
	/**
	 * Right-position-only form with no left position and no multi-attribute index. It is used by
	 * constants such as ES, PEERSW, BWCONNS and LNKERATECAP, and by MODES and REPT_SST, whose
	 * positions are purely numeric.
	 */
	private HSLProperty(TL1Position tl1PosR, Class<?> type) {
		super(tl1PosR, type);
	}

	/**
	 * Adds the isQuoted flag to the two-position form and hands it, with both positions and the
	 * value class, to Property as given.
	 */
	private HSLProperty(TL1Position tl1PosL, TL1Position tl1PosR, Class<?> type,boolean isQuoted) {
		super(tl1PosL, tl1PosR, type,isQuoted);
	}
	/**
	 * Right-position-only form that also takes the isQuoted flag and passes it straight to
	 * Property.
	 */
	private HSLProperty(TL1Position tl1PosR, Class<?> type,boolean isQuoted) {
		super(tl1PosR, type,isQuoted);
	}
	/**
	 * Fullest form, taking left, right and multi-attribute positions plus isQuoted. LNKID, SITE,
	 * LONGDESCR, CKTTYPE, COFEDREPN and CPEVENDOR use it, all with true, and CPEVENDOR passes null
	 * as its left position.
	 */
	private HSLProperty(TL1Position tl1PosL, TL1Position tl1PosR, TL1Position tl1PosRmultiAttrParse, Class<?> type,boolean isQuoted) {
		super(tl1PosL, tl1PosR,tl1PosRmultiAttrParse, type,isQuoted);
	}
	/**
	 * Three-position form without the flag, which most constants use. Constants such as
	 * LASTCALIBFLT, CALIBCOUNT, LINESQUAL, BWAV and the DS/US bandwidth group pass null as the
	 * left position, so they carry only a right and an indexed position.
	 */
	private HSLProperty(TL1Position tl1PosL, TL1Position tl1PosR, TL1Position tl1PosRmultiAttrParse, Class<?> type) {
		super(tl1PosL, tl1PosR,tl1PosRmultiAttrParse, type);
	}

	/**
	 * In each constant the keyword text in the left and right positions is the same. It usually
	 * matches the constant's name, but SITE uses "MODE", ENABLE_QUARANTINE uses "QUARANTINE" and
	 * DMT_CO_FOUND uses "COFOUND", so look keywords up by their text, not by the constant name.
	 * Left positions start with 6 in the earlier group and 5 from LASTBWRSTRSTART on and in the
	 * RESTOREBW, DPBO and LOWBWDSTH/LOWBWUSTH entries. Right positions start with 1, except MODES
	 * (0,0) and REPT_SST (2,0). Multi-attribute positions are all (1, n), with n running from 0
	 * for DMT up to 50 for ENABLE_QUARANTINE.
	 */
	public static final HSLProperty
	
	BWTARGET = new HSLProperty(new TL1Position(6, "BWTARGET"),    new TL1Position(1, "BWTARGET"),    new TL1Position(1, 18),Integer.class),
	LINESREQ = new HSLProperty(new TL1Position(6, "LINESREQ"),    new TL1Position(1, "LINESREQ"),Integer.class),
	LINESPROTREQ = new HSLProperty(new TL1Position(6, "LINESPROTREQ"),    new TL1Position(1, "LINESPROTREQ"),Integer.class),
	SNRMREQ = new HSLProperty(new TL1Position(6, "SNRMREQ"),    new TL1Position(1, "SNRMREQ"),    new TL1Position(1, 25),Integer.class),
	EWL = new HSLProperty(new TL1Position(6, "EWL"),    new TL1Position(1, "EWL"),    new TL1Position(1, 29),Integer.class),
	EWLU = new HSLProperty(new TL1Position(6, "EWLU"),    new TL1Position(1, "EWLU"),LengthUnit.class),

	SMODE = new HSLProperty(new TL1Position(6, "SMODE"),    new TL1Position(1, "SMODE"),    new TL1Position(1, 26),String.class),
	FORCERATE = new HSLProperty(new TL1Position(6, "FORCERATE"),    new TL1Position(1, "FORCERATE"),    new TL1Position(1, 17),Integer.class),
	CPECTC = new HSLProperty(new TL1Position(6, "CPECTC"),    new TL1Position(1, "CPECTC"),BoolYN.class),
	
	LNKID = new HSLProperty(new TL1Position(6, "LNKID"),    new TL1Position(1, "LNKID"),    new TL1Position(1, 6),        String.class	,true),
	LASTCALIBFLT = new HSLProperty(  null,  new TL1Position(1, "LASTCALIBFLT"),    new TL1Position(1, 41),HSLCalibFlt.class),
	CALIBCOUNT = new HSLProperty(  null,  new TL1Position(1, "CALIBCOUNT"),    new TL1Position(1, 42),Integer.class),
	AUTOCALIB = new HSLProperty(new TL1Position(6, "AUTOCALIB"),    new TL1Position(1, "AUTOCALIB"),    new TL1Position(1, 2),BoolYN.class),
	SITE = new HSLProperty(new TL1Position(6, "MODE"),    new TL1Position(1, "MODE"),    new TL1Position(1, 1),Site.class,true),
	LOWBWTH = new HSLProperty(new TL1Position(6, "LOWBWTH"),    new TL1Position(1, "LOWBWTH"),    new TL1Position(1, 3),        Integer.class),
	SF = new HSLProperty(new TL1Position(6, "SF"),    new TL1Position(1, "SF"),    new TL1Position(1, 10),        BoolYN.class),
	ADAPTIVETB = new HSLProperty(new TL1Position(6, "ADAPTIVETB"),    new TL1Position(1, "ADAPTIVETB"),BoolYN.class),
	MINPBO = new HSLProperty(new TL1Position(6, "MINPBO"),    new TL1Position(1, "MINPBO"),    new TL1Position(1, 11),Integer.class),
	MAXPBO = new HSLProperty(new TL1Position(6, "MAXPBO"),    new TL1Position(1, "MAXPBO"),    new TL1Position(1, 12),Integer.class),
	DRBLVL = new HSLProperty(new TL1Position(6, "DRBLVL"),    new TL1Position(1, "DRBLVL"),    new TL1Position(1, 28),DRBLevel.class),
	LONGDESCR = new HSLProperty(new TL1Position(6, "LONGDESCR"),    new TL1Position(1, "LONGDESCR"),    new TL1Position(1, 31),String.class , true),
	RATEADJUST = new HSLProperty(new TL1Position(6, "RATEADJUST"),    new TL1Position(1, "RATEADJUST"),    new TL1Position(1, 32),BoolYN.class),

	CKTTYPE = new HSLProperty(new TL1Position(6, "CKTTYPE"),    new TL1Position(1, "CKTTYPE"),    new TL1Position(1, 27),CKTType.class , true),
	COFEDREPN = new HSLProperty(new TL1Position(6, "COFEDREPN"),    new TL1Position(1, "COFEDREPN"),    new TL1Position(1, 33),COfedRepeatersType.class , true),
	ALLOWERATES = new HSLProperty(new TL1Position(6, "ALLOWERATES"),    new TL1Position(1, "ALLOWERATES"),BoolYN.class),
	CPEVENDOR = new HSLProperty(  null,  new TL1Position(1, "CPEVENDOR"),    new TL1Position(1, 43), String.class, true),
	LLCFTRGTH = new HSLProperty(new TL1Position(6, "LLCFTRGTH"),    new TL1Position(1, "LLCFTRGTH"),    new TL1Position(1, 34),Integer.class),
	DMT = new HSLProperty(new TL1Position(6, "DMT"),    new TL1Position(1, "DMT"),    new TL1Position(1, 0),BoolYN.class),
	DMTTEMPLATEID = new HSLProperty(new TL1Position(6, "DMTTEMPLATEID"),    new TL1Position(1, "DMTTEMPLATEID"),    new TL1Position(1, 30), String.class),
	DMTTEMPLATE = new HSLProperty(new TL1Position(6, "DMTTEMPLATE"),    new TL1Position(1, "DMTTEMPLATE"),  String.class),
	DMT_CO_FOUND = new HSLProperty(new TL1Position(1, "COFOUND"),COFound.class),
	LINESQUAL = new HSLProperty(  null,  new TL1Position(1, "LINESQUAL"),new TL1Position(1, 14), Integer.class),
	LINESLOWRATE = new HSLProperty(  null,  new TL1Position(1, "LINESLOWRATE"),new TL1Position(1, 16), Integer.class),
	LINESPROTAV = new HSLProperty(  new TL1Position(1, "LINESPROTAV"),Integer.class),
	LINESACT =  new HSLProperty(  null,  new TL1Position(1, "LINESACT"),new TL1Position(1, 15), Integer.class),
	CALIBPROG = new HSLProperty(  null,  new TL1Position(1, "CALIBPROG"),new TL1Position(1, 38), String.class),
	CALIBDATE = new HSLProperty(  null,  new TL1Position(1, "CALIBDATE"),new TL1Position(1, 39), String.class),
	CALIBTIME = new HSLProperty(  null,  new TL1Position(1, "CALIBTIME"),new TL1Position(1, 40), String.class),
	BWAV = new HSLProperty(  null,  new TL1Position(1, "BWAV"),new TL1Position(1, 20), Integer.class),
	BWCONNS = new HSLProperty(  new TL1Position(1, "BWCONNS"), Integer.class),
	BWCALIB = new HSLProperty(  null,  new TL1Position(1, "BWCALIB"),new TL1Position(1, 19), Integer.class),
	PEERREV = new HSLProperty(  new TL1Position(1, "PEERREV"), String.class),
	LINES = new HSLProperty(  null,  new TL1Position(1, "LINES"),new TL1Position(1, 13), Integer.class),
	PEERSW = new HSLProperty(  new TL1Position(1, "PEERSW"), String.class),
	LNKERATECAP =  new HSLProperty(  new TL1Position(1, "LNKERATECAP"), Erates.class),
	
	LASTBWRSTRSTART=new HSLProperty(new TL1Position(5, "LASTBWRSTRSTART"), new TL1Position(1, "LASTBWRSTRSTART"),new TL1Position(1, 45), String.class),
	BBA=new HSLProperty(new TL1Position(5, "BBA"), new TL1Position(1, "BBA"),new TL1Position(1, 46), BoolYN.class),
	IL100KUS=new HSLProperty(new TL1Position(5, "IL100KUS"), new TL1Position(1, "IL100KUS"),new TL1Position(1, 47), Integer.class),
	IL300KDS=new HSLProperty(new TL1Position(5, "IL300KDS"), new TL1Position(1, "IL300KDS"),new TL1Position(1, 48), Integer.class),
	LOWBWTHFORMM = new HSLProperty(new TL1Position(5, "LOWBWTHFORMM"),    new TL1Position(1, "LOWBWTHFORMM"),    new TL1Position(1, 49),BoolYN.class),
	ENABLE_QUARANTINE = new HSLProperty(new TL1Position(5, "QUARANTINE"),    new TL1Position(1, "QUARANTINE"),new TL1Position(1, 50), BoolYN.class),


	
	ES = new HSLProperty( new TL1Position(1, "ES"),  Long.class),
	SES = new HSLProperty( new TL1Position(1, "SES"), Long.class),
	UAS = new HSLProperty(new TL1Position(1, "UAS"),Long.class),
	MODES = new HSLProperty(new TL1Position(0,0),String.class),
	REPT_SST = new HSLProperty(new TL1Position(2,0),String.class),
	
	RESTOREBWTH = new HSLProperty(new TL1Position(5, "RESTOREBWTH"),    new TL1Position(1, "RESTOREBWTH"),    new TL1Position(1, 35),Integer.class),
	RESTOREBWTIME = new HSLProperty(new TL1Position(5, "RESTOREBWTIME"),    new TL1Position(1, "RESTOREBWTIME"),    new TL1Position(1, 36),String.class	),

	RESTOREBWDAY = new HSLProperty(new TL1Position(5, "RESTOREBWDAY"),    new TL1Position(1, "RESTOREBWDAY"),    new TL1Position(1, 37),String.class	),
	RESTOREBWTH2 = new HSLProperty(new TL1Position(5, "RESTOREBWTH2"),    new TL1Position(1, "RESTOREBWTH2"),    new TL1Position(1, 44),Integer.class),
	//ENHANCED FDD PROPERTIES
	DSBWAV = new HSLProperty(  null,  new TL1Position(1, "DSBWAV"),new TL1Position(1, 23), Integer.class),
	USBWAV = new HSLProperty(  null,  new TL1Position(1, "USBWAV"), new TL1Position(1,24), Integer.class),

	DSTOTALBW = new HSLProperty(  null,  new TL1Position(1, "DSTOTALBW"),new TL1Position(1, 23), Integer.class),
	USTOTALBW = new HSLProperty(  null,  new TL1Position(1, "USTOTALBW"), new TL1Position(1,24), Integer.class),

	DSBWCALIB = new HSLProperty(  null,  new TL1Position(1, "DSBWCALIB"),new TL1Position(1, 21), Integer.class),
	USBWCALIB = new HSLProperty(  null,  new TL1Position(1, "USBWCALIB"), new TL1Position(1,22), Integer.class),
	TEMPLATEFD = new HSLProperty(  new TL1Position(1, "TEMPLATEFD"), String.class),
	DPBOPROFILE = new HSLProperty(new TL1Position(5, "DPBOPROFILE"),    new TL1Position(1, "DPBOPROFILE"),    new TL1Position(1, 7),String.class	),
	DPBOESEL = new HSLProperty(new TL1Position(5, "DPBOESEL"),    new TL1Position(1, "DPBOESEL"),    new TL1Position(1, 8),Integer.class	),
	LOWBWDSTH = new HSLProperty(new TL1Position(5, "LOWBWDSTH"),    new TL1Position(1, "LOWBWDSTH"),    new TL1Position(1, 4),Integer.class),
	LOWBWUSTH = new HSLProperty(new TL1Position(5, "LOWBWUSTH"),    new TL1Position(1, "LOWBWUSTH"),    new TL1Position(1, 5),Integer.class	);


}
