/*
 * Shows a Swing frame where the user picks a counter type, a direction and a time period, then
 * fetches interval data through a DMTPMChartDialogModel and draws it in a chart beside
 * per-direction profile values. The constructor only lays out four stacked sections.
 * setModelObject must then attach the model, which registers the frame as an agent listener and
 * fills the widgets from it. A refresh validates any manual date and time, then runs a
 * ProcessWindow task that copies the selections into the model, asks the model to refresh and
 * rebinds the chart. The pmKey field carries the chosen counter to refreshChartSource for the
 * x-axis title, and every close path goes through the parent view by agent id.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.Location;
import com.dalmetro.util.SwingUtil;
import com.belreNex.mlenum.DMTDirection;
import com.belreNex.mlenum.DMTINPEquivalent;
import com.belreNex.mlenum.TimePer;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.comp.Chart;
import com.belreNex.pcgui.comp.ChartPane;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogRadioButton;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.MavFrame;
import com.belreNex.pcgui.comp.SubGroupPanel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.DMTPMChartDialogModel;
import com.belreNex.pcgui.view.config.MLPView;
import com.belreNex.util.InternalSoftwareException;
import com.belreNex.util.PMKey;
import com.klg.jclass.chart.data.JCDefaultDataSource;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.text.MaskFormatter;

/**
 * DMTPMChartDialogContent frame of the single time show chart.
 */
@SuppressWarnings("serial")
public class DMTPMChartDialogContent extends MavFrame implements
		AgentChangeListener {
	
	/**
	 * Str for "Both".
	 */
	private static final String BOTH_DIRECTION = GlobalResources.getLocalString("DMTPMChartDialogContent.Location.Both");
	
	/**
	 * line separator str
	 */
	private static final String LINE_SEPARATOR = "\n";
	
	/**
	 * regax str in the PM data comment
	 */
	private static final String VALUE_REGAX = ", ";
	
	/**
	 * Note shown when there is no data.
	 */
	private static final String NO_DATA_MESSAGE = GlobalResources.getLocalString("DMTPMChartDialogContent.Note.NoData");
	
	/**
	 * Downstream direction string.
	 */
	private static final String DOWNSTREAM_DIRECTION = DMTDirection.DS.toString();
	
	/**
	 * Upstream direction string.
	 */
	private static final String UPSTREAM_DIRECTION = DMTDirection.US.toString();
	
	/**
	 * colors map for chart.
	 */
	private Map<String, Color> colorsMap = new HashMap<String, Color>();
	
	/** 
	 * Saved the previous selected file path
	 */
	private static File previousSelectedFile;

	/** 
	 * Combo box to select the Direction of the counter
	 */
	private DialogComboBox comboLocation = new DialogComboBox();

	/**
	 * Save graph button.
	 */
	final DynamicButton btnSaveGraph = new DynamicButton();

	
	/**
	 * Counter type.
	 */
	final private DialogComboBox comboCounterType = new DialogComboBox();

	/**
	 * Note shown when there is no data.
	 */
	final DialogBoldLabel lblNoteNoData = new DialogBoldLabel();

	/**
	 * 15 minutes radio button
	 */
	final private DialogRadioButton rbCurrent15Min = new DialogRadioButton();
	/**
	 * Current day radio button
	 */
	final private DialogRadioButton rbCurrentDay = new DialogRadioButton();
	/**
	 * Manual date radio button
	 */
	final private DialogRadioButton rbManualDate = new DialogRadioButton();
	
	
	/**
	 *  Date label.
	 */
	final private DialogPlainLabel lblDate = new DialogPlainLabel();
	/**
	 * Date formatted text field
	 */
	private JFormattedTextField tf_date;
	
	/**
	 *  Time label.
	 */
	final private DialogPlainLabel lblTime = new DialogPlainLabel();
	/**
	 * Time formatted text field
	 */
	private JFormattedTextField tf_time;
	
	/**
	 * Downstream Inter-Arrivale Time Offset in milliseconds
	 */
	final DialogPlainLabel lblDsTimeOffsetVal = new DialogPlainLabel();
	
	/**
	 * Downstream Inter-Arrivale time step in milliseconds
	 */
	final DialogPlainLabel lblDsTimeStepVal = new DialogPlainLabel();

	/**
	 * Downstream cluster continuation
	 */
	final DialogPlainLabel lblDsClusterContVal = new DialogPlainLabel();

	/**
	 * Downstream equivalent INP mode
	 */
	final DialogPlainLabel lblDsEquINPModeVal = new DialogPlainLabel();
	
	
	/**
	 * Upstream Inter-Arrivale Time Offset in milliseconds
	 */
	final DialogPlainLabel lblUsTimeOffsetVal = new DialogPlainLabel();
	
	/**
	 * Upstream Inter-Arrivale time step in milliseconds
	 */
	final DialogPlainLabel lblUsTimeStepVal = new DialogPlainLabel();

	/**
	 * Upstream  cluster continuation
	 */
	final DialogPlainLabel lblUsClusterContVal = new DialogPlainLabel();

	/**
	 * Upstream  equivalent INP mode
	 */
	final DialogPlainLabel lblUsEquINPModeVal = new DialogPlainLabel();
	
	
	/**
	 * Holds the chart; it is created in the constructor before jbInit, so createGraphPanel and
	 * getFromModel can reach its Chart.
	 */
	private final ChartPane chartPane;
	
	/**
	 * graphPanel.
	 */
	private SubGroupPanel graphPanel = new SubGroupPanel();

	/**
	 * model of this GUI dialog
	 */
	private DMTPMChartDialogModel model;
	
	/**
	 * the main frame view.
	 */
	private final MLPView parentView;
	
	/**
	 * Time format.
	 */
	private DateFormat dateFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM);
	
	/**
	 * Generate button panel.
	 * @return button panel
	 */
	private JPanel getButtonPanel() {

		// Close and Refresh are local buttons, while the save button is a field because the view
		// button in createConfigPanel enables it later.
		JPanel panel = new JPanel();
		panel.setOpaque(false);
		DynamicButton btn_OK = new DynamicButton();
		DynamicButton btn_refresh = new DynamicButton();
		// SET TEXT
		btn_OK.setText(GlobalResources.getLocalString("Button.Close"));
		btn_OK.addActionListener(new ActionListener() {
			/**
			 * Invoked when an action occurs.
			 */
			public void actionPerformed(ActionEvent e) {
				// Closing is not done here but delegated to the parent view, the same as the
				// window close button and a destroyed agent.
				closeDialog();
			}
		});
		btn_refresh.setText(GlobalResources.getLocalString("Button.Refresh"));
		btn_refresh.addActionListener(new ActionListener() {
			/**
			 * Invoked when an action occurs.
			 */
			public void actionPerformed(ActionEvent e) {
				performRefresh();
			}
		});
		btnSaveGraph.setText(GlobalResources.getLocalString("DMTPMChartDialogContent.Button.SaveGraph"));
		btnSaveGraph.addActionListener(new ActionListener() {
			/**
			 * Invoked when an action occurs.
			 */
			public void actionPerformed(final ActionEvent e) {
				saveGraph();
			}
		});
		// Save stays disabled until the view button in the configuration panel is first pressed.
		btnSaveGraph.setEnabled(false);
		// ADD COMPONENT
		panel.add(btnSaveGraph);
		panel.add(btn_refresh);
		panel.add(btn_OK);
		return panel;
	}

	/**
	 * Close dialog
	 */
	private void closeDialog() {
		// The parent view is asked to close by agent id; before setModelObject or after dispose,
		// getAid yields null and that null is what the parent receives.
		parentView.closePMChartDialog(getAid());
	}

	/**
	 * Constructor for DMTPMChartDialogContent.
	 * @param parentView MLPView
	 */
	public DMTPMChartDialogContent(MLPView parentView) {
		this.parentView = parentView;
		// The pane must exist before jbInit, because createGraphPanel adds it to the layout and
		// applies the color map to its chart.
		this.chartPane = new ChartPane(this, 9, false);
		// Any layout exception is printed and swallowed, so the constructor still returns a frame
		// even if it is only partly built.
		try {
			jbInit();
			this.pack();
			// pack sizes the frame to its preferred layout before it is centered on the
			// application's top frame.
			this.setLocationRelativeTo(GlobalResources.getComTopFrame());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Get CA-id.
	 * 
	 * @return CA id
	 */
	public CAid getAid() {
		// The id comes from the model, so it is null until setModelObject runs and again after
		// dispose clears the model.
		if (model != null) {
			return model.getAid();
		}
		return null;
	}
	
	/**
	 * Set the title of frame based on the Agent Id.
	 */
	public void setFrameTitle() {
		String title = "";
		// With an agent id the localized title format receives the id text as its first argument;
		// without one a fixed localized title is used.
		if (getAid() != null) {
		// Set Title with the agent id
			title = MessageFormat.format(
					GlobalResources.getLocalString("DMTPMChartDialogContent.TitleFormat"), 
					getAid().toString());
		} else {
			title = GlobalResources.getLocalString("DMTPMChartDialogContent.Title");
		}
		this.setTitle(title);
	}

	/**
	 * Copies the four downstream and four upstream profile values from the model into the value
	 * labels; a null value becomes an empty string, so old text is cleared rather than left in
	 * place.
	 */
	private void initProfileDetails(){
		Integer dsTimeOffset = model.getDsInterArrivaleTimeOffset();
		Integer usTimeOffset = model.getUsInterArrivaleTimeOffset();

		Integer dsTimeStep = model.getDsInterArrivaleTimeStep();
		Integer usTimeStep = model.getUsInterArrivaleTimeStep();

		Integer dsCluster = model.getDsClusterContinuation();
		Integer usCluster = model.getUsClusterContinuation();

		DMTINPEquivalent dsMode = model.getDsEquivalentINPMode();
		DMTINPEquivalent usMode = model.getUsEquivalentINPMode();

		lblDsTimeOffsetVal.setText(dsTimeOffset != null ? dsTimeOffset.toString() : "");
		lblUsTimeOffsetVal.setText(usTimeOffset != null ?  usTimeOffset.toString() : "");
		
		lblDsTimeStepVal.setText(dsTimeStep != null ? dsTimeStep.toString() : "");
		lblUsTimeStepVal.setText(usTimeStep != null ? usTimeStep.toString() : "");
		
		lblDsClusterContVal.setText(dsCluster != null ? dsCluster.toString() : "");
		lblUsClusterContVal.setText(usCluster != null ? usCluster.toString() : "");
		
		lblDsEquINPModeVal.setText(dsMode != null ? dsMode.toString() : "");
		lblUsEquINPModeVal.setText(usMode != null ?  usMode.toString() : "");
		
	}
	/**
	 * the method call the get the data from model
	 */
	public void getFromModel() {
	
		
		// Requires the model to be set, since every step below reads it; setModelObject calls this
		// right after attaching the model.
		initProfileDetails();
		
	
		//Automatically scroll to the last column due that the y values are cumulative.  
		chartPane.setMinXValue(-1);
		// The x range runs from -1 up to the model's maximum value, so the visible part of the
		// chart reaches the last column.
		chartPane.setMaxXValue(model.getMaxValue());
		
		//Init by the alredy selected values from model		
		TimePer timPer = model.getTimePer();
		
		// Only the two preset periods map to radio buttons; any other period, including null,
		// selects neither, and the manual option is never restored from the model.
		if (TimePer.MIN_15.equals(timPer)) {
			rbCurrent15Min.setSelected(true);
		} else if (TimePer.DAY_1.equals(timPer)) {
			rbCurrentDay.setSelected(true);
		}
		
		Location location =  model.getLocation();
		comboLocation.setSelectedItem(location);
		comboCounterType.setSelectedItem(model.getDefaultPmKey());
	
		setFrameTitle();
		
		// Seeds pmKey from the model default, so refreshChartSource has an x-axis title even
		// before saveConfiguration has stored a user choice.
		pmKey = model.getDefaultPmKey();
		
		JCDefaultDataSource source = model.getDataSource();
		if (source != null) {
			Chart chart = chartPane.getChart();
			
			String[] seriesLabels = null;
			
			// With ALL two series are labelled, downstream for FEND first and upstream for NEND
			// second; any other location gives a single label. These strings are the keys of
			// colorsMap, which is how each series gets its color.
			if (Location.ALL.equals(location)) {
				//Show both Downstream/US
				seriesLabels = new String[] {
						getLocationStr(Location.FEND),
						getLocationStr(Location.NEND)
				};
			} else {
				seriesLabels = new String[] {
						getLocationStr(location)
				};
			}
			// Labels are set on the source before it is bound, so the chart picks them up on this
			// repaint.
			source.setSeriesLabels(seriesLabels);
			chart.setDataSource(source);
			
			chart.repaint();
		}
	}

	/**
	 * Perform chart source refresh with managing the ProcessWindow
	 */
	public void performRefresh() {
		// Validation runs before any work starts; on invalid manual input an error dialog has been
		// shown and nothing in the model changes.
		if (checkFormat()) {
			ProcessWindow processWindow = new ProcessWindow(this, false);
			// The three steps must stay in this order: the model needs the new selections before
			// it refreshes, and the chart is rebound only after new data exists, otherwise old
			// data would be drawn.
			processWindow.start(new Runnable() {
				public void run() {
					saveConfiguration();
					model.performRefresh();
					refreshChartSource();
				}
			}, ProcessWindow.PREPARING_MSG, this);
		}
	}
	
	/**
	 * Method to check whether man. date is selected. If true, GUI enable manual date panel otherwise.
	 */
	private void checkAvailability() {
		// The manual date and time widgets are enabled only while the manual option is selected.
		// Each radio listener calls this, as does the end of createConfigPanel, so tf_date and
		// tf_time must already exist.
		boolean enabled = rbManualDate.isSelected();
		lblDate.setEnabled(enabled);
		tf_date.setEnabled(enabled);
		lblTime.setEnabled(enabled);
		tf_time.setEnabled(enabled);
	}

	public boolean isRefreshEnabled() {
		// Refresh is reported as available in every state.
		return true;
	}

	public void setModelObject(DialogModel model) {
		// The cast throws ClassCastException for any other model type. The listener is registered
		// before getFromModel, so agent changes are observed from the first fill onward.
		this.model = (DMTPMChartDialogModel) model;
		model.addAgentListener(this);
		getFromModel();
	}
	
	@Override
	public void dispose() {
		// After the frame is released the listener is removed first, so agentChanged is no longer
		// delivered, then the model is disposed and nulled, which also makes getAid return null.
		super.dispose();
		if (model != null) {
			model.removeAgentListener(this);
			model.dispose();
			model = null;
		}
	}
	
	/**
	 * Generate the panel with all components
	 * @return the panel with all components
	 */
	private SubGroupPanel createConfigPanel() {
		// Builds the configuration grid: counter type in row 0, direction in row 1, preset periods
		// in row 2, and the manual date row with the view button in row 3.
		SubGroupPanel configPanel = new SubGroupPanel();
		
		configPanel.setTitle(GlobalResources.getLocalString("DMTPMChartDialogContent.Title.Configuration"));
		
		final DialogBoldLabel lblCounterType = new DialogBoldLabel();
		lblCounterType.setText(GlobalResources.getLocalString("PMInitDialogContent.CounterType"));
		// Only these two counter types are offered; saveConfiguration ignores any selection that
		// is not a PMKey.
		comboCounterType.addItem(PMKey.INM_IAT);
		comboCounterType.addItem(PMKey.INM_INPEQ);
		
		final DialogBoldLabel labelLocation = new DialogBoldLabel(GlobalResources.getLocalString("DMTSubCarriersDialogContent.Label.Direction"));
		
		// ALL is added first and then explicitly selected below, so both directions are the
		// default before a model is applied.
		comboLocation.addItem(Location.ALL);
		comboLocation.addItem(Location.FEND);
		comboLocation.addItem(Location.NEND);
		// Renders each Location through getLocationStr instead of its own text, so FEND shows the
		// downstream string, NEND the upstream string and ALL the both string.
		ListCellRenderer locationRenderer = new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(
					JList list, Object value, int index,
					boolean isSelected, boolean cellHasFocus) {

				JLabel label = (JLabel) super.getListCellRendererComponent(
						list, value, index, isSelected, cellHasFocus);
				String text = "";
				// A value that is not a Location, such as null when nothing is selected, renders
				// as empty text.
				if (value instanceof Location) {
					Location location = (Location) value;
					text = getLocationStr(location);
				}
				label.setText(text);
				return label;
			}
		};
		comboLocation.setRenderer(locationRenderer);
		
		comboLocation.setSelectedItem(Location.ALL);
		
		ButtonGroup buttonGroupDate = new ButtonGroup();
		DialogBoldLabel lblDateTime = new DialogBoldLabel();
		lblDateTime.setText(GlobalResources.getLocalString("PMInitDialogContent.DateAndTime"));
		
		// Rounds the current time down to a quarter hour for the example labels, e.g. minute 37
		// gives (37 / 15) * 15 = 2 * 15 = 30.
		Calendar cal = GlobalResources.getCalendar((new Date()));
		//Round minutes down to the quarter hour
		cal.set(Calendar.MINUTE, (cal.get(Calendar.MINUTE) / 15) * 15);
		
		final Date currDate = cal.getTime();
		
	    
		String dateExample = GlobalResources.formatDate(currDate);
		// If the first slash-separated part of the formatted date has one digit, a zero is
		// prefixed so the example matches the two-digit ##/## mask, e.g. a first part of 3 becomes
		// 03.
		String  day[]= dateExample.split("/");
		
		if (day[0].length()==1) {
			dateExample="0"+dateExample;
		}
		
		lblDate.setText(MessageFormat.format(
				GlobalResources.getLocalString("PMInitDialogContent.Date"), dateExample));
	    
		// The time example uses the same rounded instant, so the hint always shows a quarter-hour
		// value.
		String timeExample = GlobalResources.formatShortTime(currDate);
		lblTime.setText(MessageFormat.format(
				GlobalResources.getLocalString("PMInitDialogContent.Time"), timeExample));
		
		rbCurrent15Min.setText(GlobalResources.getLocalString("DMTPMChartDialogContent.RadioButton.Current15Min"));
		rbCurrentDay.setText(GlobalResources.getLocalString("DMTPMChartDialogContent.RadioButton.Current1Day"));
		rbManualDate.setText(GlobalResources.getLocalString("PMInitDialogContent.CheckBox.ManualDate"));
		
		//Add selection listeners
		rbCurrent15Min.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				// ItemListener fires for both deselect and select, so switching modes calls
				// checkAvailability twice; this is harmless because it only reads the current
				// selection.
				checkAvailability();
			}
		});
		
		rbCurrentDay.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				checkAvailability();
			}
		});
		
		rbManualDate.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				checkAvailability();
			}
		});
		
		try {
			// Each mask accepts exactly two digits, a literal separator and two digits; the
			// formatted fields therefore hold text such as "##/##" and "##:##" shapes only.
			MaskFormatter maskDate = new MaskFormatter("##/##");
			tf_date = new JFormattedTextField(maskDate);
			MaskFormatter maskTime = new MaskFormatter("##:##");
			tf_time = new JFormattedTextField(maskTime);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		// Five columns fit the five characters each mask allows.
		tf_date.setColumns(5);
		tf_time.setColumns(5);
		
	
		//Add manual to gruop
		buttonGroupDate.add(rbCurrent15Min);
		// The group makes the three modes mutually exclusive; none is selected yet, which is why
		// checkAvailability at the end disables the manual widgets until getFromModel or the user
		// picks one.
		buttonGroupDate.add(rbCurrentDay);
		buttonGroupDate.add(rbManualDate);
		
		JPanel panelCurrentDate = new JPanel(new GridBagLayout());
		panelCurrentDate.setOpaque(false);
		panelCurrentDate.add(rbCurrent15Min, new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0,
						0, 0), 0, 0));
		panelCurrentDate.add(rbCurrentDay, new GridBagConstraints(1, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 15,
						0, 0), 0, 0));
		
		//Panel Manual date
		JPanel panelManualDate = new JPanel(new GridBagLayout());
		panelManualDate.setOpaque(false);
		panelManualDate.add(rbManualDate, new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0,
						0, 0), 0, 0));
		panelManualDate.add(lblDate, new GridBagConstraints(1, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 15,
						0, 0), 0, 0));
		panelManualDate.add(tf_date, new GridBagConstraints(2, 0, 1, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5,
						0, 0), 0, 0));
		panelManualDate.add(lblTime, new GridBagConstraints(3, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5,
						0, 0), 0, 0));
		panelManualDate.add(tf_time, new GridBagConstraints(4, 0, 1, 1, 1.0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5,
						0, 0), 0, 0));
		
		
		final DynamicButton btnStart = new DynamicButton();
		btnStart.setText(GlobalResources.getLocalString("DMTPMChartDialogContent.Button.ViewPM"));
		btnStart.addActionListener(new ActionListener() {
			/**
			 * Invoked when an action occurs.
			 */
			public void actionPerformed(final ActionEvent e) {
				// The view button enables saving and then runs the same validated refresh as the
				// Refresh button.
				btnSaveGraph.setEnabled(true);
				performRefresh();
			}
		});
		
		int col = 0;
		int row = 0;
		
		// Labels sit 10 pixels from the left edge and values 15 pixels, with 4 pixels above each
		// row.
		Insets labalsInsets = new Insets(4, 10, 0, 5);
		Insets valuesInsets = new Insets(4, 15, 0, 5);
		
		configPanel.add(lblCounterType, new GridBagConstraints(col, row, 1, 1, 0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
				labalsInsets, 0, 0));
		col++;
		
		configPanel.add(comboCounterType, new GridBagConstraints(col, row, 1, 1, 0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
				valuesInsets, 0, 0));
		row++;
		col = 0;
		
		configPanel.add(labelLocation, new GridBagConstraints(col, row, 1, 1, 0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
				labalsInsets, 0, 0));
		col++;
		
		configPanel.add(comboLocation, new GridBagConstraints(col, row, 1, 1, 0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
				valuesInsets, 0, 0));
		row++;
		col = 0;

		configPanel.add(lblDateTime, new GridBagConstraints(col, row, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
				labalsInsets, 0, 0));
		col++;
		
		configPanel.add(panelCurrentDate, new GridBagConstraints(col, row, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
				valuesInsets, 0, 0));
		row++;
		col = 1;
		// The manual date row sits under the preset buttons in column 1, with the view button to
		// its right in column 2 of the same row.
		configPanel.add(panelManualDate, new GridBagConstraints(col, row, 1, 1, 0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(1, 15, 1, 55), 0, 0));
		
		col = 2;
		configPanel.add(btnStart, new GridBagConstraints(col, row, 1, 1, 1.0, 1.0,
				GridBagConstraints.LINE_END, GridBagConstraints.NONE, 
				labalsInsets, 0, 0));
		
		// No radio button is selected at this point, so this call starts the date and time widgets
		// disabled.
		checkAvailability();
		
		return configPanel;
	}
	
	
	/**
	 * Generate the panel with all Downstream/Upstream details
	 * @return the panel with all Downstream/Upstream details
	 */
	public SubGroupPanel getProfileDetailsPanel() {
		// Places the downstream panel in column 0 and the upstream panel in column 1, passing in
		// the shared value labels that initProfileDetails fills later.
		SubGroupPanel profileDetails = new SubGroupPanel();
		profileDetails.setOpaque(false);
		profileDetails.setTitle(GlobalResources.getLocalString("DMTPMChartDialogContent.Title.ProfileDetails"));
		profileDetails.setLayout(new GridBagLayout());
		
		JPanel downstreamPanel = getProfileDataPanel(DMTDirection.DS,
				lblDsTimeOffsetVal, lblDsTimeStepVal, 
				lblDsClusterContVal, lblDsEquINPModeVal);
		
		JPanel upstreamPanel = getProfileDataPanel(DMTDirection.US,
				lblUsTimeOffsetVal, lblUsTimeStepVal,
				lblUsClusterContVal, lblUsEquINPModeVal);
		
		profileDetails.add(downstreamPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 2,
						0, 2), 0, 0));
		
		profileDetails.add(upstreamPanel, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 2,
						0, 2), 0, 0));

		return profileDetails;
	}
	
	/**
	 * Builds a four-row grid of a bold caption and the given value label for offset, step, cluster
	 * continuation and INP mode. The value labels come from the caller, so they can be updated
	 * later without rebuilding the panel.
	 */
	public SubGroupPanel getProfileDataPanel(DMTDirection direction,
			DialogPlainLabel lblTimeOffsetVal, 
			DialogPlainLabel lblTimeStepVal,
			DialogPlainLabel lblClusterContVal,
			DialogPlainLabel lblEquINPModeVal) {
		
		SubGroupPanel panel = new SubGroupPanel();
		panel.setOpaque(false);
		panel.setTitle(direction.toString());
		panel.setLayout(new GridBagLayout());
		
		DialogBoldLabel lblTimeOffset = new DialogBoldLabel();
		DialogBoldLabel lblTimeStep = new DialogBoldLabel();
		DialogBoldLabel lblClusterCont = new DialogBoldLabel();
		DialogBoldLabel lblEquINPMode = new DialogBoldLabel();
		

		lblTimeOffset.setText(GlobalResources.getLocalString(
				"DMTPMChartDialogContent.Label.InterArrivaleTimeOffset"));
		
		lblTimeStep.setText(GlobalResources.getLocalString(
				"DMTPMChartDialogContent.Label.InterArrivaleTimeStep"));
		
		lblClusterCont.setText(GlobalResources.getLocalString(
				"DMTPMChartDialogContent.Label.ClusterContinuation"));
		
		lblEquINPMode.setText(GlobalResources.getLocalString(
				"DMTPMChartDialogContent.Label.EquivalentINPMode"));
		
		int row = 0;
		
		Insets insetsLabal = new Insets(3, 5, 0, 0);
		Insets insetsValue = new Insets(3, 10, 0, 5);

		panel.add(lblTimeOffset, new GridBagConstraints(0, row, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				insetsLabal, 0, 0));

		panel.add(lblTimeOffsetVal, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				insetsValue, 0, 0));

		row++;
		
		panel.add(lblTimeStep, new GridBagConstraints(0, row, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				insetsLabal, 0, 0));

		panel.add(lblTimeStepVal, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				insetsValue, 0, 0));
		
		row++;
		
		panel.add(lblClusterCont, new GridBagConstraints(0, row, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				insetsLabal, 0, 0));

		panel.add(lblClusterContVal, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				insetsValue, 0, 0));

		row++;
		
		panel.add(lblEquINPMode, new GridBagConstraints(0, row, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				insetsLabal, 0, 0));

		panel.add(lblEquINPModeVal, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				insetsValue, 0, 0));

		return panel;
	}
	
	/**
	 * Saving the graph is not implemented.
	 */
	private void saveGraph() {
	}
	
	/**
	 * Fills the shared graphPanel with the no-data note in row 0 above the chart in row 1, and
	 * installs the series colors.
	 */
	private SubGroupPanel createGraphPanel() {
		
		graphPanel.setOpaque(false);
		graphPanel.setTitle(GlobalResources.getLocalString("DMTPMChartDialogContent.Title.Chart"));
		graphPanel.setLayout(new GridBagLayout());

		GridBagConstraints grBagConstraints = new GridBagConstraints(
				0, 0, 1, 1, 1, 1,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(5, 2, 0, 2), 0, 0);
		
		// The note starts with no text; refreshChartSource sets or clears it after each refresh.
		graphPanel.add(lblNoteNoData, new GridBagConstraints(
				0, 0, 1, 1, 1, 1,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(5, 0, 0, 2), 0, 0));		
		grBagConstraints.gridy = 1;
		graphPanel.add(chartPane, grBagConstraints);

		// Set colors for fend (down stream) and nend (up stream)
		colorsMap.put(getLocationStr(Location.FEND), Color.BLUE);
		colorsMap.put(getLocationStr(Location.NEND), Color.RED);
		// Colors are keyed by the same strings getLocationStr returns for series labels, so
		// downstream is drawn blue and upstream red; if the pane has no chart yet, the map is not
		// applied.
		Chart chart = chartPane.getChart();
		if (chart != null) {
			chart.setColorsMap(colorsMap);
		}
		return graphPanel;
	}
	
	/**
	 * Builds the frame layout.
	 *
	 * @throws java.lang.Exception if any.
	 */
	private void jbInit() throws Exception {
		// Stacks configuration, chart, profile details and buttons in rows 0 to 3 of one column.
		setLayout(new GridBagLayout());
		

		// The window close button routes through closeDialog, the same path as the Close button.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				closeDialog();
			}
		});
		
		Insets insets = new Insets(3, 5, 0, 5);
		int row = 0;
		
		add(createConfigPanel(), new GridBagConstraints(0, row, 1, 1, 1.0,
				1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
		row++;
		// createGraphPanel fills and returns the existing graphPanel field, so this assignment
		// keeps the same instance.
		graphPanel = createGraphPanel();
		add(graphPanel, new GridBagConstraints(0, row, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				insets, 0, 0));		
		row++;
		
		add(getProfileDetailsPanel(), new GridBagConstraints(0, row, 1, 1, 1.0,
				1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				insets, 0, 0));

		row++;
		add(getButtonPanel(), new GridBagConstraints(0, row, 1, 1, 1.0,
				1.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
				insets, 0, 0));		
		
		// NORMAL_SIZE is a static constant initialized when the class loads, so it is ready here
		// even though it is declared later in the class.
		SwingUtil.preventMinimize(this, NORMAL_SIZE);
	}
	
	/**
	 * The Default size when used as a dialog this is the size to use.
	 */
	private static final Dimension NORMAL_SIZE = new Dimension(690, 670);


	/**
	 * current PMKey.
	 */
	private PMKey pmKey;
	
	/**
	 * Save the selected date config.
	 */
	private void saveConfiguration() {
		// Copies the widget selections into the model before a refresh; a counter selection that
		// is null or not a PMKey leaves both pmKey and the model's key unchanged.
		Location location = (Location) comboLocation.getSelectedItem();
		model.setLocation(location);
		
		Object obj = comboCounterType.getSelectedItem();
		if (obj == null || !(obj instanceof PMKey)) {
			//Ignore
		} else {
			pmKey = (PMKey) obj;
			model.setPmKey(pmKey);
		}
		
		//Save Date		
		if (rbCurrent15Min.isSelected()) {
			// Each preset sets both the time period and the current-date flag, while the manual
			// branch sets a date and leaves the stored period as it was.
			model.setTimePer(TimePer.MIN_15);
			model.setCurrentDate(true);
		} else if (rbCurrentDay.isSelected()) {
			model.setTimePer(TimePer.DAY_1);
			model.setCurrentDate(true);
		} else {
			try {
				// The date and the time are parsed separately and their millisecond values are
				// summed, then the default zone's raw offset is added. For a zone at UTC+2 that
				// adds 7,200,000 ms, and getRawOffset excludes daylight saving.
				long dateMs = GlobalResources.parseDate(tf_date.getText().trim()).getTime();
				// The same " AM" suffix is appended as in checkFormat, so text that passed
				// validation is parsed here the same way.
				long timeMs =  GlobalResources.parseShortTime(tf_time.getText().trim() + " AM").getTime();
				model.setDate(new Date(dateMs + timeMs + TimeZone.getDefault().getRawOffset()));
		
				model.setCurrentDate(false);
				
			} catch (Exception e) {
				// Any parse failure is rethrown unchecked inside the refresh task, which stops the
				// task before model.performRefresh runs.
				throw new InternalSoftwareException("Failed to parse date", e);
			}
		}
	}
	
	/**
	 * Maps NEND to the upstream string and FEND to the downstream string; ALL, null or any other
	 * value yields the both string.
	 */
	public String getLocationStr(Location location) {
		if (Location.NEND.equals(location)) {
			return UPSTREAM_DIRECTION;
		} else if (Location.FEND.equals(location)) {
			return DOWNSTREAM_DIRECTION;
		}
		
		return BOTH_DIRECTION;
	}
	
	/**
	 * Refresh the chart source from data in model.
	 * This is invoked from the refresh task.
	 */
	public void refreshChartSource() {
		// This runs as the last step of the refresh task. When the model has no source, the chart
		// is left untouched, but the no-data note below is still updated.
		JCDefaultDataSource source = model.getDataSource();
		
		if (source != null) {
			model.refreshChartSource();
			Chart chart = chartPane.getChart();

			Location location = (Location) comboLocation.getSelectedItem();
			String[] seriesLabels = null;
			
			if (Location.ALL.equals(location)) {
				//Show both Downstream/US
				seriesLabels = new String[] {
						getLocationStr(Location.FEND),
						getLocationStr(Location.NEND)
				};
			} else {
				seriesLabels = new String[] {
						getLocationStr(location)
				};
			}
			source.setSeriesLabels(seriesLabels);
			
			chart.setDataSource(source);
			// The x-axis title is the current counter, which was stored by getFromModel or
			// saveConfiguration.
			chart.setXTitle(pmKey.toString());
			chart.setYTitle("");

			chart.repaint();
		}
		
		// The model decides emptiness; the note is cleared on every refresh that has data, so a
		// stale message does not remain.
		if (model.isNoData()) {
			lblNoteNoData.setText(NO_DATA_MESSAGE);
		} else {
			lblNoteNoData.setText("");
		}	
	}
	
	/**
	 * Check data and time format
	 * @return true if correct, false otherwise
	 */
	private boolean checkFormat() {
		// Only manual mode is checked, in this order: empty date, empty time, date format, time
		// format, then quarter-hour alignment; the first failure shows its error and returns
		// false.
		if (rbManualDate.isSelected()) {
			if (tf_date.getText().trim().length() == 0) {
				MessageDialog.showErrorDialogOnJFrame(this, GlobalResources.getLocalString("DMTPMChartDialogContent.ErrorMsg.EmptyDate"));
				return false;
			}
			if (tf_time.getText().trim().length() == 0) {
				MessageDialog.showErrorDialogOnJFrame(this, GlobalResources.getLocalString("DMTPMChartDialogContent.ErrorMsg.EmptyTime"));
				return false;
			}
			if (!GlobalResources.checkDateFormat(tf_date.getText().trim())) {
				MessageDialog.showErrorDialogOnJFrame(this,
						GlobalResources.getLocalString("DMTPMChartDialogContent.ErrorMsg.DateFormat"));
				tf_date.requestFocus();
				return false;
			}
			// " AM" is appended so the ##:## text can be checked and parsed with the short time
			// pattern.
			String time = tf_time.getText().trim() + " AM";

			if (!GlobalResources.checkTimeShortFormat(time)) {
				Calendar cal = GlobalResources.getCalendar((new Date()));
				//Round minutes down to the quarter hour
				cal.set(Calendar.MINUTE, (cal.get(Calendar.MINUTE) / 15) * 15);
				
				// The format error message offers the current time rounded down to a quarter hour
				// as an example of valid input.
				final Date currDate = cal.getTime();
				MessageDialog.showErrorDialogOnJFrame(this,
						MessageFormat.format(
						GlobalResources.getLocalString("DMTPMChartDialogContent.ErrorMsg.TimeFormat"),
						GlobalResources.formatShortTime(currDate)));
				tf_time.requestFocus();
				return false;
			}

			try {
				Calendar tf_cal = GlobalResources.getCalendar(GlobalResources.parseShortTime(time));
				// Only quarter-hour minutes pass, e.g. 10:30 returns true, while 10:37 is rounded
				// to 10:30 and that value is suggested in the error.
				if (tf_cal.get(Calendar.MINUTE) % 15 == 0) {
					return true;
				}
				//Round minutes down to the quarter hour
				tf_cal.set(Calendar.MINUTE, (tf_cal.get(Calendar.MINUTE) / 15) * 15);
				
				MessageDialog.showErrorDialogOnJFrame(this,
						MessageFormat.format(
						GlobalResources.getLocalString("DMTPMChartDialogContent.ErrorMsg.TimeInQuarter"),
						GlobalResources.formatShortTime(tf_cal.getTime())));
				tf_time.requestFocus();
				return false;

			} catch (Exception e) {
				// If parsing throws here, the exception is printed and control falls through to
				// return true.
				e.printStackTrace();
			}
		}
		return true;
	}

	@Override
	public void agentChanged(AgentChangeEvent evt) {
		// The frame closes itself through the parent view once the model reports that its agent
		// was destroyed.
		if (model.isDestroyed()) {
			closeDialog();
		}
	}
	
}
