/*
 * Maintains the table model behind a list view of MLP entities on one network element, backed by
 * an EntityTableData. The constructor supplies per-column retrieve logic and fills the table with
 * the accessible MLPs. It registers this object as a listener on MLUs, HSLs and MLPs, on the peer
 * CO's HSLs for an RT node, and on pair connection status. Accessibility events that concern MLPs
 * rebuild the entity array through setEntities, and destroy undoes the registrations. The counting
 * helpers sum per-HSL or per-MLP figures, and the CO-based ones return null while the CO is not
 * logged in.
 */
package com.zalvaLix.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.event.AccessibilityEvent;
import com.dalmetro.metalight.event.AccessibilityListener;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.COHSL;
import com.zalvaLix.metalight.COMetaLightNE;
import com.zalvaLix.metalight.ConfigurableAgentEntity;
import com.zalvaLix.metalight.EnabledAgentEntity;
import com.zalvaLix.metalight.MLP;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.MetaLightPair;
import com.zalvaLix.metalight.RTHSL;
import com.zalvaLix.mlenum.HSLAid;
import com.zalvaLix.mlenum.MLPSecondaryState;
import com.zalvaLix.mlenum.NodeConfig;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageFormatResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;
import java.util.ArrayList;

public class MLPListModel extends ConfigScreenModel implements AccessibilityListener {

	/**
	 * Column property keys for the table; the constructor binds custom retrieve logic only for
	 * Alarms, Enabled, Site, HSL and PeerCPEMLP.
	 */
	public final static String AID_PROPERTY = "Aid";

	public final static String ENABLED_PROPERTY = "Enabled";

	public final static String ALARMS_PROPERTY = "Alarms";

	public final static String QUAL_PROPERTY = "Qual";

	public final static String CIRCUITID_PROPERTY = "CircuitID";

	public final static String MAXRATE_PROPERTY = "MaxRate";

	public final static String HSL_PROPERTY = "HSL";

	public final static String PEERCPEMLP_PROPERTY = "PeerCPEMLP";

	public final static String PEERMLP_PROPERTY = "PeerMLP";

	public final static String SITE_PROPERTY = "Site";

	public final static String LOWSNRM_PROPERTY = "LowSNRThreshold";

	public final static String HIATTN_PROPERTY = "HighAttenuationThreshold";

	/**
	 * Accessible MLPs currently shown, each carrying this object as an agent change listener;
	 * rebuilt by setEntities and nulled by destroy.
	 */
	private ConfigurableAgentEntity[] entities;

	private EntityTableData tableData;

	public MLPListModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.MLPLIST, newMetaLightNE, newNetworkElement);
		((MetaLightNE) metaLightNE).addAccessibilityListener(this);

		// Counts serve as the last index of inclusive loops, so single-MLU support limits the walk
		// to MLU indexes up to 1; for example, a first index of 1 and a count of 4 visits MLUs 1
		// to 4.
		int mluCount;
		if (((MetaLightNE) metaLightNE).isSupported(SupportItem.MLU_CARD_SINGLE)) {
			mluCount = 1;
		} else {
			mluCount = ((MetaLightNE) metaLightNE).getMLUsCount();
		}

		for (int i = ((MetaLightNE) metaLightNE).getFirstIndexOfMLU(); i <= mluCount; i++) {
			((MetaLightNE) metaLightNE).getMLU(i).addAgentChangeListener(this);
		}
		tableData = new EntityTableData();
		tableData.setRetrieveLogic(ALARMS_PROPERTY, EntityTableData.alarmStatusLogic);
		// Enabled column precedence: tone suspension, then test access, then maintenance (checked
		// only when MAINT_WARNING is supported), then plain enabled or disabled; an enabled MLP in
		// the TONE secondary state therefore shows Suspended_Tone.
		tableData.setRetrieveLogic(ENABLED_PROPERTY, new EntityTableData.RetrieveLogic() {
			@Override
			public Object getEntityProperty(IAgentEntity ent) {
				MLP mlp = (MLP) ent;

				String ret = null;
				if (mlp.getSSTSet().contains(MLPSecondaryState.TONE)) {
					return GlobalResources.getLocalString("MLPView.Suspended_Tone");
				}
				if (mlp.isInTestAccess()) {
					return GlobalResources.getLocalString("MLPView.Suspended_TestAccess");
				}
				if (((MetaLightNE) MLPListModel.this.getMetaLightNE()).getProductSupport().isSupported(SupportItem.MAINT_WARNING)) {
					// getMaintenance yields a Boolean, so the null check keeps the unboxing from
					// throwing.
					if (mlp.getMaintenance() != null && mlp.getMaintenance()) {
						return GlobalResources.getLocalString("PrimaryState.Suspended");
					}
				}
				if (mlp.isEnabled()) {
					return GlobalResources.getLocalString("MLPView.PrimaryStateEnabled");
				} else {
					return GlobalResources.getLocalString("MLPView.PrimaryStateDisabled");
				}
			}
		});
		tableData.setRetrieveLogic(SITE_PROPERTY, new EntityTableData.RetrieveLogic() {
			@Override
			public Object getEntityProperty(IAgentEntity ent) {
				MLP mlp = (MLP) ent;
				// Site is empty when the MLP has no HSL or the NE has no HSL at the HSL aid's
				// first index; otherwise it is that HSL's site.
				if ((mlp.getHSL() == null) || (mlp.getMetaLightNE().getHSL(mlp.getHSL().getIndexes()[0]) == null)) {
					return "";
				} else {
					return ((COHSL) mlp.getMetaLightNE().getHSL(mlp.getHSL().getIndexes()[0])).getSite();
				}
			}
		});
		tableData.setRetrieveLogic(HSL_PROPERTY, new EntityTableData.RetrieveLogic() {
			@Override
			public Object getEntityProperty(IAgentEntity ent) {
				MLP mlp = (MLP) ent;
				if ((mlp.getHSL() == null) || (mlp.getMetaLightNE().getHSL(mlp.getHSL().getIndexes()[0]) == null)) {
					return "";
				} else {
					// Combines the MLP's HSL aid with the site of the matching HSL through the
					// localized pattern.
					return MessageFormat.format(GlobalResources.getLocalString("MLPView.Hsl.Foramt"), mlp.getHSL(),
							((COHSL) mlp.getMetaLightNE().getHSL(mlp.getHSL().getIndexes()[0])).getSite().toString());
				}
			}
		});
		// Peer CPE shows null unless the MLP names a non-empty peer, its HSL exists, is enabled
		// and up, and both CPE TID and peer HSL aid are non-empty; only then does it format those
		// two values.
		tableData.setRetrieveLogic(PEERCPEMLP_PROPERTY, new EntityTableData.RetrieveLogic() {
			@Override
			public Object getEntityProperty(IAgentEntity ent) {
				MLP mlp = (MLP) ent;
				if (mlp.getPeerCPEMLP() == null) {
					return null;
				} else if ("".equals(mlp.getPeerCPEMLP())) {
					return null;
				} else if (mlp.getHSL() == null) {
					return null;
				} else if (mlp.getMetaLightNE().getHSL(mlp.getHSL().getIndexes()[0]) == null) {
					return null;
				} else {
					COHSL HSL = (COHSL) mlp.getMetaLightNE().getHSL(mlp.getHSL().getIndexes()[0]);
					if (HSL == null) {
						return null;
					} else if (!HSL.isEnabled()) {
						return null;
					} else if (!HSL.isUp()) {
						return null;
					} else {
						String cpeTid = HSL.getCpeTid();
						String peerHslAid = HSL.getPeerHslAid();
						if ("".equals(cpeTid) || "".equals(peerHslAid)) {
							return null;
						}
						return MessageFormat.format(GlobalResources.getLocalString("HSLListView.Peer"), cpeTid,
								peerHslAid);
					}
				}
			}
		});
		// Must follow the creation of tableData, because setEntities hands the new array to it.
		setEntities();
		for (int i = newMetaLightNE.getFirstIndexOfHSL(); i <= newMetaLightNE.getHSLCount(); i++) {
			newMetaLightNE.getHSL(i).addAgentChangeListener(this);
		}
		// A logged-in CO on an RT node also feeds CO-side HSL changes into this model.
		if (isCOAccessible()) {
			if (newMetaLightNE.getSystemParams().getNodeConfig() == NodeConfig.RT) {
				addCOHSLAgentChangeListener();
			}
		}
		// An attached RT watches pair connection status so that doConnectionStatusChanged can
		// attach CO HSL listeners after a later login.
		if (newMetaLightNE.isAttached() && isRT()) {
			networkElement.getPairModel().addConnectionStatusListener(this);
		}
		treeLabelFormat = MessageFormatResources.MLPListModel;
	}

	@Override
	public void destroy() {
		int mlpCount;
		int mluCount;
		// Undoes the constructor's registrations; the product-support guard keeps the isSupported
		// call from failing on a partly torn-down NE.
		if ((MetaLightNE) metaLightNE != null) {
			((MetaLightNE) metaLightNE).removeAccessibilityListener(this);
			if ((MetaLightNE) metaLightNE != null && ((MetaLightNE) metaLightNE).getProductSupport() != null) {
				// Prevent NullPointerException while destroying
				if (((MetaLightNE) metaLightNE).isSupported(SupportItem.MLU_CARD_SINGLE)) {
					mluCount = 1;
				} else {
					mluCount = ((MetaLightNE) metaLightNE).getMLUsCount();
				}
				mlpCount = ((MetaLightNE) metaLightNE).getMLPCount();
				for (int i = ((MetaLightNE) metaLightNE).getFirstIndexOfMLU(); i <= mluCount; i++) {
					if (((MetaLightNE) metaLightNE).getMLU(i) != null) {
						((MetaLightNE) metaLightNE).getMLU(i).removeAgentChangeListener(this);
					}
				}
				// Every MLP aid over MLUs 1..mluCount and MLPs 1..mlpCount is tried, and the
				// listener is removed from each MLP found.
				for (int i = 1; i <= mluCount; i++) {
					for (int j = 1; j <= mlpCount; j++) {
						if (((MetaLightNE) metaLightNE).getEntity(MLPAid.MLP(i, j)) == null) {
							// do nothing
						} else {
							MLP mlp = (MLP) ((MetaLightNE) metaLightNE).getEntity(MLPAid.MLP(i, j));
							if (mlp != null) {
								mlp.removeAgentChangeListener(this);
							}
						}
					}
				}
			}
		}
		// HSL, CO HSL and connection-status listeners are removed under the same conditions that
		// added them.
		if ((MetaLightNE) getMetaLightNE() != null) {
			for (int i = ((MetaLightNE) metaLightNE).getFirstIndexOfHSL(); i <= ((MetaLightNE) metaLightNE)
					.getHSLCount(); i++) {
				if (((MetaLightNE) getMetaLightNE()).getHSL(i) != null) {
					((MetaLightNE) getMetaLightNE()).getHSL(i).removeAgentChangeListener(this);
				}
			}
			if (isCOAccessible()) {
				if (((MetaLightNE) getMetaLightNE()).getSystemParams().getNodeConfig() == NodeConfig.RT) {
					removeCOHSLAgentChangeListener();
				}
			}
			if (((MetaLightNE) getMetaLightNE()).isAttached() && isRT()) {
				networkElement.getPairModel().removeConnectionStatusListener(this);
			}
		}
		// Detaching and nulling each entity releases this model's references to the MLPs before
		// the superclass teardown.
		if (entities != null) {
			for (int i = 0; i < entities.length; i++) {
				if (entities[i] != null) {
					entities[i].removeAgentChangeListener(this);
					entities[i] = null;
				}
			}
			entities = null;
		}
		super.destroy();
	}

	private void setEntities() {
		ArrayList ret = new ArrayList();

		int mluCount;
		if (((MetaLightNE) metaLightNE).isSupported(SupportItem.MLU_CARD_SINGLE)) {
			mluCount = 1;
		} else {
			mluCount = ((MetaLightNE) metaLightNE).getMLUsCount();
		}

		int mlpCount = ((MetaLightNE) metaLightNE).getMLPCount();
		// Old entities lose this listener before the rebuild, so MLPs that stay accessible end up
		// with one registration and dropped ones with none.
		if (entities != null) {
			for (int i = entities.length; i-- > 0;) {
				entities[i].removeAgentChangeListener(this);
			}
		}
		// add only accessible entities
		for (int i = ((MetaLightNE) metaLightNE).getFirstIndexOfMLU(); i <= mluCount; i++) {
			for (int j = 1; j <= mlpCount; j++) {
				MLP mlp = (MLP) ((MetaLightNE) metaLightNE).getEntity(MLPAid.MLP(i, j));
				if (mlp != null && mlp.isAccessible()) {
					ret.add(mlp);
					mlp.addAgentChangeListener(this);
				}
			}
		}
		// Copies into a typed array so tableData receives ConfigurableAgentEntity elements.
		entities = new ConfigurableAgentEntity[ret.size()];
		ret.toArray(entities);
		tableData.setEntities(entities);
	}

	/** AccessibilityListener methods ***********************************************************/
	public void accessibilityChanged(AccessibilityEvent evt) {
		// Rebuilds only when the event's single entity, or the first of its entity array, is an
		// MLP; events for other entity types are ignored.
		if ((evt.getEntity() != null && evt.getEntity() instanceof MLP)
				|| (evt.getEntities() != null && evt.getEntities().length > 0 && evt.getEntities()[0] instanceof MLP)) {
			setEntities();
		}
	}

	/**
	 * This list node never reports its own status as changing.
	 */
	protected void recalculateSelfStatus() {
		setSelfStatus(AgentEntityStatus.Unchanging);
	}

	/**
	 * Asks the NE to refresh alarmed MLP and equipment entities, the two kinds the alarm column
	 * depends on.
	 */
	public void doRefreshFromNE() {
		((MetaLightNE) metaLightNE).refreshAlarmedEntity(AIDType.MLP);
		((MetaLightNE) metaLightNE).refreshAlarmedEntity(AIDType.EQPT);
	}

	public EntityTableData getTableData() {
		return tableData;
	}

	/**
	 * True only when the pair and its CO both exist and the CO is LOGGED_IN; any missing link
	 * gives false rather than an exception.
	 */
	public boolean isCOAccessible() {
		if ((MetaLightNE) metaLightNE == null) {
			return false;
		} else if (((MetaLightNE) metaLightNE).getPair() == null) {
			return false;
		} else if (((MetaLightPair) ((MetaLightNE) metaLightNE).getPair()).getCO() == null) {
			return false;
		}
		return ((MetaLightPair) ((MetaLightNE) metaLightNE).getPair()).getCO()
				.getConnectionStatus() == NEConnectionStatus.LOGGED_IN;
	}

	/**
	 * Sums lines active over local HSLs and skips null values; for example 3, null and 5 give 8.
	 */
	public Integer getSynchronizedCount() {
		int count = 0;
		Integer LinesActive;

		for (int i = ((MetaLightNE) metaLightNE).getFirstIndexOfHSL(); i <= ((MetaLightNE) metaLightNE)
				.getHSLCount(); i++) {
			LinesActive = ((MetaLightNE) metaLightNE).getHSL(i).getLinesActive();
			if (LinesActive != null) {
				count += LinesActive.intValue();
			}
		}
		return new Integer(count);
	}

	/**
	 * Counts enabled MLPs numbered 9 and above, only on MLUs flagged isFakeMLU8; with an MLP count
	 * of 16 and three of MLPs 9..16 enabled on one such MLU, the result is 3.
	 */
	public int getFakeEnteredCount() {
		int ret = 0;
		for (int i = ((MetaLightNE) metaLightNE).getFirstIndexOfMLU(); i <= ((MetaLightNE) metaLightNE)
				.getMLUsCount(); i++) {
			if (((MetaLightNE) metaLightNE).getMLU(i).isFakeMLU8()) {
				for (int j = 9; j <= ((MetaLightNE) metaLightNE).getMLPCount(); j++) {
					if (((EnabledAgentEntity) ((MetaLightNE) metaLightNE).getEntity(MLPAid.MLP(i, j))).isEnabled() == true) {
						ret++;
					}
				}
			}
		}
		return ret;
	}

	/**
	 * Sums lines qualified over the CO's HSLs; null rather than 0 signals that the CO is not
	 * accessible.
	 */
	public Integer getLinesQualified() {
		if (isCOAccessible()) {
			Integer linesQual;
			int count = 0;
			for (int i = ((MetaLightNE) getMetaLightNE()).getFirstIndexOfHSL(); i <= ((MetaLightNE) getMetaLightNE())
					.getHSLCount(); i++) {
				linesQual = ((COHSL) ((MetaLightNE) getMetaLightNE()).getPair().getCO().getIHSL(i)).getLinesQualified();
				if (linesQual != null) {
					count += linesQual.intValue();
				}
			}
			return new Integer(count);
		} else {
			return null;
		}
	}

	/**
	 * Same pattern as getLinesQualified, summing the CO HSLs' low-rate line counts.
	 */
	public Integer getLinesLowRate() {

		if (isCOAccessible()) {
			Integer linesLowRate;
			int count = 0;
			for (int i = ((MetaLightNE) metaLightNE).getFirstIndexOfHSL(); i <= ((MetaLightNE) metaLightNE)
					.getHSLCount(); i++) {
				linesLowRate = ((COHSL) ((MetaLightPair) ((MetaLightNE) metaLightNE).getPair()).getCO()
						.getIHSL(i)).getLinesLowRate();
				if (linesLowRate != null) {
					count += linesLowRate.intValue();
				}
			}
			return new Integer(count);
		} else {
			return null;
		}
	}

	/**
	 * Counts over the current entities array, so it needs a model that has been built and not yet
	 * destroyed.
	 */
	public int getEnabledCount() {
		int ret = 0;
		for (int i = entities.length; i-- > 0;) {
			if (((MLP) entities[i]).isEnabled()) {
				ret++;
			}
		}
		return ret;
	}

	/**
	 * Reads the diagnostic flag from HSL 1 only, casting to the CO or RT HSL type according to the
	 * NE's class.
	 */
	public boolean isDiagnosticMode() {
		boolean ret;
		if ((MetaLightNE) getMetaLightNE() instanceof COMetaLightNE)
			ret = ((COHSL) ((MetaLightNE) getMetaLightNE()).getEntity(HSLAid.HSL(1))).isDiagnostic();
		else
			ret = ((RTHSL) ((MetaLightNE) getMetaLightNE()).getEntity(HSLAid.HSL(1))).isDiagnostic();
		return ret;
	}

	// Overriding ConfigScreenModel methods - to support the generic MessageFormat of its title label
	public Object[] getTitleLabelArgs() {
		// Node configuration first, then TID, as the arguments for the generic title
		// MessageFormat.
		return new Object[] { ((MetaLightNE) metaLightNE).getISystemParams().getNodeConfig(),
				((MetaLightNE) metaLightNE).getTID() };
	}

	/**
	 * Looks up the local MLP by aid and returns its peer aid, which may be null.
	 */
	public CAid getPeerMLP(CAid localMlp) {
		return ((MLP) ((MetaLightNE) metaLightNE).getEntity(localMlp)).getPeerMLP();
	}

	/**
	 * Tells whether the peer of the given local MLP exists on the accessible peer NE and is enabled.
	 */
	public boolean isPeerMLPAccessible(CAid localMlp) {
		boolean ret = false;

		// The peer NE is the RT when this NE is a CO and the CO otherwise; the result is true only
		// when the peer MLP exists there and is enabled.
		if (super.isPeerAccessible()) {
			IMetaLightNE peer;
			if ((MetaLightNE) metaLightNE instanceof COMetaLightNE) {
				peer = ((MetaLightPair) ((MetaLightNE) metaLightNE).getPair()).getRT();
			} else {
				peer = ((MetaLightPair) ((MetaLightNE) metaLightNE).getPair()).getCO();
			}
			if (getPeerMLP(localMlp) != null) {
				MLP peerMlp = (MLP) peer.getEntity(getPeerMLP(localMlp));
				ret = peerMlp != null && peerMlp.isEnabled();
			}
		}

		return ret;
	}

	public boolean isParentOf(ConfigScreenModel model) {
		// Identity comparison: an MLPModel is a child only when it refers to this same NE object.
		return ((model instanceof MLPModel) && (((MLPModel) model).getMetaLightNE() == (MetaLightNE) getMetaLightNE()));
	}

	private void addCOHSLAgentChangeListener() {
		if ((MetaLightNE) metaLightNE == null) {
			return;
		} else if (((MetaLightNE) metaLightNE).getPair() == null) {
			return;
		} else if (((MetaLightPair) ((MetaLightNE) metaLightNE).getPair()).getCO() == null) {
			return;
		} else {
			for (int i = ((MetaLightNE) metaLightNE).getFirstIndexOfHSL(); i <= ((MetaLightNE) metaLightNE)
					.getHSLCount(); i++) {
				// Removing before adding keeps repeated calls, at construction and on each CO
				// login, from stacking a second registration.
				if (((MetaLightPair) ((MetaLightNE) metaLightNE).getPair()).getCO().getIHSL(i) != null) {
					((MetaLightPair) ((MetaLightNE) metaLightNE).getPair()).getCO().getIHSL(i)
							.removeAgentChangeListener(this);
					((MetaLightPair) ((MetaLightNE) metaLightNE).getPair()).getCO().getIHSL(i)
							.addAgentChangeListener(this);
				}
			}
		}
	}

	private void removeCOHSLAgentChangeListener() {
		if ((MetaLightNE) getMetaLightNE() == null) {
			return;
		} else if (((MetaLightNE) getMetaLightNE()).getPair() == null) {
			return;
		} else if (((MetaLightPair) ((MetaLightNE) getMetaLightNE()).getPair()).getCO() == null) {
			return;
		} else {
			for (int i = ((MetaLightNE) metaLightNE).getFirstIndexOfHSL(); i <= ((MetaLightNE) metaLightNE)
					.getHSLCount(); i++) {
				if (((MetaLightPair) ((MetaLightNE) metaLightNE).getPair()).getCO().getIHSL(i) != null) {
					((MetaLightPair) ((MetaLightNE) metaLightNE).getPair()).getCO().getIHSL(i)
							.removeAgentChangeListener(this);
				}
			}
		}
	}

	@Override
	protected void doConnectionStatusChanged(ConnectionStatusEvent event) {
		super.doConnectionStatusChanged(event);
		// On a new login of an attached RT with an accessible CO, listeners are attached to the CO
		// HSLs that may not have been reachable at construction.
		if (event.getNewStatus() == NEConnectionStatus.LOGGED_IN) {
			if (((MetaLightNE) metaLightNE).isAttached() && isRT()) {
				if (isCOAccessible()) {
					addCOHSLAgentChangeListener();
				}
			}
		}
	}

	/**
	 * Null-safe check for an RT node configuration; any missing link in the chain yields false.
	 */
	private boolean isRT() {
		boolean ret = false;
		if (((MetaLightNE) metaLightNE) != null) {
			if (((MetaLightNE) metaLightNE).getSystemParams() != null) {
				if (((MetaLightNE) metaLightNE).getSystemParams().getNodeConfig() != null) {
					ret = (((MetaLightNE) metaLightNE).getSystemParams().getNodeConfig() == NodeConfig.RT);
				}
			}
		}

		return ret;
	}

	/**
	 * Counts enabled MLPs in the given array, whose elements must all be MLPs.
	 */
	public int getEnabled(IAgentEntity[] mlp) {
		int ret = 0;
		for (int i = mlp.length; i-- > 0;) {
			if (((MLP) mlp[i]).isEnabled()) {
				ret++;
			}
		}
		return ret;
	}

	/**
	 * Counts the elements that meet isToneAllowed, meaning maintenance, not in test access and not
	 * tested.
	 */
	public int getToneAllowed(IAgentEntity[] mlp) {
		int ret = 0;
		for (int i = mlp.length; i-- > 0;) {
			if (isToneAllowed((MLP) mlp[i])) {
				ret++;
			}
		}
		return ret;
	}

	public int getToneOperated(IAgentEntity[] mlp) {
		int ret = 0;
		for (int i = mlp.length; i-- > 0;) {
			if (isToneOperated((MLP) mlp[i])) {
				ret++;
			}
		}
		return ret;
	}

	/**
	 * Complement of getToneOperated, so the two results add up to the array length.
	 */
	public int getNotToneOperated(IAgentEntity[] mlp) {
		int ret = 0;
		for (int i = mlp.length; i-- > 0;) {
			if (!isToneOperated((MLP) mlp[i])) {
				ret++;
			}
		}
		return ret;
	}

	// Tone allowed: maintenance MLP that is neither in test access nor tested
	public boolean isToneAllowed(MLP mlp) {
		return (isMaintenance(mlp) && !isMlpInTestAccess(mlp) && !isMlpTested(mlp));
	}

	public boolean isMlpInTestAccess(MLP mlp) {
		return mlp.isInTestAccess();
	}

	// "Maintenance MLP" indicator
	public Boolean isMaintenance(MLP mlp) {
		// Treats a null MLP or an unknown maintenance flag as not in maintenance.
		if (mlp == null || mlp.getMaintenance() == null) {
			return false;
		} else {
			return mlp.getMaintenance();
		}
	}

	// MLP has tone/test indication
	public boolean isMlpTested(MLP mlp) {
		return mlp.isTested();
	}

	// MLP operated by tone
	public boolean isToneOperated(MLP mlp) {
		return mlp.isToneOperated();
	}
}
