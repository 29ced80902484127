/*
 * Shows a table of L2CP entities from the dialog model, with id, behavior and egress-port columns.
 * Below the table is a label showing the model's selected MAC string, with an HTML tooltip that
 * wraps the list after every four entries. getFromModel binds the table to the model's table data,
 * selects the first row, copies the read-only flag, and then calls refresh, which reloads the
 * model's entities before redrawing the table. getActions returns the Init All, Init, Configure
 * and cancel buttons, or only the cancel button when readOnly is set at that moment. Init acts on
 * the selected rows, Init All reloads the whole dialog afterwards, and Configure invokes the
 * L2CPMefPortConfigDialogContent dialog. The public getters pass the model's protocol,
 * unknown-protocol flag and handlers, and the table's selection, to other code.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.talnoTec.mlenum.L2CPProtocol;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.L2CPPortDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/*
 *   The L2CPPortDialog is the content of a dialog which displays
 *   All Ethernet Control Protocol for a certain port.
 */

public class L2CPPortDialogContent extends DialogContent {
    /**
     * Built by the EntityTable helper; getFromModel places the table into its viewport.
     */
    private final JScrollPane jScrollPane1;
    private final EntityTable table;
    private final DialogPlainLabel labelSelectedMacs;
    private final DialogPlainLabel labelSelectedMacsValue ;
    /**
     * The column identifiers are built from this prefix, so PORT_COLUMN is
     * "L2CPPortDialogTable.id".
     */
    private static final String TABLE_NAME = "L2CPPortDialogTable";
    private static final String PORT_COLUMN = TABLE_NAME + ".id";
    private static final String BEHAVIOR_COLUMN = TABLE_NAME + ".behavior";
    private static final String EGRESS_PORT_COLUMN = TABLE_NAME + ".egressPort";
    /**
     * The same descriptor array is applied in jbInit and again in getFromModel, after the table
     * data has been set.
     */
    private static final EntityTable.ColumnDescriptor[] columns = {
            new EntityTable.ColumnDescriptor(PORT_COLUMN, 53),
            new EntityTable.ColumnDescriptor(BEHAVIOR_COLUMN, 257),
            new EntityTable.ColumnDescriptor(EGRESS_PORT_COLUMN, 138)
    };
    /**
     * Starts false and is overwritten from the model on each getFromModel; it decides which
     * buttons getActions returns.
     */
    private boolean readOnly;

    /**
     * Passes the current table selection, together with this content, to the model; the Init
     * action then redraws the table.
     */
    private void doInitAction() {
        ((L2CPPortDialogModel) model).performInit(table.getSelectedEntities(), this);
    }

    /**
     * Unlike doInitAction, this ignores the selection; the Init All action reloads everything
     * through getFromModel afterwards.
     */
    private void doInitALLAction() {
        ((L2CPPortDialogModel) model).performInitALL(this);
    }


    /*
     * refreshes the model entities and reloads the table
     */
    public void refresh() {
        final L2CPPortDialogModel model = (L2CPPortDialogModel) this.model;
        // Entities are reloaded before the table redraws, so the table shows the new data.
        model.refreshEntities();
        table.refresh();
    }

    /**
     * Multiple-interval selection lets Init act on several rows at once.
     */
    public L2CPPortDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
        table = new EntityTable();
        labelSelectedMacs =new DialogPlainLabel();
        labelSelectedMacsValue = new DialogPlainLabel();

        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        readOnly = false;
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * getTitleFormat method implementation. Returns the Dialog Title.
     *
     * @return String getTitleFormat method implementation
     */
    @Override
    public String getTitleFormat() {
        // Picks one of four resource keys from two tests: more than one handler, and MEF support;
        // for example, two handlers on a MEF-capable model give
        // "L2CPPortDialogContent.Mef.TitleFormat.Multiple".
        final L2CPPortDialogModel model = (L2CPPortDialogModel) this.model;
        String title;
        if (model.getHandlers().length > 1) {
            if (model.isSupportMef()) {
                title = GlobalResources.getLocalString("L2CPPortDialogContent.Mef.TitleFormat.Multiple");
            } else {
                title = GlobalResources.getLocalString("L2CPPortDialogContent.TitleFormat.Multiple");
            }
        } else {
            if (model.isSupportMef()) {
                title = GlobalResources.getLocalString("L2CPPortDialogContent.Mef.TitleFormat");
            } else {
                title = GlobalResources.getLocalString("L2CPPortDialogContent.TitleFormat");
            }
        }
        return title;


    }


    /**
     * performEdit method implementation. This dialog has nothing to apply,
     * so it always succeeds.
     *
     * @return boolean always true
     */
    @Override
    public boolean performEdit() {
        return true;
    }

    /**
     * getModelClass method implementation, obtains the Class of the Dialog
     * Model this Dialog is bound to.
     *
     * @return Class
     */
    @Override
    public Class<? extends DialogModel> getModelClass() {
        return L2CPPortDialogModel.class;
    }


    /**
     * getFromModel method, synchronizes the Dialog with the
     * Dialog Model to which its bound to.
     */
    @Override
    public void getFromModel() {
        // The data is bound before the columns are set. The first row is then selected while the
        // selection model is flagged as adjusting, and readOnly is copied before refresh reloads
        // the entities.
        final L2CPPortDialogModel l2CPPortDialogModel = (L2CPPortDialogModel) model;
        final EntityTableData l2CPTableData = l2CPPortDialogModel.getTableData();
        jScrollPane1.getViewport().add(table);
        table.setEntityTableData(l2CPTableData);
        table.setColumns(columns);
        jScrollPane1.setViewportView(table);
        table.getSelectionModel().setValueIsAdjusting(true);
        table.getSelectionModel().setSelectionInterval(0, 0);
        table.refresh();
        readOnly= l2CPPortDialogModel.isReadOnly();
        refresh();
        // This string is shown as-is in the label and is split on commas for the tooltip.
        String selectedMacs= l2CPPortDialogModel.getSelectedMACs();
        labelSelectedMacsValue.setText(selectedMacs);
        labelSelectedMacsValue.setToolTipText(getMacToolTipString(selectedMacs));
    }

    /**
     * jbInit method, used by the Builder constructor.
     */
    private void jbInit() throws Exception {
        // The table goes in row 0 and the selected-MAC panel in row 2, both with weight 1.0, so
        // they share any extra space the dialog gets.
        final GridBagLayout gridBagLayout1 = new GridBagLayout();

        this.setLayout(gridBagLayout1);
        this.setBackground(Color.white);
        jScrollPane1.setAlignmentX(0);
        jScrollPane1.setAlignmentY(0);
        jScrollPane1.setOpaque(false);

        labelSelectedMacs.setText(GlobalResources.getLocalString("L2CPPortConfigDialogContent.Label.SelectedMacs"));
        Dimension size = new Dimension(200, 21);
        labelSelectedMacsValue.setPreferredSize(size);
        labelSelectedMacsValue.setMinimumSize(size);
        JPanel panelSelectedValues = new JPanel();
        panelSelectedValues.setLayout(new GridBagLayout());
        panelSelectedValues.setOpaque(false);
        // Inside the panel, the caption sits in column 0 and keeps its natural size.
        GridBagConstraints gridBagConstraint = new GridBagConstraints(0 , 0, 1 , 1 , 0.0 , 0.0 , GridBagConstraints.WEST , GridBagConstraints.NONE , new Insets(5, 5, 0, 0) , 0 , 0);
        panelSelectedValues.add(labelSelectedMacs, gridBagConstraint);
        // The value label starts in column 1, spans two columns and takes all the horizontal
        // weight, so it absorbs any extra width.
        gridBagConstraint.gridx++;
        gridBagConstraint.fill = GridBagConstraints.BOTH;
        gridBagConstraint.gridwidth = 2;
        gridBagConstraint.weightx = 1.0;
        panelSelectedValues.add(labelSelectedMacsValue, gridBagConstraint);
        this.add(jScrollPane1, new GridBagConstraints(0 , 0 , 1 , 1 ,
                1.0 , 1.0 , GridBagConstraints.WEST , GridBagConstraints.BOTH ,
                new Insets(0 , 0 , 0 , 0) , 0 , 0));
        this.add(panelSelectedValues, new GridBagConstraints(0 , 2 , 1 , 1 ,
                1.0 , 1.0 , GridBagConstraints.WEST , GridBagConstraints.BOTH ,
                new Insets(0 , 0 , 0 , 0) , 0 , 0));
        table.setColumns(columns);
        // Registered once here, so it stays attached to the selection model each time getFromModel
        // rebinds data.
        final SelectionListener listener = new SelectionListener(table);
        table.getSelectionModel().addListSelectionListener(listener);

        // The cancel button shows the dialog's Close text.
        this.setCancelButtonLabel(GlobalResources.getLocalString("L2CPPortDialogContent.Close"));

    }

    /**
     * setModelObject method implementation, initializes the Dialog with the
     * given Dialog Model.
     *
     * @param model DialogModel
     */
    @Override
    public void setModelObject(DialogModel model) {
        super.setModelObject(model);
    }

    /**
     * getInputErrorMessage method returns the error message describing
     * any input errors in this Dialog as it is described by its
     * parent class , in the L2CPPortDialog case there is
     * no input errors ,so it returns null.
     * getInputErrorMessage method implementation
     *
     * @return String getInputErrorMessage method implementation
     */
    @Override
    public String getInputErrorMessage() {
        return null;
    }

    public boolean isUnknownProtocl() {
        final L2CPPortDialogModel model = (L2CPPortDialogModel) this.model;
        return model.isUnknownProtocl();
    }

    public L2CPProtocol getL2CPProtocol() {
        final L2CPPortDialogModel model = (L2CPPortDialogModel) this.model;
        return model.getL2CPProtocol();
    }

    /**
     * Returns the model's handlers, the same array getTitleFormat counts; the table's selected
     * rows come from getSelctedEntities instead.
     */
    public IAgentEntity[] getSelectedMACs() {
        final L2CPPortDialogModel model = (L2CPPortDialogModel) this.model;
        return model.getHandlers();
    }




    /**
     * Splits the value on commas, joins the parts again with commas, and inserts an HTML line
     * break before every fourth part. For example, "a,b,c,d,e" gives
     * "a,b,c,d,&nbsp;&nbsp;<BR>&nbsp;e" inside the font tags. A null value gives "", so the label
     * has no tooltip.
     */
    private String getMacToolTipString(Object value) {
        String tooltip = "<HTML><BODY><FONT FACE=\"Arial\" SIZE=-1>&nbsp;";
       if (value != null) {
           String[] temp = value.toString().split(",");
            for (int i = 0; i < temp.length; i++) {
                //break the line after every 4 entries
                if (i > 0) {
                    tooltip += ",";
                    if (i % 4 == 0) {
                        tooltip += "&nbsp;&nbsp;<BR>&nbsp;";
                    }
                }
                tooltip += temp[i].toString();
            }
            return tooltip + "</FONT></BODY></HTML>";

        } else {
            return "";
        }
    }




    /**
     * this method returns the dialogs' buttons.
     *
     * @return Action[]  the dialogs' buttons.
     */
    @Override
    public Action[] getActions() {
        // The button texts are looked up from resources each time getActions runs.
        final String initButton = GlobalResources.getLocalString(
                "L2CPPortDialogContent.Button.InitPort");
        final String initAllButton = GlobalResources.getLocalString("L2CPPortDialogContent.Button.InitAllPorts");
        final String configureButton = GlobalResources.getLocalString("L2CPPortDialogContent.Button.Configure");
        final Action InitAction = new AbstractAction(initButton) {
            @Override
            public final void actionPerformed(ActionEvent event) {
                L2CPPortDialogContent.this.doInitAction();
                // Only the table is redrawn; the selected-MAC label is not updated.
                table.refresh();
            }
         };

        final Action InitAllAction = new AbstractAction(initAllButton) {
            @Override
            public void actionPerformed(ActionEvent event) {
                L2CPPortDialogContent.this.doInitALLAction();
                // Reloads through getFromModel, so the table is rebound, the selection is reset to
                // the first row, the label is updated and readOnly is read again.
                getFromModel();
            }
        };

        final Action ConfigureAction = new AbstractAction(configureButton) {
            @Override
            public void actionPerformed(final ActionEvent event) {
                // Invokes the MEF port configuration dialog by class name and passes this content
                // along with it.
                doInvokeDialog(new String[]{L2CPMefPortConfigDialogContent.class.getName()}, L2CPPortDialogContent.this);
            }
        };
        // Buttons are listed in display order: Init All, Init, Configure, then the shared cancel
        // action.
        final Action[] actions = new Action[]{InitAllAction, InitAction, ConfigureAction, controlDialog.CANCEL_ACTION};
        final Action[] readOnlyActions= new Action[]{controlDialog.CANCEL_ACTION  };

        // Both arrays are built on every call, and readOnly is checked at call time, so the result
        // follows the flag from the last getFromModel.
        if (readOnly) {
            return readOnlyActions;
        }
        return actions;
    }


    /**
     * Reads the rows selected in the table right now, unlike getSelectedMACs, which returns the
     * model's handlers.
     */
    public IAgentEntity[] getSelctedEntities(){
       return table.getSelectedEntities();
    }
    /*
     * the selection listener of the table; it currently takes no action
     */
    private class SelectionListener implements ListSelectionListener {
        private final JTable table;

        SelectionListener(JTable table) {
            this.table = table;
        }

        /**
         * Called when the table selection changes.
         *
         * @param event ListSelectionEvent
         */
        @Override
        public void valueChanged(ListSelectionEvent event) {
            ListSelectionModel lsm = (ListSelectionModel) event.getSource();
            if (!readOnly) {
                if (!lsm.isSelectionEmpty()) {
                    boolean adjust = event.getValueIsAdjusting();
                    if (adjust) {

                    }
                }
            }
        }
    }

}
