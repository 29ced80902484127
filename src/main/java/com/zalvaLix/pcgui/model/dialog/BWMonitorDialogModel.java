/*
 * Holds one bandwidth statistics port for a dialog over the selected entities. The port is set and
 * read by callers, and performEdit returns true without changing anything.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.dalmetro.metalight.IBWStatisticsPort;
import com.zalvaLix.pcgui.model.MultipleEntitiesDialogModel;
import com.zalvaLix.pcgui.view.ConfigView;

public class BWMonitorDialogModel extends MultipleEntitiesDialogModel {
	private IBWStatisticsPort 		port;
	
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
		// Both flags are ignored, because the two-argument form also just returns true.
		return performEdit(true,false);
	}

	/**
	 * performEdit
	 * @param editCpe
	 * @param editCpeComm
	 * @return boolean
	 */
	public boolean performEdit(boolean editCpe, boolean editCpeComm) {
		return true;
	}


	public void setPort(IBWStatisticsPort port) {
		this.port = port;
	}
	
	public IBWStatisticsPort getPort() {
		return port;
	}
}
