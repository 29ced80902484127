/*
 * Declares the fixed SyncProperty constants. Command positions cover the switch request, the PRI
 * and SEC references and the frequency and clock-quality settings. Response positions cover the
 * selected reference, PRIOK and SECOK, the switch date, time and reason, and status. There is no
 * four-argument constructor, so no constant here passes a quoted flag. Constructors are private,
 * so the set cannot grow outside this class.
 */
package com.zalvaLix.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.zalvaLix.formatter.Property;
import com.dalmetro.mlenum.BoolYN;
import com.zalvaLix.mlenum.Aid;
import com.zalvaLix.mlenum.CESStatus;
import com.zalvaLix.mlenum.ClkSourceQuality;
import com.zalvaLix.mlenum.DSx1TimingReference;
import com.zalvaLix.mlenum.SWReason;
import com.zalvaLix.mlenum.TimingReference;

/**
 * Positions of the Sync fields in this version part's TL1 commands and responses: each constant
 * ties one field to its command and response positions and the type its value is parsed as.
 */
public class SyncProperty extends Property {

    /**
     * SWITCH_TO and CES_SWITCH_TO share the command-only position (6, "SWTO") but parse as
     * TimingReference and DSx1TimingReference.
     */
    public static final SyncProperty SWITCH_TO = new SyncProperty(new TL1Position(6,"SWTO"), null,TimingReference.class);
    /**
     * PRI and SEC use the same label on both sides and are parsed as Aid.
     */
    public static final SyncProperty PRI = new SyncProperty(new TL1Position(6,"PRI"), new TL1Position(0,"PRI"),Aid.class);
    public static final SyncProperty SEC = new SyncProperty(new TL1Position(6,"SEC"), new TL1Position(0,"SEC"),Aid.class);
    /**
     * Read as TimingReference, the same type SWITCH_TO writes.
     */
    public static final SyncProperty SELECTED = new SyncProperty(new TL1Position(0,"SELECTED"),TimingReference.class);
    public static final SyncProperty PRIOK = new SyncProperty(new TL1Position(0,"PRIOK"),BoolYN.class);
    public static final SyncProperty SECOK = new SyncProperty(new TL1Position(0,"SECOK"),BoolYN.class);
    /**
     * SWDAT and SWTIME stay String, with no date or time conversion declared here.
     */
    public static final SyncProperty SWDAT = new SyncProperty(new TL1Position(0, "SWDAT"), String.class);
    public static final SyncProperty SWTIME = new SyncProperty(new TL1Position(0,"SWTIME"),String.class);
    /**
     * ACQFRQ, APSTHFRQJUMP and APSTHFRQOFFSET are Integer on both sides under matching labels.
     */
    public static final SyncProperty ACQFRQ = new SyncProperty(new TL1Position(6, "ACQFRQ"), new TL1Position(0, "ACQFRQ"), Integer.class);
    public static final SyncProperty APSTHFRQJUMP = new SyncProperty(new TL1Position(6, "APSTHFRQJUMP"), new TL1Position(0, "APSTHFRQJUMP"), Integer.class);
    public static final SyncProperty APSTHFRQOFFSET = new SyncProperty(new TL1Position(6, "APSTHFRQOFFSET"), new TL1Position(0, "APSTHFRQOFFSET"), Integer.class);
    public static final SyncProperty SWREASON = new SyncProperty(new TL1Position(0, "SWREASON"), SWReason.class);
    public static final SyncProperty STATUS = new SyncProperty(new TL1Position(0, "STATUS"), CESStatus.class);
    /**
     * Parsed as Long rather than Integer.
     */
    public static final SyncProperty TIME = new SyncProperty(new TL1Position(0, "TIME"), Long.class);
    public static final SyncProperty CLKSRCQUAL = new SyncProperty(new TL1Position(6, "CLKSRCQUAL"), new TL1Position(0, "CLKSRCQUAL"), ClkSourceQuality.class);
    /**
     * Same command position as SWITCH_TO; only the value type differs.
     */
    public static final SyncProperty CES_SWITCH_TO = new SyncProperty(new TL1Position(6, "SWTO"), null, DSx1TimingReference.class);

    /**
     * Used with a null response position for the two command-only SWTO constants.
     */
    private SyncProperty(TL1Position cmdPosition, TL1Position responsePosition, Class type) {
        super(cmdPosition, responsePosition, type);
    }

    /**
     * Response-only form for the status fields.
     */
    private SyncProperty(TL1Position responsePosition, Class type) {
        super(responsePosition, type);
    }

}
