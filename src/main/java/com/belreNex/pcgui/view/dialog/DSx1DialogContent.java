/*
 * Shows and edits one DS1 port held in a DSx1DialogModel: line code, line mode and line build-out,
 * framing, SSM quality level, CES/PWE mapping with its PWE CID, channels and the HSL-peer option.
 * The constructor lays out widgets through jbInit. getFromModel fills the choice lists from the
 * system type or standard and selects stored values or defaults, while changeEnabled and
 * setVersionSupport decide what is enabled and visible. hasInputErrors, getInputErrorMessage and
 * setFocusOnErrorField walk nearly the same ordered checks, so the verdict, its message and the
 * focused field agree; needWarning and getWarningMessage pair the same way. performEdit copies the
 * widgets into the model and returns the model's performEdit result.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.metalight.IDetectedCPE;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.belreNex.mlenum.DSX1TYPE;
import com.belreNex.mlenum.DSx11LBO;
import com.belreNex.mlenum.DSx1FormatSignal;
import com.belreNex.mlenum.DSx1LBOLong;
import com.belreNex.mlenum.DSx1LineCode;
import com.belreNex.mlenum.DSx1LineMode;
import com.belreNex.mlenum.SSMFramer;
import com.belreNex.mlenum.SSMQLevel;
import com.belreNex.mlenum.Site;
import com.belreNex.mlenum.Standard;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.EnumerationButtonGroup;
import com.belreNex.pcgui.comp.EnumerationRadioButton;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.comp.SubGroupPanel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.DSx1DialogModel;
import com.belreNex.pcgui.view.InnerDialogContent;
import com.belreNex.util.text.IntegerDocument;
import com.belreNex.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.StringTokenizer;

import javax.swing.JLabel;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * DSx1DialogContent is designed for displaying and editing DS1 port.<br>
 * <br>
 * When editing DS1 port configurations, if no error occur, the configurations are stored in the model.
 */
public class DSx1DialogContent extends InnerDialogContent {
	/**
	 * Holds the line settings: line code, line mode, LBO with the feet label, framing and SSM QL,
	 * laid out in rows 0 to 4 by jbInit.
	 */
	private final SubGroupPanel subgroupPanelDSX1 = new SubGroupPanel();
	/**
	 * Holds the mapping checkbox, the PWE CID row and the whole channel panel; getFromModel titles
	 * it for PWE or CES depending on model support.
	 */
	private final SubGroupPanel subgroupPanelCESPwe = new SubGroupPanel();
	private final DialogBoldLabel l_framing = new DialogBoldLabel();
	private final DialogComboBox cb_framing = new DialogComboBox();
	private final DialogBoldLabel l_linecode = new DialogBoldLabel();
	private final DialogComboBox cb_linecode = new DialogComboBox();
	/**
	 * The LBO combo's items are swapped by setLineBO between the short-haul DSx11LBO values and
	 * the long-haul DSx1LBOLong values, so its selection may be either enum type.
	 */
	private final DialogBoldLabel l_LBO = new DialogBoldLabel();
	private final DialogComboBox cb_LBO = new DialogComboBox();
	/**
	 * Checked means the port is mapped to CES/PWE, so it is the inverse of the model's ClokOnly:
	 * performEdit stores NO when checked and YES when not, and getFromModel sets it to the
	 * negation of getClokOnly. jbInit starts it checked.
	 */
	private final MultiValueCheckBox cb_clockOnly = new MultiValueCheckBox();

	private final SubGroupPanel subgroupPanelChannel = new SubGroupPanel();
	/**
	 * The list option is hidden by setVersionSupport, so only the all and range options reach the
	 * user, but every validation method still has a branch for it.
	 */
	private final EnumerationRadioButton radioButtonListChannel = new EnumerationRadioButton();
	private final EnumerationRadioButton radioButtonRangeChannel = new EnumerationRadioButton();
	private final EnumerationRadioButton radioButtonAllChannel = new EnumerationRadioButton();
	/**
	 * Groups the all, range and list radio buttons; provideChannels and the validators branch on
	 * which one is selected.
	 */
	private final EnumerationButtonGroup buttonGroupChannel = new EnumerationButtonGroup();
	/**
	 * Accepts only digits and commas through the document installed in the constructor;
	 * provideChannels passes its text through unchanged.
	 */
	private final DialogTextField textFieldChannelList = new DialogTextField();
	private final DialogBoldLabel labelStartChannel = new DialogBoldLabel();
	private final DialogTextField textFieldStartChannel = new DialogTextField();
	private final DialogBoldLabel labelEndChannel = new DialogBoldLabel();
	private final DialogTextField textFieldEndChannel = new DialogTextField();
	/**
	 * Text comes from cb_framing_actionPreformed and depends on the port type and the selected
	 * framing.
	 */
	private final DialogNoteLabel textNoteRange = new DialogNoteLabel();
	private final DialogBoldLabel l_Feet = new DialogBoldLabel();
	private final DialogBoldLabel l_lineMode = new DialogBoldLabel();
	/**
	 * Built with the DSx1LineMode class; whether SHORT is selected decides which LBO list
	 * setLineBO loads and which model field performEdit writes.
	 */
	private final DialogComboBox cb_lineMode = new DialogComboBox(DSx1LineMode.class);
	private final DialogBoldLabel l_pweCid = new DialogBoldLabel();
	private final DialogTextField tf_pweCid = new DialogTextField();
	/**
	 * A plain JLabel that shows the MIN_PWE_CID to MAX_PWE_CID range, formatted once in jbInit.
	 */
	private final JLabel l_pweCidRange = new JLabel();
	private final DialogBoldLabel l_ssmQl = new DialogBoldLabel();
	private final DialogComboBox cb_ssmQl = new DialogComboBox();

	/**
	 * T1 framed channels run 1 to 24; hasInputErrors rejects any range or list value outside this
	 * for T1F ports.
	 */
	private static final int MAX_CHANNELS_T1F = 24;
	private static final int MIN_CHANNELS_T1F = 1;
	/**
	 * E1 framed channels run 1 to 31; used for both list and range validation of E1F ports.
	 */
	private static final int MAX_CHANNELS_E1F = 31;
	private static final int MIN_CHANNELS_E1F = 1;
	/**
	 * With MF or MFCRC framing on an E1F port, channel 16 may be neither the start nor the end of
	 * a range.
	 */
	private static final int CHANNELS_MF = 16;
	/**
	 * An E1F range must end at 2 or higher, so a range such as 1-1 is rejected.
	 */
	private static final int MIN_END_VALUE_CHANNELS_E1F = 2;
	/**
	 * Bounds for a PWE CID entered in tf_pweCid; values outside 0..16383 are input errors.
	 */
	private static final int MAX_PWE_CID = 16383;
	private static final int MIN_PWE_CID = 0;
	/**
	 * Narrower CID bounds used only for warnings: when some detected CPE lacks PWE, a CID outside
	 * 0..4 raises a warning, not an error.
	 */
	private static final int MAX_CES_CID = 4;
	private static final int MIN_CES_CID = 0;

	/**
	 * Last value passed to changeEnabled; hasInputErrors, getInputErrorMessage and
	 * setFocusOnErrorField read it to treat a disabled port specially.
	 */
	private Boolean enabled;
	/**
	 * getFromModel enables and selects this box from HSL sites and detected CPEs; performEdit
	 * reads it only while it is both enabled and visible.
	 */
	private MultiValueCheckBox cb_applyToHSL = new MultiValueCheckBox();
	private DialogNoteLabel l_applyToHSLNote = new DialogNoteLabel();
	/**
	 * Filled with an interoperability note by getFromModel when the model supports CES and at
	 * least one detected CPE supports PWE.
	 */
	private DialogNoteLabel l_Interopt658Note = new DialogNoteLabel();

	/**
	 * Builds the layout first; an exception from jbInit is only printed, so construction still
	 * completes and the documents below are still installed.
	 */
	public DSx1DialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Installed after jbInit so these documents replace whatever documents the range fields
		// were created with; both fields get four columns.
		textFieldStartChannel.setDocument(new IntegerDocument(2));
		textFieldEndChannel.setDocument(new IntegerDocument(2));
		textFieldStartChannel.setColumns(4);
		textFieldEndChannel.setColumns(4);
		// Filters each insertion into the channel list by building the text the field would hold
		// afterwards and rejecting the whole insertion with a beep if check fails. Removals are
		// not filtered. For example, typing "a" after "1,5" gives "1,5a", which fails, so the
		// field keeps "1,5".
		textFieldChannelList.setDocument(new PlainDocument() {
			public void insertString(int offs, String str, AttributeSet attr)
					throws BadLocationException {
				// Splices the inserted string in at offs so the check sees the full resulting
				// text, not just the typed part.
				String text_before = getText(0, getLength());
				String text_after = text_before.substring(0, offs) + str
						+ text_before.substring(offs);
				if (!check(text_after)) {
					Toolkit.getDefaultToolkit().beep();
				} else
					super.insertString(offs, str, attr);
			}

			// Drops the commas by concatenating the comma-separated tokens, then requires what is
			// left to be one or more digits. "1,,5" becomes "15" and passes; a lone "," becomes ""
			// and fails, so the text cannot start with a comma.
			boolean check(String str) {
				StringTokenizer token = new StringTokenizer(str, ",");

				try {
					String numStr = "";
					while (token.hasMoreTokens()) {
						String strToken = token.nextToken();
						numStr += strToken;
					}

					// The + in the pattern makes an all-comma or empty result fail.
					return numStr.matches("[0-9]+");
				} catch (NumberFormatException exc) {
					return false;
				}
			}

		});

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.belreNex.pcgui.view.InnerDialogContent#isSupportEnabledCheckBox()
	 */
	@Override
	public boolean isSupportEnabledCheckBox() {
		// Returns true unconditionally, so this content always reports support for the enabled
		// checkbox.
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.belreNex.pcgui.view.InnerDialogContent#changeEnabled(java.lang.Boolean)
	 */
	@Override
	public void changeEnabled(Boolean enabled) {
		// Stores the flag, then enables widgets from three facts: whether the port is enabled,
		// whether the system DS1 is framed and whether the model says clock-only. The LBO list is
		// rebuilt from the line mode, then a stored or default LBO is reselected.
		DSx1DialogModel model = (DSx1DialogModel) this.model;
		this.enabled = enabled;
		// A null flag counts as disabled; only Boolean.TRUE enables the widgets.
		boolean isEnabled = false;
		if (model.isSiteCo()) {
			isEnabled = enabled != null && enabled.booleanValue();
		} else {
			isEnabled = enabled != null && enabled.booleanValue();
		}
		// Without PWE support, framing comes from the system DSX1 type (T1F or E1F); with PWE
		// support it comes from the system framer being FRM.
		boolean isDsx1Framed = false;
		if (!model.isSupported(SupportItem.PWE)) {
			isDsx1Framed = DSX1TYPE.T1F.equals(model.getSystemDsx1Type())
					|| DSX1TYPE.E1F.equals(model.getSystemDsx1Type());
		} else {
			isDsx1Framed = SSMFramer.FRM.equals(model.getSystemDsx1Framer());
		}
		// A missing ClokOnly value counts as not clock-only, which leaves the channel widgets
		// eligible.
		boolean isClockOnly = model.getClokOnly() != null ? model.getClokOnly().booleanValue()
				: false;

		l_framing.setEnabled(isEnabled);

		cb_framing.setEnabled(isEnabled);

		l_linecode.setEnabled(isEnabled);
		cb_linecode.setEnabled(isEnabled);

		// Channel choices need an enabled, framed port that is not clock-only; the range labels
		// and fields additionally need the range option selected.
		radioButtonAllChannel.setEnabled(isEnabled && isDsx1Framed && !isClockOnly);
		radioButtonListChannel.setEnabled(isEnabled && isDsx1Framed && !isClockOnly);
		radioButtonRangeChannel.setEnabled(isEnabled && isDsx1Framed && !isClockOnly);
		labelEndChannel.setEnabled(isEnabled && isDsx1Framed && radioButtonRangeChannel.isSelected()
				&& !isClockOnly);
		labelStartChannel.setEnabled(isEnabled && isDsx1Framed && radioButtonRangeChannel.isSelected()
				&& !isClockOnly);
		textFieldEndChannel.setEnabled(isEnabled && isDsx1Framed && radioButtonRangeChannel.isSelected()
				&& !isClockOnly);
		textFieldStartChannel.setEnabled(isEnabled && isDsx1Framed && radioButtonRangeChannel.isSelected()
				&& !isClockOnly);
		subgroupPanelChannel.setEnabled(isEnabled && isDsx1Framed && !isClockOnly);

		l_lineMode.setEnabled(isEnabled);
		cb_lineMode.setEnabled(isEnabled);

		l_pweCid.setEnabled(isEnabled);
		// Follows the mapping checkbox as it is now on screen, not the model's ClokOnly value.
		tf_pweCid.setEnabled(isEnabled && cb_clockOnly.isSelected());
		l_pweCidRange.setEnabled(isEnabled);
		l_ssmQl.setEnabled(isEnabled);
		cb_ssmQl.setEnabled(isEnabled);

		// Without SYS_STANDARD support, the LBO follows the system DSX1 type; with it, the LBO
		// follows the system SSM standard.
		if (!model.isSupported(SupportItem.SYS_STANDARD)) {
			if (model.getSystemDsx1Type().equals(DSX1TYPE.T1F)
					|| model.getSystemDsx1Type().equals(DSX1TYPE.T1UNF)) {
				// With no line mode selected, the LBO list and its enabled state are left as they
				// were.
				if (cb_lineMode.getSelectedItem() != null) {
					if (cb_lineMode.getSelectedItem().equals(DSx1LineMode.SHORT)) {
						cb_LBO.setEnabled(isEnabled);
						l_LBO.setEnabled(isEnabled);
						setLineBO(true);
					} else {
						cb_LBO.setEnabled(isEnabled);
						l_LBO.setEnabled(isEnabled);
						setLineBO(false);
					}
				}
			} else {
				// Only the label follows isEnabled here; the LBO combo is disabled for any other
				// type in either case.
				if (!isEnabled)
					l_LBO.setEnabled(false);
				cb_LBO.setEnabled(false);
			}
		} else {
			if (Standard.ANSI.equals(model.getSystemSSMStandard())) {
				if (cb_lineMode.getSelectedItem() != null) {
					if (cb_lineMode.getSelectedItem().equals(DSx1LineMode.SHORT)) {
						cb_LBO.setEnabled(isEnabled);
						l_LBO.setEnabled(isEnabled);
						setLineBO(true);
					} else {
						cb_LBO.setEnabled(isEnabled);
						l_LBO.setEnabled(isEnabled);
						setLineBO(false);
					}
				}
			} else {
				// The long list is still loaded while disabled, so the selection step below has
				// items to pick from.
				l_LBO.setEnabled(false);
				cb_LBO.setEnabled(false);
				setLineBO(false);
			}
		}
		// Must run after setLineBO, because rebuilding the list drops the previous selection. A
		// stored long LBO wins over a stored short one; with neither, SHORT mode picks MAX133 and
		// any other mode picks LBO_NEG15DB.
		DSx1LBOLong LBO = (DSx1LBOLong) model.getEnumerationValue("LboLong");
		DSx11LBO lboShort = (DSx11LBO) model.getEnumObjectValue("LboShort");
		if (LBO != null) {
			cb_LBO.setSelectedItem(LBO);
		} else if (lboShort != null) {
			cb_LBO.setSelectedItem(lboShort);
		} else {
			if (cb_lineMode.getSelectedItem().equals(DSx1LineMode.SHORT)) {
				cb_LBO.setSelectedItem(DSx11LBO.MAX133);
			} else {
				cb_LBO.setSelectedItem(DSx1LBOLong.LBO_NEG15DB);
			}
		}

		// The mapping checkbox itself follows only the port's enabled state.
		cb_clockOnly.setEnabled(isEnabled);
	}

	/**
	 * Clears cb_LBO and loads the short list (MAX133, MAX266, MAX399, MAX533, MAX655, in that
	 * order) or the long list (LBO_NEG225DB, LBO_NEG15DB, LBO_NEG75DB, LBO_0DB). Only the long
	 * branch makes a selection, LBO_0DB; callers that want a different entry select it afterwards.
	 */
	private void setLineBO(boolean isShort) {
		cb_LBO.removeAllItems();
		if (isShort) {
			cb_LBO.addItem(DSx11LBO.MAX133);
			cb_LBO.addItem(DSx11LBO.MAX266);
			cb_LBO.addItem(DSx11LBO.MAX399);
			cb_LBO.addItem(DSx11LBO.MAX533);
			cb_LBO.addItem(DSx11LBO.MAX655);
		} else {
			cb_LBO.addItem(DSx1LBOLong.LBO_NEG225DB);
			cb_LBO.addItem(DSx1LBOLong.LBO_NEG15DB);
			cb_LBO.addItem(DSx1LBOLong.LBO_NEG75DB);
			cb_LBO.addItem(DSx1LBOLong.LBO_0DB);
			cb_LBO.setSelectedItem(DSx1LBOLong.LBO_0DB);
		}
	}

	/**
	 * Rebuilds the framing and line code choices. Without SYS_STANDARD support they follow the
	 * DSX1 type; with it they follow framer and standard. For example, FRM with ETSI gives framing
	 * E1 and E1CRC and line codes HDB3 then AMI.
	 */
	private void setCombobox() {
		DSx1DialogModel model = (DSx1DialogModel) this.model;

		cb_framing.removeAllItems();
		cb_linecode.removeAllItems();

		// Framing is switched on here; changeEnabled later sets its final enabled state from the
		// port flag.
		cb_framing.setEnabled(true);
		if (!model.isSupported(SupportItem.SYS_STANDARD)) {
			if (model.getSystemDsx1Type().equals(DSX1TYPE.T1F)) {
				cb_framing.addItem(DSx1FormatSignal.ESF);
				cb_framing.addItem(DSx1FormatSignal.SF);
			} else if (model.getSystemDsx1Type().equals(DSX1TYPE.E1UNF)
					|| model.getSystemDsx1Type().equals(DSX1TYPE.T1UNF)) {
				cb_framing.addItem(DSx1FormatSignal.NONE);
			} else if (model.getSystemDsx1Type().equals(DSX1TYPE.E1F)) {
				cb_framing.addItem(DSx1FormatSignal.E1);
				cb_framing.addItem(DSx1FormatSignal.E1CRC);
			}

			if (model.getSystemDsx1Type().equals(DSX1TYPE.T1F)
					|| model.getSystemDsx1Type().equals(DSX1TYPE.T1UNF)) {
				cb_linecode.addItem(DSx1LineCode.B3ZS);
			} else if (model.getSystemDsx1Type().equals(DSX1TYPE.E1F)
					|| model.getSystemDsx1Type().equals(DSX1TYPE.E1UNF)) {
				cb_linecode.addItem(DSx1LineCode.HDB3);
			}
		} else {
			if (SSMFramer.FRM.equals(model.getSystemDsx1Framer())
					&& Standard.ANSI.equals(model.getSystemSSMStandard())) {
				cb_framing.addItem(DSx1FormatSignal.ESF);
				cb_framing.addItem(DSx1FormatSignal.SF);
			} else if (SSMFramer.UNFRM.equals(model.getSystemDsx1Framer())
					&& (Standard.ANSI.equals(model.getSystemSSMStandard()) || Standard.ETSI.equals(model
							.getSystemSSMStandard()))) {
				cb_framing.addItem(DSx1FormatSignal.NONE);
			} else if (SSMFramer.FRM.equals(model.getSystemDsx1Framer())
					&& Standard.ETSI.equals(model.getSystemSSMStandard())) {
				cb_framing.addItem(DSx1FormatSignal.E1);
				cb_framing.addItem(DSx1FormatSignal.E1CRC);
			}

			if (Standard.ANSI.equals(model.getSystemSSMStandard())) {
				cb_linecode.addItem(DSx1LineCode.B3ZS);
			} else if (Standard.ETSI.equals(model.getSystemSSMStandard())) {
				cb_linecode.addItem(DSx1LineCode.HDB3);
			}
		}
		// AMI is appended last in every branch, so at least one line code is always offered.
		cb_linecode.addItem(DSx1LineCode.AMI);
	}

	/**
	 * get data from model and display in GUI.
	 */
	public void getFromModel() {
		// Order matters: titles first, then setCombobox so the framing and line code lists exist
		// before stored values are selected, then line mode before the LBO list that depends on
		// it, and finally the PWE-specific fields.
		DSx1DialogModel model = (DSx1DialogModel) this.model;

		if (model.isSupported(SupportItem.PWE)) {
			subgroupPanelCESPwe.setTitle(GlobalResources.getLocalString("DSx1DialogContent.Panel.DSX1OverPWE"));
			subgroupPanelChannel.setTitle(GlobalResources.getLocalString("DSx1DialogContent.Panel.ChannelsPWE"));
		} else
			subgroupPanelCESPwe.setTitle(GlobalResources.getLocalString("DSx1DialogContent.Panel.DSX1OverCES"));

		setCombobox();

		// Stored framing is selected if present; otherwise E1F ports fall back to MFCRC and every
		// other type to NONE.
		DSx1FormatSignal framing = (DSx1FormatSignal) model.getEnumObjectValue("FMT");
		if (framing != null) {
			cb_framing.setSelectedItem(framing);
		} else if (model.isTypeE1F()) {
			cb_framing.setSelectedItem(DSx1FormatSignal.MFCRC);
		} else {
			cb_framing.setSelectedItem(DSx1FormatSignal.NONE);
		}

		// Stored line code first; otherwise B3ZS for T1 types and HDB3 for E1 types, and nothing
		// is selected for any other type.
		DSx1LineCode code = (DSx1LineCode) model.getEnumerationValue("LineCode");
		if (code != null) {
			cb_linecode.setSelectedItem(code);
		} else if (model.isTypeT1()) {
			cb_linecode.setSelectedItem(DSx1LineCode.B3ZS);
		} else if (model.isTypeE1()) {
			cb_linecode.setSelectedItem(DSx1LineCode.HDB3);
		}

		// Defaults to SHORT, which also decides below that a T1 port gets the short LBO list.
		DSx1LineMode mode = (DSx1LineMode) model.getEnumerationValue("LineMode");
		if (mode != null) {
			cb_lineMode.setSelectedItem(mode);
		} else {
			cb_lineMode.setSelectedItem(DSx1LineMode.SHORT);
		}

		// Only T1 types choose the LBO list by line mode; every other type gets the long list.
		if (model.isTypeT1()) {
			if (cb_lineMode.getSelectedItem() != null) {
				if (cb_lineMode.getSelectedItem().equals(DSx1LineMode.SHORT))
					setLineBO(true);
				else
					setLineBO(false);
			}
		} else {
			setLineBO(false);
		}

		// Inverted: the box is checked when the model is not clock-only. A null ClokOnly leaves
		// the box as jbInit set it, which is checked.
		if (model.getClokOnly() != null)
			cb_clockOnly.setSelected(!model.getClokOnly().booleanValue());

		// For framed ports, the all option is shown disabled and the channel string decides
		// between all and range. An empty string selects all; "3-10" selects range with start "3"
		// and end "10", split at the first dash; a single value such as "5" becomes the range 5 to
		// 5.
		if (model.isTypeFramed()) {
			radioButtonListChannel.setEnabled(true);
			radioButtonAllChannel.setEnabled(false);
			radioButtonRangeChannel.setEnabled(true);
			// Selects all first so a valid option is set before the channel string is examined;
			// the range branches below override it.
			radioButtonAllChannel.setSelected(true);
			String channels = model.getChannelsAsString();
			if (channels.equals(""))
				radioButtonAllChannel.setSelected(true);
			else if (channels.indexOf("-") != -1) {
				int index = channels.indexOf("-");
				radioButtonRangeChannel.setSelected(true);
				textFieldStartChannel.setText(channels.substring(0, index));
				textFieldEndChannel.setText(channels.substring(index + 1, channels.length()));
			} else {
				radioButtonRangeChannel.setSelected(true);
				textFieldStartChannel.setText(channels);
				textFieldEndChannel.setText(channels);
			}
		} else {
			// Unframed ports have no channel choice beyond all, so it is enabled and selected.
			radioButtonAllChannel.setEnabled(true);
			radioButtonAllChannel.setSelected(true);
		}

		// Same LBO restore as in changeEnabled, needed here because setLineBO above has just
		// rebuilt the list.
		DSx1LBOLong LBO = (DSx1LBOLong) model.getEnumerationValue("LboLong");
		DSx11LBO lboShort = (DSx11LBO) model.getEnumObjectValue("LboShort");
		if (LBO != null) {
			cb_LBO.setSelectedItem(LBO);
		} else if (lboShort != null) {
			cb_LBO.setSelectedItem(lboShort);
		} else {
			if (cb_lineMode.getSelectedItem().equals(DSx1LineMode.SHORT)) {
				cb_LBO.setSelectedItem(DSx11LBO.MAX133);
			} else {
				cb_LBO.setSelectedItem(DSx1LBOLong.LBO_NEG15DB);
			}
		}
		// Walks HSL indexes from getFirstIndexOfHSL up to and including getHSLCount. Each HSL with
		// a known site overwrites the checkbox, so the last such HSL decides: the box is enabled
		// and checked only when that site is STU_C.
		for (int i = model.getMetaLightNE().getFirstIndexOfHSL(); i <= model.getMetaLightNE()
				.getHSLCount(); i++) {

			if (model.getMetaLightNE().getHSL(i) != null
					&& model.getMetaLightNE().getHSL(i).getSite() != null) {
				cb_applyToHSL.setEnabled(model.getMetaLightNE().getHSL(i).getSite().equals(Site.STU_C));
				cb_applyToHSL.setSelected(model.getMetaLightNE().getHSL(i).getSite().equals(Site.STU_C));
			}
		}
		// A missing CPE list counts as zero CPEs; with none detected, the HSL option is disabled
		// and unchecked and the no-CPE note is shown, overriding the loop above.
		int cpeSize = 0;
		if (model.getMetaLightNE().getDetectedCPEsList() != null)
			cpeSize = model.getMetaLightNE().getDetectedCPEsList().getDetectedCPEs().length;
		if (cpeSize == 0) {
			cb_applyToHSL.setEnabled(false);
			cb_applyToHSL.setSelected(false);
			l_applyToHSLNote.setEnabled(false);
			l_applyToHSLNote.setText(GlobalResources.getLocalString("General.Note.ApplyToHSLNoCPE"));
		} else {

			// With CES support, counts detected CPEs that support CES and those that support PWE.
			// If none supports CES, the HSL option is disabled with the not-applicable note; if
			// any supports PWE, the interoperability note is shown.
			if (model.isSupported(SupportItem.CES)) {
				int cesCounter = 0;
				int pweCounter = 0;
				for (int i = 0; i < cpeSize; i++) {
					IDetectedCPE detectedCpe = model.getMetaLightNE().getDetectedCPEsList().getDetectedCPEs()[i];
					if (detectedCpe.isSupported(SupportItem.CES))
						cesCounter++;
					if (detectedCpe.isSupported(SupportItem.PWE))
						pweCounter++;
				}

				if (cesCounter == 0 && cpeSize != 0) {
					cb_applyToHSL.setEnabled(false);
					cb_applyToHSL.setSelected(false);
					l_applyToHSLNote.setEnabled(false);
					l_applyToHSLNote.setText(GlobalResources.getLocalString("General.Note.ApplyToHSLNotApplicableCPENote"));
				}

				if (pweCounter != 0)
					l_Interopt658Note.setText(GlobalResources
							.getLocalString("DSx1DialogContent.CPEInteropt.Note"));

			}
		}
		// Re-enables the channel widgets whenever the mapping checkbox is toggled. Checked here
		// plays the role of not clock-only in changeEnabled, but framing comes from
		// model.isTypeFramed and the port's enabled flag is not consulted.
		cb_clockOnly.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				boolean isDsx1Framed = model.isTypeFramed();
				radioButtonAllChannel.setEnabled(isDsx1Framed && cb_clockOnly.isSelected());
				radioButtonListChannel.setEnabled(isDsx1Framed && cb_clockOnly.isSelected());
				radioButtonRangeChannel.setEnabled(isDsx1Framed && cb_clockOnly.isSelected());
				labelEndChannel.setEnabled(isDsx1Framed && radioButtonRangeChannel.isSelected()
						&& cb_clockOnly.isSelected());
				labelStartChannel.setEnabled(isDsx1Framed && radioButtonRangeChannel.isSelected()
						&& cb_clockOnly.isSelected());
				textFieldEndChannel.setEnabled(isDsx1Framed && radioButtonRangeChannel.isSelected()
						&& cb_clockOnly.isSelected());
				textFieldStartChannel.setEnabled(isDsx1Framed && radioButtonRangeChannel.isSelected()
						&& cb_clockOnly.isSelected());
				subgroupPanelChannel.setEnabled(isDsx1Framed && cb_clockOnly.isSelected());
				// The CID field is editable only while the port is mapped; with PWE support,
				// unchecking also clears it, and checking fills it as below.
				tf_pweCid.setEnabled(cb_clockOnly.isSelected());
				// Without a stored PWE CID, propose the default one if it is free
				if (model.isSupported(SupportItem.PWE)) {
					if (cb_clockOnly.isSelected()) {
						if (model.getPweCid() != null)
							tf_pweCid.setText(model.getPweCid() + "");
						else {
							// The proposed default CID is the second AID index. For example,
							// indexes {1, 7} propose "7", or an empty field if isPWECidInUse("7")
							// reports it taken.
							int defaultPweCid = model.getEntity().getAid().getIndexes()[1];
							tf_pweCid.setText(model.isPWECidInUse(defaultPweCid + "") ? "" : defaultPweCid
									+ "");
						}
					} else
						tf_pweCid.setText("");
				}
			}
		});

		// SSM QL choices come from the ANSI external-clock DSX1 list for T1 types and from the
		// ETSI list for every other type; each entry is cast to SSMQLevel as it is added.
		if (model.isTypeT1()) {

			ObjectEnumerationType[] objArr = SSMQLevel.getSSMQLevelExtClkDSX1ANSIStandard();

			for (int i = 0; i < objArr.length; i++) {
				SSMQLevel temp = (SSMQLevel) objArr[i];
				cb_ssmQl.addItem(temp);
			}
		} else {
			ObjectEnumerationType[] objArr = SSMQLevel.getSSMQLevelExtClkDSX1ETSIStandard();

			for (int i = 0; i < objArr.length; i++) {
				SSMQLevel temp = (SSMQLevel) objArr[i];
				cb_ssmQl.addItem(temp);
			}
		}

		// A stored SSM QL is selected; otherwise the ANSI or ETSI DSX1 external-clock default is
		// chosen by the same T1 test.
		SSMQLevel ssmQl = (SSMQLevel) model.getEnumerationValue("SsmQl");
		if (ssmQl != null) {
			cb_ssmQl.setSelectedItem(ssmQl);
		} else if (model.isTypeT1())
			cb_ssmQl.setSelectedItem(SSMQLevel.getAnsiDsx1ExtClkDefaultValue());
		else
			cb_ssmQl.setSelectedItem(SSMQLevel.getEtsiDsx1ExtClkDefaultValue());

		// With PWE support, the framing label reads Format and the CID field gets an
		// IntegerDocument with argument 5. The text is set after setDocument because the text is
		// held by the document.
		if (model.isSupported(SupportItem.PWE)) {
			l_framing.setText(GlobalResources.getLocalString("DSx1DialogContent.Format"));
			tf_pweCid.setDocument(new IntegerDocument(5));
			// Without a stored PWE CID, propose the default one if it is free
			if (cb_clockOnly.isSelected()) {
				if (model.getPweCid() != null)
					tf_pweCid.setText(model.getPweCid() + "");
				else {
					int defaultPweCid = model.getEntity().getAid().getIndexes()[1];
					tf_pweCid.setText(model.isPWECidInUse(defaultPweCid + "") ? "" : defaultPweCid + "");
				}
			} else
				tf_pweCid.setText("");

			// The checkbox label names PWE or CES mapping to match the model's support.
			cb_clockOnly
					.setText(GlobalResources.getLocalString("DSx1DialogContent.label.MApDsxToPwe"));
		} else
			cb_clockOnly
					.setText(GlobalResources.getLocalString("DSx1DialogContent.label.MApDsxToCes"));

	}

	/**
	 * return DSx1DialogModel
	 */
	@Override
	public Class<? extends DialogModel> getModelClass() {
		return DSx1DialogModel.class;
	}

	/**
	 * Warns only when the model supports PWE, at least one detected CPE lacks PWE, and the CID
	 * field is enabled and non-empty. It then warns when the CID is outside 0..4 or differs from
	 * the second AID index. With index 3: "3" gives no warning, "5" warns as out of range, "2"
	 * warns as different.
	 */
	public boolean needWarning() {
		DSx1DialogModel model = (DSx1DialogModel) this.model;

		if (model.isSupported(SupportItem.PWE)) {
			int noPweCounter = 0;
			int cpeSize = 0;
			if (model.getMetaLightNE().getDetectedCPEsList() != null)
				cpeSize = model.getMetaLightNE().getDetectedCPEsList().getDetectedCPEs().length;
			for (int i = 0; i < cpeSize; i++) {
				IDetectedCPE detectedCpe = model.getMetaLightNE().getDetectedCPEsList().getDetectedCPEs()[i];
				if (!detectedCpe.isSupported(SupportItem.PWE))
					noPweCounter++;
			}

			// If every detected CPE supports PWE, or none is detected, no warning is raised.
			if (noPweCounter == 0)
				return false;
			if (tf_pweCid.isEnabled()) {
				if (tf_pweCid.getText().length() == 0)
					return false;
				else if (tf_pweCid.getText().length() > 0) {
					if (tf_pweCid.getText() != null
							&& (Integer.valueOf(tf_pweCid.getText()).intValue() > MAX_CES_CID || Integer
									.valueOf(tf_pweCid.getText()).intValue() < MIN_CES_CID))
						return true;
					else if (!tf_pweCid.getText().trim().equals(
							model.getEntity().getAid().getIndexes()[1] + ""))
						return true;
				}
			}
		}
		return false;
	}

	/**
	 * Same checks and order as needWarning, so a true from needWarning pairs with the CID-range
	 * message here; every other outcome returns the inherited message.
	 */
	public String getWarningMessage() {
		DSx1DialogModel model = (DSx1DialogModel) this.model;

		if (model.isSupported(SupportItem.PWE)) {
			int noPweCounter = 0;
			int cpeSize = 0;
			if (model.getMetaLightNE().getDetectedCPEsList() != null)
				cpeSize = model.getMetaLightNE().getDetectedCPEsList().getDetectedCPEs().length;
			for (int i = 0; i < cpeSize; i++) {
				IDetectedCPE detectedCpe = model.getMetaLightNE().getDetectedCPEsList().getDetectedCPEs()[i];
				if (!detectedCpe.isSupported(SupportItem.PWE))
					noPweCounter++;
			}

			if (noPweCounter == 0)
				return super.getWarningMessage();
			if (tf_pweCid.isEnabled()) {
				if (tf_pweCid.getText().length() == 0)
					return super.getWarningMessage();
				else if (tf_pweCid.getText().length() > 0) {
					if (tf_pweCid.getText() != null
							&& (Integer.valueOf(tf_pweCid.getText()).intValue() > MAX_CES_CID || Integer
									.valueOf(tf_pweCid.getText()).intValue() < MIN_CES_CID))
						return GlobalResources.getLocalString("DSx1DialogContent.WarnMsg.CPENotSupportECIDRange");
					else if (!tf_pweCid.getText().trim().equals(
							model.getEntity().getAid().getIndexes()[1] + ""))
						return GlobalResources.getLocalString("DSx1DialogContent.WarnMsg.CPENotSupportECIDRange");
				}
			}
		}
		return super.getWarningMessage();
	}

	/**
	 * return true , if error exist.
	 */
	public boolean hasInputErrors() {
		// A disabled port that the clock uses is an error; any other disabled port skips all
		// further checks. Then the selected channel mode is checked, then the PWE CID. The first
		// failing check returns true.
		DSx1DialogModel model = (DSx1DialogModel) this.model;
		if (!this.enabled && model.isUsedByClock())
			return true;
		if (!this.enabled)
			return false;

		// List mode: each comma-separated value must parse and not exceed the type's maximum; only
		// E1F and T1F are checked, and a parse failure is an error.
		if (radioButtonListChannel.isSelected()) {
			StringTokenizer token = new StringTokenizer(textFieldChannelList.getText(), ",");

			try {
				if (model.isTypeE1F()) {
					String numStr = "";
					while (token.hasMoreTokens()) {
						String strToken = token.nextToken();
						int value = Integer.parseInt(strToken);
						if (value > MAX_CHANNELS_E1F)
							return true;

					}

				} else if (model.isTypeT1F()) {
					String numStr = "";
					while (token.hasMoreTokens()) {
						String strToken = token.nextToken();
						int value = Integer.parseInt(strToken);
						if (value > MAX_CHANNELS_T1F)
							return true;

					}

				}
			} catch (NumberFormatException exp) {
				return true;
			}
		} else if (radioButtonRangeChannel.isSelected()) {
			try {
				// Range mode: both fields must be filled, parse, and lie within the type's bounds
				// with start not above end. E1F ranges must also end at 2 or higher, and with MF
				// or MFCRC framing neither end may be 16.
				if (textFieldStartChannel.getText().length() == 0
						&& textFieldEndChannel.getText().length() == 0) {
					return true;
				} else if (textFieldStartChannel.getText().length() == 0) {
					return true;
				} else if (textFieldEndChannel.getText().length() == 0) {
					return true;
				}

				int valueStart = Integer.parseInt(textFieldStartChannel.getText());
				int valueEnd = Integer.parseInt(textFieldEndChannel.getText());

				if (model.isTypeE1F()) {
					if (cb_framing.getSelectedItem().equals(DSx1FormatSignal.MFCRC)
							|| cb_framing.getSelectedItem().equals(DSx1FormatSignal.MF)) {

						if (valueStart > MAX_CHANNELS_E1F || valueEnd > MAX_CHANNELS_E1F
								|| valueEnd < valueStart || valueStart < MIN_CHANNELS_E1F
								|| valueEnd < MIN_CHANNELS_E1F || valueStart == CHANNELS_MF
								|| valueEnd == CHANNELS_MF || valueEnd < MIN_END_VALUE_CHANNELS_E1F) {
							return true;
						}
					} else {
						if (valueStart > MAX_CHANNELS_E1F || valueEnd > MAX_CHANNELS_E1F
								|| valueEnd < valueStart || valueStart < MIN_CHANNELS_E1F
								|| valueEnd < MIN_CHANNELS_E1F || valueEnd < MIN_END_VALUE_CHANNELS_E1F) {
							return true;
						}
					}
				} else if (model.isTypeT1F()) {
					if (valueStart > MAX_CHANNELS_T1F || valueEnd > MAX_CHANNELS_T1F
							|| valueEnd < valueStart || valueStart < MIN_CHANNELS_T1F
							|| valueEnd < MIN_CHANNELS_T1F) {
						return true;
					}
				}
				// When the model has a CES load per frame, the range must carry enough payload:
				// loadFrames times the channel count, where E1F counts one extra. With 8 frames,
				// T1F 1-3 gives 24 and E1F 1-2 gives 8*(2-1+2)=24; either fails if the minimum
				// payload is 32.
				Integer cesLoadByFrame = model.getCesLoadByFrames();
				if (cesLoadByFrame != null) {
					int loadFrames = cesLoadByFrame.intValue();
					int calcCES = loadFrames * (valueEnd - valueStart + 1);
					if (model.isTypeE1F())
						calcCES = loadFrames * (valueEnd - valueStart + 2);
					if (calcCES < model.getMinPayLoadSize())
						return true;
				}

			} catch (NumberFormatException exp) {
				return true;
			}
		}

		// With PWE support, an enabled empty CID is an error, and any non-empty CID must lie in
		// 0..16383. It must also not be in use, except that keeping the model's current CID is
		// allowed: stored 7 with text "7" passes even though 7 is in use.
		if (model.isSupported(SupportItem.PWE)) {
			if (tf_pweCid.isEnabled() && tf_pweCid.getText().length() == 0)
				return true;
			if (tf_pweCid.getText().length() > 0) {
				if (tf_pweCid.getText() != null
						&& (Integer.valueOf(tf_pweCid.getText()).intValue() > MAX_PWE_CID || Integer
								.valueOf(tf_pweCid.getText()).intValue() < MIN_PWE_CID))
					return true;
				else if ((model.getPweCid() == null && model.isPWECidInUse(tf_pweCid.getText()))
						|| (model.getPweCid() != null
								&& !model.getPweCid().toString().equals(tf_pweCid.getText()) && model
								.isPWECidInUse(tf_pweCid.getText())))
					return true;
			}
		}
		return false;
	}

	/**
	 * return error message if error exist.
	 */
	public String getInputErrorMessage() {
		// Returns the message for the first failing check, in the same channel and CID order as
		// hasInputErrors, but the disabled-with-clock check comes only after the channel checks.
		// With no failure, the inherited message is returned.
		DSx1DialogModel model = (DSx1DialogModel) this.model;
		if (radioButtonListChannel.isSelected()) {
			StringTokenizer token = new StringTokenizer(textFieldChannelList.getText(), ",");

			try {
				if (model.isTypeE1F()) {
					String numStr = "";
					while (token.hasMoreTokens()) {
						String strToken = token.nextToken();
						int value = Integer.parseInt(strToken);
						if (value > MAX_CHANNELS_E1F) {
							return MessageFormat.format(GlobalResources
									.getLocalString("DSx1DialogContent.ErrorMsg.InvalidRangeChannel"),
									new Integer(MIN_CHANNELS_E1F), new Integer(MAX_CHANNELS_E1F));
						}

					}
				} else if (model.isTypeT1F()) {
					String numStr = "";
					while (token.hasMoreTokens()) {
						String strToken = token.nextToken();
						int value = Integer.parseInt(strToken);
						if (value > MAX_CHANNELS_T1F) {
							return MessageFormat.format(GlobalResources
									.getLocalString("DSx1DialogContent.ErrorMsg.InvalidRangeChannel"),
									new Integer(MIN_CHANNELS_T1F), new Integer(MAX_CHANNELS_T1F));
						}

					}
				}
			} catch (NumberFormatException exp) {
				// A parse failure gives the invalid-range message only for T1F or E1F; for other
				// types the method goes on to the later checks.
				if (model.isTypeT1F())
					return MessageFormat
							.format(GlobalResources
									.getLocalString("DSx1DialogContent.ErrorMsg.InvalidRangeChannel"),
									new Integer(MIN_CHANNELS_T1F), new Integer(MAX_CHANNELS_T1F));

				else if (model.isTypeE1F())
					return MessageFormat
							.format(GlobalResources
									.getLocalString("DSx1DialogContent.ErrorMsg.InvalidRangeChannel"),
									new Integer(MIN_CHANNELS_E1F), new Integer(MAX_CHANNELS_E1F));

			}
		} else if (radioButtonRangeChannel.isSelected()) {

			try {
				if (textFieldStartChannel.getText().length() == 0
						&& textFieldEndChannel.getText().length() == 0)
					return GlobalResources.getLocalString("DSx1DialogContent.ErrorMsg.MissingValues");
				else if (textFieldStartChannel.getText().length() == 0)
					return GlobalResources.getLocalString("DSx1DialogContent.ErrorMsg.MissingFromValue");
				else if (textFieldEndChannel.getText().length() == 0)
					return GlobalResources.getLocalString("DSx1DialogContent.ErrorMsg.MissingToValue");

				int valueStart = Integer.parseInt(textFieldStartChannel.getText());
				int valueEnd = Integer.parseInt(textFieldEndChannel.getText());

				// For E1F with MF framing, the MF message is checked first and names channel 16.
				// The general bounds check then reports a reversed range as ChannelFrom, and an
				// end below 2 gets its own message with 2, 1 and 31.
				if (model.isTypeE1F()) {
					if (cb_framing.getSelectedItem().equals(DSx1FormatSignal.MFCRC)
							|| cb_framing.getSelectedItem().equals(DSx1FormatSignal.MF)) {

						if (valueStart > MAX_CHANNELS_E1F || valueEnd > MAX_CHANNELS_E1F
								|| valueEnd < valueStart || valueStart < MIN_CHANNELS_E1F
								|| valueEnd < MIN_CHANNELS_E1F || valueStart == CHANNELS_MF
								|| valueEnd == CHANNELS_MF)
							return MessageFormat.format(GlobalResources
									.getLocalString("DSx1DialogContent.ErrorMsg.InvalidMFRangeChannel"),
									new Integer(CHANNELS_MF));
					}
					if (valueStart > MAX_CHANNELS_E1F || valueEnd > MAX_CHANNELS_E1F
							|| valueEnd < valueStart || valueStart < MIN_CHANNELS_E1F
							|| valueEnd < MIN_CHANNELS_E1F) {
						if (valueEnd < valueStart) {
							return GlobalResources.getLocalString("DSx1DialogContent.ErrorMsg.ChannelFrom");
						}
						return MessageFormat
								.format(GlobalResources
										.getLocalString("DSx1DialogContent.ErrorMsg.InvalidRangeChannel"),
										new Integer(MIN_CHANNELS_E1F), new Integer(MAX_CHANNELS_E1F));
					} else if (valueEnd < MIN_END_VALUE_CHANNELS_E1F)
						return MessageFormat
								.format(GlobalResources
										.getLocalString("DSx1DialogContent.ErrorMsg.InvalidEndRangeChannel"),
										new Integer(MIN_END_VALUE_CHANNELS_E1F), new Integer(
												MIN_CHANNELS_E1F), new Integer(MAX_CHANNELS_E1F));

				} else if (model.isTypeT1F()) {
					if (valueStart > MAX_CHANNELS_T1F || valueEnd > MAX_CHANNELS_T1F
							|| valueEnd < valueStart || valueStart < MIN_CHANNELS_T1F
							|| valueEnd < MIN_CHANNELS_T1F) {
						if (valueEnd < valueStart) {
							return GlobalResources.getLocalString("DSx1DialogContent.ErrorMsg.ChannelFrom");
						}
						return MessageFormat
								.format(GlobalResources
										.getLocalString("DSx1DialogContent.ErrorMsg.InvalidRangeChannel"),
										new Integer(MIN_CHANNELS_T1F), new Integer(MAX_CHANNELS_T1F));
					}
				}

				Integer cesLoadByFrame = model.getCesLoadByFrames();
				if (cesLoadByFrame != null) {
					int loadFrames = cesLoadByFrame.intValue();
					// Message figures: loadFrameChannel is ceil(minPayload / loadFrames), and
					// numChannels is ceil(minPayload / (end - start)) with a zero span counted as
					// 1, or ceil(minPayload / (end - start + 2)) for E1F. With minimum payload 32,
					// 8 frames and T1F 1-3: 4 and ceil(32/2)=16, and 8*3=24 falls short.
					int loadFrameChannel = (int) Math.ceil((float) model.getMinPayLoadSize()
							/ loadFrames);
					int values = valueEnd - valueStart;
					if (values == 0)
						values = 1;
					int numChannels = (int) Math.ceil((float) model.getMinPayLoadSize() / (float) values);

					int calcCES = loadFrames * (valueEnd - valueStart + 1);
					if (model.isTypeE1F()) {
						calcCES = loadFrames * (valueEnd - valueStart + 2);
						numChannels = (int) Math.ceil((float) model.getMinPayLoadSize()
								/ (float) (valueEnd - valueStart + 2));
					}

					if (calcCES < model.getMinPayLoadSize()) {
						String msgError = GlobalResources
								.getLocalString("DSx1DialogContent.ErrorMsg.ChannelSizeBiggerThanLoadSize");
						// The PWE wording of the payload message replaces the CES wording when the
						// model supports PWE.
						if (model.isSupported(SupportItem.PWE)) {
							msgError = GlobalResources
									.getLocalString("DSx1DialogContent.ErrorMsg.PWEChannelSizeBiggerThanLoadSize");

						}
						return MessageFormat.format(msgError, new Integer(loadFrameChannel), new Integer(
								numChannels));
					}
				}

			} catch (NumberFormatException exp) {
				if (model.isTypeT1F())
					return MessageFormat
							.format(GlobalResources
									.getLocalString("DSx1DialogContent.ErrorMsg.InvalidRangeChannel"),
									new Integer(MIN_CHANNELS_T1F), new Integer(MAX_CHANNELS_T1F));

				else if (model.isTypeE1F())
					return MessageFormat
							.format(GlobalResources
									.getLocalString("DSx1DialogContent.ErrorMsg.InvalidRangeChannel"),
									new Integer(MIN_CHANNELS_E1F), new Integer(MAX_CHANNELS_E1F));
			}
		}

		// Reached only when no channel check failed, so a channel message takes priority over the
		// disabled-with-clock message.
		if (!this.enabled && model.isUsedByClock()) {
			return GlobalResources.getLocalString("DSx1DialogContent.ErrorMsg.DisablePortWithClock");
		}
		// Same CID checks as hasInputErrors; the empty-CID, range and in-use messages are all
		// formatted with the 0 and 16383 bounds.
		if (model.isSupported(SupportItem.PWE)) {
			if (tf_pweCid.isEnabled() && tf_pweCid.getText().length() == 0)
				return MessageFormat.format(GlobalResources
						.getLocalString("DSx1DialogContent.ErrorMsg.PweCidIsEmpty"),
						new Integer(MIN_PWE_CID), new Integer(MAX_PWE_CID));
			if (tf_pweCid.getText().length() > 0) {
				if (tf_pweCid.getText() != null
						&& (Integer.valueOf(tf_pweCid.getText()).intValue() > MAX_PWE_CID || Integer
								.valueOf(tf_pweCid.getText()).intValue() < MIN_PWE_CID))
					return MessageFormat.format(GlobalResources
							.getLocalString("DSx1DialogContent.ErrorMsg.InvalidRangePweCid"),
							new Integer(MIN_PWE_CID), new Integer(MAX_PWE_CID));
				else if ((model.getPweCid() == null && model.isPWECidInUse(tf_pweCid.getText()))
						|| (model.getPweCid() != null
								&& !model.getPweCid().toString().equals(tf_pweCid.getText()) && model
								.isPWECidInUse(tf_pweCid.getText())))
					return MessageFormat.format(
							GlobalResources.getLocalString("DSx1DialogContent.ErrorMsg.PweCidInUse"),
							new Integer(MIN_PWE_CID), new Integer(MAX_PWE_CID));
			}
		}
		return super.getInputErrorMessage();

	}

	/**
	 * set focus on error component.
	 */
	public void setFocusOnErrorField() {
		// Focuses the field behind the first failing check, in the same order as
		// getInputErrorMessage. Range bound violations and parse failures focus the start field;
		// an E1F end below 2 and a payload shortfall focus the end field; list failures focus the
		// list field.
		DSx1DialogModel model = (DSx1DialogModel) this.model;

		if (radioButtonListChannel.isSelected()) {
			StringTokenizer token = new StringTokenizer(textFieldChannelList.getText(), ",");

			try {
				if (model.isTypeE1F()) {
					String numStr = "";
					while (token.hasMoreTokens()) {
						String strToken = token.nextToken();
						int value = Integer.parseInt(strToken);
						if (value > MAX_CHANNELS_E1F) {
							textFieldChannelList.requestFocus();
							return;
						}
					}
				} else if (model.isTypeT1F()) {
					String numStr = "";
					while (token.hasMoreTokens()) {
						String strToken = token.nextToken();
						int value = Integer.parseInt(strToken);
						if (value > MAX_CHANNELS_T1F) {
							textFieldChannelList.requestFocus();
							return;
						}
					}
				}
			} catch (NumberFormatException exp) {
				textFieldChannelList.requestFocus();
				return;
			}
		} else if (radioButtonRangeChannel.isSelected()) {
			try {
				if (textFieldStartChannel.getText().length() == 0
						&& textFieldEndChannel.getText().length() == 0) {
					textFieldStartChannel.requestFocus();
					return;
				} else if (textFieldStartChannel.getText().length() == 0) {
					textFieldStartChannel.requestFocus();
					return;
				} else if (textFieldEndChannel.getText().length() == 0) {
					textFieldEndChannel.requestFocus();
					return;
				}

				int valueStart = Integer.parseInt(textFieldStartChannel.getText());
				int valueEnd = Integer.parseInt(textFieldEndChannel.getText());

				if (model.isTypeE1F()) {
					if (cb_framing.getSelectedItem().equals(DSx1FormatSignal.MFCRC)
							|| cb_framing.getSelectedItem().equals(DSx1FormatSignal.MF)) {

						if (valueStart > MAX_CHANNELS_E1F || valueEnd > MAX_CHANNELS_E1F
								|| valueEnd < valueStart || valueStart < MIN_CHANNELS_E1F
								|| valueEnd < MIN_CHANNELS_E1F || valueStart == CHANNELS_MF
								|| valueEnd == CHANNELS_MF) {
							textFieldStartChannel.requestFocus();
							return;
						}
					}
					if (valueStart > MAX_CHANNELS_E1F || valueEnd > MAX_CHANNELS_E1F
							|| valueEnd < valueStart || valueStart < MIN_CHANNELS_E1F
							|| valueEnd < MIN_CHANNELS_E1F) {
						textFieldStartChannel.requestFocus();
						return;
					} else if (valueEnd < MIN_END_VALUE_CHANNELS_E1F) {
						textFieldEndChannel.requestFocus();
						return;
					}

				} else if (model.isTypeT1F()) {
					if (valueStart > MAX_CHANNELS_T1F || valueEnd > MAX_CHANNELS_T1F
							|| valueEnd < valueStart || valueStart < MIN_CHANNELS_T1F
							|| valueEnd < MIN_CHANNELS_T1F) {
						textFieldStartChannel.requestFocus();
						return;
					}
				}
				Integer cesLoadByFrame = model.getCesLoadByFrames();
				if (cesLoadByFrame != null) {
					int loadFrames = cesLoadByFrame.intValue();
					int calcCES = loadFrames * (valueEnd - valueStart + 1);
					if (model.isTypeE1F())
						calcCES = loadFrames * (valueEnd - valueStart + 2);
					if (calcCES < model.getMinPayLoadSize()) {
						textFieldEndChannel.requestFocus();
						return;
					}
				}
			} catch (NumberFormatException exp) {
				textFieldStartChannel.requestFocus();
				return;
			}
		}

		// A disabled port used by the clock has no field to focus, so it returns without calling
		// the inherited method.
		if (!this.enabled && model.isUsedByClock()) {
			return;
		}
		if (model.isSupported(SupportItem.PWE)) {
			if (tf_pweCid.isEnabled() && tf_pweCid.getText().length() == 0) {
				tf_pweCid.requestFocus();
				return;
			}
			if (tf_pweCid.getText().length() > 0) {
				if (tf_pweCid.getText() != null
						&& (Integer.valueOf(tf_pweCid.getText()).intValue() > MAX_PWE_CID || Integer
								.valueOf(tf_pweCid.getText()).intValue() < MIN_PWE_CID)) {
					tf_pweCid.requestFocus();
					return;
				} else if ((model.getPweCid() == null && model.isPWECidInUse(tf_pweCid.getText()))
						|| (model.getPweCid() != null
								&& !model.getPweCid().toString().equals(tf_pweCid.getText()) && model
								.isPWECidInUse(tf_pweCid.getText()))) {
					tf_pweCid.requestFocus();
					return;
				}

			}
		}
		// With no failure found here, the inherited method decides the focus.
		super.setFocusOnErrorField();
	}

	/**
	 * Builds the channel string that getFromModel parses back. All becomes "1-24" for T1F, "1-31"
	 * for E1F, and AIDPrefix.ALL's text for any other type. List passes its text through, and
	 * range joins start and end with a dash, e.g. "3-10". With no option selected, the result is
	 * "".
	 */
	public String provideChannels() {
		String channel = "";
		DSx1DialogModel model = (DSx1DialogModel) this.model;
		if (radioButtonAllChannel.isSelected()) {
			channel = AIDPrefix.ALL.toString();
			if (model.isTypeT1F()) {
				channel = "" + MIN_CHANNELS_T1F + "-" + MAX_CHANNELS_T1F;
			} else if (model.isTypeE1F()) {
				channel = "" + MIN_CHANNELS_E1F + "-" + MAX_CHANNELS_E1F;
			}
		} else if (radioButtonListChannel.isSelected()) {
			channel = textFieldChannelList.getText();
		} else if (radioButtonRangeChannel.isSelected()) {
			channel = textFieldStartChannel.getText() + "-"
					+ textFieldEndChannel.getText();
		}

		return channel;
	}

	/**
	 * get data from GUI, store it in model and perform the edit.
	 */
	public boolean performEdit() {
		// Copies the widgets into the model in a fixed order, then returns the model's own
		// performEdit result, so success or failure is decided there.
		DSx1DialogModel model = (DSx1DialogModel) this.model;

		model.setFTM(cb_framing.getSelectedItem());
		model.setLineCode(cb_linecode.getEnumValue());
		// Inverted on purpose: a checked mapping box means the port is not clock-only.
		if (cb_clockOnly.isSelected()) {
			model.setClokOnly(BoolYN.NO);
		} else {
			model.setClokOnly(BoolYN.YES);
		}
		// Channels are stored only for framed types; unframed ports keep whatever the model
		// already holds.
		if (model.isTypeFramed()) {

			model.setChannels(provideChannels());

		}
		model.setLineMode(cb_lineMode.getEnumValue());
		// Only T1 types store an LBO, and the line mode decides whether the current selection goes
		// to the short or the long field.
		if (model.isTypeT1()) {
			if (cb_lineMode.getSelectedItem().equals(DSx1LineMode.SHORT)) {
				model.setLboShort(cb_LBO.getSelectedItem());
			} else {
				model.setLboLong(cb_LBO.getSelectedItem());
			}
		}
		// The HSL peer list is built and stored only when the option is enabled and visible;
		// otherwise the peer flag is cleared.
		if (cb_applyToHSL.isEnabled() && cb_applyToHSL.isVisible()) {
			model.setHSLPeer(cb_applyToHSL.isSelected());
			model.setHSLPeerList(model.getMetaLightNE().createHSLPeerList());
		} else {
			model.setHSLPeer(false);
		}
		if (model.isSupported(SupportItem.SSM)) {
			model.setSsmQl((SSMQLevel) cb_ssmQl.getSelectedItem());
		}
		if (model.isSupported(SupportItem.PWE)) {
			// A disabled or empty CID field leaves the model's PWE CID unchanged.
			if (tf_pweCid.getText().length() != 0 && tf_pweCid.isEnabled())
				model.setPweCid(tf_pweCid.getText());
		}
		return model.performEdit();
	}

	public boolean hasComparingErrors() {

		// Returns false unconditionally; this content reports no comparing errors.
		return false;
	}

	/**
	 * Sets label texts and starting states, hooks the listeners and lays out both panels. The
	 * starting states are: all channels selected, HSL and mapping boxes checked, and list and
	 * range fields disabled. getFromModel later replaces most of these states from the model.
	 */
	private void jbInit() throws Exception {
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		l_framing.setText(GlobalResources.getLocalString("DSx1DialogContent.Framing"));

		this.setLayout(gridBagLayout1);

		l_linecode.setText(GlobalResources.getLocalString("T1DialogContent.LineCodeLabel"));
		l_LBO.setText(GlobalResources.getLocalString("DSx1DialogContent.LBOLabel"));

		l_lineMode.setText(GlobalResources.getLocalString("DSx1DialogContent.label.LineMode"));
		l_pweCid.setText(GlobalResources.getLocalString("DSx1DialogContent.label.PweCid"));
		l_pweCidRange.setText(MessageFormat
				.format(GlobalResources.getLocalString("DSx1DialogContent.PweCIDRange"), new Integer(
						MIN_PWE_CID), new Integer(MAX_PWE_CID)));

		l_Feet.setText(GlobalResources.getLocalString("DSx1DialogContent.label.Feet"));
		radioButtonListChannel.setText(GlobalResources
				.getLocalString("DSx1DialogContent.label.ListChannels"));
		radioButtonRangeChannel.setText(GlobalResources
				.getLocalString("DSx1DialogContent.label.RangeChannels"));
		radioButtonAllChannel.setText(GlobalResources.getLocalString("DSx1DialogContent.label.AllChannels"));

		radioButtonAllChannel.setSelected(true);
		cb_applyToHSL.setSelected(true);
		labelStartChannel.setText(GlobalResources.getLocalString("DSx1DialogContent.label.From"));
		labelEndChannel.setText(GlobalResources.getLocalString("DSx1DialogContent.label.To"));

		cb_applyToHSL.setText(GlobalResources
				.getLocalString("DSx1SystemConfigDialogContent.label.ApplyToHSL"));

		l_ssmQl.setText(GlobalResources.getLocalString("DSx1SystemConfigDialogContent.label.SsmQL"));

		cb_clockOnly.setSelected(true);
		buttonGroupChannel.add(radioButtonAllChannel);
		buttonGroupChannel.add(radioButtonRangeChannel);
		buttonGroupChannel.add(radioButtonListChannel);

		textFieldChannelList.setEnabled(false);
		textFieldEndChannel.setEnabled(false);
		textFieldStartChannel.setEnabled(false);
		// Framing changes refresh the channel note; line mode changes rebuild the LBO list.
		cb_framing.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				cb_framing_actionPreformed();
			}
		});

		cb_lineMode.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				cb_lineMode_actionPreformed();
			}
		});
		radioButtonRangeChannel.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Choosing range enables its fields and labels and disables the list field.
				textFieldChannelList.setEnabled(!radioButtonRangeChannel.isSelected());
				textFieldEndChannel.setEnabled(radioButtonRangeChannel.isSelected());
				textFieldStartChannel.setEnabled(radioButtonRangeChannel.isSelected());
				labelEndChannel.setEnabled(radioButtonRangeChannel.isSelected());
				labelStartChannel.setEnabled(radioButtonRangeChannel.isSelected());
			}
		});
		radioButtonAllChannel.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Choosing all disables the range fields and labels, because range is no longer
				// selected.
				textFieldEndChannel.setEnabled(radioButtonRangeChannel.isSelected());
				textFieldStartChannel.setEnabled(radioButtonRangeChannel.isSelected());
				labelStartChannel.setEnabled(radioButtonRangeChannel.isSelected());
				labelEndChannel.setEnabled(radioButtonRangeChannel.isSelected());
			}
		});
		radioButtonListChannel.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Choosing list enables the list field and clears any earlier list text.
				textFieldChannelList.setEnabled(radioButtonListChannel.isSelected());
				textFieldChannelList.setText("");
			}
		});

		subgroupPanelChannel.setTitle(GlobalResources.getLocalString("DSx1DialogContent.Panel.Channels"));
		subgroupPanelDSX1.setTitle(GlobalResources.getLocalString("DSx1DialogContent.Panel.DSX1"));
		subgroupPanelDSX1.setLayout(new GridBagLayout());
		subgroupPanelCESPwe.setLayout(new GridBagLayout());
		// In the CES/PWE panel, row 1 holds the mapping box across three columns, row 2 the CID
		// label, field and range, and row 3 the channel panel. The 19-pixel left inset indents
		// these rows under the box.
		int row = 1;
		subgroupPanelCESPwe.add(cb_clockOnly, new GridBagConstraints(0, row++, 3, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		subgroupPanelCESPwe.add(l_pweCid, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
		subgroupPanelCESPwe.add(tf_pweCid, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		subgroupPanelCESPwe.add(l_pweCidRange, new GridBagConstraints(2, row++, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		subgroupPanelCESPwe.add(subgroupPanelChannel, new GridBagConstraints(0, row++, 3, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 19, 0, 0), 0, 0));
		// Channel panel grid: row 0 has the all option and the range note across four columns, row
		// 1 has the range option with From, start, To and end, and row 2 has the list option and
		// its field. The end field takes the spare width.
		subgroupPanelChannel.add(radioButtonAllChannel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		subgroupPanelChannel.add(textNoteRange, new GridBagConstraints(1, 0, 4, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
		subgroupPanelChannel.add(radioButtonRangeChannel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		subgroupPanelChannel.add(labelStartChannel, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		subgroupPanelChannel.add(textFieldStartChannel, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		subgroupPanelChannel.add(labelEndChannel, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 15, 0, 0), 0, 0));
		subgroupPanelChannel.add(textFieldEndChannel, new GridBagConstraints(4, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		subgroupPanelChannel.add(radioButtonListChannel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		subgroupPanelChannel.add(textFieldChannelList, new GridBagConstraints(1, 2, 4, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0));

		// DSX1 panel rows: 0 line code, 1 line mode, 2 LBO with the feet label in column 2, 3
		// framing, and 4 SSM QL across two columns. This leaves row at 4 for the outer layout
		// below.
		row = 0;
		subgroupPanelDSX1.add(l_linecode, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		subgroupPanelDSX1.add(cb_linecode, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		row++;
		subgroupPanelDSX1.add(l_lineMode, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		subgroupPanelDSX1.add(cb_lineMode, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		row++;
		subgroupPanelDSX1.add(l_LBO, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		subgroupPanelDSX1.add(cb_LBO, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		subgroupPanelDSX1.add(l_Feet, new GridBagConstraints(2, row, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		row++;
		subgroupPanelDSX1.add(l_framing, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		subgroupPanelDSX1.add(cb_framing, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		row++;
		subgroupPanelDSX1.add(l_ssmQl, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		subgroupPanelDSX1.add(cb_ssmQl, new GridBagConstraints(1, row, 2, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		// Outer grid: the DSX1 panel at row 0 and the CES/PWE panel at row 1. The HSL box and its
		// note share row 4, with a 115-pixel left inset that places the note beside the box, and
		// the interoperability note goes at row 5. Rows 2 and 3 hold nothing.
		this.add(subgroupPanelDSX1, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));
		this.add(subgroupPanelCESPwe, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));
		this.add(cb_applyToHSL, new GridBagConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(15, 0, 0, 0), 0, 0));
		this.add(l_applyToHSLNote, new GridBagConstraints(0, row, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(15, 115, 0, 0), 0, 0));
		this.add(l_Interopt658Note, new GridBagConstraints(0, ++row, 2, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(13, 0, 0, 0), 0, 0));

	}

	/**
	 * Picks the range note for the selected framing: E1 or E1CRC and MF or MFCRC have their own
	 * notes on E1F ports, and T1F always gets the T1 note. Any other E1F framing leaves the note
	 * unchanged, and every non-framed type clears it.
	 */
	public void cb_framing_actionPreformed() {
		DSx1DialogModel model = (DSx1DialogModel) this.model;

		if (model.isTypeE1F()) {
			if (cb_framing.getSelectedItem().equals(DSx1FormatSignal.E1)
					|| cb_framing.getSelectedItem().equals(DSx1FormatSignal.E1CRC)) {
				textNoteRange
						.setText(GlobalResources.getLocalString("DSx1DialogContent.TextNoteRange.E1"));
			} else if (cb_framing.getSelectedItem().equals(DSx1FormatSignal.MF)
					|| cb_framing.getSelectedItem().equals(DSx1FormatSignal.MFCRC)) {
				textNoteRange
						.setText(GlobalResources.getLocalString("DSx1DialogContent.TextNoteRange.MF"));
			}
		} else if (model.isTypeT1F()) {
			textNoteRange.setText(GlobalResources.getLocalString("DSx1DialogContent.TextNoteRange.T1"));
		} else
			textNoteRange.setText("");

	}

	/**
	 * On T1 ports a line mode change enables the LBO combo, reloads the matching list and asks for
	 * LBO_0DB after SHORT or LBO_NEG15DB otherwise, replacing any earlier pick. Every other type
	 * disables the combo.
	 */
	public void cb_lineMode_actionPreformed() {
		DSx1DialogModel model = (DSx1DialogModel) this.model;

		if (model.isTypeT1()) {
			if (cb_lineMode.getSelectedItem() != null) {

				cb_LBO.setEnabled(true);
				if (cb_lineMode.getSelectedItem().equals(DSx1LineMode.SHORT)) {
					setLineBO(true);
					cb_LBO.setSelectedItem(DSx1LBOLong.LBO_0DB);
				} else {
					setLineBO(false);
					cb_LBO.setSelectedItem(DSx1LBOLong.LBO_NEG15DB);
				}
			}
		} else {
			cb_LBO.setEnabled(false);
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.belreNex.pcgui.view.InnerDialogContent#setVersionSupport(com.belreNex.version.MLSupport)
	 */
	public void setVersionSupport(MLSupport sup) {
		// The channel list is always hidden; the other items are shown only at support level 3
		radioButtonListChannel.setSupport(1);
		// setSupport receives support level 1 here, the same value used for the list option on the
		// line above.
		textFieldChannelList.setSupport(1);
		radioButtonListChannel.setVisible(false);
		textFieldChannelList.setVisible(false);
		// Visibility of the HSL box also gates performEdit, which ignores the box unless it is
		// visible.
		cb_applyToHSL.setSupport(sup.getVerSupport_6_20Support());
		cb_applyToHSL.setVisible(sup.getVerSupport_6_20Support() == 3);
		cb_clockOnly.setSupport(sup.getClockOnlySupport());
		cb_clockOnly.setVisible(sup.getClockOnlySupport() == 3);
		l_pweCid.setVisible(sup.getPWESupport() == 3);
		tf_pweCid.setVisible(sup.getPWESupport() == 3);
		l_pweCidRange.setVisible(sup.getPWESupport() == 3);
		// The SSM QL row follows the PWE support level, not a separate SSM level.
		l_ssmQl.setVisible(sup.getPWESupport() == 3);
		cb_ssmQl.setVisible(sup.getPWESupport() == 3);
	}

	/* (non-Javadoc)
	 * @see com.belreNex.pcgui.view.InnerDialogContent#getTl1OperationConmmands()
	 */
	@Override
	public String[] getTl1OperationConmmands() {
		// Delegates to the static list so callers without an instance get the same commands.
		return getTl1Command();
	}

	/**
	 * Returns the ENT, DLT and ED commands for DSX1, in that order, each built by
	 * Tl1CommandBuilder.
	 */
	public static String[] getTl1Command() {
		return new String[] { Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.DSX1),
				Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.DSX1),
				Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.DSX1) };
	}
}
