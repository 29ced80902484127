/*
 * Shows how many modem rate profiles are used and how many are free, in one titled group panel,
 * with a link to the rate profile view. The constructor loads the tree label and title patterns
 * and builds the layout. setModelObject encodes the link target as an action command string.
 * refreshFromModel copies the two counts from the model, and it expects this.model to be a
 * DMTServiceProfilesModel.
 */
package com.talnoTec.pcgui.view.config;

import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.comp.LinkButton;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.DMTRateProfilesModel;
import com.talnoTec.pcgui.model.config.DMTServiceProfilesModel;
import com.talnoTec.pcgui.view.ConfigView;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

/**
 * View to show DMT service profiles limits and links with
 * corresponding profiles.
 */
public class DMTServiceProfilesView extends ConfigView
{
    /**
     * The link's destination is carried by its action command, which is set in setModelObject.
     */
    private final LinkButton buttonLinkRateProfile = new LinkButton();
    /**
     * Bold captions, with their fixed texts set in jbInit.
     */
    private final DialogBoldLabel labelRateProfileUsed = new DialogBoldLabel();
    private final DialogBoldLabel labelRateProfileFree = new DialogBoldLabel();
    /**
     * Plain labels rewritten with the counts on each refresh.
     */
    private final DialogPlainLabel labelRateProfileUsedCount = new DialogPlainLabel();
    private final DialogPlainLabel labelRateProfileFreeCount = new DialogPlainLabel();



    /**
     * Default View constructor
     */
    public DMTServiceProfilesView()
    {
        super(ConfigViewTypeSpecifier.DMT_SERVICE_PROFILE);
        
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("DMTServiceProfilesView.TreeLabelFormat"));
        titleFormat = new MessageFormat(GlobalResources.getLocalString("DMTServiceProfilesView.TitleFormat"));
        
        try
        {
            // Layout errors are printed and swallowed, so construction completes even with a
            // partial layout.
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
    	
        super.setModelObject(model);
        
        // Reads model.getMetaLightNE(), so a non-null model is required here. The command has the
        // form "navigate:<attached|peer>:<class name>". For an attached element it becomes
        // "navigate:attached:com.talnoTec.pcgui.model.config.DMTRateProfilesModel"; otherwise
        // "peer" takes the place of "attached".
        buttonLinkRateProfile.setActionCommand("navigate:"+
                                               (model.getMetaLightNE().isAttached() ? "attached" : "peer")+":"+
                                               DMTRateProfilesModel.class.getName());
    }
    
    @Override
    public void refreshFromModel() {
    	
        // The base class runs first, then the counts are read through the stored model.
        super.refreshFromModel();
        
        // Copy values from model object to UI components        
        DMTServiceProfilesModel model = (DMTServiceProfilesModel)this.model;
        
        // The used count and the free count are read separately from the model; this method does
        // not work either one out from the other.
        labelRateProfileUsedCount.setText(Integer.valueOf(model.getModemRateProfilesCount()));
        
        labelRateProfileFreeCount.setText(Integer.valueOf(model.getFreeModemRateProfiles()));
    }
    
    // ===========================
    // ==== AWT HELPERS ==========
    // ===========================
    
    private void jbInit() throws Exception {
    	
        // The filler takes all spare vertical space (weighty 1.0) so the rate panel stays at the
        // top; it is non-opaque so it does not paint over the background.
        JPanel p_dummy = new JPanel();
        GroupPanel panelRateProfile = new GroupPanel();
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        
        setLayout(gridBagLayout1);
        
        panelRateProfile.setLayout(new GridBagLayout());        
        
        p_dummy.setOpaque(false);
        
        panelRateProfile.setTitle(GlobalResources.getLocalString("DMTServiceProfilesView.RateProfilePanelTitle"));
        
        buttonLinkRateProfile.setText(GlobalResources.getLocalString("DMTServiceProfilesView.Link.RateProfile"));
        
        labelRateProfileUsed.setText(GlobalResources.getLocalString("DMTServiceProfilesView.label.RateProfileUsed"));
        labelRateProfileFree.setText(GlobalResources.getLocalString("DMTServiceProfilesView.label.RateProfileFree"));
                
        // Used goes on row 0 and free on row 1; captions are indented 19 pixels and counts sit in
        // column 1.
        panelRateProfile.add(labelRateProfileUsed, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        panelRateProfile.add(labelRateProfileUsedCount, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,  new Insets(3, 5, 0, 0), 0, 0));
        panelRateProfile.add(labelRateProfileFree, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        panelRateProfile.add(labelRateProfileFreeCount, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,  new Insets(3, 5, 0, 0), 0, 0));
        // The link goes in column 2 of the free row, anchored SOUTHEAST with a 10-pixel right
        // inset.
        panelRateProfile.add(buttonLinkRateProfile, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(3, 5, 0, 10), 0, 0));
        
        add(panelRateProfile, new GridBagConstraints(0, 0, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        
        // Row 6 only needs to come after row 0, because GridBagLayout gives the empty rows in
        // between no height.
        add(p_dummy, new GridBagConstraints(0, 6, GridBagConstraints.REMAINDER, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
    }
    
    /**
     * Perform view clean-up
     */
    @Override
    public void destroy()
    {
        // Only delegates, because every component belongs to this panel.
        super.destroy();
    }
}
