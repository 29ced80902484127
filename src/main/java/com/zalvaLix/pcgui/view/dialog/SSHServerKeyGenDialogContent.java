/*
 * Lets the user pick a key length of 512, 768 or 1024 bits, shows the model's key type in a
 * disabled combo, and asks the model to generate a key. getFromModel rebuilds the length list and
 * selects the model's current length and type. performEdit writes both selections back and returns
 * the model's result. A fixed warning is requested before every edit.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.zalvaLix.mlenum.KeyType;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.SSHServerKeyGenDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;

public class SSHServerKeyGenDialogContent extends DialogContent {

    /**
     * Filled in getFromModel, not in jbInit, so it stays empty until the model is loaded.
     */
    private final DialogComboBox cb_keySize = new DialogComboBox();
    /**
     * Built from the KeyType class; disabled in jbInit, so it only displays the model's type.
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
        SSHServerKeyGenDialogModel model = (SSHServerKeyGenDialogModel) this.model;
        
        // The casts rely on the size list holding Integer objects and the type list holding
        // KeyType values.
        model.setKeySize((Integer) cb_keySize.getSelectedItem());
        // The type is sent back unchanged, since the user cannot alter it.
        model.setKeyType((KeyType) cb_keyType.getSelectedItem());
        boolean result = model.performEdit();
        
        return result;
    }

    @Override
    public Class<? extends DialogModel> getModelClass() {
        return SSHServerKeyGenDialogModel.class;
    }

    @Override
    public void getFromModel() {
        SSHServerKeyGenDialogModel model = (SSHServerKeyGenDialogModel) this.model;
        // Only these three lengths can be chosen; for example, selecting 768 makes performEdit
        // pass Integer 768 to setKeySize.
        Object[] keySize = new Object[] { new Integer(512), new Integer(768), new Integer(1024)};
        
        // A new model replaces the list on every load, so repeated loads do not duplicate entries.
        cb_keySize.setModel(new DefaultComboBoxModel<>(keySize));
        // The selection is matched by equals, so a model size of 1024 selects the 1024 entry.
        cb_keySize.setSelectedItem(model.getKeySize());
        cb_keyType.setSelectedItem(model.getKeyType());
    }

    /**
     * Always true, so the connection-drop warning below is requested for every key generation.
     */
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
        // Disabled so the type stays as loaded from the model.
        cb_keyType.setEnabled(false);
        l_bits.setText(GlobalResources.getLocalString("SSHServerKeyGenDialogContent.Bits"));
        add(l_keyType,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
        add(cb_keyType,   new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
        add(l_keySize,   new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
        add(cb_keySize,   new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
        // An empty spacer on row 2 spanning three columns, with a right inset of 350 that keeps
        // the panel at least 350 pixels wide.
        add(jLabel1,   new GridBagConstraints(0, 2, 3, 1, 0.0, 0.0
              ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 350), 0, 0));
        // The bits label sits to the right of the size combo, in column 2 of row 1.
        add(l_bits,   new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));  
    }

    @Override
    public boolean skipEditWhenNoUserInput() {
        return false;
    }

}
