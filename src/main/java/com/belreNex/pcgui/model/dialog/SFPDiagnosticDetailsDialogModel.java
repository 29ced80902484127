/*
 * Backs a dialog that shows digital diagnostic readings and alarm thresholds for one SFP.
 * initFromView takes the SFP from the view's alarmed screen model and refreshes it at once, and
 * performRefresh repeats that refresh on request. Each getter returns the SFP's current value, so
 * the readings are as recent as the last refresh. performEdit makes no change.
 */
package com.belreNex.pcgui.model.dialog;

import com.belreNex.metalight.SFP;
import com.belreNex.mlenum.DDMAlarmsMap;
import com.belreNex.pcgui.model.AlarmedScreenModel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.ConfigView;

import java.util.ArrayList;

/**
 * The Model for the SFP Dignostic Details dialog
 *
 */
public class SFPDiagnosticDetailsDialogModel extends DialogModel {

	private SFP sfp;

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		ConfigScreenModel model = view.getModel();
		sfp = (SFP) ((AlarmedScreenModel) model).getEntity();
		// Refreshing on open means the first display shows current readings instead of cached
		// ones.
		sfp.refresh();
	}

	@Override
	public boolean performEdit() {
		// Does nothing
		return false;
	}

	@Override
	public void performRefresh() {
		// Rereads the SFP so the next getter calls return new values.
		sfp.refresh();
	}

	/**
	 * The live readings come first; their high and low alarm thresholds follow in pairs.
	 */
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

	/**
	 * Returns the SFP's active alarms as a list of DDMAlarmsMap entries.
	 */
	public ArrayList<DDMAlarmsMap> getDdmAlarmMap() {
		return sfp.getActualAlarmsMapAsList();
	}

	@Override
	public Object[] getTitleParams() {
		// The dialog title is built from the SFP's aid alone.
		return new Object[] { sfp.getAid() };
	}

	public SFP getCardSFP() {
		return sfp;
	}

}
