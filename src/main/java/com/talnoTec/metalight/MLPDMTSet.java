/*
 * Keeps the DMT line entities of one MetaLight element in step with the device. It retrieves DMT
 * lines and builds one MLPDMT per line, keyed by its aid, then attaches channel and band records
 * from two further retrieve commands to the entity with the matching aid. refreshAllCommands runs
 * the line refresh before the channel and band steps, because those steps look up entities that
 * the line refresh created. The channel and band refreshes move off the Swing event thread onto
 * the element's TL1 worker, clear each entity's old data, rebuild it from the response and then
 * raise one change notification. Any agent change event re-runs only the line refresh.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.CLine;
import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.MLPAid;
import com.talnoTec.formatter.properties.DMTLineProperty;

import javax.swing.SwingUtilities;

/**
 * this class refresh all DMT entities of the MetaLightNE retrieved data and create a
 * MLPDMTChannel entity for each line. If such agent still exists we just update it
 */
public class MLPDMTSet extends AbstractAgentSet implements AgentChangeListener
{
	public MLPDMTSet(MetaLightNE ne)
    {
	   super(ne);
    }
	@Override
    public void agentChanged(AgentChangeEvent agentE)
    {
	    refresh();
    }
	@Override
    protected MetaLightCommand getRefreshCommand()
    {
	    return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.MLP, CommandModifier.DMTLINE);
    }
	

	@Override
    protected IAgentEntity createEntity(CLine line)
    {
		// The aid read from the line is the key the set uses to find this entity later. The line's
		// values are copied onto the new entity through its DMT line property map, and the entity
		// is not refreshed.
		CAid aid = (CAid)line.getPropertyValue(DMTLineProperty.MLPAid);
		MLPDMT mlpDMT = new MLPDMT( aid, (MetaLightNE)ne);
		line.applyProperties(mlpDMT, mlpDMT.getPropertiesDMTLineMlp());
	    return mlpDMT;
    }

	
	@Override
	protected Object getAidFromLine(CLine line)
	{

		CAid aid = (CAid)line.getPropertyValue(DMTLineProperty.MLPAid);
        return aid;
	}
	@Override
	protected CAid getAid(String aid)
	{
		// Parses the string as an aid in the package of MLPAid.
		return CAid.valueOf(MLPAid.class.getPackage(), aid);
	}
	@Override
	public CommandModifier getCommandModifier()
	{
		return null;
	}

	

	@Override
    protected Object getAidStr(Object aid)
	{
	    // The aid object itself serves as its own string key, unchanged.
	    return aid;
	}
	/**
	 * Same as the one-argument createEntity, plus an immediate refresh of the new entity;
	 * isRefreshStartUp is not read.
	 */
	protected IAgentEntity createEntity(CLine line , boolean isRefreshStartUp )
	{
		CAid aid = (CAid)getAidFromLine(line);
  	  	MLPDMT mlpDMT = new MLPDMT( aid, (MetaLightNE)ne);
  	  	line.applyProperties(mlpDMT, mlpDMT.getPropertiesDMTLineMlp());
  	  	mlpDMT.refresh();
  	  	return mlpDMT;
	}
	@Override
	public boolean refreshAllCommands()
	{
		// Line entities come first so that the channel and band steps find owners by aid; the
		// result is always true.
		refresh();
		refreshDMTChannelData();
		refreshDMTBandData();
		
		return true;
	}
	public boolean isNeedInitRefresh()
	{
		return true;
	}
	public void refreshDMTChannelData()
	{
		// On the event dispatch thread the same method is queued on the TL1 worker and this call
		// returns at once, so the command round trip never runs on the UI thread.
		if (SwingUtilities.isEventDispatchThread()) {
    		getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
    			public void run()
    				{ refreshDMTChannelData();}
    		});
    		
    		return;
    	}
    		
	  	  MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.MLP, CommandModifier.DMTCHNL);
	  	  
	  	  // Each entity's channels are cleared first, so a channel missing from the new response
	  	  // does not linger on its entity.
	  	  IAgentEntity[] agents = getEntities();
	  	  if (agents != null) {
	  	  	for (IAgentEntity agentEntity : agents) {
	  	  		if (agentEntity != null)
	  	  			((MLPDMT)agentEntity).clearDMTChannel();
	  	  	}
	  	  }
	  	  CLine[] resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();
	  	  if(resp.length > 0) {
	  		MLPDMTChannel[] mlpDmtChannels = new MLPDMTChannel[resp.length];
	  		// Walks the response from last to first: with 3 lines, i takes 2, 1, 0.
	  		int i = resp.length;
	  		while(i -- > 0) {
				CLine line = resp[i];
		  	  	CAid aid = (CAid)getAidFromLine(line);
		  	  	// Owner is the line entity with the same aid; a fresh MLPDMTChannel is built and
		  	  	// filled for every response line.
		  	  	MLPDMT mlpDmt = (MLPDMT)getEntity(aid);
		  	  	mlpDmtChannels[i] = new MLPDMTChannel(aid, getMetaLightNE());
		  	  	line.applyProperties(mlpDmtChannels[i], mlpDmtChannels[i].getPropertiesDMTChannelMlp());
					  	  	
		  	  	// Far end maps to upstream on a model 700CO and to downstream otherwise, and near
		  	  	// end the other way round. A channel with any other location is built but attached
		  	  	// to no entity.
		  	  	if (Location.FEND.equals(mlpDmtChannels[i].getDmtChannelLocation()) && mlpDmt.getAid().equals(mlpDmtChannels[i].getAid())) {
		  	  		if (ne.getIProductSupport().isModel700CO())
		  	  			mlpDmt.setMlpDmtChannelUS(mlpDmtChannels[i]); 
		  	  		else
		  	  			mlpDmt.setMlpDmtChannelDS(mlpDmtChannels[i]);
		  	  		mlpDmt.addMlpDmtChannel(mlpDmtChannels[i]);
		  	  	} else if(Location.NEND.equals(mlpDmtChannels[i].getDmtChannelLocation()) && mlpDmt.getAid().equals(mlpDmtChannels[i].getAid())) {
		  	  		if (ne.getIProductSupport().isModel700CO())
		  	  			mlpDmt.setMlpDmtChannelDS(mlpDmtChannels[i]); 
		  	  		else
		  	  			mlpDmt.setMlpDmtChannelUS(mlpDmtChannels[i]);
		  	  		mlpDmt.addMlpDmtChannel(mlpDmtChannels[i]);
		  	  	}
		  	  	
		  	  	
		  	  	// Runs for every response line, whether or not the channel was attached.
		  	  	replaceAgentInMap(aid, mlpDmt, false);
		  	  	
	  		}
	  	  }
		  // The changed flag is set before the single manageEvents call that follows the whole
		  // loop.
		  entityChanged = true;
  	  	manageEvents();
	}
	public void refreshDMTBandData()
	{
		if (SwingUtilities.isEventDispatchThread()) {
    		getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
    			public void run()
    				{ refreshDMTBandData();}
    		});
    		
    		return;
    	}
		
	  	  // Same pattern as the channel refresh, but with no location rule: every band line is
	  	  // added to the band list of the entity with its aid.
	  	  MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.MLP, CommandModifier.DMTBAND);
	  	  IAgentEntity[] agents = getEntities();
	  	  for (IAgentEntity agentEntity : agents) {
	  		  ((MLPDMT)agentEntity).clearDMTBand();
	  	  }
	  	  CLine[] resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();
	  	  if(resp.length > 0) {
	  		MLPDMTBandId[] mlpDmtBandId = new MLPDMTBandId[resp.length];
	  		int i = resp.length;
	  		while(i -- > 0) {
				CLine line = resp[i];
		  	  	CAid aid = (CAid)getAidFromLine(line);
		  	  	MLPDMT mlpDmt = (MLPDMT)getEntity(aid);
		  	  	mlpDmtBandId[i] = new MLPDMTBandId(aid, getMetaLightNE());
					  	  	
		  	  	line.applyProperties(mlpDmtBandId[i], mlpDmtBandId[i].getPropertiesDMTBandMlp());
		  	  	
				mlpDmt.addMlpDmtBandId(mlpDmtBandId[i]);
		  	  	replaceAgentInMap(aid, mlpDmt, false);
	  		}
	  	  }
		  entityChanged = true;
  	  	manageEvents();
	}
}
