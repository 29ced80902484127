package com.taldaTia.pcgui.detectedCpes.metalight;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.TL1ParseException;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.IDetectedCPE;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CHSLMemberType;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.pcgui.GlobalResources;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.GWAddress;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.Tokenizer;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.SupportItem;
import com.taldaTia.metalight.AgentEntity;
import com.taldaTia.metalight.COHSL;
import com.taldaTia.metalight.HSL;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.metalight.logic.HSLOperationStatus;
import com.taldaTia.mlenum.BootPhase;
import com.taldaTia.mlenum.Site;
import com.taldaTia.mlenum.UpgState;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.detectedCpes.logic.AbstractRemoteConnectionManager;
import com.taldaTia.pcgui.detectedCpes.logic.DetectedCPEProperty;
import com.taldaTia.pcgui.detectedCpes.logic.RemoteConnectionUpdateComm;
import com.taldaTia.util.DebugUtil;

/**
 * Holds all the information of a CPE which was detected over an HSL.
 */
public class DetectedCPE extends AgentEntity implements IDetectedCPE, Comparable
{
	/**
	 * The HSL of the CPE (metalight)
	 */
    private final transient HSL          hsl;

    /**
     * The HSL status of the CPE.
     */
    private HSLOperationStatus hslStatus;

    /**
     * Detected TID
     */
    private transient String   detectedCpeTid;

    /**
     * Detected IP Address
     */
    private String             detectedCpeIp;

    /**
     * Detected Gateway
     */
    private transient String   detectedCpeGateway;

    /**
     * Detected Subnet Mask
     */
    private transient String   detectedCpeSubnetMask;

    /***
     * Detected Management VLAN
     */
    private transient Integer  detectedCpeManagementVlan;

    /**
     * Bridge
     */
    private transient VlanMode detectedCpeBridgeMode;

    /**
     * Software upgrade state read from the SW_STATUS property; isDownloading, isInvoked,
     * isRestoring and isInvoking compare it with UpgState values, and each of them gives false
     * while it is null.
     */
    private transient StringEnumeration detectedCpeSoftwareStatus;

    /**
     * Remote is HSL ID
     */
    private transient Integer            remoteHslID;

    /**
     * TAG/Untag all ports on new DETECTED CPE
     */
    private transient String             ports;

    /**
     * "&"-separated list of HSL names that the peer sends untagged; getDetectedCpeHslIsTagged
     * checks it together with ports.
     */
    private transient String             uports;

    /**
     * Hold the Preset status for detected cpe start as NULL
     */
    private transient BoolYN             presetStatus;

    /**
     * Allow Loging remotly from the peer
     */
    private transient BoolYN             accessFromPeer;

    /**
     * Fixed at "PEER-" plus peerIndex by the constructor, so HSL index 2 gives "PEER-2".
     */
    private transient String                peerName;

    /**
     * Indicate if all commands received successfully on the detectedCPE class
     */
    private transient boolean            retrieveSuccess;

    /**
     * IP seen at the previous response; setValuesFromResponse compares it with the newly parsed IP
     * to tell whether the network element must re-key, add or remove the node.
     */
    private transient String             oldIPAddress;

    /**
     * Set when setDetectedCpeBridgeMode stores a different mode, and cleared only by
     * updateReceived.
     */
    private transient boolean            bridgeModeChanged;

    /**
     * Kept only for the caller; no method here reads it back except its getter.
     */
    private transient boolean detectedCpeShouldBeTagged;

    /**
     * Card model from the CARD_MODEL property; isModelP2P and isSupportedBridgeEncapsulation
     * decide from it.
     */
    private transient NEModel detectedCpeCardModel;

    /**
     * Filled from the CARD_TYPE property of the response, not from a separate tag-type property.
     */
    private transient String  detectedCpeTagType;

    /**
     * TL1 version text of the peer, parsed as a decimal by getTl1VerSupported and passed to the
     * IP-less remote connect.
     */
    private transient String  detectedCpeTl1Version;
    
    /**
     * First index of the HSL AID, used in the "HSL-n" identifier and the peer name.
     */
    private transient int peerIndex;

    /**
     * Management VLAN ID for Set
     */
    private transient Integer detectedCpeManagementVlanForSet;


    /**
     * The order matters: hsl must be set before setHslStatus and peerIndex read it, and peerIndex
     * before setPeerName builds the name. setHslStatus is final so a subclass cannot change what
     * runs here. As detectedCpeIp is still null, setHslStatus returns at once, so no node is
     * removed during construction.
     */
    public DetectedCPE(MetaLightNE newMetaLightNE, HSL newHsl)
    {
        super(newMetaLightNE);
        hsl = newHsl;
        setHslStatus(HSLOperationStatus.getOperationalStatus(hsl.getSST()));
        retrieveSuccess = false;
        bridgeModeChanged = false;
        peerIndex = hsl.getAid().getIndexes()[0];
        setPeerName();
    }


    /**
     * Reports the model of the local network element ne, not the detected card model, which
     * getDetectedCpeCardModel gives.
     */
    @Override
	public String getDetectedNeType()
    {
        return ne.getModel().toString();
    }


    @Override
	public boolean canBeConfigured()
    {
        boolean retCanBeConfigured = true;
        if ( (getDetectedCpeIp() == null) || (getDetectedCpeIp().equals("")) ||
             (detectedCpeBridgeMode == null) || (detectedCpeSoftwareStatus == null))
        {
            retCanBeConfigured = false;
        }
        return retCanBeConfigured;
    }


    @Override
	public boolean isIPLoggedIn()
    {
        if(isIpEmpty() || getMetaLightNE().getPair().isSerialConnection())
        {
            return getNetworkElement().commonIsIPLoggedIn("HSL-" + String.valueOf(peerIndex));
        }
        else
        {
            return getNetworkElement().commonIsIPLoggedIn(getDetectedCpeIp());
        }
    }


    /**
     * Always checks by IP, even when the peer is keyed by its HSL name.
     */
    @Override
	public boolean isIPTryingToConnect()
    {
        return getNetworkElement().commonIsIPTryingToConnect(getDetectedCpeIp());
    }


    final void setHslStatus(HSLOperationStatus newHslStatus)
    {
        hslStatus = newHslStatus;
        if (getDetectedCpeIp() == null)
        {
            return;
        }
        if(isIpEmpty() && hslStatus.equals(HSLOperationStatus.DOWN))
        {
            ((VersionNetworkElement)getNetworkElement()).commonRemoveNodeHslDown(hsl.getAid().toString());
        }
    }


    public HSLOperationStatus getHslStatus()
    {
        return hslStatus;
    }


    @Override
	public String getDetectedCpeTid()
    {
        return detectedCpeTid;
    }


    @Override
	public String getDetectedCpeIp()
    {
        return detectedCpeIp;
    }


    /**
     * The stored IP changes only when the new value differs from the current IP. The replaced value
     * becomes oldIPAddress.
     */
    @Override
	public void setDetectedCpeIp(String newIPAddress)
    {
        if(getDetectedCpeIp() == null || !getDetectedCpeIp().equals(newIPAddress))
        {
        	oldIPAddress = getDetectedCpeIp();
        	detectedCpeIp = newIPAddress;
        }
    }


    @Override
	public String getDetectedCpeGateway()
    {
        return detectedCpeGateway;
    }


    @Override
	public void setDetectedCpeGateway(String newGW)
    {
        detectedCpeGateway = newGW;
    }


    @Override
	public void setDetectedCpeSubnetMask(String newMask)
    {
        detectedCpeSubnetMask = newMask;
    }


    @Override
	public String getDetectedCpeSubnetMask()
    {
        return detectedCpeSubnetMask;
    }


    /**
     * Sets both the shown VLAN and the VLAN sent on set, so the two stay alike until a retrieve
     * overwrites only detectedCpeManagementVlan.
     */
    @Override
	public void setDetectedCpeManagementVlan(Integer newMgmtVlanId)
    {
        detectedCpeManagementVlan = newMgmtVlanId;
        detectedCpeManagementVlanForSet = newMgmtVlanId;
    }

	@Override
	public Integer getDetectedCpeManagementVlanForSet()
	{
		return detectedCpeManagementVlanForSet;
	}

    @Override
	public Integer getDetectedCpeManagementVlan()
    {
        return detectedCpeManagementVlan;
    }


    @Override
	public VlanMode getDetectedCpeBridgeMode()
    {
        return detectedCpeBridgeMode;
    }


    @Override
	public void setDetectedCpeBridgeMode(VlanMode newBridgeMode)
    {
        if (!detectedCpeBridgeMode.equals(newBridgeMode))
        {
            detectedCpeBridgeMode = newBridgeMode;
            bridgeModeChanged = true;
        }
    }


    @Override
	public void setDetectedCpeShouldBeTagged(boolean shouldBeTagged)
    {
        detectedCpeShouldBeTagged = shouldBeTagged;
    }


    @Override
	public boolean getDetectedCpeShouldBeTagged()
    {
        return detectedCpeShouldBeTagged;
    }


    @Override
	public String getDetectedCpeTagType()
    {
        return detectedCpeTagType;
    }


    @Override
	public void setDetectedCpeTagType(String newDetectedCpeTagType)
    {
        detectedCpeTagType = newDetectedCpeTagType;
    }


    /**
     * Splits portsList on "&" and matches whole names, ignoring case; for "HSL-1&hsl-3", "HSL-3"
     * matches but "HSL-" does not.
     */
    private boolean isHslTagInPortsList(String hslTag, String portsList)
    {
        Tokenizer t = new Tokenizer(portsList, "&");
        int numOfTokens = t.countTokens();
        for (int i = 0; i < numOfTokens; i++)
        {
            String currentToken = t.getTokenAt(i);
            if (currentToken.equalsIgnoreCase(hslTag))
            {
                return true;
            }
        }
        return false;
    }


    /**
     * For DOT1Q the answer comes from the port lists: with remote HSL 3, ports "HSL-1&HSL-3" and
     * uports "HSL-3" the result is FALSE, with uports "HSL-1" it is TRUE, and if HSL-3 is missing
     * from ports the result is null. For any other mode, a null or 0 management VLAN gives FALSE
     * and any other VID gives TRUE.
     */
    @Override
	public Boolean getDetectedCpeHslIsTagged()
    {
        VlanMode bridgeMode = getDetectedCpeBridgeMode();
        if (bridgeMode.equals(VlanMode.DOT1Q))
        {
            String hslTag = "HSL-" + String.valueOf(getRemoteHslID());
            if (!isHslTagInPortsList(hslTag, ports))
            {
                return null;
            }
            if (isHslTagInPortsList(hslTag, uports))
            {
                return Boolean.FALSE;
            }
            else
            {
                return Boolean.TRUE;
            }
        }
        int bridgeMgmtVid = getDetectedCpeManagementVlan() != null ? getDetectedCpeManagementVlan().intValue() : 0;
        if (bridgeMgmtVid == 0)
        {
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }


    @Override
	public StringEnumeration getDetectedCpeSoftwareStatus()
    {
        return detectedCpeSoftwareStatus;
    }


    @Override
	public BoolYN getPresetStatus()
    {
        return presetStatus;
    }


    /**
     * A missing ACCESS_FROM_PEER value counts as not allowed.
     */
    @Override
	public boolean getAccessFromPeer()
    {
        if (accessFromPeer == null)
        {
            return false;
        }
        return accessFromPeer.booleanValue();
    }


    @Override
	public NEModel getDetectedCpeCardModel()
    {
        return detectedCpeCardModel;
    }


    @Override
	public Integer getRemoteHslID()
    {
        return remoteHslID;
    }


    @Override
	public String getPorts()
    {
        return ports;
    }


    @Override
	public String getUports()
    {
        return uports;
    }


    private void setPeerName()
    {
        peerName = "PEER-" + String.valueOf(peerIndex);
    }


    @Override
	public String getPeerName()
    {
        return peerName;
    }


    @Override
	public CAid getHslAid()
    {
        return hsl.getAid();
    }


    @Override
	public String getCoTagType()
    {
        return getMetaLightNE().getBridge().getTagType();
    }


    @Override
	public VlanMode getCoBridgeMode()
    {
        return getMetaLightNE().getBridge().getVlanMode();
    }


    @Override
	public GWAddress getCoGateway()
    {
        return getMetaLightNE().getCommunication().getGatewayAddr();
    }


    @Override
	public IPAddress getCoSubnetMask()
    {
        return getMetaLightNE().getCommunication().getSubnetMask();
    }


    /**
     * In DOT1Q mode the VID comes from the management VLAN of the VLAN set, otherwise from the
     * bridge's own management VID.
     */
    @Override
	public Integer getCoVlanMgmtId()
    {
        if (getCoBridgeMode().equals(VlanMode.DOT1Q))
        {
            return getMetaLightNE().getVLANSet().getMGMTVLAN().getVID();
        }
        return getMetaLightNE().getBridge().getMgmtVid();
    }


    /**
     * Mirrors getDetectedCpeHslIsTagged for the local side: DOT1Q asks the management VLAN whether
     * this HSL AID is tagged, other modes treat a non-zero management VID as tagged.
     */
    @Override
	public boolean getCoHslIsTagged()
    {
        if (getCoBridgeMode().equals(VlanMode.DOT1Q))
        {
            return getMetaLightNE().getVLANSet().getMGMTVLAN().isTagged(hsl.getAid());
        }
        return getCoVlanMgmtId().intValue() != 0;
    }


    @Override
	public boolean isHSLUP()
    {
        return hsl.isUp();
    }


    @Override
	public boolean isBridgeModeChanged()
    {
        return bridgeModeChanged;
    }


    /**
     * Each call builds a new retrieve manager for this CPE and runs its commands.
     */
    @Override
	public void refresh()
    {
        AbstractRemoteConnectionManager rtrv = AbstractRemoteConnectionManager.getRemoteConnectionRtrvComm(this);
        rtrv.perfromCommands();
    }


    /**
     * The values go out in two batches, each sent before the next is prepared, and a retrieve
     * follows so the stored fields show what the peer now holds.
     */
    @Override
	public void updateRemote()
    {
        RemoteConnectionUpdateComm updateComm = AbstractRemoteConnectionManager.getRemoteConnectionUpdateComm(this);
        updateComm.setValuesToSend1();
        updateComm.perfromCommands();
        updateComm.setValuesToSend2();
        updateComm.perfromCommands();
        refresh();
    }


    /**
     * Only a FACTORY boot phase causes a re-read; other phases are ignored.
     */
    @Override
	public void rebootReceived(Object bootPhase)
    {
        if(bootPhase.equals(BootPhase.FACTORY))
        {
            refresh();
        }
    }


    /**
     * With an empty array nothing changes, and retrieveSuccess keeps its earlier value. Only the
     * first response is parsed, and connect=true lets it open a connection to the peer afterwards.
     */
    @Override
	public void rtrvCommReceived(TL1Response[] tl1Responses)
    {
        if (tl1Responses.length > 0)
        {
            retrieveSuccess = true;
            setValuesFromResponse(tl1Responses[0], true);
            getMetaLightNE().getDetectedCPEsList().refresh();
        }
    }

	/**
	 * Same parsing as the other overload, but with connect=false, so no connection to the peer is
	 * attempted; the boolean argument is not consulted.
	 */
	public void rtrvCommReceived(TL1Response[] tl1Responses, boolean isRtrvCoomPeer)
    {
        if (tl1Responses.length > 0)
        {
            retrieveSuccess = true;
            setValuesFromResponse(tl1Responses[0], false);
            getMetaLightNE().getDetectedCPEsList().refresh();
        }
    }


    /**
     * The IP is written straight to the field, bypassing setDetectedCpeIp, so oldIPAddress here is
     * the IP from the previous response. The hsl must be a COHSL, as its site is read through that
     * cast.
     */
    private void setValuesFromResponse(TL1Response tl1Response, boolean connect)
    {
        CLine[] respLines = tl1Response.getLines();
        if (respLines.length < 1)
        {
            return;
        }
        detectedCpeIp = (String) respLines[0].getPropertyValue(DetectedCPEProperty.IPADDR);
        // Logs the old and new IP of this HSL before any change is passed on.
        DebugUtil.println(this.getMetaLightNE().getPair().getNetworkElement().getKey() +" "+hsl.getAid() +" 1-> setCommValuesFromResponse oldIPAddress="+oldIPAddress+" getDetectedCpeIp()= "+getDetectedCpeIp());
        // Propagate an IP change of the detected CPE to the network element
        if(oldIPAddress != null && !oldIPAddress.equals(getDetectedCpeIp()) && ((COHSL) hsl).getSite().equals(Site.STU_C))
        {
        	try
        	{
    	        if(oldIPAddress.equals("0.0.0.0") && !getMetaLightNE().getPair().isSerialConnection())
    	        {
    	        	getNetworkElement().commonSetNewIpFromEmpty(hsl.getAid().toString(), getDetectedCpeIp());
    	        }
    	    	else if(isIpEmpty())
    			{
    				getNetworkElement().commonRemoveNodeByIP(oldIPAddress);
    			}
    			else
    			{
    				getNetworkElement().commonChangeIP(oldIPAddress, getDetectedCpeIp());
    			}
        	}
            catch (Exception ex)
            {
                DebugUtil.println("DetectedCPE - CAUGHT EXCPETION in setCommValuesFromResponse !!!! " + ex);
            }
        }
        else if (oldIPAddress != null && !oldIPAddress.equals(getDetectedCpeIp()) && ((COHSL) hsl).getSite().equals(Site.STU_R))
        {
			// The same three cases as for the CO site, applied to a remote-site peer.
			try
			{
				if(oldIPAddress.equals("0.0.0.0") && !getMetaLightNE().getPair().isSerialConnection())
				{
					getNetworkElement().commonSetNewIpFromEmpty(hsl.getAid().toString(), getDetectedCpeIp());
				}
				else if(isIpEmpty())
				{
					getNetworkElement().commonRemoveNodeByIP(oldIPAddress);
				}
				else
				{
					getNetworkElement().commonChangeIP(oldIPAddress, getDetectedCpeIp());
				}
			}
			catch (Exception ex)
			{
				DebugUtil.println("DetectedCPE - CAUGHT EXCPETION in setCommValuesFromResponse !!!! " + ex);
			}
        }
        else
        {
        	// Reached on the first response, when oldIPAddress is still null, or when the IP did
        	// not change.
        	System.out.println(this.getMetaLightNE().getPair().getNetworkElement().getKey() +" - DetectedCPE - "+((COHSL) hsl).getSite());
        }
        // Records the current IP so the next response is compared with it.
        oldIPAddress = getDetectedCpeIp();
        DebugUtil.println(this.getMetaLightNE().getPair().getNetworkElement().getKey() +" "+hsl.getAid() +" 2-> setCommValuesFromResponse oldIPAddress="+oldIPAddress+" getDetectedCpeIp()= "+getDetectedCpeIp());
        // A parse failure on any property stops the remaining assignments, so fields after it keep
        // their earlier values, while the IP has already been updated.
        try
        {
        	detectedCpeGateway = (String) respLines[0].getPropertyValue(DetectedCPEProperty.GATEWAYADDR);
        	detectedCpeSubnetMask = (String) respLines[0].getPropertyValue(DetectedCPEProperty.SUBNETMASK);
        	detectedCpeManagementVlan = (Integer) respLines[0].getPropertyValue(DetectedCPEProperty.MGMT_VID);
        	detectedCpeBridgeMode = (VlanMode) respLines[0].getPropertyValue(DetectedCPEProperty.BRIDGE_MODE);
        	detectedCpeSoftwareStatus = (StringEnumeration) respLines[0].getPropertyValue(DetectedCPEProperty.SW_STATUS);
        	remoteHslID = (Integer) respLines[0].getPropertyValue(DetectedCPEProperty.HSL_ID);
        	ports = (String) respLines[0].getPropertyValue(DetectedCPEProperty.PORTS);
        	uports = (String) respLines[0].getPropertyValue(DetectedCPEProperty.UPORTS);
        	presetStatus = (BoolYN) respLines[0].getPropertyValue(DetectedCPEProperty.PRESET);
        	detectedCpeTid = (String) respLines[0].getPropertyValue(DetectedCPEProperty.TID);
        	accessFromPeer = (BoolYN) respLines[0].getPropertyValue(DetectedCPEProperty.ACCESS_FROM_PEER);
        	detectedCpeCardModel = (NEModel) respLines[0].getPropertyValue(DetectedCPEProperty.CARD_MODEL);
        	detectedCpeTagType = (String) respLines[0].getPropertyValue(DetectedCPEProperty.CARD_TYPE);
        	detectedCpeTl1Version = (String) respLines[0].getPropertyValue(DetectedCPEProperty.TL1_VERSION);
        }
        catch (TL1ParseException tL1ParseException) {
            DebugUtil.printStackTrace(tL1ParseException, 2);
        }
        // A CO-site peer is connected only when the first element of the links tree is a CO; a
        // remote-site peer is always tried.
        if (connect)
        {
            if (((COHSL) hsl).getSite().equals(Site.STU_C) && GlobalResources.getLinksTreePanel().isFirstElementCO())
            {
                connectToCommon();
            }
            else if (((COHSL) hsl).getSite().equals(Site.STU_R))
            {
                connectToCOCommon();
            }
        }
    }


	/**
	 * Acknowledges an update by clearing the changed-bridge-mode flag set by
	 * setDetectedCpeBridgeMode.
	 */
	public void updateReceived()
    {
        bridgeModeChanged = false;
    }


    private void connectToCommon()
    {
        if (!getAccessFromPeer())
        {
            return;
        }
        if (connectRemotly())
        {
            return;
        }
        if ( (getDetectedCpeIp() == null) || (getDetectedCpeIp().equals("")) ||
             (isIpEmpty()) || ((COHSL) hsl).getSite().equals(Site.STU_R))
        {
            DebugUtil.println("Not connecting to COMMON !!! >" + getDetectedCpeIp() + "<");
            return;
        }
        DebugUtil.println("Connecting to COMMON !!! with " + getDetectedCpeIp());
        getNetworkElement().commonConnectToDevice(getDetectedCpeIp(), "");
    }


    /**
     * Same steps as connectToCommon, but for a remote-site peer, and only when the card is an
     * ML58R or a model-60 card.
     */
    private void connectToCOCommon()
    {
        if (!getAccessFromPeer())
        {
            return;
        }
        if (connectRemotly())
        {
            return;
        }
        if (!isModelP2P())
        {
            return;
        }
        if ( (getDetectedCpeIp() == null) || (getDetectedCpeIp().equals("")) ||
            (isIpEmpty()) || ((COHSL) hsl).getSite().equals(Site.STU_C))
        {
            DebugUtil.println("Not connecting to COMMON !!! >" + getDetectedCpeIp() + "<");
            return;
        }
        DebugUtil.println("Connecting to COMMON !!! with " + getDetectedCpeIp());
        getNetworkElement().commonConnectToDevice(getDetectedCpeIp(), "");
    }


    /**
     * A missing or empty version counts as unsupported; otherwise the text is read as a decimal,
     * so "5.2" and "6.0" pass while "5.1" and "5.10" fail. Text that is not a number makes the
     * Double constructor throw NumberFormatException.
     */
    private boolean getTl1VerSupported()
    {
        boolean tl1VerSupported;
        if ( (detectedCpeTl1Version == null) || (detectedCpeTl1Version.equals("")))
        {
            tl1VerSupported = false;
        }
        else
        {
            double dTl1Ver = new Double(detectedCpeTl1Version).doubleValue();
            tl1VerSupported = dTl1Ver >= 5.2;
        }
        return tl1VerSupported;
    }


    public boolean isSupportedBridgeEncapsulation()
    {
        return getTl1VerSupported() && NEModel.isModel60(detectedCpeCardModel);
    }


    boolean connectRemotly()
    {
        if(getTl1VerSupported() && this.getMetaLightNE().isSupported(SupportItem.FAST_REMOTE_ACCESS) &&
        	(isIpEmpty() || getMetaLightNE().getPair().isSerialConnection()))
        {
            DebugUtil.println("Connecting IP-Less with " + getDetectedCpeTid() + " " + hsl.getAid().toString());
            getNetworkElement().commonConnectToRemoteDevice(hsl.getAid().toString(), peerIndex, detectedCpeTl1Version, "");
            return true;
        }
        return false;
    }


    /**
     * Orders by HSL AID, and null ranks before any instance. A non-DetectedCPE argument throws
     * ClassCastException.
     */
    @Override
	public int compareTo(Object object)
    {
        if (object == null)
        {
            return 1;
        }
        if (! (object instanceof DetectedCPE))
        {
            throw new ClassCastException();
        }
        DetectedCPE otherDetected = (DetectedCPE) object;
        int retCompareTo = getHslAid().compareTo(otherDetected.getHslAid());
        return retCompareTo;
    }


    /**
     * Equal only to the very same instance, so two objects for one HSL stay distinct.
     */
    @Override
	public boolean equals(Object object)
    {
        if (object == null)
        {
            return false;
        }
        if (! (object instanceof DetectedCPE))
        {
            return false;
        }
        DetectedCPE otherDetected = (DetectedCPE) object;
        return this == otherDetected;
    }


    /**
     * All CPEs whose AIDs share an AID type get the same hash, which keeps equal instances on one
     * hash as equals needs.
     */
    @Override
	public int hashCode()
    {
        return 37 * (getHslAid().getAIDType().hashCode());
    }


    public void sendCommitSoftware()
    {
        AbstractRemoteConnectionManager commitSoftware = AbstractRemoteConnectionManager.getRemoteConnectionCommitSoftware(this);
        commitSoftware.perfromCommands();
    }


    public void sendRebootToAgent(BootPhase boot)
    {
        AbstractRemoteConnectionManager initSyss = AbstractRemoteConnectionManager.getRemoteConnectionInitSys(this, boot);
        initSyss.perfromCommands();
    }


    /**
     * A cancel is sent only while the software status is INVOKED; otherwise the call does nothing.
     */
    public void sendCancelSoftware()
    {
        if (isInvoked())
        {
            AbstractRemoteConnectionManager cancSoftware = AbstractRemoteConnectionManager.getRemoteConnectionCancelSoftware(this);
            cancSoftware.perfromCommands();
        }
    }


    public boolean isDownloading()
    {
        if (detectedCpeSoftwareStatus == null)
        {
            return false;
        }
        boolean retDownloading = detectedCpeSoftwareStatus.equals(UpgState.LOADING);
        return retDownloading;
    }


    public boolean isInvoked()
    {
        if (detectedCpeSoftwareStatus == null)
        {
            return false;
        }
        boolean retInvoked = detectedCpeSoftwareStatus.equals(UpgState.INVOKED);
        return retInvoked;
    }


    public boolean isRestoring()
    {
        if (detectedCpeSoftwareStatus == null)
        {
            return false;
        }
        boolean retRestoring = detectedCpeSoftwareStatus.equals(UpgState.CANC_INVOKE);
        return retRestoring;
    }


    public boolean isInvoking()
    {
        if (detectedCpeSoftwareStatus == null)
        {
            return false;
        }
        boolean retInvoking = detectedCpeSoftwareStatus.equals(UpgState.INVOKING);
        return retInvoking;
    }


    boolean isRetrieveSuccess()
    {
        return retrieveSuccess;
    }


    /**
     * An SNVS error refreshes the detected CPE list; for every error the CPE is marked as not
     * retrieved.
     */
    public void errorRetrive(TL1ErrorException tl1ErrorException)
    {
        ErrorCode errorCode = tl1ErrorException.getTL1Error().getErrorCode();
        if (errorCode.equals(ErrorCode.SNVS))
        {
            getMetaLightNE().getDetectedCPEsList().refresh();
        }
        retrieveSuccess = false;
    }

	@Override
	public boolean isIpEmpty()
	{
		if(getDetectedCpeIp() == null)
			return true;
		return getDetectedCpeIp().equals("0.0.0.0");
	}

	/**
	 * Gives "HSL-" plus the peer index when there is no usable IP or the pair is serial, so HSL
	 * index 4 gives "HSL-4"; otherwise the IP.
	 */
	@Override
	public String getDetectedCpeIdentifier()
	{
		if(isIpEmpty() || getMetaLightNE().getPair().isSerialConnection())
		{
			return "HSL-" + String.valueOf(peerIndex);
		}
		else
			return getDetectedCpeIp();
	}

	@Override
	public String toString()
	{
		return getDetectedCpeIdentifier();
	}


	/**
	 * ML58R and model-60 cards count as point-to-point; a null model does not.
	 */
	public boolean isModelP2P()
	{
		if(getDetectedCpeCardModel() != null && (getDetectedCpeCardModel().equals(NEModel.ML58R) || NEModel.isModel60(getDetectedCpeCardModel())))
		{
			return true;
		}
		return false;
	}

	public boolean isCOCanLogin()
	{
		if(isModelP2P() && hsl.getSite().equals(Site.STU_C))
		{
			return true;
		}
		return false;
	}

	public boolean isDetectedCO()
	{
		return hsl.getSite().equals(Site.STU_C);
	}

	/**
	 * This class stands for neither a third-party nor an ML40 or OneAccess CPE, so the members
	 * from here on give fixed empty, null or false values and their setters store nothing.
	 */
	@Override
	public void update3RDPartyRemote() {}

	@Override
	public String getDetectedCpe3RdPartyUrl() {return "";}

	@Override
	public void setDetectedCpe3RdPartyURL(String newUrl) {}

	@Override
	public String getDetectedCpe3RdPartyDescription() {return "";}

	@Override
	public void setDetectedCpe3RdPartyDescription(String value) {}

	@Override
	public Integer getDetectedCpe3RdPartyPort() {return null;}

	@Override
	public void setDetectedCpe3RdPartyPort(Integer value) {}

	@Override
	public boolean getCoHslIsMemeber() {return false;}

	@Override
	public String getDetectedCpe3RdPartyIP() {return "";}

	@Override
	public CAid getDetectedCpe3RdPartyAid() {return null;}

	@Override
	public boolean is3RDPartyCpe() {return false;}

	@Override
	public String getDetectedCpeOldIpAddress() {return "";}

	@Override
	public void rtrvCommReceived(TL1Response[] tl1Responses, int isRtrv) {}

	@Override
	public void refreshML40CPE() {}

	@Override
	public boolean isML40OrOneAccessCpe() {return false;}

	@Override
	public String getDetectedCpeML40CardType() {return "";}

	@Override
	public String getDetectedCpeML40Tid() {return "";}

	@Override
	public String getDetectedCpeML40IP() {return "";}

	@Override
	public CAid getDetectedCpeML40HslAid() {return null;}

	@Override
	public String getDetectedCpeML40DefaultGW() {return "";}

	@Override
	public String getDetectedCpeML40SubnetMask() {return "";}

	@Override
	public Integer getDetectedCpeML40MgmtVlan() {return null;}

	@Override
	public CHSLMemberType getDetectedCpeML40HslMemberType() {return null;}

	/**
	 * If a network element with the peer's TID is known and attached, its product support decides;
	 * otherwise the support of the NE owning this HSL is used.
	 */
	@Override
	public boolean isSupported(Object supportItem)
    {
		IVersionNetworkElement versionNetwork =	GlobalResources.getNEByTID(getDetectedCpeTid());
		if(versionNetwork != null && versionNetwork.getAttached() != null)
		{
			IMetaLightNE cpeMetalight = versionNetwork.getAttached();
			return cpeMetalight.getIProductSupport().isSupported(supportItem);
		}
		else
		{
			return hsl.getMetaLightNE().getProductSupport().isSupported(supportItem);
		}
	}

	@Override
	public String getDetectedCpeTl1Version() {
		return detectedCpeTl1Version;
	}

	@Override
	public void refresh3RDPartyCPE() {}

	@Override
	public boolean isIs3rdPartyCPE()
	{
		return false;
	}

	@Override
	public boolean isIsml40OneAccess()
	{
		return false;
	}

	@Override
	public boolean isInProgress()
	{
		return false;
	}

	/**
	 * Always reports DHCP as NO for this kind of CPE.
	 */
	@Override
	public BoolYN getDetectedCpeML40DHCP() {
		return BoolYN.NO;
	}

}
