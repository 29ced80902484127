/*
 * Shows a frame with two live strip charts, one for CPU and one for RAM, both fed by the same
 * SystemStatistics entity taken from the dialog model, plus window-size zoom buttons, a scroll
 * toggle and a report export. The constructor builds the charts, lays out the components in jbInit
 * and then calls setModelObject, which binds the statistics to both charts and starts them. Zoom,
 * axis and save actions are handed from the event thread to the element's TL1 worker, where the
 * chart and file work runs. A saved report holds one header row and one value row, built from
 * reportColumns and getValues in matching order and written as HTML or CSV.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.pcgui.UIResources;
import com.belreNex.metalight.AgentEntity;
import com.belreNex.metalight.SystemStatistics;
import com.belreNex.pcgui.ExcHandler;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.comp.BrowseDialog;
import com.belreNex.pcgui.comp.DialogButton;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogSubGroupPanel;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.comp.SysStripChart;
import com.belreNex.pcgui.comp.ValueLabel;
import com.belreNex.pcgui.model.dialog.SysStatisticsGraphDialogModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.config.SystemView;
import com.belreNex.util.DebugUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;

/**
 * Closing through the title bar never disposes the frame directly, because jbInit sets
 * DO_NOTHING_ON_CLOSE and the constructor's window listener sends the event to close().
 */
public class SysStatisticsGraphDialogContent extends JFrame {
	   /**
	    * Window sizes are counts of graph points, and each count is the named span divided by five
	    * seconds, e.g. 60 / 5 = 12 for one minute and 86400 / 5 = 17280 for 24 hours.
	    * getNextWinSize and getPrevWinSize step through these eleven values in order, and
	    * getWinSizeString gives text for these values alone.
	    */
	   private static final int WIN_SIZE_30_SECONDS = 6; // 6 points
	   private static final int WIN_SIZE_1_MINUTE   = 12; // 12 points
	   private static final int WIN_SIZE_2_MINUTE   = 24; // 24 points
	   private static final int WIN_SIZE_5_MINUTE   = 60; // 60 points
	   private static final int WIN_SIZE_10_MINUTE  = 120; // 120 points	
	   private static final int WIN_SIZE_30_MINUTE  = 360; // 360 points	
	   private static final int WIN_SIZE_1_HOUR     = 720; // 720 points
	   private static final int WIN_SIZE_2_HOUR     = 1440; // 1440 points	  
	   private static final int WIN_SIZE_4_HOUR     = 2880; // 2880 points	  
	   private static final int WIN_SIZE_8_HOUR     = 5760; // 5760 points	  
	   private static final int WIN_SIZE_24_HOUR    = 17280; // 17280 points
	   /**
	    * These bound the zoom actions: a step is applied only while the new count stays within
	    * them, and a zoom button is disabled when the step after that would leave the range.
	    */
	   private static final int WIN_SIZE_MIN = WIN_SIZE_30_SECONDS; // 30 seconds
	   private static final int WIN_SIZE_MAX = WIN_SIZE_24_HOUR; // 24 hours	
    /**
     * Y-axis scale values offered in cb_maxY; bw_renderer turns each into a localized label, and
     * SCALE_0 or any other unmatched value renders as empty text.
     */
    private static final long SCALE_100 = 100; // 100 K
    private static final long SCALE_0 = 0;
    private static final long SCALE_1M = 1000; // 1 M
    private static final long SCALE_10M = 10000; // 10 M
    private static final long SCALE_50M = 50000; // 50 M
    private static final long SCALE_100M = 100000; // 100 M
    /**
     * Series codes that series_renderer maps to localized labels by comparing int values.
     */
    private static final Long SERIES_PASS = new Long(2);
    private static final Long SERIES_DROP = new Long(1);
    private static final Long SERIES_DISCARD = new Long(0);
    private static final Long SERIES_ALL = new Long(3);

    /**
     * Both charts are created in the constructor before jbInit runs, because jbInit reads the CPU
     * chart's point count and sets opacity on both charts.
     */
    private SysStripChart chartCPU;
    private SysStripChart chartRAM;
    /**
     * Scroll toggle; it starts selected, and its state decides the scroll-back point count given
     * to both charts in pause_actionPerformed.
     */
    private MultiValueCheckBox pause = new MultiValueCheckBox();
    private JPanel buttonsPanel = new JPanel(new GridLayout(1,0,4,0));
    private DialogComboBox cb_maxY = new DialogComboBox();
    private DialogPlainLabel l_maxY = new DialogPlainLabel();
    /**
     * Set by setModelObject and cleared by close; both report writers read the statistics from it
     * at write time.
     */
    private SysStatisticsGraphDialogModel dialogModel;
    private IVersionNetworkElement versionNetworkElement;
    /**
     * Shows the current window span as localized text and is refreshed after every zoom step.
     */
    private DialogPlainLabel l_winSize = new DialogPlainLabel();

    /**
     * Value readouts placed next to their caption labels in jbInit.
     */
    ValueLabel valueCpuAvg  = new ValueLabel();
    ValueLabel valueCpuPeak = new ValueLabel();
    ValueLabel valueRamAvg  = new ValueLabel();
    ValueLabel valueRamPeak = new ValueLabel();
    
    /**
     * Maps a Long scale value to its localized label; the value must be a Long or the cast fails,
     * and unmatched values get an empty label instead of the default text.
     */
    ListCellRenderer bw_renderer = new DefaultListCellRenderer() {
        public Component getListCellRendererComponent(JList list,
                Object value, int index, boolean isSelected, boolean cellHasFocus) {
            JLabel label;
            // The superclass call comes first so the label keeps the list's selection and focus
            // colors; only its text is replaced afterwards.
            label = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            String text = "";
            if (((Long)value).longValue() == SCALE_100){
                text = GlobalResources.getLocalString("BWServMonitorDialogContent.100KB");
            } else if (((Long)value).longValue() == SCALE_1M){
                text = GlobalResources.getLocalString("BWServMonitorDialogContent.1M");
            } else if (((Long)value).longValue() == SCALE_10M){
                text = GlobalResources.getLocalString("BWServMonitorDialogContent.10M");
            } else if (((Long)value).longValue() == SCALE_50M){
                text = GlobalResources.getLocalString("BWServMonitorDialogContent.50M");
            } else if (((Long)value).longValue() == SCALE_100M){
                text = GlobalResources.getLocalString("BWServMonitorDialogContent.100M");
            }
            
            label.setText(text);
            return label;
        }
    };

    /**
     * Same pattern as bw_renderer for series codes; comparing through intValue means a Long
     * holding 2 matches SERIES_PASS whatever object it is.
     */
    ListCellRenderer series_renderer = new DefaultListCellRenderer() {
        public Component getListCellRendererComponent(JList list,
                Object value, int index, boolean isSelected, boolean cellHasFocus) {
            JLabel label;
            label = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            String text = "";
            if (((Long)value).intValue()== SERIES_PASS.intValue()){
                text = GlobalResources.getLocalString("BWServMonitorDialogContent.Series.Pass");
            } else if (((Long)value).intValue()== SERIES_DROP.intValue()){
                text = GlobalResources.getLocalString("BWMonitorDialogContent.Series.Drop");
            } else if (((Long)value).intValue()== SERIES_DISCARD.intValue()){
                text = GlobalResources.getLocalString("BWMonitorDialogContent.Series.Discard");
            } else if (((Long)value).intValue()== SERIES_ALL.intValue()){
                text = GlobalResources.getLocalString("BWMonitorDialogContent.Series.All");
            }
            
            label.setText(text);
            return label;
        }
    };
    /**
     * The pattern uses a 12-hour clock (hh) with an AM/PM marker (aa), month and day without zero
     * padding and a two-digit year; getTimestamp formats the current time with it.
     */
    private final SimpleDateFormat reportTimeFormat = new SimpleDateFormat("M-d-yy hh:mm:ss aa");
    /**
     * The owning view; close() hides the frame only when this is a SystemView.
     */
    final ConfigView view;
    /**
     * The column order has to match the order of values built in getValues. Both lists hold 7
     * entries, so the header row and the value row line up one to one.
     */
    private List<String> reportColumns = new ArrayList<String>(){
    	{
    		// Each column heading is looked up once, when the frame is constructed.
    		add(GlobalResources.getLocalString("SysStatisticsGraphDialogContent.Report.Column.SequanceNumber"));
    		add(GlobalResources.getLocalString("SysStatisticsGraphDialogContent.Report.Column.CPUAvg"));
    		add(GlobalResources.getLocalString("SysStatisticsGraphDialogContent.Report.Column.CPUCur"));
    		add(GlobalResources.getLocalString("SysStatisticsGraphDialogContent.Report.Column.CPUPeek"));
    		add(GlobalResources.getLocalString("SysStatisticsGraphDialogContent.Report.Column.MEMAvg"));
    		add(GlobalResources.getLocalString("SysStatisticsGraphDialogContent.Report.Column.MEMCur"));
    		add(GlobalResources.getLocalString("SysStatisticsGraphDialogContent.Report.Column.MEMPeak"));		
    	}
    };
    
    /**Construct the frame*/
    public SysStatisticsGraphDialogContent(IVersionNetworkElement newVersionNetworkElement, ConfigView view) {
        // The cast assumes the shared top-frame icon resource is an ImageIcon.
        setIconImage(((ImageIcon)UIResources.ICON_TOPFRAME).getImage());
        versionNetworkElement = newVersionNetworkElement;
        // Each chart gets the element cast to VersionNetworkElement and a one-name series array;
        // the cast throws if another IVersionNetworkElement implementation is passed.
        chartCPU = new SysStripChart((VersionNetworkElement)versionNetworkElement, new String[] {"CPU"});
        chartRAM = new SysStripChart((VersionNetworkElement)versionNetworkElement, new String[] {"RAM"});
        this.view = view;
        // Routes title-bar closing into close(); with DO_NOTHING_ON_CLOSE set in jbInit, whether
        // the frame hides is decided there.
        addWindowListener(new WindowAdapter(){
            public void windowClosing (WindowEvent e){
                close();
            }
        });
        
        // A layout failure is printed and otherwise ignored, so the frame is still packed and
        // bound to a model.
        try  {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        // pack runs after jbInit so the 600 by 600 preferred size set there takes effect.
        pack();
        
        // The model is bound last, so the charts start only after every component exists.
        setModelObject(new SysStatisticsGraphDialogModel());
    }
    
    /**
     * Replaces the model, points it at the element's attached network element and gives its
     * statistics object to both charts as their only entity. updateStartPoint is called on the
     * statistics before either chart is started with run.
     */
    public void setModelObject(SysStatisticsGraphDialogModel newModel) {
    	dialogModel = newModel;
	   dialogModel.setNE(versionNetworkElement.getAttached());
        if (dialogModel != null){
        	SystemStatistics stats = dialogModel.getSysStats();
        	// The localized title pattern receives the element's title as argument {0}.
        	setTitle(MessageFormat.format(GlobalResources.getLocalString("SysStatisticsGraphDialogContent.Title"), versionNetworkElement.getTitle()));
        	chartCPU.setEntity (new AgentEntity[] {stats});        
        	chartRAM.setEntity (new AgentEntity[] {stats});        
        	stats.updateStartPoint ();
        	chartCPU.run ();
        	chartRAM.run ();
        }
    }
    /**
     * Builds and places the components: the CPU chart sits in a titled sub-panel at content row 0
     * with its average and peak readouts in the panel's row 2, the RAM chart at content row 2 with
     * its readouts in row 5, then the scroll toggle, window-size label and button panel in rows 6
     * to 8.
     */
    private void jbInit() throws Exception {
    	// Caption labels stay local to this method; the matching value labels are fields.
    	DialogPlainLabel labelCpuAvg  = new DialogPlainLabel();
    	DialogPlainLabel labelCpuPeak = new DialogPlainLabel();
    	DialogPlainLabel labelRamAvg  = new DialogPlainLabel();
    	DialogPlainLabel labelRamPeak = new DialogPlainLabel();
    	
        getContentPane().setBackground(com.belreNex.pcgui.UIResources.getColorResource("Dialog.Window.BG") );
        // Closing is handled by the window listener added in the constructor.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        getContentPane().setForeground(com.belreNex.pcgui.UIResources.getColorResource("Dialog.Window.BG") );
        this.setPreferredSize(new Dimension(600,600));
        getContentPane().setLocation(50,50);
        this.setResizable(false);
        chartCPU.setOpaque(false);
        chartRAM.setOpaque(false);
        pause.setSelected(true);
        pause.setText(GlobalResources.getLocalString("BWMonitorDialogContent.Scroll"));
        l_maxY.setText(GlobalResources.getLocalString("BWServMonitorDialogContent.MaxYSize"));
        labelCpuAvg.setText (GlobalResources.getLocalString("SysStatisticsGraphDialogContent.Label.CpuAvg"));
        labelCpuPeak.setText (GlobalResources.getLocalString("SysStatisticsGraphDialogContent.Label.CpuPeak"));
        labelRamAvg.setText (GlobalResources.getLocalString("SysStatisticsGraphDialogContent.Label.RamAvg"));
        labelRamPeak.setText (GlobalResources.getLocalString("SysStatisticsGraphDialogContent.Label.RamPeak"));
        
        cb_maxY.setRenderer(bw_renderer);
        // The first text comes from the CPU chart's starting point count; if that count is not one
        // of the eleven window sizes, getWinSizeString returns null.
        l_winSize.setText (MessageFormat.format (GlobalResources.getLocalString("BWMonitorDialogContent.WinSize"), getWinSizeString (chartCPU.getNumberOfGraphPoints())));
        cb_maxY.setMinimumSize(new Dimension(100, 21));

        getContentPane().setLayout(new GridBagLayout());
        pause.addActionListener(new java.awt.event.ActionListener(){
            public void actionPerformed(ActionEvent e){
                pause_actionPerformed(e);
            }
            
        });
        
        // When fired on the event thread, queues a task on the TL1 worker that sets the CPU
        // chart's maximum to SCALE_100; when fired on any other thread it does nothing.
        cb_maxY.setAction(new AbstractAction(){
           public void actionPerformed(ActionEvent evt) {
        	   if (SwingUtilities.isEventDispatchThread()) {
        		   versionNetworkElement.getTL1Worker().invokeLater(new Runnable() {
        			   public void run() {
        				   chartCPU.setMaxY(SCALE_100);
        			   }
        		   });
        	   }
           }
        });
        
        buttonsPanel.setOpaque(false);
        DialogSubGroupPanel chartCpuPanel = new DialogSubGroupPanel();
        chartCpuPanel.setTitle("to do cpu");
        chartCpuPanel.setLayout(new GridBagLayout());
        // The chart spans four columns so the four readout cells in the panel's row 2 line up
        // beneath it.
        chartCpuPanel.add(chartCPU,   new GridBagConstraints(0, 0, 4, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0));
        getContentPane().add(chartCpuPanel,   new GridBagConstraints(0, 0, 4, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0));
        chartCpuPanel.add(labelCpuAvg,   new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0));
        chartCpuPanel.add(valueCpuAvg,   new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0));
        chartCpuPanel.add(labelCpuPeak,   new GridBagConstraints(2, 2, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0));
        chartCpuPanel.add(valueCpuPeak,   new GridBagConstraints(3, 2, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0));

        // The RAM chart spans three of the four columns used by its readouts in row 5.
        getContentPane().add(chartRAM,   new GridBagConstraints(0, 2, 3, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0));
        getContentPane().add(labelRamAvg,   new GridBagConstraints(0, 5, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0));
        getContentPane().add(valueRamAvg,   new GridBagConstraints(1, 5, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0));
        getContentPane().add(labelRamPeak,   new GridBagConstraints(2, 5, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0));
        getContentPane().add(valueRamPeak,   new GridBagConstraints(3, 5, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0));
        getContentPane().add(pause,           new GridBagConstraints(0, 6, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));
        // The 105-pixel left inset shifts the window-size label right within its two columns.
        getContentPane().add(l_winSize, new GridBagConstraints(0, 7, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 105, 0, 0), 0, 0));
        getContentPane().add(buttonsPanel,       new GridBagConstraints(2, 8, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.EAST, new Insets(0, 0, 5, 10), 0, 0));
        
        
        // The zoom buttons are final so the queued tasks of each can enable and disable the other.
        final DialogButton b_zoomIn  = new DialogButton();
        final DialogButton b_zoomOut = new DialogButton();
        final DialogButton b_saveReport = new DialogButton();
        b_saveReport.setText(GlobalResources.getLocalString("BWMonitorDialogContent.Button.SaveReport"));
        b_saveReport.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                saveReport ();
            }});

        // On the TL1 worker, steps the CPU chart down to the previous window size if that is at
        // least WIN_SIZE_MIN, updates the label, re-enables zoom out and disables zoom in when one
        // more step would fall below the minimum. From 12 points the step goes to 6, and
        // getPrevWinSize(6) is 0, so zoom in is disabled; from 6 the previous size is 0 and
        // nothing changes.
        b_zoomIn.setAction(new AbstractAction(GlobalResources.getLocalString("BWMonitorDialogContent.ZoomIn")){
            public void actionPerformed(ActionEvent evt) {
     	   if (SwingUtilities.isEventDispatchThread()) {
     		   versionNetworkElement.getTL1Worker().invokeLater(new Runnable() {
     			   public void run() {
     				   int mid = getPrevWinSize (chartCPU.getNumberOfGraphPoints());
     				   if (mid  >= WIN_SIZE_MIN){
     					   chartCPU.setNumberOfGraphPoints(mid);
     					   l_winSize.setText (MessageFormat.format (GlobalResources.getLocalString("BWMonitorDialogContent.WinSize"), getWinSizeString (mid)));
     					   DebugUtil.println("ZoomIn x"+mid, 4);
     					   b_zoomOut.setEnabled(true);
     					   mid = getPrevWinSize (mid);
     					   if( mid< WIN_SIZE_MIN) b_zoomIn.setEnabled(false);
     				   }
     				   		   	   }
     			   });
     	   }
            }
        });
        
        // Mirrors zoom in: from 5760 the step goes to 17280, and getNextWinSize(17280) is
        // Integer.MAX_VALUE, above WIN_SIZE_MAX, so zoom out is disabled; at 17280 no step is
        // taken.
        b_zoomOut.setAction(new AbstractAction(GlobalResources.getLocalString("BWMonitorDialogContent.ZoomOut")){
            public void actionPerformed(ActionEvent evt) {
     	   if (SwingUtilities.isEventDispatchThread()) {
     		   versionNetworkElement.getTL1Worker().invokeLater(new Runnable() {
     			   public void run() {
     				   int mid = getNextWinSize (chartCPU.getNumberOfGraphPoints());
     				   if (mid  <= WIN_SIZE_MAX){
     					   chartCPU.setNumberOfGraphPoints(mid);
     					   l_winSize.setText (MessageFormat.format (GlobalResources.getLocalString("BWMonitorDialogContent.WinSize"), getWinSizeString (mid)));
     					   DebugUtil.println("ZoomOut x"+mid, 4);
     					   b_zoomIn.setEnabled(true);
     					   mid = getNextWinSize (mid);
     					   if( mid> WIN_SIZE_MAX) b_zoomOut.setEnabled(false);
     				   }
     				   		   	   }
     			   });
     	   }
            }
        });
        
        buttonsPanel.add(b_zoomIn);
        buttonsPanel.add(b_zoomOut);
        buttonsPanel.add(b_saveReport);
        // The close button shares close() with the window listener.
        buttonsPanel.add(new DialogButton(new AbstractAction(GlobalResources.getLocalString("BWMonitorDialogContent.Close")){
            public void actionPerformed(ActionEvent evt) {
               close ();
            }
        }));
        
        // Four scales are listed and 10000 starts selected; the charts' own maximum is set
        // separately below.
        cb_maxY.addItem(new Long(SCALE_100));
        cb_maxY.addItem(new Long(SCALE_1M));
        cb_maxY.addItem(new Long(SCALE_10M));
        cb_maxY.addItem(new Long(SCALE_100M));
        cb_maxY.setSelectedItem(new Long(SCALE_10M));

        // Both charts start with a maximum of 100 whatever item the combo box shows.
        chartCPU.setMaxY(SCALE_100);
        chartRAM.setMaxY(SCALE_100);
    }
    
    /**
     * Asks for a target file with .html and .csv filters; when called on the event thread and the
     * user approves, queues the write on the TL1 worker. The chosen filter's description picks the
     * format, and the matching extension is appended when missing, e.g. "stats" saved with the CSV
     * filter becomes "stats.csv". Errors while building or showing the dialog go to ExcHandler.
     */
    private void saveReport () {
        try {
            String csvFilter = ".csv";
            String htmlFilter = ".html";
            final BrowseDialog browseDialog= new BrowseDialog(GlobalResources.getLocalString("Button.SaveAs"));
            browseDialog.setDialogType(JFileChooser.SAVE_DIALOG);
            browseDialog.removeAllFilters();
            browseDialog.addFileFilter(htmlFilter, htmlFilter);
            browseDialog.addFileFilter(csvFilter, csvFilter);
            int returnVal = browseDialog.showSaveDialog(SysStatisticsGraphDialogContent.this);
            if(returnVal == JFileChooser.APPROVE_OPTION) {
                if (SwingUtilities.isEventDispatchThread()) {
                    versionNetworkElement.getTL1Worker().invokeLater(new Runnable() {
                        public void run() {
                            File file = browseDialog.getSelectedFile();
                            String n = file.getName();
                            // If the description matches neither extension, no file is written.
                            if (browseDialog.getFileFilter().getDescription().equalsIgnoreCase(htmlFilter)) {
                                if (!n.endsWith(htmlFilter)){
                                    file = new File(file.getParentFile(), n+htmlFilter);
                                }
                                writeToHTML(file);
                            } else if (browseDialog.getFileFilter().getDescription().equalsIgnoreCase(csvFilter)) {
                                if (!n.endsWith(csvFilter)) {
                                    file= new File(file.getParentFile(), n+csvFilter);
                                }
                                writeToCSV(file);
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            new ExcHandler().handle(e);
        }
    }
    
    /**
     * Writes the header, the timestamp, one line of column names and one line of values; every
     * cell is followed by a comma, so both rows end with a trailing comma, and no newline follows
     * the value row.
     */
    private void writeToCSV (File file) {
        BufferedWriter fw = null;
        PrintWriter pw = null;
        try {
            fw  = new BufferedWriter(new FileWriter (file));
            pw = new PrintWriter(fw);
            pw.print(getHeader());
            pw.print("\n");
            pw.print(getTimestamp());
            pw.print("\n");
            // Column names come from reportColumns in the same order getValues builds its values.
            for (int i = 0; i < reportColumns.size(); ++i) {
                pw.print(reportColumns.get(i) + ",");
            }
            pw.print("\n");
            // If close() has cleared the model, the NullPointerException raised here is passed to
            // ExcHandler by the generic catch.
            SystemStatistics stats = dialogModel.getSysStats();
			List <String> values = getValues(stats);
			for (int i = 0; i < values.size(); ++i) {
                pw.print(values.get(i) + ",");
            }

        } catch (IOException ioe) {
            new ExcHandler().handle(ioe);
        } catch (Exception ipe) {
            new ExcHandler().handle(ipe);
        } finally {
            // Errors closing the buffered writer are ignored; errors closing the PrintWriter go to
            // ExcHandler.
            if (fw != null) {
                try {
                    fw.close();
                } catch (Exception ex) {
                }
            }
            if (pw != null) {
                try {
                    pw.close();
                } catch (Exception ex) {
                    new ExcHandler().handle(ex);
                }
            }
        }
    }

    /**
     * Writes the same data as writeToCSV as an HTML page: the header in an H3, the timestamp in an
     * H5, a rule, then a bordered table with a bold heading row and one value row.
     */
    private void writeToHTML (File file) {
        BufferedWriter fw = null;
        PrintWriter pw = null;
        try {
            fw  = new BufferedWriter(new FileWriter (file));
            pw = new PrintWriter(fw);
            // The font family is taken from the bold label font resource.
            pw.print("<html><body style=\"font-family:"+com.belreNex.pcgui.UIResources.getFontResource("Dialog.BoldLabel.FONT").getName()+";>;\"");
            pw.print("<H3>" + getHeader() + "</H3>");
            pw.print("<H5>" + getTimestamp() + "</H5>");
            pw.print("<HR/>");
            pw.print("<table border = '1'>");
            pw.print("<TR>");
            for (int i = 0; i < reportColumns.size(); ++i) {
                pw.print("<TD>");
                pw.print("<b>" + reportColumns.get(i) + "</b>");
                pw.print("</TD>");
            }
            pw.print("</TR>");
	        pw.print("<TR>");
	        // As in writeToCSV, a model cleared by close() makes this step throw, and the generic
	        // catch hands the error to ExcHandler.
	        SystemStatistics stats = dialogModel.getSysStats();
			List <String> values = getValues(stats);
	        for (int i = 0; i < values.size(); ++i) {
	            pw.print("<TD>");
	            pw.print(values.get(i));
	            pw.print("</TD>");
	        }
	        pw.print("</TR>");
	        pw.print("</table></body></html>");
        } catch (IOException ioe) {
            new ExcHandler().handle(ioe);
        } catch (Exception ipe) {
            new ExcHandler().handle(ipe);
        } finally {
            if (fw != null) {
                try {
                    fw.close();
                } catch (Exception ex) {
                }
            }
            if (pw != null) {
                try {
                    pw.close();
                } catch (Exception ex) {
                    new ExcHandler().handle(ex);
                }
            }
        }
    }

    /**
     * Returns seven strings in reportColumns order: sequence number, then CPU average, current and
     * peak, then RAM average, current and peak, with a null reading turned into an empty string.
     * For example a CPU average of 42 becomes "42%", while the sequence number at index 0 never
     * gets the suffix.
     */
    private List<String> getValues (SystemStatistics stats){
		List <String> values = new ArrayList <String> ();
		values.add(stats.getSequanceNumber()!=null ? stats.getSequanceNumber().toString() : "");

		Long cpuAvg =  stats.getCpuUseAvg();
		Long cpuCur =  stats.getCpuUseCur();
		Long cpuPeek =  stats.getCpuUsePeak();
		Long ramAvg =  stats.getRamUseAvg();
		Long ramCur =  stats.getRamUseCur();
		Long ramPeek =  stats.getRamUsePeak();
		
		values.add(cpuAvg!=null ? cpuAvg.toString() : "");
		values.add(cpuCur!=null ? cpuCur.toString() : "");
		values.add(cpuPeek!=null ? cpuPeek.toString() : "");
		values.add(ramAvg!=null ? ramAvg.toString() : "");
		values.add(ramCur!=null ? ramCur.toString() : "");
		values.add(ramPeek!=null ? ramPeek.toString() : "");
		
		// Numeric entries after the sequence number are passed through MessageFormat with the
		// pattern "{0}%", so each numeric value comes back followed by a percent sign and the
		// empty strings are left as they are.
		String format = "{0}%";
		
		for (int i = 1; i < values.size(); ++i) {
			try{
				// parseDouble serves only as a numeric test; its result is discarded, and a
				// NumberFormatException skips the set call.
				Double.parseDouble(values.get(i));
				values.set(i, MessageFormat.format(format, values.get(i)));
			} catch (NumberFormatException e) {}
		}
		return values;
	}
    
    /**
     * Formats the localized header pattern with the element's TID and key, e.g. TID X and key Y
     * give the argument "X (Y)"; without an element the header is empty.
     */
    private String getHeader() {
        String header = "";
        if (versionNetworkElement != null) {
            header = MessageFormat.format (GlobalResources.getLocalString("SysStatisticsGraphDialogContent.Report.Header"), versionNetworkElement.getTid()+" ("+versionNetworkElement.getKey()+")");
        } 
        return header;
    }
    
    private String getTimestamp() {
        Date now = new Date();
        return reportTimeFormat.format(now);
    }
    
    /**
     * Returns the localized label for one of the eleven window sizes and null for any other count.
     */
    private String getWinSizeString (int size) {
        switch (size) {
        case WIN_SIZE_30_SECONDS:
            return GlobalResources.getLocalString("BWMonitorDialogContent.WinSize.30Seconds");
        case WIN_SIZE_1_MINUTE:
            return GlobalResources.getLocalString("BWMonitorDialogContent.WinSize.1Minute");
        case WIN_SIZE_2_MINUTE:
            return GlobalResources.getLocalString("BWMonitorDialogContent.WinSize.2Minutes");
        case WIN_SIZE_5_MINUTE:
            return GlobalResources.getLocalString("BWMonitorDialogContent.WinSize.5Minutes");
        case WIN_SIZE_10_MINUTE:
            return GlobalResources.getLocalString("BWMonitorDialogContent.WinSize.10Minutes");
        case WIN_SIZE_30_MINUTE:
            return GlobalResources.getLocalString("BWMonitorDialogContent.WinSize.30Minutes");
        case WIN_SIZE_1_HOUR:
            return GlobalResources.getLocalString("BWMonitorDialogContent.WinSize.1Hour");
        case WIN_SIZE_2_HOUR:
            return GlobalResources.getLocalString("BWMonitorDialogContent.WinSize.2Hours");
        case WIN_SIZE_4_HOUR:
            return GlobalResources.getLocalString("BWMonitorDialogContent.WinSize.4Hours");
        case WIN_SIZE_8_HOUR:
            return GlobalResources.getLocalString("BWMonitorDialogContent.WinSize.8Hours");
        case WIN_SIZE_24_HOUR:
            return GlobalResources.getLocalString("BWMonitorDialogContent.WinSize.24Hours");
        default:
            return null;
        }

    }
    
    /**
     * Steps to the next larger window size; 17280 maps to Integer.MAX_VALUE so the caller's
     * comparison with WIN_SIZE_MAX rejects it, and an unknown count comes back unchanged.
     */
    private int getNextWinSize (int size) {
        switch (size) {
        case WIN_SIZE_30_SECONDS:
            return WIN_SIZE_1_MINUTE;
        case WIN_SIZE_1_MINUTE:
            return WIN_SIZE_2_MINUTE;
        case WIN_SIZE_2_MINUTE:
            return WIN_SIZE_5_MINUTE;
        case WIN_SIZE_5_MINUTE:
            return WIN_SIZE_10_MINUTE;
        case WIN_SIZE_10_MINUTE:
            return WIN_SIZE_30_MINUTE;
        case WIN_SIZE_30_MINUTE:
            return WIN_SIZE_1_HOUR;
        case WIN_SIZE_1_HOUR:
            return WIN_SIZE_2_HOUR;
        case WIN_SIZE_2_HOUR:
            return WIN_SIZE_4_HOUR;
        case WIN_SIZE_4_HOUR:
            return WIN_SIZE_8_HOUR;
        case WIN_SIZE_8_HOUR:
            return WIN_SIZE_24_HOUR;
        case WIN_SIZE_24_HOUR:
            return Integer.MAX_VALUE;
        default:
            return size;
        }
    
}
    
    /**
     * Steps to the next smaller window size; 6 maps to 0 so the caller's comparison with
     * WIN_SIZE_MIN rejects it, and an unknown count comes back unchanged.
     */
    private int getPrevWinSize (int size) {
        switch (size) {
        case WIN_SIZE_30_SECONDS:
            return 0; // below the minimum window size
        case WIN_SIZE_1_MINUTE:
            return WIN_SIZE_30_SECONDS;
        case WIN_SIZE_2_MINUTE:
            return WIN_SIZE_1_MINUTE;
        case WIN_SIZE_5_MINUTE:
            return WIN_SIZE_2_MINUTE;
        case WIN_SIZE_10_MINUTE:
            return WIN_SIZE_5_MINUTE;
        case WIN_SIZE_30_MINUTE:
            return WIN_SIZE_10_MINUTE;
        case WIN_SIZE_1_HOUR:
            return WIN_SIZE_30_MINUTE;
        case WIN_SIZE_2_HOUR:
            return WIN_SIZE_1_HOUR;
        case WIN_SIZE_4_HOUR:
            return WIN_SIZE_2_HOUR;
        case WIN_SIZE_8_HOUR:
            return WIN_SIZE_4_HOUR;
        case WIN_SIZE_24_HOUR:
            return WIN_SIZE_8_HOUR;
        default:
            return size;
        }
}

    
    /**
     * The toggle's state picks the scroll-back count for both charts: 1 while selected, 0 when
     * cleared.
     */
    void pause_actionPerformed(ActionEvent e) {
        if(pause.isSelected()){
            chartCPU.setScrollBackPoints(1);
            chartRAM.setScrollBackPoints(1);
        } else {
            chartCPU.setScrollBackPoints(0);
            chartRAM.setScrollBackPoints(0);
        }
    }
    /**
     * Hides the frame only when the owning view is a SystemView, dropping the model reference
     * first; for any other view the call does nothing, so both the title-bar close and the close
     * button leave the frame showing.
     */
    private void close (){
        if (view instanceof SystemView){
     	   if (dialogModel != null) {
        			dialogModel = null;		
     	   }
        	setVisible(false);
        }
    }
}
