/*
 * Lays out a one-row status strip with four bevelled cells: alarms in column 1, NE status in
 * column 2 taking the spare width, the TL1 activity led in column 3 and the date in column 4. The
 * constructor creates the date and NE status parts from the network element and lays everything
 * out. init is called later to start the date and NE status parts and to attach the alarm bar to
 * the top frame's alarm summary table model. Connection status events are passed to the date part,
 * and destroy releases the child resources and drops the references.
 */
package com.zalvaLix.pcgui;

import com.dalmetro.commontoversion.IMultiNeAlarmsSummeryTableModel;
import com.dalmetro.pcgui.MultiNeAlarmsStatusBar;
import com.dalmetro.pcgui.TL1ActivityLed;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.zalvaLix.pcgui.comp.FieldLabel;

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
 * <code>StatusBar</code> is a panel containing the TL1 activity, date, alarms and NE status indicators.
 */
public class StatusBar extends JPanel implements ConnectionStatusListener {


  /**
   * a <code>TL1ActivityLed</code>
   */
  private TL1ActivityLed led = new TL1ActivityLed();

  /**
   * a <code>DateStatus</code>
   */
  private DateStatus dateStatus;

  /**
   * a <code>MultiNeAlarmsStatusBar</code>
   */
  private MultiNeAlarmsStatusBar alarmsStatusBar = new MultiNeAlarmsStatusBar();

  /**
   * a <code>AbstractTableModel</code>
   */
  private AbstractTableModel alarmSummeryModel;

  /**
   * a <code>FieldLabel</code>
   */
  private FieldLabel l_alarms = new FieldLabel();
  /**
   * a <code>JPanel</code>
   */
  private JPanel ledPanel = new JPanel();

  /**
   * a <code>JPanel</code>
   */
  private JPanel datePanel = new JPanel();
  /**
   * a <code>JPanel</code>
   */
  private JPanel alarmsPanel = new JPanel();

  /**
   * the <code>NeStatusPanel</code>
   */
  private NeStatusPanel neStatus;

    /**
     * a <code>GridBagLayout</code>
     */
    private GridBagLayout thisLayout = new GridBagLayout();

    /**
     * a <code>GridLayout</code>
     */
    private GridLayout ledPanelLayout = new GridLayout();

    /**
     * a <code>JLabel</code>
     */
    private  JLabel messageLabel = new JLabel();

    /**
     * the <code>VersionNetworkElement</code>
     */
    private VersionNetworkElement versionNetworkElement;

    /**
     * the <code>IMultiNeAlarmsSummeryTableModel</code>
     */
    private IMultiNeAlarmsSummeryTableModel multiNeAlarmsSummeryTableModel;

  /**
   * destroy
   * free object resources
   */
  void destroy() {
    // The alarm bar and the date part are destroyed first, and the date part is removed from its
    // panel before its own destroy. The null checks let destroy skip parts that were never created
    // or were already released.
    if (alarmsStatusBar != null) {
      alarmsStatusBar.destroy();
      alarmsStatusBar = null;
    }
    if (dateStatus != null) {
      datePanel.remove(dateStatus);
      dateStatus.destroy();
      dateStatus = null;
    }
    // After the children are removed, the fields are nulled, so later calls on this bar find these
    // references empty.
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
    versionNetworkElement = null;
    super.removeAll();
  }

  /**
   * Construct a <code>StatusBar</code>
   * @param newNetworkElement a <code>VersionNetworkElement</code>
   */
    public StatusBar(VersionNetworkElement newNetworkElement) {
        versionNetworkElement = newNetworkElement;
        // The date and NE status parts are created only for a non-null network element. jbInit and
        // init both use them.
        if (versionNetworkElement != null) {
            dateStatus = new DateStatus(versionNetworkElement);
            neStatus = new NeStatusPanel(versionNetworkElement);
        }
        // Any exception from jbInit is printed and not rethrown, so the constructor returns even
        // if the layout step fails partway.
        try {
            jbInit();
        }
        catch (Exception exc) {
            exc.printStackTrace();
        }
    }
  //Component initialization
    private void jbInit() throws Exception {
        setLayout(thisLayout);
        ledPanel.setLayout(ledPanelLayout);
        ledPanel.setOpaque(false);
        datePanel.setOpaque(false);
        alarmsPanel.setOpaque(false);
        neStatus.setOpaque(false);
        ledPanel.setBorder(BorderFactory.createLoweredBevelBorder());
        datePanel.setBorder(BorderFactory.createLoweredBevelBorder());
        alarmsPanel.setBorder(BorderFactory.createLoweredBevelBorder());
        messageLabel.setBorder(BorderFactory.createLoweredBevelBorder());
        neStatus.setBorder(BorderFactory.createLoweredBevelBorder());
        l_alarms.setText(GlobalResources.getLocalString("AlarmStatusPanel.Alarms"));
        ((FlowLayout)datePanel.getLayout()).setVgap(0);
        ((FlowLayout)datePanel.getLayout()).setHgap(2);

        // Each wrapper panel gets its content here. The grid position of each panel is set by its
        // gridx below, not by the order of the add calls.
        ledPanel.add(led);
        datePanel.add(dateStatus);
        alarmsPanel.add(l_alarms);
        alarmsPanel.add(alarmsStatusBar);
        add(ledPanel,       new GridBagConstraints(3, 0, 1, 1, 0.0, 1.0
,
            GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        add(datePanel, new GridBagConstraints(4, 0, 1, 1, 0.0, 1.0
            , GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        add(alarmsPanel,       new GridBagConstraints(1, 0, 1, 1, 0.0, 1.0
            , GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        // Only the NE status cell has weightx 1.0, so it absorbs all the extra width. All four
        // cells fill vertically with weighty 1.0.
        add(neStatus,       new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0
            , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    }

  /**
   * return this's TL1 activity led
   * @return a <code>TL1ActivityLed</code>
   */
  TL1ActivityLed getTL1ActivityLed() {
	return led;
  }

  public void connectionStatusChanged(ConnectionStatusEvent event) {
    // Connection events go only to the date part. The NE status and alarm parts are not notified
    // here.
    dateStatus.connectionStatusChanged(event);
  }

    /**
         * Init the status bar
         */
        public void init () {
            // The date part is started without a null check, while the NE status part is started
            // only when it exists.
            dateStatus.init();
            if(neStatus != null){
            	neStatus.init();
            }
            // The alarm model is fetched from the top frame at init time. If the frame has none,
            // the alarm bar is left without a table model.
            multiNeAlarmsSummeryTableModel = GlobalResources.getComTopFrame().getMultiNeAlarmsSummeryTableModel();
            if (multiNeAlarmsSummeryTableModel != null) {
                alarmSummeryModel = multiNeAlarmsSummeryTableModel.getAlarmSummeryTableModel();
                alarmsStatusBar.setTableModel(alarmSummeryModel);
            }
        }

    /**
     * Return the NE status panel
     * @return a <code>NeStatusPanel</code>
     */
    public final NeStatusPanel getNeStatus() {
        return neStatus;
    }
}
