/*
 * Builds the Swing panel that collects the parameters of an HSL INIT command, fills it from the
 * dialog model or a saved template, validates and warns, and writes the choices back to the model.
 * The constructor calls jbInit, which lays out two titled sub-panels (performance and spectral)
 * and wires the listeners; getFromModel or setToMlDefaults then fills the combo boxes, so
 * performEdit depends on one of them having run first. Listeners on the radio buttons,
 * spectral-mode combo and DSS combo keep the enabled state of dependent fields consistent. Before
 * committing, hasInputErrors, getInputErrorMessage and getWarningMessageIfNeeded check the
 * selections; performEdit then sets the model, runs the initialization and can save a matching
 * template map.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.formatter.TL1Error;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TL1MultiErrorsException;
import com.dalmetro.util.ParseUtil;
import com.dalmetro.util.PropertiesFileUtil;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.COHSL;
import com.talnoTec.metalight.COMetaLightNE;
import com.talnoTec.mlenum.CKTType;
import com.talnoTec.mlenum.CPEDRBLevel;
import com.talnoTec.mlenum.DRBLevel;
import com.talnoTec.mlenum.DisabledEnabled;
import com.talnoTec.mlenum.Erates;
import com.talnoTec.mlenum.MaxPBO;
import com.talnoTec.mlenum.MaxRate;
import com.talnoTec.mlenum.SpectralMode;
import com.talnoTec.mlenum.SpectralModes;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EnumerationButtonGroup;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.HSLConfigDialogModel;
import com.talnoTec.pcgui.model.dialog.HSLInitFor7_0DialogModel;
import com.talnoTec.pcgui.view.InnerDialogContent;
import com.talnoTec.pcgui.view.WarningMessage;
import com.talnoTec.pcgui.view.logic.AllowedNotAllowedRenderer;
import com.talnoTec.util.HslTemplateProperties;
import com.talnoTec.util.text.IntegerDocument;
import com.talnoTec.version.MLSupport;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * This class represents a dialog that generates an INIT command for HSL.
 */
@SuppressWarnings("serial")
public class HSLInitFor7_0DialogContent extends InnerDialogContent  {

    //***************************************************
    //************** Declaration section - begin **************
    //***************************************************   
	
	private final DialogSubGroupPanel p_spectral = new DialogSubGroupPanel();

	/**
	 * Performance widgets: group_bw makes the three radio buttons exclusive, choosing between best
	 * effort, a typed target bandwidth in tf_bwtarget, or a forced rate from cb_forceRate; the
	 * handlers enable only the field that belongs to the selected button.
	 */
	private final DialogBoldLabel l_bwRate = new DialogBoldLabel();
	private final EnumerationButtonGroup group_bw = new EnumerationButtonGroup();
	private final EnumerationRadioButton rb_bestEffortBW = new EnumerationRadioButton();
	private final EnumerationRadioButton rb_targetBW = new EnumerationRadioButton();
	private final DialogTextField tf_bwtarget = new DialogTextField();
	private final DialogBoldLabel l_kbps1 = new DialogBoldLabel();
	private final DialogPlainLabel l_rangeTargetBW = new DialogPlainLabel();
	private final EnumerationRadioButton rb_forceRate = new EnumerationRadioButton();
	/**
	 * Holds Integer rates in steps of 64 from the minimum forced rate up to the system maximum;
	 * the list is rebuilt each time getFromModel or setToMlDefaults runs.
	 */
	private final DialogComboBox cb_forceRate = new DialogComboBox();
	private final DialogBoldLabel l_kbpsForce = new DialogBoldLabel();

	private final DialogBoldLabel l_drb = new DialogBoldLabel();
	/**
	 * Starts with L, M and H from the constructor; loading may append N, the model's own level,
	 * NA_OFF or DRB_NOT_SUPPORTED depending on hardware, software and TL1 support.
	 */
	private final DialogComboBox cb_drb = new DialogComboBox();
	private final DialogBoldLabel l_snrMargin = new DialogBoldLabel();
	/**
	 * Holds String items built by getSnrm, such as "3 dB" or "Default, 5 dB"; performEdit turns
	 * the text back into a number with replaceDefaultAndDB.
	 */
	private final DialogComboBox cb_snrMargin = new DialogComboBox();
	private final DialogBoldLabel l_regulation = new DialogBoldLabel();
	/**
	 * Holds SpectralMode items; its item listener recomputes circuit type, DSS and max PBO state
	 * on every selection change.
	 */
	private final DialogComboBox cb_SModeRegulation = new DialogComboBox();

	private final DialogBoldLabel l_CktType = new DialogBoldLabel();
	/**
	 * Enabled only for EU5E, EU10 and EU10E on a non-repeater line; ULTRASHORT is offered only for
	 * EU10 and EU10E.
	 */
	private final DialogComboBox cb_CktType = new DialogComboBox(CKTType.class);
	
	private final DialogBoldLabel l_dSpectralShaping = new DialogBoldLabel();
	/**
	 * When NO is selected, cb_maxpbo is disabled, except on TL1 7.4.0 and up where it stays
	 * enabled under deployment rules.
	 */
	private final DialogComboBox cb_dSpectralShaping = new DialogComboBox(BoolYN.class);
	private final DialogBoldLabel l_maxpbo = new DialogBoldLabel();
	/**
	 * Holds MaxPBO items L, M and H on TL1 7.1.0 and up; on older versions it holds Strings from
	 * "10 dB" to "20 dB" with the default entry prefixed by DEFAULT.
	 */
	private final DialogComboBox cb_maxpbo = new DialogComboBox();
	/**
	 * Shows the device's current max PBO when that value does not map onto one of the MaxPBO
	 * items.
	 */
	private final DialogPlainLabel labelCurrentMaxPbo = new DialogPlainLabel();
	private final DialogBoldLabel l_restoration = new DialogBoldLabel();
	/**
	 * A plain label fixed to DISABLED in jbInit, shown together with l_restoration only when the
	 * restore support value is not 3.
	 */
	private final DialogPlainLabel tf_restoration = new DialogPlainLabel();

	/**
	 * Spectral mode text compared with the selected mode in getInputErrorMessage when repeaters
	 * are enabled.
	 */
	private static final String SMODE_NA2 = "NA2";

	/**
	 * Lowest forced rate offered when the line is a repeater; without repeaters the list starts at
	 * 192.
	 */
	private static final int MIN_FORCE_RATE_WITH_REPEATERS = 960;
	/**
	 * The older max PBO list runs from MIN_MAXPBO to MAX_MAXPBO inclusive, so it holds 11 entries,
	 * 10 dB through 20 dB.
	 */
	private static final int MIN_MAXPBO = 10;
	private static final int MAX_MAXPBO = 20;
	/**
	 * Static and overwritten from model.getDefaultMaxPbo() on each load, so the last loaded value
	 * is shared by every instance; getInputErrorMessage also compares the selected item against
	 * it.
	 */
	private static  int _DEFAULT_MAXPBO = 20;
	/**
	 * Lower bound the selected max PBO is checked against; performEdit always stores it as the
	 * template's MIN_PBO.
	 */
	private static  int _DEFAULT_MINPBO = 0;
	
	/**
	 * getDefaultSnrMargin returns 5 normally and 6 when DRB is enabled or the spectral mode
	 * follows deployment rules.
	 */
	private static final int _DEFAULT_SNRMARGIN = 5;
	private static final int _DEFAULT_SNRMARGIN_WITH_DRB = 6;
	/**
	 * Prefix and suffix used both to build combo labels and to strip them: DEFAULT + 5 + DB gives
	 * "Default, 5 dB", and replaceDefaultAndDB reduces that text back to 5.
	 */
	private static final  String DEFAULT = "Default, ";
	private static final  String DB=" dB";
	/**
	 * Sent as the bandwidth target when best effort is selected, and recognised again when loading
	 * so that a stored 999999 selects the best-effort button instead of filling the target field.
	 */
	private final Integer bestEffortBWIntegerValue = new Integer(999999);

	/**
	 * Upper bound of the forced-rate list and, through getDefaultMaxRate, the rate selected when
	 * the model has no forced rate.
	 */
	private MaxRate maxRateAllowedForSystem = MaxRate.KBs_15232;

	/**
	 * Raised by getFromModel while it populates the widgets and lowered at its end;
	 * setForceRateRange reads it to leave the selection alone during loading.
	 */
	private boolean isInit = true;
	
	/**
	 * The device's spectral-mode set, refreshed at the start of getFromModel and setToMlDefaults;
	 * it supplies the list when future modes are supported and the instances matched by
	 * getModeTBD.
	 */
	SpectralModes sp;
	
	/**
	 * Last non-null spectral-mode selection; setCircuitTypeState and setForceRateRange restore it
	 * when the combo temporarily has no selection.
	 */
	SpectralMode tempMode = null;
	
	/**
	 * When checked, performEdit passes its template map to the model's saveConfiguration after the
	 * initialization call.
	 */
	private MultiValueCheckBox cbSaveConfiguration = new MultiValueCheckBox();
	
	/**
	 * Note under the panel announcing that a saved template was loaded; cleared when no template
	 * exists or defaults are restored.
	 */
	private final DialogNoteLabel textNoteTemplate = new DialogNoteLabel();

    //***************************************************
    //*************** Declaration section - end ***************
    //***************************************************
	
    //***************************************************
    //****************** Constructors - begin *****************
    //***************************************************    

	/**
	 * Constructor.
	 */
	public HSLInitFor7_0DialogContent(ControlDialog newControlDialog) {
		// jbInit must build the components before DRB items are added; any exception is printed
		// and swallowed, so the panel is still constructed with whatever was built.
		super(newControlDialog);
		try {
			jbInit();
			cb_drb.addItem(DRBLevel.L);
			cb_drb.addItem(DRBLevel.M);
			cb_drb.addItem(DRBLevel.H);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Set visibility of this dialog according to TL1 version support.
	 * @param support TL1 version support
	 */	
	@Override
	public void setVersionSupport(MLSupport support) {
		// The current-max-PBO label is shown only when the 7.1.0-and-up support value equals 3;
		// the restoration pair is shown for every other restore support value and hidden when it
		// equals 3.
		labelCurrentMaxPbo.setVisible(support.getVerSupport_7_1_0AndUpSupport() == 3);
		labelCurrentMaxPbo.setSupport(support.getVerSupport_7_1_0AndUpSupport());
		l_restoration.setSupport(support.getRestoreBWTH2Support() == 3 ? 1 : 3);
		l_restoration.setVisible(support.getRestoreBWTH2Support() != 3);

		 tf_restoration.setSupport(support.getRestoreBWTH2Support() == 3 ? 1 : 3);
		 tf_restoration.setVisible(support.getRestoreBWTH2Support() != 3);
	}
	
   /**
     * Returns the default forced-rate for the specified system.
     *
     * @return the default forced-rate.
     */
    private MaxRate getDefaultMaxRate() {
    	// Always the fixed system maximum; callers use getRate() as the default forced-rate
    	// selection.
    	return maxRateAllowedForSystem;
    }
    
    /**
     * Determines whether the target bandwidth is selected but is not a number.
     * Multiple selection never reports an input error.
     *
     * @return <tt>true</tt> if the input is not valid
     */
    @Override
	public boolean hasInputErrors() {
        // Only checks that a selected target bandwidth parses as an integer; range, step, repeater
        // and PBO rules are reported by getInputErrorMessage instead.
        HSLInitFor7_0DialogModel model ;
        model= (HSLInitFor7_0DialogModel)this.model;
        if ( model.isMultiple()) return false;
        if(rb_targetBW.isSelected()) {
        	try {
        	// The parsed value is discarded; the parse exists to test the text, and empty text
        	// also fails with NumberFormatException.
        	int bwtarget = Integer.parseInt(tf_bwtarget.getText());
        	}
        	catch (NumberFormatException e) {
        		return true;
        	}
        }
        return false;
    }    
   
    @Override
	public String getInputErrorMessage() {
    	
    	// Checks run in order and the first failing one returns its message: target bandwidth, NA2
    	// with repeaters, forced rate for repeaters, then max PBO against the minimum; with no
    	// failure the superclass decides.
    	HSLInitFor7_0DialogModel model = (HSLInitFor7_0DialogModel)this.model;
    	SpectralMode selectedSM = null;
    	Integer intMaxPbo = _DEFAULT_MAXPBO;
    	if(rb_targetBW.isSelected()) {
    		// Minimum target is the starting value; a parse failure returns the missing-target
    		// message before the range test.
    		int bwtarget = model.getMinBwTarget();
    		try {
            	bwtarget = Integer.parseInt(tf_bwtarget.getText());
            }
            catch (NumberFormatException e) {
            	return GlobalResources.getLocalString("HSLInitDialogContent.ErrorMsg.BWTargetMissing");                   	
            }
    		
			// The best-effort marker skips the range and step test. Otherwise, for example, with
			// an interval of 64, a value of 200 fails because 200 % 64 is 8, as does any value
			// outside the model's minimum and maximum.
			if(bwtarget != bestEffortBWIntegerValue.intValue()){
				if((bwtarget %  COHSL.BW_TARG_INTERVAL) != 0 || 
	    				bwtarget < model.getMinBwTarget() || bwtarget > model.getMaxBwTarget()) {
					
	    			// With an interval of 1 the step is meaningless, so the message shows only the
	    			// range; otherwise the step is added as a third argument.
	    			if(COHSL.BW_TARG_INTERVAL == 1) {
	    				return  MessageFormat.format(
	    						GlobalResources.getLocalString("HSLInitDialogContent.ErrorMsg.BWTargetExceedRange"), 
	        					new Integer[]{new Integer(model.getMinBwTarget()),new Integer(model.getMaxBwTarget())});
	    			} else {
	    				return MessageFormat.format(GlobalResources.getLocalString("HSLInitDialogContent.ErrorMsg.BWTargetExceedRangeWithStep"), 
	    						new Integer[]{new Integer(model.getMinBwTarget()),new Integer(model.getMaxBwTarget()),
	    								new Integer(COHSL.BW_TARG_INTERVAL) });
	    				
	    			}
	    		}
    		}
    	}
    	
    
    	// The selection is normalised through SpectralMode.getValue before comparing, so
    	// device-specific instances compare by their base mode.
    	selectedSM = SpectralMode.getValue((SpectralMode)cb_SModeRegulation.getSelectedItem());
		if(selectedSM.equals(SMODE_NA2) && isRepeaterEnabled()) {
    	    return GlobalResources.getLocalString("HSLInitDialogContent.ErrorMsg.NA2WithRepeters");   
    	}
    	
    	// Applies only when the product supports repeaters, the line is a repeater and a forced
    	// rate is chosen; the model decides whether that rate is allowed.
    	if (model.isSupported(SupportItem.HSL_REPEATER) && model.isRepeater() && this.rb_forceRate.isSelected() &&
        		!model.isMaxRateIsAllowedForRepeater((Integer)this.cb_forceRate.getSelectedItem())){
    		return GlobalResources.getLocalString("HSLInitDialogContent.ErrorMsg.WrongMaxRate");
    	}
		// The PBO test runs only while cb_maxpbo is enabled, which depends on the DSS selection
		// and spectral mode.
		if (cb_maxpbo.isEnabled()) {
			Integer intMinPbo = _DEFAULT_MINPBO;
			String strMaxPbo = cb_maxpbo.getSelectedItem().toString();
			intMaxPbo = _DEFAULT_MAXPBO;
			// When the selection equals the default Integer the default is kept; otherwise the
			// label text is parsed, e.g. "12 dB" gives 12.
			if (!cb_maxpbo.getSelectedItem().equals(_DEFAULT_MAXPBO)) {
				intMaxPbo = replaceDefaultAndDB(strMaxPbo);

			}
			// On TL1 7.1.0 and up, a DSS level below the minimum returns this message, formatted
			// with the minimum PBO.
			if (model.getProductSupport().isTl1VerSupport_7_1_0andUp() && intMaxPbo.intValue() < intMinPbo.intValue()) {
				return MessageFormat.format(
						GlobalResources
								.getLocalString("HSLInitFor7_0DialogContent.ErrorMsg.DSSLevelSmallerThanMin"),
						intMinPbo);

			}

			else if (intMinPbo.intValue() > intMaxPbo.intValue())

			return GlobalResources
					.getLocalString("HSLInitFor7_0DialogContent.ErrorMsg.MaxHeigherMin");
		}
		// No local rule failed, so the superclass's message, if any, is returned.
		return super.getInputErrorMessage();
	}
    
    /**
     * Strips the DEFAULT prefix and DB suffix and parses the rest: "Default, 20 dB" becomes "20"
     * and then 20. Text with anything else left over throws NumberFormatException.
     */
    private Integer replaceDefaultAndDB(String strVAlue) {
    	strVAlue = strVAlue.replace(DEFAULT, "");
		strVAlue = strVAlue.replace(DB, "");
		Integer intValue = Integer.parseInt(strVAlue.trim());
		return intValue;
    }
    
    @Override
    public void setFocusOnErrorField() {
    	// Mirrors the order of getInputErrorMessage to put focus on the first offending field:
    	// empty target text, then out-of-range target, then a forced rate not allowed for a
    	// repeater. The PBO branch returns without moving focus.
    	HSLInitFor7_0DialogModel model = (HSLInitFor7_0DialogModel)this.model;

    	if (tf_bwtarget.getText().length() == 0) {
    		tf_bwtarget.requestFocus();
    	}
    	else {
    		// Assumes the non-empty field holds digits; non-numeric text throws
    		// NumberFormatException here.
    		int bwtarget = Integer.parseInt(tf_bwtarget.getText());
    		if (bwtarget % COHSL.BW_TARG_INTERVAL != 0 || bwtarget < model.getMinBwTarget() || bwtarget > model.getMaxBwTarget()) {
    			tf_bwtarget.requestFocus();
    		}
    		else {
    			if (model.isSupported(SupportItem.HSL_REPEATER) && model.isRepeater() && this.rb_forceRate.isSelected() &&
    	    			!model.isMaxRateIsAllowedForRepeater((Integer)this.cb_forceRate.getSelectedItem())){
    	    			this.cb_forceRate.requestFocus();
    	    	} else if (cb_maxpbo.isEnabled()) {
    				Integer intMinPbo = _DEFAULT_MINPBO;
    				String strMaxPbo = cb_maxpbo.getSelectedItem().toString();
    				Integer intMaxPbo = _DEFAULT_MAXPBO;
    				if (!cb_maxpbo.getSelectedItem().equals(_DEFAULT_MAXPBO)) {
    					intMaxPbo = replaceDefaultAndDB(strMaxPbo);
    				}
    				if (intMinPbo.intValue() > intMaxPbo.intValue()) {
    				 	return ;
    				}
    	    	}
    		}
    	}
    }
   
    /**
     * True for modes whose value ends in "E", such as EU10E, and for NOLMT;
     * getWarningMessageIfNeeded uses it to decide on the E-rate warnings.
     */
    private boolean isErateSpectralMode() {
    	SpectralMode selectedSM = SpectralMode.getValue((SpectralMode)cb_SModeRegulation.getSelectedItem());
    	return selectedSM.getValue().toString().endsWith("E") || selectedSM.getValue().equals(SpectralMode.NOLMT.getValue());
    }
    
    /**
     * True only when the DRB combo is enabled and holds a real level, not N or NA_OFF.
     */
    public boolean isSettingDrbLevel(){
    	return cb_drb.isEnabled() && !DRBLevel.N.equals(cb_drb.getSelectedItem()) &&  !DRBLevel.NA_OFF.equals(cb_drb.getSelectedItem());
    }
    /**
     * Builds the warning message shown before the initialization, e.g. when the
     * operation affects traffic or E-rates are not supported.
     *
     * @return the warning message or <tt>null</tt> if no warning
     */
    @Override
	public WarningMessage getWarningMessageIfNeeded() {
        // With multiple lines selected only the traffic warning is returned. Otherwise lines are
        // collected in order, each separated by a newline, and null is returned when nothing was
        // added.
        HSLInitFor7_0DialogModel model = (HSLInitFor7_0DialogModel)this.model;
        if(model.isMultiple()) {
        	WarningMessage warnMsg = new WarningMessage();
        	warnMsg.setMessage(GlobalResources.getLocalString("HSLInitDialogContent.WarnMsg.AffectTraffic"));
        	return warnMsg;
        }
        
        StringBuffer strBuff = new StringBuffer();
    	// E-rate warnings apply only on a UPMGMT system with an E-rate mode selected: one when the
    	// CPE does not report E-rates, another when the XR does not support them.
    	boolean isErateSPM = isErateSpectralMode();
    	if (model.isSystemUPMGMT() && isErateSPM) {
    		if (model.isErates() && !model.isEratesDetectedCPE()) {
    			if (strBuff.length() > 0) strBuff.append("\n");
        		strBuff.append(GlobalResources.getLocalString("HSLInitFor7_0DialogContent.WarnMsg.CPENotSupportErates"));
    		} 
    		if (!model.isEratesSupportedByXR()) {
    			if (strBuff.length() > 0) strBuff.append("\n");
        		strBuff.append(GlobalResources.getLocalString("HSLInitFor7_0DialogContent.WarnMsg.XRNotSupportErates"));
    		}
    	}
    	// Initializing an active line warns per CPE type: third-party CPEs get their own text,
    	// other non-OneAccess CPEs go through the DRB check.
    	if (model.isActive()) {
    		if(model.isCPE3RDParty()){
    			if (strBuff.length() > 0) strBuff.append("\n");
        		strBuff.append(GlobalResources.getLocalString("HSLInitDialogContent.WarnMsg.Init3RDParty"));
    		} else if(!model.isOneAccessCpe()) {
    			if (isSettingDrbLevel()) {
    				CPEDRBLevel cpeDrbLevel = model.getCPEDrbLevel();
    				getCPEDrbWarning(strBuff, cpeDrbLevel);
    			} else if(cb_drb.isEnabled() && (DRBLevel.N.equals(cb_drb.getSelectedItem()) || 
    					DRBLevel.NA_OFF.equals(cb_drb.getSelectedItem()))){
    				CPEDRBLevel cpeDrbLevel = model.getCPEDrbLevel();
    				getCPEDrbWarning(strBuff, cpeDrbLevel);
    				
    			}else{
    				if (strBuff.length() > 0) strBuff.append("\n");
	        		strBuff.append(GlobalResources.getLocalString("HSLInitDialogContent.WarnMsg.AffectTraffic"));
    			}
    		}
    	}
    	// Guarantees that an active line always carries the traffic warning exactly once; the
    	// contains test stops a second copy when an earlier branch added it.
    	if(model.isActive() && !strBuff.toString().contains(GlobalResources.getLocalString("HSLInitDialogContent.WarnMsg.AffectTraffic"))) {
    		if (strBuff.length() > 0) strBuff.append("\n");
    		strBuff.append(GlobalResources.getLocalString("HSLInitDialogContent.WarnMsg.AffectTraffic"));        		 
    	}
    	// Model 698 on HSL-3 or HSL-4 warns when a target above 45000 is chosen.
    	if(model.getMetaLightNE().getProductSupport().isModel698()
    			&& (model.getAid().toString().equals("HSL-3") || model.getAid().toString().equals("HSL-4")) &&  rb_targetBW.isSelected() && Integer.parseInt(tf_bwtarget.getText())>45000) {
    		if (strBuff.length() > 0) strBuff.append("\n");
    		strBuff.append(GlobalResources.getLocalString("HSLInitDialogContent.WarnMsg.BWMore45Mbps"));
    	}
    	
    	// Model 6xxD on HSL-2 gets its own warning for a target above 45000.
    	if(model.getIProductSupport().isModel6xxD() && model.getAid().toString().equals("HSL-2") &&  rb_targetBW.isSelected() && Integer.parseInt(tf_bwtarget.getText())>45000) {
    		if (strBuff.length() > 0) strBuff.append("\n");
    		strBuff.append(GlobalResources.getLocalString("HSLInitFor7_0DialogContent.WarnMsg.ICPEHsl_2BWTragetMoreThan45"));
    	}
    	
    	if(strBuff.length() > 0 ) {
    		WarningMessage warnMsg = new WarningMessage();
        	warnMsg.setMessage(strBuff.toString());
        	return warnMsg;
    	}
        return null;
    }
    
	/**
	 * A CPE at level F gets the DRB mismatch text when it is in drop-and-continue mode, otherwise
	 * the traffic warning; every other CPE level gets the traffic warning.
	 */
	private void getCPEDrbWarning(StringBuffer strBuff,CPEDRBLevel cpeDrbLevel) {
		HSLInitFor7_0DialogModel model = (HSLInitFor7_0DialogModel)this.model;
		if(CPEDRBLevel.F.equals(cpeDrbLevel)){
			if (strBuff.length() > 0) strBuff.append("\n");
			if(model.isMLCPEDropAndContinue()){
				strBuff.append(GlobalResources.getLocalString("HSLInitDialogContent.WarnMsg.DRBMismatch"));
			}else{
				if (strBuff.length() > 0) strBuff.append("\n");
				strBuff.append(GlobalResources.getLocalString("HSLInitDialogContent.WarnMsg.AffectTraffic"));
			}
		}else{
			if (strBuff.length() > 0) strBuff.append("\n");
    		strBuff.append(GlobalResources.getLocalString("HSLInitDialogContent.WarnMsg.AffectTraffic"));    
		}
		
	}
    /**
     * This method returns the class object of this dialog's metaLight model.
     *
     * @return the metaLight model class.
     */
    @Override
	public Class<? extends DialogModel> getModelClass() {
        // The dialog framework casts this.model to this class in every method here.
        return HSLInitFor7_0DialogModel.class;
    }
   
	/**
	 * Commit changes to the model according to user selection.
	  * @return indication if Editor was performed successfully or not.<br> 
	 * <tt>true in the case of success and false if error</tt> 
	 */
    @Override
	public boolean performEdit() {
    	// templateMap is filled in step with the model setters, so a saved template records
    	// exactly what was sent; a null entry records that the field was cleared.
    	Map<HslTemplateProperties, Object> templateMap = new HashMap<HslTemplateProperties, Object>();
        HSLInitFor7_0DialogModel model = (HSLInitFor7_0DialogModel)this.model;
        try{
        	// set snr margin
        	String strSnrMargin = cb_snrMargin.getSelectedItem().toString();
        	// Rate adjustment is always cleared, both in the model and in the template.
        	templateMap.put(HslTemplateProperties.RATEAD_JUST, null);
        	model.setRateadjust(null);
        	// Index 2 always means 5 dB: it is "Default, 5 dB" in the plain list and "5 dB" in the
        	// DRB list, so _DEFAULT_SNRMARGIN is used directly; any other item is parsed from its
        	// label.
        	if(cb_snrMargin.getSelectedIndex() == 2) {
        		model.setSnrMarginReq(_DEFAULT_SNRMARGIN);
        		templateMap.put(HslTemplateProperties.SNR_MARGIN_REQ, _DEFAULT_SNRMARGIN);
        	} else {
        		int intSnrMargin = replaceDefaultAndDB(strSnrMargin);
        		model.setSnrMarginReq(intSnrMargin);
        		templateMap.put(HslTemplateProperties.SNR_MARGIN_REQ, intSnrMargin);
        	}
        	
        	// set spectral mode
        	SpectralMode selectedSM = SpectralMode.getValue((SpectralMode)cb_SModeRegulation.getSelectedItem());
        	// Any mode whose text contains CUSTOM, ignoring case, is sent to the model as plain
        	// CUSTOM.
        	if(selectedSM.toString().toLowerCase().contains(SpectralMode.CUSTOM.toString().toLowerCase())) {
        		model.setSpectralMode(SpectralMode.CUSTOM.toString());
        	}
        	else
        		model.setSpectralMode(selectedSM.getValue().toString());
        	// The template keeps the full mode value even when the model received CUSTOM.
        	templateMap.put(HslTemplateProperties.SPECTRAL_MODE, selectedSM.getValue().toString());
        	
        	// set circuit type
        	if(!(selectedSM.equals(SpectralMode.EU5E) || selectedSM.equals(SpectralMode.EU10) || selectedSM.equals(SpectralMode.EU10E))) {
        		model.setCktType(null);
        		templateMap.put(HslTemplateProperties.CKT_TYPE, null);
        	} else {
        		// if HSL is configured as repeater, CKTTYPE is fixed to AUTO
            	if(model.getRepeater().booleanValue()) {
            		model.setCktType(CKTType.AUTO);
            		templateMap.put(HslTemplateProperties.CKT_TYPE, CKTType.AUTO);
            	}
            	else {
            		model.setCktType((CKTType)cb_CktType.getSelectedItem());
            		templateMap.put(HslTemplateProperties.CKT_TYPE, (CKTType)cb_CktType.getSelectedItem());
            	}
        	}
        	
        	// set maximum Pbo
        	templateMap.put(HslTemplateProperties.MIN_PBO, _DEFAULT_MINPBO);
        	// The model's minimum PBO is cleared while the template records the default minimum of
        	// 0.
        	model.setMinPbo(null);
        	String strMaxPbo = cb_maxpbo.getSelectedItem().toString();
        	if(cb_maxpbo.isEnabled()) {
        		
        		//set new dss level
    			if (model.getProductSupport().isTl1VerSupport_7_1_0andUp()) {
    				model.setMaxPbo(Integer.valueOf(((MaxPBO) cb_maxpbo.getSelectedItem()).getTl1value()));
    				templateMap.put(HslTemplateProperties.MAX_PBO, ((MaxPBO) cb_maxpbo.getSelectedItem()).getTl1value());
    			} else {
    				if (cb_maxpbo.getSelectedItem().equals(_DEFAULT_MAXPBO)) {
    					model.setMaxPbo(_DEFAULT_MAXPBO);
    					templateMap.put(HslTemplateProperties.MAX_PBO, _DEFAULT_MAXPBO);
    				} else {
    					int intMaxPbo = replaceDefaultAndDB(strMaxPbo);
    					model.setMaxPbo(intMaxPbo);
    					templateMap.put(HslTemplateProperties.MAX_PBO, intMaxPbo);
    				}
				
        		} 
        	}
        	else {
        		// A disabled max PBO combo means no PBO value is sent.
        		model.setMaxPbo(null);
        	}

        	// A DRB level is sent only when the combo is enabled and DRB is enabled on the line;
        	// levels the model classes as NA are sent as null.
        	if(cb_drb.isEnabled() && model.isDRBEnable().booleanValue()) {
        			if(model.isDrbNA((DRBLevel)cb_drb.getSelectedItem())) {
        				model.setDrbLvl(null);
        				templateMap.put(HslTemplateProperties.DRB_LEVEL, null);
        			} else {
        				model.setDrbLvl((DRBLevel)cb_drb.getSelectedItem());
        				templateMap.put(HslTemplateProperties.DRB_LEVEL, (DRBLevel)cb_drb.getSelectedItem());
        			}
        	} else {
        		model.setDrbLvl(null);
        		templateMap.put(HslTemplateProperties.DRB_LEVEL, null);
        	}
        	
        	// set performance settings
        	if(rb_bestEffortBW.isSelected()){      		
        		// Best effort sends the 999999 marker as target and clears any forced rate.
        		model.setBWTarget(bestEffortBWIntegerValue);
                model.setForceRate(null);
                templateMap.put(HslTemplateProperties.BW_TARGET, bestEffortBWIntegerValue);
                templateMap.put(HslTemplateProperties.FORCE_RATE, null);
        	}
        	
        	else if(rb_targetBW.isSelected()){
        		// The model gets the target as an Integer, while the template stores the trimmed
        		// text.
        		model.setBWTarget(new Integer(tf_bwtarget.getText().trim()));
        		model.setForceRate(null);
        		templateMap.put(HslTemplateProperties.BW_TARGET, tf_bwtarget.getText().trim());
                templateMap.put(HslTemplateProperties.FORCE_RATE, null);
        	}
        	else if(rb_forceRate.isSelected()){
        		// Only the forced rate is set on the model; the template records a null target.
        		model.setForceRate((Integer)cb_forceRate.getSelectedItem());
        		templateMap.put(HslTemplateProperties.FORCE_RATE, (Integer)cb_forceRate.getSelectedItem());
        		templateMap.put(HslTemplateProperties.BW_TARGET, null);
        	}
        	
        	// Spectral shaping is sent only when DSS is supported; otherwise it is cleared in both
        	// model and template.
        	if(model.isSupprotDSS()) {
        		model.setSf((BoolYN)cb_dSpectralShaping.getSelectedItem());
        		templateMap.put(HslTemplateProperties.SF, (BoolYN)cb_dSpectralShaping.getSelectedItem());
        	
        	}
        	else {
        		model.setSf(null);
        		templateMap.put(HslTemplateProperties.SF, null);
        	}
        	// perform initialize
        	model.doInitHSL();
        
        	// close the HSL connection
        	model.getMetaLightNE().getPair().getNetworkElement().getConnectionManager().closeHSL();
        	
        	//save configuration
        	if(cbSaveConfiguration.isSelected()) {
        		// A TL1ErrorException thrown earlier in the try block jumps to the handler, so the
        		// template is saved only after the initialization call returned.
        		model.saveConfiguration(templateMap);
        	}

        }
        catch(TL1ErrorException exc) {
        	// Three outcomes: a known bandwidth message gets a localized error, a multi-line error
        	// is listed in a scrollable dialog, and anything else shows the raw description.
        	TL1Error tl1Error = exc.getTL1Error();
        	// The match is on the exact description text, trimmed and ignoring case.
        	if (tl1Error.getErrorDescription().trim().equalsIgnoreCase("BWTARGET cannot be achieved on defined MLPs")) { 
        		MessageDialog.showErrorDialog(GlobalResources.getLocalString("COHSL.ErrorMsg.BwCannotBeAchievedOnDefinedMLPs"));
        		 ProcessWindow.reset();
        	} else if(tl1Error.getLines().length > 0){
	        	// show all error lines, without the COMPLD line and without the error codes
	   		 	ArrayList<String> arrayCommand = new ArrayList<String>();
	   		 	TL1MultiErrorsException multiErrer = new TL1MultiErrorsException();
	   		 	// The first entry is a localized header, followed by the device's error lines.
	   		 	arrayCommand.add(GlobalResources.getLocalString("HSLInitFor7_0DialogContent.ErrorMultipleMsg.FailedCalibration"));
	            // Each line that is not a COMPLD line keeps its text minus ":" plus the first
	            // error code it contains.
	            for(int i=0; i < tl1Error.getLines().length; i++) {
	            	String string = tl1Error.getLines()[i].toString();
	            	if(!string.contains("COMPLD")) {
	            		ObjectEnumerationType[] values = ErrorCode.getValues(ErrorCode.class);
		            	for(int j = 0; j < values.length; j++) {
		            		// Only the first matching code is removed from each line; the break
		            		// stops further codes being stripped.
		            		if(string.contains(values[j].getValue().toString())) {
		            			String subString = ":"+ values[j].getValue().toString();
		            			string = string.replace(subString, "");
		            			break;
		            		}
		            	}
	            		        
	            		arrayCommand.add(string);
	            	}
	            }
	            multiErrer.setArrayCommand(arrayCommand);
	            MessageDialog.showErrorDialogWithScroll(multiErrer.getCommandOutputMessage(),true);
	           	 ProcessWindow.reset();
        	}else
        	MessageDialog.showErrorDialog(exc.getTL1Error().getErrorDescription());
        }
        
        
        // True is returned both on success and after a TL1 error was shown; other exceptions
        // propagate to the caller.
        return true;
    }

    /**
     * Initializes the GUI with the model data.
     */
	@Override
	public void getFromModel() {
		
		
		// The device's spectral-mode set is refreshed first, since getModeTBD and the future-modes
		// list both read sp.
		sp = ((COMetaLightNE) this.model.getMetaLightNE()).getSpectralMode();

		HSLInitFor7_0DialogModel model = (HSLInitFor7_0DialogModel)this.model;
		
		// Line inventory is refreshed before any model getter is read below.
		model.refreshLineInvData();

		//DRB Level 
		 cb_drb.setRenderer(new DefaultListCellRenderer() {
           
          @Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				// Shows each DRB item by its text, except H, which gets a localized label.
				JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				label.setText(value.toString());
				if((value instanceof DRBLevel) && DRBLevel.H.equals(value)){
					label.setText(GlobalResources.getLocalString("com.talnoTec.mlenum.DRBLevel.H_BP"));
				}
				return label;
			}
        }); 
        
        
        // cell renderer that marks the recommended DSS level
		cb_maxpbo.setRenderer(new MaxPBOCellRenderer(cb_SModeRegulation));

		// The default max PBO must be refreshed before the PBO list is built and marked below.
		_DEFAULT_MAXPBO = model.getDefaultMaxPbo();
		// Without calibration data the template note is shown only if the saved file holds a
		// spectral mode; with calibration data the note is cleared.
		if(!model.hasCalibData()) {
			// load configuration template
			PropertiesFileUtil confFile = new PropertiesFileUtil(
					HSLConfigDialogModel.CONFIG_FILE_NAME);
			

			Object objSM = confFile.getProperty(HslTemplateProperties.SPECTRAL_MODE.getPropertyName());
			// a saved template exists
			if (objSM != null) {
				textNoteTemplate.setText(GlobalResources
						.getLocalString("HSLInitFor7_0DialogContent.Note.LoadedTemplate"));
				} else {
					textNoteTemplate.setText("");
				}
			} else {
				textNoteTemplate.setText("");	
			}
		
		// Fills the range hint next to the target field with the model's minimum and maximum
		// target.
		l_rangeTargetBW.setText(MessageFormat.format(
				GlobalResources.getLocalString("HSLInitFor7_0DialogContent.RangeTargetBW"),
				new Object[]{new Integer(model.getMinBwTarget()), new Integer	(model.getMaxBwTarget())}));
			
		// Select DRB Level in combo box
		DRBLevel drbLevel = model.getDrbLvl();				
		// set dialog combo box SNR Margin values
		cb_snrMargin.setModel(new DefaultComboBoxModel(getSnrm(drbLevel)));
	
		// A missing or default requirement selects the "Default, N dB" item; otherwise the "N dB"
		// item is selected. For example, with DRB enabled the default is 6, so a requirement of 6
		// selects "Default, 6 dB".
		Integer snrActualMarginReq = model.getActualSnrMarginReq(); 
		Integer defaultSnrMargin = getDefaultSnrMargin(model.isDRBEnable().booleanValue(),model.getSpectralMode());
		//snrm == defaultMargin
		if(snrActualMarginReq == null || snrActualMarginReq.equals(defaultSnrMargin)){
			cb_snrMargin.setSelectedItem(DEFAULT + defaultSnrMargin + DB);
		//snrm != defaultMargin
		}else{
			Integer snrMarginReq = model.getSnrMarginReq();
			String snrMargin = model.getSnrMarginReq() + DB;
			if(snrMarginReq != null ) {
				cb_snrMargin.setSelectedItem(snrMargin);
			} 
			else{
				// Without a requirement the selection always ends on index 2; the autocalibration
				// branch's index 1 is replaced straight away.
				if(model.getAutoCalib().booleanValue()) cb_snrMargin.setSelectedIndex(1);
				cb_snrMargin.setSelectedIndex(2); 
			}
		}	
		
		
		// Without future modes the optional modes are removed and re-added only if the product
		// supports them, so repeated loads never duplicate them.
		if(!model.isSupported(SupportItem.FUTURE_SMODES)) {
			cb_SModeRegulation.removeItem(SpectralMode.EU4);
			cb_SModeRegulation.removeItem(SpectralMode.EU5E);
			if (model.getMetaLightNE().getProductSupport().isSupported(SupportItem.ANNEX_E_ANFP))	{		
				cb_SModeRegulation.addItem(SpectralMode.EU4);
				cb_SModeRegulation.addItem(SpectralMode.EU5E);
			}
			cb_SModeRegulation.removeItem(SpectralMode.EU6);
			if (model.getMetaLightNE().getProductSupport().isSupported(SupportItem.SMODE_EU6))	{	
				cb_SModeRegulation.addItem(SpectralMode.EU6);
			}
			cb_SModeRegulation.removeItem(SpectralMode.EU8);
			if (model.getMetaLightNE().getProductSupport().isSupported(SupportItem.SMODE_EU8))	{	
				cb_SModeRegulation.addItem(SpectralMode.EU8);
			}
			cb_SModeRegulation.removeItem(SpectralMode.AP1);
			if (model.getMetaLightNE().getProductSupport().isSupported(SupportItem.SMODE_AP1))	{	
				cb_SModeRegulation.addItem(SpectralMode.AP1);
			}
		}
		else {
			// With future modes the list comes from the device's set, sorted by SMODE_COMPARATOR,
			// with NOLMT held back.
			cb_SModeRegulation.removeAllItems();
			SpectralMode[]spects = sp.getSpectralModes();
			Arrays.sort(spects,SMODE_COMPARATOR);
			SpectralMode tempSpec = SpectralMode.NOLMT;
			for(int i = 0; i < spects.length; i++) {
				if(!spects[i].equals(SpectralMode.NOLMT)) cb_SModeRegulation.addItem(spects[i]);
				else tempSpec = spects[i];
			}
			// NOLMT is placed at index 3, which requires at least three other modes in the combo;
			// if the device set has no NOLMT the constant itself is inserted.
			cb_SModeRegulation.insertItemAt(tempSpec, 3);
				
		}

		// NA2 is not offered on repeater lines.
		if(isRepeaterEnabled()) cb_SModeRegulation.removeItem(SpectralMode.NA2);
		
		// current selected 
		if (model.getSpectralMode()==null) {			
			// getModeTBD swaps in the device's own instance so the selection matches an item in
			// the combo.
			cb_SModeRegulation.setSelectedItem(getModeTBD(model.getDefaultSpectralMode()));
		} else {
			cb_SModeRegulation.setSelectedItem(getModeTBD(model.getSpectralMode()));
		}
		
		// When nothing is selected, the first item is selected.
		if (cb_SModeRegulation.getSelectedItem() == null)
		{
			// When the model's mode is not in the list, the first item is selected.
			cb_SModeRegulation.setSelectedIndex(0);
		}
		
		String maxPboStr = model.getMaxPbo() + " dB";
		// Max PBO starts enabled only when spectral shaping is on in the model.
		cb_maxpbo.setEnabled(model.getSf().booleanValue());
		
		// On TL1 7.1.0 and up the DSS and max PBO widgets are re-added in rows 6 and 7 with
		// DSS-level labels, and the current-value label is added beside the PBO combo.
		if (model.getProductSupport().isTl1VerSupport_7_1_0andUp()) {
			p_spectral.remove(l_maxpbo);
			p_spectral.remove(cb_maxpbo);
			p_spectral.remove(l_dSpectralShaping);
			p_spectral.remove(cb_dSpectralShaping);
			p_spectral
					.add(
							l_dSpectralShaping,
							new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0,
									GridBagConstraints.WEST,
									GridBagConstraints.NONE, new Insets(5, 5,
											0, 0), 0, 0));
			p_spectral
					.add(
							cb_dSpectralShaping,
							new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0,
									GridBagConstraints.WEST,
									GridBagConstraints.NONE, new Insets(5, 5,
											0, 0), 0, 0));
			p_spectral.add(l_maxpbo, new GridBagConstraints(0, 7, 1, 1, 0.0,
					0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(5, 5, 0, 0), 0, 0));
			p_spectral.add(cb_maxpbo, new GridBagConstraints(1, 7, 1, 1, 1.0,
					0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(5, 5, 0, 0), 0, 0));
			p_spectral
					.add(
							labelCurrentMaxPbo,
							new GridBagConstraints(2, 7, 1, 1, 1.0, 0.0,
									GridBagConstraints.WEST,
									GridBagConstraints.NONE, new Insets(5, -25,
											0, 0), 0, 0));
			l_dSpectralShaping
					.setText(GlobalResources
							.getLocalString("HSLInitFor7_0DialogContent.VoluntaryDSS"));
			l_maxpbo.setText(GlobalResources
					.getLocalString("HSLInitFor7_0DialogContent.DSSLevel"));

			cb_maxpbo.addItem(MaxPBO.L);
			cb_maxpbo.addItem(MaxPBO.M);
			cb_maxpbo.addItem(MaxPBO.H);

			try {
				// The model's max PBO text is mapped to a MaxPBO; an unmatched value selects the
				// default and shows the device value beside it, as does a failed mapping.
				MaxPBO selectPbo = ParseUtil.valueOfEnum(MaxPBO.class,
						model.getMaxPbo() + "");
				if (selectPbo != null) {
					cb_maxpbo.setSelectedItem(selectPbo);
					labelCurrentMaxPbo.setText("");
				} else {
					cb_maxpbo.setSelectedItem(model.getDefaultMaxPbo());
					labelCurrentMaxPbo
							.setText(MessageFormat
									.format(
											GlobalResources
													.getLocalString("HSLInitFor7_0DialogContent.Label.Current"),
											model.getMaxPbo()));

				}
			} catch (Exception e) {
				labelCurrentMaxPbo.setText(MessageFormat.format(
						GlobalResources
								.getLocalString("HSLInitFor7_0DialogContent.Label.Current"),
						model.getMaxPbo()));
			}
		} else {
			// Builds the 11 labels from 10 to 20 dB; with a default of 20 the last item reads
			// "Default, 20 dB".
			for(int i = MIN_MAXPBO ; i<= MAX_MAXPBO; i++){
				// mark the default value
				if(i == _DEFAULT_MAXPBO)
					cb_maxpbo.addItem(DEFAULT + _DEFAULT_MAXPBO + DB);
				else
				cb_maxpbo.addItem(new Integer(i) + DB);
			}
		
			// checkDefault selects the default label when the model's value equals the default,
			// otherwise the plain "N dB" label.
			checkDefault(model.getMaxPbo(), _DEFAULT_MAXPBO, maxPboStr,cb_maxpbo);
			cb_maxpbo.setSelectedItem(model.getMaxPbo());
		}

		// Without DSS support the combo is disabled with NO selected, and the whole DSS and PBO
		// row is hidden.
		if(model.isSupprotDSS()) {
			cb_dSpectralShaping.setEnabled(true);
			cb_dSpectralShaping.setSelectedItem(model.getSf());
		}
		else {
			cb_dSpectralShaping.setEnabled(false);
			cb_dSpectralShaping.setSelectedItem(BoolYN.NO);
		}

		if(!model.isSupprotDSS()) {
			l_dSpectralShaping.setVisible(false);
			cb_dSpectralShaping.setVisible(false);
			l_maxpbo.setVisible(false);
			cb_maxpbo.setVisible(false);
			labelCurrentMaxPbo.setVisible(false);
		}
		
		// Raised so that listeners fired by the selections below can tell they are part of
		// loading.
		isInit = true;
		
		// The list runs in steps of 64 from the minimum to the system maximum. For a maximum of
		// 1024: 1024/64 - 192/64 + 1 = 14 items, 192 to 1024; with repeaters 1024/64 - 960/64 + 1
		// = 2 items, 960 and 1024.
		int minForceRate = isRepeaterEnabled()? MIN_FORCE_RATE_WITH_REPEATERS : 192;
		Object forceRate[] = new Object[this.maxRateAllowedForSystem.getRate()/64 - minForceRate/64 + 1];
		forceRate[0] = minForceRate;
		for(int i=1; i< forceRate.length ; i++){
			forceRate[i] = new Integer(minForceRate+i*64);
		}

		cb_forceRate.setModel(new DefaultComboBoxModel<Object>(forceRate));


		// Template values take priority: no forced rate and no target means best effort with the
		// default mode; a forced rate selects that rate; a target selects best effort for the
		// marker or fills the field otherwise.
		if(model.isRestoreFromTemplate()) {
			Integer bwTargetTemplate = model.getBWTarget();
			Integer forceRateTemplate = model.getForceRate();
            if (forceRateTemplate == null  && bwTargetTemplate == null) {
            	rb_bestEffortBW.setSelected(true);
            	cb_SModeRegulation.setSelectedItem(model.getDefaultSpectralMode());
            } else if (forceRateTemplate  != null) {
                rb_forceRate.setSelected(true);
                cb_forceRate.setEnabled(true);
                cb_forceRate.setSelectedItem(forceRateTemplate);
            } else if (bwTargetTemplate != null) {
                if (bwTargetTemplate.intValue() == bestEffortBWIntegerValue.intValue()) {
                	rb_bestEffortBW.setSelected(true);
                    tf_bwtarget.setText("");
                    tf_bwtarget.setEnabled(false);
                    cb_forceRate.setEnabled(false);
                } else if (bwTargetTemplate.intValue() != bestEffortBWIntegerValue.intValue()){
                    rb_targetBW.setSelected(true);
                    tf_bwtarget.setEnabled(true);
                    tf_bwtarget.setText(model.getBWTarget().toString());
                    cb_forceRate.setEnabled(false);
                }
            }
		}
		else {
			// On a line without a fixed rate, calibration data decides the button: marker target
			// gives best effort, another target fills the field, and anything else selects forced
			// rate; without calibration data best effort and the default mode are used.
			if(!model.isFixRate()) {
				if(model.hasCalibData()) {
					if ((model.getBWTarget() != null) && (model.getBWTarget().intValue() == bestEffortBWIntegerValue.intValue()) && model.getForceRate() == null) {
						rb_bestEffortBW.setSelected(true);
						tf_bwtarget.setText("");
						tf_bwtarget.setEnabled(false);
						cb_forceRate.setEnabled(false);
					}
					else if((model.getBWTarget() != null) && (model.getBWTarget().intValue() != bestEffortBWIntegerValue.intValue()) && model.getForceRate() == null) {
						rb_targetBW.setSelected(true);
						tf_bwtarget.setEnabled(true);
						tf_bwtarget.setText(model.getBWTarget().toString());
						cb_forceRate.setEnabled(false);
					}
					else {
						rb_forceRate.setSelected(true);
						cb_forceRate.setEnabled(true);
					}
					if(model.getForceRate() != null) cb_forceRate.setSelectedItem(model.getForceRate());
				}
				else {
					rb_bestEffortBW.setSelected(true);
					cb_SModeRegulation.setSelectedItem(model.getDefaultSpectralMode());
				}
			}
			else {
				// On a fixed-rate line best effort is chosen only when there is no calibration
				// data; otherwise the constructor's target-button selection stays.
				if(!model.hasCalibData()) rb_bestEffortBW.setSelected(true);
			}
		}
		// The forced-rate combo always ends on the model's rate or, without one, the system
		// maximum.
		if(model.getForceRate() != null) cb_forceRate.setSelectedItem(model.getForceRate());
		else cb_forceRate.setSelectedItem(getDefaultMaxRate().getRate());
		
		// The default DRB level is selected first, then support checks add items and override the
		// selection.
		cb_drb.setSelectedItem(DRBLevel.getDefaultValue());
		if (model.isDrbSupprotByHW()){
			if (model.isDrbSupprotBySW()){
					//Validate support from TL1
					if(model.getMetaLightNE().getIProductSupport().isTl1VerSupport_7_2_5andUp() && !cb_drb.containsValue(DRBLevel.N)){
						cb_drb.addItem(DRBLevel.N);
					}
					
					if(drbLevel != null) {
						if(model.isDRBEnable().booleanValue()) {
					    			// Matching the DRB value from the item
					    			if(!cb_drb.containsValue(drbLevel) && !DRBLevel.DRB_AVAILABLE.equals(drbLevel))
					    				cb_drb.addItem(drbLevel);
					    			// The model's level is appended when absent, except
					    			// DRB_AVAILABLE, and then selected.
					    			cb_drb.setSelectedItem(drbLevel);
					    				
						} else {
							// DRB switched off on the line shows NA_OFF.
							cb_drb.addItem(DRBLevel.NA_OFF);
							cb_drb.setSelectedItem(DRBLevel.NA_OFF);
						}
					}			
				// The combo stays enabled only while DRB is enabled on the line.
				cb_drb.setEnabled(model.isDRBEnable().booleanValue());
			}else{
				// Without software or hardware DRB support the combo shows DRB_NOT_SUPPORTED and
				// is disabled.
				cb_drb.addItem(DRBLevel.DRB_NOT_SUPPORTED);
				cb_drb.setSelectedItem(DRBLevel.DRB_NOT_SUPPORTED);
				cb_drb.setEnabled(false);
			}
		}else{
			cb_drb.addItem(DRBLevel.DRB_NOT_SUPPORTED);
			cb_drb.setSelectedItem(DRBLevel.DRB_NOT_SUPPORTED);
			cb_drb.setEnabled(false);
		}
		// Loading is complete; later listener calls are treated as user changes.
		isInit = false;
	
	}
	
	/**
	 * Matches against the device's future-mode slots and returns the device's own instance.
	 * Returns the given mode itself when sp is null or no slot matches.
	 */
	private SpectralMode getModeTBD(SpectralMode sMode) {
		// Returns the device's instance from the first future-mode slot equal to the given mode;
		// with sp null or no match the given mode itself is returned.
		for(int i=0; i<SpectralMode.getFutureSmodesCount(); i++) {
			if(sp != null && sp.getModeTBD(i) != null && sMode.equals(sp.getModeTBD(i))) {
				return sp.getModeTBD(i);
			}
		}
		return sMode;
	}
	
	/**
	 * Builds the SNR margin labels. Without DRB or deployment rules: 1, 3, "Default, 5", 6, then
	 * 9, 12, 15 dB; with them the fifth and sixth read 5 dB and "Default, 6 dB"; TL1 7.1.2 and up
	 * adds 7 and 8 dB before 9.
	 */
	private Vector<String> getSnrm(DRBLevel drbLevel){
		HSLInitFor7_0DialogModel model = (HSLInitFor7_0DialogModel)getModelObject();
		Vector<String> snrm =  new Vector<String>();
		snrm.add(new String("1 dB"));
		snrm.add(new String("3 dB"));
		boolean isDrbSupproted = false;

		// A non-null DRB level alone passes the outer test, but only DRB enabled or deployment
		// rules select the DRB list; either way index 2 holds 5 dB.
		if(drbLevel != null || model.isDRBEnable().booleanValue() || model.isDeploymentRules(model.getSpectralMode())) {
			if (model.isDRBEnable().booleanValue() || model.isDeploymentRules(model.getSpectralMode())){

				isDrbSupproted=true;
				snrm.add(new String("5 dB"));
				snrm.add(DEFAULT+new Integer(_DEFAULT_SNRMARGIN_WITH_DRB)+DB);
			}
			else {
				snrm.add(DEFAULT+new Integer(_DEFAULT_SNRMARGIN)+DB);
				snrm.add(new String("6 dB"));
			}			
		}
		else {
			snrm.add(DEFAULT+new Integer(_DEFAULT_SNRMARGIN)+DB);
			snrm.add(new String("6 dB"));
		}
		if(model.getProductSupport().isTl1VerSupport_7_1_2andUp()){
			snrm.add(new String("7 dB"));
			snrm.add(new String("8 dB"));	
		}
		snrm.add(new String("9 dB"));
		snrm.add(new String("12 dB"));
		snrm.add(new String("15 dB"));
		
		return  snrm;				
	}
	

	/**
	 * Returns 6 when DRB is enabled or the mode follows deployment rules, otherwise 5.
	 */
	private int getDefaultSnrMargin(boolean isDrbSupprot, SpectralMode sMode) {
		HSLInitFor7_0DialogModel model = (HSLInitFor7_0DialogModel)getModelObject();
		if(isDrbSupprot || model.isDeploymentRules(sMode)){				
			return _DEFAULT_SNRMARGIN_WITH_DRB;
		}else{
			return _DEFAULT_SNRMARGIN;
		}
	}
	/**
	 * H is the default only on TL1 7.1.0 and up under deployment rules; otherwise L.
	 */
	private MaxPBO getDefaultMaxPBO(SpectralMode sMode) {
		HSLInitFor7_0DialogModel model = (HSLInitFor7_0DialogModel)getModelObject();
		if(model.getProductSupport().isTl1VerSupport_7_1_0andUp() && model.isDeploymentRules(sMode)){
			return MaxPBO.H;
		}else{
			return MaxPBO.L;
		}
	}
	
	/**
	 * Selects the "Default, N dB" label when the value equals the default, else the preformatted
	 * label passed in str.
	 */
	private void checkDefault(Integer intValue, Integer defaultValue, String str, DialogComboBox comboBox) {
		if(intValue.intValue() == defaultValue.intValue()){
			comboBox.setSelectedItem(DEFAULT + defaultValue + DB);
		}
		else{
			comboBox.setSelectedItem(str);
		}
		
	}
	
	/**
     * Return actions that can be applied on this dialog.
     *
     * @return an array of the available actions
     */
    @Override
	public Action[] getActions() {
        // The dialog shows four buttons in this order: OK, Cancel, restore from template and
        // restore the defaults.
        final Action[] actions = new Action[4];
        final Action restoreTemplateAction = new AbstractAction(GlobalResources.getLocalString("HSLInitFor7_0DialogContent.RestoreFromTemplate")) {
            @Override
			public void actionPerformed(ActionEvent evt) {
            	restoreFromTemplate();
            }
        };
        
        final Action restoreMLDefaultAction = new AbstractAction(GlobalResources.getLocalString("HSLInitFor7_0DialogContent.Button.RestoreMLDefault")) {
            @Override
			public void actionPerformed(ActionEvent evt) {
            	restoreFromMLDefault();
            }
        };
        

	        actions[0] = controlDialog.OK_ACTION;
	        actions[1] = controlDialog.CANCEL_ACTION;
	        actions[2] = restoreTemplateAction;
	        actions[3] = restoreMLDefaultAction;
		
        return actions;
    }

    //***************************************************
    //********** Initialization section - begin ***********
    //***************************************************
		
	/**
	 * Initializes the GUI components.
	 *
	 * @throws Exception - thrown if any of the initialization methods fail.
	 */
	private void jbInit() throws Exception {
		
		
		// Each radio button's listener calls the matching private handler, which enables only the
		// field for the chosen bandwidth mode.
		rb_bestEffortBW.addActionListener(new java.awt.event.ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
            	rb_bestEffortBW_actionPerformed();
            }
        });
		
		rb_targetBW.addActionListener(new java.awt.event.ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                rb_targetBW_actionPerformed();
            }
        });
		
		rb_forceRate.addActionListener(new java.awt.event.ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
            	rb_forceRate_actionPerformed();
            }
        });
	
		// A JComboBox item listener receives both a deselect and a select event for one change, so
		// the handler runs twice per user selection.
		cb_SModeRegulation.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				cbHSLModeItemStateChanged(evt);
			}
		});
		
		cb_dSpectralShaping.addActionListener(new java.awt.event.ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                cbSpectralShapingActionPerformed();
            }
        });
	    cb_dSpectralShaping.setRenderer(AllowedNotAllowedRenderer.getRenderer());

		tf_bwtarget.setDocument(new IntegerDocument(6));
		tf_bwtarget.setColumns(7);
		
		// Initially the target button is selected but both entry fields are disabled until
		// getFromModel picks the real mode.
		rb_targetBW.setSelected(true);
		tf_bwtarget.setEnabled(false);
		cb_forceRate.setEnabled(false);
		
		tf_restoration.setText(DisabledEnabled.DISABLED);

		
		group_bw.add(rb_targetBW);
		group_bw.add(rb_bestEffortBW);
		group_bw.add(rb_forceRate);
				
		DialogSubGroupPanel p_performance = new DialogSubGroupPanel();
		
		p_performance.setOpaque(false);
		p_spectral.setOpaque(false);
		
		p_performance.setLayout(new GridBagLayout());
		p_spectral.setLayout(new GridBagLayout());
		setLayout(new GridBagLayout());

		p_performance.setTitle(GlobalResources.getLocalString("HSLInitFor7_0DialogContent.Title.Performance"));
		p_spectral.setTitle(GlobalResources.getLocalString("HSLInitFor7_0DialogContent.Title.Spectral"));
		
		l_bwRate.setText(GlobalResources.getLocalString("HSLInitFor7_0DialogContent.BwRate"));
		rb_bestEffortBW.setText(GlobalResources.getLocalString("HSLInitFor7_0DialogContent.BestEffort"));
		rb_targetBW.setText(GlobalResources.getLocalString("HSLInitFor7_0DialogContent.TargetBW"));
		l_kbps1.setText(GlobalResources.getLocalString("HSLInitDialogContent.Kbps"));
		rb_forceRate.setText(GlobalResources.getLocalString("HSLInitFor7_0DialogContent.ForceRate"));
		l_kbpsForce.setText(GlobalResources.getLocalString("HSLInitFor7_0DialogContent.Kbps"));
		l_drb.setText(GlobalResources.getLocalString("HSLInitFor7_0DialogContent.DynamicRateBoost"));
		l_snrMargin.setText(GlobalResources.getLocalString("HSLInitFor7_0DialogContent.SnrMargin"));

		l_regulation.setText(GlobalResources.getLocalString("HSLInitFor7_0DialogContent.Regulation"));
		l_CktType.setText(GlobalResources.getLocalString("HSLInitFor7_0DialogContent.CKTType"));
		l_dSpectralShaping.setText(GlobalResources.getLocalString("HSLInitFor7_0DialogContent.dSpectralShaping"));
		l_maxpbo.setText(GlobalResources.getLocalString("HSLInitFor7_0DialogContent.MaxPBO"));
		l_restoration.setText(GlobalResources.getLocalString("HSLInitFor7_0DialogContent.Restoration"));
		cbSaveConfiguration.setText(GlobalResources.getLocalString("HSLInitFor7_0DialogContent.SaveConfiguration"));

		textNoteTemplate.setText(GlobalResources.getLocalString("HSLInitFor7_0DialogContent.Note.LoadedTemplate"));
		
		// Performance grid: rows 0 to 2 hold the bandwidth options, row 3 DRB and row 4 SNR
		// margin; negative left insets pull the unit labels towards their fields.
		p_performance.add(l_bwRate,     new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		p_performance.add(rb_bestEffortBW, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,  
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		p_performance.add(rb_targetBW, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,  
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		p_performance.add(tf_bwtarget, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0,  
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		p_performance.add(l_kbps1, new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0,  
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, -45, 0, 0), 0, 0));
		p_performance.add(l_rangeTargetBW, new GridBagConstraints(4, 1, 1, 1, 1.0, 0.0,  
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, -45, 0, 0), 0, 0));

		p_performance.add(rb_forceRate, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,  
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		p_performance.add(cb_forceRate, new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0,  
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		p_performance.add(l_kbpsForce, new GridBagConstraints(3, 2, 1, 1, 1.0, 0.0,  
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, -45, 0, 0), 0, 0));

		p_performance.add(l_drb,   new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		p_performance.add(cb_drb,   new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

		p_performance.add(l_snrMargin,   new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		p_performance.add(cb_snrMargin,   new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		
		// Spectral grid: row 5 holds mode and circuit type, row 6 DSS and row 7 max PBO.
		p_spectral.add(l_regulation,   new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,  
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));		
		p_spectral.add(cb_SModeRegulation,  new GridBagConstraints(1, 5, 3, 1, 1.0, 0.0,  
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		p_spectral.add(l_CktType, new GridBagConstraints(4, 5, 1, 1, 0.0, 0.0,  
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		p_spectral.add(cb_CktType, new GridBagConstraints(5, 5, 1, 1, 1.0, 0.0,  
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		p_spectral.add(l_dSpectralShaping, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0,  
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		p_spectral.add(cb_dSpectralShaping, new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0,  
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		p_spectral.add(l_maxpbo, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0, 
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		p_spectral.add(cb_maxpbo, new GridBagConstraints(1, 7, 1, 1, 1.0, 0.0,  
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

				
		// The two sub-panels stack in rows 0 and 1, with the save checkbox and template note
		// below.
		this.add(p_performance,     new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST,   GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
		
		this.add(p_spectral,       new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,  
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
		
		this.add(cbSaveConfiguration,    new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0,  
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 7, 0, 0), 0, 0));
		
		this.add(textNoteTemplate,    new GridBagConstraints(0, 4, 2, 1, 1.0, 1.0,  
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 7, 0, 0), 0, 0));

	}

	/**
	 * Reloads the dialog from the saved template; a file without a spectral mode is treated as
	 * missing and only an error is shown.
	 */
	private void restoreFromTemplate() {
		HSLInitFor7_0DialogModel model = (HSLInitFor7_0DialogModel)this.model;
        
        PropertiesFileUtil confFile = new PropertiesFileUtil(HSLConfigDialogModel.CONFIG_FILE_NAME);
        
		Object objSM = confFile.getProperty(HslTemplateProperties.SPECTRAL_MODE.getPropertyName());
        // if fail to get data from file
        if(objSM == null) {
			MessageDialog.showErrorDialog(GlobalResources
					.getLocalString("HSLListView.ErrorMsg.ExportFile"));
			return;
        }
        // reload the dialog from the model using the template values
        model.setRestoreFromTemplate(true);
    	
    	// The flag must be set before getFromModel, which branches on it to take template values;
    	// it is cleared afterwards so later loads use calibration data again.
    	getFromModel();
    	
    	textNoteTemplate.setText(GlobalResources.getLocalString("HSLInitFor7_0DialogContent.Note.LoadedTemplate"));
    	
    	model.setRestoreFromTemplate(false);
	
	}

	
	/**
	 * Clears the template flag, then fills every widget with system defaults instead of device
	 * values.
	 */
	private void restoreFromMLDefault() {
		HSLInitFor7_0DialogModel model = (HSLInitFor7_0DialogModel)this.model;
		model.setRestoreFromTemplate(false);
		setToMlDefaults();

		
	}

	/**
	 * Repeats the loading steps of getFromModel but selects defaults: default SNR margin, the
	 * mode's default PBO, DSS NO, the default spectral mode, best effort and the default DRB
	 * level.
	 */
	private void setToMlDefaults() {
		sp = ((COMetaLightNE) this.model.getMetaLightNE()).getSpectralMode();

		HSLInitFor7_0DialogModel model = (HSLInitFor7_0DialogModel)this.model;

		model.refreshLineInvData();

		_DEFAULT_MAXPBO = model.getDefaultMaxPbo();

		// remove load template notification
		textNoteTemplate.setText("");
		
		l_rangeTargetBW.setText(MessageFormat.format(
				GlobalResources.getLocalString("HSLInitFor7_0DialogContent.RangeTargetBW"),
				new Object[]{new Integer(model.getMinBwTarget()), new Integer	(model.getMaxBwTarget())}));
		DRBLevel drbLevel = model.getDrbLvl();				
		cb_snrMargin.setModel(new DefaultComboBoxModel(getSnrm(drbLevel)));
		Integer defaultSnrMargin = getDefaultSnrMargin(model.isDRBEnable().booleanValue(),model.getSpectralMode());
		cb_snrMargin.setSelectedItem(DEFAULT + defaultSnrMargin + DB);

		// The PBO list is emptied before rebuilding so repeated resets do not duplicate items.
		cb_maxpbo.removeAllItems();
		if (model.getProductSupport().isTl1VerSupport_7_1_0andUp()) {
			cb_maxpbo.addItem(MaxPBO.L);
			cb_maxpbo.addItem(MaxPBO.M);
			cb_maxpbo.addItem(MaxPBO.H);
			// The default PBO follows the model's spectral mode: H under deployment rules on 7.1.0
			// and up, else L.
			cb_maxpbo.setSelectedItem(getDefaultMaxPBO(model.getSpectralMode()));
		} else {

			String maxPboStr = model.getMaxPbo() + " dB";

			for (int i = MIN_MAXPBO; i <= MAX_MAXPBO; i++) {
				// mark the default value
				if (i == _DEFAULT_MAXPBO)
					cb_maxpbo.addItem(DEFAULT + _DEFAULT_MAXPBO + DB);
				else
					cb_maxpbo.addItem(new Integer(i) + DB);
			}

			checkDefault(model.getMaxPbo(), _DEFAULT_MAXPBO, maxPboStr,
					cb_maxpbo);
		}

		cb_maxpbo.setEnabled(model.getSf().booleanValue());

		cb_maxpbo.setSelectedItem(_DEFAULT_MAXPBO);

		if (model.isSupprotDSS()) {
			cb_dSpectralShaping.setEnabled(true);

			// set default selected item
			cb_dSpectralShaping.setSelectedItem(BoolYN.NO);

		} else {
			cb_dSpectralShaping.setEnabled(false);
			cb_dSpectralShaping.setSelectedItem(BoolYN.NO);
		}

		if(!model.isSupported(SupportItem.FUTURE_SMODES)) {
			cb_SModeRegulation.removeItem(SpectralMode.EU4);
			cb_SModeRegulation.removeItem(SpectralMode.EU5E);
			if (model.getMetaLightNE().getProductSupport().isSupported(SupportItem.ANNEX_E_ANFP))	{		
				cb_SModeRegulation.addItem(SpectralMode.EU4);
				cb_SModeRegulation.addItem(SpectralMode.EU5E);
			}
			cb_SModeRegulation.removeItem(SpectralMode.EU6);
			if (model.getMetaLightNE().getProductSupport().isSupported(SupportItem.SMODE_EU6))	{	
				cb_SModeRegulation.addItem(SpectralMode.EU6);
			}
			cb_SModeRegulation.removeItem(SpectralMode.EU8);
			if (model.getMetaLightNE().getProductSupport().isSupported(SupportItem.SMODE_EU8))	{	
				cb_SModeRegulation.addItem(SpectralMode.EU8);
			}
			cb_SModeRegulation.removeItem(SpectralMode.AP1);
			if (model.getMetaLightNE().getProductSupport().isSupported(SupportItem.SMODE_AP1))	{	
				cb_SModeRegulation.addItem(SpectralMode.AP1);
			}
		} else {
			cb_SModeRegulation.removeAllItems();
			SpectralMode[]spects = sp.getSpectralModes();
			Arrays.sort(spects,SMODE_COMPARATOR);
			SpectralMode tempSpec = SpectralMode.NOLMT;
			for(int i = 0; i < spects.length; i++) {
				if(!spects[i].equals(SpectralMode.NOLMT)) cb_SModeRegulation.addItem(spects[i]);
				else tempSpec = spects[i];
			}
			cb_SModeRegulation.insertItemAt(tempSpec, 3);
		}

		if(isRepeaterEnabled()) cb_SModeRegulation.removeItem(SpectralMode.NA2);

		// SpectralMode.getDefaultValue(true) supplies the mode selected on reset.
		cb_SModeRegulation.setSelectedItem(SpectralMode.getDefaultValue(true));
		
		int minForceRate = isRepeaterEnabled()? MIN_FORCE_RATE_WITH_REPEATERS : 192;
		Object forceRate[] = new Object[this.maxRateAllowedForSystem.getRate()/64 - minForceRate/64 + 1];
		forceRate[0] = minForceRate;
		for(int i=1; i< forceRate.length ; i++){
			forceRate[i] = new Integer(minForceRate+i*64);
		}
		
		
		cb_forceRate.setModel(new DefaultComboBoxModel<Object>(forceRate));
		
		// Best effort is the reset bandwidth mode, with the target cleared and both entry fields
		// disabled.
		rb_bestEffortBW.setSelected(true);
		rb_bestEffortBW.setSelected(true);
		tf_bwtarget.setText("");
		tf_bwtarget.setEnabled(false);
		cb_forceRate.setEnabled(false);
		rb_bestEffortBW.setSelected(true);
		cb_forceRate.setSelectedItem(getDefaultMaxRate().getRate());
		
		// Unlike getFromModel, the reset never adds N and selects the default level even when the
		// model has its own.
		cb_drb.setSelectedItem(DRBLevel.getDefaultValue());
		if (model.isDrbSupprotByHW()){
			if (model.isDrbSupprotBySW()){
					if(drbLevel != null) {
						if(model.isDRBEnable().booleanValue()) {
					    			// Matching the DRB value from the item
					    			if(!cb_drb.containsValue(drbLevel) && !DRBLevel.DRB_AVAILABLE.equals(drbLevel))
					    				cb_drb.addItem(drbLevel);
					    			cb_drb.setSelectedItem( DRBLevel.getDefaultValue());	    				
						} else {
							cb_drb.addItem(DRBLevel.NA_OFF);
							cb_drb.setSelectedItem(DRBLevel.NA_OFF);
						}
					}			
				cb_drb.setEnabled(model.isDRBEnable().booleanValue());
			}else{
				cb_drb.addItem(DRBLevel.DRB_NOT_SUPPORTED);
				cb_drb.setSelectedItem(DRBLevel.DRB_NOT_SUPPORTED);
				cb_drb.setEnabled(false);
			}
		}else{
			cb_drb.addItem(DRBLevel.DRB_NOT_SUPPORTED);
			cb_drb.setSelectedItem(DRBLevel.DRB_NOT_SUPPORTED);
			cb_drb.setEnabled(false);
		}
	
	}
	//***************************************************
	//************ Initialization section - end ***********
	//***************************************************
	
	//***************************************************
	//****** Action handling functions section - begin *******
	//***************************************************
	/**
	 * Called when a spectral mode item is selected.
	 *
	 * @param event - the ItemEvent fired by the spectral mode combo box.
	 */
    void cbHSLModeItemStateChanged(ItemEvent event) {
        // Circuit type is updated first; the rest needs the model, which is null before the first
        // load.
        setCircuitTypeState();
        if (this.model != null)
        {
	    	SpectralMode selectedMode =( SpectralMode)cb_SModeRegulation.getSelectedItem();
        	HSLInitFor7_0DialogModel model = (HSLInitFor7_0DialogModel)this.model;  
	    	cb_maxpbo.setSelectedItem(getDefaultMaxPBO(selectedMode));
	    	cb_snrMargin.setSelectedItem(getDefaultSnrMargin(model.isDRBEnable().booleanValue(), selectedMode));
	    	// Deployment-rule modes lock spectral shaping to NO and disable it; other modes
	    	// re-enable it.
	    	if(model.isDeploymentRules(selectedMode)) {
	    		cb_dSpectralShaping.setSelectedItem(BoolYN.NO);
	    		cb_dSpectralShaping.setEnabled(false);
	    		l_dSpectralShaping.setEnabled(false);
	    	} else {
	    		cb_dSpectralShaping.setEnabled(true);
	    		l_dSpectralShaping.setEnabled(true);
	    	}
	    	// Called last so the max PBO enabled state reflects the DSS value just set.
	    	cbSpectralShapingActionPerformed();	
        }
   }
    
    /**
     * Re-enables the target controls and adds YES to the DSS combo when it holds a single item.
     */
    void cbForceRateActionPerformed(ActionEvent event) {
		this.rb_targetBW.setEnabled(true);
		this.l_kbps1.setEnabled(true);
		if(cb_dSpectralShaping.getItemCount()==1) {
			cb_dSpectralShaping.addItem(BoolYN.YES);
		}
    }
    
    /**
     * NO disables max PBO except on TL1 7.4.0 and up, where deployment rules keep it enabled; YES
     * always enables it, and the label follows the combo.
     */
    void cbSpectralShapingActionPerformed() {
    	  if(cb_dSpectralShaping.getSelectedItem() == BoolYN.NO) {
    		if (model.getProductSupport().isTl1VerSupport_7_4_0andUp()) {
    			cb_maxpbo.setEnabled(((HSLInitFor7_0DialogModel) model)
					.isDeploymentRules((SpectralMode) cb_SModeRegulation
							.getSelectedItem()));
    		} else cb_maxpbo.setEnabled(false); 
    	} else {
    		cb_maxpbo.setEnabled(true);
    	}
    	  l_maxpbo.setEnabled(cb_maxpbo.isEnabled());
    }
    
    /**
     * Null-safe: returns false before a model is attached.
     */
    private boolean isRepeaterEnabled() {
        HSLInitFor7_0DialogModel model = (HSLInitFor7_0DialogModel)this.model;
        if (model != null) {
            return model.isRepeater();
        }
        return false;
    }

    /**
     * Sets the range force-rate value field dependent on
     * the cktType's and spectrum mode's selections. 
     */
    
    @Deprecated
    private void setForceRateRange () {
	    // Trims or extends the forced-rate list to the model's maximum for the mode and circuit
	    // type. For example, a list ending at 1152 with a maximum of 1024 loses 1152; a list
	    // ending at 896 gains 960 and 1024.
	    HSLInitFor7_0DialogModel model = (HSLInitFor7_0DialogModel)this.model;
	    if(model == null) return;

	    int currate = 0;
	    // tempMode remembers the last real selection and is put back when the combo has none.
	    if(cb_SModeRegulation.getSelectedItem() != null) tempMode = (SpectralMode)cb_SModeRegulation.getSelectedItem();
	    else cb_SModeRegulation.setSelectedItem(tempMode);
	    if(cb_forceRate.getSelectedItem() != null) currate = ((Integer)cb_forceRate.getSelectedItem()).intValue();
	    if(tempMode == null) tempMode = SpectralMode.getDefaultValue();
	    
	    int maxrate=0;
	    
	    
	    maxrate =  model.getMaxRateAvailable(SpectralMode.getValue(tempMode), 
	    		 maxRateAllowedForSystem,(CKTType)cb_CktType.getSelectedItem()).getRate();
	   
	    try{
	    	if(cb_forceRate.getItemCount()!=0) {
		    	int currentMaxRate = ((Integer)cb_forceRate.getItemAt(cb_forceRate.getItemCount()-1)).intValue();
	
		    	if(maxrate < currentMaxRate) {
		    		do {
		    			cb_forceRate.removeItemAt(cb_forceRate.getItemCount()-1);
		    			currentMaxRate =  ((Integer)cb_forceRate.getItemAt(cb_forceRate.getItemCount()-1)).intValue();
		    		} while(maxrate < currentMaxRate);
		    		cb_forceRate.setSelectedItem(new Integer(maxrate));
		    		if(currate > maxrate) {
		    			cb_forceRate.setSelectedIndex(cb_forceRate.getItemCount()-1);
		    		}
		    	}
		    	else if(maxrate > currentMaxRate) {
		    		int nextRate;
		    		do {
		    			nextRate = currentMaxRate + 64;
		    			cb_forceRate.addItem(new Integer(nextRate));
		    			currentMaxRate = nextRate;
		    		} while(nextRate < maxrate);
		    		
		    		SpectralMode selectedSM = SpectralMode.getValue((SpectralMode)cb_SModeRegulation.getSelectedItem());
		    		if(selectedSM == model.getSpectralMode())
		    			cb_forceRate.setSelectedItem(new Integer(maxrate));
		    		else 
		    			cb_forceRate.setSelectedItem(new Integer(maxrate));
		    	}
		    	else {
		    		if(!isInit)
		    		cb_forceRate.setSelectedItem(new Integer(maxrate));
		    	}
	    	}
	    }
	    catch(Exception e) {
	    	e.printStackTrace();
	    }
    }
    
    /** 
     * Sets the circuit type combo box with the correct items, 
     * depending on the spectrum mode selection.
     */  
    private void setCircuitTypeState() {
        // Rebuilds the circuit-type choices for the selected mode and enables the combo only where
        // a type is sent.
        HSLInitFor7_0DialogModel model = (HSLInitFor7_0DialogModel)this.model;
        
        // All three types are removed; only ULTRASHORT is put back, at index 1, for EU10 and
        // EU10E.
        cb_CktType.removeItem(CKTType.ULTRASHORT);
        cb_CktType.removeItem(CKTType.VERYLONG);
        cb_CktType.removeItem(CKTType.VERYSHORT);

        if(cb_SModeRegulation.getSelectedItem() != null) tempMode = (SpectralMode)cb_SModeRegulation.getSelectedItem();
	    else cb_SModeRegulation.setSelectedItem(tempMode);
	    SpectralMode selectedSM = SpectralMode.getValue(tempMode);
	     if( selectedSM.equals(SpectralMode.EU10) || selectedSM.equals(SpectralMode.EU10E)){
	    	cb_CktType.insertItemAt(CKTType.ULTRASHORT, 1);
	     }

    	// Repeaters and modes other than EU5E, EU10 and EU10E disable the combo and show the
    	// default type; otherwise the model's type, or the default, is selected.
    	if(model.getRepeater() != null && model.getRepeater().booleanValue() ) {
        	cb_CktType.setEnabled(false);
        	cb_CktType.setSelectedItem(CKTType.getDefaultValue());
        	
        } else if (!selectedSM.equals(SpectralMode.EU5E) && !selectedSM.equals(SpectralMode.EU10) &&!selectedSM.equals(SpectralMode.EU10E)){
        	cb_CktType.setEnabled(false);
        	cb_CktType.setSelectedItem(CKTType.getDefaultValue());
        }else{
        	cb_CktType.setEnabled(true);
        	if (model.getCktType() == null){
        		cb_CktType.setSelectedItem(CKTType.getDefaultValue());
        	}else{
        		cb_CktType.setSelectedItem(model.getCktType());
        	}
        }
     }
    /**
     * This method returns a value that tells this dialog if to SKIP or DO this
     * dialog editor if the user has not edited any data in this dialog.
     * Return <tt>true</tt> means that the Editor should SKIP the dialog
     * if no user input.
     *
     * @return boolean returns <tt>false</tt>
     */
    @Override
	public boolean skipEditWhenNoUserInput() {
        return false;
    }
     
    /**
     * This method returns delay. In case of multi selection, if more than the returned value,
     * a warning message will be displayed before command execution.
     *
     * @return int 
     */
    @Override
	public int getUpdateDelay(){	
    	return 5000;
    }
    
    /**
     * Called when the Best Effort bandwidth radio button is clicked.
     *
     * @param event - the ActionEvent fired by the Best Effort radio button
     */
     void rbBestEffortBWActionPerformed(ActionEvent event) {
        // Clears and disables the target field and forced rate while leaving DSS available.
        tf_bwtarget.setText("");
        tf_bwtarget.setEnabled(false);
        cb_forceRate.setEnabled(false);
        this.cb_dSpectralShaping.setEnabled(true);
    }
    
	/**
	 * Called when the TargetBW radio button is clicked.
	 *
	 * @param event - the ActionEvent fired by the TargetBW radio button
	 */
    void rbTargetBWActionPerformed(ActionEvent event) {
        HSLInitFor7_0DialogModel model = (HSLInitFor7_0DialogModel)this.model;
        tf_bwtarget.setEnabled(true);
		tf_bwtarget.requestFocus();
		cb_forceRate.setEnabled(false);
		this.cb_dSpectralShaping.setEnabled(true);
		// With calibration data the previous target is restored when it is not the best-effort
		// marker; getBWTarget must be non-null here.
		if(model.hasCalibData() && model.getBWTarget().intValue() != bestEffortBWIntegerValue.intValue()){
			tf_bwtarget.setText(model.getBWTarget().toString());
		}
    }
   
    /**
	 * Called when the AdaptTargetBW radio button is clicked.
	 *
	 * @param event - the ActionEvent fired by the AdaptTargetBW radio button
	 */
    void  rbAdaptTargetBWActionPerformed(ActionEvent event) {
    	// Clears the target and disables both entry fields.
    	tf_bwtarget.setText("");
        tf_bwtarget.setEnabled(false);
        cb_forceRate.setEnabled(false);
	}
	
	/** 
	 * Called when the Force Rate radio button is clicked.
	 *
	 * @param event - the ActionEvent fired by the Force Rate radio button
	 */

    void rbForceRateActionPerformed(ActionEvent event) {
    	// Enables the forced-rate combo, selects the model's rate as text, and forces DSS to NO
    	// and disabled.
    	HSLInitFor7_0DialogModel model = (HSLInitFor7_0DialogModel)this.model;
    	cb_forceRate.setEnabled(true);
    	if(model != null && model.getForceRate() != null) {
    		cb_forceRate.setSelectedItem(model.getForceRate().toString());
    	}
        tf_bwtarget.setEnabled(false);
        this.cb_dSpectralShaping.setSelectedItem(BoolYN.NO);
		this.cb_dSpectralShaping.setEnabled(false);
    }
    
    
    /**
	 * This method check if the ML is supported E-rates or not.
	 *
	 */
    public boolean isEratesSupport() {
        // True only when every link from NE to system parameters exists and the E-rates value is
        // not NONE.
        HSLInitFor7_0DialogModel model = (HSLInitFor7_0DialogModel)this.model;
    	if(model.getMetaLightNE() != null && model.getMetaLightNE().getSystemParams() != null &&
    			model.getMetaLightNE().getSystemParams().getErates() != null &&
    			model.getMetaLightNE().getSystemParams().getErates() != Erates.NONE) {
    		return true;
    	}
    	return false;
    }
    
    /**
	 * Called when the Best Effort radio button is chosen.
	 *
	 */
	private void rb_bestEffortBW_actionPerformed() {
		// The action fires after the click selects the button, so both entry fields end up
		// disabled.
		tf_bwtarget.setEnabled(!rb_bestEffortBW.isSelected());
		cb_forceRate.setEnabled(!rb_bestEffortBW.isSelected());
	}

	
	/**
	 * Called when the Target BW radio button is chosen.
	 *
	 */
	private void rb_targetBW_actionPerformed() {
		// Enables only the target field.
		tf_bwtarget.setEnabled(rb_targetBW.isSelected());
		cb_forceRate.setEnabled(!rb_targetBW.isSelected());
	}
	
	/**
	 * Called when the Force Rate radio button is chosen.
	 *
	 */
	private void rb_forceRate_actionPerformed() {
		// Enables only the forced-rate combo, then selects the model's rate or, without one, the
		// system maximum.
		tf_bwtarget.setEnabled(!rb_forceRate.isSelected());
		cb_forceRate.setEnabled(rb_forceRate.isSelected());
		
        HSLInitFor7_0DialogModel model = (HSLInitFor7_0DialogModel)this.model;
    	if(model != null && model.getForceRate() != null) {
    		cb_forceRate.setSelectedItem(model.getForceRate());
    	}
    	else cb_forceRate.setSelectedItem(getDefaultMaxRate().getRate());
	}
	
	//***************************************************
	//****** Action handling functions section - end *******
	//***************************************************

	//***************************************************
	//********** Overridden functions section - begin *********
	//***************************************************

    /**
     * This method is part of the MultipleSelectionDialog interface. In case of single selection,
     * the dialog may need to change its enabled state.
     *
     * @param enabled enabled flag
     */
     @Override
	public void changeEnabled(Boolean enabled){	
     }
    
    /**
     * This method is part of the MultipleSelectionDialog interface. It indicates if
     * the multiple selection dialog shall enable the Control Dialog
     *
     * @return the enabled flag.
     */
     @Override
	public boolean isSupportEnabledCheckBox(){	
    	return false;
     }
     
 	/**
 	 * Defines the TL1 operation command that the dialog presents or modified.
 	 *  Each derive class should define at least one command.
 	 * @return TL1 operation command name  that the dialog presents or modified.
 	 */
     @Override
     public String[] getTl1OperationConmmands(){
    	 // The dialog covers a single TL1 command.
    	 return new String[]{getTl1Command()};
     }
     
     /**
      * Provided TL1 operation command that the dialog presents or modified.
      * @return the TL1 operation command name.
      */
    public static String getTl1Command(){
    	 // Static so callers can get the command name without an instance; it combines the INIT
    	 // verb with the HSL modifier.
    	 return Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.HSL);
     }
	
	//***************************************************
	//*********** Overridden functions section - end **********
	//***************************************************


class MaxPBOCellRenderer extends DefaultListCellRenderer {
	 	/**
	 	 * Non-static inner class, so it reads the outer dialog's model to decide which MaxPBO item
	 	 * carries the recommended suffix.
	 	 */
	 	DialogComboBox cb_spectralMode;
     
	 	public MaxPBOCellRenderer(DialogComboBox cb_spectralMode) {
	 		this.cb_spectralMode = cb_spectralMode; 
	 	}
	   @Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			String text = value == null ? "" : value.toString();
			// Only MaxPBO items are marked. On a repeater, H is recommended under deployment rules
			// and L otherwise; on other lines L is always recommended.
			if(value != null && value instanceof MaxPBO) {
				if(((HSLInitFor7_0DialogModel) model).getRepeater() != null && ((HSLInitFor7_0DialogModel) model).getRepeater().booleanValue()) {
					if(((HSLInitFor7_0DialogModel) model).isDeploymentRules((SpectralMode) cb_spectralMode.getSelectedItem()) && MaxPBO.H.equals(value)) {
						text = value.toString() + GlobalResources.getLocalString("GeneralState.Recommended");
					} else if(!((HSLInitFor7_0DialogModel) model).isDeploymentRules((SpectralMode) cb_spectralMode.getSelectedItem()) && MaxPBO.L.equals(value)) {
						text = value.toString() + GlobalResources.getLocalString("GeneralState.Recommended");
					} else {
						text = value.toString();
					}
				} else {
					if(MaxPBO.L.equals(value) ) {
						text = value.toString() + GlobalResources.getLocalString("GeneralState.Recommended");
					} else {
						text = value.toString();
					}
				}
			}
			label.setText(text);
			return label;
		}
}

    //comparator for spectral modes.
	 public static final Comparator<Object> SMODE_COMPARATOR = new Comparator<Object>() {
			@Override
			public int compare(Object o1, Object o2) {
				// Null entries sort after non-null ones.
				if((SpectralMode)o1 == null && (SpectralMode)o2 == null) return 0;
				else if((SpectralMode)o1 != null && (SpectralMode)o2 == null) return -1;
				else if((SpectralMode)o1 == null && (SpectralMode)o2 != null) return 1;
			
			
				String specMode2 = ((SpectralMode)o2).getValue().toString();
				String specMode1 = ((SpectralMode)o1).getValue().toString();
				// Prefixes compare in reverse, o2 against o1, so for NA2 versus EU10 strComp is
				// 'E' - 'N' = -9 and NA2 sorts first.
				int strComp =specMode2.substring(0, 2).compareTo(specMode1.substring(0, 2));
				int intComp = 0;
				try{
				Integer int1 = 0;
				if(!specMode1.equals(SpectralMode.NOLMT.toString()))
				{
					// The number is taken from the character after the prefix: "EU10" and "EU10E"
					// give 10, "EU8" gives 8. Text that does not parse leaves intComp at 0.
					if(specMode1.length() == 4 && !specMode1.endsWith("E") && !specMode1.endsWith("N"))
						int1 = Integer.parseInt(specMode1.substring(2, 4));
					else if(specMode1.length() == 5 && (specMode1.endsWith("E") || specMode1.endsWith("N")))
						int1 = Integer.parseInt(specMode1.substring(2, 4));
					else
						int1 = Integer.parseInt(specMode1.substring(2, 3));
				}
				Integer int2 = 0;
				if(!specMode2.equals(SpectralMode.NOLMT.toString())) 
				{
					if(specMode2.length() == 4 && !specMode2.endsWith("E") && !specMode2.endsWith("N")) 
						int2 = Integer.parseInt(specMode2.substring(2, 4));
					else if(specMode2.length() == 5 && (specMode2.endsWith("E") || specMode2.endsWith("N")))
						int2 = Integer.parseInt(specMode2.substring(2, 4));
					else 
						int2 = Integer.parseInt(specMode2.substring(2, 3));
				}
				intComp = int1.compareTo(int2);
				}catch (NumberFormatException e){
					
				}
				// The two results are added: EU8 against EU10 gives 0 + -1 = -1, so EU8 sorts
				// before EU10.
				return strComp+intComp;
			}
	 
	 };

}
