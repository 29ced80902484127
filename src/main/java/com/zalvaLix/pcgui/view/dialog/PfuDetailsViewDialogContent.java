/*
 * Shows PFU details and measurements read-only, in two titled groups stacked vertically. The
 * constructor builds each group as label/value rows through fill, with every value showing "---".
 * getFromModel later copies the model's strings into the value labels. The status LED is shown as
 * an icon looked up in a shared map by its letter, and its text is cleared. OK is disabled.
 * Refresh asks the model to read again.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.pcgui.UIResources;
import com.zalvaLix.mlenum.BoolOnOff;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;
import com.zalvaLix.pcgui.comp.DialogSubGroupPanel;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.PfuDetailsViewDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;

import javax.swing.Icon;

/**
 * The PFU card view's Details: the PFU's state (remote control dipswitch, status LED, lamp test,
 * up time, fault) and its measurements (power inputs A and B, reference voltage, temperature, fan
 * speed) as RTRV-PFU gives them; Refresh reads them again.
 */
public class PfuDetailsViewDialogContent extends DialogContent {

	/** The status LED's colour letter as the PFU gives it, as an icon. */
	private static final HashMap<String, Icon> icons = new HashMap<String, Icon>();

	static {
		// A letter missing from this map, or a null letter, gives a null icon, so the status LED
		// label then shows no icon.
		icons.put("R", UIResources.ICON_ALARM_CR_TABLE);
		icons.put("G", UIResources.ICON_ALARM_CL_TABLE);
		icons.put("Y", UIResources.ICON_ALARM_MN_TABLE);
		icons.put("O", UIResources.ICON_ALARM_NA_TABLE);
	}

	/**
	 * Each value label pairs by array index with a resource name in the constructor's fill calls,
	 * so both arrays must list them in the same order.
	 */
	private final DialogPlainLabel v_rl = new DialogPlainLabel();
	private final DialogPlainLabel v_sl = new DialogPlainLabel();
	private final DialogPlainLabel v_lt = new DialogPlainLabel();
	private final DialogPlainLabel v_upt = new DialogPlainLabel();
	private final DialogPlainLabel v_flt = new DialogPlainLabel();
	private final DialogPlainLabel v_v48a = new DialogPlainLabel();
	private final DialogPlainLabel v_v48b = new DialogPlainLabel();
	private final DialogPlainLabel v_vrev = new DialogPlainLabel();
	private final DialogPlainLabel v_t = new DialogPlainLabel();
	private final DialogPlainLabel v_fs = new DialogPlainLabel();

	public PfuDetailsViewDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		DialogSubGroupPanel panelDetails = new DialogSubGroupPanel();
		DialogSubGroupPanel panelMeasurement = new DialogSubGroupPanel();
		setLayout(new GridBagLayout());
		panelDetails.setTitle(GlobalResources.getLocalString("PfuDetailsViewDialogContent.Details.Title"));
		panelMeasurement.setTitle(GlobalResources.getLocalString("PfuDetailsViewDialogContent.Measurement.Title"));
		// The names array drives the loop in fill, so the values array must be at least as long,
		// or fill throws ArrayIndexOutOfBoundsException.
		fill(panelDetails, new String[] {"RemoteControlDipswitch", "StatusLED", "LampTest", "UpTime", "Description"},
				new DialogPlainLabel[] {v_rl, v_sl, v_lt, v_upt, v_flt});
		fill(panelMeasurement, new String[] {"PowerA", "PowerB", "ReferenceVoltage", "Temperature", "FanSpeed"},
				new DialogPlainLabel[] {v_v48a, v_v48b, v_vrev, v_t, v_fs});
		// Details sit in row 0 and measurements in row 1, each filled horizontally, with zero
		// weights.
		add(panelDetails, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		add(panelMeasurement, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		// Cancel is relabelled from its own resource key, which names it Close, because this
		// dialog has no OK.
		setRefreshButtonLabel(GlobalResources.getLocalString("PfuDetailsViewDialogContent.Button.Refresh"));
		setCancelButtonLabel(GlobalResources.getLocalString("PfuDetailsViewDialogContent.Button.Close"));
	}

	/** Label (resource key PfuDetailsViewDialogContent.<name>) and value rows of a group, values "---" until read. */
	private static void fill(DialogSubGroupPanel panel, String[] names, DialogPlainLabel[] values) {
		panel.setLayout(new GridBagLayout());
		// Each row puts a bold name label in column 0 and the value in column 1 with a 20-pixel
		// left gap. For example, row 2 of the details uses key
		// PfuDetailsViewDialogContent.LampTest and the label v_lt.
		for (int row = 0; row < names.length; row++) {
			values[row].setText("---");
			panel.add(new DialogBoldLabel(GlobalResources.getLocalString("PfuDetailsViewDialogContent." + names[row])),
					new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
							new Insets(5, 5, 0, 0), 0, 0));
			panel.add(values[row], new GridBagConstraints(1, row, 1, 1, 0, 0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(5, 20, 0, 0), 0, 0));
		}
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return PfuDetailsViewDialogModel.class;
	}

	@Override
	public void getFromModel() {
		PfuDetailsViewDialogModel model = (PfuDetailsViewDialogModel) this.model;
		// The dipswitch is written only when the model gives a non-null value, so otherwise the
		// label keeps "---" or the last value read. The value is converted through
		// BoolOnOff.valueOf.
		if (model.getRemoteControlDipswitch() != null)
			v_rl.setText(BoolOnOff.valueOf(model.getRemoteControlDipswitch()));
		// The text is cleared so that only the icon stands for the LED, replacing the "---"
		// placeholder.
		v_sl.setText("");
		v_sl.setIcon(icons.get(model.getStatusLED()));
		// Unlike the dipswitch, these fields have no null check, so each read overwrites their
		// text.
		v_lt.setText(model.getLampTest());
		v_upt.setText(model.getUpTime());
		v_flt.setText(model.getDescription());
		v_v48a.setText(model.getPowerA());
		v_v48b.setText(model.getPowerB());
		v_vrev.setText(model.getReferenceVoltage());
		v_t.setText(model.getTemperature());
		v_fs.setText(model.getFanSpeed());
	}

	/** The details are only shown: no OK. */
	@Override
	public boolean isOKEnabled() {
		return false;
	}

	@Override
	public boolean isRefreshEnabled() {
		// Refresh is always on, and performRefresh below does the reread.
		return true;
	}

	/** Reads the PFU again (the dialog then shows it). */
	@Override
	public void performRefresh() {
		((PfuDetailsViewDialogModel) model).refresh();
	}
}
