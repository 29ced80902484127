/*
 * Builds and runs the Swing form for adding or editing a bandwidth profile: a profile id combo
 * box, a description field, and CIR, CBS, EIR and EBS fields, each of which may have an unlimited
 * radio choice. The constructor fixes add or edit mode and lays out the default form. getFromModel
 * then reshapes the form for products where isSDU4xx() is false, installs number-only documents,
 * and fills the fields from the model or with defaults. Before saving, hasInputErrors,
 * getInputErrorMessage and setFocusOnErrorField check the same text fields against ranges chosen
 * by isSDU4xx(). needWarning and getWarningMessage ask the model which ports conflict with an
 * edited CIR. performEdit converts the entries to kbps integers, with 999999 for unlimited, writes
 * them to the model and lets the model apply them.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.BWProfile;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.EnumerationButtonGroup;
import com.belreNex.pcgui.comp.EnumerationRadioButton;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.BWProfileSDU4xxConfigDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.pcgui.view.config.BWProfileView;
import com.belreNex.util.InternalSoftwareException;
import com.belreNex.util.text.DoubleDocument;
import com.belreNex.util.text.IntegerDocument;
import com.belreNex.util.text.TL1StringDocument;
import com.belreNex.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

/**
 * Rates are held in kbps in the model. When the view's selected rate is MBPS, the CIR and EIR
 * fields show Mbps instead, and every conversion between the two multiplies or divides by 1000.
 * CBS and EBS are whole bytes in both modes.
 */
public class BWProfileSDU4xxConfigDialogContent extends DialogContent {

	// This class is generic for Add and Edit BWProfile.

	// minimum and maximum value of Cir items
	private static final int MIN_CIR_INTERVAL = 0;
	private static final int MAX_CIR_INTERVAL = 100000;

	// minimum and maximum value of Cbs items
	private static final int MIN_CBS_INTERVAL = 0;
	private static final int MAX_CBS_INTERVAL = 16000;

	// minimum and maximum value of Eir items
	private static final int MIN_EIR_INTERVAL = 0;
	private static final int MAX_EIR_INTERVAL = 100000;

	// minimum and maximum value of Ebs items
	private static final int MIN_EBS_INTERVAL = 0;
	private static final int MAX_EBS_INTERVAL = 16000;

	// minimum and maximum value of Cir items in SDU4xx
	private static final int MIN_CIR_INTERVAL_SDU4xx = 100;
	private static final int MAX_CIR_INTERVAL_SDU4xx = 500000; // unit
	// kbps

	// minimum and maximum value of Cbs items - unit is Bytes
	private static final int MIN_CBS_INTERVAL_SDU4xx = 1632;
	private static final int MAX_CBS_INTERVAL_SDU4xx = 100000;

	// minimum and maximum value of Eir items in SDU4xx
	private static final int MIN_EIR_INTERVAL_SDU4xx = 100;
	private static final int MAX_EIR_INTERVAL_SDU4xx = 500000; // unit
	// kbps

	// minimum and maximum value of Ebs items - unit is Bytes
	private static final int MIN_EBS_INTERVAL_SDU4xx = 1632;
	private static final int MAX_EBS_INTERVAL_SDU4xx = 100000;

	/**
	 * These are add-mode defaults for isSDU4xx() products. CIR is 100 kbps, or 0.1 Mbps, which
	 * converts to the same 100 kbps, the lowest CIR allowed. CBS is 3300 bytes, inside the range
	 * 1632 to 100000.
	 */
	private static final String CIR_DEFAULT_SDU4xx = "100";
	private static final String CBS_DEFAULT_SDU4xx = "3300";
	private static final String CIR_DEFAULT_MBPS_SDU4xx = "0.1";

	/**
	 * Defaults for add mode on other products, and fallbacks in edit mode. EIR 0 together with EBS
	 * 0 meets the rule that both are zero or both nonzero.
	 */
	private static final String EIR_DEFAULT = "0";
	private static final String EBS_DEFAULT = "0";
	private static final String CIR_DEFAULT = "0";
	private static final String CBS_DEFAULT = "0";
	/**
	 * Upper bound in kbps for CIR plus EIR when the selected profile is reported as a shaper. For
	 * example, 20000 + 30000 = 50000 fails this bound.
	 */
	private static final int MAX_INTERVAL_FOR_SHAPER = 45000;
	/**
	 * Marker stored in the model for an unlimited CIR, CBS, EIR or EBS. needWarning and
	 * getWarningMessage send a typed 999999 CIR to the model as 0 when asking about ports.
	 */
	public static final int UNLIMITED = 999999;
	/**
	 * The unlimited marker in the Mbps arithmetic of the validation. Multiplied by 1000 in the
	 * shaper check, it far exceeds 45000, so an unlimited rate always breaks that bound there.
	 */
	public static final double UNLIMITED_DOABLE = 999999.0;

	/**
	 * Set once in the constructor. It selects add or edit behaviour for the combo box, the titles,
	 * the warnings and the initial values.
	 */
	private boolean isEdit = false;

	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private DialogBoldLabel labelProfileId = new DialogBoldLabel();
	private DialogComboBox jComboProfileId = new DialogComboBox();
	private DialogBoldLabel labelCir = new DialogBoldLabel();
	private DialogTextField textFiledCir = new DialogTextField();
	private DialogBoldLabel labelCbs = new DialogBoldLabel();
	private DialogTextField textFiledCbs = new DialogTextField();
	private DialogBoldLabel labelEir = new DialogBoldLabel();
	private DialogBoldLabel labelEbs = new DialogBoldLabel();
	private DialogTextField textFiledEir = new DialogTextField();
	private DialogTextField textFiledEbs = new DialogTextField();
	/**
	 * labelKbs and labelKbs1 show the rate unit after the CIR and EIR fields. getFromModel sets
	 * them to the Mbps or Kbps text to match the selected rate.
	 */
	private DialogBoldLabel labelKbs = new DialogBoldLabel();
	private DialogBoldLabel labelKbs1 = new DialogBoldLabel();
	/**
	 * Unit labels after the CBS and EBS fields. These values are always whole bytes, even in Mbps
	 * mode.
	 */
	private DialogBoldLabel labelBytes = new DialogBoldLabel();
	private DialogBoldLabel labelBytes1 = new DialogBoldLabel();
	// limited / unlimited choices for CIR, CBS, EIR and EBS
	private final EnumerationRadioButton rb_cir = new EnumerationRadioButton();
	private final EnumerationRadioButton rb_cir_unlimited = new EnumerationRadioButton();
	private final EnumerationRadioButton rb_cbs = new EnumerationRadioButton();
	private final EnumerationRadioButton rb_cbs_unlimited = new EnumerationRadioButton();
	private final EnumerationRadioButton rb_eir = new EnumerationRadioButton();
	private final EnumerationRadioButton rb_eir_unlimited = new EnumerationRadioButton();
	private final EnumerationRadioButton rb_ebs = new EnumerationRadioButton();
	private final EnumerationRadioButton rb_ebs_unlimited = new EnumerationRadioButton();
	/**
	 * Each group makes its pair of radio buttons mutually exclusive once the constructor adds
	 * them. Validation reads only the limited button of each pair and treats it being unselected
	 * as unlimited.
	 */
	private final EnumerationButtonGroup group_cir = new EnumerationButtonGroup();
	private final EnumerationButtonGroup group_eir = new EnumerationButtonGroup();
	private final EnumerationButtonGroup group_cbs = new EnumerationButtonGroup();
	private final EnumerationButtonGroup group_ebs = new EnumerationButtonGroup();
	/**
	 * Range hints shown beside each field, filled in setModelObject from the getMin/getMax bounds.
	 */
	private final DialogPlainLabel labelRangeCir = new DialogPlainLabel();
	private final DialogPlainLabel labelRangeCbs = new DialogPlainLabel();
	private final DialogPlainLabel labelRangeEir = new DialogPlainLabel();
	private final DialogPlainLabel labelRangeEbs = new DialogPlainLabel();

	private final DialogBoldLabel l_description = new DialogBoldLabel();
	/**
	 * Description text, capped at 32 characters in jbInit.
	 */
	private final DialogTextField tf_description = new DialogTextField();

	/**
	 * Constructs a BWProfileSDU4xxConfigDialogContent, initializes it and adds
	 * all the Swing components.
	 * 
	 * @param newControlDialog
	 *            the ControlDialog which owns this content.
	 * @param arg
	 *            extra arguments; "EDIT" as first argument opens the edit
	 *            mode.
	 */
	public BWProfileSDU4xxConfigDialogContent(ControlDialog newControlDialog, String[] arg) {
		super(newControlDialog);
		// Only the first element of arg is read. EDIT in any letter case turns on edit mode;
		// anything else, or a null or empty array, leaves add mode.
		if ((arg != null) && (arg.length > 0)) {
			if (arg[0].equalsIgnoreCase("EDIT")) {
				isEdit = true;
			}
		}

		// A failure while building the layout is printed and swallowed, so construction continues
		// with whatever components were added before the failure.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Grouping happens after jbInit has created the listeners, so selecting one button of a
		// pair clears the other.
		group_cir.add(rb_cir);
		group_cir.add(rb_cir_unlimited);

		group_cbs.add(rb_cbs);
		group_cbs.add(rb_cbs_unlimited);

		group_eir.add(rb_eir);
		group_eir.add(rb_eir_unlimited);

		group_ebs.add(rb_ebs);
		group_ebs.add(rb_ebs_unlimited);
	}

	@Override
	public void setVersionSupport(MLSupport support) {
		// Description item
		l_description.setSupport(support.getDescBwProfileSupport());
		l_description.setVisible(support.getDescBwProfileSupport() != 1);
		tf_description.setSupport(support.getDescBwProfileSupport());
		tf_description.setVisible(support.getDescBwProfileSupport() != 1);

		// The CBS and EBS radio pairs are visible only when getSDU4xxSupport() is 1. Otherwise all
		// four buttons get support 1; in the visible case, rb_cbs alone is given support 3.
		rb_cbs.setVisible(support.getSDU4xxSupport() == 1);
		if (!(support.getSDU4xxSupport() == 1)) {
			rb_cbs.setSupport(1);
			rb_cbs_unlimited.setSupport(1);
			rb_ebs.setSupport(1);
			rb_ebs_unlimited.setSupport(1);
		} else {
			rb_cbs.setSupport(3);
		}

		rb_cbs_unlimited.setVisible(support.getSDU4xxSupport() == 1);

		rb_ebs.setVisible(support.getSDU4xxSupport() == 1);
		rb_ebs_unlimited.setVisible(support.getSDU4xxSupport() == 1);
	}

	/**
	 * Reports whether an edited CIR conflicts with ports, asking the model in a fixed order. The
	 * per-port ingress check runs only when the CIR differs from the model's value; the summary
	 * ingress, egress and summed egress checks run either way. The text is turned into kbps before
	 * any comparison, so 2.5 in Mbps mode gives 2500. An empty CIR field never warns.
	 */
	@Override
	public boolean needWarning() {
		BWProfileSDU4xxConfigDialogModel model = (BWProfileSDU4xxConfigDialogModel) this.model;

		// Only edit mode compares against a stored CIR and profile id. Add mode, or a network
		// element without BW_PROFILE_CIR_WARNINGS, never warns.
		if (!isEdit || !model.getMetaLightNE().isSupported(SupportItem.BW_PROFILE_CIR_WARNINGS)) {
			return false;
		} else {
			String cir = textFiledCir.getText();
			int intCir = 0;
			double doubleCir = 0;

			try {
				if (cir.equals("")) {
					return false;
				}
				// Converts the entry to kbps so it can be compared with the model's stored CIR.
				// The cast truncates, so 1.2345 Mbps gives 1234.
				if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS)) {
					doubleCir = Double.parseDouble(cir);
					intCir = (int) (doubleCir * 1000);
				} else {
					intCir = Integer.parseInt(cir);
				}
				// A typed unlimited value of 999999 is sent to the model as 0. When the CIR has
				// changed, that 0 also carries into the checks after this block.
				if (intCir != model.getCir().intValue()) {
					if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS)) {
						doubleCir = Double.parseDouble(cir);
						if (doubleCir == UNLIMITED_DOABLE) {
							doubleCir = 0;
						}

						// Any non-empty CAid array from the model counts as a warning; a null or
						// empty array does not.
						CAid[] aidIng = model.getIngressPortHigherThanCIR(model.getProfileId(), (int) (doubleCir * 1000));
						if ((aidIng != null) && (aidIng.length > 0)) {
							return true;
						}
					} else {
						intCir = Integer.parseInt(cir);
						if (intCir == UNLIMITED) {
							intCir = 0;
						}

						CAid[] aidIng = model.getIngressPortHigherThanCIR(model.getProfileId(), intCir);
						if ((aidIng != null) && (aidIng.length > 0)) {
							return true;
						}
					}
				}

				// These checks run even when the CIR is unchanged, using the value parsed above.
				if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS)) {
					CAid[] aidSumIng = model
							.getIngressPortHigherThanSummeryCIR(model.getProfileId(), (int) (doubleCir * 1000));
					if ((aidSumIng != null) && (aidSumIng.length > 0)) {
						return true;
					}
				} else {
					CAid[] aidSumIng = model.getIngressPortHigherThanSummeryCIR(model.getProfileId(), intCir);
					if ((aidSumIng != null) && (aidSumIng.length > 0)) {
						return true;
					}
				}

				if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS)) {
					CAid[] aidSumEg = model.getEgressPortHigherThanCIR(model.getProfileId(), (int) (doubleCir * 1000));
					if ((aidSumEg != null) && (aidSumEg.length > 0)) {
						return true;
					}

					CAid[] aidEg = model.getSumEgressPortHigherThanCIR(model.getProfileId(), (int) (doubleCir * 1000));
					if ((aidEg != null) && (aidEg.length > 0)) {
						return true;
					}
				} else {
					CAid[] aidSumEg = model.getEgressPortHigherThanCIR(model.getProfileId(), intCir);
					if ((aidSumEg != null) && (aidSumEg.length > 0)) {
						return true;
					}

					CAid[] aidEg = model.getSumEgressPortHigherThanCIR(model.getProfileId(), intCir);
					if ((aidEg != null) && (aidEg.length > 0)) {
						return true;
					}
				}
				return false;
			} catch (NumberFormatException e) {
				return true;
			}
		}
	}

	/**
	 * Builds the warning text for the first port list the model returns. Each CAid's string form
	 * is appended with ", " between items and formatted into a localized message. It must only be
	 * called when needWarning has returned true; in add mode, or without BW_PROFILE_CIR_WARNINGS,
	 * it throws InternalSoftwareException at once.
	 */
	@Override
	public String getWarningMessage() {
		BWProfileSDU4xxConfigDialogModel model = (BWProfileSDU4xxConfigDialogModel) this.model;

		if (!isEdit || !model.getMetaLightNE().isSupported(SupportItem.BW_PROFILE_CIR_WARNINGS)) {
			throw new InternalSoftwareException("getWarningMessage called while no input warnings encountered");
		} else {
			StringBuffer buff;
			String cir = textFiledCir.getText();
			int intCir = 0;
			double doubleCir = 0;
			try {
				// The CIR is parsed and converted exactly as in needWarning, so both methods reach
				// the same branch.
				if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS)) {
					doubleCir = Double.parseDouble(cir);
					intCir = (int) (doubleCir * 1000);
				} else {
					intCir = Integer.parseInt(cir);
				}
				// All four look-ups here sit inside the changed-CIR branch and run in the order
				// ingress, summary ingress, egress, summed egress. When none returns ports, or the
				// CIR text does not parse, control reaches the exception at the end.
				if (intCir != model.getCir().intValue()) {
					if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS)) {
						doubleCir = Double.parseDouble(cir);
						// A typed unlimited value is asked about as 0, as in needWarning.
						if (doubleCir == UNLIMITED_DOABLE) {
							doubleCir = 0;
						}

						CAid[] aidIng = model.getIngressPortHigherThanCIR(model.getProfileId(), (int) (doubleCir * 1000));
						if (aidIng != null && aidIng.length > 0) {
							buff = new StringBuffer();
							// The separator goes after every element but the last, so three ports
							// give "a, b, c".
							for (int z = 0; z < aidIng.length; z++) {
								buff.append(aidIng[z]);
								if (z != aidIng.length - 1) {
									buff.append(", ");
								}
							}
							return MessageFormat.format(
									GlobalResources.getLocalString("BWCIRWarning.CIRValueHigherThanIngressPort"), buff.toString());
						}

						CAid[] aidSumIng = model.getIngressPortHigherThanSummeryCIR(model.getProfileId(),
								(int) (doubleCir * 1000));
						if (aidSumIng != null && aidSumIng.length > 0) {
							buff = new StringBuffer();
							for (int z = 0; z < aidSumIng.length; z++) {
								buff.append(aidSumIng[z]);
								if (z != aidSumIng.length - 1) {
									buff.append(", ");
								}
							}
							return MessageFormat.format(
									GlobalResources.getLocalString("BWCIRWarning.CIRSummeryValueHigherThanIngressPort"),
									buff.toString());
						}

						CAid[] aidEg = model.getEgressPortHigherThanCIR(model.getProfileId(), (int) (doubleCir * 1000));
						if (aidEg != null && aidEg.length > 0) {
							buff = new StringBuffer();
							for (int z = 0; z < aidEg.length; z++) {
								buff.append(aidEg[z]);
								if (z != aidEg.length - 1) {
									buff.append(", ");
								}
							}
							return MessageFormat.format(
									GlobalResources.getLocalString("BWCIRWarning.CIRValueHigherThanEgressPort"), buff.toString());
						}

						CAid[] aidSumEg = model.getSumEgressPortHigherThanCIR(model.getProfileId(), (int) (doubleCir * 1000));
						if (aidSumEg != null && aidSumEg.length > 0) {
							buff = new StringBuffer();
							for (int z = 0; z < aidSumEg.length; z++) {
								buff.append(aidSumEg[z]);
								if (z != aidSumEg.length - 1) {
									buff.append(", ");
								}
							}
							return MessageFormat.format(
									GlobalResources.getLocalString("BWCIRWarning.CIRSummeryValueHigherThanEgressPort"),
									buff.toString());
						}
					} else {
						// The same four look-ups and messages for kbps mode, with the entry used
						// as it stands.
						intCir = Integer.parseInt(cir);
						if (intCir == UNLIMITED) {
							intCir = 0;
						}

						CAid[] aidIng = model.getIngressPortHigherThanCIR(model.getProfileId(), intCir);
						if (aidIng != null && aidIng.length > 0) {
							buff = new StringBuffer();
							for (int z = 0; z < aidIng.length; z++) {
								buff.append(aidIng[z]);
								if (z != aidIng.length - 1) {
									buff.append(", ");
								}
							}
							return MessageFormat.format(
									GlobalResources.getLocalString("BWCIRWarning.CIRValueHigherThanIngressPort"), buff.toString());
						}

						CAid[] aidSumIng = model.getIngressPortHigherThanSummeryCIR(model.getProfileId(), intCir);
						if (aidSumIng != null && aidSumIng.length > 0) {
							buff = new StringBuffer();
							for (int z = 0; z < aidSumIng.length; z++) {
								buff.append(aidSumIng[z]);
								if (z != aidSumIng.length - 1) {
									buff.append(", ");
								}
							}
							return MessageFormat.format(
									GlobalResources.getLocalString("BWCIRWarning.CIRSummeryValueHigherThanIngressPort"),
									buff.toString());
						}

						CAid[] aidEg = model.getEgressPortHigherThanCIR(model.getProfileId(), intCir);
						if (aidEg != null && aidEg.length > 0) {
							buff = new StringBuffer();
							for (int z = 0; z < aidEg.length; z++) {
								buff.append(aidEg[z]);
								if (z != aidEg.length - 1) {
									buff.append(", ");
								}
							}
							return MessageFormat.format(
									GlobalResources.getLocalString("BWCIRWarning.CIRValueHigherThanEgressPort"), buff.toString());
						}

						CAid[] aidSumEg = model.getSumEgressPortHigherThanCIR(model.getProfileId(), intCir);
						if (aidSumEg != null && aidSumEg.length > 0) {
							buff = new StringBuffer();
							for (int z = 0; z < aidSumEg.length; z++) {
								buff.append(aidSumEg[z]);
								if (z != aidSumEg.length - 1) {
									buff.append(", ");
								}
							}
							return MessageFormat.format(
									GlobalResources.getLocalString("BWCIRWarning.CIRSummeryValueHigherThanEgressPort"),
									buff.toString());
						}
					}
				}
			} catch (NumberFormatException e) {
			}
		}

		// Reached when no look-up found ports or when parsing failed. Callers are expected to have
		// checked needWarning first.
		throw new InternalSoftwareException("getWarningMessage called while no input warnings encountered");
	}

	/**
	 * Returns true at the first invalid field, in the order CIR, CBS, EIR, EBS, then the EIR/EBS
	 * pairing rule, then the shaper rules. getInputErrorMessage and setFocusOnErrorField walk the
	 * fields in the same order, so a change to one check needs matching changes in both. Where a
	 * radio decides, an unselected limited button counts as UNLIMITED and its text is not read.
	 */
	@Override
	public boolean hasInputErrors() {
		BWProfileSDU4xxConfigDialogModel model = (BWProfileSDU4xxConfigDialogModel) this.model;

		// Test the CIR value
		int intCir = 0;
		Double doubleCir = 0.0;
		if (rb_cir.isSelected()) {
			String cir = textFiledCir.getText();
			// An empty CIR is an error only when the limited radio is chosen.
			if (cir.length() == 0) {
				return true;
			} else {
				// In Mbps mode the kbps bounds are divided by 1000.0. For isSDU4xx() products this
				// accepts 0.1 to 500, and 0.05 is rejected.
				if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS)) {
					try {
						doubleCir = Double.parseDouble(cir);

						if ((doubleCir < getMinCir() / 1000.0) || (doubleCir > getMaxCir() / 1000.0)) {
							return true;
						}
					} catch (NumberFormatException e) {
						return true;
					}
				} else {
					try {
						intCir = Integer.parseInt(cir);
						// kbps mode compares the integer directly. For example, 50 fails for
						// isSDU4xx() products, whose CIR starts at 100, while other products
						// accept 0 to 100000.
						if ((intCir < getMinCir()) || (intCir > getMaxCir())) {
							return true;
						}
					} catch (NumberFormatException e) {
						return true;
					}
				}
			}
		} else {
			// Both forms are set so the later pairing and shaper checks see unlimited in either
			// rate mode.
			intCir = UNLIMITED;
			doubleCir = UNLIMITED_DOABLE;
		}

		// Testing the CBS value
		int intCbs = 0;
		// isSDU4xx() products have no unlimited choice for CBS, so the field is always required
		// and checked against 1632 to 100000. Other products read it only when rb_cbs is selected.
		if (model.getProductSupport().isSDU4xx()) {
			String strCbs = textFiledCbs.getText();
			if (strCbs.length() == 0) {
				return true;
			} else {
				try {
					intCbs = Integer.parseInt(strCbs);
					if ((intCbs < getMinCbs()) || (intCbs > getMaxCbs())) {
						return true;
					}
				} catch (NumberFormatException e) {
					return true;
				}
			}
		} else if (rb_cbs.isSelected()) {
			String cbs = textFiledCbs.getText();
			if (cbs.length() == 0) {
				return true;
			} else {
				try {
					intCbs = Integer.parseInt(cbs);
					if ((intCbs < getMinCbs()) || (intCbs > getMaxCbs())) {
						return true;
					}
				} catch (NumberFormatException e) {
					return true;
				}
			}
		} else {
			intCbs = UNLIMITED;
		}

		// Testing the EIR value
		int intEir = 0;
		Double doubleEir = 0.0;
		if (rb_eir.isSelected()) {
			String strEir = textFiledEir.getText();
			if (strEir.length() == 0) {
				return true;
			} else {
				if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS)) {
					try {
						doubleEir = Double.parseDouble(strEir);

						// The EIR bounds are divided by 1000.0 here, e.g. 100 gives 0.1 and
						// 500000 gives 500. A value of exactly 0 is accepted even outside the
						// range.
						if (((doubleEir < getMinEir() / 1000.0) || (doubleEir > getMaxEir() / 1000.0))
								&& (doubleEir != 0)) {
							return true;
						}
					} catch (NumberFormatException e) {
						return true;
					}
				} else {
					try {
						intEir = Integer.parseInt(strEir);
						// Zero passes even below the minimum: for isSDU4xx() products, where EIR
						// starts at 100, 0 is accepted while 50 fails. A zero EIR must then pair
						// with EBS 0 below.
						if (((intEir < getMinEir()) || (intEir > getMaxEir())) && (intEir != 0)) {
							return true;
						}
					} catch (NumberFormatException e) {
						return true;
					}
				}
			}
		} else {
			intEir = UNLIMITED;
			doubleEir = UNLIMITED_DOABLE;
		}

		// Testing the EBS value
		int intEbs = 0;
		String strEbs = textFiledEbs.getText();
		// For isSDU4xx() products EBS is always required, but 0 is allowed outside 1632 to 100000.
		// For other products the range 0 to 16000 already includes 0.
		if (model.getProductSupport().isSDU4xx()) {
			if (strEbs.length() == 0) {
				return true;
			} else {
				try {
					intEbs = Integer.parseInt(strEbs);
					if (((intEbs < getMinEbs()) || (intEbs > getMaxEbs())) && (intEbs != 0)) {
						return true;
					}
				} catch (NumberFormatException e) {
					return true;
				}
			}
		} else if (rb_ebs.isSelected()) {
			if (strEbs.length() == 0) {
				return true;
			} else {
				try {
					intEbs = Integer.parseInt(strEbs);
					if ((intEbs < getMinEbs()) || (intEbs > getMaxEbs())) {
						return true;
					}
				} catch (NumberFormatException e) {
					return true;
				}
			}
		} else {
			intEbs = UNLIMITED;
		}

		// Rule #1: EIR=0 -> need Ebs=0; EIR>0 -> Ebs>0
		// Rule #2: for a shaper, EIR and CIR can not both be unlimited and
		// CIR+EIR can not be > 45000

		if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS)) {
			// EIR and EBS must be both zero or both nonzero. An unlimited EIR counts as 999999, so
			// it needs a nonzero EBS. For example, EIR 2000 with EBS 0 fails, and so does EIR 0
			// with EBS 3300.
			if (((intEbs == 0) && (doubleEir != 0)) || ((intEbs != 0) && (doubleEir == 0))) {
				return true;
			}
		} else {
			if (((intEbs == 0) && (intEir != 0)) || ((intEbs != 0) && (intEir == 0))) {
				return true;
			}
		}

		// Shaper rules apply only when the product supports SHAPING. A profile in the model that
		// is a shaper is rejected outright. For the profile chosen in the combo box, both CIR and
		// EIR unlimited is rejected, as is CIR plus EIR above 45000 kbps.
		if (model.isSupported(SupportItem.SHAPING)) {
			// This first test uses the profile id held by the model, while the two rules below
			// test the id selected in the combo box.
			if (model.isShaper(model.getProfileId())) {
				return true;
			} else if ((intEir == UNLIMITED) && (intCir == UNLIMITED)
					&& (model.isShaper(jComboProfileId.getSelectedItem().toString()))) {
				return true;
			} else if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS)) {
				// In Mbps mode the sum is turned into kbps before it is compared with 45000. An
				// unlimited EIR or CIR (999999.0) always exceeds it.
				if (((doubleEir + doubleCir) * 1000.0 > MAX_INTERVAL_FOR_SHAPER)
						&& (model.isShaper(jComboProfileId.getSelectedItem().toString()))) {
					return true;
				}
			} else if (((intEir + intCir > MAX_INTERVAL_FOR_SHAPER) && (model.isShaper(jComboProfileId.getSelectedItem()
					.toString())))) {
				return true;
			}

		}
		return false;
	}

	/**
	 * Produces the message for the first failure, in the same field order as hasInputErrors,
	 * formatting the allowed range into each localized text. In Mbps mode the CIR and EIR bounds
	 * are shown divided by 1000, such as 0.1 and 500.0, while CBS and EBS stay in bytes. If
	 * nothing here fails, it returns the base class message.
	 */
	@Override
	public String getInputErrorMessage() {
		BWProfileSDU4xxConfigDialogModel model = (BWProfileSDU4xxConfigDialogModel) this.model;

		// Test the CIR value
		int intCir = 0;
		Double doubleCir = 0.0;
		if (rb_cir.isSelected()) {
			String strCir = textFiledCir.getText();
			if (strCir.length() == 0) {
				// An empty field reports the range message, not a separate empty-field text.
				if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS)) {
					return MessageFormat
							.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CirInvalid"),
									new Double((double) getMinCir() / 1000), new Double((double) getMaxCir() / 1000));
				} else {
					return MessageFormat.format(
							GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CirInvalid"),
							new Integer(getMinCir()), new Integer(getMaxCir()));
				}
			} else {
				if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS)) {
					try {
						doubleCir = Double.parseDouble(strCir);
						if ((doubleCir < getMinCir() / 1000.0) || (doubleCir > getMaxCir() / 1000.0)) {
							return MessageFormat
									.format(GlobalResources
											.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CirInvalid"), new Double(
											(double) getMinCir() / 1000), new Double((double) getMaxCir() / 1000));
						}
					} catch (NumberFormatException e) {
						return MessageFormat.format(
								GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CirInvalid"),
								new Double((double) getMinCir() / 1000), new Double((double) getMaxCir() / 1000));
					}
				} else {
					// In kbps mode, a parse failure and an out-of-range entry share the same range
					// message.
					try {
						intCir = Integer.parseInt(strCir);
					} catch (NumberFormatException e) {
						return MessageFormat.format(
								GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CirInvalid"),
								new Integer(getMinCir()), new Integer(getMaxCir()));
					}

					if ((intCir < getMinCir()) || (intCir > getMaxCir())) {
						return MessageFormat.format(
								GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CirInvalid"),
								new Integer(getMinCir()), new Integer(getMaxCir()));
					}
				}
			}
		} else {
			intCir = UNLIMITED;
			doubleCir = UNLIMITED_DOABLE;
		}

		// Test the CBS value
		int intCbs = 0;
		// The same CBS rule as hasInputErrors: always required for isSDU4xx() products, otherwise
		// only when rb_cbs is selected.
		if (model.getProductSupport().isSDU4xx()) {
			String strCbs = textFiledCbs.getText();
			if (strCbs.length() == 0) {
				return MessageFormat.format(
						GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CbsInvalid"),
						new Integer(getMinCbs()), new Integer(getMaxCbs()));
			} else {
				try {
					intCbs = Integer.parseInt(strCbs);
					if ((intCbs < getMinCbs()) || (intCbs > getMaxCbs())) {
						return MessageFormat.format(
								GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CbsInvalid"),
								new Integer(getMinCbs()), new Integer(getMaxCbs()));
					}
				} catch (NumberFormatException e) {
					return MessageFormat.format(
							GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CbsInvalid"),
							new Integer(getMinCbs()), new Integer(getMaxCbs()));
				}
			}
		} else if (rb_cbs.isSelected()) {
			String strCbs = textFiledCbs.getText();
			if (strCbs.length() == 0) {
				return MessageFormat.format(
						GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CbsInvalid"),
						new Integer(getMinCbs()), new Integer(getMaxCbs()));
			} else {
				try {
					intCbs = Integer.parseInt(strCbs);
					if ((intCbs < getMinCbs()) || (intCbs > getMaxCbs())) {
						return MessageFormat.format(
								GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CbsInvalid"),
								new Integer(getMinCbs()), new Integer(getMaxCbs()));
					}
				} catch (NumberFormatException e) {
					return MessageFormat.format(
							GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.CbsInvalid"),
							new Integer(getMinCbs()), new Integer(getMaxCbs()));
				}
			}
		}

		// Test the EIR value
		int intEir = 0;
		double doubleEir = 0;
		if (rb_eir.isSelected()) {
			String strEir = textFiledEir.getText();
			if (strEir.length() == 0) {
				// An empty EIR shows the range in the unit of the selected rate.
				if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS)) {
					return MessageFormat
							.format(GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EirInvalid"),
									new Double((double) getMinEir() / 1000), new Double((double) getMaxEir() / 1000));
				} else {
					return MessageFormat.format(
							GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EirInvalid"),
							new Integer(getMinEir()), new Integer(getMaxEir()));
				}
			} else {
				if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS)) {
					try {
						doubleEir = Double.parseDouble(strEir);

						if (((doubleEir < getMinEir() / 1000.0) || (doubleEir > getMaxEir() / 1000.0))
								&& (doubleEir != 0)) {
							return MessageFormat.format(
									GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EirInvalid"),
									new Double((double) getMinEir() / 1000), new Double(
											(double) getMaxEir() / 1000));
						}
					} catch (NumberFormatException e) {
						return MessageFormat.format(
								GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EirInvalid"),
								new Double((double) getMinEir() / 1000), new Double((double) getMaxEir() / 1000));
					}
				} else {
					try {
						intEir = Integer.parseInt(strEir);
					} catch (NumberFormatException e) {
						return MessageFormat.format(
								GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EirInvalid"),
								new Integer(getMinEir()), new Integer(getMaxEir()));
					}

					// As in hasInputErrors, 0 passes even when it lies below the minimum.
					if (((intEir < getMinEir()) || (intEir > getMaxEir())) && (intEir != 0)) {
						return MessageFormat.format(
								GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EirInvalid"),
								new Integer(getMinEir()), new Integer(getMaxEir()));
					}
				}
			}
		} else {
			intEir = UNLIMITED;
			doubleEir = UNLIMITED_DOABLE;
		}

		// Test the EBS value
		int intEbs = 0;
		String strEbs = textFiledEbs.getText();
		if (model.getProductSupport().isSDU4xx()) {
			if (strEbs.length() == 0) {
				return MessageFormat.format(
						GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EbsInvalid"),
						new Integer(getMinEbs()), new Integer(getMaxEbs()));
			} else {
				try {
					intEbs = Integer.parseInt(strEbs);
				} catch (NumberFormatException e) {
					return MessageFormat.format(
							GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EbsInvalid"),
							new Integer(getMinEbs()), new Integer(getMaxEbs()));
				}

				// For isSDU4xx() products, an EBS of 0 passes outside 1632 to 100000, which
				// matches hasInputErrors.
				if (((intEbs < getMinEbs()) || (intEbs > getMaxEbs())) && (intEbs != 0)) {
					return MessageFormat.format(
							GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EbsInvalid"),
							new Integer(getMinEbs()), new Integer(getMaxEbs()));
				}
			}
		} else if (rb_ebs.isSelected()) {
			if (strEbs.length() == 0) {
				return MessageFormat.format(
						GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EbsInvalid"),
						new Integer(getMinEbs()), new Integer(getMaxEbs()));
			} else {
				try {
					intEbs = Integer.parseInt(strEbs);
				} catch (NumberFormatException e) {
					return MessageFormat.format(
							GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EbsInvalid"),
							new Integer(getMinEbs()), new Integer(getMaxEbs()));
				}

				// This branch also lets 0 pass outside the range. With a range starting at 0 the
				// outcome matches hasInputErrors.
				if (((intEbs < getMinEbs()) || (intEbs > getMaxEbs())) && (intEbs != 0)) {
					return MessageFormat.format(
							GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EbsInvalid"),
							new Integer(getMinEbs()), new Integer(getMaxEbs()));
				}
			}
		} else {
			intEbs = UNLIMITED;
		}

		// Rule #1: EIR=0 -> need Ebs=0; EIR>0 -> Ebs>0
		// Rule #2: for a shaper, EIR and CIR can not both be unlimited and
		// CIR+EIR can not be > 45000
		if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS)) {
			// The same pairing rule as hasInputErrors, reported with one message whichever side is
			// zero.
			if (((intEbs == 0) && (doubleEir != 0)) || ((intEbs != 0) && (doubleEir == 0))) {
				return GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EbsEirNotSame");
			}
		} else {
			if (((intEbs == 0) && (intEir != 0)) || ((intEbs != 0) && (intEir == 0))) {
				return GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.EbsEirNotSame");
			}
		}

		// Each shaper rule has its own message: an existing shaper profile, both rates unlimited,
		// or CIR plus EIR over 45000 kbps.
		if (model.isSupported(SupportItem.SHAPING)) {
			if (model.isShaper(model.getProfileId())) {
				return GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.Edit.ShaperYes");
			} else if ((intEir == UNLIMITED) && (intCir == UNLIMITED)
					&& (model.isShaper(jComboProfileId.getSelectedItem().toString()))) {
				return GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.Unlimited.ShaperYes");
			} else if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS)) {
				if (((doubleEir + doubleCir) * 1000.0 > MAX_INTERVAL_FOR_SHAPER)
						&& (model.isShaper(jComboProfileId.getSelectedItem().toString()))) {
					return GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.Big.ShaperYes");
				}
			} else if (((intEir + intCir > MAX_INTERVAL_FOR_SHAPER) && (model.isShaper(jComboProfileId.getSelectedItem()
					.toString())))) {
				return GlobalResources.getLocalString("BWProfileConfigDialogContent.ErrorMsg.Big.ShaperYes");

			}

		}

		// No local failure was found, so the base class decides what to report.
		return super.getInputErrorMessage();
	}

	/**
	 * Moves keyboard focus to the first field whose content would fail, walking CIR, CBS, EIR and
	 * EBS, then the EIR/EBS pairing and the CIR plus EIR limit. It hands over to the base class
	 * when none applies. Each failing test requests focus and returns, so at most one field is
	 * focused.
	 */
	@Override
	public void setFocusOnErrorField() {
		String strCir;

		strCir = textFiledCir.getText();

		BWProfileSDU4xxConfigDialogModel model = (BWProfileSDU4xxConfigDialogModel) this.model;

		// Matches the outright shaper rejection in the validation, which names no field, so
		// nothing is focused.
		if (model.isShaper(model.getProfileId())) {
			return;
		}

		// Test the CIR value
		int intCir = 0;
		Double doubleCir = 0.0;
		// CIR is checked only when its limited radio is chosen, mirroring hasInputErrors.
		if (rb_cir.isSelected()) {
			if (strCir.length() == 0) {
				textFiledCir.requestFocus();
				return;
			} else {
				if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS)) {
					try {
						doubleCir = Double.parseDouble(strCir);

						if ((doubleCir < getMinCir() / 1000.0) || (doubleCir > getMaxCir() / 1000.0)) {
							textFiledCir.requestFocus();
							return;
						}
					} catch (NumberFormatException e) {
						textFiledCir.requestFocus();
						return;
					}
				} else {
					try {
						intCir = Integer.parseInt(strCir);
					} catch (NumberFormatException e) {
						textFiledCir.requestFocus();
						return;
					}

					if ((intCir < getMinCir()) || (intCir > getMaxCir())) {
						textFiledCir.requestFocus();
						return;
					}
				}
			}
		}

		// Test the CBS value
		int intCbs = 0;
		String strCbs = textFiledCbs.getText();
		// CBS follows the validation: always checked for isSDU4xx() products, otherwise only when
		// rb_cbs is selected.
		if (model.getProductSupport().isSDU4xx()) {
			if (strCbs.length() == 0) {
				textFiledCbs.requestFocus();
				return;
			} else {
				try {
					intCbs = Integer.parseInt(strCbs);
				} catch (NumberFormatException e) {
					textFiledCbs.requestFocus();
					return;
				}

				if ((intCbs < getMinCbs()) || (intCbs > getMaxCbs())) {
					textFiledCbs.requestFocus();
					return;
				}
			}
		} else if (rb_cbs.isSelected()) {
			if (strCbs.length() == 0) {
				textFiledCbs.requestFocus();
				return;
			} else {
				try {
					intCbs = Integer.parseInt(strCbs);
				} catch (NumberFormatException e) {
					textFiledCbs.requestFocus();
					return;
				}

				if ((intCbs < getMinCbs()) || (intCbs > getMaxCbs())) {
					textFiledCbs.requestFocus();
					return;
				}
			}
		}

		// Test the EIR value
		int intEir = 0;
		Double doubleEir = 0.0;
		// An unlimited EIR skips the text and is treated as 999999 in the checks that follow.
		if (rb_eir.isSelected()) {
			String strEir = textFiledEir.getText();
			if (strEir.length() == 0) {
				textFiledEir.requestFocus();
				return;
			} else {
				if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS)) {
					try {
						doubleEir = Double.parseDouble(strEir);

						if ((doubleEir < getMinEir() / 1000) || (doubleEir > getMaxEir() / 1000)) {
							textFiledEir.requestFocus();
							return;
						}
					} catch (NumberFormatException e) {
						textFiledEir.requestFocus();
						return;
					}
				} else {
					try {
						intEir = Integer.parseInt(strEir);
					} catch (NumberFormatException e) {
						textFiledEir.requestFocus();
						return;
					}
				}
			}
		} else {
			intEir = UNLIMITED;
			doubleEir = UNLIMITED_DOABLE;
		}

		// Zero is exempt from the range here, as in the validation.
		if ((intEir < getMinEir()) || (intEir > getMaxEir())) {
			if (intEir != 0) {
				textFiledEir.requestFocus();
				return;
			}
		}

		// Test the EBS value
		int intEbs = 0;
		String strEbs = textFiledEbs.getText();
		if (rb_ebs.isSelected()) {
			if (strEbs.length() == 0) {
				textFiledEbs.requestFocus();
				return;
			} else {
				try {
					intEbs = Integer.parseInt(strEbs);
				} catch (NumberFormatException e) {
					textFiledEbs.requestFocus();
					return;
				}
			}
		} else {
			intEbs = UNLIMITED;
		}

		// An EBS outside its range that is not 0 focuses EBS at once in the else branch. Otherwise
		// the pairing rule picks which side to focus: a zero EBS with a nonzero EIR focuses EBS,
		// and a nonzero EBS with a zero EIR focuses EIR.
		if (((intEbs >= getMinEbs()) && (intEbs <= getMaxEbs())) || (intEbs == 0)) {
			if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS)) {
				if (intEbs == 0 && doubleEir != 0) {
					textFiledEbs.requestFocus();
					return;
				} else if (intEbs != 0 && doubleEir == 0) {
					textFiledEir.requestFocus();
					return;
				}

			} else {
				if (intEbs == 0 && intEir != 0) {
					textFiledEbs.requestFocus();
					return;
				} else if (intEbs != 0 && intEir == 0) {
					textFiledEir.requestFocus();
					return;
				}
			}

			// Rule #1: EIR=0 -> need Ebs=0; EIR>0 -> Ebs>0
			// Rule #2: EIR and CIR can not both be unlimited and CIR+EIR can
			// not be > 45000
			if ((intCir == UNLIMITED) && (intEir == UNLIMITED)) {
				textFiledCir.requestFocus();
				return;
			}

			if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS)) {
				if (doubleEir + doubleCir > MAX_INTERVAL_FOR_SHAPER) {
					textFiledCir.requestFocus();
					return;
				}
			} else if (intEir + intCir > MAX_INTERVAL_FOR_SHAPER) {
				textFiledCir.requestFocus();
				return;
			}

			// No local field applies, so the base class chooses the focus.
			super.setFocusOnErrorField();
		} else {
			textFiledEbs.requestFocus();
			return;
		}
	}

	/**
	 * Copies the form into the model and asks it to apply the change, always returning true. It
	 * parses the text without catching errors, so it relies on hasInputErrors having passed; a bad
	 * number would throw NumberFormatException. Rates go in as kbps integers and unlimited choices
	 * as 999999.
	 */
	@Override
	public boolean performEdit() {
		BWProfileSDU4xxConfigDialogModel model = (BWProfileSDU4xxConfigDialogModel) this.model;
		// In edit mode the combo box holds only the id being edited, so that id is written back.
		model.setProfileId(jComboProfileId.getSelectedItem().toString());

		if (rb_cir.isSelected()) {
			if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS)) {
				// Multiplying before the cast keeps fractional Mbps, so 0.1 gives 100 and 2.5
				// gives 2500. The cast drops any remainder below 1 kbps.
				double doubleCir = Double.parseDouble(textFiledCir.getText()) * 1000;
				model.setCir((int) doubleCir);
			} else {
				model.setCir(Integer.parseInt(textFiledCir.getText()));
			}
		} else {
			model.setCir(UNLIMITED);
		}

		// isSDU4xx() products always send the typed CBS and EBS. Other products send 999999
		// wherever the unlimited radio is chosen.
		if (model.getProductSupport().isSDU4xx()) {
			model.setCbs(new Integer(textFiledCbs.getText()));
			model.setEbs(new Integer(textFiledEbs.getText()));
		} else {
			if (rb_cbs.isSelected()) {
				model.setCbs(new Integer(textFiledCbs.getText()));
			} else {
				model.setCbs(UNLIMITED);
			}
			if (rb_ebs.isSelected()) {
				model.setEbs(new Integer(textFiledEbs.getText()));
			} else {
				model.setEbs(UNLIMITED);
			}
		}

		if (rb_eir.isSelected()) {
			if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS)) {
				double doubleEir = Double.parseDouble(textFiledEir.getText()) * 1000;
				model.setEir((int) doubleEir);
			} else {
				model.setEir(Integer.parseInt(textFiledEir.getText()));
			}
		} else {
			model.setEir(UNLIMITED);
		}

		// if the description is supported, set it in the model
		if (model.getProductSupport().isSupported(SupportItem.BWPROFILE_DESCR)) {
			if (!tf_description.getText().equals("")) {
				model.setDescription(tf_description.getText());
			} else {
				model.setDescription(" ");
			}
		} else {
			model.setDescription(null);
		}

		model.performEdit();
		return true;
	}

	/**
	 * After the base class stores the model, this fills the four range hints. The bounds depend on
	 * isSDU4xx(), so this must run once a model is present.
	 */
	@Override
	public void setModelObject(DialogModel model) {
		super.setModelObject(model);

		BWProfileSDU4xxConfigDialogModel myModel = (BWProfileSDU4xxConfigDialogModel) this.model;

		// In Mbps mode the CIR and EIR bounds are divided by 1000, so 100 to 500000 kbps shows as
		// 0.1 to 500.0. The CBS and EBS bounds stay in bytes and are only wrapped as Double.
		if (myModel.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS)) {
			labelRangeCir.setText(MessageFormat.format(GlobalResources
					.getLocalString("BWProfileConfigDialgContent.labelRangeCir.Mbps"), new Double(
					(double) getMinCir() / 1000), new Double((double) getMaxCir() / 1000)));
			labelRangeCbs.setText(MessageFormat.format(
					GlobalResources.getLocalString("BWProfileConfigDialgContent.labelRangeCbs"), new Double(
							getMinCbs()), new Double(getMaxCbs())));

			// isSDU4xx() products use separate EIR and EBS hint texts.
			if (model.getProductSupport().isSDU4xx()) {
				labelRangeEir.setText(MessageFormat.format(
						GlobalResources.getLocalString("BWProfileConfigDialgContent.labelRangeEirSDU4xx.Mbps"), new Double(
								(double) getMinEir() / 1000), new Double((double) getMaxEir() / 1000)));
				labelRangeEbs.setText(MessageFormat.format(
						GlobalResources.getLocalString("BWProfileConfigDialgContent.labelRangeEbsSDU4xx"), new Double(
								getMinEbs()), new Double(getMaxEbs())));
			} else {
				labelRangeEir.setText(MessageFormat.format(
						GlobalResources.getLocalString("BWProfileConfigDialgContent.labelRangeEir.Mbps"), new Double(
								(double) getMinEir() / 1000), new Double((double) getMaxEir() / 1000)));
				labelRangeEbs.setText(MessageFormat.format(
						GlobalResources.getLocalString("BWProfileConfigDialgContent.labelRangeEbs"), new Double(
								getMinEbs()), new Double(getMaxEbs())));
			}

		} else {
			// In kbps mode all four bounds are passed as plain integers.
			labelRangeCir
					.setText(MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialgContent.labelRangeCir"),
							getMinCir(), getMaxCir()));
			labelRangeCbs
					.setText(MessageFormat.format(GlobalResources.getLocalString("BWProfileConfigDialgContent.labelRangeCbs"),
							getMinCbs(), getMaxCbs()));
			if (!model.getProductSupport().isSDU4xx()) {
				labelRangeEir.setText(MessageFormat.format(
						GlobalResources.getLocalString("BWProfileConfigDialgContent.labelRangeEir"), getMinEir(), getMaxEir()));
				labelRangeEbs.setText(MessageFormat.format(
						GlobalResources.getLocalString("BWProfileConfigDialgContent.labelRangeEbs"), getMinEbs(), getMaxEbs()));
			} else {
				labelRangeEir.setText(MessageFormat.format(
						GlobalResources.getLocalString("BWProfileConfigDialgContent.labelRangeEirSDU4xx"), getMinEir(),
						getMaxEir()));
				labelRangeEbs.setText(MessageFormat.format(
						GlobalResources.getLocalString("BWProfileConfigDialgContent.labelRangeEbsSDU4xx"), getMinEbs(),
						getMaxEbs()));
			}

		}

	}

	/**
	 * Fills the profile id combo box. Edit mode offers only the model's profile id. Add mode lists
	 * BWPROFILE-1 to BWPROFILE-32 and removes every name already used by a profile from the model,
	 * matched ignoring case. For example, existing BWPROFILE-1 and bwprofile-3 leave 30 entries,
	 * starting at BWPROFILE-2. The array from getBWProfile must not be null, and each entity in it
	 * must be a BWProfile or the cast throws.
	 */
	private void initComboProfileId(BWProfileSDU4xxConfigDialogModel model) {
		jComboProfileId.removeAllItems();
		if (isEdit) {
			jComboProfileId.addItem(model.getProfileId());
		} else {
			IAgentEntity[] allProfiles = model.getBWProfile();
			for (int i = 1; i <= 32; i++) {
				jComboProfileId.addItem("BWPROFILE-" + i);
			}

			for (int i = 1; i <= 32; i++) {
				for (int j = 0; j < allProfiles.length; j++) {
					String strBwProfile = "BWPROFILE-" + i;
					if (((BWProfile) allProfiles[j]).getProfileId().equalsIgnoreCase(strBwProfile)) {
						jComboProfileId.removeItem(strBwProfile);
					}
				}
			}
		}
	}

	/**
	 * The casts of this.model throughout this class rely on the model being this type.
	 */
	@Override
	public Class<? extends DialogModel> getModelClass() {
		return BWProfileSDU4xxConfigDialogModel.class;
	}

	@Override
	public boolean skipEditWhenNoUserInput() {
		return false;
	}

	/**
	 * Rebuilds the rate rows for products where isSDU4xx() is false. The rate components are first
	 * removed and then re-added from grid row 2 downward. This gives CBS and EBS each an unlimited
	 * radio row above a row holding a radio, field, unit and range, as CIR and EIR already have in
	 * jbInit. Rows 0 and 1, the profile id and description, stay in place.
	 */
	private void jbInitNotSDU400() {

		remove(labelCir);

		remove(rb_cir_unlimited);
		remove(rb_cir);
		remove(textFiledCir);
		remove(labelKbs1);
		remove(labelRangeCir);

		remove(labelCbs);

		remove(rb_cbs_unlimited);
		remove(rb_cbs);
		remove(textFiledCbs);
		remove(labelBytes);
		remove(labelRangeCbs);

		remove(labelEir);

		remove(rb_eir_unlimited);
		remove(rb_eir);
		remove(textFiledEir);
		remove(labelKbs1);
		remove(labelRangeEir);

		remove(labelEbs);

		remove(rb_ebs_unlimited);
		remove(rb_ebs);
		remove(textFiledEbs);
		remove(labelBytes1);
		remove(labelRangeEbs);

		// CIR takes rows 2 and 3, CBS rows 4 and 5, EIR rows 6 and 7, and EBS rows 8 and 9.
		int row = 2;
		add(labelCir, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

		add(rb_cir_unlimited, new GridBagConstraints(1, row, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
		row++;
		add(rb_cir, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		add(textFiledCir, new GridBagConstraints(2, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		add(labelKbs, new GridBagConstraints(3, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		add(labelRangeCir, new GridBagConstraints(4, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 2, 0, 0), 0, 0));
		row++;
		add(labelCbs, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		add(rb_cbs_unlimited, new GridBagConstraints(1, row, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
		row++;
		add(rb_cbs, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		add(textFiledCbs, new GridBagConstraints(2, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		add(labelBytes, new GridBagConstraints(3, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		add(labelRangeCbs, new GridBagConstraints(4, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 2, 0, 0), 0, 0));
		row++;
		add(labelEir, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		add(rb_eir_unlimited, new GridBagConstraints(1, row, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
		row++;
		add(rb_eir, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		add(textFiledEir, new GridBagConstraints(2, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		add(labelKbs1, new GridBagConstraints(3, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		add(labelRangeEir, new GridBagConstraints(4, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 2, 0, 0), 0, 0));
		row++;
		add(labelEbs, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		add(rb_ebs_unlimited, new GridBagConstraints(1, row, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
		row++;
		add(rb_ebs, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		add(textFiledEbs, new GridBagConstraints(2, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		add(labelBytes1, new GridBagConstraints(3, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		add(labelRangeEbs, new GridBagConstraints(4, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 2, 0, 0), 0, 0));

	}

	/**
	 * Prepares the form from the model. It reshapes the layout for non-isSDU4xx products, sets
	 * number-only documents and unit labels for the selected rate, and fills the combo box. It
	 * then loads stored values in edit mode or defaults in add mode.
	 */
	@Override
	public void getFromModel() {
		BWProfileSDU4xxConfigDialogModel model = (BWProfileSDU4xxConfigDialogModel) this.model;

		if (!model.getProductSupport().isSDU4xx()) {
			jbInitNotSDU400();
		}

		// Replacing a field's document drops any text held in the old one, so documents are set
		// before the values below. CIR and EIR take decimals in Mbps mode; CBS and EBS are bytes
		// and stay integers.
		if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS)) {
			textFiledEir.setDocument(new DoubleDocument(6));
			textFiledEbs.setDocument(new IntegerDocument(6));
			textFiledCir.setDocument(new DoubleDocument(6));
			textFiledCbs.setDocument(new IntegerDocument(6));

			labelKbs.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.Mbps"));
			labelKbs1.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.Mbps"));
		} else {
			textFiledEir.setDocument(new IntegerDocument(6));
			textFiledEbs.setDocument(new IntegerDocument(6));
			textFiledCir.setDocument(new IntegerDocument(6));
			textFiledCbs.setDocument(new IntegerDocument(6));

			labelKbs.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.Kbps"));
			labelKbs1.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.Kbps"));
		}

		// The model learns the mode before the combo box is filled.
		model.setIsEdit(isEdit);
		initComboProfileId(model);

		if (isEdit) {
			// The combo box is locked in edit mode and set to the edited id.
			jComboProfileId.setEnabled(false);
			jComboProfileId.setSelectedItem((model.getProfileId()).toString());
			// Model values are kbps; in Mbps mode they are shown divided by 1000, so 2500 becomes
			// 2.5. A stored 999999 selects the unlimited radio and disables the field instead.
			if (model.getEir().intValue() != UNLIMITED) {
				if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS)) {
					double doubleEir = (double) model.getEir().intValue() / 1000;
					textFiledEir.setText(model.getEir() != null ? String.valueOf(doubleEir) : EIR_DEFAULT);
					rb_eir.setSelected(true);
				} else {
					textFiledEir.setText(model.getEir() != null ? model.getEir().toString() : EIR_DEFAULT);
					rb_eir.setSelected(true);
				}

			} else {
				rb_eir_unlimited.setSelected(true);
				textFiledEir.setEnabled(false);
			}
			// unlimited for CIR
			if (model.getCir().intValue() != UNLIMITED) {
				if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS)) {
					double doubleCir = (double) model.getCir().intValue() / 1000;
					textFiledCir.setText(model.getCir() != null ? String.valueOf(doubleCir) : CIR_DEFAULT);
					rb_cir.setSelected(true);
				} else {
					textFiledCir.setText(model.getCir() != null ? model.getCir().toString() : CIR_DEFAULT);
					rb_cir.setSelected(true);
				}
			} else {
				rb_cir_unlimited.setSelected(true);
				textFiledCir.setEnabled(false);
			}

			// unlimited Cbs and Ebs only for non-SDU4xx products
			if (!(model.getProductSupport().isSDU4xx())) {
				// Only non-isSDU4xx products have unlimited CBS and EBS radios to restore.
				if (model.getCbs().intValue() != UNLIMITED) {
					textFiledCbs.setText(model.getCbs() != null ? model.getCbs().toString() : CBS_DEFAULT);
					rb_cbs.setSelected(true);
				} else {
					rb_cbs_unlimited.setSelected(true);
					textFiledCbs.setEnabled(false);
				}

				// unlimited for Ebs
				if (model.getEbs().intValue() != UNLIMITED) {
					textFiledEbs.setText(model.getEbs() != null ? model.getEbs().toString() : EBS_DEFAULT);
					rb_ebs.setSelected(true);
				} else {
					rb_ebs_unlimited.setSelected(true);
					textFiledEbs.setEnabled(false);
				}
			} else // SDU4xx, show the values
			{
				// isSDU4xx() products have no unlimited choice, so the stored bytes are shown as
				// they are.
				textFiledEbs.setText(model.getEbs() != null ? model.getEbs().toString() : EBS_DEFAULT);
				textFiledCbs.setText(model.getCbs() != null ? model.getCbs().toString() : CBS_DEFAULT);

			}

			// add description to BWPROFILE, if field exists
			if (!(model.getDescr() == null || model.getDescr().equals(""))) {
				// A null or empty description leaves the field blank.
				tf_description.setText(model.getDescr());
			}

		} else // it is an add screen
		{
			jComboProfileId.setEnabled(true);

			// Add mode starts with limited CIR and EIR, with EIR 0 and EBS 0, which satisfy the
			// pairing rule.
			rb_cir.setSelected(true);
			rb_eir.setSelected(true);
			textFiledEir.setText(EIR_DEFAULT);
			textFiledEbs.setText(EBS_DEFAULT);
			// Non-isSDU4xx products get 0 for CIR and CBS, inside their ranges starting at 0.
			// isSDU4xx() products get their lowest CIR of 100 kbps, shown as 0.1 in Mbps mode, and
			// a CBS of 3300 bytes.
			if (!(model.getProductSupport().isSDU4xx())) {
				rb_cbs.setSelected(true);
				rb_ebs.setSelected(true);
				textFiledCbs.setText(CBS_DEFAULT);
				textFiledCir.setText(CIR_DEFAULT);
			} else {
				if (model.getBwProfileView().getSelectedRate().equals(BWProfileView.MBPS)) {
					textFiledCir.setText(CIR_DEFAULT_MBPS_SDU4xx);
				} else {
					textFiledCir.setText(CIR_DEFAULT_SDU4xx);
				}
				textFiledCbs.setText(CBS_DEFAULT_SDU4xx);
			}
		}

	}

	/**
	 * Lays out the default form on a GridBagLayout. The profile id is in row 0 and the description
	 * in row 1. CIR and EIR each have an unlimited radio row above a row holding a radio, field,
	 * unit and range; CBS and EBS get a single row without radios. Labels come from localized
	 * resources, and each radio button's listener enables or disables its field.
	 */
	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);

		// limit the description to 32 characters
		TL1StringDocument doc = (TL1StringDocument) tf_description.getDocument();
		// The cast assumes the description field's document is a TL1StringDocument; otherwise a
		// ClassCastException stops jbInit and the constructor prints it.
		doc.setMaxLength(32);

		labelProfileId.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.ProfileId"));
		labelCir.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.Cir"));
		rb_cir_unlimited.setText("  " + GlobalResources.getLocalString("BWProfileConfigDialogContent.Unlimited"));
		labelCbs.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.Cbs"));
		rb_cbs_unlimited.setText("  " + GlobalResources.getLocalString("BWProfileConfigDialogContent.Unlimited"));

		labelEir.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.Eir"));
		rb_eir_unlimited.setText("  " + GlobalResources.getLocalString("BWProfileConfigDialogContent.Unlimited"));
		labelEbs.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.Ebs"));
		rb_ebs_unlimited.setText("  " + GlobalResources.getLocalString("BWProfileConfigDialogContent.Unlimited"));

		labelBytes.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.Bytes"));
		labelBytes1.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.Bytes"));

		l_description.setText(GlobalResources.getLocalString("BWProfileConfigDialogContent.Description"));

		textFiledEir.setMinimumSize(new Dimension(50, 21));
		textFiledEir.setColumns(6);
		textFiledEbs.setMinimumSize(new Dimension(50, 21));
		textFiledEbs.setColumns(6);
		textFiledCir.setMinimumSize(new Dimension(50, 21));
		textFiledCir.setColumns(6);
		textFiledCbs.setMinimumSize(new Dimension(50, 21));
		textFiledCbs.setColumns(6);

		// Each listener forwards to a small handler near the end of the class that toggles the
		// matching text field.
		rb_cir_unlimited.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				rb_cir_unlimited_actionPerformed();
			}
		});
		rb_cir.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				rb_cir_actionPerformed();
			}
		});
		rb_eir_unlimited.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				rb_eir_unlimited_actionPerformed();
			}
		});
		rb_eir.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				rb_eir_actionPerformed();
			}
		});
		rb_cbs_unlimited.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				rb_cbs_unlimited_actionPerformed();
			}
		});
		rb_cbs.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				rb_cbs_actionPerformed();
			}
		});
		rb_ebs_unlimited.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				rb_ebs_unlimited_actionPerformed();
			}
		});
		rb_ebs.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				rb_ebs_actionPerformed();
			}
		});

		// Row counter for the grid; each increment starts a new line of the form.
		int row = 0;
		add(labelProfileId, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

		add(jComboProfileId, new GridBagConstraints(1, row, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0));
		row++;
		add(l_description, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		add(tf_description, new GridBagConstraints(1, row, 4, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));
		row++;
		add(labelCir, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

		add(rb_cir_unlimited, new GridBagConstraints(1, row, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
		row++;
		add(rb_cir, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		add(textFiledCir, new GridBagConstraints(2, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, -5, 0, 0), 0, 0));
		add(labelKbs, new GridBagConstraints(3, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		add(labelRangeCir, new GridBagConstraints(4, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 2, 0, 0), 0, 0));
		row++;
		add(labelCbs, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

		// CBS has no radio in this layout, and the negative left inset shifts its field 20 pixels
		// left. jbInitNotSDU400 replaces these constraints.
		add(textFiledCbs, new GridBagConstraints(2, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, -20, 0, 0), 0, 0));
		add(labelBytes, new GridBagConstraints(3, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
		add(labelRangeCbs, new GridBagConstraints(4, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(10, 2, 0, 0), 0, 0));
		row++;
		add(labelEir, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

		add(rb_eir_unlimited, new GridBagConstraints(1, row, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
		row++;
		add(rb_eir, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		add(textFiledEir, new GridBagConstraints(2, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, -5, 0, 0), 0, 0));
		add(labelKbs1, new GridBagConstraints(3, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		add(labelRangeEir, new GridBagConstraints(4, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 2, 0, 0), 0, 0));
		row++;
		add(labelEbs, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

		// EBS is laid out like CBS: no radios, the same inset shift, and labels with a wider top
		// inset.
		add(textFiledEbs, new GridBagConstraints(2, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, -20, 0, 0), 0, 0));
		add(labelBytes1, new GridBagConstraints(3, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
		add(labelRangeEbs, new GridBagConstraints(4, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(10, 2, 0, 0), 0, 0));
	}

	/**
	 * Edit mode fills the profile id into argument {0} of the edit title format. Add mode returns
	 * the add title unformatted.
	 */
	@Override
	public String getTitle() {
		if (isEdit) {
			BWProfileSDU4xxConfigDialogModel model = (BWProfileSDU4xxConfigDialogModel) this.model;
			Object[] newTitle = { model.getProfileId() };
			return MessageFormat.format(getTitleFormat(), newTitle);
		} else {
			return getTitleFormat();
		}
	}

	@Override
	public String getTitleFormat() {
		if (!isEdit) {
			return GlobalResources.getLocalString("BWProfileConfigDialogContentAdd.TitleFormat");
		} else {
			return GlobalResources.getLocalString("BWProfileConfigDialogContentEdit.TitleFormat");
		}
	}

	// min and max values depend on whether the product is an SDU4xx
	public int getMinCir() {
		// Reads the model's product support, so it needs the model to be set. Each getter below
		// makes the same choice between the isSDU4xx() bounds and the others.
		if (model.getProductSupport().isSDU4xx()) {
			return MIN_CIR_INTERVAL_SDU4xx;
		} else {
			return MIN_CIR_INTERVAL;
		}
	}

	public int getMaxCir() {
		if (model.getProductSupport().isSDU4xx()) {
			return MAX_CIR_INTERVAL_SDU4xx;
		} else {
			return MAX_CIR_INTERVAL;
		}
	}

	public int getMinCbs() {
		if (model.getProductSupport().isSDU4xx()) {
			return MIN_CBS_INTERVAL_SDU4xx;
		} else {
			return MIN_CBS_INTERVAL;
		}
	}

	public int getMaxCbs() {
		if (model.getProductSupport().isSDU4xx()) {
			return MAX_CBS_INTERVAL_SDU4xx;
		} else {
			return MAX_CBS_INTERVAL;
		}
	}

	public int getMinEir() {
		if (model.getProductSupport().isSDU4xx()) {
			return MIN_EIR_INTERVAL_SDU4xx;
		} else {
			return MIN_EIR_INTERVAL;
		}
	}

	public int getMaxEir() {
		if (model.getProductSupport().isSDU4xx()) {
			return MAX_EIR_INTERVAL_SDU4xx;
		} else {
			return MAX_EIR_INTERVAL;
		}
	}

	public int getMinEbs() {
		if (model.getProductSupport().isSDU4xx()) {
			return MIN_EBS_INTERVAL_SDU4xx;
		} else {
			return MIN_EBS_INTERVAL;
		}
	}

	public int getMaxEbs() {
		if (model.getProductSupport().isSDU4xx()) {
			return MAX_EBS_INTERVAL_SDU4xx;
		} else {
			return MAX_EBS_INTERVAL;
		}
	}

	// the text field is enabled only when a limited value is chosen
	private void rb_cir_unlimited_actionPerformed() {
		// Disabling only blocks editing; the text is kept. Validation ignores it because the
		// limited radio is no longer selected.
		textFiledCir.setEnabled(false);

	}

	private void rb_cir_actionPerformed() {
		// Re-enables the field when the limited value is chosen again, leaving any earlier text in
		// place.
		textFiledCir.setEnabled(true);
	}

	private void rb_eir_unlimited_actionPerformed() {
		textFiledEir.setEnabled(false);

	}

	private void rb_eir_actionPerformed() {
		textFiledEir.setEnabled(true);
	}

	private void rb_cbs_unlimited_actionPerformed() {
		textFiledCbs.setEnabled(false);

	}

	private void rb_cbs_actionPerformed() {
		textFiledCbs.setEnabled(true);
	}

	private void rb_ebs_unlimited_actionPerformed() {
		textFiledEbs.setEnabled(false);

	}

	private void rb_ebs_actionPerformed() {
		textFiledEbs.setEnabled(true);
	}
}
