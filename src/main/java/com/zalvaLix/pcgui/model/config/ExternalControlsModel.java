/*
 * Shows the element's external controls in a table and derives the screen's status from the
 * external control flag in the system parameters. The model listens to the system parameters so
 * that the status is recalculated when that flag changes. The rows are the control entities held
 * by the element's external control set. Refresh reloads that set from the element.
 */
package com.zalvaLix.pcgui.model.config;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.zalvaLix.metalight.ConfigurableAgentEntity;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.MessageFormatResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.ConfigScreenModel;

public class ExternalControlsModel extends ConfigScreenModel {
    
    public final static String AID_PROPERTY = "Aid";
    public final static String TYPE_PROPERTY = "ControlType";
    public final static String STATUS_PROPERTY = "ControlState";
    
    private ConfigurableAgentEntity[] entities;
    
    private EntityTableData tableData;
    
    public ExternalControlsModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
        super(ConfigViewTypeSpecifier.EXTCONTROLS, newMetaLightNE, newNetworkElement);
        
        // add listener to system params, to know external control access
        ((MetaLightNE)getMetaLightNE()).getSystemParams().addAgentChangeListener(this);
        
        entities = ((MetaLightNE)getMetaLightNE()).getExternalControlSet().getExternalControls();
        tableData = new EntityTableData(entities);
		treeLabelFormat = MessageFormatResources.ExternalControlsModel;
    }

    public EntityTableData getTableData() {
        return tableData;
    }

   public void doRefreshFromNE() {
       ((MetaLightNE)getMetaLightNE()).getExternalControlSet().refresh();
   }
    
   /**
    * Unchanging only when the external control flag is YES. A missing element, missing parameters
    * or any other flag value mark the screen inaccessible.
    */
   protected void recalculateSelfStatus() {
        if ((MetaLightNE)getMetaLightNE()!=null && 
            ((MetaLightNE)getMetaLightNE()).getSystemParams()!=null && 
            ((MetaLightNE)getMetaLightNE()).getSystemParams().getExternalControl()==BoolYN.YES) 
                setSelfStatus(AgentEntityStatus.Unchanging);
        else
                setSelfStatus(AgentEntityStatus.Inaccessible);
    }
   
   /**
    * Unlike the sibling models, the title carries no SDU AID, only node config and TID.
    */
   public Object[] getTitleLabelArgs() {
       return new Object[] {((MetaLightNE)getMetaLightNE()).getSystemParams().getNodeConfig(),((MetaLightNE)getMetaLightNE()).getTID()};
   }

}
