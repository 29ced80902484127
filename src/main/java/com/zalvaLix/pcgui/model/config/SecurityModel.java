/*
 * Backs the security configuration screen of one network element. It reads user-database, SNMP,
 * ACL, SSH-server and command and audit log state through the element cast to MetaLightNE. The
 * constructor always registers this model as an agent-change listener on the user database, and on
 * SNMP, ACL and SSH only when the element reports that feature as supported. destroy removes those
 * listeners before the base teardown. doRefreshFromNE asks each source to reload, and the getters
 * read current values, deriving the free counts from the used counts.
 */
package com.zalvaLix.pcgui.model.config;

import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.mlenum.LogAid;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.MessageFormatResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.model.ConfigScreenModel;

public class SecurityModel extends ConfigScreenModel
{

	public SecurityModel(MetaLightNE                 newMetaLightNE,
            VersionNetworkElement        newNetworkElement) {
	// The base constructor runs first because metaLightNE, which every following line reads, is
	// the inherited field it works with.
	super(ConfigViewTypeSpecifier.SECURITY, newMetaLightNE, newNetworkElement);
	((MetaLightNE)metaLightNE).getUserDB().addAgentChangeListener(this);
	if (((MetaLightNE)metaLightNE).isSupported(SupportItem.SNMP)){
		((MetaLightNE)metaLightNE).getSNMP().addAgentChangeListener(this);
	}
	if (metaLightNE.isSupported(SupportItem.ACL)){
		((MetaLightNE)metaLightNE).getACL().addAgentChangeListener(this);
	}
	if (metaLightNE.isSupported(SupportItem.SSH)){
		((MetaLightNE)metaLightNE).getSSHServer().addAgentChangeListener(this);
	}
	treeLabelFormat = MessageFormatResources.SecurityModel;
	}

	public void destroy() {
		// The null checks let teardown proceed when the element or one of its components is
		// absent; the SSH removal is also gated by support, as in the constructor.
		if (metaLightNE != null) {
			if (((MetaLightNE) metaLightNE).getUserDB() != null) {
				((MetaLightNE) metaLightNE).getUserDB().removeAgentChangeListener(this);
			}
			if (((MetaLightNE) metaLightNE).getSNMP() != null) {
				((MetaLightNE) metaLightNE).getSNMP().removeAgentChangeListener(this);
			}
			if (((MetaLightNE) metaLightNE).getACL() != null) {
				((MetaLightNE) metaLightNE).getACL().removeAgentChangeListener(this);
			}
			if (((MetaLightNE) metaLightNE).isSupported(SupportItem.SSH) &&
					((MetaLightNE) metaLightNE).getSSHServer() != null) {
				((MetaLightNE) metaLightNE).getSSHServer().removeAgentChangeListener(this);
			}
		}
		// Base teardown runs last, after this model has left each source it may have joined.
		super.destroy();
		}
  
	public void doRefreshFromNE()
	{
		// Each security source reloads in turn; only the SSH server is skipped, and only when the
		// element lacks SSH support.
		metaLightNE.getIUserDB().refresh();
		((MetaLightNE)metaLightNE).getSNMP().refresh();
		if (metaLightNE.isSupported(SupportItem.SSH)){
			((MetaLightNE)metaLightNE).getSSHServer().refresh();
		}
		((MetaLightNE)metaLightNE).getACL().refresh();
		((MetaLightNE)metaLightNE).getLog(LogAid.COMMAND_SDU()).refresh();
		((MetaLightNE)metaLightNE).getLog(LogAid.AUDIT_SDU()).refresh();
	}

	protected void recalculateSelfStatus()
	{
		// Only RWA privilege shows the screen as Unchanging; any other privilege marks it
		// Inaccessible.
		setSelfStatus(getPrivilege() == UserPrivilege.RWA
                   ? AgentEntityStatus.Unchanging
                   : AgentEntityStatus.Inaccessible);
	}
  
	/**
	 * Format arguments in order: node configuration, then the TID.
	 */
	public Object[] getTitleLabelArgs() {
		return new Object[] {
			((MetaLightNE)metaLightNE).getSystemParams().getNodeConfig(),
			metaLightNE.getTID()
		};
	}
	
	public boolean getPasswordComplex(){
		return (((MetaLightNE)metaLightNE).getUserDB().getPasswordComplex());
	}
	
	public Integer getMaxInvalid(){
		return (((MetaLightNE)metaLightNE).getUserDB().getMaxInvalid());
	}
	
	public boolean isACLEnabled(){
		return (((MetaLightNE)metaLightNE).getACL().isEnabled());
	}
	
	public boolean isAuthEnabled(){
		return (((MetaLightNE)metaLightNE).getSSHServer().isAuthenEnabled());
	}
	
	public boolean isCommandLogEnabled(){
		return (((MetaLightNE)metaLightNE).getLog(LogAid.COMMAND_SDU()).getEnabled());
	}
	
	public boolean isAuditLogEnabled(){
		return (((MetaLightNE)metaLightNE).getLog(LogAid.AUDIT_SDU()).getEnabled());
	}
	
	public Integer getNumCurrentSessions(){
		// The session count is the length of the channel-details array, so three open channels
		// give 3.
		return (new Integer(((MetaLightNE)metaLightNE).getUserDB().getAllChannelDetails().length));
	}
	
	public Integer getNumUsedAccounts(){
		// Any exception while reading user details counts as zero used accounts instead of
		// propagating.
		try {
			return (new Integer(((MetaLightNE)metaLightNE).getUserDB().getAllUserDetails().length));
		} catch (Exception e) {
			return (new Integer(0));
		}
	}
	
	public Integer getNumFreeAccounts(){
		// Free equals maximum minus used: a maximum of 32 with 5 used gives 27; if user details
		// fail to load, used reads 0 and free equals the maximum.
		return (new Integer(getMaxUsers().intValue() - getNumUsedAccounts().intValue()));
	}
	
	public Integer getMaxUsers(){
		return (new Integer(metaLightNE.getIUserDB().getMaxUsers()));
	}
	
	public Integer getNumUsedTraps(){
		try {
			// A failure reading the trap destination count is reported as zero used.
			return (new Integer(((MetaLightNE)metaLightNE).getSNMP().getTrapDestinationCount()));
		} catch (Exception e) {
			return (new Integer(0));
		}
	}
	
	/**
	 * With 1 trap destination used this returns 3; if the count fails, used reads 0 and all 4 are
	 * reported free.
	 */
	public Integer getNumFreeTraps(){
		((MetaLightNE)metaLightNE).getSNMP();
		// at most 4 trap destinations
		return (new Integer(4 - getNumUsedTraps().intValue()));
	}
}
