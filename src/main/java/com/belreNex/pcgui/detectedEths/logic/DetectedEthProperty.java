/*
 * Defines the fixed set of property keys that place values into detected-Ethernet TL1 commands and
 * read them back from responses. Each key pairs an optional command position, a response position
 * and the value's Java type. The constructors are private, so the public constants are the only
 * instances, and they are passed to setProperty on MetaLightCommand, as the retrieve manager does
 * with RETRIEVE_HSL_ID. Keys built with a name string locate a value by that name, while keys
 * built with a number alone locate it by index.
 */
package com.belreNex.pcgui.detectedEths.logic;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.mlenum.VlanMode;
import com.belreNex.formatter.Property;
import com.belreNex.mlenum.UpgState;

/**
 * This class is a data restoring class
 */
public class DetectedEthProperty extends Property {
    // Fields
    public static final DetectedEthProperty AID = new DetectedEthProperty(new TL1Position(6, 0),
            new TL1Position(0, 0), CAid.class);
    /**
     * DATASTATE through OTHERTLVCONTENT locate their value by a field name in both the command and
     * the response position, not by index.
     */
    public static final DetectedEthProperty DATASTATE = new DetectedEthProperty(
            new TL1Position(6, "DATASTATE"),
            new TL1Position(1, "DATASTATE"), String.class);
    public static final DetectedEthProperty CHASSISTYPE = new DetectedEthProperty(
            new TL1Position(6, "CHASSISTYPE"),
            new TL1Position(1, "CHASSISTYPE"), String.class);
    public static final DetectedEthProperty CHASSISID = new DetectedEthProperty(
            new TL1Position(6, "CHASSISID"),
            new TL1Position(1, "CHASSISID"), String.class);
    public static final DetectedEthProperty PORTIDTYPE = new DetectedEthProperty(
            new TL1Position(6, "PORTIDTYPE"),
            new TL1Position(1, "PORTIDTYPE"), String.class);
    public static final DetectedEthProperty PORTID = new DetectedEthProperty(
            new TL1Position(6, "PORTID"),
            new TL1Position(1, "PORTID"), String.class);
    /**
     * TTL and ENTERPRISE are the only named fields typed Integer, and the only keys here built
     * with the quoted flag set to true.
     */
    public static final DetectedEthProperty TTL = new DetectedEthProperty(
            new TL1Position(6, "TTL "),
            new TL1Position(1, "TTL"), Integer.class, true);

    public static final DetectedEthProperty SYSNAME = new DetectedEthProperty(
            new TL1Position(6, "SYSNAME"),
            new TL1Position(1, "SYSNAME"), String.class);
    public static final DetectedEthProperty ENTERPRISE = new DetectedEthProperty(
            new TL1Position(6, "ENTERPRISE"),
            new TL1Position(1, "ENTERPRISE"), Integer.class, true);
    public static final DetectedEthProperty OTHERTLVID = new DetectedEthProperty(
            new TL1Position(6, "OTHERTLVID"),
            new TL1Position(1, "OTHERTLVID"), String.class);
    public static final DetectedEthProperty OTHERTLVCONTENT = new DetectedEthProperty(
            new TL1Position(6, "OTHERTLVCONTENT"),
            new TL1Position(1, "OTHERTLVCONTENT"), String.class);

    /**
     * BRIDGE_MODE through TL1_VERSION take only a response position, with indexes 0 to 14 in one
     * run, so each index must match the field's place in the response; for example, TID reads
     * index 10 as a String.
     */
    public static final DetectedEthProperty BRIDGE_MODE = new DetectedEthProperty(new TL1Position(1, 0),
            VlanMode.class);
    public static final DetectedEthProperty MGMT_VID = new DetectedEthProperty(new TL1Position(1, 1), Integer.class);
    public static final DetectedEthProperty IPADDR = new DetectedEthProperty(new TL1Position(1, 2), String.class);
    public static final DetectedEthProperty GATEWAYADDR = new DetectedEthProperty(new TL1Position(1, 3), String.class);
    public static final DetectedEthProperty SUBNETMASK = new DetectedEthProperty(new TL1Position(1, 4), String.class);
    public static final DetectedEthProperty HSL_ID = new DetectedEthProperty(new TL1Position(1, 5), Integer.class);
    public static final DetectedEthProperty PORTS = new DetectedEthProperty(new TL1Position(1, 6), String.class);
    public static final DetectedEthProperty UPORTS = new DetectedEthProperty(new TL1Position(1, 7), String.class);

    /**
     * SW_STATUS, PRESET, ACCESS_FROM_PEER and CARD_MODEL are read into the UpgState, BoolYN and
     * NEModel types instead of String or Integer.
     */
    public static final DetectedEthProperty SW_STATUS = new DetectedEthProperty(new TL1Position(1, 8), UpgState.class);

    public static final DetectedEthProperty PRESET = new DetectedEthProperty(new TL1Position(1, 9), BoolYN.class);
    public static final DetectedEthProperty TID = new DetectedEthProperty(new TL1Position(1, 10), String.class);
    public static final DetectedEthProperty ACCESS_FROM_PEER =
            new DetectedEthProperty(new TL1Position(1, 11), BoolYN.class);

    public static final DetectedEthProperty CARD_MODEL = new DetectedEthProperty(new TL1Position(1, 12),
            NEModel.class);
    public static final DetectedEthProperty CARD_TYPE = new DetectedEthProperty(new TL1Position(1, 13), String.class);
    /**
     * Field to store unit TL1 version.
     */
    public static final DetectedEthProperty TL1_VERSION = new DetectedEthProperty(new TL1Position(1, 14), String.class);
    
    /**
     * REPORT_HSL_ID reads a CAid from response position (0, 0), the same response position as AID,
     * but it has no command position.
     */
    public static final DetectedEthProperty REPORT_HSL_ID = new DetectedEthProperty(new TL1Position(0, 0),
            CAid.class);

    /**
     * RETRIEVE_HSL_ID is the opposite case: it has a command position and a null response
     * position, so it only places the Ethernet AID into a command and has nothing to read from a
     * response.
     */
    public static final DetectedEthProperty RETRIEVE_HSL_ID = new DetectedEthProperty(new TL1Position(2, 0), null,
            CAid.class);

    /**
     * Constructor of DetectedEthProperty element
     * @param responsePos                 TL1Position of response
     * @param type                        Class of property
     */
    private DetectedEthProperty(final TL1Position responsePos, final Class<?> type) {
        // Used by the response-only keys; no command position is passed to the superclass.
        super(responsePos, type);
    }

    /**
     * Constructor of DetectedEthProperty element
     * @param commandPos TL1Position of command
     * @param responsePos TL1Position of response
     * @param type Class of property
     */
    private DetectedEthProperty(final TL1Position commandPos, final TL1Position responsePos, final Class<?> type) {
        // Used for keys that have both positions, and for RETRIEVE_HSL_ID with its null response
        // position.
        super(commandPos, responsePos, type);
    }

    /**
     * Constructor of DetectedEthProperty element
     * @param commandPos TL1Position of command
     * @param responsePos TL1Position of response
     * @param type Class of property
     * @param setQuoted      Indicator if the value is quoted
     */
    private DetectedEthProperty(final TL1Position commandPos, final TL1Position responsePos, final Class<?> type,
            final boolean setQuoted) {
        // Adds the quoted flag, which only TTL and ENTERPRISE set.
        super(commandPos, responsePos, type, setQuoted);
    }
}
