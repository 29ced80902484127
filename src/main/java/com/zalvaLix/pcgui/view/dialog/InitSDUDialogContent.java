package com.zalvaLix.pcgui.view.dialog;

import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.InitSDUDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

/** DialogContent for the dialog that allows to intialize(clear) a card SDU.
 */
public class InitSDUDialogContent extends DialogContent
{
  /** Constructor.
   * @param newControlDialog The ControlDialog instance.
   */
  public InitSDUDialogContent(ControlDialog newControlDialog)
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
    // The edit runs first; an active, attached SDU then triggers a reboot through the attached
    // connection manager.
    model.performEdit();
    if(((InitSDUDialogModel)this.model).isActive() && model.isAttached())
    {
      model.getMetaLightNE().getPair().getNetworkElement().getConnectionManager().rebootAttached();
    }
    return(true);
  }

  /** Get the class of the model to be used with this DialogContent.
   * @return Return the class if the InitSDUDialogModel class.
   */
  @Override
  public Class<? extends DialogModel> getModelClass()
  {
    return(InitSDUDialogModel.class);
  }

  /** Nothing to update from model for this particular dialog.
   */
  @Override
  public void getFromModel()
  {
    // nothing to do
  }

  /** Return true if there is any warning to display.
   * @return Return true if protection is not on for the SDU, if the SDU is active or if protection is OK, otherwise false
   */
  @Override
  public boolean needWarning()
  {
    final InitSDUDialogModel model = (InitSDUDialogModel)(this.model);

    // Warns in every case except protection on, SDU inactive and protection not OK.
    return(!model.isSDUProtecionON() || model.isActive() || model.isProtectedOK());
  }

  /** Return warning message to display.
   * @return Return warning message to display.
   */
  @Override
  public String getWarningMessage()
  {
    final InitSDUDialogModel model = (InitSDUDialogModel)(this.model);

    // With protection off the local unit reboots, whatever the active state.
    if(!model.isSDUProtecionON())
      return(GlobalResources.getLocalString("InitSDUDialogContent.MSG.LocalWillReboot")); //$NON-NLS-1$

    // An active SDU with working protection switches over; without it the local unit reboots. An
    // inactive SDU loses protection.
    if(model.isActive())
      if(model.isProtectedOK())
        return(GlobalResources.getLocalString("InitSDUDialogContent.MSG.WillSO")); //$NON-NLS-1$
      else
        return(GlobalResources.getLocalString("InitSDUDialogContent.MSG.LocalWillReboot")); //$NON-NLS-1$
    else
      return(GlobalResources.getLocalString("InitSDUDialogContent.MSG.WillNoProt")); //$NON-NLS-1$
  }

  private void jbInit() throws Exception
  {
  }

  /**
   * @see com.zalvaLix.pcgui.view.DialogContent#isOperationAvailable()
   */
  @Override
  public boolean isOperationAvailable()
  {
    final InitSDUDialogModel model = (InitSDUDialogModel)(this.model);

    // Any download, invoke or restore in progress blocks the operation; getDenyReason checks the
    // same three in the same order.
    if(model.isDownloading()) return false;
    if(model.isInvoking()) return false;
    if(model.isRestoring()) return false;
    return true;
  }

  /**
   * @see com.zalvaLix.pcgui.view.DialogContent#getDenyReason()
   */
  @Override
  public String getDenyReason()
  {
    if(((InitSDUDialogModel)this.model).isDownloading())
      return GlobalResources.getLocalString("DialogContent.ErrorMSG.DownloadInProgress"); //$NON-NLS-1$
    if(((InitSDUDialogModel)this.model)  .isInvoking())
      return GlobalResources.getLocalString("DialogContent.ErrorMSG.InvokeInProgress"); //$NON-NLS-1$
    if(((InitSDUDialogModel)this.model)  .isRestoring())
      return GlobalResources.getLocalString("DialogContent.ErrorMSG.CancelInvokeInProgress"); //$NON-NLS-1$
    // Null means no reason, matching isOperationAvailable returning true.
    return null;
  }
}
