package com.zalvaLix.pcgui.detectedCpes.logic;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CHSLMemberType;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.mlenum.VlanMode;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.mlenum.Aid;
import com.zalvaLix.mlenum.UpgState;

/** The class hold the properties format for parameters with special hierarchy keywords. 	*/
public class DetectedCPEProperty extends Property{
	
	/** Bridge Mode */
	public final static DetectedCPEProperty BRIDGE_MODE =            new DetectedCPEProperty(new TL1Position(1,0),VlanMode.class);
	/** Management VLAN ID */
	public final static DetectedCPEProperty MGMT_VID  =              new DetectedCPEProperty(new TL1Position(1,1),Integer.class);
	/** IP address */
	public final static DetectedCPEProperty IPADDR =                 new DetectedCPEProperty(new TL1Position(1,2),String.class);
	/** Gateway IP address */
	public final static DetectedCPEProperty GATEWAYADDR =            new DetectedCPEProperty(new TL1Position(1,3),String.class);
	/** Subnet mask */
	public final static DetectedCPEProperty SUBNETMASK =             new DetectedCPEProperty(new TL1Position(1,4),String.class);
	/** The HSL AID. */
	public final static DetectedCPEProperty HSL_ID =                 new DetectedCPEProperty(new TL1Position(1,5),Integer.class);
	/** Ethernet ports */
	public final static DetectedCPEProperty PORTS =                  new DetectedCPEProperty(new TL1Position(1,6),String.class);
	/** Ethernet unused ports */
	public final static DetectedCPEProperty UPORTS =                 new DetectedCPEProperty(new TL1Position(1,7),String.class);
	/** Software status */
	public final static DetectedCPEProperty SW_STATUS =              new DetectedCPEProperty(new TL1Position(1,8),UpgState.class);
	/** Preset */
	public final static DetectedCPEProperty PRESET =                 new DetectedCPEProperty(new TL1Position(1,9),BoolYN.class);	
	/** TID */
	public final static DetectedCPEProperty TID =                    new DetectedCPEProperty(new TL1Position(1,10),String.class);
	/** Access from peer */
	public final static DetectedCPEProperty ACCESS_FROM_PEER =       new DetectedCPEProperty(new TL1Position(1,11),BoolYN.class);
	/** CPE card model */
	public final static DetectedCPEProperty CARD_MODEL =             new DetectedCPEProperty(new TL1Position(1,12),NEModel.class);
	/** CPE card type */
	public final static DetectedCPEProperty CARD_TYPE =              new DetectedCPEProperty(new TL1Position(1,13),String.class);
	/** TL1 version */
	public final static DetectedCPEProperty TL1_VERSION =            new DetectedCPEProperty(new TL1Position(1,14),String.class);
	
	/** The HSL AID sent as a special hierarchy. */
	public final static DetectedCPEProperty REPORT_HSL_ID =          new DetectedCPEProperty(new TL1Position(0,0), Aid.class);
	/** The HSL AID sent as a special hierarchy. */
	public final static DetectedCPEProperty RETRIEVE_HSL_ID =        new DetectedCPEProperty(new TL1Position(2,0), null, Aid.class);
	
	/** CPE IP */
	public final static DetectedCPEProperty CPEIP =                  new DetectedCPEProperty(new TL1Position(6,"CPEIP"),new TL1Position(1,"CPEIP"),String.class);
	/** 3rd party CPE URL */
	public final static DetectedCPEProperty CPE_3RD_PARTY_URL =      new DetectedCPEProperty(new TL1Position(6,"CPEURL"),new TL1Position(1,"CPEURL"),String.class,true);
	/** 3rd party CPE telnet port  */
	public final static DetectedCPEProperty CPE_3RD_PARTY_TELNETPORT=new DetectedCPEProperty(new TL1Position(6,"CPETELNETPORT"),new TL1Position(1,"CPETELNETPORT"),Integer.class);
	/** 3rd party CPE description */
	public final static DetectedCPEProperty CPE_3RD_PARTY_DESC =     new DetectedCPEProperty(new TL1Position(6,"CPEDESC"),new TL1Position(1,"CPEDESC"),String.class,true);
	
	/** ML40 CPE TID */
	public final static DetectedCPEProperty TID_ML40=                new DetectedCPEProperty(new TL1Position(6,"TID"),new TL1Position(1,"TID"),String.class,true);
	
	/** ML40 CPE card type */
	public final static DetectedCPEProperty CARDTYPE_ML40=           new DetectedCPEProperty(new TL1Position(1,"CARDTYPE"),String.class);

	/** CPE IP */
	public final static DetectedCPEProperty IPADDR_ML40= new DetectedCPEProperty(new TL1Position(6,"IPADDR"),new TL1Position(1,"IPADDR"),String.class);
	
	/** CPE GATEWAYADDR */
	public final static DetectedCPEProperty GATEWAY_ADDR_ML40= new DetectedCPEProperty(new TL1Position(6,"GATEWAYADDR"),new TL1Position(1,"GATEWAYADDR"),String.class);
		
	/** CPE SUBNETMASK */
	public final static DetectedCPEProperty SUBNETMASK_ML40= new DetectedCPEProperty(new TL1Position(6,"SUBNETMASK"),new TL1Position(1,"SUBNETMASK"),String.class);
	
	/** CPE MGMTVID */
	public final static DetectedCPEProperty MGMTVID_ML40= new DetectedCPEProperty(new TL1Position(6,"MGMTVID"),new TL1Position(1,"MGMTVID"),Integer.class);
	
	/** CPE HSLMEMBERTYPE */
	public final static DetectedCPEProperty HSLMEMBERTYPE_ML40= new DetectedCPEProperty(new TL1Position(6,"HSLMEMBERTYPE"),new TL1Position(1,"HSLMEMBERTYPE"),CHSLMemberType.class);
	
	/**
	 * Construct a Property instance of the property.
	 * @param responsePos the position in the response.
	 * @param paramClass the class of the property.
	 */
	private DetectedCPEProperty(TL1Position responsePos,Class paramClass){
		// Response-only property: it can be read from a response but has no position in a command.
		super(responsePos,paramClass);
	}
	
	/**
	 * Construct a Property instance of the property.
	 * @param commandPos the position in the command.
	 * @param responsePos the position in the response.
	 * @param paramClass the class of the property.
	 */
	private DetectedCPEProperty(TL1Position commandPos,TL1Position responsePos,Class paramClass){
		// The command and response positions differ, so the value is written at one place in the
		// command and read from another in the response.
		super(commandPos,responsePos,paramClass);
	}
	
	/**
	 * Construct a Property instance of the property.
	 * @param commandPos the position in the command.
	 * @param responsePos the position in the response.
	 * @param paramClass the class of the property.
	 * @param addQuoteMark indicate if we need to add quote after set new value.
	 */
	private DetectedCPEProperty(TL1Position commandPos,TL1Position responsePos,Class paramClass,boolean addQuoteMark){
		// With addQuoteMark true the value is quoted when set, as used for free-text fields such
		// as URL, description and TID.
		super(commandPos,responsePos,paramClass,addQuoteMark);
	}
}
