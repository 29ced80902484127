/*
 * Defines service property constants that pair position descriptors with value types for the
 * Property base class. One group addresses values by String labels such as EVCAID or QUEUE. A run
 * of Long counters carries only a single labelled position. The SDU400 group addresses similar
 * values by numeric field. Constructors are private, so these fields are the fixed set of
 * instances.
 */
package com.belreNex.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.belreNex.mlenum.ServicePriority;

public class ServiceProperty extends com.belreNex.formatter.Property {
    public static final String SERVICE = "SERV";

    /**
     * Adds a quote flag passed straight to Property. DESCR and DESCR_SDU400 are the constants
     * built this way, both with true.
     */
    private ServiceProperty(TL1Position comPos, TL1Position respPos, Class<?> type, boolean quote) {
        super(comPos, respPos, type, quote);
    }

    private ServiceProperty(TL1Position comPos, TL1Position respPos, Class<?> type) {
        super(comPos, respPos, type);
    }

    /**
     * Single-position form, used by the counter constants and SERVICE_ID_SDU400.
     */
    private ServiceProperty(TL1Position respPos, Class<?> type) {
        super(respPos, type);
    }

    public static final ServiceProperty SERVICE_ID = new ServiceProperty(new TL1Position(2, 0), new TL1Position(0, 0), String.class);
    public static final ServiceProperty EVCID = new ServiceProperty(new TL1Position(6, "EVCAID"), new TL1Position(1, "EVCAID"), String.class);
    public static final ServiceProperty DESCR = new ServiceProperty(new TL1Position(6, "DESCR"), new TL1Position(1, "DESCR"), String.class,true);
    public static final ServiceProperty BWPROFILEAID = new ServiceProperty(new TL1Position(6, "BWPROFILE"), new TL1Position(1, "BWPROFILE"), String.class);
    public static final ServiceProperty QUEUE = new ServiceProperty(new TL1Position(6, "QUEUE"), new TL1Position(1, "QUEUE"), String.class);
    public static final ServiceProperty SHAPER = new ServiceProperty(new TL1Position(6, "SHAPE"), new TL1Position(1, "SHAPE"), BoolYN.class);
    /**
     * Every counter from here to FROMHSLRXBYTES is typed Long and carries only one position,
     * labelled with the counter name at index 1.
     */
    public static final ServiceProperty RFRAMESDROP = new ServiceProperty(new TL1Position(1, "RFRAMESDROP"), Long.class);         // redFramesDrop
    public static final ServiceProperty RBYTESDROP = new ServiceProperty(new TL1Position(1, "RBYTESDROP"), Long.class);          // redBytesDrop
    public static final ServiceProperty YGFRAMESDROP = new ServiceProperty(new TL1Position(1, "YGFRAMESDROP"), Long.class);      // yllowGreenFramesDrop
    public static final ServiceProperty YGBYTESDROP = new ServiceProperty(new TL1Position(1, "YGBYTESDROP"), Long.class);         // yllowGreenBytesDrop
    public static final ServiceProperty YGFRAMESPASS = new ServiceProperty(new TL1Position(1, "YGFRAMESPASS"), Long.class);      // yllowGreenFramesPass
    public static final ServiceProperty YGBYTESPASS = new ServiceProperty(new TL1Position(1, "YGBYTESPASS"), Long.class);         // yllowGreenBytesPass
    public static final ServiceProperty FROMHSLRXFRAMES = new ServiceProperty(new TL1Position(1, "FROMHSLRXFRAMES"), Long.class); // fromHslRxFrames
    public static final ServiceProperty FROMHSLRXBYTES = new ServiceProperty(new TL1Position(1, "FROMHSLRXBYTES"), Long.class);   // fromHslRxBytes


    /**
     * SERVICE_ID_SDU400 has one position at (0, 0). The SDU400 constants after it pair a first
     * position (5, i) with a second position (1, i) for the same field i: for example,
     * PRIORITY_SDU400 uses (5, 2) and (1, 2).
     */
    public static final ServiceProperty SERVICE_ID_SDU400 = new ServiceProperty(new TL1Position(0, 0), String.class);
    public static final ServiceProperty BWPROFILEAID_SDU400 = new ServiceProperty(new TL1Position(5, 1), new TL1Position(1, 1), String.class);
    public static final ServiceProperty PRIORITY_SDU400 = new ServiceProperty(new TL1Position(5, 2), new TL1Position(1, 2), ServicePriority.class);
    public static final ServiceProperty WEIGHT_SDU400 = new ServiceProperty(new TL1Position(5, 3), new TL1Position(1, 3), Integer.class);
    public static final ServiceProperty SHAPER_SDU400 = new ServiceProperty(new TL1Position(5, 4), new TL1Position(1, 4), BoolYN.class);
    public static final ServiceProperty EVCID_SDU400 = new ServiceProperty(new TL1Position(5, 5), new TL1Position(1, 5), String.class);
    public static final ServiceProperty DESCR_SDU400 = new ServiceProperty(new TL1Position(5, 6), new TL1Position(1, 6), String.class,true);

    /**
     * RULES_SDU400 fills field 0 of that numbered layout, so fields 0 to 6 are all taken by the
     * SDU400 constants.
     */
    public  static final ServiceProperty  RULES_SDU400 = new ServiceProperty(new TL1Position(5, 0), new TL1Position(1, 0), String.class);

}
