/*
 * Shows external clocks as rows of an entity table with aid, state, alarm, loopback and clock
 * columns, and places action buttons below it. The constructor sets up columns and renderers,
 * registers a selection listener that relabels the loopback button, builds the layout in jbInit,
 * and then binds three of the buttons to the table. setModelObject hands the model's table data to
 * the table, and refreshFromModel redraws the table after the base view refreshes. The loopback
 * and configuration buttons open dialogs, and the clock link navigates to another model, each
 * through its action command string.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.zalvaLix.metalight.ExternalClock;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.AlarmProvisioningButton;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.comp.LinkButton;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.ExtClkListModel;
import com.zalvaLix.pcgui.view.ConfigView;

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

public class ExtClkListView extends ConfigView {
  private static final String TABLE_NAME = "ExtClkListTable";
  private static final String AID_COLUMN = "ExtClkListTable.Aid";
  private static final String ALARMS_COLUMN = "ExtClkListTable.Alarms";
  private static final String STATE_COLUMN = "ExtClkListTable.Enabled";
  private static final String LOOPBACK_COLUMN = "ExtClkListTable.IsLoopback";
  private static final String CLOCK_COLUMN = "ExtClkListTable.Clock";

  /**
   * The array order, not the order of the constants above, fixes the column order: Aid, Enabled,
   * Alarms, IsLoopback, Clock.
   */
  private static final EntityTable.ColumnDescriptor[] columns = {
      new EntityTable.ColumnDescriptor(AID_COLUMN, 43),
      new EntityTable.ColumnDescriptor(STATE_COLUMN, 84),
      new EntityTable.ColumnDescriptor(ALARMS_COLUMN, 94),
      new EntityTable.ColumnDescriptor(LOOPBACK_COLUMN, 74),
      new EntityTable.ColumnDescriptor(CLOCK_COLUMN, 120)
  };

  private final EntityTable table = new EntityTable();
  private final DynamicButton b_loopback = new DynamicButton();
  private final DynamicButton b_editConf = new DynamicButton();
  private final AlarmProvisioningButton b_alarms = new AlarmProvisioningButton();
  private final LinkButton b_viewClock = new LinkButton();


  public ExtClkListView() {
    super(ConfigViewTypeSpecifier.EXTCLKLIST);
    treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("ExtClkListView.TreeLabelFormat"));
    titleFormat = new MessageFormat(GlobalResources.getLocalString("ExtClkListView.TitleFormat"));

    // Init table
    table.setColumns(columns);
    table.setColumnRenderer(ALARMS_COLUMN, EntityTable.alarmStatusRenderer);
    table.setColumnRenderer(STATE_COLUMN, EntityTable.primaryStateRenderer);
    // Shows the loopback flag as On or Off text instead of the default rendering of the cell
    // value.
    table.setColumnRenderer(LOOPBACK_COLUMN, new DefaultTableCellRenderer(){
      public void setValue(Object value)
      {
        // The value is compared with the Boolean.TRUE instance by reference, so a non-null value
        // shows On only when it is that object; any other non-null value shows Off, and null
        // leaves the cell blank.
        if(value != null)
         setText( ( (value == Boolean.TRUE) ? "On" : "Off") );
        else
            setText("");
      }
    });

    table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        ExtClkListModel m = (ExtClkListModel)getModel();
        // With no model set yet, selection changes leave the button text as it was.
        if (m != null) {
            IAgentEntity[] sel = table.getSelectedEntities();
            // One selected clock whose loopback is Boolean.TRUE gives the release label; an empty
            // selection, two or more rows, or one clock with false or null loopback gives the
            // activate label. The cast requires every table entity to be an ExternalClock.
            if(sel.length == 1  && (((ExternalClock)sel[0]).getIsLoopback() == Boolean.TRUE) )
            b_loopback.setText(GlobalResources.getLocalString("ExtClkListView.Button.ReleaseLoopback"));
            else
            b_loopback.setText(GlobalResources.getLocalString("ExtClkListView.Button.ActivateLoopback"));
        }
      }
    });

    // A failure in jbInit is only printed, so construction continues with a possibly incomplete
    // layout and the button bindings below still run.
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

    // The configuration button follows the table selection and is set to be enabled even when the
    // selected entity is disabled; the criterion numbers are interpreted by DynamicButton.
    b_editConf.setEntityTable(table);
    b_editConf.setEnableCriterion(1);
    b_editConf.setEnabledWhenEntityDisabled(true);
    
    // The clock link is not bound to the table and is set to be enabled both in read-only mode and
    // for a disabled entity.
    b_viewClock.setEnabledOnReadOnly(true);
    b_viewClock.setEnabledWhenEntityDisabled(true);

    b_loopback.setEntityTable(table);
    b_loopback.setEnableCriterion(0);
    b_alarms.setEntityTable(table);
  }

  /**
   * Returns the selected clock. This method returns non-null only when exactly one entity is selected.
   */
  public ExternalClock getSelectedClock() {
    // The cast below throws ClassCastException if the single selected entity is not an
    // ExternalClock.
    IAgentEntity[] selected = table.getSelectedEntities();
    if (selected.length == 1)
      return (ExternalClock)selected[0];
    return null;
  }

  public void setModelObject(ConfigScreenModel model) {
    super.setModelObject(model);
    // A null model clears the table data; a non-null model must be an ExtClkListModel or the cast
    // fails.
    table.setEntityTableData(model == null ? null : ((ExtClkListModel)model).getTableData());
  }

  /**
   * Refreshes the view and the table data.
   */
  public void refreshFromModel() {
    // The base view refreshes first, and then the table redraws from the data it was given in
    // setModelObject.
    super.refreshFromModel();
    table.refresh();
  }

  /**
   * Builds a bordered table panel with the header above the table across the top, then the clock
   * link on the left and the action buttons on the right in the row beneath.
   */
  private void jbInit() throws Exception {
    JTableHeader tableHeader;
    JPanel p_table = new JPanel();
    GridBagLayout gridBagLayout = new GridBagLayout();
    JPanel p_buttons = new JPanel();
    JPanel p_links = new JPanel();
    BorderLayout borderLayout = new BorderLayout();
    FlowLayout p_linksLayout = new FlowLayout();
    FlowLayout p_buttonsLayout = new FlowLayout();
    this.setLayout(gridBagLayout);
    p_buttons.setLayout(p_buttonsLayout);
    b_viewClock.setText(GlobalResources.getLocalString("ExtClkListView.Button.ViewClock"));
    tableHeader = table.getTableHeader();
    // Starting label only; the selection listener replaces it whenever the selection changes.
    b_loopback.setText(GlobalResources.getLocalString("ExtClkListView.Button.ActivateLoopback"));
    b_editConf.setText(GlobalResources.getLocalString("ExtClkListView.Button.Config"));
    p_buttons.setOpaque(false);
    p_table.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR")));
    p_table.setOpaque(false);
    p_table.setLayout(borderLayout);
    // A fixed preferred size of 130 by 19 pixels, which FlowLayout uses, is kept whether the label
    // reads activate or release.
    b_loopback.setPreferredSize(new Dimension(130, 19));
    // Action commands are plain strings: a verb prefix followed by colon-separated class names.
    // The configuration command names two classes, the loopback command one.
    b_loopback.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.LoopbackDialogContent");
    b_editConf.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.MultipleEntitiesDialogContent:com.zalvaLix.pcgui.view.dialog.ExtClkDialogContent");
    b_viewClock.setActionCommand("navigate:co:com.zalvaLix.pcgui.model.config.COClockModel");
    p_links.setOpaque(false);
    p_links.setLayout(p_linksLayout);
    p_linksLayout.setAlignment(FlowLayout.LEFT);
    p_linksLayout.setHgap(0);
    p_linksLayout.setVgap(0);
    p_buttonsLayout.setVgap(0);
    // The table spans all three grid columns of row 0 and fills horizontally with weightx 1.0;
    // weighty 0 keeps it at its own height.
    this.add(p_table, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(9, 9, 0, 2), 0, 0));
    this.add(p_buttons, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
        GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
        new Insets(5, 0, 0, -2), 0, 0));
    // The weighty of 1.0 gives all spare vertical space to row 1, and the north anchors keep both
    // row-1 panels at its top, so the view stays packed upward.
    this.add(p_links, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
        new Insets(5, 7, 0, 0), 0, 0));
    p_links.add(b_viewClock, null);
    p_buttons.add(b_editConf, null);
    p_buttons.add(b_loopback, null);
    p_buttons.add(b_alarms, null);
    p_table.add(table, BorderLayout.CENTER);
    // The header is added by hand because the table is not inside a JScrollPane, which would
    // otherwise place it.
    p_table.add(tableHeader, BorderLayout.NORTH);
  }
}
