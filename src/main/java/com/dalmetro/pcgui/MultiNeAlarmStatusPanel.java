/*
 * Shows the multi-NE alarm table inside a styled scroll pane, in a panel that never shrinks below
 * 212 x 80 pixels. The constructor builds the layout through jbInit and then registers the panel
 * as its own component listener so componentResized can enforce that minimum size.
 * setAlarmsTableModel must be called once the top frame has a multi-NE alarm table model. It
 * installs that model's sorted view and mouse listener, creates and subscribes to a status model
 * on the first call, and passes the status model to the table. destroyAlarms and destroy both undo
 * the agent-change subscription; destroy also releases the scroll pane, the table and the frame,
 * which leaves the panel unusable.
 */
package com.dalmetro.pcgui;

import com.dalmetro.commontoversion.IMultiNeAlarmsStatusModel;
import com.dalmetro.commontoversion.IMultiNeAlarmsTableModel;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.pcgui.comp.CustomScrollPane;
import com.dalmetro.pcgui.comp.FieldLabel;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.AbstractTableModel;

public class MultiNeAlarmStatusPanel extends JPanel implements ComponentListener,
                                                              AgentChangeListener,
                                                              ConnectionStatusListener
{
    /**
     * Used as maximum, minimum and preferred size in jbInit, and as the lower bound that
     * componentResized enforces.
     */
    private static final int PREFERED_WIDTH = 212;
    private static final int PREFERED_HEIGHT = 80;

    /**
     * Gets its model and container from setAlarmsTableModel; destroy sets this field to null.
     */
    MultiNeAlarmsTable networkAlarmsTable = new MultiNeAlarmsTable();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    CustomScrollPane alarmScroll = new CustomScrollPane();
    JPanel jPanel2 = new JPanel();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    JPanel jPanel3 = new JPanel();
    JPanel jPanel4 = new JPanel();
    JPanel jPanel5 = new JPanel();
    GridBagLayout gridBagLayout4 = new GridBagLayout();
    GridBagLayout gridBagLayout5 = new GridBagLayout();
    JPanel p_SeverityLabels = new JPanel();
    JPanel p_Table = new JPanel();
    GridLayout gridLayout1 = new GridLayout();
    BorderLayout borderLayout1 = new BorderLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    FieldLabel l_totalAlarms = new FieldLabel();
    private TopFrame topFrame;
    /**
     * Kept so that the previous listener can be removed before a new one from the table model is
     * added.
     */
    private MouseListener tableClickListener;
    private AbstractTableModel alarmSortedModel;
    /**
     * Created on the first setAlarmsTableModel call and reused afterwards; this panel is
     * registered on it as an agent-change listener.
     */
    private IMultiNeAlarmsStatusModel alarmStatusModel;
    private IMultiNeAlarmsTableModel multiNeAlarmsTableModel;

    private Icon inaccessible_icon = UIResources.ICON_SUMMARY_AREA_NE_INACCESSIBLE_100E;
    private Icon accessible_icon;

    public MultiNeAlarmStatusPanel(TopFrame newTopFrame)
    {
        topFrame = newTopFrame;
        // A failure in jbInit is printed and swallowed, so the panel is still built and still
        // registers for resize events.
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Lets componentResized push the size back up to the minimum.
        addComponentListener(this);
    }

    /************************************************
    *         CONSTRUCTION
    *
    ***********************************************/
    public void setAlarmsTableModel()
    {
        // Any exception, for example when the top frame has no model yet, is printed and
        // swallowed; steps done before the failure stay applied.
        try
        {
            multiNeAlarmsTableModel = topFrame.getMultiNeAlarmsTableModel();
            alarmSortedModel = multiNeAlarmsTableModel.getSortedTableModel();
            networkAlarmsTable.setTableModel(alarmSortedModel);
            // Removing the old listener first means repeated calls leave only one model listener
            // on the table. On the first call the field is null, and AWT ignores a null listener.
            networkAlarmsTable.removeMouseListener(tableClickListener);
            tableClickListener = multiNeAlarmsTableModel.addMouseListenerToTable();
            networkAlarmsTable.addMouseListener(tableClickListener);

            // The status model is looked up for the current version number only once, so this
            // panel is never registered on it twice.
            if (alarmStatusModel == null)
            {
                alarmStatusModel = GlobalResources.getMultiNeAlarmStatusTableModel(
                        TopFrameFactory.getVersionNumber());
                alarmStatusModel.addAgentChangeListener(this);
            }
            networkAlarmsTable.setContainer(alarmStatusModel);
            networkAlarmsTable.repaint();
            networkAlarmsTable.validate();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /************************************************
    *         DESCTRUCTION
    *
    ***********************************************/
    void destroy()
    {
        // The viewport is detached before the scroll pane is emptied, so the scroll pane no longer
        // refers to the table.
        alarmScroll.setViewport(null);

        alarmScroll.removeAll();
        alarmScroll = null;

        // Clears the table's click listener and its container link in the shared table model
        // before the reference is dropped.
        if (networkAlarmsTable != null)
        {
            networkAlarmsTable.removeMouseListener(tableClickListener);
            networkAlarmsTable.setContainer(null);
            networkAlarmsTable = null;
        }

        tableClickListener = null;

        removeComponentListener(this);
        removeAll();

        // Unsubscribes so the status model stops calling back into this discarded panel.
        if (alarmStatusModel != null)
        {
            alarmStatusModel.removeAgentChangeListener(this);
        }
        alarmStatusModel = null;

        topFrame = null;
    }

    /**
     * Unlike destroy, this leaves the panel and the table usable. It drops only the status model,
     * reinstalls the current sorted model and clears the container. Because the field is null
     * again, a later setAlarmsTableModel fetches a fresh status model.
     */
    public void destroyAlarms()
    {
        if(alarmStatusModel != null)
        {
            alarmStatusModel.removeAgentChangeListener(this);
            alarmStatusModel = null;
            networkAlarmsTable.setTableModel(alarmSortedModel);
            networkAlarmsTable.setContainer(null);
        }
    }

    public MultiNeAlarmsTable getAlarmsTable()
    {
        return networkAlarmsTable;
    }
    /*****************************************************
    *         EVENT HANDLING
    *
    *****************************************************/
    public void connectionStatusChanged(ConnectionStatusEvent event)
    {
    }

    /**
     * Has no body, so agent-change events from the status model do not change the panel.
     */
    private void doAgentChanged()
    {
    }

    /**********************************************************
    *               UI CREATION
    *
    **********************************************************/
    private void jbInit() throws Exception
    {
        // Width and height are all fixed at 212 x 80 through the maximum, minimum and preferred
        // sizes.
        setBackground(UIResources.getColorResource("NetworkAlarms.BG"));
        setOpaque(true);
        setMaximumSize(new Dimension(PREFERED_WIDTH, PREFERED_HEIGHT));
        setMinimumSize(new Dimension(PREFERED_WIDTH, PREFERED_HEIGHT));
        setPreferredSize(new Dimension(PREFERED_WIDTH, PREFERED_HEIGHT));
        this.setLayout(gridBagLayout1);
        alarmScroll.getViewport().setBackground(UIResources.getColorResource("NetworkAlarms.AlarmsTable.BG"));
        alarmScroll.setOpaque(false);
        networkAlarmsTable.setOpaque(false);
        alarmScroll.setBackground(UIResources.getColorResource("NetworkAlarms.AlarmsTable.BG"));
        alarmScroll.setScrollArrowButtonsColor(UIResources.getColorResource(
            "ObjectArea.EntityTable.ScrollBar.ArrowButton.COLOR"));
        alarmScroll.setScrollBackground(UIResources.getColorResource(
            "ObjectArea.EntityTable.ScrollBar.BG"));
        alarmScroll.setScrollThumbColor(UIResources.getColorResource(
            "ObjectArea.EntityTable.ScrollBar.Thumb.COLOR"));
        alarmScroll.setScrollTrackHighlightColor(UIResources.getColorResource(
            "ObjectArea.EntityTable.ScrollBar.TrackHighlight.COLOR"));
        alarmScroll.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource(
            "NetworkAlarms.AlarmsTable.Frame.COLOR")));
        alarmScroll.setViewportView(networkAlarmsTable);
        alarmScroll.getCorner(JScrollPane.UPPER_RIGHT_CORNER)
            .setBackground(UIResources.getColorResource("NetworkAlarms.AlarmsTable.ScrollCorner.COLOR"));
        jPanel2.setLayout(gridBagLayout3);
        jPanel4.setMinimumSize(new Dimension(186,0));
        jPanel3.setPreferredSize(new Dimension(186,  0));
        jPanel3.setOpaque(false);
        jPanel3.setLayout(gridBagLayout4);
        jPanel4.setMinimumSize(new Dimension(120, 55));
        jPanel4.setPreferredSize(new Dimension(120, 55));
        jPanel2.setOpaque(false);
        jPanel4.setOpaque(false);

        jPanel4.setLayout(gridBagLayout5);
        jPanel5.setOpaque(false);
        l_totalAlarms.setText("Alarms Summary:");
        p_SeverityLabels.setLayout(gridLayout1);
        gridLayout1.setRows(3);
        p_SeverityLabels.setOpaque(false);
        p_Table.setOpaque(false);
        p_Table.setLayout(borderLayout1);
        jPanel5.setMinimumSize(new Dimension(193,  100));

        // Only the scroll pane is added to this panel. It sits at grid cell (1,1) with weight 1.0
        // in both directions and BOTH fill, so it takes all the spare space inside 5/2/4/2 pixel
        // insets.
        this.add(alarmScroll, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
            , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 2, 4, 2), 0, 0));
        jPanel4.add(p_Table,  new GridBagConstraints(0, 1, 3, 1,
                                                   1.0, 0.0
                                                   , GridBagConstraints.WEST,
                                                   GridBagConstraints.HORIZONTAL,
                                                   new Insets(0, 0, 0, 0), 0, 0));
    }

    /*********************************************************
    *        LISTENERS
    *
    *********************************************************/
    public void componentResized(ComponentEvent componentEvent)
    {
        // Raises each dimension that is below its minimum, then calls setSize only if something
        // changed. For example, 150 x 100 becomes 212 x 100. The resize event that follows passes
        // both checks and changes nothing.
        int width = this.getWidth();
        int height = this.getHeight();
        boolean resize = false;

        if (width < PREFERED_WIDTH)
        {
            resize = true;
            width = PREFERED_WIDTH;
        }

        if (height < PREFERED_HEIGHT)
        {
            resize = true;
            height = PREFERED_HEIGHT;
        }

        if (resize)
        {
            setSize(width, height);
        }

    }
    public void componentMoved(ComponentEvent componentEvent) {}
    public void componentShown(ComponentEvent componentEvent) {}
    public void componentHidden(ComponentEvent componentEvent) {}

    public void agentChanged(AgentChangeEvent evt)
    {
        doAgentChanged();
    }
}
