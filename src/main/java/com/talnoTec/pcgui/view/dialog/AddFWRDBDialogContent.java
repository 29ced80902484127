/*
 * Collects a MAC address and a port for a new forwarding database entry and hands them to an
 * AddFWRDBDialogModel. The MAC field's document accepts only edits that leave at most 12
 * characters which parse as hexadecimal, and it beeps otherwise. hasInputErrors and
 * getInputErrorMessage run the same three checks in the same order (empty, rejected by MACAddress,
 * already in the model), so the message matches the failure. performEdit parses the text again,
 * takes the selected port and calls the model's performEdit.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.HSLAid;
import com.dalmetro.util.MACAddress;
import com.talnoTec.mlenum.Aid;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.AddFWRDBDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * <p>Title: AddFWRDBDialogContent</p>
 * <p>Description: the dialog's content for add forwarding data base entry</p>
 */
public class AddFWRDBDialogContent extends DialogContent {

	//--------------------------------------------------------------------------
	// attributes
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	DialogBoldLabel dialogBoldLabel1 = new DialogBoldLabel();
	DialogBoldLabel dialogBoldLabel2 = new DialogBoldLabel();
	/**
	 * Holds the MAC as hex digits; the constructor installs a document that limits what can be
	 * typed.
	 */
	DialogTextField tf_MAC = new DialogTextField();
	DialogComboBox cb_Port = new DialogComboBox();
	JLabel jLabel1 = new JLabel();

	//--------------------------------------------------------------------------
	/**
	 Construct the panel
	 */
	public AddFWRDBDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The document judges the whole text an insert would produce, not just the inserted piece,
		// so a paste into the middle is checked on the result.
		tf_MAC.setDocument(new PlainDocument() {

			int maxLen = 12;

			/**
			 Insert text at specified position, if does not empty and do not cause
			 illegal length
			 */
			public void insertString(int offs, String s, AttributeSet a) throws BadLocationException {

				String text_before = getText(0, getLength());
				// Example: with ABCD in the field and 12 inserted at offset 2, the candidate is
				// AB12CD, six hex characters, so it is accepted; a thirteenth character or a G is
				// refused with a beep.
				String text_after = text_before.substring(0, offs) + s + text_before.substring(offs);

				if (text_after.length() <= maxLen && check(text_after)) {
					super.insertString(offs, s, a);
				} else {
					Toolkit.getDefaultToolkit().beep();
				}
			}

			boolean check(String s) {
				try {
					// The 0x prefix makes Long.decode read the text as hexadecimal; 12 hex digits
					// are 48 bits, which fits in a long, so the length cap keeps valid input from
					// overflowing.
					Long.decode("0x" + s);
					return true;
				} catch (NumberFormatException e) {
					return false;
				}
			}
		});
	}

	//--------------------------------------------------------------------------
	/**
	 * if mac address is empty, invalid or already exists
	 */
	public boolean hasInputErrors() {

		AddFWRDBDialogModel model = (AddFWRDBDialogModel) this.model;
		// Trimmed here and again in performEdit, so both parse the same text.
		String mac_str = tf_MAC.getText().trim();
		if (mac_str.length() == 0) {
			return true;
		}
		MACAddress addr = null;

		try {
			// A MAC the MACAddress constructor rejects throws IllegalArgumentException, which is
			// caught and counted as an input error instead of being passed on.
			addr = new MACAddress(mac_str);
		} catch (IllegalArgumentException exc) {
			return true;
		}

		// The last error left is a duplicate: true when the model already has this address.
		return model.contains(addr);

	}

	//--------------------------------------------------------------------------
	/**
	 Return the correct warning message
	 */
	public String getInputErrorMessage() {
		AddFWRDBDialogModel model = (AddFWRDBDialogModel) this.model;
		String mac_str = tf_MAC.getText().trim();
		if (mac_str.length() == 0) {
			return GlobalResources.getLocalString("AddFWRDBDialogContent.ErrorMsg.EmptyMAC");
		}
		MACAddress addr = null;
		try {
			addr = new MACAddress(mac_str);
		} catch (IllegalArgumentException exc) {
			return GlobalResources.getLocalString("AddFWRDBDialogContent.ErrorMsg.InvalidMAC");
		}
		if (model.contains(addr)) {
			// The localized text takes the parsed address as {0}.
			return MessageFormat.format(GlobalResources.getLocalString("AddFWRDBDialogContent.ErrorMsg.ExistingMAC"), addr);
		}

		return super.getInputErrorMessage();

	}

	//--------------------------------------------------------------------------
	public void setFocusOnErrorField() {
		tf_MAC.requestFocus();
	}

	//--------------------------------------------------------------------------
	public boolean performEdit() {
		AddFWRDBDialogModel model = (AddFWRDBDialogModel) this.model;
		// Parses the field again and relies on the text having passed hasInputErrors.
		model.setAddress(new MACAddress(tf_MAC.getText().trim()));
		// The combo holds only Aid values, so the selection is cast straight to Aid.
		model.setPort((Aid) cb_Port.getSelectedItem());

		model.performEdit();
		return true;
	}

	//--------------------------------------------------------------------------
	public Class<? extends DialogModel> getModelClass() {
		return AddFWRDBDialogModel.class;
	}

	//--------------------------------------------------------------------------
	public void getFromModel() {
		AddFWRDBDialogModel model = (AddFWRDBDialogModel) this.model;
	}

	//--------------------------------------------------------------------------
	/**
	 *if not dual ethernet (ethernet 2 disable)
	 */
	public void setVersionSupport(MLSupport sup) {
		// A value of exactly 1 removes the second Ethernet port from the choices; any other value
		// keeps all four ports.
		if (sup.getEth2Support() == 1) {
			cb_Port.removeItem(CEthAid.Eth(2));
		}
	}

	//--------------------------------------------------------------------------
	/**
	 Component initialization
	 */
	private void jbInit() throws Exception {

		cb_Port.addItem(CEthAid.Eth(1));
		cb_Port.addItem(CEthAid.Eth(2));
		cb_Port.addItem(CEthAid.COLAN());
		cb_Port.addItem(HSLAid.HSL(1));
		dialogBoldLabel1.setText(GlobalResources.getLocalString("AddFWRDBDialogContent.MACAdderss"));
		this.setLayout(gridBagLayout1);
		dialogBoldLabel2.setText(GlobalResources.getLocalString("AddFWRDBDialogContent.Port"));
		tf_MAC.setColumns(17);
		this.add(dialogBoldLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(dialogBoldLabel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(tf_MAC, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		this.add(cb_Port, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		// Zero-size spacer in row 1 across three columns; its 380 pixel right inset widens the
		// panel.
		this.add(jLabel1, new GridBagConstraints(0, 1, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 380), 0, 0));
	}

	//--------------------------------------------------------------------------
	public boolean skipEditWhenNoUserInput() {
		return false;
	}

}
