/*
 * Builds a two-column grid of index and value labels sized by the sub-carrier count read from the
 * DMTCurrentPSDMaskDialogModel. The panel holds only its layout after construction, and each
 * getFromModel call clears the panel and both label lists before laying out a bold header row and
 * the data rows.
 */
package com.belreNex.pcgui.view.dialog;

import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.DMTCurrentPSDMaskDialogModel;
import com.belreNex.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

public class DMTCurrentPSDMaskDialogContent extends DialogContent {


    /**
     * Parallel lists: entry i of each holds the labels of grid row i + 1, and both grow together
     * in createTablePanel's loop.
     */
    private final List<DialogPlainLabel> listLblIndex
        = new ArrayList<DialogPlainLabel>();
    private final List<DialogPlainLabel> listLblValue
        = new ArrayList<DialogPlainLabel>();

    public DMTCurrentPSDMaskDialogContent(final ControlDialog newControlDialog) {
        super(newControlDialog);

        try {
            jbInit();
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        setLayout(new GridBagLayout());
    }

    /**
     * Adds a header row and then one row per sub-carrier. A count of zero or less gives only the
     * header.
     */
    private void createTablePanel() {
        // Shadows the model field with its cast type; a model of another type throws
        // ClassCastException.
        final DMTCurrentPSDMaskDialogModel model
            = (DMTCurrentPSDMaskDialogModel) this.model;

        final DialogBoldLabel lblIndex = new DialogBoldLabel();
        final DialogBoldLabel lblValue = new DialogBoldLabel();

        lblIndex.setText(GlobalResources
            .getLocalString("DMTCurrentPSDMaskDialogContent.Label.Index"));
        lblValue.setText(GlobalResources
            .getLocalString("DMTCurrentPSDMaskDialogContent.Label.Value"));

        // Data insets match the header's spacing except on the index column's left, which is 50
        // here against 45 for the header.
        final Insets insetsInd = new Insets(5, 50, 0, 0);
        final Insets insetsVal = new Insets(5, 30, 0, 50);

        final int subCarriersCount = model.getSubCarriesCount();
        int row = 0;
      //    index
        add(lblIndex, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(5, 45, 5, 0), 0, 0));
        // Value
        add(lblValue, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(5, 30, 5, 50), 0, 0));
        // The header takes row 0, so data entry i goes to row i + 1; with a count of 3, rows 1 to
        // 3 read "breakpoint 1" to "breakpoint 3" beside "value 1" to "value 3".
        row++;
        for (int i = 0; i < subCarriersCount; i++) {
            final DialogPlainLabel lblIndexVal = new DialogPlainLabel();
            lblIndexVal.setText("breakpoint " + (i + 1));
            listLblIndex.add(lblIndexVal);

            final DialogPlainLabel lblValueVal = new DialogPlainLabel();
            listLblValue.add(lblValueVal);
            lblValueVal.setText("value " + (i + 1));

           // index
            add(lblIndexVal, new GridBagConstraints(0, i + row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, insetsInd,
                0, 0));
            // Value
            add(lblValueVal, new GridBagConstraints(1, i + row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, insetsVal,
                0, 0));
        }
    }

    /**
     * Called when the dialog is filled from the model; this is the only place that builds the
     * rows, in place of those of an earlier call.
     */
    public void getFromModel() {
        // Components must be removed before the rebuild, or a second call would stack new labels
        // on the old ones in the same grid cells.
        removeAll();
        listLblIndex.clear();
        listLblValue.clear();
        createTablePanel();
    }

    public Class<? extends DialogModel> getModelClass() {
        return DMTCurrentPSDMaskDialogModel.class;
    }

    /**
     * The title comes from a resource key, not from the model.
     */
    public String getTitle() {
        return GlobalResources.getLocalString(
            "DMTCurrentPSDMaskDialogContent.Title");
    }
    
    
    

  
}
