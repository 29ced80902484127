/*
 * Builds a status bar from one GridBag row holding, left to right, an alarm summary area, the NE
 * status panel, a TL1 activity LED and a date status panel. The constructor creates the date and
 * NE panels from the network element and lays everything out. init must be called afterwards to
 * start the date panel, attach the top frame's alarm summary table model if there is one, and
 * start the NE status panel. Connection status events go only to the date panel, and destroy tears
 * the bar down.
 */
package com.belreNex.pcgui;

import com.dalmetro.commontoversion.IMultiNeAlarmsSummeryTableModel;
import com.dalmetro.pcgui.MultiNeAlarmsStatusBar;
import com.dalmetro.pcgui.TL1ActivityLed;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.util.DebugUtil;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.table.AbstractTableModel;

public class StatusBar
    extends JPanel
    implements ConnectionStatusListener {
    /**
     * Exposed through getTL1ActivityLed so that other code can drive the indicator.
     */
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
     * Leaves the bar unusable: init, connectionStatusChanged and getTL1ActivityLed all depend on
     * fields that are nulled here.
     */
    void destroy() {
        if (alarmsStatusBar != null) {
            alarmsStatusBar.destroy();
            alarmsStatusBar = null;
        }
        if (dateStatus != null) {
            // The date panel is detached from its container before it is destroyed.
            datePanel.remove(dateStatus);
            dateStatus.destroy();
            dateStatus = null;
        }
        removeAll();
        thisLayout = null;
        ledPanelLayout = null;
        messageLabel = null;
        ledPanel = null;
        datePanel = null;
        alarmsPanel = null;
        neStatus = null;
        led = null;
        l_alarms = null;
        this.versionNetworkElement = null;

        super.removeAll();
    }

    public StatusBar(VersionNetworkElement newNetworkElement) {
        this.versionNetworkElement = newNetworkElement;
        this.dateStatus = new DateStatus(this.versionNetworkElement);
        this.neStatus = new NeStatusPanel( this.versionNetworkElement);
        try {
            // Layout exceptions are printed and swallowed, so the constructor still returns even
            // if the bar is only partly built.
            jbInit();
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.setLayout(thisLayout);

        this.ledPanel.setLayout(ledPanelLayout);
        this.ledPanel.setOpaque(false);
        this.datePanel.setOpaque(false);
        this.alarmsPanel.setOpaque(false);
        this.neStatus.setOpaque(false);

        this.ledPanel.setBorder(BorderFactory.createLoweredBevelBorder());
        this.datePanel.setBorder(BorderFactory.createLoweredBevelBorder());
        this.alarmsPanel.setBorder(BorderFactory.createLoweredBevelBorder());
        this.neStatus.setBorder(BorderFactory.createLoweredBevelBorder());
        this.messageLabel.setBorder(BorderFactory.createLoweredBevelBorder());

        // datePanel keeps the FlowLayout that a new JPanel starts with, which the two casts below
        // rely on to tighten its gaps.
        this.l_alarms.setText(GlobalResources.getLocalString("AlarmStatusPanel.Alarms"));
        ( (FlowLayout) this.datePanel.getLayout()).setVgap(0);
        ( (FlowLayout) this.datePanel.getLayout()).setHgap(2);

        this.ledPanel.add(this.led);
        this.datePanel.add(this.dateStatus);
        this.alarmsPanel.add(this.l_alarms);
        this.alarmsPanel.add(this.alarmsStatusBar);

        // Grid columns are alarms 1, NE status 2, LED 3 and date 4. Only the NE status panel has
        // horizontal weight, so it takes up any extra width.
        this.add(ledPanel, new GridBagConstraints(3, 0, 1, 1, 0.0, 1.0,
                                                  GridBagConstraints.EAST,
                                                  GridBagConstraints.BOTH,
                                                  new Insets(0, 0, 0, 0), 0, 0));
        this.add(datePanel,
                 new GridBagConstraints(4, 0, 1, 1, 0.0, 1.0,
                                        GridBagConstraints.EAST,
                                        GridBagConstraints.BOTH,
                                        new Insets(0, 0, 0, 0), 0, 0));
        this.add(alarmsPanel,
                 new GridBagConstraints(1, 0, 1, 1, 0.0, 1.0,
                                        GridBagConstraints.EAST,
                                        GridBagConstraints.BOTH,
                                        new Insets(0, 0, 0, 0), 0, 0));
        this.add(neStatus,
                 new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.BOTH,
                                        new Insets(0, 0, 0, 0), 0, 0));
    }

    TL1ActivityLed getTL1ActivityLed() {
        return this.led;
    }

    public void connectionStatusChanged(ConnectionStatusEvent e) {
        // Only the date panel is told about connection status changes.
        this.dateStatus.connectionStatusChanged(e);
    }

    public void init() {
        try {
            dateStatus.init();
            multiNeAlarmsSummeryTableModel = GlobalResources.getComTopFrame().
                getMultiNeAlarmsSummeryTableModel();

            // If the top frame provides no summary model, the alarm bar gets no table model.
            if (multiNeAlarmsSummeryTableModel != null) {
                alarmSummeryModel = multiNeAlarmsSummeryTableModel.
                    getAlarmSummeryTableModel();
                this.alarmsStatusBar.setTableModel(alarmSummeryModel);
            }
            neStatus.init();
        } catch (Exception e) {
            // An exception stops init at that point. For example, a failure in dateStatus.init
            // skips both the alarm model setup and neStatus.init.
            e.printStackTrace();
	    DebugUtil.printStackTrace(e, 0);
        }
    }

  public final NeStatusPanel getNeStatus() {
    return this.neStatus;
  }
}
