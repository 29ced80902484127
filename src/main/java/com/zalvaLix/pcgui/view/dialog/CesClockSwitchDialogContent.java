/*
 * Dialog content for switching a CES clock source, offering primary, secondary, holdover and free
 * run as radio buttons in one EnumerationButtonGroup. getFromModel labels and enables the primary
 * and secondary buttons from the model's sources and OK flags, and preselects the button that
 * matches the model's current reference and status. performEdit passes the chosen
 * DSx1TimingReference to the model and runs the model's edit. Input counts as an error while no
 * button is selected, and that error message is the one reported.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.zalvaLix.mlenum.CESStatus;
import com.zalvaLix.mlenum.DSx1TimingReference;
import com.zalvaLix.mlenum.TimingReference;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.EnumerationButtonGroup;
import com.zalvaLix.pcgui.comp.EnumerationRadioButton;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.CesClockSwitchDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

public class CesClockSwitchDialogContent extends DialogContent {
	
	/**
	 * Each button carries its enum value, which is what the group returns as its selected value.
	 */
	private final EnumerationRadioButton rb_pri= new EnumerationRadioButton(DSx1TimingReference.PRI);
	private final EnumerationRadioButton rb_sec= new EnumerationRadioButton(DSx1TimingReference.SEC);
	private final EnumerationRadioButton rb_holdOver= new EnumerationRadioButton(DSx1TimingReference.HOLD_OVER);
	private final EnumerationRadioButton rb_FreeRun= new EnumerationRadioButton(DSx1TimingReference.FRRE_RUN);
	/**
	 * Bound to DSx1TimingReference, which is what makes the cast of getSelectedValue in
	 * performEdit hold.
	 */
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
	 * Returns false, so the edit is not skipped when the user leaves the preselected choice
	 * unchanged.
	 */
	@Override
	public boolean skipEditWhenNoUserInput(){
		return false;
	}
	
	/**
	 * hasInputErrors rejects a null selection, so the value passed to the model here is expected
	 * to be non-null.
	 */
	public boolean performEdit() {
		((CesClockSwitchDialogModel)model).setTargetReference((DSx1TimingReference)group.getSelectedValue());
		return model.performEdit();
	}
	
	/**
	 * @return the model class that corresponds to this view. <br>
	 * 			This return value is used by the framework to match the view to its model. <br>
	 * 			Each className will have one and only one view department class that will be used to build view components for it for any specific selected objects list <br>
	 * 			<u>Note:</u> this method must be implemented in each of the view's sub classes in order to map that sub class to the corresponding model class
	 */
	public Class<? extends  DialogModel> getModelClass(){
		return  CesClockSwitchDialogModel.class;
	}

	/**
	 * Gets the initial values from the model to the view
	 */
	
	public void getFromModel() {
		 // The local variable shadows the inherited field to give typed access to the CES model.
		 CesClockSwitchDialogModel model=( CesClockSwitchDialogModel)this.model;

		CAid pri = model.getPrimarySource();
		CAid sec = model.getSecondarySource();

		// A null source leaves the label from jbInit (or from an earlier call) in place and clears
		// and disables the button.
		if (pri != null) {
			// A source whose prefix is NONE gets the localized NONE text in its label and cannot
			// be chosen.
			if (pri.getPrefix().equals(AIDPrefix.NONE)){
				rb_pri.setText(MessageFormat.format(GlobalResources.getLocalString("ClockSwitchDialogContent.PrimaryFormat"), GlobalResources.getLocalString(AIDPrefix.NONE)));				
				rb_pri.setSelected(false);
				rb_pri.setEnabled(false);
			}
			else{
				// The source's string form is inserted as {0} into the localized primary pattern.
				rb_pri.setText(MessageFormat.format(GlobalResources.getLocalString("ClockSwitchDialogContent.PrimaryFormat"), pri));
				rb_pri.setEnabled(true);
			}
		}
		else{
			rb_pri.setSelected(false);
			rb_pri.setEnabled(false);
		}
		if (sec != null) {
			if (sec.getPrefix().equals(AIDPrefix.NONE)){
				rb_sec.setText(MessageFormat.format(GlobalResources.getLocalString("ClockSwitchDialogContent.SecondaryFormat"), GlobalResources.getLocalString(AIDPrefix.NONE)));
				rb_sec.setSelected(false);
				rb_sec.setEnabled(false);
			}
			else{
				rb_sec.setText(MessageFormat.format(GlobalResources.getLocalString("ClockSwitchDialogContent.SecondaryFormat"), sec));
				rb_sec.setEnabled(true);
			}
		}
		else{
			rb_sec.setSelected(false);
			rb_sec.setEnabled(false);
		}
		
		if (model.getPrimarySource() != null  && model.getPrimaryOK() == Boolean.TRUE)
			rb_pri.setEnabled(true);
		else
			rb_pri.setEnabled(false);
		if (model.getSecondarySource() != null && model.getSecondaryOK() == Boolean.TRUE)
			rb_sec.setEnabled(true);
		else
			rb_sec.setEnabled(false);
		
		
		// With INT, a HOLDOVER status selects holdover and enables it, and a FREERUN status
		// selects free run and disables holdover; any other status leaves nothing selected.
		if(model.getSelected().getValue().equals(TimingReference.INT.getValue()))
		{
			if(model.getStatus().getValue().equals(CESStatus.HOLDOVER.getValue()))
				{
					rb_holdOver.setSelected(true);
					rb_pri.setEnabled(rb_pri.isEnabled());
					rb_sec.setEnabled(rb_sec.isEnabled());
					rb_holdOver.setEnabled(true);
				}
			else if (model.getStatus().getValue().equals(CESStatus.FREERUN.getValue()))
			{
				rb_FreeRun.setSelected(true);
				rb_pri.setEnabled(rb_pri.isEnabled());
				rb_sec.setEnabled(rb_sec.isEnabled());
				rb_holdOver.setEnabled(false);
			}
		}
		else if (model.getSelected().getValue().equals(TimingReference.PRI.getValue()))
			rb_pri.setSelected(true);
		else
			rb_sec.setSelected(true);
	}
	
	@Override
	public boolean hasInputErrors() {
		// For example, INT with a status that is neither holdover nor free run leaves the group
		// empty, which blocks the edit until the user picks a button.
		return group.getSelectedValue() == null;
	}

	@Override
	public String getInputErrorMessage() {
		if (group.getSelectedValue() == null)
			return GlobalResources.getLocalString("ClockSwitchDialogContent.ErrorMsg.NoSelection");
		return super.getInputErrorMessage();
	}
	
	@Override
	public void setFocusOnErrorField(){
		// With no selection there is no field to focus, so the method returns without calling the
		// base behaviour.
		if(group.getSelectedValue() == null){
			return;
		}
		super.setFocusOnErrorField();
	}

// Initialize GUI
	private void jbInit() throws Exception {
		
		// Placeholder labels that getFromModel replaces once the matching source is known.
		rb_pri.setText(GlobalResources.getLocalString("ClockSwitchDialogContent.PrimaryNotDefined"));
		 
		 
		this.setLayout(gridBagLayout1);
		rb_sec.setText(GlobalResources.getLocalString("ClockSwitchDialogContent.SecondaryNotDefined"));
		rb_holdOver.setText(GlobalResources.getLocalString("CesClockSwitchDialogContent.holdOver"));
		rb_FreeRun.setText(GlobalResources.getLocalString("CesClockSwitchDialogContent.FreeRun"));
		
		// The order the buttons join the group differs from their layout rows, which run primary,
		// secondary, holdover, free run.
		group.add(rb_pri);
		group.add(rb_sec);
		group.add(rb_FreeRun);
		group.add(rb_holdOver);

		add(rb_pri , new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
		// Rows 1 and 3 have a vertical weight of 1.0, so spare height is split below the secondary
		// and free run buttons.
		add(rb_sec , new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 3, 0), 0, 0));
		add(rb_holdOver , new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
		add(rb_FreeRun , new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 3, 0), 0, 0));
	}

}
