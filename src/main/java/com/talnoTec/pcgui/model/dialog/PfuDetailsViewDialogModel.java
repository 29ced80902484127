/*
 * Shows the readings of one PFU unit. initFromView takes the unit number from a card view's aid,
 * fetches that unit from the network element and refreshes it, after which each getter reads one
 * value from it. refresh() re-reads the unit on demand, and performEdit changes nothing.
 */
package com.talnoTec.pcgui.model.dialog;

import com.talnoTec.metalight.PFU;
import com.talnoTec.mlenum.PFUAlarmsType;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.CardView;

/**
 * The model of the PFU details view dialog.
 */
public class PfuDetailsViewDialogModel extends DialogModel {

	private PFU pfu;
	private int pfuId;

	@Override
    public void initFromView(ConfigView view)
    {
        super.initFromView(view);
        if(view instanceof CardView){
        	// The first index of the card's aid is used as the unit number; for any other view
        	// pfuId keeps its current value, which is 0 on a fresh model.
        	pfuId= view.getModel().getAid().getIndexes()[0];
        }
        // ne comes from the superclass, and every getter dereferences the pfu fetched here.
        pfu = ne.getPFU(pfuId);
        pfu.refresh();
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////
    //
    //
    //    VARIOUS UTILITY METHODS
    //
    //
    /////////////////////////////////////////////////////////////////////////////////////////////////
	public void refresh() {

		// Re-reads the unit so that later getter calls return current values.
		pfu.refresh();
	}

	@Override
	public boolean needsInitialization(){

		return true;
	}

	public Integer getRemoteControlDipswitch(){
		return pfu.getRemoteControlDipswitch();
	}

	public Integer getCommandVoltage(){
		return pfu.getCommandVoltage();
	}

	public Integer getDipSwitchVoltage(){
		return pfu.getDipSwitchVoltage();
	}

	public Integer getOperationalVoltage(){
		return pfu.getOperationalVoltage();
	}

	public String getStatusLED(){
		return pfu.getStatusLED();
	}

	public Integer getLampTest(){
		return pfu.getLampTest();
	}

	public Integer getUpTime(){
		return pfu.getUpTime();
	}

	public Float getPowerA(){
		return pfu.getPowerA();
	}

	public Float getPowerB(){
		return pfu.getPowerB();
	}

	public Float getReferenceVoltage(){
		return pfu.getReferenceVoltage();
	}

	public Integer getFanSpeed(){
		return pfu.getFanSpeed();
	}

	public Integer getTemperature(){
		return pfu.getTemperature();
	}

	public PFUAlarmsType getDescription(){
		return pfu.getDescription();
	}

	@Override
	public boolean performEdit() {
		// The dialog only displays data, so it reports success without changing anything.
		return true;
	}

	@Override
	public Object[] getTitleParams() {
		// The title is built from the unit's aid alone.
		return new Object[]{pfu.getAid()};
	}

}
