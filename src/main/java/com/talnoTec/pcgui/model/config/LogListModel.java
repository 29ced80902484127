/*
 * Backs the log list configuration screen for one network element. initAgents registers the log
 * set, the command log, the audit log when security is supported, and their copy-progress objects
 * as watched agents. It then builds two tables: one with a row per log entity and one over the log
 * set's syslog hosts. Both table getters return null and doAgentChanged cannot update the syslog
 * table until initAgents has run. clearAgents drops every agent and empties both tables, and each
 * agent change with syslog supported reloads the host table from the log set.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.ConfigurableAgentEntity;
import com.talnoTec.metalight.Log;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.mlenum.LogAid;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.comp.RetrieveLogic;
import com.talnoTec.pcgui.model.ConfigScreenModel;

public class LogListModel extends ConfigScreenModel
{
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
     * Log entities shown as rows of tableData; which logs are included depends on the support
     * items checked in initAgents.
     */
    private ConfigurableAgentEntity[] entities;
    private EntityTableData tableData;
    /**
     * Table over the syslog hosts, given a fresh host array on every agent change when syslog is
     * supported.
     */
    private EntityTableData syslogTableData;

    public LogListModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement)
    {
        super(ConfigViewTypeSpecifier.LOGLIST, newMetaLightNE, newNetworkElement);
        treeLabelFormat = MessageFormatResources.LogListModel;
    }

    /**
     * Clears each array slot, then the array itself, before the base class cleanup runs.
     */
    public void destroy()
    {
        if (entities != null)
        {
            for (int i = 0; i < entities.length; i++)
            {
                entities[i] = null;
            }
            entities = null;
        }
        super.destroy();
    }

    protected void recalculateSelfStatus()
    {
        // The screen is Unchanging when the retrieve-attribute-log command is adminable for this
        // element, and Inaccessible otherwise.
        if (isAdminable(Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.ATTR, CommandModifier.LOG)))
        {
            setSelfStatus(AgentEntityStatus.Unchanging);
        }
        else
        {
            setSelfStatus(AgentEntityStatus.Inaccessible);
        }
    }

    /**
     * Two separate log set calls, one refreshing the logs and one refreshing copy progress.
     */
    public void doRefreshFromNE()
    {
        ((MetaLightNE) metaLightNE).getLogSet().refresh();
        ((MetaLightNE) metaLightNE).getLogSet().refreshProgress();
    }

    public EntityTableData getTableData()
    {
        return tableData;
    }

    public EntityTableData getSyslogTableData()
    {
        return syslogTableData;
    }

    /**
     * Reloads syslog hosts before the base handling runs, so the host table already holds the
     * current hosts when the base class reacts to the event.
     */
    protected void doAgentChanged(AgentChangeEvent evt)
    {
        if (isSupported(SupportItem.SYSLOG))
        {
            CAgentEntity[] syslogHost = ((MetaLightNE) metaLightNE).getLogSet().getSyslogHostsAsAgent();
            // Outside initialisation, each current host is removed and then added again, so newly
            // reported hosts become watched agents too.
            if (!isInit())
            {
                for (int i = 0; i < syslogHost.length; i++)
                {
                    removeAgent(syslogHost[i]);
                    addAgent(syslogHost[i]);
                }
            }
            syslogTableData.setEntities(syslogHost);
        }
        super.doAgentChanged(evt);
    }

    public Object[] getTitleLabelArgs()
    {
        // Arguments are the node configuration followed by the TID.
        return new Object[] { metaLightNE.getISystemParams().getNodeConfig(), metaLightNE.getTID() };
    }

    /**
     * Passes the single host address to the log set for deletion.
     */
    public void deleteSyslogHosts(String hostAddress)
    {
        ((MetaLightNE) getMetaLightNE()).getLogSet().deleteSyslogHost(hostAddress);
    }


    /**
     * Null checks let this run even when initAgents has not yet created the tables.
     */
    public void clearAgents()
    {
        removeAllAgents();
        if (tableData != null)
        {
            tableData.setEntities(null);
        }
        if (syslogTableData != null)
        {
            syslogTableData.setEntities(null);
        }
    }

    public void initAgents()
    {
        addAgent(((MetaLightNE)metaLightNE).getLogSet());
        addAgent(((MetaLightNE)metaLightNE).getLog(LogAid.COMMAND_SDU()));
        addAgent(((MetaLightNE)metaLightNE).getLog(LogAid.COMMAND_SDU()).getCopyProgress());
        if (metaLightNE.isSupported(SupportItem.SECURITY))
        {
            addAgent(((MetaLightNE)metaLightNE).getLog(LogAid.AUDIT_SDU()));
            addAgent(((MetaLightNE)metaLightNE).getLog(LogAid.AUDIT_SDU()).getCopyProgress());
        }
        // Security support takes precedence and gives two rows, command and audit. Otherwise
        // install log support gives three rows, command, info and install, and the fallback gives
        // command and info.
        if (metaLightNE.isSupported(SupportItem.SECURITY))
        {
            entities = new ConfigurableAgentEntity[] { ((MetaLightNE) metaLightNE).getLog(LogAid.COMMAND_SDU()), ((MetaLightNE) metaLightNE).getLog(LogAid.AUDIT_SDU()) };
        }
        else if(metaLightNE.isSupported(SupportItem.INSTALL_LOG_SUPPORT))
        {
            entities = new ConfigurableAgentEntity[] { ((MetaLightNE) metaLightNE).getLog(LogAid.COMMAND_SDU()), ((MetaLightNE) metaLightNE).getLog(LogAid.INFO_SDU()),
                                                       ((MetaLightNE) metaLightNE).getLog(LogAid.INSTALL_SDU())};
        }
        else
        {
            entities = new ConfigurableAgentEntity[] { ((MetaLightNE) metaLightNE).getLog(LogAid.COMMAND_SDU()), ((MetaLightNE) metaLightNE).getLog(LogAid.INFO_SDU()) };
        }
        tableData = new EntityTableData(entities);
        // Each syslog host is registered as an agent as well as being placed in the host table.
        CAgentEntity[] syslogHost = ((MetaLightNE) metaLightNE).getLogSet().getSyslogHostsAsAgent();
        for (int i = 0; i < syslogHost.length; i++)
        {
            addAgent(syslogHost[i]);
        }
        syslogTableData = new EntityTableData(syslogHost);
        // Only the command log row gets a log level value; any other row, such as audit or info,
        // returns null for that column.
        tableData.setRetrieveLogic(LEVEL_PROPERTRY,new RetrieveLogic() {
            public Object getEntityProperty(IAgentEntity ent)
            {
                if (((Log) ent).getAid() != LogAid.COMMAND_SDU())
                {
                    return null;
                }
                return ((Log) ent).getLogLevel();
            }
        });
    }
}
