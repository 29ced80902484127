/*
 * Drives the bandwidth monitor port dialog, where choices are applied to the element's bandwidth
 * statistics at once instead of through performEdit. initFromView copies the AID and port type of
 * each port selected in a BWMonitorView into two parallel arrays. removePort clears monitoring for
 * each of those pairs, and addPort sets monitoring for one given port. isAdd, set from outside,
 * decides whether the dialog can be skipped.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.metalight.IBWStatisticsPort;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.StringEnumeration;
import com.zalvaLix.mlenum.PortType;
import com.zalvaLix.pcgui.model.DualDialogModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.config.BWMonitorView;

import java.util.Map;

/**
 * BWMonitorConfigDialogModel
 * 
 */
public class BWMonitorConfigDialogModel extends DualDialogModel {
	/**
	 * True by default; when false, canBeSkipped reports true.
	 */
	private boolean      isAdd = true;
	/**
	 * aid[i] and type[i] always come from the same selected port.
	 */
	private CEthAid[]    aid;
	private PortType[]   type;

	/**
	 * initFromView
	 */
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		// With no selection the arrays are left as they were, null if never built.
		if(((BWMonitorView)view).getSelectedEntities().length !=0) {
			aid   = new CEthAid[((BWMonitorView)view).getSelectedEntities().length];  
			type  = new PortType[((BWMonitorView)view).getSelectedEntities().length];
			for(int i = 0; i<((BWMonitorView)view).getSelectedEntities().length;i++) {
				IBWStatisticsPort port =(IBWStatisticsPort)((BWMonitorView)view).getSelectedEntities()[i];
				aid[i] = (CEthAid)port.getAid();
				type[i]= (PortType)port.getPortType();
			}
		}	
	}

	/**
	 * Always true; ports are already changed by addPort and removePort.
	 */
	public boolean performEdit() {
		return true;
	}

	/**
	 * addPort
	 * @param aid
	 * @param type
	 */
	public void addPort(CAid aid, StringEnumeration type) {
		ne.getBWStat().setMonitoredPort(aid, type);
	}

	/**
	 * removePort
	 */
	public void removePort() {
		// Requires an earlier initFromView with at least one selected port; each stored pair is
		// cleared in selection order.
		for(int i =0;i<aid.length;i++) {
			ne.getBWStat().clearMonitoredPort(aid[i], type[i]);
		}
	}	
	
	public void setIsAdd(boolean isAdd) {
		this.isAdd = isAdd;
	}

	@Override
	public Object[] getTitleParams() {
		return new Object[] { ne.getSystemParams().getNodeConfig(), ne.getTID() };
	}
	
	public Object[] getInnerTitleParams() {
		return new Object[] { ne.getTID() };
	}
	
	@Override
	public boolean canBeSkipped() {
		return !isAdd;
	}
	
	public Map getPortsMap() {
		return ne.getBWStat().getPortsMap();
	}
}
