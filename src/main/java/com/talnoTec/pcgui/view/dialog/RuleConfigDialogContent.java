/*
 * Builds and checks a Swing form for adding or editing one rule, keyed by rule id and port and
 * matched on an outer VID with a hex bit mask and a COS with a binary bit mask, and writes the
 * result back through RuleConfigDialogModel. The constructor fixes add or edit mode and lays out
 * the widgets, and getFromModel then fills the combos and, in edit mode, copies the stored rule
 * into them. Before saving, hasInputErrors, getInputErrorMessage and setFocusOnErrorField walk
 * matching checks in the same order: VID range, mask range, then overlap with every other rule on
 * the same port. The first two also require a selected service. performEdit copies the widgets
 * into the model and sends the change, showing any TL1 error, while the two Any checkboxes decide
 * which VID and COS widgets are enabled and what they show.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IRule;
import com.dalmetro.metalight.IService;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.ParseUtil;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.metalight.Rule;
import com.talnoTec.mlenum.CosMask;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.RuleConfigDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.util.InternalSoftwareException;
import com.talnoTec.util.text.IntegerDocument;
import com.talnoTec.util.text.TL1StringDocument;
import com.talnoTec.version.MLSupport;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Add or Edit Rule dialog.
 */
public class RuleConfigDialogContent extends DialogContent {
	// Class variables:

	private static final long serialVersionUID = 1L;
	/**
	 * Maximum characters kept in the description field; the constructor applies it to the field's
	 * TL1StringDocument, and jbInit also sizes the field to 32 columns.
	 */
	private static final int MAX_DESCRIPTION_LENGTH = 32;
	/**
	 * Upper bound for the VID mask after it is read as hex: "FFF" gives 4095 and passes, "1000"
	 * gives 4096 and is rejected; the error message quotes the range as 000 to FFF.
	 */
	private static final int MAX_VID_MASK = 0xFFF; // 12 bits

	// Instance variables:

	/**
	 * Is the dialog in edit mode
	 */
	private boolean isEdit = false;
	/**
	 * In edit mode this combo holds only the rule's own id and is disabled; in add mode it lists
	 * RULE-1 up to the model's maximum, minus ids already in use.
	 */
	private final DialogComboBox comboRuleId = new DialogComboBox();
	/**
	 * The selected port limits the overlap checks to stored rules on that same port.
	 */
	private final DialogComboBox comboPort = new DialogComboBox();
	private final DialogComboBox comboServiceId = new DialogComboBox();
	/**
	 * When selected, performEdit stores COS as ANY with a NONE mask, and the overlap checks treat
	 * the new COS mask as 000.
	 */
	private final MultiValueCheckBox checkBoxExtCosAny = new MultiValueCheckBox();
	private final DialogBoldLabel labelExtCos = new DialogBoldLabel();
	private final DialogComboBox comboExtCos = new DialogComboBox();
	private final DialogBoldLabel labelExtCosMask = new DialogBoldLabel();
	private final DialogComboBox comboExtCosMask = new DialogComboBox();
	private final DialogBoldLabel labelExtVidMask = new DialogBoldLabel();
	/**
	 * Holds the VID mask as hex digits without a 0x prefix; the checks prepend one before
	 * Integer.decode.
	 */
	private final DialogTextField textFieldExtVidMask = new DialogTextField();
	private final MultiValueCheckBox checkBoxExtVidAny = new MultiValueCheckBox();
	private final DialogBoldLabel labelExtVid = new DialogBoldLabel();
	/**
	 * Holds the outer VID as decimal text; the constructor replaces its document with an
	 * IntegerDocument.
	 */
	private final DialogTextField textFieldExtVid = new DialogTextField();
	private final DialogTextField textFieldDescription = new DialogTextField();

	// Constructors:

	/**
	 * @param newControlDialog
	 *            control dialog of this content
	 * @param arg
	 *            arguments for the dialog
	 */
	public RuleConfigDialogContent(ControlDialog newControlDialog, String[] arg) {
		super(newControlDialog);
		// Only a first argument equal to EDIT, in any letter case, selects edit mode; null or
		// empty args leave add mode.
		if (arg != null && arg.length > 0 && arg[0].equalsIgnoreCase("EDIT")) {
			isEdit = true;
		}

		// Layout failures are printed rather than thrown, so construction goes on even if jbInit
		// stops partway.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Runs after jbInit so both fields already exist; the cast on the next line relies on the
		// description field's document being a TL1StringDocument, and any other type ends
		// construction with a ClassCastException.
		this.textFieldExtVid.setDocument(new IntegerDocument(4));
		((TL1StringDocument) this.textFieldDescription.getDocument()).setMaxLength(MAX_DESCRIPTION_LENGTH);
	}

	// Instance methods:

	/**
	 * @see com.talnoTec.pcgui.view.DialogContent#needWarning()
	 */
	public boolean needWarning() {
		// There is no warning stage, so getWarningMessage below is not expected to be reached and
		// throws if it is.
		return false;
	}

	/**
	 * @see com.talnoTec.pcgui.view.DialogContent#getWarningMessage()
	 */
	public String getWarningMessage() {
		throw new InternalSoftwareException("getWarningMessage called while no input warnings encountered");
	}

	/**
	 * @see com.talnoTec.pcgui.view.DialogContent#hasInputErrors()
	 */
	public boolean hasInputErrors() {
		// Checks run in the same order as getInputErrorMessage, so the first failure found here
		// matches the message shown.
		RuleConfigDialogModel model = (RuleConfigDialogModel) this.model;

		// A rule needs a service; the combo has no selection when, for example, the model lists no
		// services.
		if (comboServiceId.getSelectedItem() == null) {
			return true;
		}

		// VID and mask are checked only when Any VID is clear; with Any selected both fields are
		// disabled and ignored here.
		if (!checkBoxExtVidAny.isSelected()) {
			String strVid = textFieldExtVid.getText();
			if (strVid.length() == 0) {
				return true;
			}
			int intVid = 1;
			try {
				intVid = Integer.parseInt(strVid);
				// The VID must lie in 1..maxVLAN of the element's VLAN set; 0, or anything above
				// that maximum, is an error.
				if (intVid < 1 || intVid > model.getMetaLightNE().getVLANSet().getMaxVLAN()) {
					return true;
				}
			}

			catch (NumberFormatException e) {
				return true;
			}
			String strVidMask = textFieldExtVidMask.getText();
			if (strVidMask.length() == 0) {
				return true;
			}

			int intVidMask = 0;
			try {
				// The mask text is read as hex by prefixing 0x, so "0F0" decodes to 240; text with
				// a sign or with non-hex characters throws NumberFormatException and counts as an
				// error.
				String toHex = 0 + "x" + strVidMask;
				Integer ret = Integer.decode(toHex);
				intVidMask = ret.intValue();
				if (intVidMask < 0 || intVidMask > MAX_VID_MASK){
					return true;
				}
			}

			catch (NumberFormatException e) {
				return true;
			}
		}

		// Compares against every stored rule on the same port except one with the same rule id, so
		// an edited rule is not checked against its own stored copy.
		IRule existingRules[] = model.getAllRule();
		boolean isError = false;
		for (int i = 0; i < existingRules.length; i++) {
			if (existingRules[i].getPort().equalsIgnoreCase(comboPort.getSelectedItem().toString())
					&& !existingRules[i].getRuleId().equalsIgnoreCase(comboRuleId.getSelectedItem().toString())) {

				isError = validateBetweenRules(existingRules[i]);
				if (isError) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Tests the Any settings alone: returns true whenever Any VID is selected or the old rule's
	 * VID is ANY; otherwise it applies the same test to COS, and it returns false only when
	 * neither side uses Any on either setting.
	 */
	private boolean validateAnyNoneBetweenRules(Rule oldModel) {

		if (checkBoxExtVidAny.isSelected()) {
			if (!oldModel.getExtVid().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
				return true;
			} else if (oldModel.getExtVid().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
				return true;
			}
		} else {
			if (oldModel.getExtVid().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
				return true;
			}
		}

		if (checkBoxExtCosAny.isSelected()) {
			if (!oldModel.getExtCos().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
				return true;
			} else if (oldModel.getExtCos().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
				return true;
			}
		} else {
			if (oldModel.getExtCos().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Gives the message for the same branches as validateAnyNoneBetweenRules: a new Any VID
	 * against a numeric old VID gives the VidExistNoAny text, and any case with an old ANY VID
	 * gives VidExistAny; COS follows the same pattern, and an empty string means no clash.
	 */
	private String getErrorMessageAnyNoneBetweenRules(Rule oldModel) {
		if (checkBoxExtVidAny.isSelected()) {
			if (!oldModel.getExtVid().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
				return GlobalResources.getLocalString("RuleConfigDialogContent.ErrorMsg.invalidConfigurationVidExistNoAny");
			} else if (oldModel.getExtVid().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
				return GlobalResources.getLocalString("RuleConfigDialogContent.ErrorMsg.invalidConfigurationVidExistAny");
			}
		} else {
			if (oldModel.getExtVid().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
				return GlobalResources.getLocalString("RuleConfigDialogContent.ErrorMsg.invalidConfigurationVidExistAny");
			}
		}

		if (checkBoxExtCosAny.isSelected()) {
			if (!oldModel.getExtCos().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
				return GlobalResources.getLocalString("RuleConfigDialogContent.ErrorMsg.invalidConfigurationCosExistNoAny");
			} else if (oldModel.getExtCos().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
				return GlobalResources.getLocalString("RuleConfigDialogContent.ErrorMsg.invalidConfigurationCosExistAny");
			}
		} else {
			if (oldModel.getExtCos().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
				return GlobalResources.getLocalString("RuleConfigDialogContent.ErrorMsg.invalidConfigurationCosExistAny");
			}
		}
		return "";
	}

	/**
	 * Decides whether the new entry overlaps oldModel on both VID and COS. Each part adds at most
	 * one to intContradiction, so only a count of 2 returns true, and overlap on just one of the
	 * two is allowed.
	 */
	private boolean validateBetweenRules(IRule oldModel) {
		String strVidMask = "";
		// An Any VID is handled as mask 000, so the AND with the old mask below is 0 and the VID
		// part counts.
		if (checkBoxExtVidAny.isSelected()) {
			strVidMask = "000";
		} else {
			strVidMask = textFieldExtVidMask.getText();
		}

		String oldVidMask = oldModel.getExtVidMask();
		int intContradiction = 0;
		// With a stored NONE mask the bit test is skipped, and the VID part counts in the else
		// branch because its first condition already holds there.
		if (!oldVidMask.equalsIgnoreCase(AIDPrefix.NONE.toString())) {
			// The stored mask is parsed as hex text; any value other than NONE that is not valid
			// hex throws NumberFormatException out of this check.
			int intOldVidMask = Integer.parseInt(oldVidMask.trim(), 16);
			int intNewVidMask = Integer.parseInt(strVidMask.trim(), 16);
			int intNone = Integer.parseInt("000".trim(), 16);

			int intTempVidMask;

			// The masks are ANDed to find the bits both rules compare; for example, old FF0 and
			// new 0FF share 0F0. No shared bit counts the VID part at once, while shared bits
			// count it only if both VIDs agree on them.
			if ((intTempVidMask = intOldVidMask & intNewVidMask) != intNone) {
				String strVid = textFieldExtVid.getText();

				String oldVid = oldModel.getExtVid();

				// An old VID of ANY, or a selected Any VID, leaves the VID part uncounted even
				// when the masks share bits.
				if (!oldVid.equalsIgnoreCase(AIDPrefix.ANY.toString())) {
					if (!checkBoxExtVidAny.isSelected()) {
						// VIDs are parsed here as decimal, as in the range check in
						// hasInputErrors.
						int intOldVid = Integer.parseInt(oldVid.trim());
						int intNewVid = Integer.parseInt(strVid.trim());
						// Example: shared mask 0F0 with VIDs 112 and 127 both give 070 after
						// masking, so the VID part counts as a contradiction.
						if ((intTempVidMask & intOldVid) == (intTempVidMask & intNewVid)) {
							intContradiction++;
						}
					}
				}
			} else {
				intContradiction++;
			}
		} else {
			if ((oldVidMask.equalsIgnoreCase(AIDPrefix.NONE.toString())) || (strVidMask.equals("000"))) {
				intContradiction++;
			}
		}

		String strCosMask = "";
		// COS follows the same scheme: Any means mask 000, and the combo's mask text is read as
		// binary.
		if (checkBoxExtCosAny.isSelected()) {
			strCosMask = "000";
		} else {
			strCosMask = comboExtCosMask.getSelectedItem().toString();
		}

		String oldCosMask = oldModel.getExtCosMask();
		if (!oldCosMask.equalsIgnoreCase(AIDPrefix.NONE.toString())) {

			// COS masks are base 2, so "110" is 6; the byte cast below applies only to the old
			// mask and leaves values up to 7 unchanged.
			int intOldCosMask = Integer.parseInt(oldCosMask.trim(), 2);
			int intNewCosMask = Integer.parseInt(strCosMask.trim(), 2);
			int intCosNone = Integer.parseInt("000".trim(), 2);
			int intTempCosMask;
			// Example: old mask 110 and new mask 011 share 010; old COS 3 (011) and new COS 6
			// (110) both give 010 after masking, so the COS part counts.
			if (((intTempCosMask = ((byte) intOldCosMask & intNewCosMask)) != (byte) intCosNone)) {
				String strNewCos = comboExtCos.getSelectedItem().toString();

				String oldCos = oldModel.getExtCos();

				if (!oldCos.equalsIgnoreCase(AIDPrefix.ANY.toString())) {
					if (!checkBoxExtCosAny.isSelected()) {
						// Both COS values are decimal strings such as "5", taken from the 0..7
						// combo entries; ANY was excluded just above.
						int intOldCos = Integer.parseInt(oldCos.trim());
						int intNewCos = Integer.parseInt(strNewCos.trim());
						if ((intTempCosMask & intOldCos) == (intTempCosMask & intNewCos)) {
							intContradiction++;
						}
					}
				}
			} else {
				intContradiction++;
			}
		} else {
			if ((oldCosMask.equalsIgnoreCase(AIDPrefix.NONE.toString())) || (strCosMask.equals("000"))) {
				intContradiction++;
			}
		}
		// True only when both the VID part and the COS part counted.
		if (intContradiction == 2) {
			return true;
		}
		return false;
	}

	/**
	 * @see com.talnoTec.pcgui.view.DialogContent#getInputErrorMessage()
	 */
	public String getInputErrorMessage() {
		// Returns the text for the first failing check. Every VID failure shares one message
		// quoting 1 and maxVLAN, and every mask failure shares one quoting 000 to FFF.
		RuleConfigDialogModel model = (RuleConfigDialogModel) this.model;

		if (comboServiceId.getSelectedItem() == null) {
			return GlobalResources.getLocalString("RuleConfigDialogContent.ErrorMsg.MissingServiceMandatory");
		}

		if (!checkBoxExtVidAny.isSelected()) {
			String strVid = textFieldExtVid.getText();
			if (strVid.length() == 0) {
				return MessageFormat.format(GlobalResources.getLocalString("RuleConfigDialogContent.ErrorMsg.VidInvalid"), new Integer(
						1), new Integer(model.getMetaLightNE().getVLANSet().getMaxVLAN()));
			}
			int intVid = 1;
			if (strVid.length() == 0) {
				return MessageFormat.format(GlobalResources.getLocalString("RuleConfigDialogContent.ErrorMsg.VidInvalid"), new Integer(
						1), new Integer(model.getMetaLightNE().getVLANSet().getMaxVLAN()));
			}
			try {
				intVid = Integer.parseInt(strVid);
			} catch (NumberFormatException e) {
				return MessageFormat.format(GlobalResources.getLocalString("RuleConfigDialogContent.ErrorMsg.VidInvalid"), new Integer(
						1), new Integer(model.getMetaLightNE().getVLANSet().getMaxVLAN()));
			}

			if (intVid < 1 || intVid > model.getMetaLightNE().getVLANSet().getMaxVLAN()) {
				return MessageFormat.format(GlobalResources.getLocalString("RuleConfigDialogContent.ErrorMsg.VidInvalid"), new Integer(
						1), new Integer(model.getMetaLightNE().getVLANSet().getMaxVLAN()));
			}

			String strVidMask = textFieldExtVidMask.getText();
			if (strVidMask.length() == 0) {
				return MessageFormat.format(GlobalResources.getLocalString("RuleConfigDialogContent.ErrorMsg.VidMaskInvalid"), "000",
						"FFF");
			}

			int intVidMask = 0;
			try {
				String toHex = 0 + "x" + strVidMask;
				Integer ret = Integer.decode(toHex);
				intVidMask = ret.intValue();
				if (intVidMask < 0 || intVidMask > MAX_VID_MASK) {
					return MessageFormat.format(GlobalResources.getLocalString("RuleConfigDialogContent.ErrorMsg.VidMaskInvalid"), "000",
							"FFF");
				}
			}

			catch (NumberFormatException e) {
				return MessageFormat.format(GlobalResources.getLocalString("RuleConfigDialogContent.ErrorMsg.VidMaskInvalid"), "000",
						"FFF");
			}
		}

		// Scans the other rules on the same port and returns the first non-empty overlap message;
		// when there is none, the base class supplies the result.
		IRule existingRules[] = model.getAllRule();
		String errorMessage = "";
		for (int i = 0; i < existingRules.length; i++) {
			if (existingRules[i].getPort().equalsIgnoreCase(comboPort.getSelectedItem().toString())
					&& !existingRules[i].getRuleId().equalsIgnoreCase(comboRuleId.getSelectedItem().toString())) {

				errorMessage = getErrorMessageValidationBetweenRules(existingRules[i]);
				if (!errorMessage.equals("")) {
					return errorMessage;
				}
			}
		}

		return super.getInputErrorMessage();
	}

	/**
	 * Gives the message for the same VID and COS counting as validateBetweenRules, and returns an
	 * empty string when there is no overlap.
	 */
	private String getErrorMessageValidationBetweenRules(IRule oldModel) {
		String strVidMask = "";
		int intContradiction = 0;
		if (checkBoxExtVidAny.isSelected()) {
			strVidMask = "000";
		} else {
			strVidMask = textFieldExtVidMask.getText();
		}

		String oldVidMask = oldModel.getExtVidMask();
		if (!oldVidMask.equalsIgnoreCase(AIDPrefix.NONE.toString())) {
			int intOldVidMask = Integer.parseInt(oldVidMask.trim(), 16);
			// The stored mask and the typed mask are both hex, as in validateBetweenRules; a
			// stored value other than NONE that is not hex throws here.
			int intNewVidMask = Integer.parseInt(strVidMask.trim(), 16);
			int intNone = Integer.parseInt("000".trim(), 16);

			int intTempVidMask;

			if ((intTempVidMask = intOldVidMask & intNewVidMask) != intNone) {
				String strVid = textFieldExtVid.getText();

				String oldVid = oldModel.getExtVid();

				if (!oldVid.equalsIgnoreCase(AIDPrefix.ANY.toString().toString())) {
					if (!checkBoxExtVidAny.isSelected()) {
						int intOldVid = Integer.parseInt(oldVid.trim());
						int intNewVid = Integer.parseInt(strVid.trim());
						if ((intTempVidMask & intOldVid) == (intTempVidMask & intNewVid)) {
							intContradiction++;
						}
					}
				}
			} else {
				intContradiction++;
			}
		} else {
			if ((oldVidMask.equalsIgnoreCase(AIDPrefix.NONE.toString())) || (strVidMask.equals("000"))) {
				intContradiction++;
			}
		}

		if (intContradiction == 2) {
			return GlobalResources.getLocalString("RuleConfigDialogContent.ErrorMsg.invalidConfigurationVid");
		}

		String strCosMask = "";
		if (checkBoxExtCosAny.isSelected()) {
			strCosMask = "000";
		} else {
			strCosMask = comboExtCosMask.getSelectedItem().toString();
		}

		String oldCosMask = oldModel.getExtCosMask();
		if (!oldCosMask.equalsIgnoreCase(AIDPrefix.NONE.toString())) {
			int intOldCosMask = Integer.parseInt(oldCosMask.trim(), 2);
			int intNewCosMask = Integer.parseInt(strCosMask.trim(), 2);
			int intCosNone = Integer.parseInt("000".trim(), 2);
			int intTempCosMask;

			if (((intTempCosMask = ((byte) intOldCosMask & intNewCosMask)) != (byte) intCosNone)) {
				String strNewCos = comboExtCos.getSelectedItem().toString();
				String oldCos = oldModel.getExtCos();
				if (!oldCos.equalsIgnoreCase(AIDPrefix.ANY.toString())) {
					if (!checkBoxExtCosAny.isSelected()) {
						int intOldCos = Integer.parseInt(oldCos.trim());
						int intNewCos = Integer.parseInt(strNewCos.trim());
						if ((intTempCosMask & intOldCos) == (intTempCosMask & intNewCos)) {
							intContradiction++;
						}
					}
				}
			} else {
				intContradiction++;
			}
		} else {
			if ((oldCosMask.equalsIgnoreCase(AIDPrefix.NONE.toString())) || (strCosMask.equals("000"))) {
				intContradiction++;
			}
		}

		// When both parts counted, which is the case where validateBetweenRules returns true, the
		// COS message is returned.
		if (intContradiction == 2) {
			return GlobalResources.getLocalString("RuleConfigDialogContent.ErrorMsg.invalidConfigurationCos");
		}

		return "";
	}

	/**
	 * @see com.talnoTec.pcgui.view.DialogContent#setFocusOnErrorField()
	 */
	public void setFocusOnErrorField() {
		// Moves focus to the field of the first failing check, in the order getInputErrorMessage
		// uses but without the service test. Every other rule on the same port is passed to
		// focousBetweeenRules, so a later rule's focus request can replace an earlier one's.
		RuleConfigDialogModel model = (RuleConfigDialogModel) this.model;

		if (!checkBoxExtVidAny.isSelected()) {
			String strVid = textFieldExtVid.getText();
			if (strVid.length() == 0) {
				textFieldExtVid.requestFocus();
				return;
			}
			int intVid = 0;
			if (strVid.length() == 0) {
				textFieldExtVid.requestFocus();
				return;
			}
			try {
				intVid = Integer.parseInt(strVid);
			} catch (NumberFormatException e) {
				textFieldExtVid.requestFocus();
				return;
			}

			if (intVid < 1 || intVid > model.getMetaLightNE().getVLANSet().getMaxVLAN()) {
				textFieldExtVid.requestFocus();
				return;
			}

			String strVidMask = textFieldExtVidMask.getText();
			if (strVidMask.length() == 0) {
				textFieldExtVidMask.requestFocus();
				return;
			}

			int intVidMask = 0;
			try {
				String toHex = 0 + "x" + strVidMask;
				Integer ret = Integer.decode(toHex);
				intVidMask = ret.intValue();
				// 0xfff is the same bound as MAX_VID_MASK.
				if (intVidMask < 0 || intVidMask > 0xfff) {
					textFieldExtVidMask.requestFocus();
					return;
				}
			}

			catch (NumberFormatException e) {
				textFieldExtVidMask.requestFocus();
				return;
			}
		}

		IRule existingRules[] = model.getAllRule();
		for (int i = 0; i < existingRules.length; i++) {
			if (existingRules[i].getPort().equalsIgnoreCase(comboPort.getSelectedItem().toString())
					&& !existingRules[i].getRuleId().equalsIgnoreCase(comboRuleId.getSelectedItem().toString())) {
				focousBetweeenRules(existingRules[i]);
			}
		}
	}

	/**
	 * Picks the widget to focus for a clash with oldRule: first the Any settings, as in
	 * validateAnyNoneBetweenRules, then the masked VID, then the masked COS. With Any VID
	 * selected, focus always goes to the VID Any checkbox and the later tests are not reached.
	 */
	private void focousBetweeenRules(IRule oldRule) {
		if (checkBoxExtVidAny.isSelected()) {
			if (!oldRule.getExtVid().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
				checkBoxExtVidAny.requestFocus();
				return;
			} else if (oldRule.getExtVid().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
				checkBoxExtVidAny.requestFocus();
				return;
			}
		} else {
			if (oldRule.getExtVid().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
				checkBoxExtVidAny.requestFocus();
				return;
			}
		}

		if (checkBoxExtCosAny.isSelected()) {
			if (!oldRule.getExtCos().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
				checkBoxExtCosAny.requestFocus();
				return;
			} else if (oldRule.getExtCos().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
				checkBoxExtCosAny.requestFocus();
				return;
			}
		} else {
			if (oldRule.getExtCos().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
				checkBoxExtCosAny.requestFocus();
				return;
			}
		}

		String strVidMask = "";
		if (checkBoxExtVidAny.isSelected()) {
			strVidMask = "000";
		} else {
			strVidMask = textFieldExtVidMask.getText();
		}

		String oldVidMask = oldRule.getExtVidMask();
		// The masked-VID test follows validateBetweenRules: shared mask bits with equal masked
		// VIDs, or a NONE or 000 mask, send focus to the VID field.
		if (!oldVidMask.equalsIgnoreCase(AIDPrefix.NONE.toString())) {
			int intOldVidMask = Integer.parseInt(oldVidMask.trim(), 16);
			int intNewVidMask = Integer.parseInt(strVidMask.trim(), 16);
			int intNone = Integer.parseInt("000".trim(), 16);

			int intTempVidMask;
			if ((intTempVidMask = intOldVidMask & intNewVidMask) != intNone) {
				String strVid = textFieldExtVid.getText();
				String oldVid = oldRule.getExtVid();
				if (!oldVid.equalsIgnoreCase(AIDPrefix.ANY.toString().toString())) {
					if (!checkBoxExtVidAny.isSelected()) {
						int intOldVid = Integer.parseInt(oldVid.trim());
						int intNewVid = Integer.parseInt(strVid.trim());

						if ((intTempVidMask & intOldVid) == (intTempVidMask & intNewVid)) {
							textFieldExtVid.requestFocus();
							return;
						}
					}
				}
			} else {
				if ((oldVidMask.equalsIgnoreCase(AIDPrefix.NONE.toString())) || (strVidMask.equals("000"))) {
					textFieldExtVid.requestFocus();
					return;
				}
			}
		} else {
			if ((oldVidMask.equalsIgnoreCase(AIDPrefix.NONE.toString())) || (strVidMask.equals("000"))) {
				textFieldExtVid.requestFocus();
				return;
			}
		}

		String strCosMask = "";
		if (checkBoxExtCosAny.isSelected()) {
			strCosMask = "000";
		} else {
			strCosMask = comboExtCosMask.getSelectedItem().toString();
		}

		String oldCosMask = oldRule.getExtCosMask();

		// COS masks are binary text as above; equal COS values under the shared bits send focus to
		// the COS combo.
		if (!oldCosMask.equalsIgnoreCase(AIDPrefix.NONE.toString())) {
			int intOldCosMask = Integer.parseInt(oldCosMask.trim(), 2);
			int intNewCosMask = Integer.parseInt(strCosMask.trim(), 2);
			int intCosNone = Integer.parseInt("000".trim(), 2);

			int intTempCosMask;
			if ((intTempCosMask = intOldCosMask & intNewCosMask) != intCosNone) {
				String strNewCos = comboExtCos.getSelectedItem().toString();
				String strOldCos = oldRule.getExtCos();
				if (!strOldCos.equalsIgnoreCase(AIDPrefix.ANY.toString().toString())) {
					if (!checkBoxExtCosAny.isSelected()) {
						int intOldCos = Integer.parseInt(strOldCos.trim());
						int intNewCos = Integer.parseInt(strNewCos.trim());
						if ((intTempCosMask & intOldCos) == (intTempCosMask & intNewCos)) {
							comboExtCos.requestFocus();
							return;
						}
					}
				}
			} else if (((oldCosMask.equalsIgnoreCase(AIDPrefix.NONE.toString())) && (strCosMask.equals("000")))) {
				comboExtCos.requestFocus();
				return;
			}
		} else if (((oldCosMask.equalsIgnoreCase(AIDPrefix.NONE.toString())) && (strCosMask.equals("000")))) {
			comboExtCos.requestFocus();
			return;
		}
	}

	/**
	 * @see com.talnoTec.pcgui.view.DialogContent#performEdit()
	 */
	public boolean performEdit() {
		// Copies every widget into the model and then lets the model send the change; returns the
		// model's result, or false after showing the TL1 error description.
		RuleConfigDialogModel model = (RuleConfigDialogModel) this.model;

		model.setRuleId(comboRuleId.getSelectedItem().toString());

		// With no services, the service id is left as the model already had it.
		if (comboServiceId.getItemCount() > 0) {
			model.setServiceId(comboServiceId.getSelectedItem().toString());
		}

		model.setDescription(textFieldDescription.getText());

		// Any is stored as value ANY with mask NONE; getFromModel reads these back as a checked
		// box and an empty, disabled mask.
		if (checkBoxExtCosAny.isSelected()) {
			model.setExtCos(AIDPrefix.ANY.toString());
			model.setExtCosMask(AIDPrefix.NONE.toString());
		} else {
			model.setExtCos(comboExtCos.getSelectedItem().toString());
			model.setExtCosMask(comboExtCosMask.getSelectedItem().toString());
		}

		if (checkBoxExtVidAny.isSelected()) {
			model.setExtVid(AIDPrefix.ANY.toString());
			model.setExtVidMask(AIDPrefix.NONE.toString());
		} else {
			model.setExtVid(textFieldExtVid.getText());
			model.setExtVidMask(textFieldExtVidMask.getText());
		}
		model.setPort(comboPort.getSelectedItem().toString());
		// The mode is set again here so that the model's performEdit sees add or edit;
		// getFromModel also sets it.
		model.setIsEdit(isEdit);
		try {
			return model.performEdit();
		} catch (TL1ErrorException e) {
			MessageDialog.showErrorDialog(e.getTL1Error().getErrorDescription());
			return false;
		}

	}

	/**
	 * @see com.talnoTec.pcgui.view.DialogContent#setModelObject(com.talnoTec.pcgui.model.DialogModel)
	 */
	public void setModelObject(DialogModel m) {
		super.setModelObject(m);

	}

	/**
	 * Rebuilds the rule id, port, service, COS and COS mask combos from the model. Each one is
	 * cleared first, so a repeated call does not duplicate entries.
	 */
	private void initComboProfileId(RuleConfigDialogModel model) {
		comboRuleId.removeAllItems();
		comboExtCosMask.removeAllItems();
		comboServiceId.removeAllItems();
		comboExtCos.removeAllItems();
		comboPort.removeAllItems();
		if (isEdit) {
			comboRuleId.addItem(model.getRuleId());
		} else {
			int maxRule = model.getMaxRule();
			for (int i = 1; i <= maxRule; i++) {
				comboRuleId.addItem("RULE-" + i);
			}
			// Example: with maxRule 4 and a stored RULE-2, the list ends as RULE-1, RULE-3 and
			// RULE-4; matching ignores letter case.
			IRule allRules[] = model.getAllRule();
			// offer only rule ids that are not used yet
			for (int i = 1; i <= maxRule; i++) {

				for (int j = 0; j < allRules.length; j++) {
					String strRuleId = "RULE-" + i;
					if (allRules[j].getRuleId().equalsIgnoreCase(strRuleId)) {
						comboRuleId.removeItem(strRuleId);
					}

				}

			}
		}
		// The service combo is enabled only when the model has services, and each entity is cast
		// to IService to read its id.
		IAgentEntity allServices[] = model.getServiceSet().getEntities();
		if (allServices.length == 0) {
			comboServiceId.setEnabled(false);
		} else {
			comboServiceId.setEnabled(true);
		}
		for (int i = 0; i < allServices.length; i++) {
			comboServiceId.addItem(((IService) (allServices[i])).getServiceId());
		}
		// COS values 0 to 7, added as decimal strings that the overlap checks parse back.
		for (int i = 0; i < 8; i++) {
			comboExtCos.addItem(Integer.toString(i));
		}
		// NONE is offered as a port only on these product models, and it is listed ahead of the
		// Ethernet ports.
		if (model.getMetaLightNE().getProductSupport().isModel640() || model.getMetaLightNE().getProductSupport().isModel658SameAs640()) {
			comboPort.addItem(AIDPrefix.NONE.toString());
		}
		// Ethernet ports are listed from Eth 1 upward, capped at 10 and at the element's port
		// count; a count of 4 gives four entries.
		for (int i = 0; i < 10 && i < model.getMetaLightNE().getEthPortCount(); i++) {
			comboPort.addItem(CEthAid.Eth(i + 1).toString());
		}
		// Seven CosMask constants are offered; the selected one's text is parsed as binary by the
		// overlap checks.
		comboExtCosMask.addItem(CosMask.CosMask_001);
		comboExtCosMask.addItem(CosMask.CosMask_010);
		comboExtCosMask.addItem(CosMask.CosMask_011);
		comboExtCosMask.addItem(CosMask.CosMask_100);
		comboExtCosMask.addItem(CosMask.CosMask_101);
		comboExtCosMask.addItem(CosMask.CosMask_110);
		comboExtCosMask.addItem(CosMask.CosMask_111);
	}

	/**
	 * @see com.talnoTec.pcgui.view.DialogContent#setVersionSupport(com.talnoTec.version.MLSupport)
	 */
	public void setVersionSupport(MLSupport sup) {
	}

	/**
	 * @see com.talnoTec.pcgui.view.DialogContent#getModelClass()
	 */
	public Class<? extends DialogModel> getModelClass() {
		return RuleConfigDialogModel.class;
	}

	/**
	 * @see com.talnoTec.pcgui.view.DialogContent#skipEditWhenNoUserInput()
	 */
	public boolean skipEditWhenNoUserInput() {
		return false;
	}

	/**
	 * @see com.talnoTec.pcgui.view.DialogContent#getFromModel()
	 */
	public void getFromModel() {
		// Loads the model into the widgets; initComboProfileId must run first so the
		// setSelectedItem calls below find their entries.
		RuleConfigDialogModel model = (RuleConfigDialogModel) this.model;

		model.setIsEdit(isEdit);
		initComboProfileId(model);
		if (isEdit) {

			// The rule id cannot change in edit mode.
			comboRuleId.setEnabled(false);

			comboPort.setSelectedItem(model.getPort());

			if (model.getDescription() != null) {
				textFieldDescription.setText(model.getDescription());
			}

			// A NONE mask is shown as an empty, disabled field; otherwise the stored hex text is
			// shown.
			if (model.getExtVidMask().equalsIgnoreCase(AIDPrefix.NONE.toString())) {
				textFieldExtVidMask.setEnabled(false);
				textFieldExtVidMask.setText("");
				labelExtVidMask.setEnabled(false);
			} else {
				textFieldExtVidMask.setEnabled(true);
				labelExtVidMask.setEnabled(true);
				textFieldExtVidMask.setText(model.getExtVidMask());
			}
			if (model.getExtVid().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
				textFieldExtVid.setText("");
				textFieldExtVid.setEnabled(false);
				checkBoxExtVidAny.setSelected(true);
				labelExtVid.setEnabled(false);
			} else {
				textFieldExtVid.setEnabled(true);
				labelExtVid.setEnabled(true);
				checkBoxExtVidAny.setSelected(false);
				textFieldExtVid.setText(model.getExtVid());
			}

			// The COS mask is read through getExtCosBitsMask and converted to a CosMask constant
			// so the combo can select the matching entry.
			if (model.getExtCosBitsMask().equalsIgnoreCase(AIDPrefix.NONE.toString())) {
				comboExtCosMask.setEnabled(false);
				labelExtCosMask.setEnabled(false);
			} else {
				comboExtCosMask.setEnabled(true);
				labelExtCosMask.setEnabled(true);
				comboExtCosMask.setSelectedItem(ParseUtil.valueOfTl1Enum(CosMask.class, model.getExtCosBitsMask()));
			}

			if (model.getExtCos().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
				comboExtCos.setEnabled(false);
				checkBoxExtCosAny.setSelected(true);
				labelExtCos.setEnabled(false);
			} else {
				comboExtCos.setEnabled(true);
				labelExtCos.setEnabled(true);
				checkBoxExtCosAny.setSelected(false);
				comboExtCos.setSelectedItem(model.getExtCos());
			}
			comboRuleId.setSelectedItem(model.getRuleId());
			if (comboServiceId.getItemCount() > 0) {
				comboServiceId.setSelectedItem(model.getServiceId());
			}
		}

		else {
			// In add mode the widget states follow the current checkbox states, which jbInit
			// starts as selected; with COS Any clear, the first COS and the first mask entry are
			// chosen.
			comboRuleId.setEnabled(true);
			if (checkBoxExtVidAny.isSelected()) {
				textFieldExtVid.setEnabled(false);
				textFieldExtVidMask.setEnabled(false);
				labelExtVidMask.setEnabled(false);
				labelExtVid.setEnabled(false);
			} else {
				textFieldExtVid.setEnabled(true);
				textFieldExtVidMask.setEnabled(true);
				labelExtVidMask.setEnabled(true);
				labelExtVid.setEnabled(true);
			}
			if (checkBoxExtCosAny.isSelected()) {
				comboExtCos.setEnabled(false);
				comboExtCosMask.setEnabled(false);
				labelExtCos.setEnabled(false);
				labelExtCosMask.setEnabled(false);
			} else {
				comboExtCos.setEnabled(true);
				comboExtCos.setSelectedIndex(0);
				comboExtCosMask.setEnabled(true);
				comboExtCosMask.setSelectedIndex(0);
				labelExtCos.setEnabled(true);
				labelExtCosMask.setEnabled(true);
			}
			if (comboServiceId.getItemCount() > 0) {
				comboServiceId.setEnabled(true);
			} else {
				comboServiceId.setEnabled(false);
			}

			comboPort.setEnabled(true);

		}
	}

	/**
	 * Creates the labels and places the widgets in a two-column GridBagLayout, one row per
	 * setting: rule id, port, description, COS Any, COS, COS mask, VID Any, VID, VID mask and
	 * service. Both Any boxes start checked, so the VID fields and the COS labels start disabled.
	 */
	private void jbInit() throws Exception {

		final GridBagLayout gridBagLayout = new GridBagLayout();
		final DialogBoldLabel labelRuleId = new DialogBoldLabel();
		final DialogBoldLabel labelPort = new DialogBoldLabel();
		final DialogBoldLabel labelServiceId = new DialogBoldLabel();
		final DialogBoldLabel labelBinary = new DialogBoldLabel();
		final DialogBoldLabel labelDescription = new DialogBoldLabel();

		setLayout(gridBagLayout);
		setPreferredSize(new Dimension(340, 280));
		labelRuleId.setText(GlobalResources.getLocalString("RuleConfigDialogContent.RuleId"));
		labelServiceId.setText(GlobalResources.getLocalString("RuleConfigDialogContent.ServiceId"));
		labelExtCos.setText(GlobalResources.getLocalString("RuleConfigDialogContent.Cos"));
		labelExtVidMask.setText(GlobalResources.getLocalString("RuleConfigDialogContent.VidBitsMask"));
		labelExtCosMask.setText(GlobalResources.getLocalString("RuleConfigDialogContent.CosBitsMask"));
		labelExtVid.setText(GlobalResources.getLocalString("RuleConfigDialogContent.Vid"));
		labelPort.setText(GlobalResources.getLocalString("RuleConfigDialogContent.Port"));

		labelBinary.setText(GlobalResources.getLocalString("RuleExtendedML6xxDialogContent.Binary"));
		labelDescription.setText(GlobalResources.getLocalString("RuleConfigDialogContent.Description"));

		this.textFieldDescription.setColumns(32);
		this.textFieldDescription.setMinimumSize(new Dimension(140, 21));
		this.textFieldExtVid.setMinimumSize(new Dimension(70, 21));
		this.comboServiceId.setMinimumSize(new Dimension(90, 21));
		this.textFieldExtVid.setColumns(4);
		this.textFieldExtVidMask.setColumns(3);
		this.textFieldExtVid.setEnabled(false);
		this.textFieldExtVidMask.setEnabled(false);
		this.labelExtVidMask.setEnabled(false);
		this.labelExtVid.setEnabled(false);
		this.labelExtCos.setEnabled(false);
		this.labelExtCosMask.setEnabled(false);

		checkBoxExtVidAny.setText(GlobalResources.getLocalString("RuleConfigDialogContent.AnyVid"));
		checkBoxExtVidAny.setSelected(Boolean.TRUE);
		// The listener is added after setSelected, so the initial selection is made before any
		// handler is registered.
		checkBoxExtVidAny.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				checkBoxVidAnyItemStateChanged(evt);
			}
		});

		checkBoxExtCosAny.setText(GlobalResources.getLocalString("RuleConfigDialogContent.AnyCos"));
		checkBoxExtCosAny.setSelected(Boolean.TRUE);
		checkBoxExtCosAny.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				checkBoxExtCosAnyItemStateChanged(evt);

			}
		});

		this.comboExtCos.setMinimumSize(new Dimension(70, 21));
		this.comboExtCosMask.setMinimumSize(new Dimension(70, 21));
		this.comboPort.setMinimumSize(new Dimension(70, 21));
		this.comboRuleId.setMinimumSize(new Dimension(80, 21));

		this.textFieldExtVidMask.setMinimumSize(new Dimension(70, 21));
		this.textFieldExtVid.setMinimumSize(new Dimension(70, 21));

		labelBinary.setMinimumSize(new Dimension(30, 21));

		// Service entries are drawn with their descriptions by the inner renderer.
		this.comboServiceId.setRenderer(new ServiceNameCellRenderer());

		int rowLocation = 0;
		add(labelRuleId, new GridBagConstraints(0, rowLocation, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		add(comboRuleId, new GridBagConstraints(1, rowLocation, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 5, 0, 0), 0, 0));

		rowLocation++;
		add(labelPort, new GridBagConstraints(0, rowLocation, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
				5, 0, 0, 0), 0, 0));
		add(comboPort, new GridBagConstraints(1, rowLocation, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
				5, 5, 0, 0), 0, 0));

		rowLocation++;
		add(labelDescription, new GridBagConstraints(0, rowLocation, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 0, 0, 0), 0, 0));
		add(textFieldDescription, new GridBagConstraints(1, rowLocation, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

		rowLocation++;
		add(checkBoxExtCosAny, new GridBagConstraints(0, rowLocation, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 0, 0, 0), 0, 0));
		rowLocation++;
		add(labelExtCos, new GridBagConstraints(0, rowLocation, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
				5, 5, 0, 0), 0, 0));
		add(comboExtCos, new GridBagConstraints(1, rowLocation, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0));

		rowLocation++;
		add(labelExtCosMask, new GridBagConstraints(0, rowLocation, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0));
		add(comboExtCosMask, new GridBagConstraints(1, rowLocation, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0));

		rowLocation++;
		add(checkBoxExtVidAny, new GridBagConstraints(0, rowLocation, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 0, 0, 0), 0, 0));
		rowLocation++;
		add(labelExtVid, new GridBagConstraints(0, rowLocation, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
				5, 5, 0, 0), 0, 0));
		add(textFieldExtVid, new GridBagConstraints(1, rowLocation, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

		rowLocation++;
		add(labelExtVidMask, new GridBagConstraints(0, rowLocation, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0));
		add(textFieldExtVidMask, new GridBagConstraints(1, rowLocation, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

		rowLocation++;
		add(labelServiceId, new GridBagConstraints(0, rowLocation, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 0, 0, 0), 0, 0));
		add(comboServiceId, new GridBagConstraints(1, rowLocation, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0));
	}

	/**
	 * @see com.talnoTec.pcgui.view.DialogContent#getTitle()
	 */
	public String getTitle() {
		// The model's rule id fills the first argument of the add or edit title format.
		RuleConfigDialogModel model = (RuleConfigDialogModel) this.model;

		Object[] newTitle = new Object[] { model.getRuleId() };
		return MessageFormat.format(getTitleFormat(), newTitle);
	}

	/**
	 * @see com.talnoTec.pcgui.view.DialogContent#getTitleFormat()
	 */
	public String getTitleFormat() {
		if (!isEdit) {
			return GlobalResources.getLocalString("RuleConfigDialogContentAdd.TitleFormat");
		}

		return GlobalResources.getLocalString("RuleConfigDialogContentEdit.TitleFormat");
	}

	/**
	 * Runs on each VID Any toggle and enables the VID and mask fields only when Any is clear. In
	 * add mode both fields are emptied; in edit mode they are reloaded from the model, with ANY
	 * and NONE shown as empty, so clearing Any brings back the stored values.
	 */
	void checkBoxVidAnyItemStateChanged(ItemEvent evt) {
		RuleConfigDialogModel model = (RuleConfigDialogModel) this.model;

		this.textFieldExtVidMask.setEnabled(!checkBoxExtVidAny.isSelected());
		this.labelExtVidMask.setEnabled(!checkBoxExtVidAny.isSelected());

		if (!isEdit) {
			this.textFieldExtVidMask.setText("");
		} else {
			// A null rule or a null mask also gives empty text.
			this.textFieldExtVidMask.setText(model.getRule() == null ? "" : (model.getExtVidMask() == null ? "" : (model.getExtVidMask()
					.equalsIgnoreCase(AIDPrefix.NONE.toString()) ? "" : model.getExtVidMask())));
		}

		this.textFieldExtVid.setEnabled(!checkBoxExtVidAny.isSelected());
		this.labelExtVid.setEnabled(!checkBoxExtVidAny.isSelected());
		if (!isEdit) {
			this.textFieldExtVid.setText("");
			this.textFieldExtVid.setText("");
		} else {
			this.textFieldExtVid.setText(model.getRule() == null ? "" : (model.getExtVid() == null ? "" : (model.getExtVid()
					.equalsIgnoreCase(AIDPrefix.ANY.toString()) ? "" : model.getExtVid())));
			this.textFieldExtVidMask.setText(model.getRule() == null ? "" : (model.getExtVidMask() == null ? "" : (model.getExtVidMask()
					.equalsIgnoreCase(AIDPrefix.NONE.toString()) ? "" : model.getExtVidMask())));

		}

		// Focus moves to the VID field only when it has just been enabled.
		if (this.textFieldExtVid.isEnabled()) {
			this.textFieldExtVid.requestFocus();
			return;

		}
	}

	/**
	 * Enables the COS widgets when COS Any is clear. In edit mode with a stored rule, the
	 * selections are restored from the model whenever it holds a real mask or a real COS; in add
	 * mode the selections stay as they were.
	 */
	void checkBoxExtCosAnyItemStateChanged(ItemEvent evt) {
		RuleConfigDialogModel model = (RuleConfigDialogModel) this.model;

		this.labelExtCos.setEnabled(!checkBoxExtCosAny.isSelected());
		this.labelExtCosMask.setEnabled(!checkBoxExtCosAny.isSelected());

		this.comboExtCosMask.setEnabled(!checkBoxExtCosAny.isSelected());
		if (model.getRule() != null) {
			if (isEdit) {
				if (!model.getExtCosBitsMask().equalsIgnoreCase(AIDPrefix.NONE.toString())) {
					this.comboExtCosMask.setSelectedItem(ParseUtil.valueOfTl1Enum(CosMask.class, model.getExtCosBitsMask()));
					this.comboExtCos.setSelectedItem(model.getExtCos());
				}
			}
		}
		this.comboExtCos.setEnabled(!checkBoxExtCosAny.isSelected());
		if (model.getRule() != null) {
			if (isEdit) {
				if (!model.getExtCos().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
					this.comboExtCos.setSelectedItem(model.getExtCos());
					this.comboExtCosMask.setSelectedItem(ParseUtil.valueOfTl1Enum(CosMask.class, model.getExtCosBitsMask()));
				}
			}
		}

	}

	/**
	 * Shows each service entry as its id followed by a comma and its description, or the id alone
	 * when there is no description, and uses the same text as the tooltip. Values the model cannot
	 * resolve are shown as they are, and null shows as empty.
	 */
	class ServiceNameCellRenderer extends DefaultListCellRenderer {

		public Component getListCellRendererComponent(JList list, Object value, // value to display
				int index, // cell index
				boolean isSelected, // is the cell selected
				boolean cellHasFocus) // the list and the cell have the focus
		{
			JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

			String text = "";
			if (value != null) {

				// Looks the service up by trimmed id text in the enclosing content's model.
				IService service = ((RuleConfigDialogModel) model).getService(value.toString().trim());
				if (service != null) {
					String descr = service.getDescription();
					if (descr != null)
						text = service.getServiceId() + ", " + descr;
					else
						text = service.getServiceId();
				} else {
					text = value.toString();
				}
			} else {
				text = "";
			}
			label.setText(text);
			label.setToolTipText(text);
			return label;
		}
	}

	@Override
	public String[] getTl1OperationConmmands() {
		return getTl1Command();
	}

	/**
	 * Returns all possible commands for this modifier. In this case ED and ENT of RULE.
	 * 
	 * @return The TL1 commands of this dialog.
	 */
	public static String[] getTl1Command() {
		// ED and ENT on RULE, built by Tl1CommandBuilder, because the one dialog serves both edit
		// and add.
		return new String[] { Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.RULE),
				Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.RULE) };
	}

} // class RuleConfigDialogContent
