/*
 * Renders JTable header cells as a label that shows the header value after a leading space, a sort
 * arrow when the table is a SortableTable, and a two-colour border. Fonts and colours come from
 * UIResources keys passed to the setters. One instance is returned for every cell, so each call
 * sets text and enabled state before painting. A header is greyed out when its value is in
 * columnSupportList or after setDisabled(true).
 */
package com.zalvaLix.pcgui.comp;

import com.zalvaLix.pcgui.UIResources;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.util.HashSet;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

public class MLTableHeaderRenderer
    extends JLabel
    implements TableCellRenderer
{
  /**
   * Three bars shrink from the top row down, drawing a downward arrow; the caller's Graphics
   * colour is restored afterwards.
   */
  private static final Icon DESCENDING_ICON = new Icon()
  {
    public void paintIcon(Component c, Graphics g, int x, int y)
    {
      final Color oldColor = g.getColor();
      g.setColor(Color.black);
      g.drawRect(x, y, 5, 1);
      g.drawRect(x+1, y+1, 3, 1);
      g.drawRect(x+2, y+2, 1, 1);
      g.setColor(oldColor);
    }

    public int getIconWidth()
    {
      return 5;
    }


    public int getIconHeight()
    {
      return 3;
    }
      
  };

  /**
   * The same bars as the descending icon, stacked in reverse, so the widest is at the bottom and
   * the arrow points up.
   */
  private static final Icon ASCENDING_ICON = new Icon()
  {
    public void paintIcon(Component c, Graphics g, int x, int y)
    {
      final Color oldColor = g.getColor();
      g.setColor(Color.black);
      g.drawRect(x, y+2, 5, 1);
      g.drawRect(x+1, y+1, 3, 1);
      g.drawRect(x+2, y, 1, 1);
      g.setColor(oldColor);
    }

    public int getIconWidth()
    {
      return 5;
    }


    public int getIconHeight()
    {
      return 3;
    }
      
  };
  
  private final SpecBorder border;
  private boolean disabled = false;
  
  /** Column names whose headers are always shown disabled. */
  private final HashSet columnSupportList = new HashSet();

  public MLTableHeaderRenderer()
  {
    super();
    this.setBorder(border = new SpecBorder());
    this.setOpaque(true);
    // Keeps the text left of the icon, so the sort arrow follows the column name.
    super.setHorizontalTextPosition(SwingConstants.LEFT);
  }
 
  public Component getTableCellRendererComponent(
      final JTable table,
      final Object value,
      final boolean isSelected,
      final boolean hasFocus,
      final int row,
      final int column)
  {
      setText(" " +value.toString());
      // Membership uses equals against the stored names, so only values equal to an added String
      // match, and a listed column stays disabled even when the disabled flag is false.
      if(columnSupportList.contains(value))
          setEnabled(false);
      else setEnabled(!disabled);
      
      if (table instanceof SortableTable)
      {
          // A null from the table means the column is unsorted, so no arrow is drawn.
          final Boolean isAscending = ((SortableTable)table).getColumnAscending(column);
          if (isAscending == null)
            setIcon(null);
          else if (isAscending.booleanValue())
            setIcon(ASCENDING_ICON);
          else
            setIcon(DESCENDING_ICON);
      }
      
      return this;
  }
  
  public void addColumnSupportList(String columnName){
      columnSupportList.add(columnName);
  }
  
  public void removeColumnSupportList(String columnName){
      columnSupportList.remove(columnName);
  }

  public void setDisabled(final boolean disabled)
  {
    this.disabled = disabled;
  }

  public void setFontResource(final String fr)
  {
    this.setFont(UIResources.getFontResource(fr));
  }

  public void setBGResource(final String bgr)
  {
    this.setBackground(UIResources.getColorResource(bgr));
  }

  public void setFGResource(final String fgr)
  {
    this.setForeground(UIResources.getColorResource(fgr));
  }
  
  public void setInnerBorderColorResource(final String ibr)
  {
    this.border.innerColor = UIResources.getColorResource(ibr);
  }

  public void setOuterBorderColorResource(final String obr)
  {
    this.border.outerColor = UIResources.getColorResource(obr);
  }

  /**
   * Draws an inner rectangle plus outer lines along the bottom and right edges; the insets 2,2,3,3
   * reserve room for them. Both colours stay null until the matching setter runs.
   */
  private static final class SpecBorder implements Border
  {
    private Color innerColor;
    private Color outerColor;
    
    public void paintBorder(Component c, Graphics g, int x, int y, int width,
      int height)
    {
      final Color oldColor = g.getColor();
      g.setColor(innerColor);
      g.drawRect(x+1, y+1, x+width-4, y+height-4);
      
      g.setColor(outerColor);
      g.drawLine(x, y+height-1, x+width, y+height-1);
      g.drawLine(x+width-1, y, x+width-1, y+height);

      g.setColor(oldColor);
    }

    public Insets getBorderInsets(Component c)
    {
      return new Insets(2,2,3,3);
    }

    public boolean isBorderOpaque()
    {
      return false;
    }
  }
}
