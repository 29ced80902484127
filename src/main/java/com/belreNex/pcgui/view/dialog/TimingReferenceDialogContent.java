/*
 * Lets the user pick a primary and an optional secondary timing reference from the node's port
 * AIDs, or tick an internal-reference checkbox instead. getFromModel loads the combo boxes from
 * the model and wires the checkbox listener, so it has to run before the user edits. The three
 * validation methods test the same three conditions in the same order, so the error message and
 * the focused field match the check that failed. performEdit copies the combo selections into the
 * model and returns the model's own performEdit result.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.mlenum.Aid;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.TimingReferenceDialogModel;
import com.belreNex.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;

/**
 * Content for timing reference configuration dialog.
 */
public class TimingReferenceDialogContent extends DialogContent {

	/**
	 * Creates a new TimingReferenceDialogContent object.
	 *
	 * @param newControlDialog the control dialog that hosts this content
	 */
	public TimingReferenceDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);

		// An exception from jbInit is only printed, and construction continues with whatever
		// layout was built.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
    public boolean performEdit() {
		TimingReferenceDialogModel model = (TimingReferenceDialogModel) this.model;
		model.setPrimarySource((Aid) cb_pri.getSelectedItem());
		// The blank string at index 0 of the secondary list means "no secondary reference", so it
		// is stored as null.
		model.setSecondarySource((cb_sec.getSelectedItem() instanceof String) ?
								 null : (Aid) cb_sec.getSelectedItem());
		return model.performEdit();
	}

	/**
	 * Choosing the internal reference is allowed, but it triggers a confirmation warning whose
	 * text comes from getWarningMessage.
	 */
	@Override
    public boolean needWarning()
    { return ch_internal.isSelected(); }

	@Override
    public String getWarningMessage() {
		if (ch_internal.isSelected()) {
			return GlobalResources.getLocalString("TimingReferenceDialogContent.WarnMsg.InternalRefSelected");
		}

		return super.getWarningMessage();
	}

	@Override
    public Class<? extends DialogModel> getModelClass()
    { return TimingReferenceDialogModel.class; }

    @Override
    public boolean hasInputErrors() {
		// Nothing chosen: no primary, the blank secondary entry, and internal unticked.
		if ((cb_pri.getSelectedItem() == null) && (cb_sec.getSelectedItem() instanceof String) &&
				!ch_internal.isSelected()) {
			return true;
    }

		// Compares by identity, so picking the same AID in both lists, for example port A and port
		// A, is rejected unless internal is ticked.
		if ((cb_pri.getSelectedItem() == cb_sec.getSelectedItem()) && !ch_internal.isSelected()) {
			return true;
    }
		// A secondary reference without a primary is rejected whether or not internal is ticked.
		if ((cb_pri.getSelectedItem() == null) && (cb_sec.getSelectedItem() instanceof Aid)) {
			return true;
		}

		return false;
	}

	@Override
    public String getInputErrorMessage() {
		if ((cb_pri.getSelectedItem() == null) && (cb_sec.getSelectedItem() instanceof String) &&
				!ch_internal.isSelected()) {
			return GlobalResources.getLocalString("TimingReferenceDialogContent.ErrorMsg.RefMissing");
    }

		if ((cb_pri.getSelectedItem() == cb_sec.getSelectedItem()) && !ch_internal.isSelected()) {
			return GlobalResources.getLocalString("TimingReferenceDialogContent.ErrorMsg.SameReference");
    }

		if ((cb_pri.getSelectedItem() == null) && (cb_sec.getSelectedItem() instanceof Aid)) {
			return GlobalResources.getLocalString("TimingReferenceDialogContent.ErrorMsg.PriRefMissing");
		}

		return super.getInputErrorMessage();
	}

	@Override
    public void setFocusOnErrorField() {
		// Focus goes to the combo box that has to change for the matching check to pass.
		if ((cb_pri.getSelectedItem() == null) && (cb_sec.getSelectedItem() instanceof String) &&
				!ch_internal.isSelected()) {
			cb_pri.requestFocus();
		} else if ((cb_pri.getSelectedItem() == cb_sec.getSelectedItem()) && !ch_internal.isSelected()) {
			cb_sec.requestFocus();
		} else if ((cb_pri.getSelectedItem() == null) && (cb_sec.getSelectedItem() instanceof Aid)) {
			cb_pri.requestFocus();
		} else {
			super.setFocusOnErrorField();
		}
	}

	@Override
    public void getFromModel() {
		TimingReferenceDialogModel model = (TimingReferenceDialogModel) this.model;

		Aid[] aids = model.getAvailablePortAIDs();
		// With no ports available, internal is forced on and locked, the combos stay disabled and
		// no listener is attached.
		if (aids.length == 0) {
			ch_internal.setSelected(true);
			ch_internal.setEnabled(false);
	        setCobmoBoxesEnabled(false);
		} else {
			// the secondary list starts with a blank entry meaning "no secondary reference"
			Object[] objs = new Object[aids.length + 1];
			// For two AIDs a0 and a1 this builds [" ", a0, a1], so secondary index 0 is always the
			// blank "none" entry.
			objs[0] = " ";
			System.arraycopy(aids, 0, objs, 1, aids.length);

			cb_pri.setModel(new DefaultComboBoxModel<Aid>(aids));
			cb_sec.setModel(new DefaultComboBoxModel<Object>(objs));

			// Ticking internal clears both selections and disables the combos. Unticking restores
			// the model's stored values and re-enables them.
			ch_internal.addItemListener(new ItemListener() {
				@Override
                public void itemStateChanged(ItemEvent evt) {
					if (evt.getStateChange() == ItemEvent.SELECTED) {
						cb_pri.setSelectedItem(null);
						cb_sec.setSelectedIndex(0);
						setCobmoBoxesEnabled(false);
					} else if (evt.getStateChange() == ItemEvent.DESELECTED) {
						setComboValuesFromModel();
						setCobmoBoxesEnabled(true);
					}
				}
			});

			// The combo values are set before the checkbox, because ticking it fires the listener,
			// which clears them again. A null primary in the model is shown as internal.
			setComboValuesFromModel();
			ch_internal.setSelected(model.getPrimarySource() == null);
		}
	}

	/**
	 * The combo boxes and their labels are enabled or disabled together.
	 */
	private void setCobmoBoxesEnabled(boolean bool) {
		cb_pri.setEnabled(bool);
		cb_sec.setEnabled(bool);
		fieldLabel1.setEnabled(bool);
		fieldLabel2.setEnabled(bool);
    }

	private void jbInit() throws Exception {
		fieldLabel1.setText(GlobalResources.getLocalString("TimingReferenceDialogContent.PrimaryReference"));
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		JLabel jLabel1 = new JLabel();
		this.setLayout(gridBagLayout1);
		fieldLabel2.setText(GlobalResources.getLocalString("TimingReferenceDialogContent.SecondaryReference"));
		ch_internal.setText(GlobalResources.getLocalString("TimingReferenceDialogContent.InternalReference"));
		// Row 0 holds the checkbox across both columns. The labels indented by 17 pixels and their
		// combos fill rows 1 and 2.
		this.add(ch_internal,
				 new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
										GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(fieldLabel1,
				 new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
										GridBagConstraints.NONE, new Insets(5, 17, 0, 0), 0, 0));
		this.add(cb_pri,
				 new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
										GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(fieldLabel2,
				 new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
										GridBagConstraints.NONE, new Insets(5, 17, 0, 0), 0, 0));
		this.add(cb_sec,
				 new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
										GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		// This empty label has vertical weight 1 and a 350-pixel right inset, which pushes the
		// rows to the top and sets a minimum width.
		this.add(jLabel1, new GridBagConstraints(0, 3, 2, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
				 GridBagConstraints.NONE, new Insets(0, 0, 0, 350), 0, 0));
	}

	private void setComboValuesFromModel() {
		TimingReferenceDialogModel model = (TimingReferenceDialogModel) this.model;

		cb_pri.setSelectedItem(model.getPrimarySource());
		// A null secondary in the model selects the blank entry at index 0.
		cb_sec.setSelectedItem((model.getSecondarySource() != null)
				? model.getSecondarySource() : cb_sec.getItemAt(0));
	}

	private final DialogBoldLabel fieldLabel1 = new DialogBoldLabel();
	private final DialogComboBox cb_pri = new DialogComboBox();
	private final DialogBoldLabel fieldLabel2 = new DialogBoldLabel();
	private final DialogComboBox cb_sec = new DialogComboBox();
	private final MultiValueCheckBox ch_internal = new MultiValueCheckBox();

	/**
	 * returns the TL1 commands used by a specific dialog.
	 *
	 * @return the TL1 commands of this dialog
	 */
	@Override
    public String[] getTl1OperationConmmands() {
		// The single SET command is wrapped in a one-element array to fit the overridden
		// signature.
		return new String[] { getTl1Command() };
	}

	public static String getTl1Command() {
		return Tl1CommandBuilder.getCommand(CommandVerb.SET, CommandModifier.CLK);
	}
}
