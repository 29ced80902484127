/*
 * Shows a read-only table of per-PFU readings (AID, two power values, reference voltage,
 * temperature, fan speed and description) inside a control dialog. The constructor fixes the seven
 * columns and attaches unit-suffixing renderers. setModelObject, given a
 * PfuListDetailsViewDialogModel, reapplies the columns and starts a load. Each load goes through
 * setEntityTableData, which refreshes every PFU of the model's network element under a
 * ProcessWindow and then copies the model's entity table data into the table. The Refresh action
 * repeats that load, and Close disposes the owning control dialog.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.tl1.TimeoutException;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.ProcessWindow;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.PfuListDetailsViewDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;

public class PfuListDetailsViewDialogContent extends DialogContent {

    /**
    * Table name.
    */
    private static final String TABLE_NAME = "PfuDetailsViewTable";
    /**
     * Aid column key.
     */
    private static final String AID_COLUMN = "PfuDetailsViewTable.Aid";
    /**
     * PowerA column key.
     */
    private static final String POWERA_COLUMN = "PfuDetailsViewTable.PowerA";
    /**
     * PowerB column key.
     */
    private static final String POWERB_COLUMN = "PfuDetailsViewTable.PowerB";
    /**
     * VoltageReference column key.
     */
    private static final String VOLTAGE_COLUMN = "PfuDetailsViewTable.ReferenceVoltage";
    /**
     * Temperature column key.
     */
    private static final String TEMPERATURE_COLUMN = "PfuDetailsViewTable.Temperature";
    /**
     * Speed column key.
     */
    private static final String SPEED_COLUMN = "PfuDetailsViewTable.FanSpeed";
    /**
     * FLt column key.
     */
    private static final String FLT_COLUMN = "PfuDetailsViewTable.Description";
    
   
    /**
     * AID column size.
     */
    private static final int AID_COLUMN_SIZE = 48;
    /**
     * PowerA column size.
     */
    private static final int POWERA_COLUMN_SIZE = 85;
    /**
     * PowerB column size.
     */
    private static final int POWERB_COLUMN_SIZE = 87;
    /**
     * Voltage reference column size.
     */
    private static final int VOLTAGE_COLUMN_SIZE = 119;
    /**
     * Temperature column size.
     */
    private static final int TEMPERATURE_COLUMN_SIZE = 89;
     /**
     * Speed column size.
     */
    private static final int SPEED_COLUMN_SIZE = 90;
    /**
     * FLt column size.
     */
    private static final int FLT_COLUMN_SIZE = 113;
    
    

    
    /**
     * Max table width.
     */
    private static final int MAX_TABLE_WIDTH = AID_COLUMN_SIZE + POWERA_COLUMN_SIZE + POWERB_COLUMN_SIZE +  VOLTAGE_COLUMN_SIZE + TEMPERATURE_COLUMN_SIZE + SPEED_COLUMN_SIZE + FLT_COLUMN_SIZE;
    /**
     * Entity table columns.
     */
    private static final EntityTable.ColumnDescriptor[] columns;

    static {
        // Each descriptor pairs a column key with its width. The seven widths add up to
        // MAX_TABLE_WIDTH (48+85+87+119+89+90+113 = 631), which jbInit uses as the scroll pane
        // width so the viewport matches the combined column width.
        columns = new EntityTable.ColumnDescriptor[] {
        new EntityTable.ColumnDescriptor(AID_COLUMN, AID_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(POWERA_COLUMN, POWERA_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(POWERB_COLUMN, POWERB_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(VOLTAGE_COLUMN, VOLTAGE_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(TEMPERATURE_COLUMN, TEMPERATURE_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(SPEED_COLUMN, SPEED_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(FLT_COLUMN, FLT_COLUMN_SIZE)
        
        };
    }

    /**
     * Single table shared by the constructor, jbInit and every reload; each setEntityTableData
     * pass replaces its rows.
     */
    private final EntityTable table = new EntityTable();

    /**
     * Columns are set first, then the layout is built, then a renderer is attached by key to six
     * value columns; the AID column keeps the table's default rendering. Row selection is off, so
     * the table only displays data. A failure in jbInit is only printed, and construction still
     * goes on to install the renderers.
     */
    public PfuListDetailsViewDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        table.setColumns(columns);
        table.setRowSelectionAllowed(false);
        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
         // This and the next two renderers append a space and the localized volt unit, so a value
         // of 48 shows as "48 " followed by that unit. A null cell shows empty text.
         table.setColumnRenderer(POWERA_COLUMN, new DefaultTableCellRenderer() {
            public void setValue(Object value) {
                if(value == null)
                    setText("");// NOI18N
                else
                    setText(value
                              + " "
                              + GlobalResources
                                     .getLocalString("PfuDetailsViewDialogContent.Volt"));// NOI18N

            }
        });
         table.setColumnRenderer(POWERB_COLUMN, new DefaultTableCellRenderer() {
            public void setValue(Object value) {
                if(value == null)
                    setText("");// NOI18N
                else
                    setText(value
                              + " "
                              + GlobalResources
                                     .getLocalString("PfuDetailsViewDialogContent.Volt"));// NOI18N

            }
        });
         table.setColumnRenderer(VOLTAGE_COLUMN, new DefaultTableCellRenderer() {
            public void setValue(Object value) {
                if(value == null)
                    setText("");// NOI18N
                else
                    setText(value
                              + " "
                              + GlobalResources
                                     .getLocalString("PfuDetailsViewDialogContent.Volt"));// NOI18N

            }
        });
         // Same pattern as the voltage columns, but with the localized Celsius unit.
         table.setColumnRenderer(TEMPERATURE_COLUMN, new DefaultTableCellRenderer() {
            public void setValue(Object value) {
                if(value == null)
                    setText("");// NOI18N
                else
                    setText(value
                              + " "
                              + GlobalResources
                                     .getLocalString("PfuDetailsViewDialogContent.Celsius"));// NOI18N

            }
        });
         // Integer speeds go through integerFormat, so 3200 gets the default locale's grouping
         // (for example "3,200") before the rpm unit. Any other non-null type is shown through its
         // toString.
         table.setColumnRenderer(SPEED_COLUMN, new DefaultTableCellRenderer() {
            public void setValue(Object value) {
                if(value == null)
                    setText("");// NOI18N
                else if(value instanceof Integer)
                    setText(integerFormat.format(new Object[] {
                            value
                        })
                              + " "
                              + GlobalResources
                                     .getLocalString("PfuDetailsViewDialogContent.Rpm"));
                else
                    setText(value
                              + " "
                              + GlobalResources
                                     .getLocalString("PfuDetailsViewDialogContent.Rpm"));// NOI18N
            }
        });
         // Descriptions are shown as they are; a non-null value that is not a String fails the
         // cast when the cell is drawn.
         table.setColumnRenderer(FLT_COLUMN, new DefaultTableCellRenderer() {
            public void setValue(Object value) {
                if(value == null)
                    setText("");// NOI18N
                else
                    setText((String)value);// NOI18N
            }
        });
      
    }

    /**
     * The table sits in a scroll pane fixed at MAX_TABLE_WIDTH by 250, with the same minimum,
     * maximum and preferred size. The pane fills the only GridBag cell and takes all extra space.
     */
    private void jbInit()
    throws Exception {
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
        this.setLayout(gridBagLayout1);
        jScrollPane1.setViewportView(table);
        jScrollPane1.setMinimumSize(new Dimension(MAX_TABLE_WIDTH, 250));
        jScrollPane1.setMaximumSize(new Dimension(MAX_TABLE_WIDTH, 250));
        jScrollPane1.setPreferredSize(new Dimension(MAX_TABLE_WIDTH, 250));
        this.add(jScrollPane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));
    }
   
        
     /**
      * setEntityTableData casts the model to PfuListDetailsViewDialogModel, so this works only
      * with the model type that getModelClass names.
      */
     public void setModelObject(DialogModel model) {
        super.setModelObject(model);
        table.setColumns(columns);
        setEntityTableData();   
    }
    
    
    public void getFromModel() {
              
    }
    
    public Class <? extends DialogModel> getModelClass() {
        return PfuListDetailsViewDialogModel.class;
    }
    
    /**
     * Delegates straight to the model; the table holds no edits of its own.
     */
    public boolean performEdit() {
        return model.performEdit();
    }
    
    /**
     * Refresh reloads through setEntityTableData, the same path setModelObject uses; Close only
     * disposes controlDialog.
     */
    public Action[] getActions() {
        Action[] actions =
            new Action[] {
                new AbstractAction(
                                    GlobalResources
                                        .getLocalString("PfuDetailsViewDialogContent.Button.Refresh")) {// NOI18N

                    public void actionPerformed(ActionEvent evt) {
                        setEntityTableData();
                    }
                }, new AbstractAction(
                                       GlobalResources
                                       .getLocalString("PfuDetailsViewDialogContent.Button.Close")) {// NOI18N

                        public void actionPerformed(ActionEvent evt) {
                            controlDialog.dispose();
                        }
                    }
            };
        return actions;
    }
    public void destroy() {
        
    }
    
     /**
      * The work runs in the Runnable passed to ProcessWindow.start, together with the localized
      * preparing message and this content. PFUs are numbered from 1, so the loop covers 1 through
      * getPFUCount inclusive. With a count of 0 nothing is refreshed, but the table is still
      * filled. Refreshing comes first so that getEntityTableData reads the new readings.
      */
     public void setEntityTableData() {
            final ProcessWindow processWindow = new ProcessWindow(model
                                                   .getMetaLightNE()
                                                        .getPair()
                                                            .getNetworkElement());
            processWindow.start(new Runnable() {
                public void run() {
            try {
              for(int i=1; i<=model.getMetaLightNE().getPFUCount(); i++){
               model.getMetaLightNE().getPFU(i).refresh();
              }
                table.setEntityTableData(((PfuListDetailsViewDialogModel)model).getEntityTableData());
            }
            catch (final TimeoutException ex) {
            processWindow.stop();
            SwingUtilities.invokeLater(new Runnable() {
                
                public void run() {
                    MessageDialog
                        .showErrorDialog(
                            GlobalResources.getComTopFrame(),
                            GlobalResources
                                .getLocalString("ControlDialog.Error.Timeout"));// NOI18N
                }
            });
        }
                      
                }
            },
            GlobalResources
                .getLocalString("ProcessWindow.MSG.Preparing"),//NOI18N
                this);
     
        }
    /**
     * Shared pattern used only by the speed renderer; {0, number} formats the value with the
     * default locale's number format.
     */
    private static MessageFormat integerFormat = new MessageFormat("{0, number}");// NOI18N

}
