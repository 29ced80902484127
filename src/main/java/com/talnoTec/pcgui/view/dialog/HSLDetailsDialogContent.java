/*
 * Builds and fills a read-only details dialog for one HSL entry, laid out as four titled
 * sub-panels: modems, bandwidth, calibration/status and additional info. jbInit creates the grid
 * layout once, and getFromModel copies every value from an HSLDetailsDialogModel into the labels,
 * colouring some values red when they fall short of a required figure. setVersionSupport shows or
 * hides rows according to per-feature support values. Two combo boxes choose the length unit and
 * the method for the equivalent working length. Their handlers recompute that length, share the
 * foot/meters fields with getFromModel, and write the chosen unit and method indexes back to the
 * model.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.util.ParseUtil;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.logic.HSLOperationStatus;
import com.talnoTec.mlenum.CPEDRBLevel;
import com.talnoTec.mlenum.DRBLevel;
import com.talnoTec.mlenum.Erates;
import com.talnoTec.mlenum.HSLSecondaryState;
import com.talnoTec.mlenum.LengthUnit;
import com.talnoTec.mlenum.MaxPBO;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.SubGroupPanel;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.HSLDetailsDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.logic.AllowEratesRenderer;
import com.talnoTec.pcgui.view.logic.AllowedNotAllowedRenderer;
import com.talnoTec.pcgui.view.logic.RateAdjustmentRenderer;
import com.talnoTec.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JComboBox;

/**
 * Content pane for the dialog, with OK hidden and Cancel relabelled as Close. All display state
 * lives in the label fields below and is rewritten on each getFromModel call.
 */
public class HSLDetailsDialogContent extends DialogContent {

    /**
     * Value labels for the three modem counts. Their captions are locals in jbInit because the
     * caption text never changes after setup.
     */
    private final ValueLabel v_mlpEnabled = new ValueLabel();
    private final ValueLabel v_mlpQual = new ValueLabel();
    private final ValueLabel v_mlpSync = new ValueLabel();

    private final DialogPlainLabel l_sumRate = new DialogPlainLabel();
    private final ValueLabel v_sumRate = new ValueLabel();

    /**
     * Bandwidth sub-panel, placed in row 1 of the content grid. It is hidden for CPE entries by
     * setPanelsCpe.
     */
    private final SubGroupPanel p_bw = new SubGroupPanel();

    private final DialogPlainLabel l_bwtarget2 = new DialogPlainLabel();
    private final ValueLabel v_bwtarget2 = new ValueLabel();

    private final DialogPlainLabel l_drbLevel = new DialogPlainLabel();
    private final ValueLabel v_drbLevel = new ValueLabel();
    
    private final DialogPlainLabel l_CoDrb = new DialogPlainLabel();
    private final ValueLabel v_CoDrb = new ValueLabel();
   
    private final DialogPlainLabel l_CpeDrb = new DialogPlainLabel();
    private final ValueLabel v_CpeDrb = new ValueLabel();
    

    private final DialogPlainLabel l_smode = new DialogPlainLabel();
    private final ValueLabel v_smode = new ValueLabel();

    private final DialogPlainLabel l_snr = new DialogPlainLabel();
    private final ValueLabel v_snr = new ValueLabel();

    private final DialogPlainLabel l_ewl = new DialogPlainLabel();
    private final ValueLabel v_ewl = new ValueLabel();
    private final DialogPlainLabel l_lnkEratesCap = new DialogPlainLabel();
    private final ValueLabel v_lnkEratesCap = new ValueLabel();

    /**
     * Unit selector for the equivalent working length. jbInit adds meters at index 0 and feet at
     * index 1, and the handlers compare against those positions and texts.
     */
    private final DialogComboBox cb_ewl = new DialogComboBox();
    /**
     * Last computed length in feet and in meters, shared by getFromModel and both combo handlers.
     * Each recomputation overwrites both values before either is displayed.
     */
    private Integer foot;
    private Integer meters;
    /**
     * Method selector for the equivalent working length. It starts with only the "used for
     * calibration" entry, and getFromModel may insert the total entry at index 1.
     */
    private final DialogComboBox cb_ewlMethod = new DialogComboBox();
    private final DialogPlainLabel l_sf = new DialogPlainLabel();
    private final ValueLabel v_sf = new ValueLabel();
    private final DialogPlainLabel l_CircuitType = new DialogPlainLabel();
    private final ValueLabel v_CircuitType = new ValueLabel();

    private final DialogPlainLabel l_rateAdjustment = new DialogPlainLabel();
    private final ValueLabel v_rateAdjustment = new ValueLabel();

    private final DialogPlainLabel l_allowerates = new DialogPlainLabel();
    private final ValueLabel v_allowerates = new ValueLabel();

    /**
     * Calibration/status sub-panel, filled by createHslStatusPanel and placed in row 2 of the
     * content grid.
     */
    private final SubGroupPanel p_hslStatusPanel = new SubGroupPanel();

    private final DialogPlainLabel l_bwavail = new DialogPlainLabel();
    private final ValueLabel v_bwavail = new ValueLabel();

    private final DialogPlainLabel l_bwcalib = new DialogPlainLabel();
    private final ValueLabel v_bwcalib = new ValueLabel();

    private final DialogPlainLabel l_calibrateFailed = new DialogPlainLabel();
    private final ValueLabel v_calibrateFailed = new ValueLabel();

    private final DialogPlainLabel l_vendor = new DialogPlainLabel();
    private final ValueLabel v_vendor = new ValueLabel();
    /**
     * Note shown under the status rows, spanning three grid columns.
     */
    private DialogNoteLabel l_EWL1Note = new DialogNoteLabel();

    private final DialogPlainLabel l_maxpbo = new DialogPlainLabel();
    private final ValueLabel v_maxpbo = new ValueLabel();
    
    private final SubGroupPanel p_modems = new SubGroupPanel();
    
    /**
     * Additional-info panel holding one label with the comma-joined secondary states. getFromModel
     * shows it only for version 7.0 and up.
     */
    private final SubGroupPanel p_additionalInfo = new SubGroupPanel();
    
    private final ValueLabel v_additionalInfo =new ValueLabel();
    
    /**
     * Any exception from jbInit is only printed, so the dialog can come up with a partially built
     * layout instead of failing construction.
     */
    public HSLDetailsDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);

        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Component initialization.
     *
     * @throws java.lang.Exception
     */
    public void jbInit() throws Exception
    {
        // These caption labels are local because getFromModel never changes them. Only their value
        // partners are kept as fields.
        DialogPlainLabel l_mlpEnabled = new DialogPlainLabel();
        DialogPlainLabel l_mlpQual = new DialogPlainLabel();
        DialogPlainLabel l_mlpSync = new DialogPlainLabel();

        setOpaque(false);
        this.setLayout(new GridBagLayout());

        p_hslStatusPanel.setLayout(new GridBagLayout());

        // modems panel

        p_modems.setTitle(GlobalResources.getLocalString("HSLDetailsDialogContent.Title.Modems"));

        // Modems enabled

        l_mlpEnabled.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.ModemsEnabled"));
        // Placeholder texts such as "--" stay visible until getFromModel replaces them.
        v_mlpEnabled.setText("--");

        // Modems quality

        l_mlpQual.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.ModemsQual"));
        v_mlpQual.setText("---");

        // Modems synchronized

        l_mlpSync.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.ModemsSync"));
        v_mlpSync.setText("---");


        // Bandwidth
        l_sumRate.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.SumRate"));
        v_sumRate.setText("---");
        // Preferred, minimum and maximum sizes are pinned so GridBagLayout cannot stretch or
        // shrink the combos. Their horizontal position is set by large left insets in
        // createHslStatusPanel.
        cb_ewl.setPreferredSize(new Dimension(70, 21));
        cb_ewl.setMinimumSize(new Dimension(70, 21));
        cb_ewl.setMaximumSize(new Dimension(70, 21));

        cb_ewlMethod.setPreferredSize(new Dimension(160, 21));
        cb_ewlMethod.setMinimumSize(new Dimension(160, 21));
        cb_ewlMethod.setMaximumSize(new Dimension(160, 21));

        // Two-column grid: captions sit in column 0 with weightx 0, and values sit in column 1
        // with weightx 1 and a 115-pixel left inset, so the values line up and take the extra
        // width.
        p_modems.add(l_mlpEnabled, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 9, 0, 0), 0, 0));
        p_modems.add(v_mlpEnabled, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 115, 0, 0), 0, 0));

        p_modems.add(l_mlpQual, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
        p_modems.add(v_mlpQual, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 115, 0, 0), 0, 0));

        p_modems.add(l_mlpSync, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
        p_modems.add(v_mlpSync, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 115, 0, 0), 0, 0));

        p_modems.add(l_sumRate, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 3, 0), 0, 0));
        p_modems.add(v_sumRate, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 115, 3, 0), 0, 0));

        // Content grid stacks the panels vertically: modems in row 0, bandwidth in row 1, status
        // in row 2 and additional info in row 3. Each panel fills its cell, and a 3-pixel gap
        // separates them.
        this.add(p_modems, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 3, 0), 0, 0));

        //Bandwidth panel

        p_bw.setTitle(GlobalResources.getLocalString("HSLDetailsDialogContent.Title.BW"));

        l_bwtarget2.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.BWTarget2"));
        v_bwtarget2.setText("---");

        // DRB level

        l_drbLevel.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.DRB"));
        v_drbLevel.setText("");

        // CO DRB

        l_CoDrb.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.Label.CODRB"));
        v_CoDrb.setText("");
        
        l_CpeDrb.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.CPEDRB"));
        v_CpeDrb.setText("");
        
        l_smode.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.SMode"));
        l_snr.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.SNR"));
        l_ewl.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.EWL"));
        l_lnkEratesCap.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.LnkEratesCap"));

        l_maxpbo.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.MAXPBO"));

        l_sf.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.SF"));
        l_CircuitType.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.CKTType"));

        l_rateAdjustment.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.RateAdjustment"));
        l_allowerates.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.Allowerates"));
        // The order of these two items is meaningful. getEwlIndex and
        // LengthUnit.FEET.getIndexValue are compared with combo positions, so inserting an item
        // ahead of them would shift every stored index.
        cb_ewl.addItem(GlobalResources.getLocalString("HSLParamsDialogContent.EWLMeters"));
        cb_ewl.addItem(GlobalResources.getLocalString("HSLParamsDialogContent.EWLFeet"));
        cb_ewl.addActionListener(new COHSLView_cb_ewl_actionAdapter(this));
       // Only the calibration-method item exists at start. getFromModel inserts the total item at
       // index 1 when the NE supports it and a repeater is present.
       cb_ewlMethod.addItem(GlobalResources.getLocalString("HSLDetailsDialogContent.EwlMethodUsedForCalibration"));
        cb_ewlMethod.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                cb_ewlMethod_actionPerformed(e);
            }
        });
        // Shared insets for the value labels in the bandwidth and status panels. The same Insets
        // object is passed to every constraint, so changing it here moves all of those values
        // together.
        Insets  insetsValue = new Insets(3, 200, 0, 0);
        int row = 0;
        // Caption and value share gridx 0 in the same row. The value is offset by a 200-pixel left
        // inset rather than a second column, so the two labels overlap in one cell and only the
        // inset keeps the text apart.
        p_bw.add(l_bwtarget2, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 9, 0, 0), 0, 0));
        p_bw.add(v_bwtarget2, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 200, 0, 0), 0, 0));
        // Row numbers are counted up instead of fixed, so a row can be inserted here without
        // renumbering the rows that follow.
        row++;

        p_bw.add(l_drbLevel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
        p_bw.add(v_drbLevel, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, insetsValue, 0, 0));
        row++;

        p_bw.add(l_snr, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
        p_bw.add(v_snr, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, insetsValue, 0, 0));
        row++;
        
        p_bw.add(l_smode, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
        p_bw.add(v_smode, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, insetsValue, 0, 0));
        row++;
        
        p_bw.add(l_CircuitType, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 9, 0, 0), 0, 0));
        p_bw.add(v_CircuitType, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, insetsValue, 0, 0));
        row++;

        p_bw.add(l_maxpbo, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 9, 0, 0), 0, 0));
        p_bw.add(v_maxpbo, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, insetsValue, 0, 0));
        row++;

        p_bw.add(l_sf, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 9, 0, 0), 0, 0));
        // Row is not advanced after this row. The next two rows use fixed gridy 8 and 9, and the
        // unused row 7 collapses to zero height because GridBagLayout sizes empty rows to nothing.
        p_bw.add(v_sf, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, insetsValue, 0, 0));

        p_bw.add(l_rateAdjustment, new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 9, 0, 0), 0, 0));
        p_bw.add(v_rateAdjustment, new GridBagConstraints(0, 8, 1, 1, 1.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, insetsValue, 0, 0));

        p_bw.add(l_allowerates, new GridBagConstraints(0, 9, 1, 1, 0.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 9, 3, 0), 0, 0));
        p_bw.add(v_allowerates, new GridBagConstraints(0, 9, 1, 1, 1.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, insetsValue, 0, 0));

        // weightx 0 here, unlike the other panels, so extra horizontal space is not given to the
        // bandwidth panel's column.
        this.add(p_bw, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 3, 0), 0, 0));

        p_hslStatusPanel.setTitle(GlobalResources.getLocalString("HSLDetailsDialogContent.Title.Calibration"));
        l_bwavail.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.AvailableBW"));
        v_bwavail.setText("---");

        l_bwcalib.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.AchievedBW"));
        v_bwcalib.setText("---");

        l_calibrateFailed.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.CalibrateFailed"));
        v_calibrateFailed.setText("");

        l_vendor.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.Vendor"));
        v_vendor.setText("");
        l_EWL1Note.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.EWLEqulivent"));
       // Called only after every status caption and placeholder has been set, and given the same
       // insetsValue as the bandwidth panel so that both panels' values start at the same x
       // offset.
       createHslStatusPanel(insetsValue);

        this.add(p_hslStatusPanel, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 0, 0, 0), 0, 0));
        
        //AdditionalInfo
        p_additionalInfo.setTitle(GlobalResources.getLocalString("HSLDetailsDialogContent.Title.AdditionalInfo"));
        this.add(p_additionalInfo, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 0, 0, 0), 0, 0));
        
        // gridwidth 3 lets the single additional-info label run across the panel width. Its
        // tooltip carries the full text when the label is cut off.
        p_additionalInfo.add(v_additionalInfo, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 9, 0, 0), 0, 0));

        // The dialog is display-only: OK is hidden and Cancel is relabelled as Close.
        setCancelButtonLabel(GlobalResources.getLocalString("HSLDetailsDialogContent.Close"));
        setOkButtonVisible(false);
    }

    /**
     * Lays out the status panel as overlapping label/value pairs in column 0. The length caption,
     * its value and both combos share row 4 with gridheight 2, and the combos are pushed right by
     * 260- and 335-pixel left insets. The negative bottom insets let the combos extend slightly
     * below their cell. The method combo uses a fixed gridy 4 that must match row at this point,
     * so adding a row above it also requires changing that literal.
     */
    protected void createHslStatusPanel(Insets insetsValue)
    {
         int row =0;
         
         p_hslStatusPanel.add(l_CoDrb, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
        p_hslStatusPanel.add(v_CoDrb, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, insetsValue, 0, 0));
         row++;
         
         p_hslStatusPanel.add(l_CpeDrb, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
        p_hslStatusPanel.add(v_CpeDrb, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, insetsValue, 0, 0));
         row++;
         
        // weighty 1.0 on these captions gives the spare vertical space to these rows, while the
        // values keep weighty 0.
        p_hslStatusPanel.add(l_bwcalib, new GridBagConstraints(0, row, 1, 1, 0.0, 1.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
        p_hslStatusPanel.add(v_bwcalib, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, insetsValue, 0, 0));
        row++;

        p_hslStatusPanel.add(l_bwavail, new GridBagConstraints(0, row, 1, 1, 0.0, 1.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
        p_hslStatusPanel.add(v_bwavail, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, insetsValue, 0, 0));
        row++;

        p_hslStatusPanel.add(l_ewl, new GridBagConstraints(0, row, 1, 2, 0.0, 1.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 9, 0, 0), 0, 0));
        p_hslStatusPanel.add(v_ewl, new GridBagConstraints(0, row, 1, 2, 1.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, insetsValue, 0, 0));
        p_hslStatusPanel.add(cb_ewl, new GridBagConstraints(0, row, 1, 2, 0.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 260, -5, 70), 0, 0));
        p_hslStatusPanel.add(cb_ewlMethod, new GridBagConstraints(0, 4, 1, 2, 0.0, 0.0
                ,  GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 335, -5, 70), 0, 0));
        row++;

        p_hslStatusPanel.add(l_lnkEratesCap, new GridBagConstraints(0, row, 1, 2, 1.0, 1.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 9, 0, 0), 0, 0));
        p_hslStatusPanel.add(v_lnkEratesCap, new GridBagConstraints(0, row, 1, 2, 1.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, insetsValue, 0, 0));
        row++;
        p_hslStatusPanel.add(l_calibrateFailed, new GridBagConstraints(0, row, 1, 2, 1.0, 1.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 9, 0, 0), 0, 0));
        p_hslStatusPanel.add(v_calibrateFailed, new GridBagConstraints(0, row, 1, 2, 1.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, insetsValue, 0, 0));
        row++;
        p_hslStatusPanel.add(l_vendor, new GridBagConstraints(0, row, 1, 2, 1.0, 1.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 9, 0, 0), 0, 0));
        p_hslStatusPanel.add(v_vendor, new GridBagConstraints(0, row, 1, 2, 1.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, insetsValue, 0, 0));
      
        row++;

        // The note spans three columns with horizontal fill, so long text can use the full panel
        // width below the last row.
        p_hslStatusPanel.add(l_EWL1Note, new GridBagConstraints(0, row, 3, 1, 1.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 9, 0, 0), 0, 0));
    }

    /**
     * Set the Model Object of the view.
     *
     * @param model Model Object to set
     */
    public void setModelObject(DialogModel model) {

        // No extra work beyond the base class, which is expected to trigger getFromModel with the
        // new model.
        super.setModelObject(model);

    }
    
    
    
    /**
     * Returns the display text for one DRB-mismatch secondary state. When the CPE lacks DRB
     * support, a fixed critical text is returned whatever sst holds; otherwise the localized text
     * for the state parsed from sst is returned. The current model must be an
     * HSLDetailsDialogModel.
     */
    public String getDrbMistmatch(String sst)
    {
         HSLDetailsDialogModel myModel = (HSLDetailsDialogModel)model;
        if (!myModel.isCPESupportDRB()) {
            return GlobalResources.getLocalString("com.talnoTec.mlenum.HSLSecondaryState.DRBCAPMIS.CRITICAL");
        } else {
            return GlobalResources.getLocalString(HSLSecondaryState.getByValue(sst, HSLSecondaryState.class));
        }
        
    }

    /**
     * Take the data from the Model Object and put it in the
     * appropriate GUI components.
     * <br>This method is called after the setting of a new model,
     * as well as after each model-fired data change event.
     */
    public void getFromModel() 
    {
      // The cast relies on getModelClass returning HSLDetailsDialogModel, so the base class only
      // supplies that model type.
      HSLDetailsDialogModel myModel = (HSLDetailsDialogModel)model;
      
      // The secondary-state string is '&'-separated. getSST must not return null, because split is
      // called on it directly.
      String sstStr = myModel.getSST();
      String [] sstStrArr  = sstStr.split("&");
      sstStr = "";
      StringBuilder builder = new StringBuilder();
      for(int i=0;i<sstStrArr.length;i++)
      {
  
          // AINS entries are dropped entirely, so they add neither text nor a separator.
          if(HSLSecondaryState.AINS.getValue().equals(sstStrArr[i].toString()))
          {
              continue;
          }
          String sstString = sstStrArr[i].toString();
         // The two DRB mismatch states get their text from getDrbMistmatch, which can swap in the
         // critical CPE text. All other states are localized directly.
         boolean isDrbMis =  HSLSecondaryState.DRBCAPMIS.equals(HSLSecondaryState.getByValue(sstString, HSLSecondaryState.class))
                 || HSLSecondaryState.DRBFRNDCAPMIS.equals( HSLSecondaryState.getByValue(sstString, HSLSecondaryState.class));

          // Every entry except the last is followed by a comma. The last one gets a comma only
          // when it is a DRB mismatch. Example: "A&B" gives "a,b", and "A&DRBCAPMIS" gives "a,"
          // followed by the mismatch text and a trailing ",". A trailing AINS leaves the comma
          // from the previous entry at the end.
          if(i != sstStrArr.length-1)
          {
              
              if (isDrbMis) {
                  builder.append(getDrbMistmatch(sstString));
                  builder.append(",");
              } else {
                  builder.append(GlobalResources.getLocalString(HSLSecondaryState.getByValue(sstString, HSLSecondaryState.class)));
                  builder.append(",");
              }
          }
          else
          {
              if (isDrbMis) {
                  builder.append(getDrbMistmatch(sstString));
                  builder.append(",");
              } else {
                  builder.append(GlobalResources.getLocalString(HSLSecondaryState.getByValue(sstString, HSLSecondaryState.class)));
              }

          }
      }
      // The tooltip repeats the text so the whole list can be read when the one-line label is
      // truncated.
      v_additionalInfo.setText(builder.toString());
      v_additionalInfo.setToolTipText(builder.toString());

        // A null line count is treated as 0, and 0 is then shown as the localized ZeroValue text
        // instead of a digit.
        int count;

        if (myModel.getLines() != null) {
            count = myModel.getLines();
        } else {
            count = 0;
        }

        v_mlpEnabled.setText(count == 0 ? GlobalResources.getLocalString("ZeroValue") : String.valueOf(count));
        Integer value = myModel.getLinesQsual();
        // Null or 0 is shown as ZeroValue. The value turns red only when both figures exist and
        // quality is below the required count, for example 2 qualified of 4 required; a null on
        // either side keeps the normal colour.
        v_mlpQual.setText(value == null || (value.intValue() == 0) ? GlobalResources.getLocalString("ZeroValue") : value.toString());
        v_mlpQual.setForeground(value != null && myModel.getLinesRequired() != null && value.intValue() < myModel.getLinesRequired().intValue()
                ? UIResources.getColorResource("ObjectArea.RedLabel.FG")
                : UIResources.getColorResource("ObjectArea.ValueLabel.FG")
        );

        value = myModel.getLinesSync();
        // Same rule for the synchronized count, which is compared with the qualified count from
        // getLinesQual. For example, 3 synchronized of 4 qualified shows red.
        v_mlpSync.setText(value == null || (value.intValue() == 0) ? GlobalResources.getLocalString("ZeroValue") : value.toString());
        v_mlpSync.setForeground(value != null && myModel.getLinesQual() != null && value.intValue() < myModel.getLinesQual().intValue()
                ? UIResources.getColorResource("ObjectArea.RedLabel.FG")
                : UIResources.getColorResource("ObjectArea.ValueLabel.FG")
        );



        // The summed rate is shown only for the CO side and is blanked otherwise. getBruttoBW must
        // be non-null whenever isCo is true, because intValue is called on it.
        if (myModel.isCo() == true) {
            v_sumRate.setText(MessageFormat.format(
                    GlobalResources.getLocalString("HSLDetailsDialogContent.Conns.Format"),
                    new Integer(myModel.getBruttoBW().intValue())));
        } else {
            v_sumRate.setText("");
        }
        // The target text is chosen by the first matching branch. Target 999999 with no forced
        // rate gives BestEffort. With HSL_QUAL_ENABLE support and adapt YES, the quality format is
        // used. A forced rate shows the forced-rate text. Any other non-null target uses the plain
        // bandwidth format, and a null target clears the label.
        if ((myModel.getBWTarget() != null) && (myModel.getBWTarget().intValue() == 999999) && (myModel.getForceRate() == null)) {
            v_bwtarget2.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.BestEffort"));
        } else if (myModel.getBWTarget() != null && model.getMetaLightNE().isSupported(SupportItem.HSL_QUAL_ENABLE) && myModel.getAdapt() != null && myModel.getAdapt().equals(BoolYN.YES)) {
            v_bwtarget2.setText(MessageFormat.format(
                    GlobalResources.getLocalString("HSLDetailsDialogContent.BWQual.Format"),
                    myModel.getBWTarget()));

        } else if ((myModel.getBWTarget() != null) && (myModel.getForceRate() != null)) {
            v_bwtarget2.setText(MessageFormat.format(
                    GlobalResources.getLocalString("HSLDetailsDialogContent.ForcedRate"),
                    myModel.getForceRate()));
        } else if (myModel.getBWTarget() != null) {
            v_bwtarget2.setText(MessageFormat.format(
                    GlobalResources.getLocalString("HSLDetailsDialogContent.Target.Bandwidth"),
                    myModel.getBWTarget()));
        } else {
            v_bwtarget2.setText(null);
        }

        // The CO DRB text is also chosen by the first matching branch: no MLP assignment, then an
        // ML without DRB support, then an operational status of UP or DOWN, then missing hardware
        // or software support. When none matches, the label keeps its previous text.
        HSLOperationStatus operateStatus =   myModel.getOperationalStatus();
        if(!myModel.isMLPAssign()){
            v_CoDrb.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.DRBLevel.NA_HW_MODEL.MLP"));
        }
        else  if (myModel.atLeastOneMLNotSupportDRB()) {

       
            // Inside the not-supported case, model-60 products report hardware-missing or
            // software-missing texts separately. Other products always get the hardware text.
            if (myModel.getMetaLightNE().getProductSupport().isModel60()) {

                if(!myModel.isDrbSupprotByHW())
                {
                    v_CoDrb.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.DRBLevel.NA_HW_MODEL.ML600"));
                }
                else
                {
                    v_CoDrb.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.DRBLevel.NA_SW_MODEL.ML600"));
                }
            } else {
                v_CoDrb.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.DRBLevel.NA_HW_MODEL.MLU"));
            }
        }
        else if (operateStatus !=null && (HSLOperationStatus.DOWN.equals(operateStatus)  || HSLOperationStatus.UP.equals(operateStatus) ))
        {
            // The enum constant is passed straight to the label.
            v_CoDrb.setText(DRBLevel.SUPPORTED);
        }
         else if(!myModel.isDrbSupprotByHW()  )
         {
                    v_CoDrb.setText(DRBLevel.DRB_NOT_SUPPORTED);
         }else if(!myModel.isDrbSupprotBySW()  )
        {
              v_CoDrb.setText(DRBLevel.DRB_NOT_SUPPORTED);
        }
       
         // H is shown with its own localized key, and M, L, NA_OFF and N are passed to the label
         // as they are. A null level or any other value leaves the previous text unchanged.
         DRBLevel drbLevel = myModel.getDrbLvl();
         if(drbLevel != null)
         {
             if(DRBLevel.H.equals(drbLevel))
             {
                v_drbLevel.setText(GlobalResources.getLocalString("com.talnoTec.mlenum.DRBLevel.H_BP"));
             }
             else if ((DRBLevel.M.equals(drbLevel)  || DRBLevel.L.equals(drbLevel) || DRBLevel.NA_OFF.equals(drbLevel) || DRBLevel.N.equals(drbLevel)))
             {
                v_drbLevel.setText(drbLevel);
             }
         }
         // The lowest DRB level among the CPEs is shown, or an empty string when the model has
         // none.
         CPEDRBLevel cpeDrbLevel = myModel.getLowestCPEDrbLevel();
         v_CpeDrb.setText(cpeDrbLevel == null ? "" :   cpeDrbLevel );
     
     // The localized name of the spectral mode is preferred. If there is none, the mode object
     // itself, which may be null, is handed to the label.
     if(myModel.getSpectralMode() !=null && (myModel.getSpectralMode().getLocalString() != null))
      {
          v_smode.setText(myModel.getSpectralMode().getLocalString());
      }else
      {
        v_smode.setText(myModel.getSpectralMode());
      }
    
        // The SNR margin is localized first and then inserted into the SNR format. A null margin
        // clears the label.
        Integer snr = myModel.getSnrMarginReq();
        if (snr != null) {
            v_snr.setText(MessageFormat.format(
                    GlobalResources.getLocalString("HSLParamsDialogContent.SNRFormat"),
                    GlobalResources.getLocalString(snr)));
        } else {
            v_snr.setText("");
        }

        // The length is stored in one unit, with a default unit when the model gives none. The
        // other unit is derived using 3.281 feet per meter and truncated by the int cast. Example:
        // 1000 ft gives 304 m, and 300 m gives 984 ft.
        Integer ewl = myModel.getEquivalentWorkLength();
        if (ewl != null) {
            LengthUnit unit = myModel.getEWLLengthUnit();
            if (unit == null) {
                unit = LengthUnit.getDefaultValue();
            }
            if (unit == LengthUnit.FEET) {
                foot = ewl;
                meters = new Integer((int) (ewl.intValue() / 3.281));
            } else {
                foot = new Integer((int) (ewl.intValue() * 3.281));
                meters = ewl;
            }

            // The unit index restored from the model decides which of the two computed values is
            // displayed. The check compares the selected item's text with the localized feet
            // label.
            cb_ewl.setSelectedIndex(myModel.getEwlIndex());
            if (cb_ewl.getSelectedItem().equals(GlobalResources.getLocalString("HSLParamsDialogContent.EWLFeet"))) {
                v_ewl.setText(foot);
            } else {
                v_ewl.setText(meters);
            }
        } else {
            cb_ewl.setSelectedIndex(myModel.getEwlIndex());
            v_ewl.setText("");
        }
        // The unit combo is enabled only when a number is shown. An empty or NoLines text disables
        // it, and the catch also disables it if the text is null and trim fails.
        try {
            if ((v_ewl.getText().trim().equals(""))  || (v_ewl.getText().equals(GlobalResources.getLocalString("HSLParamsDialogContent.NoLines")))) {
                cb_ewl.setEnabled(false);
            } else {
                cb_ewl.setEnabled(true);
            }
        }catch (Exception e) {
            cb_ewl.setEnabled(false);
        }
        
        // The circuit type is written only when the NE supports it. Otherwise the label is left as
        // it was, and setVersionSupport controls whether it is visible.
        if (myModel.getMetaLightNE().isSupported(SupportItem.ANFP_CKTTYPE)) {
          if(myModel.getCircuitType()==null)
          {
             v_CircuitType.setText("");
          } else
          {
          v_CircuitType.setText(myModel.getCircuitType());
          }
        }

if (model.getMetaLightNE().isSupported(SupportItem.HSL_RATE_ADJUSTMENT) ) {
  BoolYN rate = myModel.getRateadjust();
  if(rate==null)
 {
   v_rateAdjustment.setText("");
 }
 else
 {
v_rateAdjustment.setText(RateAdjustmentRenderer.getRateAdjustmentRenderer(myModel.getRateadjust(),model.getProductSupport().isTl1VerSupport_7_0andUp()));
 }
          
}

        // With EWL_TOTAL support, the total-method entry is kept at index 1 only while a repeater
        // is present. comboContainsValue stops repeated refreshes from inserting it twice. Without
        // a repeater, or with a null repeater flag, the entry is removed.
        BoolYN repeaterAvailable = myModel.getRepeater();
        if (model.getMetaLightNE().isSupported(SupportItem.EWL_TOTAL) ) {
            if (repeaterAvailable != null && (repeaterAvailable).booleanValue()) {
              if(!this.comboContainsValue(cb_ewlMethod,GlobalResources.getLocalString("HSLDetailsDialogContent.EwlMethodTotal")))
              {
                  cb_ewlMethod.insertItemAt(GlobalResources.getLocalString("HSLDetailsDialogContent.EwlMethodTotal"),1);
              }
            } else {
              cb_ewlMethod.removeItem(GlobalResources.getLocalString("HSLDetailsDialogContent.EwlMethodTotal"));
            }
        }
        
        // A null available bandwidth is shown as 0 in the same format. Red marks available
        // bandwidth below required, for example 40 available against 50 required.
        if (myModel.getBWAvailable() != null) {
            v_bwavail.setText(MessageFormat.format(
                GlobalResources.getLocalString("HSLDetailsDialogContent.BW.Format"),
                myModel.getBWAvailable()));
        } else {
            v_bwavail.setText(MessageFormat.format(
                GlobalResources.getLocalString("HSLDetailsDialogContent.BW.Format"),
                new Integer(0)));
        }
        v_bwavail.setForeground(myModel.getBWAvailable() != null && myModel.getBWRequired() != null
            && myModel.getBWAvailable().intValue() < myModel.getBWRequired().intValue()
                ? UIResources.getColorResource("ObjectArea.RedLabel.FG")
                : UIResources.getColorResource("ObjectArea.ValueLabel.FG")
        );

        // Calibration is red when it falls short of a concrete target, for example 20 against 30.
        // The 999999 target and missing values keep the normal colour, and a null calibration
        // clears the text.
        if (myModel.getBWCalibration() != null) {
            v_bwcalib.setText(MessageFormat.format(
                GlobalResources.getLocalString("HSLDetailsDialogContent.BW.Format"),
                myModel.getBWCalibration()));
        } else {
            v_bwcalib.setText(null);
        }
        v_bwcalib.setForeground(myModel.getBWCalibration() != null &&
            myModel.getBWTarget() != null && myModel.getBWTarget().intValue() != 999999 &&
            myModel.getBWCalibration().intValue() < myModel.getBWTarget().intValue()
                ? UIResources.getColorResource("ObjectArea.RedLabel.FG")
                : UIResources.getColorResource("ObjectArea.ValueLabel.FG")
        );
        
        // Everything up to the end of this block (erates capability, allow-erates, and calibration
        // failure) is refreshed only for TL1 6.1 and up. On older versions those labels keep their
        // previous text.
        if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_1andUp()) {
            // When the link reports its own capability, that value is shown. A null capability or
            // an unlisted value leaves the label unchanged.
            if (myModel.isLnkEratesCap()) {

                if (myModel.getLnkEratesCap() == null) {
                    // ***Should not display
                } else if (myModel.getLnkEratesCap().equals(Erates.NONE)) {
                    // A link capability of NONE is shown with different text when the system-wide
                    // erates setting is something other than NONE.
                    if ((myModel.getMetaLightNE().getSystemParams() != null) &&
                    (myModel.getMetaLightNE().getSystemParams().getErates() != null) &&
                    !myModel.getMetaLightNE().getSystemParams().getErates().equals(Erates.NONE)) {
                        v_lnkEratesCap.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.Capability.None.EratesNotNone"));
                    } else {
                        v_lnkEratesCap.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.Capability.None"));
                    }
                } else if (myModel.getLnkEratesCap().equals(Erates.E_200xDS0)) {
                    v_lnkEratesCap.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.Capability.200xDS0"));
                } else if (myModel.getLnkEratesCap().equals(Erates.E_238xDS0)) {
                    v_lnkEratesCap.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.Capability.238xDS0"));
                } else if (myModel.getLnkEratesCap().equals(Erates.E_11008xDS0)) {
                    v_lnkEratesCap.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.Capability.11008xDS0"));
                }
            } else {
                // Without a link capability, the system-wide erates setting is shown instead, if
                // the system parameters and their erates value are available.
                if ((myModel.getMetaLightNE().getSystemParams() != null) &&
                (myModel.getMetaLightNE().getSystemParams().getErates() != null)) {
                    if (myModel.getMetaLightNE().getSystemParams().getErates().equals(Erates.NONE)) {
                        v_lnkEratesCap.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.Erates.None"));
                    } else if (myModel.getMetaLightNE().getSystemParams().getErates().equals(Erates.E_200xDS0)) {
                        v_lnkEratesCap.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.Erates.200xDS0"));
                    } else if (myModel.getMetaLightNE().getSystemParams().getErates().equals(Erates.E_238xDS0)) {
                        v_lnkEratesCap.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.Erates.238xDS0"));
                    } else if (myModel.getMetaLightNE().getSystemParams().getErates().equals(Erates.E_11008xDS0)) {
                        v_lnkEratesCap.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.Erates.11008xDS0"));
                    }
                }
            }
            // Show only for model 60 without repeater, below 7.0
            if (myModel.getProductSupport().isModel60() && myModel.getRepeater() != null && !myModel.getRepeater().booleanValue() && !myModel.getProductSupport().isTl1VerSupport_7_0andUp()) {
                l_lnkEratesCap.setVisible(true);
                v_lnkEratesCap.setVisible(true);
            } else {
                l_lnkEratesCap.setVisible(false);
                v_lnkEratesCap.setVisible(false);
            }

            // The renderer receives the whole model together with the allow-erates value.
            // setVersionSupport and the 7.0 check further down decide whether the row is shown.
            v_allowerates.setText(AllowEratesRenderer.getAllowEratesRenderer(myModel.getAllowErates(),myModel));

            // getCalibrateFailed must return a non-null array, since its length is read directly.
            // Text is built only when the array is non-empty and the secondary states contain a
            // fault; otherwise the label is cleared.
            HSLSecondaryState[] hslSSTArray =   myModel.getCalibrateFailed();
            if (hslSSTArray.length>0  && (myModel.isSSTConatinsFlt()))
            {
                // EQPTMIS first: a single entry is shown alone, and otherwise the first two are
                // joined with " / ". Entries beyond the second are not shown.
                if (hslSSTArray[0].equals(HSLSecondaryState.EQPTMIS)) {
                    if (hslSSTArray.length==1)
                    {
                        v_calibrateFailed.setText(GlobalResources.getLocalString(hslSSTArray[0]));
                    } else
                    {
                        v_calibrateFailed.setText(GlobalResources.getLocalString(hslSSTArray[0])+" / "+
                        GlobalResources.getLocalString(hslSSTArray[1]));
                    }
                } else if (hslSSTArray[0].equals(HSLSecondaryState.NOTRFC)) {
                    if (hslSSTArray.length == 1) {
                        v_calibrateFailed.setText(GlobalResources.getLocalString(hslSSTArray[0]));
                    }
                }else
                {
                    if (hslSSTArray.length==1)
                    {
                        v_calibrateFailed.setText(GlobalResources.getLocalString(hslSSTArray[0]));
                    }else
                    {
                         // Other cases join all entries with ", ". The "are not supported" suffix
                         // is appended unless one of the earlier entries already contains the
                         // localized support text. Example: [a, b, c] gives "a, b, c" plus the
                         // suffix.
                         String str = "";
                        for(int i=0;i<hslSSTArray.length-1;i++)
                        {
                            str += GlobalResources.getLocalString(hslSSTArray[i])+", ";
                        }
                        if(str.contains(GlobalResources.getLocalString("GeneralState.support"))){
                              str+= GlobalResources.getLocalString(hslSSTArray[hslSSTArray.length-1]);
                        }else{
                            str+= GlobalResources.getLocalString(hslSSTArray[hslSSTArray.length-1])+" "+
                            GlobalResources.getLocalString("HSLDetailsDialogContent.CalibrateFailed.Label.AreNotSupported");
                        }
                        v_calibrateFailed.setText(str);
                    }
                }
            }else
            {
                v_calibrateFailed.setText("");
            }


        }
        
         // A vendor id starting with the fixed prefix is replaced by a localized vendor name, and
         // any other id is shown as it is. A null vendor leaves the label unchanged.
         if(myModel.getCpeVendor()!=null)
            {
              if(myModel.getCpeVendor().toString().startsWith("ATNW"))
              {
               v_vendor.setText(GlobalResources.getLocalString("COHSLView.Vendor.Dalmetro"));
              }
              else
              {
               v_vendor.setText(myModel.getCpeVendor());
              }
        }

        // sf 
        BoolYN sf = myModel.getSf();


            if (sf == null) {
                v_sf.setText("");
            } else {
                v_sf.setText(AllowedNotAllowedRenderer.getRenderer(sf));
            }
          
        // From TL1 7.1 and up, the PBO and SF rows are relabelled, and the PBO number is first
        // looked up as a MaxPBO constant through its decimal string. A matching constant shows its
        // localized name. Otherwise, or if the lookup throws, the number is shown through the PBO
        // format.
        if (model.getProductSupport().isTl1VerSupport_7_1_0andUp()) {
            l_maxpbo.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.DSSLevel"));

            l_sf.setText(GlobalResources.getLocalString("HSLDetailsDialogContent.VoluntaryDSS"));
            try {
              Integer  modelPbo = myModel.getMaxPbo();
                if (modelPbo != null) {

                    MaxPBO selectPbo = ParseUtil.valueOfEnum(MaxPBO.class, modelPbo + "");
                    if (selectPbo != null) {

                        v_maxpbo.setText(GlobalResources.getLocalString(selectPbo));

                    } else if (modelPbo != null) {
                        v_maxpbo.setText(MessageFormat.format(
                                GlobalResources.getLocalString("HSLParamsDialogContent.PBOFormat"),
                                GlobalResources.getLocalString(modelPbo)));
                    } else {
                        v_maxpbo.setText("");
                    }

                } else {
                    v_maxpbo.setText("");
                }
                
            } catch (Exception e) {
                 Integer   pbo = myModel.getMaxPbo();
                if (pbo != null) {
                    v_maxpbo.setText(MessageFormat.format(
                            GlobalResources.getLocalString("HSLParamsDialogContent.PBOFormat"),
                            GlobalResources.getLocalString(pbo)));
                } else {

                    v_maxpbo.setText("");
                }
            }
        } else if (model.getMetaLightNE().getIProductSupport().isTl1VerSupport_7_0andUp()) {

                  Integer  pbo = myModel.getMaxPbo();
                if (pbo != null) {
                    v_maxpbo.setText(MessageFormat.format(
                            GlobalResources.getLocalString("HSLParamsDialogContent.PBOFormat"),
                            GlobalResources.getLocalString(pbo)));
                } else {

                    v_maxpbo.setText("");
                }
        }
        
         // This must run after the bandwidth text is set earlier in this method, because for CPE
         // entries it overwrites the available-bandwidth text with "N/A".
         setEnableComponenets();
       // CPE entries lose the bandwidth and status panels and the summed-rate row. This happens
       // again on every refresh.
       if(myModel.isCpe())
       {
         setPanelsCpe();
       }
       
       // For 7.0 and up, the additional-info panel is shown and allow-erates is hidden. For CPE
       // entries the size set here (280x130) replaces the 280x80 set by setPanelsCpe just before,
       // so this order decides the final size.
       if (myModel.getProductSupport().isTl1VerSupport_7_0andUp()) 
       {
           p_additionalInfo.setVisible(true);
           v_allowerates.setVisible(false);
           l_allowerates.setVisible(false);
           if(myModel.isCpe())
           {
             setPreferredSize(new Dimension(280, 130));
           }
       }
       else
       {
          p_additionalInfo.setVisible(false);
       }
    }

    /**
     * Get the class of the Model Object (must be a subclass of DialogModel).
     *
     * @return Model Object class (a subclass of DialogModel)
     */
    public Class<? extends DialogModel> getModelClass() {
        // The base class uses this to supply a matching model, which the casts in this class
        // depend on.
        return HSLDetailsDialogModel.class;
    }

    /**
     * Sets the MetaLight version support information to be presented by the view.
     *
     * @param ver MetaLight version support information to be presented by the view
     */
    public void setVersionSupport(MLSupport ver) {
        // For each feature only a support value of 3 makes its row visible, and the same value is
        // passed to the component's setSupport. SF rows receive only setSupport, and rate
        // adjustment receives only visibility.
        l_sumRate.setSupport(ver.getMLPSumRateSupport());
        v_sumRate.setSupport(ver.getMLPSumRateSupport());
        l_sumRate.setVisible(ver.getMLPSumRateSupport() == 3);
        v_sumRate.setVisible(ver.getMLPSumRateSupport() == 3);

        l_ewl.setSupport(ver.getRepeaterTopologySupport());
        v_ewl.setSupport(ver.getRepeaterTopologySupport());
        l_ewl.setVisible(ver.getRepeaterTopologySupport() == 3);
        v_ewl.setVisible(ver.getRepeaterTopologySupport() == 3);

        l_sf.setSupport(ver.getHSlSFSupport());
        v_sf.setSupport(ver.getHSlSFSupport());

        l_CircuitType.setVisible(ver.getHslCktTypeSupport() == 3);
        v_CircuitType.setVisible(ver.getHslCktTypeSupport() == 3);
        l_CircuitType.setSupport(ver.getHslCktTypeSupport());
        v_CircuitType.setSupport(ver.getHslCktTypeSupport());

        l_rateAdjustment.setVisible(ver.getRateAdjustmentSupport() == 3);
        v_rateAdjustment.setVisible(ver.getRateAdjustmentSupport() == 3);

        cb_ewlMethod.setVisible(ver.getEWLTotalSupport() == 3);
        cb_ewlMethod.setSupport(ver.getEWLTotalSupport());
        // Allow-erates rows appear only when erates support is 3 and 7.0.0 support is not 3,
        // matching the hiding done in getFromModel for 7.0 and up.
        l_allowerates.setVisible(ver.getSmodesWithEratesSupport() == 3 && ver.getVerSupport_7_0_0Support() != 3);
        l_allowerates.setSupport(ver.getSmodesWithEratesSupport());
        v_allowerates.setVisible(ver.getSmodesWithEratesSupport() == 3 && ver.getVerSupport_7_0_0Support() != 3);
        v_allowerates.setSupport(ver.getSmodesWithEratesSupport());

        // This reads the model, so the model must already be set before setVersionSupport is
        // called.
        l_calibrateFailed.setVisible(model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_1andUp());
        v_calibrateFailed.setVisible(model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_1andUp());

        l_vendor.setSupport(ver.getVendorSupport());
        l_vendor.setVisible(ver.getVendorSupport() == 3);
        v_vendor.setSupport(ver.getVendorSupport());
        v_vendor.setVisible(ver.getVendorSupport() == 3);
    }
    /**
     * Hides both detail panels, shrinks the preferred size, and removes the summed-rate pair from
     * the modems panel. Removing it again on a later refresh has no further effect, because the
     * pair is no longer a child of that panel.
     */
    private void setPanelsCpe()
    {
      p_bw.setVisible(false);
      p_hslStatusPanel.setVisible(false);
      setPreferredSize(new Dimension(280, 80));
      p_modems.remove(l_sumRate);
      p_modems.remove(v_sumRate);
   }

    /**
     * Enables the CO-only rows when the entry is CO and disables them otherwise, so an entry that
     * is neither CO nor CPE also shows them disabled. The unit combo is not in this list; its
     * enabled state follows the length text instead. The local model variable shadows the field of
     * the same name.
     */
    private void setEnableComponenets()
    {
        HSLDetailsDialogModel model = (HSLDetailsDialogModel)this.model;
        boolean isCo = model.isCo();
        boolean isCpe =  model.isCpe();
        
        
        if(isCpe)
        {
          v_bwavail.setText("N/A");
        } 
        
        l_sumRate.setEnabled(isCo);
        v_sumRate.setEnabled(isCo);
        p_bw.setEnabled(isCo);
        l_bwtarget2.setEnabled(isCo);
        v_bwtarget2.setEnabled(isCo);
        l_smode.setEnabled(isCo);
        v_smode.setEnabled(isCo);
        l_snr.setEnabled(isCo);
        v_snr.setEnabled(isCo);
        l_ewl.setEnabled(isCo);
        v_ewl.setEnabled(isCo);
        l_sf.setEnabled(isCo);
        v_sf.setEnabled(isCo);
        l_CircuitType.setEnabled(isCo);
        v_CircuitType.setEnabled(isCo);
        l_rateAdjustment.setEnabled(isCo);
        v_rateAdjustment.setEnabled(isCo);
        cb_ewlMethod.setEnabled(isCo);

        p_hslStatusPanel.setEnabled(isCo);
        l_bwavail.setEnabled(isCo);
        v_bwavail.setEnabled(isCo);
        l_bwcalib.setEnabled(isCo);
        v_bwcalib.setEnabled(isCo);
        l_lnkEratesCap.setEnabled(isCo);
        v_lnkEratesCap.setEnabled(isCo);
        l_allowerates.setEnabled(isCo);
        v_allowerates.setEnabled(isCo);
        l_calibrateFailed.setEnabled(isCo);
        v_calibrateFailed.setEnabled(isCo);
        l_vendor.setEnabled(isCo);
        v_vendor.setEnabled(isCo);
        l_maxpbo.setEnabled(isCo);
        v_maxpbo.setEnabled(isCo);
    }

    /**
     * Runs when the length unit changes. It first stores the method combo's index, then recomputes
     * the displayed length for the selected method. For the calibration method, feet are shown
     * when the unit index equals FEET's index value, and a length that truncates to 0 in both
     * units is blanked. The new unit index is then saved to the model.
     */
    void cb_ewl_actionPerformed(ActionEvent e) {
        HSLDetailsDialogModel model = (HSLDetailsDialogModel)this.model;
        model.setEwlMethodIndex(cb_ewlMethod.getSelectedIndex());
        if (cb_ewlMethod.getSelectedItem().equals(GlobalResources.getLocalString("HSLDetailsDialogContent.EwlMethodUsedForCalibration"))) {

            Integer ewl = model.getEquivalentWorkLength();
            if (ewl != null) {
                LengthUnit unit = model.getEWLLengthUnit();
                if (unit == null) {
                    unit = LengthUnit.getDefaultValue();
                }
                if (unit == LengthUnit.FEET) {
                    foot = ewl;
                    meters = new Integer((int) (ewl.intValue() / 3.281));
                } else {
                    foot = new Integer((int) (ewl.intValue() * 3.281));
                    meters = ewl;
                }
                if (cb_ewl.getSelectedIndex() == LengthUnit.FEET.getIndexValue()) {
                    v_ewl.setText(foot);
                } else {
                    v_ewl.setText(meters);

                }
                if (foot.intValue() == 0 && meters.intValue() == 0) {
                    v_ewl.setText("");
                }
                model.setEwlIndex(cb_ewl.getSelectedIndex());
            } else {
                v_ewl.setText("");
            }
        } else {
          
          // For the total method, reading getEWLTotal and updating the label are queued together
          // on the NE's TL1 worker. getEWLTotal is unboxed into an int, so it must not return
          // null.
          model.getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
              public void run() 
              {
                  
                  int ewlTotal = model.getEWLTotal();
                  // The total is treated as feet: in feet both fields get the raw total, and in
                  // meters it is divided by 3.281, so 3281 gives 1000. A total of 0 blanks the
                  // label.
                  if (cb_ewl.getSelectedItem().equals(GlobalResources.getLocalString("HSLParamsDialogContent.EWLFeet"))) {
                      meters = ewlTotal;
                      foot = ewlTotal;
                      v_ewl.setText(foot);
                      
                  } else {
                      meters = new Integer((int) (ewlTotal / 3.281));
                      foot = ewlTotal;
                      v_ewl.setText(meters);
                  }
                  if (ewlTotal == 0) {
                      v_ewl.setText("");
                  }
                  model.setEwlIndex(cb_ewl.getSelectedIndex());
              }
          });
      }
    }

    /**
     * Linear scan using equals on each item. Every item in the combo must be non-null, because
     * equals is called on the stored item.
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
     * Runs when the length method changes. It exits immediately when the combo is empty, so no
     * index is saved in that case. Otherwise it refreshes the length and the unit combo's enabled
     * state for the chosen method.
     */
    private void cb_ewlMethod_actionPerformed(ActionEvent e) {
        if (cb_ewlMethod.getItemCount() == 0) {
            return;
        }
        final HSLDetailsDialogModel model = (HSLDetailsDialogModel)this.model;
        if (cb_ewlMethod.getSelectedItem().equals(GlobalResources.getLocalString("HSLDetailsDialogContent.EwlMethodUsedForCalibration"))) {

            Integer ewl = model.getEquivalentWorkLength();
            if (ewl != null) {
                LengthUnit unit = model.getEWLLengthUnit();
                if (unit == null) {
                    unit = LengthUnit.getDefaultValue();
                }
                if (unit == LengthUnit.FEET) {
                    foot = ewl;
                    meters = new Integer((int) (ewl.intValue() / 3.281));
                } else {
                    foot = new Integer((int) (ewl.intValue() * 3.281));
                    meters = ewl;
                }
                if (cb_ewl.getSelectedItem().equals(GlobalResources.getLocalString("HSLParamsDialogContent.EWLFeet"))) {
                    v_ewl.setText(foot);
                } else {
                    v_ewl.setText(meters);

                }
                // The unit index is saved only when a length exists. With a null length the label
                // is blanked and the stored index is left alone.
                model.setEwlIndex(cb_ewl.getSelectedIndex());
            } else {
                v_ewl.setText("");
            }
            try {
                if ((v_ewl.getText().trim().equals(""))  || (v_ewl.getText().equals(GlobalResources.getLocalString("HSLParamsDialogContent.NoLines")))) {
                    cb_ewl.setEnabled(false);
                } else {
                    cb_ewl.setEnabled(true);
                }
            }catch (Exception ex) {
                cb_ewl.setEnabled(false);
            }
        } 
        else 
        {
          
          // The total is read on the TL1 worker. A total of 0 is shown as NoLines, which then
          // disables the unit combo through the same text check used in getFromModel.
          model.getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
              public void run() 
              {
                  int ewlTotal = model.getEWLTotal();
                  if (cb_ewl.getSelectedItem().equals(GlobalResources.getLocalString("HSLParamsDialogContent.EWLFeet"))) {
                      meters = ewlTotal;
                      foot = ewlTotal;
                      v_ewl.setText(foot);
                  } else {
                      meters = new Integer((int) (ewlTotal / 3.281));
                      foot = ewlTotal;
                      v_ewl.setText(meters);
                  }
                  if (ewlTotal == 0) {
                      v_ewl.setText(GlobalResources.getLocalString("HSLParamsDialogContent.NoLines"));
                  }

                  try {
                      if ((v_ewl.getText().trim().equals(""))  || (v_ewl.getText().equals(GlobalResources.getLocalString("HSLParamsDialogContent.NoLines")))) {
                          cb_ewl.setEnabled(false);
                      } else {
                          cb_ewl.setEnabled(true);
                      }
                  }catch (Exception ex) {
                      cb_ewl.setEnabled(false);
                  }
              }
          });
        }
        // This runs immediately after the task is queued, so the model holds the new method index
        // before the queued total lookup finishes.
        model.setEwlMethodIndex(cb_ewlMethod.getSelectedIndex());
    }

    /**
     * Listener registered on the unit combo in jbInit. It forwards each action event to
     * cb_ewl_actionPerformed on the owning content.
     */
    class COHSLView_cb_ewl_actionAdapter implements java.awt.event.ActionListener {
        private HSLDetailsDialogContent adaptee;
        COHSLView_cb_ewl_actionAdapter(HSLDetailsDialogContent adaptee) {
            this.adaptee = adaptee;
        }

        public void actionPerformed(ActionEvent e) {
            adaptee.cb_ewl_actionPerformed(e);
        }
    }

}
