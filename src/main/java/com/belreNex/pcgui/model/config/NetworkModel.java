/*
 * Models one network node in the configuration tree, built around a MetaLightPair of an attached
 * element and its CO. setPair stores the pair, binds the attached element as this model's
 * MetaLightNE and recomputes accessibility. connectionStatusChanged then registers or drops entity
 * agents as either side logs in or out. Most getters read live HSL, connection, Ethernet and
 * system parameter data from the CO side. They only do so once isCOAccessible holds, and otherwise
 * return null, zero, false or a default. The slot- and index-based CPE getters do no such check
 * and expect a pair to be set.
 */
package com.belreNex.pcgui.model.config;

import com.dalmetro.metalight.IConnection;
import com.dalmetro.metalight.IHSL;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CraftRate;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.TL1NEInterface;
import com.dalmetro.utils.groupOperations.ICOMetaLightNE;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.COHSL;
import com.belreNex.metalight.COMetaLightNE;
import com.belreNex.metalight.EthernetPort;
import com.belreNex.metalight.HSL;
import com.belreNex.metalight.MLP;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.MetaLightPair;
import com.belreNex.metalight.logic.HSLCalibMode;
import com.belreNex.metalight.logic.HSLOperationStatus;
import com.belreNex.metalight.logic.HSLStatus;
import com.belreNex.mlenum.ConnStatus;
import com.belreNex.mlenum.DS3Type;
import com.belreNex.mlenum.DSFacilityAid;
import com.belreNex.mlenum.EFacilityAid;
import com.belreNex.mlenum.EnvAlmAid;
import com.belreNex.mlenum.NodeConfig;
import com.belreNex.mlenum.Site;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.model.ConfigScreenModel;

import java.util.Enumeration;

/**
 * Tree node for the network view; it stays Inaccessible until a pair whose CO is attached and
 * logged in is supplied.
 */
public class NetworkModel extends ConfigScreenModel {
    /**
     * The meta light pair connected to the node
     */
    private MetaLightPair pair;
    /**
     * Status stored by setMaxStatus and returned unchanged by getMaxStatus; nothing in this class
     * computes it, and destroy resets it to null.
     */
    private AgentEntityStatus maxStatus;

    /**
     * Stored as given and returned as is; starts at 0 and is never read inside this class.
     */
    private int filterValue = 0;

    /**
     * Create a new network compound node
     * @param networkElement The network element stands behind the NE it monitor
     */
    public NetworkModel(VersionNetworkElement networkElement)  {
        super(ConfigViewTypeSpecifier.NETWORK, null, networkElement);
        // pair is still null here, so this always sets the self status to Inaccessible.
        recalculateSelfStatus();
        treeLabelFormat = MessageFormatResources.NetworkModel;
    }

    /**
     * Set the meta light pair
     * @param pair The new meta light pair
     */
    public void setPair(MetaLightPair pair) {
        this.pair = pair;
        if (pair != null) {
            // The attached element, not the CO, becomes this model's MetaLightNE;
            // getMetaLightNE-based methods such as isSDU and isSDURedundant therefore read the
            // attached side.
            this.setMetaLightNE((MetaLightNE) pair.getAttached());
        } else {
            this.setMetaLightNE(null);
        }
        // Recomputed after every pair change, including a reset to null, so the status matches the
        // new pair.
        recalculateSelfStatus();
    }

    @Override
    public void connectionStatusChanged(ConnectionStatusEvent event) {
        // Events arriving while no pair is set skip agent handling but are still forwarded to the
        // superclass.
        if (pair != null) {
            if (event.getNewStatus() == NEConnectionStatus.LOGGED_IN) {
                // The event source tells which side changed: a local NE maps to the attached
                // element, any other to the peer.
                if (((TL1NEInterface) event.getSource()).isLocalNE()) {
                    addListeners((MetaLightNE) pair.getAttached());
                }
                else {
                    addListeners((MetaLightNE) pair.getPeer());
                }
            } else if(event.getOldStatus() == NEConnectionStatus.LOGGED_IN) {
                if (((TL1NEInterface) event.getSource()).isLocalNE()) {
                    removeListeners((MetaLightNE) pair.getAttached());
                }
                else {
                    removeListeners((MetaLightNE) pair.getPeer());
                }
            }
        }
        // The superclass is notified after agents are updated, whatever the outcome above.
        super.connectionStatusChanged(event);
    }

    /**
     * Registers an agent for each monitored entity of the given element. It covers HSLs, MLPs and
     * MLUs (the last two only with L1 support), and on CO elements with Ethernet ports also the
     * per-HSL Ethernet connections.
     */
    public void addListeners(MetaLightNE ne){
        //add hsl listeners
        for (int i = ne.getFirstIndexOfHSL(); i <= ne.getHSLCount();  i++) {
            addAgent(ne.getHSL(i));
        }

        //add mlp listeners
        if(!ne.getProductSupport().isMLNotSupportL1()) {    //L1 BW
            int mluIndex = ne.getFirstIndexOfMLU();
            int mluCount = ne.getMLUsCount();
            int mlpCount = ne.getMLPCount();
            for (int i = mluIndex; i <= mluCount; i++) {
                for (int j = 0; j < mlpCount; j++) {
                    // MLP numbers are 1-based within each MLU: first MLU 1, MLU count 2 and MLP
                    // count 4 give MLP(1,1) to MLP(2,4), eight agents.
                    addAgent((MLP)ne.getEntity(MLPAid.MLP(i, j + 1)));
                }
            }
        }

        //add mlu listeners
        if(!ne.getProductSupport().isMLNotSupportL1()) {    //L1 BW
            for (int i = ne.getFirstIndexOfMLU(); i <= ne.getMLUsCount();  i++) {
                addAgent(ne.getMLU(i));
            }
        }

        if (ne instanceof COMetaLightNE) {
            COMetaLightNE co = (COMetaLightNE)ne;
            if(ne.isSupported(SupportItem.ETH_PORTS)){
                int firstHsl = co.getFirstIndexOfHSL();
                // The loop bound is the CPE count, not the HSL count, with one Ethernet connection
                // per HSL index.
                int hslCount = co.getCPECount();
                for (int i = firstHsl; i <= hslCount; i++) {
                    addAgent(co.getConnection(CEthAid.Hsl(i)));
                }
            }
        }
    }

    public void removeListeners(MetaLightNE ne) {
        // Drops every agent this model holds, not only those of ne, so a logout of either side
        // clears both sides' agents.
        removeAllAgents();
    }

    @Override
    protected void recalculateSelfStatus() {
        // All four conditions are needed: pair and CO present, the CO attached and logged in;
        // otherwise Inaccessible.
        if ((pair != null) && (pair.getCO() != null) && pair.getCO().isAttached() && pair.getCO().getConnectionStatus() == NEConnectionStatus.LOGGED_IN) {
            setSelfStatus(AgentEntityStatus.Accessible);
        } else {
            setSelfStatus(AgentEntityStatus.Inaccessible);
        }
    }

    /**
     * Has an effect only when force is true. It then asks each node yielded by the depth-first
     * enumeration to recompute its own tree status.
     */
    public void calculateNewTreeStatus(boolean force) {
        if(force) {
            for(Enumeration enumerator = depthFirstEnumeration();enumerator.hasMoreElements();) {
                ((ConfigScreenModel)enumerator.nextElement()).calculateNewTreeStatus();
            }
        }
    }

    @Override
    public void doRefreshFromNE() {
        // Skipped entirely when the CO is not logged in, so no refresh is requested from an
        // unreachable element.
        if (isCOAccessible()) {
            COMetaLightNE co = (COMetaLightNE)pair.getCO();
            co.refreshHslProgress();
            co.refreshAlarmedEntity(AIDType.MLP, false);
            co.refreshAlarmedEntity(AIDType.HSL, false);
            co.getCommunication().refresh();
            co.getSystemParams().refresh();
        }
    }

    /**
     * Builds three arguments for treeLabelFormat: connection text, separator and TID. Without an
     * attached element it returns the not-connected text with two empty strings.
     */
    public Object[] getTreeLabelArgs() {
        if (pair == null || pair.getAttached() == null) {
            return getLocalNodeConfig() != null ?
                            new Object[]{GlobalResources.getLocalString("NetworkView.TreeLabelValue.Connected"), "", ""} :
                            new Object[]{GlobalResources.getLocalString("NetworkView.TreeLabelValue.NotConnected"), "","" };
        }
        // With an attached element, the TID is shown only when its node configuration is set;
        // otherwise the not-connected arguments are used.
        return getLocalNodeConfig() != null ? new Object[]{GlobalResources.getLocalString("NetworkView.TreeLabelValue.Connected"), "-", pair.getAttached().getISystemParams().getTID()} :
                        new Object[]{GlobalResources.getLocalString("NetworkView.TreeLabelValue.NotConnected"), "","" };
    }

    /**
     * Two title arguments, separator and TID, both empty when nothing is attached.
     */
    public Object[] getTitleLabelArgs() {
        if (pair == null || pair.getAttached() == null) {
            return new Object[]{"", ""};
        }
        return new Object[]{"-", pair.getAttached().getISystemParams().getTID()};
    }

    public MetaLightPair getPair() {
        return pair;
    }

    public NodeConfig getLocalNodeConfig() {
        // Null when no pair or no attached element; otherwise the attached element's node config
        // cast to NodeConfig.
        return (pair == null || pair.getAttached() == null) ? null : (NodeConfig)pair.getAttached().getISystemParams().getNodeConfig();
    }

    public boolean isSerialConnection() {
        return pair != null ? pair.isSerialConnection() : false;
    }

    public boolean isTCPConnection() {
        return pair != null ? pair.isTCPConnection() : false;
    }

    public boolean isSSHConnection() {
        return pair != null ? pair.isSSHConnection() : false;
    }

    public CraftRate getBoudRate() {
        // Null for TCP or SSH pairs; only a serial pair reports the craft baud rate of the
        // attached element.
        return isSerialConnection() ? ((MetaLightNE)pair.getAttached()).getCommunication().getCraftRate() : null;
    }

    /**
     * Returns the attached element's IP only for a logged-in TCP pair and null otherwise.
     * IllegalArgumentException and NullPointerException are logged to standard error with the
     * element key and also mapped to null.
     */
    public String getAttachedIP() {
        try {
            if (isTCPConnection() && isConnected()) {
                return ((MetaLightNE)pair.getAttached()).getCommunication().getIPAddr().toString();
            }
            return null;
        } catch (IllegalArgumentException iea) {
            System.err.println(">" + getNetworkElement().getKey() + "< Got IllegalArgumentException" + " NetworkModel.getAttachedIP() " + iea.getMessage());
            return null;
        } catch (NullPointerException npe) {
            System.err.println(">" + getNetworkElement().getKey() + "< Got NullPointerException" + " NetworkModel.getAttachedIP() " + npe.getMessage());
            return null;
        }
    }

    public String getDetectedIP() {
        try {
            // Requires a TCP pair that is logged in, with dual SDU set and an SDU mate present. A
            // null Boolean here raises NullPointerException, which the handler below turns into
            // null.
            if ((isTCPConnection() && isConnected() && ((MetaLightNE)pair.getAttached()).getISystemParams().isDualSDU().booleanValue() && ((MetaLightNE)pair.getAttached()).getISystemParams().hasSDUMate().booleanValue())) {
                if (((MetaLightNE)pair.getAttached()).getDetectedSDU().getDetectedSDUIp() != null) {
                    return ((MetaLightNE)pair.getAttached()).getDetectedSDU().getDetectedSDUIp().toString();
                }
            }
            return null;
        } catch(IllegalArgumentException iea) {
            System.err.println(">" + getNetworkElement().getKey() + "< Got IllegalArgumentException" + " NetworkModel.getDetectedIP() " + iea.getMessage());
            return null;
        } catch (NullPointerException npe) {
            System.err.println(">" + getNetworkElement().getKey() + "< Got NullPointerException" + " NetworkModel.getDetectedIP() " + npe.getMessage());
            return null;
        }
    }

    public boolean isConnected() {
        // Connection state is judged by the CO's login alone, the same test isNodeAccessible uses.
        return isCOAccessible();
    }

    public boolean isCOAccessible() {
        return (pair != null) && pair.getCO() != null &&
                pair.getCO().getConnectionStatus() == NEConnectionStatus.LOGGED_IN;
    }

    
    /**
     * Every HSL getter from here on reads the CO's first HSL only, and returns false, null or 0
     * when the CO is not logged in.
     */
    public boolean isHSLUp() {
    	if(isCOAccessible()){
    		return pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL()).isUp();
    	}
    	return false;
    }
    
    public Integer getHSLAvailableBW() {
    	return isCOAccessible() ? ((COHSL)pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL())).getBWAvailable() : null;
    }

    public Integer getHSLRequiredBW() {
    	return isCOAccessible() ? ((COHSL)pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL())).getBWRequired() : null;
    }

    public HSLStatus getHSLStatus() {
        HSLStatus ret = null;
        if(isCOAccessible()) {
            ret = HSLStatus.getStatus(pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL()), networkElement);
        }
        return ret;
    }

    public HSLOperationStatus getHSLOperationStatus() {
        HSLOperationStatus ret = null;
        if(isCOAccessible()) {
            ret = HSLOperationStatus.getOperationalStatus(((HSL)pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL())).getSST());
        }
        return ret;
    }

    public boolean isPlanningFault() {
        if(isCOAccessible()){
    	    return ((HSL)pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL())).isPlanningFault();
        }
        return false;
    }
    
    public HSLCalibMode getCalibMode() {
        HSLCalibMode ret = null;
        if(isCOAccessible()) {
            ret = HSLCalibMode.getCalibMode(pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL()));
        }
        return ret;
    }

    /**
     * Counts enabled, unsuspended connections on the CO. With a channelized DS3 it checks 28 T1
     * channels of T3 1, so 5 such channels give 5; otherwise only T3 1 is checked, giving 0 or 1.
     */
    public int getT3ConnCount() {
        int ret = 0;
        if(isCOAccessible()) {
            ICOMetaLightNE co = pair.getCO();
            // getDS3Type returns null only when not accessible, which is ruled out here, so the
            // comparison sees the real type.
            if(getDS3Type(NodeConfig.CO) == DS3Type.CHANN) {
            	for(int i = 0 ; i < 28; i++) {
    		        IConnection conn = co.getConnection(DSFacilityAid.T1(1, i+1));
    		        if(conn.isEnabled() && !conn.getIsSuspended()) {
    		        	ret++;
    		        }
            	}
            }
            else {
            	IConnection conn = co.getConnection(DSFacilityAid.T3(1));
		        if(conn.isEnabled() && !conn.getIsSuspended()) {
		        	ret = 1;
		        }
            }
        }
        return ret;
    }
    
    public Integer getATMAvailableBW() {
    	if (isCOAccessible()){
    		// Bandwidth is read from T3 1 whatever the DS3 type.
    		return pair.getCO().getConnection(DSFacilityAid.T3(1)).getBWAvailable();
    	}
    	return null;
    }

    /**
     * Checks T1 facilities 1 to 4 and skips any that are absent, so the result is between 0 and 4.
     */
    public int getT1ConnCount() {
        int ret = 0;
        if(isCOAccessible()) {
            ICOMetaLightNE co = pair.getCO();
            for(int i = 0 ; i < 4; i++) {
            	IConnection conn = co.getConnection(DSFacilityAid.T1(i+1));
                if(conn != null && conn.isEnabled() && !conn.getIsSuspended()) {
        	        ret++;
                }
            }
        }
        return ret;
    }

	
    /**
     * Same counting as getT1ConnCount over E1 facilities 1 to 4.
     */
    public int getE1ConnCount() {
        int ret = 0;
        if(isCOAccessible()) {
            ICOMetaLightNE co = pair.getCO();
            for(int i = 0 ; i < 4; i++) {
            	IConnection conn = co.getConnection(EFacilityAid.E1(i+1));
                if(conn != null && conn.isEnabled() && !conn.getIsSuspended()) {
        	        ret++;
                }
            }
        }
        return ret;
    }

    public int getEthConnCount() {
 	   // Returns the constant 1 without consulting the pair or its state.
 	   return 1;
    }
    
    /**
     * Counts enabled Ethernet ports Eth(1) to Eth(10) on the CO when it is logged in and supports
     * Ethernet ports; config is not read.
     */
    public int getEthPortCount(NodeConfig config) {    	
    	int portCount = 0;
    	if(pair != null){
	    	MetaLightNE ne = (MetaLightNE) pair.getCO();
	    	// Short-circuit order matters: isSupported runs only after isCOAccessible has
	    	// confirmed the CO is non-null.
	    	if(isCOAccessible() && ne.isSupported(SupportItem.ETH_PORTS)) {
	    		ICOMetaLightNE co = pair.getCO();
	    		EthernetPort port = null;
	    		for(int i = 0; i < 10; i++) { 		    
	    			port = (EthernetPort)ne.getEntity(CEthAid.Eth(i + 1));
	    			if(port != null && port.isEnabled()) {
	    				portCount++;
	    			}
	    		}
	    	}
    	}
    	return portCount;
    }

    public ConnStatus getEthConnStatus() {
        return isCOAccessible() ? (ConnStatus)pair.getCO().getEthernetConnection().getStatus() : null;
    }

    public Integer getEthConnBW() {
        return isCOAccessible() ? pair.getCO().getEthernetConnection().getBWAvailable() : null;
    }

    public String getUser(NodeConfig config) {
        if (isNodeAccessible(config)) {
            // Picks the attached user when the CO is the attached element, else the peer user,
            // because the session belongs to whichever side is attached.
            return pair.getCO().isAttached() ? pair.getAttachedUser() : pair.getPeerUser();
        }
        return null;
    }

    public String getRevision(NodeConfig config) {
        if (isNodeAccessible(config))
            return ((MetaLightNE)pair.getCO()).getCopyRevProgress().getRunningRelease();
        return null;
    }

    public NEModel getModel(NodeConfig config) {
        if (isNodeAccessible(config))
            return ((MetaLightNE)pair.getCO()).getProductSupport().getModel();
        return null;
    }

    public boolean hasSDU(NodeConfig config) {
        // Reads the slave flag of this model's MetaLightNE (the attached element); config is not
        // used.
        return ((MetaLightNE)getMetaLightNE()).getSystemParams().isSlave();
    }

    /**
     * True only when the SDU mate flag is present and true; a null flag or any exception while
     * reading it yields false.
     */
    public boolean isSDU() {
        boolean detctedSDU = false ;
        try {
            if ((getMetaLightNE().getISystemParams().hasSDUMate() != null)) {
                detctedSDU = getMetaLightNE().getISystemParams().hasSDUMate().booleanValue();
            }
        } catch (Exception e) {
            detctedSDU = false;
        }
        return detctedSDU;
    }


    public UserPrivilege getUserPrivilege(NodeConfig config) {
        if (isNodeAccessible(config))
            return ((MetaLightNE)pair.getCO()).getSession().getPrivilege();
        return null;
    }

    public DS3Type getDS3Type(NodeConfig config) {
        if (isNodeAccessible(config))
            return (DS3Type)((MetaLightNE)pair.getCO()).getSystemParams().getDS3Type();
        return null;
    }

    public int getMLPQual(){
    	int mlpQual = 0;
    	if(isCOAccessible()){
	    	Integer count = ((COHSL)pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL())).getLinesQualified();
	    	mlpQual = count != null ? count.intValue() : 0;
    	}
        return mlpQual;
    }

    public int getMLPAct(){
    	int mlpActRT = 0;
    	if(isCOAccessible()) {
	    	Integer count = ((COHSL)pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL())).getLinesActive();
	    	mlpActRT = count != null ? count.intValue() : 0;
    	}
        return mlpActRT;
    }

    /**
     * Counts enabled MLPs over all MLUs of the CO using the same 1-based MLP numbering as
     * addListeners. It does not check login state and reads whatever the CO model holds.
     */
    public int getMLPEnabled(NodeConfig config){
        int mlpEnabled = 0;
        if(pair != null){
        	MetaLightNE ne = (MetaLightNE) pair.getCO();
        	int mlpCount = ne.getMLPCount();
        	int firstMLU = ne.getFirstIndexOfMLU();
        	int mluCount = ne.getMLUsCount();
        	for(int i = firstMLU; i <= mluCount; i++){
	        	for(int j = 0; j < mlpCount; j++){
	        		MLP mlp = (MLP)ne.getEntity(MLPAid.MLP(i, j+1));
	        		if(mlp.isEnabled()) 
	        			mlpEnabled++;
	        	}
        	}
        }
        return mlpEnabled;
    }

    /**
     * True when any HSL of the attached element is at site STU_C and has the repeater flag set;
     * null site or flag counts as no.
     */
    public boolean isRepeater() {
        if(pair != null) {
            MetaLightNE ne = (MetaLightNE) pair.getAttached();
            for (int i = ne.getFirstIndexOfHSL(); i <= ne.getHSLCount(); i++) {
                if(((COHSL)ne.getHSL(i)).getSite() != null && ((COHSL)ne.getHSL(i)).getSite().equals(Site.STU_C)){
                    if(((COHSL)ne.getHSL(i)).getRepeater() != null && ((COHSL)ne.getHSL(i)).getRepeater().booleanValue()){
                        return true;
                    }
                }
            }
        }
        return false;
    }	
	
    /**
     * Returns the cofedrepn text of the first HSL that isRepeater would match, scanning upward
     * from the first HSL index; null when none match.
     */
    public String getCoFedrepn() {
    	if(pair != null) {
    		MetaLightNE ne = (MetaLightNE) pair.getAttached();
    		for (int i = ne.getFirstIndexOfHSL(); i <= ne.getHSLCount(); i++) {
    			if(((COHSL)ne.getHSL(i)).getSite() != null && ((COHSL)ne.getHSL(i)).getSite().equals(Site.STU_C)){
    				if(((COHSL)ne.getHSL(i)).getRepeater() != null && ((COHSL)ne.getHSL(i)).getRepeater().booleanValue()){
    					return ((COHSL)ne.getHSL(i)).getCofedrepn().toString();
    				}
    			}
    		}
    	}
    	return null;
    }  	

    /**
     * True as soon as one HSL of the attached element has site STU_C, whatever its repeater flag.
     */
    public boolean isSiteCo() {
    	if(pair != null) {
    		MetaLightNE ne = (MetaLightNE) pair.getAttached();
    		for (int i = ne.getFirstIndexOfHSL(); i <= ne.getHSLCount(); i++) {
    			if(((COHSL)ne.getHSL(i)).getSite() != null && ((COHSL)ne.getHSL(i)).getSite().equals(Site.STU_C))
    				return true;
    		}
    	}
    	return false;
    }
    
    /**
     * Counts enabled MLUs of the CO from the first MLU index up to the MLU count inclusive,
     * without a login check.
     */
    public int getMLUEnabled(NodeConfig config){
        int mluEnabled = 0;
        if(pair != null){
        	MetaLightNE ne = (MetaLightNE) pair.getCO();
        	for(int i = ne.getFirstIndexOfMLU(); i <= ne.getMLUsCount(); i++){
    			if(ne.getMLU(i).isEnabled()) 
    				mluEnabled++;
        	}
        }
        return mluEnabled;
    }

    /**
     * Returns an empty string rather than null when there is no CO, so callers can display it
     * directly.
     */
    public String getTID(NodeConfig config) {
        if(pair != null && pair.getCO() != null)
        return pair.getCO().getTID();
        return "";
    }

    public BoolYN getCTC() {
        // Falls back to NO when no CO is present.
        if(pair != null && pair.getCO() != null)
        return pair.getCO().getISystemParams().getCTC();
        return BoolYN.NO;
    }

    public boolean isMLUProtectionON(NodeConfig config) {
        // A missing protection flag or an unreachable node both read as protection off.
        BoolYN prot = isNodeAccessible(config) ? ((MetaLightNE)pair.getCO()).getSystemParams().getMLUProt() : null;
        return prot != null ? prot.booleanValue() : false;
    }
    
    public boolean isSDUProtectionON(NodeConfig config) {    	
    	BoolYN prot = isNodeAccessible(config) ? ((MetaLightNE)pair.getCO()).getSystemParams().getSDUProt() : null;
    	return prot != null ? prot.booleanValue() : false;
    }

    /**
     * The config argument is not consulted; both node kinds share the CO login test.
     */
    public boolean isNodeAccessible(NodeConfig config) {
        return isCOAccessible();
    }

    public boolean isSDURedundant() {
        return getMetaLightNE().getIProductSupport().isSupported(SupportItem.SDU_REDUNDANT_CARD);
    }
	
    /**
     * The slot-based CPE getters index the CO's HSLs directly and expect a pair with a CO to be
     * set.
     */
    public Integer getCPELines(int slot){
        Integer rate;
        rate = ((COHSL)pair.getCO().getIHSL(slot)).getLines();
        return rate;
    }
    
    public boolean isCPEHslUp(int slot){
        return pair.getCO().getIHSL(slot).isUp();
    }
    
    public boolean isCPEHslUpMgmt(int slot){
        return pair.getCO().getIHSL(slot).isUpMgmt();
    }

    public boolean isCPEHslDown(int slot) {    	
        // An SST that maps to no operational status counts as not down.
        HSLOperationStatus status = HSLOperationStatus.getOperationalStatus(pair.getCO().getIHSL(slot).getSST());
        if(status != null) {
            return status.equals(HSLOperationStatus.DOWN);
        }
        return false;
    }

    public boolean isCPEHslActive(int slot) {    	
    	return pair.getCO().getIHSL(slot).isActive();
    }    
    
    public boolean isCPEConnFullBw(int slot) {        
    	// Full bandwidth means the per-HSL Ethernet connection is ACTIVE; a missing CO or
    	// connection gives false.
    	if((pair.getCO() != null) && (pair.getCO().getConnection(CEthAid.Hsl(slot)) != null)) {
    		return pair.getCO().getConnection(CEthAid.Hsl(slot)).getStatus() == ConnStatus.ACTIVE;
    	} 
    	return false;
    }
    
    public boolean isCPEConnPartialBw(int slot){
    	// Partial bandwidth means the connection status is PARTIAL; ACTIVE and other states give
    	// false.
    	if((pair.getCO() != null) && (pair.getCO().getConnection(CEthAid.Hsl(slot)) != null)) {
    		return pair.getCO().getConnection(CEthAid.Hsl(slot)).getStatus() == ConnStatus.PARTIAL;
    	} 
    	return false;
    }
    
    public Integer getCPEConnBw(int slot){
	    // Returns 0 rather than null when there is no CO or connection, so callers can use it as a
	    // number.
	    if((pair.getCO() != null) && (pair.getCO().getConnection(CEthAid.Hsl(slot)) != null)) {
	    	return pair.getCO().getConnection(CEthAid.Hsl(slot)).getBWAllocated();
	    }
	    return new Integer(0);
	}

    public Integer getCPEBw(int slot) {
        return ((COHSL)pair.getCO().getIHSL(slot)).getBWAvailable();
    }

    public boolean isCPEEnabled(int slot){
        return pair.getCO().getIHSL(slot).isEnabled();
    }

    /**
     * Folds the highest notification code starting from CL over the CPE's HSL alarms, then over
     * the environmental alarms of ECCPE(cpeIndex). No alarms at all leaves CL.
     */
    public NotificationCode getCpeAlarmSeverity(int cpeIndex) {
        NotificationCode ret = NotificationCode.CL;
        for (int alarmNum = 0; alarmNum < getPair().getCO().getIHSL(cpeIndex).getAlarmsCount(); alarmNum++) {
            ret = getMaxNotificationCode(ret, getPair().getCO().getIHSL(cpeIndex).getAlarmConditionAt(alarmNum).getNotificationCode());
        }
        for (int alarmNum = 0; alarmNum < ((MetaLightNE)getPair().getCO()).getEnvironmentalAlarmSet().getCPEAlarmsCount(EnvAlmAid.ECCPE(cpeIndex)); alarmNum++) {
            ret = getMaxNotificationCode(ret,((MetaLightNE)getPair().getCO()).getEnvironmentalAlarmSet().getCPEAlarmConditionAt(EnvAlmAid.ECCPE(cpeIndex),alarmNum).getNotificationCode());
        }
        return ret;
    }

    private NotificationCode getMaxNotificationCode(NotificationCode n1, NotificationCode n2) {
        // Keeps n1 only when compare returns exactly 1; ties and every other result pick n2.
        return (n1.compare(n2) == 1) ? n1 : n2;
    }

    /**
     * Starts from this node's tree status and raises it by level with every node of the
     * depth-first enumeration, giving the worst status in the subtree.
     */
    public AgentEntityStatus getCoAlarmSeverity() {
        AgentEntityStatus treeStatus = getTreeStatus();
        for (Enumeration e = depthFirstEnumeration() ; e.hasMoreElements() ;) {
            treeStatus = treeStatus.maxByLevel(((ConfigScreenModel) e.nextElement()).getTreeStatus());
        }
        return treeStatus;
    }

    public int getFilterValue() {
        return filterValue;
    }

    public void setFilterValue(int value) {
        filterValue = value;
    }

    public String getCpeIp(int hslIndex) {
        // The CPE is found by looking up the HSL at hslIndex in the CO's detected CPE list; the
        // two getters below use the same lookup.
        return pair.getCO().getIDetectedCPEsList().getDetectedCPEByHSL(pair.getCO().getIHSL(hslIndex)).getDetectedCpeIp();
    }


    public String getCpeTid(int hslIndex) {
        return pair.getCO().getIDetectedCPEsList().getDetectedCPEByHSL(pair.getCO().getIHSL(hslIndex)).getDetectedCpeTid();
    }

    public NEModel getCpeCardType(int hslIndex) {
        return pair.getCO().getIDetectedCPEsList().getDetectedCPEByHSL(pair.getCO().getIHSL(hslIndex)).getDetectedCpeCardModel();
    }

    public void setMaxStatus(AgentEntityStatus newStatus) {
        this.maxStatus = newStatus;
    }

    public AgentEntityStatus getMaxStatus() {
        return maxStatus;
    }

    /**
     * Reads only the repeater flag of the given HSL, with no site check. A null pair gives false
     * whatever the HSL says.
     */
    public boolean isRepeater(IHSL hsl) {
        if(pair != null) {
            MetaLightNE ne = (MetaLightNE) pair.getAttached();
                if(((COHSL)hsl).getRepeater() != null && ((COHSL)hsl).getRepeater().booleanValue()){
                    return true;
                }
        }
        return false;
    }

    @Override
    public void destroy() {
        // Status, pair and max status are cleared before the superclass teardown, so later getters
        // see no pair.
        setSelfStatus(null);
        this.pair = null;
        maxStatus = null;
        super.destroy();
    }


    /**
     * Does nothing here; agents come and go through addListeners and removeListeners on login
     * changes.
     */
    @Override
    public void clearAgents() {

    }

    /**
     * Does nothing here; agents are registered only when a side logs in.
     */
    @Override
    public void initAgents() {

    }

    @Override
    public boolean isRefreshModel() {
        // Always false for this model.
        return false;  
    }
}
