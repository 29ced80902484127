/*
 * A modeless window that charts one port's bandwidth over time in a StripChart and lets the user
 * pick the Y-axis ceiling, which series to show, the time window and scrolling, and save a one-row
 * CSV or HTML report of the port's figures. The constructor builds the layout, and setModelObject
 * must then be called to bind the chart to the model's port, start it and preselect a ceiling from
 * the port's Ethernet mode. Controls that change the chart only act when fired on the event
 * dispatch thread, and they queue the change on the network element's TL1 worker instead of
 * applying it directly. Reports are also written from that worker. dispose marks the model's
 * timestamp invalid and drops the model.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.IBWStatisticsPort;
import com.dalmetro.metalight.IEthernetPort;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.pcgui.UIResources;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.AgentEntity;
import com.talnoTec.metalight.BWStatisticsPort;
import com.talnoTec.metalight.EthernetPort;
import com.talnoTec.metalight.HSLPort;
import com.talnoTec.mlenum.EthMode;
import com.talnoTec.pcgui.ExcHandler;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.BrowseDialog;
import com.talnoTec.pcgui.comp.DialogButton;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.comp.StripChart;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.BWMonitorDialogModel;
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

/**
 *  This is a modeless dialog.
 */

public class BWMonitorDialogContent
  extends JFrame
{
  /**
   * Window sizes as chart point counts, passed to chart.setNumberOfGraphPoints. getNextWinSize and
   * getPrevWinSize step through them in ascending order, and getWinSizeString labels them; any
   * other count has no label.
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
   * Zoom limits. Past either end, the step methods return 0 or Integer.MAX_VALUE, so the zoom
   * handlers' range checks fail and the button disables itself.
   */
  private static final int WIN_SIZE_MIN = WIN_SIZE_30_SECONDS;
  private static final int WIN_SIZE_MAX = WIN_SIZE_24_HOUR;

  /**
   * Item values for cb_series. The action compares them with equals and the renderer by intValue,
   * so any Long with the same value matches, not just these instances.
   */
  private static final Long SERIES_TX_ONLY = new Long(0);
  private static final Long SERIES_RX_ONLY = new Long(1);
  private static final Long SERIES_BOTH = new Long(2);

  private StripChart chart;
  /**
   * When selected, the chart gets one scroll-back point; when cleared, zero (see
   * pause_actionPerformed).
   */
  private MultiValueCheckBox pause = new MultiValueCheckBox();
  private JPanel buttonsPanel = new JPanel(new GridLayout(1, 0, 4, 0));

  private DialogComboBox cb_maxY = new DialogComboBox();
  private DialogPlainLabel l_maxY = new DialogPlainLabel();
  private DialogModel dialogModel;
  private VersionNetworkElement versionNetworkElement;
  private DialogPlainLabel l_winSize = new DialogPlainLabel();
  private DialogPlainLabel l_series = new DialogPlainLabel();
  private DialogComboBox cb_series = new DialogComboBox();

  /**
   * Month-day-two-digit-year with a 12-hour clock and AM/PM marker; used for the timestamp line of
   * both report formats.
   */
  private final SimpleDateFormat reportTimeFormat
      = new SimpleDateFormat("M-d-yy hh:mm:ss aa");

  /**
   * Report headings in the same order that getValues builds its list; both writers pair headings
   * and values by index, so a new column must be added in both places.
   */
  private List<String> reportColumns = new ArrayList<String>() {{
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
   * Labels each ceiling choice in cb_maxY with a localized string keyed by its exact value; a
   * value missing from this chain renders as an empty label. Every item must be a non-null Long
   * because of the cast.
   */
  ListCellRenderer bw_renderer = new DefaultListCellRenderer()
  {
    public Component getListCellRendererComponent(JList list, Object value,
                                                  int index,
                                                  boolean isSelected,
                                                  boolean cellHasFocus)
    {
      // The superclass call supplies selection and focus colours; only the text is replaced below.
      JLabel label = (JLabel) super.getListCellRendererComponent(list
          , value, index
          , isSelected, cellHasFocus);
      String  text = "";

      if(((Long)value).longValue()==100)	  text = GlobalResources.getLocalString("BWMonitorDialogContent.100K");
      else if(((Long)value).longValue()==1000)	  text = GlobalResources.getLocalString("BWMonitorDialogContent.1M");
      else if(((Long)value).longValue()==5000)	  text = GlobalResources.getLocalString("BWMonitorDialogContent.5M");
      else if(((Long)value).longValue()==10000)	  text = GlobalResources.getLocalString("BWMonitorDialogContent.10M");
      else if(((Long)value).longValue()==50000)   text = GlobalResources.getLocalString("BWMonitorDialogContent.50M");
      else if(((Long)value).longValue()==100000)  text = GlobalResources.getLocalString("BWMonitorDialogContent.100M");
      else if(((Long)value).longValue()==200000)  text = GlobalResources.getLocalString("BWMonitorDialogContent.200M");
      else if(((Long)value).longValue()==300000)  text = GlobalResources.getLocalString("BWMonitorDialogContent.300M");
      else if(((Long)value).longValue()==400000)  text = GlobalResources.getLocalString("BWMonitorDialogContent.400M");
      else if(((Long)value).longValue()==500000)  text = GlobalResources.getLocalString("BWMonitorDialogContent.500M");
      else if(((Long)value).longValue()==600000)  text = GlobalResources.getLocalString("BWMonitorDialogContent.600M");
      else if(((Long)value).longValue()==700000)  text = GlobalResources.getLocalString("BWMonitorDialogContent.700M");
      else if(((Long)value).longValue()==800000)  text = GlobalResources.getLocalString("BWMonitorDialogContent.800M");
      else if(((Long)value).longValue()==900000)  text = GlobalResources.getLocalString("BWMonitorDialogContent.900M");
      else if(((Long)value).longValue()==1000000) text = GlobalResources.getLocalString("BWMonitorDialogContent.1G");
      else if(((Long)value).longValue()==1100000) text = GlobalResources.getLocalString("BWMonitorDialogContent.1.1G");
      else if(((Long)value).longValue()==1200000) text = GlobalResources.getLocalString("BWMonitorDialogContent.1.2G");
      else if(((Long)value).longValue()==1300000) text = GlobalResources.getLocalString("BWMonitorDialogContent.1.3G");
      else if(((Long)value).longValue()==1400000) text = GlobalResources.getLocalString("BWMonitorDialogContent.1.4G");
      else if(((Long)value).longValue()==1500000) text = GlobalResources.getLocalString("BWMonitorDialogContent.1.5G");
      else if(((Long)value).longValue()==1600000) text = GlobalResources.getLocalString("BWMonitorDialogContent.1.6G");
      else if(((Long)value).longValue()==1700000) text = GlobalResources.getLocalString("BWMonitorDialogContent.1.7G");
      else if(((Long)value).longValue()==1800000) text = GlobalResources.getLocalString("BWMonitorDialogContent.1.8G");
      else if(((Long)value).longValue()==1900000) text = GlobalResources.getLocalString("BWMonitorDialogContent.1.9G");
      else if(((Long)value).longValue()==2000000) text = GlobalResources.getLocalString("BWMonitorDialogContent.2G");
      else if(((Long)value).longValue()==2100000) text = GlobalResources.getLocalString("BWMonitorDialogContent.2.1G");
      else if(((Long)value).longValue()==2200000) text = GlobalResources.getLocalString("BWMonitorDialogContent.2.2G");
      else if(((Long)value).longValue()==2300000) text = GlobalResources.getLocalString("BWMonitorDialogContent.2.3G");
      else if(((Long)value).longValue()==2400000) text = GlobalResources.getLocalString("BWMonitorDialogContent.2.4G");
      else if(((Long)value).longValue()==2500000) text = GlobalResources.getLocalString("BWMonitorDialogContent.2.5G");
      else if(((Long)value).longValue()==5000000) text = GlobalResources.getLocalString("BWMonitorDialogContent.5G");

      label.setText(text);

      return label;
    }
  };

  /**
   * Labels the three series choices; matching is by intValue of the item against the SERIES_
   * constants.
   */
  ListCellRenderer series_renderer = new DefaultListCellRenderer()
  {
    public Component getListCellRendererComponent(JList list, Object value,
                                                  int index,
                                                  boolean isSelected,
                                                  boolean cellHasFocus)
    {
      JLabel label = (JLabel) super.getListCellRendererComponent(list
          , value, index
          , isSelected, cellHasFocus);
      String  text = "";

      if( ((Long)value).intValue()==SERIES_TX_ONLY.intValue())
        text = GlobalResources.getLocalString("BWMonitorDialogContent.Series.TxOnly");
      else if( ((Long)value).intValue()==SERIES_RX_ONLY.intValue())
        text = GlobalResources.getLocalString("BWMonitorDialogContent.Series.RxOnly");
      else if( ((Long)value).intValue()==SERIES_BOTH.intValue())
        text = GlobalResources.getLocalString("BWMonitorDialogContent.Series.Both");

      label.setText(text);

      return label;
    }
  };


  /**
   * The chart must exist before jbInit, which reads its point count and adds it to the layout.
   * Exceptions from jbInit are only printed, so construction always completes, possibly with a
   * partly built window.
   */
  public BWMonitorDialogContent(VersionNetworkElement newVersionNetworkElement)
  {
    setIconImage(((ImageIcon) UIResources.ICON_TOPFRAME).getImage());
    versionNetworkElement = newVersionNetworkElement;
    this.chart = new StripChart(versionNetworkElement);

    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }


  /**
   * Binds the window to a BWMonitorDialogModel; a null model is just stored and the chart is left
   * alone. The port is cast to BWStatisticsPort and also used as the chart's AgentEntity. The
   * chart is given the entity, the port's start point is updated, then the chart is run. A ceiling
   * is then chosen from the port's link mode, and any other port prefix stops the chart and clears
   * its entity.
   */
  public void setModelObject(DialogModel newModel)
  {
    this.dialogModel = newModel;
    if(dialogModel!=null)
    {
      IBWStatisticsPort port = (BWStatisticsPort)((BWMonitorDialogModel)dialogModel).getPort();

      setTitle(MessageFormat.format(GlobalResources.getLocalString
          ("BWMonitorDialogContent.TitleWithoutType")
          , new Object[] { port.getAid().toString()
          , versionNetworkElement.getTitle() }));

      chart.setEntity(new AgentEntity[] {(AgentEntity)port});
      port.updateStartPoint();
      chart.run();

      // Elements supporting ISERVICE lose the two highest ceilings; removeItem matches by equals,
      // so fresh Long objects find the existing items.
      if(dialogModel.isSupported( SupportItem.ISERVICE ))
      {
	cb_maxY.removeItem(new Long(2500000));
	cb_maxY.removeItem(new Long(5000000));
      }

      // For each port kind the rule is the same: in AUTO mode use the negotiated auto mode, with
      // no mode use index 0 (the 100 item), otherwise use the configured mode. setSelectedItem
      // fires cb_maxY's action, which applies the ceiling to the chart only when on the event
      // dispatch thread.
      if(port.getAid().getPrefix().equals(AIDPrefix.COLAN))
      {
	  IEthernetPort colan = ((BWStatisticsPort)port).getMetaLightNE().getICOLanPort();
	  if( colan.getMode() == EthMode.AUTO)
	    cb_maxY.setSelectedItem(getMaxY( (EthMode)colan.getAutoMode()));
	  else if( colan.getMode() == null)
	    cb_maxY.setSelectedIndex(0);  // 100K
	  else
	    cb_maxY.setSelectedItem(getMaxY( (EthMode)colan.getMode()) );
      }
      else if (   port.getAid().getPrefix().equals(AIDPrefix.ETH)
	       || port.getAid().getPrefix().equals(AIDPrefix.LAG)  )
      {
	  // The first AID index picks which Ethernet port of the network element is read.
	  EthernetPort eth = (EthernetPort)((BWStatisticsPort)port).getMetaLightNE().getIEthernetPort( port.getAid().getIndexes()[0] );

	  if( eth.getMode() == EthMode.AUTO)
	    cb_maxY.setSelectedItem(getMaxY( eth.getAutoMode()));
	  else if( eth.getMode() == null)
	    cb_maxY.setSelectedIndex(0);  // 100K
	  else
	    cb_maxY.setSelectedItem(getMaxY( eth.getMode()) );
      }
      else if (   port.getAid().getPrefix().equals(AIDPrefix.HSL) )
      {
	  // Same selection rule as above, for the HSL port at the AID's first index.
	  HSLPort hsl = (HSLPort)((BWStatisticsPort)port).getMetaLightNE().getIHSLPort( port.getAid().getIndexes()[0] );

	  if( hsl.getMode() == EthMode.AUTO)
	    cb_maxY.setSelectedItem(getMaxY( hsl.getAutoMode()));
	  else if( hsl.getMode() == null)
	    cb_maxY.setSelectedIndex(0);  // 100K
	  else
	    cb_maxY.setSelectedItem(getMaxY( hsl.getMode()) );
      }
      else
      {
	 chart.stop();
	 chart.setEntity(null);
      }
    }
  }

  /**
   * Maps a link mode to a ceiling value from cb_maxY. The 10 Mb modes give 10000, the 100 Mb modes
   * 100000, the 1000 Mb modes 1000000, FULL_2500 gives 5000000, and null or any other mode gives
   * 100. Each return must equal an item in cb_maxY for setSelectedItem to select it.
   */
  private Long  getMaxY( EthMode mode )
  {
    if( mode==null ) return new Long(100);
    else if( mode==EthMode.FULL_10  ||
	    mode==EthMode.HALF_10 )  return new Long(10000);
    else if( mode==EthMode.FULL_100  ||
	    mode==EthMode.HALF_100 )  return new Long(100000);
    else if( mode==EthMode.FULL_1000  ||
	    mode==EthMode.HALF_1000 )  return new Long(1000000);
    else if( mode==EthMode.FULL_2500 )
      return new Long(5000000);
    else return new Long(100);
  }

  /**
   * Builds the window. The combo actions are attached before the items are added, so the item
   * fills at the end already trigger those actions.
   */
  private void jbInit() throws Exception
  {
    DialogNoteLabel noteBwDiscard = new DialogNoteLabel( GlobalResources.getLocalString("BWMonitorView.Note.PortBw"));

    getContentPane().setBackground(com.talnoTec.pcgui.UIResources.getColorResource("Dialog.Window.BG"));
    // Closing is left to the windowClosing handler, which calls the overridden dispose so the
    // model is released the same way as with the Close button.
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

    getContentPane().setForeground(com.talnoTec.pcgui.UIResources.getColorResource(
        "Dialog.Window.BG"));
    getContentPane().setSize(new Dimension(500,602));
    getContentPane().setBounds(0,0,500,575);

    addWindowListener(new WindowListener()
    {
      public void windowOpened(WindowEvent e)
      {
      }

      public void windowIconified(WindowEvent e)
      {
      }

      public void windowDeiconified(WindowEvent e)
      {
      }

      public void windowDeactivated(WindowEvent e)
      {
      }

      public void windowClosing(WindowEvent e)
      {
	dispose();
      }

      public void windowClosed(WindowEvent e)
      {
      }

      public void windowActivated(WindowEvent e)
      {

      }

    });
    chart.setOpaque(false);
    // setSelected fires no action and the listener is attached later, so the chart's scroll-back
    // setting is not set here to match the checked box.
    pause.setSelected(true);
    pause.setText(GlobalResources.getLocalString(
	"BWMonitorDialogContent.Scroll"));

    l_maxY.setText(GlobalResources.getLocalString(
	"BWMonitorDialogContent.MaxYSize"));

    cb_maxY.setRenderer( bw_renderer );

    l_series.setText(GlobalResources.getLocalString(
	"BWMonitorDialogContent.Series"));

    cb_series.setRenderer( series_renderer );

    // If the chart's initial point count is not one of the WIN_SIZE values, getWinSizeString gives
    // null and the label shows "null".
    l_winSize.setText(MessageFormat.format(GlobalResources.getLocalString(
	"BWMonitorDialogContent.WinSize"), getWinSizeString(chart.getNumberOfGraphPoints())));

    cb_maxY.setMinimumSize(new Dimension(100,21));
    cb_series.setPreferredSize(new Dimension(100,21));
    cb_series.setMinimumSize(new Dimension(100,21));

    getContentPane().setLayout(new GridBagLayout());

    pause.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
	pause_actionPerformed(e);
      }
    });

    // The selected item is read when the queued task runs, not when the event fires, so after
    // quick changes the chart gets whichever ceiling is selected at that moment.
    cb_maxY.setAction(new AbstractAction()
    {
      public void actionPerformed(ActionEvent evt)
      {
	if (SwingUtilities.isEventDispatchThread())
	{
	  versionNetworkElement.getTL1Worker().invokeLater(new Runnable()
	  {
	    public void run()
	    {
	      chart.setMaxY( ((Long)cb_maxY.getSelectedItem()).doubleValue() );
	    }
	  });
	}
      }
    });

    // Maps the series choice to Tx and Rx visibility: TX_ONLY shows Tx, RX_ONLY shows Rx, BOTH
    // shows both. Like the ceiling, the choice is read when the worker runs the task.
    cb_series.setAction(new AbstractAction()
    {
      public void actionPerformed(ActionEvent evt)
      {
	if (SwingUtilities.isEventDispatchThread())
	{
	  versionNetworkElement.getTL1Worker().invokeLater(new Runnable()
	  {
	    public void run()
	    {
	      Long series = (Long)cb_series.getSelectedItem();
	      if( series.equals(SERIES_TX_ONLY) )
	      {
		chart.setTxVisible(true);
		chart.setRxVisible(false);
	      }
	      else
	      if( series.equals(SERIES_RX_ONLY) )
	      {
		chart.setTxVisible(false);
		chart.setRxVisible(true);
	      }
	      else
	      if( series.equals(SERIES_BOTH) )
	      {
		chart.setTxVisible(true);
		chart.setRxVisible(true);
	      }
	    }
	  });
	}
      }
    });


    buttonsPanel.setOpaque(false);

    // Only the chart takes vertical weight, so it absorbs all resizing.
    getContentPane().add(chart, new GridBagConstraints(0,0,1,1,1.0,1.0
	, GridBagConstraints.WEST
	, GridBagConstraints.BOTH
	, new Insets(0,0,0,0),0,0));

    // pause and l_winSize share cell (0,1); l_winSize is pushed right by a 200-pixel left inset
    // instead of having its own column.
    getContentPane().add(pause, new GridBagConstraints(0,1,1,1,1.0,0.0
	, GridBagConstraints.WEST
	, GridBagConstraints.HORIZONTAL
	, new Insets(5,5,5,0),0,0));

    // Each label and its combo share one cell, and the combo's 100-pixel left inset places it
    // beside the label. The same applies to row 3.
    getContentPane().add(l_maxY, new GridBagConstraints(0,2,1,1,0.0,0.0
	, GridBagConstraints.WEST
	, GridBagConstraints.NONE
	, new Insets(5,5,5,0),0,0));

    getContentPane().add(cb_maxY, new GridBagConstraints(0,2,1,1,1.0,0.0
	, GridBagConstraints.WEST
	, GridBagConstraints.NONE
	, new Insets(5,100,5,0),0,0));

    getContentPane().add(l_series, new GridBagConstraints(0,3,1,1,0.0,0.0
	, GridBagConstraints.WEST
	, GridBagConstraints.NONE
	, new Insets(5,5,5,0),0,0));

    getContentPane().add(cb_series, new GridBagConstraints(0,3,1,1,0.0,0.0
	, GridBagConstraints.WEST
	, GridBagConstraints.NONE
	, new Insets(5,100,5,0),0,0));

    getContentPane().add(l_winSize, new GridBagConstraints(0,1,1,1,0.0,0.0
	, GridBagConstraints.WEST
	, GridBagConstraints.NONE
	, new Insets(5,200,0,0),0,0));

    getContentPane().add(noteBwDiscard, new GridBagConstraints(0,4,1,1,1.0,0.0
                , GridBagConstraints.WEST
                , GridBagConstraints.HORIZONTAL
                , new Insets(5,5,5,0),0,0));

    // Row 5 holds the button strip, right-aligned with a 10-pixel right margin.
    getContentPane().add(buttonsPanel, new GridBagConstraints(0,5,1,1,0.0,0.0
	, GridBagConstraints.EAST
	, GridBagConstraints.NONE
	, new Insets(0,0,5,10),0,0));


    // Buttons...

    final DialogButton b_zoomIn = new DialogButton();
    // The buttons are final so each zoom task can enable or disable the other button.
    final DialogButton b_zoomOut = new DialogButton();
    // The save action only opens the file dialog; the file is written later on the TL1 worker.
    final DialogButton b_saveReport = new DialogButton();
    b_saveReport.setText(GlobalResources.getLocalString(
        "BWMonitorDialogContent.Button.SaveReport"));
    b_saveReport.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        saveReport();
      }
    });
    // Zoom in moves one step down the window list. From 60 points, getPrevWinSize gives 24, which
    // is at least 6, so the chart is set to 24 and zoom out is enabled; the next step down, 12, is
    // still at least 6, so zoom in stays enabled. From 12 the chart goes to 6, the step after
    // gives 0, and zoom in is disabled. A count not in the list maps to itself, so the chart is
    // re-set to the same size.
    b_zoomIn.setAction(new AbstractAction(GlobalResources.getLocalString(
      "BWMonitorDialogContent.ZoomIn"))
    {
      public void actionPerformed(ActionEvent evt)
      {
	if (SwingUtilities.isEventDispatchThread())
	{
	  versionNetworkElement.getTL1Worker().invokeLater(new Runnable()
	  {
	    public void run()
	    {
              int mid = getPrevWinSize(chart.getNumberOfGraphPoints());

              if (mid>= WIN_SIZE_MIN)
              {
                chart.setNumberOfGraphPoints(mid);
                l_winSize.setText(MessageFormat.format(GlobalResources.getLocalString(
		  "BWMonitorDialogContent.WinSize"), getWinSizeString(mid)));

		DebugUtil.println("ZoomIn x"+mid, 4);

		b_zoomOut.setEnabled(true);

		mid = getPrevWinSize(mid);
                if(mid < WIN_SIZE_MIN)
                    b_zoomIn.setEnabled(false);
	      }

	    }
	  });
	}
      }
    });

    // Zoom out is the mirror of zoom in. From 5760 the chart goes to 17280; getNextWinSize(17280)
    // gives Integer.MAX_VALUE, which is above WIN_SIZE_MAX, so zoom out is disabled. Both buttons
    // start enabled whatever the initial count.
    b_zoomOut.setAction(new AbstractAction(GlobalResources.getLocalString(
      "BWMonitorDialogContent.ZoomOut"))
    {
      public void actionPerformed(ActionEvent evt)
      {
	if (SwingUtilities.isEventDispatchThread())
	{
	  versionNetworkElement.getTL1Worker().invokeLater(new Runnable()
	  {
	    public void run()
	    {
              int mid = getNextWinSize(chart.getNumberOfGraphPoints());

              if (mid<= WIN_SIZE_MAX)
              {
                chart.setNumberOfGraphPoints(mid);
                l_winSize.setText(MessageFormat.format(GlobalResources.getLocalString(
		  "BWMonitorDialogContent.WinSize"), getWinSizeString(mid)));

		DebugUtil.println("ZoomOut x"+mid, 4);

		b_zoomIn.setEnabled(true);

		mid = getNextWinSize(mid);
                if(mid > WIN_SIZE_MAX)
                    b_zoomOut.setEnabled(false);
	      }
	    }
	  });
	}
      }
    });

    buttonsPanel.add(b_zoomIn);
    buttonsPanel.add(b_zoomOut);
    buttonsPanel.add(b_saveReport);
    buttonsPanel.add(new DialogButton(new AbstractAction(
       GlobalResources.getLocalString("BWMonitorDialogContent.Close")) {
      public void actionPerformed(ActionEvent evt) {
          dispose();
      }
     }));

    // Value fillings...

    cb_maxY.addItem(new Long(100));
    // These, with the 100 item above, are the ceiling choices. Each needs a label in bw_renderer,
    // and each value getMaxY returns must be among them.
    cb_maxY.addItem(new Long(1000));
    cb_maxY.addItem(new Long(5000));
    cb_maxY.addItem(new Long(10000));
    cb_maxY.addItem(new Long(50000));
    cb_maxY.addItem(new Long(100000));
    cb_maxY.addItem(new Long(200000));
    cb_maxY.addItem(new Long(300000));
    cb_maxY.addItem(new Long(400000));
    cb_maxY.addItem(new Long(500000));
    cb_maxY.addItem(new Long(600000));
    cb_maxY.addItem(new Long(700000));
    cb_maxY.addItem(new Long(800000));
    cb_maxY.addItem(new Long(900000));
    cb_maxY.addItem(new Long(1000000));
    cb_maxY.addItem(new Long(1100000));
    cb_maxY.addItem(new Long(1200000));
    cb_maxY.addItem(new Long(1300000));
    cb_maxY.addItem(new Long(1400000));
    cb_maxY.addItem(new Long(1500000));
    cb_maxY.addItem(new Long(1600000));
    cb_maxY.addItem(new Long(1700000));
    cb_maxY.addItem(new Long(1800000));
    cb_maxY.addItem(new Long(1900000));
    cb_maxY.addItem(new Long(2000000));
    cb_maxY.addItem(new Long(2100000));
    cb_maxY.addItem(new Long(2200000));
    cb_maxY.addItem(new Long(2300000));
    cb_maxY.addItem(new Long(2400000));
    cb_maxY.addItem(new Long(2500000));
    cb_maxY.addItem(new Long(5000000));
    // Index 1 is selected and then index 0 at the end, so 100 is the final default until
    // setModelObject picks one from the port's mode.
    cb_maxY.setSelectedIndex(1);

    // BOTH is added first, so as the first item it becomes the initial selection.
    cb_series.addItem(SERIES_BOTH);
    cb_series.addItem(SERIES_TX_ONLY);
    cb_series.addItem(SERIES_RX_ONLY);
    cb_maxY.setSelectedIndex(0);
  }

  /**
   * Offers .html and .csv filters. The chosen filter's description, not the typed name, decides
   * the format, and the matching extension is appended when the name lacks it. The extension check
   * is case-sensitive, so "report.HTML" becomes "report.HTML.html". A filter matching neither
   * writes nothing. Errors raised while the dialog is shown go to ExcHandler.
   */
  private void saveReport(){
    try {
      final  String csvFilter = ".csv";
      final String htmlFilter = ".html";
      final BrowseDialog browseDialog = new BrowseDialog(GlobalResources.getLocalString("Button.SaveAs"));
      browseDialog.setDialogType(JFileChooser.SAVE_DIALOG);
      browseDialog.removeAllFilters();
      browseDialog.addFileFilter(htmlFilter,htmlFilter);
      browseDialog.addFileFilter(csvFilter, csvFilter);
      int returnVal = browseDialog.showSaveDialog(this);
      if(returnVal==JFileChooser.APPROVE_OPTION)
      {
        if (SwingUtilities.isEventDispatchThread())
        {
          versionNetworkElement.getTL1Worker().invokeLater(new Runnable() {
            @Override
            public void run() {
              // The file and filter are read inside the worker task, after the dialog has closed.
              File file = browseDialog.getSelectedFile();
              String fileName = file.getName();
              if(browseDialog.getFileFilter().getDescription().equalsIgnoreCase(htmlFilter)){
                if(!fileName.endsWith(htmlFilter)){
                  file = new File(file.getParentFile(), fileName + htmlFilter);
                }
                writeToHTML(file);

              }else if(browseDialog.getFileFilter().getDescription()
                  .equalsIgnoreCase(csvFilter)){
                if(!fileName.endsWith(csvFilter)){
                  file = new File(file.getParentFile(), fileName + csvFilter);
                }
                writeToCSV(file);
              }
            }
          });
        }
      }
    }catch (Exception e){
      new ExcHandler().handle(e);
    }
  }
  /**
   * Builds the report values in reportColumns order, with "" for null fields. Any value that
   * parses as a double, in whatever column, is then passed through the Kbps pattern; for example
   * "1500" becomes that pattern with "1500" inserted. Text that does not parse is left as is.
   */
  private List<String> getValues(IBWStatisticsPort port)
  {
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
    {
      // Only numeric values get the Kbps format
      try
      {
        Double.parseDouble(values.get(i));
        values.set(i, MessageFormat.format(format, values.get(i)));
      }catch(NumberFormatException e){

      }
    }
    return values;
  }
  /**
   * Puts the element's TID followed by its key in parentheses into the localized header pattern;
   * with no network element the header is empty.
   */
  private String getHeader(){
    if(versionNetworkElement != null){
      String header = MessageFormat.format(GlobalResources.getLocalString("BWMonitorView.Report.Header"), versionNetworkElement.getTid()+" ("+versionNetworkElement.getKey()
      + ")");
      return header;
    }
    return "";
  }
  private String getTimestamp(){
    Date now = new Date();
    return reportTimeFormat.format(now);
  }
  /**
   * Writes the header line, the timestamp line, a line of headings and a line of values, with a
   * comma after every field and no newline after the values. Fields are written unquoted.
   * PrintWriter records write errors instead of throwing them, so the IOException branch covers
   * opening the file.
   */
  private void writeToCSV(File file){
    PrintWriter fileWriter = null;
    BufferedWriter writer = null;
    try {
      writer = new BufferedWriter(new FileWriter(file));
      fileWriter = new PrintWriter(writer);
      fileWriter.print(getHeader());
      fileWriter.print("\n");
      fileWriter.print(getTimestamp());
      fileWriter.print("\n");
      for (int i = 0; i < reportColumns.size(); i++) {
        fileWriter.print(reportColumns.get(i));
        fileWriter.print(",");
      }
      fileWriter.print("\n");
      // The port comes from the current model; after dispose the model is null and the exception
      // goes to the catch-all handler.
      IBWStatisticsPort port = (BWStatisticsPort)((BWMonitorDialogModel)dialogModel).getPort();
      List<String> values = getValues(port);
      for (int i = 0; i < values.size(); i++) {
        fileWriter.print(values.get(i));
        fileWriter.print(",");
      }
    } catch (IOException e) {
      new ExcHandler().handle(e);
    }catch (Exception e){
      new ExcHandler().handle(e);
    }
    finally {
      // Closing the BufferedWriter first flushes the buffered text into the file; closing the
      // PrintWriter afterwards only closes the same stream again.
      if(writer != null)
        try{writer.close();}catch (Exception e){}
      if(fileWriter != null)
        try {
          fileWriter.close();
        } catch (Exception e) {
          new ExcHandler().handle(e);
        }
    }
  }
  /**
   * Writes one HTML table: a bold heading row and a single row of values, under the header and
   * timestamp, with the font family taken from the bold label font. Header and value text is
   * inserted without HTML escaping. Error handling and closing follow writeToCSV.
   */
  private void writeToHTML(File file) {
    PrintWriter fileWriter = null;
    BufferedWriter writer = null;
    try {
      writer = new BufferedWriter(new FileWriter(file));
      fileWriter = new PrintWriter(writer);
      fileWriter.print("<html><body style=\"font-family:"
          + com.talnoTec.pcgui.UIResources.getFontResource("Dialog.BoldLabel.FONT").getName() + ";\">");
      fileWriter.print("<H3>" + getHeader() + "</H3>");
      fileWriter.print("<H5>" + getTimestamp() + "</H5>");
      fileWriter.print("<HR/>");
      fileWriter.print("<table border = '1'>");
      fileWriter.print("<TR>");
      for (int i = 0; i < reportColumns.size(); i++) {
        fileWriter.print("<TD>");
        fileWriter.print("<b>"+reportColumns.get(i)+"</b>");
        fileWriter.print("</TD>");
      }
      fileWriter.print("</TR>");
      fileWriter.print("<TR>");
      IBWStatisticsPort port = (BWStatisticsPort)((BWMonitorDialogModel)dialogModel).getPort();
      List<String> values = getValues(port);
      for (int i = 0; i < values.size(); i++) {
        fileWriter.print("<TD>");
        fileWriter.print(values.get(i));
        fileWriter.print("</TD>");
      }
      fileWriter.print("</TR>");
      fileWriter.print("</table></body></html>");
    } catch (IOException e) {
      new ExcHandler().handle(e);
    }catch (Exception e){
      new ExcHandler().handle(e);
    }
    finally {
      if(writer != null)
        try{writer.close();}catch (Exception e){}
      if(fileWriter != null)
        try {
          fileWriter.close();
        } catch (Exception e) {
          new ExcHandler().handle(e);
        }
    }
  }

  /**
   * Gives the localized label for a window size; any count not in the WIN_SIZE list gives null.
   */
  private String getWinSizeString(int size)
  {
    switch(size)
    {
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
   * Next larger window size. Above 24 hours it returns Integer.MAX_VALUE so that the zoom out
   * check fails; an unknown count is returned unchanged.
   */
  private int getNextWinSize(int size)
  {
    switch(size)
    {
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
   * Next smaller window size. Below 30 seconds it returns 0 so that the zoom in check fails; an
   * unknown count is returned unchanged.
   */
  private int getPrevWinSize(int size)
  {
    switch(size)
    {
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
   * Tells callers this window is modeless.
   */
  public boolean isModal()
  {
    return false;
  }

  /**
   * Called from the pause check box's listener; sets one scroll-back point when it is checked and
   * zero when it is cleared.
   */
  void pause_actionPerformed(ActionEvent e)
  {
    if (pause.isSelected())
      chart.setScrollBackPoints(1);
    else
      chart.setScrollBackPoints(0);
  }

  /**
   * Reached from the window's close handler and from the Close button. The model's timestamp is
   * marked invalid before the model reference is dropped, so later report writes fail in their
   * handlers rather than using the old port.
   */
  public void dispose()
  {
    if (this.dialogModel != null){
      ((BWMonitorDialogModel) this.dialogModel).setTimeStampValid(false);
    }
    this.dialogModel = null;
    this.setVisible(false);
    super.dispose();
  }
}
