package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.tl1.TimeoutException;
import com.zalvaLix.mlenum.Erates;
import com.zalvaLix.mlenum.TerminationPoint;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.ProcessWindow;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.LineInvDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * <p>This class shows the Line inventory attributes.</p>
 */
public class LineInvDialogContent extends DialogContent
{
	/** Local String Resource for table Name Resource. */
	private static final String TABLE_NAME = "LineInvTable";

	/** Local String Resource for html Column Resource. */
	private static final String HTML_TYPE = ".html";

	/** Local String Resource for Termination Point Column Resource. */
	private static final String TERMINATION_POINT_COLUMN = TABLE_NAME + ".TerPoint";

	/** Local String Resource for Location Column Resource. */
	private static final String LOCATION_COLUMN = TABLE_NAME + ".Location";

	/** Local String Resource for Serial Number Column Resource. */
	private static final String SN_COLUMN = TABLE_NAME + ".SerialNumber";

	/** Local String Resource for CLEI Code Column Resource. */
	private static final String CLEI_COLUMN = TABLE_NAME + ".CleiCode";

	/** Local String Resource for Model Column Resource. */
	private static final String MODEL_COLUMN = TABLE_NAME + ".Model";

	/** Local String Resource for HW Version Column Resource. */
	private static final String HW_VERSION_COLUMN = TABLE_NAME + ".HwVersion";

	/** Local String Resource for SW Version Column Resource. */
	private static final String SW_VERSION_COLUMN = TABLE_NAME + ".SwVersion";

	/** Local String Resource for Data Validity Column Resource. */
	private static final String DATA_COLUMN = TABLE_NAME + ".DataValidity";

	/** Local String Resource for Erates Column Resource. */
	private static final String ERATES_COLUMN = TABLE_NAME + ".Erates";
	
	/** Descriptions of the table columns . */
	private static final EntityTable.ColumnDescriptor[] columns =
	{
		new EntityTable.ColumnDescriptor(TERMINATION_POINT_COLUMN, 111),
		new EntityTable.ColumnDescriptor(LOCATION_COLUMN, 61),
		new EntityTable.ColumnDescriptor(SN_COLUMN, 76),
		new EntityTable.ColumnDescriptor(CLEI_COLUMN, 83),
		new EntityTable.ColumnDescriptor(MODEL_COLUMN, 59),
		new EntityTable.ColumnDescriptor(HW_VERSION_COLUMN, 59),
		new EntityTable.ColumnDescriptor(SW_VERSION_COLUMN, 55),
		new EntityTable.ColumnDescriptor(DATA_COLUMN, 55)
	};
	
	/** Descriptions of the table columns including the Erates column. */
	private static final EntityTable.ColumnDescriptor[] columnsWithErates =
	{
		new EntityTable.ColumnDescriptor(TERMINATION_POINT_COLUMN, 112),
		new EntityTable.ColumnDescriptor(LOCATION_COLUMN, 62),
		new EntityTable.ColumnDescriptor(SN_COLUMN, 77),
		new EntityTable.ColumnDescriptor(CLEI_COLUMN, 74),
		new EntityTable.ColumnDescriptor(MODEL_COLUMN, 60),
		new EntityTable.ColumnDescriptor(HW_VERSION_COLUMN, 52),
		new EntityTable.ColumnDescriptor(SW_VERSION_COLUMN, 54),
		new EntityTable.ColumnDescriptor(DATA_COLUMN, 53),
		new EntityTable.ColumnDescriptor(ERATES_COLUMN, 94)
	};

	/** The Line table data. */
	private EntityTable table = new EntityTable();

	/** The layout manager. */
	private GridBagLayout gridBagLayout1 = new GridBagLayout();

	/** The scroll pane containing table. */
	private JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();

	/** Whether the NE supports TL1 version 6.1 and up (adds the Erates column). */
	private boolean isSupport_6_1 ;

	/**
	 * Creates a new LineInvDialogContent.
	 * @param newControlDialog the added ControlDialog
	 */
	public LineInvDialogContent(ControlDialog newControlDialog)
	{
		super(newControlDialog);

		//Rows are not selectable
		table.setRowSelectionAllowed(false);

		// A layout failure is only printed, and the renderers below are still installed.
		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		// The termination point label depends on the point's kind. NEND and FEND get their own
		// texts, and any other point is labelled customer or network by its index.
		table.setColumnRenderer(TERMINATION_POINT_COLUMN,
		                        new DefaultTableCellRenderer()
		{
			public void setValue(Object value)
			{
				if(value == null)
				{
					setText("");
				}
				else
				{
					TerminationPoint port = ((TerminationPoint)value);
					if(port != null)
					{
						// NEND and FEND are handled before the index parse because only the other
						// points carry a number from position 5 on.
						if(port.equals(TerminationPoint.NEND))
						{
							setText(MessageFormat.format(GlobalResources.
								getLocalString("LineInvDialogContent.PortIDForCo.Nend"),
								value.toString()));
						}
						else if(port.equals(TerminationPoint.FEND))
						{
							setText(MessageFormat.format(GlobalResources.
								getLocalString("LineInvDialogContent.PortIDForCPEMLP.Fend"),
								value.toString()));
						}
						else
						{
							// The index is the text of the point's name from character 5 to the
							// end, parsed as an int.
							int index = Integer.parseInt(port.toString().
								substring(5, port.toString().length()));
							// An even index is labelled with the CUST text and an odd index with
							// the NET text. For example, index 2 gives CUST and index 3 gives NET.
							if((index % 2) == 0)
						 	{
								setText(MessageFormat.format(GlobalResources.
									getLocalString("LineInvDialogContent.PortIDForCOMLP.CUST"),
									value.toString()));
						 	}
						 	else
						 	{
					    	setText(MessageFormat.format(GlobalResources.
					    	 	getLocalString("LineInvDialogContent.PortIDForCOMLP.NET"),
									value.toString()));
							}
						}
					}
					else
					{
						setText("");
					}
				}
			}
		});

		table.setColumnRenderer(LOCATION_COLUMN,
		                        new DefaultTableCellRenderer()
		{
			public void setValue(Object value)
			{
				if(value == null)
				{
					setText("");
				}
				else
				{
					TerminationPoint location = ((TerminationPoint)value);

					if(location != null)
					{
						if(location.equals(TerminationPoint.NEND))
						{
							setText(GlobalResources.
							        getLocalString("LineViewDialogContent.LocationNend"));
						}
						else if(location.equals(TerminationPoint.FEND))
						{
							setText(GlobalResources.
							        getLocalString("LineViewDialogContent.LocationFend"));
						}
						else
						{
							// Two consecutive indices share one hop, computed as (index + 1) / 2
							// in integer division. For example, indices 1 and 2 give hop 1, and
							// indices 3 and 4 give hop 2.
							int index = Integer.parseInt(location.toString().
							                             substring(5, location.toString().length()));
							setText(MessageFormat.format(GlobalResources.
							                             getLocalString("LineInvDialogContent.LocationLine.Hop"),
							                             new Integer((index +
							                                          1) / 2)));
						}
					}
					else
					{
						setText("");
					}
				}
			}
		});

		table.setColumnRenderer(ERATES_COLUMN, 
                new DefaultTableCellRenderer()
    {
      public void setValue(Object value)
      {
        if (value == null)
        {
          setText("");
        }
        else
        {
      		// The Erates value is turned into localized text directly, and null shows as an empty
      		// cell.
      		setText(GlobalResources.getLocalString((Erates)value));
        }
      }
    });


	}

	/**
	 * Builds the layout of this dialog.
	 * @exception Exception when thrown
	 */
	private void jbInit() throws Exception
	{
		//Set the layout manager
		setLayout(gridBagLayout1);

		//Put the table into the scroll pane
		jScrollPane1.setViewportView(table);

		//Set the preference size
		jScrollPane1.setPreferredSize(new Dimension(640, 250));

		//add table component
		add(jScrollPane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
		                                         GridBagConstraints.CENTER, GridBagConstraints.BOTH,
		                                         new Insets(0, 0, 0, 0), 0, 0));
	}

	/**
	 * Set the DialogModel of this DialogContent.
	 * @param model the DialogModel
	 */
	public void setModelObject(DialogModel model)
	{
		super.setModelObject(model);

		// This reads the flag as getFromModel last set it. The column set must be chosen before
		// the data is loaded, so the rows line up with the columns, including the extra Erates
		// column.
		if(isSupport_6_1)
   	{
   		table.setColumns(columnsWithErates);
		}
	  else
	  {
  		table.setColumns(columns);
    }
		// The data is loaded only after the columns are set.
		setEntityTableData();
	}

	/**
	 * Read from the model whether the NE supports TL1 version 6.1 and up.
	 */
	public void getFromModel()
	{
		LineInvDialogModel thisModel = (LineInvDialogModel)model;
		if (thisModel.getMetaLightNE().getProductSupport().isTl1VerSupport_6_1andUp())
		{isSupport_6_1 = true;}
		else
		{isSupport_6_1 = false;}
	}

	/**
	 * Get the model class of this DialogContent.
	 * @return the model class
	 */
	public Class<? extends DialogModel> getModelClass()
	{
		return LineInvDialogModel.class;
	}

	/**
	 * Commit the changes.
	 * @return <CODE>true</CODE> if all changes have been accepted,
	 * <CODE>false</CODE> otherwise
	 */
	public boolean performEdit()
	{
		// The table is read-only, so nothing from this view is written to the model before the
		// commit.
		return model.performEdit();
	}

	/**
	 * Return the additional buttons and their actions.
	 * @return button actions
	 */
	public Action[] getActions()
	{
		// Close is the only added button, and it disposes the whole dialog.
		Action[] actions = new Action[1];
		actions[0] = new AbstractAction(GlobalResources.
		                                getLocalString("LineViewDialogContent.Button.Close"))
		{
			public void actionPerformed(ActionEvent evt)
			{
				controlDialog.dispose();
			}
		};
		return actions;
	}

	/**
	 * Nothing to release.
	 */
	public void destroy()
	{
	}

	/**
	 * set the Entity data from LineInvDialogModel to EntityTable.
	 */
	public void setEntityTableData()
	{
		// The data is fetched inside a ProcessWindow for the pair's network element, so the user
		// sees progress while it loads.
		final ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().
		                                                      getPair().getNetworkElement());
		processWindow.start(new Runnable()
		{
			public void run()
			{
				try
				{
					// This call may block until the element answers or a TimeoutException is
					// thrown.
					table.setEntityTableData(((LineInvDialogModel)model).getEntityTableData());
					//Update the table data
				}
				catch(TimeoutException ex)
				{
					// The progress window is stopped before the error is shown, so the two do not
					// overlap. The dialog is posted with invokeLater so it is created on the Swing
					// event thread.
					processWindow.stop();
					SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
							MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
							                              GlobalResources.
							                              getLocalString("ControlDialog.Error.Timeout"));
						}
					});
				}
			}
		}, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this);
	}
}
