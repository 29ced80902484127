/*
 * Models one neighbour detected on an Ethernet port of a network element, holding the values read
 * from a retrieve response: chassis id, port id, system name, TTL, enterprise and other TLV data.
 * refresh() runs a retrieve; rtrvCommReceived passes the first response line to
 * setValuesFromResponse. That method reports address or TID changes to the network element, stores
 * the new values and calls connectToCommon. oldIPAddress and oldTlvlist keep the previous response
 * so the next one can detect a change, and getChassisid may derive a compressed IPv6 address from
 * the TLV content.
 */
package com.talnoTec.pcgui.detectedEths.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.TL1ParseException;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.IDetectedEth;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.IPAddress;
import com.talnoTec.formatter.Property;
import com.talnoTec.metalight.AgentEntity;
import com.talnoTec.metalight.EthernetPort;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.logic.HSLOperationStatus;
import com.talnoTec.mlenum.BootPhase;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.detectedEths.logic.AbstractRemoteConnectionManager;
import com.talnoTec.pcgui.detectedEths.logic.DetectedEthProperty;
import com.talnoTec.util.DebugUtil;
import com.talnoTec.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

import sun.net.util.IPAddressUtil;

public class DetectedEth extends AgentEntity implements IDetectedEth, Comparable<Object> {
    
    /**
     * Port this peer was seen on; supplies the aid and peerIndex, and the enabled state reported
     * by isPortUP.
     */
    private final transient EthernetPort port;

    private HSLOperationStatus hslStatus;

    private String peerName;
    
    private boolean retrieveSuccess;
    
    /**
     * Chassis id as returned by getChassisid() after the previous response, already in its derived
     * form; null until the first response is stored.
     */
    private String oldIPAddress;
    
    /**
     * First index of the port aid, used to build the "HSL-n" identifier when there is no usable
     * address or the pair is a serial connection.
     */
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
    /**
     * TLV id list and content of the latest response; getChassisid reads it to decide whether to
     * derive an IPv6 address.
     */
    private final TlvList tlvlist = new TlvList();
    private TlvList oldTlvlist =  new TlvList();
    /**
     * Static, so every DetectedEth shares one map, and each init() call puts the same keys again.
     */
    private static final Map<Property, String> properties = new HashMap<>();
    private final MetaLightNE metaLightNE;
    /**
     * connectToCommon returns early unless the response's enterprise value equals this.
     */
    public static Integer DALMETRO_ENTERPRISE = 5468;

    public DetectedEth(MetaLightNE newMetaLightNE, EthernetPort newPort) {
        super(newMetaLightNE);
        metaLightNE = newMetaLightNE;
        port  = newPort;

        aid = newPort.getAid();
        retrieveSuccess = false;
        // Reads index 0, so the port aid must have at least one index.
        peerIndex = port.getAid().getIndexes()[0];
    }

    void init() {
        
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

    void associatePropertyToField(Map<Property, String> map, Property prop, String fieldName) throws NoSuchFieldException {
        
            map.put(prop, fieldName);
    }

    /**
     * Returns the shared static map itself, so a change made through it affects all instances.
     */
    public Map<Property, String> getProperties() {
        return properties;
    }
    

    public String getDetectedNeType() {
        
        return ne.getModel().toString();
    }
    
    
    /**
     * Configurable only once a non-empty chassis id, or a derived IPv6 address, is known.
     */
    public boolean canBeConfigured(){
        
        boolean retCanBeConfigured = true;

        if (getChassisid() == null || getChassisid().equals("")) {
            retCanBeConfigured = false;
        }
        
        return retCanBeConfigured;
    }
    
    @Override
    public boolean isIPLoggedIn() {
        if (getNetworkElement() != null) {
            if (isIpEmpty() || getMetaLightNE().getPair().isSerialConnection()){
                 return getNetworkElement().commonIsIPLoggedIn("HSL-"+String.valueOf(peerIndex));
            }else{
                return getNetworkElement().commonIsIPLoggedIn(getChassisid());
            }
        }
        return false;
    }

    @Override
    public boolean isIPTryingToConnect() {
        if (getNetworkElement() != null) {
            // Unlike isIPLoggedIn, this always looks the peer up by chassis id.
            return getNetworkElement().commonIsIPTryingToConnect(getChassisid());
        }
        return false;
    }

    
    final void setHslStatus(HSLOperationStatus newHslStatus) {
         hslStatus = newHslStatus;

        if (getChassisid() == null) {
            return;
        }
     }

    public HSLOperationStatus getHslStatus() {
        return hslStatus;
    }

    public String getPeerName() {
        return peerName;
    }


    public CAid getEthAid() {
        return port.getAid();
    }


    public boolean isPortUP() {
        return port.isEnabled();
    }
    
    
    @Override
    public void refresh() {
        
        
        // Each call creates a new retrieve manager for this peer and runs it;
        // RemoteConnectionUpdateComm calls this after an update succeeds.
        AbstractRemoteConnectionManager rtrv = AbstractRemoteConnectionManager.getRemoteConnectionRtrvComm(this);
        rtrv.perfromCommands();
        
    }
    
    
    public void rebootReceived(Object bootPhase) {
        
        // Only the factory boot phase starts a new retrieve; bootPhase must not be null.
        if (bootPhase.equals(BootPhase.FACTORY)){
            refresh();
        }
    }
    
    
    
     public void rtrvCommReceived(TL1Response[] tl1Responses) {
       
        // An empty response array leaves every field and retrieveSuccess unchanged.
        if ( tl1Responses.length > 0 ) {
            retrieveSuccess = true;
            CLine[] respLines = tl1Responses[0].getLines();
            if (respLines.length > 0 ) {
                setValuesFromResponse(respLines[0]);
            } else  {
                // With no lines, this entry is removed from the detected-Ethernet list by its aid
                // instead of being updated.
                if (getMetaLightNE().getDetectedEthsList() != null) {
                    getMetaLightNE().getDetectedEthsList().clearDetectedEthByAid(getAid());
                }
            }
            
            // The whole list is refreshed only when the product-support check for newer TL1
            // versions returns false.
            if (getMetaLightNE()!=null && getMetaLightNE().getDetectedEthsList() != null && !getMetaLightNE().getProductSupport().isTl1VerSupport_7_3_0andUp()) {
                getMetaLightNE().getDetectedEthsList().refresh();
            }
        } 
    }

     
    public void setValuesFromResponse (CLine cline) {
              
        // A null line leaves the fields as they are and skips connectToCommon too.
        if (cline == null) {
            return;

        }

        
        try {
            
            String newTid = (String) cline.getPropertyValue(DetectedEthProperty.SYSNAME);
            // chassisid and tlvlist are set before the comparisons below, so getChassisid()
            // returns the new address while oldIPAddress and oldTlvlist still hold the previous
            // response.
            chassisid = (String) cline.getPropertyValue(DetectedEthProperty.CHASSISID);
            
            tlvlist.setNE(metaLightNE);
            tlvlist.setTlvidlist((String) cline.getPropertyValue(DetectedEthProperty.OTHERTLVID));
            tlvlist.setContentoflist((String) cline.getPropertyValue(DetectedEthProperty.OTHERTLVCONTENT));
            tlvlist.setDetectedEth();
            
            
            
              // Changes are reported only when the node sits under this NE at its previous
              // address, as given by getOldChassisid.
              if (GlobalResources.getCommonLinksTreePanel().isNodeChild(this.getNEKey(), getOldChassisid())) { 
            
                // On the first response sysname is still null, so no TID change is reported.
                if (sysname != null && !sysname.equals(newTid)) {
                    
                    getNetworkElement().commonChangeTID(oldIPAddress, newTid);
                    
                }
                 if (oldIPAddress != null && ! oldIPAddress.equals(getChassisid())) {
                    try {
                        DebugUtil.println("DetectedEth -Changed IP "+getOldChassisid()+" "+this.chassisid);
                        if (oldIPAddress.equals("0.0.0.0") && !getMetaLightNE().getPair().isSerialConnection()) {
                            getNetworkElement().commonSetNewIpFromEmpty(getAid().toString(), getChassisid());
                        }else if (isIpEmpty()){
                                 getNetworkElement().commonRemoveNodeByIPAndPort(oldIPAddress, this.getAid().toString());
                        } else {
                            getNetworkElement().commonChangeIP(oldIPAddress, this.getChassisid());
                            
                        }
                    } catch (Exception ex) {
                        // Failures of the network-element calls are only logged, so the values
                        // below are still stored.
                        DebugUtil.println("DetectedEth - CAUGHT EXCPETION in setCommValuesFromResponse !!!! "+ex);
                        ex.printStackTrace();
                    }
             }else if (oldIPAddress != null && ! oldIPAddress.equals(getChassisid())) {
                     try {
                        DebugUtil.println("DetectedEth - Changed IP "+getOldChassisid()+" "+this.chassisid);
                          if (isIpEmpty()) {
                                 getNetworkElement().commonRemoveNodeByIPAndPort(oldIPAddress, this.getAid().toString());
                            } else {
                                 getNetworkElement().commonChangeIP(oldIPAddress, this.getChassisid());
                            }
                    }catch (Exception ex) {
                           DebugUtil.println("DetectedEth - CAUGHT EXCPETION in setCommValuesFromResponse !!!! "+ex);
                    }
                  
             }
          
         
            
         else if (oldIPAddress != null && ! oldIPAddress.equals(getChassisid())) {
                    
                try {
                      DebugUtil.println("DetectedEth - Changed IP 2 "+getOldChassisid()+" "+this.chassisid);
                    getNetworkElement().commonChangeIP(oldIPAddress, this.getChassisid());
                    
                } catch (Exception ex) {
                    DebugUtil.println("DetectedETH - CAUGHT EXCPETION in setValuesFromResponse when try to change IP "+ex);
                    ex.printStackTrace();
                }
            }
         }
             retrieveSuccess = true;
             // Taken after chassisid and tlvlist were updated, so it holds this response's derived
             // address for the next comparison.
             oldIPAddress = this.getChassisid();
             // A TL1ParseException in any of these reads skips the remaining assignments and the
             // oldTlvlist copy, leaving the fields partly updated.
             datastate = (String) cline.getPropertyValue(DetectedEthProperty.DATASTATE);
             chassistype = (String) cline.getPropertyValue(DetectedEthProperty.CHASSISTYPE);
             chassisid = (String) cline.getPropertyValue(DetectedEthProperty.CHASSISID); 
             porttype = (String) cline.getPropertyValue(DetectedEthProperty.PORTIDTYPE);
             portid = (String) cline.getPropertyValue(DetectedEthProperty.PORTID);
             sysname = (String) cline.getPropertyValue(DetectedEthProperty.SYSNAME);
             ttl = (Integer) cline.getPropertyValue(DetectedEthProperty.TTL);
             enterprise =(Integer) cline.getPropertyValue(DetectedEthProperty.ENTERPRISE);
             // Copies the TLV data into a separate TlvList object, so the next response can still
             // derive the previous address from it.
             oldTlvlist = new TlvList();
             oldTlvlist.setNE(metaLightNE);
             oldTlvlist.setTlvidlist(tlvlist.getTlvidlist());
             oldTlvlist.setContentoflist(tlvlist.getContentoflist());
                
        } catch (TL1ParseException tL1ParseException) {
            // Parse failures are only logged; connectToCommon still runs below with whatever
            // values are stored.
            DebugUtil.printStackTrace(tL1ParseException, 2);
        }


        connectToCommon();

    } 

    public void connectToCommon(){
    
           // A null enterprise also fails this equals, so a peer that reports no enterprise value
           // is never connected.
           if (!DALMETRO_ENTERPRISE.equals(enterprise)) {
                 return;
            }
            if (getChassisid() != null && !getChassisid().equals("") && !isIpEmpty()) { 
                  // Connects when the node already hangs under this NE at that address or appears
                  // nowhere in the tree; a node shown elsewhere is left alone.
                  if (GlobalResources.getCommonLinksTreePanel().isNodeChild(this.getNEKey(), getChassisid())||  GlobalResources.getCommonLinksTreePanel().findNode(getChassisid()) == null ){
                        DebugUtil.println("Detected ETH Connecting to COMMON !!! with "+getChassisid()+" port "+ getPortid()+" "+this.getNEKey());    
                        getNetworkElement().commonConnectToDevice(getChassisid(), "", getPortid());                 
                  }
              }else {
                  DebugUtil.println("Not connecting to COMMON !!! >"+getChassisid()+"<");
             }
    }
     
     boolean connectRemotly() {
         if (this.chassisid != null || (this.aid != null && !isIpEmpty())) {
             this.getNetworkElement().commonConnectToDevice(this.chassisid, "", this.aid.toString());
         }
         // Returns false in every case, whether or not a connection was requested.
         return false;
     }
     
    
    @Override
    public int compareTo(Object object) {

        // A null argument sorts before this peer, and any non-DetectedEth throws
        // ClassCastException; otherwise the order follows the aid.
        if (object == null) {
            return 1;
        }
        if (!(object instanceof DetectedEth)) {
            throw new ClassCastException();
        }
        DetectedEth otherDetected = (DetectedEth)object;
        int retCompareTo = getAid().compareTo(otherDetected.getAid());
        return retCompareTo;
     }
    
    
	@Override
	public boolean equals(Object object){
		if (object == null) {
			return false;
		}
		if (!(object instanceof DetectedEth)) {
			return false;
		}
       
        DetectedEth otherDetected = (DetectedEth)object;
        // Identity comparison: two distinct DetectedEth objects are never equal, even with the
        // same aid.
        return (this == otherDetected);
    }
 
    
    public void sendCommitSoftware() {
         
        AbstractRemoteConnectionManager commitSoftware = AbstractRemoteConnectionManager.getRemoteConnectionCommitSoftware(this);

        commitSoftware.perfromCommands();
    }

    
    public void sendRebootToAgent(BootPhase boot) {
         
        AbstractRemoteConnectionManager initSyss = AbstractRemoteConnectionManager.getRemoteConnectionInitSys(this, boot );

        initSyss.perfromCommands();
    }    
    
    
    boolean isRetrieveSuccess() {
        return retrieveSuccess;
    }


    public void errorRetrive(TL1ErrorException tl1ErrorException) {
        ErrorCode errorCode = tl1ErrorException.getTL1Error().getErrorCode();
        // An SNVS error refreshes the detected-CPE list, not the Ethernet list; retrieveSuccess
        // becomes false for every error.
        if (errorCode.equals(ErrorCode.SNVS) && getMetaLightNE().getDetectedCPEsList() != null) {
            getMetaLightNE().getDetectedCPEsList().refresh() ;
        }
        retrieveSuccess = false;
    }

    
    private boolean isIpEmpty(){
        if (getChassisid() == null){
            return true;
        }else {
            return (getChassisid().trim().equals("0.0.0.0"));
        }
    }
    
    
    public String getDetectedCpeIdentifier(){
        if (isIpEmpty() || getMetaLightNE().getPair().isSerialConnection()){
            // With peerIndex 3 this gives "HSL-3"; toString returns the same value, so lists show
            // this identifier.
            return "HSL-"+String.valueOf(peerIndex);
        } else {
            return getChassisid();
        }
    }

    
    
    @Override
    public String toString() {
        return getDetectedCpeIdentifier();
    }


	/**
	 * @return the aid
	 */
	@Override
	public CAid getAid() {
		return this.aid;
	}


	/**
	 * @return the datastate
	 */
	public String getDatastate() {
		return datastate;
	}


	/**
	 * @return the chassistype
	 */
	public String getChassistype() {
		return chassistype;
	}


	/**
	 * @return the chassisid
	 */
	@Override
	public String getChassisid() {
                                 
                 // Derives an IPv6 address when the TLV id list is exactly "8" and content char 5
                 // is '2'. Chars 6 to 37 (32 hex digits, 16 bytes) become IPv6 text, which is
                 // parsed to bytes and compressed. A chassisid that already contains ':' is
                 // returned as is. The content must be at least 38 chars, or substring throws.
                 if( "8".equals(tlvlist.getTlvidlist()) && tlvlist.getContentoflist() != null && tlvlist.getContentoflist().charAt(5) == '2' ){
                   if (chassisid.contains(":")){
                        return chassisid;
                    }
                    String temp = tlvlist.getContentoflist().substring(6, 38);
                    String ip = IPAddress.ipv6toCompressedForm(IPAddressUtil.textToNumericFormatV6(IPAddress.hexToIPv6(temp)));
                   return  ip;
            }
            return  chassisid;  
	}

        /**
         * Same derivation as getChassisid, but on oldTlvlist and oldIPAddress; when oldIPAddress
         * is null it falls back to the current chassisid.
         */
        public String getOldChassisid() {
               if (oldTlvlist !=null){       
                    if ( "8".equals(oldTlvlist.getTlvidlist()) && oldTlvlist.getContentoflist()!= null && oldTlvlist.getContentoflist().charAt(5) == '2'  ){
                         if (oldIPAddress.contains(":")){
                            return oldIPAddress;
                        }
                        String temp = oldTlvlist.getContentoflist().substring(6, 38);
                        String ip = IPAddress.ipv6toCompressedForm(IPAddressUtil.textToNumericFormatV6(IPAddress.hexToIPv6(temp)));
                        return ip;
                     }  
               }
                      
                 if (oldIPAddress != null) {  
                     return oldIPAddress;
                 }else {
                     return chassisid;
                 }
	}
        
	/**
	 * @return the porttype
	 */
	public String getPorttype() {
		return porttype;
	}


	/**
	 * @return the portid
	 */
	public String getPortid() {
		return portid;
	}


	/**
	 * @return the ttl
	 */
	public Integer getTtl() {
		return ttl;
	}


	/**
	 * @return the sysname
	 */
	public String getSysname() {
		return sysname;
	}


	/**
	 * @return the enterprise
	 */
	public Integer getEnterprise() {
		return enterprise;
	}


	/**
	 * @return the tlvidlist
	 */
	public Integer getTlvidlist() {
		return tlvidlist;
	}
        
        public String getContentoflist(){
                return contentoflist;
        }
        
        /**
         * Returns the live TLV object, which setValuesFromResponse overwrites on each response.
         */
        public TlvList getTlvList(){
                return tlvlist;
        }
        
}
