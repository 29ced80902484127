/*
 * Shows a LAG's queue-cluster profile: a profile-name label at the top and, beneath it, a
 * QueuesClusterPanel with one weight label per queue. setModelObject builds that panel once from
 * the first model's maximum queue count. refreshFromModel needs that to have happened, since it
 * fills the panel's labels from three parallel '&'-separated strings read from the LAGModel. When
 * the model is disabled, field labels are greyed and value labels blanked instead.
 */
package com.talnoTec.pcgui.view.config;

import com.talnoTec.data.EthPortQClusterProfile;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.LAGModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.QueuesClusterPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.JPanel;

public class LAGQClusterProfileView extends ConfigView {

    private final JPanel panelConfigurationLeft = new JPanel();
    /**
     * Null until setModelObject receives its first non-null model, and never rebuilt after that.
     */
    protected QueuesClusterPanel panelData;
    private final FieldLabel labelQClustProfile = new FieldLabel();
    private final ValueLabel valueQClustProfile = new ValueLabel();

    public LAGQClusterProfileView() {
        super(ConfigViewTypeSpecifier.LAG);
        try {
            // Any layout exception is printed and swallowed, so the view can exist with some
            // components not added.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refreshFromModel() {
        super.refreshFromModel();

        LAGModel myModel = (LAGModel) getModel();
        // With no model the superclass refresh still runs, but the labels here keep their previous
        // text.
        if (myModel == null) {
            return;
        }
        if (myModel.isEnabled()) {
            valueQClustProfile.setText(myModel.getQClusterProfileWithName());

            List<EthPortQClusterProfile> listOfQueues = myModel.getEthQueue();
            panelData.getFromModel(listOfQueues, true);
            String schedule = myModel.getScheduleWeights();
            String weight = myModel.getWeights();
            String precentage = myModel.getWeightsPresentage();
            // The three strings are split in parallel, so index i of each array describes queue i.
            // String.split drops trailing empty pieces, so the arrays can differ in length.
            String[] splitDataSchedule = schedule.split("&");
            String[] splitDataWeight = weight.split("&");
            String[] splitDataPrecentage = precentage.split("&");
            DialogPlainLabel[] txtWeights = panelData.getTxtWeight();

            // Example: schedule "SP&A", weight "0&3" and percentage "0&25" give label 0 the text
            // "SP" and label 1 "A (3 - 25)". An empty schedule entry leaves its label unchanged. A
            // shorter weight, percentage or label array makes that index throw; the exception is
            // printed and the loop goes on to the next queue.
            for (int i = 0; i < splitDataSchedule.length; i++) {
                try {
                    if (!splitDataSchedule[i].isEmpty()) {
                        StringBuilder builder = new StringBuilder();
                        if ("SP".equals(splitDataSchedule[i])) {
                            builder.append("SP");
                        } else {
                            builder.append(splitDataSchedule[i]).append(" (");
                            builder.append(splitDataWeight[i]).append(" - ");
                            builder.append(splitDataPrecentage[i]).append(")");
                        }

                        txtWeights[i].setText(builder.toString());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // refresh all fieldLabels.
            setAllFieldLabelsEnabled(true, this);
        } else {
            // refresh all fieldLabels.
            setAllFieldLabelsEnabled(false, this);
            // Blanks every value label, the profile name included, so text from an earlier enabled
            // state is not left on screen.
            setAllValueLabelsText("", this);

        }

    }

    @Override
    public void setModelObject(ConfigScreenModel model) {
        // The cast comes before the null check; casting null is allowed, and the early return
        // below keeps a null model from being used.
        LAGModel myModel = (LAGModel) model;
        super.setModelObject(model);
        if (model == null) {
            return;
        }

        int maxQueues = myModel.getMaxQueueNumber();
        // Only the first non-null model builds the panel. Later models reuse it, so its queue
        // count stays the one read from the first model.
        if (panelData != null){
            return;
        }
        
         // The total, unlimited checkbox, CieEir size and shaper-rate parts of the new panel are
         // hidden right after it is built.
         panelData = new QueuesClusterPanel(maxQueues, true, model.getAid());
        panelData.setVisibleTotalComp(false);
        this.remove(panelData);
        // Row 1, spanning two columns, puts the queue panel below the profile label panel, which
        // sits at row 0.
        GridBagConstraints grids = new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
        add(panelData, grids);
        panelData.setVisibleCbxUnlimited(false);
        panelData.setVisibleCieEirSize(false);
        panelData.setVisibleShaperRate(false);
    }

    private void jbInit() throws Exception {
        GridBagLayout gridBagLayoutMain = new GridBagLayout();

        this.setLayout(gridBagLayoutMain);

        labelQClustProfile.setText(GlobalResources.getLocalString("EthernetPortQClusterProfileView.Label.QClusterProfile"));
        int panelsRow = 0;
        // --- panelConfiguration
        panelConfigurationLeft.setLayout(new GridBagLayout());

        panelConfigurationLeft.setOpaque(false);

        // One constraints object is reused: the label goes in column 0, then gridx moves to 1 so
        // the value sits beside it on the same row.
        GridBagConstraints gridBag = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0);

        panelConfigurationLeft.add(labelQClustProfile, gridBag);
        gridBag.gridx++;
        panelConfigurationLeft.add(valueQClustProfile, gridBag);

        this.add(panelConfigurationLeft, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0));

        initPanelConfiguration(panelsRow);
    }

    private void initPanelConfiguration(int panelsRow) {
        GroupPanel panelConfiguration = new GroupPanel();
        
        panelConfiguration.setTitle(GlobalResources.getLocalString("EthernetPortView.TitleConf"));
    }

    @Override
    public void destroy() {
        super.destroy();

    }
}
