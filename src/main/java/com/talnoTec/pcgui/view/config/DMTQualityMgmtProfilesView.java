/*
 * Shows, for three profile families (SNR margin, INP delay and IMP), how many profiles are in use
 * against the maximum allowed, each in its own titled group panel with a link button that opens
 * the view of that family. The constructor loads the tree label and title patterns and then builds
 * the fixed layout through jbInit. setModelObject passes the model to the base view and, once a
 * model exists, points each link at its target model class. refreshFromModel reads the counts back
 * through this.model, so it assumes setModelObject has already stored a
 * DMTQualityMgmtProfilesModel there; any other model type fails the cast.
 */
package com.talnoTec.pcgui.view.config;

import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.comp.LinkButton;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.DMTINMProfilesModel;
import com.talnoTec.pcgui.model.config.DMTInpDelayProfilesModel;
import com.talnoTec.pcgui.model.config.DMTQualityMgmtProfilesModel;
import com.talnoTec.pcgui.model.config.DMTSNRProfilesModel;
import com.talnoTec.pcgui.view.ConfigView;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

/**
 * View to show quality management profiles limits and links
 * to the corresponding profiles
 */
public class DMTQualityMgmtProfilesView extends ConfigView
{
    /**
     * Link buttons get their text in jbInit and their navigation target in setModelObject; the IMP
     * button is aimed at DMTINMProfilesModel.
     */
    private final LinkButton buttonLinkSNRMargin = new LinkButton();
    private final LinkButton buttonLinkInpDelayProfiles = new LinkButton();
    private final LinkButton buttonLinkIMPProfiles = new LinkButton();
    
    /**
     * Each family has a pair of labels: a bold caption whose text is fixed in jbInit, and a plain
     * label rewritten on every refreshFromModel with the in-use text.
     */
    private final DialogBoldLabel labelSNRMargin = new DialogBoldLabel();
    private final DialogPlainLabel labelSNRMarginUsed = new DialogPlainLabel();
    
    private final DialogBoldLabel labelInpDelayProfiles = new DialogBoldLabel();
    private final DialogPlainLabel labelInpDelayProfilesUsed = new DialogPlainLabel();
    
    private final DialogBoldLabel labelIMPProfiles = new DialogBoldLabel();
    private final DialogPlainLabel labelIMPProfilesUsed = new DialogPlainLabel();



    /**
     * Default View constructor
     */
    public DMTQualityMgmtProfilesView() {
        // The type specifier identifies this screen to the base ConfigView.
        super(ConfigViewTypeSpecifier.DMT_QUALITY_MGMT_PROFILE);
        
        // Both patterns come from localized resources and are stored in fields inherited from the
        // base view.
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("DMTQualityMgmtProfilesView.TreeLabelFormat"));
        titleFormat = new MessageFormat(GlobalResources.getLocalString("DMTQualityMgmtProfilesView.TitleFormat"));
        
        // Initialize UI components
        
        try
        {
            // Layout errors are printed and swallowed, so construction still returns a view even
            // if jbInit stopped partway through.
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    
    // ===========================
    // ==== INITIALIZER ==========
    // ===========================
    
    @Override
    public void setModelObject(ConfigScreenModel model) {
    	
        // The base class is called first so that it stores the model that refreshFromModel later
        // reads through this.model.
        super.setModelObject(model);
        
        // With a null model the base call still runs, but the link targets from a previous model
        // are left as they were.
        if (model == null)
            return;
        
        // Each link is keyed by the model class of the view it opens, not by a view instance.
        buttonLinkSNRMargin.setNavigateToView(DMTSNRProfilesModel.class);        
        buttonLinkInpDelayProfiles.setNavigateToView(DMTInpDelayProfilesModel.class);
        buttonLinkIMPProfiles.setNavigateToView(DMTINMProfilesModel.class);
    }
    
    @Override
    public void refreshFromModel() {
    	
        super.refreshFromModel();
        
        // Copy values from model object to UI components        
        DMTQualityMgmtProfilesModel model = (DMTQualityMgmtProfilesModel)this.model;
        
        // All three rows share one pattern, with the current count as argument 0 and the maximum
        // as argument 1. For example, a count of 3 and a maximum of 8 fill the pattern with 3 and
        // 8. Because the values are formatted as numbers, large values get locale grouping, so
        // 1200 shows as "1,200" in an English locale.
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
    
    // ===========================
    // ==== AWT HELPERS ==========
    // ===========================
    
    private void jbInit() throws Exception {
    	
        // The filler panel sits on the last row with weighty 1.0 and absorbs all spare vertical
        // space, which keeps the three group panels packed at the top.
        JPanel p_dummy = new JPanel();
        GroupPanel panelSNRMargin = new GroupPanel();
        GroupPanel panelInpDelayProfiles = new GroupPanel();
        GroupPanel panelIMPProfiles = new GroupPanel();
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        
        // The view and each group panel get their own GridBagLayout, so constraints inside a panel
        // do not affect the outer layout.
        setLayout(gridBagLayout1);
        
        panelSNRMargin.setLayout(new GridBagLayout());        
        panelInpDelayProfiles.setLayout(new GridBagLayout());
        panelIMPProfiles.setLayout(new GridBagLayout());
        
        // The filler is made non-opaque so that it does not paint over the view background.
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
        
        // Inside each panel the caption goes in column 0 with a 19-pixel left indent and the count
        // in column 1 (weightx 1.0). The link goes in column 2 of the next row, anchored SOUTHEAST
        // with a 10-pixel right inset, so it sits below and to the right of the text.
        panelSNRMargin.add(labelSNRMargin, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        panelSNRMargin.add(labelSNRMarginUsed, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,  new Insets(3, 5, 0, 0), 0, 0));
        panelSNRMargin.add(buttonLinkSNRMargin, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(3, 5, 0, 10), 0, 0));

        panelInpDelayProfiles.add(labelInpDelayProfiles, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        panelInpDelayProfiles.add(labelInpDelayProfilesUsed, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,  new Insets(3, 5, 0, 0), 0, 0));
        panelInpDelayProfiles.add(buttonLinkInpDelayProfiles, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(3, 5, 0, 10), 0, 0));

        panelIMPProfiles.add(labelIMPProfiles, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        panelIMPProfiles.add(labelIMPProfilesUsed, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,  new Insets(3, 5, 0, 0), 0, 0));
        panelIMPProfiles.add(buttonLinkIMPProfiles, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(3, 5, 0, 10), 0, 0));
        
        // The outer rows are 0, 1, 4 and 6. GridBagLayout gives empty rows no height, so the gaps
        // in the numbering add no space, and only row order matters.
        add(panelSNRMargin, new GridBagConstraints(0, 0, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        
        add(panelInpDelayProfiles, new GridBagConstraints(0, 1, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        add(panelIMPProfiles, new GridBagConstraints(0, 4, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        add(p_dummy, new GridBagConstraints(0, 6, GridBagConstraints.REMAINDER, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
    }
    
    /**
     * Perform view clean-up
     */
    @Override
    public void destroy() {
    	
        // There is nothing view-specific to release, because every component is owned by this
        // panel.
        super.destroy();
    }
}
