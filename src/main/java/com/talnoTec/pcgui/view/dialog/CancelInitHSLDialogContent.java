/*
 * Lets the user cancel an HSL initialization and reports any failure from the network element.
 * performEdit hands the work to the model. If a TL1 error comes back with response lines, it lists
 * the failed lines in a scrolling dialog; otherwise it shows the error's description. Either way,
 * afterwards it closes the HSL through the connection manager when the model reports it active.
 * The warning message depends on whether the action targets multiple elements and on the model's
 * in-progress, active and diagnostic flags. The command string is built from CANC with the INIT
 * and HSL modifiers.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.formatter.TL1Error;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TL1MultiErrorsException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.CancelInitHSLDialogModel;
import com.talnoTec.pcgui.view.InnerDialogContent;

import java.util.ArrayList;

/**
 * Cancels the initialization of the HSL
 */
public class CancelInitHSLDialogContent extends InnerDialogContent {

  public CancelInitHSLDialogContent(ControlDialog newControlDialog) {
    super(newControlDialog);
    try {
      jbInit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }


  @Override
  public boolean performEdit() {
    CancelInitHSLDialogModel model = (CancelInitHSLDialogModel)this.model;
    
    try
    {
        model.performEdit();
    }
    catch (TL1ErrorException e)
    {
        TL1Error tl1Error = e.getTL1Error();
        // An error with no response lines falls through to a single dialog showing only the error
        // description.
        if (tl1Error.getLines().length > 0) 
        {
            ArrayList<String> arrayCommand = new ArrayList<String>();
            TL1MultiErrorsException multiErrer = new TL1MultiErrorsException();
            // The first list entry is the localized header, so the dialog always opens with it
            // followed by the failed lines.
            arrayCommand.add(GlobalResources.getLocalString("CancelInitHSLDialogContent.ErrorMultipleMsg.FailedCancelCalibraion")); 
            for (int i = 0; i < tl1Error.getLines().length; i++) 
            {                    
                String string = tl1Error.getLines()[i].toString();
                // Lines containing COMPLD are left out, so only the lines that did not complete
                // appear in the list.
                if (!string.contains("COMPLD"))
                {
                    // strip the error code from the line
                    ObjectEnumerationType[] values = ErrorCode.getValues(ErrorCode.class);
                    // Takes the first ErrorCode value whose text occurs in the line and removes it
                    // together with its leading colon. The loop then stops, so at most one code is
                    // stripped per line. If the code text is present without a colon before it,
                    // the replace changes nothing and the line is listed as is.
                    for (int j = 0 ; j < values.length ; j ++)
                    {
                        if (string.contains(values[j].getValue().toString()))
                        {
                            String subString = ":" + values[j].getValue().toString();
                            string = string.replace(subString, "");
                            break;
                        }
                    }
                    arrayCommand.add(string);   
                }
            }
            multiErrer.setArrayCommand(arrayCommand);
            MessageDialog.showErrorDialogWithScroll(multiErrer.getCommandOutputMessage(), true);
            ProcessWindow.reset();
        }
        else
            MessageDialog.showErrorDialog(tl1Error.getErrorDescription());
    }
    
    // This runs after the try/catch, so the HSL is closed when the model is active even if the
    // cancel failed. The method returns true in every case.
    if (model.isActive()) {
        model.getMetaLightNE().getMetaLightPair().getNetworkElement().getConnectionManager().closeHSL();
    }
    return true;
  }

 
  
  @Override
  public Class<? extends DialogModel> getModelClass(){
    return CancelInitHSLDialogModel.class;
  }



  @Override
  public void getFromModel() {
  }

  @Override
  public boolean needWarning() {
    // For a single element, a warning is shown when the HSL is active or the element is not in
    // diagnostic mode. For multiple elements, a warning is always shown.
    if(!((CancelInitHSLDialogModel) model).isMultiple()) {
      return ((CancelInitHSLDialogModel) model).isActive() || !((CancelInitHSLDialogModel) model).isDiagnostic();
    } else { //When performing on multiple NEs, we need always to give a warning
      return true;
    }
  }

  @Override
  public String getWarningMessage() {
    // Checks run in order, so in-progress wins over active, and active wins over non-diagnostic.
    // When none of them apply, the base class message is used.
    if (((CancelInitHSLDialogModel) model).isMultiple()) {
      return GlobalResources.getLocalString("CancelInitHSLDialogContent.WarningMSG.EraseCalibInfo");
    } else {
      if (((CancelInitHSLDialogModel) model).isInProgress()) {
        return GlobalResources.getLocalString("CancelInitHSLDialogContent.WarningMSG.HSLIsInProgress");
      } else if (((CancelInitHSLDialogModel) model).isActive()) {
        return GlobalResources.getLocalString("CancelInitHSLDialogContent.WarningMSG.HSLActive");
      } else if (!((CancelInitHSLDialogModel) model).isDiagnostic()) {
        return GlobalResources.getLocalString("CancelInitHSLDialogContent.WarningMSG.EraseCalibInfo");
      } else {
        return super.getWarningMessage();
      }
    }
  }

  private void jbInit() throws Exception {
  }

  @Override
  public void changeEnabled(Boolean newEnable) {
  }

  @Override
  public boolean isSupportEnabledCheckBox() {
    return false;
  }
  
  @Override
  public String[] getTl1OperationConmmands() {
    return new String[] {getTl1Command()};
  }

  
  public static String getTl1Command()
  {
      return Tl1CommandBuilder.getCommand(CommandVerb.CANC,CommandModifier.INIT, CommandModifier.HSL);
  }


} //End of class
