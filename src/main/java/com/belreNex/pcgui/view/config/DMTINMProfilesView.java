/*
 * Shows INM profiles in a table of eleven columns: the three shared profile columns, then four
 * downstream and four upstream INM values. The constructor assigns the shared symbols renderer to
 * four columns and then installs the full column set. setColumnsFilter switches between
 * downstream-only, upstream-only or full column sets, following the filter combo box. It turns
 * auto-resize on to fill the width for the short sets and off for the full one. setModelObject
 * loads the model's table data and destroy clears it; the dialog class and TL1 commands come from
 * the INM dialog content class.
 */
package com.belreNex.pcgui.view.config;

import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.DMTINMProfilesModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.dialog.DMTINMProfileDialogContent;
import com.belreNex.pcgui.view.dialog.DMTParentProfileDialogContent;

import java.text.MessageFormat;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

//========================================================================================
/**
 * DMTINMProfilesView this class provides full profiles view of INM screen
 * 
 */
//========================================================================================
public class DMTINMProfilesView extends DMTParentProfilesView
{
  //------------------------------------------------------------------------------------
  // class constants
  //------------------------------------------------------------------------------------
  private static final String TABLE_NAME = "INMProfileTable";
  /**
   * Ds and Us keys form matching pairs, and setColumnsFilter reuses each side to build the
   * single-direction column sets.
   */
  private static final String DSINTER_ARRIVALE_TIME_OFFSET_COLUMN = TABLE_NAME + ".DsIntervalArrivaleTimeOffset";
  private static final String USINTER_ARRIVALE_TIME_OFFSET_COLUMN = TABLE_NAME + ".UsIntervalArrivaleTimeOffset";
  private static final String DSINTER_ARRIVALE_TIME_STEP_COLUMN = TABLE_NAME + ".DsIntervalArrivaleTimeStep";
  private static final String USINTER_ARRIVALE_TIME_STEP_COLUMN = TABLE_NAME + ".UsIntervalArrivaleTimeStep";
  private static final String DSCLUSTER_CONTINUATION_COLUMN = TABLE_NAME + ".DsClusterContinuation";
  private static final String USCLUSTER_CONTINUATION_COLUMN = TABLE_NAME + ".UsClusterContinuation";
  private static final String DSEQUIVAALENT_INP_MODE_COLUMN = TABLE_NAME + ".DsEquivalentINPMode";
  private static final String USEQUIVAALENT_INP_MODE_COLUMN = TABLE_NAME + ".UsEquivalentINPMode";
  /**
   * Full column set, with all downstream columns before all upstream ones. The widths are repeated
   * in setColumnsFilter, so a width changed here must also be changed there for the filtered views
   * to match.
   */
  private static final EntityTable.ColumnDescriptor[] columns = {
          new EntityTable.ColumnDescriptor("DMTProfilesTable.ProfileAid", 96, PROFILEAID_COMPARATOR),
          new EntityTable.ColumnDescriptor("DMTProfilesTable.Name", 96),
          new EntityTable.ColumnDescriptor("DMTProfilesTable.UsedByHSL", 96),
          new EntityTable.ColumnDescriptor(DSINTER_ARRIVALE_TIME_OFFSET_COLUMN, 139),
          new EntityTable.ColumnDescriptor(DSINTER_ARRIVALE_TIME_STEP_COLUMN, 137),
          new EntityTable.ColumnDescriptor(DSCLUSTER_CONTINUATION_COLUMN, 146),
          new EntityTable.ColumnDescriptor(DSEQUIVAALENT_INP_MODE_COLUMN, 151),
          new EntityTable.ColumnDescriptor(USINTER_ARRIVALE_TIME_OFFSET_COLUMN, 151),
          new EntityTable.ColumnDescriptor(USINTER_ARRIVALE_TIME_STEP_COLUMN, 138),
          new EntityTable.ColumnDescriptor(USCLUSTER_CONTINUATION_COLUMN, 151),
          new EntityTable.ColumnDescriptor(USEQUIVAALENT_INP_MODE_COLUMN, 151)};

  /**
   * Renders arrays as comma-separated text with an HTML tooltip listing the same elements.
   */
  private class ToolTipRenderer extends DefaultTableCellRenderer
  {
    @Override
    public void setValue(Object value)
    {
      setText(toString(value));
      setToolTipText(TooltipString(value));
    }

    /**
     * Null elements add nothing, but separators are added once the buffer holds text. So [1, null,
     * 3] gives "1, , 3" while [null, 1] gives "1". A non-null value that is not an Integer[] must
     * be a String[], or the cast throws ClassCastException.
     */
    private String toString(Object value)
    {
      if (value != null)
      {
        if (value instanceof Integer[])
        {
          Integer intArray[] = (Integer[]) value;
          StringBuffer buff = new StringBuffer();
          for (int i = 0; i < intArray.length; i++)
          {
            if (buff.length() > 0)
            {
              buff.append(", ");
            }
            if (intArray[i] != null)
            {
              buff.append(intArray[i].intValue());
            }
          }
          return buff.toString();
        }
        String strArray[] = (String[]) value;
        StringBuffer buff = new StringBuffer();
        for (int i = 0; i < strArray.length; i++)
        {
          if (buff.length() > 0)
          {
            buff.append(", ");
          }
          if (strArray[i] != null)
          {
            buff.append(strArray[i]);
          }
        }
        return buff.toString();
      }
      return "";
    }

    /**
     * Inserts an HTML line break after the comma at each index divisible by 15, so 31 elements
     * give lines of 15, 15 and 1. Null or other value types yield "".
     */
    private String TooltipString(Object value)
    {
      String tooltip = "<HTML><BODY><FONT FACE=\"Arial\" SIZE=-1>&nbsp;";

      if ((value != null) && ((value instanceof Integer[]) || (value instanceof String[])))
      {
        Object intArray[] = (Object[]) value;
        for (int i = 0; i < intArray.length; i++)
        {
          if (i > 0)
          {
            tooltip += ", ";

            if ((i % 15) == 0)
            {
              tooltip += "&nbsp;&nbsp;<BR>&nbsp;";
            }
          }
          if (value instanceof Integer[])
          {
            tooltip += intArray[i].toString();
          }
          else
          {
            tooltip += intArray[i];
          }
        }
        tooltip += "</FONT></BODY></HTML>";
        return tooltip;
      }
      return "";
    }
  }

  /**
   * Uses the value's toString for both text and tooltip; a null value changes nothing.
   */
  private class ToolTip extends DefaultTableCellRenderer
  {
    @Override
    public void setValue(Object value)
    {
      if (value != null)
      {
        setText(value.toString());
        setToolTipText(value.toString());
      }
    }
  }

  //------------------------------------------------------------------------------------
  // Constructor
  //------------------------------------------------------------------------------------
  /**
   * constructor, initialize the INM-Profiles view
   *
   */
  public DMTINMProfilesView()
  {
    super(ConfigViewTypeSpecifier.DMT_IMP_PROFILE);

    treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("DMTINMProfilesView.TreeLabelFormat"));
    titleFormat = new MessageFormat(GlobalResources.getLocalString("DMTINMProfilesView.TitleFormat"));

    // The renderers are registered by column key before setColumns is called. Only the
    // arrival-time offset and cluster continuation columns, in both directions, get the shared
    // symbols renderer.
    table.setColumnRenderer(DSINTER_ARRIVALE_TIME_OFFSET_COLUMN, GENERAL_TABLE_SYMBOLS_RENDERER);
    table.setColumnRenderer(USINTER_ARRIVALE_TIME_OFFSET_COLUMN, GENERAL_TABLE_SYMBOLS_RENDERER);
    table.setColumnRenderer(DSCLUSTER_CONTINUATION_COLUMN, GENERAL_TABLE_SYMBOLS_RENDERER);
    table.setColumnRenderer(USCLUSTER_CONTINUATION_COLUMN, GENERAL_TABLE_SYMBOLS_RENDERER);

    //set table columns
    try
    {
      // A failure here is only printed, and the view is still constructed.
      table.setColumns(columns);
    } 
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  //------------------------------------------------------------------------------------
  // Operations
  //------------------------------------------------------------------------------------
  @Override
  public void setColumnsFilter(EntityTable table)
  {
    // A null selection leaves the columns and resize mode as they are.
    Object selectedItem = cb_ColumnsFilter.getSelectedItem();
    String colSelected = selectedItem == null ? null : selectedItem.toString();
    if (colSelected != null)
    {
      // FILTER_DOWNSTREAM gives seven columns: the three shared ones plus the four Ds columns,
      // with the same widths as in columns.
      if (colSelected.equals(FILTER_DOWNSTREAM))
      {
        // Unlike in the constructor, setColumns is not wrapped in a try block here, so an
        // exception reaches the caller.
        table.setColumns(new EntityTable.ColumnDescriptor[]{
                new EntityTable.ColumnDescriptor("DMTProfilesTable.ProfileAid", 96, PROFILEAID_COMPARATOR),
                new EntityTable.ColumnDescriptor("DMTProfilesTable.Name", 96),
                new EntityTable.ColumnDescriptor("DMTProfilesTable.UsedByHSL", 96),
                new EntityTable.ColumnDescriptor(DSINTER_ARRIVALE_TIME_OFFSET_COLUMN, 139),
                new EntityTable.ColumnDescriptor(DSINTER_ARRIVALE_TIME_STEP_COLUMN, 137),
                new EntityTable.ColumnDescriptor(DSCLUSTER_CONTINUATION_COLUMN, 146),
                new EntityTable.ColumnDescriptor(DSEQUIVAALENT_INP_MODE_COLUMN, 151),});
        // The short set is stretched to fill the table width instead of keeping its fixed widths.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
      } else if (colSelected.equals(FILTER_UPSTREAM))
      {
        // FILTER_UPSTREAM mirrors the downstream case with the four Us columns.
        table.setColumns(new EntityTable.ColumnDescriptor[]{
                new EntityTable.ColumnDescriptor("DMTProfilesTable.ProfileAid", 96, PROFILEAID_COMPARATOR),
                new EntityTable.ColumnDescriptor("DMTProfilesTable.Name", 96),
                new EntityTable.ColumnDescriptor("DMTProfilesTable.UsedByHSL", 96),
                new EntityTable.ColumnDescriptor(USINTER_ARRIVALE_TIME_OFFSET_COLUMN, 151),
                new EntityTable.ColumnDescriptor(USINTER_ARRIVALE_TIME_STEP_COLUMN, 138),
                new EntityTable.ColumnDescriptor(USCLUSTER_CONTINUATION_COLUMN, 151),
                new EntityTable.ColumnDescriptor(USEQUIVAALENT_INP_MODE_COLUMN, 151),});
        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
      } else
      {
        // Any other selection restores all eleven columns and turns auto-resize off, matching
        // getTableAutoResizeMode.
        table.setColumns(columns);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      }
    }
  }

  /**
   * Sets the screen model object
   *
   * @param model the ConfigScreenModel to use
   */
  @Override
  public void setModelObject(ConfigScreenModel model)
  {
    super.setModelObject(model);
    // A non-null model must be a DMTINMProfilesModel, or the cast throws ClassCastException; a
    // null model clears the rows.
    table.setEntityTableData(model == null ? null : ((DMTINMProfilesModel) model).getTableData());
  }

  /**
   * Refresh the view from its model
   *
   */
  @Override
  public void refreshFromModel()
  {
    super.refreshFromModel();
  }

  /**
   * returns this view's table auto resize mode
   *
   * @return this view's table auto resize mode
   *
   * @see javax.swing.JTable#setAutoResizeMode
   */
  @Override
  public int getTableAutoResizeMode()
  {
    // Auto-resize is off for the full set, whose eleven widths add up to 96*3 + 139 + 137 + 146 +
    // 151*4 + 138 = 1452. setColumnsFilter changes the mode again whenever the filter selects a
    // direction.
    return JTable.AUTO_RESIZE_OFF;
  }

  /**
   * destroy this view and its elements
   *
   */
  @Override
  public void destroy()
  {
    super.destroy();
    // Drops the table rows after the base teardown, undoing the load done in setModelObject.
    table.setEntityTableData(null);
  }
  
  @Override
  public Class<? extends DMTParentProfileDialogContent> getInvokeDialogClass()
  {
    // Gives the base view the INM dialog content class for its profile dialog.
    return DMTINMProfileDialogContent.class;
  }
  
  @Override
  public String[] getTl1Commands(ConfigView.ButtonOptions option)
  {
    // Delegates to the dialog content class, which holds the command list for each button option.
    return DMTINMProfileDialogContent.getTl1Commands(option);
  }
  
}
