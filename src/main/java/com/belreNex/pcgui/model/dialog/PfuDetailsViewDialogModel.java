package com.belreNex.pcgui.model.dialog;

import com.belreNex.metalight.PFU;
import com.belreNex.mlenum.PFUAlarmsType;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.CardView;

public class PfuDetailsViewDialogModel extends DialogModel {
    private PFU pfu;

    private int pfuId;

    /**
     * This function used to initialize the current dialog with the PFU
     * selected in the view and refreshes its data.
     *
     * @param view View containing general parameters
     */
    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
         // pfuId changes only for a CardView. Any other view reuses the previous id, and that id
         // is 0 on first use.
         if (view instanceof CardView) {
            pfuId = view.getModel().getAid().getIndexes()[0];
        }
        // ne must resolve this id to a PFU, otherwise refresh throws NullPointerException. The
        // refresh loads current data before the getters read it.
        pfu = ne.getPFU(pfuId);
        pfu.refresh();
    }

    public void refresh() {
        pfu.refresh();
    }

    @Override
    public boolean needsInitialization(){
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
    public Integer getOperationalVoltage(){ return pfu.getOperationalVoltage(); }
    public String getStatusLED(){ return pfu.getStatusLED();}
    public Integer getLampTest(){ return pfu.getLampTest();}
    public Integer getUpTime(){ return pfu.getUpTime();}
    public Float getPowerA(){return pfu.getPowerA();}
    public Float getPowerB(){return pfu.getPowerB();}
    public Float getReferenceVoltage(){return pfu.getReferenceVoltage();}
    public Integer getFanSpeed(){return pfu.getFanSpeed();}
    public Integer getTemperature(){return pfu.getTemperature();}
    public PFUAlarmsType getDescription(){return pfu.getDescription();}

    /**
     * This function has no implementation because no edit must be performed.
     *
     * @return The flag if the data was successfully set or no.
     */
    @Override
    public boolean performEdit() {
        return true;
    }

    /**
     * This function returns the title parameters of Pfu Details dialog.
     *
     * @return Title parameters array.
     */
    @Override
    public Object[] getTitleParams(){
        return new Object[] {pfu.getAid()};
    }
}
