/*
 * Backs the L2CP MAC list screen, whose table lists every MAC entry the L2CP agent reports with a
 * RetrieveLogic per column. It also reads and writes the bridge's Ciscoctrlby2cp flag. initAgents
 * builds the table and registers the L2CP and bridge agents. Each agent change and each off-thread
 * updateAgent call rebuilds the entity array from the current MAC list and pushes it into that
 * same table. clearAgents and destroy drop the table, so initAgents must run again before
 * updateAgent or doAgentChanged.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.talnoTec.metalight.Bridge;
import com.talnoTec.metalight.ConfigurableAgentEntity;
import com.talnoTec.metalight.L2CP;
import com.talnoTec.metalight.L2CPMAC;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.comp.RetrieveLogic;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.view.logic.L2CPMacRenderer;

import java.util.Arrays;

import javax.swing.SwingUtilities;

public class L2CPMACListModel extends ConfigScreenModel {
    /**
     * These are the column keys, and initAgents attaches one RetrieveLogic to each of them.
     */
    public static final String MACADDRESS_PROPERTY = "macAddress";
    public static final String PROTOCOL_PROPERTY = "protocol";
    public static final String DESCRIPTION_PROPERTY = "description";
    public static final String HANDLERS_PROPERTY = "Handlers";
    public static final String BYPASS_PROPERTY = "ByPass";
    private ConfigurableAgentEntity[] entities;
    private EntityTableData tableData;

    public L2CPMACListModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
        super(ConfigViewTypeSpecifier.L2PCMACVIEW, newMetaLightNE, newNetworkElement);
        treeLabelFormat = MessageFormatResources.L2CPMACListModel;
    }

    @Override
    protected void recalculateSelfStatus()
    {
        // The status is fixed at Unchanging whatever the agents report.
        setSelfStatus(AgentEntityStatus.Unchanging);
    }
    
    public EntityTableData getTableData(){
                return tableData;
    }
    
    @Override
    public void destroy()
    {
        if (entities != null)
        {
            // Each slot is cleared before the array is dropped, so the array stops referencing the
            // entries even if something else still holds it.
            Arrays.fill(entities, null);
            entities = null;
        }
        tableData = null;
        super.destroy();
    }

    public BoolYN getCiscoctrlby2cp(){
        // The read goes through a cast to Bridge, while the setter below uses the IBridge
        // interface directly.
        return ((Bridge)metaLightNE.getIBridge()).getCiscoctrlby2cp();
    }
    
    public void setCiscoctrlby2cp(BoolYN component){
        metaLightNE.getIBridge().setCiscoctrlby2cp(component);
    }
    
    /**
     * Delegates to the L2CP agent, and the cast requires the L2CP implementation class.
     */
    public void initL2CPMacPorts(){
        ((L2CP)metaLightNE.getIL2CP()).initL2CPMacPorts();
    }
    
    public void updateAgent()
    {
        // On the Swing event thread the call is queued on the TL1 worker, where the same method
        // runs again and takes the else branch. This keeps the bridge refresh off the UI thread.
        if (SwingUtilities.isEventDispatchThread())
        {
            getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
            {
                @Override
                public void run()
                {
                    updateAgent();
                }
            });
        }
        else
        {
            ((Bridge)metaLightNE.getIBridge()).updateAgent(true);  
            // The array is reallocated to the current size of the MAC list before the copy.
            Object[] addreses = metaLightNE.getIL2CP().getAllMACAdresses().toArray();
            entities = new ConfigurableAgentEntity[addreses.length];
            for(int i=0;i<addreses.length;i++)
            {
                entities[i]=(ConfigurableAgentEntity) addreses[i];
            }
            // tableData must be non-null here, which means initAgents has run and clearAgents has
            // not run since.
            tableData.setEntities(entities);        
        }
        
    }

    @Override
    public void clearAgents()
    {
        removeAllAgents();
        // The rows are detached from the table before it is dropped, so a view still holding the
        // table shows it empty.
        if (tableData != null)
            tableData.setEntities(null);
        tableData = null;
    }
    
    @Override
    public void initAgents()
    {
        // The array is sized from the current MAC list; updateAgent and doAgentChanged reallocate
        // it to the list's size then.
        entities = new ConfigurableAgentEntity[metaLightNE.getIL2CP().getAllMACAdresses().size()];
        // The list is read a second time to fill the array, which was sized from the first read.
        Object[] addreses = metaLightNE.getIL2CP().getAllMACAdresses().toArray();
        for(int i=0;i<addreses.length;i++)
        {
            entities[i]=(ConfigurableAgentEntity) addreses[i];
        }
        tableData = new EntityTableData(entities);
        tableData.setRetrieveLogic(MACADDRESS_PROPERTY, new RetrieveLogic()
        {
            @Override
            public Object getEntityProperty(IAgentEntity ent)
            {
                L2CPMAC mac = (L2CPMAC)ent;
                // The MAC column's value is a renderer built from the entry, not the raw address.
                return L2CPMacRenderer.getRenderer(mac);
            }
        });
        
        tableData.setRetrieveLogic(PROTOCOL_PROPERTY, new RetrieveLogic()
        {
            @Override
            public Object getEntityProperty(IAgentEntity ent)
            {
                L2CPMAC mac = (L2CPMAC)ent;
                // A null protocol is shown as an empty string.
                String protocol = "";
                if(mac.getProtocol()!=null){
                    protocol = mac.getProtocol().toString();
                }
                return protocol;
            }
        });
        
        tableData.setRetrieveLogic(DESCRIPTION_PROPERTY, new RetrieveLogic()
        {
            @Override
            public Object getEntityProperty(IAgentEntity ent)
            {
                L2CPMAC mac = (L2CPMAC)ent;
                return mac.getDescription();
            }
        });
        
       // The handlers and bypass columns both get the whole entity as their value instead of a
       // single field.
       tableData.setRetrieveLogic(HANDLERS_PROPERTY, new RetrieveLogic()
        {
            @Override
            public Object getEntityProperty(IAgentEntity ent)
            {
                return ent;
            }
        });
        tableData.setRetrieveLogic(BYPASS_PROPERTY, new RetrieveLogic()
        {
            @Override
            public Object getEntityProperty(IAgentEntity ent)
            {
                return ent;
            }
        });
    
            // The agents are registered only after the table and its column logic exist.
            addAgent((L2CP)metaLightNE.getIL2CP());
            addAgent(metaLightNE.getIBridge());
            
        
    }
    
    protected void doAgentChanged(AgentChangeEvent evt){
        
        // Rebuilds the rows the same way as the worker branch of updateAgent, but without
        // refreshing the bridge, and does so before passing the event on.
        Object[] addreses = metaLightNE.getIL2CP().getAllMACAdresses().toArray();
        entities = new ConfigurableAgentEntity[addreses.length];
        for(int i=0;i<addreses.length;i++)
        {
            entities[i]=(ConfigurableAgentEntity) addreses[i];
        }
        tableData.setEntities(entities);
        
    
        super.doAgentChanged(evt);
    }
    
}
