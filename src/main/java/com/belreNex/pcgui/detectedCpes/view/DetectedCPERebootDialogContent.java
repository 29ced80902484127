/*
 * Extends the parent system reboot dialog with two extra radio options, cancel software and
 * restart the SFP, placed in grid rows 3 and 4. getFromModel enables each option according to the
 * model's TL1 command permissions, and shows the SFP option only when the CPE supports it.
 * performEdit, needWarning, getWarningMessage and isOperationAvailable check which option is
 * selected and hand any other selection to the parent. getTl1Command lists the two TL1 commands
 * these options use.
 */
package com.belreNex.pcgui.detectedCpes.view;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.EnumerationRadioButton;
import com.belreNex.pcgui.detectedCpes.model.DetectedCPERebootDialogModel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.view.dialog.ParentSystemRebootDialogContent;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * The {@link DetectedCPERebootDialogContent} is the content of the detected CPE system 
 * operation dialog.
 *
 */
public class DetectedCPERebootDialogContent extends ParentSystemRebootDialogContent{
	private final EnumerationRadioButton enumRadioCancelSoftware = new EnumerationRadioButton();
	private final EnumerationRadioButton enumRadioMitopSFPRestart = new EnumerationRadioButton();
	/**
	   * @param newControlDialog the {@link ControlDialog} for the {@link DetectedCPERebootDialogContent}
	   */
	public DetectedCPERebootDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void jbInit() throws Exception{

		enumRadioCancelSoftware.setText(GlobalResources.getLocalString("DetectedCPERebootDialogContent.EnumRadioButtonCancelSoftware")); //$NON-NLS-1$
		enumRadioMitopSFPRestart.setText(GlobalResources.getLocalString("DetectedCPERebootDialogContent.EnumRadioButtonRestartMitopSfp")); //$NON-NLS-1$

		// Both options are left-aligned with a 5-pixel gap above, in column 0 at rows 3 and 4.
		this.addComponentToDialog(enumRadioCancelSoftware,new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.addComponentToDialog(enumRadioMitopSFPRestart,new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

		this.addToButtonGroup(enumRadioCancelSoftware);
		this.addToButtonGroup(enumRadioMitopSFPRestart);
	}
	
	@Override
	public Class<? extends DialogModel> getModelClass() {
		return DetectedCPERebootDialogModel.class;
	}	
	
	/**
	 * Gets the current information from the <code>model</code> and fills relevant fields in the GUI
	 */
	@Override
	public void getFromModel() {
		super.getFromModel();
		// The parent-held model is cast to the class that getModelClass returns.
		DetectedCPERebootDialogModel model = (DetectedCPERebootDialogModel)this.model;
		// Cancel software is enabled only when both hold: the CANC-SW command is permitted and the
		// model reports isInvoked.
		if (model.isTl1CommandPermmited(Tl1CommandBuilder.getCommand(CommandVerb.CANC, CommandModifier.SW)) 
				&& model.isInvoked()) {
			enumRadioCancelSoftware.setEnabled(true);
		}else{
			enumRadioCancelSoftware.setEnabled(false);
		}
		// Enabled state depends only on permission, and visibility is set separately from CPE
		// support, so the SFP option can be enabled yet hidden.
		if (model.isTl1CommandPermmited(Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.SYS, CommandModifier.SFP))){
			enumRadioMitopSFPRestart.setEnabled(true);
		}else{
			enumRadioMitopSFPRestart.setEnabled(false);
		}
		if (model.isCpeSupportMitopSFP()){
			enumRadioMitopSFPRestart.setVisible(true);
		}else{
			enumRadioMitopSFPRestart.setVisible(false);
		}
		
	}
	
	@Override
	public boolean performEdit() {
		DetectedCPERebootDialogModel model = (DetectedCPERebootDialogModel)this.model;
		// Cancel is checked before the SFP restart; if neither is selected, the parent performs
		// its own operation.
		if (enumRadioCancelSoftware.isSelected()) {
			return model.performCancelSoftware();
		}else if (enumRadioMitopSFPRestart.isSelected()){
			// Any exception from the SFP restart is reported as a false result.
			try {
				return model.performInitSFPMitop();
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}else {
			return super.performEdit();
		}
		}

	@Override
	public boolean needWarning(){
		// A warning is needed for every selection except the SFP restart, including when neither
		// of these options is selected.
		if (!enumRadioMitopSFPRestart.isSelected()) return true;
		return false;
	}

	@Override
	public String getWarningMessage() {
		// Only cancel software has its own message; all other selections use the parent's warning.
		if (enumRadioCancelSoftware.isSelected()) {
			return GlobalResources.getLocalString("DetectedCPERebootDialogContent.WarnMsg.CancelSoftware"); //$NON-NLS-1$
		}
		return super.getWarningMessage();
	}

	@Override
	public boolean isOperationAvailable() {
		// The SFP restart is always reported as available without asking the parent; all other
		// selections defer to it.
		if (enumRadioMitopSFPRestart.isSelected()) return true;
		return super.isOperationAvailable();
	}

	@Override
	public String[] getTl1OperationConmmands() {
		return DetectedCPERebootDialogContent.getTl1Command();
	}
	
	/**
	 * Returns cancel software first, then INIT-SYS-SFP; because the method is static, callers can
	 * get the list without a dialog instance.
	 */
	public static String[] getTl1Command(){
		return new String[]{
				Tl1CommandBuilder.getCommand(CommandVerb.CANC, CommandModifier.SW),
				Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.SYS, CommandModifier.SFP)
		};
	}
}
