/*
 * Edits a Boolean table cell with a single white check box. Clicking the box fires an action that
 * stops editing at once, so the new value reaches the table through getCellEditorValue without a
 * further click. A mouse event with one or more clicks starts editing, and other event types never
 * do.
 */
package com.talnoTec.pcgui.comp.renderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class TableStateCellEditor extends AbstractCellEditor
    implements TableCellEditor, FocusListener, ActionListener
{
  private static final long serialVersionUID = 1L;

  private final JCheckBox editorField;


  public TableStateCellEditor()
  {
    super();
    editorField = new JCheckBox();
    editorField.addFocusListener(this);
    editorField.addActionListener(this);
    editorField.setBackground(Color.white);
  }

  /**
   * @see javax.swing.CellEditor#getCellEditorValue()
   */
  public Object getCellEditorValue()
  {
    // Returns the check box state, autoboxed to a Boolean.
    return editorField.isSelected();
  }

  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
  {
    // Marks this cell as the one being edited, paints the whole table background white and loads
    // the cell value into the check box.
    table.setEditingColumn(column);
    table.setEditingRow(row);
    table.setBackground(Color.white);

    setCellEditorValue(value);
    table.repaint();
    return editorField;
  }
  
  /**
   * @param e
   */
  public void itemStateChanged(ItemEvent e)
  {
    super.fireEditingStopped();
  }

  /**
   * @param value
   */
  private void setCellEditorValue(Object value)
  {
    // The cell value must be a Boolean; null or another type throws here.
    editorField.setSelected(((Boolean) value).booleanValue());
  }

  /**
   * Enables the editor on any mouse click.
   */
  public boolean isCellEditable(EventObject evt)
  {
    if (evt instanceof MouseEvent)
    {
      // Any mouse event with one or more clicks starts editing, so a single click is enough.
      return ((MouseEvent)evt).getClickCount() >= 1;
    }
    return false;
  }

  /**
   * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
   */
  @Override
  public void focusGained(FocusEvent paramFocusEvent)
  {
  }

  /**
   * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
   */
  @Override
  public void focusLost(FocusEvent paramFocusEvent)
  {
  }

  /**
   * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
   */
  @Override
  public void actionPerformed(ActionEvent e)
  {
    super.fireEditingStopped();       
  }

}
