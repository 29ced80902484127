package com.zalvaLix.pcgui.detectedEths.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.TL1ParseException;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.IDetectedEth;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.GWAddress;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.Tokenizer;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.metalight.AgentEntity;
import com.zalvaLix.metalight.EthernetPort;
import com.zalvaLix.metalight.LLDPpeer;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.logic.HSLOperationStatus;
import com.zalvaLix.mlenum.BootPhase;
import com.zalvaLix.mlenum.UpgState;
import com.zalvaLix.pcgui.detectedEths.logic.AbstractRemoteConnectionManager;
import com.zalvaLix.pcgui.detectedEths.logic.DetectedEthProperty;
import com.zalvaLix.pcgui.detectedEths.logic.RemoteConnectionUpdateComm;
import com.zalvaLix.util.DebugUtil;
import com.dalmetro.util.InternalSoftwareException;

import java.lang.reflect.AccessibleObject;
import java.util.HashMap;
import java.util.Map;

/**
 * This class represents one Remote peer connected to a {@link MetaLightNE}
 * object. The Peer is the CPE from the remote side.
 * 
 * Logic Layer:
 * <ol>
 * <li>Retrieve information - sends Retrieve command to the device.</li>
 * <li>Update remote - sends the update commands to the remote CPE.</li>
 * </ol>
 */
public class DetectedEth extends AgentEntity implements IDetectedEth,
Comparable {

	private final transient EthernetPort port;
	
	private HSLOperationStatus hslStatus;

	private transient String detectedCpeTid;
	private String detectedCpeIp;

	private transient String detectedCpeGateway;
	private transient String detectedCpeSubnetMask;
	private transient Integer detectedCpeManagementVlan;

	private transient VlanMode detectedCpeBridgeMode;
	private transient UpgState detectedCpeSoftwareStatus;
	private transient Integer remoteHslID;
	private transient String ports;
	private transient String uports;
	private transient BoolYN presetStatus;
	private transient BoolYN accessFromPeer;
	private transient String peerName;
	private transient boolean retrieveSuccess;
	private transient String oldIPAddress;

	private transient boolean bridgeModeChanged;
	
	private transient boolean detectedCpeShouldBeTagged; 

	private transient NEModel detectedCpeCardModel;

	private transient String detectedCpeTagType;

	private transient String detectedCpeTl1Version;

	/**
	 * Fixed at construction from the port AID.
	 */
	private final transient int peerIndex;

	private transient Integer detectedCpeManagementVlanForSet;
	
    private final CAid aid;
    private String datastate;
    private String chassistype ;
    private String chassisid ;
    private String porttype;
    private String portid ;
   
    private Integer ttl ;
    private String sysname ;
    private Integer enterprise ;
    private Integer tlvidlist ;
    private String contentoflist;
    
    
    /**
     * One TLV list per peer, refilled on each retrieve response.
     */
    private final TlvList tlvlist = new TlvList();
	
	/**
	 * Holds LLDP properties mapped to reflective field handles; empty until init runs.
	 */
	private final Map properties = new HashMap();
    
	private final MetaLightNE metaLightNE;
	
	
	
	public DetectedEth(MetaLightNE newMetaLightNE, EthernetPort newPort) {
		super( newMetaLightNE );
		this.metaLightNE = newMetaLightNE;
		port = newPort;
		aid = newPort.getAid();
		retrieveSuccess = false;
		bridgeModeChanged = false;
		// The peer index is the first index of the port's AID, so every name built from it
		// ("PEER-n", "HSL-n") follows the port this peer was detected on.
		peerIndex = port.getAid().getIndexes()[0];
		setPeerName();
	}
     
     void init(){
 		try {
 			// Every LLDP property is mapped to a field name before use; a single unknown name
 			// aborts the whole mapping with an InternalSoftwareException.
 			associatePropertyToField(properties, DetectedEthProperty.AID, "aid");
			associatePropertyToField(properties, DetectedEthProperty.DATASTATE , "datastate");
	        associatePropertyToField(properties, DetectedEthProperty.CHASSISTYPE , "chassistype");
	        associatePropertyToField(properties, DetectedEthProperty.CHASSISID , "chassisid");
            associatePropertyToField(properties, DetectedEthProperty.PORTID   ,   "portid");          
	        associatePropertyToField(properties, DetectedEthProperty.SYSNAME  ,    "sysname");
	        associatePropertyToField(properties, DetectedEthProperty.TTL    ,    "ttl");
	        associatePropertyToField(properties, DetectedEthProperty.ENTERPRISE  ,    "enterprise");
	        associatePropertyToField(properties, DetectedEthProperty.OTHERTLVID     ,    "tlvidlist");
	        associatePropertyToField(properties, DetectedEthProperty.OTHERTLVCONTENT   ,  "contentoflist");
	        
 		} catch (NoSuchFieldException exc) {
 			throw new InternalSoftwareException("One of the LLDP fields not found");
 		}
     }


	/**
	 * Associate property with field.
	 * 
	 * @param map
	 *            where the result will be stored
	 * @param prop
	 *            property to associate to
	 * @param fieldName
	 *            name of the field to associate to
	 * @throws NoSuchFieldException
	 *             if {@link LLDPpeer} class does not have such field
	 */
	 void associatePropertyToField( Map map, Property prop, String fieldName ) throws NoSuchFieldException {
		// Each field is looked up on the LLDPpeer class, so the names passed in must match fields
		// declared there, not fields of this class.
		AccessibleObject aobject = LLDPpeer.class.getDeclaredField( fieldName );
		// Opening the field up lets the stored reflective handle read or write it later even
		// though the field is private.
		aobject.setAccessible( true );
		map.put( prop, aobject );
	}


	public Map getProperties() {
		return properties;
	}

	
	public String getDetectedNeType() {
		return ne.getModel().toString();	
	}
	
	
	public boolean canBeConfigured() {
		boolean retCanBeConfigured = true;
		
		// A peer can be configured only once it has a non-empty IP, a bridge mode and a software
		// status.
		if ( getDetectedCpeIp() == null || getDetectedCpeIp().equals(""))
			retCanBeConfigured = false;
		else if ( detectedCpeBridgeMode == null  )
			retCanBeConfigured = false;
		else if ( detectedCpeSoftwareStatus == null  )
			retCanBeConfigured = false;
		
		return retCanBeConfigured;
	}
	
	@Override
	public boolean isIPLoggedIn() {		
		boolean retIsIPLoggedIn = false;
		if (getNetworkElement() != null) {
			// With no usable IP or over a serial link, the session is keyed by "HSL-" plus the
			// peer index rather than by an address, for example "HSL-3" for peer index 3.
			if (isIpEmpty() || getMetaLightNE().getPair().isSerialConnection()) {
				retIsIPLoggedIn = getNetworkElement().commonIsIPLoggedIn("HSL-" + String.valueOf(peerIndex));
			} else {
				retIsIPLoggedIn = getNetworkElement().commonIsIPLoggedIn(getDetectedCpeIp());
			}
		}
		return retIsIPLoggedIn;
	}
	
	@Override
	public boolean isIPTryingToConnect() {
		boolean retIsIPTryingToConnect = false;
		if (getNetworkElement() != null) {
			retIsIPTryingToConnect = getNetworkElement().commonIsIPTryingToConnect(getDetectedCpeIp());
		}
		return retIsIPTryingToConnect;
	}
	
	/**
	 * Sets the HSL status.
	 *
	 * @param newHslStatus the new HSL status
	 */
   final void setHslStatus( HSLOperationStatus newHslStatus )
	{
		hslStatus = newHslStatus;
		if (getDetectedCpeIp()== null) {
			return;
		}
	}

	public HSLOperationStatus getHslStatus() {
		return hslStatus;
	}
	
	/**
	 * Gets the detected CPE TID.
	 *
	 * @return the detected CPE TID
	 */
	public String getDetectedCpeTid() {
		return detectedCpeTid;
	}

	
	/**
	 * Gets the detected CPE IP.
	 *
	 * @return the detected CPE IP
	 */
	public String getDetectedCpeIp() {
		return detectedCpeIp;
	}

	
	/**
	 * Sets the detected CPE IP.
	 *
	 * @param newIPAddress the new detected CPE IP
	 */
	public void setDetectedCpeIp(String newIPAddress) {
		if (oldIPAddress == null || !oldIPAddress.equals(newIPAddress)) {
			oldIPAddress = getDetectedCpeIp();
			detectedCpeIp = newIPAddress;
		}
	}
	
	/**
	 * Gets the detected CPE gateway.
	 *
	 * @return the detected CPE gateway
	 */
	public String getDetectedCpeGateway() {
		return detectedCpeGateway;
	}

	
	/**
	 * Sets the detected CPE gateway.
	 *
	 * @param newGW the new detected CPE gateway
	 */
	public void setDetectedCpeGateway(String newGW) {
		this.detectedCpeGateway = newGW;
	}
	
	/**
	 * Sets the detected CPE subnet mask.
	 *
	 * @param newMask the new detected CPE subnet mask
	 */
	public void setDetectedCpeSubnetMask(String newMask) {
		detectedCpeSubnetMask = newMask;
	}
	
	/**
	 * Gets the detected CPE subnet mask.
	 *
	 * @return the detected CPE subnet mask
	 */
	public String getDetectedCpeSubnetMask() {
		return detectedCpeSubnetMask;
	}
	
	public void setDetectedCpeManagementVlan(Integer newMgmtVlanId) {
		detectedCpeManagementVlan = newMgmtVlanId;
        // Setting the management VLAN also resets the value used by set commands, so the two start
        // out equal.
        detectedCpeManagementVlanForSet = newMgmtVlanId;
	}
	/**
	 * Gets the management VLAN to be used in set commands.
	 * 
	 * @return the management VLAN for set
	 */
	public Integer getDetectedCpeManagementVlanForSet() {
		return detectedCpeManagementVlanForSet;
	}

	public Integer getDetectedCpeManagementVlan() {
		return detectedCpeManagementVlan;
	}

	
	/**
	 * Gets the detected CPE bridge mode.
	 *
	 * @return the detected CPE bridge mode
	 */
	public VlanMode getDetectedCpeBridgeMode() {
		return detectedCpeBridgeMode;
	}

	
	/**
	 * Sets the detected CPE bridge mode.
	 *
	 * @param newBridgeMode the new detected CPE bridge mode
	 */
	public void setDetectedCpeBridgeMode(VlanMode newBridgeMode) {
		// The changed flag is raised only on a real change and stays raised until updateReceived
		// clears it.
		if( this.detectedCpeBridgeMode == null || !this.detectedCpeBridgeMode.equals( newBridgeMode ) ) {
			detectedCpeBridgeMode = newBridgeMode;
			bridgeModeChanged = true;
		}
	}
	
	public void setDetectedCpeShouldBeTagged (boolean shouldBeTagged) {
		this.detectedCpeShouldBeTagged = shouldBeTagged;
	}
	
	public boolean getDetectedCpeShouldBeTagged () {
		return this.detectedCpeShouldBeTagged;
	}

	
	/**
	 * Gets the detected CPE tag type.
	 *
	 * @return the detected CPE tag type
	 */
	public String getDetectedCpeTagType() {
		return detectedCpeTagType;
	}
	
	
	/**
	 * Sets the detected CPE tag type.
	 *
	 * @param newDetectedCpeTagType the new detected CPE tag type
	 */
	public void setDetectedCpeTagType( String newDetectedCpeTagType ) {
		detectedCpeTagType = newDetectedCpeTagType;
	}
	
	/**
	 * Checks if is HSL tag in ports list.
	 *
	 * @param hslTag the HSL tag
	 * @param portsList the ports list
	 * @return true, if is HSL tag in ports list
	 */
	private boolean isHslTagInPortsList (String hslTag,String portsList) {
		// Entries are separated by "&" and compared without regard to case, so "hsl-2" matches
		// "HSL-2".
		if (portsList == null) {
			return false;
		}
		Tokenizer tok = new Tokenizer (portsList, "&");
		int numOfTokens = tok.countTokens();
		for (int i=0;i< numOfTokens;i++){
			String currentToken = tok.getTokenAt(i);
			if (currentToken.equalsIgnoreCase(hslTag)){
				return true;
			}
		}
		
		return false;
	}

	
	/**
	 * Checks if is HSL tagged is in the CPE.
	 * if the bridge connecting the HSL tag is one of the tagged ports in the bridge (PPORTLIST) then this console is tagged
	 * but only if the bridge is dot1q. if it is encap, then if the VLANMGMT <> 0 then it is tagged.
	 *
	 * @return the tagged value of the console that connect to the bridge.
	 */
	public Boolean getDetectedCpeHslIsTagged () {
		Boolean retTagged;
		VlanMode bridgeMode = getDetectedCpeBridgeMode();
		// In DOT1Q mode the tagged state comes from the port lists; in every other mode it comes
		// only from the management VLAN.
		if (VlanMode.DOT1Q.equals(bridgeMode)) {
			String hslTag = "HSL-"+String.valueOf(getRemoteHslID()); 
			// 1. check if currName is in ports list.
			if (!isHslTagInPortsList(hslTag, ports)) {
				retTagged = null;
			} else {
				// 2. and if name is in uports - then untagged otherwise tagged
				if (isHslTagInPortsList(hslTag, uports))
					retTagged = Boolean.FALSE;
				else	
				    retTagged = Boolean.TRUE;
			}
		} else {
			// A missing management VLAN is treated as VLAN 0, which means untagged.
			int bridgeMgmtVid = (getDetectedCpeManagementVlan() != null) ? getDetectedCpeManagementVlan().intValue() : 0;
			if (bridgeMgmtVid == 0) 
				retTagged = Boolean.FALSE;
			else
				retTagged = Boolean.TRUE;
		}
		return retTagged;
	}

	
	/**
	 * Gets the detected CPE software status.
	 *
	 * @return the detected CPE software status
	 */
	public UpgState getDetectedCpeSoftwareStatus() {
		return detectedCpeSoftwareStatus;
	}

	

	public BoolYN getPresetStatus() {
		return presetStatus;
	}


	public boolean getAccessFromPeer() {
	    // A missing access flag counts as no access.
	    if (accessFromPeer == null) return false;
		return accessFromPeer.booleanValue();
	}

	/**
	 * Gets the detected cpe card model.
	 *
	 * @return the detected cpe card model
	 */
	public NEModel getDetectedCpeCardModel() {
		return detectedCpeCardModel;
	}

	public Integer getRemoteHslID() {
		return remoteHslID;
	}

	public String getPorts() {
		return ports;
	}

	public String getUports() {
		return uports;
	}
	
	private void setPeerName() {
		peerName = "PEER-" + String.valueOf(peerIndex);
	}

	public String getPeerName() {
		return peerName;
	}

	public CAid getEthAid() {
		return port.getAid();
	}

	public String getCoTagType() {
		return getMetaLightNE().getBridge().getTagType();
	}

	public VlanMode getCoBridgeMode() {
		return getMetaLightNE().getBridge().getVlanMode();
	}
	

	public GWAddress getCoGateway() {
		return getMetaLightNE().getCommunication().getGatewayAddr();
	}

	public IPAddress getCoSubnetMask() {
		return getMetaLightNE().getCommunication().getSubnetMask();
	}

	public Integer getCoVlanMgmtId() {
		// In DOT1Q mode the CO management VLAN comes from the VLAN set; otherwise it comes from
		// the bridge.
		if( getCoBridgeMode().equals( VlanMode.DOT1Q ) ) {
			return getMetaLightNE().getVLANSet().getMGMTVLAN().getVID();	
		} else {
			return getMetaLightNE().getBridge().getMgmtVid();			
		}
	}

	public boolean isPortUP() {
		return port.isEnabled();
	}

	public boolean isBridgeModeChanged() {
		return bridgeModeChanged;
	}

	/**
	 * UI call for get updated (refresh) information of this detected eth.
	 */
	@Override
	public void refresh() {
		AbstractRemoteConnectionManager rtrv  = AbstractRemoteConnectionManager.getRemoteConnectionRtrvComm(this);
		rtrv.perfromCommands();
	}

	
	/**
	 * Sends the update commands to the remote CPE in two steps
	 * and then retrieves its information again.
	 */
	public void updateRemote() {
		RemoteConnectionUpdateComm updateComm = AbstractRemoteConnectionManager.getRemoteConnectionUpdateComm(this);
		// The two value sets are sent as separate command rounds in this order, and a retrieve
		// follows so the shown values reflect what the CPE now holds.
		updateComm.setValuesToSend1();
		updateComm.perfromCommands();
		updateComm.setValuesToSend2();
		updateComm.perfromCommands();		
		refresh();
	}

	
	/**
	 * Reboot received - a factory reboot causes a retrieve for that CPE.
	 *
	 * @param bootPhase the boot phase
	 */
	public void rebootReceived(Object bootPhase) {
		// Only a factory boot triggers a new retrieve; other boot phases are ignored.
		if( bootPhase.equals( BootPhase.FACTORY ) ) {
			refresh();
		}
	}
	
	/**
	 * RTRV response received, only the first response is valid.
	 *
	 * @param tl1Responses the tl1 responses
	 */
	public void rtrvCommReceived(TL1Response[] tl1Responses) {
		// An empty response array leaves the retrieve flag and all fields as they were.
		if( tl1Responses.length > 0 ) {
			retrieveSuccess = true;
			// Only the first response is read; any further responses are ignored.
			setValuesFromResponse(tl1Responses[0]);
			if( getMetaLightNE() != null && getMetaLightNE().getDetectedEthsList() != null ) {
				getMetaLightNE().getDetectedEthsList().refresh();
			}
		}
	}
	
	private void setValuesFromResponse(TL1Response tl1Response) {
		CLine[] respLines = tl1Response.getLines();
		// A response with no lines leaves the stored LLDP values unchanged.
		if( respLines.length < 1 ) {
			return;
		}
		try {
			
			datastate = (String)respLines[0].getPropertyValue(DetectedEthProperty.DATASTATE);
	        chassistype =(String)respLines[0].getPropertyValue(DetectedEthProperty.CHASSISTYPE);
	        chassisid =(String)respLines[0].getPropertyValue(DetectedEthProperty.CHASSISID);
            porttype=(String)respLines[0].getPropertyValue(DetectedEthProperty.PORTIDTYPE);
	        portid =(String)respLines[0].getPropertyValue(DetectedEthProperty.PORTID);
	        sysname =(String)respLines[0].getPropertyValue(DetectedEthProperty.SYSNAME);
	        ttl =(Integer)respLines[0].getPropertyValue(DetectedEthProperty.TTL);
	        enterprise=(Integer)respLines[0].getPropertyValue(DetectedEthProperty.ENTERPRISE);

	        // The NE and both list strings are set on the TLV list before setDetectedEth, which
	        // works from them.
	        tlvlist.setNE(metaLightNE);
	        tlvlist.setTlvidlist((String)respLines[0].getPropertyValue(DetectedEthProperty.OTHERTLVID));
	        tlvlist.setContentoflist ((String)respLines[0].getPropertyValue(DetectedEthProperty.OTHERTLVCONTENT));
	        tlvlist.setDetectedEth();
		
		} catch (TL1ParseException e) {
			DebugUtil.printStackTrace(e, 2);
		}
	}
	
	/**
	 * Update was received.
	 */
	public void updateReceived() {
		// Clears the bridge-mode change flag once the update has been applied.
		bridgeModeChanged = false;
	}
	
	/**
	 * Sends Connection command to the common NE.
	 */
	private void connectToCommon() {
		// The IP-less remote connection is tried first; when it is used, no direct IP connection
		// is made.
		if( connectRemotly() ) {
			return;
		}
		
		if ( getDetectedCpeIp() == null || getDetectedCpeIp().equals( "" ) || isIpEmpty() ) {
			DebugUtil.println( "Not connecting to COMMON !!! >" + getDetectedCpeIp() + "<" );
			return;
		}
		DebugUtil.println( "Connecting to COMMON !!! with " + getDetectedCpeIp() );
		getNetworkElement().commonConnectToDevice( getDetectedCpeIp(), "" );
	}
	
	private boolean getTl1VerSupported() {
		boolean tl1VerSupported;
		// A missing or empty version counts as unsupported rather than being parsed.
		if( detectedCpeTl1Version == null || detectedCpeTl1Version.equals( "" ) ) {
			tl1VerSupported = false;
		} else {
			// The version text is read as a number, so "5.10" becomes 5.1 and fails the 5.2 check,
			// while "5.2" and "6.0" pass.
			double dTl1Ver = new Double( detectedCpeTl1Version ).doubleValue();
			tl1VerSupported = (dTl1Ver >= 5.2 ? true : false);
		}
		return tl1VerSupported;
	}
	
	public boolean isSupportedBridgeEncapsulation () {
		boolean supportedEncapsulation;
		
		// Encapsulation support needs both the TL1 version check and a model-60 card.
		supportedEncapsulation = getTl1VerSupported() && NEModel.isModel60( detectedCpeCardModel );
		
		return supportedEncapsulation;
	}

	boolean connectRemotly() {
		// Without access from the peer, the remote path is never taken and the caller falls back
		// to IP.
		if( !getAccessFromPeer() ) {
			return false;
		}
		
		// The IP-less path needs all three: a TL1 version of 5.2 or newer, FAST_REMOTE_ACCESS
		// support on the local NE, and either no IP for the peer or a serial link.
		if( !getTl1VerSupported() ||
			!getMetaLightNE().isSupported( SupportItem.FAST_REMOTE_ACCESS ) ||
			!(isIpEmpty() || getMetaLightNE().getPair().isSerialConnection()) ) {
			return false;
		}
		
		DebugUtil.println( "Connecting IP-Less with " + getDetectedCpeTid() + " " + port.getAid().toString() );
		getNetworkElement().commonConnectToRemoteDevice( port.getAid().toString(), peerIndex, detectedCpeTl1Version, "" );
		return true;
	}
	
	
	@Override
	public int compareTo(Object object) {
		// A null argument sorts before this peer; order otherwise follows the AID.
		if (object == null) {
			return 1;
		}

		if (!(object instanceof DetectedEth)) {
			throw new ClassCastException();
		}

		DetectedEth otherDetected = (DetectedEth) object;
		int retCompareTo = getAid().compareTo(otherDetected.getAid());
		return retCompareTo;
	}

	@Override
	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}

		if (!(object instanceof DetectedEth)) {
			return false;
		}

		DetectedEth otherDetected = (DetectedEth) object;
		// Equality is identity: two peers with the same AID are still different objects.
		return this == otherDetected;
	}
	
	public void sendCommitSoftware() {
		AbstractRemoteConnectionManager commitSoftware  = AbstractRemoteConnectionManager.getRemoteConnectionCommitSoftware(this);
		commitSoftware.perfromCommands();
	}

	public void sendRebootToAgent(BootPhase boot) {
		AbstractRemoteConnectionManager initSyss  = AbstractRemoteConnectionManager.getRemoteConnectionInitSys(this, boot);
		initSyss.perfromCommands();
	}
	
	public void sendCancelSoftware() {
		// Cancel is sent only while the software status is INVOKED.
		if( isInvoked() ) {
			AbstractRemoteConnectionManager cancSoftware  = AbstractRemoteConnectionManager.getRemoteConnectionCancelSoftware(this);
			cancSoftware.perfromCommands();
		}
	}

	public boolean isDownloading() {
		boolean retDownloading = false;
		// Each software-state check returns false while the status is still unknown.
		if( detectedCpeSoftwareStatus == null ) {
			retDownloading = false;
		} else if (detectedCpeSoftwareStatus.equals(UpgState.LOADING) ) {
			retDownloading = true ;		
		}
		return retDownloading;
	}

	public boolean isInvoked() {
		boolean retInvoked = false;
		if( detectedCpeSoftwareStatus == null ) {
			retInvoked = false;
		} else if (detectedCpeSoftwareStatus.equals(UpgState.INVOKED) ) {
			retInvoked = true ;		
		}
		return retInvoked;
	}
	
	public boolean isRestoring() {
		boolean retRestoring = false;
		if( detectedCpeSoftwareStatus == null ) {
			retRestoring = false;
		} else if (detectedCpeSoftwareStatus.equals(UpgState.CANC_INVOKE) ) {
			retRestoring = true ;		
		}
		return retRestoring;
	}
	
	public boolean isInvoking() {
		boolean retInvoking = false;
		if( detectedCpeSoftwareStatus == null ) {
			retInvoking = false;
		} else if (detectedCpeSoftwareStatus.equals(UpgState.INVOKING) ) {
			retInvoking = true ;		
		}
		return retInvoking;
	}
	
	boolean isRetrieveSuccess() {
		return retrieveSuccess;
	}
	
	public void errorRetrive(TL1ErrorException tl1ErrorException) {
		ErrorCode errorCode = tl1ErrorException.getTL1Error().getErrorCode();
		// An SNVS error also refreshes the detected CPEs list; any error marks the retrieve as
		// failed.
		if( errorCode.equals( ErrorCode.SNVS ) ) {
			getMetaLightNE().getDetectedCPEsList().refresh();
		}
		retrieveSuccess = false;
	}
	
	private boolean isIpEmpty() {
		if( getDetectedCpeIp() == null ) {
			return true;
		}
		return getDetectedCpeIp().equals( "0.0.0.0" );
	}

	public String getDetectedCpeIdentifier() {
		// The identifier falls back to "HSL-" plus the peer index when there is no IP or the link
		// is serial, and this is also what toString shows.
		if( isIpEmpty() || getMetaLightNE().getPair().isSerialConnection() ) {
			return  "HSL-" + String.valueOf(peerIndex); 
		}
		return getDetectedCpeIp();
	}

	@Override
	public String toString() {
		return getDetectedCpeIdentifier();
	}

	@Override
	public CAid getAid() {
		return this.aid;
	}

	public String getDatastate() {
		return datastate;
	}

	public String getChassistype() {
		return chassistype;
	}

	@Override
	public String getChassisid() {
		return chassisid;
	}

	public String getPorttype() {
		return porttype;
	}

	public String getPortid() {
		return portid;
	}

	public Integer getTtl() {
		return ttl;
	}

	public String getSysname() {
		return sysname;
	}

	public Integer getEnterprise() {
		return enterprise;
	}

	public Integer getTlvidlist() {
		return tlvidlist;
	}

	public String getContentoflist() {
		return contentoflist;
	}

	public TlvList getTlvList() {
		return this.tlvlist;
	}
	
				
}
