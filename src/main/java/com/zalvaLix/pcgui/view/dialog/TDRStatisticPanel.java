/*
 * Swing panel that runs a TDR test through a TDRStatisticDialogModel and draws the result on a
 * chart. It has controls for location, unit, hybrid mode, gauge or velocity factor, axis zoom, a
 * saved history trace and CSV export. The constructor builds every widget through jbInit, and
 * setModelObject must follow, because getFromModel fills the combos and chart and most handlers
 * dereference model. The start button spawns a thread that runs createTDR, whose process-window
 * task calls initAgent while that thread polls shared flags every INTERVAL_FOR_WAITING ms. Errors,
 * progress windows and toFront go to whichever host, tdrFrame or tdrDialog, the constructor
 * stored.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.mlenum.Location;
import com.dalmetro.util.BrowserControl;
import com.zalvaLix.mlenum.Gauge;
import com.zalvaLix.mlenum.MaxRate;
import com.zalvaLix.mlenum.Modulation;
import com.zalvaLix.mlenum.Site;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.ProcessWindow;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.BrowseDialog;
import com.zalvaLix.pcgui.comp.CustomScrollPane;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogNoteLabel;
import com.zalvaLix.pcgui.comp.DialogTextField;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.EnumerationRadioButton;
import com.zalvaLix.pcgui.comp.SubGroupPanel;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.TDRStatisticDialogModel;
import com.zalvaLix.util.DebugUtil;
import com.dalmetro.util.text.TL1StringDocument;
import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCAxisTitle;
import com.klg.jclass.chart.JCChart;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.MessageFormat;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileFilter;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * Fields are touched both on the Swing event thread and on the worker threads started by the start
 * button and the process windows, so the polling loops and the handlers see the same panel state.
 */
public class TDRStatisticPanel extends JPanel {

    private static final long serialVersionUID = 5483568451105097438L;
    /**
     * Its title is rewritten by setGraphPanelTitle with timestamp, location, rate and PBO once a
     * test has produced them.
     */
    private final SubGroupPanel graphPanel = new SubGroupPanel();
    /**
     * Its title gains a capture timestamp in getHistoryValues and is reset by initHistoryLabeles.
     */
    private final SubGroupPanel historyPanel = new SubGroupPanel();
    private final DialogTextField minXTextField = new DialogTextField();
    private final DialogTextField maxXTextField = new DialogTextField();
    /**
     * Every axis range change in this panel goes through this wrapper, which forwards to data view
     * 0 of the inner chart.
     */
    private final TDRStripChart chart = new TDRStripChart(); 

    private final DynamicButton updateGraphButton = new DynamicButton();
    private final DynamicButton defaultVelocityButton = new DynamicButton();
    /**
     * Filled in getFromModel with the feet label first, then the meter label; setMeasurmentUnits
     * acts only while it holds exactly these two items.
     */
    private final JComboBox measurmentCombo = new JComboBox();
    private final DialogTextField velocityFactorValue = new DialogTextField();
    /**
     * Built from the Gauge enumeration; comboGauge_itemStateChange copies the selected gauge's
     * text into the velocity factor field.
     */
    private final DialogComboBox  comboGauge=  new DialogComboBox(Gauge.class);
    private final EnumerationRadioButton radioBVelocityFactor = new EnumerationRadioButton(); 
    private final EnumerationRadioButton radioBGauge = new EnumerationRadioButton(); 
    /**
     * Grouping the two radio buttons keeps at most one selected; the velocity-factor button starts
     * selected in jbInit.
     */
    private final ButtonGroup buttonGroup1 = new ButtonGroup();

    /**
     * Unit labels read from the model in getFromModel; they stay null until then, and
     * updateXValueTitle and setMeasurmentUnits compare the combo selection against them.
     */
    private String Measurement_Meter;
    private String Measurement_Feet;
    

    private final SubGroupPanel definitionPanel = new SubGroupPanel();
    final DialogBoldLabel zoomInYLabel = new DialogBoldLabel();
    final DialogBoldLabel fromYLabel = new DialogBoldLabel();
    final DialogBoldLabel toYLabel = new DialogBoldLabel();
    final DynamicButton zoomInYButton = new DynamicButton(); 
    final DynamicButton defaultYButton = new DynamicButton(); 
    private DialogTextField minYTextField = new DialogTextField();
    private final DialogTextField maxYTextField = new DialogTextField();
     
    /**
     * Cleared at the start of createTDR and set only as the last step of a successful initAgent,
     * so createTDR's wait loop cannot end normally before the chart has been rebound and rescaled.
     */
    private boolean initSemaphore;
    /**
     * Set by the createTDR task when the graph settings are rejected, so the wait loop ends.
     */
    private volatile boolean startRejected;
    /**
     * The two entries of hybridComboBox; setHybridMode compares only against hybridOff, so any
     * other string turns hybrid mode on.
     */
    private static final String hybridOn = GlobalResources
            .getLocalString("TDRStatisticDialogContent.On");
    private static final String hybridOff = GlobalResources
            .getLocalString("TDRStatisticDialogContent.Off");

    /**
     * Current X zoom range typed by the user; the pair 0 and 0 means no zoom, and
     * setMeasurmentUnits and the hybrid action then fall back to setDefaultXScaleValues.
     */
    private double minXValue = 0;
    private double maxXValue = 0;
    /**
     * Y zoom range, restored to these plus or minus 500000 bounds by setDefaultYScaleValues.
     */
    private double minYValue = -500000;
    private double maxYValue = 500000;
    /**
     * Rate labels: WIDE stands for MaxRate.KBs_2304 and NARROW for every other rate, both when
     * showing rates and when initAgent picks one from rateCombo.
     */
    private static final String WIDE = "WIDE";
    private static final String NARROW = "NARROW";
    /**
     * Factors setYValues uses to pad an automatic Y range by 10 percent on each side away from
     * zero.
     */
    private static final double ENLARGE_SCALE_VALUE = 1.1;
    private static final double DICRESE_SCALE_VALUE = 0.9;
    /**
     * Poll period in milliseconds for the waits in createTDR, initAgent and refreshValuesTask.
     */
    private static final int INTERVAL_FOR_WAITING = 5000;
    /**
     * 60000*6 ms, handed to the process window as its close delay in createTDR and as a start
     * argument in refreshValues.
     */
    private static final int FIVE_MINUTES = 60000*6;

    private final JComboBox hybridComboBox = new JComboBox();
    /**
     * Number of legend images (open, short, normal) laid out in the scrolling image column.
     */
    private static final int MAX_IMAGE = 3;
    /**
     * Holds WIDE and NARROW; the first item added becomes the selection, so initAgent uses WIDE
     * unless it is changed.
     */
    private final DialogComboBox rateCombo = new DialogComboBox();
    private final DialogComboBox pboCombo = new DialogComboBox();
    /**
     * Filled in getFromModel; its selected Location is what initAgent passes to the model.
     */
    private final DialogComboBox locationCombo = new DialogComboBox(Location.class);

    private final JLabel historyPBOValueLabel = new JLabel();
    private final JLabel historyPboMesLabel = new JLabel();
    private final JLabel historyRateMesLabel = new JLabel();
    private final JLabel historyRateValueLabel = new JLabel();
    private final JLabel historyLocationValueLabel = new JLabel();

    private final DynamicButton saveHistoryButton = new DynamicButton();
    private final DynamicButton exportHistoryCSVButton = new DynamicButton();

    /**
     * Stays disabled until initAgent finishes, and is disabled again when createTDR times out or
     * reports an init error.
     */
    private final DynamicButton exportCSVButton = new DynamicButton();
    private static final String CSV = ".csv";
    
    private TDRStatisticDialogModel model;
	/**
	 * Cleared by dispose so that a later initAgent call skips starting the agent.
	 */
	private boolean isRunFlag = true;
	/**
	 * Exactly one of tdrFrame and tdrDialog is set, chosen by the constructor; both
	 * owner-dependent helpers test tdrFrame first.
	 */
	private TDRStatisticDialogContent tdrFrame;
	private JDialog tdrDialog;
	/**
	 * Shown by getFromModel only when the model's site is not the CO site.
	 */
	private final DialogNoteLabel l_note = new DialogNoteLabel();

    //Construct the panel
    public TDRStatisticPanel(TDRStatisticDialogContent frame) {
    	// The frame becomes the owner for error dialogs, process windows and the save dialog; any
    	// exception during setup is only printed, leaving a partly built panel.
    	tdrFrame = frame;
        try {
            setBackground(UIResources.getColorResource("Dialog.Window.BG"));
            setForeground(UIResources.getColorResource("Dialog.Window.BG"));
            jbInit();
            // Only the frame-hosted variant disables the rate combo; jbInit hides it in both
            // variants.
            rateCombo.setEnabled(false);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    //Construct the panel
    public TDRStatisticPanel(TDRFromTopologyTest dialog) {
    	// The dialog becomes the owner for error dialogs, process windows and the save dialog;
    	// unlike the frame constructor, the rate combo stays enabled.
    	tdrDialog = dialog;
        try {
            setBackground(UIResources.getColorResource("Dialog.Window.BG"));
            setForeground(UIResources.getColorResource("Dialog.Window.BG"));
            jbInit();
            
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * change the model for the dialog and refresh it's view
     * @param newModel - the new model
     */
    public void setModelObject(DialogModel newModel){
    	// Throws ClassCastException for any other DialogModel type; getFromModel then adds combo
    	// items and binds the chart from this model.
    	TDRStatisticPanel.this.model = (TDRStatisticDialogModel)newModel;
    	getFromModel();
        
    }
    
	public void refresh() {
		// One of the few model calls here that tolerates a missing model; most other methods
		// assume setModelObject has run.
		if(model != null){
		    model.performRefresh();
		  }
	}

    /**
     * to be called when dialog is closed
     */
    public void dispose(){
        // The run flag is cleared before the model is destroyed, so initAgent, which checks it,
        // does not start the agent on a closed panel; model must be non-null here.
        isRunFlag = false;
        model.destroy();
        
        // Each host reference is nulled after disposing, so a second dispose call does not dispose
        // the window again.
        if (tdrDialog != null){
        	tdrDialog.dispose();
        	tdrDialog = null;
        }
        
        if (tdrFrame != null){
        	tdrFrame.dispose();
        	tdrFrame = null;
        }
    }


  
    /**
     * set the min and max values of the Y axis to the min and max TDR values between the given X values.
     */

    public void setAutoscaling(double minX, double maxX){
        // The model supplies the raw extremes between the two X values; setYValues then pads them
        // by 10 percent and applies them in an order that keeps min below max.
        if(model != null){ 
            setYValues(model.getMinYBetweenX(minX, maxX),model.getMaxYBetweenX(minX, maxX));
       	}    
    }
    
    /**
     * Get all the values from the model
     *
     */
    public void getFromModel(){
    	// A null data source leaves the chart bound to whatever it showed before.
    	ChartDataModel chartModel = model.getDataSource();
    	if(chartModel != null){
    		chart.setDataSource(chartModel);
    	}  
       	velocityFactorValue.setText(String.valueOf(model.getVelocityFactor()));
    	
    	Measurement_Meter = model.getMeasurmentMeterMode(); 
    	Measurement_Feet = model.getMeasurmentFeetMode();
    	
    	// addItem and setSelectedItem can fire the combo's Action; after the first addItem only
    	// one item exists, so the item-count check in setMeasurmentUnits turns that call into a
    	// no-op.
    	measurmentCombo.addItem(Measurement_Feet);
    	measurmentCombo.addItem(Measurement_Meter);
    	measurmentCombo.setSelectedItem(model.getMeasurementMode()); 
    	
		getHistoryValues();
		
		int maxPbo = model.getMaxPbo();
		// Both bounds are inclusive: a PBO range of 0 to 3 yields items 0, 1, 2 and 3, boxed as
		// Integer for the cast in initAgent.
		for(int i = model.getMinPbo(); i <= maxPbo; i++){
	    	pboCombo.addItem(new Integer(i));
	    }
		
		// The list always starts from the near end alone; the renderer's constructor then selects
		// index 0, which is that entry.
		locationCombo.removeAllItems();
		locationCombo.addItem(Location.NEND);

		locationCombo.setRenderer(new LocationComboBoxRenderer());

		// Without a fixed test point, hop entries are added only when an HSL sits at the CO site
		// and the model reports repeaters.
		if(model.getPoint() == null){
			if(isCO() && model.isHSLHasRepeaters()){
			    int sruLine = 0;
                if(model.getSruExistingNumber() != null){
                  sruLine = model.getSruExistingNumber().intValue();
                }
                // A null or zero existing count adds all eight LINE entries; otherwise the first
                // sruLine hop values are added, capped at the array size, so a count of 3 adds
                // locations 0 to 2.
                if(sruLine == 0){
                    locationCombo.addItem(Location.LINE_2);
                    locationCombo.addItem(Location.LINE_4);
                    locationCombo.addItem(Location.LINE_6);
                    locationCombo.addItem(Location.LINE_8);
                    locationCombo.addItem(Location.LINE_10);
                    locationCombo.addItem(Location.LINE_12);
                    locationCombo.addItem(Location.LINE_14);
                    locationCombo.addItem(Location.LINE_16);
                }  
                else{
                    Location[] locations = Location.getHopValues();
                    for (int i = 0; i < sruLine && i < locations.length; i++)
                        locationCombo.addItem(locations[i]);
                }
			}
		}
		else{
			// With a fixed point, the list holds the near end followed by that point.
			locationCombo.addItem(model.getPoint());
		}
		 
		// initHybridMode's setSelectedItem can fire the hybrid combo's Action, which writes the
		// mode back to the model before the X range is reset here.
		initHybridMode();
		setDefaultXScaleValues();
		pboCombo.setEnabled(false);
        
		// Away from the CO site the list is cut back to the near end only, the note is shown and
		// the definition panel is pinned to 300 by 110.
		if (!model.isSiteCo()){
			l_note.setVisible(true);
			locationCombo.removeAllItems();
			locationCombo.addItem(Location.NEND);
        	definitionPanel.setPreferredSize(new Dimension(300,110));
        	definitionPanel.setMaximumSize(new Dimension(300,110));
        	definitionPanel.setMinimumSize(new Dimension(300,110));
		}
		else{
			l_note.setVisible(false);
		}
		
    }
    
    private boolean isCO(){
    	// The loop runs from the first HSL index up to getHSLCount inclusive; HSLs with no site
    	// are skipped, and sites are matched by value against Site.STU_C.
    	for (int i=model.getMetaLightNE().getFirstIndexOfHSL(); i<=model.getMetaLightNE().getHSLCount(); i++){
    	    if (model.getMetaLightNE().getHSL(i).getSite() != null &&
    	            model.getMetaLightNE().getHSL(i).getSite().getValue().equals(Site.STU_C.getValue())){
   	    		return true;
        	}
    	}

    	return false;
    }
    
    
    /**
     * get the historical values int the model and show them
     */
    public void getHistoryValues(){
    	
		// Each label changes only when its model value is non-null, so a missing value leaves the
		// previous text in place.
		if(model.getHistoryLocation() != null){
			historyLocationValueLabel.setText(getLocationString(model.getHistoryLocation()));
	    }
	    if(model.getHistoryPbo() != null){    	
	    	historyPBOValueLabel.setText(model.getHistoryPbo().toString());
	    }
	    if(model.getHistoryRate() != null){
	    	// KBs_2304 is shown as WIDE; every other non-null rate is shown as NARROW.
	    	if(MaxRate.KBs_2304 == model.getHistoryRate()){
	    	   historyRateValueLabel.setText(WIDE);
	    	}
	    	else{
	    	 	historyRateValueLabel.setText(NARROW);
	    	}
	    }
	    
	    if(model.getHistoryTimestamp() != null){
	    	historyPanel.setTitle(GlobalResources.getLocalString("TDRStatisticDialogContent.Title.History")+" captured at " +
	    			model.getHistoryTimestamp());
	    }
	    // History export is possible only while the model holds history values.
	    if(model.getTDRHistoryValues() != null){
	    	exportHistoryCSVButton.setEnabled(true);
	    }
	    else{
	    	exportHistoryCSVButton.setEnabled(false);	
	    }
	    
	    historyPanel.repaint();
    }
    
    public void setHistoryLocation(Location value){
		if(value != null){
			// LINE_2 through LINE_16 map to Hop1 through Hop8 text; any other non-null value shows
			// the text of the model's stored history location, and a null argument changes
			// nothing.
			if(value.equals(Location.LINE_2)){
				historyLocationValueLabel.setText(GlobalResources.getLocalString("TDRLocation.Hop1"));
				}
			else if(value.equals(Location.LINE_4)){
				historyLocationValueLabel.setText(GlobalResources.getLocalString("TDRLocation.Hop2"));
				}
			else if(value.equals(Location.LINE_6)){
				historyLocationValueLabel.setText(GlobalResources.getLocalString("TDRLocation.Hop3"));
				}
			else if(value.equals(Location.LINE_8)){
				historyLocationValueLabel.setText(GlobalResources.getLocalString("TDRLocation.Hop4"));
				}
			else if(value.equals(Location.LINE_10)){
				historyLocationValueLabel.setText(GlobalResources.getLocalString("TDRLocation.Hop5"));
				}
			else if(value.equals(Location.LINE_12)){
				historyLocationValueLabel.setText(GlobalResources.getLocalString("TDRLocation.Hop6"));
				}
			else if(value.equals(Location.LINE_14)){
				historyLocationValueLabel.setText(GlobalResources.getLocalString("TDRLocation.Hop7"));
				}
			else if(value.equals(Location.LINE_16)){
				historyLocationValueLabel.setText(GlobalResources.getLocalString("TDRLocation.Hop8"));
				}
			else{  	
				  historyLocationValueLabel.setText(model.getHistoryLocation().toString());	
			    }
			}
    }
    
    /**
     * if the MLP is Disabled the user can open the window and see the graph but he can't set history.
     * we should check it and enable/disable the relevant buttons if necessary
     */
    public void checkHistoryValidation(){
    	// With MLP disabled the graph can still be viewed, so only the history buttons are turned
    	// off and the chart is rebound to the current data source.
    	if (!model.isMLPEnable()){
    		saveHistoryButton.setEnabled(false);
    		exportHistoryCSVButton.setEnabled(false);
    		//current test
    		ChartDataModel chartModel = model.getDataSource();
	    	if(chartModel != null){
	    		chart.setDataSource(chartModel);
	    	}  
    	}
    }
    
    public String getLocationString(Location value){
		// Same hop mapping as setHistoryLocation but returns the text: LINE_2 gives Hop1, a
		// non-hop Location gives its toString, and null gives an empty string.
		if (value != null) {
		    if(value.equals(Location.LINE_2))
			return GlobalResources.getLocalString("TDRLocation.Hop1");
		    if(value.equals(Location.LINE_4))
			return GlobalResources.getLocalString("TDRLocation.Hop2");
		    if(value.equals(Location.LINE_6))
			return GlobalResources.getLocalString("TDRLocation.Hop3");
		    if(value.equals(Location.LINE_8))
			return GlobalResources.getLocalString("TDRLocation.Hop4");
		    if(value.equals(Location.LINE_10))
			return GlobalResources.getLocalString("TDRLocation.Hop5");
		    if(value.equals(Location.LINE_12))
			return GlobalResources.getLocalString("TDRLocation.Hop6");
		    if(value.equals(Location.LINE_14))
			return GlobalResources.getLocalString("TDRLocation.Hop7");
		    if(value.equals(Location.LINE_16))
			return GlobalResources.getLocalString("TDRLocation.Hop8");
	    	return value.toString();  	
		  }
		 return "";	       
	}
    
    /**
     * Save the data to CSV file
     */
    public void saveCSV(boolean isHistory){
    	File file = null;
    	
    	// The dialog is reduced to a single .csv filter before it is shown, owned by whichever
    	// host is set.
    	BrowseDialog browseDialog = new BrowseDialog(GlobalResources.getLocalString("TDRStatisticDialogContent.Title.BrowseDialog"));
        browseDialog.setDialogType(JFileChooser.SAVE_DIALOG);
        
        FileFilter[] filters = browseDialog.getChoosableFileFilters();

        for(int i = 0; i < filters.length ; i++)
          browseDialog.removeChoosableFileFilter(filters[i]);
        
        browseDialog.addFileFilter(CSV,CSV);
        browseDialog.setName("csv save");
        
        int returnVal = JFileChooser.CANCEL_OPTION;
        if (tdrFrame != null){
        	returnVal = browseDialog.showSaveDialog(tdrFrame);	
        }
        else{
        	returnVal = browseDialog.showSaveDialog(tdrDialog);
        }         
        // Cancel or any non-approve result writes nothing.
        if (returnVal != JFileChooser.APPROVE_OPTION) {
            return;
        }
            file = browseDialog.getSelectedFile();
            String endFile = file.getName();
            // The suffix test is case-sensitive: "trace" becomes "trace.csv", "trace.csv" is kept,
            // and "trace.CSV" becomes "trace.CSV.csv".
            if(!endFile.endsWith(CSV)){
                file = new File(file.getParentFile(), endFile + CSV);
            }

        BufferedWriter writer = null;
        PrintWriter fileWriter = null;
        
    	try {
    		writer = new BufferedWriter(new FileWriter(file));
    		fileWriter = new PrintWriter(writer);
    	
	    	double[] values;
	    	// History export takes location, PBO and rate from the history labels as displayed;
	    	// the current export formats them from the model, with KBs_2304 written as WIDE and
	    	// any other rate as NARROW.
	    	if(isHistory){
	    	   values = model.getTDRHistoryValues();
	    	   writeCSVHeader(fileWriter, historyLocationValueLabel.getText(),historyPBOValueLabel.getText(),
	    		historyRateValueLabel.getText(),model.getHistoryTimestamp(),(String)model.getTitleParams()[0]);	   
	    	}
	    	else{
	    		String rate;
	    		if(model.getRate() == MaxRate.KBs_2304){
	    		   rate = WIDE; 	
	    		}
	    		else{
	    		   rate = NARROW;
	    		}
	    		values = model.getTDRValues();
	    		writeCSVHeader(fileWriter, getLocationString(model.getLocation()),
	    		model.getPbo().toString(),rate,model.getTimestamp(),(String)model.getTitleParams()[0]);
	    	}
	    	for(int i = 0; i < values.length-1; i++){  
	    		 fileWriter.print(values[i]+"\n");
	    	}
	    	fileWriter.print("0.0"+"\n");
	    	
    	} catch(Exception ex) {
            provideMessageError(
                    GlobalResources.getLocalString("InventoryListDialogContent.ErrorDiskDialog"));
        } 
        finally {
        	// The BufferedWriter is flushed and closed first, then the PrintWriter wrapping it is
        	// closed too.
        	try {
        		if(writer != null){	
        		  writer.flush();
    			  writer.close();
        		}
        		if(fileWriter != null){
        		   fileWriter.close();
        		}
        	}
		catch (IOException e){
			e.printStackTrace();
		}
        }
 
    }
    
    /*
     * write the header to the CSV file.
     */
    public void writeCSVHeader(PrintWriter writer,String location, String pbo, String rate,String timestamp,String mlp) throws Exception{
    		// Each header row is a label cell, a comma and a value cell, written unquoted, so a
    		// comma inside a value adds an extra column; the first row shows the network element's
    		// TID and key.
    		writer.print("MetaLight : ," + model.getNetworkElement().getTid() + " - " + model.getNetworkElement().getKey()+"\n");
	    	writer.print("MLP : ," + mlp+"\n");
    		writer.print("Location: ,"+location+"\n");
	    	writer.print("PBO : ,"+pbo+"\n");
	    	writer.print("Bandwith : ,"+rate+"\n");
	    	writer.print("Time : ,"+timestamp+"\n");
    }
    
    public void setHybridMode(String value){
    	// Matching is exact and case-sensitive against hybridOff; a null value throws
    	// NullPointerException.
    	if(value.equals(hybridOff))
    		model.setHybridMode(false);
    	else
    	  	model.setHybridMode(true);
    }

    
    /**
     * set the hybridCombo to on or off according to the MLP parameter value.
     *
     */
    public void initHybridMode(){
    	// setSelectedItem can fire hybridComboBox's Action, which calls setHybridMode and resets
    	// or reapplies the X range.
    	if(model.getHybridMode()){
    		hybridComboBox.setSelectedItem(hybridOn);
    	}
    	else{ 
    		hybridComboBox.setSelectedItem(hybridOff);
    	}
    }
    
    /**
     * calculate the intervals for numbers on the x axis
     */
    public int getNumSpacing(double distance){
	    // Maps the visible X span to a tick step, for example 250 gives 10 and 1000 gives 100;
	    // spans of 30 or less, and exactly 3000, give 0.
	    if (distance > 30 && distance < 100)
		   return 5;
	    if (distance >= 100 && distance < 300) 
	    	return 10;
	    if (distance >= 300 && distance < 940)
	       	return 50;
	    if (distance >= 940 && distance < 2400) 
	       	return 100;
	    if (distance >= 2400 && distance < 3000)
	       	return 200;
	    if (distance > 3000) 
	       	return 500;
    	return 0;
    }
    
    /**
     * find a value for maxX which is dividable by spacing
     */
    public double updateMaxXValue(double xValue,double distance){
	// With a step of 10, 200 is kept, 205 becomes 215 and 10 becomes 20; with a step of 0 the
	// double remainder is NaN, the test fails and the value comes back unchanged.
	int numSpacing = getNumSpacing(distance);
    if(xValue%numSpacing == 0 && xValue != numSpacing)
    	return xValue;
    return xValue + numSpacing;
    }
    
    /**
     * find a value for minX which is dividable by spacing
     */
    public double updateMinXValue(double xValue,double distance){
	// Mirror of updateMaxXValue: with a step of 10, 200 and 0 are kept, 205 becomes 195 and 10
	// becomes 0.
	int numSpacing = getNumSpacing(distance);
    if(xValue%numSpacing == 0 && xValue != numSpacing)
    	return xValue;
    return xValue - numSpacing;
    }

    /**
     * set the min and max values of the Y axis accordingly to the min and max values in the TDR test values
     */
    
    public void setYValues(int minY, int maxY){
    	// Padding always moves both bounds away from the data: -200 and -100 become -220 and -90;
    	// 100 and 200 become 90 and 220; -100 and 50 become -110 and 55, each cast truncating
    	// toward zero.
    	if(maxY < 0 ){
    		minY = (int)(ENLARGE_SCALE_VALUE*minY);
    		maxY = (int)(DICRESE_SCALE_VALUE*maxY);
    	}
    	else if(minY > 0){
    		minY = (int)(DICRESE_SCALE_VALUE*minY);
    		maxY = (int)(ENLARGE_SCALE_VALUE*maxY);
    	}
    	else{
    		minY = (int)(ENLARGE_SCALE_VALUE*minY);
    		maxY = (int)(ENLARGE_SCALE_VALUE*maxY);
    	}
    	// A flat range gets a 1-unit opening above the scaled maximum, so 0 and 0 end as 0 and 1.
    	if (maxY == minY){
    		maxY = (int)(ENLARGE_SCALE_VALUE*maxY)+1;
    	}
    	// When the new minimum is at or above the current maximum, the maximum is raised first so
    	// the axis never holds min above max between the two calls.
    	if (chart.getMaxY() <= minY){
			chart.setMaxY(maxY);
			chart.setMinY(minY);
		}
		else{
		    chart.setMinY(minY);	
		    chart.setMaxY(maxY);
		}
    }
    
    /**
     * set the default values of the x axis.
     * also set the Min and Max text field of the Distance x axis to "" 
     */    
    
    public void setDefaultXScaleValues(){
   	   // The model recomputes its X extremes before they are read; the Y range is rebuilt from the
   	   // model's min and max with setYValues padding.
   	   model.refreshXValues();
	   int maxY = model.getMaxYValue();
	   setYValues(model.getMinYValue(), maxY);
	   model.getMinXValue();
	   int maxXValue = model.getMaxXValue();
	   // The default X axis always starts at 0; clearing the text fields and zeroing both zoom
	   // fields marks the no-zoom state tested elsewhere.
	   chart.setMinX(0);
	   chart.setMaxX(maxXValue);
	   minXTextField.setText("");
	   maxXTextField.setText("");
	   this.minXValue = 0;
	   this.maxXValue = 0;
    }

    
   /**
    * @return title string formated
    */
    
    
    public String getTitleFormat(){
    	return GlobalResources.getLocalString("TDRStatisticDialogContent.TitleFormat");
    }
     
    public String getDenyReason(){
    	return GlobalResources.getLocalString("TDRStatisticDialogContent.DenyReason");
    }
 
    public void setMeasurmentUnits(){
    	// The combo's selection is written to the model only when it differs from the model's
    	// mode; needToUpdate also decides below whether stored zoom bounds need converting.
    	if(model != null && measurmentCombo.getItemCount() == 2){   
	    	boolean needToUpdate = !(((String)measurmentCombo.getSelectedItem()).equals(model.getMeasurementMode()));
	    	if(needToUpdate){
	    		model.setMeasurmentMode((String)measurmentCombo.getSelectedItem());
	    	}
	    	// Without an active zoom the default range is rebuilt in the new unit; with one, the
	    	// stored bounds are converted only on an actual unit change.
	    	if (minXValue == 0 && maxXValue == 0){
	    		refreshXValues();
	    		setDefaultXScaleValues(); 
	    	}
	    	else{
	    		if(needToUpdate){
	    			// Switching to meters treats the stored bounds as feet and converts them, and
	    			// switching to feet does the reverse; the fields then show the bounds
	    			// truncated to int.
	    			if(Measurement_Meter.equals(model.getMeasurementMode()) ){
	    				minXValue = model.feetsToMeters(minXValue);
	    				maxXValue = model.feetsToMeters(maxXValue);
	    			}
	    			else{
	    				minXValue = model.metersToFeets(minXValue);
	    				maxXValue = model.metersToFeets(maxXValue);
	    			}  
	    		}  
	    		setMinMaxXValues(minXValue,maxXValue);
		    	minXTextField.setText(String.valueOf((int)minXValue));
		    	maxXTextField.setText(String.valueOf((int)maxXValue)); 
		    	refreshXValues();
	    	}
	    	// The X axis title and the model are refreshed on every path through this method.
	    	updateXValueTitle();
	    	model.refresh();
    	}
    }

    public void refreshXValues(){
    	model.refreshXValues();
    }
    
    private void toFront(){
    	if (tdrFrame != null){
    		tdrFrame.toFront();
    	}
    	else if (tdrDialog != null){
    		tdrDialog.toFront();
    	}
    }
    
    /**
     * check and set the new velocity factor value in Model
     */
    public boolean setVelocityFactor(){
      
    	// Returns false after an error and toFront whenever the text is null, out of range or not
    	// a number; the model is updated only on success.
    	String value = velocityFactorValue.getText();
    	if(value == null){
            provideMessageError(GlobalResources.getLocalString("TDRStatisticDialogContent.Error.VelocityFactorMissed"));
            toFront();
            return false;
    	}
    	try{
    		double newVelocityFactor = Double.valueOf(value).doubleValue(); 
    		// Accepted range is above 0 up to 1: 0.66 and 1 pass, while 0, -0.5 and 1.2 are
    		// rejected.
    		if(newVelocityFactor > 1 || newVelocityFactor <= 0){
                provideMessageError(GlobalResources.getLocalString("TDRStatisticDialogContent.Error.VelocityFactorMinMax"));
                toFront();
                return false;
    		}
    		if( model != null){
    			model.setVelocityFactor(newVelocityFactor);
    		}
   	    }catch(Exception e){
            provideMessageError(GlobalResources.getLocalString("TDRStatisticDialogContent.Error.VelocityFactorIncorrect"));
            toFront();
            return false;

    	}
    	return true;
    }
    
    /**
     * update the X axis title with the measurement unit and the velocity factor
     */
    public void updateXValueTitle(){
    	// Result reads like "Distance in <unit> <velocity label> <factor>", taking the factor from
    	// the text field as typed; any selection other than the meter label is shown as feet.
    	StringBuffer newTitle = new StringBuffer("Distance in ");
    	if( Measurement_Meter.equals((String)measurmentCombo.getSelectedItem())){
    		newTitle.append(Measurement_Meter);
    	}
    	else{
    		newTitle.append(Measurement_Feet);	
    	}
    	newTitle.append(" ");
    	newTitle.append(GlobalResources.getLocalString("TDRStatisticDialogContent.Velocity"));
    	newTitle.append(" ");
    	newTitle.append(velocityFactorValue.getText());
    	chart.setXTitle(newTitle.toString());	
    }
    
    /**
     * 
     * @param min - the minimum value for the X axis
     * @param max - the maximun value for the X axis 
     * if we update only one value we can go of the limits od the x axis. i.e max must be greater then min. 
     * we have to set the new values accordingly.
     *  
     */
    public void setMinMaxXValues(double min,double max){
    	if(model != null){
        	
	    	// The span max-min picks the tick step: 205 to 455 spans 250, step 10, giving 195 to
	    	// 465.
	    	double updatedMinValue = updateMinXValue(min,(max-min));
	    	double updatedMaxValue = updateMaxXValue(max,(max-min));
	    	// When the new minimum exceeds the current maximum, the maximum is set first so the
	    	// axis never holds min above max between the two calls.
	    	if(chart.getMaxX() < updatedMinValue){
	    		chart.setMaxX(updatedMaxValue);
	   	    	chart.setMinX(updatedMinValue);	
	    	}
	    	else{
	    		chart.setMinX(updatedMinValue);
	    		chart.setMaxX(updatedMaxValue);  	
	    	}
    	}
    }
    /**
     * 
     * @param min - the minimum value for the Y axis
     * @param max - the maximun value for the Y axis 
     * if we update only one value we can go of the limits od the y axis. i.e max must be greater then min. 
     * we have to set the new values accordingly.
     *  
     */
    public void setMinMaxYValues(double min,double max){
    	if(model != null){	    	
	    	// Applies the bounds without padding, in an order that keeps min below max while the
	    	// two setters run.
	    	if(chart.getMaxY() < min){
	    		chart.setMaxY(max);
	   	    	chart.setMinY(min);	
	    	}
	    	else{
	    		chart.setMinY(min);
	    		chart.setMaxY(max);  	
	    	}
    	}
    }
    
    
    private void provideMessageError(String message){
    	// When neither host is set, no dialog appears.
    	if (tdrFrame != null){
    		MessageDialog.showErrorDialogOnJFrame(tdrFrame,message);
    	}
    	else if (tdrDialog != null){
    		MessageDialog.showErrorDialog(tdrDialog,message);
    	} 	
    }
    
    
    /**
     * check the x min and max values and set to the model accordingly.
     * 
     */

    public boolean setXValues(){

    	// The X fields accept only digits and minus, so valid input is a whole number; empty text
    	// fails parsing and shows the incorrect-value error.
    	String minValue = minXTextField.getText();
    	String maxValue = maxXTextField.getText();
    	if(minValue == null){
    		provideMessageError( GlobalResources.getLocalString("TDRStatisticDialogContent.Error.XValueMinMissed"));
    		toFront();
            return false;
    	}
    	else if(maxValue == null){
            provideMessageError(GlobalResources.getLocalString("TDRStatisticDialogContent.Error.XValueMaxMissed"));
            toFront();
            return false;
    	}
    	try{
	    	double newMinValue = Double.valueOf(minValue).doubleValue();
	    	double newMaxValue = Double.valueOf(maxValue).doubleValue();
	    	// Equal bounds get their own error: 100 and 50 show the min-max error, 100 and 100 the
	    	// same-value error.
	    	if(newMinValue > newMaxValue){
	    		provideMessageError(GlobalResources.getLocalString("TDRStatisticDialogContent.Error.XValueMinMax"));
	    		toFront();
	            return false;
	    	}   
	    	else if(newMinValue == newMaxValue){
	    		provideMessageError(GlobalResources.getLocalString("TDRStatisticDialogContent.Error.XValueSameMinMax"));
	    		toFront();
	            return false;
	    	}
	    	else{  
    			// Storing the bounds makes setMeasurmentUnits and the hybrid action reapply this
    			// zoom instead of the default range.
    			minXValue = newMinValue;
    			maxXValue = newMaxValue;
    			setMinMaxXValues(newMinValue, newMaxValue);
	    	}
    	}catch(Exception e){
            provideMessageError(GlobalResources.getLocalString("TDRStatisticDialogContent.Error.XValueIncorrect"));
            toFront();
            return false;
    	}     
    	return true;   
    } 
    
    /**
     * check the y min and max values and set them in the graph
     */

    public boolean setYValues(){

    	// Same checks as setXValues for the Y fields; accepted bounds are stored and applied
    	// unpadded through setMinMaxYValues.
    	String minValue = minYTextField.getText();
    	String maxValue = maxYTextField.getText();
    	if(minValue == null){
    		provideMessageError(GlobalResources.getLocalString("TDRStatisticDialogContent.Error.YValueMinMissed"));
    		toFront();
            return false;
    	}
    	else if(maxValue == null){
            provideMessageError(GlobalResources.getLocalString("TDRStatisticDialogContent.Error.YValueMaxMissed"));
            toFront();
            return false;
    	}
    	try{
	    	double newMinValue = Double.valueOf(minValue).doubleValue();
	    	double newMaxValue = Double.valueOf(maxValue).doubleValue();
	    	if(newMinValue > newMaxValue){
	    		provideMessageError(GlobalResources.getLocalString("TDRStatisticDialogContent.Error.YValueMinMax"));
	    		toFront();
	            return false;
	    	}   
	    	else if(newMinValue == newMaxValue){
	    		provideMessageError(GlobalResources.getLocalString("TDRStatisticDialogContent.Error.YValueSameMinMax"));
	    		toFront();
	            return false;
	    	}
	    	else{
    			minYValue = newMinValue;
    			maxYValue = newMaxValue;
    			setMinMaxYValues(newMinValue, newMaxValue);
    		}
    	}catch(Exception e){
            provideMessageError(GlobalResources.getLocalString("TDRStatisticDialogContent.Error.YValueIncorrect"));
            toFront();
            return false;
    	}     
    	return true;   
    } 

    /**
     * set the default values of the y axis.
     * also set the Min and Max text field of the Y axis to "" 
     */
    public void setDefaultYScaleValues(){
    	// Each chained assignment resets the field and its local copy together; the bounds go to
    	// the chart without padding, and clearing the fields shows no zoom.
    	double minYValue = this.minYValue = -500000;
    	double maxYValue = this.maxYValue = 500000;
    	chart.setMinY(minYValue);
    	chart.setMaxY(maxYValue);
    	minYTextField.setText("");
    	maxYTextField.setText("");
    }
    
    
    /**
     * create the Process Window for the frame or the dialog of this panel.
     */
    
    public ProcessWindow createProcessWindow() {
        // The window is owned by whichever host was stored; with neither set it returns null.
        if (tdrFrame != null){
            return (new ProcessWindow(tdrFrame, false));		
        }
        else if (tdrDialog != null){
            return (new ProcessWindow(tdrDialog, false));	
        }
        else{
        	return null;
        } 
       }
    
 
    /**
     * Runs on the thread started by the start button, so its sleeps do not block the Swing event
     * thread.
     */
    public void createTDR(){

        final ProcessWindow processWindow = createProcessWindow() ;
        // Both flags are reset before the task starts, so values left by an earlier run cannot end
        // this wait.
        processWindow.setDelayTimerForClose(FIVE_MINUTES);
        initSemaphore = false;
        startRejected = false;
    	processWindow.start(new Runnable() {
            public void run() {
            	// The task applies gauge, velocity factor and units first; only if the velocity
            	// factor is valid does it clear old TDR values, rebind the chart and block in
            	// initAgent.
            	if(updateGraphToFile()){
            		model.getTdr().clearAllValues();
            		model.setGauge((Gauge)comboGauge.getSelectedItem());
    		    	ChartDataModel chartModel = model.getDataSource();
    		    	if(chartModel != null){
    		    		chart.setDataSource(chartModel);
    		    	} 

            		initAgent();
            		processWindow.setFinished(true);
            		model.setIsTDRstarted(false);
            	}
            	else{
            		// A rejected velocity factor sets startRejected, which the wait loop below
            		// checks before each sleep.
            		startRejected = true;
            		processWindow.setFinished(true);
            		model.setIsTDRstarted(false);
            	}
            }
        }
        , GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), this, 0, false);
        
    	setGraphPanelTitle();
    	
        // The loop keeps waiting while initAgent has not finished, a timeout is flagged or no TDR
        // values exist; its exits inside are rejection, timeout and init error.
        while (!initSemaphore || processWindow.isTimeOut() || 
        		model.isTDRValuesEmpty()){
        	try {
        		if (startRejected){
                    setEnabled(true);
                    return;
        		}
        		Thread.sleep(INTERVAL_FOR_WAITING);
        		
        		// On timeout or init error the panel is re-enabled, but saving history and
        		// exporting stay off because no new trace exists.
        		if (processWindow.isTimeOut()){
                    provideMessageError(GlobalResources.getLocalString("TDRStatisticDialogContent.TimeOut"));
                    toFront();
                    setEnabled(true);
                    saveHistoryButton.setEnabled(false);
                    exportCSVButton.setEnabled(false);                    
                    return;   
        		}
        		if (model.hasInitError()){
                    provideMessageError(model.getInitError());
                    toFront();
                    setEnabled(true);
                    saveHistoryButton.setEnabled(false);
                    exportCSVButton.setEnabled(false);
                    return;   
                
        		}
			} catch (Exception e) {
				DebugUtil.println("TDRStatisticDialogContent::createTDR " + e.toString());
			}
        }
        // After a normal end both axes return to their default ranges and the title shows the new
        // test.
        setDefaultXScaleValues(); 
    	setDefaultYScaleValues(); 
    	setGraphPanelTitle();
    	setEnabled(true);
    }
    
  
    /*
     *Initialize the agent and wait until the data is ready
     */
     public void initAgent(){
    	// The panel stays disabled until the agent finishes; WIDE selects KBs_2304 and anything
    	// else KBs_768.
    	setEnabled(false);
    	MaxRate rate;
    	if(rateCombo.getSelectedItem().equals(WIDE)){
    		rate = MaxRate.KBs_2304;
    	}
    	else{
    		rate = MaxRate.KBs_768; 
    	}

    	// Nothing runs once dispose has cleared isRunFlag or when the model has no TDR object;
    	// initSemaphore then stays false and createTDR waits on timeout or an init error.
    	if (model.getTdr() != null && isRunFlag){	
	    	// Modulation is fixed at PAM16; the PBO cast yields null when pboCombo is empty.
	    	model.initAgent((Location)locationCombo.getSelectedItem(), Modulation.PAM16, rate,
	    			(Integer)pboCombo.getSelectedItem());
	    	while(model.isChangingData()){
	    		try {
					Thread.sleep(INTERVAL_FOR_WAITING);
				} catch (Exception e) {
					e.printStackTrace();
				}
	    	}
	    	setGraphPanelTitle();
	    	setDefaultXScaleValues();
	    	setEnabled(true);
	    	saveHistoryButton.setEnabled(true);	    	
	    	exportCSVButton.setEnabled(true);
	    	// Set last, so createTDR's loop sees it only after the title, X range and buttons are
	    	// updated.
	    	initSemaphore = true;
    	}
    	else{
            return;
    	} 
    }
     
     
     /**
      * initialize the labels in the history panel
      *
      */
     
     public void initHistoryLabeles(){
    	 // Returns every history label to the no-value text and drops any timestamp from the panel
    	 // title.
    	 historyPanel.setTitle(
    			 GlobalResources.getLocalString(
    					 "TDRStatisticDialogContent.Title.History"));
  	   	 historyLocationValueLabel.setText(GlobalResources.getLocalString("TDRStatisticDialogContent.NoValue"));
  	   	 historyPboMesLabel.setVisible(false);
  	   	 historyPBOValueLabel.setText(GlobalResources.getLocalString("TDRStatisticDialogContent.NoValue"));
  	   	 historyRateValueLabel.setText(GlobalResources.getLocalString("TDRStatisticDialogContent.NoValue"));
  	   	 historyRateMesLabel.setVisible(false);
     }
     
     public boolean mlpIsNotSuspeneded(){
    	 // Returns true, after showing an error, when the MLP is not suspended; callers treat true
    	 // as a reason to stop.
    	 if(!model.isMLPSuspended()){
             MessageDialog.showErrorDialog(this, 
             GlobalResources.getLocalString(
             "TDRStatisticDialogContent.Error.MLPNotSuspeneded"));
             return true;
    	 }
    	 return false;
     }
     
     public boolean isOtherMlpInTDR(){
    	 // Returns true, after a warning, when another MLP is running a TDR test.
    	 if(model.isOtherMlpInTDR()){
    		 MessageDialog.showWarningDialogOnJFrame(tdrFrame,
                      GlobalResources.getLocalString("MLPView.Error.TDR.OtherTDR"));
    	     return true;
    	 }
    	 return false;
     }
     
     public boolean needToTestTDR(){
    	 // Returns the user's answer to the TDR warning; true lets the test start.
    	 if (tdrFrame != null){
    		 return (MessageDialog.showWarningDialogOnJFrame(tdrFrame,
                    GlobalResources.getLocalString("MLPView.Warning.TDR")));
    	 }
    	 else{
    	     return (MessageDialog.showWarningDialog(tdrDialog,
                 GlobalResources.getLocalString("MLPView.Warning.TDR")));
    	 }
     }
     public boolean updateGraphToFile() {
		boolean setVelocityFactor;
		// The assignment inside the condition stores setVelocityFactor's result; units are applied
		// only when it is valid, while refresh and repaint always run.
		model.setGauge((Gauge)comboGauge.getSelectedItem());
		if(setVelocityFactor = setVelocityFactor()){   
		   setMeasurmentUnits();
		}         		   
		refresh();
		chart.repaint();
		return setVelocityFactor;
	}

    
    //Component initialization
    public void jbInit() {
        JPanel panelImages = new JPanel();
        DialogBoldLabel rateLabel = new DialogBoldLabel();
        DialogBoldLabel locationLabel = new DialogBoldLabel();
        DialogBoldLabel pboLabel = new DialogBoldLabel();
        JLabel pboMesLabel = new JLabel();
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        DialogBoldLabel imageLabels[] = new DialogBoldLabel[MAX_IMAGE];
        JLabel imageText[] = new JLabel[MAX_IMAGE];
        JLabel l_title = new JLabel();
        GridBagLayout gridBagLayout4 = new GridBagLayout();
        GridBagLayout gridBagLayout5 = new GridBagLayout();
        DynamicButton closeButton = new DynamicButton();

        DialogBoldLabel historyPBOLabel = new DialogBoldLabel();

        DynamicButton startTestButton = new DynamicButton();
        GridBagLayout gridBagLayout6 = new GridBagLayout();
        DialogBoldLabel historyRateLabel = new DialogBoldLabel();
        DialogBoldLabel historyLocationLabel = new DialogBoldLabel();
        DynamicButton initGrapButton = new DynamicButton();
        CustomScrollPane scrollbarImages = new CustomScrollPane();

        this.setLayout(new GridBagLayout());
        historyPanel.setLayout(new GridBagLayout());
        // Closing calls this panel's dispose, which also disposes the host window.
        Action CLOSE_ACTION = new AbstractAction(GlobalResources.getLocalString("TDRStatisticDialogContent.Button.Close")){

            public void actionPerformed(ActionEvent evt){
                dispose();
            }
        };
        for(int i = 0; i < MAX_IMAGE; i++){
           imageLabels[i] =  new DialogBoldLabel();
           imageText[i] = new JLabel();
        }
        
                
        definitionPanel.setTitle(GlobalResources.getLocalString("TDRStatisticDialogContent.Title.Definition"));
        historyPanel.setTitle(GlobalResources.getLocalString("TDRStatisticDialogContent.Title.History"));
        historyPanel.setLayout(gridBagLayout6);
        panelImages.setBackground(Color.lightGray);
        l_note.setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Note"));
      
        // Any selection change in the unit combo reapplies units, refreshes the model and
        // repaints.
        measurmentCombo.setAction(new AbstractAction(){
        	
        	public void actionPerformed(ActionEvent evt){
        	setMeasurmentUnits();
            refresh();
            chart.repaint();
        		}
        	});
     
        updateGraphButton.setAction(new AbstractAction(GlobalResources.getLocalString("TDRStatisticDialogContent.Button.UpdateGraph")){
            
        	// Resetting the defaults first zeroes the X zoom fields, so setMeasurmentUnits inside
        	// updateGraphToFile takes its default-range path.
        	public void actionPerformed(ActionEvent evt){
        		setDefaultYScaleValues(); 
        		setDefaultXScaleValues();                        
        		updateGraphToFile();
    			model.updateTapsAccordingCable();

        	}
        
        });
        
        defaultVelocityButton.setAction(new AbstractAction(GlobalResources.getLocalString("TDRStatisticDialogContent.Button.DefaultVelocity")){
            
        	// Restores the velocity factor text from the selected gauge.
        	public void actionPerformed(ActionEvent evt){
        		comboGauge_itemStateChange();
        	}
        
        });
        
        
        
        chart.setBackground(Color.white);
        chart.setOpaque(false);
        
        
        // Items are added before the Action is set, so adding them does not fire it.
        hybridComboBox.addItem(hybridOn);
        hybridComboBox.addItem(hybridOff);
        hybridComboBox.setAction(new AbstractAction(){
 
            public void actionPerformed(ActionEvent evt){
            	setHybridMode((String)hybridComboBox.getSelectedItem());
            	// A zero pair means no zoom, so the default range is rebuilt; otherwise the stored
            	// zoom is reapplied with its tick rounding.
            	if(minXValue == 0 && maxXValue == 0){
            		setDefaultXScaleValues();
            	}
            	else{
	            	setMinMaxXValues(minXValue, maxXValue);
            	}
            	refresh();
	            chart.repaint();
            }
        });
        
        

        ((TL1StringDocument)minXTextField.getDocument()).setAllowedChars(
                new char[] {'0','1','2','3','4','5','6','7','8','9','-'});
        // Restricting the X fields to digits and minus means setXValues only parses whole numbers.
        minXTextField.setColumns(6);
        ((TL1StringDocument)maxXTextField.getDocument()).setAllowedChars(
                new char[] {'0','1','2','3','4','5','6','7','8','9','-'});
        maxXTextField.setColumns(6);
        
        ((TL1StringDocument)velocityFactorValue.getDocument()).setAllowedChars(
                new char[] {'0','1','2','3','4','5','6','7','8','9','-','.'});
        // The velocity field also allows a dot and at most 6 characters, enough for "0.6789".
        velocityFactorValue.setColumns(6);
        ((TL1StringDocument)velocityFactorValue.getDocument()).setMaxLength(6);
        
        
        // Legend column: each image label sits below its caption in one grid column, in rows 2 to
        // 7.
        panelImages.setLayout(gridBagLayout1);
        imageLabels[0].setMaximumSize(new Dimension(0,0));
        imageLabels[0].setMinimumSize(new Dimension(160,160));
        imageLabels[0].setPreferredSize(new Dimension(160,160));
        imageLabels[0].setVerticalAlignment(SwingConstants.TOP);
        imageLabels[0].setVerticalTextPosition(SwingConstants.TOP);
        imageLabels[0].setIcon(com.dalmetro.pcgui.UIResources.ICON_TDR_OPEN);
        imageLabels[1].setIcon(com.dalmetro.pcgui.UIResources.ICON_TDR_SHORT);
        imageLabels[2].setIcon(com.dalmetro.pcgui.UIResources.ICON_TDR_NORMAL);
        imageText[0].setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Label.Open"));
        imageText[1].setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Label.Short"));
        imageText[2].setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Label.Normal"));

        l_title.setFont(new Font("Tahoma", 1, 12));
        l_title.setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Label.Title"));
        graphPanel.setLayout(gridBagLayout4);
        graphPanel.setTitle(GlobalResources.getLocalString("TDRStatisticDialogContent.Title.Graph"));
        definitionPanel.setLayout(gridBagLayout5);
        rateLabel.setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Label.Rate"));
        locationLabel.setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Label.Location"));
        pboLabel.setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Label.Pbo"));
        pboMesLabel.setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Label.PboMes"));

        rateCombo.addItem(WIDE);
        rateCombo.addItem(NARROW);
        
        startTestButton.setAction(new AbstractAction(){
            public void actionPerformed(ActionEvent evt){
              
               // Checks run in order and stop at the first failure: MLP must be suspended, no
               // other MLP may be in TDR, and the user must confirm.
               if (mlpIsNotSuspeneded()){
                	return;
                }
                if (isOtherMlpInTDR()){
                	return;
                }
                if(needToTestTDR()){
                	model.setIsTDRstarted(true);
                	startTestButton.setEnabled(false);
                	// createTDR runs on its own thread; whichever way it returns, the graph,
                	// velocity, gauge and start controls are enabled again.
                	Thread t = new  Thread(new Runnable() {
                        public void run() {
                        	createTDR();
                            updateGraphButton.setEnabled(true);
                            velocityFactorValue.setEnabled(true);
                            comboGauge.setEnabled(true);
                            startTestButton.setEnabled(true);
                        }
                    });
                	t.start();
                }
            }
        });
        
        exportCSVButton.setAction(new AbstractAction(){
            
        	public void actionPerformed(ActionEvent evt){
        		// Exports the current trace; the history button calls the same method with true.
        		saveCSV(false);
        	}
        
        });
        
        startTestButton.setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Button.ViewGraph"));
        exportCSVButton.setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Button.ExportGraphToCSV"));
        closeButton.setAction(CLOSE_ACTION);
        historyPBOLabel.setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Label.Pbo"));
        historyPboMesLabel.setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Label.PboMes"));
        historyRateLabel.setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Label.Rate"));
        historyRateMesLabel.setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Label.RateMes"));
        historyRateMesLabel.setVisible(false);
        historyLocationLabel.setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Label.Location"));
        initHistoryLabeles();

        buttonGroup1.add(radioBVelocityFactor);
    	buttonGroup1.add(radioBGauge); 
    	radioBVelocityFactor.setSelected(true);
    	
    	initGrapButton.setAction(new AbstractAction(GlobalResources.getLocalString("TDRStatisticDialogContent.Button.ClearHistory")){
            public void actionPerformed(ActionEvent evt){
            	initHistory();
            }
        });

        saveHistoryButton.setAction(new AbstractAction(GlobalResources.getLocalString("TDRStatisticDialogContent.Button.SaveGraphToHistory")){

            public void actionPerformed(ActionEvent evt){
            	setHistory();
            }
        });

        exportHistoryCSVButton.setAction(new AbstractAction(GlobalResources.getLocalString("TDRStatisticDialogContent.Button.ExportHistoryToCSV")){

        	public void actionPerformed(ActionEvent evt){
        		saveCSV(true);
        	}

        });

    	// Toggles which of the velocity field and gauge combo is enabled, but only while the
    	// update button is enabled.
    	radioBVelocityFactor.addItemListener(new ItemListener(){
    		public void itemStateChanged(ItemEvent e){
    			radioBVelocityFactor_itemStateChange();
    		}
    	});

    	// A combo selection change delivers both a deselect and a select event, and each copies
    	// the selected gauge text into the velocity field.
    	comboGauge.addItemListener(new ItemListener(){
    		public void itemStateChanged(ItemEvent e){
    			comboGauge_itemStateChange();
    		}
    	});
    	
        // History save and both exports start off; initAgent and getHistoryValues enable them once
        // data exists.
        saveHistoryButton.setEnabled(false);
        exportHistoryCSVButton.setEnabled(false);
        exportCSVButton.setEnabled(false);
        
        comboGauge.setPreferredSize(new Dimension(140, 21));
        comboGauge.setMinimumSize(new Dimension(140, 21));
        comboGauge.setMinimumSize(new Dimension(140, 21));
    
        createPanelGraphOption();
       
   
        panelImages.add(imageText[0], new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(17, 5, 2, 5), 0, 0));
        panelImages.add(imageLabels[0],   new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(2, 5, 5, 5), 0, 0));
        panelImages.add(imageText[1], new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(2, 5, 2, 5), 0, 0));
        panelImages.add(imageLabels[1],   new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(2, 5, 15, 5), 0, 0));
        panelImages.add(imageText[2], new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(2, 5, 2, 5), 0, 0));
        panelImages.add(imageLabels[2],   new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(2, 5, 15, 5), 0, 0));  
       
        // The legend scrolls vertically in a fixed 180 by 390 area and never horizontally.
        scrollbarImages.setPreferredSize(new Dimension(180, 390));
        scrollbarImages.setMaximumSize(new Dimension(180, 390));
        scrollbarImages.setMinimumSize(new Dimension(180, 390));
      
        scrollbarImages.setOpaque(false);
        scrollbarImages.getViewport().add(panelImages);
        scrollbarImages.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        scrollbarImages.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        scrollbarImages.getViewport().setOpaque(false);
        
        // Definition grid: location in row 1, rate in row 2, PBO in row 4, export and start
        // buttons in row 5, note in row 6.
        definitionPanel.add(locationLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 2, 5), 0, 0));
        definitionPanel.add(rateLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(2, 5, 2, 5), 0, 0));
        definitionPanel.add(rateCombo, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL, new Insets(2, 5, 2, 5), 0, 0));
        definitionPanel.add(pboLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(2, 5, 2, 5), 0, 0));
        definitionPanel.add(pboCombo, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL, new Insets(2, 5, 2, 5), 0, 0));
        definitionPanel.add(locationCombo, new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 2, 5), 0, 0));

        // The chart spans rows 0 and 1 of column 0, the options panel sits below it, and the title
        // and legend occupy column 1.
        graphPanel.add(chart,            new GridBagConstraints(0, 0, 1, 2, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0,5,2,5), 0,0));

        graphPanel.add(createPanelGraphOption(),            new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2,5,0,5), 0,0));
      
        graphPanel.add(l_title, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 2, 5), 0, 0));
        graphPanel.add(scrollbarImages, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 5, 5, 5), 0, 0));


        // Top level: definitions top-left, history top-right, the graph across both columns below,
        // and Close at the bottom right.
        this.add(graphPanel, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(historyPanel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        this.add(closeButton, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(2, 5, 2, 5), 0, 0));

        this.add(definitionPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        historyPanel.add(historyLocationValueLabel, new GridBagConstraints(1, 0, 1, 1, 0.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 2, 5), 0, 0));
        historyPanel.add(historyRateValueLabel, new GridBagConstraints(1, 1, 1, 1, 0.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 2, 5), 0, 0));
        historyPanel.add(historyPBOValueLabel, new GridBagConstraints(1, 3, 1, 1, 0.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 2, 5), 0, 0));
        // Shares the PBO value's cell and is shifted 15 pixels right by its inset.
        historyPanel.add(historyPboMesLabel, new GridBagConstraints(1, 3, 1, 1, 0.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 15, 2, 5), 0, 0));
        definitionPanel.add(pboMesLabel, new GridBagConstraints(1, 4, 1, 1, 1.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(2, 90, 2, 5), 0, 0));        
        historyPanel.add(historyLocationLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 2, 5), 0, 0));
        historyPanel.add(historyPBOLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 2, 5), 0, 0));        
        historyPanel.add(historyRateLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 2, 5), 0, 0));        
        historyPanel.add(initGrapButton, new GridBagConstraints(0, 5, 1, 1, 0.0, 1.0
                ,GridBagConstraints.SOUTHEAST, GridBagConstraints.HORIZONTAL, new Insets(5, 1, 2, 1), 0, 0));
        historyPanel.add(saveHistoryButton,   new GridBagConstraints(1, 5, 1, 1, 0.0, 1.0
                ,GridBagConstraints.SOUTHEAST, GridBagConstraints.HORIZONTAL, new Insets(5, 1, 2, 1), 0, 0));
        historyPanel.add(exportHistoryCSVButton, new GridBagConstraints(2, 5, 1, 1, 0.0, 1.0
                ,GridBagConstraints.SOUTHEAST, GridBagConstraints.HORIZONTAL, new Insets(5, 1, 2, 1), 0, 0));

        definitionPanel.add(startTestButton, new GridBagConstraints(2, 5, 1, 1, 0.0, 1.0
                ,GridBagConstraints.SOUTHEAST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
        definitionPanel.add(exportCSVButton, new GridBagConstraints(0, 5, 2, 1, 0.0, 1.0
                ,GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 2, 2), 0, 0));
        definitionPanel.add(l_note, new GridBagConstraints(0, 6, 3, 1, 0.0, 1.0
                ,GridBagConstraints.SOUTHEAST, GridBagConstraints.BOTH, new Insets(0, 2, 0, 2), 0, 0));
    	// PBO and rate rows are hidden in both panels, yet the combos still feed initAgent and the
    	// labels still feed the history CSV header.
    	pboLabel.setVisible(false);
        pboCombo.setVisible(false);
        rateLabel.setVisible(false);
        rateCombo.setVisible(false);
        pboMesLabel.setVisible(false);
        historyPBOLabel.setVisible(false);
        historyRateLabel.setVisible(false);
        historyPBOValueLabel.setVisible(false);
        historyRateValueLabel.setVisible(false);
        historyPboMesLabel.setVisible(false);
        // If this changes the selection, the gauge listener writes its text into the velocity
        // field; getFromModel later replaces it with the model's factor.
        comboGauge.setSelectedItem(Gauge.UNKNOWN);
    }
    
       
    
    
    private JPanel createPanelGraphOption(){
    	
        // Builds the options grid: units and hybrid mode in row 0, gauge and velocity in row 1,
        // the update button in row 2, then X and Y zoom rows.
        DialogBoldLabel zoomInXLabel = new DialogBoldLabel();
        DialogBoldLabel fromXLabel = new DialogBoldLabel();
        DynamicButton zoomInXButton = new DynamicButton();
        DynamicButton defaultXButton = new DynamicButton();
        DialogBoldLabel toXLabel = new DialogBoldLabel();
        DialogBoldLabel velocityFactorLabel = new DialogBoldLabel();
        DialogBoldLabel cableValueLabel = new DialogBoldLabel();
        DialogBoldLabel hybridLabel = new DialogBoldLabel();
        JPanel graphOptions = new JPanel();
        DialogBoldLabel measurmentLabel = new DialogBoldLabel();

        graphOptions.setLayout(new GridBagLayout());
        graphOptions.setOpaque(false);
        measurmentLabel.setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Label.MeasurementUnits"));
             
        //----------------------- Create Zoom in X panel -----------------------------
        zoomInXLabel.setText(MessageFormat.format(
    			GlobalResources.getLocalString("TDRStatisticDialogContent.Label.ZoomIn"), "X"));
        
        zoomInXButton.setAction(new AbstractAction(GlobalResources.getLocalString("TDRStatisticDialogContent.Button.Zoom")){
            public void actionPerformed(ActionEvent evt){
                // The X and Y Zoom buttons validate their fields and report errors themselves;
                // Default restores the axis range and clears the fields.
                setXValues();
            }
        });
        
        fromXLabel.setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Label.From"));
        
        defaultXButton.setAction(new AbstractAction(GlobalResources.getLocalString("TDRStatisticDialogContent.Button.Default")){
        
        	public void actionPerformed(ActionEvent evt){
        		setDefaultXScaleValues(); 
        	}
        
        });
        
        toXLabel.setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Label.To"));
        
        //----------------------- Create Zoom in Y panel -----------------------------
        this.zoomInYLabel.setText(MessageFormat.format(
    			GlobalResources.getLocalString("TDRStatisticDialogContent.Label.ZoomIn"), "Y"));
        this.fromYLabel.setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Label.From"));
        this.toYLabel.setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Label.To"));

        this.zoomInYButton.setAction(new AbstractAction(GlobalResources.getLocalString("TDRStatisticDialogContent.Button.Zoom")){
            public void actionPerformed(ActionEvent evt){
                setYValues();
            }
        });
        
        this.defaultYButton.setAction(new AbstractAction(GlobalResources.getLocalString("TDRStatisticDialogContent.Button.Default")){
        
        public void actionPerformed(ActionEvent evt){
    		setDefaultYScaleValues(); 
    	}
        
        });
        
        
        velocityFactorLabel.setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Label.VelocityFactor"));
        hybridLabel.setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Label.Hybrid"));
        cableValueLabel.setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Label.CableType"));
         
        
        velocityFactorLabel.setPreferredSize(new Dimension(140, 21));
             
        
        // The row counter advances after each group so each group gets its own grid row.
        int row = 0;
        graphOptions.add(measurmentLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 2, 0, 2), 0, 0));
        graphOptions.add(measurmentCombo, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 2, 0, 2), 0, 0));
        graphOptions.add(hybridLabel, new GridBagConstraints(2, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 2), 0, 0));
        graphOptions.add(hybridComboBox, new GridBagConstraints(3, row, 1, 1, 1.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 2, 0, 2), 0, 0));
        
        row++;

        graphOptions.add(cableValueLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(7, 2, 0, 2), 0, 0));
        graphOptions.add(comboGauge, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 2, 0, 2), 0, 0));
        graphOptions.add(velocityFactorLabel, new GridBagConstraints(2, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(7, 5, 0, 2), 0, 0));
        graphOptions.add(velocityFactorValue, new GridBagConstraints(3, row, 1, 1, 1.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 2, 0, 2), 0, 0));
        graphOptions.add(defaultVelocityButton, new GridBagConstraints(4, row, 1, 1, 1.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 2, 0, 2), 0, 0));
        row++;

        graphOptions.add(updateGraphButton, new GridBagConstraints(4, row, 2, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 2), 0, 0));

        row++;
        
        // On X axes
        graphOptions.add(zoomInXLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 2, 0, 2), 0, 0));
        graphOptions.add(fromXLabel, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(5, 5, 0, 2), 0, 0));
        graphOptions.add(toXLabel, new GridBagConstraints(2, row, 1, 1, 40.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL, new Insets(5, 2, 0, 2), 10, 0));
        graphOptions.add(zoomInXButton, new GridBagConstraints(3, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 2, 0, 2), 0, 0));
        graphOptions.add(defaultXButton, new GridBagConstraints(4, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        // Text fields share the From and To labels' cells, offset 40 and 25 pixels to sit beside
        // the labels.
        graphOptions.add(minXTextField, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 40, 0, 2), 0, 0));
        graphOptions.add(maxXTextField, new GridBagConstraints(2, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 25, 0, 2), 0, 0));

        row++;
        
        // On Y axes
        graphOptions.add(this.zoomInYLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 2, 0, 2), 0, 0));
        graphOptions.add(this.fromYLabel, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(5, 5, 0, 2), 0, 0));
        graphOptions.add(this.toYLabel, new GridBagConstraints(2, row, 1, 1, 40.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL, new Insets(5, 2, 0, 2), 10, 0));
        graphOptions.add(this.zoomInYButton, new GridBagConstraints(3, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 2, 0, 2), 0, 0));
        graphOptions.add(defaultYButton, new GridBagConstraints(4, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        // Same overlay for the Y fields, which are panel fields so setYValues can read them.
        graphOptions.add(minYTextField, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 40, 0, 2), 0, 0));
        graphOptions.add(maxYTextField, new GridBagConstraints(2, row, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 25, 0, 2), 0, 0));
    	
        return graphOptions;
    }
    
    /**
     * initialize all the history values in the model
     *
     */
    
    public void initHistory(){
    	// With stale data the user is asked first; yes reloads the values and returns without
    	// clearing history, no goes on to clear it.
    	if(model.isDataOld()){
			boolean executionNeeded = MessageDialog.showWarningDialog(this,
									GlobalResources.getLocalString("TDRStatisticDialogContent.Warning.DataOld"));
    		toFront();
    		if(executionNeeded){
				refreshValues();
				return;
    		}	
    	}
    	model.initHistory();
    	initHistoryLabeles();
    	historyPanel.repaint();
    }
    
   
	/*
	 * save the current graph to the history
	 */
    public void setHistory() {
		// Same stale-data prompt as initHistory; the history is then saved only if the MLP is
		// enabled, and model exceptions are only printed.
		if(model.isDataOld()){
			boolean executionNeeded = MessageDialog.showWarningDialog(this,
								GlobalResources.getLocalString("TDRStatisticDialogContent.Warning.DataOld"));
			toFront();
			if(executionNeeded){
				refreshValues();
				return;
			}	
		}
    	if(!model.isMLPEnable()){
            provideMessageError(
            GlobalResources.getLocalString("TDRStatisticDialogContent.Error.MLPDisable"));
            toFront();
            return;
    	}
    	try {
    		model.setHistory();
    	} 
    	catch (Exception e) {
    		e.printStackTrace();
    	}
    }

    /**
     * refresh the history values in the model and view in a process window
     *
     */

    public void refreshValues(){
        // Runs refreshValuesTask in a process window owned by the host, passing FIVE_MINUTES to
        // start.
        final ProcessWindow processWindow = createProcessWindow();
        processWindow.start(new Runnable() {     
            public void run() {
            	refreshValuesTask();
            }
        }
        , GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), this, FIVE_MINUTES, false);

        
    }
    
    public void refreshValuesTask(){
    	// History parameters are reloaded first; TDR values are re-read only when a PBO is known,
    	// polling every 5 seconds and refreshing the title while the model changes data.
    	model.initHistoryParameters();
		if(model.getPbo() != null){
			model.refrehTDRValues();
		    while(model.isChangingData()){
		    				try {
				    	        Thread.sleep(INTERVAL_FOR_WAITING);
				    	       } catch (Exception e) {
				    		   e.printStackTrace();
				    	       }	 
		            setGraphPanelTitle();
		        }    	
		}
		else{
			model.initHistoryParameters();	
		}
		// Afterwards the history labels are reloaded, the data is marked current and the selected
		// gauge is pushed to the model again.
		getHistoryValues(); 		
		model.setDataOld(false);
		model.setGauge((Gauge)comboGauge.getSelectedItem());
    } 

    /**
     * set the title on the graph
     *
     */
    public void setGraphPanelTitle(){     
    	String title;
    	// The full title needs all five values; PBO 3 at KBs_768 gives "<full label> <timestamp>,
    	// <location>, NARROW, 3db", otherwise the plain graph label is used.
    	if (model.getTimestamp() != null && model.getLocation() != null && model.getModulation() != null && 
    		model.getPbo() != null && model.getRate() != null){
    		title = GlobalResources.getLocalString("TDRStatisticDialogContent.Title.FullGraph");
	    	title += " " + model.getTimestamp(); 
	    	title  += ", " + model.getLocation(); 
	    	//we need to set the rate according to the model property RATE.
	    	MaxRate rate = model.getRate();
	    	if(rate == MaxRate.KBs_2304){
	    		title += ", "+WIDE;
	    	}
	    	else{ 
	    		title += ", "+NARROW; 
	    	}
	    	title += ", " + model.getPbo() +"db";
    	}
    	else{
    		title = GlobalResources.getLocalString("TDRStatisticDialogContent.Title.Graph");
    	}
	    graphPanel.setTitle(title);
	    graphPanel.repaint();
	}
	
    public void radioBGauge_itemStateChange() {
    	 // Works only while the update button is enabled; the selected radio decides which of the
    	 // velocity field and gauge combo can be edited.
    	 if(updateGraphButton.isEnabled()){
	    	if(radioBGauge.isSelected()){
	    		velocityFactorValue.setEnabled(false);
	    		comboGauge.setEnabled(true);
	    	}
	    	else{
	    		velocityFactorValue.setEnabled(true);
	    		comboGauge.setEnabled(false);
	    	}
    	 }
	}
    
    public void radioBVelocityFactor_itemStateChange() {
   	 if(updateGraphButton.isEnabled()){
	    	if(radioBVelocityFactor.isSelected()){
	    		velocityFactorValue.setEnabled(true);
	    		comboGauge.setEnabled(false);
	    	}
	    	else{
	    		velocityFactorValue.setEnabled(false);
	    		comboGauge.setEnabled(true);
	    	}
   	 	}
	}
    
    public void comboGauge_itemStateChange() {
		// The velocity factor takes the gauge's text; setVelocityFactor later rejects it if that
		// text is not a number between 0 and 1.
		velocityFactorValue.setText(((Gauge)comboGauge.getSelectedItem()).toString());
	}

	/**
     * Associate a more meaningfull text to the locations (Hops) in the location combo box.
     */
    class LocationComboBoxRenderer extends BasicComboBoxRenderer {

        public LocationComboBoxRenderer() {
            // Selects the first entry, which getFromModel has just set to the near end, before the
            // renderer is installed.
            if (locationCombo.getItemAt(0) != null)
               locationCombo.setSelectedIndex(0);
        }

        /**
         * Selection colors come from the list; the near and far ends get localized labels, and
         * other Locations show their own text.
         */
        public Component getListCellRendererComponent(JList list, Object value, int index,
                 boolean isSelected, boolean cellHasFocus) {
             if (isSelected) {
                 setBackground(list.getSelectionBackground());
                 setForeground(list.getSelectionForeground());
             }
             else {
                 setBackground(list.getBackground());
                 setForeground(list.getForeground());
             }

             if(value != null && value instanceof Location){
	
    				if(((Location)value).equals(Location.NEND))
    					setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Location.NEND"));
    				else if(((Location)value).equals(Location.FEND))
    					setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Location.FEND"));
    				else{
                        try {
                            setText(value.toString());
                       } catch (Exception e) {
                              e.printStackTrace();
                        }
    				}
             }

          return this;
        }
    }

    public class TDRStripChart extends JPanel{
        private final JCChart chart;
        public TDRStripChart() {
            // Tan fills the chart area and light tan the plot area.
            Color tan = new Color(226, 196, 156);
            Color lightTan = new Color(255, 226, 186);
            // Data points equal to Double.MAX_VALUE are treated as holes in data view 0.
            final double HOLE_VALUE = Double.MAX_VALUE;
            setLayout(new BorderLayout());
            System.getProperty("os.name");
            // Preferred size depends on platform: 370 by 320 off Windows, 320 by 280 on it.
            if(!BrowserControl.isWindowsPlatform()){
            	setPreferredSize(new Dimension(370, 320));
            }
            else{
                setPreferredSize(new Dimension(320, 280));	
            }
            setForeground(Color.black);

            chart = new JCChart(0);
            chart.getDataView(0).setHoleValue(HOLE_VALUE);

            chart.setAllowUserChanges(true);
            // Both axes start at 0 with grid lines; the Y axis gets a black grid and a localized
            // dB title.
            JCAxis xaxis = chart.getDataView(0).getXAxis();
            xaxis.setMin(0); 
            xaxis.setGridVisible(true);
            JCAxis yaxis = chart.getDataView(0).getYAxis();
            yaxis.setGridVisible(true);  
            yaxis.setMin(0);  
            chart.setAllowUserChanges(true);


            setBackground(Color.lightGray);
            setForeground(Color.black);
            setOpaque(true);
            chart.setBackground(Color.lightGray);
            chart.setForeground(Color.black);
            chart.setOpaque(true);
            chart.getChartArea().setBackground(tan);	          
            chart.getChartArea().setForeground(Color.black);
            chart.getChartArea().setOpaque(true);
            chart.getChartArea().getPlotArea().setBackground(lightTan);
            yaxis.getGridStyle().getLineStyle().setColor(Color.black);  
            chart.getLegend().setVisible(true);
            chart.getLegend().setOrientation(1);
            JCAxisTitle title1 = new JCAxisTitle(GlobalResources.getLocalString("TDRStatisticDialogContent.dB"));
            title1.setFont(new Font("Helvetica", Font.BOLD, 11));
            yaxis.setTitle(title1);
            title1.setPlacement(18);
            chart.getChartArea().setFont(new Font("Helvetica", Font.PLAIN, 12));
            chart.setFont(new Font("Helvetica", Font.PLAIN, 12));
            add("Center", chart);
            (chart.getDataView(0).getXAxis()).setVisible(true);
        }

        public void setDataSource(ChartDataModel dataModel) {
        	// After binding, series 1 gets a blue line, symbol and fill, so the data source must
        	// supply at least two series.
        	chart.getDataView(0).setDataSource(dataModel);
        	chart.getDataView(0).getSeries(1).getStyle().getSymbolStyle().setShape(1);
        	chart.getDataView(0).getSeries(1).getStyle().getLineStyle().setColor(Color.blue);
        	chart.getDataView(0).getSeries(1).getStyle().setSymbolColor(Color.blue);
          	chart.getDataView(0).getSeries(1).getStyle().setFillPattern(2);
        }

              
        /**
         * Overloads accept int and double bounds; all of them act on data view 0.
         */
        public void setMaxY(int newMaxY){
        	chart.getDataView(0).getYAxis().setMax(newMaxY);
        }
 
        public double getMaxY(){   	
        	return chart.getDataView(0).getYAxis().getMax();
        }
        
        public void setMaxX(double newMaxX){
        	chart.getDataView(0).getXAxis().setMax(newMaxX);
        }
        public void setMinX(double newMinX){
        	chart.getDataView(0).getXAxis().setMin(newMinX);
        }
        
        public void setMinY(int num){
        	chart.getDataView(0).getYAxis().setMin(num);
        }
    
        public void setMinY(double num){
        	chart.getDataView(0).getYAxis().setMin(num);
        }
        
        public void setMaxY(double num){
        	chart.getDataView(0).getYAxis().setMax(num);
        }
        
        public double getMaxX(){   	
        	return chart.getDataView(0).getXAxis().getMax();
        }
        
        public void setXTitle(String title){
           JCAxisTitle newTitle = new  JCAxisTitle(title);
           chart.getDataView(0).getXAxis().setTitle(newTitle);
        }

    }
}
