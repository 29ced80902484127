/*
 * Declares the SetupBackupProperty constants, each pairing a command and/or response TL1Position
 * with the type of its value and handing both to Property, while private constructors keep these
 * fields the only instances. Every command position starts at 6, and response positions start at 0
 * or 1 depending on the group. PROTOCOL, UID_FTP and PID_FTP have a null response position,
 * RLS_SETUPFORM and RLS_ASCIIMODIFIED a null command position, and the other one-sided constants
 * use the response-only constructor.
 */
package com.belreNex.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CraftRate;
import com.dalmetro.mlenum.VlanMode;
import com.belreNex.formatter.Property;
import com.belreNex.mlenum.ASCIISetupError;
import com.belreNex.mlenum.ASCIISetupForm;
import com.belreNex.mlenum.CalibLevel;
import com.belreNex.mlenum.CardType;
import com.belreNex.mlenum.NodeConfig;
import com.belreNex.mlenum.ProgStatus;
import com.belreNex.mlenum.Protocol;
import com.belreNex.mlenum.RevType;
import com.belreNex.mlenum.SetupCopyOperation;
import com.belreNex.mlenum.Site;

public class SetupBackupProperty extends Property {

	// todo: verify the absence of quotes
	public static final SetupBackupProperty OPERATION = new SetupBackupProperty(new TL1Position(6, "OPERATION"), new TL1Position(0, "OPERATION"),
			SetupCopyOperation.class);

	/**
	 * HOST_IPADDR and IPADDR share the IPADDR keyword, but HOST_IPADDR has a command side and
	 * reads its response under 0, while IPADDR is read only, under 1.
	 */
	public static final SetupBackupProperty HOST_IPADDR = new SetupBackupProperty(new TL1Position(6, "IPADDR"), new TL1Position(0, "IPADDR"), String.class);

	/**
	 * HOSTPATH is quoted, whereas OPERATION and HOST_IPADDR go through the constructor without a
	 * quoted flag.
	 */
	public static final SetupBackupProperty HOSTPATH = new SetupBackupProperty(new TL1Position(6, "HOSTPATH"), new TL1Position(0, "HOSTPATH"), String.class, true);

	public static final SetupBackupProperty PROTOCOL = new SetupBackupProperty(new TL1Position(6, "PROTOCOL"), null, Protocol.class);

	public static final SetupBackupProperty UID_FTP = new SetupBackupProperty(new TL1Position(6, "UID"), null, String.class, true);

	public static final SetupBackupProperty PID_FTP = new SetupBackupProperty(new TL1Position(6, "PID"), null, String.class, true);

	/**
	 * The copy-progress fields read their keywords under 0, whereas the matching SWUpgradeProperty
	 * constants read them under 1.
	 */
	public static final SetupBackupProperty PROGRESS = new SetupBackupProperty(new TL1Position(0, "PROGRESS"), String.class);

	/**
	 * REPT_STATUS below repeats COPYSTAT's position (0, "COPYSTAT") and type ProgStatus, but the
	 * two are separate instances.
	 */
	public static final SetupBackupProperty COPYSTAT = new SetupBackupProperty(new TL1Position(0, "COPYSTAT"), ProgStatus.class);

	public static final SetupBackupProperty COPYDATE = new SetupBackupProperty(new TL1Position(0, "COPYDATE"), String.class);

	public static final SetupBackupProperty COPYTIME = new SetupBackupProperty(new TL1Position(0, "COPYTIME"), String.class);

	/**
	 * FAILURE_DESC is read by index (1, 0) rather than by keyword, unlike the copy-status fields
	 * above it.
	 */
	public static final SetupBackupProperty FAILURE_DESC = new SetupBackupProperty(new TL1Position(1, 0), String.class);
	
	// trans on of COPY-ASCII command
	public static final SetupBackupProperty SETUPFORM = new SetupBackupProperty(new TL1Position(6, "SETUPFORM"), new TL1Position(0, "SETUPFORM"), ASCIISetupForm.class);
	
	/**
	 * REV_TYPE is read by index (0, 0), while the setup fields that follow are keyed by name under
	 * 1.
	 */
	public static final SetupBackupProperty REV_TYPE = new SetupBackupProperty( new TL1Position(0, 0), RevType.class);
	
	public static final SetupBackupProperty TID = new SetupBackupProperty(new TL1Position(1, "TID"), String.class);

	public static final SetupBackupProperty NODECONFIG = new SetupBackupProperty( new TL1Position(1, "NODECONFIG"), NodeConfig.class);
	
	public static final SetupBackupProperty IPADDR = new SetupBackupProperty(new TL1Position(1, "IPADDR"), String.class);

	public static final SetupBackupProperty CRAFT = new SetupBackupProperty(new TL1Position(1, "CRAFT"), BoolYN.class);

	public static final SetupBackupProperty CRAFTRATE = new SetupBackupProperty(new TL1Position(1, "CRAFTRATE"), CraftRate.class);

	public static final SetupBackupProperty CTC = new SetupBackupProperty(new TL1Position(1, "CTC"), BoolYN.class);
	
	public static final SetupBackupProperty HSLCALIB = new SetupBackupProperty(new TL1Position(1, "HSLCALIB"), CalibLevel.class);

	// ML50
	public static final SetupBackupProperty VLANMODE = new SetupBackupProperty(new TL1Position(1, "VLANMODE"), VlanMode.class);

	/**
	 * SDUCTYPE, MLUCTYPE and ML50CTYPE all map to CardType, each under a different keyword.
	 */
	public static final SetupBackupProperty SDUCTYPE = new SetupBackupProperty(new TL1Position(1, "SDU"), CardType.class);

	public static final SetupBackupProperty MLUCTYPE = new SetupBackupProperty(new TL1Position(1, "MLU"), CardType.class);
	
	public static final SetupBackupProperty ML50CTYPE = new SetupBackupProperty(new TL1Position(1, "CTYPE"), CardType.class);

	// AMP-R
	public static final SetupBackupProperty LCTIME = new SetupBackupProperty(new TL1Position(1, "LCTIME"), String.class);
	public static final SetupBackupProperty LCDATE = new SetupBackupProperty(new TL1Position(1, "LCDATE"), String.class);
	/**
	 * SWREV reads the SWISSUE keyword, so the field name and the keyword differ.
	 */
	public static final SetupBackupProperty SWREV = new SetupBackupProperty(new TL1Position(1, "SWISSUE"), String.class);
	/**
	 * CHSCTYPE and CHSCTYPE_STR read the same keyword at the same position and differ only in
	 * type, CardType versus String.
	 */
	public static final SetupBackupProperty CHSCTYPE = new SetupBackupProperty(new TL1Position(1, "CHS"), CardType.class);
	
	public static final SetupBackupProperty CHSCTYPE_STR = new SetupBackupProperty(new TL1Position(1, "CHS"), String.class);

	public static final SetupBackupProperty PRESET = new SetupBackupProperty(new TL1Position(1, "PRESET"), BoolYN.class);

	public static final SetupBackupProperty HSL = new SetupBackupProperty(new TL1Position(1, "HSL"), Site.class);

	/**
	 * RLS_SETUPFORM reads the SETUPFORM keyword under 1 with no command position, while SETUPFORM
	 * has both sides and reads under 0.
	 */
	public static final SetupBackupProperty RLS_SETUPFORM = new SetupBackupProperty(null, new TL1Position(1, "SETUPFORM"), ASCIISetupForm.class);

	public static final SetupBackupProperty RLS_ASCIIMODIFIED = new SetupBackupProperty(null, new TL1Position(1, "ASCIIMODIFIED"), BoolYN.class);

	// REPT
	public static final SetupBackupProperty REPT_STATUS = new SetupBackupProperty(new TL1Position(0, "COPYSTAT"), ProgStatus.class);

	//ML100
	public static final SetupBackupProperty HOSTPATHSDU1 = new SetupBackupProperty(new TL1Position(6, "HOSTPATHSDU1"), new TL1Position(0, "HOSTPATHSDU1"), String.class, true);
	/**
	 * Like HOSTPATH, both per-SDU host paths are quoted and use the same keyword on the command
	 * and response sides.
	 */
	public static final SetupBackupProperty HOSTPATHSDU2 = new SetupBackupProperty(new TL1Position(6, "HOSTPATHSDU2"), new TL1Position(0, "HOSTPATHSDU2"), String.class, true);
	public static final SetupBackupProperty DSETUP = new SetupBackupProperty(new TL1Position(0, "DSETUP"), String.class); //only on REPT-COPY-....release
	/**
	 * STOPONERR and FACTORY carry both positions, typed ASCIISetupError and BoolYN.
	 */
	public static final SetupBackupProperty STOPONERR = new SetupBackupProperty(new TL1Position(6, "STOPONERR"), new TL1Position(0, "STOPONERR"), ASCIISetupError.class);
	public static final SetupBackupProperty FACTORY = new SetupBackupProperty(new TL1Position(6, "FACTORY"), new TL1Position(0, "FACTORY"), BoolYN.class);
		//LA-Report
	public static final SetupBackupProperty ASTATUS = new SetupBackupProperty(new TL1Position(0, "STATUS"), ProgStatus.class);
	/**
	 * ASTATUS and ALASTATTEMPT are response-only under 0, and ASTATUS reads the STATUS keyword as
	 * ProgStatus, the same type as COPYSTAT.
	 */
	public static final SetupBackupProperty ALASTATTEMPT = new SetupBackupProperty(new TL1Position(0, "LASTATTEMPT"), String.class);
	
	
	
	/**
	 * The flag here is named quotedParam but goes into the same argument slot that the other
	 * property classes fill with their quoted flag.
	 */
	private SetupBackupProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type, boolean quotedParam) {
		super(commandPos, responsePos, type, quotedParam);
	}

	private SetupBackupProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type) {
		super(commandPos, responsePos, type);
	}

	private SetupBackupProperty(TL1Position responsePos, Class<?> type) {
		super(responsePos, type);
	}
}
