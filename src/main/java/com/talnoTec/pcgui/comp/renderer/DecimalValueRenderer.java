/*
 * Formats values for list and table cells: an Integer or Long is multiplied by multiple, printed
 * with rightDigits decimals and followed by a localized unit when one is set, other values show
 * their trimmed text, and null shows emptyNullString. One label is reused and returned for every
 * cell, so each renderer call sets font, opacity, colors and text again. The two methods ending in
 * Old build separate default-renderer instances that still take their text from this object's
 * getValue.
 */
package com.talnoTec.pcgui.comp.renderer;

import com.dalmetro.util.MeasurementUnit;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.LabelRenderer;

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

public class DecimalValueRenderer extends JLabel implements LabelRenderer
, ListCellRenderer
, TableCellRenderer
{

  private MeasurementUnit measurementUnit;
  
  private double multiple = 1;

  /**
   * Decimal places printed; 1 unless a constructor sets it.
   */
  private int rightDigits = 1;

  /**
   * Text returned for null input and kept when formatting throws; starts empty.
   */
  String emptyNullString = "";



  public DecimalValueRenderer(){
  }


  /**
   * @param multiple
   */
  public DecimalValueRenderer(double multiple){
    this.multiple = multiple;
    // A whole-number multiple drops the decimals: 1000.0 casts back to 1000 and gives 0 digits,
    // while 0.1 keeps 1 digit, so 25 shows as 2.5.
    if ( ((int)multiple) == multiple )
      rightDigits = 0;
  }

  /**
   * @param multiple
   * @param rightDigits 
   */
  public DecimalValueRenderer(double multiple, int rightDigits){
    this.multiple = multiple;
    this.rightDigits = rightDigits;
  }

  /**
   * @param measurementUnit
   * @param multiple
   */
  public DecimalValueRenderer(MeasurementUnit measurementUnit, double multiple){
    this.measurementUnit = measurementUnit;
    this.multiple = multiple;
    if ( ((int)multiple) == multiple )
      rightDigits = 0;

  }

  /**
   * @param measurementUnit the measurementUnit to set
   * @param multiple multiple
   * @param rightDigits 
   */
  public DecimalValueRenderer(MeasurementUnit measurementUnit, double multiple
                              , int rightDigits)
  {
    this.measurementUnit = measurementUnit;
    this.multiple = multiple;
    this.rightDigits = rightDigits;
  }

  /**
   * @see com.talnoTec.pcgui.comp.LabelRenderer#getValue(java.lang.Object)
   */
  @Override
  public String getValue(Object oValue)
  {
    String str = getEmptyNullString();
    if(oValue != null)
    {
      // Only Integer and Long are scaled; other Number types such as Double fall to the text
      // branch and are not multiplied.
      if ((oValue instanceof Integer) || (oValue instanceof java.lang.Long))
      {
        int intVal = 0;
        long longVal = 0;
        if ( oValue instanceof Integer)
          intVal =   ((Integer)oValue).intValue();
        else
          longVal =  ((Long)oValue).longValue();
        
        // Integer and Long are kept apart so a Long is multiplied without narrowing to int, e.g.
        // Long 3000000000 with multiple 1 prints 3000000000. Zero of either type skips the
        // multiplication and prints as 0.
        double val = intVal;
        if ( intVal != 0 )
          val = intVal * multiple;
        else
          if ( longVal != 0 ) val = longVal * multiple;
          
        
        // A new Formatter per call uses the default locale, so the decimal separator follows it;
        // it is closed in finally. If formatting throws, str keeps the empty-null text.
        Formatter formatter = new Formatter();
        try{
          str = (formatter.format("%." + rightDigits + "f", val)).toString();
        }catch(Exception e1){
          e1.printStackTrace();
        }finally{
          formatter.close();
          formatter = null;
        }
        // The unit is added only to numeric output, after one space, e.g. "2.5" then a space and
        // the localized unit.
        if(measurementUnit != null)
        {
          String unit = GlobalResources.getLocalString(measurementUnit);
          str += " " + unit;
        }
      }else
      {
        str = oValue.toString().trim();
      }
    }
    return str;
  }

  /**
   * Returns a new DefaultListCellRenderer on each call, whose text comes from this renderer's
   * getValue and whose font comes from the list.
   */
  public ListCellRenderer getListCellRendererOld()
  {
    ListCellRenderer renderer = new DefaultListCellRenderer()
    {
      public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
      {
        if (isSelected)
        {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
        }
        else
        {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
        }
        this.setText(getValue(value));
        this.setFont(list.getFont());
          return this;
      }
    };
    return renderer;
  }

  /**
   * Returns a new DefaultTableCellRenderer on each call that mirrors getTableCellRendererComponent
   * but leaves opacity as the default renderer has it.
   */
  public TableCellRenderer getTableCellRendererOld()
  {
    TableCellRenderer renderer = new DefaultTableCellRenderer()
    {
      public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
      {
        this.setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
        this.setText(getValue(value));
        if (isSelected)
        {
          table.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
          this.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
        }
        else
        {
            this.setBackground(Color.white);
        }
        return this;
      }
    };
    return renderer;
  }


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

    // A 1-pixel empty border gives the text a small margin inside the list cell.
    Border border = new EmptyBorder(1, 1, 1, 1);
    this.setBorder(border);

    return this;
  }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        this.setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
        this.setOpaque(true);
        this.setText(getValue(value));
        if (isSelected)
        {
            // Selection also sets the table's own selection background to the resource color,
            // which stays on the table.
            table.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
            this.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
        }
        else
        {
            this.setBackground(Color.white);
        }
        return this;
    }


  /**
   * @return the emptyNullString
   */
  public String getEmptyNullString()
  {
    return emptyNullString;
  }


  /**
   * @param emptyNullString the emptyNullString to set
   */
  public void setEmptyNullString(String emptyNullString)
  {
    this.emptyNullString = emptyNullString;
  }
}
