/*
 * Renders a value as one label in both JList and JTable cells, with the text supplied by each
 * subclass through getValue. The same label instance is reconfigured and returned for every cell,
 * so each call must set font, colors, border and text again or the previous cell's settings would
 * carry over.
 */
package com.talnoTec.pcgui.comp.renderer;

import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.LabelRenderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

public abstract class AbstractGlobalRenderer extends JLabel implements LabelRenderer, TableCellRenderer, ListCellRenderer
{
  @Override
  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
  {
    this.setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
    this.setOpaque(true);
    if (isSelected)
    {
      this.setBackground(list.getSelectionBackground());
      this.setForeground(list.getSelectionForeground());
    }
    else
    {
      this.setBackground(list.getBackground());
      this.setForeground(list.getForeground());
    }
    this.setText(getValue(value));

    Border border = new EmptyBorder(1, 1, 1, 1);
    this.setBorder(border);

    return this;
  }

  /**
   * Converts a cell value into the displayed text; both renderer methods call it, so the subclass
   * decides how null and each type of value appear.
   */
  public abstract String getValue(Object value);

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        this.setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
        this.setOpaque(true);
        this.setText(getValue(value));
        if (isSelected)
        {
            // When the cell is selected, the table's own selection background is also set to the
            // resource color, a change that stays on the table after this call.
            table.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
            this.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
        }
        else
        {
            this.setBackground(Color.white);
        }
        return this;
    }

}
