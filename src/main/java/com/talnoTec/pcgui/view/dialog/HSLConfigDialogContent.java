package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.pcgui.comp.DialogTextFieldDecimal;
import com.dalmetro.pcgui.comp.jcalendar.JCalendarCombo;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.COfedRepeatersType;
import com.talnoTec.mlenum.CardType;
import com.talnoTec.mlenum.DSTDay;
import com.talnoTec.mlenum.EfmMode;
import com.talnoTec.mlenum.HsTonesMode;
import com.talnoTec.mlenum.IntrlvrAct;
import com.talnoTec.mlenum.Site;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogButton;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.DialogTextArea;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EnumerationButtonGroup;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.dialog.HSLConfigDialogModel;
import com.talnoTec.pcgui.view.InnerDialogContent;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Swing dialog content for configuring one HSL. changeEnabled keeps each control's enabled state,
 * and sometimes its value, consistent with the model, the selected site and the checkbox and
 * radio-button selections.
 */
public class HSLConfigDialogContent extends InnerDialogContent{
    private static final String FILE_TYPE=".txt";
    private static final int MAX_LENGTH=1300;
    private DialogBoldLabel l_interleaver = new DialogBoldLabel();
    private DialogComboBox cb_interleaver = new DialogComboBox(IntrlvrAct.class);
    private DialogComboBox cb_sealing = new DialogComboBox(BoolYN.class);
    private DialogBoldLabel l_sealing = new DialogBoldLabel();
    private DialogBoldLabel l_lnkid = new DialogBoldLabel();
    private DialogTextField tf_lnkid = new DialogTextField();
    private DialogComboBox cb_site = new DialogComboBox(Site.class);
    private DialogBoldLabel l_site = new DialogBoldLabel();
    private DialogTextField tf_lowbw = new DialogTextField();
    private DialogBoldLabel l_kbpsLowBW = new DialogBoldLabel();
    private JLabel l_lowbwRange = new JLabel();
    private DialogComboBox autoCalibrationComboBox =  new DialogComboBox(BoolYN.class);
    private DialogBoldLabel autoCalibrationLabel = new DialogBoldLabel();
    private MultiValueCheckBox cb_lowbw = new MultiValueCheckBox();
    private DialogComboBox repeaterComboBox = new DialogComboBox(BoolYN.class);
    private DialogBoldLabel repeaterLabel = new DialogBoldLabel();
    private MultiValueCheckBox cb_llcfTrght = new MultiValueCheckBox();
    private final FieldLabel l_llcfTrght = new FieldLabel();
    private final DialogTextField tf_llcfTrght = new DialogTextField();
    private DialogBoldLabel l_kbps3 = new DialogBoldLabel();
    private final JLabel l_llcfTrghtRange = new JLabel();
    private MultiValueCheckBox ch_snmpAlias = new MultiValueCheckBox();
    private DialogComboBox cofedrepnComboBox = new DialogComboBox(COfedRepeatersType.class);


    private final EnumerationButtonGroup group_bw = new EnumerationButtonGroup();
    private final MultiValueCheckBox cb_isRestoreBw = new MultiValueCheckBox();

    private final EnumerationRadioButton rb_restoreBwTh = new EnumerationRadioButton();
    private final EnumerationRadioButton rb_noTriggerBwTh = new EnumerationRadioButton();
    private final DialogTextField tf_restoreBwTh = new DialogTextField();
    private final DialogBoldLabel l_kbps2 = new DialogBoldLabel();
    private final JLabel l_restoreBwTh = new JLabel();
    private final DialogSubGroupPanel p_restoreBw = new DialogSubGroupPanel();

    private final JPanel p_thresholdBW = new JPanel();

    private final JPanel p_timeBW = new JPanel();
    private final DialogComboBox cb_restoreBwDay = new DialogComboBox(DSTDay.class);
    private final JLabel l_restoreBwTimeAt = new JLabel();
    private final JLabel l_restoreBwTimeFormat = new JLabel();
    private final JPanel p_restoreBwTime = new JPanel();
    private final DialogTextField tf_restoreBwHours = new DialogTextField();
    private final DialogTextField tf_restoreBwMinutes = new DialogTextField();
    private final DialogBoldLabel l_thresholdBWTitle = new DialogBoldLabel();
    private final DialogBoldLabel l_timeBWTitle = new DialogBoldLabel();

    JCalendarCombo jCalendarRestoreBwTime = new JCalendarCombo(2, true);
    private final EnumerationButtonGroup group_bwTime = new EnumerationButtonGroup();
    private final EnumerationRadioButton rb_restoreBwImm = new EnumerationRadioButton();
    private final EnumerationRadioButton rb_restoreBwTime = new EnumerationRadioButton();
    private final DialogPlainLabel l_restoreBwTime = new DialogPlainLabel();



    private final DialogSubGroupPanel p_restoreBw2 = new DialogSubGroupPanel();

    private final MultiValueCheckBox cb_isRestoreBw2 = new MultiValueCheckBox();

    private final JPanel p_thresholdBW2 = new JPanel();

    private final JPanel p_timeBW2 = new JPanel();


    private final EnumerationRadioButton rb_restoreBwTh2 = new EnumerationRadioButton();
    private final EnumerationRadioButton rb_noTriggerBwTh2 = new EnumerationRadioButton();
    private final DialogBoldLabel l_thresholdBW2Title = new DialogBoldLabel();
    private final DialogBoldLabel l_timeBW2Title = new DialogBoldLabel();

    private final EnumerationButtonGroup group_bw2 = new EnumerationButtonGroup();

    private final DialogPlainLabel l_restoreBwImm = new DialogPlainLabel();
    private final DialogTextField tf_restoreBwTh2 = new DialogTextField();
    private final DialogBoldLabel l_kbpsBWth2nd = new DialogBoldLabel();
    private final DialogPlainLabel l_restoreBwTh2 = new DialogPlainLabel();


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

    private final JLabel jLabel2 = new JLabel();

    private Boolean enabled;

    private boolean canBeEnabled;

    private final DialogSubGroupPanel panelLongDescr = new DialogSubGroupPanel();

    private final DialogTextArea ta_LongDescr = new DialogTextArea();

    private final DialogButton b_fromFile = new DialogButton();

    private final MultiValueCheckBox cbSaveConfiguration = new MultiValueCheckBox();
    private final DialogNoteLabel textNoteTemplate = new DialogNoteLabel();

    public NumberFormat formatter_double10= new DecimalFormat("0.0");

    private final DialogPlainLabel l_hscarierset = new DialogPlainLabel();
    private DialogComboBox cb_hscarierset = new DialogComboBox(HsTonesMode.class);

    private final DialogPlainLabel l_ahscarierset = new DialogPlainLabel();
    private DialogTextField tf_ahscarierset=new DialogTextField();

    private final DialogPlainLabel l_efmmode = new DialogPlainLabel();
    private DialogComboBox cb_efmmode = new DialogComboBox(EfmMode.class);

    /**
     * Recomputes enablement for every control from isEnabled and the model. It returns without
     * touching anything when no model is set. It ends by forwarding the state to the model and
     * calling setAccordingDMT.
     */
    @Override
    public void changeEnabled(Boolean isEnabled)
    {
        HSLConfigDialogModel model = (HSLConfigDialogModel)(this.model);
        if(model == null)
            return;

        // The raw Boolean is kept in the field. Everything below uses enabledLocal, so a null
        // argument behaves like false.
        enabled = isEnabled;

        boolean enabledLocal = (enabled!= null && enabled.booleanValue());

        l_interleaver.setEnabled(enabledLocal);
        cb_interleaver.setEnabled(enabledLocal);

        l_lnkid.setEnabled(enabledLocal);
        tf_lnkid.setEnabled(enabledLocal);

        // The long-description panel, its text area and the from-file button are enabled only when
        // the product reports HSL_LONG_DESCRIPTION support.
        panelLongDescr.setEnabled(enabledLocal&&model.isSupported(SupportItem.HSL_LONG_DESCRIPTION));
        ta_LongDescr.setEnabled(enabledLocal&&model.isSupported(SupportItem.HSL_LONG_DESCRIPTION));
        b_fromFile.setEnabled(enabledLocal&&model.isSupported(SupportItem.HSL_LONG_DESCRIPTION));

        autoCalibrationComboBox.setEnabled(enabledLocal&&isAutoCalibEnabledBasedOnSite());
        autoCalibrationLabel.setEnabled(enabledLocal&&isAutoCalibEnabledBasedOnSite());

        l_site.setEnabled(enabledLocal);
        cbSaveConfiguration.setEnabled(enabledLocal);

        // The site selection is decided before the STU_C check below reads cb_site. Each branch
        // either forces a site and locks the combo, or keeps the model's site, using STU_C when
        // the model has none. The branches are checked in order, so the first matching product
        // rule wins.
        if(model.isMLSupportCPESite())
        {

            if(model.getProductSupport().isTl1VerSupport_7_4_5andUp() &&
                    model.getProductSupport().isModel2300Only())
            {
                cb_site.setSelectedItem(null == model.getSite() ? Site.STU_C : model.getSite());
                cb_site.setEnabled(enabledLocal);
            }
            else
                if (model.getProductSupport().isSDU45x() && CardType.isCHS200(model.getChassiType()))
                {
                    cb_site.setSelectedItem(null == model.getSite() ? Site.STU_C : model.getSite());
                    cb_site.setEnabled(enabledLocal);
            }
            else
            if(model.getProductSupport().isModel698() && model.getHslIndex() != 1 && !model.getProductSupport().isTl1VerSupport_7_0_5andUp()) {
                cb_site.setEnabled(false);
                cb_site.setSelectedItem(Site.STU_C);
            }
            else
            if(model.getProductSupport().isModel698() && !model.getProductSupport().isTl1VerSupport_7_0_5andUp()) {
                cb_site.setSelectedItem(null == model.getSite() ? Site.STU_C : model.getSite());
                // A model 698 below TL1 7.0.5 on index 1 keeps the stored site, but it cannot be
                // edited while a preset is on.
                cb_site.setEnabled(enabledLocal && !model.isPresetOn());
            }
            else if(model.isDmt()) {
                cb_site.setEnabled(false);
                if(model.isML700CO())
                {
                    cb_site.setSelectedItem(Site.STU_C);//ML700 CO defaults to STU_C
                }
                else
                {
                    cb_site.setSelectedItem(Site.STU_R);
                }
            }
            else if(model.getProductSupport().isModel65xx()) {
                cb_site.setEnabled(false);
                cb_site.setSelectedItem(Site.STU_R);
            }
            else
            {
                // The fallback only changes enablement and leaves the current selection in place.
                // The cast and equals at the STU_C check then rely on cb_site already holding a
                // non-null Site.
                cb_site.setEnabled(enabledLocal && !model.isPresetOn());
            }
        }
        else
        {
            // Without CPE-site support the line is always STU_C and cannot be changed.
            cb_site.setEnabled(false);
            cb_site.setSelectedItem(Site.STU_C);
        }

        // The options below (repeaters, low-bandwidth thresholds, restore-bandwidth settings,
        // DPBO, BBA, quarantine) are configurable only on the STU_C side. On any other site they
        // are disabled and most of them are also cleared in the else branch.
        if (((Site)cb_site.getSelectedItem()).equals(Site.STU_C)) {
            boolean enableRep=false;
            boolean enableRepCOFed=false;
            // With no repeater value stored yet, the repeater choice is open to any enabled
            // dialog. Once a value exists it can be changed only in diagnostic mode. Exactly one
            // of the plain Y/N combo and the CO-fed combo is enabled, depending on
            // CO_FED_REPEATERS support. The CO-fed combo is also never enabled on MLU16.
            if (model.getRepeater()==null) {
                enableRep = enabledLocal&&!model.isSupported(SupportItem.CO_FED_REPEATERS);
                enableRepCOFed = enabledLocal&&model.isSupported(SupportItem.CO_FED_REPEATERS)&!model.isMLU16();
            } else {
                enableRep = enabledLocal && isDiagnosticMode()&&!model.isSupported(SupportItem.CO_FED_REPEATERS);
                enableRepCOFed = enabledLocal && isDiagnosticMode()&&model.isSupported(SupportItem.CO_FED_REPEATERS)&!model.isMLU16();
            }

            repeaterComboBox.setEnabled(enableRep);
            cofedrepnComboBox.setEnabled(enableRepCOFed);
            // The shared label follows whichever repeater combo is visible.
            repeaterLabel.setEnabled(repeaterComboBox.isVisible()?enableRep:enableRepCOFed);

            cb_lowbw.setEnabled(enabledLocal);
            // Each value field and its unit and range labels follow their enabling checkbox. They
            // are enabled only when the dialog is enabled and the box is ticked.
            tf_lowbw.setEnabled(!enabledLocal ? false:cb_lowbw.isSelected());
            l_kbpsLowBW.setEnabled(!enabledLocal ? false:cb_lowbw.isSelected());
            l_lowbwRange.setEnabled(!enabledLocal ? false:cb_lowbw.isSelected());

            ch_snmpAlias.setEnabled(enabledLocal);

            cb_llcfTrght.setEnabled(enabledLocal);
            tf_llcfTrght.setEnabled(!enabledLocal ? false:cb_llcfTrght.isSelected());
            l_kbps3.setEnabled(!enabledLocal ? false:cb_llcfTrght.isSelected());
            l_llcfTrghtRange.setEnabled(!enabledLocal ? false:cb_llcfTrght.isSelected());



            cb_isRestoreBw.setEnabled(enabledLocal);
            cb_isRestoreBw2.setEnabled(enabledLocal);


            {
                // The restore-bandwidth controls are nested. The checkbox gates everything. The
                // threshold field additionally needs rb_restoreBwTh selected.
                rb_noTriggerBwTh.setEnabled(enabledLocal&&cb_isRestoreBw.isSelected());
                rb_restoreBwTh.setEnabled(enabledLocal&&cb_isRestoreBw.isSelected());
                tf_restoreBwTh.setEnabled(!enabledLocal ? false:rb_restoreBwTh.isSelected()&&cb_isRestoreBw.isSelected());
                l_kbps2.setEnabled(!enabledLocal ? false:rb_restoreBwTh.isSelected()&&cb_isRestoreBw.isSelected());
                l_restoreBwTh.setEnabled(!enabledLocal ? false:rb_restoreBwTh.isSelected()&&cb_isRestoreBw.isSelected());

                rb_restoreBwImm.setEnabled(!enabledLocal ? false:cb_isRestoreBw.isSelected());
                rb_restoreBwTime.setEnabled(!enabledLocal ? false:cb_isRestoreBw.isSelected());

                l_restoreBwTime.setEnabled(!enabledLocal ? false:cb_isRestoreBw.isSelected());
                // The day, time and calendar controls need rb_restoreBwTime selected. When
                // rb_restoreBwImm is hidden, the immediate-versus-timed choice does not apply, and
                // only the checkbox gates them. tf_restoreBwMinutes is not updated in this branch.
                cb_restoreBwDay.setEnabled(!enabledLocal ? false:(!rb_restoreBwImm.isVisible()||rb_restoreBwTime.isSelected())&&cb_isRestoreBw.isSelected());
                l_restoreBwTimeAt.setEnabled(!enabledLocal ? false:(!rb_restoreBwImm.isVisible()||rb_restoreBwTime.isSelected())&&cb_isRestoreBw.isSelected());
                tf_restoreBwHours.setEnabled(!enabledLocal ? false:(!rb_restoreBwImm.isVisible()||rb_restoreBwTime.isSelected())&&cb_isRestoreBw.isSelected());
                l_restoreBwTimeFormat.setEnabled(!enabledLocal ? false:(!rb_restoreBwImm.isVisible()||rb_restoreBwTime.isSelected())&&cb_isRestoreBw.isSelected());


                 l_thresholdBWTitle.setEnabled(!enabledLocal ? false:cb_isRestoreBw.isSelected());
                 jCalendarRestoreBwTime.setEnabled(!enabledLocal ? false:(!rb_restoreBwImm.isVisible()||rb_restoreBwTime.isSelected())&&cb_isRestoreBw.isSelected());
                 l_timeBWTitle.setEnabled(!enabledLocal ? false:cb_isRestoreBw.isSelected());
            }


            // The DPBO profile and its labels can be set only when creating an HSL, never while
            // editing.
            cb_DpboProfile.setEnabled(!enabledLocal ? false:!model.isEdit());
            labelDpboEsel.setEnabled(!enabledLocal ? false:!model.isEdit());
            labelDpboProfile.setEnabled(!enabledLocal ? false:!model.isEdit());
            labelDpboEselRange.setEnabled(!enabledLocal ? false:!model.isEdit());


            if(!enabledLocal) {
                cb_BBA.setEnabled(false);
                cb_quarentine.setEnabled(false);
            }
            else {
                // While editing, BBA can be toggled only when model.isUp() is false. For a new HSL
                // it is always enabled.
                if(model.isEdit()) {
                    cb_BBA.setEnabled( ! model.isUp());
                }else{
                    cb_BBA.setEnabled(true);
                }
                cb_quarentine.setEnabled(true);
            }


            // From TL1 7.1.4 the DPBO E-side value is gated by the up state. On older versions it
            // follows the same create-only rule as the profile.
            if (model.getProductSupport().isTl1VerSupport_7_1_4andUp())
            {
                tf_DpboEsel.setEnabled(enabledLocal && !model.isUp());
            }
            else
            {
                tf_DpboEsel.setEnabled(!enabledLocal ? false:!model.isEdit());
            }

            cb_lowBwThDS.setEnabled(enabledLocal);
            labellowBwThDSRange.setEnabled(!enabledLocal ? false:cb_lowBwThDS.isSelected());
            tf_lowBwThDS.setEnabled(!enabledLocal ? false:cb_lowBwThDS.isSelected());

            // cb_isRestoreBw2 is enabled again here after the earlier call. rb_restoreBwTh2 is
            // also set twice in this branch, and the later, equivalent call is the one that holds.
            cb_isRestoreBw2.setEnabled(enabledLocal);
            rb_restoreBwTh2.setEnabled(enabledLocal&&cb_isRestoreBw2.isSelected());
            // Unlike the first restore group, the second group's threshold field depends only on
            // cb_isRestoreBw2 and not on which radio button is selected.
            tf_restoreBwTh2.setEnabled(!enabledLocal ? false:cb_isRestoreBw2.isSelected());
            l_kbpsBWth2nd.setEnabled(!enabledLocal ? false:cb_isRestoreBw2.isSelected());
            l_restoreBwTh2.setEnabled(!enabledLocal ? false:cb_isRestoreBw2.isSelected());

            cb_lowBwThUS.setEnabled(enabledLocal);
            labellowBwThUSRange.setEnabled(!enabledLocal ? false:cb_lowBwThUS.isSelected());
            tf_lowBwThUS.setEnabled(!enabledLocal ? false:cb_lowBwThUS.isSelected());

            rb_restoreBwTh2.setEnabled(!enabledLocal ? false:cb_isRestoreBw2.isSelected());
            rb_noTriggerBwTh2.setEnabled(!enabledLocal ? false:cb_isRestoreBw2.isSelected());

            l_thresholdBW2Title.setEnabled(!enabledLocal ? false:cb_isRestoreBw2.isSelected());
            l_timeBW2Title.setEnabled(!enabledLocal ? false:cb_isRestoreBw2.isSelected());

            l_restoreBwImm.setEnabled(!enabledLocal ? false:cb_isRestoreBw2.isSelected());
        }
        else {
            // On a non-STU_C site, values are reset along with enablement. Repeater selections
            // become null, text fields are emptied, and checkboxes and radio buttons are
            // deselected, so nothing stays set for a site that cannot use it. The DPBO values,
            // cb_BBA's selection, cb_quarentine's selection, cb_isRestoreBw2's selection and
            // ch_snmpAlias's selection are only disabled, not reset.
            repeaterLabel.setEnabled(false);
            repeaterComboBox.setEnabled(false);
            repeaterComboBox.setSelectedItem(null);
            cofedrepnComboBox.setEnabled(false);
            cofedrepnComboBox.setSelectedItem(null);

            cb_lowbw.setEnabled(false);
            tf_lowbw.setEnabled(false);
            l_kbpsLowBW.setEnabled(false);
            l_lowbwRange.setEnabled(false);
            tf_lowbw.setText("");
            cb_lowbw.setSelected(false);


            cb_llcfTrght.setEnabled(false);
            cb_llcfTrght.setSelected(false);
            tf_llcfTrght.setEnabled(false);
            l_llcfTrghtRange.setEnabled(false);
            tf_llcfTrght.setText("");
            l_kbps3.setEnabled(false);

            ch_snmpAlias.setEnabled(false);

            rb_noTriggerBwTh.setSelected(false);
            rb_restoreBwTh.setSelected(false);
            tf_restoreBwTh.setText("");

            cb_isRestoreBw.setEnabled(false);
            cb_isRestoreBw.setSelected(false);
            l_kbps2.setEnabled(false);

            l_restoreBwTh.setEnabled(false);


            rb_restoreBwImm.setSelected(false);
            rb_restoreBwTime.setSelected(false);

            l_restoreBwTime.setEnabled(false);
            cb_restoreBwDay.setEnabled(false);
            l_restoreBwTimeAt.setEnabled(false);
            tf_restoreBwHours.setText("");
            tf_restoreBwMinutes.setText("");
            tf_restoreBwHours.setEnabled(false);
            tf_restoreBwMinutes.setEnabled(false);
            jCalendarRestoreBwTime.setEnabled(false);
            l_restoreBwTimeFormat.setEnabled(false);
            l_thresholdBWTitle.setEnabled(false);
            l_timeBWTitle.setEnabled(false);


            cb_DpboProfile.setEnabled(false);

            cb_BBA.setEnabled(false);

            tf_DpboEsel.setEnabled(false);
            labelDpboEsel.setEnabled(false);
            labelDpboProfile.setEnabled(false);
            labelDpboEselRange.setEnabled(false);

            cb_lowBwThDS.setEnabled(false);
            cb_lowBwThDS.setSelected(false);
            labellowBwThDSRange.setEnabled(false);
            tf_lowBwThDS.setEnabled(false);

            cb_lowBwThUS.setEnabled(false);
            cb_lowBwThUS.setSelected(false);
            labellowBwThUSRange.setEnabled(false);
            tf_lowBwThUS.setEnabled(false);

            cb_isRestoreBw2.setEnabled(false);
            tf_restoreBwTh2.setText("");
            l_kbpsBWth2nd.setEnabled(false);
            l_restoreBwTh2.setEnabled(false);

            rb_restoreBwTh2.setSelected(false);
            rb_noTriggerBwTh2.setSelected(false);

            l_thresholdBW2Title.setEnabled(false);
            l_timeBW2Title.setEnabled(false);

            l_restoreBwImm.setEnabled(false);

            cb_quarentine.setEnabled(false);

        }

        // The model is updated after the view, using the original possibly-null Boolean and not
        // enabledLocal. setAccordingDMT runs last, so its DMT-specific adjustments are applied on
        // top of every state set above.
        model.changeEnabled(isEnabled);
        setAccordingDMT();

    }

}
