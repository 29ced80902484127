/*
 * Offers a choice of cold, partial or factory boot as three radio buttons in one
 * EnumerationButtonGroup, so only one can be selected. On OK it writes the chosen BootPhase into
 * the AbstractSystemRebootDialogModel and runs the model's edit, and the warning text follows
 * whichever radio is selected. getFromModel resets the selection to the group default and limits
 * the choice by privilege. isOperationAvailable and getDenyReason test the same three model flags
 * in the same order, so the reason given is always for the first blocking condition.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.mlenum.UserPrivilege;
import com.zalvaLix.mlenum.BootPhase;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.EnumerationButtonGroup;
import com.zalvaLix.pcgui.comp.EnumerationRadioButton;
import com.zalvaLix.pcgui.model.dialog.AbstractSystemRebootDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class ParentSystemRebootDialogContent extends DialogContent
{
    private final JPanel mainPanel=new JPanel();
	private final EnumerationRadioButton enumRadioColdRestart=new EnumerationRadioButton(BootPhase.COLD);
	private final EnumerationRadioButton enumRadioFactorySetup=new EnumerationRadioButton(BootPhase.FACTORY);
	private final EnumerationRadioButton enumRadioPartialSetup=new EnumerationRadioButton(BootPhase.PARTIAL);
    private final EnumerationButtonGroup buttonGroup1=new EnumerationButtonGroup(BootPhase.class);

	public ParentSystemRebootDialogContent(ControlDialog newControlDialog)
	{
		super(newControlDialog);

		try
		{
			// An exception from jbInit is only printed, and construction goes on with whatever
			// components were added before it.
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception
	{
		GridBagLayout gridBagLayout1=new GridBagLayout();
		mainPanel.setLayout(gridBagLayout1);
		mainPanel.setOpaque(false);
		// The radios are placed in mainPanel, not directly in this content, and
		// addComponentToDialog adds to that same panel.
		this.add(mainPanel, null);

		// Rows are cold (0), partial (1) and factory (2). Only row 0 has weightx 1, so that column
		// takes the spare width. The later rows get a 5-pixel top inset.
		addComponentToDialog(enumRadioColdRestart,new GridBagConstraints(0,0,1,1,1,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));
		addComponentToDialog(enumRadioPartialSetup,new GridBagConstraints(0,1,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,0,0,0),0,0));
		addComponentToDialog(enumRadioFactorySetup,new GridBagConstraints(0,2,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,0,0,0),0,0));
		// Group membership is separate from layout order. All three must be in buttonGroup1 so
		// that getSelectedValue and the one-of-three selection cover them.
		addToButtonGroup(enumRadioColdRestart);
		addToButtonGroup(enumRadioFactorySetup);
		addToButtonGroup(enumRadioPartialSetup);
	}

	protected void addToButtonGroup(EnumerationRadioButton enumRadioButton)
	{
       buttonGroup1.add(enumRadioButton);
	}

	protected void addComponentToDialog(Component component,Object constraints)
	{
       mainPanel.add(component,constraints);
	}

	protected EnumerationButtonGroup getButtonGroup()
	{
		return buttonGroup1;
	}

	public boolean performEdit()
	{
		AbstractSystemRebootDialogModel model = (AbstractSystemRebootDialogModel) this.model;

		// The boot phase must be set before model.performEdit so that the edit uses the chosen
		// phase. The method returns true whatever the model's edit returns.
		model.setBootPhase((BootPhase) getButtonGroup().getSelectedValue());
		model.performEdit();

		return true;
	}

	/**
	 * Returns false, so the preselected default boot counts as a choice and OK goes ahead without
	 * any click.
	 */
	public boolean skipEditWhenNoUserInput()
	{
		return false;
	}
	
	public void getFromModel()
	{
	    AbstractSystemRebootDialogModel model = (AbstractSystemRebootDialogModel) this.model;

        // Each read resets the selection to the group default, so no earlier choice is kept.
        buttonGroup1.setDefaultValueSelected();

		// Without RWA, only cold restart stays usable. Nothing here re-enables the other two, so
		// once disabled they stay disabled for this instance.
		if (model.getPrivilege() != UserPrivilege.RWA)
		{
		    enumRadioFactorySetup.setEnabled(false);
		    enumRadioPartialSetup.setEnabled(false);
		}
	}

	public boolean needWarning()
	{
		return true;
	}

	public String getWarningMessage()
	{
		// Stays null when no radio is selected.
		String result = null;

		if (enumRadioColdRestart.isSelected())
		{
			result = GlobalResources.getLocalString("SystemRebootDialogContent.WarnMsg.ColdReboot");
		}
		else if (enumRadioFactorySetup.isSelected())
		{
			result = GlobalResources.getLocalString("SystemRebootDialogContent.WarnMsg.FactoryReboot");
		}
		else if (enumRadioPartialSetup.isSelected())
		{
			result = GlobalResources.getLocalString("SystemRebootDialogContent.WarnMsg.PartialReboot");
		}

		return result;
	}

	public boolean isOperationAvailable()
	{
		AbstractSystemRebootDialogModel model = (AbstractSystemRebootDialogModel) this.model;

		if (model.isDownloading()) return false;
		if (model.isInvoking()) return false;
		if (model.isRestoring()) return false;

		return true;
	}

	public String getDenyReason()
	{
		AbstractSystemRebootDialogModel model = (AbstractSystemRebootDialogModel) this.model;

		if (model.isDownloading())
		{
			return GlobalResources.getLocalString("DialogContent.ErrorMSG.DownloadInProgress");
		}
		if (model.isInvoking())
		{
			return GlobalResources.getLocalString("DialogContent.ErrorMSG.InvokeInProgress");
		}
		if (model.isRestoring())
		{
			// A restoring model is reported with the cancel-invoke message key.
			return GlobalResources.getLocalString("DialogContent.ErrorMSG.CancelInvokeInProgress");
		}

		return null;
	}
}
