/*
 * Builds a one-row status strip with GridBagLayout. The constructor creates the date label and the
 * NE status panel before jbInit lays out all panels. init later gives the alarms bar its table
 * model, and destroy empties the strip. Getters expose the activity LED and the NE status panel.
 */
package com.dalmetro.pcgui.topFrame;

import com.dalmetro.commontoversion.IMultiNeAlarmsSummeryTableModel;
import com.dalmetro.pcgui.GlobalResources;
import com.dalmetro.pcgui.MultiNeAlarmsStatusBar;
import com.dalmetro.pcgui.NeStatusPanel;
import com.dalmetro.pcgui.TL1ActivityLed;
import com.dalmetro.pcgui.comp.FieldLabel;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.table.AbstractTableModel;

/**
 *         StatusBar holds 4 controls:<br>
 *         1. TL1ActivityLed.<br>
 *         2. Date label.<br>
 *         3. Alarms panel - alarms label and MultiNeAlarmsStatusBar.<br>
 *         4. NeStatusPanel.<br>
 *         The message label is created but not shown.
 */
public class StatusBar extends JPanel {
	private TL1ActivityLed led = new TL1ActivityLed();
	private JLabel dateStatus;
	private FieldLabel l_alarms = new FieldLabel();
	private JPanel ledPanel = new JPanel();
	private JPanel datePanel = new JPanel();
	private JPanel alarmsPanel = new JPanel();
	private NeStatusPanel neStatus;
	private GridBagLayout thisLayout = new GridBagLayout();
	private GridLayout ledPanelLayout = new GridLayout();
	private JLabel messageLabel = new JLabel();
	private IMultiNeAlarmsSummeryTableModel multiNeAlarmsSummeryTableModel;
	private AbstractTableModel alarmSummeryModel;
	private MultiNeAlarmsStatusBar alarmsStatusBar = new MultiNeAlarmsStatusBar();

	public StatusBar() {
		dateStatus = new JLabel(" ");
		// Fixed preferred size; since the date column has weightx 0, it keeps this width whatever
		// text the label shows.
		dateStatus.setPreferredSize(new Dimension(145, 17));
		neStatus = new NeStatusPanel();

		// A layout failure is printed and the constructor still returns, leaving a partly built
		// bar.
		try {
			jbInit();
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	/**
	 * Removes all children and nulls most fields. After it, getTL1ActivityLed returns null and
	 * init with a non-null model throws NullPointerException. neStatus and the table models are
	 * not cleared, so getNeStatus still returns the panel.
	 */
	void destroy() {
		this.removeAll();
		thisLayout = null;
		ledPanelLayout = null;
		messageLabel = null;
		ledPanel = null;
		datePanel = null;
		alarmsPanel = null;
		led = null;
		dateStatus = null;
		alarmsStatusBar = null;
		l_alarms = null;
	}

	/**
	 * Casting datePanel's layout to FlowLayout works because a new JPanel defaults to FlowLayout.
	 */
	private void jbInit() throws Exception {
		this.setLayout(thisLayout);
		ledPanel.setLayout(ledPanelLayout);

		ledPanel.setOpaque(false);
		datePanel.setOpaque(false);
		alarmsPanel.setOpaque(false);

		// Keeps the alarms column at least 200 by 31 pixels when the bar is squeezed.
		alarmsPanel.setMinimumSize(new Dimension(200, 31));

		ledPanel.setBorder(BorderFactory.createLoweredBevelBorder());
		datePanel.setBorder(BorderFactory.createLoweredBevelBorder());
		alarmsPanel.setBorder(BorderFactory.createLoweredBevelBorder());
		messageLabel.setBorder(BorderFactory.createLoweredBevelBorder());
		neStatus.setBorder(BorderFactory.createLoweredBevelBorder());

		l_alarms.setText(GlobalResources.getLocalString("AlarmStatusPanel.Alarms"));

		((FlowLayout) datePanel.getLayout()).setVgap(0);
		((FlowLayout) datePanel.getLayout()).setHgap(2);
		ledPanel.add(led);
		datePanel.add(dateStatus);
		alarmsPanel.add(l_alarms);
		alarmsPanel.add(alarmsStatusBar);

		// gridx 1 to 4 places alarms, NE status, LED and date from left to right. Only the NE
		// status panel has weightx 1.0, so it takes all extra width, and every cell fills its full
		// height.
		this.add(ledPanel,
		         new GridBagConstraints(3, 0, 1, 1, 0.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		this.add(datePanel,
		         new GridBagConstraints(4, 0, 1, 1, 0.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		this.add(neStatus,
		         new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		this.add(alarmsPanel,
		         new GridBagConstraints(1, 0, 1, 1, 0.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}

	public TL1ActivityLed getTL1ActivityLed() {
		return led;
	}

	/**
	 * The model reference is stored even when null. A null model leaves the alarms bar untouched,
	 * and calling again with another model replaces the alarms bar's table model.
	 */
	public void init(IMultiNeAlarmsSummeryTableModel multiNeAlarmsSummeryTableModel) {
		this.multiNeAlarmsSummeryTableModel = multiNeAlarmsSummeryTableModel;
		if (this.multiNeAlarmsSummeryTableModel != null) {
			alarmSummeryModel = this.multiNeAlarmsSummeryTableModel.getAlarmSummeryTableModel();
			alarmsStatusBar.setTableModel(alarmSummeryModel);

		}
	}

	public final NeStatusPanel getNeStatus() {
		return neStatus;
	}
}
