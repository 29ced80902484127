/*
 * Swing form content for adding or editing a DPBO profile, with one regulator radio button, three
 * ESCM coefficient fields, minimum and maximum frequency fields, a minimum usable signal field and
 * a scrollable PSD mask breakpoint editor, below the parent's AID and name panel. getFromModel
 * copies the inherited model into the widgets, and performEdit copies them back and returns the
 * model's own performEdit result. That model is cast to the DPBO model throughout. ESCM values are
 * typed as decimals from -1.0 to 1.5 but stored as integers scaled by 256. hasInputErrors,
 * getInputErrorMessage and setFocusOnErrorField run the same checks in the same order, so the
 * message and the focused field match the first failure.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.comp.DialogTextFieldDecimal;
import com.dalmetro.util.SwingUtil;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.util.text.DoubleDocument;
import com.talnoTec.metalight.DMTDPBOProfilesSet;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.CustomScrollPane;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogButton;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EnumerationButtonGroup;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.DMTDpboProfileDialogModel;
import com.talnoTec.pcgui.model.dialog.DMTParentProfileDialogModel;
import com.talnoTec.pcgui.model.dialog.IDMTPSDMaskModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.util.DMTPSDMask;
import com.talnoTec.util.text.IntegerDocument;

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
 * The mask panel receives this object as its owner, both when built and when titled or given rows,
 * so the mask-related getters further down are available to it.
 */
public class DMTDpboProfileDialogContent extends DMTParentProfileDialogContent implements IDMTNoteInvalidMask {

	// =========================================================================
	// Fields
	// =========================================================================
	private final JPanel panelConfig = new JPanel() ;
	/**
	 * The only member of buttonGroupConfiguration. Its selection decides whether the ESCM, mask
	 * and DPBO parameter panels are enabled and whether performEdit writes their values.
	 */
	private final EnumerationRadioButton radioButtonRegulatorNone = new EnumerationRadioButton() ;
	private final EnumerationButtonGroup buttonGroupConfiguration = new EnumerationButtonGroup() ;
	private final DialogSubGroupPanel panelEscm = new DialogSubGroupPanel() ;
	/**
	 * These fields hold ESCM coefficients as decimal text. setDpboEscm and getDpboEscm convert to
	 * and from the model's scaled integers.
	 */
	private final DialogTextField textFieldEscmA = new DialogTextField() ;
	private final DialogTextField textFieldEscmB = new DialogTextField() ;
	private final DialogTextField textFieldEscmC = new DialogTextField() ;
	private final DialogSubGroupPanel panelExcPsdMask = new DialogSubGroupPanel() ;
	/**
	 * getNoteLabel returns this label for both directions, and it is placed under the mask scroll
	 * area.
	 */
	private final DialogPlainLabel lblErrorNote = new DialogPlainLabel() ;
	private final CustomScrollPane scrollPanel = new CustomScrollPane() ;
	/**
	 * Clears only the mask rows and leaves every other field as it is.
	 */
	private final DialogButton buttonClearAll = new DialogButton() ;
	private final DialogSubGroupPanel panelDpboParameters = new DialogSubGroupPanel() ;
	/**
	 * The frequencies are plain integer text. Their limits are 0 to 2048 for the minimum and 32 to
	 * 4095 for the maximum, checked in the validation methods.
	 */
	private final DialogTextField textFieldMinFreq = new DialogTextField() ;
	private final DialogTextField textFieldMaxFreq = new DialogTextField() ;
	private final DialogTextFieldDecimal textFieldMinUsableSignal = new DialogTextFieldDecimal(3, false, -0.5, 1) ;
	/**
	 * Assigned in the constructor after super, because it is built with this object as its owner.
	 */
	private final DMTPSDMaskPanel panelPDSMask ;
	
	// =========================================================================
	// Constructors
	// =========================================================================
	public DMTDpboProfileDialogContent(ControlDialog newControlDialog, String[] args){
		super(newControlDialog, args) ;
		// Must exist before jbInit, which puts this panel into the scroll pane and wires the Clear
		// All button to it.
		panelPDSMask  = new DMTPSDMaskPanel(this) ;
		try {
		  jbInit();
		}
		catch(Exception e) {
		  // A failure while building the layout is only printed, so the object is still
		  // constructed, holding whatever components were added before the error.
		  e.printStackTrace();
		}
	}
	
	// =========================================================================
	// Methods 
	// =========================================================================
    @Override
    public Class<? extends DMTParentProfileDialogModel> getModelClass() {
        // The casts to DMTDpboProfileDialogModel throughout this class assume the model is of this
        // type.
        return DMTDpboProfileDialogModel. class ;
    }
    
	/**
	 * super.performEdit runs first and the AID and name are set after it, so any value the parent
	 * wrote for them is replaced. The regulator-specific values are written only while the None
	 * button is selected; otherwise the model keeps its previous values for them.
	 */
	@Override
	public boolean performEdit() {
		DMTDpboProfileDialogModel myModel = (DMTDpboProfileDialogModel)model ;

		super.performEdit();
		
		// Needs a selected profile AID, since toString is called on the selection.
		myModel.setProfileAID(comboProfileAid. getSelectedItem().toString());
		myModel.setName(txtDescription.getText());		

		if (radioButtonRegulatorNone. isSelected()) {
			// The regulator is set only for a new profile. On edit the model keeps its regulator,
			// and getFromModel has already disabled the button.
			if(!isEdit)myModel.setDpboRegulator(AIDPrefix.NONE.toString());
			DMTPSDMask mask = panelPDSMask. getPSDMask(myModel.getMaxScIndex()) ;

			// A missing mask, or one whose text equals the NONE prefix, is stored as a fresh empty
			// mask rather than as null.
			if ((mask == null) || (mask.toString(). equals(AIDPrefix.NONE.toString()))) {
				// empty PSD mask
				myModel.setPsdMaskUsStr(new DMTPSDMask()) ;
			}
			else {
				// PSD mask
				myModel.setPsdMaskUsStr(mask) ;
			}
			
			// Empty text gives null. Otherwise the decimal is scaled, e.g. 0.25 becomes (0.25 +
			// 1.0) * 256 = 320.
			myModel.setDpboEscmA(textFieldEscmA.getText(). length()>0?Integer. valueOf(setDpboEscm(textFieldEscmA.getText())):null);
			myModel.setDpboEscmB(textFieldEscmB.getText(). length()>0?Integer. valueOf(setDpboEscm(textFieldEscmB.getText())):null);
			myModel.setDpboEscmC(textFieldEscmC.getText(). length()>0?Integer. valueOf(setDpboEscm(textFieldEscmC.getText())):null);
			// Frequencies are parsed as integers, and empty text stores null.
			myModel.setDpboFreqMin(textFieldMinFreq.getText(). length()>0?Integer. valueOf(textFieldMinFreq.getText()):null);
			myModel.setDpboFreqMax(textFieldMaxFreq.getText(). length()>0?Integer. valueOf(textFieldMaxFreq.getText()):null);
			// The value comes from the decimal field's getValue rather than from parsing its text.
			myModel.setDpboMinUsableSignal(textFieldMinUsableSignal. getText(). length()>0?textFieldMinUsableSignal. getValue():null);
		}
				
		return myModel. performEdit();
	}
	
	@Override
	public void setModelObject(DialogModel model) {
		super.setModelObject(model) ;
		DMTDpboProfileDialogModel myModel = (DMTDpboProfileDialogModel)this.model ;
		// After the parent stores the model, the mask panel takes its index limit from the model's
		// subcarrier count.
		panelPDSMask. setMaxScIndex(myModel.getSubCarriesCount()) ;
	}

	/**
	 * The ESCM integers are turned back into decimal text, and the frequency getters must return
	 * non-null values because toString is called on them. The mask panel is then cleared, titled,
	 * given its value document, built if it has no rows and loaded with the model's breakpoints.
	 * If the regulator is NONE, setRegulatorNoneRB runs last; for a new profile that is not
	 * pasted, it replaces the values just loaded with the model defaults.
	 */
	@Override
	public void getFromModel() {
		DMTDpboProfileDialogModel myModel = (DMTDpboProfileDialogModel)model ;
		super.getFromModel();
		textFieldEscmA.setText(getDpboEscm(myModel.getDpboEscmA()));
		textFieldEscmB.setText(getDpboEscm(myModel.getDpboEscmB()));
		textFieldEscmC.setText(getDpboEscm(myModel.getDpboEscmC()));
		textFieldMinFreq.setText(myModel.getDpboFreqMin(). toString());
		textFieldMaxFreq.setText(myModel.getDpboFreqMax(). toString());
		textFieldMinUsableSignal.setValue(myModel.getDpboMinUsableSignal());
		
		panelPDSMask. clearAll() ;	
		
		double maxValue = getMaxValue();
		panelPDSMask. setTitleMaskValuePanel(this,true,maxValue);
		panelPDSMask. setValidValuesDocument(6,false);
		
		// Rows are built only when either list is still empty, sized by the model's maximum
		// subcarrier index. Later loads reuse the existing rows.
		if ((panelPDSMask. getListTxtValue(). size() == 0) ||(panelPDSMask. getListTxtIndex(). size() == 0)) {
			int length = myModel.getMaxScIndex() ;
			panelPDSMask. createPanel(length, this) ;
		}
		
			// fill PSD mask
			DMTPSDMask mask = myModel.getPsdMaskUs() ;
			// Breakpoints are loaded only after the rows exist, so the freshly cleared rows
			// receive the model's mask.
			panelPDSMask. initBreakpoints(mask) ;
			
		// The match against the NONE prefix text ignores case. Any other regulator leaves the
		// button and the panel states unchanged.
		if (myModel. getDpboRegulator(). equalsIgnoreCase(AIDPrefix.NONE. toString())){
			radioButtonRegulatorNone. setSelected(true) ;
			setRegulatorNoneRB() ;
		}
		
		// Do not enable change regulator for edit
		if (isEdit) {
			// Editing keeps the regulator fixed, which matches performEdit setting it only when
			// adding.
			radioButtonRegulatorNone. setEnabled(false) ;
		}
	}

	/**
	 * Builds the layout as five stacked rows, each spanning three columns: AID and name, the
	 * regulator button, ESCM, the PSD mask and the DPBO parameters. It then sets every label and
	 * title from localized resources. It uses panelPDSMask, so it must run after that field is
	 * assigned.
	 */
	protected void jbInit() throws Exception {
		DialogBoldLabel labelEpsd = new DialogBoldLabel();
		DialogBoldLabel labelEsel = new DialogBoldLabel();
		DialogBoldLabel labelEscmA = new DialogBoldLabel();
		DialogBoldLabel labelEscmB = new DialogBoldLabel();
		DialogBoldLabel labelEscmC = new DialogBoldLabel();
		DialogPlainLabel labelEscmRange = new DialogPlainLabel();
		DialogBoldLabel labelFreq = new DialogBoldLabel();
		DialogBoldLabel labelMinFreq = new DialogBoldLabel();
		DialogBoldLabel labelMaxFreq= new DialogBoldLabel();
		DialogBoldLabel labelMinUsableSignal= new DialogBoldLabel();
		DialogPlainLabel labelMinFreqRange = new DialogPlainLabel();
		DialogPlainLabel labelMaxFreqRange = new DialogPlainLabel();
		DialogPlainLabel labelMinUsableSignalRange = new DialogPlainLabel();
		
		this.setLayout(new GridBagLayout() ) ;
		this. setOpaque(false) ;
		panelConfig. setLayout(new GridBagLayout()) ;
		panelConfig. setOpaque(false) ;
		
		panelEscm. setLayout(new GridBagLayout()) ;
		panelEscm. setOpaque(false) ;
		
		panelExcPsdMask. setLayout(new GridBagLayout()) ;
		panelExcPsdMask. setOpaque(false) ;
		
		panelDpboParameters. setLayout(new GridBagLayout()) ;
		panelDpboParameters. setOpaque(false) ;
		
		// ESCM fields use decimal documents and frequency fields use integer documents. The
		// numeric ranges themselves are checked in the validation methods.
		textFieldEscmA. setDocument(new DoubleDocument(4,false)) ;
		textFieldEscmB. setDocument(new DoubleDocument(4,false)) ;
		textFieldEscmC. setDocument(new DoubleDocument(4,false)) ;
		textFieldEscmA. setColumns(6);
		textFieldEscmB. setColumns(6);
		textFieldEscmC. setColumns(6);
		textFieldMinFreq. setDocument(new IntegerDocument(4)) ;
		textFieldMaxFreq. setDocument(new IntegerDocument(4)) ;
		textFieldMinFreq. setColumns(7);
		textFieldMaxFreq. setColumns(7);
		
		panelPDSMask. setOpaque(false) ;
		scrollPanel. getViewport(). setOpaque(false) ;
		scrollPanel. setViewportView(panelPDSMask) ;
		scrollPanel. getViewport(). add(panelPDSMask) ;
		scrollPanel. setBackground(UIResources. getColorResource("Dialog.Window.BG"));
		// The minimum, preferred and maximum sizes are all 410 by 270, so the grid layout neither
		// grows nor shrinks the mask area.
		scrollPanel. setMinimumSize(new Dimension(410, 270));
		scrollPanel. setPreferredSize(new Dimension(410, 270));
		scrollPanel. setMaximumSize(new Dimension(410, 270));
		
		buttonClearAll. addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				panelPDSMask. clearAll() ;
			}
		});
		
		// Each click re-applies the panels' enabled state and, for a new profile, the default
		// values.
		radioButtonRegulatorNone. addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				setRegulatorNoneRB();
			}
		});
		
		buttonGroupConfiguration. add(radioButtonRegulatorNone) ;
		int row = 0 ;
		// Row 0 holds the parent's AID and name panel. Each following row adds one section.
		this.add(aidAndNamePanel, new GridBagConstraints(0, row, 3, 1, 0.0,1.0 
				, GridBagConstraints. WEST, GridBagConstraints. NONE, PANELAID_INSETS, 0, 0) ) ;
		
        row++;
        this. add(panelConfig, new GridBagConstraints(0, row, 3, 1, 0.0,1.0 
        	 ,GridBagConstraints. WEST, GridBagConstraints. NONE, new Insets(3, 0, 0, 0), 0, 0));
        row++;
        this. add(panelEscm, new GridBagConstraints(0, row, 3, 1, 0.0,1.0 
        	     ,GridBagConstraints. WEST, GridBagConstraints. HORIZONTAL, new Insets(3, 0, 0, 0), 0, 0));
        row++;
        this. add(panelExcPsdMask, new GridBagConstraints(0, row, 3, 1, 0.0,1.0 
       	    ,GridBagConstraints. WEST, GridBagConstraints. HORIZONTAL, new Insets(3, 0, 0, 0), 0, 0));
        row++;
        this. add(panelDpboParameters, new GridBagConstraints(0, row, 3, 1, 0.0,1.0 
         	    ,GridBagConstraints. WEST, GridBagConstraints. HORIZONTAL, new Insets(3, 0, 0, 0), 0, 0));
        
        panelConfig. add(radioButtonRegulatorNone, new GridBagConstraints(0, 0, 1, 1, 1.0,1.0 
      			, GridBagConstraints. CENTER, GridBagConstraints. NONE, new Insets(0, 40, 0, 0), 0, 0));   
        
        panelEscm. add(labelEscmA, new GridBagConstraints(0, 0, 1, 1, 0.0,1.0 
      			, GridBagConstraints. WEST, GridBagConstraints. NONE, new Insets(0, 10, 0, 0), 0, 0));   
        panelEscm. add(textFieldEscmA, new GridBagConstraints(1, 0, 1, 1, 0.0,0.0 
      			, GridBagConstraints. WEST, GridBagConstraints. NONE, new Insets(5, 10, 0, 0), 0, 0)); 
        panelEscm. add(labelEscmB, new GridBagConstraints(2, 0, 1, 1, 0.0,1.0 
      			, GridBagConstraints. WEST, GridBagConstraints. NONE, new Insets(0, 40, 0, 0), 0, 0));
        panelEscm. add(textFieldEscmB, new GridBagConstraints(3, 0, 1, 1, 0.0,0.0 
      			, GridBagConstraints. WEST, GridBagConstraints. NONE, new Insets(5, 10, 0, 0), 0, 0));
        panelEscm. add(labelEscmC, new GridBagConstraints(4, 0, 1, 1, 0.0,1.0 
      			, GridBagConstraints. WEST, GridBagConstraints. NONE, new Insets(0, 40, 0, 0), 0, 0));
        panelEscm. add(textFieldEscmC, new GridBagConstraints(5, 0, 1, 1, 0.0,0.0 
      			, GridBagConstraints. WEST, GridBagConstraints. NONE, new Insets(5, 10, 0, 0), 0, 0)); 
        // The range label takes the spare width (weightx 1.0), which keeps the three label and
        // field pairs packed to the left.
        panelEscm. add(labelEscmRange, new GridBagConstraints(6, 0, 1, 1, 1.0,1.0 
      			, GridBagConstraints. WEST, GridBagConstraints. NONE, new Insets(0, 10, 0, 5), 0, 0)); 
        
        // The scroll area spans columns 0 and 1. The error note sits below it, and the Clear All
        // button sits in column 2 of that same row.
        panelExcPsdMask. add(scrollPanel, new GridBagConstraints(0, 0, 2, 1, 1.0,0.0 
      			, GridBagConstraints. WEST, GridBagConstraints. NONE, new Insets(5, 5, 5, 0), 0, 0)); 
        panelExcPsdMask. add(lblErrorNote, new GridBagConstraints(0, 1, 2, 1, 1.0,0.0 
      			, GridBagConstraints. WEST, GridBagConstraints. HORIZONTAL, new Insets(5, 5, 5, 0), 0, 0)); 
        panelExcPsdMask. add(buttonClearAll, new GridBagConstraints(2, 1, 1, 1, 1.0,0.0 
      			, GridBagConstraints. SOUTH, GridBagConstraints. HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        
        // Row 0 holds the frequency heading across columns 0 and 1, then a label, field and range
        // triple for the minimum in columns 2 to 4 and for the maximum in columns 5 to 7. Row 1
        // holds the minimum usable signal.
        panelDpboParameters. add(labelFreq, new GridBagConstraints(0, 0, 2, 1, 0.0,1.0 
      			, GridBagConstraints. WEST, GridBagConstraints. NONE, new Insets(0, 10, 5, 0), 0, 0)); 
        
        panelDpboParameters. add(labelMinFreq, new GridBagConstraints(2, 0, 1, 1, 0.0,0.0 
      			, GridBagConstraints. WEST, GridBagConstraints. NONE, new Insets(0, 10, 5, 0), 0, 0));    
        
        panelDpboParameters. add(textFieldMinFreq, new GridBagConstraints(3, 0, 1, 1, 0.0,1.0 
      			, GridBagConstraints. WEST, GridBagConstraints. NONE, new Insets(0, 5, 5, 0), 0, 0)); 
        
        panelDpboParameters. add(labelMinFreqRange, new GridBagConstraints(4, 0, 1, 1, 1.0,1.0 
      			, GridBagConstraints. WEST, GridBagConstraints. NONE, new Insets(0, 5, 5, 0), 0, 0)); 
        
        panelDpboParameters. add(labelMaxFreq, new GridBagConstraints(5, 0, 1, 1, 0.0,1.0 
      			, GridBagConstraints. WEST, GridBagConstraints. NONE, new Insets(0, 10, 5, 0), 0, 0)); 
        
        panelDpboParameters. add(textFieldMaxFreq, new GridBagConstraints(6, 0, 1, 1, 0.0,0.0 
      			, GridBagConstraints. WEST, GridBagConstraints. NONE, new Insets(0, 5, 5, 0), 0, 0));  
        
        panelDpboParameters. add(labelMaxFreqRange, new GridBagConstraints(7, 0, 1, 1, 1.0,1.0 
      			, GridBagConstraints. WEST, GridBagConstraints. NONE, new Insets(0, 5, 5, 5), 0, 0));  
        
        panelDpboParameters. add(labelMinUsableSignal, new GridBagConstraints(0, 1, 1, 1, 0.0,1.0 
      			, GridBagConstraints. WEST, GridBagConstraints. NONE, new Insets(0, 10, 5, 0), 0, 0));  
        
        panelDpboParameters. add(textFieldMinUsableSignal, new GridBagConstraints(1, 1, 1, 1, 0.0,0.0 
      			, GridBagConstraints. WEST, GridBagConstraints. NONE, new Insets(0, 5, 5, 0), 0, 0));
        
        panelDpboParameters. add(labelMinUsableSignalRange, new GridBagConstraints(2, 1, 3, 1, 1.0,1.0 
      			, GridBagConstraints. WEST, GridBagConstraints. NONE, new Insets(0, 5, 5, 0), 0, 0));
        
        radioButtonRegulatorNone. setText(GlobalResources. getLocalString("DMTDpboProfileDialogContent.RadioButton.Config")) ;
        labelEpsd. setText(GlobalResources. getLocalString("DMTDpboProfileDialogContent.Label.Epsd")); 
        labelEsel. setText(GlobalResources. getLocalString("DMTDpboProfileDialogContent.Label.Esel"));
        labelEscmA. setText(GlobalResources. getLocalString("DMTDpboProfileDialogContent.Label.EscmA"));
        labelEscmB. setText(GlobalResources. getLocalString("DMTDpboProfileDialogContent.Label.EscmB"));
        labelEscmC. setText(GlobalResources. getLocalString("DMTDpboProfileDialogContent.Label.EscmC"));
        // The ESCM bounds here, -1.00 and 1.50, and the frequency bounds below repeat the literals
        // in the validation methods, so they must change together.
        labelEscmRange. setText(MessageFormat. format(GlobalResources. getLocalString("DMTDpboProfileDialogContent.Label.RangeDB"),getStringValue(-1.0),getStringValue(1.5)));
        labelFreq. setText(GlobalResources. getLocalString("DMTDpboProfileDialogContent.Label.Freq")); 
        labelMinFreq. setText(GlobalResources. getLocalString("DMTDpboProfileDialogContent.Label.MinFreq"));
        labelMaxFreq. setText(GlobalResources. getLocalString("DMTDpboProfileDialogContent.Label.MaxFreq")); 
        labelMinUsableSignal. setText(GlobalResources. getLocalString("DMTDpboProfileDialogContent.Label.MinUsableSignal")); 
        labelMinFreqRange. setText(MessageFormat. format(GlobalResources. getLocalString("DMTDpboProfileDialogContent.Label.Range"),0,2048));
        labelMaxFreqRange. setText(MessageFormat. format(GlobalResources. getLocalString("DMTDpboProfileDialogContent.Label.Range"),32,4095));
        // formatter_double10 is not declared in this class, and the upper bound is the literal 0.
        labelMinUsableSignalRange. setText(MessageFormat. format(GlobalResources. getLocalString("DMTDpboProfileDialogContent.Label.MinUsableSignalRange"),formatter_double10.format(-127.5),0)); 
        
        buttonClearAll. setText(GlobalResources. getLocalString("DMTPSDMaskDialogContent.Button.ClearAll"));
        
        panelEscm. setTitle(GlobalResources. getLocalString("DMTDpboProfileDialogContent.TitlePanel.Escm"));
        panelExcPsdMask. setTitle(GlobalResources. getLocalString("DMTDpboProfileDialogContent.TitlePanel.ExcPsdMask"));
        panelDpboParameters. setTitle(GlobalResources. getLocalString("DMTDpboProfileDialogContent.TitlePanel.DpboParameters"));
	}
	
	private void setRegualtorData() {
		boolean predefinedSelected =false;
		SwingUtil. changeAllComponentState(panelEscm, !predefinedSelected);
		SwingUtil. changeAllComponentState(panelDpboParameters, !predefinedSelected);
		SwingUtil. changeAllComponentState(panelExcPsdMask, !predefinedSelected);
		
		textFieldEscmA. setText("");
		textFieldEscmB. setText("");
		textFieldEscmC. setText("");
		textFieldMinFreq. setText("");
		textFieldMaxFreq. setText("");
		textFieldMinUsableSignal. setValue("");
	}
	
	/**
	 * Enables the ESCM, DPBO parameter and mask panels exactly when the None button is selected,
	 * and disables them otherwise. For a new profile that is not pasted, it also fills the fields
	 * with the model's defaults, which overwrites anything typed or loaded.
	 */
	private void setRegulatorNoneRB(){
		DMTDpboProfileDialogModel myModel = (DMTDpboProfileDialogModel) model;
		boolean regulatorNoneSelected = radioButtonRegulatorNone.isSelected();
		SwingUtil. changeAllComponentState(panelEscm, regulatorNoneSelected);
		SwingUtil. changeAllComponentState(panelDpboParameters, regulatorNoneSelected);
		SwingUtil. changeAllComponentState(panelExcPsdMask, regulatorNoneSelected);

		// isPasteData here is the model's method, not this class's override.
		if (!isEdit && !myModel. isPasteData()) {
			// On Edit do not copy DEFAULT from model.
			textFieldEscmA. setText(getDpboEscm(myModel. getDefaultDpboEscmA()));
			textFieldEscmB. setText(getDpboEscm(myModel. getDefaultDpboEscmB()));
			textFieldEscmC. setText(getDpboEscm(myModel. getDefaultDpboEscmC()));
			textFieldMinFreq. setText(myModel. getDefaultDpboFreqMin(). toString());
			textFieldMaxFreq. setText(myModel. getDefaultDpboFreqMax(). toString());
			textFieldMinUsableSignal. setValue(myModel. getDefaultDpboMinUsableSignal());
		}
	}
	
	@Override
	public IDMTPSDMaskModel getIDMTPSDMaskModel() {
		// The model must implement IDMTPSDMaskModel, or the cast throws ClassCastException.
		return (IDMTPSDMaskModel)model ;
	}

	/**
	 * Returns the model's getMinValue scaled by getValueToMultiple, or 0 when there is no model or
	 * that minimum is 0. getMinValue below mirrors this, using the model's getMaxValue.
	 */
	@Override
	public double getMaxValue() {
		if ((model == null) || (((IDMTPSDMaskModel)model).getMinValue() == 0)) {
			return 0 ;
		}
		else {
			return ((IDMTPSDMaskModel)model).getMinValue() * getValueToMultiple() ;
		}
	}

	@Override
	public double getMinValue() {
		if ((model == null) || (((IDMTPSDMaskModel)model).getMaxValue() == 0)) {
			return 0 ;
		}
		else {
			return ((IDMTPSDMaskModel)model).getMaxValue() * getValueToMultiple() ;
		}
	}

	@Override
	public DialogPlainLabel getNoteLabel(boolean isupstream) {
		// The direction flag is ignored, so upstream and downstream notes share one label.
		return lblErrorNote;
	}

	@Override
	public double getValidValueRange() {
			return DMTDpboProfileDialogModel.getValidValueRange() ;
	}
	
	@Override
	public String getValueStr() {
		return GlobalResources. getLocalString("DMTDpboProfileDialogContent.Title.PSDValue"); 
	}
	
	@Override
	public double getValueToMultiple() {
		return DMTDpboProfileDialogModel.getValueToMultiple() ;
	}
	
	/**
	 * Returns true on the first failing check. The checks are: an ESCM value outside -1.0 to 1.5;
	 * a minimum frequency above 2048; a maximum frequency outside 32 to 4095; a minimum usable
	 * signal out of range or off a 0.5 step; or a mask breakpoint index above the maximum
	 * frequency. Empty data fields are skipped. If none of these fail, the mask panel's own checks
	 * decide.
	 */
	@Override
	public boolean hasInputErrors() {
		// check data fields
		if (textFieldEscmA.getText(). length()>0 && (Double. valueOf(textFieldEscmA.getText(). toString()) < -1.0 
				|| Double. valueOf(textFieldEscmA.getText(). toString()) > 1.5 ) || textFieldEscmB.getText(). length()>0 
				&& (Double. valueOf(textFieldEscmB.getText(). toString()) < -1.0 || Double. valueOf(textFieldEscmB.getText(). toString()) > 1.5 ) 
				|| textFieldEscmC.getText(). length()>0 && (Double. valueOf(textFieldEscmC.getText(). toString()) < -1.0 
				|| Double. valueOf(textFieldEscmC.getText(). toString()) > 1.5 )) {
				return true;
			}
		
		if (textFieldMinFreq.getText(). length()>0 && Integer. valueOf(textFieldMinFreq.getText(). toString())> 2048 ){
					return true;
				}
		if (textFieldMaxFreq.getText(). length()>0 && (Integer. valueOf(textFieldMaxFreq.getText(). toString())> 4095 
				|| Integer. valueOf(textFieldMaxFreq.getText(). toString())< 32)){
					return true;
				}
		// First the integer part of the field value is compared with 0 and 255. Then the text is
		// tested for a 0.5 step: 3.5 % 0.5 is 0 and passes, while 3.2 leaves about 0.2 and fails.
		if (textFieldMinUsableSignal.getText(). length()>0 ) {
			if(textFieldMinUsableSignal.getValue(). intValue() < 0 
					||textFieldMinUsableSignal.getValue(). intValue() > 255 ) {
				return true;
			} else{
				if (Double.valueOf(textFieldMinUsableSignal.getText())%0.5 != 0 
						&& Double.valueOf(textFieldMinUsableSignal.getText())%0.5 != 0.5)  {
					return true;
					}
			}
		}
		
		DMTDpboProfileDialogModel model = (DMTDpboProfileDialogModel)this.model ;
		DMTPSDMask mask = panelPDSMask. getPSDMask(model.getMaxScIndex()) ;
		
		// check psd mask 
		if((mask != null) && !(mask. toString(). equals(AIDPrefix.NONE. toString()))) {
			double[] indexes = mask.getIndexes();
			for (int i = 0; i < indexes.length; i++) {
				if ( textFieldMaxFreq.getText().length()>0 
						&& indexes[i] > Integer.valueOf(textFieldMaxFreq.getText())) {
					return true ;
				}
			}
		}
		
		// The mask panel gets the subcarrier count, the maximum index, the scaled getMaxValue and
		// the valid range.
		return panelPDSMask. hasInputErrors(model.getSubCarriesCount(), model.getMaxScIndex(), getMaxValue(), getValidValueRange() ) ;
	}
	
	/**
	 * Repeats the hasInputErrors checks in the same order and returns the localized message for
	 * the first failure. ESCM messages name coefficient A, B or C, and range messages carry the
	 * bounds.
	 */
	@Override
	public String getInputErrorMessage() {
		// for data fields
		if (textFieldEscmA.getText(). length()>0 && (Double. valueOf(textFieldEscmA.getText(). toString()) < -1.0 
				|| Double. valueOf(textFieldEscmA.getText(). toString()) > 1.5)) {
			return MessageFormat.format((GlobalResources. getLocalString("DMTDpboProfileDialogContent.ErrorMsg.Escm")),"A",getStringValue(-1.0), getStringValue(1.5)) ;
		} else
		if (textFieldEscmB.getText(). length()>0 && (Double. valueOf(textFieldEscmB.getText(). toString()) < -1.0 
				||Double. valueOf(textFieldEscmB.getText(). toString()) > 1.5)) {
			return MessageFormat.format((GlobalResources. getLocalString("DMTDpboProfileDialogContent.ErrorMsg.Escm")),"B",getStringValue(-1.0), getStringValue(1.5)) ;
		} else
		if (textFieldEscmC.getText(). length()>0 && (Double. valueOf(textFieldEscmC.getText(). toString()) < -1.0 
				|| Double. valueOf(textFieldEscmC.getText(). toString()) > 1.5)) {
			return MessageFormat.format((GlobalResources. getLocalString("DMTDpboProfileDialogContent.ErrorMsg.Escm")),"C",getStringValue(-1.0), getStringValue(1.5)) ;
		} else 
		if (textFieldMinFreq.getText(). length()>0 && Integer. valueOf(textFieldMinFreq.getText(). toString())> 2048 ){
			return MessageFormat.format((GlobalResources. getLocalString("DMTDpboProfileDialogContent.ErrorMsg.MinFreq")),0,2048) ;
		}else
		if (textFieldMaxFreq.getText(). length()>0 && (Integer. valueOf(textFieldMaxFreq.getText(). toString())> 4095 
				|| Integer. valueOf(textFieldMaxFreq.getText(). toString())< 32)){
			return MessageFormat.format((GlobalResources. getLocalString("DMTDpboProfileDialogContent.ErrorMsg.MaxFreq")),32,4095) ;
		}else
		if (textFieldMinUsableSignal.getText(). length()>0 ) {
			if(textFieldMinUsableSignal.getValue(). intValue() < 0 
					||textFieldMinUsableSignal.getValue(). intValue() > 255 ) {
				return MessageFormat.format((GlobalResources. getLocalString("DMTDpboProfileDialogContent.ErrorMsg.MinUsableSignal")),-127.5,0) ;
			} else{
				if (Double.valueOf(textFieldMinUsableSignal.getText())%0.5 != 0 
						&& Double.valueOf(textFieldMinUsableSignal.getText())%0.5 != 0.5)  {
					return (GlobalResources. getLocalString("DMTDpboProfileDialogContent.ErrorMsg.MinUsableSignal.StepsOf0_5"));
				}
			}
		}
		
		// for mask 
		DMTDpboProfileDialogModel model = (DMTDpboProfileDialogModel)this.model ;

		DMTPSDMask mask = panelPDSMask. getPSDMask(model.getMaxScIndex()) ;
		if((mask != null) && !(mask. toString(). equals(AIDPrefix. NONE. toString()))) {
			double[] indexes = mask.getIndexes();
			for (int i = 0; i < indexes.length; i++) {
				if (  textFieldMaxFreq.getText().length()>0 
						&& indexes[i] > Integer.valueOf(textFieldMaxFreq.getText())) {
					return(GlobalResources. getLocalString("DMTDpboProfileDialogContent.ErrorMsg.PsdMaaskBiggerMaxFreq")) ;
				}
			}
		}
				
		// Unlike hasInputErrors, this call also passes getMinValue. When the mask panel returns
		// null, the parent's message is the result.
		String err = panelPDSMask. getInputErrorMessage(model.getSubCarriesCount(), getMaxValue(), getMinValue(), getValidValueRange()) ;
		if (err != null) {
			return err ;
		} else {
		return super. getInputErrorMessage() ;
		}
	}
	
	/**
	 * Walks the same field checks in the same order and focuses the first failing field. If none
	 * of them fails, focus goes to the component the mask panel recorded in componentFocusError,
	 * when there is one.
	 */
	@Override
	public void setFocusOnErrorField() {
		if (textFieldEscmA.getText(). length()>0 && (Double. valueOf(textFieldEscmA.getText(). toString()) < -1.0 
				|| Double. valueOf(textFieldEscmA.getText(). toString()) > 1.5)) {
			textFieldEscmA.requestFocus(); 
			return;
		} else
		if (textFieldEscmB.getText(). length()>0 && (Double. valueOf(textFieldEscmB.getText(). toString()) < -1.0 
				||Double. valueOf(textFieldEscmB.getText(). toString()) > 1.5)) {
			textFieldEscmB.requestFocus(); 
			return;
		} else
		if (textFieldEscmC.getText(). length()>0 && (Double. valueOf(textFieldEscmC.getText(). toString()) < -1.0 
				|| Double. valueOf(textFieldEscmC.getText(). toString()) > 1.5)) {
			textFieldEscmC.requestFocus(); 
			return;
		} else if (textFieldMinFreq.getText(). length()>0 && Integer. valueOf(textFieldMinFreq.getText(). toString())> 2048 ){
			textFieldMinFreq.requestFocus(); 
			return;
		}else
		if (textFieldMaxFreq.getText(). length()>0 && (Integer. valueOf(textFieldMaxFreq.getText(). toString())> 4095 
				|| Integer. valueOf(textFieldMaxFreq.getText(). toString())< 32)){
			textFieldMaxFreq.requestFocus(); 
			return;
		}else
		if (textFieldMinUsableSignal.getText(). length()>0 ) {
			if(textFieldMinUsableSignal.getValue(). intValue() < 0 
					||textFieldMinUsableSignal.getValue(). intValue() > 255 ) {
				textFieldMinUsableSignal.requestFocus(); 
				return;
			} else{
				if (Double.valueOf(textFieldMinUsableSignal.getText())%0.5 != 0 
						&& Double.valueOf(textFieldMinUsableSignal.getText())%0.5 != 0.5)  {
					textFieldMinUsableSignal.requestFocus(); 
					return;
				}
			}
		}
		if (panelPDSMask. componentFocusError != null) {
			panelPDSMask. componentFocusError. requestFocus() ;
		}
	}
	
	/**
	 * Maps display text to the stored integer by adding 1.0, scaling by 256 and truncating toward
	 * zero: -1.0 gives 0, 0.5 gives 384 and 1.5 gives 640. Text that parseDouble cannot read
	 * throws NumberFormatException.
	 */
	public int setDpboEscm (String dpboEscm) {
		Double value =Double.parseDouble(dpboEscm);
		return (int)((value+1.0)*(256)); 	
	}
	
	/**
	 * Inverse of setDpboEscm, shown with two decimals, so 384 gives 0.50. Values between steps of
	 * 1/256 are rounded for display: 1 gives -0.99609375, shown as -1.00, which setDpboEscm turns
	 * back into 0.
	 */
	public String getDpboEscm (int dpboEscm) {
		double val=(dpboEscm/256.0-1.0); 
		return getStringValue(val);
	}
	
	/**
	 * Formats with two decimals using a dot as the decimal separator, as Double.parseDouble
	 * expects in setDpboEscm. A null value prints as "null".
	 */
	public String getStringValue(Double value) {
		Formatter formatter = new Formatter(Locale.US);
		// With Locale.US, -1.0 gives -1.00 and 1.5 gives 1.50.
		String str = formatter. format("%.2f",value). toString();					 
		return str;
	}

	// =========================================================================
	// Overrides
	// =========================================================================

	@Override
	protected boolean isPasteData() {
		// Returns true when no source profile is chosen or when the chosen one has the same
		// regulator as this model. A different regulator gives false.
		DMTDpboProfileDialogModel model = (DMTDpboProfileDialogModel) this. model ;
		DMTDPBOProfilesSet.DMTDPBOProfileEntry selectedProfile = (DMTDPBOProfilesSet.DMTDPBOProfileEntry)comboPasteAid.getSelectedItem() ;

		if (selectedProfile != null) {
			// Check that profiles are of the same regulator
			if(selectedProfile. getDpboRegulator().equals(model. getDpboRegulator())){
				return true ;
			}
			else{
				return false;
			}	
		}
		return true ;
	}
	
	@Override
	public String[] getTl1OperationConmmands() {
		// Lists all three operations, taken from the static helper.
		return getTl1Command();
	}
	
	// =========================================================================
	// Statics 
	// =========================================================================

	public static String[] getTl1Command() {
		// The entry, edit and delete commands for the DPBO profile, in that order.
		return new String[] { 
				Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.DMT_DPBOPROFILE), 
				Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.DMT_DPBOPROFILE),
				Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.DMT_DPBOPROFILE)};
    }
	
	/**
	 * Maps the button option to a single TL1 command: ADD gives entry, EDIT gives edit, and every
	 * other option, null included, gives delete.
	 */
	public static String[] getTl1Commands(ConfigView.ButtonOptions option) {
		if (ConfigView.ButtonOptions. ADD. equals(option)) {
			return new String[]
					{
						Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.DMT_DPBOPROFILE)
					};
		}
		else if (ConfigView.ButtonOptions. EDIT. equals(option)) {
			return new String[]
					{
						Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.DMT_DPBOPROFILE)
					};
		}
		else {
			return new String[]
					{
						Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.DMT_DPBOPROFILE)
					};
		}
	}
	

}
