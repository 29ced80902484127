/*
 * Shows the HSLs of one network element in an EntityTable, with a filter combo box and buttons
 * that open configuration, alarm, topology, test, profile and statistic-mode dialogs. The
 * constructor builds the layout through jbInit, installs cell renderers by column key and
 * registers two selection listeners that enable or disable buttons from the selected HSLs.
 * setModelObject supplies the table data and picks the column set and filter visibility from NE
 * support. refreshFromModel and filterActionPerformed cast the installed model to HSLListModel, so
 * a model must be set before they run. Combo index 0 clears the model's filter and index 1 sets
 * it.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.COHSL;
import com.zalvaLix.metalight.EnabledAgentEntity;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.AlarmProvisioningButton;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.HSLListModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * View used to show HSL list table.
 */
public class HSLListView
  extends ConfigView
{

  //
  // Private Class Constants
  //

  
  /*
   * Table columns.
   */
  private static final String TABLE_NAME = "HSLListTable";
  /**
   * Column keys are the table name plus a suffix; the descriptors below and the setColumnRenderer
   * calls both refer to columns by these keys.
   */
  private static final String AID_COLUMN = TABLE_NAME + ".Aid";
  private static final String SITE_COLUMN = TABLE_NAME + ".Site";
  private static final String STATUS_COLUMN = TABLE_NAME + ".Status";
  private static final String ALARMS_COLUMN = TABLE_NAME + ".Alarms";
  private static final String STATE_COLUMN = TABLE_NAME + ".Enabled";
  private static final String REPEATER_COLUMN = TABLE_NAME + ".Repeater";
  private static final String LOWBW_COLUMN = TABLE_NAME + ".LowBw";
  private static final String PEER_NAME_COLUMN = TABLE_NAME + ".PeerHslAid";

  /**
   * The columns that are shown without repeater
   */
  private static final EntityTable.ColumnDescriptor[] columns = { new EntityTable.ColumnDescriptor(
      AID_COLUMN, 57), new EntityTable.ColumnDescriptor(STATE_COLUMN,
      61), new EntityTable.ColumnDescriptor(SITE_COLUMN,
      69), new EntityTable.ColumnDescriptor(STATUS_COLUMN, 54),
      new EntityTable.ColumnDescriptor(
          LOWBW_COLUMN, 84), new EntityTable.ColumnDescriptor(
          PEER_NAME_COLUMN, 115), new EntityTable.ColumnDescriptor(ALARMS_COLUMN,
          124) };

  /**
   * The columns that are shown when repeater is supported
   */
  private static final EntityTable.ColumnDescriptor[] columnsWithRepeater = {
      new EntityTable.ColumnDescriptor(
      AID_COLUMN, 46), new EntityTable.ColumnDescriptor(STATE_COLUMN,
      54), new EntityTable.ColumnDescriptor(SITE_COLUMN,
      69), new EntityTable.ColumnDescriptor(STATUS_COLUMN, 50),
      new EntityTable.ColumnDescriptor(LOWBW_COLUMN, 83),
      new EntityTable.ColumnDescriptor(REPEATER_COLUMN, 79),
      new EntityTable.ColumnDescriptor(PEER_NAME_COLUMN, 115),
      new EntityTable.ColumnDescriptor(ALARMS_COLUMN, 86) };

  
  /**
   * Buttons given the table through setEntityTable in the constructor follow its selection; b_test
   * is not given the table and is driven only by the second selection listener.
   */
  private final DynamicButton buttonConfig = new DynamicButton();
  private final DynamicButton b_topology = new DynamicButton();
  private final AlarmProvisioningButton buttonHslAlarms = new AlarmProvisioningButton();
  private final DynamicButton buttonInitHsl = new DynamicButton();
  private final EntityTable table = new EntityTable();
  private final DialogComboBox comboboxFilter = new DialogComboBox();
  private final DynamicButton buttonLoadCustomSMode = new DynamicButton();

  private final DynamicButton buttonHslProfile = new DynamicButton();

  private final DynamicButton b_test = new DynamicButton();
  /**
   * Looked up in the working directory by isTopologyTestSupport; its presence is one condition for
   * enabling the test button.
   */
  private static final String TOPOLOGY_TEST_FILE = "MAV_XR239_TS.jar";

  //
  // Constructors
  //
  /** Creates a new instance of HSLListView */
  public HSLListView()
  {
    super(ConfigViewTypeSpecifier.HSLLIST);

    // Both formats are built from localized patterns and stored in fields declared outside this
    // class.
    treeLabelFormat = new MessageFormat(
        GlobalResources.getLocalString("HSLListView.TreeLabelFormat"));
    titleFormat = new MessageFormat(
        GlobalResources.getLocalString("HSLListView.TitleFormat"));
    // An exception from jbInit is only printed, so construction goes on with whatever components
    // were already added.
    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    // Every key given a renderer here appears in both column arrays, so the renderers apply
    // whichever set setModelObject chooses.
    table.setColumnRenderer(ALARMS_COLUMN, EntityTable.alarmStatusRenderer);
    table.setColumnRenderer(STATE_COLUMN, new GlobalResourcesRenderer());
    table.setColumnRenderer(LOWBW_COLUMN, new LowBwThresholdRenderer());
    table.setColumnRenderer(PEER_NAME_COLUMN, new PeerNameRenderer());
    table.getSelectionModel().addListSelectionListener(new javax.swing.event.ListSelectionListener()
    {
      public void valueChanged(javax.swing.event.ListSelectionEvent e)
      {

        // Skips intermediate events while the user is still dragging the selection, and any
        // selection made before a model is installed.
        if (e.getValueIsAdjusting() || model == null)
          return;

        IAgentEntity[] entities = table.getSelectedEntities();

        if (entities.length == 0)
          return;

        // Looks up the HSL by the first index of the first selected entity's AID; this assumes
        // rows are EnabledAgentEntity and the NE is a MetaLightNE.
        COHSL hsl = (COHSL)((MetaLightNE)model.getMetaLightNE()).getHSL(((EnabledAgentEntity)entities[0]).getAid().getIndexes()[0]);
        // Topology is enabled only for exactly one selected HSL that exists, is not CPE, is
        // enabled and has at least one assigned MLP AID.
        b_topology.setEnabled(hsl != null && entities.length == 1 && !hsl.isCpe() && hsl.isEnabled()
          && hsl.getAssignMlpAids() != null && hsl.getAssignMlpAids().length > 0);

        // initHslError stays null here, so the init button always gets the dialog command rather
        // than the showerror form.
        String initHslError = null;
        buttonInitHsl.setActionCommand(initHslError == null ? "invokedialog:com.zalvaLix.pcgui.view.dialog.HSLInitDialogContent"
            : "showerror:" + initHslError);
      }
    });
    // This listener defers its work with invokeLater, so it runs after the current selection
    // event, including the listener above, has been handled.
    table.getSelectionModel()
        .addListSelectionListener(new ListSelectionListener()
          {
            public void valueChanged(javax.swing.event.ListSelectionEvent e)
            {
              if (model==null||e.getValueIsAdjusting() || table.getSelectedEntities().length == 0)
                return;
              SwingUtilities.invokeLater(new Runnable()
                {
                  public void run()
                  {
                    IAgentEntity[] entities = table.getSelectedEntities();
                    // The model is checked again because it can be cleared by setModelObject(null)
                    // between scheduling and running.
                    if (model == null)
                      return;

                    if (entities.length > 0)
                    {
                      // If any selected HSL is disabled the alarm button is turned off; this loop
                      // only ever disables it.
                      for (int i = 0; i < entities.length; i++)
                      {
                        if (!((MetaLightNE)model.getMetaLightNE()).getHSL(((EnabledAgentEntity)entities[i]).getAid().getIndexes()[0]).isEnabled())
                        {
                          buttonHslAlarms.setEnabled(false);
                          break;
                        }
                      }
                    }
                    // Without TOPOLOGY_TEST support on the NE, or with anything other than one
                    // selected row, the test button is disabled.
                    if (((MetaLightNE)model.getMetaLightNE()).isSupported(SupportItem.TOPOLOGY_TEST))
                    {
                      if (getSelectedEntities() != null && getSelectedEntities().length == 1)
                      {
                        COHSL hsl = (COHSL)getSelectedEntities()[0];
                        // The test button needs assigned MLP AIDs, a non-CPE enabled HSL, a
                        // privilege other than R and the topology test file present.
                        b_test.setEnabled(hsl.getAssignMlpAids() != null && hsl.getAssignMlpAids().length > 0
                            && !hsl.isCpe() && hsl.isEnabled() && !(getModel().getPrivilege().equals(UserPrivilege.R)) && isTopologyTestSupport());
                        // Test button is disabled for MLU16 HSLs.
                        if(((HSLListModel)model).isMLU16(hsl))
                        {
                            // For an MLU16 HSL this overrides the result computed above.
                            b_test.setEnabled(false);
                        }else {
                            b_test.setEnabled(b_test.isEnabled() && isTopologyTestSupport());
                        }
                        
                        // A null repeater flag counts as false; a non-repeater HSL gets a
                        // showerror command keyed by COHSLView.ErrorMsg instead of the test
                        // dialog.
                        if (hsl.getRepeater()!=null && (hsl.getRepeater().booleanValue()))
                        {
                          b_test.
                              setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.TopologyTestDialogContent");
                        }
                        else
                          b_test.setActionCommand("showerror:COHSLView.ErrorMsg");
                      }
                      else
                        b_test.setEnabled(false);
                    }
                    else
                      b_test.setEnabled(false);
                  }
                });
            }
          });
    /*
     * Setting various action enablers.
     */
    buttonConfig.setEntityTable(table);
    // Each table-bound button gets an enable criterion and a rule for whether disabled entities
    // still allow it; the init and config buttons stay usable on disabled HSLs, topology does not.
    buttonConfig.setEnableCriterion(0);
    buttonConfig.setEnabledWhenEntityDisabled(true);
    buttonHslAlarms.setEntityTable(table);
    buttonHslAlarms.setEnableCriterion(1);
    buttonInitHsl.setEntityTable(table);
    buttonInitHsl.setEnableCriterion(0);
    buttonInitHsl.setEnabledWhenEntityDisabled(true);
    b_topology.setEntityTable(table);
    b_topology.setEnableCriterion(0);
    b_topology.setEnabledWhenEntityDisabled(false);
    // b_test is also kept off for read-only access and for disabled entities.
    b_test.setEnabledOnReadOnly(false);
    b_test.setEnabledWhenEntityDisabled(false);
  }

  //
  // Overriding Super-Class Methods
  //

  /**
   * Installs a new data model, passes its table data to the
   * {@link EntityTable} and chooses the table columns and the filter
   * visibility according to the features supported by the NE.
   *
   * @param model
   *          model to be installed.
   */
  public void setModelObject(ConfigScreenModel model)
  {
    // The superclass call runs first so the inherited model field is set; a null model clears the
    // table data and leaves the columns unchanged.
    super.setModelObject(model);
    table.setEntityTableData(model != null ? ((HSLListModel)model).getTableData() : null);

    /*
     * Choosing the columns according to repeater support.
     */
    if (model != null)
    {
          // With HSL_REPEATER support the table gets the eight-column set that adds the Repeater
          // column, otherwise the seven-column set.
          if (((MetaLightNE)model.getMetaLightNE()).isSupported(SupportItem.HSL_REPEATER))
          {
              table.setColumns(columnsWithRepeater);
          } else
              table.setColumns(columns);
    }
    
    // NEs supporting MLxx_CARD hide the enabled-only filter; a null NE or a null model shows it.
    if (model != null && ((MetaLightNE)model.getMetaLightNE())!=null && ((MetaLightNE)model.getMetaLightNE()).isSupported(SupportItem.MLxx_CARD))
    {
        comboboxFilter.setVisible(false);
    }
    else
    {
        comboboxFilter.setVisible(true);
    }
  }

  /**
   * Refreshes the table, the filter selection and the buttons from the model.
   */
  public void refreshFromModel()
  {
    // Assumes a model is installed, because the casts below dereference it.
    super.refreshFromModel();
    table.refresh();
    // The model's filter flag maps to the combo index: true selects 1 (show enabled), false
    // selects 0 (show all).
    comboboxFilter.setSelectedIndex((((HSLListModel)model).getFilter() ? 1
        : 0));
    // This method only disables the custom statistic-mode button, either while a custom mode is in
    // use or on remote access; it never re-enables it.
    if (((HSLListModel)model).isCustomSModeInUse())
      buttonLoadCustomSMode.setEnabled(false);
    // The profile button is shown only when the NE supports HSL_PROFILE.
    buttonHslProfile.setVisible(((MetaLightNE)model.getMetaLightNE()).isSupported(SupportItem.HSL_PROFILE));
    
    if (model.isRemoteAccess())
    {
    // Loading a custom statistic mode is not allowed on remote access.
        buttonLoadCustomSMode.setEnabled(false);
    }
    
  }

  /**
   * Returns an array of currently selected <code>IAgentEntity</code>
   * instances, taken from the <code>EntityTable</code> used in this view.
   *
   * @return an array of currently selected <code>IAgentEntity</code>
   *         instances, taken from the <code>EntityTable</code> used in this
   *         view.
   */
  public IAgentEntity[] getSelectedEntities()
  {
    // Selection always comes from the table, so the listeners and getSelectedTreeNode see the same
    // rows.
    return table.getSelectedEntities();
  }

  /**
   * Returns node that represents the selected node. this method is overriden and returns AID of the selected
   * HSL or null if no HSL is selected, rather than the typical Object[] of pseudo nodes.
   * @return node that represents the selected node. this method is overriden and returns AID of the selected
   * HSL or null if no HSL is selected, rather than the typical Object[] of pseudo nodes.
   */
  public Object getSelectedTreeNode()
  {
      // Returns the AID of the first selected row, cast to COHSL, or null when nothing is
      // selected.
      if(getSelectedEntities() == null || getSelectedEntities().length <= 0)
          return null;
      return(((COHSL)getSelectedEntities()[0]).getAid());
  }

  private void jbInit() throws Exception
  {
    /*
     * Creating componenets.
     */
    JPanel jPanel1 = new JPanel();
    // The scroll pane comes from the EntityTable factory; the table is placed in its viewport at
    // the end of jbInit.
    JScrollPane jScrollPane1 = EntityTable
        .createScrollPaneForEntityTable();
    JPanel panelButtons1 = new JPanel();
    JPanel panelButtons2 = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    FlowLayout flowLayout2 = new FlowLayout();

    //
    // Setting layout & borders.
    //
    setLayout(new GridBagLayout());
    jPanel1.setBorder(BorderFactory.createLineBorder(UIResources
        .getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
    jPanel1.setOpaque(false);
    jPanel1.setLayout(new BorderLayout());

    //
    // Setting various strings.
    //
    buttonConfig.setText(GlobalResources
        .getLocalString("HSLListView.b_config"));
    b_topology.setText(GlobalResources
        .getLocalString("HSLListView.b_topology"));
    buttonInitHsl.setText(GlobalResources
        .getLocalString("HSLListView.b_initHsl"));
    buttonHslProfile.setActionCommand("invokedialog:com.zalvaLix.pcgui.bandwidthProfile.view.HSLProfileDialogContent");
    buttonLoadCustomSMode.setText(
        GlobalResources.getLocalString("HSLListView.button.CustomSMode"));
    buttonHslProfile.setText(GlobalResources.getLocalString("HSLListView.Button.HSLProfile"));

    //
    // Setting layout managers, transparency, colors, alignments amng others
    // for components.
    //
    panelButtons1.setOpaque(false);
    panelButtons2.setOpaque(false);
    panelButtons1.setLayout(flowLayout1);
    panelButtons2.setLayout(flowLayout2);
    flowLayout1.setVgap(0);
    flowLayout1.setHgap(2);
    flowLayout2.setVgap(0);
    flowLayout2.setHgap(2);
    // Item order matters: filterActionPerformed and refreshFromModel treat index 0 as show all and
    // index 1 as show enabled.
    comboboxFilter.addItem(GlobalResources
        .getLocalString("HSLListView.Filter.ShowAll"));
    comboboxFilter.addItem(GlobalResources
        .getLocalString("HSLListView.Filter.ShowEnabled"));

    // Equal preferred, minimum and maximum sizes keep the combo box at one fixed size in the grid.
    comboboxFilter.setPreferredSize(new Dimension(105, 20));
    comboboxFilter.setMaximumSize(new Dimension(105, 20));
    comboboxFilter.setMinimumSize(new Dimension(105, 20));
    // The adapter forwards each combo action to filterActionPerformed.
    comboboxFilter.addActionListener(new HSLListView_filter_actionAdapter(this));

    //
    // Adding components to containers.
    //
    add(jScrollPane1, new GridBagConstraints(0, 0, 2, 2, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5,
            9, 4, 3), 0, 0));

    add(comboboxFilter, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 10,
            2, 0), 0, 0));

    add(panelButtons1, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
        GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(2, 0,
            2, 0), 0, 0));

    add(panelButtons2, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0,
        GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH, new Insets(2, 0,
            2, -1), 0, 0));

    //
    // Setting various strings.
    //
    buttonHslAlarms.setWritePermissionText(GlobalResources
        .getLocalString("HSLListView.HslAlarmButton.WriteAccessText"));
    buttonHslAlarms.setReadOnlyPermissionText(GlobalResources
        .getLocalString("HSLListView.HslAlarmButton.ReadOnlyText"));

    //
    // Defining actions for various dialogs.
    //
    buttonConfig
        .setActionCommand("invokedialog:com.zalvaLix.pcgui.view.MultipleEntitiesDialogContent:com.zalvaLix.pcgui.view.dialog.HSLConfigDialogContent");
    // Action commands are strings: "invokedialog:" followed by a dialog content class name, or
    // "showerror:" followed by a resource key; the config command chains two class names.
    buttonLoadCustomSMode
        .setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.SModeLoadDialogContent");
    b_topology
        .setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.RepeaterTopologyDialogContent");
    // b_test starts with the test dialog command; the second selection listener swaps it for an
    // error command on non-repeater HSLs.
    b_test.setText(GlobalResources.getLocalString("COHSLView.Button.Test"));
    b_test
        .setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.TopologyTestDialogContent");

    //
    // Setting button alignment.
    //
    flowLayout1.setAlignment(FlowLayout.RIGHT);
    flowLayout2.setAlignment(FlowLayout.RIGHT);

    //
    // Adding various buttons to their containers
    //
    panelButtons1.add(buttonHslAlarms);
    panelButtons1.add(buttonConfig);
    // panelButtons2 holds the profile, statistic-mode, test and topology buttons right-aligned
    // below the row with the alarm and config buttons.
    panelButtons2.add(buttonHslProfile);
    panelButtons2.add(buttonLoadCustomSMode);
    panelButtons2.add(b_test);
    panelButtons2.add(b_topology);

    /*
     * Adding EntityTables to jScrollPane1.
     */
    jScrollPane1.setViewportView(table);
  }

  /**
   * Sub class to render the enable state of HSL according to the data stored
   * within the table model
   */
  private static final class GlobalResourcesRenderer
          extends DefaultTableCellRenderer
  {

      /**
       * A Boolean is shown as the localized Enabled or Disabled text; any other non-null value is
       * used as a resource key.
       */
      protected void setValue(Object value)
      {
          if (value == null)
              setText("");
          else if (value instanceof Boolean)
              setText(((Boolean)value).booleanValue() ? GlobalResources.
                      getLocalString("PrimaryState.Enabled") : GlobalResources.
                      getLocalString("PrimaryState.Disabled"));
          else
              setText(GlobalResources.getLocalString(value));
      }
  }
  
  private static final class RepeatersRenderer
          extends DefaultTableCellRenderer
  {

      /**
       * A BoolYN is shown as the localized Yes or No text; other non-null values are used as
       * resource keys.
       */
      protected void setValue(Object value)
      {
          if (value == null)
              setText("");
          else if (value instanceof BoolYN)
              setText(((BoolYN)value).booleanValue() ? GlobalResources.
                      getLocalString("HSLListView.Repeater.Yes"): GlobalResources.
                      getLocalString("HSLListView.Repeater.No"));
          else
              setText(GlobalResources.getLocalString(value));
      }
  }

  private static final class PeerNameRenderer extends DefaultTableCellRenderer
  {
    /**
     * The tooltip repeats the text, so a peer name clipped by the column width can still be read.
     */
    protected void setValue(Object value)
    {
      if (value == null)
        setText("");
      else
      {
        setText(value.toString());
        setToolTipText(value.toString());
      }
    }
  }

  private static final class LowBwThresholdRenderer extends DefaultTableCellRenderer
  {
    protected void setValue(Object value)
    {
      // A positive Integer is shown as its number and zero or a negative value as the localized
      // Unlimited text, e.g. 500 shows "500" and 0 shows Unlimited.
      if (value == null)
        setText("");
      else if (value instanceof Integer)
        setText(((Integer)value).intValue() > 0 ? String.valueOf(value) : 
            GlobalResources.getLocalString("COHSLView.Unlimited"));
      else
        setText(String.valueOf(value));
    }
  }


  void filterActionPerformed(ActionEvent e)
  {
    // Index 0 (show all) calls filter(false); any other index calls filter(true).
    HSLListModel model = (HSLListModel)this.model;
    if (comboboxFilter.getSelectedIndex() == 0)
    {
      model.filter(false);
    }
    else
      model.filter(true);
  }

  /**
   * Sets the versionSupport for this view;
   * 
   */
  public void setVersionSupport(MLSupport ver)
  {
    // Each button is shown only when its support level equals 3, and b_test also receives the raw
    // topology test level.
    buttonLoadCustomSMode.setVisible(ver.getCustomModeSupport()==3);
    b_test.setVisible(ver.getTopologyTestSupport()==3);
    b_test.setSupport(ver.getTopologyTestSupport());
  }

    @Override
    public void destroy() {
        super.destroy(); 
        // After the superclass teardown the table's data is detached from the model.
        table.setEntityTableData(null);
    }
    

    
    public boolean isTopologyTestSupport()
    {
       
        // Resolved against the JVM working directory, so the result depends on where the
        // application was started.
        String userLib = System.getProperty("user.dir");
    
        if( (new File(userLib, TOPOLOGY_TEST_FILE)).exists() )
        {
            return true;
        }
        return false;
    }
    
}
