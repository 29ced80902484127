/*
 * Backs a bridge tracer dialog by passing the VLAN id, pattern and trigger type straight to the
 * element's bridge tracer. It also offers VLAN lookups for checking input. performEdit fires the
 * trigger and then reloads the tracer entries, so the setters must run before it for their values
 * to take effect.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.VlanMode;
import com.zalvaLix.mlenum.TraceTriggerType;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;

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
		ne.getBridgeTracer().executeTrigger();
		ne.getBridgeTracer().loadTracerEntries();

		return true;
	}

	public VlanMode getVlanMode() {
		return ne.getBridge().getVlanMode();
	}

	/**
	 * Precondition: the vid must exist (see isVlanExists), since a null VLAN throws here. Returns
	 * true only when the VLAN has zero stacked ports.
	 */
	public boolean isVlanPortsNotStacked(Integer vid) {
		if (ne.getVLANSet().getVLAN(vid).getStackedPorts().length == 0) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isVlanExists(Integer vid) {
		if (ne.getVLANSet().getVLAN(vid) == null) {
			return false;
		} else {
			return true;
		}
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
