/*
 * Config screen model for the element's access control list. It listens for ACL changes and keeps
 * an entity table of the ACL hosts. On each change the superclass handles the event first, then
 * the table is reloaded from the ACL. Status is Unchanging only for RWA users.
 */
package com.zalvaLix.pcgui.model.config;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.MessageFormatResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.ConfigScreenModel;

public class ACLModel extends ConfigScreenModel {

	
	public static final String IP = "IP";
	public static final String SUPPORT_TELNET = "SupportTelnet";
	public static final String SUPPORT_SSH = "SupportSsh";
	public static final String SUPPORT_SNMP = "SupportSnmp";
	public static final String SUPPORT_HTTP = "SupportHttp";
	
	private EntityTableData tableData;

	
	public ACLModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.ACL, newMetaLightNE, newNetworkElement);
		((MetaLightNE)metaLightNE).getACL().addAgentChangeListener(this);
		// Filled with the hosts' agent form at construction; doAgentChanged replaces the entities
		// on every change.
		tableData = new EntityTableData(((MetaLightNE)metaLightNE).getACL().getACLHostsAsAgent());
		treeLabelFormat = MessageFormatResources.ACLModel;
	}
	
	@Override
	protected void destroy() {
		// A NullPointerException while unregistering is swallowed, so super.destroy is still
		// reached.
		try {
			if (metaLightNE != null && ((MetaLightNE)metaLightNE).getACL() != null) {
				((MetaLightNE)metaLightNE).getACL().removeAgentChangeListener(this);
			}
		} catch (NullPointerException e) {
		}
		super.destroy();
	}
	
	public int getACLHostsCount() {
		// Counts the ACL's host array as it is now, not the rows currently held in tableData.
		return ((MetaLightNE)metaLightNE).getACL().getACLHosts().length;
	}
	
	public EntityTableData getTableData() {
		return tableData;
	}
	
	public void doRefreshFromNE() {
		((MetaLightNE)metaLightNE).getACL().refresh();
	}
	

	protected void recalculateSelfStatus() {
		
		// Any privilege other than RWA, null included, gives Inaccessible.
		setSelfStatus(getPrivilege() == UserPrivilege.RWA ?
				AgentEntityStatus.Unchanging : AgentEntityStatus.Inaccessible);
		
	}
	
	public boolean isACLEnabled() {
		return ((MetaLightNE)metaLightNE).getACL().isEnabled();
	}
	
	/**
	 * Returns the same object as getTableData.
	 */
	public EntityTableData getEntityTableData() {
		return tableData;
	}
	
	public Object [] getTitleLabelArgs() {
		return new Object[] { metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID()};
	}	
	
	protected void doAgentChanged(AgentChangeEvent evt) { 
		// The superclass handling runs first; only then does the table get the ACL's current
		// hosts.
		super.doAgentChanged(evt);
		tableData.setEntities(((MetaLightNE)metaLightNE).getACL().getACLHostsAsAgent());		
	}
}
