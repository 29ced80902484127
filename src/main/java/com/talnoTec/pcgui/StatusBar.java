/*
 * Builds the status strip for one network element window: a single row holding an alarm summary,
 * the element status panel, a TL1 activity LED and a date panel, each framed by a lowered bevel.
 * The constructor creates the date and element panels and lays everything out. init() must follow
 * to start the date panel, attach the multi-element alarm table model and start the element panel.
 * Connection status events go to the date panel only, and destroy() tears down the children and
 * drops its child references.
 */
package com.talnoTec.pcgui;

import com.dalmetro.commontoversion.IMultiNeAlarmsSummeryTableModel;
import com.dalmetro.pcgui.MultiNeAlarmsStatusBar;
import com.dalmetro.pcgui.TL1ActivityLed;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.util.DebugUtil;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.table.AbstractTableModel;

public class StatusBar extends JPanel implements ConnectionStatusListener {
	private TL1ActivityLed led = new TL1ActivityLed();
	private DateStatus dateStatus;
	private NeStatusPanel neStatus;
	private MultiNeAlarmsStatusBar alarmsStatusBar = new MultiNeAlarmsStatusBar();
	private AbstractTableModel alarmSummeryModel;
	private FieldLabel l_alarms = new FieldLabel();
	private JPanel ledPanel = new JPanel();
	private JPanel datePanel = new JPanel();
	private JPanel alarmsPanel = new JPanel();
	private GridBagLayout thisLayout = new GridBagLayout();
	private GridLayout ledPanelLayout = new GridLayout();
	private JLabel messageLabel = new JLabel();
	private VersionNetworkElement versionNetworkElement;
	private IMultiNeAlarmsSummeryTableModel multiNeAlarmsSummeryTableModel;


	/**
	 * The alarm bar is destroyed, and dateStatus is removed from its panel and then destroyed;
	 * each is set to null afterwards, so a second call skips both. The remaining fields are only
	 * set to null, not destroyed.
	 */
	void destroy() {
		if (alarmsStatusBar != null) {
			alarmsStatusBar.destroy();
			alarmsStatusBar = null;
		}

		if (dateStatus != null) {
			datePanel.remove(dateStatus);
			dateStatus.destroy();
			dateStatus = null;
		}

		this.removeAll();

		thisLayout = null;
		ledPanelLayout = null;
		messageLabel = null;
		ledPanel = null;
		datePanel = null;
		alarmsPanel = null;
		neStatus = null;
		led = null;
		l_alarms = null;
		versionNetworkElement = null;
		super.removeAll();
	}



	/**
	 * dateStatus and neStatus are created before jbInit() because the layout styles and adds them;
	 * any layout exception is printed and the bar is left partly built.
	 */
	public StatusBar(VersionNetworkElement newNetworkElement) {
		versionNetworkElement = newNetworkElement;

		dateStatus = new DateStatus(versionNetworkElement);
		neStatus = new NeStatusPanel(versionNetworkElement);

		try {
			jbInit();
		}
		catch(Exception exc) {
			exc.printStackTrace();
		}
	}

	/**
	 * Grid columns run left to right as alarms (1), element status (2), LED (3) and date (4). Only
	 * the element status cell has horizontal weight 1.0, so it takes all extra width while the
	 * others keep their preferred widths.
	 */
	private void jbInit() throws Exception {
		this.setLayout(thisLayout);
		ledPanel.setLayout(ledPanelLayout);

		ledPanel.setOpaque(false);
		datePanel.setOpaque(false);
		alarmsPanel.setOpaque(false);
		neStatus.setOpaque(false);

		ledPanel.setBorder(BorderFactory.createLoweredBevelBorder());
		datePanel.setBorder(BorderFactory.createLoweredBevelBorder());
		alarmsPanel.setBorder(BorderFactory.createLoweredBevelBorder());
		neStatus.setBorder(BorderFactory.createLoweredBevelBorder());
		messageLabel.setBorder(BorderFactory.createLoweredBevelBorder());

		// datePanel keeps JPanel's default FlowLayout, which the two casts below rely on.
		l_alarms.setText(GlobalResources.getLocalString("AlarmStatusPanel.Alarms"));
		((FlowLayout) datePanel.getLayout()).setVgap(0);
		((FlowLayout) datePanel.getLayout()).setHgap(2);		
		ledPanel.add(led);
		datePanel.add(dateStatus);
		alarmsPanel.add(l_alarms);
		alarmsPanel.add(alarmsStatusBar);
		this.add(ledPanel, new GridBagConstraints(3, 0, 1, 1, 0.0, 1.0, GridBagConstraints.EAST, 
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		this.add(datePanel, new GridBagConstraints(4, 0, 1, 1, 0.0, 1.0, GridBagConstraints.EAST, 
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		this.add(alarmsPanel, new GridBagConstraints(1, 0, 1, 1, 0.0, 1.0, GridBagConstraints.EAST, 
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		this.add(neStatus, new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, 
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

	}

	TL1ActivityLed getTL1ActivityLed() {
		return led;
	}


	/**
	 * Only valid before destroy(), which sets dateStatus to null.
	 */
	public void connectionStatusChanged(ConnectionStatusEvent event) {
		dateStatus.connectionStatusChanged(event);
	}

	/**
	 * One try block covers all three steps, so a failure in dateStatus.init() also skips the alarm
	 * model and neStatus.init(). When the top frame supplies no multi-element model, the alarm bar
	 * is left without a table model.
	 */
	public void init() {
		 
		try {
			dateStatus.init();
			multiNeAlarmsSummeryTableModel = GlobalResources.getComTopFrame().getMultiNeAlarmsSummeryTableModel();
			if (multiNeAlarmsSummeryTableModel!=null) {
				alarmSummeryModel = multiNeAlarmsSummeryTableModel.getAlarmSummeryTableModel();
				alarmsStatusBar.setTableModel(alarmSummeryModel);
			}
			neStatus.init();
		} catch(Exception e) {			
			e.printStackTrace();
			DebugUtil.printStackTrace(e, 0);			
		}				
	}

	public final NeStatusPanel getNeStatus()
	{
		return neStatus;
	}


}
