package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.MACAddress;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.util.text.MACAddressDocument;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.ExcHandler;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.MacFilterDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

/**
 * Dialog for adding or viewing a MAC address allowed on the isolation port; in edit mode the
 * address field is shown from the model and cannot be changed.
 */
public class MacIsolationPortFilterDialogContent extends DialogContent {
	private final DialogTextField txtMacAddress = new DialogTextField();
	private Component componentToFocusForError;
	/**
	 * Only ever false within this class, so the edit branches below are reached only if something
	 * else sets it.
	 */
	private boolean isEdit = false;

	/**
	 * Constructor - calls DialogContent and jbInit()
	 * 
	 * @param newControlDialog
	 *            - Reference to ControlDialog
	 * @param args
	 *            - Dialog arguments (not used)
	 */
	public MacIsolationPortFilterDialogContent(ControlDialog newControlDialog,
			String[] args) {
		super(newControlDialog);
		try {
			jbInit();
		} catch (Exception e) {
			new ExcHandler().handle(e);
		}
	}

	/**
	 * Init screen
	 * 
	 * @throws Exception
	 *             General Exception
	 */
	private void jbInit() throws Exception {
		DialogBoldLabel lblMacAddress = new DialogBoldLabel();
		DialogPlainLabel lblMacAddressEG = new DialogPlainLabel();

		lblMacAddress.setText(GlobalResources
				.getLocalString("MacFilterDialogContent.Label.MacAddress"));
		lblMacAddressEG
				.setText(GlobalResources
						.getLocalString("MacFilterDialogContent.Label.MaskEGMACAddress"));

		// The MACAddressDocument governs what text the field accepts, so validation below works on
		// whatever that document lets through.
		txtMacAddress.setDocument(new MACAddressDocument());

		this.setLayout(new GridBagLayout());
		add(lblMacAddress, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						10, 5, 5, 5), 0, 0));
		add(txtMacAddress, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(10, 5, 5, 0), 0, 0));
		add(lblMacAddressEG, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(10, 5, 5, 0), 0, 0));

	}

	/*
	 * Inherited methods
	 */

	/**
	 * Method returnes the model class used by this dialog content
	 * 
	 * @return Class
	 */
	public Class<? extends DialogModel> getModelClass() {
		return MacFilterDialogModel.class;
	}

	/**
	 * Get the title of the dialog
	 * 
	 * @return String
	 */
	public String getTitle() {
		// With no arguments MessageFormat leaves any placeholder in the title format unfilled,
		// which is the case for add mode and for a null model address.
		Object[] obj = new Object[] {};
		if (isEdit) {
			String macAddress = ((MacFilterDialogModel) model).getMacAddressIsolationPort();
			if (macAddress != null) {
				MACAddress macAdd = new MACAddress(macAddress);
				// The "0x" prefix is added here only, so the title shows the address differently
				// from the text field, which gets toStringWithDelim without it.
				obj = new Object[] { "0x" + macAdd.toStringWithDelim() };
			}
		}
		return MessageFormat.format(getTitleFormat(), obj);
	}

	/**
	 * Get the format of the dialogs title
	 * 
	 * @return String
	 */
	public String getTitleFormat() {
		if (isEdit) {
			return GlobalResources
					.getLocalString("MacFilterDialogContent.TitleFormat.Edit");
		}
		return GlobalResources
				.getLocalString("MacFilterDialogContent.TitleFormat.Add");
	}

	/**
	 * Fill the fields from the model
	 */
	public void getFromModel() {
		MacFilterDialogModel model = (MacFilterDialogModel) this.model;
		if (isEdit) {
			// A constructor result is never null, so the empty-string branch below never applies;
			// a bad model address surfaces as a thrown exception here instead.
			MACAddress macAddress = new MACAddress(model.getMacAddressIsolationPort());
			txtMacAddress.setText(macAddress != null ? macAddress.toStringWithDelim() : "");
			// The address identifies the entry being edited, so it is locked; performEdit still
			// reads it back from this field.
			txtMacAddress.setEnabled(false);
		}

	}

	/**
	 * Validate input
	 * 
	 * @return String the error message to be displayed to the user in a
	 *         dialogue, or <code>null</code> if no problem was found in the
	 *         user's input.
	 */
	public String getInputErrorMessage() {
		// Check the mac address
		String macAddressStr = txtMacAddress.getText().trim();
		// The text is trimmed first, so input of only spaces counts as missing rather than
		// malformed.
		if (macAddressStr.equals("")) {
			componentToFocusForError = txtMacAddress;
			// The MAC address was not supplied
			return GlobalResources
					.getLocalString("MacFilterDialogContent.ErrorMsg.MissingMacAddress");
		}
		// Check the validity of the MAC address
		try {
			// Parsing is done only for its exception; any exception type is reported as an invalid
			// address with the typed text filled into the message.
			@SuppressWarnings("unused")
			MACAddress macAddress = new MACAddress(macAddressStr);
		} catch (Exception exc) {
			componentToFocusForError = txtMacAddress;
			return MessageFormat
					.format(GlobalResources
							.getLocalString("MacFilterDialogContent.ErrorMsg.InvalidMacAddress"),
							macAddressStr);
		}
		// Field checks run before the superclass checks, so a MAC error is reported first and the
		// focus target is set to the field.
		return super.getInputErrorMessage();
	}

	/**
	 * Check for error in the user's input
	 * 
	 * @return <code>true</code>, if errors were found in the user's input,
	 *         <code>false</code> otherwise.
	 */
	public boolean hasInputErrors() {
		// Check the mac address
		String macAddressStr = txtMacAddress.getText().trim();
		// Must accept and reject the same inputs as getInputErrorMessage, but does not set the
		// focus target.
		if (macAddressStr.equals("")) {
			return true;
		}
		// Check the validity of the MAC address
		try {
			@SuppressWarnings("unused")
			MACAddress macAddress = new MACAddress(macAddressStr);
		} catch (IllegalArgumentException exc) {
			return true;
		} catch (Exception exc) {
			return true;
		}
		return false;
	}

	/**
	 * Set focus on field with error
	 */
	public void setFocusOnErrorField() {
		// Stays null until a validation error has been found, so no focus change happens before
		// that.
		if (componentToFocusForError != null) {
			componentToFocusForError.requestFocus();
		}
	}

	/**
	 * Perform the edit through the model
	 * 
	 * @return false if edit fail
	 */
	public boolean performEdit() {
		String macAddressStr = txtMacAddress.getText().trim();

		MacFilterDialogModel model = (MacFilterDialogModel) this.model;
		// The address is stored stripped of delimiters, after the same trim used in validation.
		model.setIsolationPortMacAddress(MACAddress.getStripMAC(macAddressStr));
		// The model is told this is the isolation-port address rather than a plain MAC filter
		// entry.
		model.setisMacAddress(false);
		model.setIsEdit(isEdit);
		return model.performEdit();
	}

	/**
	 * Should we skip the edit when no userinput
	 * 
	 * @return boolean
	 */
	public boolean skipEditWhenNoUserInput() {
		boolean skip = super.skipEditWhenNoUserInput();
		// When adding, the edit always runs even if the superclass would skip it for lack of user
		// input; in edit mode the superclass decision stands.
		if (skip && !isEdit) {
			skip = false;
		}
		return skip;
	}

	/**
	 * Returns a list of the operations that can be issued by this dialog
	 * content.
	 * 
	 * @return An array containing the TL1 command(s) for this dialog
	 */
	public String[] getTl1OperationConmmands() {
		return getTl1Command();
	}

	/**
	 * Returns the TL1 command for allowing a MAC address on the isolation
	 * port.
	 * 
	 * @return An array containing the TL1 command name for this dialog
	 */
	public static String[] getTl1Command() {
		// A single ENT ALLOWMAC command, shared by the instance method and static callers.
		return new String[] { Tl1CommandBuilder.getCommand(CommandVerb.ENT,
				CommandModifier.ALLOWMAC) };
	}
}
