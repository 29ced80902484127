/*
 * Shows live CPU and RAM strip charts for one network element's system statistics in a Swing
 * frame, and saves the current statistics as an HTML or CSV report. The constructor creates both
 * charts, lays out the window in jbInit, then calls setModelObject, which binds the model's
 * statistics entity to both charts and starts them. The zoom buttons step the CPU chart's point
 * count through a fixed ladder (getPrevWinSize / getNextWinSize) and update the window label with
 * getWinSizeString. Button actions run on the event thread and hand their work to the element's
 * TL1 worker through invokeLater. Report writing combines getHeader, getTimestamp, the
 * reportColumns captions and one row from getValues.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.pcgui.UIResources;
import com.talnoTec.metalight.AgentEntity;
import com.talnoTec.metalight.SystemStatistics;
import com.talnoTec.pcgui.ExcHandler;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.BrowseDialog;
import com.talnoTec.pcgui.comp.DialogButton;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.comp.SysStripChart;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.dialog.SysStatisticsGraphDialogModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.config.SystemView;
import com.talnoTec.util.DebugUtil;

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

public class SysStatisticsGraphDialogContent extends JFrame
{	
	/**
	 * Window sizes as numbers of chart points, in ascending order. getNextWinSize and
	 * getPrevWinSize move one step along this ladder, and getWinSizeString gives each value its
	 * localized label.
	 */
	private static final int WIN_SIZE_30_SECONDS = 6;
	private static final int WIN_SIZE_1_MINUTE = 12;
	private static final int WIN_SIZE_2_MINUTE = 24;
	private static final int WIN_SIZE_5_MINUTE = 60;
	private static final int WIN_SIZE_10_MINUTE = 120;
	private static final int WIN_SIZE_30_MINUTE = 360;
	private static final int WIN_SIZE_1_HOUR = 720;
	private static final int WIN_SIZE_2_HOUR = 1440;
	private static final int WIN_SIZE_4_HOUR = 2880;
	private static final int WIN_SIZE_8_HOUR = 5760;
	private static final int WIN_SIZE_24_HOUR = 17280;
	
	/**
	 * Ends of the ladder. The zoom actions compare against these bounds to stop and to disable the
	 * button that would step past an end.
	 */
	private static final int WIN_SIZE_MIN = WIN_SIZE_30_SECONDS;
	private static final int WIN_SIZE_MAX = WIN_SIZE_24_HOUR;
	
	/**
	 * Y-axis scale values. bw_renderer maps each one to a localized label.
	 */
	private static final long SCALE_100 = 100;
	private static final long SCALE_0 = 0;
	private static final long SCALE_1M = 1000;
	private static final long SCALE_10M = 10000;
	private static final long SCALE_50M = 50000;
	private static final long SCALE_100M = 100000;
	
	/**
	 * Series codes. series_renderer matches them by int value.
	 */
	private static final Long SERIES_PASS = new Long(2);
	private static final Long SERIES_DROP = new Long(1);
	private static final Long SERIES_DISCARD = new Long(0);
	private static final Long SERIES_ALL = new Long(3);
	
	private SysStripChart chartCPU;
	private SysStripChart chartRAM;
	
	/**
	 * Starts selected in jbInit. pause_actionPerformed turns its state into the charts'
	 * scroll-back setting.
	 */
	private MultiValueCheckBox pause = new MultiValueCheckBox();

	private JPanel buttonsPanel = new JPanel(new GridLayout(1, 0, 4, 0));	

	private DialogComboBox cb_maxY = new DialogComboBox();
	
	private DialogPlainLabel l_maxY = new DialogPlainLabel();
	
	private SysStatisticsGraphDialogModel dialogModel;
	private IVersionNetworkElement versionNetworkElement;
	
	private DialogPlainLabel l_winSize = new DialogPlainLabel();

	/**
	 * Value labels placed beside the average and peak captions in the CPU and RAM rows.
	 */
	ValueLabel valueCpuAvg = new ValueLabel();
	ValueLabel valueCpuPeak = new ValueLabel();
	ValueLabel valueRamAvg = new ValueLabel();
	ValueLabel valueRamPeak = new ValueLabel();
	
	/**
	 * Renders a localized label for each known scale value. Any other Long, including SCALE_0,
	 * shows as empty text. The value must be a non-null Long, because it is unboxed.
	 */
	ListCellRenderer bw_renderer = new DefaultListCellRenderer()
	{
	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		JLabel label = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		String text = "";
		if (((Long)value).longValue() == SCALE_100)
			text = GlobalResources.getLocalString("BWServMonitorDialogContent.100KB");
		else if  (((Long)value).longValue() == SCALE_1M)
			text = GlobalResources.getLocalString("BWServMonitorDialogContent.1M");
		else if  (((Long)value).longValue() == SCALE_10M)
			text = GlobalResources.getLocalString("BWServMonitorDialogContent.10M");
		else if  (((Long)value).longValue() == SCALE_50M)
			text = GlobalResources.getLocalString("BWServMonitorDialogContent.50M");
		else if  (((Long)value).longValue() == SCALE_100M)
			text = GlobalResources.getLocalString("BWServMonitorDialogContent.100M");
		label.setText(text);
		return label;
	}
	};

	/**
	 * Same scheme as bw_renderer for the series codes, compared by int value. Unknown codes render
	 * as empty text.
	 */
	ListCellRenderer series_renderer = new DefaultListCellRenderer()
	{
	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		JLabel label = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		String text = "";
		if (((Long)value).intValue() == SERIES_PASS.intValue())
			text = GlobalResources.getLocalString("BWServMonitorDialogContent.Series.Pass");
		else if  (((Long)value).intValue() == SERIES_DROP.intValue())
			text = GlobalResources.getLocalString("BWMonitorDialogContent.Series.Drop");
		else if  (((Long)value).intValue() == SERIES_DISCARD.intValue())
			text = GlobalResources.getLocalString("BWMonitorDialogContent.Series.Discard");
		else if  (((Long)value).intValue() == SERIES_ALL.intValue())
			text = GlobalResources.getLocalString("BWMonitorDialogContent.Series.All");
		label.setText(text);
		return label;
	}
	};	
	
	/**
	 * Report timestamp pattern: month-day-two-digit year and a 12-hour time with an AM/PM marker.
	 * Example: "3-7-21 04:05:09 PM".
	 */
	private final SimpleDateFormat reportTimeFormat = new SimpleDateFormat("M-d-yy hh:mm:ss aa");
	
	final ConfigView view;

	/**
	 * Report captions, filled by an instance initializer. There are seven entries, in the same
	 * order that getValues builds its list, so caption i labels value i in both report formats.
	 */
	private List<String> reportColumns = new ArrayList<String>(){
		{
			add(GlobalResources.getLocalString("SysStatisticsGraphDialogContent.Report.Column.SequanceNumber"));
			add(GlobalResources.getLocalString("SysStatisticsGraphDialogContent.Report.Column.CPUAvg"));
			add(GlobalResources.getLocalString("SysStatisticsGraphDialogContent.Report.Column.CPUCur"));
			add(GlobalResources.getLocalString("SysStatisticsGraphDialogContent.Report.Column.CPUPeek"));
			add(GlobalResources.getLocalString("SysStatisticsGraphDialogContent.Report.Column.MEMAvg"));
			add(GlobalResources.getLocalString("SysStatisticsGraphDialogContent.Report.Column.MEMCur"));
			add(GlobalResources.getLocalString("SysStatisticsGraphDialogContent.Report.Column.MEMPeak"));
		}
	};

	/**
	 * The charts are built before jbInit, which reads chartCPU's point count and places the
	 * charts. pack() runs before setModelObject starts the charts. The element must really be a
	 * VersionNetworkElement, or the casts throw ClassCastException.
	 */
	public SysStatisticsGraphDialogContent(IVersionNetworkElement newVersionNetworkElement, ConfigView view){
		super();
		this.setIconImage(((ImageIcon) UIResources.ICON_TOPFRAME).getImage());
		versionNetworkElement = newVersionNetworkElement;	
		chartCPU = new SysStripChart((VersionNetworkElement)this.versionNetworkElement, new String[]{"CPU"});
		chartRAM = new SysStripChart((VersionNetworkElement)this.versionNetworkElement, new String[]{"RAM"});
		this.view = view;
		// jbInit sets DO_NOTHING_ON_CLOSE, so the window's close box only acts through this
		// listener, which calls close().
		addWindowListener(new WindowAdapter(){
			 @Override  
			public void windowClosing(WindowEvent e) { 
				SysStatisticsGraphDialogContent.this.close();
			} 
		});
		// A layout failure is only printed. Construction continues and the frame is still packed
		// and given a model.
		try{
			jbInit();
		}catch(Exception e){
			e.printStackTrace();
		}
		pack();
		setModelObject(new SysStatisticsGraphDialogModel());
	}

	/**
	 * Stores the model and passes it the element's attached object before reading statistics from
	 * it. It then sets the title from the element's title, binds the same statistics object to
	 * both charts and starts them. Entities are set before run() so that the charts start with
	 * data bound.
	 */
	public void setModelObject(SysStatisticsGraphDialogModel newModel)
	{
		dialogModel = newModel;
		dialogModel.setNE(versionNetworkElement.getAttached());
		if (dialogModel != null)
		{
			SystemStatistics stats = dialogModel.getSysStats();
	    	setTitle(MessageFormat.format((GlobalResources.getLocalString("SysStatisticsGraphDialogContent.Title")),
	    			versionNetworkElement.getTitle()));

	    	// The SystemStatistics instance must also be an AgentEntity, or this cast throws.
	    	chartCPU.setEntity(new AgentEntity[]{(AgentEntity) stats});
	    	chartRAM.setEntity(new AgentEntity[]{(AgentEntity) stats});
			// Called after binding and before both charts start.
			stats.updateStartPoint();
			chartCPU.run();
			chartRAM.run();
		}
	}

	/**
	 * Builds the captions, listeners, buttons and GridBag layout. Content-pane rows: RAM chart at
	 * row 2, RAM captions and values at row 5, the pause box at row 6, the window label at row 7
	 * and the button row at row 8. The chart scales are set last.
	 */
	private void jbInit() throws Exception
	{
		DialogPlainLabel labelCpuAvg =  new DialogPlainLabel();
		DialogPlainLabel labelCpuPeak =  new DialogPlainLabel();
		DialogPlainLabel labelRamAvg =  new DialogPlainLabel();
		DialogPlainLabel labelRamPeak =  new DialogPlainLabel();
		this.getContentPane().setBackground(com.talnoTec.pcgui.UIResources.getColorResource
							("Dialog.Window.BG"));
				// Lets the WindowListener in the constructor route closing through close().
				this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        this.getContentPane().setForeground(com.talnoTec.pcgui.UIResources.getColorResource("Dialog.Window.BG"));
		this.setPreferredSize(new Dimension(600, 600));
		this.getContentPane().setLocation(50, 50);
		this.setResizable(false);
		
		chartCPU.setOpaque(false);
		chartRAM.setOpaque(false);
		
        pause.setSelected(true);
        pause.setText(GlobalResources.getLocalString("BWMonitorDialogContent.Scroll"));
		
        l_maxY.setText(GlobalResources.getLocalString("BWServMonitorDialogContent.MaxYSize"));
        
        labelCpuAvg.setText( GlobalResources.getLocalString("SysStatisticsGraphDialogContent.Label.CpuAvg"));
        labelCpuPeak.setText( GlobalResources.getLocalString("SysStatisticsGraphDialogContent.Label.CpuPeak"));
        labelRamAvg.setText( GlobalResources.getLocalString("SysStatisticsGraphDialogContent.Label.RamAvg"));
        labelRamPeak.setText( GlobalResources.getLocalString("SysStatisticsGraphDialogContent.Label.RamPeak"));

        cb_maxY.setRenderer(bw_renderer);
        
         
		// The first label uses the chart's current point count. If that count is not on the
		// ladder, getWinSizeString returns null and MessageFormat inserts the text "null".
		l_winSize.setText(MessageFormat.format((GlobalResources.getLocalString("BWMonitorDialogContent.WinSize")),
				getWinSizeString(chartCPU.getNumberOfGraphPoints())));
		
		cb_maxY.setMinimumSize(new Dimension(100,21));						

        getContentPane().setLayout(new GridBagLayout());

		pause.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				pause_actionPerformed(e);
				
			}
		});
				
		// Selecting any item queues a call that sets the CPU chart's maximum Y to 100, whichever
		// item is chosen.
		cb_maxY.setAction(new AbstractAction() {
			
			@Override
			public void actionPerformed(ActionEvent evt) {
				// The work is queued only when the action fires on the event dispatch thread, and
				// on any other thread it is skipped. The same guard appears in the zoom actions
				// and in saveReport.
				if(SwingUtilities.isEventDispatchThread()){
					versionNetworkElement.getTL1Worker().invokeLater(new Runnable() {                    
						public void run()
						{
							chartCPU.setMaxY(100);
						}
					});
				}
				
			}
		});
		
		
		buttonsPanel.setOpaque(false);
        DialogSubGroupPanel chartCpuPanel = new DialogSubGroupPanel();
        chartCpuPanel.setTitle("to do cpu");
        chartCpuPanel.setLayout(new GridBagLayout());

        // In the CPU panel, the chart spans four columns at row 0, and its captions and values
        // fill columns 0 to 3 at row 2.
        chartCpuPanel.add(chartCPU,
				new GridBagConstraints(0, 0, 4, 1, 1.0, 1.0,
									   GridBagConstraints.WEST,
									   GridBagConstraints.BOTH,
									   new Insets(0, 5, 0, 0), 0, 0));
        chartCpuPanel.add(chartCpuPanel,
				new GridBagConstraints(0, 0, 4, 1, 1.0, 1.0,
									   GridBagConstraints.WEST,
									   GridBagConstraints.BOTH,
									   new Insets(0, 5, 0, 0), 0, 0));        
        chartCpuPanel.add(labelCpuAvg,
				new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
									   GridBagConstraints.WEST,
									   GridBagConstraints.BOTH,
									   new Insets(0, 5, 0, 0), 0, 0));
        chartCpuPanel.add(valueCpuAvg,
				new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0,
									   GridBagConstraints.WEST,
									   GridBagConstraints.BOTH,
									   new Insets(0, 5, 0, 0), 0, 0));
        
        chartCpuPanel.add(labelCpuPeak,
				new GridBagConstraints(2, 2, 1, 1, 1.0, 1.0,
									   GridBagConstraints.WEST,
									   GridBagConstraints.BOTH,
									   new Insets(0, 5, 0, 0), 0, 0));
        chartCpuPanel.add(valueCpuPeak,
				new GridBagConstraints(3, 2, 1, 1, 1.0, 1.0,
									   GridBagConstraints.WEST,
									   GridBagConstraints.BOTH,
									   new Insets(0, 5, 0, 0), 0, 0));
        // The RAM chart spans three columns of the content pane at row 2. Its captions and values
        // follow at row 5.
        getContentPane().add(chartRAM,
				new GridBagConstraints(0, 2, 3, 1, 1.0, 1.0,
									   GridBagConstraints.WEST,
									   GridBagConstraints.BOTH,
									   new Insets(0, 5, 0, 0), 0, 0));
        getContentPane().add(labelRamAvg,
				new GridBagConstraints(0, 5, 1, 1, 1.0, 1.0,
									   GridBagConstraints.WEST,
									   GridBagConstraints.BOTH,
									   new Insets(0, 5, 0, 0), 0, 0));
        getContentPane().add(valueRamAvg,
				new GridBagConstraints(1, 5, 1, 1, 1.0, 1.0,
									   GridBagConstraints.WEST,
									   GridBagConstraints.BOTH,
									   new Insets(0, 5, 0, 0), 0, 0));
        
        getContentPane().add(labelRamPeak,
        		new GridBagConstraints(2, 5, 1, 1, 1.0, 1.0,
        				GridBagConstraints.WEST,
        				GridBagConstraints.BOTH,
        				new Insets(0, 5, 0, 0), 0, 0));
        getContentPane().add(valueRamPeak,
        		new GridBagConstraints(3, 5, 1, 1, 1.0, 1.0,
        				GridBagConstraints.WEST,
        				GridBagConstraints.BOTH,
        				new Insets(0, 5, 0, 0), 0, 0)); 

        getContentPane().add(pause, 
				new GridBagConstraints(0, 6, 1, 1, 1, 0.0,
								   GridBagConstraints.WEST,
								   GridBagConstraints.HORIZONTAL,
								   new Insets(5, 0, 5, 0), 0, 0));
        		// The left inset of 105 indents the window-size label within columns 0 and 1.
        		getContentPane().add(l_winSize, 
				new GridBagConstraints(0, 7, 2, 1, 0, 0,
								   GridBagConstraints.WEST,
								   GridBagConstraints.HORIZONTAL,
								   new Insets(5, 105, 0, 0), 0, 0));
		getContentPane().add(buttonsPanel, 
				new GridBagConstraints(2, 8, 1, 1, 0, 0,
								   GridBagConstraints.EAST,
								   GridBagConstraints.EAST,
								   new Insets(0, 0, 5, 10), 0, 0));

		// Declared final so that each zoom action can enable or disable the other button.
		final DialogButton b_zoomIn = new DialogButton();
		final DialogButton b_zoomOut = new DialogButton();
		
		final DialogButton b_saveReport = new DialogButton();
		b_saveReport.setText(GlobalResources.getLocalString("BWMonitorDialogContent.Button.SaveReport"));
		b_saveReport.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				saveReport();
				}
		});
		
		// On the worker, takes the previous ladder size and applies it only when it is still at
		// least WIN_SIZE_MIN, then peeks one step lower. Example: at 12 points the previous size
		// is 6, which is applied, and getPrevWinSize(6) returns 0. That is below 6, so zoom in is
		// disabled. An off-ladder count returns unchanged and is reapplied as it is.
		b_zoomIn.setAction(new AbstractAction(GlobalResources.getLocalString("BWMonitorDialogContent.ZoomIn")){

			@Override
			public void actionPerformed(ActionEvent evt) {
				if(SwingUtilities.isEventDispatchThread())
				{
					versionNetworkElement.getTL1Worker().invokeLater(new Runnable() 
					{
						public void run()
						{
							int mid = getPrevWinSize(chartCPU.getNumberOfGraphPoints());
							if (mid >= WIN_SIZE_MIN)
							{
								chartCPU.setNumberOfGraphPoints(mid);
								l_winSize.setText(MessageFormat.format((GlobalResources.getLocalString("BWMonitorDialogContent.WinSize")),
										getWinSizeString(mid)));
								
								DebugUtil.println("ZoomIn x" + mid, 4);
								b_zoomOut.setEnabled(true);
								// disable zoom in once the smallest window is reached
								mid = getPrevWinSize(mid);
								if (mid < WIN_SIZE_MIN)
									b_zoomIn.setEnabled(false);
							}
						}
					});
				}		
			}
		});
		
		// Mirror of zoom in, one step up the ladder. Example: at 5760 points, 17280 is applied,
		// and getNextWinSize(17280) returns Integer.MAX_VALUE. That exceeds WIN_SIZE_MAX, so zoom
		// out is disabled.
		b_zoomOut.setAction(new AbstractAction(GlobalResources.getLocalString("BWMonitorDialogContent.ZoomOut")){

			@Override
			public void actionPerformed(ActionEvent evt) {
				if(SwingUtilities.isEventDispatchThread())
				{
					versionNetworkElement.getTL1Worker().invokeLater(new Runnable() 
					{
						public void run()
						{
							int mid = getNextWinSize(chartCPU.getNumberOfGraphPoints());
							if (mid <= WIN_SIZE_MAX)
							{
								chartCPU.setNumberOfGraphPoints(mid);
								l_winSize.setText(MessageFormat.format((GlobalResources.getLocalString("BWMonitorDialogContent.WinSize")),
										getWinSizeString(mid)));
								
								DebugUtil.println("ZoomOut x" + mid, 4);
								b_zoomIn.setEnabled(true);
								// disable zoom out once the largest window is reached
								mid = getNextWinSize(mid);
								if (mid > WIN_SIZE_MAX)
									b_zoomOut.setEnabled(false);
							}
						}
					});
				}				
			}});
		
		// Button order in the row: zoom in, zoom out, save report, close.
		buttonsPanel.add(b_zoomIn);
		buttonsPanel.add(b_zoomOut);
		buttonsPanel.add( b_saveReport);
		buttonsPanel.add(new DialogButton(new AbstractAction(GlobalResources.getLocalString("BWMonitorDialogContent.Close"))
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{		
				SysStatisticsGraphDialogContent.this.close();
			}
		}));
		// Offers four scales and selects SCALE_10M. Both charts then get a maximum Y of 100.
		cb_maxY.addItem(new Long(SCALE_100));
		cb_maxY.addItem(new Long(SCALE_1M));
		cb_maxY.addItem(new Long(SCALE_10M));
		cb_maxY.addItem(new Long(SCALE_100M));
		cb_maxY.setSelectedItem(new Long(SCALE_10M));	
		chartCPU.setMaxY(100);	
		chartRAM.setMaxY(100);	

	}



	/**
	 * Shows a save dialog with an HTML filter and a CSV filter. Each filter's description equals
	 * its extension, so the chosen filter's description decides which writer runs. On approval,
	 * file handling and writing run on the TL1 worker. A missing extension is appended, so "stats"
	 * under the HTML filter becomes "stats.html". A filter matching neither string writes nothing.
	 */
	private void saveReport(){
		try{
				// Each string serves as the filter name, the description compared later and the
				// suffix that gets appended. The worker Runnable captures them.
				String csvFilter = ".csv";
				String htmlFilter = ".html";
				final BrowseDialog browseDialog = new BrowseDialog(GlobalResources.getLocalString("Button.SaveAs"));
				browseDialog.setDialogType(JFileChooser.SAVE_DIALOG);
				browseDialog.removeAllFilters();
				browseDialog.addFileFilter(htmlFilter, htmlFilter);
				browseDialog.addFileFilter(csvFilter, csvFilter);
				int returnVal = browseDialog.showSaveDialog(this);

				if (returnVal == JFileChooser.APPROVE_OPTION
						&& SwingUtilities.isEventDispatchThread()) {
					versionNetworkElement.getTL1Worker().invokeLater(new Runnable() {
						public void run() {
							File file = browseDialog.getSelectedFile();
							String fileName = file.getName();
							if(browseDialog.getFileFilter().getDescription().equalsIgnoreCase(htmlFilter) ){
								// The check is case-sensitive, so "a.HTML" becomes "a.HTML.html".
								if(!fileName.endsWith(".html")){
									file =   new File(file.getParentFile(), fileName + ".html");
								}
								writeToHTML(file);
							}else
								if(browseDialog.getFileFilter().getDescription().equalsIgnoreCase(csvFilter)){
									if(!fileName.endsWith(".csv")){
										file =   new File(file.getParentFile(), fileName + ".csv");
									}
									writeToCSV(file);	
								}
						}
					});
				}
		
		}catch(Exception e){
			// This catches failures while building or showing the dialog. Exceptions thrown inside
			// the queued Runnable run on the worker and are not caught here.
			new ExcHandler().handle(e);
		}

	}


	
	/**
	 * Writes the header line, the timestamp line, one caption line and one value line. Every field
	 * is written unquoted and followed by a comma, so each row ends with a trailing comma. The
	 * value line has no final newline.
	 */
	private void writeToCSV(File file) {
		 PrintWriter fileWriter = null;
		 BufferedWriter writer = null;
		 final String NEW_LINE = "\n";
		 try{
			writer = new BufferedWriter(new FileWriter(file));
			fileWriter = new PrintWriter(writer);
			fileWriter.print(getHeader());
			fileWriter.print(NEW_LINE);
			fileWriter.print(getTimestamp());
			fileWriter.print(NEW_LINE);
			for (int i = 0; i < reportColumns.size(); i++) {
				
				fileWriter.print( reportColumns.get(i)+",");
			}
			fileWriter.print("\n");
			// The report holds a single snapshot of the model's current statistics, not the chart
			// history.
			SystemStatistics stats = dialogModel.getSysStats();
				
			List<String> values =  getValues(stats);
			for (int i = 0; i < values.size(); i++) {
				
				fileWriter.print( values.get(i)+",");
			}	
			
					
		}catch (IOException ex) {
			new ExcHandler().handle(ex);
		}catch (Exception ex) {
			new ExcHandler().handle(ex);
		}finally{
			if(writer!=null){
				try {
					writer.close();
				} catch (Exception e) {
				}
			}
			if(fileWriter!=null ){
				try {
					fileWriter.close();
				} catch (Exception e) {
					new ExcHandler().handle(e);
				}
			
			}
		
		}
	}

	
	/**
	 * Writes one HTML table with a bold caption row and one value row, under the header in H3 and
	 * the timestamp in H5. Captions and values are inserted without escaping.
	 */
	private void writeToHTML(File file) {
		 PrintWriter fileWriter = null;
		 BufferedWriter writer = null;
		  final String TD_START = "<TD>";
		  final String TD_END = "</TD>";
		 try{
			writer = new BufferedWriter(new FileWriter(file));
			fileWriter = new PrintWriter(writer);
			// The body's font family comes from the name of the Dialog.BoldLabel.FONT resource.
			fileWriter.print("<html><body style=\"font-family:" + com.talnoTec.pcgui.UIResources.getFontResource("Dialog.BoldLabel.FONT").getName() + ";>;\"");
			fileWriter.print("<H3>"+getHeader()+"</H3>");
			fileWriter.print("<H5>"+getTimestamp()+"</H5>");
			fileWriter.print("<HR/>");
			fileWriter.print("<table border = '1'>");
			fileWriter.print("<TR>");
			for (int i = 0; i < reportColumns.size(); i++) {
				fileWriter.print( TD_START+"<b>" + reportColumns.get(i)+"</b>"+TD_END);
			}
			fileWriter.print("</TR>");

			fileWriter.print("<TR>");
			
				SystemStatistics port = dialogModel.getSysStats();
				List<String> values =  getValues(port);
				for (int i = 0; i < values.size(); i++) {
					fileWriter.print(TD_START + values.get(i) + TD_END);
				}
				
			fileWriter.print("</TR>");
			
			fileWriter.print("</table></body></html>");	
					
		}catch (IOException ex) {
			new ExcHandler().handle(ex);
		}catch (Exception ex) {
			new ExcHandler().handle(ex);
		}finally{
			if(writer!=null){
				try {
					writer.close();
				} catch (Exception e) {
				}
			}
			if(fileWriter!=null ){
				try {
					fileWriter.close();
				} catch (Exception e) {
					new ExcHandler().handle(e);
				}
			
			}
		
		}
	}
	
 /**
  * Builds seven strings in reportColumns order: the sequence number, then CPU and RAM average,
  * current and peak. A null statistic becomes an empty string. Each field after the first that
  * parses as a number gets a percent sign, so 42 becomes "42%". An empty field fails parsing and
  * stays empty.
  */
 private List<String> getValues(SystemStatistics stats){
	 List<String> values = new ArrayList<String>(); 
	 values.add(((stats.getSequanceNumber()!=null) ?  stats.getSequanceNumber().toString() : "" ));
	 Long cpuAvg =stats.getCpuUseAvg();
	 Long cpuCur =stats.getCpuUseCur();
	 Long cpuPeek =stats.getCpuUsePeak();
	 Long ramAvg =stats.getRamUseAvg();
	 Long ramCur =stats.getRamUseCur();
	 Long ramPeek =stats.getRamUsePeak();
	 values.add((cpuAvg!=null) ? cpuAvg.toString() : "" );
	 values.add((cpuCur!=null) ? cpuCur.toString() : ""  );
	 values.add((cpuPeek!=null) ? cpuPeek.toString() : ""  );
	 values.add((ramAvg!=null) ? ramAvg.toString() : ""  );
	 values.add((ramCur!=null) ? ramCur.toString() : ""  );
	 values.add((ramPeek!=null) ? ramPeek.toString() : ""  );				
	 String format = "{0}%";
	 // only numeric values after the sequence number are reformatted
	 for (int i = 1; i < values.size(); i++) {
		try{
			// Parsing only tests whether the text is numeric. The parsed double is not used, and
			// the original text is what gets formatted.
			double value = Double.parseDouble(values.get(i));
			values.set(i, MessageFormat.format(format,values.get(i)));
		}catch(NumberFormatException e){
		}
	 }
	 return values;
}

/**
 * Fills the localized header pattern with the element's tid and key, as "tid (key)". Returns an
 * empty string when there is no element.
 */
private String getHeader(){
	if(versionNetworkElement!=null ){
		String header = MessageFormat.format(GlobalResources.getLocalString("SysStatisticsGraphDialogContent.Report.Header"),
				
	     		versionNetworkElement.getTid() + " (" +  versionNetworkElement.getKey() + ")");
	   
	    return  header;
	}else
		return "";
}

/**
 * Uses the current time at the moment the report is written.
 */
private String getTimestamp(){
	Date now = new Date();
	return reportTimeFormat.format(now);
}

	/**
	 * Maps a ladder point count to its localized label. Returns null for any count not on the
	 * ladder.
	 */
	private String getWinSizeString(int size)
	{
		switch (size)
		{
			case WIN_SIZE_30_SECONDS :
				return GlobalResources.getLocalString("BWMonitorDialogContent.WinSize.30Seconds");
			case WIN_SIZE_1_MINUTE :
				return GlobalResources.getLocalString("BWMonitorDialogContent.WinSize.1Minute");
			case WIN_SIZE_2_MINUTE :
				return GlobalResources.getLocalString("BWMonitorDialogContent.WinSize.2Minutes");
			case WIN_SIZE_5_MINUTE :
				return GlobalResources.getLocalString("BWMonitorDialogContent.WinSize.5Minutes");
			case WIN_SIZE_10_MINUTE :
				return GlobalResources.getLocalString("BWMonitorDialogContent.WinSize.10Minutes");
			case WIN_SIZE_30_MINUTE :
				return GlobalResources.getLocalString("BWMonitorDialogContent.WinSize.30Minutes");
			case WIN_SIZE_1_HOUR :
				return GlobalResources.getLocalString("BWMonitorDialogContent.WinSize.1Hour");
			case WIN_SIZE_2_HOUR :
				return GlobalResources.getLocalString("BWMonitorDialogContent.WinSize.2Hours");
			case WIN_SIZE_4_HOUR :
				return GlobalResources.getLocalString("BWMonitorDialogContent.WinSize.4Hours");
			case WIN_SIZE_8_HOUR :
				return GlobalResources.getLocalString("BWMonitorDialogContent.WinSize.8Hours");
			case WIN_SIZE_24_HOUR :
				return GlobalResources.getLocalString("BWMonitorDialogContent.WinSize.24Hours");
			default :
				return null;	
				
		}
	}
	
	/**
	 * Returns the next larger ladder size. The largest size maps to Integer.MAX_VALUE so that the
	 * zoom-out bound check fails. Any off-ladder value is returned unchanged.
	 */
	private int getNextWinSize(int size)
	{
		switch (size)
		{
			case WIN_SIZE_MIN :
				return WIN_SIZE_1_MINUTE;
			case WIN_SIZE_1_MINUTE :
				return WIN_SIZE_2_MINUTE;
			case WIN_SIZE_2_MINUTE :
				return WIN_SIZE_5_MINUTE;
			case WIN_SIZE_5_MINUTE :
				return WIN_SIZE_10_MINUTE;
			case WIN_SIZE_10_MINUTE :
				return WIN_SIZE_30_MINUTE;
			case WIN_SIZE_30_MINUTE :
				return WIN_SIZE_1_HOUR;
			case WIN_SIZE_1_HOUR :
				return WIN_SIZE_2_HOUR;
			case WIN_SIZE_2_HOUR :
				return WIN_SIZE_4_HOUR;
			case WIN_SIZE_4_HOUR :
				return WIN_SIZE_8_HOUR;
			case WIN_SIZE_8_HOUR :
				return WIN_SIZE_24_HOUR;
			case WIN_SIZE_MAX :
				// past the largest window
				return Integer.MAX_VALUE;
			default :
				return size;
		}
	}

	/**
	 * Returns the next smaller ladder size. The smallest size maps to 0 so that the zoom-in bound
	 * check fails. Any off-ladder value is returned unchanged.
	 */
	private int getPrevWinSize(int size)
	{
		switch (size)
		{
			case WIN_SIZE_30_SECONDS :
				// below the smallest window
				return 0;
			case WIN_SIZE_1_MINUTE :
				return WIN_SIZE_30_SECONDS;
			case WIN_SIZE_2_MINUTE :
				return WIN_SIZE_1_MINUTE;
			case WIN_SIZE_5_MINUTE :
				return WIN_SIZE_2_MINUTE;
			case WIN_SIZE_10_MINUTE :
				return WIN_SIZE_5_MINUTE;
			case WIN_SIZE_30_MINUTE :
				return WIN_SIZE_10_MINUTE;
			case WIN_SIZE_1_HOUR :
				return WIN_SIZE_30_MINUTE;
			case WIN_SIZE_2_HOUR :
				return WIN_SIZE_1_HOUR;
			case WIN_SIZE_4_HOUR :
				return WIN_SIZE_2_HOUR;
			case WIN_SIZE_8_HOUR :
				return WIN_SIZE_4_HOUR;
			case WIN_SIZE_24_HOUR :
				return WIN_SIZE_8_HOUR;
			default :
				return size;
		}
	}

	
	/**
	 * Applies the same setting to both charts: 1 scroll-back point when the box is selected and 0
	 * when it is cleared.
	 */
	void pause_actionPerformed(ActionEvent e)
	{
		if (pause.isSelected()){
			chartCPU.setScrollBackPoints(1);
			chartRAM.setScrollBackPoints(1);
		}
		else{
			chartCPU.setScrollBackPoints(0);
			chartRAM.setScrollBackPoints(0);
		}
	}
	
	/**
	 * Acts only when the owning view is a SystemView. It then drops the model reference and hides
	 * the frame without disposing it. For any other view, closing does nothing.
	 */
	private void close(){
		if(view instanceof SystemView){
				if(dialogModel!=null){
		
				dialogModel = null;
			}
			this.setVisible(false);
		}
		
	}
		
}
