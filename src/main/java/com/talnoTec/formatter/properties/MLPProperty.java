/*
 * Defines a fixed set of MLPProperty constants, each tying one TL1 field to its place in an
 * outgoing command, its place in a parsed response and the Java type its value converts to. The
 * private constructors only forward their arguments to Property, so these constants are the only
 * instances. Each TL1Position is built from two numbers or from a number and a keyword. A null
 * command position is passed for fields that have none, and some fields get a second response
 * position that locates the same field by index.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.HSLAid;
import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.MLPAid;
import com.talnoTec.formatter.Property;
import com.talnoTec.mlenum.Erates;
import com.talnoTec.mlenum.LineTestProgress;
import com.talnoTec.mlenum.LoopbackDirection;
import com.talnoTec.mlenum.LpbkStatus;
import com.talnoTec.mlenum.MLPLineTestLoopBack;
import com.talnoTec.mlenum.MaxRate;
import com.talnoTec.mlenum.Modulation;
import com.talnoTec.mlenum.Qual;
import com.talnoTec.mlenum.TerminationPoint;
import com.talnoTec.mlenum.ToneType;

/**
 * The TL1 fields of this version part that its MLPProperty callers read and set: each constant names
 * the field's command position, response position and value type.
 */
public class MLPProperty extends Property {

	/**
	 * Response-only form: no command position argument is passed to Property at all, only where to
	 * find the value in a response and its type.
	 */
	private MLPProperty(final TL1Position responsePos, final Class<?> type) {
		super(responsePos, type);
	}

	/**
	 * Command plus one response position; several constants below pass null as commandPos through
	 * this form.
	 */
	private MLPProperty(final TL1Position commandPos, final TL1Position responsePos, final Class<?> type) {
		super(commandPos, responsePos, type);
	}

	/**
	 * Adds a second response position; every constant using this or the five-argument form pairs a
	 * keyword position in block 1 with a numbered position in block 1.
	 */
	private MLPProperty(final TL1Position commandPos, final TL1Position responsePos, final TL1Position responsePos2, final Class<?> type) {
		super(commandPos, responsePos, responsePos2, type);
	}

	/**
	 * Same as the four-argument form plus the quoted flag; only CKTID and PFUPORT use it, both
	 * passing true.
	 */
	private MLPProperty(final TL1Position commandPos, final TL1Position responsePos, final TL1Position responsePos2, final Class<?> type, final boolean quoted) {
		super(commandPos, responsePos, responsePos2, type, quoted);
	}

	/**
	 * Null command position; the field is located in a response either by keyword ADUO or at index
	 * 23 of block 1, and its value is typed as MLPAid.
	 */
	public static final MLPProperty ADUO = new MLPProperty(null, new TL1Position(1,"ADUO"),new TL1Position(1,23),MLPAid.class);
	public static final MLPProperty ASRUNUM = new MLPProperty(null, new TL1Position(1,"ASRUNUM"),new TL1Position(1,16),Integer.class);
	/**
	 * Two-argument constants like this one pass only a response position, keyed by name in block
	 * 1.
	 */
	public static final MLPProperty ATTN = new MLPProperty(new TL1Position(1, "ATTN"), Integer.class);
	public static final MLPProperty CALIBRATE = new MLPProperty(new TL1Position(1, "CALIBRATE"), Integer.class);
	/**
	 * Every non-null command position in this class is in block 6 and keyed by the same name the
	 * response uses, as with CKTID here.
	 */
	public static final MLPProperty CKTID = new MLPProperty(new TL1Position(6, "CKTID"), new TL1Position(1,"CKTID"),new TL1Position(1,15),String.class,true);
	public static final MLPProperty CURRATE = new MLPProperty(new TL1Position(1, "CURRATE"), Integer.class);
	public static final MLPProperty DSCALIBRATE = new MLPProperty(null, new TL1Position(1,"DSCALIBRATE"),new TL1Position(1,5),Integer.class);
	public static final MLPProperty DSCURRATE = new MLPProperty(null, new TL1Position(1,"DSCURRATE"),new TL1Position(1,7),Integer.class);
	public static final MLPProperty DSPREVRATE = new MLPProperty(null, new TL1Position(1,"DSPREVRATE"),new TL1Position(1,9),Integer.class);
	public static final MLPProperty DUO = new MLPProperty(new TL1Position(6, "DUO"), new TL1Position(1,"DUO"),new TL1Position(1,22),String.class);
	public static final MLPProperty ERATES = new MLPProperty(null, new TL1Position(1,"ERATES"),new TL1Position(1,24),Erates.class);
	public static final MLPProperty EXCTMLPS = new MLPProperty(null, new TL1Position(1,"EXCTMLPS"),new TL1Position(1,10),String.class);
	public static final MLPProperty FLTLOCN = new MLPProperty(null, new TL1Position(1,"FLTLOCN"),new TL1Position(1,18),TerminationPoint.class);
	public static final MLPProperty HIATTNTH = new MLPProperty(new TL1Position(6, "HIATTNTH"), new TL1Position(1, "HIATTNTH"), new TL1Position(1, 12), Integer.class);
	public static final MLPProperty HSL = new MLPProperty(new TL1Position(6, "HSL"), new TL1Position(1,"HSL"),new TL1Position(1,0),HSLAid.class);
	public static final MLPProperty INITCALIBRATE = new MLPProperty(new TL1Position(1, "INITCALIBRATE"), Integer.class);
	public static final MLPProperty LASTLOCN = new MLPProperty(null, new TL1Position(1,"LASTLOCN"),new TL1Position(1,20),TerminationPoint.class);
	public static final MLPProperty LNTESTLPBK = new MLPProperty(new TL1Position(1, "LNTESTLPBK"), MLPLineTestLoopBack.class);
	/**
	 * Uses the same block-1 keyword and type as LNTESTLPBK, but goes through the three-argument
	 * constructor with a null command position instead of the two-argument one.
	 */
	public static final MLPProperty LNTESTLPBK_REPT = new MLPProperty(null, new TL1Position(1,"LNTESTLPBK"), MLPLineTestLoopBack.class);
	public static final MLPProperty LNTESTPROGRESS_REPT = new MLPProperty(null, new TL1Position(1,"LNTESTPROGRESS"), LineTestProgress.class);
	/**
	 * Same keyword as LNTESTSRC_REPT below, but with index 25 added as a second response position.
	 */
	public static final MLPProperty LNTESTSRC = new MLPProperty(null, new TL1Position(1,"LNTESTSRC"),new TL1Position(1,25),TerminationPoint.class);
	public static final MLPProperty LNTESTSRC_REPT = new MLPProperty(null, new TL1Position(1,"LNTESTSRC"), TerminationPoint.class);
	/**
	 * Unlike most fields here, LOCATION, LOOPBACK_DIRECTION and STATE are located in response
	 * block 0 rather than block 1.
	 */
	public static final MLPProperty LOCATION = new MLPProperty(new TL1Position(6, "LOCATION"), new TL1Position(0,"LOCATION"),Location.class);
	/**
	 * The constant name differs from the TL1 keyword, which is STATS; it is the only Float-typed
	 * field in this class.
	 */
	public static final MLPProperty LOOPACK_STATS_BER = new MLPProperty(new TL1Position(1, "STATS"), Float.class);
	public static final MLPProperty LOOPBACK_DIRECTION = new MLPProperty(new TL1Position(6, "DIRECTION"),new TL1Position(0,"DIRECTION"), LoopbackDirection.class);
	public static final MLPProperty LOWSNRMTH = new MLPProperty(new TL1Position(6, "LOWSNRMTH"), new TL1Position(1, "LOWSNRMTH"), new TL1Position(1, 11), Integer.class);
	public static final MLPProperty MAXRATE = new MLPProperty(new TL1Position(6, "MAXRATE"), new TL1Position(1, "MAXRATE"), new TL1Position(1, 13), MaxRate.class);
	/**
	 * Has command and keyword response positions but, unlike MAXRATE above, no numbered second
	 * position.
	 */
	public static final MLPProperty MLPLOG = new MLPProperty(new TL1Position(6, "MLPLOG"), new TL1Position(1, "MLPLOG"), BoolYN.class);
	/**
	 * The response keyword is MOD, not the constant's name, so a lookup by keyword must use MOD.
	 */
	public static final MLPProperty MODULATION = new MLPProperty(null, new TL1Position(1,"MOD"),new TL1Position(1,14),Modulation.class);
	public static final MLPProperty PBO = new MLPProperty(new TL1Position(1,"PBO"),Integer.class);
	public static final MLPProperty PEEREXCTMLPS = new MLPProperty(new TL1Position(1,"PEEREXCTMLPS"),String.class);
	public static final MLPProperty PEERID = new MLPProperty(new TL1Position(1,"PEERID"),String.class);
	public static final MLPProperty PEERMLP = new MLPProperty(new TL1Position(1, "PEERMLP"), MLPAid.class);
	public static final MLPProperty PEERSNRM = new MLPProperty(new TL1Position(1,"PEERSNRM"),Integer.class);
	/**
	 * Second quoted field besides CKTID, located in responses by keyword or at index 21.
	 */
	public static final MLPProperty PFUPORT = new MLPProperty(new TL1Position(6, "PFUPORT"), new TL1Position(1,"PFUPORT"),new TL1Position(1,21),String.class,true);
	public static final MLPProperty PREVSYNCTOD = new MLPProperty(null, new TL1Position(1,"PREVSYNCTOD"),new TL1Position(1,11),String.class);
	public static final MLPProperty QUAL = new MLPProperty(new TL1Position(1, "QUAL"), Qual.class);
	public static final MLPProperty SRUNUM = new MLPProperty(null, new TL1Position(1,"SRUNUM"),new TL1Position(1,17),Integer.class);
	/**
	 * Typed LpbkStatus, with command block 6 and response block 0 both keyed STATE.
	 */
	public static final MLPProperty STATE = new MLPProperty(new TL1Position(6, "STATE"), new TL1Position(0,"STATE") ,LpbkStatus.class);
	public static final MLPProperty STATUS_REPT = new MLPProperty(null, new TL1Position(1,"STATUS"), String.class);
	public static final MLPProperty TYPE = new MLPProperty(new TL1Position(6, "TYPE"), new TL1Position(1,"TYPE"),ToneType.class);
	/**
	 * The DS and US constants alternate in block 1: DSCALIBRATE 5, USCALIBRATE 6, DSCURRATE 7,
	 * USCURRATE 8, DSPREVRATE 9, USPREVRATE 10.
	 */
	public static final MLPProperty USCALIBRATE = new MLPProperty(null, new TL1Position(1,"USCALIBRATE"),new TL1Position(1,6),Integer.class);
	public static final MLPProperty USCURRATE = new MLPProperty(null, new TL1Position(1,"USCURRATE"),new TL1Position(1,8),Integer.class);
	public static final MLPProperty USPREVRATE = new MLPProperty(null, new TL1Position(1,"USPREVRATE"),new TL1Position(1,10),Integer.class);
}
