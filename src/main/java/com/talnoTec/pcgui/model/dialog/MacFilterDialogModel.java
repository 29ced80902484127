/*
 * Holds one MAC filter edit: initFromView picks up the filters selected in the MAC filtering view,
 * the getters show their current values, the setters collect new ones, and performEdit writes them
 * either to the NE's MAC filter set or, when isMacAddress is cleared, to the port isolation filter
 * set.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.tl1.TL1ErrorException;
import com.talnoTec.metalight.MacFilter;
import com.talnoTec.metalight.MacFilterIsolationPort;
import com.talnoTec.metalight.MacFilterSet;
import com.talnoTec.metalight.MacPortIsolationFilterSet;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.MacFilteringView;

public class MacFilterDialogModel extends DialogModel {
	private MacFilter macFilter;
	private MacFilterIsolationPort isolationPortFilter;
	private String isolationPortMacAddress;
	private String macAddress;
	private String mask;
	private boolean isEdit = false;
	private boolean isMacAddress = true;

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		// Exact class match, so a subclass of MacFilteringView leaves both selected filters null.
		if (view.getClass().equals(MacFilteringView.class)) {
			macFilter = ((MacFilteringView) view).getSelectedMacFilter();
			// The isolation-port selection is read only when the NE uses MAC port isolation
			// filtering.
			if(ne.isMacPortIsolationFilter()){
				isolationPortFilter = ((MacFilteringView) view).getSelectedIsolationPortMacFilter();
			}
		}
	}

	@Override
	public boolean performEdit() throws TL1ErrorException{
		// Only the values for the chosen kind are sent: address, mask and the edit flag for a
		// plain filter, only the address for an isolation-port filter.
		if(isMacAddress) {
			MacFilterSet macFilterSet = ne.getMacFilterSet();
			macFilterSet.updateMacFilter(macAddress, mask, isEdit);
		}else{
			MacPortIsolationFilterSet isolationPortSet = ne.getMacPortIsolationFilterSet();
			isolationPortSet.updateMacFilter(isolationPortMacAddress);
		}
		return true;
	}

	public  final String getMacAddress() {
		// Null when no filter was selected, as with the other selection getters.
		return (macFilter != null) ? macFilter.getMacAddress() : null;
	}

	public  final String getMacAddressIsolationPort() {
		return (isolationPortFilter != null) ? isolationPortFilter.getMacAddress() : null;
	}

	public  final void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public final void setIsolationPortMacAddress(String macAddress) {
		this.isolationPortMacAddress= macAddress;
	}

	public  final String getMask() {
		return (macFilter != null) ? macFilter.getMask() : null;
	}

	public final String getDefaultMask() {
		return "FFFFFFFFFFFF";
	}

	public  final void setMask(String mask) {
		this.mask = mask;
	}

	@Override
	public void setIsEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}

	public void setisMacAddress(boolean isMacAddress) {
		this.isMacAddress=isMacAddress;
	}

}
