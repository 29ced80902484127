package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.pcgui.comp.DialogTextFieldDecimal;
import com.dalmetro.util.PropertiesFileUtil;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.DMTParentProfileEntry;
import com.talnoTec.mlenum.COfedRepeatersType;
import com.talnoTec.mlenum.EfmMode;
import com.talnoTec.mlenum.HsTonesMode;
import com.talnoTec.mlenum.IntrlvrAct;
import com.talnoTec.mlenum.Site;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.DialogTextArea;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.dialog.HSLConfigDialogModel;
import com.talnoTec.pcgui.view.InnerDialogContent;
import com.talnoTec.util.HslTemplateProperties;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import javax.swing.JLabel;

/**
 * Swing panel for the HSL link configuration dialog. It fills its controls from
 * HSLConfigDialogModel in getFromModel, and which controls are shown or enabled depends on the
 * model's support items, site and product checks.
 */
public class HSLConfigDialogContent extends InnerDialogContent {

    private DialogComboBox cb_interleaver = new DialogComboBox(IntrlvrAct.class);
    private DialogTextField tf_lnkid = new DialogTextField();
    private DialogComboBox cb_site = new DialogComboBox(Site.class);
    private JLabel l_lowbwRange = new JLabel();
    private DialogComboBox autoCalibrationComboBox
            = new DialogComboBox(BoolYN.class);
    private MultiValueCheckBox cb_lowbw = new MultiValueCheckBox();
    private DialogComboBox repeaterComboBox
            = new DialogComboBox(BoolYN.class);
    private MultiValueCheckBox cb_llcfTrght = new MultiValueCheckBox();
    private final JLabel l_llcfTrghtRange = new JLabel();
    private MultiValueCheckBox ch_snmpAlias = new MultiValueCheckBox();
    private DialogComboBox cofedrepnComboBox
            = new DialogComboBox(COfedRepeatersType.class);
    private final MultiValueCheckBox cb_isRestoreBw = new MultiValueCheckBox();
    private final EnumerationRadioButton rb_restoreBwTh
            = new EnumerationRadioButton();
    private final JLabel l_restoreBwTh = new JLabel();
    private final DialogSubGroupPanel p_restoreBw = new DialogSubGroupPanel();
    private final EnumerationRadioButton rb_restoreBwTime
            = new EnumerationRadioButton();
    private final DialogSubGroupPanel p_restoreBw2 = new DialogSubGroupPanel();
    private final EnumerationRadioButton rb_restoreBwTh2
            = new EnumerationRadioButton();
    private final DialogPlainLabel l_restoreBwTh2 = new DialogPlainLabel();
    private final MultiValueCheckBox cb_lowBwThDS = new MultiValueCheckBox();
    private final DialogPlainLabel labellowBwThDSRange = new DialogPlainLabel();
    private final DialogTextField tf_lowBwThDS = new DialogTextField();
    private final MultiValueCheckBox cb_lowBwThUS = new MultiValueCheckBox();
    private final DialogPlainLabel labellowBwThUSRange = new DialogPlainLabel();
    private final DialogTextField tf_lowBwThUS = new DialogTextField();
    private final DialogBoldLabel labelDpboProfile = new DialogBoldLabel();
    private final DialogComboBox cb_DpboProfile = new DialogComboBox();
    private final DialogTextFieldDecimal tf_DpboEsel
            = new DialogTextFieldDecimal(3, 0.5, 1);
    private final DialogBoldLabel labelDpboEsel = new DialogBoldLabel();
    private final DialogPlainLabel labelDpboEselRange
            = new DialogPlainLabel();

    private final MultiValueCheckBox cb_BBA = new MultiValueCheckBox();

    private final MultiValueCheckBox cb_quarentine = new MultiValueCheckBox();

    private final DialogTextArea ta_LongDescr = new DialogTextArea();

    private final DialogNoteLabel textNoteTemplate = new DialogNoteLabel();

    public NumberFormat formatter_double10 = new DecimalFormat("0.0");

    private DialogComboBox cb_hscarierset = new DialogComboBox(HsTonesMode.class);

    private DialogTextField tf_ahscarierset = new DialogTextField();

    private DialogComboBox cb_efmmode = new DialogComboBox(EfmMode.class);

    /**
     * Puts the data from the model into the elements of the dialog.
     */
    @Override
    public void getFromModel() {
        // The inherited model field is cast here, so this content only works with an
        // HSLConfigDialogModel.
        HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;

        tf_lnkid.setColumns(38);
        // The listeners are added on every call to getFromModel. If it runs more than once on the
        // same instance, each event will fire the handler once per call.
        cb_site.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cbSiteActionPreformed();
            }
        });
        cb_isRestoreBw.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                chRestoreBwThStateChanged();
            }
        });
        cofedrepnComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cbCoFedRepActionPreformed();
            }
        });
        rb_restoreBwTh.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                rbRestoreBwThSelected();
            }
        });
        rb_restoreBwTime.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                rbRestoreBwDateSelected();
            }
        });
        cb_lowbw.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                chLowbwItemStateChanged();
            }
        });
        cb_lowBwThDS.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                cbLowBwThDSItemStateChanged();
            }
        });
        cb_lowBwThUS.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                cbLowBwThUSItemStateChanged();
            }
        });

        cb_llcfTrght.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                chLlcfTrghtItemStateChanged();
            }
        });
        rb_restoreBwTh2.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                rbRestoreBwTh2Selected();
            }
        });
        // The restore-bandwidth check box is ticked only for a CO site with a non-zero threshold.
        // A null or zero threshold leaves it cleared. The handler is called directly in both
        // branches so the dependent controls match the new state even when setSelected fires no
        // event.
        if (model.getRestoreBwTh() != null && model.isSiteCO(model.getHslId())) {
            cb_isRestoreBw.setSelected(model.getRestoreBwTh().intValue() != 0);
            chRestoreBwThStateChanged();
        } else {
            cb_isRestoreBw.setSelected(false);
            chRestoreBwThStateChanged();
        }
        cb_interleaver.setSelectedItem(model.getInterleaver());
        tf_lnkid.setText(model.getLnkId() != null ? model.getLnkId() : "");

        // Without CPE site support the site is forced to STU_C. Otherwise a null site from the
        // model falls back to STU_R.
        if (model.isMLSupportCPESite()) {
            cb_site.setSelectedItem(model.getSite() != null ? model.getSite()
                    : Site.STU_R);
        } else { //for CO site only
            cb_site.setSelectedItem(Site.STU_C);
        }
        // Auto-calibration is loaded only when the combo's support level is 3. At any other level
        // it keeps its current selection.
        if (autoCalibrationComboBox.getSupport() == 3) {
            autoCalibrationComboBox
                    .setSelectedItem(model.getAutoCalib() != null
                            ? model.getAutoCalib()
                            : BoolYN.NO);
        }

        // A template restore takes the CO decision from the site stored in the model. A live link
        // asks the model by HSL id. A null template site counts as not CO.
        boolean isSiteCo = false;
        if (model.isRestoreFromTemplate()) {
            if (model.getSite() != null && model.getSite().equals(Site.STU_C)) {
                isSiteCo = true;
            }
        } else {
            isSiteCo = model.isSiteCO(model.getHslId());
        }

        // Low bandwidth and LLCF target are enabled only on a CO site with a non-zero stored
        // value. The handler is called in both branches so its dependent controls are updated even
        // when the selection does not change.
        if (model.getLowBw() != null && isSiteCo) {
            cb_lowbw.setSelected(model.getLowBw().intValue() != 0);
            chLowbwItemStateChanged();
        } else {
            cb_lowbw.setSelected(false);
            chLowbwItemStateChanged();
        }

        if (model.getLlcftrgth() != null && isSiteCo) {
            cb_llcfTrght.setSelected(model.getLlcftrgth().intValue() != 0);
            chLlcfTrghtItemStateChanged();
        } else {
            cb_llcfTrght.setSelected(false);
            chLlcfTrghtItemStateChanged();
        }

        if (model.isSupported(SupportItem.HSL_REPEATER)) {
            if (model.isSupported(SupportItem.CO_FED_REPEATERS)) {
                // This reads the site already chosen above, so it must stay after the cb_site
                // selection. A null selection would throw here.
                boolean isCo = ((Site) cb_site.getSelectedItem()).equals(Site.STU_C);
                cofedrepnComboBox.setEnabled(isCo && isDiagnosticMode() && !model.isMLU16());
                cofedrepnComboBox.setSelectedItem(model.getCofedrepn());
                // With no repeater, or a null repeater, the stored CO-fed value is overridden with
                // NO.
                if (model.getRepeater() == null || model.getRepeater().equals(BoolYN.NO)) {
                    cofedrepnComboBox.setSelectedItem(COfedRepeatersType.NO);
                }
                // On this model and product pair only the ANY, NUMBER1 to NUMBER4 entries are
                // removed and the combo is locked. The removals repeat on every load. The later
                // selection of ANY refers to an entry that was just removed.
                if (model.getMetaLightNE().getIProductSupport().isModelx300() && model.isMLU16()) {
                    cofedrepnComboBox.removeItem(COfedRepeatersType.ANY);
                    cofedrepnComboBox.removeItem(COfedRepeatersType.NUMBER1);
                    cofedrepnComboBox.removeItem(COfedRepeatersType.NUMBER2);
                    cofedrepnComboBox.removeItem(COfedRepeatersType.NUMBER3);
                    cofedrepnComboBox.removeItem(COfedRepeatersType.NUMBER4);
                    if (model.getRepeater() == null || model.getRepeater().equals(BoolYN.NO)) {

                        cofedrepnComboBox.setSelectedItem(COfedRepeatersType.ANY);
                    }
                    cofedrepnComboBox.setEnabled(false);
                }
            } else {
                repeaterComboBox.setSelectedItem(model.getRepeater());
                // A null repeater value selects index 1 so the combo still shows a value.
                if (model.getRepeater() == null) { //sync with model
                    repeaterComboBox.setSelectedIndex(1);
                }
            }
        } else {
            repeaterComboBox.setSelectedItem(null);
        }

        if (model.isSupported(SupportItem.HSL_LONG_DESCRIPTION)) {
            ta_LongDescr.setText(model.getLongDescr());
        }

        if (model.isSupported(SupportItem.ETH_IFALIAS)) {
            // When the TL1 7.1.0-and-up check is false the SNMP alias box is ticked. When it is
            // true the box is hidden instead.
            if (!model.getProductSupport().isTl1VerSupport_7_1_0andUp()) {
                ch_snmpAlias.setSelected(true);
            } else {
                if (model.getProductSupport().isTl1VerSupport_7_1_0andUp()) {
                    ch_snmpAlias.setVisible(false);
                }
            }
        }
        // The range labels read the model maxima without a null check, unlike the restore
        // threshold below. A null maximum for low bandwidth or LLCF target throws here.
        l_lowbwRange.setText(MessageFormat
                .format(
                        GlobalResources
                                .getLocalString("HSLConfigDialogContent.Label.LowbwRange"),
                        new Object[]{
                                new Integer(this.getMinLowBw()),
                                new Integer(model.getMaxLowBw().intValue())}));

        l_llcfTrghtRange.setText(MessageFormat
                .format(
                        GlobalResources
                                .getLocalString("HSLConfigDialogContent.Label.LlcfTrghtRange"),
                        new Object[]{
                                new Integer(this.getMinLlcfTrght()),
                                new Integer(model.getMaxLlcftrgth().intValue())}));

        // A null maximum restore threshold is formatted as an empty string, which leaves the upper
        // bound blank in the label.
        l_restoreBwTh
                .setText(MessageFormat.format(GlobalResources
                        .getLocalString("HSLConfigDialogContent.Label.RestoreBwTh"),
                        new Object[]{
                                new Integer(this.getMinRestoreBwTh()),
                                model.getMaxRestoreBwTh() != null
                                ? new Integer(model.getMaxRestoreBwTh().intValue())
                                : ""}));

        l_restoreBwTh2.setText(MessageFormat
                .format(GlobalResources
                        .getLocalString("HSLConfigDialogContent.Label.RestoreBwTh"),
                        new Object[]{
                                new Integer(this.getMinRestoreBwTh()),
                                model.getMaxRestoreBwTh() != null
                                ? new Integer(model.getMaxRestoreBwTh().intValue())
                                : ""}));

        BoolYN quarantine
                = model.getQuarantine();
        cb_quarentine.setSelected(quarantine == null ? false
                : quarantine.booleanValue());
        // Without calibration data, the note is shown only when the config file holds a
        // spectral-mode template property. In every other case the note is cleared.
        if (!model.hasCalibData()) {
            //display the template note if the config file holds a template spectral mode
            PropertiesFileUtil confFile = new PropertiesFileUtil(HSLConfigDialogModel.CONFIG_FILE_NAME);
            Object objSM = confFile.getProperty(HslTemplateProperties.SPECTRAL_MODE.getPropertyName());
            if (objSM != null) {
                textNoteTemplate.setText(
                        GlobalResources
                                .getLocalString("HSLConfigDialogContent.Note.LoadedTemplate"));
            } else {
                textNoteTemplate.setText("");
            }
        } else {
            textNoteTemplate.setText("");
        }

        if (model.isSupported(SupportItem.DMT)) {
            DMTParentProfileEntry[] dpboEntries = model.getProfilesEntries(AIDPrefix.DMT_DPBO_PROFILE);
            if (dpboEntries != null) {
                // The DPBO entries are appended to whatever the combo already holds, so a repeated
                // load adds them again.
                for (DMTParentProfileEntry parentProfileEntry : dpboEntries) {
                    cb_DpboProfile.addItem(parentProfileEntry);
                }

                if (null != model.getDpboProfile()) {
                    cb_DpboProfile.setSelectedItem(model.getDPBOProfileEntry());
                }
            }

            if (null != model.getDpboEsel()) {
                tf_DpboEsel.setValue(model.getDpboEsel());
            }

            String maxDpboEsel = "";
            String minDpboEsel = "";

            // The Esel range is built from the model's raw integers. The minimum is divided by 10
            // and the maximum by 2, both shown with one decimal. For example, a minimum of 5 gives
            // "0.5" and a maximum of 9 gives "4.5". If either value fails, both stay "" and only
            // the stack trace is printed.
            try {
                minDpboEsel = formatter_double10
                        .format(model.getMinDpboEsel().intValue() / 10.0);

                maxDpboEsel = formatter_double10
                        .format(model.getMaxDpboEsel().intValue()
                                / 2.0);

            } catch (RuntimeException e) {
                e.printStackTrace();
            }

            BoolYN bbaState = model.getBBAState();
            cb_BBA.setSelected(bbaState == null ? false
                    : bbaState.booleanValue());

            String formatMessage
                    = GlobalResources
                    .getLocalString("HSLConfigDialogContent.Label.DPBOEselRange");

            String pboEselRange
                    = MessageFormat.format(formatMessage, minDpboEsel, maxDpboEsel);

            labelDpboEselRange.setText(pboEselRange);

            // Before TL1 7.1.4, Esel and BBA are locked while the link is up. From 7.1.4 on, Esel
            // and the profile are locked in edit mode instead, and BBA is left as it is.
            if (!model.getProductSupport().isTl1VerSupport_7_1_4andUp()) {
                tf_DpboEsel.setEnabled(!model.isUp());
                cb_BBA.setEnabled(!model.isUp());
            } else {
                tf_DpboEsel.setEnabled(!model.isEdit());
                cb_DpboProfile.setEnabled(!model.isEdit());
            }

            labelDpboEsel.setEnabled(!model.isEdit());
            labelDpboProfile.setEnabled(!model.isEdit());
            labelDpboEselRange.setEnabled(!model.isEdit());

            String formatMessageBw
                    = GlobalResources
                    .getLocalString("HSLConfigDialogContent.Label.DMTLowBWTh");

            String pboLowBwRange
                    = MessageFormat.format(formatMessageBw, model.getMinLowBWThDS(),
                            model.getMaxLowBWThDS());

            labellowBwThDSRange.setText(pboLowBwRange);

            pboLowBwRange
                    = MessageFormat.format(formatMessageBw, model.getMinLowBWThUS(),
                            model.getMaxLowBWThUS());

            labellowBwThUSRange.setText(pboLowBwRange);

            // A null or zero threshold leaves its check box cleared and its text field empty.
            // Otherwise the field shows the stored number.
            cb_lowBwThDS.setSelected(model.getLowBWThDS() != null
                    && model.getLowBWThDS().intValue() != 0);

            cb_lowBwThUS.setSelected(model.getLowBWThUS() != null
                    && model.getLowBWThUS().intValue() != 0);
            if (cb_lowBwThDS.isSelected()) {
                tf_lowBwThDS.setText(model.getLowBWThDS() == null
                        && model.getLowBWThDS().intValue() != 0 ? ""
                                : model.getLowBWThDS() + "");

            } else {
                tf_lowBwThDS.setText("");
            }

            if (cb_lowBwThUS.isSelected()) {
                tf_lowBwThUS.setText(model.getLowBWThUS() == null
                        && model.getLowBWThUS().intValue() != 0 ? ""
                                : model.getLowBWThUS() + "");

            } else {
                tf_lowBwThUS.setText("");
            }
            // to make sure that site is always CO for ml 700
            if (model.isML700CO()) {
                cb_site.setSelectedItem(Site.STU_C);
            } else {
                cb_site.setSelectedItem(Site.STU_R);

                // US cabrierset 
                if (model.getHscarierset() != null) { //sync with model
                    cb_hscarierset.setSelectedItem(model.getHscarierset());
                }

                // A US cabrierset 
                if (model.getAhscarierset() != null) { //sync with model
                    tf_ahscarierset.setText((model.getAhscarierset()).toString());
                } else {
                    tf_ahscarierset.setText("");
                }

                // EFM mode 
                if (model.getEfmMode() != null) { //sync with model
                    cb_efmmode.setSelectedItem(model.getEfmMode());
                }

            }

        }

        // With RESTOREBWTH2 support, the panel title is a long run of spaces and both restore
        // panels get a height of 145. Without it, only the first panel is sized, to a height of
        // 170 with a shorter blank title.
        if (model.isSupported(SupportItem.RESTOREBWTH2)) {
            cb_isRestoreBw.setText(
                    GlobalResources
                            .getLocalString("HSLConfigDialogContent.CheckBox.ScheduledRestoreBw"));
            p_restoreBw
                    .setTitle("                                                                               ");

            p_restoreBw.setPreferredSize(new Dimension(543, 145));
            p_restoreBw.setMinimumSize(new Dimension(543, 145));
            p_restoreBw2.setPreferredSize(new Dimension(543, 145));
            p_restoreBw2.setMinimumSize(new Dimension(543, 145));
        } else {
            cb_isRestoreBw.setText(GlobalResources
                    .getLocalString("HSLConfigDialogContent.CheckBox.RestoreBw"));
            p_restoreBw.setTitle("                               ");

            p_restoreBw.setPreferredSize(new Dimension(543, 170));
            p_restoreBw.setMinimumSize(new Dimension(543, 170));
        }
    }
}
