/*
 * Holds one monitored bandwidth service for a dialog over selected entities, set and read by
 * callers. performEdit always returns true and changes nothing.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.metalight.IBWStatisticsServ;
import com.zalvaLix.pcgui.model.MultipleEntitiesDialogModel;
import com.zalvaLix.pcgui.view.ConfigView;

/**
 * BWServMonitorDialogModel
 * 
 */
public class BWServMonitorDialogModel extends MultipleEntitiesDialogModel {
	private IBWStatisticsServ 			service;
	
	/**
	 * initFromView
	 */
	public void initFromView(ConfigView view) {
		super.initFromView(view);
	}
	
	/**
	 * performEdit
	 */
	public boolean performEdit() {
		return true;
	}

	public void setService(IBWStatisticsServ serv) {
		service = serv;
	}
	
	public IBWStatisticsServ getService() {
		return service;
	}
}
