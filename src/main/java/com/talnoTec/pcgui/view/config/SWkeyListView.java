/*
 * A configuration screen that lists software keys in a table with feature, status, customer,
 * creation-date and expiration-date columns, plus Delete and Load buttons. The constructor reads
 * localized label formats, installs the column set, builds the layout in jbInit and puts a shared
 * date renderer on both date columns. setModelObject and refreshFromModel pull rows from an
 * SWkeyListModel. Delete runs from the button to deleteSelectedSwKey(), which refuses keys whose
 * feature is in use, asks for confirmation, then removes the key by feature name inside a
 * ProcessWindow.
 */
package com.talnoTec.pcgui.view.config;

import com.talnoTec.metalight.SwKey;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.SWkeyListModel;
import com.talnoTec.pcgui.view.ConfigView;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

public class SWkeyListView extends ConfigView
{
	/**
	 * Renderer for date columns.
	 */
	private static final class DateRenderer extends DefaultTableCellRenderer
	{
	    /**
	     * Every value is shown as yyyy-MM-dd. A Date is formatted directly, and any other non-null
	     * value is turned into a string, parsed with the same pattern and formatted again. Text
	     * that does not parse throws, and the catch leaves the cell blank.
	     */
	    protected void setValue(Object value)
	    {
			try
			{
				// A fresh formatter is built on each call because SimpleDateFormat keeps mutable
				// state.
				DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				Date date = null;
				if (value != null && value instanceof Date)
					date = (Date)value;
				else if (value != null)
					 date = formatter.parse(value + "");
				else
					setText("");
				// A null value leaves date null, so the cell is blanked here as well.
				if (date != null)
					setText(formatter.format(date));
				else  				
					setText("");
			}
			catch (Exception exc)
			{
				setText("");
			}
	    }
	}
	/**
	 * One shared instance serves both date columns, which the constructor assigns by column
	 * identifier.
	 */
	public static DefaultTableCellRenderer DATE_RENDERER = new DateRenderer();
//- Specification for table and its columns --------------------------------------------------------------------------
    private static final String TABLE_NAME = "SWkeyView";
    /**
     * These identifiers name the columns and are reused by setColumnRenderer to find a column.
     */
    private static final String FEATURE_NAME_COLUMN = "SWkeyView.FeatureName";
    private static final String CUSTOMER_NAME_COLUMN = "SWkeyView.CustomerName";
    private static final String KEY_CREATION_DATE_COLUMN = "SWkeyView.KeyCreationDate";
    private static final String KEY_EXPIRATION_DATE_COLUMN = "SWkeyView.KeyExpirationDate";
    private static final String STATUS_COLUMN = "SWkeyView.Status";
    
    /**
     * Columns appear in array order, so Status is second even though its constant is declared
     * last.
     */
    private static final EntityTable.ColumnDescriptor[] columns =
    {
		new EntityTable.ColumnDescriptor(FEATURE_NAME_COLUMN, 119),		
		new EntityTable.ColumnDescriptor(STATUS_COLUMN,107),
		new EntityTable.ColumnDescriptor(CUSTOMER_NAME_COLUMN, 119),
		new EntityTable.ColumnDescriptor(KEY_CREATION_DATE_COLUMN,119),
		new EntityTable.ColumnDescriptor(KEY_EXPIRATION_DATE_COLUMN,131)		
    };
//- Member variables -------------------------------------------------------------------------------------------------
    private EntityTable table = new EntityTable();
    private final DynamicButton b_LoadSwKeys = new DynamicButton();  // load software keys (from file)
    private final DynamicButton b_cancel = new DynamicButton();  // delete the selected key
//- Constructor ------------------------------------------------------------------------------------------------------
    public SWkeyListView()
    {
		super(ConfigViewTypeSpecifier.SWKEY);
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("SWkeyView.TreeLabelFormat"));
		titleFormat = new MessageFormat(GlobalResources.getLocalString("SWkeyView.TitleFormat"));
		// Columns are installed before the renderers are attached by the same identifiers.
		table.setColumns(columns);
         
		// A layout failure is printed and swallowed, so the renderer and button setup below still
		// run.
		try
		{
	 	    jbInit();
		}
		catch(Exception e)
		{
	    	e.printStackTrace();
		}
		table.setColumnRenderer(KEY_EXPIRATION_DATE_COLUMN, DATE_RENDERER);
		table.setColumnRenderer(KEY_CREATION_DATE_COLUMN, DATE_RENDERER);

		// Links the Delete button to the table with enable criterion 0, leaving DynamicButton to
		// decide when the button is enabled from table state.
		b_cancel.setEnableCriterion(0);
		b_cancel.setEntityTable(table);
		
	}
//- Redefined ConfigView methods -------------------------------------------------------------------------------------     	
    public void setModelObject(ConfigScreenModel model)
    {
  		super.setModelObject(model);
		// A null model empties the table. Any other model is cast to SWkeyListModel, so a
		// different ConfigScreenModel subtype throws ClassCastException.
		table.setEntityTableData(model == null? null: ((SWkeyListModel)model).getTableData());
    }
     	
    public void refreshFromModel()
	{ 
		super.refreshFromModel();
		table.setEntityTableData(model == null? null: ((SWkeyListModel)model).getTableData());	
		// The data is fetched again before refresh, so rows removed in the model, such as a
		// deleted key, disappear from the view.
		table.refresh(); 
    }

	private void deleteSelectedSwKey()
	{
		// An empty selection returns silently. Only the first selected key is checked and deleted,
		// even when several rows are selected.
		if ((table == null) || (table.getSelectedEntities().length <= 0))
			return;
		
		// Make sure the feature of the selected SWkey is not in use
		if (!validateDelete())
		{
			SwKey swKey = (SwKey)table.getSelectedEntities()[0];
			MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources.getLocalString("SWkeyView.ErrMsg.SWKeyInUse"),swKey.getFeatureName()));
			return;
		}
					
		// Deletion proceeds only when the warning dialog returns true.
		if (MessageDialog.showWarningDialog(GlobalResources.getLocalString("SWkeyView.WarnMsg.AreYouSure")))
		{
			ProcessWindow processWindow = new ProcessWindow(model.networkElement);
			processWindow.start
			(
				new Runnable() 
				{
					public void run() 
					{					
						
						// The selection is read again when the task runs, not captured when the
						// dialog was confirmed.
						SwKey swKey = (SwKey)table.getSelectedEntities()[0];
						deleteSelectedSwKey(swKey.getFeatureName());						
					}
				}, 
				GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), 
				GlobalResources.getComTopFrame()
			);
		}
	}
	
	private boolean validateDelete()
	{
		// Assumes a non-empty selection, which deleteSelectedSwKey() checks before calling.
		SwKey swKey = (SwKey)table.getSelectedEntities()[0];		
		if (((SWkeyListModel)model).isFeatureInuse(swKey.getFeatureName()))
		{
			return false;
		}
		return true;
	}
	
	/**
	 * Deletes by feature name and leaves row removal to the model.
	 */
	private void deleteSelectedSwKey(String fName)
	{ 
		((SWkeyListModel)model).deleteSelectedRow(fName);
	}
	
	private void deleteAllSelectedSwKey()
	{		
		if (MessageDialog.showWarningDialog(GlobalResources.getLocalString("SWkeyView.WarnMsg.AreYouSure")))
		{
			for (int i=0; i<table.getRowCount(); i++)
			{
				SwKey swKey = (SwKey)table.getSelectedEntities()[i];
				deleteSelectedSwKey(swKey.getFeatureName());
			}
		}
	}

	//- Gui initialization code ----------------------------------------------------------------------------------------
    private void jbInit() throws Exception
    {
		// The header is taken from the table and added at NORTH because the table is placed in a
		// plain panel rather than a scroll pane.
		JTableHeader header = table.getTableHeader();
		JPanel jPanelTable = new JPanel();
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		JPanel jPanelButtons = new JPanel();
		JPanel jPanelLabels = new JPanel();
		GridLayout gridLayout1 = new GridLayout();
		BorderLayout borderLayout1 = new BorderLayout();
		
		this.setLayout(gridBagLayout1);
	
		jPanelTable.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR")));
		jPanelTable.setOpaque(false);
		jPanelTable.setLayout(borderLayout1);
		jPanelLabels.setOpaque(false);
		jPanelLabels.setLayout(new FlowLayout());
		jPanelButtons.setLayout(gridLayout1);
		
		b_LoadSwKeys.setText(GlobalResources.getLocalString("SWkeyView.Load"));
		// No listener is attached to Load here. It carries only an action command naming a dialog
		// content class.
		b_LoadSwKeys.setActionCommand("invokedialog:com.talnoTec.pcgui.view.dialog.SwKeyFileLoadDialogContent");
		
		b_cancel.setText(GlobalResources.getLocalString("SWkeyView.Delete"));	
		gridLayout1.setHgap(4);
		b_cancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				deleteSelectedSwKey();	
			}
		});

		jPanelButtons.setOpaque(false);
		jPanelButtons.add(b_cancel, null);
		jPanelButtons.add(b_LoadSwKeys, null);
		// A gridwidth of 0 equals GridBagConstraints.REMAINDER, so the label panel spans the rest
		// of row 0.
		this.add(jPanelLabels,  new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		// Weights of 1.0 in both directions with BOTH fill let the table panel take all extra
		// space, across two columns at row 3.
		this.add(jPanelTable,  new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(9, 9, 9, 3), 0, 0));
		// Buttons sit in column 1 under the table, anchored to the northeast at their preferred
		// size.
		this.add(jPanelButtons,  new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
			,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 4, -1), 0, 0));
		jPanelTable.add(table, null);
		jPanelTable.add(header, BorderLayout.NORTH);
    }
}
