/*
 * Shows four radio buttons for choosing the CES clock timing reference: primary, secondary,
 * holdover and free run. getFromModel sets each button's label and enabled state from the model's
 * primary and secondary sources and their OK flags. It then checks the button that matches the
 * model's current reference and status. performEdit hands the checked button's DSx1TimingReference
 * to the model, which performs the edit. The three input-error methods report an error when no
 * button is checked.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.mlenum.CESStatus;
import com.belreNex.mlenum.DSx1TimingReference;
import com.belreNex.mlenum.TimingReference;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.EnumerationButtonGroup;
import com.belreNex.pcgui.comp.EnumerationRadioButton;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.CesClockSwitchDialogModel;
import com.belreNex.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

public class CesClockSwitchDialogContent extends DialogContent {

	/**
	 * Each button is built with its DSx1TimingReference value, and all four are added to group.
	 * That is how group.getSelectedValue() yields the value that performEdit casts to
	 * DSx1TimingReference.
	 */
	private final EnumerationRadioButton rb_pri = new EnumerationRadioButton(DSx1TimingReference.PRI);
	private final EnumerationRadioButton rb_sec = new EnumerationRadioButton(DSx1TimingReference.SEC);
	private final EnumerationRadioButton rb_holdOver = new EnumerationRadioButton(DSx1TimingReference.HOLD_OVER);
	private final EnumerationRadioButton rb_FreeRun = new EnumerationRadioButton(DSx1TimingReference.FRRE_RUN);
	private final EnumerationButtonGroup group = new EnumerationButtonGroup(DSx1TimingReference.class);
	private final GridBagLayout gridBagLayout1 = new GridBagLayout();

	public CesClockSwitchDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * do not skip edit when no user input (but send edit command also when user
	 * did not make changes)
	 */
	public boolean skipEditWhenNoUserInput() {
		return false;
	}

	/**
	 * when dialog is closed then this method is called to do the operation
	 */
	public boolean performEdit() {
		CesClockSwitchDialogModel model = (CesClockSwitchDialogModel) this.model;

		// The selected value is null only when no button is checked, which hasInputErrors reports
		// as an input error.
		model.setTargetReference((DSx1TimingReference) group.getSelectedValue());

		return model.performEdit();
	}

	public Class<? extends DialogModel> getModelClass() {
		return CesClockSwitchDialogModel.class;
	}

	public void getFromModel() {

		CesClockSwitchDialogModel model = (CesClockSwitchDialogModel) this.model;

		CAid pri = model.getPrimarySource();
		CAid sec = model.getSecondarySource();

		// With a null source, the button keeps the "not defined" text set in jbInit and is
		// unchecked and disabled. With prefix NONE, the localized NONE text is put into the
		// primary format and the button is also disabled.
		if (pri != null) {
			if (pri.getPrefix().equals(AIDPrefix.NONE)) {
				rb_pri.setText(MessageFormat.format(GlobalResources.getLocalString("ClockSwitchDialogContent.PrimaryFormat"), //$NON-NLS-1$
						GlobalResources.getLocalString(AIDPrefix.NONE)));
				rb_pri.setSelected(false);
				rb_pri.setEnabled(false);
			} else {
				rb_pri.setText(MessageFormat.format(GlobalResources.getLocalString("ClockSwitchDialogContent.PrimaryFormat"), new Object[] { pri })); //$NON-NLS-1$
				rb_pri.setEnabled(true);
			}
		} else {
			rb_pri.setSelected(false);
			rb_pri.setEnabled(false);
		}

		if (sec != null) {
			if (sec.getPrefix().equals(AIDPrefix.NONE)) {
				rb_sec.setText(MessageFormat.format(GlobalResources.getLocalString("ClockSwitchDialogContent.SecondaryFormat"), //$NON-NLS-1$
						GlobalResources.getLocalString(AIDPrefix.NONE)));
				rb_sec.setSelected(false);
				rb_sec.setEnabled(false);
			} else {
				rb_sec.setText(MessageFormat.format(GlobalResources.getLocalString("ClockSwitchDialogContent.SecondaryFormat"), new Object[] { sec })); //$NON-NLS-1$
				rb_sec.setEnabled(true);
			}
		} else {
			rb_sec.setSelected(false);
			rb_sec.setEnabled(false);
		}
		
		// The OK flags overrule the enabled state set above. A defined source with a non-NONE
		// prefix is still disabled unless its flag is Boolean.TRUE, so a null or FALSE flag leaves
		// the button disabled.
		if (model.getPrimarySource() != null && model.getPrimaryOK() == Boolean.TRUE)
			rb_pri.setEnabled(true);
		else
			rb_pri.setEnabled(false);
		
		if (model.getSecondarySource() != null && model.getSecondaryOK() == Boolean.TRUE)
			rb_sec.setEnabled(true);
		else
			rb_sec.setEnabled(false);

		
		// If the current reference is INT, the model's status picks which button is checked.
		// HOLDOVER checks holdover and enables it. FREERUN checks free run and disables holdover.
		// Any other status checks nothing.
		if (model.getSelected() != null && TimingReference.INT.getValue().equals(model.getSelected().getValue())) {

			if (model.getStatus().getTl1value().equals(CESStatus.HOLDOVER.getTl1value())) {

				rb_holdOver.setSelected(true);
				rb_sec.setEnabled(rb_sec.isEnabled());
				rb_pri.setEnabled(rb_pri.isEnabled());
				rb_holdOver.setEnabled(true);
			} else if (model.getSelected() != null && CESStatus.FREERUN.getTl1value().equals(model.getStatus().getTl1value())) {
				rb_FreeRun.setSelected(true);
				rb_sec.setEnabled(rb_sec.isEnabled());
				rb_pri.setEnabled(rb_pri.isEnabled());
				rb_holdOver.setEnabled(false);

			}

		} else if (model.getSelected() != null && TimingReference.PRI.getValue().equals(model.getSelected().getValue())) {
			rb_pri.setSelected(true);

		} else {
			rb_sec.setSelected(true);

		}

	}

	@Override
	public boolean hasInputErrors() {
		// A null selection from the group means no button is checked.
		return (group.getSelectedValue() == null);
	}

	@Override
	public String getInputErrorMessage() {
		if (group.getSelectedValue() == null) {
			return GlobalResources.getLocalString("ClockSwitchDialogContent.ErrorMsg.NoSelection"); //$NON-NLS-1$
		}
		return super.getInputErrorMessage();
	}

	@Override
	public void setFocusOnErrorField() {
		// With no button checked there is no single field to focus, so the superclass focus
		// handling is skipped.
		if (group.getSelectedValue() == null) {
			return;
		}
		super.setFocusOnErrorField();
	}

	private void jbInit() throws Exception {
		rb_pri.setText(GlobalResources.getLocalString("ClockSwitchDialogContent.PrimaryNotDefined")); //$NON-NLS-1$
		this.setLayout(gridBagLayout1);

		rb_sec.setText(GlobalResources.getLocalString("ClockSwitchDialogContent.SecondaryNotDefined")); //$NON-NLS-1$
		rb_holdOver.setText(GlobalResources.getLocalString("CesClockSwitchDialogContent.holdOver")); //$NON-NLS-1$
		rb_FreeRun.setText(GlobalResources.getLocalString("CesClockSwitchDialogContent.FreeRun")); //$NON-NLS-1$

		// Adding all four buttons to one group keeps at most one of them checked.
		group.add(rb_pri);
		group.add(rb_sec);
		group.add(rb_FreeRun);
		group.add(rb_holdOver);

		// The buttons sit in a single column in rows 0 to 3, each anchored west with a 10-pixel
		// left inset.
		this.add(rb_pri, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
		this.add(rb_sec, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 3, 0), 0, 0));
		this.add(rb_holdOver, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
		this.add(rb_FreeRun, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 3, 0), 0, 0));
	}
	public String[] getTl1OperationConmmands() {

		return (new String[] { getTl1Command() });
	}

	/**
	 * This method is static, so the command string can be built without creating the dialog.
	 */
	public static String getTl1Command() {
		return Tl1CommandBuilder.getCommand(CommandVerb.OPR,CommandModifier.SYNCSW);
	}
}
