/*
 * Holds the communication, bridge, VLAN, Ethernet, SFP and PFU settings read from a detected SDU,
 * and sends edited values back to it. refresh runs a series of retrieval managers (communication,
 * bridge, VLAN only in DOT1Q mode, then equipment). Their TL1 responses come back through the
 * rtrv...Received callbacks, and private setValuesFrom... methods parse them into the fields.
 * Tagged and untagged management-VLAN ports are kept as "&"-separated AID strings in ports and
 * uports, which the port getters split on demand. updateRemote sends a fixed sequence of update
 * commands and then refreshes, but only while login is active.
 */
package com.belreNex.pcgui.detectedSDU.metalight;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.formatter.TL1ParseException;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.guipackage.Link;
import com.dalmetro.metalight.IDetectedSDU;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.Command;
import com.dalmetro.mlenum.CraftRate;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.pcgui.ConnectionParameters;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.GWAddress;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.MLVersionUtil;
import com.dalmetro.util.Tokenizer;
import com.dalmetro.version.IProductSupport;
import com.dalmetro.version.MLVersion;
import com.dalmetro.version.SupportItem;
import com.belreNex.formatter.Property;
import com.belreNex.formatter.properties.EquipmentProperty;
import com.belreNex.formatter.properties.LogProperty;
import com.belreNex.formatter.properties.SystemProperty;
import com.belreNex.formatter.properties100e.EthBridgeProperty;
import com.belreNex.formatter.properties100e.EthPortProperty;
import com.belreNex.metalight.AgentEntity;
import com.belreNex.metalight.Card;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.SDU;
import com.belreNex.mlenum.Aid;
import com.belreNex.mlenum.CardType;
import com.belreNex.mlenum.EQPTAid;
import com.belreNex.mlenum.EthMode;
import com.belreNex.mlenum.MDIType;
import com.belreNex.mlenum.ModemRoleType;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.detectedSDU.logic.AbstractRemoteConnectionManager;
import com.belreNex.pcgui.detectedSDU.logic.RemoteConnectionBridge;
import com.belreNex.pcgui.detectedSDU.logic.RemoteConnectionUpdateComm;
import com.belreNex.pcgui.detectedSDU.logic.RemoteConnectionVLAN;
import com.belreNex.util.DebugUtil;
import com.belreNex.version.ProductSupport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.tree.DefaultMutableTreeNode;

// Agent entity holding the settings retrieved from a detected SDU
public class DetectedSDU extends AgentEntity implements IDetectedSDU, Comparable<Object>, AutonomousClient {
    /**
     * The SDU entity this detection describes; the first index of its AID becomes sduIndex, and
     * compareTo and hashCode use its AID.
     */
    private final transient SDU sdu;
    /**
     * Gates refresh, which returns at once while this is false. rtrvCommReceived sets it true
     * after a non-null response. updateRemote clears it on PLNA or SROF errors, and destroy clears
     * it on every tree element whose detected SDU has the same index.
     */
    private transient boolean isLoginActive = false;
    
    /**
     * Taken from the SID in the communication response header and also passed to the TL1 interface
     * as the dual-SDU TID.
     */
    private transient String detectedSDUTid;
    private String detectedSDUIp;
    private transient String detectedSDUGateway;
    private transient String detectedSDUSubnetMask;
    private transient Integer detectedSDUManagementVlan;
    private transient VlanMode detectedSDUBridgeMode;
    private transient StringEnumeration detectedSDUSoftwareStatus;
    private transient String ports;
    private transient String uports;
    private transient boolean retrieveSuccess;
    /**
     * Previous IP, used by setValuesFromCommResponse to remove the tree node registered under the
     * old identifier once the retrieved IP differs from it.
     */
    private transient String oldIPAddress;
    
    /**
     * Set only by setDetectedSDUBridgeMode when the mode really changes, and cleared by
     * updateReceived.
     */
    private transient boolean bridgeModeChanged; 
    private transient boolean detectedSDUShouldBeTagged;
    private transient NEModel detectedSDUCardModel;
    private transient String detectedSDUTagType;
    /**
     * First index of the SDU AID; used in "SDU-n" names, SFP AIDs and the remote SDU ID.
     */
    private transient int sduIndex;
    /**
     * Written only by setDetectedSDUManagementVlan, together with detectedSDUManagementVlan; the
     * VLAN response parser updates only detectedSDUManagementVlan.
     */
    private transient Integer detectedSDUManagementVlanForSet;
    /**
     * Rebuilt on each Ethernet retrieval; null when the response has no lines.
     */
    private transient ArrayList<CEthAid> detectedSDUEthAid;   //Ethernet port aids reported by the SDU
    /**
     * Cleared and refilled by retrieveCType with every equipment line whose AID has the SFP
     * prefix.
     */
    private transient ArrayList<EQPTAid> detectedSDUSFPAid = new ArrayList<EQPTAid>();   //SFP aids reported by the SDU
    private transient CardType detectedSduType;
    private transient String detectedSDUVersion;
    private transient String detectedSDUModel;
    private transient MLVersion detectedSDUMlVer;
    private transient IProductSupport detectedSDUIProductSupport; 
    
    private transient CEthAid detectedSDUEthForSet;
    private transient EthMode detectedSDUEthMode;
    private transient MDIType detectedSDUEthMDIType;
    private BoolYN detectedSDUModem;
    private CraftRate detectedSDUCraftRate;
    private BoolYN detectedSDUCraft;
    private ModemRoleType detectedSDUModemRole; 
    private CraftRate detectedSDUCraft2Rate;
    private ConnectionParameters connectionParameters;
 
    /**
     * Maps a PFU's first AID index to its AID. setValuesFromPfuResponse rebuilds it, the
     * synchronized wrapper guards the individual map calls, and destroy clears it and drops the
     * reference.
     */
    Map<Integer, CAid> pfuOfSDU = Collections.synchronizedMap(new HashMap<>());
    
    /**
     * newSDU must be non-null, and its AID must have at least one index, because sduIndex is read
     * from it here.
     */
    public DetectedSDU(MetaLightNE newMetaLightNE, SDU newSDU) {
        super(newMetaLightNE);
        
        this.sdu = newSDU;
        this.retrieveSuccess = false;
        this.bridgeModeChanged = false;
        this.sduIndex = sdu.getAid().getIndexes()[0];
    }    

    public int getSDUIndex() {
        return this.sduIndex;
    }
    
    @Override
    public void notifyNewAutonomous(TL1Autonomous tL1Autonomous) {
		// The entity value must be a CAid for this cast to succeed; the index is read into a local
		// and no field is changed.
		CAid sduAid = (CAid)tL1Autonomous.getLine().getPropertyValue(Property.ENTITY_VER);
                int sduIndex = sduAid.getIndexes()[0];
	}
	
    @Override
	public boolean accept(TL1Autonomous tL1Autonomous) {
		// Accepts only DBCHG reports whose command property matches SET_SID, compared
		// case-insensitively. A DBCHG from any other command, or a report of any other type,
		// returns false.
		boolean retAccept = false;
                
                if (tL1Autonomous.getReport() != AutonomousReport.DBCHG ) {
                    return retAccept;
                }
                if (tL1Autonomous.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().equalsIgnoreCase(Command.SET_SID.toString()) ) {
                    return true;
		}

		return retAccept;
	}
    
    @Override
    public String getDetectedNeType () {
        return ne.getModel().toString();
    }
    
    public void addSDUToLinksTree() {
        // Takes the network element's common connection parameters and passes them to
        // commonAddDualSDUToTree under the IP and name they already hold.
        ConnectionParameters connectionParameters = getNetworkElement().getCommonConnectionParameters();
        connectionParameters.setIp_address(connectionParameters.getIp_address());
        connectionParameters.setName(connectionParameters.getName());
        getNetworkElement().commonAddDualSDUToTree(connectionParameters);
    }
    
    @Override
    public boolean canBeConfigured(){
        boolean retCanBeConfigured = true;
        
        if(this.getDetectedSDUIp() == null || this.getDetectedSDUIp().equals("")){
            retCanBeConfigured = false;
        }
        
        return retCanBeConfigured;
    }
    
    @Override
    public boolean isSDULogInActive() {
        return isLoginActive;
    }
    
    @Override
    public void setSDULogInActive(boolean active) {
        this.isLoginActive = active;
    }
    
    @Override
    public boolean isIPLoggedIn() {
        // A real IP over a non-serial link is looked up by address. Otherwise the lookup uses the
        // "SDU-n" name, so SDU 2 on a serial link is checked as "SDU-2".
        if(getNetworkElement() != null){
            if((!isIpEmpty())&&(!getMetaLightNE().getPair().isSerialConnection()))
                return getNetworkElement().commonIsIPLoggedIn(this.getDetectedSDUIp());
            else
                return getNetworkElement().commonIsIPLoggedIn("SDU-" + String.valueOf(sduIndex));
        }
        return false;
    }

    @Override
    public boolean isIPTryingToConnect() {
        if(getNetworkElement() != null){
            // Always looks up by IP, even when the IP is empty or null.
            return getNetworkElement().commonIsIPTryingToConnect(this.getDetectedSDUIp());
        }
        return false;
    }
    
    
        
    @Override
    public int getDetectedSDUIndex() {
        return this.sduIndex;
    }
    
    @Override
    public String getDetectedSDUName() {
        return "SDU-" + this.sduIndex;
    }
    
    @Override
    public String getDetectedSDUTid() {
        return this.detectedSDUTid;
    }
    
    @Override
    public String getDetectedSDUIp() {
        return this.detectedSDUIp;
    }
    
    @Override
    public void setDetectedSDUIp(String newIPAddress) {
        
        // The new IP is compared with the current one, so only a real change records an old IP.
        if(getDetectedSDUIp() == null || !(getDetectedSDUIp().equals(newIPAddress))) {
                this.oldIPAddress = getDetectedSDUIp();
                this.detectedSDUIp = newIPAddress;
            }
    }
    
    public String getDetectedSDUOldIP() {
        return this.oldIPAddress;
    }
    
    @Override
    public String getDetectedSDUGateway() {
        return this.detectedSDUGateway;
    }
    
    @Override
    public void setDetectedSDUGateway(String newGW) {
        this.detectedSDUGateway = newGW;
    }
    
    @Override
    public void setDetectedSDUSubnetMask(String newMask) {
        this.detectedSDUSubnetMask = newMask;
    }
    
    @Override
    public String getDetectedSDUSubnetMask() {
        return this.detectedSDUSubnetMask;
    }
    
    public void setDetectedSDUManagementVlan(Integer newMgmtVlanId) {
        // Both fields are written so that the value to send matches the displayed one until the
        // next VLAN retrieval replaces only the displayed one.
        this.detectedSDUManagementVlan = newMgmtVlanId;
        this.detectedSDUManagementVlanForSet = newMgmtVlanId;
    }
    
    public Integer getDetectedSDUManagementVlanForSet() {
        return detectedSDUManagementVlanForSet;
    }    
    
    public Integer getDetectedSDUManagementVlan() {
        return this.detectedSDUManagementVlan;
    }
    
    public VlanMode getDetectedSDUBridgeMode() {
        return this.detectedSDUBridgeMode;
    }
    
    public void setDetectedSDUBridgeMode(VlanMode newBridgeMode) {
        // Calls equals on the current mode, so a bridge mode must already have been retrieved
        // before this setter is used. Setting the same mode leaves bridgeModeChanged untouched.
        if(!detectedSDUBridgeMode.equals(newBridgeMode)) {
            this.detectedSDUBridgeMode = newBridgeMode;
            this.bridgeModeChanged = true;
        }
    }
    
    public void setDetectedSDUShouldBeTagged(boolean shouldBeTagged) {
        this.detectedSDUShouldBeTagged = shouldBeTagged;
    }
    
    public boolean getDetectedSDUShouldBeTagged() {
        return this.detectedSDUShouldBeTagged;
    }
    
    public String getDetectedSDUTagType() {
        return this.detectedSDUTagType;
    }
    
    public void setDetectedSDUTagType(String newDetectedSDUTagType) {
        this.detectedSDUTagType = newDetectedSDUTagType;  
    }
        
    /**
     * This port and the mode and MDI fields below are the targets that updateRemote uses when it
     * sends Ethernet settings.
     */
    public CEthAid getDetectedSDUEthToSet()
    {
        return detectedSDUEthForSet;
    }    
    
    public void setDetectedSDUEthToSet(CEthAid eth)
    {
        detectedSDUEthForSet = eth;
    }    
    
    public EthMode getDetectedSDUEthModeToSet()
    {
        return detectedSDUEthMode;
    }    
    
    public void setETHMode(EthMode mode)
    {
        detectedSDUEthMode = mode;
    }    
    
    public MDIType getDetectedSDUEthMDITypeToSet()
    {
        return detectedSDUEthMDIType;
    }    
    
    public void setETHMDI(MDIType mdi)
    {
        detectedSDUEthMDIType = mdi;
    }    
    /**
     * Moves a port into the tagged set. It is appended to ports if its text is not already
     * present, then removed from uports. Example: ports "ETH-1", uports "ETH-1&ETH-2", aid ETH-1
     * gives ports "ETH-1" and uports "ETH-2".
     */
    public void setTaggPortToMgmtVLAN(CEthAid aid) {
        if(getAllPorts().length == 0){
            ports = aid+"";
        }
        else{
            if(ports.indexOf(aid.toString()) == -1)
                ports += "&"+aid;
        }
        
        // Matching entries are set to null in the parsed array so the rebuild below skips them.
        CAid[] untaggedPorts = getUntaggedPorts();
        if(untaggedPorts != null){
            for(int i = untaggedPorts.length -1; i >= 0; i--){
                if(untaggedPorts[i].equals(aid))
                    untaggedPorts[i] = null;
            }
        }
        // Rebuilds uports by walking from the end, so the surviving order is reversed. Example:
        // untagged ETH-2, ETH-3 with aid ETH-1 gives "ETH-3&ETH-2".
        StringBuffer buff = new StringBuffer();
        if(untaggedPorts != null){
            for(int i = untaggedPorts.length -1; i >= 0; i--){
                if(untaggedPorts[i] != null){
                    buff.append(untaggedPorts[i]+"&");
                }
            }
        }
        // Strips the trailing "&" appended after the last port; with no ports left, uports becomes
        // the empty string.
        if(buff.toString().length() > 0)
            uports = buff.toString().substring(0, buff.toString().length() -1);
        else
            uports = buff.toString();
        
    }
    
    /**
     * Adds the port to both uports and ports when its text is not yet present, and removes
     * nothing. Example: ports "ETH-1", uports empty, aid ETH-2 gives uports "ETH-2" and ports
     * "ETH-1&ETH-2".
     */
    public void setUnTaggPortToMgmtVLAN(CEthAid aid) {
        if(getUntaggedPorts().length == 0){
            uports = aid+"";
        }
        else{
            if(uports.indexOf(aid.toString()) == -1)
                uports += "&"+aid;
        }
        
        if(getAllPorts().length == 0){
            ports = aid+"";
        }
        else{
            if(ports.indexOf(aid.toString()) == -1)
                ports += "&"+aid;
        }
        
    }    
    
    public ArrayList<CEthAid> getDetectedSDUEthPorts() {
        return this.detectedSDUEthAid;
    } 
    
    public boolean isEthEnableOnSDU(CEthAid ethAid){
        // A null or empty port list gives false; otherwise this is a linear search that skips null
        // entries.
        if((detectedSDUEthAid != null) && (detectedSDUEthAid.size() > 0) ){
            for(int i = 0; i < detectedSDUEthAid.size(); i++){
                if((detectedSDUEthAid.get(i) != null) && (detectedSDUEthAid.get(i).equals(ethAid))){
                    return true;
                }
            }
        }
        return false;
    } 
    
    public boolean isSFPEnable(CEthAid ethAid)
    {
        // The Ethernet port is mapped to its SFP AID, and the result depends on whether that SFP
        // was found in the last equipment retrieval.
        CAid aid = convertEthToSFP(ethAid);
 
        if(detectedSDUSFPAid.contains(aid)) return true;
        
        return false;
    }     
    
    /**
     * The match is on the port's text. With sduIndex 2, "ETH-5" gives SFP(2, 1), and "ETH-6" or
     * any other port gives SFP(2, 2).
     */
    public CAid convertEthToSFP(CEthAid ethAid)
    {
        if(ethAid.toString().equals("ETH-5"))   //ETH-5 maps to SFP 1, any other port to SFP 2
            return EQPTAid.SFP(sduIndex, 1);
        
        return EQPTAid.SFP(sduIndex, 2);
    }
    
    public StringEnumeration getDetectedSDUSoftwareStatus() {
        return this.detectedSDUSoftwareStatus;
    }
    
    @Override
    public NEModel getDetectedSDUCardModel() {
        return this.detectedSDUCardModel;
    }
    
    @Override
    public Integer getRemoteSDUID() {
        // Index 1 maps to 2 and every other index maps to 1, so the remote is always the other SDU
        // of the pair.
        if(sduIndex == 1)
            return 2;
        else
            return 1;
    }
    
    public String getPorts() {
        return ports;
    }
    
    public String getUports() {
        return uports;
    }
    
    @Override
    public CAid getSDUAid() {
        return this.sdu.getAid();
    }
    
    @Override
    public BoolYN getDetectedSDUModem() {
        return this.detectedSDUModem;
    }
    
    @Override
    public CraftRate getDetectedSDUCraftRate() {
        return this.detectedSDUCraftRate;
    }
    
    @Override
    public BoolYN getDetectedSDUCraft() {
        return this.detectedSDUCraft;
    }
    
    @Override
    public ModemRoleType getDetectedSDUModemRole() {
        return this.detectedSDUModemRole;
    }
    
    @Override
    public CraftRate getDetectedSDUCraft2Rate() {
        return this.detectedSDUCraft2Rate;
    }
    
    @Override
    public IProductSupport getIProductSupport() {
        return this.detectedSDUIProductSupport;
    }

    @Override
    public String getCoTagType() {
        return this.getMetaLightNE().getBridge().getTagType();
    }
    
    @Override
    public VlanMode getCoBridgeMode() {
        return this.getMetaLightNE().getBridge().getVlanMode();
    }

    @Override
    public GWAddress getCoGateway() {
        return this.getMetaLightNE().getCommunication().getGatewayAddr();
    }

    @Override
    public IPAddress getCoSubnetMask() {
        return this.getMetaLightNE().getCommunication().getSubnetMask();
    }

    @Override
    public Integer getCoVlanMgmtId() {
        // In DOT1Q mode the management VID comes from the MGMT VLAN of the VLAN set; in any other
        // mode it comes from the bridge's own management VID.
        if(getCoBridgeMode().equals(VlanMode.DOT1Q)) {
            return this.getMetaLightNE().getVLANSet().getMGMTVLAN().getVID();
        }
        else {
            return this.getMetaLightNE().getBridge().getMgmtVid();
        }
    }
    
    public boolean getCoHslIsTagged(){ 
        
        // Tagged only outside DOT1Q mode and only when the management VID is non-zero. Example: a
        // non-DOT1Q bridge with VID 0 gives false. The Integer is unboxed for the comparison.
        if (!getCoBridgeMode().equals(VlanMode.DOT1Q)){
            return getCoVlanMgmtId() != 0;        
        }
        else{
            return false;
        }      
    }

    @Override
    public boolean isSDUActive() {
        return this.sdu.isActive();
    }
        
    @Override
    public boolean isBridgeModeChanged() {
        return this.bridgeModeChanged;
    }
    
    @Override
    public void refresh() {
        // Nothing is retrieved until a communication response has marked login active.
        if(isLoginActive == false) {
            return;
        }

        AbstractRemoteConnectionManager rtrv =  AbstractRemoteConnectionManager.getRemoteConnectionRtrvComm(this);
        // Order matters here: the bridge retrieval must fill detectedSDUBridgeMode before the
        // DOT1Q check below reads it.
        rtrv.perfromCommands();
 
        RemoteConnectionBridge remoteBridge  = AbstractRemoteConnectionManager.getRemoteConnectionBridge(this);
        remoteBridge.perfromCommands();
        
        if(detectedSDUBridgeMode != null){
            // The modes are compared by their TL1 values, so VLAN data is fetched only when the
            // SDU bridge reports DOT1Q.
            if(detectedSDUBridgeMode.getTl1value().equals(VlanMode.DOT1Q.getTl1value())){
                RemoteConnectionVLAN  remoteVLAN  = AbstractRemoteConnectionManager.getRemoteConnectionVLAN(this);
                remoteVLAN.perfromCommands();               
            }
        }
        
        AbstractRemoteConnectionManager  rtrvPfu = AbstractRemoteConnectionManager.getRemoteConnectionRtrvEqpt(this);
        rtrvPfu.perfromCommands();
        
        // The flag is raised before the base-class manageEvents runs, and the network element then
        // copies the fresh values through updateDetectedSDUParameters.
        entityChanged = true;
        super.manageEvents();
        this.getMetaLightNE().updateDetectedSDUParameters();
    }

    public void refreshComm() {
        // Retrieves only the communication data and, unlike refresh, does not check the login flag
        // first.
        AbstractRemoteConnectionManager rtrv =  AbstractRemoteConnectionManager.getRemoteConnectionRtrvComm(this);
        rtrv.perfromCommands();

        entityChanged = true;
        super.manageEvents();
        this.getMetaLightNE().updateDetectedSDUParameters();
    }
    
    public void refreshPfu() {        
        // Retrieves equipment only and does not ask the network element to update its detected-SDU
        // parameters.
        AbstractRemoteConnectionManager  rtrvPfu = AbstractRemoteConnectionManager.getRemoteConnectionRtrvEqpt(this);
        rtrvPfu.perfromCommands();
        
        entityChanged = true;
        super.manageEvents();
    }    
        
    public boolean rtrvPFU(CAid aid) {        
        // Runs a PFU retrieval for one AID and returns the manager's result directly.
        AbstractRemoteConnectionManager  rtrvPfu = AbstractRemoteConnectionManager.getRemoteConnectionRtrvPFU(this, aid);
        return rtrvPfu.perfromCommandsWithAid();
    }        

    @Override
    public void rtrvCommReceived(TL1Response[] tl1Responses) {
        if  (tl1Responses != null)   {
            if (tl1Responses.length > 0) {
                retrieveSuccess = true;
                setValuesFromCommResponse(tl1Responses[0]);
            }
            else{        
                this.detectedSDUGateway = null;
                this.detectedSDUSubnetMask = null;
                this.detectedSDUModem = null;
                this.detectedSDUCraftRate = null;
                this.detectedSDUCraft = null;
                this.detectedSDUModemRole = null;
                this.detectedSDUCraft2Rate = null;
            }
            if (tl1Responses.length > 1) {
                if (tl1Responses[1] != null) {
                    retrieveSuccess = true;
                    retrieveVersion(tl1Responses[1]);
                } else {
                    detectedSDUVersion = null;
                    detectedSDUVersion = null;
                    detectedSDUModel = null;
                    detectedSDUMlVer = null; 
                }
            }  
            else {
                detectedSDUVersion = null;
                detectedSDUVersion = null;
                detectedSDUModel = null;
                detectedSDUMlVer = null;
            }
            
            if (tl1Responses.length > 2) {
                if (tl1Responses[2] != null) {
                    retrieveSuccess = true;
                    retrieveCType(tl1Responses[2]);
                } else{
                    detectedSduType = null;
                }
            }  
            else {
                detectedSduType = null;
            }            
            
            // Runs after the version slot so that the product support is built from the newly
            // parsed MLVersion.
            createProductSupport();
            setSDULogInActive(true);
            
        } else {
            setDefaultValues();
        }    
        
        entityChanged = true;
        super.manageEvents();
        this.getMetaLightNE().updateDetectedSDUParameters();
        
        // The second CO node in the links tree counts as not connected when its network element
        // has no version network element attached.
        boolean secondSDUNotConnected = false;
        if(GlobalResources.getCommonLinksTreePanel().getSecondCO() != null){
            DefaultMutableTreeNode secondNode = GlobalResources.getCommonLinksTreePanel().getSecondCO();
            Link link = (Link)secondNode.getUserObject();
            if(GlobalResources.getCommonLinksTreePanel().getNetworkElement(link).getVerNetworkElement() == null)
                secondSDUNotConnected = true;
        }
        
        // On a serial connection, a remote connection is started when this is the only element in
        // the tree or the second one is not connected.
        if ((ne).getPair().getNetworkElement().getCommonConnectionParameters().isSerial() && 
            ((GlobalResources.getCommonLinksTreePanel().getCountNE() == 1) || secondSDUNotConnected) )
        {
            connectRemotly();
        }
         
    }
    
    /**
     * Clears the communication, version and card-type values, then raises entity events. The IP,
     * TID, bridge, VLAN, port and login fields are left as they are.
     */
    public void setDefaultValues(){
        this.detectedSduType = null;
        this.detectedSDUGateway = null;
        this.detectedSDUSubnetMask = null;
        this.detectedSDUModem = null;
        this.detectedSDUCraftRate = null;
        this.detectedSDUCraft = null;
        this.detectedSDUModemRole = null;
        this.detectedSDUCraft2Rate = null; 
        
        this.detectedSDUVersion = null;
        this.detectedSDUVersion = null;
        this.detectedSDUModel = null;
        this.detectedSDUMlVer = null;
        
        entityChanged = true;
        super.manageEvents();
    }
    
    @Override
    public void rtrvVLANReceived(TL1Response[] tl1Responses) {
        // Only the first response is used; a null or empty array leaves the VLAN fields unchanged.
        if  ((tl1Responses != null) && (tl1Responses.length > 0)) {
            retrieveSuccess = true; 
            setValuesFromVLANResponse(tl1Responses[0]);
        }
    }
    
    @Override
    public void rtrvBridgeReceived(TL1Response[] tl1Responses) {
        if  (tl1Responses != null) {
            if(tl1Responses.length > 0) {
                retrieveSuccess = true; 
                setValuesFromBridgeResponse(tl1Responses[0]);
            }          
            if (tl1Responses.length > 1) {
                retrieveSuccess = true; 
                setValuesFromEthResponse(tl1Responses[1]);
            }
        }
    }    
    
    @Override
    public void rtrvPFUReceived(TL1Response[] tl1Responses) {
        // A null or empty array leaves pfuOfSDU unchanged.
        if  ((tl1Responses != null) && (tl1Responses.length > 0)) {
            retrieveSuccess = true; 
            setValuesFromPfuResponse(tl1Responses[0]);
        }
    }  
        
    public boolean rtrvPFUAidReceived(TL1Response[] tl1Responses) {
        // Reports whether the first response carries any lines; a null or empty array gives false.
        if  ((tl1Responses != null) && (tl1Responses.length > 0)) {
            return tl1Responses[0].getLines().length > 0;
        }
        return false;
    }  
    
    private void setValuesFromCommResponse(TL1Response tl1Response) {
        CLine[]    respLines  =  tl1Response.getLines(); 
        // The dual-SDU TID is cleared first, so a response without lines leaves it as the empty
        // string.
        this.getMetaLightNE().getInterface().getTL1CommunicationInterface().setTIDDualSDU("");
        if ((respLines != null) && (respLines.length >= 1)) {
            // Assigned directly rather than through setDetectedSDUIp, so oldIPAddress still holds
            // the previously retrieved IP for the comparison below.
            this.detectedSDUIp = (String) respLines[0].getPropertyValue(SystemProperty.IPADDR);       
            this.detectedSDUTid = tl1Response.getHeader().getSID();

            this.getMetaLightNE().getInterface().getTL1CommunicationInterface().setTIDDualSDU(this.detectedSDUTid);
            
            if (oldIPAddress != null) {
                if(!oldIPAddress.equals(getDetectedSDUIp()))  {
                    try {    
                    if ((!oldIPAddress.equals("0.0.0.0")) || (getMetaLightNE().getPair().isSerialConnection())) {
                        if(isIpEmpty()) {
                            getNetworkElement().commonRemoveNodeByIP(getDetectedSDUOldIdentifier());
                        }
                        else {
                            getNetworkElement().commonRemoveNodeByIP(getDetectedSDUOldIdentifier());
                        }
                }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        DebugUtil.println("DetectedSDU - CAUGHT EXCPETION in setCommValuesFromResponse !!!! " + ex);
                    }
                }
                
            }
            // Records the current IP so that the next communication response is compared against
            // it.
            oldIPAddress =  getDetectedSDUIp();
                    
            // If parsing fails partway, fields assigned before the failing property keep their new
            // values and the later ones keep their previous values.
            try {
                this.detectedSDUGateway = (String) respLines[0].getPropertyValue(SystemProperty.GATEWAYADDR);
                this.detectedSDUSubnetMask = (String) respLines[0].getPropertyValue(SystemProperty.SUBNETMASK);
                this.detectedSDUModem = (BoolYN) respLines[0].getPropertyValue(SystemProperty.MODEM);
                this.detectedSDUCraftRate = (CraftRate) respLines[0].getPropertyValue(SystemProperty.CRAFTRATE);
                this.detectedSDUCraft = (BoolYN) respLines[0].getPropertyValue(SystemProperty.CRAFT);
                this.detectedSDUModemRole = (ModemRoleType) respLines[0].getPropertyValue(SystemProperty.MODEMROLE);
                this.detectedSDUCraft2Rate = (CraftRate) respLines[0].getPropertyValue(SystemProperty.CRAFT2RATE);
            } catch (TL1ParseException tL1ParseException) {
                DebugUtil.printStackTrace(tL1ParseException, 2);
            }
        }    
        else {
            detectedSDUGateway = null;
            detectedSDUSubnetMask = null;
            detectedSDUModem = null;
            detectedSDUCraftRate = null;
            detectedSDUCraft = null;
            detectedSDUModemRole = null;
            detectedSDUCraft2Rate = null;
        }
    }
    
    private void retrieveCType(TL1Response tl1Response){
        CLine[] respLines = tl1Response.getLines();
              
        if ((respLines != null) && (respLines.length >= 1)) {
          // The card type comes from the first line only, while the SFP scan covers every line.
          detectedSduType = (CardType) respLines[0].getPropertyValue(EquipmentProperty.CTYPE);
            
           // Cleared before the scan so SFPs that are no longer reported drop out of isSFPEnable.
           detectedSDUSFPAid.clear();
            for(int i = 0; i < respLines.length; i++)    {
                EQPTAid eqptAid = (EQPTAid) respLines[i].getPropertyValue(EquipmentProperty.ENTITY_VER);
                if (eqptAid.getPrefix().equals(AIDPrefix.SFP))
                {
                    detectedSDUSFPAid.add(eqptAid);
                }
            }               
        }
        else {
                detectedSduType = null;
            }
    } 
    
    private void retrieveVersion(TL1Response tl1Response){
        CLine[] respLines = tl1Response.getLines();
              
        if ((respLines != null) && (respLines.length >= 1)) {
            detectedSDUVersion = (String) respLines[0].getPropertyValue(SystemProperty.REV);
            // Only the first four characters of the REV value are kept as the version.
            detectedSDUVersion = detectedSDUVersion.substring(0, 4);
            detectedSDUModel = respLines[0].getPropertyValue(SystemProperty.MODEL).toString();
            try {
                // If the version cannot be built, the exception is printed and detectedSDUMlVer
                // keeps its previous value, which createProductSupport then uses.
                detectedSDUMlVer = MLVersionUtil.getMLVersion(detectedSDUModel, detectedSDUVersion);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
                detectedSDUVersion = null;
                detectedSDUVersion = null;
                detectedSDUModel = null;
                detectedSDUMlVer = null;
            }
    }
        
    private void setValuesFromBridgeResponse(TL1Response tl1Response) {
        CLine[]    respLines  =  tl1Response.getLines();      
        if ((respLines != null) && (respLines.length >= 1)) {
            try {
                // A parse failure on the tag type still leaves the newly read mode in place.
                this.detectedSDUBridgeMode = (VlanMode) respLines[0].getPropertyValue(EthBridgeProperty.MODE);
                this.detectedSDUTagType = (String) respLines[0].getPropertyValue(EthBridgeProperty.TAGTYPE);
            } catch (TL1ParseException tL1ParseException) {
                DebugUtil.printStackTrace(tL1ParseException, 2);
            }
        }    
        else {
            detectedSDUBridgeMode = null;
            detectedSDUTagType = null;
        }
    }
    
    private void setValuesFromEthResponse(TL1Response tl1Response) {
        CLine[]    respLines  =  tl1Response.getLines();      
        if ((respLines != null) && (respLines.length >= 1)) {
                    // A new list is built each time, and lines whose AID value is not a CEthAid
                    // are skipped.
                    detectedSDUEthAid = new ArrayList<CEthAid>();
                    for (int i=0; i<respLines.length; i++) {
                        Object obj = respLines[i].getPropertyValue(EthPortProperty.Aid);
                        if (obj instanceof CEthAid){
                            detectedSDUEthAid.add((CEthAid) obj);
                        }
                    }     
        }    
        else {
            detectedSDUEthAid = null;
            }
    }
    
    private void setValuesFromVLANResponse(TL1Response tl1Response) {
        CLine[]    respLines  =  tl1Response.getLines();      
        if ((respLines != null) && (respLines.length >= 1)) {
            try {
                
                // VID, tagged-port and untagged-port strings come from the first line only; these
                // raw strings are what the port getters split.
                this.detectedSDUManagementVlan = (Integer) respLines[0].getPropertyValue(EthBridgeProperty.VID);
                this.ports = (String) respLines[0].getPropertyValue(EthBridgeProperty.PORTS);
                this.uports = (String) respLines[0].getPropertyValue(EthBridgeProperty.UPORTS);                
            } catch (TL1ParseException tL1ParseException) {
                DebugUtil.printStackTrace(tL1ParseException, 2);
            }
        }    
        else {
            detectedSDUManagementVlan = null;
            this.ports = null;
            this.uports = null;
            }
    }

    private void setValuesFromPfuResponse(TL1Response tl1Response) {
        CLine[]    respLines  =  tl1Response.getLines();      
        if ((respLines != null) && (respLines.length >= 1)) {
            // Rebuilt from scratch each time. Lines are walked from last to first, and null lines
            // and lines without an AID are skipped.
            pfuOfSDU.clear();
            int i = respLines.length;
            while(i-- > 0) {
                CLine line = respLines[i];
                if(line != null){
                    CAid aid = (CAid) line.getPropertyValue(Property.ENTITY_VER);
                    if(aid==null) 
                        continue;
                    // Only AIDs that the network element resolves to a Card with the PFU prefix
                    // are kept, keyed by their first index; for example, PFU 3 is stored under key
                    // 3.
                    Card card = (Card)getMetaLightNE().getEntity(aid);
                    if(card != null && card.getAid().getPrefix().equals(AIDPrefix.PFU)){    
                        pfuOfSDU.put(new Integer(aid.getIndexes()[0]), aid);  
                    }                                
                }
            }
        }else{
            pfuOfSDU.clear();
        }
    }        
    
    /**
     * Returns the live map rather than a copy; after destroy it is null.
     */
    public Map getPFUCards(){
        return pfuOfSDU;
    }
        
    public CAid[] getTaggedPorts(){        
        if(ports != null && ports.length() > 0){
            // Collapses one empty field left by a doubled separator: "ETH-1&&ETH-2" becomes
            // "ETH-1&ETH-2". Only the first "&&" is removed, and the cleaned string is written
            // back into the field.
            int x = ports.indexOf("&&");
            
            if(x != -1){
                String s1 = ports.substring(0, x+1);
                String s2 = ports.substring(x + 2);
                
                ports = s1+s2;
            }    
            // The array is sized for every token, and untagged positions stay null. Example: ports
            // "ETH-1&ETH-2" and uports "ETH-2" give [ETH-1, null]. Every token must parse as a
            // CEthAid for the cast to succeed.
            Tokenizer t = new Tokenizer(ports, "&");
            CEthAid[] aids = new CEthAid[t.countTokens()];
            CEthAid tempAid = null;
            
            int i = t.countTokens();
            while(i-- > 0){
                tempAid = (CEthAid)CEthAid.valueOf(Aid.class.getPackage(), t.getTokenAt(i));
                if (!isUntagged(tempAid))
                    aids[i] = tempAid;
            }
            return aids;
        }
        else{
            return new CAid[0];
        }                
    }
    
    public CAid[] getAllPorts(){
        if(ports != null && ports.length() > 0){
            // Applies the same single "&&" cleanup as getTaggedPorts and writes the cleaned string
            // back into ports.
            int x = ports.indexOf("&&");
            
            if(x != -1){
                String s1 = ports.substring(0, x+1);
                String s2 = ports.substring(x + 2);
                
                ports = s1+s2;
            }    
            Tokenizer t = new Tokenizer(ports, "&");
            CAid[] aids = new CAid[t.countTokens()];
            
            int i = t.countTokens();
            while(i-- > 0){
                // Tokens are placed at their own positions, so the array keeps the order of the
                // string.
                aids[i] = CAid.valueOf(Aid.class.getPackage(), t.getTokenAt(i));
            }
            return aids;
        }
        else{
            return new CAid[0];
        }
    }
    
    public CAid[] getUntaggedPorts(){
        if(uports != null && uports.length() > 0){
            // The same cleanup and parsing as getAllPorts, applied to uports.
            int x = uports.indexOf("&&");
            
            if(x != -1){
                String s1 = uports.substring(0, x+1);
                String s2 = uports.substring(x + 2);
                
                uports = s1+s2;
            }    
            Tokenizer t = new Tokenizer(uports, "&");
            CAid[] aids = new CAid[t.countTokens()];
            
            int i = t.countTokens();
            while(i-- > 0){
                aids[i] = CAid.valueOf(Aid.class.getPackage(), t.getTokenAt(i));
            }
            return aids;
        }
        else{
            return new CAid[0];
        }
    }
    
    public boolean isUntagged(CAid port){
        CAid[] aids = getUntaggedPorts();
        if(aids != null && aids.length > 0){
            int i = aids.length;
            while(i-->0){
                // Ports are compared by their text, ignoring case, and null entries are skipped.
                if(aids[i] != null && aids[i].toString().equalsIgnoreCase(port.toString()))
                    return true;
            }
        }
        return false;
    }
    
    public boolean isTagged(CAid port){
        // Any port absent from the untagged list counts as tagged, even one missing from ports
        // altogether.
        if(isUntagged(port))
            return false;
        else
            return true;
    }
    
    private void createProductSupport(){
        // When no MLVersion was parsed, the previous product support object is kept.
        if (detectedSDUMlVer!=null)
            detectedSDUIProductSupport = new ProductSupport(getModel(detectedSDUMlVer), getMajorVersion(detectedSDUMlVer), 0, null, null);
    }

    public boolean isPFUInDetectedSDU(CAid aid){
        return getPFUCards().containsValue(aid);        
    }
   
    public boolean isPFUSynchInDetectedSDU(int index){
        // Looks up key index minus one; for example, index 3 checks whether a PFU with first index
        // 2 is present.
        return getPFUCards().containsKey(new Integer(index-1));
    }

    /**
     * Walks downward from the AID index minus one and returns "PFU-(i-1)" for the first i whose
     * key i-1 is missing. Example: index 4 with keys {1, 2} checks keys 2, 1 and 0, and returns
     * "PFU-0". With an index of zero or less the loop does not run, and null is returned.
     */
    public String getPreviousAid(CAid aid){
        int count = aid.getIndexes()[0];
        for(int i = count-1; i>= 0; i--){ 
            if(!isPFUSynchInDetectedSDU(i)){
                return "PFU-"+(i-1);                   
            }            
        }
        return null;
    }
    
    @Override
    public void updateReceived() {
        // Clears the change flag raised by setDetectedSDUBridgeMode.
        this.bridgeModeChanged = false;
    }
    
    public boolean connectRemotly(){
        // Requires the FAST_REMOTE_ACCESS support item, plus either an empty IP or a serial link.
        // The connection is opened by the SDU AID text and index, and the result reports whether
        // it was attempted.
        if((getMetaLightNE().isSupported(SupportItem.FAST_REMOTE_ACCESS)) && (isIpEmpty() || getMetaLightNE().getPair().isSerialConnection())){   
            getNetworkElement().commonConnectToRemoteDevice(sdu.getAid().toString(), sduIndex, false, "");
            
            return true;
        }
        return false;
    }
    
    @Override
    public int compareTo(Object object){
        // A null argument sorts before this object, and a non-DetectedSDU argument throws
        // ClassCastException. Otherwise SDUs are ordered by their AIDs.
        if(object == null)
            return 1;
        if(!(object instanceof DetectedSDU)){
            throw new ClassCastException();
        }
        DetectedSDU otherDetected = (DetectedSDU)object;
        int retCompareTo = this.getSDUAid().compareTo(otherDetected.getSDUAid());

        return retCompareTo;
    }
    
    @Override
    public boolean equals(Object object) {    
        if(object == null)
		return false;
        if(!(object instanceof DetectedSDU))
            return false;
	    
        DetectedSDU otherDetected = (DetectedSDU)object;
	// Equality is identity, so two detections of the same SDU are different objects.
	return this == otherDetected;
    }

    @Override
    public int hashCode() {
        // Depends only on the AID type, so every SDU with the same AID type gets the same hash.
        return 37*getSDUAid().getAIDType().hashCode();
    }

    boolean isRetrieveSuccess() {
        return retrieveSuccess;
    }

    public void errorRetrive(TL1ErrorException tl1ErrorException) {
        tl1ErrorException.getTL1Error().getErrorCode();
        // Marks the last retrieval as failed; the error code is read but not stored.
        this.retrieveSuccess = false;
    }
    
    public boolean isIpEmpty() {
        if (getDetectedSDUIp() == null)
            return true;
        return (getDetectedSDUIp().equals("0.0.0.0") || getDetectedSDUIp().equals(""));
    }
    
    private boolean isOldIpEmpty() {
        if (getDetectedSDUOldIP() == null)
            return true;
        return (getDetectedSDUOldIP().equals("0.0.0.0") || getDetectedSDUOldIP().equals(""));
    }
    
    @Override
    public String getDetectedSDUIdentifier() {
        // The identifier used in trees and logins: the IP when one is set, otherwise "SDU-n"; for
        // example, SDU 1 without an IP gives "SDU-1".
        if(isIpEmpty())
            return "SDU-"+String.valueOf(sduIndex);
        else
            return getDetectedSDUIp();
    }
    
    @Override
    public String toString() {
        return getDetectedSDUIdentifier();
    }    
    
    public String getSDUIndexString() {
     return "SDU-"+String.valueOf(getSDUIndex());
    }     
    
    public String getDetectedSDUOldIdentifier(){
        // The same rule as getDetectedSDUIdentifier, applied to the old IP;
        // setValuesFromCommResponse uses it to remove the stale node.
        if(isOldIpEmpty())
            return "SDU-"+String.valueOf(sduIndex);
        else
            return getDetectedSDUOldIP();
    }  
    
    @Override
    public void updateRemote() {
        // Communication values are always sent first. A TL1 error from them or from the bridge
        // update skips every later step, and PLNA or SROF also clears the login flag.
        try {
            RemoteConnectionUpdateComm updateComm = AbstractRemoteConnectionManager.getRemoteConnectionUpdateComm(this);
            updateComm.setCommValuesToSend();
            updateComm.perfromCommands();
            
            //*********Do we need SFP connection*********//
            if (isSDULogInActive())
            {
                // Ethernet work is done only when a target port was chosen. An SFP is configured
                // first when the port needs one and none was detected, then the port itself, then
                // the port resume. A failure in any of these is reported, and the remaining steps
                // still run.
                if(getDetectedSDUEthToSet() != null)
                {                                    
                    if (needSFP(getDetectedSDUEthToSet()))
                    {
                        if (!isSFPEnable(getDetectedSDUEthToSet()))
                        {
                            try {
                                updateComm.setSFPValuesToSend();
                                updateComm.perfromCommands();
                            } catch (Exception e) {
                                e.printStackTrace();
                                DebugUtil.println("Port SFPconfiguration worng");
                                MessageDialog.showErrorDialog(GlobalResources.getLocalString("DetectedSDU.ErrorMsg.PortConfigIncorrect"));
                            }
                        }                        
                    }                   
                    //*********Add Eth on SDU*********//
                    try {
                        // The flag tells the update manager whether the port already exists on the
                        // SDU, based on the last Ethernet retrieval.
                        updateComm.setEthValuesToSend(isEthEnableOnSDU(getDetectedSDUEthToSet()));
                        updateComm.perfromCommands();
                    } catch (Exception e) {
                        e.printStackTrace();
                        DebugUtil.println("Port configuration worng");  
                        MessageDialog.showErrorDialog(GlobalResources.getLocalString("DetectedSDU.ErrorMsg.PortConfigIncorrect"));               
                    }  
                    //*********Remove ETH*********//
                    try {
                        updateComm.setEthPortResume();
                        updateComm.perfromCommands();
                    } catch (Exception e) {
                        DebugUtil.println("Port was not removed");
                    } 
                }               
                // Bridge values are sent without a local catch, so a TL1 error here goes to the
                // outer handler and skips the VLAN update and the refresh.
                updateComm.setBridgeValuesToSend();          
                updateComm.perfromCommands();
                
                try {
                    updateComm.setMgmtVlanValuesToSend();          
                    updateComm.perfromCommands();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Re-reads everything so the fields match what the SDU now holds.
                refresh();
            }
        } catch (TL1ErrorException tl1ErrorException) {
            tl1ErrorException.printStackTrace();
            if(tl1ErrorException.getTL1Error().getErrorCode().equals(ErrorCode.PLNA) || tl1ErrorException.getTL1Error().getErrorCode().equals(ErrorCode.SROF)){
                setSDULogInActive(false);
            }
        }
    }
    
    /**
     * The MLVersion text is split at its last "-": the part before is the model and the part after
     * is the major version. For example, "ABC-3.2" gives the model text "ABC" and the major
     * version 3.2.
     */
    private NEModel getModel(MLVersion mlVer){
        String modelAndMajorBuild = mlVer.toString();
        int modelLoc = modelAndMajorBuild.lastIndexOf("-");
        return NEModel.valueOf(modelAndMajorBuild.substring(0, modelLoc));
    }
    
    private double getMajorVersion(MLVersion mlVer){
        String modelAndMajorBuild = mlVer.toString();
        int majorLoc = modelAndMajorBuild.lastIndexOf("-");
        return Double.valueOf(modelAndMajorBuild.substring(majorLoc +1, modelAndMajorBuild.length()));
    }    

    public boolean needSFP(CEthAid ethAid)
    {
        // Only ETH-prefixed ports 5 and 6 need an SFP, matching the two SFP slots chosen by
        // convertEthToSFP.
        if (ethAid.getPrefix().equals(AIDPrefix.ETH))
        {
            if ( (ethAid.equals(CEthAid.Eth(5))) || (ethAid.equals(CEthAid.Eth(6))) )
            return true;
        }
        
        return false;
    }
    
    @Override
    public void destroy() {
        // The map is cleared and then dropped, so getPFUCards returns null afterwards.
        if(pfuOfSDU != null){
            pfuOfSDU.clear();
            pfuOfSDU = null;
        }
        
        IVersionNetworkElement[]verElements = GlobalResources.getAllElementsOnTree();
        if(verElements != null){
           for(int i = 0; i < verElements.length; i++){
               // Every element on the tree with a pair, a network element and a detected SDU is
               // checked. Any whose detected SDU has this index gets its login flag cleared, which
               // stops its refresh.
               if(verElements[i] != null && verElements[i].getPairModel().getPair() != null && verElements[i].getMetaLightNE() != null && verElements[i].getMetaLightNE().getIDetectedSDU() != null ){
                   if(verElements[i].getMetaLightNE().getIDetectedSDU().getDetectedSDUIndex() == getSDUIndex()){
                       verElements[i].getMetaLightNE().getIDetectedSDU().setSDULogInActive(false);
                   }
               }
           } 
        }
    }
    
    @Override
    public ConnectionParameters getConnectionParameters() {
        // Held separately from the common connection parameters that addSDUToLinksTree reads from
        // the network element.
        return this.connectionParameters;
    }

    public void setConnectionParameters(ConnectionParameters cp) {
        this.connectionParameters = cp;
    }        
}
