/*
 * Swing dialog content for adding a CFM domain, with an AID combo filled from the model, a name
 * field limited to NAME_LENGTH characters and a level combo holding 0 through MAX_LEVELS. The only
 * validation rule is that the name must not be empty. performEdit() copies the three fields into
 * the model with the name type fixed to "String", calls the model's performEdit() and returns true
 * whatever that call reports.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.mlenum.CAid;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;
import com.zalvaLix.pcgui.comp.DialogTextField;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.CFMDomainConfigDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;
import com.dalmetro.util.text.TL1StringDocument;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class CFMDomainDialogContent extends DialogContent {

	private final DialogComboBox comboBoxAId = new DialogComboBox();
	private final DialogComboBox comboBoxDomainLevel = new DialogComboBox();
	private final DialogTextField textFieldDomainName = new DialogTextField();
	
	/**
	 * The level loop includes this bound, so the combo holds 8 values, 0 to 7.
	 */
	private static final int MAX_LEVELS = 7;
	/**
	 * Applied as the maximum length of the name field's document.
	 */
	private static final int NAME_LENGTH = 31;

	public CFMDomainDialogContent(ControlDialog newControlDialog, String arg[]) {
		super(newControlDialog);

		// The cast assumes the name field's document is a TL1StringDocument; if anything in this
		// block throws, the exception is printed and construction carries on, possibly without the
		// length limit.
		try {
			jbInit();
			getActions()[0].isEnabled();
			((TL1StringDocument)(textFieldDomainName.getDocument())).setMaxLength(NAME_LENGTH);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Functionality for initiating the Dialog content GUI
	 */
	private void jbInit() throws Exception {
		DialogPlainLabel labelAId = new DialogPlainLabel();
		DialogPlainLabel labelDomainLevel = new DialogPlainLabel();
		DialogPlainLabel labelDomainName = new DialogPlainLabel();

		labelAId.setText(GlobalResources.getLocalString("CFMDomainDialogContent.DomainAID"));
		labelDomainLevel.setText(GlobalResources.getLocalString("CFMDomainDialogContent.DomainLevel"));
		labelDomainName.setText(GlobalResources.getLocalString("CFMDomainDialogContent.DomainName"));
		
		// Twenty columns set the preferred width, and the minimum sizes keep the name field and
		// level combo from collapsing when the dialog is shrunk.
		textFieldDomainName.setColumns(20);
		textFieldDomainName.setMinimumSize(new Dimension(225, 21));
		comboBoxDomainLevel.setMinimumSize(new Dimension(80, 21));
		
		this.setLayout(new GridBagLayout());
		this.add(labelAId, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 2, 5), 0, 0));
		this.add(comboBoxAId, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 2, 5), 0, 0));

		// The name and level rows have weighty 1.0 and share any spare vertical space, and their
		// controls span two grid columns.
		this.add(labelDomainName, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 2, 5), 0, 0));
		this.add(textFieldDomainName, new GridBagConstraints(1, 1, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 2, 5), 0, 0));
		
		this.add(labelDomainLevel, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 5, 5), 0, 0));
		this.add(comboBoxDomainLevel, new GridBagConstraints(1, 2, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 5), 0, 0));
		// The level items are added once, at build time, and getFromModel() never touches them.
		addItemsToCombox();
	}

	private void addItemsToCombox() {
		for (int i = 0; i <= MAX_LEVELS; i++){
			comboBoxDomainLevel.addItem(new Integer(i));
		}
	}
	
    /**
     * Sets the defaults stored at the model.
     */
	public void getFromModel() {
		CFMDomainConfigDialogModel thisModel = (CFMDomainConfigDialogModel)model;
		DialogComboBox cb = comboBoxAId;
		// Only the AID list is loaded here; the name and level are not preset from the model.
		cb.setItems(thisModel.getAllAvailableCFMDomainAid());
		
	}

	/**
	 * Returns the model class used in this content
	 */
	public Class<? extends DialogModel> getModelClass() {
		return CFMDomainConfigDialogModel.class;
	}

	/**
	 * Returns true if the content has input errors, false otherwise
	 */
	public boolean hasInputErrors() {
		// Only an empty name counts as an error, so a name made of spaces passes, and the AID and
		// level are not checked.
		if(textFieldDomainName.getText().equals("")){
			return true;
		}
		return false;
	}

	/**
	 * Returns the input error message
	 */
	public String getInputErrorMessage() {
		if(textFieldDomainName.getText().equals("")){
			return GlobalResources.getLocalString("CFMDomainDialogContent.WarnMsg.MissingName");
		}	
		return super.getInputErrorMessage();
	}

	/**
	 * Sets focus to the problematic field with the input error
	 */
	public void setFocusOnErrorField() {
		// Unlike the other validation methods, there is no fallback to the superclass when the
		// name is filled in.
		if(textFieldDomainName.getText().equals("")){
			textFieldDomainName.requestFocus();
		}
	}

	/**
	 * Gets the content to the model and sends it using model.performEdit().
	 */
	public boolean performEdit() {
		CFMDomainConfigDialogModel thisModel = (CFMDomainConfigDialogModel)model;
		// The name type is always "String"; no other type can be chosen in this content.
		thisModel.setCFMDomainNameType("String");		
		CAid cfmDomainAid = (CAid)comboBoxAId.getSelectedItem();
		thisModel.setCFMDomainAid(cfmDomainAid);
		thisModel.setCFMDomainName(textFieldDomainName.getText());
                thisModel.setCFMDomainLevel((Integer) comboBoxDomainLevel.getSelectedItem());
		// The model's result is discarded, so the dialog always sees the edit as successful.
		thisModel.performEdit();
		return true;
	}

	/**
	 * Multiple edit is not supported by this content.
	 */
	public void performMultiEdit() {
	}

	@Override
	public String getTitleFormat() {
		// The title comes only from the Add resource key, so this content is always titled for
		// adding a domain.
		return GlobalResources.getLocalString("CFMDomainDialogContent.Add.TitleFormat");
	}
}
