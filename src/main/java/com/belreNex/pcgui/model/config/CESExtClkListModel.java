/*
 * Builds the model behind the external clock list screen. initAgents asks the node for its
 * external clock count and fetches each clock by index. It registers each clock as an agent and
 * wraps all of them in an EntityTableData. In that table the Alarms column uses the shared alarm
 * logic, and the Clock column asks the node's CES clock for the reference type of each row's aid.
 * clearAgents unregisters the agents and empties the table; a refresh only re-reads alarmed EXTCLK
 * entities.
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

/**
 * A data model for the CES External Clock list configuration screen.<br>
 */
public class CESExtClkListModel extends ConfigScreenModel {

	/**
	 * Column property keys for the table; only ALARMS_PROPERTY and CLOCK_PROPERTY get retrieve
	 * logic set in initAgents.
	 */
	public final static String AID_PROPERTY = "Aid";
	public final static String ALARMS_PROPERTY = "Alarms";
	public final static String STATE_PROPERTY = "Enabled";
	public final static String CLOCK_PROPERTY = "Clock";
	public final static String SSMQL_PROPERTY = "SsmQL";
	
	private AgentEntity[] entities;
	
	/**
	 * Null until initAgents runs, so getTableData returns null before then and clearAgents checks
	 * for it.
	 */
	private EntityTableData tableData ;
	
	/**
	 * @param newMetaLightNE
	 */
	public CESExtClkListModel(COMetaLightNE newMetaLightNE,
			VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.CESEXTCLKLIST, newMetaLightNE, newNetworkElement);
		
		this.treeLabelFormat = MessageFormatResources.CESExtClkListModel;		
	}
	
	@Override
	protected void recalculateSelfStatus() {
		// The list screen itself never reports a changing status.
		setSelfStatus(AgentEntityStatus.Unchanging);
	}

	public EntityTableData getTableData() {
		return tableData;
	}

	@Override
	public void doRefreshFromNE() {
		metaLightNE.refreshAlarmedEntity(AIDType.EXTCLK);		
	}

	/**
	 * @see com.belreNex.pcgui.model.ConfigScreenModel#getTitleLabelArgs ()
	 */
	@Override
	public Object[] getTitleLabelArgs() {
		return new Object[] {
				((MetaLightNE) metaLightNE).getActiveSDU().getAid(),
				((MetaLightNE) metaLightNE).getSystemParams().getNodeConfig(), metaLightNE.getTID() };
	}

	/**
	 * Remove all agents from the view
	 */
		public void clearAgents() {
			removeAllAgents();
			if (tableData != null) {
				tableData.setEntities(null);
			}
		}

	/**
	 * Add all the agents that this Model should handle to the list of Agents
	 * 
	 * @see com.belreNex.pcgui.model.ConfigScreenModel#initAgents()
	 */
	public void initAgents() {
		entities = new AgentEntity[((COMetaLightNE)metaLightNE).getExternlaClockCount()];

		for (int i=0;i<((COMetaLightNE)metaLightNE).getExternlaClockCount();i++) {
			// Clocks are fetched by 1-based number, so slot i holds clock i+1; with a count of 2,
			// slots 0 and 1 hold clocks 1 and 2.
			entities[i] = ((COMetaLightNE)metaLightNE).getExternalClock(i+1);
			addAgent (entities[i]);
		}

		tableData = new EntityTableData (entities);
		tableData.setRetrieveLogic(ALARMS_PROPERTY, EntityTableData.alarmStatusLogic);
		tableData.setRetrieveLogic(CLOCK_PROPERTY, new RetrieveLogic() {
			public Object getEntityProperty(IAgentEntity ent) {
				// Runs for a row whenever the Clock column is read; each entity is cast to
				// ConfigurableAgentEntity to reach its aid.
				return metaLightNE.getICesClock().getReferenceType(((ConfigurableAgentEntity)ent).getAid());
			}
		});
	}

}
