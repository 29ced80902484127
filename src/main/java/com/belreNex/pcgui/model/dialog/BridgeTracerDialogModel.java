/*
 * Backs the bridge tracer dialog. The VID, pattern and trigger type setters write straight into
 * the element's tracer object, so performEdit only has to fire the trigger and reload the results.
 * The VLAN helpers let the view check a chosen VID before it is applied.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.VlanMode;
import com.belreNex.mlenum.TraceTriggerType;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;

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
		// The trigger runs before the entries are reloaded, using the VID, pattern and type
		// already set on the tracer.
		ne.getBridgeTracer().executeTrigger();
		ne.getBridgeTracer().loadTracerEntries();
		return true;
	}
	
	public VlanMode getVlanMode() {
		return(ne.getBridge().getVlanMode());
	}
	
	public boolean isVlanPortsNotStacked(Integer vid) {
		boolean result = false;
		// Dereferences the VLAN returned for vid, so callers check isVlanExists first; a VLAN with
		// no stacked ports gives true.
		if(ne.getVLANSet().getVLAN(vid).getStackedPorts().length == 0){result = true;}
		return result;
	}
	
	public boolean isVlanExists(Integer vid) {
		boolean result=false;
		if(ne.getVLANSet().getVLAN(vid) == null){result = false;}
		else {result=true;}
		return result;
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
