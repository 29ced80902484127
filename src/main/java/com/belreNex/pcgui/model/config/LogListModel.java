/*
 * Backs the logs screen, which has two tables: the element's logs and its syslog hosts. initAgents
 * registers the log set and the command log, plus the audit log when security is supported, each
 * with its copy progress. It then picks the log rows from the support items and registers every
 * syslog host. When syslog is supported, each agent change fetches the host list again,
 * re-registers it and gives it to the syslog table before the superclass handles the event.
 * clearAgents removes the agents and empties both tables; destroy drops the log rows.
 */
package com.belreNex.pcgui.model.config;

import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.ConfigurableAgentEntity;
import com.belreNex.metalight.Log;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.mlenum.LogAid;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.comp.RetrieveLogic;
import com.belreNex.pcgui.model.ConfigScreenModel;

/**
 * Model for the Logs screen
 */
public class LogListModel extends ConfigScreenModel {

	/**
	 * Properties used by the List table
	 */
	public static final String AID_PROPERTY = "Aid";
	public static final String STATE_PROPERTY = "Enabled";
	public static final String LEVEL_PROPERTRY = "LogLevel";
	public static final String COPYOP_PROPERTY = "CopyProgress";
	public static final String ORDER_PROPERTRY = "Order";
	public static final String IP_ADDRESS = "IPAddress";
	public static final String UDP_PORT = "UdpPort";
	public static final String LOGS = "Logs";
	public static final String ENABLE = "SyslogEnable";

	/**
	 * All elements of the table
	 */
	private ConfigurableAgentEntity[] entities;

	/**
	 * The data model for the table of logs
	 */
	private EntityTableData tableData;

	private EntityTableData syslogTableData;
	
	public LogListModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.LOGLIST, newMetaLightNE, newNetworkElement);
		treeLabelFormat = MessageFormatResources.LogListModel;			
	}

	public void destroy() {
		// The null check covers a model destroyed before initAgents ran; the slots are cleared
		// before the array itself.
		if (entities != null) {
			for (int i = 0; i < entities.length; i++) {
				entities[i] = null;
			}
			entities = null;
		}
		super.destroy();
	}

	/**
	 * Unchanging if the log attributes may be retrieved, otherwise inaccessible
	 */
	protected void recalculateSelfStatus() {
		// The status depends on whether the command built from RTRV, ATTR and LOG passes
		// isAdminable.
		if(isAdminable(Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.ATTR, CommandModifier.LOG))) {
			setSelfStatus(AgentEntityStatus.Unchanging);
		} else {
			setSelfStatus(AgentEntityStatus.Inaccessible);
		}
	}
/**
 * Refreshes the log set and then its copy-progress information from the element.
 */
public void doRefreshFromNE() {
		
		((MetaLightNE)metaLightNE).getLogSet().refresh();
		((MetaLightNE)metaLightNE).getLogSet().refreshProgress();
}

    public EntityTableData getTableData() {
		return tableData;
	}
	
    public EntityTableData getSyslogTableData() {
		return syslogTableData;
	}
    
    protected void doAgentChanged(AgentChangeEvent evt) {
    	if(isSupported(SupportItem.SYSLOG)) {
	    	// The host list is fetched again on every change, and each host is removed and then
	    	// added again as an agent. This requires initAgents to have run, since syslogTableData
	    	// is written without a null check.
	    	CAgentEntity[] syslogHost = ((MetaLightNE)metaLightNE).getLogSet().getSyslogHostsAsAgent();
	    	for (int i = 0; i < syslogHost.length; i++) {
	    		this.removeAgent(syslogHost[i]);
	    		this.addAgent(syslogHost[i]);
	    	}
	    	
	    	syslogTableData.setEntities(syslogHost);
    	}
		// The superclass runs last, after the syslog agents and table are up to date.
		super.doAgentChanged(evt);
	}
    
	/**
	 * Nothing special for the title
	 */
	public Object[] getTitleLabelArgs() {
		return new Object[]{metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID()};
	}
	
	/**
	 * Passes deletion of the host with the given address on to the log set.
	 */
	public void deleteSyslogHosts(String hostAddress) {
		((MetaLightNE)getMetaLightNE()).getLogSet().deleteSyslogHost(hostAddress);
	}

	/**
	 * Removes all "Agents" of the current model
	 */
	public void clearAgents() {
		// Removes all Agents
		removeAllAgents();
		// Set the tables data to null
		if (tableData != null) {
			tableData.setEntities(null);
		}
		if (syslogTableData != null) {
			syslogTableData.setEntities(null);
		}
	}

	/**
	 * Initializes all "Agents" for the current model
	 */
	public void initAgents() {
		addAgent(((MetaLightNE)metaLightNE).getLogSet());

		// The command log and its copy progress are registered for every element; the audit pair
		// is registered only with security support.
		addAgent(((MetaLightNE)metaLightNE).getLog(LogAid.COMMAND_SDU()));
		addAgent(((MetaLightNE)metaLightNE).getLog(LogAid.COMMAND_SDU()).getCopyProgress());
		if(metaLightNE.isSupported(SupportItem.SECURITY)) {
			addAgent(((MetaLightNE)metaLightNE).getLog(LogAid.AUDIT_SDU()));
			addAgent(((MetaLightNE)metaLightNE).getLog(LogAid.AUDIT_SDU()).getCopyProgress());
		}
		
		// Security support gives the command and audit logs as rows. Otherwise, install-log
		// support gives the command, info and install logs, and with neither the rows are command
		// and info. Security is tested first, so an element that supports both items gets the
		// two-row set.
		if(metaLightNE.isSupported(SupportItem.SECURITY)) {
			entities = new ConfigurableAgentEntity[] {((MetaLightNE)metaLightNE).getLog(LogAid.COMMAND_SDU()),
					((MetaLightNE)metaLightNE).getLog(LogAid.AUDIT_SDU())};
		} else if(metaLightNE.isSupported(SupportItem.INSTALL_LOG_SUPPORT)) {
			entities = new ConfigurableAgentEntity[] {((MetaLightNE)metaLightNE).getLog(LogAid.COMMAND_SDU()),
					((MetaLightNE)metaLightNE).getLog(LogAid.INFO_SDU()),
					((MetaLightNE)metaLightNE).getLog(LogAid.INSTALL_SDU())};
		} else { 
			entities = new ConfigurableAgentEntity[] {((MetaLightNE)metaLightNE).getLog(LogAid.COMMAND_SDU()),
					((MetaLightNE)metaLightNE).getLog(LogAid.INFO_SDU())};
		}

		tableData = new EntityTableData(entities);

        // Syslog hosts are registered one by one as agents and shown in their own table, apart
        // from the log rows.
        CAgentEntity[] syslogHost = ((MetaLightNE)metaLightNE).getLogSet().getSyslogHostsAsAgent();
        for (int i = 0; i < syslogHost.length; i++) {
        	this.addAgent(syslogHost[i]);
        }
		syslogTableData = new EntityTableData(syslogHost);
        
		// Only the command log shows a log level
		tableData.setRetrieveLogic(LEVEL_PROPERTRY, new RetrieveLogic() {
			public Object getEntityProperty(IAgentEntity ent) {
				if(((Log)ent).getAid() != LogAid.COMMAND_SDU()){
					return null;
				}
				return ((Log)ent).getLogLevel();
			}
		});
		

	}

}
