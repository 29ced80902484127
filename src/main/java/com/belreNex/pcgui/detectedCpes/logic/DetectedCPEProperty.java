/*
 * Declares typed keys for reading detected-CPE data from TL1 responses and writing it into
 * commands. Each constant fixes a TL1Position and the Java type its value is parsed as. Positions
 * made of two numbers address positional fields, while a number with a name addresses a keyword
 * field. A constant built with one position has only a response position; one built with two has
 * the command position first and the response position second. A trailing true sets Property's
 * quote flag, and private constructors keep the key set fixed to these constants.
 */
package com.belreNex.pcgui.detectedCpes.logic;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CHSLMemberType;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.mlenum.VlanMode;
import com.belreNex.formatter.Property;
import com.belreNex.mlenum.DHCP;
import com.belreNex.mlenum.UpgState;

/**
 * The names of the CPE properties.
 */
public class DetectedCPEProperty extends Property {

	/**
	 * Bridge mode data
	 */
	public static final DetectedCPEProperty BRIDGE_MODE = new DetectedCPEProperty(new TL1Position(1,0),VlanMode.class);
	/**
	 * IP Management VLAN ID
	 */
	public static final DetectedCPEProperty MGMT_VID = new DetectedCPEProperty(new TL1Position(1,1),Integer.class);
	/**
	 * IP Address data
	 */
	public static final DetectedCPEProperty IPADDR = new DetectedCPEProperty(new TL1Position(1,2),String.class);
	/**
	 * Gateway Address data
	 */
	public static final DetectedCPEProperty GATEWAYADDR = new DetectedCPEProperty(new TL1Position(1,3),String.class);
	/**
	 * subnetMask data
	 */
	public static final DetectedCPEProperty SUBNETMASK = new DetectedCPEProperty(new TL1Position(1,4),String.class);
	/**
	 * HSL ID data
	 * @see #RETRIEVE_HSL_ID
	 */
	public static final DetectedCPEProperty HSL_ID = new DetectedCPEProperty(new TL1Position(1,5),Integer.class);
	/**
	 * Port list is read as text from response position (1,6), in the ordered run of positional
	 * fields (1,0) to (1,16).
	 */
	public static final DetectedCPEProperty PORTS = new DetectedCPEProperty(new TL1Position(1,6),String.class);
	/**
	 * User Ports data
	 */
	public static final DetectedCPEProperty UPORTS = new DetectedCPEProperty(new TL1Position(1,7),String.class);
	/**
	 * SW_STATUS data
	 */
	public static final DetectedCPEProperty SW_STATUS = new DetectedCPEProperty(new TL1Position(1,8),UpgState.class);
	/**
	 * "Preset" data
	 */
	public static final DetectedCPEProperty PRESET = new DetectedCPEProperty(new TL1Position(1,9),BoolYN.class);
	/**
	 * TID data
	 */
	public static final DetectedCPEProperty TID = new DetectedCPEProperty(new TL1Position(1,10),String.class);

	/**
	 * Access From Peer data
	 */
	public static final DetectedCPEProperty ACCESS_FROM_PEER = new DetectedCPEProperty(new TL1Position(1,11),BoolYN.class);
	/**
	 * Card Model data
	 */
	public static final DetectedCPEProperty CARD_MODEL = new DetectedCPEProperty(new TL1Position(1,12),NEModel.class);
	/**
	 * Card Type data
	 */
	public static final DetectedCPEProperty CARD_TYPE = new DetectedCPEProperty(new TL1Position(1,13),String.class);
	/**
	 * TL1 Version data
	 */
	public static final DetectedCPEProperty TL1_VERSION = new DetectedCPEProperty(new TL1Position(1,14),String.class);
	/**
	 * DHCP data
	 */
	public static final DetectedCPEProperty DHCP = new DetectedCPEProperty(new TL1Position(1,15),DHCP.class);

	/**
	 * software version data
	 */
	public static final DetectedCPEProperty SW_VERSION = new DetectedCPEProperty(new TL1Position(1,16),String.class);

	/**
	 * HSL ID data, reported at the response position (0,0)
	 */
	public static final DetectedCPEProperty REPORT_HSL_ID = new DetectedCPEProperty(new TL1Position(0,0),CAid.class);
	/**
	 * HSL ID data, set at the command position (2,0)
	 */
	public static final DetectedCPEProperty RETRIEVE_HSL_ID = new DetectedCPEProperty(new TL1Position(2,0),null,CAid.class);

	/**
	 *  CPE's Vendor IP
	 */
	public static final DetectedCPEProperty CPEIP = new DetectedCPEProperty(new TL1Position(6,"CPEIP"),
																		new TL1Position(1,"CPEIP"),
																		String.class);
	/**
	 *  CPE's Vendor URL
	 */
	public static final DetectedCPEProperty CPE_3RD_PARTY_URL = new DetectedCPEProperty(new TL1Position(6,"CPEURL"),
			new TL1Position(1,"CPEURL"), String.class,true);

	/**
	 * Uses keyword CPETELNETPORT at command position 6 and response position 1, parsed as Integer;
	 * it is not quoted, unlike the URL and description keys beside it.
	 */
	public static final DetectedCPEProperty CPE_3RD_PARTY_TELNETPORT = new DetectedCPEProperty(new TL1Position(6,"CPETELNETPORT"),
			new TL1Position(1,"CPETELNETPORT"), Integer.class);

	/**
	 * Written with the quote flag set, like CPE_3RD_PARTY_URL.
	 */
	public static final DetectedCPEProperty CPE_3RD_PARTY_DESC = new DetectedCPEProperty(new TL1Position(6,"CPEDESC"),
			new TL1Position(1,"CPEDESC"), String.class,true);

	/**
	 * Quoted keyword TID for ML40 CPEs, separate from the positional TID at (1,10).
	 */
	public static final DetectedCPEProperty TID_ML40 = new DetectedCPEProperty(new TL1Position(6,"TID"),
			new TL1Position(1,"TID"), String.class,true);

	/**
	 * Has only a response position, so it can be read from replies but has no command position for
	 * setting it.
	 */
	public static final DetectedCPEProperty CARDTYPE_ML40 = new DetectedCPEProperty(new TL1Position(1,"CARDTYPE"),
				String.class);

	/**
	 * This key and the ML40 network keys after it share one pattern: the same keyword at command
	 * position 6 and response position 1, unquoted.
	 */
	public static final DetectedCPEProperty IPADDR_ML40 = new DetectedCPEProperty(new TL1Position(6,"IPADDR"),
			new TL1Position(1,"IPADDR"), String.class);

	public static final DetectedCPEProperty GATEWAY_ADDR_ML40 = new DetectedCPEProperty(new TL1Position(6,"GATEWAYADDR"),
			new TL1Position(1,"GATEWAYADDR"), String.class);

	public static final DetectedCPEProperty SUBNETMASK_ML40 = new DetectedCPEProperty(new TL1Position(6,"SUBNETMASK"),
			new TL1Position(1,"SUBNETMASK"), String.class);

	public static final DetectedCPEProperty MGMTVID_ML40 = new DetectedCPEProperty(new TL1Position(6,"MGMTVID"),
			new TL1Position(1,"MGMTVID"), Integer.class);

	/**
	 * Parsed into CHSLMemberType rather than a plain string.
	 */
	public static final DetectedCPEProperty HSLMEMBERTYPE_ML40 = new DetectedCPEProperty(new TL1Position(6,"HSLMEMBERTYPE"),
			new TL1Position(1,"HSLMEMBERTYPE"), CHSLMemberType.class);

	/**
	 * Keyword DHCP is parsed here as BoolYN, whereas the positional DHCP key at (1,15) uses the
	 * DHCP enum.
	 */
	public static final DetectedCPEProperty DHCP_VENDOR = new DetectedCPEProperty(new TL1Position(6,"DHCP"),
			new TL1Position(1,"DHCP"), BoolYN.class);

	/**
	 * Constructor
	 * @param responsePos - the position of the property in responses.
	 * @param type
	 */
	private DetectedCPEProperty(TL1Position responsePos, Class<?> type) {
		// Response-only key: Property receives no command position.
		super(responsePos,type);
	}

	/**
	 * The command position comes before the response position, so the second argument is the one
	 * replies are read from.
	 */
	private DetectedCPEProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type) {
		super(commandPos,responsePos,type);
	}

	/**
	 * quote is passed through to Property and is true for the URL, description and ML40 TID keys.
	 */
	private DetectedCPEProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type, boolean quote) {
		super(commandPos,responsePos,type,quote);
	}
}
