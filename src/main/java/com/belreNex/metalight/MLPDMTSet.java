/*
 * Keeps a network element's set of MLP DMT entities and fills each one with channel and band data.
 * The DMT line retrieval builds one MLPDMT per response line, keyed by its aid. refreshAllCommands
 * then runs that retrieval, followed by separate channel and band retrievals. Each of these clears
 * the existing per-DMT data and attaches new objects to the DMT found under the same aid. An agent
 * change event re-runs the DMT line retrieval. The channel and band passes move off the Swing
 * event thread onto the element's TL1 worker, and each ends by flagging the set as changed and
 * firing events.
 */
package com.belreNex.metalight;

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
import com.belreNex.formatter.properties.DMTLineProperty;

import javax.swing.SwingUtilities;

/**
 * DMT set
 */
public class MLPDMTSet extends AbstractAgentSet implements AgentChangeListener {
	/**
	 * DMT data - create new set of DMTs.
	 * 
	 * @param nePar - NE
	 */
	public MLPDMTSet(MetaLightNE nePar) {
		super(nePar);
	}
	
	// /////PUBLIC METHODS//////////////
	/**
	 * Event DMT change.
	 * 
	 * @param e Agent change event
	 */
	public void agentChanged(AgentChangeEvent e) {
		refresh(); // need to refresh DMT's
	}

	// /////PROTECTED METHODS//////////////
	protected MetaLightCommand getRefreshCommand() {
		return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.MLP,
																CommandModifier.DMTLINE);
	}

	protected IAgentEntity createEntity(CLine line) {
		CAid aid = (CAid) line.getPropertyValue(DMTLineProperty.MLPAid);
		MLPDMT mlpDMT = new MLPDMT(aid, ((MetaLightNE) ne));
		line.applyProperties(mlpDMT, mlpDMT.getPropertiesDMTLineMlp());
		return mlpDMT;
	}
	
	protected Object getAidFromLine(CLine line) {
		CAid aid = (CAid) line.getPropertyValue(DMTLineProperty.MLPAid);
		return aid;
	}
	
	protected CAid getAid(String aid) {
		// Parses the aid text against the package that holds MLPAid, so it resolves to an MLP aid
		// type.
		return CAid.valueOf(MLPAid.class.getPackage(), aid);
	}

	protected CommandModifier getCommandModifier() {
		return null;
	}
	protected  Object getAidStr(Object aid) {
		return aid;
	}

	/**
	 * Unlike the single-argument form, this refreshes the new DMT as soon as its line properties
	 * are applied.
	 */
	protected IAgentEntity createEntity(CLine line, boolean isRefreshStartUp) {
		CAid aid = (CAid) getAidFromLine(line);;
		MLPDMT mlpDMT = new MLPDMT(aid, ((MetaLightNE) ne));
		line.applyProperties(mlpDMT, mlpDMT.getPropertiesDMTLineMlp());
		mlpDMT.refresh();
		return mlpDMT;
	}

	@Override
	public boolean refreshAllCommands() {
		// The DMT set is rebuilt first because the channel and band passes attach results only to
		// DMTs that getEntity can find by aid.
		refresh();
		refreshDMTChannelData();
		refreshDMTBandData();
		return true;
	}
	/**
	 * Always asks for an initial refresh.
	 */
	public  boolean isNeedInitRefresh() {
		return true;
	}
	/**
	 * refresh DMT channel data.
	 */
	public void refreshDMTChannelData() {
		// When called on the event thread, the same method is queued on the TL1 worker and this
		// call returns at once, so the blocking TL1 exchange never runs on the UI thread.
		if (SwingUtilities.isEventDispatchThread())
		{
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker()
			.invokeLater(new Runnable()
			{
		      public void run()
		      {
		    	  refreshDMTChannelData();
		      }
			 });
				return;                       // must not run on dispatchThread
		}
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.MLP, CommandModifier.DMTCHNL);
		IAgentEntity [] agents = getEntities();
		if(agents != null)
		{
			for(IAgentEntity agentEntity : agents) {
				if(agentEntity!=null) {
					((MLPDMT)agentEntity).clearDMTChannel();
				}
			}
		}
		
		CLine[] resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();
		if (resp.length > 0) {  //something was received										
			MLPDMTChannel mlpDmtChannels [] = new MLPDMTChannel[resp.length];
	    	// Walks the response from the last line to the first; for 3 lines, i takes the values
	    	// 2, 1, 0.
	    	for (int i = resp.length;  i-- > 0; ) 
	    	{
	    		CLine line = resp[i];
	    		CAid aid = (CAid) getAidFromLine(line);
	    		MLPDMT mlpDmt = (MLPDMT)getEntity(aid);
	    		if( mlpDmt != null )
	    		{
	    			mlpDmtChannels[i] = new MLPDMTChannel(aid, getMetaLightNE());
	    			line.applyProperties(mlpDmtChannels[i], mlpDmtChannels[i].getPropertiesDMTChannelMlp());
	    			// A far-end channel becomes the upstream channel on a 700CO model and the
	    			// downstream channel otherwise; a near-end channel is mapped the other way
	    			// round. Channels with any other location are built but not attached to the
	    			// DMT.
	    			if(Location.FEND.equals(mlpDmtChannels[i].getDmtChannelLocation()) && mlpDmt.getAid().equals(mlpDmtChannels[i].getAid())){
	    				if(ne.getIProductSupport().isModel700CO()){ 
	    					mlpDmt.setMlpDmtChannelUS(mlpDmtChannels[i]);
	    				}	else {
	    					mlpDmt.setMlpDmtChannelDS(mlpDmtChannels[i]);
	    				}
	    				mlpDmt.addMlpDmtChannel(mlpDmtChannels[i]);
	    			}  else if(Location.NEND.equals(mlpDmtChannels[i].getDmtChannelLocation()) && mlpDmt.getAid().equals(mlpDmtChannels[i].getAid())){
	    				if(ne.getIProductSupport().isModel700CO()){
	    					mlpDmt.setMlpDmtChannelDS(mlpDmtChannels[i]);
	    				} else {
	    					mlpDmt.setMlpDmtChannelUS(mlpDmtChannels[i]);
	    				}
	    				mlpDmt.addMlpDmtChannel(mlpDmtChannels[i]);
	    			}   				
	    		}
	    		replaceAgentInMap(aid, mlpDmt, false);
	    	}
		}
		// Listeners are notified even when the response is empty, because the earlier clearing has
		// already changed every DMT.
		entityChanged = true;
		manageEvents();
	}

	/**
	 * refresh DMT band data.
	 */
	public void refreshDMTBandData() {
		if (SwingUtilities.isEventDispatchThread())
		{
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker()
			.invokeLater(new Runnable()
			{
		      public void run()
		      {
		    	  refreshDMTBandData();
		      }
			 });
				return;                       // must not run on dispatchThread
		}
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.MLP, CommandModifier.DMTBAND);
		IAgentEntity [] agents = getEntities();
		for(IAgentEntity agentEntity : agents) {
			((MLPDMT)agentEntity).clearDMTBand();
		}
		
		CLine[] resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();
		if (resp.length > 0) {  //something was received										
			MLPDMTBandId mlpDmtBandId [] = new MLPDMTBandId[resp.length];
	    	// Same backward walk as the channel pass.
	    	for (int i = resp.length;  i-- > 0; ) 
	    	{
	    		CLine line = resp[i];
	    		CAid aid = (CAid) getAidFromLine(line);
	    		MLPDMT mlpDmt = (MLPDMT)getEntity(aid);
	    		// A band object is built for every line, but it is attached only when a DMT exists
	    		// under that aid.
	    		mlpDmtBandId[i] = new MLPDMTBandId(aid, getMetaLightNE());
	    		line.applyProperties(mlpDmtBandId[i], mlpDmtBandId[i].getPropertiesDMTBandMlp());
	    		if( mlpDmt != null )
	    		{
	    			mlpDmt.addMlpDmtBandId(mlpDmtBandId[i]);
	    		}
	    		replaceAgentInMap(aid, mlpDmt, false);
	    	}
		}  	  	
		entityChanged = true;
		manageEvents();
	}
}
