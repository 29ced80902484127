package com.belreNex.pcgui.model.config;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.metalight.ACL;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.model.ConfigScreenModel;

/**
 * Config screen model for the access control list. It holds the ACL agent and a table of its hosts
 * as agents, and the table is rebuilt whenever the agent changes.
 */
public class ACLModel extends ConfigScreenModel {
	
	static final public String IP = "IP";				
	static final public String SUBNET_MUSK = "SubnetMask";
	static final public String SUPPORT_TELNET = "SupportTelnet";
	static final public String SUPPORT_TELNET_CLI = "SupportTelnetCli";
	static final public String SUPPORT_SSH = "SupportSsh";
	static final public String SUPPORT_SNMP = "SupportSnmp";
	static final public String SUPPORT_HTTP = "SupportHttp";

	private EntityTableData tableData;

	/**
	 * ACLModel constructor
	 * @param newMetaLightNE the <code>MetaLightNE</code> hand held by the Model
	 * @param newNetworkElement the <code>VersionNetworkElement</code> hand held by the Model
	 */
	public ACLModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.ACL, newMetaLightNE, newNetworkElement);
		this.treeLabelFormat = MessageFormatResources.ACLModel;
	}
	
	protected void destroy() {
		super.destroy();
	}

	/**
	 * Returns the number of ACL hosts.
	 * @return the number of ACL hosts.
	 */
	public int getACLHostsCount() {
		// Counts the hosts in the network element's ACL data directly, not the rows in the table
		// data.
		return metaLightNE.getIACL().getACLHosts().length;
	}
	
	/**
	 * Returns the entity table data.
	 * @return the entity table data.
	 */
	public EntityTableData getTableData() {
		return tableData;
	}

	protected void recalculateSelfStatus() {
		// The screen is accessible only if both the ACL retrieve command and the ACL host retrieve
		// command are permitted. If either one is refused, the status is Inaccessible.
		setSelfStatus(
			isAdminable(
				Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.ACL),
				Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.ACL, CommandModifier.HOST)) ?
			AgentEntityStatus.Unchanging : AgentEntityStatus.Inaccessible);
	}

	/**
	 * Returns whether ACLMode is enabled.
	 * @return <code>true</code> if ACLMode is enabled; <code>false</code> otherwise.
	 */
	public boolean isACLEnabled() {
		return metaLightNE.getIACL().isEnabled();
	}

    public EntityTableData getEntityTableData() {
        return tableData;
    }

	public Object[] getTitleLabelArgs() {
		return new Object[] { 
				metaLightNE.getISystemParams().getNodeConfig(),
				metaLightNE.getTID()
		};
	}

    /**
     * The superclass runs first, then the table entities are replaced with the current host
     * agents, so the table follows every change to the ACL.
     */
    protected void doAgentChanged(AgentChangeEvent evt) {
    	super.doAgentChanged(evt);
        // Copy the ACL data into the EntityTableData.
        tableData.setEntities(metaLightNE.getIACL().getACLHostsAsAgent());
    }

    
	public void clearAgents() {
		removeAllAgents();
		// The table is set to an empty instance rather than null, so getTableData and
		// getEntityTableData callers still receive an object after the agents are cleared.
		tableData = new EntityTableData(null);
	}

	/**
	 * The ACL agent must be registered before the table is built so that later agent changes reach
	 * doAgentChanged, which refreshes the table.
	 */
	public void initAgents() {
		  // Create an agent for the ACL
        addAgent((ACL)metaLightNE.getIACL());
        // Create an EntityTableData for the Agent
        tableData =  new EntityTableData(metaLightNE.getIACL().getACLHostsAsAgent());
   }
}
