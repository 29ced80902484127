/*
 * Lets the user choose an SFTP client key length and shows the key type, then hands both to the
 * model for key generation. getFromModel fills the size combo with four fixed sizes and selects
 * the model's current size and type. performEdit reads both combos back into the model and calls
 * its performEdit. The type combo is disabled in jbInit, so only the size is chosen by the user.
 * getTl1Command builds the ACT SFTP KEYGEN command text that getTl1OperationConmmands returns.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.mlenum.KeyType;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.SFTPClientKeyGenDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;

/**
 * SFTP client key generation dialog content.
 * 
 */
public class SFTPClientKeyGenDialogContent extends DialogContent {

	/**
	 * Constructor of the dialog.
	 * 
	 * @param newControlDialog
	 *            Parent dialog.
	 */
	public SFTPClientKeyGenDialogContent(ControlDialog newControlDialog) {
		// Exceptions from jbInit are printed and swallowed, so the object is still built.
		super(newControlDialog);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Perform edit operation.
	 */
	@Override
	public boolean performEdit() {
		SFTPClientKeyGenDialogModel model = (SFTPClientKeyGenDialogModel) this.model;
		// The casts rely on the combos holding Integer and KeyType items, as set in getFromModel
		// and by the combo built with KeyType.class. The model must be filled before its
		// performEdit is called.
		model.setKeySize((Integer) cb_keySize.getSelectedItem());
		model.setKeyType((KeyType) cb_keyType.getSelectedItem());

		model.performEdit();
		return true;
	}

	/**
	 * @return Model class.
	 */
	@Override
	public Class<? extends DialogModel> getModelClass() {
		return SFTPClientKeyGenDialogModel.class;
	}

	/**
	 * Perform from model.
	 */
	@Override
	public void getFromModel() {
		SFTPClientKeyGenDialogModel model = (SFTPClientKeyGenDialogModel) this.model;
		// A new combo model is installed on every call, replacing the previous list and selection,
		// so the model's size has to be selected afterwards; for example, a model size of 1024
		// selects the third entry.
		cb_keySize.setModel(new DefaultComboBoxModel<>(new Integer[] { Integer.valueOf(512), Integer.valueOf(768), Integer.valueOf(1024), Integer.valueOf(2048) }));
		cb_keySize.setSelectedItem(model.getKeySize());
		// The type combo is disabled, so this only displays the model's type; performEdit still
		// writes back whatever type stays selected.
		cb_keyType.setSelectedItem(model.getKeyType());
	}

	/**
	 * Need warning in success request.
	 * 
	 * @return true, Need warning in success request.
	 */
	@Override
	public boolean needWarning() {
		return true;
	}

	/**
	 * Warning message.
	 * 
	 * @return warning message, String
	 */
	@Override
	public String getWarningMessage() {
		return GlobalResources.getLocalString("SFTPClientKeyGenDialogContent.Warning.DropSFTPConn");
	}

	/**
	 * Perform Initialize.
	 */
	private void jbInit() throws Exception {
		// Rows 0 and 1 hold type and size, with captions in column 0 and combos in column 1.
		// l_bits sits right of the size combo in column 2 with a 15-pixel gap. jLabel1 in row 2
		// spans three columns with a 350-pixel right inset, which sets a minimum panel width.
		// Placement follows the constraints, not the order of the add calls.
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		DialogBoldLabel l_keySize = new DialogBoldLabel();
		DialogBoldLabel l_keyType = new DialogBoldLabel();
		JLabel jLabel1 = new JLabel();
		DialogBoldLabel l_bits = new DialogBoldLabel();

		setLayout(gridBagLayout1);

		// Initialize labels.
		l_keyType.setText(GlobalResources.getLocalString("SFTPClientKeyGenDialogContent.KeyType"));
		l_keySize.setText(GlobalResources.getLocalString("SFTPClientKeyGenDialogContent.KeyLength"));
		cb_keyType.setEnabled(false);
		l_bits.setText(GlobalResources.getLocalString("SFTPClientKeyGenDialogContent.Bits"));

		add(l_keyType, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
		add(cb_keyType, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
		add(l_keySize, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
		add(cb_keySize, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
		add(jLabel1, new GridBagConstraints(0, 2, 3, 1, 0., 0., GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 350), 0, 0));
		add(l_bits, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 15, 5, 0), 0, 0));
	}

	/**
	 * Is skip Edit When No User Input.
	 * 
	 * @return true, if skip Edit When No UserInput.
	 */
	@Override
	public boolean skipEditWhenNoUserInput() {
		// Fixed at false, regardless of whether the combos were changed.
		return false;
	}

	/**
	 * @return The command text.
	 */
	@Override
	public String[] getTl1OperationConmmands() {
		return new String[] { getTl1Command() };
	}

	/**
	 * Return the ACT SFTP KEYGEN command for the NE
	 * 
	 * @return command text
	 */
	public static String getTl1Command() {
		// Static, so the command text can be built without a dialog instance.
		return Tl1CommandBuilder.getCommand(CommandVerb.ACT, CommandModifier.SFTP, CommandModifier.KEYGEN);
	}

	/** Key size combo box */
	private final DialogComboBox cb_keySize = new DialogComboBox();

	/** Key type combo box */
	private final DialogComboBox cb_keyType = new DialogComboBox(KeyType.class);
}
