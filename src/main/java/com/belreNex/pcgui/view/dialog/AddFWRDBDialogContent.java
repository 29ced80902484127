package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.HSLAid;
import com.dalmetro.util.MACAddress;
import com.belreNex.mlenum.Aid;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.AddFWRDBDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.version.MLSupport;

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
 * Dialog content for adding a forwarding database entry, made of a MAC address and a port.
 */
public class AddFWRDBDialogContent extends DialogContent {

	GridBagLayout gridBagLayout1 = new GridBagLayout();
	DialogBoldLabel dialogBoldLabel1 = new DialogBoldLabel();
	DialogBoldLabel dialogBoldLabel2 = new DialogBoldLabel();
	DialogTextField tf_MAC = new DialogTextField();
	DialogComboBox cb_Port = new DialogComboBox();
	JLabel jLabel1 = new JLabel();

	public AddFWRDBDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// accepts at most 12 hexadecimal digits
		tf_MAC.setDocument(new PlainDocument() {
			int maxLen = 12;

			@Override
			public void insertString(int offs, String s, AttributeSet attr) throws BadLocationException {
				String text_before = getText(0, getLength());
				String text_after = text_before.substring(0, offs) + s + text_before.substring(offs);

				// The whole resulting text is checked, not only the inserted part. A paste that
				// would exceed 12 characters or add a non-hex character is rejected as a whole,
				// with a beep.
				if (text_after.length() <= maxLen && check(text_after))
					super.insertString(offs, s, attr);
				else
					Toolkit.getDefaultToolkit().beep();
			}

			boolean check(String s) {
				try {
					// Twelve hex digits give at most 48 bits, which fits in a long, so decode
					// fails only on non-hex input and never on overflow.
					Long.decode("0x" + s);
				} catch (NumberFormatException e) {
					return false;
				}
				return true;

			}
		});
	}

	/**
	 * Called to determine in data are entered correctly. When this function returns
	 * true, the edit dialog should be popped out to allow user to correct mistakes.
	 * 
	 * @return true when some mistakes were made.
	 */
	@Override
	public boolean hasInputErrors() {
		AddFWRDBDialogModel model = (AddFWRDBDialogModel) this.model;
		String mac_str = tf_MAC.getText().trim();
		if (mac_str.length() == 0) {
			return true;
		}
		// An empty or malformed MAC, or a MAC already present in the model, counts as an input
		// error.
		MACAddress addr = null;
		try {
			addr = new MACAddress(mac_str);
		} catch (IllegalArgumentException exc) {
			return true;
		}
		// Duplicates are found by asking the model, so an existing address blocks creation.
		return model.contains(addr);
	}

	/**
	 * Called to get the error message when input errors were made. Is only called
	 * it hasErrors return true.
	 * 
	 * @return message to be displayed as explanation about input errors.
	 */
	@Override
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
			return MessageFormat.format(GlobalResources.getLocalString("AddFWRDBDialogContent.ErrorMsg.ExistingMAC"), addr);
		}
		// The checks run in the same order as in hasInputErrors, so the message matches the first
		// error that was found.
		return super.getInputErrorMessage();
	}

	/**
	 * Called just after an input error is detected. Should request focus for the
	 * field which caused the mistake.
	 * 
	 */
	@Override
	public void setFocusOnErrorField() {
		tf_MAC.requestFocus();
	}

	/**
	 * Is called when user intends to edit settings and edit is allowed. For example
	 * when using CreateDialog, this function is called when user presses Create to
	 * create the new object.
	 * 
	 */
	@Override
	public boolean performEdit() {
		AddFWRDBDialogModel model = (AddFWRDBDialogModel) this.model;
		// hasInputErrors has already accepted this text, so constructing the address is expected
		// to succeed here.
		model.setAddress(new MACAddress(tf_MAC.getText().trim()));
		model.setPort((Aid) cb_Port.getSelectedItem());
		model.performEdit();
		return true;
	}

	/**
	 * Returns the model class associated with this dialog
	 * 
	 */
	@Override
	public Class<? extends DialogModel> getModelClass() {
		return AddFWRDBDialogModel.class;
	}

	/**
	 * Is called every time the dialog window is shown and is responsible to get
	 * data from the selected model (passed using setModelObject()). It is called
	 * before the dialog is shown or every time setModelObject() is used.
	 * 
	 */
	@Override
	public void getFromModel() {
		AddFWRDBDialogModel model = (AddFWRDBDialogModel) this.model;
	}

	/**
	 * Called when ML Version support information is initialized. Should disable
	 * form support when the current ML is not supports fields (checkBoxes, ...)
	 * 
	 */
	@Override
	public void setVersionSupport(MLSupport sup) {
		// eth1 is always supported
		if (sup.getEth2Support() == 1) {
			// When Eth2 support reports 1, the Eth2 port is removed from the choices that jbInit
			// added.
			cb_Port.removeItem(CEthAid.Eth(2));
		}
	}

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
		this.add(jLabel1, new GridBagConstraints(0, 1, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 380), 0, 0));
	}

	/**
	 * When this function returns true, the edit dialog is pooped-out only when data
	 * in model were changed. When it returns false, the user does not have a choice
	 * to cancel operation.
	 */
	@Override
	public boolean skipEditWhenNoUserInput() {
		return false;
	}

}
