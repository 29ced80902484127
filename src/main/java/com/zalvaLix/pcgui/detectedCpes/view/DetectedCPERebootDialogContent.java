/*
 * Extends the parent system reboot dialog with one extra radio option that cancels a software
 * operation on the detected CPE. The option joins the parent's button group, is enabled only for
 * RWA users when the model reports isInvoked, and, when selected, takes over both the warning text
 * and the edit action.
 */
package com.zalvaLix.pcgui.detectedCpes.view;

import com.dalmetro.mlenum.UserPrivilege;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.EnumerationRadioButton;
import com.zalvaLix.pcgui.detectedCpes.model.DetectedCPERebootDialogModel;
import com.zalvaLix.pcgui.view.dialog.ParentSystemRebootDialogContent;

import java.awt.GridBagConstraints;
import java.awt.Insets;

public class DetectedCPERebootDialogContent extends ParentSystemRebootDialogContent
{
  private final EnumerationRadioButton enumRadioCancelSoftware = new EnumerationRadioButton();

  
//-----------------------------------------------------------------------------
//Constructor.
//-----------------------------------------------------------------------------
 /**
 * Constructor
 * @param newControlDialog the owning control dialog
 */
 public DetectedCPERebootDialogContent(ControlDialog newControlDialog)
 {
  super(newControlDialog);
  try
  {
    jbInit();
  }
  catch (Exception e)
  {
    e.printStackTrace();
  }
 }
 
 private void jbInit() throws Exception
 {
  enumRadioCancelSoftware.setText(GlobalResources.getLocalString("DetectedCPERebootDialogContent.EnumRadioButtonCancelSoftware"));    
  // Placed at grid row 3 of the parent's dialog area, with a top gap of 5.
  addComponentToDialog(enumRadioCancelSoftware, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

  // Joining the parent's button group is what lets this option be chosen instead of the inherited
  // options.
  addToButtonGroup(enumRadioCancelSoftware);
 }
  
  //-----------------------------------------------------------------------------------
  // Methods overriding DialogContent
  //-----------------------------------------------------------------------------------
  public Class getModelClass()
  {
    return DetectedCPERebootDialogModel.class;
  }

  public void getFromModel()
  {
    // The parent fills its own controls first, and then this option's enabled state is set from
    // the model.
    super.getFromModel();
    DetectedCPERebootDialogModel model = (DetectedCPERebootDialogModel)this.model;
    // Both conditions must hold. A user without RWA privilege, or a model that does not report
    // isInvoked, sees the option disabled.
    if(model.getPrivilege().equals(UserPrivilege.RWA) && model.isInvoked()) 
      enumRadioCancelSoftware.setEnabled(true);
    else
      enumRadioCancelSoftware.setEnabled(false);
  }

  public boolean performEdit()
  {
    DetectedCPERebootDialogModel model = (DetectedCPERebootDialogModel)this.model;
    // When the cancel option is selected, the model's performCancelSoftware result is returned and
    // the parent's reboot edit is skipped.
    if(enumRadioCancelSoftware.isSelected())
    {
    	return model.performCancelSoftware();
    }
    return super.performEdit();
  }

  /**
   * Chooses the warning with the same selection test as performEdit, so the confirmation text
   * matches the action that will run.
   */
  public String getWarningMessage()
  {
    if(enumRadioCancelSoftware.isSelected())
    {
      return GlobalResources.getLocalString("DetectedCPERebootDialogContent.WarnMsg.CancelSoftware");
    }
    return super.getWarningMessage();
  }
  
}
