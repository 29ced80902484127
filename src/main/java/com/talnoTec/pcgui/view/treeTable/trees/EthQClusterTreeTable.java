/*
 * Tree table for Ethernet queue-cluster settings, which swaps in custom editors for the assign and
 * shaper-rate columns when the table was built as editable. The first row never gets these editors
 * or row renderers. A shaper-rate cell is editable only while the same row's assign value is
 * false. The shaper editor is an editable combo whose text field supplies the typed rate, and its
 * value is returned as a string.
 */
package com.talnoTec.pcgui.view.treeTable.trees;

import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.renderer.TableStateCellEditor;
import com.talnoTec.pcgui.comp.treeTable.TreeTable;
import com.talnoTec.pcgui.comp.treeTable.TreeTableModel;
import com.talnoTec.pcgui.model.treeModel.EthQClusterEditableTreeTableModel;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.util.MissingResourceException;

import javax.swing.ComboBoxEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

public class EthQClusterTreeTable extends TreeTable
{

	private static final long serialVersionUID = 1L;

	/**
	 * Items offered in the shaper-rate combo. The two-argument constructor leaves this unset.
	 */
	private Object[] shaperValues;

	/**
	 * Ctrl-key flag, cleared by the shaper editor's text field when Ctrl is released.
	 */
	boolean controlStatus = false;
	
	/**
	 * Gates both the custom editors and the custom editability rules. When false, every cell
	 * defers to the base table.
	 */
	private boolean isEditable;


	public EthQClusterTreeTable(TreeTableModel treeTableModel, Object[] shaperValues, boolean isEdit)
	{
		super(treeTableModel);
		this.shaperValues = shaperValues;
		this.isEditable = isEdit;
	}
	
	public EthQClusterTreeTable(TreeTableModel treeTableModel, boolean isEdit)
	{
		super(treeTableModel);
		this.isEditable = isEdit;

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
		// Row 0 always falls through to the base editor, whatever the column.
		if (row != 0 && isEditable) {
			if (column == EthQClusterEditableTreeTableModel.ASSIGN_COLUMN_INDEX) {
				// A fresh state editor is made on each call and the table listens to it, so the
				// table sees when editing of the assign cell stops or is cancelled.
				TableStateCellEditor stateCellEditor=new TableStateCellEditor();   
				stateCellEditor.addCellEditorListener(this);
				return stateCellEditor;

			}
			else if (column == EthQClusterEditableTreeTableModel.SHAPER_RATE_COLUMN_INDEX)
				return new ShaperToCellEditor(new DialogComboBox(this.shaperValues));
		}
		return super.getCellEditor(row, column);
	}
	
	
	@Override
	public boolean isCellEditable(int row, int column) {
		if (isEditable) {
			// The assign cell is editable on every row except the first.
			if (column == EthQClusterEditableTreeTableModel.ASSIGN_COLUMN_INDEX) 
				return row != 0;
			else if (column == EthQClusterEditableTreeTableModel.SHAPER_RATE_COLUMN_INDEX) {
				 // The shaper rate is locked while the row is assigned. For example, a row whose
				 // assign cell holds true gives false here, and one holding false gives true.
				 Object selected = getValueAt(row, EthQClusterEditableTreeTableModel.ASSIGN_COLUMN_INDEX);
				 boolean selectedBoolean = new Boolean((boolean)selected);
				 return !selectedBoolean;
			}
		}
		return super.isCellEditable(row, column);
	}
	
	@Override
	protected boolean shoulAddRendererToRow(int row, int column)
	{
		// Excludes only the first row, matching the editors, which are never offered for row 0.
		return row != 0;
	}
	

	/** Editable combo box editor for the shaper rate column. */
	final private class ShaperToCellEditor extends DefaultCellEditor
	{
		private static final long serialVersionUID = 1L;

		private  DialogComboBox combo;

		public ShaperToCellEditor(DialogComboBox combo)
		{ 
			// The custom text-field editor is installed before editing is switched on, so the
			// combo types into that field rather than its default editor.
			super(combo);
			this.combo=combo;
			combo.setEditor(new KeyComboBoxEditor(combo));
			combo.setEditable(true);


		}

		@Override
		public Object getCellEditorValue()
		{

			// The combo's current item, typed or picked, is returned as a string. If formatting
			// throws, the raw selected text is kept.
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
		
		/**
		 * Plain text field that serves as the combo's editor component and hands back its trimmed
		 * text as the item.
		 */
		class KeyComboBoxEditor extends JTextField implements ComboBoxEditor {

			String comboField; 

			public KeyComboBoxEditor(DialogComboBox combo) {
				setEditable(true);
				setBorder(null);

				addKeyListener(new KeyAdapter() {
					@Override
					public void keyPressed(KeyEvent e) {
						combo.getEditor().getEditorComponent();
					}
					@Override
					public void keyReleased(KeyEvent e) {

						// Releasing Ctrl resets the shared flag on the enclosing table.
						if(e.getKeyCode() == KeyEvent.VK_CONTROL) {
							controlStatus=false;
							return;
						}

					}

				});
			}
			@Override
			public Component getEditorComponent() {
				return this;
			}

			@Override
			public void setItem(Object object) {
				// A null item leaves the field's current text as it is.
				if (object== null) {
					return;
				}
				try
				{
					// An item whose text is "0" is not copied into the field, so the previous text
					// stays visible.
					if(!"0".equalsIgnoreCase(object.toString()))
						setText(object.toString());            

				} catch (MissingResourceException exec)
				{
					setText((String) object);
				}
			}


			@Override
			public Object getItem() {
				// Surrounding spaces are dropped, so " 100 " is returned as "100".
				return getText().trim();
			}

			@Override
			public void selectAll() {
			}

			/**
			 * Listeners are not registered, so the combo gets no action events from this field.
			 */
			@Override
			public void addActionListener(ActionListener actionListener) {

			}

		}
	

	}

	private void checkKey(final KeyEvent evt,final DialogComboBox comboComp) {
		final JTextField jtf = (JTextField) evt.getSource();
		try{  
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					if(((evt.getKeyChar() >= KeyEvent.VK_0 && evt.getKeyChar() <= KeyEvent.VK_9)|| evt.getKeyCode() == KeyEvent.VK_BACK_SPACE ||evt.getKeyCode() == KeyEvent.VK_CLEAR||evt.getKeyCode() == KeyEvent.VK_DELETE)) {

						if (jtf.getText().length() > 250000) {
							Integer.parseInt(evt.getKeyChar() + "");  
							jtf.setText(jtf.getText().substring(0, jtf.getText().length() - 1));

						} else {
							String text=jtf.getText();
							jtf.setText(text);
							comboComp.setSelectedItem(text);
							
						}
					}
					else {
						if(evt.getKeyCode() == KeyEvent.VK_CONTROL) {
							controlStatus=true;
							return;
						}
						if(Character.isAlphabetic(evt.getKeyCode())) {


							if(controlStatus &&  (evt.getKeyCode() == KeyEvent.VK_C  ||evt.getKeyCode() == KeyEvent.VK_V ||evt.getKeyCode() == KeyEvent.VK_X)) 
								return;

							if (jtf.getText().length() > 0)
							{
								
								jtf.setText(jtf.getText().substring(0, jtf.getText().length() - 1));

							}

							return;
						}
						if (Character.isISOControl(evt.getKeyCode())) {
							return;
						}
					}
				}
			});

		}catch(Exception ex) {
			Toolkit.getDefaultToolkit().beep();


		}
	}

}
