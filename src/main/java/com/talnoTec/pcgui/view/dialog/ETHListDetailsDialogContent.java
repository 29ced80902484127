/*
 * Shows the model's Ethernet ports as table rows with columns for AID, LAG, status, alarms,
 * ingress limits, flow control and loopback, and keeps the table current. setModelObject connects
 * a check box to a Swing timer that calls the model's refresh every 15 seconds, and getFromModel
 * copies the model's table data into the table. Each column renderer turns a raw cell value into
 * localized text, and this class's writerTableToHtml runs every cell through those renderers.
 * dispose stops the timer and detaches the data.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.talnoTec.metalight.EthernetPort;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.logic.EthernetPortStatus;
import com.talnoTec.mlenum.EthInLimitType;
import com.talnoTec.mlenum.LpbkStatus;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.VersionNetworkElement;
import com.talnoTec.pcgui.comp.BrowseDialog;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.ETHListDetailsDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.util.Persistency;
import com.talnoTec.version.MLSupport;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * <p>Title: ETHListDetailsDialogContent</p>
 * <p>Description: This dialog shows a list of all Ethernet ports with their details as defined in the columns.
 * For each port there is a row with its AID.</p>
 */
public class ETHListDetailsDialogContent extends DialogContent
{
	/**
	 * Puts ports that have a LAG before ports without one and treats two ports without a LAG as
	 * equal. Otherwise it orders by the LAG values' own compareTo. For example, two LAG ports and
	 * one port without a LAG sort with the LAG ports first, in compareTo order, and the port
	 * without a LAG last. Both arguments must be EthernetPort or the cast throws.
	 */
	private static final Comparator<Object> LAG_COMPARATOR  = new Comparator<Object>() 
	{
        public int compare(Object obj1, Object obj2) 
        {
        	
        	if((((EthernetPort)obj1).getLAG() == null) && (((EthernetPort)obj2).getLAG() ==null)){
        		return 0;
        	}
        	
			if((((EthernetPort)obj1).getLAG() != null) && (((EthernetPort)obj2).getLAG() ==null)){
				return -1;
			}
			
			if((((EthernetPort)obj1).getLAG() == null) && (((EthernetPort)obj2).getLAG() !=null)){
				return 1;
			}
        	
            return ((EthernetPort)obj1).getLAG().compareTo(((EthernetPort)obj2).getLAG());
        }
        
        // Reports this comparator as unequal to every object, including itself.
        public boolean equals(Object obj) 
        {
            return false;
        }
    };
    
    private static final String TABLE_NAME = "ETHListDetailsTable";
    private static final String HTML_TYPE = ".html";
    
	private static final String AID_COLUMN = TABLE_NAME + "." + "Aid";
	private static final String LAG_COLUMN = TABLE_NAME + "." + "LAG";
	private static final String STATUS_COLUMN = TABLE_NAME + "." + "Status";
	private static final String ALARMS_COLUMN = TABLE_NAME + "." + "Alarms";
	private static final String INGRESS_FRAMES_COLUMN = TABLE_NAME + "." + "IngressFrames";
	private static final String INGRESS_RATE_COLUMN = TABLE_NAME + "." + "IngressRate";
	private static final String FLOW_CONTROL_COLUMN = TABLE_NAME + "." + "FlowControl";
	private static final String LOOPBACK_COLUMN = TABLE_NAME + "." + "LoopbackStatus";
	
	/**
	 * Column keys in display order with their starting widths. Keys have the form
	 * "ETHListDetailsTable.Aid" and are the same names that setColumnRenderer looks up. Only the
	 * AID and LAG columns are given comparators here.
	 */
	private static final EntityTable.ColumnDescriptor[] columns = {
		 													new EntityTable.ColumnDescriptor(AID_COLUMN, 31, EntityTable.AID_COMPARATOR),
															new EntityTable.ColumnDescriptor(LAG_COLUMN, 31, LAG_COMPARATOR),
															new EntityTable.ColumnDescriptor(STATUS_COLUMN, 45),
															new EntityTable.ColumnDescriptor(ALARMS_COLUMN, 80),
															new EntityTable.ColumnDescriptor(INGRESS_FRAMES_COLUMN, 140),
															new EntityTable.ColumnDescriptor(INGRESS_RATE_COLUMN, 140),
															new EntityTable.ColumnDescriptor(FLOW_CONTROL_COLUMN, 75),
															new EntityTable.ColumnDescriptor(LOOPBACK_COLUMN, 95)
														 };
	
	private EntityTable table = new EntityTable();	
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	/** Used to hold the list inside and show a vertical scroll bar */
	private JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
	/**
	 * Its item listener starts or stops the auto-refresh timer.
	 */
	private MultiValueCheckBox refreshEvery15CheckBox = new MultiValueCheckBox();
	/**
	 * In milliseconds, so 15000 is 15 seconds between automatic refreshes.
	 */
	public static final int REFRESH_INTERVAL = 15000;
	private Timer 			timer;
	private VersionNetworkElement networkElement;
	/**
	 * Created on the first getActions call and then reused, so the instance that the selection
	 * listener disables is the one held by every later actions array.
	 */
	private Action saveAction;
	
	public ETHListDetailsDialogContent(ControlDialog newControlDialog) 
	{
		super(newControlDialog);
		table.setRowSelectionAllowed(true);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		

		// Each renderer below shows an empty cell for a null value and casts any other value to
		// its column's type, so a value of a different type throws ClassCastException.
		table.setColumnRenderer(STATUS_COLUMN, new DefaultTableCellRenderer() 
		{
			public void setValue(Object value) 
			{
				EthernetPortStatus status = (EthernetPortStatus) value;

				if (status != null) 
				{
					setText(GlobalResources.getLocalString((status)));
				} 
				else 
				{
					setText("");
				}
			}
		});

		table.setColumnRenderer(ALARMS_COLUMN, EntityTable.alarmStatusRenderer);
		
		table.setColumnRenderer(INGRESS_FRAMES_COLUMN, new DefaultTableCellRenderer() 
		{
			public void setValue(Object value) 
			{
				EthInLimitType inLimitType = (EthInLimitType) value;

				if (inLimitType != null) 
				{
					setText(inLimitType.toString());
				}
				else
				{
					setText("");
				}
			}
		});
		
		// Zero means no limit and shows the localized Unlimited text. Any other value fills the
		// first placeholder of the localized kbps pattern, where MessageFormat formats it as a
		// locale number, such as 2,000 for 2000.
		table.setColumnRenderer(INGRESS_RATE_COLUMN, new DefaultTableCellRenderer() 
		{
			public void setValue(Object value) 
			{
				Integer inLimitSize = (Integer) value;

				if (inLimitSize != null) 
				{
					if(inLimitSize == 0)
						setText(GlobalResources.getLocalString("EthernetPortView.Unlimited"));
					else
						setText(MessageFormat.format(GlobalResources.getLocalString("EthernetPortView.FormatKbps"), inLimitSize));
				}
				else
				{
					setText("");
				}
			}
		});
		
		table.setColumnRenderer(FLOW_CONTROL_COLUMN, new DefaultTableCellRenderer() 
		{
			public void setValue(Object value) 
			{
				BoolYN flowControl = (BoolYN) value;

				if (flowControl != null) 
				{
					// YES shows the localized On text; any other non-null value shows Off.
					setText(flowControl == BoolYN.YES ? GlobalResources.getLocalString("SystemConfigDialogContent.On"): GlobalResources.getLocalString("SystemConfigDialogContent.Off"));
				}
				else
				{
					setText("");
				}
			}
		});
		
		table.setColumnRenderer(LOOPBACK_COLUMN, new DefaultTableCellRenderer() 
		{
			public void setValue(Object value) 
			{
				LpbkStatus loopbackStatus = (LpbkStatus) value;

				if (loopbackStatus != null) 
				{
					setText(GlobalResources.getLocalString((loopbackStatus)));
				} 
				else 
				{
					setText("");
				}
			}
		});
		
		// The check runs later on the event thread through invokeLater. It only ever disables the
		// action and never re-enables it. getActions()[0] is the cached saveAction, so disabling
		// it affects the Save button everywhere.
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{
			
			@Override
			public void valueChanged(ListSelectionEvent evt) 
			{
				SwingUtilities.invokeLater(new Runnable()
				{					
					@Override
					public void run() 
					{
						// Without a model or network element there is nothing to check, so the
						// action keeps its state.
						if ((model == null) || (model.getMetaLightNE() == null))
						{
							return;
						}
						
						if(model.isRemoteAccessSupportAllTl1())
						{
							getActions()[0].setEnabled(false);
						}
					}
				});
			}
		});
		
		

	}

	private void jbInit() 
			throws Exception 
	{
		this.setLayout(gridBagLayout1);
		this.refreshEvery15CheckBox.setText(GlobalResources.getLocalString("MLPListDetailsDialogContent.RefreshEvery15sec"));
		this.setCancelButtonLabel(GlobalResources.getLocalString("MLPListDetailsDialogContent.Close"));
		this.setRefreshButtonLabel(GlobalResources.getLocalString("MLPListDetailsDialogContent.RefreshNow"));
		this.jScrollPane1.setViewportView(this.table);
		this.jScrollPane1.setPreferredSize(new Dimension(777, 278));
		this.table.setBackground(Color.white);
		
		// Anchor 18 is GridBagConstraints.NORTHWEST and fill 2 is HORIZONTAL, so the table
		// stretches across the width but not vertically. The check box sits at gridy 2, below it.
		this.add(this.jScrollPane1, new GridBagConstraints(0, 0, 1, 1, 1.0D, 0.0D, 18, 2, new Insets(0, 0, 0, 0), 0, 0));
		this.add(this.refreshEvery15CheckBox, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(5, 0, 0, 0), 0, 0));
	}

	
	public void getFromModel() 
	{
		ETHListDetailsDialogModel listModel = (ETHListDetailsDialogModel)model;
		table.setEntityTableData(listModel.getEntityTableData());
	}
	

	public Class<? extends DialogModel> getModelClass() 
	{
		return ETHListDetailsDialogModel.class;
	}

	public boolean performEdit() 
	{
		return ((ETHListDetailsDialogModel)model).performEdit();
	}

	public void performRefresh() 
	{
		model.performRefresh();
	}
	public boolean isRefreshEnabled()
	{
		return true;
	}
	
	/**
	 * The listener and the timer are created before the box is selected, so a SELECTED item event
	 * from setSelected finds a timer to start.
	 */
	public void setModelObject(DialogModel model) 
	{
		super.setModelObject(model);
		addRefresh15Listener();
		createTimer();
		this.refreshEvery15CheckBox.setSelected(true);
	}
	
    private void createTimer()
    {
        // A Swing Timer fires on the event dispatch thread and repeats every REFRESH_INTERVAL
        // until it is stopped.
        timer = new Timer(REFRESH_INTERVAL, new ActionListener()
        {
            public void actionPerformed(ActionEvent evt) 
            {
            	model.performRefresh();
            }
        });
    }
	
	private void addRefresh15Listener()
	{
		this.refreshEvery15CheckBox.addItemListener(new ItemListener()
		{
			
			@Override
			public void itemStateChanged(ItemEvent evt) 
			{
				// SELECTED starts the shared timer; any other state change stops it.
				if (evt.getStateChange() == ItemEvent.SELECTED)
				{
					timer.start();	
				}
				else
				{
					timer.stop();
				}
			}
		});
	}
	
	@Override
	public void dispose()
	{
		// The timer is null when no model was ever set. Clearing the table data drops the rows
		// from the view.
		if (timer != null)
    	{
    		timer.stop();
    	}
		table.setEntityTableData(null);
	}
	
	
	public MetaLightNE getMetaLightNE() 
    {
		// Returns null when no network element is set; otherwise it casts the pair model's CO.
		return networkElement != null ? (MetaLightNE)networkElement.getPairModel().getCO() : null;
    }
	
	
	public void setVersionSupport(MLSupport ver)
	{
	    // Installs the same fixed column set whatever the argument is.
	    table.setColumns(columns);		
	}
	
	
	/**
	 * Builds a new three-slot array on each call, holding Save and then the control dialog's
	 * Refresh and Cancel. Index 0 must stay Save because the selection listener disables
	 * getActions()[0].
	 */
	public Action[] getActions()
	{
		Action[] actions;
		int i = 0;
        
        actions = new Action[3];

        if (saveAction == null)
        saveAction = new AbstractAction(GlobalResources.getLocalString("InventoryListDialogContent.Save")) 
        {
        	
			public void actionPerformed(ActionEvent evt) 
			{
				File file = null;
				File outputFile = null;
				// The chooser starts at the last saved path stored under ethportsreport.filename,
				// or at the working directory "." on first use.
				String lastFileName = Persistency.getProperty("ethportsreport.filename");
				boolean isError = false;
				
				if (lastFileName == null)
				{
					outputFile = new File(".");
				}
				else
				{
					outputFile = new File(lastFileName);
				}
				
				BrowseDialog browseDialog = new BrowseDialog(GlobalResources.getLocalString("InventoryListDialogContent.TitleSaveDialog"));
				browseDialog.setDialogType(JFileChooser.SAVE_DIALOG);
				
				browseDialog.addFileFilter(HTML_TYPE, GlobalResources.getLocalString("BrowseDialog.Filter.HtmlFiles"));
				
				browseDialog.setCurrentDirectory(outputFile);

				int returnVal = browseDialog.showSaveDialog(ETHListDetailsDialogContent.this);
				if (returnVal == JFileChooser.APPROVE_OPTION) 
				{
					file = browseDialog.getSelectedFile();
					
					String endFile = file.getName();
					
					// The check is case-sensitive: "ports" becomes "ports.html", while
					// "ports.HTML" becomes "ports.HTML.html".
					if(!endFile.endsWith(HTML_TYPE))
						file = new File(file.getParentFile(), endFile+HTML_TYPE);
					
					// The path is stored and persisted before writing, so it is remembered even if
					// the write then fails.
					Persistency.setProperty("ethportsreport.filename", file.toString());
					
					Persistency.save();
					
					BufferedWriter writer = null;
					
					try 
					{
						writer = new BufferedWriter(new FileWriter(file));
						
						// Uses the table's own HTML export, not this class's writerTableToHtml,
						// with the dialog title as caption.
						table.writerTableToHtml(writer,getTitle());
										
					} 
					catch (FileNotFoundException e) 
					{
						String reason = e.getMessage();
						System.out.println("Couldn't load file: " + reason);
						MessageDialog.showErrorDialog(com.dalmetro.pcgui.GlobalResources.formatFileNotFound(reason));
						// isError is set before returning because the finally block still runs and
						// would otherwise show the success notice.
						isError = true;
						return;
					}
					catch (Exception ex)
					{
						MessageDialog.showErrorDialog(GlobalResources.getLocalString("InventoryListDialogContent.ErrorDiskDialog"));
						isError = true;
						return;
					}
					finally
					{
						try
						{
							if(writer != null)
							{
								writer.flush();
								writer.close();
							}	
						}
						catch (IOException e)
						{
							e.printStackTrace();
						}
						
						if(isError == false)
							MessageDialog.showNotificationDialog(BrowseDialog.SAVE_FILE_SUCCESS);
								
					}
					
					
					
				}
				
				
			}
        	
        };
        actions[i] = saveAction;
                
        actions[++i] = controlDialog.REFRESH_ACTION;
        actions[++i] = controlDialog.CANCEL_ACTION;
        
		return actions;
		
	}
	
	/**
	 * Writes a bordered HTML table with the title as caption, a header cell for each current
	 * column, and one row for each entity in the model's data.
	 */
	public void writerTableToHtml(Writer writer, String title) throws IOException 
	{
		EntityTableData tableData = ((ETHListDetailsDialogModel)model).getEntityTableData();
		writer.write("<html><body><TABLE BORDER='1'><caption >");
		writer.write(title);
		writer.write("</caption>");
		writer.write("<TR> <TH>");

		for (int i = 0, hadearSide = table.getTableHeader().getColumnModel().getColumnCount(); i < hadearSide; ++i) 
		{		
			writer.write(table.getTableHeader().getColumnModel().getColumn(i).getHeaderValue().toString());
			writer.write(" <TH>");
		}
		writer.write(" </TH> </TR>");
		// The row count comes from the model's entity list, while cell values come from
		// table.getModel() at the same index i.
		int rowCount = tableData.getEntityCount();
		for(int i=0; i<rowCount; i++)
		{
			EthernetPort mlp = (EthernetPort)tableData.getEntityAt(i);
			
			int hadearSide = table.getTableHeader().getColumnModel().getColumnCount();
			writer.write(" <TR> <TD>");
			for(int j=0; j < hadearSide;  j++)
			{					
				Object object = table.getModel().getValueAt(i, j);
				// Running each value through its column renderer makes the file show the same
				// localized strings as the screen. The renderer component must be a JLabel, as
				// DefaultTableCellRenderer is, or the cast throws.
				JLabel label = (JLabel)table.getCellRenderer(i, j).getTableCellRendererComponent(table, object, false, false, i, j);
				String value = label.getText(); 				
				
				// Blank text becomes &nbsp so the cell still has content.
				if(value == null || value.trim().length() == 0)
				{
					value = "&nbsp";
				}
				writer.write(value);
				

				// After the last column, one more cell is opened and the row is closed.
				if(hadearSide-1!= j)
				{
					writer.write("</TD>   <TD>");
				}
				else
				{
					writer.write("</TD>   <TD>");
					writer.write("</TD> </TR>");
				}

			}	
			
		}
		
		writer.write("</TABLE></body></html>");
		
	}

}
