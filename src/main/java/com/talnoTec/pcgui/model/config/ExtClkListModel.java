/*
 * Builds the list-screen model for a CO network element's external clocks, with a fixed Unchanging
 * self status. initAgents fetches each external clock by its 1-based number, registers it as an
 * agent and wraps the array in table data. The Clock column is resolved through the NE's clock
 * object. clearAgents undoes the registration and empties the table, and doRefreshFromNE asks the
 * NE to refresh alarmed entities of the external-clock type.
 */
package com.talnoTec.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.talnoTec.metalight.AgentEntity;
import com.talnoTec.metalight.COMetaLightNE;
import com.talnoTec.metalight.ConfigurableAgentEntity;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.MessageFormatResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.comp.RetrieveLogic;
import com.talnoTec.pcgui.model.ConfigScreenModel;

public class ExtClkListModel extends ConfigScreenModel {

	public static final String AID_PROPERTY = "Aid";
	public static final String ALARMS_PROPERTY = "Alarms";
	public static final String STATE_PROPERTY = "Enabled";
	public static final String LOOPBACK_PROPERTY = "IsLoopback";
	public static final String CLOCK_PROPERTY = "Clock";
	
	/*
	 *  Variables
	 */
	private EntityTableData tableData;


	/**
	 * Filled by initAgents, where slot i holds external clock number i+1.
	 */
	private AgentEntity[] entities;
	
	/*
	 * Constructor
	 */
	public ExtClkListModel( COMetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement){
		super(ConfigViewTypeSpecifier.EXTCLKLIST, newMetaLightNE, newNetworkElement);

		treeLabelFormat=MessageFormatResources.ExtClkListModel;
	}

	/*
	 * METHODS
	 */
	protected void recalculateSelfStatus(){
		// This list screen never derives a status from its rows.
		setSelfStatus(AgentEntityStatus.Unchanging);
		return;
	}


	public EntityTableData getTableData(){
		return tableData;
	}

	public void doRefreshFromNE(){
		super.metaLightNE.refreshAlarmedEntity(AIDType.EXTCLK);
	}	
	
	/**
	 * Returns the arguments to be used as the title's MessageFormat arguments in the View:
	 * the active SDU's AID, the node configuration and the NE's TID.
	 */	
	public Object[] getTitleLabelArgs(){
		return new Object[]{((MetaLightNE)metaLightNE).getActiveSDU().getAid(), 
				metaLightNE.getISystemParams().getNodeConfig(), 
				super.metaLightNE.getTID()};
	}

	public void clearAgents(){	
		removeAllAgents();
		// tableData stays null until initAgents has run, so a clear before any init only removes
		// agents.
		if(tableData!=null) {
			tableData.setEntities(null);
		}
	}

	public void initAgents() {
		// The array is sized from the same count the loop below reads on each pass.
		entities=new AgentEntity[((COMetaLightNE)super.metaLightNE).getExternlaClockCount()];
		for(int i=0;i<(((COMetaLightNE)super.metaLightNE)).getExternlaClockCount();++i) {
			// Clocks are numbered from 1, so with a count of 2, slots 0 and 1 hold clocks 1 and 2.
			entities[i] = ((COMetaLightNE)super.metaLightNE).getExternalClock(i+1);
			addAgent(entities[i]);
		}	

		tableData = new EntityTableData(entities);
		tableData.setRetrieveLogic(ALARMS_PROPERTY, EntityTableData.alarmStatusLogic);
		tableData.setRetrieveLogic(
				CLOCK_PROPERTY, new RetrieveLogic() {
					public Object getEntityProperty(IAgentEntity ent) {
						// The Clock column shows the reference type the NE clock reports for the
						// row's AID; the cast expects every row to be a ConfigurableAgentEntity.
						return ((MetaLightNE)metaLightNE).getClock().getReferenceType((((ConfigurableAgentEntity)ent).getAid()));

					}});
	}
}
