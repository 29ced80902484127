package com.zalvaLix.pcgui.detectedEths.logic;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.mlenum.VlanMode;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.mlenum.Aid;
import com.zalvaLix.mlenum.UpgState;

/**
 * TL1 field positions for detected-Eth commands and responses. The first position is the command
 * field and the second is the response field.
 */
public class DetectedEthProperty extends Property{
    
//Eth Properties  
        
    public static final DetectedEthProperty
        AID = new DetectedEthProperty(new TL1Position(6, 0), new TL1Position(0, 0), Aid.class),
        DATASTATE = new DetectedEthProperty(new TL1Position(6, "DATASTATE"), new TL1Position(1, "DATASTATE"), String.class), 
        CHASSISTYPE = new DetectedEthProperty(new TL1Position(6, "CHASSISTYPE"), new TL1Position(1, "CHASSISTYPE"), String.class),
        CHASSISID= new DetectedEthProperty(new TL1Position(6, "CHASSISID"), new TL1Position(1, "CHASSISID"), String.class),
        PORTIDTYPE= new DetectedEthProperty(new TL1Position(6, "PORTIDTYPE"), new TL1Position(1, "PORTIDTYPE"), String.class),
        PORTID= new DetectedEthProperty(new TL1Position(6, "PORTID"), new TL1Position(1, "PORTID"), String.class),
        TTL= new DetectedEthProperty(new TL1Position(6, "TTL "), new TL1Position(1, "TTL"), Integer.class, true),
        SYSNAME= new DetectedEthProperty(new TL1Position(6, "SYSNAME"), new TL1Position(1, "SYSNAME"), String.class),
        ENTERPRISE= new DetectedEthProperty(new TL1Position(6, "ENTERPRISE"), new TL1Position(1, "ENTERPRISE"), Integer.class, true),
        OTHERTLVID= new DetectedEthProperty(new TL1Position(6, "OTHERTLVID"), new TL1Position(1, "OTHERTLVID"), String.class),
        OTHERTLVCONTENT= new DetectedEthProperty(new TL1Position(6, "OTHERTLVCONTENT"), new TL1Position(1, "OTHERTLVCONTENT"), String.class),
    //RTRV-ETH records
        BRIDGE_MODE = new DetectedEthProperty(new TL1Position(1,0), VlanMode.class),
        MGMT_VID = new DetectedEthProperty(new TL1Position(1,1), Integer.class),
        IPADDR = new DetectedEthProperty(new TL1Position(1,2), String.class),
        GATEWAYADDR = new DetectedEthProperty(new TL1Position(1,3), String.class),
        SUBNETMASK = new DetectedEthProperty(new TL1Position(1,4), String.class),
        HSL_ID = new DetectedEthProperty(new TL1Position(1,5), Integer.class),
        PORTS = new DetectedEthProperty(new TL1Position(1,6), String.class),
        UPORTS = new DetectedEthProperty(new TL1Position(1,7), String.class),
        SW_STATUS = new DetectedEthProperty(new TL1Position(1,8), UpgState.class),
        PRESET = new DetectedEthProperty(new TL1Position(1,9), BoolYN.class),        
        TID = new DetectedEthProperty(new TL1Position(1,10), String.class),
        ACCESS_FROM_PEER = new DetectedEthProperty(new TL1Position(1,11), BoolYN.class),
        CARD_MODEL = new DetectedEthProperty(new TL1Position(1,12), NEModel.class),
        CARD_TYPE = new DetectedEthProperty(new TL1Position(1,13), String.class),
        TL1_VERSION = new DetectedEthProperty(new TL1Position(1,14), String.class),
//ED-ETH
        REPORT_HSL_ID = new DetectedEthProperty(new TL1Position(0,0), Aid.class),
//RTRV/LLDP-PEER
        RETRIEVE_HSL_ID = new DetectedEthProperty(new TL1Position(2,0), null, CAid.class);
    

// DetectedEthProperty constructors
    /**
     * Creates an <code>Property</code> response-only based OBJECT
     *
     * @param pos the response field position
     * @param type the java class representing response value object
     */
    private DetectedEthProperty(final TL1Position pos, final Class type)
    {
        super(pos, type);
    }

    /**
     * Creates an <code>Property</code> OBJECT having a command parameter and a response parameter.
     *
     * @param posCommand the command parameter position
     * @param posResponse the response parameter position
     * @param type the java class representing the parameter/response class
     */
    private DetectedEthProperty(final TL1Position posCommand, final TL1Position posResponse, final Class type)
    {
        super(posCommand, posResponse, type);
    }

    /**
     * Creates an <code>Property</code> object with separate values for command and response
     *
     * @param posCommand the command parameter position
     * @param posResponse the response parameter position
     * @param type the java class representing the parameter/response class
     * @param quoted true if response should be quoted
     */
    private DetectedEthProperty(final TL1Position posCommand, final TL1Position posResponse, final Class type, final boolean quoted)
    {
        super(posCommand, posResponse, type, quoted);
    }
}
