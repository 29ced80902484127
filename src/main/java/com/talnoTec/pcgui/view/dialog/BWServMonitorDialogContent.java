/*
 * Shows a window that plots the bandwidth statistics of one service on a strip chart, with
 * controls for scrolling, the Y-axis maximum, the time window and which series (transmit, receive
 * or both) is visible. The two-argument constructor creates the chart and builds every control in
 * jbInit; setModelObject must then be called to bind the service, set the title and default scale,
 * and start the chart. The combo boxes and zoom buttons act only on the Swing event thread and
 * queue their chart changes on the network element's TL1 worker. The chart calls back into
 * getChartLabels, getNumSeries and getSampleCount, whose answers depend on whether the model
 * reports an NGN product. Closing the window by any path runs the overridden dispose, which
 * releases the model.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.IBWStatisticsServ;
import com.dalmetro.pcgui.UIResources;
import com.talnoTec.metalight.AgentEntity;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogButton;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.comp.ServiceStripChart;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.BWMonitorDialogModel;
import com.talnoTec.pcgui.model.dialog.BWServMonitorDialogModel;
import com.talnoTec.pcgui.view.IServiceChartDialog;
import com.talnoTec.util.DebugUtil;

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
import java.text.MessageFormat;

import javax.swing.AbstractAction;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Service Bandwidth monitoring dialog.
 * 
 */
public class  BWServMonitorDialogContent extends JFrame implements IServiceChartDialog{
    /**
     * Defines the labels required for SD4U and SD204 cards.
     */
    private final String[] lblsSdU4xx = 
    {
        GlobalResources.getLocalString("ServiceStripChartSource.DiscardSDU4xx"),
        GlobalResources.getLocalString("ServiceStripChartSource.DropSDU4xx"),
        GlobalResources.getLocalString("ServiceStripChartSource.PassSDU4xx"),
        GlobalResources.getLocalString("ServiceStripChartSource.CIRSDU4xx"),
        GlobalResources.getLocalString("ServiceStripChartSource.CIR_EIRSDU4xx"),
    };

    /**
     * Labels used when the model is NGN; the seven entries match the 7 that getNumSeries returns
     * for NGN, just as the five SD labels above match its other answer of 5.
     */
    private final String[] lblsNgn = {
    	GlobalResources.getLocalString("ServiceStripChartSource.GrxAvgBw"),
    	GlobalResources.getLocalString("ServiceStripChartSource.GtxAvgBw"),
    	GlobalResources.getLocalString("ServiceStripChartSource.YrxAvgBw"),
    	GlobalResources.getLocalString("ServiceStripChartSource.YtxAvgBw"),
    	GlobalResources.getLocalString("ServiceStripChartSource.RrxAvgBw"),
    	GlobalResources.getLocalString("ServiceStripChartSource.CIRSDU4xx"),
    	GlobalResources.getLocalString("ServiceStripChartSource.CIR_EIRSDU4xx"),
    };
	/**
	 * Window sizes are counts of graph points, and each value fits its name at five seconds per
	 * point, for example 720 points × 5 s = 3600 s for one hour; getWinSizeString, getNextWinSize
	 * and getPrevWinSize only recognise these exact values.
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
	 * Zoom limits: getPrevWinSize returns 0 below the minimum and getNextWinSize returns
	 * Integer.MAX_VALUE above the maximum, and the zoom actions compare their result with these
	 * bounds to decide whether to step and when to disable a button.
	 */
	private static final int WIN_SIZE_MIN = WIN_SIZE_30_SECONDS,WIN_SIZE_MAX = WIN_SIZE_24_HOUR;

	/**
	 * Y-axis scale steps, in units where 1000 is shown as 1M and 100 as 100K; the maxY combo items
	 * are built from these and passed to the chart as doubles.
	 */
	private static final long SCALE_100KB = 100L;
	private static final long SCALE_1M = 1000L;
	private static final long SCALE_10M = 10000L;
	private static final long SCALE_50M = 50000L;
	private static final long SCALE_100M = 100000L;
	private static final long SCALE_1G = 1000000L;
	private static final long SCALE_5G = 5000000L;
	private static final long SCALE_10G = 10000000L;
	
    private static final Long SERIES_PASS 		= new Long(2L);
    private static final Long SERIES_DROP 		= new Long(1L);
    private static final Long SERIES_DISCARD 	= new Long(0L);
    private static final Long SERIES_ALL 	    = new Long(0x00000003);
    
    /**
     * Values of the series combo items; the series action compares the selected item with these by
     * equals, and the renderer compares them by intValue.
     */
    private static final Long SERIES_TX_ONLY 	= new Long(0x00000000);
    private static final Long SERIES_RX_ONLY 	= new Long(0x00000001);
    private static final Long SERIES_BOTH 		= new Long(0x00000002);
    
    
    /**
     * Built in the two-argument constructor with this frame as its IServiceChartDialog, so the
     * chart can ask for labels and counts.
     */
    private ServiceStripChart chart;
    /**
     * Starts checked in jbInit; checked means one scroll-back point, unchecked means zero, see
     * pause_actionPerformed.
     */
    private MultiValueCheckBox pause = new MultiValueCheckBox();
    private JPanel buttonsPanel = new JPanel(new GridLayout(1,0,4,0));
    private DialogComboBox cb_maxY = new DialogComboBox();
    private DialogPlainLabel l_maxY = new DialogPlainLabel();
    /**
     * Null until setModelObject and again after dispose; the chart callbacks treat null as a
     * non-NGN product.
     */
    private DialogModel dialogModel;
    private IVersionNetworkElement versionNetworkElement;
    private DialogPlainLabel l_winSize = new DialogPlainLabel();
    private DialogPlainLabel l_series = new DialogPlainLabel(GlobalResources.getLocalString("BWMonitorDialogContent.Series"));
    private DialogComboBox cb_series = new DialogComboBox();
    /**
     * Shows the service bandwidth note; setModelObject replaces its text with the NGN note when
     * the product is NGN.
     */
    DialogNoteLabel noteCounterDiscard = new DialogNoteLabel(GlobalResources.getLocalString("BWServMonitorDialogContent.Note.ServiceBW"));
    
    /**
     * Builds no controls: chart stays null and jbInit is not run, so only the two-argument
     * constructor gives a working window.
     */
    public BWServMonitorDialogContent() {
        super();
    }
    

    /**
     * Turns each Long in the maxY combo into a localized label by exact value, for example 5000
     * (SCALE_1M * 5) gives the 5M text; the value is cast to Long, so only Long items can be
     * rendered.
     */
    ListCellRenderer bw_renderer = new DefaultListCellRenderer(){
    	public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus){
	    JLabel label = (JLabel)super.getListCellRendererComponent( list, value, index, isSelected, cellHasFocus);
	    String txt = "";
	    if( ((Long) value).longValue() == SCALE_100KB)
		txt = GlobalResources.getLocalString("BWServMonitorDialogContent.100K");
	    else if( ((Long) value).longValue() == SCALE_1M)
		txt = GlobalResources.getLocalString("BWServMonitorDialogContent.1M");
	    else if( ((Long) value).longValue() == SCALE_1M * 5)
		txt = GlobalResources.getLocalString("BWServMonitorDialogContent.5M");
	    else if( ((Long) value).longValue() == SCALE_10M)
		txt = GlobalResources.getLocalString("BWServMonitorDialogContent.10M");
	    else if( ((Long) value).longValue() == SCALE_50M)
		txt = GlobalResources.getLocalString("BWServMonitorDialogContent.50M");
	    else if( ((Long) value).longValue() == SCALE_100M)
		txt = GlobalResources.getLocalString("BWServMonitorDialogContent.100M");
	    else if( ((Long) value).longValue() == SCALE_100M * 2)
		txt = GlobalResources.getLocalString("BWServMonitorDialogContent.200M");
	    else if( ((Long) value).longValue() == SCALE_100M * 3)
		txt = GlobalResources.getLocalString("BWServMonitorDialogContent.300M");
	    else if( ((Long) value).longValue() == SCALE_100M * 4)
		txt = GlobalResources.getLocalString("BWServMonitorDialogContent.400M");
	    else if( ((Long) value).longValue() == SCALE_100M * 5)
		txt = GlobalResources.getLocalString("BWServMonitorDialogContent.500M");
	    else if( ((Long) value).longValue() == SCALE_100M * 6)
		txt = GlobalResources.getLocalString("BWServMonitorDialogContent.600M");
	    else if( ((Long) value).longValue() == SCALE_100M * 7)
		txt = GlobalResources.getLocalString("BWServMonitorDialogContent.700M");
	    else if( ((Long) value).longValue() == SCALE_100M * 8)
		txt = GlobalResources.getLocalString("BWServMonitorDialogContent.800M");
	    else if( ((Long) value).longValue() == SCALE_100M * 9)
		txt = GlobalResources.getLocalString("BWServMonitorDialogContent.900M");
	    else if( ((Long) value).longValue() == SCALE_1G)
		txt = GlobalResources.getLocalString("BWServMonitorDialogContent.1G");
	    else if( ((Long) value).longValue() == SCALE_1G + (SCALE_100M*1))
		txt = GlobalResources.getLocalString("BWServMonitorDialogContent.1.1G");
	    else if( ((Long) value).longValue() == SCALE_1G + (SCALE_100M*2))
		txt = GlobalResources.getLocalString("BWServMonitorDialogContent.1.2G");
	    else if( ((Long) value).longValue() == SCALE_1G + (SCALE_100M*3))
		txt = GlobalResources.getLocalString("BWServMonitorDialogContent.1.3G");
	    else if( ((Long) value).longValue() == SCALE_1G + (SCALE_100M*4))
		txt = GlobalResources.getLocalString("BWServMonitorDialogContent.1.4G");
	    else if( ((Long) value).longValue() == SCALE_1G + (SCALE_100M*5))
		txt = GlobalResources.getLocalString("BWServMonitorDialogContent.1.5G");
	    else if( ((Long) value).longValue() == SCALE_1G + (SCALE_100M*6))
		txt = GlobalResources.getLocalString("BWServMonitorDialogContent.1.6G");
	    else if( ((Long) value).longValue() == SCALE_1G + (SCALE_100M*7))
		txt = GlobalResources.getLocalString("BWServMonitorDialogContent.1.7G");
	    else if( ((Long) value).longValue() == SCALE_1G + (SCALE_100M*8))
		txt = GlobalResources.getLocalString("BWServMonitorDialogContent.1.8G");
	    else if( ((Long) value).longValue() == SCALE_1G + (SCALE_100M*9))
		txt = GlobalResources.getLocalString("BWServMonitorDialogContent.1.9G");
	    else if( ((Long) value).longValue() == 2 * SCALE_1G)
		txt = GlobalResources.getLocalString("BWServMonitorDialogContent.2G");
	    else if( ((Long) value).longValue() == 2 * SCALE_1G + (SCALE_100M*1))
		txt = GlobalResources.getLocalString("BWServMonitorDialogContent.2.1G");
	    else if( ((Long) value).longValue() == 2 * SCALE_1G + (SCALE_100M*2))
		txt = GlobalResources.getLocalString("BWServMonitorDialogContent.2.2G");
	    else if( ((Long) value).longValue() == 2 * SCALE_1G + (SCALE_100M*3))
		txt = GlobalResources.getLocalString("BWServMonitorDialogContent.2.3G");
	    else if( ((Long) value).longValue() == 2 * SCALE_1G + (SCALE_100M*4))
		txt = GlobalResources.getLocalString("BWServMonitorDialogContent.2.4G");
	    else if( ((Long) value).longValue() == 2 * SCALE_1G + (SCALE_100M*5))
		txt = GlobalResources.getLocalString("BWServMonitorDialogContent.2.5G");
	    else if( ((Long) value).longValue() == 5 * SCALE_1G)
		txt = GlobalResources.getLocalString("BWServMonitorDialogContent.5G");
	    // A value that matches no case keeps the empty text, so the cell shows blank.
	    label.setText( txt);
	    return label;
	}
    };

    /**
     * Labels the series combo items; values are matched by intValue, so 0, 1 and 2 give transmit
     * only, receive only and both, and anything else renders blank.
     */
    ListCellRenderer series_renderer = new DefaultListCellRenderer(){
    	public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus){
	    String txt = "";
	    JLabel label = (JLabel)super.getListCellRendererComponent( list, value, index, isSelected, cellHasFocus);
	    if( ((Long) value).intValue() == SERIES_TX_ONLY.intValue())
		txt = GlobalResources.getLocalString("BWMonitorDialogContent.Series.TxOnly");
	    else if( ((Long) value).intValue() == SERIES_RX_ONLY.intValue())
		txt = GlobalResources.getLocalString("BWMonitorDialogContent.Series.RxOnly");
	    else if( ((Long) value).intValue() == SERIES_BOTH.intValue())
		txt = GlobalResources.getLocalString("BWMonitorDialogContent.Series.Both");
	    label.setText( txt);
	    return label;
	}
    };

    /**
     * The chart must exist before jbInit, which configures it and adds it to the layout; an
     * exception from jbInit is only printed, leaving a partly built window.
     */
    public BWServMonitorDialogContent(IVersionNetworkElement newVersionNetworkElement, DialogModel newModel) {
        super();
        // The shared top-frame icon is cast to ImageIcon to get an Image for the window.
        setIconImage( ((ImageIcon)UIResources.ICON_TOPFRAME).getImage());
        versionNetworkElement = newVersionNetworkElement;
        dialogModel = newModel;
        chart = new ServiceStripChart(this);
        try {
            jbInit();
        }
        catch(Exception e) {e.printStackTrace();}
    }

    /**
     * Names the model type this window works with; setModelObject and dispose cast the model to
     * this class.
     */
    public Class<? extends DialogModel> getModelClass() {
        return BWServMonitorDialogModel.class;
    }

    /**
     * A null model does nothing. For a model the steps run in order: hide the series controls
     * unless the product is NGN, set the title, pick the default scale, then hand the service to
     * the chart, reset its start point and start the chart.
     */
    public void setModelObject(DialogModel newModel) {
        dialogModel = newModel;
        if(dialogModel != null){
            if(! dialogModel.getIProductSupport().isModelNgn()){
                l_series.setVisible(false);
                cb_series.setVisible(false);
            }
            // The cast requires a BWServMonitorDialogModel, matching getModelClass.
            IBWStatisticsServ service = ((BWServMonitorDialogModel)dialogModel).getService();
            // The title is built from the service ID and the network element's title through the
            // localized pattern.
            setTitle(MessageFormat.format(GlobalResources.getLocalString("BWMonitorDialogContent.TitleWithoutType"),service.getServiceID(),versionNetworkElement.getTitle()));
            if(dialogModel.getIProductSupport().isModelNgn()) {
            	// A fresh Long still matches the item added in jbInit because the combo compares
            	// items with equals; setting the selection notifies the combo's action, which
            	// queues chart.setMaxY with 100000.0.
            	cb_maxY.setSelectedItem(new Long(SCALE_100M));
            	noteCounterDiscard.setText(GlobalResources.getLocalString("BWServMonitorDialogContent.Note.IServiceBW"));
            }else {
            	// Non-NGN products default to 10000, the same value jbInit already gave the chart.
            	cb_maxY.setSelectedItem(new Long(SCALE_10M));
            }
            
            // The service is cast to AgentEntity, so the model's service must also be an
            // AgentEntity for the chart to accept it.
            chart.setEntity(new AgentEntity[]{(AgentEntity)service});
            // The start point is updated before chart.run so the chart begins from fresh
            // statistics.
            service.updateStartPoint();
            chart.run();
        }
    }

    
    /**
     * Initialize the dialog GUI.
     */
    private void jbInit() throws Exception {
        // Background and foreground both use the dialog window colour.
        getContentPane().setBackground(com.talnoTec.pcgui.UIResources.getColorResource("Dialog.Window.BG"));
        // Closing from the title bar does nothing by default; the listener below calls the
        // overridden dispose instead, so the model is notified on every close path.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        getContentPane().setForeground(com.talnoTec.pcgui.UIResources.getColorResource("Dialog.Window.BG"));
        // Fixed size: 750 by 600 preferred, and the window cannot be resized.
        this.setPreferredSize(new Dimension(750, 600));
        getContentPane().setLocation(50,50);
        setResizable(false);
        this.addWindowListener(new WindowListener(){
            public void windowOpened(WindowEvent e) {
            }
            public void windowIconified(WindowEvent e) {
            }
            public void windowDeiconified(WindowEvent e) {
            }
            public void windowDeactivated(WindowEvent e) {
            }
            public void windowClosing(WindowEvent e) {
                dispose();
            }
            public void windowClosed(WindowEvent e) {
            }
            public void windowActivated(WindowEvent e) {
            }
        });
        chart.setOpaque(false);
        // Scrolling is on by default; setSelected does not notify the pause listener, which is
        // added later anyway.
        pause.setSelected(true);
        pause.setText(GlobalResources.getLocalString("BWMonitorDialogContent.Scroll"));
        l_maxY.setText(GlobalResources.getLocalString("BWServMonitorDialogContent.MaxYSize"));
        // Each combo gets its own renderer so its Long items show as localized text.
        cb_maxY.setRenderer( bw_renderer);
        
        cb_series.setRenderer( series_renderer);
        cb_series.setPreferredSize(new java.awt.Dimension(100, 21));
        cb_series.setMinimumSize(new java.awt.Dimension(100, 21));

        // Changing the series only works from the event thread; the visibility change itself is
        // queued on the TL1 worker, and a value that is not one of the three choices leaves
        // visibility unchanged.
        cb_series.setAction(new AbstractAction()
        {
            public void actionPerformed(ActionEvent evt) {
                if(SwingUtilities.isEventDispatchThread()){
                    versionNetworkElement.getTL1Worker().invokeLater(new Runnable(){
                       public void run() {
                               Long series = (Long) cb_series.getSelectedItem();
                               if (series.equals(SERIES_TX_ONLY)){
                            	   chart.setTxVisible(true);
                            	   chart.setRxVisible(false);
                               }else if (series.equals(SERIES_RX_ONLY)){
                            		   chart.setTxVisible(false);
                            		   chart.setRxVisible(true);
                               }else if (series.equals(SERIES_BOTH)){
                            		   chart.setTxVisible(true);
                            		   chart.setRxVisible(true);
                            	}
                       }
                    });
                }
            }
        });
        // The window-size label starts from the chart's current point count; a count outside the
        // size table formats with a null size string.
        l_winSize.setText(MessageFormat.format(GlobalResources.getLocalString("BWMonitorDialogContent.WinSize"),getWinSizeString(chart.getNumberOfGraphPoints())));
        cb_maxY.setMinimumSize(new java.awt.Dimension(100, 21));
        // GridBag rows from top to bottom: chart, scroll checkbox, window size with the maxY
        // controls, series controls, note, and buttons.
        getContentPane().setLayout( new GridBagLayout());
        pause.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent e) {
                        pause_actionPerformed(e);
                    }
                });
        // Applies the chosen maximum on the TL1 worker, converting the Long item to a double for
        // the chart.
        cb_maxY.setAction(new AbstractAction()
                {
                    public void actionPerformed(ActionEvent evt) {
                        if(SwingUtilities.isEventDispatchThread()){
                            versionNetworkElement.getTL1Worker().invokeLater(new Runnable(){
                               public void run() {
                                   chart.setMaxY(1.0*
                                           ((Long) cb_maxY.getSelectedItem()).longValue());
                               }
                            });
                        }
                    }
                });
        buttonsPanel.setOpaque(false);
        // One constraints object is reused and changed before each add; GridBagLayout copies the
        // constraints on add, so later changes do not affect components already placed.
        GridBagConstraints grids = new GridBagConstraints(0,0,2,1,1,1,GridBagConstraints.WEST,
                GridBagConstraints.BOTH, new Insets(0,0,0,0), 0,0);
        // The chart spans both columns and takes all spare space (weights 1,1, fill BOTH); the
        // rows below set weighty to 0 so they keep their natural height.
        getContentPane().add(chart,grids);
        grids.gridy++;
        grids.fill = GridBagConstraints.HORIZONTAL;
        grids.weighty = 0.0;
        grids.insets = new Insets(5,5,5,0);
        getContentPane().add(pause,grids);
        grids.gridy++;
        grids.fill = GridBagConstraints.NONE;
        grids.weightx = 0.0;
        // The large left inset of 200 moves the window-size label away from the left edge of
        // column 0.
        grids.insets = new Insets(5,200,5,0);
        getContentPane().add(l_winSize,grids);
        // The maxY label and combo share cell (1, 2); the combo's left inset of 100 places it to
        // the right of the label in the same cell.
        grids.gridx++;
        grids.fill = GridBagConstraints.NONE;
        grids.weightx = 0.0;
        grids.insets = new Insets(5,5,5,0);
        getContentPane().add(l_maxY,grids);
        grids.weightx = 1.0;
        grids.insets = new Insets(5,100,5,0);
        getContentPane().add(cb_maxY, grids);
        grids.gridy++;
        grids.fill = GridBagConstraints.NONE;
        grids.weightx = 0.0;
        grids.insets = new Insets(5,5,5,0);
        // The series label and combo share a cell in column 1 the same way, using the left inset
        // of 100.
        getContentPane().add(l_series,grids);
        grids.weightx = 1.0;
        grids.insets = new Insets(5,100,5,0);
        getContentPane().add(cb_series, grids);
        grids.gridy++;
        grids.fill = GridBagConstraints.HORIZONTAL;
        grids.weightx = 1.0;
        grids.insets = new Insets(5, 5, 5, 0);
        getContentPane().add(noteCounterDiscard, grids);
        
        // Buttons go in column 1 of the last row, aligned to the right edge.
        grids.gridy++;
        grids.fill = GridBagConstraints.NONE;
        grids.anchor = GridBagConstraints.EAST;
        grids.weightx = 0.0;
        grids.insets = new Insets(0,0,5,10);
        getContentPane().add(buttonsPanel,grids);

        // Both buttons are final so each zoom action can enable or disable the other.
        final DialogButton b_zoomIn = new DialogButton();
        final DialogButton b_zoomOut = new DialogButton();

        // Steps to the next smaller window. Example: at 12 points, getPrevWinSize gives 6, which
        // is at least WIN_SIZE_MIN, so the chart shows 6 points and zoom-out is enabled; the next
        // step would be 0, below the minimum, so zoom-in is disabled. At 6 points the first check
        // fails and nothing changes.
        b_zoomIn.setAction(new AbstractAction(GlobalResources.getLocalString("BWMonitorDialogContent.ZoomIn"))
        {
            public void actionPerformed(ActionEvent evt) {
                if(SwingUtilities.isEventDispatchThread()){
                    versionNetworkElement.getTL1Worker().invokeLater(new Runnable(){
                       public void run() {
                           int winSize = getPrevWinSize(chart.getNumberOfGraphPoints());
                           if(winSize >= WIN_SIZE_MIN){
                               chart.setNumberOfGraphPoints(winSize);
                               l_winSize.setText(MessageFormat.format(GlobalResources.getLocalString("BWMonitorDialogContent.WinSize"),getWinSizeString(winSize)));
                               DebugUtil.println("ZoomIn x"+winSize,4);
                               b_zoomOut.setEnabled(true);
                           }
                           else return;
                           // Looks one step further ahead only to decide whether zoom-in stays
                           // enabled.
                           winSize = getPrevWinSize(winSize);
                           if(winSize < WIN_SIZE_MIN)
                               b_zoomIn.setEnabled(false);
                       }
                    });
                }
            }
        });
        // Steps to the next larger window. Example: at 5760 points, getNextWinSize gives 17280,
        // which is within WIN_SIZE_MAX, so it is applied and zoom-in is enabled; the next step
        // would be Integer.MAX_VALUE, so zoom-out is disabled.
        b_zoomOut.setAction(new AbstractAction(GlobalResources.getLocalString("BWMonitorDialogContent.ZoomOut"))
        {
            public void actionPerformed(ActionEvent evt) {
                if(SwingUtilities.isEventDispatchThread()){
                    versionNetworkElement.getTL1Worker().invokeLater(new Runnable(){
                       public void run() {
                           int winSize = getNextWinSize(chart.getNumberOfGraphPoints());
                           if(winSize <= WIN_SIZE_MAX){
                               chart.setNumberOfGraphPoints(winSize);
                               l_winSize.setText(MessageFormat.format(GlobalResources.getLocalString("BWMonitorDialogContent.WinSize"),getWinSizeString(winSize)));
                               DebugUtil.println("ZoomOut x"+winSize,4);
                               b_zoomIn.setEnabled(true);
                           }
                           else return;
                           // Looks one step further ahead only to decide whether zoom-out stays
                           // enabled.
                           winSize = getNextWinSize(winSize);
                           if(winSize > WIN_SIZE_MAX)
                               b_zoomOut.setEnabled(false);
                       }
                    });
                }
           }
        });
        buttonsPanel.add(b_zoomIn);
        buttonsPanel.add(b_zoomOut);
        // Close calls the overridden dispose, the same path as closing from the title bar.
        buttonsPanel.add(new DialogButton(new AbstractAction(GlobalResources.getLocalString("BWMonitorDialogContent.Close"))
        {
           public void actionPerformed(ActionEvent evt) {
                dispose();
           }
        }));
        // Scale items are added in ascending order, from 100 (100K) to 5000000 (5G); each one has
        // a matching case in bw_renderer.
        cb_maxY.addItem(new Long(SCALE_100KB));
        cb_maxY.addItem(new Long(SCALE_1M));
        cb_maxY.addItem(new Long(SCALE_1M * 5));
        cb_maxY.addItem(new Long(SCALE_10M));
        cb_maxY.addItem(new Long(SCALE_50M));
        cb_maxY.addItem(new Long(SCALE_100M));
        cb_maxY.addItem(new Long(SCALE_100M * 2));
        cb_maxY.addItem(new Long(SCALE_100M * 3));
        cb_maxY.addItem(new Long(SCALE_100M * 4));
        cb_maxY.addItem(new Long(SCALE_100M * 5));
        cb_maxY.addItem(new Long(SCALE_100M * 6));
        cb_maxY.addItem(new Long(SCALE_100M * 7));
        cb_maxY.addItem(new Long(SCALE_100M * 8));
        cb_maxY.addItem(new Long(SCALE_100M * 9));
        cb_maxY.addItem(new Long(SCALE_1G));
        cb_maxY.addItem(new Long(SCALE_1G + (SCALE_100M * 1)));
        cb_maxY.addItem(new Long(SCALE_1G + (SCALE_100M * 2)));
        cb_maxY.addItem(new Long(SCALE_1G + (SCALE_100M * 3)));
        cb_maxY.addItem(new Long(SCALE_1G + (SCALE_100M * 4)));
        cb_maxY.addItem(new Long(SCALE_1G + (SCALE_100M * 5)));
        cb_maxY.addItem(new Long(SCALE_1G + (SCALE_100M * 6)));
        cb_maxY.addItem(new Long(SCALE_1G + (SCALE_100M * 7)));
        cb_maxY.addItem(new Long(SCALE_1G + (SCALE_100M * 8)));
        cb_maxY.addItem(new Long(SCALE_1G + (SCALE_100M * 9)));
        cb_maxY.addItem(new Long(SCALE_1G * 2));
        cb_maxY.addItem(new Long(SCALE_1G * 2 + (SCALE_100M * 1)));
        cb_maxY.addItem(new Long(SCALE_1G * 2 + (SCALE_100M * 2)));
        cb_maxY.addItem(new Long(SCALE_1G * 2 + (SCALE_100M * 3)));
        cb_maxY.addItem(new Long(SCALE_1G * 2 + (SCALE_100M * 4)));
        cb_maxY.addItem(new Long(SCALE_1G * 2 + (SCALE_100M * 5)));
        cb_maxY.addItem(new Long(SCALE_1G * 5));
        

        // Both is added first, so it is the series combo's initial selection.
        cb_series.addItem(SERIES_BOTH);
        cb_series.addItem(SERIES_TX_ONLY);
        cb_series.addItem(SERIES_RX_ONLY);
        
        
        // The starting maximum matches SCALE_10M, the default that setModelObject selects for
        // non-NGN products.
        chart.setMaxY(1.0 * SCALE_10M);
    }

    /**
     * Maps a window size to its localized text; any value not in the size table returns null.
     */
    private String getWinSizeString(int winSize)
    {
        String retVal = null;
        switch(winSize){
            case WIN_SIZE_30_SECONDS:
                retVal = GlobalResources.getLocalString("BWMonitorDialogContent.WinSize.30Seconds");
                break;
            case WIN_SIZE_1_MINUTE:
                retVal = GlobalResources.getLocalString("BWMonitorDialogContent.WinSize.1Minute");
                break;
            case WIN_SIZE_2_MINUTE:
                retVal = GlobalResources.getLocalString("BWMonitorDialogContent.WinSize.2Minutes");
                break;
            case WIN_SIZE_5_MINUTE:
                retVal = GlobalResources.getLocalString("BWMonitorDialogContent.WinSize.5Minutes");
                break;
            case WIN_SIZE_10_MINUTE:
                retVal = GlobalResources.getLocalString("BWMonitorDialogContent.WinSize.10Minutes");
                break;
            case WIN_SIZE_30_MINUTE:
                retVal = GlobalResources.getLocalString("BWMonitorDialogContent.WinSize.30Minutes");
                break;
            case WIN_SIZE_1_HOUR:
                retVal = GlobalResources.getLocalString("BWMonitorDialogContent.WinSize.1Hour");
                break;
            case WIN_SIZE_2_HOUR:
                retVal = GlobalResources.getLocalString("BWMonitorDialogContent.WinSize.2Hours");
                break;
            case WIN_SIZE_4_HOUR:
                retVal = GlobalResources.getLocalString("BWMonitorDialogContent.WinSize.4Hours");
                break;
            case WIN_SIZE_8_HOUR:
                retVal = GlobalResources.getLocalString("BWMonitorDialogContent.WinSize.8Hours");
                break;
            case WIN_SIZE_24_HOUR:
                retVal = GlobalResources.getLocalString("BWMonitorDialogContent.WinSize.24Hours");
                break;
        }
        return retVal;
    }

    /**
     * Returns the next larger window size; the largest size maps to Integer.MAX_VALUE so the
     * zoom-out check fails, and any value not in the table is returned unchanged.
     */
    private int getNextWinSize(int winSize){
        int retVal = winSize;
        switch(winSize){
            case WIN_SIZE_30_SECONDS:
                retVal = WIN_SIZE_1_MINUTE;
                break;
            case WIN_SIZE_1_MINUTE:
                retVal = WIN_SIZE_2_MINUTE;
                break;
            case WIN_SIZE_2_MINUTE:
                retVal = WIN_SIZE_5_MINUTE;
                break;
            case WIN_SIZE_5_MINUTE:
                retVal = WIN_SIZE_10_MINUTE;
                break;
            case WIN_SIZE_10_MINUTE:
                retVal = WIN_SIZE_30_MINUTE;
                break;
            case WIN_SIZE_30_MINUTE:
                retVal = WIN_SIZE_1_HOUR;
                break;
            case WIN_SIZE_1_HOUR:
                retVal = WIN_SIZE_2_HOUR;
                break;
            case WIN_SIZE_2_HOUR:
                retVal = WIN_SIZE_4_HOUR;
                break;
            case WIN_SIZE_4_HOUR:
                retVal = WIN_SIZE_8_HOUR;
                break;
            case WIN_SIZE_8_HOUR:
                retVal = WIN_SIZE_24_HOUR;
                break;
            case WIN_SIZE_24_HOUR:
                retVal = Integer.MAX_VALUE;
                break;
        }
        return retVal;
    }
    
    /**
     * Returns the next smaller window size; the smallest size maps to 0 so the zoom-in check
     * fails, and any value not in the table is returned unchanged.
     */
    private int getPrevWinSize(int winSize){
        int retVal = winSize;
        switch(winSize){
            case WIN_SIZE_30_SECONDS:
                retVal = 0;
                break;
            case WIN_SIZE_1_MINUTE:
                retVal = WIN_SIZE_30_SECONDS;
                break;
            case WIN_SIZE_2_MINUTE:
                retVal = WIN_SIZE_1_MINUTE;
                break;
            case WIN_SIZE_5_MINUTE:
                retVal  = WIN_SIZE_2_MINUTE;
                break;
            case WIN_SIZE_10_MINUTE:
                retVal = WIN_SIZE_5_MINUTE;
                break;
            case WIN_SIZE_30_MINUTE:
                retVal = WIN_SIZE_10_MINUTE;
                break;
            case WIN_SIZE_1_HOUR:
                retVal = WIN_SIZE_30_MINUTE;
                break;
            case WIN_SIZE_2_HOUR:
                retVal = WIN_SIZE_1_HOUR;
                break;
            case WIN_SIZE_4_HOUR:
                retVal = WIN_SIZE_2_HOUR;
                break;
            case WIN_SIZE_8_HOUR:
                retVal = WIN_SIZE_4_HOUR;
                break;
            case WIN_SIZE_24_HOUR:
                retVal = WIN_SIZE_8_HOUR;
                break;
        }
        return retVal;
    }
    
    /**
     * Checked sets one scroll-back point on the chart and unchecked sets zero; it runs directly on
     * the calling thread, unlike the combo and zoom actions.
     */
    void pause_actionPerformed(ActionEvent e)
    {
        if(pause.isSelected())
            chart.setScrollBackPoints(1);
        else
            chart.setScrollBackPoints(0);
    }

    /**
     * Notification (from frame) that the dialog is about to be closed.
     */
    public void dispose() {
        // Only the first call finds a model: it marks the model's timestamp invalid and tells the
        // model to drop the dialog, and the model reference is cleared right after, so later calls
        // skip this block.
        if(dialogModel != null){
            ((BWServMonitorDialogModel)dialogModel).setTimeStampValid(false);
            ((BWServMonitorDialogModel)dialogModel).destoryDialog();
        }
        dialogModel = null;
        setVisible(false);
        // Hiding before super.dispose keeps the window from showing during teardown.
        super.dispose();
    }

    /**
     * The chart asks for its labels here; a null model, for example after dispose, gives the SD
     * labels.
     */
    public String[] getChartLabels() 
    {
    	if((dialogModel != null) && dialogModel.getIMetaLightNE().getIProductSupport().isModelNgn())
    	{		//NGN Labels
    		return lblsNgn;
    	}else
    	{		// SD204/SD4U labels
    		return lblsSdU4xx;
    	}    	
	}

    /**
     * These series counts match the lengths of the two label arrays, 7 for NGN and 5 otherwise.
     */
    public int getNumSeries()
    {
    	if((dialogModel != null) && dialogModel.getIMetaLightNE().getIProductSupport().isModelNgn())
    	{		//NGN series
    		return 7;
    	}else
    	{		// SD204/SD4U series
    		return 5;
    	}
    }
	/**
	 * For each product type the sample count is one more than getNumSeries: 8 for NGN and 6
	 * otherwise, with a null model counted as non-NGN.
	 */
	public int getSampleCount() {
		if((dialogModel != null) && dialogModel.getIMetaLightNE().getIProductSupport().isModelNgn())
    	{		//NGN samples
    		return 8;
    	}else
    	{		// SD204/SD4U samples
    		return 6;
    	}
	}
}
