/*
 * Exposes one PFU's readings to a details dialog. initFromView takes the PFU id from the first
 * index of a card view's aid, fetches that PFU from the network element and refreshes it once.
 * Each getter then reads straight from that PFU, and refresh lets the view pull fresh values
 * again. performEdit changes nothing and returns true, and the title is built from the PFU's aid.
 */
package com.zalvaLix.pcgui.model.dialog;

import com.zalvaLix.metalight.PFU;
import com.zalvaLix.mlenum.PFUAlarmsType;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.config.CardView;

public class PfuDetailsViewDialogModel extends DialogModel {
	
	private int pfuId;
	private PFU pfu;
	
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		// For any other view, pfuId keeps its earlier value, which is 0 on a new instance, and
		// getPFU is called with that.
		if(view instanceof CardView) {
			pfuId = view.getModel().getAid().getIndexes()[0];
		}
		pfu = ne.getPFU(pfuId);
		pfu.refresh();
	}

	public void refresh() {
		pfu.refresh();
	}
	
	@Override
	public boolean needsInitialization() {
		return true;
	}

	public Integer getRemoteControlDipswitch() {
		return pfu.getRemoteControlDipswitch();
	}
	public Integer getCommandVoltage() {
		return pfu.getCommandVoltage();
	}
	public Integer getDipSwitchVoltage() {
		return pfu.getDipSwitchVoltage();
	}
	public Integer getOperationalVoltage() {
		return pfu.getOperationalVoltage();
	}
	public String getStatusLED() {
		return pfu.getStatusLED();
	}
	public Integer getLampTest() {
		return pfu.getLampTest();
	}
	public Integer getUpTime() {
		return pfu.getUpTime();
	}
	public Float getPowerA() {
		return pfu.getPowerA();
	}
	public Float getPowerB() {
		return pfu.getPowerB();
	}
	public Float getReferenceVoltage() {
		return pfu.getReferenceVoltage();
	}
	public Integer getFanSpeed() {
		return pfu.getFanSpeed();
	}
	public Integer getTemperature() {
		return pfu.getTemperature();
	}
	public PFUAlarmsType getDescription() {
		return pfu.getDescription();
	}
	
	@Override
	public boolean performEdit() {
		return true;
	}

	@Override
	public Object[] getTitleParams() {
		return new Object[] {pfu.getAid()};
	}
}
