/*
 * Declares the MLP fields as Property constants, and the private constructors keep this list
 * closed. Each constant binds a keyword position for commands, a keyword position for responses
 * and the value type. Most constants after PFUPORT and TYPE are response-only, built through the
 * two-argument constructor. LOCATION, LOOPBACK_DIRECTION and STATE give their response position
 * the first argument 0x0 instead of the 0x1 used elsewhere in this class. Several constants read a
 * keyword that differs from their Java name, so searching for a field must use the string, not the
 * constant name.
 */
package com.zalvaLix.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.MLPAid;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.mlenum.HSLAid;
import com.zalvaLix.mlenum.LoopbackDirection;
import com.zalvaLix.mlenum.LpbkStatus;
import com.zalvaLix.mlenum.MLPLineTestLoopBack;
import com.zalvaLix.mlenum.Modulation;
import com.zalvaLix.mlenum.Qual;
import com.zalvaLix.mlenum.TerminationPoint;
import com.zalvaLix.mlenum.ToneType;

public class MLPProperty extends Property {

	/**
	 * CKTID and PFUPORT are the only fields in this class passed quoted=true.
	 */
	public static final MLPProperty CKTID = new MLPProperty(new TL1Position(0x6, "CKTID" ),new TL1Position(0x1, "CKTID" ), String.class, true);
	public static final MLPProperty HSL = new MLPProperty(new TL1Position( 0x6, "HSL"), new TL1Position( 0x1, "HSL"), HSLAid.class);
	public static final MLPProperty PFUPORT = new MLPProperty(new TL1Position( 0x6, "PFUPORT"), new TL1Position( 0x1, "PFUPORT"), String.class, true);
	public static final MLPProperty TYPE = new MLPProperty(new TL1Position( 0x6, "TYPE" ),new TL1Position( 0x1, "TYPE" ), ToneType.class);
	/**
	 * Response-only fields from CALIBRATE through LASTLOCN, with no command position.
	 */
	public static final MLPProperty CALIBRATE = new MLPProperty(new TL1Position( 0x1, "CALIBRATE" ), Integer.class);
	public static final MLPProperty INITCALIBRATE = new MLPProperty(new TL1Position( 0x1, "INITCALIBRATE" ), Integer.class);
	public static final MLPProperty CURRATE = new MLPProperty(new TL1Position( 0x1, "CURRATE" ), Integer.class);
	public static final MLPProperty QUAL = new MLPProperty(new TL1Position( 0x1, "QUAL" ), Qual.class);
	public static final MLPProperty PEERMLP = new MLPProperty(new TL1Position( 0x1, "PEERMLP" ), MLPAid.class);
	public static final MLPProperty SNRM = new MLPProperty(new TL1Position( 0x1, "SNRM" ), Integer.class);
	public static final MLPProperty ATTN = new MLPProperty(new TL1Position( 0x1, "ATTN" ), Integer.class);
	public static final MLPProperty PEERSNRM = new MLPProperty(new TL1Position( 0x1, "PEERSNRM" ), Integer.class);
	/**
	 * The Java name is MODULATION, but the keyword handed to Property is "MOD".
	 */
	public static final MLPProperty MODULATION = new MLPProperty(new TL1Position( 0x1, "MOD" ), Modulation.class);
	public static final MLPProperty PEERID = new MLPProperty(new TL1Position( 0x1, "PEERID" ), String.class);
	public static final MLPProperty PBO = new MLPProperty(new TL1Position( 0x1, "PBO" ), Integer.class);
	public static final MLPProperty EXCTMLPS = new MLPProperty(new TL1Position( 0x1, "EXCTMLPS" ), String.class);
	public static final MLPProperty PEEREXCTMLPS = new MLPProperty(new TL1Position( 0x1, "PEEREXCTMLPS" ), String.class);
	public static final MLPProperty ASRUNUM = new MLPProperty(new TL1Position( 0x1, "ASRUNUM" ), Integer.class);
	public static final MLPProperty SRUNUM = new MLPProperty(new TL1Position( 0x1, "SRUNUM" ), Integer.class);
	public static final MLPProperty FLTLOCN = new MLPProperty(new TL1Position( 0x1, "FLTLOCN" ), TerminationPoint.class);
	public static final MLPProperty LASTLOCN = new MLPProperty(new TL1Position( 0x1, "LASTLOCN" ), TerminationPoint.class);

	/**
	 * These three take 0x0 as the first argument of their response position rather than 0x1, while
	 * still sharing the keyword name with the command side.
	 */
	public static final MLPProperty LOCATION = new MLPProperty(new TL1Position( 0x6, "LOCATION" ), new TL1Position( 0x0, "LOCATION" ), Location.class);
	/**
	 * The keyword is "DIRECTION", not the constant's name.
	 */
	public static final MLPProperty LOOPBACK_DIRECTION = new MLPProperty( new TL1Position( 0x6, "DIRECTION" ), new TL1Position( 0x0, "DIRECTION" ), LoopbackDirection.class);
	public static final MLPProperty STATE = new MLPProperty( new TL1Position( 0x6, "STATE" ), new TL1Position( 0x0, "STATE" ), LpbkStatus.class);
	/**
	 * Response-only keyword "STATS", converted as Float; the constant's name does not match its
	 * keyword.
	 */
	public static final MLPProperty LOOPACK_STATS_BER = new MLPProperty( new TL1Position( 0x1, "STATS" ), Float.class);
	/**
	 * DUO has both a command and a response position; ADUO, LNTESTSRC and LNTESTLPBK after it are
	 * response-only.
	 */
	public static final MLPProperty DUO = new MLPProperty( new TL1Position( 0x6, "DUO" ), new TL1Position( 0x1, "DUO" ), String.class);
	public static final MLPProperty ADUO = new MLPProperty( new TL1Position( 0x1, "ADUO" ),MLPAid.class);
	public static final MLPProperty LNTESTSRC = new MLPProperty( new TL1Position( 0x1, "LNTESTSRC" ), TerminationPoint.class);
	public static final MLPProperty LNTESTLPBK = new MLPProperty( new TL1Position( 0x1, "LNTESTLPBK" ), MLPLineTestLoopBack.class);
	
	private MLPProperty(TL1Position commandPos, TL1Position responsePos, Class type, boolean quoted) {
		super(commandPos, responsePos, type, quoted);
	}
	private MLPProperty( TL1Position commandPos, TL1Position responsePos, Class type) {
		super(commandPos, responsePos, type);
	}
	private MLPProperty( TL1Position responsePos, Class type) {
		super( responsePos, type);
	}
}
