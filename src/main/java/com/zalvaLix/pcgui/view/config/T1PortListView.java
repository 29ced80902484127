/*
 * Lists a NE's T1 ports in an EntityTable and drives actions on the selected ports: loopback,
 * configuration, PM dialogs, alarm provisioning, and links to the peer, connections and clock.
 * setModelObject picks the column set, seven columns including the clock for CO entities and six
 * otherwise, and hands the model's table data to the table. refreshFromModel repaints the table
 * and updates the link buttons. A selection listener switches the loopback button between activate
 * and release. The table-bound buttons get their enable criteria in the constructor, and
 * getSelectedPort and getPerformanceMonitoring read the current table selection.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.zalvaLix.metalight.PerformanceMonitoring;
import com.zalvaLix.metalight.T1Port;
import com.zalvaLix.mlenum.ConnStatus;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.AlarmProvisioningButton;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.comp.LinkButton;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.T1PortListModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.PerformanceMonitoredView;
import com.zalvaLix.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/**
 * 
 * T1PortListView is a List view that lists the T1 ports.
 *
 */
public class T1PortListView extends ConfigView implements PerformanceMonitoredView {
    
    // resource strings
    private static final String TABLE_NAME = "T1PortListTable";

    // table column names
    private static final String AID_COLUMN = "T1PortListTable.Aid";
    /**
     * Column keys also act as column identifiers, which the constructor uses to attach renderers.
     */
    private static final String ALARMS_COLUMN = "T1PortListTable.Alarms";
    private static final String STATE_COLUMN = "T1PortListTable.Enabled";
    private static final String CONNPRIO_COLUMN = "T1PortListTable.ConnPrio";
    private static final String CONNSTATUS_COLUMN = "T1PortListTable.ConStatus";
    private static final String LOOPBACK_COLUMN = "T1PortListTable.LoopbackType";
    private static final String CLOCK_COLUMN = "T1PortListTable.Clock";

    /**
     * The CO column set ends with the clock column; its first six keys come in the same order as
     * the non-CO set.
     */
    private static final EntityTable.ColumnDescriptor co_columns[] = {
        new EntityTable.ColumnDescriptor(AID_COLUMN, 43),
        new EntityTable.ColumnDescriptor(STATE_COLUMN, 54),
        new EntityTable.ColumnDescriptor(ALARMS_COLUMN, 94),
        new EntityTable.ColumnDescriptor(CONNPRIO_COLUMN, 88),
        new EntityTable.ColumnDescriptor(CONNSTATUS_COLUMN, 82),
        new EntityTable.ColumnDescriptor(LOOPBACK_COLUMN, 66),
        new EntityTable.ColumnDescriptor(CLOCK_COLUMN, 154)
    };

    /**
     * Non-CO column set, with the same six keys as the CO set and no clock column.
     */
    private static final EntityTable.ColumnDescriptor rt_columns[] = {
        new EntityTable.ColumnDescriptor(AID_COLUMN, 43),
        new EntityTable.ColumnDescriptor(STATE_COLUMN, 84),
        new EntityTable.ColumnDescriptor(ALARMS_COLUMN, 94),
        new EntityTable.ColumnDescriptor(CONNPRIO_COLUMN, 87),
        new EntityTable.ColumnDescriptor(CONNSTATUS_COLUMN, 79),
        new EntityTable.ColumnDescriptor(LOOPBACK_COLUMN, 74)
    };
    
    /**
     * The single table that the selection listener, getSelectedPort and every table-bound button
     * read their selection from.
     */
    private final EntityTable table = new EntityTable();

    private final LinkButton b_peer = new LinkButton();
    private final DynamicButton b_loopback = new DynamicButton();
    private final DynamicButton b_editConf = new DynamicButton();
    private final DynamicButton b_pmconf = new DynamicButton();
    private final DynamicButton b_pminit = new DynamicButton();
    private final DynamicButton b_pmview = new DynamicButton();
    private final AlarmProvisioningButton b_alarms = new AlarmProvisioningButton();
    private final LinkButton b_viewConn = new LinkButton();
    private final LinkButton b_viewClock = new LinkButton();
    
    /**
     * Constructor
     */
    public T1PortListView() {
        super(ConfigViewTypeSpecifier.T1PORTLIST);
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("T1PortListView.TreeLabelFormat"));
        titleFormat = new MessageFormat(GlobalResources.getLocalString("T1PortListView.TitleFormat"));
       
        // Renderers are keyed by column name, so they apply to whichever column set setModelObject
        // installs later.
        table.setColumnRenderer(ALARMS_COLUMN, EntityTable.alarmStatusRenderer);
        table.setColumnRenderer(STATE_COLUMN, EntityTable.primaryStateRenderer);
        // A null connection status is shown as the "ConnectionStatus.None" string; any other value
        // is cast to ConnStatus and localized.
        table.setColumnRenderer(CONNSTATUS_COLUMN, new DefaultTableCellRenderer() {
            @Override
            public void setValue(Object o) {
                if (o == null)
                    setText(GlobalResources.getLocalString("ConnectionStatus.None"));
                else
                    setText(GlobalResources.getLocalString((ConnStatus) o));
            }
        });
        // Runs on every selection change and does nothing while no model is set.
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                T1PortListModel m = (T1PortListModel) getModel();
                if (m != null) {
                    IAgentEntity[] entities = table.getSelectedEntities();
                    // a single selected port with an active loopback offers release instead of activate
                    if (entities.length == 1 && ((T1Port) entities[0]).getLoopbackType() != null)
                        b_loopback.setText(GlobalResources.getLocalString("T1PortListView.Button.ReleaseLoopback"));
                    else
                        b_loopback.setText(GlobalResources.getLocalString("T1PortListView.Button.ActivateLoopback"));
                }
            }
        });
        
        // Exceptions from jbInit are printed and swallowed, so the enable rules below are still
        // applied.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // configure the enable rules for the actions
        
        // config button
        b_editConf.setEntityTable(table);
        // The config and loopback buttons are bound to the table with different criterion values,
        // and the config button also stays usable for disabled entities.
        b_editConf.setEnableCriterion(1);
        b_editConf.setEnabledWhenEntityDisabled(true);
        b_loopback.setEntityTable(table);
        b_loopback.setEnableCriterion(0);
        // The navigation links stay usable in read-only mode.
        b_peer.setEnabledOnReadOnly(true);
        b_viewClock.setEnabledOnReadOnly(true);
        b_viewConn.setEnabledOnReadOnly(true);
        b_alarms.setEntityTable(table);
        // PM config and PM view stay usable in read-only mode, but PM init does not. All three PM
        // buttons use criterion 0.
        b_pmconf.setEnabledOnReadOnly(true);
        b_pmconf.setEntityTable(table);
        b_pminit.setEntityTable(table);
        b_pmview.setEntityTable(table);
        b_pmview.setEnabledOnReadOnly(true);
        b_pmconf.setEnableCriterion(0);
        b_pminit.setEnableCriterion(0);
        b_pmview.setEnableCriterion(0);

    }

    /**
     * Get the currently selected port.
     * @return The selected T1Port or null if none or multiple ports are selected
     */
    public T1Port getSelectedPort() {
        // Exactly one selected entity is returned; zero or, for example, two selected ports give a
        // length other than 1 and so return null.
        IAgentEntity[] entities = table.getSelectedEntities();
        if (entities.length == 1)
            return (T1Port) entities[0];
        else
            return null;
    }
    
    @Override
    public void setVersionSupport(MLSupport ver) {
        // All three PM buttons take the same DS1 PM support value from the version object.
        b_pminit.setSupport(ver.getDS1PMSupport());
        b_pmview.setSupport(ver.getDS1PMSupport());
        b_pmconf.setSupport(ver.getDS1PMSupport());
        // The config button's dialog command is replaced by a showerror command naming the
        // not-supported message key.
        b_editConf.setActionCommand("showerror:T1PortListView.Error.NotSupported");
    }
    
    @Override
    public void setModelObject(ConfigScreenModel obj) {
        super.setModelObject(obj);
        // A null model leaves the current columns as they are but still passes null table data to
        // the table.
        if (obj != null)
            table.setColumns(((T1PortListModel) obj).isEntityInCO() ? co_columns : rt_columns);
        table.setEntityTableData(obj == null ? null : ((T1PortListModel) obj).getTableData());
    }
    
    @Override
    public void refreshFromModel() {
        super.refreshFromModel();
        // The table is refreshed before the link buttons are updated.
        table.refresh();
        T1PortListModel m = (T1PortListModel) getModel();
        // The peer link stays enabled only if it already was and the peer is accessible. The
        // command is rewritten only while enabled, e.g.
        // "navigate:peer:com.zalvaLix.pcgui.model.config.T1PortListModel" for an attached NE, so a
        // disabled button keeps its last command.
        b_peer.setEnabled(b_peer.isEnabled() && m.isPeerAccessible());
        if (b_peer.isEnabled())
            b_peer.setActionCommand("navigate:" + (m.getMetaLightNE().isAttached() ? "peer" : "attached") + ":com.zalvaLix.pcgui.model.config.T1PortListModel");
        // The clock link is shown only for CO entities, and the connections link follows CO
        // accessibility.
        b_viewClock.setVisible(m.isEntityInCO());
        b_viewConn.setEnabled(m.isCOAccessible());
        b_peer.setText(GlobalResources.getLocalString("T1PortListView.Button.ViewPeer")); 
    }
    
    @Override
    public PerformanceMonitoring getPerformanceMonitoring() {
        // Uses the first selected entity, so with nothing selected the empty array throws
        // ArrayIndexOutOfBoundsException.
        return ((T1Port) table.getSelectedEntities()[0]).getPerformanceMonitoring();
    }
    
    
    // UI init
    private void jbInit() throws Exception {
        // The table is not inside a scroll pane, so its header is added by hand at
        // BorderLayout.NORTH.
        JTableHeader t_header_table = table.getTableHeader();
        JPanel jPanel1 = new JPanel();
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        JPanel jPanel2 = new JPanel();
        JPanel p_links = new JPanel();
        BorderLayout borderLayout1 = new BorderLayout();
        FlowLayout flowLayout1 = new FlowLayout();
        FlowLayout flowLayout2 = new FlowLayout();
        // Three rows: the bordered table panel spans two columns at row 0, the button bar is
        // anchored north-east at row 1, and the links panel at row 2 holds all the vertical
        // weight, which pushes everything upward.
        this.setLayout(gridBagLayout1);
        jPanel2.setLayout(flowLayout2);
        b_viewClock.setText(GlobalResources.getLocalString("T1PortListView.Button.ViewClock"));
        b_viewConn.setText(GlobalResources.getLocalString("T1PortListView.Button.ViewConn"));
        b_loopback.setText(GlobalResources.getLocalString("T1PortListView.Button.ActivateLoopback"));
        b_editConf.setText(GlobalResources.getLocalString("T1PortListView.Button.Config"));
        b_pminit.setText(GlobalResources.getLocalString("T1PortListView.Button.PMInit"));
        b_pmview.setText(GlobalResources.getLocalString("T1PortListView.Button.PMView"));
        b_pmconf.setText(GlobalResources.getLocalString("T1PortListView.Button.PMConf"));
        b_pmconf.setReadOnlyPermissionText(GlobalResources.getLocalString("T1PortListView.Button.ViewPMConfig"));
        jPanel2.setOpaque(false);
        // The table frame colour comes from the UI resources.
        jPanel1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR")));
        jPanel1.setOpaque(false);
        jPanel1.setLayout(borderLayout1);

        // A fixed preferred size keeps the loopback button the same size whichever of its two
        // texts the selection listener sets.
        b_loopback.setPreferredSize(new Dimension(130, 19));
        b_loopback.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.LoopbackDialogContent");
        b_viewClock.setActionCommand("navigate:co:com.zalvaLix.pcgui.model.config.COClockModel");
        b_viewConn.setActionCommand("navigate:co:com.zalvaLix.pcgui.model.config.ConnectionsModel");
        b_pmview.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.PMViewDialogContent");
        b_pmconf.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.PMConfigDialogContent");
        b_pminit.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.PMInitDialogContent");
        b_viewClock.setActionCommand("navigate:co:com.zalvaLix.pcgui.model.config.COClockModel");
        b_viewConn.setActionCommand("navigate:co:com.zalvaLix.pcgui.model.config.ConnectionsModel");
        p_links.setOpaque(false);
        p_links.setLayout(flowLayout1);
        // Links are left-aligned, and the button bar has no vertical gap.
        flowLayout1.setAlignment(FlowLayout.LEFT);
        flowLayout2.setVgap(0);
        this.add(jPanel1,      new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(9, 9, 0, 2), 0, 0));
        this.add(jPanel2,    new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, -2), 0, 0));
        this.add(p_links,    new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 1, 4, 2), 0, 0));
        p_links.add(b_peer, null);
        p_links.add(b_viewConn, null);
        p_links.add(b_viewClock, null);
        // Left to right, the button bar shows PM init, PM view, PM config, config, loopback and
        // alarms.
        jPanel2.add(b_pminit, null);
        jPanel2.add(b_pmview, null);
        jPanel2.add(b_pmconf, null);
        jPanel2.add(b_editConf, null);
        jPanel2.add(b_loopback, null);
        jPanel2.add(b_alarms, null);
        jPanel1.add(table, BorderLayout.CENTER);
        jPanel1.add(t_header_table, BorderLayout.NORTH);
    }
    
   
}
