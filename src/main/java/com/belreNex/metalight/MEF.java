/*
 * Registers with its NE interface's autonomous dispatcher on construction. It accepts only
 * autonomous messages from its own NE whose report is service, rule, EVC or bandwidth profile, and
 * answers each one by refreshing. destroy unregisters it before the superclass teardown.
 */
package com.belreNex.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.AutonomousClient;

import java.util.Map;

public class MEF extends ConfigurableAgentEntity implements AutonomousClient  {

	public MEF (MetaLightNE metaLightNE) {
		super(null, metaLightNE);
		getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
	}

	public boolean accept(TL1Autonomous message) {
		// Messages from other NEs are dropped by matching the sender ID against this NE's TID.
		if (message.getSid().equals(getMetaLightNE().getTID())) {
			if (message.getReport() == AutonomousReport.SERVICE  ||
			message.getReport() == AutonomousReport.RULE ||
			message.getReport() == AutonomousReport.EVC ||
			message.getReport() == AutonomousReport.BWPROFILE ) {
				return true;
			}
		}
		return false;
	}

	public void notifyNewAutonomous(TL1Autonomous message) {
		refresh();
	}
	@Override
	public void destroy() {
		// Every link in the chain is null-checked, so the superclass teardown still runs when the
		// NE or its interface is already gone.
		if (this.getMetaLightNE() != null && this.getMetaLightNE().getInterface() != null &&
				this.getMetaLightNE().getInterface().getAutonomousDispatcher() != null) {
			this.getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
		}
		super.destroy();
	}

	public void setTl1EvcIdDesc(String evcId) {
		addSetCall("evcId", evcId);
	}
	public void setTl1EvcAid(String evcAId){
		addSetCall("evcAid", evcAId);
	}

	protected MetaLightCommand getUpdateCommand() {
		return null;
	}

	@Override
	protected MetaLightCommand getRefreshCommand() {
		return null;
	}


	public void setToDefault(){
		try{
			MetaLightCommand initCommand = new MetaLightCommand(CommandVerb.INIT);
			this.getMetaLightNE().getInterface().executeCommand(initCommand.createTL1Command());
		}finally{
			this.refresh();
		}

	}

	public Map getProperties(){
		return null;
	}

}
