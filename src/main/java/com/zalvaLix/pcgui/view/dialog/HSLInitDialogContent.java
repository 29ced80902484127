/*
 * A Swing panel inside a control dialog that edits the parameters for initializing an HSL,
 * offering two exclusive ways to do it: calibration (bandwidth target, adaptive target, best
 * effort or forced rate, plus lines, SNR margin, spectral mode, EWL, SF, min PBO, circuit type,
 * rate adjustment and Erates) or a fixed modem rate. setVersionSupport hides components and gives
 * them support levels, and the validation methods read those levels back through getSupport() ==
 * 3; it also lowers maxRateAllowedForSystem, which the two rate-range methods pass to the model.
 * getFromModel rebuilds the combo lists and selections from an HSLInitDialogModel, with isInit set
 * while it runs, and item and action listeners then keep enabled states, mode-dependent lists and
 * rate ranges in step. hasInputErrors, getInputErrorMessage and setFocusOnErrorField run largely
 * the same checks in the same order. performEdit writes the choices back to the model, issues the
 * init command and closes the HSL connection.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.COHSL;
import com.zalvaLix.metalight.COMetaLightNE;
import com.zalvaLix.mlenum.CKTType;
import com.zalvaLix.mlenum.Erates;
import com.zalvaLix.mlenum.LengthUnit;
import com.zalvaLix.mlenum.MaxRate;
import com.zalvaLix.mlenum.SpectralMode;
import com.zalvaLix.mlenum.SpectralModes;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogNoteLabel;
import com.zalvaLix.pcgui.comp.DialogTextField;
import com.zalvaLix.pcgui.comp.EnumerationButtonGroup;
import com.zalvaLix.pcgui.comp.EnumerationRadioButton;
import com.zalvaLix.pcgui.comp.FieldLabel;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.HSLInitDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;
import com.zalvaLix.pcgui.view.logic.AllowEratesRenderer;
import com.zalvaLix.pcgui.view.logic.RateAdjustmentRenderer;
import com.dalmetro.util.text.IntegerDocument;
import com.zalvaLix.version.MLSupport;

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

/**
 *  The model-dependent portion of the HSL init dialog.
 */
public class HSLInitDialogContent extends DialogContent 
{
    /**
     * Spectral mode names kept as strings: EU2 is turned into a SpectralMode by getDefaultSMode
     * through SpectralMode.valueOf, and NA2 is the value that each equals check compares the
     * selected mode against to decide whether the EWL fields matter.
     */
    private static final String SMODE_NA2                         = "NA2";
    private static final String SMODE_EU2                         = "EU2";
    
    /**
     * Lowest force rate offered when repeaters are present; getFromModel starts the force rate
     * list here instead of at 192, so the list is shorter by (960 - 192) / 64 = 12 entries.
     */
    private static final int MIN_FORCE_RATE_WITH_REPEATERS        = 960;
    
    /**
     * Inclusive bounds of the min PBO list that getFromModel fills when there is no repeater,
     * giving the 29 values 0 to 28.
     */
    private static final int MIN_MINPBO                           = 0;
    private static final int MAX_MINPBO                           = 28;
    
    /**
     * Bandwidth target row: tf_bwtarget holds the explicit target and tf_adaptBwtarget the
     * adaptive one. The constructor gives each field an IntegerDocument(6), and both are parsed
     * with Integer.parseInt during validation and with new Integer in performEdit.
     */
    private final DialogBoldLabel l_bwtarget              = new DialogBoldLabel();
    private final DialogTextField tf_bwtarget             = new DialogTextField();
    private final DialogTextField tf_adaptBwtarget        = new DialogTextField();
    
    private final DialogBoldLabel l_linesreq              = new DialogBoldLabel();
    /**
     * Number of lines requested; getFromModel replaces its model with the Integers from
     * COHSL.MIN_LINES_REQ up to the number of enabled MLPs.
     */
    private final DialogComboBox  cb_linesreq             = new DialogComboBox();

    private final DialogBoldLabel l_linesprotreq          = new DialogBoldLabel();
    /**
     * Number of protection lines, from 0 to COHSL.MAX_LINE_PROT; its model is only installed when
     * the model supports HSL_LINE_PROT, and validation requires required minus protected to stay
     * at or above MIN_LINES_REQ.
     */
    private final DialogComboBox  cb_linesprotreq         = new DialogComboBox();
    
    private final DialogBoldLabel l_snrmreq               = new DialogBoldLabel();
    /**
     * SNR margin request; its first entry is the String "Default" and the rest are Integers, and
     * performEdit maps the String entry to a null margin.
     */
    private final DialogComboBox  cb_snrmreq              = new DialogComboBox();
    
    private final DialogBoldLabel labelCktType = new DialogBoldLabel();
    /**
     * Circuit type choice built from the CKTType enum; setCircuitTypeState adds or removes the
     * optional types for the selected mode and enables the combo only for ANFP or EU10 without
     * repeaters.
     */
    private final DialogComboBox comboCktType = new DialogComboBox(CKTType.class);
    private final DialogBoldLabel           l_sf                  = new DialogBoldLabel();
    /**
     * Spectral friendly flag; it is forced to NO and disabled when repeaters exist, and a YES here
     * conflicts with Erates YES in validation.
     */
    private final DialogComboBox  cb_sf                   = new DialogComboBox(BoolYN.class);
    private final DialogBoldLabel           l_kbps1               = new DialogBoldLabel();
    private final DialogBoldLabel           l_kbps2               = new DialogBoldLabel();
    private final DialogBoldLabel           l_dB                  = new DialogBoldLabel();
    /**
     * rb_target and rb_fixed form group_fixortarget, and rb_fixed.isSelected() is the switch that
     * every validation method and performEdit use to pick the calibration branch or the fixed-rate
     * branch.
     */
    private final EnumerationRadioButton rb_target              = new EnumerationRadioButton();
    private final EnumerationRadioButton rb_fixed               = new EnumerationRadioButton();

    private final DialogBoldLabel           l_HSLModeLabel        = new DialogBoldLabel();
        
    private final DialogBoldLabel           l_EWLLabel            = new DialogBoldLabel();
    /**
     * EWL unit buttons for the calibration branch; any change of either button clears tf_EWL,
     * because the valid range depends on the unit.
     */
    private final EnumerationRadioButton rb_Meter               = new EnumerationRadioButton();
    private final EnumerationRadioButton rb_feet                = new EnumerationRadioButton();
    
    /**
     * Spectral mode list for the calibration branch, filled in getFromModel; its item listener
     * drives EWL enabling, force rate range, circuit types and the Erates combo.
     */
    private final DialogComboBox  cb_HSLMode              = new DialogComboBox(); 
    
    private final DialogTextField tf_EWL                  = new DialogTextField();
    
    private final DialogBoldLabel           l_ModemRateLabel      = new DialogBoldLabel();
    private final DialogBoldLabel           l_HSLModeFixedLabel   = new DialogBoldLabel();
    
    /**
     * Panel holding the fixed-rate EWL label and unit buttons, laid out with gridBagLayout3;
     * setVersionSupport hides it when fixed-rate support is 1.
     */
    private final JPanel          jPanel2                 = new JPanel();
    private final GridBagLayout   gridBagLayout3          = new GridBagLayout();
    
    private final DialogBoldLabel           l_EWLLabelFixed       = new DialogBoldLabel();
    /**
     * Fixed-rate counterparts of the EWL unit buttons; unlike rb_Meter and rb_feet, changing them
     * leaves the EWL text alone.
     */
    private final EnumerationRadioButton rb_MeterFixed          = new EnumerationRadioButton();
    private final EnumerationRadioButton rb_FeetFixed           = new EnumerationRadioButton();
    /**
     * Spectral mode list for the fixed-rate branch; its action listener runs
     * setEWLEnabledStateFixed, and it is disabled when repeaters exist.
     */
    private final DialogComboBox cb_HSLModeFixed        = new DialogComboBox();

    /**
     * Fixed modem rate built from MaxRate; setEWLEnabledStateFixed trims or extends the end of
     * this list so its last entry matches the rate the model allows for the fixed mode.
     */
    private final DialogComboBox  cb_ModemRate            = new DialogComboBox(MaxRate.class);
    
    private final DialogTextField tf_EWLFixed             = new DialogTextField();
    
    private final FieldLabel                l_kbpsFixed           = new FieldLabel();    
    
    /**
     * The only ButtonGroup kept in a field; the bandwidth and unit groups are locals in the
     * constructor.
     */
    private ButtonGroup group_fixortarget = new ButtonGroup();

    /**
     * Force rate choices as Integers in steps of 64; setForceRateRange removes or appends entries
     * at the end so the last one follows the maximum rate for the current mode, Erates and circuit
     * type.
     */
    private final DialogComboBox cb_forceRate                   = new DialogComboBox();
    private final DialogBoldLabel           l_kbpsForce                 = new DialogBoldLabel();
    
    /**
     * Empty label in column 0 with a 16 pixel right inset, used as an indent for the calibration
     * rows; it is hidden with the fixed-rate components.
     */
    private final JLabel            gaplabel                    = new JLabel();
    
    /**
     * rb_targetBW, rb_bestEffortBW, rb_forceRate and rb_adaptTargetBW form group_bw, so exactly
     * one way of expressing the bandwidth is chosen at a time.
     */
    private final EnumerationRadioButton rb_targetBW                    = new EnumerationRadioButton();   
    
    /**
     * Shows the allowed target range; getFromModel formats it from the model's minimum and maximum
     * BW target.
     */
    private final JLabel            l_rangeTargetBW             = new JLabel();
    
    private final EnumerationRadioButton rb_bestEffortBW                = new EnumerationRadioButton();
    
    private final EnumerationRadioButton rb_forceRate                   = new EnumerationRadioButton();
    
    private final EnumerationRadioButton rb_adaptTargetBW               = new EnumerationRadioButton();             
        
    /**
     * Sentinel BW target meaning best effort: performEdit stores it when best effort is chosen,
     * and getFromModel and the radio handlers compare the model's BW target with it. The
     * validation methods compare with the literal 999999, so both must stay equal.
     */
    private final Integer  bestEffortBWIntegerValue         = new Integer(999999);
    
    /**
     * Upper cap passed to model.getMaxRateAvailable by both rate-range methods; it starts at
     * KBs_15232 and only setVersionSupport lowers it to KBs_4608, never raising it again.
     */
    private MaxRate        maxRateAllowedForSystem          = MaxRate.KBs_15232;
    
    private final DialogBoldLabel           l_minpbo             = new DialogBoldLabel();
    /**
     * Min PBO selection; with repeaters it only receives the model's default and is disabled,
     * otherwise getFromModel appends MIN_MINPBO to MAX_MINPBO.
     */
    private final DialogComboBox cb_minpbo                          = new DialogComboBox();
    
    private final DialogBoldLabel           l_rateAdjustment                       = new DialogBoldLabel();
    /**
     * Rate adjustment flag shown through RateAdjustmentRenderer, which the constructor installs;
     * performEdit writes it only when HSL_RATE_ADJUSTMENT is supported.
     */
    private final DialogComboBox cb_rateAdjustment = new DialogComboBox(
                                                              BoolYN.class);
    
    private final DialogBoldLabel           l_allowerates             = new DialogBoldLabel();
    /**
     * Allow Erates flag; its enabled state and value are set by mode changes, and setting its
     * value fires cbAllowErateActionPerformed, which recomputes the EWL state and the force rate
     * range.
     */
    private final DialogComboBox cb_allowerates                     = new DialogComboBox(
                                                              BoolYN.class);
    
    // Set while getFromModel loads the values, so that setForceRateRange
    // keeps the force rate selection when the range does not change.
    private boolean                    isInit                       = true; 
    /**
     * Note about the spectral mode, shown only when getVerSupport_61Support() is 3.
     */
    private final DialogNoteLabel       ta_Note                 = new DialogNoteLabel();

    /**
     *  Constructor
     *
     *  @param  newControlDialog  the dialog that contains us.
     */
    public HSLInitDialogContent(ControlDialog newControlDialog) 
    {
        // The base class is built first so the model and dialog plumbing exist before jbInit adds
        // components and listeners.
        super(newControlDialog);
        
        // The unit groups take LengthUnit.class so setDefaultValueSelected can pick the button for
        // the default unit; the groups stay local because nothing later reads them.
        EnumerationButtonGroup group_bw = new EnumerationButtonGroup();
        EnumerationButtonGroup group_meterfeet1 = new EnumerationButtonGroup(LengthUnit.class);
        EnumerationButtonGroup group_meterfeet2 = new EnumerationButtonGroup(LengthUnit.class);
        
        // A failure in jbInit is only printed, so construction goes on and the panel may be partly
        // laid out instead of the dialog failing.
        try 
        {
            jbInit();
        }
        catch(Exception e) 
        {
            e.printStackTrace();
        }

        // The documents are installed after jbInit, replacing the fields' default documents; EWL
        // fields get 5 and bandwidth fields get 6 as the IntegerDocument argument.
        tf_EWL.setDocument(new IntegerDocument(5));
        tf_EWLFixed.setDocument(new IntegerDocument(5));
        tf_bwtarget.setDocument(new IntegerDocument(6));
        tf_adaptBwtarget.setDocument(new IntegerDocument(6));
        
        // Initial selection before getFromModel runs: calibration mode with the target field and
        // force rate combo disabled. getFromModel selects a bandwidth button again on most paths,
        // so these are only defaults.
        rb_target.setSelected(true);
        rb_targetBW.setSelected(true);
        tf_bwtarget.setEnabled(false);
        cb_forceRate.setEnabled(false);
        rb_adaptTargetBW.setSelected(true);
        
        // Runs after the events already queued, so any listener that enabled the force rate combo
        // during construction is undone unless force rate is actually chosen.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                if(!rb_forceRate.isSelected())
                {
                    cb_forceRate.setEnabled(false);
                }
            }
        });
        
        group_meterfeet1.add(rb_Meter);
        group_meterfeet1.add(rb_feet);
        // Selects the button matching the LengthUnit default; jbInit had already selected the
        // meter buttons, and this call may override that.
        group_meterfeet1.setDefaultValueSelected();
        
        group_meterfeet2.add(rb_MeterFixed);
        group_meterfeet2.add(rb_FeetFixed);
        group_meterfeet2.setDefaultValueSelected();
        
        // Adding rb_target, already selected at this point, makes it the group's selection, so
        // rb_fixed starts unselected.
        group_fixortarget.add(rb_target);
        group_fixortarget.add(rb_fixed); 
        
        group_bw.add(rb_adaptTargetBW);
        group_bw.add(rb_targetBW);
        group_bw.add(rb_bestEffortBW);
        group_bw.add(rb_forceRate);
        
        // The renderer controls how the BoolYN items of the rate adjustment combo are displayed.
        cb_rateAdjustment.setRenderer(
                                    RateAdjustmentRenderer.getRateAdjustmentRenderer());

    }

    /**
     *  Shows, hides and sets the support level of the components according
     *  to the version support.
     *
     *  @param  support  the version support of the product.
     */
    public void setVersionSupport(MLSupport support) 
    {
        // Support values are compared with 1 and 3: a value of 1 hides the fixed-rate, EWL, lines
        // and SF parts, while adaptive target, min PBO, circuit type, rate adjustment, force rate,
        // Erates and the note are shown only for 3. The setSupport calls pass the same value down,
        // and validation later reads it back with getSupport().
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

        l_sf.setVisible(support.getHSlSFSupport() != 1);

        cb_sf.setVisible(support.getHSlSFSupport() != 1);

        // The adaptive target needs both the qualification enable and the target bandwidth
        // features at level 3, matching the pair of isSupported checks that performEdit uses
        // before writing the adapt flag.
        rb_adaptTargetBW.setVisible(support.getHslQualEnableSupport() == 3 && 
                                    support.getHslTargetBandwidthSupport() == 3);

        tf_adaptBwtarget.setVisible(support.getHslQualEnableSupport() == 3 && 
                                    support.getHslTargetBandwidthSupport() == 3);

        l_kbps2.setVisible(support.getHslQualEnableSupport() == 3 &&
                           support.getHslTargetBandwidthSupport() == 3);
        
        // When this support value is 1 the cap for every force rate and modem rate range drops to
        // KBs_4608, which applies from the next range recalculation.
        if (support.getRate80Supprt() == 1)
        {
            maxRateAllowedForSystem = MaxRate.KBs_4608;
        }
        
        l_minpbo.setVisible(support.getHslMinPboSupport() == 3);

        cb_minpbo.setVisible(support.getHslMinPboSupport() == 3);

        // The circuit type parts get their support level before their visibility, so a later
        // getSupport() on them sees the level set here.
        labelCktType.setSupport(support.getHslCktTypeSupport());
        comboCktType.setSupport(support.getHslCktTypeSupport());
        labelCktType.setVisible(support.getHslCktTypeSupport() == 3);

        comboCktType.setVisible(support.getHslCktTypeSupport() == 3);

        l_rateAdjustment.setVisible(support.getRateAdjustmentSupport() == 3);

        cb_rateAdjustment.setVisible(support.getRateAdjustmentSupport() == 3);
        
        rb_forceRate.setVisible(support.getHSLForceRateSupport() == 3);
        
        cb_forceRate.setVisible(support.getHSLForceRateSupport() == 3);
                                
        l_kbpsForce.setVisible(support.getHSLForceRateSupport() == 3);  

        rb_forceRate.setSupport(support.getHSLForceRateSupport());
        cb_forceRate.setSupport(support.getHSLForceRateSupport());
        l_kbpsForce.setSupport(support.getHSLForceRateSupport());
        
        l_allowerates.setVisible(support.getSmodesWithEratesSupport() == 3);

        cb_allowerates.setVisible(support.getSmodesWithEratesSupport() == 3);
        
        l_allowerates.setSupport(support.getSmodesWithEratesSupport());
        cb_allowerates.setSupport(support.getSmodesWithEratesSupport());    
        
        // The note is tied to a separate version support value, independent of the HSL feature
        // levels above.
        ta_Note.setVisible(support.getVerSupport_61Support() == 3);

        ta_Note.setSupport(support.getVerSupport_61Support());
    }
    
    /**
     *  {@inheritDoc}
     *  
     *  If the calibration option is selected then:
     *  - The BW target must be between the min and the max with known step.
     *  - Line Req must not be missing.
     *  - ProtLines must leave at least the minimum number of required lines.
     *  - With SMode NA2 the EWL must be a multiple of 100 within the range
     *    of the selected EWL units, and no repeaters may be present.
     *  If the fixed option is selected then:
     *  - With SMode NA2 the EWL must be a multiple of 100 within the range
     *    of the selected EWL units.
     *  
     *  In addition, with repeaters the force rate must be allowed for
     *  repeaters, and the Erates selection must fit the SF, repeater and
     *  SMode settings.
     *  
     *  @return  <b>true</b> if there are any input errors.
     */
    public boolean hasInputErrors() 
    {
        // Stops at the first rule that fails and returns true; the branch follows rb_fixed, and
        // the repeater, SF and Erates rules after it apply to both branches.
        HSLInitDialogModel model = (HSLInitDialogModel) this.model;

        if(!rb_fixed.isSelected()) 
        {
            // An explicit target must be a multiple of COHSL.BW_TARG_INTERVAL within the model's
            // range; with an interval of 64, 1000 fails because 1000 % 64 = 40, while 1024 passes
            // if it lies between the minimum and maximum.
            if(rb_targetBW.isSelected())
            {
                try 
                {
                    int bwtarget = Integer.parseInt(
                                                tf_bwtarget.getText());
                    // The best effort sentinel 999999 typed into the target field skips the range
                    // and lines checks here; the lines requirement is still checked again further
                    // down.
                    if(bwtarget != 999999)
                    {
                        if((bwtarget % COHSL.BW_TARG_INTERVAL != 0) ||
                           (bwtarget < model.getMinBwTarget() ||
                           bwtarget > model.getMaxBwTarget())  || 
                           (cb_linesreq.getSupport() == 3 && 
                                   cb_linesreq.getSelectedItem() == null)) 
                        {
                            return(true);
                        }
                    }
                }
                catch(NumberFormatException e) 
                {
                    // Empty or non-numeric text makes parseInt throw, which counts as an input
                    // error instead of reaching the range checks.
                    return(true);
                }
            }
            
            if(rb_adaptTargetBW.isSelected())
            {
                try 
                {
                    int bwtarget = Integer.parseInt(tf_adaptBwtarget.getText());
                    
                    // Unlike the explicit target, the adaptive target rejects the sentinel 999999,
                    // so adaptive mode always needs a real bandwidth within the range.
                    if((bwtarget == 999999) || 
                       (bwtarget % COHSL.BW_TARG_INTERVAL != 0) ||
                       (bwtarget < model.getMinBwTarget() ||
                       bwtarget > model.getMaxBwTarget()) ||
                       (cb_linesreq.getSupport() == 3 && 
                               cb_linesreq.getSelectedItem() == null)) 
                    {
                       return(true);
                    }
                }
                catch(NumberFormatException e)
                {
                    return(true);
                }
            }
            
            // Lines required may only be left empty when its support level is not 3.
            if(cb_linesreq.getSupport() == 3 && 
                                           cb_linesreq.getSelectedItem() == null) 
            {
                return(true);
            }
            
            Integer linesReq = (Integer) cb_linesreq.getSelectedItem();
            
            // With line protection, protected lines are taken from the required ones; for example
            // with 4 required and 2 protected, 4 - 2 = 2 must be at least COHSL.MIN_LINES_REQ.
            if(model.isSupported(SupportItem.HSL_LINE_PROT)) 
            {
                Integer lineProt = 
                            (Integer) cb_linesprotreq.getSelectedItem();
                
                if(linesReq.intValue() - lineProt.intValue() < 
                                                COHSL.MIN_LINES_REQ) 
                {
                    return(true);
                }
            }

            // NA2 cannot be used with repeaters; getFromModel also drops NA2 from both mode lists
            // when repeaters are present.
            if(((SpectralMode)cb_HSLMode.getSelectedItem()).equals(SMODE_NA2) &&
                    isRepeaterEnabled()) 
            {
                return(true);
            }
            
            // The EWL only matters for NA2 and only when its label has support level 3.
            if(l_EWLLabel.getSupport() == 3 &&
                   ((SpectralMode)cb_HSLMode.getSelectedItem()).equals(SMODE_NA2)) 
            {
                String ewl_str = tf_EWL.getText();
                if(ewl_str.length() == 0) 
                {
                    return(true);
                }
                
                int ewl = Integer.parseInt(ewl_str);
                // Valid lengths are multiples of 100 from 300 to 7000 meters or 1000 to 21000
                // feet; 2500 m passes, 2550 m fails the step and 250 m fails the range.
                if((ewl % 100 != 0) || (rb_Meter.isSelected() && 
                       (ewl < 300 || ewl > 7000)) || 
                       (rb_feet.isSelected() && (ewl < 1000 || ewl > 21000))) 
                {
                    return(true);
                }
                
                // A forced rate, when chosen and supported, may not exceed what the model reports
                // as available for this length and unit; the combo holds Integers, hence the cast.
                if(rb_forceRate.isSelected() && 
                       cb_forceRate.getSupport() == 3 &&
                       cb_forceRate.getSelectedItem() != null &&
                       model.getMaxRateAvailable(ewl,rb_feet.isSelected()).getRate() < 
                                ((Integer)cb_forceRate.getSelectedItem()).intValue())
                {
                    return(true);
                }
            }
        }
        else 
        {
            // Fixed-rate branch: the same EWL rules on the fixed widgets, then the chosen MaxRate
            // must not exceed the rate the model allows for the length.
            if(l_EWLLabelFixed.getSupport() == 3 &&
                ((SpectralMode)cb_HSLModeFixed.getSelectedItem()).equals(SMODE_NA2)) 
            {
                String ewl_str = tf_EWLFixed.getText();
                if(ewl_str.length() == 0) 
                {
                    return(true);
                }
                int ewl = Integer.parseInt(ewl_str);
                if((ewl % 100 != 0) || (rb_MeterFixed.isSelected() && 
                        (ewl < 300 || ewl > 7000)) || 
                        (rb_FeetFixed.isSelected() && 
                          (ewl < 1000 || ewl > 21000))) 
                {
                    return(true);
                }
                
                if(model.getMaxRateAvailable(ewl,rb_FeetFixed.isSelected()).getRate() < 
                        ((MaxRate)cb_ModemRate.getSelectedItem()).getRate()) 
                {
                    return(true);
                }
            }
        }
        
        // With a supported and present repeater, a forced rate must be one the model accepts for
        // repeaters.
        if(model.isSupported(SupportItem.HSL_REPEATER) &&
                        model.isRepeater() && 
                        rb_forceRate.isSelected())
        {
            if(!model.isMaxRateIsAllowedForRepeater(
                            ((Integer)cb_forceRate.getSelectedItem()))) 
            {
                return(true);
            }
        }
        
        // SF YES together with Erates YES is rejected when the Erates option is visible; both
        // combos are expected to have a selection since equals is called on their items.
        if((cb_sf.getSelectedItem().equals(BoolYN.YES) &&
        		model.isSupported(SupportItem.SMODES_WITH_ERATES_VISIBLE)) &&
        		cb_allowerates.getSelectedItem().equals(BoolYN.YES)) 
        {
            return(true);
        }
        else if((model.isSupported(SupportItem.SMODES_WITH_ERATES_VISIBLE) &&
        		cb_allowerates.getSelectedItem().equals(BoolYN.YES) && 
        		model.getRepeater().equals(BoolYN.YES))) 
        {
            return(true);
        }
       
        // Only while the Erates combo is enabled: NOLMT and NA3 both require Erates YES.
        if(cb_allowerates.isEnabled())
        {
            if(cb_HSLMode.getSelectedItem().equals(SpectralMode.NOLMT) &&
        		cb_allowerates.getSelectedItem().equals(BoolYN.NO)) 
        	{
        		return(true);
        	}
            else if(cb_HSLMode.getSelectedItem().equals(SpectralMode.NA3) &&
            		cb_allowerates.getSelectedItem().equals(BoolYN.NO))
            {
            	return(true);
            }
        }
      
        return(false);
    }
    
    /**
     *  {@inheritDoc}
     */
    public String getInputErrorMessage() 
    {
        // Repeats the checks of hasInputErrors in the same order and returns the localized text of
        // the first failure, falling back to the base message when none fails.
        HSLInitDialogModel model = (HSLInitDialogModel) this.model;
        
        if(!rb_fixed.isSelected()) 
        {
            if(rb_targetBW.isSelected())
            {
                // The empty case is checked before parseInt, because here a parse failure is not
                // caught.
                if(tf_bwtarget.getText().length() == 0) 
                {
                    return GlobalResources.
                            getLocalString("HSLInitDialogContent.ErrorMsg.BWTargetMissing");
                }
                
                int bwtarget = Integer.parseInt(tf_bwtarget.getText());
                if((bwtarget != 999999) && 
                        (bwtarget % COHSL.BW_TARG_INTERVAL != 0 ||
                         bwtarget < model.getMinBwTarget() || 
                         bwtarget > model.getMaxBwTarget())) 
                {
                    // With an interval of 1 the step is left out of the message; otherwise the
                    // pattern gets the minimum, maximum and step as arguments 0, 1 and 2.
                    if(COHSL.BW_TARG_INTERVAL == 1)
                    {
                        return MessageFormat.format(
                                GlobalResources.getLocalString("HSLInitDialogContent.ErrorMsg.BWTargetExceedRange"),  
                                new Integer(model.getMinBwTarget()), 
                                new Integer(model.getMaxBwTarget()));
                    }
                    else
                    {
                        return MessageFormat.format(
                                GlobalResources.getLocalString("HSLInitDialogContent.ErrorMsg.BWTargetExceedRangeWithStep"), 
                                new Integer(model.getMinBwTarget()), 
                                new Integer(model.getMaxBwTarget()), 
                                new Integer(COHSL.BW_TARG_INTERVAL));
                    }
                }
            }
            
            // Adaptive target checks match those in hasInputErrors, including rejecting 999999,
            // and share the same messages as the explicit target.
            if(rb_adaptTargetBW.isSelected())
            {
                if(tf_adaptBwtarget.getText().length() == 0) 
                {
                    return GlobalResources.
                            getLocalString("HSLInitDialogContent.ErrorMsg.BWTargetMissing");
                }
                
                int bwtarget = Integer.parseInt(tf_adaptBwtarget.getText());
                if((bwtarget == 999999) ||
                        bwtarget % COHSL.BW_TARG_INTERVAL != 0 ||
                        bwtarget < model.getMinBwTarget() || 
                        bwtarget > model.getMaxBwTarget()) 
                {
                    if(COHSL.BW_TARG_INTERVAL == 1)
                    {
                        return MessageFormat.format(
                                GlobalResources.getLocalString("HSLInitDialogContent.ErrorMsg.BWTargetExceedRange"),  
                                new Integer(model.getMinBwTarget()), 
                                new Integer(model.getMaxBwTarget()));
                    }
                    else
                    {
                        return MessageFormat.format(
                                GlobalResources.getLocalString("HSLInitDialogContent.ErrorMsg.BWTargetExceedRangeWithStep"), 
                                new Integer(model.getMinBwTarget()), 
                                new Integer(model.getMaxBwTarget()), 
                                new Integer(COHSL.BW_TARG_INTERVAL));
                    }
                }
            }
            
            if(cb_linesreq.getSupport() == 3 && 
                                           cb_linesreq.getSelectedItem() == null) 
            {
                return GlobalResources.getLocalString("HSLInitDialogContent.ErrorMsg.LinesReqMissing");
            }
            
            if(model.isSupported(SupportItem.HSL_LINE_PROT)) 
            {
                Integer linesReq = (Integer) cb_linesreq.getSelectedItem();               
                Integer lineProt = (Integer) cb_linesprotreq.getSelectedItem();
                
                if(linesReq.intValue() - lineProt.intValue() < COHSL.MIN_LINES_REQ) 
                {
                    // The message receives COHSL.MIN_LINES_REQ as its only argument, so it can
                    // state the minimum remaining lines.
                    return MessageFormat.format(
                            GlobalResources.getLocalString("HSLInitDialogContent.ErrorMsg.ProtLinesBiggerOrEqualReqLines"), 
                            new Integer(COHSL.MIN_LINES_REQ));
                }
            }
            
            if(((SpectralMode)cb_HSLMode.getSelectedItem()).equals(SMODE_NA2) && 
                    isRepeaterEnabled()) 
            {
                return(GlobalResources.
                       getLocalString("HSLInitDialogContent.ErrorMsg.NA2WithRepeters"));
            }
            
            if(l_EWLLabel.getSupport() == 3 &&
                   ((SpectralMode)cb_HSLMode.getSelectedItem()).equals(SMODE_NA2)) 
            {
                // The EWL text is trimmed here before the empty check and the parse.
                String ewl_str = tf_EWL.getText().trim();
                if(ewl_str.length() == 0) 
                {
                    return GlobalResources.
                            getLocalString("HSLInitDialogContent.ErrorMsg.EWLMissing");
                }
                
                int ewl = Integer.parseInt(ewl_str);
                if((ewl % 100 != 0) || 
                        (rb_Meter.isSelected() && (ewl < 300 || ewl > 7000)) || 
                        (rb_feet.isSelected() && (ewl < 1000 || ewl > 21000))) 
                {
                    return GlobalResources.
                            getLocalString("HSLInitDialogContent.ErrorMsg.EWLExceedRange");
                }
                
                if(rb_forceRate.isSelected() && 
                  cb_forceRate.getSupport() == 3 &&
                  cb_forceRate.getSelectedItem() != null &&
                  model.getMaxRateAvailable(ewl,rb_feet.isSelected()).getRate() < 
                                    ((Integer)cb_forceRate.getSelectedItem()).intValue()) 
                {
                    // The message gets the length, the localized unit name and the localized name
                    // of the MaxRate the model allows for that length.
                    return MessageFormat.format(
                            GlobalResources.
                            getLocalString("HSLInitDialogContent.ErrorMsg.ForceRateExceedEWLRange"),
                            new Integer(ewl), 
                            rb_feet.isSelected() ? 
                                    GlobalResources.getLocalString("HSLInitDialogContent.EWLFeet") :
                                        GlobalResources.getLocalString("HSLInitDialogContent.EWLMeter"),
                            GlobalResources.getLocalString(model.getMaxRateAvailable(ewl,
                                                                        rb_feet.isSelected())));
                }
            }
        }
        else 
        {
            if(l_EWLLabelFixed.getSupport() == 3 &&
               ((SpectralMode)cb_HSLModeFixed.getSelectedItem()).equals(SMODE_NA2)) 
            {
                String ewl_str = tf_EWLFixed.getText().trim();
                
                if(ewl_str.length() == 0) 
                {
                    return GlobalResources.
                            getLocalString("HSLInitDialogContent.ErrorMsg.EWLMissing");
                }
                int ewl = Integer.parseInt(ewl_str);
                
                if((ewl % 100 != 0) || (rb_MeterFixed.isSelected() && 
                        (ewl < 300 || ewl > 7000)) || 
                        (rb_FeetFixed.isSelected() && (ewl < 1000 || ewl > 21000))) 
                {
                    return GlobalResources.getLocalString("HSLInitDialogContent.ErrorMsg.EWLExceedRange");
                }
                
                // The fixed-rate message uses the same three arguments as the force rate message
                // above but its own pattern.
                if(model.getMaxRateAvailable(ewl,rb_FeetFixed.isSelected()).getRate() < 
                        ((MaxRate)cb_ModemRate.getSelectedItem()).getRate()) 
                {
                    return MessageFormat.format(
                            GlobalResources.
                         getLocalString("HSLInitDialogContent.ErrorMsg.RateExceedEWLRange"), 
                            new Integer(ewl), rb_FeetFixed.isSelected() ? 
                                   GlobalResources.getLocalString("HSLInitDialogContent.EWLFeet") :
                                       GlobalResources.getLocalString("HSLInitDialogContent.EWLMeter"),
                            GlobalResources.getLocalString(model.getMaxRateAvailable(
                                                ewl,rb_FeetFixed.isSelected())));
                }
            }
        }
        
        if(model.isSupported(SupportItem.HSL_REPEATER) &&
                        model.isRepeater() && 
                        rb_forceRate.isSelected())
        {
            if(!model.isMaxRateIsAllowedForRepeater(
                            ((Integer)cb_forceRate.getSelectedItem()))) 
            {
                return GlobalResources.
                        getLocalString("HSLInitDialogContent.ErrorMsg.WrongMaxRate");
            }
        }
        
        if(cb_sf.getSelectedItem().equals(BoolYN.YES) &&
           model.isSupported(SupportItem.SMODES_WITH_ERATES_VISIBLE) &&
           cb_allowerates.getSelectedItem().equals(BoolYN.YES)) 
        {
            return GlobalResources.getLocalString("HSLInitDialogContent.ErrorMsg.WrongSfAndErates");
        }
        else if((model.isSupported(SupportItem.SMODES_WITH_ERATES_VISIBLE) &&
        		(cb_allowerates.getSelectedItem().equals(BoolYN.YES) && 
        				model.getRepeater().equals(BoolYN.YES)))) 
        {
            return GlobalResources.getLocalString("HSLInitDialogContent.ErrorMsg.WrongRepAndErates");
        }
        
        if(cb_allowerates.isEnabled())
        {
        	if(cb_HSLMode.getSelectedItem().equals(SpectralMode.NOLMT) &&
                cb_allowerates.getSelectedItem().equals(BoolYN.NO)) 
        	{
        		return GlobalResources.getLocalString("HSLInitDialogContent.ErrorMsg.WrongNolmtAndErates");
        	}
          
        	else if(cb_HSLMode.getSelectedItem().equals(SpectralMode.NA3) &&
        		    cb_allowerates.getSelectedItem().equals(BoolYN.NO))
        	{
            	return GlobalResources.getLocalString("HSLInitDialogContent.ErrorMsg.WrongNA3AndErates");
        	}
        }
        
        // Falls back to the base class when no rule specific to this panel fails.
        return(super.getInputErrorMessage());
    }

    /**
     *  {@inheritDoc}
     */
    public void setFocusOnErrorField() 
    {
        // Moves keyboard focus to the field behind the first failing rule and returns; the checks
        // largely follow hasInputErrors, with focus going to the text field or combo involved.
        HSLInitDialogModel model = (HSLInitDialogModel) this.model;
        
        if(!rb_fixed.isSelected()) 
        {
            if(tf_bwtarget.getText().length() == 0) 
            {
                tf_bwtarget.requestFocus();
                return;
            }
            
            int bwtarget = Integer.parseInt(tf_bwtarget.getText());
            if(bwtarget % COHSL.BW_TARG_INTERVAL != 0 || 
                    (bwtarget < model.getMinBwTarget()) || 
                    (bwtarget > model.getMaxBwTarget())) 
            {
                tf_bwtarget.requestFocus();
                return;
            }
            
            // The adaptive field is checked only when it has text; when it is empty, the lines
            // requirement is checked instead.
            if(tf_adaptBwtarget.getText().length() > 0)
            {
                int adaptBwtarget = Integer.parseInt(tf_adaptBwtarget.getText());
                
                if(adaptBwtarget % COHSL.BW_TARG_INTERVAL != 0 || 
                   (adaptBwtarget < model.getMinBwTarget()) || 
                   (bwtarget > model.getMaxBwTarget())) 
                {
                    tf_adaptBwtarget.requestFocus();
                    return;
                }
            }
            else if(cb_linesreq.getSelectedItem() == null) 
            {
                cb_linesreq.requestFocus();
                return;
            }
            
            Integer linesReq = (Integer) cb_linesreq.getSelectedItem();
            
            if(model.isSupported(SupportItem.HSL_LINE_PROT)) 
            {
                Integer lineProt = 
                            (Integer) cb_linesprotreq.getSelectedItem();
                
                // A shortfall of remaining lines puts focus on the protection lines combo, the
                // field most likely to be changed.
                if(linesReq.intValue() - lineProt.intValue() < 
                                                    COHSL.MIN_LINES_REQ) 
                {
                    cb_linesprotreq.requestFocus();
                    return;
                }
            }
            
            if(l_EWLLabel.getSupport() == 3 &&
                  ((SpectralMode)cb_HSLMode.getSelectedItem()).equals(SMODE_NA2)) 
            {
                String ewl_str = tf_EWL.getText();
                if(ewl_str.length() == 0) 
                {
                    tf_EWL.requestFocus();
                    return;
                }
                
                int ewl = Integer.parseInt(ewl_str);
                if((ewl % 100 != 0) || (rb_Meter.isSelected() && 
                        (ewl < 300 || ewl > 7000)) || (rb_feet.isSelected() && 
                                (ewl < 1000 || ewl > 21000))) 
                {
                    tf_EWL.requestFocus();
                    return;
                }
                
                // Points at the force rate combo when its value exceeds what the length allows.
                if(cb_forceRate.getSupport() == 3 &&
                            cb_forceRate.getSelectedItem() != null &&
                            model.getMaxRateAvailable(ewl,rb_feet.isSelected()).getRate() < 
                                            ((Integer)cb_forceRate.getSelectedItem()).intValue()) 
                {
                    cb_forceRate.requestFocus();
                    return;
                }
            }
        }
        else 
        {
            if(l_EWLLabelFixed.getSupport() == 3 &&
                                ((SpectralMode)cb_HSLModeFixed.getSelectedItem()).equals(SMODE_NA2)) 
            {
                String ewl_str = tf_EWLFixed.getText();
                if(ewl_str.length() == 0) 
                {
                    tf_EWLFixed.requestFocus();
                    return;
                }
                
                int ewl = Integer.parseInt(ewl_str);
                if((ewl % 100 != 0) || (rb_MeterFixed.isSelected() && 
                        (ewl < 300 || ewl > 7000)) || (rb_FeetFixed.isSelected() && 
                                (ewl < 1000 || ewl > 21000))) 
                {
                    tf_EWLFixed.requestFocus();
                    return;
                }
                
                // In the fixed branch a rate too high for the length puts focus on the modem rate
                // combo instead of the EWL field.
                if(model.getMaxRateAvailable(ewl,rb_FeetFixed.isSelected()).getRate() < 
                        ((MaxRate)cb_ModemRate.getSelectedItem()).getRate()) 
                {
                    cb_ModemRate.requestFocus();
                    return;
                }
            }
        }
        
        if(model.isSupported(SupportItem.HSL_REPEATER) &&
                model.isRepeater() && 
                rb_forceRate.isSelected())
        {
            if(!model.isMaxRateIsAllowedForRepeater(
                    ((Integer)cb_forceRate.getSelectedItem()))) 
            {
                cb_forceRate.requestFocus();
                return;
            }
        }
        
        // For the Erates and repeater conflict no field is focused; the method simply returns.
        if(model.isSupported(SupportItem.SMODES_WITH_ERATES_VISIBLE) &&
        		cb_allowerates.getSelectedItem().equals(BoolYN.YES) && 
                model.getRepeater().equals(BoolYN.YES)) 
        {
            return;
        }
       
        // The NOLMT and NA3 Erates cases hand focus handling to the base class.
        if(cb_allowerates.isEnabled())
        {
        	if(cb_HSLMode.getSelectedItem().equals(SpectralMode.NOLMT) &&
                cb_allowerates.getSelectedItem().equals(BoolYN.NO)) 
        	{
        		super.setFocusOnErrorField();
        	}
          
        	if(cb_HSLMode.getSelectedItem().equals(SpectralMode.NA3) &&
        		    cb_allowerates.getSelectedItem().equals(BoolYN.NO))
        	{
            	super.setFocusOnErrorField();
        	}
        }
    }

    /**
     *  {@inheritDoc}
     */
    public boolean needWarning() 
    {
        // Returns true whenever the model reports the HSL as active, whatever isCPE3RDParty says;
        // the two cases differ only in the text that getWarningMessage chooses.
        if(((HSLInitDialogModel)model).isActive()) 
        {
            if(((HSLInitDialogModel)model).isCPE3RDParty()) 
            {
                return(true);
            }
            else 
            {
                return(true);
            }
        }
        
        return(false);
    }
    
    /**
     *  {@inheritDoc}
     */
    public String getWarningMessage() 
    {
        // An active HSL gets a warning that depends on whether the CPE is third party; otherwise
        // the base warning is used.
        HSLInitDialogModel model = (HSLInitDialogModel) this.model;
        
        if(model.isActive()) 
        {
            if(model.isCPE3RDParty()) 
            {
                return(GlobalResources.
                       getLocalString("HSLInitDialogContent.WarnMsg.Init3RDParty"));
            }
            else 
            {
                return(GlobalResources.
                       getLocalString("HSLInitDialogContent.WarnMsg.AffectTraffic"));
            }
        }
        else 
        {
            return(super.getWarningMessage());
        }
    }
    
    /**
     *  Obtains the class of the {@link com.zalvaLix.pcgui.model.DialogModel model}
     *  that feeds data to the {@link com.zalvaLix.pcgui.view.DialogComponent
     *  components} inside this dialog.
     *
     *  @return  the class of the model of this dialog.  
     */
     public Class<? extends DialogModel> getModelClass() 
     {
         // Used by the dialog framework to know which model class feeds this panel.
         return HSLInitDialogModel.class;
     }

    /**
     *  Obtains information from the {@link
     *  com.zalvaLix.pcgui.view.DialogComponent components} in this dialog
     *  and applies it to the {@link #model}.
     *
     *  @return  <b>true</b> if the operation succeeded, <b>false</b> otherwise.
     */
    public boolean performEdit() 
    {
        // Expects validation to have passed: the text fields are parsed with new Integer, which
        // throws on empty or non-numeric text. After writing the values it issues the init and
        // closes the HSL connection, and it always reports success.
        HSLInitDialogModel model = (HSLInitDialogModel) this.model;
        
        if(!rb_fixed.isSelected()) 
        {
            // Only one bandwidth form is written: the best effort sentinel, the adaptive or
            // explicit target parsed from trimmed text, or the forced rate; the force rate branch
            // leaves the BW target unchanged.
            if(rb_bestEffortBW.isSelected())
            {
                model.setBWTarget(bestEffortBWIntegerValue);
            }
            else if(rb_adaptTargetBW.isSelected())
            {
                model.setBWTarget(new Integer(tf_adaptBwtarget.getText().trim()));
            }
            else if(rb_targetBW.isSelected())
            {
                model.setBWTarget(new Integer(tf_bwtarget.getText().trim()));
            }
            else if(rb_forceRate.isSelected())
            {
                model.setForceRate(((Integer)cb_forceRate.getSelectedItem()));            
            }
            else
            {
                // Reached only when no bandwidth button is selected; the force rate is then
                // cleared when the combo is unsupported or empty.
                if(cb_forceRate.getSupport() != 3 ||
                   cb_forceRate.getSelectedItem() == null)
                {
                    model.setForceRate(null);
                }
            }
            
            model.setLinesRequired(
                                (Integer) cb_linesreq.getSelectedItem());
            
            if(model.isSupported(SupportItem.HSL_LINE_PROT)) 
            {
                model.setLinesProtRequired((Integer) cb_linesprotreq.getSelectedItem());
            }
            
            // The "Default" String at index 0 of the SNR list is stored as a null margin, the
            // Integer entries as themselves.
            if(cb_snrmreq.getSelectedItem() instanceof String)                
            {
                model.setSnrMarginReq(null);
            }
            else
            {
                model.setSnrMarginReq((Integer) cb_snrmreq.getSelectedItem());
            }

            // SF, min PBO and adapt are written only when the matching features are supported and
            // set to null otherwise.
            if(model.isSupported(SupportItem.HSL_SPECTRAL_FRIENDLY)) 
            {
                model.setSf((BoolYN) cb_sf.getSelectedItem());
            }
            else
            {
                model.setSf(null);
            }
            
            if(model.isSupported(SupportItem.HSL_MIN_PBO)) 
            {
                model.setMinPbo((Integer) cb_minpbo.getSelectedItem());
            }
            else
            {
                model.setMinPbo(null);
            }
            
            if(model.isSupported(SupportItem.HSL_QUAL_ENABLE) &&
               model.isSupported(SupportItem.HSL_TARGET_BANDWIDTH))
            {
                // BoolYN.valueOf(boolean) turns the adaptive radio state into YES or NO.
                model.setAdapt(BoolYN.valueOf(rb_adaptTargetBW.isSelected()));
            }
            else
            {
                model.setAdapt(null);
            }
            
            model.setSpectralMode(
                    (SpectralMode) cb_HSLMode.getSelectedItem());
            
            // EWL unit and length are stored only for NA2 with EWL support; otherwise the model
            // keeps its previous values.
            if(((SpectralMode)cb_HSLMode.getSelectedItem()).equals(SMODE_NA2) &&
                    l_EWLLabel.getSupport() == 3) 
            {
                model.setLengthUnit(rb_Meter.isSelected() ? LengthUnit.METER :
                                                                LengthUnit.FOOT);
                
                String ewl_str = tf_EWL.getText().trim();
                model.setEquivalentWorkLength(new Integer(ewl_str));
            }               
            

            // FixRate NO marks the model as calibrated rather than fixed rate.
            model.setFixRate(BoolYN.NO);
            
            // When circuit types are supported only ANFP and EU10 write a type, AUTO if the model
            // reports a repeater; other modes leave the model's type unchanged, and without
            // support it is cleared.
            if(model.isSupported(SupportItem.ANFP_CKTTYPE))
            {
                if(cb_HSLMode.getSelectedItem().equals(SpectralMode.ANFP) ||
                   cb_HSLMode.getSelectedItem().equals(SpectralMode.EU10))
                {
                    if(model.getRepeater().booleanValue())
                    {
                        model.setCktType(CKTType.AUTO);
                    }
                    else
                    {
                        model.setCktType((CKTType) comboCktType.getSelectedItem());
                    }
                }
            }
            else
            {
                model.setCktType(null);
            }
            
            if(model.isSupported(SupportItem.HSL_RATE_ADJUSTMENT))
            {
                model.setRateadjust((BoolYN) cb_rateAdjustment.getSelectedItem());
            }
            else
            {
                model.setRateadjust(null);
            }
        }
        else 
        {
            // The fixed branch stores modem rate and mode, the EWL for NA2 without a support
            // check, and marks FixRate YES.
            model.setModemRate((MaxRate) cb_ModemRate.getSelectedItem());
            
            model.setSpectralMode(
                                ((SpectralMode)cb_HSLModeFixed.getSelectedItem()));
            
            if(((SpectralMode)cb_HSLModeFixed.getSelectedItem()).equals(SMODE_NA2)) 
            {
                model.setLengthUnit(rb_MeterFixed.isSelected() ? 
                                LengthUnit.METER : LengthUnit.FOOT);
                
                String ewl_str = tf_EWLFixed.getText().trim();
                model.setEquivalentWorkLength(new Integer(ewl_str));
            }
            
            model.setFixRate(BoolYN.YES);
        }

        // On TL1 6.11 the Erates value is always written; otherwise only when the combo is
        // enabled, and null when it is disabled. In both cases NOLMT is forced to YES when Erates
        // are enabled and supported, comparing the modes through toString.
        if(model.getProductSupport().isTl1VerSupport_6_11())
        {
            model.setAllowErates((BoolYN)cb_allowerates.getSelectedItem());
            if(cb_HSLMode.getSelectedItem().toString().equals(SpectralMode.NOLMT.toString()) &&
               model.isSupported(SupportItem.SMODES_WITH_ERATES_ENABLED) &&
               isEratesSupport())
            {
                model.setAllowErates(BoolYN.YES);
            }
        }
        else if(cb_allowerates.isEnabled())
        {
        	model.setAllowErates((BoolYN)cb_allowerates.getSelectedItem());
        	if(cb_HSLMode.getSelectedItem().toString().equals(SpectralMode.NOLMT.toString()) &&
        	   model.isSupported(SupportItem.SMODES_WITH_ERATES_ENABLED) &&
        	   isEratesSupport())
        	{
        		model.setAllowErates(BoolYN.YES);
        	}
        }
        else
        {
        	model.setAllowErates(null);
        }

        // Issue the HSL init command.
        model.doInitHSL();
        // The HSL connection of the pair's network element is closed right after the init command
        // has been issued.
        model.getMetaLightNE().getPair().getNetworkElement().
                getConnectionManager().closeHSL();
        
        return(true);
    }

    /**
     *  {@inheritDoc}
     */
    public void getFromModel() 
    {
        // Rebuilds every list and selection from the model, so it can be called again to reload
        // the panel.
        HSLInitDialogModel model = (HSLInitDialogModel) this.model;
        
        // The Erates renderer is created from the model, so it is installed here instead of in the
        // constructor.
        cb_allowerates.setRenderer(AllowEratesRenderer.getAllowEratesRenderer(model));        
        
        // Fills the range label with the model's minimum and maximum as arguments 0 and 1.
        l_rangeTargetBW.setText(MessageFormat.format(
                GlobalResources.getLocalString(
                "HSLInitDialogContent.RangeTargetBW"), 
                new Integer(model.getMinBwTarget()), 
                Integer.valueOf(model.getMaxBwTarget())));
        
        // Setting isInit here makes setForceRateRange, when a listener triggers it during loading,
        // keep the selection when the range is unchanged; it is cleared at the end.
        isInit = true;
        
        // One slot per value from 0 to MAX_LINE_PROT inclusive; with a maximum of 2 the list is
        // {0, 1, 2}.
        Integer[] linesprot = new Integer[COHSL.MAX_LINE_PROT +1];
        
        for(int i = 0; i <= COHSL.MAX_LINE_PROT; i++) 
        {
            linesprot[i] = new Integer(i);
        }
        
        // Line request.
        int mlpsEnabled = model.getMLPsEnabled();
        // One slot per value from MIN_LINES_REQ to the enabled MLP count; with a minimum of 2 and
        // 4 enabled MLPs the list is {2, 3, 4}. An MLP count below MIN_LINES_REQ - 1 gives a
        // negative size and the array creation throws NegativeArraySizeException.
        Integer[] linesreq = new Integer[mlpsEnabled - 
                                         COHSL.MIN_LINES_REQ + 1];
        
        for(int i = COHSL.MIN_LINES_REQ; i <= mlpsEnabled; i++) 
        {
            linesreq[i - COHSL.MIN_LINES_REQ] = new Integer(i);
        }
        
        // The lower end depends on repeaters, and both lists step by 64 up to the same top value.
        int minForceRate = (isRepeaterEnabled() ? 
                MIN_FORCE_RATE_WITH_REPEATERS : 192);
        
        // The force rate list gets (72 - minForceRate / 64) + 1 slots. Without repeaters the
        // minimum is 192, so 72 - 3 + 1 = 70 slots. With repeaters it is 960, so 72 - 15 + 1 = 58
        // slots.
        Object[] forceRate = new Object[(72 - (minForceRate / 64)) + 1];
        
        // Entry i holds minForceRate + 64 * i; the last entry is 192 + 69 * 64 = 4608 without
        // repeaters and 960 + 57 * 64 = 4608 with them. Every entry is an Integer, which the casts
        // elsewhere rely on.
        forceRate[0] = minForceRate;
        
        for(int i = 1; i < forceRate.length; i++) 
        {
            forceRate[i] = new Integer(minForceRate + (i * 64));
        }
        
        // Snr margin request.
        Object[] snrm;
        // The product picks between two SNR margin lists: with SNR_1_5 the values 1 and 5 are
        // added to 3, 6, 9, 12 and 15, each after the "Default" entry.
        if(model.getMetaLightNE().getProductSupport()
               .isSupported(SupportItem.SNR_1_5))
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

        // Without future modes, optional modes are removed and re-added only if the product
        // supports them, so each appears at most once; re-added ones go to the end of the list.
        if(!model.isSupported(SupportItem.FUTURE_SMODES))
        {
            // Show only the smodes that the product supports.
            cb_HSLMode.removeItem(SpectralMode.EU4);
            cb_HSLMode.removeItem(SpectralMode.ANFP);
            if(model.getMetaLightNE().getProductSupport().isSupported(SupportItem.ANNEX_E_ANFP))
            {
            	cb_HSLMode.addItem(SpectralMode.EU4);
              cb_HSLMode.addItem(SpectralMode.ANFP);
            }

            cb_HSLMode.removeItem(SpectralMode.EU6);
            if(model.getMetaLightNE().getProductSupport().isSupported(SupportItem.SMODE_EU6))
            {
            	cb_HSLMode.addItem(SpectralMode.EU6);
            }

            cb_HSLMode.removeItem(SpectralMode.EU8);
            if(model.getMetaLightNE().getProductSupport().isSupported(SupportItem.SMODE_EU8))
            {
            	cb_HSLMode.addItem(SpectralMode.EU8);
            }

            cb_HSLMode.removeItem(SpectralMode.AP1);
            if(model.getMetaLightNE().getProductSupport().isSupported(SupportItem.SMODE_AP1))
            {
            	cb_HSLMode.addItem(SpectralMode.AP1);
            }
        }
        else
        {
            // With future modes the calibration list is rebuilt from the NE's SpectralModes for
            // indices 0 to getFutureSmodesCount inclusive, and each non-null mode is also appended
            // to the fixed list.
            cb_HSLMode.removeAllItems();
        	SpectralModes sp = ((COMetaLightNE) model.getMetaLightNE()).getSpectralMode();
        	
        	for(int i=0;i<=SpectralMode.getFutureSmodesCount();i++) 
	        {
        		if(sp.getModeTBD(i) != null)
        		{
        			cb_HSLMode.addItem(sp.getModeTBD(i));
        			cb_HSLModeFixed.addItem(sp.getModeTBD(i));
        		}
	        }
        }
        
        // NA2 is taken out of both mode lists when repeaters are present, matching the NA2 rule in
        // validation.
        if(isRepeaterEnabled()) 
        {
            cb_HSLMode.removeItem(SpectralMode.NA2);
            cb_HSLModeFixed.removeItem(SpectralMode.NA2);
        }

        // The fixed mode list is set to the default before the model's own mode may replace it in
        // the fixed branch below.
        cb_HSLModeFixed.setSelectedItem(getDefaultSMode());
        
        if(model.isSupported(SupportItem.HSL_LINE_PROT)) 
        {
            // New models replace the lists wholesale, so values left over from an earlier load
            // disappear.
            cb_linesprotreq.setModel(new DefaultComboBoxModel<>(linesprot));
        }
        
        cb_linesreq.setModel(new DefaultComboBoxModel<>(linesreq));
        
        cb_snrmreq.setModel(new DefaultComboBoxModel<>(snrm));
        
        cb_forceRate.setModel(new DefaultComboBoxModel<>(forceRate));
            
        // Calibration mode: one bandwidth button is chosen from the model, with best effort when
        // the target is the sentinel and no force rate exists, adaptive when supported and set,
        // explicit when the target is real and no force rate exists, and force rate otherwise. For
        // example a target of 999999 with a force rate of 1024 and no adaptive flag ends in the
        // force rate branch.
        if(!model.isFixRate()) 
        {
            if(model.hasCalibData()) 
            {   
                if(model.getBWTarget().intValue() == bestEffortBWIntegerValue.intValue() &&
                                model.getForceRate() == null)
                {            
                    rb_bestEffortBW.setSelected(true);
                    tf_bwtarget.setText("");
                    tf_bwtarget.setEnabled(false);
                    tf_adaptBwtarget.setText("");
                    tf_adaptBwtarget.setEnabled(false);
                    cb_forceRate.setEnabled(false);
                }
                else if(model.isSupported(SupportItem.HSL_QUAL_ENABLE) &&
                        model.isAdaptive())
                {
                    rb_adaptTargetBW.setSelected(true);
                    tf_adaptBwtarget.setEnabled(true);
                    tf_adaptBwtarget.setText(model.getBWTarget().toString());
                    tf_bwtarget.setText("");
                    tf_bwtarget.setEnabled(false);
                    cb_forceRate.setEnabled(false);
                }
                else if(model.getBWTarget().intValue() != 
                         bestEffortBWIntegerValue.intValue() 
                         && model.getForceRate() == null)
                {
                    rb_targetBW.setSelected(true);
                    tf_bwtarget.setEnabled(true);
                    tf_bwtarget.setText(model.getBWTarget().toString());
                    cb_forceRate.setEnabled(false);
                    tf_adaptBwtarget.setText("");
                    tf_adaptBwtarget.setEnabled(false);
                }
                else
                {
                    rb_forceRate.setSelected(true);
                }
                
                cb_linesreq.setSelectedItem(model.getLinesReq());
                
                if(model.isSupported(SupportItem.HSL_LINE_PROT)) 
                {
                    cb_linesprotreq.setSelectedItem(model.getLinesProt());
                }
                
                // A null margin selects index 0, the "Default" entry.
                if(model.getSnrMarginReq() != null)
                {
                    cb_snrmreq.setSelectedItem(model.getSnrMarginReq());
                }
                else
                {
                    cb_snrmreq.setSelectedIndex(0);
                }

                if(model.getForceRate() != null)
                {
                    cb_forceRate.setSelectedItem(model.getForceRate());   
                }

                // Without a stored mode the first mode is chosen and Erates is enabled with YES.
                if(model.getSpectralMode() == null)
                {
                    cb_HSLMode.setSelectedIndex(0);
                    cb_allowerates.setEnabled(true);
                    cb_allowerates.setSelectedItem(BoolYN.YES);
                }
                else
                {
                    cb_HSLMode.setSelectedItem(model.getSpectralMode());
                }
                
                if(model.getEWLUnit() != null) 
                {
                    // Any unit other than METER selects feet.
                    rb_Meter.setSelected(model.getEWLUnit() == 
                                            LengthUnit.METER);
                    rb_feet.setSelected(model.getEWLUnit() != 
                                            LengthUnit.METER);     
                }
                
                if(model.getEquivalentWorkLength() != null)
                {
                    tf_EWL.setText(model.getEquivalentWorkLength().toString());
                }
            }
            else 
            {
                // Without calibration data: best effort, no lines selected, default protection
                // lines, feet and the default mode.
                rb_bestEffortBW.setSelected(true);
                cb_linesreq.setSelectedItem(null);
                cb_linesprotreq.setSelectedItem(COHSL.DEFAULT_LINE_PROT);
                rb_feet.setSelected(true);
                cb_HSLMode.setSelectedItem(getDefaultSMode());
            }
            
            // After the values are in, the EWL state and force rate range are brought in line with
            // the chosen mode; selecting rb_target then updates enabled states through its item
            // listener if the selection changes.
            setEWLEnabledState();
            setForceRateRange();

            rb_target.setSelected(true);
      }
      else 
      {
          // Fixed-rate mode: the stored modem rate is shown, and when the fixed EWL has support
          // level 3, also the stored mode, unit and, for NA2, the length.
          if(model.hasCalibData()) 
          {
              cb_ModemRate.setSelectedItem(model.getModemRate());
              
              if(l_EWLLabelFixed.getSupport() == 3) 
              {
                  cb_HSLModeFixed.setSelectedItem(model.getSpectralMode());
                  
                  rb_MeterFixed.setSelected(model.getEWLUnit() == 
                                                LengthUnit.METER);
                  rb_FeetFixed.setSelected(model.getEWLUnit() != 
                                                LengthUnit.METER);
                  
                  if(model.getSpectralMode().equals(SMODE_NA2)) 
                  {
                      tf_EWLFixed.setText(model.getEquivalentWorkLength().
                                                                toString());
                  }           
              }
          }
          else 
          {
              // Without calibration data the modem rate is left unselected and the fixed EWL falls
              // back to feet and the default mode.
              rb_bestEffortBW.setSelected(true);
              cb_ModemRate.setSelectedItem(null);
              
              if(l_EWLLabelFixed.getSupport() == 3) 
              {
                  rb_FeetFixed.setSelected(true);
                  cb_HSLModeFixed.
                                  setSelectedItem(getDefaultSMode());
              }
          }
          
          // Trims or extends the modem rate list for the fixed mode before rb_fixed is selected.
          setEWLEnabledStateFixed();
          
          rb_fixed.setSelected(true);
      }
      
      // SF follows the model unless a repeater is present, in which case it is forced to NO and
      // locked.
      if(model.isSupported(SupportItem.HSL_SPECTRAL_FRIENDLY)) 
      {
          if(model.isSupported(SupportItem.HSL_REPEATER) && 
                  model.isRepeater())
          {
              cb_sf.setSelectedItem(BoolYN.NO);
              cb_sf.setEnabled(false);
          }
          else
          {
              cb_sf.setSelectedItem(model.getSf());
          }
      }
      
      // With a repeater the min PBO is locked to the model's default; otherwise the values 0 to 28
      // are appended and the model's value is selected.
      if(model.isSupported(SupportItem.HSL_MIN_PBO)) 
      {
          if(model.isSupported(SupportItem.HSL_REPEATER) &&
                  model.isRepeater())
          {
              cb_minpbo.setSelectedItem(model.getDefaultMinPbo());
              cb_minpbo.setEnabled(false);
          }
          else
          {
              for(int i = MIN_MINPBO; i <= MAX_MINPBO; i++) 
              {
                  cb_minpbo.addItem(new Integer(i));
              }
              cb_minpbo.setSelectedItem(model.getMinPbo());
          }
      }
      
      if(model.isSupported(SupportItem.HSL_RATE_ADJUSTMENT))
      {
          cb_rateAdjustment.setSelectedItem(model.getRateadjust());
      }
      
      // When Erates are only visible, neither enabled nor reported by the system, the combo is
      // disabled, NOLMT is looked for to remove it, and the model's own Erates value is shown.
      if(model.isSupported(SupportItem.SMODES_WITH_ERATES_VISIBLE) &&
         !model.isSupported(SupportItem.SMODES_WITH_ERATES_ENABLED) &&
         !isEratesSupport())
      {
    	  cb_allowerates.setEnabled(false);
    	  cb_allowerates.setSelectedItem(BoolYN.NO);
    	  for(int i=0;i<cb_HSLMode.getItemCount();i++)
    	  {
    		  if(cb_HSLMode.getItemAt(i).toString().equals(SpectralMode.NOLMT))
    		  {
    			  cb_HSLMode.removeItemAt(i);
    			  break;
    		  }
    	  }	
          cb_allowerates.setSelectedItem(model.getAllowErates());
      }
      
      // The force rate is applied again after all lists and listeners have settled, since range
      // adjustments during loading may have changed the selection.
      if(model.getForceRate() != null)
      {
          cb_forceRate.setSelectedItem(model.getForceRate());   
      }
      
      // From here on setForceRateRange moves the selection to the maximum rate even when the range
      // does not change.
      isInit = false;
    }

    /**
     *  Creates the components of this dialog and lays them out.
     *
     *  @throws  Exception  if the components cannot be initialized.
     */
    private void jbInit() throws Exception
    {
        // Sets the localized texts, wires listeners and lays everything out on a GridBagLayout:
        // column 0 holds the two mode buttons spanning four columns, column 1 the labels, column 2
        // the inputs and the next columns units and range text.
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        DialogBoldLabel l_dB2 = new DialogBoldLabel();
        JPanel jPanel1 = new JPanel();
        GridBagLayout gridBagLayout2 = new GridBagLayout();
        
        setLayout(gridBagLayout1);
        
        ta_Note.setText(GlobalResources.getLocalString("HSLInitDialogContent.Note.SpectralMode"));
        l_linesprotreq.setText(GlobalResources.getLocalString("HSLInitDialogContent.LinesProtReq"));
        l_linesreq.setText(GlobalResources.getLocalString("HSLInitDialogContent.LinesReq"));
        l_bwtarget.setText(GlobalResources.getLocalString("HSLInitDialogContent.BWTarget"));
        l_snrmreq.setText(GlobalResources.getLocalString("HSLInitDialogContent.SnrMarginReq"));
        l_sf.setText(GlobalResources.getLocalString("HSLInitDialogContent.Sf"));
        l_minpbo.setText(GlobalResources.getLocalString("HSLInitDialogContent.MINPBO"));
        l_rateAdjustment.setText(GlobalResources.getLocalString("HSLInitDialogContent.RateAdjustment"));
        rb_forceRate.setText(GlobalResources.getLocalString("HSLInitDialogContent.ForceRate"));
        l_allowerates.setText(GlobalResources.getLocalString("HSLInitDialogContent.AllowErates"));
        l_kbps1.setText(GlobalResources.getLocalString("HSLInitDialogContent.Kbps"));
        l_kbps2.setText(GlobalResources.getLocalString("HSLInitDialogContent.Kbps"));
        l_dB.setText(GlobalResources.getLocalString("HSLInitDialogContent.dB"));
        l_dB2.setText(GlobalResources.getLocalString("HSLInitDialogContent.dB"));
        labelCktType.setText(GlobalResources.getLocalString("HSLInitDialogContent.CKTType"));
        
        tf_bwtarget.setColumns(7);
        tf_adaptBwtarget.setColumns(7);
        
        rb_target.setMaximumSize(new Dimension(380, 19));
        rb_target.setMinimumSize(new Dimension(380, 19));
        rb_target.setText(GlobalResources.getLocalString("HSLInitDialogContent.CalibrateBWTarget"));
        // rb_target and rb_fixed both call setEnabledState; switching between them fires a
        // deselect and a select, so it runs twice.
        rb_target.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent evt)
            {
                rbTargetItemStateChanged(evt);
            }
        });
        
        rb_fixed.setText(GlobalResources.getLocalString("HSLInitDialogContent.CalibrateFixedRate"));
        rb_fixed.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent evt)
            {
                rbFixedItemStateChanged(evt);
            }
        });
        
        // Both unit buttons clear the EWL text on every state change, including the deselect of
        // the other button.
        rb_feet.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent evt)
            {
                rbFeetItemStateChanged(evt);
            }
        });
        
        rb_Meter.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent evt)
            {
                rbMeterItemStateChanged(evt);
            }
        });
        
        // The calibration mode list reacts to item events, while the fixed mode list, force rate,
        // Erates and circuit type combos react to action events, which JComboBox also fires on a
        // programmatic setSelectedItem.
        cb_HSLMode.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent evt)
            {
                cbHSLModeItemStateChanged(evt);
            }
        });
        
        cb_HSLModeFixed.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                cbHSLModeFixedActionPerformed(evt);
            }
        });
        
        cb_forceRate.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                cbForceRateActionPerformed(evt);
            }
        });
        
        cb_allowerates.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                cbAllowErateActionPerformed(evt);
            }
        });
        
        comboCktType.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                cbCktTypeActionPerformed(evt);
            }
        });
        
        l_HSLModeLabel.setText(GlobalResources.getLocalString("HSLInitDialogContent.SMode"));
        l_EWLLabel.setText(GlobalResources.getLocalString("HSLInitDialogContent.EWL"));
        rb_Meter.setSelected(true);
        rb_Meter.setText(GlobalResources.getLocalString("HSLInitDialogContent.EWLMeter"));
        rb_feet.setText(GlobalResources.getLocalString("HSLInitDialogContent.EWLFoot"));
        jPanel1.setLayout(gridBagLayout2);
        jPanel1.setOpaque(false);
        tf_EWL.setColumns(7);
        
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
        
        // The bandwidth buttons are wired through the adapter classes at the end of this file,
        // each forwarding to one handler method.
        rb_targetBW.addActionListener(new HSLInitDialogContent_rb_targetBW_actionAdapter(this));
        rb_adaptTargetBW.addActionListener(new HSLInitDialogContent_rb_adaptTargetBW_actionAdapter(this));
        rb_bestEffortBW.addActionListener(new HSLInitDialogContent_rb_bestEffortBW_actionAdapter(this));
        rb_forceRate.addActionListener(new HSLInitDialogContent_rb_forceRate_actionAdapter(this));
        
        cb_sf.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                cb_sf_actionPerformed(e);
            }
        });
        
        // Rows 0 to 11 hold the calibration options: bandwidth choices in rows 1 to 4, then lines,
        // protection lines, SNR margin, mode, SF, min PBO and circuit type.
        add(rb_target, new GridBagConstraints(0, 0, 4, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
        add(gaplabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 16), 0, 0));
        add(l_bwtarget, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        add(rb_bestEffortBW, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
        add(rb_targetBW, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
        add(tf_bwtarget, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
        add(l_kbps1, new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        add(l_rangeTargetBW, new GridBagConstraints(5, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        add(rb_adaptTargetBW, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
        add(tf_adaptBwtarget, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
        add(l_kbps2, new GridBagConstraints(4, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        add(rb_forceRate, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));
        add(cb_forceRate, new GridBagConstraints(3, 4, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        add(l_kbpsForce, new GridBagConstraints(4, 4, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        add(l_linesreq, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(l_linesprotreq, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(l_snrmreq, new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(l_dB, new GridBagConstraints(3, 7, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        add(l_HSLModeLabel, new GridBagConstraints(1, 8, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(l_sf, new GridBagConstraints(1, 9, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(l_minpbo, new GridBagConstraints(1, 10, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(l_dB2, new GridBagConstraints(3, 10, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        add(labelCktType, new GridBagConstraints(1, 11, 1, 1, 1.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(comboCktType, new GridBagConstraints(2, 11, 1, 1, 1.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        
        // The lower block is numbered from 12 by incrementing rowCount; the fixed-rate rows follow
        // the EWL panel, then rate adjustment, Erates and the note.
        int rowCount = 12;
        add(jPanel1, new GridBagConstraints(1, rowCount, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        
        rowCount++;
        add(rb_fixed, new GridBagConstraints(0, rowCount, 4, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        
        rowCount++;
        add(l_ModemRateLabel, new GridBagConstraints(1, rowCount, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(cb_ModemRate, new GridBagConstraints(2, rowCount, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        // Row 13 here is the same row the rowCount counter has reached, 12 + 1, so the unit label
        // sits next to the modem rate combo.
        add(l_kbpsFixed, new GridBagConstraints(3, 13, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        
        rowCount++;
        add(l_HSLModeFixedLabel, new GridBagConstraints(1, rowCount, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(cb_HSLModeFixed, new GridBagConstraints(2, rowCount, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        
        rowCount++;
        add(jPanel2, new GridBagConstraints(1, rowCount, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), 0, 0));
        add(tf_EWLFixed, new GridBagConstraints(2, rowCount, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        
        rowCount++;
        add(l_rateAdjustment, new GridBagConstraints(1, rowCount, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
        add(cb_rateAdjustment, new GridBagConstraints(2, rowCount, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
        
        rowCount++;
        add(l_allowerates, new GridBagConstraints(1, rowCount, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(cb_allowerates, new GridBagConstraints(2, rowCount, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        
        rowCount++;
        add(ta_Note, new GridBagConstraints(1, rowCount, 6, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        
        // The EWL label and the unit buttons share one row inside jPanel1, with the label taking
        // the spare width.
        jPanel1.add(l_EWLLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        jPanel1.add(rb_Meter, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        jPanel1.add(rb_feet, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
        
        jPanel2.add(l_EWLLabelFixed, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        jPanel2.add(rb_MeterFixed, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 2, 0));
        jPanel2.add(rb_FeetFixed, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
        
        add(tf_EWL, new GridBagConstraints(2, 10, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        add(cb_linesreq, new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        add(cb_linesprotreq, new GridBagConstraints(2, 6, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        add(cb_snrmreq, new GridBagConstraints(2, 7, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        add(cb_HSLMode, new GridBagConstraints(2, 8, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        add(cb_sf, new GridBagConstraints(2, 9, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        add(cb_minpbo, new GridBagConstraints(2, 10, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
    }

    /**
     *  Handles the change of selection in the {@link #rb_fixed} radio button.
     *
     *  @param  event  the triggering event.
     */
    void rbFixedItemStateChanged(ItemEvent event) 
    {
        // Recomputes every enabled state when the fixed option changes.
        setEnabledState();
    }
    
    /**
     *  Handles the change of selection in the {@link #rb_target} radio button.
     *
     *  @param  event  the triggering event.
     */
    void rbTargetItemStateChanged(ItemEvent event) 
    {
        // Same as for rb_fixed, so either button of the pair triggers the full update.
        setEnabledState();
    }

    /**
     *  Handles the change of selection in the {@link #rb_feet} radio button.
     *
     *  @param  event  the triggering event.
     */
    void rbFeetItemStateChanged(ItemEvent event) 
    {
        // Clears the length because a value valid in one unit is usually out of range in the
        // other.
        tf_EWL.setText("");
    }
    
    /**
     *  Handles the change of selection in the {@link #rb_Meter} radio button.
     *
     *  @param  event  the triggering event.
     */
    void rbMeterItemStateChanged(ItemEvent event) 
    {
        tf_EWL.setText("");
    }

    /**
     *  Handles the change of selection in the {@link #cb_HSLMode} combo.
     *
     *  @param  event  the triggering event.
     */
    void cbHSLModeItemStateChanged(ItemEvent event) 
    {
        // Mode changes refresh the EWL state and force rate range, the circuit types when
        // supported, and then the Erates combo. On TL1 6.11 NA3, AP2 and NOLMT force YES, AP1, EU1
        // and EU2 force NO, and other modes leave the combo editable with NO. Otherwise a listed
        // mode, or one whose localized name contains CUSTOM, enables YES.
        setEWLEnabledState();
        setForceRateRange();
        
        if(model.isSupported(SupportItem.ANFP_CKTTYPE))
        {
            setCircuitTypeState();
        }
        
        
        if(model.getProductSupport().isTl1VerSupport_6_11())
        {
            if(isEratesSupport())
            {
                if(cb_HSLMode.getSelectedItem().equals(SpectralMode.NA3) ||
                        cb_HSLMode.getSelectedItem().equals(SpectralMode.AP2) ||
                        cb_HSLMode.getSelectedItem().equals(SpectralMode.NOLMT))
                {
                    cb_allowerates.setEnabled(false);
                    cb_allowerates.setSelectedItem(BoolYN.YES);
                }
                else if(cb_HSLMode.getSelectedItem().equals(SpectralMode.AP1) ||
                        cb_HSLMode.getSelectedItem().equals(SpectralMode.EU1) ||
                        cb_HSLMode.getSelectedItem().equals(SpectralMode.EU2))
                {
                    cb_allowerates.setEnabled(false);
                    cb_allowerates.setSelectedItem(BoolYN.NO);
                }
                else
                {
                    cb_allowerates.setEnabled(true);
                    cb_allowerates.setSelectedItem(BoolYN.NO);
                }
            }
            else
            {
                cb_allowerates.setEnabled(false);
                cb_allowerates.setSelectedItem(BoolYN.NO);
            }
        }
        else if(model.isSupported(SupportItem.SMODES_WITH_ERATES_VISIBLE) &&
                model.isSupported(SupportItem.SMODES_WITH_ERATES_ENABLED) &&
                isEratesSupport())
        {
            if(cb_HSLMode.getSelectedItem().equals(SpectralMode.NA1) ||
        		cb_HSLMode.getSelectedItem().equals(SpectralMode.NA2) ||
        		cb_HSLMode.getSelectedItem().equals(SpectralMode.NA3) ||
        		cb_HSLMode.getSelectedItem().equals(SpectralMode.EU4) ||
        		cb_HSLMode.getSelectedItem().equals(SpectralMode.EU9) ||
        		cb_HSLMode.getSelectedItem().equals(SpectralMode.EU10) ||
        		cb_HSLMode.getSelectedItem().equals(SpectralMode.EU17) ||
        		cb_HSLMode.getSelectedItem().equals(SpectralMode.NOLMT) ||
        		(GlobalResources.getLocalString(cb_HSLMode.getSelectedItem()).toUpperCase()).
        		contains(SpectralMode.CUSTOM.toString()))
        	{
        		cb_allowerates.setEnabled(true);
        		cb_allowerates.setSelectedItem(BoolYN.YES);
        	}
        	else
        	{
        		cb_allowerates.setEnabled(false);
        		cb_allowerates.setSelectedItem(BoolYN.NO);
        	}
        }
        else if(!isEratesSupport())
        {
        	cb_allowerates.setEnabled(false);
    		cb_allowerates.setSelectedItem(BoolYN.NO);
        }
    }
    
    /**
     *  Handles the action of the {@link #cb_HSLModeFixed} component.
     *
     *  @param  event  the triggering event.
     */
    void cbHSLModeFixedActionPerformed(ActionEvent event) 
    {
        // The fixed mode decides whether the fixed EWL is editable and how far the modem rate list
        // reaches.
        setEWLEnabledStateFixed();
    }
    
    /**
     *  Handles the action of the {@link #cb_forceRate} component.
     *
     *  @param  event  the triggering event.
     */
    void cbForceRateActionPerformed(ActionEvent event) 
    {
        // Choosing a force rate re-enables the target button and its unit label, and puts YES back
        // into the SF list when only one item is left.
        rb_targetBW.setEnabled(true);
        l_kbps1.setEnabled(true);
        if(cb_sf.getItemCount() == 1)
        {
            cb_sf.addItem(BoolYN.YES);   
        }
        setEWLEnabledState();
    }
    
    /**
     *  Handles the action of the {@link #cb_allowerates} component.
     *
     *  @param  event  the triggering event.
     */
    void cbAllowErateActionPerformed(ActionEvent event)
    {
        // The Erates choice changes the maximum rate the model allows, so the force rate list is
        // recomputed.
        setEWLEnabledState();
        setForceRateRange();
    }
    
    /**
     *  Handles the action of the {@link #comboCktType} component.
     *
     *  @param  event  the triggering event.
     */
    void cbCktTypeActionPerformed(ActionEvent event)
    {
        // The circuit type also feeds the maximum rate, so the force rate range follows it.
        setForceRateRange();
    }

    /**
     *  Checks if Repeaters are installed.
     *
     *  @return  <b>true</b> if Repeaters are installed.
     */
    private boolean isRepeaterEnabled() 
    {
        // Returns false while no model is set yet, so the layout and enabling code can run before
        // getFromModel.
        HSLInitDialogModel model = (HSLInitDialogModel) this.model;
        if(model != null) 
        {
            return(model.isRepeater());
        }
        else 
        {
            return(false);
        }
    }
    
    /**
     *  Enables or disables components according to the fixed rate option
     *  (rb_fixed) and the presence of repeaters.
     */
    private void setEnabledState() 
    {
        // Calibration components are enabled when fixed is false and fixed-rate ones when it is
        // true; the target fields also need their own radio button, and the force rate combo
        // depends only on rb_forceRate.
        boolean fixed = rb_fixed.isSelected();
        l_bwtarget.setEnabled(!fixed);
        tf_bwtarget.setEnabled(!fixed && rb_targetBW.isSelected());
        rb_targetBW.setEnabled(!fixed);
        
        tf_adaptBwtarget.setEnabled(!fixed && rb_adaptTargetBW.isSelected());
        rb_adaptTargetBW.setEnabled(!fixed);
        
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
        l_minpbo.setEnabled(!fixed);
        cb_minpbo.setEnabled(!fixed);
        l_rateAdjustment.setEnabled(!fixed);
        cb_rateAdjustment.setEnabled(!fixed);
        l_allowerates.setEnabled(!fixed);
        cb_allowerates.setEnabled(!fixed);
        l_ModemRateLabel.setEnabled(fixed);
        l_HSLModeFixedLabel.setEnabled(fixed);
        l_EWLLabelFixed.setEnabled(fixed);
        rb_MeterFixed.setEnabled(fixed);
        rb_FeetFixed.setEnabled(fixed);
        
        // Enables the HSL mode selection only if there are no repeaters.
        cb_HSLModeFixed.setEnabled(fixed && !isRepeaterEnabled());
        
        cb_ModemRate.setEnabled(fixed);
        tf_EWLFixed.setEnabled(fixed);
        l_kbpsFixed.setEnabled(fixed);
        l_kbpsForce.setEnabled(!fixed);
        
        // Both branches recompute the force rate range; they differ in which EWL state method
        // runs.
        if(!fixed) 
        {
            setEWLEnabledState();
            setForceRateRange();
        }
        else 
        {
            setEWLEnabledStateFixed();
            setForceRateRange();
        }
    }
    
    /**
     *  Sets the range of the force rate allowed to HSL 
     *  according to the mode, the max rate allowed for this
     *  system, the Erates selection and the circuit type.
     */
    private void setForceRateRange() 
    {
        // Does nothing until a model is set, since the maximum rate comes from it.
        HSLInitDialogModel     model   = (HSLInitDialogModel) this.model;
        
        if(model == null) 
        {
            return;
        }
        
        // The selection is saved first so it can be clamped after trimming; an empty combo counts
        // as 0.
        int currate = 0;
        
        if(cb_forceRate.getSelectedItem() != null)
        {
            currate = ((Integer)cb_forceRate.getSelectedItem()).intValue();    
        }
        
        // The maximum comes from the model for the selected mode, the system cap, the Erates
        // choice and the circuit type.
        int maxrate = model.getMaxRateAvailable(
                        (SpectralMode) cb_HSLMode.getSelectedItem(),
                        maxRateAllowedForSystem,
                        (BoolYN)cb_allowerates.getSelectedItem(),
                        (CKTType)comboCktType.getSelectedItem()).getRate();
        
        try
        {
            if(cb_forceRate.getItemCount() != 0) 
            {
                int currentMaxRate = 
                          ((Integer) cb_forceRate.getItemAt(cb_forceRate.getItemCount() - 1)).intValue();
                
                // Trimming removes entries from the end while the last one exceeds the maximum;
                // with the list ending at 4608 and a maximum of 2304, entries are removed until
                // 2304 = 192 + 33 * 64 is last. The maximum is then selected, and a selection that
                // was above it moves to the last entry.
                if(maxrate < currentMaxRate) 
                {
                    do 
                    {
                        cb_forceRate.removeItemAt(cb_forceRate.getItemCount() - 1);
                        currentMaxRate = ((Integer) cb_forceRate.getItemAt(cb_forceRate.getItemCount() - 1)).
                                            intValue();
                    } 
                    while(maxrate < currentMaxRate);
                 
                    cb_forceRate.setSelectedItem(new Integer(maxrate));
                    
                    if(currate > maxrate)
                    {
                        cb_forceRate.setSelectedIndex(cb_forceRate.getItemCount()-1);
                    }
                }
                else if(maxrate > currentMaxRate) 
                {
                    // Extending appends entries 64 apart until one reaches or passes the maximum;
                    // from 2304 towards 3000 it adds 2368 up to 3008, which is 2304 + 11 * 64, and
                    // then selects the maximum.
                    int nextRate;
                    do 
                    {
                        nextRate = currentMaxRate + 64;
                        cb_forceRate.addItem(new Integer(nextRate));
                        currentMaxRate = nextRate;
                    } 
                    while(nextRate < maxrate);
                    
                    if(cb_HSLMode.getSelectedItem() == model.getSpectralMode()) 
                    {
                        cb_forceRate.setSelectedItem(new Integer(maxrate));
                    }
                    else
                    {
                        cb_forceRate.setSelectedItem(new Integer(maxrate));
                    }
                }
                else if (!isInit)
                {
                    cb_forceRate.setSelectedItem(new Integer(maxrate));
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     *  Enables the EWL components only when the selected mode is NA2.
     */
    private void setEWLEnabledState() 
    {
        // Without items or a selection there is no mode to test, so the EWL parts keep their
        // state.
        if(cb_HSLMode.getItemCount() != 0 && cb_HSLMode.getSelectedItem() != null) 
        {
            boolean enabled = 
                                ((SpectralMode) cb_HSLMode.getSelectedItem()).equals(SMODE_NA2);
            l_EWLLabel.setEnabled(enabled);
            rb_feet.setEnabled(enabled);
            rb_Meter.setEnabled(enabled);
            tf_EWL.setEnabled(enabled);
        }
        else 
        {
            return;
        }
    }
    
    /**
     *  Sets the enabled state of the fixed rate EWL components and adjusts
     *  the range of the modem rates to the selected mode.
     */
    private void setEWLEnabledStateFixed()
    {
        // An empty fixed mode list leaves everything as it is, since there is no mode to look up.
        if(cb_HSLModeFixed.getItemCount() == 0) 
        {
            return;
        }
        
        HSLInitDialogModel model = (HSLInitDialogModel) this.model;
        
        // The fixed EWL is editable only for NA2 and only while the calibration option is not
        // selected.
        boolean enabled = (
                ((SpectralMode)cb_HSLModeFixed.getSelectedItem()).equals(
                                            SMODE_NA2)) && !rb_target.isSelected();
        
        l_EWLLabelFixed.setEnabled(enabled);
        rb_FeetFixed.setEnabled(enabled);
        rb_MeterFixed.setEnabled(enabled);
        tf_EWLFixed.setEnabled(enabled);
        
        MaxRate currate = (MaxRate) cb_ModemRate.getSelectedItem();
        // The same model lookup as the force rate range, but for the fixed mode and returning a
        // MaxRate.
        MaxRate maxrate = model.getMaxRateAvailable(
                    (SpectralMode) cb_HSLModeFixed.getSelectedItem(), 
                    maxRateAllowedForSystem,
                    (BoolYN)cb_allowerates.getSelectedItem(),
                    (CKTType)comboCktType.getSelectedItem());
        
        MaxRate currentMaxRate = (MaxRate) cb_ModemRate.getItemAt(
                                        cb_ModemRate.getItemCount() - 1);
        
        // Trims the modem rates from the end while the last exceeds the maximum, and moves a
        // selection that was above it to the new last entry.
        if(maxrate.getRate() < currentMaxRate.getRate()) 
        {
            do 
            {
                cb_ModemRate.removeItemAt(cb_ModemRate.getItemCount() - 1);
                currentMaxRate = (MaxRate) cb_ModemRate.getItemAt(
                                            cb_ModemRate.getItemCount() - 1);
            } 
            while(maxrate.getRate() < currentMaxRate.getRate());
            
            if(currate != null && currate.getRate() > maxrate.getRate()) 
            {
                cb_ModemRate.setSelectedIndex(cb_ModemRate.getItemCount()-1);
            }
        }
        else if(maxrate.getRate() > currentMaxRate.getRate()) 
        {
            MaxRate nextRate;
            do 
            {
                nextRate = MaxRate.getNext(currentMaxRate);
                cb_ModemRate.addItem(nextRate);
                currentMaxRate = nextRate;
            } 
            while(nextRate.getRate() < maxrate.getRate());
            
            if(cb_HSLModeFixed.getSelectedItem() == model.getSpectralMode()) 
            {
                cb_ModemRate.setSelectedItem(model.getModemRate());
            }
        }
    }
    
    /**
     *  Update the list of possible circuit types.
     */
    private void setCircuitTypeState()
    {
        // The three optional types are removed first, so re-inserting them for the current mode
        // never duplicates them.
        HSLInitDialogModel model = (HSLInitDialogModel) this.model;
        comboCktType.removeItem(CKTType.ULTRASHORT);
        comboCktType.removeItem(CKTType.VERYLONG);
        comboCktType.removeItem(CKTType.VERYSHORT);
        
        if(cb_HSLMode.getSelectedItem().equals(SpectralMode.EU10))
        {
            // EU10 adds ULTRASHORT at index 1; EU11 and EU12 add VERYSHORT at index 1 and then
            // VERYLONG at index 6, which counts the VERYSHORT entry just inserted.
            comboCktType.insertItemAt(CKTType.ULTRASHORT, 1);
        }
        if(cb_HSLMode.getSelectedItem().equals(SpectralMode.EU11) ||
           cb_HSLMode.getSelectedItem().equals(SpectralMode.EU12))
        {
            comboCktType.insertItemAt(CKTType.VERYSHORT, 1);
            comboCktType.insertItemAt(CKTType.VERYLONG, 6);
        }
        
        // With a repeater, or a mode other than ANFP and EU10, the combo is locked to the CKTType
        // default; otherwise it shows the model's type or the default when the model has none.
        if(model.getRepeater().booleanValue())
        {
            comboCktType.setEnabled(false);
            comboCktType.setSelectedItem(CKTType.getDefaultValue());
        }
        else if(!cb_HSLMode.getSelectedItem().equals(SpectralMode.ANFP) &&
                !cb_HSLMode.getSelectedItem().equals(SpectralMode.EU10))
        {
            comboCktType.setEnabled(false);
            comboCktType.setSelectedItem(CKTType.getDefaultValue());
        }
        else
        {
            comboCktType.setEnabled(true);
            if(model.getCktType() == null)
            {
                comboCktType.setSelectedItem(CKTType.getDefaultValue());   
            }
            else
            {
                comboCktType.setSelectedItem(model.getCktType());
            }
        }
    }
    
    /**
     *  {@inheritDoc}
     */
    public boolean skipEditWhenNoUserInput() 
    {
        // Returning false makes the dialog run performEdit even when the user changed nothing, so
        // the init command is always sent.
        return(false);
    }

    /**
     *  Obtains the default HSL SMode for the model.
     *
     *  @return  EU2 for the fixed 3.0ti release, otherwise the default
     *           spectral mode.
     */
    private SpectralMode getDefaultSMode() 
    {
        // The fixed 3.0ti release uses EU2 as default; every other product uses
        // COHSL.DEFAULT_SPECTRAL_MODE.
        HSLInitDialogModel model = (HSLInitDialogModel) this.model;
        if(model.getMetaLightNE().getProductSupport().isFixRelease3_0ti()) 
        {
            return(SpectralMode.valueOf(SMODE_EU2));
        }
        
        return(COHSL.DEFAULT_SPECTRAL_MODE);
    }
    
    /**
     *  {@inheritDoc}
     */
    public int getUpdateDelay() 
    {
        // Delay value handed to the dialog framework for this panel.
        return (5000);
    }

  /**
  *  Handles the change of selection in the {@link #rb_bestEffortBW} radio button.
  *
  *  @param  event  the triggering event.
  */
void rbBestEffortBWActionPerformed(ActionEvent event)
{
  // Best effort uses neither target value nor force rate, so all three inputs are cleared or
  // disabled.
  tf_bwtarget.setText("");
  tf_bwtarget.setEnabled(false);
  tf_adaptBwtarget.setText("");
  tf_adaptBwtarget.setEnabled(false);
  cb_forceRate.setEnabled(false);
}

  /**
  *  Handles the change of selection in the {@link #rb_targetBW} radio button.
  *
  *  @param  event  the triggering event.
  */
void rbTargetBWActionPerformed(ActionEvent event)
{
  // Enables and focuses the explicit target and clears the adaptive one; the model's target is
  // shown again only when it is a real value and not the best effort sentinel.
  HSLInitDialogModel model = (HSLInitDialogModel) this.model;
  
  tf_bwtarget.setEnabled(true);
  tf_bwtarget.requestFocus();
  tf_adaptBwtarget.setText("");
  tf_adaptBwtarget.setEnabled(false);
  cb_forceRate.setEnabled(false);
  
  if(model.hasCalibData() &&
      model.getBWTarget().intValue() != bestEffortBWIntegerValue.intValue()) 
  {
      tf_bwtarget.setText(model.getBWTarget().toString());
  }
}

  /**
  *  Handles the change of selection in the {@link #rb_adaptTargetBW} radio button.
  *
  *  @param  event  the triggering event.
  */
void rbAdaptTargetBWActionPerformed(ActionEvent event)
{
  // Mirror of the explicit target handler for the adaptive field, with the same sentinel rule for
  // refilling.
  HSLInitDialogModel model = (HSLInitDialogModel) this.model;
  
  tf_adaptBwtarget.setEnabled(true);
  tf_adaptBwtarget.requestFocus();
  tf_bwtarget.setText("");
  tf_bwtarget.setEnabled(false);
  cb_forceRate.setEnabled(false);
 
  if(model.hasCalibData() &&
      model.getBWTarget().intValue() != bestEffortBWIntegerValue.intValue()) 
  {
      tf_adaptBwtarget.setText(model.getBWTarget().toString());
  }
}

  /**
  *  Handles the change of selection in the {@link #rb_forceRate}
  *   radio button.
  *
  *  @param  event  the triggering event.
  */
void rbForceRateActionPerformed(ActionEvent event)
{
  // Enables the force rate combo and restores the model's force rate if one exists; the explicit
  // target field is disabled but keeps its text.
  HSLInitDialogModel model = (HSLInitDialogModel) this.model;
  cb_forceRate.setEnabled(true);
  
  if(model != null && model.getForceRate() != null)
  {
      cb_forceRate.setSelectedItem(model.getForceRate());
      
  }
  tf_bwtarget.setEnabled(false);
  tf_adaptBwtarget.setText("");
  tf_adaptBwtarget.setEnabled(false);
}

/**
 *  Checks if Erates are supported in this system.
 * 
 *  @return <b>true</b> if the system parameters report Erates other than NONE.
 */
public boolean isEratesSupport()
{
  // Returns false when the NE, its system parameters or its Erates value is null, or Erates is
  // NONE, and true for any other value.
  HSLInitDialogModel model = (HSLInitDialogModel) this.model; 
  if(model.getMetaLightNE() == null || model.getMetaLightNE().getSystemParams() == null ||
     model.getMetaLightNE().getSystemParams().getErates() == null || 
     model.getMetaLightNE().getSystemParams().getErates() == Erates.NONE)
  {
      return false;
  }
  else
  {
      return true;
  }
}

//Triggered when the sf action occurred
public void cb_sf_actionPerformed(ActionEvent e)
{
}
}

/**
 * Forwards action events of rb_targetBW to rbTargetBWActionPerformed on the panel it holds.
 */
class HSLInitDialogContent_rb_targetBW_actionAdapter implements java.awt.event.ActionListener
{
	HSLInitDialogContent adaptee;

	HSLInitDialogContent_rb_targetBW_actionAdapter(HSLInitDialogContent adaptee)
	{
	    this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e)
	{
	    adaptee.rbTargetBWActionPerformed(e);
	}
}

/**
 * Forwards action events of rb_adaptTargetBW to rbAdaptTargetBWActionPerformed.
 */
class HSLInitDialogContent_rb_adaptTargetBW_actionAdapter implements java.awt.event.ActionListener
{
	HSLInitDialogContent adaptee;

	HSLInitDialogContent_rb_adaptTargetBW_actionAdapter(HSLInitDialogContent adaptee)
	{
	    this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e)
	{
	    adaptee.rbAdaptTargetBWActionPerformed(e);
	}
}

/**
 * Forwards action events of rb_bestEffortBW to rbBestEffortBWActionPerformed.
 */
class HSLInitDialogContent_rb_bestEffortBW_actionAdapter implements java.awt.event.ActionListener
{
  HSLInitDialogContent adaptee;

  HSLInitDialogContent_rb_bestEffortBW_actionAdapter(HSLInitDialogContent adaptee)
  {
      this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
      adaptee.rbBestEffortBWActionPerformed(e);
  }
}

/**
 * Forwards action events of rb_forceRate to rbForceRateActionPerformed.
 */
class HSLInitDialogContent_rb_forceRate_actionAdapter implements java.awt.event.ActionListener
{
  HSLInitDialogContent adaptee;

  HSLInitDialogContent_rb_forceRate_actionAdapter(HSLInitDialogContent adaptee)
  {
      this.adaptee = adaptee;
  }
  
    public void actionPerformed(ActionEvent e)
    {
        adaptee.rbForceRateActionPerformed(e);
    }
}
