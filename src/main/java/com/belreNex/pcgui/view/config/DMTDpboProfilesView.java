/*
 * Shows DPBO profiles in a table view built on the shared profile view, adding eight DPBO columns
 * after the three common profile columns. The constructor installs the column set and the
 * per-column renderers. The two anonymous renderer fields turn regulator strings and integer ESCM
 * values into localized text. The column filter does nothing here, and its controls are hidden
 * once a model is set; columns always fill the table width. The dialog class and TL1 commands come
 * from the DPBO dialog content class.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.util.MeasurementUnit;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.renderer.DecimalValueRenderer;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.DMTDpboProfilesModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.dialog.DMTDpboProfileDialogContent;
import com.belreNex.pcgui.view.dialog.DMTParentProfileDialogContent;
import com.belreNex.util.DMTPSDMask;

import java.text.MessageFormat;
import java.util.Formatter;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * DpboProfilesView this class provides full view of DPBO screen
 * 
 */
public class DMTDpboProfilesView extends DMTParentProfilesView
{
  /**
   * Prefix for every column key below, so keys read like "DMTDPBOTable.DpboRegulator". The same
   * prefix starts the regulator renderer's localization keys.
   */
  private static final String TABLE_NAME = "DMTDPBOTable";
  private static final String DPBOREGULATOR_COLUMN = TABLE_NAME + ".DpboRegulator";
  private static final String DPBOEPSD_COLUMN = TABLE_NAME + ".PsdMaskUsStr";
  private static final String DPBOESCM_A_COLUMN = TABLE_NAME + ".DpboEscmA";
  private static final String DPBOESCM_B_COLUMN = TABLE_NAME + ".DpboEscmB";
  private static final String DPBOESCM_C_COLUMN = TABLE_NAME + ".DpboEscmC";
  private static final String DPBOFMIN_COLUMN = TABLE_NAME + ".DpboFreqMin";
  private static final String DPBOFMAX_COLUMN = TABLE_NAME + ".DpboFreqMax";
  private static final String DPBOMUS_COLUMN = TABLE_NAME + ".DpboMinUsableSignal";
  /**
   * Column order here is display order: profile AID (sorted with the parent's comparator), name
   * and HSL usage first, then the DPBO values. The number in each descriptor is passed as that
   * column's width.
   */
  private static final EntityTable.ColumnDescriptor[] columns = {
          new EntityTable.ColumnDescriptor("DMTProfilesTable.ProfileAid", 88, PROFILEAID_COMPARATOR),
          new EntityTable.ColumnDescriptor("DMTProfilesTable.Name", 100),
          new EntityTable.ColumnDescriptor("DMTProfilesTable.UsedByHSL", 96),
          new EntityTable.ColumnDescriptor(DPBOREGULATOR_COLUMN, 130),
          new EntityTable.ColumnDescriptor(DPBOEPSD_COLUMN, 130),
          new EntityTable.ColumnDescriptor(DPBOESCM_A_COLUMN, 130),
          new EntityTable.ColumnDescriptor(DPBOESCM_B_COLUMN, 130),
          new EntityTable.ColumnDescriptor(DPBOESCM_C_COLUMN, 130),
          new EntityTable.ColumnDescriptor(DPBOFMIN_COLUMN, 145),
          new EntityTable.ColumnDescriptor(DPBOFMAX_COLUMN, 145),
          new EntityTable.ColumnDescriptor(DPBOMUS_COLUMN, 145)};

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
     * Joins array elements with ", " and writes nothing for null elements. A separator is added
     * only once the buffer holds text, so [null, 1] gives "1" but [1, null, 3] gives "1, , 3". Any
     * non-null value that is not an Integer[] must be a String[], or the cast throws
     * ClassCastException; null gives "".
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
     * Builds an HTML tooltip with a line break after the comma at every index that is a multiple
     * of 15. So 16 elements show as 15 on the first line and 1 on the second. Any other value
     * type, or null, yields "".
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
   * Shows the value's toString as both text and tooltip; a null value changes nothing.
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

  /**
   * constructor, initialize the DPBO-Profiles view
   *
   */
  public DMTDpboProfilesView()
  {
    super(ConfigViewTypeSpecifier.DMT_DPBO_PROFILE);

    treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("DMTDpboProfilesView.TreeLabelFormat"));
    titleFormat = new MessageFormat(GlobalResources.getLocalString("DMTDpboProfilesView.TitleFormat"));

    //set table columns
    try
    {
      // Renderers are keyed by column name and set after the columns. If setColumns throws, the
      // renderer calls after it are skipped and only the stack trace is printed.
      table.setColumns(columns);
      table.setColumnRenderer(DPBOMUS_COLUMN, new DecimalValueRenderer(MeasurementUnit.DBM_HZ, -0.5, 1));
      // Instance field initializers run after super(...) returns and before the rest of this body.
      // So regulatorValueRenderer and dpboEscmValueRenderer are already set here, even though they
      // are declared further down.
      table.setColumnRenderer(DPBOREGULATOR_COLUMN, regulatorValueRenderer);
      // getValueToMultiple is called on the model class, so no model instance is needed at
      // construction time.
      table.setColumnRenderer(DPBOEPSD_COLUMN, new DMTPSDMask.MaskRenderer(DMTDpboProfilesModel.getValueToMultiple()));
      table.setColumnRenderer(DPBOESCM_A_COLUMN, dpboEscmValueRenderer);
      table.setColumnRenderer(DPBOESCM_B_COLUMN, dpboEscmValueRenderer);
      table.setColumnRenderer(DPBOESCM_C_COLUMN, dpboEscmValueRenderer);
    } catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Does nothing, so the DPBO table keeps the full column set whatever the filter holds.
   * setModelObject hides the filter controls.
   */
  @Override
  public void setColumnsFilter(EntityTable table)
  {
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
    // The filter label and combo box are hidden after the base setup, since setColumnsFilter here
    // ignores the selection.
    l_ColumnslFilter.setVisible(false);
    cb_ColumnsFilter.setVisible(false);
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
    // All columns share the table width rather than keeping their fixed widths.
    return JTable.AUTO_RESIZE_ALL_COLUMNS;
  }

  /**
   * destroy this view and its elements
   *
   */
  @Override
  public void destroy()
  {
    super.destroy();
    // Drops the table's rows after the base teardown.
    table.setEntityTableData(null);
  }
  
  @Override
  public Class<? extends DMTParentProfileDialogContent> getInvokeDialogClass()
  {
    // Gives the base view the DPBO dialog content class for its profile dialog.
    return DMTDpboProfileDialogContent.class;
  }
  
  @Override
  public String[] getTl1Commands(ConfigView.ButtonOptions option)
  {
    // Delegates to the dialog content class, which holds the command list for each button option.
    return DMTDpboProfileDialogContent.getTl1Commands(option);
  }
  
  /**
   * Shows the localized "None" text when the value equals AIDPrefix.NONE's string, and the
   * localized R1 text for any other string. Null or non-string values give an empty cell. The text
   * and the tooltip are always the same.
   */
  final DefaultTableCellRenderer regulatorValueRenderer = new DefaultTableCellRenderer()
  {
    @Override
    public void setValue(Object value)
    {
      String text = "";
  
      if ((value != null) && (value instanceof String))
      {
        if (value.equals(AIDPrefix.NONE.toString()))
        {
          text = GlobalResources.getLocalString("DMTDPBOTable.DpboRegulator.Renderer.None");
        }
        else
        {
          text = GlobalResources.getLocalString("DMTDPBOTable.DpboRegulator.Renderer.R1");
        }
      }
      setText(text);
      setToolTipText(text);
    }
  };
  
  /**
   * Converts the integer to value/256 - 1 with two decimals, then adds a space and the localized
   * dB unit. For example, 384 gives 1.5 - 1 = "0.50" and 0 gives "-1.00". Null or non-Integer
   * values give an empty cell, and no tooltip is set.
   */
  final DefaultTableCellRenderer dpboEscmValueRenderer = new DefaultTableCellRenderer()
  {
    
    @Override
    public void setValue(Object value)
    {
      StringBuilder text = new StringBuilder();
      
      if ((value != null) && (value instanceof Integer))
      {
        Integer valueInt = (Integer) value;
        double val = (valueInt.intValue() / (double)256) - 1;
        // Formatter uses the default locale, so the decimal separator follows it.
        text.append(new Formatter().format("%.2f",val).toString());
        text.append(" ");
        text.append(GlobalResources.getLocalString(MeasurementUnit.DB));
      }   
      setText(text.toString());
    }
  };
  
}
