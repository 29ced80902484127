/*
 * Builds and fills a Swing dialog body that shows link details in three stacked titled panels:
 * modem counts and rates, bandwidth status, and additional info. The constructor lays out every
 * label once through jbInit and its three panel builders. setModelObject then switches rows and
 * the preferred size between the CO and non-CO cases. getFromModel copies values from the
 * HSLDetailsDialogModel into the value labels, branching again on isCo and on the BBA state.
 * setVersionSupport shows or hides the qualification and calibrated-bandwidth rows from a version
 * code; getFromModel and both data helpers read the inherited model field, so a model must be set
 * first.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.util.MeasurementUnit;
import com.belreNex.mlenum.COFound;
import com.belreNex.mlenum.HSLSecondaryState;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.SubGroupPanel;
import com.belreNex.pcgui.comp.ValueLabel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.HSLDetailsDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Enterance Class for HSL details dialog.
 */

public class HSLDMTDetailsDialogContent extends DialogContent {

	private static final long serialVersionUID = -8946118759552660184L;

	/**
	 * Shows the count from getLines; a null or zero count is shown as the localized ZeroValue
	 * text.
	 */
	private final ValueLabel v_mlpEnabled = new ValueLabel();

	/**
	 * Package-visible; its text is assigned twice in jbInit and the second assignment wins.
	 * setVersionSupport controls its visibility, and setCPEData disables it.
	 */
	final DialogPlainLabel l_mlpQual = new DialogPlainLabel();
	private final ValueLabel v_mlpQual = new ValueLabel();
	private final ValueLabel v_mlpSync = new ValueLabel();
	/**
	 * Row showing the DS and US net rates through the Conns.Format pattern, written by both
	 * setCOData and setCPEData.
	 */
	private final DialogPlainLabel l_sumNetRate = new DialogPlainLabel();
	private final ValueLabel v_sumNetRate = new ValueLabel();

	/**
	 * Holds the calibrated, total and available bandwidth rows, built by createPanelBWStatus.
	 */
	private final SubGroupPanel panelStatusBW = new SubGroupPanel();

	/**
	 * Starts as "---" and is overwritten by getFromModel on every fill.
	 */
	private final DialogPlainLabel l_bwavailDS = new DialogPlainLabel();
	private final ValueLabel v_bwavailDS = new ValueLabel();
	private final DialogPlainLabel l_calibrateFailed = new DialogPlainLabel();
	/**
	 * Sits inside panelFailure, which is wrapped by scrollPane, so long failure text from
	 * getTemplateFd scrolls instead of growing the dialog.
	 */
	private final DialogNoteLabel v_calibrateFailed = new DialogNoteLabel();
	private final DialogPlainLabel l_vendor = new DialogPlainLabel();
	private final ValueLabel v_vendor = new ValueLabel();

	private final SubGroupPanel p_modems = new SubGroupPanel();

	private final SubGroupPanel p_additionalInfo = new SubGroupPanel();
	private final DialogPlainLabel l_additionalInfo = new DialogPlainLabel();
	private final ValueLabel v_additionalInfo = new ValueLabel();

	/**
	 * Viewport view of scrollPane; setModelObject shows it only in the CO case.
	 */
	private final JPanel panelFailure = new JPanel();
	private final JScrollPane scrollPane = new JScrollPane();

	/**
	 * Filled only for a CO model; setModelObject disables and clears it otherwise, and
	 * setVersionSupport decides whether it is visible at all.
	 */
	private final DialogPlainLabel l_bwcalibDS = new DialogPlainLabel();
	private final ValueLabel v_bwcalibDS = new ValueLabel();

	/**
	 * Receives the DS/US sums from getSumOfMLPRatesDS and getSumOfMLPRatesUS.
	 */
	private final DialogPlainLabel l_TotalBwDSUS = new DialogPlainLabel();
	private final ValueLabel v_TotalBwDSUS = new ValueLabel();

	/**
	 * Holds the feet/meters length when BBA is off, or the getIl300KDs value in tenths when BBA is
	 * on.
	 */
	private final DialogPlainLabel l_ewl = new DialogPlainLabel();
	private final ValueLabel v_ewl = new ValueLabel();

	/**
	 * Its value label is filled from getIl100KUs; the row is shown only for a CO model with BBA
	 * enabled on a 7.1.4-or-later product.
	 */
	private final DialogPlainLabel l_Il300KUs = new DialogPlainLabel();
	private final ValueLabel v_Il300KUs = new ValueLabel();

	/**
	 * Shown only for a non-CO model; setCPEData fills it.
	 */
	private final DialogPlainLabel l_DmtCoFound = new DialogPlainLabel();
	private final ValueLabel v_DmtCoFound = new ValueLabel();

	private final DialogPlainLabel l_Bonding = new DialogPlainLabel();
	private final ValueLabel v_Bonding = new ValueLabel();

	/**
	 * Shared by all instances; formats with the default locale's number format, so 12345 becomes
	 * "12,345" under an English locale and 4.5 stays "4.5".
	 */
	private static MessageFormat integerFormat = new MessageFormat("{0, number}");

	/**
	 * Assigned only in the non-BBA branch of getFromModel when a length is present; they keep the
	 * last formatted values between fills.
	 */
	private Integer feet;
	private Integer meters;

	/**
	 * Any exception from jbInit is printed and swallowed, so construction still returns with
	 * whatever layout was finished.
	 */
	public HSLDMTDetailsDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lays out the three sub-panels in one column of this panel and sets every fixed label text;
	 * the enabled and sync labels are locals because nothing touches them after layout.
	 */
	public void jbInit() throws Exception {

		DialogPlainLabel l_mlpEnabled = new DialogPlainLabel();

		DialogPlainLabel l_mlpSync = new DialogPlainLabel();

		setOpaque(false);
		setLayout(new GridBagLayout());

		panelStatusBW.setLayout(new GridBagLayout());
		p_modems.setLayout(new GridBagLayout());

		p_modems.setTitle(GlobalResources.getLocalString("HSLDMTDetailsDialogContent.Title.Modems"));

		l_mlpEnabled.setText(GlobalResources.getLocalString("HSLDMTDetailsDialogContent.ModemsEnabled"));
		l_mlpQual.setText(GlobalResources.getLocalString("HSLDMTDetailsDialogContent.ModemsQualDS"));
		l_mlpSync.setText(GlobalResources.getLocalString("HSLDMTDetailsDialogContent.ModemsSync"));

		l_TotalBwDSUS.setText(GlobalResources.getLocalString("HSLDMTDetailsDialogContent.Label.BwAvailTotalDSUS"));
		l_TotalBwDSUS.setToolTipText(GlobalResources.getLocalString("HSLDMTDetailsDialogContent.ToolTip.BwAvailTotalDSUS"));

		l_sumNetRate.setText(GlobalResources.getLocalString("HSLDMTDetailsDialogContent.Label.SumNetRate"));
		// Replaces the ModemsQualDS text set above, so the label ends up showing ModemsQualDSUS.
		l_mlpQual.setText(GlobalResources.getLocalString("HSLDMTDetailsDialogContent.ModemsQualDSUS"));
		l_DmtCoFound.setText(GlobalResources.getLocalString("COHSLView.Label.COFound"));

		l_Bonding.setText(GlobalResources.getLocalString("HSLDMTDetailsDialogContent.Label.Bonding"));

		l_additionalInfo.setText(GlobalResources.getLocalString("HSLDMTDetailsDialogContent.Label.LinkStatus"));

		// Labels and values in the modem and bandwidth panels share grid column 0; the value
		// inset's 210-pixel left margin pushes each value to the right of its label.
		Insets instesValue = new Insets(2, 210, 2, 0);
		Insets instesLabel = new Insets(3, 9, 3, 0);

		// Must run while instesValue still has the 210 margin; the next assignment gives the
		// bandwidth panel a 190 margin instead.
		createPanelModems(l_mlpEnabled, l_mlpSync, instesLabel, instesValue);

		// BW Status panel

		instesValue = new Insets(2, 190, 2, 0);
		createPanelBWStatus(instesLabel, instesValue);

		panelStatusBW.setTitle(GlobalResources.getLocalString("HSLDMTDetailsDialogContent.Title.HSL"));

		l_bwavailDS.setText(GlobalResources.getLocalString("HSLDMTDetailsDialogContent.BwAvailDSUS"));
		// Placeholders remain visible only until getFromModel writes real values.
		v_bwavailDS.setText("---");

		l_bwcalibDS.setText(GlobalResources.getLocalString("HSLDMTDetailsDialogContent.BwCalibDSUS"));
		v_bwcalibDS.setText("---");

		l_calibrateFailed.setText(GlobalResources.getLocalString("HSLDMTDetailsDialogContent.CalibrateFailed"));
		v_calibrateFailed.setText("");
		l_vendor.setText(GlobalResources.getLocalString("HSLDMTDetailsDialogContent.Vendor"));
		v_vendor.setText("");

		l_ewl.setText(GlobalResources.getLocalString("HSLDMTDetailsDialogContent.EWL"));
		l_Il300KUs.setText(GlobalResources.getLocalString("HSLDMTDetailsDialogContent.EWLUS.BBA"));

		p_additionalInfo.setTitle(GlobalResources.getLocalString("HSLDMTDetailsDialogContent.Title.AdditionalInfo"));

		// Setting both preferred and minimum size keeps the failure area at 232x140 even when the
		// grid has less room.
		scrollPane.setPreferredSize(new Dimension(232, 140));
		scrollPane.setMinimumSize(new Dimension(232, 140));
		scrollPane.setOpaque(false);
		// The scroll pane, its viewport and panelFailure are all non-opaque so the dialog
		// background shows through.
		scrollPane.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		scrollPane.setViewportView(panelFailure);
		scrollPane.getViewport().setOpaque(false);
		panelFailure.setOpaque(false);
		panelFailure.add(v_calibrateFailed,
				new GridBagConstraints(1, 0, 1, 5, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 9, 0, 0), 0, 0));

		// create Additional Info

		createAdditionalInfoPanel(instesLabel);

		// Only a close button is offered; the OK button is hidden.
		setCancelButtonLabel(GlobalResources.getLocalString("HSLDMTDetailsDialogContent.Close"));
		setOkButtonVisible(false);
		// Panels take grid rows 0, 2 and 6 with heights 2, 3 and 3; equal weights let all three
		// share extra space.
		add(p_modems, new GridBagConstraints(0, 0, 1, 2, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 2, 0), 0, 0));

		add(panelStatusBW, new GridBagConstraints(0, 2, 1, 3, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 0, 2, 0), 0, 0));

		add(p_additionalInfo, new GridBagConstraints(0, 6, 1, 3, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 0, 2, 0), 0, 0));

	}

	/**
	 * Unlike the other panels, uses two real columns: labels in column 0 with instesLabel, values
	 * in column 1 with insetsValue.
	 */
	private void createAdditionalInfoPanel(Insets instesLabel) {
		int row = 0;
		p_additionalInfo.setLayout(new GridBagLayout());
		// Each add copies its constraints, including this Insets object, so later changes to
		// insetsValue affect only rows added after them.
		Insets insetsValue = new Insets(5, 0, 2, 0);
		p_additionalInfo.add(l_additionalInfo,
				new GridBagConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, instesLabel, 0, 0));
		// Spans two columns with zero vertical weight so the link status text stays on one line at
		// the top.
		p_additionalInfo.add(v_additionalInfo,
				new GridBagConstraints(1, row, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, insetsValue, 0, 0));
		row++;
		p_additionalInfo.add(l_vendor,
				new GridBagConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, instesLabel, 0, 0));
		p_additionalInfo.add(v_vendor,
				new GridBagConstraints(1, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insetsValue, 0, 0));

		row++;
		p_additionalInfo.add(l_DmtCoFound,
				new GridBagConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, instesLabel, 0, 0));
		p_additionalInfo.add(v_DmtCoFound,
				new GridBagConstraints(1, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insetsValue, 0, 0));
		row++;
		// From the Bonding row on, values get a bottom margin of 3 instead of 2.
		insetsValue.bottom = 3;
		p_additionalInfo.add(l_Bonding,
				new GridBagConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, instesLabel, 0, 0));
		p_additionalInfo.add(v_Bonding,
				new GridBagConstraints(1, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insetsValue, 0, 0));
		row++;
		p_additionalInfo.add(l_calibrateFailed,
				new GridBagConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, instesLabel, 0, 0));
		// Right and bottom margins of 10 and 5 apply only to the scroll pane, the last component
		// added.
		insetsValue.right = 10;
		insetsValue.bottom = 5;
		p_additionalInfo.add(scrollPane,
				new GridBagConstraints(1, row, 3, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, insetsValue, 0, 0));

	}

	/**
	 * Rows are enabled, qualified, sync, net rate, length and the BBA US value; each label and its
	 * value share one cell, separated by the inset margins.
	 */
	private void createPanelModems(DialogPlainLabel l_mlpEnabled, DialogPlainLabel l_mlpSync, Insets instesLabel, Insets instesValue) {
		int row = 0;

		p_modems.add(l_mlpEnabled,
				new GridBagConstraints(0, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, instesLabel, 0, 0));
		p_modems.add(v_mlpEnabled,
				new GridBagConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, instesValue, 0, 0));
		row++;
		p_modems.add(l_mlpQual, new GridBagConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, instesLabel, 0, 0));
		p_modems.add(v_mlpQual, new GridBagConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, instesValue, 0, 0));
		row++;
		p_modems.add(l_mlpSync, new GridBagConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, instesLabel, 0, 0));
		p_modems.add(v_mlpSync, new GridBagConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, instesValue, 0, 0));
		row++;
		// Uses its own insets with no bottom margin and zero horizontal weight, unlike the other
		// label rows.
		p_modems
				.add(l_sumNetRate, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
		p_modems
				.add(v_sumNetRate, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, instesValue, 0, 0));

		row++;

		// The length row spans two grid rows; NORTHWEST keeps the label at the top of that taller
		// cell.
		p_modems.add(l_ewl, new GridBagConstraints(0, row, 1, 2, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, instesLabel, 0, 0));
		p_modems.add(v_ewl, new GridBagConstraints(0, row, 1, 2, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, instesValue, 0, 0));

		row++;
		// After row++ the row is 5, so row + 1 places this at 6, just below the two rows 4 and 5
		// taken by the length row.
		p_modems.add(l_Il300KUs, new GridBagConstraints(0, row + 1, 1, 2, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, instesLabel, 0, 0));
		p_modems.add(v_Il300KUs, new GridBagConstraints(0, row + 1, 1, 2, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, instesValue, 0, 0));

	}

	/**
	 * Three rows in this order: calibrated, total of the per-modem rates, and available bandwidth.
	 */
	private void createPanelBWStatus(Insets instesLabel, Insets instesValue) {

		int row = 0;

		panelStatusBW
				.add(l_bwcalibDS, new GridBagConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, instesLabel, 0, 0));
		panelStatusBW
				.add(v_bwcalibDS, new GridBagConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, instesValue, 0, 0));

		row++;

		// Total bandwidth available
		panelStatusBW.add(l_TotalBwDSUS,
				new GridBagConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, instesLabel, 0, 0));
		panelStatusBW.add(v_TotalBwDSUS,
				new GridBagConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, instesValue, 0, 0));

		row++;

		panelStatusBW
				.add(l_bwavailDS, new GridBagConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, instesLabel, 0, 0));
		panelStatusBW
				.add(v_bwavailDS, new GridBagConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, instesValue, 0, 0));

	}

	/**
	 * In the CO case, hides CO-found and bonding and shows length, failure area and calibrated
	 * values at 450x420. Otherwise it does the reverse, clearing the calibrated value at 450x260.
	 */
	@Override
	public void setModelObject(DialogModel model) {
		super.setModelObject(model);
		HSLDetailsDialogModel myModel = (HSLDetailsDialogModel) this.model;

		if (myModel.isCo()) {

			l_DmtCoFound.setVisible(false);
			v_DmtCoFound.setVisible(false);
			l_Bonding.setVisible(false);
			v_Bonding.setVisible(false);

			l_ewl.setVisible(true);
			v_ewl.setVisible(true);

			panelFailure.setVisible(true);
			scrollPane.setVisible(true);

			l_bwcalibDS.setEnabled(true);
			v_bwcalibDS.setEnabled(true);

			setPreferredSize(new Dimension(450, 420));

			boolean isBBAEnabled = myModel.isBBAStateEnabled();

			// Only with BBA on and a 7.1.4-or-later product is the length label renamed to its DS
			// form and the extra US row shown.
			if (isBBAEnabled && myModel.getIProductSupport().isTl1VerSupport_7_1_4andUp()) {
				l_ewl.setText(GlobalResources.getLocalString("HSLDMTDetailsDialogContent.EWLDS.BBA"));
				l_Il300KUs.setVisible(true);
				v_Il300KUs.setVisible(true);
			} else {
				l_Il300KUs.setVisible(false);
				v_Il300KUs.setVisible(false);
			}

		} else {
			l_DmtCoFound.setVisible(true);
			v_DmtCoFound.setVisible(true);
			l_Bonding.setVisible(true);
			v_Bonding.setVisible(true);

			l_ewl.setVisible(false);
			v_ewl.setVisible(false);

			l_Il300KUs.setVisible(false);
			v_Il300KUs.setVisible(false);

			// Only the label is hidden here; scrollPane, which holds the failure text, is hidden a
			// few steps below.
			l_calibrateFailed.setVisible(false);

			l_bwcalibDS.setEnabled(false);
			v_bwcalibDS.setEnabled(false);
			v_bwcalibDS.setText("");

			scrollPane.setVisible(false);

			setPreferredSize(new Dimension(450, 260));
		}
	}

	/**
	 * Fills every value label from the model; getSST must not return null, because split is called
	 * on it directly.
	 */
	@Override
	public void getFromModel() {
		HSLDetailsDialogModel myModel = (HSLDetailsDialogModel) model;
		String sstStr = myModel.getSST();

		String[] sstStrArr = sstStr.split("&");
		String sstStrTemp = "";
		boolean allSST = true;
		// For a model-700 product at 7.1.4 or later, an SST containing IDLE in any case is shown
		// as the localized IDLE text alone, and the token list is skipped.
		if (model.getProductSupport().isModel700() && model.getProductSupport().isTl1VerSupport_7_1_4andUp()) {

			if (sstStr.toUpperCase().contains(HSLSecondaryState.IDLE.toString().toUpperCase())) {

				sstStrTemp = GlobalResources.getLocalString(HSLSecondaryState.getByValue(HSLSecondaryState.IDLE.toString(), HSLSecondaryState.class));
				allSST = false;
			}
		}

		// Builds a comma list of localized states, skipping AINS and any text already contained in
		// the list. For "AINS&A&B", AINS is skipped, A gives "a," and B, being last, gives "a,b".
		if (allSST == true) {
			for (int i = 0; i < sstStrArr.length; i++) {
				if (!HSLSecondaryState.AINS.getValue().equals(sstStrArr[i])) {
					if (i != sstStrArr.length - 1) {
						String temp = GlobalResources.getLocalString(HSLSecondaryState.getByValue(sstStrArr[i], HSLSecondaryState.class));
						if (!sstStrTemp.contains(temp)) {
							sstStrTemp = sstStrTemp + temp + ",";
						}
					} else {
						String temp = GlobalResources.getLocalString(HSLSecondaryState.getByValue(sstStrArr[i], HSLSecondaryState.class));

						if (!sstStrTemp.contains(temp)) {
							sstStrTemp = sstStrTemp + temp;
						}
					}
				}
			}
		}

		// A trailing comma is left when the last token was AINS or a duplicate; "A&AINS" gives
		// "a," here, trimmed to "a".
		if (sstStrTemp.endsWith(",")) {
			sstStrTemp = sstStrTemp.substring(0, sstStrTemp.length() - 1);

		}

		v_additionalInfo.setText(sstStrTemp);
		v_additionalInfo.setToolTipText(sstStrTemp);
		int count;
		// A null line count is treated as 0 and shown as ZeroValue.
		if (myModel.getLines() != null)
			count = myModel.getLines();
		else
			count = 0;
		v_mlpEnabled.setText(count == 0 ? GlobalResources.getLocalString("ZeroValue") : String.valueOf(count));

		// Qualified count and net rates come from setCOData or setCPEData; this must follow the
		// SST step only because both write different labels.
		if (!myModel.isCo())
			setCPEData();
		else
			setCOData();

		Integer value = myModel.getLinesSync();
		// Sync is shown red when it is below the qualified count, e.g. sync 2 with 4 qualified; a
		// null on either side keeps the normal color.
		v_mlpSync.setText(value != null && value != 0 ? value.toString() : GlobalResources.getLocalString("ZeroValue"));
		v_mlpSync.setForeground(
				value != null && myModel.getLinesQual() != null && value < myModel.getLinesQual() ? UIResources.getColorResource("ObjectArea.RedLabel.FG") : UIResources
						.getColorResource("ObjectArea.ValueLabel.FG"));
		String failure = myModel.getTemplateFd();

		if (failure == null) {
			v_calibrateFailed.setText("");
		} else {
			v_calibrateFailed.setText(failure);
		}
		if (myModel.getCpeVendor() != null) {
			// Any vendor code starting with "ATNW" is shown under the localized Dalmetro name, and
			// a null vendor is shown the same way.
			if (myModel.getCpeVendor().toString().startsWith("ATNW")) {
				v_vendor.setText(GlobalResources.getLocalString("COHSLView.Vendor.Dalmetro"));
			} else {
				v_vendor.setText(myModel.getCpeVendor());
			}

		} else {
			v_vendor.setText(GlobalResources.getLocalString("COHSLView.Vendor.Dalmetro"));
		}

		// Nulls become 0 so the DMT pattern always receives two numbers, DS as argument 0 and US
		// as argument 1.
		Integer bwAvailDS = myModel.getBwAvailDS();
		Integer bwAvailUS = myModel.getBwAvailUS();
		if (bwAvailDS == null)
			bwAvailDS = new Integer(0);
		if (bwAvailUS == null)
			bwAvailUS = new Integer(0);

		v_bwavailDS.setText(MessageFormat.format(GlobalResources.getLocalString("HSLDMTDetailsDialogContent.BW.Format.DMT"), bwAvailDS, bwAvailUS));

		Integer bwCalibDS = myModel.getBwCalibDS();
		Integer bwCalibUS = myModel.getBwCalibUS();
		if (bwCalibDS == null)
			bwCalibDS = new Integer(0);
		if (bwCalibUS == null)
			bwCalibUS = new Integer(0);
		// Written only for CO; for other models setModelObject has already cleared and disabled
		// this value.
		if (myModel.isCo()) {
			v_bwcalibDS.setText(MessageFormat.format(GlobalResources.getLocalString("HSLDMTDetailsDialogContent.BW.Format.DMT"), bwCalibDS, bwCalibUS));
		}
		Integer sumOfRateDS = myModel.getSumOfMLPRatesDS();
		Integer sumOfRateUS = myModel.getSumOfMLPRatesUS();
		if (sumOfRateDS == null)
			sumOfRateDS = new Integer(0);
		if (sumOfRateUS == null)
			sumOfRateUS = new Integer(0);

		// Both sums are non-null after the replacements above, so the total is always written.
		if (sumOfRateUS != null && sumOfRateDS != null) {

			v_TotalBwDSUS.setText(MessageFormat.format(GlobalResources.getLocalString("HSLDMTDetailsDialogContent.BW.Format.DMT"), sumOfRateDS, sumOfRateUS));

		}

		boolean isBBAEnabled = myModel.isBBAStateEnabled();

		// With BBA on, both values are raw counts in tenths: 123 becomes 12.3 and prints as
		// "12.3"; a null leaves the label empty.
		if (isBBAEnabled) {
			StringBuilder builder = new StringBuilder();

			// values are reported in tenths
			Integer ewlil = myModel.getIl100KUs();
			if (ewlil != null) {
				builder.append(integerFormat.format(new Object[] { Double.valueOf(ewlil.intValue() * 0.1) }));

			}
			v_Il300KUs.setText(builder.toString());

			builder = new StringBuilder();
			ewlil = myModel.getIl300KDs();
			if (ewlil != null) {
				builder.append(integerFormat.format(new Object[] { Double.valueOf(ewlil.intValue() * 0.1) }));
			}
			v_ewl.setText(builder.toString());

		} else {
			// The model length is in feet; meters is feet / 3.281 truncated, so 1000 gives 304.
			// Both go through integerFormat, e.g. "1,000", and fill pattern arguments 0 to 3.
			String pattern = GlobalResources.getLocalString("HSLDMTDetailsDialogContent.Label.EwlFeetMeters");

			StringBuilder builder = new StringBuilder();
			Integer ewl = myModel.getEquivalentWorkLength();
			if (ewl != null) {
				feet = ewl;
				meters = new Integer((int) (ewl / 3.281));

				String formatFeet = integerFormat.format(new Object[] { feet });
				String formatMeters = integerFormat.format(new Object[] { meters });
				builder.append(MessageFormat.format(pattern, formatFeet, GlobalResources.getLocalString(MeasurementUnit.FEET), formatMeters,
						GlobalResources.getLocalString(MeasurementUnit.METERS)));

				// A zero length shows the inherited NOT_APPLICABELE text instead of "0 ... 0 ...";
				// a null length leaves the label empty.
				if (ewl != null && ewl != 0)
					v_ewl.setText(builder.toString());
				else
					v_ewl.setText(NOT_APPLICABELE);
			} else
				v_ewl.setText("");
		}
	}

	/**
	 * Called by getFromModel for CO models; getNetRateBruttoBWDS and getNetRateBruttoBWUS must be
	 * non-null because intValue is called on them.
	 */
	private void setCOData() {
		HSLDetailsDialogModel myModel = (HSLDetailsDialogModel) model;

		Integer value = myModel.getLinesQsual();
		// The qualified count turns red when below getLinesRequired, e.g. 1 qualified of 2
		// required; null or zero shows ZeroValue.
		v_mlpQual.setText(value != null && value != 0 ? value.toString() : GlobalResources.getLocalString("ZeroValue"));
		v_mlpQual.setForeground(
				value != null && myModel.getLinesRequired() != null && value < myModel.getLinesRequired() ? UIResources.getColorResource("ObjectArea.RedLabel.FG")
						: UIResources.getColorResource("ObjectArea.ValueLabel.FG"));

		v_sumNetRate.setText(MessageFormat.format(GlobalResources.getLocalString("HSLDMTDetailsDialogContent.Conns.Format"),
				new Integer(myModel.getNetRateBruttoBWDS().intValue()), new Integer(myModel.getNetRateBruttoBWUS().intValue())));

	}

	/**
	 * Called by getFromModel for non-CO models: clears the qualified count, fills net rates, and
	 * derives CO-found and bonding text from getDMTCOFound.
	 */
	private void setCPEData() {
		HSLDetailsDialogModel myModel = (HSLDetailsDialogModel) model;

		v_mlpQual.setText("");
		l_mlpQual.setEnabled(false);
		v_sumNetRate.setText(MessageFormat.format(GlobalResources.getLocalString("HSLDMTDetailsDialogContent.Conns.Format"),
				new Integer(myModel.getNetRateBruttoBWDS().intValue()), new Integer(myModel.getNetRateBruttoBWUS().intValue())));

		COFound coFound = myModel.getDMTCOFound();

		if (coFound == null)
			v_DmtCoFound.setText("");
		else {
			// Only the ML result is shown as itself; SINGLEPAIR and EFMBOND are both shown as the
			// localized NoneDalmetro text.
			if (COFound.ML.equals(coFound))
				v_DmtCoFound.setText(coFound);
			else if (COFound.SINGLEPAIR.equals(coFound) || COFound.EFMBOND.equals(coFound)) {
				v_DmtCoFound.setText(GlobalResources.getLocalString("com.belreNex.mlenum.COFound.NoneDalmetro"));
			} else
				v_DmtCoFound.setText("");
		}

		// ML and EFMBOND both count as bonded and show the localized Yes; SINGLEPAIR is passed as
		// the enum itself; null or any other value clears the label.
		if (COFound.ML.equals(coFound) || COFound.EFMBOND.equals(coFound))
			v_Bonding.setText(GlobalResources.getLocalString("GeneralState.Yes"));
		else if (COFound.SINGLEPAIR.equals(coFound))
			v_Bonding.setText(COFound.SINGLEPAIR);
		else
			v_Bonding.setText("");

	}

	/**
	 * Declares the model type that setModelObject and getFromModel cast the inherited model to.
	 */
	@Override
	public Class<? extends DialogModel> getModelClass() {
		return HSLDetailsDialogModel.class;
	}

	/**
	 * Linear scan using each item's equals; an empty combo returns false, and a null item would
	 * throw when compared.
	 */
	public boolean comboContainsValue(JComboBox combo, Object value) {

		for (int i = 0; i < combo.getItemCount(); i++) {
			if (combo.getItemAt(i).equals(value)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Code 1 shows the qualification and calibrated rows and sets support 3; code 3 hides them and
	 * sets support 1; any other code hides them with support 3.
	 */
	@Override
	public void setVersionSupport(MLSupport ver) {
		int ver7_14 = ver.isTl1VerSupport_7_1_4andUp();

		l_mlpQual.setSupport(ver7_14 == 3 ? 1 : 3);
		l_mlpQual.setVisible(ver7_14 == 1);

		v_mlpQual.setSupport(ver7_14 == 3 ? 1 : 3);
		v_mlpQual.setVisible(ver7_14 == 1);

		v_bwcalibDS.setVisible(ver7_14 == 1);
		l_bwcalibDS.setVisible(ver7_14 == 1);

		v_bwcalibDS.setSupport(ver7_14 == 3 ? 1 : 3);
		l_bwcalibDS.setSupport(ver7_14 == 3 ? 1 : 3);
	}
}
