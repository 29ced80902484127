/*
 * Presents the node's external clocks as a table. initAgents fetches each clock from the network
 * element, registers it as an agent and builds the EntityTableData from the resulting array. The
 * alarm column and the clock column get custom retrieval logic; the clock column reads the
 * reference type from the node's Clock, not from the row entity. clearAgents undoes the
 * registration and empties the table. A refresh asks the network element to re-read only
 * external-clock entities, and the model's own status is fixed at Unchanging.
 */
package com.belreNex.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.belreNex.metalight.AgentEntity;
import com.belreNex.metalight.COMetaLightNE;
import com.belreNex.metalight.ConfigurableAgentEntity;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.MessageFormatResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.comp.RetrieveLogic;
import com.belreNex.pcgui.model.ConfigScreenModel;

//****************************************************************************************
// Model that contains External Clock entities for display
/**
* The <code>ExtClkListModel</code> class is an ConfigScreenModel extension that
 * acts as a wrapper for external clocks and provides all sorts of data and menu handling.
*/
public class ExtClkListModel extends ConfigScreenModel {

  /**
   * Keys the table uses to look up column values; ALARMS_PROPERTY and CLOCK_PROPERTY are given
   * their own retrieval logic in initAgents.
   */
  public static final String AID_PROPERTY = "Aid";
  public static final String ALARMS_PROPERTY = "Alarms";
  public static final String STATE_PROPERTY = "Enabled";
  public static final String LOOPBACK_PROPERTY = "IsLoopback";
  public static final String CLOCK_PROPERTY = "Clock";
  
  /**
   * Filled by initAgents; slot i holds external clock number i+1.
   */
  private AgentEntity entities[];
  /**
   * Null until initAgents runs, so getTableData returns null before then.
   */
  private EntityTableData tableData;

	public ExtClkListModel(COMetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) 
	{
        super(ConfigViewTypeSpecifier.EXTCLKLIST, newMetaLightNE, newNetworkElement);
        treeLabelFormat = MessageFormatResources.ExtClkListModel;
    }

    protected void recalculateSelfStatus()
    {
        // no logic here - just set to Unchanging
        setSelfStatus(AgentEntityStatus.Unchanging);
    }

    public EntityTableData getTableData()
    {
        return tableData;
    }

    public void doRefreshFromNE()
    {
        // Limits the refresh to entities of the external clock type.
        metaLightNE.refreshAlarmedEntity(AIDType.EXTCLK);
    }
	
    public Object[] getTitleLabelArgs()
    {
		// Positional arguments for the title format: active SDU AID at index 0, node configuration
		// at 1, TID at 2.
		return new Object[] {
			((MetaLightNE)metaLightNE).getActiveSDU().getAid(), 
			metaLightNE.getISystemParams().getNodeConfig(), 
			metaLightNE.getTID()};
	}

    /**
     * Unregisters every agent but keeps the table object, emptying its rows; the null check covers
     * a call made before initAgents has created the table.
     */
    public void clearAgents() {
		removeAllAgents();
		if(tableData != null) {
			tableData.setEntities(null);
		}
	}

    public void initAgents() {
    	// Clocks are numbered from 1, so with a count of 2, clocks 1 and 2 go into slots 0 and 1.
    	entities = new AgentEntity[((COMetaLightNE)metaLightNE).getExternlaClockCount()];
    	for (int i=0; i<((COMetaLightNE)metaLightNE).getExternlaClockCount(); i++) {
    		entities[i] = ((COMetaLightNE)metaLightNE).getExternalClock(i+1);
    		addAgent(entities[i]);
    	}
    	
	    tableData = new EntityTableData(entities);
	    // add retrive logic for the alarms field
	    tableData.setRetrieveLogic(ALARMS_PROPERTY, EntityTableData.alarmStatusLogic);
	    // The clock column is computed by looking up the row entity's AID in the node Clock's
	    // reference types; the cast assumes every row is a ConfigurableAgentEntity.
	    tableData.setRetrieveLogic(CLOCK_PROPERTY, new RetrieveLogic () {
	    	public Object getEntityProperty (IAgentEntity ent) {
	    		return ((MetaLightNE)metaLightNE).getClock().getReferenceType(((ConfigurableAgentEntity)ent).getAid());
	    	}
	    });
    }
}
