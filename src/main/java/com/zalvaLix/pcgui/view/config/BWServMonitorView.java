/*
 * Swing configuration view that lists per-service bandwidth statistics from a BWServMonitorModel
 * in an entity table, with buttons to add, delete, reset and graph services and a combo box that
 * picks Mbps or Kbps. The constructor builds the layout through jbInit, binds the selection-based
 * buttons to the table and installs value renderers on the bandwidth columns. refreshFromModel
 * copies the model's unit and table data into the widgets and decides what the add button does.
 * The combo box and the renderers share state: each renderer reads the selected unit every time it
 * formats a cell.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.zalvaLix.metalight.BWStatisticServ;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogNoteLabel;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.comp.ValueLabel;
import com.zalvaLix.pcgui.model.config.BWServMonitorModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.dialog.BWServMonitorDialogContent;
import com.zalvaLix.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

public class BWServMonitorView extends ConfigView
{
	/**
	 * These keys identify the table and its columns; the same key strings go into the columns
	 * array and into setColumnRenderer, so a renderer is tied to a column by key.
	 */
	private static final String TABLE_NAME				= "BWServMonitorTable";
	private static final String SERVICEID_COLUMN		= "BWServMonitorTable.ServiceID";
	private static final String AVG_HSL_PASS_AVG_BW_COLUMN	= "BWServMonitorTable.AvgHSLPassAvgBW";
	private static final String PEAK_TO_HSL_PASS_AVG_BW_COLUMN	= "BWServMonitorTable.PeakToHSLPassAvgBW";
  private static final String TO_HSL_PASS_AVG_BW_COLUMN ="BWServMonitorTable.ToHSLPassAvgBW";
	private static final String TO_HSL_DISCARD_AVG_BW_COLUMN	= "BWServMonitorTable.ToHSLDiscardAvgBW";
	private static final String TO_HSL_DROP_AVG_BW_COLUMN	= "BWServMonitorTable.ToHSLDropAvgBW";
	private static final String AVG_HSL_DROP_AVG_BW_COLUMN	= "BWServMonitorTable.AvgHSLDropAvgBW";
	private static final String AVG_HSL_DISCARD_AVG_BW_COLUMN	= "BWServMonitorTable.AvgHSLDiscardAvgBW";

  public BWServMonitorView()
  {
    super(ConfigViewTypeSpecifier.BWSERVMONITOR);
    titleFormat = new MessageFormat(GlobalResources.getLocalString("BWServMonitorView.TitleFormat"));
    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }

    // Graph, remove and reset are given the table so they follow its selection, and all three stay
    // usable for disabled entities and in read-only mode; add only gets the read-only flag and is
    // not bound to the table.
    b_graph.setEntityTable(table);
    b_graph.setEnableCriterion( 1 );
    b_graph.setEnabledWhenEntityDisabled( true );
    b_graph.setEnabledOnReadOnly(true);
    b_add.setEnabledOnReadOnly(true);
    b_remove.setEntityTable(table);
    b_remove.setEnableCriterion( 1 );
    b_remove.setEnabledWhenEntityDisabled( true );
    b_remove.setEnabledOnReadOnly(true);
    b_reset.setEntityTable(table);
    b_reset.setEnableCriterion( 1 );
    b_reset.setEnabledWhenEntityDisabled( true );
    b_reset.setEnabledOnReadOnly(true);

    table.setMinimumRows(4);

		// Bandwidth columns get a ValueRenderer so Long or Integer cell values are shown in the
		// unit chosen in cb_rate.
		table.setColumnRenderer(AVG_HSL_PASS_AVG_BW_COLUMN,new ValueRenderer(this));
		table.setColumnRenderer(PEAK_TO_HSL_PASS_AVG_BW_COLUMN, new ValueRenderer(this));
    table.setColumnRenderer(TO_HSL_PASS_AVG_BW_COLUMN, new ValueRenderer(this));
		table.setColumnRenderer(TO_HSL_DISCARD_AVG_BW_COLUMN, new ValueRenderer(this));
		table.setColumnRenderer(TO_HSL_DROP_AVG_BW_COLUMN, new ValueRenderer(this));
		table.setColumnRenderer(AVG_HSL_DROP_AVG_BW_COLUMN, new ValueRenderer(this));
		table.setColumnRenderer(AVG_HSL_DISCARD_AVG_BW_COLUMN, new ValueRenderer(this));

  }


  /**
   * Column order and widths for the table, with the service ID first; the array is static and
   * shared by every instance.
   */
  private static final EntityTable.ColumnDescriptor[] columns = {
    new EntityTable.ColumnDescriptor(SERVICEID_COLUMN,30),              new EntityTable.ColumnDescriptor(TO_HSL_PASS_AVG_BW_COLUMN,50),
		new EntityTable.ColumnDescriptor(AVG_HSL_PASS_AVG_BW_COLUMN,55),    	new EntityTable.ColumnDescriptor(PEAK_TO_HSL_PASS_AVG_BW_COLUMN,55),
		new EntityTable.ColumnDescriptor(AVG_HSL_DISCARD_AVG_BW_COLUMN,50),		new EntityTable.ColumnDescriptor(AVG_HSL_DROP_AVG_BW_COLUMN,50)
  };

  private final DynamicButton b_graph = new DynamicButton();
  private final DynamicButton b_add = new DynamicButton();
  private final DynamicButton b_remove = new DynamicButton();
  private final DynamicButton b_reset = new DynamicButton();
	private final EntityTable table = new EntityTable();
  private final DialogComboBox cb_rate = new DialogComboBox();
  private final ValueLabel l_rate = new ValueLabel();
	/**
	 * Localized unit labels read once when the class loads; they are the two combo items, and the
	 * renderer compares the selected item against MBPS.
	 */
	public static String KBPS = GlobalResources.getLocalString("BWServMonitorView.Kbps");
  public static String MBPS = GlobalResources.getLocalString("BWServMonitorView.Mbps");

  public void repaint()
  {
    super.repaint();
  }


  /**
   * Version support does not change this view.
   */
  public void setVersionSupport(MLSupport support)
  {
  }

	/**
	 * Pulls the current model state into the widgets; nothing happens while no model is set.
	 */
	public void refreshFromModel()
  {

    if( model == null )
		{
      return;
    }

    super.refreshFromModel();

		// The combo box is synced to the model's unit before the table is refreshed, so the
		// renderers format with the right unit.
		if (((BWServMonitorModel)model).isMBps())
    {
      cb_rate.setSelectedItem(BWProfileView.MBPS);
    }
    else
    {
      cb_rate.setSelectedItem(BWProfileView.KBPS);
    }

		if(model != null)
		{
			((BWServMonitorModel)model).updateData();
			table.setEntityTableData(((BWServMonitorModel)model).getTableData());
			model.registerExtraRefreshView(this);
	  	table.refresh();

			// The add button depends on counts: with no services it is disabled; with, say, 3 of a
			// maximum 8 monitors it opens the config dialog; at 8 of 8 it shows the
			// too-many-entries error instead.
			if (((BWServMonitorModel)model).getNumOfServices() == 0)
	    {
	      b_add.setEnabled(false);
	    }
	    else if (((BWServMonitorModel)model).getCurrNumberOfMonitorsInSystem()< ((BWServMonitorModel)model).getMaxNumberOfMonitors())
	    {
	      b_add.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.BWServMonitorConfigDialogContent");
	    }
	    else
	    {
	      b_add.setActionCommand("showerror:BWMonitorView.ErrorMSG.TooManyEntries");
	    }
	  }
  }


	public IAgentEntity[] getSelectedEntities()
	{
		return table.getSelectedEntities();
	}


  /**
   * The selection is captured before the warning dialog opens; each selected entity is cast to
   * BWStatisticServ and deleted by service ID only if the user confirms, while the refresh runs
   * either way. An empty selection deletes nothing.
   */
  private void deleteService()
  {
    IAgentEntity[] services = table.getSelectedEntities();

    boolean executionNeeded = MessageDialog.showWarningDialog(this, GlobalResources.getLocalString("BWServMonitorView.Warning.DeletePort"));

    if(executionNeeded)
    {
      for(int i=0;i<services.length;i++)
      {
         ((BWServMonitorModel)model).deleteService( ((BWStatisticServ)services[i]).getServiceID() );
      }
    }
    refreshFromModel();
  }

	/**
	 * Unlike delete, reset asks for no confirmation; each selected service is reset by its ID and
	 * the view is then refreshed.
	 */
	private void resetService()
	{
		IAgentEntity[] services = table.getSelectedEntities();

    for(int i=0;i<services.length;i++)
    {
    	((BWServMonitorModel)model).resetService( ((BWStatisticServ)services[i]).getServiceID() );
    }

    refreshFromModel();
	}

  /**
   * Builds the layout: the table and its header inside a bordered panel on row 0 spanning two
   * columns, the rate controls and the button row side by side on row 2, and jPanel3 on row 3 with
   * weighty 1 so it takes up the spare vertical space.
   */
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
	  this.setLayout(gridBagLayout1);
	  jPanel1.setBorder(
        BorderFactory.createLineBorder(UIResources.getColorResource(
        "ObjectArea.EntityTable.Frame.COLOR"), 1));
	  jPanel1.setOpaque(false);
	  jPanel1.setLayout(borderLayout2);
	  b_graph.setText(GlobalResources.getLocalString("BWServMonitorView.ViewGraph"));
	  b_add.setText(GlobalResources.getLocalString("BWServMonitorView.AddService"));
	  b_remove.setText(GlobalResources.getLocalString("BWServMonitorView.DeleteService"));
    b_reset.setText(GlobalResources.getLocalString("BWServMonitorView.ResetService"));
	  l_Note.setText(GlobalResources.getLocalString("BWServMonitorView.Note"));
	  b_remove.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e)
        {
          deleteService();
        }
     });
    // Opens the model's graph dialog for each selected service, looked up by service ID; the
    // selection is read again on every loop pass.
    b_graph.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        BWServMonitorModel model = (BWServMonitorModel)getModel();
        for(int i=0; i<table.getSelectedEntities().length; i++)
        {
          BWStatisticServ serv = (BWStatisticServ)table.getSelectedEntities()[i];
          BWServMonitorDialogContent dialog = model.getDialog(serv.getServiceID());
          dialog.setVisible(true);
        }
      }
    });
    b_reset.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				resetService();
			}
		});

		jPanel2.setOpaque(false);
    jPanel3.setOpaque(false);
    jPanelRate.setOpaque(false);
	  // One FlowLayout instance is shared by the three panels, so the gap settings below apply to
	  // all of them.
	  jPanel2.setLayout(flowLayout1);
    jPanel3.setLayout(flowLayout1);
    jPanelRate.setLayout(flowLayout1);
    flowLayout1.setVgap(0);
	  flowLayout1.setHgap(4);
	  jPanel1.add(table, BorderLayout.CENTER);
	  jPanel1.add(header, BorderLayout.NORTH);
	  this.add(jPanel1,   new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
	  this.add(jPanelRate,    new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 7, 4, -1), 0, 0));
    this.add(jPanel2,               new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
        ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 4, -1), 0, 0));
    this.add(jPanel3,               new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0
        ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 4, -1), 0, 0));
    jPanelRate.add(l_rate);
    jPanelRate.add(cb_rate);
	  jPanel2.add(b_add);
	  jPanel2.add(b_remove);
    jPanel2.add(b_reset);
	  jPanel2.add(b_graph);

    // Columns must be set before any data arrives, since the column keys are what the renderers
    // were registered against.
    table.setColumns(columns);
    table.setMinimumRows(4);
    l_rate.setText(GlobalResources.getLocalString("BWServMonitorView.Rate"));
    // Mbps is added first, so it is the initial selection until refreshFromModel applies the
    // model's unit.
    cb_rate.addItem(MBPS);
    cb_rate.addItem(KBPS);
    // Choosing a unit stores it in the model as a boolean and refreshes the view so the cells are
    // rendered again in the new unit.
    cb_rate.setAction(new AbstractAction()
    {
      public void actionPerformed(ActionEvent evt)
      {
        ((BWServMonitorModel)model).setIsMbps(cb_rate.getSelectedItem().equals(BWProfileView.MBPS));
        refreshFromModel();
      }
    }

    );

  }

	/**
	 * @return the rate unit currently selected in the combo box
	 */
	public String getSelectedRate()
	{
		// Expects an item to be selected; the combo box holds the two unit labels added in jbInit.
		return cb_rate.getSelectedItem().toString();
	}

	/**
	 * Keeps a reference to the view so the unit is read when each cell is formatted, not fixed
	 * when the renderer is created.
	 */
	private class ValueRenderer extends DefaultTableCellRenderer
  {
     BWServMonitorView view;

    public ValueRenderer(BWServMonitorView view)
    {
      this.view = view;
    }

    public void setValue(Object value)
    {
      setText(toString(value));

    }
    /**
     * Long and Integer values are turned into a double and, when Mbps is selected, divided by
     * 1000, so 2500 becomes 2.5 while under Kbps it stays 2500.0; the number is then formatted
     * with the localized ValueInteger pattern. Null and any other type render as an empty string.
     */
    private String toString(Object value)
    {
      if (value != null)
      {
        if (value instanceof Long)
        {
          Long longValue = (Long) value;
          Double doubleValue = new Double(longValue.longValue());
					String selectedRate = view.getSelectedRate();
          if (selectedRate.equals(BWServMonitorView.MBPS))
					{
            doubleValue = new Double(doubleValue.doubleValue() / 1000);
          }
          return MessageFormat.format(GlobalResources.getLocalString(
              "BWServMonitorView.ValueInteger"), doubleValue);
        }
        if (value instanceof Integer)
        {
          Integer integerValue = (Integer) value;
          Double doubleValue = new Double(integerValue.intValue());
					String selectedRate = view.getSelectedRate();
          if (selectedRate.equals(BWServMonitorView.MBPS))
          {
            doubleValue = new Double(doubleValue.doubleValue() / 1000);
          }
          return MessageFormat.format(GlobalResources.getLocalString(
              "BWServMonitorView.ValueInteger"), doubleValue);
        }
      }
      return "";
    }
  }

	/**
	 * After the parent cleanup, the table's data is cleared so it no longer keeps the model's
	 * rows.
	 */
	public void destroy()
	{
		super.destroy();
		table.setEntityTableData( null );
	}
}
