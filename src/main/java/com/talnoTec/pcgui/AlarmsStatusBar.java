package com.talnoTec.pcgui;

import com.dalmetro.metalight.event.AlarmListEvent;
import com.dalmetro.metalight.event.AlarmListListener;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.talnoTec.metalight.ConfigurableAgentEntity;
import com.talnoTec.metalight.MetaLightPair;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Displays the Network alarms
 */
public class AlarmsStatusBar extends JTable
  implements ConnectionStatusListener
{
  //fields

    private MetaLightPair pair;
    private AlarmsSummaryModel tableModel;
    private AlarmCountCellRenderer countRenderer;
    private VersionNetworkElement versionNetworkElement;

    private static final int COL_Critical = 0;
    private static final int COL_Major    = 1;
    private static final int COL_Minor    = 2;

    /**
   * Constructor
   * @param newNetworkElement the network element whose pair is tracked
   **/
  public AlarmsStatusBar(VersionNetworkElement newNetworkElement)
  {
    // The column widths below need the model installed, because getColumnModel() only has the
    // three columns after setModel().
    super();

    // Kept so connectionStatusChanged can fetch the current pair again from the element's pair
    // model.
    this.versionNetworkElement = newNetworkElement;

    setBackground(UIResources.
            getColorResource("NetworkAlarms.LittleTable.SeverityCell.BG"));

        setBorder(BorderFactory.
            createCompoundBorder(
            BorderFactory.createLineBorder(UIResources.
        getColorResource("NetworkAlarms.LittleTable.SeverityCellExtBorder.COLOR"),1),
            BorderFactory.createLineBorder(UIResources.
      getColorResource("NetworkAlarms.LittleTable.SeverityCellIntBorder.COLOR"),1)));

    // The no-argument model sets isBothTable, so getValueAt takes the isBothTable branch and shows
    // CO counts for the tracked pair.
    tableModel = new AlarmsSummaryModel();
    countRenderer = new AlarmCountCellRenderer();
    // All three columns report Integer.class, so this one renderer paints every cell in the single
    // row.
    setDefaultRenderer(Integer.class,countRenderer);
    setModel(tableModel);

    // The COL_ constants are both model column indexes and renderer switch keys; they must stay 0,
    // 1 and 2 to match getColumnClass and getColumnName.
    getColumnModel().getColumn(COL_Critical).setPreferredWidth(50);
    getColumnModel().getColumn(COL_Major   ).setPreferredWidth(50);
    getColumnModel().getColumn(COL_Minor   ).setPreferredWidth(50);

    // The bar only shows counts, so selection is turned off and clicks leave no highlight.
    setRowSelectionAllowed(false);
    setColumnSelectionAllowed(false);
  }

  /**
   * Removing the listener uses the tableModel reference, so this must run before tableModel is
   * cleared.
   */
  private void removeAlarmListListener()
  {
    if(pair != null)
      pair.removeAlarmListListener(tableModel);
  }

  void destroy()
  {
    // unregister while the model is still referenced
    removeAlarmListListener();
    // After this, setPair would fail on the null tableModel when given a non-null pair, so destroy
    // is meant to end this bar's use.
    tableModel = null;
    countRenderer = null;
    versionNetworkElement = null;
    removeAll();
    pair = null;
  }

  /**
   * Detaches from the old pair first so one model never listens to two pairs. A null pair leaves
   * the bar unbound, and every count then reads 0 because isCOAccessible() fails.
   */
  void setPair(MetaLightPair newPair)
  {
    removeAlarmListListener();
    pair = newPair;
    if(pair != null)
    {
      pair.addAlarmListListener(tableModel);
      // Repaints at once with the new pair's counts instead of waiting for the next alarm list
      // event.
      tableModel.fireTableDataChanged();
    }
  }

  //ConnectionStatusListener's methods

  /**
   * invoked when a connection status of a managed entity changes.
   */
  public void connectionStatusChanged(ConnectionStatusEvent event)
  {
    // Leaving LOGGED_IN tears the bar down. Any other change rebinds to whatever pair the element
    // now holds.
    if(event.getOldStatus().equals(NEConnectionStatus.LOGGED_IN))
      destroy();
    else
      setPair((MetaLightPair)versionNetworkElement.getPairModel().getPair());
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
      // Any alarm list change refreshes the whole table, since every cell is derived from the full
      // alarm list.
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
      // Three modes. CO-only and "both" show CO counts. The non-CO per-table mode always shows 0.
      // Unmatched columns fall through to null.
      if(isCOTable && !isBothTable)
      {
        if(getColumnClass(col).equals(Integer.class))
        {
          // Checked before the switch so no count is taken while the CO is not logged in or the
          // pair is missing.
          if(!isCOAccessible())
            return new Integer(0);
          switch(col)
          {
            case COL_Critical:
              return new Integer(getCOAlarmsCount(NotificationCode.CR));
            case COL_Major:
              return new Integer(getCOAlarmsCount(NotificationCode.MG));
            case COL_Minor:
              return new Integer(getCOAlarmsCount(NotificationCode.MN));
          }
        }
      }
      else if(!isCOTable && !isBothTable)
      {
        if(getColumnClass(col).equals(Integer.class))
        {
           return new Integer(0);
        }
      }
      else if(isBothTable)
      {
        if(getColumnClass(col).equals(Integer.class))
          {
            if(!isCOAccessible())
              return new Integer(0);
            switch(col)
            {
              case COL_Critical:
                return new Integer(getCOAlarmsCount(NotificationCode.CR));
              case COL_Major:
                return new Integer(getCOAlarmsCount(NotificationCode.MG));
              case COL_Minor:
                return new Integer(getCOAlarmsCount(NotificationCode.MN));
            }
          }
      }
      // Also reached for a column index outside 0 to 2. The renderer turns null into "0".
      return null;
    }

    /**
     * Returns the class of the objects in a colum, given the column's index.
     *
     * @param col   the column whose type is returned
     * @return	    the type of the column's objects
     */
    public Class getColumnClass(int col)
    {
      // Indexed straight by column, so a col outside 0 to 2 throws ArrayIndexOutOfBoundsException.
      Class[] classes = {Integer.class, Integer.class, Integer.class};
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
      String[] names = {"cr", "mj", "mn"};
      return names[col];
    }

    /**
     * Returns the number of rows
     * @return the number of rows
     */
    public int getRowCount()
    {
      // One row: the three severities lie across the columns, not down the rows.
      return 1;
    }

    /**
     * Returns the number of columns
     * @return the number of columns
     */
    public int getColumnCount()
    {
      return 3;
    }
  }

  /**
   * A class to render the cell of the countTypeAlarms table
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
      // Opaque so the per-severity background set in the renderer is actually painted.
      setOpaque(true);
    }

    /**
     * Configures the rendered cell in a JTable
     * @param table the rendered JTable
     * @param value the value of the cell
     * @param isSelected if the cell is selected
     * @param hasFocus if the cell has focus
     * @param row the row displaying the cell
     * @param col the column displaying the cell
     * @return the configured cell
     **/
    public Component getTableCellRendererComponent(JTable table,
              Object value, boolean isSelected,
              boolean hasFocus, int row, int col)
    {
      // Background is chosen by column only: critical red, major orange, minor yellow. An unknown
      // column keeps the last colour set, because the renderer instance is shared.
      switch(col)
      {
        case COL_Critical:
          setBackground(UIResources.getColorResource("NetworkAlarms.AlarmsStatusBarTable.RED.COLOR"));
          break;
        case COL_Major:
          setBackground(UIResources.getColorResource("NetworkAlarms.AlarmsStatusBarTable.ORANGE.COLOR"));
          break;
        case COL_Minor:
          setBackground(UIResources.getColorResource("NetworkAlarms.AlarmsStatusBarTable.YELLOW.COLOR"));
          break;
        }
      // Null, a non-Integer or a negative count all render as "0". For example, -1 shows "0" and 4
      // shows "4".
      if((value == null) || !(value instanceof Integer))
        setText("0");
      else setText((((Integer)value).intValue() >= 0)?value.toString():"0");

      return this;
    }
  }

  public int getCOAlarmsCount(NotificationCode severity)
  {
    // The accessibility check guards the pair.getCO() dereference. Without it the count is 0.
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
    // Short-circuit order matters: pair, then CO, then status, so neither getCO() call sees a
    // null.
    return pair != null && pair.getCO() !=null && pair.getCO().getConnectionStatus() == NEConnectionStatus.LOGGED_IN;
  }

  /**
   * Check for the existente of an HSL with its link status up
   * @return true if the CO is accessible and its first HSL is up
   */
    public boolean isHSLUp() {
        if (isCOAccessible()) {
            // Only the first HSL index is checked. Other HSLs do not affect the result.
            return pair.getCO().getIHSL(pair.getCO().getFirstIndexOfHSL()).isUp();
        } else {
            return false;
        }
    }

  /**
   * Counts alarms of one severity whose entity's NE TID equals tid. Every alarm entity is cast to
   * ConfigurableAgentEntity.
   */
  private int getAlarmsCount(String tid, NotificationCode severity)
  {
    int count = 0;
    // Read once, so the loop uses the count at entry even if the list changes mid-loop.
    int almCount = pair.getAlarmsCount();

    for( int i = 0; i < almCount; i++ )
    {
      if( tid.compareTo( ( (ConfigurableAgentEntity) ( pair.getAlarmConditionAt(i).getEntity() ) ).getMetaLightNE().getTID() ) == 0 &&
        pair.getAlarmConditionAt(i).getNotificationCode() == severity )
        count++ ;
    }

    return count;
  }
}
