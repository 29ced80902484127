/*
 * Keeps the port bandwidth monitor screen in step with the element's bandwidth statistics. It
 * registers the statistics agent, and also the port mirroring agent when either mirroring mode is
 * supported. It feeds port entities into a table and keeps one hidden dialog per monitored port in
 * a map keyed by aid and port type. doAgentChanged reconciles that dialog map with the element's
 * current ports and refreshes the table. destroy unregisters the agents and disposes the stored
 * dialogs, and the port mirroring accessors delegate to the mirroring agent captured in the
 * constructor.
 */
package com.belreNex.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IBWStatisticsPort;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.BWStatisticsPort;
import com.belreNex.metalight.ConfigurableAgentEntity;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.PortMirroring;
import com.belreNex.mlenum.PortType;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.comp.RetrieveLogic;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.dialog.BWMonitorDialogModel;
import com.belreNex.pcgui.view.dialog.BWMonitorDialogContent;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * The MVC model for the bandwidth monitor configuration view.
 */
public class BWMonitorModel extends ConfigScreenModel {

    /**
     * Property names that address the table columns; only TYPE_PROPERTY is given custom retrieve
     * logic, in the constructor.
     */
    public static final String AID_PROPERTY = "Aid";

    public static final String TYPE_PROPERTY = "PortType";

    public static final String TXBW_CURRENT_PROPERTY = "TxBwCur";

    public static final String TXTBW_AVG_PROPERTY = "TxBwAvg";

    public static final String TXBW_PEAK_PROPERTY = "TxBwPeak";

    public static final String RXBW_CURRENT_PROPERTY = "RxBwCur";

    public static final String RXTBW_AVG_PROPERTY = "RxBwAvg";

    public static final String RXBW_PEAK_PROPERTY = "RxBwPeak";

    public static final String GRAPH_PROPERTY = "Graph";

    /**
     * The represented ME BW statistic entities
     */
    private ConfigurableAgentEntity[] entities;

    /**
     * The data for the table
     */
    private EntityTableData tableData;

    /**
     * List of the dialogs of monitored ports.
     */
    private Map<String, BWMonitorDialogContent> monitoredPortDialogs = new HashMap<String, BWMonitorDialogContent>();

    /**
     * Assigned only in the constructor, and only when either mirroring mode is supported;
     * getSrcPort, getDestRxPort, getDestTxPort and setPortMirroringData delegate to it directly.
     */
    private PortMirroring portMirroring;

    /**
     * Used while the dialogs are initialized to determine the units for the
     * graphs.
     */
    private boolean isMBps = true;

    public BWMonitorModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
        super(ConfigViewTypeSpecifier.BWMONITOR, newMetaLightNE, newNetworkElement);
        // The table starts empty; rows arrive later through updateData or doAgentChanged.
        this.tableData = new EntityTableData(null);

        // destroy removes this agent and the connection status listener added on the next line.
        addAgent(metaLightNE.getIBWStat());
        metaLightNE.getPair().addConnectionStatusListener(this);

        if (metaLightNE.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE)
            || metaLightNE.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI)) {

            portMirroring = ((MetaLightNE) metaLightNE).getPortMirroring();
            addAgent(portMirroring);
        }

        // For the port type column each row entity is cast to BWStatisticsPort, so the table is
        // expected to hold only such ports.
        tableData.setRetrieveLogic(TYPE_PROPERTY, new RetrieveLogic() {
            @Override
            public Object getEntityProperty(IAgentEntity ent) {
                // Only the aid prefix is compared, so CPE(1) stands for any CPE port, whatever its
                // number.
                if (((BWStatisticsPort) ent).getAid().getPrefix().equals(CEthAid.CPE(1).getPrefix())) {
                    return ((BWStatisticsPort) ent).getPortType();
                }

                // only CPE ports show a port type
                return null;
            }
        });

    }

    @Override
    public MessageFormat getTreeLabelFormat() {

        // With neither mirroring mode supported the shared monitor format is used; otherwise a new
        // format joins the monitor label and the port mirroring title with " & ", which matches
        // the extra mirroring agent registered in the constructor. treeLabelFormat is reassigned
        // on every call.
        if (!metaLightNE.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE)
            && !metaLightNE.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI)) {

            treeLabelFormat = MessageFormatResources.BWMonitorModel;
        } else {
            treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("BWMonitorView.TreeLabelFormat") + " & "
                + GlobalResources.getLocalString("PortMirroringView.TitleFormat"));
        }

        return treeLabelFormat;
    }

    @Override
    protected void destroy() {
        // A NullPointerException in any of these steps is swallowed and the remaining steps are
        // skipped, but super.destroy still runs.
        try {
            removeAgent(metaLightNE.getIBWStat());
            metaLightNE.getPair().removeConnectionStatusListener(this);
            metaLightNE.getIBWStat().destroy();

            // Keys are copied to an array first because removePort deletes entries from the map,
            // and removing while iterating keySet directly would throw
            // ConcurrentModificationException.
            String[] oldPortsKeys = new String[monitoredPortDialogs.size()];
            monitoredPortDialogs.keySet().toArray(oldPortsKeys);

            for (int i = 0; i < oldPortsKeys.length; i++) {
                removePort(oldPortsKeys[i]);
            }
            monitoredPortDialogs.clear();
            // From here on getMonitoredPorts returns null.
            monitoredPortDialogs = null;

            if (metaLightNE.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_SINGLE)
                || metaLightNE.isSupported(SupportItem.PORT_MIRROR_SINGLE_2_MULTI)) {
                removeAgent(((MetaLightNE) metaLightNE).getPortMirroring());
                portMirroring = null;
            }
        } catch (NullPointerException e) {}

        super.destroy();
    }

    /**
     * Not supported.
     */
    @Override
    protected void recalculateSelfStatus() {
        setSelfStatus(AgentEntityStatus.Unchanging);

    }

    public void updateData() {
        // Goes through getPorts so agent registration is rebuilt before the fresh array reaches
        // the table.
        IBWStatisticsPort entitiesPort[] = getPorts();
        tableData.setEntities(entitiesPort);
    }

    /**
     * Unregisters the port entities held from the previous call, fetches the current ports,
     * registers each one and keeps them in entities for the next call. A null result from the
     * element leaves an empty entities array but is still returned as null. Each port must be a
     * ConfigurableAgentEntity for the cast to succeed.
     */
    public IBWStatisticsPort[] getPorts() {
        if (entities != null) {
            for (int i = 0; i < entities.length; i++) {
                removeAgent(entities[i]);
            }
        }

        IBWStatisticsPort[] newPorts = metaLightNE.getIBWStat().getPorts();
        entities = new ConfigurableAgentEntity[newPorts == null ? 0 : newPorts.length];

        if (newPorts != null) {
            for (int i = 0; i < newPorts.length; i++) {
                addAgent(newPorts[i]);
                entities[i] = (ConfigurableAgentEntity) newPorts[i];
            }
        }

        return newPorts;
    }
    
    public Map<String, IBWStatisticsPort> getPortsMap(){
    	return metaLightNE.getIBWStat().getPortsMap();
    }

    /**
     * Gets the table data for the table.
     * 
     * @return the table data for the table.
     */
    public EntityTableData getTableData() {
        return this.tableData;
    }

    public Map<String, BWMonitorDialogContent> getMonitoredPorts() {
        return monitoredPortDialogs;

    }

    @Override
    protected void doAgentChanged(AgentChangeEvent evt) {

        // Events that arrive while another view is shown are ignored, so the dialog map and table
        // only catch up on the first event after this model's view becomes current.
        if (!getNetworkElement().isCurrentViewBelongsToModel(this)) {
            return;
        }

        // Removal pass: every dialog whose key is missing from the element's port map is disposed.
        Map<String, IBWStatisticsPort> newPorts = metaLightNE.getIBWStat().getPortsMap();

        String[] oldPortsKeys = new String[monitoredPortDialogs.size()];

        monitoredPortDialogs.keySet().toArray(oldPortsKeys);
        // check if there are ports that should be deleted
        for (int i = 0; i < oldPortsKeys.length; i++) {

            if (!newPorts.containsKey(oldPortsKeys[i])) {
                removePort(oldPortsKeys[i]);
            }
        }

        // check if there are ports that should be added
        IBWStatisticsPort[] newPortKeys = metaLightNE.getIBWStat().getPorts();

        // Add pass: keys are built by getKey from aid and port type, null slots are skipped, and a
        // hidden dialog is created only for keys not yet in the map.
        for (int i = 0; i < newPortKeys.length; i++) {
            if (newPortKeys[i] != null) {
                String key = getKey((CEthAid) newPortKeys[i].getAid(), (PortType) newPortKeys[i].getPortType());

                if (!getMonitoredPorts().containsKey(key)) {

                    addPort(key, newPortKeys[i]);
                }
            }
        }

        // The table is refreshed from getPortsAgents rather than getPorts, so this path does not
        // change which port entities this model has registered as agents.
        IAgentEntity[] agentEntities = metaLightNE.getIBWStat().getPortsAgents();
        tableData.setEntities(agentEntities);

        super.doAgentChanged(evt);
    }

    /**
     * Creates a hidden 500 by 570 dialog bound to a new dialog model for the port and stores it
     * under key, replacing any entry already stored under that key.
     */
    private void addPort(String key, IBWStatisticsPort port) {
        BWMonitorDialogModel dialogModel = new BWMonitorDialogModel();
        dialogModel.initFromModel(this);
        dialogModel.setPort(port);

        BWMonitorDialogContent dialog = new BWMonitorDialogContent(getNetworkElement());
        dialog.setModelObject(dialogModel);
        dialog.setVisible(false);
        dialog.setSize(500, 570);
        monitoredPortDialogs.put(key, dialog);

    }

    /**
     * Detaches the dialog from its model before disposing it, then drops it from the map; the key
     * must already be present in the map.
     */
    private void removePort(String key) {
        BWMonitorDialogContent dialog = monitoredPortDialogs.get(key);

        dialog.setModelObject(null);
        dialog.dispose();
        monitoredPortDialogs.remove(key);
    }

    public int getMaxNumberOfMonitors() {
        return metaLightNE.getIBWStat().getMaxNumberOfPortMonitors();
    }

    public int getCurrNumberOfMonitorsInSystem() {
        return metaLightNE.getIBWStat().getCurrNumberOfPortMonitorsInSystem();
    }

    /**
     * The key is the aid text followed directly by the port type text, with no separator;
     * doAgentChanged uses it to find existing dialogs.
     */
    private String getKey(CAid aid, PortType type) {
        return aid.toString() + type.toString();
    }

    public CAid getSrcPort() {
        return portMirroring.getSrcPort();
    }

    public CAid getDestRxPort() {
        return portMirroring.getDestRxPort();
    }

    public CAid getDestTxPort() {
        return portMirroring.getDestTxPort();
    }

    public void setPortMirroringData(CAid srcPort, CAid srcRxDest, CAid srcTxDest) {
        portMirroring.setMirror(srcPort, srcRxDest, srcTxDest);
    }

    public boolean isMBps() {
        return isMBps;
    }

    public void setIsMbps(boolean mbps) {
        this.isMBps = mbps;
    }

    /**
     * This pair only registers and unregisters the MEF set; the statistics and mirroring agents
     * are handled by the constructor and destroy.
     */
    @Override
    public void clearAgents() {
        removeAgent(getMetaLightNE().getIMEFSet());
    }

    @Override
    public void initAgents() {
        addAgent(getMetaLightNE().getIMEFSet());
    }
}
