/*
 * Shows one port's bandwidth statistics on a strip chart in a non-modal frame, with controls to
 * set the Y maximum, pick the Tx/Rx series and zoom the time window. The constructor builds the
 * chart and calls jbInit once to lay out and wire the controls. setModelObject then binds the
 * model's port to the chart, starts it and preselects a Y maximum from the port's Ethernet mode.
 * Combo-box and zoom actions that fire on the event dispatch thread do not touch the chart
 * directly; they queue the change on the network element's TL1 worker through invokeLater. Zooming
 * steps the chart's point count through a fixed ladder of window sizes, and closing the frame
 * hides it.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.metalight.IBWStatisticsPort;
import com.dalmetro.metalight.IEthernetPort;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.pcgui.UIResources;
import com.zalvaLix.metalight.AgentEntity;
import com.zalvaLix.metalight.BWStatisticsPort;
import com.zalvaLix.metalight.EthernetPort;
import com.zalvaLix.metalight.HSLPort;
import com.zalvaLix.mlenum.EthMode;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.comp.DialogButton;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;
import com.zalvaLix.pcgui.comp.MultiValueCheckBox;
import com.zalvaLix.pcgui.comp.StripChart;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.BWMonitorDialogModel;
import com.zalvaLix.util.DebugUtil;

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

public class BWMonitorDialogContent extends JFrame {
	/**
	 * Each value is a chart point count, not a time. The names match one point per five seconds,
	 * e.g. 12 points for 1 minute or 720 for 1 hour. getNextWinSize, getPrevWinSize and
	 * getWinSizeString all switch on exactly these eleven values.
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
	 * These bounds end the zoom ladder: the zoom handlers apply a step only inside them and
	 * disable a button when the following step would fall outside.
	 */
	private static final int WIN_SIZE_MIN = WIN_SIZE_30_SECONDS;
	private static final int WIN_SIZE_MAX = WIN_SIZE_24_HOUR;
	
	/**
	 * The series codes are Long so they can sit directly in cb_series. The action compares them
	 * with equals and the renderer by intValue.
	 */
	private static final Long SERIES_TX_ONLY = new Long(0);
	private static final Long SERIES_RX_ONLY = new Long(1);
	private static final Long SERIES_BOTH = new Long(2);

	private StripChart chart;
	/**
	 * When selected, the chart gets one scroll-back point; otherwise zero (see
	 * pause_actionPerformed).
	 */
	private MultiValueCheckBox pause = new MultiValueCheckBox();
	private JPanel buttonsPanel = new JPanel(new GridLayout(1, 0, 4, 0));
	/**
	 * Holds Long Y maxima from 100 to 10000000, which bw_renderer shows under the localized keys
	 * 100K through 10G.
	 */
	private DialogComboBox cb_maxY = new DialogComboBox();
	private DialogPlainLabel l_maxY = new DialogPlainLabel();
	private DialogModel dialogModel;
	private VersionNetworkElement versionNetworkElement;
	private DialogPlainLabel l_winSize = new DialogPlainLabel();
	private DialogPlainLabel l_series = new DialogPlainLabel();
	private DialogComboBox cb_series = new DialogComboBox();
	
	/**
	 * versionNetworkElement must be assigned before the chart is built, because StripChart takes
	 * it. Any exception from jbInit is printed and swallowed, so the frame can come up partly
	 * built.
	 */
	public BWMonitorDialogContent(VersionNetworkElement newVersionNetworkElement) {
		setIconImage(((ImageIcon)UIResources.ICON_TOPFRAME).getImage());
		versionNetworkElement = newVersionNetworkElement;
		chart = new StripChart(versionNetworkElement);
		addWindowListener(new BWMonitoringWindowAdapter(this));

		try {
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A null model is stored and nothing else changes. Otherwise the model must be a
	 * BWMonitorDialogModel whose port is both a BWStatisticsPort and an AgentEntity, or the casts
	 * throw. The port is set on the chart, its start point refreshed, and then the chart is run.
	 */
	public void setModelObject(DialogModel newModel) {
		dialogModel = newModel;
		if(dialogModel != null) {
			IBWStatisticsPort port = (BWStatisticsPort) ((BWMonitorDialogModel) dialogModel).getPort();		

			// The localized title pattern gets the port AID as argument 0 and the network element
			// title as argument 1.
			setTitle(MessageFormat.format(GlobalResources.getLocalString("BWMonitorDialogContent.TitleWithoutType"), new Object[]{(port.getAid().toString()),versionNetworkElement.getTitle()}));

			chart.setEntity(new AgentEntity[]{(AgentEntity) port});
			port.updateStartPoint();
			chart.run();
			
			// The AID prefix picks which port of the network element supplies the Ethernet mode.
			// For AUTO the negotiated auto mode is used, for no mode index 0 (100) is selected,
			// and otherwise the fixed mode is used. Example: an ETH port fixed at FULL_100 gives
			// getMaxY 100000, shown as 100M.
			if(port.getAid().getPrefix().equals(AIDPrefix.COLAN)) {
				IEthernetPort colan = ((BWStatisticsPort) port).getMetaLightNE().getICOLanPort();
	
				if(colan.getMode() == EthMode.AUTO) {
					cb_maxY.setSelectedItem(getMaxY((EthMode)colan.getAutoMode()));
				} else if(colan.getMode() == null) {
					cb_maxY.setSelectedIndex(0);
				} else {
					cb_maxY.setSelectedItem(getMaxY((EthMode)colan.getMode()));
				}
			} else if(port.getAid().getPrefix().equals(AIDPrefix.ETH)) {
				// The Ethernet and HSL ports are looked up by the first index of the statistics
				// port's AID.
				EthernetPort eth = (EthernetPort) ((BWStatisticsPort) port).getMetaLightNE().getIEthernetPort(port.getAid().getIndexes()[0]);
				if(eth.getMode() == EthMode.AUTO) {
					cb_maxY.setSelectedItem(getMaxY(eth.getAutoMode()));
				} else if(eth.getMode() == null) {
					cb_maxY.setSelectedIndex(0);
				} else {
					cb_maxY.setSelectedItem(getMaxY(eth.getMode()));
				}
			} else if(port.getAid().getPrefix().equals(AIDPrefix.HSL)) {
				HSLPort hsl = (HSLPort) ((BWStatisticsPort) port).getMetaLightNE().getIHSLPort(port.getAid().getIndexes()[0]);
				if(hsl.getMode() == EthMode.AUTO) {
					cb_maxY.setSelectedItem(getMaxY(hsl.getAutoMode()));
				} else if(hsl.getMode() == null) {
					cb_maxY.setSelectedIndex(0);
				} else {
					cb_maxY.setSelectedItem(getMaxY(hsl.getMode()));
				}
			} else {
				// For any other prefix the chart is stopped and its entity cleared, so nothing is
				// plotted and cb_maxY keeps its current selection.
				chart.stop();
				chart.setEntity(null);
			}
		}
	}

	/**
	 * Maps 10, 100 and 1000 Mbit modes, full or half duplex, to 10000, 100000 and 1000000. Null or
	 * any other mode gives 100, the first cb_maxY item. setSelectedItem can match these because
	 * Long compares by value and every returned value is in the cb_maxY list.
	 */
	private Long getMaxY(EthMode mode) {
		if(mode == null)
			return new Long(100);
		else if((mode == EthMode.FULL_10) || (mode == EthMode.HALF_10))
			return new Long(10000);
		else if((mode == EthMode.FULL_100) || (mode == EthMode.HALF_100))
			return new Long(100000);
		else if((mode == EthMode.FULL_1000) || (mode == EthMode.HALF_1000))
			return new Long(1000000);
		else
			return new Long(100);
	}

	/**
	 * Labels the six cb_maxY values by exact long value. Any other value renders as an empty
	 * label, and the value must be a Long or the cast throws.
	 */
	ListCellRenderer bw_renderer = new DefaultListCellRenderer() {
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

			JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			String text = "";

			if(((Long) value).longValue() == 100) {
				text = GlobalResources.getLocalString("BWMonitorDialogContent.100K");
			} else if(((Long) value).longValue() == 1000) {
				text = GlobalResources.getLocalString("BWMonitorDialogContent.1M");
			} else if(((Long) value).longValue() == 10000) {
				text = GlobalResources.getLocalString("BWMonitorDialogContent.10M");
			} else if(((Long) value).longValue() == 100000) {
				text = GlobalResources.getLocalString("BWMonitorDialogContent.100M");
			} else if(((Long) value).longValue() == 1000000) {
				text = GlobalResources.getLocalString("BWMonitorDialogContent.1G");
			} else if(((Long) value).longValue() == 10000000) {
				text = GlobalResources.getLocalString("BWMonitorDialogContent.10G");
			}
			label.setText(text);

			return label;
		}
	};

	/**
	 * Matches the three series codes by intValue. Any other Long renders with empty text.
	 */
	ListCellRenderer series_renderer = new DefaultListCellRenderer() {
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

			JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			String text = "";

			if(((Long) value).intValue() == SERIES_TX_ONLY.intValue()) {
				text = GlobalResources.getLocalString("BWMonitorDialogContent.Series.TxOnly");
			} else if(((Long) value).intValue() == SERIES_RX_ONLY.intValue()) {
				text = GlobalResources.getLocalString("BWMonitorDialogContent.Series.RxOnly");
			} else if(((Long) value).intValue()  == SERIES_BOTH.intValue()) {
				text = GlobalResources.getLocalString("BWMonitorDialogContent.Series.Both");
			}

			label.setText(text);

			return label;
		}
	};

	private void jbInit() throws Exception {
		getContentPane().setBackground(com.zalvaLix.pcgui.UIResources.getColorResource("Dialog.Window.BG"));
		// Closing does nothing by default, so only BWMonitoringWindowAdapter acts on it, and it
		// just hides the frame.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		getContentPane().setForeground(com.zalvaLix.pcgui.UIResources.getColorResource("Dialog.Window.BG"));
		getContentPane().setSize(new Dimension(500, 602));
		getContentPane().setBounds(0, 0, 500, 575);
		chart.setOpaque(false);

		// setSelected runs before the action listener is attached, so pause_actionPerformed is not
		// called here and the chart's scroll-back value is left as it is.
		pause.setSelected(true);
		pause.setText(GlobalResources.getLocalString("BWMonitorDialogContent.Scroll"));
		l_maxY.setText(GlobalResources.getLocalString("BWMonitorDialogContent.MaxYSize"));

		cb_maxY.setRenderer(bw_renderer);
		
		l_series.setText(GlobalResources.getLocalString("BWMonitorDialogContent.Series"));
		cb_series.setRenderer(series_renderer);

		// The label starts from the chart's current point count. For a count outside the ladder,
		// getWinSizeString returns null and the pattern receives null.
		l_winSize.setText(MessageFormat.format(GlobalResources.getLocalString("BWMonitorDialogContent.WinSize"), new Object[]{getWinSizeString(chart.getNumberOfGraphPoints())}));

		cb_maxY.setMinimumSize(new Dimension(100, 21));
		cb_series.setPreferredSize(new Dimension(100, 21));
		cb_series.setMinimumSize(new Dimension(100, 21));
		
		// Labels and combo boxes share cells in rows 1 to 3. The left insets of 100 and 200 push
		// the second component of each pair beside the first instead of giving it its own column.
		getContentPane().setLayout(new GridBagLayout());

		pause.addActionListener(new BWMonitorDialogContent_pause_actionAdapter(this));
		// Only events on the event dispatch thread are acted on. The queued task reads the
		// selection when it runs on the TL1 worker, not when the event fired.
		cb_maxY.setAction(new AbstractAction() {
			public void actionPerformed(ActionEvent evt) {
				if(SwingUtilities.isEventDispatchThread()) {
					versionNetworkElement.getTL1Worker().invokeLater(new Runnable() {
						public void run() {
							chart.setMaxY(((Long)cb_maxY.getSelectedItem()).doubleValue());
						}
					});
				}
			}
		});
		
		// Maps the selected series code to the chart's Tx/Rx visibility. A selection that matches
		// no code changes nothing.
		cb_series.setAction(new AbstractAction() {
			public void actionPerformed(ActionEvent evt) {
				if(SwingUtilities.isEventDispatchThread()) {
					versionNetworkElement.getTL1Worker().invokeLater(new Runnable() {
						public void run() {
							Long series = (Long) cb_series.getSelectedItem();
							if(series.equals(SERIES_TX_ONLY)) {
								chart.setTxVisible(true);
								chart.setRxVisible(false);
							} else if(series.equals(SERIES_RX_ONLY)) {
								chart.setTxVisible(false);
								chart.setRxVisible(true);
							} else if(series.equals(SERIES_BOTH)) {
								chart.setTxVisible(true);
								chart.setRxVisible(true);
							}
						}
					});
				}
			}
		});
		
		buttonsPanel.setOpaque(false);
		// Only the chart has both weights at 1.0 and BOTH fill, so it takes all spare space when
		// the frame resizes.
		getContentPane().add(chart,        new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		getContentPane().add(pause,        new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));
		getContentPane().add(l_maxY,       new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
		getContentPane().add(cb_maxY,      new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 100, 5, 0), 0, 0));
		getContentPane().add(l_series,     new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
		getContentPane().add(cb_series,    new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 100, 5, 0), 0, 0));
		getContentPane().add(l_winSize,    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 200, 0, 0), 0, 0));
		getContentPane().add(buttonsPanel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 5, 10), 0, 0));

		// Declared final so each zoom action can enable or disable the other button.
		final DialogButton b_zoomIn = new DialogButton();
		final DialogButton b_zoomOut = new DialogButton();

		b_zoomIn.setAction(new AbstractAction(GlobalResources.getLocalString("BWMonitorDialogContent.ZoomIn")) {
			public void actionPerformed(ActionEvent evt) {
				if(SwingUtilities.isEventDispatchThread()) {
					versionNetworkElement.getTL1Worker().invokeLater(new Runnable() {
						public void run() {
							// Trace: at 60 points the previous step is 24, which is at least 6, so
							// the chart is set to 24 and zoom-in stays enabled because the next
							// step, 12, is also at least 6. From 12 the chart goes to 6, and since
							// 6 steps to 0, below WIN_SIZE_MIN, zoom-in is disabled. A count
							// outside the ladder comes back unchanged, so it is set again as it
							// is.
							int mid = getPrevWinSize(chart.getNumberOfGraphPoints());
							if(mid >= WIN_SIZE_MIN) {
								chart.setNumberOfGraphPoints(mid);
								l_winSize.setText(MessageFormat.format(GlobalResources.getLocalString("BWMonitorDialogContent.WinSize"), new Object[]{getWinSizeString(mid)}));
								DebugUtil.println("ZoomIn x" + mid, 4);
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

		b_zoomOut.setAction(new AbstractAction(GlobalResources.getLocalString("BWMonitorDialogContent.ZoomOut")) {
			public void actionPerformed(ActionEvent evt) {
				if(SwingUtilities.isEventDispatchThread())
					versionNetworkElement.getTL1Worker().invokeLater(new Runnable() {
						public void run() {
							// Trace: from 5760 points the next step is 17280, which is applied.
							// Its next step is Integer.MAX_VALUE, which exceeds WIN_SIZE_MAX, so
							// zoom-out is disabled.
							int mid = getNextWinSize(chart.getNumberOfGraphPoints());
							if(mid <= WIN_SIZE_MAX) {
								chart.setNumberOfGraphPoints(mid);
								l_winSize.setText(MessageFormat.format(GlobalResources.getLocalString("BWMonitorDialogContent.WinSize"), new Object[]{getWinSizeString(mid)}));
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
		// Close only hides the frame; the chart is not stopped here.
		buttonsPanel.add(new DialogButton(new AbstractAction(GlobalResources.getLocalString("BWMonitorDialogContent.Close")) {
			public void actionPerformed(ActionEvent evt) {
				setVisible(false);
			}
		}));
		// These six values are the only ones bw_renderer has labels for. getMaxY returns only
		// values from this list.
		cb_maxY.addItem(new Long(100));
		cb_maxY.addItem(new Long(1000));
		cb_maxY.addItem(new Long(10000));
		cb_maxY.addItem(new Long(100000));
		cb_maxY.addItem(new Long(1000000));
		cb_maxY.addItem(new Long(10000000));
		
		cb_maxY.setSelectedIndex(1);
		
		// Both is added first, so it is at index 0 of the series list.
		cb_series.addItem(SERIES_BOTH);
		cb_series.addItem(SERIES_TX_ONLY);
		cb_series.addItem(SERIES_RX_ONLY);
		
		// Leaves 100 as the selected Y maximum until setModelObject chooses one from the port
		// mode.
		cb_maxY.setSelectedIndex(0);
	}

	/**
	 * Returns null for any size that is not one of the eleven ladder values.
	 */
	private String getWinSizeString(int size) {
		String strSize = null;
		switch(size) {
			case WIN_SIZE_30_SECONDS: strSize = GlobalResources.getLocalString("BWMonitorDialogContent.WinSize.30Seconds"); break;
			case WIN_SIZE_1_MINUTE: strSize = GlobalResources.getLocalString("BWMonitorDialogContent.WinSize.1Minute"); break;
			case WIN_SIZE_2_MINUTE: strSize = GlobalResources.getLocalString("BWMonitorDialogContent.WinSize.2Minutes"); break;
			case WIN_SIZE_5_MINUTE: strSize = GlobalResources.getLocalString("BWMonitorDialogContent.WinSize.5Minutes"); break;
			case WIN_SIZE_10_MINUTE: strSize = GlobalResources.getLocalString("BWMonitorDialogContent.WinSize.10Minutes"); break;
			case WIN_SIZE_30_MINUTE: strSize = GlobalResources.getLocalString("BWMonitorDialogContent.WinSize.30Minutes"); break;
			case WIN_SIZE_1_HOUR: strSize = GlobalResources.getLocalString("BWMonitorDialogContent.WinSize.1Hour"); break;
			case WIN_SIZE_2_HOUR: strSize = GlobalResources.getLocalString("BWMonitorDialogContent.WinSize.2Hours"); break;
			case WIN_SIZE_4_HOUR: strSize = GlobalResources.getLocalString("BWMonitorDialogContent.WinSize.4Hours"); break;
			case WIN_SIZE_8_HOUR: strSize = GlobalResources.getLocalString("BWMonitorDialogContent.WinSize.8Hours"); break;
			case WIN_SIZE_24_HOUR: strSize = GlobalResources.getLocalString("BWMonitorDialogContent.WinSize.24Hours"); break;
		}
		return strSize;
	}

	/**
	 * Steps one rung up the ladder. For 24 hours it returns Integer.MAX_VALUE so the caller's
	 * WIN_SIZE_MAX check fails. Sizes outside the ladder come back unchanged.
	 */
	private int getNextWinSize(int size) {
		int next = size;
		switch(size) {
			case WIN_SIZE_30_SECONDS: next = WIN_SIZE_1_MINUTE; break;
			case WIN_SIZE_1_MINUTE: next = WIN_SIZE_2_MINUTE; break;
			case WIN_SIZE_2_MINUTE: next = WIN_SIZE_5_MINUTE; break;
			case WIN_SIZE_5_MINUTE: next = WIN_SIZE_10_MINUTE; break;
			case WIN_SIZE_10_MINUTE: next = WIN_SIZE_30_MINUTE; break;
			case WIN_SIZE_30_MINUTE: next = WIN_SIZE_1_HOUR; break;
			case WIN_SIZE_1_HOUR: next = WIN_SIZE_2_HOUR; break;
			case WIN_SIZE_2_HOUR: next = WIN_SIZE_4_HOUR; break;
			case WIN_SIZE_4_HOUR: next = WIN_SIZE_8_HOUR; break;
			case WIN_SIZE_8_HOUR: next = WIN_SIZE_24_HOUR; break;
			case WIN_SIZE_24_HOUR: next = Integer.MAX_VALUE; break;
		}
		return next;
	}

	/**
	 * Steps one rung down the ladder. For 30 seconds it returns 0, below WIN_SIZE_MIN, which the
	 * zoom-in handler uses to stop. Sizes outside the ladder come back unchanged.
	 */
	private int getPrevWinSize(int size) {
		int prev = size;
		switch(size) {
			case WIN_SIZE_30_SECONDS: prev = 0; break;
			case WIN_SIZE_1_MINUTE: prev = WIN_SIZE_30_SECONDS; break;
			case WIN_SIZE_2_MINUTE: prev = WIN_SIZE_1_MINUTE; break;
			case WIN_SIZE_5_MINUTE: prev = WIN_SIZE_2_MINUTE; break;
			case WIN_SIZE_10_MINUTE: prev = WIN_SIZE_5_MINUTE; break;
			case WIN_SIZE_30_MINUTE: prev = WIN_SIZE_10_MINUTE; break;
			case WIN_SIZE_1_HOUR: prev = WIN_SIZE_30_MINUTE; break;
			case WIN_SIZE_2_HOUR: prev = WIN_SIZE_1_HOUR; break;
			case WIN_SIZE_4_HOUR: prev = WIN_SIZE_2_HOUR; break;
			case WIN_SIZE_8_HOUR: prev = WIN_SIZE_4_HOUR; break;
			case WIN_SIZE_24_HOUR: prev = WIN_SIZE_8_HOUR; break;
		}
		return prev;
	}

	public boolean isModal() {
		return false;
	}

	/**
	 * Hides the given frame on a close request; with DO_NOTHING_ON_CLOSE set this is the only
	 * close handling.
	 */
	private final class BWMonitoringWindowAdapter extends WindowAdapter {
		private BWMonitorDialogContent bWMonitorDialogContent;

		private BWMonitoringWindowAdapter(BWMonitorDialogContent theDialog) {
			bWMonitorDialogContent = theDialog;
		}

		public void windowClosing(WindowEvent e) {
			bWMonitorDialogContent.setVisible(false);
		}
	}

	/**
	 * Sets the chart's scroll-back points to 1 when the check box is selected and to 0 when it is
	 * cleared.
	 */
	void pause_actionPerformed(ActionEvent e) {
		if(pause.isSelected())
			chart.setScrollBackPoints(1);
		else
			chart.setScrollBackPoints(0);
	}

	/**
	 * Forwards the pause check box's action events to pause_actionPerformed on the frame it was
	 * built with.
	 */
	class BWMonitorDialogContent_pause_actionAdapter implements ActionListener {
		BWMonitorDialogContent adaptee;

		BWMonitorDialogContent_pause_actionAdapter(BWMonitorDialogContent adaptee) {
			this.adaptee = adaptee;
		}

		public void actionPerformed(ActionEvent e) {
			adaptee.pause_actionPerformed(e);
		}
	}
}
