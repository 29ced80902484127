/*
 * Provides the dialog panel for editing equipment configuration, backed by EQPTConfigDialogModel.
 * Construction fixes the panel width at 200. getFromModel widens it to 240 and adds an MLP
 * auto-assign checkbox when the first entity is a PFU on a product with TL1 6.0-and-up and model
 * 60 support. performEdit runs a dual-SDU conflict check, copies the checkbox into the model and
 * then delegates to the model. The three input-error methods walk the same chain of PFU checks,
 * which read the state stored by changeEnabled.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.PFU;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.comp.MultiValueCheckBox;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.EQPTConfigDialogModel;
import com.zalvaLix.pcgui.view.InnerDialogContent;
import com.zalvaLix.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.text.MessageFormat;

public class EQPTConfigDialogContent extends InnerDialogContent 
{
	/**
	 * Holds the last value passed to changeEnabled; the PFU checks in the error methods read it,
	 * so they expect changeEnabled to have run first.
	 */
	private Boolean enabled;
	
	// This field is only for PFU card type
	private MultiValueCheckBox checkBoxPfuMlpassign = new MultiValueCheckBox();

	public EQPTConfigDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			// Sizing failures are only printed, so the panel is still built.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return EQPTConfigDialogModel.class;
	}

	@Override
	public void setVersionSupport(MLSupport ver) {}

	@Override
	public void getFromModel() {
		EQPTConfigDialogModel model = (EQPTConfigDialogModel) this.model;
		// Only the first selected entity decides whether the PFU checkbox is shown.
		IAgentEntity cardType = model.getEntities()[0];
		if(cardType instanceof PFU
				&& model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp() 
				&& model.getMetaLightNE().getProductSupport().isModel60())
		{
			// Keeps the current height and adds 20 to fit the checkbox row; for example, a height
			// of 100 gives 240 by 120 for all four size hints.
			int hight = getSize().height;
			setSize(240, hight+20);
			setPreferredSize(new Dimension(240, hight+20));
			setMinimumSize(new Dimension(240, hight+20));
			setMaximumSize(new Dimension(240, hight+20));
			
			// The checkbox starts selected each time the model is loaded.
			checkBoxPfuMlpassign.setSelected(true);
			checkBoxPfuMlpassign.setText(GlobalResources.getLocalString("EQPTConfigDialogContent.AutoAssignPFUMLP"));
			// The checkbox goes in grid cell 0,0, anchored west with no fill.
			add(checkBoxPfuMlpassign, new GridBagConstraints(
				0,0,1,1,
					0D,0D,
					GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					new Insets(0,0,0,0),0,0));
		}
	}
	
	@Override
	public boolean performEdit() {
		EQPTConfigDialogModel model = (EQPTConfigDialogModel) this.model;
		IAgentEntity cardType = model.getEntities()[0];

		// The detected-SDU conflict check only runs when the product supports dual SDU and the
		// system parameter has it turned on.
		if( model.getMetaLightNE().getProductSupport().isSupportedDualSDU() &&
			model.getMetaLightNE().getSystemParams().isDualSDU().booleanValue() )
		{
			if(cardType instanceof PFU)
			{
				cardType.getAid();
				model.setIsPFUAssignedToDetectedSDU();
			}

			// Wait before checking whether the PFU is used by the detected SDU
			try {
				// Pauses the calling thread for a fixed two seconds before reading the result; an
				// interruption is printed and the check continues.
				Thread.sleep(2000);
			}
			catch (InterruptedException ex) {
				ex.printStackTrace();
			}

			if(model.isPFUAssignedToDetectedSDU())
			{
				MessageDialog.showErrorDialog(this,  
						MessageFormat.format(com.zalvaLix.pcgui.GlobalResources.getLocalString("DetectedSDU.PFUUsedBySDU"),
							cardType.getAid(),
							model.getMetaLightNE().getDetectedSDU().getSDUAid()));
				// Returns after the error dialog without calling model.performEdit, so the edit is
				// not applied.
				return true;
			}
		}
		
		// Uses the same condition as getFromModel, so the checkbox is read only when it was added
		// to the panel.
		if(cardType instanceof PFU
			&& model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp() 
			&& model.getMetaLightNE().getProductSupport().isModel60())
		{
			model.setMLPAutoAssign(checkBoxPfuMlpassign.isSelected());
		}
		
		return model.performEdit();
	}

	@Override
	public void   changeEnabled(Boolean enabled) {
		this.enabled = enabled;
		// A null value disables the checkbox, while the raw value is passed on to the model.
		boolean isEnabled = this.enabled != null && this.enabled;
		((EQPTConfigDialogModel) this.model).changeEnabled(enabled);
		checkBoxPfuMlpassign.setEnabled(isEnabled);
	}

	@Override
	public boolean hasInputErrors() {
		EQPTConfigDialogModel model = (EQPTConfigDialogModel) this.model;
		// The checks run in the same order as in getInputErrorMessage, so the message shown
		// matches the failing check.
		if (model.isSupported(SupportItem.PFU_IN_P2MP) && model.isPFU()) {
			
			if(!model.isModemRoleValid() && !model.isSupported(SupportItem.ML60_CARD))
				return true;
			
			if(!model.isPFUlowest(enabled) && !model.isPFUEnable())
				return true;
				
			if(!enabled)
			{
				if(model.isPFUportsAssignmet()){
					return true;		
				}
			}
			else if(model.isMaxPFUEnabled() && !model.isPFUEnable()){
				return true;
			}	
			
		}	
		return false;
	}
	
	@Override
	public String getInputErrorMessage() {
		EQPTConfigDialogModel model = (EQPTConfigDialogModel) this.model;
		if (model.isSupported(SupportItem.PFU_IN_P2MP) && model.isPFU()) {
			
			if(!model.isModemRoleValid() && !model.isSupported(SupportItem.ML60_CARD)){
				return GlobalResources.getLocalString("EQPTConfigDialogContent.PFUModemRole");
			}
			
			if(!model.isPFUlowest(enabled) && !model.isPFUEnable()){
				
				// When enabling, the message names the previous PFU, or uses the "already" text if
				// this is PFU-1; when disabling, it names the next PFU.
				if(enabled){
					if(getPreviousAid()==null)
						return MessageFormat.format(GlobalResources.getLocalString("EQPTConfigDialogContent.PFUenableAlready"),model.getPFUAid());
					else
						return MessageFormat.format(GlobalResources.getLocalString("EQPTConfigDialogContent.PFUenable"),getPreviousAid(),model.getPFUAid());		
				}
				else{
					return MessageFormat.format(GlobalResources.getLocalString("EQPTConfigDialogContent.PFUdisable"),getNextAid(),model.getPFUAid());
				}
			}
			
			if(!enabled)
			{
				if(model.isPFUportsAssignmet())
					return GlobalResources.getLocalString("EQPTConfigDialogContent.PFUportsAssignmet");
			}
			else if (model.isMaxPFUEnabled() && !model.isPFUEnable()){
				return GlobalResources.getLocalString("EQPTConfigDialogContent.isMaxPFUEnabled");	
				}
		}	
		return super.getInputErrorMessage();
	}

	
	@Override
	public void setFocusOnErrorField() {
		EQPTConfigDialogModel model = (EQPTConfigDialogModel) this.model;
		// An invalid craft rate, or any failing PFU check below, returns without moving the focus.
		if(!model.isCraftRateValid()) return ;
		
		if (model.isSupported(SupportItem.PFU_IN_P2MP)) {
			if( !model.isModemRoleValid() && !model.isSupported(SupportItem.ML60_CARD))
				return ;
			
			else if(!model.isPFUlowest(enabled) && !model.isPFUEnable())
				return;
				
			else if(!enabled)
			{
				if(model.isPFUportsAssignmet())
					return ;
			}
			else if (model.isMaxPFUEnabled() && !model.isPFUEnable())
				return;
		}	
		super.setFocusOnErrorField();
	}

	//	Return the previous PFU Cardnumber , if not exists return null
			private  String getPreviousAid()
			{
				EQPTConfigDialogModel model = (EQPTConfigDialogModel) this.model;
				// An index of 3 gives "PFU-2"; an index of 1 gives null.
				if(model.getPFUAid().getIndexes()[0] !=1)
					return "PFU-" +(model.getPFUAid().getIndexes()[0]-1);
				else
				return null;
			}
			
			private  String getNextAid()
			{
				EQPTConfigDialogModel model = (EQPTConfigDialogModel) this.model;
				// An index of 3 gives "PFU-4"; a null AID or an index of 0 gives null.
				if(model.getPFUAid()!=null && model.getPFUAid().getIndexes()[0] !=0)
					return "PFU-" +(model.getPFUAid().getIndexes()[0]+1);
				else
				return null;
			}
	
	
	private void jbInit() throws Exception {
		// Fixes the width at 200 and keeps whatever height the panel already has.
		int hight = getSize().height;
		setSize(200, hight);
		setPreferredSize(new Dimension(200, hight));
		setMinimumSize(new Dimension(200, hight));
		setMaximumSize(new Dimension(200, hight));
	}
	
	
}
