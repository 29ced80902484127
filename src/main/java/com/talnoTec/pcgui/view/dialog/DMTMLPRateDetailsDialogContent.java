/*
 * Builds a read-only dialog page that shows upstream and downstream data-rate readings in a
 * three-column grid and fills it from a DMTMLPRateDetailsDialogModel. The constructor runs jbInit,
 * which sets localized row titles and calls createDataRatePanel to place each title and value
 * cell. setModelObject presets the rate-mode and enabled min/max cells to not applicable for
 * models that are not CO. getFromModel copies rate modes, rates and the last sync timestamp into
 * the cells. setVersionSupport shows or hides the line-rate, previous-calibration and timestamp
 * rows by the support level reported by MLSupport.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.pcgui.comp.DialogPlainLabelMeasUnit;
import com.dalmetro.util.MeasurementUnit;
import com.dalmetro.util.TimeDateUtil;
import com.talnoTec.mlenum.DMTRateMode;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.DMTMLPRateDetailsDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class DMTMLPRateDetailsDialogContent extends DialogContent {
	private static final long serialVersionUID = -5427478380637777704L;
	
	/**
	 * Inner grid that holds every row; jbInit adds it as the only child of this content, stretched
	 * in both directions.
	 */
	private final JPanel panelDateRate = new JPanel();
	
	/**
	 * Each rate row pairs a bold title with a downstream (DS) and an upstream (US) cell. The cells
	 * are built with a KBPS unit, including the rate-mode pair, which shows mode text.
	 */
	private final DialogBoldLabel labelRateAdjMode = new DialogBoldLabel();
	private final DialogPlainLabelMeasUnit valueRateAdjModeUS = new DialogPlainLabelMeasUnit(MeasurementUnit.KBPS);
	private final DialogPlainLabelMeasUnit valueRateAdjModeDS = new DialogPlainLabelMeasUnit(MeasurementUnit.KBPS);
	
	private final DialogBoldLabel labelEnabledMinRate = new DialogBoldLabel();
	private final DialogPlainLabelMeasUnit valueEnabledMinRateUS = new DialogPlainLabelMeasUnit(MeasurementUnit.KBPS);
	private final DialogPlainLabelMeasUnit valueEnabledMinRateDS = new DialogPlainLabelMeasUnit(MeasurementUnit.KBPS);
	
	private final DialogBoldLabel labelEnabledMaxRate = new DialogBoldLabel();
	private final DialogPlainLabelMeasUnit valueEnabledMaxRateUS = new DialogPlainLabelMeasUnit(MeasurementUnit.KBPS);
	private final DialogPlainLabelMeasUnit valueEnabledMaxRateDS = new DialogPlainLabelMeasUnit(MeasurementUnit.KBPS);
	
	private final DialogBoldLabel labelAttainableRate = new DialogBoldLabel();
	private final DialogPlainLabelMeasUnit valueAttainableRateUS = new DialogPlainLabelMeasUnit(MeasurementUnit.KBPS);
	private final DialogPlainLabelMeasUnit valueAttainableRateDS = new DialogPlainLabelMeasUnit(MeasurementUnit.KBPS);
	
	private final DialogBoldLabel labelNetCurrentRate = new DialogBoldLabel();
	private final DialogPlainLabelMeasUnit valueNetCuurentRateUS = new DialogPlainLabelMeasUnit(MeasurementUnit.KBPS);
	private final DialogPlainLabelMeasUnit valueNetCurrentRateDS = new DialogPlainLabelMeasUnit(MeasurementUnit.KBPS);
	
	private final DialogBoldLabel labelNetPrevCalibRate  = new DialogBoldLabel();
	private final DialogPlainLabelMeasUnit valueNetPrevCalibRateUS = new DialogPlainLabelMeasUnit(MeasurementUnit.KBPS);
	private final DialogPlainLabelMeasUnit valueNetPrevCalibRateDS = new DialogPlainLabelMeasUnit(MeasurementUnit.KBPS);
	
	private final DialogBoldLabel labelLineCurrentRate = new DialogBoldLabel();
	private final DialogPlainLabelMeasUnit valueLineCurrentRateUS = new DialogPlainLabelMeasUnit(MeasurementUnit.KBPS);
	private final DialogPlainLabelMeasUnit valueLineCurrentRateDS = new DialogPlainLabelMeasUnit(MeasurementUnit.KBPS);
	
	private final DialogBoldLabel labelLinePrevCalibRate  = new DialogBoldLabel();
	private final DialogPlainLabelMeasUnit valueLinePrevCalibRateUS = new DialogPlainLabelMeasUnit(MeasurementUnit.KBPS);
	private final DialogPlainLabelMeasUnit valueLinePrevCalibRateDS = new DialogPlainLabelMeasUnit(MeasurementUnit.KBPS);
	
	/**
	 * The timestamp row uses a plain label with no unit because it shows formatted date text.
	 */
	private final DialogBoldLabel labelPrevSynchCalibTod = new DialogBoldLabel();
	private final DialogPlainLabel valuePrevSynchCalibTod = new DialogPlainLabel();
	
	/**
	 * The layout is built at construction. Any exception from jbInit is printed and swallowed, so
	 * the dialog can appear partly built instead of failing.
	 */
	public DMTMLPRateDetailsDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method initializes this
	 */
	public void jbInit() throws Exception {
		// The content is transparent so the dialog background shows through; its GridBagLayout
		// holds only panelDateRate.
		this.setOpaque(false); 
		this.setLayout(new GridBagLayout());
		
		panelDateRate.setOpaque(false);
		panelDateRate.setLayout(new GridBagLayout());
		
		
		// Row titles are looked up by key from localized resources; the timestamp title uses the
		// NetPrevSynchTod key.
		labelRateAdjMode.setText(GlobalResources.getLocalString("DMTMLPRateDetailsDialogContent.Label.RateAdjMode"));
		labelEnabledMinRate.setText(GlobalResources.getLocalString("DMTMLPRateDetailsDialogContent.Label.EnabledMinRate"));
		labelEnabledMaxRate.setText(GlobalResources.getLocalString("DMTMLPRateDetailsDialogContent.Label.EnabledMaxRate"));
		labelAttainableRate.setText(GlobalResources.getLocalString("DMTMLPRateDetailsDialogContent.Label.AttainableRate"));
		labelLineCurrentRate.setText(GlobalResources.getLocalString("DMTMLPRateDetailsDialogContent.Label.LineCurrentRate"));
		labelNetCurrentRate.setText(GlobalResources.getLocalString("DMTMLPRateDetailsDialogContent.Label.NetCurrentRate"));
		labelLinePrevCalibRate.setText(GlobalResources.getLocalString("DMTMLPRateDetailsDialogContent.Label.LinePrevCalibRate"));
		labelNetPrevCalibRate.setText(GlobalResources.getLocalString("DMTMLPRateDetailsDialogContent.Label.NetPrevCalibRate"));
		labelPrevSynchCalibTod.setText(GlobalResources.getLocalString("DMTMLPRateDetailsDialogContent.Label.NetPrevSynchTod"));
		
		
		// Places every title and value cell in panelDateRate before that panel is added below.
		createDataRatePanel();
		
		int rowMain = 0;
		// Weights of 1.0 in both directions with BOTH fill let the rate grid take all spare space.
		// It is anchored top-left with a 3-pixel top inset.
		add( panelDateRate,   	new GridBagConstraints(0, rowMain ++, 1, 1, 1.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 0, 0, 0), 0, 0));
					
		// The page only displays values, so the cancel button is relabelled Close and the OK
		// button is hidden.
		setCancelButtonLabel(GlobalResources.getLocalString("Button.Close"));	     
		setOkButtonVisible(false);
	}
	
	private void createDataRatePanel() {
		int row = 0;
		// The column headers reuse the Upstream and Downstream resource keys of the quality
		// dialog.
		DialogBoldLabel labelUpstreams = new DialogBoldLabel(GlobalResources.getLocalString("DMTMLPQualityDetailsDialogContent.Label.Upstream"));
		DialogBoldLabel labelDownstream = new DialogBoldLabel(GlobalResources.getLocalString("DMTMLPQualityDetailsDialogContent.Label.Downstream"));
		// Column 1 is downstream and column 2 is upstream. Every value row below keeps that order,
		// DS cell first, so headers and cells must move together.
		panelDateRate.add( labelDownstream    			    , new GridBagConstraints(1, row, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 15, 0, 0), 0, 0));
		panelDateRate.add( labelUpstreams    			    , new GridBagConstraints(2, row, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 15, 0, 0), 0, 0));
		row++;

		// Titles sit in column 0 with horizontal weight 1.0 and a 9-pixel left inset; value cells
		// are centered under their headers with a 5-pixel inset. Rows advance through row++, so a
		// new row only needs its adds placed at the right point in the sequence.
		panelDateRate.add( labelRateAdjMode	, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
		panelDateRate.add( valueRateAdjModeDS	     , new GridBagConstraints(1 , row, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		panelDateRate.add( valueRateAdjModeUS		 , new GridBagConstraints(2 , row, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		row++;
                                                 
		// The maximum-rate row is placed above the minimum-rate row, the reverse of the field
		// declaration order.
		panelDateRate.add( labelEnabledMaxRate   	, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
		panelDateRate.add( valueEnabledMaxRateDS		, new GridBagConstraints(1 , row, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		panelDateRate.add( valueEnabledMaxRateUS		, new GridBagConstraints(2 , row, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		row++;
		
		panelDateRate.add( labelEnabledMinRate	, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
		panelDateRate.add( valueEnabledMinRateDS		, new GridBagConstraints(1 , row, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		panelDateRate.add( valueEnabledMinRateUS		, new GridBagConstraints(2 , row, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		row++;
		
		panelDateRate.add( labelAttainableRate	, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
		panelDateRate.add( valueAttainableRateDS		, new GridBagConstraints(1 , row, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		panelDateRate.add( valueAttainableRateUS		, new GridBagConstraints(2 , row, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		row++;
		
		// setVersionSupport can hide the line-rate, previous-calibration and timestamp rows from
		// here down; GridBagLayout leaves invisible cells out of the layout.
		panelDateRate.add( labelLineCurrentRate, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));                                          
		panelDateRate.add( valueLineCurrentRateDS	    , new GridBagConstraints(1 , row, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		panelDateRate.add( valueLineCurrentRateUS		    , new GridBagConstraints(2 , row, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		row++;	

		panelDateRate.add( labelNetCurrentRate , new GridBagConstraints(0, row, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));                                         
		panelDateRate.add( valueNetCurrentRateDS   , new GridBagConstraints(1 , row, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		panelDateRate.add( valueNetCuurentRateUS   , new GridBagConstraints(2 , row, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		row++;	
		
		panelDateRate.add( labelLinePrevCalibRate  , new GridBagConstraints(0, row, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));                                         
		panelDateRate.add( valueLinePrevCalibRateDS  , new GridBagConstraints(1 , row, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		panelDateRate.add( valueLinePrevCalibRateUS  , new GridBagConstraints(2 , row, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		row++;	
		
		panelDateRate.add( labelNetPrevCalibRate     ,     new GridBagConstraints(0, row, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));                                         
		panelDateRate.add( valueNetPrevCalibRateDS    	    , new GridBagConstraints(1 , row, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		panelDateRate.add( valueNetPrevCalibRateUS    	    , new GridBagConstraints(2 , row, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		row++;	
		
		panelDateRate.add( labelPrevSynchCalibTod    	    , new GridBagConstraints(0, row, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));                                         
		// The timestamp spans both value columns (gridwidth 2) and fills horizontally because a
		// date string is wider than a rate.
		panelDateRate.add( valuePrevSynchCalibTod    	    , new GridBagConstraints(1, row, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 15, 0, 0), 0, 0));
		
	}
	
	@Override
	public void setModelObject(DialogModel model) {
		// Stores the model first. The cast below reads the inherited model field, not the
		// parameter, so this call must come before it.
		super.setModelObject(model);
		
		DMTMLPRateDetailsDialogModel myModel = (DMTMLPRateDetailsDialogModel)this.model;
		
		// For models that are not CO, the six rate-mode and enabled min/max cells are preset to
		// not applicable; no other cell is touched here.
		if (!myModel.isModelCO()){
			valueRateAdjModeUS.setText(NOT_APPLICABELE );
			valueRateAdjModeDS.setText(NOT_APPLICABELE);
			valueEnabledMinRateUS.setText(NOT_APPLICABELE );
			valueEnabledMaxRateUS.setText(NOT_APPLICABELE);
			valueEnabledMinRateDS.setText(NOT_APPLICABELE );
			valueEnabledMaxRateDS.setText(NOT_APPLICABELE);
		}
		
	}
	
	@Override
	public void getFromModel() {
		// The cast throws ClassCastException for any other model type; it must agree with
		// getModelClass.
		DMTMLPRateDetailsDialogModel myModel = (DMTMLPRateDetailsDialogModel)model;
		
		// While calibration is running, ten rate cells and the timestamp are set to in progress,
		// and the method returns before it reads any model value. The line-rate and
		// previous-calibration cells are not touched in this branch.
		if (myModel.isHSLCalibrating()){
			valueRateAdjModeUS.setText(IN_PROGRESS );
			valueRateAdjModeDS.setText(IN_PROGRESS );
			valueEnabledMinRateUS.setText(IN_PROGRESS );
			valueEnabledMaxRateUS.setText(IN_PROGRESS);
			valueEnabledMinRateDS.setText(IN_PROGRESS );
			valueEnabledMaxRateDS.setText(IN_PROGRESS); 
			valueAttainableRateUS.setText(IN_PROGRESS );
			valueAttainableRateDS.setText(IN_PROGRESS); 
			valueNetCuurentRateUS.setText(IN_PROGRESS);
			valueNetCurrentRateDS.setText(IN_PROGRESS);  
			
			valuePrevSynchCalibTod.setText(IN_PROGRESS);
			
			return;
		}
		
		// A rate mode is shown as the localized text for its enum constant; a null mode shows not
		// applicable.
		DMTRateMode mode = myModel.getRateAdjModeUS();
		valueRateAdjModeUS.setValue(  mode==null?NOT_APPLICABELE:
									   GlobalResources.getLocalString(mode));
		mode = myModel.getRateAdjModeDS();
		valueRateAdjModeDS.setValue(  mode==null?NOT_APPLICABELE:
									   GlobalResources.getLocalString(mode));
		
		// Each rate getter returns an Integer that may be null. Null shows not applicable;
		// otherwise the number goes to setValue and is shown in kbps. One variable is reused for
		// every read, so each assignment must come just before its own setValue.
		Integer rate = myModel.getMinRateUS();
		valueEnabledMinRateUS.setValue(rate == null?NOT_APPLICABELE :rate);
		rate = myModel.getMaxRateUS();
		valueEnabledMaxRateUS.setValue(rate == null?NOT_APPLICABELE:rate);

		rate = myModel.getMinRateDS();
		valueEnabledMinRateDS.setValue(rate == null?NOT_APPLICABELE :rate);
		rate = myModel.getMaxRateDS();
		valueEnabledMaxRateDS.setValue(rate == null?NOT_APPLICABELE:rate);
		
		rate = myModel.getAttainableRateUS();
		valueAttainableRateUS.setValue(rate == null?NOT_APPLICABELE :rate);
		rate = myModel.getAttainableRateDS();
		valueAttainableRateDS.setValue(rate == null?NOT_APPLICABELE:rate);

		rate = myModel.getUSNetCurrentRate();
		valueNetCuurentRateUS.setValue(rate == null?NOT_APPLICABELE:rate);
		rate = myModel.getDSNetCurrentRate();
		valueNetCurrentRateDS.setValue(rate == null?NOT_APPLICABELE:rate);
		
		// Previous-calibration rates have three cases: null shows not applicable, 0 shows the
		// localized no-change text, and any other number shows its decimal string, so 2048 becomes
		// "2048". The null test must come first because rate == 0 unboxes the Integer.
		rate = myModel.getUSNetPrevCalibRate();
		String prevTemp =  NOT_APPLICABELE;
		if (rate != null){
			if (rate == 0){ 
				prevTemp = GlobalResources.getLocalString("GeneralState.NoChange") ; 
			}else{
				prevTemp = rate + "";
			}
		}
		valueNetPrevCalibRateUS.setValue(prevTemp);
		
		// Same three-way mapping for the downstream net previous-calibration rate; prevTemp is
		// reset to not applicable first so the upstream result cannot carry over.
		rate = myModel.getDSNetPrevCalibRate();
		prevTemp =  NOT_APPLICABELE;
		if (rate != null){
			if (rate == 0){ 
				prevTemp = GlobalResources.getLocalString("GeneralState.NoChange") ; 
			}else{
				prevTemp = rate + "";
			}
		}
		valueNetPrevCalibRateDS.setValue(prevTemp);
		
		// Line current rates use only the null check, with no no-change case; downstream is read
		// before upstream here.
		rate = myModel.getDSLineCurrentRate();
		valueLineCurrentRateDS.setValue(rate == null?NOT_APPLICABELE:rate);
		rate = myModel.getUSLineCurrentRate();
		valueLineCurrentRateUS.setValue(rate == null?NOT_APPLICABELE:rate);
		
		// Same three-way mapping as the net rows, first for downstream and then for upstream line
		// previous-calibration rates.
		rate = myModel.getDSLinePrevCalibRate();
		prevTemp =  NOT_APPLICABELE;
		if (rate != null){
			if (rate == 0){ 
				prevTemp = GlobalResources.getLocalString("GeneralState.NoChange") ; 
			}else{
				prevTemp = rate + "";
			}
		}
		valueLinePrevCalibRateDS.setValue(prevTemp);
		
		rate = myModel.getUSLinePrevCalibRate();
		prevTemp =  NOT_APPLICABELE;
		if (rate != null){
			if (rate == 0){ 
				prevTemp = GlobalResources.getLocalString("GeneralState.NoChange") ; 
			}else{
				prevTemp = rate + "";
			}
		}
		valueLinePrevCalibRateUS.setValue(prevTemp);
		
		// The timestamp is set only when present, so a null leaves the earlier text in the cell.
		// Any formatting exception is printed and also leaves the old text.
		try {
			if ( myModel.getLinePrevSynchTos() != null){
				valuePrevSynchCalibTod.setText(TimeDateUtil.getFormatedTimeYearDate(myModel.getLinePrevSynchTos()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return DMTMLPRateDetailsDialogModel.class;
	}

	@Override
	public void setVersionSupport(MLSupport ver) {
		// Eleven components are shown only when isTl1VerSupport_7_1_4andUp returns exactly 3, and
		// any other value hides them. They are the title and both value cells of the line current,
		// line previous-calibration and net previous-calibration rows, plus the timestamp title
		// and value.
		labelLinePrevCalibRate.setVisible(ver.isTl1VerSupport_7_1_4andUp() == 3); 
		valueLinePrevCalibRateDS.setVisible(ver.isTl1VerSupport_7_1_4andUp() == 3); 
		valueLinePrevCalibRateUS.setVisible(ver.isTl1VerSupport_7_1_4andUp() == 3); 
		labelLineCurrentRate.setVisible(ver.isTl1VerSupport_7_1_4andUp() == 3); 
		valueLineCurrentRateUS.setVisible(ver.isTl1VerSupport_7_1_4andUp() == 3); 
		valueLineCurrentRateDS.setVisible(ver.isTl1VerSupport_7_1_4andUp() == 3); 
		labelNetPrevCalibRate.setVisible(ver.isTl1VerSupport_7_1_4andUp() == 3); 
		valueNetPrevCalibRateUS.setVisible(ver.isTl1VerSupport_7_1_4andUp() == 3); 
		valueNetPrevCalibRateDS.setVisible(ver.isTl1VerSupport_7_1_4andUp() == 3); 
		labelPrevSynchCalibTod.setVisible(ver.isTl1VerSupport_7_1_4andUp() == 3); 
		valuePrevSynchCalibTod.setVisible(ver.isTl1VerSupport_7_1_4andUp() == 3);  
		
		// Each of the same eleven components also receives the raw support value through
		// setSupport, whatever that value is.
		labelLinePrevCalibRate.setSupport(ver.isTl1VerSupport_7_1_4andUp()); 
		valueLinePrevCalibRateDS.setSupport(ver.isTl1VerSupport_7_1_4andUp()); 
		valueLinePrevCalibRateUS.setSupport(ver.isTl1VerSupport_7_1_4andUp()); 
		labelLineCurrentRate.setSupport(ver.isTl1VerSupport_7_1_4andUp()); 
		valueLineCurrentRateUS.setSupport(ver.isTl1VerSupport_7_1_4andUp()); 
		valueLineCurrentRateDS.setSupport(ver.isTl1VerSupport_7_1_4andUp()); 
		labelNetPrevCalibRate.setSupport(ver.isTl1VerSupport_7_1_4andUp()); 
		valueNetPrevCalibRateUS.setSupport(ver.isTl1VerSupport_7_1_4andUp()); 
		valueNetPrevCalibRateDS.setSupport(ver.isTl1VerSupport_7_1_4andUp()); 
		labelPrevSynchCalibTod.setSupport(ver.isTl1VerSupport_7_1_4andUp()); 
		valuePrevSynchCalibTod.setSupport(ver.isTl1VerSupport_7_1_4andUp());  
	}

	

}
