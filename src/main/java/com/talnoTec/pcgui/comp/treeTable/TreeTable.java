/*
 * Table that shows a TreeTableModel, with a TreeTableCellRenderer drawing and editing every column
 * whose class is TreeTableModel. The table's own model is a TreeTableModelAdapter built over the
 * same model and tree. The tree and the table share one selection object through
 * ListToTreeSelectionModelWrapper. getCellRenderer looks up per-column renderers by model column
 * name and falls back to DefaultBackgroundRenderer, and setRowHeight keeps the tree's row height
 * equal to the table's.
 */
package com.talnoTec.pcgui.comp.treeTable;

import com.talnoTec.pcgui.UIResources;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.LookAndFeel;
import javax.swing.RowFilter;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeSelectionModel;

public class TreeTable extends JTable {

	private static final long serialVersionUID = 1L;

	protected TreeTableCellRenderer tree;

	/**
	 * Keyed by the names from treeTableModel.getColumns(); setColumnRenderer fills it and
	 * getCellRenderer reads it.
	 */
	private Map<String, TableCellRenderer> renderers;

	private TreeTableModel treeTableModel;
	private TreeTableModelAdapter modelAdapter;
	
	/**
	 * Creates a TreeTable from a specific tree table model
	 * @param treeTableModel
	 */
	public TreeTable(TreeTableModel treeTableModel) {

		super();

		// The tree is created before the adapter because the adapter is built over it. The
		// superclass constructor may call the overridden updateUI and setRowHeight before tree is
		// assigned, which is why both check tree for null.
		tree = new TreeTableCellRenderer(this, treeTableModel);
		renderers = new HashMap<String, TableCellRenderer>();

		this.treeTableModel = treeTableModel;
		
		super.setModel(modelAdapter = new TreeTableModelAdapter(treeTableModel,
				tree));

		// The tree and the table share one selection
		ListToTreeSelectionModelWrapper selectionWrapper = new ListToTreeSelectionModelWrapper();
		// The tree uses the wrapper as its selection model, and the table uses the list selection
		// model the wrapper keeps inside it, so both views draw from one selection object.
		tree.setSelectionModel(selectionWrapper);
		setSelectionModel(selectionWrapper.getListSelectionModel());

		// install the tree editor renderer and editor
		setDefaultRenderer(TreeTableModel.class, tree);
		setDefaultEditor(TreeTableModel.class, new TreeTableCellEditor(tree, this));
		setShowGrid(false);
		setIntercellSpacing(new Dimension(1,0));
		
		// If the tree has no fixed row height (0 or less), the table uses 18 pixels, and the
		// overridden setRowHeight then copies that value into the tree.
		if (1 > tree.getRowHeight()) {
			setRowHeight(18);			
		}
	}
	
	/**
	 * Updates the UI of the table and of the tree renderer.
	 */
	public void updateUI() {
        super.updateUI();
        // tree is still null when the superclass constructor calls this method. The colors and
        // font come from the Tree keys so that the table cells match the tree column.
        if(tree != null) {
            tree.updateUI();
        }
        // Use the tree's default foreground and background colors in the
        // table.
        LookAndFeel.installColorsAndFont(this, "Tree.background",
                                         "Tree.foreground", "Tree.font");
    }

	/**
	 * While a TreeTableModel-class column is being edited, this reports -1 instead of the real
	 * editing row; for any other column it returns editingRow.
	 */
	public int getEditingRow() {
		return
        (getColumnClass(editingColumn) == TreeTableModel.class) ?
        -1 : editingRow;
	}

	public void setRowHeight(int rowHeight) {
		super.setRowHeight(rowHeight);
        // The value is copied to the tree only when the heights differ, and only once the tree
        // exists.
        if(tree != null && tree.getRowHeight() != rowHeight) {
            tree.setRowHeight(getRowHeight());
        }
	}

	public JTree getTree() {
		return tree;
	}
	
	public TreeTableModel getTreeTableModel() {
		return treeTableModel;
	}

	/**
	 * The tree gets the new model first, and a fresh adapter is then built over it. Renderers
	 * registered by column name stay in the map and apply to any column of the new model that has
	 * the same name.
	 */
	public void setTreeTableModel(TreeTableModel treeTableModel) {
		this.treeTableModel = treeTableModel;
		tree.setModel(treeTableModel);
		tree.updateUI();
		
		super.setModel(modelAdapter = new TreeTableModelAdapter(treeTableModel, tree));
		updateUI();
	}
	
	public TreeTableModelAdapter getModelAdapter() {
		return modelAdapter;
	}
	/**
	 * Only the field changes; the model the table was given through super.setModel is not
	 * replaced, so getModel and getModelAdapter can then differ.
	 */
	public void setModelAdapter(TreeTableModelAdapter modelAdapter) {
		this.modelAdapter = modelAdapter;
	}
	/**
	 *   Sets an icon renderer to be used
	 *	@param renderer new icon renderer
	 */
	public void setTreeTableIconRenderer(DefaultTreeCellRenderer renderer) {
		tree.setTreeTableIconRenderer(renderer);
	}

	/**
	 * Hook for subclasses. Returning false skips the registered renderers for that cell: view
	 * column 0 gets JTable's class-based renderer and every other column gets
	 * DefaultBackgroundRenderer.
	 */
	protected boolean shoulAddRendererToRow(int row, int column) {
		return true;
	}

	
	public TableCellRenderer getCellRenderer(int row, int column) {
		TableCellRenderer renderer = null;
		
		// Without a model no renderer is returned
		if(treeTableModel != null) {
			if(shoulAddRendererToRow(row, column)) {
				// The view column is converted to a model column, so the name lookup still works
				// after columns are moved. For example, view column 2 showing model column 0 looks
				// up getColumns()[0]; getColumns must cover every model index.
				renderer = renderers.get(treeTableModel.getColumns()[super.convertColumnIndexToModel(column)]);
				if(renderer == null) {
					// An unregistered view column 0 keeps JTable's class-based renderer, which is
					// the tree for a TreeTableModel column. Every other unregistered column gets a
					// new DefaultBackgroundRenderer on each call.
					if(column == 0) {
						renderer = super.getCellRenderer(row, column);
					} else {
						renderer = new DefaultBackgroundRenderer();
					}
				}
			}
			else {
				renderer = new DefaultBackgroundRenderer();
				if(column == 0) {
					renderer = super.getCellRenderer(row, column);
				}
			}
		}
		// Null only when no TreeTableModel is set.
		return renderer;
	}
	
	public TableCellEditor getCellEditor(int row, int column) {
		return super.getCellEditor(row, column);
	}
	
	/**
	 * A later call with the same name replaces the earlier renderer. Registering any
	 * DefaultTableCellRenderer also switches the whole table to the entity-table background and
	 * foreground colors from UIResources.
	 */
	public void setColumnRenderer(String column, TableCellRenderer renderer) {
		renderers.put(column, renderer);
		if(renderer instanceof DefaultTableCellRenderer) {
			setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
			setForeground(UIResources.getColorResource("ObjectArea.EntityTable.FG"));			
		}
	}

	/**
	 * ListToTreeSelectionModelWrapper extends DefaultTreeSelectionModel to expose the ListSelectionModel it maintains,
	 * so that the table and the tree use the same selection.
	 */
	class ListToTreeSelectionModelWrapper extends DefaultTreeSelectionModel {
		protected boolean updatingListSelectionModel;
		private static final long serialVersionUID = 1L;
		

		public ListToTreeSelectionModelWrapper() {
			super();
			getListSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
				}
			});
		}

		/**
		 * Returns the list selection model.
		 */
		ListSelectionModel getListSelectionModel() {
			// Returns listSelectionModel, which this class inherits from
			// DefaultTreeSelectionModel.
			return listSelectionModel;
		}

	}

	static final class DefaultBackgroundRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 1L;

		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			
			// Selected cells use the UIResources selection colors; all other cells are drawn on
			// white with the entity-table foreground.
			if (isSelected) {
				setBackground(
					     UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
				setForeground(
					     UIResources.getColorResource("ObjectArea.AlarmsTable.Selection.FG"));
			} else {
				setBackground(Color.white);
				setForeground(UIResources.getColorResource("ObjectArea.EntityTable.FG"));
			}
			
			// For a null value setText is skipped, so the component keeps whatever text it showed
			// last.
			if (value == null) {				
			} else {
				setText(value.toString());
			}
			
			return this;
		}

	}

	/**
	 * Parses the entry identifier as an integer and excludes only rows whose identifier is 0. For
	 * example, "0" is excluded, "5" is included, and a null or non-numeric identifier leaves row
	 * at 1 and so is included.
	 */
	private RowFilter<TreeTableModel, Object> filter = 
            new RowFilter<TreeTableModel, Object>() {
        public boolean include(
        		RowFilter.Entry
        				<? extends TreeTableModel, ? extends Object> 
        				entry) {
        	int row = 1;
        	Object identifier =  entry.getIdentifier();

        	try {
        		if (identifier != null)           	
        		{

        			row = Integer.parseInt(identifier.toString());
        			System.out.println("TreeTable.enclosing_method() " + row +" "+ (row != 0));
        		}           	
        	} catch (NumberFormatException e) {
        		e.printStackTrace();
        	}
        	if( row  != 0)
        		return true;
        	else 
        		return false;
            
        }
    };
}
