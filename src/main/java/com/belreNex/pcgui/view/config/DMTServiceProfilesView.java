/*
 * Shows a one-group summary of modem rate profiles for DMT service profiles: how many are used,
 * how many are free, and a link to the rate profile list. jbInit builds the layout once from the
 * constructor. setModelObject sets the link's action command from the model's network element.
 * refreshFromModel writes both counts from the model cast to DMTServiceProfilesModel.
 */
package com.belreNex.pcgui.view.config;

import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.GroupPanel;
import com.belreNex.pcgui.comp.LinkButton;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.DMTRateProfilesModel;
import com.belreNex.pcgui.model.config.DMTServiceProfilesModel;
import com.belreNex.pcgui.view.ConfigView;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

public class DMTServiceProfilesView extends ConfigView {
    private final LinkButton buttonLinkRateProfile = new LinkButton();

    private final DialogBoldLabel labelRateProfileUsed = new DialogBoldLabel();
    private final DialogBoldLabel labelRateProfileFree = new DialogBoldLabel();

    private final DialogPlainLabel labelRateProfileUsedCount = new DialogPlainLabel();
    private final DialogPlainLabel labelRateProfileFreeCount = new DialogPlainLabel();

    public DMTServiceProfilesView() {
        super(ConfigViewTypeSpecifier.DMT_SERVICE_PROFILE);
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("DMTServiceProfilesView.TreeLabelFormat"));
        titleFormat = new MessageFormat(GlobalResources.getLocalString("DMTServiceProfilesView.TitleFormat"));

        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setModelObject(ConfigScreenModel model){
        super.setModelObject(model);
        // The action command has the form navigate:<attached or peer>:<model class name>. For an
        // attached network element it becomes
        // navigate:attached:com.belreNex.pcgui.model.config.DMTRateProfilesModel.
        buttonLinkRateProfile.setActionCommand("navigate:"+(model.getMetaLightNE().isAttached() ? "attached" : "peer")+":"+DMTRateProfilesModel.class.getName());
    }

    @Override
    public void refreshFromModel(){
        super.refreshFromModel();

        // Both counts are read fresh from the model on each refresh; this cast requires the model
        // to be a DMTServiceProfilesModel.
        labelRateProfileUsedCount.setText(Integer.valueOf(((DMTServiceProfilesModel)model).getModemRateProfilesCount()));
        labelRateProfileFreeCount.setText(Integer.valueOf(((DMTServiceProfilesModel)model).getFreeModemRateProfiles()));
    }

    private void jbInit() throws Exception {
        JPanel p_dummy=new JPanel();

        GroupPanel panelRateProfile = new GroupPanel();

        GridBagLayout gridBagLayout1 = new GridBagLayout();

        this.setLayout(gridBagLayout1);
        panelRateProfile.setLayout(new GridBagLayout());

        p_dummy.setOpaque(false);

        panelRateProfile.setTitle(GlobalResources.getLocalString("DMTServiceProfilesView.RateProfilePanelTitle"));
        buttonLinkRateProfile.setText(GlobalResources.getLocalString("DMTServiceProfilesView.Link.RateProfile"));
        labelRateProfileUsed.setText(GlobalResources.getLocalString("DMTServiceProfilesView.label.RateProfileUsed"));
        labelRateProfileFree.setText(GlobalResources.getLocalString("DMTServiceProfilesView.label.RateProfileFree"));

        int y=0;

        // The group has two rows: the used count in row 0 and the free count in row 1, with the
        // link button in column 2 of the free row, anchored bottom right.
        panelRateProfile.add(labelRateProfileUsed, new GridBagConstraints(0, y, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        panelRateProfile.add(labelRateProfileUsedCount, new GridBagConstraints(1, y, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        y++;
        panelRateProfile.add(labelRateProfileFree, new GridBagConstraints(0, y, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        panelRateProfile.add(labelRateProfileFreeCount, new GridBagConstraints(1, y, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        panelRateProfile.add(buttonLinkRateProfile, new GridBagConstraints(2, y, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(3, 5, 0, 10), 0, 0));

        //base panel
        y=0;
        // A gridwidth of 0 is REMAINDER, so the group spans and fills the full row width.
        this.add(panelRateProfile, new GridBagConstraints(0,y, 0, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5,0,0,0), 0, 0));
        // The filler sits at row 6; rows 1 to 5 hold nothing and take no height, and its weighty
        // of 1.0 pushes the group to the top.
        this.add(p_dummy, new GridBagConstraints(0,6, 0, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5,0,0,0), 0, 0));
    }

    @Override
    public void destroy(){
        super.destroy();
    }
}
