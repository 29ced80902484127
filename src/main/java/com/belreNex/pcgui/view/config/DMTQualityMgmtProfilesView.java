/*
 * Shows a summary screen for three DMT quality-related profile kinds, each as a titled group
 * holding a caption, a usage text and a link button. The constructor builds the static layout once
 * through jbInit. setModelObject then points each link at a screen model class. refreshFromModel
 * fills the three usage texts from the model's count and maximum getters. Both of these methods
 * call the parent first, and refreshFromModel relies on this.model being a
 * DMTQualityMgmtProfilesModel.
 */
package com.belreNex.pcgui.view.config;

import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.GroupPanel;
import com.belreNex.pcgui.comp.LinkButton;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.DMTINMProfilesModel;
import com.belreNex.pcgui.model.config.DMTInpDelayProfilesModel;
import com.belreNex.pcgui.model.config.DMTQualityMgmtProfilesModel;
import com.belreNex.pcgui.model.config.DMTSNRProfilesModel;
import com.belreNex.pcgui.view.ConfigView;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

public class DMTQualityMgmtProfilesView extends ConfigView {
    /**
     * Link buttons get their text in jbInit but their navigation target only once a non-null model
     * is set.
     */
    private final LinkButton buttonLinkSNRMargin = new LinkButton();
    private final LinkButton buttonLinkInpDelayProfiles = new LinkButton();
    private final LinkButton buttonLinkIMPProfiles = new LinkButton();

    /**
     * Each bold label is a fixed caption set once in jbInit; the plain label paired with it is
     * rewritten with the usage text on every refresh.
     */
    private final DialogBoldLabel labelSNRMargin = new DialogBoldLabel();
    private final DialogPlainLabel labelSNRMarginUsed = new DialogPlainLabel();

    private final DialogBoldLabel labelInpDelayProfiles = new DialogBoldLabel();
    private final DialogPlainLabel labelInpDelayProfilesUsed = new DialogPlainLabel();

    private final DialogBoldLabel labelIMPProfiles = new DialogBoldLabel();
    private final DialogPlainLabel labelIMPProfilesUsed = new DialogPlainLabel();

    public DMTQualityMgmtProfilesView() {
        super(ConfigViewTypeSpecifier.DMT_QUALITY_MGMT_PROFILE);

        // Localized patterns for the tree label and the title, read from resources keyed under
        // this view's name.
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("DMTQualityMgmtProfilesView.TreeLabelFormat"));
        titleFormat = new MessageFormat(GlobalResources.getLocalString("DMTQualityMgmtProfilesView.TitleFormat"));
        try {
            // Layout exceptions are printed and not rethrown, so construction completes even if
            // jbInit stops partway.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setModelObject(ConfigScreenModel model) {
        super.setModelObject(model);

        // With no model the links keep no target; the parent call above has still run first.
        if (model == null) return;

        // Each link is given the model class of the screen it should open, not a view class.
        buttonLinkSNRMargin.setNavigateToView(DMTSNRProfilesModel.class);
        buttonLinkInpDelayProfiles.setNavigateToView(DMTInpDelayProfilesModel.class);
        buttonLinkIMPProfiles.setNavigateToView(DMTINMProfilesModel.class);
    }

    @Override
    public void refreshFromModel() {
        super.refreshFromModel();

        // Cast without a type check; this view expects its model to be a
        // DMTQualityMgmtProfilesModel.
        DMTQualityMgmtProfilesModel model=(DMTQualityMgmtProfilesModel)this.model;

        // All three rows share one localized pattern, with the current count as argument 0 and the
        // maximum as argument 1. For a count of 3 and a maximum of 16, both numbers are
        // substituted and the pattern decides the wording.
        labelSNRMarginUsed.setText(MessageFormat.format(
                GlobalResources.getLocalString("DMTQualityMgmtProfilesView.value.ProfilesInUse"),
                model.getDMTSNRMarginProfilesCount(),
                model.getMaxDMTSNRMarginProfiles()));


        labelInpDelayProfilesUsed.setText(MessageFormat.format(
                GlobalResources.getLocalString("DMTQualityMgmtProfilesView.value.ProfilesInUse"),
                model.getDMTInpDelayProfilesCount(),
                model.getMaxDMTInpDelayProfiles()));


        labelIMPProfilesUsed.setText(MessageFormat.format(
                GlobalResources.getLocalString("DMTQualityMgmtProfilesView.value.ProfilesInUse"),
                model.getDMTINMProfilesCount(),
                model.getMaxDMTINMProfiles()));

    }

    private void jbInit() throws Exception {
        // A non-opaque filler placed in the last grid row. Its weighty of 1.0 is the only nonzero
        // one, so it takes all spare height and keeps the three groups packed at the top.
        JPanel p_dummy = new JPanel();

        GroupPanel panelSNRMargin = new GroupPanel();
        GroupPanel panelInpDelayProfiles = new GroupPanel();
        GroupPanel panelIMPProfiles = new GroupPanel();

        GridBagLayout gridBagLayout1 = new GridBagLayout();

        this.setLayout(gridBagLayout1);
        panelSNRMargin.setLayout(new GridBagLayout());
        panelInpDelayProfiles.setLayout(new GridBagLayout());
        panelIMPProfiles.setLayout(new GridBagLayout());

        p_dummy.setOpaque(false);

        panelSNRMargin.setTitle(GlobalResources.getLocalString("DMTQualityMgmtProfilesView.SNRMarginPanelTitle"));
        panelInpDelayProfiles.setTitle(GlobalResources.getLocalString("DMTQualityMgmtProfilesView.InpDelayProfilesPanelTitle"));
        panelIMPProfiles.setTitle(GlobalResources.getLocalString("DMTQualityMgmtProfilesView.IMPProfilesPanelTitle"));
        buttonLinkSNRMargin.setText(GlobalResources.getLocalString("DMTQualityMgmtProfilesView.Link.SNRMargin"));
        buttonLinkInpDelayProfiles.setText(GlobalResources.getLocalString("DMTQualityMgmtProfilesView.Link.InpDelayProfiles"));
        buttonLinkIMPProfiles.setText(GlobalResources.getLocalString("DMTQualityMgmtProfilesView.Link.IMPProfiles"));
        labelSNRMargin.setText(GlobalResources.getLocalString("DMTQualityMgmtProfilesView.label.SNRMarginProfilesInUse"));
        labelInpDelayProfiles.setText(GlobalResources.getLocalString("DMTQualityMgmtProfilesView.label.InpDelayPProfilesInUse"));
        labelIMPProfiles.setText(GlobalResources.getLocalString("DMTQualityMgmtProfilesView.label.IMPProfilesInUse"));

        int y = 0;

        // Each group uses a two-row grid. The caption sits in column 0 with a 19 pixel left
        // indent, and the usage text in column 1 takes the horizontal slack. The link goes in
        // column 2 of the next row, anchored bottom right with a 10 pixel right margin.
        panelSNRMargin.add(labelSNRMargin, new GridBagConstraints(0, y, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        panelSNRMargin.add(labelSNRMarginUsed, new GridBagConstraints(1, y, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        panelSNRMargin.add(buttonLinkSNRMargin, new GridBagConstraints(2, y + 1, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(3, 5, 0, 10), 0, 0));

        // y is reset for each group because each GroupPanel has its own independent grid.
        y = 0;
        panelInpDelayProfiles.add(labelInpDelayProfiles, new GridBagConstraints(0, y, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        panelInpDelayProfiles.add(labelInpDelayProfilesUsed, new GridBagConstraints(1, y, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        panelInpDelayProfiles.add(buttonLinkInpDelayProfiles, new GridBagConstraints(2, y + 1, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(3, 5, 0, 10), 0, 0));

        y = 0;
        panelIMPProfiles.add(labelIMPProfiles, new GridBagConstraints(0, y, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        panelIMPProfiles.add(labelIMPProfilesUsed, new GridBagConstraints(1, y, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        panelIMPProfiles.add(buttonLinkIMPProfiles, new GridBagConstraints(2, y + 1, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(3, 5, 0, 10), 0, 0));

        //base panel
        y = 0;
        // A gridwidth of 0 equals GridBagConstraints.REMAINDER, so each group spans the whole row
        // and, with HORIZONTAL fill, stretches to the view's width.
        this.add(panelSNRMargin, new GridBagConstraints(0, y++, 0, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        this.add(panelInpDelayProfiles, new GridBagConstraints(0, y++, 0, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        y++;    // rows 2 and 3 stay empty
        y++;
        // GridBagLayout gives rows without components no height, so the skipped rows add no
        // visible gap; the groups land in rows 0, 1 and 4 and the filler in row 6.
        this.add(panelIMPProfiles, new GridBagConstraints(0, y++, 0, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        y++;    // row 5 stays empty
        this.add(p_dummy, new GridBagConstraints(0, y++, 0, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
    }

    @Override
    public void destroy() {
        super.destroy();
    }

}
