/*
 * Builds and drives the Swing form that collects HSL initialisation settings and writes them into
 * an HSLInitDialogModel. The form has two exclusive branches. The bandwidth-target branch covers
 * best effort, plain target, adaptive target or forced rate, plus lines, protection, SNR margin,
 * spectral mode, EWL, SF, circuit type and rate adjustment. The fixed-rate branch covers modem
 * rate, spectral mode and EWL. setVersionSupport stores support codes, visibility and the
 * fixed-rate flag that getFromModel reads; getFromModel then fills lists and selections and
 * attaches the spectral-mode listener last. Event handlers keep enablement and the force-rate and
 * modem-rate lists in step with mode, Erates and circuit type, and hasInputErrors,
 * getInputErrorMessage and setFocusOnErrorField run closely matching checks before performEdit
 * sends the values and runs the init.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.COHSL;
import com.belreNex.metalight.COMetaLightNE;
import com.belreNex.mlenum.CKTType;
import com.belreNex.mlenum.Erates;
import com.belreNex.mlenum.LengthUnit;
import com.belreNex.mlenum.MaxRate;
import com.belreNex.mlenum.SpectralMode;
import com.belreNex.mlenum.SpectralModes;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.EnumerationButtonGroup;
import com.belreNex.pcgui.comp.EnumerationRadioButton;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.HSLInitDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.pcgui.view.logic.AllowEratesRenderer;
import com.belreNex.pcgui.view.logic.RateAdjustmentRenderer;
import com.belreNex.util.text.IntegerDocument;
import com.belreNex.version.MLSupport;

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
 * <p>Content for HSL Init dialog.</p>
 */
public class HSLInitDialogContent extends DialogContent {

    /**
     * Mode names compared against the selected SpectralMode items. NA2 is the only mode for which
     * the EWL controls are enabled and checked. EU2 is the default mode on NEs reporting
     * isFixRelease3_0ti.
     */
    private static final String SMODE_NA2 = "NA2";
    private static final String SMODE_EU2 = "EU2";
    /**
     * Lowest forced rate offered when repeaters are enabled at load time; without repeaters
     * getFromModel starts the force-rate list at 192 instead.
     */
    private static final int MIN_FORCE_RATE_WITH_REPEATERS = 960;
    private final DialogBoldLabel l_bwtarget = new DialogBoldLabel();
    private final DialogTextField tf_bwtarget = new DialogTextField();
    /**
     * Bandwidth field for the adaptive-target option. Unlike tf_bwtarget it never accepts the
     * best-effort sentinel, which both error methods reject for this field.
     */
    private final DialogTextField tf_adaptBwtarget = new DialogTextField();
    private final DialogBoldLabel l_linesreq = new DialogBoldLabel();
    /**
     * Filled by getFromModel with the counts from COHSL.MIN_LINES_REQ up to the number of enabled
     * MLPs. Without calibration data it starts with no selection, which the checks report as an
     * error when its support code is 3.
     */
    private final DialogComboBox cb_linesreq = new DialogComboBox();
    private final DialogBoldLabel l_linesprotreq = new DialogBoldLabel();
    /**
     * Holds 0..COHSL.MAX_LINE_PROT and is only read when the model supports HSL_LINE_PROT;
     * required lines minus protected lines must then stay at least COHSL.MIN_LINES_REQ.
     */
    private final DialogComboBox cb_linesprotreq = new DialogComboBox();
    private final DialogBoldLabel l_snrmreq = new DialogBoldLabel();
    /**
     * Its first entry is the String Default and the rest are Integer margins, so readers must test
     * the item type; performEdit maps the String to a null margin.
     */
    private final DialogComboBox cb_snrmreq = new DialogComboBox();
    private final DialogBoldLabel labelCktType = new DialogBoldLabel();
    /**
     * Circuit type choice; setCircuitTypeState adds or removes mode-specific entries and enables
     * the combo only for ANFP or EU10 without a repeater. Its value also feeds the maximum-rate
     * calculation.
     */
    private final DialogComboBox comboCktType = new DialogComboBox(CKTType.class);
    private final DialogBoldLabel l_sf = new DialogBoldLabel();
    /**
     * Spectral-friendly choice. It is forced to a disabled NO whenever force rate is chosen or the
     * model reports a repeater, and YES together with Erates YES is an input error.
     */
    private final DialogComboBox cb_sf = new DialogComboBox(BoolYN.class);
    private final DialogBoldLabel l_kbps1 = new DialogBoldLabel();
    private final DialogBoldLabel l_kbps2 = new DialogBoldLabel();
    private final DialogBoldLabel l_dB = new DialogBoldLabel();
    /**
     * Top-level choice between the bandwidth-target branch and the fixed-rate branch; both radios
     * use item listeners that call setEnabledState, which flips every control in the two branches.
     */
    private final EnumerationRadioButton rb_target = new EnumerationRadioButton();
    private final EnumerationRadioButton rb_fixed = new EnumerationRadioButton();
    private final DialogBoldLabel l_HSLModeLabel = new DialogBoldLabel();
    private final DialogBoldLabel l_EWLLabel = new DialogBoldLabel();
    private final EnumerationRadioButton rb_Meter = new EnumerationRadioButton();
    private final EnumerationRadioButton rb_feet = new EnumerationRadioButton();
    /**
     * Spectral mode for the bandwidth-target branch. Its item listener is attached only at the end
     * of getFromModel, so selections made while loading do not run cbHSLModeItemStateChanged.
     */
    private final DialogComboBox cb_HSLMode = new DialogComboBox();
    private final DialogTextField tf_EWL = new DialogTextField();

    private final DialogBoldLabel l_ModemRateLabel = new DialogBoldLabel();
    private final DialogBoldLabel l_HSLModeFixedLabel = new DialogBoldLabel();

    /**
     * Panel holding the fixed-rate EWL label and unit radios; setVersionSupport hides it when the
     * fixed-rate support code is 1.
     */
    private final JPanel jPanel2 = new JPanel();
    private final GridBagLayout gridBagLayout3 = new GridBagLayout();
    private final DialogBoldLabel l_EWLLabelFixed = new DialogBoldLabel();
    private final EnumerationRadioButton rb_MeterFixed = new EnumerationRadioButton();
    private final EnumerationRadioButton rb_FeetFixed = new EnumerationRadioButton();
    /**
     * Spectral mode for the fixed-rate branch; getFromModel only fills it from the NE list when
     * isFixedRateSupport is true.
     */
    private final DialogComboBox cb_HSLModeFixed = new DialogComboBox();
    /**
     * Fixed modem rate. setEWLEnabledStateFixed trims or extends its MaxRate entries so that the
     * last one matches the rate the model allows for the fixed mode.
     */
    private final DialogComboBox cb_ModemRate = new DialogComboBox(MaxRate.class);
    private final DialogTextField tf_EWLFixed = new DialogTextField();
    private final FieldLabel l_kbpsFixed = new FieldLabel();

    /**
     * Makes rb_target and rb_fixed exclusive; the other button groups stay local to the
     * constructor.
     */
    private ButtonGroup group_fixortarget = new ButtonGroup();
    /**
     * Integer kbps rates in 64 kbps steps. Its lower end is fixed once in getFromModel and its
     * upper end follows the mode-dependent maximum in setForceRateRange.
     */
    private final DialogComboBox cb_forceRate = new DialogComboBox();
    private final DialogBoldLabel l_kbpsForce = new DialogBoldLabel();

    /**
     * Empty label in column 0 whose 16-pixel right inset indents the bandwidth rows; hidden along
     * with the fixed-rate controls.
     */
    private final JLabel gaplabel = new JLabel();
    private final EnumerationRadioButton rb_targetBW = new EnumerationRadioButton();
    /**
     * Shows the model's minimum and maximum bandwidth target, formatted in getFromModel.
     */
    private final JLabel l_rangeTargetBW = new JLabel();

    private final EnumerationRadioButton rb_bestEffortBW = new EnumerationRadioButton();
    private final EnumerationRadioButton rb_forceRate = new EnumerationRadioButton();
    private final EnumerationRadioButton rb_adaptTargetBW = new EnumerationRadioButton();
    /**
     * Sentinel BW target meaning best effort. performEdit stores it for best effort, getFromModel
     * reads it back with no force rate as best effort, the plain-target check skips step and range
     * for it, and the adaptive check rejects it.
     */
    private final Integer bestEffortBWIntegerValue = new Integer(999999);
    /**
     * System cap passed to getMaxRateAvailable for both rate lists; setVersionSupport lowers it
     * from KBs_15232 to KBs_4608 when the rate-80 support code is 1.
     */
    private MaxRate maxRateAllowedForSystem = MaxRate.KBs_15232;

    private final DialogBoldLabel l_rateAdjustment = new DialogBoldLabel();
    private final DialogComboBox cb_rateAdjustment = new DialogComboBox(BoolYN.class);

    /**
     * Allow ERates (Enhanced Rates) selection.
     */
    private final DialogBoldLabel l_allowerates = new DialogBoldLabel();
    private final DialogComboBox cb_allowerates = new DialogComboBox(BoolYN.class);
    private final DialogNoteLabel ta_Note = new DialogNoteLabel();
    /**
     * True while getFromModel loads values. setForceRateRange then leaves the force-rate selection
     * alone when the list already ends at the maximum, so a restored forced rate is kept.
     */
    private boolean isInit = true;
    /**
     * The NE's spectral-mode list, loaded at the start of getFromModel; getModeTBD dereferences
     * it, so it only works once getFromModel has set it.
     */
    SpectralModes sp;
    /**
     * True when the fixed-rate support code is not 1. It chooses which mode combo the message and
     * focus methods read and whether getFromModel fills cb_HSLModeFixed.
     */
    private boolean isFixedRateSupport;


    /**
     * Builds the layout, installs the text documents and initial radio selections, then joins the
     * radios into their groups. A deferred task disables the force-rate combo if force rate is
     * still unselected once the event queue reaches it.
     */
    public HSLInitDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        EnumerationButtonGroup group_bw = new EnumerationButtonGroup();
        EnumerationButtonGroup group_meterfeet1 = new EnumerationButtonGroup(LengthUnit.class);
        EnumerationButtonGroup group_meterfeet2 = new EnumerationButtonGroup(LengthUnit.class);
        // A failure while building the layout is only printed, so construction carries on with
        // whatever jbInit finished.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        tf_EWL.setDocument(new IntegerDocument(5));
        tf_EWLFixed.setDocument(new IntegerDocument(5));
        tf_bwtarget.setDocument(new IntegerDocument(6));
        tf_adaptBwtarget.setDocument(new IntegerDocument(6));
        rb_target.setSelected(true);
        rb_targetBW.setSelected(true);
        tf_bwtarget.setEnabled(false);
        cb_forceRate.setEnabled(false);
        rb_adaptTargetBW.setSelected(true);
        // Deferred to the event queue, so it runs after code already running or queued, such as a
        // getFromModel that selects rb_forceRate; only if force rate is still unselected then is
        // the combo disabled.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (!rb_forceRate.isSelected()) {
                    cb_forceRate.setEnabled(false);
                }
            }
        });
        // Each unit pair gets its own group, so metres or feet are chosen independently in the two
        // branches.
        group_meterfeet1.add(rb_Meter);
        group_meterfeet1.add(rb_feet);
        group_meterfeet1.setDefaultValueSelected();
        group_meterfeet2.add(rb_MeterFixed);
        group_meterfeet2.add(rb_FeetFixed);
        group_meterfeet2.setDefaultValueSelected();
        // rb_target was selected above, so this group starts on the bandwidth-target branch.
        group_fixortarget.add(rb_target);
        group_fixortarget.add(rb_fixed);
        group_bw.add(rb_adaptTargetBW);
        group_bw.add(rb_targetBW);
        group_bw.add(rb_bestEffortBW);
        group_bw.add(rb_forceRate);
        cb_rateAdjustment.setRenderer(RateAdjustmentRenderer.getRateAdjustmentRenderer());
    }


    /**
     * Applies per-feature support codes: each control gets setSupport with its code, which the
     * check methods later test with getSupport() == 3. Visibility follows two rules. Fixed-rate,
     * EWL, line-protection and lines-required controls are shown unless their code is 1. Adaptive
     * BW, circuit type, rate adjustment, force rate, Erates and the note are shown only when their
     * code is 3.
     */
    @Override
    public void setVersionSupport(MLSupport support) {
        // Kept in a field because getFromModel, getInputErrorMessage and setFocusOnErrorField read
        // it after this call.
        isFixedRateSupport = support.getHSLFixedRateSupport() != 1;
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
        // Adaptive target needs both the qualification-enable and target-bandwidth codes at 3;
        // performEdit likewise sends the adapt flag only when the model supports both items.
        rb_adaptTargetBW.setVisible(support.getHslQualEnableSupport() == 3
                && support.getHslTargetBandwidthSupport() == 3);
        tf_adaptBwtarget.setVisible(support.getHslQualEnableSupport() == 3
                && support.getHslTargetBandwidthSupport() == 3);
        l_kbps2.setVisible(support.getHslQualEnableSupport() == 3
                && support.getHslTargetBandwidthSupport() == 3);

        // The lower cap reaches setForceRateRange and setEWLEnabledStateFixed through
        // getMaxRateAvailable, shortening both rate lists.
        if (support.getRate80Supprt() == 1) {
            maxRateAllowedForSystem = MaxRate.KBs_4608;
        }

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
        // The spectral-mode note follows the force-rate support code rather than a code of its
        // own.
        ta_Note.setVisible(support.getHSLForceRateSupport() == 3);
        ta_Note.setSupport(support.getHSLForceRateSupport());
    }

    /**
     * Returns true at the first failed check, in roughly the same order as getInputErrorMessage.
     * In the bandwidth branch the mode comes from cb_HSLMode and the bandwidth, lines, NA2 and EWL
     * rules run. In the fixed branch selectedSM stays null and only the fixed EWL and modem-rate
     * checks run before the shared repeater and Erates checks.
     */
    @Override
    public boolean hasInputErrors() {
        SpectralMode selectedSM = null;
        HSLInitDialogModel model = (HSLInitDialogModel) this.model;
        if (!rb_fixed.isSelected()) {
            selectedSM = SpectralMode.getValue((SpectralMode) cb_HSLMode.getSelectedItem());
            if (rb_targetBW.isSelected()) {
                try {
                    // Empty or non-numeric text throws NumberFormatException, which counts as an
                    // error. Were the step 64, 1000 would fail because 1000 % 64 = 40, while
                    // 999999 skips the step and range tests as best effort.
                    int bwtarget = Integer.parseInt(tf_bwtarget.getText());
                    if (bwtarget != bestEffortBWIntegerValue.intValue()) {
                        if (bwtarget % COHSL.BW_TARG_INTERVAL != 0
                                || bwtarget < model.getMinBwTarget() || bwtarget > model
                                .getMaxBwTarget() || (cb_linesreq.getSupport()
                                == 3 && cb_linesreq.getSelectedItem() == null)) {
                            return true;
                        }
                    }
                } catch (NumberFormatException e) {
                    return true;
                }
            }
            if (rb_adaptTargetBW.isSelected()) {
                try {
                    int bwtarget = Integer.parseInt(tf_adaptBwtarget.getText());
                    // Adaptive targets must be real values, so the best-effort sentinel 999999 is
                    // rejected here as well as off-step or out-of-range values.
                    if (bwtarget == bestEffortBWIntegerValue.intValue()
                            || bwtarget % COHSL.BW_TARG_INTERVAL != 0
                            || bwtarget < model.getMinBwTarget() || bwtarget > model
                            .getMaxBwTarget() || (cb_linesreq.getSupport()
                            == 3 && cb_linesreq.getSelectedItem() == null)) {
                        return true;
                    }
                } catch (NumberFormatException e) {
                    return true;
                }
            }
            // Checked again outside the bandwidth radios, so it also applies with best effort or
            // force rate.
            if (cb_linesreq.getSupport() == 3
                    && cb_linesreq.getSelectedItem() == null) {
                return true;
            }
            // linesReq can only be null here when the lines-required code is not 3; with line
            // protection supported the subtraction below reads both combos.
            Integer linesReq = (Integer) cb_linesreq.getSelectedItem();
            if (model.isSupported(SupportItem.HSL_LINE_PROT)) {
                Integer lineProt = (Integer) cb_linesprotreq.getSelectedItem();
                // At least COHSL.MIN_LINES_REQ lines must stay unprotected: with 4 required and 3
                // protected the difference is 1, which fails whenever the minimum is above 1.
                if (linesReq.intValue() - lineProt.intValue() < COHSL.MIN_LINES_REQ) {
                    return true;
                }
            }
            // NA2 is refused while the model reports repeaters; getFromModel also removes NA2 from
            // both mode lists in that case.
            if (selectedSM.equals(SMODE_NA2) && this.isRepeaterEnabled()) {
                return true;
            }
            // EWL is only checked for NA2 and only when the EWL label's support code is 3.
            if (l_EWLLabel.getSupport() == 3
                    && selectedSM.equals(SMODE_NA2)) {
                String ewl_str = tf_EWL.getText();
                if (ewl_str.length() == 0) {
                    return true;
                }
                int ewl = Integer.parseInt(ewl_str);
                // EWL must be a multiple of 100, within 300..7000 for metres or 1000..21000 for
                // feet. 2550 m fails on the step, 7100 m fails on the range, and 7100 ft passes.
                if (ewl % 100 != 0
                        || (rb_Meter.isSelected() && (ewl < 300
                        || ewl > 7000)) || (rb_feet.isSelected() && (
                        ewl < 1000 || ewl > 21000))) {
                    return true;
                }
                // A forced rate above the highest rate the model allows for this EWL and unit is
                // an error; with no force-rate selection the comparison is skipped.
                if (rb_forceRate.isSelected()
                        && cb_forceRate.getSupport() == 3
                        && cb_forceRate.getSelectedItem() != null
                        && model.getMaxRateAvailable(ewl, rb_feet.isSelected())
                        .getRate() < ((Integer) cb_forceRate.getSelectedItem())
                        .intValue()) {
                    return true;
                }
            }
        } else if (l_EWLLabelFixed.getSupport() == 3
                && ((SpectralMode) cb_HSLModeFixed.getSelectedItem())
                .equals(SMODE_NA2)) {
            // Fixed-rate branch, entered only for NA2 with EWL support code 3; an empty EWL is an
            // error before any parsing.
            String ewl_str = tf_EWLFixed.getText();
            if (ewl_str.length() == 0) {
                return true;
            }
            int ewl = Integer.parseInt(ewl_str);
            if (ewl % 100 != 0
                    || (rb_MeterFixed.isSelected() && (ewl < 300
                    || ewl > 7000)) || (rb_FeetFixed.isSelected()
                    && (ewl < 1000 || ewl > 21000))) {
                return true;
            }
            // The chosen MaxRate is compared by getRate against the EWL-limited maximum from the
            // model.
            if (model.getMaxRateAvailable(ewl, rb_FeetFixed.isSelected())
                    .getRate() < ((MaxRate) cb_ModemRate.getSelectedItem())
                    .getRate()) {
                return true;
            }
        }
        // Applied in both branches: with repeaters supported and present, a forced rate the model
        // does not allow for repeaters is an error.
        if (model.isSupported(SupportItem.HSL_REPEATER) && model.isRepeater()
                && rb_forceRate.isSelected() && !model.isMaxRateIsAllowedForRepeater(
                (Integer) cb_forceRate.getSelectedItem())) {
            return true;
        }
        // Spectral friendly YES cannot be combined with Erates YES while the Erates-with-modes
        // item is supported.
        if ((BoolYN.YES.equals(cb_sf.getSelectedItem())) && (model
                .isSupported(SupportItem.SMODES_WITH_ERATES_VISIBLE)) && (BoolYN.YES
                .equals(cb_allowerates.getSelectedItem()))) {
            return true;
        }
        // Erates YES is refused when the model's repeater flag is YES.
        if (model.isSupported(SupportItem.SMODES_WITH_ERATES_VISIBLE)
                && cb_allowerates.getSelectedItem().equals(BoolYN.YES) && model
                .getRepeater().equals(BoolYN.YES)) {
            return true;
        }
        // Only while the Erates combo is enabled: NOLMT, NA3 and AP2 require Erates YES, matching
        // the locked YES that cbHSLModeItemStateChanged sets for these modes on some NEs.
        if (cb_allowerates.isEnabled()) {
            if (selectedSM.equals(SpectralMode.NOLMT) && cb_allowerates.getSelectedItem()
                    .equals(BoolYN.NO)) {
                return true;
            }
            if (selectedSM.equals(SpectralMode.NA3) && cb_allowerates.getSelectedItem()
                    .equals(BoolYN.NO)) {
                return true;
            }
            if (selectedSM.equals(SpectralMode.AP2) && cb_allowerates.getSelectedItem()
                    .equals(BoolYN.NO)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the same checks as hasInputErrors in the same order and returns the localized text of
     * the first failure, or the base-class message if none fails. It reads the mode from the combo
     * chosen by isFixedRateSupport, trims EWL text, and reports an empty bandwidth field as
     * missing instead of through a parse failure.
     */
    @Override
    public String getInputErrorMessage() {
        SpectralMode selectedSM;
        if (!isFixedRateSupport) {
            selectedSM = SpectralMode.getValue((SpectralMode) cb_HSLMode.getSelectedItem());
        } else {
            selectedSM = SpectralMode.getValue((SpectralMode) cb_HSLModeFixed.getSelectedItem());
        }
        HSLInitDialogModel model = (HSLInitDialogModel) this.model;
        if (!rb_fixed.isSelected()) {
            if (rb_targetBW.isSelected()) {
                if (tf_bwtarget.getText().length() == 0) {
                    return GlobalResources
                            .getLocalString("HSLInitDialogContent.ErrorMsg.BWTargetMissing");
                }
                int bwtarget = Integer.parseInt(tf_bwtarget.getText());
                if (bwtarget != bestEffortBWIntegerValue.intValue()) {
                    if (bwtarget % COHSL.BW_TARG_INTERVAL != 0
                            || bwtarget < model.getMinBwTarget() || bwtarget > model
                            .getMaxBwTarget()) {
                        // A step of 1 needs no mention, so the two-argument range message is used;
                        // any other step is added as a third argument to the step variant.
                        if (COHSL.BW_TARG_INTERVAL == 1) {
                            return MessageFormat.format(GlobalResources
                                            .getLocalString(
                                                    "HSLInitDialogContent.ErrorMsg.BWTargetExceedRange"),
                                    new Integer(model.getMinBwTarget()),
                                    new Integer(model.getMaxBwTarget()));
                        } else {
                            return MessageFormat.format(GlobalResources
                                            .getLocalString(
                                                    "HSLInitDialogContent.ErrorMsg.BWTargetExceedRangeWithStep"),
                                    new Integer(model.getMinBwTarget()),
                                    new Integer(model.getMaxBwTarget()),
                                    new Integer(COHSL.BW_TARG_INTERVAL));
                        }
                    }
                }
            }
            if (rb_adaptTargetBW.isSelected()) {
                if (tf_adaptBwtarget.getText().length() == 0) {
                    return GlobalResources
                            .getLocalString("HSLInitDialogContent.ErrorMsg.BWTargetMissing");
                }
                int bwtarget = Integer.parseInt(tf_adaptBwtarget.getText());
                if (bwtarget == bestEffortBWIntegerValue.intValue()
                        || bwtarget % COHSL.BW_TARG_INTERVAL != 0
                        || bwtarget < model.getMinBwTarget() || bwtarget > model
                        .getMaxBwTarget()) {
                    if (COHSL.BW_TARG_INTERVAL == 1) {
                        return MessageFormat.format(GlobalResources
                                        .getLocalString(
                                                "HSLInitDialogContent.ErrorMsg.BWTargetExceedRange"),
                                new Integer(model.getMinBwTarget()),
                                new Integer(model.getMaxBwTarget()));
                    } else {
                        return MessageFormat.format(GlobalResources
                                        .getLocalString(
                                                "HSLInitDialogContent.ErrorMsg.BWTargetExceedRangeWithStep"),
                                new Integer(model.getMinBwTarget()),
                                new Integer(model.getMaxBwTarget()),
                                new Integer(COHSL.BW_TARG_INTERVAL));
                    }
                }
            }
            if (cb_linesreq.getSupport() == 3
                    && cb_linesreq.getSelectedItem() == null) {
                return GlobalResources
                        .getLocalString("HSLInitDialogContent.ErrorMsg.LinesReqMissing");
            }

            if (model.isSupported(SupportItem.HSL_LINE_PROT)) {
                Integer linesReq = (Integer) cb_linesreq.getSelectedItem();
                Integer lineProt = (Integer) cb_linesprotreq.getSelectedItem();
                // The message takes COHSL.MIN_LINES_REQ as its only argument.
                if (linesReq.intValue() - lineProt.intValue() < COHSL.MIN_LINES_REQ) {
                    return MessageFormat.format(GlobalResources
                                    .getLocalString(
                                            "HSLInitDialogContent.ErrorMsg.ProtLinesBiggerOrEqualReqLines"),
                            new Integer(COHSL.MIN_LINES_REQ));
                }
            }

            if (selectedSM.equals(SMODE_NA2) && this.isRepeaterEnabled()) {
                return GlobalResources
                        .getLocalString("HSLInitDialogContent.ErrorMsg.NA2WithRepeters");
            }

            if (l_EWLLabel.getSupport() == 3
                    && selectedSM.equals(SMODE_NA2)) {
                // Trimmed before the empty test, so blank text counts as missing here.
                String ewl_str = tf_EWL.getText().trim();
                if (ewl_str.length() == 0) {
                    return GlobalResources
                            .getLocalString("HSLInitDialogContent.ErrorMsg.EWLMissing");
                }
                int ewl = Integer.parseInt(ewl_str);
                if (ewl % 100 != 0
                        || (rb_Meter.isSelected() && (ewl < 300
                        || ewl > 7000)) || (rb_feet.isSelected() && (
                        ewl < 1000 || ewl > 21000))) {
                    return GlobalResources
                            .getLocalString("HSLInitDialogContent.ErrorMsg.EWLExceedRange");
                }
                if (rb_forceRate.isSelected() && cb_forceRate.getSupport()
                        == 3 && cb_forceRate.getSelectedItem() != null
                        && model.getMaxRateAvailable(ewl, rb_feet.isSelected())
                        .getRate() < ((Integer) cb_forceRate.getSelectedItem())
                        .intValue()) {
                    // Message arguments are the EWL value, the localized unit name and the
                    // localized name of the maximum rate the model allows for that EWL.
                    return MessageFormat.format(GlobalResources
                                    .getLocalString(
                                            "HSLInitDialogContent.ErrorMsg.ForceRateExceedEWLRange"),
                            new Integer(ewl),
                            (rb_feet.isSelected()) ? GlobalResources
                                    .getLocalString("HSLInitDialogContent.EWLFeet")
                                    : GlobalResources
                                            .getLocalString("HSLInitDialogContent.EWLMeter"),
                            GlobalResources.getLocalString(
                                    model.getMaxRateAvailable(ewl, rb_feet.isSelected())));
                }
            }
        } else if (l_EWLLabelFixed.getSupport() == 3
                && ((SpectralMode) cb_HSLModeFixed.getSelectedItem())
                .equals(SMODE_NA2)) {
            String ewl_str = tf_EWLFixed.getText().trim();
            if (ewl_str.length() == 0) {
                return GlobalResources
                        .getLocalString("HSLInitDialogContent.ErrorMsg.EWLMissing");
            }
            int ewl = Integer.parseInt(ewl_str);
            if (ewl % 100 != 0
                    || (rb_MeterFixed.isSelected() && (ewl < 300
                    || ewl > 7000)) || (rb_FeetFixed.isSelected() && (
                    ewl < 1000 || ewl > 21000))) {
                return GlobalResources
                        .getLocalString("HSLInitDialogContent.ErrorMsg.EWLExceedRange");
            }
            if (model.getMaxRateAvailable(ewl, rb_FeetFixed.isSelected())
                    .getRate() < ((MaxRate) cb_ModemRate.getSelectedItem())
                    .getRate()) {
                // Same three arguments as the force-rate message, taken from the fixed-branch EWL,
                // unit and maximum.
                return MessageFormat.format(GlobalResources
                                .getLocalString(
                                        "HSLInitDialogContent.ErrorMsg.RateExceedEWLRange"),
                        new Integer(ewl), (rb_FeetFixed.isSelected()) ? GlobalResources
                                .getLocalString("HSLInitDialogContent.EWLFeet")
                                : GlobalResources
                                        .getLocalString("HSLInitDialogContent.EWLMeter"),
                        GlobalResources.getLocalString(
                                model.getMaxRateAvailable(ewl, rb_FeetFixed.isSelected())));
            }
        }
        if (model.isSupported(SupportItem.HSL_REPEATER) && model.isRepeater()
                && rb_forceRate.isSelected() && !model.isMaxRateIsAllowedForRepeater(
                (Integer) cb_forceRate.getSelectedItem())) {
            return GlobalResources
                    .getLocalString("HSLInitDialogContent.ErrorMsg.WrongMaxRate");
        }

        if (cb_sf.getSelectedItem().equals(BoolYN.YES) && (model
                .isSupported(SupportItem.SMODES_WITH_ERATES_VISIBLE)) && (cb_allowerates
                .getSelectedItem().equals(BoolYN.YES))) {
            return GlobalResources
                    .getLocalString("HSLInitDialogContent.ErrorMsg.WrongSfAndErates");
        }
        if (model.isSupported(SupportItem.SMODES_WITH_ERATES_VISIBLE)
                && cb_allowerates.getSelectedItem().equals(BoolYN.YES) && model
                .getRepeater().equals(BoolYN.YES)) {
            return GlobalResources
                    .getLocalString("HSLInitDialogContent.ErrorMsg.WrongRepAndErates");
        }

        if (cb_allowerates.isEnabled()) {
            if (selectedSM.equals(SpectralMode.NOLMT) && cb_allowerates.getSelectedItem()
                    .equals(BoolYN.NO)) {
                return GlobalResources
                        .getLocalString("HSLInitDialogContent.ErrorMsg.WrongNolmtAndErates");
            }
            if (selectedSM.equals(SpectralMode.NA3) && cb_allowerates.getSelectedItem()
                    .equals(BoolYN.NO)) {
                return GlobalResources
                        .getLocalString("HSLInitDialogContent.ErrorMsg.WrongNA3AndErates");
            }
            if (selectedSM.equals(SpectralMode.AP2) && cb_allowerates.getSelectedItem()
                    .equals(BoolYN.NO)) {
                return GlobalResources
                        .getLocalString("HSLInitDialogContent.ErrorMsg.WrongAP2AndErates");
            }
        }
        // No local check failed, so the base class supplies the message.
        return super.getInputErrorMessage();
    }

    /**
     * Moves keyboard focus to the first field its checks find invalid, then returns. In the
     * bandwidth branch it validates tf_bwtarget whenever that branch is active, and checks the
     * adaptive field only when it holds text. For the Erates mode rules it hands focus to the base
     * class; for Erates YES with a repeater it leaves focus unchanged.
     */
    @Override
    public void setFocusOnErrorField() {
        SpectralMode selectedSM;
        if (!isFixedRateSupport) {
            selectedSM = SpectralMode.getValue((SpectralMode) cb_HSLMode.getSelectedItem());
        } else {
            selectedSM = SpectralMode.getValue((SpectralMode) cb_HSLModeFixed.getSelectedItem());
        }
        HSLInitDialogModel model = (HSLInitDialogModel) this.model;
        if (!rb_fixed.isSelected()) {
            if (tf_bwtarget.getText().length() == 0) {
                tf_bwtarget.requestFocus();
                return;
            }
            int bwtarget = Integer.parseInt(tf_bwtarget.getText());
            if (bwtarget % COHSL.BW_TARG_INTERVAL != 0
                    || bwtarget < model.getMinBwTarget() || bwtarget > model.getMaxBwTarget()) {
                tf_bwtarget.requestFocus();
                return;
            }

            if (tf_adaptBwtarget.getText().length() > 0) {
                int adaptBwtarget = Integer.parseInt(tf_adaptBwtarget.getText());
                if (adaptBwtarget % COHSL.BW_TARG_INTERVAL != 0
                        || adaptBwtarget < model.getMinBwTarget()
                        || adaptBwtarget > model.getMaxBwTarget()) {
                    tf_adaptBwtarget.requestFocus();
                    return;
                }
            } else if (cb_linesreq.getSelectedItem() == null) {
                cb_linesreq.requestFocus();
                return;
            }


            Integer linesReq = (Integer) cb_linesreq.getSelectedItem();
            if (model.isSupported(SupportItem.HSL_LINE_PROT)) {
                Integer lineProt = (Integer) cb_linesprotreq.getSelectedItem();
                if (linesReq.intValue() - lineProt.intValue() < COHSL.MIN_LINES_REQ) {
                    cb_linesprotreq.requestFocus();
                    return;
                }
            }
            if (l_EWLLabel.getSupport() == 3
                    && selectedSM.equals(SMODE_NA2)) {
                String ewl_str = tf_EWL.getText();
                if (ewl_str.length() == 0) {
                    tf_EWL.requestFocus();
                    return;
                }
                int ewl = Integer.parseInt(ewl_str);
                if (ewl % 100 != 0
                        || (rb_Meter.isSelected() && (ewl < 300
                        || ewl > 7000)) || (rb_feet.isSelected() && (
                        ewl < 1000 || ewl > 21000))) {
                    tf_EWL.requestFocus();
                    return;
                }

                // Compares any selected forced rate with the EWL maximum, whether or not
                // rb_forceRate is selected.
                if (cb_forceRate.getSupport() == 3
                        && cb_forceRate.getSelectedItem() != null
                        && model.getMaxRateAvailable(ewl, rb_feet.isSelected())
                        .getRate() < ((Integer) cb_forceRate.getSelectedItem())
                        .intValue()) {
                    cb_forceRate.requestFocus();
                    return;
                }
            }
        } else if (l_EWLLabelFixed.getSupport() == 3
                && ((SpectralMode) cb_HSLModeFixed.getSelectedItem())
                .equals(SMODE_NA2)) {
            String ewl_str = tf_EWLFixed.getText();
            if (ewl_str.length() == 0) {
                tf_EWLFixed.requestFocus();
                return;
            }
            int ewl = Integer.parseInt(ewl_str);
            if (ewl % 100 != 0
                    || (rb_MeterFixed.isSelected() && (ewl < 300
                    || ewl > 7000)) || (rb_FeetFixed.isSelected() && (
                    ewl < 1000 || ewl > 21000))) {
                tf_EWLFixed.requestFocus();
                return;
            }
            if (model.getMaxRateAvailable(ewl, rb_FeetFixed.isSelected())
                    .getRate() < ((MaxRate) cb_ModemRate.getSelectedItem())
                    .getRate()) {
                cb_ModemRate.requestFocus();
                return;
            }
        }
        if (model.isSupported(SupportItem.HSL_REPEATER) && model.isRepeater()
                && rb_forceRate.isSelected() && !model.isMaxRateIsAllowedForRepeater(
                (Integer) cb_forceRate.getSelectedItem())) {
            cb_forceRate.requestFocus();
            return;
        }
        // Erates YES with a repeater returns without moving focus.
        if (model.isSupported(SupportItem.SMODES_WITH_ERATES_VISIBLE)
                && cb_allowerates.getSelectedItem().equals(BoolYN.YES) && (model
                .getRepeater().equals(BoolYN.YES))) {
            return;
        }
        // Each Erates mode rule that fails calls the base-class focus method.
        if (cb_allowerates.isEnabled()) {
            if (selectedSM.equals(SpectralMode.NOLMT) && cb_allowerates.getSelectedItem()
                    .equals(BoolYN.NO)) {
                super.setFocusOnErrorField();
            }
            if (selectedSM.equals(SpectralMode.NA3) && cb_allowerates.getSelectedItem()
                    .equals(BoolYN.NO)) {
                super.setFocusOnErrorField();
            }
            if (selectedSM.equals(SpectralMode.AP2) && cb_allowerates.getSelectedItem()
                    .equals(BoolYN.NO)) {
                super.setFocusOnErrorField();
            }
        }
    }

    /**
     * A warning is needed for an active line with third-party CPE, or on model-698 NEs for aids
     * HSL-3 and HSL-4 when the plain target is selected and above 45000.
     */
    @Override
    public boolean needWarning() {
        if (((HSLInitDialogModel) model).isActive()
                && ((HSLInitDialogModel) model).isCPE3RDParty()) {
            return true;
        }

        if (((HSLInitDialogModel) model).getMetaLightNE().getProductSupport().isModel698()
                && (((HSLInitDialogModel) model).getAid().toString().equals("HSL-3")
                || ((HSLInitDialogModel) model).getAid().toString().equals("HSL-4"))
                && rb_targetBW.isSelected()) {
            // The test is strictly greater, so 46000 warns while 45000 does not.
            if (Integer.parseInt(tf_bwtarget.getText()) > 45000) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any active line gets a message: the third-party text or otherwise the traffic-affecting
     * text. The above-45000 text is only reached for inactive lines, under the same conditions as
     * needWarning.
     */
    @Override
    public String getWarningMessage() {
        HSLInitDialogModel model = (HSLInitDialogModel) this.model;
        if (model.isActive()) {
            if (model.isCPE3RDParty()) {
                return GlobalResources.getLocalString("HSLInitDialogContent.WarnMsg.Init3RDParty");
            } else {
                return GlobalResources.getLocalString("HSLInitDialogContent.WarnMsg.AffectTraffic");
            }
        } else if (model.getMetaLightNE().getProductSupport().isModel698()
                && (model.getAid().toString().equals("HSL-3")
                || model.getAid().toString().equals("HSL-4"))
                && rb_targetBW.isSelected()
                && (Integer.parseInt(tf_bwtarget.getText()) > 45000)) {

            return GlobalResources.getLocalString("HSLInitDialogContent.WarnMsg.BWMore45Mbps");
        } else {
            return super.getWarningMessage();
        }
    }

    public Class<? extends DialogModel> getModelClass() {
        return HSLInitDialogModel.class;
    }

    /**
     * Copies the form into the model branch by branch, then runs doInitHSL and closes the HSL
     * connection through the NE pair's connection manager. Returns true in every case.
     */
    public boolean performEdit() {
        HSLInitDialogModel model = (HSLInitDialogModel) this.model;
        SpectralMode selectedSM;
        if (!rb_fixed.isSelected()) {
            selectedSM = SpectralMode.getValue((SpectralMode) cb_HSLMode.getSelectedItem());
        } else {
            selectedSM = SpectralMode.getValue((SpectralMode) cb_HSLModeFixed.getSelectedItem());
        }

        if (!rb_fixed.isSelected()) {
            // Exactly one bandwidth option is written: best effort stores the sentinel, adaptive
            // and plain target store their trimmed field, and force rate stores only the forced
            // rate, leaving the model's BW target as it was.
            if (rb_bestEffortBW.isSelected()) {
                model.setBWTarget(bestEffortBWIntegerValue);
            } else {
                if (rb_adaptTargetBW.isSelected()) {
                    model.setBWTarget(new Integer(tf_adaptBwtarget.getText().trim()));
                } else {
                    if (rb_targetBW.isSelected()) {
                        model.setBWTarget(new Integer(tf_bwtarget.getText().trim()));
                    } else {
                        if (rb_forceRate.isSelected()) {
                            model.setForceRate((Integer) cb_forceRate.getSelectedItem());
                        } else {
                            // With no bandwidth radio selected, the force rate is cleared when
                            // force rate is unsupported or nothing is chosen.
                            if (cb_forceRate.getSupport() != 3
                                    || cb_forceRate.getSelectedItem() == null) {
                                model.setForceRate(null);
                            }
                        }
                    }
                }
            }
            model.setLinesRequired((Integer) cb_linesreq.getSelectedItem());
            if (model.isSupported(SupportItem.HSL_LINE_PROT)) {
                model.setLinesProtRequired((Integer) cb_linesprotreq.getSelectedItem());
            }
            // The Default entry is a String and becomes a null margin; any other entry is an
            // Integer margin.
            if (cb_snrmreq.getSelectedItem() instanceof java.lang.String) {
                model.setSnrMarginReq(null);
            } else {
                model.setSnrMarginReq((Integer) cb_snrmreq.getSelectedItem());
            }
            if (model.isSupported(SupportItem.HSL_SPECTRAL_FRIENDLY)) {
                model.setSf((BoolYN) cb_sf.getSelectedItem());
            } else {
                model.setSf(null);
            }
            // Minimum PBO is never set from this form and is sent as null.
            model.setMinPbo(null);
            if (model.isSupported(SupportItem.HSL_QUAL_ENABLE) && model
                    .isSupported(((SupportItem.HSL_TARGET_BANDWIDTH)))) {
                // The adapt flag records whether the adaptive target was chosen, and is null when
                // either support item is missing.
                model.setAdapt(BoolYN.valueOf(rb_adaptTargetBW.isSelected()));
            } else {
                model.setAdapt(null);
            }
            // The model receives the mode's value as a string, not the enum.
            model.setSpectralMode(selectedSM.getValue().toString());
            // EWL and unit are only sent for NA2 with EWL support; for other modes the model's
            // earlier EWL values are not touched.
            if (selectedSM.equals(SMODE_NA2)
                    && l_EWLLabel.getSupport() == 3) {
                model.setLengthUnit(
                        rb_Meter.isSelected() ? LengthUnit.METER : LengthUnit.FEET);
                String ewl_str = tf_EWL.getText().trim();
                model.setEquivalentWorkLength(new Integer(ewl_str));
            }
            model.setFixRate(BoolYN.NO);
            // Circuit type is written only for ANFP and EU10, with AUTO forced by a repeater;
            // other modes keep the model's earlier type while the item is supported, and it is
            // cleared when unsupported.
            if (model.isSupported(SupportItem.ANFP_CKTTYPE)) {
                if (selectedSM.equals(SpectralMode.ANFP) || selectedSM
                        .equals(SpectralMode.EU10)) {
                    if (model.getRepeater().booleanValue()) {
                        model.setCktType(CKTType.AUTO);
                    } else {
                        model.setCktType((CKTType) comboCktType.getSelectedItem());
                    }
                }
            } else {
                model.setCktType(null);
            }
            if (model.isSupported(SupportItem.HSL_RATE_ADJUSTMENT)) {
                model.setRateadjust((BoolYN) cb_rateAdjustment.getSelectedItem());
            } else {
                model.setRateadjust(null);
            }
        } else {
            // Fixed-rate branch: modem rate and mode come from the fixed combos, EWL is sent for
            // NA2 without a support check, and the fix-rate flag is YES.
            model.setModemRate((MaxRate) cb_ModemRate.getSelectedItem());
            model.setSpectralMode(
                    ((SpectralMode) cb_HSLModeFixed.getSelectedItem()).getValue()
                            .toString());
            if (((SpectralMode) cb_HSLModeFixed.getSelectedItem()).equals(SMODE_NA2)) {
                model.setLengthUnit(
                        rb_MeterFixed.isSelected() ? LengthUnit.METER : LengthUnit.FEET);
                String ewl_str = tf_EWLFixed.getText().trim();
                model.setEquivalentWorkLength(new Integer(ewl_str));
            }
            model.setFixRate(BoolYN.YES);
        }
        // The combo's Erates value is written for both branches; NOLMT then overrides it to YES
        // when the Erates item is supported and the NE reports Erates.
        model.setAllowErates((BoolYN) cb_allowerates.getSelectedItem());
        if (selectedSM.equals(SpectralMode.NOLMT) &&
                model.isSupported(SupportItem.SMODES_WITH_ERATES_VISIBLE) &&
                this.isEratesSupport()) {
            model.setAllowErates(BoolYN.YES);
        }
        // The init runs through the model first, and only after it returns is the HSL connection
        // closed.
        model.doInitHSL();
        model.getMetaLightNE().getPair().getNetworkElement()
                .getConnectionManager().closeHSL();

        return true;
    }

    /**
     * Loads choices and selections from the model. Lists are built and installed first so that the
     * later setSelectedItem calls find their items; isInit guards the rate-list handling during
     * loading, and the mode listener is attached after it is cleared.
     */
    public void getFromModel() {
        HSLInitDialogModel model = (HSLInitDialogModel) this.model;
        // The cast expects the model's NE to be a COMetaLightNE; sp must be set before getModeTBD
        // is used below.
        sp = ((COMetaLightNE) model.getMetaLightNE()).getSpectralMode();

        // On TL1 6.8.0 and later the mode combo is re-added spanning four columns with a 40-pixel
        // right inset, replacing its one-column placement from jbInit.
        if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_8_0andUp()) {
            remove(cb_HSLMode);
            add(cb_HSLMode, new GridBagConstraints(2, 8, 4, 1, 0, 0
                    , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 40)
                    , 0, 0));
        }
        cb_allowerates.setRenderer(AllowEratesRenderer.getAllowEratesRenderer(model));
        // The model's Erates value is selected first, then replaced by a disabled NO when the
        // model does not support Erates.
        cb_allowerates.setSelectedItem(model.getAllowErates());
        if (!model.isSupportedErates()) {
            cb_allowerates.setSelectedItem(BoolYN.NO);
            cb_allowerates.setEnabled(false);
        }

        l_rangeTargetBW.setText(MessageFormat.format(
                GlobalResources.getLocalString("HSLInitDialogContent.RangeTargetBW")
                , new Integer(model.getMinBwTarget()), Integer.valueOf(model.getMaxBwTarget())));

        int i;
        int j = 0;
        isInit = true;
        // Protection counts 0..COHSL.MAX_LINE_PROT, one entry per value.
        Integer[] linesprot = new Integer[COHSL.MAX_LINE_PROT + 1];
        for (i = 0; i <= COHSL.MAX_LINE_PROT; i++) {
            linesprot[i] = new Integer(i);
        }
        int mlpsEnabled = model.getMLPsEnabled();
        // Required-line counts run from COHSL.MIN_LINES_REQ to the enabled MLP count: were the
        // minimum 2 and 8 MLPs enabled, 7 entries 2..8. Fewer MLPs than the minimum minus one
        // gives a negative size and a NegativeArraySizeException.
        Integer[] linesreq = new Integer[mlpsEnabled - COHSL.MIN_LINES_REQ + 1];
        for (i = COHSL.MIN_LINES_REQ; i <= mlpsEnabled; i++) {
            linesreq[i - COHSL.MIN_LINES_REQ] = new Integer(i);
        }
        // The floor depends on repeaters at load time; the list is only rebuilt here, while
        // setForceRateRange only adjusts its top.
        int minForceRate = this.isRepeaterEnabled() ? MIN_FORCE_RATE_WITH_REPEATERS
                : 192;
        // The array is sized from 72 steps of 64 kbps. That gives 70 slots with the 192 floor (72
        // - 3 + 1) and 58 with the 960 floor (72 - 15 + 1). setForceRateRange later trims or
        // extends the upper end.
        Object[] forceRate = new Object[72 - minForceRate / 64 + 1];
        // Both floors end at the same value: 192 + 69 * 64 = 4608 and 960 + 57 * 64 = 4608.
        forceRate[0] = new Integer(minForceRate);
        for (i = 1; i < forceRate.length; i++) {
            forceRate[i] = new Integer(minForceRate + i * 64);
        }

        // Index 0 is the Default String, which the loader selects when the model has no margin and
        // performEdit turns back into null; the Integer margins follow, with 1 and 5 added when
        // SNR_1_5 is supported.
        Object[] snrm;
        if (model.getMetaLightNE().getProductSupport().isSupported(SupportItem.SNR_1_5)) {
            snrm = new Object[8];
            snrm[j++] = "Default";
            snrm[j++] = new Integer(1);
            snrm[j++] = new Integer(3);
            snrm[j++] = new Integer(5);
            snrm[j++] = new Integer(6);
            snrm[j++] = new Integer(9);
            snrm[j++] = new Integer(12);
            snrm[j] = new Integer(15);
        } else {
            snrm = new Object[6];
            snrm[j++] = "Default";
            snrm[j++] = new Integer(3);
            snrm[j++] = new Integer(6);
            snrm[j++] = new Integer(9);
            snrm[j++] = new Integer(12);
            snrm[j] = new Integer(15);
        }

        // Without FUTURE_SMODES each optional mode is removed and re-added only when the product
        // supports it, so repeated loads neither duplicate nor keep unsupported modes; re-added
        // modes go to the end of the list.
        if (!model.isSupported(SupportItem.FUTURE_SMODES)) {
            cb_HSLMode.removeItem(SpectralMode.EU4);
            cb_HSLMode.removeItem(SpectralMode.ANFP);
            if (model.getMetaLightNE().getProductSupport()
                    .isSupported(SupportItem.ANNEX_E_ANFP)) {
                cb_HSLMode.addItem(SpectralMode.EU4);
                cb_HSLMode.addItem(SpectralMode.ANFP);
            }
            cb_HSLMode.removeItem(SpectralMode.EU6);
            if (model.getMetaLightNE().getProductSupport()
                    .isSupported(SupportItem.SMODE_EU6)) {
                cb_HSLMode.addItem(SpectralMode.EU6);
            }
            cb_HSLMode.removeItem(SpectralMode.EU8);
            if (model.getMetaLightNE().getProductSupport()
                    .isSupported(SupportItem.SMODE_EU8)) {
                cb_HSLMode.addItem(SpectralMode.EU8);
            }
            cb_HSLMode.removeItem(SpectralMode.AP1);
            if (model.getMetaLightNE().getProductSupport()
                    .isSupported(SupportItem.SMODE_AP1)) {
                cb_HSLMode.addItem(SpectralMode.AP1);
            }
        } else {
            // With FUTURE_SMODES the bandwidth combo is rebuilt from the NE list, skipping null
            // slots, and the loop includes index getSModeListSize().
            cb_HSLMode.removeAllItems();
            for (i = 0; i <= sp.getSModeListSize(); i++) {
                if (sp.getModeTBD(i) != null) {
                    cb_HSLMode.addItem(sp.getModeTBD(i));
                    if (isFixedRateSupport) {
                        cb_HSLModeFixed.addItem(sp.getModeTBD(i));
                    }
                }
            }
        }
        // Repeaters rule out NA2, so it is removed from both lists.
        if (this.isRepeaterEnabled()) {
            cb_HSLMode.removeItem(SpectralMode.NA2);
            if (isFixedRateSupport) {
                cb_HSLModeFixed.removeItem(SpectralMode.NA2);
            }
        }
        // getModeTBD returns the NE-list instance equal to the default mode, or null when the list
        // lacks it.
        if (isFixedRateSupport) {
            cb_HSLModeFixed.setSelectedItem(getModeTBD(getDefaultSMode()));
        }
        if (model.isSupported(SupportItem.HSL_LINE_PROT)) {
            // New list models are installed before any saved selection is restored below.
            cb_linesprotreq.setModel(new DefaultComboBoxModel<Integer>(linesprot));
        }
        cb_linesreq.setModel(new DefaultComboBoxModel<Integer>(linesreq));
        cb_snrmreq.setModel(new DefaultComboBoxModel(snrm));
        cb_forceRate.setModel(new DefaultComboBoxModel<Object>(forceRate));

        // Fixed-rate setups restore modem rate, mode, unit and NA2 EWL from calibration data, or
        // fall back to no modem rate, feet and the default mode.
        if (model.isFixRate()) {
            if (model.hasCalibData()) {
                cb_ModemRate.setSelectedItem(model.getModemRate());
                if (l_EWLLabelFixed.getSupport() == 3) {
                    cb_HSLModeFixed.setSelectedItem(model.getSpectralMode());
                    rb_MeterFixed.setSelected(model.getEWLUnit() == LengthUnit.METER);
                    rb_FeetFixed.setSelected(model.getEWLUnit() != LengthUnit.METER);
                    if (model.getSpectralMode().equals(SMODE_NA2)) {
                        tf_EWLFixed.setText(model.getEquivalentWorkLength().toString());
                    }
                }
            } else {
                rb_bestEffortBW.setSelected(true);
                cb_ModemRate.setSelectedItem(null);
                if (l_EWLLabelFixed.getSupport() == 3) {
                    rb_FeetFixed.setSelected(true);
                    if (isFixedRateSupport) {
                        cb_HSLModeFixed.setSelectedItem(getModeTBD(getDefaultSMode()));
                    }
                }
            }

            // Sets fixed EWL enablement and resizes the modem-rate list for the chosen fixed mode.
            this.setEWLEnabledStateFixed();
            rb_fixed.setSelected(true);
        } else {
            if (model.hasCalibData()) {
                // Best effort is the sentinel with no force rate; adaptive needs HSL_QUAL_ENABLE
                // and the model's adaptive flag; a real target with no force rate selects plain
                // target; anything else, such as a saved force rate, selects force rate.
                if (model.getBWTarget().intValue() == bestEffortBWIntegerValue.intValue()
                        && model.getForceRate() == null) {
                    rb_bestEffortBW.setSelected(true);
                    tf_bwtarget.setText("");
                    tf_bwtarget.setEnabled(false);
                    tf_adaptBwtarget.setText("");
                    tf_adaptBwtarget.setEnabled(false);
                    cb_forceRate.setEnabled(false);
                } else {
                    if (model.isSupported(SupportItem.HSL_QUAL_ENABLE) && model
                            .isAdaptive()) {
                        rb_adaptTargetBW.setSelected(true);
                        tf_adaptBwtarget.setEnabled(true);
                        tf_adaptBwtarget.setText(model.getBWTarget().toString());
                        tf_bwtarget.setText("");
                        tf_bwtarget.setEnabled(false);
                        cb_forceRate.setEnabled(false);
                    } else {
                        if ((model.getBWTarget().intValue() != bestEffortBWIntegerValue
                                .intValue()) && (model.getForceRate() == null)) {
                            rb_targetBW.setSelected(true);
                            tf_bwtarget.setEnabled(true);
                            tf_bwtarget.setText(model.getBWTarget().toString());
                            cb_forceRate.setEnabled(false);
                            tf_adaptBwtarget.setText("");
                            tf_adaptBwtarget.setEnabled(false);
                        } else {
                            rb_forceRate.setSelected(true);
                        }
                    }
                }

                cb_linesreq.setSelectedItem(model.getLinesReq());
                if (model.isSupported(SupportItem.HSL_LINE_PROT)) {
                    cb_linesprotreq.setSelectedItem(model.getLinesProt());
                }

                if (model.getSnrMarginReq() != null) {
                    cb_snrmreq.setSelectedItem(model.getSnrMarginReq());
                } else {
                    // No saved margin selects index 0, the Default String.
                    cb_snrmreq.setSelectedIndex(0);
                }

                if (model.getForceRate() != null) {
                    cb_forceRate.setSelectedItem(model.getForceRate());
                }

                // No saved mode: the first list entry, with Erates enabled and set to YES.
                if (model.getSpectralMode() == null) {
                    cb_HSLMode.setSelectedIndex(0);
                    cb_allowerates.setEnabled(true);
                    cb_allowerates.setSelectedItem(BoolYN.YES);
                } else {
                    // A failure while selecting the saved mode is printed and the current
                    // selection stays.
                    try {
                        cb_HSLMode.setSelectedItem(getModeTBD(model.getSpectralMode()));
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }

                if (model.getEWLUnit() != null) {
                    rb_Meter.setSelected(model.getEWLUnit() == LengthUnit.METER);
                    rb_feet.setSelected(model.getEWLUnit() != LengthUnit.METER);
                }

                if (model.getEquivalentWorkLength() != null) {
                    tf_EWL.setText(model.getEquivalentWorkLength().toString());
                }
            } else {
                // No calibration data: best effort, no lines-required choice, the default
                // protection count, feet and the default mode.
                rb_bestEffortBW.setSelected(true);
                cb_linesreq.setSelectedItem(null);
                cb_linesprotreq.setSelectedItem(COHSL.DEFAULT_LINE_PROT);
                rb_feet.setSelected(true);
                cb_HSLMode.setSelectedItem(getModeTBD(getDefaultSMode()));
            }

            // Both helpers read cb_HSLMode, so they run after the mode is selected; isInit is
            // still true, so setForceRateRange keeps the restored forced rate when the list
            // already ends at the maximum.
            this.setEWLEnabledState();
            this.setForceRateRange();
            rb_target.setSelected(true);
        }

        if (model.isSupported(SupportItem.HSL_SPECTRAL_FRIENDLY)) {
            // SF is forced to a disabled NO with repeaters or force rate, matching
            // rbForceRateActionPerformed; otherwise the model's value, or NO when it is unset.
            if ((model.isSupported(SupportItem.HSL_REPEATER) && model
                    .isRepeater()) || rb_forceRate.isSelected()) {
                cb_sf.setSelectedItem(BoolYN.NO);
                cb_sf.setEnabled(false);
            } else {
                if (model.getSf() != null) {
                    cb_sf.setSelectedItem(model.getSf());
                } else {
                    cb_sf.setSelectedItem(BoolYN.NO);
                }
            }
        }

        if (model.isSupported(SupportItem.HSL_RATE_ADJUSTMENT)) {
            cb_rateAdjustment.setSelectedItem(model.getRateadjust());
        }

        // Re-selects the saved forced rate after setForceRateRange, which may have moved the
        // selection while adjusting the top of the list.
        if (model.getForceRate() != null) {
            cb_forceRate.setSelectedItem(model.getForceRate());
        }

        if (model.isSupported(SupportItem.ANFP_CKTTYPE)) {
            this.setCircuitTypeState();
        }

        // On the first call no mode listener exists yet, so none of the selections above ran
        // cbHSLModeItemStateChanged.
        isInit = false; //init finished
        cb_HSLMode.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                cbHSLModeItemStateChanged(evt);
            }
        });
    }

    /**
     * Maps a SpectralMode to the equal instance held in sp by scanning indexes 0 through
     * SpectralMode.getFutureSmodesCount() inclusive; returns null when none matches.
     */
    private SpectralMode getModeTBD(SpectralMode sMode) {
        for (int i = 0; i <= SpectralMode.getFutureSmodesCount(); i++) {
            if (sp.getModeTBD(i) != null && sMode.equals(sp.getModeTBD(i))) {
                return sp.getModeTBD(i);
            }
        }

        return null;
    }

    /**
     * Component initialization
     *
     * @throws Exception
     */
    private void jbInit() throws Exception {
        // Builds the layout once from the constructor: texts, listeners and GridBagLayout
        // placement. Rows 0..11 use literal indexes; from row 12 on rowCount advances one row per
        // group.
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        JPanel jPanel1 = new JPanel();
        GridBagLayout gridBagLayout2 = new GridBagLayout();

        this.setLayout(gridBagLayout1);
        ta_Note
                .setText(GlobalResources.getLocalString("HSLInitDialogContent.Note.SpectralMode"));
        l_linesprotreq.setText(GlobalResources.getLocalString("HSLInitDialogContent.LinesProtReq"));
        l_linesreq.setText(GlobalResources.getLocalString("HSLInitDialogContent.LinesReq"));
        l_bwtarget.setText(GlobalResources.getLocalString("HSLInitDialogContent.BWTarget"));
        l_snrmreq.setText(GlobalResources.getLocalString("HSLInitDialogContent.SnrMarginReq"));
        l_sf.setText(GlobalResources.getLocalString("HSLInitDialogContent.Sf"));
        l_rateAdjustment
                .setText(GlobalResources.getLocalString("HSLInitDialogContent.RateAdjustment"));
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
        // Item listeners fire on both selection and deselection, so setEnabledState runs for each
        // radio in a switch between branches.
        rb_target.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                rbTargetItemStateChanged(evt);
            }
        });
        rb_fixed.setText(GlobalResources.getLocalString("HSLInitDialogContent.CalibrateFixedRate"));
        rb_fixed.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                rbFixedItemStateChanged(evt);
            }
        });
        // Changing unit clears the EWL text, so a value typed for one unit is not carried over to
        // the other's range.
        rb_feet.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                rbFeetItemStateChanged(evt);
            }
        });
        rb_Meter.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                rbMeterItemStateChanged(evt);
            }
        });
        // cb_HSLModeFixed reacts through an action listener set here, whereas cb_HSLMode's item
        // listener is added only at the end of getFromModel.
        cb_HSLModeFixed.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cbHSLModeFixedActionPerformed(evt);
            }
        });
        cb_forceRate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cbForceRateActionPerformed(evt);
            }
        });
        cb_allowerates.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cbAllowErateActionPerformed(evt);
            }
        });
        comboCktType.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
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

        l_ModemRateLabel
                .setText(GlobalResources.getLocalString("HSLInitDialogContent.ModemRate"));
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
        rb_bestEffortBW
                .setText(GlobalResources.getLocalString("HSLInitDialogContent.BestEffort"));
        rb_adaptTargetBW
                .setText(GlobalResources.getLocalString("HSLInitDialogContent.AdaptTargetBW"));
        // The four bandwidth radios report actions through separate adapter classes constructed
        // with this content.
        rb_targetBW.addActionListener(new HSLInitDialogContent_rb_targetBW_actionAdapter(this));
        rb_adaptTargetBW.addActionListener(new HSLInitDialogContent_rb_adaptTargetBW_actionAdapter(this));
        rb_bestEffortBW.addActionListener(new HSLInitDialogContent_rb_bestEffortBW_actionAdapter(this));
        rb_forceRate.addActionListener(new HSLInitDialogContent_rb_forceRate_actionAdapter(this));
        // The SF listener calls cb_sf_actionPerformed, whose body is empty.
        cb_sf.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cb_sf_actionPerformed(e);
            }
        });


        add(rb_target, new GridBagConstraints(0, 0, 4, 1, 1.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
        add(gaplabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 16), 0, 0));
        add(l_bwtarget, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        add(rb_bestEffortBW, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
        add(rb_targetBW, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
        add(tf_bwtarget, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
        add(l_kbps1, new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        add(l_rangeTargetBW, new GridBagConstraints(5, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        add(rb_adaptTargetBW, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
        add(tf_adaptBwtarget, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
        add(l_kbps2, new GridBagConstraints(4, 3, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        add(rb_forceRate, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));
        add(cb_forceRate, new GridBagConstraints(3, 4, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        add(l_kbpsForce, new GridBagConstraints(4, 4, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        add(l_linesreq, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(l_linesprotreq, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(l_snrmreq, new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(l_dB, new GridBagConstraints(3, 7, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        add(l_HSLModeLabel, new GridBagConstraints(1, 8, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(l_sf, new GridBagConstraints(1, 9, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(labelCktType, new GridBagConstraints(1, 11, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(comboCktType, new GridBagConstraints(2, 11, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        // Rows from here are numbered by rowCount, so inserting a row moves those below it.
        int rowCount = 12;
        add(jPanel1, new GridBagConstraints(1, rowCount, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        rowCount++;
        add(rb_fixed, new GridBagConstraints(0, rowCount, 4, 1, 1.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        rowCount++;
        add(l_ModemRateLabel, new GridBagConstraints(1, rowCount, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(cb_ModemRate, new GridBagConstraints(2, rowCount, 1, 1, 0.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        // Placed with the literal row 13 rather than rowCount, so it does not follow row
        // insertions above it.
        add(l_kbpsFixed, new GridBagConstraints(3, 13, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        rowCount++;
        add(l_HSLModeFixedLabel, new GridBagConstraints(1, rowCount, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(cb_HSLModeFixed, new GridBagConstraints(2, rowCount, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        rowCount++;
        add(jPanel2, new GridBagConstraints(1, rowCount, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), 0, 0));
        add(tf_EWLFixed, new GridBagConstraints(2, rowCount, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        rowCount++;
        add(l_rateAdjustment, new GridBagConstraints(1, rowCount, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
        add(cb_rateAdjustment, new GridBagConstraints(2, rowCount, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
        rowCount++;
        add(l_allowerates, new GridBagConstraints(1, rowCount, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(cb_allowerates, new GridBagConstraints(2, rowCount, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        rowCount++;
        add(ta_Note, new GridBagConstraints(1, rowCount, 5, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));

        // Each panel holds an EWL label and its metre and feet radios in a single row.
        jPanel1.add(l_EWLLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        jPanel1.add(rb_Meter, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        jPanel1.add(rb_feet, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));

        jPanel2.add(l_EWLLabelFixed, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        jPanel2.add(rb_MeterFixed, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 2, 0));
        jPanel2.add(rb_FeetFixed, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));
        add(tf_EWL, new GridBagConstraints(2, 10, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

        add(cb_linesreq, new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        add(cb_linesprotreq, new GridBagConstraints(2, 6, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        add(cb_snrmreq, new GridBagConstraints(2, 7, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        add(cb_HSLMode, new GridBagConstraints(2, 8, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        add(cb_sf, new GridBagConstraints(2, 9, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
    }

    void rbFixedItemStateChanged(ItemEvent event) {
        this.setEnabledState();
    }

    void rbTargetItemStateChanged(ItemEvent event) {
        this.setEnabledState();
    }

    void rbFeetItemStateChanged(ItemEvent event) {
        tf_EWL.setText("");
    }

    void rbMeterItemStateChanged(ItemEvent event) {
        tf_EWL.setText("");
    }

    /**
     * Reacts to a new bandwidth-branch mode: refreshes EWL enablement, the force-rate list and the
     * circuit-type options, then decides whether Erates can be chosen. Swing sends a deselect and
     * a select event per change; because the combo's current selection is read rather than the
     * event item, both runs reach the same state.
     */
    void cbHSLModeItemStateChanged(ItemEvent event) {
        this.setEWLEnabledState();
        this.setForceRateRange();
        SpectralMode selectedSM = SpectralMode
                .getValue((SpectralMode) cb_HSLMode.getSelectedItem());
        if (model.isSupported(SupportItem.ANFP_CKTTYPE)) {
            this.setCircuitTypeState();
        }

        // On SDU4xx NEs with TL1 6.1.2 fix or later, or ML130 high-rate models, NA3, AP2 and NOLMT
        // lock Erates to YES, AP1, EU1 and EU2 lock it to NO, and other modes leave it free,
        // defaulting to NO when nothing is chosen.
        if ((model.getProductSupport().isTl1VerSupport_6_1_2_FixandUp()
                && model.getProductSupport().isSDU4xx()) || ((HSLInitDialogModel) model)
                .isML130HighRates()) {
            if (selectedSM.equals(SpectralMode.NA3)
                    || selectedSM.equals(SpectralMode.AP2)
                    || selectedSM.equals(SpectralMode.NOLMT)) {
                cb_allowerates.setEnabled(false);
                cb_allowerates.setSelectedItem(BoolYN.YES);
            } else if (selectedSM.equals(SpectralMode.AP1)
                    || selectedSM.equals(SpectralMode.EU1)
                    || selectedSM.equals(SpectralMode.EU2)
            ) {
                cb_allowerates.setEnabled(false);
                cb_allowerates.setSelectedItem(BoolYN.NO);
            } else {
                cb_allowerates.setEnabled(true);
                cb_allowerates.setSelectedItem((cb_allowerates.getSelectedItem() == null) ?
                        BoolYN.NO : cb_allowerates.getSelectedItem());
            }
        } else {
            // Elsewhere Erates is free only when the NE reports Erates and the mode is in the list
            // below or its localized name contains the CUSTOM name; otherwise it is locked to NO.
            if (this.isEratesSupport()) {
                if (selectedSM.equals(SpectralMode.NA1)
                        || selectedSM.equals(SpectralMode.NA2)
                        || selectedSM.equals(SpectralMode.NA3)
                        || selectedSM.equals(SpectralMode.EU3)
                        || selectedSM.equals(SpectralMode.EU4)
                        || selectedSM.equals(SpectralMode.ANFP)
                        || selectedSM.equals(SpectralMode.EU6)
                        || selectedSM.equals(SpectralMode.EU7)
                        || selectedSM.equals(SpectralMode.EU8)
                        || selectedSM.equals(SpectralMode.EU9)
                        || selectedSM.equals(SpectralMode.EU10)
                        || selectedSM.equals(SpectralMode.EU11)
                        || selectedSM.equals(SpectralMode.EU12)
                        || selectedSM.equals(SpectralMode.EU14)
                        || selectedSM.equals(SpectralMode.EU15)
                        || selectedSM.equals(SpectralMode.EU16)
                        || selectedSM.equals(SpectralMode.EU17)
                        || selectedSM.equals(SpectralMode.EU18)
                        || selectedSM.equals(SpectralMode.EU19)
                        || selectedSM.equals(SpectralMode.AP2)
                        || selectedSM.equals(SpectralMode.NOLMT)
                        || GlobalResources.getLocalString(selectedSM).toUpperCase()
                        .contains(SpectralMode.CUSTOM.toString())
                ) {
                    cb_allowerates.setEnabled(true);
                    cb_allowerates.setSelectedItem((cb_allowerates.getSelectedItem() == null) ?
                            BoolYN.NO : cb_allowerates.getSelectedItem());
                } else {
                    cb_allowerates.setEnabled(false);
                    cb_allowerates.setSelectedItem(BoolYN.NO);
                }
            } else {
                cb_allowerates.setEnabled(false);
                cb_allowerates.setSelectedItem(BoolYN.NO);
            }
        }
    }

    /**
     * A new fixed mode changes both EWL enablement and the allowed modem rates.
     */
    void cbHSLModeFixedActionPerformed(ActionEvent event) {
        this.setEWLEnabledStateFixed();
    }

    /**
     * Any force-rate action re-enables the plain-target radio and its kbps label, restores YES to
     * the SF list when it holds a single item, and refreshes EWL enablement.
     */
    void cbForceRateActionPerformed(ActionEvent event) {
        rb_targetBW.setEnabled(true);
        l_kbps1.setEnabled(true);
        if (cb_sf.getItemCount() == 1) {
            cb_sf.addItem(BoolYN.YES);
        }
        setEWLEnabledState();
    }

    /**
     * The Erates choice is an input to getMaxRateAvailable, so the force-rate list is resized
     * after it changes.
     */
    void cbAllowErateActionPerformed(ActionEvent event) {
        setEWLEnabledState();
        setForceRateRange();
    }

    /**
     * Circuit type is also an input to getMaxRateAvailable, so the force-rate list is resized.
     */
    void cbCktTypeActionPerformed(ActionEvent event) {
        setForceRateRange();
    }

    /**
     * Method to know whether repeaters are enabled on this MLC.
     *
     * @return <code>true</code> iff repeaters are enabled on this MLC.
     *
     */
    private boolean isRepeaterEnabled() {
        // Returns false while no model is set, so it can be called during construction.
        HSLInitDialogModel model = (HSLInitDialogModel) this.model;
        if (model != null) {
            return model.isRepeater();
        }
        return false;
    }

    /**
     * Applies the target-versus-fixed choice: bandwidth controls are enabled only when rb_fixed is
     * not selected and fixed controls only when it is, with the bandwidth text fields further
     * gated by their own radios. The EWL and rate-list helpers run last and may disable EWL
     * controls again for non-NA2 modes.
     */
    private void setEnabledState() {
        boolean fixed = rb_fixed.isSelected();

        l_bwtarget.setEnabled(!fixed);
        tf_bwtarget.setEnabled(!fixed && rb_targetBW.isSelected());
        rb_targetBW.setEnabled(!fixed);
        tf_adaptBwtarget.setEnabled(!fixed && rb_adaptTargetBW.isSelected());
        rb_adaptTargetBW.setEnabled(!fixed);
        // The force-rate combo follows only its radio, whichever branch is active.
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
        // Erates is enabled only in the bandwidth branch, and once a model is set only if it
        // supports Erates.
        cb_allowerates.setEnabled(!fixed && (model == null
                || ((HSLInitDialogModel) model).isSupportedErates()));
        l_ModemRateLabel.setEnabled(fixed);
        l_HSLModeFixedLabel.setEnabled(fixed);
        l_EWLLabelFixed.setEnabled(fixed);
        rb_MeterFixed.setEnabled(fixed);
        rb_FeetFixed.setEnabled(fixed);
        // With repeaters the fixed mode cannot be changed.
        cb_HSLModeFixed.setEnabled(fixed && !this.isRepeaterEnabled());
        cb_ModemRate.setEnabled(fixed);
        tf_EWLFixed.setEnabled(fixed);
        l_kbpsFixed.setEnabled(fixed);
        l_kbpsForce.setEnabled(!fixed);
        if (!fixed) {
            setEWLEnabledState();
            setForceRateRange();
        } else {
            setEWLEnabledStateFixed();
            setForceRateRange();
        }
    }

    /**
     * Trims or extends the top of cb_forceRate in 64 kbps steps so its last entry matches the
     * maximum the model allows for the selected mode, system cap, Erates choice and circuit type.
     * A list ending at 4608 with a maximum of 3072 loses (4608 - 3072) / 64 = 24 entries and
     * selects 3072; a maximum of 5120 adds eight entries, 4672 through 5120.
     */
    private void setForceRateRange() {
        HSLInitDialogModel model = (HSLInitDialogModel) this.model;
        if (model == null) {
            return;
        }
        int currentMaxRate;
        int nextRate;
        int currate = 0;

        // Nothing to size against while the mode list is empty or unselected, as it is before
        // getFromModel fills it.
        if (cb_HSLMode.getItemCount() == 0 || cb_HSLMode.getSelectedItem() == null) {
            return;
        }
        // The previous choice is remembered so a rate above the new maximum can be replaced by the
        // new last entry.
        if (cb_forceRate.getSelectedItem() != null) {
            currate = ((Integer) cb_forceRate.getSelectedItem()).intValue();
        }
        SpectralMode selectedSM = SpectralMode
                .getValue((SpectralMode) cb_HSLMode.getSelectedItem());

        int maxrate = model
                .getMaxRateAvailable(selectedSM, maxRateAllowedForSystem,
                        (BoolYN) cb_allowerates.getSelectedItem(), (CKTType) comboCktType.getSelectedItem())
                .getRate();
        try {
            if (cb_forceRate.getItemCount() != 0) {
                currentMaxRate = ((Integer) cb_forceRate
                        .getItemAt(cb_forceRate.getItemCount() - 1)).intValue();
                if (maxrate < currentMaxRate) {
                    do {
                        cb_forceRate.removeItemAt(cb_forceRate.getItemCount() - 1);
                        currentMaxRate = ((Integer) cb_forceRate
                                .getItemAt(cb_forceRate.getItemCount() - 1)).intValue();
                    } while (maxrate < currentMaxRate);
                    // If the previous choice was above the maximum, the last remaining entry is
                    // chosen afterwards.
                    cb_forceRate.setSelectedItem(new Integer(maxrate));
                    if (currate > maxrate) {
                        cb_forceRate.setSelectedIndex(cb_forceRate.getItemCount() - 1);
                    }
                } else {
                    // Appending stops at the first step reaching the maximum, so a maximum off the
                    // 64 kbps grid ends above it: from 4608 with a maximum of 5000 the list ends
                    // at 5056.
                    if (maxrate > currentMaxRate) {
                        do {
                            nextRate = currentMaxRate + 64; // rates grow in 64 kbps steps
                            cb_forceRate.addItem(new Integer(nextRate));
                            currentMaxRate = nextRate;
                        } while (nextRate < maxrate);
                        if (selectedSM == model.getSpectralMode()) {
                            cb_forceRate.setSelectedItem(new Integer(maxrate));
                        } else {
                            cb_forceRate.setSelectedItem(new Integer(maxrate));
                        }
                    } else if (!isInit) {
                        cb_forceRate.setSelectedItem(new Integer(maxrate));
                    }
                }
            }
        } catch (Exception e) {
            // select item out of range of combo
            e.printStackTrace();
        }
    }

    /**
     * EWL label, unit radios and field are enabled only for NA2 in the bandwidth branch; this can
     * re-disable controls that setEnabledState just enabled.
     */
    private void setEWLEnabledState() {
        if (cb_HSLMode.getItemCount() == 0 || cb_HSLMode.getSelectedItem() == null) {
            return;
        }
        SpectralMode selectedSM;
        selectedSM = SpectralMode.getValue((SpectralMode) cb_HSLMode.getSelectedItem());
        boolean enabled = selectedSM.equals(SMODE_NA2);
        l_EWLLabel.setEnabled(enabled);
        rb_feet.setEnabled(enabled);
        rb_Meter.setEnabled(enabled);
        tf_EWL.setEnabled(enabled);
    }

    /**
     * Enables the fixed EWL controls for NA2 while rb_target is not selected, then resizes
     * cb_ModemRate to the model's maximum for the fixed mode. When trimming, an over-limit choice
     * moves to the new last entry; when extending, the model's modem rate is reselected if the
     * fixed mode equals the model's mode.
     */
    private void setEWLEnabledStateFixed() {
        if (cb_HSLModeFixed.getItemCount() == 0) {
            return;
        }
        SpectralMode selectedSMFixed = SpectralMode
                .getValue((SpectralMode) cb_HSLModeFixed.getSelectedItem());
        HSLInitDialogModel model = (HSLInitDialogModel) this.model;
        boolean enabled = selectedSMFixed.equals(SMODE_NA2) && !rb_target.isSelected();
        l_EWLLabelFixed.setEnabled(enabled);
        rb_FeetFixed.setEnabled(enabled);
        rb_MeterFixed.setEnabled(enabled);
        tf_EWLFixed.setEnabled(enabled);

        MaxRate maxrate;
        MaxRate nextRate;
        MaxRate currentMaxRate;
        MaxRate currate = (MaxRate) cb_ModemRate.getSelectedItem();

        maxrate = model.getMaxRateAvailable(selectedSMFixed, maxRateAllowedForSystem,
                (BoolYN) cb_allowerates.getSelectedItem(), (CKTType) comboCktType.getSelectedItem());
        currentMaxRate = (MaxRate) cb_ModemRate
                .getItemAt(cb_ModemRate.getItemCount() - 1);
        // Entries are removed from the end while above the maximum, or added as MaxRate.getNext of
        // the current last entry until the maximum is reached.
        if (maxrate.getRate() < currentMaxRate.getRate()) {
            do {
                cb_ModemRate.removeItemAt(cb_ModemRate.getItemCount() - 1);
                currentMaxRate = (MaxRate) cb_ModemRate
                        .getItemAt(cb_ModemRate.getItemCount() - 1);
            } while (maxrate.getRate() < currentMaxRate.getRate());
            if (currate != null && currate.getRate() > maxrate.getRate()) {
                cb_ModemRate.setSelectedIndex(cb_ModemRate.getItemCount() - 1);
            }
        } else {
            if (maxrate.getRate() > currentMaxRate.getRate()) {
                do {
                    nextRate = MaxRate.getNext(currentMaxRate);
                    cb_ModemRate.addItem(nextRate);
                    currentMaxRate = nextRate;
                } while (nextRate.getRate() < maxrate.getRate());
                if (selectedSMFixed.equals(model.getSpectralMode())) {
                    cb_ModemRate.setSelectedItem(model.getModemRate());
                }
            }
        }

    }

    /**
     * Rebuilds the mode-dependent circuit types: the three optional types are removed first so
     * mode switches leave no duplicates, then EU10 inserts ULTRASHORT at index 1, and EU11 and
     * EU12 insert VERYSHORT at 1 and VERYLONG at 6. A repeater, or any mode other than ANFP and
     * EU10, disables the combo on the default type; otherwise it is enabled on the model's type or
     * the default.
     */
    private void setCircuitTypeState() {
        HSLInitDialogModel model = (HSLInitDialogModel) this.model;

        comboCktType.removeItem(CKTType.ULTRASHORT);
        comboCktType.removeItem(CKTType.VERYLONG);
        comboCktType.removeItem(CKTType.VERYSHORT);

        SpectralMode selectedSM;
        selectedSM = SpectralMode.getValue((SpectralMode) cb_HSLMode.getSelectedItem());
        if (selectedSM.equals(SpectralMode.EU10)) {
            comboCktType.insertItemAt(CKTType.ULTRASHORT, 1);
        }
        if (selectedSM.equals(SpectralMode.EU11) || selectedSM.equals(SpectralMode.EU12)) {
            comboCktType.insertItemAt(CKTType.VERYSHORT, 1);
            comboCktType.insertItemAt(CKTType.VERYLONG, 6);
        }

        if (model.getRepeater().booleanValue()) {
            comboCktType.setEnabled(false);
            comboCktType.setSelectedItem(CKTType.getDefaultValue());
        } else {
            if (!(selectedSM.equals(SpectralMode.ANFP) || selectedSM.equals(SpectralMode.EU10))) {
                comboCktType.setEnabled(false);
                comboCktType.setSelectedItem(CKTType.getDefaultValue());
            } else {
                comboCktType.setEnabled(true);
                if (model.getCktType() == null) {
                    comboCktType.setSelectedItem(CKTType.getDefaultValue());
                } else {
                    comboCktType.setSelectedItem(model.getCktType());
                }
            }

        }
    }

    @Override
    public boolean skipEditWhenNoUserInput() {
        return false;
    }

    /**
     * EU2 on NEs reporting isFixRelease3_0ti; otherwise SpectralMode's default, chosen by whether
     * TL1 7.3.0 or later is supported.
     */
    private SpectralMode getDefaultSMode() {
        HSLInitDialogModel model = (HSLInitDialogModel) this.model;
        if (model.getMetaLightNE().getProductSupport().isFixRelease3_0ti()) {
            return SpectralMode.valueOf(SMODE_EU2);
        }
        return SpectralMode.getDefaultValue(model.getMetaLightNE().getProductSupport()
                .isTl1VerSupport_7_3_0andUp());
    }

    @Override
    public int getUpdateDelay() {
        return 5000;
    }

    /**
     * Best effort clears and disables both bandwidth fields and the force-rate combo, and
     * re-enables SF, which force rate disables.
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
     * Plain target enables its field with focus and clears the adaptive field, then prefills the
     * model's target when calibration data holds a real value rather than the best-effort
     * sentinel.
     */
    void rbTargetBWActionPerformed(ActionEvent event) {
        HSLInitDialogModel model = (HSLInitDialogModel) this.model;
        tf_bwtarget.setEnabled(true);
        tf_bwtarget.requestFocus();
        tf_adaptBwtarget.setText("");
        tf_adaptBwtarget.setEnabled(false);
        cb_forceRate.setEnabled(false);
        cb_sf.setEnabled(true);
        if (model.hasCalibData()
                && model.getBWTarget().intValue() != bestEffortBWIntegerValue.intValue()) {
            tf_bwtarget.setText(model.getBWTarget().toString());
        }
    }

    /**
     * Mirrors the plain-target handler for the adaptive field; SF enablement is left as it is.
     */
    void rbAdaptTargetBWActionPerformed(ActionEvent event) {
        HSLInitDialogModel model = (HSLInitDialogModel) this.model;
        tf_adaptBwtarget.setEnabled(true);
        tf_adaptBwtarget.requestFocus();
        tf_bwtarget.setText("");
        tf_bwtarget.setEnabled(false);
        cb_forceRate.setEnabled(false);
        if (model.hasCalibData()
                && model.getBWTarget().intValue() != bestEffortBWIntegerValue.intValue()) {
            tf_adaptBwtarget.setText(model.getBWTarget().toString());
        }
    }

    /**
     * Force rate enables its combo on the model's saved rate, disables the bandwidth fields, and
     * locks SF to NO, the same state getFromModel sets when force rate is loaded.
     */
    void rbForceRateActionPerformed(ActionEvent event) {
        HSLInitDialogModel model = (HSLInitDialogModel) this.model;
        cb_forceRate.setEnabled(true);
        if (model != null && model.getForceRate() != null) {
            cb_forceRate.setSelectedItem(model.getForceRate());
        }

        tf_bwtarget.setEnabled(false);
        tf_adaptBwtarget.setText("");
        tf_adaptBwtarget.setEnabled(false);
        cb_sf.setSelectedItem(BoolYN.NO);
        cb_sf.setEnabled(false);
    }

    /**
     * Checks whether the NE supports Enhanced Rates.
     *
     * @return true if ERates supported
     */
    public boolean isEratesSupport() {
        // True only when the NE, its system parameters and their Erates value are all present and
        // the value is not Erates.NONE; used by performEdit for the NOLMT override and by the mode
        // handler.
        HSLInitDialogModel model = (HSLInitDialogModel) this.model;
        if ((model.getMetaLightNE() != null) &&
                (model.getMetaLightNE().getSystemParams() != null) &&
                (model.getMetaLightNE().getSystemParams().getErates() != null) &&
                (model.getMetaLightNE().getSystemParams().getErates() != Erates.NONE)
                ) {
            return true;
        }
        return false;
    }

    /**
     * Empty handler, so SF changes trigger no further updates.
     */
    public void cb_sf_actionPerformed(ActionEvent e) {
    }

    /**
     * Static, so callable without an instance; getTl1OperationConmmands returns this INIT HSL
     * command as its only entry.
     */
    public static String getTl1Command() {
        return Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.HSL);
    }

    @Override
    public String[] getTl1OperationConmmands() {
        return new String[]{getTl1Command()};
    }


}
