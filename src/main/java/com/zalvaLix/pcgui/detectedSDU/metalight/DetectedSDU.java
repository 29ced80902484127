package com.zalvaLix.pcgui.detectedSDU.metalight;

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
import com.zalvaLix.formatter.Property;
import com.zalvaLix.formatter.properties.EquipmentProperty;
import com.zalvaLix.formatter.properties.LogProperty;
import com.zalvaLix.formatter.properties.SystemProperty;
import com.zalvaLix.formatter.properties100e.EthBridgeProperty;
import com.zalvaLix.formatter.properties100e.EthPortProperty;
import com.zalvaLix.metalight.AgentEntity;
import com.zalvaLix.metalight.Card;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.SDU;
import com.zalvaLix.mlenum.Aid;
import com.zalvaLix.mlenum.CardType;
import com.zalvaLix.mlenum.EQPTAid;
import com.zalvaLix.mlenum.EthMode;
import com.zalvaLix.mlenum.MDIType;
import com.zalvaLix.mlenum.ModemRoleType;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.detectedSDU.logic.AbstractRemoteConnectionManager;
import com.zalvaLix.pcgui.detectedSDU.logic.RemoteConnectionBridge;
import com.zalvaLix.pcgui.detectedSDU.logic.RemoteConnectionUpdateComm;
import com.zalvaLix.pcgui.detectedSDU.logic.RemoteConnectionVLAN;
import com.zalvaLix.util.DebugUtil;
import com.zalvaLix.version.ProductSupport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.tree.DefaultMutableTreeNode;

public class DetectedSDU extends AgentEntity implements IDetectedSDU, Comparable , AutonomousClient{

    /**
     * A reference to the SDU Entity.
     */
    private final transient SDU sdu;

    private transient boolean isLoginActive;

    /**
     * The TID of the detected SDU
     */
    private transient String detectedSDUTid;

    /**
     * The ip address of the SDU
     */
    private String detectedSDUIp;

    /**
     * The old ip address of the SDU
     */
    private transient String oldIPAddress;
    /**
     * The gateway address of the SDU
     */
    private transient String detectedSDUGateway;

    /**
     * The subnet mask of the SDU
     */
    private transient String detectedSDUSubnetMask;

    /**
     * The management vlan id of the SDU
     */
    private transient Integer detectedSDUManagementVlan;
    
    

    /**
     * The bridge mode of the SDU
     */
    private transient VlanMode detectedSDUBridgeMode;

    private transient boolean detectedSDUShouldBeTagged;

    /**
     * type of tagging
     */
    private transient String detectedSDUTagType;
    
    /**
     * The software status of the SDU
     */
    private transient StringEnumeration detectedSDUSoftwareStatus;

    /**
     * The ports that are tagged
     */
    private transient String ports;

    /**
     * The ports that are untagged
     */
    private transient String uports;

    private transient boolean retrieveSuccess;

    private transient boolean bridgeModeChanged;

    private transient NEModel detectedSDUCardModel;
    
    private transient int sduIndex;

    /**
     * holds the parameters required to connect to this SDU
     */
    private ConnectionParameters connectionParameters;

    /**
     * holds the detected SDU management vlan that is configured on the CO and will expected once an update comm will be
     * send to the CO
     */
    private transient Integer detectedSDUManagementVlanForSet;

    private transient ArrayList<CEthAid> detectedSDUEthAid;

    private transient ArrayList<CAid> detectedSDUSFPAid = new ArrayList<CAid>();

    private transient CardType detectedSduType;

    private transient String detectedSDUVersion;
    private transient String detectedSDUModel;
    

    /**
     * MetaLightVersion of the detectedSDU
     */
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

    Map<Integer, CAid> pfuOfSDU = Collections.synchronizedMap(new HashMap<Integer, CAid>());

    public DetectedSDU(MetaLightNE newMetaLightNE, SDU newSDU) {
        super(newMetaLightNE);
        this.isLoginActive = false;
        this.sdu = newSDU;
        retrieveSuccess = false;
        bridgeModeChanged = false;
        // The first AID index of the SDU, for example 1 or 2. It drives every "SDU-n" identifier
        // and the remote-SDU choice.
        sduIndex = sdu.getAid().getIndexes()[0];
    }
    
    public int getSDUIndex(){
        return sduIndex;
    }

    @Override
    public void notifyNewAutonomous(TL1Autonomous tl1a) {
    }

    @Override
    public boolean accept(TL1Autonomous tl1a) {

        // Only database-change reports whose command is SET-SID are accepted. Everything else is
        // rejected.
        boolean retAccept = false;
        if (tl1a.getReport()  == AutonomousReport.DBCHG && 
         tl1a.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().equalsIgnoreCase(Command.SET_SID.toString())) {
            return true;
        }

        return retAccept;
    }

    @Override
    public String getDetectedNeType(){
        return ne.getModel().toString();
    }

    /**
     * For register a node method that adding a new SDU node to a dual links topology layout.
     *
     */
    public void addSDUToLinksTree() {
        ConnectionParameters connectionParameters = this.getNetworkElement().getCommonConnectionParameters();
        
        connectionParameters.setIp_address(connectionParameters.getIp_address());
            connectionParameters.setName(connectionParameters.getName());
        
            this.getNetworkElement().commonAddDualSDUToTree(connectionParameters);
    }

    /**
     * For implementing the requirements of {@link IDetectedSDU} interface Enables or disables the configuration box
     *
     * @return <code> true </code> if the user is allowed to configure the remote SDU <code> false </code> otherwise
     */
    @Override
    public boolean canBeConfigured() {
        boolean retCanBeConfigured = true;
        if ((this.getDetectedSDUIp() == null) || (this.getDetectedSDUIp().equals(""))) {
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

    /**
     * Checks if the IP address of the detected SDU is logged in.
     *
     * @return <code>true</>
     */
    @Override
    public boolean isIPLoggedIn() {
        if(this.getNetworkElement() != null){
            // With a real IP over a non-serial link, the login is keyed by IP. Otherwise it is
            // keyed by the name "SDU-n".
            if (!this.isIpEmpty() && !this.getMetaLightNE().getPair().isSerialConnection()) {
                return this.getNetworkElement().commonIsIPLoggedIn(this.getDetectedSDUIp());
            }
            return this.getNetworkElement().commonIsIPLoggedIn("SDU-" + String.valueOf(sduIndex));
        }
        return false;
    }

    /**
     * For returning if the IP address of the detected SDU is currently trying to log in
     *
     * @return <code>true</> if there is an attempt to login to the detected SDU, or <code>false</> otherwise
     */
    @Override
    public boolean isIPTryingToConnect() {
        if(this.getNetworkElement() != null){
            // Always keyed by the IP, even when it is empty. This differs from isIPLoggedIn.
            return this.getNetworkElement().commonIsIPTryingToConnect(this.getDetectedSDUIp());
        }
        return false;
    }

    @Override
    public int getDetectedSDUIndex() {
        return sduIndex;
    }

    /**
     * this method return the name of the sdu interface, built from the sdu index.
     * * @return string that present the name os sdu.
     */
    @Override
    public String getDetectedSDUName() {
        String sduName = "";
          sduName = "SDU-" + sduIndex;
    
        return sduName;
    }

    /**
     * For returning the TID of the detected SDU
     *
     * @return <code> detectedSDUTid </code> The TID of the detected SDU
     */
    @Override
    public String getDetectedSDUTid() {
        return detectedSDUTid;
    }

    /**
     * For returning the IP address (name) of the detected SDU NOTICE: All mentions of a SDU type of the network element,
     * means a SDU that is jointed to a topology by this IP address
     *
     * @return detectedSDUIp The IP address (name) of the detected SDU
     */
    @Override
    public String getDetectedSDUIp() {
        return detectedSDUIp;
    }

    /**
     * For setting the IP address of the detected SDU
     *
     * @param newIPAddress the new IP address (name) of the detected SDU
     */
    @Override
    public void setDetectedSDUIp(String newIPAddress) {
        // The new IP is compared with the current one, so only a real change records an old IP.
        if (getDetectedSDUIp() == null || !getDetectedSDUIp().equals(newIPAddress)) {
            // The previous current IP is recorded as the old one before it is replaced, so the old
            // tree node can be found later by its identifier.
            this.oldIPAddress = getDetectedSDUIp();
            this.detectedSDUIp = newIPAddress;

        }
    }

    /**
     * return the old ip address of the detected SDU.
     * @return the old ip address of the detected SDU
     */
    public String getDetectedSDUOldIP() {
        return oldIPAddress;
    }

    /**
     * For returning the gateway address of the detected SDU
     *
     * @return <code>detectedSDUGateway</> The value of the detected SDU gateway address
     */
    @Override
    public String getDetectedSDUGateway() {
        return detectedSDUGateway;
    }

    /**
     * For setting the value of the detected SDU gateway
     *
     * @param newGW The new gateway address of the detected SDU <code> newGW <code>The value of the new detected SDU
     * gateway
     */
    @Override
    public void setDetectedSDUGateway(String newGW) {
        this.detectedSDUGateway = newGW;
    }

    /**
     * For setting the subnet mask of the detected SDU
     *
     * @param newMask The new subnet mask of the detected SDU <code> newMask <code> The value of the subnet mask
     */
    @Override
    public void setDetectedSDUSubnetMask(String newMask) {
        this.detectedSDUSubnetMask = newMask;
    }

    /**
     * For returning the subnet mask of the detected SDU
     *
     * @return <code>detectedSDUSubnetMask</> The value of the subnet mask
     */
    @Override
    public String getDetectedSDUSubnetMask() {
        return detectedSDUSubnetMask;
    }

    /**
     * For setting the current management vlan id of the detected SDU
     *
     * @param newMgmtVlanId the new management vlan of the detected SDU
     */
    public void setDetectedSDUManagementVlan(Integer newMgmtVlanId) {
        this.detectedSDUManagementVlan = newMgmtVlanId;
        // Every time the current VLAN is set, the value to send is also set to it. The VLAN
        // reported by the SDU then becomes the default to send.
        this.detectedSDUManagementVlanForSet = newMgmtVlanId;
    }

    public Integer getDetectedSDUManagementVlanForSet() {
        return detectedSDUManagementVlanForSet;
    }

    /**
     * For returning the management vlan id of the detected SDU
     *
     * @return <code>detectedSDUManagementVlan</code> The current management vlan id of the detected SDU
     */
    public Integer getDetectedSDUManagementVlan() {
        return detectedSDUManagementVlan;
    }

    /**
     * For returning the bridge mode of the detected SDU
     *
     * @return <code>detectedSDUBridgeMode</code> The bridge mode of the detected SDU
     */
    public VlanMode getDetectedSDUBridgeMode() {
        return detectedSDUBridgeMode;
    }

    /**
     * For setting the bridge mode of the detected SDU
     *
     * @param newBridgeMode The new value of the bridge mode of the detected SDU
     */
    public void setDetectedSDUBridgeMode(VlanMode newBridgeMode) {
        // The mode must already be set, since equals is called on the current value. The changed
        // flag is raised only on a real change and cleared in updateReceived.
        if (!this.detectedSDUBridgeMode.equals(newBridgeMode)) {
            this.detectedSDUBridgeMode = newBridgeMode;
            this.bridgeModeChanged = true;
        }
    }

    public void setDetectedSDUShouldBeTagged(boolean shouldBeTagged) {
        detectedSDUShouldBeTagged = shouldBeTagged;
    }

    public boolean getDetectedSDUShouldBeTagged() {
        return detectedSDUShouldBeTagged;
    }

    public String getDetectedSDUTagType() {
        return detectedSDUTagType;
    }

    public void setDetectedSDUTagType(String newDetectedSDUTagType) {
        this.detectedSDUTagType = newDetectedSDUTagType;
    }


    /**
     * Ethernet port to set on the Detected SDU
     * @return
     */
    public CEthAid getDetectedSDUEthToSet() {
        return detectedSDUEthForSet;
    }
    
    public void setDetectedSDUEthToSet(CEthAid eth){
        detectedSDUEthForSet = eth;
    }
    
    public  EthMode getDetectedSDUEthModeToSet(){
        return detectedSDUEthMode;
    }
   
    public void setETHMode(EthMode mode){
        detectedSDUEthMode = mode;
    }
   
    public MDIType getDetectedSDUEthMDITypeToSet(){
        return detectedSDUEthMDIType;
    } 
   

    public void setETHMDI(MDIType mdi){
        detectedSDUEthMDIType = mdi;
    }
   



    

    public void setTaggPortToMgmtVLAN(CEthAid aid) {
        // getAllPorts returns an empty array when ports is null or empty. In that case the aid
        // becomes the whole list.
        if (getAllPorts().length == 0) {
            ports = aid + "";
        } else if (ports.indexOf(aid.toString()) == -1) {
            ports = ports + "&" + aid;
        }

        CAid[] untaggedPorts = getUntaggedPorts();
        if (untaggedPorts != null) {
            // Removes the aid from the untagged list by nulling its slot, then rebuilds uports
            // from the remaining slots.
            for (int i = untaggedPorts.length - 1; i >= 0; i--) {
                if (untaggedPorts[i].equals(aid)) {
                    untaggedPorts[i] = null;
                }
            }
        }

        StringBuffer buff = new StringBuffer();
        if (untaggedPorts != null) {
            // The rebuild runs from the last slot to the first, so the surviving untagged ports
            // end up in reverse order. For "A&B&C" with B removed, the result is "C&A".
            for (int i = untaggedPorts.length - 1; i >= 0; i--) {
                if (untaggedPorts[i] != null) {
                    buff.append(untaggedPorts[i] + "&");
                }
            }
        }

        if (buff.toString().length() > 0) {
            // Strips the trailing '&' that every appended entry carries. When nothing is left,
            // uports becomes "".
            uports = buff.toString().substring(0, buff.toString().length() - 1);

        } else {
            uports = buff.toString();
        }

    }

    public void setUnTaggPortToMgmtVLAN(CEthAid aid) {
        // An untagged port is added to both lists. uports holds the untagged subset of ports.
        if (getUntaggedPorts().length == 0) {
            uports = aid + "";
        } else if (uports.indexOf(aid.toString()) == -1) {
            uports = uports + "&" + aid;
        }

        if (getAllPorts().length == 0) {
            ports = aid + "";
        } else if (ports.indexOf(aid.toString()) == -1) {
            ports = ports + "&" + aid;
        }
    }

    public ArrayList<CEthAid> getDetectedSDUEthPorts() {
        return detectedSDUEthAid;
    }

    public boolean isEthEnableOnSDU(CEthAid ethAid) {
        if (detectedSDUEthAid == null) {
            return false;
        }
        for (int i = 0; i < detectedSDUEthAid.size(); i++) {
            // The null and size checks repeat the guard above. Only null list entries are actually
            // skipped here.
            if(detectedSDUEthAid != null && detectedSDUEthAid.size() > 0 &&  detectedSDUEthAid.get(i) != null && detectedSDUEthAid.get(i).equals(ethAid)){
                return true;
            }
        }

        return false;
    }

    public boolean isSFPEnable(CEthAid ethAid) {
        CAid aid = convertEthToSFP(ethAid);
        if (detectedSDUSFPAid.contains(aid)) {
            return true;
        }
        return false;
    }

    /**
     * Returns the SFP aid of this SDU that belongs to the given ethernet port.
     *
     * @param ethAid the ethernet port
     */
    public CAid convertEthToSFP(CEthAid ethAid) {
        // ETH-5 maps to SFP slot 1 of this SDU. Every other port, including non-SFP ports, maps to
        // slot 2.
        if (ethAid.toString().equals("ETH-5")) {
            return EQPTAid.SFP(sduIndex, 1);
        } else {
            return EQPTAid.SFP(sduIndex, 2);
        }
    }

    /**
     * For returning the software status of the detected SDU
     *
     * @return <code>detectedSDUSoftwareStatus</code> The current software status of the detected SDU
     */
    public StringEnumeration getDetectedSDUSoftwareStatus() {
        return detectedSDUSoftwareStatus;
    }

    /**
     * For returning the detected SDU card model
     *
     * @return <code>detectedSDUCardModel</> The current detected SDU card model
     */
    @Override
    public NEModel getDetectedSDUCardModel() {
        return detectedSDUCardModel;
    }

    /**
     * For getting the remote (other) SDU & ID not the A local SDU
     *
     * @return The ID of the second SDU (remote)
     */
    @Override
    public Integer getRemoteSDUID() {
        // Assumes a pair of SDUs indexed 1 and 2. Any index other than 1 maps to 1.
        if(sduIndex == 1)
            return 2;
        return 1;
    }

    /**
     * returns the ports that are tagged
     *
     * @return <code>ports</code> The ports that are tagged
     */
    public String getPorts() {
        return ports;
    }

    /**
     * returns the ports that are untagged
     *
     * @return <code>uports</code> The ports that are untagged
     */
    public String getUports() {
        return uports;
    }

    /**
     * For returning the SDU aid
     */
    @Override
    public CAid getSDUAid() {
        return sdu.getAid();
    }

    @Override
    public BoolYN getDetectedSDUModem() {
        return detectedSDUModem;
    }

    @Override
    public CraftRate getDetectedSDUCraftRate() {
        return detectedSDUCraftRate;
    }

    @Override
    public BoolYN getDetectedSDUCraft() {
        return detectedSDUCraft;
    }

    @Override
    public ModemRoleType getDetectedSDUModemRole() {
        return detectedSDUModemRole;
    }

    @Override
    public CraftRate getDetectedSDUCraft2Rate() {
        return detectedSDUCraft2Rate;
    }

    @Override
    public IProductSupport getIProductSupport() {
        return detectedSDUIProductSupport;
    }

    /**
     * For returning the tag type of the CO
     */
    @Override
    public String getCoTagType() {
        return this.getMetaLightNE().getBridge().getTagType();
    }

    /**
     * For returning the bridge mode of the co
     * @return <code>detectedSDUBridgeMode</code> The bridge mode of the CO
     */
    @Override
    public VlanMode getCoBridgeMode() {
        return this.getMetaLightNE().getBridge().getVlanMode();
    }

    /**
     * For returning the gateway address of the co
     */
    @Override
    public GWAddress getCoGateway() {
        return this.getMetaLightNE().getCommunication().getGatewayAddr();
    }

    /**
     * For returning the subnet mask of the co
     */
    @Override
    public IPAddress getCoSubnetMask() {
        return this.getMetaLightNE().getCommunication().getSubnetMask();
    }


    /**
     * For returning the management vlan id of the co
     */
    @Override
    public Integer getCoVlanMgmtId() {
        // In DOT1Q mode the management VID comes from the VLAN set. In other modes it comes from
        // the bridge.
        if(getCoBridgeMode().equals(VlanMode.DOT1Q)) return getMetaLightNE().getVLANSet().getMGMTVLAN().getVID();
        return this.getMetaLightNE().getBridge().getMgmtVid();
    }


    public boolean getCoHslIsTagged() {
        // In DOT1Q mode the HSL is never reported as tagged. In other modes it is tagged when the
        // management VID is non-zero.
        if(getCoBridgeMode().equals(VlanMode.DOT1Q)) return false;
        return this.getCoVlanMgmtId() != 0;
    }

    @Override
    public boolean isSDUActive() {
        return sdu.isActive();
    }

    @Override
    public boolean isBridgeModeChanged() {
        return bridgeModeChanged;
    }

    /**
     * For refreshing the parameters of the detected SDU
     */
    @Override
    public void refresh() {
        // donot refresh detected sdu when sdu is logout
        if(isLoginActive == false)
            return;
        
        AbstractRemoteConnectionManager rtrv = AbstractRemoteConnectionManager.getRemoteConnectionRtrvComm(this);
        rtrv.perfromCommands();

        RemoteConnectionBridge remoteBridge = AbstractRemoteConnectionManager.getRemoteConnectionBridge(this);
        remoteBridge.perfromCommands();

        // The VLAN query runs only in DOT1Q mode, so it depends on the bridge retrieval just
        // before it. The mode is compared by TL1 value.
        if (detectedSDUBridgeMode != null && detectedSDUBridgeMode.getTl1value().equals(VlanMode.DOT1Q.getTl1value())) {
            RemoteConnectionVLAN remoteVLAN = AbstractRemoteConnectionManager.getRemoteConnectionVLAN(this);
            remoteVLAN.perfromCommands();
        }

        AbstractRemoteConnectionManager rtrvPfu = AbstractRemoteConnectionManager.getRemoteConnectionRtrvEqpt(this);
        rtrvPfu.perfromCommands();

        // Observers are notified only after all retrievals finish, so they see a consistent set of
        // values.
        this.entityChanged = true;
        super.manageEvents();
        getMetaLightNE().updateDetectedSDUParameters();
    }

    public void refreshComm() {
        AbstractRemoteConnectionManager rtrv = AbstractRemoteConnectionManager.getRemoteConnectionRtrvComm(this);
        rtrv.perfromCommands();

        this.entityChanged = true;
        super.manageEvents();
        getMetaLightNE().updateDetectedSDUParameters();

    }

    public void refreshPfu() {

        AbstractRemoteConnectionManager rtrvPfu = AbstractRemoteConnectionManager.getRemoteConnectionRtrvEqpt(this);
        rtrvPfu.perfromCommands();
        this.entityChanged = true;
        super.manageEvents();
    }

    public boolean rtrvPFU(CAid aid) {
        AbstractRemoteConnectionManager rtrvPfu = AbstractRemoteConnectionManager.getRemoteConnectionRtrvPFU(this, aid);
        return rtrvPfu.perfromCommandsWithAid();
    }

    @Override
    public void rtrvCommReceived(TL1Response[] tl1Responses) {
        // A null array means the SDU is unreachable and every value is reset. An empty array
        // clears only the comm fields.
        if (tl1Responses != null) {
            if (tl1Responses.length > 0) {
                this.retrieveSuccess = true;
                setValuesFromCommResponse(tl1Responses[0]);

            } else {
                this.detectedSDUGateway = null;
                this.detectedSDUSubnetMask = null;

                detectedSDUModem = null;
                detectedSDUCraftRate = null;
                detectedSDUCraft = null;
                detectedSDUModemRole = null;
                detectedSDUCraft2Rate = null;

            }
            // here we need version to create product support.
            if (tl1Responses.length > 1 ) {
                if(tl1Responses[1] != null){
                    this.retrieveSuccess = true;
                    retrieveVersion(tl1Responses[1]);
                }
                else {
                    detectedSDUVersion = null;

                    detectedSDUVersion = null;
                    detectedSDUModel = null;
                    detectedSDUMlVer = null;
                }
            } else {
                
                detectedSDUVersion = null;
                detectedSDUVersion = null;
                detectedSDUModel = null;
                detectedSDUMlVer = null;
            }

            if (tl1Responses.length > 2 ) {
                if(tl1Responses[2] != null){
                    this.retrieveSuccess = true;
                    retrieveCType(tl1Responses[2]);
                }
                else{
                    detectedSduType = null;
                }
            } else {
                detectedSduType = null;
            }
            // Built from the version just parsed. When the version is null, the previous product
            // support is kept.
            createProductSupport();

            // Any response array, even an empty one, marks the login as active.
            setSDULogInActive(true);
            
        } else {
            // when SDU is not reachable or not exist.
            setDefaultValues();
        }
        this.entityChanged = true;
        super.manageEvents();

        getMetaLightNE().updateDetectedSDUParameters();
        
        boolean secondSDUNotConnected = false;
        
        // The second CO node counts as not connected when its network element has no version
        // element yet.
        if (GlobalResources.getCommonLinksTreePanel().getSecondCO() != null) {

            //second SDU
            DefaultMutableTreeNode secondNode = GlobalResources.getCommonLinksTreePanel().getSecondCO();
            Link link = (Link) secondNode.getUserObject();
            
            if(GlobalResources.getCommonLinksTreePanel().getNetworkElement(link).getVerNetworkElement() == null){
                secondSDUNotConnected = true;
            }
            
        } 
        
        
        // Over a serial link, a remote connection is tried when only one element is on the tree or
        // the second one is not connected.
        if(ne.getPair().getNetworkElement().getCommonConnectionParameters().isSerial() && (GlobalResources.getCommonLinksTreePanel().getCountNE() == 1 || secondSDUNotConnected)){
            connectRemotly();
        }

    }
    
    
    public void setDefaultValues(){
        detectedSduType = null;

        detectedSDUGateway = null;
        detectedSDUSubnetMask = null;

        detectedSDUModem = null;
        detectedSDUCraftRate = null;
        detectedSDUCraft = null;
        detectedSDUModemRole = null;
        detectedSDUCraft2Rate = null;

        detectedSDUVersion = null;

        detectedSDUVersion = null;
        detectedSDUModel = null;
        detectedSDUMlVer = null;
        

        this.entityChanged = true;
        super.manageEvents();
    }

    /**
     * A callback function that will be invoked once the detected SDU RTRV-VLAN command has been sent
     *
     * @param tl1Responses TL1 responses from the detected SDU
     */
    @Override
    public void rtrvVLANReceived(TL1Response[] tl1Responses) {
        if (tl1Responses != null && tl1Responses.length > 0) {
            this.retrieveSuccess = true;
            setValuesFromVLANResponse(tl1Responses[0]);
        }
    }

    /**
     * A callback function that will be invoked once the detected SDU RTRV-BRIDGE command has been sent
     *
     * @param tl1Responses TL1 responses from the detected SDU
     */
    @Override
    public void rtrvBridgeReceived(TL1Response[] tl1Responses) {
        if (tl1Responses != null) {
            if (tl1Responses.length > 0) {
                this.retrieveSuccess = true;
                setValuesFromBridgeResponse(tl1Responses[0]);
            }
            if (tl1Responses.length > 1) {
                this.retrieveSuccess = true;
                setValuesFromEthResponse(tl1Responses[1]);
            }
        }
    }

    @Override
    public void rtrvPFUReceived(TL1Response[] tl1Responses) {
        if (tl1Responses != null && tl1Responses.length > 0) {
            this.retrieveSuccess = true;
            setValuesFromPfuResponse(tl1Responses[0]);
        }
    }

    public boolean rtrvPFUAidReceived(TL1Response[] tl1Responses) {
        if (tl1Responses != null && tl1Responses.length > 0) {
          return tl1Responses[0].getLines().length > 0;
        }
        return false;
    }

    /**
     * Extracts common comm parameters values from the TL1 rtrv comm response, and activates the proper information,
     * activating the set, and refresh methods of the detected SDU
     *
     * @param tl1Response The response fetched from a detected SDU
     */
    private void setValuesFromCommResponse(TL1Response tl1Response) {
        CLine[] respLines = tl1Response.getLines();
        // The dual-SDU TID is cleared first, so a response with no lines leaves no stale TID
        // behind.
        this.getMetaLightNE().getInterface().getTL1CommunicationInterface().setTIDDualSDU("");
        if (respLines == null || respLines.length < 1) {
            detectedSDUGateway = null;
            detectedSDUSubnetMask = null;

            detectedSDUModem = null;
            detectedSDUCraftRate = null;
            detectedSDUCraft = null;
            detectedSDUModemRole = null;
            detectedSDUCraft2Rate = null;


        } else {
            // The IP is replaced directly, bypassing setDetectedSDUIp. The old IP is compared and
            // updated just below.
            detectedSDUIp = (String) respLines[0].getPropertyValue(SystemProperty.IPADDR);
 
            detectedSDUTid = tl1Response.getHeader().getSID();

            this.getMetaLightNE().getInterface().getTL1CommunicationInterface().setTIDDualSDU(detectedSDUTid);
            
            
            if ((oldIPAddress != null) && !oldIPAddress.equals(this.getDetectedSDUIp())) {
                try {
               
                    if (!oldIPAddress.equals("0.0.0.0") || this.getMetaLightNE().getPair().isSerialConnection()) {
                        if (isIpEmpty()) {
                            getNetworkElement().commonRemoveNodeByIP(getDetectedSDUOldIdentifier());
                        } else {
                            getNetworkElement().commonRemoveNodeByIP(getDetectedSDUOldIdentifier());
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    DebugUtil.println("DetectedSDU - CAUGHT EXCPETION in setCommValuesFromResponse !!!! " + ex);
                }
            }
            // Updated on every response, even when unchanged, so the next change is compared
            // against this one.
            oldIPAddress = this.getDetectedSDUIp();


            // A parse failure partway through leaves the earlier fields set and the later ones at
            // their previous values.
            try {

                detectedSDUGateway = (String) respLines[0].getPropertyValue(SystemProperty.GATEWAYADDR);
                detectedSDUSubnetMask = (String) respLines[0].getPropertyValue(SystemProperty.SUBNETMASK);

                detectedSDUModem = (BoolYN) respLines[0].getPropertyValue(SystemProperty.MODEM);
                detectedSDUCraftRate = (CraftRate) respLines[0].getPropertyValue(SystemProperty.CRAFTRATE);
                detectedSDUCraft = (BoolYN) respLines[0].getPropertyValue(SystemProperty.CRAFT);
                detectedSDUModemRole = (ModemRoleType) respLines[0].getPropertyValue(SystemProperty.MODEMROLE);
                detectedSDUCraft2Rate = (CraftRate) respLines[0].getPropertyValue(SystemProperty.CRAFT2RATE);


            } catch (TL1ParseException parseException) {
                DebugUtil.printStackTrace(parseException, 2);
            }
        }
    }
    

    private void retrieveCType(TL1Response tl1Response) {
        CLine[] respLines = tl1Response.getLines();

        if (respLines == null || respLines.length < 1) {
            this.detectedSduType = null;
        } else {
            // The card type comes from the first line only. SFP aids are collected from all lines,
            // and the list is cleared first so removed SFPs disappear.
            this.detectedSduType = (CardType) respLines[0].getPropertyValue(EquipmentProperty.CTYPE);
            detectedSDUSFPAid.clear();
            for (int i = 0; i < respLines.length; i++) {
                // Every line must have an EQPTAid entity, or getPrefix throws.
                final EQPTAid eqptAid =  (EQPTAid) respLines[i].getPropertyValue(EquipmentProperty.ENTITY);
                if(eqptAid.getPrefix().equals(AIDPrefix.SFP)) {
                    detectedSDUSFPAid.add(eqptAid);
                }
            }
        }
    }

    private void retrieveVersion(TL1Response tl1Response) {
        CLine[] respLines = tl1Response.getLines();

        if (respLines == null || respLines.length < 1) {
            this.detectedSDUVersion = null;
            this.detectedSDUVersion = null;
            this.detectedSDUModel = null;
            this.detectedSDUMlVer = null;
        } else {

            detectedSDUVersion = (String) respLines[0].getPropertyValue(SystemProperty.REV);
            // Keeps only the first four characters of the revision. A revision shorter than four
            // characters throws StringIndexOutOfBoundsException.
            detectedSDUVersion = detectedSDUVersion.substring(0, 4);
            detectedSDUModel = respLines[0].getPropertyValue(SystemProperty.MODEL).toString();
            try {
                // When MLVersion parsing fails, the stack trace is printed and detectedSDUMlVer
                // keeps its previous value.
                this.detectedSDUMlVer = MLVersionUtil.getMLVersion(detectedSDUModel, detectedSDUVersion);
            } catch (Exception e) {
                e.printStackTrace();

            }

        }
    }

    /**
     * Extracts bridge parameters values from the response fetched from the detected SDU TL1 response of a RTRV-BRIDGE
     * command, and activates the proper information, activating the set, and refresh methods of the detected SDU
     *
     * @param tl1Response the detected SDU TL1 response of a RTRV-BRIDGE command
     */
    private void setValuesFromBridgeResponse(TL1Response tl1Response) {
        CLine[] respLines = tl1Response.getLines();

        if (respLines == null || respLines.length < 1) {
            this.detectedSDUBridgeMode = null;
            this.detectedSDUTagType = null;
        } else {
            try {
                this.detectedSDUBridgeMode = (VlanMode) respLines[0].getPropertyValue(EthBridgeProperty.MODE);
                this.detectedSDUTagType = (String) respLines[0].getPropertyValue(EthBridgeProperty.TAGTYPE);

            } catch (TL1ParseException parseException) {
                DebugUtil.printStackTrace(parseException, 2);
            }
        }
    }

    /**
     * this method set detected SDU ethernet ports from the eth port response.
     * @param tl1Response
     */
    private void setValuesFromEthResponse(TL1Response tl1Response) {

        CLine[] respLines = tl1Response.getLines();
        Object obj;
        if (respLines == null || respLines.length < 1) {
            // No lines gives a null list, not an empty one. isEthEnableOnSDU handles both.
            detectedSDUEthAid = null;
        } else {
            detectedSDUEthAid = new ArrayList<CEthAid>();
            for (int i = 0; i < respLines.length; i++) {
                obj = respLines[i].getPropertyValue(EthPortProperty.Aid);
                // Line values that are not CEthAid are skipped.
                if(obj instanceof CEthAid){
                    detectedSDUEthAid.add((CEthAid)obj);
                }
            }

        }
    }

    /**
     * Extracts vlan parameters values from the response fetched from the detected SDU TL1 response of a RTRV-VLAN
     * command, and activates the proper information, activating the set, and refresh methods of the detected SDU
     *
     * @param tl1Response the detected SDU TL1 response of a RTRV-VLAN command
     */
    private void setValuesFromVLANResponse(TL1Response tl1Response) {

        CLine[] respLines = tl1Response.getLines();

        // No VLAN lines clears the VID and both port lists. The port getters then return empty
        // arrays.
        if (respLines == null || respLines.length < 1) {
            this.detectedSDUManagementVlan = null;
            this.ports = null;
            this.uports = null;
        } else {
            try {

                this.detectedSDUManagementVlan = (Integer) respLines[0].getPropertyValue(EthBridgeProperty.VID);
                this.ports = (String) respLines[0].getPropertyValue(EthBridgeProperty.PORTS);
                this.uports = (String) respLines[0].getPropertyValue(EthBridgeProperty.UPORTS);


            } catch (TL1ParseException parseException) {
                DebugUtil.printStackTrace(parseException, 2);
            }
        }
    }

    /**
     * Collects the PFU cards of the detected SDU from its TL1 equipment response, keyed by PFU index.
     *
     * @param tl1Response the detected SDU TL1 equipment response
     */
    private void setValuesFromPfuResponse(TL1Response tl1Response) {
        CLine[] respLines = tl1Response.getLines();

        if (respLines == null || respLines.length < 1) {
            pfuOfSDU.clear();
        } else {
            pfuOfSDU.clear();
            CLine line;
            Card card;
            CAid aid;
            // Walks the lines from last to first and rebuilds the map from scratch, so a PFU that
            // no longer appears in the response drops out. Lines without an ENTITY are skipped.
            for (int i = respLines.length; i-- > 0;) {
                line = respLines[i];
                aid = (CAid) line.getPropertyValue(Property.ENTITY);
                if (aid == null) {
                    continue;
                }

                card = (Card) getMetaLightNE().getEntity(aid);
                if (card != null) {
                    if (card.getAid().getPrefix().equals(AIDPrefix.PFU)) {
                        if (line != null) {
                            // Keyed by the first AID index, so when two lines share an index the
                            // one nearer the top of the response wins, because it is written last.
                            pfuOfSDU.put(new Integer(aid.getIndexes()[0]), aid);
                        }
                    }
                }

            }
        }
    }

    public Map<Integer, CAid> getPFUCards() {
        return pfuOfSDU;
    }

    /**
     * returns all the tagged PORTS
     *
     * @return
     */
    public CAid[] getTaggedPorts() {
        if (ports != null && ports.length() > 0) {
            // Only the first "&&" is collapsed to a single "&", and the cleaned string is written
            // back into ports. A string with two double separators keeps the second one.
            int x = ports.indexOf("&&");

            if (x != -1) {
                // Keeps the first '&' of the pair and drops the second. For "ETH-1&&ETH-2", s1 is
                // "ETH-1&" and s2 is "ETH-2", giving "ETH-1&ETH-2".
                String s1 = ports.substring(0, x + 1);
                String s2 = ports.substring(x + 2);
                ports = s1 + s2;
            }

            Tokenizer t = new Tokenizer(ports, "&");
            // The array length equals the token count, but slots for untagged ports stay null.
            // Callers must expect null entries in the result.
            CEthAid[] aids = new CEthAid[t.countTokens()];
            CEthAid tempAid = null;
            // Fills from the last token down, so aids[i] always lines up with token i.
            for (int i = t.countTokens(); i-- > 0;) {
                tempAid = (CEthAid) CEthAid.valueOf(Aid.class.getPackage(), t.getTokenAt(i));
                if (!isUntagged(tempAid)) {
                    aids[i] = tempAid;
                }
            }
            return aids;
        }
        return new CAid[0];

    }

    /**
     * return all the ports (tagged and untagged)
     *
     * @return
     */
    public CAid[] getAllPorts() {
        if (ports != null && ports.length() > 0) {
            int x = ports.indexOf("&&");

            if (x != -1) {
                String s1 = ports.substring(0, x + 1);
                String s2 = ports.substring(x + 2);
                ports = s1 + s2;
            }

            Tokenizer t = new Tokenizer(ports, "&");
            // Unlike getTaggedPorts, every token is converted, whether tagged or untagged.
            CAid[] aids = new CAid[t.countTokens()];
            for (int i = t.countTokens(); i-- > 0;) {
                aids[i] = CAid.valueOf(Aid.class.getPackage(), t.getTokenAt(i));
            }
            return aids;
        }
        return new CAid[0];
    }

    /**
     * returns the untagged ports
     *
     * @return
     */
    public CAid[] getUntaggedPorts() {
        if (uports != null && uports.length() > 0) {
            // Same single "&&" collapse as for ports, written back into uports.
            int x = uports.indexOf("&&");

            if (x != -1) {
                String s1 = uports.substring(0, x + 1);
                String s2 = uports.substring(x + 2);
                uports = s1 + s2;
            }

            Tokenizer t = new Tokenizer(uports, "&");
            CAid[] aids = new CAid[t.countTokens()];
            for (int i = t.countTokens(); i-- > 0;) {
                aids[i] = CAid.valueOf(Aid.class.getPackage(), t.getTokenAt(i));
            }
            return aids;
        }
        return new CAid[0];
    }

    public boolean isUntagged(CAid port) {
        CAid[] aids = getUntaggedPorts();
        if (aids != null && aids.length > 0) {
            for (int i = aids.length; i-- > 0;) {
                if (aids[i] != null) {
                    // The comparison is by toString and ignores case, so aids of different classes
                    // with the same text still match.
                    if (aids[i].toString().equalsIgnoreCase(port.toString())) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public boolean isTagged(CAid port) {
        // Any port not listed as untagged counts as tagged, including ports that appear in neither
        // list.
        if (isUntagged(port)) {
            return false;
        } else {
            return true;
        }
    }
    
  

    /**
     * Requires an MLVersion string of the form "<model>-<major>". Its prefix must be a valid
     * NEModel name.
     */
    private void createProductSupport() {

        if (detectedSDUMlVer != null) {
            detectedSDUIProductSupport = new ProductSupport(getModel(detectedSDUMlVer) , getMajorVersion(detectedSDUMlVer), 0, null, null);
        }

    }

    public boolean isPFUInDetectedSDU(CAid aid) {

        return getPFUCards().containsValue(aid);
    }

    public boolean isPFUSynchInDetectedSDU(int index) {
        // Looks up key index - 1. A caller passing 3 checks whether the PFU keyed 2 is present.
        return getPFUCards().containsKey(new Integer(index - 1));
    }

    public String getPreviousAid(CAid aid) {
        int count = aid.getIndexes()[0];
        // Scans downward from the first index of the given aid and stops at the first index whose
        // index - 1 key is missing from the PFU map. If every index down to 0 is present, the
        // result is null.
        for (int i = count - 1; i >= 0; i--) {
            if (!isPFUSynchInDetectedSDU(i)) {
                // Reports "PFU-" followed by i - 1. For i = 0 this gives "PFU--1".
                return "PFU-" + (i - 1);
            }
        }
        return null;
    }
    
    /**
     * Clears the bridge mode changed flag once an update has been received
     */
    @Override
    public void updateReceived() {
            bridgeModeChanged = false;
    }

    /**
     * For trying to connect remotly to the detected sdu:
     * If fast remote access is supported and the sdu has an empty ip or the pair is connected by serial, connects to the remote device
     */
    public boolean connectRemotly(){
        if(getMetaLightNE().isSupported(SupportItem.FAST_REMOTE_ACCESS) && (this.isIpEmpty() || getMetaLightNE().getPair().isSerialConnection())){
            getNetworkElement().commonConnectToRemoteDevice(sdu.getAid().toString(),this.sduIndex,false,"");
            return true;
        }
        return false;
    }

    @Override
    public int compareTo(Object object) {
        if (object == null) {
            return 1;
        }
        if (!(object instanceof DetectedSDU)) {
            throw new ClassCastException();
        }
        DetectedSDU otherDetected = (DetectedSDU) object;
        // Orders detected SDUs by their SDU AID.
        int retCompareTo = this.getSDUAid().compareTo(otherDetected.getSDUAid());
        return retCompareTo;
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (!(object instanceof DetectedSDU)) {
            return false;
        }
        DetectedSDU otherDetected = (DetectedSDU) object;
        // Equality is by identity. hashCode uses only the AID type, so it stays consistent with
        // that, at the cost of collisions.
        return (this == otherDetected);
    }

    @Override
    public int hashCode() {
        return 37 * this.getSDUAid().getAIDType().hashCode();
    }

    boolean isRetrieveSuccess() {
        return retrieveSuccess;
    }

    public void errorRetrive(TL1ErrorException errorException) {
        ErrorCode errorCode = errorException.getTL1Error().getErrorCode();
        if (errorCode.equals(ErrorCode.SNVS)) {
        }
        retrieveSuccess = false;
    }
    
   

    /**
     * this method check if the report ip address exist. if yes we have full connection to the sdu.
     * @return ture if the IP exist otherwise false
     */
    public boolean isIpEmpty() {
        if(this.getDetectedSDUIp() == null){
            return true;
        }
        return  (this.getDetectedSDUIp().equals("0.0.0.0") || this.getDetectedSDUIp().equals(""));
    }

      /**
     * this method check if the old report ip address exist. if yes we have full connection to the sdu in the last time.
     * @return ture if the last IP exist otherwise false
     */
    private boolean isOldIpEmpty() {
        if(this.getDetectedSDUOldIP() == null){
            return true;
        }
        return  (this.getDetectedSDUOldIP().equals("0.0.0.0") || this.getDetectedSDUOldIP().equals(""));
    }
    
    /**
     * this method return the ip address if exist otherwise the name of the sdu identifier on the tree links.
     * @return return identifier for sdu - should be ip or name
     */
    @Override
    public String getDetectedSDUIdentifier() {

        // Without an IP, the tree node is named "SDU-n", for example "SDU-2".
        if (isIpEmpty()) {
            return "SDU-" + String.valueOf(sduIndex);
        } else {
            return getDetectedSDUIp();
        }
    }

     /**
     * print the detected SDU identifier.
     * @return
     */
    @Override
    public String toString() {
        return getDetectedSDUIdentifier();
    }

    public String getSDUIndexString() {
        return "SDU-"+String.valueOf(getSDUIndex());
    }

    /**
     * this method return the identifier of the sdu. if the old ip of the sdu is missing or equal to 0.0.0.0 so this
     * identifier will be "SDU-1" or "SDU-2" else the old ip address.
     * @return identifier for sdu - should be identifier of old connection.
     */
    public String getDetectedSDUOldIdentifier() {
        // Must use the same naming rule as the identifier at the time the node was added, so the
        // node under the previous identifier can be removed.
        if (isOldIpEmpty()) {
            return "SDU-" + String.valueOf(sduIndex);
        } else {
            return getDetectedSDUOldIP();

        }
    }

    /**
     * For updating the detected remote SDU by commands
     */
    @Override
    public  void updateRemote(){
        try{

            // Comm values are always sent. The port, bridge and VLAN steps run only while the
            // login is still active after that send.
            RemoteConnectionUpdateComm updateComm = AbstractRemoteConnectionManager.getRemoteConnectionUpdateComm(this);
            updateComm.setCommValuesToSend();
            updateComm.perfromCommands();

            if(this.isSDULogInActive()) {

                if(getDetectedSDUEthToSet() != null){
                   
                    // The SFP is enabled before the port settings are sent, and only for ETH-5 or
                    // ETH-6 when the SFP is not already present.
                    if (needSFP(getDetectedSDUEthToSet()) && !isSFPEnable(getDetectedSDUEthToSet())) {
                     try {
                        updateComm.setSFPValuesToSend();
                        updateComm.perfromCommands();
                    } catch (Exception e) {
                        e.printStackTrace();
                        DebugUtil.println("Port SFPconfiguration worng");
                        MessageDialog.showErrorDialog(GlobalResources.getLocalString("DetectedSDU.ErrorMsg.PortConfigIncorrect"));
                    }
                    } 
                    
                    try {
                        // The flag tells the update whether the port is already enabled on the
                        // SDU.
                        updateComm.setEthValuesToSend(isEthEnableOnSDU(getDetectedSDUEthToSet()));
                        updateComm.perfromCommands();
                    } catch (Exception e) {
                        e.printStackTrace();
                        DebugUtil.println("Port configuration worng");
                        MessageDialog.showErrorDialog(GlobalResources.getLocalString("DetectedSDU.ErrorMsg.PortConfigIncorrect"));
                    }
                    try {
                        updateComm.setEthPortResume();
                        updateComm.perfromCommands();
                    } catch (Exception e) {
                        DebugUtil.println("Port was not removed");
                    }
                }

                // Bridge values are sent before the management VLAN, since the VLAN settings
                // depend on the bridge mode. A TL1 error here skips the VLAN step and the refresh.
                updateComm.setBridgeValuesToSend();
                updateComm.perfromCommands();
                try {
                    updateComm.setMgmtVlanValuesToSend();
                    updateComm.perfromCommands();
                                       
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Re-reads the SDU, so the UI shows what the device actually holds after the sets.
                refresh();
            }

        }
        catch(TL1ErrorException ex){
            ex.printStackTrace();
            // PLNA or SROF mark the SDU as logged out. Other TL1 errors only print.
            if(ex.getTL1Error().getErrorCode().equals(ErrorCode.PLNA) || ex.getTL1Error().getErrorCode().equals(ErrorCode.SROF)){
                setSDULogInActive(false);
            }
        }
    }

    private NEModel getModel(MLVersion mlVer){
        String modelAndMajorBuild = mlVer.toString();
        // Splits at the last '-', so a model name that contains hyphens stays intact.
        int modelLoc = modelAndMajorBuild.lastIndexOf("-");
        return NEModel.valueOf(modelAndMajorBuild.substring(0, modelLoc));
        
    }
    
    private double getMajorVersion(MLVersion mlVer){
        String modelAndMajorBuild = mlVer.toString();
        int majorLoc = modelAndMajorBuild.lastIndexOf("-");
        // The text after the last '-' must parse as a double, or this throws
        // NumberFormatException.
        return Double.valueOf(modelAndMajorBuild.substring(majorLoc+1, modelAndMajorBuild.length()));
    }

    public boolean needSFP(CEthAid ethAid) {
        if (!ethAid.getPrefix().equals(AIDPrefix.ETH)) {
            return false;
        } else if (ethAid.equals(CEthAid.Eth(5)) || ethAid.equals(CEthAid.Eth(6))) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void destroy() {
        // After destroy, pfuOfSDU is null, so PFU lookups throw.
        if (pfuOfSDU != null) {
            pfuOfSDU.clear();
            pfuOfSDU = null;
        }
        
        //turn off login on corrosponding sdu.
        IVersionNetworkElement[] verElements= GlobalResources.getAllElementsOnTree();
        if (verElements != null) {
            for (int i = 0; i < verElements.length; i++) {
                if (verElements[i] != null && verElements[i].getPairModel() != null && verElements[i].getPairModel().getPair() != null && verElements[i].getMetaLightNE() != null && verElements[i].getMetaLightNE().getIDetectedSDU() != null){
                    // Every tree element whose detected SDU has the same index is logged out,
                    // including elements other than this one.
                    if(verElements[i].getMetaLightNE().getIDetectedSDU().getDetectedSDUIndex() == this.getSDUIndex()){
                        verElements[i].getMetaLightNE().getIDetectedSDU().setSDULogInActive(false);
                    }
                }
            }
        }
    }

     /** For returning the connection parameters
     *
     * @return the connectionParameters
     */
    @Override
    public ConnectionParameters getConnectionParameters() {
        return connectionParameters;
    }

    /** For setting the connection parameters
     *
     * @param cp the connectionParameters to set
     */
    public void setConnectionParameters(ConnectionParameters cp) {
        this.connectionParameters = cp;
    }


}
