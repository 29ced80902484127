package com.belreNex.pcgui.view.dialog;

import com.dalmetro.pcgui.UIResources;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.TDRStatisticDialogModel5_2;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.util.text.TL1StringDocument;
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
 * Dialog content that shows the TDR statistics graph.
 */
public class TDRStatisticDialogContent5_2 extends DialogContent
{

  /**
   *  member that holds the low end value of the Range text field for the graph
   */
  private final DialogTextField jTextField4       	= new DialogTextField();
 /**
  *  member that holds the Max end value of the Range text field for the graph
  */  
  private final DialogTextField jTextField5       		= new DialogTextField();
 /**
  *  Member that holds all parameters of the chart 
  */
  private final TDRStripChart  chart               	= new TDRStripChart();  
 /**
  * Member that holds the possible Measurement Mode available
  * In this version Feet / meter
  */   
  private final JComboBox  measurmentCombo     		= new JComboBox();
 /**
  *  Member that holds the Velocity Factor value text field
  *  The Velocity Factor is used for the graph distance calculation
  */ 
  private final DialogTextField  velocityFactorValue   = new DialogTextField();
  
 /**
  * Member that holds the Measurement Mode values for display purposes
  */
  private String Measurement_Meter;
  private String Measurement_Feet;


 /**
  *  Member that indicates if the Dialog should be blocked
  */
  private boolean skipDialog                      	= false;
 /**
  *  Member that holds the String representation of Hybrid ON 
  */
  private static final String hybridOn                     = GlobalResources.getLocalString("TDRStatisticDialogContent.On");
 /**
  *  Member that holds the String representation of Hybrid OFF
  */
  private static final String hybridOff                     = GlobalResources.getLocalString("TDRStatisticDialogContent.Off");
 /**
  *  Members that hold the minimum value of the X axis in Graph
  */
  private double minXValue = 0;
 /**
  *  Members that hold the maximum value of the X axis in Graph
  */  
  private  double maxXValue= 0;

 /**
  * Constants that fix the value to enlarge or decrease the Y axis scale
  */
  private static final double ENLARGE_SCALE_VALUE = 1.1;
  private static final double DICRESE_SCALE_VALUE = 0.9;
  
  /**
  *  Member that holds the Hybrid mode.
  */
  private final JComboBox hybridComboBox = new JComboBox();
  
  /**
  * Constructs inner content panel
  */
  public TDRStatisticDialogContent5_2(ControlDialog newControlDialog)
  {
    super(newControlDialog);
    // Layout errors are printed and not rethrown, so the content is still built, possibly
    // incomplete.
    try{jbInit();} 
    catch(Exception e) {e.printStackTrace();}
  }

  /**
   * Method that refresh data in the graph 
   */
  public void refresh()  
  { 
    // This is a no-op until a model has been attached.
    TDRStatisticDialogModel5_2 model =(TDRStatisticDialogModel5_2)this.model;
    if (model != null)
    {
      model.refresh();
    }
  }  

 /**
  * Returns actions array that will form dialog command button line
  * @return command actions
  */
  public Action[] getActions()
  {
  
    Action CLOSE_ACTION = new AbstractAction(GlobalResources.getLocalString("TDRStatisticDialogContent.Button.Close"))
    {
      public void actionPerformed(ActionEvent evt)
      {
    	// Close behaves exactly like the owning dialog's cancel.
    	TDRStatisticDialogContent5_2.this.controlDialog.CANCEL_ACTION.actionPerformed(evt);
      }
    };
    
    Action[] actions = {CLOSE_ACTION};
    return actions;
  }
  
  public Class<? extends DialogModel> getModelClass() {return TDRStatisticDialogModel5_2.class;}

 /**
  * Method that set the Min and Max value of graph Y axis by sending Min
  * and  Max X values 
  * parameters minX  and maxX
  */
  public void setAutoscaling(double minX, double maxX){
	  TDRStatisticDialogModel5_2 model =(TDRStatisticDialogModel5_2)this.model;
	    if (model != null)
	    {
	       	// The Y bounds come from data limited to the given X window before they are widened in
	       	// setYValues.
	       	setYValues(model.getMinYBetwwenX(minX, maxX), model.getMaxYBetwwenX(minX, maxX));
	      	
	    }
  }
  
 /**
  * Method that initialize the panel values : 
  * Set and initial the values of all field elements
  * Initial all variables that used for the Measurement convertion from 
  * meter to feet or vice versa 
  */
  public void getFromModel()
  {
	  TDRStatisticDialogModel5_2 model = (TDRStatisticDialogModel5_2)this.model;
      ChartDataModel chartModel = model.getDataSource();
      
      // Without a data source the dialog is marked as skipped, and isOperationAvailable reports it
      // as unavailable through the model.
      if (chartModel!= null)
      {
    	 
    	chart.setDataSource(chartModel);
    	
      	velocityFactorValue.setText(String.valueOf(model.getVelocityFactor()));
      	
      	Measurement_Meter = model.getMeasurmentMeterMode();
      	Measurement_Feet =  model.getMeasurmentFeetMode();
      	String storedMode = model.getMeasurementMode();
      	//Add the measurement type values in the panel selection box
      	measurmentCombo.addItem(Measurement_Feet);
      	measurmentCombo.addItem(Measurement_Meter);
      	// Adding the first item selects it, so the stored unit is selected again afterwards.
      	measurmentCombo.setSelectedItem(storedMode);
      	// This must run after the combo items exist, because the selection is made by matching
      	// strings.
      	initHybridMode();
      	 // Apply the default axis scale
      	setDefaultScaleValues();
      	
      }
      else
      {
        skipDialog = true;
        model.setSkipDialog(skipDialog); 
      }
  }
  
 /**
  * Method that set the chosen hybrid mode: is allows the user to select the 
  * hybrid mode: On or OFF
  */
 public void setHybridMode(String mode)
  {
	 TDRStatisticDialogModel5_2 model = (TDRStatisticDialogModel5_2)this.model;
     // Any string other than the Off text, including an unknown one, turns hybrid mode on.
     if (mode.equals(hybridOff))
     {
    	model.setHybridMode(false);
     }
     else 
     {
    	model.setHybridMode(true);
     }
     
  }
  
   /**
   * Method that initialize and set the values in the Hybrid combo box.
   * Called when the TDR Graph is initialized. 
   */
  public void initHybridMode()
  {
	  TDRStatisticDialogModel5_2 model = (TDRStatisticDialogModel5_2)this.model;
     if (model.getHybridMode()) 
     { hybridComboBox.setSelectedItem(hybridOn);
     } 
     else
     { hybridComboBox.setSelectedItem(hybridOff);
      }
  }
  
 /**
  * Method that return the axis spacing step for the given distance range
  * @param distance
  * @return spacing step, 0 if the distance is out of all ranges
  */  
  public int getNumSpacing (double distance)
  {
    // The ranges are half-open and checked in ascending order. A distance of 30 or less, or
    // exactly 3000, matches no branch and falls through to 0.
    if (distance > 30 && distance < 100)
    {   return   5;
    }
    else if (distance >= 100 && distance < 300)
    {        return  10;
    }
    else if (distance >= 300 && distance < 940)
    {        return  50;
    }
    else if (distance >= 940 && distance < 2400)
    {        return 100;
    }
    else if (distance >= 2400 && distance < 3000)
    {        return 200;
    }
    else if (distance > 3000)
    {        return 500;
    }
    else return 0;
  }
  
 /**
  * This method update the Max value of the graph X axis.
  * This value is calculate depend on the Measurement Unit selected 
  * @param xValue
  * @param distance
  * @return
  */ 
  public double updateMaxXValue(double xValue , double distance)
  {
     int numSpacing = getNumSpacing(distance);
     // Worked example with a distance of 200, which gives a step of 10: an xValue of 250 stays
     // 250, but 253 becomes 263. A full step is added rather than rounding up to the next
     // multiple, and an xValue equal to the step itself (10) is also pushed up to 20.
     if ((xValue % numSpacing == 0) && (xValue!= numSpacing))
     { 
       return xValue;
     }
     return xValue+numSpacing ;
  }
  
 /**
  * This method update the min value of the graph X axis.
  * This value is calculate depend on the Measurement Unit selected 
  * @param xValue
  * @param distance
  * @return
  */ 
  public double updateMinXValue(double xValue , double distance)
  {
     int numSpacing = getNumSpacing(distance);
     // Mirrors updateMaxXValue but steps downward. With a distance of 200 (step 10), 250 stays 250
     // and 253 becomes 243.
     if ((xValue % numSpacing == 0) && (xValue!= numSpacing))
     { 
       return xValue;
     }
     return xValue-numSpacing;
  }
  
 /**
  * Method that set the value of the graph Y axis.
  * @param minY
  * @param maxY
  */ 
  public void setYValues(int minY, int maxY)
  {
   
	// The widening depends on sign because multiplying a negative bound by 1.1 moves it further
	// from zero. All negative: min -40 becomes -44 and max -10 becomes -9. All positive: min 10
	// becomes 9 and max 50 becomes 55. Spanning zero: -20 becomes -22 and 30 becomes 33. The int
	// cast truncates toward zero.
	if (maxY < 0)
	  {
		//enlarge the scale
		minY = (int)(ENLARGE_SCALE_VALUE * minY);
	    maxY = (int)(DICRESE_SCALE_VALUE * maxY);
	  }
	  else if (minY > 0)
	  {
		 //enlarge the scale
		minY = (int)(DICRESE_SCALE_VALUE * minY);
		maxY = (int)(ENLARGE_SCALE_VALUE * maxY);
	  }
	 else 
	 {
		 //enlarge the scale
		minY = (int)(ENLARGE_SCALE_VALUE * minY);
		maxY = (int)(ENLARGE_SCALE_VALUE * maxY);
	 } 
     //Set the Max first when the new Min Y value is bigger than the current Max Y value
    if (chart.getMaxY() < minY)
    {
      chart.setMaxY(maxY);
      chart.setMinY(minY);
    }
    else
    {
      chart.setMinY(minY);
      chart.setMaxY(maxY);
    }  
  }
  
 /**
  * In this method intialize the default value of the chart : X asix Min and Max value
  * and the new value of y axis 
  */ 
  public void setDefaultScaleValues()
  {
	TDRStatisticDialogModel5_2 model =(TDRStatisticDialogModel5_2)this.model;
	// The model's X values are recomputed before its limits are read, so the limits reflect the
	// current unit and velocity factor.
	model.refreshXValues();
    int maxY = model.getMaxYValue();    
    setYValues(model.getMinYValue(), maxY);
    int minXValue = model.getMinXValue();
    int maxXValue = model.getMaxXValue();
    // The default view always starts the X axis at 0, whatever the model's minimum is. The span
    // from min to max only picks the rounding step.
    chart.setMinX(0.0);
    chart.setMaxX(updateMaxXValue(maxXValue,(maxXValue - minXValue)));
	jTextField4.setText("");
	jTextField5.setText("");
	// Resetting both fields to 0 marks "no user range", so later unit and hybrid changes take the
	// default path.
	this.minXValue = 0;
    this.maxXValue = 0;    
  }
  
 /**
  * Method that returns the Dialog Title
  * @return String
  */
 public String getTitleFormat()
  {return GlobalResources.getLocalString("TDRStatisticDialogContent.TitleFormat");}
  
 /**
  * Method that check if the Operation is Available.
  */
  public boolean isOperationAvailable(){return !skipDialog; 
  }
  
 /**
  * Method that returns the problem description if the operation isn't available.
  */  
  public String getDenyReason() { return GlobalResources.getLocalString("TDRStatisticDialogContent.DenyReason");}

  
 /**
  * Method that Converts graph XValues from Feet to Meter or Meter to Feet 
  * By calling the convertion methods of the model 
  *
  */
  private void setMeasurmentUnits()
  { 
	  TDRStatisticDialogModel5_2 model =(TDRStatisticDialogModel5_2)this.model;
    if (model != null) 
    {    	
    	// The new mode is stored in the model before conversion. The conversion branch below then
    	// reads the model's mode to decide the direction.
    	boolean needToUpdate = !((String)measurmentCombo.getSelectedItem()).equals(model.getMeasurementMode());//needs the convertion methods
        if(needToUpdate)
        {
          model.setMeasurmentMode((String)measurmentCombo.getSelectedItem());
        }
        //No X range was set by the user
        if (minXValue == 0 && maxXValue == 0)
    	{
    	   setDefaultScaleValues();
    	}
        else
        {
          if (needToUpdate)  //needs the convertion methods
          {
        	  //Convertion from Feet to meter
            if (Measurement_Meter.equals(model.getMeasurementMode()))
            {
              minXValue = model.feetsToMeters(minXValue);
              maxXValue = model.feetsToMeters(maxXValue);
            }
            //Convertion from meter to Feet
            else
            {
              minXValue = model.metersToFeets(minXValue);
              maxXValue = model.metersToFeets(maxXValue);
            }
          }
          setMinMaxXValues(minXValue, maxXValue);
          //set new graph X value into the JTextField
    	  jTextField4.setText(String.valueOf((int)minXValue)); 
    	  jTextField5.setText(String.valueOf((int)maxXValue));
        }
        //update the graph Title with new measurement mode 
        updateXValueTitle();
     }
  }

  /**
   * Refresh the x axis values and the measurements labels.
   */
  public void refreshXValues()
  {
    TDRStatisticDialogModel5_2 model =(TDRStatisticDialogModel5_2)this.model;
    model.refreshXValues();
  }

 /**
  * Method that set the user velocity Factor value 
  * The velocity factor is used to calculate the graph x values based on the       
  * distance of data picks on the graph
  * @return boolean 
  */
  private boolean setVelocityFactor()
  {
    // A null check alone does not catch empty text. That case is handled by the parse below.
    String value = velocityFactorValue.getText();    
  
    if (value == null)
    {
      MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(), 
                                        GlobalResources.getLocalString("TDRStatisticDialogContent.Error.VelocityFactorMissed"));
      return false;
    }
    try
    {
      // Empty or malformed text throws here and is reported as an incorrect value.
      double newVelocityFactor = Double.valueOf(value).doubleValue();
      // The velocity factor must be in (0, 1]. A leading '-' is allowed by the field filter but is
      // rejected here.
      if (newVelocityFactor > 1 || newVelocityFactor <= 0) 
      {
        MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(), 
                                          GlobalResources.getLocalString("TDRStatisticDialogContent.Error.VelocityFactorMinMax"));
        return false;
      }
      TDRStatisticDialogModel5_2 model =(TDRStatisticDialogModel5_2)this.model;
      if (model != null)
      {
    	 // With no model the value is still accepted and true is returned, though nothing is
    	 // stored.
    	 model.setVelocityFactor(newVelocityFactor);
      }
 
    }
    catch ( Exception e)
    {
      MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
                                        GlobalResources.getLocalString("TDRStatisticDialogContent.Error.VelocityFactorIncorrect"));
      return false;
    }
    return true;
  }
 
 /**
  * Method that update the graph measurment type string in the Graph Title.
  * The graph measurement is choosed by the user: Feet or Meter
  */ 
 private void updateXValueTitle()
 { 
	 // The title shows the velocity factor text as typed, which may differ from the value in the
	 // model if it was rejected.
	 String newTitle = "Distance for Velocity Factor of " + velocityFactorValue.getText();
	 if(Measurement_Meter.equals((String)measurmentCombo.getSelectedItem()))
	 {newTitle = newTitle + " in " + Measurement_Meter;}
	 else
	 {newTitle = newTitle + " in " + Measurement_Feet;}
 	chart.setXTitle( newTitle);
 	
 	
 }
 
/** 
 * Method that initialize and set the Minimum and Maximum value for the 
 * X axis of graph .
 * The method get two values minXValue and maxxValue as params 
 * that represents the graph actual X values : Min and Max           
 */
  private void setMinMaxXValues(double minXValue , double maxXValue)
  {  	  
	  TDRStatisticDialogModel5_2 model =(TDRStatisticDialogModel5_2)this.model;
	       
	  if (model != null)
      {    
    	  // Both bounds use the same distance, the raw span, so they share one spacing step.
    	  double updatedMinValue = updateMinXValue(minXValue,(maxXValue - minXValue));
		   
    	  double updatedMaxValue = updateMaxXValue(maxXValue,(maxXValue - minXValue));
       
    	  //Set the Max first when the new Min X value is bigger than the current Max X value      
		  if (chart.getMaxX() < updatedMinValue)
		  {
			  chart.setMaxX(updatedMaxValue);
			  chart.setMinX(updatedMinValue);	
		  }
		  else
		  {
			  chart.setMinX(updatedMinValue);	
			  chart.setMaxX(updatedMaxValue);
		  }
	   
		  // The Y range is recomputed from data inside the rounded X window, so zooming rescales
		  // the Y axis as well.
		  setAutoscaling(updatedMinValue , updatedMaxValue);
      }
  }
  
  /**
   * Method that check if the value that user insert for the Graph X Values
   * is acceptable, called after user click on Zoom button 
   * @return
   */
  private boolean setXValues()
  {  
    double newMinValue = 0;
    double newMaxValue = 0;
  
    String minValue = jTextField4.getText();
    String maxValue = jTextField5.getText();
    
    
    if (minValue == null)
    {
      MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(), 
                                        GlobalResources.getLocalString("TDRStatisticDialogContent.Error.XValueMinMissed"));
      return false;    
    }
    if (maxValue == null)
      {
        MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(), 
                                         GlobalResources.getLocalString("TDRStatisticDialogContent.Error.XValueMaxMissed"));
        return false;    
      } 
    try
    {
        // Empty fields throw on parsing and reach the "incorrect" message, not the "missed" ones.
        newMinValue = Double.valueOf(minValue).doubleValue();
        newMaxValue = Double.valueOf(maxValue).doubleValue();
        if (newMinValue > newMaxValue) 
        {
          MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(), 
                                        GlobalResources.getLocalString("TDRStatisticDialogContent.Error.XValueMinMax"));
          return false;
        }        
        // Equal bounds are rejected, which also keeps 0..0 reserved as the "no range" marker.
        if (newMinValue == newMaxValue)
        {
        	MessageDialog.showErrorDialog(GlobalResources.getLocalString("TDRStatisticDialogContent.Error.XValueSameMinMax"));
            return false;
        }     
        
        // The user range is kept in fields so that unit or hybrid changes can reapply it later.
        minXValue = newMinValue;
		maxXValue = newMaxValue;
		setMinMaxXValues(newMinValue, newMaxValue);
    }
    catch ( Exception e)
    {
      MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
                                        GlobalResources.getLocalString("TDRStatisticDialogContent.Error.XValueIncorrect"));
      return false;
    }    
    return true;
  }
  
 /**
  * Method that initialize the panel 
   */
  private void jbInit()
  {
	  
    JLabel               jLabel1             = new JLabel();
    JButton              zoomInButton        = new JButton();
    JLabel               fromLabel           = new JLabel();
    JButton              UpdateGraphButton   = new JButton();
    JButton              defaultButton       = new JButton();
    JPanel               jPanel2             = new JPanel();
    GridBagLayout        gridBagLayout3      = new GridBagLayout();
    JLabel               measurmentLabel     = new JLabel();
    JLabel               velocityFactorLabel = new JLabel();
    JLabel               toLabel             = new JLabel();
    JLabel               hybridLabel         = new JLabel();
    JPanel               jPanel1             = new JPanel();
    GridBagLayout        gridBagLayout1      = new GridBagLayout();
    JLabel               l_short             = new JLabel();
    JLabel               l_shortText         = new JLabel();
    JLabel               l_open              = new JLabel();
    JLabel               l_openText          = new JLabel();
    JLabel               l_title             = new JLabel();
  
    setLayout(new GridBagLayout());
    jPanel2.setLayout(gridBagLayout3);
    jPanel1.setOpaque(false);

  	velocityFactorLabel.setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Label.VelocityFactor"));
    measurmentCombo.setAction(new AbstractAction()
    {
		public void actionPerformed(ActionEvent evt)
		{	
	    	setMeasurmentUnits();
	    	refresh();  
			chart.repaint();
		}   	 
	});
  	measurmentLabel.setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Label.MeasurementUnits"));
	UpdateGraphButton.setAction(new AbstractAction(GlobalResources.getLocalString("TDRStatisticDialogContent.Button.UpdateGraph"))
	{
		public void actionPerformed(ActionEvent evt)
		{		
			// The units and range are reapplied only when the velocity factor is valid, but the
			// graph refreshes either way.
			if(setVelocityFactor())
			{
				setMeasurmentUnits();
			}
	        refresh();
			chart.repaint();
		}
	});	
    jPanel2.setOpaque(false);
	chart.setBackground(Color.white);
	chart.setOpaque(false);
	jLabel1.setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Label.ZoomIn"));
    zoomInButton.setAction(new AbstractAction(GlobalResources.getLocalString("TDRStatisticDialogContent.Button.Zoom"))
    {
      public void actionPerformed(ActionEvent evt)
      {
			setXValues();
      }   
    });
    
	fromLabel.setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Label.From"));
	defaultButton.setAction(new AbstractAction(GlobalResources.getLocalString("TDRStatisticDialogContent.Button.Default"))
    {
      public void actionPerformed(ActionEvent evt)
      {
    	  setDefaultScaleValues();
      }
    });
    toLabel.setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Label.To"));
	hybridLabel.setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Label.Hybrid"));
	hybridComboBox.addItem(hybridOn);
	hybridComboBox.addItem(hybridOff);
	hybridComboBox.setAction(new AbstractAction()
	{
		public void actionPerformed(ActionEvent evt)
		{
			setHybridMode((String) hybridComboBox.getSelectedItem());
			// Reapplies either the default scale or the user's zoom, because the hybrid mode
			// changes the data.
			if(minXValue == 0 && maxXValue == 0)
			  setDefaultScaleValues();
            else
			  setMinMaxXValues(minXValue, maxXValue);
			refresh();          
			chart.repaint();
		}
	});

    ((TL1StringDocument)jTextField4.getDocument()).setAllowedChars(new char[]{'0','1', '2', '3', '4', '5', '6', '7', '8', '9', '-' });
    jTextField4.setColumns(6);
    ((TL1StringDocument)jTextField5.getDocument()).setAllowedChars(new char[]{'0','1', '2', '3', '4', '5', '6', '7', '8', '9', '-' });
    jTextField5.setColumns(6);
    ((TL1StringDocument)velocityFactorValue.getDocument()).setAllowedChars(new char[]{'0','1', '2', '3', '4', '5', '6', '7', '8', '9', '-', '.'});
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
    l_shortText.setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Label.ShortSample"));
    l_openText.setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Label.OpenSample"));
    l_title.setFont(new java.awt.Font("Tahoma", 1, 12));
    l_title.setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Label.Title"));
    add(chart,     new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 2, 0, 0), 100, 100));
    add(jPanel2,     new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
    add(jPanel1,  new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    jPanel1.add(l_shortText,    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(2, 5, 2, 5), 0, 0));
    jPanel1.add(l_short,    new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(2, 5, 5, 5), 0, 0));
    jPanel2.add(measurmentCombo,        new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 2, 5, 2), 0, 0));
    jPanel2.add(measurmentLabel,       new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
    	    ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 2, 5, 2), 0, 0));
    jPanel2.add(velocityFactorValue,        new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 2, 5, 2), 66, 0));
    jPanel2.add(jLabel1,       new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
    	    ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 2, 5, 2), 0, 0));
    jPanel2.add(velocityFactorLabel,          new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL, new Insets(4, 4, 6, 0), 0, 0));
    jPanel2.add(UpdateGraphButton,         new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 2, 5, 2), 0, 0));
    jPanel2.add(zoomInButton,         new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 2, 5, 2), 0, 0));
    jPanel2.add(defaultButton,         new GridBagConstraints(4, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    jPanel2.add(toLabel,     new GridBagConstraints(2, 3, 1, 1, 40.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL, new Insets(5, 2, 5, 2), 10, 0));
    jPanel2.add(fromLabel,           new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(5, 5, 5, 2), 0, 0));
    jPanel2.add(hybridLabel,        new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 2, 5, 2), 0, 0));
    jPanel2.add(hybridComboBox,        new GridBagConstraints(3, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 2, 5, 2), 0, 0));
    jPanel2.add(jTextField4,         new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 40, 5, 2), 0, 0));
    jPanel2.add(jTextField5,        new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 25, 5, 2), 0, 0));
    jPanel1.add(l_openText,    new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(2, 5, 2, 5), 0, 0));
    jPanel1.add(l_open,    new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(2, 5, 2, 5), 0, 0));
    jPanel1.add(l_title,    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 2, 5), 0, 0));
  }
//////////////////////////////////////////////////////////////////////////////
//
// Class TDRStatisticDialogContent5_2.TDRStripChart
  public class TDRStripChart extends JPanel
  {
    private JCChart          chart;
    
    public TDRStripChart()
    {
      Color   tan      = new Color( 226, 196, 156 );
      Color   lightTan = new Color( 255, 226, 186 );
      double  HOLE_VALUE  = Double.MAX_VALUE;
      this.setLayout(new BorderLayout());
      this.setPreferredSize(new Dimension(300,300)); 
      this.setForeground(Color.black);
      chart = new JCChart(0);
      // Points equal to Double.MAX_VALUE are treated as holes, so they leave gaps instead of being
      // plotted.
      chart.getDataView(0).setHoleValue(HOLE_VALUE);
      // Lets the user interact with the chart directly, so the axis limits can change outside this
      // class.
      chart.setAllowUserChanges(true);
      JCAxis xaxis = chart.getDataView(0).getXAxis();
      // Both axes start at 0 until real limits are set from the model.
      xaxis.setMin(0.0);
      xaxis.setGridVisible( true );
      JCAxis yaxis = chart.getDataView(0).getYAxis();
      yaxis.setGridVisible( true );
      yaxis.setMin(0.0);
      this.setBackground(Color.lightGray);
      this.setForeground(Color.black);
      this.setOpaque(true);
      chart.setBackground(Color.lightGray);
      chart.setForeground(Color.black);
      chart.setOpaque(true);
      chart.getChartArea().setBackground( tan );
      chart.getChartArea().setForeground( Color.black );
      chart.getChartArea().setOpaque(true);
      chart.getChartArea().getPlotArea().setBackground(lightTan);
      yaxis.getGridStyle().getLineStyle().setColor( Color.black );
      JCAxisTitle title1 = new JCAxisTitle(GlobalResources.getLocalString("TDRStatisticDialogContent.dB"));
      title1.setFont(new Font("Helvetica", Font.BOLD, 11));
      yaxis.setTitle(title1);
      title1.setPlacement(18);
     
      chart.getChartArea().setFont(new Font("Helvetica", Font.PLAIN, 12 ));
      (chart).setFont(new Font("Helvetica", Font.PLAIN, 12 ));
      this.add("Center", chart);
      chart.getDataView(0).getXAxis().setVisible(true);
      
    }

    public void setDataSource(ChartDataModel chartDataModel)
    { chart.getDataView(0).setDataSource(chartDataModel);
    }
    
    public void setMaxY(int newMaxY)
    {double _maxValue = (double)newMaxY;
    	 chart.getDataView(0).getYAxis().setMax(_maxValue);
    }
    
    /**
     * Returns the current axis maximum, which callers compare against the new minimum to choose
     * the update order.
     */
    public double getMaxY()
    {
    	return (chart.getDataView(0).getYAxis())
		.getMax();
    }
   
    public void setMaxX(double newMaxX)
    {
    	chart.getDataView(0).getXAxis().setMax(newMaxX);
    }
  
    public void setMinX(double newMinX)
    {
      chart.getDataView(0).getXAxis().setMin(newMinX);
    }
    
    public void setMinY(int num)
    {
    	chart.getDataView(0).getYAxis().setMin(num);
    }
    
    public double getMaxX()
    {
    	return chart.getDataView(0).getXAxis().getMax();
    }
    
    public void setXTitle(String title)
    {
    	 JCAxisTitle newTitle = new JCAxisTitle(title);
    	 chart.getDataView(0).getXAxis().setTitle(newTitle);
    }

  }
}
