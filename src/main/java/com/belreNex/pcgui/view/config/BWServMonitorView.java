/*
 * Shows a bandwidth monitoring table of per-service statistics, with a rate unit selector and add,
 * delete, reset and graph buttons. The constructor builds the layout in jbInit, ties three of the
 * buttons to the table and installs a value renderer on the bandwidth columns. refreshFromModel
 * pulls fresh rows from a BWServMonitorModel, syncs the unit combo box and decides what the add
 * button does. The combo box writes the unit choice back to the model, and the renderer reads the
 * combo box on every cell it draws, so changing the unit rescales every displayed value.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.belreNex.metalight.BWStatisticServ;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.model.config.BWServMonitorModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.dialog.BWServMonitorConfigDialogContent;
import com.belreNex.pcgui.view.dialog.BWServMonitorDialogContent;
import com.belreNex.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

public class BWServMonitorView extends ConfigView {
  private static final String TABLE_NAME = "BWServMonitorTable";

  /**
   * Column keys all share the table-name prefix; the same strings identify columns for setColumns,
   * setColumnRenderer and setDefaultSortingColumn, so each must match exactly.
   */
  private static final String SERVICEID_COLUMN = TABLE_NAME+".ServiceID";
  private static final String AVG_HSL_PASS_AVG_BW_COLUMN = TABLE_NAME+".AvgHSLPassAvgBW";
  private static final String PEAK_TO_HSL_PASS_AVG_BW_COLUMN = TABLE_NAME+".PeakToHSLPassAvgBW";
  private static final String TO_HSL_PASS_AVG_BW_COLUMN = TABLE_NAME+".ToHSLPassAvgBW";
  private static final String TO_HSL_DISCARD_AVG_BW_COLUMN = TABLE_NAME+".ToHSLDiscardAvgBW";
  private static final String TO_HSL_DROP_AVG_BW_COLUMN = TABLE_NAME+".ToHSLDropAvgBW";
  private static final String AVG_HSL_DROP_AVG_BW_COLUMN = TABLE_NAME+".AvgHSLDropAvgBW";
  private static final String AVG_HSL_DISCARD_AVG_BW_COLUMN = TABLE_NAME+".AvgHSLDiscardAvgBW";


  //Constructor
  public BWServMonitorView(){
    // Field initializers for the buttons and table run after this super call returns and before
    // the lines below, so the buttons and table already exist when they are configured here.
    super( ConfigViewTypeSpecifier.BWSERVMONITOR ); //constructor with a suitable title format

    //default panel title
    titleFormat = new MessageFormat( GlobalResources.getLocalString("BWServMonitorView.TitleFormat") );
    // A failure in jbInit is only printed, and construction then carries on with whatever layout
    // was built up to that point.
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    //Set button actions for BWMonitorSrvView
    b_graph.setEntityTable(table);
    b_graph.setEnableCriterion( 1 );
    b_graph.setEnabledWhenEntityDisabled(true);
    b_graph.setEnabledOnReadOnly(true);

    b_add.setEnabledOnReadOnly(true);

    b_remove.setEntityTable(table);
    b_remove.setEnableCriterion( 1 );
    b_remove.setEnabledWhenEntityDisabled(true);
    b_remove.setEnabledOnReadOnly(true);

    b_reset.setEntityTable(table);
    b_reset.setEnableCriterion( 1 );
    b_reset.setEnabledWhenEntityDisabled(true);
    b_reset.setEnabledOnReadOnly(true);

    // Set minimum size for table
    table.setMinimumRows(4);

    // Each column gets its own renderer instance; every instance holds this view so it can read
    // the selected unit when it formats a cell.
    table.setColumnRenderer(AVG_HSL_PASS_AVG_BW_COLUMN, new ValueRenderer(this));
    table.setColumnRenderer(PEAK_TO_HSL_PASS_AVG_BW_COLUMN, new ValueRenderer(this));
    table.setColumnRenderer(TO_HSL_PASS_AVG_BW_COLUMN, new ValueRenderer(this));
    table.setColumnRenderer(TO_HSL_DISCARD_AVG_BW_COLUMN, new ValueRenderer(this));
    table.setColumnRenderer(TO_HSL_DROP_AVG_BW_COLUMN, new ValueRenderer(this));
    table.setColumnRenderer(AVG_HSL_DROP_AVG_BW_COLUMN, new ValueRenderer(this));
    table.setColumnRenderer(AVG_HSL_DISCARD_AVG_BW_COLUMN, new ValueRenderer(this));

    table.setDefaultSortingColumn(SERVICEID_COLUMN);
  }


  //Set ServiceId comparator
  private static final Comparator<Object> SERVICEID_COMPARATOR = new Comparator<Object>() {
    @Override
    public int compare(Object o1, Object o2) {
      if ( (o1 == null) || (o2 == null) || (((BWStatisticServ)o1) == null) || (((BWStatisticServ)o2) == null) )
        return 1;
      //convert String to Int so they will compare as numbers
      Integer to = new Integer(((BWStatisticServ)o1).getNumberFromStrAId(((BWStatisticServ)o1).getServiceID()));
      Integer from =  new Integer(((BWStatisticServ)o2).getNumberFromStrAId(((BWStatisticServ)o2).getServiceID()));
      return to.compareTo( from );
    }

    // Always false, so this comparator is never reported equal to any object, itself included.
    @Override
    public boolean equals( Object obj ) {
      return false;
    }
  };
  //Define BW monitoring table
  private static final EntityTable.ColumnDescriptor[] columns = {
    new EntityTable.ColumnDescriptor( SERVICEID_COLUMN, 30, SERVICEID_COMPARATOR),
    new EntityTable.ColumnDescriptor( TO_HSL_PASS_AVG_BW_COLUMN, 50),
    new EntityTable.ColumnDescriptor( AVG_HSL_PASS_AVG_BW_COLUMN, 55),
    new EntityTable.ColumnDescriptor( PEAK_TO_HSL_PASS_AVG_BW_COLUMN, 55),
    new EntityTable.ColumnDescriptor( AVG_HSL_DISCARD_AVG_BW_COLUMN, 50),
    new EntityTable.ColumnDescriptor( AVG_HSL_DROP_AVG_BW_COLUMN, 50),
  };
  private final DynamicButton b_graph = new DynamicButton();
  private final DynamicButton b_add = new DynamicButton();
  private final DynamicButton b_remove = new DynamicButton();
  private final DynamicButton b_reset = new DynamicButton();
  private final EntityTable table = new EntityTable();
  private final DialogComboBox cb_rate = new DialogComboBox();
  private final DialogBoldLabel l_rate = new DialogBoldLabel();

  //Rate unit labels for Kbps/Mbps
  public static String KBPS = GlobalResources.getLocalString("BWServMonitorView.Kbps");
  public static String MBPS = GlobalResources.getLocalString("BWServMonitorView.Mbps");

  @Override
  public void repaint()
  {
    super.repaint();
  }

  @Override
  public void setVersionSupport(MLSupport support)
  {
    //There is no dependency to specific agent version in this view
  }


  /**
   * Calls super method and refreshes the rate selection, the table and the add button from the model.
   */
  @Override
  public void refreshFromModel(){
    // With no model there is nothing to show, so the refresh stops here before the super call.
    if( model == null ) return;

    super.refreshFromModel();

    if( model !=null ) {
      // The combo box mirrors the model's unit flag. If the model says Mbps, the selected item is
      // set to BWProfileView.MBPS; otherwise it is set to BWProfileView.KBPS.
      if( ((BWServMonitorModel)model).isMBps() )
        cb_rate.setSelectedItem(BWProfileView.MBPS);
      else
        cb_rate.setSelectedItem(BWProfileView.KBPS);

      //update table data before refresh
      ((BWServMonitorModel)model).updateData();
      // updateData must run first so getTableData hands the table the current rows. table.refresh
      // then redraws them.
      table.setEntityTableData( ((BWServMonitorModel)model).getTableData() );
      model.registerExtraRefreshView(this);

      table.refresh();

      BWServMonitorModel m = (BWServMonitorModel) model;
      // Add has three outcomes. With no services it is disabled. If there are fewer monitors than
      // the maximum, for example 3 of 4, it opens the config dialog. At the limit, for example 4
      // of 4, it shows the too-many-entries error.
      if(m.getNumOfServices() == 0) {
        /*no services to monitor - disable adding*/
        b_add.setEnabled(false);
      } else {
        if(m.getCurrNumberOfMonitorsInSystem() < m.getMaxNumberOfMonitors()){
          b_add.setDialogToInvoke(BWServMonitorConfigDialogContent.class);
        }else{
          b_add.setErrorMessage("BWMonitorView.ErrorMSG.TooManyEntries");
        }
      }

    }
  }

  public IAgentEntity[] getSelectedEntities() {
    return table.getSelectedEntities();
  }

  /**
   * The warning dialog asks for confirmation; only a confirmed answer deletes each selected
   * service by ID. The refresh runs whether or not anything was deleted, and an empty selection
   * simply deletes nothing.
   */
  private void deleteService()
  {
    IAgentEntity[] services = table.getSelectedEntities();

    boolean executionNeeded = MessageDialog.showWarningDialog(
        GlobalResources.getComTopFrame(),
        GlobalResources.getLocalString("BWServMonitorView.Warning.DeletePort")
    );

    if ( executionNeeded ) {
      for ( int i = 0;  i < services.length; i++ ) {
        ((BWServMonitorModel)model).deleteService(((BWStatisticServ)services[ i ]).getServiceID());
      }
    }
    refreshFromModel();
  }


  /**
   * Unlike delete, reset acts on every selected service with no confirmation, then refreshes so
   * the table shows the reset values.
   */
  private void resetService()
  {
    IAgentEntity[] services = table.getSelectedEntities();

    for ( int i = 0;  i < services.length; i++ ) {
      ((BWServMonitorModel)model).resetService(((BWStatisticServ)services[ i ]).getServiceID());

    }
    refreshFromModel();
  }

  //create the GridBagLayout
  private void jbInit() throws Exception {
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel jPanel2 = new JPanel();
    JPanel jPanelRate = new JPanel();
    JPanel jPanel3 = new JPanel();
    JTableHeader header = table.getTableHeader();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    FlowLayout flowLayout1 = new FlowLayout();
    DialogNoteLabel l_Note = new DialogNoteLabel();

    // Grid rows run top to bottom as rate selector (row 0), table (row 1), buttons (row 2,
    // right-aligned in column 1) and an empty panel (row 3). The empty panel has the only nonzero
    // weighty, so it takes any extra height and keeps the rows above it packed at the top.
    this.setLayout(gridBagLayout1);
    jPanel1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
    jPanel1.setOpaque(false);
    jPanel1.setLayout(borderLayout2);
    b_graph.setText(GlobalResources.getLocalString("BWServMonitorView.ViewGraph"));
    b_add.setText(GlobalResources.getLocalString("BWServMonitorView.AddService"));
    b_remove.setText(GlobalResources.getLocalString("BWServMonitorView.DeleteService"));
    b_reset.setText(GlobalResources.getLocalString("BWServMonitorView.ResetService"));
    l_Note.setText(GlobalResources.getLocalString("BWServMonitorView.Note"));
    jPanel2.setOpaque(false);
    jPanel3.setOpaque(false);
    jPanelRate.setOpaque(false);
    // One FlowLayout instance is shared by three panels, so the gap settings below apply to all of
    // them.
    jPanel2.setLayout(flowLayout1);
    jPanel3.setLayout(flowLayout1);
    jPanelRate.setLayout(flowLayout1);
    flowLayout1.setVgap(0);
    flowLayout1.setHgap(4);
    jPanel1.add(table, BorderLayout.CENTER);
    jPanel1.add(header, BorderLayout.NORTH);
    this.add(jPanel1, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
                                             ,GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                             new Insets(9, 9, 0, 3), 0, 0));
    this.add(jPanel2, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
                                             ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
                                             new Insets(5, 0, 4, -1), 0, 0));

    this.add(jPanelRate, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
                                             ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                             new Insets(5, 7, 4, -1), 0, 0));

    this.add(jPanel3, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0
                      ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                      new Insets(5, 0, 4, -1), 0, 0));
    jPanelRate.add(l_rate);
    jPanelRate.add(cb_rate);
    jPanel2.add(b_add);
    jPanel2.add(b_remove);
    jPanel2.add(b_reset);
    jPanel2.add(b_graph);
    table.setColumns(columns);
    table.setMinimumRows(4);

    l_rate.setText(GlobalResources.getLocalString("BWServMonitorView.Rate"));
    cb_rate.addItem(MBPS);
    cb_rate.addItem(KBPS);
    // Choosing a unit stores in the model whether the selection equals BWProfileView.MBPS, then
    // refreshes. The refresh re-reads the flag and redraws the table, so the renderers pick up the
    // new unit.
    cb_rate.setAction(new AbstractAction(){
      @Override
      public void actionPerformed(ActionEvent evt)
      {
        ((BWServMonitorModel)model).setIsMbps(cb_rate.getSelectedItem().equals(BWProfileView.MBPS));
        refreshFromModel();
      }
    });


  }

  /**
   * This is read once per rendered cell, so the displayed unit always follows the combo box's
   * current item.
   */
  public String getSelectedRate() {
    return cb_rate.getSelectedItem().toString();
  }
  private class ValueRenderer extends DefaultTableCellRenderer {

    BWServMonitorView view;

    public ValueRenderer(BWServMonitorView parentView) {
      view=parentView;
    }

    @Override
    public void setValue( Object value ) {
      setText( toString( value ) );
    }

    /**
     * Long and Integer values are scaled the same way: with Mbps selected they are divided by
     * 1000, so 2500 becomes 2.5; otherwise they stay as is. The result is then formatted with the
     * localized ValueInteger pattern. Null and any other type render as an empty string.
     */
    private String toString( Object value ) {
      if( value != null )
      {
        if (value instanceof Long)
        {
          Long valLong = (Long)value;
          Double valLng=  new Double(valLong.longValue());
          if (view.getSelectedRate().equals(BWServMonitorView.MBPS))
          {
            valLng = valLng/1000.0;
          }
          return MessageFormat.format(
            GlobalResources.getLocalString( "BWServMonitorView.ValueInteger" ),
            valLng
          );
        }
        else if (value instanceof Integer)
        {
          Integer valLong = (Integer)value;
          Double valLng=  new Double(valLong.intValue());
          if (view.getSelectedRate().equals(BWServMonitorView.MBPS))
          {
            valLng = valLng/1000.0;
          }
          return MessageFormat.format(
            GlobalResources.getLocalString( "BWServMonitorView.ValueInteger" ),
            valLng
          );

        }
      }
      return "";
    }
  }

  @Override
  public void destroy()
  {
    super.destroy();
    // After super.destroy, the table's data is set to null.
    table.setEntityTableData(null);
  }

  /**
   * This method performs the binding between the buttons and the selected data.
   */
  @Override
  public void initButtonsActions()
  {
      /* bind the button view graph action */
      b_graph.addActionListener(new ActionListener(){
        @Override
        public void actionPerformed(ActionEvent e){
          BWServMonitorModel model = (BWServMonitorModel) getModel();
          for (int i=0; i <table.getSelectedEntities().length; i++)
          {
            BWStatisticServ serv = (BWStatisticServ)table.getSelectedEntities()[i];
            BWServMonitorDialogContent diag = model.getDialog(serv.getServiceID());
            diag.setVisible(true);
            diag.pack();
          }
        }

      });
      /* bind the button reset action */
      b_reset.addActionListener(
        new ActionListener(){
          @Override
          public void actionPerformed(ActionEvent e){
            resetService();
          }

        }
      );

      /* bind the button remove action */
      b_remove.addActionListener(
        new ActionListener(){
          @Override
          public void actionPerformed(ActionEvent e){

            deleteService();
          }

        }
      );
  }


}
