/*
 * Builds the TDR statistics panel and connects it to a TDRStatisticDialogModel. The test
 * parameters and the view choices (gauge, units, hybrid) are Swing controls that setModelObject
 * fills from the model. setModelObject must run before any button is used, because the button
 * handlers use the model directly. Start hands the test to the element's TL1 worker and comes back
 * to the Swing thread to report the outcome. getHistoryValues and updateChart redraw the labels
 * and the trace from the model, view changes are written back into the model before a redraw, and
 * dispose releases the model and closes the owning window.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.StringEnumeration;
import com.belreNex.mlenum.Gauge;
import com.belreNex.mlenum.MaxRate;
import com.belreNex.mlenum.Modulation;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogButton;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogSubGroupPanel;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.TDRStatisticDialogModel;
import com.klg.jclass.chart.JCAxisTitle;
import com.klg.jclass.chart.JCChart;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * The TDR of one MLP, shown in the TDR statistics window (from the MLP view) and from the topology
 * test: the test parameters and Start, the current and the history result with their parameters,
 * and the trace against the distance along the line, for the chosen cable, unit and hybrid mode.
 */
public class TDRStatisticPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	/**
	 * Prefix of every resource key this panel reads, e.g. KEY + "Button.Start".
	 */
	private static final String KEY = "TDRStatisticDialogContent.";

	/**
	 * The window that dispose closes; the panel uses it for nothing else.
	 */
	private final Window owner;
	/**
	 * Null until setModelObject and again after dispose; the methods that check it return early
	 * while it is null.
	 */
	private TDRStatisticDialogModel model;

	private final DialogComboBox comboLocation = new DialogComboBox();
	private final DialogComboBox comboModulation = new DialogComboBox(Modulation.class);
	private final DialogComboBox comboRate = new DialogComboBox(MaxRate.class);
	private final DialogComboBox comboPbo = new DialogComboBox();
	private final DialogComboBox comboGauge = new DialogComboBox(Gauge.class);
	private final DialogComboBox comboUnits = new DialogComboBox();
	private final MultiValueCheckBox checkHybrid = new MultiValueCheckBox();
	private final DialogButton buttonStart = new DialogButton();
	private final DialogButton buttonRefresh = new DialogButton();
	private final DialogButton buttonSetHistory = new DialogButton();
	/**
	 * Value labels of the results table, indexed in the order Location, Modulation, Rate, Pbo,
	 * Timestamp that jbInit and getHistoryValues both rely on; the size of five matches that list.
	 */
	private final DialogPlainLabel[] current = new DialogPlainLabel[5];
	private final DialogPlainLabel[] history = new DialogPlainLabel[5];
	private final DialogPlainLabel labelState = new DialogPlainLabel();
	private final JCChart chart = new JCChart(0);

	public TDRStatisticPanel(Window owner) {
		this.owner = owner;
		jbInit();
	}

	private void jbInit() {
		setLayout(new BorderLayout(0, 5));
		setOpaque(false);
		// This order fixes the row of each value in the current and history arrays.
		String[] params = {"Location", "Modulation", "Rate", "Pbo", "Timestamp"};

		DialogSubGroupPanel panelTest = new DialogSubGroupPanel();
		panelTest.setTitle(GlobalResources.getLocalString(KEY + "Title.Test"));
		// The helper numbers its rows from 0, so the four combo boxes land in rows 0 to 3 of the
		// test group.
		JComponentRow row = new JComponentRow(panelTest);
		row.add(KEY + "Label.Location", comboLocation);
		row.add(KEY + "Label.Modulation", comboModulation);
		row.add(KEY + "Label.Rate", comboRate);
		row.add(KEY + "Label.Pbo", comboPbo);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
		buttons.setOpaque(false);
		buttonStart.setText(GlobalResources.getLocalString(KEY + "Button.Start"));
		buttonRefresh.setText(GlobalResources.getLocalString(KEY + "Button.Refresh"));
		buttonSetHistory.setText(GlobalResources.getLocalString(KEY + "Button.SetHistory"));
		buttons.add(buttonStart);
		buttons.add(buttonRefresh);
		buttons.add(buttonSetHistory);
		buttons.add(labelState);

		DialogSubGroupPanel panelResults = new DialogSubGroupPanel();
		panelResults.setTitle(GlobalResources.getLocalString(KEY + "Title.Results"));
		panelResults.add(new DialogBoldLabel(GlobalResources.getLocalString(KEY + "Label.Current")),
				constraints(1, 0));
		panelResults.add(new DialogBoldLabel(GlobalResources.getLocalString(KEY + "Label.History")),
				constraints(2, 0));
		// Row 0 holds the Current and History headings, so parameter i goes to row i + 1, e.g.
		// Timestamp (i = 4) goes to row 5.
		for (int i = 0; i < params.length; i++) {
			current[i] = new DialogPlainLabel();
			history[i] = new DialogPlainLabel();
			panelResults.add(new DialogBoldLabel(GlobalResources.getLocalString(KEY + "Label." + params[i]) + ":"),
					constraints(0, i + 1));
			panelResults.add(current[i], constraints(1, i + 1));
			panelResults.add(history[i], constraints(2, i + 1));
		}

		JPanel panelView = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
		panelView.setOpaque(false);
		panelView.add(new DialogBoldLabel(GlobalResources.getLocalString(KEY + "Label.Gauge")));
		panelView.add(comboGauge);
		panelView.add(new DialogBoldLabel(GlobalResources.getLocalString(KEY + "Label.MeasurementUnits")));
		panelView.add(comboUnits);
		checkHybrid.setText(GlobalResources.getLocalString(KEY + "Label.Hybrid"));
		panelView.add(checkHybrid);

		// The test and results groups sit side by side in row 0 and share the width; the buttons
		// and the view choices each span both columns below them.
		JPanel north = new JPanel(new GridBagLayout());
		north.setOpaque(false);
		north.add(panelTest, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		north.add(panelResults, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH, new Insets(0, 5, 0, 0), 0, 0));
		north.add(buttons, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		north.add(panelView, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		add(north, BorderLayout.NORTH);

		chart.setPreferredSize(new Dimension(600, 350));
		chart.setBackground(Color.lightGray);
		// The chart treats data points equal to Double.MAX_VALUE as holes and leaves them undrawn.
		chart.getDataView(0).setHoleValue(Double.MAX_VALUE);
		chart.getDataView(0).getXAxis().setGridVisible(true);
		chart.getDataView(0).getYAxis().setGridVisible(true);
		chart.getDataView(0).getYAxis().setTitle(new JCAxisTitle(GlobalResources.getLocalString(KEY + "dB")));
		add(chart, BorderLayout.CENTER);

		buttonStart.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				startTest();
			}
		});
		// This handler and the next call the model without a null check, so they rely on
		// setModelObject having run.
		buttonRefresh.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				model.refrehTDRValues();
			}
		});
		buttonSetHistory.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The history is read back right away, so the new history column and the chart
				// show it without waiting for a change event.
				model.setHistory();
				getHistoryValues();
			}
		});
		// One listener serves all three view controls, because each change needs the same
		// write-back and redraw.
		ActionListener viewListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				viewChanged();
			}
		};
		comboGauge.addActionListener(viewListener);
		comboUnits.addActionListener(viewListener);
		checkHybrid.addActionListener(viewListener);
	}

	/**
	 * Column 0 holds the labels, gets no extra width and has a 10 pixel left inset; value columns
	 * take the spare width and have a 15 pixel inset. Both the test group and the results group
	 * use this layout.
	 */
	private static GridBagConstraints constraints(int col, int row) {
		return new GridBagConstraints(col, row, 1, 1, col == 0 ? 0.0 : 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, col == 0 ? 10 : 15, 0, 0), 0, 0);
	}

	/** Lays out label and field pairs, one pair a row. */
	private static final class JComponentRow {
		private final JPanel panel;
		/**
		 * The next free row, starting at 0 and advanced after each label and field pair.
		 */
		private int row;

		JComponentRow(JPanel panel) {
			this.panel = panel;
		}

		void add(String key, java.awt.Component field) {
			panel.add(new DialogBoldLabel(GlobalResources.getLocalString(key) + ":"), constraints(0, row));
			panel.add(field, constraints(1, row));
			row++;
		}
	}

	public void setModelObject(DialogModel newModel) {
		model = (TDRStatisticDialogModel) newModel;
		// The chart draws straight from the model's data source, so later model refreshes reach
		// the trace without resetting it here.
		chart.getDataView(0).setDataSource(model.getDataSource());
		// The locations a TDR can test: the near end and, line by line, up to the last repeater.
		List<Object> locations = new ArrayList<Object>();
		locations.add(Location.NEND);
		Integer repeaters = model.getSruExistingNumber();
		// With 2 repeaters this tries LINE-1 to LINE-4. Names that Location does not know are
		// skipped, and a null repeater count leaves only the near end.
		for (int line = 1; repeaters != null && line <= 2 * repeaters.intValue(); line++) {
			StringEnumeration location = StringEnumeration.getByValue("LINE-" + line, Location.class);
			if (location != null) {
				locations.add(location);
			}
		}
		comboLocation.setItems(locations);
		// The model's point is kept if it has one; otherwise the near end is preselected.
		comboLocation.setSelectedItem(model.getPoint() != null ? model.getPoint() : Location.NEND);
		// Both bounds are included, e.g. 0 to 3 gives four entries. Items are appended, so a
		// second call of this method adds them again.
		for (int pbo = model.getMinPbo(); pbo <= model.getMaxPbo(); pbo++) {
			comboPbo.addItem(Integer.valueOf(pbo));
		}
		// The mode is read before the unit entries are added, because an action on comboUnits runs
		// viewChanged, which writes the selected unit into the model.
		Object mode = model.getMeasurementMode();
		checkHybrid.setSelected(model.getHybridMode());
		comboUnits.addItem(model.getMeasurmentMeterMode());
		comboUnits.addItem(model.getMeasurmentFeetMode());
		comboUnits.setSelectedItem(mode);
		// Each new model starts at the default gauge, whatever was chosen before.
		comboGauge.setSelectedItem(Gauge.getDefaultValue());
		// When the model has no value, the combo keeps its own first selection.
		if (model.getModulation() != null) {
			comboModulation.setSelectedItem(model.getModulation());
		}
		if (model.getRate() != null) {
			comboRate.setSelectedItem(model.getRate());
		}
		comboPbo.setSelectedItem(model.getPbo());
		// Fills the result labels and draws the first trace.
		getHistoryValues();
	}

	/** Starts a test with the chosen parameters, off the Swing thread; an NE refusal is shown. */
	private void startTest() {
		// A TDR already running on another MLP stops this request before any control or model
		// state changes.
		if (model.isOtherMlpInTDR()) {
			MessageDialog.showErrorDialog(this, GlobalResources.getLocalString("MLPView.Error.TDR.OtherTDR"));
			return;
		}
		// The selections are read here on the Swing thread and passed as final locals, because the
		// worker must not touch Swing components.
		final Location location = (Location) comboLocation.getSelectedItem();
		final Modulation modulation = (Modulation) comboModulation.getSelectedItem();
		final MaxRate rate = (MaxRate) comboRate.getSelectedItem();
		final Integer pbo = (Integer) comboPbo.getSelectedItem();
		// Start stays disabled until the worker has finished, so the same test cannot be started
		// twice at once.
		buttonStart.setEnabled(false);
		labelState.setText(GlobalResources.getLocalString(KEY + "State.InProgress"));
		// The worker uses this local copy, so dispose setting model to null while a test runs does
		// not reach the running task.
		final TDRStatisticDialogModel tdrModel = model;
		tdrModel.getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
			public void run() {
				tdrModel.initAgent(location, modulation, rate, pbo);
				// The started flag follows the outcome of initAgent, so it stays false after an
				// init error.
				tdrModel.setIsTDRstarted(!tdrModel.hasInitError());
				// Button and label changes go back to the Swing thread. On success the in-progress
				// text stays until getHistoryValues finds the model no longer changing data.
				javax.swing.SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						buttonStart.setEnabled(true);
						if (tdrModel.hasInitError()) {
							labelState.setText("");
							MessageDialog.showErrorDialog(TDRStatisticPanel.this, tdrModel.getInitError());
						}
					}
				});
			}
		});
	}

	private void viewChanged() {
		// Also covers view events that arrive before a model is set or after dispose.
		if (model == null) {
			return;
		}
		model.setGauge((Gauge) comboGauge.getSelectedItem());
		model.setMeasurmentMode((String) comboUnits.getSelectedItem());
		model.setHybridMode(checkHybrid.isSelected());
		// The taps are recomputed for the cable before the chart reads its axis ranges.
		model.updateTapsAccordingCable();
		updateChart();
	}

	/**
	 * Shows the current and the history result as the model holds them now; called whenever the
	 * TDR changed.
	 */
	public void getHistoryValues() {
		// Until the model holds a TDR nothing is shown, and the labels and chart keep what they
		// had.
		if (model == null || model.getTdr() == null) {
			return;
		}
		Object[] currentValues = {model.getLocation(), model.getModulation(), model.getRate(), model.getPbo(),
			model.getTimestamp()};
		Object[] historyValues = {model.getHistoryLocation(), model.getHistoryModulation(), model.getHistoryRate(),
			model.getHistoryPbo(), model.getHistoryTimestamp()};
		for (int i = 0; i < current.length; i++) {
			current[i].setText(toText(currentValues[i]));
			history[i].setText(toText(historyValues[i]));
		}
		// The in-progress text is derived from the model on each call, which is how it clears once
		// a result has arrived.
		labelState.setText(model.isChangingData() ? GlobalResources.getLocalString(KEY + "State.InProgress") : "");
		updateChart();
	}

	private static String toText(Object value) {
		// A missing value and an empty string both show as "--".
		if (value == null || "".equals(value)) {
			return "--";
		}
		// Strings are shown as they are; other values, such as enumeration items, go through the
		// localized resource lookup.
		return value instanceof String ? (String) value : GlobalResources.getLocalString(value);
	}

	/** Redraws the trace with axes that fit it. */
	private void updateChart() {
		// The x values are refreshed first, so the unit title and the ranges below match the
		// chosen cable and unit.
		model.refreshXValues();
		chart.getDataView(0).getXAxis().setTitle(new JCAxisTitle(model.getMeasurementMode()));
		chart.getDataView(0).getXAxis().setMin(model.getMinXValue());
		// Each axis spans at least 1, e.g. a flat trace with min 0 and max 0 gets the range 0 to
		// 1.
		chart.getDataView(0).getXAxis().setMax(Math.max(model.getMaxXValue(), model.getMinXValue() + 1));
		chart.getDataView(0).getYAxis().setMin(model.getMinYValue());
		chart.getDataView(0).getYAxis().setMax(Math.max(model.getMaxYValue(), model.getMinYValue() + 1));
		model.refresh();
		chart.repaint();
	}

	/**
	 * A history read while the MLP is not enabled may not belong to the line as it is now: it is
	 * marked so, and no test can start.
	 */
	public void checkHistoryValidation() {
		// Only a disabled MLP changes anything; an enabled one leaves the label and Start as they
		// are.
		if (model != null && !model.isMLPEnable()) {
			labelState.setText(GlobalResources.getLocalString(KEY + "State.MLPDisabled"));
			buttonStart.setEnabled(false);
		}
	}

	/** Releases the TDR and closes the window that shows this panel. */
	public void dispose() {
		if (model != null) {
			// The TDR is marked stopped before the model is destroyed, and the field is then
			// cleared so that late events return early.
			model.setIsTDRstarted(false);
			model.destroy();
			model = null;
		}
		// The owner is closed even when no model was ever set.
		owner.dispose();
	}
}
