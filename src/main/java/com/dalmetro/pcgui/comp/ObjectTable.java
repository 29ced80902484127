/*
 * Shows plain objects from an ObjectTableData as rows of a JTable, with one column per
 * ColumnDescriptor. setColumns derives a property name from each column name, and the inner model
 * asks the data for that property of the row's entity. Sorting keeps a model column index and a
 * direction: a header click changes them, and refresh then reorders the data through that column's
 * comparator before telling the table its data changed. Cell renderers are set per full column
 * name and stay with their column wherever it is dragged.
 */
package com.dalmetro.pcgui.comp;

import com.dalmetro.pcgui.GlobalResources;
import com.dalmetro.pcgui.UIResources;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * A sortable JTable over plain objects held in an ObjectTableData. Each column is named
 * "Table.Property": the header is the localized column name and the cell is the entity's
 * Property (getProperty()/isProperty() or a registered RetrieveLogic).
 */
public class ObjectTable extends JTable implements SortableTable {

	private ObjectTableModel model = new ObjectTableModel();
	private ObjectTableData data;
	private HashMap<String, TableCellRenderer> renderers = new HashMap<String, TableCellRenderer>();
	/**
	 * Kept in model order; properties holds the derived property name at the same index.
	 */
	private ColumnDescriptor[] columns = new ColumnDescriptor[0];
	private String[] properties = new String[0];
	/**
	 * A model column index, or -1 while nothing is sorted.
	 */
	private int currentSortingColumn = -1;
	private boolean isAscending = true;

	/**
	 * A column: its name, initial width and the comparator that sorts the entities by it. A null
	 * comparator leaves the column unsortable.
	 */
	public static final class ColumnDescriptor {
		private String name;
		private int size;
		private Comparator comparator;

		public ColumnDescriptor(String name, int size, Comparator comparator) {
			this.name = name;
			this.size = size;
			this.comparator = comparator;
		}

		public String toString() {
			return name;
		}
	}

	/**
	 * Reads the outer table's data, columns and properties on every call, so it reflects them as
	 * soon as those fields change.
	 */
	private class ObjectTableModel extends AbstractTableModel {
		public int getRowCount() {
			// Without data there are no rows, so the table never calls getValueAt on null data.
			return data == null ? 0 : data.getEntityCount();
		}

		public int getColumnCount() {
			return columns.length;
		}

		public String getColumnName(int i) {
			return GlobalResources.getLocalString(columns[i].name);
		}

		public Object getValueAt(int row, int column) {
			return data.getEntityProperty(row, properties[column]);
		}
	}

	public ObjectTable() {
		super();
		setModel(model);
		setOpaque(false);
		setGridColor(UIResources.getColorResource("ObjectArea.EntityTable.Grid.COLOR"));
		((DefaultTableCellRenderer) getDefaultRenderer(Object.class)).setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
		((DefaultTableCellRenderer) getDefaultRenderer(Object.class)).setForeground(UIResources.getColorResource("ObjectArea.EntityTable.FG"));
		setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
		MLTableHeaderRenderer r = new MLTableHeaderRenderer();
		getTableHeader().setDefaultRenderer(r);
		setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
		setSelectionForeground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.FG"));
		r.setBGResource("ObjectArea.EntityTable.Heading.BG");
		r.setFGResource("ObjectArea.EntityTable.Heading.FG");
		r.setFontResource("ObjectArea.EntityTable.Heading.FONT");
		r.setInnerBorderColorResource("ObjectArea.EntityTable.Heading.Border_COLOR");
		r.setOuterBorderColorResource("ObjectArea.EntityTable.Frame.COLOR");

		// A click on a header sorts by that column, a second click reverses the order.
		getTableHeader().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				// Outside any column, columnAtPoint gives -1; the model conversion passes -1
				// through and setSoringColumn ignores it.
				setSoringColumn(convertColumnIndexToModel(columnAtPoint(evt.getPoint())));
			}
		});
	}

	public static JScrollPane createScrollPaneForEntityTable() {
		CustomScrollPane ret = new CustomScrollPane();
		ret.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
		ret.setScrollArrowButtonsColor(UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.ArrowButton.COLOR"));
		// The viewport takes the pane's background, so the area below the last row matches the
		// table.
		ret.getViewport().setBackground(ret.getBackground());
		ret.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
		return ret;
	}

	/**
	 * The property of a column is its name after the first '.', e.g. "NeListControlTable.Tid"
	 * shows getTid().
	 */
	public void setColumns(ColumnDescriptor[] columns) {
		this.columns = columns;
		// Sorting is reset, because the old index may point at a different column, or no column,
		// after the change.
		currentSortingColumn = -1;
		properties = new String[columns.length];
		// A name without '.' keeps the whole name, since indexOf gives -1 and the substring then
		// starts at 0.
		for (int i = 0; i < columns.length; i++)
			properties[i] = columns[i].name.substring(columns[i].name.indexOf('.') + 1);
		// The structure change rebuilds the table columns, so the widths can only be set after it.
		model.fireTableStructureChanged();
		for (int i = 0; i < columns.length; i++)
			getColumnModel().getColumn(convertColumnIndexToView(i)).setPreferredWidth(columns[i].size);
	}

	public void setEntityTableData(ObjectTableData data) {
		this.data = data;
		refresh();
	}

	/**
	 * Re-reads the data; a column chosen for sorting is applied again, so new entities land in
	 * order.
	 */
	public void refresh() {
		// The data is reordered before the change is fired, so the rows are read back in the new
		// order.
		if (data != null && currentSortingColumn != -1)
			data.sortEntities(columns[currentSortingColumn].comparator, currentSortingColumn, isAscending);
		model.fireTableDataChanged();
		// The header is repainted so that it follows the new currentSortingColumn and isAscending.
		getTableHeader().repaint();
	}

	/**
	 * The current column flips its direction; another column with a comparator becomes current
	 * and ascending; a column without a comparator, or -1, changes nothing.
	 */
	public void setSoringColumn(int columnIdx) {
		// Takes a model index, as the header listener passes it.
		if (columnIdx == -1 || columns[columnIdx].comparator == null)
			return;
		if (currentSortingColumn == columnIdx) {
			isAscending = !isAscending;
		} else {
			currentSortingColumn = columnIdx;
			isAscending = true;
		}
		refresh();
	}

	public Boolean getColumnAscending(int column) {
		// The argument is a view index and is converted before the comparison; an unsorted column
		// gives null, not false.
		if (currentSortingColumn != -1 && currentSortingColumn == convertColumnIndexToModel(column))
			return Boolean.valueOf(isAscending);
		return null;
	}

	/**
	 * Renderers are kept by full column name.
	 */
	public void setColumnRenderer(String column, TableCellRenderer renderer) {
		// Keys are full column names such as "Table.Property", so a renderer can be set before or
		// after setColumns.
		renderers.put(column, renderer);
	}

	public TableCellRenderer getCellRenderer(int row, int column) {
		// The view index is turned into a model index, so the renderer stays with its column after
		// the user moves it.
		TableCellRenderer renderer = renderers.get(columns[convertColumnIndexToModel(column)].name);
		return renderer != null ? renderer : super.getCellRenderer(row, column);
	}

	/**
	 * The entities of the selected rows; a selection past the last row holds no entity and is
	 * left out.
	 */
	public Object[] getSelectedEntities() {
		ArrayList<Object> ret = new ArrayList<Object>();
		if (data != null) {
			for (int row : getSelectedRows()) {
				if (row < data.getEntityCount())
					ret.add(data.getEntityAt(row));
			}
		}
		return ret.toArray();
	}
}
