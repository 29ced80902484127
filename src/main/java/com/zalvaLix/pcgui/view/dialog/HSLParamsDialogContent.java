/*
 * Shows the stored HSL calibration and line parameters as read-only text in a two-column grid of
 * bold captions and plain values. jbInit builds the grid with every value set to "---".
 * getFromModel then replaces each value with text formatted from the model, and setVersionSupport
 * hides or relabels rows according to the support levels reported for the running version. Values
 * are plain labels and getActions offers only the cancel action, whose button the constructor
 * relabels, so the dialog works as a viewer.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.zalvaLix.mlenum.LengthUnit;
import com.zalvaLix.mlenum.MaxRate;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.HSLParamsDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;
import com.zalvaLix.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.Action;
import javax.swing.JLabel;

public class HSLParamsDialogContent extends DialogContent {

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

    /** Simple spacer. */
    private final JLabel jLabel1 = new JLabel();
    
    private final DialogBoldLabel l_FixedRate = new DialogBoldLabel();

    private final DialogPlainLabel v_FixedRate = new DialogPlainLabel();

    /**
     * Constr.
     * 
     * @param newControlDialog the ControlDialog
     */
    public HSLParamsDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Relabels the cancel button with this dialog's own text, since cancel is the only action
        // getActions offers.
        setCancelButtonLabel(GlobalResources.getLocalString("HSLParamsDialogContent.CancelButton"));
    }

    /**
     * Each row is shown only when its support level equals 3, and any other level hides both
     * caption and value. The line-protection level governs two rows at once, lines required and
     * lines protection required. EWL support changes only the caption text, so the EWL row stays
     * visible at every level.
     */
    public void setVersionSupport(MLSupport support) {
        // Set visibility of the labels according to version support.
        
        v_ForceRate.setVisible(support.getHSLForceRateSupport()==3);
        v_FixedRate.setVisible(support.getHSLFixedRateSupport()==3);
        l_ForceRate.setVisible(support.getHSLForceRateSupport()==3);
        l_FixedRate.setVisible(support.getHSLFixedRateSupport()==3);
        
        v_LinesProtReq.setVisible(support.getHslLineProtSupport()==3);
        l_LinesProtReq.setVisible(support.getHslLineProtSupport()==3);
        l_LinesReq.setVisible(support.getHslLineProtSupport()==3);
        v_LinesReq.setVisible(support.getHslLineProtSupport()==3);
            
        if (support.getHSLEwlSupport() == 3) {
            this.l_EWLLength.setText(GlobalResources.getLocalString("HSLParamsDialogContent.EWLLength"));
        } else {
            this.l_EWLLength.setText(GlobalResources.getLocalString("HSLParamsDialogContent.EWLLengthAuto"));
        }
    }

    /**
     * Refresh the content of this <code>HSLParamsDialogContent</code> from the model. Indicates the
     * current HSL params of the HSL.
     */
    public void getFromModel() {
        HSLParamsDialogModel model = (HSLParamsDialogModel) this.model;
        Integer bw_targ = model.getBWTarget();
        if (bw_targ != null) {
            // 999999 marks a best effort target bandwidth
            if (bw_targ.intValue() == 999999) {
                v_CalibTargetBW.setText(GlobalResources.getLocalString("HSLParamsDialogContent.BestEffort"));
            } else {
                // Any other target is shown through the BWFormat pattern with the localized
                // integer as its one argument; a null target blanks the field.
                v_CalibTargetBW.setText(MessageFormat.format(GlobalResources
                        .getLocalString("HSLParamsDialogContent.BWFormat"), new Object[] { GlobalResources
                        .getLocalString(bw_targ) }));
            }
        } else {
            v_CalibTargetBW.setText("");
        }

        // A missing calibration date blanks the field instead of leaving the initial "---".
        if (model.getCalibDate() != null) {
            v_CalibDate.setText(GlobalResources.fullFormatDate(model.getCalibDate()));
        } else {
            v_CalibDate.setText("");
        }

        // The lines-required texts are shown exactly as the model returns them, with no null or
        // format handling here.
        v_LinesReq.setText(model.getLinesRequired());

        v_LinesProtReq.setText(model.getLinesProtRequired());

        Integer snr = model.getSnrMarginReq();
        // Unlike the other fields, a missing SNR margin shows a localized default text rather than
        // an empty string.
        if (snr != null) {
            v_SnrMarginReq.setText(MessageFormat.format(GlobalResources
                    .getLocalString("HSLParamsDialogContent.SNRFormat"), new Object[] { GlobalResources
                    .getLocalString(snr) }));
        } else {
            v_SnrMarginReq.setText (GlobalResources.getLocalString("HSLParamsDialogContent.SnrMarginReqDefault"));
        }

        // With no spectral mode the field is left untouched, so it keeps "---" or whatever an
        // earlier refresh put there.
        if (model.getSpectralMode() != null) {
            v_HSLMode.setText(GlobalResources.getLocalString(model.getSpectralMode()));
        }

        Integer ewl = model.getEquivalentWorkLength();
        if (ewl != null) {
            LengthUnit unit = model.getEWLLengthUnit();
            // A missing unit is replaced by the LengthUnit default before conversion.
            if (unit == null) {
                // if missing, can set as default.
                unit = (LengthUnit) LengthUnit.getDefaultValue();
            }

            // 3.281 feet per meter
            Integer foot, meters;
            // The stored value is kept as is in its own unit and converted to the other unit at
            // 3.281 feet per meter, with the int cast truncating toward zero; any unit other than
            // FOOT is treated as meters. Example: 100 feet gives 100 / 3.281 = 30.48, shown as 30
            // m, and 100 meters gives 328.1, shown as 328 ft.
            if (unit == LengthUnit.FOOT) {
                foot = ewl;
                meters = new Integer((int) (ewl.intValue() / 3.281));
            } else {
                foot = new Integer((int) (ewl.intValue() * 3.281));
                meters = ewl;
            }

            // EWLFormat receives the feet value first and the meters value second, whatever the
            // stored unit.
            v_EWLLength.setText(MessageFormat.format(GlobalResources
                    .getLocalString("HSLParamsDialogContent.EWLFormat"), new Object[] { foot, meters }));
        } else {
            v_EWLLength.setText("");
        }
        
        // Force rate and fixed rate blank their fields when absent; present values are localized
        // and inserted into their own format patterns.
        Integer forceRate = model.getForceRate();
        if (forceRate!=null)
            v_ForceRate.setText(MessageFormat.format(
                GlobalResources.getLocalString("HSLParamsDialogContent.ForceRateFormat"),
                new Object[] { GlobalResources.getLocalString(forceRate) }));
        else 
            v_ForceRate.setText("");
        
        MaxRate fixRate = model.getMLPRate();
        if (fixRate!=null)
            v_FixedRate.setText(MessageFormat.format(
                GlobalResources.getLocalString("HSLParamsDialogContent.MlpRateFormat"),
                new Object[] { GlobalResources.getLocalString(fixRate) }));
        else 
            v_FixedRate.setText("");
    }

    public Class<? extends DialogModel> getModelClass() {
        return HSLParamsDialogModel.class;
    }

    /**
     * The captions for target BW, calibration date and HSL mode, the layout and two spacers exist
     * only inside this method, since nothing else refers to them.
     */
    private void jbInit() throws Exception {
        final DialogBoldLabel l_CalibTargetBW = new DialogBoldLabel();
        final DialogBoldLabel l_CalibDate = new DialogBoldLabel();
        final GridBagLayout gridBagLayout1 = new GridBagLayout();
        final DialogBoldLabel l_HSLMode = new DialogBoldLabel();
        final JLabel jLabel2 = new JLabel();
        final JLabel jLabel3 = new JLabel();
        
        l_CalibTargetBW.setText(GlobalResources.getLocalString("HSLParamsDialogContent.TargetBW"));
        l_CalibDate.setText(GlobalResources.getLocalString("HSLParamsDialogContent.CalibDate"));
        this.setLayout(gridBagLayout1);
        l_LinesReq.setText(GlobalResources.getLocalString("HSLParamsDialogContent.LinesReq"));
        l_LinesProtReq.setText(GlobalResources.getLocalString("HSLParamsDialogContent.LinesProtReq"));
        l_SnrMarginReq.setText(GlobalResources.getLocalString("HSLParamsDialogContent.SnrMarginReq"));
        l_HSLMode.setText(GlobalResources.getLocalString("HSLParamsDialogContent.HSLMode"));
        l_ForceRate.setText(GlobalResources.getLocalString("HSLParamsDialogContent.ForceRate"));
        l_FixedRate.setText(GlobalResources.getLocalString("HSLParamsDialogContent.FixedRate"));
        // Every value starts as "---" so the grid shows placeholders until getFromModel runs.
        v_CalibTargetBW.setText("---");
        v_CalibDate.setText("---");
        v_LinesReq.setText("---");
        v_LinesProtReq.setText("---");
        v_SnrMarginReq.setText("---");
        v_HSLMode.setText("---");
        v_EWLLength.setText("---");
        v_ForceRate.setText("---");
        v_FixedRate.setText("---");
        // Captions go in column 0 and values in column 1, one parameter per row from 0 to 8; rows
        // after the first get a 5-pixel top inset for spacing, and values get a 5-pixel left gap.
        this.add(l_CalibDate, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the calibration date value fills
        // the rest of row 0.
        this.add(v_CalibDate, new GridBagConstraints(1, 0, 0, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        this.add(l_CalibTargetBW, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(l_LinesReq, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(l_LinesProtReq, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(l_SnrMarginReq, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(l_HSLMode, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(l_EWLLength, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(l_ForceRate, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        // Values in rows 1 to 6 span two columns and take horizontal weight, so extra width goes
        // to the value side.
        this.add(v_CalibTargetBW, new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(v_LinesReq, new GridBagConstraints(1, 2, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(v_LinesProtReq, new GridBagConstraints(1, 3, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(v_SnrMarginReq, new GridBagConstraints(1, 4, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(v_HSLMode, new GridBagConstraints(1, 5, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(v_EWLLength, new GridBagConstraints(1, 6, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        this.add(v_ForceRate, new GridBagConstraints(1, 7, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        // The empty labels below carry large right insets (230, 20 and 400 pixels) and act only as
        // spacers that set minimum column and overall widths; jLabel1 in row 9 spans four columns
        // beneath every other row.
        this.add(jLabel2, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 230), 0, 0));
        this.add(jLabel3, new GridBagConstraints(0, 6, 1, 3, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 20), 0, 0));
        this.add(jLabel1, new GridBagConstraints(0, 9, 4, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 400), 0, 0));
        this.add(l_FixedRate, new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(v_FixedRate, new GridBagConstraints(1, 8, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
    }

    public Action[] getActions() {
        // Only the cancel action is returned, so the dialog offers no way to apply changes.
        return new Action[] { controlDialog.CANCEL_ACTION };
    }
}
