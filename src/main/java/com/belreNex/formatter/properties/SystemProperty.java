/*
 * Defines a fixed set of SystemProperty constants, each pairing a command-side TL1Position, a
 * response-side TL1Position, or both, with a value class, and handing them to the Property
 * constructor. All constructors are private, so the public static final fields below are the only
 * instances, and callers pick one by field rather than building their own. Each TL1Position is
 * built from an integer plus either a keyword string or an integer index, which are passed through
 * unchanged. Several constants repeat a keyword or index with a different first number or value
 * class, so the field, not the keyword, tells them apart.
 */
package com.belreNex.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.ConditionType;
import com.dalmetro.mlenum.CraftRate;
import com.dalmetro.mlenum.GMTOffset;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.mlenum.NotificationCode;
import com.belreNex.formatter.Property;
import com.belreNex.mlenum.BootPhase;
import com.belreNex.mlenum.CwmpAcsUrlMethod;
import com.belreNex.mlenum.CwmpState;
import com.belreNex.mlenum.DHCP;
import com.belreNex.mlenum.DS3Type;
import com.belreNex.mlenum.DhcpState;
import com.belreNex.mlenum.Erates;
import com.belreNex.mlenum.ModemRoleType;
import com.belreNex.mlenum.NodeConfig;
import com.belreNex.mlenum.SNTPStatus;

public class SystemProperty extends Property {
	/**
	 * Full form: both positions and the value class go straight to Property; several constants
	 * below pass null as responsePos through this form, so only a command position is supplied.
	 */
	private SystemProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type) {
		super(commandPos, responsePos, type);
	}
	/**
	 * Response-only form, used by fields such as STATE, LEASETIME and the density fields, which
	 * give no command position.
	 */
	private SystemProperty(TL1Position responsePos, Class<?> type) {
		super(responsePos, type);
	}
	/**
	 * Adds the quoted flag for Property; only CWMP_ACSURL, CWMPSECRET and MAV_VER use this form,
	 * each passing true.
	 */
	private SystemProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type, boolean quoted) {
		super(commandPos, responsePos,type,quoted);
	}
	/**
	 * IPADDR through MGMTCOS all use first number 6 for the command and 0 for the response, with
	 * the same keyword on both sides, e.g. (6, "IPADDR") and (0, "IPADDR").
	 */
	public static final SystemProperty IPADDR = new SystemProperty(new TL1Position(6, "IPADDR"), new TL1Position(0, "IPADDR"),String.class);
	public static final SystemProperty GATEWAYADDR = new SystemProperty(new TL1Position(6, "GATEWAYADDR"), new TL1Position(0, "GATEWAYADDR"), String.class);
	public static final SystemProperty SUBNETMASK = new SystemProperty(new TL1Position(6, "SUBNETMASK"), new TL1Position(0, "SUBNETMASK"), String.class);
	public static final SystemProperty CRAFTRATE = new SystemProperty(new TL1Position(6, "CRAFTRATE"), new TL1Position(0, "CRAFTRATE"), CraftRate.class);
	public static final SystemProperty CRAFT = new SystemProperty(new TL1Position(6, "CRAFT"), new TL1Position(0, "CRAFT"), BoolYN.class);
	public static final SystemProperty MODEM = new SystemProperty(new TL1Position(6, "MODEM"), new TL1Position(0, "MODEM"), BoolYN.class);
	public static final SystemProperty ACCESSFROMPEER = new SystemProperty(new TL1Position(6, "ACCESSFROMPEER"), new TL1Position(0, "ACCESSFROMPEER"), BoolYN.class);
	public static final SystemProperty MODEMROLE = new SystemProperty(new TL1Position(6, "MODEMROLE"), new TL1Position(0, "MODEMROLE"), ModemRoleType.class);
	public static final SystemProperty CRAFT2RATE = new SystemProperty(new TL1Position(6, "CRAFT2RATE"),  new TL1Position(0, "CRAFT2RATE"), CraftRate.class);
	/**
	 * The field shares its name with the imported DHCP type; in DHCP.class the name before .class
	 * is read as a type, so the argument is the imported class, not this field.
	 */
	public static final SystemProperty DHCP = new SystemProperty(new TL1Position(6, "DHCP"),  new TL1Position(0, "DHCP"), DHCP.class);
	public static final SystemProperty MACADDRESS = new SystemProperty(new TL1Position(6, "MACADDRESS"),  new TL1Position(0, "MACADDRESS"), String.class);
	public static final SystemProperty MGMTCOS = new SystemProperty(new TL1Position(6, "MGMTCOS"),  new TL1Position(0, "MGMTCOS"), Integer.class);
	/**
	 * STATE through ACSURL are response-only; this ACSURL has no command position and no quoted
	 * flag, while CWMP_ACSURL below uses the same response keyword with both.
	 */
	public static final SystemProperty STATE = new SystemProperty(new TL1Position(0, "STATE"),  DhcpState.class);
	public static final SystemProperty BONDEDAT = new SystemProperty(new TL1Position(0, "BONDEDAT"),  String.class);
	public static final SystemProperty BONDSERVER = new SystemProperty(new TL1Position(0, "BONDSERVER"),  String.class);
	public static final SystemProperty LEASETIME = new SystemProperty(new TL1Position(0, "LEASETIME"),  Long.class);
	public static final SystemProperty ACSURL = new SystemProperty(new TL1Position(0, "ACSURL"),  String.class);
	public static final SystemProperty ENABLE = new SystemProperty(new TL1Position(6, "ENABLE"),  new TL1Position(0, "ENABLE"), BoolYN.class);
	public static final SystemProperty ACSURLMETHOD = new SystemProperty(new TL1Position(6, "ACSURLMETHOD"),  new TL1Position(0, "ACSURLMETHOD"), CwmpAcsUrlMethod.class);
	public static final SystemProperty CWMP_ACSURL = new SystemProperty(new TL1Position(6, "ACSURL"),  new TL1Position(0, "ACSURL"), String.class, true);
	public static final SystemProperty CWMPSECRET = new SystemProperty(new TL1Position(6, "CWMPSECRET"),  new TL1Position(0, "CWMPSECRET"), String.class, true);
	public static final SystemProperty INFORMINTERVAL = new SystemProperty(new TL1Position(6, "INFORMINTERVAL"),  new TL1Position(0, "INFORMINTERVAL"), Integer.class);
	/**
	 * CWMP_STATUS and STATUS both use response keyword "STATUS" under first number 0 but carry
	 * different value classes (CwmpState versus SNTPStatus), so choosing between them chooses the
	 * value class for that keyword.
	 */
	public static final SystemProperty CWMP_STATUS = new SystemProperty(new TL1Position(0, "STATUS"),  CwmpState.class);
	public static final SystemProperty LASTCOMPLETE = new SystemProperty(new TL1Position(0, "LASTCOMPLETE"),  String.class);
	public static final SystemProperty NODECONFIG = new SystemProperty(new TL1Position(6, "NODECONFIG"),  new TL1Position(0, "NODECONFIG"), NodeConfig.class);
	/**
	 * The keyword passed is "DS3MODE", not the field name.
	 */
	public static final SystemProperty DS3TYPE = new SystemProperty(new TL1Position(6, "DS3MODE"),  new TL1Position(0, "DS3MODE"), DS3Type.class);
	public static final SystemProperty SEALCURR = new SystemProperty(new TL1Position(6, "SEALCURR"),  new TL1Position(0, "SEALCURR"), BoolYN.class);
	public static final SystemProperty LBDATE = new SystemProperty(new TL1Position(0, "LBDATE"),  String.class);
	public static final SystemProperty LBTIME= new SystemProperty(new TL1Position(0, "LBTIME"),  String.class);
	/**
	 * PHASE and BOOT give only command positions, indexes 0 and 1 under first number 5, with null
	 * for the response side; both carry BootPhase.
	 */
	public static final SystemProperty PHASE = new SystemProperty(new TL1Position(5, 0), null, BootPhase.class);
	public static final SystemProperty BOOT = new SystemProperty(new TL1Position(5, 1), null, BootPhase.class);
	/**
	 * DATE and TIME are addressed by index rather than keyword: command indexes 0 and 1 under 5,
	 * response indexes 0 and 1 under 0.
	 */
	public static final SystemProperty DATE = new SystemProperty(new TL1Position(5, 0), new TL1Position(0, 0),String.class);
	public static final SystemProperty TIME = new SystemProperty(new TL1Position(5, 1), new TL1Position(0, 1), String.class);
	/**
	 * GMT_OFFSET through WAITING, and the DST fields, use first number 5 for commands instead of
	 * 6.
	 */
	public static final SystemProperty GMT_OFFSET = new SystemProperty(new TL1Position(5, "OFFSET"),  new TL1Position(0, "OFFSET"), GMTOffset.class);
	/**
	 * AUTO_SYNC and DST_ENABLE are built from identical arguments, (5, "ENABLE"), (0, "ENABLE")
	 * and BoolYN, yet are distinct objects; ENABLE differs from them only in its command first
	 * number 6.
	 */
	public static final SystemProperty AUTO_SYNC = new SystemProperty(new TL1Position(5, "ENABLE"),  new TL1Position(0, "ENABLE"), BoolYN.class);
	public static final SystemProperty BROADCAST = new SystemProperty(new TL1Position(5, "BROADCAST"),  new TL1Position(0, "BROADCAST"), BoolYN.class);
	public static final SystemProperty SERVER = new SystemProperty(new TL1Position(5, "SERVER"),  new TL1Position(0, "SERVER"), String.class);
	public static final SystemProperty POLLING = new SystemProperty(new TL1Position(5, "POLLING"),  new TL1Position(0, "POLLING"), Integer.class);
	public static final SystemProperty TIMEOUT= new SystemProperty(new TL1Position(5, "NOSYNCTMO"),  new TL1Position(0, "NOSYNCTMO"), Integer.class);
	public static final SystemProperty WAITING = new SystemProperty(new TL1Position(5, "WAITING"),  new TL1Position(0, "WAITING"), Integer.class);
	public static final SystemProperty LASTSYNC = new SystemProperty(new TL1Position(0, "LASTSYNCED"),  String.class);
	public static final SystemProperty STATUS = new SystemProperty(new TL1Position(0, "STATUS"),  SNTPStatus.class);
	public static final SystemProperty DST_ENABLE = new SystemProperty(new TL1Position(5, "ENABLE"),  new TL1Position(0, "ENABLE"), BoolYN.class);
	public static final SystemProperty DST_START = new SystemProperty(new TL1Position(5, "START"),  new TL1Position(0, "START"), String.class);
	public static final SystemProperty DST_STOP = new SystemProperty(new TL1Position(5, "END"),  new TL1Position(0, "END"), String.class);
	public static final SystemProperty SID = new SystemProperty(new TL1Position(5, 0), null, String.class);
	/**
	 * FEAT shares response position (0, 0) and String with VENDOR below.
	 */
	public static final SystemProperty FEAT = new SystemProperty(new TL1Position(0, 0),  String.class);
	/**
	 * DS through SDUDENSITY are response-only and keyed under first number 1, not the 0 used by
	 * most response positions here.
	 */
	public static final SystemProperty DS = new SystemProperty(new TL1Position(1, "DS"), Integer.class);
	public static final SystemProperty HSLDENSITY = new SystemProperty(new TL1Position(1, "HSLDENSITY") , Integer.class);
	public static final SystemProperty ACTMLUDENSITY = new SystemProperty(new TL1Position(1, "ACTMLUDENSITY"), Integer.class);
	public static final SystemProperty MAXMLPDENSITY = new SystemProperty(new TL1Position(1, "MAXMLPDENSITY"), Integer.class);
	public static final SystemProperty DUALSDU = new SystemProperty(new TL1Position(1, "DUALSDU"), BoolYN.class);
	public static final SystemProperty ERATES = new SystemProperty(new TL1Position(1, "ERATES"), Erates.class);
	public static final SystemProperty SWKEYPROTFEAT = new SystemProperty(new TL1Position(1, "SWKEYPROTFEAT"), String.class);
	public static final SystemProperty ETHDENSITY = new SystemProperty(new TL1Position(1, "ETHDENSITY"), Integer.class);
	public static final SystemProperty SFPDENSITY = new SystemProperty(new TL1Position(1, "SFPDENSITY"), Integer.class);
	public static final SystemProperty SDUDENSITY = new SystemProperty(new TL1Position(1, "SDUDENSITY"), Integer.class);
	/**
	 * VENDOR, MODEL, NETYPE and REV take consecutive response indexes 0 to 3 under first number 0.
	 */
	public static final SystemProperty VENDOR = new SystemProperty(new TL1Position(0,0), String.class);
	public static final SystemProperty MODEL = new SystemProperty(new TL1Position(0,1), NEModel.class);
	public static final SystemProperty NETYPE = new SystemProperty(new TL1Position(0,2), String.class);
	public static final SystemProperty REV = new SystemProperty(new TL1Position(0,3), String.class);
	/**
	 * NOTIFICATION_CODE and CONDITION_TYPE follow the PHASE and BOOT pattern: command indexes 0
	 * and 1 under 5, null response.
	 */
	public static final SystemProperty NOTIFICATION_CODE = new SystemProperty(new TL1Position(5, 0), null, NotificationCode.class);
	public static final SystemProperty CONDITION_TYPE = new SystemProperty(new TL1Position(5, 1), null, ConditionType.class);
	/**
	 * MGMT pairs command first number 6 with response first number 1, unlike the 0 used by the
	 * other pairs starting at 6.
	 */
	public static final SystemProperty MGMT = new SystemProperty(new TL1Position(6, "MGMT"), new TL1Position(1, "MGMT"), BoolYN.class);
	/**
	 * Aid is the only constant with command first number 2; its response is index 0 under 0.
	 */
	public static final SystemProperty Aid = new SystemProperty(new TL1Position(2, 0), new TL1Position(0,0), CAid.class) ;
	/**
	 * MAV_VER is the only quoted constant with a null response position.
	 */
	public static final SystemProperty MAV_VER = new SystemProperty(new TL1Position(5, 0),null,String.class, true);

}
