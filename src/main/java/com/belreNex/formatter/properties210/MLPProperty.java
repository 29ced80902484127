/*
 * Declares the MLPProperty constants, most of them response-only keyword positions (1, keyword)
 * with a value class, forwarded to Property through private constructors. CKTID is the only one
 * with a request position, (6, "CKTID"), and the only one marked quoted.
 */
package com.belreNex.formatter.properties210;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.MLPAid;
import com.belreNex.formatter.Property;
import com.belreNex.mlenum.MLPLineTestLoopBack;
import com.belreNex.mlenum.Modulation;
import com.belreNex.mlenum.Qual;

public class MLPProperty extends Property {

	public static final MLPProperty CKTID = new MLPProperty(new TL1Position(6, "CKTID"), new TL1Position(1, "CKTID"), String.class, true);
	/**
	 * Response-only fields start here; each keyword matches its constant name except for
	 * MODULATION.
	 */
	public static final MLPProperty CALIBRATE = new MLPProperty(new TL1Position(1, "CALIBRATE"), Integer.class);
	public static final MLPProperty INITCALIBRATE = new MLPProperty(new TL1Position(1, "INITCALIBRATE"), Integer.class);
	public static final MLPProperty CURRATE = new MLPProperty(new TL1Position(1, "CURRATE"), Integer.class);
	public static final MLPProperty QUAL = new MLPProperty(new TL1Position(1, "QUAL"), Qual.class);
	public static final MLPProperty PEERMLP = new MLPProperty(new TL1Position(1, "PEERMLP"), MLPAid.class);
	public static final MLPProperty SNRM = new MLPProperty(new TL1Position(1, "SNRM"), Integer.class);
	public static final MLPProperty PEERSNRM = new MLPProperty(new TL1Position(1, "PEERSNRM"), Integer.class);
	/**
	 * The keyword is "MOD", not the constant name, so any lookup by keyword must use "MOD".
	 */
	public static final MLPProperty MODULATION = new MLPProperty(new TL1Position(1, "MOD"), Modulation.class);
	public static final MLPProperty EXCTMLPS = new MLPProperty(new TL1Position(1, "EXCTMLPS"), String.class);
	public static final MLPProperty LNTESTLPBK = new MLPProperty(new TL1Position(1, "LNTESTLPBK"), MLPLineTestLoopBack.class);

	/**
	 * The four-argument form lets CKTID set quoted to true.
	 */
	private MLPProperty(TL1Position requestPosition, TL1Position responsePosition , Class<?> valueClass, boolean quoted){
		super(requestPosition, responsePosition,valueClass, quoted);
	}
	private MLPProperty(TL1Position requestPosition, TL1Position responsePosition , Class<?> valueClass){
		super(requestPosition, responsePosition,valueClass);
	}

	private MLPProperty(TL1Position responsePosition , Class<?> valueClass){
		super(responsePosition,valueClass);
	}

}
