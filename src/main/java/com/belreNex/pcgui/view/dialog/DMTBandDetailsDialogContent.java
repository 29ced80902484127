/*
 * Shows a read-only table of per-band values for the model's entity, with five columns, three of
 * them drawn as decimal dB values, sorted by band ID by default. Setting a non-null model starts
 * loading: rows are fetched from the DMTBandDetailsDialogModel inside a ProcessWindow run, and a
 * timeout while fetching stops that window and shows a localized error dialog. The dialog offers a
 * single Close action, and getFromModel and destroy do no work.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.util.MeasurementUnit;
import com.belreNex.metalight.MLPDMTBandId;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.renderer.DecimalValueRenderer;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.DMTBandDetailsDialogModel;
import com.belreNex.pcgui.view.DialogContent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Comparator;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class DMTBandDetailsDialogContent extends DialogContent {

    private static final String TABLE_NAME = "DMTBandTable";

    private static final String MLP_AID_COLUMN = TABLE_NAME + ".MLPAid";
    private static final String BANDID_COLUMN = TABLE_NAME + ".BandID";
    private static final String LNATTN_COLUMN = TABLE_NAME + ".BandLineAtten";
    private static final String SIGATTN_COLUMN = TABLE_NAME + ".BandSignalAtten";
    private static final String SNRM_COLUMN = TABLE_NAME + ".BandSnrMargin";
    
    /**
     * Orders rows by the text of their band IDs ignoring case, so "B10" sorts before "b2" because
     * '1' precedes '2'. If either argument is null it returns 1.
     */
    private final static Comparator<Object> BANDID_COMPARATOR = 
        new Comparator<Object>() {
        public int compare(Object o1, Object o2) {
            if (o1 == null || o2 == null || ((MLPDMTBandId) o1) == null
                || ((MLPDMTBandId) o2) == null) {
                return 1;
            }

            return ((MLPDMTBandId) o1).getBandID().toString()
                .compareToIgnoreCase(((MLPDMTBandId) o2).getBandID().toString());
        }
        
        public boolean equals(Object obj) {
            return false;
        }
    };

    /**
     * The second argument is the column width; only the band ID column carries its own comparator.
     */
    private static final EntityTable.ColumnDescriptor[] columns = {
        new EntityTable.ColumnDescriptor(MLP_AID_COLUMN, 63),
        new EntityTable.ColumnDescriptor(BANDID_COLUMN, 87, BANDID_COMPARATOR),
        new EntityTable.ColumnDescriptor(LNATTN_COLUMN, 91),
        new EntityTable.ColumnDescriptor(SIGATTN_COLUMN, 85),
        new EntityTable.ColumnDescriptor(SNRM_COLUMN, 73)
    };
    
    private EntityTable table = new EntityTable();

    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();

    public DMTBandDetailsDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);

        // Rows can't be selected, so the table serves for display only.
        table.setRowSelectionAllowed(false);
        try {
            // A layout failure is printed and construction goes on, so the table still gets its
            // columns and renderers.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        table.setColumns(columns);
        // The same DecimalValueRenderer settings, in dB, are used for all three measured columns.
        table.setColumnRenderer(
            LNATTN_COLUMN,
            new DecimalValueRenderer(
                MeasurementUnit.DB,
                0.1,
                1));
        table.setColumnRenderer(
            SIGATTN_COLUMN,
            new DecimalValueRenderer(
                MeasurementUnit.DB,
                0.1,
                1));
        table.setColumnRenderer(
            SNRM_COLUMN,
            new DecimalValueRenderer(
                MeasurementUnit.DB,
                0.1,
                1));
        // Sorting on this column uses BANDID_COMPARATOR from its column descriptor.
        table.setDefaultSortingColumn(BANDID_COLUMN);
    }

    private void jbInit() throws Exception {
        this.setLayout(gridBagLayout1);
        jScrollPane1.setViewportView(table);
        table.setAutoscrolls(false);
        // The scroll pane fills the single grid cell in both directions with weights 1.0, so it
        // grows with the dialog.
        setPreferredSize(new Dimension(750, 200));
        this.add(
            jScrollPane1,
            new GridBagConstraints(
                0,
                0,
                1,
                1,
                1.0,
                1.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0),
                0,
                0));
    }

    public void setModelObject(DialogModel model) {
        super.setModelObject(model);

        // With no model there is nothing to fetch, so the table stays as it is.
        if (model == null) {
            return;
        }

        setEntityTableData();
    }

    public void getFromModel() {
        // The cast throws ClassCastException if the model is of another type; a null model returns
        // at once.
        DMTBandDetailsDialogModel thisModel = (DMTBandDetailsDialogModel) model;
        if (thisModel == null) {
            return;
        }
    }

    public Class<? extends DialogModel> getModelClass() {
        return DMTBandDetailsDialogModel.class;
    }

    /**
     * Delegates to the model; this content holds no edits of its own.
     */
    public boolean performEdit() {
        return model.performEdit();
    }



    /**
     * The only action disposes the ControlDialog that owns this content.
     */
    public Action[] getActions() {
        Action[] result = new Action[1];

        result[0] =
            new AbstractAction(
                GlobalResources.getLocalString("LineViewDialogContent.Button.Close")) {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    controlDialog.dispose();
                }
            };

        return result;
    }

	public void destroy() {
        
	}
	/**
	 * Requires a model, since the network element handed to the ProcessWindow is read from it.
	 */
	public void setEntityTableData() {
        final ProcessWindow processWindow =
            new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
        processWindow.start(new Runnable() {
            public void run() {
                try {
                    table
                        .setEntityTableData(((DMTBandDetailsDialogModel) model)
                            .getEntityTableData());
                } catch (TimeoutException ex) {
                    processWindow.stop();
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            MessageDialog.showErrorDialog(GlobalResources
                                .getComTopFrame(), GlobalResources
                                .getLocalString("ControlDialog.Error.Timeout"));
                        }
                    });
                    return;
                }
            }
        }, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this);
    }

}
