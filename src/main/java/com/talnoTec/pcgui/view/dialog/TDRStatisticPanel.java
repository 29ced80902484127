/*
 * Builds a Swing panel that starts a TDR run through a TDRStatisticDialogModel, plots the model's
 * chart data in a JClass chart and keeps one saved history trace beside it. The constructor builds
 * the widgets through jbInit; setModelObject must follow, because getFromModel fills the combos
 * and sets the first axis ranges from the model. The start button runs createTDR on a new thread:
 * a ProcessWindow task applies the graph settings and calls initAgent, while createTDR polls every
 * five seconds on flags that the task sets (initSemaphore, startRejected). The zoom, units and
 * hybrid controls all re-derive the chart axes from the minXValue and maxXValue fields, where both
 * zero means no custom X range. CSV export writes a six-line header and then the current or the
 * history values.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.Location;
import com.dalmetro.util.BrowserControl;
import com.talnoTec.mlenum.Gauge;
import com.talnoTec.mlenum.MaxRate;
import com.talnoTec.mlenum.Modulation;
import com.talnoTec.mlenum.Site;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.BrowseDialog;
import com.talnoTec.pcgui.comp.CustomScrollPane;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.SubGroupPanel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.TDRStatisticDialogModel;
import com.talnoTec.util.DebugUtil;
import com.talnoTec.util.text.TL1StringDocument;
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
import java.io.FileNotFoundException;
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
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileFilter;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * Works for one of two owner windows: the constructor used sets either tdrFrame or tdrDialog, and
 * every message, file chooser, process window and toFront call goes to whichever of the two is
 * non-null.
 */
public class TDRStatisticPanel extends JPanel {

	private static final long serialVersionUID = 5483568451105097438L;
	
	private final SubGroupPanel graphPanel = new SubGroupPanel();
	private final SubGroupPanel historyPanel = new SubGroupPanel();
	/**
	 * Hold the user's X zoom bounds as text; jbInit limits them to digits and '-', so setXValues
	 * only has to catch empty or malformed numbers.
	 */
	private final DialogTextField minXTextField = new DialogTextField();
	private final DialogTextField maxXTextField = new DialogTextField();
	/**
	 * Inner wrapper around a JCChart; every axis change in this class goes through its setters.
	 */
	private final TDRStripChart chart = new TDRStripChart();
	private final DynamicButton updateGraphButton = new DynamicButton();
	private final DynamicButton defaultVelocityButton = new DynamicButton();
	/**
	 * Gets the model's feet and meter labels in getFromModel, feet first; setMeasurmentUnits does
	 * nothing until it holds exactly those two items.
	 */
	private final JComboBox measurmentCombo = new JComboBox();
	/**
	 * Velocity factor as typed by the user, or written from the selected gauge; setVelocityFactor
	 * parses it and accepts only values above 0 and up to 1.0.
	 */
	private final DialogTextField velocityFactorValue = new DialogTextField();
	/**
	 * Filled from the Gauge enum; its selection is pushed to the model before each run and on each
	 * graph update.
	 */
	private final DialogComboBox comboGauge = new DialogComboBox(Gauge.class);
	/**
	 * Both radio buttons go into buttonGroup1 in jbInit, so selecting one clears the other; the
	 * velocity factor one starts selected.
	 */
	private final EnumerationRadioButton radioBVelocityFactor = new EnumerationRadioButton();
	private final EnumerationRadioButton radioBGauge = new EnumerationRadioButton();
	private final ButtonGroup buttonGroup1 = new ButtonGroup();
	/**
	 * Copied from the model in getFromModel and compared with the combo selection to decide which
	 * way to convert the X range and which unit to name in the axis title.
	 */
	private String Measurement_Meter;
	private String Measurement_Feet;
	private final SubGroupPanel definitionPanel = new SubGroupPanel();
	/**
	 * Y zoom row widgets, placed by createPanelGraphOption in the row below the X zoom controls.
	 */
	final DialogBoldLabel zoomInYLabel = new DialogBoldLabel();
	final DialogBoldLabel fromYLabel = new DialogBoldLabel();
	final DialogBoldLabel toYLabel = new DialogBoldLabel();
	final DynamicButton zoomInYButton = new DynamicButton();
	final DynamicButton defaultYButton = new DynamicButton();
	private DialogTextField minYTextField = new DialogTextField();
	private final DialogTextField maxYTextField = new DialogTextField();
	
	/**
	 * Becomes true only at the end of a successful initAgent; createTDR resets it to false before
	 * starting the task and keeps polling while it is false.
	 */
	private boolean initSemaphore;
	/**
	 * Set by the createTDR task when the graph settings are rejected, so the wait loop ends.
	 */
	private volatile boolean startRejected;
		
	
	/**
	 * Display texts of the hybrid combo; setHybridMode treats any selection other than hybridOff
	 * as on.
	 */
	private static final String hybridOn 	= GlobalResources.getLocalString("TDRStatisticDialogContent.On");
	private static final String hybridOff 	= GlobalResources.getLocalString("TDRStatisticDialogContent.Off");
	
	/**
	 * User X zoom bounds in the current unit; both zero means the default range, which
	 * setMeasurmentUnits and the hybrid action check before choosing between a reset and a
	 * re-zoom.
	 */
	private double minXValue = 0;
	private double maxXValue = 0;
	/**
	 * Y range last applied through the Y zoom or the Y default, starting at the same plus and
	 * minus 500000 that setDefaultYScaleValues restores.
	 */
	private double minYValue = -500000;
	private double maxYValue = 500000;
	
	/**
	 * Rate labels: WIDE stands for MaxRate.KBs_2304 and NARROW for every other rate, both when
	 * reading the model and when building the initAgent call.
	 */
	private static final String WIDE = "WIDE";
	private static final String NARROW = "NARROW";
	/**
	 * Padding factors for setYValues: a bound is multiplied by 1.1 or 0.9 so that it moves away
	 * from the data on its side of the axis.
	 */
	private static final double ENLARGE_SCALE_VALUE = 1.1;
	private static final double DICRESE_SCALE_VALUE = 0.9;
	/**
	 * Sleep between polls in createTDR, initAgent and refreshValuesTask, in milliseconds.
	 */
	private static final int INTERVAL_FOR_WAITING = 5 * 1000;		    // 5 seconds
	/**
	 * Given to the process windows: as the close delay in createTDR and as the fourth start
	 * argument in refreshValues.
	 */
	private static final int FIVE_MINUTES = 6 * 60000;
	

	/**
	 * Hybrid on or off; its action stores the choice in the model and then redraws with the
	 * current X zoom kept.
	 */
	private final JComboBox hybridComboBox = new JComboBox();

	/**
	 * Used with a frame owner: stores it in tdrFrame, builds the widgets, then disables the rate
	 * combo; a failure while building is only printed, so the panel may be left partly built.
	 */
	public TDRStatisticPanel(TDRStatisticDialogContent frame){
		tdrFrame = frame;
		try {
			setBackground(UIResources.getColorResource("Dialog.Window.BG"));
			setForeground(UIResources.getColorResource("Dialog.Window.BG"));

			jbInit();
			// The rate combo is also hidden in jbInit, so initAgent always reads its first item,
			// WIDE, and passes KBs_2304.
			rateCombo.setEnabled(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//Used by TDR dialog for topology
	public TDRStatisticPanel(TDRFromTopologyTest dialog){
		// Keeps the topology dialog in tdrDialog, so tdrFrame stays null and every message and
		// chooser opens on the dialog; here the rate combo is left enabled, though still hidden.
		tdrDialog = dialog;
		try {
			setBackground(UIResources.getColorResource("Dialog.Window.BG"));
			setForeground(UIResources.getColorResource("Dialog.Window.BG"));

			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The cast requires a TDRStatisticDialogModel; getFromModel then fills every model-driven
	 * combo, so this has to be called before any button is used.
	 */
	public void setModelObject(DialogModel model) {
		this.model = (TDRStatisticDialogModel) model;
		getFromModel();
	}

	/**
	 * Asks the model to refresh itself; does nothing before setModelObject.
	 */
	public void refresh() {
		if(model != null){
			model.performRefresh();
		}

	}

	/**
	 * Number of legend images (open, short, normal) built in jbInit.
	 */
	private static final int MAX_IMAGE = 3;
	/**
	 * Rate and PBO combos are hidden in jbInit and their selections are read only by initAgent;
	 * the PBO combo is filled with the model's PBO range in getFromModel.
	 */
	private final DialogComboBox rateCombo = new DialogComboBox();
	private final DialogComboBox pboCombo = new DialogComboBox();
	private final DialogComboBox locationCombo = new DialogComboBox();
	/**
	 * History value labels, reset to the NoValue text by initHistoryLabeles and filled from the
	 * model by getHistoryValues.
	 */
	private final JLabel historyPBOValueLabel = new JLabel();
	private final JLabel historyPboMesLabel = new JLabel();
	private final JLabel historyRateMesLabel = new JLabel();
	private final JLabel historyRateValueLabel = new JLabel();
	private final JLabel historyLocationValueLabel = new JLabel();
	/**
	 * History save and both CSV exports start disabled; initAgent enables the save and graph
	 * export after a run, and a timeout or init error disables them again.
	 */
	private final DynamicButton saveHistoryButton = new DynamicButton();
	private final DynamicButton exportHistoryCSVButton = new DynamicButton();
	private final DynamicButton exportCSVButton = new DynamicButton();
	
	private static final String CSV = ".csv";
	private TDRStatisticDialogModel model;
	/**
	 * Cleared by dispose; initAgent checks it, so a run that has not yet reached the agent call
	 * does not start once the panel is closed.
	 */
	private boolean isRunFlag = true;
	private TDRStatisticDialogContent tdrFrame;
	private JDialog tdrDialog;
	/**
	 * Note shown only for a model whose site is not CO, where the location list is limited to
	 * NEND.
	 */
	private final DialogNoteLabel l_note = new DialogNoteLabel();

	/**
	 * Stops pending agent starts, destroys the model and closes the owner window; the owner
	 * reference is then null, so provideMessageError and toFront do nothing afterwards.
	 */
	public void dispose(){
		isRunFlag= false;
		this.model.destroy();
		if(tdrDialog != null){
			tdrDialog.dispose();
			tdrDialog = null;
		}
		if(tdrFrame != null){
			tdrFrame.dispose();
			tdrFrame = null;
		}

	}

	/**
	 * Applies only when the product does not report TL1 7.3.0 and up: the Y axis is fitted to the
	 * model's lowest and highest Y between the given X bounds, padded by setYValues.
	 */
	public void setAutoscaling(double minX,double maxX) {
		if (model != null) {
			if (!model.getIProductSupport().isTl1VerSupport_7_3_0andUp()){
				this.setYValues(model.getMinYBetweenX(minX,maxX), model.getMaxYBetweenX(minX,maxX));
			}
		}
	}

	/**
	 * Reads everything shown from the model: data source, velocity factor, units, history labels,
	 * PBO range, location list, hybrid mode and the default axes.
	 */
	public void getFromModel(){
		ChartDataModel model2 = model.getDataSource();
		if(model2 != null)
			chart.setDataSource(model2);
		// measurement units
		velocityFactorValue.setText(String.valueOf(model.getVelocityFactor()));
		Measurement_Meter = model.getMeasurmentMeterMode();
		Measurement_Feet = model.getMeasurmentFeetMode();
		// Feet goes in as item 0 and meters as item 1; the model's current mode is then selected,
		// and setMeasurmentUnits relies on there being exactly these two entries.
		measurmentCombo.addItem(Measurement_Feet);
		measurmentCombo.addItem(Measurement_Meter);
		this.measurmentCombo.setSelectedItem(model.getMeasurementMode());

		getHistoryValues();
		// Adds one Integer per PBO value from min to max inclusive, e.g. a range of 0 to 3 gives
		// four entries, the first of which is selected.
		int maxPbo = model.getMaxPbo(); 
		for (int i = model.getMinPbo(); i <= maxPbo; i++) {
			pboCombo.addItem(new Integer(i));
		}
		// The location list is rebuilt from scratch, always starting with NEND.
		locationCombo.removeAllItems();
		locationCombo.addItem(Location.NEND); 
		// Setting the renderer also selects index 0 through the renderer's constructor, so NEND is
		// selected before any other locations are added.
		locationCombo.setRenderer(new LocationComboBoxRenderer());
		// With no fixed point in the model, extra locations appear only when isCO finds a STU_C
		// site and the model reports repeaters; otherwise the list stays NEND only.
		if(model.getPoint()==null){
			if (isCO() && model.isHSLHasRepeaters()) {
				int sruLine =0;
				if (model.getSruExistingNumber()!=null)
					sruLine = model.getSruExistingNumber();
				// A null or zero existing number adds all eight LINE_2 to LINE_16 entries.
				if (sruLine == 0) {
					locationCombo.addItem(Location.LINE_2);
					locationCombo.addItem(Location.LINE_4);
					locationCombo.addItem(Location.LINE_6);
					locationCombo.addItem(Location.LINE_8);
					locationCombo.addItem(Location.LINE_10);
					locationCombo.addItem(Location.LINE_12);
					locationCombo.addItem(Location.LINE_14);
					locationCombo.addItem(Location.LINE_16);
				}
				else {
					// Otherwise takes the first sruLine hop values, capped by the array length;
					// e.g. sruLine 3 adds the first three entries of getHopValues.
					Location[] locations = Location.getHopValues();
					for ( int i = 0; i < sruLine && i < locations.length; i++ ) {
						locationCombo.addItem(locations[i]);
					}
				}
			}
		}
		else {
			// A fixed point from the model becomes the only entry after NEND.
			locationCombo.addItem(model.getPoint());
		}

		initHybridMode();	
		// Sets the first axis ranges and clears any user X zoom.
		setDefaultXScaleValues();	
		// PBO stays fixed at its first entry, the model's minimum.
		pboCombo.setEnabled(false);

		// A site that is not CO overrides the list built above: only NEND stays, the note is shown
		// and the definition panel gets a fixed 300 by 110 size to make room for it.
		if(!model.isSiteCo()){
			l_note.setVisible(true);
			locationCombo.removeAllItems();
			locationCombo.addItem(Location.NEND);
			definitionPanel.setPreferredSize(new Dimension(300, 110));
			definitionPanel.setMaximumSize(new Dimension(300, 110));
			definitionPanel.setMinimumSize(new Dimension(300, 110));
		}
		else{
			l_note.setVisible(false);
		}

	}

	/**
	 * True as soon as any HSL, from getFirstIndexOfHSL up to getHSLCount inclusive, has a site
	 * whose value equals Site.STU_C's value; HSLs with no site are skipped.
	 */
	private boolean isCO() {
		for(int i = model.getMetaLightNE().getFirstIndexOfHSL(); i <= model.getMetaLightNE().getHSLCount(); i++){

			if((model.getMetaLightNE().getHSL(i).getSite()!=null) && (model.getMetaLightNE().getHSL(i).getSite().getValue().equals(Site.STU_C.getValue()))){
				return true;
			}

		}
		return false;
	}

	/**
	 * Copies the model's history location, PBO, rate and timestamp into the history panel; a null
	 * model value leaves its label unchanged, and history CSV export is enabled only while history
	 * values exist.
	 */
	public void getHistoryValues(){
		if(model.getHistoryLocation() != null)
			historyLocationValueLabel.setText(getLocationString(model.getHistoryLocation()));
		if(model.getHistoryPbo() != null)
			historyPBOValueLabel.setText(model.getHistoryPbo().toString());
		// The nested if has no braces; the else pairs with the KBs_2304 test, so any other
		// non-null rate shows NARROW.
		if(model.getHistoryRate() != null)
			if(MaxRate.KBs_2304 == model.getHistoryRate())
				historyRateValueLabel.setText(WIDE);
			else
				historyRateValueLabel.setText(NARROW);

		if(model.getHistoryTimestamp()!=null){
			historyPanel.setTitle(GlobalResources.getLocalString("TDRStatisticDialogContent.Title.History")+" captured at "+model.getHistoryTimestamp());
		}
		if (model.getTDRHistoryValues()!= null) {
			exportHistoryCSVButton.setEnabled(true);
		}
		else
			exportHistoryCSVButton.setEnabled(false);
		historyPanel.repaint();
	}
	/**
	 * Same mapping as getLocationString, written into the history location label; a null location
	 * leaves the label unchanged.
	 */
	public void setHistoryLocation(Location s){
		if(s != null){
			if(s.equals(Location.LINE_2))
				historyLocationValueLabel.setText(GlobalResources.getLocalString("TDRLocation.Hop1"));
			else if (s.equals(Location.LINE_4))
				historyLocationValueLabel.setText(GlobalResources.getLocalString("TDRLocation.Hop2"));
			else if (s.equals(Location.LINE_6))
				historyLocationValueLabel.setText(GlobalResources.getLocalString("TDRLocation.Hop3"));
			else if (s.equals(Location.LINE_8))
				historyLocationValueLabel.setText(GlobalResources.getLocalString("TDRLocation.Hop4"));
			else if (s.equals(Location.LINE_10))
				historyLocationValueLabel.setText(GlobalResources.getLocalString("TDRLocation.Hop5"));
			else if (s.equals(Location.LINE_12))
				historyLocationValueLabel.setText(GlobalResources.getLocalString("TDRLocation.Hop6"));
			else if (s.equals(Location.LINE_14))
				historyLocationValueLabel.setText(GlobalResources.getLocalString("TDRLocation.Hop7"));
			else if (s.equals(Location.LINE_16))
				historyLocationValueLabel.setText(GlobalResources.getLocalString("TDRLocation.Hop8"));
			else
				historyLocationValueLabel.setText(s.toString());
		}

	}

	/**
	 * When the MLP is not enabled, history save and export are disabled and the chart is bound
	 * again to the model's current data source.
	 */
	public void checkHistoryValidation() {
		if (!model.isMLPEnable()) {
			saveHistoryButton.setEnabled(false);
			exportHistoryCSVButton.setEnabled(false);
			ChartDataModel model2 = model.getDataSource();
			if(model2 != null)
				chart.setDataSource(model2);			
		}
	}
	
	/**
	 * Maps LINE_2, LINE_4 and so on up to LINE_16 to the localized Hop1 to Hop8 texts; any other
	 * location falls back to its toString, and null gives an empty string.
	 */
	public String getLocationString(Location s){
		if(s != null){
			if(s.equals(Location.LINE_2))
				return GlobalResources.getLocalString("TDRLocation.Hop1");
			else if (s.equals(Location.LINE_4))
				return GlobalResources.getLocalString("TDRLocation.Hop2");
			else if (s.equals(Location.LINE_6))
				return GlobalResources.getLocalString("TDRLocation.Hop3");
			else if (s.equals(Location.LINE_8))
				return GlobalResources.getLocalString("TDRLocation.Hop4");
			else if (s.equals(Location.LINE_10))
				return GlobalResources.getLocalString("TDRLocation.Hop5");
			else if (s.equals(Location.LINE_12))
				return GlobalResources.getLocalString("TDRLocation.Hop6");
			else if (s.equals(Location.LINE_14))
				return GlobalResources.getLocalString("TDRLocation.Hop7");
			else if (s.equals(Location.LINE_16))
				return GlobalResources.getLocalString("TDRLocation.Hop8");
			else
				return s.toString();
		}
		return "";
	}

	/**
	 * Asks for a target file and writes either the history trace or the current trace as CSV;
	 * cancelling the chooser or choosing no file writes nothing.
	 */
	public void saveCSV(boolean isHistory) {
		File file = null;
		BrowseDialog browseDialog = new BrowseDialog(
				GlobalResources.getLocalString("TDRStatisticDialogContent.Title.BrowseDialog"));
		browseDialog.setDialogType(1); // save to the file
		// Clears every preset filter so that the CSV filter added next is the only one offered.
		FileFilter[] filters = browseDialog.getChoosableFileFilters();
		for (int i = 0; i < filters.length; i++) {
			browseDialog.removeChoosableFileFilter(filters[i]);
		}
		browseDialog.addFileFilter(CSV, CSV);// Add the CSV file filter
		browseDialog.setName("csv save");

		int returnVal = 0;

		// The chooser opens on the frame when one is set, otherwise on the dialog.
		if(tdrFrame != null){
			returnVal = browseDialog.showSaveDialog(tdrFrame);
		}else{
			returnVal = browseDialog.showSaveDialog(tdrDialog);
		}

		file = browseDialog.getSelectedFile();
		if (returnVal != JFileChooser.APPROVE_OPTION || file == null) {
			return;
		}

		// Appends the extension when missing: a chosen name "trace" becomes "trace.csv" in the
		// same folder, while "trace.csv" is kept as it is.
		String endFile = file.getName();
		if (!endFile.endsWith(CSV)) {
			file = new File(file.getParentFile(), endFile + CSV);
		}		

		BufferedWriter writer = null;
		PrintWriter fileWriter = null;
		try {
			writer = new BufferedWriter(new FileWriter(file));

			fileWriter = new PrintWriter(writer);
			double[] values;
			// History export takes its header fields from the history labels as they are
			// displayed, so it writes whatever those labels currently show.
			if(isHistory){
				values = model.getTDRHistoryValues();
				// The first title parameter of the model is written as the MLP field in both
				// branches.
				writeCSVHeader(fileWriter,historyLocationValueLabel.getText(),historyPBOValueLabel.getText(),historyRateValueLabel.getText(),model.getHistoryTimestamp(),(String)model.getTitleParams()[0]);

			}
			else{

				// The current trace's rate is turned into the same WIDE or NARROW label used in
				// the titles.
				String rate;
				if(model.getRate() == MaxRate.KBs_2304)
					rate = WIDE;
				else rate = NARROW;

				values = model.getTDRValues();
				writeCSVHeader(fileWriter,getLocationString(model.getLocation()),model.getPbo().toString(),rate,model.getTimestamp(),(String)model.getTitleParams()[0]);
			}

			// Writes every value except the last, one per line; the last line is always the
			// literal 0.0, so an empty array still produces a single 0.0 line.
			for (int i=0; i< values.length -1; i++){
				fileWriter.print(values[i] + "\n");
			}
			fileWriter.print("0.0" + "\n");

		} catch (FileNotFoundException e) {
			// A file that cannot be opened is reported on the console and in an error dialog
			// carrying the reason text.
			String reason = e.getMessage();
			System.out.println("Couldn't load file: " + reason);
			MessageDialog.showErrorDialog(com.dalmetro.pcgui.GlobalResources.formatFileNotFound(reason));
		} catch (Exception ex) {
			// Any other failure, including a null value array, ends in the generic disk error
			// dialog; what was already written stays in the file.
			provideMessageError(GlobalResources.getLocalString("InventoryListDialogContent.ErrorDiskDialog"));

		}finally {
				// Flushing and closing the BufferedWriter first pushes the buffered text to disk;
				// closing the PrintWriter afterwards closes the same stream again.
				try {
					if (writer != null) {
						 writer.flush();
						 writer.close();
					}
					if (fileWriter != null)
						 fileWriter.close();
				}catch (IOException e) {
					e.printStackTrace();
				}
			}
	}

	/**
	 * Writes six rows of "label : ,value"; the comma puts each value in the second CSV column, and
	 * the first row joins the network element's tid and key with " - ".
	 */
	public void writeCSVHeader(PrintWriter writer, String location, String pbo, String rate, String timestamp, String mlp) throws Exception{
		writer.print("MetaLight : ," + model.getNetworkElement().getTid()+" - "+model.getNetworkElement().getKey() + "\n");
		writer.print("MLP : ," + mlp + "\n");
		writer.print("Location: ," + location + "\n");
		writer.print("PBO : ," + pbo + "\n");
		writer.print("Bandwith : ," + rate + "\n");
		writer.print("Time : ," + timestamp + "\n");
	}

	/**
	 * Any string other than hybridOff, including hybridOn, turns hybrid mode on in the model.
	 */
	public void setHybridMode(String s) {
		if(s.equals(hybridOff))
			model.setHybridMode(false);
		else model.setHybridMode(true);
	}

	/**
	 * Shows the model's hybrid state in the combo.
	 */
	public void initHybridMode(){
		if(model.getHybridMode() == true)
			this.hybridComboBox.setSelectedItem(hybridOn);
		else this.hybridComboBox.setSelectedItem(hybridOff);
	}

	/**
	 * Picks the X grid step for a span: e.g. 250 gives 10, 500 gives 50 and 5000 gives 500; spans
	 * up to 30 and a span of exactly 3000 fall through to 0.
	 */
	public int getNumSpacing(double distance){
		if(distance > 30 && distance < 100){
			return 5;
		}
		else if (distance >= 100 && distance < 300){
			return 10;
		}
		else if (distance >= 300 && distance < 940){
			return 50;
		}
		else if (distance >= 940 && distance < 2400){
			return 100;
		}
		else if (distance >= 2400 && distance < 3000){
			return 200;
		}
		else if (distance > 3000){
			return 500;
		}
		// With a step of 0 the callers leave the bound as it is, since x % 0 on a double is NaN
		// and the sum or difference with 0 is x.
		return 0;
	}

	/**
	 * Pushes the upper bound out by one step unless it is already a multiple of the step other
	 * than the step itself: for min 120 and max 500 the span 380 gives 50, and 500 is kept.
	 */
	public double updateMaxXValue(double xValue, double d) {
		int numSpacing = getNumSpacing(d);
		// A bound equal to the step is moved even though it is a multiple, e.g. 50 with step 50
		// becomes 100.
		if (xValue % numSpacing == 0 && xValue!=numSpacing)
			return xValue;
		else 
			return xValue + numSpacing;
	}

	/**
	 * Pulls the lower bound in by one step under the same rule: for min 120 and max 500 the step
	 * is 50, 120 % 50 is 20, so the axis starts at 70.
	 */
	public double updateMinXValue(double xValue, double d) {
		int numSpacing = getNumSpacing(d);
		if (xValue % numSpacing == 0 && xValue!=numSpacing)
			return xValue;
		else 
			return xValue - numSpacing;

	}

	/**
	 * Pads an integer Y range away from the data and applies it; the compound multiplications
	 * truncate back to int, e.g. -200 and 300 become -220 and 330.
	 */
	public void setYValues(int minY, int maxY){
		if(maxY<0){
			// Both bounds negative: min is pushed further down and max moves toward zero, so -500
			// and -100 become -550 and -90.
			minY*=ENLARGE_SCALE_VALUE;
			maxY*=DICRESE_SCALE_VALUE;
		} else if (minY>0){
			// Both bounds positive: min moves toward zero and max up, so 100 and 400 become 90 and
			// 440.
			minY*=DICRESE_SCALE_VALUE;
			maxY*=ENLARGE_SCALE_VALUE;
		}else{
			minY*=ENLARGE_SCALE_VALUE;
			maxY*=ENLARGE_SCALE_VALUE;
		}
		// A flat range gets a non-zero height: 0 and 0 end as 0 and 1, and 5 and 5 as 5 and 6.
		if(maxY == minY){
			maxY = (int) (maxY*ENLARGE_SCALE_VALUE) + 1;
		}

		// When the new minimum is not below the current maximum, the maximum is raised first, so
		// the axis is not given a minimum above its existing maximum.
		if(chart.getMaxY() <= minY){
			chart.setMaxY(maxY);
			chart.setMinY(minY);			
		} else{
			chart.setMinY(minY);
			chart.setMaxY(maxY);
		}
	}

	/**
	 * Restores the default view: asks the model to recompute its X values, fits Y to the model's
	 * range, shows X from 0 to the model's maximum and clears the user's X zoom.
	 */
	public void setDefaultXScaleValues(){
		
		model.refreshXValues();
		
		//=======================
		//Set y Scale
		//=======================
		int maxY = model.getMaxYValue();
		setYValues(model.getMinYValue(),maxY);


		//=======================
		//Set x Scale
		//=======================
		model.getMinXValue();
		int maxXValue = model.getMaxXValue();

		// The X axis always starts at 0 here, whatever the model's minimum.
		chart.setMinX(0);
		chart.setMaxX(maxXValue);


		minXTextField.setText("");
		maxXTextField.setText("");
		// Both fields zero mark "no custom X range" for setMeasurmentUnits and the hybrid combo.
		this.minXValue = 0;
		this.maxXValue = 0;
	}

	public String getTitleFormat(){
		return GlobalResources.getLocalString("TDRStatisticDialogContent.TitleFormat");
	}
	public String getDenyReason(){
		return GlobalResources.getLocalString("TDRStatisticDialogContent.DenyReason");
	}

	/**
	 * Applies a change of units: stores the new mode in the model, converts or resets the X range,
	 * retitles the X axis and refreshes the model.
	 */
	public void setMeasurmentUnits() {

		if ((model != null) && (measurmentCombo.getItemCount()==2)){
			// True when the combo disagrees with the model, that is, when the unit has just been
			// switched; only then is the stored X range converted.
			boolean needToUpdate = !((String)measurmentCombo.getSelectedItem()).equals(model.getMeasurementMode());
			if (needToUpdate )
				model.setMeasurmentMode((String)measurmentCombo.getSelectedItem());

			// Without a user zoom the default range is rebuilt in the new unit instead of
			// converting anything.
			if (minXValue == 0 && maxXValue == 0) {
				this.refreshXValues();
				setDefaultXScaleValues();
			}
			else {
				if (needToUpdate){
					
					// The model already holds the new mode, so switching to meters converts the
					// stored bounds from feet and switching to feet converts them from meters.
					if (Measurement_Meter.equals(model.getMeasurementMode())){ 
						minXValue = model.feetsToMeters(this.minXValue);
						maxXValue = model.feetsToMeters(this.maxXValue);			
					} else {
						minXValue = model.metersToFeets(this.minXValue);
						maxXValue = model.metersToFeets(this.maxXValue);
					}
				}
				// The converted bounds go through the grid-step padding and are shown in the text
				// fields cut to whole numbers.
				setMinMaxXValues(this.minXValue, this.maxXValue);
				minXTextField.setText(String.valueOf((int)minXValue));	
				maxXTextField.setText(String.valueOf((int)maxXValue));
				this.refreshXValues();

			}
			updateXValueTitle();
			model.refresh();
		}
	}

	public void refreshXValues(){
		model.refreshXValues();
	}


	/**
	 * Brings the owner window back to the front after a message dialog.
	 */
	private void toFront(){
		if(tdrFrame != null){
			tdrFrame.toFront();
		}else if (tdrDialog != null){
			tdrDialog.toFront();
		}
	}

	/**
	 * Parses the velocity factor field and stores it in the model; e.g. 0.67 is accepted, while 0,
	 * 1.2 or a negative number is rejected with a min/max message and the model keeps its old
	 * value.
	 */
	public boolean setVelocityFactor() {
		String value = velocityFactorValue.getText();

		if (value == null ) {
			provideMessageError(GlobalResources.getLocalString("TDRStatisticDialogContent.Error.VelocityFactorMissed"));
			toFront();
			return false;
		}
		try {
			// An empty field or a stray '-' or '.' makes the parse throw, which ends in the
			// "incorrect" message below.
			double newVelocityFactor = Double.valueOf(value);

			if(newVelocityFactor > 1.0 || newVelocityFactor <= 0) {   
				provideMessageError(GlobalResources.getLocalString("TDRStatisticDialogContent.Error.VelocityFactorMinMax"));
				toFront();
				return false;
			}

			if (model!=null)
				model.setVelocityFactor(newVelocityFactor);
			return true;

		} catch (Exception e) {
			provideMessageError(GlobalResources.getLocalString("TDRStatisticDialogContent.Error.VelocityFactorIncorrect"));
			toFront();
			return false;
		}

	}

	public void updateXValueTitle() {

		// Builds "Distance in <unit> <Velocity text> <factor>" from the combo selection and the
		// factor field as typed, even when the typed value was rejected.
		StringBuffer newTitle = new StringBuffer( "Distance in ");
		if (Measurement_Meter.equals(((String)measurmentCombo.getSelectedItem()))){
			newTitle.append(Measurement_Meter);
		} 
		else
		{
			newTitle.append(Measurement_Feet);
		}
		newTitle.append(" ");
		newTitle.append(GlobalResources.getLocalString("TDRStatisticDialogContent.Velocity"));
		newTitle.append(" ");
		newTitle.append(velocityFactorValue.getText());
		chart.setXTitle(newTitle.toString());
	}

	/**
	 * Applies an X range through the grid-step padding, using the span for the step: min 120 and
	 * max 500 end as 70 and 500.
	 */
	public void setMinMaxXValues(double min, double max) {
		if (model != null){
			double updatedMinValue = updateMinXValue(min, max - min);
			double updatedMaxValue = updateMaxXValue(max, max - min);
			// Same ordering rule as setYValues: when the new range lies wholly above the current
			// maximum, the maximum is moved first.
			if (chart.getMaxX()<updatedMinValue){
				chart.setMaxX(updatedMaxValue);
				chart.setMinX(updatedMinValue);
			}else{
				chart.setMinX(updatedMinValue);
				chart.setMaxX(updatedMaxValue);
			}
		}
	}

	/**
	 * Applies a Y range exactly as given, with no padding, using the same ordering rule as the X
	 * range.
	 */
	public void setMinMaxYValues(double min, double max) {
		if (model != null){
			if (chart.getMaxY()<min){
				chart.setMaxY(max);
				chart.setMinY(min);
			}else{
				chart.setMinY(min);
				chart.setMaxY(max);
			}
		}
	}

	/**
	 * Shows the error on the frame or dialog that owns the panel; with neither set, nothing is
	 * shown.
	 */
	private void provideMessageError(String message) {
		if(tdrFrame != null){
			MessageDialog.showErrorDialogOnJFrame(tdrFrame, message);
		}else if (tdrDialog != null){
			MessageDialog.showErrorDialog(tdrDialog, message);
		}
	}

	/**
	 * Validates the X zoom fields and applies them; equal or reversed bounds and unparsable text
	 * are refused with their own message and leave the current range unchanged.
	 */
	public boolean setXValues(){
		String minValue = minXTextField.getText();
		String maxValue = maxXTextField.getText();

		if (minValue == null) {
			provideMessageError(GlobalResources.getLocalString("TDRStatisticDialogContent.Error.XValueMinMissed"));
			toFront();
			return false;
		}
		if (maxValue == null) {
			provideMessageError(GlobalResources.getLocalString("TDRStatisticDialogContent.Error.XValueMaxMissed"));
			toFront();
			return false;
		}
		try{
			double newMinValue = Double.valueOf(minValue).doubleValue();
			double newMaxValue = Double.valueOf(maxValue).doubleValue();

			if (newMinValue >  newMaxValue) {
				provideMessageError(GlobalResources.getLocalString("TDRStatisticDialogContent.Error.XValueMinMax"));
				toFront();
				return false;
			}

			if (newMinValue == newMaxValue) {
				provideMessageError(GlobalResources.getLocalString("TDRStatisticDialogContent.Error.XValueSameMinMax"));
				toFront();
				return false;
			}
			// The raw bounds are stored before padding, so later unit switches and hybrid changes
			// pad again from what the user typed.
			minXValue = newMinValue;
			maxXValue = newMaxValue;
			setMinMaxXValues(newMinValue,newMaxValue);
			return true;
		}catch (Exception e) {
			provideMessageError(GlobalResources.getLocalString("TDRStatisticDialogContent.Error.XValueIncorrect"));
			toFront();
			return false;
		}
	}

	/**
	 * Validates the Y zoom fields with the same rules as the X zoom and applies them without
	 * padding.
	 */
	public boolean setYValues(){
		String minValue = minYTextField.getText();
		String maxValue = maxYTextField.getText();

		if (minValue == null) {
			provideMessageError(GlobalResources.getLocalString("TDRStatisticDialogContent.Error.YValueMinMissed"));
			toFront();
			return false;
		}
		if (maxValue == null) {
			provideMessageError(GlobalResources.getLocalString("TDRStatisticDialogContent.Error.YValueMaxMissed"));
			toFront();
			return false;
		}

		try{

			double newMinValue = Double.valueOf(minValue).doubleValue();

			double newMaxValue = Double.valueOf(maxValue).doubleValue();

			if (newMinValue >  newMaxValue) {
				provideMessageError(GlobalResources.getLocalString("TDRStatisticDialogContent.Error.YValueMinMax"));
				toFront();
				return false;
			}
			if (newMinValue == newMaxValue) {
				provideMessageError(GlobalResources.getLocalString("TDRStatisticDialogContent.Error.YValueSameMinMax"));
				toFront();
				return false;
			}

			// Stored for reference; the Y range is not re-applied from these fields by unit or
			// hybrid changes.
			minYValue = newMinValue;
			maxYValue = newMaxValue;
			setMinMaxYValues(newMinValue,newMaxValue);
			return true;
		} catch (Exception e) {
			provideMessageError(GlobalResources.getLocalString("TDRStatisticDialogContent.Error.YValueIncorrect"));
			toFront();
			return false;
		}
	}

	/**
	 * Resets Y to the fixed plus and minus 500000 rather than to the model's range, and clears the
	 * Y zoom fields.
	 */
	public void setDefaultYScaleValues(){
		minYValue = -500000;
		maxYValue = 500000;
		double minYValue = this.minYValue;
		double maxYValue = this.maxYValue;

		chart.setMinY(minYValue);
		chart.setMaxY(maxYValue);
		minYTextField.setText("");
		maxYTextField.setText("");
	}

	/**
	 * Process window on the owner; null when neither owner is set.
	 */
	public ProcessWindow createProcessWindow() {
		if(tdrFrame != null){
			return new ProcessWindow(tdrFrame, false);
		}else if (tdrDialog != null){
			return new ProcessWindow(tdrDialog, false);
		}else{
			return null;
		}
	}

	/**
	 * Runs on the thread started by the start button, not on the event thread: it launches the
	 * agent task in a process window and then blocks, polling every five seconds, until the task
	 * reports data, a rejection, a timeout or an init error.
	 */
	public void createTDR() {
		final ProcessWindow processWindow = createProcessWindow();
		// Lets the process window close itself after the delay instead of waiting for the task's
		// end.
		processWindow.setDelayTimerForClose(FIVE_MINUTES);
		// Both flags are reset before the task starts, so a result left over from an earlier run
		// cannot end this wait.
		initSemaphore = false;
		startRejected = false;
		processWindow.start(new Runnable() {
			public void run() {
				// The graph is cleared and the agent started only when the velocity factor parses;
				// otherwise the start is marked rejected so the wait loop ends.
				if( updateGraphToFile() ){
					// Clear old graph
					model.getTdr().clearAllValues();
					model.setGauge((Gauge) comboGauge.getSelectedItem());
					ChartDataModel model2 = model.getDataSource();
					if(model2 != null)
						chart.setDataSource(model2);					
					initAgent();
					processWindow.setFinished(true);
					model.setIsTDRstarted(false);
				}
				else {
					startRejected = true;
					processWindow.setFinished(true);
					model.setIsTDRstarted(false);
				}
			}
		}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), this, 0, false);

		// Shows the plain graph title, or the full one if the model still holds an earlier run,
		// while the run is in progress.
		setGraphPanelTitle();

		// Keeps waiting until initAgent has set initSemaphore and the model holds TDR values; a
		// timed-out process window also keeps the loop going, and the timeout is handled inside
		// the loop.
		while (!initSemaphore || processWindow.isTimeOut() || model.isTDRValuesEmpty()) {
			try {
				// Checked before sleeping, so a rejected velocity factor ends the wait at once and
				// skips the scale reset below.
				if (startRejected) {
					this.setEnabled(true);
					return;
				}
				Thread.sleep(INTERVAL_FOR_WAITING);
				// On timeout or init error the panel is enabled again but history save and graph
				// export stay disabled, since no complete trace exists.
				if (processWindow.isTimeOut()) {
					provideMessageError(GlobalResources.getLocalString("TDRStatisticDialogContent.TimeOut"));
					toFront();
					this.setEnabled(true);
					saveHistoryButton.setEnabled(false);
					exportCSVButton.setEnabled(false);
					return;
				}
				// A model init error shows the model's own error text.
				if (model.hasInitError()) {
					provideMessageError(model.getInitError());
					toFront();
					this.setEnabled(true);
					saveHistoryButton.setEnabled(false);
					exportCSVButton.setEnabled(false);
					return;
				}

			} catch (Exception e) {
				DebugUtil.println("TDRStatisticDialogContent::createTDR " + e.toString());
			}
		}
		// Only reached with data present: both axes go back to their defaults and the full title
		// is shown.
		setDefaultXScaleValues();
		setDefaultYScaleValues();
		setGraphPanelTitle();
		setEnabled(true);

	}

	/**
	 * Starts the measurement on the model and waits for it: the panel is disabled meanwhile, and
	 * on completion it is enabled again, history save and export are turned on, and initSemaphore
	 * releases createTDR.
	 */
	public void initAgent(){
		this.setEnabled(false);
		MaxRate rate;

		// Rate is read from the hidden rate combo; WIDE maps to KBs_2304 and anything else to
		// KBs_768.
		if ( rateCombo.getSelectedItem().equals("WIDE")){
			rate = MaxRate.KBs_2304;
		}
		else{
			rate = MaxRate.KBs_768;
		}	
		// With no TDR object in the model, or after dispose, nothing is started and initSemaphore
		// stays false, so createTDR waits until the process window times out or an init error
		// appears.
		if (model.getTdr() != null && isRunFlag) {
			// Location and PBO come from their combos; modulation is always PAM16.
			model.initAgent((Location) locationCombo.getSelectedItem(), Modulation.PAM16, rate, (Integer) pboCombo.getSelectedItem());

			// Blocks this thread, polling every five seconds, until the model stops changing its
			// data.
			while (model.isChangingData()) {
				try {
					Thread.sleep(INTERVAL_FOR_WAITING);
				}  catch (Exception e) {
					e.printStackTrace();
				}
			}
			setGraphPanelTitle();
			setDefaultXScaleValues();
			this.setEnabled(true);
			saveHistoryButton.setEnabled(true);
			exportCSVButton.setEnabled(true);
			initSemaphore = true;
		}

	}

	/**
	 * Puts the history panel back to its empty state: plain title, NoValue texts and the unit
	 * labels hidden.
	 */
	public void initHistoryLabeles(){
		historyPanel.setTitle(GlobalResources.getLocalString("TDRStatisticDialogContent.Title.History"));
		historyLocationValueLabel.setText(GlobalResources.getLocalString("TDRStatisticDialogContent.NoValue"));
		historyPboMesLabel.setVisible(false);
		historyPBOValueLabel.setText(GlobalResources.getLocalString("TDRStatisticDialogContent.NoValue"));
		historyRateValueLabel.setText(GlobalResources.getLocalString("TDRStatisticDialogContent.NoValue"));
		historyRateMesLabel.setVisible(false);

	}

	/**
	 * Returns true, after an error dialog, when the MLP is not suspended, which tells the start
	 * action to stop.
	 */
	public boolean mlpIsNotSuspeneded() {
		if (!model.isMLPSuspended())
		{
			MessageDialog.showErrorDialog(this,GlobalResources.getLocalString("TDRStatisticDialogContent.Error.MLPNotSuspeneded"));
			return true;
		}
		return false;
	}
	
	/**
	 * Returns true, after a warning, when the model reports another MLP in TDR; the warning always
	 * opens on the frame owner.
	 */
	public boolean isOtherMlpInTDR() {
		if (model.isOtherMlpInTDR())
		{
			MessageDialog.showWarningDialogOnJFrame(tdrFrame, GlobalResources.getLocalString("MLPView.Error.TDR.OtherTDR"));			
			return true;
		}
		return false;
	}
	/**
	 * Asks the user to confirm the test; the dialog's answer is returned and decides whether the
	 * run starts.
	 */
	public boolean needToTestTDR() {
		if(tdrFrame != null){
			return MessageDialog.showWarningDialogOnJFrame(tdrFrame, GlobalResources.getLocalString("MLPView.Warning.TDR"));
		}else{
			return MessageDialog.showWarningDialog(tdrDialog, GlobalResources.getLocalString("MLPView.Warning.TDR"));
		}
	}

	//	 ************  Buttons methods  ************//
	/**
	 * Applies the selected gauge and parses the new velocity factor
	 */
	public boolean updateGraphToFile() {

		model.setGauge((Gauge) comboGauge.getSelectedItem());
		// Units and the X range are re-applied only for an accepted velocity factor; the model
		// refresh and repaint happen either way.
		boolean setVelocityFactor = setVelocityFactor();
		if (setVelocityFactor) 
			setMeasurmentUnits();
		refresh();
		chart.repaint();
		// The return value decides in createTDR whether the graph is cleared and the agent
		// started.
		return setVelocityFactor;
	}

	//=============================================================================//
	//      Component initialization
	//=============================================================================//

	public void jbInit() {
		// Widgets needed only while building; each one is reached later only through the actions
		// and layout set up here.
		final JPanel panelImages = new JPanel();
		final DialogBoldLabel rateLabel = new DialogBoldLabel();
		final DialogBoldLabel locationLabel = new DialogBoldLabel();
		final DialogBoldLabel pboLabel = new DialogBoldLabel();
		final JLabel pboMesLabel = new JLabel();
		final GridBagLayout gridBagLayout1 = new GridBagLayout();
		final DialogBoldLabel[] imageLabels = new DialogBoldLabel[MAX_IMAGE];
		final JLabel[] imageText = new JLabel[MAX_IMAGE];
		final JLabel l_title = new JLabel();
		final GridBagLayout gridBagLayout4 = new GridBagLayout();
		final GridBagLayout gridBagLayout5 = new GridBagLayout();
		final DynamicButton closeButton = new DynamicButton();
		final DialogBoldLabel historyPBOLabel = new DialogBoldLabel();
		final DynamicButton startTestButton = new DynamicButton();
		final GridBagLayout gridBagLayout6 = new GridBagLayout();
		final DialogBoldLabel historyRateLabel = new DialogBoldLabel();
		final DialogBoldLabel historyLocationLabel = new DialogBoldLabel();
		final DynamicButton initGrapButton = new DynamicButton();
		final CustomScrollPane scrollbarImages = new CustomScrollPane();
		this.setLayout(new GridBagLayout());
		historyPanel.setLayout(new GridBagLayout());

		// Closing runs dispose, which also destroys the model and closes the owner window.
		final Action CLOSE_ACTION = new AbstractAction(GlobalResources.getLocalString("TDRStatisticDialogContent.Button.Close")){
			public void actionPerformed(ActionEvent evt) { dispose();}
		};

		for(int i = 0 ; i<MAX_IMAGE ; i++){
			imageLabels[i] = new DialogBoldLabel();
			imageText[i] = new JLabel();
		}


		//=============================================================================//
		//  Panels settings
		//=============================================================================//

		definitionPanel.setTitle(GlobalResources.getLocalString("TDRStatisticDialogContent.Title.Definition"));
		historyPanel.setTitle(GlobalResources.getLocalString("TDRStatisticDialogContent.Title.History"));

		historyPanel.setLayout(gridBagLayout6);

		//=============================================================================//
		//  image panel  setting
		//=============================================================================//

		panelImages.setBackground(Color.lightGray); 
		l_note.setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Note"));

		// Changing units applies them, refreshes the model and redraws.
		measurmentCombo.setAction(new AbstractAction() {
			public void actionPerformed(ActionEvent evt){
				setMeasurmentUnits();
				refresh();
				chart.repaint();
			}});

		// Resets both axes to their defaults first, so the new velocity factor and gauge are shown
		// over the full range, then applies them and lets the model update its taps for the cable.
		updateGraphButton.setAction(new AbstractAction(GlobalResources.getLocalString("TDRStatisticDialogContent.Button.UpdateGraph")){
			public void actionPerformed(ActionEvent evt) { 
				// update graph after changing velocity factor

				setDefaultYScaleValues();
				setDefaultXScaleValues();
				updateGraphToFile();
				model.updateTapsAccordingCable();
			}});
		defaultVelocityButton.setAction(new AbstractAction(GlobalResources.getLocalString("TDRStatisticDialogContent.Button.DefaultVelocity")){
			public void actionPerformed(ActionEvent evt) { 
				// restore the default velocity factor of the selected gauge

				comboGauge_itemStateChange();
			}});

		chart.setBackground(Color.white);
		chart.setOpaque(false);


		hybridComboBox.addItem(hybridOn);
		hybridComboBox.addItem(hybridOff);
		// Keeps the user's X zoom across a hybrid change, re-padding it from the stored raw
		// bounds; without a zoom the default range is rebuilt.
		hybridComboBox.setAction(new AbstractAction(){
			public void actionPerformed(ActionEvent evt){
				setHybridMode((String)hybridComboBox.getSelectedItem());
				if (minXValue == 0 && maxXValue == 0 )
					setDefaultXScaleValues();
				else
					setMinMaxXValues(minXValue, maxXValue);
				refresh();
				chart.repaint();
			}
		});

		((TL1StringDocument) minXTextField.getDocument()).
		setAllowedChars(new char[] {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '-'});
		// The next two fields get the same digit and '-' restriction; the velocity field also
		// allows '.' and is capped at six characters, e.g. 0.6700.
		minXTextField.setColumns(6);

		((TL1StringDocument) maxXTextField.getDocument()).
		setAllowedChars(new char[] {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '-'});
		maxXTextField.setColumns(6);
		((TL1StringDocument) velocityFactorValue.getDocument()).
		setAllowedChars(new char[] {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '-','.'});
		velocityFactorValue.setColumns(6);
		((TL1StringDocument) velocityFactorValue.getDocument()).setMaxLength(6);

		//=============================================================================//
		//   panel creation 
		//=============================================================================//

		panelImages.setLayout(gridBagLayout1);

		// Only the first legend image gets explicit sizes; the other two keep their icon's own
		// size.
		imageLabels[0].setMaximumSize(new Dimension(0, 0));
		imageLabels[0].setMinimumSize(new Dimension(160, 160));
		imageLabels[0].setPreferredSize(new Dimension(160, 160));
		imageLabels[0].setVerticalAlignment(SwingConstants.TOP);
		imageLabels[0].setVerticalTextPosition(SwingConstants.TOP);
		imageLabels[0].setIcon(com.dalmetro.pcgui.UIResources.ICON_TDR_OPEN);
		imageLabels[1].setIcon(com.dalmetro.pcgui.UIResources.ICON_TDR_SHORT);
		imageLabels[2].setIcon(com.dalmetro.pcgui.UIResources.ICON_TDR_NORMAL);



		imageText[0].setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Label.Open"));
		imageText[1].setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Label.Short"));
		imageText[2].setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Label.Normal"));

		// Font style 1 is bold.
		l_title.setFont(new java.awt.Font("Tahoma", 1, 12));
		l_title.setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Label.Title"));

		graphPanel.setLayout(gridBagLayout4);
		graphPanel.setTitle(GlobalResources.getLocalString("TDRStatisticDialogContent.Title.Graph"));

		definitionPanel.setLayout(gridBagLayout5);


		//=============================================================================//
		//  buttons,labels, combos  setting
		//=============================================================================//

		rateLabel.setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Label.Rate"));
		locationLabel.setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Label.Location"));
		pboLabel.setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Label.Pbo"));
		pboMesLabel.setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Label.PboMes"));

		// WIDE is added first, so it is the selection initAgent reads while the combo stays
		// hidden.
		rateCombo.addItem(WIDE);
		rateCombo.addItem(NARROW);
		
		// Start runs three checks in order (MLP suspended, no other MLP in TDR, user
		// confirmation); any failure leaves the button enabled and starts nothing.
		startTestButton.setAction(new AbstractAction(){
			public void actionPerformed(ActionEvent evt) { 
				if ( mlpIsNotSuspeneded() ) 
					return;
				if (isOtherMlpInTDR())
					return;
				if ( needToTestTDR() ){
					model.setIsTDRstarted(true);
					startTestButton.setEnabled(false);
					// createTDR sleeps in its polling loops, so it runs on its own thread; when it
					// returns, the graph controls and the start button are enabled again.
					Thread t = new Thread(new Runnable(){
						public void run(){
							createTDR();
							updateGraphButton.setEnabled(true);
							velocityFactorValue.setEnabled(true);
							comboGauge.setEnabled(true);
							startTestButton.setEnabled(true);
						}
					});
					t.start();
				}
			}});
		
		// Exports the current trace, not the history.
		exportCSVButton.setAction(new AbstractAction(){
			public void actionPerformed(ActionEvent evt) { 
				saveCSV(false);
			}});

		startTestButton.setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Button.ViewGraph"));
		exportCSVButton.setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Button.ExportGraphToCSV"));

		closeButton.setAction(CLOSE_ACTION);

		historyPBOLabel.setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Label.Pbo"));
		historyPboMesLabel.setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Label.PboMes"));
		historyRateLabel.setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Label.Rate"));
		historyRateMesLabel.setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Label.RateMes"));
		historyRateMesLabel.setVisible(false);
		historyLocationLabel.setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Label.Location"));
		// History labels start in their empty state until a model is set.
		initHistoryLabeles();
		buttonGroup1.add(radioBVelocityFactor);
		buttonGroup1.add(radioBGauge);
		radioBVelocityFactor.setSelected(true);

		// Clearing history may instead refresh the data when the model marks it old; see
		// initHistory.
		initGrapButton.setAction(new AbstractAction(GlobalResources.getLocalString("TDRStatisticDialogContent.Button.ClearHistory")){
			public void actionPerformed(ActionEvent evt) { 
				initHistory(); 
			}
		});

		saveHistoryButton.setAction(new AbstractAction(GlobalResources.getLocalString("TDRStatisticDialogContent.Button.SaveGraphToHistory")){
			public void actionPerformed(ActionEvent evt) { 
				setHistory(); 
			}
		});

		exportHistoryCSVButton.setAction(new AbstractAction(GlobalResources.getLocalString("TDRStatisticDialogContent.Button.ExportHistoryToCSV")){
			public void actionPerformed(ActionEvent evt) { 
				saveCSV(true); 
			}
		});
		// Only the velocity factor radio button has a listener; it switches which of the factor
		// field and the gauge combo is editable.
		radioBVelocityFactor.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e) { 
				radioBVelocityFactor_itemStateChange();
			}
		});
		// Any item event on the gauge combo writes the selected gauge's text into the velocity
		// factor field.
		comboGauge.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e) { 
				comboGauge_itemStateChange();
			}
		});

		// Nothing can be saved or exported before a run or loaded history.
		saveHistoryButton.setEnabled(false);
		exportHistoryCSVButton.setEnabled(false);
		exportCSVButton.setEnabled(false);
		comboGauge.setPreferredSize(new java.awt.Dimension(140, 21));
		comboGauge.setMinimumSize(new java.awt.Dimension(140, 21));
		comboGauge.setMinimumSize(new java.awt.Dimension(140, 21));

		// Built before the layout below because the graph panel places it under the chart.
		final JPanel panelGraphOption = createPanelGraphOption();

		//=============================================================================//
		//  Adding all components  
		//=============================================================================//
		panelImages.add(imageText[0],           new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(17, 5, 2, 5), 0, 0));
		// Legend column: each caption sits above its image, in rows 2 to 7 of the image panel.
		panelImages.add(imageLabels[0],         new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(2, 5, 5, 5), 0, 0));
		panelImages.add(imageText[1], new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0 ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(2, 5, 2, 5), 0, 0));
		panelImages.add(imageLabels[1], new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0 ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(2, 5, 15, 5), 0, 0));
		panelImages.add(imageText[2], new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0 ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(2, 5, 2, 5), 0, 0));
		panelImages.add(imageLabels[2], new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0 ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(2, 5, 15, 5), 0, 0));


		// The legend scrolls vertically inside a fixed 180 by 390 area and never horizontally.
		scrollbarImages.setPreferredSize(new Dimension(180, 390));
		scrollbarImages.setMaximumSize(new Dimension(180, 390));
		scrollbarImages.setMinimumSize(new Dimension(180, 390));
		scrollbarImages.setOpaque(false);
		scrollbarImages.getViewport().add(panelImages);
		scrollbarImages.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		scrollbarImages.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollbarImages.getViewport().setOpaque(false);

		definitionPanel.add(locationLabel,      new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 2, 5), 0, 0));
		definitionPanel.add(rateLabel,          new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(2, 5, 2, 5), 0, 0));
		definitionPanel.add(rateCombo,          new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL, new Insets(2, 5, 2, 5), 0, 0));
		definitionPanel.add(pboLabel,           new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(2, 5, 2, 5), 0, 0));
		definitionPanel.add(pboCombo,           new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL, new Insets(2, 5, 2, 5), 0, 0));
		definitionPanel.add(locationCombo,      new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 2, 5), 0, 0));


		graphPanel.add(chart,                   new GridBagConstraints(0, 0, 1, 2, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 2, 5), 0, 0));
		graphPanel.add(panelGraphOption,        new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 5, 0, 5), 0, 0));
		graphPanel.add(l_title,                 new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 2, 5), 0, 0));
		graphPanel.add(scrollbarImages,         new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 5, 5, 5), 0, 0));

		// Main grid: definition panel top left, history panel top right, the graph spanning both
		// columns below them, and the close button bottom right.
		this.add(graphPanel,        new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(historyPanel,      new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		this.add(closeButton,       new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(2, 5, 2, 5), 0, 0));
		this.add(definitionPanel,   new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));


		historyPanel.add(historyLocationValueLabel,     new GridBagConstraints(1, 0, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 2, 5), 0, 0));
		historyPanel.add(historyRateValueLabel,         new GridBagConstraints(1, 1, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 2, 5), 0, 0));
		historyPanel.add(historyPBOValueLabel,          new GridBagConstraints(1, 3, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 2, 5), 0, 0));
		// The PBO unit label shares the PBO value cell, offset by a wider left inset so it sits
		// after the value.
		historyPanel.add(historyPboMesLabel,            new GridBagConstraints(1, 3, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 15, 2, 5), 0, 0));
		definitionPanel.add(pboMesLabel,                new GridBagConstraints(1, 4, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(2, 90, 2, 5), 0, 0));


		historyPanel.add(historyLocationLabel,          new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 2, 5), 0, 0));
		historyPanel.add(historyPBOLabel,               new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 2, 5), 0, 0));
		historyPanel.add(historyRateLabel,              new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 2, 5), 0, 0));
		historyPanel.add(initGrapButton,                new GridBagConstraints(0, 5, 1, 1, 0.0, 1.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.HORIZONTAL, new Insets(5, 1, 2, 1), 0, 0));
		historyPanel.add(saveHistoryButton,             new GridBagConstraints(1, 5, 1, 1, 0.0, 1.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.HORIZONTAL, new Insets(5, 1, 2, 1), 0, 0));
		historyPanel.add(exportHistoryCSVButton,        new GridBagConstraints(2, 5, 1, 1, 0.0, 1.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.HORIZONTAL, new Insets(5, 1, 2, 1), 0, 0));
		definitionPanel.add(startTestButton,             new GridBagConstraints(2, 5, 1, 1, 0.0, 1.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
		definitionPanel.add(exportCSVButton,             new GridBagConstraints(0, 5, 2, 1, 0.0, 1.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 2, 2), 0, 0));
		definitionPanel.add(l_note,                       new GridBagConstraints(0, 6, 3, 1, 0.0, 1.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.BOTH, new Insets(0, 2, 0, 2), 0, 0));

		//==================================
		// hide all the following components
		//==================================
		pboLabel.setVisible(false);
		// PBO and rate widgets are laid out but hidden, so their first entries are the values
		// always used.
		pboCombo.setVisible(false);
		rateLabel.setVisible(false);
		rateCombo.setVisible(false);
		pboMesLabel.setVisible(false);
		historyPBOLabel.setVisible(false);
		historyRateLabel.setVisible(false);
		historyPBOValueLabel.setVisible(false);
		historyRateValueLabel.setVisible(false);
		historyPboMesLabel.setVisible(false);

		// Starts on Gauge.UNKNOWN; when this changes the selection, the item listener registered
		// above writes that gauge's text into the velocity factor field.
		comboGauge.setSelectedItem(Gauge.UNKNOWN);
	}

	/**
	 * Builds the option grid under the chart: units and hybrid, gauge and velocity factor, the
	 * update button, then the X and Y zoom rows.
	 */
	private JPanel createPanelGraphOption(){
		//=============================================================================//
		//  Panel graph Option  creation
		//=============================================================================//
		final DialogBoldLabel zoomInXLabel = new DialogBoldLabel();
		final DialogBoldLabel fromXLabel = new DialogBoldLabel();
		final DynamicButton zoomInXButton = new DynamicButton();
		final DynamicButton defaultXButton = new DynamicButton();
		final DialogBoldLabel toXLabel = new DialogBoldLabel();
		final DialogBoldLabel velocityFactorLabel = new DialogBoldLabel();
		final DialogBoldLabel cableValueLabel = new DialogBoldLabel();
		final DialogBoldLabel hybridLabel = new DialogBoldLabel();
		final JPanel graphOptions = new JPanel();
		final DialogBoldLabel measurmentLabel = new DialogBoldLabel();
		graphOptions.setLayout(new GridBagLayout());
		graphOptions.setOpaque(false);

		measurmentLabel.setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Label.MeasurementUnits"));


		zoomInXLabel.setText(MessageFormat.format(GlobalResources.getLocalString("TDRStatisticDialogContent.Label.ZoomIn"),"X"));
		zoomInXButton.setAction(new AbstractAction(GlobalResources.getLocalString("TDRStatisticDialogContent.Button.Zoom")){
			public void actionPerformed(ActionEvent evt) { setXValues();}});// Zoom In Button
		fromXLabel.setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Label.From"));
		defaultXButton.setAction(new AbstractAction(GlobalResources.getLocalString("TDRStatisticDialogContent.Button.Default")){
			public void actionPerformed(ActionEvent evt) { setDefaultXScaleValues();}});
		toXLabel.setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Label.To"));

		zoomInYLabel.setText(MessageFormat.format(GlobalResources.getLocalString("TDRStatisticDialogContent.Label.ZoomIn"),"Y"));
		fromYLabel.setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Label.From"));
		toYLabel.setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Label.To"));
		zoomInYButton.setAction(new AbstractAction(GlobalResources.getLocalString("TDRStatisticDialogContent.Button.Zoom")){
			public void actionPerformed(ActionEvent evt) { setYValues(); }});
		defaultYButton.setAction(new AbstractAction(GlobalResources.getLocalString("TDRStatisticDialogContent.Button.Default")){
			public void actionPerformed(ActionEvent evt) { setDefaultYScaleValues();}});
		velocityFactorLabel.setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Label.VelocityFactor"));
		hybridLabel.setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Label.Hybrid"));
		cableValueLabel.setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Label.CableType"));
		velocityFactorLabel.setPreferredSize(new java.awt.Dimension(140, 21));

		// Each row is placed with its own row index, incremented after each block.
		int row = 0;
		graphOptions.add(measurmentLabel,       new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 2, 0, 2), 0, 0));
		graphOptions.add(measurmentCombo,       new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 2, 0, 2), 0, 0));
		graphOptions.add(hybridLabel,           new GridBagConstraints(2, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 2), 0, 0));
		graphOptions.add(hybridComboBox,        new GridBagConstraints(3, row, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 2, 0, 2), 0, 0));

		row++;
		graphOptions.add(cableValueLabel,       new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(7, 2, 0, 2), 0, 0));
		graphOptions.add(comboGauge,            new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 2, 0, 2), 0, 0));
		graphOptions.add(velocityFactorLabel,   new GridBagConstraints(2, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(7, 5, 0, 2), 0, 0));
		graphOptions.add(velocityFactorValue,   new GridBagConstraints(3, row, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 2, 0, 2), 0, 0));
		graphOptions.add(defaultVelocityButton, new GridBagConstraints(4, row, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 2, 0, 2), 0, 0));

		row++;
		// The update button spans two columns at the right end of its own row.
		graphOptions.add(updateGraphButton,    new GridBagConstraints(4, row, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 2), 0, 0));	//Update Graph Button

		row++;
		graphOptions.add(zoomInXLabel,          new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 2, 0, 2), 0, 0));
		graphOptions.add(fromXLabel,            new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(5, 5, 0, 2), 0, 0));
		graphOptions.add(toXLabel,              new GridBagConstraints(2, row, 1, 1, 40.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL, new Insets(5, 2, 0, 2), 10, 0));
		graphOptions.add(zoomInXButton,         new GridBagConstraints(3, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 2, 0, 2), 0, 0));
		graphOptions.add(defaultXButton,        new GridBagConstraints(4, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		// The min and max fields share the cells of the From and To labels, pushed right by left
		// insets of 40 and 25 so they follow the label text.
		graphOptions.add(minXTextField,         new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 40, 0, 2), 0, 0));
		graphOptions.add(maxXTextField,         new GridBagConstraints(2, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 25, 0, 2), 0, 0));

		row++;
		graphOptions.add(zoomInYLabel,          new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 2, 0, 2), 0, 0));
		graphOptions.add(fromYLabel,            new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(5, 5, 0, 2), 0, 0));
		graphOptions.add(toYLabel,              new GridBagConstraints(2, row, 1, 1, 40.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL, new Insets(5, 2, 0, 2), 10, 0));
		graphOptions.add(zoomInYButton,         new GridBagConstraints(3, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 2, 0, 2), 0, 0));
		graphOptions.add(defaultYButton,        new GridBagConstraints(4, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		graphOptions.add(minYTextField,         new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 40, 0, 2), 0, 0));
		graphOptions.add(maxYTextField,         new GridBagConstraints(2, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 25, 0, 2), 0, 0));

		return graphOptions;

	}

	/**
	 * Clears the history; when the model's data is old and the user confirms the warning, the data
	 * is refreshed instead and nothing is cleared.
	 */
	public void initHistory() {

		if (model.isDataOld()) {
			boolean executionNeeded = MessageDialog.showWarningDialog(this, GlobalResources.getLocalString("TDRStatisticDialogContent.Warning.DataOld"));
			this.toFront();
			if (executionNeeded) {
				refreshValues();
				return;
			}
		}

		// The model drops its history first, then the labels are reset to their empty state.
		model.initHistory();
		initHistoryLabeles();
		historyPanel.repaint();
	}

	/**
	 * Saves the current trace as history, with the same old-data check as initHistory; an MLP that
	 * is not enabled is refused with an error.
	 */
	public void setHistory() {

		if (model.isDataOld()) {
			boolean executionNeeded = MessageDialog.showWarningDialog(this, GlobalResources.getLocalString("TDRStatisticDialogContent.Warning.DataOld"));
			this.toFront();
			if (executionNeeded) {
				refreshValues();
				return;
			}
		}
		if(!model.isMLPEnable()){
			provideMessageError(GlobalResources.getLocalString("TDRStatisticDialogContent.Error.MLPDisable"));
			this.toFront();
			return;
		}
		// A failure while saving is only printed and the history panel is not updated here.
		try{
			model.setHistory();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Runs refreshValuesTask inside a process window on the owner.
	 */
	public void refreshValues() {
		ProcessWindow processWindow = createProcessWindow();

		processWindow.start(new Runnable() {
			public void run() {
				refreshValuesTask();
			}
		}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), this, FIVE_MINUTES, false);

	}

	/**
	 * Reloads the model's history parameters and, when a PBO is known, its TDR values, then shows
	 * the history labels, clears the old-data flag and re-applies the selected gauge.
	 */
	public void refreshValuesTask() {
			model.initHistoryParameters();
			// Without a PBO no values are refreshed and only the history parameters are reloaded.
			if(model.getPbo()!= null){
				model.refrehTDRValues();
				// Polls every five seconds until the model stops changing, updating the graph
				// title after each poll.
				while (model.isChangingData()) {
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
			getHistoryValues();
			model.setDataOld(false);
			model.setGauge((Gauge) comboGauge.getSelectedItem());
	}

	/**
	 * Shows the full title only when timestamp, location, modulation, PBO and rate are all set,
	 * e.g. "<full title> <timestamp>, <location>, WIDE, 6db"; otherwise the plain graph title.
	 */
	public void setGraphPanelTitle(){
		StringBuffer title = new StringBuffer();
		if(model.getTimestamp() != null && model.getLocation() != null && model.getModulation() != null && 
				model.getPbo() != null && model.getRate() != null){
			title.append(GlobalResources.getLocalString("TDRStatisticDialogContent.Title.FullGraph"));
			title.append(" ");
			title.append(model.getTimestamp());
			title.append(", ");
			title.append(model.getLocation());
			MaxRate rate = model.getRate();
			title.append(", ");
			// Same rate mapping as elsewhere: KBs_2304 is WIDE and any other rate NARROW.
			if(rate==MaxRate.KBs_2304)
				title.append(WIDE);
			else title.append(NARROW);
			title.append(", ");
			title.append(model.getPbo());
			title.append("db");
		}else
			title.append(GlobalResources.getLocalString("TDRStatisticDialogContent.Title.Graph"));

		graphPanel.setTitle(title.toString());
		graphPanel.repaint();

	}

	/**
	 * While the update button is enabled, selecting the gauge option locks the factor field and
	 * unlocks the gauge combo, and the reverse when it is deselected.
	 */
	public void radioBGauge_itemStateChange() {
		if(updateGraphButton.isEnabled()){
			if (this.radioBGauge.isSelected())
			{
				velocityFactorValue.setEnabled(false);
				comboGauge.setEnabled(true);
			}
			else
			{
				velocityFactorValue.setEnabled(true);
				comboGauge.setEnabled(false);
			}
		}
	}

	/**
	 * The mirror of radioBGauge_itemStateChange; with the update button disabled neither control
	 * is touched.
	 */
	public void radioBVelocityFactor_itemStateChange() {
		if(updateGraphButton.isEnabled()){
			if (this.radioBVelocityFactor.isSelected())
			{
				velocityFactorValue.setEnabled(true);
				comboGauge.setEnabled(false);
			}
			else
			{
				velocityFactorValue.setEnabled(false);
				comboGauge.setEnabled(true);
			}
		}
	}

	//Display default velocity factor value according the selected cable gauge
	public void comboGauge_itemStateChange() {
		// The selected gauge's string form becomes the field text that setVelocityFactor later
		// parses as a number.
		velocityFactorValue.setText(((Gauge) comboGauge.getSelectedItem()).toString());
	}

	/**
	 * Panel holding one JCChart with a single data view; both axes and the data source are set
	 * only through the methods below.
	 */
	public class TDRStripChart extends JPanel{
		private final JCChart chart;
		public TDRStripChart(){
			Color tan = new Color(226,196,156);
			Color lightTan = new Color(255,226,186);
			// Points equal to Double.MAX_VALUE are treated by the chart as holes in the line.
			final double HOLE_VALUE = Double.MAX_VALUE;

			setLayout(new BorderLayout());

			System.getProperty("os.name");
			// Preferred size is 370 by 320 off Windows and 320 by 280 on Windows.
			if (!BrowserControl.isWindowsPlatform())
				setPreferredSize(new Dimension(370, 320));
			else
				setPreferredSize(new Dimension(320, 280));
			setForeground(Color.black);

			// Both axes start at 0 with grid lines on, and the user is allowed to change the chart
			// interactively.
			chart = new JCChart(0);
			chart.getDataView(0).setHoleValue(HOLE_VALUE);
			chart.setAllowUserChanges(true);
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
			// The Y axis title is the localized dB text in bold 11 point.
			JCAxisTitle title1 = new JCAxisTitle(GlobalResources.getLocalString("TDRStatisticDialogContent.dB"));
			title1.setFont(new Font("Helvetica", Font.BOLD, 11));
			yaxis.setTitle(title1);
			title1.setPlacement(18);
			chart.getChartArea().setFont(new Font("Helvetica", Font.PLAIN, 12));
			chart.setFont(new Font("Helvetica", Font.PLAIN, 12));

			add("Center", chart);
			chart.getDataView(0).getXAxis().setVisible(true);

		}

		/**
		 * Binds the model's data and then styles series 1 in blue, so the data source must contain
		 * a series at index 1.
		 */
		public void setDataSource(ChartDataModel chartDataModel) {
			chart.getDataView(0).setDataSource(chartDataModel);
			chart.getDataView(0).getSeries(1).getStyle().getSymbolStyle().setShape(1);
			chart.getDataView(0).getSeries(1).getStyle().getLineStyle().setColor(Color.blue);
			chart.getDataView(0).getSeries(1).getStyle().setSymbolColor(Color.blue);
			chart.getDataView(0).getSeries(1).getStyle().setFillPattern(2);

		}

		/**
		 * The int overloads and the double overloads set the same axis bound.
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

		public void setMinY(double num) {
			chart.getDataView(0).getYAxis().setMin(num);
		}

		public void setMaxY(double num) {
			chart.getDataView(0).getYAxis().setMax(num);

		}

		public double getMaxX() {
			return chart.getDataView(0).getXAxis().getMax();
		}

		/**
		 * Each call replaces the X axis title with a new title object.
		 */
		public void setXTitle(String newTitle){
			JCAxisTitle title = new JCAxisTitle(newTitle);
			chart.getDataView(0).getXAxis().setTitle(title);
		}

	}

	/**
	 * Shows NEND and FEND with their localized names and other locations by toString.
	 */
	class LocationComboBoxRenderer extends BasicComboBoxRenderer{
		public LocationComboBoxRenderer() {
			super();
			// Creating the renderer selects the first entry when the combo already has one.
			if (locationCombo.getItemAt(0) != null)
				locationCombo.setSelectedIndex(0);
		}
		/**
		 * Values that are not a Location, including null, keep whatever text the renderer last
		 * had.
		 */
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus){

			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			}
			else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}
			if (value != null && value instanceof Location) {
				if (((Location)value).equals(Location.NEND))
					setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Location.NEND"));
				else if (((Location)value).equals(Location.FEND))
					setText(GlobalResources.getLocalString("TDRStatisticDialogContent.Location.FEND"));
				else
					setText(value.toString());
			}
			return this;
		}
	}
}
