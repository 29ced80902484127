/*
 * Shows a read-only inventory table in a scrolled, bordered panel and lets the user save it as CSV
 * or HTML. The constructor sets the columns, builds the layout and then installs date renderers.
 * getFromModel later fills the table from the InventoryListDialogModel and enlarges the dialog for
 * SDU4xx products. Each save action opens a save dialog limited to one extension, appends that
 * extension when it is missing, passes a BufferedWriter to the table's export method and reports
 * success or failure in a message dialog.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.version.SupportItem;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.BrowseDialog;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.EntityTable.ColumnDescriptor;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.InventoryListDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * <code>InventoryListDialogContent</code> is the GUI for entity's
 * InventoryList, used to list all unit's Inventory Informations.
 */

public class InventoryListDialogContent extends DialogContent {
  /**
   * Every column key is this name plus a suffix, for example "InventoryListTable.Aid".
   */
  private static final String TABLE_NAME = "InventoryListTable";
  private static final String HTML_TYPE = ".html";
  private static final String CSV_TYPE = ".csv";
  private static final String AID_COLUMN = TABLE_NAME + ".Aid";
  private static final String MODEL_COLUMN = TABLE_NAME + ".InventoryCType";
  private static final String CLEI_COLUMN = TABLE_NAME + ".CLEICode";
  private static final String PN_COLUMN = TABLE_NAME + ".PartNumber";
  private static final String HW_COLUMN = TABLE_NAME + ".HWVersion";
  private static final String SW_COLUMN = TABLE_NAME + ".SWVersion";
  private static final String BOOT_COLUMN = TABLE_NAME + ".BootVersion";
  private static final String SN_COLUMN = TABLE_NAME + ".SerialNumber";
  private static final String CHG_DATE_COLUMN = TABLE_NAME + ".LastChangeDate";
  private static final String MNF_DATE_COLUMN = TABLE_NAME + ".ManufacturingDate";
  /**
   * The display order comes from this array, not from the order of the constants above, so the
   * CLEI column is shown last even though its constant is declared third.
   */
  private static final ColumnDescriptor columns[] = new ColumnDescriptor[] {
      new ColumnDescriptor(AID_COLUMN, 48),
      new ColumnDescriptor(MODEL_COLUMN, 68),
      new ColumnDescriptor(PN_COLUMN, 66),
      new ColumnDescriptor(HW_COLUMN, 55),
      new ColumnDescriptor(SN_COLUMN, 102),
      new ColumnDescriptor(SW_COLUMN, 61),
      new ColumnDescriptor(BOOT_COLUMN, 62),
      new ColumnDescriptor(CHG_DATE_COLUMN, 111),
      new ColumnDescriptor(MNF_DATE_COLUMN, 114),
      new ColumnDescriptor(CLEI_COLUMN, 81)

  };

  private EntityTable table = new EntityTable();
  private JScrollPane scrollPaneTable = EntityTable.createScrollPaneForEntityTable();

  public static final int FIFTEEN_SECOND = 15000;

  private final JPanel p_table = new JPanel();
  private final GridBagLayout gridBagLayout1 = new GridBagLayout();
  private final JLabel label = new JLabel();

  public InventoryListDialogContent(ControlDialog newControlDialog) {
    super(newControlDialog);
    table.setColumns(columns);
    // Row selection is turned off, so clicks on the table do not select rows.
    table.setRowSelectionAllowed(false);

    // A failure in jbInit is only printed, and construction goes on, so the renderers below are
    // still installed on a possibly incomplete layout.
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
    // The renderer casts every non-null cell value to Date, so the model must put Date objects in
    // this column; a null value shows as empty text.
    table.setColumnRenderer(MNF_DATE_COLUMN, new DefaultTableCellRenderer() {
      @Override
      public void setValue(Object value) {
        if (value != null) {
          setText(GlobalResources.yearFormatDate((Date) value));
        } else {
          setText("");
        }
      }
    });
    // Same rule as the manufacturing date column: a non-null value must be a Date, and null
    // renders as empty text.
    table.setColumnRenderer(CHG_DATE_COLUMN, new DefaultTableCellRenderer() {
      @Override
      public void setValue(Object value) {
        if (value != null) {
          setText(GlobalResources.yearFormatDate((Date) value));
        } else {
          setText("");
        }
      }
    });

  }

  private void jbInit() throws Exception {
    BorderLayout borderLayout1 = new BorderLayout();

    setLayout(gridBagLayout1);

    // The viewport holds the panel that wraps both the header and the table, not the table itself,
    // so the header sits in the scrolled content and scrolls with it.
    scrollPaneTable.setViewportView(p_table);
    scrollPaneTable.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);

    this.add(
        scrollPaneTable,
        new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
            GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

    // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the label takes the rest of row 1 below
    // the table.
    add(label, new GridBagConstraints(0, 1, 0, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
        GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

    // With a width of 770 and a height of 0, the label adds width to the layout without taking any
    // visible vertical space.
    label.setPreferredSize(new Dimension(770, 0));

    p_table.setLayout(borderLayout1);
    p_table.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource(
        "ObjectArea.EntityTable.Frame.COLOR"), 1));
    p_table.setBackground(Color.white);

    // The cancel button is labelled as a Close button.
    setCancelButtonLabel(GlobalResources.getLocalString("InventoryListDialogContent.Close"));

    p_table.add(table.getTableHeader(), BorderLayout.NORTH);
    p_table.add(table, BorderLayout.CENTER);

  }

  @Override
  public void getFromModel() {

    // The fixed 850 x 550 size applies only to SDU4xx products; other products keep their default
    // size.
    if (model.getProductSupport().isSDU4xx()) {
      this.setMaximumSize(new Dimension(850, 550));
      this.setPreferredSize(new Dimension(850, 550));

    }
    // The cast relies on the model being the class that getModelClass returns.
    table.setEntityTableData(((InventoryListDialogModel) model).getEntityTableData());

  }

  @Override
  public Class<? extends DialogModel> getModelClass() {
    return InventoryListDialogModel.class;
  }

  @Override
  public boolean performEdit() {
    return ((InventoryListDialogModel) model).performEdit();
  }

  /**
   * Returns the save-as-CSV, save-as-HTML and cancel actions of this dialog.
   */

  @Override
  public Action[] getActions() {
    // Index 0 is the CSV export, index 1 is the HTML export and index 2 is cancel.
    Action[] actions = new Action[3];
    actions[0] = new AbstractAction(GlobalResources.getLocalString("InventoryListDialogContent.SaveCSV")) {

      @Override
      public void actionPerformed(ActionEvent e) {
        File file = null;
        boolean isError = false;
        BrowseDialog browseDialog = new BrowseDialog(
            GlobalResources.getLocalString("InventoryListDialogContent.TitleSaveDialogCSV"));
        browseDialog.setDialogType(JFileChooser.SAVE_DIALOG);
        // Every existing filter is removed, including any accept-all filter, so only the CSV
        // filter added next remains.
        FileFilter[] filters = browseDialog.getChoosableFileFilters();
        for (int i = 0; i < filters.length; i++) {
          browseDialog.removeChoosableFileFilter(filters[i]);
        }
        browseDialog.addFileFilter(CSV_TYPE,
            GlobalResources.getLocalString("InventoryListDialogContent.CsvFiles"));
        int returnVal = browseDialog.showSaveDialog(InventoryListDialogContent.this);

        if (returnVal == JFileChooser.APPROVE_OPTION) {
          file = browseDialog.getSelectedFile();

          String endFile = file.getName();
          // The check is case-sensitive, so "inv" becomes "inv.csv" but "inv.CSV" becomes
          // "inv.CSV.csv".
          if (!endFile.endsWith(CSV_TYPE)) {
            file = new File(file.getParentFile(), endFile + CSV_TYPE);
          }
          BufferedWriter writer = null;
          try {
            // FileWriter replaces any existing content of the file and writes in the platform
            // default charset.
            writer = new BufferedWriter(new FileWriter(file));
            table.writerTableToCsv(writer);
          } catch (FileNotFoundException ex) {
            // The message is formatted by the fully qualified com.dalmetro GlobalResources, which
            // is a different class from the imported one.
            String reason = ex.getMessage();
            System.out.println("Couldn't load file: " + reason);
            MessageDialog.showErrorDialog(com.dalmetro.pcgui.GlobalResources.formatFileNotFound(reason));
            isError = true;
            // The return still runs the finally block, and there isError being true suppresses the
            // success notice.
            return;
          } catch (Exception ex1) {
            ex1.printStackTrace();
            MessageDialog.showErrorDialog(GlobalResources
                .getLocalString("InventoryListDialogContent.ErrorDiskDialog"));
            isError = true;
            return;
          } finally {
            // The writer is flushed and closed. A failure while closing is only printed and does
            // not set isError, so success can still be reported.
            try {
              if (writer != null) {
                writer.flush();
                writer.close();
              }
            } catch (IOException e1) {
              e1.printStackTrace();
            }
            if (!isError) {
              MessageDialog.showNotificationDialog(BrowseDialog.SAVE_FILE_SUCCESS);
            }
          }
        }
      }
    };
    // Works like the CSV action but filters on .html and passes the dialog title to the HTML
    // writer.
    actions[1] = new AbstractAction(GlobalResources.getLocalString("InventoryListDialogContent.Save")) {

      @Override
      public void actionPerformed(ActionEvent e) {
        File file = null;
        boolean isError = false;
        BrowseDialog browseDialog = new BrowseDialog(
            GlobalResources.getLocalString("InventoryListDialogContent.TitleSaveDialog"));
        browseDialog.setDialogType(JFileChooser.SAVE_DIALOG);
        FileFilter[] filters = browseDialog.getChoosableFileFilters();
        for (int i = 0; i < filters.length; i++) {
          browseDialog.removeChoosableFileFilter(filters[i]);
        }
        browseDialog.addFileFilter(HTML_TYPE,
            GlobalResources.getLocalString("BrowseDialog.Filter.HtmlFiles"));
        int returnVal = browseDialog.showSaveDialog(InventoryListDialogContent.this);

        if (returnVal == JFileChooser.APPROVE_OPTION) {
          file = browseDialog.getSelectedFile();

          String endFile = file.getName();
          if (!endFile.endsWith(HTML_TYPE)) {
            file = new File(file.getParentFile(), endFile + HTML_TYPE);
          }
          BufferedWriter writer = null;
          try {
            writer = new BufferedWriter(new FileWriter(file));
            table.writerTableToHtml(writer, getTitle());
          } catch (FileNotFoundException ex) {
            String reason = ex.getMessage();
            System.out.println("Couldn't load file: " + reason);
            MessageDialog.showErrorDialog(com.dalmetro.pcgui.GlobalResources.formatFileNotFound(reason));
            isError = true;
            return;
          } catch (Exception ex2) {
            MessageDialog.showErrorDialog(GlobalResources
                .getLocalString("InventoryListDialogContent.ErrorDiskDialog"));
            isError = true;
            return;
          } finally {
            try {
              if (writer != null) {
                writer.flush();
                writer.close();
              }
            } catch (IOException e1) {
              e1.printStackTrace();
            }

            if (!isError) {
              MessageDialog.showNotificationDialog(BrowseDialog.SAVE_FILE_SUCCESS);
            }
          }
        }
      }
    };
    // The shared cancel action comes from the owning ControlDialog.
    actions[2] = controlDialog.CANCEL_ACTION;
    return actions;
  }

  @Override
  public String getTitleFormat() {
    // The model can be null here; in that case the plain TitleFormat key is used. The key is built
    // from the runtime class name plus ".TitleFormat50" or ".TitleFormat".
    if ((model != null) && model.isSupported(SupportItem.MLxx_CARD)) {
      return GlobalResources.getLocalString(this.getClass().getName() + ".TitleFormat50");
    } else {
      return GlobalResources.getLocalString(this.getClass().getName() + ".TitleFormat");
    }
  }
}
