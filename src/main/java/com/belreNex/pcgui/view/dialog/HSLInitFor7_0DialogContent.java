/*
 * Swing content for a control dialog that collects the settings for an INIT-HSL operation and
 * applies them through HSLInitFor7_0DialogModel. The settings are the bandwidth mode (best effort,
 * target bandwidth or forced rate), DRB level, SNR margin, spectral mode, circuit type, dynamic
 * spectral shaping with its DSS/max PBO level, and rate adjustment. The constructor runs jbInit
 * once to build three titled groups and wire the listeners. getFromModel then fills the combo
 * lists and selections from the model, its calibration data or a saved template, adjusting items
 * and layout to the TL1 version the product supports. getInputErrorMessage, needWarning and
 * getWarningMessage read the live widget state, and performEdit copies that state into the model,
 * runs the init, closes the HSL connection and can save the values as a template. Two extra
 * actions reload the dialog from the template or reset the widgets to defaults.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.formatter.TL1Error;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TL1MultiErrorsException;
import com.dalmetro.util.PropertiesFileUtil;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.COHSL;
import com.belreNex.metalight.COMetaLightNE;
import com.belreNex.mlenum.CKTType;
import com.belreNex.mlenum.CPEDRBLevel;
import com.belreNex.mlenum.DRBLevel;
import com.belreNex.mlenum.DisabledEnabled;
import com.belreNex.mlenum.Erates;
import com.belreNex.mlenum.MaxPBO;
import com.belreNex.mlenum.MaxRate;
import com.belreNex.mlenum.SpectralMode;
import com.belreNex.mlenum.SpectralModes;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogSubGroupPanel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.EnumerationButtonGroup;
import com.belreNex.pcgui.comp.EnumerationRadioButton;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.HSLConfigDialogModel;
import com.belreNex.pcgui.model.dialog.HSLInitFor7_0DialogModel;
import com.belreNex.pcgui.view.InnerDialogContent;
import com.belreNex.pcgui.view.logic.AllowedNotAllowedRenderer;
import com.belreNex.pcgui.view.logic.RateAdjustmentRenderer;
import com.belreNex.util.HslTemplateProperties;
import com.belreNex.util.text.IntegerDocument;
import com.belreNex.version.MLSupport;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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

public class HSLInitFor7_0DialogContent extends InnerDialogContent {
	private static final long serialVersionUID = -1786124030664507108L;
	/**
	 * Kept as a field, unlike the other two groups, because getFromModel removes and re-adds the
	 * DSS and max PBO widgets inside it with a different grid layout on 7.1.0 and later.
	 */
	private final DialogSubGroupPanel p_spectral = new DialogSubGroupPanel();
	private final DialogBoldLabel l_bwRate = new DialogBoldLabel();
	private final EnumerationButtonGroup group_bw = new EnumerationButtonGroup();
	private final EnumerationRadioButton rb_bestEffortBW = new EnumerationRadioButton();
	private final EnumerationRadioButton rb_targetBW = new EnumerationRadioButton();
	private final DialogTextField tf_bwtarget = new DialogTextField();
	private final DialogBoldLabel l_kbps1 = new DialogBoldLabel();
	private final DialogPlainLabel l_rangeTargetBW = new DialogPlainLabel();
	private final EnumerationRadioButton rb_forceRate = new EnumerationRadioButton();
	/**
	 * Holds Integer kbps values spaced 64 apart, rebuilt by getFromModel and setToMlDefaults.
	 * performEdit and the repeater checks cast the selection to Integer.
	 */
	private final DialogComboBox cb_forceRate = new DialogComboBox();
	private final DialogBoldLabel l_kbpsForce = new DialogBoldLabel();
	private final DialogBoldLabel l_drb = new DialogBoldLabel();
	private final DialogComboBox cb_drb = new DialogComboBox();
	private final DialogBoldLabel l_snrMargin = new DialogBoldLabel();
	/**
	 * Items are display strings such as "3 dB" or "Default, 5 dB". performEdit turns them back
	 * into numbers with replaceDefaultAndDB, except for index 2, which is always the 5 dB entry.
	 */
	private final DialogComboBox cb_snrMargin = new DialogComboBox();
	private final DialogBoldLabel l_regulation = new DialogBoldLabel();
	private final DialogComboBox cb_SModeRegulation = new DialogComboBox();
	private final DialogBoldLabel l_CktType = new DialogBoldLabel();
	private final DialogComboBox cb_CktType = new DialogComboBox(CKTType.class);
	private final DialogBoldLabel l_dSpectralShaping = new DialogBoldLabel();
	private final DialogComboBox cb_dSpectralShaping = new DialogComboBox(BoolYN.class);
	private final DialogBoldLabel l_maxpbo = new DialogBoldLabel();
	/**
	 * On TL1 7.1.0 and later the items are MaxPBO values (L, M, H). Before that they are strings
	 * "10 dB" to "20 dB", with the default level prefixed by "Default, ".
	 */
	private final DialogComboBox cb_maxpbo = new DialogComboBox();
	/**
	 * Shows the model's current max PBO when it does not map to a MaxPBO value. It is shown only
	 * when 7.1.0-and-up support equals 3.
	 */
	private final DialogPlainLabel labelCurrentMaxPbo = new DialogPlainLabel();
	private final DialogBoldLabel l_restoration = new DialogBoldLabel();
	/**
	 * A read-only label that displays the DISABLED text set in jbInit, paired with l_restoration.
	 */
	private final DialogPlainLabel tf_restoration = new DialogPlainLabel();
	private final DialogBoldLabel l_rateAdjustment = new DialogBoldLabel();
	private final DialogComboBox cb_rateAdjustment = new DialogComboBox(BoolYN.class);
	private static final String SMODE_NA2 = "NA2";
	/**
	 * The lowest force rate offered when the line has repeaters. Without repeaters the list starts
	 * at 192 kbps.
	 */
	private static final int MIN_FORCE_RATE_WITH_REPEATERS = 960;

	private static final int MIN_MAXPBO = 10;
	private static final int MAX_MAXPBO = 20;
	/**
	 * Static, so every instance shares it, and each getFromModel or setToMlDefaults call
	 * overwrites it with the current model's default max PBO.
	 */
	private static int _DEFAULT_MAXPBO = MAX_MAXPBO;
	private static int _DEFAULT_MINPBO = 0;
	private static final int _DEFAULT_SNRMARGIN = 5;
	private static final int _DEFAULT_SNRMARGIN_WITH_DRB = 6;
	/**
	 * DEFAULT and DB are concatenated to build the combo labels, for example "Default, " + 5 + "
	 * dB". replaceDefaultAndDB strips the same two strings to read the number back.
	 */
	private static final String DEFAULT = "Default, ";
	private static final String DB = " dB";
	/**
	 * Sentinel BW target that stands for best effort. performEdit writes it when best effort is
	 * chosen, and getFromModel and the validation code recognise it by value.
	 */
	private final Integer bestEffortBWIntegerValue = new Integer(999999);
	/**
	 * The system-wide maximum rate. It sets the top of the force-rate list and is the default
	 * force rate when the model has none.
	 */
	private MaxRate maxRateAllowedForSystem = MaxRate.KBs_15232;
	/**
	 * Set to true while getFromModel fills the widgets and false when it finishes.
	 * setForceRateRange reads it so that an unchanged maximum does not reset the selection during
	 * loading.
	 */
	private boolean isInit = true;
	/**
	 * Spectral modes reported by the NE, refreshed at the start of getFromModel and
	 * setToMlDefaults. It feeds the sorted mode list and getModeTBD.
	 */
	SpectralModes sp;
	/**
	 * The last non-null spectral mode seen in cb_SModeRegulation. It is put back into the combo
	 * when that combo briefly has no selection.
	 */
	SpectralMode tempMode = null;
	/**
	 * When ticked, performEdit saves the applied values as a template after a successful init.
	 */
	private MultiValueCheckBox cbSaveConfiguration = new MultiValueCheckBox();
	private final DialogNoteLabel textNoteTemplate = new DialogNoteLabel();

	/**
	 * jbInit must run before the DRB items are added. The base DRB levels L, M and H go in here
	 * once, and getFromModel only appends the extra entries. Exceptions are printed, not rethrown,
	 * so the dialog is still built.
	 */
	public HSLInitFor7_0DialogContent(final ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
			cb_drb.addItem(DRBLevel.L);
			cb_drb.addItem(DRBLevel.M);
			cb_drb.addItem(DRBLevel.H);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setVersionSupport(MLSupport support) {
		// Rate Adjustment
		l_rateAdjustment.setVisible(support.getRateAdjustmentSupport() == 3);
		cb_rateAdjustment.setVisible(support.getRateAdjustmentSupport() == 3);
		// Max Pbo
		labelCurrentMaxPbo.setVisible(support.getVerSupport_7_1_0AndUpSupport() == 3);
		labelCurrentMaxPbo.setSupport(support.getVerSupport_7_1_0AndUpSupport());
		// Restore Bw/TH2
		l_restoration.setSupport(support.getRestoreBWTH2Support() == 3 ? 1 : 3);
		l_restoration.setVisible(support.getRestoreBWTH2Support() != 3);
		tf_restoration.setSupport(support.getRestoreBWTH2Support() == 3 ? 1 : 3);
		tf_restoration.setVisible(support.getRestoreBWTH2Support() != 3);
	}

	private MaxRate getDefaultMaxRate() {
		// No per-mode logic here: the default force rate is simply the system maximum, which is
		// 15232 kbps unless the field is changed.
		return maxRateAllowedForSystem;
	}

	@Override
	public boolean hasInputErrors() {
		// With several lines selected at once, no per-line check runs here. The only error
		// detected below is a target bandwidth field that does not parse as an integer.
		if (((HSLInitFor7_0DialogModel) model).isMultiple()) {
			return false;
		}

		if (rb_targetBW.isSelected()) {
			try {
				Integer.parseInt(tf_bwtarget.getText());
			} catch(final NumberFormatException e) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String getInputErrorMessage() {
		final HSLInitFor7_0DialogModel model = (HSLInitFor7_0DialogModel) this.model;

		if (rb_targetBW.isSelected()) {
			// This initial value is always overwritten or abandoned. An empty or non-numeric field
			// returns the "missing" message instead.
			int bwtarget = model.getMinBwTarget();

			try {
				bwtarget = Integer.parseInt(tf_bwtarget.getText());
			} catch(final NumberFormatException e) {
				return GlobalResources.getLocalString("HSLInitDialogContent.ErrorMsg.BWTargetMissing");
			}

			// The best-effort sentinel is exempt from the range and step check. Any other value
			// must be a multiple of COHSL.BW_TARG_INTERVAL and lie between the model's minimum and
			// maximum, inclusive.
			if (bwtarget != bestEffortBWIntegerValue.intValue()) {
				if (
					(bwtarget % COHSL.BW_TARG_INTERVAL != 0) ||
					(bwtarget < model.getMinBwTarget()) ||
					(bwtarget > model.getMaxBwTarget())
				) {
					// With an interval of 1 the step adds nothing, so the shorter message without
					// the step argument is used.
					if (COHSL.BW_TARG_INTERVAL == 1) {
						return MessageFormat.format(GlobalResources.getLocalString("HSLInitDialogContent.ErrorMsg.BWTargetExceedRange"), new Integer(model.getMinBwTarget()), new Integer(model.getMaxBwTarget()));
					}
					else {
						return MessageFormat.format(GlobalResources.getLocalString("HSLInitDialogContent.ErrorMsg.BWTargetExceedRangeWithStep"), new Integer(model.getMinBwTarget()), new Integer(model.getMaxBwTarget()), new Integer(COHSL.BW_TARG_INTERVAL));
					}
				}
			}
		}

		final SpectralMode selectedSM = SpectralMode.getValue((SpectralMode) cb_SModeRegulation.getSelectedItem());
		// NA2 reg can not be set with repeaters
		if ((selectedSM.equals(SMODE_NA2)) && isRepeaterEnabled()) {
			return GlobalResources.getLocalString("HSLInitDialogContent.ErrorMsg.NA2WithRepeters");
		}

		// repeaters allow only some force rates
		if (model.isSupported(SupportItem.HSL_REPEATER)) {

			// The allowed force-rate check applies only when the product supports repeaters, the
			// line has a repeater and the forced-rate radio button is chosen.
			if (model.isRepeater() && rb_forceRate.isSelected()) {
				if (!model.isMaxRateIsAllowedForRepeater((Integer)cb_forceRate.getSelectedItem())) {
					return GlobalResources.getLocalString("HSLInitDialogContent.ErrorMsg.WrongMaxRate");
				}
			}

		}
		// check if Dss Level is smaller than Min
		if (cb_maxpbo.isEnabled()) {
			// The minimum PBO is fixed at 0. Unless the selection equals the default, the maximum
			// is parsed from its label, for example "Default, 20 dB" or "15 dB" gives 20 or 15.
			// The checks below then compare the two values.
			Integer intMinPbo = _DEFAULT_MINPBO;
			String strMaxPbo = cb_maxpbo.getSelectedItem().toString();
			Integer intMaxPbo = _DEFAULT_MAXPBO;

			if (!cb_maxpbo.getSelectedItem().equals(_DEFAULT_MAXPBO)) {
				intMaxPbo = replaceDefaultAndDB(strMaxPbo);
			}

			// On 7.1.0 and later, the DSS-level check returns this message when the level is
			// below the minimum.
			if (model.getProductSupport().isTl1VerSupport_7_1_0andUp() && intMaxPbo < intMinPbo) {
				return MessageFormat.format(GlobalResources.getLocalString("HSLInitFor7_0DialogContent.ErrorMsg.DSSLevelSmallerThanMin"), intMinPbo);
			}

			// check if Dss Level is smaller
			if (intMinPbo > intMaxPbo) {
				return GlobalResources.getLocalString("HSLInitFor7_0DialogContent.ErrorMsg.MaxHeigherMin");
			}

		}

		// When no dialog-specific rule fails, the base class decides the message.
		return super.getInputErrorMessage();
	}

	private Integer replaceDefaultAndDB(String strVAlue) {
		// Example: "Default, 6 dB" becomes "6 dB", then "6", then 6. Text that is still not
		// numeric after stripping makes Integer.parseInt throw NumberFormatException.
		strVAlue = strVAlue.replace(DEFAULT, "");
		strVAlue = strVAlue.replace(DB, "");
		Integer intValue = Integer.parseInt(strVAlue.trim());
		return intValue;
	}

	@Override
	public void setFocusOnErrorField() {
		final HSLInitFor7_0DialogModel model = (HSLInitFor7_0DialogModel) this.model;

		// handle target BW
		if (tf_bwtarget.getText().length() == 0) {
			tf_bwtarget.requestFocus();
			return;
		}

		final int bwtarget = Integer.parseInt(tf_bwtarget.getText());

		if (
			(bwtarget % COHSL.BW_TARG_INTERVAL != 0) ||
			(bwtarget < model.getMinBwTarget()) ||
			(bwtarget > model.getMaxBwTarget())
		) {
			tf_bwtarget.requestFocus();
			return;
		}

		// handle repeater's force rate
		if (model.isSupported(SupportItem.HSL_REPEATER)) {
			if (model.isRepeater() && rb_forceRate.isSelected()) {
				if (!model.isMaxRateIsAllowedForRepeater((Integer)cb_forceRate.getSelectedItem())) {
					cb_forceRate.requestFocus();
					return;
				}
			}
		}

		// check if Dss Level is smaller than Min
		if (cb_maxpbo.isEnabled()) {
			Integer intMinPbo = _DEFAULT_MINPBO;
			String strMaxPbo = cb_maxpbo.getSelectedItem().toString();
			Integer intMaxPbo = _DEFAULT_MAXPBO;
			if (!cb_maxpbo.getSelectedItem().equals(_DEFAULT_MAXPBO)) {
				intMaxPbo = replaceDefaultAndDB(strMaxPbo);
			}

			// check if Dss Level is smaller than Min
			if (intMinPbo > intMaxPbo) {
				return;
			}

		}
	}

	private boolean isErateSpectralMode() {
		// Example: EU10E ends with "E" and returns true, EU10 returns false. NOLMT also counts as
		// an E-rate mode.
		final SpectralMode selectedSM = SpectralMode.getValue((SpectralMode) cb_SModeRegulation.getSelectedItem());
		return selectedSM.getValue().toString().endsWith("E") ||
			   selectedSM.getValue().equals(SpectralMode.NOLMT.getValue());
	}

	/**
	 * check if DRB setting action will be executed
	 *
	 * @return <code>true</code> when DRB setting will be executed otherwise <code>false</code>
	 */
	public boolean isSettingDrbLevel() {
		// True only when the DRB combo is enabled and holds a real level. N and NA_OFF both mean
		// that no DRB level will be set.
		return (cb_drb.isEnabled() && !DRBLevel.N.equals(cb_drb.getSelectedItem()) && !DRBLevel.NA_OFF.equals(cb_drb.getSelectedItem()));
	}

	@Override
	public boolean needWarning() {
		final HSLInitFor7_0DialogModel model = ((HSLInitFor7_0DialogModel)this.model);
		// A multi-line selection always asks for confirmation. For a single line the tests below
		// mirror the branches that getWarningMessage uses to build its text.
		if (model.isMultiple()) {
			return true;
		}

		final boolean isErateSPM = isErateSpectralMode();
		if (model.isSystemUPMGMT() && isErateSPM) {
			// inactive unit with CPE/XR that doesn't support ERATES
			if ((model.isErates() && !model.isEratesDetectedCPE()) || !model.isEratesSupportedByXR()) {
				return true;
			}
		}

		// Model 698 ports HSL-3 and HSL-4 warn when a target bandwidth above 45000 kbps is chosen.
		if (model.getMetaLightNE().getProductSupport().isModel698() && (model.getAid().toString().equals("HSL-3") || model.getAid().toString().equals("HSL-4")) && rb_targetBW.isSelected() && 
			Integer.parseInt(tf_bwtarget.getText()) > 45000) {
			return true;
		}

		// Every branch inside this block returns true, so any active unit gets a warning whatever
		// its DRB state. The DRB tests only matter to getWarningMessage.
		if (model.isActive()) {
			if (model.isCPE3RDParty()) {
				return true;
			}

			if (!model.isOneAccessCpe()) {
				if (isSettingDrbLevel()) {
					// test we support DRB (SW and HW)
					if (!model.isCPESupportDRB()) {
						return true;
					}
				} else if (cb_drb.isEnabled() && (DRBLevel.N.equals(cb_drb.getSelectedItem()) || DRBLevel.NA_OFF.equals(cb_drb.getSelectedItem()))) {
					return true;
				}
			}

			return true;
		}

		return false;
	}

	@Override
	public String getWarningMessage() {
		final HSLInitFor7_0DialogModel model = (HSLInitFor7_0DialogModel) this.model;
		if (model.isMultiple()) {
			return GlobalResources.getLocalString("HSLInitDialogContent.WarnMsg.AffectTraffic");
		}

		// Messages are collected in order and separated by newlines. Each append first checks the
		// length so that the first message has no leading newline.
		final StringBuffer strBuff = new StringBuffer();
		final boolean isErateSPM = isErateSpectralMode();
		if (model.isSystemUPMGMT() && isErateSPM) {
			// inactive unit with CPE/XR that doesn't support ERATES
			if (model.isErates() && !model.isEratesDetectedCPE()) {
				if (strBuff.length() > 0) {
					strBuff.append("\n");
				}
				strBuff.append(GlobalResources.getLocalString("HSLInitFor7_0DialogContent.WarnMsg.CPENotSupportErates"));
			}
			if (!model.isEratesSupportedByXR()) {
				if (strBuff.length() > 0) {
					strBuff.append("\n");
				}
				strBuff.append(GlobalResources.getLocalString("HSLInitFor7_0DialogContent.WarnMsg.XRNotSupportErates"));
			}
		}

		if (model.isActive()) {
			if (model.isCPE3RDParty()) {
				if (strBuff.length() > 0) {
					strBuff.append("\n");
				}
				strBuff.append(GlobalResources.getLocalString("HSLInitDialogContent.WarnMsg.Init3RDParty"));
			} else {
				if (!model.isOneAccessCpe()) {
					if (isSettingDrbLevel()) {
						// get the info from the ML CPE
						if (model.getProductSupport().isTl1VerSupport_7_3_0andUp()) {
							final CPEDRBLevel cpeDrbLevel = model.getCPEDrbLevel();
							getCPEDrbWarning(strBuff, cpeDrbLevel);
						} else {

							final boolean isCOEHwSupport = model.isCPEHWSupportDRB();
							// test we support DRB (SW and HW)
							if (!isCOEHwSupport && !model.isCPESWSupportDRB()) {
								if (strBuff.length() > 0) {
									strBuff.append("\n");
								}
								strBuff.append(GlobalResources.getLocalString("HSLInitDialogContent.WarnMsg.SWAndHwDRBMismatch"));
							} else if (!model.isCPESWSupportDRB()) {
								if (strBuff.length() > 0) {
									strBuff.append("\n");
								}
								strBuff.append(GlobalResources.getLocalString("HSLInitDialogContent.WarnMsg.SWDRBMismatch"));
							} else if (!model.isCPEHWSupportDRB()) {
								if (strBuff.length() > 0) {
									strBuff.append("\n");
								}
								strBuff.append(GlobalResources.getLocalString("HSLInitDialogContent.WarnMsg.HWDRBMismatch"));
							} else {
								if (strBuff.length() > 0) {
									strBuff.append("\n");
								}
								strBuff.append(GlobalResources.getLocalString("HSLInitDialogContent.WarnMsg.AffectTraffic"));
							}
						}
					} else if (cb_drb.isEnabled() && (DRBLevel.N.equals(cb_drb.getSelectedItem()) || DRBLevel.NA_OFF.equals(cb_drb.getSelectedItem()))) {

						// get the info from the ML CPE
						if (model.getProductSupport().isTl1VerSupport_7_3_0andUp()) {
							final CPEDRBLevel cpeDrbLevel = model.getCPEDrbLevel();
							getCPEDrbWarning(strBuff, cpeDrbLevel);
						} else {
							if (model.isCPEHWSupportDRB() && model.isCPESWSupportDRB()) {
								if (strBuff.length() > 0) {
									strBuff.append("\n");
								}
								strBuff.append(GlobalResources.getLocalString("HSLInitDialogContent.WarnMsg.AffectTraffic"));
							} else {
								if (strBuff.length() > 0) {
									strBuff.append("\n");
								}
								strBuff.append(GlobalResources.getLocalString("HSLInitDialogContent.WarnMsg.HWDRBMismatch"));
							}
						}
					}
					else {
						if (strBuff.length() > 0) {
							strBuff.append("\n");
						}
						strBuff.append(GlobalResources.getLocalString("HSLInitDialogContent.WarnMsg.AffectTraffic"));
					}
				}
			}
		}

		// Makes sure an active unit always ends with the traffic warning, while a branch above
		// that already appended it does not add it twice.
		if (model.isActive() && !strBuff.toString().contains(GlobalResources.getLocalString("HSLInitDialogContent.WarnMsg.AffectTraffic"))) {
			if (strBuff.length() > 0) {
				strBuff.append("\n");
			}
			strBuff.append(GlobalResources.getLocalString("HSLInitDialogContent.WarnMsg.AffectTraffic"));
		}

		if (model.getMetaLightNE().getProductSupport().isModel698() && (model.getAid().toString().equals("HSL-3") || model.getAid().toString().equals("HSL-4")) && rb_targetBW.isSelected() && 
			Integer.parseInt(tf_bwtarget.getText()) > 45000) {
			if (strBuff.length() > 0) {
				strBuff.append("\n");
			}
			strBuff.append(GlobalResources.getLocalString("HSLInitDialogContent.WarnMsg.BWMore45Mbps"));
		}


		if (strBuff.length() > 0) {
			return strBuff.toString();
		}

		// Reached only when no message was collected, so the base class supplies the text.
		return super.getWarningMessage();
	}

	/**
	 * Appends a warning generated from the ML CPE DRB information
	 */
	private void getCPEDrbWarning(final StringBuffer strBuff, final CPEDRBLevel cpeDrbLevel) {
		// Level F gives the DRB mismatch text when the ML CPE is in drop-and-continue mode,
		// otherwise the traffic warning. Any other level, null included, gives the traffic
		// warning.
		final HSLInitFor7_0DialogModel model = (HSLInitFor7_0DialogModel) this.model;

		if (CPEDRBLevel.F.equals(cpeDrbLevel)) {
			if (strBuff.length() > 0) {
				strBuff.append("\n");
			}
			if (model.isMLCPEDropAndContinue()) {
				strBuff.append(GlobalResources.getLocalString("HSLInitDialogContent.WarnMsg.DRBMismatch"));
			} else {
				if (strBuff.length() > 0) {
					strBuff.append("\n");
				}
				strBuff.append(GlobalResources.getLocalString("HSLInitDialogContent.WarnMsg.AffectTraffic"));
			}
		} else {
			if (strBuff.length() > 0) {
				strBuff.append("\n");
			}
			strBuff.append(GlobalResources.getLocalString("HSLInitDialogContent.WarnMsg.AffectTraffic"));
		}
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return HSLInitFor7_0DialogModel.class;
	}

	@Override
	public boolean performEdit() {
		// Collects the same values that go into the model, keyed by template property. It is
		// written to the configuration only if the init succeeds and cbSaveConfiguration is
		// ticked.
		final Map<HslTemplateProperties, Object> templateMap = new HashMap<HslTemplateProperties, Object>();
		final HSLInitFor7_0DialogModel model = (HSLInitFor7_0DialogModel) this.model;
		try {
			final String strSnrMargin = cb_snrMargin.getSelectedItem().toString();

			if (model.isSupported(SupportItem.HSL_RATE_ADJUSTMENT)) {
				model.setRateadjust((BoolYN) cb_rateAdjustment.getSelectedItem());
				templateMap.put(HslTemplateProperties.RATEAD_JUST, cb_rateAdjustment.getSelectedItem());
			} else {
				templateMap.put(HslTemplateProperties.RATEAD_JUST, null);
				model.setRateadjust(null);
			}

			// the third entry is always the 5 dB margin
			if (cb_snrMargin.getSelectedIndex() == 2)//5 db
			{
				// Index 2 is the 5 dB entry in both list layouts built by getFromModel. It is
				// "Default, 5 dB" without DRB and plain "5 dB" with DRB enabled, so the value is
				// taken directly, not parsed.
				int intSnrMargin = _DEFAULT_SNRMARGIN;
				model.setSnrMarginReq(intSnrMargin);
				templateMap.put(HslTemplateProperties.SNR_MARGIN_REQ, _DEFAULT_SNRMARGIN);
			} else {
				// Any other entry is parsed from its label. For example "Default, 6 dB" gives 6
				// and "12 dB" gives 12.
				int intSnrMargin = replaceDefaultAndDB(strSnrMargin);
				model.setSnrMarginReq(intSnrMargin);
				templateMap.put(HslTemplateProperties.SNR_MARGIN_REQ, intSnrMargin);
			}
			final SpectralMode selectedSM = SpectralMode.getValue((SpectralMode) cb_SModeRegulation.getSelectedItem());
			if (selectedSM.toString().toLowerCase().contains(SpectralMode.CUSTOM.toString().toLowerCase())) {
				model.setSpectralMode(SpectralMode.CUSTOM.toString());
			} else {
				model.setSpectralMode(selectedSM.getValue().toString());
			}

			templateMap.put(HslTemplateProperties.SPECTRAL_MODE, selectedSM.getValue().toString());

			// A circuit type is sent only for EU5E, EU10 and EU10E. With a repeater it is forced
			// to AUTO whatever the combo shows. For all other modes it is cleared in both model
			// and template.
			if ((selectedSM.equals(SpectralMode.EU5E)) || (selectedSM.equals(SpectralMode.EU10)) || (selectedSM.equals(SpectralMode.EU10E))) {
				if (model.getRepeater().booleanValue()) {
					model.setCktType(CKTType.AUTO);
					templateMap.put(HslTemplateProperties.CKT_TYPE, CKTType.AUTO);
				} else {
					model.setCktType((CKTType) cb_CktType.getSelectedItem());
					templateMap.put(HslTemplateProperties.CKT_TYPE, cb_CktType.getSelectedItem());
				}
			} else {
				model.setCktType(null);
				templateMap.put(HslTemplateProperties.CKT_TYPE, null);
			}

			// The template always stores the fixed minimum PBO, while the model's minimum is
			// cleared.
			templateMap.put(HslTemplateProperties.MIN_PBO, _DEFAULT_MINPBO);
			model.setMinPbo(null);
			final String strMaxPbo = cb_maxpbo.getSelectedItem().toString();
			if (cb_maxpbo.isEnabled()) {
				// On 7.1.0 and later the selection is a MaxPBO, and its numeric level is sent.
				// Older versions send the default or the number parsed from the label. When the
				// combo is disabled, the model's max PBO is cleared.
				if (model.getProductSupport().isTl1VerSupport_7_1_0andUp()) {
					model.setMaxPbo(((MaxPBO) cb_maxpbo.getSelectedItem()).getMaxPBO());
					templateMap.put(HslTemplateProperties.MAX_PBO, ((MaxPBO) cb_maxpbo.getSelectedItem()).getMaxPBO());
				} else if (cb_maxpbo.getSelectedItem().equals(_DEFAULT_MAXPBO)) {
					model.setMaxPbo(_DEFAULT_MAXPBO);
					templateMap.put(HslTemplateProperties.MAX_PBO, _DEFAULT_MAXPBO);
				} else {
					final int intMaxPbo = replaceDefaultAndDB(strMaxPbo);
					model.setMaxPbo(intMaxPbo);
					templateMap.put(HslTemplateProperties.MAX_PBO, intMaxPbo);
				}
			} else {
				model.setMaxPbo(null);
			}

			// A DRB level is sent only when the combo is enabled and the model reports DRB as
			// enabled. Levels the model treats as N/A are sent as null.
			if (cb_drb.isEnabled() && model.isDRBEnable().booleanValue()) {
				if (model.isDrbNA((DRBLevel) cb_drb.getSelectedItem())) {
					model.setDrbLvl(null);
					templateMap.put(HslTemplateProperties.DRB_LEVEL, null);
				} else {
					model.setDrbLvl((DRBLevel) cb_drb.getSelectedItem());
					templateMap.put(HslTemplateProperties.DRB_LEVEL, (DRBLevel) cb_drb.getSelectedItem());
				}
			}
			else {
				model.setDrbLvl(null);
				templateMap.put(HslTemplateProperties.DRB_LEVEL, null);
			}

			// Exactly one of BW target or force rate is set and the other is nulled. Best effort
			// is sent as the sentinel BW target 999999. The template stores the target as the
			// trimmed text, not as an Integer.
			if (rb_bestEffortBW.isSelected()) {
				model.setBWTarget(bestEffortBWIntegerValue);
				model.setForceRate(null);
				templateMap.put(HslTemplateProperties.BW_TARGET, bestEffortBWIntegerValue);
				templateMap.put(HslTemplateProperties.FORCE_RATE, null);
			} else {
				if (rb_targetBW.isSelected()) {
					model.setBWTarget(new Integer(tf_bwtarget.getText().trim()));
					model.setForceRate(null);
					templateMap.put(HslTemplateProperties.BW_TARGET, tf_bwtarget.getText().trim());
					templateMap.put(HslTemplateProperties.FORCE_RATE, null);
				} else {
					if (rb_forceRate.isSelected()) {
						model.setForceRate((Integer) cb_forceRate.getSelectedItem());
						templateMap.put(HslTemplateProperties.FORCE_RATE, cb_forceRate.getSelectedItem());
						templateMap.put(HslTemplateProperties.BW_TARGET, null);
					}

				}
			}

			//Dynamic Spectral shaping Tl Commands
			if (model.isSupprotDSS()) {
				model.setSf((BoolYN) cb_dSpectralShaping.getSelectedItem());
				templateMap.put(HslTemplateProperties.SF, cb_dSpectralShaping.getSelectedItem());
			} else {
				model.setSf(null);
				templateMap.put(HslTemplateProperties.SF, null);
			}

			// Order matters: the init command runs first, then the HSL connection is closed, then
			// the template is saved. A TL1 failure jumps to the handler, so no template is saved.
			model.doInitHSL();

			model.getMetaLightNE().getPair().getNetworkElement().getConnectionManager().closeHSL();

			if (cbSaveConfiguration.isSelected()) {
				model.saveConfiguration(templateMap);
			}
		}catch (final TL1ErrorException exc) {
			// A failed init is shown to the user here and not propagated. The method still returns
			// true afterwards.
			final TL1Error tl1Error = exc.getTL1Error();
			// This one TL1 description, compared ignoring case and surrounding spaces, gets a
			// dedicated localized message.
			if (tl1Error.getErrorDescription().trim().equalsIgnoreCase("BWTARGET cannot be achieved on defined MLPs")) {
				MessageDialog.showErrorDialog(GlobalResources.getLocalString("COHSL.ErrorMsg.BwCannotBeAchievedOnDefinedMLPs"));
				ProcessWindow.reset();
			} else {
				if (tl1Error.getLines().length >0) {
					final ArrayList<String> arrayCOmmand = new ArrayList<String>();
					final TL1MultiErrorsException multiErrer = new TL1MultiErrorsException();
					arrayCOmmand.add(GlobalResources.getLocalString("HSLInitFor7_0DialogContent.ErrorMultipleMsg.FailedCalibration"));
					// Builds a scrollable report from each reply line that does not contain
					// "COMPLD". In each line only the first ErrorCode value found, with its
					// leading colon, is removed before the line is listed.
					for (int i=0; i <tl1Error.getLines().length; i++) {
						String string = tl1Error.getLines()[i].toString();
						if (!string.contains("COMPLD")) {
							final ObjectEnumerationType[] values = ErrorCode.getValues(ErrorCode.class);
							for (int j=0; j < values.length; j++) {
								if (string.contains(values[j].getValue().toString())) {
									final String strrr = ":" + values[j].getValue().toString();
									string = string.replace(strrr , "");
									break;
								}
							}
							arrayCOmmand.add(string);
						}
					}
					multiErrer.setArrayCommand(arrayCOmmand);
					MessageDialog.showErrorDialogWithScroll(multiErrer.getCommandOutputMessage(), true);
					ProcessWindow.reset();
				}
				else {
					MessageDialog.showErrorDialog(exc.getTL1Error().getErrorDescription());
				}
			}
		}

		return true;
	}

	@Override
	public void getFromModel() {

		// sp must be refreshed before the regulation list is built and before getModeTBD runs
		// further down.
		sp = ((COMetaLightNE) model.getMetaLightNE()).getSpectralMode();

		final HSLInitFor7_0DialogModel model = (HSLInitFor7_0DialogModel) this.model;
		model.refreshLineInvData();
        if (model.getProductSupport().isTl1VerSupport_7_3_0andUp()) {
        	
            // From 7.3.0 on, the H level is shown with its own localized label. All other items
            // show their toString text.
            cb_drb.setRenderer(new DefaultListCellRenderer()
            {
				@Override
                public Component getListCellRendererComponent(final JList list, final Object value, final int index,
                                                              final boolean isSelected, final boolean cellHasFocus)
                {
                    final JLabel label = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                    label.setText(value.toString());
                    if (value instanceof DRBLevel && DRBLevel.H.equals(value)) {
                    	label.setText(GlobalResources.getLocalString("com.belreNex.mlenum.DRBLevel.H_BP"));
                    }
                    return label;
                }
            });
        }

		_DEFAULT_MAXPBO = model.getDefaultMaxPbo();

		// The "loaded template" note appears only when the line has no calibration data and the
		// configuration file contains a spectral-mode entry.
		if (!model.hasCalibData()) {

			final PropertiesFileUtil confFile = new PropertiesFileUtil(HSLConfigDialogModel.CONFIG_FILE_NAME);
			final Object objSM = confFile.getProperty(HslTemplateProperties.SPECTRAL_MODE.getPropertyName());
			if ((objSM != null)) {
				textNoteTemplate.setText(GlobalResources.getLocalString("HSLInitFor7_0DialogContent.Note.LoadedTemplate"));
			} else {
				textNoteTemplate.setText("");
			}
		} else {
			textNoteTemplate.setText("");
		}

		l_rangeTargetBW.setText(MessageFormat.format(GlobalResources.getLocalString("HSLInitFor7_0DialogContent.RangeTargetBW"), new Integer(model.getMinBwTarget()), model.getMaxBwTarget()));
		// SNR margin
		final Vector<String> snrm = new Vector<String>();
		// Layout without DRB: 1, 3, "Default, 5 dB", 6, then 7 and 8 from 7.1.2 on, then 9, 12 and
		// 15. With DRB enabled, the third and fourth entries become "5 dB" and "Default, 6 dB".
		snrm.add(new String("1 dB"));
		snrm.add(new String("3 dB"));
		boolean isDrbSupproted = false;
		final DRBLevel drbLevel = model.getDrbLvl();
		if (drbLevel != null) {
			if (model.isDRBEnable().booleanValue()) {
				isDrbSupproted = true;
				snrm.add(new String("5 dB"));
				snrm.add(new String(DEFAULT + _DEFAULT_SNRMARGIN_WITH_DRB + DB));
			} else {
				snrm.add(new String(DEFAULT + _DEFAULT_SNRMARGIN + DB));
				snrm.add(new String("6 dB"));
			}
		}
		else {
			snrm.add(new String(DEFAULT + _DEFAULT_SNRMARGIN + DB));
			snrm.add(new String("6 dB"));

		}
		if (model.getProductSupport().isTl1VerSupport_7_1_2andUp()) {
			snrm.add(new String("7 dB"));
			snrm.add(new String("8 dB"));
		}

		snrm.add(new String("9 dB"));
		snrm.add(new String("12 dB"));
		snrm.add(new String("15 dB"));

		cb_snrMargin.setModel(new DefaultComboBoxModel<String>(snrm));
		final Integer snrActualMarginReq = model.getActualSnrMarginReq();
		final Integer defaultSnrMargin = getDefaultSnrMargin(isDrbSupproted);
		// A stored margin that differs from the default is selected by its "N dB" label. When no
		// margin was requested, the 5 dB entry at index 2 is selected. Otherwise the "Default, …"
		// entry is selected.
		if ((snrActualMarginReq != null) && (!snrActualMarginReq.equals(defaultSnrMargin))) {
			final Integer snrMarginReq = model.getSnrMarginReq();
			final String snrMargin = model.getSnrMarginReq() + DB;
			if (snrMarginReq != null) {
				cb_snrMargin.setSelectedItem(snrMargin);
			} else {
				if (model.getAutoCalib().booleanValue()) {
					cb_snrMargin.setSelectedIndex(1);
				}
				// select the 5 dB entry
				cb_snrMargin.setSelectedIndex(2);
			}
		} else {
			cb_snrMargin.setSelectedItem(DEFAULT + defaultSnrMargin + DB);
		}

		final String maxPboStr = model.getMaxPbo() + DB;
		// The DSS level is editable only while the model's spectral shaping flag is on.
		// cbSpectralShapingActionPerformed updates this when the user changes shaping.
		cb_maxpbo.setEnabled(model.getSf().booleanValue());
		// DSS Level
		if (model.getProductSupport().isTl1VerSupport_7_1_0andUp()) {
			// On 7.1.0 and later the DSS row and the level row share grid row 6. Shaping goes in
			// columns 0 and 1, the level in 2 and 3, and the current-value label in column 4.
			p_spectral.remove(l_maxpbo);
			p_spectral.remove(cb_maxpbo);
			p_spectral.remove(l_dSpectralShaping);
			p_spectral.remove(cb_dSpectralShaping);
			p_spectral.add(l_maxpbo, new GridBagConstraints(2, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
			p_spectral.add(cb_maxpbo, new GridBagConstraints(3, 6, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
			p_spectral.add(labelCurrentMaxPbo, new GridBagConstraints(4, 6, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, -25, 0, 0), 0, 0));

			p_spectral.add(l_dSpectralShaping, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
			p_spectral.add(cb_dSpectralShaping, new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

			l_dSpectralShaping.setText(GlobalResources.getLocalString("HSLInitFor7_0DialogContent.VoluntaryDSS"));
			l_maxpbo.setText(GlobalResources.getLocalString("HSLInitFor7_0DialogContent.DSSLevel"));

			cb_maxpbo.addItem(MaxPBO.L);
			cb_maxpbo.addItem(MaxPBO.M);
			cb_maxpbo.addItem(MaxPBO.H);

			MaxPBO selectPbo;
			try {

				// When the model's value maps to a MaxPBO it is selected directly. Otherwise the
				// default is selected and the raw current value is shown beside the combo. An
				// exception also leads to showing the raw value.
				selectPbo = MaxPBO.valueOf(model.getMaxPbo());
				if (selectPbo != null) {
					cb_maxpbo.setSelectedItem(selectPbo);
					labelCurrentMaxPbo.setText("");

				} else {
					cb_maxpbo.setSelectedItem(model.getDefaultMaxPbo());
					labelCurrentMaxPbo.setText(MessageFormat.format(GlobalResources.getLocalString("HSLInitFor7_0DialogContent.Label.Current"), model.getMaxPbo()));
				}

			} catch(final Exception e) {
				labelCurrentMaxPbo.setText(MessageFormat.format(GlobalResources.getLocalString("HSLInitFor7_0DialogContent.Label.Current"), model.getMaxPbo()));
			}
		} else {
			// Adds eleven labels from 10 to 20 dB. Example: with a default of 20 the last item
			// reads "Default, 20 dB" and the others read "10 dB" to "19 dB".
			for (int i = MIN_MAXPBO; i <= MAX_MAXPBO; i++) {
				if (i == _DEFAULT_MAXPBO) {
					cb_maxpbo.addItem(DEFAULT + _DEFAULT_MAXPBO + DB);
				} else {
					cb_maxpbo.addItem(new Integer(i) + DB);
				}
			}
			checkDefault(model.getMaxPbo(), _DEFAULT_MAXPBO, maxPboStr, cb_maxpbo);

			cb_maxpbo.setSelectedItem(model.getMaxPbo());
		}

		// Voluntary dB
		if (model.isSupprotDSS()) {
			cb_dSpectralShaping.setEnabled(true);

			cb_dSpectralShaping.setSelectedItem(model.getSf());
		} else {
			cb_dSpectralShaping.setEnabled(false);
			cb_dSpectralShaping.setSelectedItem(BoolYN.NO);
		}

		// Hide Dss and Max PBO
		if (!model.isSupprotDSS()) {
			// Without DSS support, both rows and the current-value label are hidden. The combos
			// were already disabled above.
			l_dSpectralShaping.setVisible(false);
			cb_dSpectralShaping.setVisible(false);
			l_maxpbo.setVisible(false);
			cb_maxpbo.setVisible(false);
			labelCurrentMaxPbo.setVisible(false);
		}

		if (model.isSupported(SupportItem.HSL_RATE_ADJUSTMENT)) {
			// When the model has no rate adjustment value, YES is preselected.
			if (model.getRateadjust() != null) {
				cb_rateAdjustment.setSelectedItem(model.getRateadjust());
			} else {
				cb_rateAdjustment.setSelectedItem(BoolYN.YES);
			}
		}

		if (!model.isSupported(SupportItem.FUTURE_SMODES)) {
			// Without future-mode support, each optional mode is first removed and then re-added
			// only if the product supports it, so repeated loads do not duplicate entries.
			cb_SModeRegulation.removeItem(SpectralMode.EU4);
			cb_SModeRegulation.removeItem(SpectralMode.EU5E);
			if (model.getMetaLightNE().getProductSupport().isSupported(SupportItem.ANNEX_E_ANFP)) {
				cb_SModeRegulation.addItem(SpectralMode.EU4);
				cb_SModeRegulation.addItem(SpectralMode.EU5E);
			}

			cb_SModeRegulation.removeItem(SpectralMode.EU6);
			if (model.getMetaLightNE().getProductSupport().isSupported(SupportItem.SMODE_EU6)) {
				cb_SModeRegulation.addItem(SpectralMode.EU6);
			}

			cb_SModeRegulation.removeItem(SpectralMode.EU8);
			if (model.getMetaLightNE().getProductSupport().isSupported(SupportItem.SMODE_EU8)) {
				cb_SModeRegulation.addItem(SpectralMode.EU8);
			}

			cb_SModeRegulation.removeItem(SpectralMode.AP1);
			if (model.getMetaLightNE().getProductSupport().isSupported(SupportItem.SMODE_AP1)) {
				cb_SModeRegulation.addItem(SpectralMode.AP1);
			}
		}
		else {
			cb_SModeRegulation.removeAllItems();

			// With future-mode support the list is rebuilt from the NE's modes, sorted by
			// SMODE_COMPARATOR. NOLMT is held back so it can be placed separately.
			final SpectralMode[] spects = sp.getSpectralModes();
			Arrays.sort(spects, SMODE_COMPARATOR);
			SpectralMode tempSpec = SpectralMode.NOLMT;

			for (int i=0; i < spects.length; i++) {
				if (!spects[i].equals(SpectralMode.NOLMT)) {
					cb_SModeRegulation.addItem(spects[i]);

				} else {
					tempSpec = spects[i];
				}
			}

			// NOLMT goes to position 3 of the sorted list. If the NE did not report it, the NOLMT
			// constant is inserted instead.
			cb_SModeRegulation.insertItemAt(tempSpec, 3);
		}

		// NA2 is not offered on lines with repeaters.
		if (isRepeaterEnabled()) {
			cb_SModeRegulation.removeItem(SpectralMode.NA2);
		}
		if (model.getSpectralMode() == null) {
			// The model's mode, or its default when none is stored, is mapped through getModeTBD
			// so the instance that is actually in the list gets selected. If it is not found, the
			// first entry is used.
			cb_SModeRegulation.setSelectedItem(getModeTBD(model.getDefaultSpectralMode()));
		} else {
			cb_SModeRegulation.setSelectedItem(getModeTBD(model.getSpectralMode()));
		}

		if (cb_SModeRegulation.getSelectedItem() == null) {
    		cb_SModeRegulation.setSelectedIndex(0);
		}

		this.isInit = true;
		// With repeaters the list starts at 960. Example: 15232/64 - 960/64 + 1 = 238 - 15 + 1 =
		// 224 slots, and the last one is 960 + 223*64 = 15232.
		final int minForceRate = isRepeaterEnabled() ? MIN_FORCE_RATE_WITH_REPEATERS : 192;
        // Force-rate list size: one slot per 64 kbps step from the minimum to the system max, plus
        // one. Example: min 192 and max 15232 give 15232/64 - 192/64 + 1 = 238 - 3 + 1 = 236
        // slots.
        final Object[] forceRate = new Object[maxRateAllowedForSystem.getRate() / 64 - minForceRate / 64 + 1];
        forceRate[0] = minForceRate;

        // Filling starts at index 1 with minForceRate + 64. The last value written is
        // min + (length-1)*64, which equals the system max when both rates are multiples of 64.
        for (int i = 1; i < forceRate.length; ++i) {
            forceRate[i] = new Integer(minForceRate + i * 64);
        }

        cb_forceRate.setModel(new DefaultComboBoxModel<Object>(forceRate));

		// Template restore: no rate and no target gives best effort. A force rate takes priority
		// over a target. A target equal to the sentinel also means best effort.
		if (model.isRestoreFromTemplate()) {
			final Integer bwTargetTemplate = model.getBWTarget();
			final Integer forceRateTemplate = model.getForceRate();
			if ((forceRateTemplate == null) && (bwTargetTemplate == null)) {
				rb_bestEffortBW.setSelected(true);
				cb_SModeRegulation.setSelectedItem(model.getDefaultSpectralMode());
			} else if (forceRateTemplate != null) {
				rb_forceRate.setSelected(true);
				cb_forceRate.setEnabled(true);
				cb_forceRate.setSelectedItem(forceRateTemplate);
			} else if (bwTargetTemplate != null) {
				if (bwTargetTemplate.intValue() == bestEffortBWIntegerValue.intValue()) {
					rb_bestEffortBW.setSelected(true);
					tf_bwtarget.setText("");
					tf_bwtarget.setEnabled(false);
					cb_forceRate.setEnabled(false);
				} else if (bwTargetTemplate.intValue() != bestEffortBWIntegerValue.intValue()) {
					rb_targetBW.setSelected(true);
					tf_bwtarget.setEnabled(true);
					tf_bwtarget.setText(model.getBWTarget().toString());
					cb_forceRate.setEnabled(false);
				}
			}
		} else {
			if (!model.isFixRate()) {
				// With calibration data, the radio button follows the stored values: a sentinel
				// target means best effort, another target means target bandwidth, anything else
				// means forced rate. Without calibration data, best effort and the default
				// spectral mode are used.
				if (model.hasCalibData()) {
					if ((model.getBWTarget() != null) && (model.getBWTarget().intValue() == bestEffortBWIntegerValue.intValue()) && (model.getForceRate() == null)) {
						rb_bestEffortBW.setSelected(true);
						tf_bwtarget.setText("");
						tf_bwtarget.setEnabled(false);
						cb_forceRate.setEnabled(false);
					} else if ((model.getBWTarget() != null) && (model.getBWTarget().intValue() != bestEffortBWIntegerValue.intValue()) && (model.getForceRate() == null)) {
						rb_targetBW.setSelected(true);
						tf_bwtarget.setEnabled(true);
						tf_bwtarget.setText(model.getBWTarget().toString());
						cb_forceRate.setEnabled(false);
					} else {
						rb_forceRate.setSelected(true);
						cb_forceRate.setEnabled(true);
					}
					if (model.getForceRate() != null) {
						cb_forceRate.setSelectedItem(model.getForceRate());
					}
				} else {
					rb_bestEffortBW.setSelected(true);
					cb_SModeRegulation.setSelectedItem(model.getDefaultSpectralMode());
				}
			} else {
				if (!model.hasCalibData()) {
					rb_bestEffortBW.setSelected(true);
				}
			}
		}
		// This runs after the radio selection, so the force-rate combo always shows either the
		// model's rate or the system maximum.
		if (model.getForceRate() != null) {
			cb_forceRate.setSelectedItem(model.getForceRate());
		} else {
			cb_forceRate.setSelectedItem(getDefaultMaxRate().getRate());
		}

		// The default level is selected first. The branches below then add and select extra
		// entries according to the hardware and software DRB support.
		cb_drb.setSelectedItem(DRBLevel.getDefaultValue());
		if (model.isDrbSupprotByHW()) {
			if (model.isDrbSupprotBySW()) {
				if (model.getMetaLightNE().getIProductSupport().isTl1VerSupport_7_2_5andUp()) {
					// From 7.2.5 on, N is offered once. containsValue stops repeated loads from
					// adding it again.
					if (!cb_drb.containsValue(DRBLevel.N)) {
						cb_drb.addItem(DRBLevel.N);
					}
				}
				if (drbLevel != null) {
					if (model.isDRBEnable().booleanValue()) {
						// An enabled level that is not yet listed, other than DRB_AVAILABLE, is
						// appended and selected. When DRB is not enabled, NA_OFF is added and
						// selected instead.
						if (!cb_drb.containsValue(drbLevel) && !DRBLevel.DRB_AVAILABLE.equals(drbLevel)) {
							cb_drb.addItem(drbLevel);
						}
						cb_drb.setSelectedItem(drbLevel);
					} else {
						cb_drb.addItem(DRBLevel.NA_OFF);
						cb_drb.setSelectedItem(DRBLevel.NA_OFF);
					}
				}
				cb_drb.setEnabled(model.isDRBEnable().booleanValue());
			} else {
				cb_drb.addItem(DRBLevel.DRB_NOT_SUPPORTED);
				cb_drb.setSelectedItem(DRBLevel.DRB_NOT_SUPPORTED);
				cb_drb.setEnabled(false);
			}
		} else {
			cb_drb.addItem(DRBLevel.DRB_NOT_SUPPORTED);
			cb_drb.setSelectedItem(DRBLevel.DRB_NOT_SUPPORTED);
			cb_drb.setEnabled(false);
		}

		this.isInit = false;
	}

	private SpectralMode getModeTBD(final SpectralMode sMode) {
		// Returns the matching future-mode instance from sp, or the given mode itself when sp is
		// null or nothing matches.
		for (int i = 0; i < SpectralMode.getFutureSmodesCount(); i++) {
			if (sp != null && sp.getModeTBD(i) != null) {
				if (sMode.equals(sp.getModeTBD(i))) {
					return sp.getModeTBD(i);
				}
			}
		}
		return sMode;
	}

	private int getDefaultSnrMargin(final boolean isDrbSupprot) {
		// With DRB enabled the default margin is 6 dB, otherwise 5 dB, which matches the "Default,
		// …" entry in the SNR list.
		if (isDrbSupprot) {
			return _DEFAULT_SNRMARGIN_WITH_DRB;
		}
		return _DEFAULT_SNRMARGIN;
	}

	private void checkDefault(final Integer intValue, final Integer defaultValue, final String str, final DialogComboBox comboBox) {
		// Example: value 20 with default 20 selects "Default, 20 dB". Value 15 selects the given
		// string, "15 dB".
		if (intValue.intValue() == defaultValue.intValue()) {
			comboBox.setSelectedItem(new String(DEFAULT + defaultValue + DB));
		} else {
			comboBox.setSelectedItem(str);
		}
	}

	@Override
	public Action[] getActions() {
		// The buttons appear in this order: OK, Cancel, restore from template, restore ML
		// defaults.
		final Action[] actions = new Action[4];
		final Action restoreTemplateAction = new AbstractAction(GlobalResources.getLocalString("HSLInitFor7_0DialogContent.RestoreFromTemplate")) {

			@Override
			public void actionPerformed(final ActionEvent evt) {
				restoreFromTemplate();
			}
		};

		final Action restoreMLDefaultAction = new AbstractAction(GlobalResources.getLocalString("HSLInitFor7_0DialogContent.Button.RestoreMLDefault")) {

			@Override
			public void actionPerformed(final ActionEvent evt) {
				restoreFromMLDefault();
			}
		};

		actions[0] = controlDialog.OK_ACTION;
		actions[1] = controlDialog.CANCEL_ACTION;
		actions[2] = restoreTemplateAction;
		actions[3] = restoreMLDefaultAction;

		return actions;
	}

	private void jbInit() throws Exception {
		// The three bandwidth radio buttons enable or disable the target field and the force-rate
		// combo through the underscore-named handlers near the end of the class.
		rb_bestEffortBW.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent evt) {
				rb_bestEffortBW_actionPerformed();
			}
		});
		rb_targetBW.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent evt) {
				rb_targetBW_actionPerformed();
			}
		});
		rb_forceRate.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent evt) {
				rb_forceRate_actionPerformed();
			}
		});

		// Any change of spectral mode, selection or deselection, updates which circuit types are
		// offered and whether the circuit type combo is enabled.
		cb_SModeRegulation.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(final ItemEvent evt) {
				cbHSLModeItemStateChanged(evt);
			}
		});
		cb_dSpectralShaping.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent evt) {
				cbSpectralShapingActionPerformed(evt);
			}
		});
		cb_rateAdjustment.setRenderer(RateAdjustmentRenderer.getRateAdjustmentRendererRecomended());
		cb_dSpectralShaping.setRenderer(AllowedNotAllowedRenderer.getRenderer());
		// The target bandwidth field takes an IntegerDocument limited by the argument 6, and is
		// seven columns wide.
		tf_bwtarget.setDocument(new IntegerDocument(6));
		tf_bwtarget.setColumns(7);

		rb_targetBW.setSelected(true);
		tf_bwtarget.setEnabled(false);
		cb_forceRate.setEnabled(false);

		tf_restoration.setText(DisabledEnabled.DISABLED);

		// Putting the three radio buttons in one group makes them mutually exclusive.
		group_bw.add(rb_targetBW);
		group_bw.add(rb_bestEffortBW);
		group_bw.add(rb_forceRate);

		final DialogSubGroupPanel p_performance = new DialogSubGroupPanel();
		final DialogSubGroupPanel p_rateControl = new DialogSubGroupPanel();

		p_performance.setOpaque(false);
		p_spectral.setOpaque(false);
		p_rateControl.setOpaque(false);

		p_performance.setLayout(new GridBagLayout());
		p_spectral.setLayout(new GridBagLayout());
		p_rateControl.setLayout(new GridBagLayout());

		setLayout(new GridBagLayout());

		p_performance.setTitle(GlobalResources.getLocalString("HSLInitFor7_0DialogContent.Title.Performance"));
		p_spectral.setTitle(GlobalResources.getLocalString("HSLInitFor7_0DialogContent.Title.Spectral"));
		p_rateControl.setTitle(GlobalResources.getLocalString("HSLInitFor7_0DialogContent.Title.rateControl"));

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
		l_rateAdjustment.setText(GlobalResources.getLocalString("HSLInitFor7_0DialogContent.RateAdjustment"));
		cbSaveConfiguration.setText(GlobalResources.getLocalString("HSLInitFor7_0DialogContent.SaveConfiguration"));
		textNoteTemplate.setText(GlobalResources.getLocalString("HSLInitFor7_0DialogContent.Note.LoadedTemplate"));

		// Performance group rows: 0 and 1 hold the bandwidth label, best effort and target with
		// its range label, 2 holds the force rate, 3 DRB and 4 the SNR margin.
		p_performance.add(l_bwRate, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		p_performance.add(rb_bestEffortBW, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		p_performance.add(rb_targetBW, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		p_performance.add(tf_bwtarget, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		p_performance.add(l_kbps1, new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, -27, 0, 0), 0, 0));
		p_performance.add(l_rangeTargetBW, new GridBagConstraints(4, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, -25, 0, 0), 0, 0));

		p_performance.add(rb_forceRate, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		p_performance.add(cb_forceRate, new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		p_performance.add(l_kbpsForce, new GridBagConstraints(3, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, -45, 0, 0), 0, 0));

		p_performance.add(l_drb, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		p_performance.add(cb_drb, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		p_performance.add(l_snrMargin, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		p_performance.add(cb_snrMargin, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

		// Spectral group: regulation and circuit type on row 5, and before 7.1.0 shaping on row 6
		// and max PBO on row 7. getFromModel moves the last two for newer versions.
		p_spectral.add(l_regulation, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		p_spectral
				.add(cb_SModeRegulation, new GridBagConstraints(1, 5, 3, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		p_spectral.add(l_CktType, new GridBagConstraints(4, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		p_spectral.add(cb_CktType, new GridBagConstraints(5, 5, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		p_spectral.add(l_dSpectralShaping, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		p_spectral.add(cb_dSpectralShaping, new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		p_spectral.add(l_maxpbo, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		p_spectral.add(cb_maxpbo, new GridBagConstraints(1, 7, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

		p_rateControl.add(l_restoration, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		p_rateControl.add(tf_restoration, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		p_rateControl.add(l_rateAdjustment, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		p_rateControl.add(cb_rateAdjustment, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

		// The three groups stack in rows 0 to 2, followed by the save checkbox and the template
		// note, which take the extra vertical space.
		add(p_performance, new GridBagConstraints(0,0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
		add(p_spectral, new GridBagConstraints(0,1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
		add(p_rateControl, new GridBagConstraints(0,2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
		add(cbSaveConfiguration, new GridBagConstraints(0,3, 1, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 7, 0, 0), 0, 0));

		add(textNoteTemplate, new GridBagConstraints(0, 4, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 7, 0, 0), 0, 0));
	}

	private void restoreFromTemplate() {
        final HSLInitFor7_0DialogModel model = (HSLInitFor7_0DialogModel)this.model;
		final PropertiesFileUtil confFile = new PropertiesFileUtil(HSLConfigDialogModel.CONFIG_FILE_NAME);
		final Object objSM = confFile.getProperty(HslTemplateProperties.SPECTRAL_MODE.getPropertyName());

		// Without a spectral-mode entry in the configuration file there is no usable template, so
		// an error is shown and nothing changes.
		if ((objSM == null)) {
            MessageDialog.showErrorDialog(GlobalResources.getLocalString("HSLListView.ErrorMsg.ExportFile"));
			return;
		}

		// The flag must be set while getFromModel runs, because that is when the model returns
		// template values and the template branch for the radio buttons is taken. It is cleared
		// right after.
		model.setRestoreFromTemplate(true);

		getFromModel();
		this.textNoteTemplate.setText(GlobalResources.getLocalString("HSLInitFor7_0DialogContent.Note.LoadedTemplate"));
		model.setRestoreFromTemplate(false);

	}

	private void restoreFromMLDefault() {
		final HSLInitFor7_0DialogModel model = (HSLInitFor7_0DialogModel)this.model;
		// Clears the template flag before resetting the widgets, so later reloads use the device
		// values again.
		model.setRestoreFromTemplate(false);
		setToMlDefaults();
	}

	private void setToMlDefaults() {
		// Does much the same as getFromModel but ignores calibration and template data. It uses
		// the default SNR margin and max PBO, best effort, the default spectral mode for the TL1
		// version, and the default DRB level.
		sp = ((COMetaLightNE) model.getMetaLightNE()).getSpectralMode();

		final HSLInitFor7_0DialogModel model = (HSLInitFor7_0DialogModel)this.model;
		model.refreshLineInvData();

		_DEFAULT_MAXPBO = model.getDefaultMaxPbo();

		textNoteTemplate.setText("");

		l_rangeTargetBW.setText(MessageFormat.format(GlobalResources.getLocalString("HSLInitFor7_0DialogContent.RangeTargetBW"), new Integer(model.getMinBwTarget()), model.getMaxBwTarget()));
		// SNR margin
		final Vector<String> snrm = new Vector<String>();
		snrm.add(new String("1 dB"));
		snrm.add(new String("3 dB"));
		boolean isDrbSupproted = false;
		final DRBLevel drbLevel = model.getDrbLvl();
		if (drbLevel != null) {
			if (model.isDRBEnable().booleanValue()) {
				isDrbSupproted = true;
				snrm.add(new String("5 dB"));
				snrm.add(new String(DEFAULT + _DEFAULT_SNRMARGIN_WITH_DRB + DB));
			} else {
				snrm.add(new String(DEFAULT + _DEFAULT_SNRMARGIN + DB));
				snrm.add(new String("6 dB"));
			}
		}
		else {
			snrm.add(new String(DEFAULT + _DEFAULT_SNRMARGIN + DB));
			snrm.add(new String("6 dB"));

		}
		if (model.getProductSupport().isTl1VerSupport_7_1_2andUp()) {
			snrm.add(new String("7 dB"));
			snrm.add(new String("8 dB"));
		}

		snrm.add(new String("9 dB"));
		snrm.add(new String("12 dB"));
		snrm.add(new String("15 dB"));

		cb_snrMargin.setModel(new DefaultComboBoxModel<String>(snrm));
		final Integer defaultSnrMargin = getDefaultSnrMargin(isDrbSupproted);
		cb_snrMargin.setSelectedItem(DEFAULT + defaultSnrMargin + DB);

		// Cleared first here so the max PBO list is rebuilt and not appended to.
		cb_maxpbo.removeAllItems();
		if (model.getProductSupport().isTl1VerSupport_7_1_0andUp()) {
			cb_maxpbo.addItem(MaxPBO.L);
			cb_maxpbo.addItem(MaxPBO.M);
			cb_maxpbo.addItem(MaxPBO.H);
			cb_maxpbo.setSelectedItem(MaxPBO.L);
		} else {
			final String maxPboStr = model.getMaxPbo()+DB;
			for (int i = MIN_MAXPBO; i <= MAX_MAXPBO; i++) {
				if (i == _DEFAULT_MAXPBO) {
					cb_maxpbo.addItem(DEFAULT + _DEFAULT_MAXPBO + DB);
				} else {
					cb_maxpbo.addItem(new Integer(i) + DB);
				}
			}

			checkDefault(model.getMaxPbo(), _DEFAULT_MAXPBO, maxPboStr, cb_maxpbo);
		}
		cb_maxpbo.setEnabled(model.getSf().booleanValue());
		cb_maxpbo.setSelectedItem(_DEFAULT_MAXPBO);

		// Voluntary dB
		if (model.isSupprotDSS()) {
			cb_dSpectralShaping.setEnabled(true);
			cb_dSpectralShaping.setSelectedItem(BoolYN.NO);
		} else {
			cb_dSpectralShaping.setEnabled(false);
			cb_dSpectralShaping.setSelectedItem(BoolYN.NO);
		}

		if (model.isSupported(SupportItem.HSL_RATE_ADJUSTMENT)) {
			cb_rateAdjustment.setSelectedItem(BoolYN.YES);
		}

		if (!model.isSupported(SupportItem.FUTURE_SMODES)) {
			cb_SModeRegulation.removeItem(SpectralMode.EU4);
			cb_SModeRegulation.removeItem(SpectralMode.EU5E);
			if (model.getMetaLightNE().getProductSupport().isSupported(SupportItem.ANNEX_E_ANFP)) {
				cb_SModeRegulation.addItem(SpectralMode.EU4);
				cb_SModeRegulation.addItem(SpectralMode.EU5E);
			}

			cb_SModeRegulation.removeItem(SpectralMode.EU6);
			if (model.getMetaLightNE().getProductSupport().isSupported(SupportItem.SMODE_EU6)) {
				cb_SModeRegulation.addItem(SpectralMode.EU6);
			}

			cb_SModeRegulation.removeItem(SpectralMode.EU8);
			if (model.getMetaLightNE().getProductSupport().isSupported(SupportItem.SMODE_EU8)) {
				cb_SModeRegulation.addItem(SpectralMode.EU8);
			}

			cb_SModeRegulation.removeItem(SpectralMode.AP1);
			if (model.getMetaLightNE().getProductSupport().isSupported(SupportItem.SMODE_AP1)) {
				cb_SModeRegulation.addItem(SpectralMode.AP1);
			}
		}
		else {
			cb_SModeRegulation.removeAllItems();

			final SpectralMode[] spects = sp.getSpectralModes();
			Arrays.sort(spects, SMODE_COMPARATOR);
			SpectralMode tempSpec = SpectralMode.NOLMT;

			for (int i=0; i < spects.length; i++) {
				if (!spects[i].equals(SpectralMode.NOLMT)) {
					cb_SModeRegulation.addItem(spects[i]);

				} else {
					tempSpec = spects[i];
				}
			}

			cb_SModeRegulation.insertItemAt(tempSpec, 3);
		}

		if (isRepeaterEnabled()) {
			cb_SModeRegulation.removeItem(SpectralMode.NA2);
		}
		// The default spectral mode depends on whether the NE supports TL1 7.3.0 or later.
		cb_SModeRegulation.setSelectedItem(SpectralMode.getDefaultValue(model.getMetaLightNE().getIProductSupport().isTl1VerSupport_7_3_0andUp()));


		final int minForceRate = isRepeaterEnabled() ? MIN_FORCE_RATE_WITH_REPEATERS : 192;
        // Same sizing as in getFromModel: (max/64 - min/64 + 1) slots, with index 0 holding the
        // minimum.
        final Object[] forceRate = new Object[maxRateAllowedForSystem.getRate() / 64 - minForceRate / 64 + 1];
        forceRate[0] = minForceRate;

        for (int i = 1; i < forceRate.length; ++i) {
            forceRate[i] = new Integer(minForceRate + i * 64);
        }

        cb_forceRate.setModel(new DefaultComboBoxModel<Object>(forceRate));


		// Best effort becomes the selection, with the target text cleared and both rate inputs
		// disabled.
		rb_bestEffortBW.setSelected(true);
		rb_bestEffortBW.setSelected(true);
		tf_bwtarget.setText("");
		tf_bwtarget.setEnabled(false);
		cb_forceRate.setEnabled(false);

		rb_bestEffortBW.setSelected(true);

		cb_forceRate.setSelectedItem(getDefaultMaxRate().getRate());

		cb_drb.setSelectedItem(DRBLevel.getDefaultValue());
		if (model.isDrbSupprotByHW()) {
			if (model.isDrbSupprotBySW()) {
				if (drbLevel != null) {
					if (model.isDRBEnable().booleanValue()) {
						if (!cb_drb.containsValue(drbLevel) && !DRBLevel.DRB_AVAILABLE.equals(drbLevel)) {
							cb_drb.addItem(drbLevel);
						}
						// Unlike getFromModel, the default level is selected even when the current
						// level was appended to the list.
						cb_drb.setSelectedItem(DRBLevel.getDefaultValue());
					} else {
						cb_drb.addItem(DRBLevel.NA_OFF);
						cb_drb.setSelectedItem(DRBLevel.NA_OFF);
					}
				}
				cb_drb.setEnabled(model.isDRBEnable().booleanValue());
			} else {
				cb_drb.addItem(DRBLevel.DRB_NOT_SUPPORTED);
				cb_drb.setSelectedItem(DRBLevel.DRB_NOT_SUPPORTED);
				cb_drb.setEnabled(false);
			}
		} else {
			cb_drb.addItem(DRBLevel.DRB_NOT_SUPPORTED);
			cb_drb.setSelectedItem(DRBLevel.DRB_NOT_SUPPORTED);
			cb_drb.setEnabled(false);
		}

	}

	void cbHSLModeItemStateChanged(final ItemEvent event) {
		// Spectral mode changes affect only the circuit type state. The force-rate range is not
		// recomputed here.
		setCircuitTypeState();
	}

	void cbForceRateActionPerformed(final ActionEvent event) {
		rb_targetBW.setEnabled(true);
		l_kbps1.setEnabled(true);

		// Adds YES when shaping offers only a single option.
		if (cb_dSpectralShaping.getItemCount() == 1) {
			cb_dSpectralShaping.addItem(BoolYN.YES);
		}
	}

	void cbSpectralShapingActionPerformed(final ActionEvent event) {
		// Turning shaping off disables the DSS level, except on 7.1.0 and later with a repeater.
		// Turning it on always enables the level. The label's enabled state follows the combo.
		if (cb_dSpectralShaping.getSelectedItem() == BoolYN.NO) {

			if (model.getProductSupport().isTl1VerSupport_7_1_0andUp()) {
				cb_maxpbo.setEnabled(isRepeaterEnabled());
			} else {
				cb_maxpbo.setEnabled(false);
			}

		} else {
			cb_maxpbo.setEnabled(true);
		}

		l_maxpbo.setEnabled(cb_maxpbo.isEnabled());
	}

	private boolean isRepeaterEnabled() {
        // Returns false while no model is attached, so listener calls made early do not fail.
        final HSLInitFor7_0DialogModel model = (HSLInitFor7_0DialogModel) this.model;
        if (model != null) {
            return model.isRepeater();
        }
        return false;
	}

	/**
	 * Adjusts the force rate list to the max rate available for the selected spectral mode
	 */
	@Deprecated
	private void setForceRateRange() {
		// Resizes the force-rate list to the highest rate the model allows for the chosen spectral
		// mode, the system maximum and the circuit type, keeping the 64 kbps spacing.
		final HSLInitFor7_0DialogModel model = (HSLInitFor7_0DialogModel) this.model;

		if (model == null)
		{
			return;
		}

		int currate = 0;

		if (cb_SModeRegulation.getSelectedItem() != null) {
			tempMode = (SpectralMode) cb_SModeRegulation.getSelectedItem();
		}
		else {
			cb_SModeRegulation.setSelectedItem(tempMode);
		}

		if (cb_forceRate.getSelectedItem() != null) {
			currate = (Integer) cb_forceRate.getSelectedItem();
		}

		if (tempMode == null) {
			tempMode = SpectralMode.getDefaultValue();
		}

		// The spectral mode is unwrapped with SpectralMode.getValue before the model is asked for
		// the maximum rate.
		final int maxrate = model.getMaxRateAvailable(SpectralMode.getValue(tempMode), maxRateAllowedForSystem, (CKTType) cb_CktType.getSelectedItem()).getRate();

		try {
			if (cb_forceRate.getItemCount() != 0) {

				int currentMaxRate = ((Integer) cb_forceRate.getItemAt(cb_forceRate.getItemCount() - 1)).intValue();

				// Example: the list ends at 15232 and the maximum is 11392. The tail is removed
				// until the last entry is 11392, which is then selected. A previous choice above
				// the maximum falls back to the last entry.
				if (maxrate < currentMaxRate) {
					do {
						cb_forceRate.removeItemAt(cb_forceRate.getItemCount() - 1);
						currentMaxRate = ((Integer) cb_forceRate.getItemAt(cb_forceRate.getItemCount() - 1)).intValue();
					} while (maxrate < currentMaxRate);

					cb_forceRate.setSelectedItem(new Integer(maxrate));

					if (currate > maxrate) {
						cb_forceRate.setSelectedIndex(cb_forceRate.getItemCount() - 1);
					}
				} else if (maxrate > currentMaxRate) {
					// Example: the list ends at 11392 and the maximum is 15232. 11456, 11520 and
					// so on up to 15232 are appended, and the maximum is selected.
					int nextRate;
					do {
						nextRate = currentMaxRate + 64;
						cb_forceRate.addItem(new Integer(nextRate));
						currentMaxRate = nextRate;
					} while (nextRate < maxrate);

					final SpectralMode selectedSM = SpectralMode.getValue((SpectralMode) cb_SModeRegulation.getSelectedItem());

					if (selectedSM == model.getSpectralMode()) {
						cb_forceRate.setSelectedItem(new Integer(maxrate));
					} else {
						cb_forceRate.setSelectedItem(new Integer(maxrate));
					}
				} else if (!this.isInit) {
					cb_forceRate.setSelectedItem(new Integer(maxrate));
				}
			}
		} catch(final Exception e) {
			e.printStackTrace();
		}
	}

	private void setCircuitTypeState() {
        final HSLInitFor7_0DialogModel model = (HSLInitFor7_0DialogModel) this.model;

		// ULTRASHORT, VERYLONG and VERYSHORT are removed first. Only ULTRASHORT comes back, at
		// index 1, and only for EU10 and EU10E.
		cb_CktType.removeItem(CKTType.ULTRASHORT);
		cb_CktType.removeItem(CKTType.VERYLONG);
		cb_CktType.removeItem(CKTType.VERYSHORT);

		// A null selection is replaced by the last remembered mode so that getValue below gets a
		// value.
		if (cb_SModeRegulation.getSelectedItem() != null) {
			tempMode = (SpectralMode) cb_SModeRegulation.getSelectedItem();
		} else {
			cb_SModeRegulation.setSelectedItem(tempMode);
		}

		final SpectralMode selectedSM = SpectralMode.getValue(tempMode);

		if ((selectedSM.equals(SpectralMode.EU10)) || (selectedSM.equals(SpectralMode.EU10E))) {
			cb_CktType.insertItemAt(CKTType.ULTRASHORT, 1);
		}

		// A repeater locks the circuit type to its default and disables the combo. performEdit
		// still sends AUTO for the modes that use a circuit type.
		if (model.getRepeater() != null) {
			if (model.getRepeater().booleanValue()) {
				cb_CktType.setEnabled(false);
				cb_CktType.setSelectedItem(CKTType.getDefaultValue());
				return;
			}
		}

		// Only EU5E, EU10 and EU10E let the user pick a circuit type. The selection starts from
		// the model's type when there is one.
		if ((selectedSM.equals(SpectralMode.EU5E)) || (selectedSM.equals(SpectralMode.EU10)) || (selectedSM.equals(SpectralMode.EU10E))) {
			cb_CktType.setEnabled(true);
			if (model.getCktType() == null) {
				cb_CktType.setSelectedItem(CKTType.getDefaultValue());
			} else {
				cb_CktType.setSelectedItem(model.getCktType());
			}
		} else {
			cb_CktType.setEnabled(false);
			cb_CktType.setSelectedItem(CKTType.getDefaultValue());
		}

	}

	@Override
	public boolean skipEditWhenNoUserInput() {
		return false;
	}

	@Override
	public void changeEnabled(final Boolean enabled) {
	}

	@Override
	public boolean isSupportEnabledCheckBox() {
		return false;
	}

	@Override
	public int getUpdateDelay() {
		// Five seconds, given in milliseconds.
		return 5 * 1000;
	}

	void rbBestEffortBWActionPerformed(final ActionEvent event) {
		// Clears the target text and enables shaping when best effort is chosen.
		tf_bwtarget.setText("");
		tf_bwtarget.setEnabled(false);
		cb_forceRate.setEnabled(false);
		cb_dSpectralShaping.setEnabled(true);
	}

	void rbTargetBWActionPerformed(final ActionEvent event) {
        final HSLInitFor7_0DialogModel model = (HSLInitFor7_0DialogModel) this.model;

		tf_bwtarget.setEnabled(true);
		tf_bwtarget.requestFocus();

		cb_forceRate.setEnabled(false);
		cb_dSpectralShaping.setEnabled(true);
		// With calibration data, a stored target other than the best-effort sentinel is copied
		// into the field.
		if (model.hasCalibData()) {
			if (model.getBWTarget().intValue() != bestEffortBWIntegerValue.intValue()) {
				tf_bwtarget.setText(model.getBWTarget().toString());
			}
		}
	}

	void rbAdaptTargetBWActionPerformed(final ActionEvent event) {
		tf_bwtarget.setText("");
		tf_bwtarget.setEnabled(false);
		cb_forceRate.setEnabled(false);
	}

	void rbForceRateActionPerformed(final ActionEvent event) {
		final HSLInitFor7_0DialogModel model = (HSLInitFor7_0DialogModel) this.model;
		cb_forceRate.setEnabled(true);
		if ((model != null) && (model.getForceRate() != null)) {
			// The force rate is passed as a String, while the combo's items are Integers.
			cb_forceRate.setSelectedItem(model.getForceRate().toString());
		}

		tf_bwtarget.setEnabled(false);
		// A forced rate turns shaping off and locks it.
		cb_dSpectralShaping.setSelectedItem(BoolYN.NO);
		cb_dSpectralShaping.setEnabled(false);
	}

	public boolean isEratesSupport() {
        final HSLInitFor7_0DialogModel model = (HSLInitFor7_0DialogModel) this.model;
		// True only when the NE, its system parameters and its E-rate setting are all present, and
		// the setting is not NONE.
		if ((model.getMetaLightNE() != null) && (model.getMetaLightNE().getSystemParams() != null) && (model.getMetaLightNE().getSystemParams().getErates() != null)
				&& (model.getMetaLightNE().getSystemParams().getErates() != Erates.NONE)) {
			return true;
		}
		return false;
	}

	@Override
	public String[] getTl1OperationConmmands() {
		// The operation consists of a single TL1 command: INIT-HSL, built by getTl1Command.
		return new String[] {getTl1Command()};
	}
	/**
	 * Returns the tl1 command
	 *
	 * @return the tl1 command
	 */
	public static String getTl1Command() {
		return Tl1CommandBuilder.getCommand(CommandVerb.INIT , CommandModifier.HSL);
	}
	// GUI Listeners
	private void rb_bestEffortBW_actionPerformed() {
		// Best effort disables both the target field and the force-rate combo.
		tf_bwtarget.setEnabled(!rb_bestEffortBW.isSelected());
		cb_forceRate.setEnabled(!rb_bestEffortBW.isSelected());

	}

	private void rb_targetBW_actionPerformed() {
		// Enables the target field and disables the force-rate combo.
		tf_bwtarget.setEnabled(rb_targetBW.isSelected());

		cb_forceRate.setEnabled(!rb_targetBW.isSelected());
	}

	private void rb_forceRate_actionPerformed() {
		// Enables only the force-rate combo and preselects the model's rate, or the system maximum
		// when there is none.
		tf_bwtarget.setEnabled(!rb_forceRate.isSelected());

		cb_forceRate.setEnabled(rb_forceRate.isSelected());
        final HSLInitFor7_0DialogModel model = (HSLInitFor7_0DialogModel) this.model;
		if ((model != null) && (model.getForceRate() != null)) {
			cb_forceRate.setSelectedItem(model.getForceRate());
		}
		else {
			cb_forceRate.setSelectedItem(getDefaultMaxRate().getRate());
		}
	}


	/**
	 * Orders spectral modes by their two-letter prefix in reverse alphabetical order, then by the
	 * number after the prefix in ascending order. Arrays.sort in getFromModel and setToMlDefaults
	 * uses it.
	 */
	public static final Comparator<Object> SMODE_COMPARATOR = new Comparator<Object>() {

        @Override
		public int compare(final Object o1, final Object o2) {


        	// Nulls sort after every mode, and two nulls are equal.
        	if (((SpectralMode)o1) == null && ((SpectralMode)o2) == null) {
        		return 0;
        	}

        	if (((SpectralMode)o1) != null && ((SpectralMode)o2) == null) {
        		return -1;
        	}

        	if (((SpectralMode)o1) == null && ((SpectralMode)o2) != null) {
        		return 1;
        	}

        	final String specMode2 = ((SpectralMode) o2).getValue().toString();
        	final String specMode1 = ((SpectralMode) o1).getValue().toString();

        	// Compares o2's prefix with o1's, so the prefixes end up in descending order. Example:
        	// "NA".compareTo("EU") is 9, so EU modes sort after NA modes.
        	final int strComp = specMode2.substring(0, 2).compareTo(specMode1.substring(0, 2));

        	Integer int1 = 0;
        	Integer int2 = 0;
        	int intComp = 0;

        	// Two-digit numbers are read from four-character names without "E" and from
        	// five-character names with "E". Other names use one digit, for example EU5E gives 5
        	// and NA2 gives 2. NOLMT keeps 0, and a parse failure leaves intComp at 0.
        	try {
            	if (!specMode1.equals(SpectralMode.NOLMT.toString())) {
                    if (specMode1.length() == 4 && !specMode1.endsWith("E")) {
                    	int1 = Integer.parseInt(specMode1.substring(2, 4));
                	} else if (specMode1.length() == 5 && specMode1.endsWith("E")) {
                    	int1 = Integer.parseInt(specMode1.substring(2, 4));
                	} else {
                    		int1 = Integer.parseInt(specMode1.substring(2, 3));
                	}
            	}

            	if (!specMode2.equals(SpectralMode.NOLMT.toString())) {
                	if (specMode2.length() == 4 && !specMode2.endsWith("E")) {
                    	int2 = Integer.parseInt(specMode2.substring(2, 4));
                	} else if (specMode2.length() == 5 && specMode2.endsWith("E")) {
                    	int2 = Integer.parseInt(specMode2.substring(2, 4));
                	} else {
                    		int2 = Integer.parseInt(specMode2.substring(2, 3));
                	}
            	}

        		intComp = int1.compareTo(int2);
        	} catch (final NumberFormatException e) {}

            // Example: EU5E against EU10 has prefix difference 0 and 5 < 10, giving -1, so EU5E
            // comes first.
            return strComp + intComp;
        }
    };


}
