/*
 * Defines system-level TL1 fields as constants, each pairing a command position, a response
 * position and a value type. The private constructors forward every argument to Property, so the
 * static fields are the only instances. Provisioning fields use named keys, with command position
 * 6 and response position 0 sharing one key. Fields built with the two-argument constructor carry
 * no command position. These include LBDATE, LBTIME, SDUREVERT, MLUREVERT, AUTOUPGRD, PRESET,
 * NODECONFIG_RESP, the response-block fields and REPT_SST. Header and tail fields are located by
 * index rather than by name.
 */
package com.dalmetro.formatter.properties210;

import com.dalmetro.formatter.Property;
import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.AlarmLedMode;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.BootPhase;
import com.dalmetro.mlenum.ConditionType;
import com.dalmetro.mlenum.CraftRate;
import com.dalmetro.mlenum.DS3Type;
import com.dalmetro.mlenum.NodeConfig;
import com.dalmetro.mlenum.NotificationCode;

/**
 * Constants act as identity keys, so comparing them with == is reliable because no other instances
 * are created.
 */
public class SystemProperty extends Property {

    /**
     * IPADDR uses the key "IPADDR" in both positions and a plain String type. Address text is
     * therefore not limited by the type.
     */
    public static final SystemProperty         IPADDR               = new SystemProperty(new TL1Position(6, "IPADDR"),
                                                                                             new TL1Position(0, "IPADDR"),
                                                                                             String.class);
    /**
     * GATEWAYADDR follows the same named-key pattern as IPADDR, keyed "GATEWAYADDR" at command
     * position 6 and response position 0.
     */
    public static final SystemProperty         GATEWAYADDR          = new SystemProperty(new TL1Position(6, "GATEWAYADDR"),
                                                                                             new TL1Position(
                                                                                                             0,
                                                                                                             "GATEWAYADDR"),
                                                                                             String.class);
    /**
     * SUBNETMASK is keyed "SUBNETMASK" in both positions and is likewise typed as String.
     */
    public static final SystemProperty         SUBNETMASK           = new SystemProperty(new TL1Position(6, "SUBNETMASK"),
                                                                                             new TL1Position(
                                                                                                             0,
                                                                                                             "SUBNETMASK"),
                                                                                             String.class);
    /**
     * CRAFTRATE is typed with the CraftRate enum, so its value is an enum constant rather than
     * free text.
     */
    public static final SystemProperty         CRAFTRATE            = new SystemProperty(new TL1Position(6, "CRAFTRATE"),
                                                                                             new TL1Position(
                                                                                                             0,
                                                                                                             "CRAFTRATE"),
                                                                                             CraftRate.class);
    /**
     * NODECONFIG carries the "NODECONFIG" key in both positions with the NodeConfig enum type.
     */
    public static final SystemProperty         NODECONFIG           = new SystemProperty(new TL1Position(6, "NODECONFIG"),
                                                                                             new TL1Position(
                                                                                                             0,
                                                                                                             "NODECONFIG"),
                                                                                             NodeConfig.class);
    /**
     * NODECONFIG_RESP has the same response position (0, "NODECONFIG") and type as NODECONFIG but
     * no command position, giving a response-only key for that field.
     */
    public static final SystemProperty         NODECONFIG_RESP      = new SystemProperty(new TL1Position(0, "NODECONFIG"),
                                                                                             NodeConfig.class);
    /**
     * The constant is named DS3TYPE, but both positions use the key "DS3MODE", so the field is
     * addressed as DS3MODE. Its value is typed with the DS3Type enum.
     */
    public static final SystemProperty     DS3TYPE           = new SystemProperty(new TL1Position(6, "DS3MODE"),
            new TL1Position(0,"DS3MODE"),
            DS3Type.class);
    /**
     * SEALCURR is a BoolYN flag keyed by its own name at command position 6 and response position
     * 0.
     */
    public static final SystemProperty         SEALCURR             = new SystemProperty(new TL1Position(6, "SEALCURR"),
                                                                                             new TL1Position(
                                                                                                             0,
                                                                                                             "SEALCURR"),
                                                                                             BoolYN.class);
    /**
     * CTC follows the same BoolYN named-key pattern, keyed "CTC".
     */
    public static final SystemProperty         CTC                  = new SystemProperty(new TL1Position(6, "CTC"),
                                                                                             new TL1Position(0, "CTC"),
                                                                                             BoolYN.class);
    /**
     * AUTOPROV is a BoolYN flag settable through command position 6 and read at response position
     * 0.
     */
    public static final SystemProperty         AUTOPROV             = new SystemProperty(new TL1Position(6, "AUTOPROV"),
                                                                                             new TL1Position(
                                                                                                             0,
                                                                                                             "AUTOPROV"),
                                                                                             BoolYN.class);
    /**
     * SDUPROT, MLUPROT and EXTCONT are BoolYN flags with matching named keys at command position 6
     * and response position 0.
     */
    public static final SystemProperty         SDUPROT              = new SystemProperty(new TL1Position(6, "SDUPROT"),
                                                                                             new TL1Position(
                                                                                                             0,
                                                                                                             "SDUPROT"),
                                                                                             BoolYN.class);
    public static final SystemProperty         MLUPROT              = new SystemProperty(new TL1Position(6, "MLUPROT"),
                                                                                             new TL1Position(
                                                                                                     0,
                                                                                                     "MLUPROT"),
                                                                                             BoolYN.class);
    public static final SystemProperty         EXTCONT              = new SystemProperty(new TL1Position(6, "EXTCONT"),
                                                                                             new TL1Position(
                                                                                                     0,
                                                                                                     "EXTCONT"),
                                                                                             BoolYN.class);
    /**
     * LBDATE is built with the two-argument constructor, so only response key "LBDATE" at position
     * 0 is recorded. LBTIME below is built the same way, also as a String.
     */
    public static final SystemProperty         LBDATE               = new SystemProperty(new TL1Position(

                                                                                                             0,
                                                                                                             "LBDATE"),
                                                                                             String.class);
    public static final SystemProperty         LBTIME               = new SystemProperty(new TL1Position(

                                                                                                             0,
                                                                                                             "LBTIME"),
                                                                                             String.class);
    /**
     * SDUREVERT and MLUREVERT are response-only BoolYN flags keyed by their own names at position
     * 0.
     */
    public static final SystemProperty         SDUREVERT            = new SystemProperty(new TL1Position(

                                                                                                             0,
                                                                                                             "SDUREVERT"),
                                                                                             BoolYN.class);
    public static final SystemProperty         MLUREVERT            = new SystemProperty(new TL1Position(

                                                                                                             0,
                                                                                                             "MLUREVERT"),
                                                                                             BoolYN.class);
    /**
     * AUTOUPGRD is a response-only BoolYN flag at named response position 0.
     */
    public static final SystemProperty         AUTOUPGRD            = new SystemProperty(new TL1Position(

                                                                                                             0,
                                                                                                             "AUTOUPGRD"),
                                                                                             BoolYN.class);
    /**
     * ALARMLED has both a command key and a response key "ALARMLED", with its value typed by the
     * AlarmLedMode enum instead of BoolYN.
     */
    public static final SystemProperty         ALARMLED             = new SystemProperty(new TL1Position(

                                                                                                             6,
                                                                                                             "ALARMLED"),
                                                                                             new TL1Position(
                                                                                                     0,
                                                                                                     "ALARMLED"),
                                                                                         AlarmLedMode.class);
    /**
     * PRESET is the last named field. It is response-only and typed as BoolYN.
     */
    public static final SystemProperty         PRESET               = new SystemProperty(new TL1Position(

                                                                                                             0,
                                                                                                             "PRESET"),
                                                                                             BoolYN.class);

    /******************************************
     * RESPONSE PROPERTIES
     **************************************/
    //RESP_BLOCK_1 in Response
    public static final SystemProperty         BOOT                 = new SystemProperty(new TL1Position(5, 0),
                                                                                             null,
                                                                                             BootPhase.class);
    /**
     * DATE shares command position (5, 0) with BOOT and SID and reads response index (0, 0).
     */
    public static final SystemProperty         DATE                 = new SystemProperty(new TL1Position(5, 0),
                                                                                             new TL1Position(
                                                                                                             0,
                                                                                                             0),
                                                                                             String.class);
    /**
     * TIME takes the next index on both sides: command (5, 1) and response (0, 1).
     */
    public static final SystemProperty         TIME                 = new SystemProperty(new TL1Position(5, 1),
                                                                                             new TL1Position(
                                                                                                             0,
                                                                                                             1),

                                                                                             String.class);
    /**
     * SID also uses command position (5, 0) but passes forceQuote as true, the only constant here
     * to do so. It has no response position.
     */
    public static final SystemProperty         SID                  = new SystemProperty(new TL1Position(5, 0),
                                                                                             null,
                                                                                             String.class,
                                                                                             true);

    // RESP_BLOCK_2 in Response
    public static final SystemProperty         VENDOR               = new SystemProperty(new TL1Position(0, 0),
                                                                                             String.class);

    /**
     * DNFIELD sits at response index (0, 1), between VENDOR at (0, 0) and NETYPE at (0, 2), and
     * has no command position.
     */
    public static final SystemProperty         DNFIELD              = new SystemProperty(new TL1Position(0, 1),
                                                                                             String.class);

    /**
     * NETYPE is response-only at index (0, 2), typed as String.
     */
    public static final SystemProperty         NETYPE               = new SystemProperty(new TL1Position(0, 2),
                                                                                             String.class);

    /**
     * DNFIELD1 takes response index (0, 3), the last indexed field in this block.
     */
    public static final SystemProperty         DNFIELD1             = new SystemProperty(new TL1Position(0, 3),
                                                                                             String.class);
    //RESP_TAIL in Response

    public static final SystemProperty     NOTIFICATION_CODE = new SystemProperty(new TL1Position(5, 0),
                                                                                                 null,
                                                                                                 NotificationCode.class);
    /**
     * CONDITION_TYPE uses command index (5, 1), between NOTIFICATION_CODE at (5, 0) and TMPER at
     * (5, 2). All three pass null for the response position.
     */
    public static final SystemProperty     CONDITION_TYPE    = new SystemProperty(new TL1Position(5, 1),
                                                                                                 null,
                                                                                                 ConditionType.class);
    /**
     * TMPER takes command index (5, 2) and carries no response position.
     */
    public static final SystemProperty     TMPER             = new SystemProperty(new TL1Position(5, 2),
                                                                                                 null,
                                                                                                 ConditionType.class);

    //RTRV-ALM-SYSTEM

    public static final SystemProperty         REPT_SST             = new SystemProperty(new TL1Position(1, 0),
                                                                                             String.class);


    /**
     * Constructor with command and response positions and value data type.
     *
     * @param commandPos
     * @param responsePos
     * @param type
     * @param forceQuote
     */
    private SystemProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type, boolean forceQuote) {
        // Passes all four arguments, including SID's quoting flag, straight to Property.
        super(commandPos, responsePos,type, forceQuote);
    }

    /**
     * Constructor with command and response positions and value data type.
     *
     * @param commandPos
     * @param responsePos
     * @param type
     */
    private SystemProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type) {
        // Used by each constant that has both positions, or a null response position, without a
        // quoting override.
        super(commandPos, responsePos, type);
    }
    /**
     * Constructor with response position and value data type.
     *
     * @param responsePos
     * @param type
     */
    private SystemProperty( TL1Position responsePos, Class<?> type) {
        // Used by the response-only constants, including REPT_SST at response index (1, 0). Only a
        // response position reaches Property.
        super(responsePos, type);
    }
}
