/*
 * Builds and fills a close-only Swing dialog body that shows a line's spectral and power details
 * in three titled GridBagLayout panels: common status, spectral details, and downstream/upstream
 * power details. The constructor lays out every label once. setModelObject then adapts label texts
 * and row visibility to the line technology and BBA state, and setVersionSupport adjusts the
 * upstream EWL and EWL-by-distance rows to the version support level. getFromModel copies model
 * values into the value labels, or shows the in-progress text while the model reports calibration.
 * Raw EWL-type values are scaled by 0.1, and lengths are converted to feet and metres by two
 * private helpers.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.pcgui.comp.DialogPlainLabelMeasUnit;
import com.dalmetro.util.MeasurementUnit;
import com.belreNex.mlenum.DMTXTSE;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.SubGroupPanel;
import com.belreNex.pcgui.comp.ValueLabel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.DMTMLPSpectralDetailsDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.util.DMTPSDShape;
import com.belreNex.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

/**
 * Provides the content and layout for the spectral details dialog.
 */
public class DMTMLPSpectralDetailsDialogContent extends DialogContent{
  private static final long serialVersionUID = -2509955463448248955L;
  
  /**
   * Shared by all instances. The "{0, number}" pattern uses the default locale's number format at
   * class load, so 1279 becomes "1,279" in an English locale and scaled values such as 12.5 keep
   * their fraction.
   */
  private static MessageFormat integerFormat = new MessageFormat("{0, number}");

  //**********  Panel 1 ******************//
  private final SubGroupPanel panelCommonStatus = new SubGroupPanel();

  private final DialogBoldLabel labelTransSystemState = new DialogBoldLabel();
  private final ValueLabel valueTransSystemState = new ValueLabel();
  private final DialogBoldLabel labelVdsl2Profile = new DialogBoldLabel();
  private final ValueLabel valueVdsl2Profile = new ValueLabel();

  private final DialogBoldLabel labelEWL = new DialogBoldLabel();
  private final ValueLabel valueEWL = new ValueLabel();
  private final DialogBoldLabel labelEWLUS = new DialogBoldLabel();
  /**
   * Shown in the row labelled by labelEWLUS. getFromModel fills it from the model's IL100 upstream
   * value times 0.1, not from an IL300 value.
   */
  private final ValueLabel valueIl300KUS = new ValueLabel();
  private final DialogBoldLabel labelEWLByDB = new DialogBoldLabel();
  private final DialogBoldLabel labelEWLByDistance = new DialogBoldLabel();
  /**
   * Holds the UPBO EWL length times 0.1, followed by a unit suffix that is only non-empty for
   * VDSL, or the raw 0, or n/a.
   */
  private final ValueLabel valueEWLByDB = new ValueLabel();
  /**
   * Holds the feet/metres text produced by calculateEWLDistance from the UPBO EWL length, or the
   * raw 0, or n/a.
   */
  private final ValueLabel valueEWLByDistanceHz = new ValueLabel();
  private final DialogBoldLabel labelForcedEL = new DialogBoldLabel();
  private final ValueLabel valueForcedEL = new ValueLabel();

  //**********  Panel 2 ******************//
  private final DialogBoldLabel labelDownStreamDetails = new DialogBoldLabel();
  private final DialogBoldLabel labelUpStreamDetails = new DialogBoldLabel();

  private final SubGroupPanel panelSpectralDetails = new SubGroupPanel();

  private final DialogBoldLabel labelPSDShape = new DialogBoldLabel();
  private final ValueLabel valuePSDShape = new ValueLabel();

  private final DialogBoldLabel labelCustomPsd = new DialogBoldLabel();
  private final ValueLabel valueCustomPsd = new ValueLabel();

  private final DialogBoldLabel labelUsoAllowed = new DialogBoldLabel();
  private final ValueLabel valueUsoPsdMaskSelected = new ValueLabel();
  
  private final DialogBoldLabel labelCustomUsPsdUsPsd = new DialogBoldLabel();
  private final ValueLabel valueCustomUsPsdUsPsd = new ValueLabel();


  private final SubGroupPanel panelPowerDetails = new SubGroupPanel();


  private final DialogBoldLabel labelAverageLinePSD = new DialogBoldLabel();
  /**
   * Each power row has a downstream and an upstream measurement label in dBm. getFromModel passes
   * the model's Integer to setValue unscaled, and uses the n/a text where the model has no value.
   */
  private final DialogPlainLabelMeasUnit valueAverageLinePSDUS = new DialogPlainLabelMeasUnit(5, 0.1, 1,
      MeasurementUnit.DBM);
  private final DialogPlainLabelMeasUnit valueAverageLinePSDDS = new DialogPlainLabelMeasUnit(5, 0.1, 1,
      MeasurementUnit.DBM);

  private final DialogBoldLabel labelMaxNominalATP = new DialogBoldLabel();
  private final DialogPlainLabelMeasUnit valueMaxNominalATPUS = new DialogPlainLabelMeasUnit(5, 0.1, 1,
      MeasurementUnit.DBM);
  private final DialogPlainLabelMeasUnit valueMaxNominalATPDS = new DialogPlainLabelMeasUnit(5, 0.1, 1,
      MeasurementUnit.DBM);

  private final DialogBoldLabel labelActualNominalATP = new DialogBoldLabel();
  private final DialogPlainLabelMeasUnit valueActualNominalATPUS = new DialogPlainLabelMeasUnit(5, 0.1, 1,
      MeasurementUnit.DBM);
  private final DialogPlainLabelMeasUnit valueActualNominalATPDS = new DialogPlainLabelMeasUnit(5, 0.1, 1,
      MeasurementUnit.DBM);

  private final DialogBoldLabel labelMaxAggrRXPower = new DialogBoldLabel();
  private final DialogPlainLabelMeasUnit valueMaxAggrRXPowerUS = new DialogPlainLabelMeasUnit(5, 0.1, 1,
      MeasurementUnit.DBM);
  private final DialogPlainLabelMeasUnit valueMaxAggrRXPowerDS = new DialogPlainLabelMeasUnit(5, 0.1, 1,
      MeasurementUnit.DBM);

  /**
   * These divisors are used by calculateEWLDistance, chosen by technology. Both are negative, so
   * the quotient is negative and Math.abs restores a positive feet count.
   */
  private double H_03MHz_1kft_ADSL = -4.403;
  private double H_1MHz_1kft_VDSL = -7.813;
  
  /**
   * Any exception from building the layout is printed rather than rethrown, so construction never
   * fails because of jbInit.
   */
  public DMTMLPSpectralDetailsDialogContent(ControlDialog newControlDialog) {
    super(newControlDialog);
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sets titles and label texts from localized resources, gives each sub-panel its own
   * GridBagLayout, places the common status rows, and then stacks the three sub-panels vertically
   * in this component. It runs once from the constructor; the value labels stay empty until
   * getFromModel fills them.
   */
  public void jbInit() throws Exception {
    setOpaque(false);
    setLayout(new GridBagLayout());
    // Main First Panel
    // -----------------------------------------
    panelSpectralDetails.setTitle(com.belreNex.pcgui.GlobalResources
        .getLocalString("DMTMLPSpectralDetailsDialogContent.TitlePanel.SpectralDetails"));
    panelCommonStatus.setTitle(com.belreNex.pcgui.GlobalResources
        .getLocalString("DMTMLPSpectralDetailsDialogContent.TitlePanel.CommonStatus"));

    labelDownStreamDetails.setText(com.belreNex.pcgui.GlobalResources
        .getLocalString("DMTMLPSpectralDetailsDialogContent.Label.Downstream"));
    labelUpStreamDetails.setText(com.belreNex.pcgui.GlobalResources
        .getLocalString("DMTMLPSpectralDetailsDialogContent.Label.Upstream"));

    // Opaque components
    panelCommonStatus.setOpaque(false);
    panelSpectralDetails.setOpaque(false);
    panelCommonStatus.setOpaque(false);
    panelPowerDetails.setOpaque(false);

    // layout
    panelSpectralDetails.setLayout(new GridBagLayout());
    panelCommonStatus.setLayout(new GridBagLayout());
    panelPowerDetails.setLayout(new GridBagLayout());

    // labels text
    labelTransSystemState.setText(com.belreNex.pcgui.GlobalResources
        .getLocalString("DMTMLPSpectralDetailsDialogContent.Label.ActEnaTransmiisionSystem"));
    labelVdsl2Profile.setText(com.belreNex.pcgui.GlobalResources
        .getLocalString("DMTMLPSpectralDetailsDialogContent.Label.ActEnaVDSL2Profile"));
    labelEWL.setText(com.belreNex.pcgui.GlobalResources
        .getLocalString("DMTMLPSpectralDetailsDialogContent.Label.EWL"));
    labelEWLUS.setText(com.belreNex.pcgui.GlobalResources
        .getLocalString("DMTMLPSpectralDetailsDialogContent.Label.EWLBBAUS"));
    labelEWLByDB.setText(com.belreNex.pcgui.GlobalResources
        .getLocalString("DMTMLPSpectralDetailsDialogContent.Label.EWLByDB"));
    labelEWLByDistance.setText(com.belreNex.pcgui.GlobalResources
        .getLocalString("DMTMLPSpectralDetailsDialogContent.Label.EWLByDistance"));
    labelForcedEL.setText(com.belreNex.pcgui.GlobalResources
        .getLocalString("DMTMLPSpectralDetailsDialogContent.Label.ForcedEL"));

    labelPSDShape.setText(com.belreNex.pcgui.GlobalResources
        .getLocalString("DMTMLPSpectralDetailsDialogContent.Label.PsdShape"));
    labelCustomPsd.setText(com.belreNex.pcgui.GlobalResources
        .getLocalString("DMTMLPSpectralDetailsDialogContent.Label.CustomPsd"));
    labelUsoAllowed.setText(com.belreNex.pcgui.GlobalResources
        .getLocalString("DMTMLPSpectralDetailsDialogContent.Label.Uso"));
    labelCustomUsPsdUsPsd.setText(com.belreNex.pcgui.GlobalResources
        .getLocalString("DMTMLPSpectralDetailsDialogContent.Label.CustomUsPsd"));


    labelAverageLinePSD.setText(com.belreNex.pcgui.GlobalResources
        .getLocalString("DMTMLPSpectralDetailsDialogContent.Label.AverageLinePSD"));
 
    labelMaxNominalATP.setText(com.belreNex.pcgui.GlobalResources
        .getLocalString("DMTMLPSpectralDetailsDialogContent.Label.MaxNominalATP"));

    labelActualNominalATP.setText(com.belreNex.pcgui.GlobalResources
        .getLocalString("DMTMLPSpectralDetailsDialogContent.Label.ActualNominalATP"));
   
    labelMaxAggrRXPower.setText(com.belreNex.pcgui.GlobalResources
        .getLocalString("DMTMLPSpectralDetailsDialogContent.Label.MaxAggrRXPower"));

    // Layout the panels
    // -------------------------------------------------------------------------------
    // Common status panel layout
    int row = 0;
    // Labels sit in column 0 with no weight; values sit in column 1 with all horizontal weight.
    // The system-state value spans two columns and fills both ways so longer text can widen it.
    panelCommonStatus.add(labelTransSystemState, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
    panelCommonStatus.add(valueTransSystemState, new GridBagConstraints(1, row, 2, 1, 1.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 5, 0, 0), 0, 0));
    row++;
    panelCommonStatus.add(labelVdsl2Profile, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
    panelCommonStatus.add(valueVdsl2Profile, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    row++;
    panelCommonStatus.add(labelEWL, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
    panelCommonStatus.add(valueEWL, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    row++;
    panelCommonStatus.add(labelEWLUS, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
    panelCommonStatus.add(valueIl300KUS, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    row++;
    panelCommonStatus.add(labelEWLByDB, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
    panelCommonStatus.add(valueEWLByDB, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    row++;

    panelCommonStatus.add(labelEWLByDistance, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
    // The by-distance and forced EL values span two columns and fill like the system state, since
    // feet/metres text can be long.
    panelCommonStatus.add(valueEWLByDistanceHz, new GridBagConstraints(1, row, 2, 1, 1.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 5, 0, 0), 0, 0));
    row++;
    panelCommonStatus.add(labelForcedEL, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
    panelCommonStatus.add(valueForcedEL, new GridBagConstraints(1, row, 2, 1, 1.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 5, 0, 0), 0, 0));

    // spectral details and power details panels
    createSpectralDetailsPanel();
    createPowerDetailsPanel();

    int rowMain = 0;
    // Common status and spectral details span three columns, while power details takes only column
    // 0. All three have vertical weight 1.0, so extra height is shared among them.
    add(panelCommonStatus, new GridBagConstraints(0, rowMain, 3, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
        GridBagConstraints.BOTH, new Insets(0, 0, 3, 0), 0, 0));
    rowMain++;
    add(panelSpectralDetails, new GridBagConstraints(0, rowMain, 3, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
        GridBagConstraints.BOTH, new Insets(3, 0, 0, 0), 0, 0));
    rowMain++;
    add(panelPowerDetails, new GridBagConstraints(0, rowMain, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
        GridBagConstraints.BOTH, new Insets(3, 0, 0, 0), 0, 0));
    // Cancel is relabelled Close and OK is hidden, so the dialog offers only dismissal.
    setCancelButtonLabel(com.belreNex.pcgui.GlobalResources
        .getLocalString("Button.Close")); 
    setOkButtonVisible(false);
  }

  /**
   * Builds four label/value rows. setSpectralDetailsFieldsEnabled later shows the PSD shape and
   * USO rows or the custom US PSD row, but not both, while the custom PSD row is never hidden by
   * it.
   */
  private void createSpectralDetailsPanel(){
    // Spectral details panel
    // -----------------------------------------
    int row = 0;
    panelSpectralDetails.add(labelPSDShape, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
    panelSpectralDetails.add(valuePSDShape, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    row++;
    panelSpectralDetails.add(labelCustomPsd, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
    panelSpectralDetails.add(valueCustomPsd, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    row++;
    panelSpectralDetails.add(labelUsoAllowed, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
    panelSpectralDetails.add(valueUsoPsdMaskSelected, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    row++;
    panelSpectralDetails.add(labelCustomUsPsdUsPsd, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
    panelSpectralDetails.add(valueCustomUsPsdUsPsd, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    
    ++row;
  }

  /**
   * Uses a three-column grid: names in column 0, downstream values in column 1 and upstream values
   * in column 2, matching the header row. The row order here differs from the field declaration
   * order.
   */
  private void createPowerDetailsPanel(){  
    // Power details panel
    // -----------------------------------------
    int row = 0;
    panelPowerDetails
        .setTitle(com.belreNex.pcgui.GlobalResources
            .getLocalString("DMTMLPSpectralDetailsDialogContent.TitlePanel.PowerDetails"));

    // The header row leaves column 0 empty so the Downstream and Upstream titles line up over
    // their value columns.
    panelPowerDetails.add(labelDownStreamDetails, new GridBagConstraints(1, row, 1, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 10, 3, 0), 0, 0));
    panelPowerDetails.add(labelUpStreamDetails, new GridBagConstraints(2, row, 1, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 15, 3, 0), 0, 0));
    row++;
    panelPowerDetails.add(labelMaxNominalATP, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
    panelPowerDetails.add(valueMaxNominalATPDS, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    panelPowerDetails.add(valueMaxNominalATPUS, new GridBagConstraints(2, row, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    row++;
    panelPowerDetails.add(labelActualNominalATP, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));

    panelPowerDetails.add(valueActualNominalATPDS, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    panelPowerDetails.add(valueActualNominalATPUS, new GridBagConstraints(2, row, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    row++;
    panelPowerDetails.add(labelAverageLinePSD, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
    panelPowerDetails.add(valueAverageLinePSDDS, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    panelPowerDetails.add(valueAverageLinePSDUS, new GridBagConstraints(2, row, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    row++;
    panelPowerDetails.add(labelMaxAggrRXPower, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
    panelPowerDetails.add(valueMaxAggrRXPowerDS, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    panelPowerDetails.add(valueMaxAggrRXPowerUS, new GridBagConstraints(2, row, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
  }
    
  /**
   * The model is cast after super.setModelObject stores it, so it must be the type getModelClass
   * returns. This visibility and the visibility set by setVersionSupport act on the same upstream
   * EWL label and value, so whichever runs later decides whether they show.
   */
  @Override
  public void setModelObject(DialogModel model) {
    super.setModelObject(model);
    DMTMLPSpectralDetailsDialogModel  myModel =
        (DMTMLPSpectralDetailsDialogModel)this.model;
    //adjust to technology 
    labelEWLUS.setVisible(false);
    valueIl300KUS.setVisible(false);
    // Only a non-VDSL line with BBA enabled switches the EWL label to its downstream wording and
    // shows the upstream row. Every other case restores the plain EWL label and hides the upstream
    // row.
    if(!myModel.isVDSLTechnology() && myModel.isBBAEnabled()){
      labelEWL.setText(com.belreNex.pcgui.GlobalResources
          .getLocalString("DMTMLPSpectralDetailsDialogContent.Label.EWLBBADS"));
      labelEWLUS.setVisible(true);
      valueIl300KUS.setVisible(true);
    }else{
        labelEWLUS.setVisible(false);
        valueIl300KUS.setVisible(false);
        labelEWL.setText(com.belreNex.pcgui.GlobalResources
            .getLocalString("DMTMLPSpectralDetailsDialogContent.Label.EWL"));
    }
    // For non-VDSL lines the by-distance, by-dB and forced EL rows are hidden. Nothing here makes
    // them visible again for a VDSL line, so they keep whatever visibility they already had.
    if(!myModel.isVDSLTechnology()){
      labelEWLByDistance.setVisible(false);
      valueEWLByDistanceHz.setVisible(false);
      labelEWLByDB.setVisible(false);
      valueEWLByDB.setVisible(false);
      labelForcedEL.setVisible(false);
      valueForcedEL.setVisible(false);
   }
  }
  
  @SuppressWarnings("deprecation")
  @Override
  public void getFromModel() {
    DMTMLPSpectralDetailsDialogModel  myModel = (DMTMLPSpectralDetailsDialogModel)this.model;
    // While calibration is in progress, no model value is read; the listed labels only get the
    // in-progress text.
    if (myModel.isHSLCalibrating()) {
      valueTransSystemState.setText(IN_PROGRESS);
      valueVdsl2Profile.setText(IN_PROGRESS);
      valueEWL.setText(IN_PROGRESS);
      valueIl300KUS.setText(IN_PROGRESS);
      valueEWLByDistanceHz.setText(IN_PROGRESS);
      valueEWLByDB.setText(IN_PROGRESS);
      valueForcedEL.setText(IN_PROGRESS);
      valuePSDShape.setText(IN_PROGRESS);
      valueUsoPsdMaskSelected.setText(IN_PROGRESS);
      valueCustomUsPsdUsPsd.setText(IN_PROGRESS);
      valueCustomPsd.setText(IN_PROGRESS);
      valueAverageLinePSDDS.setText(IN_PROGRESS);
      valueActualNominalATPUS.setText(IN_PROGRESS);
      valueActualNominalATPDS.setText(IN_PROGRESS);
      valueMaxAggrRXPowerDS.setText(IN_PROGRESS);
      valueMaxAggrRXPowerUS.setText(IN_PROGRESS);
      valueMaxNominalATPDS.setText(IN_PROGRESS);
      valueMaxNominalATPUS.setText(IN_PROGRESS);
    } else {
    	 //first panel (common status)
    	DMTXTSE transSystemState = myModel.getDmtLineAXts(); 
    	// A null state shows n/a; otherwise the enum object itself is passed to the label. The
    	// same variable later gates the custom PSD text.
    	valueTransSystemState.setText(transSystemState == null ? (Object) NOT_APPLICABELE : (Object) transSystemState);
    	String actVdsl2Profile = myModel.getLineAProfile();
    	if(actVdsl2Profile != null) {
    		// Profile lists come joined by "&" and are shown comma-separated and lower-cased, so
    		// "A&B" displays as "a,b".
    		actVdsl2Profile = actVdsl2Profile.replace("&", ",");
    	}
        valueVdsl2Profile.setText(actVdsl2Profile == null? NOT_APPLICABELE : actVdsl2Profile.toLowerCase());
        Integer upboEWLLength = myModel.getLineUpboEWLLength();
        StringBuilder builder = new StringBuilder();
        if(upboEWLLength != null) {
        	// A zero length is shown as the raw 0 in both fields, with no feet/metres conversion
        	// or unit suffix.
        	if (upboEWLLength == 0) { //0
        		valueEWLByDB.setText(upboEWLLength);
        		valueEWLByDistanceHz.setText(upboEWLLength);
        	} else {// calculate feet/metres for EWL and DB
        		// For example, a length of 100 on VDSL gives 10.0, shown as 1279 feet and 389
        		// metres by calculateEWLDistance.
        		valueEWLByDistanceHz.setText(calculateEWLDistance(upboEWLLength));
        		builder = new StringBuilder();
        		String format ="";
        		// Only VDSL gets the localized unit suffix. Otherwise the format stays empty and
        		// the text ends with a space.
        		if(myModel.isVDSLTechnology()){
        			format = GlobalResources.getLocalString("DMTMLPSpectralDetailsDialogContent.Label.EWLMhz");
        		}
        		// The raw length is in tenths, so 125 is shown as "12.5".
        		builder.append(integerFormat.format(new Object[] {(upboEWLLength.intValue() * 0.1)}));
        		builder.append(" ");
        		builder.append(format);
             	valueEWLByDB.setText(builder.toString());
        	}
        } else { //n/a
					valueEWLByDistanceHz.setText(NOT_APPLICABELE);
					valueEWLByDB.setText(NOT_APPLICABELE);
         }
        
        // With this version support and BBA enabled, EWL shows the IL300 downstream value and the
        // upstream row shows the IL100 upstream value, both times 0.1. A null value is shown as 0
        // rather than n/a.
        if (myModel.getProductSupport().isTl1VerSupport_7_1_4andUp() && myModel.isBBAEnabled()) {
        	//Il100Uk
        	builder = new StringBuilder();
        	GlobalResources.getLocalString("DMTMLPSpectralDetailsDialogContent.Label.EWLKhz");
        	Integer iL100Uk = myModel.getLineIl100KUs();
        	if(iL100Uk == null)iL100Uk = 0;
        	builder.append(integerFormat.format(new Object[] {(iL100Uk.intValue() * 0.1)}));
        	valueIl300KUS.setText(builder.toString());	
        	
          builder = new StringBuilder();
          	Integer iL300Uk = myModel.getLineIl300KDs();
          	if(iL300Uk == null)iL300Uk = 0;
    			builder.append(integerFormat.format(new Object[] {(iL300Uk.intValue() * 0.1)}));
          valueEWL.setText(builder.toString());
        } else { // not tl1_7_1_4 or bba not enabled
            // Otherwise the line EWL is treated as already being in feet and converted by
            // calculateEWLMetersFeet, which returns n/a for null or 0.
            valueEWL.setText(calculateEWLMetersFeet(myModel.getLineEWL()));
        }
            // The forced UPBO length is in tenths, like the EWL length, so 30 is shown as "3"
            // followed by the localized unit suffix. A null value shows n/a.
            Integer forceUpbo = myModel.getDMTUPBOUpbokL();
            builder = new StringBuilder();
            if(forceUpbo != null){
            	String format = GlobalResources.getLocalString("DMTMLPSpectralDetailsDialogContent.Label.EWLMhz");
              builder.append(integerFormat.format(new Object[] {(forceUpbo.intValue() * 0.1)}));
              builder.append(" ");
              builder.append(format);
              valueForcedEL.setText(builder.toString());
            }else if(forceUpbo == null){
            	valueForcedEL.setText(NOT_APPLICABELE);
            } else { 
            	valueForcedEL.setText(forceUpbo);
            } 
      // The same mask value is shown in the USO row for VDSL, or in the custom US PSD row
      // otherwise, matching the rows setSpectralDetailsFieldsEnabled makes visible.
      String psdMaskSelected = myModel.getLineAus0MaskDisable(); //used in other panel as well
      // Any exception in the VDSL branch is swallowed, leaving whatever the affected labels last
      // showed. The non-VDSL branch instead falls back to n/a.
      if(myModel.isVDSLTechnology()){
        try{
          setSpectralDetailsFieldsEnabled(true);
          DMTPSDShape psdShape = myModel.getLineAPsdShape();
          if(psdShape != null){
            // The shape is shown as the class mask, then " -", then the limit mask.
            valuePSDShape.setText(psdShape.getClassMask() + " -" + psdShape.getLimitMask());
          }else{
            valuePSDShape.setText(NOT_APPLICABELE);
          }
          // Only a non-empty mask is written; a null or empty mask leaves the USO label's text
          // unchanged.
          if(psdMaskSelected == null || psdMaskSelected.equals("")){
          }else{
            valueUsoPsdMaskSelected.setText(psdMaskSelected);
          }
        }catch (Exception e) {
        }
      }else{
        try{
          setSpectralDetailsFieldsEnabled(false);
          if(psdMaskSelected == null  || psdMaskSelected.equals("")){
            valueCustomUsPsdUsPsd.setText(NOT_APPLICABELE);
          }else{
            valueCustomUsPsdUsPsd.setText(psdMaskSelected);
          }
        }catch (Exception e) {
          valueCustomUsPsdUsPsd.setText(NOT_APPLICABELE);

        }
      }
      // The custom PSD text is filled only for this product model, with a non-empty profile aid
      // and a known system state. The aid is inserted into a localized pattern, and the active
      // mode profile name becomes the tooltip.
      if (model.getIProductSupport().isModel700CO()) { 
     	  // Custom PSD for 7xx:
      	String customMaskModeProfile = myModel.getCustomMaskModeProfileAid();
      	if( customMaskModeProfile != null && !"".equals(customMaskModeProfile) && transSystemState != null ) {
          valueCustomPsd.setText(MessageFormat.format(GlobalResources.getLocalString("DMTMLPSpectralDetailsDialogContent.Label.MoreInfo"),customMaskModeProfile));
          valueCustomPsd.setToolTipText(myModel.getActiveModeProfileName());
      	} else {
      		valueCustomPsd.setText(NOT_APPLICABELE);
      		// The tooltip is cleared so a profile name from an earlier refresh does not remain on
      		// an n/a value.
      		valueCustomPsd.setToolTipText(null);
      	}
      } else {
  		valueCustomPsd.setText(NOT_APPLICABELE);
  		valueCustomPsd.setToolTipText(null);
      }
      
      // Average PSD and actual ATP values are passed as the model returns them, including null,
      // while the max values below are checked for null first.
      Integer linsPsdUS = myModel.getLineAPsdUs();
      Integer linsPsdDS = myModel.getLineAPsdDs();
      valueAverageLinePSDUS.setValue(linsPsdUS);
      valueAverageLinePSDDS.setValue(linsPsdDS);
      Integer lineActualATPUS =  myModel.getLineAATpUs();
      Integer lineActualATPDS = myModel.getLineAATpDs();
      valueActualNominalATPUS. setValue(lineActualATPUS);
      valueActualNominalATPDS.setValue(lineActualATPDS);
      // One local variable is reused for max ATP downstream, max ATP upstream and max aggregate RX
      // upstream.
      Integer maxAtpd = myModel.getMaxATPDS();
      if(maxAtpd == null){
        valueMaxNominalATPDS.setText(NOT_APPLICABELE);
      }else{
    	  valueMaxNominalATPDS.setValue(maxAtpd);
      }
     
      maxAtpd = myModel.getMaxATPUS();
      if(maxAtpd == null){
        valueMaxNominalATPUS.setText(NOT_APPLICABELE);
      }else{
    	  valueMaxNominalATPUS.setValue(maxAtpd);
      }
      // The downstream max aggregate RX power is always shown as n/a; only the upstream value
      // comes from the model.
      valueMaxAggrRXPowerDS.setText(NOT_APPLICABELE); 
      maxAtpd = myModel.getMaxRXAggregatePowerUS();
      if(maxAtpd == null){
        valueMaxAggrRXPowerUS.setText(NOT_APPLICABELE);
      }else{
    	  valueMaxAggrRXPowerUS.setValue(maxAtpd);
      }
    	}
  }
  
  /**
   * Takes the length in tenths, scales it by 0.1, divides by the technology's divisor, multiplies
   * by 1000 and truncates to whole feet. Metres are feet divided by 3.281, truncated. For example,
   * on ADSL 100 gives 10.0, then 2271 feet and 692 metres. A null input gives n/a.
   */
  private String calculateEWLDistance(Integer ewlCal) {
	  if (ewlCal  == null)
		  return NOT_APPLICABELE;
	  DMTMLPSpectralDetailsDialogModel  myModel = (DMTMLPSpectralDetailsDialogModel)this.model;
	  
	  Double ewlLength = ewlCal*0.1;
	  StringBuilder builder = new StringBuilder();
	  String pattern = GlobalResources.getLocalString("DMTMLPSpectralDetailsDialogContent.Label.EwlFeetMeters");
	  Integer feet ;
	  // The cast truncates toward zero before Math.abs, so VDSL -1279.92 becomes -1279 and then
	  // 1279.
	  if(myModel.isVDSLTechnology())
		  feet = Math.abs ((int)((ewlLength /H_1MHz_1kft_VDSL) *  (double)1000));
	  else
		  feet = Math.abs ((int)((ewlLength /H_03MHz_1kft_ADSL) *  (double)1000));
      Integer meters = new Integer ((int)(feet/3.281));	    	  
      String formatFeet = integerFormat.format(new Object[] {feet});
      String formatMeters = integerFormat.format(new Object[] {meters});
      builder.append(MessageFormat.format(pattern, formatFeet, 
            GlobalResources.getLocalString(MeasurementUnit.FEET), 
            formatMeters, 
            GlobalResources.getLocalString(MeasurementUnit.METERS)));
	  // A zero length gives n/a instead of "0 feet / 0 metres", even though the text was already
	  // built.
	  if (ewlLength == null || ewlLength == 0)
		  return NOT_APPLICABELE;	  
	  return builder.toString();
  }
 
  /**
   * Treats the input as feet and derives metres by dividing by 3.281 and truncating, so 1000 shows
   * as 1,000 feet and 304 metres in an English locale. Null or 0 gives n/a.
   */
  private String calculateEWLMetersFeet(Integer ewlCal) {
	  if (ewlCal  == null || ewlCal == 0)
		  return NOT_APPLICABELE;
	  StringBuilder builder = new StringBuilder();
	  String pattern = GlobalResources.getLocalString("DMTMLPSpectralDetailsDialogContent.Label.EwlFeetMeters");
	  Integer feet = ewlCal;
	  Integer meters = new Integer ((int)(ewlCal/3.281));
      String formatFeet = integerFormat.format(new Object[] {feet});
      String formatMeters = integerFormat.format(new Object[] {meters});
      builder.append(MessageFormat.format(pattern, formatFeet, 
            GlobalResources.getLocalString(MeasurementUnit.FEET), 
            formatMeters, 
            GlobalResources.getLocalString(MeasurementUnit.METERS)));
	  return builder.toString();
  }
  /**
   * Passing true shows the PSD shape and USO rows and hides the custom US PSD row; passing false
   * does the reverse. This keeps exactly one of the two sets visible.
   */
  private void setSpectralDetailsFieldsEnabled(boolean enabled){
    labelPSDShape.setVisible(enabled);
    valuePSDShape.setVisible(enabled);
    labelUsoAllowed.setVisible(enabled);
    valueUsoPsdMaskSelected.setVisible(enabled);
    labelCustomUsPsdUsPsd.setVisible(!enabled);
    valueCustomUsPsdUsPsd.setVisible(!enabled);
  }
  /**
   * Shows either the upstream EWL fields or the EWL-by-distance fields,
   * depending on the TL1 7.1.4 support level of the given version.
   *
   * @param ver the version support of the current product
   */
  @Override
  public void setVersionSupport(MLSupport ver) {
   // The upstream EWL row is shown only when the support value is 3 and is hidden for any other
   // value. The same value is passed to setSupport.
   labelEWLUS.setVisible(ver.isTl1VerSupport_7_1_4andUp() == 3);
   labelEWLUS.setSupport(ver.isTl1VerSupport_7_1_4andUp());

   valueIl300KUS.setVisible(ver.isTl1VerSupport_7_1_4andUp() == 3);
   valueIl300KUS.setSupport(ver.isTl1VerSupport_7_1_4andUp());
   
   // The by-distance row gets support 1 when the version value is 3, and 3 otherwise. It is
   // visible only when the version value is 1, so with value 3 it is hidden while the upstream row
   // shows.
   labelEWLByDistance.setSupport(ver.isTl1VerSupport_7_1_4andUp() == 3
       ? 1 : 3);
   labelEWLByDistance.setVisible(ver.isTl1VerSupport_7_1_4andUp() == 1);
   
   valueEWLByDistanceHz.setSupport(ver.isTl1VerSupport_7_1_4andUp() == 3
       ? 1 : 3);
   valueEWLByDistanceHz.setVisible(ver.isTl1VerSupport_7_1_4andUp() == 1);
 }
  

  /**
   * setModelObject and getFromModel cast the model to this class, so it must match what is
   * returned here.
   */
  @Override
  public Class<? extends DialogModel> getModelClass() {
    return DMTMLPSpectralDetailsDialogModel.class;
  }

}
