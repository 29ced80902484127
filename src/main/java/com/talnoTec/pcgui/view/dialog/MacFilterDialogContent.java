/*
 * Provides a dialog panel for adding or editing one unicast allow-filter entry made of a MAC
 * address and a mask. The constructor's first argument picks edit mode; in edit mode the address
 * is loaded read-only and shown in the title, while add mode pre-fills the model's default mask.
 * getInputErrorMessage validates both fields and records which one to focus, so
 * setFocusOnErrorField acts only after it has run. performEdit strips both entries with
 * MACAddress.getStripMAC and hands them to MacFilterDialogModel.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.MACAddress;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.util.text.MACAddressDocument;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.ExcHandler;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.MacFilterDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

public class MacFilterDialogContent extends DialogContent {
	
	private final static int MAX_CARACTERS = 17;
	private final DialogTextField txtMacAddress = new DialogTextField();
	private final DialogTextField txtMask = new DialogTextField();
	/**
	 * Set only by getInputErrorMessage; stays null until that method has found an error.
	 */
	private Component componentToFocusForError;
	private boolean isEdit = false;
	
	public MacFilterDialogContent(ControlDialog newControlDialog, String[] args) {
		super(newControlDialog);
		// Only a first argument equal to "EDIT" selects edit mode; a null or empty array, or any
		// other value, leaves add mode. The else belongs to the inner if.
		if(args != null && args.length > 0)
			if(args[0].equals("EDIT"))
				isEdit = true;
			else
				isEdit = false;
		try {
			jbInit();
		} catch (Exception e) {
			new ExcHandler().handle(e);
		}
	}
	
	private void jbInit() throws Exception {
		DialogBoldLabel lblMacAddress= new DialogBoldLabel();
		DialogBoldLabel lblMask= new DialogBoldLabel();
		
		DialogPlainLabel lblMacAddressEG = new DialogPlainLabel();
		DialogPlainLabel lblMaskEG = new DialogPlainLabel();
		
		lblMacAddress.setText(GlobalResources.getLocalString("MacFilterDialogContent.Label.MacAddress"));
		lblMask.setText(GlobalResources.getLocalString("MacFilterDialogContent.Label.Mask"));
		
		lblMacAddressEG.setText(GlobalResources.getLocalString("MacFilterDialogContent.Label.MaskEGMACAddress"));
		lblMaskEG.setText(GlobalResources.getLocalString("MacFilterDialogContent.Label.MaskEG"));
		
		txtMacAddress.setDocument(new MACAddressDocument());
		txtMask.setDocument(new MACAddressDocument());
		
		this.setLayout(new GridBagLayout());
		
		this.add(lblMacAddress, new GridBagConstraints(0, 0, 1, 1, 0, 0,GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(10, 5, 5, 5), 0, 0));
		this.add(txtMacAddress, new GridBagConstraints(1, 0, 1, 1, 0, 0,GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(10, 5, 5, 0), 0, 0));
		this.add(lblMacAddressEG, new GridBagConstraints(2, 0, 1, 1, 0, 0,GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(10, 5, 5, 0), 0, 0));
		
		this.add(lblMask, new GridBagConstraints(0, 1, 1, 1, 0, 0,GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		// Only the mask field has a horizontal weight, so column 1 takes the extra width and the
		// address field, filling horizontally, stretches along with it.
		this.add(txtMask, new GridBagConstraints(1, 1, 1, 1, 1.0, 0,GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 0), 0, 0));
		this.add(lblMaskEG, new GridBagConstraints(2, 1, 1, 1, 0, 0,GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
	}
	
	@Override
	public Class<? extends DialogModel> getModelClass() {
		return MacFilterDialogModel.class;
	}

	@Override
	public String getTitle() {
		// In add mode, or when the model has no address, the title format is applied with no
		// arguments.
		Object[] obj = new Object[] {};
		if(isEdit) {
			String macAddress = ((MacFilterDialogModel)model).getMacAddress();
			if(macAddress != null) {
				MACAddress macAdd = new MACAddress(macAddress);
				obj = new Object[] {"0x" + macAdd.toStringWithDelim()};
			}
		}
		return MessageFormat.format(getTitleFormat(), obj);
	}

	@Override
	public String getTitleFormat() {
		if(isEdit)
			return GlobalResources.getLocalString("MacFilterDialogContent.TitleFormat.Edit");
		else
			return GlobalResources.getLocalString("MacFilterDialogContent.TitleFormat.Add");
	}
	
	@Override
	public void getFromModel() {
		MacFilterDialogModel model = (MacFilterDialogModel)this.model;
		if(isEdit) {
			MACAddress macAddress = new MACAddress(model.getMacAddress());
			txtMacAddress.setText(macAddress != null ? macAddress.toStringWithDelim() : "");
			txtMacAddress.setEnabled(false);
			
			String mask = model.getMask();
			// A null or empty mask is put into the field unchanged instead of being parsed.
			if(mask != null && !"".equals(mask)) {
				MACAddress maskAdd = new MACAddress(mask);
				txtMask.setText(maskAdd.toStringWithDelim());
			}
			else
				txtMask.setText(mask);
		}
		else
			txtMask.setText(new MACAddress(model.getDefaultMask()).toStringWithDelim());
	}
	
	@Override
	public String getInputErrorMessage() {
		
		String macAddressStr = txtMacAddress.getText().trim();
		// The empty check runs first, so an empty address never reaches the MACAddress parser.
		if(macAddressStr.equals("")) {
			componentToFocusForError=txtMacAddress;
			return GlobalResources.getLocalString("MacFilterDialogContent.ErrorMsg.MissingMacAddress");
		}
		String maskStr = txtMask.getText().trim();
		try {
			// Built only to test the text; any exception marks the address invalid.
			new MACAddress(macAddressStr);
		} catch (Exception e) {
			componentToFocusForError=txtMacAddress;
			return MessageFormat.format(GlobalResources.getLocalString("MacFilterDialogContent.ErrorMsg.InvalidMacAddress"), macAddressStr);
		}
		// the mask is validated when editing, or when one was entered while adding
		if(isEdit || !maskStr.equals("") && !isEdit) {
			try {
				new MACAddress(maskStr);
			} catch (Exception e) {
				componentToFocusForError = txtMask;
				return MessageFormat.format(GlobalResources.getLocalString("MacFilterDialogContent.ErrorMsg.InvalidMask"), maskStr);
			}
		}
		
		return super.getInputErrorMessage();
	}
	
	@Override
	public boolean hasInputErrors() {
		// Applies the same tests as getInputErrorMessage but does not record a field to focus.
		String macAddressStr = txtMacAddress.getText().trim();
		if(macAddressStr.equals("")) {
			return true;
		}
		
		String maskStr = txtMask.getText().trim();
		MACAddress address = null;
		try {
			address = new MACAddress(macAddressStr);
			if(isEdit || !maskStr.equals("") && !isEdit)
				address = new MACAddress(maskStr);

		}catch(IllegalArgumentException exc) {
			// Any exception from parsing counts as an input error.
			return true;
		}catch(Exception exc) {
			return true;
		}
		return false;
	}

	@Override
	public void setFocusOnErrorField() {
		if(componentToFocusForError!=null){
			componentToFocusForError.requestFocus();
		}
	}
	
	@Override
	public boolean performEdit() {
		String macAddressStr = txtMacAddress.getText().trim();
		String maskStr = txtMask.getText().trim();
		 
		MacFilterDialogModel model = (MacFilterDialogModel)this.model;
		model.setMacAddress(MACAddress.getStripMAC(macAddressStr));
		model.setMask(MACAddress.getStripMAC(maskStr));
		// The model is told the mode and given a flag before it builds and sends the command.
		model.setisMacAddress(true);
		model.setIsEdit(isEdit);
		return model.performEdit();
	}
	
	@Override
	public boolean skipEditWhenNoUserInput() {
		
		// Add mode never skips, so an add with the untouched default mask still runs; only edit
		// mode follows the base class decision.
		boolean skip = super.skipEditWhenNoUserInput();
		if(skip) {
			if(!isEdit)
				skip = false;
		}
		return skip;
	}

	@Override
	public String[] getTl1OperationConmmands() {
		return getTl1Command();
	}
	
	public static String[] getTl1Command() {
		// Two command strings, ED then ENT, both on UCAST with ALLOWFILTER.
		return new String[]{Tl1CommandBuilder.getCommand(CommandVerb.ED, 
				CommandModifier.UCAST, CommandModifier.ALLOWFILTER),
				Tl1CommandBuilder.getCommand(CommandVerb.ENT, 
				CommandModifier.UCAST, CommandModifier.ALLOWFILTER)
		};
	}

}
