/*
 * Sends ED and INIT layer-2 priority commands for a set of equipment aids and reads the results
 * back into the card's L2Prio. setAIDs, setTrafficClass and setPrioList store the values; update
 * and init send them and then call refresh. refresh runs on the TL1 worker, sends RTRV, applies
 * each response line to the L2Prio of the card chosen by model, and then raises change events.
 * handleDBCHG and agentChanged both just call refresh.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tokenizer;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.formatter.properties100e.EthBridgeProperty;
import com.zalvaLix.mlenum.Aid;
import com.zalvaLix.mlenum.EQPTAid;
import com.zalvaLix.mlenum.EthPriority;

import javax.swing.SwingUtilities;

public class L2PrioSet extends AgentEntity implements AgentChangeListener
{
	private CAid[] aids;
	private EthPriority trfclass;
	private String priolist;

	public L2PrioSet(MetaLightNE ne)
	{
		super(ne);
	}

	void handleDBCHG(CAid[] aids)
	{
		refresh();
	}

	public void refresh()
	{
		// On the Swing event thread the call is queued on the TL1 worker and returns at once, so
		// the RTRV never runs on that thread.
		if (SwingUtilities.isEventDispatchThread()) {
	            
	            getMetaLightNE().getTL1Worker().invokeLater(new Runnable()  {
	                public void run() {
	                    refresh() ;
	                }
	            }
	            );
	            
	            return;
	        }
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.L2PRIO);
		TL1Response resp = getMetaLightNE().getInterface().executeCommand(
				cmd.createTL1Command());
		
		L2Prio l2Prio = null;
		EQPTAid eqpt = null;
		
		// Goes through the response lines from last to first, applying each one to the same
		// L2Prio. For model 50 or ML58R support this is the ML50 card; for model 60 the ML60 card;
		// otherwise the SDU card at the element's SDU index.
		for (int i = resp.getLines().length; (i--) > 0;)
		{
			if (getMetaLightNE().getProductSupport().isModel50()||  getMetaLightNE().isSupported(SupportItem.ML58R_CARD))
			    l2Prio = ((Card)getMetaLightNE().getEntity(EQPTAid.ML50())).getL2Prio();
			else 
			{
			    if(getMetaLightNE().getProductSupport().isModel60())
			        l2Prio = ((Card)getMetaLightNE().getEntity(EQPTAid.ML60())).getL2Prio();
			    else 
			        l2Prio = ((Card)getMetaLightNE().getEntity(EQPTAid.SDU(getMetaLightNE().getSDUIndex()))).getL2Prio();
			}            
			if ((l2Prio == null)
					|| (!resp.getLines()[i].applyProperties(l2Prio, l2Prio
							.getProperties())));
		}
		// The entity is marked as changed and events are dispatched after every refresh, whether
		// or not any line was applied.
		entityChanged = true;

        super.manageEvents();

        
	}

	public void setAIDs(CAid[] aids)
	{
		this.aids = aids;
	}

	public void setTrafficClass(EthPriority trafficClass)
	{
		this.trfclass = trafficClass;
	}

	public void setPrioList(String prioList)
	{
		this.priolist = prioList;
	}

	private String getEqptString()
	{
		// Joins the aid strings with "&": two aids A and B give "A&B", and a null or empty array
		// gives "".
		StringBuffer aid_block = new StringBuffer();
		if (this.aids != null)
		{
			for (int i = 0; i < this.aids.length; i++)
			{
				if (i > 0)
					aid_block.append("&");
				aid_block.append(this.aids[i].toString());
			}
		}
		return aid_block.toString();
	}

	public void update()
	{
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED, CommandModifier.L2PRIO);
		// Sends whatever the setters last stored; any of them may still be null.
		cmd.setProperty(EthBridgeProperty.EQPT_AIDS, getEqptString());
		cmd.setProperty(EthBridgeProperty.PRIOLIST, this.priolist);
		cmd.setProperty(EthBridgeProperty.TRFCLASS, this.trfclass);
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		refresh();
	}

	public void init()
	{
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.L2PRIO);
		cmd.setProperty(EthBridgeProperty.EQPT_AIDS, getEqptString());
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		refresh();
	}

	public void initAll()
	{
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.L2PRIO);
		// With no EQPT_AIDS property, this INIT names no equipment.
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		refresh();
	}

	/**
	 * Reverses getEqptString: splits on "&" and parses each token with Aid.valueOf, filling the
	 * array from the last index down. A null or empty string gives a zero-length array.
	 */
	public CAid[] getEqptArray(String eqptStr)
	{
		CAid[] aids;
		if ((eqptStr != null) && (eqptStr.length() > 0))
		{
			Tokenizer t = new Tokenizer(eqptStr, "&");
			aids = new CAid[t.countTokens()];
			for (int i = t.countTokens(); (i--) > 0;)
				aids[i] = Aid.valueOf(t.getTokenAt(i));
		} else
		{
			aids = new CAid[0];
		}
		return aids;
	}

	public void agentChanged(AgentChangeEvent e)
	{
		refresh();
	}
}
