/*
 * Shows the entities from an InventoryListDialogModel in an EntityTable with ten named columns and
 * no row selection. The constructor sets the columns, builds the layout and then puts date
 * renderers on the two date columns. getFromModel copies the model's table data in. The dialog's
 * actions export that same table to a CSV or HTML file, or close through the control dialog's
 * cancel action. OK passes the model's performEdit result through, and the title format resource
 * depends on whether the model supports MLxx_CARD.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.version.SupportItem;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.BrowseDialog;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.InventoryListDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableCellRenderer;

/** DialogContent of the dialog that allows to show the entity inventory table.
 */
public class InventoryListDialogContent extends DialogContent
{
  /** Constructor
   * @param newControlDialog The ControlDialog instance
   */
  public InventoryListDialogContent(ControlDialog newControlDialog)
  {
    super(newControlDialog);
    // The columns are set before the renderers below, which name their columns by these
    // identifiers.
    table.setColumns(InventoryListDialogContent.columns);
    table.setRowSelectionAllowed(false);
    try
    {
      // If building the layout throws, the stack trace is printed and construction continues.
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // A null date shows as an empty cell. Any other value is cast to Date and formatted by
    // yearFormatDate, so a value of another type would throw ClassCastException.
    table.setColumnRenderer(InventoryListDialogContent.MNF_DATE_COLUMN, new DefaultTableCellRenderer()
    {
      @Override
      public void setValue(Object value)
      {
        if(value != null)
          setText(GlobalResources.yearFormatDate((Date)value));
        else
          setText(""); //$NON-NLS-1$
      }
    });
    table.setColumnRenderer(InventoryListDialogContent.CHG_DATE_COLUMN, new DefaultTableCellRenderer()
    {
      @Override
      public void setValue(Object value)
      {
        if(value != null)
          setText(GlobalResources.yearFormatDate((Date)value));
        else
          setText(""); //$NON-NLS-1$
      }
    });
  }

  /**
   * TABLE_NAME is the prefix of every column identifier, e.g. AID_COLUMN is
   * "InventoryListTable.Aid".
   */
  private static final String TABLE_NAME = "InventoryListTable"; //$NON-NLS-1$

  /**
   * These extensions serve as the file filters. Each is also appended when the chosen name does
   * not end with it.
   */
  private static final String HTML_TYPE = ".html"; //$NON-NLS-1$
  private static final String CSV_TYPE = ".csv"; //$NON-NLS-1$

  private static final String AID_COLUMN = TABLE_NAME + ".Aid"; //$NON-NLS-1$
  private static final String MODEL_COLUMN = TABLE_NAME + ".CTypeInventory"; //$NON-NLS-1$
  private static final String CLEI_COLUMN = TABLE_NAME + ".CLEICode"; //$NON-NLS-1$
  private static final String PN_COLUMN = TABLE_NAME + ".PartNumber"; //$NON-NLS-1$
  private static final String HW_COLUMN = TABLE_NAME + ".HWVersion"; //$NON-NLS-1$
  private static final String SW_COLUMN = TABLE_NAME + ".SWVersion"; //$NON-NLS-1$
  private static final String BOOT_COLUMN = TABLE_NAME + ".BootVersion"; //$NON-NLS-1$
  private static final String SN_COLUMN = TABLE_NAME + ".SerialNumber"; //$NON-NLS-1$
  private static final String CHG_DATE_COLUMN = TABLE_NAME + ".LastChangeDate"; //$NON-NLS-1$
  private static final String MNF_DATE_COLUMN = TABLE_NAME + ".ManufacturingDate"; //$NON-NLS-1$

  /**
   * The array order is the display order, so CLEI comes last even though its constant is declared
   * third. The widths add up to 768, close to the 770 px preferred width of the spacer label in
   * jbInit.
   */
  private static final EntityTable.ColumnDescriptor[] columns =
  {
    new EntityTable.ColumnDescriptor(AID_COLUMN, 48),
    new EntityTable.ColumnDescriptor(MODEL_COLUMN, 68),
    new EntityTable.ColumnDescriptor(PN_COLUMN, 66),
    new EntityTable.ColumnDescriptor(HW_COLUMN, 55),
    new EntityTable.ColumnDescriptor(SN_COLUMN, 102),
    new EntityTable.ColumnDescriptor(SW_COLUMN, 61),
    new EntityTable.ColumnDescriptor(BOOT_COLUMN, 62),
    new EntityTable.ColumnDescriptor(CHG_DATE_COLUMN, 111),
    new EntityTable.ColumnDescriptor(MNF_DATE_COLUMN, 114),
    new EntityTable.ColumnDescriptor(CLEI_COLUMN, 81)
  };

  /** Fifteen seconds in milliseconds. */
  public final static int      FIFTEEN_SECOND = 15000;

  /**
   * The same table instance is shown, refilled by getFromModel, and written out by both export
   * actions.
   */
  private EntityTable table = new EntityTable();

  private final JPanel p_table = new JPanel();
  private final GridBagLayout gridBagLayout1 = new GridBagLayout();
  /**
   * The label has zero height and serves only as a width spacer.
   */
  private final JLabel label = new JLabel();

  @Override
  public void getFromModel()
  {
    // Each call replaces the whole table content with the model's current data.
    table.setEntityTableData(((InventoryListDialogModel)this.model).getEntityTableData());
  }

  /** Return the model class linked to this DialogContent.
   * @return Return the InventoryListDialogModel class.
   */
  @Override
  public Class<? extends DialogModel> getModelClass()
  {
    return InventoryListDialogModel.class;
  }

  /** Perform edit when user press OK.
   * @return Return true if model is able to write.
   */
  @Override
  public boolean performEdit()
  {
    return(((InventoryListDialogModel)this.model).performEdit());
  }

  /** Return action to display.
   * @return Return action to display.
   */
  @Override
  public Action[] getActions()
  {
    // The array order is the order the actions are returned in: CSV export, HTML export, then
    // cancel.
    Action[] actions = new Action[3];

    actions[0] = new AbstractAction(GlobalResources.getLocalString("InventoryListDialogContent.SaveCSV")) //$NON-NLS-1$
    {
      @Override
      public void actionPerformed(ActionEvent event)
      {
        File file = null;
        // Each click builds a new chooser. The loop below removes every default filter, so only
        // the CSV filter is offered.
        BrowseDialog browseDialog = new BrowseDialog(GlobalResources.getLocalString("InventoryListDialogContent.TitleSaveDialogCSV")); //$NON-NLS-1$
        browseDialog.setDialogType(BrowseDialog.SAVE_DIALOG);
        FileFilter[] filters = browseDialog.getChoosableFileFilters();
        for(int i = 0; i < filters.length; i++)
          browseDialog.removeChoosableFileFilter(filters[i]);
        browseDialog.addFileFilter(InventoryListDialogContent.CSV_TYPE, GlobalResources.getLocalString("InventoryListDialogContent.CsvFiles")); //$NON-NLS-1$
        int returnVal = browseDialog.showSaveDialog(InventoryListDialogContent.this);
        // If the save dialog is not approved, nothing is written.
        if(returnVal == BrowseDialog.APPROVE_OPTION)
        {
          file = browseDialog.getSelectedFile();
          String endFile = file.getName();
          // The extension check is case-sensitive: "inv" becomes "inv.csv", "inv.csv" is kept, and
          // "inv.CSV" becomes "inv.CSV.csv".
          if(!endFile.endsWith(InventoryListDialogContent.CSV_TYPE))
            file = new File(file.getParentFile(), endFile + InventoryListDialogContent.CSV_TYPE);
          BufferedWriter writer = null;
          try
          {
            // FileWriter replaces the contents of an existing file with this name.
            writer = new BufferedWriter(new FileWriter(file));
            table.writerTableToCsv(writer);
          }
          catch(Exception ex)
          {
            // Any failure while opening or writing shows one generic disk error. The finally block
            // still runs after this return.
            MessageDialog.showErrorDialog(GlobalResources.getLocalString("InventoryListDialogContent.ErrorDiskDialog")); //$NON-NLS-1$
            return;
          }
          finally
          {
            try
            {
              // The writer is null when the FileWriter constructor failed. Errors on flush or
              // close are only printed, not shown to the user.
              if(writer != null)
              {
                writer.flush();
                writer.close();
              }
            }
            catch(IOException e)
            {
              e.printStackTrace();
            }
          }
        }

      }
    };

    // This follows the same flow as the CSV action, but with the HTML filter and extension.
    actions[1] = new AbstractAction(GlobalResources.getLocalString("InventoryListDialogContent.Save")) //$NON-NLS-1$
    {
      @Override
      public void actionPerformed(ActionEvent event)
      {
        File file = null;
        BrowseDialog browseDialog = new BrowseDialog(GlobalResources.getLocalString("InventoryListDialogContent.TitleSaveDialog")); //$NON-NLS-1$
        browseDialog.setDialogType(BrowseDialog.SAVE_DIALOG);
        FileFilter[] filters = browseDialog.getChoosableFileFilters();
        for(int i = 0; i < filters.length; i++)
          browseDialog.removeChoosableFileFilter(filters[i]);
        browseDialog.addFileFilter(InventoryListDialogContent.HTML_TYPE, GlobalResources.getLocalString("InventoryListDialogContent.HtmlFiles")); //$NON-NLS-1$
        int returnVal = browseDialog.showSaveDialog(InventoryListDialogContent.this);
        if(returnVal == BrowseDialog.APPROVE_OPTION)
        {
          file = browseDialog.getSelectedFile();
          String endFile = file.getName();
          if(!endFile.endsWith(InventoryListDialogContent.HTML_TYPE))
            file = new File(file.getParentFile(), endFile + InventoryListDialogContent.HTML_TYPE);
          BufferedWriter writer = null;
          try
          {
            writer = new BufferedWriter(new FileWriter(file));
            // The dialog title is passed to the HTML writer together with the table.
            table.writerTableToHtml(writer, getTitle());
          }
          catch(Exception ex)
          {
            MessageDialog.showErrorDialog(GlobalResources.getLocalString("InventoryListDialogContent.ErrorDiskDialog")); //$NON-NLS-1$
            return;
          }
          finally
          {
            try
            {
              if(writer != null)
              {
                writer.flush();
                writer.close();
              }
            }
            catch(IOException e)
            {
              e.printStackTrace();
            }
          }
        }
      }
    };

    // The third action is the control dialog's own CANCEL_ACTION, not a new one.
    actions[2] =  controlDialog.CANCEL_ACTION;

    return(actions);
  }

  /** Return the title format.
   * @return Return the class's .TitleFormat50 resource for MLxx_CARD, otherwise its .TitleFormat resource.
   */
  @Override
  public String getTitleFormat()
  {
    // The null check covers a call made before a model is set. The key comes from the runtime
    // class name, e.g. "com.zalvaLix.pcgui.view.dialog.InventoryListDialogContent.TitleFormat50",
    // so a subclass would look up its own keys.
    if(model != null && model.isSupported(SupportItem.MLxx_CARD))
      return(GlobalResources.getLocalString(getClass().getName()+".TitleFormat50")); //$NON-NLS-1$
    else
      return(GlobalResources.getLocalString(getClass().getName()+".TitleFormat")); //$NON-NLS-1$
  }

  private void jbInit() throws Exception
  {
    final BorderLayout borderLayout1 = new BorderLayout();
    this.setLayout(gridBagLayout1);
    // Row 0 holds the table panel, stretched horizontally with weightx 1 and anchored top-left.
    this.add(p_table, new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the spacer takes the rest of row 1.
    this.add(label, new GridBagConstraints(0, 1, 0, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    label.setPreferredSize(new Dimension(770, 0));
    p_table.setLayout(borderLayout1);
    p_table.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1)); //$NON-NLS-1$
    p_table.setBackground(Color.white);
    // The cancel button is relabelled with the Close resource.
    setCancelButtonLabel(GlobalResources.getLocalString("InventoryListDialogContent.Close")); //$NON-NLS-1$
    // No scroll pane is used. The header is placed by hand in NORTH above the table in CENTER, and
    // both sit in the white, framed panel.
    p_table.add(table.getTableHeader(), BorderLayout.NORTH);
    p_table.add(table, BorderLayout.CENTER);
  }

}
