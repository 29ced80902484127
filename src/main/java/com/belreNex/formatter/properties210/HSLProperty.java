/*
 * Declares the HSLProperty constants, each mapping a keyword-named field to a request position, a
 * response position or both, plus the class its value converts to. Most keywords appear twice: an
 * INIT_ constant holds the request position (6, keyword) with a null response, and a same-named
 * constant without the prefix holds the response position (1, keyword). Setting a field and
 * reading it back therefore use two different constants. INTERL and SEALCUR instead carry both
 * positions in one constant, and REPT_SST is placed by number; two private constructors forward
 * everything to Property.
 */
package com.belreNex.formatter.properties210;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.belreNex.formatter.Property;
import com.belreNex.mlenum.LengthUnit;
import com.belreNex.mlenum.MaxRate;

public class HSLProperty extends Property {
	/**
	 * The explicit null response is what makes the INIT_ constants request-only, since only the
	 * three-argument constructor accepts a request position.
	 */
	public static final HSLProperty INIT_BWTARGET = new HSLProperty(new TL1Position(6, "BWTARGET"), null, Integer.class);
	public static final HSLProperty INIT_LINESREQ = new HSLProperty(new TL1Position(6, "LINESREQ"), null, Integer.class);
	public static final HSLProperty INIT_LINESPROTREQ = new HSLProperty(new TL1Position(6, "LINESPROTREQ"), null, Integer.class);
	public static final HSLProperty INIT_BWPROTREQ = new HSLProperty(new TL1Position(6, "BWPROTREQ"), null, Integer.class);
	public static final HSLProperty INIT_SNRMREQ = new HSLProperty(new TL1Position(6, "SNRMREQ"), null,  Integer.class);
	/**
	 * INIT_FIXRATE and FIXRATE both use BoolYN, so a value written and the value read back convert
	 * through the same class; MLPRATE and EWLU share classes with their INIT_ twins in the same
	 * way.
	 */
	public static final HSLProperty INIT_FIXRATE = new HSLProperty(new TL1Position(6, "FIXRATE"), null, BoolYN.class);
	public static final HSLProperty INIT_MLPRATE = new HSLProperty(new TL1Position(6, "MLPRATE"), null, MaxRate.class);
	public static final HSLProperty INIT_SMODE = new HSLProperty(new TL1Position(6, "SMODE"), null, String.class);
	public static final HSLProperty INIT_EWL = new HSLProperty(new TL1Position(6, "EWL"),null, Integer.class);
	public static final HSLProperty INIT_EWLU = new HSLProperty(new TL1Position(6, "EWLU"), null, LengthUnit.class);
	public static final HSLProperty INIT_FORCERATE = new HSLProperty(new TL1Position(6, "FORCERATE"), null, Integer.class);
	/**
	 * The constant is named INTERL, but its keyword is "INTLVR" on both the request (6) and
	 * response (1) side, so any lookup by keyword must use "INTLVR".
	 */
	public static final HSLProperty INTERL = new HSLProperty(new TL1Position(6, "INTLVR"), new TL1Position(1, "INTLVR"), com.belreNex.mlenum.IntrlvrAct.class);
	public static final HSLProperty SEALCUR = new HSLProperty(new TL1Position(6, "SEALCUR"), new TL1Position(1, "SEALCUR"), com.dalmetro.mlenum.BoolYN.class);
	/**
	 * Response-only twins of the INIT_ constants, each with the same keyword: INIT_EWL writes at
	 * (6, "EWL") and EWL reads at (1, "EWL").
	 */
	public static final HSLProperty BWTARGET = new HSLProperty(new TL1Position(1, "BWTARGET"),  Integer.class);
	public static final HSLProperty LINESREQ = new HSLProperty(new TL1Position(1, "LINESREQ"),  Integer.class);
	public static final HSLProperty LINESPROTREQ = new HSLProperty(new TL1Position(1, "LINESPROTREQ"),  Integer.class);
	public static final HSLProperty BWPROTREQ = new HSLProperty(new TL1Position(1, "BWPROTREQ"),  Integer.class);
	public static final HSLProperty SNRMREQ = new HSLProperty(new TL1Position(1, "SNRMREQ"), Integer.class);
	public static final HSLProperty FIXRATE = new HSLProperty(new TL1Position(1, "FIXRATE"), com.dalmetro.mlenum.BoolYN.class);
	public static final HSLProperty MLPRATE = new HSLProperty(new TL1Position(1, "MLPRATE"), com.belreNex.mlenum.MaxRate.class);
	public static final HSLProperty SMODE = new HSLProperty(new TL1Position(1, "SMODE"), String.class);
	public static final HSLProperty EWL = new HSLProperty( new TL1Position(1, "EWL"),Integer.class);
	public static final HSLProperty EWLU = new HSLProperty(new TL1Position(1, "EWLU"), com.belreNex.mlenum.LengthUnit.class);
	public static final HSLProperty FORCERATE = new HSLProperty(new TL1Position(1, "FORCERATE"), Integer.class);
	/**
	 * From BWCALIB down to PEERREV the keywords have no INIT_ twin and exist only as response
	 * positions.
	 */
	public static final HSLProperty BWCALIB = new HSLProperty(new TL1Position(1, "BWCALIB"), Integer.class);
	public static final HSLProperty LINESQUAL = new HSLProperty(new TL1Position(1, "LINESQUAL"),  Integer.class);
	public static final HSLProperty LINESLOWRATE = new HSLProperty(new TL1Position(1, "LINESLOWRATE"),  Integer.class);
	public static final HSLProperty LINESPROTAV = new HSLProperty( new TL1Position(1, "LINESPROTAV"),  Integer.class);
	public static final HSLProperty LINESACT = new HSLProperty(new TL1Position(1, "LINESACT"),  Integer.class);
	public static final HSLProperty CALIBPROG = new HSLProperty(new TL1Position(1, "CALIBPROG"), String.class);
	public static final HSLProperty CALIBDATE = new HSLProperty(new TL1Position(1, "CALIBDATE"), String.class);
	public static final HSLProperty CALIBTIME = new HSLProperty(new TL1Position(1, "CALIBTIME"), String.class);
	public static final HSLProperty BWAV = new HSLProperty(new TL1Position(1, "BWAV"), Integer.class);
	public static final HSLProperty BWCONNS = new HSLProperty(new TL1Position(1, "BWCONNS"),Integer.class );
	public static final HSLProperty BWPROTAV = new HSLProperty(new TL1Position(1, "BWPROTAV"), Integer.class);
	public static final HSLProperty PEERREV = new HSLProperty(new TL1Position(1, "PEERREV"), String.class);
	/**
	 * The only constant in this class placed by a numeric position, (2, 0), instead of by keyword.
	 */
	public static final HSLProperty REPT_SST = new HSLProperty(new TL1Position(2, 0), java.lang.String.class);


	/**
	 * Takes both positions; the INIT_ constants show that a null response position is passed here.
	 */
	private HSLProperty(TL1Position requestPosition, TL1Position responsePosition, Class<?> valueClass){
		super(requestPosition, responsePosition, valueClass);
	}
	/**
	 * Response-only form, used by every constant from BWTARGET on.
	 */
	private HSLProperty(TL1Position responsePosition, Class<?> valueClass){
		super(responsePosition, valueClass);
	}
}
