package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.MLU;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.InitMLUDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

/** DialogContent for the dialog that allows to initialise(clear) a card MLU.
 */
public class InitMLUDialogContent extends DialogContent
{
  /** Constructor.
   * @param newControlDialog The ControlDialog instance.
   */
  public InitMLUDialogContent(ControlDialog newControlDialog)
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

  /** Perform the initialisation.
   * @return Always return true.
   */
  @Override
  public boolean performEdit()
  {
    // The result of the model edit is ignored; the dialog always reports it may close.
    model.performEdit();
    return(true);
  }

  /** Get the class of the model to be used with this DialogContent.
   * @return Return the class if the InitMLUDialogModel class.
   */
  @Override
  public Class<? extends DialogModel> getModelClass()
  {
    return(InitMLUDialogModel.class);
  }

  /** Nothing to update from model for this particular dialog.
   */
  @Override
  public void getFromModel()
  {
    // nothing to do
  }

  /** return true if in the concerned MLU there is any modems asigned to the HSL.
   * @return Return true if there is a MLU system(on a card) and there is any modems asigned to the HSL, otherwise false
   */
  @Override
  public boolean needWarning()
  {
    // Only a card that is an MLU can have modems assigned to the HSL; any other card never warns.
    if(((InitMLUDialogModel)this.model).getCard() instanceof MLU)
      return(((InitMLUDialogModel)this.model).hasModemsThatAreAsssignToHSL());
    else
      return(false);
  }

  /** return warning message to display.
   * @return return warning message to display.
   */
  @Override
  public String getWarningMessage()
  {
    // With HSL_FOR_3000 support on an MLU card, the assigned-to-HSL message wins; otherwise the
    // message depends on whether MLU_CARD_SINGLE is supported.
    if(model.isSupported(SupportItem.HSL_FOR_3000) && ((InitMLUDialogModel)this.model).getCard() instanceof MLU)
      return(GlobalResources.getLocalString("InitMLUDialogContent.MSG.HasModemsAssignToHSL")); //$NON-NLS-1$
    else
      if(!model.isSupported(SupportItem.MLU_CARD_SINGLE))
        return(GlobalResources.getLocalString("InitMLUDialogContent.MSG.HasModemsUsedByHSL")); //$NON-NLS-1$
      else
        return(GlobalResources.getLocalString("InitMLUDialogContent.MSG.HasModemsUsedByHSL100")); //$NON-NLS-1$
  }

  private void jbInit() throws Exception
  {
  }
}
