/*
 * Supplies the body of a confirm-only dialog that starts or stops bandwidth restore. It has no
 * input fields, and performEdit hands the work to a StartStopBwRestoreDialogModel and returns that
 * model's result. A warning is always shown, and the model's isBwRestoreSST flag picks its
 * wording.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.StartStopBwRestoreDialogModel;
import com.belreNex.pcgui.view.DialogContent;

public class StartStopBwRestoreDialogContent extends DialogContent
{

  public StartStopBwRestoreDialogContent( ControlDialog newControlDialog )
  {
    super( newControlDialog );
    try
    {
      jbInit();
    }
    catch ( Exception e )
    {
      e.printStackTrace();
    }
  }

  @Override
  public boolean performEdit()
  {
    StartStopBwRestoreDialogModel model = (StartStopBwRestoreDialogModel)this.model;
    return model.performEdit();
  }

  @Override
  public Class<? extends DialogModel> getModelClass()
  {
    return StartStopBwRestoreDialogModel.class;
  }


  @Override
  public void getFromModel()
  {
  }

  @Override
  public boolean needWarning()
  {
    return true;
  }

  @Override
  public String getWarningMessage()
  {
    // A true flag shows the stop warning and a false one shows the start warning, so the text
    // follows the model's current state.
    if ( ((StartStopBwRestoreDialogModel)model).isBwRestoreSST() )
    {
      return GlobalResources.getLocalString( "StartStopBwRestoreDialogContent.WarningMSG.Stop" );
    }
    return GlobalResources.getLocalString( "StartStopBwRestoreDialogContent.WarningMSG.Start" );
  }

  private void jbInit() throws Exception
  {
  }

  @Override
  public String[] getTl1OperationConmmands()
  {
    return getTl1Command();
  }

  /**
   * Both START and STOP BWRESTORE are listed because the same dialog covers both directions.
   */
  public static String[] getTl1Command()
  {
    return new String[]{
                        Tl1CommandBuilder.getCommand( CommandVerb.START, CommandModifier.BWRESTORE ),
                        Tl1CommandBuilder.getCommand( CommandVerb.STOP, CommandModifier.BWRESTORE ),
                       };
  }

}
