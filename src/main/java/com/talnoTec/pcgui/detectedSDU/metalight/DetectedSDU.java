package com.talnoTec.pcgui.detectedSDU.metalight;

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
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.EquipmentProperty;
import com.talnoTec.formatter.properties.EthBridgeProperty;
import com.talnoTec.formatter.properties.EthPortProperty;
import com.talnoTec.formatter.properties.LogProperty;
import com.talnoTec.formatter.properties.SystemProperty;
import com.talnoTec.metalight.AgentEntity;
import com.talnoTec.metalight.Card;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.SDU;
import com.talnoTec.mlenum.Aid;
import com.talnoTec.mlenum.CardType;
import com.talnoTec.mlenum.EQPTAid;
import com.talnoTec.mlenum.EthMode;
import com.talnoTec.mlenum.MDIType;
import com.talnoTec.mlenum.ModemRoleType;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.detectedSDU.logic.AbstractRemoteConnectionManager;
import com.talnoTec.pcgui.detectedSDU.logic.RemoteConnectionBridge;
import com.talnoTec.pcgui.detectedSDU.logic.RemoteConnectionUpdateComm;
import com.talnoTec.pcgui.detectedSDU.logic.RemoteConnectionVLAN;
import com.talnoTec.util.DebugUtil;
import com.talnoTec.version.ProductSupport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.tree.DefaultMutableTreeNode;

public class DetectedSDU
    extends AgentEntity
    implements IDetectedSDU, Comparable<Object>, AutonomousClient
{
    /**
     * the SDU
     */
    private final transient SDU sdu;

    /**
     * the login state
     */
    private transient boolean isLoginActive = false;

    /**
     * Detected sdu TID
     */
    private transient String detectedSDUTid;

    /**
     * Detected sdu IP
     */
    private String detectedSDUIp;

    /**
     * Detected sdu gate way
     */
    private transient String detectedSDUGateway;

    /**
     * Detected sdu subnet mask
     */
    private transient String detectedSDUSubnetMask;

    /**
     * Detected sdu vlan management
     */
    private transient Integer detectedSDUManagementVlan;

    /**
     * Detected sdu bridge mode
     */
    private transient VlanMode detectedSDUBridgeMode;

    /**
     * Detected sdu software status
     */
    private transient StringEnumeration detectedSDUSoftwareStatus;

    /**
     * The ports included in the VLAN
     */
    private transient String ports;
    
    /**
     * The untaged ports that included in the VLAN
     */
    private transient String uports;

    /**
     * if the retrieve success return true
     */
    private transient boolean retrieveSuccess;

    /**
     * the old IP address if needed
     */
    private transient String oldIPAddress;

    /**
     * if the bridge mode changed
     */
    private transient boolean bridgeModeChanged;

    /**
     * should the detected sdu btagged
     */
    private transient boolean detectedSDUShouldBeTagged;

    /**
     * detected sdu cart model
     */
    private transient NEModel detectedSDUCardModel;

    /**
     * detected sdu tag type
     */
    private transient String detectedSDUTagType;

    /**
     * sdu index
     */
    private transient int sduIndex;

    /**
     * detected sdu management vlan to set
     */
    private transient Integer detectedSDUManagementVlanForSet;

    /**
     * detected sdu ethernet ports aid
     */
    private transient ArrayList<CEthAid> detectedSDUEthAid;

    /**
     * detected sdu sfp aid
     */
    private transient ArrayList<EQPTAid> detectedSDUSFPAid = new ArrayList<EQPTAid>();

    /**
     * detected sdu type
     */
    private transient CardType detectedSduType;

    /**
     * detected sdu version
     */
    private transient String detectedSDUVersion;

    /**
     * detected sdu model
     */
    private transient String detectedSDUModel;

    /**
     * detected sdu ml version
     */
    private transient MLVersion detectedSDUMlVer;

    /**
     * detected sdu Product Support
     */
    private transient IProductSupport detectedSDUIProductSupport;

    /**
     * the eth port to set
     */
    private transient CEthAid detectedSDUEthForSet;

    /**
     * the eth mode to set
     */
    private transient EthMode detectedSDUEthMode;

    /**
     * the mdi type
     */
    private transient MDIType detectedSDUEthMDIType;

    /**
     * Detected sdu modem
     */
    private BoolYN detectedSDUModem;

    /**
     * Detected sdu craft rate
     */
    private CraftRate detectedSDUCraftRate;

    /**
     * Detected sdu craft
     */
    private BoolYN detectedSDUCraft;

    /**
     * Detected sdu modem role
     */
    private ModemRoleType detectedSDUModemRole;

    /**
     * Detected sdu craft 2 rate
     */
    private CraftRate detectedSDUCraft2Rate;

    /**
     * the sdu Connection Parameters
     */
    private ConnectionParameters connectionParameters;

    /**
     * list of PFU on sdu
     */
    Map<Integer, CAid> pfuOfSDU = Collections.synchronizedMap(new HashMap<Integer, CAid>());

    /**
     * Creates a new DetectedSDU
     * 
     * @param newMetaLightNE -
     *            network element
     * @param newSDU -
     *            sdu
     */
    public DetectedSDU(MetaLightNE newMetaLightNE, SDU newSDU)
    {
        super(newMetaLightNE);
        sdu = newSDU;
        retrieveSuccess = false;
        bridgeModeChanged = false;
        // The SDU index is the first index of the SDU aid and never changes afterwards.
        sduIndex = sdu.getAid().getIndexes()[0];
    }

    /**
     * get the sdu index
     * 
     * @return sdu index
     */
    public int getSDUIndex()
    {
        return sduIndex;
    }

    /**
     * notify new autonomous
     * 
     * @param tl1Autonomous -
     *            tl1 autonomous
     */
    public void notifyNewAutonomous(TL1Autonomous tl1Autonomous)
    {
        CAid sduAid = (CAid) tl1Autonomous.getLine().getPropertyValue(Property.ENTITY_VER);
        int sduIndex = sduAid.getIndexes()[0];
    }

    /**
     * Should the AutonomousClient handle the autonomous report
     * 
     * @param tl1Autonomous
     *            TL1Autonomous
     * @return boolean - true if accept false otherwise
     */
    public boolean accept(TL1Autonomous tl1Autonomous)
    {
        boolean retAccept = false;

        // Only DBCHG reports whose command is SET-SID are accepted.
        if (tl1Autonomous.getReport() == AutonomousReport.DBCHG)
        {
            // check if auto done from agent
            if (tl1Autonomous.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().equalsIgnoreCase(
                Command.SET_SID.toString()))
            {
                return true;
            }
        }

        return retAccept;
    }

    /**
     * get detected ne type
     * 
     * @return the detected ne type
     */
    public String getDetectedNeType()
    {
        return ne.getModel().toString();
    }

    /**
     * add sdu to the links tree
     */
    public void addSDUToLinksTree()
    {
        // the host and name to the Connection Parameters
        ConnectionParameters connectionParameters = (ConnectionParameters) getNetworkElement().getCommonConnectionParameters().clone();
        connectionParameters.setIp_address(getDetectedSDUIdentifier());
        connectionParameters.setName(getDetectedSDUName());
        // add SDU
        getNetworkElement().commonAddDualSDUToTree(connectionParameters);
    }

    /**
     * Check if the detected SDU can be configured from remote
     * 
     * @return true when the IP address is not null or empty
     */
    public boolean canBeConfigured()
    {

        boolean retCanBeConfigured = true;

        if (getDetectedSDUIp() == null || getDetectedSDUIp().equals(""))
        {
            retCanBeConfigured = false;
        }

        return retCanBeConfigured;
    }

    /**
     * return true if the detected SDU is logged in from host window
     * 
     * @return true when the detected SDU is logged in
     */
    public boolean isSDULogInActive()
    {
        return isLoginActive;
    }

    /**
     * set SDU active
     * 
     * @param active -
     *            the login state
     */
    public void setSDULogInActive(boolean active)
    {
        isLoginActive = active;
    }

    /**
     * return true if the IP address is logged in
     * 
     * @return true when the IP address is logged in
     */
    public boolean isIPLoggedIn()
    {
        if (getNetworkElement() != null)
        {
            // A logged-in session is looked up by IP when one is known and the pair is not serial;
            // otherwise it is looked up by "SDU-<index>".
            if (!isIpEmpty() && !getMetaLightNE().getPair().isSerialConnection())
            {
                return getNetworkElement().commonIsIPLoggedIn(getDetectedSDUIp());
            }
            else
            {
                return getNetworkElement().commonIsIPLoggedIn("SDU-" + String.valueOf(sduIndex));
            }
        }

        return false;
    }

    /**
     * return true if the IP address is trying to connect
     * 
     * @return true when the IP address is tying to connect
     */
    public boolean isIPTryingToConnect()
    {
        if (getNetworkElement() != null)
        {
            return getNetworkElement().commonIsIPTryingToConnect(getDetectedSDUIp());
        }

        return false;
    }

    /**
     * Get the detected SDU index
     * 
     * @return the detected SDU index
     */
    public int getDetectedSDUIndex()
    {
        return sduIndex;
    }

    /**
     * get the detected sdu name
     * 
     * @return the detected sdu name
     */
    public String getDetectedSDUName()
    {
        return "SDU-" + sduIndex;
    }

    /**
     * Get the detected SDU TID
     * 
     * @return the detected SDU TID
     */
    public String getDetectedSDUTid()
    {
        return detectedSDUTid;
    }

    /**
     * Get the detected SDU IP address
     * 
     * @return the detected SDU IP address
     */
    public String getDetectedSDUIp()
    {
        return detectedSDUIp;
    }

    /**
     * Set the detected SDU IP address
     * 
     * @param newIPAddress
     *            detected SDU IP address
     */
    public void setDetectedSDUIp(String newIPAddress)
    {
        // The new IP is compared with the current one. The previous address is kept so the node
        // under the old identifier can be removed later.
        if (getDetectedSDUIp() == null || !getDetectedSDUIp().equals(newIPAddress))
        {
            oldIPAddress = getDetectedSDUIp();
            detectedSDUIp = newIPAddress;
        }
    }

    /**
     * Get the detected SDU Old IP address
     * 
     * @return the detected SDU Old IP address
     */
    public String getDetectedSDUOldIP()
    {
        return oldIPAddress;
    }

    /**
     * get the detected sdu gateway
     * 
     * @return the detected sdu gateway
     */
    public String getDetectedSDUGateway()
    {
        return detectedSDUGateway;
    }

    /**
     * set the detected sdu gateway
     * 
     * @param newGW
     *            detected sdu gateway
     */
    public void setDetectedSDUGateway(String newGW)
    {
        detectedSDUGateway = newGW;
    }

    /**
     * set the detected sdu subnet mask
     * 
     * @param newMask -
     *            new mask
     */
    public void setDetectedSDUSubnetMask(String newMask)
    {
        detectedSDUSubnetMask = newMask;
    }

    /**
     * get the detected sdu subnet mask
     * 
     * @return the detected sdu subnet mask
     */
    public String getDetectedSDUSubnetMask()
    {
        return detectedSDUSubnetMask;
    }

    /**
     * set the detected sdu management vlan
     * 
     * @param newMgmtVlanId
     *            detected sdu management vlan
     */
    public void setDetectedSDUManagementVlan(Integer newMgmtVlanId)
    {
        // Setting the management VLAN also sets the value that the update command will send.
        detectedSDUManagementVlan = newMgmtVlanId;
        detectedSDUManagementVlanForSet = newMgmtVlanId;
    }

    /**
     * get the detected sdu management vlan to set
     * 
     * @return the detected sdu management vlan to set
     */
    public Integer getDetectedSDUManagementVlanForSet()
    {
        return detectedSDUManagementVlanForSet;
    }

    /**
     * get the detected sdu management vlan
     * 
     * @return the detected sdu management vlan
     */
    public Integer getDetectedSDUManagementVlan()
    {
        return detectedSDUManagementVlan;
    }

    /**
     * get the detected sdu bridge mode
     * 
     * @return the detected sdu bridge mode
     */
    public VlanMode getDetectedSDUBridgeMode()
    {
        return detectedSDUBridgeMode;
    }

    /**
     * set the detected sdu bridge mode
     * 
     * @param newBridgeMode
     *            detected sdu bridge mode
     */
    public void setDetectedSDUBridgeMode(VlanMode newBridgeMode)
    {
        // detectedSDUBridgeMode must already be set. The changed flag stays true until
        // updateReceived clears it.
        if (!detectedSDUBridgeMode.equals(newBridgeMode))
        {
            detectedSDUBridgeMode = newBridgeMode;

            bridgeModeChanged = true;
        }
    }

    /**
     * set the detected sdu is should be tagged
     * 
     * @param shouldBeTagged -
     *            set if the detected sdu should be tagged
     */
    public void setDetectedSDUShouldBeTagged(boolean shouldBeTagged)
    {
        detectedSDUShouldBeTagged = shouldBeTagged;
    }

    /**
     * get the detected sdu is should be tagged
     * 
     * @return boolean - detected sdu is should be tagged
     */
    public boolean getDetectedSDUShouldBeTagged()
    {
        return detectedSDUShouldBeTagged;
    }

    /**
     * get the detected sdu tag type
     * 
     * @return the detected sdu tag type
     */
    public String getDetectedSDUTagType()
    {
        return detectedSDUTagType;
    }

    /**
     * set the detected sdu tag type
     * 
     * @param newDetectedSDUTagType -
     *            the detected sdu tag type
     */
    public void setDetectedSDUTagType(String newDetectedSDUTagType)
    {
        detectedSDUTagType = newDetectedSDUTagType;
    }

    /**
     * get the eth port to set
     * 
     * @return detected SDU ETH Port ToSet
     */
    public CEthAid getDetectedSDUEthToSet()
    {
        return detectedSDUEthForSet;
    }

    /**
     * set the eth port
     * 
     * @param eth
     *            - CEthAid
     */
    public void setDetectedSDUEthToSet(CEthAid eth)
    {
        detectedSDUEthForSet = eth;
    }

    /**
     * get the detected sdu eth mode
     * 
     * @return the detected sdu eth mode
     */
    public EthMode getDetectedSDUEthModeToSet()
    {
        return detectedSDUEthMode;
    }

    /**
     * set the ETH Mode
     * 
     * @param mode
     *            EthMode
     */
    public void setETHMode(EthMode mode)
    {
        detectedSDUEthMode = mode;
    }

    /**
     * get the detected sdu MDI Type
     * 
     * @return the detected sdu MDI Type
     */
    public MDIType getDetectedSDUEthMDITypeToSet()
    {
        return detectedSDUEthMDIType;
    }

    /**
     * set the ETH MDI type
     * 
     * @param mdi -
     *            MDIType
     */
    public void setETHMDI(MDIType mdi)
    {
        detectedSDUEthMDIType = mdi;
    }

    /**
     * set the tagged port to management vlan
     * 
     * @param aid
     *            CAid
     */
    public void setTaggPortToMgmtVLAN(CEthAid aid)
    {
        // The membership test is a substring match, so an aid whose text is contained in a longer
        // aid's text is treated as already present.
        if (getAllPorts().length == 0)
        {
            ports = aid + "";

        }
        else if (ports.indexOf(aid.toString()) == -1)
        {
            ports = ports + "&" + aid;
        }

        // REMOVE FROM UNTAGGED UPORTS LIST
        CAid[] untaggedPorts = getUntaggedPorts();
        if (untaggedPorts != null)
        {
            for (int i = untaggedPorts.length - 1; i >= 0; i--)
            {

                if (untaggedPorts[i].equals(aid))
                {
                    untaggedPorts[i] = null;
                }
            }
        }
        StringBuffer buff = new StringBuffer();
        if (untaggedPorts != null)
        {
            // The survivors are appended in reverse order, so the rebuilt uports list comes out
            // reversed compared with the old one.
            for (int i = untaggedPorts.length - 1; i >= 0; i--)
            {
                if (untaggedPorts[i] != null)
                {
                    buff.append(untaggedPorts[i] + "&");
                }
            }
        }

        // This drops the trailing "&" that the loop appends after every entry; if no entries
        // remain, uports becomes the empty string.
        if (buff.toString().length() > 0)
        {
            uports = buff.toString().substring(0, buff.toString().length() - 1);
        }
        else
        {
            uports = buff.toString();
        }
    }

    /**
     * set the unTagged port to management vlan
     * 
     * @param aid
     *            CAid
     */
    public void setUnTaggPortToMgmtVLAN(CEthAid aid)
    {
        // An untagged port is also a member of the VLAN, so it is added to both uports and ports.
        if (getUntaggedPorts().length == 0)
        {
            uports = aid + "";
        }
        else if (uports.indexOf(aid.toString()) == -1)
        {
            uports = uports + "&" + aid;
        }

        if (getAllPorts().length == 0)
        {
            ports = aid + "";
        }
        else if (ports.indexOf(aid.toString()) == -1)
        {
            ports = ports + "&" + aid;
        }
    }

    /**
     * get the detected sdu eth aid array
     * 
     * @return the detected sdu eth aid array
     */
    public ArrayList<CEthAid> getDetectedSDUEthPorts()
    {
        return detectedSDUEthAid;
    }

    /**
     * is Eth port enable on sdu
     * 
     * @param ethAid -
     *            ethAid
     * @return eth enable
     */
    public boolean isEthEnableOnSDU(CEthAid ethAid)
    {
        if (detectedSDUEthAid != null && detectedSDUEthAid.size() > 0)
        {
            for (int i = 0; i < detectedSDUEthAid.size(); i++)
            {
                if (detectedSDUEthAid.get(i) != null && detectedSDUEthAid.get(i).equals(ethAid))
                {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * is the sfp is exist
     * 
     * @param ethAid -
     *            the eth aid
     * @return true if the sfp exist false otherwise
     */
    public boolean isSFPEnable(CEthAid ethAid)
    {
        CAid aid = convertEthToSFP(ethAid);

        if (detectedSDUSFPAid.contains(aid))
        {
            return true;
        }

        return false;
    }

    /**
     * convert eth to fsp aid
     * 
     * @param ethAid -
     *            the eth aid
     * @return the sfp aid
     */
    public CAid convertEthToSFP(CEthAid ethAid)
    {
        // ETH-5 maps to SFP slot 1 of this SDU; every other port maps to slot 2.
        if (ethAid.toString().equals("ETH-5"))
        {
            return EQPTAid.SFP(sduIndex, 1);
        }

        return EQPTAid.SFP(sduIndex, 2);
    }

    /**
     * get the detected sdu software status
     * 
     * @return the detected sdu software status
     */
    public StringEnumeration getDetectedSDUSoftwareStatus()
    {
        return detectedSDUSoftwareStatus;
    }

    /**
     * get the detected sdu SDU card model
     * 
     * @return the detected sdu SDU card model
     */
    public NEModel getDetectedSDUCardModel()
    {
        return detectedSDUCardModel;
    }

    /**
     * get the remote sdu ID
     * 
     * @return remote sdu ID
     */
    public Integer getRemoteSDUID()
    {
        // The remote SDU is the other member of the pair: index 1 gives 2, and any other index
        // gives 1.
        if (sduIndex == 1)
        {
            return 2;
        }
        else
        {
            return 1;
        }
    }

    /**
     * get the detected sdu vlan ports
     * 
     * @return the detected sdu vlan ports
     */
    public String getPorts()
    {
        return ports;
    }
    
    /**
     * get the detected sdu vlan untaged ports
     * 
     * @return the detected sdu vlan untaged ports
     */
    public String getUports()
    {
        return uports;
    }

    /**
     * get the sdu aid
     * 
     * @return sdu aid
     */
    public CAid getSDUAid()
    {
        return sdu.getAid();
    }

    /**
     * Get the detected SDU modem
     * 
     * @return the detected SDU modem
     */
    public BoolYN getDetectedSDUModem()
    {
        return detectedSDUModem;
    }

    /**
     * Get the detected SDU craft rate
     * 
     * @return the detected SDU craft rate
     */
    public CraftRate getDetectedSDUCraftRate()
    {
        return detectedSDUCraftRate;
    }

    /**
     * Get the detected SDU craft is active
     * 
     * @return the detected SDU craft is active
     */
    public BoolYN getDetectedSDUCraft()
    {
        return detectedSDUCraft;
    }

    /**
     * Get the detected SDU modem role
     * 
     * @return the detected SDU modem role
     */
    public ModemRoleType getDetectedSDUModemRole()
    {
        return detectedSDUModemRole;
    }

    /**
     * Get the detected SDU craft 2 rate
     * 
     * @return the detected SDU craft 2 rate
     */
    public CraftRate getDetectedSDUCraft2Rate()
    {
        return detectedSDUCraft2Rate;
    }

    /**
     * get the detected sdu product support
     * 
     * @return the detected sdu product support
     */
    public IProductSupport getIProductSupport()
    {
        return detectedSDUIProductSupport;
    }

    /**
     * get co tag type
     * 
     * @return co tag type
     */
    public String getCoTagType()
    {
        return getMetaLightNE().getBridge().getTagType();
    }

    /**
     * get co bridge mode
     * 
     * @return co bridge mode
     */
    public VlanMode getCoBridgeMode()
    {
        return getMetaLightNE().getBridge().getVlanMode();
    }

    /**
     * get co gateway
     * 
     * @return co gateway
     */
    public GWAddress getCoGateway()
    {
        return getMetaLightNE().getCommunication().getGatewayAddr();
    }

    /**
     * get co subnet mask
     * 
     * @return co subnet mask
     */
    public IPAddress getCoSubnetMask()
    {
        return getMetaLightNE().getCommunication().getSubnetMask();
    }

    /**
     * get co vlan mgmt id
     * 
     * @return co vlan mgmt id
     */
    public Integer getCoVlanMgmtId()
    {
        // In DOT1Q mode the management VID comes from the VLAN set; otherwise it comes from the
        // bridge.
        if (getCoBridgeMode().equals(VlanMode.DOT1Q))
        {
            return getMetaLightNE().getVLANSet().getMGMTVLAN().getVID();
        }

        return getMetaLightNE().getBridge().getMgmtVid();
    }

    /**
     * get co hsl is taged
     * 
     * @return co hsl is taged
     */
    public boolean getCoHslIsTagged()
    {
        // Outside DOT1Q, the HSL counts as tagged whenever the management VID is non-zero; in
        // DOT1Q mode this always returns false.
        if (!getCoBridgeMode().equals(VlanMode.DOT1Q))
        {
            return (getCoVlanMgmtId().intValue() != 0);
        }

        return false;
    }

    /**
     * is sdu active
     * 
     * @return sdu active
     */
    public boolean isSDUActive()
    {
        return sdu.isActive();
    }

    /**
     * is bridge mode changed
     * 
     * @return true if bridge mode changed false otherwise
     */
    public boolean isBridgeModeChanged()
    {
        return bridgeModeChanged;
    }

    /**
     * Refresh the needed data from the SDU
     */
    public void refresh()
    {
        // DetectedSDU needs to log in !!!
        if (!isLoginActive)
        {
            return;
        }

        {

            AbstractRemoteConnectionManager rtrv = AbstractRemoteConnectionManager
                .getRemoteConnectionRtrvComm(this);
            rtrv.perfromCommands();

            RemoteConnectionBridge remoteBridge = AbstractRemoteConnectionManager.getRemoteConnectionBridge(this);
            remoteBridge.perfromCommands();

            // VLAN membership is retrieved only in DOT1Q bridge mode, so it relies on the bridge
            // retrieve just before it having set detectedSDUBridgeMode.
            if (detectedSDUBridgeMode != null && detectedSDUBridgeMode.getTl1value().equals(VlanMode.DOT1Q.getTl1value()))
            {
                RemoteConnectionVLAN remoteVLAN = AbstractRemoteConnectionManager.getRemoteConnectionVLAN(this);
                remoteVLAN.perfromCommands();
            }

            // retrieve the PFU cards
            AbstractRemoteConnectionManager rtrvPfu = AbstractRemoteConnectionManager
                .getRemoteConnectionRtrvEqpt(this);
            rtrvPfu.perfromCommands();

            // dispatch the changes to the interested listeners
            entityChanged = true;
            super.manageEvents();
            getMetaLightNE().updateDetectedSDUParameters();
        }
    }
    
    /**
     * refresh only the Comm command
     */
    public void refreshComm()
    {
    	AbstractRemoteConnectionManager rtrv = AbstractRemoteConnectionManager
        	.getRemoteConnectionRtrvComm(this);
    	rtrv.perfromCommands();

    	// dispatch the changes to the interested listeners
    	entityChanged = true;
    	super.manageEvents();
    	getMetaLightNE().updateDetectedSDUParameters();
    }
    
    /**
     * refresh only the Pfu command
     */
    public void refreshPfu()
    {
    	// retrieve the PFU cards
    	AbstractRemoteConnectionManager rtrvPfu = AbstractRemoteConnectionManager
    	.getRemoteConnectionRtrvEqpt(this);
    	rtrvPfu.perfromCommands();

    	// dispatch the changes to the interested listeners
    	entityChanged = true;
    	super.manageEvents();
    }
   /**
    * retrieve a single PFU card
    * @param aid CAid
    * @return true if the PFU card exists false otherwise
    */
   public boolean rtrvPFU(CAid aid)
   {
	   AbstractRemoteConnectionManager rtrvPfu = AbstractRemoteConnectionManager
	   .getRemoteConnectionRtrvPFU(this, aid);
	   return rtrvPfu.perfromCommandsWithAid();
   }
   
    /**
     * The COMM retrieve responses have been received
     * 
     * @param tl1Responses
     *            TL1Response[]
     */
    public void rtrvCommReceived(TL1Response[] tl1Responses)
    {
        // A null array means the COMM retrieve failed and every value is reset to defaults. An
        // empty array clears only the COMM fields.
        if (tl1Responses != null)
        {
            if (tl1Responses.length > 0)
            {
                retrieveSuccess = true;
                setValuesFromCommResponse(tl1Responses[0]);
            }
            else
            {
                detectedSDUGateway = null;
                detectedSDUSubnetMask = null;
                detectedSDUModem = null;
                detectedSDUCraftRate = null;
                detectedSDUCraft = null;
                detectedSDUModemRole = null;
                detectedSDUCraft2Rate = null;
            }

            // The expected response layout is COMM at index 0, version at index 1 and card type at
            // index 2; any that is missing or null clears its fields.
            if (tl1Responses.length > 1)
            {
                if (tl1Responses[1] != null)
                {
                    retrieveSuccess = true;
                    retrieveVersion(tl1Responses[1]);
                }
                else
                {
                    detectedSDUVersion = null;
                    detectedSDUVersion = null;
                    detectedSDUModel = null;
                    detectedSDUMlVer = null;
                }
            }
            else
            {
                detectedSDUVersion = null;
                detectedSDUVersion = null;
                detectedSDUModel = null;
                detectedSDUMlVer = null;
            }

            if (tl1Responses.length > 2)
            {
                if (tl1Responses[2] != null)
                {
                    retrieveSuccess = true;
                    retrieveCType(tl1Responses[2]);
                }
                else
                {
                    detectedSduType = null;
                }
            }
            else
            {
                detectedSduType = null;
            }

            // create product support
            createProductSupport();

            setSDULogInActive(true);
        }
        else
        {
            setDefaultValues();
        }

        entityChanged = true;
        super.manageEvents();
        getMetaLightNE().updateDetectedSDUParameters();

        boolean secondSDUNotConnected = false;

        // This checks whether the second CO tree node has a version element attached; if it does
        // not, the remote SDU is treated as not connected.
        if (GlobalResources.getCommonLinksTreePanel().getSecondCO() != null)
        {
            DefaultMutableTreeNode secondNode = GlobalResources.getCommonLinksTreePanel().getSecondCO();
            Link link = (Link) secondNode.getUserObject();

            if (GlobalResources.getCommonLinksTreePanel().getNetworkElement(link).getVerNetworkElement() == null)
            {
                secondSDUNotConnected = true;
            }
        }

        // connect remotely smartmux
        if (ne.getPair().getNetworkElement().getCommonConnectionParameters().isSerial())
        {
            if (GlobalResources.getCommonLinksTreePanel().getCountNE() == 1 || secondSDUNotConnected)
            {
                connectRemotly();
            }
        }
    }

    /**
     * set default values if the COMM retrieve failed
     */
    public void setDefaultValues()
    {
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
        entityChanged = true;
        super.manageEvents();
    }

    /**
     * The VLAN retrieve responses have been received
     * 
     * @param tl1Responses
     *            TL1Response[]
     */
    public void rtrvVLANReceived(TL1Response[] tl1Responses)
    {
        if (tl1Responses != null)
        {
            if (tl1Responses.length > 0)
            {
                retrieveSuccess = true;
                setValuesFromVLANResponse(tl1Responses[0]);
            }
        }
    }

    /**
     * The bridge retrieve responses have been received
     * 
     * @param tl1Responses
     *            TL1Response[]
     */
    public void rtrvBridgeReceived(TL1Response[] tl1Responses)
    {
        if (tl1Responses != null)
        {
            if (tl1Responses.length > 0)
            {
                retrieveSuccess = true;
                setValuesFromBridgeResponse(tl1Responses[0]);
            }
            if (tl1Responses.length > 1)
            {
                retrieveSuccess = true;
                setValuesFromEthResponse(tl1Responses[1]);
            }
        }
    }

    /**
     * The PFU retrieve responses have been received
     * 
     * @param tl1Responses
     *            TL1Response[]
     */
    public void rtrvPFUReceived(TL1Response[] tl1Responses)
    {
        if (tl1Responses != null)
        {
            if (tl1Responses.length > 0)
            {
                retrieveSuccess = true;
                setValuesFromPfuResponse(tl1Responses[0]);
            }
        }
    }

    /**
     * The PFU retrieve with Aid responses have been received
     * 
     * @param tl1Responses
     *            TL1Response[]
     * @return true if the PFU card exist false otherwise
     */
    public boolean rtrvPFUAidReceived(TL1Response[] tl1Responses)
    {
        if (tl1Responses != null)
        {
            if (tl1Responses.length > 0)
            {
                return tl1Responses[0].getLines().length > 0;
            }
        }
        return false;
    }

    /**
     * Sets the current COMM values from the retrieved response
     * 
     * @param tl1Response
     *            TL1Response
     */
    private void setValuesFromCommResponse(TL1Response tl1Response)
    {
        CLine[] respLines = tl1Response.getLines();
        // The dual-SDU TID is cleared first, so a response with no lines leaves it empty rather
        // than holding the previous SDU's TID.
        getMetaLightNE().getInterface().getTL1CommunicationInterface().setTIDDualSDU("");

        if (respLines == null || respLines.length < 1)
        {
            detectedSDUGateway = null;
            detectedSDUSubnetMask = null;
            detectedSDUModem = null;
            detectedSDUCraftRate = null;
            detectedSDUCraft = null;
            detectedSDUModemRole = null;
            detectedSDUCraft2Rate = null;

            return;
        }

        // get IP (unique) from first line
        detectedSDUIp = (String) respLines[0].getPropertyValue(SystemProperty.IPADDR);
        // get TID
        detectedSDUTid = tl1Response.getHeader().getSID();
        getMetaLightNE().getInterface().getTL1CommunicationInterface().setTIDDualSDU(detectedSDUTid);
        // if the Old IP and the new IP are diffrent
        if ((oldIPAddress != null) && !oldIPAddress.equals(getDetectedSDUIp()))
        {
            try
            {
                // disconnect the zeroIP or the old IP
                if (!oldIPAddress.equals("0.0.0.0") || getMetaLightNE().getPair().isSerialConnection())
                {
                    if (isIpEmpty())
                    {
                        // disconnect and remove the node
                        getNetworkElement().commonRemoveNodeByIP(getDetectedSDUOldIdentifier());
                    }
                    else
                    {
                        // disconnect and remove the node
                        getNetworkElement().commonRemoveNodeByIP(getDetectedSDUOldIdentifier());
                    }
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                DebugUtil.println("DetectedSDU - CAUGHT EXCPETION in setCommValuesFromResponse !!!! " + ex);
            }

        }

        // Recording the current address here lets the next COMM response detect a change and
        // remove the node under the previous identifier.
        oldIPAddress = getDetectedSDUIp();

        try
        {
            detectedSDUGateway = (String) respLines[0].getPropertyValue(SystemProperty.GATEWAYADDR);
            detectedSDUSubnetMask = (String) respLines[0].getPropertyValue(SystemProperty.SUBNETMASK);

            detectedSDUModem = (BoolYN) respLines[0].getPropertyValue(SystemProperty.MODEM);
            detectedSDUCraftRate = (CraftRate) respLines[0].getPropertyValue(SystemProperty.CRAFTRATE);
            detectedSDUCraft = (BoolYN) respLines[0].getPropertyValue(SystemProperty.CRAFT);
            detectedSDUModemRole = (ModemRoleType) respLines[0].getPropertyValue(SystemProperty.MODEMROLE);
            detectedSDUCraft2Rate = (CraftRate) respLines[0].getPropertyValue(SystemProperty.CRAFT2RATE);
        }
        catch (TL1ParseException tl1ParseException)
        {
            DebugUtil.printStackTrace(tl1ParseException, 2);
        }
    }

    /**
     * Sets the card type and the SFP aids from the retrieved response
     * 
     * @param tl1Response
     *            TL1Response
     */
    private void retrieveCType(TL1Response tl1Response)
    {
        CLine[] respLines = tl1Response.getLines();
        if (respLines == null || respLines.length < 1)
        {
            detectedSduType = null;
            return;
        }
        detectedSduType = (CardType) respLines[0].getPropertyValue(EquipmentProperty.CTYPE);

        // The SFP list is rebuilt from scratch, taking every SFP-prefixed equipment line. The card
        // type is read from the first line only.
        detectedSDUSFPAid.clear();
        for (int i = 0; i < respLines.length; i++)
        {
            EQPTAid eqptAid = (EQPTAid) respLines[i].getPropertyValue(EquipmentProperty.ENTITY_VER);

            if (eqptAid.getPrefix().equals(AIDPrefix.SFP))
            {
                detectedSDUSFPAid.add(eqptAid);
            }
        }
    }

    /**
     * Sets the version and model values from the retrieved response
     * 
     * @param tl1Response
     *            TL1Response
     */
    private void retrieveVersion(TL1Response tl1Response)
    {
        CLine[] respLines = tl1Response.getLines();
        if (respLines == null || respLines.length < 1)
        {
            detectedSDUVersion = null;

            detectedSDUVersion = null;
            detectedSDUModel = null;
            detectedSDUMlVer = null;
            return;
        }
        detectedSDUVersion = (String) respLines[0].getPropertyValue(SystemProperty.REV);
        // Only the first four characters of REV are kept, and MLVersionUtil gets this short form
        // together with the model. A REV shorter than four characters throws
        // StringIndexOutOfBoundsException here.
        detectedSDUVersion = detectedSDUVersion.substring(0, 4);

        detectedSDUModel = respLines[0].getPropertyValue(SystemProperty.MODEL).toString();

        try
        {
            // A failed lookup only prints the trace, so detectedSDUMlVer keeps its value from
            // before this call, and createProductSupport then builds from that value.
            detectedSDUMlVer = MLVersionUtil.getMLVersion(detectedSDUModel, detectedSDUVersion);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Sets the bridge values from the retrieve response
     * 
     * @param tl1Response
     *            TL1Response
     */
    private void setValuesFromBridgeResponse(TL1Response tl1Response)
    {
        CLine[] respLines = tl1Response.getLines();
        if (respLines == null || respLines.length < 1)
        {
            detectedSDUBridgeMode = null;
            detectedSDUTagType = null;
            return;
        }

        try
        {
            detectedSDUBridgeMode = (VlanMode) respLines[0].getPropertyValue(EthBridgeProperty.MODE);
            detectedSDUTagType = (String) respLines[0].getPropertyValue(EthBridgeProperty.TAGTYPE);
        }
        catch (TL1ParseException tl1ParseException)
        {
            DebugUtil.printStackTrace(tl1ParseException, 2);
        }
    }

    /**
     * Sets the eth values from the retrieve response
     * 
     * @param tl1Response
     *            TL1Response
     */
    private void setValuesFromEthResponse(TL1Response tl1Response)
    {
        CLine[] respLines = tl1Response.getLines();
        if (respLines == null || respLines.length < 1)
        {
            detectedSDUEthAid = null; // detected sdu ethernet ports aid
            return;
        }

        // clean port aid array
        detectedSDUEthAid = new ArrayList<CEthAid>();

        Object obj;

        for (int i = 0; i < respLines.length; i++)
        {
            obj = respLines[i].getPropertyValue(EthPortProperty.Aid);

            if (obj instanceof CEthAid)
            {
                detectedSDUEthAid.add((CEthAid) obj);
            }
        }
    }

    /**
     * Sets the vlan object from the retrieve response
     * 
     * @param tl1Response
     *            TL1Response
     */
    private void setValuesFromVLANResponse(TL1Response tl1Response)
    {
        CLine[] respLines = tl1Response.getLines();
        if (respLines == null || respLines.length < 1)
        {
            detectedSDUManagementVlan = null;
            ports = null;
            uports = null;
            return;
        }

        try
        {
            detectedSDUManagementVlan = (Integer) respLines[0].getPropertyValue(EthBridgeProperty.VID);

            ports = (String) respLines[0].getPropertyValue(EthBridgeProperty.PORTS);
            uports = (String) respLines[0].getPropertyValue(EthBridgeProperty.UPORTS);
        }
        catch (TL1ParseException tl1ParseException)
        {
            DebugUtil.printStackTrace(tl1ParseException, 2);
        }
    }

    /**
     * Sets the network element PFU cards objects map from the retrieve response
     * 
     * @param tl1Response
     *            TL1Response
     */
    private void setValuesFromPfuResponse(TL1Response tl1Response)
    {
        CLine[] respLines = tl1Response.getLines();


	// On a non-empty response the map is rebuilt from the lines whose aid resolves to a PFU card
	// of this NE, keyed by the aid's first index. A null or empty response simply empties the map.
	if (respLines != null && respLines.length>0) { pfuOfSDU.clear();

    	for(int i =respLines.length; i-->0 ;) {
        CLine line = respLines[i];
        if (line == null) continue;

        CAid aid=(CAid)line.getPropertyValue(Property.ENTITY_VER);

        if (aid==null) continue;

		    // The entity is cast to Card without a type check, so an entity of another type throws
		    // ClassCastException here.
		    Card card=(com.talnoTec.metalight.Card) getMetaLightNE().getEntity(aid);

        if (card !=null && card.getAid().getPrefix().equals(AIDPrefix.PFU)) {
			pfuOfSDU.put(new Integer(aid.getIndexes()[0]),aid);
		}
    }
        return;
	}

        pfuOfSDU.clear();
    }

    /**
     * get the PFU cards
     * 
     * @return PFU cards
     */
    public Map getPFUCards()
    {
        return pfuOfSDU;
    }

    /**
     * Get the CAid of the tagged ports array
     * 
     * @return CAid of tagged ports
     */
    public CAid[] getTaggedPorts()
    {
        if (ports != null && ports.length() > 0)
        {
            // collapse a doubled "&&" separator into a single "&"
            int x = ports.indexOf("&&");
            if (x != -1)
            {
                String s1 = ports.substring(0, x + 1);
                String s2 = ports.substring(x + 2);
                ports = s1 + s2;
            }

            Tokenizer t = new Tokenizer(ports, "&");

            // Positions of untagged ports stay null, so callers must skip null entries. The array
            // length equals the total token count, not the number of tagged ports.
            CEthAid[] aids = new CEthAid[t.countTokens()];
            CEthAid tempAid = null;

            // The loop counts down; each aid stays at the same index as its token in the string.
            for (int i = t.countTokens(); i-- > 0;)
            {
                tempAid = (CEthAid) CEthAid.valueOf(Aid.class.getPackage(), t.getTokenAt(i));

                if (!isUntagged(tempAid))
                {
                    aids[i] = tempAid;
                }
            }
            return aids;
        }

        return new CAid[0];
    }

    /**
     * get all ports
     * 
     * @return all ports
     */
    public CAid[] getAllPorts()
    {
        if (ports != null && ports.length() > 0)
        {
            // collapse a doubled "&&" separator into a single "&"
            int x = ports.indexOf("&&");
            if (x != -1)
            {
                String s1 = ports.substring(0, x + 1);
                String s2 = ports.substring(x + 2);
                ports = s1 + s2;
            }

            Tokenizer t = new Tokenizer(ports, "&");

            CAid[] aids = new CAid[t.countTokens()];

            for (int i = t.countTokens(); i-- > 0;)
            {
                aids[i] = CAid.valueOf(Aid.class.getPackage(), t.getTokenAt(i));
            }
            return aids;
        }

        return new CAid[0];
    }

    /**
     * Get the CAid of the untagged ports array
     * 
     * @return CAid of untagged ports
     */
    public CAid[] getUntaggedPorts()
    {
        if (uports != null && uports.length() > 0)
        {
            // collapse a doubled "&&" separator into a single "&"
            int x = uports.indexOf("&&");
            if (x != -1)
            {
                String s1 = uports.substring(0, x + 1);
                String s2 = uports.substring(x + 2);
                uports = s1 + s2;
            }

            Tokenizer t = new Tokenizer(uports, "&");

            CAid[] aids = new CAid[t.countTokens()];

            for (int i = t.countTokens(); i-- > 0;)
            {
                aids[i] = CAid.valueOf(Aid.class.getPackage(), t.getTokenAt(i));
            }
            return aids;
        }

        return new CAid[0];
    }

    /**
     * check if the port is untagged
     * 
     * @param port
     *            The CAid to check
     * @return true when the port is untagged and false otherwise
     */
    public boolean isUntagged(CAid port)
    {
        CAid[] aids = getUntaggedPorts();

        if (aids != null && aids.length > 0)
        {
            for (int i = aids.length; i-- > 0;)
            {
                if (aids[i] != null && aids[i].toString().equalsIgnoreCase(port.toString()))
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * check if the port is tagged
     * 
     * @param port
     *            The CAid to check
     * @return true when the port is tagged and false otherwise
     */
    public boolean isTagged(CAid port)
    {
        if (isUntagged(port))
        {
            return false;
        }
        return true;
    }

    /**
     * Create the detected SDU ProductSupport object
     * 
     */
    private void createProductSupport()
    {
        if (detectedSDUMlVer != null)
        {
            // The product support is rebuilt only when an ML version is known; otherwise the
            // previous instance is kept.
            detectedSDUIProductSupport = new ProductSupport(getModel(detectedSDUMlVer),
                getMajorVersion(detectedSDUMlVer), 0, null, null);
        }
    }

    /**
     * is PFU in detected sdu
     * 
     * @param aid -
     *            the PFU aid
     * @return true if the PFU is in the detected sdu false otherwise
     */
    public boolean isPFUInDetectedSDU(CAid aid)
    {
        return getPFUCards().containsValue(aid);

    }

    /**
     * is the PFU synch in detected sdu
     * 
     * @param index - the PFU index
     * @return true if the PFU in detected sdu is synchronized false otherwise
     */
    public boolean isPFUSynchInDetectedSDU(int index)
    {
        // This looks up the key index - 1.
        return getPFUCards().containsKey(new Integer(index - 1));

    }

    /**
     * get the previous Aid
     * 
     * @param aid -
     *            the PFU aid
     * @return the previous aid
     */
    public String getPreviousAid(CAid aid)
    {
        // This walks down from the aid's first index and stops at the first index whose synch
        // lookup misses.
        int count = aid.getIndexes()[0];

        for (int i = count - 1; i >= 0; i--)
        {
            if (!isPFUSynchInDetectedSDU(i))
            {
                return "PFU-" + (i - 1);
            }
        }

        return null;
    }

    /**
     * Some settings received from the NE
     */
    public void updateReceived()
    {
        bridgeModeChanged = false;
    }

    /**
     * connect to the remote mcsdu
     * 
     * @return true if the remote set succeeded false otherwise
     */
    public boolean connectRemotly()
    {
        // A remote connection needs FAST_REMOTE_ACCESS support, plus either no usable IP or a
        // serial pairing.
        if (getMetaLightNE().isSupported(SupportItem.FAST_REMOTE_ACCESS) && (isIpEmpty() || getMetaLightNE().getPair().isSerialConnection()))
        {
            getNetworkElement().commonConnectToRemoteDevice(sdu.getAid().toString(), sduIndex, false, "");
            return true;
        }

        return false;
    }

    /**
     * Impleants the Comparable interface
     * 
     * @param object
     *            Object
     * @return int
     */
    public int compareTo(Object object)
    {
        if (object == null)
        {
            return 1;
        }

        if (! (object instanceof DetectedSDU))
        {
            throw new ClassCastException();
        }

        DetectedSDU otherDetected = (DetectedSDU) object;

        // Ordering is by SDU aid. A null argument sorts first, and a non-DetectedSDU argument
        // throws ClassCastException.
        int retCompareTo = this.getSDUAid().compareTo(otherDetected.getSDUAid());

        return retCompareTo;
    }

    /**
     * Implements the equls method
     * 
     * @param object
     *            Object
     * @return boolean
     */
    public boolean equals(Object object)
    {
        if (object == null)
        {
            return false;
        }

        if (! (object instanceof DetectedSDU))
        {
            return false;
        }

        DetectedSDU otherDetected = (DetectedSDU) object;

        // Equality is identity, while hashCode depends only on the aid type, so distinct instances
        // of the same type share a hash bucket.
        return (this == otherDetected);

    }

    /**
     * Impleants the hashCode method
     * 
     * @return int - hash code
     */
    public int hashCode()
    {
        return 37 * this.getSDUAid().getAIDType().hashCode();
    }

    /**
     * 
     * @return boolean - true if retrieve success
     */
    boolean isRetrieveSuccess()
    {
        return retrieveSuccess;
    }

    /**
     * error to retrieve
     * 
     * @param tl1ErrorException -
     *            exception
     */
    public void errorRetrive(TL1ErrorException tl1ErrorException)
    {
        tl1ErrorException.getTL1Error().getErrorCode();
        retrieveSuccess = false;
    }

    /**
     * 
     * @return boolean - true the ip is empty
     */
    public boolean isIpEmpty()
    {
        // not connected
        if (getDetectedSDUIp() == null)
        {
            return true;
        }

        // zero IP
        return getDetectedSDUIp().equals("0.0.0.0") || getDetectedSDUIp().equals("");
    }

    /**
     * 
     * @return boolean - true the ip is old empty
     */
    private boolean isOldIpEmpty()
    {
        // not connected
        if (getDetectedSDUOldIP() == null)
        {
            return true;
        }

        // zero IP
        return getDetectedSDUOldIP().equals("0.0.0.0") || getDetectedSDUOldIP().equals("");
    }

    /**
     * 
     * @return the detected sdu identifier
     */
    public String getDetectedSDUIdentifier()
    {
        if (isIpEmpty())
        {
            return "SDU-" + String.valueOf(sduIndex);
        }
        else
        {
            return getDetectedSDUIp();
        }
    }

    /**
     * to string
     * 
     * @return detected sdu identifier
     */
    public String toString()
    {
        return getDetectedSDUIdentifier();
    }

    /**
     * get "SDU-"+String.valueOf(getSDUIndex())
     * 
     * @return "SDU-"+String.valueOf(getSDUIndex())
     */
    public String getSDUIndexString()
    {
        return "SDU-" + String.valueOf(getSDUIndex());
    }

    /**
     * get the old identifier
     * 
     * @return old identifier
     */
    public String getDetectedSDUOldIdentifier()
    {
        if (isOldIpEmpty())
        {
            return "SDU-" + String.valueOf(sduIndex);
        }
        else
        {
            return getDetectedSDUOldIP();
        }
    }

    /**
     * Updates the remote SDU selected by the tree user selection
     */
    public void updateRemote()
    {
        try
        {
            RemoteConnectionUpdateComm updateComm = AbstractRemoteConnectionManager
                .getRemoteConnectionUpdateComm(this);

            updateComm.setCommValuesToSend();
            updateComm.perfromCommands();

            // The ETH, SFP, bridge and management-VLAN updates run only when logged in; the COMM
            // update is always sent.
            if (isSDULogInActive())
            {
                // action according to the change of ETH port
                if (getDetectedSDUEthToSet() != null)
                {
                    // If the port needs an SFP and none is detected, the SFP is configured before
                    // the ETH settings are sent.
                    if (needSFP(getDetectedSDUEthToSet()))
                    {
                        if (!isSFPEnable(getDetectedSDUEthToSet()))
                        {
                            try
                            {
                                updateComm.setSFPValuesToSend();
                                updateComm.perfromCommands();
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                                DebugUtil.println("Port SFPconfiguration worng");
                                MessageDialog
                                    .showErrorDialog(GlobalResources
                                        .getLocalString("DetectedSDU.ErrorMsg.PortConfigIncorrect"));
                            }
                        }
                    }

                    try
                    {
                        updateComm.setEthValuesToSend(isEthEnableOnSDU(getDetectedSDUEthToSet()));
                        updateComm.perfromCommands();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        DebugUtil.println("Port configuration worng");
                        MessageDialog.showErrorDialog(GlobalResources
                            .getLocalString("DetectedSDU.ErrorMsg.PortConfigIncorrect"));
                    }

                    try
                    {
                        updateComm.setEthPortResume();
                        updateComm.perfromCommands();
                    }
                    catch (Exception e)
                    {
                        DebugUtil.println("Port was not removed");
                    }
                }

                // The bridge update sits outside any local catch, so a TL1 error here skips the
                // VLAN update and the refresh.
                updateComm.setBridgeValuesToSend();
                updateComm.perfromCommands();

                try
                {
                    updateComm.setMgmtVlanValuesToSend();
                    updateComm.perfromCommands();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                refresh();
            }
        }
        catch (TL1ErrorException tl1ErrorException)
        {
            tl1ErrorException.printStackTrace();

            // PLNA and SROF errors mark the session as logged out, so later refresh calls return
            // early.
            if (tl1ErrorException.getTL1Error().getErrorCode().equals(ErrorCode.PLNA)
                || tl1ErrorException.getTL1Error().getErrorCode().equals(ErrorCode.SROF))
            {
                setSDULogInActive(false);
            }
        }
    }

    /**
     * Gets the NE model
     * 
     * @param mlVer
     *            the network element MLVersion
     * @return NEModel the NE Model
     */
    private NEModel getModel(MLVersion mlVer)
    {
        String modelAndMajorBuild = mlVer.toString();
        int modelLoc = modelAndMajorBuild.lastIndexOf("-");

        // The MLVersion text is split at its last '-': everything before it is the model,
        // everything after it is the major version. For "X-Y-3.1" the model is "X-Y".
        return NEModel.valueOf(modelAndMajorBuild.substring(0, modelLoc));
    }

    /**
     * Gets the NE major version
     * 
     * @param mlVer
     *            the network element MLVersion
     * @return double the NE major version
     */
    private double getMajorVersion(MLVersion mlVer)
    {
        String modelAndMajorBuild = mlVer.toString();
        int majorLoc = modelAndMajorBuild.lastIndexOf("-");

        // This uses the same last-'-' split as getModel; the suffix must parse as a double, for
        // example "3.1" gives 3.1.
        return Double.valueOf(modelAndMajorBuild.substring(majorLoc + 1, modelAndMajorBuild.length())).doubleValue();
    }

    /**
     * is need SFP
     * 
     * @param ethAid -
     *            the eth aid
     * @return true if the aid is smartmux eth5 or 6
     */
    public boolean needSFP(CEthAid ethAid)
    {
        // Only ETH-5 and ETH-6 need an SFP.
        if (ethAid.getPrefix().equals(AIDPrefix.ETH) && (ethAid.equals(CEthAid.Eth(5)) || ethAid.equals(CEthAid.Eth(6))))
        {
            return true;
        }

        return false;
    }

    public void destroy()
    {
        // pfuOfSDU is nulled here, so any later PFU call on this instance throws
        // NullPointerException.
        if (pfuOfSDU != null)
        {
            pfuOfSDU.clear();
            pfuOfSDU = null;
        }

        // mark all the detected sdu is logout
        IVersionNetworkElement[] verElements = GlobalResources.getAllElementsOnTree();

        if (verElements != null)
        {
            for (int i = 0; i < verElements.length; i++)
            {
                // Every tree element whose detected SDU has the same index is marked logged out,
                // including those belonging to other NEs.
                if (verElements[i] != null && verElements[i].getPairModel().getPair() != null && verElements[i].getMetaLightNE() != null
                    && verElements[i].getMetaLightNE().getIDetectedSDU() != null
                    && verElements[i].getMetaLightNE().getIDetectedSDU().getDetectedSDUIndex() == getSDUIndex())
                {
                    verElements[i].getMetaLightNE().getIDetectedSDU().setSDULogInActive(false);
                }
            }
        }
    }

    public ConnectionParameters getConnectionParameters()
    {
        return connectionParameters;
    }

    public void setConnectionParameters(ConnectionParameters cp)
    {
        this.connectionParameters = cp;

    }
}
