/*
 * Swing dialog content for editing a CES timing reference, with primary and secondary source
 * selectors and a clock source quality selector that only appears when the model reports
 * isSiteCo(). getFromModel() fills both source combos from the model's available port AIDs with
 * AIDPrefix.NONE as the first entry, trims the quality list to T1 or E1 by DSX1 type, then
 * restores the stored selections. performEdit() writes the selections back, turning the NONE entry
 * into Aid.NONE(), and hands off to the model. hasInputErrors(), getInputErrorMessage() and
 * setFocusOnErrorField() run the same three checks in the same order, so the message and focused
 * field always match the error that was detected.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.zalvaLix.mlenum.Aid;
import com.zalvaLix.mlenum.ClkSourceQuality;
import com.zalvaLix.mlenum.DSX1TYPE;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.MultiValueCheckBox;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.CESTimingReferenceDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.DefaultComboBoxModel;

public class CESTimingReferenceDialogContent extends DialogContent {

	private final DialogBoldLabel l_pri = new DialogBoldLabel();
	private final DialogComboBox cb_pri = new DialogComboBox();
	private final DialogBoldLabel l_sec = new DialogBoldLabel();
	private final DialogComboBox cb_sec = new DialogComboBox();
	private final MultiValueCheckBox ch_internal = new MultiValueCheckBox();
	/**
	 * Built with the ClkSourceQuality enum class, unlike the source combos, which get their items
	 * later in getFromModel().
	 */
	private final DialogComboBox cb_ClkSrcQuality = new DialogComboBox(ClkSourceQuality.class);
	private final DialogBoldLabel l_ClkSrcQuality = new DialogBoldLabel();
	
	public CESTimingReferenceDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			// Any layout exception is printed and swallowed, so a failed build leaves a partly
			// laid out content instead of failing construction.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Gets the content to the model
	 */
	public boolean performEdit() {
		CESTimingReferenceDialogModel model = (CESTimingReferenceDialogModel) this.model;

		// The NONE entry at index 0 is stored as Aid.NONE(), and any other selection is treated as
		// a port CAid.
		model.setPrimarySource(cb_pri.getSelectedItem() instanceof AIDPrefix ? Aid.NONE() : (CAid) cb_pri
				.getSelectedItem());
		model.setSecondarySource(cb_sec.getSelectedItem() instanceof AIDPrefix ? Aid.NONE() : (CAid) cb_sec
				.getSelectedItem());
		
		
		// The quality is only written while its combo is enabled, which needs available ports and
		// a site CO model; otherwise the model keeps its current value.
		if(cb_ClkSrcQuality.isEnabled()) {
			model.setCesClkSrcQual(cb_ClkSrcQuality.getSelectedItem());
			
		}
		return model.performEdit();
	}

	/**
	 * Returns the model class used in this content
	 */
	public Class<? extends DialogModel> getModelClass() {
		return CESTimingReferenceDialogModel.class;
	}

	/**
	 * Returns true if the content has input errors, false otherwise
	 */
	public boolean hasInputErrors() {
		// The rules are that a primary must be selected, a secondary needs a primary, and one real
		// port cannot be both; for example NONE/NONE passes, NONE/port fails, and port A/port A
		// fails.
		if (cb_pri.getSelectedItem() == null)
			return true;
		if (cb_pri.getSelectedItem().equals(AIDPrefix.NONE) && !cb_sec.getSelectedItem().equals(AIDPrefix.NONE))
			return true;
		if (cb_pri.getSelectedItem().equals(cb_sec.getSelectedItem()) && !cb_pri.getSelectedItem().equals(AIDPrefix.NONE))
			return true;
		return false;
	}

	/**
	 * Returns the input error message
	 */
	public String getInputErrorMessage() {
		if (cb_pri.getSelectedItem() == null)
			return GlobalResources.getLocalString("CESTimingReferenceDialogContent.ErrorMsg.PriRefMissing");
		// A secondary without a primary reports the same missing-primary message as an empty
		// primary.
		if (cb_pri.getSelectedItem().equals(AIDPrefix.NONE) && !cb_sec.getSelectedItem().equals(AIDPrefix.NONE))
			return GlobalResources.getLocalString("CESTimingReferenceDialogContent.ErrorMsg.PriRefMissing");
		if (cb_pri.getSelectedItem().equals(cb_sec.getSelectedItem()) && !cb_pri.getSelectedItem().equals(AIDPrefix.NONE))
			return GlobalResources.getLocalString("CESTimingReferenceDialogContent.ErrorMsg.SameReference");
		return super.getInputErrorMessage();
	}

	/**
	 * Sets focus to the problematic field with the input error
	 */
	public void setFocusOnErrorField() {
		if (cb_pri.getSelectedItem() == null)
			cb_pri.requestFocus();
		else if (cb_pri.getSelectedItem().equals(AIDPrefix.NONE) && !cb_sec.getSelectedItem().equals(AIDPrefix.NONE))
			cb_pri.requestFocus();
		else if (cb_pri.getSelectedItem().equals(cb_sec.getSelectedItem()) && !cb_pri.getSelectedItem().equals(AIDPrefix.NONE))
			cb_sec.requestFocus();
		else
			super.setFocusOnErrorField();

	}

	/**
	 * Sets the content from the model
	 */

	public void getFromModel() {
		CESTimingReferenceDialogModel model = (CESTimingReferenceDialogModel) this.model;

		CAid aids[] = model.getAvailablePortAIDs();

		// With no ports, the controls are disabled and the method returns early, so the combo
		// models, the quality list and the selections keep whatever they held before.
		if (aids.length == 0) {
			setCobmoBoxesEnabled(false);
			return;
		} else
			setCobmoBoxesEnabled(true);

		// The array is one longer than the port list because NONE sits at index 0; for example 3
		// ports give 4 entries, and each combo gets its own DefaultComboBoxModel so the two
		// selections stay independent.
		Object objs[] = new Object[1 + aids.length];
		objs[0] = AIDPrefix.NONE;
		System.arraycopy(aids, 0, objs, 1, aids.length);
		cb_pri.setModel(new DefaultComboBoxModel<Object>(objs));
		cb_sec.setModel(new DefaultComboBoxModel<Object>(objs));
		
		// Only the matching T1 or E1 entry stays in the list, and the containsValue check stops a
		// repeated getFromModel() from adding a duplicate.
		if(DSX1TYPE.isT1(model.getDsx1Type())) {
            	cb_ClkSrcQuality.removeItem(ClkSourceQuality.E1);
            	if(!cb_ClkSrcQuality.containsValue(ClkSourceQuality.T1))
            	cb_ClkSrcQuality.addItem(ClkSourceQuality.T1);
            }else {
            	cb_ClkSrcQuality.removeItem(ClkSourceQuality.T1);
            	if(!cb_ClkSrcQuality.containsValue(ClkSourceQuality.E1))
            	cb_ClkSrcQuality.addItem(ClkSourceQuality.E1);
            }
		
		// A null stored quality leaves the combo's current selection in place.
		if(model.getCesClkSrcQual()!=null)
			cb_ClkSrcQuality.setSelectedItem(model.getCesClkSrcQual());
		
		// Selections are restored last because setModel above has just replaced the items the
		// combos could select from.
		setComboValuesFromModel();

	}

	private void setCobmoBoxesEnabled(boolean enabled) {
		CESTimingReferenceDialogModel model = (CESTimingReferenceDialogModel) this.model;
		
		cb_pri.setEnabled(enabled);
		cb_sec.setEnabled(enabled);
		l_pri.setEnabled(enabled);
		l_sec.setEnabled(enabled);
		// The quality row is hidden unless the model is site CO, and even when visible it is
		// disabled if there are no ports.
		cb_ClkSrcQuality.setEnabled(enabled && model.isSiteCo());
		l_ClkSrcQuality.setEnabled(enabled && model.isSiteCo());
		cb_ClkSrcQuality.setVisible(model.isSiteCo());
		l_ClkSrcQuality.setVisible(model.isSiteCo());
	}

	/**
	 * Functionality for initiating the Dialog content GUI
	 */
	private void jbInit() throws Exception {

		l_pri.setText(GlobalResources.getLocalString("TimingReferenceDialogContent.PrimaryReference"));
		GridBagLayout gridBagLayout = new GridBagLayout();

		this.setLayout(gridBagLayout);
		l_sec.setText(GlobalResources.getLocalString("TimingReferenceDialogContent.SecondaryReference"));
		l_ClkSrcQuality.setText(GlobalResources.getLocalString("CESTimingReferenceDialogContent.label.ClkSrcQuality"));		
		// Labels go in column 0 and controls in column 1, on rows 1 to 3; only the control column
		// has weightx 1.0 and takes up extra width.
		this.add(l_pri, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 17, 0, 0), 0, 0));
		this.add(cb_pri, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(l_sec, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 17, 0, 0), 0, 0));
		this.add(cb_sec, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

		this.add(l_ClkSrcQuality, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 17, 0, 0), 0, 0));
		this.add(cb_ClkSrcQuality, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
	}

	/**
	 * Setting the Combo box selected values from the values contains in the
	 * model
	 */
	private void setComboValuesFromModel() {
		CESTimingReferenceDialogModel model = (CESTimingReferenceDialogModel) this.model;

		// A null model source falls back to item 0, which is the NONE entry.
		cb_pri.setSelectedItem(model.getPrimarySource() != null ? model.getPrimarySource() : cb_pri.getItemAt(0));
		cb_sec.setSelectedItem(model.getSecondarySource() != null ? model.getSecondarySource() : cb_sec.getItemAt(0));

	}

}
