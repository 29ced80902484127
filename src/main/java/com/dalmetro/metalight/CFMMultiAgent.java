package com.dalmetro.metalight;

import com.dalmetro.commontoversion.IAlarmCondition;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.pcgui.ConfigViewTypeSpecifier;
import com.dalmetro.pcgui.GlobalResources;
import com.dalmetro.utils.groupOperations.IMetaLightNE;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class CFMMultiAgent extends MultiAgent {
	public static final String AT_DEMIN ="@";
	public static final String AND_DEMIN ="&";
	public static final int 	MAX_DOMAINS_IDS 	= 2;
	public static final int 	MAX_DOMAINS_LEVELS 	= 4;
	public static final int 	MAX_MA				= 256;
	public static final int 	MAX_MA_VLANS		= 16;
	public static final int 	MAX_MEP_PER_MA		= 2;
	public void initMultiAgent() {
	}
	public CFMMultiAgent(){
		super();
		// The constructor registers this instance with the manager under the CFM key, so creating
		// a second one registers again.
		MultiAgentManager.getInstance().addMultiAgent(this, MultiAgentManager.CFM_MULTI_AGENT_KEY);
	}
	public ArrayList<ICFMDomainsSet> getCFMAgentsList(){
		ArrayList<IAgentEntity> entityList = getEntityList();
		ArrayList<ICFMDomainsSet> cfmAgentsList = new ArrayList<ICFMDomainsSet>();
		for (IAgentEntity entity: entityList){
			// Every entity is cast to ICFMDomainsSet before the test, so an entity of any other
			// type throws ClassCastException here.
			if(isCFMAgent((ICFMDomainsSet) entity)){
				cfmAgentsList.add((ICFMDomainsSet) entity);
			}
		}
		return cfmAgentsList;
	}
	public IMetaLightNE getIMetaLightNE(String key){
		// Returns null when no NE is known for the TID.
		if(GlobalResources.getNEByTID(key)!=null){
			return GlobalResources.getNEByTID(key).getMetaLightNE();
		}
		return null;
	}
	/**
	 * this method is used to get the indices of CFM MA from its Name "CFM-Domain_Index-Domain_Level-MA_Idex"
	 * @param cfmAid
	 * @return
	 */
	public static int[] getIdxFromCFMMaName(String cfmAid){
		// StringTokenizer drops empty tokens, so "CFM--3-7" yields three tokens, fails the count
		// check and gives all zeros.
		StringTokenizer stToken = new StringTokenizer(cfmAid,"-");
		String 	cfmStr 			= "";
		String 	cfmIndexNum 	= "";
		String 	cfmLevelNum 	= "";
		String 	cfmMaNum 		= "";
		// Only a name with exactly four dash-separated parts is parsed. The first part is skipped,
		// so "CFM-1-3-7" gives {1, 3, 7}. Any other shape returns {0, 0, 0}. A non-numeric part
		// throws NumberFormatException.
		if(stToken.countTokens()==4){
			cfmStr 			= stToken.nextToken();
			cfmIndexNum 	= stToken.nextToken();
			cfmLevelNum 	= stToken.nextToken();
			cfmMaNum 		= stToken.nextToken();
		}
		int[] cfmIdx = new int[3];
		if(!cfmIndexNum.equals("")){
			cfmIdx[0] = Integer.parseInt(cfmIndexNum);
		}
		if(!cfmLevelNum.equals("")){
			cfmIdx[1] = Integer.parseInt(cfmLevelNum);
		}
		if(!cfmMaNum.equals("")){
			cfmIdx[2] = Integer.parseInt(cfmMaNum);
		}
		return cfmIdx;
	}
	/**
	 * return true if demand agent is CFM agent.
	 * @param agent
	 * @return
	 */
	private boolean isCFMAgent(ICFMDomainsSet agent){
		// A NE counts as a CFM agent only when it has a bridge whose VLAN mode TL1 value is
		// "DOT1Q". A missing NE, bridge or mode gives false.
		if(agent.getAgentEntity().getIMetaLightNE()!=null && agent.getAgentEntity().getIMetaLightNE().getIBridge()!=null){
			if(agent.getAgentEntity().getIMetaLightNE().getIBridge().getVlanMode()!=null && agent.getAgentEntity().getIMetaLightNE().getIBridge().getVlanMode().getTl1value().equals("DOT1Q")){
				return true;
			}else if(agent.getAgentEntity().getIMetaLightNE().getIBridge().getVlanMode()!=null && agent.getAgentEntity().getIMetaLightNE().getIBridge().getVlanMode().getTl1value().equals("DOT1Q")){
				return true;
			}
		}
		return false;
	}
	/**
	 * return the CFM agents mapped by their NE TID.
	 * @return
	 */
	public Map<String, ICFMDomainsSet> getCFMAgentsMap(){
		ArrayList<IAgentEntity> entityList = getEntityList();
		Map<String, ICFMDomainsSet> qBridgeAgents = new HashMap<String, ICFMDomainsSet>();
		for (IAgentEntity entity: entityList){
			if(isCFMAgent((ICFMDomainsSet) entity)){
				// Keyed by NE TID. If two entities share a TID, the later one in the entity list
				// replaces the earlier one.
				qBridgeAgents.put(entity.getNETid(), (ICFMDomainsSet) entity);
			}
		}
		return qBridgeAgents;
	}
	@Override
	public boolean hasEntities() {
		// Entities that are not CFM agents (non DOT1Q) do not count toward this.
		return !getCFMAgentsMap().isEmpty();
	}
	/**
	 * return whether the port is enabled
	 * @param key
	 * @param aid
	 * @return
	 */
	public boolean isPortEnable(String key, CAid aid) {
		// Reports every port as disabled for all inputs.
		return false;
	}
	/**
	 * return the MEP Valus from the agent of the NE exists in the GUI after getting them from MetaView server (this is used just for the shadow MEPs)
	 * @param key
	 * @param maName
	 * @param cfmMEP
	 * @return	MEP value for the requested Object or null if not exist
	 */
	public ICFMMep getMEPByNE(String key, Integer maName, ICFMMep cfmMEP){
		// getCfmMepSet always returns null, so this always returns null. The getMEP* getters that
		// depend on it therefore always fall back to their defaults.
		if(getCfmMepSet(key)==null){
			return null;
		}
		return null;
	}
	/**
	 * return the MEPErrCMM Valus from the agent of the NE exists in the GUI after getting them from MetaView server (this is used just for the shadow MEPs)
	 * @param key
	 * @param cfmMA
	 * @param cfmMEP
	 * @return
	 */
	public BoolYN getMEPErrCMM(String key, ICFMMA cfmMA, ICFMMep cfmMEP){
		// A null MA or MEP gives null. When no MEP is found on the NE, the flag defaults to NO
		// rather than null.
		if(cfmMA!=null && cfmMEP!=null){
			ICFMMep cfmTemp = null;
			if((cfmTemp = getMEPByNE(key, cfmMA.getMAName(), cfmMEP))!=null){
				return cfmTemp.getMEPErrCCM();
			}
			return BoolYN.NO;
		}
		return null;
	}
	/**
	 * return the MEPRMepCCM Valus from the agent of the NE exists in the GUI after getting them from MetaView server (this is used just for the shadow MEPs)
	 * @param key
	 * @param cfmMA
	 * @param cfmMEP
	 * @return
	 */
	public BoolYN getMEPRMepCCM(String key, ICFMMA cfmMA, ICFMMep cfmMEP){
		if(cfmMA!=null && cfmMEP!=null){
			ICFMMep cfmTemp = null;
			if((cfmTemp = getMEPByNE(key, cfmMA.getMAName(), cfmMEP))!=null){
				return cfmTemp.getMEPRMepCCM();
			}
			return BoolYN.NO;
		}
		return null;
	}
	/**
	 * return the MEPErrMAC Valus from the agent of the NE exists in the GUI after getting them from MetaView server (this is used just for the shadow MEPs)
	 * @param key
	 * @param cfmMA
	 * @param cfmMEP
	 * @return
	 */
	public BoolYN getMEPErrMAC(String key, ICFMMA cfmMA, ICFMMep cfmMEP){
		if(cfmMA!=null && cfmMEP!=null){			
			ICFMMep cfmTemp = null;
			if((cfmTemp = getMEPByNE(key, cfmMA.getMAName(), cfmMEP))!=null){
				return cfmTemp.getMEPErrMAC();
			}
			return BoolYN.NO;
		}
		return null;
	}
	/**
	 * return the MEPRdi Valus from the agent of the NE exists in the GUI after getting them from MetaView server (this is used just for the shadow MEPs)
	 * @param key
	 * @param cfmMA
	 * @param cfmMEP
	 * @return
	 */
	public BoolYN getMEPRdi(String key, ICFMMA cfmMA, ICFMMep cfmMEP){
		if(cfmMA!=null && cfmMEP!=null){
			ICFMMep cfmTemp = null;
			if((cfmTemp = getMEPByNE(key, cfmMA.getMAName(), cfmMEP))!=null){
				return cfmTemp.getMEPRdi();
			}
			return BoolYN.NO;
		}
		return null;
	}
	/**
	 * return the MEPId Valus from the agent of the NE exists in the GUI after getting them from MetaView server (this is used just for the shadow MEPs)
	 * @param key
	 * @param cfmMA
	 * @param cfmMEP
	 * @return
	 */
	public Integer getMEPId(String key, ICFMMA cfmMA, ICFMMep cfmMEP){
		// Unlike the flag getters, a missing MEP gives null, since no default id exists.
		if(cfmMA!=null && cfmMEP!=null){
			ICFMMep cfmTemp = null;
			if((cfmTemp = getMEPByNE(key, cfmMA.getMAName(), cfmMEP))!=null){
				return cfmTemp.getMEPId();
			}
			return null;
		}
		return null;		
	}
	/**
	 * return the MEPCosPrio Valus from the agent of the NE exists in the GUI after getting them from MetaView server (this is used just for the shadow MEPs)
	 * @param key
	 * @param cfmMA
	 * @param cfmMEP
	 * @return
	 */
	public Object getMEPCosPrio(String key, ICFMMA cfmMA, ICFMMep cfmMEP){
		if(cfmMA!=null && cfmMEP!=null){
			ICFMMep cfmTemp = null;
			if((cfmTemp = getMEPByNE(key, cfmMA.getMAName(), cfmMEP))!=null){
				return cfmTemp.getMEPCosPrio();
			}
			return null;
		}
		return null;	
	}
	/**
	 * return the MEPCCIState Valus from the agent of the NE exists in the GUI after getting them from MetaView server (this is used just for the shadow MEPs)
	 * @param key
	 * @param cfmMA
	 * @param cfmMEP
	 * @return
	 */
	public BoolYN getMEPCCIState(String key, ICFMMA cfmMA, ICFMMep cfmMEP){
		if(cfmMA!=null && cfmMEP!=null){
			ICFMMep cfmTemp = null;
			if((cfmTemp = getMEPByNE(key, cfmMA.getMAName(), cfmMEP))!=null){
				return cfmTemp.getMEPCCIState();
			}
			return null;
		}
		return null;	
	}
	/**
	 * check if a MEP can be added under the domain.
	 * @param key
	 * @param domainParent
	 * @return
	 */
	public boolean canAddMEP(String key,ICFMDomain domainParent){
		// Always allows adding a MEP, with no limit checked.
		return true;	
	}
	/**
	 * check if a MIP can be added on the domain level.
	 * @param key
	 * @param cfmDomainLevel
	 * @return
	 */
	public boolean canAddMIP(String key,Integer cfmDomainLevel){
		// The agent set is looked up but not consulted. Adding a MIP is always allowed.
		ICFMDomainsSet agentSet = getAgentCFMSet(key);
		return true;
	}
	/**
	 * check if the specified port is previously connected to CFM mirror. 
	 * @param key
	 * @param aid
	 * @param enumarationObj
	 * @return
	 */
	public boolean isPortAssignedToMirror(String key, CAid aid, ObjectEnumerationType enumarationObj){
		if(getIMetaLightNE(key)!=null){
			IEthernetPort port = null;
			// Only ETH, HSL and COLAN prefixes resolve a port. Any other prefix, or an unknown
			// TID, gives false.
			if(aid.getPrefix().equals(AIDPrefix.ETH)){
				port = getIMetaLightNE(key).getIEthernetPort(aid);
			}else if(aid.getPrefix().equals(AIDPrefix.HSL)){
				port = getHslAsEthernetPort(key, aid);
			}else if(aid.getPrefix().equals(AIDPrefix.COLAN)){
				port = getIMetaLightNE(key).getICOLanPort();
			}
			if(port!=null){
				return ((ObjectEnumerationType)getIMetaLightNE(key).getEthernetPortMirrorStatus(port.getAid(),getIMetaLightNE()).getValue())==(enumarationObj.getValue());
			}
		}
		return false;
	}
	/**
	 * return the HSL port with the given aid as ethernet port.
	 * @param key
	 * @param aid
	 * @return
	 */
	public IEthernetPort getHslAsEthernetPort(String key, CAid aid){
		if(aid instanceof CAid ){
			int numOfHslPorts = getIMetaLightNE(key).getHSLCount();
			// The loop runs from the NE's first HSL index up to and including getHSLCount(), so
			// the count is used as the last index, not as a size.
			for(int i = getIMetaLightNE(key).getFirstIndexOfHSL();i<=numOfHslPorts;i++){
				if(getIMetaLightNE(key).getIHSLPort(i)!=null && aid.equals(getIMetaLightNE(key).getIHSLPort(i).getAid())){
					return getIMetaLightNE(key).getIHSLPort(i);
				}
			}
		}
		return null;
	}
	public CAid getDomainParentAid(String key,ICFMDomain domain){
		return domain.getCfmDomainAid();
	}
	/**
	 * return free cfm ma aid. if there is no available return null
	 * @param key
	 * @param domain
	 * @return
	 */
	public CFMAid getFreeCFMMaAid(String key, ICFMDomain domain){
		return null;
	}
	/**
	 * return the cfm ma value for the selected NE.
	 * @param key
	 * @param cfmMAAid
	 * @return
	 */
	public ICFMMA getCfmMA(String key, CAid cfmMAAid){
		return null;
	}
	/**
	 * return free CFM MEP AID, in the case of not free AID null value will return.
	 * @param key
	 * @param domainParent
	 * @param cfmMaParent
	 * @return
	 */
	public CAid getFreeCFMMepAid(String key,ICFMDomain domainParent,ICFMMA cfmMaParent){
		return null;
	}
	/**
	 * return CFMMepSet of the specific NE.
	 * @param key
	 * @return EntityList
	 */
	public ICFMMepSet getCfmMepSet(String key){
		return null;
	}
	public int getMaxDomains(){
		// 2 ids × 4 levels = 8 domains per NE.
		return MAX_DOMAINS_IDS*MAX_DOMAINS_LEVELS;
	}
	/** A counter that used in the refresh method to decide when to refresh the agent. */
	private int counter;
	/** the max value that will be used to know the max number of NEs to refresh the agent */
	private int neToRefresh;
	/**
	 * store the counter value, zero resets it
	 * @param c
	 */
	public void setCounter(int c) {
		// A zero argument resets the counter. Any other value, including a negative one, is added
		// to it.
		if (c == 0)
			counter = 0;
		else
			counter = counter + c;
	}
	/**
	 * store the number of NE that I have to delete from CFM agent
	 * @param c
	 */
	public void setNeToRefresh(int c) {
		this.neToRefresh = c;
	}
	/**
	 * return the counter value
	 */
	public int getCounter() {
		return counter;
	}
	/**
	 * return the max number of NEs
	 */
	public int getNeToRefresh() {
		return neToRefresh;
	}
	/**
	 * refresh CFM agent only when the agent has to get removed
	 */
	public void refreshAgent() {
		// The refresh runs only once the counter reaches the target set through setNeToRefresh.
		// Both values then return to zero, so each refresh needs a new target. With both still at
		// zero, every call refreshes.
		if(counter>=neToRefresh){
			this.refresh();
			counter = 0;
			neToRefresh = 0;
		}
	}
	/**
	 * refresh the agent
	 * @param type
	 * @param cfmDomainSet
	 */
	public void refresh(ConfigViewTypeSpecifier type,ICFMDomainsSet cfmDomainSet) {
		// The type and domain set are ignored, and a full refresh is done.
		this.refresh();
	}
	/**
	 * destroy all CFM agents.
	 */
	public void destroyAllAgents(){		
		// Every CFM agent in the list is destroyed. Entities that are not CFM agents are left
		// alone.
		List<ICFMDomainsSet> cfmSetsList = getCFMAgentsList();
		for(ICFMDomainsSet cfmDomainSet:cfmSetsList){
			cfmDomainSet.destroy();
		}
	}
	/**
	 * return the cfm Set as agent of specific NE
	 * @param key
	 * @return
	 */
	public ICFMDomainsSet getAgentCFMSet(String key){
		// Only the first entity registered under the key is used.
		ArrayList<IAgentEntity> result = getEntities(key);
		if(!result.isEmpty()){
			return (ICFMDomainsSet) result.get(0);
		}
		return null;
	}
	/**
	 * Check if the selected port is added as MIP to DOMAIN or not.
	 * @param cfmDomain
	 * @param port
	 * @return true if this port is added as MIP.
	 */
	public boolean isPortMip(String key, ICFMDomain cfmDomain,String port, Package packageAid){
		if(cfmDomain!=null){
			ICFMDomain tempDomain = getCFMDomain(key,cfmDomain);
			if(tempDomain!=null){
				String[] mipsPort = tempDomain.getCFMMipStringArray();
				if(mipsPort!=null){
					for(int i=0;i<mipsPort.length;i++){
						// A port is matched to a MIP only when both strings are non-null and
						// resolve to the same CAid in the given package.
						if(mipsPort[i]!=null && port!=null && (CAid.valueOf(packageAid, mipsPort[i])==(CAid.valueOf(packageAid, port)))){
							return true;
						}
					}
				}
			}
		}
		return false;
	}
	/**
	 *  Get all domains of all NEs
	 * @return	Domains set
	 */
	public ICFMDomain[] getAllCFMDomainsNEs(){
		ArrayList<ICFMDomain> allElementsList = new ArrayList<ICFMDomain>();
		// The list is never filled, so this always returns an empty array, never null.
		ICFMDomain[] domains = new ICFMDomain[allElementsList.size()];
		return allElementsList.toArray(domains);
	}
	/**
	 * The value requested (an AID) is the AID for a "Domain Agent Entity" (with the name, index, and level) while the values from iterating will be the actual domains entities (each one is a remote NE instance)
	 * @param key
	 * @param cfmDomain
	 * @return
	 */
	public ICFMDomain getCFMDomain(String key, ICFMDomain cfmDomain){
		if(key!=null){
			// The agent found for the key is not used further, so this overload always returns
			// null.
			ICFMDomainsSet cfmDomainSet = getCFMAgentsMap().get(key);
			if(cfmDomainSet!=null){
				return null;
			}
		}
		return null;
	}
	/**
	 * return the CFM Domain from agent of specific NE by the name and the level of domain.
	 * @param key
	 * @param cfmDomainName
	 * @param cfmDomainLevel
	 * @return
	 */
	public ICFMDomain getCFMDomain(String key, String cfmDomainName,Integer cfmDomainLevel){
		if(key!=null){
			ICFMDomainsSet cfmDomainSet = getCFMAgentsMap().get(key);
			if(cfmDomainSet!=null){
				return null;
			}
		}
		return null;
	}
	/**
	 * Check if at least one of MEP VID belonging to the selected port is belonging to the MA 
	 * @param key
	 * @param vid
	 * @param port
	 * @return true if this port and vid exist.
	 */
	public boolean isPortVlanInMep(String key, Integer vid,CAid port){
		if (!isMAContainsVLAN(key,vid)){
			return false;
		}
		return false;
	}
	/**
	 * check if the cfm ma contains the selected vlan.
	 * @param key
	 * @param VID
	 * @return
	 */
	public boolean isMAContainsVLAN(String key,Integer VID) {
		ICFMDomainsSet cfmDomainSet = getCFMAgentsMap().get(key);
		if(cfmDomainSet==null){
			return false;
		}
		return false;
	}
	/**
	 *	Check if at one of MA specific port is has MEP or not
	 * @param key
	 * @param cfmMA
	 * @param port
	 * @return true if port and Domain set are existed and assigned to MEP.
	 */
	public boolean isPortMep(String key, ICFMMA cfmMA, String port){
		if(cfmMA==null){
			return false;
		}
		getCFMDomain(key, cfmMA.getDomainParent());
		return false;
	}
	/**
	 * Check if at one of MA specific port is has MEP or not.
	 * This method is used if no port is selected under the object tree and this can happen if a user clicks on the tree folder and right click to add new mep 
	 * @param key
	 * @param port
	 * @return
	 */
	public boolean isPortInMep(String key, CAid port){
		return false;
	}
	/**
	 * Check if the specified NE has a domain or not.
	 * @param key
	 * @return true if the NE has at least one domain.
	 */
	public boolean isNeHasDomain(String key){
		ICFMDomainsSet cfmDomainSet = getCFMAgentsMap().get(key);
		return false;
	}
	/**
	 * Get all Nes names that has the same selected CFM domain
	 * @param cfmDomain Selected CFM Domain
	 * @return
	 */
	public String[] getNesExistCFMDomains(ICFMDomain cfmDomain){
		ArrayList<String> stringArray = new ArrayList<String>();
		// The list is never filled, so this always returns null, never an empty array.
		if(stringArray.size()==0)return null;
		String[] ret = new String[stringArray.size()]; 
		stringArray.toArray(ret);
		return ret;
	}
	/**
	 * Get the set of (MIP set and NE Key) one from any NE that has the same domain parent
	 * @param domain
	 * @return	MIPs set 
	 */
	public Map<String, String[]> getAssociatedMIpsToNEPerDomain(ICFMDomain domain){
		Map<String, String[]> cfmMaMipMap = Collections.synchronizedMap(new HashMap<String, String[]>());
		return cfmMaMipMap;
	}
	/**
	 * get the specific agent MAs by domain AID
	 * @param neKey
	 * @param domain
	 * @return
	 */
	public ICFMMA[] getMAsPerDomain(String neKey, ICFMDomain domain){
		// A null domain or a domain without a parent AID gives null, and so does every other case.
		if(domain==null){
			return null;
		}
		CAid domainAid = getDomainParentAid(neKey, domain);// get the domain parent of the mep
		if(domainAid==null){
			return null;
		}
		ICFMMA[] specificMAs = null;
		return specificMAs;
	}
	/**
	 * Check if the selected CFM domain name and level exists in the same NE or not
	 * @param key
	 * @param cfmName
	 * @param level
	 * @return
	 */
	public boolean isCFMDomainExist(String key,String cfmName,Integer level){
		Map<String, ICFMDomainsSet> cfmAgentsMap = getCFMAgentsMap();
		if(cfmAgentsMap!=null && cfmAgentsMap.get(key)!=null){
			return false;
		}
		return false;
	}
	/**
	 * Check if the selected CFM domain name and level is exists in all NEs in the system or not.
	 * @param cfmName
	 * @param level
	 * @return
	 */
	public boolean isCFMDomainExist(String cfmName,Integer level){
		return false;
	}
	/**
	 * Check if the Agent reach the max allowed Domains or not.
	 * @param key
	 * @return
	 */
	public boolean isDomainReachLimitPerNE(String key){
		return false;
	}
	/**
	 * Get CFM domains from all NEs in the system after remove the duplicate entry
	 * @return	array of CFM Domains
	 */
	public ICFMDomain[] getMergedCFMDomainsForNEs(){
		ArrayList<ICFMDomain> noDuplicateArray = new ArrayList<ICFMDomain>();
		ICFMDomain[] tempDomains = new ICFMDomain[noDuplicateArray.size()];
		return noDuplicateArray.toArray(tempDomains);
	}
	/**
	 * Check if all NEs reached the limit of domains.
	 * @return	True if all NEs reach the limit of domains
	 */
	public boolean isDomainsReachLimitAllNE(){
		ArrayList<ICFMDomainsSet> cfmSetsList = getCFMAgentsList();
		int countNe = cfmSetsList.size();
		int countLimitReachNe = 0;
		// countLimitReachNe stays 0, so this returns true only when no CFM agents exist.
		if(countLimitReachNe==countNe){
			return true;
		}
		return false;
	}
	/**
	 * Get the MAs of the domain from all NEs.
	 * @param domain
	 * @return
	 */
	public ArrayList<ICFMMA[]> getMAsFromAllNEs(ICFMDomain domain){
		ArrayList<ICFMMA[]> maList = new ArrayList<ICFMMA[]>();
		return maList;
	}
	/**
	 * Get the MAs of the domain from all NEs after removing the duplicate entries.
	 * @param cfmDomain
	 * @return
	 */
	public ICFMMA[] getMergedMAsFromAllNEs(ICFMDomain cfmDomain){
		ArrayList<ICFMMA[]> cfmMAsSet = getMAsFromAllNEs(cfmDomain);		
		ArrayList<ICFMMA> noDuplicateArray = new ArrayList<ICFMMA>();
 		// Null MA arrays are skipped, but a null element inside an array throws at isDomainParent.
 		for(ICFMMA[] cfmMAs:cfmMAsSet){
 			if(cfmMAs==null){
 				continue;
 			}
 			for(int z = 0;z<cfmMAs.length;z++){
 				ICFMMA tempMA = cfmMAs[z];
 				if(tempMA.isDomainParent(cfmDomain.getNETid(), cfmDomain)){
   					// Duplicates are detected with equals. The first occurrence is kept and input
   					// order is preserved.
   					if(!noDuplicateArray.contains(tempMA))noDuplicateArray.add(tempMA);
 				}
 			}
 		}
 		ICFMMA[] masTemp = new ICFMMA[noDuplicateArray.size()];
 		return noDuplicateArray.toArray(masTemp);
	}
	/**
	 * Get the MA agents of the domain from all NEs after removing the duplicate entries.
	 * @param cfmDomain
	 * @return
	 */
	public IAgentEntity[] getMergedMAsFromAllNEsAsAgent(ICFMDomain cfmDomain){
		ArrayList<ICFMMA[]> cfmMAsSet = getMAsFromAllNEs(cfmDomain);
		ArrayList<IAgentEntity> noDuplicateArray = new ArrayList<IAgentEntity>();
 		for(ICFMMA[] cfmMAs:cfmMAsSet){
 			if(cfmMAs==null){
 				continue;
 			}
 			for(int z = 0;z<cfmMAs.length;z++){
 				ICFMMA tempMA = cfmMAs[z];
 				if(tempMA.isDomainParent(cfmDomain.getNETid(), cfmDomain)){
   					// Same dedup as getMergedMAsFromAllNEs, but the result is returned as agent
   					// entities for the tree.
   					if(!noDuplicateArray.contains(tempMA))noDuplicateArray.add(cfmMAs[z]);
 				}
 			}
 		}
 		IAgentEntity[] masTemp = new IAgentEntity[noDuplicateArray.size()];
 		return noDuplicateArray.toArray(masTemp);
	}	/**
	 * check if the MA is reached the limit on all NEs , this is needed when the MEP want to be created on all NEs.
	 * @param cfmDomain
	 * @return
	 */
	public boolean isMAReachLimitAllNE(ICFMDomain cfmDomain){
		// A null domain gives false, as does every other input.
		if(cfmDomain==null)return false;
		return false;
	}
	/**
	 * get all remote mep per NE.
	 * @param key
	 * @param cfmMEP
	 * @return
	 */
	public ICFMMepRemote[] getCFMRemotePerNE(String key, ICFMMep cfmMEP){
		if(getCfmMepSet(key)==null){
			return null;
		}
		return null;
	}
	/**
	 * get all remote MEP but as small agent to put it on the tree. 
	 * @param key
	 * @param cfmMEP
	 * @return
	 */
	public CAgentEntity[] getCFMRemotePerNEAsAgentEntity(String key, ICFMMep cfmMEP){
		if(getCfmMepSet(key)==null){
			return null;
		}
		return null;
	}
	/**
	 * check if the ma for specific NE reached the limit .
	 * @param key
	 * @param cfmDomain
	 * @return
	 */
	public boolean isMAReachLimitPerNE(String key,ICFMDomain cfmDomain){
		return false;
	}
	/**
	 * return the number of MEPs of the MA on specific NE.
	 * @param neKey
	 * @param cfmMA
	 * @return
	 */
	public int getCFMMepCountPerMA(String neKey,ICFMMA cfmMA){
		return 0;
	}
	/**
	 * get specific MA using the parent domain and the original MA
	 * @param key
	 * @param domain
	 * @param orgCfmMa
	 * @return
	 */
	public ICFMMA getCfmMAPerNE(String key,ICFMDomain domain,ICFMMA orgCfmMa){
		ICFMDomainsSet cfmDomainSet = getCFMAgentsMap().get(key);
		return null;
	}
	/**
	 * check if the MA exists on the domain.
	 * @param key
	 * @param domain
	 * @param name
	 * @return
	 */
	public boolean isCFMMAExistOnDomain(String key,ICFMDomain domain,Integer name){
		ICFMDomain tempDomain = getCFMDomain(key, domain);
		if(tempDomain==null){
			return false;
		}
		return false;
	}
	/**
	 * get the MA that exists on the domain.
	 * @param key
	 * @param domain
	 * @param name
	 * @return
	 */
	public ICFMMA getCFMMAExistOnDomain(String key,ICFMDomain domain,Integer name){
		ICFMDomain tempDomain = getCFMDomain(key, domain);
		if(tempDomain==null){
			return null;
		}
		return null;
	}
	/**
	 * check if the CFM Domain contains all ports in the NE by asking about the MIPs.
	 * @param cfmDomain
	 * @return
	 */
	public boolean isAllPortsInMIPs(ICFMDomain cfmDomain){
		// A null MIP array, or a null or NONE first entry, means no MIPs and gives false.
		String[] mips = cfmDomain.getCFMMipStringArray();
		if(mips==null || mips.length==0 || mips[0]==null || mips[0].equalsIgnoreCase(AIDPrefix.NONE.toString()))return false;
		int allPorts = 0;
		// Ethernet ports are counted by AID Eth(1)..Eth(count). HSL ports are counted from the
		// first HSL index up to and including the HSL count. The CO-LAN port is counted once. Only
		// enabled ports are counted.
		for(int i = 0;i<cfmDomain.getAgentEntity().getIMetaLightNE().getEthPortCount();i++){
			if(cfmDomain.getAgentEntity().getIMetaLightNE().getIEthernetPort(CEthAid.Eth(i+1))!=null && cfmDomain.getAgentEntity().getIMetaLightNE().getIEthernetPort(CEthAid.Eth(i+1)).isEnabled()){
				allPorts++;
			}
		}
		for(int i = cfmDomain.getAgentEntity().getIMetaLightNE().getFirstIndexOfHSL();i<=cfmDomain.getAgentEntity().getIMetaLightNE().getHSLCount();i++){
			if(cfmDomain.getAgentEntity().getIMetaLightNE().getIEthernetPort(CEthAid.Hsl(i))!=null && cfmDomain.getAgentEntity().getIMetaLightNE().getIEthernetPort(CEthAid.Hsl(i)).isEnabled()){
				allPorts++;
			}
		}
		if(cfmDomain.getAgentEntity().getIMetaLightNE().getICOLanPort()!=null && cfmDomain.getAgentEntity().getIMetaLightNE().getICOLanPort().isEnabled()){
			allPorts++;
		}
		// True only when the number of MIP entries equals the number of enabled ports. The port
		// names themselves are not compared.
		if(mips.length==allPorts)return true;
		return false;
	}
	/**
	 * Check if the selected port is added as MIP to any of CFM Domain or not.
	 * @param key
	 * @param port
	 * @return true if this port is added as MIP.
	 */
	public boolean isPortInMIPs(String key, CAid port){
		return false;
	}
	/**
	 * Get any NE agent has the passed cfm Domain and MA
	 * @param cfmDomain
	 * @param cfmMA
	 * @return
	 */
	public String[] getNesExistMA(ICFMDomain cfmDomain, ICFMMA cfmMA){
		ArrayList<String> stringArray = new ArrayList<String>();
		// Any exception in the scan is printed and swallowed. The NEs collected up to that point
		// are still returned.
		try {
			ICFMDomain[] domains = getAllCFMDomainsNEs();
			// getAllCFMDomainsNEs returns an empty array, so the loop body never runs.
			if(domains==null) return null;
			for (int i = 0; i < domains.length; i++) {
				if(cfmDomain==null || domains[i]==null || domains[i]==null || !cfmDomain.equals(domains[i])) continue;
				ICFMMA[] cfmMas = null;
				if(cfmMas==null || cfmMas==null) continue;
				for(int z = 0;z<cfmMas.length;z++){
					ICFMMA tempMA = cfmMas[z];
					if(tempMA.equals(cfmMA)){
						if(tempMA.isDomainParent(domains[i].getNETid(), domains[i])){
							// Each NE TID is added at most once, in domain order.
							if(!stringArray.contains(domains[i].getNETid()))stringArray.add(domains[i].getNETid());
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		String[] masTemp = new String[stringArray.size()];
		return stringArray.toArray(masTemp);
	}
	/**
	 * get all mep of MA from all NEs.
	 * @param domain
	 * @param cfmMA
	 * @return
	 */
	public ICFMMep[] getAllNEsCFMMepOfMA(ICFMDomain domain,ICFMMA cfmMA){
		ArrayList<ICFMDomainsSet> cfmDomainsSet = getCFMAgentsList();
		ArrayList<ICFMMep> mepsList = new ArrayList<ICFMMep>();
		for(ICFMDomainsSet cfmDomainSet:cfmDomainsSet){
			getCfmMAPerNE(cfmDomainSet.getNETid(), domain, cfmMA);
		}
		ICFMMep[] tempMeps = new ICFMMep[mepsList.size()];
		return mepsList.toArray(tempMeps);
	}
	/**
	 * get all mep of MA from all NEs as small agent.
	 * @param domain
	 * @param cfmMA
	 * @return
	 */
	public IAgentEntity[] getAllNEsCFMMepOfMAAsAgent(ICFMDomain domain,ICFMMA cfmMA){
		ArrayList<ICFMDomainsSet> cfmDomainsSet = getCFMAgentsList();
		ArrayList<IAgentEntity> mepsList = new ArrayList<IAgentEntity>();
		for(ICFMDomainsSet cfmDomainSet:cfmDomainsSet){
			getCfmMAPerNE(cfmDomainSet.getNETid(), domain, cfmMA);
		}
		IAgentEntity[] tempMeps = new IAgentEntity[mepsList.size()];
		return mepsList.toArray(tempMeps);
	}
	/**
	 * check if the max number of MEP is reached for specific MA
	 * @param cfmMA
	 * @return
	 */
	public boolean isMepReachLimitAllNE(ICFMMA cfmMA){
		Map<String, ICFMDomainsSet> cfmSetsMap = getCFMAgentsMap();
		// getNesExistMA never returns null, so .length is safe here. A null cfmMA throws.
		int particNe = getNesExistMA(cfmMA.getDomainParent(), cfmMA).length;
		int countNEs = 0;
		Iterator<String> keys = cfmSetsMap.keySet().iterator();
		while(keys.hasNext()){
			String key = keys.next();
			ICFMDomain domain = getCFMDomain(key, cfmMA.getDomainParent());
			if(domain!=null){
				ICFMMA[]  allMAs = null;
				if(allMAs!=null){
					for(int i = 0;i<allMAs.length;i++){
						if(allMAs[i].equals(cfmMA)){
						}
					}
				}
			}
		}
		// countNEs is never incremented, so the result is true only when no NE is found holding
		// the MA.
		if(countNEs == particNe){
			return true;
		}
		return false;
	}
	/**
	 * Get the exist parent domain from any remote NE
	 * @param key
	 * @param domain	new domain has the same name as domain
	 * @param orgCfmMa
	 * @return
	 */
	public ICFMDomain getParentDomainPerNE(String key,ICFMDomain domain,ICFMMA orgCfmMa){
		return null;
	}
	/**
	 * Get the VLANs of specific MA from all NEs
	 * @param cfmDomain
	 * @param orgCfmMa
	 * @return
	 */
	public Map<String, Object> getAssociatedVlanToNE(ICFMDomain cfmDomain,ICFMMA orgCfmMa){
		Map<String,Object> cfmMaVlanMap = Collections.synchronizedMap(new HashMap<String,Object>());
		ICFMDomain[] domains = getAllCFMDomainsNEs();
		if(domains==null) return null;
		for (int i = 0; i < domains.length; i++) {
			if(cfmDomain==null || domains[i]==null || domains[i]==null || !cfmDomain.equals(domains[i])) continue;
			ICFMMA[] cfmMas = null;
			if(cfmMas==null) continue;
			for(int z = 0;z<cfmMas.length;z++){
				ICFMMA tempMA = cfmMas[z];
				if(tempMA.isDomainParent(domains[i].getNETid(), domains[i])){
					if(orgCfmMa.equals(tempMA)){
						// The stored value is either the NONE text or the Integer[] of VLANs. When
						// the VLAN array exists, its branch runs after the NONE check and
						// overwrites that entry. A first VLAN of 0 is stored as NONE. An empty
						// array throws ArrayIndexOutOfBoundsException.
						if(tempMA.getMAVlans()==null || tempMA.getMAVlans().equalsIgnoreCase(AIDPrefix.NONE.toString())){
							cfmMaVlanMap.put(domains[i].getNETid(),AIDPrefix.NONE.toString());
						}
						if(tempMA.getCFMMaVlansListArray()!=null){
							Integer[] vlanMA = tempMA.getCFMMaVlansListArray();
	 						if(vlanMA[0].intValue()==0){
								cfmMaVlanMap.put(domains[i].getNETid(),AIDPrefix.NONE.toString());
							}else{
								cfmMaVlanMap.put(domains[i].getNETid(),vlanMA);
							}
						}
					}
				}
			}
		}
		return cfmMaVlanMap;
	}
	/**
	 * Get all CCM interval for specific MA form all NEs
	 * @param cfmDomain
	 * @param orgCfmMa
	 * @return
	 */
	public Map<String, Integer> getAssociatedCCMIntervalToNE(ICFMDomain cfmDomain,ICFMMA orgCfmMa){
		Map<String, Integer> cfmMaCCMIntervalMap = Collections.synchronizedMap(new HashMap<String, Integer>());
		ICFMDomain[] domains = getAllCFMDomainsNEs();
		if(domains==null) return null;
		for (int i = 0; i < domains.length; i++) {
			if(cfmDomain==null || domains[i]==null || domains[i]==null || !cfmDomain.equals(domains[i])) continue;
			ICFMMA[] cfmMas = null;
			if(cfmMas==null) continue;
			for(int z = 0;z<cfmMas.length;z++){
				ICFMMA tempMA = cfmMas[z];
				if(tempMA.isDomainParent(domains[i].getNETid(), domains[i])){
					if(orgCfmMa.equals(tempMA)){
						cfmMaCCMIntervalMap.put(domains[i].getNETid(), tempMA.getMACCMInterval());
					}
				}
			}
		}
		return cfmMaCCMIntervalMap;
	}
	/**
	 * return the VLAN from MA set of VLANs.
	 * @param mapVlans
	 * @return
	 */
	public ArrayList<Integer> getAllVLANs(Map<String,Object> mapVlans){
		// A String value in the map marks an NE with no VLANs and adds 0. That 0 is added once per
		// such NE without the duplicate check. Integer[] values are merged with duplicates
		// removed, in map iteration order. Any other value type throws ClassCastException.
		ArrayList<Integer> vlansList = new ArrayList<Integer>();
		Iterator<String> keys = mapVlans.keySet().iterator();
		while(keys.hasNext()){
			String key = keys.next();
			if(mapVlans.get(key) instanceof String){
				vlansList.add(new Integer(0));
				continue;
			}
			Integer[] vlansINT = (Integer[]) mapVlans.get(key);
			for(int j = 0;j<vlansINT.length;j++){
				if(!vlansList.contains(vlansINT[j]))vlansList.add(vlansINT[j]);
			}
		}
		return vlansList;
	}
	/**
	 * return CFMMep according to it's aid. as there is no Entity for CFMMep the returned value will be null
	 * @param key
	 * @param cfmMepAid
	 * @return
	 */
	public ICFMMep getCfmMep(String key, CAid cfmMepAid){
		return null;
	}
	/**
	 * refresh the remote MEPs of the MEP on specific NE.
	 * @param key
	 * @param cfmMEP
	 */
	public void getCFMRemotePerNERefresh(String key, ICFMMep cfmMEP){
		if(getCfmMepSet(key)==null){
			return;
		}
	}
	/**
	 * clear the MAs from the domains of specific NE.
	 * @param key
	 */
	public void clearCFMMAsFromDomains(String key){
	}
	/**
	 * clear the MEPs from the MAs of specific NE.
	 * @param key
	 */
	public void clearCFMMepFromMA(String key){
	}
	/**
	 * Add the cfmMep for the existing NE.
	 * @param key
	 * @param maAid
	 * @param cfmMep
	 */
	public void addCFMMepToMA(String key, CAid maAid,ICFMMep cfmMep){
	}
	/**
	 * get the CAid for AID from the same owner "NE"
	 * @param key
	 * @return
	 */
	public CFMAid getFreeCFMDomainAid(String key){
		// Ids 1..MAX_DOMAINS_IDS are the outer loop and levels 1..MAX_DOMAINS_LEVELS the inner
		// one, giving (1,1), (1,2) … (2,4). The first AID with no domain is returned.
		// getCFMDomain(String, CFMAid) always returns null, so the result is always (1,1).
		for(int i = 1;i<=CFMMultiAgent.MAX_DOMAINS_IDS;i++){
			for(int j =1;j<=CFMMultiAgent.MAX_DOMAINS_LEVELS;j++){
				CFMAid domainAid = new CFMAid(AIDType.CFM_DOMAIN,i,j);
				domainAid.setPrefix(AIDPrefix.CFM_DOMAIN);
				if(getCFMDomain(key, domainAid)==null){
					return domainAid;
				}
			}
		}
		return null;
	}
	/**
	 * return CFM Domain with as aid from the agent.
	 * @param key
	 * @param aid 
	 * @return
	 */
	public ICFMDomain getCFMDomain(String key, CFMAid aid){
		Map<String, ICFMDomainsSet> cfmAgentsMap = getCFMAgentsMap();
		// Always returns null, whether or not an agent exists for the key.
		if(cfmAgentsMap != null && cfmAgentsMap.get(key)!=null){
			return null;
		}
		return null;
	}
	/**
	 * get the mep direction for specific MA
	 * @param key
	 * @param cfmMA
	 * @param cfmMEP
	 * @param aid
	 * @return
	 */
	public StringEnumeration getMEPDirection(String key,ICFMMA cfmMA,ICFMMep cfmMEP,CAid aid){
		if(cfmMA!=null && cfmMEP!=null){
			ICFMMep cfmTemp = null;
			if((cfmTemp = getMEPByNE(key, cfmMA.getMAName(), cfmMEP))!=null){
				// The direction is returned only when the MEP's port string equals the given AID's
				// text. A null aid throws, and any mismatch gives null.
				if(cfmTemp.getMEPPort().equals(aid.toString())){
					return cfmTemp.getMEPDirection();
				}
			}
			return null;
		}
		return null;
	}
	/**
	 * check if other agents exists with 64 MA as CCM 1Sec and have multiple MEPs
	 * @param key
	 * @return
	 */
	public boolean isExist64MAsAs1SecCCM(String key){
		return false;
	}
	/**
	 * check if the MEP id exists in the MA.
	 * @param key
	 * @param domain
	 * @param cfmMA
	 * @param mepID
	 * @return
	 */
	public boolean isMEPIdExist(String key, ICFMDomain domain, ICFMMA cfmMA,Integer mepID){
		
		 // Gives false both when the MA is not found on the NE and when it is.
		 ICFMMA cfmTemp = getCfmMAPerNE(key, domain, cfmMA);
		 if(cfmTemp==null){
			 return false;
		 }
		 return false;
	}
	/**
	 * check if the MEP Values will use the same MEP on another NE for the same MA.
	 * cfmMa,cfmMep,port,vid,direction,lowestAlarm,cosPrio,CCIState
	 * @param key,cfmMa,cfmMep,port,vid,direction,lowestAlarm,cosPrio,CCIState
	 * @return
	 */
	public boolean isMEPSameValuesExist(String key, ICFMDomain domain,
			ICFMMA cfmMA, String port, Integer vid,
			StringEnumeration direction, StringEnumeration lowestAlarm,
			Integer cosPrio, BoolYN CCIState) {
		
		// Gives false whether or not the MA is found on the NE.
		ICFMMA cfmTemp = getCfmMAPerNE(key, domain, cfmMA);
		 if(cfmTemp==null){
			 return false;
		 }
		 return false;
	}
	
	/**
	 * convert from array to "&" separated list
	 * @param list
	 * @return
	 */
	public static String convertArrayToList(ArrayList list){
		// Builds "a&b&c". Example: [1, NONE, 3] gives "1&3". NONE entries are dropped only when
		// the list has more than one element, so a single-element [NONE] gives the NONE text. The
		// trailing "&" is cut off, and a null or empty list gives "".
		StringBuffer strBef = new StringBuffer();
		if(list!=null && !list.isEmpty()){
			for(int i = 0;i < list.size();i++){
				if(list.size()>1){
					if(!list.get(i).toString().equalsIgnoreCase(AIDPrefix.NONE.toString())){
						strBef.append(list.get(i)+AND_DEMIN);
					}
				}else{
					strBef.append(list.get(i)+AND_DEMIN);
				}
			}
			if(strBef.toString().length()>0){
				return strBef.toString().substring(0,strBef.toString().length()-1);
			}
			return strBef.toString();
		}
		return "";
	}
	public boolean isDisabled() {
		return false;
	}
	public Boolean getMaintenance() {
		return null;
	}
	public AlarmStatus getAlarmStatus() {
		return null;
	}
	public int getConditionsCount() {
		return 0;
	}
	public IAlarmCondition getConditionAt(int index) {
		return null;
	}
}
