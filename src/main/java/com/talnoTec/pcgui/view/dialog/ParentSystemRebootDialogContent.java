/*
 * Supplies the content of a system reboot dialog: radio buttons for the cold, partial and factory
 * boot phases, stacked in that order and joined in one BootPhase button group. getFromModel
 * restores the group's default and disables partial and factory unless the user has RWA privilege.
 * performEdit passes the chosen phase to the AbstractSystemRebootDialogModel and calls its
 * performEdit. isOperationAvailable and getDenyReason refuse the operation while a download,
 * invoke or restore is running, and getWarningMessage gives a text for the chosen phase.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.UserPrivilege;
import com.talnoTec.mlenum.BootPhase;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.EnumerationButtonGroup;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.model.dialog.AbstractSystemRebootDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class ParentSystemRebootDialogContent extends DialogContent {
    private final JPanel mainPanel= new JPanel();
    private final EnumerationRadioButton enumRadioColdRestart = new EnumerationRadioButton(BootPhase.COLD);
    private final EnumerationRadioButton enumRadioFactorySetup = new EnumerationRadioButton(BootPhase.FACTORY);
    private final EnumerationRadioButton enumRadioPartialSetup = new EnumerationRadioButton(BootPhase.PARTIAL);
    private final EnumerationButtonGroup buttonGroup =new EnumerationButtonGroup(BootPhase.class);

    public ParentSystemRebootDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try{
            jbInit();
        }catch(Exception e)
        {
            // A failure while building is only printed, leaving the content with whatever was
            // added before it.
            e.printStackTrace();
        }
    }
    private void jbInit() throws Exception
    {
        GridBagLayout gridBagLayoutMain =new GridBagLayout();
        mainPanel.setLayout(gridBagLayoutMain);
        mainPanel.setOpaque(false);
        add(mainPanel,null);

        // Buttons take grid rows 0 to 2; only the first has horizontal weight, which gives the
        // single column the spare width while the WEST anchor keeps every button at the left edge.
        addComponentToDialog(enumRadioColdRestart,
                new GridBagConstraints(0,0,1,1,1.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,
                        new Insets(0,0,0,0),0,0));
        addComponentToDialog(enumRadioPartialSetup,
                new GridBagConstraints(0,1,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,
                        new Insets(5,0,0,0),0,0));
        addComponentToDialog(enumRadioFactorySetup,
                new GridBagConstraints(0,2,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,
                        new Insets(5,0,0,0),0,0));

        addToButtonGroup(enumRadioColdRestart);
        addToButtonGroup(enumRadioFactorySetup);
        addToButtonGroup(enumRadioPartialSetup);

    }
    /**
     * Subclasses can use this and addComponentToDialog to put extra options into the same panel
     * and group; performEdit reads the choice through getButtonGroup.
     */
    protected void addToButtonGroup(EnumerationRadioButton enumRadioButton)
    {
        buttonGroup.add(enumRadioButton);
    }
    protected void addComponentToDialog(Component component, Object constraints)
    {
        mainPanel.add(component,constraints);
    }
    protected EnumerationButtonGroup getButtonGroup() { return buttonGroup; }

    @Override
    public boolean performEdit() {
        // The content must be given a reboot model, or this cast fails. The method returns true in
        // every case.
        AbstractSystemRebootDialogModel tmp = (AbstractSystemRebootDialogModel)model;
        tmp.setBootPhase((BootPhase) getButtonGroup().getSelectedEnumValue());

        tmp.performEdit();
        return true;
    }

    public boolean skipEditWhenNoUserInput() { return false; }

    public void getFromModel() {
        AbstractSystemRebootDialogModel tmp = (AbstractSystemRebootDialogModel)model;
        // Runs on each load; for any privilege other than RWA only cold restart stays enabled.
        buttonGroup.setDefaultValueSelected();
        if (tmp.getPrivilege() != UserPrivilege.RWA) {
            enumRadioFactorySetup.setEnabled(false);
            enumRadioPartialSetup.setEnabled(false);
        }
    }

    public boolean needWarning() { return true; }

    @Override
    public String getWarningMessage() {
        // Checked in button order; returns null when no button is selected.
        if (enumRadioColdRestart.isSelected()) {
            return GlobalResources.getLocalString("SystemRebootDialogContent.WarnMsg.ColdReboot");
        } else if (enumRadioFactorySetup.isSelected()) {
            return GlobalResources.getLocalString("SystemRebootDialogContent.WarnMsg.FactoryReboot");
        } else if (enumRadioPartialSetup.isSelected()) {
            return GlobalResources.getLocalString("SystemRebootDialogContent.WarnMsg.PartialReboot");
        } else {
            return null;
        }
    }

    @Override
    public boolean isOperationAvailable() {
        AbstractSystemRebootDialogModel tmp = (AbstractSystemRebootDialogModel)model;

        // Checks the same three states in the same order as getDenyReason, so each refusal here
        // has a matching reason there; keep the two in step.
        if(tmp.isDownloading())
        {
            return false;
        }
        else if(tmp.isInvoking())
        {
            return false;
        }
        else if(tmp.isRestoring())
        {
            return false;
        }
        else
            return true;
    }

    @Override
    public String getDenyReason()
    {
        AbstractSystemRebootDialogModel tmp = (AbstractSystemRebootDialogModel)model;

        if(tmp.isDownloading())
        {
            return GlobalResources.getLocalString("DialogContent.ErrorMSG.DownloadInProgress");
        }
        else if(tmp.isInvoking())
        {
            return GlobalResources.getLocalString("DialogContent.ErrorMSG.InvokeInProgress");
        }
        else if(tmp.isRestoring())
        {
            return GlobalResources.getLocalString("DialogContent.ErrorMSG.CancelInvokeInProgress");
        }
        else
            return null;
    }
}
