/*
 * Backs a configuration screen that lists an element's MLP ports in a table and supplies the
 * counts shown in its tree title. The constructor subscribes the model to each MLU and HSL, to the
 * CO-side HSLs when the node is RT and its CO is logged in, and to accessibility events that
 * rebuild the MLP list. initAgents builds an EntityTableData with per-column retrieve logic and
 * then calls setEntities. setEntities fills the shared entities array, which getEnabledCount and
 * filterEntities read, so it must run before either. clearAgents and destroy undo the table and
 * listener state.
 */
package com.talnoTec.pcgui.model.config;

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
import com.talnoTec.metalight.COHSL;
import com.talnoTec.metalight.ConfigurableAgentEntity;
import com.talnoTec.metalight.EnabledAgentEntity;
import com.talnoTec.metalight.MLP;
import com.talnoTec.metalight.MLU;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.MetaLightPair;
import com.talnoTec.mlenum.Aid;
import com.talnoTec.mlenum.COFound;
import com.talnoTec.mlenum.FilterKey;
import com.talnoTec.mlenum.NodeConfig;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.comp.RetrieveLogic;
import com.talnoTec.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class MLPListModel extends ConfigScreenModel
    implements AccessibilityListener {

	/* Table columns */
	public static final String AID_PROPERTY = "Aid";
	/**
	 * Column keys. initAgents attaches custom retrieve logic only to the ALARMS, ENABLED, SITE,
	 * HSL and PEERCPEMLP keys; the other keys get none here.
	 */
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

	/** The Entities array. */
	private ConfigurableAgentEntity entities[];
	/**
	 * setEntities creates this lazily, initAgents replaces it on every call, and clearAgents
	 * empties it without dropping it.
	 */
	private EntityTableData tableData;

	/** Instantiates a new MLP list model. */
	public MLPListModel(MetaLightNE newMetaLightNE,
			               VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.MLPLIST, newMetaLightNE, newNetworkElement);

		/* Register for changes in MLPs count. */
		treeLabelFormat = MessageFormatResources.MLPListModel;
		metaLightNE.addAccessibilityListener(this);
		// With MLU_CARD_SINGLE support the upper bound is fixed at 1. Otherwise it is the MLU
		// count; for example, first index 1 and four MLUs gives listeners on MLUs 1 to 4
		// inclusive.
		int mluCount = metaLightNE.isSupported(SupportItem.MLU_CARD_SINGLE) ? 1 : metaLightNE.getMLUsCount();
		for (int i = metaLightNE.getFirstIndexOfMLU(); i <= mluCount; i++) {
			metaLightNE.getIMLU(i).addAgentChangeListener(this);
		}

		for (int i = getMetaLightNE().getFirstIndexOfHSL(); i <= getMetaLightNE().getHSLCount(); i++) {
			getMetaLightNE().getIHSL(i).addAgentChangeListener(this);
		}

		// CO HSL listeners are added only when the CO is logged in and the local node is
		// configured as RT.
		if (isCOAccessible() && getMetaLightNE().getISystemParams().getNodeConfig() == NodeConfig.RT) {
			addCOHSLAgentChangeListener();
		}

	}

	@Override
	public void refreshExtra() {
		
		// Only 700 CO models reload all DMT profiles on an extra refresh.
		if (getIProductSupport().isModel700CO()) {
			((MetaLightNE) metaLightNE).refreshAllProfilesDMT();
		}
	}

	/**
	 * Perform garbage collection. - i.e. removeAgentChangeListeners() etc.
	 */
	public void destroy(){
		if(metaLightNE != null)
			metaLightNE.removeAccessibilityListener(this);
		// The connection-status listener is removed only for an attached RT node.
		if (getMetaLightNE() != null && getMetaLightNE().isAttached() && isRT()) {
			networkElement.getPairModel().removeConnectionStatusListener(this);
		}

		// Each slot is cleared before the array reference itself is dropped.
		if (entities != null) {
			for (int i = 0; i < entities.length; i++) {
				entities[i] = null;
			}
			entities = null;
		}
		super.destroy();
	}

	/** Sets the Entities array. */
	public void setEntities(){
		ArrayList<MLP> ret = new ArrayList<MLP>();
		int    mluCount = metaLightNE.isSupported(SupportItem.MLU_CARD_SINGLE) ? 1 : metaLightNE.getMLUsCount();
		int    mlpCount = metaLightNE.getMLPCount();
		MLP    mlp;

		if (entities != null) {
			// Listeners from the previous build are removed first, so MLPs that drop out of the
			// list stop notifying this model.
			for (int i = entities.length; i-- > 0 ; ) {
				entities[i].removeAgentChangeListener(this);
			}
		}

		for (int i = metaLightNE.getFirstIndexOfMLU(); i <= mluCount; i++) {
			for (int j = 1; j <= mlpCount; j++) {
				// Each MLP aid combines the MLU index i with the port index j. Null or
				// inaccessible MLPs, such as those hit by communication errors, are skipped
				// entirely.
				mlp = (MLP)metaLightNE.getEntity(MLPAid.MLP(i, j));
				// If is isn't accessible (in communication errors for example) - should not be in display
				if (mlp!=null && mlp.isAccessible()){

					if (!toDisplay(mlp)) {
						// Removing before adding leaves exactly one registration, even if this MLP
						// was already listened to from an earlier build.
						mlp.removeAgentChangeListener(this);
						ret.add(mlp);
						mlp.addAgentChangeListener(this);
					}
				}
			}
		}
		// The array is sized exactly to the kept MLPs. An empty result gives a zero-length array
		// rather than null, so the counters keep working after the first call.
		entities = new ConfigurableAgentEntity[ret.size()];
		ret.toArray(entities);

		if (tableData == null) {
			tableData = new EntityTableData();
		}
		tableData.setEntities(entities);
	}

	/**
	 * Accessibility changed.
	 *
	 * @param evt the evt
	 */
	public void accessibilityChanged(AccessibilityEvent evt){
		// A rebuild happens only when the event concerns an MLP, either as its single entity or as
		// the first element of a batch; later batch elements are not checked.
		if((evt.getEntity() != null && evt.getEntity()  instanceof MLP) ||
                (evt.getEntities() != null && evt.getEntities().length > 0 && evt.getEntities()[0] instanceof MLP))
			setEntities();
	}

	/**
	 * Sets the self status to unchanging.
	 */
	protected void recalculateSelfStatus() {
		setSelfStatus(AgentEntityStatus.Unchanging);
	}

	/**
	 * Send a refresh command to lower layers.
	 */
	public void doRefreshFromNE() {
		/* Refresh All NE parameters. */
		try {
			// Any exception from these refreshes is swallowed, so a failed refresh leaves the
			// current data in place.
			metaLightNE.refreshAlarmedEntity(AIDType.MLP);
			metaLightNE.refreshAlarmedEntity(AIDType.EQPT);
			if (getMetaLightNE().getIProductSupport().isModel700()) {
				metaLightNE.getIDetectedCPEsList().refresh();
			}
		} catch(Exception e) {}
	}

	/** Returns the table data. */
	public EntityTableData getTableData() {
		return tableData;
	}

	/** Returns true if the CO of the pair is logged in. */
    public boolean isCOAccessible() {
		if (metaLightNE != null  
				&& ((MetaLightPair) metaLightNE.getPair())!=null 
				&& ((MetaLightPair) metaLightNE.getPair()).getCO() != null) {
			return ((MetaLightPair) metaLightNE.getPair()).getCO().getConnectionStatus() == NEConnectionStatus.LOGGED_IN;
		}
		return false;
	}

	/** Returns an in-sync MLPs count. */
	public Integer getSynchronizedCount() {
		// Sums getLinesActive over the local HSLs and treats null as contributing nothing. For
		// example, HSL 1 with 3 and HSL 2 with null gives 3. The result is never null.
		int count = 0;
		int firstIndex = metaLightNE.getFirstIndexOfHSL();
		int countHsl = metaLightNE.getHSLCount();
		for (int i = firstIndex; i <= countHsl; i++) {
			Integer LinesActive = metaLightNE.getIHSL(i).getLinesActive();
			if (LinesActive != null) {
				count += LinesActive.intValue();
			}
		}
		return new Integer(count);
	}

	public int getFakeEnteredCount(){
		int ret = 0;
		int mlpCount = metaLightNE.getMLPCount();
		int firstMLU = metaLightNE.getFirstIndexOfMLU();
		int mluCount = metaLightNE.getMLUsCount();

		// Only MLUs reporting isFakeMLU8 contribute, and only their ports from 9 up to
		// getMLPCount. For example, mlpCount 16 with five of ports 9 to 16 enabled adds 5.
		for (int i = firstMLU; i <= (mluCount); i++) {
			if (((MLU)metaLightNE.getIMLU(i)).isFakeMLU8())
		       	for (int j = 9; j <= mlpCount; j++)
	        		ret += ((EnabledAgentEntity) metaLightNE.getEntity(MLPAid.MLP(i, j))).isEnabled() ? 1: 0;
		}
		return ret;
	}
	/** Returns a Qualified Lines count. */
	public Integer getLinesQualified() {
		// Reads the qualified counts from the CO's HSLs over the local HSL index range. It returns
		// null rather than 0 when the CO is not logged in, so callers can tell the two cases
		// apart.
		if (isCOAccessible()) {
			int count = 0;
			for (int i = getMetaLightNE().getFirstIndexOfHSL(); i <= getMetaLightNE().getHSLCount(); i++) {
				Integer linesQual = ((COHSL) getMetaLightNE().getPair().getCO().getIHSL(i)).getLinesQualified();
				if (linesQual != null) {
					count += linesQual.intValue();
				}
			}
			return new Integer(count);
		}
		return null;
	}

	/** Returns a LowRates count. */
	public Integer getLinesLowRate() {
		if (isCOAccessible()) {
			int count = 0;
			int firstIndex = metaLightNE.getFirstIndexOfHSL();
			int countHsl = metaLightNE.getHSLCount();

			for (int i = firstIndex; i <= countHsl; i++) {
				// Same scheme as getLinesQualified: the CO-side low-rate counts are summed, nulls
				// are skipped, and the result is null when the CO is not logged in.
				Integer linesLowRate = ((COHSL) ((MetaLightPair) metaLightNE.getPair()).getCO().getIHSL(i)).getLinesLowRate();
				if (linesLowRate != null) {
					count += linesLowRate.intValue();
				}
			}
			return new Integer(count);
		}
		return null;
	}

	/** Returns an enabled MLPs count. */
	public int getEnabledCount() {
		int ret = 0;
		// Reads the array that setEntities builds; if setEntities has never run, entities is still
		// null and this throws.
		for (int i = entities.length; i-- > 0 ; ) {
			ret += ((MLP)entities[i]).isEnabled() ? 1 : 0;
		}
		return ret;
	}

	/** Returns true if NE is in diagnostic mode . */
	public boolean isDiagnosticMode() {
		// Always reads HSL index 1 and casts it to COHSL.
		return ((COHSL)getMetaLightNE().getEntity(HSLAid.HSL(1))).isDiagnostic();
	}

	/** Returns arguments for a nodeTitle translation. */
	public Object[] getTitleLabelArgs(){
	    Object synch;
	    Object qual;
		/* Number of synchronized MLPS. */
		Integer i = getSynchronizedCount();
		synch = (i != null ? i : GlobalResources.getLocalString("ZeroValue"));

		/* Number of qualified MLPS. */
		i = getLinesQualified();
		// qual stays null when the CO is not logged in. The zero-value string is substituted only
		// for a null count while the CO is accessible.
		qual = (i != null || !isCOAccessible() ? i : GlobalResources.getLocalString("ZeroValue") );


		return new Object[] {synch, qual};
   }

	public CAid getPeerMLP(Aid localMlp){
		return ((MLP)metaLightNE.getEntity(localMlp)).getPeerMLP();
	}

	/**
	 * Return true if its a parent of (the same AgentEntity) of this type (model)
	 * @return
	 */
	public boolean isParentOf(ConfigScreenModel model){
		// True only for an MLPModel that wraps this same NE instance.
		return (model instanceof MLPModel) && (model.getMetaLightNE() == getMetaLightNE());
	}

   private void addCOHSLAgentChangeListener() {
	   if (metaLightNE!= null && metaLightNE.getPair() != null && ((MetaLightPair) metaLightNE.getPair()).getCO() != null) {
	    	int firstIndex = metaLightNE.getFirstIndexOfHSL();
			int countHsl = metaLightNE.getHSLCount();
			for (int i = firstIndex; i <= countHsl; i++) {
				IHSL hsl = ((MetaLightPair) metaLightNE.getPair()).getCO().getIHSL(i);
				if (hsl != null) {
					// Removing before adding keeps a single registration on each CO HSL; null HSLs
					// are skipped.
					removeAgent(hsl);
					addAgent(hsl);
				}
			}
	   }
   }

   private void removeCOHSLAgentChangeListener() {
	   // Mirror of the add method: detaches each non-null CO HSL over the local HSL index range.
	   if (getMetaLightNE()!= null && getMetaLightNE().getPair() != null && ((MetaLightPair) getMetaLightNE().getPair()).getCO() != null) {
		   	int firstIndex = metaLightNE.getFirstIndexOfHSL();
			int countHsl = metaLightNE.getHSLCount();
			for (int i = firstIndex; i <= countHsl; i++) {
				IHSL hsl = ((MetaLightPair) metaLightNE.getPair()).getCO().getIHSL(i);
				if (hsl != null) {
					removeAgent(hsl);
				}
			}
	   }
   }

   private boolean isRT() {
	   // Returns false when the system params or node config is missing, instead of failing.
	   if (metaLightNE != null && metaLightNE.getISystemParams() != null && metaLightNE.getISystemParams().getNodeConfig() != null) {
		   return metaLightNE.getISystemParams().getNodeConfig() == NodeConfig.RT;
	   }
	   return false;
   }

	public int getEnabled(IAgentEntity[] mlp) {
		int ret = 0;
		for (int i = mlp.length; i-- > 0 ; ) {
			ret += ((MLP)mlp[i]).isEnabled() ? 1 : 0;
		}
		return ret;
	}

	/**
	 * Each array element is cast to MLP, so any other entity type fails the cast.
	 */
	public int getToneAllowed(IAgentEntity[] mlp) {
		int ret = 0;
		for (int i = mlp.length; i-- > 0 ; ) {
			ret += isToneAllowed((MLP)mlp[i]) ? 1 : 0;
		}
		return ret;
	}

	public int getToneOperated(IAgentEntity[] mlp) {
		int ret = 0;
		for (int i = mlp.length; i-- > 0 ; ) {
			ret += isToneOperated((MLP)mlp[i]) ? 1 : 0;
		}
		return ret;
	}

	/**
	 * Counts the complement of getToneOperated, so the two results always sum to the array length.
	 */
	public int getNotToneOperated(IAgentEntity[] mlp) {
		int ret = 0;
		for (int i = mlp.length; i-- > 0 ; ) {
			ret += !isToneOperated((MLP)mlp[i]) ? 1 : 0;
		}
		return ret;
	}

   /**
    * Tone is allowed only when the maintenance flag is set and the MLP is neither in test access
    * nor being tested.
    */
   public boolean isToneAllowed(MLP mlp) {
	   return isMaintenance(mlp) && !isMlpInTestAccess(mlp) && !isMlpTested(mlp);


   }
   public boolean isMlpInTestAccess(MLP mlp) {
	   return mlp.isInTestAccess();
   }
   public Boolean isMaintenance(MLP mlp) {
	   // A null MLP or a null maintenance flag both count as not in maintenance.
	   if (mlp != null && mlp.getMaintenance() != null) {
		   return mlp.getMaintenance();
	   }
	   return false;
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

	public void clearAgents() {
		if (tableData != null) {
			tableData.setEntities(null);
		}
		// Unregisters from the detected CPE list only on 700 models, matching the registration
		// made in initAgents.
		if (getMetaLightNE().getIProductSupport().isModel700()) {
			metaLightNE.getIDetectedCPEsList().removeAgentChangeListener(this);
		}
	}

	public void initAgents() {	
			((MetaLightNE) metaLightNE).getSruLineSet().refresh();
			// Every model refreshes the SRU line set. 700 models also refresh line inventory,
			// listen to detected CPEs and refresh all MLP DMT commands.
			if (getMetaLightNE().getIProductSupport().isModel700()) {
				((MetaLightNE) metaLightNE).getSruLineSet().refreshLineInvData(null);
				metaLightNE.getIDetectedCPEsList().addAgentChangeListener(this);
				((MetaLightNE) metaLightNE).getMLPDMTSet().refreshAllCommands();
			}
		
			// A fresh table replaces any previous one, so the retrieve logic is registered again
			// on each call. Until setEntities runs at the end, the table holds the old entities
			// array, which may be null.
			tableData = new EntityTableData();
			tableData.setEntities(entities);
			tableData.setRetrieveLogic(ALARMS_PROPERTY, EntityTableData.alarmStatusLogic);
			tableData.setRetrieveLogic(ENABLED_PROPERTY, new RetrieveLogic() {
				public Object getEntityProperty(IAgentEntity ent) {
					MLP mlp = (MLP)ent;
					// Precedence is tone, then test access, then maintenance (when MAINT_WARNING
					// is supported), then the plain enabled state. For example, an MLP in both
					// tone operation and test access shows Suspended_Tone.
					if (mlp.isToneOperated()) {
						return GlobalResources.getLocalString("MLPView.Suspended_Tone");
					}

					if (mlp.isInTestAccess()) {
						return GlobalResources.getLocalString("MLPView.Suspended_TestAccess");
					}
					if (getMetaLightNE().getIProductSupport().isSupported(SupportItem.MAINT_WARNING) && mlp.getMaintenance() != null && mlp.getMaintenance()) {
						return GlobalResources.getLocalString("PrimaryState.Suspended");
					}
					return mlp.isEnabled() ? GlobalResources.getLocalString("MLPView.PrimaryStateEnabled")
			                : GlobalResources.getLocalString("MLPView.PrimaryStateDisabled");
				}
			});
			tableData.setRetrieveLogic(SITE_PROPERTY, new RetrieveLogic() {
				public Object getEntityProperty(IAgentEntity ent) {
					MLP mlp = (MLP)ent;
					// The first index of the MLP's HSL aid selects the HSL. The site is shown only
					// when the aid, the HSL and its site all exist; otherwise the cell is an empty
					// string.
					if (mlp.getHSLAid() != null && mlp.getMetaLightNE().getHSL(mlp.getHSLAid().getIndexes()[0]) != null
							&& (((COHSL)mlp.getMetaLightNE().getHSL(mlp.getHSLAid().getIndexes()[0]))).getSite() != null) {
						return (((COHSL)mlp.getMetaLightNE().getHSL(mlp.getHSLAid().getIndexes()[0]))).getSite();
                	}
					return "";
                }
			});
			tableData.setRetrieveLogic(HSL_PROPERTY, new RetrieveLogic() {
				public Object getEntityProperty(IAgentEntity ent) {
					MLP mlp = (MLP)ent;
					if (mlp.getHSLAid() != null && mlp.getMetaLightNE().getHSL(mlp.getHSLAid().getIndexes()[0]) != null
							&& (((COHSL)mlp.getMetaLightNE().getHSL(mlp.getHSLAid().getIndexes()[0]))).getSite() != null) {
						// Fills the localized pattern with the HSL aid and the site text, under
						// the same existence checks as the Site column.
						return MessageFormat.format(
								GlobalResources.getLocalString("MLPView.Hsl.Foramt"), 
								mlp.getHSLAid(), 
								(((COHSL)mlp.getMetaLightNE().getHSL(mlp.getHSLAid().getIndexes()[0]))).getSite().toString());
					}
					return "";
				}
			});
			tableData.setRetrieveLogic(PEERCPEMLP_PROPERTY, new RetrieveLogic() {
				public Object getEntityProperty(IAgentEntity ent) {
					MLP mlp = (MLP)ent;
					// Any missing peer, HSL aid or HSL, or a disabled or down HSL, yields a null
					// cell.
					if (mlp.getPeerCPEMLP() == null) {
						return null;
					}
					if (mlp.getHSLAid() == null) {
						return null;
					}
					if (mlp.getMetaLightNE().getHSL(mlp.getHSLAid().getIndexes()[0]) == null) {
						return null;
					}
					COHSL hsl = (COHSL)mlp.getMetaLightNE().getHSL(mlp.getHSLAid().getIndexes()[0]);
					if (hsl == null) {
						return null;
					}
					if (!hsl.isEnabled()) {
						return null;
					}
					if (!hsl.isUp()) {
						return null;
					}
					COFound coFound = hsl.getDmtCoFound();
					// A CO detected as EFMBOND or SINGLEPAIR shows a fixed localized text instead
					// of a peer.
					if (coFound != null && (COFound.EFMBOND.equals(coFound) || COFound.SINGLEPAIR.equals(coFound))) {
						return GlobalResources.getLocalString("com.talnoTec.mlenum.COFound.NoneDalmetro");
					}
					String cpeTid = hsl.getCpeTid();
					String peerHslAid = hsl.getPeerHslAid();
					// An empty CPE TID or peer HSL aid yields null. Otherwise the cell is the Peer
					// pattern filled with those two values.
					if ("".equals(cpeTid) || "".equals(peerHslAid)) {
						return null;
					}
					return MessageFormat.format(GlobalResources.getLocalString("HSLListView.Peer"),
									cpeTid, 
									peerHslAid);
				}
			});
			// Fills the new table with the current MLP list and rebinds listeners.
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
		// Rebuilds the list on every call and returns the number of MLPs kept.
		setEntities();
		return entities.length;
	}

	@Override
	public Object[] getFilterObjects(FilterKey key) {
		// Only the MLP_HSLAID key with a CO present produces values; every other case returns an
		// empty array.
		if (FilterKey.MLP_HSLAID == key && metaLightNE!=null && metaLightNE.getPair() != null
				&& ((MetaLightPair) metaLightNE.getPair()).getCO() != null) {

			List<CAid> aidsList = new ArrayList<CAid>();
			
			int hslFirstIndex = metaLightNE.getFirstIndexOfHSL();
			int hslCount = metaLightNE.getHSLCount();
			
			// The index range comes from the local NE, while the aids come from the CO's HSLs;
			// null CO HSLs are left out.
			for(int i = hslFirstIndex; i<=hslCount; i++){
				// The HSL aids for the filter are taken from the CO side of the pair.
				IHSL hsl = ((MetaLightPair) metaLightNE.getPair()).getCO().getIHSL(i);
				if(hsl != null)
					aidsList.add(hsl.getAid());
			}
			
			Object [] aids = new Object[aidsList.size()];
			aidsList.toArray(aids);
			return aids;

		}
		return new Object[0];
	}

}
