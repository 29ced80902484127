/*
 * Confirms locking or unlocking a user account, with an option to apply the same change on a peer.
 * The current user status sets the direction: INHIBITED or LOCKED means unlock through ALW USER
 * SECU, and any other status means lock through INH USER SECU. The same test picks the checkbox
 * label, the warning text and the TL1 command. performEdit passes the peer checkbox state to the
 * model before the model runs the edit.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.mlenum.UserStatus;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.LockUserDialogModel;
import com.belreNex.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

public class LockUserDialogContent extends DialogContent {
   private MultiValueCheckBox jCheckBox1 = new MultiValueCheckBox();
   private GridBagLayout gridBagLayout1 = new GridBagLayout();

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
      ((LockUserDialogModel) model).applyToPeer(jCheckBox1.isSelected());
      return model.performEdit();
   }

   @Override
   public Class<? extends DialogModel> getModelClass() {
      return LockUserDialogModel.class;
   }

   @Override
   public void getFromModel() {
      // The checkbox is cleared on every load. The label is rewritten only when the peer can be
      // used; otherwise it keeps the lock-peer text set in jbInit. The pattern gets the peer
      // config as argument 0 and the peer TID as argument 1.
      jCheckBox1.setSelected(false);
      LockUserDialogModel model = (LockUserDialogModel) this.model;
      if (model.canApplyPeer()) {
         jCheckBox1.setText(MessageFormat.format(GlobalResources.getLocalString((model.getUserStatus() == UserStatus.INHIBITED || model.getUserStatus() == UserStatus.LOCKED) ? "LockUserDialogContent.UnLockPeer" : "LockUserDialogContent.LockPeer"), model.getPeerConfig(), model.getPeerTID()));
      }
   }

   @Override
   public boolean needWarning() {
      // A confirmation warning is always requested before the edit.
      return true;
   }

   @Override
   public String getWarningMessage() {
      LockUserDialogModel model = (LockUserDialogModel) this.model;
      return MessageFormat.format(GlobalResources.getLocalString((model.getUserStatus() == UserStatus.INHIBITED || model.getUserStatus() == UserStatus.LOCKED) ? "LockUserDialogContent.Warning.UnLock" : "LockUserDialogContent.Warning.Lock"), model.getUID());
   }

   /**
    * If the peer is not available and "jCheckBox1" was checked, uncheck and disable it.
    */
   @Override
   public void checkPeerAvailability() {
      // Only a ticked box is touched. An unticked box stays enabled even when the peer is
      // unavailable.
      if (jCheckBox1.getSelected()) {
         if (!model.isPeerAvailable()) {
            jCheckBox1.setSelected(false);
            jCheckBox1.setEnabled(false);
         }
      }
   }

   private void jbInit() throws Exception {
      jCheckBox1.setText(GlobalResources.getLocalString("LockUserDialogContent.LockPeer"));
      this.setLayout(gridBagLayout1);
      this.add(jCheckBox1, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
              , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
   }

   @Override
   public String[] getTl1OperationConmmands() {
      LockUserDialogModel model = (LockUserDialogModel) this.model;
      // Always returns exactly one command. The unlock command comes from getTl1Command, and the
      // lock command is built inline.
      return new String[]{(model.getUserStatus() == UserStatus.INHIBITED || model.getUserStatus() == UserStatus.LOCKED) ? getTl1Command() : Tl1CommandBuilder.getCommand(CommandVerb.INH, CommandModifier.USER, CommandModifier.SECU)};
   }

   /**
    * The ALW USER SECU command, which unlocks; a lock runs INH USER SECU instead.
    */
   public static String getTl1Command() {
      return Tl1CommandBuilder.getCommand(CommandVerb.ALW,
              CommandModifier.USER, CommandModifier.SECU);
   }

}
