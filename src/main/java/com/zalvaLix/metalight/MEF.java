/*
 * Represents the MEF configuration of one network element and reloads it when the element sends a
 * SERVICE, RULE, EVC or BWPROFILE autonomous report. The constructor registers the object with the
 * element's autonomous dispatcher and destroy removes it, so accept and notifyNewAutonomous run
 * only between those calls. The EVC setters pass named fields to addSetCall, and setToDefault
 * sends an INIT command and then refreshes.
 */
package com.zalvaLix.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.AutonomousClient;
import com.zalvaLix.formatter.Property;

import java.lang.reflect.AccessibleObject;
import java.util.Map;

public class MEF extends ConfigurableAgentEntity implements AutonomousClient {

	/**
	 * Looks up the named field declared on MEF and makes it accessible; a name with no such field
	 * throws NoSuchFieldException.
	 */
	private static void associateProperty(Map map, Property prop, String fieldName) throws NoSuchFieldException {
		AccessibleObject ao = MEF.class.getDeclaredField(fieldName);
		ao.setAccessible(true);

	}
	
	/*
	 * Ctors
	 */
	public MEF(MetaLightNE ne) {
		// Passes null as the superclass's first argument along with the network element, then
		// registers for autonomous reports.
		super(null, ne);
		getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
		
	}

	public boolean accept(TL1Autonomous message) {
		// Accepts only reports whose source ID equals this element's TID and whose report type is
		// one of the four MEF-related kinds.
		if (message.getSid().equals(getMetaLightNE().getTID())) {
			if (message.getReport() == AutonomousReport.SERVICE ||
					message.getReport() == AutonomousReport.RULE || 
					message.getReport() == AutonomousReport.EVC || 
					message.getReport() == AutonomousReport.BWPROFILE) {                                    
				return true;
			}
		}

		return false;
	}

	public void notifyNewAutonomous(TL1Autonomous message) {
		/*
		 * An MEF-related report was received, so reload
		 */
		refresh();
		return;
	}
	
	public void destroy() {
		// Each link is checked so that teardown of a partly built or already released element
		// still reaches super.destroy.
		if (getMetaLightNE() != null
				&& getMetaLightNE().getInterface() != null
				&& getMetaLightNE().getInterface().getAutonomousDispatcher() != null)
		getMetaLightNE()
		.getInterface()
		.getAutonomousDispatcher()
		.deleteClient(this);
		super.destroy();
	}

	public void setTl1EvcIdDesc(String evcId) {
		// Passes the field named evcId and the new value to addSetCall.
		addSetCall(getField("evcId"), evcId);
	}
	
	public void setTl1EvcAid(String evcAId) {
		// Passes the field named evcAid and the new value to addSetCall.
		addSetCall(getField("evcAid"), evcAId);
	}
	
	protected MetaLightCommand getUpdateCommand() {
		return null;
	}

	protected MetaLightCommand getRefreshCommand() {
		return null;
	}
	
	public void setToDefault() {
		try {
			// The finally block refreshes even when INIT fails; the exception still leaves the
			// method after the refresh.
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT);
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		} finally {
			refresh();
		}
	}

	public Map getProperties() {
		return null;
	}	
}
