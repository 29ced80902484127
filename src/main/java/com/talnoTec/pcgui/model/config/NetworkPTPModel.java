/*
 * Presents one point-to-point link between a CO node and its CPE peer as a configuration-screen
 * model, reading live state from the MetaLightPair given to setPair. Nearly every status getter
 * first checks whether the CO is logged in, or whether the CPE is reachable through the
 * detected-CPE list and NeMng, and returns 0, false, null or an empty string otherwise.
 * connectionStatusChanged keeps the model's agents in step with logins and logouts of the attached
 * and peer nodes through addListeners and removeListeners, then passes the event to the base
 * class. Self status is recomputed on construction and whenever the pair changes, and
 * doRefreshFromNE asks the CO to reload its state.
 */
package com.talnoTec.pcgui.model.config;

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
import com.talnoTec.metalight.COHSL;
import com.talnoTec.metalight.COMetaLightNE;
import com.talnoTec.metalight.EthernetPort;
import com.talnoTec.metalight.HSL;
import com.talnoTec.metalight.MLP;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.MetaLightPair;
import com.talnoTec.metalight.logic.HSLCalibMode;
import com.talnoTec.metalight.logic.HSLOperationStatus;
import com.talnoTec.metalight.logic.HSLStatus;
import com.talnoTec.mlenum.ConnStatus;
import com.talnoTec.mlenum.DS3Type;
import com.talnoTec.mlenum.DSFacilityAid;
import com.talnoTec.mlenum.EFacilityAid;
import com.talnoTec.mlenum.NodeConfig;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.model.ConfigScreenModel;

/**
 * Holds no pair until setPair is called, so most getters guard against a null pair; the later
 * getters that read the CO directly, such as getEthConnBW and isCPEHslUp, need a pair with a CO
 * before they are called.
 */
public class NetworkPTPModel extends ConfigScreenModel {
	/**
	 * The CO/CPE pair this screen shows; null until setPair, and the source of every value the
	 * getters return.
	 */
	private MetaLightPair pair;

    private int ds3ConnDefined,ds3ConnSuspended;
    private int ds1ConnDefined,ds1ConnSuspended;
    private int e1ConnDefined,e1ConnSuspended;
	/**
	 * Computes self status at once, which gives Inaccessible because no pair is set yet.
	 */
	public NetworkPTPModel(VersionNetworkElement newNetworkElement){
		super(ConfigViewTypeSpecifier.NETWORKPTP,null,newNetworkElement);
		recalculateSelfStatus();
		treeLabelFormat = MessageFormatResources.NetworkPTPModel;
	}
	
	/**
	 * Replacing the pair recomputes self status immediately; agents registered for an earlier pair
	 * are not removed here.
	 */
	public void setPair(MetaLightPair pair) {
		this.pair = pair;
		recalculateSelfStatus();
	}

	@Override
	public void connectionStatusChanged(ConnectionStatusEvent event) {
		// Agent bookkeeping is skipped until a pair exists, but the base class still receives
		// every event below.
		if(this.pair!=null){
			// On login, agents are removed before being added again so a repeated login does not
			// register them twice; a peer login also re-adds the attached node's agents when that
			// node is still logged in, because removeListeners clears every agent.
			if(event.getNewStatus() == NEConnectionStatus.LOGGED_IN){
				if (((TL1NEInterface)event.getSource()).isLocalNE()) {
					this.removeListeners(this.pair.getAttached());
					this.addListeners(this.pair.getAttached());
				} else {
					this.removeListeners(this.pair.getPeer());				
					if (this.pair.getAttached() != null
							&& this.pair.getAttached().getConnectionStatus() == NEConnectionStatus.LOGGED_IN) {
						this.addListeners(this.pair.getAttached());
					}
					this.addListeners(this.pair.getPeer());				
				}
			}
			else if (event.getOldStatus()==NEConnectionStatus.LOGGED_IN){
				if (((TL1NEInterface)event.getSource()).isLocalNE()) {
					this.removeListeners(this.pair.getAttached());
				} else {
					this.removeListeners(this.pair.getPeer());
				}
			}
		}
		// Runs last, so the base class sees the event only after the agents match the new login
		// state.
		super.connectionStatusChanged(event);
	}
	
	/**
	 * Registers as agents the node's first HSL, each MLP and MLU when the product supports L1, and
	 * on CO nodes the HSL 1 Ethernet connection, the Ethernet connection and CPE 1 when those
	 * features are supported. The argument is cast to MetaLightNE, so only that implementation may
	 * be passed.
	 */
	public void addListeners(IMetaLightNE ne){
        //hsl connections
        addAgent(ne.getIHSL(ne.getFirstIndexOfHSL()));
        
        //mlp
        if(!((MetaLightNE)ne).getProductSupport().isMLNotSupportL1())
        {
            int mlpCount = ne.getMLPCount();
            int firstMLU = ne.getFirstIndexOfMLU();
            int mluCount = ne.getMLUsCount();
            // MLU indices run from the first index up to and including the MLU count, and MLP
            // numbers start at 1; with first index 1, two MLUs and four MLPs the loops visit
            // MLP(1,1) to MLP(2,4), eight agents.
            for (int i = firstMLU; i <= mluCount; i++)
            {
                for (int j = 0; j < mlpCount; j++)
                {
                    addAgent((MLP)ne.getEntity(MLPAid.MLP(i, j + 1)));
                }
            }
        }

        
        //mlu
        if(!((MetaLightNE)metaLightNE).getProductSupport().isMLNotSupportL1())
        {
            for (int i = ne.getFirstIndexOfMLU(); i <= ne.getMLUsCount(); i++)
            {
            	addAgent(ne.getIMLU(i));
            }
        }
		// Ethernet and CPE agents are added only for CO nodes, so any other node passed here
		// registers just its HSL, MLPs and MLUs.
		if(ne instanceof COMetaLightNE){    		        
        	COMetaLightNE co = (COMetaLightNE)ne;
            if (ne.isSupported(SupportItem.ETH_PORTS)) {
            	addAgent(co.getConnection(CEthAid.Hsl(1)));
            	addAgent(co.getEthernetConnection());
            }
            if (ne.isSupported(SupportItem.ML50_CARD)) {
                addAgent(ne.getICPE(1));
            }
		}
	}
	
	/**
	 * Clears every agent of the model whatever node is passed, so callers must add back any node
	 * that should stay registered.
	 */
	public void removeListeners(IMetaLightNE ne){
		this.removeAllAgents();
	}
	
	@Override
	protected void recalculateSelfStatus(){
    	//set self status
		if (this.pair==null ||	this.pair.getCO()==null || !this.pair.getCO().isAttached() || 						
				this.pair.getCO().getConnectionStatus()!= NEConnectionStatus.LOGGED_IN){
			this.setSelfStatus(AgentEntityStatus.Inaccessible);
		}
		else {
			this.setSelfStatus(AgentEntityStatus.Accessible);
		}
	}

	@Override
	public void doRefreshFromNE() {
		// Does nothing unless the CO is logged in; ETH alarms are refreshed only when the CO
		// supports Ethernet ports.
		if(this.isCOAccessible()){
			COMetaLightNE co = (COMetaLightNE)this.pair.getCO();
			co.getIHSL(co.getFirstIndexOfHSL()).refresh();
            co.refreshAlarmedEntity(AIDType.MLP);
            if (co.isSupported(SupportItem.ETH_PORTS)) {
                co.refreshAlarmedEntity(AIDType.ETH);
            }
            co.refreshEnabledEntities();
            
            co.getICommunication().refresh();
            co.getISystemParams().refresh();
		}
	}

	@Override
	public Object[] getTreeLabelArgs() {
		if(this.pair!=null&&this.pair.getAttached()!=null)
			return (getLocalNodeConfig()!=null?new Object[]{GlobalResources.getLocalString("NetworkView.TreeLabelValue.Connected"),
								"-",
								this.pair.getAttached().getISystemParams().getTID()}:new Object[]{GlobalResources.getLocalString("NetworkView.TreeLabelValue.NotConnected"),
																									"",
																									""});
		return (getLocalNodeConfig()!=null?new Object[]{GlobalResources.getLocalString("NetworkView.TreeLabelValue.Connected"),
								"",
								""}:new Object[]{GlobalResources.getLocalString("NetworkView.TreeLabelValue.NotConnected"),
																					"",
																					""});
	}

	@Override
	public Object[] getTitleLabelArgs() {
		// The title carries the dash and TID only when an attached node exists, otherwise two
		// empty strings.
		if(this.pair!=null&&this.pair.getAttached()!=null)
			return new Object[]{"-",
								this.pair.getAttached().getISystemParams().getTID()};
		return new Object[]{"",
							""};
	}
	public MetaLightPair getPair(){return this.pair;}

	/**
	 * Null when there is no pair or no attached node; otherwise the attached node's configuration
	 * cast to NodeConfig.
	 */
	public NodeConfig getLocalNodeConfig(){
		return this.pair!=null? this.pair.getAttached()!=null ? (NodeConfig)this.pair.getAttached().getISystemParams().getNodeConfig():null:null;
	}
	
	/**
	 * Each connection-type test is false without a pair and otherwise defers to the pair.
	 */
	public boolean isSerialConnection(){return this.pair!=null?this.pair.isSerialConnection():false;}
	public boolean isTCPConnection(){return this.pair!=null?this.pair.isTCPConnection():false;}
	public boolean isSSHConnection(){return this.pair!=null?this.pair.isSSHConnection():false;}
	//in case of Serial connection
    public CraftRate getBoudRate(){
    	// Reads the attached node without a null check, so a serial pair is expected to have one.
    	return this.isSerialConnection()?this.pair.getAttached().getICommunication().getCraftRate():null;
    }
    //in case of TCP connection
    public String getAttachedIP(){    	
    	// Needs both a TCP pair and a logged-in CO or reachable CPE; failing either gives null.
    	return this.isTCPConnection()?this.isConnected()?this.pair.getAttached().getICommunication().getIPAddr().toString():null:null;
    }

    /**
     * True if the CO is logged in directly or the CPE behind the CO's first HSL is logged in
     * through NeMng.
     */
    public boolean isConnected(){return this.isCOAccessible()||this.isCPEAccessible();}
	public boolean isCOAccessible(){
		return this.pair!=null&&this.pair.getCO()!=null&&this.pair.getCO().getConnectionStatus()== NEConnectionStatus.LOGGED_IN;
	}
	/**
	 * Looks up the CPE detected on the CO's first HSL, takes its IP and asks NeMng for the node
	 * with that IP; it counts as reachable only when that node's connection status level equals
	 * the LOGGED_IN level. A missing pair, CO, detected list, CPE entry or NeMng node gives false.
	 */
	public boolean isCPEAccessible(){ //CPE reachable via inband management
		if(this.pair!=null && this.pair.getCO()!=null && ((MetaLightNE)this.pair.getCO()).getDetectedCPEsList()!=null && 
				((MetaLightNE)this.pair.getCO()).getDetectedCPEsList().getDetectedCPEByHSL(((MetaLightNE)this.pair.getCO()).getIHSL(pair.getCO().getFirstIndexOfHSL()))!=null){
			String ip = ((MetaLightNE)this.pair.getCO()).getDetectedCPEsList().getDetectedCPEByHSL(((MetaLightNE)this.pair.getCO()).getIHSL(pair.getCO().getFirstIndexOfHSL())).getDetectedCpeIp();
			if(NeMng.getInstance().getNe(ip)!=null && NeMng.getInstance().getNe(ip).getConnectionManager().getConnectionStatus().getLevel() == NEConnectionStatus.LOGGED_IN.getLevel())
		    	return true;
		}
	    return false;
	}
	
	/**
	 * False unless the CO is logged in and has an HSL at its first index.
	 */
	public boolean isHSLUp(){
		if(this.isCOAccessible()){
			if(pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL())==null)
				return false;
			return pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL()).isUp();
		}
		return false;
	}
	/**
	 * Both bandwidth getters return null when the CO is not logged in and cast the first HSL to
	 * COHSL.
	 */
	public Integer getHSLAvailableBW(){
		return this.isCOAccessible()?((COHSL)pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL())).getBWAvailable():null;
	}
	public Integer getHSLRequiredBW(){
		return this.isCOAccessible()?((COHSL)pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL())).getBWRequired():null;
	}
	/**
	 * Combines the first HSL with this model's networkElement; null when the CO is not logged in.
	 */
	public HSLStatus getHSLStatus(){
		HSLStatus ret = null;
		if(this.isCOAccessible())
			ret = HSLStatus.getStatus(pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL()),this.networkElement);
		return ret;
	}
	public HSLOperationStatus getHSLOperationStatus() {
		// Derived from the first HSL's SST value; null when the CO is not logged in.
		HSLOperationStatus ret = null;
		if(this.isCOAccessible())
			ret = HSLOperationStatus.getOperationalStatus(((HSL)pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL())).getSST());
		return ret;
	}
	
	public boolean isPlanningFault(){
		if(this.isCOAccessible())
			return pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL()).isPlanningFault();
		return false;
	}

	public HSLCalibMode getCalibMode(){
		HSLCalibMode ret = null;
		if(this.isCOAccessible())
			ret = HSLCalibMode.getCalibMode(pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL()));
		return ret;
	}
	
	/**
	 * Counts enabled, unsuspended connections on the CO: when the DS3 type is CHANN it checks T1
	 * channels 1 to 28 of T3 1, otherwise T3 1 alone gives 0 or 1. For example three enabled
	 * channels, one of them suspended, give 2. Each channel connection is read without a null
	 * check.
	 */
	public int getT3ConnCount(){
		int ret = 0;
		if(this.isCOAccessible()){
			ICOMetaLightNE co = this.pair.getCO();
			if(this.getDS3Type(NodeConfig.CO) == DS3Type.CHANN){
				IConnection conn;
				for(int i=0;i<28;i++)            
	            {
	                conn = co.getConnection(DSFacilityAid.T1(1,i+1));
	                if(conn.isEnabled() && !conn.getIsSuspended())
						ret++;
	            }
			}
			else {
				IConnection conn = co.getConnection(DSFacilityAid.T3(1));
				if(conn.isEnabled() && !conn.getIsSuspended())
					ret=1;
			}
		}
		return ret;
	}
	/**
	 * Available bandwidth of T3 1; null when the CO is not logged in.
	 */
	public Integer getATMAvailableBW(){
		return this.isCOAccessible()?this.pair.getCO().getConnection(DSFacilityAid.T3(1)).getBWAvailable():null;
	}
    /**
     * Counts enabled, unsuspended T1 connections 1 to 4, skipping null ones, so the result is 0 to
     * 4; 0 when the CO is not logged in.
     */
    public int getT1ConnCount(){
    	int ret = 0;
		if(this.isCOAccessible()){
			ICOMetaLightNE co = this.pair.getCO();
			IConnection conn;
			for(int i=0;i<4;i++)            
            {
                conn = co.getConnection(DSFacilityAid.T1(i+1));
                if(conn != null && conn.isEnabled() && !conn.getIsSuspended())
					ret++;
            }
		}
		return ret;
    }
    /**
     * Same counting as getT1ConnCount over E1 facilities 1 to 4.
     */
    public int getE1ConnCount(){
    	int ret = 0;
		if(this.isCOAccessible()){
			ICOMetaLightNE co = this.pair.getCO();
			IConnection conn;
			for(int i=0;i<4;i++)            
            {
                conn = co.getConnection(EFacilityAid.E1(i+1));
                if(conn != null && conn.isEnabled() && !conn.getIsSuspended())
					ret++;
            }
		}
		return ret;    	
    }

    /**
     * Always 1, whatever the node state.
     */
    public int getEthConnCount(){return 1;}

	/**
	 * The config argument is not read; counts enabled Ethernet ports 1 to the CO's port count,
	 * only when the CO is logged in and supports Ethernet ports.
	 */
	public int getEthPortCount(NodeConfig config) {
		int portCount = 0;
		if(this.pair != null) {
			MetaLightNE ne = (MetaLightNE)this.pair.getCO();
			if(isCOAccessible() && ne.isSupported(SupportItem.ETH_PORTS)) {
				ICOMetaLightNE co = this.pair.getCO();
				for(int i=0; i<co.getEthPortCount(); i++)    {    			
					if(((EthernetPort)ne.getEntity(CEthAid.Eth(i+1))).isEnabled()) portCount++;
				}
			}
		}
		return portCount;
	}

	public ConnStatus getEthConnStatus(){return null;}

	/**
	 * Needs a pair; returns the HSL 1 Ethernet connection's allocated bandwidth, or 0 when the CO,
	 * the connection or its allocation is missing.
	 */
	public Integer getEthConnBW(){
		if(this.pair.getCO()!=null&&this.pair.getCO().getConnection(CEthAid.Hsl(1))!=null &&
				this.pair.getCO().getConnection(CEthAid.Hsl(1)).getBWAllocated()!= null){
			return this.pair.getCO().getConnection(CEthAid.Hsl(1)).getBWAllocated();
		}
		return new Integer(0);
	}
	
	//depends only on the local connection
	public String getUser(NodeConfig config){
		if(isNodeAccessible(config))
			return this.pair.getCO().isAttached()?this.pair.getAttachedUser():this.pair.getPeerUser();
		return null;
	}

	/**
	 * CO revision is the running release from the copy-revision progress; CPE revision is CPE 1's
	 * software version read through the CO. Null for an inaccessible node or any other config.
	 */
	public String getRevision(NodeConfig config){
		if(isNodeAccessible(config)){
			if(config==NodeConfig.CO)
				return this.pair.getCO().getICopyRevProgress().getRunningRelease();
			if(config==NodeConfig.CPE)
				return this.pair.getCO().getICPE(1).getSWVersion();
		}
		return null;
	}
	
	/**
	 * For the CPE, the model comes from the NeMng node whose IP matches the CPE detected on the
	 * first HSL, converted with NEModel.valueOf, which throws for a string that names no constant;
	 * a missing node or empty model string gives null.
	 */
	public NEModel getModel(NodeConfig config){
		if(this.isNodeAccessible(config)) {
			if(config == NodeConfig.CO)
				return ((MetaLightNE)this.pair.getCO()).getISystemParams().getModel();
			if(config == NodeConfig.CPE) {
				String cType = "";
				if(((MetaLightNE)this.pair.getCO()).getDetectedCPEsList()!=null){
					String ip = ((MetaLightNE)this.pair.getCO()).getDetectedCPEsList().getDetectedCPEByHSL(((MetaLightNE)this.pair.getCO()).getIHSL(pair.getCO().getFirstIndexOfHSL())).getDetectedCpeIp();
					if(NeMng.getInstance().getNe(ip)!=null) {
                        cType = NeMng.getInstance().getNe(ip).getNeModel();
                        if(cType!=null && cType.length()>0)
                            return NEModel.valueOf(cType);
                    }
				}
				return null;
			}
		}
		return null;
	}
	
	// get the cpe ip address
	public String getCpeIp(){
		if((this.pair)!=null&&this.pair.getCO()!=null&& ((MetaLightNE)this.pair.getCO()).getDetectedCPEsList()!=null) {
		 	if (((MetaLightNE)this.pair.getCO()).getDetectedCPEsList().getDetectedCPEByHSL(((MetaLightNE)this.pair.getCO()).getIHSL(pair.getCO().getFirstIndexOfHSL())) != null) {
		 		return ((MetaLightNE)this.pair.getCO()).getDetectedCPEsList().getDetectedCPEByHSL(((MetaLightNE)this.pair.getCO()).getIHSL(pair.getCO().getFirstIndexOfHSL())).getDetectedCpeIp();
		 	}
		 }
		 return null;
	   }

	/**
	 * CO and CPE both return the privilege of the CO's session; only the accessibility check
	 * differs.
	 */
	public UserPrivilege getUserPrivilege(NodeConfig config){
		if(isNodeAccessible(config)){
			if(config==NodeConfig.CO)
				return ((MetaLightNE)this.pair.getCO()).getSession().getPrivilege();
			if(config==NodeConfig.CPE)
				return ((MetaLightNE)this.pair.getCO()).getSession().getPrivilege();
		}
		return null;
	}

	/**
	 * Both configs read the DS3 type from the CO's system parameters, cast to DS3Type.
	 */
	public DS3Type getDS3Type(NodeConfig config){
		if(isNodeAccessible(config)){
			if(config==NodeConfig.CO)
				return (DS3Type)((MetaLightNE)this.pair.getCO()).getSystemParams().getDS3Type();
			if(config==NodeConfig.CPE)
			return (DS3Type)((MetaLightNE)this.pair.getCO()).getSystemParams().getDS3Type();
		}
		return null;
	}
	
	/**
	 * Number of qualified lines on the first HSL; a null count or a CO that is not logged in gives
	 * 0.
	 */
	public int getMLPQual(){
		Integer count;
		int mlpQual = 0;
		if(this.isCOAccessible()){
			count = ((COHSL)pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL())).getLinesQualified();
			mlpQual = count != null ? count : 0;
		}
		return mlpQual;	
	}
	
	/**
	 * Same rule as getMLPQual, for active lines.
	 */
	public int getMLPAct(){
		Integer count;
		int mlpActRT = 0;
		if(this.isCOAccessible()){
			count = ((COHSL)pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL())).getLinesActive();
			mlpActRT = count != null ? count : 0;
		}
		return mlpActRT;	
	}
	/**
	 * Counts enabled MLPs over the same MLU and MLP ranges as addListeners, regardless of login
	 * state; config is not read and the pair must have a CO.
	 */
	public int getMLPEnabled(NodeConfig config){
		int mlpEnabled = 0;
		if(this.pair != null) {
			MetaLightNE ne = (MetaLightNE)this.pair.getCO();
        	for (int i = ne.getFirstIndexOfMLU(); i <= ne.getMLUsCount(); i++)
        	{
        		for (int j = 0; j < ne.getMLPCount(); j++)
        		{
        			MLP mlp = (MLP) ne.getEntity(MLPAid.MLP(i, j + 1));
        			if (mlp.isEnabled()) mlpEnabled++;
        		}
        	}
		}
		return mlpEnabled;
	}
	
	/**
	 * CPE 1's MLP count read through the CO; needs a pair with a CO.
	 */
	public int getMLPSupported(){return this.pair.getCO().getICPE(1).getMLPCount();}
	
	/**
	 * Counts enabled MLUs over the first-index-to-count range; 0 with no pair or no CO.
	 */
	public int getMLUEnabled(NodeConfig config){
		int mluEnabled = 0;
		if(this.pair != null) {
			MetaLightNE ne = (MetaLightNE)this.pair.getCO();
			if(ne==null)
				return 0;
        	for (int i = ne.getFirstIndexOfMLU(); i <= ne.getMLUsCount(); i++)
        	{
    			if (ne.getMLU(i).isEnabled()) mluEnabled++;
        	}
		}
		return mluEnabled;
	}
	
	/**
	 * The CPE TID comes from the CPE detected on the first HSL; an inaccessible node, another
	 * config or a missing detected list gives an empty string rather than null.
	 */
	public String getTID(NodeConfig config){
		if(isNodeAccessible(config)){
			if(config==NodeConfig.CO)
				return ((MetaLightNE)this.pair.getCO()).getTID();
			if(config==NodeConfig.CPE && ((MetaLightNE)this.pair.getCO()).getDetectedCPEsList()!=null)
				return ((MetaLightNE)this.pair.getCO()).getDetectedCPEsList().getDetectedCPEByHSL(((MetaLightNE)this.pair.getCO()).getIHSL(pair.getCO().getFirstIndexOfHSL())).getDetectedCpeTid();
		}
		return "";
	}
	
	/**
	 * The CO's value when it is logged in; NO when only the CPE is reachable; null when neither
	 * is.
	 */
	public BoolYN getCTC(){
		return  this.isCOAccessible()?this.pair.getCO().getISystemParams().getCTC():
						this.isCPEAccessible()?BoolYN.NO:null;
	}
	
	/**
	 * False when the attached node lacks the feature; otherwise the CO's MLU protection flag, with
	 * null treated as off. The attached node is read before any accessibility check, so it must
	 * exist.
	 */
	public boolean isMLUProtectionON(NodeConfig config){
		if(!pair.getAttached().isSupported(SupportItem.MLU_CARD_PROT))
			return false;
		BoolYN prot = isNodeAccessible(config)?((MetaLightNE)this.pair.getCO()).getISystemParams().getMLUProt():
												null;
		return prot!=null && prot.booleanValue();
	}
	
	/**
	 * Same rule as isMLUProtectionON, using the SDU feature and flag.
	 */
	public boolean isSDUProtectionON(NodeConfig config){
		if(!pair.getAttached().isSupported(SupportItem.SDU_CARD_PROT))
			return false;
		BoolYN prot = isNodeAccessible(config)?((MetaLightNE)this.pair.getCO()).getISystemParams().getSDUProt():
			null;
		return prot!=null && prot.booleanValue();
	}

	/**
	 * Maps CO and CPE to their accessibility checks; any other config, including null, is
	 * inaccessible.
	 */
	public boolean isNodeAccessible(NodeConfig config){
		if(config==NodeConfig.CO)
			return this.isCOAccessible();
		if(config==NodeConfig.CPE)
			return this.isCPEAccessible();
		return false;
	}
	
	/**
	 * These HSL and CPE getters read the CO directly without login or null checks, so they need a
	 * pair with a CO.
	 */
	public boolean isCPEHslUp(){return this.pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL()).isUp();}
	public boolean isCPEHslUpMgmt(){return this.pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL()).isUpMgmt();}
	public boolean isCPEHslActive(){return this.pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL()).isActive();}
	/**
	 * Full bandwidth means the HSL 1 Ethernet connection is ACTIVE, and partial below means
	 * PARTIAL; a missing CO or connection gives false.
	 */
	public boolean isCPEConnFullBw(){
		if(this.pair.getCO()!=null&&this.pair.getCO().getConnection(CEthAid.Hsl(pair.getCO().getFirstIndexOfHSL()))!=null){ 
			return this.pair.getCO().getConnection(CEthAid.Hsl(1)).getStatus() == ConnStatus.ACTIVE;
		}
		return false;
	}
	public boolean isCPEConnPartialBw(){
		if(this.pair.getCO()!=null&&this.pair.getCO().getConnection(CEthAid.Hsl(1))!=null){ 
			return this.pair.getCO().getConnection(CEthAid.Hsl(1)).getStatus() == ConnStatus.PARTIAL;
		}
		return false;
	}
	/**
	 * Allocated bandwidth of that connection, which may itself be null, or 0 when the CO or
	 * connection is missing.
	 */
	public Integer getCPEConnBw(){
		if(this.pair.getCO()!=null&&this.pair.getCO().getConnection(CEthAid.Hsl(1))!=null){ 
			return this.pair.getCO().getConnection(CEthAid.Hsl(1)).getBWAllocated();
		}
		return new Integer(0);
	}
	public Integer getCPEBw(){return ((COHSL)this.pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL())).getBWAvailable();}
	public boolean isCPEEnabled(){return this.pair.getCO().getICPE(1).isEnabled();}

	/**
	 * Both agent hooks do nothing here; agents change only through addListeners and
	 * removeListeners.
	 */
	@Override
	public void clearAgents() {
	}

	@Override
	public void initAgents() {
	}

	}
