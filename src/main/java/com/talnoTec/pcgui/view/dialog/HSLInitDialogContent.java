/*
 * Builds the Swing form for initialising an HSL link and moves its values between the form and an
 * HSLInitDialogModel. setVersionSupport shows or hides controls by support level and sets
 * isFixedRateSupport. getFromModel then reads that flag while filling the lists and loading the
 * model's last calibration into either the target-rate section or the fixed-rate section.
 * Listeners keep the enabled states, the e-rates choice and the force-rate and modem-rate lists in
 * step with the selected spectral mode. hasInputErrors, getInputErrorMessage and
 * setFocusOnErrorField walk largely the same rules in the same order; performEdit writes the
 * chosen section back, runs doInitHSL and closes the HSL connection.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.COHSL;
import com.talnoTec.metalight.COMetaLightNE;
import com.talnoTec.mlenum.CKTType;
import com.talnoTec.mlenum.Erates;
import com.talnoTec.mlenum.LengthUnit;
import com.talnoTec.mlenum.MaxRate;
import com.talnoTec.mlenum.SpectralMode;
import com.talnoTec.mlenum.SpectralModes;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EnumerationButtonGroup;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.HSLInitDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.logic.AllowEratesRenderer;
import com.talnoTec.pcgui.view.logic.RateAdjustmentRenderer;
import com.talnoTec.util.text.IntegerDocument;
import com.talnoTec.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class HSLInitDialogContent extends DialogContent {
	/**
	 * Compared through equals with the selected SpectralMode objects to single out NA2. NA2 is the
	 * mode that enables the EWL fields, and the checks reject it when repeaters are on.
	 */
	private static final String SMODE_NA2 = "NA2"; 
	private static final String SMODE_EU2 = "EU2"; 
    /**
     * Lowest force-rate entry when repeaters are on. In getFromModel the list starts 960 / 64 = 15
     * steps into the 64 kbps scale, instead of the 192 / 64 = 3 steps used without repeaters.
     */
    private static final int MIN_FORCE_RATE_WITH_REPEATERS = 960;
	private final DialogBoldLabel l_bwtarget = new DialogBoldLabel();
	/**
	 * Plain bandwidth target, editable only while rb_targetBW is chosen. hasInputErrors lets it
	 * hold 999999 as the best-effort value, which skips the range test.
	 */
	private final DialogTextField tf_bwtarget = new DialogTextField();
	/**
	 * Adaptive bandwidth target paired with rb_adaptTargetBW. Unlike tf_bwtarget, the checks
	 * reject 999999 here, so this field needs a real target within the model's range.
	 */
	private final DialogTextField tf_adaptBwtarget = new DialogTextField();
	private final DialogBoldLabel l_linesreq = new DialogBoldLabel();
	/**
	 * Filled in getFromModel with Integers from COHSL.MIN_LINES_REQ up to the model's count of
	 * enabled MLPs.
	 */
	private final DialogComboBox cb_linesreq = new DialogComboBox();
	private final DialogBoldLabel l_linesprotreq = new DialogBoldLabel();
	/**
	 * Protected lines, from 0 up to COHSL.MAX_LINE_PROT. The checks require required lines minus
	 * protected lines to stay at or above COHSL.MIN_LINES_REQ.
	 */
	private final DialogComboBox cb_linesprotreq = new DialogComboBox();
	private final DialogBoldLabel l_snrmreq = new DialogBoldLabel();
	/**
	 * Index 0 is the String "Default", followed by Integer margins. performEdit sends null to the
	 * model when the String is chosen.
	 */
	private final DialogComboBox cb_snrmreq = new DialogComboBox();


	private final DialogBoldLabel labelCktType = new DialogBoldLabel();	
	private final DialogComboBox comboCktType = new DialogComboBox(CKTType.class);
	private final DialogBoldLabel l_sf = new DialogBoldLabel();
	private final DialogComboBox cb_sf = new DialogComboBox(BoolYN.class);
	private final DialogBoldLabel l_kbps1 = new DialogBoldLabel();
    private final DialogBoldLabel l_kbps2 = new DialogBoldLabel();
	private final DialogBoldLabel l_dB = new DialogBoldLabel();
	/**
	 * rb_target and rb_fixed share group_fixortarget. Together they decide which calibration
	 * section is enabled, which one is checked, and which one performEdit writes.
	 */
	private final EnumerationRadioButton rb_target = new EnumerationRadioButton();
	private final EnumerationRadioButton rb_fixed = new EnumerationRadioButton();
	private final DialogBoldLabel l_HSLModeLabel = new DialogBoldLabel();
	private final DialogBoldLabel l_EWLLabel = new DialogBoldLabel();
	private final EnumerationRadioButton rb_Meter = new EnumerationRadioButton();
	private final EnumerationRadioButton rb_feet = new EnumerationRadioButton();
	/**
	 * Spectral mode list of the target section. Its item listener is attached only at the end of
	 * getFromModel, so the selections made while loading do not run cbHSLModeItemStateChanged.
	 */
	private final DialogComboBox cb_HSLMode = new DialogComboBox();
	private final DialogTextField tf_EWL = new DialogTextField();
	private final DialogBoldLabel l_ModemRateLabel = new DialogBoldLabel();
	private final DialogBoldLabel l_HSLModeFixedLabel = new DialogBoldLabel();
	private final JPanel jPanel2 = new JPanel();
	private final GridBagLayout gridBagLayout3 = new GridBagLayout();
	private final DialogBoldLabel l_EWLLabelFixed = new DialogBoldLabel();
	private final EnumerationRadioButton rb_MeterFixed = new EnumerationRadioButton();
	private final EnumerationRadioButton rb_FeetFixed = new EnumerationRadioButton();
	/**
	 * Spectral mode list of the fixed section. getFromModel fills it from the NE list only when
	 * isFixedRateSupport is set. Its action listener refreshes the fixed EWL controls and the
	 * cb_ModemRate list.
	 */
	private final DialogComboBox cb_HSLModeFixed = new DialogComboBox();
	/**
	 * Holds MaxRate values. setEWLEnabledStateFixed trims or extends it so that its last entry
	 * matches the rate the model allows for the fixed mode.
	 */
	private final DialogComboBox cb_ModemRate = new DialogComboBox(MaxRate.class);
	private final DialogTextField tf_EWLFixed = new DialogTextField();
	private final FieldLabel l_kbpsFixed = new FieldLabel();
	private ButtonGroup group_fixortarget = new ButtonGroup();
    /**
     * Integer rates in steps of 64, built in getFromModel. setForceRateRange keeps its last entry
     * equal to the model's top rate for the current spectral mode, e-rates choice and circuit
     * type.
     */
    private final DialogComboBox cb_forceRate = new DialogComboBox();
    private final DialogBoldLabel l_kbpsForce = new DialogBoldLabel();
    private final JLabel gaplabel = new JLabel();
    /**
     * rb_targetBW, rb_bestEffortBW, rb_forceRate and rb_adaptTargetBW share group_bw. Their action
     * handlers switch which text field or combo is editable.
     */
    private final EnumerationRadioButton rb_targetBW = new EnumerationRadioButton();
    private final JLabel l_rangeTargetBW = new JLabel();
    private final EnumerationRadioButton rb_bestEffortBW = new EnumerationRadioButton();
    private final EnumerationRadioButton rb_forceRate = new EnumerationRadioButton();
    private final EnumerationRadioButton rb_adaptTargetBW = new EnumerationRadioButton();
    // internal integer representation of best effort BW target
    private final Integer bestEffortBWIntegerValue = new Integer(999999); 
    /**
     * Upper cap passed to model.getMaxRateAvailable for both rate lists. setVersionSupport lowers
     * it to KBs_4608 when getRate80Supprt() returns 1.
     */
    private MaxRate maxRateAllowedForSystem = MaxRate.KBs_15232;
	private final DialogBoldLabel l_rateAdjustment = new DialogBoldLabel();
    private final DialogComboBox cb_rateAdjustment = new DialogComboBox(BoolYN.class);
	private final DialogBoldLabel l_allowerates = new DialogBoldLabel();
	private final DialogComboBox cb_allowerates = new DialogComboBox(BoolYN.class);
	private final DialogNoteLabel ta_Note = new DialogNoteLabel();
	/**
	 * True while getFromModel loads values. It stops setForceRateRange from reselecting the
	 * maximum when the list already ends at it, so a saved force rate is not overwritten during
	 * loading.
	 */
	private boolean isInit = true;
	/**
	 * Spectral mode list of the NE. getFromModel assigns it, and getModeTBD reads it, so it must
	 * be set before any getModeTBD call.
	 */
	SpectralModes sp;
	/**
	 * True when the fixed-rate section is shown (fixed-rate support level is not 1). The error
	 * and focus methods read the spectral mode from cb_HSLModeFixed when this is set; the edit
	 * method does so when fixed-rate calibration is selected.
	 */
	private boolean isFixedRateSupport;
	
	/**
	 * The layout comes from jbInit. An exception there is only printed, and construction carries
	 * on with whatever controls were already built.
	 */
	public HSLInitDialogContent(ControlDialog newControlDialog) {
	    super(newControlDialog);
        EnumerationButtonGroup group_bw = new EnumerationButtonGroup();
        EnumerationButtonGroup group_meterfeet1 = new EnumerationButtonGroup(LengthUnit.class);
        EnumerationButtonGroup group_meterfeet2 = new EnumerationButtonGroup(LengthUnit.class);
	            	            	            		           
	    try {
	      jbInit();
	    }
	    catch (Exception e) {
	      e.printStackTrace();
	    }
	      
	    tf_EWL.setDocument(new IntegerDocument(5));
	    tf_EWLFixed.setDocument(new IntegerDocument(5));
	    tf_bwtarget.setDocument(new IntegerDocument(6));
	    tf_adaptBwtarget.setDocument(new IntegerDocument(6));		   
	    // rb_target is selected before the groups exist, which fires its item listener and so
	    // setEnabledState. With no model yet, isRepeaterEnabled returns false and
	    // setForceRateRange returns at once.
	    rb_target.setSelected(true);
	    rb_targetBW.setSelected(true);
        tf_bwtarget.setEnabled(false);
        cb_forceRate.setEnabled(false);
        rb_adaptTargetBW.setSelected(true);
        // Deferred to the event queue, so it runs after any events already queued. cb_forceRate
        // then stays usable only if rb_forceRate is the chosen bandwidth option by that time.
        SwingUtilities.invokeLater(new Runnable(){
            @Override
            public void run() {
                if(!rb_forceRate.isSelected()){
                    cb_forceRate.setEnabled(false);
                }
            }
        });
        
	    // Each unit pair gets its own EnumerationButtonGroup, so the target and fixed EWL units
	    // are chosen independently. Each group then calls setDefaultValueSelected.
	    group_meterfeet1.add(rb_Meter);
	    group_meterfeet1.add(rb_feet);
	    group_meterfeet1.setDefaultValueSelected();
	    group_meterfeet2.add(rb_MeterFixed);
	    group_meterfeet2.add(rb_FeetFixed);
	    group_meterfeet2.setDefaultValueSelected();
	                               
	    group_fixortarget.add(rb_target);
	    group_fixortarget.add(rb_fixed);
        // rb_adaptTargetBW is added first so that it keeps the selection. ButtonGroup.add
        // deselects a newly added selected button when the group already holds a selection, which
        // clears the rb_targetBW selection made above.
        group_bw.add(rb_adaptTargetBW);
        group_bw.add(rb_targetBW);
        group_bw.add(rb_bestEffortBW);
        group_bw.add(rb_forceRate);
        cb_rateAdjustment.setRenderer(RateAdjustmentRenderer.getRateAdjustmentRenderer());
     }
	

	
	/**
	 * Two visibility rules apply. Level != 1 governs the fixed-rate, EWL, lines and calibration
	 * radios; level == 3 governs the adaptive row, circuit type, rate adjustment, force rate and
	 * e-rates controls. Most controls also receive the level through setSupport, and the checks
	 * later read it back with getSupport() == 3.
	 */
	public void setVersionSupport(MLSupport support) {
	    // getFromModel also reads this flag to decide whether to fill cb_HSLModeFixed and select
	    // its default mode.
	    isFixedRateSupport = support.getHSLFixedRateSupport() != 1;
		// jPanel2 holds the fixed EWL label and unit radios, so it follows the same rule as the
		// other fixed-section controls.
		jPanel2.setVisible(support.getHSLFixedRateSupport() != 1);
		l_ModemRateLabel.setSupport(support.getHSLFixedRateSupport());
		l_HSLModeFixedLabel.setSupport(support.getHSLFixedRateSupport());
		l_EWLLabelFixed.setSupport(support.getHSLFixedRateSupport());
		rb_MeterFixed.setSupport(support.getHSLFixedRateSupport());
		rb_FeetFixed.setSupport(support.getHSLFixedRateSupport());
		cb_HSLModeFixed.setSupport(support.getHSLFixedRateSupport());
		cb_ModemRate.setSupport(support.getHSLFixedRateSupport());
		tf_EWLFixed.setSupport(support.getHSLFixedRateSupport());
		l_kbpsFixed.setSupport(support.getHSLFixedRateSupport());
		rb_fixed.setSupport(support.getHSLFixedRateSupport());
		// The target-section EWL controls follow their own support level, not the fixed-rate one.
		rb_Meter.setSupport(support.getHSLEwlSupport());
		rb_feet.setSupport(support.getHSLEwlSupport());
		l_EWLLabel.setSupport(support.getHSLEwlSupport());
		tf_EWL.setSupport(support.getHSLEwlSupport());
		l_linesprotreq.setSupport(support.getHslLineProtSupport());
		cb_linesprotreq.setSupport(support.getHslLineProtSupport());
		l_linesreq.setSupport(support.getHslLineReqSupport());
		cb_linesreq.setSupport(support.getHslLineReqSupport());
		gaplabel.setVisible(support.getHSLFixedRateSupport() != 1);
		l_ModemRateLabel.setVisible(support.getHSLFixedRateSupport() != 1);
		l_HSLModeFixedLabel.setVisible(support.getHSLFixedRateSupport() != 1);
		l_EWLLabelFixed.setVisible(support.getHSLFixedRateSupport() != 1);
		rb_MeterFixed.setVisible(support.getHSLFixedRateSupport() != 1);
		rb_FeetFixed.setVisible(support.getHSLFixedRateSupport() != 1);
		cb_HSLModeFixed.setVisible(support.getHSLFixedRateSupport() != 1);
		cb_ModemRate.setVisible(support.getHSLFixedRateSupport() != 1);
		tf_EWLFixed.setVisible(support.getHSLFixedRateSupport() != 1);
		l_kbpsFixed.setVisible(support.getHSLFixedRateSupport() != 1);
		rb_fixed.setVisible(support.getHSLFixedRateSupport() != 1);
		rb_Meter.setVisible(support.getHSLEwlSupport() != 1);
		rb_feet.setVisible(support.getHSLEwlSupport() != 1);
		l_EWLLabel.setVisible(support.getHSLEwlSupport() != 1);
		tf_EWL.setVisible(support.getHSLEwlSupport() != 1);
		rb_target.setVisible(support.getHSLFixedRateSupport() != 1);
		rb_target.setVisible(support.getHSLFixedRateSupport() != 1);
		l_linesprotreq.setVisible(support.getHslLineProtSupport() != 1);
		cb_linesprotreq.setVisible(support.getHslLineProtSupport() != 1);
		l_linesreq.setVisible(support.getHslLineReqSupport() != 1);
		cb_linesreq.setVisible(support.getHslLineReqSupport() != 1);
		l_ModemRateLabel.setVisible(support.getHSLFixedRateSupport() != 1);
		l_HSLModeFixedLabel.setVisible(support.getHSLFixedRateSupport() != 1);
		l_EWLLabelFixed.setVisible(support.getHSLFixedRateSupport() != 1);
		rb_MeterFixed.setVisible(support.getHSLFixedRateSupport() != 1);
		rb_FeetFixed.setVisible(support.getHSLFixedRateSupport() != 1);
		cb_HSLModeFixed.setVisible(support.getHSLFixedRateSupport() != 1);
		cb_ModemRate.setVisible(support.getHSLFixedRateSupport() != 1);
		tf_EWLFixed.setVisible(support.getHSLFixedRateSupport() != 1);
		l_kbpsFixed.setVisible(support.getHSLFixedRateSupport() != 1);
		rb_fixed.setVisible(support.getHSLFixedRateSupport() != 1);
		rb_Meter.setVisible(support.getHSLEwlSupport() != 1);
		rb_feet.setVisible(support.getHSLEwlSupport() != 1);
		l_EWLLabel.setVisible(support.getHSLEwlSupport() != 1);
		tf_EWL.setVisible(support.getHSLEwlSupport() != 1);
		rb_target.setVisible(support.getHSLFixedRateSupport() != 1);
		l_linesprotreq.setVisible(support.getHslLineProtSupport() != 1);
		cb_linesprotreq.setVisible(support.getHslLineProtSupport() != 1);
		l_linesreq.setVisible(support.getHslLineReqSupport() != 1);
		cb_linesreq.setVisible(support.getHslLineReqSupport() != 1);
        // The adaptive row appears only when getHslQualEnableSupport and
        // getHslTargetBandwidthSupport both return 3. Otherwise rb_adaptTargetBW stays hidden even
        // though the constructor selected it.
        rb_adaptTargetBW.setVisible(support.getHslQualEnableSupport() == 3 &&
            support.getHslTargetBandwidthSupport() == 3);
        tf_adaptBwtarget.setVisible(support.getHslQualEnableSupport() == 3 &&
            support.getHslTargetBandwidthSupport() == 3);
		l_kbps2.setVisible(support.getHslQualEnableSupport() == 3 && support.getHslTargetBandwidthSupport() == 3);
        // This cap later limits both rate lists through model.getMaxRateAvailable.
        if(support.getRate80Supprt() == 1){
		    maxRateAllowedForSystem = MaxRate.KBs_4608;
		}
		
		labelCktType.setSupport(support.getHslCktTypeSupport());
		comboCktType.setSupport(support.getHslCktTypeSupport());
		// The circuit type row is shown only at level 3. setCircuitTypeState decides whether it is
		// editable.
		labelCktType.setVisible(support.getHslCktTypeSupport() == 3);
		comboCktType.setVisible(support.getHslCktTypeSupport() == 3);
        l_rateAdjustment.setVisible(support.getRateAdjustmentSupport()==3);
        cb_rateAdjustment.setVisible(support.getRateAdjustmentSupport()==3);
        // The force-rate radio, combo and unit label share one level. ta_Note below follows that
        // same level.
        rb_forceRate.setVisible(support.getHSLForceRateSupport() == 3);
        cb_forceRate.setVisible(support.getHSLForceRateSupport() == 3);
        l_kbpsForce.setVisible(support.getHSLForceRateSupport() == 3);
        rb_forceRate.setSupport(support.getHSLForceRateSupport());
        cb_forceRate.setSupport(support.getHSLForceRateSupport());
        l_kbpsForce.setSupport(support.getHSLForceRateSupport());
		
		// The e-rates row uses the smodes-with-e-rates level. cbHSLModeItemStateChanged and
		// getFromModel decide whether it is enabled.
		l_allowerates.setVisible(support.getSmodesWithEratesSupport() == 3);
		cb_allowerates.setVisible(support.getSmodesWithEratesSupport() == 3);
		l_allowerates.setSupport(support.getSmodesWithEratesSupport());
		cb_allowerates.setSupport(support.getSmodesWithEratesSupport());
		ta_Note.setVisible(support.getHSLForceRateSupport() == 3);
		ta_Note.setSupport(support.getHSLForceRateSupport());
    }

	/**
	 * Returns true at the first broken rule. The section chosen by rb_fixed is checked first; then
	 * come the repeater, spectral-friendly and e-rates rules that apply to both sections.
	 * getInputErrorMessage returns the text for these rules in the same order.
	 */
	public boolean hasInputErrors() {
	    SpectralMode selectedSM = null; 
		HSLInitDialogModel model = (HSLInitDialogModel)this.model;
		if (!rb_fixed.isSelected()) { // target calibration mode
		    // In target calibration the spectral mode is read from cb_HSLMode.
		    selectedSM = SpectralMode.getValue((SpectralMode) cb_HSLMode.getSelectedItem());
            if (rb_targetBW.isSelected()) {
                try {
                    // An empty or non-numeric field makes parseInt throw, and the catch below
                    // reports that as an error.
                    int bwtarget = Integer.parseInt(tf_bwtarget.getText());
                    // 999999 is the best-effort value and skips the range test. Any other value
                    // must be a multiple of COHSL.BW_TARG_INTERVAL between the model's minimum and
                    // maximum.
                    if (!(bwtarget == 999999)) {
                        if ((bwtarget % COHSL.BW_TARG_INTERVAL) != 0 || bwtarget < model.getMinBwTarget() ||
                            bwtarget > model.getMaxBwTarget() || (cb_linesreq.getSupport() == 3 &&
                            cb_linesreq.getSelectedItem() == null))
                            return true;
                    }
                }
                catch (NumberFormatException e) {
                    return true;
                }
            }
            if (rb_adaptTargetBW.isSelected()) {
                try {
                    int bwtarget = Integer.parseInt(tf_adaptBwtarget.getText());
                    // Here 999999 is an error, as are off-interval or out-of-range values. A
                    // missing lines-required choice also fails when that control's level is 3.
                    if (bwtarget == 999999 || bwtarget % COHSL.BW_TARG_INTERVAL != 0
                        || bwtarget < model.getMinBwTarget() || bwtarget > model.getMaxBwTarget()
                        || (cb_linesreq.getSupport() == 3 && cb_linesreq.getSelectedItem() == null)) {
                        return true;
                    }
                }
                catch (NumberFormatException e) {
                    return true;
                }
            }
			if (cb_linesreq.getSupport() == 3 && cb_linesreq.getSelectedItem() == null)
				return true;
			Integer linesReq = (Integer)cb_linesreq.getSelectedItem();
			// For example, with 6 lines required and 2 protected, 6 - 2 = 4 lines remain, and the
			// entry fails if 4 is below COHSL.MIN_LINES_REQ.
			if (model.isSupported(SupportItem.HSL_LINE_PROT)) {
				Integer lineProt = (Integer)cb_linesprotreq.getSelectedItem();
				if (linesReq.intValue() - lineProt.intValue() < COHSL.MIN_LINES_REQ)
					return true;
			}
			// NA2 cannot be combined with repeaters.
			if (selectedSM.equals(SMODE_NA2) && isRepeaterEnabled())
				return true;
			
			// EWL is checked only when its controls have level 3 and NA2 is chosen. It must be a
			// multiple of 100 within 300..7000 meters or 1000..21000 feet. For example, 2500 m
			// passes, 2550 m fails on 2550 % 100 = 50, and 22000 ft fails the upper bound.
			if (l_EWLLabel.getSupport() == 3 && selectedSM.equals(SMODE_NA2)) {
				String ewl_str = tf_EWL.getText();
				if (ewl_str.length() == 0)
					return true;
				int ewl = Integer.parseInt(ewl_str);
				if (((ewl % 100) != 0) ||
					(rb_Meter.isSelected() && (ewl < 300 || ewl > 7000)) ||
					(rb_feet.isSelected() && (ewl < 1000 || ewl > 21000)))
					return true;
				
				// A chosen force rate must not exceed what model.getMaxRateAvailable returns for
				// this length and unit.
				if (rb_forceRate.isSelected() && cb_forceRate.getSupport() == 3 && cb_forceRate.getSelectedItem() != null) {
				    if (model.getMaxRateAvailable(ewl, rb_feet.isSelected()).getRate() < ((Integer)cb_forceRate.getSelectedItem()).intValue()) {
				        return true;
				    }
				}
			}
		}
		else {
			// The fixed section applies the same EWL rules to its own fields. It then requires the
			// chosen MaxRate to be no higher than the rate the length allows.
			if (l_EWLLabelFixed.getSupport() == 3
				&& ((SpectralMode)cb_HSLModeFixed.getSelectedItem()).equals(SMODE_NA2)) {
				String ewl_str = tf_EWLFixed.getText();
				if (ewl_str.length() == 0)
					return true;
				int ewl = Integer.parseInt(ewl_str);
				if (((ewl % 100) != 0) ||
					(rb_MeterFixed.isSelected() && (ewl < 300 || ewl > 7000)) ||
					(rb_FeetFixed.isSelected() && (ewl < 1000 || ewl > 21000)))
					return true;
				if (model.getMaxRateAvailable(ewl, rb_FeetFixed.isSelected()).getRate()  < ((MaxRate)cb_ModemRate.getSelectedItem()).getRate())
					return true;
			}
		}
        // This rule applies to both sections: with repeaters present, a selected force rate must
        // pass the model's repeater check.
        if (model.isSupported(SupportItem.HSL_REPEATER)
            && model.isRepeater() && rb_forceRate.isSelected() && (!model.isMaxRateIsAllowedForRepeater((Integer)cb_forceRate.getSelectedItem())))
            return true;
		
		// spectral friendly and e-rates cannot be enabled together
		if (BoolYN.YES.equals(cb_sf.getSelectedItem()) && model.isSupported(SupportItem.SMODES_WITH_ERATES_VISIBLE)
			&& BoolYN.YES.equals(cb_allowerates.getSelectedItem())) {
			return true;
		}
		// e-rates are not allowed with repeaters; NOLMT, NA3 and AP2 require e-rates
		if (model.isSupported(SupportItem.SMODES_WITH_ERATES_VISIBLE)
			&& cb_allowerates.getSelectedItem().equals(BoolYN.YES) && model.getRepeater().equals(BoolYN.YES))
			return true;
		else
		    if(cb_allowerates.isEnabled())
			{
				if (selectedSM.equals(SpectralMode.NOLMT) && cb_allowerates.getSelectedItem().equals(BoolYN.NO)) {
					return true;
			    }
				if (selectedSM.equals(SpectralMode.NA3) && cb_allowerates.getSelectedItem().equals(BoolYN.NO)) {
					return true;
			    }
				if (selectedSM.equals(SpectralMode.AP2) && cb_allowerates.getSelectedItem().equals(BoolYN.NO)) {
					return true;
			    }
			}
		return false;
	}
	
	/**
	 * Produces the localized message for the rule that fails. Unlike hasInputErrors, it reports an
	 * empty bandwidth field as missing before parsing and trims the EWL text. It also takes the
	 * spectral mode from cb_HSLModeFixed whenever isFixedRateSupport is set, even when target
	 * calibration is chosen.
	 */
	public String getInputErrorMessage(){
		SpectralMode selectedSM;
		if (!isFixedRateSupport) {
			selectedSM = SpectralMode.getValue((SpectralMode) cb_HSLMode.getSelectedItem());
		   }
		else{
			 selectedSM = SpectralMode.getValue((SpectralMode) cb_HSLModeFixed.getSelectedItem());
			}
		HSLInitDialogModel model = (HSLInitDialogModel)this.model;
		if (!rb_fixed.isSelected()) {
            if (rb_targetBW.isSelected()) {
                if (tf_bwtarget.getText().length() == 0)
                    return GlobalResources.getLocalString("HSLInitDialogContent.ErrorMsg.BWTargetMissing"); 
                int bwtarget = Integer.parseInt(tf_bwtarget.getText());
                if (!(bwtarget == 999999)) {
                    if (bwtarget % COHSL.BW_TARG_INTERVAL != 0 || bwtarget < model.getMinBwTarget() ||
                        bwtarget > model.getMaxBwTarget())
                        if (COHSL.BW_TARG_INTERVAL == 1) {
                            return MessageFormat.format(GlobalResources.getLocalString("HSLInitDialogContent.ErrorMsg.BWTargetExceedRange"),
                                new Object[]{new Integer(model.getMinBwTarget()), new Integer(model.getMaxBwTarget())});
                        }
                        else {
                            return MessageFormat.format(GlobalResources.getLocalString("HSLInitDialogContent.ErrorMsg.BWTargetExceedRangeWithStep"),
                                new Object[]{new Integer(model.getMinBwTarget()), new Integer(model.getMaxBwTarget()), new Integer(COHSL.BW_TARG_INTERVAL)});
            }
                }
            }
            
            if (rb_adaptTargetBW.isSelected()) {
                if (tf_adaptBwtarget.getText().length() == 0) {
                    return GlobalResources.getLocalString("HSLInitDialogContent.ErrorMsg.BWTargetMissing");
                }
                int bwtarget = Integer.parseInt(tf_adaptBwtarget.getText());
                // The message is chosen as above. 999999 also lands here, because the adaptive
                // target has no best-effort value.
                if (bwtarget == 999999 || bwtarget % COHSL.BW_TARG_INTERVAL != 0 || bwtarget < model.getMinBwTarget()
                        || bwtarget > model.getMaxBwTarget()) {
                    if (COHSL.BW_TARG_INTERVAL == 1) {
                        return MessageFormat.format(GlobalResources.getLocalString("HSLInitDialogContent.ErrorMsg.BWTargetExceedRange"),
                            new Object[]{new Integer(model.getMinBwTarget()),new Integer(model.getMaxBwTarget())});
                    }
                    else {
						return MessageFormat.format(GlobalResources.getLocalString("HSLInitDialogContent.ErrorMsg.BWTargetExceedRangeWithStep"),
                            new Object[]{new Integer(model.getMinBwTarget()), new Integer(model.getMaxBwTarget()), new Integer(COHSL.BW_TARG_INTERVAL)});
                }
            }
            } 
            if (cb_linesreq.getSupport() == 3 && cb_linesreq.getSelectedItem() == null)
				return GlobalResources.getLocalString("HSLInitDialogContent.ErrorMsg.LinesReqMissing");
			if (model.isSupported(SupportItem.HSL_LINE_PROT)) {
				Integer linesReq = (Integer)cb_linesreq.getSelectedItem();
				Integer lineProt = (Integer)cb_linesprotreq.getSelectedItem();
				if (linesReq.intValue() - lineProt.intValue() < COHSL.MIN_LINES_REQ) {
					// The message receives COHSL.MIN_LINES_REQ as its single argument.
					return MessageFormat.format(GlobalResources.getLocalString("HSLInitDialogContent.ErrorMsg.ProtLinesBiggerOrEqualReqLines"),
						new Object[]{new Integer(COHSL.MIN_LINES_REQ)});
				}
			}
			if (selectedSM.equals(SMODE_NA2) && isRepeaterEnabled())
				return GlobalResources.getLocalString("HSLInitDialogContent.ErrorMsg.NA2WithRepeters");
			if (l_EWLLabel.getSupport() == 3 && selectedSM.equals(SMODE_NA2)) {
				String ewl_str = tf_EWL.getText().trim();
				if (ewl_str.length() == 0)
					return GlobalResources.getLocalString("HSLInitDialogContent.ErrorMsg.EWLMissing");
				int ewl = Integer.parseInt(ewl_str);
				if (((ewl % 100) != 0) ||
					(rb_Meter.isSelected() && (ewl < 300 || ewl > 7000)) ||
					(rb_feet.isSelected() && (ewl < 1000 || ewl > 21000)))
					return GlobalResources.getLocalString("HSLInitDialogContent.ErrorMsg.EWLExceedRange");
				if (rb_forceRate.isSelected() && cb_forceRate.getSupport() == 3 && cb_forceRate.getSelectedItem() != null) {
				    if (model.getMaxRateAvailable(ewl, rb_feet.isSelected()).getRate() < ((Integer)cb_forceRate.getSelectedItem()).intValue()) {
				        // The arguments are the length, the localized unit name and the localized
				        // top rate for that length.
				        return MessageFormat.format(GlobalResources.getLocalString("HSLInitDialogContent.ErrorMsg.ForceRateExceedEWLRange"), new Object[] {new Integer(ewl),
				            rb_feet.isSelected() ? GlobalResources.getLocalString("HSLInitDialogContent.EWLFeet"):GlobalResources.getLocalString("HSLInitDialogContent.EWLMeter"), GlobalResources.getLocalString(model.getMaxRateAvailable(ewl, rb_feet.isSelected()))});
                    }
				}
			}
		}
		else {
			if (l_EWLLabelFixed.getSupport() == 3 && ((SpectralMode)cb_HSLModeFixed.getSelectedItem()).equals(SMODE_NA2)) {
				String ewl_str = tf_EWLFixed.getText().trim();
				if (ewl_str.length() == 0)
					return GlobalResources.getLocalString("HSLInitDialogContent.ErrorMsg.EWLMissing");
				int ewl = Integer.parseInt(ewl_str);
				if (((ewl % 100) != 0) ||
					(rb_MeterFixed.isSelected() && (ewl < 300 || ewl > 7000)) ||
					(rb_FeetFixed.isSelected() && (ewl < 1000 || ewl > 21000)))
					return GlobalResources.getLocalString("HSLInitDialogContent.ErrorMsg.EWLExceedRange");
                // Same argument layout as the force-rate message, built from the fixed-section
                // unit and length.
                if (model.getMaxRateAvailable(ewl, rb_FeetFixed.isSelected()).getRate() < ((MaxRate)cb_ModemRate.getSelectedItem()).getRate())
						return MessageFormat.format(GlobalResources.getLocalString("HSLInitDialogContent.ErrorMsg.RateExceedEWLRange"), new Object[] {new Integer(ewl),
						rb_FeetFixed.isSelected() ? GlobalResources.getLocalString("HSLInitDialogContent.EWLFeet"):GlobalResources.getLocalString("HSLInitDialogContent.EWLMeter"), GlobalResources.getLocalString(model.getMaxRateAvailable(ewl, rb_FeetFixed.isSelected()))});
            }
        }
        if (model.isSupported(SupportItem.HSL_REPEATER)
            && model.isRepeater() && rb_forceRate.isSelected() && (!model.isMaxRateIsAllowedForRepeater((Integer)cb_forceRate.getSelectedItem())))
            return GlobalResources.getLocalString("HSLInitDialogContent.ErrorMsg.WrongMaxRate");
        if (cb_sf.getSelectedItem().equals(BoolYN.YES) && model.isSupported(SupportItem.SMODES_WITH_ERATES_VISIBLE)
			&& cb_allowerates.getSelectedItem().equals(BoolYN.YES)) {
			return GlobalResources.getLocalString("HSLInitDialogContent.ErrorMsg.WrongSfAndErates");
		}
		// e-rates are not allowed with repeaters; NOLMT, NA3 and AP2 require e-rates
		if (model.isSupported(SupportItem.SMODES_WITH_ERATES_VISIBLE)
			&& cb_allowerates.getSelectedItem().equals(BoolYN.YES) && model.getRepeater().equals(BoolYN.YES)) {
			return GlobalResources.getLocalString("HSLInitDialogContent.ErrorMsg.WrongRepAndErates");
		}
		else
		    if(cb_allowerates.isEnabled())
			{
				if (selectedSM.equals(SpectralMode.NOLMT) && cb_allowerates.getSelectedItem().equals(BoolYN.NO)) {
					return GlobalResources.getLocalString("HSLInitDialogContent.ErrorMsg.WrongNolmtAndErates");
			    }
				if (selectedSM.equals(SpectralMode.NA3) && cb_allowerates.getSelectedItem().equals(BoolYN.NO)) {
					return GlobalResources.getLocalString("HSLInitDialogContent.ErrorMsg.WrongNA3AndErates");
			    }
				if (selectedSM.equals(SpectralMode.AP2) && cb_allowerates.getSelectedItem().equals(BoolYN.NO)) {
					return GlobalResources.getLocalString("HSLInitDialogContent.ErrorMsg.WrongAP2AndErates");
			    }
			}
		// When no rule here matches, the base class decides the message.
		return super.getInputErrorMessage();
	}
	
	/**
	 * Moves focus to the control behind the failing rule, following the order of the two methods
	 * above. For mode and e-rates conflicts it hands over to the base class. For e-rates with
	 * repeaters it returns without moving focus.
	 */
	public void setFocusOnErrorField() {
    	SpectralMode selectedSM;
		if (!isFixedRateSupport) {
			selectedSM = SpectralMode.getValue((SpectralMode) cb_HSLMode.getSelectedItem());
		   }
		else{
			 selectedSM = SpectralMode.getValue((SpectralMode) cb_HSLModeFixed.getSelectedItem());		
		}
		HSLInitDialogModel model = (HSLInitDialogModel)this.model;
		if (!rb_fixed.isSelected()) {
			if (tf_bwtarget.getText().length() == 0) {
				tf_bwtarget.requestFocus();
				return;
		    }
				int bwtarget = Integer.parseInt(tf_bwtarget.getText());

				if (bwtarget % COHSL.BW_TARG_INTERVAL != 0 || bwtarget < model.getMinBwTarget() ||
				    bwtarget > model.getMaxBwTarget()) {
					tf_bwtarget.requestFocus();
					return;
			}
            if (tf_adaptBwtarget.getText().length() > 0) {
                int adaptBwtarget = Integer.parseInt(tf_adaptBwtarget.getText());
                if (adaptBwtarget % COHSL.BW_TARG_INTERVAL != 0 || adaptBwtarget < model.getMinBwTarget()
                        || bwtarget > model.getMaxBwTarget()) {
                    tf_adaptBwtarget.requestFocus();
                return;
				}
            }
            else if (cb_linesreq.getSelectedItem() == null) {
                cb_linesreq.requestFocus();
                return;
            }
			Integer linesReq = (Integer)cb_linesreq.getSelectedItem();
			if (model.isSupported(SupportItem.HSL_LINE_PROT)) {
				Integer lineProt = (Integer)cb_linesprotreq.getSelectedItem();
				if (linesReq.intValue() - lineProt.intValue() < COHSL.MIN_LINES_REQ) {
					cb_linesprotreq.requestFocus();
					return;
				}
			}
			if (l_EWLLabel.getSupport() == 3 && selectedSM.equals(SMODE_NA2)) {
				String ewl_str = tf_EWL.getText();
				if (ewl_str.length() == 0) {
					tf_EWL.requestFocus();
					return;
				}
				int ewl = Integer.parseInt(ewl_str);
				if (((ewl % 100) != 0) ||
					(rb_Meter.isSelected() && (ewl < 300 || ewl > 7000)) ||
					(rb_feet.isSelected() && (ewl < 1000 || ewl > 21000))) {
					tf_EWL.requestFocus();
					return;
				}
				if (cb_forceRate.getSupport() == 3 && cb_forceRate.getSelectedItem() != null) {
				    if (model.getMaxRateAvailable(ewl, rb_feet.isSelected()).getRate() < ((Integer)cb_forceRate.getSelectedItem()).intValue()) {
				        cb_forceRate.requestFocus();
				        return;
				    }
				}
			}
		}
		else {
			if (l_EWLLabelFixed.getSupport() == 3
				&& ((SpectralMode)cb_HSLModeFixed.getSelectedItem()).equals(SMODE_NA2)) {
				String ewl_str = tf_EWLFixed.getText();
				if (ewl_str.length() == 0) {
					tf_EWLFixed.requestFocus();
					return;
				}
				int ewl = Integer.parseInt(ewl_str);
				if (((ewl % 100) != 0) ||
					(rb_MeterFixed.isSelected() && (ewl < 300 || ewl > 7000)) ||
					(rb_FeetFixed.isSelected() && (ewl < 1000 || ewl > 21000))) {
					tf_EWLFixed.requestFocus();
					return;
				}
				if (model.getMaxRateAvailable(ewl, rb_FeetFixed.isSelected()).getRate() < ((MaxRate)cb_ModemRate.getSelectedItem()).getRate()) {
						cb_ModemRate.requestFocus();
						return;
					}
				}
	    }
        // A repeater force-rate conflict puts focus on cb_forceRate.
        if (model.isSupported(SupportItem.HSL_REPEATER)
            && model.isRepeater() && rb_forceRate.isSelected() && (!model.isMaxRateIsAllowedForRepeater((Integer)cb_forceRate.getSelectedItem()))) {
            cb_forceRate.requestFocus();
            return;
		}
		// e-rates are not allowed with repeaters; NOLMT, NA3 and AP2 require e-rates
		if (model.isSupported(SupportItem.SMODES_WITH_ERATES_VISIBLE)
			&& cb_allowerates.getSelectedItem().equals(BoolYN.YES) && model.getRepeater().equals(BoolYN.YES))
			return;
		else
			if(cb_allowerates.isEnabled())
			{
				if (selectedSM.equals(SpectralMode.NOLMT) && cb_allowerates.getSelectedItem().equals(BoolYN.NO)) {
					super.setFocusOnErrorField();
					return;
				}
				if (selectedSM.equals(SpectralMode.NA3) && cb_allowerates.getSelectedItem().equals(BoolYN.NO)) {
					super.setFocusOnErrorField();
					return;
				}
				if (selectedSM.equals(SpectralMode.AP2) && cb_allowerates.getSelectedItem().equals(BoolYN.NO)) {
					super.setFocusOnErrorField();
					return;
			    }
			}
	}

	/**
	 * Warns when an active link with third-party CPE is initialised, or when an isModel698
	 * product's HSL-3 or HSL-4 gets a plain bandwidth target above 45000. The && chain reaches
	 * parseInt only after the product, AID and rb_targetBW tests pass.
	 */
	public boolean needWarning() {
		if (((HSLInitDialogModel)model).isActive() && ((HSLInitDialogModel)model).isCPE3RDParty())
			return true;
		if((((HSLInitDialogModel)model).getMetaLightNE().getProductSupport().isModel698() && (((HSLInitDialogModel)model).getAid().toString().equals("HSL-3")
			|| ((HSLInitDialogModel)model).getAid().toString().equals("HSL-4"))) && rb_targetBW.isSelected()
			&& (Integer.parseInt(tf_bwtarget.getText()) > 45000))	
			return true;
		return false;
	}
	
	/**
	 * An active link yields one of two messages, chosen by whether the CPE is third-party. The
	 * 45000 case comes next, then the base class.
	 */
	public String getWarningMessage() {
		HSLInitDialogModel model = (HSLInitDialogModel)this.model;
		if (model.isActive()) {
			if (model.isCPE3RDParty())
				return GlobalResources.getLocalString("HSLInitDialogContent.WarnMsg.Init3RDParty");
			else
				return GlobalResources.getLocalString("HSLInitDialogContent.WarnMsg.AffectTraffic");
		}
		
		if(model.getMetaLightNE().getProductSupport().isModel698() && (model.getAid().toString().equals("HSL-3") ||
			model.getAid().toString().equals("HSL-4")) && rb_targetBW.isSelected() && (Integer.parseInt(tf_bwtarget.getText()) > 45000))
			return GlobalResources.getLocalString("HSLInitDialogContent.WarnMsg.BWMore45Mbps");
		return super.getWarningMessage();	
	}
	
	/**
	 * Every method here casts model to this type.
	 */
	public Class<? extends DialogModel> getModelClass() {
		return HSLInitDialogModel.class;
	}

	/**
	 * One command per operation: the INIT verb with the HSL modifier from getTl1Command.
	 */
	public String[] getTl1OperationConmmands() {
		return new String[]{getTl1Command()};
	}
	

  public static String getTl1Command(){
    return Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.HSL);
  }

	/**
	 * Copies the chosen section into the model, runs doInitHSL, then closes the HSL connection
	 * through the NE's pair and connection manager; it returns true once those calls finish. It
	 * parses the text fields directly with new Integer, so it relies on the input checks having
	 * passed first.
	 */
	public boolean performEdit() {	
		HSLInitDialogModel model = (HSLInitDialogModel)this.model;
    	SpectralMode selectedSM ;
		if (!rb_fixed.isSelected()) {
			selectedSM = SpectralMode.getValue((SpectralMode) cb_HSLMode.getSelectedItem());
		   }
		else{
			 selectedSM = SpectralMode.getValue((SpectralMode) cb_HSLModeFixed.getSelectedItem());		
		}
		if (!rb_fixed.isSelected()) {
            // Exactly one bandwidth value is written: 999999 for best effort, the trimmed text of
            // the adaptive or plain field, or the force-rate choice.
            if (rb_bestEffortBW.isSelected()) {
                model.setBWTarget(bestEffortBWIntegerValue);
            }
            else 
                if (rb_adaptTargetBW.isSelected()) {
                    model.setBWTarget(new Integer(tf_adaptBwtarget.getText().trim()));
                }
                else if (rb_targetBW.isSelected()) { 
                    model.setBWTarget(new Integer(tf_bwtarget.getText().trim()));
                }
                else if(rb_forceRate.isSelected()) {
                    model.setForceRate((Integer)cb_forceRate.getSelectedItem());
                }
                else {
                    // Reached only when no bandwidth button is selected. The force rate is cleared
                    // only when its combo is unsupported or has no selection.
                    if(cb_forceRate.getSupport() != 3 || cb_forceRate.getSelectedItem() == null) {
                        model.setForceRate(null);
                    }
                }
			model.setLinesRequired((Integer)cb_linesreq.getSelectedItem());
			if (model.isSupported(SupportItem.HSL_LINE_PROT)) {
				model.setLinesProtRequired((Integer)cb_linesprotreq.getSelectedItem());
	    	}

			// The "Default" String entry maps to null, so no explicit margin is sent.
			if(cb_snrmreq.getSelectedItem() instanceof String)
				model.setSnrMarginReq(null);
			else
				model.setSnrMarginReq((Integer)cb_snrmreq.getSelectedItem());
			
			if (model.isSupported(SupportItem.HSL_SPECTRAL_FRIENDLY))
				model.setSf((BoolYN)cb_sf.getSelectedItem());
			else
				model.setSf(null);
			
			// setMinPbo receives null on every target-mode edit.
			model.setMinPbo(null);
			// Adaptive mode is sent as YES or NO only when both support items are present, and as
			// null otherwise.
			if(model.isSupported(SupportItem.HSL_QUAL_ENABLE) && model.isSupported(SupportItem.HSL_TARGET_BANDWIDTH)){
				model.setAdapt(BoolYN.valueOf(rb_adaptTargetBW.isSelected()));
            }
            else{
				model.setAdapt(null);
	    	}
					
			model.setSpectralMode(selectedSM.getValue().toString());
			// EWL and its unit are written only for NA2 with EWL support at level 3.
			if (selectedSM.equals(SMODE_NA2)&& l_EWLLabel.getSupport() == 3) {
				model.setLengthUnit(rb_Meter.isSelected() ? LengthUnit.METER : LengthUnit.FEET);
				String ewl_str = tf_EWL.getText().trim();
				model.setEquivalentWorkLength(new Integer(ewl_str));
			}
			model.setFixRate(BoolYN.NO);
			
			// with repeaters the circuit type is always AUTO
			if (model.isSupported(SupportItem.ANFP_CKTTYPE)) {				
				// The circuit type is written only for ANFP and EU10; for any other mode the
				// model's current value is left as it is.
				if(selectedSM.equals(SpectralMode.ANFP)  || selectedSM.equals(SpectralMode.EU10)){
					if(model.getRepeater().booleanValue())
						model.setCktType(CKTType.AUTO);
					else
						model.setCktType((CKTType)comboCktType.getSelectedItem());
				}				
			}else{
				model.setCktType(null);
			}
            if (model.isSupported(SupportItem.HSL_RATE_ADJUSTMENT)) {
                model.setRateadjust((BoolYN)cb_rateAdjustment.getSelectedItem());
            } else {
                model.setRateadjust(null);
            }
		}
		else {
			// The fixed branch writes the modem rate, the mode and, for NA2, the EWL, without
			// testing the EWL support level.
			model.setModemRate((MaxRate)cb_ModemRate.getSelectedItem());		
			model.setSpectralMode(((SpectralMode)cb_HSLModeFixed.getSelectedItem()).getValue().toString());
			
			if (((SpectralMode)cb_HSLModeFixed.getSelectedItem()).equals(SMODE_NA2)) {
				model.setLengthUnit(rb_MeterFixed.isSelected() ? LengthUnit.METER : LengthUnit.FEET);
				String ewl_str = tf_EWLFixed.getText().trim();
				model.setEquivalentWorkLength(new Integer(ewl_str));
			}
			//setting the fix rate flag
			model.setFixRate(BoolYN.YES);
		}
		// Written for both sections from the combo, and possibly replaced just below.
		model.setAllowErates((BoolYN)cb_allowerates.getSelectedItem());
		// NOLMT always uses e-rates when they are supported
		if (selectedSM.equals(SpectralMode.NOLMT) && model.isSupported(SupportItem.SMODES_WITH_ERATES_VISIBLE) && (isEratesSupport()))
			model.setAllowErates(BoolYN.YES);
		// The HSL connection is closed only after doInitHSL returns.
		model.doInitHSL();
		model.getMetaLightNE().getPair().getNetworkElement().getConnectionManager().closeHSL();			
	  return true;
	}
	
	/**
	 * Fills every list, loads the model's last calibration into one section, and only then
	 * attaches the cb_HSLMode item listener. isInit is true for the whole load, so
	 * setForceRateRange does not reselect its maximum while saved values are being restored.
	 */
	public void getFromModel() {
		HSLInitDialogModel model = (HSLInitDialogModel)this.model;
		sp = ((COMetaLightNE) model.getMetaLightNE()).getSpectralMode();
		// When isTl1VerSupport_6_8_0andUp holds, cb_HSLMode is re-added at the same cell, but
		// spanning four columns with a 40-pixel right inset instead of the single column jbInit
		// gave it.
		if(model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_8_0andUp()){
			remove(cb_HSLMode);
			add(cb_HSLMode, new GridBagConstraints(2, 8, 4, 1, 0.0, 0.0
            			,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 40), 0, 0));
		}
    	// E-rates start from the model's value. When the NE does not support them, the choice is
    	// forced to NO and locked.
    	cb_allowerates.setRenderer(AllowEratesRenderer.getAllowEratesRenderer(model));
        cb_allowerates.setSelectedItem( model.getAllowErates());
        if (!model.isSupportedErates())
        {
            cb_allowerates.setSelectedItem(BoolYN.NO);
            cb_allowerates.setEnabled(false);
            
        }
		// The range label shows the model's minimum and maximum target, the same bounds the checks
		// use.
		l_rangeTargetBW.setText(MessageFormat.format(GlobalResources.getLocalString("HSLInitDialogContent.RangeTargetBW"),
		                                             new Object[] {new Integer(model.getMinBwTarget()), new Integer(model.getMaxBwTarget())}));

		isInit = true;
		// Indexes match values: linesprot[i] holds i for 0..MAX_LINE_PROT.
		Integer[] linesprot = new Integer[COHSL.MAX_LINE_PROT + 1];
		for (int i = 0; i <= COHSL.MAX_LINE_PROT; i++) {
			linesprot[i] = new Integer(i);
		}
		int mlpsEnabled = model.getMLPsEnabled();
		// For example, with a minimum of 2 and 8 enabled MLPs, the list holds 8 - 2 + 1 = 7
		// entries, 2 through 8.
		Integer[] linesreq = new Integer[mlpsEnabled - COHSL.MIN_LINES_REQ + 1];
		for (int i = COHSL.MIN_LINES_REQ; i <= mlpsEnabled; i++)
			linesreq[i - COHSL.MIN_LINES_REQ] = new Integer(i);
		// The force-rate list steps by 64 kbps. Without repeaters the length is 72 - 3 + 1 = 70,
		// from 192 up to 192 + 69*64 = 4608. With repeaters it is 72 - 15 + 1 = 58, from 960 up to
		// 960 + 57*64 = 4608. setForceRateRange later trims or extends it.
		int minForceRate = isRepeaterEnabled() ? MIN_FORCE_RATE_WITH_REPEATERS : 192; 
		Object[] forceRate = new Object[72 - minForceRate / 64 + 1];
		forceRate[0] = new Integer(minForceRate);
		for (int i = 1; i < forceRate.length; i++)
		    forceRate[i] = new Integer(minForceRate + i * 64);
	

		Object[] snrm;
		
		// Products with SNR_1_5 get two extra margins, 1 and 5, kept in value order. Both lists
		// have the "Default" String at index 0.
		if(model.getMetaLightNE().getProductSupport().isSupported(SupportItem.SNR_1_5))
		{
			 snrm = new Object[8];
			 snrm[0] = "Default";
			 snrm[1] = new Integer(1);
			 snrm[2] = new Integer(3);
			 snrm[3] = new Integer(5);
			 snrm[4] = new Integer(6);
			 snrm[5] = new Integer(9);
			 snrm[6] = new Integer(12);
			 snrm[7] = new Integer(15);
		}
		else
		{
			 snrm = new Object[6];
			 snrm[0] = "Default";
			 snrm[1] = new Integer(3);
			 snrm[2] = new Integer(6);
			 snrm[3] = new Integer(9);
			 snrm[4] = new Integer(12);
			 snrm[5] = new Integer(15);
		}

		// Without FUTURE_SMODES, EU4, ANFP, EU6, EU8 and AP1 are removed and re-added at the end
		// of the list only when the product supports them. EU4 and ANFP both depend on
		// ANNEX_E_ANFP.
		if (!model.isSupported(SupportItem.FUTURE_SMODES)) {
    		// keep only the future smodes the product supports
			cb_HSLMode.removeItem(SpectralMode.EU4);
			cb_HSLMode.removeItem(SpectralMode.ANFP);
	    	if (model.getMetaLightNE().getProductSupport().isSupported(SupportItem.ANNEX_E_ANFP)){    	  
				cb_HSLMode.addItem(SpectralMode.EU4);
				cb_HSLMode.addItem(SpectralMode.ANFP);
			}
			cb_HSLMode.removeItem(SpectralMode.EU6);
			if (model.getMetaLightNE().getProductSupport().isSupported(SupportItem.SMODE_EU6)){    	  
			  cb_HSLMode.addItem(SpectralMode.EU6);
			}
			cb_HSLMode.removeItem(SpectralMode.EU8);
			if (model.getMetaLightNE().getProductSupport().isSupported(SupportItem.SMODE_EU8)){    	  
			  cb_HSLMode.addItem(SpectralMode.EU8);
			}
			cb_HSLMode.removeItem(SpectralMode.AP1);
			if (model.getMetaLightNE().getProductSupport().isSupported(SupportItem.SMODE_AP1)){    	  
			  cb_HSLMode.addItem(SpectralMode.AP1);
			}
		}else{			
			// With FUTURE_SMODES, the target list is rebuilt from sp, skipping null slots, and the
			// loop bound includes getSModeListSize itself. The fixed list gets the same modes only
			// when isFixedRateSupport is set.
			cb_HSLMode.removeAllItems();
			for(int i=0 ;i<= sp.getSModeListSize() ;i++){
				if(sp.getModeTBD(i) != null){
						cb_HSLMode.addItem(sp.getModeTBD(i));
						if (isFixedRateSupport) {
						cb_HSLModeFixed.addItem(sp.getModeTBD(i));
					    }
					}
				}
			}
			
        
		// NA2 is removed from both lists when repeaters are on, matching the rule the checks
		// apply.
		if (isRepeaterEnabled()){
			cb_HSLMode.removeItem(SpectralMode.NA2);
			if (isFixedRateSupport) {
			cb_HSLModeFixed.removeItem(SpectralMode.NA2);
			}
		}
		
		if(isFixedRateSupport){
			cb_HSLModeFixed.setSelectedItem(getModeTBD(getDefaultSMode()));
		}
		// cb_linesprotreq gets a new model only when HSL_LINE_PROT is supported; otherwise it
		// keeps its earlier contents.
		if (model.isSupported(SupportItem.HSL_LINE_PROT)) {
			cb_linesprotreq.setModel(new DefaultComboBoxModel<>(linesprot));
		}
		cb_linesreq.setModel(new DefaultComboBoxModel<>(linesreq));
		cb_snrmreq.setModel(new DefaultComboBoxModel<>(snrm));
		cb_forceRate.setModel(new DefaultComboBoxModel<>(forceRate));
				
		// Loading data into fields
		if (!model.isFixRate()) {
			if (model.hasCalibData()) {
                if (model.getBWTarget().intValue() == bestEffortBWIntegerValue.intValue() && model.getForceRate() == null) {
                    rb_bestEffortBW.setSelected(true);
                    tf_bwtarget.setText("");
                    tf_bwtarget.setEnabled(false);
                    tf_adaptBwtarget.setText("");
                    tf_adaptBwtarget.setEnabled(false);
                    cb_forceRate.setEnabled(false);
                }
                else 
                    if (model.isSupported(SupportItem.HSL_QUAL_ENABLE) && model.isAdaptive()) {
                        rb_adaptTargetBW.setSelected(true);
                        tf_adaptBwtarget.setEnabled(true);
                        tf_adaptBwtarget.setText(model.getBWTarget().toString());
                        tf_bwtarget.setText("");
                        tf_bwtarget.setEnabled(false);
                        cb_forceRate.setEnabled(false);
                    }
                    else if (!(model.getBWTarget().intValue() == bestEffortBWIntegerValue.intValue()) &&
                        model.getForceRate() == null) {
                        rb_targetBW.setSelected(true);
                        tf_bwtarget.setEnabled(true);
                        tf_bwtarget.setText(model.getBWTarget().toString());
                        cb_forceRate.setEnabled(false);
                        tf_adaptBwtarget.setText("");
                        tf_adaptBwtarget.setEnabled(false);
            }
                else {
                        rb_forceRate.setSelected(true);
                    }
				cb_linesreq.setSelectedItem(model.getLinesReq());
				if (model.isSupported(SupportItem.HSL_LINE_PROT)) {
					cb_linesprotreq.setSelectedItem(model.getLinesProt());
				}
				// A null margin selects index 0, the "Default" entry.
				if(model.getSnrMarginReq() != null)
					cb_snrmreq.setSelectedItem(model.getSnrMarginReq());
				else
					cb_snrmreq.setSelectedIndex(0);
				if (model.getForceRate() != null) {
				    cb_forceRate.setSelectedItem(model.getForceRate());
				}
	
				// With no stored mode, the first list entry is taken, and e-rates are enabled and
				// set to YES.
				if (model.getSpectralMode() == null) {
					cb_HSLMode.setSelectedIndex(0);
					cb_allowerates.setEnabled(true);
					cb_allowerates.setSelectedItem(BoolYN.YES);
					
				}else{
					try {
						  // getModeTBD returns the matching instance from sp, or null when the
						  // mode is not in that list.
						  cb_HSLMode.setSelectedItem(getModeTBD(model.getSpectralMode()));
						} catch (RuntimeException e) {
						e.printStackTrace();
					}	
				}
				
				
				if (model.getEWLUnit() != null) {
					rb_Meter.setSelected(model.getEWLUnit() == LengthUnit.METER);
					rb_feet.setSelected(model.getEWLUnit() != LengthUnit.METER);
				}
				if (model.getEquivalentWorkLength() != null)
					tf_EWL.setText(model.getEquivalentWorkLength().toString());
			}
			else { //This metalight was never INITed.
				// Defaults for a first initialisation: best effort, no lines-required choice,
				// COHSL.DEFAULT_LINE_PROT protected lines, feet, and the default mode.
				rb_bestEffortBW.setSelected(true);
				cb_linesreq.setSelectedItem(null);
				cb_linesprotreq.setSelectedItem(COHSL.DEFAULT_LINE_PROT);
				rb_feet.setSelected(true);
				cb_HSLMode.setSelectedItem(getModeTBD(getDefaultSMode()));				
			}
			// Runs after the mode is set, so the EWL fields and the force-rate list reflect that
			// mode.
			setEWLEnabledState();
            setForceRateRange();
			
			// Selecting rb_target here, or rb_fixed in the other branch, fires the item listener
			// when the choice changes. setEnabledState then enables the matching section.
			rb_target.setSelected(true);
		}
		else {
			// Apart from the modem rate, fixed values are loaded only when the fixed EWL controls
			// have level 3.
			if (model.hasCalibData()) {
				cb_ModemRate.setSelectedItem(model.getModemRate());
				if(l_EWLLabelFixed.getSupport() == 3){
				cb_HSLModeFixed.setSelectedItem(model.getSpectralMode());
				rb_MeterFixed.setSelected(model.getEWLUnit() == LengthUnit.METER);
				rb_FeetFixed.setSelected(model.getEWLUnit() != LengthUnit.METER);
					if (model.getSpectralMode().equals(SMODE_NA2))
						   tf_EWLFixed.setText(model.getEquivalentWorkLength().toString());
				}
			}
			else {
				rb_bestEffortBW.setSelected(true);
				cb_ModemRate.setSelectedItem(null);
				if(l_EWLLabelFixed.getSupport() == 3){
				rb_FeetFixed.setSelected(true);
					if(isFixedRateSupport){
				cb_HSLModeFixed.setSelectedItem(getModeTBD(getDefaultSMode()));	
					}
				}
			}
			setEWLEnabledStateFixed();
			rb_fixed.setSelected(true);
		}
		
		// Spectral friendly is forced to NO and locked when repeaters are present or a force rate
		// is chosen. rbForceRateActionPerformed does the same when the user picks a force rate.
		if (model.isSupported(SupportItem.HSL_SPECTRAL_FRIENDLY)) {
		    if ((model.isSupported(SupportItem.HSL_REPEATER) && model.isRepeater()) || rb_forceRate.isSelected()) {
                cb_sf.setSelectedItem(BoolYN.NO);
                cb_sf.setEnabled(false);
            }
            else 
                if (model.getSf() != null) {
                    cb_sf.setSelectedItem(model.getSf());
	    		}
	    		else {
		    		cb_sf.setSelectedItem(BoolYN.NO);
			    }
			}
		if (model.isSupported(SupportItem.HSL_RATE_ADJUSTMENT))
            cb_rateAdjustment.setSelectedItem(model.getRateadjust());
        // The stored force rate is selected again, because setForceRateRange above may have
        // changed the selection.
        if (model.getForceRate() != null)
            cb_forceRate.setSelectedItem(model.getForceRate());
		// Runs only when ANFP_CKTTYPE is supported, so the circuit type list matches the loaded
		// mode.
		if (model.isSupported(SupportItem.ANFP_CKTTYPE)){			
			setCircuitTypeState();
		}
		// isInit is cleared before the listener is added, so later mode changes by the user go
		// through the full handler and let setForceRateRange select freely.
		isInit = false;
		cb_HSLMode.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				cbHSLModeItemStateChanged(evt);
			}
		});
	}
	// Returns the instance of the given mode held in the NE's spectral mode list
	private SpectralMode getModeTBD(SpectralMode sMode){
	// Scans slots 0..getFutureSmodesCount inclusive and skips null slots. The caller gets null
	// when no slot matches.
	for (int i = 0 ; i <=SpectralMode.getFutureSmodesCount(); i++){
		if (sp.getModeTBD(i) != null){
			if(sMode.equals(sp.getModeTBD(i)))
			    return sp.getModeTBD(i);
			}
		}				
		return null;
	}
	
	private void jbInit() throws Exception {

		GridBagLayout gridBagLayout1 = new GridBagLayout();
		JPanel jPanel1 = new JPanel();
		GridBagLayout gridBagLayout2 = new GridBagLayout();

		setLayout(gridBagLayout1);
		ta_Note.setText(GlobalResources.getLocalString("HSLInitDialogContent.Note.SpectralMode"));
		l_linesprotreq.setText(GlobalResources.getLocalString("HSLInitDialogContent.LinesProtReq"));
		l_linesreq.setText(GlobalResources.getLocalString("HSLInitDialogContent.LinesReq"));
		l_bwtarget.setText(GlobalResources.getLocalString("HSLInitDialogContent.BWTarget"));
		l_snrmreq.setText(GlobalResources.getLocalString("HSLInitDialogContent.SnrMarginReq"));
		l_sf.setText(GlobalResources.getLocalString("HSLInitDialogContent.Sf"));
        l_rateAdjustment.setText(GlobalResources.getLocalString("HSLInitDialogContent.RateAdjustment"));
        rb_forceRate.setText(GlobalResources.getLocalString("HSLInitDialogContent.ForceRate"));
		l_allowerates.setText(GlobalResources.getLocalString("HSLInitDialogContent.AllowErates"));
		l_kbps1.setText(GlobalResources.getLocalString("HSLInitDialogContent.Kbps"));
		l_kbps2.setText(GlobalResources.getLocalString("HSLInitDialogContent.Kbps"));
		l_dB.setText(GlobalResources.getLocalString("HSLInitDialogContent.dB"));
		labelCktType.setText(GlobalResources.getLocalString("HSLInitDialogContent.CKTType"));
		tf_bwtarget.setColumns(7);
		tf_adaptBwtarget.setColumns(7);
		rb_target.setMaximumSize(new Dimension(380, 19));
		rb_target.setMinimumSize(new Dimension(380, 19));
		rb_target.setText(GlobalResources.getLocalString("HSLInitDialogContent.CalibrateBWTarget"));
		rb_target.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				rbTargetItemStateChanged(evt);
			}
		});
		rb_fixed.setText(GlobalResources.getLocalString("HSLInitDialogContent.CalibrateFixedRate"));
		rb_fixed.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				rbFixedItemStateChanged(evt);
			}
		});
		
		rb_feet.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				rbFeetItemStateChanged(evt);
			}
		});
		rb_Meter.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				rbMeterItemStateChanged(evt);
			}
		});
		cb_HSLModeFixed.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent evt) {
    			cbHSLModeFixedActionPerformed(evt);
    		}
    	});
        
        cb_forceRate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cbForceRateActionPerformed(evt);
            }
        });			
        	comboCktType.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent evt) {
    			cbCktTypeActionPerformed(evt);
    		}
    	});
    	
		l_HSLModeLabel.setText(GlobalResources.getLocalString("HSLInitDialogContent.SMode"));	
		l_EWLLabel.setText(GlobalResources.getLocalString("HSLInitDialogContent.EWL"));
		// rb_Meter and rb_MeterFixed start selected here; the constructor later calls
		// setDefaultValueSelected on their groups.
		rb_Meter.setSelected(true);
		rb_Meter.setText(GlobalResources.getLocalString("HSLInitDialogContent.EWLMeter"));
		rb_feet.setText(GlobalResources.getLocalString("HSLInitDialogContent.EWLFoot"));
		jPanel1.setLayout(gridBagLayout2);
		jPanel1.setOpaque(false);
		tf_EWL.setColumns(7);
		cb_allowerates.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				cbAllowErateActionPerformed(evt);
			}
		});
		l_ModemRateLabel.setText(GlobalResources.getLocalString("HSLInitDialogContent.ModemRate"));
		l_HSLModeFixedLabel.setText(GlobalResources.getLocalString("HSLInitDialogContent.SMode"));
		jPanel2.setLayout(gridBagLayout3);
		l_EWLLabelFixed.setText(GlobalResources.getLocalString("HSLInitDialogContent.EWL"));
		rb_MeterFixed.setSelected(true);
		rb_MeterFixed.setText(GlobalResources.getLocalString("HSLInitDialogContent.EWLMeter"));
		rb_FeetFixed.setText(GlobalResources.getLocalString("HSLInitDialogContent.EWLFoot"));
		jPanel2.setOpaque(false);
		tf_EWLFixed.setColumns(0);
		l_kbpsFixed.setText(GlobalResources.getLocalString("HSLInitDialogContent.Kbps"));
		l_kbpsForce.setText(GlobalResources.getLocalString("HSLInitDialogContent.Kbps"));
		rb_targetBW.setText(GlobalResources.getLocalString("HSLInitDialogContent.TargetBW"));
		rb_bestEffortBW.setText(GlobalResources.getLocalString("HSLInitDialogContent.BestEffort"));
		rb_adaptTargetBW.setText(GlobalResources.getLocalString("HSLInitDialogContent.AdaptTargetBW"));
        rb_targetBW.addActionListener(new HSLInitDialogContent_rb_targetBW_actionAdapter(this));
		rb_adaptTargetBW.addActionListener(new HSLInitDialogContent_rb_adaptTargetBW_actionAdapter(this));
        rb_bestEffortBW.addActionListener(new HSLInitDialogContent_rb_bestEffortBW_actionAdapter(this));
        rb_forceRate.addActionListener(new HSLInitDialogContent_rb_forceRate_actionAdapter(this));
		cb_sf.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) {
				cb_sf_actionPerformed(e);
			}
		});
		
		int rowCount = 0;  

		this.add(rb_target, new GridBagConstraints(0, rowCount, 4, 1, 1.0, 0.0
					,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
		// gaplabel sits alone in column 0 of row 2 with a 16-pixel right inset. This indents
		// columns 1 and up below the full-width calibration radios.
		this.add(gaplabel, new GridBagConstraints(0, 2, 1, 1, 0, 0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 16), 0, 0));
		rowCount++;
		this.add(l_bwtarget, new GridBagConstraints(1, rowCount, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		
		this.add(rb_bestEffortBW, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
		        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));

		rowCount++;
		this.add(rb_targetBW, new GridBagConstraints(2, rowCount, 1, 1, 0.0, 0.0
		        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
		this.add(tf_bwtarget, new GridBagConstraints(3, rowCount, 1, 1, 0.0, 0.0
		        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
		this.add(l_kbps1, new GridBagConstraints(4, rowCount, 1, 1, 0.0, 0.0
		        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		this.add(l_rangeTargetBW, new GridBagConstraints(5, rowCount, 1, 1, 0.0, 0.0
		        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		
		rowCount++;
		this.add(rb_adaptTargetBW, new GridBagConstraints(2, rowCount, 1, 1, 0.0, 0.0
		        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
		this.add(tf_adaptBwtarget, new GridBagConstraints(3, rowCount, 1, 1, 0.0, 0.0
		        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
		this.add(l_kbps2, new GridBagConstraints(4, rowCount, 1, 1, 0.0, 0.0
		        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		rowCount++;
		this.add(rb_forceRate, new GridBagConstraints(2, rowCount, 1, 1, 0.0, 0.0
		        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));
		this.add(cb_forceRate, new GridBagConstraints(3, rowCount, 1, 1, 0.0, 0.0
		        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		this.add(l_kbpsForce, new GridBagConstraints(4, rowCount, 1, 1, 0.0, 0.0
		        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

		rowCount++;
		this.add(l_linesreq, new GridBagConstraints(1, rowCount, 1, 1, 0.0, 0.0
					,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		rowCount++;
		this.add(l_linesprotreq, new GridBagConstraints(1, rowCount, 1, 1, 0.0, 0.0
					,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		rowCount++;
		this.add(l_snrmreq, new GridBagConstraints(1, rowCount, 1, 1, 0.0, 0.0
					,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(l_dB, new GridBagConstraints(3, rowCount, 1, 1, 0.0, 0.0
					,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		rowCount++;
		this.add(l_HSLModeLabel, new GridBagConstraints(1, rowCount, 1, 1, 0.0, 0.0
					,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		rowCount++;
		this.add(l_sf, new GridBagConstraints(1, rowCount, 1, 1, 0.0, 0.0
					,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		rowCount += 2; // row 10 holds tf_EWL
		this.add(labelCktType, new GridBagConstraints(1, rowCount, 1, 1, 1.0, 0.0
					,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(comboCktType, new GridBagConstraints(2, rowCount, 1, 1, 1.0, 0.0
					,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		rowCount++;
		this.add(jPanel1, new GridBagConstraints(1, rowCount, 1, 1, 0.0, 0.0
					,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		rowCount++;
		this.add(rb_fixed, new GridBagConstraints(0, rowCount, 4, 1, 1.0, 0.0
					,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		rowCount++;
		this.add(l_ModemRateLabel, new GridBagConstraints(1, rowCount, 1, 1, 0.0, 0.0
					,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(cb_ModemRate, new GridBagConstraints(2, rowCount, 1, 1, 0.0, 0.0
					,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		
		this.add(l_kbpsFixed, new GridBagConstraints(3, 13, 1, 1, 1.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		rowCount++;
		this.add(l_HSLModeFixedLabel, new GridBagConstraints(1, rowCount, 1, 1, 0.0, 0.0
					,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(cb_HSLModeFixed, new GridBagConstraints(2, rowCount, 1, 1, 0.0, 0.0
					,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		rowCount++;
		this.add(jPanel2, new GridBagConstraints(1, rowCount, 1, 1, 0.0, 0.0
					,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), 0, 0));
		this.add(tf_EWLFixed, new GridBagConstraints(2, rowCount, 1, 1, 0.0, 0.0
					,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		rowCount++;
        this.add(l_rateAdjustment, new GridBagConstraints(1, rowCount, 1, 1, 0.0, 0.0
                    , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
        this.add(cb_rateAdjustment, new GridBagConstraints(2, rowCount, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
		rowCount++;
		this.add(l_allowerates, new GridBagConstraints(1, rowCount, 1, 1, 0.0, 0.0
					,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

		this.add(cb_allowerates, new GridBagConstraints(2, rowCount, 1, 1, 0.0, 0.0
					,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		rowCount++;
		this.add(ta_Note, new GridBagConstraints(1, rowCount, 5, 1, 0.0, 0.0
					,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		// jPanel1 holds the target EWL label and unit radios in one row. jPanel2 does the same for
		// the fixed section.
		jPanel1.add(l_EWLLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
					,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		jPanel1.add(rb_Meter, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
					,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		jPanel1.add(rb_feet, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
					,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
		jPanel2.add(l_EWLLabelFixed, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
					,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		jPanel2.add(rb_MeterFixed, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
					,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 2, 0));
		jPanel2.add(rb_FeetFixed, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
					,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
		// These controls are placed at fixed row numbers that must match the rowCount rows above:
		// lines required 5, protected 6, margin 7, mode 8, spectral friendly 9. getFromModel
		// re-adds cb_HSLMode at row 8.
		this.add(tf_EWL, new GridBagConstraints(2, 10, 1, 1, 0.0, 0.0
			     ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(cb_linesreq, new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0
			    ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		this.add(cb_linesprotreq, new GridBagConstraints(2, 6, 1, 1, 0.0, 0.0
			     ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		this.add(cb_snrmreq, new GridBagConstraints(2, 7, 1, 1, 0.0, 0.0
			     ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		this.add(cb_HSLMode, new GridBagConstraints(2, 8, 1, 1, 0.0, 0.0
			     ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		this.add(cb_sf, new GridBagConstraints(2, 9, 1, 1, 0.0, 0.0
			     ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
	}

	/**
	 * Both calibration radios route here. An ItemListener fires for the button being deselected as
	 * well as the one selected, so one switch runs setEnabledState twice.
	 */
	void rbFixedItemStateChanged(ItemEvent event) {
		setEnabledState();
	}

	void rbTargetItemStateChanged(ItemEvent event) {
		setEnabledState();
	}

	/**
	 * Switching units clears the typed length, so a value entered in one unit is not read in the
	 * other. The deselected button's event clears it as well.
	 */
	void rbFeetItemStateChanged(ItemEvent event) {
		tf_EWL.setText("");
	}

	void rbMeterItemStateChanged(ItemEvent event) {
		tf_EWL.setText("");
	}

	/**
	 * JComboBox item listeners receive a DESELECTED and a SELECTED event per change. This handler
	 * does not test the event type, so it runs twice per change.
	 */
	void cbHSLModeItemStateChanged(ItemEvent event) {
        setEWLEnabledState();
        setForceRateRange();

    	boolean enabled_eig1;
    	boolean enabled_eig2;
		SpectralMode selectedSM = SpectralMode.getValue((SpectralMode) cb_HSLMode.getSelectedItem());
			if (model.isSupported(SupportItem.ANFP_CKTTYPE)) {				
				setCircuitTypeState();				
			}
		
	// Java groups this as (isTl1VerSupport_6_1_2_FixandUp && isSDU4xx) || isML130HighRates. On
	// those products NA3, AP2 and NOLMT lock e-rates at YES, and AP1, EU1 and EU2 lock them at NO.
	// Other modes unlock the combo and keep its choice, or NO if there is none.
	if(model.getProductSupport().isTl1VerSupport_6_1_2_FixandUp() && model.getProductSupport().isSDU4xx()
		|| ((HSLInitDialogModel)model).isML130HighRates())
	{		
			enabled_eig1 = selectedSM.equals(SpectralMode.NA3) ||  
							selectedSM.equals(SpectralMode.AP2) ||
							selectedSM.equals(SpectralMode.NOLMT);
			
			enabled_eig2 = 	selectedSM.equals(SpectralMode.AP1) ||
							selectedSM.equals(SpectralMode.EU1) ||
							selectedSM.equals(SpectralMode.EU2);
			if(enabled_eig1){
				// A changed selection fires cbAllowErateActionPerformed, which recomputes the EWL
				// state and the force-rate range for the new e-rates value.
				cb_allowerates.setEnabled(false);
				cb_allowerates.setSelectedItem(BoolYN.YES);
			}
				else
					if(enabled_eig2){
						cb_allowerates.setEnabled(false);
				        cb_allowerates.setSelectedItem(BoolYN.NO);
				}else{
							cb_allowerates.setEnabled(true);
							cb_allowerates.setSelectedItem(cb_allowerates.getSelectedItem() == null ? BoolYN.NO : cb_allowerates.getSelectedItem());
				}
		}
	else
		if (isEratesSupport()) {
				 // On other products with e-rates on the NE, only the listed modes, or a mode
				 // whose localized name contains CUSTOM in upper case, may use e-rates. All other
				 // modes lock at NO.
				 enabled_eig1 = selectedSM.equals(SpectralMode.NA1) ||  
								selectedSM.equals(SpectralMode.NA2) ||
								selectedSM.equals(SpectralMode.NA3) ||

								selectedSM.equals(SpectralMode.EU3) ||
								selectedSM.equals(SpectralMode.EU4) ||
								selectedSM.equals(SpectralMode.ANFP)  ||

								selectedSM.equals(SpectralMode.EU6) ||
								selectedSM.equals(SpectralMode.EU7) ||
								selectedSM.equals(SpectralMode.EU8) ||
								selectedSM.equals(SpectralMode.EU9) ||
								selectedSM.equals(SpectralMode.EU10)||
								selectedSM.equals(SpectralMode.EU11)||
								selectedSM.equals(SpectralMode.EU12)||

								selectedSM.equals(SpectralMode.EU14)||
								selectedSM.equals(SpectralMode.EU15)||
								selectedSM.equals(SpectralMode.EU16)||
								selectedSM.equals(SpectralMode.EU17)||
								selectedSM.equals(SpectralMode.EU18)||
								selectedSM.equals(SpectralMode.EU19)|| 

								selectedSM.equals(SpectralMode.AP2) ||
								selectedSM.equals(SpectralMode.NOLMT)||
								GlobalResources.getLocalString(selectedSM).toUpperCase().contains(SpectralMode.CUSTOM.toString());
					
					if(!enabled_eig1){						
						cb_allowerates.setEnabled(false);
						cb_allowerates.setSelectedItem(BoolYN.NO);
					}
					else{
					cb_allowerates.setEnabled(true);
					cb_allowerates.setSelectedItem(cb_allowerates.getSelectedItem() == null ? BoolYN.NO : cb_allowerates.getSelectedItem());
						}
				}
			else {
				// Without NE e-rates the combo locks at NO.
				cb_allowerates.setEnabled(false);
				cb_allowerates.setSelectedItem(BoolYN.NO);
			}		
	}

	void cbHSLModeFixedActionPerformed(ActionEvent event) {
		setEWLEnabledStateFixed();
	}

    /**
     * Picking a force rate re-enables the plain-target radio and its unit label. It adds YES back
     * to cb_sf when that combo holds a single item.
     */
    void cbForceRateActionPerformed(ActionEvent event) {
	    rb_targetBW.setEnabled(true);
	    l_kbps1.setEnabled(true);
        if(cb_sf.getItemCount() == 1){
            cb_sf.addItem(BoolYN.YES);
        }
		setEWLEnabledState();
	}	
	/**
	 * The e-rates choice feeds model.getMaxRateAvailable, so the force-rate range is recomputed.
	 */
	void cbAllowErateActionPerformed(ActionEvent event) {
		setEWLEnabledState();
        setForceRateRange();
	}
	
	/**
	 * The circuit type also feeds the top rate, so the force-rate range follows it.
	 */
	void cbCktTypeActionPerformed(ActionEvent event){
		setForceRateRange();
	}

	/**
	 * Returns false while no model is attached, which is the case during construction.
	 */
	private boolean isRepeaterEnabled() {
		HSLInitDialogModel model = (HSLInitDialogModel)this.model;
		return model != null ? model.isRepeater() : false;
	}

	/**
	 * Enables the target section when rb_fixed is off and the fixed section when it is on, then
	 * applies the per-mode rules.
	 */
	private void setEnabledState() {
		boolean fixed = rb_fixed.isSelected();
		l_bwtarget.setEnabled(!fixed);
		tf_bwtarget.setEnabled(!fixed && rb_targetBW.isSelected());
		rb_targetBW.setEnabled(!fixed);
        tf_adaptBwtarget.setEnabled(!fixed && rb_adaptTargetBW.isSelected());
        rb_adaptTargetBW.setEnabled(!fixed);
        // Follows rb_forceRate alone, not the fixed flag.
        cb_forceRate.setEnabled(rb_forceRate.isSelected());
        rb_bestEffortBW.setEnabled(!fixed);

		l_linesreq.setEnabled(!fixed);
		cb_linesreq.setEnabled(!fixed);

		l_linesprotreq.setEnabled(!fixed);
		cb_linesprotreq.setEnabled(!fixed);
		
		l_snrmreq.setEnabled(!fixed);
		cb_snrmreq.setEnabled(!fixed);

		l_kbps1.setEnabled(!fixed);
		l_kbps2.setEnabled(!fixed);
		l_dB.setEnabled(!fixed);
			
		l_HSLModeLabel.setEnabled(!fixed);
		cb_HSLMode.setEnabled(!fixed);

		l_EWLLabel.setEnabled(!fixed);
		tf_EWL.setEnabled(!fixed);
		rb_feet.setEnabled(!fixed);
		rb_Meter.setEnabled(!fixed);

		l_sf.setEnabled(!fixed);
		cb_sf.setEnabled(!fixed);
        l_rateAdjustment.setEnabled(!fixed);
        cb_rateAdjustment.setEnabled(!fixed);
		l_allowerates.setEnabled(!fixed);
		// A null model counts as e-rates support, which is the case during construction.
		cb_allowerates.setEnabled(!fixed && (model == null
				|| ((HSLInitDialogModel) model).isSupportedErates()));
		l_ModemRateLabel.setEnabled(fixed);
		l_HSLModeFixedLabel.setEnabled(fixed);
		l_EWLLabelFixed.setEnabled(fixed);
		rb_MeterFixed.setEnabled(fixed);
		rb_FeetFixed.setEnabled(fixed);
		// The fixed mode list also stays locked when repeaters are present.
		cb_HSLModeFixed.setEnabled(fixed && !isRepeaterEnabled());
		cb_ModemRate.setEnabled(fixed);
		tf_EWLFixed.setEnabled(fixed);
		l_kbpsFixed.setEnabled(fixed);
        l_kbpsForce.setEnabled(!fixed);

		// Runs last, so the mode-specific EWL rules override the blanket enabling above. Both
		// branches recompute the force-rate range.
		if (!fixed) {
			setEWLEnabledState();
            setForceRateRange();
		}
		else {
			setEWLEnabledStateFixed();
            setForceRateRange();
		}
	}

    /**
     * Makes the last cb_forceRate entry equal the model's top rate, trimming or extending in steps
     * of 64. For a 192..4608 list and a top rate of 2304, (4608 - 2304) / 64 = 36 entries come off
     * and 2304 is selected. A top rate of 4800 adds 4672, 4736 and 4800.
     */
    private void setForceRateRange() {
        HSLInitDialogModel model = (HSLInitDialogModel)this.model;
        if (model == null) 
            return;
        int currate = 0;
		// Nothing to do before the mode list is filled or while no mode is selected.
		if (cb_HSLMode.getItemCount() ==0 || cb_HSLMode.getSelectedItem() == null)
			return;
        if (cb_forceRate.getSelectedItem() != null) {
            currate = ((Integer)cb_forceRate.getSelectedItem()).intValue();
        }
        SpectralMode selectedSM = SpectralMode.getValue((SpectralMode) cb_HSLMode.getSelectedItem());
        int maxrate = model.getMaxRateAvailable(selectedSM, maxRateAllowedForSystem,
                                                (BoolYN)cb_allowerates.getSelectedItem(),(CKTType) comboCktType.getSelectedItem()).getRate();
		try {
			if (cb_forceRate.getItemCount() != 0) 
			{
				int currentMaxRate = ((Integer)cb_forceRate.getItemAt(cb_forceRate.getItemCount()-1)).intValue();
				if (maxrate < currentMaxRate) 
				{
				    do {
				        cb_forceRate.removeItemAt(cb_forceRate.getItemCount()-1);
				        currentMaxRate =  ((Integer)cb_forceRate.getItemAt(cb_forceRate.getItemCount()-1)).intValue();
				    } while (maxrate < currentMaxRate);
						cb_forceRate.setSelectedItem(new Integer(maxrate));
					if (currate > maxrate)
		    	 		cb_forceRate.setSelectedIndex(cb_forceRate.getItemCount()-1);
		    	 }
    	 		else if (maxrate > currentMaxRate)
	    	 	{
				    do {
				        int nextRate;
				        nextRate = currentMaxRate + 64;
				        cb_forceRate.addItem(new Integer(nextRate));
				        currentMaxRate = nextRate;
    	 			} while (currentMaxRate < maxrate);
					if (selectedSM == model.getSpectralMode())						
						cb_forceRate.setSelectedItem(new Integer(maxrate));
					else
						cb_forceRate.setSelectedItem(new Integer(maxrate));
    	 		}
				else if (!isInit) { // maxrate == currentMaxRate
						cb_forceRate.setSelectedItem(new Integer(maxrate));
				}	 
    		}
	    }
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Enables the target EWL controls only for NA2. Empty or unselected mode lists are skipped,
	 * because construction reaches this method before the lists are filled.
	 */
	private void setEWLEnabledState() {
		if (cb_HSLMode.getItemCount() ==0 || cb_HSLMode.getSelectedItem() == null )
			return;

		SpectralMode selectedSM = SpectralMode.getValue((SpectralMode) cb_HSLMode.getSelectedItem());
        boolean enabled = selectedSM.equals(SMODE_NA2);
		l_EWLLabel.setEnabled(enabled);
		rb_feet.setEnabled(enabled);
		rb_Meter.setEnabled(enabled);
		tf_EWL.setEnabled(enabled);
	}

	/**
	 * The fixed-mode equivalent of the two helpers above. It enables EWL for NA2 and trims or
	 * extends cb_ModemRate through MaxRate.getNext until its last entry reaches the model's
	 * maximum. It expects cb_ModemRate to be non-empty.
	 */
	private void setEWLEnabledStateFixed() {
		if (cb_HSLModeFixed.getItemCount() == 0 )
			return;
		SpectralMode selectedSMFixed = SpectralMode.getValue((SpectralMode) cb_HSLModeFixed.getSelectedItem());
        HSLInitDialogModel model = (HSLInitDialogModel)this.model;
        // The fixed EWL controls also stay disabled while rb_target is selected.
        boolean enabled = selectedSMFixed.equals(SMODE_NA2) && !rb_target.isSelected();
		l_EWLLabelFixed.setEnabled(enabled);
		rb_FeetFixed.setEnabled(enabled);
		rb_MeterFixed.setEnabled(enabled);
		tf_EWLFixed.setEnabled(enabled);
		// May be null after getFromModel selects null for a link that was never initialised, hence
		// the null check below.
		MaxRate currate = (MaxRate)cb_ModemRate.getSelectedItem();
		MaxRate maxrate = model.getMaxRateAvailable(selectedSMFixed, maxRateAllowedForSystem,
		                                            (BoolYN)cb_allowerates.getSelectedItem(),(CKTType) comboCktType.getSelectedItem());
		MaxRate currentMaxRate =  (MaxRate)cb_ModemRate.getItemAt(cb_ModemRate.getItemCount()-1);
		if (maxrate.getRate() < currentMaxRate.getRate()) {
		    do {
		        cb_ModemRate.removeItemAt(cb_ModemRate.getItemCount()-1);
		        currentMaxRate =  (MaxRate)cb_ModemRate.getItemAt(cb_ModemRate.getItemCount()-1);
		    } while (maxrate.getRate() < currentMaxRate.getRate());
		    // A chosen rate above the new top falls to the last entry.
		    if (currate != null && currate.getRate() > maxrate.getRate())
	    	 		cb_ModemRate.setSelectedIndex(cb_ModemRate.getItemCount()-1);
	     }
    	 else if (maxrate.getRate() > currentMaxRate.getRate()) {
	     	do {
	     	    // Extends the list one MaxRate.getNext step at a time until the top rate is
	     	    // reached.
	     	    MaxRate nextRate = MaxRate.getNext(currentMaxRate);
	     	    cb_ModemRate.addItem(nextRate);
	     	    currentMaxRate = nextRate;
	     	}   while (currentMaxRate.getRate() < maxrate.getRate());
    	 		// When the mode matches the model's, the saved modem rate is selected again.
    	 		if (selectedSMFixed.equals(model.getSpectralMode()))
    			 	cb_ModemRate.setSelectedItem(model.getModemRate());
	    }
	}
	/**
	 * Rebuilds the circuit type list for the selected target mode and decides whether the user may
	 * change it.
	 */
	private void setCircuitTypeState() {
		HSLInitDialogModel model = (HSLInitDialogModel)this.model;
		// Removing the three mode-specific types first keeps repeated calls from inserting them
		// twice.
		comboCktType.removeItem(CKTType.ULTRASHORT);
		comboCktType.removeItem(CKTType.VERYLONG);
		comboCktType.removeItem(CKTType.VERYSHORT);		
		SpectralMode selectedSM = SpectralMode.getValue((SpectralMode) cb_HSLMode.getSelectedItem());
		if(selectedSM.equals(SpectralMode.EU10)){
			// EU10 adds ULTRASHORT at index 1; EU11 and EU12 add VERYSHORT at index 1 and VERYLONG
			// at index 6.
			comboCktType.insertItemAt(CKTType.ULTRASHORT, 1);
		  }
		if(selectedSM.equals(SpectralMode.EU11) || selectedSM.equals(SpectralMode.EU12)){	  	
				comboCktType.insertItemAt(CKTType.VERYSHORT, 1);
				comboCktType.insertItemAt(CKTType.VERYLONG, 6);
			}
		// Repeaters lock the combo on the default type, and so does any mode other than ANFP or
		// EU10. Each setSelectedItem that changes the choice fires cbCktTypeActionPerformed and so
		// setForceRateRange.
		if(model.getRepeater().booleanValue()){
			comboCktType.setEnabled(false);
			comboCktType.setSelectedItem(CKTType.getDefaultValue());
		}else{
			if (!selectedSM.equals(SpectralMode.ANFP) && !selectedSM.equals(SpectralMode.EU10)){				
				comboCktType.setEnabled(false);
				comboCktType.setSelectedItem(CKTType.getDefaultValue());
			}
			else{
				comboCktType.setEnabled(true);
				if(model.getCktType() == null)
					comboCktType.setSelectedItem(CKTType.getDefaultValue());
				else
					comboCktType.setSelectedItem(model.getCktType());				
			}
		}
	}
	
	public boolean skipEditWhenNoUserInput() {
		return false;
	}
	
	/**
	 * Ignores the model and returns SpectralMode.getDefaultValue(true).
	 */
	private SpectralMode getDefaultSMode() {
		HSLInitDialogModel model = (HSLInitDialogModel)this.model;
		return  SpectralMode.getDefaultValue(true);
	}

    public int getUpdateDelay() {
        return 5000;
    }

    /**
     * Best effort clears and disables both target fields and the force-rate combo. It re-enables
     * cb_sf, which choosing a force rate had locked.
     */
    void rbBestEffortBWActionPerformed(ActionEvent event) {
        tf_bwtarget.setText("");
        tf_bwtarget.setEnabled(false);
        tf_adaptBwtarget.setText("");
        tf_adaptBwtarget.setEnabled(false);
        cb_forceRate.setEnabled(false);
        cb_sf.setEnabled(true);

    }

    /**
     * Focus moves to the field, and a stored target from the model is shown again unless it is the
     * best-effort value.
     */
    void rbTargetBWActionPerformed(ActionEvent event) {
        HSLInitDialogModel model = (HSLInitDialogModel)this.model;
        tf_bwtarget.setEnabled(true);
        tf_bwtarget.requestFocus();
        tf_adaptBwtarget.setText("");
        tf_adaptBwtarget.setEnabled(false);
        cb_forceRate.setEnabled(false);

        cb_sf.setEnabled(true);
        if (model.hasCalibData() && !(model.getBWTarget().intValue() == bestEffortBWIntegerValue.intValue()))
            tf_bwtarget.setText(model.getBWTarget().toString());

    }

    /**
     * Mirrors rbTargetBWActionPerformed for the adaptive field but leaves cb_sf as it is.
     */
    void rbAdaptTargetBWActionPerformed(ActionEvent event) {
        HSLInitDialogModel model = (HSLInitDialogModel)this.model;
        tf_adaptBwtarget.setEnabled(true);
        tf_adaptBwtarget.requestFocus();
        tf_bwtarget.setText("");
        tf_bwtarget.setEnabled(false);
        cb_forceRate.setEnabled(false);

        if (model.hasCalibData() && !(model.getBWTarget().intValue() == bestEffortBWIntegerValue.intValue()))
            tf_adaptBwtarget.setText(model.getBWTarget().toString());
    }

    /**
     * A stored force rate is selected again, and spectral friendly is forced to NO and locked,
     * matching the rule getFromModel applies.
     */
    void rbForceRateActionPerformed(ActionEvent event) {
        HSLInitDialogModel model = (HSLInitDialogModel)this.model;
        cb_forceRate.setEnabled(true);
		if (model != null && model.getForceRate() != null) 
		    cb_forceRate.setSelectedItem(model.getForceRate());
        tf_bwtarget.setEnabled(false);
        tf_adaptBwtarget.setText("");
        tf_adaptBwtarget.setEnabled(false);

        cb_sf.setSelectedItem(BoolYN.NO);
        cb_sf.setEnabled(false);
    }
    /**
     * model must be non-null. Each link of the NE chain is null-checked, and Erates.NONE counts as
     * no support.
     */
    public boolean isEratesSupport() {
        HSLInitDialogModel model = (HSLInitDialogModel)this.model;
        return model.getMetaLightNE()!=null && model.getMetaLightNE().getSystemParams() != null
                && model.getMetaLightNE().getSystemParams().getErates() != null && 
                model.getMetaLightNE().getSystemParams().getErates() != Erates.NONE;
    }
    public void cb_sf_actionPerformed(ActionEvent e) 
    {
    }

}
