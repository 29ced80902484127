/*
 * Lets the user pick the primary or secondary timing reference for a clock switch. jbInit puts
 * both radio buttons into one EnumerationButtonGroup inside a titled sub-group panel, each labeled
 * as not defined. getFromModel then relabels each button with its source from the model, or
 * deselects and disables it when the model has none, and selects the model's current reference.
 * Validation rejects an empty selection, and performEdit passes the selected TimingReference to
 * the model and returns the model's edit result.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.mlenum.TimingReference;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogSubGroupPanel;
import com.belreNex.pcgui.comp.EnumerationButtonGroup;
import com.belreNex.pcgui.comp.EnumerationRadioButton;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.ClockSwitchDialogModel;
import com.belreNex.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

public class ClockSwitchDialogContent extends DialogContent
{
	/**
	 * Each button carries its TimingReference value, so group.getSelectedValue returns PRI or SEC
	 * directly.
	 */
	EnumerationRadioButton rb_pri = new EnumerationRadioButton(TimingReference.PRI);
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	EnumerationRadioButton rb_sec = new EnumerationRadioButton(TimingReference.SEC);
	EnumerationButtonGroup group = new EnumerationButtonGroup(TimingReference.class);
	DialogSubGroupPanel dialogSubGroupPanel1 = new DialogSubGroupPanel();

	public ClockSwitchDialogContent(ControlDialog newParentDialog)
	{
		super(newParentDialog);
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean skipEditWhenNoUserInput() {
		return false;
	}
	
	@Override
	public boolean performEdit() {
		((ClockSwitchDialogModel)model).setTargetReference((TimingReference)group.getSelectedValue());
		return model.performEdit();
	}
	
	
	public Class<? extends DialogModel> getModelClass()
	{
		return ClockSwitchDialogModel.class;
	}

	public void getFromModel()
	{
		ClockSwitchDialogModel model = (ClockSwitchDialogModel)this.model;
		CAid pri = model.getPrimarySource();
		CAid sec = model.getSecondarySource();
		// The localized format receives the source AID as argument {0}. Without a primary source,
		// the button keeps its "not defined" text and cannot be chosen.
		if (pri != null)
			rb_pri.setText(MessageFormat.format(GlobalResources.getLocalString("ClockSwitchDialogContent.PrimaryFormat"), pri));
		else {
			rb_pri.setSelected(false);
			rb_pri.setEnabled(false);
		}
		if (sec != null)
			rb_sec.setText(MessageFormat.format(GlobalResources.getLocalString("ClockSwitchDialogContent.SecondaryFormat"), sec));
		else {
			rb_sec.setSelected(false);
			rb_sec.setEnabled(false);
		}
		// The model's selection is applied after the buttons are relabeled or disabled.
		group.setSelected(model.getSelected());
	}
	
	@Override
	public boolean hasInputErrors() {
		// Having nothing selected is the only input error this dialog checks.
		return (group.getSelectedValue() == null);
	}
	
	@Override
	public String getInputErrorMessage() {
		if (group.getSelectedValue() == null)
			return GlobalResources.getLocalString("ClockSwitchDialogContent.ErrorMsg.NoSelection");
		return super.getInputErrorMessage();
	}
	
	@Override
	public void setFocusOnErrorField() {
		// When the error is a missing choice, the base focus handling is skipped.
		if (group.getSelectedValue() == null)
			return;
		super.setFocusOnErrorField();
	}

	private void jbInit() throws Exception
	{
		rb_pri.setText(GlobalResources.getLocalString("ClockSwitchDialogContent.PrimaryNotDefined"));
		this.setLayout(gridBagLayout1);
		rb_sec.setText(GlobalResources.getLocalString("ClockSwitchDialogContent.SecondaryNotDefined"));
		dialogSubGroupPanel1.setTitle(GlobalResources.getLocalString("ClockSwitchDialogContent.PanelTitle"));
		group.add(rb_pri);
		group.add(rb_sec);
		this.add(dialogSubGroupPanel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		dialogSubGroupPanel1.add(rb_pri, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
		dialogSubGroupPanel1.add(rb_sec, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 3, 0), 0, 0));
	}

	@Override
	public String[] getTl1OperationConmmands() {
		String[] cmd = new String[1];
		cmd[0] = getTl1Command();
		return cmd;
	}

	public static String getTl1Command() {
		// Reports the operate-sync-switch command (OPR with SYNCSW).
		return Tl1CommandBuilder.getCommand(CommandVerb.OPR, CommandModifier.SYNCSW);
	}
}
