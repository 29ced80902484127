/*
 * Presents a network element's system-level settings and status to the GUI, backed either by a
 * live MetaLightNE or, while none is set, by the NodeConfig held in fakeNodeConfig. setNE is where
 * the element is swapped. It unsubscribes this model from the old element's system date,
 * parameters, communication, clock, SDU, copy/revision progress and HSL entities, then subscribes
 * it to the new element's, so change notifications come only from the current element. Getters
 * read through to those entities, and recalculateSelfStatus turns maintenance, alarm or connection
 * state into the tree status.
 */
package com.zalvaLix.pcgui.model.config;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CraftRate;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.util.IPAddress;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.COMetaLightNE;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.RTMetaLightNE;
import com.zalvaLix.metalight.logic.SWStatus;
import com.zalvaLix.mlenum.Aid;
import com.zalvaLix.mlenum.AlarmLedMode;
import com.zalvaLix.mlenum.DS3Type;
import com.zalvaLix.mlenum.NodeConfig;
import com.zalvaLix.mlenum.TimingReference;
import com.zalvaLix.mlenum.TotalRateType;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageFormatResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.model.AlarmedScreenModel;
import com.zalvaLix.util.DebugUtil;
import com.dalmetro.util.InternalSoftwareException;

import java.util.Date;

public class SystemModel extends AlarmedScreenModel {

	/**
	 * ATTACHED and PEER are the two values accepted for the isAttached constructor argument.
	 */
	public static final boolean ATTACHED = true;
	public static final boolean PEER = false;
	/**
	 * When true, setNE also listens to HSL entities, and getTreeLabelArgs shows the no-login text
	 * rather than the no-HSL text.
	 */
	private boolean isAttached;
	/**
	 * Returned by getNodeConfig while no element with system parameters is present; setNE refills
	 * it from the outgoing element when the element is cleared.
	 */
	private NodeConfig fakeNodeConfig;
	/** This model's element as this part's type; kept equal to the inherited field by setNE. */
	private MetaLightNE metaLightNE;

	/**
	 * Uses a live element; fakeNodeConfig starts as null.
	 */
	public SystemModel(MetaLightNE newMetaLightNE, boolean isAttached,
			VersionNetworkElement newNetworkElement) {
		this(newMetaLightNE, null, isAttached, newNetworkElement);
	}
	
	/**
	 * Starts with no element, so getNodeConfig returns the given configuration until setNE
	 * supplies an element.
	 */
	public SystemModel(NodeConfig fakeNodeConfig, boolean isAttached,
			VersionNetworkElement newNetworkElement) {
		this(null, fakeNodeConfig, isAttached, newNetworkElement);
	}

	public SystemModel(MetaLightNE newMetaLightNE, NodeConfig fakeNodeConfig, boolean isAttached,
			VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.SYSTEM, newNetworkElement);

		this.fakeNodeConfig = fakeNodeConfig;
		this.isAttached = isAttached;
		// isAttached must be assigned before this call because setNE reads it to decide whether to
		// register HSL listeners.
		setNE(newMetaLightNE);
		treeLabelFormat = MessageFormatResources.SystemModel;
	}

	/**
	 * Only allowed while no element is set, because getNodeConfig would ignore this value once an
	 * element exists; otherwise it throws InternalSoftwareException.
	 */
	public void setFakeNodeConfig(NodeConfig fakeNodeConfig) {
		if (metaLightNE != null)
			throw new InternalSoftwareException("setFakeNodeConfig called when real MEtaLightNE exists");
		else 
			this.fakeNodeConfig = fakeNodeConfig;
	}

	/**
	 * Removal below mirrors the registration further down, including the SYS_CLK, SDU-range and
	 * HSL checks, so the outgoing element stops notifying this model.
	 */
	public void setNE(MetaLightNE newMetaLightNE) {
		if (metaLightNE != null) {
			metaLightNE.getSystemDate().removeAgentChangeListener(this);
			metaLightNE.getSystemParams().removeAgentChangeListener(this);
			metaLightNE.getCommunication().removeAgentChangeListener(this);
			if (metaLightNE.getProductSupport().isSupported(
					SupportItem.SYS_CLK))
				metaLightNE.getClock().removeAgentChangeListener(this);
			// SDU indices run from getFirstIndexOfSDU up to and including getSDUCount.
			for (int i = metaLightNE.getFirstIndexOfSDU();
					i <= metaLightNE.getSDUCount(); i++)
				metaLightNE.getSDU(i).removeAgentChangeListener(this);
			metaLightNE.getCopyRevProgress().removeAgentChangeListener(this);
			// On an attached CO element every HSL from the first index to getHSLCount is
			// unsubscribed; any other attached element is cast to RTMetaLightNE and only its first
			// HSL is unsubscribed.
			if (isAttached)
				if (metaLightNE instanceof COMetaLightNE) {
					for (int i = metaLightNE.getFirstIndexOfHSL(); i <= metaLightNE.getHSLCount(); i++)
						((COMetaLightNE)metaLightNE).getHSL(i).
							removeAgentChangeListener(this);
				} else {
					((RTMetaLightNE)metaLightNE).
						getHSL(metaLightNE.getFirstIndexOfHSL()).
							removeAgentChangeListener(this);
				}
		}
		// The old element's node configuration is captured before the field is overwritten, so
		// getNodeConfig keeps returning the last known value after the element is cleared.
		if(newMetaLightNE == null && metaLightNE != null)
			fakeNodeConfig = metaLightNE.getSystemParams().getNodeConfig();
		// The inherited field and the local field are assigned in one statement, so both always
		// refer to the same element.
		super.metaLightNE = metaLightNE = newMetaLightNE;
		if (metaLightNE != null) {
			// The new element's system parameters become this model's entity before the listeners
			// are added.
			setEntity(newMetaLightNE.getSystemParams());
			metaLightNE.getSystemDate().addAgentChangeListener(this);
			metaLightNE.getSystemParams().addAgentChangeListener(this);
			metaLightNE.getCommunication().addAgentChangeListener(this);
			if (metaLightNE.getProductSupport().isSupported(
					SupportItem.SYS_CLK))
				metaLightNE.getClock().addAgentChangeListener(this);
			for (int i = metaLightNE.getFirstIndexOfSDU();
					i <= metaLightNE.getSDUCount(); i++)
				metaLightNE.getSDU(i).addAgentChangeListener(this);
			metaLightNE.getCopyRevProgress().addAgentChangeListener(this);
			// Mirrors the HSL choice used on removal: on a CO element, all HSLs from the first
			// index to getHSLCount; on an RT element, only the first.
			if (isAttached) 
			if (newMetaLightNE instanceof COMetaLightNE) {
				for (int i = newMetaLightNE.getFirstIndexOfHSL(); i <= newMetaLightNE.getHSLCount(); i++)
					((COMetaLightNE)newMetaLightNE).getHSL(i).
						addAgentChangeListener(this);
			}else {
			((RTMetaLightNE)newMetaLightNE).
				getHSL(newMetaLightNE.getFirstIndexOfHSL()).
				addAgentChangeListener(this);
	
			}
		}
	}

	@Override
	protected void recalculateSelfStatus() {
		// The alarm-based branch needs an element that has system parameters and supports COM.
		if (metaLightNE != null &&
				metaLightNE.getSystemParams() != null &&
				metaLightNE.isSupported(SupportItem.COM)) {
			// A null maintenance flag counts as false.
			boolean isMaitenance = 
				metaLightNE.getSystemParams().getMaintenance() != null? 
				metaLightNE.getSystemParams().getMaintenance() :
				false;
			if (isMaitenance)
				setSelfStatus(AgentEntityStatus.Maintenance);
			else
				setSelfStatus(AgentEntityStatus.fromAlarmStatus(
						metaLightNE.getSystemParams().getAlarmStatus()
						));
		} else {
			// Without COM support, or without an element, the status depends only on the
			// connection. A logged-in element is Accessible; no element is Inaccessible.
			setSelfStatus(metaLightNE != null &&
					metaLightNE.getConnectionStatus() ==
						NEConnectionStatus.LOGGED_IN ?
					AgentEntityStatus.Accessible :
					AgentEntityStatus.Inaccessible);
		}
				// An element without system parameters takes the connection branch above and is
				// also reported with a debug trace.
				if(metaLightNE != null && metaLightNE.getSystemParams()== null) {
			DebugUtil.println("SystemModel: recalculateSelfStatus problem",2) ;
			DebugUtil.printTrace();
		}
	}

	public void doRefreshFromNE() {
		if (metaLightNE != null) {
			metaLightNE.getCommunication().refresh();
			metaLightNE.getSystemParams().refresh();
			metaLightNE.getSystemDate().refresh();
			if (metaLightNE != null && metaLightNE.isSupported(
					SupportItem.SYS_CLK))
				metaLightNE.getClock().refresh();
			// With dual-SDU support, every enabled SDU from the first index is refreshed.
			// Otherwise the loop starts at index 2; for example, with getSDUCount equal to 2, only
			// SDU 2 is refreshed. Disabled SDUs are skipped in both cases.
			if (metaLightNE.getProductSupport().isSupportedDualSDU()) {
			for (int i = metaLightNE.getFirstIndexOfSDU();
					i <= metaLightNE.getSDUCount(); i++)
				if (metaLightNE.getSDU(i).isEnabled())
					metaLightNE.getSDU(i).refresh();
			}
			else {
			for (int i = 2; i <= metaLightNE.getSDUCount(); i++)
				if (metaLightNE.getSDU(i).isEnabled())
					metaLightNE.getSDU(i).refresh();
			}
			metaLightNE.getCopyRevProgress().refresh();
		}
	}

	public void doRefreshDate() {
		// The date is refreshed only while the element reports a connection.
		if (metaLightNE != null) {
			if ( metaLightNE.isConnected())
			metaLightNE.getSystemDate().refresh();
		}
	}

	/**
	 * Returns {"", separator, tid}, where the separator is "-" only when tid is non-empty. With an
	 * element set, tid stays empty. Without one, tid holds the NoLogin text if the model is
	 * attached or the attached system's first HSL is up; otherwise it holds the NoHSL text. For
	 * example, a peer model whose attached HSL is down yields {"", "-", NoHSL text}.
	 */
	public Object[] getTreeLabelArgs() {
		String tid="";
		if (metaLightNE != null)
			tid="";
		else if (metaLightNE != null &&
					metaLightNE.getConnectionStatus() ==
						NEConnectionStatus.LOGGED_IN)
				tid = getTID();
		else if(isAttached || isHSLAccessible())
			tid = GlobalResources.getLocalString(
					"SystemView.TreeLabelValue.NoLogin");
		else
			tid = GlobalResources.getLocalString(
						"SystemView.TreeLabelValue.NoHSL");
		return new Object[] {
			"",
					tid.equals("") ? "" : "-",
							tid};
	}
	/**
	 * @return true iff the first HSL of the attached system is up
	 */
	private boolean isHSLAccessible() {
		// The attached element comes from the pair model and is cast to COMetaLightNE to read its
		// first HSL; with no attached element the result is false.
		MetaLightNE attached = (MetaLightNE)networkElement.getPairModel().getAttached();
		if (attached != null)
				return ((COMetaLightNE)attached).getHSL(
						attached.getFirstIndexOfHSL()).isUp();
		else 
		return false;
	}

	public Object[] getTitleLabelArgs() {
		String tid="";
		if (metaLightNE != null)
			tid="";
		else 
				tid = getTID();
		// Same three-part layout as the tree label.
		return new Object[] {
			"",
					tid.equals("") ? "" : "-",
							tid};
	}

	public NodeConfig getNodeConfig() {
		// The live parameters' node configuration takes priority; fakeNodeConfig is used only when
		// there is no element or it has no system parameters.
		return metaLightNE != null && metaLightNE.getSystemParams() != null
		? metaLightNE.getSystemParams().getNodeConfig() : fakeNodeConfig;
	}

	public DS3Type getDS3Type() {
		return metaLightNE == null ? null : metaLightNE.getSystemParams().getDS3Type();
	}

	public IPAddress getNodeIp() {
		return metaLightNE == null ? null : metaLightNE.getCommunication().getIPAddr();
	}

	public CraftRate getCraftRate() {
		return metaLightNE == null ? null : metaLightNE.getCommunication().getCraftRate();
	}

	public BoolYN getCraftEnabled() {
		return metaLightNE == null ? null : metaLightNE.getCommunication().getCraftEnabled();
	}

	public Date getSysDate() {
		return metaLightNE == null ? null : metaLightNE.getSystemDate().getDate();
	}

	public Date getLastBootDate() {
		return metaLightNE == null ? null : metaLightNE.getSystemParams().getLB();
	}

	public String getNEType() {
		return metaLightNE == null ? null : metaLightNE.getSystemParams().getNEType();
	}

	public NEModel getModel() {
		return metaLightNE == null ? null : metaLightNE.getSystemParams().getModel();
	}

	public String getRunningSWVersion() {
		return metaLightNE == null ? null : metaLightNE.getCopyRevProgress().getRunningRelease();
	}

	public String getTID() {
		return metaLightNE == null? "" : metaLightNE.getTID();
	}

	/**
	 * Unlike the getters above, this one and the getters through getMLUAutoProv dereference the
	 * element directly, so an element must be set before they are called.
	 */
	public BoolYN getCTC() {
		return metaLightNE.getSystemParams().getCTC(); 
	}

	public BoolYN getExternalControl() {
		return metaLightNE.getSystemParams().getExternalControl();
	}
	public SWStatus getSWStatus() {
		return SWStatus.getSWStatus(metaLightNE.getCopyRevProgress());
	}

	public String getSWPending() {
		return metaLightNE.getCopyRevProgress().getPendingRelease();
	}

	public String getSWBackup() {
		return metaLightNE.getCopyRevProgress().getBackupRelease();
	}

	public Integer getSWPercentDone() {
		return metaLightNE.getCopyRevProgress().percentDone();
	}

	public BoolYN getSDUProt() {
		return metaLightNE.getSystemParams().getSDUProt();
	}

	public BoolYN getSDUAutoUpgrade() {
		return metaLightNE.getSystemParams().getSDUAutoUpgrade();
	}
	public BoolYN getMLUProt() {
		return metaLightNE.getSystemParams().getMLUProt();
	}

	public BoolYN getSealCurr() {
		return metaLightNE.getSystemParams().getSealCurr();
	}
	public BoolYN getMLUAutoProv() {
		return metaLightNE.getSystemParams().getMLUAutoProv();
	}

	/**
	 * Each clock getter returns null when no element is set.
	 */
	public TimingReference getSelectedClock() {
		return metaLightNE != null? 
			metaLightNE.getClock().getSelected() :
			null;
	}

	public Aid getPrimaryClock() {
		return metaLightNE != null? 
				metaLightNE.getClock().getPrimarySource() :
				null;
	}

	public Aid getSecondaryClock() {
		return metaLightNE != null? 
				metaLightNE.getClock().getSecondarySource() :
				null;
	}

	public Boolean getClkLock() {
		return metaLightNE != null? 
				metaLightNE.getClock().getClkLock() :
				null;
	}

	public BoolYN getPreset() {
		return metaLightNE != null ?
			metaLightNE.getSystemParams().getPreset() : null;
	}

	public BoolYN getHRates() {
		return metaLightNE != null ?
			metaLightNE.getSystemParams().getHrates() : null;
	}

	public TotalRateType getTotalRate() {
		return metaLightNE != null ?
			metaLightNE.getSystemParams().getTotalRate() : null;
	}

	public AlarmLedMode getAlarmLed() {
		return metaLightNE != null ?
		metaLightNE.getSystemParams().getAlarmLed() : null;
	}

	public void setAlarmLed(AlarmLedMode mode) {
		// Writes through to the element's system parameters, so an element must be set.
		metaLightNE.getSystemParams().setAlarmLed(mode);
	}


}
