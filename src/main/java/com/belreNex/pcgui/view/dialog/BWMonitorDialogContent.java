/*
 * Shows a live bandwidth strip chart for one statistics port in a non-modal frame, with controls
 * for the Y-axis ceiling, the drawn series (Tx, Rx or both), the time window, scrolling and saving
 * a report. The constructor builds the chart and controls. setModelObject must then be given a
 * BWMonitorDialogModel to bind the port, start the chart and preset the ceiling from the port's
 * Ethernet mode. Chart changes and file writes triggered by the controls are posted from the Swing
 * event thread to the element's TL1 worker. Reports write one row of average, current and peak
 * Rx/Tx figures as CSV or HTML. Closing the window through the title bar goes through dispose,
 * which invalidates the model's timestamp and drops the model.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.metalight.IBWStatisticsPort;
import com.dalmetro.metalight.IEthernetPort;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.pcgui.UIResources;
import com.belreNex.metalight.AgentEntity;
import com.belreNex.metalight.BWStatisticsPort;
import com.belreNex.metalight.EthernetPort;
import com.belreNex.metalight.HSLPort;
import com.belreNex.mlenum.EthMode;
import com.belreNex.pcgui.ExcHandler;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.VersionNetworkElement;
import com.belreNex.pcgui.comp.BrowseDialog;
import com.belreNex.pcgui.comp.DialogButton;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.comp.StripChart;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.BWMonitorDialogModel;
import com.belreNex.util.DebugUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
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
import javax.swing.WindowConstants;

public class BWMonitorDialogContent extends JFrame {

	/**
	 * Window sizes are counts of chart points passed to chart.setNumberOfGraphPoints. Every
	 * constant keeps the same points-per-time ratio its name implies: 6 for thirty seconds, 12 for
	 * one minute, 17280 for 24 hours. getNextWinSize and getPrevWinSize walk them in this order.
	 */
	private static final int WIN_SIZE_30_SECONDS  = 6;
	private static final int WIN_SIZE_1_MINUTE    = 12;
	private static final int WIN_SIZE_2_MINUTE    = 24;
	private static final int WIN_SIZE_5_MINUTE    = 60;
	private static final int WIN_SIZE_10_MINUTE   = 120;
	private static final int WIN_SIZE_30_MINUTE   = 360;
	private static final int WIN_SIZE_1_HOUR      = 720;
	private static final int WIN_SIZE_2_HOUR      = 1440;
	private static final int WIN_SIZE_4_HOUR      = 2880;
	private static final int WIN_SIZE_8_HOUR      = 5760;
	private static final int WIN_SIZE_24_HOUR     = 17280;
	
	/**
	 * These are the bounds the zoom actions check. Stepping past either end yields a value outside
	 * them (0 below, Integer.MAX_VALUE above), which disables the matching button.
	 */
	private static final int WIN_SIZE_MIN = WIN_SIZE_30_SECONDS;
	private static final int WIN_SIZE_MAX = WIN_SIZE_24_HOUR;
	
	/**
	 * These are the items held by cb_series. The series action compares them with equals and the
	 * renderer compares them by int value, so the three values must stay distinct.
	 */
	private static final Long SERIES_TX_ONLY = new Long(0);
	private static final Long SERIES_RX_ONLY = new Long(1);
	private static final Long SERIES_BOTH    = new Long(2);
	
	/**
	 * Created in the constructor before jbInit runs, because jbInit reads its point count for the
	 * window label.
	 */
	private StripChart chart;
	/**
	 * Clicking it sets one scroll-back point on the chart when the box is selected and zero
	 * otherwise.
	 */
	private MultiValueCheckBox pause = new MultiValueCheckBox();
	private JPanel buttonsPanel = new JPanel(new GridLayout(1, 0, 4, 0));
	
	private DialogComboBox cb_maxY = new DialogComboBox();
	private DialogPlainLabel l_maxY = new DialogPlainLabel();
	
	/**
	 * Set by setModelObject and cleared by dispose. The report writers cast it to
	 * BWMonitorDialogModel, so they expect a model to be bound.
	 */
	private DialogModel dialogModel;
	private VersionNetworkElement versionNetworkElement;
	
	private DialogPlainLabel l_winSize = new DialogPlainLabel();

	private DialogPlainLabel l_series = new DialogPlainLabel();
	private DialogComboBox cb_series = new DialogComboBox();
	
	/**
	 * Uses a 12-hour clock with an AM/PM marker; it produces the second line of each report.
	 */
	private final SimpleDateFormat reportTimeFormat = new SimpleDateFormat("M-d-yy hh:mm:ss aa");
	
	/**
	 * Column titles for both report formats. Their order and count (eight) must match the list
	 * built by getValues, since both rows are written by position.
	 */
	private List<String> reportColumns = 
		new ArrayList<String>(){{
			add(GlobalResources.getLocalString("BWMonitorView.Report.Column.Port"));
			add(GlobalResources.getLocalString("BWMonitorView.Report.Column.PortType"));
			add(GlobalResources.getLocalString("BWMonitorView.Report.Column.RxBwAvg"));
			add(GlobalResources.getLocalString("BWMonitorView.Report.Column.RxBwCur"));
			add(GlobalResources.getLocalString("BWMonitorView.Report.Column.RxBwPeak"));
			add(GlobalResources.getLocalString("BWMonitorView.Report.Column.TxBwAvg"));
			add(GlobalResources.getLocalString("BWMonitorView.Report.Column.TxBwCur"));
			add(GlobalResources.getLocalString("BWMonitorView.Report.Column.TxBwPeak"));
		}};
	
	
	/**
	 * Sets the frame icon, builds the chart for the given element and lays out the controls. A
	 * failure in jbInit is only printed, so the constructor still returns with the frame possibly
	 * part-built.
	 */
	public BWMonitorDialogContent(VersionNetworkElement newVersionNetworkElement){
		setIconImage(((ImageIcon)UIResources.ICON_TOPFRAME).getImage());
	    versionNetworkElement = newVersionNetworkElement;
	    chart = new StripChart(versionNetworkElement);
	    try {
	      jbInit();
	    }
	    catch (Exception e) {
	      e.printStackTrace();
	    }
	  }
	
	/**
	 * Binds the dialog to a port and starts monitoring; passing null only stores null. The model
	 * must be a BWMonitorDialogModel whose port is a BWStatisticsPort, or the casts throw.
	 */
	public void setModelObject(DialogModel newModel)
	{
		this.dialogModel = newModel;
		if(dialogModel != null){
			IBWStatisticsPort port = ((BWStatisticsPort)((BWMonitorDialogModel)dialogModel).getPort());
			
			setTitle(MessageFormat.format(GlobalResources.getLocalString("BWMonitorDialogContent.TitleWithoutType"), port.getAid().toString(), versionNetworkElement.getTitle()));
			
			// The chart gets the port before the port's start point is reset and the chart is run.
			chart.setEntity(new AgentEntity[] { (AgentEntity) port });
			port.updateStartPoint();
			chart.run();
			
			// Presets the Y ceiling from the port's speed. Selecting an item fires the combo's
			// action, which forwards the value to chart.setMaxY. AUTO uses the negotiated auto
			// mode, a null mode picks the first item (100), and for example FULL_100 selects
			// 100000.
			if(port.getAid().getPrefix().equals(AIDPrefix.COLAN)){
				IEthernetPort colan = ((BWStatisticsPort)port).getMetaLightNE().getICOLanPort();
				if(colan.getMode() == EthMode.AUTO)
					cb_maxY.setSelectedItem(getMaxY((EthMode)colan.getAutoMode()));
				else{
					if(colan.getMode() == null)
						cb_maxY.setSelectedIndex(0);
					else
						cb_maxY.setSelectedItem(getMaxY((EthMode)colan.getMode()));
				}
			}
			else
				if(port.getAid().getPrefix().equals(AIDPrefix.ETH)){
					// The port's first AID index picks the matching Ethernet port on the element.
					EthernetPort eth =(EthernetPort) ((BWStatisticsPort)port).getMetaLightNE().getIEthernetPort(port.getAid().getIndexes()[0]);
					if(eth.getMode() == EthMode.AUTO)
						cb_maxY.setSelectedItem(getMaxY(eth.getAutoMode()));
					else{
						if(eth.getMode() == null)
							cb_maxY.setSelectedIndex(0);
						else
							cb_maxY.setSelectedItem(getMaxY(eth.getMode()));
					}
				}
				else
					if(port.getAid().getPrefix().equals(AIDPrefix.HSL)){
						// HSL ports are looked up the same way, by the first AID index.
						HSLPort hsl = (HSLPort) ((BWStatisticsPort)port).getMetaLightNE().getIHSLPort(port.getAid().getIndexes()[0]);
						if(hsl.getMode() == EthMode.AUTO)
							cb_maxY.setSelectedItem(getMaxY(hsl.getAutoMode()));
						else{
							if(hsl.getMode() == null)
								cb_maxY.setSelectedIndex(0);
							else
								cb_maxY.setSelectedItem(getMaxY(hsl.getMode()));
						}
					}
					else{
						// Any other prefix has no mode to read, so the chart started above is
						// stopped and detached.
						chart.stop();
						chart.setEntity(null);
					}
		}
	}
	
	/**
	 * Maps an Ethernet mode to a cb_maxY item. The 10, 100 and 1000 modes, full or half, give
	 * 10000, 100000 and 1000000. FULL_2500 gives 10000000. Null and any other mode give 100. Every
	 * result is one of the combo's items, so setSelectedItem finds it.
	 */
	private Long getMaxY(EthMode mode){
		if(mode == null)
			return new Long(100);
		else
			if(mode == EthMode.FULL_10 || mode == EthMode.HALF_10)
				return new Long(10000);
			else
				if(mode == EthMode.FULL_100 || mode == EthMode.HALF_100)
					return new Long(100000);
				else
					if(mode == EthMode.FULL_1000 || mode == EthMode.HALF_1000)
						return new Long(1000000);
					else
						if(mode == EthMode.FULL_2500)
							return new Long(10000000);
		return new Long(100);
	}
	
	/**
	 * Builds the frame in order: window settings, labels and renderers, the combo and button
	 * actions, the grid layout, then the combo items. The renderer fields are initialised before
	 * the constructor body runs, so they already exist here.
	 */
	private void jbInit() throws Exception {
		getContentPane().setBackground(com.belreNex.pcgui.UIResources.getColorResource("Dialog.Window.BG"));
        // The title-bar close does nothing by itself. The listener below routes it to the
        // overridden dispose so the model is released.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		getContentPane().setForeground(com.belreNex.pcgui.UIResources.getColorResource("Dialog.Window.BG"));
      	getContentPane().setSize(new Dimension(500, 602));
      	getContentPane().setBounds(0,0,500,575);
        addWindowListener(new WindowListener() {
  			public void windowOpened(WindowEvent e) {}

  			public void windowIconified(WindowEvent e) {}

  			public void windowDeiconified(WindowEvent e) {}

  			public void windowDeactivated(WindowEvent e) {}

  			public void windowClosing(WindowEvent e) {
  				BWMonitorDialogContent.this.dispose();
  			}

  			public void windowClosed(WindowEvent e) {}

  			public void windowActivated(WindowEvent e) {}
  		});
    chart.setOpaque(false);
    // setSelected fires no action event, so the chart keeps its own scroll setting until the box
    // is clicked.
    pause.setSelected(true);
    pause.setText(GlobalResources.getLocalString("BWMonitorDialogContent.Scroll"));
	l_maxY.setText(GlobalResources.getLocalString("BWMonitorDialogContent.MaxYSize"));
	cb_maxY.setRenderer(bw_renderer);
	l_series.setText(GlobalResources.getLocalString("BWMonitorDialogContent.Series"));
	cb_series.setRenderer(series_renderer);
	// The window label starts from the chart's current point count. A count that is not one of the
	// WIN_SIZE constants gives a null name.
	l_winSize.setText(MessageFormat.format(GlobalResources.getLocalString("BWMonitorDialogContent.WinSize"), getWinSizeString(chart.getNumberOfGraphPoints())));
	cb_maxY.setMinimumSize(new Dimension(100, 21));
	cb_series.setPreferredSize(new Dimension(100, 21));
	cb_series.setMinimumSize(new Dimension(100, 21));
    getContentPane().setLayout(new GridBagLayout());
        pause.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	pause_actionPerformed(e);
            }
          });
        
        // Acts only when the event arrives on the Swing event thread. The update is then posted to
        // the element's TL1 worker, and it reads the combo's selection when the task runs, not
        // when the event fired.
        cb_maxY.setAction(new AbstractAction() {
    		public void actionPerformed(final ActionEvent evt) {
    			if (SwingUtilities.isEventDispatchThread())
    				versionNetworkElement.getTL1Worker().invokeLater(new Runnable() {
    					public void run() {
    						chart.setMaxY(((Long)cb_maxY.getSelectedItem()).doubleValue());
    					}
    				});
    		}
    	});
        // Uses the same thread handoff as cb_maxY. Each choice sets both visibilities; for example
        // SERIES_RX_ONLY hides Tx and shows Rx. A value that matches none of the three changes
        // nothing.
        cb_series.setAction(new AbstractAction() {
    		public void actionPerformed(final ActionEvent evt) {
    			if (SwingUtilities.isEventDispatchThread())
    				versionNetworkElement.getTL1Worker().invokeLater(new Runnable() {
    					public void run() {
    						Long series = (Long)cb_series.getSelectedItem();
    						if(series.equals(SERIES_TX_ONLY)){
    							chart.setTxVisible(true);
    							chart.setRxVisible(false);
    						}
    						else if(series.equals(SERIES_RX_ONLY)){
    							chart.setTxVisible(false);
    							chart.setRxVisible(true);
    						}
    						else if(series.equals(SERIES_BOTH)){
    							chart.setTxVisible(true);
    							chart.setRxVisible(true);
    						}
    					}
    				});
    		}
    	});
        buttonsPanel.setOpaque(false);
        // All controls share column 0. Rows 1 to 3 each put two components in one cell, kept apart
        // only by left insets: 200 for the window label beside the checkbox, and 100 for each
        // combo beside its label. Only the chart has vertical weight, so it takes up any resizing.
        getContentPane().add(chart, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
        		GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        getContentPane().add(pause, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));
        getContentPane().add(l_maxY, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
        		GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
        getContentPane().add(cb_maxY, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
        		GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 100, 5, 0), 0, 0));
        getContentPane().add(l_series, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
        		GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
        getContentPane().add(cb_series, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
        		GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 100, 5, 0), 0, 0));
        getContentPane().add(l_winSize, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
        		GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 200, 0, 0), 0, 0));
        getContentPane().add(buttonsPanel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
        	GridBagConstraints.NONE, new Insets(0, 0, 5, 10), 0, 0));
        // These are final so each zoom action can enable or disable the other button.
        final DialogButton b_zoomIn = new DialogButton();
    final DialogButton b_zoomOut = new DialogButton();
    final DialogButton b_saveReport = new DialogButton();
    b_saveReport.setText(GlobalResources.getLocalString("BWMonitorDialogContent.Button.SaveReport"));
    b_saveReport.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			saveReport();
		}
	});
        // Steps the window one size smaller. Trace from 12 points: getPrevWinSize gives 6, which
        // is not below WIN_SIZE_MIN, so the chart and label switch to 6 and zoom-out is enabled.
        // The next step down is 0, below the minimum, so zoom-in is disabled.
        b_zoomIn.setAction(new AbstractAction(GlobalResources.getLocalString("BWMonitorDialogContent.ZoomIn")) {
            public void actionPerformed(final ActionEvent evt) {
                if (SwingUtilities.isEventDispatchThread())
                	versionNetworkElement.getTL1Worker().invokeLater(new Runnable(){
                		public void run(){
                			
                			int mid = getPrevWinSize(chart.getNumberOfGraphPoints());
                			if(mid >= WIN_SIZE_MIN){
                				chart.setNumberOfGraphPoints(mid);
                				l_winSize.setText(MessageFormat.format(GlobalResources.getLocalString("BWMonitorDialogContent.WinSize"), getWinSizeString(mid)));
                				DebugUtil.println("ZoomIn x" + mid, 4);	                    
                				b_zoomOut.setEnabled(true);
                				mid = getPrevWinSize(mid);
	                    		if(mid < WIN_SIZE_MIN)
	                    			b_zoomIn.setEnabled(false);
                			}
                		}
                	});
            }
          });
        // Steps the window one size larger. From 5760 the next size is 17280, within WIN_SIZE_MAX,
        // so it is applied. The step after that is Integer.MAX_VALUE, so zoom-out is disabled.
        // From 17280 the bound check fails and nothing changes.
        b_zoomOut.setAction(new AbstractAction(GlobalResources.getLocalString("BWMonitorDialogContent.ZoomOut")) {
            public void actionPerformed(final ActionEvent evt) {
                if (SwingUtilities.isEventDispatchThread())
                	versionNetworkElement.getTL1Worker().invokeLater(new Runnable(){
                		public void run(){
                			int mid = getNextWinSize(chart.getNumberOfGraphPoints());
                			if(mid <= WIN_SIZE_MAX){
                				chart.setNumberOfGraphPoints(mid);
                				l_winSize.setText(MessageFormat.format(GlobalResources.getLocalString("BWMonitorDialogContent.WinSize"), getWinSizeString(mid)));
	                    		DebugUtil.println("ZoomOut x" + mid, 4);
	                    		b_zoomIn.setEnabled(true);
	                    		mid = getNextWinSize(mid);
	                    		if(mid > WIN_SIZE_MAX)
	                    			b_zoomOut.setEnabled(false);
                			}
                		}
                	});
            }
          });
        buttonsPanel.add(b_zoomIn);
        buttonsPanel.add(b_zoomOut);
        buttonsPanel.add(b_saveReport);
        // Only hides the frame. The overridden dispose and its model reset do not run here.
        buttonsPanel.add(new DialogButton(new AbstractAction(GlobalResources.getLocalString("BWMonitorDialogContent.Close")) {
            public void actionPerformed(ActionEvent evt) {
            	setVisible(false);
            }
          }));
        // Items are added after the actions are set. bw_renderer must have a label for each value,
        // or that item shows blank text.
        cb_maxY.addItem(new Long(100));
        cb_maxY.addItem(new Long(1000));
        cb_maxY.addItem(new Long(5000));
        cb_maxY.addItem(new Long(10000));
        cb_maxY.addItem(new Long(50000));
        cb_maxY.addItem(new Long(100000));
        cb_maxY.addItem(new Long(1000000));
        cb_maxY.addItem(new Long(2500000));
        cb_maxY.addItem(new Long(10000000));
        cb_maxY.setSelectedIndex(1);
        
        cb_series.addItem(SERIES_BOTH);
        cb_series.addItem(SERIES_TX_ONLY);
        cb_series.addItem(SERIES_RX_ONLY);
        // This leaves the first item, 100, selected until setModelObject picks one from the port's
        // mode.
        cb_maxY.setSelectedIndex(0);
	}
	/**
	 * Asks for a target file with .html and .csv filters. On approval, and only when on the event
	 * thread, the write is posted to the TL1 worker. Errors while building or showing the chooser
	 * go to ExcHandler; the writers handle their own.
	 */
	private void saveReport(){
		try{
			final String txtFilter = ".csv";
			final String htmlFilter = ".html";
			final BrowseDialog browseDialog = new BrowseDialog(GlobalResources.getLocalString("Button.SaveAs"));
			browseDialog.setDialogType(JFileChooser.SAVE_DIALOG);
			browseDialog.removeAllFilters();
			browseDialog.addFileFilter(htmlFilter, htmlFilter);
			browseDialog.addFileFilter(txtFilter, txtFilter);
			int returnVal = browseDialog.showSaveDialog(BWMonitorDialogContent.this);
			if (returnVal == JFileChooser.APPROVE_OPTION)
				if (SwingUtilities.isEventDispatchThread())
					versionNetworkElement.getTL1Worker().invokeLater(new Runnable(){
						public void run(){
							File file = browseDialog.getSelectedFile();
							String fileName = file.getName();	
							// The chosen filter decides the format, and the extension is appended
							// when missing. For example, "report" under the .csv filter becomes
							// "report.csv" in the same folder. The filter descriptions are the
							// extension strings added above.
							if(browseDialog.getFileFilter().getDescription().equalsIgnoreCase(htmlFilter)){
								if (!fileName.endsWith(htmlFilter))
									file = new File(file.getParentFile(), fileName + htmlFilter);
								writeToHTML(file);
							}
							else if(browseDialog.getFileFilter().getDescription().equalsIgnoreCase(txtFilter)){
								if (!fileName.endsWith(txtFilter))
									file = new File(file.getParentFile(), fileName + txtFilter);
								writeToCSV(file);
							}
						}
					});      
		}catch(Exception e){
			new ExcHandler().handle(e);
		}
	}
	
	/**
	 * Builds the report row in reportColumns order, with an empty string for each null field.
	 * Entries that parse as a number are wrapped in the localized Kbps pattern. Anything else,
	 * including the empty strings, makes parseDouble throw and is left as it is.
	 */
	private List<String> getValues(IBWStatisticsPort port){
		List<String> values = new ArrayList<String>();
		values.add(port.getAid() != null ? port.getAid().toString() : "");
		values.add(port.getPortType() != null ? port.getPortType().toString() : "");
		values.add(port.getRxBwAvg() != null ? port.getRxBwAvg().toString() : "");
		values.add(port.getRxBwCur() != null ? port.getRxBwCur().toString() : "");
		values.add(port.getRxBwPeak() != null ? port.getRxBwPeak().toString() : "");
		values.add(port.getTxBwAvg() != null ? port.getTxBwAvg().toString() : "");
		values.add(port.getTxBwCur() != null ? port.getTxBwCur().toString() : "");
		values.add(port.getTxBwPeak() != null ? port.getTxBwPeak().toString() : "");
		String format = GlobalResources.getLocalString("BWMonitorView.Report.Kbps");
		for(int i = 0; i < values.size(); i++)
			try{
				Double.parseDouble(values.get(i));
				values.set(i, MessageFormat.format(format, values.get(i)));
			}catch(NumberFormatException e){}
		return values;
	}
	
	private String getHeader(){
		if(versionNetworkElement != null){
			// Formats the localized header pattern with the element's TID followed by its key in
			// parentheses. With no element the header is empty.
			String header = MessageFormat.format(GlobalResources.getLocalString("BWMonitorView.Report.Header"), versionNetworkElement.getTid() + " (" + versionNetworkElement.getKey() + ")");
			return header;
		}
		return "";
	}
	
	private String getTimestamp(){
		Date now = new Date();
		return reportTimeFormat.format(now);
	}

	/**
	 * Writes the header line, the timestamp line, the column titles and the port's values. Every
	 * field, the last included, is followed by a comma. Lines end with a bare "\n", and no newline
	 * follows the values row.
	 */
	private void writeToCSV(File file){
		PrintWriter fileWriter = null;
		BufferedWriter writer = null;
		try{
			writer = new BufferedWriter(new FileWriter(file));
			
			fileWriter = new PrintWriter(writer);
			
			fileWriter.print(getHeader());
			fileWriter.print("\n");
			
			fileWriter.print(getTimestamp());
			fileWriter.print("\n");
			
			for(int i = 0; i < reportColumns.size(); i++)
				fileWriter.print(reportColumns.get(i) + ",");
			fileWriter.print("\n");
			
			// The port is read at write time, so the figures are those it holds when the task runs
			// on the worker.
			IBWStatisticsPort port = (BWStatisticsPort)((BWMonitorDialogModel)dialogModel).getPort();
			List<String> values = getValues(port);
			for(int i = 0; i < values.size(); i++)	
				fileWriter.print(values.get(i) + ",");
			
		}catch(IOException e){
			new ExcHandler().handle(e);
		}catch(Exception e){
			new ExcHandler().handle(e);
		}
		finally {
			try{
				if (writer != null)
					writer.close();
			}catch(Exception e){}
			try{
				if (fileWriter != null)
					fileWriter.close();
			}catch(Exception e){
				new ExcHandler().handle(e);
			}
		}
	}
	
	/**
	 * Writes the same content as the CSV report, laid out as HTML: the header as H3, the timestamp
	 * as H5, a rule, then a bordered table with one bold title row and one value row. The page
	 * font family is the name of the dialog's bold label font resource.
	 */
	private void writeToHTML(File file){
		PrintWriter fileWriter = null;
		BufferedWriter writer = null;
		try{
			
			writer = new BufferedWriter(new FileWriter(file));
			
			
			fileWriter = new PrintWriter(writer);
		
			fileWriter.print("<html><body style=\"font-family:" + com.belreNex.pcgui.UIResources.getFontResource("Dialog.BoldLabel.FONT").getName() + ";\">");

			fileWriter.print("<H3>" + getHeader() + "</H3>");
					
			fileWriter.print("<H5>" + getTimestamp() + "</H5>");
			fileWriter.print("<HR/>");

			fileWriter.print("<table border = '1'>");
			fileWriter.print("<TR>");
			
			for(int i = 0; i < reportColumns.size(); i++){
				fileWriter.print("<TD>");  
				fileWriter.print("<b>" + reportColumns.get(i) + "</b>");
				fileWriter.print("</TD>");  
			}
			fileWriter.print("</TR>");
			
			fileWriter.print("<TR>");
			
			IBWStatisticsPort port = (BWStatisticsPort)((BWMonitorDialogModel)dialogModel).getPort();
			List<String> values = getValues(port);
			for(int i = 0; i < values.size(); i++){
				fileWriter.print("<TD>");  
				fileWriter.print(values.get(i));
				fileWriter.print("</TD>");  
			}
			fileWriter.print("</TR>");
			fileWriter.print("</table></body></html>");
			
		}catch(IOException e){
			new ExcHandler().handle(e);
		}catch(Exception e){
			new ExcHandler().handle(e);
		}
		finally {
			try{
				if (writer != null)
					writer.close();
			}catch(Exception e){}
			try{
				if (fileWriter != null)
					fileWriter.close();
			}catch(Exception e){
				new ExcHandler().handle(e);
			}
		}
	}
	
	/**
	 * Shows each cb_maxY value through a localized label. For example, 100 uses the "100K" key and
	 * 2500000 uses the "2.5G" key. A value outside the nine listed renders as empty text, and a
	 * non-Long value makes the cast throw.
	 */
	ListCellRenderer bw_renderer = new DefaultListCellRenderer() {
        public Component getListCellRendererComponent(JList list, Object value, int index,
            boolean isSelected, boolean cellHasFocus) {
          JLabel label = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
          String text = "";
          if(((Long)value).longValue() == 100)
        	  text = GlobalResources.getLocalString("BWMonitorDialogContent.100K");
          else
        	  if(((Long)value).longValue() == 1000)
        		  text = GlobalResources.getLocalString("BWMonitorDialogContent.1M");
        	  else
        		  if(((Long)value).longValue() == 5000)
        			  text = GlobalResources.getLocalString("BWMonitorDialogContent.5M");
        		  else
        			  if(((Long)value).longValue() == 10000)
        				  text = GlobalResources.getLocalString("BWMonitorDialogContent.10M");
        			  else
        				  if(((Long)value).longValue() == 50000)
        					  text = GlobalResources.getLocalString("BWMonitorDialogContent.50M");
        				  else
        					  if(((Long)value).longValue() == 100000)
        						  text = GlobalResources.getLocalString("BWMonitorDialogContent.100M");
        					  else
        						  if(((Long)value).longValue() == 1000000)
        							  text = GlobalResources.getLocalString("BWMonitorDialogContent.1G");
        						  else
        							  if(((Long)value).longValue() == 2500000)
        								  text = GlobalResources.getLocalString("BWMonitorDialogContent.2.5G");
        							  else
        								  if(((Long)value).longValue() == 10000000)
        									  text = GlobalResources.getLocalString("BWMonitorDialogContent.10G");
          label.setText(text);
          return label;
        }
      
	};
      
    /**
     * Labels the series items by comparing their int values with the three SERIES constants. Any
     * other value renders as empty text.
     */
    ListCellRenderer  series_renderer = new DefaultListCellRenderer() {
        public Component getListCellRendererComponent(JList list, Object value, int index,
            boolean isSelected, boolean cellHasFocus) {
          JLabel label = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
          String text = "";
          if(((Long)value).intValue() == SERIES_TX_ONLY.intValue())
        	  text = GlobalResources.getLocalString("BWMonitorDialogContent.Series.TxOnly");
          else if(((Long)value).intValue() == SERIES_RX_ONLY.intValue())
        	  text = GlobalResources.getLocalString("BWMonitorDialogContent.Series.RxOnly");
        	  else if(((Long)value).intValue() == SERIES_BOTH.intValue())
        	  text = GlobalResources.getLocalString("BWMonitorDialogContent.Series.Both");
          label.setText(text);
          return label;
        }
      };
      /**
       * Returns the localized name of a window size, or null for any count that is not one of the
       * eleven constants.
       */
      private String getWinSizeString(int size){
    	  switch(size){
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
       * Returns the next larger window. Past the largest it returns Integer.MAX_VALUE so the
       * caller's WIN_SIZE_MAX check fails. An unknown count returns itself.
       */
      private int getNextWinSize(int size){
  		switch(size){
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
       * Returns the next smaller window. Below the smallest it returns 0 so the WIN_SIZE_MIN check
       * fails. An unknown count returns itself, so zooming in from it reapplies the same size.
       */
      private int getPrevWinSize(int size){
    	  switch(size){
    	  	case WIN_SIZE_30_SECONDS:
    	  		return 0;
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
	 * Reports the frame as non-modal to any caller that asks.
	 */
	public boolean isModal() {
		return false;
	}

	void pause_actionPerformed(ActionEvent e) {
		if (pause.isSelected())
			chart.setScrollBackPoints(1);
		else
			chart.setScrollBackPoints(0);
	}
	
	/**
	 * Reached from the window-closing listener. It marks the model's timestamp invalid before
	 * dropping the reference, then hides and releases the frame; with no model only those last two
	 * steps run. Afterwards the report writers have no model to read.
	 */
	public void dispose(){
		if(dialogModel != null)
			((BWMonitorDialogModel)dialogModel).setTimeStampValid(false);	
		dialogModel = null;
		setVisible(false);
		super.dispose();
	}
}
