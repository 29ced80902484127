/*
 * Defines a fixed set of HSL properties as static constants. Each one tells the Property base
 * class where its value sits in a command and in a response, and optionally in an MA response. It
 * also gives the Java type the value converts to and, for a few, a quoted flag. Every constant is
 * built by one of four private constructors that pass their arguments unchanged to the matching
 * Property constructor, so the arguments written here are the whole definition of each property.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.talnoTec.formatter.Property;
import com.talnoTec.mlenum.CKTType;
import com.talnoTec.mlenum.COFound;
import com.talnoTec.mlenum.COfedRepeatersType;
import com.talnoTec.mlenum.DRBLevel;
import com.talnoTec.mlenum.EfmMode;
import com.talnoTec.mlenum.Erates;
import com.talnoTec.mlenum.HSLCalibFlt;
import com.talnoTec.mlenum.HsTonesMode;
import com.talnoTec.mlenum.LengthUnit;
import com.talnoTec.mlenum.Site;

/**
 * The class is final and its constructors are private, so the constants below are its only
 * instances. Command keys sit in group 6 or group 5. Response keys and MA indexes sit in group 1.
 */
public final class HSLProperty extends Property { //@f:0
	/**
	 * This is the full form: a command key in group 6, a response key in group 1 and MA index 18.
	 * For most constants the key string repeats the constant name, but SITE, DMT_CO_FOUND and
	 * ENABLE_QUARANTINE differ.
	 */
	public static final HSLProperty BWTARGET			= new HSLProperty(new TL1Position(6, "BWTARGET"),	new TL1Position(1, "BWTARGET"),	new TL1Position(1, 18),			Integer.class);
	/**
	 * The three-argument form gives a command key and a response key but no MA index, and
	 * LINESPROTREQ below follows the same pattern.
	 */
	public static final HSLProperty LINESREQ			= new HSLProperty(new TL1Position(6, "LINESREQ"),	new TL1Position(1, "LINESREQ"),																				Integer.class); 
	public static final HSLProperty LINESPROTREQ		= new HSLProperty(new TL1Position(6, "LINESPROTREQ"),	new TL1Position(1, "LINESPROTREQ"),																					Integer.class);
	public static final HSLProperty SNRMREQ				= new HSLProperty(new TL1Position(6, "SNRMREQ"),	new TL1Position(1, "SNRMREQ"),	new TL1Position(1, 25),					Integer.class);
	public static final HSLProperty EWL					= new HSLProperty(new TL1Position(6, "EWL"),		new TL1Position(1, "EWL"),		new TL1Position(1, 29),					Integer.class);
	public static final HSLProperty EWLU				= new HSLProperty(new TL1Position(6, "EWLU"),		new TL1Position(1, "EWLU"),																				LengthUnit.class);
	public static final HSLProperty SMODE				= new HSLProperty(new TL1Position(6, "SMODE"),		new TL1Position(1, "SMODE"),	new TL1Position(1, 26),					String.class);
	public static final HSLProperty FORCERATE			= new HSLProperty(new TL1Position(6, "FORCERATE"),	new TL1Position(1, "FORCERATE"),			new TL1Position(1, 17),					Integer.class);
	public static final HSLProperty CPECTC				= new HSLProperty(new TL1Position(6, "CPECTC"),		new TL1Position(1, "CPECTC"),																			BoolYN.class);
	/**
	 * This is one of six constants that pass quoted as true; the others are SITE, LONGDESCR,
	 * CKTTYPE, COFEDREPN and CPEVENDOR. Every other constant uses a constructor without the flag.
	 */
	public final static HSLProperty LNKID				= new HSLProperty(new TL1Position(6, "LNKID"),		new TL1Position(1, "LNKID"),	new TL1Position(1, 6),					String.class, 				true);
	/**
	 * Passing null for the command position leaves this property with only response positions, yet
	 * it still has MA index 41.
	 */
	public static final HSLProperty LASTCALIBFLT		= new HSLProperty(null,		new TL1Position(1, "LASTCALIBFLT"),													new TL1Position(1, 41),					HSLCalibFlt.class);
	public static final HSLProperty CALIBCOUNT			= new HSLProperty(null,		new TL1Position(1, "CALIBCOUNT"),													new TL1Position(1, 42),					Integer.class);
	public static final HSLProperty AUTOCALIB			= new HSLProperty(new TL1Position(6, "AUTOCALIB"),	new TL1Position(1, "AUTOCALIB"),	new TL1Position(1, 2),				BoolYN.class);
	/**
	 * The constant is named SITE but is keyed as MODE in both command and response, so renaming
	 * the constant does not change the key used in messages.
	 */
	public static final HSLProperty SITE				= new HSLProperty(new TL1Position(6, "MODE"),		new TL1Position(1, "MODE"),		new TL1Position(1, 1),					Site.class,					true);
	public static final HSLProperty LOWBWTH				= new HSLProperty(new TL1Position(6, "LOWBWTH"),	new TL1Position(1, "LOWBWTH"),	new TL1Position(1, 3),					Integer.class);
	public static final HSLProperty SF					= new HSLProperty(new TL1Position(6, "SF"),		new TL1Position(1, "SF"),		new TL1Position(1, 10),					BoolYN.class);
	/**
	 * Only command and response positions are passed, so this flag has no MA index, and
	 * ALLOWERATES is built the same way.
	 */
	public static final HSLProperty ADAPTIVETB			= new HSLProperty(new TL1Position(6, "ADAPTIVETB"),																							new TL1Position(1, "ADAPTIVETB"),	BoolYN.class);
	public static final HSLProperty MINPBO				= new HSLProperty(new TL1Position(6, "MINPBO"),	new TL1Position(1, "MINPBO"),	new TL1Position(1, 11),					Integer.class);
	public static final HSLProperty MAXPBO				= new HSLProperty(new TL1Position(6, "MAXPBO"),	new TL1Position(1, "MAXPBO"),	new TL1Position(1, 12),					Integer.class);
	public static final HSLProperty DRBLVL				= new HSLProperty(new TL1Position(6, "DRBLVL"),	new TL1Position(1, "DRBLVL"),	new TL1Position(1, 28),					DRBLevel.class);
	public static final HSLProperty LONGDESCR			= new HSLProperty(new TL1Position(6, "LONGDESCR"),	new TL1Position(1, "LONGDESCR"),	new TL1Position(1, 31),				String.class, 				true);
	public static final HSLProperty RATEADJUST			= new HSLProperty(new TL1Position(6, "RATEADJUST"),	new TL1Position(1, "RATEADJUST"),	new TL1Position(1, 32),				BoolYN.class);
	public static final HSLProperty CKTTYPE				= new HSLProperty(new TL1Position(6, "CKTTYPE"),	new TL1Position(1, "CKTTYPE"),	new TL1Position(1, 27),					CKTType.class,				true);
	public static final HSLProperty COFEDREPN			= new HSLProperty(new TL1Position(6, "COFEDREPN"),	new TL1Position(1, "COFEDREPN"),	new TL1Position(1, 33),				COfedRepeatersType.class,	true);
	public final static HSLProperty ALLOWERATES			= new HSLProperty(new TL1Position(6, "ALLOWERATES"),																						new TL1Position(1, "ALLOWERATES"),	BoolYN.class);
	public static final HSLProperty CPEVENDOR			= new HSLProperty(null,		new TL1Position(1, "CPEVENDOR"), 														new TL1Position(1, 43),					String.class, 				true);
	public static final HSLProperty LLCFTRGTH			= new HSLProperty(new TL1Position(6, "LLCFTRGTH"),																							new TL1Position(1, "LLCFTRGTH"),	new TL1Position(1, 34),				Integer.class);
	/**
	 * This takes MA index 0. Across this class the group-1 MA indexes run from 0 to 50 with no
	 * gap, and each is used once except 23 and 24.
	 */
	public static final HSLProperty DMT					= new HSLProperty(new TL1Position(6, "DMT"),																								new TL1Position(1, "DMT"),			new TL1Position(1, 0),				BoolYN.class);
	public static final HSLProperty DMTTEMPLATEID		= new HSLProperty(new TL1Position(6, "DMTTEMPLATEID"),															new TL1Position(1, "DMTTEMPLATEID"), new TL1Position(1, 30),			String.class);
	public static final HSLProperty DMTTEMPLATE			= new HSLProperty(new TL1Position(6, "DMTTEMPLATE"),															new TL1Position(1, "DMTTEMPLATE"),	String.class);
	/**
	 * The call has two arguments, so it resolves to the response-only constructor. Its key,
	 * COFOUND, differs from the constant name.
	 */
	public static final HSLProperty DMT_CO_FOUND		= new HSLProperty(new TL1Position(1, "COFOUND"),																COFound.class); // response position only
	public static final HSLProperty LINESQUAL			= new HSLProperty(null,		new TL1Position(1, "LINESQUAL"),	new TL1Position(1, 14),					Integer.class);
	public static final HSLProperty LINESLOWRATE		= new HSLProperty(null,		new TL1Position(1, "LINESLOWRATE"),														new TL1Position(1, 16),				Integer.class);
	/**
	 * Like every two-argument constant, this has no command position and no MA index and is
	 * located by its response key alone.
	 */
	public static final HSLProperty LINESPROTAV			= new HSLProperty(new TL1Position(1, "LINESPROTAV"),															Integer.class);
	public static final HSLProperty LINESACT			= new HSLProperty(null,		new TL1Position(1, "LINESACT"),			new TL1Position(1, 15),					Integer.class);
	public static final HSLProperty CALIBPROG			= new HSLProperty(null,		new TL1Position(1, "CALIBPROG"),			new TL1Position(1, 38),					String.class);
	public static final HSLProperty CALIBDATE			= new HSLProperty(null,		new TL1Position(1, "CALIBDATE"),			new TL1Position(1, 39),					String.class);
	public static final HSLProperty CALIBTIME			= new HSLProperty(null,		new TL1Position(1, "CALIBTIME"),			new TL1Position(1, 40),					String.class);
	public static final HSLProperty BWAV				= new HSLProperty(null,		new TL1Position(1, "BWAV"),		new TL1Position(1, 20),					Integer.class);
	public static final HSLProperty BWCONNS				= new HSLProperty(new TL1Position(1, "BWCONNS"),																													Integer.class);
	public static final HSLProperty BWCALIB				= new HSLProperty(null,		new TL1Position(1, "BWCALIB"),		new TL1Position(1, 19),				Integer.class);
	public static final HSLProperty PEERREV				= new HSLProperty(new TL1Position(1, "PEERREV"),																													String.class);
	public static final HSLProperty LINES				= new HSLProperty(null,		new TL1Position(1, "LINES"),		new TL1Position(1, 13),				Integer.class);
	public static final HSLProperty PEERSW				= new HSLProperty(new TL1Position(1, "PEERSW"),																													String.class);
	public static final HSLProperty LNKERATECAP			= new HSLProperty(new TL1Position(1, "LNKERATECAP"),																										Erates.class);
	/**
	 * The command key is in group 5 rather than 6. RESTOREBWTH to RESTOREBWTH2, DPBOPROFILE,
	 * DPBOESEL, LOWBWDSTH, LOWBWUSTH and the block from BBA to ENABLE_QUARANTINE do the same, so a
	 * new property must use the group its command needs.
	 */
	public static final HSLProperty LASTBWRSTRSTART		= new HSLProperty(new TL1Position(5, "LASTBWRSTRSTART"),										new TL1Position(1, "LASTBWRSTRSTART"),			new TL1Position(1, 45),		String.class);
	/**
	 * ES, SES and UAS are the only Long-typed properties, and each is read only from the response
	 * by key.
	 */
	public static final HSLProperty ES					= new HSLProperty(new TL1Position(1, "ES"),																							Long.class);
	public static final HSLProperty SES					= new HSLProperty(new TL1Position(1, "SES"),																																								Long.class);
	public static final HSLProperty UAS					= new HSLProperty(new TL1Position(1, "UAS"),																																								Long.class);
	/**
	 * This is positioned by a numeric second argument instead of a key name, group 0 index 0, and
	 * REPT_SST uses group 2 index 0 in the same way.
	 */
	public static final HSLProperty MODES				= new HSLProperty(new TL1Position(0, 0),																																									String.class);
	public static final HSLProperty REPT_SST			= new HSLProperty(new TL1Position(2, 0),																																									String.class);
	public static final HSLProperty RESTOREBWTH			= new HSLProperty(new TL1Position(5, "RESTOREBWTH"),												new TL1Position(1, "RESTOREBWTH"),					new TL1Position(1, 35),			Integer.class);
	public static final HSLProperty RESTOREBWTIME		= new HSLProperty(new TL1Position(5, "RESTOREBWTIME"),											new TL1Position(1, "RESTOREBWTIME"),				new TL1Position(1, 36),			String.class);
	public static final HSLProperty RESTOREBWDAY		= new HSLProperty(new TL1Position(5, "RESTOREBWDAY"),											new TL1Position(1, "RESTOREBWDAY"),					new TL1Position(1, 37),			String.class);
	/**
	 * MA index 44 is not next to RESTOREBWTH, RESTOREBWTIME and RESTOREBWDAY at 35 to 37, because
	 * 38 to 43 belong to the calibration and CPEVENDOR constants.
	 */
	public static final HSLProperty RESTOREBWTH2		= new HSLProperty(new TL1Position(5, "RESTOREBWTH2"),											new TL1Position(1, "RESTOREBWTH2"),					new TL1Position(1, 44),			Integer.class);
	// DSBWAV and USBWAV share their MA response positions with DSTOTALBW and USTOTALBW
	public static final HSLProperty DSBWAV				= new HSLProperty(null,		new TL1Position(1, "DSBWAV"),		new TL1Position(1, 23),			Integer.class);
	public static final HSLProperty USBWAV				= new HSLProperty(null,		new TL1Position(1, "USBWAV"),		new TL1Position(1, 24),			Integer.class);
	/**
	 * Because each pair holds one MA slot, the 53 constants with an MA index use only 51 distinct
	 * indexes.
	 */
	public static final HSLProperty DSTOTALBW			= new HSLProperty(null,		new TL1Position(1, "DSTOTALBW"),	new TL1Position(1, 23),		Integer.class);
	public static final HSLProperty USTOTALBW			= new HSLProperty(null,		new TL1Position(1, "USTOTALBW"),	new TL1Position(1, 24),		Integer.class);
	
	/**
	 * These take MA indexes 21 and 22, directly below the shared pair at 23 and 24.
	 */
	public static final HSLProperty DSBWCALIB			= new HSLProperty(null,		new TL1Position(1, "DSBWCALIB"),		new TL1Position(1, 21),		Integer.class);
	public static final HSLProperty USBWCALIB			= new HSLProperty(null,		new TL1Position(1, "USBWCALIB"),		new TL1Position(1, 22),		Integer.class);
	
	public static final HSLProperty TEMPLATEFD			= new HSLProperty(new TL1Position(1, "TEMPLATEFD"),																								String.class);
	
	/**
	 * DPBOPROFILE is a String and DPBOESEL an Integer. Both have group-5 command keys and take MA
	 * indexes 7 and 8.
	 */
	public final static HSLProperty DPBOPROFILE			= new HSLProperty(new TL1Position(5, "DPBOPROFILE"),							new TL1Position(1, "DPBOPROFILE"), new TL1Position(1, 7), 		String.class);
	public final static HSLProperty DPBOESEL			= new HSLProperty(new TL1Position(5, "DPBOESEL"),								new TL1Position(1, "DPBOESEL"), new TL1Position(1, 8),			Integer.class);
	
	/**
	 * These take MA indexes 4 and 5, right after LOWBWTH at 3, and use group-5 command keys while
	 * LOWBWTH uses group 6.
	 */
	public final static HSLProperty LOWBWDSTH			= new HSLProperty(new TL1Position(5, "LOWBWDSTH"),	new TL1Position(1, "LOWBWDSTH"),	new TL1Position(1, 4),		Integer.class);
	public final static HSLProperty LOWBWUSTH			= new HSLProperty(new TL1Position(5, "LOWBWUSTH"),	new TL1Position(1, "LOWBWUSTH"),	new TL1Position(1, 5),		Integer.class);
		
	public static final HSLProperty REP					= new HSLProperty(new TL1Position(6, "REP"),		new TL1Position(1, "REP"),			new TL1Position(1, 9),							BoolYN.class);

	public static final HSLProperty BBA					= new HSLProperty(new TL1Position(5, "BBA"),		new TL1Position(1, "BBA"),			new TL1Position(1, 46),							BoolYN.class);
	public static final HSLProperty IL100KUS			= new HSLProperty(new TL1Position(5, "IL100KUS"),	new TL1Position(1, "IL100KUS"),	new TL1Position(1, 47),							Integer.class);
	public static final HSLProperty IL300KDS			= new HSLProperty(new TL1Position(5, "IL300KDS"),	new TL1Position(1, "IL300KDS"),		new TL1Position(1, 48),						Integer.class);
	public static final HSLProperty LOWBWTHFORMM		= new HSLProperty(new TL1Position(5, "LOWBWTHFORMM"), new TL1Position(1, "LOWBWTHFORMM"),	new TL1Position(1, 49),								BoolYN.class);
	/**
	 * The constant name and the key differ here, since the key is QUARANTINE. MA index 50 is the
	 * highest in the class, so a new MA field would take 51.
	 */
	public static final HSLProperty ENABLE_QUARANTINE	= new HSLProperty(new TL1Position(5, "QUARANTINE"),	new TL1Position(1, "QUARANTINE"),	new TL1Position(1, 50),							BoolYN.class);  
	
	/**
	 * HSCARIERSET and EFMMODE use the three-argument form with a group-6 command key and no MA
	 * index.
	 */
	public static final HSLProperty HSCARIERSET			= new HSLProperty(new TL1Position(6, "HSCARIERSET"),	new TL1Position(1, "HSCARIERSET"),		HsTonesMode.class);
	/**
	 * Unlike HSCARIERSET, both positions passed here are group 1 with the same key, so the command
	 * position also points into group 1.
	 */
	public static final HSLProperty AHSCARIERSET		= new HSLProperty(new TL1Position(1, "AHSCARIERSET"),	new TL1Position(1, "AHSCARIERSET"),	HsTonesMode.class);
	public static final HSLProperty EFMMODE				= new HSLProperty(new TL1Position(6, "EFMMODE"),		new TL1Position(1, "EFMMODE"),	EfmMode.class);

	/**
	 * This form is used for properties that have command and response keys but no MA index, and it
	 * forwards both positions and the type unchanged.
	 */
	private HSLProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type) {
		super(commandPos, responsePos, type);
	}
	
	/**
	 * This response-only form is chosen whenever a constant passes just one position and a type.
	 */
	private HSLProperty(TL1Position responsePos, Class<?> type) {
		super(responsePos, type);
	}
	
	/**
	 * This is the only form that sets quoted, and all six constants that pass true go through it.
	 */
	private HSLProperty(TL1Position commandPos, TL1Position responsePos, TL1Position responsePosMA, Class<?> type,
			boolean quoted) {
		super(commandPos, responsePos, responsePosMA, type, quoted);
	}
	
	/**
	 * Most constants use this form, including those that pass null as the command position to stay
	 * response-only while keeping an MA index.
	 */
	private HSLProperty(TL1Position commandPos, TL1Position responsePos, TL1Position responsePosMA, Class<?> type) {
		super(commandPos, responsePos, responsePosMA, type);
	}
} //@f:1
