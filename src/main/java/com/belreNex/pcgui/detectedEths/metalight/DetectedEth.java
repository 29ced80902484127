/*
 * Models a peer found on one Ethernet port of a network element and keeps the values parsed from
 * its latest retrieval. refresh() has a retrieve manager send the request, and rtrvCommReceived()
 * passes the first line of the first response to setValuesFromResponse(). That method updates the
 * address, name and TLV fields, reports name or address changes to the common-links tree, and ends
 * in connectToCommon(). getChassisid() may derive the current address from TLV content, while
 * oldIPAddress and oldTlvlist hold the previous response so the next one can be compared with it.
 * The property-to-field map is static and shared by every instance.
 */
package com.belreNex.pcgui.detectedEths.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.TL1ParseException;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.IDetectedEth;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.IPAddress;
import com.belreNex.formatter.Property;
import com.belreNex.metalight.AgentEntity;
import com.belreNex.metalight.EthernetPort;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.logic.HSLOperationStatus;
import com.belreNex.mlenum.BootPhase;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.detectedEths.logic.AbstractRemoteConnectionManager;
import com.belreNex.pcgui.detectedEths.logic.DetectedEthProperty;
import com.belreNex.util.DebugUtil;
import com.belreNex.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

import sun.net.util.IPAddressUtil;

public class DetectedEth extends AgentEntity implements IDetectedEth, Comparable<Object> {
    private final transient EthernetPort port;
    private HSLOperationStatus hslStatus;
    private String peerName;
    private boolean retrieveSuccess;
    /**
     * Address seen in the previous response, kept so the next response can detect a change; null
     * until the first response has been parsed.
     */
    private String oldIPAddress;
    private final int peerIndex;

    private final CAid aid;

    private String datastate;
    private String chassistype;
    private String chassisid;
    private String porttype;
    private String portid;
    private Integer ttl;
    private String sysname;
    private Integer enterprise;
    private Integer tlvidlist;
    private String contentoflist;


    private final TlvList tlvlist = new TlvList();
    /**
     * Snapshot of tlvlist taken at the end of each parse; getOldChassisid() reads it to derive the
     * previous address the same way getChassisid() derives the current one.
     */
    private TlvList oldTlvlist = new TlvList();


    /**
     * Static, so all instances share one map; each call to init() puts the same pairs again, and a
     * repeated key simply replaces its earlier value.
     */
    private static final Map<Property, String> properties = new HashMap<Property, String>();
    private final MetaLightNE metaLightNE;
    
    public static Integer DALMETRO_ENTERPRISE = 5468; // Vendor enterprise number for TLV

    public DetectedEth(MetaLightNE newMetaLightNE, EthernetPort newPort) {
        super(newMetaLightNE);
        metaLightNE = newMetaLightNE;
        port = newPort;
        aid = port.getAid();
        retrieveSuccess = false;
         
        // Only the first index of the port AID is kept; for indexes starting with 3 the fallback
        // identifier becomes "HSL-3".
        peerIndex = port.getAid().getIndexes()[0];
    }

    /**
     * Fills the shared property map that getProperties() returns, so it must run before that map
     * is read.
     */
    void init()
    {
        try {
			associatePropertyToField(properties, DetectedEthProperty.AID, "aid");
	        associatePropertyToField(properties, DetectedEthProperty.DATASTATE, "datastate");
	        associatePropertyToField(properties, DetectedEthProperty.CHASSISTYPE, "chassistype");
	        associatePropertyToField(properties, DetectedEthProperty.CHASSISID, "chassisid");
	        associatePropertyToField(properties, DetectedEthProperty.PORTID, "portid");
	        associatePropertyToField(properties, DetectedEthProperty.SYSNAME, "sysname");
	        associatePropertyToField(properties, DetectedEthProperty.TTL, "ttl");
	        associatePropertyToField(properties, DetectedEthProperty.ENTERPRISE, "enterprise");
	        associatePropertyToField(properties, DetectedEthProperty.OTHERTLVID, "tlvidlist");
	        associatePropertyToField(properties, DetectedEthProperty.OTHERTLVCONTENT, "contentoflist");
        } catch (NoSuchFieldException exc) {
            throw new InternalSoftwareException("One of the LLDP fields not found");
        }
    }

    /**
     * Only records the field name under the property in the given map; the field is not looked up
     * here.
     */
    void associatePropertyToField(final Map<Property, String> map, final Property prop, final String fieldName)
        throws NoSuchFieldException
    {
        map.put(prop, fieldName);
    }

    public Map<Property, String> getProperties() {
        return properties;
    }

    public String getDetectedNeType(){
        return ne.getModel().toString();
    }

    public boolean canBeConfigured() {
        boolean retCanBeConfigured = true;
        // Uses getChassisid(), so an address derived from TLV content also counts as configurable.
        if ( getChassisid() == null || getChassisid().equals("")) retCanBeConfigured = false;
        return retCanBeConfigured;
    }
    
    @Override
    public boolean isIPLoggedIn() {
		if (getNetworkElement() != null) {
			if (!(isIpEmpty()) && !getMetaLightNE().getPair().isSerialConnection())
				return getNetworkElement().commonIsIPLoggedIn(this.getChassisid());
			return getNetworkElement().commonIsIPLoggedIn("HSL-" + String.valueOf(peerIndex));
		}
		return false;
    }
    
    @Override
    public boolean isIPTryingToConnect(){
        // Unlike isIPLoggedIn(), this always looks up by getChassisid() and has no HSL fallback.
        if(getNetworkElement() != null){
            return getNetworkElement().commonIsIPTryingToConnect(this.getChassisid());
        }
        return false;
    }

    final void setHslStatus(HSLOperationStatus newHslStatus){
        this.hslStatus = newHslStatus;
        if(this.getChassisid() == null)
            return;
    }

    public HSLOperationStatus getHslStatus(){
        return hslStatus;
    }
    public String getPeerName(){
        return peerName;
    }

    public CAid getEthAid() {
        return port.getAid();
    }

    public boolean isPortUP(){
        return port.isEnabled();
    }

    @Override
    public void refresh() {
		AbstractRemoteConnectionManager rtrv = AbstractRemoteConnectionManager.getRemoteConnectionRtrvComm(this);
    	rtrv.perfromCommands();

    }

    public void updateRemote() {
    }


    public void rebootReceived(Object bootPhase) {
        // Only a factory boot phase triggers a new retrieval; every other phase is ignored.
        if(bootPhase.equals(BootPhase.FACTORY)) {
        	refresh();
        }
    }

    public void rtrvCommReceived(TL1Response[] tl1Responses) {
    	// An empty response array leaves every field and retrieveSuccess untouched.
    	if(tl1Responses.length > 0) {
	        retrieveSuccess = true;
	        CLine[] respLines = tl1Responses[0].getLines();
	        // A response without lines means no peer is reported: on 7.3.0 and later this entry is
	        // cleared from the list by AID, while on older versions the whole list is refreshed by
	        // the check below.
	        if(respLines.length > 0)
	        	setValuesFromResponse(respLines[0]);
	        else {
	        	if(getMetaLightNE().getDetectedEthsList() != null){
	        		if (getMetaLightNE().getProductSupport().isTl1VerSupport_7_3_0andUp())
	        			getMetaLightNE().getDetectedEthsList().clearDetectedEthByAid(this.getAid());
	        	}
	        }
        
			if((getMetaLightNE() != null) && (getMetaLightNE().getDetectedEthsList() != null) && !getMetaLightNE().getProductSupport().isTl1VerSupport_7_3_0andUp())
	            getMetaLightNE().getDetectedEthsList().refresh();
    	}
    }

    /**
     * Order matters: chassisid and tlvlist are set first, so getChassisid() returns the new
     * address while oldIPAddress still holds the old one, and the change handling compares the two
     * before oldIPAddress is overwritten.
     */
    public void setValuesFromResponse(CLine cline) {
        if (cline == null) return;
        try {
            // Read before sysname is reassigned, so the TID check below compares the stored name
            // with the new one.
            final String newTid = (String) cline.getPropertyValue(DetectedEthProperty.SYSNAME);

            this.chassisid = (String) cline.getPropertyValue(DetectedEthProperty.CHASSISID);
        	// tlvlist must be filled before the comparisons below, because getChassisid() may take
        	// the address from it.
        	tlvlist.setNE(metaLightNE);
        	tlvlist.setTlvidlist((String)cline.getPropertyValue(DetectedEthProperty.OTHERTLVID));
        	tlvlist.setContentoflist((String)cline.getPropertyValue(DetectedEthProperty.OTHERTLVCONTENT));
        	tlvlist.setDetectedEth();

        	// Only when this node is a child of our NE in the tree panel
			if (GlobalResources.getCommonLinksTreePanel().isNodeChild(getNEKey(), getOldChassisid()))
			{
				// TID change handling
	            if((sysname != null) && !(sysname.equals(newTid)))
	            	this.getNetworkElement().commonChangeTID(this.oldIPAddress, newTid);
	
	            // IP Change handling
	            if((this.oldIPAddress != null) && !(this.oldIPAddress.equals(this.getChassisid())))
	            {
		            try {	
		            	if (this.oldIPAddress.equals("0.0.0.0") && !(getMetaLightNE().getPair().isSerialConnection()))
		            		this.getNetworkElement().commonSetNewIpFromEmpty(this.getAid().toString(), this.getChassisid());
		            	else if (isIpEmpty()){
		            		this.getNetworkElement().commonRemoveNodeByIPAndPort(this.oldIPAddress, this.getAid().toString());
		            	}
		            	else 
			            	this.getNetworkElement().commonChangeIP(this.oldIPAddress, this.getChassisid());
		            }
		            catch (Exception ex)
		            {
		            	// The exception is only logged, so the fields below are still updated and
		            	// connectToCommon() still runs.
		            	DebugUtil.println("DetectedEth - CAUGHT EXCPETION in setCommValuesFromResponse !!!! " + ex);
		                ex.printStackTrace();
		            }
	            }
	            else if((this.oldIPAddress != null) && !(this.oldIPAddress.equals(this.getChassisid()))){
	            	try{
	            		if (isIpEmpty()){
	            			this.getNetworkElement().commonRemoveNodeByIPAndPort(this.oldIPAddress, this.getAid().toString());
	            		}
	            		else
	            			this.getNetworkElement().commonChangeIP(this.oldIPAddress, this.getChassisid());
	            	}
	            	catch(Exception ex){
	            		DebugUtil.println("DetectedEth - CAUGHT EXCPETION in setCommValuesFromResponse !!!! " + ex);
	            	}
	            	
	            }
	            else if((this.oldIPAddress != null) && !(this.oldIPAddress.equals(this.getChassisid()))) {
	                try {	            	
	                    this.getNetworkElement().commonChangeIP(this.oldIPAddress, this.getChassisid());
	                } catch (Exception ex) {
	                   	DebugUtil.println("DetectedETH - CAUGHT EXCPETION in setValuesFromResponse when try to change IP " + ex);
	                    ex.printStackTrace();
	                }
	            }
			}

            this.retrieveSuccess = true;
            
          
            // Stores the derived address from getChassisid(), not the raw field, so the next
            // comparison is made against what getChassisid() returned.
            this.oldIPAddress = this.getChassisid();

            this.datastate = (String) cline.getPropertyValue(DetectedEthProperty.DATASTATE);
            this.chassistype = (String) cline.getPropertyValue(DetectedEthProperty.CHASSISTYPE);
            this.chassisid = (String) cline.getPropertyValue(DetectedEthProperty.CHASSISID);
            this.porttype = (String) cline.getPropertyValue(DetectedEthProperty.PORTIDTYPE);
            this.portid = (String) cline.getPropertyValue(DetectedEthProperty.PORTID);
            this.sysname = (String) cline.getPropertyValue(DetectedEthProperty.SYSNAME);
            this.ttl = (Integer) cline.getPropertyValue(DetectedEthProperty.TTL);
            this.enterprise = (Integer) cline.getPropertyValue(DetectedEthProperty.ENTERPRISE);
            // Copies the TLV data into a separate TlvList object, so the next response can still
            // derive the previous address from it.
            oldTlvlist = new TlvList();
            oldTlvlist.setNE(metaLightNE);
            oldTlvlist.setTlvidlist(this.tlvlist.getTlvidlist());
            oldTlvlist.setContentoflist(this.tlvlist.getContentoflist());
            
        } catch (TL1ParseException tl1pe) {
            // On a parse error the fields read before the failing property keep their new values,
            // those after it keep their old ones, and connectToCommon() still runs afterwards.
            DebugUtil.printStackTrace(tl1pe, 2);
        } 
        connectToCommon();
    }
    
    public void connectToCommon()
    {
        // A null enterprise fails this equals check too, so only peers reporting the constant
        // vendor number are connected.
        if (! DALMETRO_ENTERPRISE.equals(enterprise))
        	return;
    	
    	if ((getChassisid() == null) || getChassisid().equals("") || isIpEmpty())
    	{
    		DebugUtil.println("Not connecting to COMMON !!! >" + getChassisid() + "<");
    	}
    	else
    	{
    		// Connects when the address already sits under this NE in the tree, or appears nowhere
    		// in the tree, so an address attached under another NE is not connected from here.
    		if ( (GlobalResources.getCommonLinksTreePanel().isNodeChild(getNEKey(), getChassisid())) || 
    	             (GlobalResources.getCommonLinksTreePanel().findNode(getChassisid()) == null))
    		{
        		DebugUtil.println("Connecting to COMMON !!! with " + getChassisid() + " port " + getAid().toString());
    			this.getNetworkElement().commonConnectToDevice(getChassisid(), "", getAid().toString());
    		}
    	}
    }
    
    boolean connectRemotly(){
        String errorMsg = "";
        
        // With a null chassisid, isIpEmpty() is true unless TLV content supplies an address, so
        // the connect is skipped; the call below passes the raw field, not the derived address.
        // The method returns false on both paths.
        if(this.chassisid == null && (this.aid == null || isIpEmpty()))
            return false;
        
        this.getNetworkElement().commonConnectToDevice(this.chassisid, errorMsg, this.aid.toString());
        return false;
    }

    @Override
    public int compareTo(Object object) {
        // A null argument sorts before this entry; a non-DetectedEth argument throws
        // ClassCastException.
        if (object == null)
            return 1;
        if (! (object instanceof DetectedEth))
            throw new ClassCastException();

        DetectedEth otherDetected = (DetectedEth) object;
        int retCompareTo;
        // Ordering depends only on the AID, whereas equals() below is identity, so two instances
        // with the same AID compare as 0 yet are not equal.
        retCompareTo = this.getAid().compareTo(otherDetected.getAid());
        
        return retCompareTo;
    }

    @Override
    public boolean equals(Object object) {
        if (object == null)
            return false;
        if (! (object instanceof DetectedEth))
            return false;

        DetectedEth otherDetected = (DetectedEth) object;

        return (this == otherDetected);

    }
    
    public void sendCommitSoftware(){
    	AbstractRemoteConnectionManager commitSoftware = AbstractRemoteConnectionManager.getRemoteConnectionCommitSoftware(this);
    	commitSoftware.perfromCommands();
    }
    
    public void sendRebootToAgent(BootPhase boot) {
    	
    	AbstractRemoteConnectionManager initSyss = AbstractRemoteConnectionManager.getRemoteConnectionInitSys(this, boot);
    	initSyss.perfromCommands();
    }

	boolean isRetrieveSuccess() {
		return retrieveSuccess;
	}
	
	public void errorRetrive(TL1ErrorException tl1ErrorException){
        ErrorCode errorCode = tl1ErrorException.getTL1Error().getErrorCode();
        
        // An SNVS error also refreshes the detected CPEs list when it exists; any error clears
        // retrieveSuccess.
        if (errorCode.equals(ErrorCode.SNVS)){
        	if (getMetaLightNE().getDetectedCPEsList() != null)
        		getMetaLightNE().getDetectedCPEsList().refresh();
        }
        
        this.retrieveSuccess = false;
	}
	
	private boolean isIpEmpty(){
		if (getChassisid()== null)
			return true;
		
		return getChassisid().trim().equals("0.0.0.0");
	}
	
	// Identifier of this detected peer: its IP, or the HSL index when there is none
    public String getDetectedCpeIdentifier() {

        if (!isIpEmpty() && !getMetaLightNE().getPair().isSerialConnection())
            return this.getChassisid();
        return "HSL-" + String.valueOf(peerIndex);
    }
    @Override
    public String toString()
    {
    	// Lists and logs therefore show the same identifier that the login lookups use.
    	return this.getDetectedCpeIdentifier();
    }

	@Override
	public CAid getAid() {
		return aid;
	}

	public String getDatastate() {
		return datastate;
	}

	public String getChassistype() {
		return chassistype;
	}

	@Override
	public String getChassisid() {
		// When the TLV id list is exactly "8" and the content has '2' at index 5, the address is
		// taken from the TLV. A chassisid that already contains ':' is returned as is; otherwise
		// the 32 characters at positions 6 to 37 go through hexToIPv6, are parsed and then
		// compressed. The content must be at least 38 characters long when this branch is taken.
		if(("8".equals(tlvlist.getTlvidlist()) && tlvlist.getContentoflist() != null ) && 
		   (tlvlist.getContentoflist().charAt(5) == '2')) {
			if(chassisid.contains(":")) 
				return chassisid;

			String temp = tlvlist.getContentoflist().substring(6, 38);
			String ip = IPAddress.ipv6toCompressedForm((IPAddressUtil.textToNumericFormatV6(IPAddress.hexToIPv6(temp))));
				return ip;
		}
		return chassisid;
	}
	
	
    /**
     * Same derivation as getChassisid(), but from oldTlvlist and oldIPAddress. Before the first
     * response, when oldIPAddress is still null, it falls back to the raw chassisid.
     */
    public String getOldChassisid() {
		if (oldTlvlist != null){
			if("8".equals(oldTlvlist.getTlvidlist()) && oldTlvlist.getContentoflist() != null && 
					(oldTlvlist.getContentoflist().charAt(5) == '2')){
				if(oldIPAddress.contains(":")) 
					return oldIPAddress;

				String temp = oldTlvlist.getContentoflist().substring(6, 38);
				String ip = IPAddress.ipv6toCompressedForm((IPAddressUtil.textToNumericFormatV6(IPAddress.hexToIPv6(temp))));
				return ip;
			}
		}
			if (oldIPAddress != null)
				return oldIPAddress;
			else 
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

	/**
	 * Returns the live field rather than a copy, so changes made by callers affect getChassisid().
	 */
	public TlvList getTlvList() {
		
		return tlvlist;
	}

}
