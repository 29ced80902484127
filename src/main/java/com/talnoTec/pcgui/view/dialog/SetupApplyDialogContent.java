/*
 * Lets the user apply a setup either as a restore or as a duplicate, using two radio buttons that
 * each carry a BootPhase constant and share one enumeration group. On edit, the selected BootPhase
 * goes to doApplySetup, then the model's performEdit runs, and an attached NE is rebooted through
 * its connection manager. The warning text follows the selected button. getFromModel resets the
 * group to its default each time, and the TL1 command is INIT SYS.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.mlenum.BootPhase;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.EnumerationButtonGroup;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.SetupDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

/**
 * Dialog content class for Apply setup for MetaLightNE
 */
public class SetupApplyDialogContent extends DialogContent
{
    private final GridBagLayout gridBagLayout1 = new GridBagLayout();
    /**
     * Each radio button holds its BootPhase so that buttonGroup1.getSelectedEnumValue can return
     * the matching constant directly.
     */
    private final EnumerationRadioButton r_DuplicateSetup =
            new EnumerationRadioButton(BootPhase.DUPLICATE);
    private final EnumerationRadioButton r_RestoreSetup =
            new EnumerationRadioButton(BootPhase.RESTORE);
    private final EnumerationButtonGroup buttonGroup1 =
            new EnumerationButtonGroup(BootPhase.class);
    /**
     * This empty label is a layout filler; see jbInit for its constraints.
     */
    private final JLabel jLabel1 = new JLabel();

    /**
     * Instantiates a new Setup apply dialog content.
     *
     * @param newControlDialog the new control dialog
     */
    public SetupApplyDialogContent(ControlDialog newControlDialog)
    {
        super(newControlDialog);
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
    public boolean performEdit()
    {
        SetupDialogModel model = (SetupDialogModel) this.model;
        // The group's selected value is cast to BootPhase and handed to the model before
        // performEdit, so the model knows which apply to run.
        model.doApplySetup((BootPhase) buttonGroup1.getSelectedEnumValue());
        // The model's result is not used; this method returns true in every case.
        model.performEdit();
        // The reboot comes only after the model's edit, and only when the model reports the NE as
        // attached.
        if (model.isAttached()) // reboot attached NE
        {
            model.getMetaLightNE().getPair().getNetworkElement().getConnectionManager().rebootAttached();
        }
        return true;
    }

    @Override
    public Class<? extends DialogModel> getModelClass()
    {
        return SetupDialogModel.class;
    }

    @Override
    public boolean skipEditWhenNoUserInput()
    {
        return false;
    }

    @Override
    public void getFromModel()
    {
        // The selection is reset to the group's default on every load rather than read from the
        // model.
        buttonGroup1.setDefaultValueSelected();
    }

    @Override
    public boolean needWarning()
    {
        return true;
    }

    @Override
    public String getWarningMessage()
    {
        // Any state other than duplicate selected, including no selection, gives the restore
        // reboot warning.
        return GlobalResources.getLocalString(r_DuplicateSetup.isSelected() ?
                "SetupApplyDialogContent.WarnMsg.DuplicateReboot" :
                "SetupApplyDialogContent.WarnMsg.RestoreReboot");
    }

    private void jbInit() throws Exception
    {
        setLayout(gridBagLayout1);
        // Restore sits at row 0 and duplicate at row 1 with a 5-pixel top gap. Row 2 is left
        // empty.
        add(r_RestoreSetup, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        add(r_DuplicateSetup, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        // With weighty 1.0 the filler takes the vertical slack, which pins the radios to the top;
        // its 300-pixel right inset widens the panel.
        add(jLabel1, new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 300), 0, 0));
        // Grouping makes the two buttons mutually exclusive and lets the group report the selected
        // BootPhase.
        buttonGroup1.add(r_RestoreSetup);
        buttonGroup1.add(r_DuplicateSetup);
    }

    @Override
    public String[] getTl1OperationConmmands()
    {
        return new String[]{getTl1Command()};
    }

    /**
     * Gets tl 1 command.
     *
     * @return the tl 1 command
     */
    public static String getTl1Command()
    {
        // Static, like the other commands here, so callers can get INIT SYS without an instance.
        return Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.SYS);
    }
}
