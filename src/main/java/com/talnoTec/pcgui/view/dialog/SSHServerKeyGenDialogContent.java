/*
 * Lets the user regenerate the SSH server key by choosing a key length, with the key type shown
 * but locked. getFromModel rebuilds the length choices as 512, 768 and 1024 and selects the
 * model's current length and type. performEdit copies both selections back into the model and
 * returns the model's result. needWarning is always true, so a warning about dropped SSH
 * connections is shown first. skipEditWhenNoUserInput returns false, so the generation runs even
 * when the user keeps the current values. getTl1Command names the ACT command with the SSH and
 * KEYGEN modifiers.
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
import com.talnoTec.pcgui.model.dialog.SSHServerKeyGenDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;

public class SSHServerKeyGenDialogContent extends DialogContent {
	
	private final DialogComboBox cb_keySize = new DialogComboBox();
	/**
	 * Built from KeyType and disabled in jbInit, so it only displays the type taken from the
	 * model.
	 */
	private final DialogComboBox cb_keyType = new DialogComboBox(KeyType.class);

	public SSHServerKeyGenDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean performEdit() {
		SSHServerKeyGenDialogModel model = (SSHServerKeyGenDialogModel)this.model;
		
		// The size list holds only Integer values, so this cast holds once getFromModel has set
		// the list.
		model.setKeySize((Integer)cb_keySize.getSelectedItem());
		model.setKeyType((KeyType)cb_keyType.getSelectedItem());
		
		return model.performEdit();
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return SSHServerKeyGenDialogModel.class;
	}

	@Override
	public void getFromModel() {
		SSHServerKeyGenDialogModel model = (SSHServerKeyGenDialogModel)this.model;
		
		// A fresh list model is set on each load, so repeated openings do not add duplicate sizes.
		cb_keySize.setModel( new DefaultComboBoxModel<>( new Object[]{ new Integer(512), new Integer(768), new Integer(1024) } ) );
		cb_keySize.setSelectedItem( model.getKeySize() );
		cb_keyType.setSelectedItem( model.getKeyType() );
	}

	@Override
	public boolean needWarning() {
		return true;
	}

	@Override
	public String getWarningMessage() {
		return GlobalResources.getLocalString("SSHServerKeyGenDialogContent.Warning.DropSSHConn");
	}

	private void jbInit() throws Exception {
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		DialogBoldLabel l_keySize = new DialogBoldLabel();
		DialogBoldLabel l_keyType = new DialogBoldLabel();
		JLabel jLabel1 = new JLabel();
		DialogBoldLabel l_bits = new DialogBoldLabel();
		
		setLayout(gridBagLayout1);

		l_keyType.setText(GlobalResources.getLocalString("SSHServerKeyGenDialogContent.KeyType"));
		l_keySize.setText(GlobalResources.getLocalString("SSHServerKeyGenDialogContent.KeyLength"));

		cb_keyType.setEnabled(false);
		
		l_bits.setText(GlobalResources.getLocalString("SSHServerKeyGenDialogContent.Bits"));

		add(l_keyType, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
		add(cb_keyType, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));

		add(l_keySize, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
		add(cb_keySize, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));

		// An empty label on row 2 with a 350-pixel right inset gives the panel a minimum width.
		add(jLabel1, new GridBagConstraints(0, 2, 3, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 350), 0, 0));
		// The bits label sits in column 2 of row 1, just right of the size box.
		add(l_bits, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 15, 5, 0), 0, 0));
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
		return Tl1CommandBuilder.getCommand(CommandVerb.ACT, CommandModifier.SSH, CommandModifier.KEYGEN);
    }

}
