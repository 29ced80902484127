/*
 * Shows a confirmation panel with one checkbox that also applies the deletion of all SFTP server
 * keys to the peer. getFromModel clears the box and, when the model allows peer deletion, relabels
 * it with the peer configuration and TID. performEdit copies the box state into the model and
 * returns the model's edit result. A warning naming the model's keys is always requested, and the
 * TL1 command is DLT with SFTP and AUTHKEYALL.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.SFTPServerDeleteAllKeyDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

/**
 * Dialog content for deleting all SFTP server authorized keys, with an option
 * to delete them from the peer as well.
 * see SFTPServerDeleteAllKeyDialogModel
 *
 */
public class SFTPServerDeleteAllKeyDialogContent extends DialogContent {
	
	private static final long serialVersionUID = -3821300456623580125L;
  	/**
  	 * Set up by jbInit, relabelled by getFromModel, read by performEdit, and cleared, disabled or
  	 * hidden by checkPeerAvailability and setVersionSupport.
  	 */
  	private final MultiValueCheckBox jCheckBox1 = new MultiValueCheckBox();

  public SFTPServerDeleteAllKeyDialogContent(ControlDialog newControlDialog) {
    super(newControlDialog);

    try {
      jbInit();
    } catch(Exception e) {
      e.printStackTrace();
    }
  }

  public boolean skipEditWhenNoUserInput() {
    return false;
  }

  public boolean performEdit() {
	  ((SFTPServerDeleteAllKeyDialogModel)model).setDeleteFromPeer(jCheckBox1.isSelected());
	  return model.performEdit();
  }

    @SuppressWarnings("unchecked")
	public Class <? extends DialogModel> getModelClass() { return SFTPServerDeleteAllKeyDialogModel.class; }


  public void getFromModel() {
    // Cleared on every load so an earlier choice is not reused. When the peer cannot be used, the
    // label keeps the unformatted text set in jbInit.
    jCheckBox1.setSelected(false);    
    SFTPServerDeleteAllKeyDialogModel model = (SFTPServerDeleteAllKeyDialogModel) this.model;
    if(model.canDeleteFromPeer()){
    	jCheckBox1.setText(MessageFormat.format(GlobalResources.getLocalString("SFTPServerDeleteKeyDialogContent.DeleteFromPeer"),model.getPeerConfig(),model.getPeerTID()));   
    }
  }
  public boolean needWarning(){
	  return true;
  }
  public String getWarningMessage (){
	  return MessageFormat.format(GlobalResources.getLocalString("SFTPServerDeleteAllKeyDialogContent.Warning.MSG"),((SFTPServerDeleteAllKeyDialogModel)this.model).getKeys());
  }
  /**
   * If DeleteFromPeer is selected while the peer is not available,
   * unselects and disables the DeleteFromPeer checkbox
   */
  public void checkPeerAvailability() {
	  if(jCheckBox1.getSelected().booleanValue() == Boolean.TRUE.booleanValue() && !model.isPeerAvailable()){
		  jCheckBox1.setSelected(false);
		  jCheckBox1.setEnabled(false);
	  }
  }
  //--------------------------------------------------------------------------------------
  // Initialization

  private void jbInit() throws Exception {
    GridBagLayout gridBagLayout1 = new GridBagLayout();

    jCheckBox1.setText(GlobalResources.getLocalString("SFTPServerDeleteKeyDialogContent.DeleteFromPeer"));

    this.setLayout(gridBagLayout1);
    this.add(jCheckBox1, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
  }

  public void setVersionSupport(MLSupport sup){
	  jCheckBox1.setSupport(sup.getRtAsPeerSupport());
	  // The box is hidden only when the support value is exactly 1, and shown for any other value.
	  jCheckBox1.setVisible(jCheckBox1.getSupport() != 1);
  }
  public String[] getTl1OperationConmmands(){
	  return new String[]{getTl1Command()};
}
/**
 * Static, so the command is available without a dialog instance.
 */
public static String getTl1Command(){
	return Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.SFTP, CommandModifier.AUTHKEYALL);
}
}
