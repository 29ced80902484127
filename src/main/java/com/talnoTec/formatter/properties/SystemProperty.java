/*
 * Defines a fixed set of SystemProperty constants, each tying one TL1 field to its command
 * position, response position and value type. Most settable fields put a keyword in command block
 * 6 and the same keyword in response block 0. Others use keywords in command block 5, or numbered
 * positions for both command and response. The private constructors only forward to Property, so
 * these constants are the only instances. Several constants share the same positions and differ
 * only in name or type, so callers pick the field by choosing the constant.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.EthOAM;
import com.dalmetro.mlenum.GMTOffset;
import com.dalmetro.mlenum.NEModel;
import com.talnoTec.formatter.Property;
import com.talnoTec.mlenum.AlarmLedMode;
import com.talnoTec.mlenum.BootPhase;
import com.dalmetro.mlenum.CraftRate;
import com.talnoTec.mlenum.CwmpAcsUrlMethod;
import com.talnoTec.mlenum.CwmpState;
import com.talnoTec.mlenum.DHCP;
import com.talnoTec.mlenum.DSX1TYPE;
import com.talnoTec.mlenum.DhcpState;
import com.talnoTec.mlenum.Erates;
import com.talnoTec.mlenum.ModemRoleType;
import com.talnoTec.mlenum.NodeConfig;
import com.talnoTec.mlenum.PweProtocol;
import com.talnoTec.mlenum.PweRetiming;
import com.talnoTec.mlenum.SNTPStatus;
import com.talnoTec.mlenum.SSMFramer;
import com.talnoTec.mlenum.S_NTPClientType;
import com.talnoTec.mlenum.Standard;
import com.talnoTec.mlenum.TotalRateType;

/**
 * The TL1 fields of this version part that its SystemProperty callers read and set: each constant names
 * the field's command position, response position and value type.
 */
public class SystemProperty extends Property {

	/**
	 * Response-only form: no command position argument is passed to Property.
	 */
	private SystemProperty(final TL1Position responsePos, final Class<?> type) {
		super(responsePos, type);
	}

	/**
	 * Command plus response position form; BOOT, PHASE and SID pass null as the response position
	 * through it.
	 */
	private SystemProperty(final TL1Position commandPos, final TL1Position responsePos, final Class<?> type) {
		super(commandPos, responsePos, type);
	}

	/**
	 * Same as the three-argument form plus the quoted flag; CWMPSECRET, CWMP_ACSURL, LICENSE and
	 * MAV_VER pass true.
	 */
	private SystemProperty(final TL1Position commandPos, final TL1Position responsePos, final Class<?> type, final boolean quoted) {
		super(commandPos, responsePos, type, quoted);
	}

	/**
	 * Typical settable field: command block 6 and response block 0, both keyed by the constant's
	 * own name.
	 */
	public static final SystemProperty ABLKCOUNT = new SystemProperty(new TL1Position(6, "ABLKCOUNT"), new TL1Position(0, "ABLKCOUNT"), Integer.class);
	public static final SystemProperty ACCESSFROMPEER = new SystemProperty(new TL1Position(6, "ACCESSFROMPEER"), new TL1Position(0, "ACCESSFROMPEER"), BoolYN.class);
	/**
	 * Response-only read of keyword ACSURL in block 0, the same response position CWMP_ACSURL
	 * uses; CWMP_ACSURL also has a command position and the quoted flag.
	 */
	public static final SystemProperty ACSURL = new SystemProperty(new TL1Position(0, "ACSURL"), String.class);
	public static final SystemProperty ACSURLMETHOD = new SystemProperty(new TL1Position(6, "ACSURLMETHOD"), new TL1Position(0, "ACSURLMETHOD"), CwmpAcsUrlMethod.class);
	/**
	 * Typed SNTPStatus, the same enum as the STATUS constant, but read from keyword ACTION.
	 */
	public static final SystemProperty ACTION = new SystemProperty(new TL1Position(0, "ACTION"), SNTPStatus.class);
	/**
	 * The density fields, such as ACTMLUDENSITY, ETHDENSITY, HSLDENSITY, MAXMLPDENSITY, SDUDENSITY
	 * and SFPDENSITY, are response-only Integers in block 1.
	 */
	public static final SystemProperty ACTMLUDENSITY = new SystemProperty(new TL1Position(1, "ACTMLUDENSITY"), Integer.class);
	/**
	 * Command located by index 0 in block 5, the same command position DATE, LICENSE, MAV_VER,
	 * PHASE and SID use, while the response is keyed ADMIN in block 1.
	 */
	public static final SystemProperty ADMIN = new SystemProperty(new TL1Position(5, 0), new TL1Position(1, "ADMIN"), String.class);
	public static final SystemProperty ALARMLED = new SystemProperty( new TL1Position(6, "ALARMLED"), new TL1Position(0, "ALARMLED"), AlarmLedMode.class);
	public static final SystemProperty APOWERSRC = new SystemProperty(new TL1Position(6, "APOWERSRC"), new TL1Position(1, "APOWERSRC"), String.class);
	public static final SystemProperty APSBLKTIME = new SystemProperty(new TL1Position(6, "APSBLKTIME"), new TL1Position(0, "APSBLKTIME"), Integer.class);
	public static final SystemProperty APSTRIGALL = new SystemProperty(new TL1Position(6, "APSTRIGALL"), new TL1Position(0, "APSTRIGALL"), String.class);
	public static final SystemProperty APSTRIGANY = new SystemProperty(new TL1Position(6, "APSTRIGANY"), new TL1Position(0, "APSTRIGANY"), String.class);
	public static final SystemProperty AUTOPROV = new SystemProperty(new TL1Position(6, "AUTOPROV"), new TL1Position(0, "AUTOPROV"), BoolYN.class);
	/**
	 * Response-only BoolYN; no command position is given.
	 */
	public static final SystemProperty AUTOUPGRD = new SystemProperty( new TL1Position(0, "AUTOUPGRD"), BoolYN.class);
	/**
	 * Has exactly the same positions and type as DST_ENABLE, and shares its response position with
	 * ENABLE, which uses command block 6 instead of block 5.
	 */
	public static final SystemProperty AUTO_SYNC = new SystemProperty(new TL1Position(5, "ENABLE"), new TL1Position(0, "ENABLE"), BoolYN.class);
	/**
	 * Command at index 0 of block 2 and response at index 0 of block 0, typed CAid; the constant
	 * name is mixed case, unlike the others.
	 */
	public static final SystemProperty Aid = new SystemProperty(new TL1Position(2, 0), new TL1Position(0,0), CAid.class);
	public static final SystemProperty BONDEDAT = new SystemProperty(new TL1Position(0, "BONDEDAT"), String.class);
	public static final SystemProperty BONDSERVER = new SystemProperty(new TL1Position(0, "BONDSERVER"), String.class);
	/**
	 * Command only, at index 1 of block 5, with null response; PHASE uses the same BootPhase type
	 * at index 0.
	 */
	public static final SystemProperty BOOT = new SystemProperty(new TL1Position(5, 1), null, BootPhase.class);
	/**
	 * One of the keyword fields in command block 5 rather than 6, like CLIENTTYPE, GMT_OFFSET,
	 * POLLING, SERVER, TIMEOUT and WAITING.
	 */
	public static final SystemProperty BROADCAST = new SystemProperty(new TL1Position(5, "BROADCAST"), new TL1Position(0, "BROADCAST"), BoolYN.class);
	public static final SystemProperty CESJBUFSIZE = new SystemProperty(new TL1Position(6, "CESJBUFSIZE"), new TL1Position(0, "CESJBUFSIZE"), Integer.class);
	public static final SystemProperty CESLOADBYBYTES = new SystemProperty(new TL1Position(6, "CESLOADBYBYTES"), new TL1Position(0, "CESLOADBYBYTES"), Integer.class);
	public static final SystemProperty CESLOADBYFRAMES = new SystemProperty(new TL1Position(6, "CESLOADBYFRAMES"), new TL1Position(0, "CESLOADBYFRAMES"), Integer.class);
	public static final SystemProperty CLIENTTYPE = new SystemProperty(new TL1Position(5, "CLIENTTYPE"), new TL1Position(0, "CLIENTTYPE"), S_NTPClientType.class);
	/**
	 * Command at index 1 of block 5, the same position as BOOT and TIME, with the response keyed
	 * COMMAND in block 1.
	 */
	public static final SystemProperty COMMAND = new SystemProperty(new TL1Position(5, 1), new TL1Position(1, "COMMAND"), String.class);
	/**
	 * Command at index 0 of block 1, shared with RAM_MEMUSE; the response keyword CPUUSE is parsed
	 * as Long.
	 */
	public static final SystemProperty CPUUSE = new SystemProperty(new TL1Position(1, 0), new TL1Position(1, "CPUUSE"), Long.class);
	public static final SystemProperty CRAFT = new SystemProperty(new TL1Position(6, "CRAFT"), new TL1Position(0, "CRAFT"), BoolYN.class);
	public static final SystemProperty CRAFT2 = new SystemProperty(new TL1Position(6, "CRAFT2"), new TL1Position(0, "CRAFT2"), BoolYN.class);
	public static final SystemProperty CRAFT2RATE = new SystemProperty(new TL1Position(6, "CRAFT2RATE"), new TL1Position(0, "CRAFT2RATE"), CraftRate.class);
	public static final SystemProperty CRAFTRATE = new SystemProperty(new TL1Position(6, "CRAFTRATE"), new TL1Position(0, "CRAFTRATE"), CraftRate.class);
	public static final SystemProperty CRAFTROLE = new SystemProperty(new TL1Position(6, "CRAFTROLE"), new TL1Position(0, "CRAFTROLE"), ModemRoleType.class);
	public static final SystemProperty CTC = new SystemProperty(new TL1Position(6, "CTC"), new TL1Position(0, "CTC"), BoolYN.class);
	/**
	 * Value passed with the quoted flag set to true.
	 */
	public static final SystemProperty CWMPSECRET = new SystemProperty(new TL1Position(6, "CWMPSECRET"), new TL1Position(0, "CWMPSECRET"), String.class, true);
	/**
	 * Uses command and response keyword ACSURL with the quoted flag; compare the response-only
	 * ACSURL constant.
	 */
	public static final SystemProperty CWMP_ACSURL = new SystemProperty(new TL1Position(6, "ACSURL"), new TL1Position(0, "ACSURL"), String.class, true);
	/**
	 * Same response position as STATUS, keyword STATUS in block 0, but typed CwmpState instead of
	 * SNTPStatus.
	 */
	public static final SystemProperty CWMP_STATUS = new SystemProperty(new TL1Position(0, "STATUS"), CwmpState.class);
	/**
	 * DATE and TIME are numbered neighbours: DATE is command index 0 of block 5 and response index
	 * 0 of block 0, TIME is index 1 in both.
	 */
	public static final SystemProperty DATE = new SystemProperty(new TL1Position(5, 0), new TL1Position(0, 0),String.class);
	/**
	 * The simple name DHCP in the class literal resolves to the imported com.talnoTec.mlenum.DHCP
	 * type.
	 */
	public static final SystemProperty DHCP = new SystemProperty(new TL1Position(6, "DHCP"), new TL1Position(0, "DHCP"), DHCP.class);
	public static final SystemProperty DIFFINDEP = new SystemProperty(new TL1Position(6, "DIFFINDEP"), new TL1Position(1, "DIFFINDEP"), BoolYN.class);
	public static final SystemProperty DS = new SystemProperty(new TL1Position(1, "DS"), Integer.class);
	public static final SystemProperty DST_ENABLE = new SystemProperty(new TL1Position(5, "ENABLE"), new TL1Position(0, "ENABLE"), BoolYN.class);
	public static final SystemProperty DST_START = new SystemProperty(new TL1Position(5, "START"), new TL1Position(0, "START"), String.class);
	/**
	 * The constant name differs from its keyword, which is END; DST_START and DST_ENABLE use START
	 * and ENABLE in block 5.
	 */
	public static final SystemProperty DST_STOP = new SystemProperty(new TL1Position(5, "END"), new TL1Position(0, "END"), String.class);
	public static final SystemProperty DSX1FRAMER = new SystemProperty(new TL1Position(6, "DSX1FRAMER"), new TL1Position(0, "DSX1FRAMER"), SSMFramer.class);
	/**
	 * The class literal is fully qualified, so the type comes from com.belreNex.mlenum rather than
	 * the imported com.talnoTec.mlenum.DSX1TYPE.
	 */
	public static final SystemProperty DSX1TYPE = new SystemProperty(new TL1Position(6, "DSX1TYPE"), new TL1Position(0, "DSX1TYPE"), com.belreNex.mlenum.DSX1TYPE.class);
	public static final SystemProperty DUALSDU = new SystemProperty(new TL1Position(1, "DUALSDU"), BoolYN.class);
	public static final SystemProperty ENABLE = new SystemProperty(new TL1Position(6, "ENABLE"), new TL1Position(0, "ENABLE"), BoolYN.class);
	public static final SystemProperty ERATES = new SystemProperty(new TL1Position(1, "ERATES"), Erates.class);
	public static final SystemProperty ETHDENSITY = new SystemProperty(new TL1Position(1, "ETHDENSITY"), Integer.class);
	public static final SystemProperty ETHOAM = new SystemProperty(new TL1Position(6, "ETHOAM"), new TL1Position(0, "ETHOAM"), EthOAM.class);
	public static final SystemProperty EXTCONT = new SystemProperty( new TL1Position(6, "EXTCONT"), new TL1Position(0, "EXTCONT"), BoolYN.class);
	/**
	 * Response index 0 of block 0 is also the response position of Aid, DATE, SEQUNUM and VENDOR,
	 * with different types.
	 */
	public static final SystemProperty FEAT = new SystemProperty(new TL1Position(0, 0), String.class);
	public static final SystemProperty GATEWAYADDR = new SystemProperty(new TL1Position(6, "GATEWAYADDR"), new TL1Position(0, "GATEWAYADDR"), String.class);
	/**
	 * Keyword OFFSET in command block 5 and response block 0, typed GMTOffset.
	 */
	public static final SystemProperty GMT_OFFSET = new SystemProperty(new TL1Position(5, "OFFSET"), new TL1Position(0, "OFFSET"), GMTOffset.class);
	public static final SystemProperty HRATES = new SystemProperty( new TL1Position(6, "HRATES"), new TL1Position(0, "HRATES"), BoolYN.class);
	public static final SystemProperty HSLDENSITY = new SystemProperty(new TL1Position(1, "HSLDENSITY") , Integer.class);
	public static final SystemProperty INFORMINTERVAL = new SystemProperty(new TL1Position(6, "INFORMINTERVAL"), new TL1Position(0, "INFORMINTERVAL"), Integer.class);
	public static final SystemProperty IPADDR = new SystemProperty(new TL1Position(6, "IPADDR"), new TL1Position(0, "IPADDR"),String.class);
	public static final SystemProperty IPFORWARDING = new SystemProperty(new TL1Position(6, "IPFORWARDING"), new TL1Position(0, "IPFORWARDING"), BoolYN.class);
	public static final SystemProperty LASTCOMPLETE = new SystemProperty(new TL1Position(0, "LASTCOMPLETE"), String.class);
	/**
	 * The constant name differs from its keyword, which is LASTSYNCED.
	 */
	public static final SystemProperty LASTSYNC = new SystemProperty(new TL1Position(0, "LASTSYNCED"), String.class);
	public static final SystemProperty LBDATE = new SystemProperty(new TL1Position(0, "LBDATE"), String.class);
	public static final SystemProperty LBTIME = new SystemProperty(new TL1Position(0, "LBTIME"), String.class);
	/**
	 * Parsed as Long rather than Integer.
	 */
	public static final SystemProperty LEASETIME = new SystemProperty(new TL1Position(0, "LEASETIME"), Long.class);
	/**
	 * Command only, at index 0 of block 5, with null response and the quoted flag; MAV_VER has the
	 * same positions, type and flag.
	 */
	public static final SystemProperty LICENSE = new SystemProperty(new TL1Position(5, 0), null, String.class, true);
	public static final SystemProperty MACADDRESS = new SystemProperty(new TL1Position(6, "MACADDRESS"), new TL1Position(0, "MACADDRESS"), String.class);
	public static final SystemProperty MAV_VER = new SystemProperty(new TL1Position(5, 0),null,String.class, true);
	public static final SystemProperty MAXMLPDENSITY = new SystemProperty(new TL1Position(1, "MAXMLPDENSITY"), Integer.class);
	public static final SystemProperty MGMTCOS = new SystemProperty(new TL1Position(6, "MGMTCOS"), new TL1Position(0, "MGMTCOS"), Integer.class);
	/**
	 * VENDOR, MODEL, NETYPE and REV are response-only fields at indexes 0, 1, 2 and 3 of block 0.
	 */
	public static final SystemProperty MODEL = new SystemProperty(new TL1Position(0,1), NEModel.class);
	public static final SystemProperty MODEM = new SystemProperty(new TL1Position(6, "MODEM"), new TL1Position(0, "MODEM"), BoolYN.class);
	public static final SystemProperty MODEMROLE = new SystemProperty(new TL1Position(6, "MODEMROLE"), new TL1Position(0, "MODEMROLE"), ModemRoleType.class);
	public static final SystemProperty NETYPE = new SystemProperty(new TL1Position(0,2), String.class);
	public static final SystemProperty NODECONFIG = new SystemProperty(new TL1Position(6, "NODECONFIG"), new TL1Position(0, "NODECONFIG"), NodeConfig.class);
	/**
	 * Command only, at index 0 of block 5, with null response.
	 */
	public static final SystemProperty PHASE = new SystemProperty(new TL1Position(5, 0), null, BootPhase.class);
	public static final SystemProperty POLLING = new SystemProperty(new TL1Position(5, "POLLING"), new TL1Position(0, "POLLING"), Integer.class);
	public static final SystemProperty PRESET = new SystemProperty( new TL1Position(0, "PRESET"), BoolYN.class);
	public static final SystemProperty PWECOS = new SystemProperty(new TL1Position(6, "PWECOS"), new TL1Position(0, "PWECOS"), Integer.class);
	public static final SystemProperty PWEOWNAMAC = new SystemProperty(new TL1Position(0, "PWEOWNAMAC"), String.class);
	public static final SystemProperty PWEOWNIP = new SystemProperty(new TL1Position(6, "PWEOWNIP"), new TL1Position(0, "PWEOWNIP"), String.class);
	public static final SystemProperty PWEPROTOCOL = new SystemProperty(new TL1Position(6, "PWEPROTOCOL"), new TL1Position(0, "PWEPROTOCOL"), PweProtocol.class);
	public static final SystemProperty PWERETIMING = new SystemProperty(new TL1Position(6, "PWERETIMING"), new TL1Position(0, "PWERETIMING"), PweRetiming.class);
	public static final SystemProperty PWETOS = new SystemProperty(new TL1Position(6, "PWETOS"), new TL1Position(0, "PWETOS"), Integer.class);
	public static final SystemProperty PWEUDPSA = new SystemProperty(new TL1Position(6, "PWEUDPSA"), new TL1Position(0, "PWEUDPSA"), Integer.class);
	/**
	 * The constant name differs from its keyword, MEMUSE; the command position, index 0 of block
	 * 1, is shared with CPUUSE.
	 */
	public static final SystemProperty RAM_MEMUSE = new SystemProperty(new TL1Position(1, 0), new TL1Position(1, "MEMUSE"), Long.class);
	public static final SystemProperty REV = new SystemProperty(new TL1Position(0,3), String.class);
	public static final SystemProperty SDUDENSITY = new SystemProperty(new TL1Position(1, "SDUDENSITY"), Integer.class);
	public static final SystemProperty SEALCURR = new SystemProperty(new TL1Position(6, "SEALCURR"), new TL1Position(0, "SEALCURR"), BoolYN.class);
	/**
	 * Response-only Long at index 0 of block 0.
	 */
	public static final SystemProperty SEQUNUM = new SystemProperty(new TL1Position(0, 0), Long.class);
	public static final SystemProperty SERVER = new SystemProperty(new TL1Position(5, "SERVER"), new TL1Position(0, "SERVER"), String.class);
	public static final SystemProperty SFPDENSITY = new SystemProperty(new TL1Position(1, "SFPDENSITY"), Integer.class);
	public static final SystemProperty SHARED = new SystemProperty( new TL1Position(6, "SHARED"), new TL1Position(0, "SHARED"), BoolYN.class);
	/**
	 * Command only, at index 0 of block 5, with null response and no quoted flag.
	 */
	public static final SystemProperty SID = new SystemProperty(new TL1Position(5, 0), null, String.class);
	public static final SystemProperty SSM = new SystemProperty(new TL1Position(6, "SSM"), new TL1Position(0, "SSM"), BoolYN.class);
	public static final SystemProperty STANDARD = new SystemProperty(new TL1Position(6, "STANDARD"), new TL1Position(0, "STANDARD"), Standard.class);
	/**
	 * STATE and STATUS are response-only block-0 keywords, typed DhcpState and SNTPStatus.
	 */
	public static final SystemProperty STATE = new SystemProperty(new TL1Position(0, "STATE"), DhcpState.class);
	public static final SystemProperty STATUS = new SystemProperty(new TL1Position(0, "STATUS"), SNTPStatus.class);
	public static final SystemProperty SUBNETMASK = new SystemProperty(new TL1Position(6, "SUBNETMASK"), new TL1Position(0, "SUBNETMASK"), String.class);
	public static final SystemProperty SWKEYPROTFEAT = new SystemProperty(new TL1Position(1, "SWKEYPROTFEAT"), String.class);
	/**
	 * Index 1 counterpart of DATE in both command block 5 and response block 0.
	 */
	public static final SystemProperty TIME = new SystemProperty(new TL1Position(5, 1), new TL1Position(0, 1), String.class);
	/**
	 * The constant name differs from its keyword, which is NOSYNCTMO, in both command block 5 and
	 * response block 0.
	 */
	public static final SystemProperty TIMEOUT = new SystemProperty(new TL1Position(5, "NOSYNCTMO"), new TL1Position(0, "NOSYNCTMO"), Integer.class);
	/**
	 * The only constant read from block 2 of a response, at index 0.
	 */
	public static final SystemProperty TIME_STAMP = new SystemProperty(new TL1Position(2, 0), String.class);
	public static final SystemProperty TOTALRATE = new SystemProperty( new TL1Position(6, "TOTALRATE"), new TL1Position(0, "TOTALRATE"), TotalRateType.class);
	public static final SystemProperty VENDOR = new SystemProperty(new TL1Position(0,0), String.class);
	/**
	 * Keyword WAITING in command block 5 and response block 0, parsed as Integer.
	 */
	public static final SystemProperty WAITING = new SystemProperty(new TL1Position(5, "WAITING"), new TL1Position(0, "WAITING"), Integer.class);
}
