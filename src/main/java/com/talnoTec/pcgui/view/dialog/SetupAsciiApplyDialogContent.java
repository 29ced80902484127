/*
 * Applies an ASCII setup with two user choices: a factory checkbox, and whether errors stop the
 * run or are ignored. The error choice is a pair of radio buttons inside a titled subgroup panel.
 * On edit, the ignore button maps to ASCIISetupError.LAST, anything else maps to FIRST, and the
 * checkbox is converted with BoolYN.valueOf; both go to doApplyAsciiSetup before the model's
 * performEdit runs. An attached NE is rebooted only when the factory box is checked. getFromModel
 * selects stop-on-first-error, the warning depends on the factory box, and the TL1 command is SET
 * ASETUP.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.mlenum.ASCIISetupError;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.EnumerationButtonGroup;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.SetupDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

/**
 * The type  SetupAsciiApplyDialogContent class for Apply ASCII Setup dialog
 */
@SuppressWarnings("FieldCanBeLocal")
public class SetupAsciiApplyDialogContent extends DialogContent
{
    private final GridBagLayout gridBagLayout1 = new GridBagLayout();
    private final JCheckBox cb_factory = new JCheckBox();
    /**
     * These radios are built without an enum constant, and performEdit reads
     * r_ignoreErrors.isSelected directly rather than asking the group for a value.
     */
    private final EnumerationRadioButton r_ignoreErrors = new EnumerationRadioButton();
    private final EnumerationRadioButton r_StopOnFirstError = new EnumerationRadioButton();
    /**
     * The group only keeps the two error-handling radios exclusive.
     */
    private final EnumerationButtonGroup buttonGroup = new EnumerationButtonGroup();
    private final DialogSubGroupPanel ignoreErrorsGroupPanel = new DialogSubGroupPanel();
    private final JLabel jLabel1 = new JLabel();

    /**
     * Instantiates a new Setup ascii apply dialog content.
     *
     * @param newControlDialog the new control dialog
     */
    public SetupAsciiApplyDialogContent(ControlDialog newControlDialog)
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
        // For example, with stop-on-first-error selected this passes FIRST, and with ignore
        // selected it passes LAST. The factory flag goes through BoolYN.valueOf. These values must
        // reach the model before performEdit.
        model.doApplyAsciiSetup(r_ignoreErrors.isSelected() ? ASCIISetupError.LAST : ASCIISetupError.FIRST,
                BoolYN.valueOf(cb_factory.isSelected()));
        // The model's result is discarded, so this method always returns true.
        model.performEdit();
        // Both conditions are needed: with the factory box cleared, no reboot happens even when
        // the NE is attached.
        if (cb_factory.isSelected() && model.isAttached()) // reboot attached NE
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
        // Each load resets the choice to stop-on-first-error. cb_factory is not touched here, so
        // it keeps whatever state it already had.
        r_ignoreErrors.setSelected(false);
        r_StopOnFirstError.setSelected(true);
    }

    @Override
    public boolean needWarning()
    {
        return true;
    }

    @Override
    public String getWarningMessage()
    {
        // The warning key depends only on the factory checkbox; the error-handling choice does not
        // affect it.
        return GlobalResources.getLocalString(cb_factory.isSelected() ?
                "SetupAsciiApplyDialogContent.WarnMsg.factory" :
                "SetupAsciiApplyDialogContent.WarnMsg.notFactory");
    }

    private void jbInit() throws Exception
    {
        setLayout(gridBagLayout1);
        cb_factory.setText(GlobalResources.getLocalString("SetupAsciiApplyDialogContent.cbx.Factory"));
        // A non-opaque checkbox lets the parent panel's background show through.
        cb_factory.setOpaque(false);
        r_ignoreErrors.setText(GlobalResources.getLocalString("SetupApplyDialogContent.RadioButton.IgnoreError"));
        r_StopOnFirstError.setText(GlobalResources.getLocalString(
                "SetupApplyDialogContent.RadioButton.StopOnFirstError"));
        ignoreErrorsGroupPanel.setTitle(GlobalResources.getLocalString(
                "SetupApplyDialogContent.ignoreErrorsGroupPanel.Title"));
        // The subgroup has its own GridBagLayout: stop-on-first-error is at row 0, and
        // ignore-errors is at row 1 with a 5-pixel top gap.
        ignoreErrorsGroupPanel.setLayout(new GridBagLayout());

        ignoreErrorsGroupPanel.add(r_StopOnFirstError
                , new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                        , GridBagConstraints.WEST, GridBagConstraints.NONE
                        , new Insets(0, 0, 0, 0), 0, 0));

        ignoreErrorsGroupPanel.add(r_ignoreErrors
                , new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                        , GridBagConstraints.WEST, GridBagConstraints.NONE
                        , new Insets(5, 0, 0, 0), 0, 0));

        // This empty filler at row 3 has weighty 1.0, so it takes the vertical slack and keeps the
        // radios at the top; its 300-pixel right inset widens the subgroup.
        ignoreErrorsGroupPanel.add(jLabel1
                , new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0
                        , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE
                        , new Insets(0, 0, 0, 300), 0, 0));
        // Grouping makes exactly one error-handling choice selectable at a time.
        buttonGroup.add(r_ignoreErrors);
        buttonGroup.add(r_StopOnFirstError);
        // The outer layout puts the factory checkbox at row 0 and the titled subgroup at row 1,
        // both left-aligned with a 5-pixel top gap.
        add(cb_factory, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE
                , new Insets(5, 0, 0, 0), 0, 0));

        add(ignoreErrorsGroupPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE
                , new Insets(5, 0, 0, 0), 0, 0));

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
        // Static, so the SET ASETUP command text is available without creating the dialog content.
        return Tl1CommandBuilder.getCommand(CommandVerb.SET, CommandModifier.ASETUP);
    }
}
