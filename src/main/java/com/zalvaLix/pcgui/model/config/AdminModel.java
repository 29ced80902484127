/*
 * Config screen model for administration settings, backed by three parts of the element: system
 * date, log set and software copy progress. The constructor listens to all three, and destroy
 * unregisters from each one still present. doRefreshFromNE asks each to re-read from the element.
 * The getters read date, release and log settings from the element on every call, with no caching
 * here.
 */
package com.zalvaLix.pcgui.model.config;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.logic.SWStatus;
import com.zalvaLix.mlenum.LogAid;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.MessageFormatResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.model.ConfigScreenModel;

public class AdminModel extends ConfigScreenModel {
	
	public AdminModel(MetaLightNE newMetaLightNE,VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.ADMIN, newMetaLightNE, newNetworkElement);
		((MetaLightNE)metaLightNE).getSystemDate().addAgentChangeListener(this);
		((MetaLightNE)metaLightNE).getLogSet().addAgentChangeListener(this);

		((MetaLightNE)metaLightNE).getCopyRevProgress().addAgentChangeListener(this);

		treeLabelFormat = MessageFormatResources.AdminModel;
	
	}
	
	@Override
	public void destroy() {
		
			if((MetaLightNE)metaLightNE!=null) {
				// Each part is null-checked and any NullPointerException is swallowed, so a partly
				// torn-down element still lets super.destroy run.
				try {
					if (((MetaLightNE)metaLightNE).getSystemDate() != null)
						((MetaLightNE)metaLightNE).getSystemDate().removeAgentChangeListener(this);
					if (((MetaLightNE)metaLightNE).getLogSet() != null)
						((MetaLightNE)metaLightNE).getLogSet().removeAgentChangeListener(this);
					if (((MetaLightNE)metaLightNE).getCopyRevProgress() != null)
						((MetaLightNE)metaLightNE).getCopyRevProgress().removeAgentChangeListener(this);
					
				} catch (NullPointerException e) {}
			}
		 
		super.destroy();
	}

	protected void recalculateSelfStatus() {
		
		// Fixed at Unchanging, whatever the user's privilege or the element's state.
		setSelfStatus(AgentEntityStatus.Unchanging);
		
	}
	
	public void doRefreshFromNE() {
		
		if((MetaLightNE)metaLightNE!=null) {
			((MetaLightNE)metaLightNE).getSystemDate().refresh();
			((MetaLightNE)metaLightNE).getLogSet().refresh();
			((MetaLightNE)metaLightNE).getCopyRevProgress().refresh();
		}
	
	}
	
	public Object [] getTitleLabelArgs() {
		return new Object[] { ((MetaLightNE)metaLightNE).getSystemParams().getNodeConfig(), ((MetaLightNE)metaLightNE).getTID()};
	}	
	
	public BoolYN getAutoSync() {
		// Returns null when the element reference is null; this is the only getter here that
		// checks it.
		return (MetaLightNE)metaLightNE == null ? null : ((MetaLightNE)metaLightNE).getSystemDate().getAutoSync();
	}
	
	public boolean isDSTEnabled() {
		// A null DST flag counts as disabled.
		return ((MetaLightNE)metaLightNE).getSystemDate().getDSTEnable() != null ? 
				((MetaLightNE)metaLightNE).getSystemDate().getDSTEnable().booleanValue() : false;
	}
	
	public Integer getPMStart() {
		return ((MetaLightNE)metaLightNE).getSystemParams().getPMStart();
	}
	
	public String getRunningRelease() {
		return ((MetaLightNE)metaLightNE).getCopyRevProgress().getRunningRelease();
	}
	
	public SWStatus getSWStatus() {
		// Derived from the whole copy progress object rather than from a single field of it.
		return SWStatus.getSWStatus(((MetaLightNE)metaLightNE).getCopyRevProgress());
	}
	
	public String getSWPending() {
		return ((MetaLightNE)metaLightNE).getCopyRevProgress().getPendingRelease();
	}
	
	public String getSWBackup() {
		return ((MetaLightNE)metaLightNE).getCopyRevProgress().getBackupRelease();
	}
	
	public Integer getSWPercentDone() {
		return ((MetaLightNE)metaLightNE).getCopyRevProgress().percentDone();
	}
	
	public boolean isCommandLogEnabled() {
		// Always false under remote access, and the command log is then not looked up at all.
		return !((MetaLightNE)metaLightNE).isRemoteAccess() && ((MetaLightNE)metaLightNE).getLog(LogAid.COMMAND_SDU()).getEnabled();
	}
	
	public boolean isAuditLogEnabled() {
		// Same rule as isCommandLogEnabled, applied to the audit log.
		return !((MetaLightNE)metaLightNE).isRemoteAccess() && ((MetaLightNE)metaLightNE).getLog(LogAid.AUDIT_SDU()).getEnabled();
	}
}
