/*
 * Presents an NE's EVC set as a table and keeps both the set and its EVCs registered as agents.
 * initAgents reads the EVC set, registers it and the MEF set, builds the table from the set's
 * entities and starts listening to the pair's connection status. clearAgents undoes each of these
 * steps. Each agent change reloads the table from the NE's current EVC set. getEvcsAsEntities
 * swaps the registered EVC agents for the current ones.
 */
package com.belreNex.pcgui.model.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IEVCSet;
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
 * This class is the ConfigScreenModel for the EVC list view.
 */
public class EVCListModel extends ConfigScreenModel
{
	public static final String EVC_AID_PROPERTY = "EvcAid";
	public static final String EVC_ID_PROPERTY = "EvcId";
	public static final String EVC_VLAN_PROPERTY = "EVCVlanConnection";
	public static final String EVC_SERVICE_PROPERTY = "EVCServiceConnection";

	/**
	 * Last EVC array handed to the table or returned by getEvcsAsEntities; null until one of those
	 * runs.
	 */
	private IAgentEntity[] entities;

	private EntityTableData tableData;

	/**
	 * Set only in initAgents, so getEVSSet and getEVCCount depend on initAgents having run.
	 */
	private IEVCSet evcSet;

	/**
	 * The constructor.
	 *
	 * @param newMetaLightNE	  The associated MetaLight NE.
	 *
	 * @param newNetworkElement   The associated NE descriptor.
	 */
	public EVCListModel(MetaLightNE newMetaLightNE,
						VersionNetworkElement newNetworkElement)
	{
		super(ConfigViewTypeSpecifier.EVC_LIST, newMetaLightNE, newNetworkElement);
		treeLabelFormat = MessageFormatResources.EVCListModel;
	}

	/*********
	 * Cleanup
	 */
	@Override
	protected void destroy()
	{
		super.destroy();
	}

	@Override
	protected void recalculateSelfStatus()
	{
		setSelfStatus(AgentEntityStatus.Unchanging);
	}

	public IEVCSet getEVSSet()
	{
		return evcSet;
	}

	public IAgentEntity[] getEvcsAsEntities()
	{
		if (entities != null)
		{
			for (int i = 0; i < entities.length; i++)
			{
				removeAgent(entities[i]);
			}
		}

		IAgentEntity[] newEvcs = metaLightNE.getIMEFSet().getEVCSet().getEntities();

		if (newEvcs != null)
		{
			for (int i = 0; i < newEvcs.length; i++)
			{
				// Removing each new EVC before adding it means an EVC that was already registered
				// is not added a second time.
				removeAgent((AgentEntity)newEvcs[i]);
			}

		}
		if (newEvcs != null)
		{
			for (int i = 0; i < newEvcs.length; i++)
			{
				addAgent((AgentEntity)newEvcs[i]);
			}
		}

		// Can be null if the set has no entities array; the caller receives the same value.
		entities = newEvcs;

		return newEvcs;
	}

	public EntityTableData getTableData()
	{
		return tableData;
	}

	@Override
	protected void doAgentChanged(AgentChangeEvent evt)
	{
		// Reloads the rows before the base class handles the event; tableData must already exist,
		// which means initAgents has run.
		tableData.setEntities(getMetaLightNE().getIMEFSet().getEVCSet().getEntities());
		super.doAgentChanged(evt);
	}

	public int getEVCCount()
	{
		// Returns the set's maximum EVC count, not how many EVCs exist now.
		return evcSet.getMaxEVC();
	}


	@Override
	public void clearAgents()
	{
		removeAllAgents();

		if (metaLightNE != null)
		{
			metaLightNE.getPair().removeConnectionStatusListener(this);
		}
		if (tableData != null)
		{
			tableData.setEntities(null);
		}
	}

	@Override
	public void initAgents()
	{
		evcSet = metaLightNE.getIMEFSet().getEVCSet();
		addAgent((AgentEntity)evcSet);

		addAgent(metaLightNE.getIMEFSet());

		tableData = new EntityTableData(entities = evcSet.getEntities());

		metaLightNE.getPair().addConnectionStatusListener(this);
	}
}
