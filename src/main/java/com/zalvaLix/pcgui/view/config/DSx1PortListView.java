/*
 * Swing view that lists DSx1 ports in a single-selection entity table, with buttons for port
 * configuration, alarms, performance monitoring (PM), PM thresholds and links to other screens.
 * The constructor sets the title and tree-label formats, columns and renderers. It then calls
 * jbInit to lay out the panels, and only afterwards binds the buttons to the table so their
 * enabled state can follow the selection. The model's table data reaches the table through
 * setModelObject, refreshFromModel repaints it, and destroy detaches it. The PM methods serve the
 * selected port's data to the PM dialogs.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.utils.groupOperations.IMultiView;
import com.zalvaLix.metalight.DSx1Port;
import com.zalvaLix.metalight.EthernetPort;
import com.zalvaLix.metalight.PerformanceMonitoring;
import com.zalvaLix.metalight.PerformanceMonitoringThreshold;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.AlarmProvisioningButton;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.comp.LinkButton;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.DSx1PortListModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.PerformanceMonitoredThresholdView;
import com.zalvaLix.pcgui.view.PerformanceMonitoredView;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

public class DSx1PortListView extends ConfigView implements IMultiView, PerformanceMonitoredView, PerformanceMonitoredThresholdView {
  private final static String SUFFIX = "...";
  private final static String TABLE_NAME = "DSx1PortListTable";
  /**
   * Each column key is the table name plus a property suffix, e.g. "DSx1PortListTable.Aid", and
   * the same key is used later to attach a renderer to that column.
   */
  private final static String AID_COLUMN = TABLE_NAME + ".Aid";
  private final static String STATE_COLUMN = TABLE_NAME + ".Enabled";
  private final static String STATUS_COLUMN  = TABLE_NAME + ".Status";
  private final static String ALARMS_COLUMN  = TABLE_NAME + ".Alarms";
  private final static String FMT_COLUMN = TABLE_NAME + ".FMT";
  private final static String CHANNELS_COLUMN  = TABLE_NAME + ".ChannelsAsString";
  private final static String LINECODE_COLUMN  = TABLE_NAME + ".LineCode";
  private final static String LINEMODE_COLUMN  = TABLE_NAME + ".LineMode";
  private final static String LBO_COLUMN  = TABLE_NAME + ".LBO";
  private final static String ECID_COLUMN  = TABLE_NAME + ".ECID";
  /**
   * Column descriptors pair a key with a width. The array order differs from the order of the
   * constants: Alarms comes before Status here.
   */
  private final static EntityTable.ColumnDescriptor[] columns = new EntityTable.ColumnDescriptor[]{
    new EntityTable.ColumnDescriptor(AID_COLUMN, 50),
    new EntityTable.ColumnDescriptor(STATE_COLUMN, 47),
    new EntityTable.ColumnDescriptor(ALARMS_COLUMN, 85),
    new EntityTable.ColumnDescriptor(STATUS_COLUMN, 46),
    new EntityTable.ColumnDescriptor(FMT_COLUMN, 67),
    new EntityTable.ColumnDescriptor(CHANNELS_COLUMN, 61),
    new EntityTable.ColumnDescriptor(LINECODE_COLUMN, 63),
    new EntityTable.ColumnDescriptor(LINEMODE_COLUMN, 66),
    new EntityTable.ColumnDescriptor(LBO_COLUMN, 46),
    new EntityTable.ColumnDescriptor(ECID_COLUMN, 64),
  };
  private final EntityTable table = new EntityTable();
  private final DynamicButton b_editConf = new DynamicButton();
  private final DynamicButton b_stat = new DynamicButton();
  private final DynamicButton b_clearStat = new DynamicButton();
  private final AlarmProvisioningButton b_alarms = new AlarmProvisioningButton();
  private final LinkButton b_viewClock = new LinkButton();
  private final LinkButton b_viewDSX1Ces = new LinkButton();
  private final JPanel jPanelPMButtons = new JPanel();
  private final DynamicButton b_pmconf = new DynamicButton();
  private final DynamicButton b_pminit = new DynamicButton();
  private final DynamicButton b_pminitall = new DynamicButton();
  private final DynamicButton b_pmview = new DynamicButton();
  /**
   * Unlike the other PM buttons, bPmThreshold is named in camel case; it opens the threshold
   * dialog, whose data comes from getPerformanceMonitoringThreshold.
   */
  private final DynamicButton bPmThreshold = new DynamicButton();

  public DSx1PortListView() {
    super(ConfigViewTypeSpecifier.DSX1PORTS);
    treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("DSx1PortListView.TreeLabelFormat"));
    titleFormat = new MessageFormat(GlobalResources.getLocalString("DSx1PortListView.TitleFormat"));
    table.setColumns(columns);
    // Alarms, Enabled and ECID get custom renderers; all other columns use the table's default
    // rendering.
    table.setColumnRenderer(ALARMS_COLUMN, EntityTable.alarmStatusRenderer);
    table.setColumnRenderer(STATE_COLUMN, EntityTable.primaryStateRenderer);
    table.setColumnRenderer(ECID_COLUMN, new ECIDRenderer());
    // Only one row can be selected, and getSelectedPort depends on that to return a port instead
    // of null.
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // Layout failures are printed rather than rethrown, so the view is still built and the button
    // wiring below still runs.
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }

    // The buttons are wired to the table after jbInit has added them to their panels.
    b_editConf.setEntityTable(table);
    b_editConf.setEnableCriterion(1);
    b_editConf.setEnabledWhenEntityDisabled(true);
    
    b_viewClock.setEnabledOnReadOnly(true);
    b_viewDSX1Ces.setEnabledOnReadOnly(true);
        
    b_viewClock.setEnabledWhenEntityDisabled(true);
    b_viewDSX1Ces.setEnabledWhenEntityDisabled(true);

    b_alarms.setEntityTable(table);

    // b_pminitall is the only PM button that is not bound to the table, and the only one turned
    // off for read-only users.
    b_pminitall.setEnabledOnReadOnly(false);
    b_pmconf.setEnabledOnReadOnly(true);

    b_pmconf.setEntityTable(table);
    b_pminit.setEntityTable(table);
    b_pmview.setEntityTable(table);
    b_pmview.setEnabledOnReadOnly(true);
    bPmThreshold.setEntityTable(table);
    bPmThreshold.setEnabledOnReadOnly(true);
    b_pmconf.setEnableCriterion(0);
    b_pminit.setEnableCriterion(0);
    b_pmview.setEnableCriterion(0);
    bPmThreshold.setEnableCriterion(0);
    
        /*-----------------
         * setting actions
         */

    table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      // On every selection change, the edit button is again marked as usable on disabled entities
      // before the button state is recomputed.
      public void valueChanged(ListSelectionEvent listSelectionEvent) {
        b_editConf.setEnabledWhenEntityDisabled(true);
        updateButtons();
      }
    });
  }

  private void updateButtons() {
    // The check is deferred with invokeLater, so it runs on the event thread after the current
    // selection event has finished. With no selection, the edit button is turned off.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        if (table.getSelectedEntities().length > 0) {
          if (getModel() != null && getModel().isEditable()) {
          }
        }
        else {
          b_editConf.setEnabled(false);
        }
      }
    });
  }

  /**
   * Returns null both for an empty selection and for any count other than one.
   */
  public DSx1Port getSelectedPort() {
    IAgentEntity[] entities = table.getSelectedEntities();
    if (entities.length == 1) {
      return (DSx1Port)entities[0];
    }
    return null;
  }

  /**
   * Returns the aid of the selected port, or null when nothing is selected.
   */
  public Object getSelectedTreeNode() {
    if (getSelectedPort() == null) {
      if (table.getSelectedEntities().length > 0) {
        return ((EthernetPort)table.getSelectedEntities()[0]).getAid();
      }
      else {
        return null;
      }
    }
    else {
      return getSelectedPort().getAid();
    }
  }

  public void setModelObject(ConfigScreenModel model) {
    super.setModelObject(model);
    // A null model clears the table. Otherwise the model must be a DSx1PortListModel, or the cast
    // throws.
    table.setEntityTableData(model == null ? null : ((DSx1PortListModel)model).getTableData());
  }

  public void refreshFromModel() {
    // The superclass refresh runs first, then the table redraws its current rows.
    super.refreshFromModel();
    DSx1PortListModel model = (DSx1PortListModel)this.model;
    table.refresh();
  }

  /**
   * Builds the grid: row 0 holds the scrolling table, spanning two columns and taking all extra
   * space. Row 1 holds the PM buttons, aligned east. Row 2 holds the main buttons, spanning two
   * rows. Row 3 holds the link panel.
   */
  private void jbInit() throws Exception {
    JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
    JPanel jPanel1 = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JPanel p_buttons = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    FlowLayout flowLayout2 = new FlowLayout();
    JPanel p_links = new JPanel();
    jPanelPMButtons.setLayout(new FlowLayout());
    this.setLayout(gridBagLayout1);
    p_buttons.setLayout(flowLayout2);
    // Some labels reuse keys from the Ethernet port list view.
    b_editConf.setText(GlobalResources.getLocalString("EthernetPortListView.Button.Config"));
    b_stat.setText(GlobalResources.getLocalString("EthernetPortListView.Button.Statistics"));
    p_buttons.setOpaque(false);
    jPanel1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR")));
    jPanel1.setOpaque(false);
    jPanel1.setLayout(borderLayout1);

    // Action commands are strings with a verb prefix ("invokedialog:" or "navigate:"), followed by
    // class names and an optional extra segment.
    b_stat.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.ETHStatsDialogContent:ETH");
    b_editConf.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.MultipleEntitiesDialogContent:com.zalvaLix.pcgui.view.dialog.DSx1DialogContent");
    b_clearStat.setText(GlobalResources.getLocalString("EthernetPortListView.Button.ClearStatAll"));
    b_viewClock.setText(GlobalResources.getLocalString("DSx1PortListView.ViewClock"));
    b_viewDSX1Ces.setText(GlobalResources.getLocalString("DSx1PortListView.ViewDSX1CES"));
    b_viewClock.setActionCommand("navigate:co:com.zalvaLix.pcgui.model.config.CESClockModel");
    b_viewDSX1Ces.setActionCommand("navigate:co:com.zalvaLix.pcgui.model.config.CESDsx1Model");
    // Right alignment with 4px horizontal gaps and no vertical gap keeps the button row tight
    // against the table's right edge.
    flowLayout2.setAlignment(FlowLayout.RIGHT);
    flowLayout2.setHgap(4);
    flowLayout2.setVgap(0);
    p_links.setOpaque(false);

    // The -2 right inset lets the button panel extend 2px past the grid cell's edge.
    this.add(p_buttons, new GridBagConstraints(0, 2, 1, 2, 1.0, 0.0
            , GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, -2), 0, 0));
    this.add(p_links, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
            , GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL, new Insets(30, 4, 0, 0), 0, 0));
      p_buttons.add(b_viewClock, null);
      p_buttons.add(b_viewDSX1Ces,null);
    p_buttons.add(b_clearStat, null);

    p_buttons.add(b_stat, null);
    p_buttons.add(b_alarms, null);
    p_buttons.add(b_editConf, null);
            
    b_pminit.setText(GlobalResources.getLocalString("DSX1PortListView.Button.PMInit"));
    b_pminitall.setText(GlobalResources.getLocalString("DSX1PortListView.Button.PMInitAll"));
    b_pmview.setText(GlobalResources.getLocalString("DSX1PortListView.Button.PMView"));
    b_pmconf.setText(GlobalResources.getLocalString("DSX1PortListView.Button.PMConf"));
    bPmThreshold.setText(GlobalResources.getLocalString("PMThreshold.configure.button"));
    bPmThreshold.setReadOnlyPermissionText(GlobalResources.getLocalString("PMThreshold.View.button"));
    // Both threshold and edit dialogs go through MultipleEntitiesDialogContent, with the concrete
    // dialog class as the last segment.
    bPmThreshold.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.MultipleEntitiesDialogContent:com.zalvaLix.pcgui.view.dialog.PMViewThresholdDialogContent");

    b_pmconf.setReadOnlyPermissionText(GlobalResources.getLocalString("MLPListView.Button.ViewPMConfig"));
  
    b_pmview.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.PMViewDialogContent");
    b_pmconf.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.PMConfigDialogContent");
    b_pminit.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.PMInitDialogContent");
    // Same dialog as b_pminit, with an extra INITALL segment appended.
    b_pminitall.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.PMInitDialogContent:INITALL");

    this.add(jPanelPMButtons, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 0, -2), 0, 0));
    jPanelPMButtons.setOpaque(false);
    jPanelPMButtons.add(b_pminit, null);        
    jPanelPMButtons.add(b_pminitall, null);
    jPanelPMButtons.add(b_pmview, null);
    jPanelPMButtons.add(b_pmconf, null);
    jPanelPMButtons.add(bPmThreshold, null);
          
    // The statistics and clear buttons are added but kept disabled and hidden.
    b_clearStat.setEnabled(false);
    b_stat.setEnabled(false);
    b_clearStat.setVisible(false);
    b_stat.setVisible(false);
    jScrollPane1.setViewportView(table);
    // Weights of 1.0 in both directions make the table absorb all resizing, while the button rows
    // keep their preferred height.
    this.add(jScrollPane1, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
            , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 9, 7, 3), 0, 0));
      
  }

  public PerformanceMonitoring getPerformanceMonitoring() {
    // Reads the first selected entity with no check, so a row must be selected before this is
    // called.
    return ((DSx1Port)table.getSelectedEntities()[0]).getPerformanceMonitoring();
  }

  public PerformanceMonitoringThreshold getPerformanceMonitoringThreshold() {
    // Returns null when the selection is null or empty, instead of indexing into it.
    if ((table.getSelectedEntities() != null) && (table.getSelectedEntities().length > 0)) {
      return((DSx1Port)table.getSelectedEntities()[0]).getPerformanceMonitoringThreshold();
    }
    return null;
  }
  
  public void destroy() {
    // Clearing the table data after the superclass teardown drops the table's reference to the
    // model's rows.
    super.destroy();
    table.setEntityTableData(null);
  }    

  private class ECIDRenderer extends DefaultTableCellRenderer {
    /**
     * An Integer value such as 5 is shown as "5(DSX1-1-5)". Null or any non-Integer value gives an
     * empty cell.
     */
    public void setValue(Object value) {
      String id = "";
      if (value != null && (value instanceof Integer)) {
        id = value + "(DSX1-1-" + value + ")";
      }
      setText(id);
    }
  }
  
}
