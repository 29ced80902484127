/*
 * Dialog content for adding a remote MEP: a combo box lists the free remote-MEP AIDs supplied by
 * its CFMMepAddRemoteDialogModel, and a text field takes a numeric remote ID. getFromModel fills
 * the combo box. hasInputErrors and getInputErrorMessage run the same checks in the same order,
 * one returning a flag and the other the matching localized message. performEdit copies the chosen
 * AID and the ID into the model and lets the model run the edit. The inherited model field is cast
 * to the class named by getModelClass, so every method here needs the model to be of that class.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.CFMMepAddRemoteDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.util.text.IntegerDocument;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.ArrayList;

public class CFMMepAddRemoteDialogContent extends DialogContent {
    /**
     * Highest remote ID accepted: valid IDs run from 1 to 8191 inclusive, and the same bounds are
     * formatted into the range error message.
     */
    private static final int MAX_IDS = 8191;
    private final DialogPlainLabel labelId = new DialogPlainLabel();
    private final DialogTextField textFieldId = new DialogTextField();
    private final DialogPlainLabel labelRmepAId = new DialogPlainLabel();
    private final DialogComboBox comboBoxRmepAId = new DialogComboBox();

    public CFMMepAddRemoteDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        controlDialog = newControlDialog;
        try {
            // Any failure while building the components is printed and swallowed, so the dialog is
            // still created, possibly with some components missing.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        // The range hint is only placed in the layout and never changed later, so it is a local
        // rather than a field.
        DialogPlainLabel labelIdRange = new DialogPlainLabel();
        // set lables
        labelId.setText(GlobalResources.getLocalString("CFMMepAddRemoteDialogContent.lableId"));
        labelRmepAId.setText(GlobalResources.getLocalString("CFMMepAddRemoteDialogContent.labelRmepAId"));
        labelIdRange.setText(GlobalResources.getLocalString("CFMMepAddRemoteDialogContent.RMEPNameRange"));
        // set text fields
        textFieldId.setColumns(4);
        textFieldId.setDocument(new IntegerDocument(4));
        // Two-row grid: the AID combo box is on row 0 and the ID field on row 1, each with its
        // label in column 0; the range hint sits in column 2 of row 1 and is the only cell with
        // horizontal weight, so it takes any extra width.
        setLayout(new GridBagLayout());
        add(labelRmepAId, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(20, 30, 0, 5), 0, 0));
        add(comboBoxRmepAId, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(20, 5, 0, 0), 0, 0));
        add(labelId, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 30, 20, 5), 0, 0));
        add(textFieldId, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 20, 0), 0, 0));
        add(labelIdRange, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 10), 0, 0));
    }

    // fill the combobox
    public void fillItems() {
        CFMMepAddRemoteDialogModel model = (CFMMepAddRemoteDialogModel) this.model;
        // Each free AID becomes one combo box item, in the order the model returns them.
        ArrayList<String> freeAids = model.getFreeRMEPAids();
        for (int i = 0; i < freeAids.size(); i++) {
            comboBoxRmepAId.addItem(freeAids.get(i));
        }
    }

    @Override
    public void getFromModel() {
        fillItems();
    }

    @Override
    public Class<? extends DialogModel> getModelClass() {
        return CFMMepAddRemoteDialogModel.class;
    }

    @Override
    public boolean hasInputErrors() {
        // Checks run in order: empty text, non-numeric text, out of range, equal to the MEP's own
        // ID, already used by a remote MEP, and the first failure reports an error. Example: "0"
        // parses but fails the range test, as does "8192", while "12" passes only if the model
        // reports it as neither the MEP's ID nor an existing remote ID.
        CFMMepAddRemoteDialogModel model = (CFMMepAddRemoteDialogModel) this.model;
        int intId;
        String rmepId = textFieldId.getText();
        if (rmepId == null || rmepId.length() == 0) {
            return true;
        }

        intId = 1;
        try {
            intId = Integer.parseInt(rmepId);
        } catch (NumberFormatException e) {
            return true;
        }

        if (intId < 1 || intId > MAX_IDS) {
            return true;
        }

        if (model.isRemoteIDSameAsMEPID(intId)) {
            return true;
        }

        // check if exist id
        if (model.isExistRemoteID(intId)) {
            return true;
        }

        return false;
    }

    @Override
    public String getInputErrorMessage() {
        // Must mirror hasInputErrors check for check, so the message shown matches the reason the
        // input was rejected; when no check fails it falls back to the base class message.
        CFMMepAddRemoteDialogModel model = (CFMMepAddRemoteDialogModel) this.model;
        int intId;
        String rmepId = textFieldId.getText();
        if (rmepId == null || rmepId.length() == 0) {
            return GlobalResources.getLocalString("CFMMepAddRemoteDialogContent.ErrMsg.MissingID");
        }

        intId = 1;
        try {
            intId = Integer.parseInt(rmepId);
        } catch (NumberFormatException e) {
            // Non-numeric and out-of-range text give the same message, with 1 and MAX_IDS as its
            // arguments.
            return MessageFormat.format(GlobalResources.getLocalString("CFMMepAddRemoteDialogContent.ErrMsg.IdInvalid"),
                    new Integer(1), "" + MAX_IDS);
        }

        if (intId < 1 || intId > MAX_IDS) {
            return MessageFormat.format(GlobalResources.getLocalString("CFMMepAddRemoteDialogContent.ErrMsg.IdInvalid"),
                    new Integer(1), "" + MAX_IDS);
        }

        if (model.isRemoteIDSameAsMEPID(intId)) {
            return MessageFormat.format(GlobalResources.getLocalString("CFMMepAddRemoteDialogContent.ErrMsg.RMEPIDSameToMEP"),
                    new Integer(1), "" + MAX_IDS);
        }
        // check if exist id
        if (model.isExistRemoteID(intId)) {
            return MessageFormat.format(GlobalResources.getLocalString("CFMMepAddRemoteDialogContent.ErrMsg.RMEPIDExist"),
                    new Integer(1), "" + MAX_IDS);
        }
        return super.getInputErrorMessage();
    }

    @Override
    public void setFocusOnErrorField() {
        // Every check concerns the ID text, so focus always goes to that field.
        textFieldId.requestFocus();
    }

    @Override
    public boolean performEdit() {
        CFMMepAddRemoteDialogModel model = (CFMMepAddRemoteDialogModel) this.model;
        try {
            // The combo box has a selection only if the model returned at least one free AID; with
            // none, getSelectedItem() returns null and there is nothing to add.
            Object selectedAid = comboBoxRmepAId.getSelectedItem();
            if (selectedAid == null) {
                return false;
            }
            // The ID text is parsed again without a guard, so this expects input that
            // hasInputErrors accepts; a NumberFormatException is not caught here.
            model.setCfmRMEPAid(selectedAid.toString());
            model.setCfmRMEPId(new Integer(textFieldId.getText()));
            model.performEdit();
        } catch (TL1ErrorException exc) {
            // A TL1 failure from the model is shown to the user as its error description, and the
            // method still returns true in that case.
            MessageDialog.showErrorDialog(exc.getTL1Error().getErrorDescription());
        }

        return true;
    }

    @Override
    public String getTitle() {
        return GlobalResources.getLocalString("CFMMepAddRemoteDialogContent.TitleFormat");
    }

    @Override
    public boolean skipEditWhenNoUserInput() {
        return false;
    }

    @Override
    public String[] getTl1OperationConmmands() {
        return new String[] {getTl1Command()};
    }

    public static String getTl1Command() {
        // Command string built from the ENT verb and the RMEP modifier; because it is static,
        // callers can get it without an instance, and it is the single entry of
        // getTl1OperationConmmands.
        return Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.RMEP);
    }
}
