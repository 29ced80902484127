/*
 * Declares the fixed set of TL1 fields used by setup copy, backup and retrieve commands, each as a
 * constant that pairs a command-side position, a response-side position and the Java type the
 * value is read as. A property with both positions can be written into a command and parsed back
 * from the reply. One with only a response position is parsed from replies only. A null command
 * position or a null response position limits the property to the other side. Every value goes
 * through the Property superclass, which keeps these positions and types.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CraftRate;
import com.dalmetro.mlenum.VlanMode;
import com.talnoTec.formatter.Property;
import com.talnoTec.mlenum.ASCIISetupError;
import com.talnoTec.mlenum.ASCIISetupForm;
import com.talnoTec.mlenum.CalibLevel;
import com.talnoTec.mlenum.CardType;
import com.talnoTec.mlenum.NodeConfig;
import com.talnoTec.mlenum.ProgStatus;
import com.talnoTec.mlenum.Protocol;
import com.talnoTec.mlenum.RevType;
import com.talnoTec.mlenum.SetupCopyOperation;
import com.talnoTec.mlenum.Site;

/**
 * Every constructor is private, so the constants declared here are the only instances of this
 * class.
 */
public class SetupBackupProperty extends Property {

	/**
	 * Uses the same keyword on both sides, so the copy operation written into a command can be
	 * read back from the reply as a SetupCopyOperation.
	 */
	public static final SetupBackupProperty OPERATION = new SetupBackupProperty(
			new TL1Position(6, "OPERATION"), new TL1Position(
					0, "OPERATION"), SetupCopyOperation.class);

	/**
	 * The quote flag is true here and on every other String property that is sent, meaning host
	 * addresses, paths and credentials. This keyword is separate from IPADDR further down, which
	 * is read only from the retrieve reply under a different first position argument.
	 */
	public static final SetupBackupProperty HOST_IPADDR = new SetupBackupProperty(
			new TL1Position(6, "IPADDR"), new TL1Position(
					0, "IPADDR"), String.class, true);

	public static final SetupBackupProperty HOSTPATH = new SetupBackupProperty(
			new TL1Position(6, "HOSTPATH"), new TL1Position(
					0, "HOSTPATH"), String.class, true);

	/**
	 * The response position is null, so this property and the UID and PID properties below are
	 * only ever written into a command.
	 */
	public static final SetupBackupProperty PROTOCOL = new SetupBackupProperty(
			new TL1Position(6, "PROTOCOL"), null, Protocol.class);

	public static final SetupBackupProperty UID_FTP = new SetupBackupProperty(
			new TL1Position(6, "UID"), null, String.class, true);

	public static final SetupBackupProperty PID_FTP = new SetupBackupProperty(
			new TL1Position(6, "PID"), null, String.class, true);

	/**
	 * Progress, copy status, date and time are read only from replies and are all keyed by name
	 * under first argument 0.
	 */
	public static final SetupBackupProperty PROGRESS = new SetupBackupProperty(
			new TL1Position(0, "PROGRESS"), String.class);

	/**
	 * REPT_STATUS in the Reports section uses the identical position and type, so both read the
	 * same COPYSTAT field.
	 */
	public static final SetupBackupProperty COPYSTAT = new SetupBackupProperty(
			new TL1Position(0, "COPYSTAT"), ProgStatus.class);

	public static final SetupBackupProperty COPYDATE = new SetupBackupProperty(
			new TL1Position(0, "COPYDATE"), String.class);
	public static final SetupBackupProperty COPYTIME = new SetupBackupProperty(
			new TL1Position(0, "COPYTIME"), String.class);

	/**
	 * This is addressed by index 0 rather than by keyword, so it takes the first positional value
	 * under first argument 1.
	 */
	public static final SetupBackupProperty FAILURE_DESC = new SetupBackupProperty(
			new TL1Position(1, 0), String.class);

	/******************************************************************************
	 * Retrive Setup Properties
	 ******************************************************************************/
	public static final SetupBackupProperty SETUPFORM = new SetupBackupProperty(
			new TL1Position(6, "SETUPFORM"), new TL1Position(
					0, "SETUPFORM"), ASCIISetupForm.class);

	/**
	 * This reads the first positional value under first argument 0, where the other retrieve
	 * properties use named keywords under first argument 1.
	 */
	public static final SetupBackupProperty REV_TYPE = new SetupBackupProperty(
			new TL1Position(0, 0), RevType.class);

	public static final SetupBackupProperty TID = new SetupBackupProperty(
			new TL1Position(1, "TID"), String.class);

	public static final SetupBackupProperty NODECONFIG = new SetupBackupProperty(
			new TL1Position(1, "NODECONFIG"),
			NodeConfig.class);

	public static final SetupBackupProperty IPADDR = new SetupBackupProperty(
			new TL1Position(1, "IPADDR"), String.class);

	public static final SetupBackupProperty CRAFT = new SetupBackupProperty(
			new TL1Position(1, "CRAFT"), BoolYN.class);

	public static final SetupBackupProperty CRAFTRATE = new SetupBackupProperty(
			new TL1Position(1, "CRAFTRATE"),
			CraftRate.class);

	public static final SetupBackupProperty CTC = new SetupBackupProperty(
			new TL1Position(1, "CTC"), BoolYN.class);

	public static final SetupBackupProperty HSLCALIB = new SetupBackupProperty(
			new TL1Position(1, "HSLCALIB"),
			CalibLevel.class);

	public static final SetupBackupProperty VLANMODE = new SetupBackupProperty(
			new TL1Position(1, "VLANMODE"),
			VlanMode.class);

	/**
	 * SDUCTYPE, MLUCTYPE and ML50CTYPE all parse as CardType but read the SDU, MLU and CTYPE
	 * keywords respectively.
	 */
	public static final SetupBackupProperty SDUCTYPE = new SetupBackupProperty(
			new TL1Position(1, "SDU"), CardType.class);

	public static final SetupBackupProperty MLUCTYPE = new SetupBackupProperty(
			new TL1Position(1, "MLU"), CardType.class);

	public static final SetupBackupProperty ML50CTYPE = new SetupBackupProperty(
			new TL1Position(1, "CTYPE"), CardType.class);

	public static final SetupBackupProperty LCTIME = new SetupBackupProperty(
			new TL1Position(1, "LCTIME"), String.class);

	public static final SetupBackupProperty LCDATE = new SetupBackupProperty(
			new TL1Position(1, "LCDATE"), String.class);

	/**
	 * The constant is named SWREV but reads the SWISSUE keyword.
	 */
	public static final SetupBackupProperty SWREV = new SetupBackupProperty(
			new TL1Position(1, "SWISSUE"), String.class);

	public static final SetupBackupProperty CHSCTYPE = new SetupBackupProperty(
			new TL1Position(1, "CHS"), CardType.class);

	/**
	 * Shares CHSCTYPE's position but parses as a plain String, giving the raw CHS text when it may
	 * not map onto CardType.
	 */
	public static final SetupBackupProperty CHSCTYPE_STR = new SetupBackupProperty(
			new TL1Position(1, "CHS"), String.class);

	public static final SetupBackupProperty PRESET = new SetupBackupProperty(
			new TL1Position(1, "PRESET"), BoolYN.class);

	public static final SetupBackupProperty HSL = new SetupBackupProperty(
			new TL1Position(1, "HSL"), Site.class);

	/**
	 * The command position is null, so this property is only read from a reply under first
	 * argument 1, unlike SETUPFORM above, which is both sent and read under first argument 0.
	 */
	public static final SetupBackupProperty RLS_SETUPFORM = new SetupBackupProperty(
			null, new TL1Position(1, "SETUPFORM"),
			ASCIISetupForm.class);

	public static final SetupBackupProperty RLS_ASCIIMODIFIED = new SetupBackupProperty(
			null, new TL1Position(1, "ASCIIMODIFIED"),
			BoolYN.class);

	/******************************************************************************
	 * Reports
	 ******************************************************************************/
	public static final SetupBackupProperty REPT_STATUS = new SetupBackupProperty(
			new TL1Position(0, "COPYSTAT"), ProgStatus.class);

	/******************************************************************************
	 * SDU setup commands Properties
	 ******************************************************************************/
	public static final SetupBackupProperty HOSTPATHSDU1 = new SetupBackupProperty(
			new TL1Position(6, "HOSTPATHSDU1"), new TL1Position(
					0, "HOSTPATHSDU1"), String.class, true);

	/**
	 * The two SDU host paths are quoted when sent and read back under the same keywords, in the
	 * same way as HOSTPATH.
	 */
	public static final SetupBackupProperty HOSTPATHSDU2 = new SetupBackupProperty(
			new TL1Position(6, "HOSTPATHSDU2"), new TL1Position(
					0, "HOSTPATHSDU2"), String.class, true);

	public static final SetupBackupProperty DSETUP = new SetupBackupProperty(
			new TL1Position(0, "DSETUP"), String.class);

	/**
	 * The value parses as ASCIISetupError and is exchanged under the same keyword in both
	 * directions.
	 */
	public static final SetupBackupProperty STOPONERR = new SetupBackupProperty(
			new TL1Position(6, "STOPONERR"), new TL1Position(
					0, "STOPONERR"), ASCIISetupError.class);
	
	public static final SetupBackupProperty FACTORY = new SetupBackupProperty(
			new TL1Position(6, "FACTORY"), new TL1Position(
					0, "FACTORY"), BoolYN.class);


	/**
	 * Reads the STATUS keyword as ProgStatus, which is the same type as COPYSTAT but a different
	 * field.
	 */
	public static final SetupBackupProperty ASTATUS = new SetupBackupProperty(
			new TL1Position(0, "STATUS"), ProgStatus.class);
	public static final SetupBackupProperty ALASTATTEMPT = new SetupBackupProperty(
			new TL1Position(0, "LASTATTEMPT"), String.class);

	/**
	 * load directly from TL1 command w/o affecting the object
	 * 
	 * @param sendId
	 * @param rcvId
	 * @param type
	 * @param wrapWithQuotes
	 */
	private SetupBackupProperty(TL1Position sendId, TL1Position rcvId,
			Class<?> type, boolean wrapWithQuotes) {
		// Forwards the quote flag. Only the String properties that are sent call this form.
		super(sendId, rcvId, type, wrapWithQuotes);
	}

	private SetupBackupProperty(TL1Position sendId, TL1Position rcvId,
			Class<?> type) {
		// Used for properties that need no quoting, and either position may be null.
		super(sendId, rcvId, type);
	}

	private SetupBackupProperty(TL1Position rcvId, Class<?> type) {
		// Takes only a response position, for properties that are never written into a command.
		super(rcvId, type);
	}
}
