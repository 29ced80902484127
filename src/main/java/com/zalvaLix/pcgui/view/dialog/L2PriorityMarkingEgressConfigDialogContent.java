/*
 * Shows a two-column table that maps each from-priority to an egress priority chosen from 0 to 7.
 * Only the to column can be edited, and only while the model reports itself editable. Edits go
 * through a combo box editor, and a combo box renderer draws the same choices. getFromModel
 * installs the columns, the model's table data and both renderers. performEdit then leaves the
 * outcome to L2PriorityMarkingEgressDialogModel.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.zalvaLix.mlenum.EthPriority;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogNoteLabel;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.L2PriorityMarkingEgressDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class L2PriorityMarkingEgressConfigDialogContent extends DialogContent
{
	/**
	 * Model index of the to column, the second entry in columns. getPriorityToColumnIndex turns it
	 * into the current view index.
	 */
	private static final int RPIORITY_OUT_INDEX = 1;
	private static final String TABLE_NAME = "L2PriorityMarkingEgressTable";
	private static final String FROM_QUEUE = "FromPriority"; 
	private static final String PRIO_TO = "ToPriority";
	/**
	 * Column names join the table name and key, for example
	 * "L2PriorityMarkingEgressTable.FromPriority". The same strings pick the columns in
	 * setColumnRenderer.
	 */
	private static final String FROM_QUEUE_COLUMN = TABLE_NAME + "." + FROM_QUEUE;
	private static final String PRIO_TO_COLUMN = TABLE_NAME + "." + PRIO_TO;
	/**
	 * The values 0 through 7 are shared by the renderer and the editor combo boxes, so the shown
	 * and the selectable choices match.
	 */
	private static final Integer[] priorityValues = {
			Integer.valueOf("0"), Integer.valueOf("1"), Integer.valueOf("2"),
			Integer.valueOf("3"), Integer.valueOf("4"), Integer.valueOf("5"),
			Integer.valueOf("6"), Integer.valueOf("7")
	};
	
	/**
	 * Entry order matters here: the to column is second, where RPIORITY_OUT_INDEX expects it.
	 */
	private final EntityTable.ColumnDescriptor[] columns = {
			new EntityTable.ColumnDescriptor(FROM_QUEUE_COLUMN,103),
			new EntityTable.ColumnDescriptor(PRIO_TO_COLUMN ,145)
	};
	
	public L2PriorityMarkingEgressConfigDialogContent(ControlDialog controlDialog)
	{
		super(controlDialog);
		
		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
	private DialogNoteLabel noteAllHsls  = new DialogNoteLabel();
	
	/**
	 * Every column is offered a new PriorityToCellEditor whatever its class. isCellEditable limits
	 * editing to the to column while model.isEditable() is true.
	 */
	private EntityTable table = new EntityTable()
	{
		public TableCellEditor getDefaultEditor(Class columnClass)
		{
			return new PriorityToCellEditor();
		}
		
		public boolean isCellEditable(int row, int column)
		{
			if (isPrioOutColumn(column) && model.isEditable())
			{
				return true;
			}
			return false;
		}
		
		// Compares against the view index found by searching for model index 1. If the search
		// finds nothing it returns -1, and no column matches.
		private boolean isPrioOutColumn(int column)
		{
			return column == getPriorityToColumnIndex();
		}
	};
	
	/**
	 *The below code is related to the GUI layout only
	 */
	private void jbInit() throws Exception
	{
		
		setLayout(gridBagLayout1);
		// Fixed preferred size for the whole content. The scroll pane fills it because of its
		// weight of 1.0 and BOTH fill.
		setPreferredSize(new Dimension(290,208));
		
		this.noteAllHsls.setText(GlobalResources.getLocalString("L2PriorityMarkingIngressConfigDialogContent.NoteAllHsls"));
		add(jScrollPane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		jScrollPane1.getViewport().setBackground(Color.white);
		jScrollPane1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),1));
		jScrollPane1.setViewportView(table);
		
		// Row selection is off, so a click edits a cell instead of highlighting a row.
		table.setRowSelectionAllowed(false);
		table.setEnabled(true);
		table.setRowHeight(20);
		table.setPreferredScrollableViewportSize(new Dimension(250, 160));
		table.setIntercellSpacing(new Dimension(0, 1));
		table.setBackground(Color.white);
		((DefaultTableCellRenderer)table.getDefaultRenderer(Object.class)).setOpaque(true);
		((DefaultTableCellRenderer)table.getDefaultRenderer(Object.class)).setBackground(Color.white);
	}
	
	/**
	 * @see com.zalvaLix.pcgui.view.DialogContent#getModelClass()
	 */
	public Class<? extends DialogModel> getModelClass()
	{
		return L2PriorityMarkingEgressDialogModel.class;
	}
	
	/**
	 * @see com.zalvaLix.pcgui.view.DialogContent#performEdit()
	 */
	public boolean performEdit()
	{
		// Nothing is copied from the table here. The result is whatever the model's performEdit
		// returns.
		return model.performEdit();
	}
	
	public String getTitle()
	{
		L2PriorityMarkingEgressDialogModel model = (L2PriorityMarkingEgressDialogModel)this.model;
		Object[] newTitle = model.getTitleParams();
		return MessageFormat.format(getTitleFormat(),newTitle);
	}
	
	public String getTitleFormat()
	{
		return GlobalResources.getLocalString(getClass().getName() + ".TitleFormat.Single");
	}
	
	public void getFromModel()
	{
		// The columns are set before the data and the renderers, so the renderers are attached by
		// name to columns that already exist.
		table.setColumns(columns);
		table.setEntityTableData(((L2PriorityMarkingEgressDialogModel)model).getTableData());
		table.getModel().isCellEditable(2,3);
		table.setColumnRenderer(PRIO_TO_COLUMN, new PriorityToBoxRenderer());
		
		table.setColumnRenderer(FROM_QUEUE_COLUMN, new PriorityFromRenderer());
	}
	
	/**
	 * Scans the view columns for the one whose model index is RPIORITY_OUT_INDEX, so it still
	 * works if the view order differs from the model order. It returns -1 when no column matches.
	 */
	private int getPriorityToColumnIndex()
	{
		for (int c = 0; c < table.getColumnCount(); c++)
		{
			TableColumn col = table.getColumnModel().getColumn(c);
			if (col.getModelIndex() == RPIORITY_OUT_INDEX)
			{
				return c;
			}
		}
		return -1;
	}
	
	/**
	 * One instance draws every to cell. It reselects the cell's value on each call, so a cell
	 * never shows the previous cell's choice.
	 */
	private static final class PriorityToBoxRenderer extends DialogComboBox implements TableCellRenderer
	{
		private PriorityToBoxRenderer()
		{
			super(priorityValues);
		}
		
		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column)
		{
			setSelectedItem(value);
			return this;
		}
	}
	
	/**
	 * A DefaultCellEditor built on a JComboBox ends the edit once the user picks a value from the
	 * 0 to 7 list.
	 */
	private static final class PriorityToCellEditor extends DefaultCellEditor
	{
		public PriorityToCellEditor()
		{
			super(new JComboBox(priorityValues));
		}
	}
	
	/**
	 * Appends a localized marker to the extreme levels. Text matching EthPriority.HHH, ignoring
	 * case, gets the Highest label in parentheses, and text matching LLL gets the Lowest label.
	 * Other values show as plain text.
	 */
	private class PriorityFromRenderer extends DefaultTableCellRenderer
	{
		public void setValue(Object value)
		{
			// A null cell shows as empty text instead of "null".
			if (value != null)
			{
				setText(toString(value));
			}
			else
			{
				setText("");
			}
		}
		
		private String toString(Object value)
		{
			if (value.toString().equalsIgnoreCase(EthPriority.HHH.toString()))
			{
				return value.toString() + "(" + GlobalResources.getLocalString("L2PrioTable.Highest") + ")";
			}
			else if (value.toString().equalsIgnoreCase(EthPriority.LLL.toString()))
			{
				return value.toString() + "(" + GlobalResources.getLocalString("L2PrioTable.Lowest") + ")";
			}
			else
			{
				return value.toString();
			}
		}
	}
}
