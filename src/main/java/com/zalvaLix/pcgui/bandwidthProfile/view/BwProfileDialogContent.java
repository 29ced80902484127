/*
 * Swing panel for a dialog that adds or deletes a bandwidth-profile entry on one of six Ethernet
 * ports. The constructor sets up labels, a port combo box, integer-only text fields and an
 * Add/Delete radio pair, then lays them out as a two-column GridBag grid. getFromModel preselects
 * the port from the model. performEdit reads the fields, uses the model's current value for any
 * blank field, and calls addBwProfile or deleteBwProfile depending on which radio button is
 * selected. OK and Apply both call controlDialog.okPressed; they differ only in the flag that
 * disposeAfterEdit returns.
 */
package com.zalvaLix.pcgui.bandwidthProfile.view;

import com.dalmetro.mlenum.CEthAid;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.bandwidthProfile.model.BwProfileDialogModel;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogTextField;
import com.zalvaLix.pcgui.comp.EnumerationButtonGroup;
import com.zalvaLix.pcgui.comp.EnumerationRadioButton;
import com.zalvaLix.pcgui.view.DialogContent;
import com.zalvaLix.util.DebugUtil;
import com.dalmetro.util.InternalSoftwareException;
import com.dalmetro.util.text.IntegerDocument;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class BwProfileDialogContent extends DialogContent {
	//------------------------------------------------------------------------------
	// Global attributes
	// controls
	private final EnumerationRadioButton radioButtonAdd = new EnumerationRadioButton();
	private final EnumerationRadioButton radioButtonDelete = new EnumerationRadioButton();
	/**
	 * Written by the OK action (true) and the Apply action (false) just before okPressed, and read
	 * by disposeAfterEdit; it starts as true.
	 */
	private boolean shouldDisposeAfterExit = true;

	private final DialogBoldLabel inportLabel = new DialogBoldLabel();
	private final DialogComboBox inportComboBox = new DialogComboBox();

	private final DialogBoldLabel evcLabel = new DialogBoldLabel();
	private final DialogTextField evcField = new DialogTextField();
	
	private final DialogBoldLabel vid1Label = new DialogBoldLabel();
	private final DialogTextField vid1Field = new DialogTextField();

	private final DialogBoldLabel vid2Label = new DialogBoldLabel();
	private final DialogTextField vid2Field = new DialogTextField();
	
	private final DialogBoldLabel cosLabel = new DialogBoldLabel();
	private final DialogTextField cosField = new DialogTextField();
	
	private final DialogBoldLabel cirLabel = new DialogBoldLabel();
	private final DialogTextField cirField = new DialogTextField();
	
	private final DialogBoldLabel cbsLabel = new DialogBoldLabel();
	private final DialogTextField cbsField = new DialogTextField();
	
	private final DialogBoldLabel eirLabel = new DialogBoldLabel();
	private final DialogTextField eirField = new DialogTextField();
	
	private final DialogBoldLabel ebsLabel = new DialogBoldLabel();
	private final DialogTextField ebsField = new DialogTextField();
	
	//------------------------------------------------------------------------------
	public BwProfileDialogContent(final ControlDialog newControlDialog) {
		super(newControlDialog);
		// Component setup must come before layout, because jbInit adds the components that
		// initComponents has configured.
		try  {
			initComponents();
			jbInit();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	//------------------------------------------------------------------------------
	private void initComponents() {
		final EnumerationButtonGroup buttonGroup = new EnumerationButtonGroup();
		inportLabel.setText(GlobalResources.getLocalString("BwProfileDialogContent.INPORT"));
		evcLabel.setText(GlobalResources.getLocalString("BwProfileDialogContent.EVC"));
		vid1Label.setText(GlobalResources.getLocalString("BwProfileDialogContent.VID1"));
		vid2Label.setText(GlobalResources.getLocalString("BwProfileDialogContent.VID2"));
		cosLabel.setText(GlobalResources.getLocalString("BwProfileDialogContent.COS"));
		cirLabel.setText(GlobalResources.getLocalString("BwProfileDialogContent.CIR"));
		cbsLabel.setText(GlobalResources.getLocalString("BwProfileDialogContent.CBS"));
		eirLabel.setText(GlobalResources.getLocalString("BwProfileDialogContent.EIR"));
		ebsLabel.setText(GlobalResources.getLocalString("BwProfileDialogContent.EBS"));
		// Ports run from 1 to 6 inclusive, added in order, so Eth(1) is the first item in the
		// list.
		for(int i = 1; i <= 6; i++) {
			inportComboBox.addItem(CEthAid.Eth(i));
		}
		// Each field gets its own IntegerDocument because a Swing Document holds one field's text,
		// and a shared one would mirror text between fields.
		evcField.setDocument(new IntegerDocument(false));
		vid1Field.setDocument(new IntegerDocument(false));
		vid2Field.setDocument(new IntegerDocument(false));
		cosField.setDocument(new IntegerDocument(false));
		cirField.setDocument(new IntegerDocument(false));
		cbsField.setDocument(new IntegerDocument(false));
		eirField.setDocument(new IntegerDocument(false));
		ebsField.setDocument(new IntegerDocument(false));

		radioButtonAdd.setText( BwProfileDialogModel.ENTER_COMMAND);
		radioButtonDelete.setText( BwProfileDialogModel.DELETE_COMMAND);
	
		// Default button selection		
		buttonGroup.add( radioButtonAdd);
		buttonGroup.add( radioButtonDelete);

		radioButtonAdd.setSelected( true);		
	}
	
	//------------------------------------------------------------------------------
	private void jbInit() throws Exception {
		// Labels go in column 0 with no weight, and controls go in column 1 and fill horizontally;
		// to add a row, add a label/control pair and a row++ between it and its neighbours.
		this.setLayout(new GridBagLayout());
		int row = 0;
		this.add( radioButtonAdd, 		new GridBagConstraints( 0,row,1,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets( 5, 0, 0, 0), 0, 0));
		this.add( radioButtonDelete, 		new GridBagConstraints( 1,row,1,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets( 5, 5, 0, 0), 0, 0));
		row++;
		this.add( inportLabel, 		new GridBagConstraints( 0,row,1,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets( 5, 0, 0, 0), 0, 0));
		// Only the combo box has weightx 1, so column 1 takes any extra width, and the text fields
		// in the same column stretch with it.
		this.add( inportComboBox, 		new GridBagConstraints( 1,row,1,1,1,0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets( 5, 5, 0, 0), 0, 0));
		row++;		
		this.add( evcLabel, 		new GridBagConstraints( 0,row,1,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets( 5, 0, 0, 0), 0, 0));
		this.add( evcField, 		new GridBagConstraints( 1,row,1,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets( 5, 5, 0, 0), 0, 0));
		row++;		
		this.add( vid1Label, 		new GridBagConstraints( 0,row,1,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets( 5, 0, 0, 0), 0, 0));
		this.add( vid1Field, 		new GridBagConstraints( 1,row,1,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets( 5, 5, 0, 0), 0, 0));
		row++;		
		this.add( vid2Label, 		new GridBagConstraints( 0,row,1,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets( 5, 0, 0, 0), 0, 0));
		this.add( vid2Field, 		new GridBagConstraints( 1,row,1,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets( 5, 5, 0, 0), 0, 0));
		row++;		
		this.add( cosLabel, 		new GridBagConstraints( 0,row,1,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets( 5, 0, 0, 0), 0, 0));
		this.add( cosField, 		new GridBagConstraints( 1,row,1,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets( 5, 5, 0, 0), 0, 0));
		row++;		
		this.add( cirLabel, 		new GridBagConstraints( 0,row,1,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets( 5, 0, 0, 0), 0, 0));
		this.add( cirField, 		new GridBagConstraints( 1,row,1,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets( 5, 5, 0, 0), 0, 0));
		row++;		
		this.add( cbsLabel, 		new GridBagConstraints( 0,row,1,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets( 5, 0, 0, 0), 0, 0));
		this.add( cbsField, 		new GridBagConstraints( 1,row,1,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets( 5, 5, 0, 0), 0, 0));
		row++;		
		this.add( eirLabel, 		new GridBagConstraints( 0,row,1,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets( 5, 0, 0, 0), 0, 0));
		this.add( eirField, 		new GridBagConstraints( 1,row,1,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets( 5, 5, 0, 0), 0, 0));
		row++;		
		this.add( ebsLabel, 		new GridBagConstraints( 0,row,1,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets( 5, 0, 0, 0), 0, 0));
		this.add( ebsField, 		new GridBagConstraints( 1,row,1,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,new Insets( 5, 5, 0, 0), 0, 0));
	}
	
	//------------------------------------------------------------------------------
	public void getFromModel() {
		// The cast relies on the model being the class that getModelClass returns.
		BwProfileDialogModel theModel = (BwProfileDialogModel)model;
		// Only the port is copied into the panel, and the text fields start empty, so a blank
		// field means "use the model's current value".
		inportComboBox.setSelectedItem(theModel.getInport());
	}
	
	//------------------------------------------------------------------------------
	public boolean performEdit() {	
		BwProfileDialogModel theModel = (BwProfileDialogModel)model;

		CEthAid inport = (CEthAid) inportComboBox.getSelectedItem();

		// Example: with evcField blank, evc is theModel.getEvc(); with "12" typed, evc becomes 12.
		Integer evc = theModel.getEvc();
		if (evcField.getText().length()>0) {
			evc = Integer.valueOf(evcField.getText());
		}
		// Only the Add branch reads the remaining fields; Delete uses just inport and evc and
		// ignores the rest.
		if (radioButtonAdd.isSelected()) {			
			Integer vid1 = theModel.getVid1();
			if (vid1Field.getText().length()>0) {
				vid1 = Integer.valueOf(vid1Field.getText());
			}
			Integer vid2 = theModel.getVid2();
			if (vid2Field.getText().length()>0) {
				vid2 = Integer.valueOf(vid2Field.getText());
			}
			Integer cos = theModel.getCos();
			if (cosField.getText().length()>0) {
				cos = Integer.valueOf(cosField.getText());
			}
			Integer cir = theModel.getCir();
			if (cirField.getText().length()>0) {
				cir = Integer.valueOf(cirField.getText());
			}
			Integer cbs = theModel.getCbs();
			if (cbsField.getText().length()>0) {
				cbs = Integer.valueOf(cbsField.getText());
			}
			Integer eir = theModel.getEir();
			if (eirField.getText().length()>0) {
				eir = Integer.valueOf(eirField.getText());
			}
			Integer ebs = theModel.getEbs();
			if (ebsField.getText().length()>0) {
				ebs = Integer.valueOf(ebsField.getText());
			}
			theModel.addBwProfile(inport, evc, vid1, vid2, cos, cir, cbs, eir, ebs);
		} else if (radioButtonDelete.isSelected()) {
			theModel.deleteBwProfile(inport, evc);
		}
		else {
			// Reached only when neither radio button is selected; it logs a stack trace, and the
			// method still returns true.
			DebugUtil.printStackTrace( new InternalSoftwareException( "BwProfileDialogContent - performEdit, wrong argument"), 2);
		}
		// Returns true on every path, so no input makes this method report failure.
		return true;
	}
	
	//------------------------------------------------------------------------------
	public Class getModelClass() {
		// Must match the casts in getFromModel and performEdit.
		return BwProfileDialogModel.class;
	}
	
	//------------------------------------------------------------------------------
	public boolean skipEditWhenNoUserInput() {
		return false;
	}

	//------------------------------------------------------------------------------
	public boolean disposeAfterEdit() {
		// Returns whatever the last OK or Apply action set, or true if neither has run.
		return shouldDisposeAfterExit;	
	}

	//------------------------------------------------------------------------------
	public Action[] getActions() {
		// The array order gives OK, Apply, Cancel; Cancel is the dialog's own shared action.
		Action actions[] = new Action[3];

		Action OK_ACTION = new AbstractAction( GlobalResources.getLocalString("ControlDialog.OKButton")) {
			public void actionPerformed(ActionEvent evt) {
				// Set before okPressed, so the value is in place for any disposeAfterEdit call
				// made while okPressed runs.
				shouldDisposeAfterExit = true;
				controlDialog.okPressed();
			}
		};

		Action APPLY_ACTION = new AbstractAction( GlobalResources.getLocalString("BwProfileDialogContent.ApplyButton")) {
			public void actionPerformed(ActionEvent evt) {
				// Apply sends the same edit as OK but keeps the dialog open; the flag stays false
				// until OK sets it back to true.
				shouldDisposeAfterExit = false;
				controlDialog.okPressed();
			}
		};

		actions[0] = OK_ACTION;
		actions[1] = APPLY_ACTION;
		actions[2] = controlDialog.CANCEL_ACTION;

		return actions;
	}

}
