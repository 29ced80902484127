/*
 * Builds a Swing screen that lists rules from a RuleListModel in an EntityTable, with a
 * column-filter combo box, action buttons and links to the VLAN and service views. setModelObject
 * binds the model's table data and registers a selection listener. On the event queue, that
 * listener sets which buttons are enabled from per-rule checks it asks the model (isButtonEnable,
 * isRuleToMove, isFirstRestricted, isMaxRule). refreshFromModel reapplies the columns and the
 * active filter after each model change. The inner renderers share the ruleModel field: they look
 * up the rule for the rendered row to decide whether a cell is blanked, and format value/mask
 * arrays as "value & mask" or "from - to". initButtonsActions wires the listeners apart from
 * construction, and the delete and row-swap handlers run their model calls inside a ProcessWindow.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IRule;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.metalight.Rule;
import com.talnoTec.mlenum.EncapTemplate;
import com.talnoTec.mlenum.L2Template;
import com.talnoTec.mlenum.L3Template;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.LinkButton;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.RuleListModel;
import com.talnoTec.pcgui.model.config.ServiceListSDU4xxModel;
import com.talnoTec.pcgui.model.config.VLANModel;
import com.talnoTec.pcgui.view.dialog.RuleExtendedDetailsDialogContent;
import com.talnoTec.pcgui.view.dialog.RuleFileLoadDialogContent;
import com.talnoTec.pcgui.view.dialog.RuleSDU45xConfigDialogContent;
import com.talnoTec.pcgui.view.dialog.RuleSDU4xxMoveDialogContent;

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

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Relies on the inherited model field for every model query below, cast to RuleListModel each
 * time, so a model of another type fails at the first cast.
 */
public class RuleViewSDU45x extends RuleViewExtendedParent {

  /**
   * Prefix for every column key, so RULE_AID_COLUMN becomes "RuleSDU4xxTable.DestRuleAid";
   * ValueAndMaskRenderer looks up that same resource text directly to compare column headers.
   */
  private static final String TABLE_NAME = "RuleSDU4xxTable";

  /**
   * index of column that holds RuleId (if it is not the same as column that
   * holds rule AID)
   */
  public static final int RULEID_COLUMN_INDEX = 0;
  /**
   * Each key is used three ways: in the column descriptors, in the renderer bindings in the
   * constructor, and in the filtered column sets of setColumnsFilter. A renamed key has to change
   * in all of them.
   */
  private static final String RULE_AID_COLUMN = TABLE_NAME + ".DestRuleAid";
  private static final String DESCRIPTION_ARULE_COLUMN = TABLE_NAME + ".Descr";
  private static final String PORT_AID_COLUMN = TABLE_NAME + ".PortAid";
  private static final String REMARKING_COLUMN = TABLE_NAME + ".Remarking";
  private static final String COSOUT_COLUMN = TABLE_NAME + ".Cosout";
  private static final String SERV_AID_COLUMN = TABLE_NAME + ".ServAid";
  private static final String PASSTOMETER_COLUMN = TABLE_NAME + ".PassToMeterSDU";
  private static final String OUTERVID_COLUMN = TABLE_NAME + ".OuterVidAndMask";
  private static final String OUTERCOS_COLUMN = TABLE_NAME + ".OuterCosAndMask";
  private static final String INNERTAG_COLUMN = TABLE_NAME + ".InnerTagAndMask";
  private static final String INNERVID_COLUMN = TABLE_NAME + ".InnerVidAndMask";
  private static final String INNERCOS_COLUMN = TABLE_NAME + ".InnerCosAndMask";

  /**
   * Full column set. The number is the preferred width, and the optional third argument is a
   * tooltip resource key. It is shown with auto-resize off, so these widths hold and the table
   * scrolls sideways, unlike the filtered sets.
   */
  private static final EntityTable.ColumnDescriptor columns[] = {
          new EntityTable.ColumnDescriptor(RULE_AID_COLUMN, 64),
          new EntityTable.ColumnDescriptor(DESCRIPTION_ARULE_COLUMN, 140),
          new EntityTable.ColumnDescriptor(PORT_AID_COLUMN, 180, PORT_AID_COLUMN + ".ToolTip"),
          new EntityTable.ColumnDescriptor(REMARKING_COLUMN, 80),
          new EntityTable.ColumnDescriptor(COSOUT_COLUMN, 100, COSOUT_COLUMN + ".ToolTip"),
          new EntityTable.ColumnDescriptor(PASSTOMETER_COLUMN, 57),
          new EntityTable.ColumnDescriptor(OUTERVID_COLUMN, 85),
          new EntityTable.ColumnDescriptor(OUTERCOS_COLUMN, 140),
          new EntityTable.ColumnDescriptor(INNERTAG_COLUMN, 100),
          new EntityTable.ColumnDescriptor(INNERVID_COLUMN, 100),
          new EntityTable.ColumnDescriptor(INNERCOS_COLUMN, 80),
          new EntityTable.ColumnDescriptor(SERV_AID_COLUMN, 130),
  };

  /**
   * Orders rules by the integer taken from each rule id through getNumberFromRuleId, so rules
   * numbered 2 and 10 sort as 2 then 10 rather than in text order.
   */
  public static final Comparator<Object> RULE_ORDER_COMPARATOR = new Comparator<Object>() {
    public int compare(Object o1, Object o2) {
      if(o1 != null && o2 != null) {
        if(((Rule) o1) != null && ((Rule) o2) != null) {
          if(((Rule) o1).getRuleId() != null && ((Rule) o2).getRuleId() != null) {
            return new Integer(((Rule) o1).getNumberFromRuleId()).compareTo(new Integer(((Rule) o2).getNumberFromRuleId()));
          }
        }
      }

      return 1;
    }

    public boolean equals(Object obj) {
      return false;
    }
  };

  /** The gui. */
  private final JPanel panelButtonsNorth = new JPanel();
  private final JPanel panelButtonsSouth = new JPanel();
  private final JPanel panelLinkButtons = new JPanel();
  private final JPanel panelFilter = new JPanel();
  /**
   * Unlike the four buttons bound to the table in the constructor, buttonMove gets no entity
   * table; its enabled state comes only from the selection listener set up in setModelObject.
   */
  private final DynamicButton buttonMove = new DynamicButton();
  private final DynamicButton b_add = new DynamicButton();
  private final DynamicButton b_edit = new DynamicButton();
  private final DynamicButton b_rangeCalculator = new DynamicButton();
  private final DynamicButton b_deleteRule = new DynamicButton();
  private final DynamicButton b_loadConfig = new DynamicButton();
  private final LinkButton link_vlans = new LinkButton();
  private final LinkButton link_service = new LinkButton();
  /**
   * Scroll pane made by EntityTable's factory; jbInit puts the table into its viewport.
   */
  private final JScrollPane jScrollTable = EntityTable.createScrollPaneForEntityTable();
  private final DialogComboBox cb_colFilter = new DialogComboBox();
  private final FieldLabel l_colFilter = new FieldLabel();

  /** table model */
  private RuleListModel ruleModel;

  /** view extended details dialog */
  private RuleExtendedDetailsDialogContent viewDetailsDialog = null;

  /** The entities table. */
  private final EntityTable table = new EntityTable();

  /**
   * Labels of the three filter choices; setColumnsFilter matches the combo's selected item against
   * these with equals, so the items and these fields must hold the same text.
   */
  private String filter_all = GlobalResources.getLocalString(AIDPrefix.ALL);
  private String filter_filters = GlobalResources.getLocalString("RuleViewSDU45x.Filter.Filters");
  private String filter_actions = GlobalResources.getLocalString("RuleViewSDU45x.Filter.Actions");

  /**
   * Instantiates a new rule view extended.
   */
  public RuleViewSDU45x() {
    // Passes the view type up to the parent before any widgets are set up.
    super(ConfigViewTypeSpecifier.RULE_SDU45x);
    // The tree-label and title formats are set on inherited fields from localized patterns.
    treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("RuleViewExtended.TreeLabelFormat"));
    titleFormat = new MessageFormat(GlobalResources.getLocalString("RuleViewExtended.TitleFormat"));

    // A layout error only prints its stack trace, so construction still finishes and the button
    // setup below still runs.
    try {
      jbInit();
    } catch(Exception e) {
      e.printStackTrace();
    }

    // Binding these buttons to the table lets each DynamicButton follow the table's selection;
    // b_add and buttonMove are not bound.
    b_edit.setEntityTable(table);
    b_rangeCalculator.setEntityTable(table);
    b_deleteRule.setEntityTable(table);
    b_loadConfig.setEntityTable(table);

    b_edit.setEnableCriterion(1);

    b_deleteRule.setEnableCriterion(1);
    b_loadConfig.setEnableCriterion(1);

    // These five action buttons are set not to enable in read-only mode; buttonMove and the link
    // buttons are left at their defaults.
    b_add.setEnabledOnReadOnly(false);
    b_edit.setEnabledOnReadOnly(false);
    b_rangeCalculator.setEnabledOnReadOnly(false);
    b_deleteRule.setEnabledOnReadOnly(false);
    b_loadConfig.setEnabledOnReadOnly(false);
    table.setRowSelectionAllowed(true);
    // Single selection keeps getSelectedRule, which takes element 0, and the row-swap handlers,
    // which work from one row, in line with what the user picked.
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    table.getTableHeader().setResizingAllowed(true);
    // Renderers are bound by column key: pass-to-meter shows Pass or Drop; the outer VID and COS
    // and the inner VID and COS columns may hold ranges; the inner tag column uses value and mask
    // only.
    table.setColumnRenderer(PASSTOMETER_COLUMN, new HandlerRenderer());
    table.setColumnRenderer(OUTERCOS_COLUMN, new FromToRenderer());
    table.setColumnRenderer(OUTERVID_COLUMN, new FromToRenderer());
    table.setColumnRenderer(INNERCOS_COLUMN, new FromToRenderer());
    table.setColumnRenderer(INNERTAG_COLUMN, new ValueAndMaskRenderer());
    table.setColumnRenderer(INNERVID_COLUMN, new FromToRenderer());
    table.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
  }

  /**
   * Binds the model to the table, fills the filter combo and registers the listener that drives
   * button states from the selection.
   */
  public void setModelObject(ConfigScreenModel model) {
    super.setModelObject(model);
    // Kept as a typed field so the inner renderers can reach the rule array without casting.
    this.ruleModel = (RuleListModel) model;
    // A null model clears the table data; the columns are then left untouched.
    table.setEntityTableData(null == model ? null : ((RuleListModel) model).getTableData());
    table.setDefaultSortingColumn(RULE_AID_COLUMN);
    if(model != null) {
      table.setColumns(columns);
    }

    // Selecting the "all" item first makes setColumnsFilter show the full column set until the
    // user picks another filter.
    cb_colFilter.addItem(filter_all);
    cb_colFilter.addItem(filter_filters);
    cb_colFilter.addItem(filter_actions);
    cb_colFilter.setSelectedItem(filter_all);

    // Acts only when the selection has settled (not adjusting) and is non-empty; clearing the
    // selection leaves the buttons as they were.
    table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        if(!e.getValueIsAdjusting() && table.getSelectedEntities().length != 0) {
          // Deferred with invokeLater so the checks read the table after the current event has
          // finished; the emptiness test is repeated because the selection may have changed by
          // then.
          SwingUtilities.invokeLater(new Runnable() {
            public void run() {
              if(table.getSelectedEntities().length == 0) {
                b_edit.setEnabled(false);
                b_deleteRule.setEnabled(false);
                buttonMove.setEnabled(false);

                return;
              }

              // With a rule selected, add and edit open the same config dialog, told apart by the
              // "ADD" or "EDIT" argument, with the dialog's TL1 commands attached; without one,
              // their pending commands are reset.
              if(getSelectedRule() != null) {
                b_add.setDialogToInvoke(RuleSDU45xConfigDialogContent.class);
                b_add.setArgs("ADD");
                b_add.setTl1Commands(RuleSDU45xConfigDialogContent.getTl1Command());
                b_edit.setDialogToInvoke(RuleSDU45xConfigDialogContent.class);
                b_edit.setArgs("EDIT");
                b_edit.setTl1Commands(RuleSDU45xConfigDialogContent.getTl1Command());
              } else {
                b_edit.resetCurrentCommand();
                b_add.resetCurrentCommand();
              }

              // Move is enabled only when the selected rule is editable, the model allows moving
              // and the model is adminable. If the first two hold but the model is not adminable,
              // the button keeps its previous state.
              if(isButtonEnable() && isRuleToMove()) {
                if(model.isAdminable()) {
                  buttonMove.setEnabled(true);
                }
              } else {
                buttonMove.setEnabled(false);
              }

              // Add needs an editable rule or a first-restricted one, plus an adminable model.
              if((isButtonEnable() || isFirstRestricted())) {
                if(model.isAdminable()) {
                  b_add.setEnabled(true);
                }
              } else {
                b_add.setEnabled(false);
              }

              // At the rule limit, add stays enabled but carries the too-many-rules message key.
              // For example, 64 rules against a getMaxRules of 64 makes isMaxRule true.
              if(isMaxRule() && model.isAdminable()) {
                b_add.setErrorMessage("RuleViewSDU4xx.ErrorMSG.TooManyRules");
                b_add.setEnabled(true);
              }
            }
          });
        }
      }
    });
  }

  /**
   * The parent refreshes first; without a model there is nothing to lay out.
   */
  public void refreshFromModel() {
    super.refreshFromModel();

    if(model == null) {
      return;
    }

    // The full columns are set before refresh and then replaced by setColumnsFilter, so whichever
    // filter is active in the combo wins after every refresh.
    table.setColumns(columns);
    table.refresh();
    setColumnsFilter(table);

    // An open details dialog is refreshed from the same model so it matches the table.
    if(viewDetailsDialog != null) {
      viewDetailsDialog.refresh((RuleListModel) model);
    }

    table.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
    // Link targets are set again on each refresh, pointing at the VLAN and service list views.
    link_vlans.setNavigateToView(VLANModel.class);
    link_service.setNavigateToView(ServiceListSDU4xxModel.class);
  }

  /**
   * @return an array of selected rules in the table
   */
  public IAgentEntity[] getSelectedEntities() {
    return table.getSelectedEntities();
  }

  /**
   * @return the rule selected in the table
   */
  public Rule getSelectedRule() {
    // Returns the first selected entity cast to Rule; since selection is single, that is the only
    // one.
    if(table.getSelectedEntities().length == 0) {
      return null;
    }

    return (Rule) table.getSelectedEntities()[0];
  }

  /**
   * @return false if a rule is selected and that rule is not editable, true otherwise
   */
  public boolean isButtonEnables() {
    // Checks rule editability through the model's isRuleEditable, while isButtonEnable uses
    // isARuleEditable; the two can differ.
    if((getSelectedRule() != null) && !((RuleListModel) model).isRuleEditable(getSelectedRule())) {
      return false;
    }

    return true;
  }

  /**
   * determines if a rule can be editable.
   */
  public boolean isEditable(){
    // Needs a selected rule. The result always equals that rule's enabled flag, because the first
    // branch returns false only when the flag is already false.
    if((getSelectedRule() != null) && !((RuleListModel)model).isRuleEditable(getSelectedRule()) && !(getSelectedRule().isEnabled())){
      return false;
    }
    return getSelectedRule().isEnabled();
  }


  /**
   * @return true if the rule is Enabled
   */
  public boolean isCesRuleEnabled(IRule rule){
    return rule.isEnabled();
  }


  /**
   * @return true if the rule can enter delete mode
   */
  public boolean isRuleCanEnterDelete() {
    // Passes the selected rule, or null when none is selected, straight to the model.
    return ((RuleListModel) model).isRuleCanEnterDelete(getSelectedRule());
  }

  /**
   * Jb init.
   *
   * @throws Exception the exception
   */
  private void jbInit() throws Exception {

    BorderFactory
            .createBevelBorder(BevelBorder.RAISED, Color.white, Color.white, new Color(118, 118, 122), new Color(169, 170, 175));

    BorderFactory
            .createBevelBorder(BevelBorder.RAISED, Color.white, Color.white, new Color(118, 118, 122), new Color(169, 170, 175));

    // panelFrame is styled here but never added to the view.
    JPanel panelFrame = new JPanel();
    JPanel panelMain = new JPanel();
    BorderLayout borderLayout = new BorderLayout();
    GridBagLayout gridBagLayout = new GridBagLayout();
    FlowLayout flowLayoutNorth = new FlowLayout();

    // Grid layout of the view: row 0 holds the filter, row 1 the table across two columns and the
    // only row with vertical weight, and rows 2 to 4 the button rows and links on the right,
    // anchored southeast.
    this.setLayout(gridBagLayout);
    panelFrame.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
    panelFrame.setOpaque(false);
    panelFrame.setLayout(new BorderLayout());
    panelMain.setLayout(borderLayout);
    borderLayout.setHgap(0);
    panelMain.setBackground(Color.white);
    panelMain.setOpaque(false);

    jScrollTable.setOpaque(false);
    l_colFilter.setText(GlobalResources.getLocalString("RuleViewExtended.LabelColumnFilter"));
    b_add.setText(GlobalResources.getLocalString("RuleViewSDU4XX.buttonAdd"));
    b_edit.setText(GlobalResources.getLocalString("RuleViewSDU4XX.Config"));
    b_rangeCalculator.setText(GlobalResources.getLocalString("RuleViewExtended.buttonRangeCalculator"));
    b_deleteRule.setText(GlobalResources.getLocalString("RuleViewExtended.buttonDeleteRule"));
    b_loadConfig.setText(GlobalResources.getLocalString("RuleViewExtended.buttonLoadConfig"));
    buttonMove.setText(GlobalResources.getLocalString("RuleViewSDU4XX.buttonMove"));
    link_vlans.setText(GlobalResources.getLocalString("RuleViewExtended.LinkbuttonVLANs"));
    link_service.setText(GlobalResources.getLocalString("RuleViewExtended.LinkbuttonService"));
    panelButtonsNorth.setOpaque(false);
    panelButtonsNorth.setLayout(flowLayoutNorth);
    flowLayoutNorth.setVgap(1);
    panelButtonsSouth.setOpaque(false);
    panelButtonsSouth.setLayout(new FlowLayout());
    panelLinkButtons.setOpaque(false);

    FlowLayout flowLayoutLinks = new FlowLayout();
    flowLayoutLinks.setVgap(0);
    panelLinkButtons.setLayout(flowLayoutLinks);
    panelFilter.setOpaque(false);
    panelFilter.setLayout(new FlowLayout());
    flowLayoutNorth.setVgap(0);
    flowLayoutNorth.setHgap(4);

    jScrollTable.getViewport().setBackground(Color.white);
    jScrollTable.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
    // The 840 by 80 preferred and minimum sizes keep the table from shrinking below that when the
    // window is made smaller.
    jScrollTable.setPreferredSize(new Dimension(840, 80));
    jScrollTable.setMinimumSize(new Dimension(840, 80));
    panelMain.add(jScrollTable, BorderLayout.CENTER);

    this.add(panelFilter, new GridBagConstraints(0,
                                                0,
                                                1,
                                                1,
                                                1.0,
                                                0.0,
                                                GridBagConstraints.WEST,
                                                GridBagConstraints.NONE,
                                                new Insets(0, 5, 0, 0),
                                                0,
                                                0));
    this.add(panelMain, new GridBagConstraints(0,
                                               1,
                                               2,
                                               1,
                                               1.0,
                                               1.0,
                                               GridBagConstraints.WEST,
                                               GridBagConstraints.BOTH,
                                               new Insets(5, 4, 0, 4),
                                               0,
                                               0));
    this.add(panelButtonsNorth, new GridBagConstraints(1,
                                                      2,
                                                      1,
                                                      1,
                                                      1.0,
                                                      0.0,
                                                      GridBagConstraints.SOUTHEAST,
                                                      GridBagConstraints.NONE,
                                                      new Insets(5, 0, 0, 0),
                                                      0,
                                                      0));
    this.add(panelButtonsSouth, new GridBagConstraints(1,
                                                       3,
                                                       1,
                                                       1,
                                                       1.0,
                                                       0.0,
                                                       GridBagConstraints.SOUTHEAST,
                                                       GridBagConstraints.NONE,
                                                       new Insets(0, 0, 0, 0),
                                                       0,
                                                       0));

    JPanel panel = new JPanel();
    panel.setLayout(new GridBagLayout());
    new GridBagConstraints(0,
                           4,
                           2,
                           1,
                           1.0,
                           0.0,
                           GridBagConstraints.SOUTHWEST,
                           GridBagConstraints.BOTH,
                           new Insets(0, 0, 0, 0),
                           0,
                           0);
    this.add(panelLinkButtons, new GridBagConstraints(1,
                                                      4,
                                                      1,
                                                      1,
                                                      1.0,
                                                      0.0,
                                                      GridBagConstraints.SOUTHEAST,
                                                      GridBagConstraints.NONE,
                                                      new Insets(0, 0, 0, 0),
                                                      0,
                                                      0));
    // The table must be in the viewport before the pane is shown, or the scroll pane stays empty.
    jScrollTable.setViewportView(table);
    // Move, add and edit form the upper button row; range calculator, delete and load config form
    // the lower row.
    panelButtonsNorth.add(buttonMove, null);
    panelButtonsNorth.add(b_add, null);
    panelButtonsNorth.add(b_edit, null);
    panelButtonsSouth.add(b_rangeCalculator, null);
    panelButtonsSouth.add(b_deleteRule, null);
    panelButtonsSouth.add(b_loadConfig, null);
    panelLinkButtons.add(link_vlans, null);
    panelLinkButtons.add(link_service, null);
    panelFilter.add(l_colFilter, null);
    panelFilter.add(cb_colFilter, null);
    panelLinkButtons.setMinimumSize(new Dimension(200, 20));
    jScrollTable.getViewport().setBackground(Color.white);
  }

  /**
   * Disposes the details dialog and clears the table data, so the destroyed view keeps no rows
   * from the model.
   */
  public void destroy() {
    super.destroy();

    if(viewDetailsDialog != null) {
      viewDetailsDialog.dispose();
      viewDetailsDialog = null;
    }

    table.setEntityTableData(null);
  }

  /**
   * Picks columns from the combo: "actions" shows what a rule does, "filters" shows what it
   * matches, and anything else restores the full set. A null selection leaves the columns as they
   * are.
   */
  public void setColumnsFilter(EntityTable table) {
    String colSelected = (String) cb_colFilter.getSelectedItem();

    if(colSelected != null) {
      if(colSelected.equals(filter_actions)) {
        table.setColumns(new EntityTable.ColumnDescriptor[] {
                new EntityTable.ColumnDescriptor(RULE_AID_COLUMN, 64),
                new EntityTable.ColumnDescriptor(DESCRIPTION_ARULE_COLUMN, 120),
                new EntityTable.ColumnDescriptor(PASSTOMETER_COLUMN, 60),
                new EntityTable.ColumnDescriptor(REMARKING_COLUMN, 60),
                new EntityTable.ColumnDescriptor(COSOUT_COLUMN, 60),
                new EntityTable.ColumnDescriptor(SERV_AID_COLUMN, 100),});
        // The narrow widths of the filtered sets are only starting points; auto-resize spreads the
        // columns across the viewport width.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
      } else if(colSelected.equals(filter_filters)) {
        table.setColumns(new EntityTable.ColumnDescriptor[] {
                new EntityTable.ColumnDescriptor(RULE_AID_COLUMN, 64),
                new EntityTable.ColumnDescriptor(DESCRIPTION_ARULE_COLUMN, 120),
                new EntityTable.ColumnDescriptor(PORT_AID_COLUMN, 60),
                new EntityTable.ColumnDescriptor(OUTERVID_COLUMN, 60),
                new EntityTable.ColumnDescriptor(OUTERCOS_COLUMN, 60),
                new EntityTable.ColumnDescriptor(INNERTAG_COLUMN, 60),
                new EntityTable.ColumnDescriptor(INNERVID_COLUMN, 60),
                new EntityTable.ColumnDescriptor(INNERCOS_COLUMN, 60)});
        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
      } else {
        table.setColumns(columns);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      }
    }
  }

  /**
   * True when nothing is selected or when the model says the selected rule is editable.
   */
  public boolean isButtonEnable() {
    if((getSelectedRule() != null) && !((RuleListModel) model).isARuleEditable(getSelectedRule())) {
      return false;
    }

    return true;
  }

  /**
   * The model check takes no rule, so with a selection the answer is the same for every row; with
   * no selection the result is true.
   */
  public boolean isRuleToMove() {
    if((getSelectedRule() != null) && !((RuleListModel) model).isRuleToMove()) {
      return false;
    }

    return true;
  }

  /**
   * True only with a selection and when the rule set already holds at least getMaxRules rules;
   * with nothing selected the limit is never reported.
   */
  public boolean isMaxRule() {
    if((getSelectedRule() != null) && ((RuleListModel) model).getRuleSet().getRules().length >= ((RuleListModel) model).getMaxRules()) {
      return true;
    }

    return false;
  }

  /**
   * True when nothing is selected or when the model reports the selected rule as first-restricted.
   */
  public boolean isFirstRestricted() {
    if((getSelectedRule() != null) && !((RuleListModel) model).isARuleFistRestricted(getSelectedRule())) {
      return false;
    }

    return true;
  }

  /**
   * After confirmation, deletes the selected rule.
   *
   * @param e the event
   */
  public void buttonClear_actionPerformed(ActionEvent e) {
    // Shows the selected rule's AID in both the warning text and the dialog title, and deletes
    // only if the dialog returns true.
    if(MessageDialog
            .showStandAloneWarningDialog(MessageFormat.format(GlobalResources.getLocalString("RuleViewExtended.WarnMsgDelete"),
                                                              getSelectedRule().getAid()),
                                         GlobalResources.getLocalString("MEFViewForAll.Delete") + " " + getSelectedRule().getAid())) {
      // The deletion runs through a ProcessWindow for the network element. getSelectedRule is read
      // again inside the runnable, so a rule must still be selected when it runs.
      ProcessWindow processWindow = new ProcessWindow(model.networkElement);
      processWindow.start(new Runnable() {
        public void run() {
          ((RuleListModel) model).getRuleSet().deleteRule(getSelectedRule().getAid().toString());
        }
      }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
    }
  }

  /**
   * Swaps the selected rule with the rule in the row below it.
   *
   * @param e the event
   */
  public void buttonDown_actionPerformed(ActionEvent e) {
    // Swaps the selected rule with the next row's rule, found by the rule id in model column
    // RULEID_COLUMN_INDEX. For example, with row 3 selected, the id in row 4 is read and passed to
    // swapRule.
    ProcessWindow processWindow = new ProcessWindow(model.networkElement);
    processWindow.start(new Runnable() {
      public void run() {
        Rule ruleSelectUp = (Rule) table.getSelectedEntities()[0];

        try {
          // Any exception from reading the next row or from the swap is swallowed, so the
          // selection step below still runs.
          String ruleIdBelow = table.getModel().getValueAt(table.getSelectedRow() + 1, RULEID_COLUMN_INDEX).toString();
          ((RuleListModel) model).swapRule(ruleSelectUp, ruleIdBelow);
        } catch(Exception ex) {
        }

        // In single-selection mode, setSelectionInterval keeps only the second index, so the
        // selection moves from row 3 to row 4, following the moved rule.
        table.getSelectionModel().setSelectionInterval(table.getSelectedRow(), table.getSelectedRow() + 1);
      }
    }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
  }

  /**
   * Swaps the selected rule with the rule in the row above it.
   *
   * @param e the event
   */
  public void buttonUp_actionPerformed(ActionEvent e) {
    // Mirror of buttonDown_actionPerformed: the rule id comes from the row above and is swapped
    // with the selected rule.
    ProcessWindow processWindow = new ProcessWindow(model.networkElement);
    processWindow.start(new Runnable() {
      public void run() {
        Rule ruleSelectDown = (Rule) table.getSelectedEntities()[0];
        String ruleIdUp = table.getModel().getValueAt(table.getSelectedRow() - 1, RULEID_COLUMN_INDEX).toString();

        ((RuleListModel) model).swapRule(ruleSelectDown, ruleIdUp);
        // In single-selection mode only the second index stays selected, so the selection moves
        // from row 3 to row 2.
        table.getSelectionModel().setSelectionInterval(table.getSelectedRow(), table.getSelectedRow() - 1);
      }
    }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
  }

  /**
   * cell renderer for Service column
   */
  public static class ServiceNameCellRenderer extends DefaultTableCellRenderer {
    /**
     * For a Rule value, shows "serviceId, description", or only the service id when the
     * description is null; a rule without a service or a value that is not a Rule gives an empty
     * cell. The tooltip repeats the text.
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      JLabel lbl = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      String text = "";

      // The selection background is set on the whole table as well, each time a selected cell is
      // drawn.
      if(isSelected) {
        table.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
        lbl.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
        lbl.setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
      } else {
        lbl.setBackground(Color.white);
      }

      if(value instanceof Rule) {
        Rule rule = (Rule) value;

        if(rule == null || ((rule.getService() == null))) {
          text = "";
        } else {
          text = (rule.getService().getServiceId()) + ", " + rule.getService().getDescription();
          String descr = rule.getService().getDescription();
          
          if (descr != null) {
            text = (rule.getService().getServiceId()) + ", " + descr;
          }
          else {
            text = (rule.getService().getServiceId());
          }
        }
      } else {
        text = "";
      }

      setText(text);
      setToolTipText(text);
      return this;
    }
  }

  private class HandlerRenderer extends DefaultTableCellRenderer {
    /**
     * Shows the localized Pass for a BoolYN true and Drop for false; a null value gives an empty
     * cell. Any value of another type fails the cast.
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      JLabel lbl = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

      if(isSelected) {
        table.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
        lbl.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
        lbl.setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
      } else {
        lbl.setBackground(Color.white);
      }

      if(value != null) {
        setText(((BoolYN) value).booleanValue()
                ? GlobalResources.getLocalString("Rule.Pass")
                : GlobalResources.getLocalString("Rule.Drop"));
      } else {
        setText("");
      }

      return this;
    }
  }

  /**
   * renderer that always shows an empty cell
   */
  class VLANModificationCellRenderer extends DefaultTableCellRenderer {
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

      JLabel lbl = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      String text = "";

      if(value instanceof Rule) {
        Rule rule = (Rule) value;
      } else {
        text = "";
      }

      setText(text);
      setToolTipText(text);
      return this;
    }
  }

  /**
   * renderer for value and mask columns
   */
  public class ValueAndMaskRenderer extends DefaultTableCellRenderer {
    /**
     * For a row whose rule is disabled, text and tooltip are cleared, and the value is not
     * rendered again below. Rows beyond the model's rule array keep the default rendering.
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex) {

      // Cells are by default rendered as a JLabel.
      JLabel lbl = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex, vColIndex);
      // Selected cells take the resource selection colour and font; all others get a white
      // background, and every cell then gets the table font.
      if(isSelected) {
        table.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
        lbl.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
        lbl.setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
      } else {
        lbl.setBackground(Color.white);
      }
      setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));

      // The rendered row index is used directly as an index into ruleModel.getRule().
      if(ruleModel.getRule().length > rowIndex) {
        IRule rule = ruleModel.getRule()[rowIndex];
        if(rule != null && !rule.isEnabled()) {
          if(value != null) {
            if(value.toString().startsWith("RULE")) {
              this.setText(value.toString());
            } else {
              this.setText("");
              this.setToolTipText("");
            }
          }

          // Whatever the branch above set, a disabled rule's cell ends with empty text and
          // tooltip.
          this.setText("");
          this.setToolTipText("");
        }

        // For an enabled rule, or a null entry in the array, the cell starts with the value part
        // only, such as "100" for {"100","FFF","N"}.
        if(value != null && (rule == null || rule.isEnabled())) {

          setText(toString(value));

          String toolTipName = "";

          // The header names are compared with the localized rule-AID and port-AID headers. Every
          // other column replaces the text with the value and mask from toolTipValueMask.
          if(!table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.getLocalString("RuleSDU4xxTable.DestRuleAid")) &&
             !table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.getLocalString("RuleSDU4xxTable.PortAid"))) {
            toolTipName = GlobalResources.getLocalString("RuleExtendedTable.ValueAndMask");

            if(value != null) {
              if(value instanceof String[]) {
                String[] valueAndMask = (String[]) value;

                // Array values are reformatted only when their first element is non-empty;
                // otherwise the value-only text from above stays.
                if(valueAndMask[0] != null && !valueAndMask[0].equalsIgnoreCase("")) {
                  setText(toolTipValueMask(value));
                  setToolTipText(toolTipValueMask(value));

                }
              } else {
                if(value != null && !value.toString().equalsIgnoreCase("")) {
                  setText(toolTipValueMask(value));
                  setToolTipText(toolTipValueMask(value));
                }

              }
            }
          } else {
            // Rule-AID and port-AID cells keep their text, and their tooltip is the header name
            // followed by all parts joined by toolTipString.
            toolTipName = table.getColumnName(vColIndex);

            if(value != null && !value.toString().equalsIgnoreCase("")) {
              setToolTipText(toolTipName + " " + toolTipString(value));
            }
          }

          // When the shown text matches ANY or NONE, ignoring case, and the rule's encap, L2 and
          // L3 templates are all UNKNOWN, the cell and tooltip show the localized "not applicable"
          // text.
          if((toString(value).equalsIgnoreCase(AIDPrefix.ANY.toString()) || toString(value).equalsIgnoreCase(AIDPrefix.NONE.toString()))) {

            if(rule.isEnabled()) {
              if(rule.getEncapTemplate() != null &&
                 rule.getEncapTemplate().toString().equals(EncapTemplate.UNKNOWN.toString()) &&
                 rule.getL2Template().toString().equals(L2Template.UNKNOWN.toString()) &&
                 rule.getL3Template().toString().equals(L3Template.UNKNOWN.toString())) {
                setText(GlobalResources.getLocalString("Rule.NA"));
                setToolTipText(GlobalResources.getLocalString("Rule.NA"));
              }
            }

          }
        }
      }

      return this;
    }

    /**
     * @param value a single value or a value/mask array
     * @return all parts of the value joined by ", ", with ANY localized and NONE left out
     */
    private String toolTipString(Object value) {

      // Each element after the first is preceded by ", " once the buffer is non-empty; ANY becomes
      // its localized text and NONE adds nothing. For example, {"10","ANY"} becomes "10, "
      // followed by the localized ANY.
      if(value != null) {
        if(value instanceof String[]) {
          String[] valueAndMask = (String[]) value;

          StringBuffer buff = new StringBuffer();

          for(int i = 0; i < valueAndMask.length; i++) {
            if(buff.length() > 0) {
              buff.append(", ");
            }

            if(valueAndMask[i] != null) {
              if(valueAndMask[i].equalsIgnoreCase(AIDPrefix.ANY.toString()) || valueAndMask[i].equalsIgnoreCase(AIDPrefix.NONE.toString())) {
                if(valueAndMask[i].equalsIgnoreCase(AIDPrefix.ANY.toString())) {
                  buff.append(GlobalResources.getLocalString(AIDPrefix.ANY));
                }

              } else {
                buff.append(valueAndMask[i]);
              }
            }
          }
          return buff.toString();
        } else {
          // A single ANY or NONE value is localized; any other value is returned as its toString
          // text.
          if(value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString()) || value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString())) {
            if(value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
              return GlobalResources.getLocalString(AIDPrefix.ANY);
            }

            if(value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString())) {
              return GlobalResources.getLocalString(AIDPrefix.NONE);
            }
          }

          return value.toString();
        }
      } else {
        return "";
      }

    }

    /**
     * @param value a single value or a value/mask array
     * @return the value and mask shown as "value & mask"
     */
    private String toolTipValueMask(Object value) {
      // The loop stops before the last element and appends at most elements 0 and 1, so
      // {"100","FFF","N"} gives "100 & FFF" while the two-element {"100","FFF"} gives only "100".
      if(value != null) {
        if(value instanceof String[]) {
          String[] valueAndMask = (String[]) value;

          StringBuffer buff = new StringBuffer();

          for(int i = 0; i < (valueAndMask.length - 1); i++) {

            if(valueAndMask[i] != null) {
              if(valueAndMask[i].equalsIgnoreCase(AIDPrefix.ANY.toString()) || valueAndMask[i].equalsIgnoreCase(AIDPrefix.NONE.toString())) {
                if(valueAndMask[i].equalsIgnoreCase(AIDPrefix.ANY.toString())) {
                  buff.append(GlobalResources.getLocalString(AIDPrefix.ANY));
                }

              } else {
                // The separator goes before every kept element after the first, even when element
                // 0 was a NONE that appended nothing.
                if(i != 0) {
                  buff.append(" & ");
                }

                if(i < 2) {
                  buff.append(valueAndMask[i]);
                }
              }
            }
          }
          return buff.toString();
        } else {
          if(value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString()) || value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString())) {
            if(value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
              return GlobalResources.getLocalString(AIDPrefix.ANY);
            }

            if(value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString())) {
              return GlobalResources.getLocalString(AIDPrefix.NONE);
            }
          }

          return value.toString();
        }
      } else {
        return "";
      }
    }

    /**
     * @param value a single value or a value/mask array
     * @return the value part only, with ANY and NONE localized
     */
    private String toString(Object value) {
      // Only element 0 of an array counts; a null first element gives an empty string, and ANY or
      // NONE are localized.
      if(value != null) {
        if(value instanceof String[]) {
          String[] valueAndMask = (String[]) value;

          String strValue = valueAndMask[0];

          if(strValue == null) {
            return "";
          }

          if(strValue.equalsIgnoreCase(AIDPrefix.ANY.toString()) || strValue.equalsIgnoreCase(AIDPrefix.NONE.toString())) {
            if(strValue.equalsIgnoreCase(AIDPrefix.ANY.toString())) {
              return GlobalResources.getLocalString(AIDPrefix.ANY);
            }

            if(strValue.equalsIgnoreCase(AIDPrefix.NONE.toString())) {
              return GlobalResources.getLocalString(AIDPrefix.NONE);
            }

          }
          return strValue;
        } else {
          if(value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString()) || value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString())) {
            if(value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
              return GlobalResources.getLocalString(AIDPrefix.ANY);
            }

            if(value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString())) {
              return GlobalResources.getLocalString(AIDPrefix.NONE);
            }
          }

          return value.toString();
        }
      } else {
        return "";
      }
    }
  }

  /**
   * Same selection styling and disabled-rule blanking as ValueAndMaskRenderer, but every column
   * gets value/mask or range text, with no header check and no "not applicable" case.
   */
  private class FromToRenderer extends DefaultTableCellRenderer {
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex) {

      // Cells are by default rendered as a JLabel.
      JLabel lbl = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex, vColIndex);
      if(isSelected) {
        table.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
        lbl.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
        lbl.setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
      } else {
        lbl.setBackground(Color.white);
      }
      setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));

      if(ruleModel.getRule().length > rowIndex) {
        IRule rule = ruleModel.getRule()[rowIndex];
        if(rule != null && !rule.isEnabled()) {

          if(value != null) {
            if(value.toString().startsWith("RULE")) {
              this.setText(value.toString());
            } else {
              this.setText("");
              this.setToolTipText("");
            }
          }

          this.setText("");
          this.setToolTipText("");

        }

        if(value != null && (rule == null || rule.isEnabled())) {
          try {
            // Any exception while building the value text is printed, and the label keeps the
            // default text from the superclass.
            setText(toString(value));
          } catch(Exception e) {
            e.printStackTrace();
          }

          String toolTipName = "";
          toolTipName = GlobalResources.getLocalString("RuleExtendedTable.ValueAndMask");

          if(value != null) {
            if(value instanceof String[]) {
              String[] valueAndMask = (String[]) value;

              // For an array with a non-empty first element, the formatted text from
              // toolTipValueMask replaces the value-only text and becomes the tooltip too.
              if(valueAndMask[0] != null && !valueAndMask[0].equalsIgnoreCase("")) {
                String text = toolTipValueMask(value);

                setText(text);
                setToolTipText(text);
              }
            } else {
              if(value != null && !value.toString().equalsIgnoreCase("")) {
                String text = toolTipValueMask(value);
                setText(text);
                setToolTipText(text);
              }
            }
          }

        }
      }

      return this;
    }

    /**
     * @return the value shown as a range "from - to" when the third element is "Y",
     *         otherwise as "value & mask"
     */
    private String toolTipValueMask(Object value) {
      // Uses the third element as a range flag: {"10","20","Y"} gives "10 - 20", and
      // {"10","FFF","N"} gives "10 & FFF". Element 2 is read only when i is at least 1, and the
      // loop bound means the array then has at least three elements.
      if(value != null) {
        if(value instanceof String[]) {
          String[] valueAndMask = (String[]) value;

          StringBuffer buff = new StringBuffer();

          for(int i = 0; i < (valueAndMask.length - 1); i++) {

            if(valueAndMask[i] != null) {
              if(valueAndMask[i].equalsIgnoreCase(AIDPrefix.ANY.toString()) || valueAndMask[i].equalsIgnoreCase(AIDPrefix.NONE.toString())) {
                if(valueAndMask[i].equalsIgnoreCase(AIDPrefix.ANY.toString())) {
                  buff.append(GlobalResources.getLocalString(AIDPrefix.ANY));
                }
              } else {
                if(i != 0) {
                  if(valueAndMask[2] != null && valueAndMask[2].equalsIgnoreCase("Y")) {
                    buff.append(" - ");
                  } else {
                    buff.append(" & ");
                  }
                }

                // Only elements 0 and 1 are appended; the flag element is never shown.
                if(i <= 1) {
                  buff.append(valueAndMask[i]);
                }
              }
            }
          }
          return buff.toString();
        } else {
          if(value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString()) || value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString())) {
            if(value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
              return GlobalResources.getLocalString(AIDPrefix.ANY);
            }

            if(value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString())) {
              return GlobalResources.getLocalString(AIDPrefix.NONE);
            }
          }

          return value.toString();
        }
      } else {
        return "";
      }
    }

    /**
     * @param value a single value or a value/mask array
     * @return the value part only, with ANY and NONE localized
     */
    private String toString(Object value) {
      // Same value-only rule as ValueAndMaskRenderer: element 0 of an array, with ANY and NONE
      // localized and a null first element giving an empty string.
      if(value != null) {
        if(value instanceof String[]) {
          String[] valueAndMask = (String[]) value;

          String strValue = valueAndMask[0];

          if(strValue == null) {
            return "";
          } else if(strValue.equalsIgnoreCase(AIDPrefix.ANY.toString()) || strValue.equalsIgnoreCase(AIDPrefix.NONE.toString())) {
            if(strValue.equalsIgnoreCase(AIDPrefix.ANY.toString())) {
              return GlobalResources.getLocalString(AIDPrefix.ANY);
            }

            if(strValue.equalsIgnoreCase(AIDPrefix.NONE.toString())) {
              return GlobalResources.getLocalString(AIDPrefix.NONE);
            }
          }
          return strValue;
        } else {
          if(value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString()) || value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString())) {
            if(value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString())) {
              return GlobalResources.getLocalString(AIDPrefix.ANY);
            }

            if(value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString())) {
              return GlobalResources.getLocalString(AIDPrefix.NONE);
            }
          }

          return value.toString();
        }
      } else {
        return "";
      }
    }
  }

  /**
   * Wires the button and combo actions; none of these listeners exist until this method is called.
   */
  public void initButtonsActions() {
    // Every change of the filter combo applies the matching column set at once, without a full
    // refresh.
    cb_colFilter.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        setColumnsFilter(table);
      }
    });

    // The delete listener is attached only when checkPermission allows the DLT RULE TL1 command
    // built here; otherwise clicking delete runs no handler from this view.
    if(b_deleteRule.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.RULE))) {
      b_deleteRule.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
          buttonClear_actionPerformed(e);
        }
      });
    }

    // Load config opens the rule file load dialog; the table binding in the constructor ties it to
    // the selection.
    b_loadConfig.setDialogToInvoke(RuleFileLoadDialogContent.class);

    b_rangeCalculator.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        b_rangeCalculator_actionPerformed();
      }
    });

    // Move opens the move dialog with the dialog's own TL1 commands; its enabled state is still
    // set by the selection listener.
    buttonMove.setDialogToInvoke(RuleSDU4xxMoveDialogContent.class);
    buttonMove.setTl1Commands(RuleSDU4xxMoveDialogContent.getTl1Command());
  }

}
