/*
 * Backs the bridge tracer dialog. The VLAN id, match pattern and trigger type pass straight
 * through to the network element's bridge tracer, and the VLAN queries read the element's VLAN
 * set. performEdit then fires the trigger and reloads the entries, so the tracer settings must be
 * set before it runs.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.VlanMode;
import com.talnoTec.mlenum.TraceTriggerType;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;

public class BridgeTracerDialogModel extends DialogModel {
	
	@Override
	public void initFromView(ConfigView view) {		
		super.initFromView(view);
	}

	@Override
	public boolean needsInitialization() {
		return true;
	}
	
	@Override
	public boolean performEdit() {
		// The trigger runs first so that the reload picks up the entries it produced.
		ne.getBridgeTracer().executeTrigger();
		ne.getBridgeTracer().loadTracerEntries();
		return true;
	}
	
	public VlanMode getVlanMode() {
		return ne.getBridge().getVlanMode();
	}
	
	/**
	 * Expects vid to name an existing VLAN (see isVlanExists), because the lookup result is used
	 * directly.
	 */
	public boolean isVlanPortsNotStacked(Integer vid) {
		if (ne.getVLANSet().getVLAN(vid).getStackedPorts().length == 0)
			return true;
		else
			return false;
	}	
	
	public boolean isVlanExists(Integer vid) {
		if (ne.getVLANSet().getVLAN(vid) == null)
			return false;
		else 
			return true;
	}

	public IVLAN[] getAllVlans() {
		return ne.getVLANSet().getVLANs();
	}


	public Integer getVid() {
		return ne.getBridgeTracer().getVid();
	}
	
	public void setVid(Integer vid) {
		ne.getBridgeTracer().setVid(vid);
	}
	public String getPattern() {
		return ne.getBridgeTracer().getPattern();
	}
	
	public void setPattern(String pattern) {
		ne.getBridgeTracer().setPattern(pattern);
	}
	
	public TraceTriggerType getTrigType() {
		return ne.getBridgeTracer().getTrigType();
	}
	
	public void setTrigType(TraceTriggerType type) {
		ne.getBridgeTracer().setTrigType(type);		
	}

}
