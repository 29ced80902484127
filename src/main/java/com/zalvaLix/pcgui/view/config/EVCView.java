/*
 * Lists EVC entities in a single-selection table with Add, Edit and Delete buttons. setModelObject
 * gives the table its data from an EVCListModel, and setVersionSupport picks a three- or
 * four-column layout. refreshFromModel reloads the table, selects the first row and sets the Add
 * command: it opens the dialog while there is room for another entry and shows an error when the
 * limit is reached. Delete refuses an EVC that still has a VLAN or service connection; otherwise
 * it asks for confirmation and runs the deletion inside a ProcessWindow. destroy detaches the
 * table data.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.UserPrivilege;
import com.zalvaLix.metalight.EVC;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.ProcessWindow;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.EVCListModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.Color;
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
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

public class EVCView extends ConfigView
{
	private static final String TABLE_NAME = "EVCTable";
	private static final String EVC_AID_COLUMN = TABLE_NAME + ".EvcAid";
	private static final String EVC_ID_DESCRIPTION_COLUMN = TABLE_NAME + ".EvcId";
	private static final String EVC_VLAN_COLUMN = TABLE_NAME + ".EVCVlanConnection";
	private static final String EVC_SERVICE_COLUMN = TABLE_NAME + ".EVCServiceConnection";
	
	/**
	 * Orders EVCs by the value getNumberFromEVCAId gives for each AID, compared as Integers, so
	 * the AID column sorts numerically rather than as text.
	 */
	private static final Comparator EVCID_COMPARATOR = new Comparator()
	{
		public boolean equals(Object obj)
		{
			return false;
		}
		
		public int compare(Object o1, Object o2)
		{
			// If either argument is null the result stays 1, so that pair counts as "greater"
			// whatever the order of the arguments.
			int i = 1;
			if (o1 != null && o2 != null && (EVC)o1 != null && (EVC)o2 != null)
				i = new Integer(((EVC)o1).getNumberFromEVCAId(((EVC)o1).getEvcAid())).compareTo(
						new Integer(((EVC)o2).getNumberFromEVCAId(((EVC)o2).getEvcAid())));
			return i;
		}
	};
	
	/**
	 * Layout used when the service column is not shown; the second constructor argument is the
	 * column width, and only the AID column gets the custom comparator.
	 */
	private static final EntityTable.ColumnDescriptor[] columns = {
		new EntityTable.ColumnDescriptor(EVC_AID_COLUMN,50,EVCID_COMPARATOR),
		new EntityTable.ColumnDescriptor(EVC_ID_DESCRIPTION_COLUMN,218),
		new EntityTable.ColumnDescriptor(EVC_VLAN_COLUMN,166),
	
	};
	
	/**
	 * Same as columns plus a service column that also gets a tooltip renderer in
	 * setVersionSupport.
	 */
	private static final EntityTable.ColumnDescriptor[] columnsSupportService = {
		new EntityTable.ColumnDescriptor(EVC_AID_COLUMN,50,EVCID_COMPARATOR),
		new EntityTable.ColumnDescriptor(EVC_ID_DESCRIPTION_COLUMN,218),
		new EntityTable.ColumnDescriptor(EVC_VLAN_COLUMN,166),
		new EntityTable.ColumnDescriptor(EVC_SERVICE_COLUMN,166),
	
};

	private final DynamicButton buttonAdd = new DynamicButton();
	private final DynamicButton buttonRemove = new DynamicButton();
	private final DynamicButton buttonEdit = new DynamicButton();
	private final EntityTable table = new EntityTable();
	
	/**
	 * Remove and Edit are bound to the table so their enabled state can follow the selection, and
	 * none of the three buttons is enabled in read-only mode.
	 */
	public EVCView()
	{
		super(ConfigViewTypeSpecifier.EVC_LIST);
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("EVCView.TreeLabelFormat"));
		titleFormat = new MessageFormat(GlobalResources.getLocalString("EVCView.TitleFormat"));
		// A failure while building the layout is only printed, so the view can still be created
		// with a partial UI.
		try { jbInit(); } catch (Exception e) { e.printStackTrace(); }
		buttonAdd.setEnabledOnReadOnly(false);
		buttonRemove.setEntityTable(table);
		buttonRemove.setEnableCriterion(1);
		buttonRemove.setEnabledOnReadOnly(false);
		buttonEdit.setEntityTable(table);
		buttonEdit.setEnableCriterion(1);
		buttonEdit.setEnabledOnReadOnly(false);
		table.setDefaultSortingColumn(EVC_AID_COLUMN);
		table.setColumnRenderer(EVC_VLAN_COLUMN, new ToolTipRenderer());
	}

	/**
	 * A null model clears the table; any other model must be an EVCListModel or the cast throws.
	 */
	public void setModelObject(ConfigScreenModel model)
	{
		super.setModelObject(model);
		table.setEntityTableData(model == null ? null : ((EVCListModel)model).getTableData());
		
		
	}
	public void setVersionSupport(MLSupport supp){
		// A service-support value of exactly 1 gives the three-column layout, and every other
		// value gives the four-column layout with the service column.
		if(supp.getServiceSupport()==1 )
			table.setColumns(columns);
		
		else{			
			table.setColumns(columnsSupportService);
			table.setColumnRenderer(EVC_SERVICE_COLUMN, new ToolTipRenderer());		
			}

			
	}
	
	public void refreshFromModel()
	{
		super.refreshFromModel();
		table.refresh();
		// Selects the first row after each refresh so Edit and Remove have an EVC to act on.
		table.getSelectionModel().setSelectionInterval(0,0);
		// Chooses the Add action from the current count: for example, 5 entries against an EVC
		// count of 8 opens the ADD dialog, while 8 against 8 shows the too-many-entries error.
		buttonAdd.setActionCommand(table.getEntityTableData().getEntityCount() < ((EVCListModel)model).getEVCCount() ?
				"invokedialog:com.zalvaLix.pcgui.view.dialog.EVCConfigDialogContent:ADD" : "showerror:EVCView.ErrorMSG.TooManyEntries");
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
				// Skips events fired while the selection is still changing and events that leave
				// nothing selected.
				if (e.getValueIsAdjusting() || table.getSelectedEntities().length == 0)
					return;

				Runnable runnable = new Runnable()
				{

					public void run()
					{
						if (table.getSelectedEntities().length == 0)
						{
							buttonEdit.setEnabled(false);
							buttonRemove.setEnabled(false);
							return;
						}
						// Remove stays disabled for users whose privilege is R.
						buttonRemove.setEnabled(
								!getModel().getPrivilege().equals(UserPrivilege.R));
					}
				};
				// Defers the button update to the event thread so it runs after the selection
				// change has been processed.
				SwingUtilities.invokeLater(runnable);
			}
		});
	}

	public IAgentEntity[] getSelectedEntities() { return table.getSelectedEntities(); }
	/**
	 * Assumes a row is selected; with an empty selection, indexing element 0 throws.
	 */
	public EVC getSelectedEVC() { return (EVC)table.getSelectedEntities()[0]; }
	public Object getSelectedTreeNode()
	{
		// Unlike getSelectedEVC, this returns null when the selection is null or empty.
		return (getSelectedEntities() == null || getSelectedEntities().length <= 0) ? null : (EVC)getSelectedEntities()[0];
	}
	
	private void jbInit() throws Exception
	{
		
		JPanel panel = new JPanel();
		JPanel panelButtons = new JPanel();
		GridBagLayout gridBagLayout = new GridBagLayout();
		FlowLayout flowLayout = new FlowLayout();
		JScrollPane scrollPane = EntityTable.createScrollPaneForEntityTable();
		this.setLayout(gridBagLayout);
		panel.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),1));
		panel.setOpaque(false);
		panel.setLayout(new BorderLayout());
		buttonAdd.setText(GlobalResources.getLocalString("EVCView.Add"));
		buttonRemove.setText(GlobalResources.getLocalString("EVCView.Delete"));
		buttonEdit.setText(GlobalResources.getLocalString("EVCView.Edit"));
		buttonEdit.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.EVCConfigDialogContent:EDIT");
		buttonRemove.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				buttonRemove_actionPerformed(e);
			}
		});

		panelButtons.setOpaque(false);
		panelButtons.setLayout(flowLayout);
		flowLayout.setVgap(0);
		flowLayout.setHgap(4);
		scrollPane.getViewport().setBackground(Color.white);
		scrollPane.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),1));
		scrollPane.setPreferredSize(new Dimension(452, 291));
		panel.add(scrollPane, BorderLayout.CENTER);
		// The scroll pane spans two grid columns in row 0 and takes all spare space in both
		// directions.
		this.add(scrollPane,
				new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
		// Buttons sit in row 1, anchored to the north-east, with no vertical weight, so they keep
		// their preferred size.
		this.add(panelButtons,
				new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
		panelButtons.add(buttonAdd);
		panelButtons.add(buttonEdit);
			panelButtons.add(buttonRemove);
		// Single selection matches the handlers below, which only ever act on element 0 of the
		// selection.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		scrollPane.setViewportView(table);
		scrollPane.getViewport().setBackground(Color.white);
	}
	
	public void buttonRemove_actionPerformed(ActionEvent e)
	{
		// Deletion is blocked first by a VLAN connection, then by a service connection, and each
		// case reports the EVC AID in an error dialog.
		if (getSelectedEVC().getEVCVlanConnection() != null)
			MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources.getLocalString("EVCDialogContent.ErrMsg.AssignedToVlan"),getSelectedEVC().getEvcAid()));
		else if (getSelectedEVC().getEVCServiceConnection() !=null)
			MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources.getLocalString("EVCDialogContent.ErrMsg.AssignedToService"),getSelectedEVC().getEvcAid()));
		else
		{
			// Deletion goes ahead only if the user confirms the warning, whose title is the Delete
			// text followed by the AID.
			if (MessageDialog.showStandAloneWarningDialog(
				MessageFormat.format(GlobalResources.getLocalString("EVCDialogContent.WarnMsgDelete"),getSelectedEVC().getEvcAid()),
				GlobalResources.getLocalString("MEFViewForAll.Delete")+" "+getSelectedEVC().getEvcAid()))
			{
					// The ProcessWindow runs the deletion with a progress message over the top
					// frame; the AID is read from the selection when the runnable runs.
					ProcessWindow processWindow = new ProcessWindow(model.networkElement);
					processWindow.start(new Runnable()
					{

						public void run()
						{
							((EVCListModel)model).getEVSSet().deleteEVC(getSelectedEVC().getEvcAid());
						}
					}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),GlobalResources.getComTopFrame());
			}
				


		}
	}
	
	public void buttonDeleteAll_actionPerformed(ActionEvent e)
	{
		// Needs a selected EVC because its AID is formatted into the warning; with no selection
		// getSelectedEVC throws before the dialog appears.
		if(MessageDialog.showWarningDialog(GlobalResources.getComTopFrame(),MessageFormat.format(GlobalResources.getLocalString("EVCDialogContent.WarnMsgDeleteAll"),getSelectedEVC().getEvcAid())))
			((EVCListModel)model).getEVSSet().deleteAll();
	}
	
	// Shows Integer[] or String[] cell values as a comma-separated list, also as tooltip
	private class ToolTipRenderer extends DefaultTableCellRenderer
	{
		/**
		 * Text and tooltip get the same string, so a long list cut off in the cell can still be
		 * read in full.
		 */
		public void setValue(Object value)
		{	
			setText(toString(value));
			this.setToolTipText(toString(value));
		}
		
		private String toString(Object value)
		{
			// Null becomes an empty string; any other value that is not an Integer[] must be a
			// String[], or the cast throws.
			if(value==null) return "";
			if(value instanceof Integer[])
			{
				Integer[] intArray = ((Integer[])((Object[])value));
				StringBuffer buff = new StringBuffer();
				for (int i = 0; i < intArray.length; i++)
				{
					// Separators are added only once the buffer holds text, so {3, null, 7} gives
					// "3, , 7", while {null, 5} gives "5" because the leading null adds nothing.
					if (buff.length() > 0)
						buff.append(", ");
					if (intArray[i] != null)
						buff.append(intArray[i].intValue());
				}
				return buff.toString();
			}else{
				String[] strArray = ((String[])((Object[])value));
				StringBuffer buff = new StringBuffer();
				for (int i = 0; i < strArray.length; i++)
				{
					if (buff.length() > 0)
						buff.append(", ");
					if (strArray[i] != null)
						buff.append(strArray[i]);
				}
				return buff.toString();
			}
					
			
			
		}
	};
	
	/* (non-Javadoc)
	 * @see com.zalvaLix.pcgui.view.ConfigView#destroy()
	 */
	public void destroy()
	{
		// Drops the table data after the superclass cleanup so the table keeps no reference to the
		// model.
		super.destroy();
		table.setEntityTableData(null);
	}
}
