/*
 * Backs a config screen that lists the remote MEPs of one CFM MEP as table rows. The constructor
 * registers both the MEP and the network element's MEP set as agents, so `doAgentChanged` hears
 * when either changes and swaps in the current MEP instance before the base class handles the
 * event. `refresh` asks the MEP to reload its remote data, and `setEntitiesToTable` then copies
 * the MEP's remote entries into `tableData`, which `clearAgents` drops to null.
 */
package com.belreNex.pcgui.model.config;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.ICFMMep;
import com.dalmetro.metalight.ICFMMepRemote;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.pcgui.AgentEntityStatus;
import com.belreNex.metalight.AgentEntity;
import com.belreNex.metalight.CfmMEP;
import com.belreNex.metalight.CfmMEPSet;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.comp.EntityTableData;
import com.belreNex.pcgui.model.ConfigScreenModel;

@SuppressWarnings("serial")
public class CFMRemoteListModel extends ConfigScreenModel
{
	public static final String CFM_RMEPID = "RemoteMepID";
	public static final String REMOTE_MEPID = "RemoteId";
	public static final String CFM_RMEPAID_STR = "RemoteMepAIDStr";
	public static final String CFM_RMEPSTATE = "RemoteState";
	public static final String CFM_RMEPFLTOKTIME = "RemoteFltToKTime";
	public static final String CFM_RMACADDR = "RemoteMACAddress";
	public static final String CFM_RRDI = "RemoteRDI";
	public static final String CFM_RPORTSTATUSTLV = "RemotePortStateTLV";
	public static final String CFM_RIFSTATUSTLV = "RemoteIFStateTlv";
	public static final String CFM_RCHSIDTYPE = "RemoteCHSType";
	public static final String CFM_RCHSID = "RemoteCHSID";
	public static final String CFM_RCMANADDR = "RemoteManAdd";
	public static final String CFM_RCMANADDR_TYPE = "RemoteManAddType";
	public static final String CFM_RMEPSTATUS = "RemoteStatus";
	public static final String CFM_RMEPAID = "Aid";
	private ICFMMep cfmMep;
	private EntityTableData tableData;
	CAgentEntity[] entities = null;
	ConfigScreenModel parentModel;

	public CFMRemoteListModel(ConfigScreenModel parent, ICFMMep newCfmMep, IVersionNetworkElement newNetworkElement)
	{
		// The MEP must be a `CfmMEP`, since its network element is read from it here and passed to
		// the base model.
		super(ConfigViewTypeSpecifier.MULTINE_CFM_MEP_REMOTE_LIST, ((CfmMEP)newCfmMep).getIMetaLightNE(), newNetworkElement);

		cfmMep = newCfmMep;
		tableData = new EntityTableData();
		addAgent(newCfmMep);
		parentModel = parent;
		// Watching the MEP set lets a replaced MEP object be picked up by `doAgentChanged`.
		addAgent(newNetworkElement.getMetaLightNE().getICFMMEPSet());
	}
	
	public ICFMMep getCfmMEP()
	{
		return cfmMep;
	}

	@Override
	public void destroy()
	{
		cfmMep = null;
		super.destroy();
	}

	public void refresh()
	{
		// Y.1731 network elements reload remote data through a separate call from plain CFM ones.
		if(getMetaLightNE().isY1731())
			cfmMep.refreshY1731RemoteData();
		else
			cfmMep.getCFMRemoteData();
	}
	
	public void setEntitiesToTable()
	{
		// The rows are rebuilt from the MEP's current remote list on each call, replacing the
		// previous array.
		entities = cfmMep.getCFMRemoteAsAgentEntity();
		tableData.setEntities(entities);
	}

	
	public EntityTableData getTableData()
	{
		return tableData;
	}

	public boolean isModelFor(AgentEntity entity)
	{
		// Reference comparison: only the exact MEP instance held now matches, not an equal copy.
		return entity == cfmMep;
	}

	@Override
	protected void recalculateSelfStatus()
	{
		setSelfStatus(AgentEntityStatus.Unchanging);
	}

	@Override
	public void initAgents()
	{
		
		
	}

	@Override
	public void clearAgents()
	{
		tableData = null;
	}

	// the root of the parent's path
	@Override
	public ConfigScreenModel getParentModel()
	{
		// Element 0 of the path is cast, so the path root must be a `ConfigScreenModel`.
		return (ConfigScreenModel) parentModel.getPath()[0];
	}
	
	public ICFMMepRemote[] getCFMRemotePerNE()
	{
		IAgentEntity[] temps = getMetaLightNE().getICFMMEPSet().getEntities();

		for (int i = 0; i < temps.length; i++)
		{
			// An entry matches only if it both equals the MEP and has the same AID text.
			if (cfmMep.equals(temps[i]) && cfmMep.getAid().toString().equals(temps[i].getAid().toString()))
			{
				return ((CfmMEP) temps[i]).getCFMRemote();
			}
		}
		// Returns null when no entry in the set matches the MEP.
		return null;
	}
	
	@Override
	protected void doAgentChanged(AgentChangeEvent evt)
	{
		if (evt.getSource() instanceof CfmMEPSet)
		{
			CfmMEPSet cfmMepSet = (CfmMEPSet) evt.getSource();
			if (cfmMep != null)
			{
				// Looks the MEP up by AID so the set's current instance replaces the one held.
				CfmMEP temp = (CfmMEP) cfmMepSet.getEntity(cfmMep.getAid());
				if (temp != null)
				{
					cfmMep = temp;
					removeAgent(cfmMep);
					addAgent(cfmMep);
				}
			}
		} else if (evt.getSource() instanceof ICFMMep)
		{
			// Any `ICFMMep` source is cast to `CfmMEP`, so another implementation would fail here.
			CfmMEP temp = (CfmMEP) evt.getSource();

			if (temp != null)
			{
				cfmMep = temp;
				removeAgent(cfmMep);
				addAgent(cfmMep);
			}

		}
		// The base handling runs after `cfmMep` has been updated, so it sees the new instance.
		super.doAgentChanged(evt);
	}
}
