package com.belreNex.pcgui.model.config;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.logic.SWStatus;
import com.belreNex.mlenum.LogAid;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.model.ConfigScreenModel;

/**
 * A model for displays the data for the AdminModel. 
 */
public class AdminModel extends ConfigScreenModel {
	/**
	 * AdminModel constructor
	 * @param newMetaLightNE the <code>MetaLightNE</code>
	 * @param newNetworkElement the <code>VersionNetworkElement</code>
	 */
	public AdminModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.ADMIN, newMetaLightNE, newNetworkElement);
		 this.treeLabelFormat = MessageFormatResources.AdminModel;
	}
	
	/**
     * Sets the AdminModel to the 'destroyed' state.
	 */
	public void destroy() {
		super.destroy();
	}
	
	protected void recalculateSelfStatus() {
		// This screen has no command checks, so its status is always Unchanging.
		setSelfStatus(AgentEntityStatus.Unchanging);
	}
	
	/* (non-Javadoc)
	 * @see com.belreNex.pcgui.model.ConfigScreenModel#getTitleLabelArgs()
	 */
	public Object[] getTitleLabelArgs() {
		return new Object[] { ((MetaLightNE)getMetaLightNE()).getSystemParams().getNodeConfig(), getMetaLightNE().getTID()};
	}

	/**
	 * Returns the auto-synchronization setting.
	 * @return the auto-synchronization setting; <code>null</code> if there is no network element.
	 */
	public BoolYN  getAutoSync() {
		// Only getAutoSync checks for a missing network element. The other getters dereference it
		// without a check.
		return getMetaLightNE() == null ? null : ((MetaLightNE)getMetaLightNE()).getSystemDate().getAutoSync();
	}

	/**
	 * Returns whether DST is enabled.
	 * @return <code>true</code> if DST is enabled; <code>false</code> otherwise.
	 */
	public boolean isDSTEnabled() {
		// A missing DST setting is treated as disabled rather than causing a null dereference.
		return ((MetaLightNE)getMetaLightNE()).getSystemDate().getDSTEnable() != null ? ((MetaLightNE)getMetaLightNE()).getSystemDate().getDSTEnable().booleanValue() :  false;
	}
	
	/**
	 * Returns the Performance Monitoring start time.
	 * @return the Performance Monitoring start time.
	 */
	public Integer getPMStart() {
		return ((MetaLightNE)getMetaLightNE()).getSystemParams().getPMStart();
	}
	
	/**
	 * Returns the running release.
	 * @return the running release.
	 */
	public String getRunningRelease() {
		return ((MetaLightNE)getMetaLightNE()).getCopyRevProgress().getRunningRelease();
	}
	
	/**
	 * Returns the software status.
	 * @return the software status.
	 */
	public SWStatus getSWStatus() {
		return SWStatus.getSWStatus(((MetaLightNE)getMetaLightNE()).getCopyRevProgress());
	}
	
	/**
	 * Returns the pending software release.
	 * @return the pending software release.
	 */
	public String getSWPending() {
		return ((MetaLightNE)getMetaLightNE()).getCopyRevProgress().getPendingRelease();
	}
	
	/**
	 * Returns the backup software release.
	 * @return the backup software release.
	 */
	public String getSWBackup() {
		return ((MetaLightNE)getMetaLightNE()).getCopyRevProgress().getBackupRelease();
	}
	
	/**
	 * Returns the copy progress.
	 * @return the copy progress.
	 */
	public Integer getSWPercentDone() {
		return ((MetaLightNE)getMetaLightNE()).getCopyRevProgress().percentDone();
	}
	
	/**
	 * Returns whether the command log is enabled.
	 * @return <code>true</code> if the command log is enabled; <code>false</code> otherwise.
	 */
	public boolean isCommandLogEnabled() {
		// Whenever remote access supports all TL1 commands, this reports false regardless of the
		// log's own enabled flag. The same rule applies to the audit log.
		return !isRemoteAccessSupportAllTl1() && ((MetaLightNE)getMetaLightNE()).getLog(LogAid.COMMAND_SDU()).getEnabled();
	}
	
	/**
	 * Returns whether the audit log is enabled.
	 * @return <code>true</code> if the audit log is enabled; <code>false</code> otherwise.
	 */
	public boolean isAuditLogEnabled() {
		return !isRemoteAccessSupportAllTl1() && ((MetaLightNE)getMetaLightNE()).getLog(LogAid.AUDIT_SDU()).getEnabled();
	}
	
	public void initAgents() {
		// The session privilege is read from the attached element of the pair, and it decides
		// below whether the log set is loaded.
		UserPrivilege privilage = getMetaLightNE().getMetaLightPair().getAttached().getISession().getPrivilege();
		addAgent(((MetaLightNE) getMetaLightNE()).getSystemDate());
		// Read-only users don't get the log set.
		if (privilage != UserPrivilege.R)
			addAgent(((MetaLightNE) getMetaLightNE()).getLogSet());
		// The copy progress agent provides the running, pending and backup releases and the
		// percent done that the getters below report.
		addAgent(((MetaLightNE) getMetaLightNE()).getCopyRevProgress());
	}

 	public void clearAgents() {
 		removeAllAgents();
 	}
	
}
