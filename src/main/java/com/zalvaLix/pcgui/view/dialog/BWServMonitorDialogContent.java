/*
 * Shows a live strip chart for one bandwidth-statistics service in its own frame, with controls
 * for the time window, the vertical scale and scrolling. setModelObject binds the chart to the
 * model's service and starts it, and it relies on the chart, the combo and the network element
 * having been set up by the one-argument constructor. The zoom buttons walk a fixed ladder of
 * point counts through getPrevWinSize and getNextWinSize, and getWinSizeString gives the label for
 * each step. Combo and zoom actions fire on the event dispatch thread but hand the chart update to
 * the network element's TL1 worker.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.metalight.IBWStatisticsServ;
import com.dalmetro.pcgui.UIResources;
import com.zalvaLix.metalight.AgentEntity;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogButton;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;
import com.zalvaLix.pcgui.comp.MultiValueCheckBox;
import com.zalvaLix.pcgui.comp.ServiceStripChart;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.BWMonitorDialogModel;
import com.zalvaLix.pcgui.model.dialog.BWServMonitorDialogModel;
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

public class BWServMonitorDialogContent extends JFrame {

	/**
	 * Rungs of the zoom ladder, counted in chart points; getNextWinSize and getPrevWinSize move
	 * between neighbours, and each value has a label in getWinSizeString.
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
	 * Ends of the ladder; the zoom actions compare against these to decide when a button must be
	 * disabled.
	 */
	private static final int WIN_SIZE_MIN = 6;
	private static final int WIN_SIZE_MAX = 17280;

	/**
	 * Vertical-scale values offered in the max-Y combo and passed to chart.setMaxY as doubles.
	 */
	private static final long SCALE_100KB = 100;
	private static final long SCALE_1M = 1000;
	private static final long SCALE_10M = 10000;
	private static final long SCALE_50M = 50000;
	private static final long SCALE_100M = 100000;
	
    /**
     * Series keys matched by series_renderer through intValue.
     */
    private static final Long SERIES_PASS = new Long(2);
    private static final Long SERIES_DROP = new Long(1);
    private static final Long SERIES_DISCARD =  new Long(0);
    private static final Long SERIES_ALL =  new Long(3);

	private ServiceStripChart chart;
	private MultiValueCheckBox pause = new MultiValueCheckBox();
	private JPanel buttonsPanel = new JPanel(new GridLayout(1,0,4,0));
	private DialogComboBox cb_maxY = new DialogComboBox();
	private DialogPlainLabel l_maxY = new DialogPlainLabel();
	/**
	 * Kept so setModelObject can read the service back through a cast to BWServMonitorDialogModel;
	 * it may be null.
	 */
	private DialogModel dialogModel;
	/**
	 * Gives the window title and the TL1 worker that runs every chart change made from the
	 * controls.
	 */
	private IVersionNetworkElement versionNetworkElement;
	private DialogPlainLabel l_winSize = new DialogPlainLabel();

	/**
	 * Labels max-Y combo entries by comparing each Long with the scale constants; any other value
	 * shows empty text, and a non-Long value fails the cast.
	 */
	ListCellRenderer bw_renderer = new DefaultListCellRenderer() {
		public Component getListCellRendererComponent(JList list, Object v, int index, boolean isSelected, boolean cellHasFocus) {
			JLabel lb = (JLabel) super.getListCellRendererComponent(list, v, index, isSelected, cellHasFocus);
			String text = "";
        	if (((Long) v).longValue() == SCALE_100KB)      text = GlobalResources.getLocalString("BWServMonitorDialogContent.100KB");
        	else if (((Long) v).longValue() == SCALE_1M)    text = GlobalResources.getLocalString("BWServMonitorDialogContent.1M");
        	else if (((Long) v).longValue() == SCALE_10M)   text = GlobalResources.getLocalString("BWServMonitorDialogContent.10M");
        	else if (((Long) v).longValue() == SCALE_50M)   text = GlobalResources.getLocalString("BWServMonitorDialogContent.50M");
        	else if (((Long) v).longValue() == SCALE_100M)  text = GlobalResources.getLocalString("BWServMonitorDialogContent.100M");
			lb.setText(text);
			return lb;
		}
	};

	/**
	 * Same scheme for series keys; an unmatched key shows empty text.
	 */
	ListCellRenderer series_renderer = new DefaultListCellRenderer() {
		@Override public Component getListCellRendererComponent(JList list, Object v, int index, boolean isSelected, boolean cellHasFocus) {
			JLabel lb = (JLabel) super.getListCellRendererComponent(list, v, index, isSelected, cellHasFocus);
			String text = "";
			if (((Long) v).intValue() == SERIES_PASS.intValue()) text = GlobalResources.getLocalString("BWServMonitorDialogContent.Series.Pass");
			else if (((Long) v).intValue() == SERIES_DROP.intValue()) text = GlobalResources.getLocalString("BWMonitorDialogContent.Series.Drop");
			else if (((Long) v).intValue() == SERIES_DISCARD.intValue()) text = GlobalResources.getLocalString("BWMonitorDialogContent.Series.Discard");
			else if (((Long) v).intValue() == SERIES_ALL.intValue()) text = GlobalResources.getLocalString("BWMonitorDialogContent.Series.All");
			lb.setText(text);
			return lb;
		}
	};

	/**
	 * Leaves chart and versionNetworkElement null, so jbInit and setModelObject cannot run on an
	 * instance built this way.
	 */
	public BWServMonitorDialogContent() {
	}

	/**
	 * The chart has to exist before jbInit, which sets its options and lays it out; a failure in
	 * jbInit is only printed, so the frame can end up partly built.
	 */
	public BWServMonitorDialogContent(IVersionNetworkElement newVersionNetworkElement) {
		setIconImage(((ImageIcon) UIResources.ICON_TOPFRAME).getImage());
		versionNetworkElement = newVersionNetworkElement;
		chart = new ServiceStripChart();
		addWindowListener(new BWMonitoringWindowAdapter(this));
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns BWServMonitorDialogModel, the type setModelObject casts to.
	 */
	public Class<? extends DialogModel> getModelClass() {
		return BWServMonitorDialogModel.class;
	}

	/**
	 * A null model is stored without touching the chart or title. Otherwise the service must also
	 * be an AgentEntity, because the chart gets it as its single entity. updateStartPoint is
	 * called before chart.run so the chart starts from a fresh point.
	 */
	public void setModelObject(DialogModel newModel) {
		dialogModel = newModel;
		if (dialogModel != null) {
			IBWStatisticsServ service = ((BWServMonitorDialogModel) dialogModel).getService();
			setTitle(MessageFormat.format(GlobalResources.getLocalString("BWMonitorDialogContent.TitleWithoutType"), service.getServiceID(), versionNetworkElement.getTitle()));
			chart.setEntity(new AgentEntity[] { (AgentEntity) service });
			service.updateStartPoint();
			chart.run();
		}

	}

	/**
	 * Builds the layout in one grid column: row 0 is the chart and takes all extra space, row 1
	 * holds the scroll box with the window label shifted 200 px right, row 2 holds the max-Y label
	 * with the combo shifted 100 px right, and row 4 holds the buttons, right-aligned.
	 */
	private void jbInit() throws Exception {
		getContentPane().setBackground(com.zalvaLix.pcgui.UIResources.getColorResource("Dialog.Window.BG"));
		// Closing is left to BWMonitoringWindowAdapter, which only hides the frame, so the
		// instance and its chart stay alive for reuse.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		getContentPane().setForeground(com.zalvaLix.pcgui.UIResources.getColorResource("Dialog.Window.BG"));
		getContentPane().setSize(new Dimension(500, 602));
		getContentPane().setBounds(0, 0, 500, 575);
		chart.setOpaque(false);
		// Starts in scroll mode, but pause_actionPerformed only runs on a click, so the chart
		// keeps whatever scroll-back setting it had until the box is toggled.
		pause.setSelected(true);
		pause.setText(GlobalResources.getLocalString("BWMonitorDialogContent.Scroll"));
		l_maxY.setText(GlobalResources.getLocalString("BWServMonitorDialogContent.MaxYSize"));
		cb_maxY.setRenderer(bw_renderer);
		// The label shows the chart's starting point count; a count that is not on the ladder
		// gives a null text from getWinSizeString.
		l_winSize.setText(MessageFormat.format(GlobalResources.getLocalString("BWMonitorDialogContent.WinSize"),
									getWinSizeString(chart.getNumberOfGraphPoints())));
		cb_maxY.setMinimumSize(new Dimension(100, 21));
		getContentPane().setLayout(new GridBagLayout());
		pause.addActionListener(new BWMonitorDialogContent_pause_actionAdapter(this));
		// The combo keeps the selection change; the chart only learns of it when the TL1 worker
		// runs the posted task. Events fired off the event dispatch thread are ignored.
		cb_maxY.setAction(new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent evt) {   
				if (SwingUtilities.isEventDispatchThread()) {
					versionNetworkElement.getTL1Worker().invokeLater(new Runnable() {
						@Override
						public void run() {
							chart.setMaxY(((Long) cb_maxY.getSelectedItem()).doubleValue());
						}
					});
				}
			}
		});
		buttonsPanel.setOpaque(false);
		getContentPane().add(chart, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		getContentPane().add(pause, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));
		getContentPane().add(l_maxY, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
		getContentPane().add(cb_maxY, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 100, 5, 0), 0, 0));
		getContentPane().add(l_winSize, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 200, 0, 0), 0, 0));
		getContentPane().add(buttonsPanel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 5, 10), 0, 0));
		final DialogButton b_zoomIn = new DialogButton();
		final DialogButton b_zoomOut = new DialogButton();
		// Zoom-in example: at 12 points, getPrevWinSize gives 6, which is not below 6, so the
		// chart goes to 6 and zoom-out is enabled. getPrevWinSize(6) is 0, below the minimum, so
		// zoom-in is disabled. At 6 the first check fails and nothing changes.
		b_zoomIn.setAction(new AbstractAction(GlobalResources.getLocalString("BWMonitorDialogContent.ZoomIn")) {
			@Override
			public void actionPerformed(ActionEvent evt) { 
				if (SwingUtilities.isEventDispatchThread()) {
					versionNetworkElement.getTL1Worker().invokeLater(new Runnable() {
						@Override
						public void run() {
							// The count is read on the worker when the task runs, so quick
							// repeated clicks each step from the latest value.
							int mid = getPrevWinSize(chart.getNumberOfGraphPoints());
							if (mid >= WIN_SIZE_MIN) {
								chart.setNumberOfGraphPoints(mid);
								l_winSize.setText(MessageFormat.format(GlobalResources.getLocalString("BWMonitorDialogContent.WinSize"), getWinSizeString(mid)));
								DebugUtil.println("ZoomIn x" + mid, 4);
								b_zoomOut.setEnabled(true);
								mid = getPrevWinSize(mid);
								if (mid < WIN_SIZE_MIN) {
									b_zoomIn.setEnabled(false);
								}
							}
						}
					});
				}
			}
		});
		// Zoom-out example: at 5760, getNextWinSize gives 17280, which passes the maximum check,
		// so the chart goes there and zoom-in is enabled. getNextWinSize(17280) is
		// Integer.MAX_VALUE, above the maximum, so zoom-out is disabled.
		b_zoomOut.setAction(new AbstractAction(GlobalResources.getLocalString("BWMonitorDialogContent.ZoomOut")) {
			@Override
			public void actionPerformed(ActionEvent evt) {  
				if (SwingUtilities.isEventDispatchThread()) {
					versionNetworkElement.getTL1Worker().invokeLater(new Runnable() {
						@Override
						public void run() {
							int mid = getNextWinSize(chart.getNumberOfGraphPoints());
							if (mid <= WIN_SIZE_MAX) {
								chart.setNumberOfGraphPoints(mid);
								l_winSize.setText(MessageFormat.format(GlobalResources.getLocalString("BWMonitorDialogContent.WinSize"),getWinSizeString(mid) ));
								DebugUtil.println("ZoomOut x" + mid, 4);
								b_zoomIn.setEnabled(true);
								mid = getNextWinSize(mid);
								if (mid > WIN_SIZE_MAX) {
									b_zoomOut.setEnabled(false);
								}
							}
						}
					});
				}
			}
		});
		buttonsPanel.add(b_zoomIn);
		buttonsPanel.add(b_zoomOut);
		// Close only hides the frame, the same as the window's close box.
		buttonsPanel.add(new DialogButton(new AbstractAction(GlobalResources.getLocalString("BWMonitorDialogContent.Close")) {
			  @Override
			  public void actionPerformed(ActionEvent evt) {  
			      setVisible(false);
			  }
		}));		
		// Only four scales are offered; the renderer also has a label for SCALE_50M, but that
		// value is never added.
		cb_maxY.addItem(new Long(SCALE_100KB));
		cb_maxY.addItem(new Long(SCALE_1M));
		cb_maxY.addItem(new Long(SCALE_10M));
		cb_maxY.addItem(new Long(SCALE_100M));
		cb_maxY.setSelectedItem(new Long(SCALE_10M));
		// Set on the chart directly so it matches the preselected 10000 entry without waiting for
		// the combo action's worker round trip.
		chart.setMaxY(SCALE_10M);
	}
	
	/**
	 * Returns null for a count that is not a rung of the ladder.
	 */
	private String getWinSizeString(int size) {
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
	 * An unknown size comes back unchanged. The top rung returns Integer.MAX_VALUE so the caller's
	 * comparison with WIN_SIZE_MAX fails and zoom-out stops there.
	 */
	private int getNextWinSize(int size) {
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
	 * The bottom rung returns 0, which is below WIN_SIZE_MIN and makes the caller stop zooming in.
	 * An unknown size comes back unchanged.
	 */
	private int getPrevWinSize(int size) {
		switch (size) {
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
	 * Sets the Scroll or Fix graph
	 * @param e
	 */
	void pause_actionPerformed(ActionEvent e) {
		// Checked gives 1 scroll-back point and unchecked gives 0; the box starts checked.
		if (pause.isSelected()) {
			chart.setScrollBackPoints(1);
		}
		else {
			chart.setScrollBackPoints(0);
		}
	}

	/**
	 * Window listener
	 */
	private final class BWMonitoringWindowAdapter extends WindowAdapter {
	    /**
	     * The frame this listener hides on a close request.
	     */
	    private BWServMonitorDialogContent bWMonitorDialogContent;

	    private BWMonitoringWindowAdapter(BWServMonitorDialogContent theDialog) {
	      bWMonitorDialogContent = theDialog;
	    }

	    public void windowClosing(WindowEvent e) {
	    	bWMonitorDialogContent.setVisible(false);
	    }

	}

	/**
	 * Sends clicks on the scroll check box to pause_actionPerformed.
	 */
	class BWMonitorDialogContent_pause_actionAdapter implements ActionListener {
		BWServMonitorDialogContent adaptee;

		BWMonitorDialogContent_pause_actionAdapter(BWServMonitorDialogContent adaptee) {
			this.adaptee = adaptee;
		}

		public void actionPerformed(ActionEvent e) {
			adaptee.pause_actionPerformed(e);
		}
	}

}
