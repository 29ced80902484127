/*
 * Models an external control point with a type, state and duration. Their field names are listed
 * in a static property map that getProperties builds lazily on first use. Refresh retrieves with
 * RTRV EXT, updates send SET ATTR, and completeTransaction adds nothing after an update. operate
 * and release send OPR EXT and RLS EXT. When either is called on the Swing event dispatch thread,
 * it is queued on the element's TL1 worker and returns at once, so the command and the refresh run
 * off the UI thread.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.ExternalControlProperty;
import com.talnoTec.mlenum.Aid;
import com.talnoTec.mlenum.ContDuration;
import com.talnoTec.mlenum.ContState;
import com.talnoTec.mlenum.ContType;
import com.talnoTec.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class ExternalControl extends ConfigurableAgentEntity {
	
	/** A map from AGT properties to ConfigApplicator fields
	 */
	private static Map<Property, String> properties;
	
	private ContType type;
	
	private ContState state;
	
	private ContDuration duration;
		
	/**
	 * The property names "state", "type" and "duration" must match the field names declared above.
	 */
	private void initProperties() {
		properties = new HashMap<Property, String>();
		try {
			associateProperty(properties, ExternalControlProperty.CONT_STATE, "state");
			associateProperty(properties, ExternalControlProperty.CONT_TYPE, "type");
			associateProperty(properties, ExternalControlProperty.CONT_DUR, "duration");
		} catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the Clock fields not found");
		}
	}

	private static void associateProperty(Map<Property, String> properties, Property prop, String fieldName) throws NoSuchFieldException {
		properties.put(prop, fieldName);
	}

	public ExternalControl(Aid aid, MetaLightNE ne) {
		super(aid, ne);
	}

	//#################################################################
	// External control attributes and operations
	//#################################################################

	public ContType getControlType(){
		return this.type;
	}
	
	public ContState getControlState(){
		return this.state;
	}
	
	public ContDuration getControlDuration(){
		return this.duration;
	}
	
	/**
	 * The new type is only queued as a set call under "type". The type field is not assigned here,
	 * so getControlType keeps returning the value it already held.
	 */
	public void setControlType(ContType type){
		addSetCall("type", type);
	}
	
	public void operate(){
    	// Re-enters this same method on the TL1 worker. The early return stops the command from
    	// also running on the UI thread.
    	if (SwingUtilities.isEventDispatchThread()) {
    		getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				
				@Override
				public void run() {
					operate();
				}
			});
    		return;
    	}
		// refresh sits after the command rather than in a finally block, so it is skipped when
		// executeCommand throws.
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.OPR, CommandModifier.EXT, getAid());
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		refresh();
	}

	public void release(){
    	if (SwingUtilities.isEventDispatchThread()) {
    		getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				
				@Override
				public void run() {
					release();
				}
			});
    		return;
    	}
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RLS, CommandModifier.EXT, getAid());
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		refresh();
	}

	//##############################################################
	// From IEntity
	//##############################################################

	@Override
	protected MetaLightCommand getUpdateCommand() {
		return new MetaLightCommand(CommandVerb.SET, CommandModifier.ATTR, getAid());
	}

	@Override
	protected MetaLightCommand getRefreshCommand() {
		return new MetaLightCommand(CommandVerb.RTRV, CommandModifier.EXT, getAid());
	}

	/**
	 * Overridden with an empty body, so no extra step runs after an update command.
	 */
	@Override
	protected void completeTransaction(MetaLightCommand cmd) {
	}

	//##############################################################
	// From ConfigurableAgentEntity
	//##############################################################

	@Override
	public Map<Property, String> getProperties() {
		if (properties == null)
			initProperties();
		return properties;
	}
}
