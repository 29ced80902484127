/*
 * Asks for confirmation before deleting a key and offers one checkbox for also deleting it from
 * the peer; performEdit passes the checkbox state to the model and returns the model's result.
 * getFromModel always clears the box and, when the model allows peer deletion, names the peer in
 * its label. checkPeerAvailability unchecks and disables the box when the peer cannot be reached,
 * and setVersionSupport hides it depending on the reported support level.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.MultiValueCheckBox;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.SSHServerDeleteKeyDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;
import com.zalvaLix.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

public class SSHServerDeleteKeyDialogContent extends DialogContent {

    /**
     * The delete-from-peer option; its state is read only in performEdit and
     * checkPeerAvailability.
     */
    private final MultiValueCheckBox jCheckBox1 = new MultiValueCheckBox();

    public SSHServerDeleteKeyDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Returns false, so the delete runs even though nothing was entered.
     */
    public boolean skipEditWhenNoUserInput() {
        return false;
    }

    @Override
    public boolean performEdit() {
        ((SSHServerDeleteKeyDialogModel) model).setDeleteFromPeer(jCheckBox1.isSelected());
        // Unlike the add dialog, the model's own result is returned, and there is no branch on
        // single or multiple selection.
        return model.performEdit();
    }

    @Override
    public Class<? extends DialogModel> getModelClass() {
        return SSHServerDeleteKeyDialogModel.class;
    }

    @Override
    public void getFromModel() {
        // The box starts unchecked on every load, so deleting from the peer must be chosen each
        // time.
        jCheckBox1.setSelected(false);
        SSHServerDeleteKeyDialogModel model = (SSHServerDeleteKeyDialogModel) this.model;
        // Without peer-deletion support, the label keeps the unformatted text set in jbInit;
        // otherwise the peer config and peer TID fill its two placeholders.
        if (model.canDeleteFromPeer()) {
            jCheckBox1.setText(MessageFormat.format(GlobalResources.getLocalString("SSHServerDeleteKeyDialogContent.DeleteFromPeer"), new Object[] {model.getPeerConfig(), model.getPeerTID() }));
         }
    }

    @Override
    public boolean needWarning() {
        return true;
    }
    
    @Override
    public String getWarningMessage() {
        return MessageFormat.format(GlobalResources.getLocalString("SSHServerDeleteKeyDialogContent.Warning.MSG"), new Object[] {((SSHServerDeleteKeyDialogModel) model).getKeyId()});
    }
    
    @Override
    public void checkPeerAvailability() {
        // Compares with Boolean.TRUE by identity, so only a checked state triggers the peer query;
        // when the peer is unavailable, the box is cleared and disabled, and performEdit then
        // sends false.
        if (jCheckBox1.getSelected() == Boolean.TRUE) {
            if (!model.isPeerAvailable()) {
                jCheckBox1.setSelected(false);
                jCheckBox1.setEnabled(false);
            }
        }
    }
    
    private void jbInit() throws Exception {
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        jCheckBox1.setText(GlobalResources.getLocalString("SSHServerDeleteKeyDialogContent.DeleteFromPeer"));
        setLayout(gridBagLayout1);
        add(jCheckBox1,   new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    }
    
    @Override
    public void setVersionSupport(MLSupport sup) {
        jCheckBox1.setSupport(sup.getRtAsPeerSupport());
        // The box is hidden only when the support level reads 1; any other level leaves it
        // visible.
        jCheckBox1.setVisible(jCheckBox1.getSupport() != 1);
    }
    
}
