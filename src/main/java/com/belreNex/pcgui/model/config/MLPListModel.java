/*
 * Keeps the table of accessible MLP entities for one network element, along with the counts and
 * per-column text that the configuration view shows. The constructor registers this model as an
 * accessibility listener on the element. It also listens for agent changes on its MLUs and HSLs
 * and, for an RT node whose CO is logged in, on the CO HSLs. initAgents builds the EntityTableData
 * with its column logic and ends by calling setEntities, which rebuilds the entities snapshot.
 * accessibilityChanged and filterEntities rerun that rebuild. destroy detaches listeners and drops
 * the snapshot before the superclass teardown.
 */
package com.belreNex.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IHSL;
import com.dalmetro.metalight.event.AccessibilityEvent;
import com.dalmetro.metalight.event.AccessibilityListener;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.HSLAid;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.COHSL;
import com.belreNex.metalight.ConfigurableAgentEntity;
import com.belreNex.metalight.EnabledAgentEntity;
import com.belreNex.metalight.MLP;
import com.belreNex.metalight.MLU;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.MetaLightPair;
import com.belreNex.mlenum.Aid;
import com.belreNex.mlenum.COFound;
import com.belreNex.mlenum.FilterKey;
import com.belreNex.mlenum.NodeConfig;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.comp.RetrieveLogic;
import com.belreNex.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class MLPListModel extends ConfigScreenModel implements
		AccessibilityListener {

	public static final String AID_PROPERTY = "Aid";
	public static final String ENABLED_PROPERTY = "Enabled";
	public static final String ALARMS_PROPERTY = "Alarms";
	public static final String QUAL_PROPERTY = "Qual";
	public static final String CIRCUITID_PROPERTY = "CircuitID";
	public static final String MAXRATE_PROPERTY = "MaxRate";
	public static final String HSL_PROPERTY = "HSL";
	public static final String PEERCPEMLP_PROPERTY = "PeerCPEMLP";
	public static final String PEERMLP_PROPERTY = "PeerMLP";
	public static final String SITE_PROPERTY = "Site";
	public static final String LOWSNRM_PROPERTY = "LowSNRThreshold";
	public static final String HIATTN_PROPERTY = "HighAttenuationThreshold";

	/**
	 * Snapshot of the MLPs currently listed, built only by setEntities and shared with tableData.
	 * It is null before the first setEntities and after destroy, and getEnabledCount and
	 * filterEntities read it directly.
	 */
	private ConfigurableAgentEntity[] entities;
	/**
	 * Created afresh by initAgents, or lazily by setEntities if that runs first. clearAgents
	 * empties its rows but keeps the object.
	 */
	private EntityTableData tableData;

	public MLPListModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.MLPLIST, newMetaLightNE, newNetworkElement);
		treeLabelFormat = MessageFormatResources.MLPListModel;
		metaLightNE.addAccessibilityListener(this);
		// With SupportItem.MLU_CARD_SINGLE supported the upper bound is 1; otherwise it is
		// getMLUsCount. The bound is inclusive, so a first index of 1 with a count of 4 visits
		// MLUs 1 to 4.
		int mluCount = metaLightNE.isSupported(SupportItem.MLU_CARD_SINGLE) ? 1 : metaLightNE.getMLUsCount();
		for (int i = metaLightNE.getFirstIndexOfMLU(); i <= mluCount; i++) {
			metaLightNE.getIMLU(i).addAgentChangeListener(this);
		}
		for(int i = getMetaLightNE().getFirstIndexOfHSL(); i <= getMetaLightNE().getHSLCount(); i++){
			getMetaLightNE().getIHSL(i).addAgentChangeListener(this);
		}
		// CO HSL listeners are added only when the CO is logged in and this element's node config
		// is RT.
		if (isCOAccessible()) {
			if(getMetaLightNE().getISystemParams().getNodeConfig() == NodeConfig.RT)
				addCOHSLAgentChangeListener();
			
		}
		
	}

	@Override
	public void refreshExtra() {
		// Profile refresh runs only when isModel700CO reports true; other products do nothing
		// here.
		if (getIProductSupport().isModel700CO()){
			((MetaLightNE)metaLightNE).refreshAllProfilesDMT();
		}
	}

	/**
	 * prepare the class to be released by GC. Removing listeners
	 */
	@Override
	public void destroy() {
		if (metaLightNE != null) {
			metaLightNE.removeAccessibilityListener(this);
		}
		// The pair-model listener is removed only for an attached RT element; isRT returns false
		// rather than failing when system params are missing.
		if(getMetaLightNE()!= null && getMetaLightNE().isAttached() && isRT())
			networkElement.getPairModel().removeConnectionStatusListener(this);
		if (entities != null) {
			for (int i = 0; i < entities.length; i++) {
				entities[i] = null;
			}
			entities = null;
		}
		super.destroy();
	}

	public void setEntities() {
		ArrayList<MLP> ret = new ArrayList<MLP>();
		int mluCount = metaLightNE.isSupported(SupportItem.MLU_CARD_SINGLE) ? 1 : metaLightNE.getMLUsCount();
		int mlpCount = metaLightNE.getMLPCount();
		// Detaches from every MLP of the previous snapshot first, so entities that drop out of the
		// new list stop notifying this model.
		if (entities != null) {
			for (int i = entities.length; i-- > 0;) {
				entities[i].removeAgentChangeListener(this);
			}
		}
		int firstMLU = metaLightNE.getFirstIndexOfMLU();
		for (int i = firstMLU; i <= mluCount; i++) {
			// MLP indexes run from 1 to getMLPCount inclusive on each MLU. Aids with no entity
			// come back null and are skipped.
			for (int j = 1; j <= mlpCount; j++) {
				MLP mlp = (MLP) metaLightNE.getEntity(MLPAid.MLP(i, j));
				if (mlp != null) {
					// Only MLPs that are accessible and for which toDisplay returns false enter
					// the list.
					if (mlp.isAccessible() && !toDisplay(mlp)) {
						// Removing before adding keeps this model from stacking a second
						// registration on the same MLP.
						mlp.removeAgentChangeListener(this);
						ret.add(mlp);
						mlp.addAgentChangeListener(this);
					}
				}
			}
		}
		entities = new ConfigurableAgentEntity[ret.size()];
		ret.toArray(entities);
		// Covers a call to setEntities before initAgents has created the table model.
		if (tableData == null) {
			tableData = new EntityTableData();
		}
		tableData.setEntities(entities);
	}

	@Override
	public void accessibilityChanged(AccessibilityEvent evt) {
		// Rebuilds when the event's single entity is an MLP or when the first element of its
		// entity array is one. Only that first element is checked.
		if (((evt.getEntity() != null) && (evt.getEntity() instanceof MLP))
				|| ((evt.getEntities() != null)
						&& (evt.getEntities().length > 0) && (evt
						.getEntities()[0] instanceof MLP))) {
			setEntities();

		}
	}

	@Override
	protected void recalculateSelfStatus() {
		// The list model never reports a changing status of its own.
		setSelfStatus(AgentEntityStatus.Unchanging);
	}

	@Override
	public void doRefreshFromNE() {
		// An exception from any refresh stops the remaining refreshes and is not passed to the
		// caller.
		try {
			metaLightNE.refreshAlarmedEntity(AIDType.MLP);
			metaLightNE.refreshAlarmedEntity(AIDType.EQPT);
			if(getMetaLightNE().getIProductSupport().isModel700())
				metaLightNE.getIDetectedCPEsList().refresh();
		} catch (Exception e) {
		}

	}

	/**
	 * gets table model for views seting of MLPList
	 * 
	 * @return instance of EntityTableData
	 */
	public EntityTableData getTableData() {
		return tableData;
	}

	public boolean isCOAccessible() {
		// False when the pair or its CO is absent; otherwise true only while the CO's connection
		// status is LOGGED_IN.
		if (metaLightNE == null || metaLightNE.getPair() == null || ((MetaLightPair) metaLightNE.getPair()).getCO() == null) {
			return false;
		}
		return ((MetaLightPair) metaLightNE.getPair()).getCO()
				.getConnectionStatus() == NEConnectionStatus.LOGGED_IN;
	}

	/**
	 * gets the number of active lines over all HSLs, used for view setting.
	 * 
	 * @return number of active lines
	 */
	public Integer getSynchronizedCount() {
		int count = 0;
		
		// HSLs reporting null active lines add nothing; active lines of 3, null and 2 sum to 5.
		// This method never returns null.
		for (int i = metaLightNE.getFirstIndexOfHSL(); i <= metaLightNE.getHSLCount(); i++) {
			Integer LinesActive = metaLightNE.getIHSL(i).getLinesActive();
			if (LinesActive != null)
				 count += LinesActive;
		}
		return new Integer(count);
	}

	// counts enabled MLPs from index 9 up on MLUs that are fake MLU8 cards
	public int getFakeEnteredCount() {
		int ret = 0;
		int mlpCount = metaLightNE.getMLPCount();
		int firstMLU = metaLightNE.getFirstIndexOfMLU();
		int mluCount = metaLightNE.getMLUsCount();
		for (int i = firstMLU; i <= mluCount; i++) {
			if (((MLU) metaLightNE.getIMLU(i)).isFakeMLU8()) {
				for (int j = 9; j <= mlpCount; j++) {
					if (((EnabledAgentEntity) metaLightNE.getEntity(MLPAid.MLP(i, j))).isEnabled()) {
						ret += 1;
					}
				}
			}
		}
		return ret;
	}

	/**
	 * gets the number of qualified lines over the CO HSLs, used for view setting.
	 * 
	 * @return number of qualified lines, or null if the CO is not accessible
	 */
	public Integer getLinesQualified() {
		int count = 0;
		// Returns null instead of 0 when the CO is not accessible, so callers can tell "unknown"
		// from "none".
		if (isCOAccessible()) {
			for (int i = getMetaLightNE().getFirstIndexOfHSL(); i <= getMetaLightNE().getHSLCount(); i++) {
				Integer linesQual = ((COHSL) getMetaLightNE().getPair().getCO().getIHSL(i)).getLinesQualified();
				if(linesQual != null)
					count +=linesQual;
			}
		} else {
			return null;
		}
		return new Integer(count);
	}

	/**
	 * Sums low-rate lines over the CO HSLs, using the same rules as getLinesQualified: null
	 * entries are skipped, and the result is null when the CO is not accessible.
	 */
	public Integer getLinesLowRate() {
		int count = 0;
		if (isCOAccessible()) {
			for (int i = metaLightNE.getFirstIndexOfHSL(); i <= metaLightNE.getHSLCount(); i++) {
				Integer linesLowRate = ((COHSL) ((MetaLightPair) metaLightNE.getPair()).getCO().getIHSL(i)).getLinesLowRate();
				if (linesLowRate != null)
					count += linesLowRate;
			}
		} else {
			return null;
		}
		return new Integer(count);
	}

	/**
	 * gets the current number of 'Enabled' MLPs among the displayed entities.
	 * 
	 * @return the current number of 'Enabled' MLPs
	 */
	public int getEnabledCount() {
		int ret = 0;
		// Counts over the filtered snapshot, not over every MLP of the element, and assumes
		// setEntities has already run.
		for (int i = entities.length; i-- > 0;) {
			if (((MLP) entities[i]).isEnabled())
				ret += 1;
		}
		return ret;
	}

	public boolean isDiagnosticMode() {
		// Reads HSL index 1 of this element and casts it to COHSL to get the diagnostic flag.
		return ((COHSL) getMetaLightNE().getEntity(HSLAid.HSL(1))).isDiagnostic();
	}

	@Override
	public Object[] getTitleLabelArgs() {
		Integer i = getSynchronizedCount();
		// Since getSynchronizedCount never returns null, the ZeroValue fallback is not reached in
		// the shown code.
		Object synch = (i != null) ? i : GlobalResources.getLocalString("ZeroValue");
		i = getLinesQualified();
		// When the CO is not accessible, qual stays null, so the title gets a null second
		// argument.
		Object qual = (i == null && isCOAccessible())?
			GlobalResources.getLocalString("ZeroValue") : i;

		return new Object[] { synch, qual };
	}

	public CAid getPeerMLP(Aid localMlp) {
		return ((MLP) metaLightNE.getEntity(localMlp)).getPeerMLP();
	}

	@Override
	public boolean isParentOf(ConfigScreenModel model) {
		// Reference equality on the network element, so only MLPModels built for this same element
		// instance count as children.
		if (model instanceof MLPModel
				&& model.getMetaLightNE() == this.getMetaLightNE()) {
			return true;
		}
		return false;
	}
	
	private void addCOHSLAgentChangeListener(){
		
		// Same guard as isCOAccessible but without the login check, so HSL listeners can be added
		// whatever the CO's connection status.
		if (metaLightNE == null || metaLightNE.getPair() == null || ((MetaLightPair) metaLightNE.getPair()).getCO() == null){
			return;
		}
		for(int i=metaLightNE.getFirstIndexOfHSL(); i<=metaLightNE.getHSLCount(); i++){
			IHSL hsl = ((MetaLightPair)metaLightNE.getPair()).getCO().getIHSL(i);
			if (hsl != null){
				// Removing before adding leaves exactly one registration per CO HSL even when this
				// runs again.
				removeAgent(hsl);
				addAgent(hsl);
			}
		}
	}
	
	private void removeCOHSLAgentChangeListener(){
		
		if (getMetaLightNE() == null || getMetaLightNE().getPair() == null || ((MetaLightPair) getMetaLightNE().getPair()).getCO() == null){
			return;
		}
		for(int i = metaLightNE.getFirstIndexOfHSL(); i <= metaLightNE.getHSLCount(); i++){
			IHSL hsl = ((MetaLightPair) metaLightNE.getPair()).getCO().getIHSL(i);
			if (hsl != null)
				removeAgent(hsl);	
		}
	}
	
	private boolean isRT(){
		if(metaLightNE == null || metaLightNE.getISystemParams() == null ||
				metaLightNE.getISystemParams().getNodeConfig() == null)
			return false;
		else
			return metaLightNE.getISystemParams().getNodeConfig() == NodeConfig.RT;
			
	}
	
	public int getEnabled(IAgentEntity[] mlp) {
						
		int ret = 0;
		for (int i = mlp.length; i-- > 0;) {
			if(((MLP)mlp[i]).isEnabled())
				ret += 1;
		}
		return ret;
}
	/**
	 * Counts the MLPs of the given array that pass isToneAllowed; every element is cast to MLP.
	 */
	public int getToneAllowed(IAgentEntity[] mlp) {
	
		int ret = 0;
		for (int i = mlp.length; i-- > 0;) {
			if(isToneAllowed((MLP)mlp[i]))
				ret += 1;
		}
		return ret;
 }
	public int getToneOperated(IAgentEntity[] mlp) {
		int ret = 0;
		for (int i = mlp.length; i-- > 0;) {
			if(isToneOperated((MLP)mlp[i]))
				ret += 1;
		}
		return ret;
 }
	/**
	 * For any array, getToneOperated plus getNotToneOperated equals its length.
	 */
	public int getNotToneOperated(IAgentEntity[] mlp) {
		int ret = 0;
		for (int i = mlp.length; i-- > 0;) {
			if(!isToneOperated((MLP)mlp[i]))
				ret += 1;
		}
		return ret;
 }
	public boolean isToneAllowed(MLP mlp) {
		// Tone is allowed only for an MLP in maintenance that is neither in test access nor
		// tested.
		return isMaintenance(mlp) && !isMlpInTestAccess(mlp) && !isMlpTested(mlp);
 }
	public boolean isMlpInTestAccess(MLP mlp) {
		return mlp.isInTestAccess();
 }
	public Boolean isMaintenance(MLP mlp) {
		// A null MLP or a null maintenance flag yields false, so callers never unbox null.
		if(mlp==null || mlp.getMaintenance()==null)
			return false;
		return mlp.getMaintenance();
 }
	public boolean isMlpTested(MLP mlp) {
		return mlp.isTested();
 }
	public boolean isToneOperated(MLP mlp) {
		return mlp.isToneOperated();
 }
	public boolean isDMT(MLP mlp) {
		return mlp.isDMTOn();
 }
	@Override
	public void clearAgents() {
		if(tableData != null) {
			// Clears the table rows but leaves the entities snapshot as it is.
			tableData.setEntities(null);
		}
		// Mirrors initAgents, where the detected-CPE listener is added only under the same
		// isModel700 check.
		if(getMetaLightNE().getIProductSupport().isModel700())
			metaLightNE.getIDetectedCPEsList().removeAgentChangeListener(this);
	}

	@Override
	public void initAgents() {
		((MetaLightNE)metaLightNE).getSruLineSet().refresh();
		if(getMetaLightNE().getIProductSupport().isModel700()){
			((MetaLightNE)metaLightNE).getSruLineSet().refreshLineInvData(null);
			metaLightNE.getIDetectedCPEsList().addAgentChangeListener(this);
			((MetaLightNE)metaLightNE).getMLPDMTSet().refreshAllCommands();
		}
		// A new table model on each init. The snapshot passed here may be null or stale until
		// setEntities runs at the end.
		tableData = new EntityTableData();
		tableData.setEntities(entities);
		
		tableData.setRetrieveLogic(ALARMS_PROPERTY,	EntityTableData.alarmStatusLogic);
		
		tableData.setRetrieveLogic(ENABLED_PROPERTY, new RetrieveLogic() {

			@Override
			public Object getEntityProperty(IAgentEntity ent) {

				MLP mlp = (MLP) ent;
				
				// Precedence is tone-operated, then test access, then maintenance (only with
				// MAINT_WARNING), then enabled or disabled. An MLP that is both tone-operated and
				// in test access shows Suspended_Tone.
				if(mlp.isToneOperated()){
					return GlobalResources.getLocalString("MLPView.Suspended_Tone");
				}
				
				if(mlp.isInTestAccess()){
					return GlobalResources.getLocalString("MLPView.Suspended_TestAccess");
				}

				if(MLPListModel.this.getMetaLightNE().getIProductSupport().isSupported(SupportItem.MAINT_WARNING) && mlp.getMaintenance() != null && mlp.getMaintenance()){
					return  GlobalResources.getLocalString("PrimaryState.Suspended");
				}
				else 
					return mlp.isEnabled() ? GlobalResources.getLocalString("MLPView.PrimaryStateEnabled") : GlobalResources.getLocalString("MLPView.PrimaryStateDisabled");
			}
			
		});
		tableData.setRetrieveLogic(SITE_PROPERTY,	new RetrieveLogic() {

			@Override
			public Object getEntityProperty(IAgentEntity ent) {
				MLP mlp = (MLP)ent;
				// The HSL index is the first value of the MLP's HSL aid, looked up on the MLP's
				// own element and cast to COHSL. Any null along that chain gives an empty cell.
				if (mlp.getHSLAid() !=null && mlp.getMetaLightNE().getHSL(mlp.getHSLAid().getIndexes()[0]) != null &&
						 ((COHSL) mlp.getMetaLightNE().getHSL(mlp.getHSLAid().getIndexes()[0])).getSite() != null){
					return ((COHSL) mlp.getMetaLightNE().getHSL(mlp.getHSLAid().getIndexes()[0])).getSite();
				}
					
				return "";
			}
		});
		
		// Same lookup and null rules as the site column, but the cell text combines the HSL aid
		// with the site's text through the localized format.
		tableData.setRetrieveLogic("HSL",	new RetrieveLogic() {
			@Override
			public Object getEntityProperty(IAgentEntity ent) {
				MLP mlp = (MLP) ent;
				if (mlp.getHSLAid() !=null && mlp.getMetaLightNE().getHSL(mlp.getHSLAid().getIndexes()[0]) != null &&
						 ((COHSL) mlp.getMetaLightNE().getHSL(mlp.getHSLAid().getIndexes()[0])).getSite() != null){
					return MessageFormat.format(GlobalResources.getLocalString("MLPView.Hsl.Foramt"), mlp.getHSLAid(),((COHSL) mlp.getMetaLightNE().getHSL(mlp.getHSLAid().getIndexes()[0])).getSite().toString());
				}
				
				return "";
				}
			});
		
		tableData.setRetrieveLogic("PeerCPEMLP",	new RetrieveLogic() {
			@Override
			public Object getEntityProperty(IAgentEntity ent) {
				MLP mlp = (MLP) ent;

				// Returns null before any HSL lookup when the MLP has no peer CPE value or no HSL
				// aid.
				if (mlp.getPeerCPEMLP() == null)return null;
				if (mlp.getHSLAid() == null) return null;
				if(mlp.getMetaLightNE().getHSL(mlp.getHSLAid().getIndexes()[0]) == null)return null;
				
				final COHSL hsl = (COHSL) mlp.getMetaLightNE().getHSL(mlp.getHSLAid().getIndexes()[0]);
				if(hsl == null) return null;
				
				// Peer text is shown only for an HSL that is both enabled and up.
				if (!hsl.isEnabled())return null;
				if (!hsl.isUp())return null;
				
				COFound coFound = hsl.getDmtCoFound();
				
				// An EFMBOND or SINGLEPAIR CO-found type yields fixed localized text before the
				// MLP's own peer value is checked. Otherwise an empty peer value gives null.
				if (coFound !=null && (COFound.EFMBOND.equals(coFound) || COFound.SINGLEPAIR.equals(coFound))){
					return GlobalResources.getLocalString("com.belreNex.mlenum.COFound.NoneDalmetro");
				}
				else if(("").equals(mlp.getPeerCPEMLP()))return null;

				final String cpeTid = hsl.getCpeTid();
				final String peerHslAid = hsl.getPeerHslAid();

				// Both the CPE TID and the peer HSL aid must be non-empty to build the peer text.
				if (!("").equals(cpeTid) && !("").equals(peerHslAid))
					return MessageFormat.format(GlobalResources.getLocalString("HSLListView.Peer"), cpeTid, peerHslAid);
				else
					return null;
			}
		});
	
		// Runs last so the table gets the rebuilt list after every column's logic is registered.
		setEntities();
	}

	@Override
	public boolean isRefreshModel() {
		return false;
	}

	@Override
	public boolean isAnotherRefreshModel() {
		return true;
	}
	
	@Override
	public int filterEntities() {
		// Rebuilds the snapshot and returns its size as the number of entities left after
		// filtering.
		setEntities();
		return entities.length;
	}
	
	@Override
	public Object[] getFilterObjects(FilterKey key){
		// Only MLP_HSLAID with a CO present gives choices: the aids of the CO's HSLs, with null
		// HSLs skipped. Any other key, or no CO, yields an empty array.
		if (FilterKey.MLP_HSLAID == key && metaLightNE != null && metaLightNE.getPair() != null
				&& ((MetaLightPair) metaLightNE.getPair()).getCO() != null){
			List<CAid> aidsList = new ArrayList<CAid>();
			int hslFirstIndex = metaLightNE.getFirstIndexOfHSL();
			int hslCount = metaLightNE.getHSLCount();
			for(int i = hslFirstIndex; i <= hslCount; i++){
				IHSL hsl = ((MetaLightPair)metaLightNE.getPair()).getCO().getIHSL(i);
				if (hsl != null)
					aidsList.add(hsl.getAid());
			}
			Object[] aids = new Object[aidsList.size()];	
			aidsList.toArray(aids);
			return aids;
		}
		
		return new Object[]{};
	}

}
