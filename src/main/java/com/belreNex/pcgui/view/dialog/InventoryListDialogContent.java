/*
 * Read-only inventory view: a non-selectable EntityTable of per-entity hardware and software
 * details is filled from InventoryListDialogModel. The two date columns are rendered through
 * GlobalResources.yearFormatDate. Besides the cancel action, relabelled Close, it offers two save
 * actions that let the user pick a file and export the table as CSV or as HTML, passing the dialog
 * title to the HTML writer. The table header and body sit in a bordered panel that is the scroll
 * pane's viewport view, with a fixed-width label row beneath. SDU4xx products get a larger fixed
 * size.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.version.SupportItem;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.BrowseDialog;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.InventoryListDialogModel;
import com.belreNex.pcgui.view.DialogContent;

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
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableCellRenderer;

public class InventoryListDialogContent extends DialogContent
{
    /**
     * Prefix for every column key below, so each key reads like InventoryListTable.Aid.
     */
    private final static String TABLE_NAME = "InventoryListTable";

    /**
     * Suffixes appended to a chosen export file name when the name does not already end with them.
     */
    private final static String HTML_TYPE = ".html";
    private final static String CSV_TYPE = ".csv";

    private final static String AID_COLUMN = TABLE_NAME + ".Aid";
    private final static String MODEL_COLUMN = TABLE_NAME + ".InventoryCType";
    private final static String CLEI_COLUMN = TABLE_NAME + ".CLEICode";
    private final static String PN_COLUMN = TABLE_NAME + ".PartNumber";
    private final static String HW_COLUMN = TABLE_NAME + ".HWVersion";
    private final static String SW_COLUMN = TABLE_NAME + ".SWVersion";
    private final static String BOOT_COLUMN = TABLE_NAME + ".BootVersion";
    private final static String SN_COLUMN = TABLE_NAME + ".SerialNumber";
    private final static String CHG_DATE_COLUMN = TABLE_NAME + ".LastChangeDate";
    private final static String MNF_DATE_COLUMN = TABLE_NAME + ".ManufacturingDate";

    /**
     * Display order of the columns, which differs from the order of the key constants: serial
     * number comes before software version, and the CLEI code is last.
     */
    private final static EntityTable.ColumnDescriptor[] columns = new EntityTable.ColumnDescriptor[] {
        new EntityTable.ColumnDescriptor(AID_COLUMN,48),
        new EntityTable.ColumnDescriptor(MODEL_COLUMN,68),
        new EntityTable.ColumnDescriptor(PN_COLUMN,66),
        new EntityTable.ColumnDescriptor(HW_COLUMN,55),
        new EntityTable.ColumnDescriptor(SN_COLUMN,102),
        new EntityTable.ColumnDescriptor(SW_COLUMN,61),
        new EntityTable.ColumnDescriptor(BOOT_COLUMN,62),
        new EntityTable.ColumnDescriptor(CHG_DATE_COLUMN,111),
        new EntityTable.ColumnDescriptor(MNF_DATE_COLUMN,114),
        new EntityTable.ColumnDescriptor(CLEI_COLUMN,81)
    };

    private EntityTable table = new EntityTable();
    /**
     * The viewport of this scroll pane holds p_table rather than the table itself; see jbInit.
     */
    private JScrollPane scrollPaneTable = EntityTable.createScrollPaneForEntityTable();


    public InventoryListDialogContent(ControlDialog newControlDialog)
    {
        super(newControlDialog);
        // Columns are set before the date renderers below are attached by column key.
        table.setColumns(columns);
        table.setRowSelectionAllowed(false); // No need row selection
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Date cells hold Date objects formatted by yearFormatDate. A null cell is shown blank
        // instead of being passed to the cast and formatter.
        table.setColumnRenderer(MNF_DATE_COLUMN, new DefaultTableCellRenderer()
        {

            @Override
            public void setValue(Object value)
            {
                if (value != null)
                    setText(GlobalResources.yearFormatDate((Date)value));
                else
                    setText("");
            }
        });

        // Same rendering rule as the manufacturing-date column, applied to the last-change date.
        table.setColumnRenderer(CHG_DATE_COLUMN, new DefaultTableCellRenderer()
        {

            @Override
            public void setValue(Object value)
            {
                if (value != null)
                    setText(GlobalResources.yearFormatDate((Date)value));
                else
                    setText("");
            }
        });

    }

    private final JPanel p_table = new JPanel();
    private final GridBagLayout gridBagLayout1 = new GridBagLayout();
    private final JLabel label = new JLabel();
    public static final int FIFTEEN_SECOND = 15000;


    private void jbInit() throws Exception
    {
        BorderLayout borderLayout1 = new BorderLayout();

        // Row 0 holds the scroll pane, which takes all extra space (weights 1.0, fill BOTH); row 1
        // holds the label.
        setLayout(gridBagLayout1);
        scrollPaneTable.setViewportView(p_table);
        scrollPaneTable.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        add(scrollPaneTable,
            new GridBagConstraints(
                0,
                0,
                1,
                1,
                1.0,
                1.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.BOTH,
                new Insets(0,0,0,0),
                0,
                0
            )
        );
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the label spans the rest of its
        // row. Its preferred size of 770 by 0 reserves width without height.
        add(label,
            new GridBagConstraints(0,1,0,1,0.0,0.0
                                   ,GridBagConstraints.NORTHWEST
                                   ,GridBagConstraints.NONE
                                   ,new Insets(0,0,0,0)
                                   ,0,0)
        );
        label.setPreferredSize(new Dimension(770,0));
        p_table.setLayout(borderLayout1);
        p_table.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
        p_table.setBackground(Color.white);
        setCancelButtonLabel(GlobalResources.getLocalString("InventoryListDialogContent.Close"));
        // The header is added by hand because the table lives inside a plain panel. A JTable
        // placed directly in a scroll pane's viewport would have its header installed
        // automatically.
        p_table.add(table.getTableHeader(), BorderLayout.NORTH);
        p_table.add(table,BorderLayout.CENTER);

    }

    @Override
    public void getFromModel()
    {
        // Only SDU4xx products get an 850 by 550 preferred and maximum size before the data is
        // loaded; other products keep the default size.
        if (model.getProductSupport().isSDU4xx())
        {
            this.setMaximumSize(new Dimension(850,550));
            this.setPreferredSize(new Dimension(850,550));
        }
        table.setEntityTableData(((InventoryListDialogModel)model).getEntityTableData());
    }


    public Class<? extends DialogModel> getModelClass()
    {
        return InventoryListDialogModel.class;
    }


    public boolean performEdit()
    {
        return ((InventoryListDialogModel)model).performEdit();
    }


    public Action[] getActions()
    {
        // Array order is save as CSV, save as HTML, then the control dialog's cancel action, whose
        // label jbInit set to Close.
        Action[] actions = new Action[3];
        actions[0] = new AbstractAction(GlobalResources.getLocalString("InventoryListDialogContent.SaveCSV"))
        {
            public void actionPerformed(ActionEvent event)
            {
                File file = null;
                BrowseDialog browseDialog = new BrowseDialog(GlobalResources.getLocalString("InventoryListDialogContent.TitleSaveDialogCSV"));
                browseDialog.setDialogType(JFileChooser.SAVE_DIALOG);
                // Every existing filter, including any accept-all filter, is removed so that only
                // the CSV filter remains offered.
                FileFilter[] filters = browseDialog.getChoosableFileFilters();
                for (int i = 0;i < filters.length;i++)
                {
                    browseDialog.removeChoosableFileFilter(filters[i]);
                }
                browseDialog.addFileFilter(CSV_TYPE,GlobalResources.getLocalString("InventoryListDialogContent.CsvFiles"));

                int returnVal = browseDialog.showSaveDialog(InventoryListDialogContent.this);
                if (returnVal == JFileChooser.APPROVE_OPTION)
                {
                    file = browseDialog.getSelectedFile();
                    String endFile = file.getName();
                    // A name lacking the suffix gets it in the same folder, so inventory becomes
                    // inventory.csv. The check is case-sensitive, so INV.CSV becomes INV.CSV.csv.
                    if (! endFile.endsWith(CSV_TYPE))
                        file = new File(file.getParentFile(),endFile + CSV_TYPE);
                    BufferedWriter writer = null;
                    try
                    {
                        // Any failure while opening or writing shows the localized disk error, and
                        // the finally block still flushes and closes a writer that was opened.
                        writer = new BufferedWriter(new FileWriter(file));
                        table.writerTableToCsv(writer);
                    }
                    catch (Exception ex)
                    {
                        MessageDialog.showErrorDialog(GlobalResources.getLocalString("InventoryListDialogContent.ErrorDiskDialog"));
                    }
                    finally
                    {
                        // Errors while flushing or closing are only printed, never shown to the
                        // user.
                        try
                        {
                            if (writer != null)
                            {
                                writer.flush();
                                writer.close();
                            }
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                    }

                }
            }
        };
        actions[1] = new AbstractAction(GlobalResources.getLocalString("InventoryListDialogContent.Save"))
        {
            public void actionPerformed(ActionEvent event)
            {
                File file = null;
                BrowseDialog browseDialog = new BrowseDialog(GlobalResources.getLocalString("InventoryListDialogContent.TitleSaveDialog"));
                browseDialog.setDialogType(JFileChooser.SAVE_DIALOG);
                FileFilter[] filters = browseDialog.getChoosableFileFilters();
                for (int i = 0;i < filters.length;i++)
                {
                    browseDialog.removeChoosableFileFilter(filters[i]);
                }
                // Only the HTML filter is offered, after the same removal of the default filters.
                browseDialog.addFileFilter(HTML_TYPE,GlobalResources.getLocalString("InventoryListDialogContent.HtmlFiles"));

                int returnVal = browseDialog.showSaveDialog(InventoryListDialogContent.this);
                if (returnVal == JFileChooser.APPROVE_OPTION)
                {
                    file = browseDialog.getSelectedFile();
                    String endFile = file.getName();
                    // Same suffix rule as the CSV export, using .html.
                    if (! endFile.endsWith(HTML_TYPE))
                        file = new File(file.getParentFile(),endFile + HTML_TYPE);
                    BufferedWriter writer = null;
                    try
                    {
                        writer = new BufferedWriter(new FileWriter(file));
                        // The dialog's current title is passed to the table's HTML writer along
                        // with the file writer.
                        table.writerTableToHtml(writer, getTitle());
                    }
                    catch (Exception ex)
                    {
                        MessageDialog.showErrorDialog(GlobalResources.getLocalString("InventoryListDialogContent.ErrorDiskDialog"));
                    }
                    finally
                    {
                        try
                        {
                            if (writer != null)
                            {
                                writer.flush();
                                writer.close();
                            }
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                    }

                }
            }
        };
        actions[2] = controlDialog.CANCEL_ACTION;
        return actions;
    }


    public String getTitleFormat()
    {
        // Models that support MLxx_CARD use the TitleFormat50 resource, while a null model or any
        // other product falls back to TitleFormat. Both keys are prefixed with the fully qualified
        // class name.
        if ((model != null) && model.isSupported(SupportItem.MLxx_CARD))
            return GlobalResources.getLocalString(this.getClass().getName() + ".TitleFormat50");
        return GlobalResources.getLocalString(this.getClass().getName() + ".TitleFormat");
    }

}
