package com.zalvaLix.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.zalvaLix.formatter.Property;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CraftRate;
import com.zalvaLix.mlenum.BootPhase;
import com.zalvaLix.mlenum.ModemRoleType;
import com.zalvaLix.mlenum.NodeConfig;

/**
 * Positions of the System fields in this version part's TL1 commands and responses: each constant
 * ties one field to its command and response positions and the type its value is parsed as.
 */
public class SystemProperty extends Property {

    public static final SystemProperty PHASE = new SystemProperty(new TL1Position(5, 0), null, BootPhase.class);
    public static final SystemProperty BOOT = new SystemProperty(
					new TL1Position(5, 0),
					null,
					BootPhase.class);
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
    public static final SystemProperty CRAFTRATE = new SystemProperty(
					new TL1Position(6, "CRAFTRATE"),
					new TL1Position(0, "CRAFTRATE"),
					CraftRate.class);
    public static final SystemProperty CRAFT = new SystemProperty(new TL1Position(6, "CRAFT"), new TL1Position(0, "CRAFT"), BoolYN.class);
    public static final SystemProperty MODEMROLE = new SystemProperty(new TL1Position(6, "MODEMROLE"), new TL1Position(0, "MODEMROLE"), ModemRoleType.class);
    public static final SystemProperty CRAFT2RATE = new SystemProperty(new TL1Position(6, "CRAFT2RATE"),  new TL1Position(0, "CRAFT2RATE"), CraftRate.class);
    public static final SystemProperty REV = new SystemProperty(
					new TL1Position(0, 3),
					String.class);
    public static final SystemProperty MODEL = new SystemProperty(
					new TL1Position(0, 1),
					String.class);
    public static final SystemProperty HSLDENSITY = new SystemProperty(new TL1Position(1, "HSLDENSITY") , Integer.class);
    public static final SystemProperty FEAT = new SystemProperty(new TL1Position(0, 0),  String.class);
    public static final SystemProperty NODECONFIG = new SystemProperty(
					new TL1Position(6, "NODECONFIG"),
					new TL1Position(0, "NODECONFIG"),
					NodeConfig.class);
    public static final SystemProperty ACCESSFROMPEER = new SystemProperty(new TL1Position(6, "ACCESSFROMPEER"), new TL1Position(0, "ACCESSFROMPEER"), BoolYN.class);
    public static final SystemProperty Aid = new SystemProperty(new TL1Position(2, 0), new TL1Position(0,0), CAid.class);
    public static final SystemProperty MAV_VER = new SystemProperty(new TL1Position(5, 0),null,String.class, true);

    private SystemProperty(TL1Position cmdPosition, TL1Position responsePosition, Class type, boolean quoted) {
        super(cmdPosition, responsePosition, type, quoted);
    }

    private SystemProperty(TL1Position cmdPosition, TL1Position responsePosition, Class type) {
        super(cmdPosition, responsePosition, type);
    }

    private SystemProperty(TL1Position responsePosition, Class type) {
        super(responsePosition, type);
    }

}
