/*
 * Presents software-copy information for two non-ML software entries of one network element: a MAV
 * entry, which may be MAVPC or MAVUX, and an MLOLH entry. Both entries come from the element's
 * CopySWProgress. initAgents binds the entries and registers them as agents, doAgentChanged
 * rebinds them when an agent changes, and clearAgents unregisters and nulls them, so the getters
 * only see data between initAgents and clearAgents. Each getter takes an SWType, picks the
 * matching entry and returns null, "" or false when that entry is absent. Refresh and delete
 * requests go through copySw.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.talnoTec.metalight.CopySWProgress;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.SWNonML;
import com.talnoTec.metalight.logic.SWStatus;
import com.talnoTec.mlenum.CopyRevOperation;
import com.talnoTec.mlenum.Feature;
import com.talnoTec.mlenum.NodeConfig;
import com.talnoTec.mlenum.SWType;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.model.ConfigScreenModel;

import java.util.Date;

public class SWReleaseMavModel extends ConfigScreenModel {
	/**
	 * Provides both entries and the MLOLH percent value; it is null before initAgents and after
	 * clearAgents.
	 */
	private CopySWProgress copySw;
	private SWNonML swNonMlMAV;
	/**
	 * Records which MAV variant was found: MAVPC, MAVUX, or null when neither exists.
	 */
	private SWType mavType;
	private SWNonML swNonOLH;

	public SWReleaseMavModel(MetaLightNE ne, VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.SWRELEASEMAV, ne, newNetworkElement);
		treeLabelFormat = MessageFormatResources.SWReleaseMavModel;
	}

	@Override
	public void destroy() {
		super.destroy();
	}

	@Override
	public void doRefreshFromNE() {
		// Refreshes copySw with the same refresh and refreshAval pair that doRefreshProgress and
		// deleteSWRelease use.
		copySw.refresh();
		copySw.refreshAval();
	}

	@Override
	protected void recalculateSelfStatus() {
		// The self status is always Unchanging, whatever the entries report.
		setSelfStatus(AgentEntityStatus.Unchanging);
	}

	/**
	 * Only MAV and MLOLH are matched; any other type, a missing entry or a null issue gives "".
	 */
	public String getSwIssue(SWType type) {
		if (type.equals(SWType.MAV) && (this.swNonMlMAV != null)) {
			return (this.swNonMlMAV.getSwIssue() == null) ? "" : this.swNonMlMAV.getSwIssue();
		} else if (type.equals(SWType.MLOLH) && (this.swNonOLH != null)) {
			return (this.swNonOLH.getSwIssue() == null) ? "" : this.swNonOLH.getSwIssue();
		}
		return "";
	}

	/**
	 * The missing-entry results differ: MAV with no MAV entry returns null, while every non-MAV
	 * type reads the OLH entry and gives "" when it is missing.
	 */
	public String getModel(SWType type) {
		if (type.equals(SWType.MAV)) {
			// check the swNonMlMAV is null or not
			if (this.swNonMlMAV != null) {
				return this.swNonMlMAV.getModel();
			} else {
				return null;
			}
		} else {
			// check the OLH is null or not
			if (this.swNonOLH != null) {
				return this.swNonOLH.getModel();
			}
			return "";
		}
	}

	/**
	 * Any non-MAV type, and MAV when no MAV entry exists, reads the OLH entry. A null OLH path
	 * becomes "", but a MAV path is returned even when it is null.
	 */
	public String getFileName(SWType type) {
		if (type.equals(SWType.MAV) && (this.swNonMlMAV != null)) {
			return this.swNonMlMAV.getHostpath();
		} else if (this.swNonOLH != null) {
			return this.swNonOLH.getHostpath() != null ? this.swNonOLH.getHostpath() : "";
		}
		return "";
	}

	/**
	 * Every non-MAV type is looked up against the OLH entry.
	 */
	public Object getStatusAvail(SWType type) {
		if (type.equals(SWType.MAV)) {
			if (swNonMlMAV != null)
				return SWStatus.getSWStatus(swNonMlMAV);
			else
				return null;
		} else {
			return SWStatus.getSWStatus(swNonOLH);
		}
	}

	/**
	 * The raw status is returned only when SWStatus gives no derived status. Otherwise the method
	 * returns null. A MAV request with no MAV entry falls through to the OLH entry.
	 */
	public Object getStatus(SWType type) {
		if (type.equals(SWType.MAV) && (this.swNonMlMAV != null)) {
			SWStatus staus = SWStatus.getSWStatus(swNonMlMAV);
			if (staus == null)
				return swNonMlMAV.getStatus();
			return null;
		}
		if (this.swNonOLH != null) {
			SWStatus staus = SWStatus.getSWStatus(swNonOLH);
			if (staus == null)
				return swNonOLH.getStatus();
		}
		return null;
	}

	/**
	 * Uses the same fall-through as getFileName: a MAV request with no MAV entry reads the OLH
	 * description.
	 */
	public String getDescriptionField(SWType type) {
		if (type.equals(SWType.MAV) && (this.swNonMlMAV != null)) {
			return swNonMlMAV.getDnField();
		} else if (this.swNonOLH != null) {
			return swNonOLH.getDnField();
		}
		return "";
	}

	public CopyRevOperation getCopyOperation(SWType type) {
		if (type.equals(SWType.MAV) && (this.swNonMlMAV != null)) {
			return swNonMlMAV.getCopyOperation();
		} else if (this.swNonOLH != null) {
			return swNonOLH.getCopyOperation();
		}
		return null;
	}

	/**
	 * Unlike getDescriptionField, there is no fall-through: MAV with no MAV entry, or any type
	 * other than MAV and MLOLH, returns null.
	 */
	public SWType getSwType(SWType type) {
		if (type.equals(SWType.MAV) && (this.swNonMlMAV != null)) {
			return swNonMlMAV.getSwType();
		} else if (type.equals(SWType.MLOLH) && (this.swNonOLH != null)) {
			return swNonOLH.getSwType();
		}
		return null;
	}

	public SWType getSwTypeAval(SWType type) {
		if (type.equals(SWType.MAV) && (this.swNonMlMAV != null)) {
			return swNonMlMAV.getSwTypeAval();
		} else if (type.equals(SWType.MLOLH) && (this.swNonOLH != null)) {
			return swNonOLH.getSwTypeAval();
		}
		return null;
	}

	public Date getLastDownload(SWType type) {
		if (type.equals(SWType.MAV) && (this.swNonMlMAV != null)) {
			return swNonMlMAV.getLastCopyDate();
		} else if (type.equals(SWType.MLOLH) && (this.swNonOLH != null)) {
			return swNonOLH.getLastCopyDate();
		}
		return null;
	}

	/**
	 * MLOLH progress is read from copySw rather than from the OLH entry, so it is answered even
	 * when swNonOLH is null.
	 */
	public Integer getPercentDone(SWType type) {
		if (type.equals(SWType.MAV) && (this.swNonMlMAV != null)) {
			return swNonMlMAV.percentDone();
		} else if (type.equals(SWType.MLOLH))
			return copySw.percentDone(SWType.MLOLH);
		return null;
	}

	/**
	 * True only when the pair reports the peer as LOGGED_IN; a null metaLightNE gives false.
	 */
	public boolean isPeerAvailable() {
		return (metaLightNE != null)
				&& metaLightNE.getPair().getPeerStatus(metaLightNE) == NEConnectionStatus.LOGGED_IN;
	}

	/**
	 * A CO node's peer is RT; every other node config gets CO.
	 */
	public NodeConfig getPeerConfig() {
		return ((metaLightNE.getISystemParams().getNodeConfig() == NodeConfig.CO) ? NodeConfig.RT : NodeConfig.CO);
	}

	/**
	 * Returns the TID of the associated peer, or null if the peer is not logged in.
	 */
	public String getPeerTID() {
		return isPeerAvailable() ? metaLightNE.getPair().getPeer(metaLightNE).getTID() : null;
	}

	public void doRefreshProgress(SWType type) {
		copySw.refresh();
		copySw.refreshAval();
	}

	/**
	 * False for a missing entry and for any type other than MAV or MLOLH; isFailed and isCompleted
	 * follow the same rule.
	 */
	public boolean isInProgress(SWType type) {
		if (type.equals(SWType.MAV)) {
			if (swNonMlMAV != null)
				return swNonMlMAV.isInProgress();
			else
				return false;
		} else if (type.equals(SWType.MLOLH) && (this.swNonOLH != null)) {
			return swNonOLH.isInProgress();
		}
		return false;
	}

	public boolean isFailed(SWType type) {
		if (type.equals(SWType.MAV)) {
			if (swNonMlMAV != null)
				return swNonMlMAV.isFailed();
			else
				return false;
		} else if (type.equals(SWType.MLOLH) && (this.swNonOLH != null)) {
			return swNonOLH.isFailed();
		}
		return false;
	}

	public boolean isCompleted(SWType type) {

		if (type.equals(SWType.MAV)) {
			if (swNonMlMAV != null)
				return swNonMlMAV.isCompleted();
			else
				return false;
		} else if (type.equals(SWType.MLOLH) && (this.swNonOLH != null)) {
			return swNonOLH.isCompleted();
		}
		return false;
	}

	/**
	 * Unlike getCopyOperation, this returns null when metaLightNE is null even if the entry
	 * exists, and it does not fall through from MAV to OLH.
	 */
	public CopyRevOperation getSWCopyOperation(SWType type) {
		if (type.equals(SWType.MAV) && (this.swNonMlMAV != null)) {
			return (metaLightNE == null) ? null : swNonMlMAV.getCopyOperation();
		} else if (type.equals(SWType.MLOLH) && (this.swNonOLH != null)) {
			return (metaLightNE == null) ? null : swNonOLH.getCopyOperation();
		}
		return null;
	}

	@Override
	public Object[] getTitleLabelArgs() {
		return new Object[] { metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID() };
	}

	/**
	 * After each delete, both refreshes run so the entries reflect the removal.
	 */
	public void deleteSWRelease(SWType type) {
		if (type.equals(SWType.MAV) && copySw != null) {
			copySw.deleteSW(SWType.MAV);
			copySw.refresh();
			copySw.refreshAval();
		}

		if (type.equals(SWType.MLOLH)) {
			copySw.deleteSW(SWType.MLOLH);
			copySw.refresh();
			copySw.refreshAval();
		}
	}

	public boolean isMavSwAble() {

		return getMetaLightNE().getIProductSupport().isFeatureSupported(Feature.MAVSWABLE);

	}

	@Override
	public void clearAgents() {
		removeAllAgents();
		copySw = null;
		swNonOLH = null;
		swNonMlMAV = null;
	}

	@Override
	public void initAgents() {
		// MAVPC is tried first and MAVUX second. For example, an element with only MAVUX ends with
		// mavType MAVUX and swNonMlMAV set to that entry.
		copySw = ((MetaLightNE) getMetaLightNE()).getCopySWProgress();
		swNonOLH = copySw.getSwNonML(SWType.MLOLH);
		mavType = SWType.MAVPC;
		swNonMlMAV = copySw.getSwNonML(mavType);
		if (swNonMlMAV == null) {
			mavType = SWType.MAVUX;
			swNonMlMAV = copySw.getSwNonML(SWType.MAVUX);
		}
		if (swNonMlMAV == null) {
			mavType = null;
		}
		addAgent(copySw);
		addAgent(swNonOLH);
		addAgent(swNonMlMAV);
	}

	@Override
	protected void doAgentChanged(AgentChangeEvent event) {
		// The old entries are removed first because the lookup below may return different objects;
		// without this, the previous entries would stay registered next to the new ones. copySw
		// itself stays registered.
		removeAgent(swNonOLH);
		removeAgent(swNonMlMAV);
		swNonOLH = copySw.getSwNonML(SWType.MLOLH);
		mavType = SWType.MAVPC;
		swNonMlMAV = copySw.getSwNonML(mavType);
		if (swNonMlMAV == null) {
			mavType = SWType.MAVUX;
			swNonMlMAV = copySw.getSwNonML(SWType.MAVUX);
		}
		if (swNonMlMAV == null) {
			mavType = null;
		}
		addAgent(swNonOLH);
		addAgent(swNonMlMAV);
		// The superclass handler runs only after the fields are rebound, so it sees the current
		// entries.
		super.doAgentChanged(event);
	}

}
