/*
 * Swing panel for adding or editing a unicast allow-filter entry made of a MAC address and a mask.
 * The constructor turns on edit mode when the first argument is EDIT. That mode decides the title,
 * whether the address field can be edited, what getFromModel loads, and whether an empty mask is
 * checked. getInputErrorMessage records which field failed and setFocusOnErrorField uses that
 * record, so the message must be requested before focus is set. performEdit strips both fields,
 * passes them and the mode to the model, and returns the model's result.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.MACAddress;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.ExcHandler;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.MacFilterDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.util.text.TL1StringDocument;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

public class MacFilterDialogContent extends DialogContent {

    /**
     * Room for six two-digit hex groups plus five separators: 6 × 2 + 5 = 17.
     */
    private static final int MAX_CARACTERS = 17;
    private final DialogTextField txtMacAddress = new DialogTextField();
    private final DialogTextField txtMask = new DialogTextField();
    
    /**
     * Set only by getInputErrorMessage, to the field whose check failed; it stays null until a
     * check fails.
     */
    private Component componentToFocusForError;
    private boolean isEdit = false;

    /**
     * Constructs a MAC filter creation dialog.
     *
     * @param newControlDialog the ControlDialog
     * @param args arguments for the dialog
     */
    public MacFilterDialogContent(ControlDialog newControlDialog, String args[]) {
        super(newControlDialog);

		//	Dialog edit or new action need to display different data
        if (args != null && (args.length > 0 && args[0].equals("EDIT"))) {
            isEdit = true;
        } else {
            isEdit = false;
        }

        try {
            jbInit();
        } catch (Exception e) {
            (new ExcHandler()).handle(e);
        }
    }

    /**
     * Both text fields are limited to MAX_CARACTERS characters from the extended hex set. Each row
     * holds a bold label, a field and an example label, and only the mask field gets horizontal
     * weight.
     */
    private void jbInit() throws Exception {
        DialogBoldLabel lblMacAddress = new DialogBoldLabel();
        DialogBoldLabel lblMask = new DialogBoldLabel();
        DialogPlainLabel lblMacAddressEG = new DialogPlainLabel();
        DialogPlainLabel lblMaskEG = new DialogPlainLabel();

        lblMacAddress.setText(GlobalResources.getLocalString("MacFilterDialogContent.Label.MacAddress"));
        lblMask.setText(GlobalResources.getLocalString("MacFilterDialogContent.Label.Mask"));

        lblMacAddressEG.setText(GlobalResources.getLocalString("MacFilterDialogContent.Label.MaskEGMACAddress"));
        lblMaskEG.setText(GlobalResources.getLocalString("MacFilterDialogContent.Label.MaskEG"));
        

        ((TL1StringDocument)txtMacAddress.getDocument()).setMaxLength(MAX_CARACTERS);
        ((TL1StringDocument)txtMacAddress.getDocument()).setAllowedChars(TL1StringDocument.getAllowHexaCharsExtra());
        ((TL1StringDocument)txtMask.getDocument()).setMaxLength(MAX_CARACTERS);
        ((TL1StringDocument)txtMask.getDocument()).setAllowedChars(TL1StringDocument.getAllowHexaCharsExtra());

        setLayout(new GridBagLayout());

        add(lblMacAddress,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 5, 5), 0, 0));
        add(txtMacAddress,
            new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 5, 0), 0, 0));
        add(lblMacAddressEG,
            new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 5, 0), 0, 0));
        add(lblMask,
            new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        add(txtMask,
            new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 0), 0, 0));
        add(lblMaskEG,
            new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

    }

    @Override
    public Class<? extends DialogModel> getModelClass() {
        return MacFilterDialogModel.class;
    }

    /**
     * In edit mode with a stored address, the address is reformatted with delimiters, prefixed
     * with 0x and placed in the format's first argument. In every other case the format receives
     * no arguments.
     */
    @Override
    public String getTitle() {
        Object[] obj = new Object[0];
        if (isEdit) {
            String macAddress = ((MacFilterDialogModel) model).getMacAddress();
            if (macAddress != null) {
                MACAddress macAdd = new MACAddress(macAddress);
                obj = new Object[]{"0x" + macAdd.toStringWithDelim()};

            }
        }
        return MessageFormat.format(getTitleFormat(), obj);
    }

    @Override
    public String getTitleFormat() {
        if (isEdit) {
            return GlobalResources.getLocalString("MacFilterDialogContent.TitleFormat.Edit");
        } else {
            return GlobalResources.getLocalString("MacFilterDialogContent.TitleFormat.Add");
        }
    }

    @Override
    public void getFromModel() {
        MacFilterDialogModel model = (MacFilterDialogModel) this.model;

        // Edit mode shows the stored address read-only and the mask with delimiters added; a null
        // or empty mask is copied as it is. Add mode leaves the address empty and fills in the
        // model's default mask.
        if (isEdit) {
            MACAddress macAddress = new MACAddress(model.getMacAddress());
            txtMacAddress.setText(macAddress != null ? macAddress.toStringWithDelim() : "");
            // in edit mode mac address isn't editable
            txtMacAddress.setEnabled(false);
            String mask = model.getMask();
            if (mask == null || "".equals(mask)) {
                txtMask.setText(mask);
            } else {
                MACAddress maskAdd = new MACAddress(mask);
                txtMask.setText(maskAdd.toStringWithDelim());
            }
        } else {
            txtMask.setText(new MACAddress(model.getDefaultMask()).toStringWithDelim());
        }
    }

    /**
     * Checks run in order: the address is present, the address parses, then the mask parses.
     * Parsing means building a MACAddress, and any exception counts as invalid.
     */
    @Override
    public String getInputErrorMessage() {
        String macAddressStr = txtMacAddress.getText().trim();

        if (macAddressStr.equals("")) {
            componentToFocusForError = txtMacAddress;
            return GlobalResources.getLocalString("MacFilterDialogContent.ErrorMsg.MissingMacAddress");
        }

        String maskStr = txtMask.getText().trim();

        try {
            new MACAddress(macAddressStr);
        } catch (Exception exc) {
            componentToFocusForError = txtMacAddress;
            return MessageFormat.format(GlobalResources.getLocalString("MacFilterDialogContent.ErrorMsg.InvalidMacAddress"), macAddressStr);
        }

        // This amounts to isEdit or a non-empty mask, so in add mode an empty mask passes.
        if (isEdit || (!maskStr.equals("") && !isEdit)) {
            try {
                new MACAddress(maskStr);
            } catch (Exception exc) {
                componentToFocusForError = txtMask;
                return MessageFormat.format(GlobalResources.getLocalString("MacFilterDialogContent.ErrorMsg.InvalidMask"), maskStr);
            }
        }

        return super.getInputErrorMessage();
    }

    /**
     * Runs the same checks as getInputErrorMessage but records no focus target; any exception
     * while parsing counts as an error.
     */
    @Override
    public boolean hasInputErrors() {
        String macAddressStr = txtMacAddress.getText().trim();

        if (macAddressStr.equals("")) {
            return true;
        }

        String maskStr = txtMask.getText().trim();

        try {
            MACAddress address =  new MACAddress(macAddressStr);

            if (isEdit || (!maskStr.equals("") && !isEdit)) {
                address = new MACAddress(maskStr);
            }
        } catch (IllegalArgumentException exc) {
            return true;
        } catch (Exception exc) {
            return true;
        }
        return false;
    }

    /**
     * Does nothing until getInputErrorMessage has recorded a field.
     */
    @Override
    public void setFocusOnErrorField() {
        if (componentToFocusForError != null) {
            componentToFocusForError.requestFocus();
        }
    }

    /**
     * Both fields are stripped with getStripMAC before they reach the model, and the edit flag is
     * passed along so the model knows whether the entry is new or changed.
     */
    @Override
    public boolean performEdit() {
        String macAddressStr = txtMacAddress.getText().trim();
        String maskStr = txtMask.getText().trim();
        MacFilterDialogModel model = (MacFilterDialogModel) this.model;
        model.setMacAddress(MACAddress.getStripMAC(macAddressStr));
        model.setMask(MACAddress.getStripMAC(maskStr));
        model.setIsEdit(isEdit);

        return model.performEdit();
    }
    
    /**
     * In add mode this always returns false, so an add goes ahead even when the user changed
     * nothing. In edit mode the superclass decision stands.
     */
    @Override
    public boolean skipEditWhenNoUserInput() {
        boolean skip = super.skipEditWhenNoUserInput();
        return skip && !isEdit ? false : skip;
    }
    
 	@Override
	public String[] getTl1OperationConmmands() {
        return getTl1Command();
    }
    
    /**
     * ED and ENT commands with the UCAST and ALLOWFILTER modifiers; getTl1OperationConmmands
     * returns this array.
     */
    public static String[] getTl1Command() {
        return new String[] { Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.UCAST, CommandModifier.ALLOWFILTER),
                Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.UCAST, CommandModifier.ALLOWFILTER) };
    }
}
