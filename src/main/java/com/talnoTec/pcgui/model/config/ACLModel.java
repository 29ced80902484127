/*
 * Backs the ACL configuration screen for one network element. It exposes the element's ACL enabled
 * flag and host list, and mirrors those hosts into an entity table for the view. initAgents
 * registers the ACL as an agent and builds the table from its hosts. Later agent changes refill
 * the same table, and clearAgents drops the agents and puts an empty table in its place.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.metalight.ACL;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.model.ConfigScreenModel;

public class ACLModel extends ConfigScreenModel {
	public static final String IP = "IP";   
	public static final String SUBNET_MUSK = "SubnetMask";   
	public static final String SUPPORT_TELNET = "SupportTelnet";
	public static final String SUPPORT_TELNET_CLI = "SupportTelnetCli";
	public static final String SUPPORT_SSH = "SupportSsh";
	public static final String SUPPORT_SNMP = "SupportSnmp";
	public static final String SUPPORT_HTTP = "SupportHttp";
	
	/**
	 * getTableData and getEntityTableData both return this object. It is replaced on every
	 * initAgents or clearAgents call, so anyone holding an old reference stops seeing updates.
	 */
	private EntityTableData tableData;

	public ACLModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.ACL, newMetaLightNE, newNetworkElement);
		this.treeLabelFormat = MessageFormatResources.ACLModel;
	}

	protected void destroy() {
		super.destroy();
	}

	public int getACLHostsCount() {
		return metaLightNE.getIACL().getACLHosts().length;
	}

	public EntityTableData getTableData() {
		return this.tableData;
	}

	/**
	 * Status is Unchanging only when isAdminable accepts both the ACL retrieve command and the ACL
	 * host retrieve command; otherwise the screen is marked Inaccessible.
	 */
	protected void recalculateSelfStatus() {
		this.setSelfStatus(super.isAdminable(
				Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.ACL),
				Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.ACL, CommandModifier.HOST)) ? 
				AgentEntityStatus.Unchanging : AgentEntityStatus.Inaccessible);
	}

	public boolean isACLEnabled() {
		return metaLightNE.getIACL().isEnabled();
	}

	public EntityTableData getEntityTableData() {
		return this.tableData;
	}

	public Object[] getTitleLabelArgs() {
		return new Object[] { metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID() };
	}

	protected void doAgentChanged(AgentChangeEvent evt) {
		super.doAgentChanged(evt);
		// Base handling runs first; the host rows are then reloaded from the ACL's current hosts
		// so the table follows the element.
		this.tableData.setEntities(metaLightNE.getIACL().getACLHostsAsAgent());
	}

	public void clearAgents() {
		this.removeAllAgents();
		this.tableData = new EntityTableData(null);
	}

	public void initAgents() {
		ACL acl = (ACL) metaLightNE.getIACL();
		// When the element has no ACL, no agent is added and tableData keeps whatever value it had
		// before.
		if (acl != null) {
			this.addAgent(acl);
			this.tableData = new EntityTableData(metaLightNE.getIACL().getACLHostsAsAgent());
		}
	}
}
