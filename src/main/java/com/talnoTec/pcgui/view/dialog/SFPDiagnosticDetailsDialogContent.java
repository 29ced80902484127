/*
 * Shows one SFP's DDM readings as a read-only grid of five parameter rows under a header row.
 * jbInit builds every label once with "--", and getFromModel later writes into those same labels:
 * three numbers per row come from the model, and the last column is derived from the model's list
 * of active alarms. PARAMETERS, ALARMS and the number table in getFromModel are all indexed by the
 * same row, so their row orders must agree. Refresh asks the model to re-read and then redraws.
 */
package com.talnoTec.pcgui.view.dialog;

import com.talnoTec.mlenum.DDMAlarmsMap;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.SFPDiagnosticDetailsDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

/**
 * Read-only digital diagnostics (DDM) of an SFP: temperature, supply voltage, transmit bias, transmit
 * and receive power, each with its high and low alarm thresholds and the threshold it crosses now.
 * Refresh re-reads them from the NE.
 */
public class SFPDiagnosticDetailsDialogContent extends DialogContent {

	/**
	 * Each name fixes its row's position and is the suffix of the localized row label key, e.g.
	 * "SFPDiagnosticDetailsDialogContent.Vcc".
	 */
	private static final String[] PARAMETERS = {"Temperature", "Vcc", "TxBias", "TxPower", "RxPower"};
	/** Per parameter: the alarms for crossing its high and its low threshold. */
	private static final DDMAlarmsMap[][] ALARMS = {
		{DDMAlarmsMap.TEMPHATH, DDMAlarmsMap.TEMPLATH}, {DDMAlarmsMap.VCCHATH, DDMAlarmsMap.VCCLATH},
		{DDMAlarmsMap.BIASHATH, DDMAlarmsMap.BIASLATH}, {DDMAlarmsMap.TXPOWERHATH, DDMAlarmsMap.TXPOWERLATH},
		{DDMAlarmsMap.RXPOWERHATH, DDMAlarmsMap.RXPOWERLATH} };
	/**
	 * These are also localized key suffixes; the first header sits over the row labels, so values
	 * gets four columns from these five entries.
	 */
	private static final String[] HEADERS = {"Parameter", "Value", "HighAlarmTH", "LowAlarmTH", "Alarm"};

	/** values[parameter][column - 1]: value, high threshold, low threshold, alarm. */
	private final DialogPlainLabel[][] values = new DialogPlainLabel[PARAMETERS.length][HEADERS.length - 1];

	public SFPDiagnosticDetailsDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		jbInit();
	}

	/**
	 * Header labels fill grid row 0 and parameter rows start at grid row 1, so values[r][c] lives
	 * at grid row r + 1 and grid column c + 1.
	 */
	private void jbInit() {
		setLayout(new GridBagLayout());
		for (int col = 0; col < HEADERS.length; col++) {
			// Only the first column has no left inset; every other column is set 15 pixels from
			// its neighbour.
			add(new DialogBoldLabel(GlobalResources.getLocalString("SFPDiagnosticDetailsDialogContent." + HEADERS[col])),
					new GridBagConstraints(col, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
							GridBagConstraints.NONE, new Insets(0, col == 0 ? 0 : 15, 5, 0), 0, 0));
		}
		for (int row = 0; row < PARAMETERS.length; row++) {
			add(new DialogBoldLabel(GlobalResources.getLocalString("SFPDiagnosticDetailsDialogContent." + PARAMETERS[row]) + ":"),
					new GridBagConstraints(0, row + 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
							GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
			for (int col = 0; col < values[row].length; col++) {
				values[row][col] = new DialogPlainLabel();
				// "--" stays until getFromModel runs; it is also what a null number or an absent
				// alarm shows.
				values[row][col].setText("--");
				add(values[row][col], new GridBagConstraints(col + 1, row + 1, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 15, 0, 0), 0, 0));
			}
		}
		// Nothing here is editable, so the OK button is hidden.
		setOkButtonVisible(false);
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return SFPDiagnosticDetailsDialogModel.class;
	}

	@Override
	public void getFromModel() {
		SFPDiagnosticDetailsDialogModel model = (SFPDiagnosticDetailsDialogModel) this.model;
		// Each row holds the value, high threshold and low threshold in the order of values
		// columns 0 to 2; a null entry shows "--".
		Integer[][] numbers = {
			{model.getDdmTemperature(), model.getDdmTempHighAlarmTH(), model.getDdmTempLowAlarmTH()},
			{model.getDdmVcc(), model.getDdmVccHighAlarmTH(), model.getDdmVccLowAlarmTH()},
			{model.getDdmTxBias(), model.getDdmBiasHighAlarmTH(), model.getDdmBiasLowAlarmTH()},
			{model.getDdmTxPower(), model.getDdmTxPowerHighAlarmTH(), model.getDdmTxPowerLowAlarmTH()},
			{model.getDdmRxPower(), model.getDdmRxPowerHighAlarmTH(), model.getDdmRxPowerLowAlarmTH()} };
		List<DDMAlarmsMap> alarms = model.getDdmAlarmMap();
		for (int row = 0; row < PARAMETERS.length; row++) {
			for (int col = 0; col < numbers[row].length; col++) {
				values[row][col].setText(numbers[row][col] == null ? "--" : numbers[row][col].toString());
			}
			// The high alarm is checked before the low one. If the list holds both TEMPHATH and
			// TEMPLATH, the Temperature cell shows their string forms joined as "high, low"; if it
			// holds neither, the cell shows "--".
			StringBuilder alarm = new StringBuilder();
			for (DDMAlarmsMap threshold : ALARMS[row]) {
				if (alarms.contains(threshold)) {
					alarm.append(alarm.length() > 0 ? ", " : "").append(threshold);
				}
			}
			// numbers[row].length is 3, which is the fourth and last column, Alarm.
			values[row][numbers[row].length].setText(alarm.length() == 0 ? "--" : alarm.toString());
		}
	}

	@Override
	public void performRefresh() {
		// Order matters: getFromModel only copies what the model holds, so it must run after the
		// model has re-read.
		model.performRefresh();
		getFromModel();
	}

	/**
	 * There is nothing to write back, so this reports success without sending anything.
	 */
	@Override
	public boolean performEdit() {
		return true;
	}

	@Override
	public boolean isOKEnabled() {
		return false;
	}
}
