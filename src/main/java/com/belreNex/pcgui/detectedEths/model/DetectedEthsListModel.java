package com.belreNex.pcgui.detectedEths.model;

import com.dalmetro.metalight.IDetectedEthsList;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.belreNex.metalight.AgentEntity;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.model.ConfigScreenModel;

/**
 * This DetectedEths screen model.
 *
 *
 */
public class DetectedEthsListModel extends ConfigScreenModel
{
    private IDetectedEthsList     detectedEthsList;
    private EntityTableData tableData;
    /**
     * @param newMetaLightNE
     *          the NE containing this screen
     * @param newNetworkElement
     *          the NE containing this screen
     */
    public DetectedEthsListModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement)
    {
        super(ConfigViewTypeSpecifier.DETECTEDETHLIST, newMetaLightNE, newNetworkElement);
        treeLabelFormat = MessageFormatResources.DetectedEthsListModel;
        // The screen listens to the detected list; destroy must remove this listener to match.
        detectedEthsList = ((MetaLightNE)getMetaLightNE()).getDetectedEthsList();
        detectedEthsList.addAgentChangeListener(this);
                
        // The initial table is filled with the true-argument form of getDetectedEths, as
        // getTableData does.
        tableData = new EntityTableData((AgentEntity[])detectedEthsList.getDetectedEths(true));
        // LLDP changes are tracked too, because its enable flag decides this screen's tree status.
        addAgent(((MetaLightNE)getMetaLightNE()).getLLDP());
    }
    
    /**
     * Agent Changed event listener
     *
     * @param evt
     *          agent changed event
     */
    protected void doAgentChanged(AgentChangeEvent evt)
    {
    	// The table rows are reloaded only when remote access does not cover all TL1; the parent
    	// handler runs either way.
    	if (!isRemoteAccessSupportAllTl1())
    		tableData.setEntities((AgentEntity[])detectedEthsList.getDetectedEths());
    	super.doAgentChanged(evt);
    }

    /**
     * Destroy method does clean up.  This method is called when the ConfigView object is destroyed. 
     */
    protected void destroy()
    {
        // Both listeners added in the constructor are removed, and the rows are cleared, before
        // the parent cleanup.
        detectedEthsList.removeAgentChangeListener(this);
        ((MetaLightNE)getMetaLightNE()).getLLDP().removeAgentChangeListener(this);

        if (tableData != null)
        {
            tableData.setEntities(null);
        }
        super.destroy();
    }

    public void calculateNewTreeStatus()
    {
    	
    	super.calculateNewTreeStatus();
    }

    /**
     * Sets the tree status for this model: inaccessible when LLDP is disabled
     */
    protected void recalculateSelfStatus()
    {
        // The screen is marked inaccessible only when LLDP exists and is explicitly disabled; a
        // missing NE or LLDP counts as unchanging.
        if (metaLightNE != null
                && ((MetaLightNE) metaLightNE).getLLDP()!= null
                && ((MetaLightNE) metaLightNE).getLLDP().getEnable().booleanValue() == false)
        {
            setSelfStatus(AgentEntityStatus.Inaccessible);
        }
        else
        {
            setSelfStatus(AgentEntityStatus.Unchanging);
        }
    }

    /**
     * Refresh local data with current data from the remote NE
     */
    public void doRefreshFromNE()
    {
        // The remote list is refreshed before the parent refresh so that the later redraw sees new
        // data.
        detectedEthsList.updateRefresh();
        super.doRefreshFromNE();
    }

    /**
     * Returns the arguments of the screen title: the node configuration and the TID
     *
     * @return the title arguments of the screen
     */
    public Object[] getTitleLabelArgs()
    {
        return new Object[]{
                        ((MetaLightNE) metaLightNE).getSystemParams().getNodeConfig(),
                        metaLightNE.getTID() };
    }

    public EntityTableData getTableData()
    {
    	// Each call reloads the rows from the list before returning the same table object.
    	tableData.setEntities((AgentEntity[])detectedEthsList.getDetectedEths(true));
        return tableData;
    }

    public void initAgents()
	{}

    @Override
    public void clearAgents()
    {	}    
    
}
