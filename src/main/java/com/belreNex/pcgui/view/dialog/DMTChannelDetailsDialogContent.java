/*
 * Lays out a two-column form of ten localized captions beside ValueLabel fields in a
 * GridBagLayout, one pair per grid row. The captions are built and given text once in jbInit and
 * are then held only by the container, while the value labels are fields of the class. The model
 * hooks only store, cast or check the model; performEdit goes to the model, and the single action
 * closes the dialog.
 */
package com.belreNex.pcgui.view.dialog;

import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.ValueLabel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.DMTChannelDetailsDialogModel;
import com.belreNex.pcgui.view.DialogContent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class DMTChannelDetailsDialogContent extends DialogContent {

    /**
     * One layout instance for the whole form; jbInit installs it before adding any component.
     */
    private GridBagLayout gridBagLayout1 = new GridBagLayout();

    /**
     * Value labels are fields, unlike the captions, so they stay reachable after jbInit returns.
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
        // The preferred size of 250 by 230 is set only when jbInit finishes without error; on
        // failure the stack trace is printed and the panel keeps its default size.
        try {
            jbInit();
            this.setPreferredSize(new Dimension(250, 230));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {

        // Captions are locals: each gets its text once below and is then held only by the panel.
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
        
        // The layout must be set before the add calls, since the GridBagConstraints passed with
        // each component are handed to the layout manager.
        this.setLayout(gridBagLayout1);

        // Each caption's resource key is this class name, ".Label." and a suffix named after the
        // field.
        l_currentRate.setText(GlobalResources
                .getLocalString("DMTChannelDetailsDialogContent.Label.CurrentRate"));
        l_previousRate.setText(GlobalResources
                .getLocalString("DMTChannelDetailsDialogContent.Label.PreviousRate"));
        l_actualDelay.setText(GlobalResources
                .getLocalString("DMTChannelDetailsDialogContent.Label.ActualDelay"));
        l_actualInp.setText(GlobalResources
                .getLocalString("DMTChannelDetailsDialogContent.Label.ActualInp"));
        l_inprePort.setText(GlobalResources
                .getLocalString("DMTChannelDetailsDialogContent.Label.InprePort"));
        l_nfec.setText(GlobalResources
                .getLocalString("DMTChannelDetailsDialogContent.Label.Nfec"));
        l_rfec.setText(GlobalResources
                .getLocalString("DMTChannelDetailsDialogContent.Label.Rfec"));
        l_intLvDepth.setText(GlobalResources
                .getLocalString("DMTChannelDetailsDialogContent.Label.IntLvDepth"));
        l_intLvbk.setText(GlobalResources
                .getLocalString("DMTChannelDetailsDialogContent.Label.IntLvbk"));
        l_lPath.setText(GlobalResources
                .getLocalString("DMTChannelDetailsDialogContent.Label.LPath"));

        // Row counter for the grid; it goes up by one after each caption and value pair, so the
        // ten pairs take rows 0 to 9.
        int row = 0;
        // l_currentRate
        this.add(l_currentRate, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
                        5, 9, 0, 0), 0, 0));
        // v_currentRate
        this.add(v_currentRate, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 9, 0, 0), 0, 0));
        // The first pair is anchored NORTHWEST and the rest WEST; captions get weightx 0.0 and
        // most value labels 1.0, so extra width goes to the value side.
        row++;

        // l_previousRate
        this.add(l_previousRate, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 9, 0,
                        0), 0, 0));
        // v_previousRate
        this.add(v_previousRate, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5,
                        9, 0, 0), 0, 0));
        // Every component gets insets of 5 pixels above and 9 on the left, none below or on the
        // right, which sets the gap between rows and between caption and value.
        row++;

        // l_actualDelay
        this.add(l_actualDelay, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 9, 0,
                        0), 0, 0));
        // v_actualDelay
        this.add(v_actualDelay, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5,
                        9, 0, 0), 0, 0));
        row++;

        // l_actualInp
        this.add(l_actualInp, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 9, 0,
                        0), 0, 0));
        // v_actualInp
        this.add(v_actualInp, new GridBagConstraints(2, row, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5,
                        9, 0, 0), 0, 0));
        row++;

        // l_inprePort
        this.add(l_inprePort, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 9, 0,
                        0), 0, 0));
        // v_inprePort
        this.add(v_inprePort, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5,
                        9, 0, 0), 0, 0));
        row++;

        // l_nfec
        this.add(l_nfec, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 9, 0,
                        0), 0, 0));
        // v_nfec
        this.add(v_nfec, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5,
                        9, 0, 0), 0, 0));
        // Captions use fill NONE and keep their own width, while value labels use HORIZONTAL and
        // stretch across the width their cell gets.
        row++;

        // l_rfec 
        this.add(l_rfec, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 9, 0,
                        0), 0, 0));
        // v_rfec
        this.add(v_rfec, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5,
                        9, 0, 0), 0, 0));
        row++;

     // l_intLvDepth
        this.add(l_intLvDepth, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 9, 0,
                        0), 0, 0));
        // v_intLvDepth
        this.add(v_intLvDepth, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5,
                        9, 0, 0), 0, 0));
        row++;
        
     // l_intLvbk
        this.add(l_intLvbk, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 9, 0,
                        0), 0, 0));
        // v_intLvbk
        this.add(v_intLvbk, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5,
                        9, 0, 0), 0, 0));
        // The last pair is added without a further increment, so a component appended below it
        // would need row++ first.
        row++;

     // l_lPath
        this.add(l_lPath, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 9, 0,
                        0), 0, 0));
        // v_lPath
        this.add(v_lPath, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5,
                        9, 0, 0), 0, 0));

     
    }

    /**
     * After the base class stores the model nothing more is loaded, and a null model returns at
     * once.
     */
    public void setModelObject(DialogModel model) {
        super.setModelObject(model);

        if (model == null) {
            return;
        }
    }

    public void getFromModel() {
        // The cast throws ClassCastException if the model is of another type; a null model returns
        // without work.
        DMTChannelDetailsDialogModel thisModel = (DMTChannelDetailsDialogModel) model;
        if (thisModel == null) {
            return;
        }
    }

    /**
     * Tells the dialog framework which model class pairs with this content.
     */
    public Class<? extends DialogModel> getModelClass() {
        return DMTChannelDetailsDialogModel.class;
    }

    /**
     * Delegates to the model; this content holds no edit state of its own.
     */
    public boolean performEdit() {
        return model.performEdit();
    }

    /**
     * Only a Close action, labelled with a resource key shared with LineViewDialogContent.
     */
    public Action[] getActions() {
        Action[] result = new Action[1];

        result[0] = new AbstractAction(GlobalResources
                .getLocalString("LineViewDialogContent.Button.Close")) {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Disposes the whole ControlDialog, not just this content panel.
                controlDialog.dispose();
            }
        };

        return result;
    }

    /**
     * No listeners or background work are held, so there is nothing to release.
     */
    public void destroy() {}

}
