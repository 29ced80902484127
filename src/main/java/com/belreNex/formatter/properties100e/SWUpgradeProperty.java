package com.belreNex.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.util.IPAddress;
import com.belreNex.formatter.Property;
import com.belreNex.metalight.logic.SWStatus;
import com.belreNex.mlenum.CopyRevOperation;
import com.belreNex.mlenum.ProgStatus;
import com.belreNex.mlenum.Protocol;
import com.belreNex.mlenum.RevType;
import com.belreNex.mlenum.SWType;

/**
 * SW upgrade/Copy properties - those are properties upgrading the device SW
 */
public class SWUpgradeProperty extends Property {

	/**
	 * Full form: command position, response position, value type and response quoting.
	 */
	private SWUpgradeProperty(TL1Position whenCommand, TL1Position whenResponse,
			Class<?> clazz, boolean whenResponseHasQuotes) {
		super(whenCommand, whenResponse, clazz, whenResponseHasQuotes);
	}

	/**
	 * Response-only form with explicit quoting. It passes a null command position to the
	 * four-argument superclass constructor.
	 */
	private SWUpgradeProperty(TL1Position whenResponse, Class<?> clazz, boolean whenResponseHasQuotes) {
		super(null, whenResponse, clazz, whenResponseHasQuotes);
	}

	/**
	 * Both positions are given, and the response value is taken without quotes.
	 */
	private SWUpgradeProperty(TL1Position whenCommand, TL1Position whenResponse,
			Class<?> clazz) {
		super(whenCommand, whenResponse, clazz);
	}
	
	/**
	 * Response-only form without quoting, delegated to the two-argument superclass constructor.
	 */
	private SWUpgradeProperty(TL1Position whenResponse, Class<?> clazz) {
		super(whenResponse, clazz);

	}

	/**
	 * type of action to perform on the file
	 */
	public static final SWUpgradeProperty OPERATION = new SWUpgradeProperty(
			new TL1Position(6, "OPERATION"), // when copy and the RTRV & SET command
			new TL1Position(1, "OPERATION"), // when response copy  & SET command
			CopyRevOperation.class);

	/**
	 * the external FTP server host name/address or the Local Host (0.0.0.0)
	 */
	public static final SWUpgradeProperty HOST = new SWUpgradeProperty(
			new TL1Position(6, "IPADDR"), // when copy and the RTRV & SET command
			new TL1Position(1, "IPADDR"), // when response copy  & SET command
			IPAddress.class);

	/**
	 * the file name on the external server with directory
	 */
	public static final SWUpgradeProperty FILENAME = new SWUpgradeProperty(
			new TL1Position(6, "FILENAME"), // when copy and the RTRV & SET command
			new TL1Position(1, "FILENAME"), // when response copy  & SET command
			String.class, true);

	/**
	 * The file protocol
	 */
	public static final SWUpgradeProperty PROTOCOL = new SWUpgradeProperty(
			new TL1Position(6, "PROTOCOL"), // when copy & the RTRV & set command
			new TL1Position(0, 0), // when response RTRV & set command
			Protocol.class);

	/**
	 * the user Name in FTP server
	 */
	public static final SWUpgradeProperty UID_FTP = new SWUpgradeProperty(
			// when copy and the RTRV & SET command
			new TL1Position(6, "UID"),
			null, // when response copy  & SET command
			String.class, true);

	/**
	 * Password of the FTP server
	 */
	public static final SWUpgradeProperty PID_FTP = new SWUpgradeProperty(
			// when copy and the RTRV & SET command
			new TL1Position(6, "PID"),
			null, // when response copy  & SET command
			String.class, true);

	/**
	 * Progress Report in % for Upgrade Process
	 */
	public static final SWUpgradeProperty PROGRESS = new SWUpgradeProperty(new TL1Position(1,
			"PROGRESS"), // when response for copy
			String.class);

	/**
	 * Copy operation status: running/done/error
	 */
	public static final SWUpgradeProperty COPYSTAT = new SWUpgradeProperty(new TL1Position(1,
			"COPYSTAT"), // when response for copy
			ProgStatus.class);

	/**
	 * Date of last copy operation
	 */
	public static final SWUpgradeProperty COPYDATE = new SWUpgradeProperty(new TL1Position(1,
			"COPYDATE"), // when response for SET command & RTRV command
			String.class);

	/**
	 * Time of last copy operation
	 */
	public static final SWUpgradeProperty COPYTIME = new SWUpgradeProperty(new TL1Position(1,
			"COPYTIME"), // when response SET command & RTRV command
			String.class);

	/**
	 * The "SWTYPE" code block in SWUPDATE command
	 */
	public static final SWUpgradeProperty SWTYPE_SWTYPE = new SWUpgradeProperty(
			new TL1Position(2, 0), // when ED-SW-UPDATE & RTRV-SW-UPDATE command
			new TL1Position(0, 0), // when AUTONOMOUS ACT-SW-UPDATE 
			SWType.class);
	
	/**
	 * Copy operation status: running/done/error when the the RTRV & SET command
	 */	
	public static final SWUpgradeProperty SWTYPE_COPYSTAT = new SWUpgradeProperty(
			new TL1Position(1, "COPYSTAT"), // when response
			ProgStatus.class);
	
	/**
	 * The "OPERATION" in the SWTYPE code block -3rd section
	 */
	public static final SWUpgradeProperty SWTYPE_OPERATION = new SWUpgradeProperty(
			new TL1Position(6, "OPERATION"), // when copy and the RTRV & SET command
			new TL1Position(1, "OPERATION"), // when response copy without IP address
			CopyRevOperation.class);
	
	/**
	 * the external FTP server host name/address or the Local Host (0.0.0.0) 3rd section in
	 * SWTYPE
	 */
	public static final SWUpgradeProperty SWTYPE_IPADDR = new SWUpgradeProperty(
			new TL1Position(6, "IPADDR"), // when copy
			new TL1Position(1, "IPADDR"), // when response
			IPAddress.class);
	/**
	 * the full path file name on the host - it may include the IPadr.
	 */
	public static final SWUpgradeProperty SWTYPE_HOSTPATH = new SWUpgradeProperty(
			new TL1Position(6, "HOSTPATH"), // when copy
			new TL1Position(1, "HOSTPATH"), // when response
			String.class, true);
	/**
	 * The file protocol in SW-UPDATE 3rd section
	 */
	public static final SWUpgradeProperty SWTYPE_PROTOCOL = new SWUpgradeProperty(
			new TL1Position(6, "PROTOCOL"), // when copy
			null, Protocol.class);
	/**
	 * the user Name in FTP server
	 */
	public static final SWUpgradeProperty SWTYPE_UID_FTP = new SWUpgradeProperty(
			new TL1Position(6, "UID"), // when copy
			null, // when response
			String.class, true);
	/**
	 * Password of the FTP server
	 */
	public static final SWUpgradeProperty SWTYPE_PID_FTP = new SWUpgradeProperty(
			new TL1Position(6, "PID"), // when copy
			null, // when response
			String.class, true);
	/**
	 * Date of last copy operation
	 */
	public static final SWUpgradeProperty SWTYPE_COPYDATE = new SWUpgradeProperty(new TL1Position(1,
			"COPYDATE"), // RTRV-SW-UPDATE resp
			String.class);
	/**
	 * Time of last copy operation
	 */
	public static final SWUpgradeProperty SWTYPE_COPYTIME = new SWUpgradeProperty(new TL1Position(1,
			"COPYTIME"), // RTRV-SW-UPDATE resp
			String.class);

	/**
	 * String containing IP address , filename of the SW update & the blank line
	 */
	public static final SWUpgradeProperty SWTYPE_DNFIELD = new SWUpgradeProperty(
			new TL1Position(2, 0), // when copy
			String.class);

	/**
	 * SW update progress count
	 */
	public static final SWUpgradeProperty SWTYPE_PROGCOUNT = new SWUpgradeProperty(
			new TL1Position(1, "PROGCOUNT"), // RTRV-SW-UPDATE resp
			String.class);

	/**
	 * available SW type
	 */
	public static final SWUpgradeProperty SWTYPE_AVAL_SWTYPE = new SWUpgradeProperty(
			new TL1Position(0, 0), // RTRV-SW-UPDATE resp
			SWType.class);

	/**
	 * available SW version name
	 */
	public static final SWUpgradeProperty SWTYPE_SWISSUE = new SWUpgradeProperty(
			new TL1Position(1, "SWISSUE"), // RTRV-SW-UPDATE resp
			String.class);

	/**
	 * Model name
	 */
	public static final SWUpgradeProperty SWTYPE_MODEL = new SWUpgradeProperty(
			new TL1Position(1, "MODEL"), // RTRV-SW-UPDATE resp
			String.class, true);

	/**
	 * the "EQPT_AID" received in the HELLO-ACT(autonomous response)
	 */
	public static final SWUpgradeProperty EQPT_AID = new SWUpgradeProperty(new TL1Position(0,
			0), // Hello response result parameter
			CAid.class);

	/**
	 * the "REV_TYPE" received in the HELLO-ACT(autonomous response)
	 */
	public static final SWUpgradeProperty REV_TYPE = new SWUpgradeProperty(new TL1Position(0,
			1), // Hello response result parameter
			RevType.class);

	/**
	 * the "SWVER" received in the HELLO-ACT(autonomous response)
	 */
	public static final SWUpgradeProperty SWVER = new SWUpgradeProperty(new TL1Position(1,
			"SWVER"), // Hello response result parameter
			String.class);

	/**
	 * the Progress status received in the RTV-SW-UPDATE response
	 */
	public static final SWUpgradeProperty REPT_STATUS = new SWUpgradeProperty(new TL1Position(1,
			"COPYSTAT"), // RTRV-SW-UPDATE response parameter
			ProgStatus.class);

	/**
	 * the Progress report message in the RTV-SW-UPDATE response
	 */
	public static final SWUpgradeProperty REPT_PROG = new SWUpgradeProperty(new TL1Position(1,
			1), // RTRV-SW-UPDATE response parameter
			String.class);

	/**
	 * the "FILENAME" in REPT^SW^UPDATE:
	 */
	public static final SWUpgradeProperty SWREPT_FILENAME = new SWUpgradeProperty(
			new TL1Position(6, "FILENAME"), // when copy and the RTRV & SET command
			new TL1Position(1, "FILENAME"), // when response copy without IP address
			String.class, true);
	/**
	 * SW update progress count in REPT^SW^UPDATE
	 */
	public static final SWUpgradeProperty SWREPT_PROGCOUNT = new SWUpgradeProperty(
			new TL1Position(1, "PROGCOUNT"), // RTRV-SW-UPDATE resp
			Integer.class);
	/**
	 * SW state in REPT^SW^UPDATE
	 */
	public static final SWUpgradeProperty SWREPT_SWSTATE = new SWUpgradeProperty(
			new TL1Position(1, "SWSTATE"), // RTRV-SW-UPDATE resp
			SWStatus.class);

	/**
	 * new SW version (during an upgrade process)
	 */
	public static final SWUpgradeProperty SWREPT_NEWSWVER = new SWUpgradeProperty(
			new TL1Position(1, "NEWSWVER"), // RTRV-SW-UPDATE resp
			String.class);

	/**
	 * List of MLEs AID's
	 */
	public static final SWUpgradeProperty SWREPT_MLPS_AID_LIST = new SWUpgradeProperty(
			new TL1Position(2, 0),			
			new TL1Position(0, 0), 
			String.class);
}
