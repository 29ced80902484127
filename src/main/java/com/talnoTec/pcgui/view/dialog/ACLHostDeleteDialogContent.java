/*
 * Builds the panel that confirms deleting an ACL host entry and lets the user also delete it from
 * the peer node. The single checkbox is labelled in jbInit, reset and relabelled with peer details
 * in getFromModel, and can be cleared and disabled by checkPeerAvailability. performEdit copies
 * its state into the model before the model runs the deletion. A warning is always requested, and
 * its text depends on whether ACL is enabled, with the host IP substituted.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.ACLHostDeleteDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

public class ACLHostDeleteDialogContent extends DialogContent {
    /**
     * Selected means the entry is also deleted from the peer; performEdit reads it.
     */
    private MultiValueCheckBox jCheckBox1 = new MultiValueCheckBox();



    public ACLHostDeleteDialogContent(ControlDialog newControlDialog){
        super(newControlDialog);
        try {
            // Layout errors are printed and swallowed, so the panel is still built, possibly
            // without its checkbox.
            jbInit();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void checkPeerAvailability() {
        // Acts only when the box is checked and the peer is unavailable; an unchecked box stays
        // enabled.
        if(jCheckBox1.getSelected().booleanValue() == Boolean.TRUE.booleanValue() && !model.isPeerAvailable()) {
            jCheckBox1.setSelected(false);
            jCheckBox1.setEnabled(false);
        }
    }

    private void jbInit() throws Exception {
        //Set localizable texts
        jCheckBox1.setText(GlobalResources.getLocalString("ACLHostDeleteDialogContent.DeleteFromPeer"));

        // Lay out the GUI
        this.setLayout(new GridBagLayout());
        // weightx 1 with fill NONE and a 150 right inset keeps the checkbox at its natural size on
        // the left.
        this.add(jCheckBox1,
                new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(0, 0, 0, 150), 0, 0));

    }

    @Override
    public boolean skipEditWhenNoUserInput() {
        // The delete runs even if the user changed nothing.
        return false;
    }

    public boolean performEdit(){
        ((ACLHostDeleteDialogModel)model).setDeleteFromPeer(jCheckBox1.isSelected());
        return model.performEdit();
    }


    public Class<? extends DialogModel> getModelClass() {
        return ACLHostDeleteDialogModel.class;
    }

    public void getFromModel() {

        // Cleared on every load, so deleting from the peer is opt-in.
        jCheckBox1.setSelected(false);
        ACLHostDeleteDialogModel model = (ACLHostDeleteDialogModel)this.model;
        if (model.canDeleteFromPeer()) {
            // The pattern gets the peer config as {0} and the peer TID as {1}; otherwise the label
            // keeps the unformatted text from jbInit.
            jCheckBox1.setText(MessageFormat.format(
                    GlobalResources.getLocalString("ACLHostDeleteDialogContent.DeleteFromPeer"),
                    model.getPeerConfig(),model.getPeerTID()));
        }
    }

    @Override
    public boolean needWarning() {
        return true;
    }


    public String getWarningMessage(){
        ACLHostDeleteDialogModel model = (ACLHostDeleteDialogModel)this.model;
        if (model.isACLEnabled()) {
            return MessageFormat.format(GlobalResources.getLocalString("ACLHostDeleteDialogContent.WarnMsg"), model.getIp());
        }
        return MessageFormat.format(GlobalResources.getLocalString("ACLHostDeleteDialogContent.WarnMsgACLDisabled"), model.getIp());
    }

    @Override
    public void setVersionSupport(MLSupport ver) {
       jCheckBox1.setSupport( ver.getRtAsPeerSupport());

    }
    public String[] getTl1OperationConmmands() {
        return new String[]{getTl1Command()};
    }

    public static String getTl1Command(){
        // DLT ACL HOST is the only command this dialog reports.
        return Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.ACL, CommandModifier.HOST);
    }
}
