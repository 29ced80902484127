/*
 * Shows an SFP module's inventory fields: distance, transmitter type, transmitter media, speed and
 * length. getFromModel starts a refresh of the card's SFP data through a ProcessWindow, then
 * copies each non-null model value into its value label, translating values through the localized
 * string table. Value labels start as "--" and keep that text for any value the model leaves null.
 * The OK button is hidden and the cancel button is relabeled Close.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.ProcessWindow;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.SFPInventoryDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

public class SFPInventoryDialogContent extends DialogContent {

    /**
     * Each bold l_ label is paired with a plain v_ label on the same grid row; jbInit gives the l_
     * labels their captions and the v_ labels the "--" placeholder.
     */
    private final DialogBoldLabel l_dist = new DialogBoldLabel();
    private final DialogPlainLabel v_dist = new DialogPlainLabel();
    private final DialogBoldLabel l_txType = new DialogBoldLabel();
    private final DialogPlainLabel v_txType = new DialogPlainLabel();
    private final DialogBoldLabel l_txMedia = new DialogBoldLabel();
    private final DialogPlainLabel v_txMedia = new DialogPlainLabel();
    private final DialogBoldLabel l_speed = new DialogBoldLabel();
    private final DialogPlainLabel v_speed = new DialogPlainLabel();
    private final DialogBoldLabel l_lenght = new DialogBoldLabel();
    private final DialogPlainLabel v_lenght = new DialogPlainLabel();

    /**
     * constructor
     */
    public SFPInventoryDialogContent(ControlDialog newControlDialog) {

        super(newControlDialog);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Class<? extends DialogModel> getModelClass() {
        return SFPInventoryDialogModel.class;
    }

    /**
     * Refresh the sfp from ne and extart the data to the lable for view
     */
    @Override
    public void getFromModel() {

        // This local variable shadows the inherited model field with the narrowed type, so the SFP
        // getters below are reachable.
        final SFPInventoryDialogModel model = (SFPInventoryDialogModel) this.model;
        final ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());

        // The refresh runs inside the process window, with a progress message and this panel
        // passed as the parent. It is started before the getters below are read.
        processWindow.start(new Runnable() {

            @Override
            public void run() {
                model.getCardSFP().refresh(true);
            }
        }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), this);

        // Distance, transmitter type and media values are themselves used as resource keys, so the
        // displayed text comes from the localized table.
        if (model.getDist() != null) {
            v_dist.setText(GlobalResources.getLocalString(model.getDist()));
        }
        if (model.getTxType() != null) {
            v_txType.setText(GlobalResources.getLocalString(model.getTxType()));
        }
        if (model.getTxMedia() != null) {
            v_txMedia.setText(GlobalResources.getLocalString(model.getTxMedia()));
        }
        if (model.getSpeed() != null) {
            // A speed whose text equals UNKNOWN, in any case, is looked up directly as a key. Any
            // other speed is passed as the argument to the localized SpeedValue pattern through
            // MessageFormat.
            if (model.getSpeed().toString().equalsIgnoreCase("UNKNOWN")) {
                v_speed.setText(GlobalResources.getLocalString(model.getSpeed()));
            } else {
                v_speed.setText(MessageFormat.format(GlobalResources.getLocalString("SFPInventoryDialogContent.SpeedValue"), model.getSpeed()));
            }
        }
        if (model.getLength() != null) {

            // The length is taken as an int from the model's numeric value. The ranges 1..2550,
            // 2551..25500 and 25501..255000 each pick one resource key; for example, 3000 falls in
            // the second. Zero, negative values and values above 255000 match none, so the label
            // keeps its previous text.
            int lenght = (model.getLength().intValue());
            //map the length range to its label
            if ((lenght > 0) && (lenght <= 2550)) {
                v_lenght.setText(GlobalResources.getLocalString("SFPInventoryDialogContent.moreThen_254km"));
            } else if ((lenght > 2550) && (lenght <= 25500)) {
                v_lenght.setText(GlobalResources.getLocalString("SFPInventoryDialogContent.moreThen_25.4km"));
            } else if ((lenght > 25500) && (lenght <= 255000)) {
                v_lenght.setText(GlobalResources.getLocalString("SFPInventoryDialogContentmoreThen_2.54km"));
            }
        }
    }

    /**
     * Hides the OK button and relabels cancel as Close. It then lays the five label pairs out in
     * rows 0 to 4, with captions in column 0 and values in column 1 stretched horizontally.
     */
    private void jbInit() throws Exception {
        final GridBagLayout gridBagLayout1 = new GridBagLayout();
        setLayout(gridBagLayout1);
        setCancelButtonLabel(GlobalResources.getLocalString("SFPInventoryDialogContent.Close"));
        setOkButtonVisible(false);

        l_dist.setText(GlobalResources.getLocalString("SFPInventoryDialogContent.dist"));
        l_txType.setText(GlobalResources.getLocalString("SFPInventoryDialogContent.TxType"));
        l_txMedia.setText(GlobalResources.getLocalString("SFPInventoryDialogContent.TxMedia"));
        l_speed.setText(GlobalResources.getLocalString("SFPInventoryDialogContent.Speed"));
        l_lenght.setText(GlobalResources.getLocalString("SFPInventoryDialogContent.Lenght"));
        v_dist.setText("--");
        v_txType.setText("--");
        v_txMedia.setText("--");
        v_speed.setText("--");
        v_lenght.setText("--");


        add(l_dist, new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(v_dist, new GridBagConstraints(1, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

        add(l_txType, new GridBagConstraints(0, 1, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(v_txType, new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

        add(l_txMedia, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(v_txMedia, new GridBagConstraints(1, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

        add(l_speed, new GridBagConstraints(0, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(v_speed, new GridBagConstraints(1, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

        add(l_lenght, new GridBagConstraints(0, 4, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(v_lenght, new GridBagConstraints(1, 4, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    public void setModelObject(DialogModel model) {
        super.setModelObject(model);
    }

    /**
     * hide the enable option checkbox in the base line dialog
     */
    public boolean isSupportEnabledCheckBox() {
        return false;
    }

    /**
     * control over the enable checkbox disabled. do nothing 
     */
    public void changeEnabled(Boolean enabled) {
    }
}
