package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.metalight.logic.SDUStatus;
import com.talnoTec.mlenum.ProtSwitchMode;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.EnumerationButtonGroup;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.ProtSwitchDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

/** CONTENT OF PROTECTION SWITCH DIALOG */

public class ProtSwitchDialogContent extends DialogContent
{
	/**
	 * Dialog content for choosing normal or forced protection switching. For an SDU it adds a
	 * warning and blocks switching while other operations are running.
	 */
	public ProtSwitchDialogContent(ControlDialog newControlDialog)
	{
		super(newControlDialog);
		try  	{jbInit();
		} catch(Exception e) {e.printStackTrace();}
	}



	/**
	 * Returning false means the switch is sent even if the user leaves the default mode selected.
	 */
	public boolean skipEditWhenNoUserInput() {return false;}



	public boolean performEdit()
	{
		//Set the switching protection mode in the model
		ProtSwitchDialogModel model = (ProtSwitchDialogModel)this.model;
		model.setProtectionSwitchMode( (ProtSwitchMode)group.getSelectedEnumValue() );

		model.performEdit();

		// For an attached SDU the connection is rebooted after the switch, whatever performEdit
		// reported.
		if (model.isSDU() && model.isAttached() )
			model.getMetaLightNE().getPair().getNetworkElement().getConnectionManager().rebootAttached();

		// This always reports success, even if the model's edit failed.
		return true;
	}


	/** GET CLASS instance for MODEL.  MUST BE IMPLEMENTED BY ALL DERIVED CLASSES */
	public Class<? extends DialogModel> getModelClass() {return ProtSwitchDialogModel.class;}



	/** UPDATE LOCAL CONTENT WITH DATA FROM MODEL */
	public void getFromModel()
	{
		//If manual switch is not possible then disable the "normal" option
		if (!((ProtSwitchDialogModel)model).isManualSwitchPossible())
		{
			// Normal mode cannot be chosen when a manual switch is not possible, so forced is
			// selected instead of leaving a disabled button checked.
			rb_normal.setEnabled(false);
			rb_forced.setSelected(true);
		}
		else rb_normal.setSelected(true);
	}



	/** A WARNING IS NEEDED WHEN SWITCHING AN SDU */
	public boolean needWarning()
	{
		ProtSwitchDialogModel model = (ProtSwitchDialogModel)this.model;
		return model.isSDU();
	}



	/** RETURN THE PROPER WARNING MESSAGE TO SHOWN (IF NEEDED) ON POPUP.
	 **/
	public String getWarningMessage()
	{
		ProtSwitchDialogModel model = (ProtSwitchDialogModel)this.model;
		// For an SDU, the first matching status wins: hardware fault, then unequipped, then
		// protection blocked, otherwise the generic switch warning.
		if (model.isSDU())
		{
			//If there is a hardware fault then signal appropriate error
			if (model.getSDUStatus().getValue().equals(SDUStatus.STBY_HWFLT) || model.getSDUStatus().getValue().equals(SDUStatus.HWFLT))
				return GlobalResources.getLocalString("ProtSwitchDialogContent.WarnMSG.SDUStbSSTHWFLT");

			//If the unit is unequipped then signal appropriate error
			if (model.getSDUStatus().getValue().equals(SDUStatus.STBY_UEQ) || model.getSDUStatus().getValue().equals(SDUStatus.UEQ))
				return GlobalResources.getLocalString("ProtSwitchDialogContent.WarnMSG.SDUStbSSTUEQ");

			//If protection is blocked then signal appropriate error
			if (model.getSDUStatus().getValue().equals(SDUStatus.PROTFBLK)) return GlobalResources.getLocalString("ProtSwitchDialogContent.WarnMSG.SDUStbSSTPROTFBLK");

			return GlobalResources.getLocalString("ProtSwitchDialogContent.WarnMSG.SwitchActivity");
		}

		return super.getWarningMessage();
	}



	/** GET THE REASON FOR WHY GUI OPERATIONS ARE CURRENTLY DISALLOWED.
	    RETURN NULL TO ALLOW OPERATION. */
	public String getDenyReason()
	{
		// Download, invoke and restore only deny the operation when the unit is an SDU. The
		// conditions must stay in step with isOperationAvailable.
		if ( (((ProtSwitchDialogModel)model).isSDU() && ((ProtSwitchDialogModel)model).isDownloading()) ||
			 (((ProtSwitchDialogModel)model).isSDU() && ((ProtSwitchDialogModel)model).isInvoking()) )
			return GlobalResources.getLocalString("ProtSwitchDialogContent.ErrMSG.DownUploadProgress");

		if (((ProtSwitchDialogModel)model).isSDU() && ((ProtSwitchDialogModel)model).isRestoring())
			return GlobalResources.getLocalString("DialogContent.ErrorMSG.CancelInvokeInProgress");

		return null;
	}



	private void jbInit() throws Exception
	{
		this.setLayout(layout);

		//Internationalize
	    l_mode.setText(GlobalResources.getLocalString("ProtSwitchDialogContent.ProtectionMode"));

		//Build button group
		group.add(rb_normal);
		// Both buttons must join the group so that only one mode is selected and
		// getSelectedEnumValue returns it.
		group.add(rb_forced);

		//Defaults
		rb_normal.setSelected(true);

		//Build the content
		this.add(l_mode, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(rb_normal, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		this.add(rb_forced, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		// The right inset of 350 on this empty label spanning all three columns sets a minimum
		// width for the dialog.
		this.add(label, new GridBagConstraints(0, 1, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 350), 0, 0));
	}




	/** DELAY BETWEEN UPDATES **/
	public int getUpdateDelay() {return 2000;}




	/** IS THE CURRENT OPERATION AVAILABLE FOR MODEL **/
	public boolean isOperationAvailable()
	{
		//If this is an SDU and there is a download, invoke or restore in progress then switching is forbidden
		if ( (((ProtSwitchDialogModel)model).isSDU() && ((ProtSwitchDialogModel)model).isDownloading()) ||
			 (((ProtSwitchDialogModel)model).isSDU() && ((ProtSwitchDialogModel)model).isInvoking()) ) return false;

		// Same conditions as getDenyReason. If one changes without the other, the reason shown
		// will not match the actual availability.
		if (((ProtSwitchDialogModel)model).isSDU() && ((ProtSwitchDialogModel)model).isRestoring()) return false;

		return true;
	}



	/** INPUT ERROR CHECKING.  A DOWNLOAD OR INVOKE IN PROGRESS IS AN INPUT ERROR */

	public boolean hasInputErrors()
	{
		// Unlike getDenyReason, a download or invoke counts as an input error here whether or not
		// the unit is an SDU.
		if ( ((ProtSwitchDialogModel)model).isDownloading() ||
			 ((ProtSwitchDialogModel)model).isInvoking()) return true;
		return false;
	}



	/** RETURN THE PROPER ERROR MESSAGE TO SHOW ON POPUP.
		IF NO DOWNLOAD OR INVOKE IS IN PROGRESS, RETURN THE ERROR MESSAGE CREATED BY
		super.getInputErrorMessage() */
	public String getInputErrorMessage()
	{
		// This check must match hasInputErrors, or the wrong message will be shown.
		if ( ((ProtSwitchDialogModel)model).isDownloading() ||
			 ((ProtSwitchDialogModel)model).isInvoking())
			return GlobalResources.getLocalString("ProtSwitchDialogContent.ErrMSG.DownUploadProgress");

		return super.getInputErrorMessage();
	}





	/** GET TL1 OPERATION COMMANDS THAT MAY BE SENT BY THIS WINDOW.  MUST BE
	    IMPLEMENTED BY EVERY WINDOW THAT INTERACTS WITH THE DEVICE */
	public String[] getTl1OperationConmmands() {return getTl1Command();}



	/** STATIC METHOD FOR ACCESS OUTSIDE OF OBJECT INSTANCE */
	public static String[] getTl1Command()
	{
		// The dialog can send either switch direction, so both commands are declared.
		return new String[]
		{
			Tl1CommandBuilder.getCommand(CommandVerb.SW, CommandModifier.TOPROTN, CommandModifier.EQPT),
			Tl1CommandBuilder.getCommand(CommandVerb.SW, CommandModifier.TOWKG, CommandModifier.EQPT)
		};
	}





	//********************************************************************************************************
	//********************************************* INSTANCE MEMBERS *****************************************
	//********************************************************************************************************

	private final EnumerationButtonGroup group = new EnumerationButtonGroup(ProtSwitchMode.class);

	private final EnumerationRadioButton rb_normal = new EnumerationRadioButton(ProtSwitchMode.NORM);
	private final EnumerationRadioButton rb_forced = new EnumerationRadioButton(ProtSwitchMode.FRCD);

	private final JLabel label = new JLabel();
	private final DialogBoldLabel l_mode = new DialogBoldLabel();

	private final GridBagLayout layout = new GridBagLayout();
}
