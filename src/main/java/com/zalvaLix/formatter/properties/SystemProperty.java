/*
 * Declares the fixed SystemProperty constants. They cover boot phase commands, network addresses,
 * craft and modem settings, date and time, OFFSET and time-sync settings, DST settings, the node
 * identity fields and capacity values. Most settings repeat one label on the command side and the
 * response side. Identity and capacity values are response-only. Several constants share identical
 * arguments. For example, AUTO_SYNC and DST_ENABLE both use (5, "ENABLE") and (0, "ENABLE") as
 * BoolYN, yet they remain separate instances. The private constructors keep the set closed.
 */
package com.zalvaLix.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.zalvaLix.formatter.Property;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CraftRate;
import com.dalmetro.mlenum.NEModel;
import com.zalvaLix.mlenum.BootPhase;
import com.zalvaLix.mlenum.Erates;
import com.zalvaLix.mlenum.GMTOffset;
import com.zalvaLix.mlenum.ModemRoleType;
import com.zalvaLix.mlenum.NodeConfig;
import com.zalvaLix.mlenum.SNTPStatus;

/**
 * Positions of the System fields in this version part's TL1 commands and responses: each constant
 * ties one field to its command and response positions and the type its value is parsed as.
 */
public class SystemProperty extends Property {

    /**
     * PHASE and BOOT are command-only at (5, 0) and (5, 1), and both are parsed as BootPhase.
     */
    public static final SystemProperty PHASE = new SystemProperty(new TL1Position(5, 0), null, BootPhase.class);
    public static final SystemProperty BOOT = new SystemProperty(
					new TL1Position(5, 1),
					null,
					BootPhase.class);
    /**
     * IPADDR, GATEWAYADDR and SUBNETMASK are plain String on both sides, with no address type
     * applied here.
     */
    public static final SystemProperty IPADDR = new SystemProperty(
					new TL1Position(6, "IPADDR"),
					new TL1Position(0, "IPADDR"),
					String.class);
    public static final SystemProperty GATEWAYADDR = new SystemProperty(
					new TL1Position(6, "GATEWAYADDR"),
					new TL1Position(0, "GATEWAYADDR"),
					String.class);
    public static final SystemProperty SUBNETMASK = new SystemProperty(
					new TL1Position(6, "SUBNETMASK"),
					new TL1Position(0, "SUBNETMASK"),
					String.class);
    public static final SystemProperty MODEM = new SystemProperty(new TL1Position(6, "MODEM"), new TL1Position(0, "MODEM"), BoolYN.class);
    /**
     * CRAFTRATE and CRAFT2RATE both parse as CraftRate, under their own labels.
     */
    public static final SystemProperty CRAFTRATE = new SystemProperty(
					new TL1Position(6, "CRAFTRATE"),
					new TL1Position(0, "CRAFTRATE"),
					CraftRate.class);
    public static final SystemProperty CRAFT = new SystemProperty(new TL1Position(6, "CRAFT"), new TL1Position(0, "CRAFT"), BoolYN.class);
    public static final SystemProperty MODEMROLE = new SystemProperty(new TL1Position(6, "MODEMROLE"), new TL1Position(0, "MODEMROLE"), ModemRoleType.class);
    public static final SystemProperty CRAFT2RATE = new SystemProperty(new TL1Position(6, "CRAFT2RATE"),  new TL1Position(0, "CRAFT2RATE"), CraftRate.class);
    /**
     * REV, MODEL and NETYPE read positions (0, 3), (0, 1) and (0, 2), and FEAT and VENDOR both
     * read (0, 0).
     */
    public static final SystemProperty REV = new SystemProperty(
					new TL1Position(0, 3),
					String.class);
    public static final SystemProperty MODEL = new SystemProperty(
					new TL1Position(0, 1),
					NEModel.class);
    /**
     * Response-only and first value 1, like DS and the other capacity values at the end of the
     * class.
     */
    public static final SystemProperty HSLDENSITY = new SystemProperty(new TL1Position(1, "HSLDENSITY") , Integer.class);
    public static final SystemProperty FEAT = new SystemProperty(new TL1Position(0, 0),  String.class);
    public static final SystemProperty NODECONFIG = new SystemProperty(
					new TL1Position(6, "NODECONFIG"),
					new TL1Position(0, "NODECONFIG"),
					NodeConfig.class);
    public static final SystemProperty ACCESSFROMPEER = new SystemProperty(new TL1Position(6, "ACCESSFROMPEER"), new TL1Position(0, "ACCESSFROMPEER"), BoolYN.class);
    /**
     * A constant named Aid whose value is parsed as CAid: command (2, 0), response (0, 0).
     */
    public static final SystemProperty Aid = new SystemProperty(new TL1Position(2, 0), new TL1Position(0,0), CAid.class);
    /**
     * Quoted, command-only, at (5, 0), the same command position as PHASE and DATE.
     */
    public static final SystemProperty MAV_VER = new SystemProperty(new TL1Position(5, 0),null,String.class, true);
    /**
     * DATE and TIME take command positions (5, 0) and (5, 1) and read back at (0, 0) and (0, 1).
     * BOOT shares (5, 1).
     */
    public static final SystemProperty DATE = new SystemProperty(
					new TL1Position(5, 0),
					new TL1Position(0, 0),
					String.class);
    public static final SystemProperty TIME = new SystemProperty(
					new TL1Position(5, 1),
					new TL1Position(0, 1),
					String.class);
    /**
     * GMT_OFFSET through WAITING use first value 5 for the command, unlike the 6 used by the
     * address and craft settings above.
     */
    public static final SystemProperty GMT_OFFSET = new SystemProperty(new TL1Position(5, "OFFSET"),  new TL1Position(0, "OFFSET"), GMTOffset.class);
    public static final SystemProperty AUTO_SYNC = new SystemProperty(new TL1Position(5, "ENABLE"),  new TL1Position(0, "ENABLE"), BoolYN.class);
    public static final SystemProperty BROADCAST = new SystemProperty(new TL1Position(5, "BROADCAST"),  new TL1Position(0, "BROADCAST"), BoolYN.class);
    public static final SystemProperty SERVER = new SystemProperty(new TL1Position(5, "SERVER"),  new TL1Position(0, "SERVER"), String.class);
    public static final SystemProperty POLLING = new SystemProperty(new TL1Position(5, "POLLING"),  new TL1Position(0, "POLLING"), Integer.class);
    /**
     * The constant is TIMEOUT, but the label on both sides is NOSYNCTMO.
     */
    public static final SystemProperty TIMEOUT = new SystemProperty(new TL1Position(5, "NOSYNCTMO"),  new TL1Position(0, "NOSYNCTMO"), Integer.class);
    public static final SystemProperty WAITING = new SystemProperty(new TL1Position(5, "WAITING"),  new TL1Position(0, "WAITING"), Integer.class);
    /**
     * Response label LASTSYNCED, kept as String.
     */
    public static final SystemProperty LASTSYNC = new SystemProperty(new TL1Position(0, "LASTSYNCED"),  String.class);
    /**
     * Parsed as SNTPStatus.
     */
    public static final SystemProperty STATUS = new SystemProperty(new TL1Position(0, "STATUS"),  SNTPStatus.class);
    /**
     * Identical arguments to AUTO_SYNC, but a separate instance.
     */
    public static final SystemProperty DST_ENABLE = new SystemProperty(new TL1Position(5, "ENABLE"),  new TL1Position(0, "ENABLE"), BoolYN.class);
    public static final SystemProperty DST_START = new SystemProperty(new TL1Position(5, "START"),  new TL1Position(0, "START"), String.class);
    /**
     * DST_STOP uses the label END, not STOP. Both DST_START and DST_STOP stay String.
     */
    public static final SystemProperty DST_STOP = new SystemProperty(new TL1Position(5, "END"),  new TL1Position(0, "END"), String.class);
    /**
     * Same response position (0, 0) as FEAT.
     */
    public static final SystemProperty VENDOR = new SystemProperty(
					new TL1Position(0, 0),
					String.class);
    public static final SystemProperty NETYPE = new SystemProperty(
					new TL1Position(0, 2),
					String.class);
    /**
     * DS through ERATES are response-only and use first value 1.
     */
    public static final SystemProperty DS = new SystemProperty(new TL1Position(1, "DS"), Integer.class);
    public static final SystemProperty ACTMLUDENSITY = new SystemProperty(new TL1Position(1, "ACTMLUDENSITY"), Integer.class);
    public static final SystemProperty MAXMLPDENSITY = new SystemProperty(new TL1Position(1, "MAXMLPDENSITY"), Integer.class);
    public static final SystemProperty DUALSDU = new SystemProperty(new TL1Position(1, "DUALSDU"), BoolYN.class);
    /**
     * Parsed as Erates.
     */
    public static final SystemProperty ERATES = new SystemProperty(new TL1Position(1, "ERATES"), Erates.class);

    /**
     * Forwards the quoted flag. MAV_VER is the only constant here that uses it.
     */
    private SystemProperty(TL1Position cmdPosition, TL1Position responsePosition, Class type, boolean quoted) {
        super(cmdPosition, responsePosition, type, quoted);
    }

    /**
     * Used for two-sided settings and, with a null response, for PHASE and BOOT.
     */
    private SystemProperty(TL1Position cmdPosition, TL1Position responsePosition, Class type) {
        super(cmdPosition, responsePosition, type);
    }

    /**
     * Response-only form for identity, status and capacity values.
     */
    private SystemProperty(TL1Position responsePosition, Class type) {
        super(responsePosition, type);
    }

}
