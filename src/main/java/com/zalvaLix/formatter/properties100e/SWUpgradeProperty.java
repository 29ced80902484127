/*
 * Defines a closed set of SWUpgradeProperty constants. Each one binds a command TL1Position, a
 * response TL1Position, a value class and, for some, a quoted flag, and all of these go to the
 * Property superclass. The constructors are private, so formatters can only use these shared
 * objects and cannot build new ones. Most command positions use 6 with a keyword name. Response
 * positions use 1 with a name, or indexes under 0, 1 or 2. Where one side is marked as not
 * existing, the code passes null or TL1Position(0, 0) for that side.
 */
package com.zalvaLix.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.util.IPAddress;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.metalight.logic.SWStatus;
import com.zalvaLix.mlenum.Aid;
import com.zalvaLix.mlenum.CopyRevOperation;
import com.zalvaLix.mlenum.ProgStatus;
import com.zalvaLix.mlenum.Protocol;
import com.zalvaLix.mlenum.RevType;
import com.zalvaLix.mlenum.SWType;

/**
 * All command and response properties used in this formatter
 */
public class SWUpgradeProperty extends Property {
	/**
	 * OPERATION and SWTYPE_OPERATION are built from identical arguments, but they are still two
	 * separate objects.
	 */
	public static final SWUpgradeProperty OPERATION =
			new SWUpgradeProperty(
					new TL1Position(6, "OPERATION"),
					new TL1Position(1, "OPERATION"),
					CopyRevOperation.class);
	/**
	 * The value class is IPAddress, not String, so this differs from SystemProperty.IPADDR, which
	 * uses String for a key with the same name.
	 */
	public static final SWUpgradeProperty HOST =
			new SWUpgradeProperty(
					new TL1Position(6, "IPADDR"),
					new TL1Position(1, "IPADDR"),
					IPAddress.class);
	/**
	 * FILENAME and SWREPT_FILENAME use the same positions and both set the quoted flag to true.
	 */
	public static final SWUpgradeProperty FILENAME =
			new SWUpgradeProperty(
					new TL1Position(6, "FILENAME"),
					new TL1Position(1, "FILENAME"),
					String.class,
					true); // quoted value
	/**
	 * For its missing response side, PROTOCOL passes TL1Position(0, 0), which is the same response
	 * position that EQPT_AID reads. SWTYPE_PROTOCOL passes null for the same case.
	 */
	public static final SWUpgradeProperty PROTOCOL =
			new SWUpgradeProperty(
					new TL1Position(6,"PROTOCOL"),
					new TL1Position(0,0), // shouldn't exist
					Protocol.class);
	/**
	 * UID_FTP and PID_FTP pass a null response position through the four-argument constructor.
	 * This lets them keep the quoted flag while having only a command side.
	 */
	public static final SWUpgradeProperty UID_FTP =
			new SWUpgradeProperty(
					new TL1Position(6, "UID"),
					null, // shouldn't exist
					String.class,
					true); // quoted value
	public static final SWUpgradeProperty PID_FTP =
			new SWUpgradeProperty(
					new TL1Position(6, "PID"),
					null, // shouldn't exist
					String.class,
					true); // quoted value
	// response properties:
	public static final SWUpgradeProperty PROGRESS =
			new SWUpgradeProperty(
					new TL1Position(1,"PROGRESS"),
					String.class);
	/**
	 * COPYSTAT, SWTYPE_COPYSTAT and REPT_STATUS all use TL1Position(1, "COPYSTAT") with
	 * ProgStatus. They differ only as objects.
	 */
	public static final SWUpgradeProperty COPYSTAT =
			new SWUpgradeProperty(
					new TL1Position(1,"COPYSTAT"),
					ProgStatus.class);
	public static final SWUpgradeProperty COPYDATE =
			new SWUpgradeProperty(
					new TL1Position(1, "COPYDATE"),
					String.class);
	public static final SWUpgradeProperty COPYTIME =
			new SWUpgradeProperty(
					new TL1Position(1, "COPYTIME"),
					String.class);
	// lists:
	public static final SWUpgradeProperty SWTYPE_SWTYPE =
			new SWUpgradeProperty(
					new TL1Position(2, 0), // SWTYPE
					new TL1Position(0, 0), // shouldn't exist
					SWType.class);
	/**
	 * This uses the two-argument constructor, so no quoted flag is given. Its command side is
	 * whatever Property sets for that constructor.
	 */
	public static final SWUpgradeProperty SWTYPE_COPYSTAT =
			new SWUpgradeProperty( // Status of the copy/revert operation in progress
					new TL1Position(1, "COPYSTAT"),
					ProgStatus.class);
	public static final SWUpgradeProperty SWTYPE_OPERATION =
			new SWUpgradeProperty(
					new TL1Position(6, "OPERATION"),
					new TL1Position(1, "OPERATION"),
					CopyRevOperation.class);
	public static final SWUpgradeProperty SWTYPE_IPADDR =
			new SWUpgradeProperty(
					new TL1Position(6, "IPADDR"),
					new TL1Position(1, "IPADDR"),
					IPAddress.class);
	public static final SWUpgradeProperty SWTYPE_HOSTPATH =
			new SWUpgradeProperty(
					new TL1Position(6, "HOSTPATH"),
					new TL1Position(1, "HOSTPATH"),
					String.class,
					true); // quoted value
	public static final SWUpgradeProperty SWTYPE_PROTOCOL =
			new SWUpgradeProperty(
					new TL1Position(6,"PROTOCOL"),
					null, // shouldn't exist
					Protocol.class);
	public static final SWUpgradeProperty SWTYPE_UID_FTP =
			new SWUpgradeProperty(
					new TL1Position(6, "UID"),
					null, // shouldn't exist
					String.class,
					true); // quoted value
	public static final SWUpgradeProperty SWTYPE_PID_FTP =
			new SWUpgradeProperty(
					new TL1Position(6, "PID"),
					null, // shouldn't exist
					String.class,
					true); // quoted value

	// response properties:
	public static final SWUpgradeProperty SWTYPE_COPYDATE =
			new SWUpgradeProperty(
					new TL1Position(1, "COPYDATE"),
					String.class);
	public static final SWUpgradeProperty SWTYPE_COPYTIME =
			new SWUpgradeProperty(
					new TL1Position(1, "COPYTIME"),
					String.class);
	/**
	 * SWTYPE_DNFIELD reads response TL1Position(2, 0). SWTYPE_SWTYPE uses that same value as its
	 * command position.
	 */
	public static final SWUpgradeProperty SWTYPE_DNFIELD =
			new SWUpgradeProperty(
					new TL1Position(2, 0),
					String.class);
	public static final SWUpgradeProperty SWTYPE_PROGCOUNT =
			new SWUpgradeProperty(
					new TL1Position(1,"PROGCOUNT"),
					String.class);
	/**
	 * SWTYPE_AVAL_SWTYPE and EQPT_AID both read response position (0, 0). One parses it as SWType
	 * and the other as Aid.
	 */
	public static final SWUpgradeProperty SWTYPE_AVAL_SWTYPE =
			new SWUpgradeProperty(
					new TL1Position(0, 0),
					SWType.class);
	public static final SWUpgradeProperty SWTYPE_SWISSUE =
			new SWUpgradeProperty(
					new TL1Position(1, "SWISSUE"),
					String.class);
	public static final SWUpgradeProperty SWTYPE_MODEL =
			new SWUpgradeProperty(
					new TL1Position(1, "MODEL"),
					String.class,
					true); // quoted value

	// first line properties:
	public static final SWUpgradeProperty EQPT_AID =
			new SWUpgradeProperty(
					new TL1Position(0, 0),
					Aid.class);
	/**
	 * REV_TYPE reads index 1 on the same first line where EQPT_AID reads index 0.
	 */
	public static final SWUpgradeProperty REV_TYPE =
			new SWUpgradeProperty(
					new TL1Position(0, 1),
					RevType.class);

	// top level:
	public static final SWUpgradeProperty SWVER =
			new SWUpgradeProperty(
					new TL1Position(1,"SWVER"),
					String.class);
	public static final SWUpgradeProperty REPT_STATUS =
			new SWUpgradeProperty(
					new TL1Position(1,"COPYSTAT"),
					ProgStatus.class);
	public static final SWUpgradeProperty REPT_PROG =
			new SWUpgradeProperty(
					new TL1Position(1, 1),
					String.class);

	// SW rept:
	public static final SWUpgradeProperty SWREPT_FILENAME =
			new SWUpgradeProperty(
					new TL1Position(6, "FILENAME"),
					new TL1Position(1, "FILENAME"),
					String.class,
					true); // quoted value
	/**
	 * SWREPT_PROGCOUNT declares Integer, while SWTYPE_PROGCOUNT declares String for the same
	 * PROGCOUNT key, so the two give values of different classes.
	 */
	public static final SWUpgradeProperty SWREPT_PROGCOUNT =
			new SWUpgradeProperty(
					new TL1Position(1,"PROGCOUNT"),
					Integer.class);
	public static final SWUpgradeProperty SWREPT_SWSTATE =
			new SWUpgradeProperty(
					new TL1Position(1,"SWSTATE"),
					SWStatus.class);

	public static final SWUpgradeProperty SWREPT_NEWSWVER =
			new SWUpgradeProperty(
					new TL1Position(1, "NEWSWVER"),
					String.class);

	/**
	 * Both positions are given with no quoted flag, so this goes through the three-argument
	 * constructor.
	 */
	public static final SWUpgradeProperty SWREPT_MLPS_AID_LIST =
			new SWUpgradeProperty(
					new TL1Position(2, 0),
					new TL1Position(0, 0),
					String.class);

	// prevent instantiation by user
	private SWUpgradeProperty(TL1Position commandPos, TL1Position responsePos, Class type, boolean quoted) {
		// Passes all four values to Property unchanged.
		super(commandPos, responsePos, type, quoted);
	}

	/**
	 * Passes null explicitly as the command position. Properties built here are response-only but
	 * can still be quoted.
	 */
	private SWUpgradeProperty(TL1Position responsePos, Class type, boolean quoted) {
		super(null, responsePos, type, quoted);
	}

	/**
	 * Forwards to the three-argument Property constructor, so no quoted flag is set.
	 */
	private SWUpgradeProperty(TL1Position commandPos, TL1Position responsePos, Class type) {
		super(commandPos, responsePos, type);
	}

	/**
	 * Response-only form with no quoted flag. Property decides what the command side becomes.
	 */
	private SWUpgradeProperty(TL1Position responsePos, Class type) {
		super(responsePos, type);
	}
}
