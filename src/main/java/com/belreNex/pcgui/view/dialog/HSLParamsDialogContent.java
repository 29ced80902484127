/*
 * Shows a read-only panel of HSL parameters: calibration date and target bandwidth, required lines
 * and protection lines, SNR margin, spectral mode, equivalent work length in feet and metres,
 * forced rate and fixed rate. jbInit places bold captions in column 0 and plain value labels in
 * column 1, giving each value "---". getFromModel then replaces those values with localized,
 * formatted ones read from HSLParamsDialogModel. setVersionSupport hides the rate and lines rows
 * and picks the EWL caption from support levels. Cancel is the only action, with its caption
 * replaced in the constructor.
 */
package com.belreNex.pcgui.view.dialog;

import com.belreNex.mlenum.LengthUnit;
import com.belreNex.mlenum.MaxRate;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.HSLParamsDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.Action;
import javax.swing.JLabel;

/**
 * <p>Title: HSLParamsDialogContent</p>
 * <p>Description: class to display HSLParams Dialog Content </p>
 */
public class HSLParamsDialogContent
    extends DialogContent {

  /**
   * Captions kept as fields, unlike those local to jbInit; all but the SNR caption are shown,
   * hidden or retitled by setVersionSupport.
   */
  private DialogBoldLabel l_LinesReq = new DialogBoldLabel();
  private final DialogBoldLabel l_LinesProtReq = new DialogBoldLabel();
  private final DialogBoldLabel l_SnrMarginReq = new DialogBoldLabel();
  private final DialogBoldLabel l_EWLLength = new DialogBoldLabel();
  private final DialogBoldLabel l_ForceRate = new DialogBoldLabel();

  /**
   * Value labels; each shows "---" from jbInit until getFromModel writes it.
   */
  private final DialogPlainLabel v_CalibTargetBW = new DialogPlainLabel();
  private final DialogPlainLabel v_CalibDate = new DialogPlainLabel();
  private final DialogPlainLabel v_LinesReq = new DialogPlainLabel();
  private final DialogPlainLabel v_LinesProtReq = new DialogPlainLabel();
  private final DialogPlainLabel v_SnrMarginReq = new DialogPlainLabel();
  private final DialogPlainLabel v_HSLMode = new DialogPlainLabel();
  private final DialogPlainLabel v_EWLLength = new DialogPlainLabel();
  private final DialogPlainLabel v_ForceRate = new DialogPlainLabel();
  /**
   * Empty spacer label that jbInit places in row 9.
   */
  private final JLabel jLabel1 = new JLabel();
  private final DialogBoldLabel l_FixedRate = new DialogBoldLabel();
  private final DialogPlainLabel v_FixedRate = new DialogPlainLabel();
  /**
   * Constructor
   * @param newControlDialog contol Dialog
   */
  public HSLParamsDialogContent(final ControlDialog newControlDialog) {
    super(newControlDialog);
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    // Set after jbInit, replacing the Cancel button's default caption.
    setCancelButtonLabel(GlobalResources
                         .getLocalString("HSLParamsDialogContent.CancelButton"));

  }

  /**
   * show the rate and lines fields and pick the EWL label according to newVersionSupport
   * @param newVersionSupport MLSupport
   */
  public void setVersionSupport(MLSupport newVersionSupport) {
    // Each rate row is visible only when its own support level equals exactly 3; any other value
    // hides both caption and value.
    l_ForceRate.setVisible(newVersionSupport.getHSLForceRateSupport()            == 3);
    l_FixedRate.setVisible(newVersionSupport.getHSLFixedRateSupport()            == 3);
    v_ForceRate.setVisible(newVersionSupport.getHSLForceRateSupport()            == 3);
    v_FixedRate.setVisible(newVersionSupport.getHSLFixedRateSupport()            == 3);

    // Both lines rows, required and protection, follow getHslLineProtSupport, so they are shown or
    // hidden together.
    v_LinesProtReq.setVisible(newVersionSupport.getHslLineProtSupport()            == 3);
    l_LinesProtReq.setVisible(newVersionSupport.getHslLineProtSupport()            == 3);
    l_LinesReq.setVisible(newVersionSupport.getHslLineProtSupport() ==            3);
    v_LinesReq.setVisible(newVersionSupport.getHslLineProtSupport() ==            3);
    // The EWL row is never hidden; only its caption switches between the two keys.
    if (newVersionSupport.getHSLEwlSupport() == 3) {
      l_EWLLength.setText(GlobalResources.getLocalString(
          "HSLParamsDialogContent.EWLLength"));

    }
    else {
      l_EWLLength.setText(GlobalResources.getLocalString(
          "HSLParamsDialogContent.EWLLengthAuto"));
    }
  }

  /**
   * load the data from the model to the dialog frame
   */
  public void getFromModel() {
    // Each value is handled on its own; a null model value mostly clears the label to an empty
    // string rather than keeping "---".
    HSLParamsDialogModel model = (HSLParamsDialogModel) this.model;
    Integer bw_targ = model.getBWTarget();
    if (bw_targ != null) {
      // The value 999999 is shown as the localized best-effort text instead of a number; any other
      // value is localized and put into the BWFormat pattern.
      if (bw_targ.intValue() == 999999)

      {
        v_CalibTargetBW
            .setText(GlobalResources
                     .getLocalString("HSLParamsDialogContent.BestEffort"));
      }
      else {
        v_CalibTargetBW.setText(MessageFormat.format(GlobalResources
            .getLocalString("HSLParamsDialogContent.BWFormat"),
            new Object[] {
                         GlobalResources.getLocalString(bw_targ)}));
      }
    }
    else
      v_CalibTargetBW.setText("");
    // A present date uses the full date format; a null date clears the label.
    if (model.getCalibDate() != null) {
      v_CalibDate.setText(GlobalResources.fullFormatDate(model.getCalibDate()));
    }
    else
      v_CalibDate.setText("");
    // Both lines values go straight to setText with no null check.
    v_LinesReq.setText(model.getLinesRequired());
    v_LinesProtReq.setText(model.getLinesProtRequired());

    Integer snr = model.getSnrMarginReq();
    // A null SNR margin shows a localized default text, unlike the other values, which go blank.
    if (snr != null) {
      v_SnrMarginReq.setText(MessageFormat.format(GlobalResources.getLocalString(
          "HSLParamsDialogContent.SNRFormat"),
          new Object[] {
                       GlobalResources.getLocalString(snr)}));

    }
    else
      v_SnrMarginReq.setText(GlobalResources.getLocalString(
          "HSLParamsDialogContent.SnrMarginReqDefault"));
    // With no spectral mode the label is left untouched, so it keeps "---" or an earlier value.
    if (model.getSpectralMode() != null) {
      v_HSLMode.setText(GlobalResources.getLocalString(model.getSpectralMode()));
    }

    Integer ewl = model.getEquivalentWorkLength();
    if (ewl != null) {
      LengthUnit unit = model.getEWLLengthUnit();
      // A missing unit falls back to LengthUnit's default.
      if (unit == null) {
        unit = LengthUnit.getDefaultValue();
      }
      Integer foot, meters;
      // The stored value stays in its own unit and the other is derived at 3.281 feet per metre,
      // truncated toward zero: 100 feet gives 100 / 3.281 = 30.48, shown as 30 metres; 100 metres
      // gives 328.1, shown as 328 feet.
      if (unit == LengthUnit.FEET) {
        foot = ewl;
        meters = new Integer( (int) (ewl.intValue() / 3.281));
      }
      else {
        foot = new Integer( (int) (ewl.intValue() * 3.281));
        meters = ewl;

      }
      // The pattern always gets feet as argument 0 and metres as argument 1, whichever unit was
      // stored.
      v_EWLLength.setText(MessageFormat.format(GlobalResources.getLocalString(
          "HSLParamsDialogContent.EWLFormat"),
          new Object[] {
                       foot, meters}));
    }
    else
      v_EWLLength.setText("");
    // The force rate is localized into its format pattern, or the label is cleared when null.
    Integer forceRate = model.getForceRate();
    if (forceRate != null) {
      v_ForceRate.setText(MessageFormat.format(GlobalResources.getLocalString(
          "HSLParamsDialogContent.ForceRateFormat"),
          new Object[] {
                       GlobalResources.getLocalString(forceRate)}));
    }
    else
      v_ForceRate.setText("");
    // The fixed rate comes from the model's MLP rate and follows the same format-or-blank rule.
    MaxRate fixRate = model.getMLPRate();
    if (fixRate != null) {
      v_FixedRate.setText(MessageFormat.format(GlobalResources.getLocalString(
          "HSLParamsDialogContent.MlpRateFormat"),
          new Object[] {
                       GlobalResources.getLocalString(fixRate)}));
    }
    else
      v_FixedRate.setText("");
  }

  /**
   * Return the DialogModel class associated to this dialog frame
   * @return HSLParamsDialogModel.class
   */
  public Class<? extends DialogModel> getModelClass() {
    return HSLParamsDialogModel.class;
  }

  /**
   * build the dialog frame and initialize componentes
   * @throws Exception .
   */
  private void jbInit() throws Exception {
    // Captions that never change after building stay local to this method.
    DialogBoldLabel l_CalibTargetBW = new DialogBoldLabel();
    DialogBoldLabel l_CalibDate = new DialogBoldLabel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    DialogBoldLabel l_HSLMode = new DialogBoldLabel();
    // jLabel2 and jLabel3 get no text; they serve only as spacers whose insets widen the grid.
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();

    l_CalibTargetBW
        .setText(GlobalResources
                 .getLocalString("HSLParamsDialogContent.TargetBW"));
    l_CalibDate
        .setText(GlobalResources
                 .getLocalString("HSLParamsDialogContent.CalibDate"));

    this.setLayout(gridBagLayout1);
    l_LinesReq
        .setText(GlobalResources
                 .getLocalString("HSLParamsDialogContent.LinesReq"));
    l_LinesProtReq
        .setText(GlobalResources
                 .getLocalString("HSLParamsDialogContent.LinesProtReq"));
    l_SnrMarginReq
        .setText(GlobalResources
                 .getLocalString("HSLParamsDialogContent.SnrMarginReq"));
    l_HSLMode
        .setText(GlobalResources
                 .getLocalString("HSLParamsDialogContent.HSLMode"));
    l_ForceRate
        .setText(GlobalResources
                 .getLocalString("HSLParamsDialogContent.ForceRate"));
    l_FixedRate
        .setText(GlobalResources
                 .getLocalString("HSLParamsDialogContent.FixedRate"));

    // Placeholders shown until getFromModel runs.
    v_CalibTargetBW.setText("---");
    v_CalibDate.setText("---");
    v_LinesReq.setText("---");
    v_LinesProtReq.setText("---");
    v_SnrMarginReq.setText("---");
    v_HSLMode.setText("---");
    v_EWLLength.setText("---");
    v_ForceRate.setText("---");
    v_FixedRate.setText("---");
    this.add(l_CalibDate,
             new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                    GridBagConstraints.NORTHWEST,
                                    GridBagConstraints.NONE,
                                    new Insets(0, 0, 0, 0), 0, 0));
    // Gridwidth 0 is GridBagConstraints.REMAINDER, so the date value takes the rest of row 0.
    this.add(v_CalibDate,
             new GridBagConstraints(1, 0, 0, 1, 0.0, 0.0,
                                    GridBagConstraints.NORTHWEST,
                                    GridBagConstraints.NONE,
                                    new Insets(0, 5, 0, 0), 0, 0));

    this.add(l_CalibTargetBW,
             new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                    GridBagConstraints.NORTHWEST,
                                    GridBagConstraints.NONE,
                                    new Insets(5, 0, 0, 0), 0, 0));
    this.add(l_LinesReq,
        new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                               GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                               new Insets(5, 0, 0, 0), 0, 0));
    this.add(l_LinesProtReq,
        new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                               GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                               new Insets(5, 0, 0, 0), 0, 0));
    this.add(l_SnrMarginReq,
        new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
                               GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                               new Insets(5, 0, 0, 0), 0, 0));
    this.add(l_HSLMode,
        new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
                               GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                               new Insets(5, 0, 0, 0), 0, 0));
    this.add(l_EWLLength,
        new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0,
                               GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                               new Insets(5, 0, 0, 0), 0, 0));
    this.add(l_ForceRate,
        new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0,
                               GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                               new Insets(5, 0, 0, 0), 0, 0));
    // Value labels get weightx 1.0, so column 1 absorbs extra width; most span two columns, the
    // force-rate and fixed-rate values only one.
    this.add(v_CalibTargetBW,
        new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0,
                               GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                               new Insets(5, 5, 0, 0), 0, 0));
    this.add(v_LinesReq,
        new GridBagConstraints(1, 2, 2, 1, 1.0, 0.0,
                               GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                               new Insets(5, 5, 0, 0), 0, 0));
    this.add(v_LinesProtReq,
        new GridBagConstraints(1, 3, 2, 1, 1.0, 0.0,
                               GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                               new Insets(5, 5, 0, 0), 0, 0));
    this.add(v_SnrMarginReq,
        new GridBagConstraints(1, 4, 2, 1, 1.0, 0.0,
                               GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                               new Insets(5, 5, 0, 0), 0, 0));
    this.add(v_HSLMode,
        new GridBagConstraints(1, 5, 2, 1, 1.0, 0.0,
                               GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                               new Insets(5, 5, 0, 0), 0, 0));
    this.add(v_EWLLength,
        new GridBagConstraints(1, 6, 2, 1, 1.0, 0.0,
                               GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                               new Insets(5, 5, 0, 0), 0, 0));
    this.add(v_ForceRate,
             new GridBagConstraints(1, 7, 1, 1, 1.0, 0.0,
                                    GridBagConstraints.NORTHWEST,
                                    GridBagConstraints.NONE,
                                    new Insets(5, 5, 0, 0), 0, 0));
    // Empty label sharing cell (1,6) with the EWL value; its 230-pixel right inset sets a minimum
    // width for column 1.
    this.add(jLabel2,
             new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0,
                                    GridBagConstraints.CENTER,
                                    GridBagConstraints.NONE,
                                    new Insets(0, 0, 0, 230), 0, 0));
    // Empty label in column 0 spanning rows 6 to 8; its 20-pixel right inset sets a floor for that
    // column's width.
    this.add(jLabel3,
             new GridBagConstraints(0, 6, 1, 3, 0.0, 0.0,
                                    GridBagConstraints.CENTER,
                                    GridBagConstraints.NONE,
                                    new Insets(0, 0, 0, 20), 0, 0));
    // Row 9 spacer across four columns; its 400-pixel right inset keeps the panel at least that
    // wide.
    this.add(jLabel1,
             new GridBagConstraints(0, 9, 4, 1, 0.0, 0.0,
                                    GridBagConstraints.CENTER,
                                    GridBagConstraints.NONE,
                                    new Insets(0, 0, 0, 400), 0, 0));
    // The fixed-rate row is added last but lands in row 8, since placement follows gridy, not add
    // order.
    this.add(l_FixedRate,
             new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0,
                                    GridBagConstraints.NORTHWEST,
                                    GridBagConstraints.NONE,
                                    new Insets(5, 0, 0, 0), 0, 0));
    this.add(v_FixedRate,
             new GridBagConstraints(1, 8, 1, 1, 0.0, 0.0,
                                    GridBagConstraints.NORTHWEST,
                                    GridBagConstraints.NONE,
                                    new Insets(5, 5, 0, 0), 0, 0));
  }

  /**
   * @return only the Action of the Cancel button
   */
  public Action[] getActions() {
    // Only Cancel is offered, so the panel displays values and applies nothing.
    return new Action[] {
        controlDialog.CANCEL_ACTION};
  }
}
