/*
 * Turns integer values into scaled, fixed-decimal text with an optional localized unit and shows
 * it in one JLabel that serves as both list and table cell renderer. getValue feeds the two
 * interface renderer methods, which style the label with the entity-table font and selection
 * colors and return the same instance for every cell. Two factory methods build separate default
 * list and table renderers around the same getValue formatting. Null values render as the
 * configurable empty string, and values that are not integers render as their trimmed toString.
 */
package com.belreNex.pcgui.comp.renderer;

import com.dalmetro.util.MeasurementUnit;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.LabelRenderer;

import java.awt.Color;
import java.awt.Component;
import java.util.Formatter;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class DecimalValueRenderer extends JLabel implements LabelRenderer, ListCellRenderer, TableCellRenderer {
    
    private MeasurementUnit measurementUnit;
    private double multiple = 1.0;
    /**
     * Defaults to one decimal; the single-argument and unit-plus-multiple constructors drop it to
     * zero when the multiple is a whole number.
     */
    private int rightDigits = 1;
    /**
     * Text returned for null values; it can also be read and changed through its getter and
     * setter.
     */
    String emptyNullString = "";

    public DecimalValueRenderer() {
    }

    public DecimalValueRenderer(double multiple) {
        this.multiple = multiple;
        // Whole-number check: 10.0 casts to 10 and matches, giving zero digits, while 0.1 casts to
        // 0 and keeps one digit.
        if(((int)multiple) == multiple)
            rightDigits = 0;
    }

    public DecimalValueRenderer(double multiple, int rightDigits) {
        this.multiple = multiple;
        this.rightDigits = rightDigits;
    }

    public DecimalValueRenderer(MeasurementUnit measurementUnit, double multiple) {
        this.measurementUnit = measurementUnit;
        this.multiple = multiple;
        if(((int)multiple) == multiple)
            rightDigits = 0;
    }

    public DecimalValueRenderer(MeasurementUnit measurementUnit, double multiple, int rightDigits) {
        this.measurementUnit = measurementUnit;
        this.multiple = multiple;
        this.rightDigits = rightDigits;
    }

    
    @Override
    public String getValue(Object value) {
    	String str = getEmptyNullString();
    	if (value != null)
        {
    		if(value instanceof Integer) {
	            int intVal= (Integer)value;
	            double val = intVal;
	            // Because zero skips the multiply, it always prints as plain zero, e.g. "0.0",
	            // even with a negative multiple that would otherwise give "-0.0".
	            if(intVal != 0)
	                val = multiple * (intVal);				
	            Formatter formatter = new Formatter();
	            // For example, multiple 0.1, rightDigits 1 and value 25 give "2.5" in an English
	            // locale, since Formatter uses the default locale.
	            str = formatter.format("%."+rightDigits+"f", val).toString();
	            
	            if(measurementUnit != null){
	                String unit = GlobalResources.getLocalString(measurementUnit);
	                str = str + " " + unit;
	            }
	        }
	        else
	        	str = value.toString().trim();
        } 
        return str;
    }

    
    /**
     * Builds a new list renderer on each call; the anonymous class's getValue call resolves to
     * this outer renderer, so it uses this renderer's multiple, digits and unit.
     */
    public ListCellRenderer  getListCellRendererOld(){
        ListCellRenderer renderer = new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                if (isSelected) {
                    setBackground(list.getSelectionBackground());
                    setForeground(list.getSelectionForeground());
                } else {
                    setBackground(list.getBackground());
                    setForeground(list.getForeground());
                }
                setText(getValue(value));
                setFont(list.getFont());
                return this;

            }
        };
        return renderer;

    }

    /**
     * The table counterpart, which also creates a new instance per call and uses the outer
     * getValue.
     */
    public TableCellRenderer getTableCellRendererOld(){
        TableCellRenderer renderer = new DefaultTableCellRenderer() {

            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
                setText(getValue(value));
                if (isSelected) {
                    table.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
                    setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
                } else {
                    setBackground(Color.white);
                }

                return this;
            }
        };
        return renderer;

    }

    
@Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
        // Opaque so that the background colors set below are painted.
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

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
        setOpaque(true);

        setText(getValue(value));

        if (isSelected) {
            // This sets the table's selection color as well as this label's background, so the
            // table follows the resource color.
            table.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
            setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
        } else {
            setBackground(Color.white);
        }

        return this;
    }


    public String getEmptyNullString() {
		return emptyNullString;
	}

	/**
	 * Takes effect on the next getValue call for a null value.
	 */
	public void setEmptyNullString(String emptyNullString) {
		this.emptyNullString = emptyNullString;
	}

}
