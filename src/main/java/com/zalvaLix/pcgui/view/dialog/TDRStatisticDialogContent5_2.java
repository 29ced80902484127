/*
 * Plots a chart data source from its model as one chart of dB against distance, with controls for
 * distance unit, velocity factor, hybrid mode and an X zoom window. getFromModel loads the data,
 * the unit labels and the hybrid state, then setDefaultScaleValues sizes the axes. After that,
 * each control's action writes its value into the model, rescales the axes and calls refresh
 * before repainting. The zoom window typed by the user is kept in minXValue and maxXValue, where
 * both being zero means no zoom, and it is converted when the unit changes. If the model has no
 * data source, the dialog marks itself as skipped and reports the operation as unavailable.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.pcgui.UIResources;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.comp.DialogTextField;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.TDRStatisticDialogModel5_2;
import com.zalvaLix.pcgui.view.DialogContent;
import com.dalmetro.util.text.TL1StringDocument;
import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCAxisTitle;
import com.klg.jclass.chart.JCChart;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Each method casts the inherited model to TDRStatisticDialogModel5_2, which matches the class
 * returned by getModelClass.
 */
public class TDRStatisticDialogContent5_2 extends DialogContent {
    
    /**
     * These are the zoom From and To fields. setXValues reads them, setMeasurmentUnits rewrites
     * them after a unit change, and setDefaultScaleValues clears them.
     */
    private final DialogTextField jTextField4 = new DialogTextField();
    private final DialogTextField jTextField5 = new DialogTextField();
    
    private final TDRStripChart chart = new TDRStripChart();
    private final JComboBox measurmentCombo = new JComboBox();
    private final DialogTextField velocityFactorValue = new DialogTextField();
    /**
     * Unit labels read from the model in getFromModel. They fill the unit combo and are compared
     * with its selection to choose the conversion direction and the axis title.
     */
    private String Measurement_Meter;   
    private String Measurement_Feet;
    
    /**
     * Set when the model has no chart data; isOperationAvailable returns its negation.
     */
    private boolean skipDialog = false;
    
    /**
     * Localized labels for the hybrid combo. setHybridMode treats any label other than the Off one
     * as on.
     */
    private final static String hybridOn = GlobalResources.getLocalString("TDRStatisticDialogContent.On");
    private final static String hybridOff = GlobalResources.getLocalString("TDRStatisticDialogContent.Off");
    
    /**
     * The current user zoom window, in the selected unit; both zero means no zoom is active and
     * the default scale applies. A window from 0 to 0 cannot be entered, because setXValues
     * rejects equal bounds.
     */
    private double minXValue = 0;
    private double maxXValue = 0;
    
    /**
     * Padding factors that setYValues uses to widen the Y range away from the data.
     */
    private static final double ENLARGE_SCALE_VALUE = 1.1;//This value should be greater than 1
    private static final double DICRESE_SCALE_VALUE = 0.9;//This value should be less than 1
    
    private final JComboBox hybridComboBox = new JComboBox();
    /**
     * Builds the widgets at once. An exception during layout is only printed, so the object is
     * still created, possibly with some widgets not set up.
     */
    public TDRStatisticDialogContent5_2( ControlDialog newControlDialog ) {
        super(newControlDialog);
        try {
            this.jbInit();
        } catch ( Exception ex ) {
            ex.printStackTrace();
        }
    }    
    
    /**
     * Lets the model recompute its data and does nothing before a model is attached. Control
     * actions call it after changing model settings and before repainting.
     */
    public void refresh(){
        
        TDRStatisticDialogModel5_2 model = (TDRStatisticDialogModel5_2)this.model;
        
        if(model!=null){
            model.refresh();  
        }  
        
    }

    @Override
    public Action[] getActions() {
        // The only button offered; it forwards to the dialog's cancel action, so closing behaves
        // like cancelling.
        Action CLOSE_ACTION = new AbstractAction( GlobalResources.getLocalString("TDRStatisticDialogContent.Button.Close") ) {
            @Override
			public void actionPerformed( ActionEvent evt ) {
                controlDialog.CANCEL_ACTION.actionPerformed( evt );
            }
        };
        
        Action[] actions = { CLOSE_ACTION };
        return(actions);
    }
    
      
    @Override
    public Class<? extends DialogModel> getModelClass() {
        return TDRStatisticDialogModel5_2.class;
    }
    
    /**
     * Fits the Y axis to the data between minX and maxX. The model supplies the lowest and highest
     * Y values in that range, and setYValues pads them.
     */
    public void setAutoscaling(double minX,double maxX){
        TDRStatisticDialogModel5_2 model = (TDRStatisticDialogModel5_2)this.model;
        if(model!=null){
            setYValues(model.getMinYBetwwenX(minX,maxX), model.getMaxYBetwwenX(minX,maxX));
        }    
        
    }
    
    @Override
    public void getFromModel() {
        TDRStatisticDialogModel5_2 model = (TDRStatisticDialogModel5_2)this.model;
        
        // A null data source means there is nothing to plot, so the dialog is flagged as skipped
        // and the model is told. The model itself is used without a null check, so this method
        // needs one attached.
        ChartDataModel chartModel = model.getDataSource();
        if(chartModel!=null){
            chart.setDataSource(chartModel);
            velocityFactorValue.setText(String.valueOf(model.getVelocityFactor()));
            Measurement_Meter = model.getMeasurmentMeterMode();   
            Measurement_Feet = model.getMeasurmentFeetMode();   
            String storedMode = model.getMeasurementMode();
            // Items are appended on each call, with the feet label first, so the combo's entries
            // come only from the model's labels.
            measurmentCombo.addItem(Measurement_Feet);
            measurmentCombo.addItem(Measurement_Meter);
            // Adding the first item selects it, so the stored unit is selected again afterwards.
            measurmentCombo.setSelectedItem(storedMode);
            
            initHybridMode();
            setDefaultScaleValues();
        }else{
            skipDialog = true;
            model.setSkipDialog(skipDialog);
        }
    }

    
    /**
     * Any label other than the Off one, including an unexpected value, turns hybrid mode on. A
     * null mode throws.
     */
    public void setHybridMode(String mode){
        TDRStatisticDialogModel5_2 model = (TDRStatisticDialogModel5_2)this.model;
        if(mode.equals(hybridOff)){
            model.setHybridMode(false);
        }else{
            model.setHybridMode(true);
        }
    }
    /**
     * Copies the model's hybrid flag to the combo. It is called from getFromModel once a data
     * source is present.
     */
    public void initHybridMode(){
        TDRStatisticDialogModel5_2 model = (TDRStatisticDialogModel5_2)this.model;
        if(model.getHybridMode()){
            hybridComboBox.setSelectedItem(hybridOn);
        }else{
            hybridComboBox.setSelectedItem(hybridOff);
        }
    }
    
    /**
     * Chooses the step, in axis units, used to pad an X bound, based on the span of the range
     * shown. For example, a span of 250 gives 10 and a span of 1500 gives 100. Spans up to 30, and
     * a span of exactly 3000, fall through every test and give 0.
     */
    public int getNumSpacing(double distance){
        if(distance>30  && distance<100){
            return 5;
        }else if(distance>=100 && distance < 300){
            return 10;
        }else if(distance>=300 && distance < 940){
            return 50;
        }else if(distance>=940 && distance < 2400){
            return 100;
        }else if(distance>=2400 && distance < 3000){
            return 200;
        }else if(distance>3000){
            return 500;
        }
        return 0;
    }
    
    /**
     * Widens a maximum by one step unless it is already a multiple of the step other than the step
     * itself; the result is not rounded to a multiple. With a span of 250 (step 10), 250 stays
     * 250, 253 becomes 263 and 10 becomes 20. When the step is 0, the double remainder is NaN, the
     * test fails and zero is added, so the value comes back unchanged.
     */
    public double updateMaxXValue(double xValue,double distance){
        int numSpacing = getNumSpacing(distance);
        if(xValue % numSpacing == 0 && xValue != numSpacing){
            return xValue;
        }else{
            return xValue + numSpacing;
        }
    }
    
    /**
     * Mirrors updateMaxXValue for the lower bound. With step 10, 40 stays 40, 43 becomes 33 and 10
     * becomes 0. A step of 0 leaves the value unchanged in the same way.
     */
    public double updateMinXValue(double xValue,double distance){
        int numSpacing = getNumSpacing(distance);
        if(xValue % numSpacing == 0 && xValue != numSpacing){
            return xValue;
        }else{
            return xValue - numSpacing;
        }
    }
    
    /**
     * Pads the Y range away from the data before applying it. For all-negative data, min -50 and
     * max -20 become -55 and -18. For all-positive data, 20 and 50 become 18 and 55. A range
     * spanning zero, such as -10 to 30, becomes -11 to 33. The int casts truncate toward zero.
     */
    public void setYValues(int minY, int maxY) {
        //change the range to calc the decision making
        if (maxY < 0){
            minY = (int) (ENLARGE_SCALE_VALUE * minY);
            maxY = (int) (DICRESE_SCALE_VALUE * maxY);
        }else if (minY > 0){
            minY = (int) (DICRESE_SCALE_VALUE * minY);
            maxY = (int) (ENLARGE_SCALE_VALUE * maxY);
        }else {
            minY = (int) (ENLARGE_SCALE_VALUE * minY);
            maxY = (int) (ENLARGE_SCALE_VALUE * maxY);
        }
            
        // When the current maximum is below the new minimum, the maximum is raised first, so the
        // axis minimum is never set above its current maximum; otherwise the minimum goes first.
        if(chart.getMaxY() < minY){
            chart.setMaxY(maxY);
            chart.setMinY(minY);
        }else{
            chart.setMinY(minY);
            chart.setMaxY(maxY);
        }
    }
    /**
     * Restores the full view. It refreshes the model's X extent, pads the model's overall Y range,
     * starts X at 0 and pads the maximum by a step chosen from the data span. It then clears the
     * zoom fields and the stored window, so later actions treat the view as unzoomed.
     */
    public void setDefaultScaleValues() {
        TDRStatisticDialogModel5_2 model = (TDRStatisticDialogModel5_2)this.model;
        model.refreshXValues();
        int maxY = model.getMaxYValue();
        setYValues(model.getMinYValue(), maxY);
        // These locals hide the fields of the same name; the fields are reset separately below.
        int minXValue = model.getMinXValue();
        int maxXValue = model.getMaxXValue();
        // X starts at 0 whatever the model's minimum is; that minimum only affects the span used
        // to choose the padding step. For example, min 20 and max 1483 give a span of 1463 and a
        // step of 100, and 1483 is not a multiple of 100, so the axis maximum is 1583.
        chart.setMinX(0);
        chart.setMaxX(updateMaxXValue(maxXValue,maxXValue-minXValue));
        
        jTextField4.setText("");
        jTextField5.setText("");
        this.minXValue = 0;
        this.maxXValue = 0;
        
    }
    
    @Override
    public String getTitleFormat() {
        return GlobalResources.getLocalString("TDRStatisticDialogContent.TitleFormat");
    }
    
    
    /**
     * Returns false once getFromModel has found no chart data; in that case getDenyReason supplies
     * the message.
     */
    @Override
    public boolean isOperationAvailable() {
        return !skipDialog;
    }   
    
    
    @Override
    public String getDenyReason() {
        return GlobalResources.getLocalString("TDRStatisticDialogContent.DenyReason");
    }
    /**
     * Handles a unit change from the combo or the Update Graph button. When the selection differs,
     * the model's mode is written first, so the later check on the model's mode names the new unit
     * and the stored window is converted from the old one.
     */
    private void setMeasurmentUnits() {
        TDRStatisticDialogModel5_2 model = (TDRStatisticDialogModel5_2)this.model;        
        if(model!=null){            
            boolean needToUpdate = !((String)measurmentCombo.getSelectedItem()).equals(model.getMeasurementMode());
            if(needToUpdate){
                model.setMeasurmentMode((String)measurmentCombo.getSelectedItem());
            }

            // With no zoom active, the default scale is simply rebuilt in the new unit.
            if(minXValue == 0 && maxXValue == 0){
             setDefaultScaleValues();
            } else {
                if(needToUpdate){
                    // If the new unit is meters, the window held in feet is converted to meters;
                    // otherwise the reverse. When the unit did not change, the window is reapplied
                    // as it is.
                    if(Measurement_Meter.equals(model.getMeasurementMode())){
                        minXValue = model.feetsToMeters(minXValue);
                        maxXValue = model.feetsToMeters(maxXValue);
                    }else {
                        minXValue = model.metersToFeets(minXValue);
                        maxXValue = model.metersToFeets(maxXValue);
                    }
                }
                setMinMaxXValues(minXValue, maxXValue);
                // The fields show the converted bounds truncated to whole numbers, while the
                // stored window keeps full precision.
                jTextField4.setText(String.valueOf((int)minXValue));
                jTextField5.setText(String.valueOf((int)maxXValue));                 
            }
            // Runs on every path, so the X title always names the current velocity factor text and
            // unit.
            updateXValueTitle();
        }
       
    }
    /**
     * Delegates to the model; unlike refresh, it does not check for a missing model.
     */
    public void refreshXValues(){
        TDRStatisticDialogModel5_2 model = (TDRStatisticDialogModel5_2)this.model;
        model.refreshXValues();
        
    }
    
    /**
     * Validates the velocity factor text and stores it in the model. It shows an error and returns
     * false when the text is missing or unparsable, or the value is zero or negative, or above 1;
     * 1.0 itself is accepted. An empty field fails parsing, and any exception from the model
     * setter is reported in the catch as an incorrect value.
     */
    private boolean setVelocityFactor() {
        String value = velocityFactorValue.getText();
        if(value == null){
            MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("TDRStatisticDialogContent.Error.VelocityFactorMissed") );
            return false;
        }
        try{
            double newVelocityFactor = Double.valueOf(value);
            if(newVelocityFactor > 1.0 || newVelocityFactor <= 0 ){
                MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("TDRStatisticDialogContent.Error.VelocityFactorMinMax") );
                return false;
            }

            TDRStatisticDialogModel5_2 model = (TDRStatisticDialogModel5_2)this.model;
            if(model!=null) {
                model.setVelocityFactor(newVelocityFactor);            
            }
        }catch(Exception e){
            MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("TDRStatisticDialogContent.Error.VelocityFactorIncorrect") );
            return false;
        }
        return true;
    }
    
    private void updateXValueTitle() {
        // The title is built from the raw field text, not from the model's stored factor. Any
        // selection other than the meter label is titled with the feet label.
        String newTitle = "Distance for Velocity Factor of "+velocityFactorValue.getText();
            if(Measurement_Meter.equals((String)measurmentCombo.getSelectedItem())){
                newTitle = newTitle + " in " +Measurement_Meter;
            }
            else {
                newTitle = newTitle+ " in "+Measurement_Feet;
            }
        chart.setXTitle(newTitle);
    }
    /**
     * Applies a zoom window. Each bound is padded by a step chosen from the span max minus min,
     * the X axis is set with the same ordering rule as setYValues, and the Y axis is then refitted
     * to the padded window. With 100 and 400 (span 300, step 50), the axis stays 100 to 400; with
     * 105 and 420 (span 315, step 50), it runs 55 to 470.
     */
    private void setMinMaxXValues(double min,double max) {
        TDRStatisticDialogModel5_2 model = (TDRStatisticDialogModel5_2)this.model;
        if(model!=null) {            
            double updatedMinValue = updateMinXValue(min,max-min);
            double updatedMaxValue = updateMaxXValue(max,max-min);
            if(chart.getMaxX()<updatedMinValue){
                chart.setMaxX(updatedMaxValue);
                chart.setMinX(updatedMinValue);
            }else{
                chart.setMinX(updatedMinValue);
                chart.setMaxX(updatedMaxValue);
            }
            setAutoscaling(updatedMinValue,updatedMaxValue);
        }
    }    
    
    /**
     * Handles the Zoom button. It reads both fields, rejects a minimum that is above or equal to
     * the maximum, then records and applies the window. The fields accept only digits and minus,
     * so text such as 1-2, or an empty field, makes Double.valueOf throw, and the catch reports an
     * incorrect value.
     */
    private boolean setXValues() {
        String minValue = jTextField4.getText();
        String maxValue = jTextField5.getText();
        if(minValue == null){
            MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("TDRStatisticDialogContent.Error.XValueMinMissed") );
            return false;
        }else if(maxValue == null){
            MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("TDRStatisticDialogContent.Error.XValueMaxMissed") );
            return false;
        }
        try{
            double newMinValue = Double.valueOf(minValue);
            double newMaxValue = Double.valueOf(maxValue);

            if(newMinValue > newMaxValue){
                MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("TDRStatisticDialogContent.Error.XValueMinMax") );
                return false;
            }else if(newMinValue == newMaxValue){
                MessageDialog.showErrorDialog(GlobalResources.getLocalString("TDRStatisticDialogContent.Error.XValueSameMinMax") );
                return false;
            }
            // The window is stored before it is applied, so later unit or hybrid changes reapply
            // the user's range instead of the default.
            minXValue = newMinValue;
            maxXValue = newMaxValue;
            setMinMaxXValues(newMinValue,newMaxValue);
        }catch(Exception e){
            MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("TDRStatisticDialogContent.Error.XValueIncorrect") );
            return false;
        }
        return true;
        
        
    }        
    
    
    
    /**
     * Creates and lays out the chart, the control panel and the sample-icon panel, and wires each
     * control's action. Only widgets needed after construction are fields; the rest are locals.
     */
    private void jbInit() {
        JLabel jLabel1 = new JLabel();
        JButton zoomInButton = new JButton();
        JLabel fromLabel = new JLabel();
        JButton UpdateGraphButton = new JButton();
        JButton defaultButton = new JButton();
        JPanel jPanel2 = new JPanel();
        GridBagLayout gridBagLayout3 = new GridBagLayout();
        JLabel measurmentLabel = new JLabel();
        JLabel velocityFactorLabel = new JLabel();
        JLabel toLabel = new JLabel();
        JLabel hybridLabel = new JLabel();
        JPanel jPanel1 = new JPanel();
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        JLabel l_short = new JLabel();
        JLabel l_shortText = new JLabel();
        JLabel l_open = new JLabel();
        JLabel l_openText = new JLabel();
        JLabel l_title = new JLabel();

        this.setLayout(new GridBagLayout());

        jPanel2.setLayout(gridBagLayout3);

        jPanel1.setOpaque(false);

        velocityFactorLabel.setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Label.VelocityFactor") );

        // A unit selection converts or resets the X range; then the model refreshes and the chart
        // repaints.
        measurmentCombo.setAction(new AbstractAction() {
                @Override
				public void actionPerformed( ActionEvent evt ) {
                    setMeasurmentUnits();
                    refresh();
                    chart.repaint();
                }
            });
        measurmentLabel.setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Label.MeasurementUnits") );

        // Units are reapplied, which also rebuilds the X title, only when the velocity factor was
        // accepted. Refresh and repaint run either way.
        UpdateGraphButton.setAction(new AbstractAction( GlobalResources.getLocalString("TDRStatisticDialogContent.Button.UpdateGraph") ) {
                @Override
				public void actionPerformed( ActionEvent evt ) {
                    if(setVelocityFactor())
                        setMeasurmentUnits();
                    refresh();
                    chart.repaint();
                }
            });

        jPanel2.setOpaque(false);

        chart.setBackground(Color.white);
        chart.setOpaque(false);

        jLabel1.setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Label.ZoomIn") );

        zoomInButton.setAction(new AbstractAction( GlobalResources.getLocalString("TDRStatisticDialogContent.Button.Zoom") ) {
                @Override
				public void actionPerformed( ActionEvent evt ) {
                    setXValues();
                }
            });
        fromLabel.setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Label.From") );

        // Resets to the default scale without refreshing the model.
        defaultButton.setAction(new AbstractAction(  GlobalResources.getLocalString("TDRStatisticDialogContent.Button.Default") ) {
                @Override
				public void actionPerformed( ActionEvent evt ) {
                    setDefaultScaleValues();
                }
            });

        toLabel.setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Label.To") );

        hybridLabel.setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Label.Hybrid") );

        hybridComboBox.addItem(hybridOn);
        hybridComboBox.addItem(hybridOff);
        // Writes the hybrid flag to the model, then reapplies the stored zoom window, or the
        // default scale if there is none, before refreshing and repainting.
        hybridComboBox.setAction(new AbstractAction() {
                @Override
				public void actionPerformed( ActionEvent evt ) {
                    setHybridMode((String)hybridComboBox.getSelectedItem());
                    if(minXValue == 0 && maxXValue == 0){
                        setDefaultScaleValues();
                    } else {
                        setMinMaxXValues(minXValue,maxXValue);
                    }
                    refresh();
                    chart.repaint();
                }
            });
        ((TL1StringDocument)jTextField4.getDocument()).setAllowedChars(new char[] { '0','1','2','3','4','5','6','7','8','9','-' });
        // The preceding document cast limits this field to digits and minus, so zoom bounds are
        // typed as whole numbers, possibly negative. The casts assume DialogTextField uses a
        // TL1StringDocument.
        jTextField4.setColumns(6);
        ((TL1StringDocument)jTextField5.getDocument()).setAllowedChars(new char[] { '0','1','2','3','4','5','6','7','8','9','-' });
        jTextField5.setColumns(6);
        ((TL1StringDocument)velocityFactorValue.getDocument()).setAllowedChars(new char[] { '0','1','2','3','4','5','6','7','8','9','-','.' });
        // The velocity factor field also allows a decimal point and is capped at six characters.
        velocityFactorValue.setColumns(6);
        ((TL1StringDocument)velocityFactorValue.getDocument()).setMaxLength(6);

        jPanel1.setLayout(gridBagLayout1);
        l_short.setMaximumSize(new Dimension(0, 0));
        l_short.setMinimumSize(new Dimension(160, 160));
        l_short.setPreferredSize(new Dimension(160, 160));
        l_short.setVerticalAlignment(SwingConstants.TOP);
        l_short.setVerticalTextPosition(SwingConstants.TOP);
        l_short.setIcon(UIResources.ICON_TDR_SHORT);

        l_open.setIcon(UIResources.ICON_TDR_OPEN);

        l_shortText.setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Label.ShortSample") );

        l_openText.setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Label.OpenSample") );

        l_title.setFont(new Font("Tahoma", 1, 12));
        l_title.setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Label.Title") );
        // The chart spans two columns at the top with extra internal padding. The controls panel
        // sits below it, and the sample-icon panel is placed in column 3.
        this.add(chart,                       new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 2, 0, 0), 100, 100));
        this.add(jPanel2,                   new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
        this.add(jPanel1,                    new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        jPanel1.add(l_shortText,  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(2, 5, 2, 5), 0, 0));
        jPanel1.add(l_short,    new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(2, 5, 5, 5), 0, 0));
        jPanel2.add(measurmentCombo,    new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 2, 5, 2), 0, 0));
        jPanel2.add(measurmentLabel,     new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 2, 5, 2), 0, 0));
        jPanel2.add(velocityFactorValue,  new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 2, 5, 2), 66, 0));
        jPanel2.add(jLabel1,     new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 2, 5, 2), 0, 0));
        jPanel2.add(velocityFactorLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL, new Insets(4, 4, 6, 0), 0, 0));
        jPanel2.add(UpdateGraphButton,      new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 2, 5, 2), 0, 0));
        jPanel2.add(zoomInButton,    new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 2, 5, 2), 0, 0));
        jPanel2.add(defaultButton,   new GridBagConstraints(4, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        jPanel2.add(toLabel,    new GridBagConstraints(2, 3, 1, 1, 40.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL, new Insets(5, 2, 5, 2), 10, 0));
        jPanel2.add(fromLabel,  new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(5, 5, 5, 2), 0, 0));
        jPanel2.add(hybridLabel,     new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 2, 5, 2), 0, 0));
        jPanel2.add(hybridComboBox,    new GridBagConstraints(3, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 2, 5, 2), 0, 0));
        jPanel2.add(jTextField4,                new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 40, 5, 2), 0, 0));
        jPanel2.add(jTextField5,                new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 25, 5, 2), 0, 0));
        jPanel1.add(l_openText,  new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(2, 5, 2, 5), 0, 0));
        jPanel1.add(l_open,      new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(2, 5, 2, 5), 0, 0));
        jPanel1.add(l_title,      new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 2, 5), 0, 0));
    }    
    
    /**
     * Wraps a JClass chart with one data view and exposes only the data source, axis bounds and X
     * title that this dialog changes.
     */
    public class TDRStripChart extends JPanel {
        
        private JCChart chart;
        public TDRStripChart() {
            Color tan = new Color( 226, 196, 156 );
            Color lightTan = new Color( 255, 226, 186 );
            double HOLE_VALUE = Double.MAX_VALUE;
            setLayout( new BorderLayout() );
            setPreferredSize( new Dimension( 300, 300 ) );
            setForeground( Color.black );
            
            chart = new JCChart(0);  
            // Data points equal to Double.MAX_VALUE are treated as holes and not plotted.
            chart.getDataView(0).setHoleValue( Double.MAX_VALUE );
            
            chart.setAllowUserChanges(true);

            JCAxis xaxis = chart.getDataView(0).getXAxis();
            xaxis.setMin(0);
            xaxis.setGridVisible(true);
            
            JCAxis yaxis = chart.getDataView(0).getYAxis();
            yaxis.setGridVisible(true);
            
            // Both axes start at 0 until the dialog sets real bounds.
            yaxis.setMin(0);
            
            setBackground( Color.lightGray );
            setForeground( Color.black );
            setOpaque( true );

            chart.setBackground( Color.lightGray );
            chart.setForeground( Color.black );
            chart.setOpaque( true );

            chart.getChartArea().setBackground( tan );
            chart.getChartArea().setForeground( Color.black );
            chart.getChartArea().setOpaque( true );
            chart.getChartArea().getPlotArea().setBackground( lightTan );

            yaxis.getGridStyle().getLineStyle().setColor( Color.black );
            // The Y axis is titled with the localized dB label, while the X title is replaced
            // later through setXTitle.
            JCAxisTitle title1 = new JCAxisTitle( GlobalResources.getLocalString("TDRStatisticDialogContent.dB") );
            title1.setFont( new Font( "Helvetica", Font.BOLD, 11 ) );
            yaxis.setTitle( title1 );
            title1.setPlacement(18);

            chart.getChartArea().setFont( new Font( "Helvetica", Font.PLAIN, 12 ) );
            chart.setFont( new Font( "Helvetica", Font.PLAIN, 12 ) );

            add( "Center", chart );
            chart.getDataView(0).getXAxis().setVisible(true);
        }
        public void setDataSource( ChartDataModel chartDataModel  ) {
            chart.getDataView(0).setDataSource( chartDataModel  );
        }
        /**
         * Y bounds are taken as ints, which is why setYValues truncates before calling them; X
         * bounds are doubles.
         */
        public void setMaxY(int newMaxY) {
            chart.getDataView(0).getYAxis().setMax(newMaxY);
        }
        public double getMaxY() {
            return chart.getDataView(0).getYAxis().getMax();
        }
        public void setMaxX(double newMaxX) {
            chart.getDataView(0).getXAxis().setMax(newMaxX);
        }
        public void setMinX(double newMinX) {
            chart.getDataView(0).getXAxis().setMin(newMinX);
        }
        public void setMinY(int num) {
            chart.getDataView(0).getYAxis().setMin(num);
        }
        public double getMaxX() {
            return chart.getDataView(0).getXAxis().getMax();
        }
        /**
         * Each call creates a new title object, replacing the previous one.
         */
        public void setXTitle(String title) {
            JCAxisTitle newTitle = new JCAxisTitle( title );
            chart.getDataView(0).getXAxis().setTitle(newTitle);
        }
    }
    
}
