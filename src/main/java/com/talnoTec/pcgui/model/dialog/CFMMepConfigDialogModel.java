/*
 * Holds the settings for adding or editing one CFM MEP and sends them to a network element's MEP
 * set. initFromView fills the MA, parent domain and current MEP from whichever view opened the
 * dialog, setters stage the new values, and performEdit turns them into either an add or an edit
 * call. Most getters and the VID-based lookups read the current MEP, so they need initFromView to
 * have set it first. The target element is the dialog's default one unless initAndPerformEdit
 * supplies another for a single call.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMDomainsSet;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.ICFMMep;
import com.dalmetro.metalight.ICFMMepSet;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CCFMDirection;
import com.dalmetro.mlenum.CCFMLowestAlarm;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CFMAid;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.CFMDomainsSet;
import com.talnoTec.metalight.CfmMA;
import com.talnoTec.metalight.CfmMEP;
import com.talnoTec.metalight.CfmMEPSet;
import com.talnoTec.metalight.EthernetPort;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.logic.EthernetPortStatus;
import com.talnoTec.mlenum.ColorAware;
import com.talnoTec.mlenum.FlCount;
import com.talnoTec.mlenum.SLMDDMFrequancy;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.config.LogicalResource;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.CFMMaView;
import com.talnoTec.pcgui.view.config.CFMMepView;
import com.talnoTec.pcgui.view.config.MEGView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CFMMepConfigDialogModel extends DialogModel{

	protected String neKey = "";
	protected ICFMDomain cfmDomainParent;
	protected ICFMMA cfmMA;
	protected ICFMMep cfmMEP;
	/**
	 * Values staged by the setters and read only by performEdit; they stay null until set, and
	 * null is passed through as is.
	 */
	private CAid mepAid;
	private CCFMLowestAlarm lowestAlarm;
	private BoolYN cciState;
	private Integer cosPrio;
	private CCFMDirection direction;
	private Integer mepId;
	private String port;
	private Integer primaryVid;
	private BoolYN fdMonitor;
	private BoolYN flMonitor;
	private BoolYN cfmTriggerRxOn;
	private String cfmAlltrigger;
	private String cfmAnyTrigger;
	private BoolYN csfByCCM;
	private SLMDDMFrequancy slmFreq;
	private SLMDDMFrequancy ddmFreq;
	private String cosId;
	private SLMDDMFrequancy lmmFreq;
	private ColorAware colorInd;
	private String yellowByCos;
	private BoolYN csfTxOn;
	private BoolYN llcfTriggerOn;
	


	/**
	 * Target element used instead of the default only while initAndPerformEdit runs; it is null at
	 * all other times.
	 */
	private IMetaLightNE metaLightNE;
	
	/**
	 * Each of the three view kinds fills the context differently, and any other view leaves the
	 * fields as they were. For CFMMaView and MEGView, the MA and domain are taken only when an MA
	 * is selected, and the MEP only when a MEP is selected. For CFMMepView, the MA and domain come
	 * from the MEP's own parents, so getCFMMep must be non-null whenever a tree node is selected.
	 */
	@Override
	public void initFromView(ConfigView view) {
		if(view instanceof CFMMaView) {
			if(((CFMMaView)view).getTreeNodeCFMMa() != null) {
				cfmMA = ((CFMMaView)view).getTreeNodeCFMMa();
				cfmDomainParent = ((CFMMaView)view).getParentDomain();
			}
			if(((CFMMaView)view).getSelectedCfmMEP() != null) {
				cfmMEP = ((CFMMaView)view).getSelectedCfmMEP();
			}
		}
		else if(view instanceof CFMMepView && ((CFMMepView)view).getSelectedTreeNode() != null) {
			cfmMEP = ((CFMMepView)view).getCFMMep();
			cfmMA = cfmMEP.getMAParent();
			cfmDomainParent = cfmMA.getDomainParent();
		}
		else if(view instanceof MEGView) {
			if(((MEGView)view).getSelectedCfmMA() != null) {
				cfmMA = ((MEGView)view).getSelectedCfmMA();
				cfmDomainParent = ((MEGView)view).getSelectedCFMDomain();
			}
			if(((MEGView)view).getSelectedCfmMEP() != null) {
				cfmMEP = ((MEGView)view).getSelectedCfmMEP();
			}
		}
		
		super.initFromView(view);
    }
	
	/**
	 * Optional properties go into a map, and each key is added only when the element supports that
	 * feature; otherwise the key is absent rather than null. An edit sends the AID, alarm,
	 * priority, CCI and monitor flags plus the map. An add also sends the MEP id, primary VID,
	 * direction and port. A TL1 failure propagates to the caller; otherwise the result is always
	 * true.
	 */
	@Override
	 public boolean performEdit() {
		 Map<String, Object> prop = new HashMap<String, Object>();
		 prop.put("cfmTriggerRxOn", cfmTriggerRxOn);
		 prop.put("cfmAlltrigger", cfmAlltrigger);
		 prop.put("cfmAnyTrigger", cfmAnyTrigger);
		 prop.put("csfByCcm", csfByCCM);
		 if (isSupported(SupportItem.SLM_DDM_FREQ)) {
			 prop.put("slmFreq", slmFreq);
			 prop.put("ddmFreq", ddmFreq);
		 }
		 if(isSupported(SupportItem.CFMMEP_COSID)) {
			 prop.put("cosId", cosId);
		 }
		 if(isSupported(SupportItem.CFM_LLM_R_COUNTERS)) {
			 prop.put("lmmfreq", lmmFreq);
			 prop.put("colorInd", colorInd);
			 prop.put("yellowByCos", yellowByCos);
		 }
		 prop.put("csfTxOn", csfTxOn);
		 prop.put("llcfTriggerOn", llcfTriggerOn);
		 // The cast requires the chosen element to be a MetaLightNE; any other implementation
		 // throws ClassCastException here.
		 MetaLightNE targetNE = (MetaLightNE) (metaLightNE != null ? metaLightNE : getMetaLightNE());
		 try {
			 if(isEdit()) {
				 targetNE.getCFMMEPSet().editCfmMEP(mepAid, lowestAlarm, cosPrio, cciState, fdMonitor, flMonitor,prop);
			 }
			 else {
				 targetNE.getCFMMEPSet().addCfmMEP(mepAid, mepId, lowestAlarm, cosPrio, primaryVid, direction, port, cciState,
						 fdMonitor, flMonitor,prop);
			 }
		 } catch (TL1ErrorException exc) {
			 throw exc;
		 }
		 return true;
	 }
	
	public String getCfmAlltrigger() {
		return cfmAlltrigger;
	}
	
	public void setCfmAlltrigger(String cfmAlltrigger) {
		this.cfmAlltrigger = cfmAlltrigger;
	}
	
	public String getCfmAnyTrigger() {
		return cfmAnyTrigger;
	}
	
	public void setCfmAnyTrigger(String cfmAnyTrigger) {
		this.cfmAnyTrigger = cfmAnyTrigger;
	}
	
	public void setCfmTriggerRxOn(BoolYN cfmTriggerRxOn) {
		this.cfmTriggerRxOn = cfmTriggerRxOn;
	}
	
	
	public void setCsfTxOn(BoolYN csfTxOn) {
		this.csfTxOn = csfTxOn;
	}
	
	public void setLlcfTriggerOn(BoolYN llcfTriggerOn) {
		this.llcfTriggerOn = llcfTriggerOn;
	}
	
	/**
	 * The finally block clears the override even when performEdit throws, so later calls go back
	 * to the default element.
	 */
	public void initAndPerformEdit(IMetaLightNE newMetaLightNE) {
		metaLightNE = (MetaLightNE) newMetaLightNE;
		try {
			performEdit();
		} finally {
			metaLightNE = null;
		}
	}
	
	/**
	 * Requires a current MEP; otherwise this throws NullPointerException.
	 */
	@Override
	public Object[] getTitleParams() {
		return new Object[] { cfmMEP.getCfmMEPAid() };
	}
	
	public void setNEKey(String key) {
		neKey = key;
	}
	
	public String getNETID() {
		return getIMetaLightNE().getTID();
	}
	
	public void setCFMMEPAid(CAid aid) {
		mepAid = aid;
	}
	
	/**
	 * Returns false when the key is not registered as a logical resource.
	 */
	public boolean isNeOAMY1731(String key) {
		if(LogicalResource.getInstance().isKeyExist(key)) {
			IMetaLightNE iMetalighNe = GlobalResources.getNEByTID(key).getMetaLightNE(); 
			return iMetalighNe.isY1731();
		}
		return false;
	}
	
	/**
	 * Scans the element's MEPs for those whose primary VID equals vid. The first one whose CoS
	 * priority also equals the current MEP's returns at once. Otherwise the last VID match is kept
	 * as a fallback. On a Y.1731 element the MA name is returned; on other elements it is the
	 * domain name. Example: MEPs A (VID 10, priority 3) and B (VID 10, priority 5) with a current
	 * priority of 5 give B's name; a current priority of 7 gives B's name as the last VID match.
	 * With no match or an unknown key, the result is an empty string.
	 */
	public String getCFMDomainParentName(String key, Integer vid) {
		if(LogicalResource.getInstance().isKeyExist(key)) {
			IMetaLightNE iMetalighNe = GlobalResources.getNEByTID(key).getMetaLightNE(); 
			ICFMMepSet cfmMepSet = iMetalighNe.getICFMMEPSet();
			List<IAgentEntity> allMeps = cfmMepSet.getEntitiesAsList();
			String tempName = "";
			for(IAgentEntity temp : allMeps) {
				CfmMEP mep = ((CfmMEP)temp);
				if(mep.getMEPPrimaryVid().equals(vid)) {
					if(iMetalighNe.isY1731()) {
						if(mep.getMEPCosPrio().equals(getMEPCosPrio())) {
							return mep.getCFMMAParent().getStrMAName();
						}
						else {
							tempName = mep.getCFMMAParent().getStrMAName();
						}
					}
					else {
						if(mep.getMEPCosPrio().equals(getMEPCosPrio())) {
							return mep.getCFMMAParent().getDomainParent().getCFMDomainName();
						}
						else {
							tempName = mep.getCFMMAParent().getDomainParent().getCFMDomainName();
						}
					}
				}
			}
			return tempName;
		}
		return "";
	}
	
	/**
	 * Uses the same VID and priority scan as getCFMDomainParentName but returns the domain level.
	 * The result is null when nothing matches or the key is unknown.
	 */
	public Integer getCFMDomainParentLevel(String key, Integer vid) {
		if(LogicalResource.getInstance().isKeyExist(key)) {
			IMetaLightNE iMetalighNe = GlobalResources.getNEByTID(key).getMetaLightNE(); 
			ICFMMepSet cfmMepSet = iMetalighNe.getICFMMEPSet();
			List<IAgentEntity> allMeps = cfmMepSet.getEntitiesAsList();
			Integer tempLevel = null;
			for(IAgentEntity temp : allMeps) {
				CfmMEP mep = ((CfmMEP)temp);
				if(mep.getMEPPrimaryVid().equals(vid)) {
					if(mep.getMEPCosPrio().equals(getMEPCosPrio())) {
						return mep.getCFMMAParent().getDomainParent().getCFMDomainLevel();
					}
					else {
						tempLevel = mep.getCFMMAParent().getDomainParent().getCFMDomainLevel();
					}
				}
			}
			return tempLevel;
		}
		return null;
	}
	
	/**
	 * Returns a MEP id, not a name. Ports are compared as strings against each CAid's toString.
	 * Among VID matches, a priority match on either port returns at once, checking portInt first.
	 * Other VID matches on either port overwrite the fallback, so the last such MEP in list order
	 * wins.
	 */
	public Integer getCFMMEPName(String key, Integer vid, CAid portInt, CAid portExt) {
		// With neither port given, nothing can match, so the scan is skipped.
		if(portInt == null && portExt == null) {
			return null;
		}
		if(LogicalResource.getInstance().isKeyExist(key)) {
			IMetaLightNE iMetalighNe = GlobalResources.getNEByTID(key).getMetaLightNE(); 
			ICFMMepSet cfmMepSet = iMetalighNe.getICFMMEPSet();
			List<IAgentEntity> allMeps = cfmMepSet.getEntitiesAsList();
			Integer tempMepID = null;
			for(IAgentEntity temp : allMeps) {
				CfmMEP mep = ((CfmMEP)temp);
				if(mep.getMEPPrimaryVid().equals(vid)) {
					if(mep.getMEPCosPrio().equals(getMEPCosPrio())) {
						if(portInt != null && mep.getMEPPort().equals(portInt.toString())) {
							return mep.getMEPId();
						}
						else if(portExt != null && mep.getMEPPort().equals(portExt.toString())) {
							return mep.getMEPId();
						}
					}
					else {
						if(portInt != null && mep.getMEPPort().equals(portInt.toString())) {
							tempMepID = mep.getMEPId();
						}
						if(portExt != null && mep.getMEPPort().equals(portExt.toString())) {
							tempMepID = mep.getMEPId();
						}
					}
				}
			}
			return tempMepID;
		}
		return null;
	}
	
	/**
	 * Same search as getCFMMEPName, but it returns the matching MEP's AID instead of its id.
	 */
	public CAid getCFMMEPAID(String key, Integer vid, CAid portInt, CAid portExt) {
		if(portInt == null && portExt == null) {
			return null;
		}
		if(LogicalResource.getInstance().isKeyExist(key)) {
			IMetaLightNE iMetalighNe = GlobalResources.getNEByTID(key).getMetaLightNE(); 
			ICFMMepSet cfmMepSet = iMetalighNe.getICFMMEPSet();
			List<IAgentEntity> allMeps = cfmMepSet.getEntitiesAsList();
			CAid tempCAID = null;
			for(IAgentEntity temp : allMeps) {
				CfmMEP mep = ((CfmMEP)temp);
				if(mep.getMEPPrimaryVid().equals(vid)) {
					if(mep.getMEPCosPrio().equals(getMEPCosPrio())) {
						if(portInt != null && mep.getMEPPort().equals(portInt.toString())) {
							return mep.getCfmMEPAid();
						}
						else if(portExt != null && mep.getMEPPort().equals(portExt.toString())) {
							return mep.getCfmMEPAid();
						}
					}
					else {
						if(portInt != null && mep.getMEPPort().equals(portInt.toString())) {
							tempCAID = mep.getCfmMEPAid();
						}
						if(portExt != null && mep.getMEPPort().equals(portExt.toString())) {
							tempCAID = mep.getCfmMEPAid();
						}
					}
				}
			}
			return tempCAID;
		}
		return null;
	}
	
	
	public ICFMMA getCFMMAParent() {
		return cfmMA;
	}
	
	public ICFMDomain getParentDomain() {
		return cfmDomainParent;
	}
	
	public ICFMMep getCFMMep() {
		return cfmMEP;
	}
	
	/**
	 * Gives the same result as the no-argument form, the parent MA of the current MEP.
	 */
	public ICFMMA getCFMMepParentMA(String key) {
		return cfmMEP.getCFMMAParent();
	}
	
	public ICFMMA getCFMMepParentMA() {
		return cfmMEP.getCFMMAParent();
	}
	
	/**
	 * The first MEP whose VID matches decides the answer, because both branches return. The port
	 * is tested against that MEP's own parent MA, not against the cfmMA argument.
	 */
	public boolean isPortMEP(String key, ICFMMA cfmMA, Integer vid, String port) {
		if(cfmMA == null || cfmMEP == null ) {
			return false;
		}
		if(LogicalResource.getInstance().isKeyExist(key)) {
			IMetaLightNE iMetalighNe = GlobalResources.getNEByTID(key).getMetaLightNE(); 
			ICFMMepSet cfmMepSet = iMetalighNe.getICFMMEPSet();
			List<IAgentEntity> allMeps = cfmMepSet.getEntitiesAsList();
			boolean tempisPortMEP = false;
			for(IAgentEntity temp : allMeps) {
				CfmMEP mep = ((CfmMEP)temp);
				if(mep.getMEPPrimaryVid().equals(vid)) {
					CAid maAid = mep.getCFMMAParent().getAid();
					if(mep.getMEPCosPrio().equals(getMEPCosPrio())) {
						return mep.isPortMep(maAid, port);
					}
					else {
						tempisPortMEP = mep.isPortMep(maAid, port);
						return tempisPortMEP;
					}
				}
				
			}
		}
		return false;
	}
	
	/**
	 * Checks the current MEP's domain, so it requires a current MEP.
	 */
	public boolean isPortMIP(ICFMDomain domain,String port) {
		return cfmMEP.getCFMMAParent().getDomainParent().isPortMip(port);
	}
	
	/**
	 * If any MEP has the VID, the first such MEP's domain decides, since both branches return.
	 * Only when no MEP has the VID does any domain on the element that lists the port as a MIP
	 * give true.
	 */
	public boolean isPortMIP(String key, ICFMDomain domain,Integer vid,String port) {
		boolean tempIsPortMip = false;
		if(LogicalResource.getInstance().isKeyExist(key)) {
			IMetaLightNE iMetalighNe = GlobalResources.getNEByTID(key).getMetaLightNE(); 
			ICFMMepSet cfmMepSet = iMetalighNe.getICFMMEPSet();
			List<IAgentEntity> allMeps = cfmMepSet.getEntitiesAsList();
			for(IAgentEntity temp : allMeps) {
				CfmMEP mep = ((CfmMEP)temp);
				if(mep.getMEPPrimaryVid().equals(vid)) {
					if(mep.getMEPCosPrio().equals(getMEPCosPrio())) {
						return mep.getCFMMAParent().getDomainParent().isPortMip(port);
					}
					else {
						tempIsPortMip = mep.getCFMMAParent().getDomainParent().isPortMip(port);
						return tempIsPortMip;
					}
					
				}
			}
			ICFMDomainsSet domainSet = iMetalighNe.getICFMDomainSet();
			List<IAgentEntity> domainList = domainSet.getEntitiesAsList();
			for(int i=0;i<domainList.size();i++) {
				if(((ICFMDomain)domainList.get(i)).isPortMip(port)) {
					return true;
				}
			}
		}
		return false;
	}
	
	public void setCfmMEPId(Integer id) {
		mepId = id;
	}
	
	public void setCfmMEPLowestAlarm(CCFMLowestAlarm value) {
		lowestAlarm = value;
	}
	
	public void setCfmMEPPrimaryVID(Integer value) {
		primaryVid= value;
	}
	
	public void setCfmMEPCCIState(BoolYN value) {
		cciState = value;
	}
	
	public void setCfmMEPCosPrio(Integer value) {
		cosPrio = value;
	}

	public void setCfmMEPDirection(CCFMDirection value) {
		direction = value;
	}
	
	public void setCfmMEPPort(String value) {
		port = value;
	}
	public void setCfmFDMonitor(BoolYN value) {
		fdMonitor = value;
	}
	
	public void setCfmFLMonitor(BoolYN value) {
		flMonitor = value;
	}
	
	/**
	 * The cast assumes the MEP's AID is a CFMAid.
	 */
	public CFMAid getCFMMepAid() {
		return (CFMAid) cfmMEP.getAid();
	}
	
	public Integer getMEPLowestPrio() {
		return cfmMEP.getMEPLowestPrio();
	}

	public CCFMLowestAlarm getMEPLowestAlarm() {
		return (CCFMLowestAlarm)cfmMEP.getLowestAlarm();
	}
	
	public BoolYN getMEPCCIState() {
		return  cfmMEP.getMEPCCIState();
	}

	/**
	 * The CCM interval belongs to the MA, so this reads cfmMA and not the MEP.
	 */
	public Integer getMEPCCInterval() {
		return  cfmMA.getMACCMInterval();
	}
	
	public Object getMEPCosPrio() {
		return cfmMEP.getMEPCosPrio();
	}

	public CCFMDirection getMEPDirection() {
		return (CCFMDirection) cfmMEP.getMEPDirection();
	}
	
	public Integer getMEPId() {
		return cfmMEP.getMEPId();
	}
	
	public CAid getMEPAId() {
		return cfmMEP.getCfmMEPAid();
	}
	
	/**
	 * The monitor flags exist only on the concrete CfmMEP, so the current MEP must be of that
	 * class.
	 */
	public BoolYN getMEPFDMonitor() {
		return ((CfmMEP)cfmMEP).getFdMonitor();
	}
	
	public BoolYN getMEPFLMonitor() {
		return ((CfmMEP)cfmMEP).getFlMonitor();
	}
	
	public String getMEPPort() {
		return cfmMEP.getMEPPort();
	}
	
	public Integer getMEPPrimaryVID() {
		return cfmMEP.getMEPPrimaryVid();
	}
	
	/**
	 * Same VID and priority scan as the other lookups; a priority match returns its direction,
	 * otherwise the last VID match's direction is returned. The result is null when the MA
	 * argument or the current MEP is null, or when the key is unknown.
	 */
	public StringEnumeration getMEPDirection(String neTid, ICFMMA cfmMA, Integer vid, CAid aid) {
		if(cfmMA == null || cfmMEP == null) {
			return null;
		}
		if(LogicalResource.getInstance().isKeyExist(neTid)) {
			IMetaLightNE iMetalighNe = GlobalResources.getNEByTID(neTid).getMetaLightNE(); 
			ICFMMepSet cfmMepSet = iMetalighNe.getICFMMEPSet();
			List<IAgentEntity> allMeps = cfmMepSet.getEntitiesAsList();
			StringEnumeration tempMepDirection = null;
			for(IAgentEntity temp : allMeps) {
				CfmMEP mep = ((CfmMEP)temp);
				if(mep.getMEPPrimaryVid().equals(vid)) {
					if(mep.getMEPCosPrio().equals(getMEPCosPrio())) {
						return mep.getMEPDirection();
					}
					else {
						tempMepDirection = mep.getMEPDirection();
					}
				}
				
			}
			return tempMepDirection;
		}
		
		return null;
	}
	
	/**
	 * Reads the bridge VLAN mode of the element found by TID, or returns null if the TID is
	 * unknown.
	 */
	public VlanMode getVlanMode(String neTid) {
		if(LogicalResource.getInstance().isKeyExist(neTid)) {
			return GlobalResources.getNEByTID(neTid).getMetaLightNE().getIBridge().getVlanMode();
		}
		return null;
		
	}
	
	/**
	 * Deletes the current MEP from the element passed in, not from the default one.
	 */
	public void delete(IMetaLightNE newMetaLightNE) throws TL1ErrorException  {
		((MetaLightNE) newMetaLightNE).getCFMMEPSet().deleteCfmMep((CFMAid) cfmMEP.getAid());
	}
	
	/**
	 * True only when the port exists on the default element and its mirror status is MIRRORDST.
	 */
	public boolean isAssignedAsDstMirrorPort(CAid ethAid) {
		if(getMetaLightNE().getEthernetPort((CEthAid)ethAid)!= null) {
			EthernetPort port = getMetaLightNE().getEthernetPort((CEthAid)ethAid);
			return EthernetPortStatus.getEthernetPortMirrorStatus((CEthAid)port.getAid(), getMetaLightNE()) == EthernetPortStatus.MIRRORDST;
		}
		else {
			return false;
		}
	}
	
	/**
	 * The decision is left to the domain set, given the parent domain from initFromView.
	 */
	public boolean canAddMEP() {
		return getMetaLightNE().getCFMDomainSet().canAddMEP(getParentDomain());
	}
	
	/**
	 * True when either the MA's per-MA MEP limit or the system-wide limit has been reached. Both
	 * sets are cast to their concrete classes, and cfmMA must be set.
	 */
	public boolean isMepReachLimit() {
		return ((CfmMEPSet)(getMetaLightNE()).getICFMMEPSet()).isMepReachLimitPerMA(cfmMA.getAid()) || 
				((CFMDomainsSet)(getMetaLightNE()).getICFMDomainSet()).hasMepReachLimitSystem();
	}
	
	/**
	 * Each non-null MIP entry and the port are parsed with CAid.valueOf under packageAid and
	 * compared with ==. The result is false when there is no parent domain, no MIP array, or no
	 * port.
	 */
	public boolean isPortMip(String port,Package packageAid) {
		ICFMDomain tempDomain = getParentDomain();
		if(tempDomain != null) {
			String[] mipsPort =  tempDomain.getCFMMipStringArray();
			if(mipsPort !=null) {
				for(int i=0;i<mipsPort.length;i++) {
					if(mipsPort[i] != null) {
						if(port != null){
							if(CAid.valueOf(packageAid, mipsPort[i]) == CAid.valueOf(packageAid, port)) {
								return true;
							}
						}
					}
					
				}
			}
		}
		return false;
	}
	
	/**
	 * Only the MEPs of the current MA are checked; the result is false when no MA is set or the MA
	 * has no MEP array.
	 */
	public boolean isMEPIdExist(Integer mepID) {
		ICFMMA tempMa = getCFMMAParent();
		if(tempMa != null) {
			ICFMMep[] allMEPs =  getMetaLightNE().getCFMMEPSet().getAllCfmMEPPerMA(tempMa.getAid());
			if(allMEPs != null) {
				for(int i=0;i<allMEPs.length;i++) {
					if(allMEPs[i].getMEPId().equals(mepID)) {
						return true;			
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * True only if some MEP in the current MA matches all six values. A MEP with a null CCI state,
	 * direction, alarm or priority never matches. A null vid throws NullPointerException when it
	 * is unboxed.
	 */
	public boolean isMEPSameValuesExist(String port, Integer vid, StringEnumeration direction, StringEnumeration lowestAlarm,
			Integer cosPrio, BoolYN CCIState) {
		if(cfmMA != null) {
			ICFMMep[] allMEPs =  getMetaLightNE().getCFMMEPSet().getAllCfmMEPPerMA(cfmMA.getAid());
			if(allMEPs != null) {
				for(int i=0;i<allMEPs.length;i++) {
					if(allMEPs[i].getMEPPrimaryVid().intValue() == vid.intValue() && allMEPs[i].getMEPCCIState() != null && 
							allMEPs[i].getMEPCCIState().equals(CCIState) && 
							allMEPs[i].getMEPPort().equals(port) && allMEPs[i].getMEPDirection() != null && 
							allMEPs[i].getMEPDirection().equals(direction) && allMEPs[i].getLowestAlarm() != null && 
							allMEPs[i].getLowestAlarm().equals(lowestAlarm) && allMEPs[i].getMEPCosPrio() != null &&
							allMEPs[i].getMEPCosPrio().equals(cosPrio)) {
						return true;			
					}
				}
			}
		}
		return false;
	}
	
	public boolean isExist64MAsAs1SecCCM() {
		return getMetaLightNE().getCfmMASet().isExist64MAsAs1SecCCM();
	}
	
	/**
	 * Candidate AIDs reuse the MA AID's first three indexes and add a MEP index from 1 to the
	 * per-MA maximum; the first one with no existing MEP is returned. Example: for indexes
	 * [1,2,3], a maximum of 4 and MEPs 1 and 2 in use, the result is (1,2,3,3). The result is null
	 * when all indexes are taken.
	 */
	public CAid getFreeCFMMepAid() {
		CFMAid maAid = (CFMAid) cfmMA.getAid();
		int[] maIdx = maAid.getIndexes();
		for(int mepIndex = 1; mepIndex <= (getMetaLightNE().getMaxCFMMepPerMA()); mepIndex++) {
			CFMAid cfmMep = new CFMAid(AIDType.CFM_MEP, maIdx[0],maIdx[1],maIdx[2], mepIndex);
			cfmMep.setPrefix(AIDPrefix.CFM_MEP);
			if(getCfmMep(cfmMep) == null){
				return cfmMep;
			}
		}
		return null;
	}
	
	/**
	 * Same candidates as getFreeCFMMepAid, but all free AIDs are collected in ascending index
	 * order; the list is empty when the MA is full.
	 */
	public List<CAid> getAllFreeCFMMepAid() {
		List<CAid> allFreeMepAid = new ArrayList<>();
		CFMAid maAid = (CFMAid) cfmMA.getAid();
		int[] maIdx = maAid.getIndexes();
		for(int j=1; j<= (getMetaLightNE().getMaxCFMMepPerMA()); j++) {
			CFMAid cfmMep = new CFMAid(AIDType.CFM_MEP, maIdx[0],maIdx[1],maIdx[2], j);
			cfmMep.setPrefix(AIDPrefix.CFM_MEP);
			if(getCfmMep(cfmMep) == null){
				allFreeMepAid.add(cfmMep);
			}
		}
		return allFreeMepAid;
	}
	
	public ICFMMep getCfmMep(CAid cfmMepAid) {
		return (ICFMMep) getMetaLightNE().getCFMMEPSet().getEntity(cfmMepAid);
	}
	
	public boolean isY1731() {
		return ((IMetaLightNE)getMetaLightNE()).isY1731();
	}
	
	/**
	 * The list starts with COLAN, then adds Eth1..EthN and Hsl1..HslM; only ports that the element
	 * actually has are included, numbered from 1.
	 */
	public List<String> getEthernetPorts(){
		int ethCount = getMetaLightNE().getEthPortCount();
		int hslCount = getMetaLightNE().getHSLCount();
		List<String> ethList = new ArrayList<>();
		ethList.add(CEthAid.COLAN().toString());
		for(int i=0 ;i<ethCount;i++) {
			CEthAid portAid = CEthAid.Eth(i+1);
			if(getMetaLightNE().getIEthernetPort(portAid) != null) {
				ethList.add(portAid.toString());
			}
			
		}
		for(int i=0 ;i<hslCount;i++) {
			CEthAid hslAid = CEthAid.Hsl(i+1);
			if(getMetaLightNE().getIHSLPort(hslAid) != null) {
				ethList.add(hslAid.toString());
			}
			
		}
		return 	ethList;
	}


	public BoolYN getCfmTriggerRxOn() {
		return ((CfmMEP)cfmMEP).getCfmTriggerRxOn();
	}
	
	public BoolYN getCsfTxOn() {
		return ((CfmMEP)cfmMEP).getCsfTxOn();
	}
	
	public BoolYN getLlcsTriggerOn() {
		return ((CfmMEP)cfmMEP).getLlcsTriggerOn();
	}
	
	/**
	 * Trigger port lists use & as a separator and are shown with commas, so "A&B" becomes "A,B";
	 * null stays null.
	 */
	public String getCSFTriggerAllPorts(){
		String ports = ((CfmMEP)cfmMEP).getCfmAllTrigger();
		if(ports != null) {
			ports=ports.replace("&", ",");
		}
		return ports;
	}
	
	/**
	 * Same conversion as for the all-ports trigger list.
	 */
	public String getCSFTriggerAnyPorts(){
		String ports = ((CfmMEP)cfmMEP).getCfmAnyTrigger();
		if(ports != null) {
			ports=ports.replace("&", ",");
		}
		return ports;
	}
	
	public BoolYN getCsfByCCM() {
		return ((CfmMEP)cfmMEP).getCsfByCCM();
	}

	public void setCsfByCCM(BoolYN csfByCCM) {
		this.csfByCCM = csfByCCM;
	}
	
	public SLMDDMFrequancy getSlmFreq() {
		return ((CfmMEP)cfmMEP).getSlmFreq();
	}

	public void setSlmFreq(SLMDDMFrequancy slmFreq) {
		this.slmFreq = slmFreq;
	}

	public SLMDDMFrequancy getDdmFreq() {
		return ((CfmMEP)cfmMEP).getDdmFreq();
	}
	
	public String getCosId() {
		return ((CfmMEP)cfmMEP).getCosId();
	}


	public void setCosId(String cosId) {
		this.cosId = cosId;
	}
	public SLMDDMFrequancy getLmmFreq() {
		return ((CfmMEP)cfmMEP).getLmmfreq();
	}
	
	public void setLmmFreq(SLMDDMFrequancy lmmFreq) {
		this.lmmFreq = lmmFreq;
	}
	
	public ColorAware getColorInd() {
		return ((CfmMEP)cfmMEP).getColorInd();
	}
	
	public void setColorInd(ColorAware colorInd) {
		this.colorInd = colorInd;
	}
	
	public String getYellowByCos() {
		return ((CfmMEP)cfmMEP).getYellowByCos();
	}
	
	public void setYellowByCos(String yellowByCos) {
		this.yellowByCos = yellowByCos;
	}
	


	public void setDdmFreq(SLMDDMFrequancy ddmFreq) {
		this.ddmFreq = ddmFreq;
	}

	// Values up to toX of the form fromX + 2^i - 1 that keep all bits of fromX; an odd fromX yields only itself
	public ArrayList<Integer> getCalculateCombo(int fromX, int toX) {
        
		ArrayList<Integer> arrayList = new ArrayList<>();
		if(fromX%2 != 0) {
			arrayList.add(fromX);
			return arrayList;
		}
		 // Example with fromX=4, toX=8: i=0 gives 4, i=1 gives 5, i=2 gives 7, and all keep bit 4.
		 // Then i=3 gives 11, which exceeds toX and ends the loop, so the result is [4,5,7].
		 int calc = 0; int i = 0;
		 // The loop stops once a candidate reaches toX. If toX is 0 or less, it never runs and an
		 // even fromX yields an empty list.
		 while(calc < toX) {
			 calc = fromX + (int)Math.pow(2,i) - 1;
			 i++;
			 if(calc <= toX) {
				 if((calc&fromX) == fromX)  {
					 arrayList.add(calc);
				 } 
			 }
		}
		return arrayList;
	}

	/**
	 * The FL count exists only on the concrete CfmMA, so cfmMA must be of that class.
	 */
	public FlCount getCfmMAFlCount() {
		return ((CfmMA)cfmMA).getMAFlCount();
	}
	
	
	
}
