/*
 * Holds the values of a dialog that adds or edits CFM maintenance domains and associations (MAs),
 * and writes them to the network element's domain and MA sets. initFromView decides between add
 * and edit from the dialog's first argument. In edit mode it takes the selected MA and its parent
 * domain from whichever of three view types opened the dialog. The setters stage values that
 * createDomain and performEdit later pass on. The other helpers look up domains by level, free
 * AIDs, MA names and MEP VLANs so the dialog can check input. Getters that use cfmMA need
 * initFromView to have run in edit mode.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.ICFMDomain;
import com.dalmetro.metalight.ICFMMA;
import com.dalmetro.metalight.ICFMMep;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CFMAid;
import com.talnoTec.metalight.CFMDomain;
import com.talnoTec.metalight.CfmMASet;
import com.talnoTec.mlenum.CCMInterval;
import com.talnoTec.mlenum.FlCount;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.CFMDomainListView;
import com.talnoTec.pcgui.view.config.CFMDomainView;
import com.talnoTec.pcgui.view.config.CFMMaView;

import java.util.List;

public class MEGDialogModel extends DialogModel {
	/**
	 * Set only by initFromView in edit mode; both stay null in add mode unless set elsewhere.
	 */
	protected ICFMDomain cfmDomain;
	protected ICFMMA cfmMA;
	/**
	 * Staged by the setters below and read only by createDomain and performEdit.
	 */
	private CAid cfmAID; 
	private CAid maAID;
	private Integer domainLevel;
	private String domainNameType;
	/**
	 * Starts as an empty string rather than null, so createDomain never passes a null name unless
	 * setCFMDomainName(null) is called.
	 */
	private String domainName="";
	private String cfmMipList;
	private String vlanList;
	private String strMaName;
	private BoolYN ccmSeqNum;
	private CCMInterval ccmInterval;
	private String maType;
	private FlCount flCount;

	@Override
	public void initFromView(ConfigView view) {
		// The first argument is compared without regard to case; a missing or other first argument
		// leaves the current edit flag unchanged.
		String[] arg = super.getArgs();
		if ( (arg != null) && (arg.length>0) && (arg[0].equalsIgnoreCase("EDIT"))  ) {
			// Calls the base version directly, so the selected MA's own edit flag is not touched
			// here.
			super.setIsEdit(true);
		} else if ( (arg != null) && (arg.length>0) && (arg[0].equalsIgnoreCase("ADD"))) {
			super.setIsEdit(false);
		}
		
		if (isEdit()) {
			// From the list view the domain comes from the selected MA's parent, and only when an
			// MA is selected.
			if (view instanceof CFMDomainListView) {
				if (((CFMDomainListView)view).getSelectedCFMMA()!=null) {
					cfmMA = ((CFMDomainListView)view).getSelectedCFMMA();
					cfmDomain = cfmMA.getDomainParent();
				}
			} else if (view instanceof CFMDomainView) {
				// From the domain view the domain and the MA are read separately, so either may be
				// set without the other.
				if (((CFMDomainView)view).getSelectedCFMDomain()!=null)
					cfmDomain = ((CFMDomainView)view).getSelectedCFMDomain();
				if (((CFMDomainView)view).getSelectedCfmMA() != null) {
					cfmMA = ((CFMDomainView)view).getSelectedCfmMA();
				}
			} else if (view instanceof CFMMaView) {			
				if (((CFMMaView)view).getTreeNodeCFMMa() != null) {
					cfmMA = ((CFMMaView)view).getTreeNodeCFMMa();
				}
				if (((CFMMaView)view).getTreeNodeCFMMa() != null) {
					cfmDomain = ((CFMMaView)view).getTreeNodeCFMMa().getDomainParent();
				}
			}			
		}
		// The base initialisation runs after cfmMA and cfmDomain are chosen.
		super.initFromView(view);
	}

	public boolean createDomain() {
		// Sends the staged domain fields as they are; the result is whatever addEditCFMDomain
		// returns.
		return ne.getICFMDomainSet().addEditCFMDomain(cfmAID, domainNameType, domainName, domainLevel , cfmMipList);
	}

	@Override
	public boolean performEdit() {
		// The interval's TL1 text is parsed to an integer; if no interval is set, or the text is
		// not numeric, null is passed on.
		Integer ccmIntervalInteger = null;
		try {
			if(ccmInterval != null){
				ccmIntervalInteger = Integer.parseInt(ccmInterval.getTl1value());
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// Edit keeps the existing MA's AID and name and sends only the interval and VLAN list,
		// with null for the last three arguments; add sends all staged MA fields. Both paths
		// return true whatever the set call does.
		if ( isEdit() ) { 
			ICFMMA ma = cfmMA;
			((CfmMASet)getMetaLightNE().getICFMMASet()).addEditCfmMA(ma.getCfmMAAid(), ccmIntervalInteger, ma.getStrMAName(), vlanList, null, null, null);
		} else {
			((CfmMASet)getMetaLightNE().getICFMMASet()).addEditCfmMA(maAID, ccmIntervalInteger, strMaName, vlanList,  maType, ccmSeqNum, flCount);
		}
		return true;
	}

	@Override
	public Object[] getTitleParams() {
		return new Object[] { getMetaLightNE().getISystemParams().getNodeConfig(), "" };
	}

	@Override
	public void setIsEdit(boolean isEdit) {
		// Also passes the flag to the selected MA, if there is one.
		super.setIsEdit(isEdit);
		if (cfmMA!=null) {
			cfmMA.setEdit(isEdit);
		}
	}
	
	public ICFMMA getCFMMA() {
		return cfmMA;
	}
	
	/**
	 * Scans every MA in the set by name; a null name gives false.
	 */
	public boolean isMaNameExist(String name) {
		if (name != null) {
			IAgentEntity[] allMAs = getMetaLightNE().getCfmMASet().getEntities();
			for (IAgentEntity ma : allMAs) {
				if (name.equals( ((ICFMMA)ma).getStrMAName() ) ) {
							return true;
				}
			}
		}
		return false;
	}

	public ICFMDomain getCFMDomain() {
		return cfmDomain; 
	}
	
	/**
	 * Takes the first two indexes of the MA AID, so an AID with indexes {3, 5, 1} gives a domain
	 * AID built from 3 and 5.
	 */
	public CFMAid getDomainAId(CAid maAid) {
		int[] domainIndex = maAid.getIndexes();
		CFMAid domainAid = new CFMAid(AIDType.CFM_DOMAIN, domainIndex[0], domainIndex[1]);
		domainAid.setPrefix(AIDPrefix.CFM_DOMAIN);
		return domainAid;
	}
	
	public CFMAid getMaAId(CAid aid) {
		int[] domainIndex = aid.getIndexes();
		// Same first two indexes as the given AID, with the third index fixed at 1.
		CFMAid domainAid = new CFMAid(AIDType.CFM_MA, domainIndex[0], domainIndex[1], 1);
		domainAid.setPrefix(AIDPrefix.CFM_MA);
		return domainAid;
	}
	
	/**
	 * If a domain exists under the AID's domain part, the given AID is returned unchanged;
	 * otherwise the AID of the first domain with the given level is returned, or the given AID if
	 * no domain has that level.
	 */
	public CFMAid getValidDomainAId(CAid aid, int level) {
		CFMAid domainAid = getDomainAId(aid);
		ICFMDomain cfmDomain = (ICFMDomain)getMetaLightNE().getCFMDomainSet().getEntity(domainAid);
		if (cfmDomain == null) {
			// no domain under this aid: use an existing domain of the same level, if any
			IAgentEntity[] cfmDomains = getMetaLightNE().getCFMDomainSet().getEntities();
			for (IAgentEntity domain : cfmDomains) {
				if (((CFMDomain)domain).getCFMDomainLevel() == level) {
					return ((CFMDomain)domain).getCFMDomainAID();
				}
			}
		}
		return (CFMAid)aid;
	}
	
	/**
	 * Example: an existing domain at level 4 with 6 requested returns 4; with no such domain it
	 * returns 6.
	 */
	public int getDomainLevelForAId(CAid aid, int level) {
		CFMAid domainAid = getDomainAId(aid);
		ICFMDomain cfmDomain = (ICFMDomain)getMetaLightNE().getCFMDomainSet().getEntity(domainAid);
		if (cfmDomain  != null) {
			if (((CFMDomain)cfmDomain).getCFMDomainLevel() != level) {
				return ((CFMDomain)cfmDomain).getCFMDomainLevel();
			}
		}
		return level;
	}
	
	public CFMAid getFreeCFMMaAid(CAid domainAid) {
		return getMetaLightNE().getCfmMASet().getFreeCFMMaAid(domainAid);
	}
	
	public void setCfmAId(CAid cfmAid) { 
		this.cfmAID = cfmAid;
	}
	
	public void setCfmDomainLevel(Integer level) {
		domainLevel = level;
	}
	
	public void setCFMDomainNameType(String type) {
		domainNameType = type;
	}
	
	public void setCFMDomainName (String name) {
		domainName = name;
	}
	
	public void setCFMDomainMipList (String mipList) {
		cfmMipList = mipList;
	}
	
	public void setCfmMAVlans (String vlans) {
		vlanList = vlans;
	}
	public void setCfmMAAID(CAid name) {
		maAID = name;
	}
	public void setStrCfmMAName(String name) {
		strMaName = name;
	}
	public void setCfmMAType(String type) {
		maType = type;
	}
	public void setCfmMACCMSeqNum (BoolYN seqnum) {
		ccmSeqNum = seqnum;
	}
	/**
	 * Also writes the interval to the selected MA at once; new Integer throws
	 * NumberFormatException if the TL1 text is not numeric.
	 */
	public void setCfmMACCMInterval(CCMInterval interval) {
		ccmInterval  = interval;
		if ((cfmMA != null) && (interval != null)) {
			cfmMA.setTl1CfmMACCMInterval(new Integer(interval.getTl1value()));
		}
	}
	
	public void setCfmMAFlCount(FlCount flCnt) {
		flCount = flCnt;
	}

	/**
	 * These four getters use cfmMA without a null check, so they need an MA to be selected.
	 */
	public CFMAid getCFMMaAid() {
		return (CFMAid)cfmMA.getAid();
	}
	
	public Integer getCfmMaCCMInterval() {
		return cfmMA.getMACCMInterval();
	}
	
	public String getCfmMAName() {
		return cfmMA.getStrMAName();
	}
	
	public String getCfmMaAssocaiteVlans() {
		return cfmMA.getMAVlans();
	}
	
	/**
	 * Returns null when no MA is selected.
	 */
	public Integer[] getCFMMaVlansListArray(){
		if(cfmMA != null)
		{
			return cfmMA.getCFMMaVlansListArray();
		}
		return null;
	}
	
	public Integer[] getAssociatedVlan() {
		if(cfmMA != null)
		{
			return cfmMA.getAssociatedVlan();
		}
		return null;
		
	}
	
	public String getCfmMAType() {
		if(cfmMA != null)
		{
			return cfmMA.getMAType();
		}
		else
			return null;	
	}
		
	public boolean isCFMMAExistOnDomain(String type, String name) {
		// "" and "PVID" parse the name as an Integer, which throws on non-numeric text; "String"
		// and the second literal pass it as text; any other type gives false.
		if (("".equals(type)) || ("PVID".equals(type))) {
			return getMetaLightNE().getCFMDomainSet().isCFMMAExistOnDomain(cfmDomain, new Integer(name));
		} else if (("String".equals(type)) || ("ICCMEGID ".equals(type))) {
			return getMetaLightNE().getCFMDomainSet().isCFMMAExistOnDomain(cfmDomain, name);
		} else {
		return false;
		}
	}
	
	public CAid isDomainExist(Integer level, String domainName) {
		return getMetaLightNE().getCFMDomainSet().isDomainExist(level, domainName);
	}
	
	@Deprecated
	public List<CAid> getAllFreeMEGAid() {
		return getMetaLightNE().getCfmMASet().getAllFreeMEGAid();
	}
	
	/**
	 * Takes a free MA AID under the first domain with this level, or a free MEG AID if none
	 * exists.
	 */
	public CAid getFreeMEGAid(int level) {
		CFMDomain domain = getCfmDomainByLevel(level);
		if (domain != null) 
			return getMetaLightNE().getCfmMASet().getFreeCFMMaAid( domain );
		return getMetaLightNE().getCfmMASet().getFreeCFMMegAid();
	}
	
	public CAid getFreeCFMDomainAid() {
		return getMetaLightNE().getCFMDomainSet().getFreeCFMDomainAid();
	}
	
	public CFMDomain getCfmDomainByLevel(int level) {	
		
		// Returns the first domain with a matching level in the set's order, or null.
		IAgentEntity[] cfmDomains = getMetaLightNE().getCFMDomainSet().getEntities();
		for (IAgentEntity domain : cfmDomains) {
			if (((CFMDomain)domain).getCFMDomainLevel() == level) {
				return ((CFMDomain)domain);
			}
		}
		return null;
	}
	
	public boolean haveNameOnDomain(int level) {
		CFMDomain domain = getCfmDomainByLevel(level);
		if (domain != null) 
			return (domain.getCFMDomainName()!= null) && (!"".equals(domain.getCFMDomainName()));
		return false;
	}

	public boolean isVlanUsedInMEP(Integer selectedVlan) {
		ICFMMA tempMa = getCFMMA();
		if (tempMa != null) {
			// True if any MEP of the selected MA has this primary VID; false when no MA is
			// selected or it has no MEPs.
			ICFMMep[] meps = getMetaLightNE().getCFMMEPSet().getAllCfmMEPPerMA(tempMa.getAid());
			if (meps != null) {
				for (int z=0;  z<meps.length; z++) {
					if(meps[z].getMEPPrimaryVid().intValue() == selectedVlan.intValue()) {
						return true;
					}
				}
			}
		}
		return false;
	}
}
