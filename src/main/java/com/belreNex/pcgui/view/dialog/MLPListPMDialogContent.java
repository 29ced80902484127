/*
 * Shows a read-only table of performance statistics with one row per entry and four sortable
 * columns: Aid, ES, SES and UAS. The three count columns each have a comparator and a renderer
 * that treat a missing (null) count the same way: it sorts before every number and is shown as
 * localized "not available" text. getFromModel has the model refresh itself before it copies the
 * model's entity table data into the table. dispose empties the table.
 */
package com.belreNex.pcgui.view.dialog;

import com.belreNex.metalight.MLPPMStatistics;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.MLPListPMDialogModel;
import com.belreNex.pcgui.view.DialogContent;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Comparator;

import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableCellRenderer;

public class MLPListPMDialogContent extends DialogContent
{
  private static final String HTML_TYPE = ".html";

  // comparators
  private static final Comparator<Object> ES_COMPARATOR = new Comparator<Object>()
  {
    // Both arguments are cast to MLPPMStatistics, so every row object must be one. A null ES sorts
    // first and two nulls tie. For example, null against 5 gives -1, and 7 against 5 gives 1.
    public int compare(Object obj1, Object obj2)
    {
      Long lon1 = ((MLPPMStatistics)obj1).getES();
      Long lon2 = ((MLPPMStatistics)obj2).getES();
      if(lon1==null && lon2==null)
        return 0;
      else if(lon1==null)  
        return -1;
      else if(lon2==null)
        return 1;
      // The values are unboxed for the comparison, so two distinct Long objects holding 1000
      // compare as 0 instead of being compared by reference.
      return lon1<lon2 ? -1 : lon1>lon2 ? 1 : 0;
    }
    
    public boolean equals(Object obj)
    {
      return false;
    }
  };

  /**
   * Orders rows by SES with the same null-first rule as the ES comparator.
   */
  private static final Comparator<Object> SES_COMPARATOR = new Comparator<Object>()
  {
    public int compare(Object obj1, Object obj2)
    {
      Long lon1 = ((MLPPMStatistics)obj1).getSES();
      Long lon2 = ((MLPPMStatistics)obj2).getSES();
      if(lon1==null && lon2==null)
        return 0;
      else if(lon1==null)  
        return -1;
      else if(lon2==null)
        return 1;
      return lon1<lon2 ? -1 : lon1>lon2 ? 1 : 0;
    }
    
    public boolean equals(Object obj)
    {
      return false;
    }
  };

  /**
   * Orders rows by UAS with the same null-first rule as the ES comparator.
   */
  private static final Comparator<Object> UAS_COMPARATOR = new Comparator<Object>()
  {
    public int compare(Object obj1, Object obj2)
    {
      Long lon1 = ((MLPPMStatistics)obj1).getUAS();
      Long lon2 = ((MLPPMStatistics)obj2).getUAS();
      if(lon1==null && lon2==null)
        return 0;
      else if(lon1==null)  
        return -1;
      else if(lon2==null)
        return 1;
      return lon1<lon2 ? -1 : lon1>lon2 ? 1 : 0;
    }
    
    public boolean equals(Object obj)
    {
      return false;
    }
  };

  private static final String TABLE_NAME = "MLPListPMStatsTable";
  /**
   * Each column key is the table name, a dot and the field, for example "MLPListPMStatsTable.ES".
   * The same key later selects that column's renderer, so the two must stay identical.
   */
  private static final String AID_COLUMN = TABLE_NAME + '.' + "Aid";
  private static final String ES_COLUMN = TABLE_NAME + '.' + "ES";
  private static final String SES_COLUMN = TABLE_NAME + '.' + "SES";
  private static final String UAS_COLUMN = TABLE_NAME + '.' + "UAS";

  // table columns
  private static final EntityTable.ColumnDescriptor[] columns = new EntityTable.ColumnDescriptor[]
  {
    new EntityTable.ColumnDescriptor(AID_COLUMN,60,EntityTable.AID_COMPARATOR),
    new EntityTable.ColumnDescriptor(ES_COLUMN,90,ES_COMPARATOR),
    new EntityTable.ColumnDescriptor(SES_COLUMN,90,SES_COMPARATOR),
    new EntityTable.ColumnDescriptor(UAS_COLUMN,90,UAS_COMPARATOR)
  };

  private final EntityTable table = new EntityTable();
  private final GridLayout gridLayout = new GridLayout();
  private final JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
  private final DialogNoteLabel l_Note = new DialogNoteLabel();

  public MLPListPMDialogContent(ControlDialog newControlDialog)
  {
    super(newControlDialog);

    // table setup
    table.setColumns(columns);
    // Rows cannot be selected because the dialog only displays values.
    table.setRowSelectionAllowed(false);

    try
    {
      // A layout failure is printed and construction carries on, so the renderers and button
      // labels are still set.
      jbInit();
    }
    catch (Exception e)     
    {
      e.printStackTrace();
    }

    // The cast requires each cell value to be a Long or null. A value of 42 is shown as "42", and
    // null is shown as the localized not-available text.
    table.setColumnRenderer(ES_COLUMN, new DefaultTableCellRenderer()
    {
      public void setValue(Object value)
      {
        Long lon = (Long) value;
        if(lon != null)
          setText(lon.toString());
        else
          setText(GlobalResources.getLocalString("MLPPMDialogContent.NotAvailable"));
      }                
    });

    table.setColumnRenderer(SES_COLUMN, new DefaultTableCellRenderer()
    {
      public void setValue(Object value)
      {
        Long ses = (Long) value;
        if(ses != null)
          setText(ses.toString());
        else
          setText(GlobalResources.getLocalString("MLPPMDialogContent.NotAvailable"));
      }                
    });

    table.setColumnRenderer(UAS_COLUMN, new DefaultTableCellRenderer()
    {
      public void setValue(Object value)
      {
        Long uas = (Long) value;
        if(uas != null)
          setText(uas.toString());
        else
          setText(GlobalResources.getLocalString("MLPPMDialogContent.NotAvailable"));
      }                
    });

    setOKButtonLabel(GlobalResources.getLocalString("MLPListPMDialogContent.OKButton"));
    setRefreshButtonLabel(GlobalResources.getLocalString("MLPListPMDialogContent.RefreshButton"));
    setCancelButtonLabel(GlobalResources.getLocalString("MLPListPMDialogContent.CancelButton"));
  }

  private void jbInit() throws Exception
  {
    this.setLayout(gridLayout);
    jScrollPane1.setViewportView(table);
    jScrollPane1.setPreferredSize(new Dimension(332, 278));
    table.setBackground(Color.white);
    this.add(jScrollPane1);
  }

  @Override
  public void getFromModel()
  {
    // The refresh runs before the data is read so the table shows current values. The cast relies
    // on the model being the class returned by getModelClass.
    model.performRefresh();
    table.setEntityTableData(((MLPListPMDialogModel)model).getEntityTableData());
  }

  public Class<? extends DialogModel> getModelClass()
  {
    return MLPListPMDialogModel.class;
  }

  public boolean performEdit()
  {
    return model.performEdit();
  }

  public void performRefresh()
  {
    model.performRefresh();
  }

  public boolean isRefreshEnabled()
  {
    return true;
  }

  public boolean disposeAfterEdit()
  {
    // The dialog stays open after OK.
    return false;
  }

  public void dispose() {
    // Setting the data to null drops the table's reference to the statistics rows.
    table.setEntityTableData(null);
  }

}
