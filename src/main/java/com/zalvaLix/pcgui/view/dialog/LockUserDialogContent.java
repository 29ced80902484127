/*
 * Builds a dialog body for locking or unlocking a user, with one checkbox that asks whether the
 * change should also be applied to the peer. getFromModel clears the box and, when the model
 * allows a peer change, words it as lock or unlock from the user's current status. performEdit
 * passes the box state to the model before running the model's edit, and a confirmation warning is
 * always requested first.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.zalvaLix.mlenum.UserStatus;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.MultiValueCheckBox;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.LockUserDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

public class LockUserDialogContent extends DialogContent {

    /**
     * Peer option; performEdit reads it, and checkPeerAvailability can clear and disable it.
     */
    private MultiValueCheckBox jCheckBox1 = new MultiValueCheckBox();
    private GridBagLayout     gridBagLayout1 = new GridBagLayout();


    public LockUserDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean skipEditWhenNoUserInput() {
        return false;
    }

    @Override
    public boolean performEdit() {
        ((LockUserDialogModel)model).applyToPeer(jCheckBox1.isSelected());
        return model.performEdit();
    }


    @Override
    public Class<? extends DialogModel> getModelClass() {
        return LockUserDialogModel.class;
    }


    @Override
    public void getFromModel() {
        // Cleared on every load so an earlier choice does not carry over. The text changes only
        // when canApplyPeer holds, so otherwise it keeps the jbInit text or the text from the
        // previous load.
        jCheckBox1.setSelected(false);
        LockUserDialogModel model = (LockUserDialogModel)this.model;
        if (model.canApplyPeer()) {
            // Any status other than INHIBITED or LOCKED gets the lock text, so a LOCKED user gets
            // UnLockPeer. In the pattern, {0} is the peer config and {1} is the peer TID.
            jCheckBox1.setText(
                MessageFormat.format(
                    GlobalResources.getLocalString(
                        model.getUserStatus() != UserStatus.INHIBITED && model.getUserStatus() != UserStatus.LOCKED ?
                            "LockUserDialogContent.LockPeer" :
                            "LockUserDialogContent.UnLockPeer"),
                    model.getPeerConfig(), model.getPeerTID()));
        }
    }


    @Override
    public boolean needWarning() {
        return true;
    }


    @Override
    public String getWarningMessage() {
        LockUserDialogModel model = (LockUserDialogModel)this.model;
        // Uses the same status rule as getFromModel to choose between lock and unlock; the user's
        // UID fills {0}.
        return MessageFormat.format(
            GlobalResources.getLocalString(model.getUserStatus() != UserStatus.INHIBITED && model.getUserStatus() != UserStatus.LOCKED ?
                "LockUserDialogContent.Warning.Lock" :
                "LockUserDialogContent.Warning.UnLock"),
            model.getUID());
    }

    
    @Override
    public void checkPeerAvailability() {
        // Acts only when the box holds exactly Boolean.TRUE. If the peer is unavailable, the box
        // is unchecked and disabled, so performEdit then passes false.
        if (jCheckBox1.getSelected() == Boolean.TRUE) {
            if (model.isPeerAvailable() == false) {
                jCheckBox1.setSelected(false);
                jCheckBox1.setEnabled(false);
            }
        }
    }

    
    private void jbInit() throws Exception {
        jCheckBox1.setText(GlobalResources.getLocalString("LockUserDialogContent.LockPeer"));
        setLayout(gridBagLayout1);
        add(jCheckBox1, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    }


}
