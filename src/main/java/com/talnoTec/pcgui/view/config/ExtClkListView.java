/*
 * Shows every external clock of the model as a table with AID, state, alarm, loopback and clock
 * columns, with a row of action buttons under it. The constructor sets the columns and renderers,
 * installs a selection listener that relabels the loopback button, and then builds the layout in
 * jbInit. setModelObject feeds the table from the ExtClkListModel, and refreshFromModel redraws
 * it. initButtonsActions wires the buttons to their dialogs and TL1 commands and binds the
 * configuration, loopback and alarm buttons to the same table. getSelectedClock lets callers read
 * a single selected clock.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.talnoTec.metalight.ExternalClock;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.AlarmProvisioningButton;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.LinkButton;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.ExtClkListModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.MultipleEntitiesDialogContent;
import com.talnoTec.pcgui.view.dialog.ExtClkDialogContent;
import com.talnoTec.pcgui.view.dialog.LoopbackDialogContent;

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
 * The View class <code>ExtClkListView</code> is for an External Clock's table
 * consol (viewed when selecting the CLK TREE NODE) responsible to display the list of
 * all external clocks.
 */
public class ExtClkListView extends ConfigView {

	/** Table related constants: table and column names */

	private static final String TABLE_NAME   = "ExtClkListTable";
	/**
	 * Each column key is TABLE_NAME plus a suffix, and the constructor uses the same key strings
	 * again to attach renderers to columns.
	 */
	private static final String AID_COLUMN   = TABLE_NAME + ".Aid";
	private static final String ALARMS_COLUMN= TABLE_NAME + ".Alarms";
	private static final String STATE_COLUMN = TABLE_NAME + ".Enabled";
	private static final String LOOPBACK_COLUMN = TABLE_NAME + ".IsLoopback";
	/**
	 * The column array below lists these keys in the order AID, state, alarms, loopback, clock,
	 * which is not their declaration order, and pairs each key with a number passed to
	 * ColumnDescriptor.
	 */
	private static final String CLOCK_COLUMN = TABLE_NAME + ".Clock";

    /** tableInfo */
    private static final EntityTable.ColumnDescriptor[] columns = {
                    new EntityTable.ColumnDescriptor(AID_COLUMN     , 43), 
                    new EntityTable.ColumnDescriptor(STATE_COLUMN   , 84),
                    new EntityTable.ColumnDescriptor(ALARMS_COLUMN  , 94),
                    new EntityTable.ColumnDescriptor(LOOPBACK_COLUMN, 74),
                    new EntityTable.ColumnDescriptor(CLOCK_COLUMN, 120)};

	/**
	 * This one table instance is read by the selection listener and by getSelectedClock, and
	 * initButtonsActions hands it to three buttons.
	 */
	private final EntityTable table = new EntityTable();

  //Fields
  private final DynamicButton b_loopback = new DynamicButton(); 
  private final DynamicButton b_editConf = new DynamicButton();
  /**
   * The alarms button only gets the table binding in initButtonsActions; no dialog or TL1 command
   * is set for it here.
   */
  private final AlarmProvisioningButton b_alarms = new AlarmProvisioningButton();
	/**
	 * The link button gets its action command in jbInit and is flagged to stay enabled for
	 * read-only and disabled entities.
	 */
	private final LinkButton b_viewClock = new LinkButton();

  //Creation
  public ExtClkListView() {
      // Registers the view as the EXTCLKLIST type, then builds the tree label and title formats
      // from localized patterns.
      super(ConfigViewTypeSpecifier.EXTCLKLIST);
      treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("ExtClkListView.TreeLabelFormat"));
      titleFormat = new MessageFormat(GlobalResources.getLocalString("ExtClkListView.TitleFormat"));
      // The columns are installed before the renderers below, which address them by key.
      table.setColumns(columns);

      table.setColumnRenderer(ALARMS_COLUMN, EntityTable.alarmStatusRenderer);
      table.setColumnRenderer(STATE_COLUMN, EntityTable.primaryStateRenderer);
      // Loopback cells show empty text for null, On only for the Boolean.TRUE instance (compared
      // by identity), and Off for anything else; for example, Boolean.FALSE renders Off.
      table.setColumnRenderer(LOOPBACK_COLUMN, new DefaultTableCellRenderer() {
          public void setValue(Object value) {
              if (value != null)
                  setText(value == Boolean.TRUE ? "On" : "Off");
              else
                  setText ("");
          }
      });

      // Loopback button offers "release" only when exactly one clock in loopback is selected
      table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
          // This runs on every selection change; with no model set it does nothing, so the button
          // keeps its current text.
          public void valueChanged(ListSelectionEvent e) {
              ExtClkListModel model = (ExtClkListModel) getModel();
              if (model != null) {
                  IAgentEntity[] ents = table.getSelectedEntities();
                  // For example, one selected clock whose getIsLoopback() is TRUE gives Release,
                  // while two selected clocks, or one whose flag is FALSE or null, give Activate.
                  // The cast assumes that every table row is an ExternalClock.
                  if (ents.length == 1 && Boolean.TRUE.equals(((ExternalClock) ents[0]).getIsLoopback()))
                      b_loopback.setText(GlobalResources.getLocalString("ExtClkListView.Button.ReleaseLoopback"));
                  else
                      b_loopback.setText(GlobalResources.getLocalString("ExtClkListView.Button.ActivateLoopback"));
              }
          }
      });
      
      try {
          // The layout is built after the listener is installed; any exception is only printed,
          // which leaves the view partly built.
          jbInit();
      } catch (Exception e) {
          e.printStackTrace();
      }
  }

  /**
   * Return the selected ExternalClock or null if one is not selected
   * @return the selected ExternalClock or null if one is not selected
   */
  public ExternalClock getSelectedClock() {
      // Returns the clock only when exactly one row is selected; zero or several selected rows
      // both give null.
      IAgentEntity[] ents = this.table.getSelectedEntities();
      if (ents.length == 1)
          return (ExternalClock) ents[0];
      return null;
  }

  /**
   * A null model clears the table data; any non-null model must be an ExtClkListModel, or the cast
   * fails.
   */
  public void setModelObject (ConfigScreenModel model) {
      super.setModelObject(model);
      table.setEntityTableData(model == null ? null : ((ExtClkListModel) model).getTableData());
  }
  
  public void refreshFromModel() {
    super.refreshFromModel();
    // The table is refreshed only after the base view has refreshed.
    table.refresh();
  }

  private void jbInit() throws Exception {
    JTableHeader header = table.getTableHeader();
    JPanel jPanel1 = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JPanel jPanel2 = new JPanel();
    JPanel p_links = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    FlowLayout flowLayout1 = new FlowLayout();
    FlowLayout flowLayout2 = new FlowLayout();

    //Layout
    this.setLayout(gridBagLayout1);
    jPanel2.setLayout(flowLayout2);
    
    b_viewClock.setText(GlobalResources.getLocalString("ExtClkListView.Button.ViewClock"));
    // This is the initial loopback label; the selection listener later switches it between
    // Activate and Release.
    b_loopback.setText(GlobalResources.getLocalString("ExtClkListView.Button.ActivateLoopback"));
    b_editConf.setText(GlobalResources.getLocalString("ExtClkListView.Button.Config"));
    
    jPanel2.setOpaque(false);
    jPanel1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR")));
    jPanel1.setOpaque(false);
    jPanel1.setLayout(borderLayout1);
    // The preferred size is fixed at 130 by 19, whichever loopback label is shown.
    b_loopback.setPreferredSize(new Dimension(130, 19));
    // The action command carries the COClockModel class name after a navigate:co: prefix.
    b_viewClock.setActionCommand("navigate:co:com.talnoTec.pcgui.model.config.COClockModel");
    p_links.setOpaque(false);
    p_links.setLayout(flowLayout1);
    flowLayout1.setAlignment(FlowLayout.LEFT);
    flowLayout1.setHgap(0);
    flowLayout1.setVgap(0);
    flowLayout2.setVgap(0);

    // Row 0 holds the table frame across three columns and takes all the horizontal space. On row
    // 1, the link panel at column 0 takes the vertical slack through weighty 1.0, and the button
    // panel sits at column 1, anchored north-east, with a -2 right inset.
    this.add(jPanel1,   new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(9, 9, 0, 2), 0, 0));
    this.add(jPanel2,    new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, -2), 0, 0));
    this.add(p_links, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0
        ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 7, 0, 0), 0, 0));
    p_links.add(b_viewClock, null);
    // The buttons appear left to right as configure, loopback, alarms.
    jPanel2.add(b_editConf, null);
    jPanel2.add(b_loopback, null);
    jPanel2.add(b_alarms, null);
    jPanel1.add(table, java.awt.BorderLayout.CENTER);
    // The table is added to a plain panel, not to a JScrollPane, so its header has to be added by
    // hand at the top.
    jPanel1.add(header, java.awt.BorderLayout.NORTH);
  }

  public void initButtonsActions() {
      b_loopback.setDialogToInvoke(LoopbackDialogContent.class);
      b_loopback.setTl1Commands(LoopbackDialogContent.getTl1Command());
      // Configuration reuses the generic multiple-entities dialog and passes it the
      // ExtClkDialogContent class name as its argument.
      b_editConf.setDialogToInvoke(MultipleEntitiesDialogContent.class);
      b_editConf.setArgs(ExtClkDialogContent.class.getName());
      b_editConf.setTl1Commands(ExtClkDialogContent.getTl1Command());
      b_editConf.setEntityTable(table);
      // Configuration and loopback get different enable criteria, 1 and 0, and configuration also
      // stays enabled for disabled entities.
      b_editConf.setEnableCriterion(1);
      b_editConf.setEnabledWhenEntityDisabled(true);
      b_viewClock.setEnabledOnReadOnly(true);
      b_viewClock.setEnabledWhenEntityDisabled(true);
      
      b_loopback.setEntityTable(table);
      b_loopback.setEnableCriterion(0);
      
      b_alarms.setEntityTable(table);
  }
}
