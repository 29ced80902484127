/*
 * Shows the services of a network element in an EntityTable, with buttons to add, edit, remove,
 * subscribe, view statistics and reset statistics. The table's column layout is set by
 * setVersionSupport from queue and shaping support, and for SDU4xx products by setModelObject,
 * which may also add meter-overhead and color-aware columns. Each refreshFromModel reloads the
 * table, attaches a fresh selection listener that updates button states on the event thread, and
 * sets up the Add button from the service limit and the free rules. initButtonsActions wires
 * dialogs, TL1 commands and permission-checked listeners. Deletes and statistics resets run inside
 * a ProcessWindow.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IRule;
import com.dalmetro.metalight.IService;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.comp.BoolYesNoTableCellRenderer;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.MEFSet;
import com.talnoTec.metalight.ServiceSDU4xx;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.ServiceListSDU4xxModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.ServiceSDU4xxConfigDialogContent;
import com.talnoTec.pcgui.view.dialog.ServiceStatisticsDialogContent;
import com.talnoTec.pcgui.view.dialog.ServiceSubscriptionDialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

public class ServiceSDU4xxView extends ConfigView {
  /**
   * Each column key is the table name plus a suffix, e.g. "ServiceTable.ServiceId". The same key
   * is used in the descriptor arrays and in the sorting and renderer registrations in the
   * constructor.
   */
  private static final String TABLE_NAME             = "ServiceTable";
  private static final String SERVICE_ID_COLUMN      = TABLE_NAME + ".ServiceId";
  private static final String EVC_ID_COLUMN          = TABLE_NAME + ".EvcAid";
  private static final String DESCR_COLUMN           = TABLE_NAME + ".Description";
  private static final String BWPROFILE_ID_COLUMN    = TABLE_NAME + ".BWProfileId";
  private static final String QUEUE_ID_COLUMN        = TABLE_NAME + ".QueueRule";
  private static final String RULE_COLUMN            = TABLE_NAME + ".ServiceConnection";
  private static final String SHAPER_COLUMN          = TABLE_NAME + ".Shaper";
  private static final String METEROH_COLUMN         = TABLE_NAME + ".MeterOh";
  private static final String PRIORITY_COLUMN        = TABLE_NAME + ".Priority";
  private static final String WEIGHT_COLUMN          = TABLE_NAME + ".Weight";
  private static final String RULE_SDU4xx_COLUMN     = TABLE_NAME + ".Rules";
  private static final String COLORAWARE_SDU4xx_COLUMN = TABLE_NAME + ".ColorAware";
  
  /**
   * Orders services by the number that getNumberFromStrAId parses from their service id, so ids
   * whose numbers are 2 and 10 sort 2 before 10. If either operand is null, the result is 1, so
   * that operand is treated as greater.
   */
  private static final Comparator<Object> SERVICEID_COMPARATOR = new Comparator<Object>()
  {
    public int compare(Object o1, Object o2)
    {
      if(o1 == null || o2 == null || (ServiceSDU4xx)o1 == null || (ServiceSDU4xx)o2 == null)
        return 1;
      // Both parsed numbers are boxed so that Integer.compareTo gives a negative, zero or positive
      // result.
      return new Integer(((ServiceSDU4xx)o1).getNumberFromStrAId(((ServiceSDU4xx)o1).getServiceId())).compareTo(new Integer(((ServiceSDU4xx)o2).getNumberFromStrAId(((ServiceSDU4xx)o2).getServiceId())));
    }

    // Returns false for every argument, this comparator included.
    public boolean equals(Object obj)
    {
      return false;
    }
  };;

  /**
   * Six-column layout that setVersionSupport uses when queue support is not 1 and shaping support
   * is 1. Only the service-id column carries the numeric comparator.
   */
  private static final EntityTable.ColumnDescriptor[] columns = new EntityTable.ColumnDescriptor[] {
      new EntityTable.ColumnDescriptor(SERVICE_ID_COLUMN,     53, SERVICEID_COMPARATOR),
      new EntityTable.ColumnDescriptor(EVC_ID_COLUMN,         60),
      new EntityTable.ColumnDescriptor(DESCR_COLUMN,          230),
      new EntityTable.ColumnDescriptor(BWPROFILE_ID_COLUMN,   80),
      new EntityTable.ColumnDescriptor(QUEUE_ID_COLUMN,       63),
      new EntityTable.ColumnDescriptor(RULE_COLUMN,           114), };
  
  /**
   * The six columns above plus Shaper, with narrower widths. setVersionSupport uses it when queue
   * support is not 1 and shaping support is anything other than 1.
   */
  private static final EntityTable.ColumnDescriptor[] columnsShaper = new EntityTable.ColumnDescriptor[] {
      new EntityTable.ColumnDescriptor(SERVICE_ID_COLUMN,     49, SERVICEID_COMPARATOR),
      new EntityTable.ColumnDescriptor(EVC_ID_COLUMN,         41),
      new EntityTable.ColumnDescriptor(DESCR_COLUMN,          196),
      new EntityTable.ColumnDescriptor(BWPROFILE_ID_COLUMN,   77),
      new EntityTable.ColumnDescriptor(QUEUE_ID_COLUMN,       69),
      new EntityTable.ColumnDescriptor(RULE_COLUMN,           108),
      new EntityTable.ColumnDescriptor(SHAPER_COLUMN,         55),
   };
  
  /**
   * Five columns with no queue column and no comparator on the service id. setVersionSupport uses
   * it when queue support is 1.
   */
  private static final EntityTable.ColumnDescriptor[] columnsNoQueue = new EntityTable.ColumnDescriptor[] {
      new EntityTable.ColumnDescriptor(SERVICE_ID_COLUMN,     53),
      new EntityTable.ColumnDescriptor(EVC_ID_COLUMN,         60),
      new EntityTable.ColumnDescriptor(DESCR_COLUMN,          230),
      new EntityTable.ColumnDescriptor(BWPROFILE_ID_COLUMN,   97),
      new EntityTable.ColumnDescriptor(RULE_COLUMN,           87)};
  
  /**
   * Eight-column layout that setModelObject sets for SDU4xx products. The meter-overhead column
   * may be inserted at index 3, and the color-aware column may be appended after the last column.
   */
  private static final EntityTable.ColumnDescriptor[] columnsSDU4xx = new EntityTable.ColumnDescriptor[] {
      new EntityTable.ColumnDescriptor(SERVICE_ID_COLUMN,     51, SERVICEID_COMPARATOR),
      new EntityTable.ColumnDescriptor(RULE_SDU4xx_COLUMN,    63),
      new EntityTable.ColumnDescriptor(BWPROFILE_ID_COLUMN,   71),
      new EntityTable.ColumnDescriptor(PRIORITY_COLUMN,       71),
      new EntityTable.ColumnDescriptor(WEIGHT_COLUMN,         51),
      new EntityTable.ColumnDescriptor(SHAPER_COLUMN,         51),
      new EntityTable.ColumnDescriptor(EVC_ID_COLUMN,         51),
      new EntityTable.ColumnDescriptor(DESCR_COLUMN,          121),
   };

  /**
   * Add receives its dialog or error message in refreshFromModel. The other buttons receive
   * dialogs and listeners in initButtonsActions.
   */
  private final DynamicButton buttonAdd = new DynamicButton();
  private final DynamicButton buttonRemove = new DynamicButton();
  private final DynamicButton buttonEdit = new DynamicButton();
  private final DynamicButton buttonStatistics = new DynamicButton();
  private final DynamicButton buttonResetAllStatistics = new DynamicButton();
  private final DynamicButton buttonServiceSubscription = new DynamicButton();
  
  private final EntityTable table = new EntityTable();
  /**
   * Row remembered by setSelectedIndex and selected again by refreshFromModel when the table still
   * has more rows than this index. It starts at 0.
   */
  private int indexSelectedRow;
  /** Selection listener added by the latest refreshFromModel. */
  private ListSelectionListener selectionListener;

  public ServiceSDU4xxView()
  {
    // treeLabelFormat and titleFormat are inherited fields, filled here from localized patterns.
    super(ConfigViewTypeSpecifier.SERVICE_SDU4xx_LIST);
    treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("ServiceView.TreeLabelFormat"));
    titleFormat = new MessageFormat(GlobalResources.getLocalString("ServiceView.TitleFormat"));
    // If building the layout throws, the exception is printed and construction continues, so the
    // button and table setup below still runs.
    try
    { jbInit(); }
    catch (Exception e)
    { e.printStackTrace(); }
    
    // Remove and Edit are bound to the table and stay disabled on a read-only model. Edit also
    // stays disabled while the selected entity is disabled.
    buttonRemove.setEntityTable(table);
    buttonRemove.setEnableCriterion(1);
    buttonRemove.setEnabledOnReadOnly(false);
    buttonEdit.setEntityTable(table);
    buttonEdit.setEnableCriterion(1);
    buttonEdit.setEnabledWhenEntityDisabled(false);
    buttonEdit.setEnabledOnReadOnly(false);
    buttonResetAllStatistics.setEntityTable(table);
    buttonStatistics.setEntityTable(table);
    buttonResetAllStatistics.setEnabledOnReadOnly(false);
    buttonStatistics.setEnableCriterion(1);
    buttonResetAllStatistics.setEnableCriterion(1);
    // Rows sort by service id by default. Where the active layout gives that column
    // SERVICEID_COMPARATOR, the order is numeric.
    table.setDefaultSortingColumn(SERVICE_ID_COLUMN);
    // Renderers are registered by column key, so a renderer takes effect only when its column is
    // in the active layout. For example, the meter-overhead renderer applies only after
    // setModelObject adds that column.
    table.setColumnRenderer(RULE_COLUMN, new ToolTipRenderer());
    table.setColumnRenderer(RULE_SDU4xx_COLUMN, new RuleRenderer());
    table.setColumnRenderer(BWPROFILE_ID_COLUMN, new BWProfileNameCellRenderer());
    table.setColumnRenderer(METEROH_COLUMN, new BWDiscountCellRenderer());
    table.setColumnRenderer(COLORAWARE_SDU4xx_COLUMN, new BoolYesNoTableCellRenderer("GeneralState.On", "GeneralState.Off"));
  }

  @Override
  public void setModelObject(ConfigScreenModel model)
  {
    // A null model returns right after the superclass call, so the columns, table data and button
    // states are left as they were.
    super.setModelObject(model);    
    if(model == null)
      return;
    // For SDU4xx, with both extras supported, the table has ten columns. Meter overhead is the
    // fourth, after Service id, Rules and BW profile, and color aware is the tenth, because it is
    // added at the current column count.
    if(model.getMetaLightNE().getIProductSupport().isSDU4xx())
    {
      table.setColumns(columnsSDU4xx);
      if(model != null && model.isSupported(SupportItem.SERV_METER_OH))
      {
        table.addColumnWithIndex(new EntityTable.ColumnDescriptor[]{new EntityTable.ColumnDescriptor(METEROH_COLUMN, 84)}, new int[]{3});
      }
      if(model != null && model.isSupported(SupportItem.SERVICE_COLORAWARE))
      {
        table.addColumnWithIndex(new EntityTable.ColumnDescriptor[]{new EntityTable.ColumnDescriptor(COLORAWARE_SDU4xx_COLUMN, 74)}, new int[]{table.getColumnCount()});
      }
    }
    // The model is cast to ServiceListSDU4xxModel here, so this view needs that model type.
    table.setEntityTableData(model == null ? null : ((ServiceListSDU4xxModel)model).getTableData());
    // Both statistics buttons can be enabled only for 640, 658SameAs640 and SDU4xx products, and
    // only when the model holds at least one service. Every other product gets them disabled.
    if(model != null && (model.getMetaLightNE().getIProductSupport().isModel640() || model.getMetaLightNE().getIProductSupport().isModel658SameAs640() || model.getMetaLightNE().getIProductSupport().isSDU4xx()))
    {
      buttonResetAllStatistics.setEnabled(((ServiceListSDU4xxModel)model).getServiceEntitiesLength() != 0);
      buttonStatistics.setEnabled(((ServiceListSDU4xxModel)model).getServiceEntitiesLength() != 0);
    }
    else
    {
      buttonResetAllStatistics.setEnabled(false);
      buttonStatistics.setEnabled(false);
    }
  }

  @Override
  public void setVersionSupport(MLSupport support)
  {
    // Both this method and setModelObject call setColumns, so the order of the two calls decides
    // which layout is shown for an SDU4xx product.
    if(support.getQueueOnServiceSupport() != 1)
    {
      if(support.getShapingSupport() == 1)
      {
        table.setColumns(columns);
      }
      else
      {
        table.setColumns(columnsShaper);
      }
    }
    else
    {
      table.setColumns(columnsNoQueue);
    }
    // The subscription button receives the support level, is visible only when that level is 3,
    // and stays enabled on read-only models.
    buttonServiceSubscription.setSupport(support.getServiceSubscriptionSupport());
    buttonServiceSubscription.setVisible(support.getServiceSubscriptionSupport() == 3);
    buttonServiceSubscription.setEnabledOnReadOnly(true);
  }
  
  /**
   * Each call replaces the selection listener of the previous call, so a single selection change
   * runs the handler once.
   */
  @Override
  public void refreshFromModel()
  {
    // The table is refreshed before the listener swap and the row reselection below, so the
    // reselection works on the new rows.
    super.refreshFromModel();
    table.refresh();
    if(selectionListener != null)
      table.getSelectionModel().removeListSelectionListener(selectionListener);
    selectionListener = new ListSelectionListener()
    {  
      public void valueChanged(ListSelectionEvent e)
      {  
        // Adjusting events and events that leave the selection empty are ignored, so clearing the
        // selection does not change button states here.
        if(!e.getValueIsAdjusting() && table.getSelectedEntities().length != 0)
        {
          // The update is deferred to a later turn of the event queue, so the selection is checked
          // again inside run before it is used.
          SwingUtilities.invokeLater(new Runnable() {
            public void run() 
            { 
              if((ServiceListSDU4xxModel)model == null)
                return;
              if(table.getSelectedEntities().length == 0)
              {
                buttonResetAllStatistics.setEnabled(false);
                buttonStatistics.setEnabled(false);
                return;
              }
              boolean protectedService = false;
              // On 640 and 658SameAs640 products, services numbered 1 or 2 are protected, so Edit
              // and Remove are turned off for them. On these products, reset-all follows
              // editability and statistics is always enabled.
              if(getSelectedService() != null && model != null && (((ServiceListSDU4xxModel)model).getMetaLightNE().getIProductSupport().isModel640() || ((ServiceListSDU4xxModel)model).getMetaLightNE().getIProductSupport().isModel658SameAs640()))
              {

                if(getSelectedService().getServiceId() != null && (getSelectedService().getNumberFromStrAId(getSelectedService().getServiceId()) == 1 || getSelectedService().getNumberFromStrAId(getSelectedService().getServiceId()) == 2))
                {
                  buttonEdit.setEnabled(false);
                  buttonRemove.setEnabled(false);
                  protectedService = true;
                }
                buttonResetAllStatistics.setEnabled(model.isEditable());
                buttonStatistics.setEnabled(true);
              }
              else if(model.getMetaLightNE().getIProductSupport().isSDU4xx())
              {
                // For SDU4xx, as for all other products, both statistics buttons simply follow
                // whether the model is editable.
                buttonResetAllStatistics.setEnabled(model.isEditable());
                buttonStatistics.setEnabled(model.isEditable());
              }
              else
              {
                buttonResetAllStatistics.setEnabled(model.isEditable());
                buttonStatistics.setEnabled(model.isEditable());
              }
              // Remove stays off for a service that is still attached, for a model that cannot be
              // edited, and, in the next step, for a disabled or protected service.
              buttonRemove.setEnabled(!((ServiceListSDU4xxModel)model).isServiceAttached(getSelectedService().getServiceId()) && getModel().isEditable());
              if(getSelectedService().isEnabled() == false || protectedService)
                buttonRemove.setEnabled(false);
            }
          });
        }
      }    
    };
    // The new listener is attached before the remembered row is reselected, so a selection change
    // caused by that reselection recomputes the buttons for that row.
    table.getSelectionModel().addListSelectionListener(selectionListener);
    // Reselection happens only while the index is below the row count. For example, a remembered
    // index of 4 with 3 rows leaves the selection untouched.
    if(table.getRowCount() > indexSelectedRow)
      table.setRowSelectionInterval(indexSelectedRow,indexSelectedRow);
    // With a limit of 8, a table holding 8 services gets the too-many-entries message. With 7
    // services, Add opens the dialog in ADD mode only when isRuleAvailable reports a free rule;
    // otherwise it shows the general error message.
    if(table.getEntityTableData().getEntityCount() < ((ServiceListSDU4xxModel)model).getMaxServices())
    {
      if(!isRuleAvailable())
      {
        buttonAdd.setErrorMessage("ServiceView.ErrorMsg");
      }
      else
      {
        buttonAdd.setDialogToInvoke(ServiceSDU4xxConfigDialogContent.class);
        buttonAdd.setArgs("ADD");
      }
    }
    else
    {
      buttonAdd.setErrorMessage("ServiceView.ErrorMSG.TooManyEntries");
    }
  }
  
  /**
   * Delegates to the table. The returned array is empty when nothing is selected.
   */
  public IAgentEntity[] getSelectedEntities()
  {
    return table.getSelectedEntities();
  }

  public ServiceSDU4xx getSelectedService()
  {
    // Reads element 0 of the selection, so callers need a selected row. Because the table uses
    // single selection, that element is the only one.
    return (ServiceSDU4xx)table.getSelectedEntities()[0];
  }
  
  /**
   * Remembers the index of the selected row, so that the same row can be
   * selected again when the table is refreshed from the model.
   */
  public void setSelectedIndex()
  {
    indexSelectedRow = table.getSelectedRow();
  }

  private void jbInit() throws Exception
  {
    // Lays out a grid bag with three rows. Row 0 holds the scroll pane, spanning two columns and
    // taking all spare space. Rows 1 and 2 hold the edit and statistics button panels, anchored to
    // the north-east.
    JPanel panel1 = new JPanel();
    JPanel panelEditButtons = new JPanel();
    JPanel panelStaticsButtons = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    FlowLayout flowLayout1 = new FlowLayout();
    JScrollPane scrollPane1 = EntityTable.createScrollPaneForEntityTable();

    this.setLayout(gridBagLayout1);
    panel1.setBorder(BorderFactory.createLineBorder(UIResources
        .getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
    panel1.setOpaque(false);
    panel1.setLayout(new BorderLayout());
    buttonAdd.setText(GlobalResources.getLocalString("ServiceView.AddService"));
    buttonRemove.setText(GlobalResources.getLocalString("ServiceView.DeleteService"));
    buttonEdit.setText(GlobalResources.getLocalString("ServiceView.EditService"));
    buttonStatistics.setText(GlobalResources.getLocalString("ServiceView.Statistics"));
    buttonResetAllStatistics.setText(GlobalResources.getLocalString("ServiceView.StatisticsResetAll"));
    buttonServiceSubscription.setText(GlobalResources.getLocalString("ServiceView.Subscription"));
    panelEditButtons.setOpaque(false);
    panelStaticsButtons.setOpaque(false);
    panelEditButtons.setLayout(flowLayout1);
    panelStaticsButtons.setLayout(new FlowLayout());
    // The edit buttons use a gap of 4 pixels between buttons and no vertical gap. The statistics
    // panel keeps the default FlowLayout gaps.
    flowLayout1.setVgap(0);
    flowLayout1.setHgap(4);
    scrollPane1.getViewport().setBackground(Color.white);
    scrollPane1.setBorder(BorderFactory.createLineBorder(UIResources
        .getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
    scrollPane1.setPreferredSize(new Dimension(452, 291));
    panel1.add(scrollPane1, BorderLayout.CENTER);
    // Weights of 1.0 in both directions let the table absorb every resize. The button rows get
    // vertical weight 0, so they keep their preferred height.
    this.add(scrollPane1, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
    this.add(panelEditButtons,    new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, -2), 0, 0));
    this.add(panelStaticsButtons, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, -2), 0, 0));
    panelEditButtons.add(buttonAdd);
    panelEditButtons.add(buttonEdit);
    panelEditButtons.add(buttonRemove);
    panelStaticsButtons.add(buttonServiceSubscription);
    panelStaticsButtons.add(buttonStatistics);
    panelStaticsButtons.add(buttonResetAllStatistics);

    // Single selection is the only mode, which is what getSelectedService relies on when it reads
    // the first selected entity.
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    scrollPane1.setViewportView(table);
    scrollPane1.getViewport().setBackground(Color.white);
  }
  
  /**
   * Shows an error dialog when any rule of the selected service is not editable. Otherwise it asks
   * for confirmation with the service id in the message and title, returns on refusal, and deletes
   * on acceptance.
   */
  public void buttonRemove_actionPerformed(ActionEvent e)
  {
    if(!isButtonEnables())
    {
      MessageDialog.showErrorDialog(GlobalResources.getLocalString("ServiceView.ErrorMsg.RuleNotEditable"));
    }
    else if (!MessageDialog.showStandAloneWarningDialog(MessageFormat.format(GlobalResources
      .getLocalString("ServiceConfigDialogContent.WarnMsgDelete"), getSelectedService().getServiceId()),
      GlobalResources.getLocalString("MEFViewForAll.Delete") + " " + getSelectedService().getServiceId()))
    {
      return;
    }
    else
    {
      // The deletion runs under a ProcessWindow with the "Editing" message over the top frame.
      // getSelectedService is called inside run, so the row selected when the task runs is the one
      // deleted.
      ProcessWindow processWindow = new ProcessWindow(model.networkElement);
      processWindow.start(
          new Runnable()
          {
            public void run()
            {
              // SDU4xx products delete through the SDU4xx service set; other products delete
              // through the general service set.
              if(((ServiceListSDU4xxModel)model).getMetaLightNE().getIProductSupport().isSDU4xx())
              {
                ((ServiceListSDU4xxModel)model).getServiceSDU4xxSet().deleteService(getSelectedService().getServiceId());
              }
              else
              {
                ((ServiceListSDU4xxModel)model).getServiceSet().deleteService(getSelectedService().getServiceId());
              }
            }
          }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
    }
  }
  
  public void buttonResetAllStatistics_actionPerformed(ActionEvent e)
  {
    // After confirmation, the selected service's statistics are reset. With no selected service,
    // the first entity of the general service set is reset instead.
    if(MessageDialog
        .showStandAloneWarningDialog(GlobalResources.getLocalString("ServiceSDU4xxView.ClearServiceStats.WarnMSG"),
            GlobalResources.getLocalString("ServiceView.StatisticsResetAll")))
    {
      ProcessWindow processWindow = new ProcessWindow(model.networkElement);
      processWindow.start( new Runnable() { public void run() {
        if(getSelectedService() != null)
          getSelectedService().getServiceStatistics().initAllStatistics();
        else
          ((IService)((ServiceListSDU4xxModel)model).getServiceSet().getEntities()[0]).getServiceStatistics().initAllStatistics();
      }},GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
          GlobalResources.getComTopFrame());
    }
  }
  
  /**
   * Returns false as soon as one rule id of the selected service is not editable in the model; a
   * service with no rules passes. For example, rules [3, 5] with rule 5 not editable give false.
   */
  public boolean isButtonEnables()
  {
    if(getSelectedService() != null)
    {
      Integer[] ruleAid = getSelectedService().getRules();
      for (int i = 0; i < ruleAid.length; i++)
      {
        if ( !((ServiceListSDU4xxModel)model).isARuleEditable(ruleAid[i])) // if the rule is not editable
            return false;
      }
    }
    return true;
  }

  /**
   * Collects the values in table column 1 (the Rules column in the SDU4xx layout) into a set,
   * accepting Integer[], String[] or String cells and ignoring any other type. Duplicates
   * collapse, and the method returns false when the number of distinct values equals the number of
   * rules on the element.
   */
  public boolean isRuleAvailable() // check if there is at least one rule that is not attached to a service yet
  {
    IRule[] rules = ((MEFSet)((ServiceListSDU4xxModel)model).getMetaLightNE().getIMEFSet()).getRuleSet().getRules();
    int rulesLength = rules.length;
    Set<Object> tableRules = new HashSet<Object>();
    for (int j = 0; j < table.getRowCount(); j++)
    { 
      Object value =  table.getValueAt(j,1);
      if(value instanceof Integer[])
      {
        Integer[] ruleAid = (Integer[])table.getValueAt(j,1);
        for(int i = 0; i< ruleAid.length; i++)
          tableRules.add(ruleAid[i]);
      }
      else if(value instanceof String[])
      {
        String[] ruleAid = (String[])table.getValueAt(j,1);
        for(int i = 0; i< ruleAid.length; i++)
          tableRules.add(ruleAid[i]);
      }
      else if(value instanceof String)
      {
        String ruleAid = (String)table.getValueAt(j,1);
        tableRules.add(ruleAid);
      }
    }
    // For example, 4 rules on the element with rows holding {1,2} and {3,4} give a set size of 4,
    // so no rule is free.
    if(tableRules.size() == rulesLength) // all rules are taken -> cant add another service.
      return false;
    else
      return true;
  }
  
  /**
   * Shows a String[] cell as its elements joined with ", ", using the same text as the tooltip.
   * For example, ["A","B"] shows "A, B", and a null cell shows an empty string.
   */
  private class ToolTipRenderer extends DefaultTableCellRenderer
  {
    public void setValue(Object value)
    {
      setText(toString(value));
      setToolTipText(toString(value));
    }
    private String toString(Object value)
    {
      if (value != null)
      {       
        // The cell value must be a String[], because the cast here accepts no other type.
        String[] stringArray = (String[])value;
        StringBuffer buff = new StringBuffer();
        for (int i = 0; i < stringArray.length; i++) 
        {
          if (buff.length() > 0)
          {
            buff.append(", ");
          }
          if (stringArray[i] != null)
              buff.append(stringArray[i].toString());
        }
        return buff.toString();
      }
      else
      {
        return "";
      }
    }
  }

  /**
   * The cell value is the whole ServiceSDU4xx. A profile id X with description Y shows "X, Y".
   * With an empty, single-space or null description it shows only X, and with no profile id or a
   * non-service value it shows nothing.
   */
  class BWProfileNameCellRenderer extends DefaultTableCellRenderer
  {
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
        boolean hasFocus, int row, int column)
    {
      // The superclass call applies the selection and focus styling first. The text and tooltip
      // set below then replace the default text.
      super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      String text = "";
      if(value instanceof ServiceSDU4xx)
      {
        ServiceSDU4xx serv = (ServiceSDU4xx)value;
        if(serv != null && serv.getBWProfileId() != null)
        {
          String descr = serv.getBWProfileDescription();
          if(descr != null && !descr.isEmpty() && !descr.equals(" "))
          {
            text = serv.getBWProfileId() + ", " + descr;
          }
          else
            text =  serv.getBWProfileId();
        }
        else
          text = "";
      }
      else
        text = "";
      setText(text);
      setToolTipText(text);
      return this;
    }
  }
  
  /**
   * Shows an Integer[] of rule numbers as "RULE-n" entries joined with ", ". For example, [1, 4]
   * gives "RULE-1, RULE-4". A null or non-array value gives empty text.
   */
  private class RuleRenderer extends DefaultTableCellRenderer
  {
    public void setValue(Object value)
    {
      if(value == null)
      {
        setText("");
        return;
      }
      if(value instanceof Integer[])
      {
        StringBuffer buff = new StringBuffer();
        for(int i = 0; i < ((Integer[])value).length; i++)
        {
          if(i != 0)
            buff.append(", ");
          buff.append("RULE-" + ((Integer[])value)[i]);
        }
          
        setText(buff.toString());
        setToolTipText(buff.toString());
      }
      else
        setText("");
    }
  }
  
  /**
   * Shows an Integer value of 0 as the localized NONE label and any other value as the single-tag
   * label. A null value gives empty text.
   */
  class BWDiscountCellRenderer extends DefaultTableCellRenderer
  {
    public void setValue(Object value)
    {
      if(value == null)
      {
        setText("");
        return;
      }
      String text = "";
      // The value must be an Integer, because it is unboxed here for the comparison with 0.
      if((Integer)value == 0)
        text = GlobalResources.getLocalString(AIDPrefix.NONE);
      else
        text = GlobalResources.getLocalString("ServiceConfigDialogContent.MeterOh.SingleTag");
      
      setText(text);
    }
  }
  
  /**
   * Must run before the buttons are used, because it attaches the dialogs and listeners. Add only
   * receives its TL1 commands here; its dialog and arguments are set in refreshFromModel.
   */
  public void initButtonsActions()
  {
    // Set the TL1 Command accociated with the dialog
    buttonAdd.setTl1Commands(ServiceSDU4xxConfigDialogContent.getTl1Command());
    
    buttonEdit.setDialogToInvoke(ServiceSDU4xxConfigDialogContent.class);
    buttonEdit.setArgs("EDIT");
    buttonEdit.setTl1Commands(ServiceSDU4xxConfigDialogContent.getTl1Command());
    
    // The statistics and subscription buttons open their dialogs without arguments.
    buttonStatistics.setDialogToInvoke(ServiceStatisticsDialogContent.class);
    buttonServiceSubscription.setDialogToInvoke(ServiceSubscriptionDialogContent.class);
    
    buttonRemove.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // Permission for the delete-service command is checked on every click, before the remove
        // handler runs.
        if(buttonRemove.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.SERVICE)))
          buttonRemove_actionPerformed(e);
      }
    });
    
    // Permission for the reset-statistics command is checked once, while wiring. Without it, no
    // listener is attached and clicking the button does nothing.
    if(buttonResetAllStatistics.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.STATS, CommandModifier.SERVICE)))
    {
      buttonResetAllStatistics.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          buttonResetAllStatistics_actionPerformed(e);
        }
      });
    }
  }
}
