/*
 * Drives the service bandwidth monitor screen by listening directly on each monitored service
 * entity from the statistics agent and rebuilding the table whenever any of them changes.
 * getServers moves the listener from the previous service array to the current one, and updateData
 * hands that array to the table. For each service a hidden dialog is kept in a map keyed by
 * service id; addService creates it, and deleteService disposes it after the monitor is deleted on
 * the element. The table data is created only in initAgents or clearAgents, so one of them must
 * run before updateData.
 */
package com.belreNex.pcgui.model.config;

import com.dalmetro.metalight.IBWStatisticsServ;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.belreNex.metalight.AgentEntity;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.dialog.BWServMonitorDialogModel;
import com.belreNex.pcgui.view.dialog.BWServMonitorDialogContent;

import java.util.HashMap;
import java.util.Map;

/**
 * The MVC Model for the service bandwidth monitor view.
 */
public class BWServMonitorModel extends ConfigScreenModel implements AgentChangeListener {

    public static final String SERVICEID_PROPERTY = "ServiceID";

    public static final String TO_HSL_PASS_AVG_BW_PROPERTY = "ToHSLPassAvgBW";

    public static final String AVG_HSL_PASS_AVG_BW_PROPERTY = "AvgHSLPassAvgBW";

    public static final String PEAK_TO_HSL_PASS_AVG_BW_PROPERTY = "PeakToHSLPassAvgBW";

    public static final String FROM_HSL_PASS_AVG_BW_PROPERTY = "FromHSLPassAvgBW";

    public static final String TO_HSL_DISCARD_AVG_BW_PROPERTY = "ToHSLDiscardAvgBW";

    public static final String TO_HSL_DROP_AVG_BW_PROPERTY = "ToHSLDropAvgBW";

    public static final String AVG_HSL_DROP_AVG_BW_PROPERTY = "AvgHSLDropAvgBW";

    public static final String AVG_HSL_DISCARD_AVG_BW_PROPERTY = "AvgHSLDiscardAvgBW";

    /**
     * The represented service entities
     */
    private AgentEntity[] entities;

    /**
     * The data for the table.
     */
    private EntityTableData tableData;

    /**
     * Dialogs keyed by service id; addService fills it and deleteService removes one entry at a
     * time.
     */
    private Map<String, BWServMonitorDialogContent> monitoredServDialogs = new HashMap<String, BWServMonitorDialogContent>();

    /**
     * Used while the dialogs are initialized to determine the units for the
     * graphs.
     */
    private boolean isMBps = true;

    public BWServMonitorModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
        super(ConfigViewTypeSpecifier.BWSERVMONITOR, newMetaLightNE, newNetworkElement);
        this.treeLabelFormat = MessageFormatResources.BWServMonitorModel;
    }

    /**
     * Not supported.
     */
    @Override
    public void recalculateSelfStatus() {
        this.setSelfStatus(AgentEntityStatus.Unchanging);
    }

    /**
     * Removes the listeners on every service.
     */
    public void destroy() {
        // Only the listeners are removed; the dialogs in monitoredServDialogs are left as they
        // are.
        if (entities != null)
            for (int i = 0; i < entities.length; i++)
                entities[i].removeAgentChangeListener(this);
        super.destroy();
    }

    public void updateData() {
        // Each call fetches the services again and moves the listener to them before the table
        // receives the array.
        tableData.setEntities(getServers());
    }

    /**
     * Gets the table data for the table.
     * 
     * @return the table data for the table.
     */
    public EntityTableData getTableData() {
        return this.tableData;
    }

    /**
     * The monitor is deleted on the element before its dialog is disposed; a service id without a
     * dialog only has its monitor deleted.
     */
    public void deleteService(String serviceId) {
        metaLightNE.getIBWStat().deleteMonitoredServ(serviceId);

        BWServMonitorDialogContent dialog = monitoredServDialogs.get(serviceId);
        if (dialog != null) {
            dialog.setModelObject(null);
            dialog.dispose();
        }
        monitoredServDialogs.remove(serviceId);
    }

    public void resetService(String serviceId) {
        metaLightNE.getIBWStat().getMonitoredServ(serviceId).reset();
    }

    /**
     * Builds a hidden dialog bound to a new dialog model for the service and stores it under the
     * service id; a second call with the same id replaces the stored entry.
     */
    public void addService(IBWStatisticsServ service) {
        BWServMonitorDialogModel dialogModel = new BWServMonitorDialogModel();
        dialogModel.initFromModel(this);
        dialogModel.setService(service);

        BWServMonitorDialogContent dialog = new BWServMonitorDialogContent(getNetworkElement());
        dialog.setModelObject(dialogModel);
        dialog.setVisible(false);
        monitoredServDialogs.put(service.getServiceID(), dialog);
    }

    public BWServMonitorDialogContent getDialog(String serviceId) {
        return monitoredServDialogs.get(serviceId);
    }

    /**
     * Listeners go directly on each entity rather than through addAgent. The previous array's
     * listeners are removed first so that services the element has dropped stop notifying this
     * model.
     */
    public AgentEntity[] getServers() {
        if (entities != null) {
            for (int i = 0; i < entities.length; i++) {
                entities[i].removeAgentChangeListener(this);
            }
        }

        // The array must be an AgentEntity[] at runtime for this cast to succeed; a null result
        // leaves entities null and attaches no listener.
        AgentEntity[] newServs = (AgentEntity[]) metaLightNE.getIBWStat().getServsAsAgents();

        if (newServs != null) {
            for (int i = 0; i < newServs.length; i++) {
                newServs[i].addAgentChangeListener(this);
            }
        }

        entities = newServs;
        return newServs;
    }

    public int getMaxNumberOfMonitors() {
        return metaLightNE.getIBWStat().getMaxNumberOfServMonitors();
    }

    public int getCurrNumberOfMonitorsInSystem() {
        return metaLightNE.getIBWStat().getCurrNumberOfServMonitorsInSystem();
    }

    @Override
    public void agentChanged(AgentChangeEvent evt) {
        // A change on any listened service rebuilds the whole table and re-attaches listeners to
        // the freshly fetched array.
        updateData();
    }

    public int getNumOfServices() {
        // Counts every service in the MEF service set, whether monitored or not.
        return metaLightNE.getIMEFSet().getServiceSet().getEntities().length;
    }

    public boolean isMBps() {
        return isMBps;
    }

    public void setIsMbps(boolean mbps) {
        this.isMBps = mbps;
    }

    @Override
    public void clearAgents() {
        // A fresh empty table replaces the old one before the agents are dropped.
        this.tableData = new EntityTableData(null);
        removeAllAgents();
    }

    @Override
    public void initAgents() {
        this.tableData = new EntityTableData(null);
        // The profile set is registered unconditionally. The statistics agent is registered and
        // the table filled only when the element and its statistics agent exist.
        addAgent(getMetaLightNE().getIMEFSet().getBWProfileSet());

        if (metaLightNE != null && metaLightNE.getIBWStat() != null) {
            addAgent(metaLightNE.getIBWStat());
            updateData();
        }
    }
}
