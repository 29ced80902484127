/*
 * Cancels the HSL initialization of an element by running the model's edit, which carries the CANC
 * INIT HSL command. A TL1 error with response lines becomes a scrollable list under a fixed
 * header. Each non-COMPLD line is shown with its matching error code removed, and other TL1 errors
 * show a plain description. After the attempt, an HSL that is still active has its connection
 * closed. The model's flags choose whether to warn and with which message.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.formatter.TL1Error;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TL1MultiErrorsException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.CancelInitHSLDialogModel;
import com.belreNex.pcgui.view.InnerDialogContent;

import java.util.ArrayList;

public class CancelInitHSLDialogContent extends InnerDialogContent {

	public CancelInitHSLDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean performEdit() {
		CancelInitHSLDialogModel model=((CancelInitHSLDialogModel)this.model);

		try{
			model.performEdit();
		}catch(TL1ErrorException ex){
			TL1Error tl1Error = ex.getTL1Error();

			// Each line that is not COMPLD is listed. The first ErrorCode value found in it is
			// removed along with its leading colon, so a line containing ":C", where C is such a
			// value, drops ":C".
			if (tl1Error.getLines().length>0){
				ArrayList<String> arrayCommand= new ArrayList<String>();
				TL1MultiErrorsException multiErrer= new TL1MultiErrorsException();
				arrayCommand.add(GlobalResources.getLocalString("CancelInitHSLDialogContent.ErrorMultipleMsg.FailedCancelCalibraion"));
				for (int i=0; i< tl1Error.getLines().length; i++){
					String	string = tl1Error.getLines()[i].toString();
					if (!string.contains("COMPLD")){
						ObjectEnumerationType[] values = ErrorCode.getValues(ErrorCode.class);
						for (int j = 0; j < values.length; j++) {
							if (string.contains(values[j].getValue().toString())){
								String subString = ":"+values[j].getValue().toString();
								string = string.replace( subString , "");
								break;
							}
							
						}
						arrayCommand.add(string);
					}
				}
				multiErrer.setArrayCommand(arrayCommand);
				MessageDialog.showErrorDialogWithScroll(multiErrer.getCommandOutputMessage(),true);
				ProcessWindow.reset();
			}else{
				MessageDialog.showErrorDialog(tl1Error.getErrorDescription());
			}
		}
		
		// Runs whether the edit succeeded or failed, so an active HSL connection is closed in both
		// cases.
		if(model.isActive()){
			model.getMetaLightNE().getMetaLightPair().getNetworkElement().
			getConnectionManager().closeHSL();
			
		}

		return true;
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return CancelInitHSLDialogModel.class;
	}

	@Override
	public void getFromModel() {
	}

	@Override
	public boolean needWarning() {
		// With several elements a warning always shows. With one, it shows only when the HSL is
		// active or not in diagnostic mode.
		if (!((CancelInitHSLDialogModel)model).isMultiple())
			return ((CancelInitHSLDialogModel)model).isActive()||!((CancelInitHSLDialogModel)model).isDiagnostic();
		else
			return true;
	}

	@Override
	public String getWarningMessage() {
		// Checks run in order (multiple, in progress, active, not diagnostic), and the first match
		// wins. Otherwise the parent's message is used.
		if (((CancelInitHSLDialogModel)model).isMultiple())
			return GlobalResources.getLocalString("CancelInitHSLDialogContent.WarningMSG.EraseCalibInfo");
		else if (((CancelInitHSLDialogModel)model).isInProgress())
			return GlobalResources.getLocalString("CancelInitHSLDialogContent.WarningMSG.HSLIsInProgress");			
		else if (((CancelInitHSLDialogModel)model).isActive())
			return GlobalResources.getLocalString("CancelInitHSLDialogContent.WarningMSG.HSLActive");	
		else if (!((CancelInitHSLDialogModel)model).isDiagnostic())
			return GlobalResources.getLocalString("CancelInitHSLDialogContent.WarningMSG.EraseCalibInfo");	

		else return super.getWarningMessage();

	}

	private void jbInit() throws Exception {
	}

	public void changeEnabled(Boolean enabled) {

	}

	/**
	 * Tells the containing dialog not to offer an enable checkbox, which is why changeEnabled does
	 * nothing.
	 */
	public boolean isSupportEnabledCheckBox() {
		return false;
	}
	
	@Override
	public String[] getTl1OperationConmmands() {
		return new String[] { getTl1Command() };
	}

	public static String getTl1Command() {
		return Tl1CommandBuilder.getCommand(CommandVerb.CANC, CommandModifier.INIT,
				CommandModifier.HSL);
	}

}
