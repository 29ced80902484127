/*
 * Backs a point-to-point network configuration screen for a CO/CPE node pair held in a
 * MetaLightPair. It reports accessibility, HSL state, bandwidth, connection counts, identities and
 * protection flags, mostly read from the CO node, and falls back to null, zero, false or empty
 * values when the pair or a node is unavailable. Self status is recomputed whenever the pair
 * changes. Connection-status events drive agent registration: on login the agents are cleared and
 * re-added, and on logout they are cleared, before the superclass handles the event. CPE-side
 * values are mostly reached through the CO's first HSL and its detected-CPE list, with the CPE's
 * own NE looked up by IP in NeMng.
 */
package com.belreNex.pcgui.model.config;

import com.dalmetro.metalight.IConnection;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CraftRate;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.pcgui.NeMng;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.TL1NEInterface;
import com.dalmetro.utils.groupOperations.ICOMetaLightNE;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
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
import com.belreNex.mlenum.NodeConfig;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.model.ConfigScreenModel;

public class NetworkPTPModel extends ConfigScreenModel{
	/**
	 * Null until setPair runs; accessors that check it then return their fallback value instead of
	 * reading the pair.
	 */
	private MetaLightPair pair;
	
	private int ds3ConnDefined;
	private int ds3ConnSuspended;
	
	private int ds1ConnDefined;
	private int ds1ConnSuspended;
	
	private int e1ConnDefined;
	private int e1ConnSuspended;

	public NetworkPTPModel(VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.NETWORKPTP, null, newNetworkElement);
		// The pair is still null here, so a new model always starts Inaccessible.
		this.recalculateSelfStatus();
		treeLabelFormat = MessageFormatResources.NetworkPTPModel;
	}
	
	public void setPair(MetaLightPair pair){
		this.pair = pair;
		// Status depends only on the pair, so it is recomputed on every replacement; setting null
		// gives Inaccessible.
		this.recalculateSelfStatus();
	}
	

	/**
	 * The event source, cast to TL1NEInterface, tells whether the local (attached) node or the
	 * peer changed, and that picks which node's agents are re-registered.
	 */
	public void connectionStatusChanged(ConnectionStatusEvent event){
		if (pair != null) {
			if (event.getNewStatus() == NEConnectionStatus.LOGGED_IN) {
				if (((TL1NEInterface) event.getSource()).isLocalNE()) {
					removeListeners(pair.getAttached());
					// Removing first keeps a repeated login event from adding the same agents
					// twice.
					addListeners(pair.getAttached());
				} else {
					removeListeners(pair.getPeer());
					// removeListeners clears every agent, not only the peer's, so the attached
					// node's agents are put back here if it is still logged in, before the peer's
					// are added.
					if (pair.getAttached() != null
							&& pair.getAttached().getConnectionStatus() == NEConnectionStatus.LOGGED_IN) {
						addListeners(pair.getAttached());
					}
					addListeners(pair.getPeer());
				}
			}  else {
				// Agents are dropped only on a transition out of LOGGED_IN; changes between other
				// states leave them as they are.
				if (event.getOldStatus() == NEConnectionStatus.LOGGED_IN) {
					if (((TL1NEInterface) event.getSource()).isLocalNE()) {
						removeListeners(pair.getAttached());
					} else {
						removeListeners(pair.getPeer());
					}
				}
			}
		}
		// Runs after the agent set reflects the new status, and also when no pair is set.
		super.connectionStatusChanged(event);
	}
	
	/**
	 * Registers as agents the node's first HSL; its MLPs and MLUs when the product supports L1
	 * features; and, for CO nodes, the HSL Ethernet connection, the Ethernet connection and the
	 * first CPE when the matching support items are present.
	 */
	public void addListeners(IMetaLightNE ne) {
		addAgent(ne.getIHSL(ne.getFirstIndexOfHSL()));
		if (!((MetaLightNE)ne).getProductSupport().isMLNotSupportL1())
		{
			int mlpCount = ne.getMLPCount();
			int firstMLU = ne.getFirstIndexOfMLU();
			int mluCount = ne.getMLUsCount();
			// MLU indexes run inclusively from the first index to getMLUsCount, and MLP numbers
			// inside each MLU are 1-based. For example, first index 1, two MLUs and four MLPs give
			// aids (1,1) to (2,4), which is eight agents.
			for (int i=firstMLU;i<=mluCount;i++)
			{
				for (int j=0;j< mlpCount;j++)
				{
					addAgent(((MLP)ne.getEntity(MLPAid.MLP(i,j+1))));
				}
			}
		}
		// MLU agents are added in a separate pass after all MLP agents.
		if (!((MetaLightNE)metaLightNE).getProductSupport().isMLNotSupportL1())
		{
			for (int i=ne.getFirstIndexOfMLU();i<=ne.getMLUsCount();i++)
			{
				{
					addAgent(ne.getIMLU(i));
				}
			}

		}
		if (ne instanceof COMetaLightNE){
			final COMetaLightNE co = (COMetaLightNE)ne;
			if(ne.isSupported(SupportItem.ETH_PORTS)){
		        addAgent(co.getConnection(CEthAid.Hsl(1)));
		        addAgent(co.getEthernetConnection());
			}
			if(ne.isSupported(SupportItem.ML50_CARD)){
				addAgent(ne.getICPE(1));
			}
		}
	}
	
	/**
	 * Ignores its argument and removes every agent of this model, so a caller that wants to keep
	 * one node's agents must add them again.
	 */
	public void removeListeners(IMetaLightNE ne) {
		this.removeAllAgents();
	}

	/**
	 * Needs the CO to be the attached node as well as logged in. A logged-in CO reached as the
	 * peer stays Inaccessible here, unlike in isCOAccessible.
	 */
	protected void recalculateSelfStatus() {
		if (pair != null &&
			pair.getCO() != null &&
			pair.getCO().isAttached() && 
			pair.getCO().getConnectionStatus() == NEConnectionStatus.LOGGED_IN) {
			this.setSelfStatus(AgentEntityStatus.Accessible);
		} else {
			this.setSelfStatus(AgentEntityStatus.Inaccessible);
		}
	}
	
	/**
	 * Empty; in this model agents come and go through addListeners and removeListeners.
	 */
	public void clearAgents(){
		//do nothing;
	}
	
	public void initAgents(){
		//do nothing;
	}
	
	/**
	 * Refreshes only the CO, and only while it is logged in. getCO is cast to COMetaLightNE, so
	 * the CO must be of that type.
	 */
	public void doRefreshFromNE(){
		if(isCOAccessible()){
			COMetaLightNE co = (COMetaLightNE)pair.getCO();
			co.getIHSL(co.getFirstIndexOfHSL()).refresh();
			co.refreshAlarmedEntity(AIDType.MLP);
			if(co.isSupported(SupportItem.ETH_PORTS)){
				co.refreshAlarmedEntity(AIDType.ETH);
			}
			co.refreshEnabledEntities();
			co.getICommunication().refresh();
			co.getISystemParams().refresh();
		}
	}
	
	/**
	 * Supplies the treeLabelFormat arguments: connection text, a separator and the attached node's
	 * TID. Without an attached node getLocalNodeConfig is null, so the else branch yields
	 * NotConnected with empty fields.
	 */
	public Object[] getTreeLabelArgs(){
		if (pair != null  && pair.getAttached() != null) {
			return (getLocalNodeConfig() != null) ?
				new Object [] {GlobalResources.getLocalString("NetworkView.TreeLabelValue.Connected"),  
								"-", pair.getAttached().getISystemParams().getTID()} :
				new Object [] {GlobalResources.getLocalString("NetworkView.TreeLabelValue.NotConnected"), 
								"", ""};
		} else{
			return (getLocalNodeConfig() != null) ?
				new Object [] {GlobalResources.getLocalString("NetworkView.TreeLabelValue.Connected"),  "", ""} :
				new Object [] {GlobalResources.getLocalString("NetworkView.TreeLabelValue.NotConnected"), "", ""};
		}
	}

	
    /**
     * Uses the same separator and TID as the tree label, without the connection text.
     */
    public Object[] getTitleLabelArgs()
	{
		if (pair != null && pair.getAttached() != null) {
			return new Object [] {"-", pair.getAttached().getISystemParams().getTID()};
		} else{
			return new Object [] {"", ""};
		}
	}

	// data for NetworkPTPView
	public MetaLightPair getPair() {
		return pair;
	}
	
	/**
	 * Reads from whichever node is attached, CO or CPE. Returns null without a pair or an attached
	 * node.
	 */
	public NodeConfig getLocalNodeConfig() {
		return (pair != null  && pair.getAttached() != null) ? 
				(NodeConfig)pair.getAttached().getISystemParams().getNodeConfig() : null;
	}
	
	// from local
	public boolean isSerialConnection() {
		return pair != null ? pair.isSerialConnection() : false;
	}
	
	public boolean isTCPConnection() {
		return pair != null ? pair.isTCPConnection() : false;
	}
	
	public boolean isSSHConnection() {
		return pair != null ? pair.isSSHConnection() : false;
	}
	
	/**
	 * Null unless the pair uses a serial craft connection, in which case an attached node is
	 * required.
	 */
	public CraftRate getBoudRate() {
		return isSerialConnection() ? pair.getAttached().getICommunication().getCraftRate() : null;
	}
	
	public String getAttachedIP() {
		// Needs both a TCP connection and at least one logged-in node; otherwise the result is
		// null.
		if (isTCPConnection() && isConnected()) {
			return pair.getAttached().getICommunication().getIPAddr().toString();
		}
		return null;
	}
	
	public boolean isConnected() {
		// The CO counts through its own login status, the CPE through the NE found at its detected
		// IP.
		return isCOAccessible() || isCPEAccessible();
	}
	
	public boolean isCOAccessible() {
		// Unlike recalculateSelfStatus, this does not require the CO to be the attached node.
		return pair != null  &&  pair.getCO() != null &&
				pair.getCO().getConnectionStatus() == NEConnectionStatus.LOGGED_IN;
	}
	
	/**
	 * Follows the chain CO, detected-CPE list, entry for the CO's first HSL, CPE IP, then the NE
	 * registered under that IP in NeMng. Any missing link gives false.
	 */
	public boolean isCPEAccessible() {
		if(pair == null || pair.getCO() == null || ((MetaLightNE) pair.getCO()).getDetectedCPEsList() == null || 
				((MetaLightNE) pair.getCO()).getDetectedCPEsList().getDetectedCPEByHSL(((MetaLightNE) pair.getCO()).getIHSL(pair.getCO().getFirstIndexOfHSL())) == null)
		{
			return false;
		}
		String ip = ((MetaLightNE) pair.getCO()).getDetectedCPEsList().getDetectedCPEByHSL(((MetaLightNE) pair.getCO()).getIHSL(pair.getCO().getFirstIndexOfHSL())).getDetectedCpeIp();
		// Compares connection levels instead of status objects, so any status with LOGGED_IN's
		// level counts as logged in.
		return ((NeMng.getInstance().getNe(ip) != null) && 
				(NeMng.getInstance().getNe(ip).getConnectionManager().getConnectionStatus().getLevel() == NEConnectionStatus.LOGGED_IN.getLevel()));
	}
	
	public boolean isHSLUp() {
		if (isCOAccessible()) {
			// A missing HSL gives false instead of an exception.
			if (pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL()) == null) return false;
			return pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL()).isUp();
		}
		return false;
	}
	
	public Integer getHSLAvailableBW() {
		// Casts the first HSL to COHSL; null while the CO is not logged in.
		return isCOAccessible() ? ((COHSL)pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL())).getBWAvailable() : null; 
	}
	
	public Integer getHSLRequiredBW() {
		return isCOAccessible() ? ((COHSL)pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL())).getBWRequired() : null;
	}
	
	public HSLStatus getHSLStatus() {
		HSLStatus ret = null;
		if (isCOAccessible()) {
			// Status is derived from the HSL together with this screen's networkElement.
			ret = HSLStatus.getStatus(
						pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL()),
						this.networkElement);
		}
		return ret;
	}

	public HSLOperationStatus getHSLOperationStatus() {
		HSLOperationStatus ret = null;
		if (isCOAccessible()) {
			// Derived from the HSL's SST value.
			ret = HSLOperationStatus.getOperationalStatus(
					((HSL)pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL())).getSST());
		}
		return ret;
	}
	
	public boolean isPlanningFault() {
		if (isCOAccessible()) {
			return pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL()).isPlanningFault();
		}
		return false;
	}
	
	public HSLCalibMode getCalibMode() {
		HSLCalibMode ret = null;
		if (isCOAccessible()) {
			ret = HSLCalibMode.getCalibMode(pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL()));
		}
		return ret;
	}
	
	/**
	 * Counts enabled, non-suspended DS3-side connections. In channelized mode each of the 28 T1
	 * channels on T3 1 counts on its own, for a result of 0 to 28; for example, five enabled
	 * channels with one suspended give 4. Otherwise the single T3 gives 0 or 1.
	 */
	public int getT3ConnCount() {
		int ret = 0;
		if (isCOAccessible()) {
			ICOMetaLightNE co = pair.getCO();
			if (getDS3Type(NodeConfig.CO) == DS3Type.CHANN) {
				for (int i = 0; i < 28; i++) {
					IConnection conn = co.getConnection(DSFacilityAid.T1(1, (i + 1)));
					if (conn.isEnabled() && !conn.getIsSuspended()) {
		            	ret++;
					}
				}
			} else {
				IConnection conn = co.getConnection(DSFacilityAid.T3(1));
				if (conn.isEnabled() && !conn.getIsSuspended()) {
			        ret = 1;
				}
			}
		}
		return ret;
	}
	
	public Integer getATMAvailableBW() {
		// Bandwidth is taken from T3 1; null while the CO is not logged in.
		return isCOAccessible() ?
				pair.getCO().getConnection(DSFacilityAid.T3(1)).getBWAvailable() :
				null;
	}
	
	public int getT1ConnCount() {
		int ret = 0;
		if (isCOAccessible()) {
			ICOMetaLightNE co = pair.getCO();
	        // T1 facilities are numbered 1 to 4. Null connections are skipped, so the result is 0
	        // to 4.
	        for (int i = 0; i < 4; i++) {
				IConnection conn = co.getConnection(DSFacilityAid.T1((i + 1)));
				if (conn != null && conn.isEnabled() && !conn.getIsSuspended()) {
	            	ret++;
				}
	        }
		}
		return ret;
	}
	
	public int getE1ConnCount() {
		int ret = 0;
		if (isCOAccessible()) {
			ICOMetaLightNE co = pair.getCO();
	        // Same scheme as the T1 count, over E1 facilities 1 to 4.
	        for (int i = 0; i < 4;  i++) {
	        	IConnection conn = co.getConnection(EFacilityAid.E1((i + 1)));
				if (conn != null && conn.isEnabled() && !conn.getIsSuspended()) {
	            	ret++;
				}
	        }
		}
		return ret;
	}
	
	public int getEthConnCount() {
		return 1;
	}
   
    /**
     * Counts enabled CO Ethernet ports whatever the config. Port aids run from 1 to
     * getEthPortCount and are read from cached entities.
     */
    public int getEthPortCount(NodeConfig config) {
    	int portCount = 0;
		if (pair != null) {
			MetaLightNE ne = (MetaLightNE) pair.getCO();
			if (isCOAccessible() && ne.isSupported(SupportItem.ETH_PORTS)) {
				ICOMetaLightNE co = pair.getCO();
				for (int i = 0; i < co.getEthPortCount(); i++) {
					//get the port from cached pooled entity
					if(((EthernetPort)ne.getEntity(CEthAid.Eth(i + 1))).isEnabled()){
						portCount++;
					}
		  		}
	  		}			
		}
		return portCount;
	}
    
    public ConnStatus getEthConnStatus() {
		// nothing implemented till now
		return null;
	}
    
    public Integer getEthConnBW() {
		// Needs a pair. Returns 0 when the CO, its HSL Ethernet connection or that connection's
		// allocation is missing.
		if (pair.getCO() != null && pair.getCO().getConnection(CEthAid.Hsl(1))!= null  
										&& pair.getCO().getConnection(CEthAid.Hsl(1)).getBWAllocated() != null) {
			return pair.getCO().getConnection(CEthAid.Hsl(1)).getBWAllocated();
		}
		else  
			return new Integer(0); 	
	}
    
    public String getUser(NodeConfig config) {
    	if (isNodeAccessible(config)) {
    		// Returns the attached user when the CO is the attached node, otherwise the peer user.
    		return pair.getCO().isAttached() ? pair.getAttachedUser() : pair.getPeerUser();
    	}
		return null;
	}
	
	public String getRevision(NodeConfig config) {
		if (isNodeAccessible(config)) {
			if (config == NodeConfig.CO) 
			{
				// The CO revision is the running release reported by copy-revision progress.
				return pair.getCO().getICopyRevProgress().getRunningRelease();
			}
			else if (config == NodeConfig.CPE) 
			{
				// The CPE revision is read from the CO's first CPE entity, not from the CPE's own
				// NE.
				return pair.getCO().getICPE(1).getSWVersion();
			}
		}
		return null;
	}
	
	public NEModel getModel(NodeConfig config) {
		if (isNodeAccessible(config)) {
			if (config == NodeConfig.CO) 
			{
				return ((MetaLightNE)pair.getCO()).getISystemParams().getModel();
				
			}
			else if (config == NodeConfig.CPE) 
			{
				String cType = "";
				if(((MetaLightNE) pair.getCO()).getDetectedCPEsList() != null){
					// isNodeAccessible(CPE) has already confirmed that this detected entry exists,
					// so the chain is not null-checked again.
					String ip = ((MetaLightNE) pair.getCO()).getDetectedCPEsList().getDetectedCPEByHSL(((MetaLightNE) pair.getCO()).getIHSL(pair.getCO().getFirstIndexOfHSL())).getDetectedCpeIp();
					if(NeMng.getInstance().getNe(ip) != null){
						cType = NeMng.getInstance().getNe(ip).getNeModel();
						if(cType != null && cType.length()>0){
							// NEModel.valueOf throws IllegalArgumentException if the model text
							// matches no constant.
							return NEModel.valueOf(cType);
						}
					}
				}
				//TODO - should I do set own model as CPEPTP?
				return null;
			}
		}
		return null;
	}
	
	/**
	 * Uses the same lookup as isCPEAccessible but returns the IP whether or not an NE is
	 * registered or logged in for it. Any missing link gives null.
	 */
	public String getCpeIp() {
		String ip = null;
		if(pair != null && pair.getCO() != null){
			if(((MetaLightNE) pair.getCO()).getDetectedCPEsList() != null){
				if(((MetaLightNE) pair.getCO()).getDetectedCPEsList().getDetectedCPEByHSL(((MetaLightNE) pair.getCO()).getIHSL(pair.getCO().getFirstIndexOfHSL())) != null) {
					ip = ((MetaLightNE) pair.getCO()).getDetectedCPEsList().getDetectedCPEByHSL(((MetaLightNE) pair.getCO()).getIHSL(pair.getCO().getFirstIndexOfHSL())).getDetectedCpeIp();					
				}
			}
		}
		return ip;
	}
	
	/**
	 * Both branches return the privilege of the CO's session; only the accessibility check
	 * differs.
	 */
	public UserPrivilege getUserPrivilege(NodeConfig config) {
		if (isNodeAccessible(config)) {
			if (config == NodeConfig.CO) 
			{
				return ((MetaLightNE)pair.getCO()).getSession().getPrivilege();
			}
			else if (config == NodeConfig.CPE) 
			{
				return ((MetaLightNE)pair.getCO()).getSession().getPrivilege();
			}
		}
		return null;
	}
	
	/**
	 * Both configs read the DS3 type from the CO's system parameters; only the accessibility check
	 * differs.
	 */
	public DS3Type getDS3Type(NodeConfig config) {
		if (isNodeAccessible(config)) {
			if (config == NodeConfig.CO) 
			{
				return (DS3Type)((MetaLightNE)pair.getCO()).getSystemParams().getDS3Type();
			}
			else if (config == NodeConfig.CPE) 
			{
				return (DS3Type)((MetaLightNE)pair.getCO()).getSystemParams().getDS3Type();
			}
		}
		return null;
	}
	
	public int getMLPQual() {
		int mlpQual = 0;
		if (isCOAccessible()) {
			// A null count from the HSL becomes 0.
			Integer count = ((COHSL)pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL())).getLinesQualified();
			mlpQual = count != null ? count.intValue() : 0;
		}
		return mlpQual;
	}
	
	public int getMLPAct() {
		int mlpActRT = 0;;
		if (isCOAccessible()) {
			Integer count = ((COHSL)pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL())).getLinesActive();
			mlpActRT = count != null ? count.intValue() : 0;
		}
		return mlpActRT;
	}
	
	/**
	 * Counts enabled MLPs on the CO across every MLU index, whatever the config and login state. A
	 * set pair must have a non-null CO.
	 */
	public int getMLPEnabled(NodeConfig config) {
		int mlpEnabled = 0;
		if (pair != null) {
			MetaLightNE ne = (MetaLightNE) pair.getCO();
			int mlpCount = ne.getMLPCount();
			int firstMLU = ne.getFirstIndexOfMLU();
			int mluCount = ne.getMLUsCount();
			for (int i=firstMLU;i<=mluCount;i++)
			{
				for (int j=0;j< mlpCount;j++)
				{
					//get the mlp from cached pooled entity
					MLP mlp = (MLP)ne.getEntity(MLPAid.MLP(i,j+1));
					if(mlp.isEnabled()){
						mlpEnabled++;
					}
				}
			}
		}
		return mlpEnabled;
	}
	
    public int getMLPSupported() {
	  //TODO - need to implemnt the CPE in version
		return pair.getCO().getICPE(1).getMLPCount();
	}
	
	public int getMLUEnabled(NodeConfig config) {
		int mluEnabled = 0;
		if (pair != null) {
			MetaLightNE ne = (MetaLightNE) pair.getCO();
			// A pair without a CO gives 0 instead of failing.
			if (ne == null) return 0;
			for (int i=ne.getFirstIndexOfMLU();i<=ne.getMLUsCount();i++) {
				if(ne.getMLU(i).isEnabled()){
					mluEnabled++;
				}
			}
		}
		return mluEnabled;
	}

	/**
	 * Returns an empty string, not null, when the node is unavailable.
	 */
	public String getTID(NodeConfig config) {
		if (isNodeAccessible(config)) {
			if(config == NodeConfig.CO)
			{
				return ((MetaLightNE) pair.getCO()).getTID();
			}
			if( config == NodeConfig.CPE  &&  ((MetaLightNE)pair.getCO()).getDetectedCPEsList() != null)
			{
				// The CPE TID comes from the detected-CPE entry for the CO's first HSL.
				return ((MetaLightNE) pair.getCO()).getDetectedCPEsList().getDetectedCPEByHSL(((MetaLightNE) pair.getCO()).getIHSL(pair.getCO().getFirstIndexOfHSL())).getDetectedCpeTid();
			}
		}
		return "";
	}
	
	public BoolYN getCTC() {
		// With the CO logged in the value is read from it. With only the CPE reachable the answer
		// is NO. With neither it is null.
		return isCOAccessible() ? pair.getCO().getISystemParams().getCTC() :
			(isCPEAccessible() ? BoolYN.NO : null);
	}
	
	public boolean isMLUProtectionON(NodeConfig config) {
		// Support is checked on the attached node before accessibility, so an attached node is
		// required. The flag itself is read from the CO's system parameters.
		if(!pair.getAttached().isSupported(SupportItem.MLU_CARD_PROT)) return false;
		BoolYN prot = isNodeAccessible(config) ? ((MetaLightNE)pair.getCO()).getISystemParams().getMLUProt() : null;
		return prot != null && prot.booleanValue();
	}
   
    public boolean isSDUProtectionON(NodeConfig config) {
    	// Same order as the MLU check: support on the attached node first, then the CO's SDU
    	// protection flag.
    	if(!pair.getAttached().isSupported(SupportItem.SDU_CARD_PROT)) return false;
		BoolYN prot = isNodeAccessible(config) ? ((MetaLightNE)pair.getCO()).getISystemParams().getSDUProt() : null;
		return prot != null && prot.booleanValue();
	}
	
	public boolean isNodeAccessible(NodeConfig config) {
		// Any config other than CO or CPE, including null, counts as inaccessible.
		if (config == NodeConfig.CO) return isCOAccessible();
		else if (config == NodeConfig.CPE) return isCPEAccessible();
		else return false;
	}
	
// cpe data
    
	public boolean isCPEHslUp() {
		// These CPE accessors read the CO's first HSL without any accessibility check, so the pair
		// and CO must exist.
		return pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL()).isUp();
	}
	
	public boolean isCPEHslUpMgmt() {
		return pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL()).isUpMgmt();
	}
	
	public boolean isCPEHslActive() {
		return pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL()).isActive();
	}
	
	public boolean isCPEConnFullBw() {
		// Full bandwidth means the HSL Ethernet connection's status is ACTIVE. A missing CO or
		// connection gives false.
		if (pair.getCO() != null && pair.getCO().getConnection(CEthAid.Hsl(pair.getCO().getFirstIndexOfHSL())) != null) {
			return pair.getCO().getConnection(CEthAid.Hsl(1)).getStatus() == ConnStatus.ACTIVE;
		}
		return false;
	}
	
	public boolean isCPEConnPartialBw() {
		// Partial bandwidth means the connection's status is PARTIAL.
		if (pair.getCO() != null && pair.getCO().getConnection(CEthAid.Hsl(1)) != null) {
			return pair.getCO().getConnection(CEthAid.Hsl(1)).getStatus() == ConnStatus.PARTIAL;
		}
		return false;
	}
	
	public Integer getCPEConnBw() {
		// Returns 0 when the CO or connection is missing. An existing connection without an
		// allocation passes its null through.
		if (pair.getCO() != null && pair.getCO().getConnection(CEthAid.Hsl(1)) != null) {
			return pair.getCO().getConnection(CEthAid.Hsl(1)).getBWAllocated();
		}
		return new Integer(0);
	}
	
	public Integer getCPEBw() {
		// Returns the same value as getHSLAvailableBW, but without the login guard.
		return ((COHSL)pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL())).getBWAvailable();
	}
	
	public boolean isCPEEnabled() {
		// Reports the enabled state of the CO's first CPE entity.
		return pair.getCO().getICPE(1).isEnabled();
	}
}
