/*
 * Lays out ten caption and value label pairs for DMT channel details in a two-column grid, one
 * pair per row. Captions are local to jbInit and get localized text from keys under
 * DMTChannelDetailsDialogContent.Label; the value labels are fields so they can be reached after
 * layout. setModelObject stores the model through the superclass and getFromModel only casts it,
 * so neither writes to the value labels. The single action closes the dialog.
 */
package com.talnoTec.pcgui.view.dialog;

import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.DMTChannelDetailsDialogModel;
import com.talnoTec.pcgui.view.DialogContent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class DMTChannelDetailsDialogContent extends DialogContent {

    /**
     * One layout manager serves the whole panel; jbInit installs it before any child is added.
     */
    private GridBagLayout gridBagLayout1 = new GridBagLayout();

    /**
     * Value side of each row, in the same top-to-bottom order as the rows jbInit adds; each pairs
     * with the caption of the same name after the "v_" prefix.
     */
    private final ValueLabel v_currentRate = new ValueLabel();
    private final ValueLabel v_previousRate = new ValueLabel();
    private final ValueLabel v_actualDelay = new ValueLabel();
    private final ValueLabel v_actualInp = new ValueLabel();
    private final ValueLabel v_inprePort = new ValueLabel();
    private final ValueLabel v_nfec = new ValueLabel();
    private final ValueLabel v_rfec = new ValueLabel();
    private final ValueLabel v_intLvDepth = new ValueLabel();
    private final ValueLabel v_intLvbk = new ValueLabel();
    private final ValueLabel v_lPath = new ValueLabel();

    public DMTChannelDetailsDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        // The preferred size is inside the try, so it is set only when jbInit returns without an
        // exception; otherwise the error is printed and the panel keeps its default size.
        try {
            this.jbInit();
            this.setPreferredSize(new Dimension(250, 230));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        // Captions are locals because after being added they are never changed again.
        final DialogPlainLabel l_currentRate = new DialogPlainLabel();
        final DialogPlainLabel l_previousRate = new DialogPlainLabel();
        final DialogPlainLabel l_actualDelay = new DialogPlainLabel();
        final DialogPlainLabel l_actualInp = new DialogPlainLabel();
        final DialogPlainLabel l_inprePort = new DialogPlainLabel();

        final DialogPlainLabel l_nfec = new DialogPlainLabel();
        final DialogPlainLabel l_rfec = new DialogPlainLabel();
        final DialogPlainLabel l_intLvDepth = new DialogPlainLabel();
        final DialogPlainLabel l_intLvbk = new DialogPlainLabel();
        final DialogPlainLabel l_lPath = new DialogPlainLabel();

        // The grid bag layout must be set before the add calls below, because they pass
        // GridBagConstraints.
        this.setLayout(this.gridBagLayout1);
        // Caption texts are looked up in the localized resources, one key per row.
        l_currentRate.setText(GlobalResources.getLocalString("DMTChannelDetailsDialogContent.Label.CurrentRate"));
        l_previousRate.setText(GlobalResources.getLocalString("DMTChannelDetailsDialogContent.Label.PreviousRate"));
        l_actualDelay.setText(GlobalResources.getLocalString("DMTChannelDetailsDialogContent.Label.ActualDelay"));
        l_actualInp.setText(GlobalResources.getLocalString("DMTChannelDetailsDialogContent.Label.ActualInp"));
        l_inprePort.setText(GlobalResources.getLocalString("DMTChannelDetailsDialogContent.Label.InprePort"));

        l_nfec.setText(GlobalResources.getLocalString("DMTChannelDetailsDialogContent.Label.Nfec"));
        l_rfec.setText(GlobalResources.getLocalString("DMTChannelDetailsDialogContent.Label.Rfec"));
        l_intLvDepth.setText(GlobalResources.getLocalString("DMTChannelDetailsDialogContent.Label.IntLvDepth"));
        l_intLvbk.setText(GlobalResources.getLocalString("DMTChannelDetailsDialogContent.Label.IntLvbk"));
        l_lPath.setText(GlobalResources.getLocalString("DMTChannelDetailsDialogContent.Label.LPath"));

        // Row counter shared by each caption and value pair; it goes up by one after each pair,
        // giving rows 0 to 9.
        int row = 0;

        // Captions sit in column 0 with weight 0 and fill NONE, so they keep their natural width;
        // the first row anchors NORTHWEST while the rows after it anchor WEST.
        this.add(l_currentRate,
            new GridBagConstraints(0, row, 1, 1, 0.0d, 0.0d, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(5, 9, 0, 0), 0, 0));
        // Values sit in column 1 with weightx 1.0 and fill HORIZONTAL, so extra width goes to the
        // value column; insets give 5 pixels above and 9 to the left.
        this.add(v_currentRate,
            new GridBagConstraints(1, row, 1, 1, 1.0d, 0d, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 9, 0, 0), 0, 0));

        // Advances to the next row before the next pair is added, so no two pairs share a grid
        // row.
        row++;
        this.add(l_previousRate,
            new GridBagConstraints(0, row, 1, 1, 0d, 0d, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 9, 0, 0), 0, 0));
        this.add(v_previousRate,
            new GridBagConstraints(1, row, 1, 1, 1.0d, 0d, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 9, 0, 0), 0, 0));
        row++;
        this.add(l_actualDelay,
            new GridBagConstraints(0, row, 1, 1, 0d, 0d, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 9, 0, 0), 0, 0));
        this.add(v_actualDelay,
            new GridBagConstraints(1, row, 1, 1, 1.0d, 0d, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 9, 0, 0), 0, 0));
        row++;
        this.add(l_actualInp,
            new GridBagConstraints(0, row, 1, 1, 0d, 0d, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 9, 0, 0), 0, 0));
        // This value is placed at grid column 2, while the other values use column 1.
        this.add(v_actualInp,
            new GridBagConstraints(2, row, 1, 1, 1.0d, 0d, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 9, 0, 0), 0, 0));
        row++;
        this.add(l_inprePort,
            new GridBagConstraints(0, row, 1, 1, 0d, 0d, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 9, 0, 0), 0, 0));
        this.add(v_inprePort,
            new GridBagConstraints(1, row, 1, 1, 1.0d, 0d, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 9, 0, 0), 0, 0));
        row++;
        this.add(l_nfec,
            new GridBagConstraints(0, row, 1, 1, 0d, 0d, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 9, 0, 0), 0, 0));
        // This value has weightx 0, while the other values use 1.0.
        this.add(v_nfec,
            new GridBagConstraints(1, row, 1, 1, 0d, 0d, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 9, 0, 0), 0, 0));
        row++;
        this.add(l_rfec,
            new GridBagConstraints(0, row, 1, 1, 0d, 0d, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 9, 0, 0), 0, 0));
        this.add(v_rfec,
            new GridBagConstraints(1, row, 1, 1, 1.0d, 0d, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 9, 0, 0), 0, 0));
        row++;
        this.add(l_intLvDepth,
            new GridBagConstraints(0, row, 1, 1, 0d, 0d, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 9, 0, 0), 0, 0));
        this.add(v_intLvDepth,
            new GridBagConstraints(1, row, 1, 1, 1.0d, 0d, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 9, 0, 0), 0, 0));
        row++;
        this.add(l_intLvbk,
            new GridBagConstraints(0, row, 1, 1, 0d, 0d, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 9, 0, 0), 0, 0));
        this.add(v_intLvbk,
            new GridBagConstraints(1, row, 1, 1, 1.0d, 0d, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 9, 0, 0), 0, 0));
        row++;
        this.add(l_lPath,
            new GridBagConstraints(0, row, 1, 1, 0d, 0d, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 9, 0, 0), 0, 0));
        this.add(v_lPath,
            new GridBagConstraints(1, row, 1, 1, 1.0d, 0d, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 9, 0, 0), 0, 0));

    }

    /**
     * The null check returns early, and nothing follows it, so both null and non-null models only
     * get stored by the superclass.
     */
    public void setModelObject(DialogModel model) {
        super.setModelObject(model);
        if (model == null) {
            return;
        }
    }

    public void getFromModel() {
        // Casts the stored model to its expected type; a model of another class would throw
        // ClassCastException here.
        DMTChannelDetailsDialogModel thisModel = (DMTChannelDetailsDialogModel) this.model;
        if (thisModel == null) {
            return;
        }
    }

    public Class<? extends DialogModel> getModelClass() {
        // Names the model class that this content works with.
        return DMTChannelDetailsDialogModel.class;
    }

    public boolean performEdit() {
        // Delegates the edit to the model and returns its result.
        return this.model.performEdit();
    }

    public Action[] getActions() {
        Action[] actions = new Action[1];

        // The Close button reuses LineViewDialogContent's resource key and disposes the owning
        // dialog when pressed.
        actions[0] = new AbstractAction(
            GlobalResources.getLocalString("LineViewDialogContent.Button.Close")) {

            public void actionPerformed(ActionEvent evt) {
                controlDialog.dispose();
            }
        };
        return actions;
    }

    /**
     * Nothing is released here, since the panel holds no listeners or threads of its own.
     */
    public void destroy() {
    }

}
