/*
 * Shows the details of a multi-pair line (modems, bandwidth and link status) in a dialog body
 * built from three titled sub-panels stacked in a GridBagLayout. The constructor runs jbInit,
 * which sets label texts and places every label and value once. setModelObject passes the model to
 * the superclass, then shows, hides or disables rows and sets the preferred size according to
 * whether the model is the CO or the CPE side. getFromModel reads the same inherited model field
 * and writes formatted values into the value labels, so it relies on setModelObject having run
 * first. setVersionSupport separately shows or hides the qualified-modem and calibrated-bandwidth
 * rows from a version flag.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.util.MeasurementUnit;
import com.talnoTec.mlenum.COFound;
import com.talnoTec.mlenum.HSLSecondaryState;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.SubGroupPanel;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.HSLDetailsDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class HSLDMTDetailsDialogContent extends DialogContent {

	private static final long serialVersionUID = -8946118759552660184L;
	// ~ Member variables
	// ..................................................................................................................................................
	private final ValueLabel v_mlpEnabled = new ValueLabel();
	
	/**
	 * The text is set twice in jbInit, and the second, DS/US key is the one that stays; setCPEData
	 * disables this label.
	 */
	final DialogPlainLabel l_mlpQual = new DialogPlainLabel();
	private final ValueLabel v_mlpQual = new ValueLabel();
	private final ValueLabel v_mlpSync = new ValueLabel();
	
	private final DialogPlainLabel l_sumNetRate = new DialogPlainLabel();
	private final ValueLabel v_sumNetRate = new ValueLabel();
	
	private final SubGroupPanel panelStatusBW = new SubGroupPanel();
	private final DialogPlainLabel l_bwavailDS = new DialogPlainLabel();
	private final ValueLabel v_bwavailDS = new ValueLabel();
	private final DialogPlainLabel l_calibrateFailed = new DialogPlainLabel();
	private final DialogNoteLabel v_calibrateFailed = new DialogNoteLabel();
	
	private final DialogPlainLabel l_vendor = new DialogPlainLabel();
	private final ValueLabel v_vendor = new ValueLabel();
	
	private final SubGroupPanel p_modems = new SubGroupPanel();

	private final SubGroupPanel p_additionalInfo = new SubGroupPanel();
	private final DialogPlainLabel l_additionalInfo = new DialogPlainLabel();
	private final ValueLabel v_additionalInfo = new ValueLabel();

	private final JPanel panelFailure = new JPanel();
	private final JScrollPane scrollPane = new JScrollPane();
	private final DialogPlainLabel l_bwcalibDS = new DialogPlainLabel();
	private final ValueLabel v_bwcalibDS = new ValueLabel();
	
	private final DialogPlainLabel l_TotalBwDSUS = new DialogPlainLabel();
	private final ValueLabel v_TotalBwDSUS = new ValueLabel();
		
	private final DialogPlainLabel l_ewl = new DialogPlainLabel();
	private final ValueLabel v_ewl = new ValueLabel();
	
	private final DialogPlainLabel l_Il300KUs = new DialogPlainLabel();
	private final ValueLabel v_Il300KUs = new ValueLabel();
	
	private final DialogPlainLabel l_DmtCoFound = new DialogPlainLabel();
	private final ValueLabel v_DmtCoFound = new ValueLabel();
	
	private final DialogPlainLabel l_Bonding = new DialogPlainLabel();
	private final ValueLabel v_Bonding = new ValueLabel();
	
	
	/**
	 * Shared by all instances, this pattern formats numbers with the default locale's grouping and
	 * fraction rules, e.g. 3281 becomes "3,281" and 25.3 stays "25.3" in an English locale.
	 */
	private static MessageFormat integerFormat = new MessageFormat("{0, number}");
	/**
	 * Only the non-BBA branch of getFromModel writes feet and meters, so they keep the last values
	 * formatted there.
	 */
	private Integer feet;
	private Integer meters;

	// ~ Constructors
	// ....................................................................................................................................................

	public HSLDMTDetailsDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		// Any exception from jbInit is only printed, so the dialog body is still created even if
		// its layout is left part-built.
		try {
			this.jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ~ Methods
	// ............................................................................................................................................................
	public void jbInit() throws Exception {
		// These two labels stay local because, once placed, their text never changes.
		final DialogPlainLabel l_mlpEnabled = new DialogPlainLabel();
		final DialogPlainLabel l_mlpSync = new DialogPlainLabel();
		
		this.setOpaque(false);
		this.setLayout(new GridBagLayout());
		
		panelStatusBW.setLayout(new GridBagLayout());
		
		p_modems.setLayout(new GridBagLayout());
		p_modems.setTitle(GlobalResources.getLocalString("HSLDMTDetailsDialogContent.Title.Modems"));

		l_mlpEnabled.setText(GlobalResources.getLocalString("HSLDMTDetailsDialogContent.ModemsEnabled"));
		
		l_mlpQual.setText(GlobalResources.getLocalString("HSLDMTDetailsDialogContent.ModemsQualDS"));
		
		l_mlpSync.setText(GlobalResources.getLocalString("HSLDMTDetailsDialogContent.ModemsSync"));
		
		l_TotalBwDSUS.setText(GlobalResources.getLocalString("HSLDMTDetailsDialogContent.Label.BwAvailTotalDSUS"));
		l_TotalBwDSUS.setToolTipText(GlobalResources.getLocalString("HSLDMTDetailsDialogContent.ToolTip.BwAvailTotalDSUS"));
		
		
		l_sumNetRate.setText(GlobalResources.getLocalString("HSLDMTDetailsDialogContent.Label.SumNetRate"));
		
		// This replaces the text set a few lines above, so the label ends up showing the DS/US
		// wording.
		l_mlpQual.setText(GlobalResources.getLocalString("HSLDMTDetailsDialogContent.ModemsQualDSUS"));
		
		l_DmtCoFound.setText(GlobalResources.getLocalString("COHSLView.Label.COFound"));
		
		l_Bonding.setText(GlobalResources.getLocalString("HSLDMTDetailsDialogContent.Label.Bonding"));
		
		l_additionalInfo.setText(GlobalResources.getLocalString("HSLDMTDetailsDialogContent.Label.LinkStatus"));

		// Labels and values share grid column 0 in the modem and bandwidth panels, so the value's
		// large left inset is what pushes it into a column of its own beside the label.
		Insets instesValue = new Insets(2, 210, 2, 0);
		Insets instesLabel = new Insets(3, 9, 3, 0);
		
		createPanelModems(l_mlpEnabled, l_mlpSync, instesLabel, instesValue);
		
		// The bandwidth panel uses a smaller offset (190 instead of 210), so its value column sits
		// further left than in the modem panel.
		instesValue = new Insets(2, 190, 2, 0);
		createPanelBWStatus(instesLabel, instesValue);
		
		panelStatusBW.setTitle(GlobalResources.getLocalString("HSLDMTDetailsDialogContent.Title.HSL"));
		
		l_bwavailDS.setText(GlobalResources.getLocalString("HSLDMTDetailsDialogContent.BwAvailDSUS"));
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
		
		// The fixed size keeps long failure text from stretching the dialog, and the non-opaque
		// viewport and panel let the dialog background show through.
		scrollPane.setPreferredSize(new Dimension(232, 140));
		scrollPane.setMinimumSize(new Dimension(232, 140));
		scrollPane.setOpaque(false);
		scrollPane.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		scrollPane.setViewportView(panelFailure);
		scrollPane.getViewport().setOpaque(false);
		panelFailure.setOpaque(false);
		// The note label is the only child of the scrolled panel and holds the template failure
		// text that getFromModel sets.
		panelFailure.add(v_calibrateFailed, 
						new GridBagConstraints(1, 0, 1, 5, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 9, 0, 0), 0, 0));
		
		createAdditionalInfoPanel(instesLabel);
				
		// The dialog only displays data, so only the cancel button is kept, renamed to close, and
		// the OK button is hidden.
		this.setCancelButtonLabel(GlobalResources.getLocalString("HSLDMTDetailsDialogContent.Close"));
		this.setOkButtonVisible(false);	
				
		// The three groups stack vertically in one column with equal weights, so extra height is
		// shared among them.
		this.add(p_modems, new GridBagConstraints(0, 0, 1, 2, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, 
								new Insets(0, 0, 2, 0), 0, 0));
		this.add(panelStatusBW, new GridBagConstraints(0, 2, 1, 3, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, 
								new Insets(3, 0, 2, 0), 0, 0));
		this.add(p_additionalInfo, new GridBagConstraints(0, 6, 1, 3, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, 
								new Insets(3, 0, 2, 0), 0, 0));
	}

	/**
	 * Unlike the other panels, values here sit in grid column 1, and the link-status value spans
	 * two columns and the failure scroll pane three.
	 */
	private void createAdditionalInfoPanel(Insets instesLabel) {
		int row = 0;
		p_additionalInfo.setLayout(new GridBagLayout());

		Insets insetsValue = new Insets(5, 0, 2, 0);
		p_additionalInfo.add(l_additionalInfo, new GridBagConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, instesLabel, 0, 0));
		p_additionalInfo.add(v_additionalInfo, new GridBagConstraints(1, row, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, insetsValue, 0, 0));
		
		row++;
		p_additionalInfo.add(l_vendor, new GridBagConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, instesLabel, 0, 0));
		p_additionalInfo.add(v_vendor, new GridBagConstraints(1, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insetsValue, 0, 0));
		
		row++;
		p_additionalInfo.add(l_DmtCoFound, new GridBagConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, instesLabel, 0, 0));
		p_additionalInfo.add(v_DmtCoFound, new GridBagConstraints(1, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insetsValue, 0, 0));

		row++;
		// GridBagLayout keeps its own copy of each constraint and its insets, so changing
		// insetsValue here only affects the rows added after this point.
		insetsValue.bottom = 3;
		p_additionalInfo.add(l_Bonding, new GridBagConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, instesLabel, 0, 0));
		p_additionalInfo.add(v_Bonding, new GridBagConstraints(1, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insetsValue, 0, 0));
		
		
		row++;
		p_additionalInfo.add(l_calibrateFailed, 
									new GridBagConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, instesLabel, 0, 0));
		
		// The right inset keeps the scroll pane clear of the panel's right edge.
		insetsValue.right = 10;
		insetsValue.bottom = 5;		
		p_additionalInfo.add(scrollPane,
								new GridBagConstraints(1, row, 3, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, insetsValue, 0, 0));
	}

	/**
	 * Rows are modems enabled, qualified, in sync, summed net rate, then the EWL row and the IL
	 * row, with each label and value pair placed in the same cell.
	 */
	private void createPanelModems(final DialogPlainLabel l_mlpEnabled, final DialogPlainLabel l_mlpSync,
			Insets instesLabel, Insets instesValue) {
		int row = 0; 
		// 1st row
		p_modems.add(l_mlpEnabled, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, instesLabel, 0, 0));
		p_modems.add(v_mlpEnabled, new GridBagConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, instesValue, 0, 0));

		// 2nd row
		row++;
		p_modems.add(l_mlpQual, new GridBagConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, instesLabel, 0, 0));
		p_modems.add(v_mlpQual, new GridBagConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, instesValue, 0, 0));

		// 3rd row
		row++;
		p_modems.add(l_mlpSync, new GridBagConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, instesLabel, 0, 0));
		p_modems.add(v_mlpSync, new GridBagConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, instesValue, 0, 0));
		
		// 4th row
		row++;
		// This label has no horizontal weight and no bottom inset, unlike the other labels in the
		// panel.
		p_modems.add(l_sumNetRate, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, 
														new Insets(3, 9, 0, 0), 0, 0));
		p_modems.add(v_sumNetRate, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, instesValue, 0, 0));
		
		row++;
		// The EWL row spans two grid rows, so with row at 4 it fills rows 4 and 5.
		p_modems.add(l_ewl, new GridBagConstraints(0, row, 1, 2, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, instesLabel, 0, 0));
		p_modems.add(v_ewl, new GridBagConstraints(0, row, 1, 2, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, instesValue, 0, 0));
		
		row++;
		// row is 5 here and row + 1 is 6, so the IL row starts after both rows taken by the EWL
		// entry.
		p_modems.add(l_Il300KUs, new GridBagConstraints(0, row + 1, 1, 2, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, instesLabel, 0, 0));
		p_modems.add(v_Il300KUs, new GridBagConstraints(0, row + 1, 1, 2, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, instesValue, 0, 0));	
	}
	
	/**
	 * Three rows, in order: calibrated, total and available bandwidth, each shown as a DS/US pair
	 * by getFromModel.
	 */
	private void createPanelBWStatus(Insets instesLabel, Insets instesValue) {
		int row = 0;
		panelStatusBW.add(l_bwcalibDS, new GridBagConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, instesLabel, 0, 0));
		panelStatusBW.add(v_bwcalibDS, new GridBagConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, instesValue, 0, 0));
				
		row++;
		panelStatusBW.add(l_TotalBwDSUS, new GridBagConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, instesLabel, 0, 0));
		panelStatusBW.add(v_TotalBwDSUS, new GridBagConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, instesValue, 0, 0));
		
		row++;
		panelStatusBW.add(l_bwavailDS, new GridBagConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE, instesLabel, 0, 0));
		panelStatusBW.add(v_bwavailDS, new GridBagConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, instesValue, 0, 0));
	}
	
	/**
	 * Set the static parameters of the ModelObject
	 * 
	 * @param model
	 *            The ModelObject to set values to
	 */
	@Override
	public void setModelObject(DialogModel model) {
		super.setModelObject(model);
		// this.model is read only after super.setModelObject, so the cast assumes the superclass
		// stores the model passed in and that it is an HSLDetailsDialogModel.
		HSLDetailsDialogModel myModel = (HSLDetailsDialogModel) this.model;
		// CO side: hides the CO-found and bonding rows, shows EWL and the failure scroll pane, and
		// uses the taller 450x420 size; it leaves l_sumNetRate and l_calibrateFailed as jbInit or
		// an earlier call left them.
		if (myModel.isCo()){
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
			this.setPreferredSize(new Dimension(450, 420));
			
			boolean isBBAEnabled = myModel.isBBAStateEnabled();

			// The IL row and the DS-specific EWL label appear only when BBA is on and the product
			// reports support at or above the version named in the method.
			if (isBBAEnabled && (myModel.getIProductSupport().isTl1VerSupport_7_1_4andUp())) {
				l_ewl.setText(GlobalResources.getLocalString("HSLDMTDetailsDialogContent.EWLDS.BBA"));
				l_Il300KUs.setVisible(true);
				v_Il300KUs.setVisible(true);
			} else {
				l_Il300KUs.setVisible(false);
				v_Il300KUs.setVisible(false);
			}
		}else {
			// CPE side: swaps the sum label text, shows CO-found and bonding, hides EWL, IL and
			// the failure area, and clears the calibrated value that getFromModel writes only for
			// the CO side.
			l_sumNetRate.setText(GlobalResources.getLocalString("HSLDMTDetailsDialogContent.Label.CPE.SumNetRate"));
			l_DmtCoFound.setVisible(true);
			v_DmtCoFound.setVisible(true);
			l_Bonding.setVisible(true);
			v_Bonding.setVisible(true);
			l_ewl.setVisible(false);
			v_ewl.setVisible(false);
			l_Il300KUs.setVisible(false);
			v_Il300KUs.setVisible(false);
			l_calibrateFailed.setVisible(false);
			
			l_bwcalibDS.setEnabled(false);
			v_bwcalibDS.setEnabled(false);
			v_bwcalibDS.setText("");
			
			scrollPane.setVisible(false);				
			this.setPreferredSize(new Dimension(450, 260));
		}			
	}

	
	/**
	 * Set the ModelObjects dynamic values to the GUIObjects
	 * 
	 * 
	 */
	@Override
	public void getFromModel() {
		HSLDetailsDialogModel myModel = (HSLDetailsDialogModel) model;

		// getSST must not return null, because split is called on it before anything else; tokens
		// are separated by "&".
		String sstStr = myModel.getSST();
		String[] sstStrArr = sstStr.split("&");
		String sstStrTemp = "";
		boolean allSST = true;
		// On this model and version, any occurrence of the IDLE state (compared case-insensitively
		// as a substring of the whole string) replaces the list with the localized IDLE text
		// alone.
		if (model.getProductSupport().isModel700() && model.getProductSupport().isTl1VerSupport_7_1_4andUp()) {
			if (sstStr.toUpperCase().contains(HSLSecondaryState.IDLE.toString().toUpperCase())) {
				sstStrTemp = GlobalResources.getLocalString(HSLSecondaryState.getByValue(HSLSecondaryState.IDLE.toString(), HSLSecondaryState.class));
				allSST = false;
			}
		}
		// Each token except AINS is mapped to its localized state text, and a text already
		// contained in the result is skipped; e.g. "S1&S2&AINS" gives "S1," then "S1,S2," and the
		// AINS token adds nothing.
		if (allSST){
			for (int i = 0; i < sstStrArr.length; i++) {
				if (!(HSLSecondaryState.AINS.getValue().equals(sstStrArr[i]))){
					if (i != sstStrArr.length - 1){
						String temp = GlobalResources.getLocalString(HSLSecondaryState.getByValue(sstStrArr[i], HSLSecondaryState.class));
						if (!sstStrTemp.contains(temp)) {
							sstStrTemp += temp + ",";
						}
					}else{
						String temp = GlobalResources.getLocalString(HSLSecondaryState.getByValue(sstStrArr[i], HSLSecondaryState.class));
						if (!sstStrTemp.contains(temp)) {
							sstStrTemp += temp;
						}
					}
				}
			}
		}
		// The trailing comma appears when the last token was AINS or a repeat, so "S1,S2," from
		// the example above becomes "S1,S2".
		if (sstStrTemp.endsWith(",")){
			sstStrTemp = sstStrTemp.substring(0, sstStrTemp.length() - 1);
		}
		
		v_additionalInfo.setText(sstStrTemp);
		v_additionalInfo.setToolTipText(sstStrTemp);
		
		// A missing line count is treated as 0, which is shown as the localized zero text and not
		// as "0".
		int count;
		if (myModel.getLines() != null){
			count = myModel.getLines().intValue();
		}else{
			count = 0;
		}
		v_mlpEnabled.setText(count == 0?GlobalResources.getLocalString("ZeroValue"):String.valueOf(count));
		
		// Qualified-count and net-rate values differ by side, so they are filled by the helper for
		// that side.
		if(!myModel.isCo()){
			setCPEData();
		}else{
			setCOData();
		}

		Integer value = myModel.getLinesSync();
		// The sync value turns red when fewer modems are in sync than qualified, e.g. 2 in sync
		// against 3 qualified; either count missing keeps the normal colour.
		v_mlpSync.setText(value != null && value.intValue() != 0 ? value.toString() : GlobalResources.getLocalString("ZeroValue"));
		v_mlpSync.setForeground(value != null && myModel.getLinesQual() != null && value.intValue() < myModel.getLinesQual().intValue()?
				UIResources.getColorResource("ObjectArea.RedLabel.FG"):UIResources.getColorResource("ObjectArea.ValueLabel.FG"));
		
		String failure  = myModel.getTemplateFd();
		if (failure == null){
			v_calibrateFailed.setText("");
		}else{
			v_calibrateFailed.setText(failure);
		}
		
		// A missing vendor, or one starting with the fixed prefix, shows the localized vendor
		// name; any other vendor is shown as reported.
		if (myModel.getCpeVendor() != null){
				if (myModel.getCpeVendor().toString().startsWith("ATNW")){
					v_vendor.setText(GlobalResources.getLocalString("COHSLView.Vendor.Dalmetro"));
				} else {
					v_vendor.setText(myModel.getCpeVendor());
				}
			} else {
				v_vendor.setText(GlobalResources.getLocalString("COHSLView.Vendor.Dalmetro"));
			}
		
        Integer bwAvailDS = myModel.getBwAvailDS();
        Integer bwAvailUS = myModel.getBwAvailUS();
        // A missing available bandwidth in either direction is shown as 0, so the DS/US pair is
        // always complete.
        bwAvailDS = bwAvailDS == null ? new Integer(0) : bwAvailDS;
        bwAvailUS = bwAvailUS == null ? new Integer(0) : bwAvailUS;
        v_bwavailDS.setText(MessageFormat.format(GlobalResources.getLocalString("HSLDMTDetailsDialogContent.BW.Format.DMT"), bwAvailDS, bwAvailUS));	
        

        Integer bwCalibDS = myModel.getBwCalibDS();
        Integer bwCalibUS = myModel.getBwCalibUS();
        bwCalibDS = bwCalibDS == null ? new Integer(0) : bwCalibDS;
        bwCalibUS = bwCalibUS == null ? new Integer(0) : bwCalibUS;
        // The calibrated pair is written only on the CO side; on the CPE side setModelObject has
        // already cleared and disabled it.
        if (myModel.isCo()){
        	v_bwcalibDS.setText(MessageFormat.format(GlobalResources.getLocalString("HSLDMTDetailsDialogContent.BW.Format.DMT"), bwCalibDS, bwCalibUS));
        }
        
        Integer sumOfRateDS = myModel.getSumOfMLPRatesDS();
        Integer sumOfRateUS = myModel.getSumOfMLPRatesUS();
		// The total is written only when both directions are present; otherwise the label keeps
		// its previous text, which starts out empty.
		if (sumOfRateUS != null && sumOfRateDS != null){
			v_TotalBwDSUS.setText(MessageFormat.format(GlobalResources.getLocalString("HSLDMTDetailsDialogContent.BW.Format.DMT"),sumOfRateDS , sumOfRateUS));
		}
		
		boolean isBBAEnabled = myModel.isBBAStateEnabled();
		// With BBA on, the IL values are stored in tenths and scaled by 0.1, e.g. 253 is shown as
		// 25.3; the upstream value fills the IL row and the downstream value reuses the EWL label.
		if (isBBAEnabled) {
			StringBuilder builder = new StringBuilder();
			Integer ewlil = myModel.getIl100KUs();

			if (ewlil != null) {
				builder.append(integerFormat.format(new Object[] {new Double(ewlil.intValue() * 0.1)}));
			}

			v_Il300KUs.setText(builder.toString());
			
			builder = new StringBuilder();
			ewlil = myModel.getIl300KDs();
			if (ewlil != null) {
				builder.append(integerFormat.format(new Object[] {new Double(ewlil.intValue() * 0.1)}));
			}

			v_ewl.setText(builder.toString());				
			
		} else {
			String pattern = GlobalResources.getLocalString("HSLDMTDetailsDialogContent.Label.EwlFeetMeters");
			StringBuilder builder = new StringBuilder();
			Integer ewl = myModel.getEquivalentWorkLength();
	
			if (ewl != null) {
				feet = ewl;
				// Meters are feet divided by 3.281 and truncated, e.g. 3281 feet gives 1000
				// meters, and both go into the localized pattern with their unit names.
				meters = new Integer( (int) (ewl.intValue() / 3.281));
				String formatFeet = integerFormat.format(new Object[] {feet});
				String formatMeters = integerFormat.format(new Object[] {meters});
	
				builder.append(MessageFormat.format(pattern,
					formatFeet,
					GlobalResources.getLocalString(MeasurementUnit.FEET),
					formatMeters,
					GlobalResources.getLocalString(MeasurementUnit.METERS)));			
				
				// A length of 0 shows the inherited not-applicable text instead of "0 ... 0 ...",
				// and a missing length leaves the label empty.
				if (ewl != null && ewl.intValue() != 0) {
					v_ewl.setText(builder.toString());
				} else {
		            v_ewl.setText(NOT_APPLICABELE);
				}
			
			} else {
				v_ewl.setText("");
			}		
		}
        
	}
	
	/**
	 * Fills the CO-side values: the qualified count is red when below the required count, and
	 * getNetRateBruttoBWDS and getNetRateBruttoBWUS must both be non-null because intValue is
	 * called on them.
	 */
	private void setCOData(){
		HSLDetailsDialogModel myModel = (HSLDetailsDialogModel) model;
		Integer value = myModel.getLinesQsual();
		v_mlpQual.setText(value != null && value.intValue() != 0 ? value.toString() : GlobalResources.getLocalString("ZeroValue"));
		v_mlpQual.setForeground(value != null && myModel.getLinesRequired() != null
				&& value.intValue() < myModel.getLinesRequired().intValue()?
				UIResources.getColorResource("ObjectArea.RedLabel.FG"):UIResources.getColorResource("ObjectArea.ValueLabel.FG"));
		
        v_sumNetRate.setText(MessageFormat.format(GlobalResources.getLocalString("HSLDMTDetailsDialogContent.Conns.Format"), new Integer(myModel.getNetRateBruttoBWDS().intValue()),new Integer(myModel.getNetRateBruttoBWUS().intValue())));
        
	}
	
	/**
	 * Fills the CPE side, where only the upstream net rate is shown, so getNetRateBruttoBWUS must
	 * be non-null; the qualified count does not apply and is cleared.
	 */
	private void setCPEData(){
		HSLDetailsDialogModel myModel = (HSLDetailsDialogModel) model;

		v_mlpQual.setText("");
		l_mlpQual.setEnabled(false);
		v_sumNetRate.setText(MessageFormat.format(GlobalResources.getLocalString("HSLDMTDetailsDialogContent.Conns.Format.US"), new Integer(myModel.getNetRateBruttoBWUS().intValue())));
		
		// ML shows the value itself, SINGLEPAIR and EFMBOND show the localized none text, and null
		// or any other value leaves the label empty.
		COFound coFound = myModel.getDMTCOFound();
		if(coFound == null){
			v_DmtCoFound.setText("");
		}else if(COFound.ML.equals(coFound)){
			v_DmtCoFound.setText(coFound);
		}else if(COFound.SINGLEPAIR.equals(coFound) || COFound.EFMBOND.equals(coFound)){
			v_DmtCoFound.setText(GlobalResources.getLocalString("com.talnoTec.mlenum.COFound.NoneDalmetro"));
		}else{
			v_DmtCoFound.setText("");
		}
		
		// Bonding shows the localized yes for ML and EFMBOND, the SINGLEPAIR value itself for
		// SINGLEPAIR, and is empty otherwise, including when coFound is null.
		if(COFound.ML.equals(coFound) || COFound.EFMBOND.equals(coFound)){
			v_Bonding.setText(GlobalResources.getLocalString("GeneralState.Yes"));
		}else if(COFound.SINGLEPAIR.equals(coFound)){
			v_Bonding.setText(COFound.SINGLEPAIR);
		}else{
			v_Bonding.setText("");
		}
	}

	/**
	 * Get the ModelClass
	 * 
	 * @return The ModelClass the content is responsible for
	 */
	@Override
	public Class<? extends DialogModel> getModelClass() {
		// The dialog framework uses this to know which model class this content expects.
		return HSLDetailsDialogModel.class;
	}
	
	/**
	 * Checks whether a provided combo contains an object.
	 * 
	 * 
	 * @param combo
	 *            JComboBox to check
	 * @param value
	 *            Object value to check for
	 * @return Returns true if combo contains value
	 */
	public boolean comboContainsValue(JComboBox combo, Object value) {
		// Linear scan calling equals on each item, so every item must be non-null; an empty combo
		// returns false.
		for (int i = 0; i < combo.getItemCount(); i++) {
			if (combo.getItemAt(i).equals(value)) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public void setVersionSupport(MLSupport ver) {
		// Only a flag of 1 shows the qualified and calibrated rows; support is set to 1 when the
		// flag is 3 and to 3 for any other flag, so for example 1 gives visible rows with support
		// 3, and 3 gives hidden rows with support 1.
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
