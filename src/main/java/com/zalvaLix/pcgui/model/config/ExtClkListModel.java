/*
 * Lists an element's external clocks in a table, with one row per clock from 1 to the element's
 * external clock count. Each clock row is watched for changes. The table reads alarm status
 * through the shared alarm logic and fills the clock column from the element's clock reference
 * type for that row's AID. Refresh reloads all EXTCLK alarmed entities, and the list itself always
 * reports an unchanging status.
 */
package com.zalvaLix.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.zalvaLix.metalight.AgentEntity;
import com.zalvaLix.metalight.COMetaLightNE;
import com.zalvaLix.metalight.ConfigurableAgentEntity;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.MessageFormatResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.ConfigScreenModel;

public class ExtClkListModel extends ConfigScreenModel {
    
    /**
     * Property names used as table column keys in EntityTableData.
     */
    public final static String AID_PROPERTY = "Aid";
    public final static String ALARMS_PROPERTY = "Alarms";
    public final static String STATE_PROPERTY = "Enabled";
    public final static String LOOPBACK_PROPERTY = "IsLoopback";
    public final static String CLOCK_PROPERTY = "Clock";
    
    /**
     * Field initializers run after the superclass constructor, so metaLightNE is already set and
     * must be a COMetaLightNE here.
     */
    private AgentEntity[] entities = new AgentEntity[((COMetaLightNE)metaLightNE).getExternlaClockCount()];
    
    private EntityTableData tableData;
    
    public ExtClkListModel(COMetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
        super(ConfigViewTypeSpecifier.EXTCLKLIST, newMetaLightNE, newNetworkElement);

        for (int i=0 ; i<((COMetaLightNE)metaLightNE).getExternlaClockCount() ; i++) {
            // External clocks are numbered from 1, hence the offset from the zero-based array
            // index.
            entities[i] = ((COMetaLightNE)metaLightNE).getExternlaClock(i+1);
            entities[i].addAgentChangeListener(this);
        }
        
        tableData = new EntityTableData(entities);
        tableData.setRetrieveLogic(ALARMS_PROPERTY, EntityTableData.alarmStatusLogic);
        // The clock column is computed from the element clock's reference type for the row's AID
        // rather than read from the row entity.
        tableData.setRetrieveLogic(CLOCK_PROPERTY, new EntityTableData.RetrieveLogic() {
            public Object getEntityProperty(IAgentEntity ent) {
            	return ((MetaLightNE)metaLightNE).getClock().getReferenceType(((ConfigurableAgentEntity)ent).getAid());
            }
        });
 		treeLabelFormat = MessageFormatResources.ExtClkListModel;
    }

    /**
     * The list has no state of its own, so its status stays unchanging.
     */
    protected void recalculateSelfStatus() {
        setSelfStatus(AgentEntityStatus.Unchanging);
    }
    
    public EntityTableData getTableData() {
        return tableData;
    }

    public void doRefreshFromNE() {
 		metaLightNE.refreshAlarmedEntity(AIDType.EXTCLK);
    }
    
    public Object[] getTitleLabelArgs() {
        return new Object[] {((MetaLightNE)metaLightNE).getActiveSDU().getAid(),metaLightNE.getISystemParams().getNodeConfig(),
        						metaLightNE.getTID()};
    }
}
