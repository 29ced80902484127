/*
 * Defines MLPProperty constants that link TL1Position values to value types for the Property
 * superclass. MAXRATE, LOWSNRMTH and HIATTNTH give both a command position under 6 and a response
 * position under 1, using the same keyword. The rest are response-only and read by keyword under
 * 1.
 */
package com.zalvaLix.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.MLPAid;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.mlenum.MLPLineTestLoopBack;
import com.zalvaLix.mlenum.MaxRate;
import com.zalvaLix.mlenum.Qual;

public class MLPProperty extends Property {

    /**
     * MAXRATE is typed with the MaxRate enum, while the CURRATE response below is a plain Integer.
     */
    public static final MLPProperty MAXRATE = new MLPProperty(new TL1Position(6, "MAXRATE"),
	    new TL1Position(1, "MAXRATE"), MaxRate.class);
    public static final MLPProperty CALIBRATE = new MLPProperty(new TL1Position(1, "CALIBRATE"),
	    Integer.class);
    public static final MLPProperty INITCALIBRATE = new MLPProperty(new TL1Position(1, "INITCALIBRATE"),
	    Integer.class);
    public static final MLPProperty CURRATE = new MLPProperty(new TL1Position(1, "CURRATE"),
	    Integer.class);
    public static final MLPProperty QUAL = new MLPProperty(new TL1Position(1, "QUAL"), Qual.class);
    /**
     * PEERMLP is parsed as MLPAid from com.dalmetro.mlenum, not from a Ver3 enum.
     */
    public static final MLPProperty PEERMLP = new MLPProperty(new TL1Position(1, "PEERMLP"), MLPAid.class);
    public static final MLPProperty SNR = new MLPProperty(new TL1Position(1, "SNR"), Integer.class);
    public static final MLPProperty REMOTESNR = new MLPProperty(new TL1Position(1, "REMOTESNR"),
	    Integer.class);
    /**
     * For these threshold settings the command and response keywords are identical, so one
     * constant covers both the command side and the response side.
     */
    public static final MLPProperty LOWSNRMTH = new MLPProperty(new TL1Position(6, "LOWSNRMTH"),
	    new TL1Position(1, "LOWSNRMTH"), Integer.class);
    public static final MLPProperty HIATTNTH = new MLPProperty(new TL1Position(6, "HIATTNTH"),
	    new TL1Position(1, "HIATTNTH"), Integer.class);
    /**
     * This constant is distinct from LineProperty.ATTN, although both use keyword "ATTN" under 1
     * with type Integer.
     */
    public static final MLPProperty ATTN = new MLPProperty(new TL1Position(1, "ATTN"), Integer.class);
    public static final MLPProperty PEERATTN = new MLPProperty(new TL1Position(1, "PEERATTN"),
	    Integer.class);
    public static final MLPProperty LNTESTLPBK = new MLPProperty(new TL1Position(1, "LNTESTLPBK"),
	    MLPLineTestLoopBack.class);

    private MLPProperty(TL1Position commandPos, TL1Position responsePos, Class type) {
	super(commandPos, responsePos, type);
    }

    /**
     * In this response-only form, no command position reaches the superclass.
     */
    private MLPProperty(TL1Position responsePos, Class type) {
	super(responsePos, type);
    }
}
