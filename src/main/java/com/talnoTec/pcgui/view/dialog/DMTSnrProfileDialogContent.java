/*
 * Builds and drives a Swing form for one SNR margin profile, split into a DS panel and a US panel
 * that each hold target and minimum noise margin combos, a rate adaptation mode combo and a nested
 * SRA panel of shift SNR and minimum time fields. getFromModel copies the DMTSnrProfileDialogModel
 * into the widgets, showing SNR values divided by 10, and performEdit writes them back and lets
 * the model perform the edit. Rate-mode listeners enable, clear or prefill each SRA panel, and
 * three validators range-check the enabled, non-empty SRA fields against model bounds. Static
 * helpers return the ENT, ED and DLT TL1 commands.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.comp.DialogTextField;
import com.dalmetro.pcgui.comp.DialogTextFieldDecimal;
import com.dalmetro.util.MeasurementUnit;
import com.dalmetro.util.SwingUtil;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.mlenum.DMTRateMode;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.renderer.DecimalValueRenderer;
import com.talnoTec.pcgui.model.dialog.DMTParentProfileDialogModel;
import com.talnoTec.pcgui.model.dialog.DMTSnrProfileDialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.util.text.IntegerDocument;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

/**
 * Works on state inherited from DMTParentProfileDialogContent: the model field,
 * formatter_double10, the description and profile AID widgets, aidAndNamePanel, the
 * copy-downstream checkbox and the copy component list. Most methods cast model to
 * DMTSnrProfileDialogModel, the type getModelClass reports.
 */
public class DMTSnrProfileDialogContent extends DMTParentProfileDialogContent 
{
    //--------------------------------------------------------------------------
    // fields
    //--------------------------------------------------------------------------
    private final DialogBoldLabel labelDSTargetNoiseMargin = new DialogBoldLabel();
    /**
     * Target noise margin choices; fillComboBox fills the DS and US lists with the same Integer
     * items, and performEdit casts the selection back to Integer.
     */
    private final DialogComboBox  comboBoxDSTargetNoiseMargin = new DialogComboBox();
    private final DialogPlainLabel labelDSRangeTargetNoiseMargin = new DialogPlainLabel();
    private final DialogBoldLabel labelUSTargetNoiseMargin = new DialogBoldLabel();
    private final DialogComboBox  comboBoxUSTargetNoiseMargin = new DialogComboBox();
    private final DialogPlainLabel labelUSRangeTargetNoiseMargin = new DialogPlainLabel();

    /**
     * Rate adaptation mode rows; only the DS row has a note label, whose text the DS listener sets
     * or empties with the chosen mode.
     */
    private final DialogBoldLabel labelDSRateAdaptationMode = new DialogBoldLabel();
    /**
     * Built from the DMTRateMode class; jbInit then removes DYNAMICSRA from the choices, and
     * performEdit casts the selection to DMTRateMode.
     */
    private final DialogComboBox  comboDSRateAdaptationMode = new DialogComboBox(DMTRateMode.class);
    private final DialogPlainLabel noteDSRateAdaptationMode = new DialogPlainLabel();
    private final DialogBoldLabel labelUSRateAdaptationMode = new DialogBoldLabel();
    private final DialogComboBox  comboUSRateAdaptationMode = new DialogComboBox(DMTRateMode.class);

    /**
     * Minimum noise margin choices, filled from the model's noise margin range and written back in
     * performEdit.
     */
    private final DialogBoldLabel labelDSMinNoiseMargin = new DialogBoldLabel();
    private final DialogComboBox  comboBoxDSMinNoiseMargin = new DialogComboBox();
    private final DialogPlainLabel labelDSRangeMinNoiseMargin = new DialogPlainLabel();
    private final DialogBoldLabel labelUSMinNoiseMargin = new DialogBoldLabel();
    private final DialogComboBox  comboBoxUSMinNoiseMargin = new DialogComboBox();
    private final DialogPlainLabel labelUSRangeMinNoiseMargin = new DialogPlainLabel();
    
    /**
     * Maximum noise margin choices share the minimum's value range; jbInit disables them and
     * performEdit does not read them, while getFromModel sets them from the model and
     * fillCopyComponentsList pairs them.
     */
    private final DialogBoldLabel labelDSMaxNoiseMargin = new DialogBoldLabel();
    private final DialogComboBox  comboBoxDSMaxNoiseMargin = new DialogComboBox();
    private final DialogPlainLabel labelDSRangeMaxNoiseMargin = new DialogPlainLabel();
    private final DialogBoldLabel labelUSMaxNoiseMargin = new DialogBoldLabel();
    private final DialogComboBox  comboBoxUSMaxNoiseMargin = new DialogComboBox();
    private final DialogPlainLabel labelUSRangeMaxNoiseMargin = new DialogPlainLabel();
    
    private final DialogBoldLabel labelDSUpshiftSNR = new DialogBoldLabel();
    /**
     * SRA shift SNR fields; performEdit stores getValue unscaled, the validators compare it with
     * the model's shift SNR bounds, and getFromModel shows the stored number divided by 10.
     */
    private final DialogTextFieldDecimal  txtDSUpshiftSNR = new DialogTextFieldDecimal(2,0.1,1);
    private final DialogPlainLabel labelDSUpshiftSNRRange = new DialogPlainLabel();
    private final DialogBoldLabel labelDSDownshiftSNR = new DialogBoldLabel();
    private final DialogTextFieldDecimal txtDSDownshiftSNR = new DialogTextFieldDecimal(2,0.1,1);
    private final DialogPlainLabel labelDSDownshiftSNRRange = new DialogPlainLabel();
    private final DialogBoldLabel labelDSUpshiftMinTime = new DialogBoldLabel();
    /**
     * SRA minimum time fields hold whole numbers as text; the constructor installs an
     * IntegerDocument(5) in all four, and empty text maps to null in the model.
     */
    private final DialogTextField txtDSUpshiftMinTime = new DialogTextField();
    private final DialogPlainLabel labelDSUpshiftMinTimeRange = new DialogPlainLabel();
    private final DialogBoldLabel labelDSDownshiftMinTime = new DialogBoldLabel();
    private final DialogTextField txtDSDownshiftMinTime = new DialogTextField();
    private final DialogPlainLabel labelDSDownshiftMinTimeRange = new DialogPlainLabel();

    private final DialogBoldLabel labelUSUpshiftSNR = new DialogBoldLabel();
    private final DialogTextFieldDecimal txtUSUpshiftSNR = new DialogTextFieldDecimal(2,0.1,1);
    private final DialogPlainLabel labelUSUpshiftSNRRange = new DialogPlainLabel();
    private final DialogBoldLabel labelUSDownshiftSNR = new DialogBoldLabel();
    private final DialogTextFieldDecimal txtUSDownshiftSNR = new DialogTextFieldDecimal(2,0.1,1);
    private final DialogPlainLabel labelUSDownshiftSNRRange = new DialogPlainLabel();
    private final DialogBoldLabel labelUSUpshiftMinTime = new DialogBoldLabel();
    private final DialogTextField txtUSUpshiftMinTime = new DialogTextField();
    private final DialogPlainLabel labelUSUpshiftMinTimeRange = new DialogPlainLabel();
    private final DialogBoldLabel labelUSDownshiftMinTime = new DialogBoldLabel();
    private final DialogTextField txtUSDownshiftMinTime = new DialogTextField();
    private final DialogPlainLabel labelUSDownshiftMinTimeRange = new DialogPlainLabel();
    
    /**
     * Titled sub-panels: DS and US sit in this panel, and each SRA panel nests inside its
     * direction's panel so a rate-mode handler can enable, disable or clear a whole SRA panel at
     * once.
     */
    private final DialogSubGroupPanel subGroupDS = new DialogSubGroupPanel();
    private final DialogSubGroupPanel subGroupUS = new DialogSubGroupPanel();
    private final DialogSubGroupPanel subGroupSraDS = new DialogSubGroupPanel();
    private final DialogSubGroupPanel subGroupSraUS = new DialogSubGroupPanel();

    private final DialogNoteLabel labelNote = new DialogNoteLabel();

    //--------------------------------------------------------------------------
    // constructor
    //--------------------------------------------------------------------------
    public DMTSnrProfileDialogContent(ControlDialog newControlDialog, String[] args)
    {
        // The super call runs the parent constructor before this class's field initializers and
        // before jbInit, as Java requires.
        super(newControlDialog, args);
        
        try {
            // Layout is built first and the time fields' documents are replaced afterwards, which
            // also drops any text they held; any exception from these steps is printed and
            // construction continues with whatever was built so far.
            jbInit();
            // some global initialization
            txtDSUpshiftMinTime.setDocument(new IntegerDocument(5));
            txtDSDownshiftMinTime.setDocument(new IntegerDocument(5));
            txtUSUpshiftMinTime.setDocument(new IntegerDocument(5));
            txtUSDownshiftMinTime.setDocument(new IntegerDocument(5));
        } 
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Class<? extends DMTParentProfileDialogModel> getModelClass() {
        // Reports the model type to the parent; every cast of model in this class relies on it
        // being DMTSnrProfileDialogModel.
        return DMTSnrProfileDialogModel.class;
    }
    //--------------------------------------------------------------------------
    // performEdit
    //--------------------------------------------------------------------------
    @Override
    public boolean performEdit() 
    {
        // The parent's edit step runs first and its boolean result is not used; the result
        // returned is the model's own performEdit.
        super.performEdit();
        DMTSnrProfileDialogModel myModel = (DMTSnrProfileDialogModel)model;
        
        // A combo with no selection yields null, which the Integer cast passes through to the
        // setter unchanged.
        myModel.setTargetSnrmDS((Integer)comboBoxDSTargetNoiseMargin.getSelectedItem());
        myModel.setTargetSnrmUS((Integer)comboBoxUSTargetNoiseMargin.getSelectedItem());

        myModel.setMinNoiseMarginDS((Integer)comboBoxDSMinNoiseMargin.getSelectedItem());
        myModel.setMinNoiseMarginUS((Integer)comboBoxUSMinNoiseMargin.getSelectedItem());

        // Modes are written as selected; the SRA values below are written whatever the mode, so
        // fields emptied by a handler reach the model as empty input.
        myModel.setRateModeDS((DMTRateMode)comboDSRateAdaptationMode.getSelectedItem());
        myModel.setRateModeUS((DMTRateMode)comboUSRateAdaptationMode.getSelectedItem());
        
        // The decimal fields hand over getValue with no scaling here, the same number the
        // validators range-check.
        myModel.setUpshiftSNRDS(txtDSUpshiftSNR.getValue());
        myModel.setDownshiftSNRDS(txtDSDownshiftSNR.getValue());
        // Empty text becomes null rather than zero; otherwise the text is parsed with
        // Integer.valueOf, e.g. "30" becomes 30.
        myModel.setUpshiftMinTimeDS(txtDSUpshiftMinTime.getText().length() > 0 ? Integer.valueOf(txtDSUpshiftMinTime.getText()) : null);
        myModel.setDownshiftMinTimeDS(txtDSDownshiftMinTime.getText().length() > 0 ? Integer.valueOf(txtDSDownshiftMinTime.getText()) : null);

        myModel.setUpshiftSNRUS(txtUSUpshiftSNR.getValue());
        myModel.setDownshiftSNRUS(txtUSDownshiftSNR.getValue());
        myModel.setUpshiftMinTimeUS(txtUSUpshiftMinTime.getText().length() > 0 ? Integer.valueOf(txtUSUpshiftMinTime.getText()) : null);
        myModel.setDownshiftMinTimeUS(txtUSDownshiftMinTime.getText().length() > 0 ? Integer.valueOf(txtUSDownshiftMinTime.getText()) : null);

        // Name and profile AID come from the inherited description field and AID combo; toString
        // turns the selected AID item into the string the model stores.
        myModel.setName(txtDescription.getText());
        myModel.setProfileAID(comboProfileAid.getSelectedItem().toString());
        // The model carries out the edit and its boolean becomes this method's result.
        return myModel.performEdit();
    }

    /**
     * Fills the noise margin combos with Integer items stepping by 10 between the model's bounds;
     * it does nothing without a model, and each list is filled only once so repeated getFromModel
     * calls add no duplicates.
     */
    private void fillComboBox() {
        DMTSnrProfileDialogModel myModel = (DMTSnrProfileDialogModel)model;
        if (myModel != null) {
            // The DS target count guards both target combos, since they are always filled together
            // in the loop below.
            if (comboBoxDSTargetNoiseMargin.getItemCount() == 0) {
                // Inclusive loop: with bounds 0 and 50 it adds 0, 10, 20, 30, 40, 50, six items;
                // with bounds 0 and 55 the last item is still 50, as 60 exceeds the maximum.
                for (int i=myModel.getMinTargetNoise(); i<=myModel.getMaxTargetNoise();i+=10) {
                    comboBoxDSTargetNoiseMargin.addItem(new Integer(i));
                    comboBoxUSTargetNoiseMargin.addItem(new Integer(i));
                }
            }       
            // One check on the DS minimum combo guards all four margin combos; the maximum combos
            // get exactly the same items as the minimum ones.
            if (comboBoxDSMinNoiseMargin.getItemCount() == 0) {
                for (int i=myModel.getMinNoiseMargin(); i<=myModel.getMaxNoiseMargin();i+=10) {
                    comboBoxDSMinNoiseMargin.addItem(new Integer(i));
                    comboBoxUSMinNoiseMargin.addItem(new Integer(i));
                    comboBoxDSMaxNoiseMargin.addItem(new Integer(i));
                    comboBoxUSMaxNoiseMargin.addItem(new Integer(i));
                }
            }               
        }
    }
    //--------------------------------------------------------------------------
    // getFromModel
    //--------------------------------------------------------------------------
    @Override
    public void getFromModel()
    {
        // Parent fields are loaded first; the shift SNR and interval time bounds are then read
        // once and reused for all eight range labels.
        super.getFromModel();
        DMTSnrProfileDialogModel myModel = (DMTSnrProfileDialogModel)model;
        int minShiftSNR = myModel.getMinShiftNoiseMargin();
        int maxShiftSNR = myModel.getMaxShiftNoiseMargin();
        int minShiftTime = myModel.getMinIntervalTime();
        int maxShiftTime = myModel.getMaxIntervalTime();
        
        // SNR bounds are cast to double before dividing by 10, so a minimum of 5 is passed as 0.5
        // instead of the 0 integer division would give, and a maximum of 310 as 31.0.
        labelDSUpshiftSNRRange.setText(MessageFormat.format(GlobalResources.getLocalString("DMTSnrProfileDialogContent.Label.RangeNoiseMargin"), formatter_double10.format((double)minShiftSNR/10), formatter_double10.format((double)maxShiftSNR/10)));
        labelDSDownshiftSNRRange.setText(MessageFormat.format(GlobalResources.getLocalString("DMTSnrProfileDialogContent.Label.RangeNoiseMargin"), formatter_double10.format((double)minShiftSNR/10), formatter_double10.format((double)maxShiftSNR/10)));
        // Time bounds go into the message unscaled; the same pair labels all four minimum time
        // fields.
        labelDSDownshiftMinTimeRange.setText(MessageFormat.format(GlobalResources.getLocalString("DMTSnrProfileDialogContent.Label.RangeIntervalMinTime"), minShiftTime, maxShiftTime));
        labelDSUpshiftMinTimeRange.setText(MessageFormat.format(GlobalResources.getLocalString("DMTSnrProfileDialogContent.Label.RangeIntervalMinTime"), minShiftTime, maxShiftTime));
        labelUSUpshiftSNRRange.setText(MessageFormat.format(GlobalResources.getLocalString("DMTSnrProfileDialogContent.Label.RangeNoiseMargin"), formatter_double10.format((double)minShiftSNR/10), formatter_double10.format((double)maxShiftSNR/10)));
        labelUSDownshiftSNRRange.setText(MessageFormat.format(GlobalResources.getLocalString("DMTSnrProfileDialogContent.Label.RangeNoiseMargin"), formatter_double10.format((double)minShiftSNR/10), formatter_double10.format((double)maxShiftSNR/10)));
        labelUSDownshiftMinTimeRange.setText(MessageFormat.format(GlobalResources.getLocalString("DMTSnrProfileDialogContent.Label.RangeIntervalMinTime"), minShiftTime, maxShiftTime));
        labelUSUpshiftMinTimeRange.setText(MessageFormat.format(GlobalResources.getLocalString("DMTSnrProfileDialogContent.Label.RangeIntervalMinTime"), minShiftTime, maxShiftTime));
        
        // The combos must hold their items before the selections below, so the model values can be
        // matched against existing items.
        fillComboBox();
        
        // The Integer items compare by equals, so a model value of 60 selects the item 60; a value
        // with no matching item leaves the combo's selection as it was.
        comboBoxDSTargetNoiseMargin.setSelectedItem(myModel.getTargetSnrmDS()); 
        comboBoxUSTargetNoiseMargin.setSelectedItem(myModel.getTargetSnrmUS()); 
        comboBoxDSMinNoiseMargin.setSelectedItem(myModel.getMinNoiseMarginDS()); 
        comboBoxUSMinNoiseMargin.setSelectedItem(myModel.getMinNoiseMarginUS()); 
        comboBoxDSMaxNoiseMargin.setSelectedItem(myModel.getMaxNoiseMarginDS()); 
        comboBoxUSMaxNoiseMargin.setSelectedItem(myModel.getMaxNoiseMarginUS()); 
        
        // Setting the rate modes can fire the combos' action listeners, which may clear or prefill
        // the SRA fields; the text fields are set after this, so they end with the model's values.
        comboDSRateAdaptationMode.setSelectedItem(myModel.getRateModeDS());
        comboUSRateAdaptationMode.setSelectedItem(myModel.getRateModeUS());
        
        // A null model value shows as empty text, otherwise the value divided by 10 through
        // formatter_double10, e.g. 35 shows as 3.5.
        txtDSUpshiftSNR.setText(myModel.getUpshiftSNRDS() != null ? formatter_double10.format((double)myModel.getUpshiftSNRDS()/10) : "");
        txtDSDownshiftSNR.setText(myModel.getDownshiftSNRDS() != null ? formatter_double10.format((double)myModel.getDownshiftSNRDS()/10) : "");
        
        // Minimum times are shown unscaled, with null as empty text.
        txtDSUpshiftMinTime.setText(myModel.getUpshiftMinTimeDS() != null ? myModel.getUpshiftMinTimeDS().toString() : "");
        txtDSDownshiftMinTime.setText(myModel.getDownshiftMinTimeDS() != null ? myModel.getDownshiftMinTimeDS().toString() : "");
        
        txtUSUpshiftSNR.setText(myModel.getUpshiftSNRUS() != null ? formatter_double10.format((double)myModel.getUpshiftSNRUS()/10) : "");
        txtUSDownshiftSNR.setText(myModel.getDownshiftSNRUS() != null ? formatter_double10.format((double)myModel.getDownshiftSNRUS()/10) : "");
        
        txtUSUpshiftMinTime.setText(myModel.getUpshiftMinTimeUS() != null ? myModel.getUpshiftMinTimeUS().toString() : "");
        txtUSDownshiftMinTime.setText(myModel.getDownshiftMinTimeUS() != null ? myModel.getDownshiftMinTimeUS().toString() : "");
    }
    //--------------------------------------------------------------------------
    // jbInit
    //--------------------------------------------------------------------------
    protected void jbInit() throws Exception
    {
        // Lays out this panel and its four sub-panels with GridBagLayout, sets every localized
        // text, then attaches the rate-mode listeners last.
        this.setLayout(new GridBagLayout()); 
        
        subGroupDS.setLayout(new GridBagLayout());
        subGroupUS.setLayout(new GridBagLayout());
        subGroupSraDS.setLayout(new GridBagLayout());
        subGroupSraUS.setLayout(new GridBagLayout());
        // The DS and US titles come from the DMTRateProfileDialogContent keys, and both SRA panels
        // share one SRA title key.
        subGroupDS.setTitle(GlobalResources.getLocalString("DMTRateProfileDialogContent.SubGroup.DS"));
        subGroupUS.setTitle(GlobalResources.getLocalString("DMTRateProfileDialogContent.SubGroup.US"));
        subGroupSraDS.setTitle(GlobalResources.getLocalString("DMTSnrProfileDialogContent.SubGroup.SRA"));
        subGroupSraUS.setTitle(GlobalResources.getLocalString("DMTSnrProfileDialogContent.SubGroup.SRA"));
        

        labelDSTargetNoiseMargin.setText(GlobalResources.getLocalString("DMTSnrProfileDialogContent.Label.TargetNoiseMargin"));
        // Each noise margin combo gets a unit label in parentheses beside it instead of a range
        // text.
        labelDSRangeTargetNoiseMargin.setText("(" + GlobalResources.getLocalString(MeasurementUnit.DB) + ")");
        labelDSRateAdaptationMode.setText(GlobalResources.getLocalString("DMTSnrProfileDialogContent.Label.RateAdaptationMode"));
        noteDSRateAdaptationMode.setText(GlobalResources.getLocalString("DMTSnrProfileDialogContent.Note.CheckRateProfile"));
        labelDSMinNoiseMargin.setText(GlobalResources.getLocalString("DMTSnrProfileDialogContent.Label.MinNoiseMargin"));
        labelDSMaxNoiseMargin.setText(GlobalResources.getLocalString("DMTSnrProfileDialogContent.Label.MaxNoiseMargin"));
        labelUSTargetNoiseMargin.setText(GlobalResources.getLocalString("DMTSnrProfileDialogContent.Label.TargetNoiseMargin"));
        labelUSRangeTargetNoiseMargin.setText("(" + GlobalResources.getLocalString(MeasurementUnit.DB) + ")");
        labelUSRateAdaptationMode.setText(GlobalResources.getLocalString("DMTSnrProfileDialogContent.Label.RateAdaptationMode"));
        labelUSMinNoiseMargin.setText(GlobalResources.getLocalString("DMTSnrProfileDialogContent.Label.MinNoiseMargin"));
        labelUSMaxNoiseMargin.setText(GlobalResources.getLocalString("DMTSnrProfileDialogContent.Label.MaxNoiseMargin"));

        labelDSUpshiftSNR.setText(GlobalResources.getLocalString("DMTSnrProfileDialogContent.Label.UpshiftSNRDS"));
        labelDSDownshiftSNR.setText(GlobalResources.getLocalString("DMTSnrProfileDialogContent.Label.DownshiftSNRDS"));
        labelDSUpshiftMinTime.setText(GlobalResources.getLocalString("DMTSnrProfileDialogContent.Label.UpshiftMinTimeDS"));
        labelDSDownshiftMinTime.setText(GlobalResources.getLocalString("DMTSnrProfileDialogContent.Label.DownshiftMinTimeDS"));

        labelUSUpshiftSNR.setText(GlobalResources.getLocalString("DMTSnrProfileDialogContent.Label.UpshiftSNRUS"));
        labelUSDownshiftSNR.setText(GlobalResources.getLocalString("DMTSnrProfileDialogContent.Label.DownshiftSNRUS"));
        labelUSUpshiftMinTime.setText(GlobalResources.getLocalString("DMTSnrProfileDialogContent.Label.UpshiftMinTimeUS"));
        labelUSDownshiftMinTime.setText(GlobalResources.getLocalString("DMTSnrProfileDialogContent.Label.DownshiftMinTimeUS"));
        
        
        labelDSRangeMinNoiseMargin.setText("(" + GlobalResources.getLocalString(MeasurementUnit.DB) + ")");
        labelUSRangeMinNoiseMargin.setText("(" + GlobalResources.getLocalString(MeasurementUnit.DB) + ")");
        labelDSRangeMaxNoiseMargin.setText("(" + GlobalResources.getLocalString(MeasurementUnit.DB) + ")");
        labelUSRangeMaxNoiseMargin.setText("(" + GlobalResources.getLocalString(MeasurementUnit.DB) + ")");
        
        labelNote.setText(GlobalResources.getLocalString("DMTSnrProfileDialogContent.Label.Note"));
        
        // Each margin combo draws its Integer items through a DecimalValueRenderer built with 0.1
        // and 0; the items themselves stay as the stored Integers.
        comboBoxDSTargetNoiseMargin.setRenderer(new DecimalValueRenderer(0.1, 0));
        comboBoxUSTargetNoiseMargin.setRenderer(new DecimalValueRenderer(0.1, 0));
        comboBoxDSMinNoiseMargin.setRenderer(new DecimalValueRenderer(0.1, 0));
        comboBoxUSMinNoiseMargin.setRenderer(new DecimalValueRenderer(0.1, 0));
        comboBoxDSMaxNoiseMargin.setRenderer(new DecimalValueRenderer(0.1, 0));
        comboBoxUSMaxNoiseMargin.setRenderer(new DecimalValueRenderer(0.1, 0));
        
        // Top-level rows: the AID and name panel at 0, the DS panel at 1 and the US panel at 2,
        // each spanning four columns.
        int row = 0;
        
        this.add(aidAndNamePanel,        new GridBagConstraints(0, row, 4, 1, 1.0, 1.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, PANELAID_INSETS, 0, 0));         
        row++;
        this.add(subGroupDS,        new GridBagConstraints(0, row, 4, 1, 1.0, 1.0 ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(1, 2, 0, 0), 0, 0));
        row++;
        this.add(subGroupUS,        new GridBagConstraints(0, row, 4, 1, 0.0, 1.0 ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(1, 2, 0, 0), 0, 0));


        // The direction panels are filled after being placed; GridBagLayout accepts their children
        // in either order.
        createDSPanel();

        createUSPanel();
        
        // Preferred width of five columns for the four minimum time fields.
        txtDSUpshiftMinTime.setColumns(5);
        txtDSDownshiftMinTime.setColumns(5);
        txtUSUpshiftMinTime.setColumns(5);
        txtUSDownshiftMinTime.setColumns(5);

        // The maximum margin combos take no user input; their value comes only from getFromModel
        // or the copy pairing.
        comboBoxDSMaxNoiseMargin.setEnabled(false);
        comboBoxUSMaxNoiseMargin.setEnabled(false);
        
        // DYNAMICSRA is removed before the listeners are attached, so the removal runs no handler;
        // the handlers' last branches treat every mode other than MANUAL and DYNAMICRA alike.
        comboDSRateAdaptationMode.removeItem(DMTRateMode.DYNAMICSRA);
        comboUSRateAdaptationMode.removeItem(DMTRateMode.DYNAMICSRA);
        
        // Each mode change reruns the matching handler, which decides whether that direction's SRA
        // panel is editable and what it holds.
        comboDSRateAdaptationMode.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent evt) {
                comboDSRateAdaptationMode_actionPerformed();
            }
        });

        comboUSRateAdaptationMode.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent evt) {
                comboUSRateAdaptationMode_actionPerformed();
            }
        });
    }
    
    /**
     * Builds the DS panel as rows of label, value and unit or note: target margin, minimum margin,
     * rate mode with its note, then the nested SRA panel, which keeps its own row counter starting
     * from zero.
     */
    private void createDSPanel() {
        int rowDS = 0;
        Insets labelInsets = new Insets(2, 5, 0, 0);
        Insets valueInsets = new Insets(2, 5, 0, 0);
        Insets labelRangeInsets = new Insets(3, 5, 0, 5);
        
        subGroupDS.add(labelDSTargetNoiseMargin,         new GridBagConstraints(0, rowDS, 1, 1, 0.0, 1.0 ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0)); 
        subGroupDS.add(comboBoxDSTargetNoiseMargin,        new GridBagConstraints(1, rowDS, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, valueInsets, 0, 0));         
        subGroupDS.add(labelDSRangeTargetNoiseMargin,  new GridBagConstraints(2, rowDS, 1, 1, 0.0, 1.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, labelRangeInsets, 0, 0));   
  
        rowDS++; 
        subGroupDS.add(labelDSMinNoiseMargin,         new GridBagConstraints(0, rowDS, 1, 1, 0.0, 1.0 ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0)); 
        subGroupDS.add(comboBoxDSMinNoiseMargin,        new GridBagConstraints(1, rowDS, 1, 1, 0.0, 1.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, valueInsets, 0, 0));         
        subGroupDS.add(labelDSRangeMinNoiseMargin,  new GridBagConstraints(2, rowDS, 1, 1, 0.0, 1.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, labelRangeInsets, 0, 0));   

        rowDS++;
        subGroupDS.add(labelDSRateAdaptationMode, new GridBagConstraints(0, rowDS, 1, 1, 0.0, 1.0 ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0));
        // The mode combo spans columns 1 and 2, leaving column 3 for the note label that the DS
        // handler fills or empties.
        subGroupDS.add(comboDSRateAdaptationMode,        new GridBagConstraints(1, rowDS, 2, 1, 1.0, 1.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, valueInsets, 0, 0));  
        subGroupDS.add(noteDSRateAdaptationMode,        new GridBagConstraints(3, rowDS, 1, 1, 1.0, 1.0 ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 2, 0, 2), 0, 0)); 
        
 
        rowDS++;
        // The SRA panel spans five columns of the DS panel; inside it each field sits at column 1
        // spanning two columns, with its range label at column 3.
        subGroupDS.add(subGroupSraDS,        new GridBagConstraints(0, rowDS, 5, 1, 0.0, 1.0 ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 2, 0, 0), 0, 0)); 
        
        int rowSraDS = 0;
        subGroupSraDS.add(labelDSUpshiftSNR, new GridBagConstraints(0, rowSraDS, 1, 1, 0.0, 1.0 ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0));
        subGroupSraDS.add(txtDSUpshiftSNR,        new GridBagConstraints(1, rowSraDS, 2, 1, 0.0, 1.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, valueInsets, 0, 0));  
        subGroupSraDS.add(labelDSUpshiftSNRRange,        new GridBagConstraints(3, rowSraDS, 1, 1, 1.0, 1.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, valueInsets, 0, 0));  
        
        rowSraDS++;
        subGroupSraDS.add(labelDSDownshiftSNR, new GridBagConstraints(0, rowSraDS, 1, 1, 0.0, 1.0 ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0));
        subGroupSraDS.add(txtDSDownshiftSNR,        new GridBagConstraints(1, rowSraDS, 2, 1, 0.0, 1.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, valueInsets, 0, 0)); 
        subGroupSraDS.add(labelDSDownshiftSNRRange,        new GridBagConstraints(3, rowSraDS, 1, 1, 0.0, 1.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, valueInsets, 0, 0));  
   
        rowSraDS++; 
        subGroupSraDS.add(labelDSUpshiftMinTime, new GridBagConstraints(0, rowSraDS, 1, 1, 0.0, 1.0 ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0));
        subGroupSraDS.add(txtDSUpshiftMinTime,        new GridBagConstraints(1, rowSraDS, 2, 1, 0.0, 1.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, valueInsets, 0, 0));         
        subGroupSraDS.add(labelDSUpshiftMinTimeRange,        new GridBagConstraints(3, rowSraDS, 1, 1, 0.0, 1.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, valueInsets, 0, 0));  

        rowSraDS++; 
        subGroupSraDS.add(labelDSDownshiftMinTime, new GridBagConstraints(0, rowSraDS, 1, 1, 0.0, 1.0 ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0));
        subGroupSraDS.add(txtDSDownshiftMinTime,        new GridBagConstraints(1, rowSraDS, 2, 1, 0.0, 1.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, valueInsets, 0, 0));         
        subGroupSraDS.add(labelDSDownshiftMinTimeRange,        new GridBagConstraints(3, rowSraDS, 1, 1, 0.0, 1.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, valueInsets, 0, 0));  

    }

    /**
     * Builds the US panel in the same shape as createDSPanel, except that the rate mode row has no
     * note and its combo spans three columns.
     */
    private void createUSPanel() {
        int rowUS = 0;
        Insets labelInsets = new Insets(2, 5, 0, 0);
        Insets valueInsets = new Insets(2, 5, 0, 0);
        Insets labelRangeInsets = new Insets(3, 5, 0, 5);
        subGroupUS.add(labelUSTargetNoiseMargin,         new GridBagConstraints(0, rowUS, 1, 1, 0.0, 1.0 ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0)); 
        subGroupUS.add(comboBoxUSTargetNoiseMargin,        new GridBagConstraints(1, rowUS, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, labelInsets, 0, 0));         
        subGroupUS.add(labelUSRangeTargetNoiseMargin,  new GridBagConstraints(2, rowUS, 1, 1, 0.0, 1.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, labelRangeInsets, 0, 0));   

        rowUS++; 
        subGroupUS.add(labelUSMinNoiseMargin,         new GridBagConstraints(0, rowUS, 1, 1, 0.0, 1.0 ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0)); 
        subGroupUS.add(comboBoxUSMinNoiseMargin,        new GridBagConstraints(1, rowUS, 1, 1, 0.0, 1.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, valueInsets, 0, 0));         
        subGroupUS.add(labelUSRangeMinNoiseMargin,  new GridBagConstraints(2, rowUS, 1, 1, 0.0, 1.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, labelRangeInsets, 0, 0));   
  
        rowUS++;
        subGroupUS.add(labelUSRateAdaptationMode , new GridBagConstraints(0, rowUS, 1, 1, 0.0, 1.0 ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0));
        // Without a note label the combo takes the three columns the DS row splits between combo
        // and note.
        subGroupUS.add(comboUSRateAdaptationMode ,         new GridBagConstraints(1, rowUS, 3, 1, 1.0, 1.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, valueInsets, 0, 0));        
 
        rowUS++;
        subGroupUS.add(subGroupSraUS,        new GridBagConstraints(0, rowUS, 4, 1, 0.0, 1.0 ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 2, 0, 0), 0, 0)); 
        
        int rowSraUs = 0;
        subGroupSraUS.add(labelUSUpshiftSNR, new GridBagConstraints(0, rowSraUs, 1, 1, 0.0, 1.0 ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0));
        subGroupSraUS.add(txtUSUpshiftSNR,        new GridBagConstraints(1, rowSraUs, 2, 1, 0.0, 1.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, valueInsets, 0, 0));  
        subGroupSraUS.add(labelUSUpshiftSNRRange,        new GridBagConstraints(3, rowSraUs, 1, 1, 1.0, 1.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, valueInsets, 0, 0));
        
        
        rowSraUs++;
        subGroupSraUS.add(labelUSDownshiftSNR, new GridBagConstraints(0, rowSraUs, 1, 1, 0.0, 1.0 ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0));
        subGroupSraUS.add(txtUSDownshiftSNR,        new GridBagConstraints(1, rowSraUs, 2, 1, 0.0, 1.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, valueInsets, 0, 0)); 
        subGroupSraUS.add(labelUSDownshiftSNRRange,        new GridBagConstraints(3, rowSraUs, 1, 1, 0.0, 1.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, valueInsets, 0, 0));
        
        
        rowSraUs++; 
        subGroupSraUS.add(labelUSUpshiftMinTime, new GridBagConstraints(0, rowSraUs, 1, 1, 0.0, 1.0 ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0));
        subGroupSraUS.add(txtUSUpshiftMinTime,        new GridBagConstraints(1, rowSraUs, 2, 1, 0.0, 1.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, valueInsets, 0, 0));         
        subGroupSraUS.add(labelUSUpshiftMinTimeRange,        new GridBagConstraints(3, rowSraUs, 1, 1, 0.0, 1.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, valueInsets, 0, 0));

        rowSraUs++; 
        subGroupSraUS.add(labelUSDownshiftMinTime, new GridBagConstraints(0, rowSraUs, 1, 1, 0.0, 1.0 ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0));
        subGroupSraUS.add(txtUSDownshiftMinTime,        new GridBagConstraints(1, rowSraUs, 2, 1, 0.0, 1.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, valueInsets, 0, 0));         
        subGroupSraUS.add(labelUSDownshiftMinTimeRange,        new GridBagConstraints(3, rowSraUs, 1, 1, 0.0, 1.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, valueInsets, 0, 0));

    }

    @Override
    protected void fillCopyComponentsList() {
        // Pairs each DS widget with its US counterpart as copy source and target, and names
        // subGroupUS as the container the copy feature works on.
        copyComponentsContainer = subGroupUS;
        addCopyComponent(comboBoxDSTargetNoiseMargin, comboBoxUSTargetNoiseMargin);
        addCopyComponent(comboDSRateAdaptationMode, comboUSRateAdaptationMode);
        addCopyComponent(comboBoxDSMinNoiseMargin, comboBoxUSMinNoiseMargin);
        addCopyComponent(comboBoxDSMaxNoiseMargin, comboBoxUSMaxNoiseMargin);
        addCopyComponent(txtDSUpshiftSNR, txtUSUpshiftSNR);
        addCopyComponent(txtDSDownshiftSNR, txtUSDownshiftSNR);
        addCopyComponent(txtDSUpshiftMinTime, txtUSUpshiftMinTime);
        addCopyComponent(txtDSDownshiftMinTime, txtUSDownshiftMinTime);
    }

    @Override
    protected void copyDownstramValues_actionPerformed() {
        // After the parent copies DS values into the US widgets, the US handler reruns so the US
        // SRA panel's enabled state and contents follow the copied mode and the checkbox.
        super.copyDownstramValues_actionPerformed();
        comboUSRateAdaptationMode_actionPerformed();
    }

    /**
     * Sets DS SRA state from the chosen mode: MANUAL shows the check-rate-profile note and
     * disables and clears the SRA fields; DYNAMICRA hides the note, enables the fields and
     * prefills them when upshift SNR is empty; any other value, null included, hides the note and
     * disables and clears them.
     */
    private void comboDSRateAdaptationMode_actionPerformed()
    {
        if (DMTRateMode.MANUAL.equals(comboDSRateAdaptationMode.getSelectedItem())) { //manual
            noteDSRateAdaptationMode.setText(GlobalResources.getLocalString("DMTSnrProfileDialogContent.Note.CheckRateProfile"));
            SwingUtil.changeAllComponentState(subGroupSraDS, false);
            changeAllComponentToEmptyValue(subGroupSraDS);
        } else if (DMTRateMode.DYNAMICRA.equals(comboDSRateAdaptationMode.getSelectedItem())) {
            noteDSRateAdaptationMode.setText("");
            SwingUtil.changeAllComponentState(subGroupSraDS, true);
            // Only the upshift SNR field is tested, so when it is empty all four fields are
            // overwritten from the model even if others hold text, and otherwise typed values are
            // kept.
            if (txtDSUpshiftSNR.getText().isEmpty()) {
                changeSubGroupSraDSComponentToDefaultValues();
            }
        } else {
            noteDSRateAdaptationMode.setText("");
            SwingUtil.changeAllComponentState(subGroupSraDS, false);
            changeAllComponentToEmptyValue(subGroupSraDS);
        }
    }
    
    /**
     * Same three cases for US, without touching a note in the MANUAL case; clearing goes through
     * changeAllComponentToEmptyValue, which empties text fields only.
     */
    private void comboUSRateAdaptationMode_actionPerformed()
    {
        if (DMTRateMode.MANUAL.equals(comboUSRateAdaptationMode.getSelectedItem())) { //manual
            SwingUtil.changeAllComponentState(subGroupSraUS, false);
            changeAllComponentToEmptyValue(subGroupSraUS);
        } else if (DMTRateMode.DYNAMICRA.equals(comboUSRateAdaptationMode.getSelectedItem())) {
            // Under DYNAMICRA the US SRA fields are editable only while cbCopyDownstream is
            // unselected; while copying is on they stay disabled, and the validators skip disabled
            // fields.
            SwingUtil.changeAllComponentState(subGroupSraUS, !cbCopyDownstream.isSelected());
            if (txtUSUpshiftSNR.getText().length() == 0) {
                changeSubGroupSraUSComponentToDefaultValues();
            }
        } else {
            noteDSRateAdaptationMode.setText("");
            SwingUtil.changeAllComponentState(subGroupSraUS, false);
            changeAllComponentToEmptyValue(subGroupSraUS);
        }
    }

    /**
     * Fills the US SRA fields with the model's current US values, SNR divided by 10; each getter
     * must return non-null here, since unboxing or toString on null throws NullPointerException.
     */
    private void changeSubGroupSraUSComponentToDefaultValues() {
        DMTSnrProfileDialogModel myModel = (DMTSnrProfileDialogModel)model;
        txtUSUpshiftSNR.setText(formatter_double10.format((double)myModel.getUpshiftSNRUS()/10));
        txtUSDownshiftSNR.setText(formatter_double10.format((double)myModel.getDownshiftSNRUS()/10));

        txtUSUpshiftMinTime.setText(myModel.getUpshiftMinTimeUS().toString());
        txtUSDownshiftMinTime.setText(myModel.getDownshiftMinTimeUS().toString());      
    }
    
    /**
     * DS counterpart of changeSubGroupSraUSComponentToDefaultValues, with the same non-null
     * requirement on the model's DS values.
     */
    private void changeSubGroupSraDSComponentToDefaultValues() {
        DMTSnrProfileDialogModel myModel = (DMTSnrProfileDialogModel)model;
        txtDSUpshiftSNR.setText(formatter_double10.format((double)myModel.getUpshiftSNRDS()/10));
        txtDSDownshiftSNR.setText(formatter_double10.format((double)myModel.getDownshiftSNRDS()/10));

        txtDSUpshiftMinTime.setText(myModel.getUpshiftMinTimeDS().toString());
        txtDSDownshiftMinTime.setText(myModel.getDownshiftMinTimeDS().toString());  
    }

    //--------------------------------------------------------------------------
    // setFocusOnErrorField
    //--------------------------------------------------------------------------    
    @Override
    public void setFocusOnErrorField()
    {
        // Focuses the first out-of-range field in the order DS upshift SNR, DS downshift SNR, DS
        // upshift time, DS downshift time, then the same four for US; empty or disabled fields are
        // skipped, and nothing changes if all pass.
        DMTSnrProfileDialogModel myModel = (DMTSnrProfileDialogModel)model;
        
        int minShiftTime = myModel.getMinIntervalTime();
        int maxShiftTime = myModel.getMaxIntervalTime();
        int minShiftSNR = myModel.getMinShiftNoiseMargin();
        int maxShiftSNR = myModel.getMaxShiftNoiseMargin();
        //check txtDSUpshiftSNR
        if (txtDSUpshiftSNR.getText().length() > 0) {
            // getValue is compared as an int with the model's SNR bounds, both ends inclusive:
            // with bounds 0 and 310, 310 passes and 311 fails.
            int dsUpshiftSNR = Integer.valueOf(txtDSUpshiftSNR.getValue().intValue());
            // A disabled field is never an error, so SRA fields turned off by MANUAL or another
            // mode cannot block the dialog even if they hold text.
            if ((txtDSUpshiftSNR.isEnabled()) && (dsUpshiftSNR < minShiftSNR || dsUpshiftSNR > maxShiftSNR)) {
                txtDSUpshiftSNR.requestFocus();
                return;
            }
        }
        
        //check txtDSDownshiftSNR
        if (txtDSDownshiftSNR.getText().length() > 0) {
            int dsDownshiftSNR = Integer.valueOf(txtDSDownshiftSNR.getValue().intValue());
            if ((txtDSDownshiftSNR.isEnabled()) && (dsDownshiftSNR < minShiftSNR || dsDownshiftSNR > maxShiftSNR)) {
                txtDSDownshiftSNR.requestFocus();
                return;
            }
        }

        //check txtDSUpshiftMinTime
        if (txtDSUpshiftMinTime.getText().length() > 0) {
            // Minimum times are parsed from the text and checked against the interval bounds, e.g.
            // with 1 and 60 a value of 0 or 61 fails while 60 passes.
            int dsUpshiftMinTime = Integer.valueOf(txtDSUpshiftMinTime.getText());
            if ((txtDSUpshiftMinTime.isEnabled()) && (dsUpshiftMinTime < minShiftTime || dsUpshiftMinTime > maxShiftTime)) {
                txtDSUpshiftMinTime.requestFocus();
                return;
            }
        }

        //check txtDSDownshiftMinTime
        if (txtDSDownshiftMinTime.getText().length() > 0) {
            int dsDownshiftMinTime = Integer.valueOf(txtDSDownshiftMinTime.getText());
            if ((txtDSDownshiftMinTime.isEnabled()) && (dsDownshiftMinTime < minShiftTime || dsDownshiftMinTime > maxShiftTime)) {
                txtDSDownshiftMinTime.requestFocus();
                return;
            }
        }

        
        //check txtUSUpshiftSNR
        if (txtUSUpshiftSNR.getText().length() > 0) {
            int usUpshiftSNR = Integer.valueOf(txtUSUpshiftSNR.getValue().intValue());
            if ((txtUSUpshiftSNR.isEnabled()) && (usUpshiftSNR < minShiftSNR || usUpshiftSNR > maxShiftSNR)) {
                txtUSUpshiftSNR.requestFocus();
                return;
            }
        }
        
        //check txtUSDownshiftSNR
        if (txtUSDownshiftSNR.getText().length() > 0) {
            int usDownshiftSNR = Integer.valueOf(txtUSDownshiftSNR.getValue().intValue());
            if ((txtUSDownshiftSNR.isEnabled()) && (usDownshiftSNR < minShiftSNR || usDownshiftSNR > maxShiftSNR)) {
                txtUSDownshiftSNR.requestFocus();
                return;
            }
        }

        //check txtUSUpshiftMinTime
        if (txtUSUpshiftMinTime.getText().length() > 0) {
            int usUpshiftMinTime = Integer.valueOf(txtUSUpshiftMinTime.getText());
            if ((txtUSUpshiftMinTime.isEnabled()) && (usUpshiftMinTime < minShiftTime || usUpshiftMinTime > maxShiftTime)) {
                txtUSUpshiftMinTime.requestFocus();
                return;
            }
        }

        //check txtUSDownshiftMinTime
        if (txtUSDownshiftMinTime.getText().length() > 0) {
            int usDownshiftMinTime = Integer.valueOf(txtUSDownshiftMinTime.getText());
            if ((txtUSDownshiftMinTime.isEnabled()) && (usDownshiftMinTime < minShiftTime || usDownshiftMinTime > maxShiftTime)) {
                txtUSDownshiftMinTime.requestFocus();
                return;
            }
        }
        
    }
    
    @Override
    public boolean hasInputErrors() {
        // Runs the same range checks as setFocusOnErrorField but takes the four time fields before
        // the four SNR fields, focuses the first failing one and returns true; the parent's checks
        // are not called.
        DMTSnrProfileDialogModel myModel = (DMTSnrProfileDialogModel)model;
        int minShiftTime = myModel.getMinIntervalTime();
        int maxShiftTime = myModel.getMaxIntervalTime();

        //check txtDSUpshiftMinTime
        if (txtDSUpshiftMinTime.getText().length() > 0) {
            int dsUpshiftMinTime = Integer.valueOf(txtDSUpshiftMinTime.getText());
            if ((txtDSUpshiftMinTime.isEnabled()) && (dsUpshiftMinTime < minShiftTime || dsUpshiftMinTime > maxShiftTime)) {
                txtDSUpshiftMinTime.requestFocus();
                return true;
            }
        }

        //check txtDSDownshiftMinTime
        if (txtDSDownshiftMinTime.getText().length() > 0) {
            int dsDownshiftMinTime = Integer.valueOf(txtDSDownshiftMinTime.getText());
            if ((txtDSDownshiftMinTime.isEnabled()) && (dsDownshiftMinTime < minShiftTime || dsDownshiftMinTime > maxShiftTime)) {
                txtDSDownshiftMinTime.requestFocus();
                return true;
            }
        }

        //check txtUSUpshiftMinTime
        if (txtUSUpshiftMinTime.getText().length() > 0) {
            int usUpshiftMinTime = Integer.valueOf(txtUSUpshiftMinTime.getText());
            if ((txtUSUpshiftMinTime.isEnabled()) && (usUpshiftMinTime < minShiftTime || usUpshiftMinTime > maxShiftTime)) {
                txtUSUpshiftMinTime.requestFocus();
                return true;
            }
        }

        //check txtUSDownshiftMinTime
        if (txtUSDownshiftMinTime.getText().length() > 0) {
            int usDownshiftMinTime = Integer.valueOf(txtUSDownshiftMinTime.getText());
            if ((txtUSDownshiftMinTime.isEnabled()) && (usDownshiftMinTime < minShiftTime || usDownshiftMinTime > maxShiftTime)) {
                txtUSDownshiftMinTime.requestFocus();
                return true;
            }
        }
        
        // SNR bounds are read only once all four time fields have passed.
        int minShiftSNR = myModel.getMinShiftNoiseMargin();
        int maxShiftSNR = myModel.getMaxShiftNoiseMargin();
        //check txtDSUpshiftSNR
        if (txtDSUpshiftSNR.getText().length() > 0) {
            int dsUpshiftSNR = Integer.valueOf(txtDSUpshiftSNR.getValue().intValue());
            if ((txtDSUpshiftSNR.isEnabled()) && (dsUpshiftSNR < minShiftSNR || dsUpshiftSNR > maxShiftSNR)) {
                txtDSUpshiftSNR.requestFocus();
                return true;
            }
        }
        
        //check txtDSDownshiftSNR
        if (txtDSDownshiftSNR.getText().length() > 0) {
            int dsDownshiftSNR = Integer.valueOf(txtDSDownshiftSNR.getValue().intValue());
            if ((txtDSDownshiftSNR.isEnabled()) && (dsDownshiftSNR < minShiftSNR || dsDownshiftSNR > maxShiftSNR)) {
                txtDSDownshiftSNR.requestFocus();
                return true;
            }
        }

        //check txtUSUpshiftSNR
        if (txtUSUpshiftSNR.getText().length() > 0) {
            int usUpshiftSNR = Integer.valueOf(txtUSUpshiftSNR.getValue().intValue());
            if ((txtUSUpshiftSNR.isEnabled()) && (usUpshiftSNR < minShiftSNR || usUpshiftSNR > maxShiftSNR)) {
                txtUSUpshiftSNR.requestFocus();
                return true;
            }
        }
        
        //check txtUSDownshiftSNR
        if (txtUSDownshiftSNR.getText().length() > 0) {
            int usDownshiftSNR = Integer.valueOf(txtUSDownshiftSNR.getValue().intValue());
            if ((txtUSDownshiftSNR.isEnabled()) && (usDownshiftSNR < minShiftSNR || usDownshiftSNR > maxShiftSNR)) {
                txtUSDownshiftSNR.requestFocus();
                return true;
            }
        }

        // Every enabled, non-empty SRA field is within its bounds.
        return false;
    }
    //--------------------------------------------------------------------------
    // getInputErrorMessage
    //--------------------------------------------------------------------------   
    @Override
    public String getInputErrorMessage()
    {   
        // Returns a localized message for the first failing field, checking the four SNR fields
        // before the four time fields, or the parent's message if none fails; SNR bounds in the
        // message are divided by 10, time bounds are not.
        DMTSnrProfileDialogModel myModel = (DMTSnrProfileDialogModel)model;
        
        int minShiftSNR = myModel.getMinShiftNoiseMargin();
        int maxShiftSNR = myModel.getMaxShiftNoiseMargin();
        //check txtDSUpshiftSNR
        if (txtDSUpshiftSNR.getText().length() > 0) {
            int dsUpshiftSNR = Integer.valueOf(txtDSUpshiftSNR.getValue().intValue());
            if ((txtDSUpshiftSNR.isEnabled()) && (dsUpshiftSNR < minShiftSNR || dsUpshiftSNR > maxShiftSNR)) {
                // Each field has its own resource key, so a message names both direction and shift
                // type; bounds of 0 and 310 appear as 0.0 and 31.0 before formatter_double10
                // formats them.
                return MessageFormat.format(GlobalResources.getLocalString("DMTSnrProfileDialogContent.ErrorMsg.invalidDSUpshiftSNR"), formatter_double10.format((double)minShiftSNR/10), formatter_double10.format((double)maxShiftSNR/10));
            }
        }
        
        //check txtDSDownshiftSNR
        if (txtDSDownshiftSNR.getText().length() > 0) {
            int dsDownshiftSNR = Integer.valueOf(txtDSDownshiftSNR.getValue().intValue());
            if ((txtDSDownshiftSNR.isEnabled()) && (dsDownshiftSNR < minShiftSNR || dsDownshiftSNR > maxShiftSNR)) {
                return MessageFormat.format(GlobalResources.getLocalString("DMTSnrProfileDialogContent.ErrorMsg.invalidDSDownshiftSNR"), formatter_double10.format((double)minShiftSNR/10), formatter_double10.format((double)maxShiftSNR/10));
            }
        }

        //check txtUSUpshiftSNR
        if (txtUSUpshiftSNR.getText().length() > 0) {
            int usUpshiftSNR = Integer.valueOf(txtUSUpshiftSNR.getValue().intValue());
            if ((txtUSUpshiftSNR.isEnabled()) && (usUpshiftSNR < minShiftSNR || usUpshiftSNR > maxShiftSNR)) {
                return MessageFormat.format(GlobalResources.getLocalString("DMTSnrProfileDialogContent.ErrorMsg.invalidUSUpshiftSNR"), formatter_double10.format((double)minShiftSNR/10), formatter_double10.format((double)maxShiftSNR/10));
            }
        }
        
        //check txtUSDownshiftSNR
        if (txtUSDownshiftSNR.getText().length() > 0) {
            int usDownshiftSNR = Integer.valueOf(txtUSDownshiftSNR.getValue().intValue());
            if ((txtUSDownshiftSNR.isEnabled()) && (usDownshiftSNR < minShiftSNR || usDownshiftSNR > maxShiftSNR)) {
                return MessageFormat.format(GlobalResources.getLocalString("DMTSnrProfileDialogContent.ErrorMsg.invalidUSDownshiftSNR"), formatter_double10.format((double)minShiftSNR/10), formatter_double10.format((double)maxShiftSNR/10));
            }
        }

        // Time bounds are read only once all four SNR fields have passed.
        int minShiftTime = myModel.getMinIntervalTime();
        int maxShiftTime = myModel.getMaxIntervalTime();
        //check txtDSUpshiftMinTime
        if (txtDSUpshiftMinTime.getText().length() > 0) {
            int dsUpshiftMinTime = Integer.valueOf(txtDSUpshiftMinTime.getText());
            if ((txtDSUpshiftMinTime.isEnabled()) && (dsUpshiftMinTime < minShiftTime || dsUpshiftMinTime > maxShiftTime)) {
                // Time bounds go into the message as plain integers, e.g. 1 and 60.
                return MessageFormat.format(GlobalResources.getLocalString("DMTSnrProfileDialogContent.ErrorMsg.invalidDSUpshiftMinTime"), minShiftTime, maxShiftTime);
            }
        }

        //check txtDSDownshiftMinTime
        if (txtDSDownshiftMinTime.getText().length() > 0) {
            int dsDownshiftMinTime = Integer.valueOf(txtDSDownshiftMinTime.getText());
            if ((txtDSDownshiftMinTime.isEnabled()) && (dsDownshiftMinTime < minShiftTime || dsDownshiftMinTime > maxShiftTime)) {
                return MessageFormat.format(GlobalResources.getLocalString("DMTSnrProfileDialogContent.ErrorMsg.invalidDSDownshiftMinTime"), minShiftTime, maxShiftTime);
            }
        }

        //check txtUSUpshiftMinTime
        if (txtUSUpshiftMinTime.getText().length() > 0) {
            int usUpshiftMinTime = Integer.valueOf(txtUSUpshiftMinTime.getText());
            if ((txtUSUpshiftMinTime.isEnabled()) && (usUpshiftMinTime < minShiftTime || usUpshiftMinTime > maxShiftTime)) {
                return MessageFormat.format(GlobalResources.getLocalString("DMTSnrProfileDialogContent.ErrorMsg.invalidUSUpshiftMinTime"), minShiftTime, maxShiftTime);
            }
        }

        //check txtUSDownshiftMinTime
        if (txtUSDownshiftMinTime.getText().length() > 0) {
            int usDownshiftMinTime = Integer.valueOf(txtUSDownshiftMinTime.getText());
            if ((txtUSDownshiftMinTime.isEnabled()) && (usDownshiftMinTime < minShiftTime || usDownshiftMinTime > maxShiftTime)) {
                return MessageFormat.format(GlobalResources.getLocalString("DMTSnrProfileDialogContent.ErrorMsg.invalidUSDownshiftMinTime"), minShiftTime, maxShiftTime);
            }
        }
        
        // The parent's message is used only when every SRA field passes.
        return super.getInputErrorMessage();
    }
    
    /**
     * Recursively visits all child components and clears the text fields among them.
     * @param component 
     */
    public static void changeAllComponentToEmptyValue(Component component) {
        // Walks the component tree depth-first and empties every DialogTextFieldDecimal and
        // DialogTextField below the given component; the component itself is not cleared, and
        // combos and labels keep their values.
        if (component instanceof Container) {
            Component[] subComponents = ((Container)component).getComponents();
            for (Component subComp : subComponents) {
                // Recursion comes first, so a child's own descendants are cleared before the child
                // itself is checked.
                changeAllComponentToEmptyValue(subComp);
                // DialogTextFieldDecimal is tested first, so it takes its own setText branch
                // whatever its relation to DialogTextField.
                if (subComp instanceof DialogTextFieldDecimal) {
                    ((DialogTextFieldDecimal)subComp).setText("");   
                } else if (subComp instanceof DialogTextField) {
                    ((DialogTextField)subComp).setText("");   
                }
            }
        }
    }

    @Override
    public String[] getTl1OperationConmmands() {
       // Hands the parent all three profile commands through the static getTl1Command.
       return getTl1Command();
    }
    
    public static String[] getTl1Command() {
        // Fixed order ENT, ED, DLT for DMT_SNRMPROFILE, built into a new array on each call.
        return new String[]{
            Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.DMT_SNRMPROFILE),
            Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.DMT_SNRMPROFILE),
            Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.DMT_SNRMPROFILE)
        };
    }
    
    public static String[] getTl1Commands(ConfigView.ButtonOptions option) {
        // Maps a button option to one command: ADD gives ENT and EDIT gives ED, each in a
        // one-element array.
        if (ConfigView.ButtonOptions.ADD.equals(option)) {
            return new String[]{Tl1CommandBuilder.getCommand(CommandVerb.ENT, CommandModifier.DMT_SNRMPROFILE)};
        } else if (ConfigView.ButtonOptions.EDIT.equals(option)) {
            return new String[]{Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.DMT_SNRMPROFILE)};
        } else {
            // Any other option, null included, gives DLT, since equals on an enum constant is
            // false for null.
            return new String[]{Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.DMT_SNRMPROFILE)};
        }
    }
    
}
