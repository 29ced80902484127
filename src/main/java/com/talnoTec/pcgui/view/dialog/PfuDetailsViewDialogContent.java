/*
 * Shows the details and measurements of one PFU, read from a PfuDetailsViewDialogModel, in two
 * titled grid panels. The constructor runs jbInit, which creates bold captions as locals, lays out
 * the value labels held in fields and fills most of them with "---" placeholders. getFromModel
 * later writes the model's values into those same value-label fields. The Refresh action calls
 * model.refresh and then getFromModel, so the model must be set before actions are used. Close
 * disposes the owning ControlDialog.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolOnOff;
import com.dalmetro.pcgui.UIResources;
import com.dalmetro.util.ParseUtil;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.PfuDetailsViewDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

public class PfuDetailsViewDialogContent extends DialogContent {
	/**
	 * Value labels are fields because getFromModel rewrites them after layout; the fixed captions
	 * stay local to jbInit.
	 */
	private final DialogPlainLabel	v_rl	= new DialogPlainLabel();
	private final DialogPlainLabel	v_sl	= new DialogPlainLabel();
	private final DialogPlainLabel	v_lt	= new DialogPlainLabel();
	private final DialogPlainLabel	v_upt	= new DialogPlainLabel();
	private final DialogPlainLabel	v_flt	= new DialogPlainLabel();
	private final DialogPlainLabel	v_v48a	= new DialogPlainLabel();
	private final DialogPlainLabel	v_v48b	= new DialogPlainLabel();
	private final DialogPlainLabel	v_vrev	= new DialogPlainLabel();
	private final DialogPlainLabel	v_t		= new DialogPlainLabel();
	private final DialogPlainLabel	v_fs	= new DialogPlainLabel();

	/**
	 * Static lookup from the model's single-letter status LED code to an alarm table icon, built
	 * once when the class loads and shared by every instance.
	 */
	private static final HashMap<String, Icon> icons;

	static {
		icons = new HashMap<String, Icon>();
		icons.put("R", UIResources.ICON_ALARM_CR_TABLE);
		icons.put("G", UIResources.ICON_ALARM_CL_TABLE);
		icons.put("Y", UIResources.ICON_ALARM_MN_TABLE);
		icons.put("O", UIResources.ICON_ALARM_NA_TABLE);
	}

	/**
	 * Constructor
	 * 
	 * @param newControlDialog
	 */
	public PfuDetailsViewDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		// A failure in jbInit is only printed, so the object is still created, possibly with a
		// partly built layout.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @see com.talnoTec.pcgui.view.DialogContent#performEdit()
	 */
	public boolean performEdit() {
		// Editing is left entirely to the model; the view adds nothing.
		return model.performEdit();
	}

	/**
	 * Populates the dialog with the data received
	 * 
	 * @see com.talnoTec.pcgui.view.DialogContent#getFromModel()
	 */
	public void getFromModel() {
		// The local cast hides the field and requires the model to be a PfuDetailsViewDialogModel,
		// as getModelClass declares. The remote control label is only rewritten when the model
		// value is non-null, so otherwise it keeps its earlier text.
		PfuDetailsViewDialogModel model = (PfuDetailsViewDialogModel) this.model;

		// Details data
		if (model.getRemoteControlDipswitch() != null)
			v_rl.setText(ParseUtil.valueOfEnum(BoolOnOff.class, String.valueOf(model.getRemoteControlDipswitch())));
		// HashMap.get yields null for any code other than the four keys, so an unknown code passes
		// a null icon.
		v_sl.setIcon(icons.get(model.getStatusLED()));
		// These setters overwrite the "---" placeholders from jbInit with the model's strings as
		// they are.
		v_lt.setText(model.getLampTest());
		v_upt.setText(model.getUpTime());
		v_flt.setText(model.getDescription());

		// Measurement data
		v_v48a.setText(model.getPowerA());
		v_v48b.setText(model.getPowerB());
		v_vrev.setText(model.getReferenceVoltage());

		// Only the value labels change here; the captions keep the text set once in jbInit.
		v_t.setText(model.getTemperature());
		v_fs.setText(model.getFanSpeed());
	}

	/**
	 * @see com.talnoTec.pcgui.view.DialogContent#getModelClass()
	 */
	public Class<? extends DialogModel> getModelClass() {
		return PfuDetailsViewDialogModel.class;
	}

	/**
	 * Builds the static part of the view: the captions, the two sub-group panels and the placement
	 * of every value label. It must run before getFromModel, whose labels it places.
	 */
	private void jbInit() throws Exception {
		DialogBoldLabel l_rl = new DialogBoldLabel();
		DialogBoldLabel l_sl = new DialogBoldLabel();
		DialogBoldLabel l_lt = new DialogBoldLabel();
		DialogBoldLabel l_upt = new DialogBoldLabel();
		DialogBoldLabel l_flt = new DialogBoldLabel();
		DialogBoldLabel l_v48a = new DialogBoldLabel();
		DialogBoldLabel l_v48b = new DialogBoldLabel();
		DialogBoldLabel l_vrev = new DialogBoldLabel();
		DialogBoldLabel l_t = new DialogBoldLabel();
		DialogBoldLabel l_fs = new DialogBoldLabel();
		DialogBoldLabel l_voltA = new DialogBoldLabel();
		DialogBoldLabel l_voltB = new DialogBoldLabel();
		DialogBoldLabel l_voltRev = new DialogBoldLabel();
		DialogBoldLabel l_celsius = new DialogBoldLabel();
		DialogBoldLabel l_rpm = new DialogBoldLabel();
		DialogBoldLabel l_seconds = new DialogBoldLabel();

		// Details and measurements each get their own panel, stacked in column 0 of this content's
		// grid.
		DialogSubGroupPanel panelDetails = new DialogSubGroupPanel();
		// Panel for Measurements
		DialogSubGroupPanel panelMeasurement = new DialogSubGroupPanel();

		// Panel Layouts
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		GridBagLayout gridBagLayout2 = new GridBagLayout();
		GridBagLayout gridBagLayout3 = new GridBagLayout();

		// Each container gets its own GridBagLayout instance, because a GridBagLayout keeps
		// per-container constraint state.
		setLayout(gridBagLayout1);

		panelDetails.setLayout(gridBagLayout2);

		panelMeasurement.setLayout(gridBagLayout3);

		panelDetails.setTitle(GlobalResources
				.getLocalString("PfuDetailsViewDialogContent.Details.Title")); //$NON-NLS-1$
		panelMeasurement.setTitle(GlobalResources
				.getLocalString("PfuDetailsViewDialogContent.Measurement.Title")); //$NON-NLS-1$

		l_rl.setText(GlobalResources
				.getLocalString("PfuDetailsViewDialogContent.RemoteControlDipswitch")); //$NON-NLS-1$
		l_sl.setText(GlobalResources.getLocalString("PfuDetailsViewDialogContent.StatusLED")); //$NON-NLS-1$
		l_lt.setText(GlobalResources.getLocalString("PfuDetailsViewDialogContent.LampTest")); //$NON-NLS-1$
		l_upt.setText(GlobalResources.getLocalString("PfuDetailsViewDialogContent.UpTime")); //$NON-NLS-1$

		l_v48a.setText(GlobalResources.getLocalString("PfuDetailsViewDialogContent.PowerA")); //$NON-NLS-1$
		l_v48b.setText(GlobalResources.getLocalString("PfuDetailsViewDialogContent.PowerB")); //$NON-NLS-1$
		l_vrev.setText(GlobalResources
				.getLocalString("PfuDetailsViewDialogContent.ReferenceVoltage")); //$NON-NLS-1$

		l_t.setText(GlobalResources.getLocalString("PfuDetailsViewDialogContent.Temperature")); //$NON-NLS-1$
		l_fs.setText(GlobalResources.getLocalString("PfuDetailsViewDialogContent.FanSpeed")); //$NON-NLS-1$

		l_flt.setText(GlobalResources
				.getLocalString("PfuDetailsViewDialogContent.Description")); //$NON-NLS-1$

		l_voltA.setText(GlobalResources.getLocalString("PfuDetailsViewDialogContent.Volt")); //$NON-NLS-1$
		l_voltB.setText(GlobalResources.getLocalString("PfuDetailsViewDialogContent.Volt")); //$NON-NLS-1$
		l_voltRev.setText(GlobalResources.getLocalString("PfuDetailsViewDialogContent.Volt")); //$NON-NLS-1$

		l_celsius.setText(GlobalResources.getLocalString("PfuDetailsViewDialogContent.Celsius")); //$NON-NLS-1$
		l_rpm.setText(GlobalResources.getLocalString("PfuDetailsViewDialogContent.Rpm")); //$NON-NLS-1$
		l_seconds.setText(GlobalResources.getLocalString("PfuDetailsViewDialogContent.Seconds")); //$NON-NLS-1$

		// Placeholders show until the first getFromModel. v_rl, v_sl, v_lt and v_upt get none
		// here.
		v_v48a.setText("---");
		v_v48b.setText("---");
		v_vrev.setText("---");

		v_t.setText("---");
		v_fs.setText("---");

		v_flt.setText("---");

		setVerifyInputWhenFocusTarget(true);

		// Place the panels, then the labels and data in each panel
		this.add(
				panelDetails,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));

		// Row 1 places the measurement panel under the details panel, with the same 5-pixel top
		// and left insets.
		this.add(
				panelMeasurement,
				new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));

		// In the details panel each caption sits in column 0 and its value in column 1, 50 pixels
		// to the right. Rows 0, 4, 5, 6 and 7 leave rows 1–3 empty; GridBagLayout gives empty rows
		// no height, so the pairs appear one after another.
		panelDetails.add(l_rl, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0),
				0, 0));
		panelDetails.add(v_rl, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 50, 0, 0),
				0, 0));

		panelDetails.add(l_sl, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0),
				0, 0));
		panelDetails.add(v_sl, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 50, 0, 0),
				0, 0));

		panelDetails.add(l_lt, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0),
				0, 0));
		panelDetails.add(v_lt, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 50, 0, 0),
				0, 0));

		panelDetails.add(l_upt, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0),
				0, 0));
		panelDetails.add(v_upt, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 50, 0, 0),
				0, 0));

		panelDetails.add(l_flt, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0),
				0, 0));
		panelDetails.add(v_flt, new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 50, 0, 0),
				0, 0));

		// The measurement rows 0 to 4 use a 10-pixel gap before the value, narrower than the
		// details panel's 50.
		panelMeasurement.add(l_v48a, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0),
				0, 0));
		panelMeasurement.add(v_v48a, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0),
				0, 0));

		panelMeasurement.add(l_v48b, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0),
				0, 0));
		panelMeasurement.add(v_v48b, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0),
				0, 0));

		panelMeasurement.add(l_vrev, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0),
				0, 0));
		panelMeasurement.add(v_vrev, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0),
				0, 0));

		panelMeasurement.add(l_t, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0),
				0, 0));
		panelMeasurement.add(v_t, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0),
				0, 0));

		panelMeasurement.add(l_fs, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0),
				0, 0));
		panelMeasurement.add(v_fs, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0),
				0, 0));

	}

	/**
	 * @see com.talnoTec.pcgui.view.DialogContent#needWarning()
	 */
	public boolean needWarning() {
		// Always false, so this content never asks for a warning.
		return false;
	}

	/**
	 * @see com.talnoTec.pcgui.view.DialogContent#getWarningMessage()
	 */
	public String getWarningMessage() {
		return GlobalResources.getLocalString("ETHStatsDialogContent.WarnMSG"); //$NON-NLS-1$
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.talnoTec.pcgui.view.DialogContent#getActions()
	 */
	@Override
	public Action[] getActions() {
		// The model is cast once, when getActions is called, and captured as final so both
		// anonymous actions can use it.
		final PfuDetailsViewDialogModel model = (PfuDetailsViewDialogModel) this.model;
		return new Action[] {
				new AbstractAction(
						GlobalResources.getLocalString("PfuPortViewDialogContent.Button.Refresh")) {
					public void actionPerformed(ActionEvent e) {
						// Refresh the model first, then copy its values to the labels; the reverse
						// order would show the previous values.
						model.refresh();
						getFromModel();
					}
				},
				new AbstractAction(
						GlobalResources.getLocalString("PfuPortViewDialogContent.Button.Close")) {
					public void actionPerformed(ActionEvent e) {
						// Close disposes the whole owning dialog, not just this content.
						controlDialog.dispose();
					}
				}
		};
	}
}
