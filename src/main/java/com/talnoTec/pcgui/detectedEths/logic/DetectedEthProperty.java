/*
 * Defines the fixed set of typed keys used to set and read fields of TL1 commands and responses
 * for detected Ethernet peers. Each constant records where its value sits, as a TL1Position built
 * from a block index and either a field index or a keyword name, and the Java type the value
 * converts to. The first group passes two positions and the later group passes one. The private
 * constructors allow no other instances, so callers always pass one of these constants to
 * setProperty or when reading a response.
 */
package com.talnoTec.pcgui.detectedEths.logic;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.mlenum.VlanMode;
import com.talnoTec.formatter.Property;
import com.talnoTec.mlenum.UpgState;

public class DetectedEthProperty extends Property {

    /**
     * AID uses positional indexes: block 6, field 0 first and block 0, field 0 second. The rest of
     * this group use keyword names in block 6 and block 1.
     */
    public static final DetectedEthProperty AID 
	= new DetectedEthProperty(new TL1Position(6, 0), new TL1Position(0,0),
							  CAid.class);
    public static final DetectedEthProperty DATASTATE 
	= new DetectedEthProperty(new TL1Position(6, "DATASTATE"), new TL1Position(1, "DATASTATE"),
							  String.class);
    public static final DetectedEthProperty CHASSISTYPE 
	= new DetectedEthProperty(new TL1Position(6, "CHASSISTYPE"), new TL1Position(1, "CHASSISTYPE"),
							  String.class);
    public static final DetectedEthProperty CHASSISID 
	= new DetectedEthProperty(new TL1Position(6, "CHASSISID"), new TL1Position(1, "CHASSISID"),
							  String.class);
    public static final DetectedEthProperty PORTIDTYPE 
	= new DetectedEthProperty(new TL1Position(6, "PORTIDTYPE"), new TL1Position(1, "PORTIDTYPE"),
							  String.class);
    public static final DetectedEthProperty PORTID 
	= new DetectedEthProperty(new TL1Position(6, "PORTID"), new TL1Position(1, "PORTID"),
							  String.class);
    /**
     * The trailing true is passed as the quoted argument of the Property constructor. TTL and
     * ENTERPRISE are the only constants here that set it, and both are typed Integer.
     */
    public static final DetectedEthProperty TTL 
	= new DetectedEthProperty(new TL1Position(6, "TTL "), new TL1Position(1, "TTL"),
							  Integer.class, true);
    public static final DetectedEthProperty SYSNAME
	= new DetectedEthProperty(new TL1Position(6, "SYSNAME"), new TL1Position(1, "SYSNAME"),
							  String.class);
    public static final DetectedEthProperty ENTERPRISE 
	= new DetectedEthProperty(new TL1Position(6, "ENTERPRISE"), new TL1Position(1, "ENTERPRISE"),
							  Integer.class, true);
    public static final DetectedEthProperty OTHERTLVID 
	= new DetectedEthProperty(new TL1Position(6, "OTHERTLVID"), new TL1Position(1, "OTHERTLVID"),
							  String.class);
    public static final DetectedEthProperty OTHERTLVCONTENT 
	= new DetectedEthProperty(new TL1Position(6, "OTHERTLVCONTENT"), new TL1Position(1, "OTHERTLVCONTENT"),
							  String.class);
    
    /**
     * From here the constants take a single position in block 1, numbered 0 through 14 with no
     * gaps, so each index names one field slot of that block.
     */
    public static final DetectedEthProperty BRIDGE_MODE
	= new DetectedEthProperty(new TL1Position(1, 0), VlanMode.class);
    public static final DetectedEthProperty MGMT_VID
	= new DetectedEthProperty(new TL1Position(1, 1), Integer.class);
    public static final DetectedEthProperty IPADDR
	= new DetectedEthProperty(new TL1Position(1, 2), String.class);
    public static final DetectedEthProperty GATEWAYADDR
	= new DetectedEthProperty(new TL1Position(1, 3), String.class);
    public static final DetectedEthProperty SUBNETMASK
	= new DetectedEthProperty(new TL1Position(1, 4), String.class);
    public static final DetectedEthProperty HSL_ID
	= new DetectedEthProperty(new TL1Position(1, 5), Integer.class);
    public static final DetectedEthProperty PORTS 
	= new DetectedEthProperty(new TL1Position(1, 6), String.class);
    public static final DetectedEthProperty UPORTS 
	= new DetectedEthProperty(new TL1Position(1, 7), String.class);
    public static final DetectedEthProperty SW_STATUS
	= new DetectedEthProperty(new TL1Position(1, 8), UpgState.class);
    public static final DetectedEthProperty PRESET
	= new DetectedEthProperty(new TL1Position(1, 9), BoolYN.class);
    public static final DetectedEthProperty TID
	= new DetectedEthProperty(new TL1Position(1, 10), String.class);
    public static final DetectedEthProperty ACCESS_FROM_PEER
	= new DetectedEthProperty(new TL1Position(1, 11), BoolYN.class);
    public static final DetectedEthProperty CARD_MODEL
	= new DetectedEthProperty(new TL1Position(1, 12), NEModel.class);
    public static final DetectedEthProperty CARD_TYPE
	= new DetectedEthProperty(new TL1Position(1, 13), String.class);
    public static final DetectedEthProperty TL1_VERSION
	= new DetectedEthProperty(new TL1Position(1, 14), String.class);
    /**
     * REPORT_HSL_ID reads the first field of block 0 as a CAid.
     */
    public static final DetectedEthProperty REPORT_HSL_ID
	= new DetectedEthProperty(new TL1Position(0, 0), CAid.class);
    /**
     * RETRIEVE_HSL_ID uses the two-position constructor with null as the second position.
     * RemoteConnectionRtrvComm sets the Ethernet AID into it on its command.
     */
    public static final DetectedEthProperty RETRIEVE_HSL_ID
	= new DetectedEthProperty(new TL1Position(2, 0), null, CAid.class);
    
    /**
     * With every constructor private, each instance is one of the constants declared above.
     */
    private DetectedEthProperty(TL1Position responsePos, Class<?> type){
	super(responsePos, type);
    }

    private DetectedEthProperty(TL1Position commandPos, TL1Position responsePos,
			 Class<?> type){
	super(commandPos, responsePos, type);
    }

    private DetectedEthProperty(TL1Position commandPos, TL1Position responsePos,
			 Class<?> type, boolean quoted){
	super(commandPos, responsePos, type, quoted);
    }
}
