/*
 * Sends device-wide L2 priority commands. update sends ED with the chosen equipment AIDs joined by
 * '&', the priority list and the traffic class. init sends INIT for the chosen AIDs, and initAll
 * sends INIT with no AIDs. All three then refresh. refresh reads RTRV and applies every response
 * line to the L2Prio of the card picked by product model, then calls manageEvents. The setters
 * only store values, so they must be called before update.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tokenizer;
import com.dalmetro.version.SupportItem;
import com.belreNex.formatter.properties100e.EthBridgeProperty;
import com.belreNex.mlenum.Aid;
import com.belreNex.mlenum.EQPTAid;
import com.belreNex.mlenum.EthPriority;

import javax.swing.SwingUtilities;

public class L2PrioSet extends AgentEntity implements AgentChangeListener {

	private CAid[] aids;
	private EthPriority trfclass;
	private String priolist;
	
	public L2PrioSet(MetaLightNE ne) {
		super(ne);
	}

	/**
	 * The changed AIDs are ignored, and everything is re-read.
	 */
	void handleDBCHG(CAid[] aids) {
		refresh();
	}

	public void refresh() {
		if (SwingUtilities.isEventDispatchThread())
		{
			getMetaLightNE().getTL1Worker().invokeLater(new Runnable()
			{
				public void run()
				{
					refresh();
				}
			});
			return;
		}

		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.L2PRIO);
		TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		L2Prio l2Prio = null;

		int i = resp.getLines().length;
		while (i-- > 0) {
			// Checks run in order: model 50 or an ML58R card, then model 60, 700 and 500, then
			// dual SDU using getSDUIndex. Otherwise the active SDU's card is used.
			if (getMetaLightNE().getProductSupport().isModel50() || getMetaLightNE().isSupported(SupportItem.ML58R_CARD))
				l2Prio = ((Card) getMetaLightNE().getEntity(EQPTAid.ML50())).getL2Prio();
			else if (getMetaLightNE().getIProductSupport().isModel60())
				l2Prio = ((Card) getMetaLightNE().getEntity(EQPTAid.ML60())).getL2Prio();
			else if (getMetaLightNE().getProductSupport().isModel700())
				l2Prio = ((Card) getMetaLightNE().getEntity(EQPTAid.ML70())).getL2Prio();
			else if (getMetaLightNE().getProductSupport().isModel500())
				l2Prio = ((Card) getMetaLightNE().getEntity(EQPTAid.ML500())).getL2Prio();
			else if (getMetaLightNE().isDualSDU())
				l2Prio = ((Card) getMetaLightNE().getEntity(EQPTAid.SDU(getMetaLightNE().getSDUIndex()))).getL2Prio();
			else 	
				l2Prio = ((Card) getMetaLightNE().getEntity(EQPTAid.SDU(getMetaLightNE().getActiveSDUIndex()))).getL2Prio();
			
			// The boolean from applyProperties is not used.
			if (l2Prio != null && resp.getLines()[i].applyProperties(l2Prio, l2Prio.getProperties())) { }
		}
		
		// Set on every refresh, even when no line was applied, before the inherited manageEvents
		// call.
		entityChanged = true;
		super.manageEvents();
	}
	
	public void setAIDs(CAid[] aids) {
		this.aids = aids;
	}
	
	public void setTrafficClass(EthPriority trafficClass) {
		this.trfclass = trafficClass;
	}
	
	public void setPrioList(String prioList) {
		this.priolist = prioList;
	}
	
	/**
	 * Joins the AIDs with '&', so two AIDs A and B give "A&B". A null or empty array gives "".
	 */
	private String getEqptString() {
		StringBuffer aid_block = new StringBuffer();
		if(aids != null) {
			for(int i = 0;i < aids.length;i++) {
				if(i > 0) aid_block.append("&");
				aid_block.append(aids[i].toString());
			}
		}
		return aid_block.toString();
	}	
	
	/**
	 * priolist and trfclass are sent as they stand and are not cleared afterwards.
	 */
	public void update() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED, CommandModifier.L2PRIO);
		cmd.setProperty(EthBridgeProperty.EQPT_AIDS, getEqptString());
		cmd.setProperty(EthBridgeProperty.PRIOLIST, priolist);
		cmd.setProperty(EthBridgeProperty.TRFCLASS, trfclass);
				
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		refresh();
	}
	
	public void init() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.L2PRIO);
		cmd.setProperty(EthBridgeProperty.EQPT_AIDS, getEqptString());
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		refresh();
	}
	
	public void initAll() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.L2PRIO);
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		refresh();
	}
	
	/**
	 * Reverses getEqptString. Null or "" gives an empty array. Otherwise each '&' token is parsed
	 * by Aid.valueOf, filling the array from the last slot to the first.
	 */
	public CAid[] getEqptArray(String eqptStr) {
		CAid[] aids;
		if (eqptStr == null || eqptStr.length() <= 0)
			aids = new CAid[0];
		else {
			Tokenizer t = new Tokenizer(eqptStr, "&");
			aids = new CAid[t.countTokens()];
			int i = t.countTokens();
			while (i-- > 0)
				aids[i] = Aid.valueOf(t.getTokenAt(i));
		}
		return aids;
	}
	
	/**
	 * Any agent change triggers a full refresh.
	 */
	public void agentChanged(AgentChangeEvent e) {
		refresh();
	}
}
