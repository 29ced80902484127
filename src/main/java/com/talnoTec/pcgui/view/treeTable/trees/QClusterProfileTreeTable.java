/*
 * Tree table for queue-cluster profiles that edits the level-1 profile column through a pick-only
 * combo box. The first row never gets that editor or row renderers. The profile column reports
 * itself editable on every row, while all other columns defer to the base table.
 */
package com.talnoTec.pcgui.view.treeTable.trees;

import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.treeTable.TreeTable;
import com.talnoTec.pcgui.comp.treeTable.TreeTableModel;
import com.talnoTec.pcgui.model.treeModel.QClusterProfileEditableTreeTableModel;

import java.text.DecimalFormat;

import javax.swing.DefaultCellEditor;
import javax.swing.table.TableCellEditor;

public class QClusterProfileTreeTable extends TreeTable
{

	private static final long serialVersionUID = 1L;

	/**
	 * Items offered in the level-1 profile combo.
	 */
	private Object[] profileLv1;

	boolean controlStatus = false;

	public QClusterProfileTreeTable(TreeTableModel treeTableModel, Object[] profileLv1)
	{
		super(treeTableModel);
		this.profileLv1 = profileLv1;
	}

	/**
	 * Override getCellEditor(..)
	 *
	 * @see javax.swing.JTable#getCellEditor(int, int)
	 */
	@Override
	@SuppressWarnings("synthetic-access")
	public TableCellEditor getCellEditor(int row, int column)
	{
		// Row 0 always uses the base editor. A new combo editor is built on each call for other
		// rows.
		if (row != 0) {
			
			if (column == QClusterProfileEditableTreeTableModel.PROFILE_LV1_COLUMN_INDEX)
				return new ProfileToCellEditor(new DialogComboBox(this.profileLv1));
		}
		return super.getCellEditor(row, column);
	}
	
	
	@Override
	public boolean isCellEditable(int row, int column) {
			// No row check here, so this answer holds for row 0 as well.
			if (column == QClusterProfileEditableTreeTableModel.PROFILE_LV1_COLUMN_INDEX) 
				return true;
			return super.isCellEditable(row, column);
	}
	
	@Override
	protected boolean shoulAddRendererToRow(int row, int column)
	{
		// Excludes only the first row, consistent with the editor rule above.
		return row != 0;
	}
	

	/** Non-editable combo box editor for the level 1 profile column. */
	final private class ProfileToCellEditor extends DefaultCellEditor
	{
		private static final long serialVersionUID = 1L;

		private  DialogComboBox combo;

		public ProfileToCellEditor(DialogComboBox combo)
		{ 
			super(combo);
			this.combo=combo;
			// Typing is disabled, so only one of the listed profiles can be chosen.
			combo.setEditable(false);


		}
		@Override
		public Object getCellEditorValue()
		{
			// The chosen item is returned as a string. If formatting throws, the raw text is kept.
			String value = combo.getSelectedItem().toString();
			Object temp = value;
			DecimalFormat format = new DecimalFormat();
			try
			{
				temp = format.format(value);
			} catch (Exception e)
			{
				temp = value;
			}
			return temp.toString();
		}

	}

}
