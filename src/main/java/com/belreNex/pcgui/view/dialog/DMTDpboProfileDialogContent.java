/*
 * Builds the form for one DPBO profile: a single regulator radio button, three ESCM fields, a
 * scrollable PSD mask breakpoint editor, and frequency and minimum-usable-signal fields.
 * getFromModel copies a DMTDpboProfileDialogModel into the widgets, and performEdit writes them
 * back before calling the model's own performEdit; ESCM values are converted between two-decimal
 * text and integers by setDpboEscm and getDpboEscm. hasInputErrors, getInputErrorMessage and
 * setFocusOnErrorField run the same field checks in the same order, so a failing form gets a
 * matching message and a focused field. The static methods list the ENT, ED and DLT TL1 command
 * names for this profile type.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.comp.DialogTextFieldDecimal;
import com.dalmetro.util.SwingUtil;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.util.text.DoubleDocument;
import com.belreNex.metalight.DMTDPBOProfilesSet;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.CustomScrollPane;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogButton;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogSubGroupPanel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.EnumerationButtonGroup;
import com.belreNex.pcgui.comp.EnumerationRadioButton;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.DMTDpboProfileDialogModel;
import com.belreNex.pcgui.model.dialog.DMTParentProfileDialogModel;
import com.belreNex.pcgui.model.dialog.IDMTPSDMaskModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.util.DMTPSDMask;
import com.belreNex.util.text.IntegerDocument;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Formatter;
import java.util.Locale;

import javax.swing.JPanel;

/**
 * Implements IDMTNoteInvalidMask through the overrides below (value range, scaling, note label),
 * and hands itself to the PSD mask panel so that panel can use them.
 */
public class DMTDpboProfileDialogContent extends DMTParentProfileDialogContent 
implements IDMTNoteInvalidMask
{

	/**
	 * Holds only the regulator radio button; its state enables or disables the three parameter
	 * panels through setRegulatorNoneRB.
	 */
	private final JPanel panelConfig = new JPanel();
	private final EnumerationRadioButton radioButtonRegulatorNone = new EnumerationRadioButton();
	/**
	 * Contains only radioButtonRegulatorNone.
	 */
	private final EnumerationButtonGroup buttonGroupConfiguration = new EnumerationButtonGroup();

	private final DialogSubGroupPanel panelEscm = new DialogSubGroupPanel();
	/**
	 * The three ESCM fields hold decimal text between -1.00 and 1.50, while the model stores them
	 * as integers; setDpboEscm and getDpboEscm convert between the two.
	 */
	private final DialogTextField textFieldEscmA = new DialogTextField();
	private final DialogTextField textFieldEscmB = new DialogTextField();
	private final DialogTextField textFieldEscmC = new DialogTextField();
	
	private final DialogSubGroupPanel panelExcPsdMask = new DialogSubGroupPanel();
	/**
	 * Shared note label for mask errors; getNoteLabel returns it whatever direction is asked for.
	 */
	private final DialogPlainLabel lblErrorNote = new DialogPlainLabel();
	/**
	 * Viewport for panelPDSMask, held at a fixed 410x270 so a long breakpoint list scrolls instead
	 * of growing the dialog.
	 */
	private final CustomScrollPane scrollPanel = new CustomScrollPane();
	private final DialogButton buttonClearAll = new DialogButton();
	
	private final DialogSubGroupPanel panelDpboParameters = new DialogSubGroupPanel();
	/**
	 * Both frequency fields are parsed with Integer.valueOf in performEdit and in the checks, and
	 * an empty field means no value.
	 */
	private final DialogTextField textFieldMinFreq = new DialogTextField();
	private final DialogTextField textFieldMaxFreq = new DialogTextField();
	private final DialogTextFieldDecimal textFieldMinUsableSignal = new DialogTextFieldDecimal(3,false,-0.5,1);
	
	/**
	 * Breakpoint editor for the upstream PSD mask; it receives this object at construction and
	 * again in getFromModel and createPanel.
	 */
	private final DMTPSDMaskPanel panelPDSMask = new DMTPSDMaskPanel(this);
	


	public DMTDpboProfileDialogContent(ControlDialog newControlDialog,String [] args) {
		super(newControlDialog,args);

		// An exception from building the layout is printed and not rethrown, so construction
		// finishes even if the form is incomplete.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public Class<? extends DMTParentProfileDialogModel> getModelClass() {
		return DMTDpboProfileDialogModel.class;
	}

	@Override
	public boolean performEdit() {
		// Casts without a check, so the model must be a DMTDpboProfileDialogModel, which is the
		// class getModelClass reports.
		DMTDpboProfileDialogModel myModel = (DMTDpboProfileDialogModel)model;
		
		// The base class runs first; then the AID and description are copied, whatever the
		// regulator state.
		super.performEdit();
		myModel.setProfileAID(comboProfileAid.getSelectedItem().toString());
		myModel.setName(txtDescription.getText());
	
		
		// Profile parameters are copied only while the regulator button is selected; otherwise the
		// model keeps its earlier values.
		if (radioButtonRegulatorNone.isSelected()){
			// The regulator value is set only when creating a profile, because getFromModel
			// disables the button during an edit.
			if (!isEdit)
				myModel.setDpboRegulator(AIDPrefix.NONE.toString());
			
			// A null mask, or one whose text equals the NONE prefix, is stored as a new empty
			// DMTPSDMask rather than as null.
			DMTPSDMask psdmask =  panelPDSMask.getPSDMask(myModel.getMaxScIndex());
			if (psdmask !=null && !psdmask.toString().equals(AIDPrefix.NONE.toString()))
				myModel.setPsdMaskUsStr(psdmask);
			else
				myModel.setPsdMaskUsStr(new DMTPSDMask());
			
			// An empty field becomes null in the model; otherwise the text is converted, e.g.
			// "0.50" gives (0.5+1)*256 = 384.
			myModel.setDpboEscmA(textFieldEscmA.getText().length()>0 ?  setDpboEscm(textFieldEscmA.getText()) : null);
			myModel.setDpboEscmB(textFieldEscmB.getText().length()>0 ?  setDpboEscm(textFieldEscmB.getText()): null);
			myModel.setDpboEscmC(textFieldEscmC.getText().length()>0 ?  setDpboEscm(textFieldEscmC.getText()): null);
			myModel.setDpboFreqMin(textFieldMinFreq.getText().length()>0 ? Integer.valueOf(textFieldMinFreq.getText()) : null);
			myModel.setDpboFreqMax(textFieldMaxFreq.getText().length()>0 ? Integer.valueOf(textFieldMaxFreq.getText()) : null);
			// The decimal field's getValue is stored, not its text, so any conversion that field
			// applies carries into the model.
			myModel.setDpboMinUsableSignal((textFieldMinUsableSignal.getText().length()>0 ? textFieldMinUsableSignal.getValue() : null));

		}


		// The result is whatever the model's performEdit returns once all fields are set.
		return myModel.performEdit();
	}






	@Override
	public void setModelObject(DialogModel n_model) {
		// The base class stores the model first; only then can it be cast and read here.
		super.setModelObject(n_model);
	
		DMTDpboProfileDialogModel myModel=(DMTDpboProfileDialogModel) model;
		
		// The mask panel's index limit is taken from the model's sub-carrier count.
		panelPDSMask.setMaxScIndex(myModel.getSubCarriesCount());
	
	}

	@Override
	public void getFromModel() {
		DMTDpboProfileDialogModel myModel = (DMTDpboProfileDialogModel)model;
		
		// The base class fills the AID and name first; then the profile fields are filled from the
		// same model.
		super.getFromModel();

		// Integer ESCM values become two-decimal text, e.g. 384 gives 384/256.0-1 = 0.5, shown as
		// "0.50".
		textFieldEscmA.setText(getDpboEscm(myModel.getDpboEscmA()));
		textFieldEscmB.setText(getDpboEscm(myModel.getDpboEscmB()));
		textFieldEscmC.setText(getDpboEscm(myModel.getDpboEscmC()));
		

		textFieldMinFreq.setText(myModel.getDpboFreqMin().toString());
		textFieldMaxFreq.setText(myModel.getDpboFreqMax().toString());
		textFieldMinUsableSignal.setValue(myModel.getDpboMinUsableSignal());

		// Old breakpoints are cleared before the model's mask is loaded, so they don't mix with
		// the new ones.
		panelPDSMask.clearAll();


		double maxValue = getMaxValue();
		panelPDSMask.setTitleMaskValuePanel(this, true, maxValue);
		panelPDSMask.setValidValuesDocument(6,false);
		// Mask rows are created only the first time, when either list of value or index fields is
		// still empty; later calls reuse them.
		if ( panelPDSMask.getListTxtValue().size()==0 || panelPDSMask.getListTxtIndex().size()==0){
			int lenMax = myModel.getMaxScIndex();

			panelPDSMask.createPanel(lenMax,this);
		}
		DMTPSDMask psdMask = myModel.getPsdMaskUs();
		// Loads the model's upstream mask into the rows just prepared.
		panelPDSMask.initBreakpoints(psdMask);

		
		// setSelected is followed by an explicit setRegulatorNoneRB call, so the panels are
		// enabled and defaults applied without relying on the click listener.
		if (myModel.getDpboRegulator().equalsIgnoreCase(AIDPrefix.NONE.toString())){
			radioButtonRegulatorNone.setSelected(true);
			setRegulatorNoneRB();
		}

		
		// While editing, the regulator button is disabled, so the regulator can't be changed and
		// performEdit leaves it alone.
		if (isEdit)
			radioButtonRegulatorNone.setEnabled(false);

	}

	/**
	 * Layout, Listeners
	 * @throws Exception
	 */
	protected void jbInit() throws Exception {
		
		//======labels========
		DialogBoldLabel labelEpsd=new DialogBoldLabel();
		// labelEpsd and labelEsel get texts further down but are not added to any panel.
		DialogBoldLabel labelEsel=new DialogBoldLabel();
	
		DialogPlainLabel labelDpboEscmRange = new DialogPlainLabel();
		DialogBoldLabel labelDpboEscmA=new DialogBoldLabel();
		DialogBoldLabel labelDpboEscmB=new DialogBoldLabel();
		DialogBoldLabel labelDpboEscmC=new DialogBoldLabel();
		
	
		DialogBoldLabel labelDpboFrequency=new DialogBoldLabel();
		DialogBoldLabel labelDpboMinFreq=new DialogBoldLabel();
		DialogBoldLabel labelDpboMaxFreq=new DialogBoldLabel();
		DialogBoldLabel labelDpboMinUsableSignal = new DialogBoldLabel();
		
		DialogPlainLabel labelDpboMinFreqRange = new DialogPlainLabel();
		DialogPlainLabel labelDpboMaxFreqRange = new DialogPlainLabel();
		DialogPlainLabel labelDpboMinUsableSignalRange = new DialogPlainLabel();
	
		//====================
		

		
		this.setLayout(new GridBagLayout());
		this.setOpaque(false);
		
		panelConfig.setLayout(new GridBagLayout());
		panelConfig.setOpaque(false);
		
		panelEscm.setLayout(new GridBagLayout());
		panelEscm.setOpaque(false);
		
		panelExcPsdMask.setLayout(new GridBagLayout());
		panelExcPsdMask.setOpaque(false);
		
		panelDpboParameters.setLayout(new GridBagLayout());
		panelDpboParameters.setOpaque(false);
		
		


		
		
		// ESCM fields use a DoubleDocument and the frequency fields an IntegerDocument, which
		// shape what text the checks and Double.valueOf/Integer.valueOf later receive.
		textFieldEscmA.setDocument(new DoubleDocument(4,false));
		textFieldEscmB.setDocument(new DoubleDocument(4,false));
		textFieldEscmC.setDocument(new DoubleDocument(4,false));

		
		textFieldEscmA.setColumns(6);
		textFieldEscmB.setColumns(6);
		textFieldEscmC.setColumns(6);

		
	
		textFieldMinFreq.setDocument(new IntegerDocument(4));
		textFieldMaxFreq.setDocument(new IntegerDocument(4));
		
		textFieldMinFreq.setColumns(7);
		textFieldMaxFreq.setColumns(7);

		
		//panel for the PSD mask
		panelPDSMask.setOpaque(false);

		scrollPanel.getViewport().setOpaque(false);
		// The mask panel is set as the viewport view and then also added to the viewport directly.
		scrollPanel.setViewportView(panelPDSMask);
		scrollPanel.getViewport().add(panelPDSMask);
		scrollPanel.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		scrollPanel.setMinimumSize(new Dimension(410, 270));
		scrollPanel.setPreferredSize(new Dimension(410,270));
		scrollPanel.setMaximumSize(new Dimension(410,270));
		
		// Clear All empties only the mask breakpoints; the other fields keep their text.
		buttonClearAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				panelPDSMask.clearAll();
			}
		});
		
		// Clicking the regulator button enables the panels and, for a new profile, fills in
		// defaults.
		radioButtonRegulatorNone.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				setRegulatorNoneRB();
			}});
		
		buttonGroupConfiguration.add(radioButtonRegulatorNone);
		
		
		// yRow counts rows within each GridBagLayout and restarts at 0 for every sub-panel below.
		int yRow = 0;
		this.add(aidAndNamePanel,
				new GridBagConstraints(0, yRow, 3, 1, 0.0, 1, GridBagConstraints.WEST,
						GridBagConstraints.NONE,PANELAID_INSETS,0,0));
		yRow++;
		this.add(panelConfig,
				new GridBagConstraints(0, yRow, 3, 1, 0, 1.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE,new Insets(3,0,0,0),0, 0));
		yRow++;
		this.add(panelEscm,
				new GridBagConstraints(0, yRow, 3, 1, 0, 1.0, GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL,new Insets(3,0,0,0),0, 0));
		yRow++;
		this.add(panelExcPsdMask,
				new GridBagConstraints(0, yRow, 3, 1, 0, 1.0, GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL,new Insets(3,0,0,0),0, 0));	
		yRow++;
		this.add(panelDpboParameters,
				new GridBagConstraints(0, yRow, 3, 1, 0, 1.0, GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL,new Insets(3,0,0,0),0, 0));	
		
		
			
		panelConfig.add(radioButtonRegulatorNone,
				new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.CENTER,
						GridBagConstraints.NONE,new Insets(0,40,0,0),0,0));
	
	
		
	

		// ESCM A, B and C go in one row as label/field pairs, with the shared range label last,
		// taking the spare width.
		yRow=0;
		panelEscm.add(labelDpboEscmA,
				new GridBagConstraints(0, yRow, 1, 1, 0, 1.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE,new Insets(0,10,0,0),0, 0));
		panelEscm.add(textFieldEscmA,
				new GridBagConstraints(1, yRow, 1, 1, 0, 0, GridBagConstraints.WEST,
						GridBagConstraints.NONE,new Insets(5,10,0,0),0, 0));
		panelEscm.add(labelDpboEscmB,
				new GridBagConstraints(2, yRow, 1, 1, 0, 1.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE,new Insets(0,40,0,0),0, 0));
		panelEscm.add(textFieldEscmB,
				new GridBagConstraints(3, yRow, 1, 1, 0, 0, GridBagConstraints.WEST,
						GridBagConstraints.NONE,new Insets(5,10,0,0),0, 0));
		panelEscm.add(labelDpboEscmC,
				new GridBagConstraints(4, yRow, 1, 1, 0, 1.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE,new Insets(0,40,0,0),0, 0));
		panelEscm.add(textFieldEscmC,
				new GridBagConstraints(5, yRow, 1, 1, 0, 0, GridBagConstraints.WEST,
						GridBagConstraints.NONE,new Insets(5,10,0,0),0, 0));		
		panelEscm.add(labelDpboEscmRange,
				new GridBagConstraints(6, yRow, 1, 1, 1, 1.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE,new Insets(0,10,0,5),0, 0));
		
		// Row 0 holds the scrolling mask editor; row 1 holds the error note next to the Clear All
		// button.
		yRow = 0;
		panelExcPsdMask.add(scrollPanel,
				new GridBagConstraints(0, yRow, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE,new Insets(5,5,5,0),0, 0));
		yRow++;
		panelExcPsdMask.add(lblErrorNote,
				new GridBagConstraints(0, yRow, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL,new Insets(5,5,5,0),0, 0));
		panelExcPsdMask.add(buttonClearAll,
				new GridBagConstraints(2, yRow, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTH,
						GridBagConstraints.HORIZONTAL,new Insets(5,5,5,5),0, 0));
		

		// Row 0 holds the min and max frequency pairs with their range labels; row 1 holds the
		// minimum usable signal.
		yRow = 0;
		panelDpboParameters.add(labelDpboFrequency,
				new GridBagConstraints(0, yRow, 2, 1, 0, 1.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE,new Insets(0,10,5,0),0, 0));
		panelDpboParameters.add(labelDpboMinFreq,
				new GridBagConstraints(2, yRow, 1, 1, 0, 0, GridBagConstraints.WEST,
						GridBagConstraints.NONE,new Insets(0,10,5,0),0, 0));
		panelDpboParameters.add(textFieldMinFreq,
				new GridBagConstraints(3, yRow, 1, 1, 0, 1.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE,new Insets(0,5,5,0),0, 0));
		panelDpboParameters.add(labelDpboMinFreqRange,
				new GridBagConstraints(4, yRow, 1, 1, 1, 1.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE,new Insets(0,5,5,0),0, 0));
		panelDpboParameters.add(labelDpboMaxFreq,
				new GridBagConstraints(5, yRow, 1, 1, 0, 1.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE,new Insets(0,10,5,0),0, 0));
		panelDpboParameters.add(textFieldMaxFreq,
				new GridBagConstraints(6, yRow, 1, 1, 0, 0, GridBagConstraints.WEST,
						GridBagConstraints.NONE,new Insets(0,5,5,0),0, 0));
		panelDpboParameters.add(labelDpboMaxFreqRange,
				new GridBagConstraints(7, yRow, 1, 1, 1, 1.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE,new Insets(0,5,5,5),0, 0));
		yRow++;
		panelDpboParameters.add(labelDpboMinUsableSignal,
				new GridBagConstraints(0, yRow, 1, 1, 0, 1.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE,new Insets(0,10,5,0),0, 0));
		panelDpboParameters.add(textFieldMinUsableSignal,
				new GridBagConstraints(1, yRow, 1, 1, 0, 0, GridBagConstraints.WEST,
						GridBagConstraints.NONE,new Insets(0,5,5,0),0, 0));
		
		panelDpboParameters.add(labelDpboMinUsableSignalRange,
				new GridBagConstraints(2, yRow, 3, 1, 1, 1.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE,new Insets(0,5,5,0),0, 0));
		
	
	
		//=========================
		//Titles
		radioButtonRegulatorNone.setText(GlobalResources.getLocalString("DMTDpboProfileDialogContent.RadioButton.Config"));


		labelEpsd.setText(GlobalResources.getLocalString("DMTDpboProfileDialogContent.Label.Epsd"));
		labelEsel.setText(GlobalResources.getLocalString("DMTDpboProfileDialogContent.Label.Esel"));
		
		labelDpboEscmA.setText(GlobalResources.getLocalString("DMTDpboProfileDialogContent.Label.EscmA"));
		labelDpboEscmB.setText(GlobalResources.getLocalString("DMTDpboProfileDialogContent.Label.EscmB"));
		labelDpboEscmC.setText(GlobalResources.getLocalString("DMTDpboProfileDialogContent.Label.EscmC"));
		
		// The ESCM range label uses getStringValue, so it shows "-1.00" and "1.50", the same
		// bounds the checks test.
		labelDpboEscmRange.setText(MessageFormat.format(GlobalResources
				.getLocalString("DMTDpboProfileDialogContent.Label.RangeDB"),getStringValue(-1.0),getStringValue(1.5)));
		
	
		
		
		labelDpboFrequency.setText(GlobalResources.getLocalString("DMTDpboProfileDialogContent.Label.Freq"));
		labelDpboMinFreq.setText(GlobalResources.getLocalString("DMTDpboProfileDialogContent.Label.MinFreq"));
		labelDpboMaxFreq.setText(GlobalResources.getLocalString("DMTDpboProfileDialogContent.Label.MaxFreq"));
		labelDpboMinUsableSignal.setText(GlobalResources.getLocalString("DMTDpboProfileDialogContent.Label.MinUsableSignal"));
		
		
		
		// These ranges are the bounds shown for the frequency fields; the checks below reject min
		// frequency above 2048 and max frequency outside 32..4095.
		labelDpboMinFreqRange.setText(MessageFormat.format(GlobalResources
				.getLocalString("DMTDpboProfileDialogContent.Label.Range"),0,2048));

		labelDpboMaxFreqRange.setText(MessageFormat.format(GlobalResources
				.getLocalString("DMTDpboProfileDialogContent.Label.Range"),32,4095));
	
		// The displayed range for the minimum usable signal is -127.5 to 0, while the checks test
		// getValue().intValue() against 0 and 255.
		labelDpboMinUsableSignalRange.setText(MessageFormat.format(GlobalResources
				.getLocalString("DMTDpboProfileDialogContent.Label.MinUsableSignalRange"),formatter_double10.format(-127.5),0));
		
		

		buttonClearAll.setText(GlobalResources.getLocalString("DMTPSDMaskDialogContent.Button.ClearAll"));

		panelEscm.setTitle(GlobalResources.getLocalString("DMTDpboProfileDialogContent.TitlePanel.Escm"));
		panelExcPsdMask.setTitle(GlobalResources.getLocalString("DMTDpboProfileDialogContent.TitlePanel.ExcPsdMask"));
		panelDpboParameters.setTitle(GlobalResources.getLocalString("DMTDpboProfileDialogContent.TitlePanel.DpboParameters"));

	}

	private void setRegualtorData(){
		// flag stays false, so !flag enables every component in the three panels before all
		// parameter fields are emptied.
		boolean flag = false;
		
		SwingUtil.changeAllComponentState(panelEscm,!flag);
		SwingUtil.changeAllComponentState(panelDpboParameters,!flag);
		SwingUtil.changeAllComponentState(panelExcPsdMask,!flag);

		textFieldEscmA.setText("");
		textFieldEscmB.setText("");
		textFieldEscmC.setText("");
		
		textFieldMinFreq.setText("");
		textFieldMaxFreq.setText("");
		textFieldMinUsableSignal.setValue("");
		
			
		
	}
	
	private void setRegulatorNoneRB(){
		DMTDpboProfileDialogModel myModel=(DMTDpboProfileDialogModel) model;
		boolean flag;
		// flag mirrors the button, so deselecting it would disable all three panels.
		if (radioButtonRegulatorNone.isSelected())
			flag = true;
		else
			flag = false;
		
		SwingUtil.changeAllComponentState(panelEscm,flag);
		SwingUtil.changeAllComponentState(panelDpboParameters,flag);
		SwingUtil.changeAllComponentState(panelExcPsdMask,flag);

		//Default
		if (!isEdit && !myModel.isPasteData()){
			textFieldEscmA.setText(getDpboEscm(myModel.getDefaultDpboEscmA()));
			textFieldEscmB.setText(getDpboEscm(myModel.getDefaultDpboEscmB()));
			textFieldEscmC.setText(getDpboEscm(myModel.getDefaultDpboEscmC()));
			textFieldMinFreq.setText(myModel.getDefaultDpboFreqMin().toString());
			textFieldMaxFreq.setText(myModel.getDefaultDpboFreqMax().toString());
			textFieldMinUsableSignal.setValue(myModel.getDefaultDpboMinUsableSignal());
		}
			
		
	}
	
	@Override
	public IDMTPSDMaskModel getIDMTPSDMaskModel() {
		// Casts the model without a check; it must implement IDMTPSDMaskModel.
		return (IDMTPSDMaskModel)model;
	}

	@Override
	public double getMaxValue() {
		// Returns 0 when there is no model or the model's getMinValue is 0; otherwise that value
		// times getValueToMultiple. getFromModel passes the result to the mask panel as its
		// maximum.
		if (model != null){
			if (((IDMTPSDMaskModel)model).getMinValue() != 0 )
				return ((IDMTPSDMaskModel)model).getMinValue()*getValueToMultiple();
		}
		return 0;
	}
	

	@Override
	public double getMinValue() {
		// Mirrors getMaxValue, but scales the model's getMaxValue and returns 0 when it is 0 or no
		// model is set.
		if (model != null){
			if (((IDMTPSDMaskModel)model).getMaxValue() != 0 )
				return ((IDMTPSDMaskModel)model).getMaxValue()*getValueToMultiple();
		}
		return 0;
	}
	
	@Override
	public DialogPlainLabel getNoteLabel(boolean isupstream){
		// Ignores isupstream; the dialog has one note label.
		return lblErrorNote;
	}

	@Override
	public double getValidValueRange(){
		// Range and scale factor come from static methods of the model class, so they don't depend
		// on which model instance is loaded.
		return DMTDpboProfileDialogModel.getValidValueRange();
	}

	@Override
	public String getValueStr(){
		return GlobalResources.
				getLocalString("DMTDpboProfileDialogContent.Title.PSDValue");
	}
	
	@Override
	public double getValueToMultiple() {
		return DMTDpboProfileDialogModel.getValueToMultiple();
	}


	@Override
	public boolean hasInputErrors() {
//====================================
//	Dpbo parameters
//=============================
		
		if ((textFieldEscmA.getText().length()>0 && (Double.valueOf(textFieldEscmA.getText().toString()) < -1 || Double.valueOf(textFieldEscmA.getText().toString()) > 1.5)) ||
			(textFieldEscmB.getText().length()>0 && (Double.valueOf(textFieldEscmB.getText().toString()) < -1 || Double.valueOf(textFieldEscmB.getText().toString()) > 1.5)) ||
			(textFieldEscmC.getText().length()>0 && (Double.valueOf(textFieldEscmC.getText().toString()) < -1 || Double.valueOf(textFieldEscmC.getText().toString()) > 1.5)))
			return true;
		
		// Only the upper bound is tested for minimum frequency.
		if (textFieldMinFreq.getText().length()>0 && (Integer.valueOf(textFieldMinFreq.getText().toString())) > 2048)
			return true;
		
		if (textFieldMaxFreq.getText().length()>0 && ((Integer.valueOf(textFieldMaxFreq.getText().toString())) > 4095 
				|| (Integer.valueOf(textFieldMaxFreq.getText().toString())) < 32))
			return true;
		
		if(textFieldMinUsableSignal.getText().length()>0){
			// Two conditions: getValue().intValue() must lie in 0..255, and the text must be a
			// multiple of 0.5. Java's % keeps the sign, so "-1.5" % 0.5 is -0.0 and passes, while
			// "-1.25" gives -0.25 and fails.
			if (((textFieldMinUsableSignal.getValue().intValue() < 0 || textFieldMinUsableSignal.getValue().intValue() > 255.0) || 
				(Double.valueOf(textFieldMinUsableSignal.getText())%(0.5) != 0) && ((Double.valueOf(textFieldMinUsableSignal.getText())%(0.5)) != 0.5)))
				return true;
		}
		
		DMTDpboProfileDialogModel model = (DMTDpboProfileDialogModel)this.model;
		DMTPSDMask psdmask =  panelPDSMask.getPSDMask(model.getMaxScIndex());
 		
		// Once a non-empty mask exists and a max frequency is typed, any breakpoint index above
		// that frequency is an error, e.g. an index of 3000 with max 2500.
		if (psdmask !=null && !psdmask.toString().equals(AIDPrefix.NONE.toString())){
			double []indexArr = psdmask.getIndexes();
			for (int i = 0; i < indexArr.length; i++ ){
				if(textFieldMaxFreq.getText().length()>0 && indexArr[i]>Integer.valueOf(textFieldMaxFreq.getText()))
					return true;
			}
			
		}
		
		// Once every check above passes, the mask panel's own validation decides.
		return this.panelPDSMask.hasInputErrors(model.getSubCarriesCount(), model.getMaxScIndex(), getMaxValue(),getValidValueRange());

	}

	@Override
	public String getInputErrorMessage() {
		// Checks are in the same order as hasInputErrors, so the first failing field also gets the
		// first message; ESCM messages name the field by letter.
		if (textFieldEscmA.getText().length()>0 && (Double.valueOf(textFieldEscmA.getText().toString())  < -1 || Double.valueOf(textFieldEscmA.getText().toString()) > 1.5))
			return MessageFormat.format(GlobalResources.getLocalString("DMTDpboProfileDialogContent.ErrorMsg.Escm") , "A",
					getStringValue(-1.0),getStringValue(1.5));
		if (textFieldEscmB.getText().length()>0 && (Double.valueOf(textFieldEscmB.getText().toString())  < -1 || Double.valueOf(textFieldEscmB.getText().toString()) > 1.5))
			return MessageFormat.format(GlobalResources.getLocalString("DMTDpboProfileDialogContent.ErrorMsg.Escm"),"B",
					getStringValue(-1.0),getStringValue(1.5));
		if (textFieldEscmC.getText().length()>0 && (Double.valueOf(textFieldEscmC.getText().toString())  < -1 || Double.valueOf(textFieldEscmC.getText().toString()) > 1.5))
			return MessageFormat.format(GlobalResources.getLocalString("DMTDpboProfileDialogContent.ErrorMsg.Escm"),"C",
					getStringValue(-1.0),getStringValue(1.5));
		
		if (textFieldMinFreq.getText().length()>0 && (Integer.valueOf(textFieldMinFreq.getText().toString())) > 2048)
			return MessageFormat.format(GlobalResources.getLocalString("DMTDpboProfileDialogContent.ErrorMsg.MinFreq"),0,2048);
		
		if (textFieldMaxFreq.getText().length()>0 && ((Integer.valueOf(textFieldMaxFreq.getText().toString())) > 4095 
				|| (Integer.valueOf(textFieldMaxFreq.getText().toString())) < 32))
			return MessageFormat.format(GlobalResources.getLocalString("DMTDpboProfileDialogContent.ErrorMsg.MaxFreq"),32,4095);
		
		if(textFieldMinUsableSignal.getText().length()>0){
			// Range and step problems get separate messages here, though hasInputErrors treats
			// them as one condition.
			if (textFieldMinUsableSignal.getValue().intValue() < 0 || textFieldMinUsableSignal.getValue().intValue() > 255.0)
				return MessageFormat.format(GlobalResources.getLocalString
						("DMTDpboProfileDialogContent.ErrorMsg.MinUsableSignal"),-127.5,0);
			
			// Same step test as in hasInputErrors, e.g. "-2.3" leaves a remainder of about -0.3
			// and gets the steps-of-0.5 message.
			if((Double.valueOf(textFieldMinUsableSignal.getText())%(0.5) != 0) && ((Double.valueOf(textFieldMinUsableSignal.getText())%(0.5)) != 0.5))
				return GlobalResources.getLocalString("DMTDpboProfileDialogContent.ErrorMsg.MinUsableSignal.StepsOf0_5");
		}
		
		DMTDpboProfileDialogModel model = (DMTDpboProfileDialogModel)this.model;
		DMTPSDMask psdmask =  panelPDSMask.getPSDMask(model.getMaxScIndex());
		
		if (psdmask !=null && !psdmask.toString().equals(AIDPrefix.NONE.toString())){
			double []indexArr = psdmask.getIndexes();
			for (int i = 0; i < indexArr.length; i++ ){
				if(textFieldMaxFreq.getText().length()>0 && indexArr[i]>Integer.valueOf(textFieldMaxFreq.getText()))
					return GlobalResources.getLocalString("DMTDpboProfileDialogContent.ErrorMsg.PsdMaaskBiggerMaxFreq");
			}
		}
		
		// Mask panel messages come before the base class message, which is returned only when the
		// panel reports none.
		String message = this.panelPDSMask.getInputErrorMessage(model.getSubCarriesCount(),getMaxValue(),getMinValue(),getValidValueRange());

		if(message != null)
			return message;
		return super.getInputErrorMessage();
	}
	

	@Override
	public void setFocusOnErrorField() {	
		// Focus goes to the first failing field in the same order used for the message, and the
		// method returns right away so only one field gets focus.
		if (textFieldEscmA.getText().length()>0 && (Double.valueOf(textFieldEscmA.getText().toString()) < -1 || Double.valueOf(textFieldEscmA.getText().toString()) > 1.5)){
			textFieldEscmA.requestFocus();
			return;
		}
			
		if (textFieldEscmB.getText().length()>0 && (Double.valueOf(textFieldEscmB.getText().toString()) < -1 || Double.valueOf(textFieldEscmB.getText().toString()) > 1.5)){
			textFieldEscmB.requestFocus();
			return;
		}
			
		if (textFieldEscmC.getText().length()>0 && (Double.valueOf(textFieldEscmC.getText().toString()) < -1 || Double.valueOf(textFieldEscmC.getText().toString()) > 1.5)){
			textFieldEscmC.requestFocus();
			return;
		}
			
		if (textFieldMinFreq.getText().length()>0 && (Integer.valueOf(textFieldMinFreq.getText().toString())) > 2048){
			textFieldMinFreq.requestFocus();
			return;
		}
	
		if (textFieldMaxFreq.getText().length()>0 && ((Integer.valueOf(textFieldMaxFreq.getText().toString())) > 4095 
				|| (Integer.valueOf(textFieldMaxFreq.getText().toString())) < 32)){
			textFieldMaxFreq.requestFocus();		
			return;
		}
	
		
		if(textFieldMinUsableSignal.getText().length()>0){
			if (textFieldMinUsableSignal.getValue().intValue() < 0 || textFieldMinUsableSignal.getValue().intValue() > 255.0){
				textFieldMinUsableSignal.requestFocus();
				return;
			}
			
			if((Double.valueOf(textFieldMinUsableSignal.getText())%(0.5) != 0) && ((Double.valueOf(textFieldMinUsableSignal.getText())%(0.5)) != 0.5)){
				textFieldMinUsableSignal.requestFocus();
				return;
			}
		}
			
			
		// When no field above fails, focus goes to whatever mask component the panel recorded as
		// failing, if any.
		if(panelPDSMask.componentFocusError!=null)
				panelPDSMask.componentFocusError.requestFocus();
		
	}

	public int setDpboEscm(String Str){
		// Maps a decimal ESCM text to the stored integer: (value+1)*256, truncated by the cast,
		// e.g. "-1" gives 0, "1.5" gives 640, and "0.001" gives 256.256, which becomes 256.
		Double valueDouble = Double.parseDouble(Str);
		return (int)((valueDouble+1)*256);
		
	}
	
	public String getDpboEscm(int Int){
		// Inverse of setDpboEscm: 640 gives 640/256.0-1 = 1.5, shown as "1.50". Dividing by 256.0
		// keeps the fraction that integer division would drop.
		double val = (Int/256.0)-1;

		return getStringValue(val);
		
	}
	
	public String getStringValue(Double value){//formats the value with two decimals
		
		// A new Formatter is created on every call and is not closed. It uses a dot as the
		// decimal separator, as Double.parseDouble expects in setDpboEscm.
		Formatter formatter = new Formatter(Locale.US);
		// Rounds to two decimals, e.g. 0.996 becomes "1.00".
		String str = formatter.format("%.2f", value).toString();
		return str;
	}

	@Override
	protected boolean isPasteData(){
	
		DMTDpboProfileDialogModel model = (DMTDpboProfileDialogModel)this.model;
		// Reads the profile entry chosen in the paste combo box; the cast requires its items to be
		// DMTDPBOProfileEntry objects.
		DMTDPBOProfilesSet.DMTDPBOProfileEntry regulator = (DMTDPBOProfilesSet.DMTDPBOProfileEntry)comboPasteProfileAid.getSelectedItem();
		// With no entry selected the result is true; with one selected it is true only when its
		// regulator equals the model's.
		if	(regulator != null ){
			if (regulator.getDpboRegulator().equals(model.getDpboRegulator()))
				return true;
			return false;
		}

		return true;
	}


	@Override
	public String [] getTl1OperationConmmands(){

		// Returns the same three commands as getTl1Command, whatever the current button.
		return getTl1Command();
	}
	
	public static String[] getTl1Command(){
		// Order is ENT, ED, DLT for the DPBO profile modifier.
		return new String[] {Tl1CommandBuilder.getCommand(CommandVerb.ENT, 
												CommandModifier.DMT_DPBOPROFILE),
				Tl1CommandBuilder.getCommand(CommandVerb.ED,   
						CommandModifier.DMT_DPBOPROFILE),
				Tl1CommandBuilder.getCommand(CommandVerb.DLT,
						CommandModifier.DMT_DPBOPROFILE)};		
	}
	
	public static String[] getTl1Commands(ConfigView.ButtonOptions option){

		// ADD maps to ENT and EDIT to ED; any other option, null included, falls through to DLT.
		if(ConfigView.ButtonOptions.ADD.equals(option)) 
			return new String[]{Tl1CommandBuilder.getCommand(CommandVerb.ENT, 
						CommandModifier.DMT_DPBOPROFILE)};
		else if(ConfigView.ButtonOptions.EDIT.equals(option))
			return new String[]{Tl1CommandBuilder.getCommand(CommandVerb.ED,
						CommandModifier.DMT_DPBOPROFILE)};
		else 
			return new String[]{Tl1CommandBuilder.getCommand(CommandVerb.DLT,
						CommandModifier.DMT_DPBOPROFILE)};	
	}

}
