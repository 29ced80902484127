/*
 * Read-only dialog model that shows an SFP's Ddm readings, their high and low alarm thresholds,
 * and the list of currently active alarms. initFromView takes the SFP from the view's screen model
 * and refreshes it at once, and performRefresh refreshes it again on demand. Every getter only
 * reads what the SFP holds after the last refresh, so values can be stale between refreshes.
 */
package com.talnoTec.pcgui.model.dialog;

import com.talnoTec.metalight.SFP;
import com.talnoTec.mlenum.DDMAlarmsMap;
import com.talnoTec.pcgui.model.AlarmedScreenModel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;

import java.util.ArrayList;

public class SFPDiagnosticDetailsDialogModel extends DialogModel {
    private SFP sfp;

    public void initFromView(ConfigView view) {
        super.initFromView(view);
        ConfigScreenModel model = view.getModel();
        // Requires an AlarmedScreenModel whose entity is an SFP; otherwise the casts throw
        // ClassCastException.
        sfp = (SFP) ((AlarmedScreenModel) model).getEntity();
        // Refreshing here makes the first display show current values rather than whatever the SFP
        // held before.
        sfp.refresh();
    }

    public boolean performEdit() {
        // Returns false because this dialog changes nothing on the device.
        return false;
    }

    public void performRefresh () {
        sfp.refresh();
    }

    public Integer getDdmTemperature() {
        return sfp.getDdmTemperature();
    }

    public Integer getDdmVcc() {
        return sfp.getDdmVcc();
    }

    public Integer getDdmTxBias() {
        return sfp.getDdmTxBias();
    }

    public Integer getDdmTxPower() {
        return sfp.getDdmTxPower();
    }

    public Integer getDdmRxPower() {
        return sfp.getDdmRxPower();
    }

    public Integer getDdmTempHighAlarmTH() {
        return sfp.getDdmTempHighAlarmTH();
    }

    public Integer getDdmTempLowAlarmTH() {
        return sfp.getDdmTempLowAlarmTH();
    }

    public Integer getDdmVccHighAlarmTH() {
        return sfp.getDdmVccHighAlarmTH();
    }

    public Integer getDdmVccLowAlarmTH() {
        return sfp.getDdmVccLowAlarmTH();
    }

    public Integer getDdmBiasHighAlarmTH() {
        return sfp.getDdmBiasHighAlarmTH();
    }

    public Integer getDdmBiasLowAlarmTH() {
        return sfp.getDdmBiasLowAlarmTH();
    }

    public Integer getDdmTxPowerHighAlarmTH() {
        return sfp.getDdmTxPowerHighAlarmTH();
    }

    public Integer getDdmTxPowerLowAlarmTH() {
        return sfp.getDdmTxPowerLowAlarmTH();
    }

    public Integer getDdmRxPowerHighAlarmTH() {
        return sfp.getDdmRxPowerHighAlarmTH();
    }

    public Integer getDdmRxPowerLowAlarmTH() {
        return sfp.getDdmRxPowerLowAlarmTH();
    }

    public ArrayList<DDMAlarmsMap> getDdmAlarmMap() {
        return sfp.getActualAlarmsMapAsList();
    }

    public SFP getCardSFP() {
        return sfp;
    }

    @Override
    public Object[] getTitleParams() {
        // The SFP's aid is the single parameter filled into the dialog title.
        return new Object[] {
                sfp.getAid()
        };
    }
}
