/*
 * Shows the services of a network element in an EntityTable, with buttons to add, edit, delete and
 * reset services and view their statistics, plus a link to the bridge screen. setVersionSupport
 * picks one of three column layouts. setModelObject binds the table to a ServiceListModel, chooses
 * the queue renderer and sets the statistics buttons. refreshFromModel sets up the Add button
 * against the service limit and replaces the selection listener that gates Remove, Edit and the
 * statistics buttons. initButtonsActions wires the dialogs and permission checks. Delete and
 * statistics reset run inside a ProcessWindow, and the cell renderers all read the current model
 * field.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IService;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.Bridge;
import com.talnoTec.metalight.Service;
import com.talnoTec.mlenum.EthPriority;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.LinkButton;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.BridgeModel;
import com.talnoTec.pcgui.model.config.ServiceListModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.ServiceConfigDialogContent;
import com.talnoTec.pcgui.view.dialog.ServiceStatisticsDialogContent;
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
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

public class ServiceView extends ConfigView
{
  /**
   * Each key is prefixed with TABLE_NAME and is the identifier passed to EntityTable when columns,
   * renderers and the default sort column are set.
   */
  private static final String
      TABLE_NAME = "ServiceTable",
      SERVICE_ID_COLUMN = TABLE_NAME + ".ServiceId",
      EVC_ID_COLUMN = TABLE_NAME + ".EvcAid",
      DESCR_COLUMN = TABLE_NAME + ".Description",
      BWPROFILE_ID_COLUMN = TABLE_NAME + ".BWProfileId",
      QUEUE_ID_COLUMN = TABLE_NAME + ".QueueRule",
      RULE_COLUMN = TABLE_NAME + ".ServiceConnection",
      SHAPER_COLUMN = TABLE_NAME + ".Shaper",
      METEROH_COLUMN = TABLE_NAME + ".MeterOh";

  /**
   * Sorts rows by the number that getNumberFromStrAId takes from each service ID, wrapped in
   * Integer and compared numerically, so services numbered 2 and 10 sort 2 before 10 rather than
   * in text order.
   */
  private static final Comparator<Object> SERVICEID_COMPARATOR = new Comparator<Object>() {
    public int compare(Object o1, Object o2)
    {
      // If either argument is null the result is 1, which ranks the first argument after the
      // second whichever side holds the null.
      if (o1 == null || o2 == null || (Service) o1 == null || (Service) o2 == null)
        return 1;
      return (new Integer(((Service) o1)
                              .getNumberFromStrAId(((Service) o1).getServiceId()))
                  .compareTo(new Integer(((Service) o2)
                      .getNumberFromStrAId(((Service) o2)
                                               .getServiceId()))));
    }

    public boolean equals(Object obj)
    {
      return false;
    }
  };

  /**
   * Three layouts chosen by setVersionSupport. columns has six entries including the queue rule.
   * columnsShaper has eight and adds meter overhead and shaper. columnsNoQueue has five, drops the
   * queue column and gives the service ID column no comparator.
   */
  private static final EntityTable.ColumnDescriptor[]
      columns = {
      new EntityTable.ColumnDescriptor(SERVICE_ID_COLUMN, 53, SERVICEID_COMPARATOR),
      new EntityTable.ColumnDescriptor(EVC_ID_COLUMN, 60),
      new EntityTable.ColumnDescriptor(DESCR_COLUMN, 230),
      new EntityTable.ColumnDescriptor(BWPROFILE_ID_COLUMN, 80),
      new EntityTable.ColumnDescriptor(QUEUE_ID_COLUMN, 63),
      new EntityTable.ColumnDescriptor(RULE_COLUMN, 114)},
      columnsShaper = {
      new EntityTable.ColumnDescriptor(SERVICE_ID_COLUMN, 49, SERVICEID_COMPARATOR),
      new EntityTable.ColumnDescriptor(EVC_ID_COLUMN, 42),
      new EntityTable.ColumnDescriptor(DESCR_COLUMN, 178),
      new EntityTable.ColumnDescriptor(BWPROFILE_ID_COLUMN, 83),
      new EntityTable.ColumnDescriptor(METEROH_COLUMN, 85),
      new EntityTable.ColumnDescriptor(QUEUE_ID_COLUMN, 89),
      new EntityTable.ColumnDescriptor(RULE_COLUMN, 66),
      new EntityTable.ColumnDescriptor(SHAPER_COLUMN, 51)},
      columnsNoQueue = {
      new EntityTable.ColumnDescriptor(SERVICE_ID_COLUMN, 53),
      new EntityTable.ColumnDescriptor(EVC_ID_COLUMN, 60),
      new EntityTable.ColumnDescriptor(DESCR_COLUMN, 230),
      new EntityTable.ColumnDescriptor(BWPROFILE_ID_COLUMN, 97),
      new EntityTable.ColumnDescriptor(RULE_COLUMN, 87)};

  /**
   * Enable state comes from the DynamicButton settings made in initButtonsActions, from
   * setModelObject and from the selection handler in refreshFromModel.
   */
  private final DynamicButton
      buttonAdd = new DynamicButton(),
      buttonRemove = new DynamicButton(),
      buttonEdit = new DynamicButton();
  private final DynamicButton buttonStatistics = new DynamicButton();
  private final DynamicButton buttonResetAllStatistics = new DynamicButton();
  private final EntityTable table = new EntityTable();
  private final LinkButton linkBridge = new LinkButton();
  /**
   * Holds the listener installed by the last refreshFromModel, so the next refresh can detach it
   * before adding a new one.
   */
  private ListSelectionListener selectionListener;

  /**
   * Any exception from jbInit is printed and not rethrown, so the view is still constructed. The
   * rule and meter-overhead renderers do not depend on the model and are set here, while the queue
   * renderer is chosen in setModelObject.
   */
  public ServiceView()
  {
    super(ConfigViewTypeSpecifier.SERVICE_LIST);
    treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("ServiceView.TreeLabelFormat"));
    titleFormat = new MessageFormat(GlobalResources.getLocalString("ServiceView.TitleFormat"));
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    table.setColumnRenderer(RULE_COLUMN, new ToolTipRenderer());
    table.setColumnRenderer(METEROH_COLUMN, new BWDiscountCellRenderer());
  }

  public void setModelObject(ConfigScreenModel model)
  {
    super.setModelObject(model);
    // A null model clears the table data and returns on the next check, before any renderer, link
    // or button is touched.
    table.setEntityTableData(model == null ? null : ((ServiceListModel) model).getTableData());
    if (model == null)
      return;
    if ((ServiceListModel) model != null) {
      // The command reads "navigate:attached:" or "navigate:peer:" followed by the BridgeModel
      // class name, depending on whether the model's network element is attached.
      linkBridge.setActionCommand("navigate:" + (((ServiceListModel) model).getMetaLightNE().isAttached() ? "attached" : "peer")
                                      + ":" + BridgeModel.class.getName());
    }
    // Without bridge auto weight, QueueRenderer shows the queue rule with its WFQ weight or SP
    // priority description. With auto weight, QueueAutoComboboxRenderer shows only a WFQ or SP
    // label.
    if (((ServiceListModel) model).isBridgeAutoWeight() == false)
      table.setColumnRenderer(QUEUE_ID_COLUMN, new QueueRenderer());
    else
      table.setColumnRenderer(QUEUE_ID_COLUMN, new QueueAutoComboboxRenderer());
    table.setDefaultSortingColumn(SERVICE_ID_COLUMN);
    table.setColumnRenderer(BWPROFILE_ID_COLUMN, new BWProfileNameCellRenderer());
    // Statistics buttons are enabled only on 640, 658-same-as-640 or 700 products, and only if at
    // least one service exists. For example, a 700 with zero services gets both disabled. The 700
    // test reads the model's own product support, not the network element's.
    if ((model != null && (model.getMetaLightNE().getIProductSupport().isModel640()
        || model.getMetaLightNE().getIProductSupport().isModel658SameAs640())) ||
        model.getIProductSupport().isModel700()) {
      buttonResetAllStatistics.setEnabled(((ServiceListModel) model).getServiceEntities().length != 0);
      buttonStatistics.setEnabled(((ServiceListModel) model).getServiceEntities().length != 0);
    }
    else {
      buttonResetAllStatistics.setEnabled(false);
      buttonStatistics.setEnabled(false);
    }
  }

  /**
   * A queue-on-service value of 1 selects columnsNoQueue. Otherwise a shaping value of 1 selects
   * columns, which has no shaper column, and any other value selects columnsShaper. For example,
   * queue 0 with shaping 0 gives the eight-column layout.
   */
  public void setVersionSupport(MLSupport support)
  {
    if (support.getQueueOnServiceSupport() != 1) {
      if (support.getShapingSupport() == 1)
        table.setColumns(columns);
      else
        table.setColumns(columnsShaper);
    }
    else
      table.setColumns(columnsNoQueue);
  }

  public void refreshFromModel()
  {
    super.refreshFromModel();
    table.refresh();
    // Add opens ServiceConfigDialogContent in ADD mode only while the row count is below
    // getMaxServices. For example, with a limit of 64 and 64 rows, Add shows the too-many-entries
    // error instead.
    if (table.getEntityTableData().getEntityCount() < ((ServiceListModel) model).getMaxServices()) {
      buttonAdd.setDialogToInvoke(ServiceConfigDialogContent.class);
      buttonAdd.setTl1Commands(ServiceConfigDialogContent.getTl1Command());
      buttonAdd.setArgs("ADD");
    }
    else
      buttonAdd.setErrorMessage("ServiceView.ErrorMSG.TooManyEntries");
    // The listener from the previous refresh is removed before a new one is added, so each
    // selection change runs this handler once.
    if (selectionListener != null)
      table.getSelectionModel().removeListSelectionListener(selectionListener);
    // Adjusting events and empty selections are ignored. The remaining work is queued with
    // invokeLater, so it runs after the current event has finished processing.
    selectionListener = new ListSelectionListener() {
      public void valueChanged(final ListSelectionEvent e)
      {
        if (e.getValueIsAdjusting())
          return;
        if (table.getSelectedEntities().length == 0)
          return;

        SwingUtilities.invokeLater(new Runnable() {
          public void run()
          {
            // The selection is checked again because it may have been cleared between the event
            // and this deferred run.
            if (table.getSelectedEntities().length == 0) {
              buttonResetAllStatistics.setEnabled(false);
              buttonStatistics.setEnabled(false);
              return;
            }
            // The 640 test here excludes 658-same-as-640, so a 658-same-as-640 goes to the else
            // branch. On 640 or 700, services numbered 1 or 2 lose Edit and Remove when bridge
            // auto weight is unsupported, and the early return skips the Remove wiring. This
            // branch does not change the statistics buttons.
            if ((getSelectedService() != null && model.getMetaLightNE().getIProductSupport().isModel640()
                && !model.getMetaLightNE().getIProductSupport().isModel658SameAs640()) || model.getIProductSupport().isModel700()) {
              if (getSelectedService().getServiceId() != null) {
                if ((getSelectedService().getNumberFromStrAId(getSelectedService().getServiceId()) == 1 ||
                    getSelectedService().getNumberFromStrAId(getSelectedService().getServiceId()) == 2)
                    && model.getMetaLightNE().isSupported(SupportItem.BRIDGE_AUTOWEIGHT) == false) {
                  buttonEdit.setEnabled(false);
                  buttonRemove.setEnabled(false);
                  return;
                }
              }

            }
            else {
              // Statistics can always be viewed here, but Reset follows whether the model is
              // editable.
              if ((getSelectedService() != null && (model.getMetaLightNE().getIProductSupport().isModel640() ||
                  model.getMetaLightNE().getIProductSupport().isModel658SameAs640())) || model.getIProductSupport().isModel700()) {
                buttonResetAllStatistics.setEnabled(getModel().isEditable());
                buttonStatistics.setEnabled(true);
              }
              else {
                buttonResetAllStatistics.setEnabled(false);
                buttonStatistics.setEnabled(false);
              }
            }
            // Remove is enabled from editability only for services that are not attached. Attached
            // services keep whatever state DynamicButton has given the button.
            if (((ServiceListModel) model).isServiceAttached(getSelectedService().getServiceId()) == false)
              buttonRemove.setEnabled(getModel().isEditable());
            // When the user holds the DLT-SERVICE command permission, a non-attached service gets
            // the delete handler. The reset first clears earlier listeners, so repeated selections
            // do not stack handlers. An attached service gets the not-editable error message
            // instead.
            if (buttonRemove.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.SERVICE))) {
              if (((ServiceListModel) model).isServiceAttached(getSelectedService().getServiceId()) == false) {
                buttonRemove.resetCommandAndListeners();
                buttonRemove.addActionListener(new ActionListener() {
                  public void actionPerformed(ActionEvent e)
                  {
                    buttonRemove_actionPerformed(e);
                  }
                });
              }
              else {
                buttonRemove.setErrorMessage("ServiceView.ErrorMsg.RuleNotEditable");
              }
            }
          }
        });
      }
    };
    table.getSelectionModel().addListSelectionListener(selectionListener);
  }

  public IAgentEntity[] getSelectedEntities()
  {
    return table.getSelectedEntities();
  }

  /**
   * The table is in single-selection mode (set in jbInit), so index 0 is the one selected row.
   * This call needs a non-empty selection, which the selection handler checks before calling it.
   */
  public Service getSelectedService()
  {
    return (Service) table.getSelectedEntities()[0];
  }

  /**
   * Puts the scroll pane holding the table at grid row 0 across two columns, the action buttons at
   * row 1 and the bridge link at row 2. The scroll pane is added to this view last, so this view
   * is its parent.
   */
  private void jbInit()
      throws Exception
  {
    JPanel
        panel1 = new JPanel(),
        panelButtons = new JPanel(),
        panelLinks = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    FlowLayout flowLayout1 = new FlowLayout();
    JScrollPane
        scrollPane1 = EntityTable.createScrollPaneForEntityTable();

    this.setLayout(gridBagLayout1);

    panel1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
    panel1.setOpaque(false);
    panel1.setLayout(new BorderLayout());

    buttonAdd.setText(GlobalResources.getLocalString("ServiceView.AddService"));
    buttonRemove.setText(GlobalResources.getLocalString("ServiceView.DeleteService"));
    buttonEdit.setText(GlobalResources.getLocalString("ServiceView.EditService"));
    buttonStatistics.setText(GlobalResources.getLocalString("ServiceView.Statistics"));
    buttonResetAllStatistics.setText(GlobalResources.getLocalString("ServiceView.StatisticsResetAll"));
    linkBridge.setText(GlobalResources.getLocalString("ServiceView.LinkButton.Bridge"));

    panelButtons.setOpaque(false);
    panelLinks.setOpaque(false);

    panelButtons.setLayout(flowLayout1);
    panelLinks.setLayout(new FlowLayout());

    flowLayout1.setVgap(0);
    flowLayout1.setHgap(4);

    scrollPane1.getViewport().setBackground(Color.white);
    scrollPane1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
    scrollPane1.setPreferredSize(new Dimension(452, 291));
    panel1.add(scrollPane1, BorderLayout.CENTER);

    this.add(scrollPane1, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
        , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
    this.add(panelButtons, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
        , GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, -2), 0, 0));
    this.add(panelLinks, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
        , GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, -2), 0, 0));

    panelButtons.add(buttonAdd);
    panelButtons.add(buttonEdit);
    panelButtons.add(buttonRemove);
    panelButtons.add(buttonStatistics);
    panelButtons.add(buttonResetAllStatistics);

    panelLinks.add(linkBridge);

    // Single selection is what lets getSelectedService read only index 0.
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    scrollPane1.setViewportView(table);
    scrollPane1.getViewport().setBackground(Color.white);
  }

  /**
   * Implementation of Delete Button.
   *
   * @param e ActionEvent
   */
  public void buttonRemove_actionPerformed(ActionEvent e)
  {
    // Asks for confirmation with the selected service ID. On confirmation, the deletion runs
    // inside a ProcessWindow and any TL1 error is shown as an error dialog. The ID is read from
    // the current selection again inside the runnable.
    if (MessageDialog.showStandAloneWarningDialog(MessageFormat.format(GlobalResources
        .getLocalString("ServiceConfigDialogContent.WarnMsgDelete"), getSelectedService().getServiceId()),
                                                  GlobalResources.getLocalString("MEFViewForAll.Delete") + " "
                                                      + getSelectedService().getServiceId())) {
      ProcessWindow processWindow = new ProcessWindow(model.networkElement);
      processWindow.start(new Runnable() {
        public void run()
        {
          try {
            ((ServiceListModel) model).getServiceSet().deleteService(getSelectedService().getServiceId());
          }
          catch (TL1ErrorException e) {
            MessageDialog.showErrorDialog(e.getTL1Error().getErrorDescription());
          }
        }
      }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
    }
  }

  /**
   * Implementation of ResetAllStatistics Button.
   *
   * @param e ActionEvent
   */
  public void buttonResetAllStatistics_actionPerformed(ActionEvent e)
  {
    // After confirmation, initAllStatistics is called on the selected service's statistics. If
    // getSelectedService returns null, it is called on the first entity of the service set
    // instead.
    if (MessageDialog
        .showStandAloneWarningDialog(GlobalResources.getLocalString("ServiceView.ClearServiceStats.WarnMSG"),
                                     GlobalResources.getLocalString("ServiceView.StatisticsResetAll"))) {
      ProcessWindow processWindow = new ProcessWindow(model.networkElement);
      processWindow.start(new Runnable() {
        public void run()
        {
          if (getSelectedService() != null) {
            getSelectedService().getServiceStatistics().initAllStatistics();
          }
          else
            ((IService) (((ServiceListModel) model).getServiceSet().getEntities()[0])).getServiceStatistics()
                .initAllStatistics();
        }
      }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
    }
  }

  // class QueueRenderer ----------------------------------------------------

  private class QueueRenderer
      extends DefaultTableCellRenderer
  {
    // SuperClass Methods -------------------------------------------------

    /**
     * Set the toolTiptext when hower over the queueId in the Table
     */
    public java.awt.Component getTableCellRendererComponent(JTable table,
                                                            Object value,
                                                            boolean isSelected,
                                                            boolean hasFocus,
                                                            int rowIndex,
                                                            int vColIndex)
    {
      // The selected background is set both on the table and on the label, so the cell matches the
      // table's selection colour.
      JLabel lbl = (JLabel) super.getTableCellRendererComponent(table, value, isSelected,
                                                                hasFocus, rowIndex, vColIndex);
      if (isSelected) {
        table.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
        lbl.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
        lbl.setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
      }
      else
        lbl.setBackground(java.awt.Color.white);
      setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
      // The service is fetched from the model's table data using the row index passed to the
      // renderer.
      Service service = (Service) ((ServiceListModel) model).getTableData().getEntityAt(rowIndex);

      /**
       * put the weight when the type is WFQ and the value of the prio help for SP
       * value = queueId
       */
      if (value != null) {
        // The text is built from the service's queue rule, not from the cell value. The value is
        // only tested for null.
        setText(toString(value, service));
        setToolTipText(toString(value, service));
      }
      else {
        setText("");
        setToolTipText("");
      }
      return this;
    }

    private String toString(Object value, Service service)
    {

      // The bridge's weight map is keyed by queue rule. A rule found there is WFQ, and the first
      // element of its Integer[] is the weight shown. For example, an entry of {5, 1} puts 5 into
      // the WfqWithWeight text.
      Map mapWeight = ((Bridge) model.getMetaLightNE().getIBridge()).getWeight();
      Integer[] objWeight = new Integer[2];
      // value = queuID
      String queuId = service.getQueueRule();
      if (mapWeight.containsKey(queuId)) {
        // WFQ
        objWeight = (Integer[]) mapWeight.get(queuId);
        return service.getQueueRule() + " " +
            MessageFormat.format(GlobalResources.getLocalString("ServiceView.WfqWithWeight"), objWeight[0]);
      }

      /**
       * SP get-> weightDesc = value => CoS
       *
       */
      EthPriority ethPrior = EthPriority.valueOf(queuId);
      return service.getQueueRule() + " " +
          MessageFormat.format(GlobalResources.getLocalString("ServiceView.SpWithID"), ethPrior.getDesc());
    }
  }

  private class QueueAutoComboboxRenderer
      extends DefaultTableCellRenderer
  {
    // SuperClass Methods -------------------------------------------------

    /**
     * Set the toolTiptext when hower over the queueId in the Table
     */
    public java.awt.Component getTableCellRendererComponent(JTable table,
                                                            Object value,
                                                            boolean isSelected,
                                                            boolean hasFocus,
                                                            int rowIndex,
                                                            int vColIndex)
    {
      JLabel lbl = (JLabel) super.getTableCellRendererComponent(table, value, isSelected,
                                                                hasFocus, rowIndex, vColIndex);
      if (isSelected) {
        table.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
        lbl.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
        lbl.setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
      }
      else
        lbl.setBackground(java.awt.Color.white);
      setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
      Service service = (Service) ((ServiceListModel) model).getTableData().getEntityAt(rowIndex);

      /**
       * put the weight when the type is WFQ and the value of the prio help for SP
       * value = queueId
       */
      if (value != null) {
        setText(toString(value, service));
        setToolTipText(toString(value, service));
      }
      else {
        setText("");
        setToolTipText("");
      }
      return this;
    }

    private String toString(Object value, Service service)
    {

      // Unlike QueueRenderer, the key is the cell value itself, and only a WFQ or SP label is
      // appended, with no weight or priority description.
      Map mapWeight = ((Bridge) model.getMetaLightNE().getIBridge()).getWeight();

      // value = queuID
      String queuId = value.toString();
      if (mapWeight.containsKey(queuId)) {
        return value + " " + GlobalResources.getLocalString("ServiceView.Wfq");
      }

      /**
       * SP get-> weightDesc = value => CoS
       *
       */
      return value + " " + GlobalResources.getLocalString("ServiceView.Sp");
    }
  }

  // class ToolTipRenderer --------------------------------------------------

  /**
   * This renderer causes a pop-up of the rule if the mouse hovers over
   * a cell of the table.
   */
  private class ToolTipRenderer
      extends DefaultTableCellRenderer
  {
    // SuperClass Methods -------------------------------------------------

    /**
     * Sets the cell text and tooltip to the comma separated values.
     */
    public void setValue(Object value)
    {
      // The same joined string is used as the cell text and as the tooltip, so a long rule list
      // can be read by hovering.
      setText(toString(value));
      setToolTipText(toString(value));
    }

    private String toString(Object value)
    {
      if (value != null) {
        // The value must be a String[]. Elements are joined with ", ". A separator is added
        // whenever text is already present, so {"a", null, "b"} gives "a, , b", while a leading
        // null is dropped: {null, "b"} gives "b".
        String[] stringArray = (String[]) value;
        StringBuffer buff = new StringBuffer();
        for (int i = 0; i < stringArray.length; i++) {
          if (buff.length() > 0)
            buff.append(", ");
          if (stringArray[i] != null)
            buff.append(stringArray[i].toString());
        }
        return buff.toString();
      }
      return "";
    }
  }

  // --------------------------------------------------------------

  class BWProfileNameCellRenderer
      extends DefaultTableCellRenderer
  {
    /**
     * The cell value is expected to be the Service entity itself. Any other value, or a service
     * with no bandwidth profile ID, renders as an empty cell.
     */
    public Component getTableCellRendererComponent
        (JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
      super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      String text = "";
      if (value instanceof Service) {
        Service serv = (Service) value;
        if (serv != null && serv.getBWProfileId() != null) {
          String descr = serv.getBWProfileDescription();
          // The description is appended only if it is non-empty and not a single space. For
          // example, ID "BW3" with description " " shows just "BW3".
          if (descr != null && !descr.isEmpty() && !descr.equals(" "))
            text = serv.getBWProfileId() + ", " + descr;
          else
            text = serv.getBWProfileId();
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

  // --------------------------------------------------------------

  class BWDiscountCellRenderer
      extends DefaultTableCellRenderer
  {
    /**
     * The value must be an Integer or null. Null gives empty text, 0 gives the localized NONE
     * label, and any other number gives the single-tag label.
     */
    public void setValue(Object value)
    {
      if (value == null) {
        setText("");
        return;
      }
      String text = "";
      if ((Integer) value == 0) {
        text = GlobalResources.getLocalString(AIDPrefix.NONE);
      }
      else {
        text = GlobalResources.getLocalString("ServiceConfigDialogContent.MeterOh.SingleTag");
      }
      setText(text);
    }
  }

  // --------------------------------------------------------------

  public void destroy()
  {
    super.destroy();
    // Detaching the table data after the superclass cleanup leaves the table empty.
    table.setEntityTableData(null);
  }

//-----------------------------------------------------------------------------

  public void initButtonsActions()
  {
    // Remove, Edit and both statistics buttons are tied to the table through setEntityTable and an
    // enable criterion of 1. Add, Edit and Reset stay disabled on read-only access. Edit also
    // stays disabled for entities that are themselves disabled.
    buttonAdd.setEnabledOnReadOnly(false);
    buttonRemove.setEntityTable(table);
    buttonRemove.setEnableCriterion(1);
    buttonEdit.setEntityTable(table);
    buttonEdit.setEnableCriterion(1);
    buttonEdit.setEnabledWhenEntityDisabled(false);
    buttonEdit.setEnabledOnReadOnly(false);
    buttonResetAllStatistics.setEntityTable(table);
    buttonStatistics.setEntityTable(table);
    buttonResetAllStatistics.setEnabledOnReadOnly(false);

    buttonStatistics.setEnableCriterion(1);
    buttonResetAllStatistics.setEnableCriterion(1);

    // Edit opens the same dialog and TL1 commands as Add, with EDIT instead of ADD. The Remove
    // handler is not wired here; the selection handler installs it.
    buttonEdit.setDialogToInvoke(ServiceConfigDialogContent.class);
    buttonEdit.setArgs("EDIT");
    buttonEdit.setTl1Commands(ServiceConfigDialogContent.getTl1Command());
    buttonStatistics.setDialogToInvoke(ServiceStatisticsDialogContent.class);
    // The reset handler is attached only when the user holds the INIT-STATS-SERVICE command
    // permission. Without it, the button has no action listener.
    if (buttonResetAllStatistics.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.INIT,
        CommandModifier.STATS, CommandModifier.SERVICE))) {
      buttonResetAllStatistics.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e)
        {
          buttonResetAllStatistics_actionPerformed(e);
        }
      });
    }
  }
}
