/*
 * Feeds the admin configuration screen with system-level values read from the attached network
 * element: date and NTP settings, PM start, software release and copy progress, and command and
 * audit log states. Most getters cast the element to MetaLightNE and read from it at call time.
 * initAgents registers the date, log-set and copy-progress objects as agents so that changes to
 * them reach this model. The status is fixed at Unchanging.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.logic.SWStatus;
import com.talnoTec.mlenum.LogAid;
import com.talnoTec.mlenum.S_NTPClientType;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.model.ConfigScreenModel;

public class AdminModel extends ConfigScreenModel {
	public AdminModel(final MetaLightNE newMetaLightNE, final VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.ADMIN, newMetaLightNE, newNetworkElement);
		this.treeLabelFormat = MessageFormatResources.AdminModel;
	}

	public void destroy() {
		super.destroy();
	}

	protected void recalculateSelfStatus() {
		this.setSelfStatus(AgentEntityStatus.Unchanging);
	}

	public Object[] getTitleLabelArgs() {
		return new Object[] { ((MetaLightNE) this.getMetaLightNE()).getSystemParams().getNodeConfig(), this.getMetaLightNE().getTID() };
	}

	public BoolYN getAutoSync() {
      // With no element attached this returns null rather than a BoolYN, so callers must handle
      // null as an unknown setting.
      return getMetaLightNE() == null ? null : ((MetaLightNE) this.getMetaLightNE()).getSystemDate().getAutoSync();
	}

	public boolean isDSTEnabled() {
		// A missing DST flag reads as disabled.
		return ((MetaLightNE) this.getMetaLightNE()).getSystemDate().getDSTEnable() != null ? 
				((MetaLightNE) this.getMetaLightNE()).getSystemDate().getDSTEnable().booleanValue(): false;
	
	}

	public Integer getPMStart() {
		return ((MetaLightNE) this.getMetaLightNE()).getSystemParams().getPMStart();
	}

	public String getRunningRelease() {
		return ((MetaLightNE) this.getMetaLightNE()).getCopyRevProgress().getRunningRelease();
	}

	public SWStatus getSWStatus() {
		// The software status is derived entirely from the element's copy-revision progress
		// object.
		return SWStatus.getSWStatus(((MetaLightNE) this.getMetaLightNE()).getCopyRevProgress());
	}

	public String getSWPending() {
		return ((MetaLightNE) this.getMetaLightNE()).getCopyRevProgress().getPendingRelease();
	}

	public String getSWBackup() {
		return ((MetaLightNE) this.getMetaLightNE()).getCopyRevProgress().getBackupRelease();
	}

	public Integer getSWPercentDone() {
		return ((MetaLightNE) this.getMetaLightNE()).getCopyRevProgress().percentDone();
	}

	public S_NTPClientType getClientType() {
		// With no element attached, the client type falls back to SNTP.
		return this.getMetaLightNE() == null ? S_NTPClientType.SNTP : ((MetaLightNE) this.getMetaLightNE()).getSystemDate().getClientType();
	}

	public boolean isCommandLogEnabled() {
		// When isRemoteAccessSupportAllTl1 is true, this returns false without reading the command
		// log; the audit-log check below follows the same rule.
		return !isRemoteAccessSupportAllTl1() && ((MetaLightNE) this.getMetaLightNE()).getLog(LogAid.COMMAND_SDU()).getEnabled();
	}

	public boolean isAuditLogEnabled() {
		return !isRemoteAccessSupportAllTl1() && ((MetaLightNE) this.getMetaLightNE()).getLog(LogAid.AUDIT_SDU()).getEnabled();
	}

	public void initAgents() {
		// The privilege is read from the session of the pair's attached side. A user with
		// privilege R does not get the log set registered, so log changes are not tracked for that
		// user.
		final UserPrivilege privilage = this.getMetaLightNE().getMetaLightPair().getAttached().getISession()
				.getPrivilege();
		this.addAgent(((MetaLightNE) this.getMetaLightNE()).getSystemDate());
		if (privilage != UserPrivilege.R) {
			this.addAgent(((MetaLightNE) this.getMetaLightNE()).getLogSet());
		}
		this.addAgent(((MetaLightNE) this.getMetaLightNE()).getCopyRevProgress());
	}

	public void clearAgents() {
		this.removeAllAgents();
	}
}
