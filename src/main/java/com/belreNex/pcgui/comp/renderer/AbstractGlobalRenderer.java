/*
 * Supplies one shared JLabel that works as both a list and a table cell renderer, styling it with
 * the entity-table font and selection colors and taking its text from the abstract getValue hook.
 * Each call reconfigures and returns the same instance, so every cell that a list or table paints
 * reuses it, and nothing set for one cell should be assumed for the next.
 */
package com.belreNex.pcgui.comp.renderer;

import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.LabelRenderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

/**
 *  Label based renderer for lists and tables; subclasses supply the
 *  displayed text through getValue(Object value).
 */
public abstract class AbstractGlobalRenderer extends JLabel implements LabelRenderer, TableCellRenderer, ListCellRenderer
{
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
        // A JLabel is transparent by default, so it must be opaque for the background colors set
        // below to be painted.
        setOpaque(true);
        if (isSelected) {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
        } else {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
        }
        setText(getValue(value));

        Border border = new EmptyBorder(1, 1, 1, 1);
        setBorder(border);
        return this;
    }


    public abstract String  getValue(Object value);

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
        setOpaque(true);

        setText(getValue(value));

        if (isSelected) {
            // This also changes the table's own selection background, not just this label's, so
            // the table ends up using the resource color.
            table.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
            setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
        } else {
            setBackground(Color.white);
        }

        return this;
    }
}
