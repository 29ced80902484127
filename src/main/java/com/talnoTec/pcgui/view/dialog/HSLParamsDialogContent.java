/*
 * Shows a read-only summary of HSL parameters from an HSLParamsDialogModel: calibration date and
 * target bandwidth, required and protection lines, SNR margin requirement, spectral mode,
 * equivalent work length, force rate and fixed rate. The constructor builds a two-column grid with
 * a caption label and a value label per row, and every value starts as "---". setVersionSupport
 * then hides or shows optional rows and picks the EWL caption from the device's support levels.
 * getFromModel fills the values from the model, with a fallback for each field that is null.
 * Cancel is the only action, so nothing here edits the model.
 */
package com.talnoTec.pcgui.view.dialog;

import com.talnoTec.mlenum.LengthUnit;
import com.talnoTec.mlenum.MaxRate;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.HSLParamsDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.Action;
import javax.swing.JLabel;

public class HSLParamsDialogContent extends DialogContent
{

    /**
     * Caption labels (l_) sit in column 0 and value labels (v_) in column 1 of the same row. They
     * are fields because setVersionSupport and getFromModel change them after layout.
     */
    private DialogBoldLabel l_LinesReq = new DialogBoldLabel();
    private final DialogBoldLabel l_LinesProtReq = new DialogBoldLabel();
    private final DialogBoldLabel l_SnrMarginReq = new DialogBoldLabel();
    private final DialogBoldLabel l_EWLLength = new DialogBoldLabel();
    private final DialogBoldLabel l_ForceRate = new DialogBoldLabel();

    private final DialogPlainLabel v_CalibTargetBW = new DialogPlainLabel();
    private final DialogPlainLabel v_CalibDate = new DialogPlainLabel();
    private final DialogPlainLabel v_LinesReq = new DialogPlainLabel();
    private final DialogPlainLabel v_LinesProtReq = new DialogPlainLabel();
    private final DialogPlainLabel v_SnrMarginReq = new DialogPlainLabel();
    private final DialogPlainLabel v_HSLMode = new DialogPlainLabel();
    private final DialogPlainLabel v_EWLLength = new DialogPlainLabel();
    private final DialogPlainLabel v_ForceRate = new DialogPlainLabel();

    private final JLabel jLabel1 = new JLabel();
    private final DialogBoldLabel l_FixedRate = new DialogBoldLabel();
    private final DialogPlainLabel v_FixedRate = new DialogPlainLabel();


    /**
     * Errors from jbInit are printed and swallowed, so construction completes even if the layout
     * was only partly built.
     */
    public HSLParamsDialogContent(ControlDialog newControlDialog)
    {
        super(newControlDialog);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.setCancelButtonLabel(GlobalResources.getLocalString("HSLParamsDialogContent.CancelButton"));
    }


    @Override
    public void setVersionSupport(MLSupport support)
    {
    	// Each optional row is visible only when its support level equals 3. The caption and the
    	// value are toggled together, so a row never shows a caption without its value.
    	l_ForceRate.setVisible(support.getHSLForceRateSupport() == 3);
    	l_FixedRate.setVisible(support.getHSLFixedRateSupport() == 3);
    	v_ForceRate.setVisible(support.getHSLForceRateSupport() == 3);
    	v_FixedRate.setVisible(support.getHSLFixedRateSupport() == 3);
        
    	// The required-lines row and the protection-lines row both follow the line protection
    	// support level rather than levels of their own.
    	v_LinesProtReq.setVisible(support.getHslLineProtSupport() == 3);
        l_LinesProtReq.setVisible(support.getHslLineProtSupport() == 3);
        l_LinesReq.setVisible(support.getHslLineProtSupport() == 3);
        v_LinesReq.setVisible(support.getHslLineProtSupport() == 3);
        // jbInit gives l_EWLLength no caption, so its text is set only here, from one of two
        // resource keys chosen by the EWL support level.
        if (support.getHSLEwlSupport() == 3) {
        	l_EWLLength.setText(GlobalResources.getLocalString("HSLParamsDialogContent.EWLLength"));
        }  else {
        	l_EWLLength.setText(GlobalResources.getLocalString("HSLParamsDialogContent.EWLLengthAuto"));
        }
    }

    /**
     * Reads this.model, which must be an HSLParamsDialogModel or the cast fails.
     */
    public void getFromModel()
    {
        HSLParamsDialogModel model =
            (HSLParamsDialogModel) this.model;

        Integer bw_targ = model.getBWTarget();

        if (bw_targ != null) {
            // The value 999999 is shown as the BestEffort text instead of a bandwidth. Any other
            // value, such as 50, is passed through getLocalString and placed into the BWFormat
            // pattern.
            if (bw_targ.intValue() == 999999) {
                v_CalibTargetBW.setText(GlobalResources.getLocalString(
                        "HSLParamsDialogContent.BestEffort"));
            } else
                v_CalibTargetBW.setText(
                    MessageFormat.format(GlobalResources.getLocalString(
                            "HSLParamsDialogContent.BWFormat"),
                        GlobalResources.getLocalString(bw_targ))
                );
        } else
            v_CalibTargetBW.setText("");

        // A null calibration date gives empty text rather than the initial "---".
        if (model.getCalibDate() !=
                null)
            v_CalibDate.setText(
                GlobalResources.fullFormatDate(model.getCalibDate()));
        else
            v_CalibDate.setText("");

        v_LinesReq.setText(model.getLinesRequired());
        v_LinesProtReq.setText(model.getLinesProtRequired());

        Integer snr = model.getSnrMarginReq();

        // Unlike the other optional fields, a null SNR margin shows the SnrMarginReqDefault text
        // instead of an empty string.
        if (snr != null)
            v_SnrMarginReq.setText(
                MessageFormat.format(GlobalResources.getLocalString(
                        "HSLParamsDialogContent.SNRFormat"),
                    GlobalResources.getLocalString(snr))
            );
        else
            v_SnrMarginReq.setText(GlobalResources.getLocalString(
                    "HSLParamsDialogContent.SnrMarginReqDefault"));

        
        // With no spectral mode this label is left untouched, so it keeps its previous text, which
        // is "---" on the first fill.
        if (model.getSpectralMode() != null)
            v_HSLMode.setText(GlobalResources.getLocalString(model.getSpectralMode()));

        Integer ewl = model.getEquivalentWorkLength();

        if (ewl != null) {
            LengthUnit unit = model.getEWLLengthUnit();

            // A missing unit falls back to LengthUnit's default, so the stored number is still
            // read as meters or feet.
            if (unit == null)
                unit = LengthUnit.getDefaultValue();

            Integer foot;
            Integer meters;

            // The stored length keeps its own unit and is converted to the other at 3.281 feet per
            // meter, truncated by the int cast. For example, 100 feet gives 100 / 3.281 = 30.48,
            // shown as 30 m, and 100 meters gives 328.1, shown as 328 ft.
            if (unit == LengthUnit.FEET) {
                foot = ewl;
                meters = new Integer((int) (ewl.intValue() / 3.281));
            } else {
                foot = new Integer((int) (ewl.intValue() * 3.281));
                meters = ewl;
            }

            // Feet are passed as format argument 0 and meters as argument 1, so the EWLFormat
            // pattern refers to them as {0} and {1}.
            v_EWLLength.setText(
                MessageFormat.format(
                    GlobalResources.getLocalString("HSLParamsDialogContent.EWLFormat"),
                    foot, meters));
        } else
            v_EWLLength.setText("");
       
        // Force rate and the rate from getMLPRate follow the same path: the value is localized and
        // wrapped in its own format string, or the label is blanked when the value is null.
        Integer forceRate = model.getForceRate();
        if (forceRate != null) {
        	v_ForceRate.setText(
                    MessageFormat.format(
                        GlobalResources.getLocalString("HSLParamsDialogContent.ForceRateFormat"),
                        GlobalResources.getLocalString(forceRate)));
            
        } else
            v_ForceRate.setText("");
        
        MaxRate fixRate = model.getMLPRate();
        if (fixRate != null) {
        	v_FixedRate.setText(
                    MessageFormat.format(
                        GlobalResources.getLocalString("HSLParamsDialogContent.MlpRateFormat"),
                        GlobalResources.getLocalString(fixRate)));
            
        } else
            v_FixedRate.setText("");

    }

    /**
     * Names the model class this content pairs with; getFromModel casts to this class.
     */
    public Class<? extends DialogModel> getModelClass()
    {
        return HSLParamsDialogModel.class;
    }

    /**
     * Rows 0 to 8 each hold a caption in column 0 and a value in column 1. A top inset of 5
     * separates every row after the first, and a left inset of 5 separates each value from its
     * caption.
     */
    private void jbInit() throws Exception
    {
        DialogBoldLabel l_CalibTargetBW = new DialogBoldLabel();
        DialogBoldLabel l_CalibDate = new DialogBoldLabel();
        
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        DialogBoldLabel l_HSLMode = new DialogBoldLabel();
        l_CalibTargetBW.setText(GlobalResources.getLocalString(
                "HSLParamsDialogContent.TargetBW"));
        l_CalibDate.setText(GlobalResources.getLocalString(
                "HSLParamsDialogContent.CalibDate"));

        this.setLayout(gridBagLayout1);

        l_LinesReq.setText(GlobalResources.getLocalString(
                "HSLParamsDialogContent.LinesReq"));
        l_LinesProtReq.setText(GlobalResources.getLocalString(
                "HSLParamsDialogContent.LinesProtReq"));
        l_SnrMarginReq.setText(GlobalResources.getLocalString(
                "HSLParamsDialogContent.SnrMarginReq"));
        l_HSLMode.setText(GlobalResources.getLocalString(
                "HSLParamsDialogContent.HSLMode"));
        l_ForceRate.setText(GlobalResources.getLocalString(
                "HSLParamsDialogContent.ForceRate"));
        l_FixedRate.setText(GlobalResources.getLocalString(
                "HSLParamsDialogContent.FixedRate"));
       
        // These placeholders stay until getFromModel runs. That method replaces each of them,
        // except spectral mode when the model has none.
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
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the calibration date spans the rest
        // of row 0.
        this.add(v_CalibDate,
            new GridBagConstraints(1, 0, 0, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

        this.add(l_CalibTargetBW,
            new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(l_LinesReq,
            new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(l_LinesProtReq,
            new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(l_SnrMarginReq,
            new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(l_HSLMode,
            new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(l_EWLLength,
            new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(l_ForceRate,
                new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        

        // A weightx of 1.0 gives the value column the spare horizontal width, which keeps the
        // captions packed at the left.
        this.add(v_CalibTargetBW,
            new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(v_LinesReq,
            new GridBagConstraints(1, 2, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(v_LinesProtReq,
            new GridBagConstraints(1, 3, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(v_SnrMarginReq,
            new GridBagConstraints(1, 4, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(v_HSLMode,
            new GridBagConstraints(1, 5, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(v_EWLLength,
            new GridBagConstraints(1, 6, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
       
        this.add(v_ForceRate,
                new GridBagConstraints(1, 7, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        

        // These empty labels act as width spacers. The 230-pixel right inset widens column 1 at
        // row 6, a cell it shares with v_EWLLength. The 20-pixel inset on the label that spans
        // three rows in column 0 gives the caption column a minimum width.
        this.add(new JLabel(),
                new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                    GridBagConstraints.NONE, new Insets(0, 0, 0, 230), 0, 0));
            this.add(new JLabel(),
                new GridBagConstraints(0, 6, 1, 3, 0.0, 0.0, GridBagConstraints.CENTER,
                    GridBagConstraints.NONE, new Insets(0, 0, 0, 20), 0, 0));

        
        
        // jLabel1 spans four columns in row 9, below every data row. Its 400-pixel right inset
        // sets a minimum width for the whole panel.
        this.add(jLabel1,
                new GridBagConstraints(0, 9, 4, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                    GridBagConstraints.NONE, new Insets(0, 0, 0, 400), 0, 0));
        
        this.add(l_FixedRate,
                new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        
        this.add(v_FixedRate,
                new GridBagConstraints(1, 8, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
       

    }

    /**
     * Only cancel is offered, which matches the read-only content.
     */
    public Action[] getActions()
    {
        return new Action[] { controlDialog.CANCEL_ACTION };
    }
}
