/*
 * Shows the configured rules as a sortable, single-selection table with Add, Edit and Delete
 * buttons. setModelObject hands the RuleListModel's table data to the table. Each refreshFromModel
 * reloads the table and selects the first row if none is selected. It also picks the Add button's
 * action from the service count and the remaining rule capacity. Delete asks for confirmation,
 * then removes the selected rule inside a ProcessWindow. A nested renderer shows ANY and NONE
 * values in the port, CoS and VID columns as localized text.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDPrefix;
import com.zalvaLix.metalight.Rule;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.ProcessWindow;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.RuleListModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * View that shows the Rule list.
 */
public class RuleView extends ConfigView {

  /**
   * Each column key is TABLE_NAME plus a suffix, e.g. RULE_ID_COLUMN is "RuleTable.RuleId". The
   * table uses these keys to name columns in setColumns, setDefaultSortingColumn and
   * setColumnRenderer.
   */
  private static final String TABLE_NAME = "RuleTable";
  private static final String RULE_ID_COLUMN = TABLE_NAME + ".RuleId";
  private static final String PORT_COLUMN = TABLE_NAME + ".Port";
  private static final String COS_MASK_COLUMN = TABLE_NAME + ".ExtCosMask";
  private static final String COS_COLUMN = TABLE_NAME + ".ExtCos";
  private static final String VID_COLUMN = TABLE_NAME + ".ExtVid";
  private static final String EXT_VID_MASK_COLUMN = TABLE_NAME + ".ExtVidMask";
  private static final String SERVICEID_COLUMN = TABLE_NAME + ".ServiceId";
  public static final String DESCRIPTION_COLUMN = TABLE_NAME + ".Description";

  /* comparator used for sorting rules */
  private static final Comparator RULE_ORDER_COMPARATOR = new Comparator() {
    // Orders rules by the number taken from their rule ID rather than by the ID text. Any null
    // argument yields 1, whichever side it is on.
    public int compare(Object o1, Object o2) {
      if (o1 == null || o2 == null ||
          (Rule) o1 == null || (Rule) o2 == null) {
        /* if at least one of the objects being compared is null
         * then it is greater than the other
         */
        return 1;
      }

      // Example: rules numbered 2 and 10 compare as Integer 2 against 10, giving a negative
      // result, so 2 sorts first.
      return new Integer(((Rule) o1).getNumberFromRuleId()).compareTo
          (new Integer(((Rule) o2).getNumberFromRuleId()));
    }

    // Returns false for every argument, so this comparator never reports itself equal to another
    // object, itself included.
    public boolean equals(Object obj) {
      return false;
    }
  };

  /** Column meta-data */
  private static final EntityTable.ColumnDescriptor[] columns =
      {
      new EntityTable.ColumnDescriptor(RULE_ID_COLUMN, 49,
      RULE_ORDER_COMPARATOR),
      new EntityTable.ColumnDescriptor(PORT_COLUMN, 39),
      new EntityTable.ColumnDescriptor(DESCRIPTION_COLUMN, 143),
      new EntityTable.ColumnDescriptor(COS_COLUMN, 45),
      new EntityTable.ColumnDescriptor(COS_MASK_COLUMN, 91),
      new EntityTable.ColumnDescriptor(VID_COLUMN, 55),
      new EntityTable.ColumnDescriptor(EXT_VID_MASK_COLUMN, 87),
      new EntityTable.ColumnDescriptor(SERVICEID_COLUMN, 75)
      };

  /** "Add" button */
  private final DynamicButton buttonAdd = new DynamicButton();
  /** "Delete" button */
  private final DynamicButton buttonRemove = new DynamicButton();
  /** "Edit" button */
  private final DynamicButton buttonEdit = new DynamicButton();
    /** list of rules */
  private final EntityTable table = new EntityTable();

  /** Constructor */
  public RuleView() {

    super(ConfigViewTypeSpecifier.RULE_LIST);

    // Both formats come from localized resource strings and are kept in fields inherited from
    // ConfigView.
    treeLabelFormat = new MessageFormat(GlobalResources.getLocalString(
        "RuleView.TreeLabelFormat"));
    titleFormat = new MessageFormat(GlobalResources.getLocalString(
        "RuleView.TitleFormat"));
    // A failure while building the layout is only printed, so the button and table setup below
    // still runs.
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    // Add has no entity table attached, so its state does not follow the selection; it is only
    // turned off in read-only mode.
    buttonAdd.setEnabledOnReadOnly(false);

    // Remove and Edit follow the table selection with enable criterion 1. They are off for
    // disabled entities and in read-only mode.
    buttonRemove.setEntityTable(table);
    buttonRemove.setEnableCriterion(1);
    buttonRemove.setEnabledWhenEntityDisabled(false);
    buttonRemove.setEnabledOnReadOnly(false);

    buttonEdit.setEntityTable(table);
    buttonEdit.setEnableCriterion(1);
    buttonEdit.setEnabledWhenEntityDisabled(false);
    buttonEdit.setEnabledOnReadOnly(false);
    // Columns are installed first; the default sort column and the renderers below refer to them
    // by the same keys.
    table.setColumns(columns);
    table.setDefaultSortingColumn(RULE_ID_COLUMN);

    // Rule ID, description and service ID keep the default renderer; only these five columns
    // translate ANY/NONE.
    table.setColumnRenderer(PORT_COLUMN, new ValuesRenderer());
    table.setColumnRenderer(COS_MASK_COLUMN, new ValuesRenderer());
    table.setColumnRenderer(COS_COLUMN, new ValuesRenderer());
    table.setColumnRenderer(VID_COLUMN, new ValuesRenderer());
    table.setColumnRenderer(EXT_VID_MASK_COLUMN, new ValuesRenderer());

  }

  /**
   * Sets the <CODE>ConfigScreenModel</CODE> for the screen.
   * @param model the <CODE>ConfigScreenModel</CODE> to use as the view's model.
   */
  public void setModelObject(ConfigScreenModel model) {
    super.setModelObject(model);
    // A null model clears the table. Any other model must be a RuleListModel, or the cast throws
    // ClassCastException.
    table.setEntityTableData(
        model == null ? null :
        ( (RuleListModel) model).getTableData());
  }

  /**
   * Version support has no effect on this view.
   */
  public void setVersionSupport(MLSupport support) {}





  /**
   * Refreshes the view from the model.
   */
  public void refreshFromModel() {
    super.refreshFromModel();
    // After the reload, a non-empty table with no selection gets row 0 selected, so Edit and
    // Delete have a rule to act on.
    table.refresh();
        if (table.getEntityTableData().getEntityCount() > 0 &&
            table.getSelectedEntities().length == 0) {
          table.getSelectionModel().setSelectionInterval(0, 0);
        }

        // Order of questions:
        // If there are no configured services show an Error message about missing services for rules;
        // If there is no more space for new rules show an Error message
        // else (aka if we reached here) show the add Rule dialog
        buttonAdd.setActionCommand(
            ((RuleListModel)model).getMetaLightNE().getIMEFSet().getServiceSet().getServices().length == 0 ?
            "showerror:" + "RuleView.ErrorMSG.MissingServicesForRule" :
            (table.getEntityTableData().getEntityCount() < ( (RuleListModel) model).getMaxRules() ?
              "invokedialog:com.zalvaLix.pcgui.view.dialog.RuleConfigDialogContent:ADD" :
              "showerror:" + "RuleView.ErrorMSG.TooManyEntries")
        );
        // The Add command above is recomputed on every refresh. Example: with services configured,
        // 5 rules and getMaxRules() of 5, 5 < 5 is false, so Add shows the TooManyEntries error.
        // Edit always opens the same dialog class in EDIT mode.
        buttonEdit.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.RuleConfigDialogContent:EDIT");

        // The listener returns early while the selection is still adjusting or when nothing is
        // selected.
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
          public void valueChanged(ListSelectionEvent e) {
            if (e.getValueIsAdjusting()) {
              return;
            }
            if (table.getSelectedEntities().length == 0) {
              return;
            }


            // The deferred task runs after the current event is processed and only re-checks that
            // a rule is still selected.
            SwingUtilities.invokeLater(new Runnable() {
              public void run() {
                if(table.getSelectedEntities().length == 0) return;
              }
            });
          }
        });
  }


  /**
   * Gets the selected entities in the view.
   *
   * @return the selected entities.
   */
  public IAgentEntity[] getSelectedEntities() {
    return table.getSelectedEntities();
  }
  /**
    * Gets the selected rule in the view.
    *
    * @return the selected rule.
    */
   public Rule getSelectedRule() {
     // Needs a selection: with nothing selected, index 0 throws ArrayIndexOutOfBoundsException.
     // Single selection mode makes element 0 the one selected rule.
     return (Rule)table.getSelectedEntities()[0];
   }

   /** init GUI components */
   private void jbInit() throws Exception {

     JPanel panel1 = new JPanel();
     JPanel panelButtons = new JPanel();
     GridBagLayout gridBagLayout1 = new GridBagLayout();
     FlowLayout flowLayout1 = new FlowLayout();
     /* scroll pane holding the entity table */
     JScrollPane jScrollPane1 =
         EntityTable.createScrollPaneForEntityTable();

     // The view uses a GridBag layout with the table in row 0 and the buttons in row 1.
     this.setLayout(gridBagLayout1);

     panel1.setBorder(BorderFactory.createLineBorder(UIResources.
         getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
     panel1.setOpaque(false);
     panel1.setLayout(new BorderLayout());
     buttonAdd.setText(GlobalResources.getLocalString("RuleView.AddRule"));
     buttonRemove.setText(GlobalResources.getLocalString("RuleView.DeleteRule"));
     buttonEdit.setText(GlobalResources.getLocalString("RuleView.EditRule"));
     // Only Remove gets a listener here; Add and Edit are driven by the action commands set in
     // refreshFromModel.
     buttonRemove.addActionListener(new java.awt.event.ActionListener() {

          public void actionPerformed(ActionEvent e) {
            buttonRemove_actionPerformed(e);
          }
        });

     panelButtons.setOpaque(false);
     panelButtons.setLayout(flowLayout1);
     flowLayout1.setVgap(0);
     flowLayout1.setHgap(4);
     jScrollPane1.getViewport().setBackground(Color.white);

     jScrollPane1.setBorder(BorderFactory.createLineBorder(UIResources.
         getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
     // Preferred size is 452 by 291 pixels; the GridBag weights below let the table grow beyond
     // it.
     jScrollPane1.setPreferredSize(new Dimension(452, 291));
     panel1.add(jScrollPane1, BorderLayout.CENTER);

     /* add the table and the buttons panel */
     this.add(jScrollPane1,
         new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
                                , GridBagConstraints.WEST
                                , GridBagConstraints.BOTH
                                , new Insets(9, 9, 0, 3), 0, 0));
     // Row 1 has a vertical weight of 0, so all extra height goes to the table row. The buttons
     // sit at the north-east and do not stretch.
     this.add(panelButtons,
                               new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                                , GridBagConstraints.NORTHEAST
                                , GridBagConstraints.NONE
                                , new Insets(5, 0, 0, -2), 0, 0));
     panelButtons.add(buttonAdd, null);
     panelButtons.add(buttonEdit, null);
     panelButtons.add(buttonRemove, null);
     // Single selection keeps getSelectedEntities at no more than one element, which
     // getSelectedRule relies on.
     table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
     jScrollPane1.setViewportView(table);
     jScrollPane1.getViewport().setBackground(Color.white);
   }

   /** delete rule listener */
   public void buttonRemove_actionPerformed(ActionEvent e) {
     // The warning text and the dialog title both carry the selected rule ID. If the user
     // declines, nothing is deleted.
     if (!MessageDialog.showStandAloneWarningDialog(
        java.text.MessageFormat.format(GlobalResources.getLocalString(
        "RuleView.WarnMsgDelete"),
        new Object[] {getSelectedRule().getRuleId()}),
        GlobalResources.getLocalString(
          "MEFViewForAll.Delete")
          + " " + getSelectedRule().getRuleId())
          ) {
            return;
          }

     // The process window is created for the model's network element.
     ProcessWindow processWindow = new ProcessWindow(model.
         networkElement);

     // getSelectedRule is read again when the task runs, so the rule deleted is the one selected
     // at that time.
     processWindow.start(new Runnable() {
       public void run() {
         ((RuleListModel) model).getRuleSet()
             .deleteRule(getSelectedRule().getRuleId());
       }
     } ,
                         GlobalResources.getLocalString(
                             "ProcessWindow.MSG.Editing"),
                         GlobalResources.
                         getComTopFrame());
   }
    private class ValuesRenderer extends DefaultTableCellRenderer {
      /**
       * Null cells get empty text, so toString below never receives null.
       */
      public void setValue(Object value) {
        if (value != null) {
          setText(toString(value));
        } else {
          setText("");
        }
      }

      /**
       * Cell values must be Strings, or the cast throws ClassCastException. Matching ignores case,
       * e.g. "any" is treated as AIDPrefix.ANY. Other values are shown unchanged.
       */
      public String toString(Object value) {
        String strValue = (String) value;
        if (strValue.equalsIgnoreCase(AIDPrefix.ANY.toString())) {
          return GlobalResources.getLocalString(AIDPrefix.ANY);
        }
        else if (strValue.equalsIgnoreCase(AIDPrefix.NONE.toString())) {
          return GlobalResources.getLocalString(AIDPrefix.NONE);
        }

        return strValue;
      }
    }

    /**
     * The table data is cleared after the base class teardown.
     */
    public void destroy() {
      super.destroy();
      table.setEntityTableData(null);
    }
}
