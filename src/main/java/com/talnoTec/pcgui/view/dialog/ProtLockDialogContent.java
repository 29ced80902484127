package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.ProtLockDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

/**
 * Dialog content with no inputs. It runs the model's edit and declares the two TL1 release-lock
 * commands.
 */
public class ProtLockDialogContent extends DialogContent
{

	public ProtLockDialogContent(ControlDialog newControlDialog) {super(newControlDialog);}



	/**
	 * The model's result is returned unchanged, so a failure is reported by the caller rather than
	 * here.
	 */
	public boolean performEdit() {return model.performEdit();}



	public Class<? extends DialogModel> getModelClass() {return ProtLockDialogModel.class;}



	public void getFromModel() {}





	// ********************************* FOR ACCESS TO TL1 OPERATION COMMANDS ************************************************

	//GET TL1 OPERATION COMMANDS THAT MAY BE SENT BY THIS WINDOW.  MUST BE
	//IMPLEMENTED BY EVERY WINDOW THAT INTERACTS WITH THE DEVICE
	public String[] getTl1OperationConmmands() {return getTl1Command();}

	//STATIC METHOD FOR ACCESS OUTSIDE OF OBJECT INSTANCE
	public static String[] getTl1Command()
	{
		// Both commands are listed because the dialog may send either: releasing the lock toward
		// protection or toward working.
		return new String[]
		{
			Tl1CommandBuilder.getCommand(CommandVerb.ALW, CommandModifier.SWTOPROTN),		//Release lock of PROTN
			Tl1CommandBuilder.getCommand(CommandVerb.ALW, CommandModifier.SWTOWKG)		//Release lock of WKG
		};
	}

}
