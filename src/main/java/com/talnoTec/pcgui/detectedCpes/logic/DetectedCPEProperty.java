/*
 * Closed set of typed properties of a detected CPE, each tied to TL1Position values and a Java
 * type through Property. Constants built with one position pass it as the response position; those
 * built with two pass a command position and then a response position. Some positions are numeric
 * pairs such as (1, 5), others a number and a keyword such as (6, "CPEIP"). The private
 * constructors mean no other instances can be created.
 */
package com.talnoTec.pcgui.detectedCpes.logic;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CHSLMemberType;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.mlenum.VlanMode;
import com.talnoTec.formatter.Property;
import com.talnoTec.mlenum.DHCP;
import com.talnoTec.mlenum.UpgState;

/*
 *	This class represnts the property type of DetectedCPE class.
 */
public class DetectedCPEProperty extends Property{
	
	/**
	 *  This property is represent the bridge (VLAN) mode of the switch
	 */
	public static final DetectedCPEProperty BRIDGE_MODE = new DetectedCPEProperty(
			new TL1Position(1, 0), VlanMode.class);
	
	/**
	 *  This property is represent the vlan id of MGMT channel
	 */
	public static final DetectedCPEProperty MGMT_VID = new DetectedCPEProperty(
			new TL1Position(1, 1), Integer.class);
	
	/**
	 *  This property is represent the ip address of the switch
	 */
	public static final DetectedCPEProperty IPADDR = new DetectedCPEProperty(
			new TL1Position(1, 2), String.class);
	
	/**
	 *  This property is represent the gateway address
	 */
	public static final DetectedCPEProperty GATEWAYADDR = new DetectedCPEProperty(
			new TL1Position(1, 3), String.class);
	
	/**
	 *  This property is represent the subnet mask
	 */
	public static final DetectedCPEProperty SUBNETMASK = new DetectedCPEProperty(
			new TL1Position(1, 4), String.class);
	
	/**
	 *  This property is represent the hsl id of the pair
	 */
	public static final DetectedCPEProperty HSL_ID = new DetectedCPEProperty(
			new TL1Position(1, 5), Integer.class);
	
	/**
	 *  This property is represent Tagged and Untagged ports.
	 */
	public static final DetectedCPEProperty PORTS = new DetectedCPEProperty(
			new TL1Position(1, 6), String.class);
	/**
	 * The numeric response positions with first argument 1 run through indexes 0 to 19 in
	 * declaration order, from BRIDGE_MODE to CPE_SWUPG.
	 */
	public static final DetectedCPEProperty UPORTS = new DetectedCPEProperty(
			new TL1Position(1, 7), String.class);
	public static final DetectedCPEProperty SW_STATUS = new DetectedCPEProperty(
			new TL1Position(1, 8), UpgState.class);	
	public static final DetectedCPEProperty PRESET = new DetectedCPEProperty(
			new TL1Position(1, 9), BoolYN.class);
	public static final DetectedCPEProperty TID = new DetectedCPEProperty(
			new TL1Position(1, 10), String.class);	
	public static final DetectedCPEProperty ACCESS_FROM_PEER = new DetectedCPEProperty(
			new TL1Position(1, 11), BoolYN.class);
	public static final DetectedCPEProperty CARD_MODEL = new DetectedCPEProperty(
			new TL1Position(1, 12), NEModel.class);
	public static final DetectedCPEProperty CARD_TYPE = new DetectedCPEProperty(
			new TL1Position(1, 13), String.class);	
	public static final DetectedCPEProperty TL1_VERSION = new DetectedCPEProperty(
			new TL1Position(1, 14), String.class);
	/**
	 * DHCP.class names the imported DHCP type, not this constant, because a class literal can only
	 * refer to a type.
	 */
	public static final DetectedCPEProperty DHCP = new DetectedCPEProperty(
			new TL1Position(1, 15), DHCP.class);
	public static final DetectedCPEProperty SW_VERSION = new DetectedCPEProperty(
			new TL1Position(1, 16), String.class);
	public static final DetectedCPEProperty MAC_ADDRESS = new DetectedCPEProperty(
			new TL1Position(1, 17), String.class);
	public static final DetectedCPEProperty HSL_TAGTYPE = new DetectedCPEProperty(
			new TL1Position(1, 18), String.class);
	public static final DetectedCPEProperty CPE_SWUPG = new DetectedCPEProperty(
			new TL1Position(1, 19), UpgState.class);
	/**
	 * REPORT_HSL_ID and RETRIEVE_HSL_ID both hold a CAid, at (0, 0) and (2, 0).
	 */
	public static final DetectedCPEProperty REPORT_HSL_ID = new DetectedCPEProperty(
			new TL1Position(0, 0), CAid.class);
	/**
	 * This uses the three-argument constructor, so (2, 0) becomes the command position and the
	 * response position is null, the reverse of the one-position constants.
	 */
	public static final DetectedCPEProperty RETRIEVE_HSL_ID = new DetectedCPEProperty(
			new TL1Position(2, 0), null , CAid.class);	
	/**
	 * Keyword constants give the command position first argument 6 and the response position first
	 * argument 1, both with the same keyword.
	 */
	public static final DetectedCPEProperty CPEIP = new DetectedCPEProperty(
			new TL1Position(6, "CPEIP"),new TL1Position(1, "CPEIP"),String.class);	
	/**
	 * The trailing true goes to Property's quote parameter; only CPE_3RD_PARTY_URL,
	 * CPE_3RD_PARTY_DESC and TID_ML40 set it.
	 */
	public static final DetectedCPEProperty CPE_3RD_PARTY_URL = new DetectedCPEProperty(
			new TL1Position(6, "CPEURL"),new TL1Position(1, "CPEURL"),String.class,true);	
	public static final DetectedCPEProperty CPE_3RD_PARTY_TELNETPORT = new DetectedCPEProperty(
			new TL1Position(6, "CPETELNETPORT"),new TL1Position(1, "CPETELNETPORT"),Integer.class);		
	public static final DetectedCPEProperty CPE_3RD_PARTY_DESC = new DetectedCPEProperty(
			new TL1Position(6, "CPEDESC"),new TL1Position(1, "CPEDESC"),String.class,true);			
	/**
	 * CPE ML40 Properties
	 */
	public static final DetectedCPEProperty TID_ML40 = new DetectedCPEProperty(
			new TL1Position(6, "TID"),new TL1Position(1, "TID"),String.class,true);	
	/**
	 * CARDTYPE_ML40 has only a response position, unlike the other ML40 constants, which also have
	 * a command position.
	 */
	public static final DetectedCPEProperty CARDTYPE_ML40 = new DetectedCPEProperty(
			new TL1Position(1, "CARDTYPE"), String.class);
	public static final DetectedCPEProperty IPADDR_ML40 = new DetectedCPEProperty(
			new TL1Position(6, "IPADDR"),new TL1Position(1, "IPADDR"), String.class);
	public static final DetectedCPEProperty GATEWAY_ADDR_ML40 = new DetectedCPEProperty(
			new TL1Position(6, "GATEWAYADDR"), new TL1Position(1, "GATEWAYADDR"), String.class);
	public static final DetectedCPEProperty SUBNETMASK_ML40 = new DetectedCPEProperty(
			new TL1Position(6, "SUBNETMASK"), new TL1Position(1, "SUBNETMASK"), String.class);	
	public static final DetectedCPEProperty MGMTVID_ML40 = new DetectedCPEProperty(
			new TL1Position(6, "MGMTVID"), new TL1Position(1, "MGMTVID"), Integer.class);
	public static final DetectedCPEProperty HSLMEMBERTYPE_ML40 = new DetectedCPEProperty(
			new TL1Position(6, "HSLMEMBERTYPE"), new TL1Position(1, "HSLMEMBERTYPE"), CHSLMemberType.class);
	// Auto DHCP vendor
	public static final DetectedCPEProperty DHCP_VENDOR = new DetectedCPEProperty(
			new TL1Position(6, "DHCP"), new TL1Position(1, "DHCP"), BoolYN.class);
	
	/**
	 * Passes only the response position and the type to Property's two-argument constructor.
	 */
	private DetectedCPEProperty( TL1Position responsePos, Class type) {
		super(responsePos, type);
	}
	
	/**
	 * Arguments go to Property in the order command position, then response position.
	 */
	private DetectedCPEProperty(TL1Position commandPos, TL1Position responsePos, 
			Class type) {
		super(commandPos, responsePos, type);
	}
	
	/**
	 * Same order as above, with quote forwarded to Property.
	 */
	private DetectedCPEProperty(TL1Position commandPos, TL1Position responsePos, 
			Class type, boolean quote) {
		super(commandPos, responsePos, type, quote);
	}
}
