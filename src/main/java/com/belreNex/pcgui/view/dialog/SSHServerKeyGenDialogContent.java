/*
 * Starts generation of a new SSH server key with a chosen key length; the key type combo is shown
 * but disabled. getFromModel fills the length choices and selects the model's current length and
 * type. performEdit writes both selections back and returns the model's result. needWarning
 * returns true, together with a localized warning text.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.mlenum.KeyType;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.SSHServerKeyGenDialogModel;
import com.belreNex.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;

public class SSHServerKeyGenDialogContent extends DialogContent {
		
	public SSHServerKeyGenDialogContent(ControlDialog  newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sets the key size and type on the model and performs the edit.
	 * @return True,   if everything was ok.
	 */
	public boolean performEdit() {
		SSHServerKeyGenDialogModel model =  (SSHServerKeyGenDialogModel)this.model;

		// cb_keySize holds only the Integers added in getFromModel, so this cast relies on
		// getFromModel having run first.
		model.setKeySize((Integer)cb_keySize.getSelectedItem());
		model.setKeyType((KeyType)cb_keyType.getSelectedItem());
		return model.performEdit();
	}
	
	public Class<? extends DialogModel> getModelClass() { return SSHServerKeyGenDialogModel.class; }
	public void getFromModel() {
		SSHServerKeyGenDialogModel model =  (SSHServerKeyGenDialogModel)this.model;
		// The list is replaced on every load, so the choices are 512, 768 and 1024 whatever was
		// shown before.
		cb_keySize.setModel(new DefaultComboBoxModel<Object>(new  Object[] { 
				new Integer(512), 
				new Integer(768),
				new Integer(1024) }));
		// Selection is matched against those three values by equality with the model's stored
		// size.
		cb_keySize.setSelectedItem(model.getKeySize());
		cb_keyType.setSelectedItem(model.getKeyType());
	}

	public boolean needWarning() { return true; }
	public String  getWarningMessage() {
		return GlobalResources.getLocalString("SSHServerKeyGenDialogContent.Warning.DropSSHConn");
	}
	    	
	private final DialogComboBox cb_keySize = new DialogComboBox();
	private final DialogComboBox cb_keyType = new DialogComboBox(KeyType.class);

    private void jbInit() throws Exception {
    	GridBagLayout gridBagLayout1 = new GridBagLayout();
    	
    	DialogBoldLabel l_keySize = new DialogBoldLabel();
    	DialogBoldLabel l_keyType = new DialogBoldLabel();
        JLabel jLabel1 = new JLabel();
        DialogBoldLabel l_bits = new DialogBoldLabel();
        this.setLayout(gridBagLayout1);
        l_keyType.setText(GlobalResources.getLocalString("SSHServerKeyGenDialogContent.KeyType"));
        l_keySize.setText(GlobalResources.getLocalString("SSHServerKeyGenDialogContent.KeyLength"));
        // Disabled, so the type sent by performEdit is whatever getFromModel selected.
        cb_keyType.setEnabled(false);
        l_bits.setText(GlobalResources.getLocalString("SSHServerKeyGenDialogContent.Bits"));
        this.add(l_keyType,      new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
        this.add(cb_keyType,       new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
        this.add(l_keySize,          new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
        this.add(cb_keySize,           new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
        // Empty label spanning three columns; its right inset of 350 pixels keeps the panel at
        // least that wide.
        this.add(jLabel1, new GridBagConstraints(0, 2, 3, 1, 0.0, 0.0 ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 350), 0, 0));
        // The bits label sits to the right of the size combo in column 2, with 15 pixels of left
        // spacing.
        this.add(l_bits,         new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 15, 5, 0), 0, 0));
    }
    
	/**
	 * Reports false even when the user changed nothing.
	 */
	public boolean skipEditWhenNoUserInput() { return false; }

	@Override
	public String[] getTl1OperationConmmands() {
		return new String[] { getTl1Command() };
	}
	public static String getTl1Command() {
		// A one-element list is returned by getTl1OperationConmmands, built from ACT, SSH and
		// KEYGEN.
		return Tl1CommandBuilder.getCommand(CommandVerb.ACT,CommandModifier.SSH,CommandModifier.KEYGEN);
	}
}
