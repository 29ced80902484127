package com.talnoTec.pcgui;

import com.dalmetro.metalight.event.AlarmListEvent;
import com.dalmetro.metalight.event.AlarmListListener;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.NotificationCode;
import com.talnoTec.metalight.MetaLightPair;

import java.awt.Component;
import java.awt.Graphics;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * This two column table is used to display 
 * how many alarms are in the network
 **/
public class AlarmsSummaryTable extends JTable
{
  //fields

  private MetaLightPair pair;

  /**
   * The model is an inner class whose getValueAt reads this table's pair field directly.
   */
  private AlarmsSummaryModel tableModel;

  /**
   * ROW_ constants index both model rows and the status renderer's severities array (CR, MG, MN),
   * so the two orders must match.
   */
  private static final int ROW_Critical = 0;
  private static final int ROW_Major = 1;
  private static final int ROW_Minor = 2;

  /**
   * Default constructor
   * @param isCOTable if the table is dealing with CO's alarms
   **/
  public AlarmsSummaryTable(boolean isCOTable)
  {
    super();

    // Fixed height sized for the small severity icons; three rows make a compact block.
    setRowHeight(15);
    setShowGrid(false);
    setBackground(UIResources.
      getColorResource("NetworkAlarms.LittleTable.SeverityCell.BG"));
   
    setBorder(BorderFactory.
      createCompoundBorder(
      BorderFactory.createLineBorder(UIResources.
        getColorResource("NetworkAlarms.LittleTable.SeverityCellExtBorder.COLOR"),1),
      BorderFactory.createLineBorder(UIResources.
        getColorResource("NetworkAlarms.LittleTable.SeverityCellIntBorder.COLOR"),1)));

    // isCOTable picks the CO mode or the mode that always shows empty status and zero counts.
    tableModel = new AlarmsSummaryModel(isCOTable);
    AlarmStatusCellRenderer statusRenderer = new AlarmStatusCellRenderer();
    AlarmCountCellRenderer countRenderer = new AlarmCountCellRenderer();

    // Renderers are chosen by column class: column 1 (NotificationCode) gets icons and column 0
    // (Integer) gets counts.
    setDefaultRenderer(com.dalmetro.mlenum.NotificationCode.class, statusRenderer);
    setDefaultRenderer(Integer.class, countRenderer);
    
    setModel(tableModel);

    // Preferred widths of 20 and 25 are then clamped by the equal min and max below, so the
    // columns are effectively fixed at 60 and 50.
    getColumnModel().getColumn(0).setPreferredWidth(20);
    getColumnModel().getColumn(1).setPreferredWidth(25);
    getColumnModel().getColumn(0).setMinWidth(60);
    getColumnModel().getColumn(0).setMaxWidth(60);
    getColumnModel().getColumn(1).setMinWidth(50);
    getColumnModel().getColumn(1).setMaxWidth(50);
  }
  
  /**
   * Registers a new pair to track
   * @param pair the newly tracked pair
   **/
  public void setPair(MetaLightPair pair)
  {
    // A non-null pair swaps listener registration and repaints. A null pair only unregisters and
    // leaves the old values until the next repaint.
    if(pair != null)
    {
      if(this.pair != null)
        this.pair.removeAlarmListListener(tableModel);
      this.pair = pair;
      this.pair.addAlarmListListener(tableModel);
      tableModel.fireTableDataChanged();
    }
    else
    {
      if(this.pair != null)
        this.pair.removeAlarmListListener(tableModel);
      this.pair = null;
    }
  }

  /**
   * As this class is used to displayed the network quick status
   * (how many critical/major/minor alarm for CO, RT, or both)
   * the content is dynamic
   **/
  private class AlarmsSummaryModel extends AbstractTableModel
    implements AlarmListListener
  {
    //fields

    /**
     * if this class is used for the COtable
     **/
    private boolean isCOTable;
    /**
     * if this class is ued for both tables (at the status detail level)
     **/
    private boolean isBothTable;

    /**
     * Constructor for when this class is used per table level
     * @param isCOTable if the model is used for the CO table
     **/
    AlarmsSummaryModel(boolean isCOTable)
    {
      super();
      this.isCOTable = isCOTable;
      isBothTable = false;
    }

    /**
     * Constructor for when this class is used glabally
     * (at the detail summary level)
     * isBothTable is forced to true
     **/
    AlarmsSummaryModel()
    {
      super();
      isBothTable = true;
    }

    /**
     * invoked when the Alarm List of a managed entity is changed.
     * Typically performs an update of the rendering elements.
     * @param evt the alarm list event indicating what alarm has been changed
     */
    public void alarmListChanged(AlarmListEvent evt)
    {
      // Any alarm list change refreshes every cell, since all cells derive from the full list.
      super.fireTableChanged(new TableModelEvent(this));
    }

    

    /**
     * This method returns the value of a cell, based on (row, column).
     * See AbstractTableModel method documentation for description.
     *
     * @param row  the row of the cell
     * @param col  the column of the cell
     */
    public Object getValueAt(int row, int col)
    {
      // In the status column, a severity code means "at least one alarm of this severity", and
      // null means none or CO not accessible.
      if(isCOTable && !isBothTable)
      {
        if(getColumnClass(col).equals(NotificationCode.class))
        {
          if(!isCOAccessible())
            return null;
          switch(row)
          {
            case ROW_Critical:
              return (hasAlarmCO(NotificationCode.CR))?NotificationCode.CR:null;
            case ROW_Major:
              return (hasAlarmCO(NotificationCode.MG))?NotificationCode.MG:null;
            case ROW_Minor:
              return (hasAlarmCO(NotificationCode.MN))?NotificationCode.MN:null;
          }
        }
        else if(getColumnClass(col).equals(Integer.class))
        {
          if(!isCOAccessible())
            return new Integer(0);
          switch(row)
          {
            case ROW_Critical:
              return new Integer(getCOAlarmsCount(NotificationCode.CR));
            case ROW_Major:
              return new Integer(getCOAlarmsCount(NotificationCode.MG));
            case ROW_Minor:
              return new Integer(getCOAlarmsCount(NotificationCode.MN));
          }
        }
      }
      else if(!isCOTable && !isBothTable)
      {
        if(getColumnClass(col).equals(NotificationCode.class))
        {
          return null;
        }
        else if(getColumnClass(col).equals(Integer.class))
        {
           return new Integer(0);
        }
      }
      else if(isBothTable)
      {
        if(getColumnClass(col).equals(NotificationCode.class))
        {
          if(!isCOAccessible())
            return null;
          switch(row)
          {
            case ROW_Critical:
              return (hasAlarmCO(NotificationCode.CR))?NotificationCode.CR:null;
            case ROW_Major:
              return (hasAlarmCO(NotificationCode.MG))?NotificationCode.MG:null;
            case ROW_Minor:
              return (hasAlarmCO(NotificationCode.MN))?NotificationCode.MN:null;
          }
        }
        else if(getColumnClass(col).equals(Integer.class))
        {
          // isRTAccessible() always returns false, so this reduces to the CO check. The counts
          // below are CO counts in any case.
          if(!isCOAccessible() && !isRTAccessible())
            return new Integer(0);
          switch(row)
          {
            case ROW_Critical:
              return new Integer(getCOAlarmsCount(NotificationCode.CR));
            case ROW_Major:
              return new Integer(getCOAlarmsCount(NotificationCode.MG));
            case ROW_Minor:
              return new Integer(getCOAlarmsCount(NotificationCode.MN));
          }
        }
      }
      // Also reached for a row or column outside the table size. The renderers then show "0" or
      // the placeholder icon.
      return null;
    }

    /**
     * Returns the class of the objects in a colum, given the column's index.
     *
     * @param col   the column whose type is returned
     * @return	    the type of the column's objects
     */
    public Class<?> getColumnClass(int col)
    {
      // Column 0 holds counts and column 1 holds severity codes. The order decides which default
      // renderer each column gets.
      Class<?>[] classes = {Integer.class, NotificationCode.class};
      return classes[col];
    }

    /**
     * Returns the name of a column, given the column's index
     *
     * @param col   the column whose name is returned
     * @return		  the column's name
     */
    public String getColumnName(int col)
    {
      String[] names = {"count", "status"};
      return names[col];
    }

    /**
     * Returns the number of rows
     * @return the number of rows
     */
    public int getRowCount()
    {
      // One row per severity, in ROW_ order.
      return 3;
    }

    /**
     * Returns the number of columns
     * @return the number of columns
     */
    public int getColumnCount()
    {
      return 2;
    }
  }
  
  /**
    *A class to render the cell of the typeAlarms table
    **/
  private class AlarmStatusCellRenderer extends DefaultTableCellRenderer
  {
    private HashMap<NotificationCode, Icon> icons;
    private NotificationCode severities[];
    
    /**
     * Called from the constructor so icons and severities exist before the first render.
     */
    void init()
    {
      icons = new HashMap<NotificationCode, Icon>();
      
      icons.put(NotificationCode.CR,com.dalmetro.pcgui.UIResources.ICON_ALARM_CR_TABLE);
      icons.put(NotificationCode.MG,com.dalmetro.pcgui.UIResources.ICON_ALARM_MG_TABLE);
      icons.put(NotificationCode.MN,com.dalmetro.pcgui.UIResources.ICON_ALARM_MN_TABLE);

      // Indexed by row in rendering, so its order must follow ROW_Critical, ROW_Major and
      // ROW_Minor.
      severities = new NotificationCode[]{
        NotificationCode.CR, NotificationCode.MG, NotificationCode.MN};
    }

    /**
      * Constructor : font and icons
      **/
    AlarmStatusCellRenderer()
    {
      super();
      init();
      setFont(UIResources.
        getFontResource("NetworkAlarms.LittleTable.CountCell.FONT"));
      setOpaque(false);
      // Two extra pixels of gap between the icon and the severity label.
      setIconTextGap(getIconTextGap() + 2);
    }

    /**
      * Renders the cell of the status Alarms table
      * @see javax.swing.table.TableCellRenderer
      **/
    @Override
    public Component getTableCellRendererComponent(JTable table,
              Object value, boolean isSelected,
              boolean hasFocus, int row, int col)
    {
      // The placeholder keeps the label in the same place whether or not an alarm icon is shown.
      Icon fakeIcon = new FakeIcon();

      // Only the critical row uses the critical foreground colour, in both columns.
      if(row == ROW_Critical)
        setForeground(UIResources.
          getColorResource("NetworkAlarms.LittleTable.CountCellCritical.FG"));
      else setForeground(UIResources.
          getColorResource("NetworkAlarms.LittleTable.CountCell.FG"));
      // The label comes from the row, not the value, so every row keeps its severity name even
      // with no alarms. A row of 3 or more would throw.
      setText(severities[row].toString());
      // instanceof is already false for null. Absent or unknown values get the blank placeholder.
      if((value instanceof NotificationCode) && (value != null))
        setIcon(icons.get(value));
      else setIcon(fakeIcon);

      return this;
    }
  }

  /**
    *A class to render the cell of the count Alarms table
    **/
  private static class AlarmCountCellRenderer extends DefaultTableCellRenderer
  {
    /**
      * Constructor : font and alignment
      **/
    AlarmCountCellRenderer()
    {
      super();
      setFont(UIResources.
        getFontResource("NetworkAlarms.LittleTable.CountCell.FONT"));
      setHorizontalAlignment(SwingConstants.CENTER);
      setVerticalAlignment(SwingConstants.CENTER);
      // Transparent, so the table background set in the constructor shows through.
      setOpaque(false);
    }

    /**
      * Renders the cell of the count Alarms table
      * @see javax.swing.table.TableCellRenderer
      **/
    @Override
    public Component getTableCellRendererComponent(JTable table,
              Object value, boolean isSelected,
              boolean hasFocus, int row, int col)
    {
      if(row == ROW_Critical)
        setForeground(UIResources.
          getColorResource("NetworkAlarms.LittleTable.CountCellCritical.FG"));
      else setForeground(UIResources.
          getColorResource("NetworkAlarms.LittleTable.CountCell.FG"));
      // Null, a non-Integer or a negative value all show "0".
      if((value instanceof Integer) && (value != null))
        setText((((Integer)value).intValue() >= 0)?value.toString():"0");
      else setText("0");

      return this;
    }
  }
  
  /**
    *A no-op private icon class that returns an image of the good size (for positionning the text)
    **/
  private class FakeIcon implements javax.swing.Icon
  {
    /**
      * Returns the icon's height.
      *
      * @return an int specifying the fixed height of the icon.
      */
    public int getIconHeight()
    {
      // Matches the critical icon's size so the blank placeholder takes the same space as a real
      // icon.
      return com.dalmetro.pcgui.UIResources.ICON_ALARM_CR_TABLE.getIconHeight();
    }

    /**
      * Returns the icon's width.
      *
      * @return an int specifying the fixed width of the icon.
      */
    public int getIconWidth()
    {
      return com.dalmetro.pcgui.UIResources.ICON_ALARM_CR_TABLE.getIconWidth();
    }

    /**
      * Draws nothing; only the size of the icon matters.
      */
    public void paintIcon(Component c, Graphics g, int x, int y) {}
  }
  
  public int getCOAlarmsCount(NotificationCode severity)
  {
    // The accessibility check guards pair.getCO(). Otherwise the count is 0.
    return isCOAccessible() ? getAlarmsCount( pair.getCO().getTID(), severity ) : 0;
  }

  public boolean hasAlarmCO(NotificationCode severity)
  {
    return (getCOAlarmsCount(severity) > 0);
  }

  /**
   *  Check if the CO is accessible, i.e. logged in
   */
  public boolean isCOAccessible()
  {
    // Short-circuit order keeps each getCO() call from dereferencing a null pair.
    return pair != null && pair.getCO() !=null && pair.getCO().getConnectionStatus() == NEConnectionStatus.LOGGED_IN;
  }

  public boolean isRTAccessible()
  {
    return false;
  }
  
  /**
   * Check for the existente of an HSL with its link status up
   * @return true if the CO is accessible and its first HSL is up
   */
  public boolean isHSLUp()
  {
    // Only the HSL at the first index is checked.
    if(isCOAccessible())
      return pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL()).isUp();
    else return false;
  }

  /**
   * Unlike the status bar, tid is not compared here: every alarm of the pair with a matching
   * severity is counted.
   */
  private int getAlarmsCount(String tid, NotificationCode severity)
  {
    int count = 0;
    // The size is read once before the loop.
    int almCount = pair.getAlarmsCount();

    for( int i = 0; i < almCount; i++ )
    {
        if(pair.getAlarmConditionAt(i).getNotificationCode() == severity )
            count++ ;
    }

    return count;
  }

  
}
