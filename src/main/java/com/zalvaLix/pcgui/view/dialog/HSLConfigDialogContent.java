/*
 * Swing form for editing one HSL link's settings: interleaver, site, link id or sealing current,
 * repeater choice, low-bandwidth and LLCF thresholds, bandwidth-restore trigger and schedule, and
 * a long description that can be loaded from a text file. The constructor builds the layout
 * through jbInit, setVersionSupport shows or hides controls by support level, and getFromModel
 * attaches the change listeners and then loads values from HSLConfigDialogModel, so those
 * listeners also react to the loading itself. changeEnabled and cbSiteActionPreformed recompute
 * which controls are editable, mainly by whether the chosen site is STU_C. hasInputErrors,
 * getInputErrorMessage and setFocusOnErrorField run matching checks to give a flag, a message and
 * a focused field. performEdit writes the form back into the model and calls the model's own
 * performEdit.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.CESClock;
import com.zalvaLix.mlenum.COfedRepeatersType;
import com.zalvaLix.mlenum.DSTDay;
import com.zalvaLix.mlenum.IntrlvrAct;
import com.zalvaLix.mlenum.Site;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.CustomScrollPane;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogButton;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogSubGroupPanel;
import com.zalvaLix.pcgui.comp.DialogTextArea;
import com.zalvaLix.pcgui.comp.DialogTextField;
import com.zalvaLix.pcgui.comp.EnumerationButtonGroup;
import com.zalvaLix.pcgui.comp.EnumerationRadioButton;
import com.zalvaLix.pcgui.comp.FieldLabel;
import com.zalvaLix.pcgui.comp.MultiValueCheckBox;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.HSLConfigDialogModel;
import com.zalvaLix.pcgui.view.InnerDialogContent;
import com.zalvaLix.util.DebugUtil;
import com.dalmetro.util.TL1InputVerifier;
import com.zalvaLix.util.Tokenizer;
import com.dalmetro.util.text.IntegerDocument;
import com.dalmetro.util.text.TL1StringDocument;
import com.zalvaLix.version.MLSupport;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.MessageFormat;
import java.util.Date;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

/**
 * Dialog body for one HSL entry; the enclosing ControlDialog and the InnerDialogContent base class
 * call the public methods here, and the shared model field is cast to HSLConfigDialogModel in each
 * method.
 */
public class HSLConfigDialogContent extends InnerDialogContent {

    private DialogBoldLabel l_interleaver = new DialogBoldLabel();

    private DialogComboBox cb_interleaver = new DialogComboBox(IntrlvrAct.class);

    private DialogComboBox cb_sealing = new DialogComboBox(BoolYN.class);

    private DialogBoldLabel l_sealing = new DialogBoldLabel();

    private DialogBoldLabel l_lnkid = new DialogBoldLabel();

    private DialogTextField tf_lnkid = new DialogTextField();

    private DialogComboBox cb_site = new DialogComboBox(Site.class);

    private DialogBoldLabel l_site = new DialogBoldLabel();

    private DialogTextField tf_lowbw = new DialogTextField();

    private DialogBoldLabel l_kbps1 = new DialogBoldLabel();

    /**
     * Choice of BoolYN; its value is loaded and saved only when the site is STU_C and auto
     * calibration is supported, and it is editable only when isAutoCalibEnabledBasedOnSite allows
     * it.
     */
    private DialogComboBox autoCalibrationComboBox = new DialogComboBox(BoolYN.class);

    private DialogBoldLabel autoCalibrationLabel = new DialogBoldLabel();

    /**
     * Check box that gates tf_lowbw, l_kbps1 and l_lowbwRange; when unchecked, performEdit stores
     * 0 for a CO site instead of the typed value.
     */
    private MultiValueCheckBox cb_lowbw = new MultiValueCheckBox();

    /**
     * Shows the allowed low-bandwidth range as "min, max" from getMinLowBw and the model; it is
     * rewritten whenever a repeater combo changes because the minimum depends on the repeater
     * choice.
     */
    private JLabel l_lowbwRange = new JLabel();

    //Repeater
    private DialogComboBox repeaterComboBox = new DialogComboBox(BoolYN.class);

    private DialogBoldLabel repeaterLabel = new DialogBoldLabel();

    // LLCF working feature 
    private MultiValueCheckBox cb_llcfTrght = new MultiValueCheckBox();

    /**
     * Label text is set in jbInit but the label is never added to a panel; the check box
     * cb_llcfTrght carries the same caption on screen.
     */
    private final FieldLabel l_llcfTrght = new FieldLabel();

    private final DialogTextField tf_llcfTrght = new DialogTextField();

    private DialogBoldLabel l_kbps3 = new DialogBoldLabel();

    private JLabel l_llcfTrghtRange = new JLabel();

    /**
     * When checked and supported, performEdit copies the link id into the model's SNMP alias;
     * getFromModel checks it by default whenever ETH_IFALIAS is supported.
     */
    private MultiValueCheckBox ch_snmpAlias = new MultiValueCheckBox();

    private static int LLCFTRGHT_MAX_SDU3xx = 95000;

    /**
     * CO-fed repeater choice; performEdit reads it by index, not by value: indexes 0 to 4 mean a
     * repeater and index 5 means none. It shares a grid cell with repeaterComboBox, and
     * setVersionSupport never shows both at once.
     */
    private DialogComboBox cofedrepnComboBox = new DialogComboBox(COfedRepeatersType.class);

    /**
     * Makes the no-trigger and threshold radio buttons mutually exclusive; group_bwTime does the
     * same for the immediate and timed restore buttons.
     */
    private final EnumerationButtonGroup group_bw = new EnumerationButtonGroup();

    /**
     * Master switch for the whole bandwidth-restore block: every radio, field and label under it
     * is enabled only while it is checked and the site is STU_C.
     */
    private final MultiValueCheckBox cb_isRestoreBw = new MultiValueCheckBox();

    private final EnumerationRadioButton rb_restoreBwTh = new EnumerationRadioButton();

    private final EnumerationRadioButton rb_noTriggerBwTh = new EnumerationRadioButton();

    /**
     * Restore threshold entered by the user; it is read only when rb_restoreBwTh is selected,
     * otherwise performEdit writes 999999 for no trigger.
     */
    private final DialogTextField tf_restoreBwTh = new DialogTextField();

    private final DialogBoldLabel l_kbps2 = new DialogBoldLabel();

    private final JLabel l_restoreBwTh = new JLabel();

    private final DialogSubGroupPanel p_restoreBw = new DialogSubGroupPanel();

    private final JPanel p_thresholdBW = new JPanel();

    private final JPanel p_timeBW = new JPanel();

    /**
     * Holds DSTDay values plus a localized every-day string inserted at index 0 by jbInit, so the
     * selected item may be either a String or a DSTDay; performEdit compares it with that string
     * to choose ANY.
     */
    private final DialogComboBox cb_restoreBwDay = new DialogComboBox(DSTDay.class);

    private final JLabel l_restoreBwTime = new JLabel();

    private final JLabel l_restoreBwTimeFormat = new JLabel();

    /**
     * Small panel holding hours, a ":" label and minutes so the time sits in one grid cell of
     * p_timeBW.
     */
    private final JPanel p_restoreBwTime = new JPanel();

    /**
     * Hours and minutes of the timed restore; performEdit joins them with "-" and
     * chRestoreBwThStateChanged splits the stored value on "-" again.
     */
    private final DialogTextField tf_restoreBwHours = new DialogTextField();

    private final DialogTextField tf_restoreBwMinutes = new DialogTextField();

    private final DialogBoldLabel l_thresholdBWTitle = new DialogBoldLabel();

    private final DialogBoldLabel l_timeBWTitle = new DialogBoldLabel();

    private final EnumerationButtonGroup group_bwTime = new EnumerationButtonGroup();

    private final EnumerationRadioButton rb_restoreBwImm = new EnumerationRadioButton();

    private final EnumerationRadioButton rb_restoreBwTime = new EnumerationRadioButton();

    private final EnumerationButtonGroup group_bwTimeSp = new EnumerationButtonGroup();

    /**
     * Empty filler in the first row; its horizontal weight of 1 takes up spare width so the other
     * columns stay packed to the left.
     */
    private final JLabel jLabel2 = new JLabel();

    /**
     * Last value passed to changeEnabled; null counts as disabled both there and in
     * cbSiteActionPreformed.
     */
    private Boolean enabled;

    /**
     * False when the content was built with a first argument of "PEER" (any case); the value is
     * only exposed through isSupportEnabledCheckBox.
     */
    private boolean canBeEnabled;

    private final DialogSubGroupPanel panelLongDescr = new DialogSubGroupPanel();

    private final DialogTextArea ta_LongDescr = new DialogTextArea();

    /**
     * Opens BrowseDialog and replaces the long description with the chosen file's text; enabled
     * only while the HSL_LONG_DESCRIPTION item is supported.
     */
    private final DialogButton b_fromFile = new DialogButton();

    /**
     * Applies an enable or disable request to every control, then forwards it to the model.
     * Site-independent controls follow the flag directly; controls for CO-only features follow the
     * flag plus their own check boxes and radio buttons when the site is STU_C, and are disabled
     * and cleared otherwise.
     */
    public void changeEnabled(Boolean isEnabled) {
        boolean enabledLocal;
        HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
        // Without a model nothing is changed, not even the stored enabled flag, because the
        // support checks below need it.
        if (model == null) {
        	return;
        }
        enabled = isEnabled;
        if (enabled == null || enabled.booleanValue() == false) {
            enabledLocal = false;
        } else {
            enabledLocal = true;
        }
        l_interleaver.setEnabled(enabledLocal);
        cb_interleaver.setEnabled(enabledLocal);
        l_lnkid.setEnabled(enabledLocal);
        tf_lnkid.setEnabled(enabledLocal);
		panelLongDescr
				.setEnabled(enabledLocal
						&& model
								.isSupported(SupportItem.HSL_LONG_DESCRIPTION));
		ta_LongDescr
				.setEnabled(enabledLocal
						&& model
								.isSupported(SupportItem.HSL_LONG_DESCRIPTION));
		b_fromFile
				.setEnabled(enabledLocal
						&& model
								.isSupported(SupportItem.HSL_LONG_DESCRIPTION));
		// Auto calibration also needs preset support, no active preset, at least one assigned MLP
		// and a CO site; see isAutoCalibEnabledBasedOnSite.
		autoCalibrationComboBox.setEnabled(enabledLocal
				&& isAutoCalibEnabledBasedOnSite());
		autoCalibrationLabel.setEnabled(enabledLocal
				&& isAutoCalibEnabledBasedOnSite());
		l_site.setEnabled(enabledLocal);
		// Only MLxx and ML130 cards let the user choose a site, and not while a preset is on;
		// other cards have the combo locked.
		if (model.isSupported(SupportItem.MLxx_CARD)
				|| model.isSupported(SupportItem.ML130_CARD)) {
			cb_site.setEnabled(enabledLocal && !model.isPresetOn());
		} else {
			cb_site.setEnabled(false);
			cb_site.setSelectedItem(Site.STU_C); //set as CO so to allow to view the params that are active on CO site
		}
		// Casts and compares the selected site directly, so the site combo must hold a selection
		// by this point.
		if (((Site) cb_site.getSelectedItem()).equals(Site.STU_C)) {
			// With no repeater value in the model either repeater control is editable whenever the
			// form is; once a value exists, diagnostic mode is also required. CO_FED_REPEATERS
			// decides which of the two controls can be enabled, and MLU16 keeps the CO-fed combo
			// locked.
			if (model.getRepeater() == null) {
				repeaterComboBox.setEnabled(enabledLocal
						&& !model.isSupported(SupportItem.CO_FED_REPEATERS));
				cofedrepnComboBox.setEnabled(enabledLocal
						&& model.isSupported(SupportItem.CO_FED_REPEATERS)
						&& !model.isMLU16());
			} else {
				repeaterComboBox
						.setEnabled((enabledLocal
								&& isDiagnosticMode() && !model
								.isSupported(SupportItem.CO_FED_REPEATERS)));
				cofedrepnComboBox.setEnabled((enabledLocal
						&& isDiagnosticMode()
						&& model
								.isSupported(SupportItem.CO_FED_REPEATERS) && !model
						.isMLU16()));
			}
			// Each value field follows both the global flag and its own check box, e.g. enabled
			// true with cb_lowbw unchecked leaves tf_lowbw, l_kbps1 and l_lowbwRange disabled.
			cb_lowbw.setEnabled(enabledLocal);
			tf_lowbw.setEnabled(enabledLocal ? cb_lowbw.isSelected() : false);
			l_kbps1.setEnabled(enabledLocal ? cb_lowbw.isSelected() : false);
			l_lowbwRange.setEnabled(enabledLocal ? cb_lowbw.isSelected()
					: false);
			ch_snmpAlias.setEnabled(enabledLocal);
			cb_llcfTrght.setEnabled(enabledLocal);
			tf_llcfTrght
					.setEnabled(enabledLocal ? cb_llcfTrght.isSelected()
							: false);
			l_kbps3
					.setEnabled(enabledLocal ? cb_llcfTrght.isSelected()
							: false);
			l_llcfTrghtRange
					.setEnabled(enabledLocal ? cb_llcfTrght.isSelected()
							: false);
			cb_isRestoreBw
					.setEnabled(enabledLocal);
			rb_noTriggerBwTh
					.setEnabled(enabledLocal ? cb_isRestoreBw
							.isSelected() : false);
			rb_restoreBwTh
					.setEnabled(enabledLocal ? cb_isRestoreBw
							.isSelected() : false);
			// The threshold field and the day and time controls need both the restore check box
			// and their own radio button; titles, labels and radios need only the check box.
			tf_restoreBwTh
					.setEnabled(enabledLocal ? rb_restoreBwTh.isSelected()
							&& cb_isRestoreBw.isSelected() : false);
			l_kbps2
					.setEnabled(enabledLocal ? cb_isRestoreBw
							.isSelected() : false);
			l_restoreBwTh
					.setEnabled(enabledLocal ? cb_isRestoreBw
							.isSelected() : false);
			rb_restoreBwImm
					.setEnabled(enabledLocal ? cb_isRestoreBw
							.isSelected() : false);
			rb_restoreBwTime
					.setEnabled(enabledLocal ? cb_isRestoreBw
							.isSelected() : false);
			cb_restoreBwDay
					.setEnabled(enabledLocal ? rb_restoreBwTime.isSelected()
							&& cb_isRestoreBw.isSelected() : false);

			l_restoreBwTime
					.setEnabled(enabledLocal ? cb_isRestoreBw
							.isSelected() : false);
			tf_restoreBwMinutes
					.setEnabled(enabledLocal ? rb_restoreBwTime.isSelected()
							&& cb_isRestoreBw.isSelected() : false);
			tf_restoreBwHours
					.setEnabled(enabledLocal ? rb_restoreBwTime.isSelected()
							&& cb_isRestoreBw.isSelected() : false);

			l_restoreBwTimeFormat
					.setEnabled(enabledLocal ? rb_restoreBwTime.isSelected()
							&& cb_isRestoreBw.isSelected() : false);
			l_thresholdBWTitle
					.setEnabled(enabledLocal ? cb_isRestoreBw
							.isSelected() : false);
			l_timeBWTitle
					.setEnabled(enabledLocal ? cb_isRestoreBw
							.isSelected() : false);
		} else {
			// Non-CO site: CO-only features are disabled and their values are cleared so
			// performEdit sees unchecked boxes and empty fields. Unselecting a check box here also
			// runs its item listener when getFromModel has attached one.
			repeaterComboBox.setEnabled(false);
			repeaterComboBox.setSelectedItem(null);
			cofedrepnComboBox.setEditable(false);
			cofedrepnComboBox.setSelectedItem(null);
			repeaterLabel.setEnabled(false);
			cb_lowbw.setEnabled(false);
			tf_lowbw.setEnabled(false);
			l_kbps1.setEnabled(false);
			l_lowbwRange.setEnabled(false);
			tf_lowbw.setText("");
			cb_lowbw.setSelected(false);
			cb_llcfTrght.setEnabled(false);
			cb_llcfTrght.setSelected(false);
			tf_llcfTrght.setEnabled(false);
			tf_llcfTrght.setText("");
			l_kbps3.setEnabled(false);
			l_llcfTrghtRange.setEnabled(false);
			ch_snmpAlias.setEnabled(false);
			rb_noTriggerBwTh.setSelected(false);
			rb_restoreBwTh.setSelected(false);
			tf_restoreBwTh.setText("");
			cb_isRestoreBw.setSelected(false);
			l_kbps2.setEnabled(false);
			l_restoreBwTh.setEnabled(false);
			rb_restoreBwImm.setSelected(false);
			rb_restoreBwTime.setSelected(false);
			cb_restoreBwDay.setEnabled(false);
			l_restoreBwTime.setEnabled(false);
			tf_restoreBwHours.setText("");
			tf_restoreBwMinutes.setText("");

			tf_restoreBwHours.setEnabled(false);
			tf_restoreBwMinutes.setEnabled(false);
			l_restoreBwTimeFormat.setEnabled(false);
			l_thresholdBWTitle.setEnabled(false);
			l_timeBWTitle.setEnabled(false);
		}

		// The model is told only after the controls are updated, and receives the original
		// Boolean, which may be null.
		model.changeEnabled(isEnabled);
    }

    /**
     * Builds the content with no extra arguments, so canBeEnabled stays true.
     */
    public HSLConfigDialogContent(ControlDialog newControlDialog) {
        this(newControlDialog, null);
    }

    /**
     * Reads the optional arguments, builds the layout, then sets text limits, combo renderers and
     * numeric documents; the steps after jbInit depend on the components it has laid out.
     */
    public HSLConfigDialogContent(ControlDialog newControlDialog, String[] arg) {
        super(newControlDialog, arg);
        canBeEnabled = true;
        if ((arg != null) && (arg.length > 0)) {
            if (arg[0].equalsIgnoreCase("PEER")) {
                canBeEnabled = false;
            }
        }
        try {
            // A failure while building the layout is only printed, so construction still finishes
            // with a partly built form.
            this.jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((TL1StringDocument) tf_lnkid.getDocument()).setMaxLength(31);
		((TL1StringDocument) ta_LongDescr.getDocument())
				.setMaxLength(MAX_LENGTH);
        ((TL1StringDocument) ta_LongDescr.getDocument()).setForbiddenChars(
                new char[0]);

        // Shows the BoolYN items of the sealing combo as localized On and Off: YES maps to On and
        // every other value, null included, maps to Off.
        cb_sealing.setRenderer(new DefaultListCellRenderer() {

            @Override
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                label.setText(value == BoolYN.YES ? GlobalResources.getLocalString("SystemConfigDialogContent.On") : GlobalResources.getLocalString("SystemConfigDialogContent.Off"));
                return label;
            }
        });
        
        // This renderer shows On and Off, but the renderer set on the same combo further down
        // replaces it, so the AutoCalib Yes and No texts are what appear.
        autoCalibrationComboBox.setRenderer(new DefaultListCellRenderer() {

            @Override
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                JLabel label = (JLabel) super.getListCellRendererComponent(
                        list, value, index, isSelected, cellHasFocus);
                label.setText(value == BoolYN.YES ? GlobalResources
                        .getLocalString("SystemConfigDialogContent.On")
                        : GlobalResources
                                .getLocalString("SystemConfigDialogContent.Off"));
                return label;
            }
        });

        // Shows YES as the localized repeater-yes text; NO and an empty selection both show the
        // repeater-no text.
        repeaterComboBox.setRenderer(new DefaultListCellRenderer() {

            @Override
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                JLabel label = (JLabel) super.getListCellRendererComponent(
                        list, value, index, isSelected, cellHasFocus);
                label.setText(value == BoolYN.YES ? GlobalResources
                        .getLocalString("HSLListView.Repeater.Yes")
                        : GlobalResources
                                .getLocalString("HSLListView.Repeater.No"));
                return label;
            }
        });

        
        // Second renderer for autoCalibrationComboBox; setRenderer replaces the earlier one, so
        // this is the one in effect.
        autoCalibrationComboBox.setRenderer(new DefaultListCellRenderer() {

            @Override
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                JLabel label = (JLabel) super.getListCellRendererComponent(
                        list, value, index, isSelected, cellHasFocus);
                label.setText(value == BoolYN.YES ? GlobalResources
                		.getLocalString("HSLConfigDialogContent.AutoCalib.Yes")
                        : GlobalResources
                                .getLocalString("HSLConfigDialogContent.AutoCalib.No"));
                return label;
            }
        });

        // Replaces the numeric fields' documents with IntegerDocument, whose argument matches each
        // field's column width: six for bandwidth values and two for hours and minutes. The LLCF
        // field already got the same document in jbInit.
        tf_lowbw.setDocument(new IntegerDocument(6));
        tf_restoreBwTh.setDocument(new IntegerDocument(6));
        tf_restoreBwHours.setDocument(new IntegerDocument(2));
        tf_restoreBwMinutes.setDocument(new IntegerDocument(2));
        tf_llcfTrght.setDocument(new IntegerDocument(6));

    }


    /**
     * Shows or hides controls according to the card's version support. A value of 3 makes a
     * control visible and any other value hides it, and the same value is also handed to the
     * controls that take a support level.
     */
    public void setVersionSupport(MLSupport support) {
        this.l_interleaver.setSupport(support.getHSLInterleaverSupport());
        this.cb_interleaver.setSupport(support.getHSLInterleaverSupport());
        l_interleaver.setVisible(support.getHSLInterleaverSupport() != 1);
        cb_interleaver.setVisible(support.getHSLInterleaverSupport() != 1);
		autoCalibrationComboBox.setSupport(support.getDipSwitchSupport());
		autoCalibrationLabel.setSupport(support.getDipSwitchSupport());
        // The plain repeater combo is shown only when repeaters are supported at level 3 and
        // CO-fed repeaters at level 1, while the CO-fed combo needs level 3. Both are placed in
        // the same grid cell, and these rules never show both.
        if (support.getHslRepeaterSupport() == 3 && support.getCOFedRepeaterSupport() == 1) {
            repeaterComboBox.setVisible(true);
        } else {
            repeaterComboBox.setVisible(false);
        }
        repeaterLabel.setVisible(support.getHslRepeaterSupport() == 3);
        cofedrepnComboBox
				.setVisible(support.getCOFedRepeaterSupport() == 3);
		autoCalibrationComboBox.setVisible(support.getDipSwitchSupport() == 3);
		autoCalibrationLabel.setVisible(support.getDipSwitchSupport() == 3);
        panelLongDescr.setVisible(support.getLongDescriptionSupport() == 3);
        ta_LongDescr.setSupport(support.getLongDescriptionSupport());
		ta_LongDescr
				.setVisible(support.getLongDescriptionSupport() == 3);
        b_fromFile.setSupport(support.getLongDescriptionSupport());
		b_fromFile
				.setVisible(support.getLongDescriptionSupport() == 3);
        cb_llcfTrght.setSupport(support.getLlcftrgthSupport());
        cb_llcfTrght.setVisible(support.getLlcftrgthSupport() == 3);
        tf_llcfTrght.setSupport(support.getLlcftrgthSupport());
        tf_llcfTrght.setVisible(support.getLlcftrgthSupport() == 3);
		l_kbps3.setSupport(support.getLlcftrgthSupport());
		l_kbps3.setVisible(support.getLlcftrgthSupport() == 3);
		l_llcfTrghtRange
				.setVisible(support.getLlcftrgthSupport() == 3);
		ch_snmpAlias.setVisible(support.getIfaliasSupport() == 3);
        ch_snmpAlias.setSupport(support.getIfaliasSupport());
        // At level 3 for RtAsPeer, the sealing current control takes the link-id row: link id gets
        // support 1 and is hidden, sealing gets support 3 and is shown; otherwise the roles are
        // swapped.
        if (support.getRtAsPeerSupport() == 3) {
            l_lnkid.setSupport(1);
            tf_lnkid.setSupport(1);
            l_sealing.setSupport(3);
            cb_sealing.setSupport(3);
            l_lnkid.setVisible(false);
            tf_lnkid.setVisible(false);
            l_sealing.setVisible(true);
            cb_sealing.setVisible(true);
        } else {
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
    }


    /**
     * Returns true at the first failing check, in the same order as getInputErrorMessage so both
     * agree on which problem is reported; setFocusOnErrorField checks the restore settings before
     * the repeater and CES rules.
     */
    public boolean hasInputErrors() {
        HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
		if (!com.dalmetro.util.TL1InputVerifier.getInstance().verify(
				com.dalmetro.util.TL1InputVerifier.MLPCKTID_FIELD,
				this.tf_lnkid.getText().trim())) {
            return true;
        }
        // Low bandwidth must be present and lie between getMinLowBw and the model maximum, e.g.
        // with a repeater selected the minimum is 900, so 850 fails and 950 passes if the model
        // maximum is at least 950.
        if (cb_lowbw.isSelected()) {
            String lowbw_str = tf_lowbw.getText();
            if (lowbw_str.length() == 0) {
                return true;
            }
            int lowbw = Integer.parseInt(lowbw_str);
            if (lowbw < getMinLowBw() || lowbw > model.getMaxLowBw().intValue()) {
                return true;
            }
        }

        // Repeater
        if (model.isSupported(SupportItem.HSL_REPEATER)) {
            if (model.isSupported(SupportItem.CO_FED_REPEATERS)) {
                if (((Site)cb_site.getSelectedItem()).equals(Site.STU_C) && cofedrepnComboBox.getSelectedItem() == null) {
                    return true;
                }
                // Any selected cofed entry other than index 5 means a repeater is in use, except on
                // MLU16 where only the no-repeater entry remains. That is rejected when the model
                // reports the current max rate as not allowed with a repeater.
                if (cofedrepnComboBox.getSelectedItem() != null
                        && cofedrepnComboBox.getSelectedIndex() != 5
                        && !model.isMLU16()
                        && !model.isMaxRateIsAllowedForRepeater()) {
                    return true;
                }
            } else {
                // Same two rules for cards without CO-fed repeaters, read from the BoolYN combo
                // instead of an index.
                if (((Site)cb_site.getSelectedItem()).equals(Site.STU_C) && repeaterComboBox.getSelectedItem() == null) {
                    return true;
                }
                if (repeaterComboBox.getSelectedItem() != null
                        && ((BoolYN) repeaterComboBox.getSelectedItem())
                                .equals(BoolYN.YES)
                        && !model.isMaxRateIsAllowedForRepeater()) {
                    return true;
                }
            }
        }

        // Only a change from STU_C in the model to STU_R in the form is blocked; other site
        // changes pass this check.
        if (model.isSupported(SupportItem.CES)) {
            CESClock cesClock = model.getMetaLightNE().getCesClock();
            // A CES clock with a real source (a null source counts as NONE) blocks turning a CO
            // site into CPE (STU_R).
            if ((cesClock.getSecondarySource() != null && !cesClock.getSecondarySource().getPrefix().equals(
                            AIDPrefix.NONE)) || (cesClock.getPrimarySource() != null && !cesClock.getPrimarySource()
                            .getPrefix().equals(AIDPrefix.NONE))) {
                if (model.getSite().equals(Site.STU_C) && ((Site) cb_site.getSelectedItem()).equals(Site.STU_R)) {
                    return true;
                }
            }
        }
        // LLCF threshold is checked only when supported and checked: empty text fails, otherwise
        // the value must lie between getMinLlcfTrght and the model maximum.
        if (model.isSupported(SupportItem.HSL_LLCFTRGTH)
                && cb_llcfTrght.isSelected()) {
            if (tf_llcfTrght.getText().equals("")) {
                return true;
            }
            int llcfTrght = Integer.parseInt(tf_llcfTrght.getText());
            if (llcfTrght < getMinLlcfTrght()
                    || llcfTrght > model.getMaxLlcftrgth().intValue()) {
                return true;
            }
        }
        // With restore on, a threshold is checked only under the threshold radio button, but both
        // time fields must be filled whatever restore mode is chosen.
        if (cb_isRestoreBw.isSelected()) {
            if (rb_restoreBwTh.isSelected()) {
                String restoreBwTh_str = tf_restoreBwTh.getText();
                if (restoreBwTh_str.length() == 0) {
                    return true;
                }
				int restoreBwTh = Integer.parseInt(restoreBwTh_str);
				if (restoreBwTh < getMinRestoreBwTh()
						|| restoreBwTh > model.getMaxRestoreBwTh().intValue()) {
                    return true;
                }
            }
            if (tf_restoreBwHours.getText().length() > 0
                    && tf_restoreBwMinutes.getText().length() > 0) {
                // check the format
                Integer hours = new Integer(tf_restoreBwHours.getText());
                Integer minutes = new Integer(tf_restoreBwMinutes.getText());
                // Hours must be 0 to 23 and minutes 0 to 59, e.g. "7" and "75" fails on the
                // minutes; here all three cases give the same result, and only
                // getInputErrorMessage tells them apart.
                if ((hours.intValue() < 0 || hours.intValue() > 23)
                        && (minutes.intValue() < 0 || minutes.intValue() > 59)) {
                    return true;
                } else if ((hours.intValue() < 0 || hours.intValue() > 23)) {
                    return true;
                } else if ((minutes.intValue() < 0 || minutes.intValue() > 59)) {
                    return true;
                }
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Lower bound for low bandwidth. It returns 100 when the CO-fed combo is empty or holds NO, or
     * when the repeater combo holds NO, and 900 otherwise. An empty CO-fed combo returns 100
     * before the repeater combo is read, so repeater YES yields 900 only while the CO-fed combo
     * holds an item other than NO.
     */
    private int getMinLowBw() {
        if ((cofedrepnComboBox.getSelectedItem() != null && cofedrepnComboBox
                .getSelectedItem().equals(COfedRepeatersType.NO))
                || cofedrepnComboBox.getSelectedItem() == null) {
            return 100;
        }
        if (repeaterComboBox.getSelectedItem() != null
                && repeaterComboBox.getSelectedItem().equals(BoolYN.NO)) {
            return 100;
        }
        return 900;
    }

    /**
     * Lower bound for the restore threshold, using the same 100 or 900 rule as getMinLowBw.
     */
    private int getMinRestoreBwTh() {
        if ((cofedrepnComboBox.getSelectedItem() != null && cofedrepnComboBox
                .getSelectedItem().equals(COfedRepeatersType.NO))
                || cofedrepnComboBox.getSelectedItem() == null) {
            return 100;
        }
        if (repeaterComboBox.getSelectedItem() != null
                && repeaterComboBox.getSelectedItem().equals(BoolYN.NO)) {
            return 100;
        }
        return 900;
    }

    /**
     * Lower bound for the LLCF threshold, using the same 100 or 900 rule as getMinLowBw.
     */
    private int getMinLlcfTrght() {
        if ((cofedrepnComboBox.getSelectedItem() != null && cofedrepnComboBox
                .getSelectedItem().equals(COfedRepeatersType.NO))
                || cofedrepnComboBox.getSelectedItem() == null) {
            return 100;
        }
        if (repeaterComboBox.getSelectedItem() != null
                && repeaterComboBox.getSelectedItem().equals(BoolYN.NO)) {
            return 100;
        }
        return 900;
    }

    /**
     * Text for the first failing check, in the same order as hasInputErrors; ranges are filled
     * into the localized pattern as {0} for the minimum and {1} for the maximum. When every check
     * here passes, the base class supplies the message.
     */
    public String getInputErrorMessage() {
        HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
        if (!com.dalmetro.util.TL1InputVerifier.getInstance().verify(
                com.dalmetro.util.TL1InputVerifier.MLPCKTID_FIELD,
                this.tf_lnkid.getText().trim())) {
            return GlobalResources
                    .getLocalString("HSLConfigDialogContent.ErrorMsg.LinkIdFormat");
        }
        if (cb_lowbw.isSelected()) {
            // This check trims the text and clears the field when the value is out of range, so
            // asking for the message also changes the form.
            String lowbw_str = tf_lowbw.getText().trim();
            if (lowbw_str.length() == 0) {
                return MessageFormat.format(GlobalResources
                        .getLocalString("HSLConfigDialogContent.ErrorMsg.EmptyLowBw"),
                		new Object[] { new Integer(getMinLowBw()),
                                new Integer(model.getMaxLowBw().intValue()) });
            }
            int lowbw = Integer.parseInt(lowbw_str);
            if (lowbw < getMinLowBw() || lowbw > model.getMaxLowBw().intValue()) {
                tf_lowbw.setText("");
                return MessageFormat.format(GlobalResources
                        .getLocalString("HSLConfigDialogContent.ErrorMsg.LowBwValue"),
                		new Object[] { new Integer(getMinLowBw()),
                                new Integer(model.getMaxLowBw().intValue()) });
            }
        }

        if (model.isSupported(SupportItem.HSL_REPEATER)) {
            if (model.isSupported(SupportItem.CO_FED_REPEATERS)) {
                if (((Site)cb_site.getSelectedItem()).equals(Site.STU_C) && cofedrepnComboBox.getSelectedItem() == null) {
                    return GlobalResources
                            .getLocalString("HSLConfigDialogContent.ErrorMsg.RepeaterMissing");
                }
                if (cofedrepnComboBox.getSelectedItem() != null
                        && cofedrepnComboBox.getSelectedIndex() != 5
                        && !model.isMLU16()
                        && !model.isMaxRateIsAllowedForRepeater()) {
                    return GlobalResources
                            .getLocalString("HSLConfigDialogContent.ErrorMsg.WrongMaxRate");
                }
            } else {
                if (((Site)cb_site.getSelectedItem()).equals(Site.STU_C) && repeaterComboBox.getSelectedItem() == null) {
                    return GlobalResources
                            .getLocalString("HSLConfigDialogContent.ErrorMsg.RepeaterMissing");
                }
                if (repeaterComboBox.getSelectedItem() != null
                        && ((BoolYN) repeaterComboBox.getSelectedItem())
                                .equals(BoolYN.YES)
                        && !model.isMaxRateIsAllowedForRepeater()) {
                    return GlobalResources
                            .getLocalString("HSLConfigDialogContent.ErrorMsg.WrongMaxRate");
                }
            }
        }

        if (model.isSupported(SupportItem.CES)) {
            CESClock cesClock = model.getMetaLightNE().getCesClock();
            if ((cesClock.getSecondarySource() != null && !cesClock.getSecondarySource().getPrefix().equals(
                            AIDPrefix.NONE)) || (cesClock.getPrimarySource() != null && !cesClock.getPrimarySource()
                            .getPrefix().equals(AIDPrefix.NONE))) {
                if (model.getSite().equals(Site.STU_C) && ((Site) cb_site.getSelectedItem()).equals(Site.STU_R)) {
                    return GlobalResources
                            .getLocalString("HSLConfigDialogContent.ErrorMsg.CESClockNotNone");
                }
            }
        }

        if (model.isSupported(SupportItem.HSL_LLCFTRGTH)
                && cb_llcfTrght.isSelected()) {
            if (tf_llcfTrght.getText().equals("")) {
                return MessageFormat.format(GlobalResources
                        .getLocalString("HSLConfigDialogContent.ErrorMsg.EmptyLlcf"),
                		new Object[] { new Integer(getMinLlcfTrght()),
                                new Integer(model.getMaxLlcftrgth().intValue()) });
            }
            int llcfTrght = Integer.parseInt(tf_llcfTrght.getText());
            if (llcfTrght < getMinLlcfTrght()
                    || llcfTrght > model.getMaxLlcftrgth().intValue()) {
                return MessageFormat.format(GlobalResources
                        .getLocalString("HSLConfigDialogContent.ErrorMsg.llcfTrght"),
                		new Object[] { new Integer(getMinLlcfTrght()),
                                new Integer(model.getMaxLlcftrgth().intValue()) });
            }
        }

        // With restore on, the three time cases get separate messages: both parts out of range,
        // hours only, minutes only; empty fields give the TimeEmpty message.
        if (cb_isRestoreBw.isSelected()) {
            if (rb_restoreBwTh.isSelected()) {
                String restoreBwTh_str = tf_restoreBwTh.getText();
                if (restoreBwTh_str.length() == 0) {
                    return MessageFormat
							.format(GlobalResources
									.getLocalString("HSLConfigDialogContent.ErrorMsg.EmptyRestoreBwTh"),
											new Object[] { new Integer(getMinRestoreBwTh()),
                                    new Integer(model.getMaxRestoreBwTh().intValue()) });
                }
				int restoreBwTh = Integer.parseInt(restoreBwTh_str);
				if (restoreBwTh < getMinRestoreBwTh()
						|| restoreBwTh > model.getMaxRestoreBwTh().intValue()) {
                    return MessageFormat
							.format(GlobalResources
									.getLocalString("HSLConfigDialogContent.ErrorMsg.RestoreBwTh"),
											new Object[] { new Integer(getMinRestoreBwTh()),
                                    new Integer(model.getMaxRestoreBwTh().intValue()) });
                }
            }
            if (tf_restoreBwHours.getText().length() > 0
                    && tf_restoreBwMinutes.getText().length() > 0) {
                // check the format
                Integer hours = new Integer(tf_restoreBwHours.getText());
                Integer minutes = new Integer(tf_restoreBwMinutes.getText());
                if ((hours.intValue() < 0 || hours.intValue() > 23)
                        && (minutes.intValue() < 0 || minutes.intValue() > 59)) {
                    return GlobalResources
                            .getLocalString("HSLConfigDialogContent.ErrorMsg.HoursAndMinutes");
                } else if ((hours.intValue() < 0 || hours.intValue() > 23)) {
                    return GlobalResources
                            .getLocalString("HSLConfigDialogContent.ErrorMsg.Hours");
                } else if ((minutes.intValue() < 0 || minutes.intValue() > 59)) {
                    return GlobalResources
                            .getLocalString("HSLConfigDialogContent.ErrorMsg.Minutes");
                }
            } else {
                return GlobalResources
                        .getLocalString("HSLConfigDialogContent.ErrorMsg.TimeEmpty");
            }
        }

        return (super.getInputErrorMessage());
    }

    /**
     * Moves focus to the field behind the first failing check, clearing its text in most cases so
     * the user retypes it. The order here puts the restore checks before the repeater and CES
     * checks, unlike hasInputErrors.
     */
    public void setFocusOnErrorField() {
        HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
        if (!com.dalmetro.util.TL1InputVerifier.getInstance().verify(
                com.dalmetro.util.TL1InputVerifier.MLPCKTID_FIELD,
                this.tf_lnkid.getText().trim())) {
            // A bad link id is cleared before focusing; an empty low-bandwidth field is only
            // focused.
            this.tf_lnkid.setText("");
            this.tf_lnkid.requestFocus();
            return;
        }
        if (cb_lowbw.isSelected()) {
            String lowbw_str = tf_lowbw.getText();
            if (lowbw_str.length() == 0) {
                tf_lowbw.requestFocus();
                return;
            }

            int lowbw = Integer.parseInt(lowbw_str);
            if (lowbw < getMinLowBw() || lowbw > model.getMaxLowBw().intValue()) {
                tf_lowbw.requestFocus();
                return;
            }
        }
        if (cb_isRestoreBw.isSelected()) {
            if (rb_restoreBwTh.isSelected()) {
                String restoreBwTh_str = tf_restoreBwTh.getText();
                if (restoreBwTh_str.length() == 0) {
                    tf_restoreBwTh.requestFocus();
                    return;
                }
				int restoreBwTh = Integer.parseInt(restoreBwTh_str);
				if (restoreBwTh < getMinRestoreBwTh()
						|| restoreBwTh > model.getMaxRestoreBwTh().intValue()) {
                    tf_restoreBwTh.setText("");
                    tf_restoreBwTh.requestFocus();
                    return;
                }
            }
            if (tf_restoreBwHours.getText().length() > 0
                    && tf_restoreBwMinutes.getText().length() > 0) {
                // check the format
                Integer hours = new Integer(tf_restoreBwHours.getText());
                Integer minutes = new Integer(tf_restoreBwMinutes.getText());
                // The clearing mirrors the message cases: both parts bad clears both and focuses
                // hours, otherwise only the bad part is cleared and focused.
                if ((hours.intValue() < 0 || hours.intValue() > 23)
                        && (minutes.intValue() < 0 || minutes.intValue() > 59)) {
                    tf_restoreBwHours.setText("");
                    tf_restoreBwMinutes.setText("");
                    tf_restoreBwHours.requestFocus();
                    return;
                } else if ((hours.intValue() < 0 || hours.intValue() > 23)) {
                    tf_restoreBwHours.setText("");
                    tf_restoreBwHours.requestFocus();
                    return;
                } else if ((minutes.intValue() < 0 || minutes.intValue() > 59)) {
                    tf_restoreBwMinutes.setText("");
                    tf_restoreBwMinutes.requestFocus();
                    return;
                }
            } else {
                // Restore on with an empty hours or minutes field clears both and focuses hours.
                tf_restoreBwHours.setText("");
                tf_restoreBwMinutes.setText("");
                tf_restoreBwHours.requestFocus();
                return;
            }
        }

        // Repeater
        if (model.isSupported(SupportItem.HSL_REPEATER)) {
            if (model.isSupported(SupportItem.CO_FED_REPEATERS)) {
                if (((Site)cb_site.getSelectedItem()).equals(Site.STU_C) && cofedrepnComboBox.getSelectedItem() == null) {
                    cofedrepnComboBox.requestFocus();
                    return;
                }
                if (cofedrepnComboBox.getSelectedItem() != null
                        && cofedrepnComboBox.getSelectedIndex() != 5
                        && !model.isMLU16()
                        && !model.isMaxRateIsAllowedForRepeater()) {
                    cofedrepnComboBox.requestFocus();
                    return;
                }
            } else {
                if (((Site)cb_site.getSelectedItem()).equals(Site.STU_C) && repeaterComboBox.getSelectedItem() == null) {
                    repeaterComboBox.requestFocus();
                    return;
                }
                if (repeaterComboBox.getSelectedItem() != null
                        && ((BoolYN) repeaterComboBox.getSelectedItem())
                                .equals(BoolYN.YES)
                        && !model.isMaxRateIsAllowedForRepeater()) {
                    repeaterComboBox.requestFocus();
                    return;
                }
            }
        }

        if (model.isSupported(SupportItem.CES)) {
            CESClock cesClock = model.getMetaLightNE().getCesClock();
            if ((cesClock.getSecondarySource() != null && !cesClock.getSecondarySource().getPrefix().equals(
                            AIDPrefix.NONE)) || (cesClock.getPrimarySource() != null && !cesClock.getPrimarySource()
                            .getPrefix().equals(AIDPrefix.NONE))) {
                // The site combo gets focus when a CES clock source blocks changing STU_C to
                // STU_R.
                if (model.getSite().equals(Site.STU_C) && ((Site) cb_site.getSelectedItem()).equals(Site.STU_R)) {
                    cb_site.requestFocus();
                    return;
                }
            }
        }

        // An out-of-range LLCF value is cleared and focused; any other problem is handed to the
        // base class.
        if (model.isSupported(SupportItem.HSL_LLCFTRGTH)
                && cb_llcfTrght.isSelected() && tf_llcfTrght.getText() != null) {

            int llcfTrght = Integer.parseInt(tf_llcfTrght.getText());
            if (llcfTrght < getMinLlcfTrght()
                    || llcfTrght > model.getMaxLlcftrgth().intValue()) {
                tf_llcfTrght.setText("");
                tf_llcfTrght.requestFocus();
                return;
            }
        }
        super.setFocusOnErrorField();
    }

    /**
     * Tells the framework which model class backs this content.
     */
    public Class<? extends DialogModel> getModelClass() {
        return com.zalvaLix.pcgui.model.dialog.HSLConfigDialogModel.class;
    }

    /**
     * Copies every field into the model, then calls the model's performEdit, and always returns
     * true. Site-dependent values are written as null for a CPE site and as 0 for an unchecked CO
     * feature, the same codes getFromModel reads back.
     */
    public boolean performEdit() {
        HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
        model.setLnkId(tf_lnkid.getText());
        model.setSite((Site) cb_site.getSelectedItem());
        model.setInterleaver((IntrlvrAct) cb_interleaver.getSelectedItem());
		// Auto calibration is saved only for a CO site with DIPSWITCH support; otherwise the model
		// gets null.
		if (model.isSupported(SupportItem.DIPSWITCH)
				&& ((Site) cb_site.getSelectedItem()).equals(Site.STU_C)) {
			model.setAutoCalib((BoolYN) autoCalibrationComboBox.getSelectedItem());
        } else {
            model.setAutoCalib(null);
        }
        // For a CO site an unchecked box stores 0 and a checked box stores the typed value; other
        // sites store null.
        if (((Site)cb_site.getSelectedItem()).equals(Site.STU_C)) {
            if (cb_lowbw.isSelected()) {
                model.setLowBw(new Integer(tf_lowbw.getText()));
            } else {
                model.setLowBw(new Integer(0));
            }
        } else {
            model.setLowBw(null);
        }

        // A threshold of 999999 stores no trigger; if neither radio button is selected the model's
        // threshold is left as it was.
        if (cb_isRestoreBw.isSelected()) {
            if (rb_restoreBwTh.isSelected()) {
                model.setRestoreBwTh(new Integer(tf_restoreBwTh.getText()));
            } else if (rb_noTriggerBwTh.isSelected()) {
                model.setRestoreBwTh(new Integer(999999));
            }
            // Immediate restore stores ANY for both day and time. A timed restore stores ANY for
            // the every-day entry or the DSTDay text, and the time as hours-"-"-minutes, e.g. "07"
            // and "30" give "07-30".
            if (rb_restoreBwImm.isSelected()) {
                model.setRestoreBwDay(AIDPrefix.ANY.toString());
                model.setRestoreBwTime(AIDPrefix.ANY.toString());
            } else {
				if (cb_restoreBwDay.getSelectedItem()
						.equals(GlobalResources
								.getLocalString("HSLConfigDialogContent.ComboBox.RestoreBwDay.EveryDay"))) {
                    model.setRestoreBwDay(AIDPrefix.ANY.toString());
                } else {
                    model.setRestoreBwDay(cb_restoreBwDay.getSelectedItem()
                            .toString());
                }
                model.setRestoreBwTime((tf_restoreBwHours.getText()
                        + "-" + tf_restoreBwMinutes.getText()));

            }
        } else {
            // Restore off stores threshold 0 with ANY day and time, which getFromModel reads back
            // as an unchecked box.
            model.setRestoreBwTh(new Integer(0));
            model.setRestoreBwTime(AIDPrefix.ANY.toString());
            model.setRestoreBwDay(AIDPrefix.ANY.toString());
        }

        // On MLxx and ML130 cards other than model 68D, moving the link to STU_R forces sealing
        // current off.
        if (model.isSupported(SupportItem.MLxx_CARD)
				|| model.isSupported(SupportItem.ML130_CARD)) {
			if (!model.isModel68D()
					&& ((Site) cb_site.getSelectedItem()).equals(Site.STU_R)) {
                model.forceSealCurrToNo();
            }
        }
        // The CO-fed index maps to a repeater setting: 0 stores YES with ANY, 1 to 4 store YES
        // with that number as text, and any other index, including 5 and -1 for no selection,
        // stores NO with null. Non-CO sites store a null repeater.
        boolean isCo = (((Site) cb_site.getSelectedItem()).equals(Site.STU_C));
        if (isCo) {
            if (model.isSupported(SupportItem.CO_FED_REPEATERS)) {
                if (model.getMetaLightNE().getProductSupport().isModelx300()
                        && !model.getMetaLightNE().getProductSupport()
                                .isModel2300()) {
                    // MLU16 on an x300 model other than 2300 always stores no repeater, whatever
                    // the combo shows.
                    if (model.isMLU16()) {
                        model.setRepeater(BoolYN.NO);
                        model.setCofedrepn(null);
                    } else {
                        switch (this.cofedrepnComboBox.getSelectedIndex()) {
                        case 0:
                            model.setRepeater(BoolYN.YES);
                            model.setCofedrepn(COfedRepeatersType
                                    .toString(COfedRepeatersType.ANY));
                            break;
                        case 1:
                            model.setRepeater(BoolYN.YES);
                            model.setCofedrepn("1");
                            break;
                        case 2:
                            model.setRepeater(BoolYN.YES);
                            model.setCofedrepn("2");
                            break;
                        case 3:
                            model.setRepeater(BoolYN.YES);
                            model.setCofedrepn("3");
                            break;
                        case 4:
                            model.setRepeater(BoolYN.YES);
                            model.setCofedrepn("4");
                            break;
                        default:
                            model.setRepeater(BoolYN.NO);
                            model.setCofedrepn(null);
                            break;
                        }
                    }
                } else {
                    switch (this.cofedrepnComboBox.getSelectedIndex()) {
                    case 0:
                        model.setRepeater(BoolYN.YES);
                        model.setCofedrepn(COfedRepeatersType
                                .toString(COfedRepeatersType.ANY));
                        break;
                    case 1:
                        model.setRepeater(BoolYN.YES);
                        model.setCofedrepn("1");
                        break;
                    case 2:
                        model.setRepeater(BoolYN.YES);
                        model.setCofedrepn("2");
                        break;
                    case 3:
                        model.setRepeater(BoolYN.YES);
                        model.setCofedrepn("3");
                        break;
                    case 4:
                        model.setRepeater(BoolYN.YES);
                        model.setCofedrepn("4");
                        break;
                    default:
                        model.setRepeater(BoolYN.NO);
                        model.setCofedrepn(null);
                        break;
                    }
                }
            } else {
                model.setRepeater((BoolYN) repeaterComboBox.getSelectedItem());
            }
        } else {
            model.setRepeater(null);
        }

        // These two settings are always cleared in the model, whatever their earlier values.
        model.setSf(null);
        model.setMinPbo(null);

        if (model.isSupported(SupportItem.HSL_LONG_DESCRIPTION)) {
            model.setLongDescr(ta_LongDescr.getText());
        }

        if (model.isSupported(SupportItem.HSL_RATE_ADJUSTMENT)) {
            model.setRateadjust(null);
        }

        if (model.isSupported(SupportItem.ANFP_CKTTYPE)) {
            model.setCktType(null);
        }
        // LLCF for a CO site: a checked box with text stores the parsed value, a checked box with
        // empty text leaves the model unchanged, and an unchecked box stores 0; other sites store
        // null.
        if (model.isSupported(SupportItem.HSL_LLCFTRGTH)) {
            if (((Site)cb_site.getSelectedItem()).equals(Site.STU_C)) {
                if (cb_llcfTrght.isSelected()) {
                    if (!tf_llcfTrght.getText().equals("")) {
                        model.setLlcftrgth(Integer.parseInt(tf_llcfTrght
                                .getText()));
                    }
                } else {
                    model.setLlcftrgth(new Integer(0));
                }
            } else {
                model.setLlcftrgth(null);
            }
        }
        // The alias is set only when supported, checked and a link id is entered; otherwise the
        // model's alias is not touched.
        if (model.isSupported(SupportItem.ETH_IFALIAS)
                && ch_snmpAlias.isSelected() && !tf_lnkid.getText().equals("")) {
            model.setSnmpAlias(tf_lnkid.getText());
        }
        model.performEdit();
        return true;
    }

    /**
     * Attaches the change listeners and then loads the model's values. Because the listeners are
     * already attached, the selections made here also run them, e.g. checking cb_isRestoreBw runs
     * chRestoreBwThStateChanged, which loads the restore radios, day and time.
     */
    public void getFromModel() {
        HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
        cb_isRestoreBw.addItemListener(new java.awt.event.ItemListener() {

            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                chRestoreBwThStateChanged();
            }
        });
        rb_restoreBwTh.addItemListener(new java.awt.event.ItemListener() {

            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                rbRestoreBwThSelected();
            }
        });
        rb_restoreBwTime.addItemListener(new java.awt.event.ItemListener() {

            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                rbRestoreBwDateSelected();
            }
        });
        cb_lowbw.addItemListener(new java.awt.event.ItemListener() {

            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                chLowbwItemStateChanged();
            }
        });
        cb_llcfTrght.addItemListener(new java.awt.event.ItemListener() {

            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                chLlcfTrghtItemStateChanged();
            }
        });
        cb_site.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbSiteActionPreformed();
            }
        });
        cofedrepnComboBox.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbCoFedRepActionPreformed();
            }
        });
        repeaterComboBox.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
            	cbCoFedRepActionPreformed();
            }
        });

        // Restore starts checked only for a CO site with a non-zero threshold; 999999 for no
        // trigger also counts as checked.
        if (model.getRestoreBwTh() != null && model.isSiteCO(model.getHslId())) {
        	cb_isRestoreBw.setSelected(model.getRestoreBwTh().intValue() != 0);
        } else {
        	cb_isRestoreBw.setSelected(false);
        }
        cb_interleaver.setSelectedItem(model.getInterleaver());
        tf_lnkid.setText(model.getLnkId() != null ? model.getLnkId() : "");

        // Cards that allow a site choice show the model's site or STU_R when it has none; others
        // always show STU_C. Selecting the site also runs cbSiteActionPreformed.
        if (model.isSupported(SupportItem.MLxx_CARD) || model.isSupported(SupportItem.ML130_CARD)) {
        	cb_site.setSelectedItem(model.getSite() != null ? model.getSite() : Site.STU_R);
        } else {
        	cb_site.setSelectedItem(Site.STU_C);
        }
		// Reads the support level given to the combo in setVersionSupport; without a stored value,
		// NO is shown.
		if (autoCalibrationComboBox.getSupport() == 3) {
			autoCalibrationComboBox.setSelectedItem(model.getAutoCalib() != null ? model
					.getAutoCalib() : BoolYN.NO);
		}
        // Low bandwidth and LLCF start checked only for a CO site with a non-zero model value;
        // checking them runs their item listeners, which fill the text from the model.
        if (model.getLowBw() != null && model.isSiteCO(model.getHslId())) {
            cb_lowbw.setSelected(model.getLowBw().intValue() != 0);
        } else {
        	cb_lowbw.setSelected(false);
        }
        if (model.getLlcftrgth() != null && model.isSiteCO(model.getHslId())) {
        	cb_llcfTrght.setSelected(model.getLlcftrgth().intValue() != 0);
        } else {
        	cb_llcfTrght.setSelected(false);
        }

        if (model.isSupported(SupportItem.HSL_REPEATER)) {
            // CO-fed selection is loaded by name, then forced to index 5 when the model has no
            // repeater or NO.
            if (model.isSupported(SupportItem.CO_FED_REPEATERS)) {
                boolean isCo = (((Site)cb_site.getSelectedItem()).equals(Site.STU_C));
                cofedrepnComboBox.setEnabled(isCo && isDiagnosticMode()
                        && !model.isMLU16());
                cofedrepnComboBox.setSelectedItem(COfedRepeatersType.valueOf(model.getCofedrepn()));
                if (model.getRepeater() == null || model.getRepeater().equals(BoolYN.NO)) {
                    cofedrepnComboBox.setSelectedIndex(5);
                }
                // On x300 models with MLU16 the ANY and 1 to 4 entries are removed, so the
                // remaining entry moves to index 0, which is selected when there is no repeater;
                // the combo is then locked.
                if (model.getMetaLightNE().getIProductSupport().isModelx300()) {
                    if (model.isMLU16()) {
                        this.cofedrepnComboBox.removeItem(COfedRepeatersType.ANY);
                        this.cofedrepnComboBox.removeItem(COfedRepeatersType.NUMBER1);
                        this.cofedrepnComboBox.removeItem(COfedRepeatersType.NUMBER2);
                        this.cofedrepnComboBox.removeItem(COfedRepeatersType.NUMBER3);
                        this.cofedrepnComboBox.removeItem(COfedRepeatersType.NUMBER4);
                        if (model.getRepeater() == null || model.getRepeater().equals(BoolYN.NO)) {
                            cofedrepnComboBox.setSelectedIndex(0);
                        }
                        cofedrepnComboBox.setEnabled(false);
                    }
                }
            } else {
                // Without CO-fed support a missing repeater value selects index 1 of the BoolYN
                // combo.
                repeaterComboBox.setSelectedItem(model.getRepeater());
                if (model.getRepeater() == null) {
                    repeaterComboBox.setSelectedIndex(1);
                }
            }
        } else {
            repeaterComboBox.setSelectedItem(null);
        }
		if (model.isSupported(SupportItem.HSL_LONG_DESCRIPTION)) {

            ta_LongDescr
					.setText(model.getLongDescr());
        }
        if (model.isSupported(SupportItem.ETH_IFALIAS)) {
			ch_snmpAlias.setSelected(true);
        }
        // Range labels are filled once here from the current repeater choice;
        // cbCoFedRepActionPreformed refreshes them when that choice changes.
        l_lowbwRange
				.setText(MessageFormat
						.format(GlobalResources
								.getLocalString("HSLConfigDialogContent.Label.LowbwRange"),
										new Object[] { new Integer(getMinLowBw()),
                                new Integer(model.getMaxLowBw().intValue()) }));
        l_llcfTrghtRange
				.setText(MessageFormat
						.format(GlobalResources
								.getLocalString("HSLConfigDialogContent.Label.LlcfTrghtRange"),
										new Object[] { new Integer(getMinLlcfTrght()),
                                new Integer(model.getMaxLlcftrgth()
                                        .intValue()) }));
        l_restoreBwTh
				.setText(MessageFormat
						.format(GlobalResources
								.getLocalString("HSLConfigDialogContent.Label.RestoreBwTh"),
										new Object[] {
                                new Integer(getMinRestoreBwTh()),
                                model.getMaxRestoreBwTh() != null ? new Integer(
                                        model.getMaxRestoreBwTh().intValue())
                                        : "" }));
    }

    /**
     * Builds the layout: a GridBagLayout with one row per setting, counted by row, then a restore
     * sub-panel and the long-description panel. Several controls share a grid cell and are placed
     * side by side by growing left insets, e.g. the low-bandwidth field at 5, its unit at 95 and
     * its range label at 135.
     */
    private void jbInit() throws Exception {
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        CustomScrollPane scroll = new CustomScrollPane();

        p_restoreBw.setPreferredSize(new Dimension(543, 150));
        p_restoreBw.setMinimumSize(new Dimension(543, 150));
        l_interleaver
				.setText(GlobalResources
						.getLocalString("HSLConfigDialogContent.Interleaver"));
        l_lnkid.setText(GlobalResources
				.getLocalString("HSLConfigDialogContent.Lnkid"));
        l_site.setText(GlobalResources
				.getLocalString("HSLConfigDialogContent.Site"));
		autoCalibrationLabel.setText(GlobalResources
				.getLocalString("HSLConfigDialogContent.AutoCalib"));
        l_kbps1.setText(GlobalResources
				.getLocalString("HSLConfigDialogContent.Kbps"));
        repeaterLabel.setText(GlobalResources
				.getLocalString("COHSLView.Repeater"));

        b_fromFile
				.setText(GlobalResources
						.getLocalString("HSLConfigDialogContent.Button.AddFromFile"));

        l_llcfTrght
				.setText(GlobalResources
						.getLocalString("HSLConfigDialogContent.llcftrgth"));
        tf_llcfTrght.setColumns(6);
        tf_llcfTrght.setDocument(new IntegerDocument(6));
        l_kbps2
				.setText(GlobalResources
						.getLocalString("HSLConfigDialogContent.Kbps"));
        l_kbps3
				.setText(GlobalResources
						.getLocalString("HSLConfigDialogContent.Kbps"));

        cb_isRestoreBw
				.setText(GlobalResources
						.getLocalString("HSLConfigDialogContent.CheckBox.RestoreBw"));
        rb_noTriggerBwTh
				.setText(GlobalResources
						.getLocalString("HSLConfigDialogContent.RadioButton.NoTrigger"));
        rb_restoreBwTh
				.setText(GlobalResources
						.getLocalString("HSLConfigDialogContent.RadioButton.RestoreBwTh"));
        rb_restoreBwImm
				.setText(GlobalResources
						.getLocalString("HSLConfigDialogContent.RadioButton.Immediately"));
        rb_restoreBwTime
				.setText(GlobalResources
						.getLocalString("HSLConfigDialogContent.RadioButton.Time"));
        l_restoreBwTime
				.setText(GlobalResources
						.getLocalString("HSLConfigDialogContent.Label.RestoreBwTime"));
        // The time-format hint is built from the current time formatted as a short time, so it
        // reflects the locale's pattern when the form is built.
        l_restoreBwTimeFormat
				.setText(MessageFormat
						.format(GlobalResources
								.getLocalString("HSLConfigDialogContent.Label.RestoreBwTime.Format"),
										new Object[] { GlobalResources
                                        .formatShortTime(new Date()) }));
        l_thresholdBWTitle
				.setText(GlobalResources
						.getLocalString("HSLConfigDialogContent.ThresholdBWTitle"));
        l_timeBWTitle
				.setText(GlobalResources
						.getLocalString("HSLConfigDialogContent.TimeBWTitle"));

        // A title of spaces reserves room in the sub-panel's border; the restore check box is
        // placed there by a negative top inset below.
        p_restoreBw.setTitle("                                ");

        group_bw.add(rb_noTriggerBwTh);
        group_bw.add(rb_restoreBwTh);

        group_bwTime.add(rb_restoreBwImm);
        group_bwTime.add(rb_restoreBwTime);

        tf_restoreBwTh.setColumns(6);
        cb_isRestoreBw.setSelected(false);
        tf_restoreBwHours.setColumns(2);
        tf_restoreBwMinutes.setColumns(2);
        this.tf_lnkid.setColumns(31);
        this.tf_lowbw.setColumns(6);
        cb_lowbw
				.setText(GlobalResources
						.getLocalString("HSLConfigDialogContent.LowBw"));
        cb_lowbw.setSelected(false);
        cb_llcfTrght
				.setText(GlobalResources
						.getLocalString("HSLConfigDialogContent.llcftrgth"));
        cb_llcfTrght.setSelected(false);
        ch_snmpAlias
				.setText(GlobalResources
						.getLocalString("HSLConfigDialogContent.CheckBox.Alias"));
        panelLongDescr.setLayout(gridBagLayout1);
        this.panelLongDescr
				.setTitle(GlobalResources
						.getLocalString("HSLConfigDialogContent.Description.Title"));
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
        this.setLayout(new GridBagLayout());
        p_restoreBw.setLayout(new GridBagLayout());
        p_thresholdBW.setLayout(new GridBagLayout());
        p_timeBW.setLayout(new GridBagLayout());
        p_restoreBw.setOpaque(false);
        p_thresholdBW.setOpaque(false);
        p_timeBW.setOpaque(false);
        p_restoreBwTime.setOpaque(false);
        this.p_restoreBwTime.add(tf_restoreBwHours);
        this.p_restoreBwTime.add(new JLabel(":"));
        this.p_restoreBwTime.add(tf_restoreBwMinutes);
        // The every-day entry is inserted before the DSTDay items, so it is index 0 and the
        // default selection position.
        cb_restoreBwDay
				.insertItemAt(
						GlobalResources
								.getLocalString("HSLConfigDialogContent.ComboBox.RestoreBwDay.EveryDay"),
						0);
        l_sealing.setText(GlobalResources
				.getLocalString("HSLConfigDialogContent.SealCurr"));

        int row = 0;
        this.add(l_interleaver, new GridBagConstraints(0, row, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
                        0, 5, 0), 0, 0));
        this.add(cb_interleaver, new GridBagConstraints(1, row, 2, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 5, 5, 0), 0, 0));
        this.add(jLabel2, new GridBagConstraints(2, row, 1, 1, 1, 0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0,
                        0, 0, 100), 0, 0));
        row++;
        this.add(l_sealing, new GridBagConstraints(0, row, 1, 1, 0, 1,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
                        0, 5, 0), 0, 0));
        this.add(cb_sealing, new GridBagConstraints(1, row, 2, 1, 0, 1,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
                        5, 0, 0), 0, 0));
        row++;
        this.add(l_site, new GridBagConstraints(0, row, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
                        0, 5, 0), 0, 0));
        this.add(cb_site, new GridBagConstraints(1, row, 2, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
                        5, 0, 0), 0, 0));
        row++;
        this.add(l_lnkid, new GridBagConstraints(0, row, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
                        0, 5, 0), 0, 0));
        this.add(tf_lnkid, new GridBagConstraints(1, row, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 5, 0, 0), 0, 0));

        row++;
        this.add(ch_snmpAlias, new GridBagConstraints(0, row, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
                        0, 5, 0), 0, 0));
        row++;
        this.add(repeaterLabel, new GridBagConstraints(0, row, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
                        0, 0, 0), 0, 0));
        this.add(repeaterComboBox, new GridBagConstraints(1, row, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
                        5, 0, 0), 0, 0));
        // Same cell as repeaterComboBox; setVersionSupport makes at most one of the two visible.
        this.add(cofedrepnComboBox, new GridBagConstraints(1, row, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
                        5, 0, 0), 0, 0));
        row++;
        this.add(cb_lowbw, new GridBagConstraints(0, row, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
                        0, 0, 0), 0, 0));
        this.add(tf_lowbw, new GridBagConstraints(1, row, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
                        5, 0, 0), 0, 0));
        this.add(l_kbps1, new GridBagConstraints(1, row, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
                        95, 0, 0), 0, 0));
        this.add(l_lowbwRange, new GridBagConstraints(1, row, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
                        135, 0, 0), 0, 0));
        row++;
        this.add(cb_llcfTrght, new GridBagConstraints(0, row, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
                        0, 0, 0), 0, 0));
        this.add(tf_llcfTrght, new GridBagConstraints(1, row, 2, 1, 0, 1,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
                        5, 0, 0), 0, 0));
        this.add(l_kbps3, new GridBagConstraints(1, row, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
                        95, 0, 0), 0, 0));
        this.add(l_llcfTrghtRange, new GridBagConstraints(1, row, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
                        135, 0, 0), 0, 0));

        row++;
		this.add(autoCalibrationLabel, new GridBagConstraints(0, row, 1, 1, 0, 1,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
                        0, 5, 0), 0, 0));
		this.add(autoCalibrationComboBox,
                new GridBagConstraints(1, row, 2, 1, 0, 1,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(0, 5, 0, 0), 0, 0));
        row++;

        p_thresholdBW.add(l_thresholdBWTitle, new GridBagConstraints(0, 0, 1, 1,
                0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 27, 0, 0), 0, 0));
        p_thresholdBW.add(rb_noTriggerBwTh, new GridBagConstraints(0, 1, 1, 1,
                0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 85, 3, 0), 0, 0));
        p_thresholdBW.add(rb_restoreBwTh, new GridBagConstraints(0, 2, 1, 1, 0,
                0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
                        0, 85, 0, 0), 0, 0));
        p_thresholdBW.add(tf_restoreBwTh, new GridBagConstraints(0, 2, 1, 1, 0,
                0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
                        0, 220, 0, 0), 0, 0));
        p_thresholdBW.add(l_kbps2, new GridBagConstraints(0, 2, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
                        305, 0, 0), 0, 0));
        p_thresholdBW.add(l_restoreBwTh, new GridBagConstraints(0, 2, 1, 1, 0,
                0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
                        5, 335, 0, 0), 0, 0));

        p_timeBW.add(l_timeBWTitle, new GridBagConstraints(0, 0, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
                        27, 0, 0), 0, 0));
        p_timeBW.add(rb_restoreBwImm, new GridBagConstraints(0, 1, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
                        85, 0, 0), 0, 0));
        p_timeBW.add(rb_restoreBwTime, new GridBagConstraints(0, 2, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
                        85, 0, 0), 0, 0));
        p_timeBW.add(cb_restoreBwDay, new GridBagConstraints(0, 2, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
                        180, 0, 0), 0, 0));
        p_timeBW.add(l_restoreBwTime, new GridBagConstraints(0, 2, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
                        280, 0, 0), 0, 0));
        p_timeBW.add(p_restoreBwTime, new GridBagConstraints(0, 2, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
                        300, 0, 0), 0, 0));
        p_timeBW.add(l_restoreBwTimeFormat, new GridBagConstraints(0, 2, 1, 1,
                0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 400, 0, 0), 0, 0));

        // The top inset of -17 pulls the check box up into the blank title of the sub-panel
        // border.
        p_restoreBw.add(cb_isRestoreBw, new GridBagConstraints(0, 0, 1, 1, 1, 0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
                        -17, 6, 0, 0), 0, 0));
        p_restoreBw.add(p_thresholdBW, new GridBagConstraints(0, 1, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
                        0, 0, 0), 0, 0));
        p_restoreBw.add(p_timeBW, new GridBagConstraints(0, 2, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
                        0, 0, 0), 0, 0));
        this.add(p_restoreBw, new GridBagConstraints(0, row, 3, 1, 0, 1,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10,
                        0, 0, 0), 0, 0));
        row++;
        this.add(panelLongDescr, new GridBagConstraints(0, row, 3, 1, 0, 1,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10,
                        0, 5, 0), 0, 0));
        panelLongDescr
				.add(scroll,
								new GridBagConstraints(0, 0, 2, 1, 0, 0,
										GridBagConstraints.WEST,
										GridBagConstraints.NONE, new Insets(0,
												0, 5, 0), 0, 0));
        panelLongDescr
				.add(b_fromFile,
								new GridBagConstraints(1, 1, 1, 1, 1, 1,
										GridBagConstraints.WEST,
										GridBagConstraints.NONE, new Insets(0,
												435, 0, 0), 0, 0));
        b_fromFile.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                doBrowse(evt);
            }
        });

    }

    /**
     * Runs when the low-bandwidth box changes: enables its field and labels to match, then refills
     * the text from the model, replacing whatever was typed. For example, a model value of 2000
     * shows "2000" when checked, while 0, null, or an unchecked box shows empty text.
     */
    void chLowbwItemStateChanged() {
        HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
        tf_lowbw.setEnabled(cb_lowbw.isSelected());
        l_kbps1.setEnabled(cb_lowbw.isSelected());
        l_lowbwRange.setEnabled(cb_lowbw.isSelected());
        if (model == null || model.getLowBw() == null) {
            tf_lowbw.setText("");
        } else {
            tf_lowbw.setText(tf_lowbw.isEnabled() ? (model.getLowBw()
                    .intValue() == 0 ? "" : model.getLowBw().toString()) : "");
        }
    }

    /**
     * Same handling for the LLCF box: enablement follows the box and the text is reloaded from the
     * model, with 0 shown as empty text.
     */
    void chLlcfTrghtItemStateChanged() {
        HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
        l_kbps3.setEnabled(cb_llcfTrght.isSelected());
        tf_llcfTrght.setEnabled(cb_llcfTrght.isSelected());
        l_llcfTrghtRange.setEnabled(cb_llcfTrght.isSelected());
        if (model == null || model.getLlcftrgth() == null) {
            tf_llcfTrght.setText("");
        } else {
            tf_llcfTrght
                    .setText(tf_llcfTrght.isEnabled() ? (model.getLlcftrgth()
                            .intValue() == 0 ? "" : model.getLlcftrgth()
                            .toString())
                    : "");
        }
    }

    /**
     * Runs when the restore box changes: sets enablement, then restores the radio buttons, day and
     * time from the model. A threshold other than 0 or 999999 selects the threshold radio with
     * that value; anything else selects no trigger with empty text.
     */
    void chRestoreBwThStateChanged() {
        HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
        rb_noTriggerBwTh.setEnabled(cb_isRestoreBw.isSelected());
        rb_restoreBwTh.setEnabled(cb_isRestoreBw.isSelected());
        tf_restoreBwTh.setEnabled(rb_restoreBwTh.isSelected()
                && cb_isRestoreBw.isSelected());
        l_kbps2.setEnabled(cb_isRestoreBw.isSelected());
        l_restoreBwTh.setEnabled(cb_isRestoreBw.isSelected());
        rb_restoreBwImm.setEnabled(cb_isRestoreBw.isSelected());
        rb_restoreBwTime.setEnabled(cb_isRestoreBw.isSelected());
        l_restoreBwTime.setEnabled(cb_isRestoreBw.isSelected());
        cb_restoreBwDay.setEnabled(rb_restoreBwTime.isSelected()
                && cb_isRestoreBw.isSelected());
        l_restoreBwTimeFormat.setEnabled(rb_restoreBwTime.isSelected()
                && cb_isRestoreBw.isSelected());
        tf_restoreBwHours.setEnabled(rb_restoreBwTime.isSelected()
                && cb_isRestoreBw.isSelected());
        tf_restoreBwMinutes.setEnabled(rb_restoreBwTime.isSelected()
                && cb_isRestoreBw.isSelected());
        l_thresholdBWTitle.setEnabled(cb_isRestoreBw.isSelected());
        l_timeBWTitle.setEnabled(cb_isRestoreBw.isSelected());

        // 999999 marks "no trigger"
        if (model.getRestoreBwTh() != null
                && model.getRestoreBwTh().intValue() != 0
                && model.getRestoreBwTh().intValue() != 999999) {
            rb_restoreBwTh.setSelected(cb_isRestoreBw.isSelected());
            tf_restoreBwTh.setText(model.getRestoreBwTh().toString());
        } else {
            rb_noTriggerBwTh.setSelected(cb_isRestoreBw.isSelected());
            tf_restoreBwTh.setText("");
        }

        // A day or time other than ANY means a timed restore: the day combo shows the every-day
        // entry for ANY or the matching DSTDay, and the time radio is selected; otherwise the
        // immediate radio is selected.
        if (model.getRestoreBwDay() != null
                && (!model.getRestoreBwDay()
                        .equals(AIDPrefix.ANY.toString()) || !model
                        .getRestoreBwTime()
                        .equals(AIDPrefix.ANY.toString()))) {
            if (model.getRestoreBwDay().equals(AIDPrefix.ANY.toString())) {
                cb_restoreBwDay
						.setSelectedItem(GlobalResources
								.getLocalString("HSLConfigDialogContent.ComboBox.RestoreBwDay.EveryDay"));
            } else {
                cb_restoreBwDay.setSelectedItem(DSTDay.valueOf(model
                        .getRestoreBwDay()));
            }
            rb_restoreBwTime.setSelected(cb_isRestoreBw.isSelected());
        } else {
            rb_restoreBwImm.setSelected(cb_isRestoreBw.isSelected());
        }

        // Splits the stored time on "-", e.g. "07-30" gives hours "07" and minutes "30"; a value
        // with one token, such as ANY, fills "00" and "00" so the time check sees both fields
        // filled.
        Tokenizer strToken = new Tokenizer(model.getRestoreBwTime(), "-");
        if (strToken.countTokens() > 1) {
            tf_restoreBwHours.setText(strToken.getTokenAt(0));
            tf_restoreBwMinutes.setText(strToken.getTokenAt(1));
        } else {
            tf_restoreBwHours.setText("00");
            tf_restoreBwMinutes.setText("00");
        }
    }

    /**
     * Runs on both selecting and deselecting the threshold radio; it enables the field only while
     * the radio and restore box are selected and reloads the model's threshold, showing 0 and
     * 999999 as empty text.
     */
    void rbRestoreBwThSelected() {
        HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
        tf_restoreBwTh.setEnabled(rb_restoreBwTh.isSelected()
                && cb_isRestoreBw.isSelected());
        tf_restoreBwTh.requestFocus();
        if (model == null || model.getRestoreBwTh() == null) {
            tf_restoreBwTh.setText("");
        } else if (tf_restoreBwTh.isEditable()) {
            if (model.getRestoreBwTh().intValue() != 0
                    && model.getRestoreBwTh().intValue() != 999999) {
                tf_restoreBwTh.setText(model.getRestoreBwTh().toString());
            } else {
                tf_restoreBwTh.setText("");
            }
        }
    }

    /**
     * Runs on both states of the timed radio; day, hours, minutes and the format hint are enabled
     * only while it and the restore box are selected.
     */
    void rbRestoreBwDateSelected() {
        HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
        cb_restoreBwDay.setEnabled(rb_restoreBwTime.isSelected()
                && cb_isRestoreBw.isSelected());
        l_restoreBwTimeFormat.setEnabled(rb_restoreBwTime.isSelected()
                && cb_isRestoreBw.isSelected());
        tf_restoreBwHours.setEnabled(rb_restoreBwTime.isSelected()
                && cb_isRestoreBw.isSelected());
        tf_restoreBwMinutes.setEnabled(rb_restoreBwTime.isSelected()
                && cb_isRestoreBw.isSelected());
        tf_restoreBwHours.requestFocus();
    }

    /**
     * Attached to both repeater combos: the minimum for all three ranges switches between 100 and
     * 900 with the repeater choice, so the labels are rebuilt; a missing model maximum shows as
     * empty text.
     */
    void cbCoFedRepActionPreformed() {
        HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
        l_restoreBwTh
				.setText(MessageFormat
						.format(GlobalResources
								.getLocalString("HSLConfigDialogContent.Label.RestoreBwTh"),
										new Object[] { new Integer(getMinRestoreBwTh()),
                                model.getMaxRestoreBwTh() != null ? new Integer(
                                        model.getMaxRestoreBwTh().intValue())
                                        : "" }));
        l_lowbwRange
				.setText(MessageFormat
						.format(GlobalResources
								.getLocalString("HSLConfigDialogContent.Label.LowbwRange"),
										new Object[] { new Integer(getMinLowBw()),
                                model.getMaxLowBw() != null ? new Integer(model
                                        .getMaxLowBw().intValue()) : "" }));
        l_llcfTrghtRange
				.setText(MessageFormat
						.format(GlobalResources
								.getLocalString("HSLConfigDialogContent.Label.LlcfTrghtRange"),
										new Object[] { new Integer(getMinLlcfTrght()),
                                model.getMaxLlcftrgth() != null ? new Integer(
                                        model.getMaxLlcftrgth().intValue())
                                        : "" }));

    }

    /**
     * Runs when the site selection changes and recomputes enablement for a CO or non-CO site.
     * CO-only check boxes keep their state for STU_C and are cleared otherwise, and restore is
     * re-read from the model's threshold rather than from the current box.
     */
    void cbSiteActionPreformed() {
        HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
        boolean isCo = (((Site) cb_site.getSelectedItem()).equals(Site.STU_C));
        boolean enabledLocal;
		if (enabled == null || enabled.booleanValue() == false) {
            enabledLocal = false;
        } else {
            enabledLocal = true;
        }

        cb_lowbw.setSelected(isCo ? cb_lowbw.isSelected() : false);
        cb_lowbw.setEnabled(isCo);
        tf_lowbw.setEnabled(isCo ? cb_lowbw.isSelected() : false);
        l_lowbwRange.setEnabled(isCo ? cb_lowbw.isSelected() : false);
        if (!tf_lowbw.isEnabled()) {
            tf_lowbw.setText("");
        }
		l_kbps1.setEnabled(isCo ? cb_lowbw.isSelected() : false);
		autoCalibrationComboBox.setEnabled(isAutoCalibEnabledBasedOnSite());
		autoCalibrationLabel.setEnabled(isAutoCalibEnabledBasedOnSite());
        // The enablement set in the next block for a CO site is overridden further down, where the
        // repeater combo first follows the site and is then set again in the branch for cards
        // without CO-fed repeaters.
        if (model.isSupported(SupportItem.HSL_REPEATER)) {
            if (((Site)cb_site.getSelectedItem()).equals(Site.STU_C)) {
                if (model.getRepeater() == null) {
                    repeaterComboBox
                            .setEnabled(enabledLocal
                                    && !model
                                            .isSupported(SupportItem.CO_FED_REPEATERS));
                    cofedrepnComboBox
                            .setEnabled((enabledLocal
                                    && model
                                            .isSupported(SupportItem.CO_FED_REPEATERS) && !model
                                    .isMLU16()));
                } else {
                    repeaterComboBox
                            .setEnabled((enabledLocal
                                    && isDiagnosticMode() && !model
                                    .isSupported(SupportItem.CO_FED_REPEATERS)));
                    cofedrepnComboBox
                            .setEnabled((enabledLocal
                                    && isDiagnosticMode()
                                    && model
                                            .isSupported(SupportItem.CO_FED_REPEATERS) && !model
                                    .isMLU16()));
                }
            }
            repeaterLabel.setEnabled(isCo);
            repeaterComboBox.setEnabled(isCo);
            if (model.isSupported(SupportItem.CO_FED_REPEATERS)) {
                cofedrepnComboBox.setEnabled(isCo && isDiagnosticMode()
                        && !model.isMLU16());
                cofedrepnComboBox
                        .setSelectedItem(model.getCofedrepn());
            // This test is nested in the CO_FED_REPEATERS branch; the else after its closing brace
            // is the branch for cards without CO-fed repeaters. With no repeater or NO, MLU16 on
            // x300 selects index 0 and locks the combo, other x300 boards select index 5 and
            // unlock it, and other models select index 5.
            if (isCo) {
                if (model.getRepeater() == null
                        || model.getRepeater().equals(BoolYN.NO)) {
                    if (model.getMetaLightNE().getIProductSupport()
                            .isModelx300()) {
                        if (model.isMLU16()) {
                            cofedrepnComboBox.setSelectedIndex(0);
                            cofedrepnComboBox.setEnabled(false);
                        } else {
                            if (model.isMLU32()) {
                                cofedrepnComboBox.setSelectedIndex(5);
                                cofedrepnComboBox.setEnabled(true);
                            } else {
                                cofedrepnComboBox.setSelectedIndex(5);
                                cofedrepnComboBox.setEnabled(true);
                            }
                        }
                    } else {
                        cofedrepnComboBox.setSelectedIndex(5);
                    }
                } else {
                    cofedrepnComboBox.setEnabled(false);
                }
            } else {
                cofedrepnComboBox.setSelectedItem(null);
            }
            } else {
                // Without CO-fed support the combo is editable for a CO site in diagnostic mode,
                // or whenever the model has no repeater, in which case index 1 is selected; other
                // sites clear it.
                repeaterComboBox
                        .setEnabled(isCo && isDiagnosticMode());
                repeaterComboBox.setSelectedItem(model.getRepeater());
                if (isCo) {
                    if (model.getRepeater() == null) {
                        repeaterComboBox.setEnabled(true);
                        repeaterComboBox.setSelectedIndex(1);
                    }
                } else {
                    repeaterComboBox.setSelectedItem(null);
                }
            }
        }

        // Restore is checked only for a CO site whose model threshold is non-zero, discarding what
        // the user had checked; a change fires chRestoreBwThStateChanged.
        cb_isRestoreBw
				.setSelected(!isCo ? false : (model.getRestoreBwTh() != null && model
						.getRestoreBwTh().intValue() != 0));

        l_kbps2
				.setEnabled(!isCo ? false : cb_isRestoreBw
                        .isSelected());
        l_restoreBwTh
				.setEnabled(!isCo ? false : cb_isRestoreBw
                        .isSelected());
        cb_isRestoreBw
                .setEnabled(isCo);
        rb_noTriggerBwTh
				.setEnabled(!isCo ? false : cb_isRestoreBw
                        .isSelected());
        rb_restoreBwTh
				.setEnabled(!isCo ? false : cb_isRestoreBw
                        .isSelected());
        tf_restoreBwTh
				.setEnabled(!isCo ? false
                        : (rb_restoreBwTh.isSelected() && cb_isRestoreBw
                                .isSelected()));
        if (!tf_restoreBwTh.isEnabled()) {
            tf_restoreBwTh.setText("");
        }
        rb_restoreBwImm
				.setEnabled(!isCo ? false : cb_isRestoreBw
                        .isSelected());
        rb_restoreBwTime
				.setEnabled(!isCo ? false : cb_isRestoreBw
                        .isSelected());
        cb_restoreBwDay
				.setEnabled(!isCo ? false
                        : (rb_restoreBwTime.isSelected() && cb_isRestoreBw
                                .isSelected()));
        l_restoreBwTime
				.setEnabled(!isCo ? false : cb_isRestoreBw
                        .isSelected());
        tf_restoreBwHours
				.setEnabled(!isCo ? false : cb_isRestoreBw
                        .isSelected());
        tf_restoreBwMinutes
				.setEnabled(!isCo ? false : cb_isRestoreBw
                        .isSelected());
        l_restoreBwTimeFormat
				.setEnabled(!isCo ? false
                        : (rb_restoreBwTime.isSelected() && cb_isRestoreBw
                                .isSelected()));
        // LLCF box keeps its state only for a CO site, and its field is emptied whenever it ends
        // disabled.
        if (model.isSupported(SupportItem.HSL_LLCFTRGTH)) {
            cb_llcfTrght.setSelected(isCo ? cb_llcfTrght.isSelected() : false);
            cb_llcfTrght.setEnabled(isCo);
            tf_llcfTrght
                    .setEnabled(isCo ? cb_llcfTrght.isSelected() : false);
            l_llcfTrghtRange.setEnabled(isCo ? cb_llcfTrght.isSelected()
                    : false);
            if (!tf_llcfTrght.isEnabled()) {
                tf_llcfTrght.setText("");
            }
        }
        l_thresholdBWTitle
                .setEnabled(isCo ? cb_isRestoreBw.isSelected() : false);
        l_timeBWTitle.setEnabled(isCo ? cb_isRestoreBw.isSelected() : false);
    }

    private boolean isDiagnosticMode() {
        HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
        return (model.isDiagnostic());
    }
    
    /**
     * Auto calibration is editable only when presets are supported but none is on, at least one
     * MLP is assigned, and the form's site is STU_C; without a model it is false.
     */
    private boolean isAutoCalibEnabledBasedOnSite() {
        HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
		if(model != null)
		return
		model.isSupported(SupportItem.PRESET)
		&& !model.isPresetOn()
		&& model.getNumOfAssignMlp()>0
		&& ((Site) cb_site.getSelectedItem()).equals(Site.STU_C);
		return false;
    }

    /**
     * Reports whether the constructor's arguments allow enabling, false for "PEER".
     */
    public boolean isSupportEnabledCheckBox() {
        return (canBeEnabled);
    }

    /**
     * A disabled entry can always be deleted; an enabled one only in diagnostic mode or when the
     * model says its site is CPE.
     */
    protected boolean canDelete() {
        HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;
        if (model.isEnabled()) {
            if (model.isDiagnostic()) {
                return true;
            } else if (model.isSiteCpe(model.getHslId())) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public int getUpdateDelay() {
        return 4000;
    }

    /**
     * Asks for a warning when the entry is being disabled, when an enabled link that is up changes
     * between STU_C and STU_R, or when sealing current is on and the site becomes STU_R, except on
     * MLxx and ML130 cards of model 68D.
     */
    public boolean needWarning() {
        HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;

        if (!model.isSetEnabled()) {
            return true;
        } else {
            if (model.isEnabled()) {
                if (model.isUp()) {
                    if(model.isSiteCO(model.getHslId()) && ((Site)cb_site.getSelectedItem()).equals(Site.STU_R))
                    {
                    	return true;
                    }
                    else if(model.isSiteCpe(model.getHslId()) && ((Site)cb_site.getSelectedItem()).equals(Site.STU_C))
                    {
                    	return true;
                    }
                }
            }
            if (model.isSealingCurrent() && ((Site)cb_site.getSelectedItem()).equals(Site.STU_R)) {
                if (model.isSupported(SupportItem.MLxx_CARD) || model.isSupported(SupportItem.ML130_CARD)) {
                    if (!model.isModel68D()) {
                        return true;
                    }
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Picks the warning text in a fixed order: disabling, then CO to CPE, then CPE to CO, then
     * sealing on a CPE site. A CO-to-CPE change with sealing on a 68D card falls through to the
     * later checks and may end at the base class message. Unlike needWarning it does not test
     * whether the link is enabled or up.
     */
    public String getWarningMessage() {
        HSLConfigDialogModel model = (HSLConfigDialogModel) this.model;

        if (!model.isSetEnabled()) {
            return GlobalResources
                    .getLocalString("HSLConfigDialogContent.Warning.DeleteMLP");
        } else {
          if (model.isSiteCO(model.getHslId()) && ((Site)cb_site.getSelectedItem()).equals(Site.STU_R)) {
                if (!model.isSealingCurrent()) {
                    return GlobalResources
                            .getLocalString("HSLConfigDialogContent.Warning.ConvertCoToCpe");
                } else {
                    if (model.isSupported(SupportItem.MLxx_CARD)|| model.isSupported(SupportItem.ML130_CARD)) {
                        if (!model.isModel68D()) {
                            return GlobalResources
                                    .getLocalString("HSLConfigDialogContent.Warning.Seal50OnCpe");
                        }
                    } else {
                        return GlobalResources
                                .getLocalString("HSLConfigDialogContent.Warning.Seal1300OnCo");
                    }
                }
            }
            if (model.isSiteCpe(model.getHslId())&& ((Site)cb_site.getSelectedItem()).equals(Site.STU_C)) {
                return GlobalResources
                        .getLocalString("HSLConfigDialogContent.Warning.ConvertCpeToCo");
            }if (model.isSealingCurrent() && ((Site)cb_site.getSelectedItem()).equals(Site.STU_R)) {
                if (model.isSupported(SupportItem.MLxx_CARD)|| model.isSupported(SupportItem.ML130_CARD)) {
                    if (!model.isModel68D()) {
                        return GlobalResources
                                .getLocalString("HSLConfigDialogContent.Warning.Seal50OnCpe");
                    }
                } else {
                    return GlobalResources
                            .getLocalString("HSLConfigDialogContent.Warning.Seal1300OnCo");
                }
            }
        }

        return super.getWarningMessage();
    }

    /**
     * Lets the user pick a text file and puts its content into the long description. Lines are
     * joined with no separator, e.g. "ab" and "cd" give "abcd", and the result is cut to
     * MAX_LENGTH characters. A read error is logged and the text area is left as it was.
     */
    private void doBrowse(ActionEvent evt) {

        BrowseDialog browse = new BrowseDialog();

        // Show open dialog; this method does not return until the dialog is
        // closed
        int returnVal = browse.showOpenDialog(this);

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            java.io.File selected = browse.getSelectedFile();

            try {
				java.io.BufferedReader buf = new BufferedReader(
						new java.io.FileReader(selected));
                String line;
                String long_desc = "";
                while ((line = buf.readLine()) != null) {
                    long_desc = long_desc + line;
                }
				if (long_desc.length() > MAX_LENGTH) {
					long_desc = long_desc.substring(0, MAX_LENGTH);
				}
                ta_LongDescr.setText(long_desc);
            } catch (Exception exc) {
                DebugUtil.printStackTrace(exc, 2);
            }
        }

    }

    /**
     * Single-file open dialog that lists only .txt files and folders, with localized title and
     * filter text.
     */
    private static class BrowseDialog extends JFileChooser {

        BrowseDialog() {
            setDialogType(JFileChooser.OPEN_DIALOG);
            setDialogTitle(GlobalResources
					.getLocalString("HSLConfigDialogContent.LoadDialog.Title"));
            setMultiSelectionEnabled(false);
            setFileSelectionMode(JFileChooser.FILES_ONLY);
            setAcceptAllFileFilterUsed(false);

            addChoosableFileFilter(new FileFilter() {

                // Accepts a name whose last "." starts a suffix equal to FILE_TYPE in any case,
                // e.g. "NOTES.TXT", or any directory so the user can move through folders.
                public boolean accept(java.io.File fil) {
                    String fname = fil.getName();
                    int sufixIndex = fil.getName().lastIndexOf(".");

					if (!(sufixIndex >= 0
							&& fname.substring(sufixIndex)
									.equalsIgnoreCase(FILE_TYPE) || fil
							.isDirectory())) { // neither a text file nor a directory
                        return false;
                    }

                    return true;
                }

                public String getDescription() {
                    return GlobalResources
                            .getLocalString("HSLConfigDialogContent.LoadDialog.FileFilter");
                }
            });
        }

        /**
         * Once the chooser has been added to its dialog, that enclosing JDialog is made fixed-size
         * and given the form's background colour.
         */
        public void addNotify() {
            super.addNotify();

            JDialog dialog = (JDialog) SwingUtilities.getAncestorOfClass(
                    JDialog.class, this);
            dialog.setResizable(false);
            dialog.getContentPane().setBackground(
                    UIResources.getColorResource("Dialog.Window.BG"));
        }
    }

	/**
	 * Suffix accepted by the file filter, compared without regard to case.
	 */
	private static final String FILE_TYPE = ".txt";

	/**
	 * Longest long description, used both as the text area's document limit and as the cut-off for
	 * text loaded from a file.
	 */
	private static final int MAX_LENGTH = 1300;
}
