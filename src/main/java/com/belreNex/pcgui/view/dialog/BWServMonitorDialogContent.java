/*
 * Shows a live strip chart of one statistics service's bandwidth in a frame, with controls for the
 * time window and the y-axis scale. The constructor builds the layout through jbInit.
 * setModelObject must then be given a BWServMonitorDialogModel to bind the chart to its service
 * and start the chart. The zoom buttons and the scale combo box act only when fired on the event
 * thread, and they queue the chart changes to the network element's TL1 worker. getNextWinSize and
 * getPrevWinSize walk a fixed ladder of window sizes, and getWinSizeString turns each rung into a
 * label. dispose invalidates the model's timestamp and drops the model.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.IBWStatisticsServ;
import com.dalmetro.pcgui.UIResources;
import com.belreNex.metalight.AgentEntity;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogButton;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.comp.ServiceStripChart;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.BWMonitorDialogModel;
import com.belreNex.pcgui.model.dialog.BWServMonitorDialogModel;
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

/**
 * a dialog that shows very-near-real-time bandwidth of a service
 */
public class BWServMonitorDialogContent extends JFrame

    {
	//define number of points that the graph will show in one window
	private static final int WIN_SIZE_30_SECONDS = 6;
	/**
	 * Every count equals its named span at one point per five seconds, e.g. 12 points for one
	 * minute and 17280 for 24 hours; the zoom ladder steps through these exact values.
	 */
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
	 * The bounds the zoom actions check against: 6 points at the bottom and 17280 at the top.
	 */
	private static final int WIN_SIZE_MIN = WIN_SIZE_30_SECONDS;
	private static final int WIN_SIZE_MAX = WIN_SIZE_24_HOUR;

	//define possible y scales for graph
	private static final long SCALE_100KB = 100;
	/**
	 * Each scale is a multiple of the one before, starting from a base of 100: 1000, 10000, 50000,
	 * 100000, 1000000 and 10000000. These raw numbers become the combo box items and the chart's
	 * maximum y.
	 */
	private static final long SCALE_1M = SCALE_100KB * 10;
	private static final long SCALE_10M = SCALE_1M * 10;
	private static final long SCALE_50M = SCALE_10M * 5;
	private static final long SCALE_100M = SCALE_10M * 10;
	private static final long SCALE_1G = SCALE_100M * 10;
	private static final long SCALE_10G = SCALE_1G * 10;

    /**
     * Leaves the frame empty: jbInit is not run, and chart and versionNetworkElement stay null.
     */
    public BWServMonitorDialogContent()
    	{
    	}

	/**
	 * These are keys for series_renderer, which compares them by intValue against the rendered
	 * value.
	 */
	private static final Long SERIES_PASS = new Long(2);
	private static final Long SERIES_DROP = new Long(1);
	private static final Long SERIES_DISCARD = new Long(0);
	private static final Long SERIES_ALL = new Long(3);

	private ServiceStripChart chart;
	/**
	 * When selected, pause_actionPerformed sets one scroll-back point on the chart; when cleared,
	 * it sets zero.
	 */
	private MultiValueCheckBox pause = new MultiValueCheckBox();

	/**
	 * One row with as many columns as there are buttons and a 4-pixel horizontal gap; it holds
	 * zoom in, zoom out and close.
	 */
	private JPanel buttonsPanel = new JPanel(new GridLayout(1, 0, 4, 0));
	private DialogComboBox cb_maxY = new DialogComboBox();
	private DialogPlainLabel l_maxY = new DialogPlainLabel();
	/**
	 * setModelObject sets this field and dispose clears it; dispose checks it for null so a
	 * repeated call does not touch a stale model.
	 */
	private DialogModel dialogModel;
	/**
	 * Supplies the text for the title and the TL1 worker that the zoom and scale actions queue
	 * their work to.
	 */
	private IVersionNetworkElement versionNetworkElement;
	private DialogPlainLabel l_winSize = new DialogPlainLabel();

	public BWServMonitorDialogContent(IVersionNetworkElement newVersionNetworkElement)
		{
		// Casts the shared icon to ImageIcon; another Icon type would throw here, before any
		// layout is built.
		setIconImage(((ImageIcon) UIResources.ICON_TOPFRAME).getImage());
		this.versionNetworkElement = newVersionNetworkElement;
		chart = new ServiceStripChart();
		// A failure in jbInit is only printed, so the constructor still returns a partly built
		// frame.
		try
			{
			jbInit();
			}
		catch (Exception e)
			{
			e.printStackTrace();
			}
		}

	/**
	 * Callers use this to know which model type to pass; setModelObject casts to it without
	 * checking.
	 */
	public Class<? extends DialogModel> getModelClass()
		{
		return (BWServMonitorDialogModel.class);
		}

	public void setModelObject(final DialogModel newModel)
		{
		this.dialogModel = newModel;
		// A null model only clears the field; the chart and the title are left unchanged.
		if (dialogModel == null)
			return;

		IBWStatisticsServ service = ((BWServMonitorDialogModel) dialogModel).getService();

		// The service ID fills {0} and the element title fills {1} of the localized pattern.
		setTitle(MessageFormat.format(GlobalResources.getLocalString("BWMonitorDialogContent.TitleWithoutType"),
				new Object[] { service.getServiceID(), versionNetworkElement.getTitle() }));
		// The service object must also be an AgentEntity, or this cast throws.
		chart.setEntity(new AgentEntity[] { (AgentEntity) service });

		// This runs for every non-null model, so passing a new model resets the service's start
		// point and calls run on the chart again.
		service.updateStartPoint();
		chart.run();
		}

	private void jbInit() throws Exception
		{
		getContentPane().setBackground(com.belreNex.pcgui.UIResources.getColorResource("Dialog.Window.BG"));
		// Closing from the title bar then reaches the listener below, which calls the overridden
		// dispose so the model is invalidated.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

		getContentPane().setForeground(com.belreNex.pcgui.UIResources.getColorResource("Dialog.Window.BG"));
		// Fixed at 750 by 600 and not resizable, so the GridBag insets below are laid out for this
		// size.
		this.setPreferredSize(new Dimension(750, 600));

		this.getContentPane().setLocation(50, 50);

		this.setResizable(false);
		this.addWindowListener(new WindowListener()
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
				BWServMonitorDialogContent.this.dispose();
				}

			public void windowClosed(WindowEvent e)
				{
				}

			public void windowActivated(WindowEvent e)
				{
				}
			});

		chart.setOpaque(false);

		// Selecting the box here does not fire pause_actionPerformed; the chart's scroll-back
		// setting changes only when the user toggles it.
		pause.setSelected(true);
		pause.setText(GlobalResources.getLocalString("BWMonitorDialogContent.Scroll"));

		l_maxY.setText(GlobalResources.getLocalString("BWServMonitorDialogContent.MaxYSize"));
		// bw_renderer is a field initializer, so it is already assigned when the constructor calls
		// jbInit.
		cb_maxY.setRenderer(bw_renderer);
		// If the chart's starting point count is not on the ladder, getWinSizeString returns null
		// and the label shows "null" in place of a span.
		l_winSize.setText(MessageFormat.format(GlobalResources.getLocalString("BWMonitorDialogContent.WinSize"), new Object[] { getWinSizeString(chart.getNumberOfGraphPoints()), }));

		cb_maxY.setMinimumSize(new Dimension(100, 21));
		getContentPane().setLayout(new GridBagLayout());

		pause.addActionListener(new ActionListener()
			{
			public void actionPerformed(ActionEvent e)
				{
				pause_actionPerformed(e);
				}
			});

	// The selected item is cast to Long, which matches the items added at the end of jbInit; the
	// chart update runs on the TL1 worker, not on the event thread.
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
					chart.setMaxY(((Long) cb_maxY.getSelectedItem()).doubleValue());
					}
				});
			}
		}
	});

		buttonsPanel.setOpaque(false);

		// The chart fills row 0 across two columns. The pause box and l_winSize share cell (0,1),
		// with l_winSize pushed 200 pixels right. l_maxY and cb_maxY share cell (0,2), with the
		// combo box 100 pixels in. The buttons sit right-aligned in row 4.
		getContentPane().add(chart, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		getContentPane().add(pause, new GridBagConstraints(0, 1, 1, 1, 1.0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));
		getContentPane().add(l_maxY, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));

		getContentPane().add(cb_maxY, new GridBagConstraints(0, 2, 1, 1, 1.0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 100, 5, 0), 0, 0));
		getContentPane().add(l_winSize, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 200, 0, 0), 0, 0));

		getContentPane().add(buttonsPanel, new GridBagConstraints(0, 4, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 5, 10), 0, 0));

		// Declared final so that each button's queued task can enable or disable the other button.
		final DialogButton b_zoomIn = new DialogButton();
		final DialogButton b_zoomOut = new DialogButton();
		b_zoomIn.setAction(new AbstractAction(GlobalResources.getLocalString("BWMonitorDialogContent.ZoomIn"))

			{
					public void actionPerformed(ActionEvent evt)
						{
						if (SwingUtilities.isEventDispatchThread())
							{
							versionNetworkElement.getTL1Worker().invokeLater(new Runnable()
								{
								public void run()
									{
									// Trace: at 12 points, getPrevWinSize gives 6, which is at
									// least 6, so the chart drops to 6 points. A count that is off
									// the ladder comes back unchanged and is set again as it was.
									int mid = getPrevWinSize(chart.getNumberOfGraphPoints());
									if (mid >= WIN_SIZE_MIN)
										{
										chart.setNumberOfGraphPoints(mid);
										l_winSize.setText(MessageFormat.format(GlobalResources.getLocalString("BWMonitorDialogContent.WinSize"), new Object[] { getWinSizeString(mid), }));

										DebugUtil.println("ZoomIn x" + mid, 4);
										b_zoomOut.setEnabled(true);
										// Looks one rung further down: below 6 the next value is
										// the 0 sentinel, so zoom in is disabled at the smallest
										// window.
										mid = getPrevWinSize(mid);
										if (mid < WIN_SIZE_MIN)
										b_zoomIn.setEnabled(false);

										}
									}


								});
							}
						else
							{
							//not on the event thread: just ignore the event
							}
						}
			});
		b_zoomOut.setAction(new AbstractAction(GlobalResources.getLocalString("BWMonitorDialogContent.ZoomOut"))

			{
				public void actionPerformed(ActionEvent evt)
				{
				if (SwingUtilities.isEventDispatchThread())
					{
					versionNetworkElement.getTL1Worker().invokeLater(new Runnable()
						{
						public void run()
							{
							// Trace: at 5760 points the next value is 17280, which is within the
							// maximum, so it is applied. The next step from 17280 is
							// Integer.MAX_VALUE, which then disables zoom out.
							int mid = getNextWinSize(chart.getNumberOfGraphPoints());
							if (mid <= WIN_SIZE_MAX)
								{
								chart.setNumberOfGraphPoints(mid);
								l_winSize.setText(MessageFormat.format(GlobalResources.getLocalString("BWMonitorDialogContent.WinSize"), new Object[] { getWinSizeString(mid), }));

							DebugUtil.println("ZoomOut x" + mid, 4);
								b_zoomIn.setEnabled(true);
								mid = getNextWinSize(mid);
								if (mid > WIN_SIZE_MAX)
									b_zoomOut.setEnabled(false);

							}
						}
					});
					}
				else
					{
					//not on the event thread: just ignore the event
					}

				}

			});

			buttonsPanel.add(b_zoomIn);
			buttonsPanel.add(b_zoomOut);
			buttonsPanel.add(new DialogButton(new AbstractAction(GlobalResources.getLocalString("BWMonitorDialogContent.Close"))
				{
				public void actionPerformed(ActionEvent evt)
					{
					// Only hides the frame and does not call dispose, so the model keeps its
					// timestamp and the frame can be shown again.
					BWServMonitorDialogContent.this.setVisible(false);
					}
				}));

			// The items are Long objects because both bw_renderer and the combo box action cast
			// the value to Long.
			cb_maxY.addItem(new Long(SCALE_100KB));
			cb_maxY.addItem(new Long(SCALE_1M));
			cb_maxY.addItem(new Long(SCALE_10M));
			cb_maxY.addItem(new Long(SCALE_100M));
			cb_maxY.addItem(new Long(SCALE_1G));
			cb_maxY.addItem(new Long(SCALE_10G));

			// JComboBox matches the new Long by equals; the chart's maximum is also set directly
			// so the chart starts at the same scale the box shows.
			cb_maxY.setSelectedItem(new Long(SCALE_10M));
			chart.setMaxY(SCALE_10M);

			}
	/**
	 * Maps each scale value to its localized label by exact comparison; any other value renders as
	 * empty text.
	 */
	ListCellRenderer bw_renderer = new DefaultListCellRenderer()
			{
				public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
					{
					JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
					String text = "";
					if (((Long) value).longValue() == SCALE_100KB)
						text = GlobalResources.getLocalString("BWServMonitorDialogContent.100KB");
					else
					if (((Long) value).longValue() == SCALE_1M)
						text = GlobalResources.getLocalString("BWServMonitorDialogContent.1M");
					else
					if (((Long) value).longValue() == SCALE_10M)
						text = GlobalResources.getLocalString("BWServMonitorDialogContent.10M");
					else
					if (((Long)value).longValue() == SCALE_50M)
						text = GlobalResources.getLocalString("BWServMonitorDialogContent.50M");
					else
					if (((Long) value).longValue() == SCALE_100M)
						text = GlobalResources.getLocalString("BWServMonitorDialogContent.100M");
					else
					if (((Long) value).longValue() == SCALE_1G)
						text = GlobalResources.getLocalString("BWServMonitorDialogContent.1000M");
					else
					if (((Long) value).longValue() == SCALE_10G)
					 	text = GlobalResources.getLocalString("BWServMonitorDialogContent.10000M");

					label.setText(text);
					return label;
					}
			};

	/**
	 * Compares by intValue against the SERIES_ keys; a value with no match renders as empty text.
	 */
	ListCellRenderer series_renderer = new DefaultListCellRenderer()
			{
				public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
					{
					JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
					String text = "";
						if (((Long) value).intValue() == SERIES_PASS.intValue())
							text = GlobalResources.getLocalString("BWServMonitorDialogContent.Series.Pass");
						else
						if (((Long) value).intValue() == SERIES_DROP.intValue())
							text = GlobalResources.getLocalString("BWMonitorDialogContent.Series.Drop");
						else
						if (((Long) value).intValue() == SERIES_DISCARD.intValue())
							text = GlobalResources.getLocalString("BWMonitorDialogContent.Series.Discard");
						else
						if (((Long) value).intValue() == SERIES_ALL.intValue())
							text = GlobalResources.getLocalString("BWMonitorDialogContent.Series.All");

					label.setText(text);
					return label;
					}
			};

	/**
	 * Returns null for any size that is not one of the eleven ladder values.
	 */
	private String getWinSizeString(int size)
		{
		String sizeStr = null;
		switch (size)
			{
			case WIN_SIZE_30_SECONDS:
				sizeStr = GlobalResources.getLocalString("BWMonitorDialogContent.WinSize.30Seconds");
				break;
			case WIN_SIZE_1_MINUTE:
				sizeStr = GlobalResources.getLocalString("BWMonitorDialogContent.WinSize.1Minute");
				break;
			case WIN_SIZE_2_MINUTE:
				sizeStr = GlobalResources.getLocalString("BWMonitorDialogContent.WinSize.2Minutes");
				break;
			case WIN_SIZE_5_MINUTE:
				sizeStr = GlobalResources.getLocalString("BWMonitorDialogContent.WinSize.5Minutes");
				break;
			case WIN_SIZE_10_MINUTE:
				sizeStr = GlobalResources.getLocalString("BWMonitorDialogContent.WinSize.10Minutes");
				break;
			case WIN_SIZE_30_MINUTE:
				sizeStr = GlobalResources.getLocalString("BWMonitorDialogContent.WinSize.30Minutes");
				break;
			case WIN_SIZE_1_HOUR:
				sizeStr = GlobalResources.getLocalString("BWMonitorDialogContent.WinSize.1Hour");
				break;
			case WIN_SIZE_2_HOUR:
				sizeStr = GlobalResources.getLocalString("BWMonitorDialogContent.WinSize.2Hours");
				break;
			case WIN_SIZE_4_HOUR:
				sizeStr = GlobalResources.getLocalString("BWMonitorDialogContent.WinSize.4Hours");
				break;
			case WIN_SIZE_8_HOUR:
				sizeStr = GlobalResources.getLocalString("BWMonitorDialogContent.WinSize.8Hours");
				break;
			case WIN_SIZE_24_HOUR:
				sizeStr = GlobalResources.getLocalString("BWMonitorDialogContent.WinSize.24Hours");
				break;
			}

		return sizeStr;
		}

	/**
	 * A size off the ladder is returned unchanged. The top rung maps to Integer.MAX_VALUE so that
	 * callers' comparison with WIN_SIZE_MAX fails and stops the zoom.
	 */
	private int getNextWinSize(int size)
		{
		int next = size;
		switch (size)
			{
			case WIN_SIZE_30_SECONDS:
				next = WIN_SIZE_1_MINUTE;
				break;
			case WIN_SIZE_1_MINUTE:
				next = WIN_SIZE_2_MINUTE;
				break;
			case WIN_SIZE_2_MINUTE:
				next = WIN_SIZE_5_MINUTE;
				break;
			case WIN_SIZE_5_MINUTE:
				next = WIN_SIZE_10_MINUTE;
				break;
			case WIN_SIZE_10_MINUTE:
				next = WIN_SIZE_30_MINUTE;
				break;
			case WIN_SIZE_30_MINUTE:
				next = WIN_SIZE_1_HOUR;
				break;
			case WIN_SIZE_1_HOUR:
				next = WIN_SIZE_2_HOUR;
				break;
			case WIN_SIZE_2_HOUR:
				next = WIN_SIZE_4_HOUR;
				break;
			case WIN_SIZE_4_HOUR:
				next = WIN_SIZE_8_HOUR;
				break;
			case WIN_SIZE_8_HOUR:
				next = WIN_SIZE_24_HOUR;
				break;
			case WIN_SIZE_24_HOUR:
				next = Integer.MAX_VALUE;
				break;
			}

		return next;
		}

	/**
	 * A size off the ladder is returned unchanged. The bottom rung maps to 0, which is below
	 * WIN_SIZE_MIN, so callers stop zooming in.
	 */
	private int getPrevWinSize(int size)
		{
		int prev = size;
		switch (size)
			{
			case WIN_SIZE_30_SECONDS:
				prev = 0;
				break;
			case WIN_SIZE_1_MINUTE:
				prev = WIN_SIZE_30_SECONDS;
				break;
			case WIN_SIZE_2_MINUTE:
				prev = WIN_SIZE_1_MINUTE;
				break;
			case WIN_SIZE_5_MINUTE:
				prev = WIN_SIZE_2_MINUTE;
				break;
			case WIN_SIZE_10_MINUTE:
				prev = WIN_SIZE_5_MINUTE;
				break;
			case WIN_SIZE_30_MINUTE:
				prev = WIN_SIZE_10_MINUTE;
				break;
			case WIN_SIZE_1_HOUR:
				prev = WIN_SIZE_30_MINUTE;
				break;
			case WIN_SIZE_2_HOUR:
				prev = WIN_SIZE_1_HOUR;
				break;
			case WIN_SIZE_4_HOUR:
				prev = WIN_SIZE_2_HOUR;
				break;
			case WIN_SIZE_8_HOUR:
				prev = WIN_SIZE_4_HOUR;
				break;
			case WIN_SIZE_24_HOUR:
				prev = WIN_SIZE_8_HOUR;
				break;
			}

		return prev;
		}

		/**
		 * Turns the check box state into the chart's scroll-back point count: 1 when selected and
		 * 0 when cleared.
		 */
		void pause_actionPerformed(ActionEvent e)
		{
			if (pause.isSelected())
			chart.setScrollBackPoints(1);
			else
			chart.setScrollBackPoints(0);
		}
	/**
	 * Marks the model's timestamp invalid before dropping the model, then hides the frame and
	 * releases it through JFrame.dispose.
	 */
	public void dispose()
		{
		if (dialogModel != null)
			((BWServMonitorDialogModel) dialogModel).setTimeStampValid(false);

		dialogModel = null;
		setVisible(false);
		super.dispose();

		}

    }
