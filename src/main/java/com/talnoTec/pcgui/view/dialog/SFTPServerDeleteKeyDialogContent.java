/*
 * Asks for confirmation before deleting one SFTP server authorized key, with a checkbox to delete
 * it from the peer as well. getFromModel clears the box and, when the model allows it, relabels it
 * with the peer configuration and TID. performEdit stores the box state in the model and returns
 * the model's edit result. The warning names the model's key id, and the TL1 command is DLT with
 * SFTP and AUTHKEY.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.SFTPServerDeleteKeyDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

public class SFTPServerDeleteKeyDialogContent extends DialogContent {
	
	private static final long serialVersionUID = -6275776701101254197L;
  	private final MultiValueCheckBox jCheckBox1 = new MultiValueCheckBox();

  public SFTPServerDeleteKeyDialogContent(ControlDialog newControlDialog) {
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
	  ((SFTPServerDeleteKeyDialogModel)model).setDeleteFromPeer(jCheckBox1.isSelected());
	  return model.performEdit();
  }

    @SuppressWarnings("unchecked")
	public Class <? extends DialogModel> getModelClass() { return SFTPServerDeleteKeyDialogModel.class; }


  public void getFromModel() {
    jCheckBox1.setSelected(false);
    SFTPServerDeleteKeyDialogModel model = (SFTPServerDeleteKeyDialogModel) this.model;
    if(model.canDeleteFromPeer()){
    	jCheckBox1.setText(MessageFormat.format(GlobalResources.getLocalString("SFTPServerDeleteKeyDialogContent.DeleteFromPeer"),model.getPeerConfig(),model.getPeerTID()));
    }
  }
  public boolean needWarning(){
	  return true;
  }
  public String getWarningMessage (){
	  return MessageFormat.format(GlobalResources.getLocalString("SFTPServerDeleteKeyDialogContent.Warning.MSG"),((SFTPServerDeleteKeyDialogModel)this.model).getKeyId());
  }
  /**
   * Clears and disables the peer option when it is selected but the model reports the peer
   * unavailable. Nothing in this class enables it again.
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
	  // Hidden only when the support value is exactly 1.
	  jCheckBox1.setVisible(jCheckBox1.getSupport() != 1);
  }
  public String[] getTl1OperationConmmands(){
	  return new String[]{getTl1Command()};
}
public static String getTl1Command(){
	return Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.SFTP, CommandModifier.AUTHKEY);
}
}
