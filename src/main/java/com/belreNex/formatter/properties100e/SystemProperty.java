/*
 * Defines system-wide property constants, most of which pair a labelled position such as (6,
 * "IPADDR") with a second position carrying a label at index 0, plus the Java type of the value.
 * Others use numeric fields, a single position, a null second position or a quote flag set to
 * true. Three private constructors mirror the Property base class forms, so these fields are the
 * fixed set of instances.
 */
package com.belreNex.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.ConditionType;
import com.dalmetro.mlenum.CraftRate;
import com.dalmetro.mlenum.EthOAM;
import com.dalmetro.mlenum.NotificationCode;
import com.belreNex.formatter.Property;
import com.belreNex.mlenum.BootPhase;
import com.belreNex.mlenum.NodeConfig;
import com.belreNex.mlenum.PweProtocol;
import com.belreNex.mlenum.PweRetiming;
import com.belreNex.mlenum.SSMFramer;
import com.belreNex.mlenum.Standard;

public class SystemProperty extends Property {
    /**
     * Quote-flag form, used with true by SID and LICENSE.
     */
    private SystemProperty(TL1Position comPos, TL1Position respPos, Class<?> type, boolean quote) {
        super(comPos, respPos, type, quote);
    }

    private SystemProperty(TL1Position comPos, TL1Position respPos, Class<?> type) {
        super(comPos, respPos, type);
    }

    /**
     * Single-position form, used by VENDOR, MODEL, NETYPE, REV, SEQUNUM, PWEOWNAMAC and
     * TIME_STAMP.
     */
    private SystemProperty(TL1Position respPos, Class<?> type) {
        super(respPos, type);
    }

    /**
     * The labelled pairs from here repeat one label in both positions, first at index 6 and second
     * at index 0. The numbered variants below are the exception.
     */
    public static final SystemProperty IPADDR = new SystemProperty(new TL1Position(6, "IPADDR"), new TL1Position(0, "IPADDR"), String.class);
    public static final SystemProperty GATEWAYADDR = new SystemProperty(new TL1Position(6, "GATEWAYADDR"), new TL1Position(0, "GATEWAYADDR"), String.class);
    public static final SystemProperty SUBNETMASK = new SystemProperty(new TL1Position(6, "SUBNETMASK"), new TL1Position(0, "SUBNETMASK"), String.class);
    public static final SystemProperty CRAFTRATE = new SystemProperty(new TL1Position(6, "CRAFTRATE"), new TL1Position(0, "CRAFTRATE"), CraftRate.class);
    /**
     * IPADDR1 and IPADDR2 use distinct labels in the first position but both map to IPADDR in the
     * second. SUBNETMASK1 and SUBNETMASK2 do the same with SUBNETMASK. As a result, the second
     * position alone does not tell them apart from IPADDR and SUBNETMASK.
     */
    public static final SystemProperty IPADDR1 = new SystemProperty(new TL1Position(6, "IPADDR1"), new TL1Position(0, "IPADDR"), String.class);
    public static final SystemProperty SUBNETMASK1 = new SystemProperty(new TL1Position(6, "SUBNETMASK1"), new TL1Position(0, "SUBNETMASK"), String.class);
    public static final SystemProperty IPADDR2 = new SystemProperty(new TL1Position(6, "IPADDR2"), new TL1Position(0, "IPADDR"), String.class);
    public static final SystemProperty SUBNETMASK2 = new SystemProperty(new TL1Position(6, "SUBNETMASK2"), new TL1Position(0, "SUBNETMASK"), String.class);
    public static final SystemProperty NODECONFIG = new SystemProperty(new TL1Position(6, "NODECONFIG"), new TL1Position(0, "NODECONFIG"), NodeConfig.class);
    public static final SystemProperty AUTOPROV = new SystemProperty(new TL1Position(6, "AUTOPROV"), new TL1Position(0, "AUTOPROV"), BoolYN.class);
    public static final SystemProperty SEALCURR = new SystemProperty(new TL1Position(6, "SEALCURR"), new TL1Position(0, "SEALCURR"), BoolYN.class);
    public static final SystemProperty CTC = new SystemProperty(new TL1Position(6, "CTC"), new TL1Position(0, "CTC"), BoolYN.class);
    public static final SystemProperty LBDATE = new SystemProperty(new TL1Position(6, "LBDATE"), new TL1Position(0, "LBDATE"), String.class);
    public static final SystemProperty LBTIME = new SystemProperty(new TL1Position(6, "LBTIME"), new TL1Position(0, "LBTIME"), String.class);
    /**
     * The enum is written with its full package name because it is not imported and shares its
     * simple name with this constant.
     */
    public static final SystemProperty DSX1TYPE = new SystemProperty(new TL1Position(6, "DSX1TYPE"), new TL1Position(0, "DSX1TYPE"), com.belreNex.mlenum.DSX1TYPE.class);
    public static final SystemProperty CESJBUFSIZE = new SystemProperty(new TL1Position(6, "CESJBUFSIZE"), new TL1Position(0, "CESJBUFSIZE"), Integer.class);

    public static final SystemProperty CESLOADBYFRAMES = new SystemProperty(new TL1Position(6, "CESLOADBYFRAMES"), new TL1Position(0, "CESLOADBYFRAMES"), Integer.class);
    public static final SystemProperty CESLOADBYBYTES = new SystemProperty(new TL1Position(6, "CESLOADBYBYTES"), new TL1Position(0, "CESLOADBYBYTES"), Integer.class);
    public static final SystemProperty PWEPROTOCOL = new SystemProperty(new TL1Position(6, "PWEPROTOCOL"), new TL1Position(0, "PWEPROTOCOL"), PweProtocol.class);
    public static final SystemProperty PWERETIMING = new SystemProperty(new TL1Position(6, "PWERETIMING"), new TL1Position(0, "PWERETIMING"), PweRetiming.class);
    public static final SystemProperty PWEOWNIP = new SystemProperty(new TL1Position(6, "PWEOWNIP"), new TL1Position(0, "PWEOWNIP"), String.class);
    public static final SystemProperty PWECOS = new SystemProperty(new TL1Position(6, "PWECOS"), new TL1Position(0, "PWECOS"), Integer.class);
    public static final SystemProperty PWETOS = new SystemProperty(new TL1Position(6, "PWETOS"), new TL1Position(0, "PWETOS"), Integer.class);
    public static final SystemProperty PWEUDPSA = new SystemProperty(new TL1Position(6, "PWEUDPSA"), new TL1Position(0, "PWEUDPSA"), Integer.class);
    /**
     * PWEOWNAMAC has only a labelled position at index 0, unlike the PWE constants above it, which
     * also carry an index-6 position.
     */
    public static final SystemProperty PWEOWNAMAC = new SystemProperty(new TL1Position(0, "PWEOWNAMAC"), String.class);

    public static final SystemProperty STANDARD = new SystemProperty(new TL1Position(6, "STANDARD"), new TL1Position(0, "STANDARD"), Standard.class);
    public static final SystemProperty SSM = new SystemProperty(new TL1Position(6, "SSM"), new TL1Position(0, "SSM"), BoolYN.class);
    public static final SystemProperty DSX1FRAMER = new SystemProperty(new TL1Position(6, "DSX1FRAMER"), new TL1Position(0, "DSX1FRAMER"), SSMFramer.class);

    public static final SystemProperty ETHOAM = new SystemProperty(new TL1Position(6, "ETHOAM"), new TL1Position(0, "ETHOAM"), EthOAM.class);
    public static final SystemProperty DSS = new SystemProperty(new TL1Position(6, "DSS"), new TL1Position(0, "DSS"), BoolYN.class);

    /**
     * BOOT, SID, LICENSE, NOTIFICATION_CODE, CONDITION_TYPE and TMPER all pass null for the second
     * position, leaving only a numeric field at index 5.
     */
    public static final SystemProperty BOOT = new SystemProperty(new TL1Position(5, 0), null, BootPhase.class);
    /**
     * DATE and TIME keep the same field order on both sides: fields 0 and 1 at index 5 pair with
     * fields 0 and 1 at index 0.
     */
    public static final SystemProperty DATE = new SystemProperty(new TL1Position(5, 0), new TL1Position(0, 0), String.class);
    public static final SystemProperty TIME = new SystemProperty(new TL1Position(5, 1), new TL1Position(0, 1), String.class);

    /**
     * SID and LICENSE both sit at (5, 0) with the quote flag set to true. This is the same first
     * position BOOT and DATE use, so several constants share that layout.
     */
    public static final SystemProperty SID = new SystemProperty(new TL1Position(5, 0), null, String.class, true);
    public static final SystemProperty LICENSE = new SystemProperty(new TL1Position(5, 0), null, String.class, true);
    public static final SystemProperty VENDOR = new SystemProperty(new TL1Position(0, 0), String.class);
    public static final SystemProperty MODEL = new SystemProperty(new TL1Position(0, 1), String.class);
    public static final SystemProperty NETYPE = new SystemProperty(new TL1Position(0, 2), String.class);
    public static final SystemProperty REV = new SystemProperty(new TL1Position(0, 3), String.class);
    public static final SystemProperty NOTIFICATION_CODE = new SystemProperty(new TL1Position(5, 0), null, NotificationCode.class);
    public static final SystemProperty CONDITION_TYPE = new SystemProperty(new TL1Position(5, 1), null, ConditionType.class);
    public static final SystemProperty TMPER = new SystemProperty(new TL1Position(5, 2), null, String.class);
    public static final SystemProperty APSTRIGANY = new SystemProperty(new TL1Position(6, "APSTRIGANY"), new TL1Position(0, "APSTRIGANY"), String.class);
    public static final SystemProperty APSTRIGALL = new SystemProperty(new TL1Position(6, "APSTRIGALL"), new TL1Position(0, "APSTRIGALL"), String.class);
    public static final SystemProperty APSBLKTIME = new SystemProperty(new TL1Position(6, "APSBLKTIME"), new TL1Position(0, "APSBLKTIME"), Integer.class);
    public static final SystemProperty ABLKCOUNT = new SystemProperty(new TL1Position(6, "ABLKCOUNT"), new TL1Position(0, "ABLKCOUNT"), Integer.class);
    /**
     * SEQUNUM and the usage values are Long. SEQUNUM has a single position at (0, 0).
     */
    public static final SystemProperty SEQUNUM = new SystemProperty(new TL1Position(0, 0), Long.class);
    /**
     * RAM_MEMUSE and CPUUSE share the first position (1, 0) and differ only in their labelled
     * second positions, MEMUSE and CPUUSE.
     */
    public static final SystemProperty RAM_MEMUSE = new SystemProperty(new TL1Position(1, 0), new TL1Position(1, "MEMUSE"), Long.class);
    public static final SystemProperty CPUUSE = new SystemProperty(new TL1Position(1, 0), new TL1Position(1, "CPUUSE"), Long.class);
    /**
     * This TIME_STAMP is a single position at (2, 0), unlike the (0, 0) used by the TIME_STAMP in
     * SysProtectionSwitchProperty.
     */
    public static final SystemProperty TIME_STAMP = new SystemProperty(new TL1Position(2, 0), String.class);

    /**
     * ADMIN and COMMAND combine numeric fields 0 and 1 at index 5 with labelled positions at index
     * 1.
     */
    public static final SystemProperty ADMIN = new SystemProperty(new TL1Position(5, 0), new TL1Position(1, "ADMIN"), String.class);
    public static final SystemProperty COMMAND = new SystemProperty(new TL1Position(5, 1), new TL1Position(1, "COMMAND"), String.class);
}
