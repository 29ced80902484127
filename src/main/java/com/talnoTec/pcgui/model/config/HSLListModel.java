/*
 * Model for the HSL list screen. The constructor collects every HSL between the NE's first HSL
 * index and its HSL count into an array and registers each one as an agent. initAgents refreshes
 * either the DMT profiles and CPE listener or the SRU line set, then builds table data with custom
 * logic for the state, status, alarm, peer and repeater columns. filter narrows the table to
 * enabled HSLs. setEntities rebuilds the array from HSLs for which toDisplay returns false.
 * Several helpers count enabled or synced MLPs over all MLUs. isInit, cleared by refreshExtra,
 * tracks a one-time extra inventory refresh for non-DMT elements.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IHSL;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.AlarmedAgentEntity;
import com.talnoTec.metalight.COHSL;
import com.talnoTec.metalight.ConfigurableAgentEntity;
import com.talnoTec.metalight.HSL;
import com.talnoTec.metalight.MLP;
import com.talnoTec.metalight.MLU;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.logic.HSLCalibMode;
import com.talnoTec.metalight.logic.HSLOperationStatus;
import com.talnoTec.mlenum.COFound;
import com.talnoTec.mlenum.COfedRepeatersType;
import com.talnoTec.mlenum.CardType;
import com.talnoTec.mlenum.DRBLevel;
import com.talnoTec.mlenum.Site;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.comp.RetrieveLogic;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.util.InternalSoftwareException;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class HSLListModel extends ConfigScreenModel {

	public static final String AID_PROPERTY = "Aid";
	public static final String ALARMS_PROPERTY = "Alarms";
	public static final String STATE_PROPERTY = "Enabled";
	public static final String CTYPECONF_PROPERTY = "CTypeConfig";
	public static final String CTYPEINV_PROPERTY = "CTypeInventory";
	public static final String STATUS_PROPERTY = "Status";
	public static final String SWVERSION_PROPERTY = "SWVersion";

	public static final String LINK_STATUS_PROPERTY = "LinkStatus";
	public static final String REQ_BW_PROPERTY = "ReqBw";
	public static final String AVAIL_BW_PROPERTY = "AvailBw";
	public static final String SITE_PROPERTY = "Site";
	public static final String CONN_STATUS_PROPERTY = "ConnStatus";
	public static final String HSL_REPEATER_PROPERTY = "Repeater";
	public static final String LOW_BAND_WIDTH_PROPERTY = "LowBw";
	public static final String PEER_NAME = "PeerHslAid";
	public static final String DMT_TEMPLATE_AID_PROPERTY = "DmtTemplate";
	public static final String DRB_LEVEL_PROPERTY = "LowestCPEDRBLevel";

	/*
	 *  Variables
	 */
	private ConfigurableAgentEntity[] entities;

	/**
	 * Stays null until initAgents or setEntities creates it.
	 */
	private EntityTableData tableData;

	/**
	 * False by default, so the table shows every entity until filter(true) is called.
	 */
	private boolean enabledOnly;
	
	/**
	 * True until refreshExtra runs once.
	 */
	private boolean isInit = true;

	/*
	 * Constructor
	 */
	public HSLListModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement){
		super(ConfigViewTypeSpecifier.HSLLIST, newMetaLightNE, newNetworkElement);
		treeLabelFormat=MessageFormatResources.HSLListModel;
		// One slot per index in the range; with a first index of 1 and a count of 8 that is 8
		// slots. idx advances only for non-null HSLs, so missing indexes leave null slots at the
		// end.
		entities = new ConfigurableAgentEntity[super.metaLightNE.getHSLCount() - super.metaLightNE.getFirstIndexOfHSL() + 1];
		int idx = 0, firstIndex = super.metaLightNE.getFirstIndexOfHSL(), countHsl = super.metaLightNE.getHSLCount();

		for(int i = firstIndex; i <= countHsl ; ++i){
			IHSL hsl = super.metaLightNE.getIHSL(i);
			if(hsl!=null){
				entities[idx] = (ConfigurableAgentEntity) hsl;	
				addAgent(entities[idx++]);	
			}
		}
	}

	/*
	 * METHODS
	 */
	protected void destroy(){
		// Slots are cleared before the array is dropped, then the parent tears down.
		if(entities!=null){
			for(int i=0; i< entities.length; ++i)
				entities[i]=null;
			entities=null;
		}
		super.destroy();
	}

	public void setEntities() {
		ArrayList<HSL> ret = new ArrayList<HSL>();
		int  firstHsl = metaLightNE.getFirstIndexOfHSL(), hslCount = metaLightNE.getHSLCount(); 
		for(int i=firstHsl; i<=hslCount; ++i) {
			if(metaLightNE.getIHSL(i)!=null){
				HSL hsl = (HSL)metaLightNE.getIHSL(i);
				if(hsl!=null && !toDisplay(hsl) ){
					removeAgent(hsl);
					ret.add(hsl);
					addAgent(hsl);
				}
			}
		}
		// Unlike the constructor's array, this one is sized to the matches exactly, so it has no
		// null slots.
		entities = new ConfigurableAgentEntity[ret.size()];
		ret.toArray(entities);
		// This creates a table without entities when setEntities runs before initAgents.
		if(tableData == null){
			tableData = new EntityTableData();
		}
		tableData.setEntities(entities);
	}

	protected void recalculateSelfStatus(){
		setSelfStatus(AgentEntityStatus.Unchanging);
		return;
	}

	public void doRefreshFromNE(){
		super.metaLightNE.refreshAlarmedEntity(AIDType.HSL);

		// Without DMT the line inventory is refreshed as well, and 700 models also refresh the
		// detected CPE list.
		if(!isSupported(SupportItem.DMT))
			((MetaLightNE)getMetaLightNE()).refreshInventoryLine();
			
		if(getMetaLightNE().getIProductSupport().isModel700()){
			metaLightNE.getIDetectedCPEsList().refresh();
		}
	}


	/**
	 * Returns the arguments to be used as the title's MessageFormat arguments in the View:
	 * the node configuration and the NE's TID.
	 */	
	public Object[] getTitleLabelArgs(){
		return new Object[]{super.metaLightNE.getISystemParams().getNodeConfig(), 
				super.metaLightNE.getTID()};
	}

	public EntityTableData getTableData(){
		return tableData;
	}

	public boolean isParentOf(ConfigScreenModel model){
		// A null model or AID is never a child; otherwise the child needs an HSL-prefixed AID and
		// the very same NE instance.
		if((model==null) || (model.getAid()== null)){
			return false;
		}else{
		return (model.getAid().getPrefix().equals(AIDPrefix.HSL))&&
				(model.getMetaLightNE()==getMetaLightNE()); 
		}
	}

	private ConfigurableAgentEntity[] getEntities(){
		if(enabledOnly){
			ArrayList<ConfigurableAgentEntity> list=new ArrayList<ConfigurableAgentEntity>();
			// Null slots are skipped, and each remaining row is kept only if the NE's HSL at its
			// AID's first index is enabled.
			for(int i=0; i<entities.length; i++){
				if(entities[i] != null && metaLightNE.getIHSL(entities[i].getAid()
						.getIndexes()[0]).isEnabled())
					list.add(entities[i]);
			}
			ConfigurableAgentEntity[] entitiesToDisplay = 
				new ConfigurableAgentEntity[list.size()];
			list.toArray(entitiesToDisplay);
			return entitiesToDisplay;
		}
		return entities;
	}

	public void filter(boolean enabledOnly) {
		this.enabledOnly = enabledOnly;
		// tableData must already exist, so filter needs initAgents or setEntities to have run
		// first.
		tableData.setEntities(getEntities());
	}

	public boolean getFilter(){
		return enabledOnly;
	}

	public boolean isCustomSModeInUse(){
		int firstHsl = metaLightNE.getFirstIndexOfHSL(), hslCount = metaLightNE.getHSLCount();
		for(int i=firstHsl; i<=hslCount; ++i){			
			// Every index in range is cast, and an index with no HSL is skipped.
			COHSL hsl = (COHSL)metaLightNE.getIHSL(i);
			// Stops at the first HSL in custom S mode; an empty range gives false.
			if(hsl != null && hsl.isCustomSModeInUse())
				return true;
		}
		return false;
	}
	public boolean isMLU16(COHSL hsl){
		CAid[] aids = hsl.getAssignMlpAids();
		// Each assigned MLP leads to its MLU, and the first MLU configured as MLU_16C or MLU_16N
		// gives true; no assigned MLPs gives false.
		for(int i=0; i<aids.length; ++i){
			MLP mlp = (MLP) metaLightNE.getEntity(aids[i]);
			MLU mlu=(MLU) metaLightNE.getEntity(mlp.getMLUAid());
			if(mlu!=null &&((mlu.getCTypeConfig()==CardType.MLU_16C) || mlu.getCTypeConfig()==CardType.MLU_16N))
				return true;
		}
		return false;
	}
	public HSLCalibMode getCalibMode(COHSL hsl){
		return HSLCalibMode.getCalibMode(hsl);
	}

	public boolean isCo(COHSL hsl){
		if(getSite(hsl)==null)
			return false;
		else
			return getSite(hsl).equals(Site.STU_C);
	}
	
	public Site getSite(COHSL hsl){
		return hsl.getSite();
	}
	
	public boolean isModelCO() {
		return( getMetaLightNE().getIProductSupport().isModel700CO());
	}
	
	public int getMLPsEnabled() {
		int ret = 0, mlpCount = metaLightNE.getMLPCount(), firstMLU = metaLightNE.getFirstIndexOfMLU(), mluCount = metaLightNE.getMLUsCount();
		// Post-decrement makes i run from mluCount down to firstMLU, and j from mlpCount-1 to
		// 0 with MLP numbers j+1; with firstMLU 1 and 4 MLUs, MLUs 4 to 1 are counted.
		for(int i=mluCount+1; i-->firstMLU;) {
			for(int j=mlpCount; j-->0;) {
				// Each enabled MLP adds one, so 4 MLUs with 2 enabled MLPs each give 8.
				if(((MLP)metaLightNE.getEntity(MLPAid.MLP(i, j+1))).isEnabled()) {
					++ret;
				}
			}
		}
		return ret;
	}
	
	public boolean isMlpSync() {
		int mlpCount = metaLightNE.getMLPCount(), firstMLU = metaLightNE.getFirstIndexOfMLU(), mluCount = metaLightNE.getMLUsCount();
		// Like getMLPsEnabled, this loop covers every MLU from mluCount down to firstMLU
		// inclusive.
		for(int i=mluCount; i>=firstMLU; --i) {
			for(int j=mlpCount; j-->0;) {
				// Stops at the first synced MLP on any MLU in the range.
				if(((MLP)metaLightNE.getEntity(MLPAid.MLP(i, j+1))).isSync())
					return true;
			}
		}
		return false;
	}

	public void clearAgents(){	
		if(tableData!=null)
			tableData.setEntities(null);
		// The CPE listener is removed only on 700 models, while initAgents adds it whenever DMT is
		// supported.
		if(getMetaLightNE().getIProductSupport().isModel700()){
			metaLightNE.getIDetectedCPEsList().removeAgentChangeListener(this);
		}
	}

	public void initAgents() {	
		if(isSupported(SupportItem.DMT)){
			if(getIProductSupport().isModel700CO()){
				((MetaLightNE)getMetaLightNE()).getDMTProfilesSet(AIDPrefix.DMT_DPBO_PROFILE).refresh();
			}
			metaLightNE.getIDetectedCPEsList().addAgentChangeListener(this);
		}else{
			((MetaLightNE)getMetaLightNE()).getSruLineSet().refresh();
		}
		// The constructor's array may end in null slots, which is why each retrieval below returns
		// null for a null row.
		tableData = new EntityTableData(entities);
		tableData.setRetrieveLogic(ALARMS_PROPERTY, EntityTableData.alarmStatusLogic);
		tableData.setRetrieveLogic(STATE_PROPERTY, new RetrieveLogic() {
					public Object getEntityProperty(IAgentEntity ent) {
						if(ent == null)
							return null;
						return new Boolean(((HSL)ent).isEnabled());
					}	
				});

		tableData.setRetrieveLogic(STATUS_PROPERTY, new RetrieveLogic() {
			@SuppressWarnings("unchecked")
			public Object getEntityProperty(IAgentEntity ent) {
				if(ent == null)
					return null;
				// A disabled HSL shows nothing. A DOWN one shows its status alone. Any other
				// status is returned as a list that, on non-700 models, also carries the DRB level
				// when it is set and not DRB_AVAILABLE.
				if(((HSL)ent).isEnabled()){
					HSLOperationStatus operationState = HSLOperationStatus.getOperationalStatus(((HSL)ent).getSST());
					if(!HSLOperationStatus.DOWN.equals(operationState)){
						List<Object>obj = new ArrayList<Object>();
						obj.add(operationState);
						if(!ent.getIMetaLightNE().getIProductSupport().isModel700()){
							DRBLevel drbLevel = ((COHSL)ent).getDrbLvl();
							if(drbLevel!=null && !DRBLevel.DRB_AVAILABLE.equals(drbLevel)){
								// Level H is shown through its own localized text instead of the
								// enum value.
								if(DRBLevel.H.equals(drbLevel)){
									obj.add(GlobalResources.getLocalString("com.talnoTec.mlenum.DRBLevel.H_BP"));
								}else{
									obj.add(drbLevel);
								}
							}							
						}
						return obj;
					}else{
						return operationState;
					}
				}
				return null;
			}	
		});

		tableData.setRetrieveLogic(ALARMS_PROPERTY, new RetrieveLogic() {
			public Object getEntityProperty(IAgentEntity ent) {
				HSL  hsl = (HSL)ent;
				if(hsl == null)
					return null;
				// This throws, rather than showing a blank cell, for rows that do not carry
				// alarms.
				if( !(hsl instanceof AlarmedAgentEntity) ){
					throw new InternalSoftwareException("Alarm status could not be retrieved from non AlarmedAgentEntity");
				}
				Object ret = null;
				// The highest alarm is shown, falling back to the maintenance state when there is
				// none.
				ret = hsl.getMaxAlarm();
				if(ret == null)
					ret = hsl.getMaintenance();
				return ret;
			}	
		});
		tableData.setRetrieveLogic(PEER_NAME, new RetrieveLogic() {
			public Object getEntityProperty(IAgentEntity ent) {
				COHSL  hsl = (COHSL)ent;
				if(hsl == null)
					return null;
				// A disabled or down HSL shows no peer.
				if(!hsl.isEnabled()) return null;
				if(!hsl.isUp()) return null;
				// With a synced MLP and a CO found value of EFMBOND or SINGLEPAIR, a localized
				// text replaces the peer.
				if(isMlpSync() && (COFound.EFMBOND.equals(hsl.getDmtCoFound())||COFound.SINGLEPAIR.equals(hsl.getDmtCoFound())))
					return GlobalResources.getLocalString("com.talnoTec.mlenum.COFound.NoneDalmetro");
				String cpeTid = hsl.getCpeTid();
				String peerHslAid = hsl.getPeerHslAid();
				// An empty CPE TID or peer AID leaves the cell blank; otherwise both are formatted
				// into the peer text.
				if("".equals(cpeTid) || "".equals(peerHslAid))
						return null;
				else
					return MessageFormat.format(GlobalResources.getLocalString("HSLListView.Peer"), cpeTid, peerHslAid);	
			}	
		});
		
		tableData.setRetrieveLogic(HSL_REPEATER_PROPERTY, new RetrieveLogic(){
			public Object getEntityProperty(IAgentEntity ent){
				HSL hsl = (HSL)ent;

				if(hsl == null)
					return null;
				BoolYN repeaterAvailable=((COHSL)hsl).getRepeater();

				// With CO-fed repeater support, only CO HSLs show a value: the repeater type when
				// the flag is set, or NO otherwise. Without that support the flag becomes
				// localized yes/no text, and a non-BoolYN value, null included, is passed to
				// getLocalString as it is.
				if (getMetaLightNE().isSupported( SupportItem.CO_FED_REPEATERS )){
					if(hsl instanceof COHSL){
						if(((COHSL)hsl).isCo()){
							if(  
									(repeaterAvailable != null)
									&& repeaterAvailable.booleanValue() 
							)
								return ((COHSL)hsl).getCofedrepn().toString() ;
							else
								return COfedRepeatersType.NO;
						} else {
							return null;
						}
					} else {
						return null;
					}
				}else{
					if(repeaterAvailable instanceof BoolYN){
						return (repeaterAvailable.booleanValue()?
								GlobalResources.getLocalString("HSLListView.Repeater.Yes"):
								GlobalResources.getLocalString("HSLListView.Repeater.No"));
					}else
						return GlobalResources.getLocalString(repeaterAvailable);
				}
			}
		});
	}

	/**
	 * On a 700 CO with DMT support, tells whether the DPBO profiles still need a refresh
	 * (no profile entries yet).
	 */
	public boolean isRefreshModel(){
		// True only on a 700 CO with DMT support whose DPBO profile set has no entries yet.
		if(isSupported(SupportItem.DMT)&&getIProductSupport().isModel700CO()){
			return ((MetaLightNE)getMetaLightNE()).getDMTProfilesSet(AIDPrefix.DMT_DPBO_PROFILE).getProfilesEntries().length==0;
		}else{
			return false;
		}
	}
	
	/**
	 * Rebuilds the displayed entities and returns their count.
	 */
	public int filterEntities(){
		setEntities();
		// The count is that of the rebuilt array, which includes only HSLs that toDisplay
		// rejected.
		return entities.length;
	}


	/**
	 * Without DMT support, an extra inventory refresh is pending until refreshExtra() runs.
	 */
	public boolean isAnotherRefreshModel(){
		// With DMT support this is always false; otherwise it is true only before refreshExtra has
		// run.
		return !isSupported(SupportItem.DMT)&&isInit;
	}
	
	/**
	 * Refreshes the line inventory when DMT is not supported and clears the pending flag.
	 */
	public void refreshExtra(){
		if(!isSupported(SupportItem.DMT))
			((MetaLightNE)getMetaLightNE()).refreshInventoryLine();
		// The flag is cleared even when DMT is supported and no refresh took place.
		isInit = false;
	}
}
