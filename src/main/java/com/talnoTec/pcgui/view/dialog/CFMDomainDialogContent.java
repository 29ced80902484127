/*
 * Builds a dialog panel for adding a CFM domain from three inputs: an AID picked from the model's
 * list, an optional name of at most 31 characters, and a level from 0 to 7. getFromModel fills the
 * AID list and hides the name row when the model's NE reports isY1731. hasInputErrors,
 * getInputErrorMessage and setFocusOnErrorField share one rule: on products without TL1
 * 7.1.0-and-up support, an empty name is an error. performEdit copies the inputs into the model,
 * then calls the model's own performEdit.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.CFMDomainConfigDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.util.text.TL1StringDocument;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class CFMDomainDialogContent extends DialogContent {

	/**
	 * The level loop includes this bound, so the combo holds eight entries, 0 through 7.
	 */
	private static final int MAX_LEVELS = 7;
	/**
	 * Enforced on the name field's document in the constructor, so typing stops at 31 characters.
	 */
	private static final int NAME_LENGTH = 31; 

	private final DialogComboBox comboBoxDomainLevel = new DialogComboBox();
	private final DialogComboBox comboBoxAId = new DialogComboBox();
	private final DialogTextField textFieldDomainName = new DialogTextField(); 
	
	/**
	 * Kept as a field, unlike the other labels, because getFromModel hides it together with the
	 * name field.
	 */
	final DialogPlainLabel labelDomainName = new DialogPlainLabel();

	public CFMDomainDialogContent(final ControlDialog newControlDialog, String[] arg) {
		super(newControlDialog);
		try {
			jbInit();
			getActions()[0].isEnabled();
			((TL1StringDocument)textFieldDomainName.getDocument()).setMaxLength(NAME_LENGTH);
		} catch (Exception e) {
			// Any exception from jbInit or from the document cast is printed and swallowed, so
			// construction still completes.
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		final DialogPlainLabel labelAId = new DialogPlainLabel();
		final DialogPlainLabel labelDomainLevel = new DialogPlainLabel();

		labelAId.setText(GlobalResources.getLocalString("CFMDomainDialogContent.DomainAID")); 
		labelDomainLevel.setText(GlobalResources.getLocalString("CFMDomainDialogContent.DomainLevel"));
		labelDomainName.setText(GlobalResources.getLocalString("CFMDomainDialogContent.DomainName"));

		textFieldDomainName.setColumns(20);
		textFieldDomainName.setMinimumSize(new Dimension(225, 21));
		comboBoxDomainLevel.setMinimumSize(new Dimension(80, 21));
		
		
		setLayout(new GridBagLayout());

		add(labelAId, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(5, 0, 2, 5), 0, 0));

		add(comboBoxAId, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
				new Insets(5, 0, 2, 5), 0, 0));

		add(labelDomainName, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(5, 0, 2, 5), 0, 0));

		// The name field and level combo span two columns while the AID combo spans one. Rows 1
		// and 2 have weighty 1.0 and share any extra height.
		add(textFieldDomainName, new GridBagConstraints(1, 1, 2, 1, 1.0, 1.0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
				new Insets(5, 0, 2, 5), 0, 0));

		add(labelDomainLevel, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(5, 0, 5, 5), 0, 0));

		add(comboBoxDomainLevel, new GridBagConstraints(1, 2, 2, 1, 1.0, 1.0, 
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
				new Insets(5, 0, 5, 5), 0, 0));
		
		// Levels are added once, at build time; AIDs come later from the model.
		addItemsToCombox();
	}
	
	private void addItemsToCombox()  {
		for (int i = 0; i <= MAX_LEVELS; i++) {
			comboBoxDomainLevel.addItem(new Integer(i));
		}
	}

	@Override
	public void getFromModel() {

		final CFMDomainConfigDialogModel thisModel = (CFMDomainConfigDialogModel) model;

		// The AID list is replaced from the model each time getFromModel runs.
		comboBoxAId.setItems(thisModel.getAllAvailableCFMDomainAid());
		if (model.getMetaLightNE().isY1731()) { 
			labelDomainName.setVisible(false);
			textFieldDomainName.setVisible(false); 
		}

	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return CFMDomainConfigDialogModel.class;
	}

	@Override	
	public boolean hasInputErrors() {
		
		// On an older product an empty name returns true; on 7.1.0-and-up it returns false. The
		// other two error methods repeat this test, so change all three together.
		if (!model.getProductSupport().isTl1VerSupport_7_1_0andUp() 
				&& textFieldDomainName.getText().equals("")) {
			return true;
		}
		
		return false;
	}
	
	@Override
	public String getInputErrorMessage() {
		
		if (!model.getProductSupport().isTl1VerSupport_7_1_0andUp()
				&& textFieldDomainName.getText().equals("")) {
			return GlobalResources.getLocalString("CFMDomainDialogContent.WarnMsg.MissingName");
		}
		else {
			return super.getInputErrorMessage();
		}
		
	}
	
	@Override
	public void setFocusOnErrorField() {
		
		if (!model.getProductSupport().isTl1VerSupport_7_1_0andUp() 
				&& textFieldDomainName.getText().equals("")) {
			textFieldDomainName.requestFocus();
		}
	}
	
    @Override
	public boolean performEdit() {

    	final CFMDomainConfigDialogModel thisModel = (CFMDomainConfigDialogModel) model;
		
		//  CFMDomain Name Type
		if( textFieldDomainName.getText().equals("")) {
		    thisModel.setCFMDomainNameType("NONE");
		}else {
		    thisModel.setCFMDomainNameType("String");
		}
		final CAid cfmDomainAid = (CAid)comboBoxAId.getSelectedItem();
		thisModel.setCFMDomainAid(cfmDomainAid);  // Set Aid
		thisModel.setCFMDomainName(textFieldDomainName.getText());
		// The cast holds because every item added to this combo is an Integer.
		thisModel.setCFMDomainLevel((Integer)comboBoxDomainLevel.getSelectedItem());
		// All four values are set before the model's edit runs, and this method returns true in
		// every case.
		thisModel.performEdit();
		
		return true;
    }

	@Override
	public boolean skipEditWhenNoUserInput() {
		return false;
	}

	@Override
	public String getTitleFormat() {
		return GlobalResources.getLocalString("CFMDomainDialogContent.Add.TitleFormat");
	}

	@Override
	public String[] getTl1OperationConmmands() {
		// Delegates to the static builder, so code without an instance gets the same command list.
		return getTl1Command();
	 }

	// ***************************** static access ************************************
	public static String[] getTl1Command() {
		// A new array is built on each call and holds one ENT CFM command.
		String[] operations = {
				Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.CFM)  };
		return operations;
	}

}
