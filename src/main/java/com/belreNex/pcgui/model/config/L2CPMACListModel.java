/*
 * Backs a configuration screen that lists the network element's L2CP MAC address entries as table
 * rows, and also reads and writes the bridge's Cisco control-packet flag. initAgents copies the
 * MAC collection into an entity array, builds table data with per-column retrieve logic for
 * address, protocol and description, and registers the L2CP and bridge agents. updateAgent
 * re-reads the bridge and the MAC list and swaps new entities into the existing table data, so
 * initAgents must have run first. clearAgents and destroy drop the table data again.
 */
package com.belreNex.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.belreNex.metalight.Bridge;
import com.belreNex.metalight.ConfigurableAgentEntity;
import com.belreNex.metalight.L2CP;
import com.belreNex.metalight.L2CPMAC;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.comp.RetrieveLogic;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.view.logic.L2CPMacRenderer;

import java.util.Arrays;

import javax.swing.SwingUtilities;

/**
 *This class represents the L2CPMAC  Model
 *
 */
public class L2CPMACListModel extends ConfigScreenModel {
    /**
     * Macaddress property
     */
    public static final String MACADDRESS_PROPERTY = "macAddress"; //$NON-NLS-1$
    /**
     * Protocol property
     */
    public static final String PROTOCOL_PROPERTY = "protocol"; //$NON-NLS-1$
    /**
     * Description column key; initAgents maps it to each entry's own description.
     */
    public static final String DESCRIPTION_PROPERTY = "description"; //$NON-NLS-1$
    /**
     * HANDLERS_PROPERTY property
     */
    public static final String HANDLERS_PROPERTY = "Handlers"; //$NON-NLS-1$
    /**
     * Snapshot of the MAC entries shown in the table; initAgents and updateAgent each replace it
     * with a fresh array.
     */
    private ConfigurableAgentEntity[] entities;
    /**
     * Null until initAgents and again after clearAgents or destroy; updateAgent dereferences it
     * without a check.
     */
    private EntityTableData tableData;

    /**
     * Ctor
     *
     * @param newMetaLightNE the Meta NE
     * @param newNetworkElement  the NE
     */
    public L2CPMACListModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
        super(ConfigViewTypeSpecifier.L2PCMACVIEW, newMetaLightNE, newNetworkElement);
        treeLabelFormat = MessageFormatResources.L2CPMACListModel;
    }

    @Override
    protected void recalculateSelfStatus() {
        // The screen status does not depend on any entry, so it is always reported as Unchanging.
        setSelfStatus(AgentEntityStatus.Unchanging);
    }

    /**
     * This method gets the table data
     * @return the table data
     */
    public EntityTableData getTableData() {
        return tableData;
    }

    @Override
    public void destroy() {
        if (entities != null) {
            // Empties every slot before the field is dropped; a null array skips this step.
            Arrays.fill(entities, null);
            entities = null;
        }
        tableData = null;
        super.destroy();
    }

    /**
     * This method gets the Cisco treat control packets as
     * @return the Cisco treat control packets as
     */
    public BoolYN getCiscoctrlby2cp() {
        // The getter is read through the concrete Bridge type, while the setter below goes through
        // the bridge interface.
        return ((Bridge) metaLightNE.getIBridge()).getCiscoctrlby2cp();
    }

    /**
     * This method sets the Cisco treat control packets as
     * @param component the Cisco treat control packets as
     */
    public void setCiscoctrlby2cp(BoolYN component) {
        metaLightNE.getIBridge().setCiscoctrlby2cp(component);
    }

    /**
     * This method initializes the L2CP Macports
     */
    public void initL2CPMacPorts() {
        ((L2CP) metaLightNE.getIL2CP()).initL2CPMacPorts();
    }

    /**
     * This method updates the agent
     */
    public void updateAgent() {  // initAgents should be called first
        // When called on the Swing event thread, the method reposts itself to the element's TL1
        // worker and returns, so the bridge update and MAC retrieval run on that worker instead;
        // the reposted call then passes this check and does the work.
        if (SwingUtilities.isEventDispatchThread()) {
            getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {

                @Override
                public void run() {
                    L2CPMACListModel.this.updateAgent();
                }
            });
            return;
        }
        ((Bridge) metaLightNE.getIBridge()).updateAgent(true);
        // Each element is cast one by one, so an element that is not a ConfigurableAgentEntity
        // throws ClassCastException.
        Object[] addreses = metaLightNE.getIL2CP().getAllMACAdresses().toArray();
        entities = new ConfigurableAgentEntity[addreses.length];
        for (int i = 0; i < addreses.length; i++) {
            entities[i] = (ConfigurableAgentEntity) addreses[i];
        }
        // Reuses the table data built by initAgents instead of making a new one, so any retrieve
        // logic set there is kept.
        tableData.setEntities(entities);
    }

    @Override
    public void clearAgents() {
        removeAllAgents();
        if (tableData != null) {
            // Detaches the rows before the reference is dropped, in case another holder still uses
            // this table data.
            tableData.setEntities(null);
        }
        tableData = null;
    }

    @Override
    public void initAgents() {
        // The array is sized from size() of the collection, but it is filled from a separate
        // toArray call.
        entities = new ConfigurableAgentEntity[metaLightNE.getIL2CP().getAllMACAdresses().size()];
        Object[] addreses = metaLightNE.getIL2CP().getAllMACAdresses().toArray();
        for (int i = 0; i < addreses.length; i++) {
            entities[i] = (ConfigurableAgentEntity) addreses[i];
        }
        tableData = new EntityTableData(entities);
        tableData.setRetrieveLogic(MACADDRESS_PROPERTY, new RetrieveLogic() {
            @Override
            public Object getEntityProperty(IAgentEntity ent) {
                L2CPMAC mac = (L2CPMAC) ent;
                // The address column yields a renderer object for the entry, not the raw address
                // value.
                return L2CPMacRenderer.getRenderer(mac);
            }
        });
        tableData.setRetrieveLogic(PROTOCOL_PROPERTY, new RetrieveLogic() {
            @Override
            public Object getEntityProperty(IAgentEntity ent) {
                L2CPMAC mac = (L2CPMAC) ent;
                // A null protocol shows as an empty cell rather than the text "null".
                String protocol = ""; //$NON-NLS-1$
                if (mac.getProtocol() != null) {
                    protocol = mac.getProtocol().toString();
                }
                return protocol;
            }
        });
        tableData.setRetrieveLogic(DESCRIPTION_PROPERTY, new RetrieveLogic() {
            @Override
            public Object getEntityProperty(IAgentEntity ent) {
                L2CPMAC mac = (L2CPMAC) ent;
                return mac.getDescription();
            }
        });
        // Both the L2CP set and the bridge are registered, so changes to either reach this model.
        addAgent((L2CP) metaLightNE.getIL2CP());
        addAgent(metaLightNE.getIBridge());
    }

}
