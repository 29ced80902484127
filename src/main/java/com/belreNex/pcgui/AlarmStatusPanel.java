/*
 * Shows a compact network alarm summary: a scrollable alarms table, a summary table for the
 * current pair, and labels for the CO device, the RT device and the HSL link. Icons and text
 * colors are driven by AlarmStatusModel. Agent-change events refresh only the HSL icon, while
 * connection-status events refresh the summary table and all three labels. The icon set depends on
 * the NE model: the persisted last connection picks it first, and the attached NE picks it again
 * when a local login happens. Double-clicking an alarm row takes the top frame to that entity's
 * configuration screen. destroy undoes the listener registrations and drops the references.
 */
package com.belreNex.pcgui;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.dalmetro.tl1.TL1NEInterface;
import com.dalmetro.version.MLVersion;
import com.belreNex.metalight.ConfigurableAgentEntity;
import com.belreNex.pcgui.comp.AlarmsSortableTableModel;
import com.belreNex.pcgui.comp.CustomScrollPane;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.comp.NetworkAlarmsTable;
import com.belreNex.pcgui.model.AlarmStatusModel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.PairTreeModel;
import com.belreNex.util.Persistency;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;

public class AlarmStatusPanel extends JPanel implements ComponentListener, AgentChangeListener, ConnectionStatusListener
{
    /**
     * Width and height in pixels, used as the minimum, maximum and preferred size and as the floor
     * that componentResized enforces.
     */
    private static final int PREFERED_WIDTH = 212;
    private static final int PREFERED_HEIGHT = 80;
    /**
     * Supplies the pair, the CO/RT accessibility and the HSL state; it is null after destroy.
     */
    private AlarmStatusModel alarmStatusModel;

    private NetworkAlarmsTable networkAlarmsTable = new NetworkAlarmsTable();
    /**
     * Created only in the two-argument constructor, so a panel from the default constructor has no
     * summary table.
     */
    private AlarmsSummaryTable littleTable;
    private CustomScrollPane alarmScroll = new CustomScrollPane();
    private final JLabel l_CODeviceLabel = new JLabel();
    private final JLabel l_HSLLinkLabel = new JLabel();
    private final JLabel l_RTDeviceLabel = new JLabel();

    private final JPanel p_Table = new JPanel();

    private TopFrame topFrame;
    private MouseListener tableClickListener;

    /**
     * Starting value; the two-argument constructor replaces it based on the last connected NE
     * model.
     */
    private Icon inaccessible_icon = com.dalmetro.pcgui.UIResources.ICON_SUMMARY_AREA_NE_INACCESSIBLE_100E;
    /**
     * Assigned only in connectionStatusChanged after a local NE logs in; until then it is null.
     */
    private Icon accessible_icon;


    public AlarmStatusPanel(TopFrame newTopFrame, AlarmStatusModel newModel)
    {
        // Runs the default constructor first, so jbInit builds the layout before the
        // model-dependent wiring below.
        this();
        alarmStatusModel = newModel;
        this.topFrame = newTopFrame;
        // Points the alarms table at the model this panel displays.
        networkAlarmsTable.setContainer(alarmStatusModel);
        littleTable = new AlarmsSummaryTable(true);
        p_Table.add(littleTable, BorderLayout.CENTER);

        alarmStatusModel.addAgentChangeListener(this);

        NEModel model;
        // Reads the saved version string of the last connection, which decides the inaccessible
        // icon before any live connection exists.
        String last_version = Persistency.getProperty("ConnectionManager.last_connect");
        // if last_version is null, then model is also null
        if (last_version == null)
        {
            model = null;
        }
        else
        {
            model = MLVersion.getNeModel(last_version);
        }

        // A missing saved version falls into the else branch. Examples: ML1500 gives
        // ICON_SUMMARY_AREA_NE_INACCESSIBLE; ML100E1 or no saved connection gives the _100E_E1
        // icon; any other model gives the _100E icon.
        if ((last_version != null) && (model != NEModel.ML100E_E1) && (model != NEModel.ML100E1))
        {
            if ((model == NEModel.ML1500) ||
                    (model == NEModel.ML3000) ||
                    (model == NEModel.ML1300) ||
                    (model == NEModel.ML1300_OLD) ||
                    (model == NEModel.ML2300))
            {
                inaccessible_icon = com.dalmetro.pcgui.UIResources.ICON_SUMMARY_AREA_NE_INACCESSIBLE;
            }
            else
            {
                inaccessible_icon = com.dalmetro.pcgui.UIResources.ICON_SUMMARY_AREA_NE_INACCESSIBLE_100E;
            }
        }
        else
        {
            inaccessible_icon = com.dalmetro.pcgui.UIResources.ICON_SUMMARY_AREA_NE_INACCESSIBLE_100E_E1;
        }

        // Overrides the default CO icon that jbInit set.
        l_CODeviceLabel.setIcon(inaccessible_icon);

        // Listens to its own resize events so componentResized can hold the minimum size.
        addComponentListener(this);

        tableClickListener = new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                // The source is the table this listener is attached to, networkAlarmsTable.
                JTable table = (JTable)e.getSource();
                if(e.getClickCount()==2)
                {
                    // The row comes from the table's current selection, which the clicks
                    // themselves have just set.
                    ConfigurableAgentEntity e_r = ((AlarmsSortableTableModel)table.getModel()).getEntityAt(table.getSelectedRow());
                    if(e_r!=null)
                    {
                        // Make sure the physical view is selected before navigating
                        if (topFrame.getVersionNetworkElement().isPhysicalTabShowing())
                        {
                            ConfigScreenModel model = ((PairTreeModel)(topFrame.getVersionNetworkElement().getPairModel().getPairTreeModel())).getConfigScreenModel(e_r.getMetaLightNE(), e_r.getAid());
                            topFrame.navigate(model);
                        }
                        else
                        {
                            // Switches to the physical tab first; after that, both branches
                            // resolve the same ConfigScreenModel by NE and AID and navigate to it.
                            topFrame.getVersionNetworkElement().selectPhysicalTab(true);
                            ConfigScreenModel model = ((PairTreeModel)(topFrame.getVersionNetworkElement().getPairModel().getPairTreeModel())).getConfigScreenModel(e_r.getMetaLightNE(), e_r.getAid());
                            topFrame.navigate(model);
                        }
                    }
                }
            }
        };

        networkAlarmsTable.addMouseListener(tableClickListener);
    }

    /**
     * Releases the panel. alarmScroll is dereferenced without a check, so this must run at most
     * once. The model is unregistered near the end, and it is used before it is nulled.
     */
    void destroy()
    {
        alarmScroll.setViewport(null);
        alarmScroll.removeAll();
        alarmScroll = null;

        if (littleTable != null)
        {
            p_Table.remove(littleTable);
            littleTable.removeAll();    // clean junk
            littleTable = null;
        }

        if (networkAlarmsTable != null)
        {
            // The listener is removed before the table reference is dropped, so the table no
            // longer holds the panel's navigation logic.
            networkAlarmsTable.removeMouseListener(tableClickListener);
            networkAlarmsTable.setContainer(null);
            networkAlarmsTable = null;
        }
        tableClickListener = null;

        removeComponentListener(this);

        removeAll();    // clean junk

        // Stops the model from calling agentChanged, which would otherwise dereference fields that
        // are now null.
        alarmStatusModel.removeAgentChangeListener(this);
        alarmStatusModel = null;
        this.topFrame = null;
    }


    /**
     * Default constructor
     */
    public AlarmStatusPanel()
    {
        // Builds only the layout; the model, topFrame and summary table stay null, so the listener
        // callbacks need the two-argument constructor. A jbInit failure is printed and ignored.
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public AlarmStatusModel getModel()
    {
        return alarmStatusModel;
    }

    public JTable getAlarmsTable()
    {
        return networkAlarmsTable;
    }

    /**
     * Picks a new icon pair only when a local NE reaches LOGGED_IN; other events keep the earlier
     * icons. It then refreshes the summary table and the CO, RT and HSL labels from the model.
     * Example: an ML3000 gives ICON_SUMMARY_AREA_NE and its inaccessible form, while an ML100E_E1
     * gives the _100E_E1 pair.
     */
    public void connectionStatusChanged(ConnectionStatusEvent event)
    {
        // The event source is cast to TL1NEInterface to check whether the NE is local.
        if ((event.getNewStatus() == NEConnectionStatus.LOGGED_IN) && ((TL1NEInterface)event.getSource()).isLocalNE())
        {
            // The model is read from the NE attached to the current pair, not from persisted
            // settings.
            NEModel model = alarmStatusModel.getPair().getAttached().getIProductSupport().getModel();

            if ((model != NEModel.ML100E_E1) && (model != NEModel.ML100E1))
            {
                if ((model == NEModel.ML1500) ||
                    (model == NEModel.ML1300) ||
                    (model == NEModel.ML3000) ||
                    (model == NEModel.ML1300_OLD) ||
                    (model == NEModel.ML2300))
                {
                    inaccessible_icon = com.dalmetro.pcgui.UIResources.ICON_SUMMARY_AREA_NE_INACCESSIBLE;
                    accessible_icon = com.dalmetro.pcgui.UIResources.ICON_SUMMARY_AREA_NE;
                }
                else
                {
                    inaccessible_icon = com.dalmetro.pcgui.UIResources.ICON_SUMMARY_AREA_NE_INACCESSIBLE_100E;
                    accessible_icon = com.dalmetro.pcgui.UIResources.ICON_SUMMARY_AREA_NE_100E;
                }
            }
            else
            {
                inaccessible_icon = com.dalmetro.pcgui.UIResources.ICON_SUMMARY_AREA_NE_INACCESSIBLE_100E_E1;
                accessible_icon = com.dalmetro.pcgui.UIResources.ICON_SUMMARY_AREA_NE_100E_E1;
            }

        }

        // update immediate table
        littleTable.setPair(alarmStatusModel.getPair());

        // update CO device icon
        l_CODeviceLabel.setIcon(alarmStatusModel.isCOAccessible() ? accessible_icon : inaccessible_icon);
        // Each label uses the normal foreground when its element is reachable or up, and the
        // disabled foreground otherwise; the RT label changes only its color.
        l_CODeviceLabel.setForeground(alarmStatusModel.isCOAccessible() ? UIResources.getColorResource("NetworkAlarms.Label.FG")
                                                                        : UIResources.getColorResource("NetworkAlarms.LabelDisabled.FG"));

        l_RTDeviceLabel.setForeground(alarmStatusModel.isRTAccessible() ? UIResources.getColorResource("NetworkAlarms.Label.FG")
                                                                        : UIResources.getColorResource("NetworkAlarms.LabelDisabled.FG"));

        // update HSL icon
        l_HSLLinkLabel.setIcon(alarmStatusModel.isHSLUp() ? com.dalmetro.pcgui.UIResources.ICON_SUMMARY_AREA_HSL : com.dalmetro.pcgui.UIResources.ICON_SUMMARY_AREA_HSL_DOWN);
        l_HSLLinkLabel.setForeground(alarmStatusModel.isHSLUp() ? UIResources.getColorResource("NetworkAlarms.Label.FG")
                                                                : UIResources.getColorResource("NetworkAlarms.LabelDisabled.FG"));
    }

    /**
     * Refreshes only the HSL icon; the HSL text color is updated only in connectionStatusChanged.
     */
    private void doAgentChanged()
    {
        l_HSLLinkLabel.setIcon(alarmStatusModel.isHSLUp() ? com.dalmetro.pcgui.UIResources.ICON_SUMMARY_AREA_HSL : com.dalmetro.pcgui.UIResources.ICON_SUMMARY_AREA_HSL_DOWN);
    }

    /**
     * Sets the fixed panel size and styles the scroll pane that holds the alarms table. It also
     * configures the device and link labels and places the scroll pane and the summary-table
     * holder in their grids.
     */
    private void jbInit() throws Exception
    {
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        JPanel jPanel2 = new JPanel();
        GridBagLayout gridBagLayout3 = new GridBagLayout();
        JPanel jPanel3 = new JPanel();
        JPanel jPanel4 = new JPanel();
        JPanel jPanel5 = new JPanel();
        GridBagLayout gridBagLayout4 = new GridBagLayout();
        GridBagLayout gridBagLayout5 = new GridBagLayout();
        JPanel p_COTable = new JPanel();
        JPanel p_SeverityLabels = new JPanel();
        JPanel p_RTTable = new JPanel();
        GridLayout gridLayout1 = new GridLayout();
        BorderLayout borderLayout1 = new BorderLayout();
        BorderLayout borderLayout2 = new BorderLayout();
        FieldLabel l_totalAlarms = new FieldLabel();

        setBackground(UIResources.getColorResource("NetworkAlarms.BG"));
        setOpaque(true);
        // Setting the same dimension as maximum, minimum and preferred keeps layout managers from
        // stretching or shrinking the panel.
        setMaximumSize(new Dimension(PREFERED_WIDTH, PREFERED_HEIGHT));
        setMinimumSize(new Dimension(PREFERED_WIDTH, PREFERED_HEIGHT));
        setPreferredSize(new Dimension(PREFERED_WIDTH, PREFERED_HEIGHT));
        setLayout(gridBagLayout1);

        alarmScroll.getViewport().setBackground(UIResources.getColorResource("NetworkAlarms.AlarmsTable.BG"));
        alarmScroll.setOpaque(false);

        alarmScroll.setBackground(UIResources.getColorResource("NetworkAlarms.AlarmsTable.BG"));
        alarmScroll.setScrollArrowButtonsColor(UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.ArrowButton.COLOR"));
        alarmScroll.setScrollBackground(UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.BG"));
        alarmScroll.setScrollThumbColor(UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.Thumb.COLOR"));
        alarmScroll.setScrollTrackHighlightColor(UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.TrackHighlight.COLOR"));

        alarmScroll.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("NetworkAlarms.AlarmsTable.Frame.COLOR")));
        alarmScroll.setViewportView(networkAlarmsTable);
        // Colors the upper-right corner above the vertical scrollbar to match the table frame.
        alarmScroll.getCorner(JScrollPane.UPPER_RIGHT_CORNER).setBackground(UIResources.getColorResource("NetworkAlarms.AlarmsTable.ScrollCorner.COLOR"));

        jPanel2.setLayout(gridBagLayout3);
        jPanel4.setMinimumSize(new Dimension(186, 0));
        jPanel3.setPreferredSize(new Dimension(186, 0));
        jPanel3.setOpaque(false);
        jPanel3.setLayout(gridBagLayout4);
        jPanel4.setMinimumSize(new Dimension(120, 55));
        jPanel4.setPreferredSize(new Dimension(120, 55));
        jPanel2.setOpaque(false);
        jPanel4.setOpaque(false);
        jPanel4.setLayout(gridBagLayout5);
        jPanel5.setOpaque(false);
        l_totalAlarms.setText("Alarms Summary:");

        l_CODeviceLabel.setText(GlobalResources.getLocalString("NetworkAlarms.COLabel"));
        l_CODeviceLabel.setFont(UIResources.getFontResource("NetworkAlarms.Label.FONT"));
        l_CODeviceLabel.setForeground(UIResources.getColorResource("NetworkAlarms.LabelDisabled.FG"));
        l_CODeviceLabel.setVerticalTextPosition(SwingConstants.TOP);
        l_CODeviceLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        // Placeholder icon that the two-argument constructor replaces.
        l_CODeviceLabel.setIcon(com.dalmetro.pcgui.UIResources.ICON_SUMMARY_AREA_NE_INACCESSIBLE);

        l_HSLLinkLabel.setText(GlobalResources.getLocalString("NetworkAlarms.HSLLabel"));
        l_HSLLinkLabel.setFont(UIResources.getFontResource("NetworkAlarms.Label.FONT"));
        l_HSLLinkLabel.setForeground(UIResources.getColorResource("NetworkAlarms.LabelDisabled.FG"));
        l_HSLLinkLabel.setVerticalTextPosition(SwingConstants.TOP);
        l_HSLLinkLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        l_HSLLinkLabel.setIcon(com.dalmetro.pcgui.UIResources.ICON_SUMMARY_AREA_HSL_DOWN);
        // A negative gap of -3 pulls the label text 3 pixels into the icon's area.
        l_HSLLinkLabel.setIconTextGap(-3);

        l_RTDeviceLabel.setFont(UIResources.getFontResource("NetworkAlarms.Label.FONT"));
        l_RTDeviceLabel.setForeground(UIResources.getColorResource("NetworkAlarms.LabelDisabled.FG"));
        l_RTDeviceLabel.setVerticalTextPosition(SwingConstants.TOP);
        l_RTDeviceLabel.setHorizontalTextPosition(SwingConstants.CENTER);

        p_SeverityLabels.setLayout(gridLayout1);
        // With the row count set and columns left at 0, GridLayout places children in one column
        // of 3 rows.
        gridLayout1.setRows(3);
        p_SeverityLabels.setOpaque(false);

        p_COTable.setOpaque(false);
        p_COTable.setLayout(borderLayout1);
        p_RTTable.setOpaque(false);
        p_RTTable.setLayout(borderLayout2);
        l_RTDeviceLabel.setVisible(true);

        p_Table.setOpaque(false);
        p_Table.setLayout(borderLayout1);
        jPanel5.setMinimumSize(new Dimension(193, 100));

        // The scroll pane sits at grid cell (1,1), takes all extra space (weights 1.0) and fills
        // both directions.
        add(alarmScroll, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 2, 4, 2), 0, 0));
        jPanel4.add(p_Table, new GridBagConstraints(0, 1, 3, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * Enlarges the panel back to the floor if it is resized smaller. Example: 150x120 becomes
     * 212x120. The setSize call fires another resize, but that one finds nothing below the floor
     * and stops.
     */
    public void componentResized(ComponentEvent componentEvent)
    {
        int width = getWidth();
        int height = getHeight();
        boolean resize = false;
        if(width < PREFERED_WIDTH)
        {
            resize = true;
            width = PREFERED_WIDTH;
        }
        if(height < PREFERED_HEIGHT)
        {
            resize = true;
            height = PREFERED_HEIGHT;
        }
        if(resize)
            setSize(width, height);
    }

    public void componentMoved(ComponentEvent componentEvent)
    {
    }

    public void componentShown(ComponentEvent componentEvent)
    {
    }

    public void componentHidden(ComponentEvent componentEvent)
    {
    }

    /**
     * Called by AlarmStatusModel, which this panel registered with in the two-argument
     * constructor.
     */
    public void agentChanged(AgentChangeEvent evt)
    {
        doAgentChanged();
    }

}
