package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.pcgui.comp.DialogTextFieldDecimal;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.COfedRepeatersType;
import com.talnoTec.mlenum.DSTDay;
import com.talnoTec.mlenum.EfmMode;
import com.talnoTec.mlenum.HsTonesMode;
import com.talnoTec.mlenum.IntrlvrAct;
import com.talnoTec.mlenum.Site;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogTextArea;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.HSLConfigDialogModel;
import com.talnoTec.pcgui.view.InnerDialogContent;
import com.talnoTec.util.HslTemplateProperties;
import java.util.HashMap;
import java.util.Map;

/**
 * Swing dialog content that copies HSL link settings from its widgets into HSLConfigDialogModel
 * and, in parallel, into a template map that is saved only when the save-configuration box is
 * checked.
 */
public class HSLConfigDialogContent extends InnerDialogContent {

    private DialogComboBox cb_interleaver = new DialogComboBox(IntrlvrAct.class);
    private DialogTextField tf_lnkid = new DialogTextField();
    private DialogComboBox cb_site = new DialogComboBox(Site.class);

    private DialogTextField tf_lowbw = new DialogTextField();

    private DialogComboBox autoCalibrationComboBox = new DialogComboBox(BoolYN.class);

    private MultiValueCheckBox cb_lowbw = new MultiValueCheckBox();
    private DialogComboBox repeaterComboBox = new DialogComboBox(BoolYN.class);
    // LLC Threshold
    private MultiValueCheckBox cb_llcfTrght = new MultiValueCheckBox();
    // LLC Threshold
    private final DialogTextField tf_llcfTrght = new DialogTextField();
    private MultiValueCheckBox ch_snmpAlias = new MultiValueCheckBox();

    private DialogComboBox cofedrepnComboBox = new DialogComboBox(COfedRepeatersType.class);

    private final MultiValueCheckBox cb_isRestoreBw = new MultiValueCheckBox();
    private final EnumerationRadioButton rb_restoreBwTh = new EnumerationRadioButton();
    private final EnumerationRadioButton rb_noTriggerBwTh = new EnumerationRadioButton();
    private final DialogTextField tf_restoreBwTh = new DialogTextField();
    private final DialogComboBox cb_restoreBwDay = new DialogComboBox(DSTDay.class);
    private final DialogTextField tf_restoreBwHours = new DialogTextField();
    private final DialogTextField tf_restoreBwMinutes = new DialogTextField();
    private final EnumerationRadioButton rb_restoreBwImm = new EnumerationRadioButton();

    private final MultiValueCheckBox cb_isRestoreBw2 = new MultiValueCheckBox();
    private final EnumerationRadioButton rb_restoreBwTh2 = new EnumerationRadioButton();
    private final EnumerationRadioButton rb_noTriggerBwTh2 = new EnumerationRadioButton();
    private final DialogTextField tf_restoreBwTh2 = new DialogTextField();

    private final MultiValueCheckBox cb_lowBwThDS = new MultiValueCheckBox();
    private final DialogPlainLabel labellowBwThDSRange = new DialogPlainLabel();
    private final DialogTextField tf_lowBwThDS = new DialogTextField();
    private final MultiValueCheckBox cb_lowBwThUS = new MultiValueCheckBox();
    private final DialogPlainLabel labellowBwThUSRange = new DialogPlainLabel();
    private final DialogTextField tf_lowBwThUS = new DialogTextField();

    private final DialogBoldLabel labelDpboProfile = new DialogBoldLabel();
    private final DialogComboBox cb_DpboProfile = new DialogComboBox();
    private final DialogTextFieldDecimal tf_DpboEsel = new DialogTextFieldDecimal(3, 0.5, 1);
    private final DialogBoldLabel labelDpboEsel = new DialogBoldLabel();
    private final DialogPlainLabel labelDpboEselRange = new DialogPlainLabel();
    private final MultiValueCheckBox cb_BBA = new MultiValueCheckBox();
    private final MultiValueCheckBox cb_quarentine = new MultiValueCheckBox();
    private final DialogTextArea ta_LongDescr = new DialogTextArea();
    private final MultiValueCheckBox cbSaveConfiguration = new MultiValueCheckBox();

    private final DialogPlainLabel l_hscarierset = new DialogPlainLabel();
    private DialogComboBox cb_hscarierset = new DialogComboBox(HsTonesMode.class);
    private final DialogPlainLabel l_ahscarierset = new DialogPlainLabel();
    private DialogTextField tf_ahscarierset = new DialogTextField();
    private final DialogPlainLabel l_efmmode = new DialogPlainLabel();
    private DialogComboBox cb_efmmode = new DialogComboBox(EfmMode.class);

    @Override
    public boolean performEdit() {
        // The cast assumes setModelObject was given an HSLConfigDialogModel; any other model type
        // throws ClassCastException here.
        HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
        /** following configuration data save to be stored in template */
        Map<HslTemplateProperties, Object> templateMap = new HashMap<HslTemplateProperties, Object>();

        model.setLnkId(tf_lnkid.getText());
        if (!model.getProductSupport().isModel700()) {
            model.setSite((Site) cb_site.getSelectedItem());
        }
        // The site goes into the template even on a model 700, where the model's site is left
        // untouched.
        templateMap.put(HslTemplateProperties.SITE, cb_site.getSelectedItem());

        model.setInterleaver((IntrlvrAct) cb_interleaver.getSelectedItem());
        templateMap.put(HslTemplateProperties.INTER_LEAVER_ACTIVATION, cb_interleaver.getSelectedItem());

        // Set auto calibration
        if (model.isSupported(SupportItem.DIPSWITCH)
                && ((Site) cb_site.getSelectedItem()).equals(Site.STU_C)) {
            model.setAutoCalib((BoolYN) autoCalibrationComboBox.getSelectedItem());
            templateMap.put(HslTemplateProperties.AUTO_CALIB, autoCalibrationComboBox.getSelectedItem());
        } else {
            model.setAutoCalib(null);
            templateMap.put(HslTemplateProperties.AUTO_CALIB, null);
        }

        // CO_LOW_BANDWIDTH_THRESHOLD (CO)
        if (((Site) cb_site.getSelectedItem()).equals(Site.STU_C)) {
            if (cb_lowbw.isSelected()) {
                // new Integer throws NumberFormatException on empty or non-numeric text, which
                // ends the edit before model.performEdit runs. The template keeps the trimmed
                // text, not the parsed number.
                model.setLowBw(new Integer(tf_lowbw.getText().trim()));
                templateMap.put(HslTemplateProperties.LOW_BW, tf_lowbw.getText().trim());
            } else {
                // An unchecked box writes 0 rather than null, so CO links always send a value and
                // non-CO links send none.
                model.setLowBw(new Integer(0));
                templateMap.put(HslTemplateProperties.LOW_BW, 0);
            }
        } else {
            model.setLowBw(null);
            templateMap.put(HslTemplateProperties.LOW_BW, null);
        }

        // RestoreBwTh (CO)
        if (cb_isRestoreBw.isSelected()) {
            // If neither radio button is selected, no threshold is set and the model keeps its
            // previous value, while the day and time below are still written.
            if (rb_restoreBwTh.isSelected()) {
                model.setRestoreBwTh(new Integer(tf_restoreBwTh.getText().trim()));
                templateMap.put(HslTemplateProperties.RESTORE_BW_TH, tf_restoreBwTh.getText().trim());
            } else if (rb_noTriggerBwTh.isSelected()) {
                // 999999 is the value written for the no-trigger choice, in both the model and the
                // template.
                model.setRestoreBwTh(new Integer(999999));
                templateMap.put(HslTemplateProperties.RESTORE_BW_TH, 999999);
            }
            // RestoreBwTime (CO)
            if (rb_restoreBwImm.isSelected() && rb_restoreBwImm.isVisible()) {
                model.setRestoreBwDay(AIDPrefix.ANY.toString());
                templateMap.put(HslTemplateProperties.RESTORE_BW_DAY, AIDPrefix.ANY.toString());

                model.setRestoreBwTime(AIDPrefix.ANY.toString());
                templateMap.put(HslTemplateProperties.RESTORE_BW_TIME, AIDPrefix.ANY.toString());
            } else {
                if (cb_restoreBwDay.getSelectedItem() == null) {
                    // With no day chosen, Sunday is used.
                    model.setRestoreBwDay(DSTDay.SUN.getTl1value());
                    templateMap.put(HslTemplateProperties.RESTORE_BW_DAY, DSTDay.SUN.getTl1value());
                } else if (cb_restoreBwDay.getSelectedItem().equals(
                        GlobalResources.getLocalString("HSLConfigDialogContent.ComboBox.RestoreBwDay.EveryDay"))) {
                    model.setRestoreBwDay(AIDPrefix.ANY.toString());
                    templateMap.put(HslTemplateProperties.RESTORE_BW_DAY, AIDPrefix.ANY.toString());
                } else {
                    model.setRestoreBwDay(((DSTDay) cb_restoreBwDay.getSelectedItem()).getTl1value());
                    templateMap.put(HslTemplateProperties.RESTORE_BW_DAY, ((DSTDay) cb_restoreBwDay.getSelectedItem()).getTl1value());
                }
                // Time is sent as the hours and minutes text joined by a hyphen, with no trimming;
                // for example "03" and "30" give "03-30".
                model.setRestoreBwTime(tf_restoreBwHours.getText() + "-" + tf_restoreBwMinutes.getText());
                templateMap.put(HslTemplateProperties.RESTORE_BW_TIME, tf_restoreBwHours.getText() + "-"
                        + tf_restoreBwMinutes.getText());
            }
        } else {
            // With restore disabled, the threshold is 0 and day and time are ANY.
            model.setRestoreBwTh(new Integer(0));
            templateMap.put(HslTemplateProperties.RESTORE_BW_TH, 0);
            model.setRestoreBwTime(AIDPrefix.ANY.toString());
            templateMap.put(HslTemplateProperties.RESTORE_BW_TIME, AIDPrefix.ANY.toString());
            model.setRestoreBwDay(AIDPrefix.ANY.toString());
            templateMap.put(HslTemplateProperties.RESTORE_BW_DAY, AIDPrefix.ANY.toString());
        }

        //RestoreBwTh2
        if (cb_isRestoreBw2.isSelected()) {
            // The second threshold follows the same rules as the first: a chosen value, 999999 for
            // no trigger, or 0 when off.
            if (rb_restoreBwTh2.isSelected()) {
                model.setRestoreBwTh2(new Integer(tf_restoreBwTh2.getText().trim()));
                templateMap.put(HslTemplateProperties.RESTORE_BW_TH2, tf_restoreBwTh2.getText().trim());
            } else if (rb_noTriggerBwTh2.isSelected()) {
                model.setRestoreBwTh2(new Integer(999999));
                templateMap.put(HslTemplateProperties.RESTORE_BW_TH2, 999999);
            }
        } else {
            model.setRestoreBwTh2(new Integer(0));
            templateMap.put(HslTemplateProperties.RESTORE_BW_TH2, new Integer(0));
        }

        // turn seal current off for a CPE site that supports the sealing system
        if (model.isMLSupportCPESite() && !model.isModel68D() && ((Site) cb_site.getSelectedItem()).equals(Site.STU_R)
                && model.isSupported(SupportItem.SEALING_SYSTEM)) {
            // The template map gets no entry for seal current.
            model.forceSealCurr(false);
        }
        // equipment is model 700CO and supported TL1 software version is 7.1.4 and up
        if (model.getIProductSupport().isModel700CO() && model.getIProductSupport().isTl1VerSupport_7_1_4andUp()) {
            BoolYN _bbaState = model.getBBAState();
            // Sealing current is forced on only when the BBA box is being turned on from a known
            // off state; a null BBA state, or turning it off, leaves sealing current alone.
            if (_bbaState != null && _bbaState.booleanValue() != cb_BBA.isSelected()) {
                if (cb_BBA.isSelected()) {
                    if (!model.isSealingCurrent())
                        model.forceSealCurr(true);
                }
            }
        }

        boolean isCo = ((Site) cb_site.getSelectedItem()).equals(Site.STU_C);
        BoolYN tempRept = null;
        COfedRepeatersType tempCofedrepn = null;
        if (isCo) {
            if (model.isSupported(SupportItem.CO_FED_REPEATERS)) {
                // On x300 models other than 2300, an MLU16 always reports no repeater. Otherwise
                // the combo index decides: index 0 means any repeater type, indexes 1 to 4 use the
                // selected type, and any other index, including -1 for no selection, means no
                // repeater.
                if (model.getMetaLightNE().getProductSupport().isModelx300() && !model.getMetaLightNE().getProductSupport().isModel2300()) {
                    if (model.isMLU16()) {
                        tempRept = BoolYN.NO;
                        tempCofedrepn = null;
                    } else {
                        switch (cofedrepnComboBox.getSelectedIndex()) {
                        case 0:
                            tempRept = BoolYN.YES;
                            tempCofedrepn = COfedRepeatersType.ANY;
                            break;
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            tempRept = BoolYN.YES;
                            tempCofedrepn = (COfedRepeatersType) cofedrepnComboBox.getSelectedItem();
                            break;
                        default:
                            tempRept = BoolYN.NO;
                            tempCofedrepn = null;
                            break;
                        }
                    }
                } else {
                    // Same index mapping as the branch above, for every other model that supports
                    // CO-fed repeaters.
                    switch (cofedrepnComboBox.getSelectedIndex()) {
                    case 0:
                        tempRept = BoolYN.YES;
                        tempCofedrepn = COfedRepeatersType.ANY;
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        tempRept = BoolYN.YES;
                        tempCofedrepn = (COfedRepeatersType) cofedrepnComboBox.getSelectedItem();
                        break;
                    default:
                        tempRept = BoolYN.NO;
                        tempCofedrepn = null;
                        break;
                    }
                }
            } else {
                // Without CO-fed repeater support, only the yes/no combo is used and the type
                // stays null.
                tempRept = (BoolYN) repeaterComboBox.getSelectedItem();
            }
            model.setRepeater(tempRept);
            templateMap.put(HslTemplateProperties.REPEATER, tempRept);
            model.setCofedrepn(tempCofedrepn);
            // A null type is stored as an empty string in the template.
            if (tempCofedrepn != null) {
                templateMap.put(HslTemplateProperties.COFEDREPN, tempCofedrepn.getTl1value());
            } else {
                templateMap.put(HslTemplateProperties.COFEDREPN, "");
            }
        } else {
            model.setRepeater(null);
        }

        // These parameters are always cleared, so the dialog never sends them.
        model.setSf(null);

        // MinPBO(CO)
        model.setMinPbo(null);

        // MaxPBO(CO)
        model.setMaxPbo(null);

        // Max DRB Level US/DS
        model.setDrbLvl(null);

        // long description
        if (model.isSupported(SupportItem.HSL_LONG_DESCRIPTION))
            model.setLongDescr(ta_LongDescr.getText());

        if (model.isSupported(SupportItem.HSL_RATE_ADJUSTMENT)) {
            // rateadjust
            model.setRateadjust(null);
        }
        if (model.isSupported(SupportItem.ANFP_CKTTYPE)) {
            model.setCktType(null);
        }

        if (model.isSupported(SupportItem.HSL_LLCFTRGTH)) {
            if (((Site) cb_site.getSelectedItem()).equals(Site.STU_C)) {
                if (cb_llcfTrght.isSelected()) {
                    // An empty field with the box checked sets nothing, so the model keeps its
                    // earlier value. Integer.parseInt checks the untrimmed text for emptiness, so
                    // text of only spaces still reaches the parse and throws.
                    if (!tf_llcfTrght.getText().equals("")) {
                        model.setLlcftrgth(Integer.parseInt(tf_llcfTrght.getText().trim()));
                        templateMap.put(HslTemplateProperties.LLCF_TRESHOLD, tf_llcfTrght.getText().trim());
                    }
                } else {
                    model.setLlcftrgth(new Integer(0));
                    templateMap.put(HslTemplateProperties.LLCF_TRESHOLD, 0);
                }
            } else {
                model.setLlcftrgth(null);
                templateMap.put(HslTemplateProperties.LLCF_TRESHOLD, null);
            }
        }

        // The SNMP alias is copied from the link ID only when it is supported, requested and the
        // link ID is not empty.
        if ((model.isSupported(SupportItem.ETH_IFALIAS) && ch_snmpAlias.isSelected()) && !(tf_lnkid.getText().equals("")))
            model.setSnmpAlias(tf_lnkid.getText());

        if (model.isSupported(SupportItem.DMT)) {
            // DMT handling runs after the generic values and clears several of them again, so it
            // must stay after the steps above.
            performEditDmtValus(model, templateMap);
        }

        // quarantine mode
        if (!((Site) cb_site.getSelectedItem()).equals(Site.STU_R)) {
            // This runs for every non-CPE site; the DMT path may already have set the same value.
            model.setQuarantine(cb_quarentine.isSelected() ? BoolYN.YES : BoolYN.NO);
            templateMap.put(HslTemplateProperties.DMT_QUARANTINE, cb_quarentine.isSelected() ? BoolYN.YES : BoolYN.NO);
        }

        // The model is committed before the template is saved, so a failure in the save does not
        // undo the edit.
        model.performEdit();

        // METALIGH::saveConfiguration
        if (cbSaveConfiguration.isSelected()) {
            model.saveConfiguration(templateMap);
        }
        return true;
    }

    /**
     * Applies the DMT-specific rules. It first clears the generic restore, rate adjustment and
     * low-bandwidth values, which DMT equipment does not use.
     */
    private void performEditDmtValus(HSLConfigDialogModel model, Map<HslTemplateProperties, Object> templateMap) {
        model.setDmt(null);
        
        // Restore Bw parameters
        model.setRestoreBwTh(null);
        model.setRateadjust(null);
        model.setRestoreBwTime(null);
        model.setRestoreBwDay(null);
        
        model.setLowBw(null);
        // Restore Bw parameters
        model.setRestoreBwTh2(null);
        // When the link is not being edited, equipment is being loaded, so ESEL, profile and EFM
        // mode come from the new-link fields.
        if (!model.isEdit()) {
            // load equipment
            if (!"".equals(tf_DpboEsel.getText())) {
                // getValue is called only on non-empty text; an empty field stores an empty string
                // in the template and leaves the model unchanged.
                Integer value = tf_DpboEsel.getValue();
                model.setDpboEsel(value);
                templateMap.put(HslTemplateProperties.DMT_DPBO_ESEL, value);
            } else
                templateMap.put(HslTemplateProperties.DMT_DPBO_ESEL, "");
            
            // equipment software version is prior to 7.1.4
            if (!model.getProductSupport().isTl1VerSupport_7_1_4andUp()) {
                if (cb_DpboProfile.getSelectedItem() != null) {
                    // The DPBO profile is sent only before TL1 7.1.4; from 7.1.4 on it is cleared.
                    model.setDpboProfile(cb_DpboProfile.getSelectedItem());
                    // save to template
                    templateMap.put(HslTemplateProperties.DMT_DPBO_PROFILE, cb_DpboProfile.getSelectedItem().toString());
                }
            } else
                model.setDpboProfile(null);

            // not ML700CO and TL1 8.2.1 and up
            if (!model.isML700CO() && model.getProductSupport().isTl1VerSupport_8_2_1andUp()) {
                // EFM mode
                if (cb_efmmode.getSelectedItem() != null) {
                    model.setEfmMode((EfmMode) cb_efmmode.getSelectedItem());
                }
            }

        } else {// edit single link
            // On a single-link edit, carrier set and EFM mode are applied only on non-700CO
            // equipment, and each only from its TL1 version on.
            if (!model.isML700CO()) {
                if (model.getProductSupport().isTl1VerSupport_8_2_0andUp())
                    if (cb_hscarierset.getSelectedItem() != null)
                        model.setHscarierset((HsTonesMode) cb_hscarierset.getSelectedItem());
                // EFM mode
                if (model.getProductSupport().isTl1VerSupport_8_2_1andUp()) {
                    if (cb_efmmode.getSelectedItem() != null)
                        model.setEfmMode((EfmMode) cb_efmmode.getSelectedItem());
                }
            }
            
            if (model.getProductSupport().isTl1VerSupport_7_1_4andUp()) {
                // A disabled ESEL field is skipped, so the model keeps its earlier ESEL.
                if (tf_DpboEsel.isEnabled()) {
                    if (!"".equals(tf_DpboEsel.getText())) {
                        Integer value = tf_DpboEsel.getValue();
                        model.setDpboEsel(value);
                        templateMap.put(HslTemplateProperties.DMT_DPBO_ESEL, value);
                    } else
                        templateMap.put(HslTemplateProperties.DMT_DPBO_ESEL, "");
                }
            } else
                model.setDpboEsel(null);

            // Profile and thresholds are cleared here, but on a 700CO the block further down sets
            // the thresholds again.
            model.setDpboProfile(null);
            model.setLowBWThUS(null);
            model.setLowBWThDS(null);
        }

        // equipment is model 700CO and supported TL1 software version is 7.1.4
        // and up
        if (model.isML700CO() && model.getProductSupport().isTl1VerSupport_7_1_4andUp()) {
            // BBA can be changed only while the link is down; while the link is up it is sent as
            // null and stored in the template as an empty string.
            if (!model.isUp()) { // save to template model value only if link is
                // Down
                model.setBBAState(cb_BBA.isSelected() ? BoolYN.YES : BoolYN.NO);
                // save to template
                templateMap.put(HslTemplateProperties.DMT_BBA, cb_BBA.getSelected());
            } else {
                model.setBBAState(null);
                // save to template
                templateMap.put(HslTemplateProperties.DMT_BBA, "");
            }
            if (!((Site) cb_site.getSelectedItem()).equals(Site.STU_R)) {
                model.setQuarantine(cb_quarentine.isSelected() ? BoolYN.YES : BoolYN.NO);
                templateMap.put(HslTemplateProperties.DMT_QUARANTINE, cb_quarentine.isSelected() ? BoolYN.YES : BoolYN.NO);
            }
        }

        // equipment is model 700CO
        if (model.isML700CO()) {
            // Empty threshold text sends 0. Non-numeric text throws NumberFormatException out of
            // performEdit.
            if (!"".equals(tf_lowBwThDS.getText())) {
                model.setLowBWThDS(Integer.parseInt(tf_lowBwThDS.getText()));
                // save to template
                templateMap.put(HslTemplateProperties.DMT_LOW_BW_TH_DS, tf_lowBwThDS.getText());
            } else {
                model.setLowBWThDS(0);
                // save to template
                templateMap.put(HslTemplateProperties.DMT_LOW_BW_TH_DS, 0);
            }
            if (!"".equals(tf_lowBwThUS.getText())) {
                model.setLowBWThUS(Integer.parseInt(tf_lowBwThUS.getText()));
                // save to template
                templateMap.put(HslTemplateProperties.DMT_LOW_BW_TH_US, tf_lowBwThUS.getText());
            } else {
                model.setLowBWThUS(0);
                // save to template
                templateMap.put(HslTemplateProperties.DMT_LOW_BW_TH_US, 0);
            }
        }
    }

    @Override
    public void setModelObject(DialogModel model) {
        // The parent sets this.model first; the cast below depends on that.
        super.setModelObject(model);
        HSLConfigDialogModel thisModel = (HSLConfigDialogModel) this.model;
        if (model.isSupported(SupportItem.DMT)) {
            boolean isSiteCo = model.getIProductSupport().isModel700CO();
            // On DMT, a CPE hides the DPBO and low-bandwidth threshold widgets, and a CO hides the
            // carrier-set and EFM widgets. performEditDmtValus still reads these widgets, and only
            // the ESEL path checks whether its field is enabled.
            if (!isSiteCo) {   // DMT CPE
                labelDpboEsel.setVisible(false);
                tf_DpboEsel.setVisible(false);
                labelDpboEselRange.setVisible(false);
                labelDpboProfile.setVisible(false);
                cb_DpboProfile.setVisible(false);
                cb_lowBwThDS.setVisible(false);
                labellowBwThDSRange.setVisible(false);
                tf_lowBwThDS.setVisible(false);
                cb_lowBwThUS.setVisible(false);
                labellowBwThUSRange.setVisible(false);
                tf_lowBwThUS.setVisible(false);
            } else { // DMT CO
                l_hscarierset.setVisible(false);
                cb_hscarierset.setVisible(false);
                l_ahscarierset.setVisible(false);
                tf_ahscarierset.setVisible(false);
                l_efmmode.setVisible(false);
                cb_efmmode.setVisible(false);
            }
        }
    }

}
