/*
 * Shows a filterable table of Ethernet ports with a row of action buttons, and keeps button
 * availability in step with the table selection. The constructor installs cell renderers and a
 * selection listener. setVersionSupport picks one of four column layouts and shows or hides the
 * HSL statistics and bandwidth-profile buttons. setModelObject binds the table and filter to the
 * model, then removes or renames columns for the product. initButtonsActions wires each button to
 * its dialog or TL1 command. The selection listener and updateButtons read the shared model field,
 * and some of their branches dereference it without a null check, so a model must be set before
 * rows are selected.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.utils.groupOperations.IMultiView;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.EnabledAgentEntity;
import com.belreNex.metalight.EthernetPort;
import com.belreNex.metalight.logic.EthernetPortStatus;
import com.belreNex.mlenum.EthMode;
import com.belreNex.mlenum.FilterKey;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.bandwidthProfile.view.BwProfileDialogContent;
import com.belreNex.pcgui.comp.AlarmProvisioningButton;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.FilterPanel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.EthernetPortListModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.MultipleEntitiesDialogContent;
import com.belreNex.pcgui.view.dialog.ClearETHStatsDialogContent;
import com.belreNex.pcgui.view.dialog.ETHStatsDialogContent;
import com.belreNex.pcgui.view.dialog.EthernetDialogContent;
import com.belreNex.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

/**
 *
 * Title: EthernetPortListView
 * Description: Handles GUI features of Ethernet ports
 */
public class EthernetPortListView extends ConfigView implements IMultiView {
  
  /**
   * Column keys are the table name plus a suffix; the same keys pick renderers in the constructor
   * and locate columns for removal or renaming in setModelObject.
   */
  private static final String TABLE_NAME = "EthernetPortListTable";
  private static final String AID_COLUMN = TABLE_NAME + ".Aid";
  private static final String IFALIAS_COLUMN = TABLE_NAME + ".Ifalias";
  private static final String STATE_COLUMN = TABLE_NAME + ".Enabled";
  private static final String ALARMS_COLUMN = TABLE_NAME + ".Alarms";
  private static final String STATUS_COLUMN = TABLE_NAME + ".Status";
  private static final String MODE_COLUMN = TABLE_NAME + ".Mode";
  private static final String CONNSTATUS_COLUMN = TABLE_NAME + ".ConnStatus"; //RTaaP
  private static final String PRIO_COLUMN = TABLE_NAME + ".Priority";
  private static final String SCHEDULE_COLUMN = TABLE_NAME + ".Schedule";
  private static final String STPSTATE_COLUMN = TABLE_NAME + ".StpState";
  
  /**
   * Fallback layout, used by setVersionSupport when none of the checked support levels equals 3;
   * it is the only layout with a Schedule column. The second argument of each descriptor is the
   * column width.
   */
  private static final EntityTable.ColumnDescriptor[] columns1300 = {
    new EntityTable.ColumnDescriptor(AID_COLUMN, 37),
    new EntityTable.ColumnDescriptor(IFALIAS_COLUMN, 50),
    new EntityTable.ColumnDescriptor(STATE_COLUMN, 35),
    new EntityTable.ColumnDescriptor(ALARMS_COLUMN, 45),
    new EntityTable.ColumnDescriptor(STATUS_COLUMN, 64),
    new EntityTable.ColumnDescriptor(STPSTATE_COLUMN, 90),
    new EntityTable.ColumnDescriptor(MODE_COLUMN, 69),
    new EntityTable.ColumnDescriptor(PRIO_COLUMN, 95),
    new EntityTable.ColumnDescriptor(SCHEDULE_COLUMN, 107),};
  
  /**
   * Used when 5.1 support is 3 but neither RT-as-peer nor MLxx card support is; it has the same
   * columns as the default layout minus Schedule, with wider state columns.
   */
  private static final EntityTable.ColumnDescriptor[] columns1300for5_1 = {
    new EntityTable.ColumnDescriptor(AID_COLUMN, 52),
    new EntityTable.ColumnDescriptor(IFALIAS_COLUMN, 50),
    new EntityTable.ColumnDescriptor(STATE_COLUMN, 87),
    new EntityTable.ColumnDescriptor(ALARMS_COLUMN, 87),
    new EntityTable.ColumnDescriptor(STATUS_COLUMN, 87),
    new EntityTable.ColumnDescriptor(STPSTATE_COLUMN, 129),
    new EntityTable.ColumnDescriptor(MODE_COLUMN, 66),
    new EntityTable.ColumnDescriptor(PRIO_COLUMN, 65),};
  
  /**
   * Chosen when MLxx card support is 3 and RT-as-peer support is not.
   */
  private static final EntityTable.ColumnDescriptor[] columns50 = {
    new EntityTable.ColumnDescriptor(AID_COLUMN, 37),
    new EntityTable.ColumnDescriptor(IFALIAS_COLUMN, 50),
    new EntityTable.ColumnDescriptor(STATE_COLUMN, 35),
    new EntityTable.ColumnDescriptor(ALARMS_COLUMN, 87),
    new EntityTable.ColumnDescriptor(STATUS_COLUMN, 66),
    new EntityTable.ColumnDescriptor(STPSTATE_COLUMN, 95),
    new EntityTable.ColumnDescriptor(MODE_COLUMN, 88),
    new EntityTable.ColumnDescriptor(PRIO_COLUMN, 73),};
  
  /**
   * The PTP layout has no STP state or priority column, so the ERPS renaming in setModelObject
   * finds no column to rename.
   */
  private static final EntityTable.ColumnDescriptor[] columnsPTP = {
    new EntityTable.ColumnDescriptor(AID_COLUMN, 37),
    new EntityTable.ColumnDescriptor(IFALIAS_COLUMN, 50),
    new EntityTable.ColumnDescriptor(STATE_COLUMN, 35),
    new EntityTable.ColumnDescriptor(ALARMS_COLUMN, 87),
    new EntityTable.ColumnDescriptor(STATUS_COLUMN, 46),
    new EntityTable.ColumnDescriptor(MODE_COLUMN, 88),
    new EntityTable.ColumnDescriptor(CONNSTATUS_COLUMN, 103),};
  
  /**
   * These buttons are shared by three methods: jbInit lays them out, initButtonsActions wires
   * them, and updateButtons changes their enabled state as the selection changes.
   */
  private final EntityTable table = new EntityTable();
  private final DynamicButton b_editConf = new DynamicButton();
  private final DynamicButton b_stat = new DynamicButton();
  private final DynamicButton b_hslstat = new DynamicButton();
  private final AlarmProvisioningButton b_alarms = new AlarmProvisioningButton();
  private final DynamicButton b_restart = new DynamicButton();
  private final DynamicButton bwProfileButton = new DynamicButton();
  private final DynamicButton b_clearStat = new DynamicButton();
  /**
   * Filters by AID, state and alarm flag; the panel gets its model and owner view only in
   * setModelObject.
   */
  private FilterPanel filterPanel = new FilterPanel(FilterKey.AID, FilterKey.STATE, FilterKey.ALARMED);
  
  public EthernetPortListView() {
    super(ConfigViewTypeSpecifier.ETHERNETPORTS);
    
    treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("EthernetPortListView.TreeLabelFormat"));
    titleFormat = new MessageFormat(GlobalResources.getLocalString("EthernetPortListView.TitleFormat"));
    
    table.setColumnRenderer(ALARMS_COLUMN, EntityTable.alarmStatusRenderer);
    table.setColumnRenderer(STATE_COLUMN, EntityTable.primaryStateRenderer);
    table.setColumnRenderer(STATUS_COLUMN, new StatusRenderer());
    // Each Mode cell holds the whole EthernetPort rather than an EthMode, so both the configured
    // mode and the auto-negotiated mode can be read. For a port in AUTO whose auto mode is known,
    // the ModeFormat pattern is filled with the AUTO text and the negotiated mode text. If the
    // auto mode is null, or the mode is anything other than AUTO, only the mode text is shown. A
    // null cell shows empty text.
    table.setColumnRenderer(MODE_COLUMN, new DefaultTableCellRenderer() {
      
      public void setValue(Object value) {
        String text = "";
        if (value != null) {
          EthernetPort port = (EthernetPort) value;
          EthMode mode = port.getMode();
          EthMode amode = port.getAutoMode();
          if (mode == EthMode.AUTO) {
            if (amode == null) {
              text = GlobalResources.getLocalString(mode);
            } else {
              text = MessageFormat.format(GlobalResources.getLocalString("EthernetPortListView.ModeFormat"),
                GlobalResources.getLocalString(mode), GlobalResources.getLocalString(amode));
            }
          } else {
            text = GlobalResources.getLocalString(mode);
          }
        }
        setText(text);
      }
      
    });
    
    // Multiple-interval selection lets several ports be configured at once; updateButtons then
    // turns restart off and allows clear statistics only for a single row.
    table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    
    // A failure while building the layout is only printed, so construction still completes with a
    // possibly partial layout.
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    
    //update buttons status
    table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      
      // Only the first selected entity is inspected, both for the COLAN check and for the HSL
      // decision. For COLAN, whether the edit button works on a disabled entity follows the
      // model's preset flag; in every other case the flag is reset to true.
      public void valueChanged(ListSelectionEvent listSelectionEvent) {
        if (table.getSelectedEntities().length > 0 && ((EthernetPort)table.getSelectedEntities()[0]).getAid().equals(CEthAid.COLAN())) {
          setConfigurationStateWhenColanIsSelected();
        } else {
          b_editConf.setEnabledWhenEntityDisabled(true);
        }
        if (table.getSelectedEntities().length > 0 && ((EthernetPort)table.getSelectedEntities()[0]).getAid().getPrefix().equals(AIDPrefix.HSL)) {
          updateButtons(true);
        } else {
          updateButtons(false);
        }
      }
    });
    
  }
  
  private void updateButtons(final boolean isHSL) {
    // The work is queued on the event dispatch thread, and the selection is read again when it
    // runs, so it reflects the selection at run time rather than at the moment of the event.
    SwingUtilities.invokeLater(new Runnable() {
      
      public void run() {
        if (table.getSelectedEntities().length > 0) {
          //HSL ports: configuration only when the port is enabled and editable, restart is never allowed.
          if (isHSL) {
            // Here model is dereferenced with no null check, unlike in the non-HSL branch below.
            b_editConf.setEnabled(((EnabledAgentEntity) table.getSelectedEntities()[0]).isEnabled() && model.isEditable());
            b_restart.setEnabled(false);
          } else if (getModel()!=null && model.isEditable()) {
            b_restart.setEnabled(((EnabledAgentEntity) table.getSelectedEntities()[0]).isEnabled());
          }
          b_editConf.setDialogToInvoke(MultipleEntitiesDialogContent.class);
          b_editConf.setArgs(EthernetDialogContent.class.getName());
          int selectedRows = table.getSelectedEntities().length;
          // Inside this branch at least one row is selected, so clear statistics is enabled only
          // for exactly one row on an editable model.
          b_clearStat.setEnabled(selectedRows <= 1 && model.isEditable());
          
          // With several rows selected, the loop checks whether all ports agree on having the HSL
          // prefix. ifHslPort takes the first value and is reset to null at the first mismatch.
          // For example, with HSL, HSL, ETH it holds true, stays true, then becomes null and the
          // loop stops, so the edit button gets an error message instead of a dialog. The boxed
          // boolean from equals is never null, so the first port always seeds the value.
          if (selectedRows > 1) {
            b_restart.setEnabled(false);
            Boolean ifHslPort = null;
            for (int i = 0; i < table.getSelectedEntities().length; i++) {
              Boolean hslPort = ((EthernetPort) table.getSelectedEntities()[i]).getAid().getPrefix().equals(AIDPrefix.HSL);
              if (ifHslPort == null) {
                if (hslPort!=null) ifHslPort=hslPort;
              } else if (!ifHslPort.equals(hslPort)) {
                ifHslPort = null;
                break;
              }
            }
            if (ifHslPort != null) {
              b_editConf.setDialogToInvoke(MultipleEntitiesDialogContent.class);
              b_editConf.setArgs(EthernetDialogContent.class.getName());
            } else {
              b_editConf.setErrorMessage("EthCpePortListView.ErrorMSG.DifferentSelectedEntries");
            }
          }
        } else {
          // With an empty selection, clear statistics is not touched here and keeps its previous
          // state.
          b_editConf.setEnabled(false);
          b_restart.setEnabled(false);
        }
      }
    });
  }
  
  /**
   * A port is returned only for exactly one selected row; for none or several the result is null.
   */
  public EthernetPort getSelectedPort() {
    IAgentEntity[] entities = table.getSelectedEntities();
    if (entities.length == 1) {
      return (EthernetPort) entities[0];
    } else {
      return null;
    }
  }
  
  /**
   * Returns the AID of the single selected port, or of the first selected port when several are
   * selected, or null when nothing is selected.
   */
  public Object getSelectedTreeNode() {
    if (getSelectedPort() == null) {
      if(table.getSelectedEntities().length>0){
        return ((EthernetPort)table.getSelectedEntities()[0]).getAid();
      }
      else{
        return null;
      }
    } else {
      return getSelectedPort().getAid();
    }
  }
  
  /**
   * A null model clears the table data and skips all the column and button set-up below.
   */
  public void setModelObject(ConfigScreenModel model) {
    super.setModelObject(model);
    table.setEntityTableData(model == null ? null :
        ((EthernetPortListModel) model).getTableData());
    
    if (model != null) {
      filterPanel.setModel(model);
      filterPanel.setOwnerView(this);
      //hand over the concrete class to the dialog drawer, because the dialog is one for all.
      b_editConf.setActionCommand("invokedialog:com.belreNex.pcgui.view.MultipleEntitiesDialogContent:com.belreNex.pcgui.view.dialog.EthernetDialogContent");
      // Runs after setVersionSupport has chosen the layout, and removes the priority column for
      // SDU4xx products.
      if (model.getIProductSupport().isSDU4xx()) {
        table.removeColumns(new String[]{EthernetPortListView.PRIO_COLUMN});
      }
      // With ERPS support, the STP state header is renamed. A negative index means the current
      // layout has no such column, as in the PTP layout, and the rename is skipped.
      if (model.getMetaLightNE().getIProductSupport().isSupported(SupportItem.ERPS)) {
        int index = table.getColumnIndex(EthernetPortListView.STPSTATE_COLUMN);
        if (index >= 0) table.setColumnName(index, EthernetPortListView.TABLE_NAME + ".StpErpsState");
      }
    }
  }
  
  public void refreshFromModel() {
    super.refreshFromModel();
    table.refresh();
  }
  
  /**
   * Builds a GridBag stack: the filter in row 0, the table in row 1, the buttons from row 2
   * spanning two rows, and the links in row 3. Only the table row has vertical weight, so it takes
   * all extra height.
   */
  private void jbInit() throws Exception {
    JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
    JPanel jPanel1 = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JPanel p_buttons = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    FlowLayout flowLayout2 = new FlowLayout();
    JPanel p_links = new JPanel();
    
    this.setLayout(gridBagLayout1);
    p_buttons.setLayout(flowLayout2);
    b_editConf.setText(GlobalResources.getLocalString("EthernetPortListView.Button.Config"));
    b_stat.setText(GlobalResources.getLocalString("EthernetPortListView.Button.Statistics"));
    b_hslstat.setText(GlobalResources.getLocalString("EthernetPortListView.Button.HSLEthStat"));
    p_buttons.setOpaque(false);
    jPanel1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR")));
    jPanel1.setOpaque(false);
    jPanel1.setLayout(borderLayout1);
    b_restart.setText(GlobalResources.getLocalString("EthernetPortListView.Button.Restart"));
    b_clearStat.setText(GlobalResources.getLocalString("EthernetPortListView.Button.ClearStatAll"));
    bwProfileButton.setText(GlobalResources.getLocalString("EthernetPortListView.Button.BandwidthProfile"));
    flowLayout2.setAlignment(FlowLayout.RIGHT);
    flowLayout2.setHgap(4);
    flowLayout2.setVgap(0);
    p_links.setOpaque(false);
    
    int index = 0;
    
    this.add(filterPanel, new GridBagConstraints(0, index, 1, 1, 1.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 9, 0, 3), 0, 0));
    ++index;
    
    this.add(jScrollPane1, new GridBagConstraints(0, index, 2, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 9, 7, 3), 0, 0));
    ++index;
    
    this.add(p_buttons, new GridBagConstraints(0, index, 1, 2, 1.0, 0.0
        , GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, -2), 0, 0));
    ++index;
    
    this.add(p_links, new GridBagConstraints(0, index, 1, 1, 1.0, 0.0
        , GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL, new Insets(30, 4, 0, 0), 0, 0));
    
    // The flow layout is right-aligned, so buttons appear in insertion order with the edit button
    // rightmost.
    p_buttons.add(bwProfileButton, null);
    p_buttons.add(b_clearStat, null);
    p_buttons.add(b_hslstat, null);
    p_buttons.add(b_stat, null);
    p_buttons.add(b_restart, null);
    p_buttons.add(b_alarms, null);
    p_buttons.add(b_editConf, null);
    jScrollPane1.setViewportView(table);
  }
  
  /**
   * Takes the port from getSelectedPort, which is non-null only for a single selection; the
   * button's SINGLE_SELECTION criterion keeps it to that case. init and then refresh run inside
   * the ProcessWindow runnable, with 6000 passed to start.
   */
  void b_restart_actionPerformed(ActionEvent e) {
    final EthernetPort port = getSelectedPort();
    
    ProcessWindow processWindow = new ProcessWindow(model.getNetworkElement());
    processWindow.start(new Runnable() {
      
      public void run() {
        port.init();
        port.refresh();
      }
    }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
        GlobalResources.getComTopFrame(), 6000
    );
  }
  
  /**
   * The layout checks run in priority order: RT-as-peer first, then MLxx card, then 5.1, then the
   * default; a level of 3 selects a layout. The HSL statistics button is visible only when both
   * HSL PM statistics and RT-as-peer are at 3.
   */
  public void setVersionSupport(MLSupport ver) {
    if (ver.getRtAsPeerSupport() == 3) {
      table.setColumns(columnsPTP);
    }
    else if (ver.getMlxxCardSupport() == 3) {
      table.setColumns(columns50);
    }
    else if (ver.getVerSupport_5_1Support() == 3) {
      table.setColumns(columns1300for5_1);
    } else {
      table.setColumns(columns1300);
    }
    
    b_hslstat.setSupport(ver.getHSLPMStatsSupport());
    b_hslstat.setVisible(ver.getHSLPMStatsSupport() == 3 && ver.getRtAsPeerSupport() == 3);
    
    bwProfileButton.setSupport(ver.getBandwidthProfileSupport());
    bwProfileButton.setVisible(ver.getBandwidthProfileSupport() == 3);
  }
  
  /**
   * The local cast shadows the inherited model field in order to reach isPresetEnabled.
   */
  private void setConfigurationStateWhenColanIsSelected() {
    EthernetPortListModel model = (EthernetPortListModel)this.model;
    b_editConf.setEnabledWhenEntityDisabled(model.isPresetEnabled());
  }
  
  /**
   * Always returns null.
   */
  public ConfigScreenModel getNavModel() {
    return null;
    
  }
  
  /**
   * The table data is cleared after the parent teardown has run.
   */
  public void destroy() {
    super.destroy();
    table.setEntityTableData(null);
  }
  
  /**
   * Status cells may hold an EthernetPortStatus, which is shown localized, or a String, which is
   * shown as is; each value is also used as the tooltip, and null clears both.
   */
  private class StatusRenderer extends DefaultTableCellRenderer {
    public void setValue(Object ent) {
      if (ent != null) {
        if(ent instanceof EthernetPortStatus) {
          setText(GlobalResources.getLocalString(ent));
          setToolTipText(GlobalResources.getLocalString(ent));
        }
        else if (ent instanceof String){
          String text = (String)ent;
          setText(text.toString());
          setToolTipText(text.toString());
        }
      } else {
        setText("");
        setToolTipText("");
      }
    }
  }
  
  @Override
  protected FilterPanel getFilterPanel() {
    return filterPanel;
  }
  
  @Override
  protected int getTableRowCount() {
    return table.getRowCount();
  }
  
  /**
   * Sets selection criteria, read-only behaviour and targets for each button. The HSL and plain
   * statistics buttons share one dialog class and differ only in their argument, "HSL" or "ETH".
   */
  @Override
  public void initButtonsActions() {
    b_stat.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
    b_stat.setEnabledOnReadOnly(true);
    b_stat.setEntityTable(table);
    b_editConf.setEntityTable(table);
    b_editConf.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);
    b_editConf.setEnabledWhenEntityDisabled(true);
    b_alarms.setEntityTable(table);
    b_alarms.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
    b_hslstat.setEnabledOnReadOnly(true);
    b_hslstat.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
    b_restart.setEntityTable(table);
    b_restart.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
    
    b_editConf.setTl1Commands(EthernetDialogContent.getTl1Command());
    b_hslstat.setDialogToInvoke(ETHStatsDialogContent.class);
    b_hslstat.setArgs("HSL");
    b_stat.setDialogToInvoke(ETHStatsDialogContent.class);
    b_stat.setArgs("ETH");
    b_clearStat.setDialogToInvoke(ClearETHStatsDialogContent.class);
    b_clearStat.setTl1Commands(ClearETHStatsDialogContent.getTl1Command());
    bwProfileButton.setDialogToInvoke(BwProfileDialogContent.class);
    bwProfileButton.setTl1Commands(BwProfileDialogContent.getTl1Command());
    // The restart listener is attached only if the TL1 INIT ETH command passes the permission
    // check; without that permission, clicking restart does nothing.
    if (b_restart.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.ETH))) {
      b_restart.addActionListener(new ActionListener() {
        
        public void actionPerformed(ActionEvent e) {
          EthernetPortListView.this.b_restart_actionPerformed(e);
        }
      });
    }
  }
}
