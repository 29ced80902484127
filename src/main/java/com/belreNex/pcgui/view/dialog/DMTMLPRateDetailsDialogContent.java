/*
 * Builds a read-only rate details panel: a grid with a downstream column and an upstream column,
 * one row per rate figure, filled from a DMTMLPRateDetailsDialogModel. The constructor lays
 * everything out once through jbInit and createDataRatePanel. setModelObject then attaches the
 * model and pre-fills the configured-rate cells when the model is not CO. getFromModel copies the
 * model's values into the labels, and setVersionSupport hides or shows the line, net
 * previous-calibration and timestamp rows. The value labels are fields so that these later calls
 * can reach the components placed during layout.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.pcgui.comp.DialogPlainLabelMeasUnit;
import com.dalmetro.util.MeasurementUnit;
import com.dalmetro.util.TimeDateUtil;
import com.belreNex.mlenum.DMTRateMode;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.DMTMLPRateDetailsDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * Dialog content showing the DMT MLP rate details
 */
public class DMTMLPRateDetailsDialogContent extends DialogContent{

	private static final long serialVersionUID = -5427478380637777704L;

	/**
	 * Inner grid that holds every row title and value; jbInit adds it to this content as its
	 * single child.
	 */
	private final JPanel panelDateRate = new JPanel();
	private final DialogBoldLabel labelRateAdjMode = new DialogBoldLabel();
	/**
	 * Each rate value label is built with the KBPS unit, and each US/DS pair fills the upstream
	 * (column 2) and downstream (column 1) cells of one row.
	 */
	private final DialogPlainLabelMeasUnit valueRateAdjModeUS = new DialogPlainLabelMeasUnit(MeasurementUnit.KBPS);
	private final DialogPlainLabelMeasUnit valueRateAdjModeDS = new DialogPlainLabelMeasUnit(MeasurementUnit.KBPS);
	private final DialogBoldLabel labelEnabledMinRate = new DialogBoldLabel();
	private final DialogPlainLabelMeasUnit valueEnabledMinRateUS = new DialogPlainLabelMeasUnit(MeasurementUnit.KBPS);
	private final DialogPlainLabelMeasUnit valueEnabledMinRateDS = new DialogPlainLabelMeasUnit(MeasurementUnit.KBPS);
	private final DialogBoldLabel labelEnabledMaxRate = new DialogBoldLabel();
	private final DialogPlainLabelMeasUnit valueEnabledMaxRateUS = new DialogPlainLabelMeasUnit(MeasurementUnit.KBPS);
	private final DialogPlainLabelMeasUnit valueEnabledMaxRateDS = new DialogPlainLabelMeasUnit(MeasurementUnit.KBPS);
	private final DialogBoldLabel labelAttainableRate=new DialogBoldLabel();
	private final DialogPlainLabelMeasUnit valueAttainableRateUS=new DialogPlainLabelMeasUnit(MeasurementUnit.KBPS);
	private final DialogPlainLabelMeasUnit valueAttainableRateDS = new DialogPlainLabelMeasUnit(MeasurementUnit.KBPS);
	private final DialogBoldLabel labelNetCurrentRate=new DialogBoldLabel();
	private final DialogPlainLabelMeasUnit valueNetCuurentRateUS=new DialogPlainLabelMeasUnit(MeasurementUnit.KBPS);
	private final DialogPlainLabelMeasUnit valueNetCurrentRateDS = new DialogPlainLabelMeasUnit(MeasurementUnit.KBPS);
	private final DialogBoldLabel labelNetPrevCalibRate=new DialogBoldLabel();
	private final DialogPlainLabelMeasUnit valueNetPrevCalibRateUS=new DialogPlainLabelMeasUnit(MeasurementUnit.KBPS);
	private final DialogPlainLabelMeasUnit valueNetPrevCalibRateDS = new DialogPlainLabelMeasUnit(MeasurementUnit.KBPS);
	private final DialogBoldLabel labelLineCurrentRate=new DialogBoldLabel();
	private final DialogPlainLabelMeasUnit valueLineCurrentRateUS=new DialogPlainLabelMeasUnit(MeasurementUnit.KBPS);
	private final DialogPlainLabelMeasUnit valueLineCurrentRateDS = new DialogPlainLabelMeasUnit(MeasurementUnit.KBPS);
	private final DialogBoldLabel labelLinePrevCalibRate=new DialogBoldLabel();
	private final DialogPlainLabelMeasUnit valueLinePrevCalibRateUS=new DialogPlainLabelMeasUnit(MeasurementUnit.KBPS);
	private final DialogPlainLabelMeasUnit valueLinePrevCalibRateDS = new DialogPlainLabelMeasUnit(MeasurementUnit.KBPS);
	private final DialogBoldLabel labelPrevSynchCalibTod=new DialogBoldLabel();
	/**
	 * Plain label without a unit, since it shows a formatted timestamp rather than a rate; it
	 * spans both value columns.
	 */
	private final DialogPlainLabel valuePrevSynchCalibTod=new DialogPlainLabel();

	/**
	 * Creates a new instance of DMTMLPRateDetailsDialogContent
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
	 * Layout is built once here; the value labels stay empty until setModelObject or getFromModel
	 * writes them.
	 */
	public void jbInit() throws Exception {
		// Not opaque, so no background is painted and the dialog's own background shows through;
		// panelDateRate is set the same way.
		this.setOpaque(false);
		this.setLayout(new GridBagLayout());

		panelDateRate.setOpaque(false);
		panelDateRate.setLayout(new GridBagLayout());
		labelRateAdjMode.setText(GlobalResources.getLocalString("DMTMLPRateDetailsDialogContent.Label.RateAdjMode"));
		labelEnabledMinRate.setText(GlobalResources.getLocalString("DMTMLPRateDetailsDialogContent.Label.EnabledMinRate"));
		labelEnabledMaxRate.setText(GlobalResources.getLocalString("DMTMLPRateDetailsDialogContent.Label.EnabledMaxRate"));
		labelAttainableRate.setText(GlobalResources.getLocalString("DMTMLPRateDetailsDialogContent.Label.AttainableRate"));
		labelLineCurrentRate.setText(GlobalResources.getLocalString("DMTMLPRateDetailsDialogContent.Label.LineCurrentRate"));
		labelNetCurrentRate.setText(GlobalResources.getLocalString("DMTMLPRateDetailsDialogContent.Label.NetCurrentRate"));
		labelLinePrevCalibRate.setText(GlobalResources.getLocalString("DMTMLPRateDetailsDialogContent.Label.LinePrevCalibRate"));
		labelNetPrevCalibRate.setText(GlobalResources.getLocalString("DMTMLPRateDetailsDialogContent.Label.NetPrevCalibRate"));
		labelPrevSynchCalibTod.setText(GlobalResources.getLocalString("DMTMLPRateDetailsDialogContent.Label.NetPrevSynchTod"));

		createDataRatePanel();

		int rowMain=0;
		// The grid sits at row 0 with weight 1.0 in both directions and fill BOTH, so it takes all
		// extra space, anchored top-left with a 3-pixel top inset.
		this.add(panelDateRate,new GridBagConstraints(0, rowMain, 1, 1, 1.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 0, 0, 0), 0, 0));
		rowMain++;

		// The dialog only displays data, so the cancel button is relabelled Close and the OK
		// button is hidden.
		setCancelButtonLabel(GlobalResources.getLocalString("Button.Close"));
		setOkButtonVisible(false);
	}


	/**
	 * Fills panelDateRate as a three-column grid: column 0 holds the bold row titles, column 1 the
	 * downstream values and column 2 the upstream values. Row 0 holds the column headers, and each
	 * later row increments row before adding its three cells.
	 */
	private void createDataRatePanel() {
		int row=0;
		// The two header labels are local and kept only by the panel, since nothing later updates
		// them.
		DialogBoldLabel labelUpstreams=new DialogBoldLabel(GlobalResources.getLocalString("DMTMLPQualityDetailsDialogContent.Label.Upstream"));;
		DialogBoldLabel labelDownstream=new DialogBoldLabel(GlobalResources.getLocalString("DMTMLPQualityDetailsDialogContent.Label.Downstream"));

		// The downstream header goes in column 1 and the upstream header in column 2; every value
		// row below adds its DS label to column 1 and its US label to column 2 in the same way.
		panelDateRate.add(labelDownstream,new GridBagConstraints(1, 0, 1, 1, 0.0, 1.0, 
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 15, 0, 0), 0, 0));
		panelDateRate.add(labelUpstreams,new GridBagConstraints(2, 0, 1, 1, 0.0, 1.0, 
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 15, 0, 0), 0, 0));
		row++;
		// Titles use weightx 1.0, anchor NORTHWEST and a 9-pixel left inset; values are centered
		// under their headers with a 5-pixel left inset.
		panelDateRate.add(labelRateAdjMode,new GridBagConstraints(0, row, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
		panelDateRate.add(valueRateAdjModeDS,new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, 
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		panelDateRate.add(valueRateAdjModeUS,new GridBagConstraints(2, row, 1, 1, 1.0, 0.0, 
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		row++;
		// Rows run: rate adjustment mode (1), enabled maximum (2), enabled minimum (3), attainable
		// (4), line current (5), net current (6), line previous calibration (7), net previous
		// calibration (8) and timestamp (9).
		panelDateRate.add(labelEnabledMaxRate,new GridBagConstraints(0, row, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
		panelDateRate.add(valueEnabledMaxRateDS,new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, 
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		panelDateRate.add(valueEnabledMaxRateUS,new GridBagConstraints(2, row, 1, 1, 1.0, 0.0, 
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		row++;
		panelDateRate.add(labelEnabledMinRate,new GridBagConstraints(0, row, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
		panelDateRate.add(valueEnabledMinRateDS,new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, 
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		panelDateRate.add(valueEnabledMinRateUS,new GridBagConstraints(2, row, 1, 1, 1.0, 0.0, 
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		row++;
		panelDateRate.add(labelAttainableRate,new GridBagConstraints(0, row, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
		panelDateRate.add(valueAttainableRateDS,new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, 
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		panelDateRate.add(valueAttainableRateUS,new GridBagConstraints(2, row, 1, 1, 1.0, 0.0, 
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		row++;
		panelDateRate.add(labelLineCurrentRate,new GridBagConstraints(0, row, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
		panelDateRate.add(valueLineCurrentRateDS,new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, 
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		panelDateRate.add(valueLineCurrentRateUS,new GridBagConstraints(2, row, 1, 1, 1.0, 0.0, 
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		row++;
		panelDateRate.add(labelNetCurrentRate,new GridBagConstraints(0, row, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
		panelDateRate.add(valueNetCurrentRateDS,new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, 
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		panelDateRate.add(valueNetCuurentRateUS,new GridBagConstraints(2, row, 1, 1, 1.0, 0.0, 
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		row++;
		panelDateRate.add(labelLinePrevCalibRate,new GridBagConstraints(0, row, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
		panelDateRate.add(valueLinePrevCalibRateDS,new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, 
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		panelDateRate.add(valueLinePrevCalibRateUS,new GridBagConstraints(2, row, 1, 1, 1.0, 0.0, 
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		row++;
		panelDateRate.add(labelNetPrevCalibRate,new GridBagConstraints(0, row, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
		panelDateRate.add(valueNetPrevCalibRateDS,new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, 
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		panelDateRate.add(valueNetPrevCalibRateUS,new GridBagConstraints(2, row, 1, 1, 1.0, 0.0, 
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		row++;
		panelDateRate.add(labelPrevSynchCalibTod,new GridBagConstraints(0, row, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
		// The timestamp has no upstream/downstream split, so its value spans columns 1 and 2
		// (gridwidth 2) and fills horizontally, with a 15-pixel left inset like the headers.
		panelDateRate.add(valuePrevSynchCalibTod,new GridBagConstraints(1, row, 2, 1, 1.0, 0.0, 
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 15, 0, 0), 0, 0));
	}


	@Override
	public void setModelObject(DialogModel model){
		// The cast below reads this.model, not the parameter, so it depends on this superclass
		// call having run first.
		super.setModelObject(model);
		// Throws ClassCastException if the model is of any other class.
		DMTMLPRateDetailsDialogModel myModel=(DMTMLPRateDetailsDialogModel)this.model;


		// When the model is not CO, the rate adjustment mode and enabled min/max cells in both
		// directions show NOT_APPLICABELE; getFromModel writes these same six labels again on
		// every call.
		if(!myModel.isModelCO()){
			valueRateAdjModeUS.setText(NOT_APPLICABELE);
			valueRateAdjModeDS.setText(NOT_APPLICABELE);
			valueEnabledMinRateUS.setText(NOT_APPLICABELE);
			valueEnabledMaxRateUS.setText(NOT_APPLICABELE);
			valueEnabledMinRateDS.setText(NOT_APPLICABELE);
			valueEnabledMaxRateDS.setText(NOT_APPLICABELE);
		}
	}
	
	@Override
	public void getFromModel() {
		DMTMLPRateDetailsDialogModel myModel = (DMTMLPRateDetailsDialogModel) model;
		// While calibrating, the six configured-rate cells, attainable, net current and the
		// timestamp show IN_PROGRESS; the line current, line previous-calibration and net
		// previous-calibration cells are not written in this branch and keep their earlier text.
		if(myModel.isHSLCalibrating()){
			valueRateAdjModeUS.setText(IN_PROGRESS);
			valueRateAdjModeDS.setText(IN_PROGRESS);
			valueEnabledMinRateUS.setText(IN_PROGRESS);
			valueEnabledMaxRateUS.setText(IN_PROGRESS);
			valueEnabledMinRateDS.setText(IN_PROGRESS);
			valueEnabledMaxRateDS.setText(IN_PROGRESS);
			
			valueAttainableRateUS.setText(IN_PROGRESS);
			valueAttainableRateDS.setText(IN_PROGRESS);
			valueNetCuurentRateUS.setText(IN_PROGRESS);
			valueNetCurrentRateDS.setText(IN_PROGRESS);
			valuePrevSynchCalibTod.setText(IN_PROGRESS);
			return;
		}
		
		// Modes are shown as localized text through GlobalResources.getLocalString(mode); rates
		// are passed to setValue as the Integer itself, or as the NOT_APPLICABELE string when
		// null.
		DMTRateMode mode=myModel.getRateAdjModeUS();
		valueRateAdjModeUS.setValue(mode==null?NOT_APPLICABELE:GlobalResources.getLocalString(mode));
		
		mode=myModel.getRateAdjModeDS();
		valueRateAdjModeDS.setValue(mode==null?NOT_APPLICABELE:GlobalResources.getLocalString(mode));
		
		Integer rate=myModel.getMinRateUS();
		valueEnabledMinRateUS.setValue(rate==null?NOT_APPLICABELE:rate);
		
		rate=myModel.getMaxRateUS();
		valueEnabledMaxRateUS.setValue(rate==null?NOT_APPLICABELE:rate);
		
		rate=myModel.getMinRateDS();
		valueEnabledMinRateDS.setValue(rate==null?NOT_APPLICABELE:rate);
		
		rate=myModel.getMaxRateDS();
		valueEnabledMaxRateDS.setValue(rate==null?NOT_APPLICABELE:rate);
		
		rate=myModel.getAttainableRateUS();
		valueAttainableRateUS.setValue(rate==null?NOT_APPLICABELE:rate);
		
		rate=myModel.getAttainableRateDS();
		valueAttainableRateDS.setValue(rate==null?NOT_APPLICABELE:rate);
		
		rate=myModel.getUSNetCurrentRate();
		valueNetCuurentRateUS.setValue(rate==null?NOT_APPLICABELE:rate );
		
		rate=myModel.getDSNetCurrentRate();
		valueNetCurrentRateDS.setValue(rate==null?NOT_APPLICABELE:rate);
		
		// Previous-calibration rates use a three-way mapping: null gives NOT_APPLICABELE, 0 gives
		// the localized GeneralState.NoChange text, and any other value gives its decimal string,
		// so 2048 becomes "2048". The same block repeats for DS net, DS line and US line.
		rate=myModel.getUSNetPrevCalibRate();
		String prevTemp=NOT_APPLICABELE;
		if(rate!=null){
			if(rate.intValue()==0){
				prevTemp=GlobalResources.getLocalString("GeneralState.NoChange");
			}else{
				prevTemp=rate.intValue()+"";
			}
		}
		valueNetPrevCalibRateUS.setValue(prevTemp);
		
		rate=myModel.getDSNetPrevCalibRate();
		prevTemp=NOT_APPLICABELE;
		if(rate!=null){
			if(rate.intValue()==0){
				prevTemp=GlobalResources.getLocalString("GeneralState.NoChange");
			}else{
				prevTemp=rate.intValue()+"";
			}
		}
		valueNetPrevCalibRateDS.setValue(prevTemp);
		
		rate=myModel.getDSLineCurrentRate();
		valueLineCurrentRateDS.setValue(rate==null?NOT_APPLICABELE:rate );
		
		rate=myModel.getUSLineCurrentRate();
		valueLineCurrentRateUS.setValue(rate==null?NOT_APPLICABELE:rate );
		
		
		rate=myModel.getDSLinePrevCalibRate();
		prevTemp=NOT_APPLICABELE;
		if(rate!=null){
			if(rate.intValue()==0){
				prevTemp=GlobalResources.getLocalString("GeneralState.NoChange");
			}else{
				prevTemp=rate.intValue()+"";
			}
		}
		valueLinePrevCalibRateDS.setValue(prevTemp);
		
		rate=myModel.getUSLinePrevCalibRate();
				prevTemp=NOT_APPLICABELE;
		if(rate!=null){
			if(rate.intValue()==0){
				prevTemp=GlobalResources.getLocalString("GeneralState.NoChange");
			}else{
				prevTemp=rate.intValue()+"";
			}
		}
		valueLinePrevCalibRateUS.setValue(prevTemp);
		
		try {
			// With no timestamp in the model the label is left as it is, so it can still show
			// IN_PROGRESS or a time from an earlier call.
			if(myModel.getLinePrevSynchTos() !=null ){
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
		labelLinePrevCalibRate.setVisible(ver.isTl1VerSupport_7_1_4andUp()==3);
		valueLinePrevCalibRateDS.setVisible(ver.isTl1VerSupport_7_1_4andUp()==3);
		valueLinePrevCalibRateUS.setVisible(ver.isTl1VerSupport_7_1_4andUp()==3);
		
		labelLineCurrentRate.setVisible(ver.isTl1VerSupport_7_1_4andUp()==3);
		valueLineCurrentRateUS.setVisible(ver.isTl1VerSupport_7_1_4andUp()==3);
		valueLineCurrentRateDS.setVisible(ver.isTl1VerSupport_7_1_4andUp()==3);
		
		labelNetPrevCalibRate.setVisible(ver.isTl1VerSupport_7_1_4andUp()==3);
		valueNetPrevCalibRateUS.setVisible(ver.isTl1VerSupport_7_1_4andUp()==3);
		valueNetPrevCalibRateDS.setVisible(ver.isTl1VerSupport_7_1_4andUp()==3);
		
		labelPrevSynchCalibTod.setVisible(ver.isTl1VerSupport_7_1_4andUp()==3);
		valuePrevSynchCalibTod.setVisible(ver.isTl1VerSupport_7_1_4andUp()==3);
		
		// setSupport gets the raw result, not the visibility boolean computed above.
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
