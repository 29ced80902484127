/*
 * Declares MLP properties as constants. Each ties TL1Position values to a value class and goes
 * through a private constructor that forwards to Property. Most are response-only and are found by
 * keyword under 1. MAXRATE, LOWSNRMTH and HIATTNTH also have a command keyword under 6 and a
 * numeric responsePosMA under 1.
 */
package com.belreNex.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.MLPAid;
import com.belreNex.formatter.Property;
import com.belreNex.mlenum.MLPLineTestLoopBack;
import com.belreNex.mlenum.MaxRate;
import com.belreNex.mlenum.Qual;

/**
 * MLP properties representation<br>
 */
public class MLPProperty extends Property {

    /**
     * The responsePosMA indexes are 13 for MAXRATE, 11 for LOWSNRMTH and 12 for HIATTNTH, so
     * declaration order does not follow index order.
     */
    public static final MLPProperty MAXRATE = new MLPProperty(new TL1Position(6, "MAXRATE"),
            new TL1Position(1, "MAXRATE"), new TL1Position(1, 13), MaxRate.class);
    public static final MLPProperty CALIBRATE = new MLPProperty(new TL1Position(1, "CALIBRATE"), Integer.class);
    public static final MLPProperty INITCALIBRATE = new MLPProperty(new TL1Position(1, "INITCALIBRATE"),
            Integer.class);
    public static final MLPProperty CURRATE = new MLPProperty(new TL1Position(1, "CURRATE"), Integer.class);
    public static final MLPProperty QUAL = new MLPProperty(new TL1Position(1, "QUAL"), Qual.class);
    public static final MLPProperty PEERMLP = new MLPProperty(new TL1Position(1, "PEERMLP"), MLPAid.class);
    public static final MLPProperty SNR = new MLPProperty(new TL1Position(1, "SNR"), Integer.class);
    public static final MLPProperty REMOTESNR = new MLPProperty(new TL1Position(1, "REMOTESNR"), Integer.class);
    public static final MLPProperty LOWSNRMTH = new MLPProperty(new TL1Position(6, "LOWSNRMTH"),
            new TL1Position(1, "LOWSNRMTH"), new TL1Position(1, 11), Integer.class);
    public static final MLPProperty HIATTNTH = new MLPProperty(new TL1Position(6, "HIATTNTH"),
            new TL1Position(1, "HIATTNTH"), new TL1Position(1, 12), Integer.class);
    /**
     * This is a separate constant from LineProperty.ATTN. This one is found only by the ATTN
     * keyword, while the LINE one also has a responsePosMA of (1, 2).
     */
    public static final MLPProperty ATTN = new MLPProperty(new TL1Position(1, "ATTN"), Integer.class);
    public static final MLPProperty PEERATTN = new MLPProperty(new TL1Position(1, "PEERATTN"), Integer.class);
    public static final MLPProperty LNTESTLPBK = new MLPProperty(new TL1Position(1, "LNTESTLPBK"),
            MLPLineTestLoopBack.class);

    private MLPProperty(TL1Position command_pos, TL1Position response_pos, Class<?> val_type) {
        super(command_pos, response_pos, val_type);
    }

    private MLPProperty(TL1Position response_pos, Class<?> val_type) {
        super(response_pos, val_type);
    }

    /**
     * Four-argument form, which passes responsePosMA to Property alongside the command and
     * response positions.
     */
    private MLPProperty(TL1Position command_pos, TL1Position response_pos, TL1Position response_posMA,
            Class<?> val_type) {
        super(command_pos, response_pos, response_posMA, val_type);
    }

}
