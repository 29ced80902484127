/*
 * Lists the external clocks in a table with AID, state, alarms, loopback and clock columns, with
 * buttons for configuration, loopback and alarm provisioning and a link to the CO clock screen.
 * The constructor installs the column renderers and a selection listener that relabels the
 * loopback button. setModelObject loads the model's table data into the table, and
 * refreshFromModel refreshes it. initButtonsActions binds the buttons to the table so their
 * enablement follows the selection: configuration needs a non-empty selection and loopback needs
 * exactly one row.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.belreNex.metalight.ExternalClock;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.AlarmProvisioningButton;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.LinkButton;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.ExtClkListModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.MultipleEntitiesDialogContent;
import com.belreNex.pcgui.view.dialog.ExtClkDialogContent;
import com.belreNex.pcgui.view.dialog.LoopbackDialogContent;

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

  /**
   * These keys name the columns and are also how the constructor attaches renderers, so renderers
   * do not depend on the position of a column in the array.
   */
  private static final String AID_COLUMN = "ExtClkListTable.Aid";
  private static final String ALARMS_COLUMN = "ExtClkListTable.Alarms";
  private static final String STATE_COLUMN = "ExtClkListTable.Enabled";
  private static final String LOOPBACK_COLUMN = "ExtClkListTable.IsLoopback";
  private static final String CLOCK_COLUMN = "ExtClkListTable.Clock";

  private static final EntityTable.ColumnDescriptor[] columns = new EntityTable.ColumnDescriptor[]{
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

  /**
   * Column renderers and the selection listener are set before jbInit, which only arranges the
   * widgets. Exceptions from jbInit are printed and swallowed.
   */
  public ExtClkListView() {
    super(ConfigViewTypeSpecifier.EXTCLKLIST);
    treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("ExtClkListView.TreeLabelFormat"));
    titleFormat = new MessageFormat(GlobalResources.getLocalString("ExtClkListView.TitleFormat"));

    table.setColumns(columns);
    table.setColumnRenderer(ALARMS_COLUMN, EntityTable.alarmStatusRenderer);
    table.setColumnRenderer(STATE_COLUMN, EntityTable.primaryStateRenderer);
    // The loopback flag is compared by identity with Boolean.TRUE, so any other non-null value
    // shows "Off" and null shows an empty cell.
    table.setColumnRenderer(LOOPBACK_COLUMN,
        new DefaultTableCellRenderer() {
          public void setValue(Object obj) {
            if (obj != null) {
              setText(obj == Boolean.TRUE ? "On" : "Off");
            }
            else {
              setText("");
            }
          }
        }
    );
    // The loopback button toggles between activate and release for a single looped clock
    table.getSelectionModel().addListSelectionListener(
        new ListSelectionListener() {
          // The label switches to "release" only when exactly one clock is selected and its
          // loopback flag is true. No selection, several rows, false or null all give "activate".
          // Nothing happens before a model is set.
          public void valueChanged(ListSelectionEvent e) {
            ExtClkListModel model = (ExtClkListModel)getModel();
            if(model != null) {
              IAgentEntity entities[] = table.getSelectedEntities();
              if(entities.length == 1 && Boolean.TRUE.equals(((ExternalClock)entities[0]).getIsLoopback())) {
                b_loopback.setText(GlobalResources.getLocalString("ExtClkListView.Button.ReleaseLoopback"));
              }
              else {
                b_loopback.setText(GlobalResources.getLocalString("ExtClkListView.Button.ActivateLoopback"));
              }
            }
          }
        }
    );

    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns the clock only when exactly one row is selected; no selection or several rows both
   * give null.
   */
  public ExternalClock getSelectedClock() {
    IAgentEntity entities[] = table.getSelectedEntities();

    if(entities.length == 1) {
      return (ExternalClock)entities[0];
    }
    return null;
  }

  public void setModelObject(ConfigScreenModel model) {
    super.setModelObject(model);
    // A null model clears the table by passing null data.
    table.setEntityTableData(model==null?null:((ExtClkListModel)model).getTableData());
  }

  /* (non-Javadoc)
   * @see com.belreNex.pcgui.view.ConfigView#refreshFromModel()
   */
  public void refreshFromModel() {
    super.refreshFromModel();
    // The table is refreshed after the base refresh so it shows the model's current rows.
    table.refresh();
  }

  /**
   * The framed table fills row 0 across three columns. Row 1 holds the link panel at the left and
   * the button panel at the right.
   */
  private void jbInit() throws Exception {
    JTableHeader header = table.getTableHeader();
    JPanel jPanel1 = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JPanel jPanel2 = new JPanel();
    JPanel p_links = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    FlowLayout flowLayout1 = new FlowLayout();
    FlowLayout flowLayout2 = new FlowLayout();

    setLayout(gridBagLayout1);

    jPanel2.setLayout(flowLayout2);
    b_viewClock.setText(GlobalResources.getLocalString("ExtClkListView.Button.ViewClock"));
    b_loopback.setText(GlobalResources.getLocalString("ExtClkListView.Button.ActivateLoopback"));
    b_editConf.setText(GlobalResources.getLocalString("ExtClkListView.Button.Config"));
    jPanel2.setOpaque(false);
    jPanel1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR")));
    jPanel1.setOpaque(false);
    jPanel1.setLayout(borderLayout1);
    // A fixed preferred size keeps the loopback button's width steady when the listener swaps
    // between the activate and release labels.
    b_loopback.setPreferredSize(new Dimension(130, 19));
    // Jumps to the CO clock screen through the "navigate:co:" command form.
    b_viewClock.setActionCommand("navigate:co:com.belreNex.pcgui.model.config.COClockModel");
    p_links.setOpaque(false);
    p_links.setLayout(flowLayout1);
    flowLayout1.setAlignment(FlowLayout.LEFT);
    flowLayout1.setHgap(0);
    flowLayout1.setVgap(0);
    flowLayout2.setVgap(0);
    add(
        jPanel1,
        new GridBagConstraints(
            0,
            0,
            3,
            1,
            1.0,
            0.0,
            GridBagConstraints.CENTER,
            GridBagConstraints.BOTH,
            new Insets(9, 9, 0, 2),
            0,
            0));
    add(
        jPanel2,
        new GridBagConstraints(
            1,
            1,
            1,
            1,
            1.0,
            0.0,
            GridBagConstraints.NORTHEAST,
            GridBagConstraints.NONE,
            new Insets(5, 0, 0, -2),
            0,
            0));
    // The link panel's vertical weight of 1 takes the leftover height, which pins the table and
    // buttons to the top.
    add(
        p_links,
        new GridBagConstraints(
            0,
            1,
            1,
            1,
            0.0,
            1.0,
            GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE,
            new Insets(5, 7, 0, 0),
            0,
            0));

    p_links.add(b_viewClock, null);
    jPanel2.add(b_editConf, null);
    jPanel2.add(b_loopback, null);
    jPanel2.add(b_alarms, null);
    // The table is not inside a JScrollPane, so its header must be added by hand above it.
    jPanel1.add(table, BorderLayout.CENTER);
    jPanel1.add(header, BorderLayout.NORTH);
  }

  /* (non-Javadoc)
   * @see com.belreNex.pcgui.view.ConfigView#initButtonsActions()
   */
  public void initButtonsActions() {
    // The loopback dialog's TL1 commands are set with the dialog, and requiring a single selection
    // matches the one-clock case the selection listener labels.
    b_loopback.setDialogToInvoke(LoopbackDialogContent.class);
    b_loopback.setTl1Commands(LoopbackDialogContent.getTl1Command());

    b_editConf.setDialogToInvoke(MultipleEntitiesDialogContent.class);
    b_editConf.setArgs(ExtClkDialogContent.class.getName());
    b_editConf.setTl1Commands(ExtClkDialogContent.getTl1Command());
    // Binding the table lets the button take the selected clocks, and a non-empty selection is
    // required before configuration is enabled.
    b_editConf.setEntityTable(table);
    b_editConf.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);
    b_editConf.setEnabledWhenEntityDisabled(true);

    // Viewing the CO clock is allowed for read-only users and for disabled entities.
    b_viewClock.setEnabledOnReadOnly(true);
    b_viewClock.setEnabledWhenEntityDisabled(true);

    b_loopback.setEntityTable(table);
    b_loopback.setEnableCriterion(DynamicButton.SINGLE_SELECTION);

    // The alarm provisioning button also takes its entities from the table selection.
    b_alarms.setEntityTable(table);
  }

}
