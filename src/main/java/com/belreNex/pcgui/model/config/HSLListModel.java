/*
 * Model for the HSL list screen. The constructor collects the non-null HSLs across the node's HSL
 * index range into a compact array and registers each as an agent. initAgents builds the table
 * with retrieval logic for the status, state, alarm, peer and repeater columns, and does
 * DMT-dependent refreshes and listener setup. setEntities and filterEntities rebuild the row set,
 * while filter switches the table to an enabled-only subset. An isInit flag makes the extra
 * inventory-line refresh in isAnotherRefreshModel and refreshExtra apply only until refreshExtra
 * first runs. Helper queries over MLPs and MLUs report enabled counts and sync state.
 */
package com.belreNex.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.AlarmedAgentEntity;
import com.belreNex.metalight.COHSL;
import com.belreNex.metalight.ConfigurableAgentEntity;
import com.belreNex.metalight.HSL;
import com.belreNex.metalight.MLP;
import com.belreNex.metalight.MLU;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.logic.HSLCalibMode;
import com.belreNex.metalight.logic.HSLOperationStatus;
import com.belreNex.mlenum.COFound;
import com.belreNex.mlenum.COfedRepeatersType;
import com.belreNex.mlenum.CardType;
import com.belreNex.mlenum.DRBLevel;
import com.belreNex.mlenum.Site;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.comp.RetrieveLogic;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.util.InternalSoftwareException;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

//****************************************************************************************
// Model that contains an HSLs entities for display
/*
 * The <code>HSLListModel</code> class is an ConfigScreenModel extension that
 * provides all sort of data and menu handling for a list of HSLs.
 */
public class HSLListModel extends ConfigScreenModel {
	/**
	 * Column keys looked up by the table; several get their own retrieval logic in initAgents.
	 */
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

	/**
	 * Sized for the whole index range but filled from slot 0 without gaps, so any unused slots are
	 * null at the end.
	 */
	private ConfigurableAgentEntity[] entities;
	private EntityTableData tableData;
	/**
	 * Set by filter and read by getEntities.
	 */
	private boolean enabledOnly;
	/**
	 * True until refreshExtra runs once; isAnotherRefreshModel depends on it.
	 */
	private boolean isInit = true;

	public HSLListModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.HSLLIST, newMetaLightNE, newNetworkElement);
		treeLabelFormat = MessageFormatResources.HSLListModel;
		// Range is inclusive: first index 1 and count 24 give 24 slots, first index 0 and count 24
		// give 25.
		entities = new ConfigurableAgentEntity[metaLightNE.getHSLCount() - metaLightNE.getFirstIndexOfHSL() + 1];
		int idx = 0;
		for (int i = metaLightNE.getFirstIndexOfHSL(); i <= metaLightNE.getHSLCount(); i++) {
			if (metaLightNE.getIHSL(i) != null) {
				entities[idx] = (ConfigurableAgentEntity) (metaLightNE.getIHSL(i));
				addAgent(entities[idx++]);
			}
		}

	}

	/**
	 * Clears every slot, then drops the array before the superclass teardown.
	 */
	protected void destroy() {
		if (entities != null) {
			for (int i = 0; i < entities.length; i++) {
				entities[i] = null;
			}
			entities = null;
		}
		super.destroy();
	}

	public void setEntities() {

		// Rebuilds the rows from the current HSL range, keeping only HSLs for which toDisplay
		// returns false; each kept HSL is removed and then added again as an agent.
		ArrayList<HSL> ret = new ArrayList<HSL>();
		int firstHsl = metaLightNE.getFirstIndexOfHSL();
		int hslCount = metaLightNE.getHSLCount();
		for (int i = firstHsl; i <= hslCount; i++) {
			// hsl may be null while the configuration is changing
			if (metaLightNE.getIHSL(i) != null) {
				HSL hsl = ((HSL) (metaLightNE.getIHSL(i)));
				if (hsl != null) {
					if (!toDisplay(hsl)) {
						removeAgent(hsl);
						ret.add(hsl);
						addAgent(hsl);
					}
				}
			}
		}
		this.entities = new ConfigurableAgentEntity[ret.size()];
		ret.toArray(entities);

		// Creates the table lazily when this runs before initAgents.
		if (tableData == null) {
			tableData = new EntityTableData();
		}
		tableData.setEntities(entities);
	}

	protected void recalculateSelfStatus() {
		// no logic here - just set to Unchanging
		setSelfStatus(AgentEntityStatus.Unchanging);
	}

	/**
	 * Alarmed HSLs are always refreshed; the inventory line is refreshed only without DMT support
	 * on TL1 7.3.0 and up, and the detected CPE list only on model 700.
	 */
	public void doRefreshFromNE() {
		metaLightNE.refreshAlarmedEntity(AIDType.HSL);
		if (!isSupported(SupportItem.DMT) && getIProductSupport().isTl1VerSupport_7_3_0andUp()) {
			((MetaLightNE) getMetaLightNE()).refreshInventoryLine();
		}

		if (getMetaLightNE().getIProductSupport().isModel700()) {
			metaLightNE.getIDetectedCPEsList().refresh();
		}
	}

	public Object[] getTitleLabelArgs() {
		return new Object[] { metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID() };

	}

	public EntityTableData getTableData() {
		return tableData;
	}

	@Override
	public boolean isParentOf(ConfigScreenModel model) {
		// A model is a child when its AID has the HSL prefix and it belongs to this same network
		// element instance.
		if (model == null || model.getAid() == null) {
			return false;
		}
		return model.getAid().getPrefix().equals(AIDPrefix.HSL) && model.getMetaLightNE() == getMetaLightNE();
	}

	/**
	 * With the filter on, returns a new array of non-null entries whose HSL, looked up by the
	 * first index of its AID, is enabled. For example, [HSL1 enabled, HSL2 disabled, null] gives
	 * [HSL1]. With the filter off, the field itself is returned, trailing nulls included.
	 */
	private ConfigurableAgentEntity[] getEntities() {
		// for Filter HSL with enabled state
		if (enabledOnly) {
			ArrayList<ConfigurableAgentEntity> list = new ArrayList<ConfigurableAgentEntity>();

			for (int i = 0; i < entities.length; i++) {
				if (entities[i] != null && metaLightNE.getIHSL(entities[i].getAid().getIndexes()[0]).isEnabled()) {
					list.add(entities[i]);
				}
			}
			ConfigurableAgentEntity[] entitiesToDisplay = new ConfigurableAgentEntity[list.size()];
			list.toArray(entitiesToDisplay);

			return entitiesToDisplay;
		} else {
			return entities;
		}
	}

	/**
	 * Requires tableData to exist, so it must follow initAgents or setEntities.
	 */
	public void filter(boolean enabledOnly) {
		this.enabledOnly = enabledOnly;
		tableData.setEntities(getEntities());

	}

	public boolean getFilter() {
		return enabledOnly;
	}

	public boolean isCustomSModeInUse() {
		int firstHsl = metaLightNE.getFirstIndexOfHSL();
		int hslCount = metaLightNE.getHSLCount();

		// Every index in the range is cast to COHSL and null slots are skipped; the loop stops at
		// the first HSL in custom S mode.
		for (int i = firstHsl; i <= hslCount; i++) {
			// Every index is cast to COHSL.
			COHSL hsl = (COHSL) (metaLightNE.getIHSL(i));
			if (hsl != null && hsl.isCustomSModeInUse()) {
				return true;
			}
		}
		return false;
	}

	public boolean isMLU16(COHSL hsl) {
		// Walks the MLPs assigned to the HSL and returns true at the first one whose MLU is
		// configured as MLU_16C or MLU_16N; an empty assignment gives false.
		CAid aids[] = hsl.getAssignMlpAids();
		for (int i = 0; i < aids.length; i++) {
			MLP mlp = (MLP) (metaLightNE.getEntity(aids[i]));
			MLU mlu = (MLU) (metaLightNE.getEntity(mlp.getMLUAid()));
			if (mlu != null && (mlu.getCTypeConfig() == CardType.MLU_16C || mlu.getCTypeConfig() == CardType.MLU_16N)) {
				return true;
			}
		}
		return false;
	}

	public HSLCalibMode getCalibMode(COHSL hsl) {
		return HSLCalibMode.getCalibMode(hsl);
	}

	public boolean isCo(COHSL hsl) {
		// True only for site STU_C; a null site gives false.
		if (getSite(hsl) == null) {
			return false;
		}
		return getSite(hsl).equals(Site.STU_C);
	}

	public Site getSite(COHSL hsl) {
		return hsl.getSite();
	}

	public boolean isModelCO() {
		return getMetaLightNE().getIProductSupport().isModel700CO();
	}

	public int getMLPsEnabled() {
		int ret = 0;
		int mlpCount = metaLightNE.getMLPCount();
		int firstMLU = metaLightNE.getFirstIndexOfMLU();
		int mluCount = metaLightNE.getMLUsCount();
		// Upper bound is inclusive, as in isMlpSync, so the MLU at index mluCount is counted.
		// MLP numbers run from 1 to mlpCount.
		for (int i = firstMLU; i <= mluCount; i++) {
			// j runs from mlpCount-1 down to 0, so with MLUs 1..2 and mlpCount 4, eight MLPs are
			// checked and each enabled one adds 1.
			for (int j = mlpCount; j-- > 0;) {
				if (((MLP) (metaLightNE.getEntity(MLPAid.MLP(i, (j + 1))))).isEnabled()) {
					ret++;
				}
			}
		}
		return ret;
	}

	public boolean isMlpSync() {
		int mlpCount = metaLightNE.getMLPCount();
		int firstMLU = metaLightNE.getFirstIndexOfMLU();
		int mluCount = metaLightNE.getMLUsCount();
		// Walks the same MLU and MLP grid from the highest MLU down and returns at the first
		// synced MLP, so the order does not change the result.
		for (int i = mluCount; i >= firstMLU; i--) {
			for (int j = mlpCount; j-- > 0;) {
				if (((MLP) (metaLightNE.getEntity(MLPAid.MLP(i, (j + 1))))).isSync()) {
					return true;
				}
			}
		}
		return false;
	}

	public void clearAgents() {
		if (tableData != null) {
			tableData.setEntities(null);
		}
		// The detected CPE listener is detached only on model 700.
		if (this.getMetaLightNE().getIProductSupport().isModel700()) {
			metaLightNE.getIDetectedCPEsList().removeAgentChangeListener(this);
		}
	}

	public void initAgents() {
		// With DMT, the DPBO profile set is refreshed on model 700 CO and this model listens to
		// the detected CPE list; without DMT, the SRU line set is refreshed instead.
		if (isSupported(SupportItem.DMT)) {
			if (getIProductSupport().isModel700CO()) {
				((MetaLightNE) getMetaLightNE()).getDMTProfilesSet(AIDPrefix.DMT_DPBO_PROFILE).refresh();
			}

			metaLightNE.getIDetectedCPEsList().addAgentChangeListener(this);

		} else {
			((MetaLightNE) getMetaLightNE()).getSruLineSet().refresh();

		}

		// Built from the entities field, not from getEntities, so the enabled-only filter takes
		// effect only when filter is called.
		tableData = new EntityTableData(entities);
		// add retrive logic for the alarms field
		tableData.setRetrieveLogic(ALARMS_PROPERTY, EntityTableData.alarmStatusLogic);

		// set the retrieval logic of the status column
		tableData.setRetrieveLogic(STATUS_PROPERTY, new RetrieveLogic() {
			public Object getEntityProperty(IAgentEntity ent) {

				if (ent == null)
					return null;
				// if the HSL is disabled return null
				if (!((HSL) ent).isEnabled()) {
					return null;
				}
				// else generate the status string :
				HSLOperationStatus operationState = HSLOperationStatus.getOperationalStatus(((HSL) ent).getSST());
				if (ent.getIMetaLightNE().getIProductSupport().isTl1VerSupport_7_3_0andUp() &&
				!HSLOperationStatus.DOWN.equals(operationState)) {

					List<Object> obj = new ArrayList<Object>();
					obj.add(operationState);
					DRBLevel drbLevel = ((COHSL) ent).getDrbLvl();
					if (drbLevel != null && !(DRBLevel.DRB_AVAILABLE.equals(drbLevel))) {
						if (DRBLevel.H.equals(drbLevel)) {
							obj.add(GlobalResources.getLocalString(DRBLevel.class.getCanonicalName() + "." + "H_BP"));
						} else {
							obj.add(drbLevel);
						}

					}
					return obj;
				} else {
					return operationState;
				}

			}
		});

		tableData.setRetrieveLogic(STATE_PROPERTY, new RetrieveLogic() {
			public Object getEntityProperty(IAgentEntity ent) {
				if (ent == null)
					return null;
				// The state column is a Boolean of the HSL's enabled flag.
				return new Boolean(((HSL) ent).isEnabled());
			}

		});

		tableData.setRetrieveLogic(ALARMS_PROPERTY, new RetrieveLogic() {
			public Object getEntityProperty(IAgentEntity ent) {

				HSL hsl = (HSL) ent;
				if (hsl == null)
					return null;

				if (!(hsl instanceof AlarmedAgentEntity)) {
					throw new InternalSoftwareException("Alarm status could not be retrieved from non AlarmedAgentEntity");
				}
				Object ret = null;
				// get the max alarm on the HSL
				ret = (hsl).getMaxAlarm();
				if (ret == null) {
					// no alarm found, so get maintenance (if exists) as a backup
					ret = (hsl).getMaintenance();
				}
				return ret;
			}
		});
		// Peer column: empty for disabled or down HSLs. When any MLP is synced and the CO-found
		// value is EFMBOND or SINGLEPAIR, a localized "none" text is shown. Otherwise an empty CPE
		// TID or peer AID gives null, and both present fill the HSLListView.Peer pattern.
		tableData.setRetrieveLogic(PEER_NAME, new RetrieveLogic() {
			public Object getEntityProperty(IAgentEntity ent) {

				COHSL hsl = (COHSL) ent;
				if (hsl == null)
					return null;
				if (!(hsl.isEnabled())) {
					return null;
				}
				if (!(hsl.isUp())) {
					return null;
				}

				if (isMlpSync() && (
				COFound.EFMBOND.equals(hsl.getDmtCoFound()) || COFound.SINGLEPAIR.equals(hsl.getDmtCoFound()))) {
					return GlobalResources.getLocalString("com.belreNex.mlenum.COFound.NoneDalmetro");
				}
				String cpeTid = hsl.getCpeTid();
				String peerHslAid = hsl.getPeerHslAid();
				if ("".equals(cpeTid) || "".equals(peerHslAid)) {
					return null;
				}
				return MessageFormat.format(GlobalResources.getLocalString("HSLListView.Peer"), cpeTid, peerHslAid);
			}
		});
		tableData.setRetrieveLogic(HSL_REPEATER_PROPERTY, new RetrieveLogic() {
			public Object getEntityProperty(IAgentEntity ent) {
				HSL hsl = (HSL) ent;
				if (hsl == null) {
					return null;
				}
				BoolYN repeaterAvailable = ((COHSL) hsl).getRepeater();
				// With CO-fed repeater support, only CO HSLs show a value: the repeater count text
				// when a repeater is present, else COfedRepeatersType.NO.
				if (getMetaLightNE().isSupported(SupportItem.CO_FED_REPEATERS)) {
					if (hsl instanceof COHSL) {
						if (((COHSL) hsl).isCo()) {
							if (repeaterAvailable != null && repeaterAvailable.booleanValue()) {
								return ((COHSL) hsl).getCofedrepn().toString();

							} else
							{
								return COfedRepeatersType.NO;
							}
						} else {
							return null;
						}
					} else {
						return null;
					}
				} else {
					// Without that support, a BoolYN value is shown as localized Yes or No text.
					if (repeaterAvailable instanceof BoolYN) {
						return repeaterAvailable.booleanValue() ? GlobalResources
								.getLocalString("HSLListView.Repeater.Yes")
								: GlobalResources.getLocalString("HSLListView.Repeater.No");
					}
					return GlobalResources.getLocalString(repeaterAvailable);
				}

			}

		});

	}

	public boolean isRefreshModel() {
		// Returns true only for DMT on model 700 CO whose DPBO profile set has no entries yet.
		if (!isSupported(SupportItem.DMT) || !getIProductSupport().isModel700CO()) {
			return false;
		}

		return ((MetaLightNE) getMetaLightNE()).getDMTProfilesSet(AIDPrefix.DMT_DPBO_PROFILE).getProfilesEntries().length == 0;

	}

	@Override
	public int filterEntities() {
		// Rebuilds the rows first, so the count returned is the number of HSLs for which toDisplay
		// is false.
		setEntities();
		return entities.length;
	}

	@Override
	public boolean isAnotherRefreshModel() {
		// Same condition as the inventory-line refresh in doRefreshFromNE, but also requires
		// isInit, so it holds only until refreshExtra has run.
		return !isSupported(SupportItem.DMT) && getIProductSupport().isTl1VerSupport_7_3_0andUp() && isInit;
	}

	@Override
	public void refreshExtra() {
		if (!isSupported(SupportItem.DMT) && getIProductSupport().isTl1VerSupport_7_3_0andUp()) {
			((MetaLightNE) getMetaLightNE()).refreshInventoryLine();

		}
		// Cleared after the extra refresh so that isAnotherRefreshModel then returns false.
		isInit = false;
	}

}
