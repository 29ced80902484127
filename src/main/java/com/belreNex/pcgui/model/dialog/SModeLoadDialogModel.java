/*
 * Loads either RDSS data or custom S-mode data from the network element's RDssMode object. A first
 * argument equal to "RDSS", in any letter case, selects RDSS, and initFromView then refreshes only
 * the chosen kind. initializeModes initializes that same kind, and each property getter refreshes
 * before it returns its map.
 */
package com.belreNex.pcgui.model.dialog;

import com.belreNex.formatter.properties100e.HSLSModeProperty;
import com.belreNex.metalight.RDssSMode;
import com.belreNex.pcgui.view.ConfigView;

import java.util.ArrayList;
import java.util.Map;

public final class SModeLoadDialogModel extends FileLoadDialogModel {

	RDssSMode rdssMode;
	private boolean isRDSS;

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		// getMetaLightNE is usable here because super.initFromView has already run.
		rdssMode = getMetaLightNE().getRDssMode();
		if (getArgs() != null && getArgs().length > 0) {
			// Only the first argument is checked, and isRDSS is only ever set to true here, so a
			// true value from setIsRdss or an earlier call is kept.
			if (getArgs()[0].equalsIgnoreCase("RDSS")) {
				isRDSS = true;
			}
		}
		
		if (!isRDSS) {
			rdssMode.refreshSCustomMode();
		} else {
			rdssMode.refreshRDSS();
		}
	}

	public void initializeModes() {
		if (!isRDSS) {
			rdssMode.initSCustomMode();
		} else {
			rdssMode.initRDSS();
		}
	}

	public Map<Integer, Map<Object, String>> getRDssProperties() {
		// Both property getters reread from the element on every call, so repeated calls cost a
		// refresh each.
		rdssMode.refreshRDSS();
		return rdssMode.getRdssPropertiesValues();
	}

	public Map<Integer, Map<Object, String>> getCustomSModeProperties() {
		rdssMode.refreshSCustomMode();
		return rdssMode.getCustomModePropertiesValues();
	}

	
	public ArrayList<Object> getRDSSColumns() {
		return rdssMode.getRDSSColumns();
	}
	
	public ArrayList<Object> getCustomModeColumns() {
		return rdssMode.getCustomModeColumns();
	}

	public HSLSModeProperty getPropertyByPostion(int position) {
		return rdssMode.getPropertyByPostion(position);
	}

	/**
	 * Clears the property maps held by the RDssMode object.
	 */
	public void clearDataMaps() {
		rdssMode.clearPropertiesMaps();		
	}

	public final boolean isRdss() {
		return isRDSS;
	}
	
	/**
	 * Changing the mode here does not refresh or initialize anything; it only affects later calls.
	 */
	public final void setIsRdss(boolean isRdss) {
		isRDSS = isRdss;
	}

}
