/*
 * Builds the panel for editing an Ethernet port's SSM settings. It holds a quality-level combo
 * box, an allow-SSM-output combo box and a half-duplex note. The constructor lays out the
 * components in jbInit and then attaches the allowed/not-allowed renderer. getFromModel fills and
 * selects both combos from the inherited SSMEthernetDialogModel, and performEdit writes the
 * selections back and delegates the edit to that model. The quality-level row is hidden, and not
 * written back, when the model reports the port is not SynchE.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.mlenum.SSMQLevel;
import com.belreNex.mlenum.Standard;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.BoolYesNoListCellRenderer;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.SSMEthernetDialogModel;
import com.belreNex.pcgui.view.InnerDialogContent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ListCellRenderer;

public class SSMEthernetDialogContent extends InnerDialogContent {

	private final DialogPlainLabel labelSSMQl = new DialogPlainLabel();
	private final DialogComboBox comboboxSSMQl = new DialogComboBox();
	private final DialogPlainLabel labelAllowSSMOut = new DialogPlainLabel();
	private final DialogComboBox comboboxAllowSSMOut = new DialogComboBox(
			com.dalmetro.mlenum.BoolYN.class);
	private final DialogNoteLabel l_note = new DialogNoteLabel();
	
	/**
	 * Shows BoolYN values with the localized allowed/not-allowed texts instead of plain yes/no; it
	 * is attached to the allow-output combo in settingRenderesAndComponents.
	 */
	private final ListCellRenderer rendererEnablDisable = new BoolYesNoListCellRenderer(
			"GeneralState.Allowed",
			"GeneralState.NotAllowed");

	public SSMEthernetDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		// Any layout exception is printed and swallowed, so construction still finishes and the
		// renderer is still set.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

		settingRenderesAndComponents();
	}

	private void settingRenderesAndComponents() {
		comboboxAllowSSMOut.setRenderer(rendererEnablDisable);
	}

	@Override
	public void getFromModel() {
		ObjectEnumerationType objValues[];
		SSMQLevel ssmLevel;
		BoolYN allowSsmout;

		// The cast assumes the inherited model matches getModelClass; a null model leaves every
		// component as jbInit built it.
		SSMEthernetDialogModel myModel = (SSMEthernetDialogModel) model;

		if (myModel != null) {
			if (myModel.isHalfMode())
				l_note.setVisible(true);
			else
				l_note.setVisible(false);
			
			// For non-SynchE ports only the allow-output row and the note stay visible, so the
			// preferred size is reduced to fit them.
			if( !myModel.isPortSynchE() )
			{
				labelSSMQl.setVisible( false );
				labelSSMQl.setSupport( 1 );
				comboboxSSMQl.setVisible( false );
				comboboxSSMQl.setSupport( 1 );
				this.setPreferredSize( new Dimension(300,90 ) );
			}

			// Standard.ANSI.equals tolerates a null standard, so any standard other than ANSI,
			// null included, gets the ETSI list. Items are appended to whatever the combo already
			// holds.
			if (Standard.ANSI.equals(myModel.getSystemSSMStandard())) {
				objValues = SSMQLevel.getSSMQLevelANSIStandard();
				for (int i = 0; i < objValues.length; i++)
					comboboxSSMQl.addItem(objValues[i]);
			} else {
				objValues = SSMQLevel.getSSMQLevelETSIStandard();
				for (int i = 0; i < objValues.length; i++)
					comboboxSSMQl.addItem(objValues[i]);
			}

			// A stored Ssmql value wins; when it is absent, the model's default quality level is
			// selected instead.
			ssmLevel = (SSMQLevel) myModel.getEnumerationValue("Ssmql");

			if (ssmLevel != null)
				comboboxSSMQl.setSelectedItem(ssmLevel);
			else
				comboboxSSMQl.setSelectedItem(myModel.getDefaultSsmql());

			// When no Allowssmout value is stored, YES is preselected.
			allowSsmout = (BoolYN) myModel.getEnumerationValue("Allowssmout");
			comboboxAllowSSMOut.setSelectedItem(allowSsmout == null ? BoolYN.YES
					: allowSsmout);
		}

	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return SSMEthernetDialogModel.class;
	}

	@Override
	public boolean needWarning() {
		return false;
	}

	@Override
	public String getWarningMessage() {
		return super.getWarningMessage();
	}

	@Override
	public boolean hasInputErrors() {
		return false;
	}

	@Override
	public String getInputErrorMessage() {
		return super.getInputErrorMessage();
	}

	@Override
	public void setFocusOnErrorField() {
	}

	/**
	 * Marks the model enabled and writes the allow-output choice. It writes the quality level only
	 * for SynchE ports, matching the row that getFromModel hides. It returns the model's own
	 * performEdit result.
	 */
	@Override
	public boolean performEdit() {
		SSMEthernetDialogModel myModel = (SSMEthernetDialogModel) model;
		myModel.setEnabled( true );
		
		if( myModel.isPortSynchE() ){
			myModel.setSsmql((SSMQLevel) comboboxSSMQl.getSelectedItem()); }
		
		myModel.setAllowSSMOut((BoolYN) comboboxAllowSSMOut.getSelectedItem());
		
		return myModel.performEdit();
	}

	/**
	 * Grid rows: row 0 holds the quality-level label and combo, row 1 the allow-output label and
	 * combo, and row 2 the note. The note spans three columns with weight 1.0 both ways and BOTH
	 * fill, so it absorbs spare space.
	 */
	private void jbInit() throws Exception {
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		labelSSMQl.setText(GlobalResources
				.getLocalString("SSMEthernetDialogContent.Label.SSMQl"));
		labelAllowSSMOut
				.setText(GlobalResources
						.getLocalString("SSMEthernetDialogContent.Label.AllowSSMOutput"));
		l_note.setText(GlobalResources
				.getLocalString("SSMEthernetDialogContent.Note.HalfDuplex"));

		this.setLayout(gridBagLayout1);
		
		int rowCount = 0;

		this.add(labelSSMQl, new GridBagConstraints(0, rowCount, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0));
		this.add(comboboxSSMQl, new GridBagConstraints(1, rowCount, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 0, 0), 0, 0));

		rowCount ++;
		this.add(labelAllowSSMOut, new GridBagConstraints(0, rowCount, 1,
				1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(10, 5, 0, 10), 0, 0));
		this.add(comboboxAllowSSMOut, new GridBagConstraints(1, rowCount, 1,
				1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));

		rowCount++;
		this.add(l_note, new GridBagConstraints(0, rowCount, 3, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(
						10, 5, 15, 0), 0, 0));
	}

	/**
	 * Wraps the static command in a one-element array; callers without an instance can use
	 * getTl1Command directly.
	 */
	@Override
	public String[] getTl1OperationConmmands() {
		return new String[] { getTl1Command() };
	}

	/**
	 * Returns the TL1 base command of this Dialog Content.
	 * 
	 * @return A string containing TL1 command name
	 */
	public static String getTl1Command() {
		return Tl1CommandBuilder.getCommand(CommandVerb.ED,
				CommandModifier.ETH);
	}
}
