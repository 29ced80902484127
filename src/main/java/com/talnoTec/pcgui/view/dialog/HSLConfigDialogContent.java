/*
 * Presents and validates the settings of one HSL link in a Swing form, and writes them back into
 * an HSLConfigDialogModel that every method reads by casting the inherited model field. The
 * constructor builds the layout in jbInit. setVersionSupport and setModelObject then hide or show
 * widgets by support level and by DMT CO versus CPE, and getFromModel registers most listeners and
 * copies stored values into the widgets. While the user edits, cbSiteActionPreformed and the
 * check-box handlers keep dependent fields enabled, cleared or refilled, and changeEnabled applies
 * the enable state kept in the enabled field. Before a commit, getInputErrorMessageIfNeeded,
 * getInputErrorMessage and setFocusOnErrorField run largely the same ordered checks in three
 * forms; performEdit then pushes every value into the model and into a template map that can be
 * saved. Two extra dialog actions reload the form from the saved template file or reset it to
 * defaults.
 */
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
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.util.text.IntegerDocument;
import com.talnoTec.version.MLSupport;
import java.awt.Component;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import com.dalmetro.mlenum.AIDPrefix;
import com.talnoTec.metalight.CESClock;
import com.talnoTec.pcgui.view.InputErrorMessage;
import com.talnoTec.util.TL1InputVerifier;
import java.text.MessageFormat;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.util.HslTemplateProperties;
import java.util.HashMap;
import java.util.Map;
import com.dalmetro.util.PropertiesFileUtil;
import com.talnoTec.metalight.DMTParentProfileEntry;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.CustomScrollPane;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import com.dalmetro.util.ParseUtil;
import com.dalmetro.util.TimeDateUtil;
import com.dalmetro.util.Tokenizer;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.view.MultipleEntitiesDialogContent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import javax.swing.AbstractAction;
import javax.swing.Action;
import com.talnoTec.pcgui.view.WarningMessage;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.util.DebugUtil;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

public class HSLConfigDialogContent extends InnerDialogContent{
    private static final String FILE_TYPE=".txt";
    /**
     * Upper bound on long-description characters: both validators reject longer text and doBrowse
     * cuts file contents to this length, so 1300 characters pass and 1301 fail.
     */
    private static final int MAX_LENGTH=1300;
    private DialogBoldLabel l_interleaver = new DialogBoldLabel();
    /**
     * Interleaver choice; shown only when the HSL interleaver support level is not 1, and
     * performEdit casts its selection to IntrlvrAct.
     */
    private DialogComboBox cb_interleaver = new DialogComboBox(IntrlvrAct.class);
    /**
     * Seal-current choice, rendered as On or Off by the constructor's renderer; it and its label
     * replace the link id row when setVersionSupport sees RT-as-peer support at level 3.
     */
    private DialogComboBox cb_sealing = new DialogComboBox(BoolYN.class);
    private DialogBoldLabel l_sealing = new DialogBoldLabel();
    private DialogBoldLabel l_lnkid = new DialogBoldLabel();
    /**
     * Link id text; checked against a TL1InputVerifier format before saving, and copied into the
     * SNMP alias when ch_snmpAlias is ticked.
     */
    private DialogTextField tf_lnkid = new DialogTextField();
    /**
     * Site selector holding Site values; STU_C is handled as the CO side and STU_R as the CPE side
     * throughout, and most enable rules key off its selection.
     */
    private DialogComboBox cb_site = new DialogComboBox(Site.class);
    private DialogBoldLabel l_site = new DialogBoldLabel();
    /**
     * CO low-bandwidth threshold in kbps; its text is parsed with Integer.parseInt in the
     * validators and in performEdit, so validation has to pass before the edit is committed.
     */
    private DialogTextField tf_lowbw = new DialogTextField();
    private DialogBoldLabel l_kbpsLowBW = new DialogBoldLabel();
    /**
     * Shows the allowed low-bandwidth range; its minimum comes from getMinLowBw, so
     * cbCoFedRepActionPreformed rebuilds it whenever the CO-fed repeater choice changes.
     */
    private JLabel l_lowbwRange = new JLabel();
    /**
     * Auto-calibration choice; visible only when the DIP switch support level is 3, and
     * performEdit keeps its value only for a STU_C site.
     */
    private DialogComboBox autoCalibrationComboBox =  new DialogComboBox(BoolYN.class);
    private DialogBoldLabel autoCalibrationLabel = new DialogBoldLabel();
    /**
     * Gate for tf_lowbw: when it is unticked on a CO site, performEdit stores 0 instead of a
     * number.
     */
    private MultiValueCheckBox cb_lowbw = new MultiValueCheckBox();
    /**
     * Plain Yes/No repeater choice used when CO-fed repeaters are not supported; it shares its
     * grid cell with cofedrepnComboBox and setVersionSupport shows at most one of the two.
     */
    private DialogComboBox repeaterComboBox = new DialogComboBox(BoolYN.class);
    private DialogBoldLabel repeaterLabel = new DialogBoldLabel();
    /**
     * Gate for the LLCF trigger threshold field; as with cb_lowbw, unticked means 0 is written for
     * a CO site.
     */
    private MultiValueCheckBox cb_llcfTrght = new MultiValueCheckBox();
    private final FieldLabel l_llcfTrght = new FieldLabel();
    private final DialogTextField tf_llcfTrght = new DialogTextField();
    private DialogBoldLabel l_kbps3 = new DialogBoldLabel();
    private final JLabel l_llcfTrghtRange = new JLabel();
    /**
     * When ticked and ETH_IFALIAS is supported, performEdit copies the link id into the SNMP
     * alias; from TL1 7.1.0 getFromModel hides it.
     */
    private MultiValueCheckBox ch_snmpAlias = new MultiValueCheckBox();
    /**
     * CO-fed repeater type selector. Its selection sets the minimum of every range check, 100 for
     * NO or nothing selected and 900 for any other type, and performEdit maps its selected index
     * to the stored repeater values.
     */
    private DialogComboBox cofedrepnComboBox = new DialogComboBox(COfedRepeatersType.class);


    /**
     * Holds the first block's no-trigger and threshold radio buttons, added in jbInit.
     */
    private final EnumerationButtonGroup group_bw = new EnumerationButtonGroup();
    /**
     * Master switch for the first restore-bandwidth block; when it is unticked, performEdit stores
     * threshold 0 and ANY for both day and time.
     */
    private final MultiValueCheckBox cb_isRestoreBw = new MultiValueCheckBox();

    private final EnumerationRadioButton rb_restoreBwTh = new EnumerationRadioButton();
    private final EnumerationRadioButton rb_noTriggerBwTh = new EnumerationRadioButton();
    /**
     * First restore threshold in kbps, enabled only while both cb_isRestoreBw and rb_restoreBwTh
     * are selected.
     */
    private final DialogTextField tf_restoreBwTh = new DialogTextField();
    private final DialogBoldLabel l_kbps2 = new DialogBoldLabel();
    private final JLabel l_restoreBwTh = new JLabel();
    /**
     * Titled panel around the first restore block; visible only when the restore-bandwidth support
     * level is 3.
     */
    private final DialogSubGroupPanel p_restoreBw = new DialogSubGroupPanel();

    private final JPanel p_thresholdBW = new JPanel();

    private final JPanel p_timeBW = new JPanel();
    /**
     * Restore day; jbInit puts a localized every-day string at index 0 ahead of the DSTDay values,
     * so the selected item can be a String or a DSTDay, and performEdit tests for the string
     * before casting.
     */
    private final DialogComboBox cb_restoreBwDay = new DialogComboBox(DSTDay.class);
    private final JLabel l_restoreBwTimeAt = new JLabel();
    private final JLabel l_restoreBwTimeFormat = new JLabel();
    private final JPanel p_restoreBwTime = new JPanel();
    /**
     * Hours and minutes of the restore time; performEdit joins them as hours, a dash, then
     * minutes, and chRestoreBwThStateChanged splits a stored time on the same dash.
     */
    private final DialogTextField tf_restoreBwHours = new DialogTextField();
    private final DialogTextField tf_restoreBwMinutes = new DialogTextField();
    private final DialogBoldLabel l_thresholdBWTitle = new DialogBoldLabel();
    private final DialogBoldLabel l_timeBWTitle = new DialogBoldLabel();

    /**
     * Date picker whose enable state follows the hours field; chRestoreBwThStateChanged sets its
     * date from the stored restore time.
     */
    JCalendarCombo jCalendarRestoreBwTime = new JCalendarCombo(2, true);
    /**
     * Groups the immediate and at-a-time radio buttons of the first block.
     */
    private final EnumerationButtonGroup group_bwTime = new EnumerationButtonGroup();
    /**
     * Visible only at RestoreBWTH2 support level 1; when it is hidden, the enable rules in
     * changeEnabled and chRestoreBwThStateChanged treat the day and time controls as active
     * without rb_restoreBwTime being selected.
     */
    private final EnumerationRadioButton rb_restoreBwImm = new EnumerationRadioButton();
    private final EnumerationRadioButton rb_restoreBwTime = new EnumerationRadioButton();
    private final DialogPlainLabel l_restoreBwTime = new DialogPlainLabel();



    /**
     * Titled panel around the second restore threshold, visible only at RestoreBWTH2 support level
     * 3.
     */
    private final DialogSubGroupPanel p_restoreBw2 = new DialogSubGroupPanel();

    private final MultiValueCheckBox cb_isRestoreBw2 = new MultiValueCheckBox();

    private final JPanel p_thresholdBW2 = new JPanel();

    private final JPanel p_timeBW2 = new JPanel();


    private final EnumerationRadioButton rb_restoreBwTh2 = new EnumerationRadioButton();
    private final EnumerationRadioButton rb_noTriggerBwTh2 = new EnumerationRadioButton();
    private final DialogBoldLabel l_thresholdBW2Title = new DialogBoldLabel();
    private final DialogBoldLabel l_timeBW2Title = new DialogBoldLabel();

    /**
     * Groups the second block's threshold and no-trigger radio buttons.
     */
    private final EnumerationButtonGroup group_bw2 = new EnumerationButtonGroup();

    private final DialogPlainLabel l_restoreBwImm = new DialogPlainLabel();
    private final DialogTextField tf_restoreBwTh2 = new DialogTextField();
    private final DialogBoldLabel l_kbpsBWth2nd = new DialogBoldLabel();
    private final DialogPlainLabel l_restoreBwTh2 = new DialogPlainLabel();


    /**
     * DMT downstream low-bandwidth gate; performEdit reads the matching text field only for
     * isML700CO() links, writing 0 when the text is empty.
     */
    private final MultiValueCheckBox cb_lowBwThDS = new MultiValueCheckBox();
    private final DialogPlainLabel labellowBwThDSRange = new DialogPlainLabel();
    private final DialogTextField tf_lowBwThDS = new DialogTextField();

    /**
     * DMT upstream counterpart of cb_lowBwThDS, handled the same way.
     */
    private final MultiValueCheckBox cb_lowBwThUS = new MultiValueCheckBox();
    private final DialogPlainLabel labellowBwThUSRange = new DialogPlainLabel();
    private final DialogTextField tf_lowBwThUS = new DialogTextField();

    private final DialogBoldLabel labelDpboProfile = new DialogBoldLabel();
    /**
     * DPBO profile list, filled from the model's DMT DPBO profile entries in getFromModel; used
     * only before TL1 7.1.4.
     */
    private final DialogComboBox cb_DpboProfile = new DialogComboBox();

    /**
     * DPBO ESEL value, read back through getValue() as an Integer; a value of 0 skips the range
     * check in the validators.
     */
    private final DialogTextFieldDecimal tf_DpboEsel = new DialogTextFieldDecimal(3, 0.5, 1);
    private final DialogBoldLabel labelDpboEsel = new DialogBoldLabel();
    private final DialogPlainLabel labelDpboEselRange = new DialogPlainLabel();

    /**
     * BBA switch; its item listener in jbInit disables tf_DpboEsel while it is ticked.
     */
    private final MultiValueCheckBox cb_BBA = new MultiValueCheckBox();

    /**
     * Quarantine switch; stored as a BoolYN for any site other than STU_R.
     */
    private final MultiValueCheckBox cb_quarentine = new MultiValueCheckBox();

    private final JLabel jLabel2 = new JLabel();

    /**
     * Last enable state passed to changeEnabled, or forced true by the restore actions; it is null
     * until then, and changeEnabled and cbSiteActionPreformed treat null as disabled.
     */
    private Boolean enabled;

    /**
     * False when the first constructor argument is PEER in any letter case; reported through
     * isSupportEnabledCheckBox.
     */
    private boolean canBeEnabled;

    /**
     * Titled panel holding the scrolled long description and the load-from-file button.
     */
    private final DialogSubGroupPanel panelLongDescr = new DialogSubGroupPanel();

    private final DialogTextArea ta_LongDescr = new DialogTextArea();

    private final DialogButton b_fromFile = new DialogButton();

    /**
     * When ticked, performEdit hands the collected template map to model.saveConfiguration after
     * the model has committed.
     */
    private final MultiValueCheckBox cbSaveConfiguration = new MultiValueCheckBox();
    /**
     * Shows the loaded-template note after restoreFromTemplate, or when the model has no
     * calibration data but the config file holds a spectral mode.
     */
    private final DialogNoteLabel textNoteTemplate = new DialogNoteLabel();

    /**
     * Formats the DPBO ESEL range bounds with one decimal place, so 1.5 prints as 1.5 and 2 as
     * 2.0.
     */
    public NumberFormat formatter_double10= new DecimalFormat("0.0");

    private final DialogPlainLabel l_hscarierset = new DialogPlainLabel();
    /**
     * Carrier-set mode for non-CO DMT links from TL1 8.2.0; a change asks for confirmation in
     * hsToneChange.
     */
    private DialogComboBox cb_hscarierset = new DialogComboBox(HsTonesMode.class);

    private final DialogPlainLabel l_ahscarierset = new DialogPlainLabel();
    /**
     * Display of the model's A carrier set; jbInit disables it and makes it non-editable.
     */
    private DialogTextField tf_ahscarierset=new DialogTextField();

    private final DialogPlainLabel l_efmmode = new DialogPlainLabel();
    /**
     * EFM mode for non-CO DMT links from TL1 8.2.1; a change asks for confirmation in
     * efmModeChange.
     */
    private DialogComboBox cb_efmmode = new DialogComboBox(EfmMode.class);

    /**
     * Applies the enable check box to every widget: CO-only widgets follow both the state and
     * their gate check boxes, while a non-CO site disables and clears them. The model is told only
     * after the widgets change, and setAccordingDMT runs last so DMT restrictions override any
     * enabling done here.
     */
    @Override
    public void changeEnabled(Boolean isEnabled)
    {
        HSLConfigDialogModel model = (HSLConfigDialogModel)(this.model);
        // With no model attached nothing is updated, not even the enabled field.
        if(model == null)
            return;

        enabled = isEnabled;

        // A null state counts as disabled, so every widget keyed on enabledLocal is greyed.
        boolean enabledLocal = (enabled!= null && enabled.booleanValue());

        l_interleaver.setEnabled(enabledLocal);
        cb_interleaver.setEnabled(enabledLocal);

        l_lnkid.setEnabled(enabledLocal);
        tf_lnkid.setEnabled(enabledLocal);

        // The long-description widgets need both the enabled state and HSL_LONG_DESCRIPTION
        // support.
        panelLongDescr.setEnabled(enabledLocal&&model.isSupported(SupportItem.HSL_LONG_DESCRIPTION));
        ta_LongDescr.setEnabled(enabledLocal&&model.isSupported(SupportItem.HSL_LONG_DESCRIPTION));
        b_fromFile.setEnabled(enabledLocal&&model.isSupported(SupportItem.HSL_LONG_DESCRIPTION));

        // Auto calibration also depends on the site selected now, through
        // isAutoCalibEnabledBasedOnSite; cbSiteActionPreformed re-evaluates it after a site
        // change.
        autoCalibrationComboBox.setEnabled(enabledLocal&&isAutoCalibEnabledBasedOnSite());
        autoCalibrationLabel.setEnabled(enabledLocal&&isAutoCalibEnabledBasedOnSite());

        l_site.setEnabled(enabledLocal);
        cbSaveConfiguration.setEnabled(enabledLocal);

        // The branches below are tried in order and the first match decides both the site
        // selection and whether it can be changed; for example a product where only isModel65xx()
        // matches is locked to STU_R.
        if(model.isMLSupportCPESite())
        {

            if(model.getProductSupport().isTl1VerSupport_7_4_5andUp() &&
                    model.getProductSupport().isModel2300Only())
            {
                // An unset model site defaults to STU_C here, and the box is editable whenever the
                // form is.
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
                cb_site.setEnabled(enabledLocal && !model.isPresetOn());
            }
        }
        else
        {
            // Products without CPE site support are always CO.
            cb_site.setEnabled(false);
            cb_site.setSelectedItem(Site.STU_C);
        }

        // From here the site just settled drives the CO-only widgets: STU_C enables them, any
        // other site disables them and clears their values.
        if (((Site)cb_site.getSelectedItem()).equals(Site.STU_C)) {
            boolean enableRep=false;
            boolean enableRepCOFed=false;
            // With no repeater stored yet, only the enable state and CO_FED_REPEATERS support
            // decide; once a repeater is stored, diagnostic mode is also needed. The two boxes
            // test CO_FED_REPEATERS in opposite ways, so at most one is enabled.
            if (model.getRepeater()==null) {
                enableRep = enabledLocal&&!model.isSupported(SupportItem.CO_FED_REPEATERS);
                enableRepCOFed = enabledLocal&&model.isSupported(SupportItem.CO_FED_REPEATERS)&!model.isMLU16();
            } else {
                enableRep = enabledLocal && isDiagnosticMode()&&!model.isSupported(SupportItem.CO_FED_REPEATERS);
                enableRepCOFed = enabledLocal && isDiagnosticMode()&&model.isSupported(SupportItem.CO_FED_REPEATERS)&!model.isMLU16();
            }

            repeaterComboBox.setEnabled(enableRep);
            cofedrepnComboBox.setEnabled(enableRepCOFed);
            // The shared label follows whichever of the two boxes is visible.
            repeaterLabel.setEnabled(repeaterComboBox.isVisible()?enableRep:enableRepCOFed);

            cb_lowbw.setEnabled(enabledLocal);
            // A dependent field is enabled only when the form is enabled and its gate is ticked;
            // the ticked state itself is left as it is.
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
                // First restore block: the radio buttons need the master box, and the threshold
                // field also needs rb_restoreBwTh. The day, time and calendar controls also need
                // rb_restoreBwTime, unless the immediate button is hidden.
                rb_noTriggerBwTh.setEnabled(enabledLocal&&cb_isRestoreBw.isSelected());
                rb_restoreBwTh.setEnabled(enabledLocal&&cb_isRestoreBw.isSelected());
                tf_restoreBwTh.setEnabled(!enabledLocal ? false:rb_restoreBwTh.isSelected()&&cb_isRestoreBw.isSelected());
                l_kbps2.setEnabled(!enabledLocal ? false:rb_restoreBwTh.isSelected()&&cb_isRestoreBw.isSelected());
                l_restoreBwTh.setEnabled(!enabledLocal ? false:rb_restoreBwTh.isSelected()&&cb_isRestoreBw.isSelected());

                rb_restoreBwImm.setEnabled(!enabledLocal ? false:cb_isRestoreBw.isSelected());
                rb_restoreBwTime.setEnabled(!enabledLocal ? false:cb_isRestoreBw.isSelected());

                l_restoreBwTime.setEnabled(!enabledLocal ? false:cb_isRestoreBw.isSelected());
                cb_restoreBwDay.setEnabled(!enabledLocal ? false:(!rb_restoreBwImm.isVisible()||rb_restoreBwTime.isSelected())&&cb_isRestoreBw.isSelected());
                l_restoreBwTimeAt.setEnabled(!enabledLocal ? false:(!rb_restoreBwImm.isVisible()||rb_restoreBwTime.isSelected())&&cb_isRestoreBw.isSelected());
                tf_restoreBwHours.setEnabled(!enabledLocal ? false:(!rb_restoreBwImm.isVisible()||rb_restoreBwTime.isSelected())&&cb_isRestoreBw.isSelected());
                l_restoreBwTimeFormat.setEnabled(!enabledLocal ? false:(!rb_restoreBwImm.isVisible()||rb_restoreBwTime.isSelected())&&cb_isRestoreBw.isSelected());


                 l_thresholdBWTitle.setEnabled(!enabledLocal ? false:cb_isRestoreBw.isSelected());
                 jCalendarRestoreBwTime.setEnabled(!enabledLocal ? false:(!rb_restoreBwImm.isVisible()||rb_restoreBwTime.isSelected())&&cb_isRestoreBw.isSelected());
                 l_timeBWTitle.setEnabled(!enabledLocal ? false:cb_isRestoreBw.isSelected());
            }


            // DPBO controls are editable only when creating a link, not when editing one.
            cb_DpboProfile.setEnabled(!enabledLocal ? false:!model.isEdit());
            labelDpboEsel.setEnabled(!enabledLocal ? false:!model.isEdit());
            labelDpboProfile.setEnabled(!enabledLocal ? false:!model.isEdit());
            labelDpboEselRange.setEnabled(!enabledLocal ? false:!model.isEdit());


            if(!enabledLocal) {
                cb_BBA.setEnabled(false);
                cb_quarentine.setEnabled(false);
            }
            else {
                // When editing, BBA may change only while the link is down; for a new link it is
                // always editable.
                if(model.isEdit()) {
                    cb_BBA.setEnabled( ! model.isUp());
                }else{
                    cb_BBA.setEnabled(true);
                }
                cb_quarentine.setEnabled(true);
            }


            // From TL1 7.1.4 the ESEL field is editable only while the link is down; before that,
            // only when creating a link.
            if (model.getProductSupport().isTl1VerSupport_7_1_4andUp())
            {
                tf_DpboEsel.setEnabled(enabledLocal && !model.isUp());
            }
            else
            {
                tf_DpboEsel.setEnabled(!enabledLocal ? false:!model.isEdit());
            }

            // DMT low-bandwidth gates: the text fields and range labels follow their check boxes.
            cb_lowBwThDS.setEnabled(enabledLocal);
            labellowBwThDSRange.setEnabled(!enabledLocal ? false:cb_lowBwThDS.isSelected());
            tf_lowBwThDS.setEnabled(!enabledLocal ? false:cb_lowBwThDS.isSelected());

            cb_isRestoreBw2.setEnabled(enabledLocal);
            rb_restoreBwTh2.setEnabled(enabledLocal&&cb_isRestoreBw2.isSelected());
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
            // Non-CO site: CO-only settings are disabled and their check boxes and texts cleared,
            // so performEdit finds them unset and writes the empty or zero values for them.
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

        // The model learns the new state only after all widgets are updated; setAccordingDMT then
        // overrides the site, repeater and restore controls for DMT products.
        model.changeEnabled(isEnabled);
        setAccordingDMT();

    }

	
	/**
	 * Builds the form with no arguments, so canBeEnabled stays true.
	 */
	public HSLConfigDialogContent(ControlDialog newControlDialog) {
		this(newControlDialog, null);
	}

	
	/**
	 * Builds the form; a first argument equal to PEER, ignoring case, makes canBeEnabled false.
	 * The layout comes from jbInit, then renderers and integer documents are installed.
	 */
	public HSLConfigDialogContent(ControlDialog newControlDialog, String []arg) {
		super(newControlDialog, arg);
		
		canBeEnabled = true;
		if(arg != null && arg.length > 0)
			if(arg[0].equalsIgnoreCase("PEER"))
				canBeEnabled = false;
		
		// A failure in jbInit is printed and construction carries on with whatever layout was
		// built before it.
		try {
			jbInit();
		}catch(Exception e) {
			e.printStackTrace();
		}
		
		// Shows On for BoolYN.YES and Off for any other value, null included, because the
		// comparison is by identity.
		cb_sealing.setRenderer(new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	        {
	            JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
	            label.setText(value == BoolYN.YES ? 
	            			   GlobalResources.getLocalString("SystemConfigDialogContent.On") :
	            			   GlobalResources.getLocalString("SystemConfigDialogContent.Off"));
	            return label;
	        }
		});
		
		autoCalibrationComboBox.setRenderer(new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	        {
	            JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
	            label.setText(value == BoolYN.YES ?
	            			   GlobalResources.getLocalString("SystemConfigDialogContent.On") :
	            			   GlobalResources.getLocalString("SystemConfigDialogContent.Off"));
	            return label;
	        }
		});

		// Repeater values appear as the localized repeater Yes and No strings; anything but
		// BoolYN.YES shows as No.
		repeaterComboBox.setRenderer(new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	        {
	            JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
	            label.setText(value == BoolYN.YES ?
		     			   GlobalResources.getLocalString("HSLListView.Repeater.Yes") :
		     			   GlobalResources.getLocalString("HSLListView.Repeater.No"));
	            return label;
	        }
		});
		
		autoCalibrationComboBox.setRenderer(new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	        {
	            JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
	            label.setText(value == BoolYN.YES ?
		     			   GlobalResources.getLocalString("HSLConfigDialogContent.AutoCalib.Yes") :
		     			   GlobalResources.getLocalString("HSLConfigDialogContent.AutoCalib.No"));
	            return label;
	        }
		});
		
		// setDocument replaces each field's document, so these win over any document installed in
		// jbInit; the argument is 6 for the kbps fields and 2 for hours and minutes.
		tf_lowbw.setDocument(new IntegerDocument(6));
		tf_restoreBwTh.setDocument(new IntegerDocument(6));
		tf_restoreBwHours.setDocument(new IntegerDocument(2));
		tf_restoreBwMinutes.setDocument(new IntegerDocument(2));
		tf_llcfTrght.setDocument(new IntegerDocument(6));
		tf_lowBwThDS.setDocument(new IntegerDocument(6));
		tf_lowBwThUS.setDocument(new IntegerDocument(6));
		tf_restoreBwTh2.setDocument(new IntegerDocument(6));
	}


	// Support levels: 3 shows an item as supported, 1 hides it as unsupported.
	public void setVersionSupport(MLSupport support) {		
		// Interleaver widgets are hidden only at level exactly 1, so any other level keeps them
		// visible.
		l_interleaver.setSupport(support.getHSLInterleaverSupport());
		cb_interleaver.setSupport(support.getHSLInterleaverSupport());
		l_interleaver.setVisible(support.getHSLInterleaverSupport() != 1);
		cb_interleaver.setVisible(support.getHSLInterleaverSupport() != 1);
		
		autoCalibrationComboBox.setSupport(support.getDipSwitchSupport());
		autoCalibrationLabel.setSupport(support.getDipSwitchSupport());
		// The plain repeater box shows only when repeaters are at level 3 and CO-fed repeaters at
		// level 1, while the CO-fed box shows at CO-fed level 3; when both are at 3, the CO-fed
		// box takes the shared cell and the label stays visible.
		repeaterComboBox.setVisible(support.getHslRepeaterSupport() == 3
									&&
									support.getCOFedRepeaterSupport() == 1);
		repeaterLabel.setVisible(support.getHslRepeaterSupport() == 3);
		cofedrepnComboBox.setVisible(support.getCOFedRepeaterSupport() == 3);
		
		autoCalibrationComboBox.setVisible(support.getDipSwitchSupport() == 3);
		autoCalibrationLabel.setVisible(support.getDipSwitchSupport() == 3);
		
		// Panel, text area and file button all follow the long-description support level.
		panelLongDescr.setVisible(support.getLongDescriptionSupport() == 3);
		ta_LongDescr.setSupport(support.getLongDescriptionSupport());
		ta_LongDescr.setVisible(support.getLongDescriptionSupport() == 3);
		b_fromFile.setSupport(support.getLongDescriptionSupport());
		b_fromFile.setVisible(support.getLongDescriptionSupport() == 3);
		
		// The LLCF trigger widgets all follow the same support level.
		cb_llcfTrght.setSupport(support.getLlcftrgthSupport());
		cb_llcfTrght.setVisible(support.getLlcftrgthSupport() == 3);
		
		tf_llcfTrght.setSupport(support.getLlcftrgthSupport());
		tf_llcfTrght.setVisible(support.getLlcftrgthSupport() == 3);
		
		l_kbps3.setSupport(support.getLlcftrgthSupport());
		l_kbps3.setVisible(support.getLlcftrgthSupport() == 3);
		l_llcfTrghtRange.setVisible(support.getLlcftrgthSupport() == 3);
		
		ch_snmpAlias.setVisible(support.getIfaliasSupport() == 3);
		ch_snmpAlias.setSupport(support.getIfaliasSupport());
		
		// RT-as-peer support swaps the link id row for the seal-current row; the two are never
		// shown together.
		if (support.getRtAsPeerSupport() == 3) {
			l_lnkid.setSupport(1);
			tf_lnkid.setSupport(1);
			
			l_sealing.setSupport(3);
			cb_sealing.setSupport(3);
			
			l_lnkid.setVisible(false);
			tf_lnkid.setVisible(false);
			
			l_sealing.setVisible(true);
			cb_sealing.setVisible(true);
		}else{
			l_lnkid.setSupport(3);
			tf_lnkid.setSupport(3);
			
			l_sealing.setSupport(1);
			cb_sealing.setSupport(1);
			
			l_lnkid.setVisible(true);
			tf_lnkid.setVisible(true);
			
			l_sealing.setVisible(false);
			cb_sealing.setVisible(false);
		}
		
		p_restoreBw.setVisible(support.getRestoreBwSupport() == 3);
		
		// The CO low-bandwidth widgets are supported only on non-DMT products, the inverse of the
		// DMT level: DMT at 3 gives them level 1, any other DMT level gives 3.
		cb_lowbw.setSupport(support.getDMTSupport() == 3 
				            ? 1
				            : 3);
		
		tf_lowbw.setSupport(support.getDMTSupport() == 3 
					 ? 1
					 : 3);
		
		l_kbpsLowBW.setSupport(support.getDMTSupport() == 3 
					 ? 1
					 : 3);
		
		// Each flag is true only for level 3; for example DMT at 3 and 8.2.0 support at 3 make the
		// carrier-set widgets visible and supported.
		boolean isVerR7_14 = support.isTl1VerSupport_7_1_4andUp() == 3; 
		boolean isVerR8_2 = support.getVerSupport_8_2_0AndUpSupport() == 3;
		final int dmtSupprot = support.getDMTSupport(); 
		final boolean isDMT = support.getDMTSupport() == 3;
		final boolean isVerR8_2_1 = support.getVerSupport_8_2_1AndUpSupport() == 3; 
		
		l_hscarierset.setVisible(isDMT && isVerR8_2);
		cb_hscarierset.setVisible(isDMT && isVerR8_2);
		l_ahscarierset.setVisible(isDMT && isVerR8_2);
		tf_ahscarierset.setVisible(isDMT && isVerR8_2);
		
		l_hscarierset.setSupport(isDMT && isVerR8_2 ? 3 : 1); 
		cb_hscarierset.setSupport(isDMT && isVerR8_2 ? 3 : 1); 
		l_ahscarierset.setSupport(isDMT && isVerR8_2 ? 3 : 1); 
		tf_ahscarierset.setSupport(isDMT && isVerR8_2 ? 3 : 1); 

		// Only support levels are set for the EFM widgets here; setModelObject hides them for DMT
		// CO.
		l_efmmode.setSupport(isDMT && isVerR8_2_1 ? 3 : 1);
		cb_efmmode.setSupport(isDMT && isVerR8_2_1 ? 3 : 1);
		
		// Shown only on non-DMT products, in line with the support levels above.
		cb_lowbw.setVisible(!isDMT);

		tf_lowbw.setVisible(!isDMT);

		l_kbpsLowBW.setVisible(dmtSupprot != 3);
		l_lowbwRange.setVisible(dmtSupprot != 3);
		
		labelDpboEsel.setVisible(isDMT);
		labelDpboEsel.setSupport(dmtSupprot);
		
		tf_DpboEsel.setSupport(dmtSupprot);
		tf_DpboEsel.setVisible(isDMT);
		
		labelDpboEselRange.setSupport(dmtSupprot);
		labelDpboEselRange.setVisible(isDMT);
		
		// DMT uses the DPBO profile only before 7.1.4 and the BBA switch only from 7.1.4, so at
		// most one of the two shows.
		labelDpboProfile.setVisible(isDMT && !isVerR7_14);
		cb_DpboProfile.setVisible(isDMT && !isVerR7_14);
		
		cb_DpboProfile.setSupport(isDMT && !isVerR7_14 ? 3 : 1);
		labelDpboProfile.setSupport(isDMT && !isVerR7_14 ? 3 : 1);
		cb_BBA.setVisible(isDMT && isVerR7_14);
		cb_BBA.setSupport(isDMT && isVerR7_14 ? 3 : 1);
		
		// The DS and US low-bandwidth widgets take the DMT level directly and show only at level
		// 3.
		cb_lowBwThDS.setSupport(support.getDMTSupport());
		labellowBwThDSRange.setSupport(support.getDMTSupport());
		tf_lowBwThDS.setSupport(support.getDMTSupport());
		cb_lowBwThUS.setSupport(support.getDMTSupport());
		labellowBwThUSRange.setSupport(support.getDMTSupport());
		tf_lowBwThUS.setSupport(support.getDMTSupport());
		
		cb_lowBwThDS.setVisible(support.getDMTSupport() == 3);
		labellowBwThDSRange.setVisible(support.getDMTSupport() == 3);
		tf_lowBwThDS.setVisible(support.getDMTSupport() == 3);
		cb_lowBwThUS.setVisible(support.getDMTSupport() == 3);
		labellowBwThUSRange.setVisible(support.getDMTSupport() == 3);
		tf_lowBwThUS.setVisible(support.getDMTSupport() == 3);
		
		// With full second-threshold support the first block loses its immediate/at-time choice
		// and shows a plain time label instead; at level 1 the radio buttons return and the second
		// block is hidden.
		p_restoreBw2.setVisible(support.getRestoreBWTH2Support() == 3);
		
		p_restoreBw2.setVisible(support.getRestoreBWTH2Support() == 3);
		rb_restoreBwImm.setVisible(support.getRestoreBWTH2Support() == 1);
		rb_restoreBwTime.setVisible(support.getRestoreBWTH2Support() == 1);
		l_restoreBwTime.setVisible(support.getRestoreBWTH2Support() == 3);
	}

	
	/**
	 * Title of the loopback swap feature named in the delete error message: MAC and IP swap when
	 * IPLPBK_PORT is supported, MAC swap otherwise.
	 */
	public String getSwapTitle() {
		if(model.isSupported(SupportItem.IPLPBK_PORT))
			return GlobalResources.getLocalString("EthernetPortView.MACAndIPSwap");
		
		return GlobalResources.getLocalString("EthernetPortView.MACSwap");
	}


    //================================================================================
    // Implemented Interface Method
    //================================================================================

    @Override
    public InputErrorMessage getInputErrorMessageIfNeeded() {
        // Runs the checks in a fixed order and returns the first failure with the component to
        // focus, or null when all pass; getInputErrorMessage repeats most of the same checks as
        // plain strings.
        HSLConfigDialogModel model = (HSLConfigDialogModel)this.model;
        
        //==========
        // Custom Validation for delete
        //==========
        if(!enabled) {
            // A disabled form means the HSL is being deleted; deletion is refused while a MAC or
            // LBM/LBR loopback is assigned, and the message names the HSL AID and the swap title.
            if( (model.isSupported(SupportItem.MACLPBK) || model.isSupported(SupportItem.LBM_LBR_LPBK)) &&
                    model.isAssignMLPLPBKState() ) {
                InputErrorMessage errorMessage = new InputErrorMessage();
                errorMessage.setMessage( MessageFormat.format(
                        GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.CannotDeleteHSLWIthLPBK"), 
                        model.getHslAid(), getSwapTitle()) );
                return errorMessage;
            }
            // A disabled form needs no field checks.
            return null;
        }
        
        InputErrorMessage errorMessage = new InputErrorMessage();

        //==========
        // Validate LinkID
        //==========
        // SNMPALIAS_FIELD replaces MLPCKTID_FIELD for 7.1.0 and up
        if(model.getProductSupport().isTl1VerSupport_7_1_0andUp()){
            // The link id rule depends on the TL1 version: from 7.1.0 the text must pass the SNMP
            // alias format, earlier the MLPCKTID format.
            if(!TL1InputVerifier.verify(TL1InputVerifier.SNMPALIAS_FIELD, tf_lnkid.getText().trim()) ){
                errorMessage.setFocusComp(tf_lnkid);
                errorMessage.setMessage( GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.LinkIdFormat") );
                return errorMessage;
            }                                
        }
        else if(!TL1InputVerifier.verify(TL1InputVerifier.MLPCKTID_FIELD, tf_lnkid.getText().trim()) ){
            errorMessage.setFocusComp(tf_lnkid);
            errorMessage.setMessage( GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.LinkIdFormat") );
            return errorMessage;
        }
        
        //==========
        // Validate Low BW
        //==========
        if( cb_lowbw.isSelected() ) {
            // An empty field gets its own message with the same bounds; for example with no CO-fed
            // type selected the minimum is 100, so 50 fails and 100 passes up to the model
            // maximum.
            String lowbw_str = tf_lowbw.getText().trim();
            if( lowbw_str.length()==0 ) {
                errorMessage.setFocusComp(tf_lowbw);
                errorMessage.setMessage( MessageFormat.format(
                        GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.EmptyLowBw"), 
                        new Integer(getMinLowBw()), new Integer(model.getMaxLowBw().intValue())) );
                return errorMessage;
            }
            int lowbw = Integer.parseInt(lowbw_str);
            if( lowbw<getMinLowBw() || lowbw>model.getMaxLowBw().intValue() ) {
                errorMessage.setFocusComp(tf_lowbw);
                errorMessage.setMessage( MessageFormat.format(
                        GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.LowBwValue"), 
                        new Integer(getMinLowBw()), new Integer(model.getMaxLowBw().intValue())));
                return errorMessage;
            }
        }
        
        //==========
        // Validate ML698 HSL 1 not changed from CO to CPE (STU-R) if TL1 isn't 7.0.5 and up
        //    or
        // other ML698 HSLs not accepted while at least one HSL is CPE.
        //==========
        if( model.getProductSupport().isModel698() && model.getHslIndex() == 1 &&
                !model.getProductSupport().isTl1VerSupport_7_0_5andUp() ) {
            // For HSL 1 on isModel698() before TL1 7.0.5, a switch to STU_R fails only when some
            // HSL is enabled and the stored site is CO or unset.
            if( model.notAllHSLDisabled() &&
                    ( (model.getSite()!=null && model.getSite().equals(Site.STU_C)) || model.getSite() == null ) &&
                      cb_site.getSelectedItem().equals(Site.STU_R) ) {
                errorMessage.setFocusComp(cb_site);
                errorMessage.setMessage(GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.ML698AsCPE"));
                return errorMessage;
            }
        }else if( model.getProductSupport().isModel698() && model.getHslIndex() != 1 &&
                !model.getProductSupport().isTl1VerSupport_7_0_5andUp() ) {
            // Any other HSL of that product fails as soon as one HSL is CPE, whatever site is
            // selected.
            if( model.isAtLeastOneHslIsCPE() ) {
                errorMessage.setFocusComp(cb_site);
                errorMessage.setMessage(GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.ML698AsCPE"));
                return errorMessage;
            }
        }
        
        //==========
        // Validate ML230 HSL not set as CPE (STU-R) while an HSL is already CPE
        //==========
        if( model.getProductSupport().isModel230() && model.isAtLeastOneHslIsCPE() &&
                cb_site.getSelectedItem().equals(Site.STU_R) ) {
            // On isModel230() only one HSL may be CPE, so choosing STU_R fails when one already
            // is.
            errorMessage.setFocusComp(cb_site);
            errorMessage.setMessage(GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.ML230AsCPE"));
            return errorMessage;
        }
        
        //==========
        // Mix CO DRB FW and CPE DRB FW
        //==========
        if( model.getProductSupport().isModel698() && model.getProductSupport().isTl1VerSupport_7_1_0andUp() &&
            model.getCTC()!=null && model.getCTC().booleanValue() ){
            // With CTC set on isModel698() from TL1 7.1.0, the new site must match the existing
            // ones: an existing CO site rejects STU_R, otherwise an existing CPE site rejects
            // STU_C.
            if(model.hasSiteCo() && cb_site.getSelectedItem().equals(Site.STU_R)){
                errorMessage.setFocusComp(cb_site);
                errorMessage.setMessage(GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.MixedCPEDRB"));
                return errorMessage;                
            }
            else if(model.hasSiteCpe() && cb_site.getSelectedItem().equals(Site.STU_C)){
                errorMessage.setFocusComp(cb_site);
                errorMessage.setMessage(GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.MixedCODRB"));
                return errorMessage;                
            }            
        }
        
        //==========
        // Validate HSL_REPEATER
        //==========
        if(model.isSupported(SupportItem.HSL_REPEATER)){
            if(model.isSupported(SupportItem.CO_FED_REPEATERS)){
                // A CO site must have a repeater answer; a null selection in whichever box applies
                // fails.
                if(((Site)cb_site.getSelectedItem()).equals(Site.STU_C) && cofedrepnComboBox.getSelectedItem() == null){
                    errorMessage.setFocusComp(cofedrepnComboBox);
                    errorMessage.setMessage(GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.RepeaterMissing"));
                    return errorMessage;                                  
                }
                else if(!(model.getIProductSupport().isTl1VerSupport_7_2_5andUp()) && cofedrepnComboBox.getSelectedItem()!=null && 
                        !cofedrepnComboBox.getSelectedItem().equals(COfedRepeatersType.NO) && model.isSystemCTC()){
                    // Before TL1 7.2.5 a CTC system cannot be combined with a CO-fed repeater type
                    // other than NO.
                    errorMessage.setFocusComp(cofedrepnComboBox);
                    errorMessage.setMessage(GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.CannotRepeatersWithDrb"));
                    return errorMessage;                                                      
                }                
            }
            else{
                if(((Site)cb_site.getSelectedItem()).equals(Site.STU_C) && repeaterComboBox.getSelectedItem() == null){
                    errorMessage.setFocusComp(repeaterComboBox);
                    errorMessage.setMessage(GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.RepeaterMissing"));
                    return errorMessage;                                  
                }
            }
        }
        
        //==========
        // Validate CES
        //==========
        if(model.isSupported(SupportItem.CES)){
            // If either CES clock source has a prefix other than NONE, a stored CO site may not
            // become STU_R; null sources count as none.
            CESClock cesClock = model.getMetaLightNE().getCesClock();
            if( (cesClock.getSecondarySource() != null && !cesClock.getSecondarySource().getPrefix().equals(AIDPrefix.NONE)) ||
                (cesClock.getPrimarySource() != null && !cesClock.getPrimarySource().getPrefix().equals(AIDPrefix.NONE)) ) {
                if( model.getSite()!=null && model.getSite().equals(Site.STU_C) && cb_site.getSelectedItem().equals(Site.STU_R) ){
                    errorMessage.setFocusComp(cb_site);
                    errorMessage.setMessage( GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.CESClockNotNone") );                    
                    return errorMessage;
                }
            }
        }
        
             //****************************************************************
             //HSL_LLCFTRGTH
            if(model.isSupported(SupportItem.HSL_LLCFTRGTH)){  
                // The LLCF threshold is checked only when supported and ticked; an empty field and
                // an out-of-range value get separate messages with the same bounds.
                if( cb_llcfTrght.isSelected() ){
                    if(tf_llcfTrght.getText().equals("")){
                        errorMessage.setFocusComp(tf_llcfTrght);
                        errorMessage.setMessage( MessageFormat.format(
                                GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.EmptyLlcf"), 
                                new Integer(getMinLlcfTrght()), new Integer(model.getMaxLlcftrgth().intValue())) );
                        return errorMessage;            
                    }else{
                       int llcfTrght = Integer.parseInt(tf_llcfTrght.getText().trim());
                       if( llcfTrght < getMinLlcfTrght() || llcfTrght > model.getMaxLlcftrgth().intValue() ) {
                           errorMessage.setFocusComp(tf_llcfTrght);
                           errorMessage.setMessage(MessageFormat.format(
                                   GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.llcfTrght"), 
                                   new Integer(getMinLlcfTrght()), new Integer(model.getMaxLlcftrgth().intValue())) );
                           return errorMessage;
                        }            
                    }            
                }
             }  
            //****************************************************************
            int restoreBwTh=999999;
            //=============
            if(cb_isRestoreBw.isSelected() && rb_restoreBwTh.isSelected() ){
                // restoreBwTh keeps 999999, the no-trigger value, unless a first threshold is
                // entered here; the second-threshold check below compares against whichever value
                // it ends with.
                String restoreBwTh_str = tf_restoreBwTh.getText().trim();
                int minRestore = getMinRestoreBwTh();
                int maxRestore = model.getMaxRestoreBwTh();
                if( restoreBwTh_str.length()==0 ) {
                    // With second-threshold support the Scheduled variants of the messages are
                    // used, otherwise the plain ones.
                    if(model.isSupported(SupportItem.RESTOREBWTH2) ){
                        errorMessage.setFocusComp(tf_restoreBwTh);
                        errorMessage.setMessage(MessageFormat.format(
                                GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.ScheduledEmptyRestoreBwTh"), 
                                new Integer(minRestore), new Integer(maxRestore)));
                               return errorMessage;
                    }
                    else{
                        errorMessage.setFocusComp(tf_restoreBwTh);
                        errorMessage.setMessage(MessageFormat.format(
                                GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.EmptyRestoreBwTh"), 
                                new Integer(minRestore), new Integer(maxRestore)));
                        return errorMessage;
                    }
                }
                restoreBwTh = Integer.parseInt(restoreBwTh_str);
                if( restoreBwTh<minRestore || restoreBwTh>model.getMaxRestoreBwTh().intValue() ) {
                    if(model.isSupported(SupportItem.RESTOREBWTH2) ){
                        errorMessage.setFocusComp(tf_restoreBwTh);
                        errorMessage.setMessage(MessageFormat.format(
                                GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.ScheduledRestoreBwTh"), 
                                new Integer(minRestore), new Integer(maxRestore)));
                        return errorMessage;
                    }
                    else{
                        errorMessage.setFocusComp(tf_restoreBwTh);
                        errorMessage.setMessage(MessageFormat.format(
                                GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.RestoreBwTh"), 
                                new Integer(minRestore), new Integer(maxRestore)));
                        return errorMessage;
                    }
                }
            }
            //=============
            if(model.isSupported(SupportItem.RESTOREBWTH2) ){
                if(cb_isRestoreBw2.isSelected()){
                    if(rb_restoreBwTh2.isSelected()){
                        String restoreBwTh2_str = tf_restoreBwTh2.getText().trim();
                        int minRestore = getMinRestoreBwTh();
                        int maxRestore = model.getMaxRestoreBwTh();
                        if( restoreBwTh2_str.length()==0 ) {
                            errorMessage.setFocusComp(tf_restoreBwTh2);
                            errorMessage.setMessage(MessageFormat.format(
                                    GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.EmptyRestoreBwTh2"), 
                                    new Integer(minRestore), new Integer(maxRestore)));
                            return errorMessage;                            
                        }
                        int restoreBwTh2 = Integer.parseInt(restoreBwTh2_str);
                        if( restoreBwTh2<minRestore || restoreBwTh2>maxRestore ){
                            errorMessage.setFocusComp(tf_restoreBwTh2);
                            errorMessage.setMessage(MessageFormat.format(
                                    GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.RestoreBwTh2"), 
                                    new Integer(minRestore), new Integer(maxRestore)));
                            return errorMessage;
                        }
                        // The second threshold must be strictly below the first: a first of 2000
                        // rejects a second of 2000 but accepts 1999, and with no first threshold
                        // the limit is 999999.
                        if( restoreBwTh2>=restoreBwTh ){
                            errorMessage.setFocusComp(tf_restoreBwTh2);
                            errorMessage.setMessage(GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.2ndThresholdHighThen1stThreshold"));
                            return errorMessage;
                        }
                        
                    }
                    else{
                        // With the second block ticked but no second threshold chosen, a ticked
                        // first block is an error either way; only the message changes with the
                        // first block's no-trigger choice.
                        if(cb_isRestoreBw.isSelected()){
                            if(rb_noTriggerBwTh.isSelected()){
                                errorMessage.setFocusComp(rb_noTriggerBwTh);
                                errorMessage.setMessage(GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.2ndAnd1stThresholdUnlimited"));                            
                                return errorMessage;
                            }else{
                                errorMessage.setFocusComp(rb_noTriggerBwTh);
                                errorMessage.setMessage(GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.Config1stAnd2ndThresholdUnlimited"));                                                        
                                return errorMessage;
                            }
                        }
                    }
                }
            }
       //=====================================================================
        if(ta_LongDescr.getText().length()>MAX_LENGTH){
            // Exactly MAX_LENGTH characters passes; one more fails.
            errorMessage.setFocusComp(ta_LongDescr);
            errorMessage.setMessage(MessageFormat.format(
                    GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.LongDescription"), 
                    Integer.valueOf(MAX_LENGTH)) );
            return errorMessage;            
        } 
        //=====================================================================
        //DMT: DPBO ESEL and Low BW downstream
        if(model.isSupported(SupportItem.DMT)){
            // ESEL is range-checked only when its field is enabled and non-empty, and a value of 0
            // skips the check.
            if(tf_DpboEsel.isEnabled() && tf_DpboEsel.getText().length() > 0){
                int dpboEsel = Integer.valueOf(tf_DpboEsel.getValue().intValue());
                if( dpboEsel != 0 && tf_DpboEsel.isNotInRange(model.getMinDpboEsel().intValue(),model.getMaxDpboEsel().intValue()) ) {
                    errorMessage.setFocusComp(tf_DpboEsel);
                    errorMessage.setMessage( GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.DPBOEselInvalid"));
                    return errorMessage;
                }  
            }                    
            if( cb_lowBwThDS.isSelected() ) {
                String lowbw_str = tf_lowBwThDS.getText().trim();
                if( lowbw_str.length()<=0 ) {
                    // An empty downstream value puts focus on the check box, while the upstream
                    // check below focuses the text field.
                    errorMessage.setFocusComp(cb_lowBwThDS);
                    errorMessage.setMessage( MessageFormat.format(
                            GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.LowBwDSOutOfRange"), 
                            model.getMinLowBWThDS(), model.getMaxLowBWThDS()) );
                    return errorMessage;
                }
                if( tf_lowBwThDS.isInvalidRange(model.getMinLowBWThDS(), model.getMaxLowBWThDS()) ) {
                    errorMessage.setFocusComp(tf_lowBwThDS);
                    errorMessage.setMessage( MessageFormat.format(
                            GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.LowBwDSOutOfRange"), 
                            model.getMinLowBWThDS(), model.getMaxLowBWThDS()) );
                    return errorMessage;
                }
            }

            //Low BW upstream
            if( cb_lowBwThUS.isSelected() ) {
                String lowbw_str = tf_lowBwThUS.getText().trim();
                if( lowbw_str.length()<=0 ) {
                    errorMessage.setFocusComp(tf_lowBwThUS);
                    errorMessage.setMessage( MessageFormat.format(
                            GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.LowBwUSOutOfRange"), 
                            model.getMinLowBWThUS(), model.getMaxLowBWThUS()) );
                    return errorMessage;
                }
                if( tf_lowBwThUS.isInvalidRange(model.getMinLowBWThUS(), model.getMaxLowBWThUS()) ) {
                    errorMessage.setFocusComp(tf_lowBwThUS);
                    errorMessage.setMessage( MessageFormat.format(
                            GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.LowBwUSOutOfRange"), 
                            model.getMinLowBWThUS(), model.getMaxLowBWThUS()) );
                    return errorMessage;
                }
            }   
        }
        //=====================================================================
        
        return null;    // No error to report
    }

    
    /**
     * Minimum low-bandwidth value. The condition groups as (selected and equal to NO) or nothing
     * selected, so NO or no selection gives 100 and any other CO-fed type gives 900.
     */
    private int getMinLowBw() {
        return (cofedrepnComboBox.getSelectedItem()!=null && cofedrepnComboBox.getSelectedItem().equals(COfedRepeatersType.NO) ||
                cofedrepnComboBox.getSelectedItem()==null) ? 100 : 
                                                            900;
    }


    /**
     * Same rule as getMinLowBw, used for both restore thresholds and their range labels.
     */
    private int getMinRestoreBwTh() {
        return (cofedrepnComboBox.getSelectedItem()!=null && cofedrepnComboBox.getSelectedItem().equals(COfedRepeatersType.NO) ||
                cofedrepnComboBox.getSelectedItem()==null) ? 100 : 
                                                            900;
    }

    
    /**
     * Same rule again, for the LLCF trigger threshold.
     */
    private int getMinLlcfTrght() {
        return (cofedrepnComboBox.getSelectedItem()!=null && cofedrepnComboBox.getSelectedItem().equals(COfedRepeatersType.NO) ||
                cofedrepnComboBox.getSelectedItem()==null) ? 100 : 
                                                            900;
    }



	/**
	 * String form of the validation: returns the first failing check's localized message, or the
	 * superclass result when all pass. It adds a restore-time check that the focus-returning
	 * version lacks.
	 */
	@Override
	public String getInputErrorMessage() {
		HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;

		//verify field
		if(model.getProductSupport().isTl1VerSupport_7_1_0andUp()){
			// Same link id rule as the other validator: SNMP alias format from TL1 7.1.0, MLPCKTID
			// format before.
			if (!TL1InputVerifier.verify(TL1InputVerifier.SNMPALIAS_FIELD, this.tf_lnkid.getText().trim())) {
				return GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.LinkIdFormat");
			}
		} else {
			if (!TL1InputVerifier.verify(TL1InputVerifier.MLPCKTID_FIELD, this.tf_lnkid.getText().trim())) {
				return GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.LinkIdFormat");
			}
		}



		if (cb_lowbw.isSelected()) {
			String lowbw_str = tf_lowbw.getText().trim();
			if (lowbw_str.length() == 0) {
				return MessageFormat.format(GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.EmptyLowBw"), 
						new Integer(getMinLowBw()), 
						new Integer(model.getMaxLowBw().intValue()));
			}
			int lowbw = Integer.parseInt(lowbw_str);
			// Out-of-range values get a message with the same bounds; for example 899 fails with a
			// CO-fed type selected, because the minimum is then 900.
			if (lowbw < getMinLowBw() || lowbw > model.getMaxLowBw().intValue()) {
				return MessageFormat.format(GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.LowBwValue"), 
						new Integer(getMinLowBw()), 
						new Integer(model.getMaxLowBw().intValue()));
			}
		}		
	
		//CPE checks:
		//if there is any system which is not CPE and there is a ML698 hsl1 (trunk)
		if(model.getProductSupport().isModel698() && model.getHslIndex() == 1 && !model.getProductSupport().isTl1VerSupport_7_0_5andUp()){
			// HSL 1 of isModel698() before TL1 7.0.5 may not turn CPE while another HSL is enabled
			// and its stored site is CO or unset.
			if(
					model.notAllHSLDisabled() && 
					(model.getSite() != null && model.getSite().equals(Site.STU_C) ||
							model.getSite() == null) && 
					cb_site.getSelectedItem().equals(Site.STU_R)) {
				return GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.ML698AsCPE");
				
			}
		}
		else if (model.getProductSupport().isModel698() && model.getHslIndex() != 1 && 
				!model.getProductSupport().isTl1VerSupport_7_0_5andUp()){//if hsl not index 1 - hsl1 should stay as CO
			if (model.isAtLeastOneHslIsCPE())
				return GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.ML698AsCPE");
		}		
		
		if(model.getProductSupport().isModel230()){
			//if an HSL is already CPE -> this one may not be set as CPE too
			if(model.isAtLeastOneHslIsCPE() && cb_site.getSelectedItem().equals(Site.STU_R)){
				return GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.ML230AsCPE");
			}
		}
		
		// On a CTC system a site that conflicts with an existing CO or CPE site is rejected, STU_R
		// against an existing CO site being reported first.
		if(model.getProductSupport().isModel698() && model.getProductSupport().isTl1VerSupport_7_1_0andUp()){
			if(model.getCTC() != null && model.getCTC().booleanValue()){
				if (model.hasSiteCo()){
					if(cb_site.getSelectedItem().equals(Site.STU_R))
						return GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.MixedCPEDRB");
				}
				if (model.hasSiteCpe()){
					if(cb_site.getSelectedItem().equals(Site.STU_C))
						return GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.MixedCODRB");
				}
			}
		}
		
		if (model.isSupported(SupportItem.HSL_REPEATER)){
			if (model.isSupported(SupportItem.CO_FED_REPEATERS)){
				if(((Site)cb_site.getSelectedItem()).equals(Site.STU_C) && cofedrepnComboBox.getSelectedItem() == null)
					return GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.RepeaterMissing");
				// Before TL1 7.2.5 repeaters cannot be combined with DRB on a CTC system.
				if (!model.getIProductSupport().isTl1VerSupport_7_2_5andUp())//DRB cannot be combined with repeaters
				{
					if(cofedrepnComboBox.getSelectedItem() !=null && !cofedrepnComboBox.getSelectedItem().equals(COfedRepeatersType.NO) && model.isSystemCTC())
						return GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.CannotRepeatersWithDrb");
				}
			}
			else{
				if(((Site)cb_site.getSelectedItem()).equals(Site.STU_C) && repeaterComboBox.getSelectedItem() == null)
					return GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.RepeaterMissing");
			}
		}

		if (model.isSupported(SupportItem.CLOCK)) {
			//if a CES clock source is not none
			CESClock cesClock = model.getMetaLightNE().getCesClock();

			// A null source is treated like a source whose prefix is NONE in the comparison below.
			if ((cesClock.getSecondarySource() != null && !cesClock.getSecondarySource().getPrefix().equals(AIDPrefix.NONE)) ||
					(cesClock.getPrimarySource() != null && !cesClock.getPrimarySource().getPrefix().equals(AIDPrefix.NONE))){
				//if one CESClock is not none and the HSL is changed from CO to CPE
				if(model.getSite() != null && model.getSite().equals(Site.STU_C) &&
						cb_site.getSelectedItem().equals(Site.STU_R)){
					return GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.CESClockNotNone");
				}
			}
		}
		
		//HSL LLCF trigger checks
		if (model.isSupported(SupportItem.HSL_LLCFTRGTH) && cb_llcfTrght.isSelected()) {
			if(tf_llcfTrght.getText().equals(""))
				return MessageFormat.format(GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.EmptyLlcf"), 
						new Integer(getMinLlcfTrght()), 
						new Integer(model.getMaxLlcftrgth().intValue()));
			
			int llcfTrght = Integer.parseInt(tf_llcfTrght.getText().trim());
			if(llcfTrght < getMinLlcfTrght() || llcfTrght > model.getMaxLlcftrgth()){
				return MessageFormat.format(GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.llcfTrght"), 
						new Integer(getMinLlcfTrght()), 
						new Integer(model.getMaxLlcftrgth().intValue()));
				
			}
		}
		
		int restoreBwTh = 999999; // By default RestoreBwTh is 999999 meaning no trigger by traffic
		//Check restoreBwTh
		if (cb_isRestoreBw.isSelected()) {
			// Threshold bounds come from getMinRestoreBwTh and the model maximum.
			if (rb_restoreBwTh.isSelected()){
				String restoreBwTh_str = tf_restoreBwTh.getText().trim();
				int minRestore = getMinRestoreBwTh();
				int maxRestore = model.getMaxRestoreBwTh();
				if (restoreBwTh_str.length() == 0) {
					if (model.isSupported(SupportItem.RESTOREBWTH2)) 
						return MessageFormat.format(GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.ScheduledEmptyRestoreBwTh"), 
								new Integer(minRestore), 
								new Integer(maxRestore));
					else
						return MessageFormat.format(GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.EmptyRestoreBwTh"), 
								new Integer(minRestore), 
								new Integer(maxRestore));
				}
				restoreBwTh = Integer.parseInt(restoreBwTh_str);
				if(restoreBwTh < minRestore || restoreBwTh > model.getMaxRestoreBwTh()){
					if (model.isSupported(SupportItem.RESTOREBWTH2)) 
						return MessageFormat.format(GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.ScheduledRestoreBwTh"), 
								new Integer(minRestore), 
								new Integer(maxRestore));
					else
						return MessageFormat.format(GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.RestoreBwTh"), 
								new Integer(minRestore), 
								new Integer(maxRestore));
				}
            }
			// This runs whenever the first block is ticked, the immediate case included, so both
			// time fields need text; chRestoreBwThStateChanged fills them with 00 when no
			// hours-minutes time is stored. Hours must then lie from 0 to 23.
			if (tf_restoreBwHours.getText().length() > 0 && tf_restoreBwMinutes.getText().length() > 0) {
				Integer hours = new Integer(tf_restoreBwHours.getText().trim());
				if(hours.intValue() < 0 || hours.intValue() > 23) {
					return GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.HoursAndMinutes");
				}
				if(hours.intValue() < 0 || hours.intValue() > 23){
					return GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.Hours");
				}
			} else
			{
				return GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.TimeEmpty");	
			}
		}

		//Check restoreBwTh2
		if (model.isSupported(SupportItem.RESTOREBWTH2)) {
			if (cb_isRestoreBw2.isSelected()) {
				if (rb_restoreBwTh2.isSelected()){
					String restoreBwTh2_str = tf_restoreBwTh2.getText().trim();
					int minRestore = getMinRestoreBwTh();
					int maxRestore = model.getMaxRestoreBwTh();
					if (restoreBwTh2_str.length() == 0) {
						return MessageFormat.format(GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.EmptyRestoreBwTh2"), 
								new Integer(minRestore), 
								new Integer(maxRestore));
					}
					int restoreBwTh2 = Integer.parseInt(restoreBwTh2_str);
					if(restoreBwTh2 < minRestore || restoreBwTh2 > maxRestore){
						return MessageFormat.format(GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.RestoreBwTh2"), 
								new Integer(minRestore), 
								new Integer(maxRestore));
					}
					// restoreBwTh is still 999999 when the first block uses no trigger or is
					// unticked, so the second threshold then only has to stay below that.
					if(restoreBwTh2 >= restoreBwTh){
						return GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.2ndThresholdHighThen1stThreshold");
					}
				}
				//did not choose restore BW TH (1st and 2nd)
				else if(cb_isRestoreBw.isSelected()){
					// A ticked first block combined with a second block lacking a threshold is
					// rejected; the message depends on whether the first block is set to no
					// trigger.
					if (rb_noTriggerBwTh.isSelected())
						return GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.2ndAnd1stThresholdUnlimited");
					else
						return GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.Config1stAnd2ndThresholdUnlimited");
				}
			}
		}
		
		if(this.ta_LongDescr.getText().length() > MAX_LENGTH)
		{
			return MessageFormat.format(GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.LongDescription"), 
					Integer.valueOf(MAX_LENGTH));
		}
		
		if (model.isSupported(SupportItem.DMT)){
			
			// 0 means no ESEL and is never range-checked.
			if ( (tf_DpboEsel.isEnabled()) && (tf_DpboEsel.getText().length() > 0) ) {
				int dpboEsel = Integer.valueOf(tf_DpboEsel.getValue().intValue());
				if ( ( dpboEsel != 0) && (dpboEsel < model.getMinDpboEsel() || dpboEsel > model.getMaxDpboEsel()) ) {
					return GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.DPBOEselInvalid");
					}
			}
			
			//Check low downstream channel throughput threshold
			if (cb_lowBwThDS.isSelected()) {
				String lowbw_str = tf_lowBwThDS.getText().trim();
				if (lowbw_str.length() <= 0) {
					return MessageFormat.format(GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.LowBwDSOutOfRange"), 
							model.getMinLowBWThDS(), 
							model.getMaxLowBWThDS());	
				}
				int lowbw = Integer.parseInt(lowbw_str);
				if (lowbw < model.getMinLowBWThDS() || lowbw > model.getMaxLowBWThDS()) {
					return MessageFormat.format(GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.LowBwDSOutOfRange"), 
							model.getMinLowBWThDS(),
							model.getMaxLowBWThDS());
				}
			}
			//Check low upstream channel throughput threshold
			if (cb_lowBwThUS.isSelected()) {
				String lowbw_str = tf_lowBwThUS.getText().trim();
				if (lowbw_str.length() <= 0) {
					return MessageFormat.format(GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.LowBwUSOutOfRange"), 
							model.getMinLowBWThUS(), 
							model.getMaxLowBWThUS());	
				}
				int lowbw = Integer.parseInt(lowbw_str);
				if (lowbw < model.getMinLowBWThUS() || lowbw > model.getMaxLowBWThUS()) {
					return MessageFormat.format(GlobalResources.getLocalString("HSLConfigDialogContent.ErrorMsg.LowBwUSOutOfRange"), 
							model.getMinLowBWThUS(), 
							model.getMaxLowBWThUS());
				}
			}
		}
        // All local checks passed, so the superclass has the final say.
        return super.getInputErrorMessage();
	}


	
	/**
	 * Repeats the checks and calls requestFocus on each failing field. It does not stop at the
	 * first failure, so one call can make several focus requests before the superclass runs.
	 */
	@Override
	public void setFocusOnErrorField() {
		HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
		if (model.getProductSupport().isTl1VerSupport_7_1_0andUp()) {
			if (!TL1InputVerifier.verify(TL1InputVerifier.SNMPALIAS_FIELD, tf_lnkid.getText().trim())) {
				tf_lnkid.requestFocus();
			}
		} else
		if (!TL1InputVerifier.verify(TL1InputVerifier.MLPCKTID_FIELD, tf_lnkid.getText().trim())) {
			tf_lnkid.requestFocus();
		}

		if (cb_lowbw.isSelected()) {
			String lowbw_str = tf_lowbw.getText().trim();
			if (lowbw_str.length() == 0) {
				tf_lowbw.requestFocus();
			} else {
			int lowbw = Integer.parseInt(lowbw_str);
			if (lowbw < getMinLowBw() || lowbw > model.getMaxLowBw()) {
				tf_lowbw.requestFocus();
			}
			}

		}
		
		if (model.getProductSupport().isModel698() && (model.getHslIndex() == 1)
				&& !model.getProductSupport().isTl1VerSupport_7_0_5andUp()) {
			if (model.notAllHSLDisabled() && 
					((((model.getSite() != null) && (model.getSite().equals(Site.STU_C)))
							|| (model.getSite() == null))) &&
					(cb_site.getSelectedItem().equals(Site.STU_R))) {
					cb_site.requestFocus();
				}
			}
		else if (model.getProductSupport().isModel698() && (model.getHslIndex() != 1)
				&& !model.getProductSupport().isTl1VerSupport_7_0_5andUp()) {
		
			if (model.isAtLeastOneHslIsCPE()) {
				cb_site.requestFocus();
			}
			
		}
		//check for M230
		if (model.getProductSupport().isModel230() && 
				model.isAtLeastOneHslIsCPE() &&
				cb_site.getSelectedItem().equals(Site.STU_R)) {
			cb_site.requestFocus();
		}
	
		if (model.getProductSupport().isModel698() && model.getProductSupport().isTl1VerSupport_7_1_0andUp() && model.getCTC() !=null && model.getCTC().booleanValue()) {
			if ((model.hasSiteCo()) && cb_site.getSelectedItem().equals(Site.STU_R)) {
				cb_site.requestFocus();
			} else if ((model.hasSiteCpe()) && cb_site.getSelectedItem().equals(Site.STU_C)) {
				cb_site.requestFocus();
			}
		}

		if (model.isSupported(SupportItem.HSL_REPEATER)) {
			if (model.isSupported(SupportItem.CO_FED_REPEATERS)) {
				if ((((Site) cb_site.getSelectedItem()).equals(Site.STU_C))
						&& (cofedrepnComboBox.getSelectedItem() == null)) {
					cofedrepnComboBox.requestFocus();
				}

				if (!model.getIProductSupport().isTl1VerSupport_7_2_5andUp()) {
					if ((cofedrepnComboBox.getSelectedItem() != null)
							&& !(cofedrepnComboBox.getSelectedItem().equals(COfedRepeatersType.NO))
							&& model.isSystemCTC()) {
						cofedrepnComboBox.requestFocus();
					}
				}
			} else {
				if ((((Site) cb_site.getSelectedItem()).equals(Site.STU_C))
						&& (repeaterComboBox.getSelectedItem() == null)) {
					cb_site.requestFocus();
				}
			}
		}

		if (model.isSupported(SupportItem.CES)) {
			CESClock cesClock = model.getMetaLightNE().getCesClock();
			if (((cesClock.getSecondarySource() != null && !cesClock.getSecondarySource().getPrefix().equals(AIDPrefix.NONE))
							|| (cesClock.getPrimarySource() != null && !cesClock.getPrimarySource().getPrefix().equals(AIDPrefix.NONE)))
					&& (model.getSite() != null) && model.getSite().equals(Site.STU_C)
					&& (cb_site.getSelectedItem().equals(Site.STU_R))) {
				cb_site.requestFocus();
			}
		}

		//-- check LLCF Trigger Threshold
		if (model.isSupported(SupportItem.HSL_LLCFTRGTH) && cb_llcfTrght.isSelected()) {
			if (tf_llcfTrght.getText().equals("")) {
				tf_llcfTrght.requestFocus();
			} else {
			int llcfTrght = Integer.parseInt(tf_llcfTrght.getText().trim());
			if (llcfTrght < getMinLlcfTrght() || llcfTrght > model.getMaxLlcftrgth()) {
				tf_llcfTrght.requestFocus();
			}
			}
		}
		// As in the validators, 999999 stands for no first threshold when the second is compared.
		int restoreBwTh = 999999;
		//-- Check Restore Bandwidth Threshold
		if (cb_isRestoreBw.isSelected()) {
			if (rb_restoreBwTh.isSelected()) {
				String restoreBwTh_str = tf_restoreBwTh.getText().trim();			
				int minRestore = getMinRestoreBwTh();
				int maxRestore = (int) model.getMaxRestoreBwTh();
				if (restoreBwTh_str.length() == 0) {
					if (model.isSupported(SupportItem.RESTOREBWTH2)) {
						tf_restoreBwTh.requestFocus();
					} else {
					tf_restoreBwTh.requestFocus();
					}
				} else {
				restoreBwTh = Integer.parseInt(restoreBwTh_str);
				if (restoreBwTh < minRestore || restoreBwTh > model.getMaxRestoreBwTh()) {
					if (model.isSupported(SupportItem.RESTOREBWTH2)) {
						tf_restoreBwTh.requestFocus();
					} else {
					tf_restoreBwTh.requestFocus();
					}
				}
				}
			}
			// Hours outside 0 to 23 move focus to the hours field.
			if ((tf_restoreBwHours.getText().length() > 0) && (tf_restoreBwMinutes.getText().length() > 0)) {
				Integer temp = new Integer(tf_restoreBwHours.getText().trim());
				if( temp >=0 && temp <= 23) {
				} else {
					if (temp<0 || temp >23) {
						tf_restoreBwHours.requestFocus();
					}
				}
			}else {
				tf_restoreBwTh2.requestFocus();
			}
		}

		
		//-- Check second Restore Bandwidth Threshold
		if (model.isSupported(SupportItem.RESTOREBWTH2) && cb_isRestoreBw2.isSelected()) {
			// Second block: an empty value, an out-of-range value and a value not below the first
			// each request focus on the second threshold field.
			if(rb_restoreBwTh2.isSelected()) {
			String restoreBwTh2_str = tf_restoreBwTh2.getText().trim();
			int minRestore = getMinRestoreBwTh();
			int maxRestore = (int) model.getMaxRestoreBwTh();
			if (restoreBwTh2_str.length() == 0) {
				tf_restoreBwTh2.requestFocus();
			}
			int restoreBwTh2 = Integer.parseInt(restoreBwTh2_str);
			if (restoreBwTh2 < minRestore || restoreBwTh2 > maxRestore) {
				tf_restoreBwTh2.requestFocus();
			}
			if (restoreBwTh2 >= restoreBwTh) {
				tf_restoreBwTh2.requestFocus();
			}
			} else if(cb_isRestoreBw.isSelected()) {
				if(rb_noTriggerBwTh.isSelected()) {
					rb_noTriggerBwTh.requestFocus();
				}else {
					rb_noTriggerBwTh.requestFocus();
					
				}
			}
		}

		if (ta_LongDescr.getText().length() > MAX_LENGTH) {
			ta_LongDescr.requestFocus();
		}

		if (model.isSupported(SupportItem.DMT)) {
			// Unlike in the validators, ESEL is checked here whether or not its field is enabled.
			if (tf_DpboEsel.getText().length() > 0) {
				int dpboEsel = tf_DpboEsel.getValue().intValue();
				if (dpboEsel != 0) {
					if (dpboEsel < model.getMinDpboEsel() || dpboEsel > model.getMaxDpboEsel()) {
						tf_DpboEsel.requestFocus();
					}
				}
			}
	
			if (cb_lowBwThDS.isSelected()) {
				String lowbw_str = tf_lowBwThDS.getText().trim();
				if ((lowbw_str.length() > 0)) {
					int lowbw = Integer.parseInt(lowbw_str);
					if (lowbw < (model.getMinLowBWThDS()) || lowbw > model.getMaxLowBWThDS()) {
						tf_lowBwThDS.requestFocus();
					}
				} else {
					tf_lowBwThDS.requestFocus();
				} 
			}
			if (cb_lowBwThUS.isSelected()) {

				String lowbw_str = tf_lowBwThUS.getText().trim();
				if ((lowbw_str.length() > 0)) {
					int lowbw = Integer.parseInt(lowbw_str);
					if (lowbw < (model.getMinLowBWThUS()) || lowbw > model.getMaxLowBWThUS()) {
						tf_lowBwThUS.requestFocus();
					}
				} else {
					tf_lowBwThUS.requestFocus();
				} 

			}
		}
		// Superclass checks run last.
		super.setFocusOnErrorField();
	}

	
	/**
	 * Names the model type that this content's model field is cast to throughout this class.
	 */
	@Override
	public Class<? extends DialogModel> getModelClass(){
		return HSLConfigDialogModel.class;
	}


    /**
     * Copies the form into the model and into a template map keyed by HslTemplateProperties, calls
     * model.performEdit, then saves the map if the save box is ticked; it always returns true.
     * Text fields are parsed without checks, so validation must have passed first.
     */
    @Override
    public boolean performEdit() {
        HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
        /** following configuration data save to be stored in template */
        Map<HslTemplateProperties, Object> templateMap = new HashMap<HslTemplateProperties, Object>();

        model.setLnkId(tf_lnkid.getText());
        // The site goes to the model except on isModel700() products, but it is always recorded in
        // the template.
        if (!model.getProductSupport().isModel700()) {
            model.setSite((Site) cb_site.getSelectedItem());
        }
        templateMap.put(HslTemplateProperties.SITE, cb_site.getSelectedItem());

        model.setInterleaver((IntrlvrAct) cb_interleaver.getSelectedItem());
        templateMap.put(HslTemplateProperties.INTER_LEAVER_ACTIVATION, cb_interleaver.getSelectedItem());

        // Set auto calibration
        if (model.isSupported(SupportItem.DIPSWITCH)
                && ((Site) cb_site.getSelectedItem()).equals(Site.STU_C)) {
            // Auto calibration is kept only with DIPSWITCH support and a STU_C site; otherwise
            // both model and template get null.
            model.setAutoCalib((BoolYN) autoCalibrationComboBox.getSelectedItem());
            templateMap.put(HslTemplateProperties.AUTO_CALIB, autoCalibrationComboBox.getSelectedItem());
        } else {
            model.setAutoCalib(null);
            templateMap.put(HslTemplateProperties.AUTO_CALIB, null);
        }

        // CO_LOW_BANDWIDTH_THRESHOLD (CO)
        if (((Site) cb_site.getSelectedItem()).equals(Site.STU_C)) {
            // CO site: the entered number, or 0 when unticked; any other site: null. The template
            // stores the trimmed text rather than the number.
            if (cb_lowbw.isSelected()) {
                model.setLowBw(new Integer(tf_lowbw.getText().trim()));
                templateMap.put(HslTemplateProperties.LOW_BW, tf_lowbw.getText().trim());
            } else {
                model.setLowBw(new Integer(0));
                templateMap.put(HslTemplateProperties.LOW_BW, 0);
            }
        } else {
            model.setLowBw(null);
            templateMap.put(HslTemplateProperties.LOW_BW, null);
        }

        // RestoreBwTh (CO)
        if (cb_isRestoreBw.isSelected()) {
            // The threshold is the entered number, or 999999 for no trigger; with neither radio
            // selected nothing is written and the model keeps its previous threshold.
            if (rb_restoreBwTh.isSelected()) {
                model.setRestoreBwTh(new Integer(tf_restoreBwTh.getText().trim()));
                templateMap.put(HslTemplateProperties.RESTORE_BW_TH, tf_restoreBwTh.getText().trim());
            } else if (rb_noTriggerBwTh.isSelected()) {
                model.setRestoreBwTh(new Integer(999999));
                templateMap.put(HslTemplateProperties.RESTORE_BW_TH, 999999);
            }
            // RestoreBwTime (CO)
            if (rb_restoreBwImm.isSelected() && rb_restoreBwImm.isVisible()) {
                // The immediate choice counts only while its button is visible; otherwise day and
                // time come from the controls.
                model.setRestoreBwDay(AIDPrefix.ANY.toString());
                templateMap.put(HslTemplateProperties.RESTORE_BW_DAY, AIDPrefix.ANY.toString());

                model.setRestoreBwTime(AIDPrefix.ANY.toString());
                templateMap.put(HslTemplateProperties.RESTORE_BW_TIME, AIDPrefix.ANY.toString());
            } else {
                // Day mapping: no selection gives Sunday's TL1 value, the every-day string gives
                // ANY, and a DSTDay gives its own TL1 value.
                if (cb_restoreBwDay.getSelectedItem() == null) {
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
                // Time is hours, a dash, then minutes; for example 7 and 00 give 7-00.
                model.setRestoreBwTime(tf_restoreBwHours.getText() + "-" + tf_restoreBwMinutes.getText());
                templateMap.put(HslTemplateProperties.RESTORE_BW_TIME, tf_restoreBwHours.getText() + "-"
                        + tf_restoreBwMinutes.getText());
            }
        } else {
            // Unticked first block: threshold 0 with ANY day and time.
            model.setRestoreBwTh(new Integer(0));
            templateMap.put(HslTemplateProperties.RESTORE_BW_TH, 0);
            model.setRestoreBwTime(AIDPrefix.ANY.toString());
            templateMap.put(HslTemplateProperties.RESTORE_BW_TIME, AIDPrefix.ANY.toString());
            model.setRestoreBwDay(AIDPrefix.ANY.toString());
            templateMap.put(HslTemplateProperties.RESTORE_BW_DAY, AIDPrefix.ANY.toString());
        }

        //RestoreBwTh2
        if (cb_isRestoreBw2.isSelected()) {
            // The second threshold follows the same scheme: entered number, 999999 for no trigger,
            // 0 when unticked.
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
            // Seal current is forced off when a CPE-capable, non-68D product with the sealing
            // system is set to STU_R.
            model.forceSealCurr(false);
        }
        // equipment is model 700CO and supported TL1 software version is 7.1.4 and up
        if (model.getIProductSupport().isModel700CO() && model.getIProductSupport().isTl1VerSupport_7_1_4andUp()) {
            // On isModel700CO() from TL1 7.1.4, switching BBA on while seal current is off forces
            // seal current on; getWarningMessageIfNeeded warns about the same case.
            BoolYN _bbaState = model.getBBAState();
            // Only a change from the stored BBA state counts; with no stored state nothing is
            // forced.
            if (_bbaState != null && _bbaState.booleanValue() != cb_BBA.isSelected()) {
                if (cb_BBA.isSelected()) {
                    if (!model.isSealingCurrent())
                        model.forceSealCurr(true);
                }
            }
        }

        // For a CO site the repeater values follow the CO-fed box's selected index: 0 gives
        // repeater YES with type ANY, 1 to 4 give YES with the selected type, and any other index,
        // including -1 for no selection, gives NO with no type. For example index 2 stores YES and
        // the item at index 2.
        boolean isCo = ((Site) cb_site.getSelectedItem()).equals(Site.STU_C);
        BoolYN tempRept = null;
        COfedRepeatersType tempCofedrepn = null;
        if (isCo) {
            if (model.isSupported(SupportItem.CO_FED_REPEATERS)) {
                if (model.getMetaLightNE().getProductSupport().isModelx300() && !model.getMetaLightNE().getProductSupport().isModel2300()) {
                    // isMLU16() on an isModelx300() product other than isModel2300() always stores
                    // no repeater.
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
                // Without CO-fed support the plain Yes/No box is used as it stands.
                tempRept = (BoolYN) repeaterComboBox.getSelectedItem();
            }
            model.setRepeater(tempRept);
            templateMap.put(HslTemplateProperties.REPEATER, tempRept);
            model.setCofedrepn(tempCofedrepn);
            // The template stores the type's TL1 value, or an empty string for no type.
            if (tempCofedrepn != null) {
                templateMap.put(HslTemplateProperties.COFEDREPN, tempCofedrepn.getTl1value());
            } else {
                templateMap.put(HslTemplateProperties.COFEDREPN, "");
            }
        } else {
            // Non-CO sites clear only the repeater flag; the CO-fed type and the template entries
            // are left untouched.
            model.setRepeater(null);
        }

        // These values are set to null on every edit.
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

        // LLCF: for a CO site the entered value, or 0 when unticked, while a ticked but empty
        // field writes nothing; any other site gets null.
        if (model.isSupported(SupportItem.HSL_LLCFTRGTH)) {
            if (((Site) cb_site.getSelectedItem()).equals(Site.STU_C)) {
                if (cb_llcfTrght.isSelected()) {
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

        // The alias is copied only when the feature is supported, the box ticked and the link id
        // non-empty.
        if ((model.isSupported(SupportItem.ETH_IFALIAS) && ch_snmpAlias.isSelected()) && !(tf_lnkid.getText().equals("")))
            model.setSnmpAlias(tf_lnkid.getText());

        // Runs after the generic values, so its nulls override the restore and low-bandwidth
        // values set above for DMT links.
        if (model.isSupported(SupportItem.DMT)) {
            performEditDmtValus(model, templateMap);
        }

        // quarantine mode
        if (!((Site) cb_site.getSelectedItem()).equals(Site.STU_R)) {
            // Quarantine is stored for any site other than STU_R.
            model.setQuarantine(cb_quarentine.isSelected() ? BoolYN.YES : BoolYN.NO);
            templateMap.put(HslTemplateProperties.DMT_QUARANTINE, cb_quarentine.isSelected() ? BoolYN.YES : BoolYN.NO);
        }

        // The model commits after every setter above has run; the template is saved only after
        // that.
        model.performEdit();

        // METALIGH::saveConfiguration
        if (cbSaveConfiguration.isSelected()) {
            model.saveConfiguration(templateMap);
        }
        return true;
    }


    /**
     * Adjusts the values for a DMT link: non-DMT settings are nulled first, then a new link takes
     * ESEL, DPBO profile and EFM mode, while an edited link takes carrier set, EFM mode and, from
     * TL1 7.1.4, ESEL. BBA, quarantine and the DS/US thresholds are handled last for isML700CO().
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
        // New link: an empty ESEL field leaves the model ESEL unset and is recorded as an empty
        // string in the template.
        if (!model.isEdit()) {
            // load equipment
            if (!"".equals(tf_DpboEsel.getText())) {
                Integer value = tf_DpboEsel.getValue();
                model.setDpboEsel(value);
                templateMap.put(HslTemplateProperties.DMT_DPBO_ESEL, value);
            } else
                templateMap.put(HslTemplateProperties.DMT_DPBO_ESEL, "");
            
            // equipment software version is prior to 7.1.4
            if (!model.getProductSupport().isTl1VerSupport_7_1_4andUp()) {
                // The DPBO profile applies only before TL1 7.1.4; from then on it is nulled.
                if (cb_DpboProfile.getSelectedItem() != null) {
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
            // Editing: carrier set and EFM mode are taken only for non-700CO links and only when a
            // value is selected.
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
            
            // On edit ESEL changes only from TL1 7.1.4 and only while its field is enabled;
            // earlier versions null it.
            if (model.getProductSupport().isTl1VerSupport_7_1_4andUp()) {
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

            model.setDpboProfile(null);
            // These are nulled on edit, but the isML700CO() block below sets them again for those
            // links.
            model.setLowBWThUS(null);
            model.setLowBWThDS(null);
        }

        // equipment is model 700CO and supported TL1 software version is 7.1.4
        // and up
        if (model.isML700CO() && model.getProductSupport().isTl1VerSupport_7_1_4andUp()) {
            // BBA is stored only while the link is down; when it is up the model gets null and the
            // template an empty string.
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
            // The thresholds come from the text alone, an empty field giving 0; the DS/US handlers
            // empty the text when a gate is unticked, so unticked also gives 0.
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


    /**
     * After the superclass stores the model, DMT visibility is split by isModel700CO(): CO hides
     * the carrier-set and EFM widgets, other products hide the DPBO and DS/US low-bandwidth
     * widgets. This overrides what setVersionSupport made visible.
     */
    @Override
    public void setModelObject(DialogModel model) {
        super.setModelObject(model);
        HSLConfigDialogModel thisModel = (HSLConfigDialogModel) this.model;
        if (model.isSupported(SupportItem.DMT)) {
            boolean isSiteCo = model.getIProductSupport().isModel700CO();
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


    /**
     * Puts the data from the model into the elements of the dialog.
     */
    @Override
    public void getFromModel() {
        // Registers listeners and copies the model into the form. Listeners are attached first, so
        // selection changes below can already reach them, and each gate box is followed by an
        // explicit handler call so dependent fields refresh even when the state does not change.
        // restoreFromTemplate calls this again.
        HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;

        tf_lnkid.setColumns(38);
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
        // The first restore block is ticked only for a CO site with a nonzero stored threshold.
        if (model.getRestoreBwTh() != null && model.isSiteCO(model.getHslId())) {
            cb_isRestoreBw.setSelected(model.getRestoreBwTh().intValue() != 0);
            chRestoreBwThStateChanged();
        } else {
            cb_isRestoreBw.setSelected(false);
            chRestoreBwThStateChanged();
        }
        cb_interleaver.setSelectedItem(model.getInterleaver());
        tf_lnkid.setText(model.getLnkId() != null ? model.getLnkId() : "");

        // CPE-capable products default to STU_R when the model has no site; all others are STU_C.
        if (model.isMLSupportCPESite()) {
            cb_site.setSelectedItem(model.getSite() != null ? model.getSite()
                    : Site.STU_R);
        } else { //for CO site only
            cb_site.setSelectedItem(Site.STU_C);
        }
        // Auto calibration is loaded only at support level 3, defaulting to NO.
        if (autoCalibrationComboBox.getSupport() == 3) {
            autoCalibrationComboBox
                    .setSelectedItem(model.getAutoCalib() != null
                            ? model.getAutoCalib()
                            : BoolYN.NO);
        }

        // When restoring from the template, the site stored in the model decides CO; otherwise the
        // model's per-HSL site lookup does.
        boolean isSiteCo = false;
        if (model.isRestoreFromTemplate()) {
            if (model.getSite() != null && model.getSite().equals(Site.STU_C)) {
                isSiteCo = true;
            }
        } else {
            isSiteCo = model.isSiteCO(model.getHslId());
        }

        // Gate boxes are ticked for nonzero stored values; the handler then fills the text from
        // the model.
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
            // The stored type is selected, then NO replaces it when no repeater or repeater NO is
            // stored; on isModelx300() with isMLU16() the ANY and numbered types are removed and
            // the box is locked.
            if (model.isSupported(SupportItem.CO_FED_REPEATERS)) {
                boolean isCo = ((Site) cb_site.getSelectedItem()).equals(Site.STU_C);
                cofedrepnComboBox.setEnabled(isCo && isDiagnosticMode() && !model.isMLU16());
                cofedrepnComboBox.setSelectedItem(model.getCofedrepn());
                if (model.getRepeater() == null || model.getRepeater().equals(BoolYN.NO)) {
                    cofedrepnComboBox.setSelectedItem(COfedRepeatersType.NO);
                }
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
                // Without a stored repeater the plain box selects index 1.
                repeaterComboBox.setSelectedItem(model.getRepeater());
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

        // Before TL1 7.1.0 the alias box starts ticked; from 7.1.0 it is hidden.
        if (model.isSupported(SupportItem.ETH_IFALIAS)) {
            if (!model.getProductSupport().isTl1VerSupport_7_1_0andUp()) {
                ch_snmpAlias.setSelected(true);
            } else {
                if (model.getProductSupport().isTl1VerSupport_7_1_0andUp()) {
                    ch_snmpAlias.setVisible(false);
                }
            }
        }
        // Range labels use the current minimum, so they reflect the CO-fed type selected at this
        // point; cbCoFedRepActionPreformed rebuilds them on change.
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

        // A null model maximum shows as an empty string rather than a number.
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
        // Without calibration data, the template note appears only if the saved config file holds
        // a spectral mode.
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
            // Profiles are appended with addItem, and the model's profile entry is selected when
            // one is stored.
            DMTParentProfileEntry[] dpboEntries = model.getProfilesEntries(AIDPrefix.DMT_DPBO_PROFILE);
            if (dpboEntries != null) {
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

            // A null minimum or maximum makes intValue throw a NullPointerException, caught here,
            // which leaves the bounds as empty strings in the label.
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

            // Before TL1 7.1.4, ESEL and BBA are editable only while the link is down; from 7.1.4,
            // ESEL and the profile only when creating a link.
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

            // DS and US gates are ticked only for nonzero stored values, and their text is filled
            // only when ticked.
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
                // isML700CO() links are always CO; others are CPE and load carrier set, A carrier
                // set and EFM mode from the model.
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

        // With second-threshold support the first box reads as a scheduled restore and both panels
        // get a fixed 543 by 145 size; otherwise only the first panel is sized, at 543 by 170.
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


	/**
	 * Sets texts, radio groups and the grid layout. Several widgets share one grid cell and sit
	 * side by side through growing left insets, for example tf_lowbw at 5, its kbps label at 95
	 * and its range label at 135 pixels. Rows also pair widgets that are never visible together,
	 * such as carrier set with ESEL, so hidden items do not grow the form.
	 */
	private void jbInit() throws Exception
	{
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		CustomScrollPane scroll = new CustomScrollPane();
		l_interleaver.setText(GlobalResources.getLocalString("HSLConfigDialogContent.Interleaver"));
		l_lnkid.setText(GlobalResources.getLocalString("HSLConfigDialogContent.Lnkid"));
		l_site.setText(GlobalResources.getLocalString("HSLConfigDialogContent.Site"));
		autoCalibrationLabel.setText(GlobalResources.getLocalString("HSLConfigDialogContent.AutoCalib"));
		l_kbpsLowBW.setText(GlobalResources.getLocalString("HSLConfigDialogContent.Kbps"));
		repeaterLabel.setText(GlobalResources.getLocalString("COHSLView.Repeater"));
		b_fromFile.setText(GlobalResources.getLocalString("HSLConfigDialogContent.Button.AddFromFile"));
		l_llcfTrght.setText(GlobalResources.getLocalString("HSLConfigDialogContent.llcftrgth"));
		tf_llcfTrght.setColumns(6);
		tf_llcfTrght.setDocument(new IntegerDocument(6));
		l_kbps2.setText(GlobalResources.getLocalString("HSLConfigDialogContent.Kbps"));
		l_kbps3.setText(GlobalResources.getLocalString("HSLConfigDialogContent.Kbps"));
		l_kbpsBWth2nd.setText(GlobalResources.getLocalString("HSLConfigDialogContent.Kbps"));
		rb_noTriggerBwTh.setText(GlobalResources.getLocalString("HSLConfigDialogContent.RadioButton.NoTrigger"));
		rb_restoreBwTh.setText(GlobalResources.getLocalString("HSLConfigDialogContent.RadioButton.RestoreBwTh"));
		rb_restoreBwImm.setText(GlobalResources.getLocalString("HSLConfigDialogContent.RadioButton.Immediately"));
		rb_restoreBwTime.setText(GlobalResources.getLocalString("HSLConfigDialogContent.RadioButton.Time"));
		l_restoreBwTime.setText(GlobalResources.getLocalString("HSLConfigDialogContent.Label.Time"));
		l_restoreBwTimeAt.setText(GlobalResources.getLocalString("HSLConfigDialogContent.Label.RestoreBwTime"));
		cb_BBA.setText(GlobalResources.getLocalString("HSLConfigDialogContent.cb.BBA"));
		cb_quarentine.setText(GlobalResources.getLocalString("HSLConfigDialogContent.cbx.Quarantine"));
		l_restoreBwTimeFormat.setText(GlobalResources.getLocalString("HSLConfigDialogContent.Label.RestoreBwTime.Format"));
		l_thresholdBWTitle.setText(GlobalResources.getLocalString("HSLConfigDialogContent.ThresholdBWTitle"));
		l_timeBWTitle.setText(GlobalResources.getLocalString("HSLConfigDialogContent.TimeBWTitle"));
		cbSaveConfiguration.setText(GlobalResources.getLocalString("HSLConfigDialogContent.SaveConfiguration"));
		textNoteTemplate.setText(GlobalResources.getLocalString("HSLConfigDialogContent.Note.LoadedTemplate"));
		p_restoreBw2.setTitle("                                                                                     ");
		labelDpboEsel.setText(GlobalResources.getLocalString("HSLConfigDialogContent.Label.DPBOEsel"));
		labelDpboProfile.setText(GlobalResources.getLocalString("HSLConfigDialogContent.Label.DPBOProfile"));
		rb_noTriggerBwTh2.setText(GlobalResources.getLocalString("HSLConfigDialogContent.RadioButton.NoTrigger2"));
		rb_restoreBwTh2.setText(GlobalResources.getLocalString("HSLConfigDialogContent.RadioButton.RestoreBwTh2"));
		cb_lowBwThDS.setText(GlobalResources.getLocalString("HSLConfigDialogContent.Label.LowBWThDS"));
		cb_lowBwThUS.setText(GlobalResources.getLocalString("HSLConfigDialogContent.Label.LowBWThUS"));
		cb_isRestoreBw2.setText(GlobalResources.getLocalString("HSLConfigDialogContent.CheckBox.RestoreBw2"));
		rb_restoreBwTh2.setText(GlobalResources.getLocalString("HSLConfigDialogContent.RadioButton.RestoreBwTh2"));
		l_thresholdBW2Title.setText(GlobalResources.getLocalString("HSLConfigDialogContent.ThresholdBWTitle"));
		l_timeBW2Title.setText(GlobalResources.getLocalString("HSLConfigDialogContent.TimeBWTitle"));
		l_restoreBwImm.setText(GlobalResources.getLocalString("HSLConfigDialogContent.Label.Immediately"));
		l_hscarierset.setText(GlobalResources.getLocalString("HSLConfigDialogContent.Label.hscarierset"));
		l_ahscarierset.setText(GlobalResources.getLocalString("HSLConfigDialogContent.Label.ahscarierset"));
		l_efmmode.setText(GlobalResources.getLocalString("HSLConfigDialogContent.Label.efmmode"));
		group_bw.add(rb_noTriggerBwTh);
		group_bw.add(rb_restoreBwTh);
		// The immediate and at-time radios are exclusive, as are both pairs of threshold radios.
		group_bwTime.add(rb_restoreBwImm);
		group_bwTime.add(rb_restoreBwTime);
		group_bw2.add(rb_restoreBwTh2);
		group_bw2.add(rb_noTriggerBwTh2);
		tf_restoreBwTh.setColumns(6);
		cb_isRestoreBw.setSelected(false);
		tf_restoreBwHours.setColumns(2);
		tf_restoreBwMinutes.setColumns(2);
		// Minutes are fixed at 00 and disabled; only the hours field is editable.
		tf_restoreBwMinutes.setText("00");
		tf_restoreBwMinutes.setEnabled(false);
		tf_lowbw.setColumns(6);
		cb_lowbw.setText(GlobalResources.getLocalString("HSLConfigDialogContent.LowBw"));
		cb_lowbw.setSelected(false);
		cb_llcfTrght.setText(GlobalResources.getLocalString("HSLConfigDialogContent.llcftrgth"));
		cb_llcfTrght.setSelected(false);
		ch_snmpAlias.setText(GlobalResources.getLocalString("HSLConfigDialogContent.CheckBox.Alias"));
		cb_isRestoreBw2.setSelected(false);
		tf_restoreBwTh2.setColumns(6);
		panelLongDescr.setLayout(gridBagLayout1);
		panelLongDescr.setTitle(GlobalResources.getLocalString("HSLConfigDialogContent.Description.Title"));
		scroll.setPreferredSize(new Dimension(532, 65));
		scroll.setMinimumSize(new Dimension(532, 65));
		scroll.setOpaque(false);
		scroll.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		scroll.setViewportView(ta_LongDescr);
		scroll.getViewport().setOpaque(false);
		ta_LongDescr.setMaximumSize(new Dimension(532, 65));
		ta_LongDescr.setMinimumSize(new Dimension(532, 65));
		ta_LongDescr.setPreferredSize(new Dimension(532, 65));
		ta_LongDescr.setColumns(65);
		ta_LongDescr.setLineWrap(true);
		ta_LongDescr.setRows(22);
		ta_LongDescr.setAutoscrolls(true);
		setLayout(new GridBagLayout());
		p_restoreBw.setLayout(new GridBagLayout());
		p_thresholdBW.setLayout(new GridBagLayout());
		p_timeBW.setLayout(new GridBagLayout());
		p_restoreBw2.setLayout(new GridBagLayout());
		p_thresholdBW2.setLayout(new GridBagLayout());
		p_timeBW2.setLayout(new GridBagLayout());
		p_restoreBw.setOpaque(false);
		p_thresholdBW.setOpaque(false);
		p_timeBW.setOpaque(false);
		p_restoreBw2.setOpaque(false);
		p_thresholdBW2.setOpaque(false);
		p_timeBW2.setOpaque(false);
		p_restoreBwTime.setOpaque(false);
		p_restoreBwTime.add(tf_restoreBwHours);
		p_restoreBwTime.add(new JLabel(":"));
		p_restoreBwTime.add(tf_restoreBwMinutes);
		jCalendarRestoreBwTime.setMinimumSize(new Dimension(110, 21));
		// The A carrier set is display only.
		tf_ahscarierset.setEnabled(false);
		tf_ahscarierset.setEditable(false);
		// The every-day entry sits at index 0, ahead of the DSTDay values.
		cb_restoreBwDay.insertItemAt(GlobalResources.getLocalString("HSLConfigDialogContent.ComboBox.RestoreBwDay.EveryDay"), 0);    
		l_sealing.setText(GlobalResources.getLocalString("HSLConfigDialogContent.SealCurr"));
		// row counts the main grid rows; every widget added for one row shares its value.
		int row=0;
		add(l_interleaver,new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
		add(cb_interleaver,new GridBagConstraints(1, row, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 0), 0, 0));
		// An empty label with horizontal weight 1 takes the spare width so the other columns stay
		// left.
		add(jLabel2,    new GridBagConstraints(2, row, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 100), 0, 0));
		row++;
		add(l_sealing,new GridBagConstraints(0, row, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
		add(cb_sealing,new GridBagConstraints(1, row, 2, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		row++;
		add(l_site,new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
		add(cb_site,new GridBagConstraints(1, row, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		row++;
		add(l_lnkid,new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
		add(tf_lnkid,new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
		row++;
		add(ch_snmpAlias,new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
		row++;
		add(repeaterLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0));
		// repeaterComboBox and cofedrepnComboBox are both placed in column 1 of this row;
		// setVersionSupport shows at most one of them.
		add(repeaterComboBox, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0,5,0,0), 0, 0));
		// shares its cell with repeaterComboBox
		add(cofedrepnComboBox, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0,5,0,0), 0, 0));
		row++;
		add(cb_lowbw, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0));
		add(tf_lowbw, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0,5,0,0), 0, 0));
		add(l_kbpsLowBW, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5,95,0,0), 0, 0));
		add(l_lowbwRange, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5,135,0,0), 0, 0));
		row++;
		add(cb_llcfTrght, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0));
		add(tf_llcfTrght, new GridBagConstraints(1, row, 2, 1, 0.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0,5,0,0), 0, 0));
		add(l_kbps3, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5,95,0,0), 0, 0));
		add(l_llcfTrghtRange, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5,135,0,0), 0, 0));
		row++;
		add(autoCalibrationLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(0,0,5,0), 0, 0));
                add(autoCalibrationComboBox, new GridBagConstraints(1, row, 2, 1, 0.0, 1.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(0,5,0,0), 0, 0));
		row++;
		add(labelDpboProfile, new GridBagConstraints(0, row, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0,0,5,0), 0, 0));
		add(cb_DpboProfile, new GridBagConstraints(1, row, 2, 1, 0.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0,5,0,0), 0, 0));
		row++;
		add(cb_BBA,        new GridBagConstraints(0, row, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
		                GridBagConstraints.NONE, new Insets(0,0,5,0), 0, 0));
		row++;
		// This row holds the carrier set for DMT CPE and the DPBO ESEL with its range for DMT CO;
		// setModelObject hides the other pair.
		add(l_hscarierset, new GridBagConstraints(0, row, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(0,0,5,0), 0, 0));
                add(cb_hscarierset, new GridBagConstraints(1, row, 2, 1, 0.0, 1.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(0,5,0,0), 0, 0));
                add(labelDpboEsel, new GridBagConstraints(0, row, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
                                GridBagConstraints.NONE, new Insets(0,0,5,0), 0, 0));
                        add(tf_DpboEsel, new GridBagConstraints(1, row, 2, 1, 0.0, 1.0, GridBagConstraints.WEST,
                                        GridBagConstraints.NONE, new Insets(0,5,0,0), 0, 0));
                        add(labelDpboEselRange, new GridBagConstraints(1, row, 2, 1, 0.0, 1.0, GridBagConstraints.WEST,
                                GridBagConstraints.NONE, new Insets(0,75,0,0), 0, 0));
		row++;
		// Same sharing for the A carrier set and the DS low-bandwidth threshold.
		add(l_ahscarierset, new GridBagConstraints(0, row, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(0,0,5,0), 0, 0));
                add(tf_ahscarierset, new GridBagConstraints(1, row, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(0,5,0,0), 0, 0));
                add(cb_lowBwThDS, new GridBagConstraints(0, row, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
                                GridBagConstraints.NONE, new Insets(0,0,5,0), 0, 0));
                        add(tf_lowBwThDS, new GridBagConstraints(1, row, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
                                        GridBagConstraints.NONE, new Insets(0,5,0,0), 0, 0));
                        add(labellowBwThDSRange, new GridBagConstraints(1, row, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
                                GridBagConstraints.NONE, new Insets(0,185,0,0), 0, 0));
		row++;
		// And again for the US low-bandwidth threshold and EFM mode.
		add(cb_lowBwThUS, new GridBagConstraints(0, row, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(0,0,5,0), 0, 0));
                add(tf_lowBwThUS, new GridBagConstraints(1, row, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(0,5,0,0), 0, 0));
                add(labellowBwThUSRange, new GridBagConstraints(1, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(0,185,0,0), 0, 0));
		add(l_efmmode, new GridBagConstraints(0, row, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(0,0,5,0), 0, 0));
                add(cb_efmmode, new GridBagConstraints(1, row, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(0,5,0,0), 0, 0));

		row++;
		add(cb_quarentine, new GridBagConstraints(0, row, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(0,0,5,0), 0, 0));
		row++;
		// Inside the threshold and time sub-panels everything sits in one column, with left insets
		// setting the horizontal positions.
		p_thresholdBW.add(l_thresholdBWTitle, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, 
				GridBagConstraints.NONE, new Insets(0,27,0,0), 0, 0));
		p_thresholdBW.add(rb_noTriggerBwTh, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, 
				GridBagConstraints.NONE, new Insets(0,85,3,0), 0, 0));
		p_thresholdBW.add(rb_restoreBwTh, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, 
				GridBagConstraints.NONE, new Insets(0,85,0,0), 0, 0));
		p_thresholdBW.add(tf_restoreBwTh, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, 
				GridBagConstraints.NONE, new Insets(0,220,0,0), 0, 0));
		p_thresholdBW.add(l_kbps2, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, 
				GridBagConstraints.NONE, new Insets(5,305,0,0), 0, 0));
		p_thresholdBW.add(l_restoreBwTh, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, 
				GridBagConstraints.NONE, new Insets(5,335,0,0), 0, 0));


		p_timeBW.add(l_timeBWTitle, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0,27,0,0), 0, 0));
		p_timeBW.add(rb_restoreBwImm, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0,85,0,0), 0, 0));
		p_timeBW.add(rb_restoreBwTime, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0,85,0,0), 0, 0));
		p_timeBW.add(l_restoreBwTime, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0,95,0,0), 0, 0));
		p_timeBW.add(cb_restoreBwDay, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0,185,0,0), 0, 0));
		p_timeBW.add(l_restoreBwTimeAt, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0,285,0,0), 0, 0));
		p_timeBW.add(p_restoreBwTime, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0,305,0,0), 0, 0));
		p_timeBW.add(l_restoreBwTimeFormat, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0,405,0,0), 0, 0));

		// The negative top inset lifts the check box 19 pixels up within its panel.
		p_restoreBw.add(cb_isRestoreBw, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(-19,6,0,0), 0, 0));
		p_restoreBw.add(p_thresholdBW, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0));
		p_restoreBw.add(p_timeBW, new GridBagConstraints(0, 2, 1, 1, 0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0));

		p_thresholdBW2.add(l_thresholdBW2Title, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0,27,0,0), 0, 0));
		p_thresholdBW2.add(rb_noTriggerBwTh2, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0,85,3,0), 0, 0));
		p_thresholdBW2.add(rb_restoreBwTh2, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0,85,0,0), 0, 0));
		p_thresholdBW2.add(tf_restoreBwTh2, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0,220,0,0), 0, 0));
		p_thresholdBW2.add(l_kbpsBWth2nd, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5,305,0,0), 0, 0));
		p_thresholdBW2.add(l_restoreBwTh2, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5,335,0,0), 0, 0));

		p_timeBW2.add(l_timeBW2Title, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0,27,0,0), 0, 0));
		p_timeBW2.add(l_restoreBwImm, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0,96,0,0), 0, 0));


		p_restoreBw2.add(cb_isRestoreBw2, new GridBagConstraints(0, 0, 1, 1, 0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(-18,6,0,0), 0, 0));
		p_restoreBw2.add(p_thresholdBW2, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0));
		p_restoreBw2.add(p_timeBW2, new GridBagConstraints(0, 2, 1, 1, 0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0));


		// Both restore panels and the description span all three main columns.
		add(p_restoreBw,  new GridBagConstraints(0, row, 3, 1, 0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(10,0,0,0), 0, 0));
		row++;
		add(p_restoreBw2, new GridBagConstraints(0, row, 3, 1, 0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(10,0,0,0), 0, 0));
		row++;
		add(panelLongDescr,  new GridBagConstraints(0, row, 3, 1, 0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(10,0,5,0), 0, 0));
		row++;
		add(cbSaveConfiguration,   new GridBagConstraints(0, row, 3, 1, 0,1.0, GridBagConstraints.WEST, 
				GridBagConstraints.NONE, new Insets(3,2,3,0), 0, 0));

		row++;
		add(textNoteTemplate,   new GridBagConstraints(0, row, 3, 1, 0,1.0, GridBagConstraints.WEST, 
				GridBagConstraints.BOTH, new Insets(3,2,3,0), 0, 0));

		panelLongDescr.add(scroll,    new GridBagConstraints(0, 0, 2, 1, 0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0,0,5,0), 0, 0));
		panelLongDescr.add(b_fromFile,        new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, 
				GridBagConstraints.NONE, new Insets(0,435,0,0), 0, 0));

		b_fromFile.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				doBrowse(evt);
			}
		});


		cb_isRestoreBw2.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				cbThresholdBW2StateChanged();
			}
		});

		// Ticking BBA disables ESEL and unticking enables it again.
		cb_BBA.addItemListener(new ItemListener() {
                        public void itemStateChanged(ItemEvent evt) {
				tf_DpboEsel.setEnabled(!cb_BBA.isSelected());
                        }
                });

		cb_hscarierset.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent evt) {
                                hsToneChange(evt);
                        }
                });


		cb_efmmode.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent evt) {
                                efmModeChange(evt);
                        }
                });

	}

    
    

    /**
     * Dialog buttons in order: OK, Cancel, restore from template, restore defaults.
     */
    @Override
    public Action[] getActions(){
        
        Action[] actions = new Action[4];
       
        Action restoreTemplateAction = new AbstractAction(GlobalResources.getLocalString("HSLConfigDialogContent.Button.RestoreFromTemplate")) {
            @Override
            public void actionPerformed(ActionEvent evt) {
                restoreFromTemplate();
            }
        };
        
        Action restoreMLDefaultAction = new AbstractAction(GlobalResources.getLocalString("HSLConfigDialogContent.Button.RestoreMLDefault")) {
            @Override
            public void actionPerformed(ActionEvent evt) {
                restoreMLDefault();
            }
        };
                
        actions[0] = controlDialog.OK_ACTION;
        actions[1] = controlDialog.CANCEL_ACTION;
        actions[2] = restoreTemplateAction;
        actions[3] = restoreMLDefaultAction;
        return actions;
    }

    
    /**
     * Reloads the form from the saved template, showing an error dialog if the config file has no
     * SITE entry. The restore flag is set around getFromModel so that it takes the CO decision
     * from the model site, and the parent's selection and enabled are forced on first.
     */
    private void restoreFromTemplate() {
        PropertiesFileUtil confFile = new PropertiesFileUtil(HSLConfigDialogModel.CONFIG_FILE_NAME);
        Object tempSite = confFile.getProperty(HslTemplateProperties.SITE.getPropertyName());
        if (tempSite == null) {
            MessageDialog.showErrorDialog(GlobalResources.getLocalString("HSLListView.ErrorMsg.ExportFile"));
            return;
        }
        HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
        model.setRestoreFromTemplate(true);
        // The dialog's content is cast to MultipleEntitiesDialogContent to switch its selection
        // on.
        MultipleEntitiesDialogContent m = (MultipleEntitiesDialogContent) getControlDialog().getDialogContent();
        m.changeSelectionState(true);
        enabled = true;
        getFromModel();
        textNoteTemplate.setText(GlobalResources.getLocalString("HSLConfigDialogContent.Note.LoadedTemplate"));
        // The flag is cleared again so later reloads use the per-HSL site lookup.
        model.setRestoreFromTemplate(false);
    }

    
    /**
     * Resets the form to defaults instead of stored values; the restore flag stays false before
     * and after, and selection and enabled are forced on as in restoreFromTemplate.
     */
    private void restoreMLDefault() {
        HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
        model.setRestoreFromTemplate(false);
        MultipleEntitiesDialogContent m = (MultipleEntitiesDialogContent) getControlDialog().getDialogContent();
        m.changeSelectionState(true);
        enabled = true;
        setToMlDefaults();
        model.setRestoreFromTemplate(false);
    }

    
    /**
     * Puts default values in the widgets: empty link id, STU_R on CPE-capable products and STU_C
     * otherwise, every gate unticked and no repeater. Each unticked gate is followed by its
     * handler so dependent fields are disabled and emptied.
     */
    private void setToMlDefaults(){
        
        HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
        tf_lnkid.setText("");
        textNoteTemplate.setText("");
        
        if (model.isMLSupportCPESite())
            cb_site.setSelectedItem(Site.STU_R);
        else
            cb_site.setSelectedItem(Site.STU_C);
        
        if (autoCalibrationComboBox.getSupport() == 3)
            autoCalibrationComboBox.setSelectedItem(BoolYN.NO);
        
        cb_lowbw.setSelected(false);
        chLowbwItemStateChanged();
        
        cb_lowBwThDS.setSelected(false);
        cbLowBwThDSItemStateChanged();
        
        cb_lowBwThUS.setSelected(false);
        cbLowBwThUSItemStateChanged();
        
        cb_llcfTrght.setSelected(false);
        chLlcfTrghtItemStateChanged();
        
        // Repeater defaults mirror getFromModel, but NO is chosen instead of the stored value.
        if (model.isSupported(SupportItem.HSL_REPEATER) == true) {
            if (model.isSupported(SupportItem.CO_FED_REPEATERS) == true){
                boolean isCo = (((Site)(cb_site.getSelectedItem())).equals(Site.STU_C));
                cofedrepnComboBox.setEnabled(isCo && isDiagnosticMode() && !model.isMLU16()); 
                cofedrepnComboBox.setSelectedItem(COfedRepeatersType.NO);
                
                if (model.getMetaLightNE().getIProductSupport().isModelx300() && model.isMLU16()) {
                    cofedrepnComboBox.removeItem(COfedRepeatersType.ANY);
                    cofedrepnComboBox.removeItem(COfedRepeatersType.NUMBER1);
                    cofedrepnComboBox.removeItem(COfedRepeatersType.NUMBER2);
                    cofedrepnComboBox.removeItem(COfedRepeatersType.NUMBER3);
                    cofedrepnComboBox.removeItem(COfedRepeatersType.NUMBER4);
                    if (model.getRepeater() == null || model.getRepeater().equals(BoolYN.NO))
                        cofedrepnComboBox.setSelectedItem(COfedRepeatersType.ANY);
                    cofedrepnComboBox.setEnabled(false);
                }
            }
            else
                repeaterComboBox.setSelectedItem(BoolYN.NO);
        }
        else
            repeaterComboBox.setSelectedItem(null);
        
        if (model.isSupported(SupportItem.HSL_LONG_DESCRIPTION) == true)
            ta_LongDescr.setText("");
        
        if (model.isSupported(SupportItem.ETH_IFALIAS) == true)
            ch_snmpAlias.setSelected(true);
        
       
        
        // Range labels are rebuilt because the CO-fed choice above may have changed the minimums.
        l_lowbwRange.setText(MessageFormat.format(GlobalResources.getLocalString("HSLConfigDialogContent.Label.LowbwRange"), new Integer(getMinLowBw()), new Integer(model.getMaxLowBw().intValue())));
        l_llcfTrghtRange.setText(MessageFormat.format(GlobalResources.getLocalString("HSLConfigDialogContent.Label.LlcfTrghtRange"), new Integer(getMinLlcfTrght()), new Integer(model.getMaxLlcftrgth().intValue())));
        l_restoreBwTh.setText(MessageFormat.format(GlobalResources.getLocalString("HSLConfigDialogContent.Label.RestoreBwTh"), new Integer(getMinRestoreBwTh()), (model.getMaxRestoreBwTh() != null) ? new Integer(model.getMaxRestoreBwTh().intValue()):""));
        l_restoreBwTh2.setText(MessageFormat.format(GlobalResources.getLocalString("HSLConfigDialogContent.Label.RestoreBwTh"), new Integer(getMinRestoreBwTh()),(model.getMaxRestoreBwTh() != null) ? new Integer(model.getMaxRestoreBwTh().intValue()):""));
        cb_isRestoreBw.setSelected(false);
        cb_isRestoreBw2.setSelected(false);
        // The restore handler also re-selects the radio buttons and times from the model.
        chRestoreBwThStateChanged();
    }

    
    /**
     * Keeps the low-bandwidth field in step with its gate: enabled when ticked, filled with the
     * stored value only while enabled and nonzero, otherwise emptied. For example a stored 0 shows
     * an empty field, and unticking empties it whatever is stored.
     */
    void chLowbwItemStateChanged() {
        HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
        tf_lowbw.setEnabled(cb_lowbw.isSelected());
        l_kbpsLowBW.setEnabled(cb_lowbw.isSelected());
        l_lowbwRange.setEnabled(cb_lowbw.isSelected());
        if (model != null && model.getLowBw()!=null ){               
            tf_lowbw.setText(tf_lowbw.isEnabled() ? (model.getLowBw().intValue() == 0 ? "" : model.getLowBw().toString()) : "");
            
        }
        else
            tf_lowbw.setText("");
    }

    
    
    
    /**
     * Same pattern for the DMT downstream threshold.
     */
    void cbLowBwThDSItemStateChanged() {
        HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
        labellowBwThDSRange.setEnabled(cb_lowBwThDS.isSelected());
        tf_lowBwThDS.setEnabled(cb_lowBwThDS.isSelected()); 
        if (model != null && model.getLowBWThDS() !=null ){               
            tf_lowBwThDS.setText(tf_lowBwThDS.isEnabled() ? (model.getLowBWThDS().intValue() == 0 ? "" : model.getLowBWThDS().toString()) : "");
            
        }
        else
            tf_lowBwThDS.setText("");
    }

    
    
    
    /**
     * Same pattern for the DMT upstream threshold.
     */
    void cbLowBwThUSItemStateChanged() {
        HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
        labellowBwThUSRange.setEnabled(cb_lowBwThUS.isSelected());
        tf_lowBwThUS.setEnabled(cb_lowBwThUS.isSelected()); 
        if (model != null && model.getLowBWThUS() !=null){               
            tf_lowBwThUS.setText(tf_lowBwThUS.isEnabled() ? (model.getLowBWThUS().intValue() == 0 ? "" : model.getLowBWThUS().toString()) : "");
            
        }
        else
            tf_lowBwThUS.setText("");
    }

    
    
    

    /**
     * Same pattern for the LLCF trigger threshold.
     */
    void chLlcfTrghtItemStateChanged() {
        HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
        tf_llcfTrght.setEnabled(cb_llcfTrght.isSelected());   
         tf_llcfTrght.setEnabled(cb_llcfTrght.isSelected());
        l_llcfTrghtRange.setEnabled(cb_llcfTrght.isSelected());
        l_kbps3.setEnabled(cb_llcfTrght.isSelected());
        if (model != null && model.getLlcftrgth() !=null ){               
            tf_llcfTrght.setText(tf_llcfTrght.isEnabled() ? (model.getLlcftrgth().intValue() == 0 ? "" : model.getLlcftrgth().toString()) : "");
            
        }
        else
            tf_llcfTrght.setText("");
    }

    
    /**
     * Refreshes the first restore block after its master box changes: enable states follow the box
     * and radio buttons, then threshold, day and time are reloaded from the model, discarding
     * unsaved edits in those fields.
     */
    void chRestoreBwThStateChanged() {
        HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
        
        rb_noTriggerBwTh.setEnabled(cb_isRestoreBw.isSelected());
        rb_restoreBwTh.setEnabled(cb_isRestoreBw.isSelected());
        tf_restoreBwTh.setEnabled(rb_restoreBwTh.isSelected() && cb_isRestoreBw.isSelected());
        l_kbps2.setEnabled(rb_restoreBwTh.isSelected() && cb_isRestoreBw.isSelected());
        l_restoreBwTh.setEnabled(cb_isRestoreBw.isSelected() && rb_restoreBwTh.isSelected());
        rb_restoreBwImm.setEnabled(cb_isRestoreBw.isSelected());
        rb_restoreBwTime.setEnabled(cb_isRestoreBw.isSelected());
        l_restoreBwTime.setEnabled(cb_isRestoreBw.isSelected());
        l_restoreBwTimeAt.setEnabled(cb_isRestoreBw.isSelected() && (rb_restoreBwTime.isSelected() || !rb_restoreBwImm.isVisible()));
        cb_restoreBwDay.setEnabled(cb_isRestoreBw.isSelected()  && (rb_restoreBwTime.isSelected() || !rb_restoreBwImm.isVisible()));
        l_restoreBwTimeFormat.setEnabled(cb_isRestoreBw.isSelected()  && (rb_restoreBwTime.isSelected() || !rb_restoreBwImm.isVisible()));
        tf_restoreBwHours.setEnabled(cb_isRestoreBw.isSelected()  && (rb_restoreBwTime.isSelected() || !rb_restoreBwImm.isVisible()));
        jCalendarRestoreBwTime.setEnabled(cb_isRestoreBw.isSelected()  && (rb_restoreBwTime.isSelected() || !rb_restoreBwImm.isVisible()));
        
        l_thresholdBWTitle.setEnabled(cb_isRestoreBw.isSelected());
        l_timeBWTitle.setEnabled(cb_isRestoreBw.isSelected());
        l_restoreBwTh.setEnabled(cb_isRestoreBw.isSelected());
        // A null, 0 or 999999 stored threshold selects no trigger with an empty field; any other
        // value selects the threshold button and shows the value. Each button is set to the box's
        // state.
        if (model.getRestoreBwTh() == null || model.getRestoreBwTh().intValue() == 0 || model.getRestoreBwTh().intValue() == 999999) {
            rb_noTriggerBwTh.setSelected(cb_isRestoreBw.isSelected());
            tf_restoreBwTh.setText("");
        }
        else {
            rb_restoreBwTh.setSelected(cb_isRestoreBw.isSelected());
            tf_restoreBwTh.setText(model.getRestoreBwTh().toString());
        }
        
        // A null day, or ANY for both day and time, selects immediate; otherwise the day combo
        // shows the stored day and the time button is selected.
        if ((model.getRestoreBwDay() == null)||((model.getRestoreBwDay().equals(AIDPrefix.ANY.toString()))&&(model.getRestoreBwTime().equals(AIDPrefix.ANY.toString())))) {
            rb_restoreBwImm.setSelected(cb_isRestoreBw.isSelected());
            
            
        }
        else 
        {
            if (model.getRestoreBwDay().equals(AIDPrefix.ANY.toString()))
                cb_restoreBwDay.setSelectedItem(GlobalResources.getLocalString("HSLConfigDialogContent.ComboBox.RestoreBwDay.EveryDay"));
            else
                cb_restoreBwDay.setSelectedItem(ParseUtil.valueOfTl1Enum(DSTDay.class, model.getRestoreBwDay()));
            rb_restoreBwTime.setSelected(cb_isRestoreBw.isSelected());
            
        }
        
        // Splits the stored time on the dash; with two or more parts the first two go to hours and
        // minutes, otherwise both show 00.
        Tokenizer strToken = new Tokenizer(model.getRestoreBwTime(), "-");
        
        if ( strToken.countTokens() > 1) {
            tf_restoreBwHours.setText(strToken.getTokenAt(0));
            tf_restoreBwMinutes.setText(strToken.getTokenAt(1));
        }    
        else {
            tf_restoreBwHours.setText("00");
            tf_restoreBwMinutes.setText("00");
        }
        
        
        String strDate =model.getRestoreBwTime();
        
        // Calendar date: no time or ANY uses now with minutes zeroed; otherwise the time is parsed
        // with the HH pattern, which reads only the leading hours, so 7-00 becomes 07:00.
        if( strDate==null || strDate.equalsIgnoreCase(AIDPrefix.ANY.toString())){
            
            Date nowDate = new Date();
            Calendar cal = Calendar.getInstance();
            cal.setTime(nowDate);
            cal.set(Calendar.MINUTE, 0);           
            jCalendarRestoreBwTime.setDate(cal.getTime());
        }else{
            
            SimpleDateFormat formatter = new SimpleDateFormat("HH");
            Date parsed_date = null;
            
            try {
                parsed_date = formatter.parse(strDate);
            } catch (ParseException ex) {
                formatter = new SimpleDateFormat("HH");
                try {
                    parsed_date = formatter.parse(strDate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } // end try-catch       
            
            
            TimeDateUtil.getFormatedTime(model.getRestoreBwTime());
            jCalendarRestoreBwTime.setDate(parsed_date);
            
        }
        
    }

    
    
    /**
     * Second-block counterpart of chRestoreBwThStateChanged without day or time: enable states
     * follow the box, and the threshold is reloaded from the model, with null, 0 and 999999
     * meaning no trigger.
     */
    void cbThresholdBW2StateChanged() {
        HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
        l_thresholdBW2Title.setEnabled(cb_isRestoreBw2.isSelected());
        l_timeBW2Title.setEnabled(cb_isRestoreBw2.isSelected());
        rb_restoreBwTh2.setEnabled(cb_isRestoreBw2.isSelected());
        rb_noTriggerBwTh2.setEnabled(cb_isRestoreBw2.isSelected());
        tf_restoreBwTh2.setEnabled(cb_isRestoreBw2.isSelected() && rb_restoreBwTh2.isSelected());
        l_kbpsBWth2nd.setEnabled(cb_isRestoreBw2.isSelected() && rb_restoreBwTh2.isSelected());
        l_restoreBwTh2.setEnabled(cb_isRestoreBw2.isSelected() && rb_restoreBwTh2.isSelected());
        l_restoreBwImm.setEnabled(cb_isRestoreBw2.isSelected());
        
        if (model.getRestoreBwTh2() == null || model.getRestoreBwTh2().intValue() == 0 || model.getRestoreBwTh2().intValue() == 999999) {
            rb_noTriggerBwTh2.setSelected(cb_isRestoreBw2.isSelected());
            tf_restoreBwTh2.setText("");
        }
        else {
            rb_restoreBwTh2.setSelected(cb_isRestoreBw2.isSelected());
            tf_restoreBwTh2.setText(model.getRestoreBwTh2().toString());
        }
    }

        
    /**
     * Runs on any item change of the threshold button: the field is enabled only with both button
     * and master box selected, focus moves to it, and it is refilled from a stored real threshold.
     */
    void rbRestoreBwThSelected() {
        HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
        l_restoreBwTh.setEnabled(rb_restoreBwTh.isSelected() && cb_isRestoreBw.isSelected());
        tf_restoreBwTh.setEnabled(rb_restoreBwTh.isSelected() && cb_isRestoreBw.isSelected());
        tf_restoreBwTh.requestFocus();
        l_kbps2.setEnabled(rb_restoreBwTh.isSelected() && cb_isRestoreBw.isSelected());
        if (model!= null && model.getRestoreBwTh() != null  ){
            
            // Nothing is refilled when the field is not editable; a stored 0 or 999999 shows as
            // empty.
            if ( tf_restoreBwTh.isEditable() ) {
                if (model.getRestoreBwTh().intValue() == 0 || model.getRestoreBwTh().intValue() == 999999 ) {
                    tf_restoreBwTh.setText("");
                }
                else {
                    tf_restoreBwTh.setText(model.getRestoreBwTh().toString());
                }        
            }
            
        }else{
            tf_restoreBwTh.setText("");
        
        }
        
    }

		
	  
	/**
	 * Same as rbRestoreBwThSelected, for the second block.
	 */
	void rbRestoreBwTh2Selected()
	{
		HSLConfigDialogModel model = (HSLConfigDialogModel)this.model;
		 
		l_restoreBwTh2.setEnabled(rb_restoreBwTh2.isSelected() && cb_isRestoreBw2.isSelected() );
		tf_restoreBwTh2.setEnabled(rb_restoreBwTh2.isSelected()  && cb_isRestoreBw2.isSelected());
		tf_restoreBwTh2.requestFocus();
		l_kbpsBWth2nd.setEnabled(rb_restoreBwTh2.isSelected() && cb_isRestoreBw2.isSelected());
		
		if(model==null || model.getRestoreBwTh2() == null)
		{
				tf_restoreBwTh2.setText("");
		} 
		else
		{
			if (tf_restoreBwTh2.isEditable())
			{
				if(model.getRestoreBwTh2() == 0 || model.getRestoreBwTh2() == 999999)
				{
					tf_restoreBwTh2.setText("");
				}
				else 
				{
					tf_restoreBwTh2.setText(model.getRestoreBwTh2().toString());
				}
			}
		}
	}

	
	 /**
	  * Enables the day, time and calendar controls when the time button is selected in a ticked
	  * block; focus passes the calendar and ends on the hours field.
	  */
	 void rbRestoreBwDateSelected()
	{
			 
		cb_restoreBwDay.setEnabled(rb_restoreBwTime.isSelected()  && cb_isRestoreBw.isSelected());
		l_restoreBwTimeFormat.setEnabled(rb_restoreBwTime.isSelected() && cb_isRestoreBw.isSelected() );
		l_restoreBwTimeAt.setEnabled(rb_restoreBwTime.isSelected()  && cb_isRestoreBw.isSelected());
		jCalendarRestoreBwTime.setEnabled(rb_restoreBwTime.isSelected()  && cb_isRestoreBw.isSelected());
		jCalendarRestoreBwTime.requestFocus();
		tf_restoreBwHours.setEnabled(rb_restoreBwTime.isSelected()  && cb_isRestoreBw.isSelected());
		tf_restoreBwHours.requestFocus();
	 
	}

	
	 /**
	  * Rebuilds the four range labels when the CO-fed type changes, since every minimum depends on
	  * it: NO or nothing gives 100, any other type 900. A null model maximum shows as an empty
	  * string.
	  */
	 void cbCoFedRepActionPreformed()
	{
		HSLConfigDialogModel model = (HSLConfigDialogModel)this.model;
		int misRestor = new Integer(getMinRestoreBwTh());
		Integer maxRestoreBwTh = model.getMaxRestoreBwTh();
		
		l_restoreBwTh.setText(MessageFormat.format(GlobalResources.getLocalString("HSLConfigDialogContent.Label.RestoreBwTh"), misRestor  ,  (maxRestoreBwTh!=null)?new Integer(maxRestoreBwTh):""));
		l_restoreBwTh2.setText(MessageFormat.format(GlobalResources.getLocalString("HSLConfigDialogContent.Label.RestoreBwTh"), misRestor  ,  (maxRestoreBwTh!=null)?new Integer(maxRestoreBwTh):""));
		l_lowbwRange.setText(MessageFormat.format(GlobalResources.getLocalString("HSLConfigDialogContent.Label.LowbwRange"), new Integer(getMinLowBw()),  (model.getMaxLowBw()!=null)?new Integer(model.getMaxLowBw()):""));
		l_llcfTrghtRange.setText(MessageFormat.format(GlobalResources.getLocalString("HSLConfigDialogContent.Label.LlcfTrghtRange"), new Integer(getMinLlcfTrght()), (model.getMaxLlcftrgth()!=null)?new Integer(model.getMaxLlcftrgth()):"")); 
	}

	
	 /**
	  * Imposes DMT restrictions after the other enable logic: the site is locked and auto
	  * calibration hidden. A CO link disables low bandwidth, repeaters and the first restore
	  * block; a CPE link also hides BBA and quarantine and clears every CO-only value.
	  */
	 void setAccordingDMT()
	{
		boolean isDmt = isDMTOn();
		if(isDmt)
		{
			boolean isCO = ((Site)cb_site.getSelectedItem()).equals(Site.STU_C);
			cb_site.setEnabled(false);
			autoCalibrationComboBox.setVisible(false);
			autoCalibrationLabel.setVisible(false);
			if(isCO)
			{
				
				cb_lowbw.setEnabled(false);
				tf_lowbw.setEnabled(false);
				tf_lowbw.setText("");
				cofedrepnComboBox.setEnabled(false);
				repeaterComboBox.setEnabled(false);
				autoCalibrationComboBox.setEnabled(false);
				cofedrepnComboBox.setSelectedItem(null);
				repeaterComboBox.setSelectedItem(null);
				cb_isRestoreBw.setEnabled(false);
			}
			else // CPE
			{
				cb_BBA.setVisible(false);
				cb_quarentine.setVisible(false);
				repeaterComboBox.setEnabled(false);
				repeaterComboBox.setSelectedItem(null);
				cofedrepnComboBox.setEditable(false);
				cofedrepnComboBox.setSelectedItem(null);
				repeaterLabel.setEnabled(false);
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
				cb_isRestoreBw.setEnabled(false);
				rb_noTriggerBwTh.setSelected(false);
				rb_restoreBwTh.setSelected(false);
				tf_restoreBwTh.setText("");
				cb_isRestoreBw.setEnabled(false);;
				cb_isRestoreBw.setSelected(false);;
				l_kbps2.setEnabled(false);;
				l_restoreBwTh.setEnabled(false);
				rb_restoreBwImm.setSelected(false);
				rb_restoreBwTime.setSelected(false);
				cb_restoreBwDay.setEnabled(false);
				l_restoreBwTimeAt.setEnabled(false);
				tf_restoreBwHours.setText("");;
				tf_restoreBwMinutes.setText("");;
				tf_restoreBwHours.setEnabled(false);
				tf_restoreBwMinutes.setEnabled(false);
				jCalendarRestoreBwTime.setEnabled(false);
				l_restoreBwTimeFormat.setEnabled(false);
				l_thresholdBWTitle.setEnabled(false);
				l_timeBWTitle.setEnabled(false);
				l_thresholdBW2Title.setEnabled(false);
				l_timeBW2Title.setEnabled(false);
				cb_isRestoreBw2.setEnabled(false);
				rb_restoreBwTh2.setEnabled(false);
				tf_restoreBwTh2.setText("");;
				l_kbpsBWth2nd.setEnabled(false);
				l_restoreBwTh2.setEnabled(false);
				 
			}	
		} // if DMT
	}

	
	 /**
	  * Reacts to a site change. Low bandwidth and auto calibration always follow it; the repeater,
	  * restore and LLCF parts run only with HSL_REPEATER support, and the second restore box is
	  * re-derived last in every case. Non-CO sites clear and disable the CO-only controls.
	  */
	 void cbSiteActionPreformed()
	{
		 
		HSLConfigDialogModel model = (HSLConfigDialogModel)this.model;
				
		boolean isCo = ((Site)cb_site.getSelectedItem()).equals(Site.STU_C);
		boolean enabledLocal = enabled!=null && enabled.booleanValue();
		
		// Leaving CO unticks low bandwidth; returning to CO keeps the current tick.
		cb_lowbw.setSelected(isCo? cb_lowbw.isSelected() :  false);
		cb_lowbw.setEnabled(isCo);
		tf_lowbw.setEnabled( !isCo ? false : cb_lowbw.isSelected());
		l_lowbwRange.setEnabled( !isCo? false : cb_lowbw.isSelected());
		if(!tf_lowbw.isEnabled())
		{
			tf_lowbw.setText("");
		}
		l_kbpsLowBW.setEnabled( !isCo? false : cb_lowbw.isSelected()); 
		
		 
		autoCalibrationComboBox.setEnabled(isAutoCalibEnabledBasedOnSite());    
		autoCalibrationLabel.setEnabled(isAutoCalibEnabledBasedOnSite());
		
		if(model.isSupported(SupportItem.HSL_REPEATER))
		{ 
			if(((Site)cb_site.getSelectedItem()).equals(Site.STU_C))
			{
				// As in changeEnabled, a stored repeater also requires diagnostic mode.
				if(model.getRepeater()==null)
				{
					repeaterComboBox.setEnabled(enabledLocal && !model.isSupported(SupportItem.CO_FED_REPEATERS));
					cofedrepnComboBox.setEnabled(enabledLocal && (model.isSupported(SupportItem.CO_FED_REPEATERS) && !model.isMLU16()));
	
				}
				else
				{
					repeaterComboBox.setEnabled(enabledLocal && isDiagnosticMode() && !model.isSupported(SupportItem.CO_FED_REPEATERS));
					cofedrepnComboBox.setEnabled(enabledLocal && isDiagnosticMode() && model.isSupported(SupportItem.CO_FED_REPEATERS) && !model.isMLU16());

				}
			}
			repeaterLabel.setEnabled(isCo);
			repeaterComboBox.setEnabled(isCo);
		if(model.isSupported(SupportItem.CO_FED_REPEATERS))
		{
				//CoFedrepn
				cofedrepnComboBox.setEnabled(isCo && isDiagnosticMode() && !model.isMLU16() );
				cofedrepnComboBox.setSelectedItem(model.getCofedrepn());				
		
				
				if(isCo)
				{
					// A CO site with no CO-fed type selected falls back to index 0.
					if(cofedrepnComboBox.getSelectedItem()==null)
						cofedrepnComboBox.setSelectedIndex(0);
						
					// With no repeater stored, isModelx300() products with isMLU16() lock on ANY,
					// other x300 products select NO and stay enabled, and all other products
					// select NO.
					if(model.getRepeater() == null ||  model.getRepeater().equals(BoolYN.NO))
					{
						if(model.getMetaLightNE().getIProductSupport().isModelx300())
						{
							if(model.isMLU16())
							{
									cofedrepnComboBox.setSelectedItem(COfedRepeatersType.ANY);
									cofedrepnComboBox.setEnabled(false);
							}
							else if(model.isMLU32())
							{
								cofedrepnComboBox.setSelectedItem(COfedRepeatersType.NO);
								cofedrepnComboBox.setEnabled(true);
							}
							else
							{
								cofedrepnComboBox.setSelectedItem(COfedRepeatersType.NO);
								cofedrepnComboBox.setEnabled(true);
							}
						}
						else
						{
							cofedrepnComboBox.setSelectedItem(COfedRepeatersType.NO);
						}
					}
				}
				else
				{
					cofedrepnComboBox.setSelectedItem(null);
				}
			
			}
			
			else // !model.isSupported(SupportItem.CO_FED_REPEATERS)
			{
				
				repeaterComboBox.setEnabled(isCo && isDiagnosticMode());
				repeaterComboBox.setSelectedItem(model.getRepeater()) ;
				
				if(isCo)
				{
					// The plain repeater box selects index 1 for a CO site and is enabled when no
					// repeater is stored.
					repeaterComboBox.setSelectedIndex(1);
					if(model.getRepeater()==null)
						{
							repeaterComboBox.setEnabled(true);
						}
				}
				else
				{
					repeaterComboBox.setSelectedItem(null);
				}
			}
			//restore BW 
			
			cb_isRestoreBw.setSelected(!isCo ? false : ((model.getRestoreBwTh()!=null) && (model.getRestoreBwTh()!=0))? true:false);
			// Restore widgets follow the master box just re-derived from the model's stored
			// threshold, so switching back to CO shows the stored state rather than earlier
			// unsaved ticks.
			l_kbps2.setEnabled(!isCo? false : rb_restoreBwTh.isSelected() && cb_isRestoreBw.isSelected());
			l_restoreBwTh.setEnabled(!isCo? false : cb_isRestoreBw.isSelected() && rb_restoreBwTh.isSelected() );
			cb_isRestoreBw.setEnabled(isCo);
			cb_isRestoreBw2.setEnabled(isCo);
			rb_noTriggerBwTh.setEnabled(!isCo? false : cb_isRestoreBw.isSelected());
			rb_restoreBwTh.setEnabled(!isCo? false : cb_isRestoreBw.isSelected());
			tf_restoreBwTh.setEnabled(!isCo? false : rb_restoreBwTh.isSelected()  && cb_isRestoreBw.isSelected() );
			l_restoreBwTh.setEnabled(!isCo? false : rb_restoreBwTh.isSelected() && cb_isRestoreBw.isSelected());
			rb_noTriggerBwTh2.setEnabled(!isCo? false : cb_isRestoreBw2.isSelected());
			rb_restoreBwTh2.setEnabled(!isCo? false : cb_isRestoreBw2.isSelected());
			if(!tf_restoreBwTh.isEnabled())
			{
				tf_restoreBwTh.setText("");
			}
			rb_restoreBwImm.setEnabled(!isCo? false : cb_isRestoreBw.isSelected());
			rb_restoreBwTime.setEnabled(!isCo? false : cb_isRestoreBw.isSelected());
			cb_restoreBwDay.setEnabled(!isCo? false : rb_restoreBwTime.isSelected()  && cb_isRestoreBw.isSelected());
			l_restoreBwTimeAt.setEnabled(!isCo? false : cb_isRestoreBw.isSelected());
			jCalendarRestoreBwTime.setEnabled(!isCo? false : cb_isRestoreBw.isSelected());
			tf_restoreBwHours.setEnabled(!isCo? false : cb_isRestoreBw.isSelected());
			l_restoreBwTimeFormat.setEnabled(!isCo? false : rb_restoreBwTime.isSelected() && cb_isRestoreBw.isSelected());
			if(model.isSupported(SupportItem.HSL_LLCFTRGTH))
			{
				 // LLCF: leaving CO unticks and empties it.
				 cb_llcfTrght.setSelected(isCo? cb_llcfTrght.isSelected():false);
				 cb_llcfTrght.setEnabled(isCo);
				 tf_llcfTrght.setEnabled(!isCo? false: cb_llcfTrght.isSelected());
				 if(!tf_llcfTrght.isEnabled())
				 {
				 	tf_llcfTrght.setText("");
				 }
			}
			l_thresholdBWTitle.setEnabled(!isCo? false : cb_isRestoreBw.isSelected());
			l_timeBWTitle.setEnabled(!isCo? false : cb_isRestoreBw.isSelected());
			l_thresholdBW2Title.setEnabled(!isCo? false : cb_isRestoreBw2.isSelected());
			l_timeBW2Title.setEnabled(!isCo? false : cb_isRestoreBw2.isSelected());
			// Quarantine is enabled on CO only while it is visible.
			cb_quarentine.setEnabled(!isCo? false :  cb_quarentine.isVisible());	
		
		}//if HSL repeater supported
		// The second restore box is ticked only for CO with a nonzero stored second threshold,
		// whether or not repeaters are supported.
		cb_isRestoreBw2.setSelected(!isCo ? false : ((model.getRestoreBwTh2()!=null) && (model.getRestoreBwTh2()!=0))? true:false);
		if(!tf_restoreBwTh2.isEnabled())
		{
			tf_restoreBwTh2.setText("");
		}
		
		
	}

	/**
	 * Diagnostic mode as reported by the model; it widens which repeater boxes can be enabled.
	 */
	private boolean isDiagnosticMode() 
	{
		HSLConfigDialogModel model = (HSLConfigDialogModel)this.model;
		return model.isDiagnostic();
	}


	/**
	 * Auto calibration is editable only for STU_C: always on isModel60(), otherwise only with
	 * PRESET support, preset off and at least one assigned MLP. With no model it is false.
	 */
	private boolean isAutoCalibEnabledBasedOnSite() 
	{
		HSLConfigDialogModel model = (HSLConfigDialogModel)this.model;
		if(model != null)
		{
			if(model.getProductSupport().isModel60() && ((Site)cb_site.getSelectedItem()).equals(Site.STU_C) )
			{
				return true;
			}
			return model.isSupported(SupportItem.PRESET) && !model.isPresetOn() && model.getNumOfAssignMlp() > 0 
														 && ((Site)cb_site.getSelectedItem()).equals(Site.STU_C);
		}
		return false;
	}


	/**
	 * False for the PEER variant, true otherwise.
	 */
	@Override
	public boolean isSupportEnabledCheckBox() 
	{
		return canBeEnabled;
	}


	/**
	 * Deletion is allowed for a disabled HSL, in diagnostic mode, or for an HSL whose site is CPE;
	 * an enabled CO HSL outside diagnostic mode cannot be deleted.
	 */
	@Override
	protected boolean canDelete() 
	{
		HSLConfigDialogModel model = (HSLConfigDialogModel)this.model;
		if(!model.isEnabled())
		{
			return true;
		}
		if(model.isDiagnostic())
		{
			return true;
		}
		return model.isSiteCpe(model.getHslId());
	}

	/**
	 * Builds one warning for the pending change: each matching condition overwrites the message,
	 * so the last one checked wins, and null is returned when none match. For example a CO to
	 * STU_R change with seal current on a CPE-capable product first sets a seal warning that the
	 * general seal-current check below may replace.
	 */
	@Override
	public WarningMessage getWarningMessageIfNeeded() 
	{
		HSLConfigDialogModel model = (HSLConfigDialogModel)this.model;
		WarningMessage warnMessage = new WarningMessage(); 
		  // isSetEnabled false brings the MLP deletion warning.
		  if(!model.isSetEnabled())
		  {
			  warnMessage.setMessage(GlobalResources.getLocalString("HSLConfigDialogContent.Warning.DeleteMLP"));
		  }
		  
		  // CO stored and STU_R chosen: the warning depends on seal current and CPE site support.
		  if(model.isSiteCO(model.getHslId()) && ((Site)cb_site.getSelectedItem()).equals(Site.STU_R))
		  {
			  if(model.isSealingCurrent())
			  {
				  if(model.isMLSupportCPESite())
				  {
					  if (! model.isModel68D())
					  {
						  warnMessage.setMessage(GlobalResources.getLocalString("HSLConfigDialogContent.Warning.Seal50OnCpe"));
					  }
				  }
				  else
				  {
					  warnMessage.setMessage(GlobalResources.getLocalString("HSLConfigDialogContent.Warning.Seal1300OnCo")); 
				  }
			  }
			  else
			  {
				  warnMessage.setMessage(GlobalResources.getLocalString("HSLConfigDialogContent.Warning.ConvertCoToCpe")); 
			  }
		  }
		  
		  // Converting a CPE site to CO has its own warning; an HSL not enabled yet has no site to convert.
		  if(model.isEnabled() && model.isSiteCpe(model.getHslId()) && ((Site)cb_site.getSelectedItem()).equals(Site.STU_C))
		  {
			  warnMessage.setMessage(GlobalResources.getLocalString("HSLConfigDialogContent.Warning.ConvertCpeToCo"));
		  }
		  
		  if(model.isSealingCurrent() && ((Site) cb_site.getSelectedItem()).equals(Site.STU_R))
		  {
			  
			  if(model.isMLSupportCPESite() && !model.isModel688Or689())
			  {
				  if (! model.isModel68D())
				  {
					  warnMessage.setMessage(GlobalResources.getLocalString("HHSLConfigDialogContent.Warning.Seal50OnCp"));
				  }
			  }
			  else
			  {
				  warnMessage.setMessage(GlobalResources.getLocalString("HSLConfigDialogContent.Warning.Seal1300OnCo")); 
			  }
		  }

		  // BBA switched on while seal current is off warns that performEdit will force seal
		  // current on.
		  if(model.getIProductSupport().isModel700CO() && model.getIProductSupport().isTl1VerSupport_7_1_4andUp())
		  {
			  BoolYN bbaState = model.getBBAState();
			  if((bbaState!= null) && (bbaState.booleanValue() != cb_BBA.isSelected()))
			  {
				  if(cb_BBA.isSelected() && (!model.isSealingCurrent()))
				  {
					  warnMessage.setMessage(GlobalResources.getLocalString("HSLConfigDialogContent.Warning.BBAOn.SealOff"));
				  }
			  }
		  }
		  
		 return warnMessage.getMessage() != null ? warnMessage : null;
	}


	/**
	 * Asks before a carrier-set change: when the selection differs from the model value and the
	 * user declines, the model value is re-selected. Re-selecting fires this listener again, but
	 * the selection then equals the model value, so no second dialog appears.
	 */
	private void hsToneChange(ActionEvent evt) {
		if (model != null) {
			HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
			if (!((HsTonesMode) cb_hscarierset.getSelectedItem()).equals(model.getHscarierset())) {

				if (! MessageDialog.showWarningDialog(GlobalResources.getComTopFrame(), java.text.MessageFormat.format(GlobalResources
														   .getLocalString("HSLConfigDialogContent.Warning.HsToneChange"),
														   cb_hscarierset.getSelectedItem())))
					cb_hscarierset.setSelectedItem(model.getHscarierset());
			}
		}
	}


	/**
	 * Same confirm-or-revert flow, for the EFM mode.
	 */
	private void efmModeChange(ActionEvent evt) {
		if (model != null) {
			HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
			if (!((EfmMode) cb_efmmode.getSelectedItem()).equals(model.getEfmMode())) {
				if (! MessageDialog.showWarningDialog(GlobalResources.getComTopFrame(),
						java.text.MessageFormat.format(GlobalResources
								.getLocalString("HSLConfigDialogContent.Warning.EfmModeChange"),
								cb_efmmode.getSelectedItem())))
					cb_efmmode.setSelectedItem(model.getEfmMode());
			}
		}
	}



	/**
	 * Loads the long description from a chosen text file. Lines are joined without separators
	 * because readLine drops line ends, so lines ab and cd give abcd, and the result is cut to
	 * MAX_LENGTH. Read errors are logged and the text area is left unchanged; try-with-resources
	 * closes the reader.
	 */
	private void doBrowse(ActionEvent evt) {
		BrowseDialog browse = new BrowseDialog();

		int returnVal = browse.showOpenDialog(this);

		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File selected = browse.getSelectedFile();
			try (BufferedReader buf = new BufferedReader(new FileReader(selected))) {
				String line, long_desc = "";
				while ((line = buf.readLine()) != null)
					long_desc += line;
				// the long description is capped at 1300 characters
				if (long_desc.length() > MAX_LENGTH)
					long_desc = long_desc.substring(0, MAX_LENGTH);
				ta_LongDescr.setText(long_desc);
			} catch (Exception exc) {
				DebugUtil.printStackTrace(exc, 2);
			}
		}

	}



	/**
	 * Single-file open dialog offering only a .txt filter, which also accepts directories so the
	 * user can navigate; the accept-all filter is removed.
	 */
	private static class BrowseDialog extends JFileChooser {
		BrowseDialog() {
			setDialogType(OPEN_DIALOG);
			setDialogTitle(GlobalResources.getLocalString("HSLConfigDialogContent.LoadDialog.Title"));
			setMultiSelectionEnabled(false);
			setFileSelectionMode(JFileChooser.FILES_ONLY);
			setAcceptAllFileFilterUsed(false);
			addChoosableFileFilter(new javax.swing.filechooser.FileFilter() {

				@Override
				public boolean accept(File fil) {
					String fname = fil.getName();
					// lastIndexOf gives -1 without a dot, which rejects the file; the suffix match
					// ignores case, so notes.TXT passes and notes.txt.bak does not.
					int sufixIndex = fil.getName().lastIndexOf(".");
					return (sufixIndex >= 0 && fname.substring(sufixIndex).equalsIgnoreCase(".txt")) || fil.isDirectory();
				}

				@Override
				public String getDescription() {
					return GlobalResources.getLocalString("HSLConfigDialogContent.LoadDialog.FileFilter");
				}
			});
		}

		/**
		 * Once the chooser has been added to its dialog, the enclosing JDialog is made
		 * non-resizable and given the dialog background colour.
		 */
		@Override
		public void addNotify() {
			super.addNotify();
			JDialog dialog = (JDialog) SwingUtilities.getAncestorOfClass(JDialog.class, this);
			dialog.setResizable(false);
			dialog.getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		}
	}



	/**
	 * DMT support as reported by the model; setAccordingDMT acts only when it is true.
	 */
	private boolean isDMTOn() {
		return model.isSupported(SupportItem.DMT);
	}




	/**
	 * Returns the same commands as the static getTl1Command.
	 */
	@Override
	public String[] getTl1OperationConmmands() {
		return getTl1Command();
	}


	/**
	 * The TL1 commands this dialog can issue for an HSL, in the order enter, edit and delete,
	 * built by Tl1CommandBuilder; static so callers need no instance.
	 */
	public static String[] getTl1Command() {
		return new String[] { Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.HSL),
				Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.HSL),
				Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.HSL) };
	}
}
