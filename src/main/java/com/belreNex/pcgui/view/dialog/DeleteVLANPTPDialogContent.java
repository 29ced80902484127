/*
 * Dialog content for deleting a VLAN, where a single check box sets whether the deletion also
 * applies to the peer. getFromModel fills the check box text with the model's peer node config and
 * peer TID. performEdit copies the check box state into the DeleteVLANDialogModel and hands the
 * edit to the model. A warning naming the VLAN id is always requested. The edit is blocked as an
 * input error when the product supports TL1 5.2 and up and an MA contains the VLAN.
 */
package com.belreNex.pcgui.view.dialog;

import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.DeleteVLANDialogModel;
import com.belreNex.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

@Deprecated
public class DeleteVLANPTPDialogContent extends DialogContent {

  MultiValueCheckBox jCheckBox1 = new MultiValueCheckBox();
  GridBagLayout gridBagLayout1 = new GridBagLayout();

  public DeleteVLANPTPDialogContent(final ControlDialog newControlDialog) {
    super(newControlDialog);
    try {
      jbInit();
    }
    catch (final Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    // This text has no MessageFormat arguments yet; getFromModel replaces it with the formatted
    // peer details once a model is attached.
    jCheckBox1.setText(GlobalResources.getLocalString("DeleteVLANDialogContent.DeleteFromPeer"));
    setLayout(gridBagLayout1);
    this.add(jCheckBox1, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 50), 0, 0));
  }

  @Override
  public boolean skipEditWhenNoUserInput() {
    // Returning false keeps the deletion from being skipped when the user changed nothing, since
    // an untouched check box is still a valid choice.
    return false;
  }

  @Override
  public boolean performEdit() {
    ((DeleteVLANDialogModel)model).setDeleteFromPeer(jCheckBox1.isSelected());
    return model.performEdit();
  }

  @Override
  public Class<? extends DialogModel> getModelClass() {
    return DeleteVLANDialogModel.class;
  }

  @Override
  public void getFromModel() {
    final DeleteVLANDialogModel model = (DeleteVLANDialogModel)this.model;
    // The localized pattern's {0} and {1} receive the peer node config and the peer TID, in that
    // order.
    jCheckBox1.setText(MessageFormat.format(GlobalResources.getLocalString("DeleteVLANDialogContent.DeleteFromPeer"),
        model.getPeerNodeConfig(), model.getPeerTID()));
  }

  @Override
  public boolean needWarning() {
    return true;
  }

  @Override
  public String getWarningMessage() {
    return MessageFormat.format(GlobalResources.getLocalString("DeleteVLANDialogContent.WarnMsg"),
        ((DeleteVLANDialogModel)model).getVid());
  }

  @Override
  public boolean hasInputErrors() {
    final DeleteVLANDialogModel model = (DeleteVLANDialogModel)this.model;
    // This condition must match the one in getInputErrorMessage, so that every error reported here
    // has its matching message there.
    if(model.getMetaLightNE().getProductSupport().isTl1VerSupport_5_2andUp()
       && model.isMAContainsVLAN(model.getVid())) {
      return true;
    }
    return false;
  }

  @Override
  public String getInputErrorMessage() {
    final DeleteVLANDialogModel model = (DeleteVLANDialogModel)this.model;
    if(model.getMetaLightNE().getProductSupport().isTl1VerSupport_5_2andUp()
       && model.isMAContainsVLAN(model.getVid())) {
      return MessageFormat.format(
          GlobalResources.getLocalString("DeleteVLANDialogContent.ErrMsg.AssocaiteCFM"),
          model.getVid());

    }
    return super.getInputErrorMessage();
  }

  @Override
  public String[] getTl1OperationConmmands() {
    return new String[] {getTl1Command()};
  }

  public static String getTl1Command() {
    return null;
  }

}
