/*
 * Panel for entering a new remote MEP: a combo box of free AIDs taken from the model and a numeric
 * identifier field. getFromModel fills the combo box. hasInputErrors and getInputErrorMessage
 * apply the same checks in the same order, so the message always matches the first failing check.
 * performEdit then copies the chosen AID and identifier into the model and runs its edit. The
 * operation is reported as the single TL1 command built from verb ENT and modifier RMEP.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.CFMMepAddRemoteDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.util.text.IntegerDocument;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.ArrayList;

/**
 ****************************************************************
 * Panel for add new RMEP object.
 * <P>
 ****************************************************************
 */
public class CFMMepAddRemoteDialogContent extends DialogContent {
    /** Maximum RMEP identifier */
    private final static int MAX_IDS = 8191;
    private final DialogPlainLabel labelId = new DialogPlainLabel();
    private final DialogTextField textFieldId = new DialogTextField();
    private final DialogPlainLabel labelRmepAId = new DialogPlainLabel();
    private final DialogComboBox comboBoxRmepAId = new DialogComboBox();

    /**
     * Constructor.
     *
     * @param newControlDialog
     * <br>&nbsp;&nbsp;&nbsp; Control dialog.
     */
    public CFMMepAddRemoteDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);

        this.controlDialog = newControlDialog;
        // Any exception while building the components is printed and swallowed, so the panel may
        // be shown only partly laid out.
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception
    {
        // The range hint is only displayed and never read back, so it is kept as a local rather
        // than a field.
        DialogPlainLabel labelIdRange = new DialogPlainLabel();
        labelId.setText(GlobalResources.getLocalString("CFMMepAddRemoteDialogContent.lableId"));
        labelRmepAId.setText(GlobalResources.getLocalString("CFMMepAddRemoteDialogContent.labelRmepAId"));
        labelIdRange.setText(GlobalResources.getLocalString("CFMMepAddRemoteDialogContent.RMEPNameRange"));

        // Four columns fit the widest allowed identifier, 8191.
        textFieldId.setColumns(4);
        textFieldId.setDocument(new IntegerDocument(4));

        // Row 0 holds the AID label and combo box, and row 1 holds the id label, field and range
        // hint; only the hint has a horizontal weight, so it absorbs extra width.
        setLayout(new GridBagLayout());

        add(labelRmepAId, new GridBagConstraints(
            0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(20, 30, 0, 5), 0, 0));
        add(comboBoxRmepAId, new GridBagConstraints(
            1, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(20, 5, 0, 0), 0, 0));
        add(labelId, new GridBagConstraints(
            0, 1, 1, 1, 0, 0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(5, 30, 20, 5), 0, 0));
        add(textFieldId, new GridBagConstraints(
            1, 1, 1, 1, 0, 0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(5, 5, 20, 0), 0, 0));
        add(labelIdRange, new GridBagConstraints(
            2, 1, 1, 1, 1, 0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 10), 0, 0));
    }

    /**
     * Appends every free AID from the model in list order without clearing existing items; an
     * empty list leaves the combo box with no selection.
     */
    public void fillItems() {
        CFMMepAddRemoteDialogModel model = (CFMMepAddRemoteDialogModel)this.model;
        ArrayList<String> freeAids = model.getFreeRMEPAids();
        for (int i = 0; i < freeAids.size(); i++)
            comboBoxRmepAId.addItem(freeAids.get(i));
    }

    @Override
    public void getFromModel()
    {
        fillItems();
    }

    @Override
    public Class<? extends DialogModel> getModelClass() {
        return CFMMepAddRemoteDialogModel.class;
    }

    /**
     * Checks run in order: empty text, non-numeric text, outside 1..MAX_IDS, equal to the local
     * MEP id, already used by a remote MEP. For example "0" and "8192" fail the range check, and
     * "abc" fails parsing.
     */
    @Override
    public boolean hasInputErrors()
    {
        CFMMepAddRemoteDialogModel model = (CFMMepAddRemoteDialogModel)this.model;

        String rmepId = textFieldId.getText();
        if (rmepId == null || rmepId.length() == 0)
            return true;

        // The starting value is always replaced by the parse or the method returns first.
        int intId = 1;

        try {
            intId = Integer.parseInt(rmepId);
        }
        catch (NumberFormatException e){
            return true;
        }

        if (intId < 1 || intId > MAX_IDS){
            return true;
        }

        if (model.isRemoteIDSameAsMEPID(intId)) {
        return true;
        }

        if (model.isExistRemoteID(intId))
            return true;

        return false;
    }

    /**
     * Returns the message for the first check that fails, in the same order as hasInputErrors.
     * Each formatted message receives 1 and MAX_IDS as its two arguments; when every check passes,
     * the superclass message is used.
     */
    @Override
    public String getInputErrorMessage()
    {
        CFMMepAddRemoteDialogModel model = (CFMMepAddRemoteDialogModel)this.model;

        String rmepId = this.textFieldId.getText();
        if (rmepId == null || rmepId.length() == 0)
            return GlobalResources.getLocalString("CFMMepAddRemoteDialogContent.ErrMsg." +
                "MissingID");

        int intId = 1;
        try {
            intId = Integer.parseInt(rmepId);
        }
        catch (NumberFormatException e){
            return MessageFormat.format(GlobalResources.getLocalString(
                "CFMMepAddRemoteDialogContent.ErrMsg.IdInvalid"), new Integer(1),
                "" + MAX_IDS);
        }

        if (intId < 1 || intId > MAX_IDS)
            return MessageFormat.format(GlobalResources.getLocalString(
                "CFMMepAddRemoteDialogContent.ErrMsg.IdInvalid"), new Integer(1),
                "" + MAX_IDS);

        if (model.isRemoteIDSameAsMEPID(intId))
            return MessageFormat.format(GlobalResources.getLocalString(
                "CFMMepAddRemoteDialogContent.ErrMsg.RMEPIDSameToMEP"), new Integer(1),
                "" + MAX_IDS);

        if (model.isExistRemoteID(intId))
            return MessageFormat.format(GlobalResources.getLocalString(
                "CFMMepAddRemoteDialogContent.ErrMsg.RMEPIDExist"), new Integer(1),
                "" + MAX_IDS);

        return super.getInputErrorMessage();
    }

    @Override
    public void setFocusOnErrorField()
    {
        // Every check concerns the identifier field, so focus always goes there.
        textFieldId.requestFocus();
    }

    /**
     * Returns false only when no AID is selected. A TL1 failure is reported to the user, yet the
     * method still returns true.
     */
    @Override
    public boolean performEdit()
    {
        CFMMepAddRemoteDialogModel model = (CFMMepAddRemoteDialogModel)this.model;

        try {
            // fillItems may leave the combo box empty when no free AIDs exist, and then there is
            // nothing to add.
            Object selectedAid = comboBoxRmepAId.getSelectedItem();
            if (selectedAid == null) {
                return false;
            }
            model.setCfmRMEPAid(selectedAid.toString());
            // The text is parsed again here, and only TL1ErrorException is caught, so this relies
            // on the identifier having passed hasInputErrors first.
            model.setCfmRMEPId(new Integer(textFieldId.getText()));
            model.performEdit();
        }
        catch (TL1ErrorException exc) {
            // Only the TL1 error description is shown; the model keeps the values set above.
            MessageDialog.showErrorDialog(exc.getTL1Error().getErrorDescription());
        }

        return true;
    }

    @Override
    public String getTitle()
    {
        return GlobalResources.getLocalString("CFMMepAddRemoteDialogContent.TitleFormat");
    }

    @Override
    public boolean skipEditWhenNoUserInput()
    {
        // Returning false means the edit is performed even when the user changed nothing.
        return false;
    }

    @Override
    public String[] getTl1OperationConmmands()
    {
        return new String[] { getTl1Command() };
    }

    /**
     * Returns TL1 command
     *
     * @return TL1 command
     */
    public static String getTl1Command() {
        // Also used statically by getTl1OperationConmmands as the dialog's only command.
        return Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.RMEP);
    }
}
