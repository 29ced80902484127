/*
 * Shows one checkbox for public-key authentication. getFromModel loads it from the model, and
 * performEdit writes it back and then edits either the single element or every selected one. No
 * warning is ever requested.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.MultiValueCheckBox;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.SSHServerConfigDialogModel;
import com.zalvaLix.pcgui.view.MultiDialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

public class SSHServerConfigDialogContent extends MultiDialogContent {

    /**
     * The only input; its isSelected value becomes the model's authentication flag.
     */
    private final transient MultiValueCheckBox cb_enabled = new MultiValueCheckBox();
    
    public SSHServerConfigDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    @Override
    public boolean performEdit() {
        SSHServerConfigDialogModel model = (SSHServerConfigDialogModel) this.model;
        
        // The flag is set before the branch, so both the single and the multi edit read it from
        // the same model.
        model.setAuthEnabled(cb_enabled.isSelected());
        
        // The method always returns true afterwards; failures from either edit surface only as
        // exceptions.
        if (isSingleSelection()) {
            model.performEdit();
        } else {
            performMultiEdit();
        }

        return true;
    }

    @Override
    public Class<? extends DialogModel> getModelClass() {
        return SSHServerConfigDialogModel.class;
    }

    @Override
    public void getFromModel() {
        SSHServerConfigDialogModel model = (SSHServerConfigDialogModel) this.model;
        cb_enabled.setSelected(model.isAuthEnabled());
    }

    /**
     * Together with the null warning text below, this means no confirmation warning applies to
     * this dialog.
     */
    @Override
    public boolean needWarning() {
        return false;
    }

    @Override
    public String getWarningMessage() {
        return null;
    }
    
    private void jbInit() throws Exception {
        setLayout(new GridBagLayout());

        cb_enabled.setText(GlobalResources.getLocalString("SSHServerConfigDialogContent.PublicKeyAuthen"));
        add(cb_enabled, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
        // An empty label on row 2 with a right inset of 350 keeps the panel at least 350 pixels
        // wide.
        add(new JLabel(), new GridBagConstraints(0, 2, 4, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 350), 0, 0));
    }

    @Override
    public void performMultiEdit() {
        getNetworkElement().editAllSelected((IMultiDialogModel) model);        
    }

}
