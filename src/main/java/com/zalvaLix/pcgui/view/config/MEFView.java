/*
 * Shows a configuration screen that summarizes Ethernet service resources (EVCs, services, rules,
 * bandwidth profiles) and CFM settings for one network element, with a used and a free count for
 * each resource type. The constructor builds the fixed layout once through jbInit.
 * setVersionSupport shows or hides each group from per-feature support levels. setModelObject and
 * refreshFromModel read counts from the model, cast to MEFModel, into the count labels and point
 * each link button at a list model class. A reload-to-default button asks for confirmation and
 * then runs the model's reset inside a ProcessWindow.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.mlenum.EthOAM;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.ProcessWindow;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogNoteLabel;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.GroupPanel;
import com.zalvaLix.pcgui.comp.LinkButton;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.BWProfileListModel;
import com.zalvaLix.pcgui.model.config.CFMDomainListModel;
import com.zalvaLix.pcgui.model.config.EVCListModel;
import com.zalvaLix.pcgui.model.config.MEFModel;
import com.zalvaLix.pcgui.model.config.RuleListModel;
import com.zalvaLix.pcgui.model.config.ServiceListModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * <p>Description:<br>
 * This component shows Ethernet services</p>
 *
 */

public class MEFView
    extends ConfigView
{

    /**
     * Each GroupPanel holds one resource group's labels and link button, so hiding the panel in
     * setVersionSupport hides the whole group; rows 0 to 3 and 5 of the outer grid in jbInit.
     */
    private final GroupPanel panelEVC = new GroupPanel();
    private final GroupPanel panelBWprofile = new GroupPanel();
    private final GroupPanel panelService = new GroupPanel();
    private final GroupPanel panelRule = new GroupPanel();
    private final GroupPanel panelCFM = new GroupPanel();
    /**
     * Link buttons carry a "navigate:" action command that refreshFromModel rebuilds on every
     * refresh; their text is set in jbInit, except for the CFM link, which is set there too.
     */
    private final LinkButton buttonEVCLink = new LinkButton();
    private final LinkButton buttonBWProfileLink = new LinkButton();
    private final LinkButton buttonServiceLink = new LinkButton();
    private final LinkButton buttonRuleLink = new LinkButton();
    private final LinkButton buttonCFMLink = new LinkButton();
    /**
     * Bold labels are fixed captions; the matching plain labels hold numbers written as decimal
     * strings by setModelObject and refreshFromModel.
     */
    private final DialogBoldLabel labelEvcUsed = new DialogBoldLabel();
    private final DialogBoldLabel labelEvcFree = new DialogBoldLabel();
    private final DialogPlainLabel labelEvcUsedCount = new DialogPlainLabel();
    private final DialogPlainLabel labelEvcFreeCount = new DialogPlainLabel();
    private final DialogBoldLabel labelRuleUsed = new DialogBoldLabel();
    private final DialogBoldLabel labelRuleFree = new DialogBoldLabel();
    private final DialogPlainLabel labelRuleUsedCount = new DialogPlainLabel();
    private final DialogPlainLabel labelRuleFreeCount = new DialogPlainLabel();
    private final DialogBoldLabel labelServiceUsed = new DialogBoldLabel();
    private final DialogBoldLabel labelServiceFree = new DialogBoldLabel();
    private final DialogPlainLabel labelServiceUsedCount = new DialogPlainLabel();
    private final DialogPlainLabel labelServiceFreeCount = new DialogPlainLabel();
    private final DialogBoldLabel labelBWUsed = new DialogBoldLabel();
    private final DialogBoldLabel labelBWFree = new DialogBoldLabel();
    private final DialogPlainLabel labelBWUsedCount = new DialogPlainLabel();
    private final DialogPlainLabel labelBWFreeCount = new DialogPlainLabel();
    /**
     * Triggers buttonReloadDefault_actionPerformed; shown only when the default Ethernet service
     * support level equals 3.
     */
    private final DynamicButton buttonReloadDefault = new DynamicButton();
    /**
     * Caption and value for the CFM standard mode; the value is set only in setModelObject, not in
     * refreshFromModel.
     */
    private final DialogBoldLabel labelCFMStandardMode = new DialogBoldLabel();
    private final DialogBoldLabel labelCFMStandardModeValue = new DialogBoldLabel();

    /**
     * Creates new MEFView
     */
    public MEFView()
    {
        // Passes the MEF view type to ConfigView before the inherited format fields are assigned
        // below.
        super(ConfigViewTypeSpecifier.MEF);
        // Tree label and title patterns come from localized strings, so their placeholders are
        // defined by the resource bundle, not here.
        treeLabelFormat =
            new MessageFormat(GlobalResources.getLocalString(
                "MEFView.TreeLabelFormat"));
        titleFormat =
            new MessageFormat(GlobalResources.getLocalString(
                "MEFView.TitleFormat"));
        try
        {
            // Any exception from building the layout is printed and swallowed, so the view is
            // still created even if only part of the components were added.
            jbInit();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
	public void setModelObject(ConfigScreenModel model)
    {
        // The superclass call comes first because the rest of ConfigView works on the stored
        // model; a null model stops here after clearing nothing locally.
        super.setModelObject(model);
        if (model == null)
        {
            return;
        }
        // Only the used counts are filled here; free counts need the maxima and are written by
        // refreshFromModel. Every cast assumes the model is an MEFModel, otherwise a
        // ClassCastException is thrown.
        if (model.getMetaLightNE().isSupported(SupportItem.BW_PROFILE))
        {
            labelBWUsedCount.setText(((MEFModel) model).getBWprofilesCount() +
                                     "");
        }
        if (model.getMetaLightNE().isSupported(SupportItem.EVC))
        {
            labelEvcUsedCount.setText(((MEFModel) model).getEVCsCount() + "");
        }
        // Rules count as present if either the basic or the extended rule feature is supported.
        if (model.getMetaLightNE().isSupported(SupportItem.RULE) ||
            model.getMetaLightNE().isSupported(SupportItem.RULE_EXTENDED))
        {
            labelRuleUsedCount.setText(((MEFModel) model).getRulesCount() + "");
        }
        if (model.getMetaLightNE().isSupported(SupportItem.SERVICE))
        {
            labelServiceUsedCount.setText(((MEFModel) model).getServicesCount() +
                                          "");
        }

        if (model.getMetaLightNE().isSupported(SupportItem.CFM))
        {
            // The value text is a localized string looked up with the EthOAM key, not a number
            // from the model.
            labelCFMStandardModeValue.setText(GlobalResources.getLocalString(EthOAM._8021AG));
        }
    }
    
    @Override
	public void setVersionSupport(MLSupport support)
    {

        // For every widget group the same support getter feeds both setSupport and the visibility
        // test, so a group is visible only when its level equals 3 and hidden for any other value.
        buttonReloadDefault.setSupport(support.getDefaultEthServiceSupport());
        buttonReloadDefault.setVisible((support.getDefaultEthServiceSupport() == 3));

        // The bandwidth profile panel and each of its four labels get the level separately, so all
        // of them agree even if the labels are also laid out elsewhere.
        panelBWprofile.setSupport(support.getBWProfileSupport());
        panelBWprofile.setVisible((support.getBWProfileSupport() == 3));

        labelBWUsedCount.setSupport(support.getBWProfileSupport());
        labelBWUsedCount.setVisible((support.getBWProfileSupport() == 3));

        labelBWUsed.setSupport(support.getBWProfileSupport());
        labelBWUsed.setVisible((support.getBWProfileSupport() == 3));

        labelBWFree.setSupport(support.getBWProfileSupport());
        labelBWFree.setVisible((support.getBWProfileSupport() == 3));
        labelBWFreeCount.setSupport(support.getBWProfileSupport());
        labelBWFreeCount.setVisible((support.getBWProfileSupport() == 3));

        // EVC widgets follow getEVCSupport; the EVC link button is handled further down with the
        // same getter.
        panelEVC.setSupport(support.getEVCSupport());
        panelEVC.setVisible((support.getEVCSupport() == 3));

        labelEvcUsed.setSupport(support.getEVCSupport());
        labelEvcUsed.setVisible((support.getEVCSupport() == 3));

        labelEvcFree.setSupport(support.getEVCSupport());
        labelEvcFree.setVisible((support.getEVCSupport() == 3));

        labelEvcFreeCount.setSupport(support.getEVCSupport());
        labelEvcFreeCount.setVisible((support.getEVCSupport() == 3));

        labelEvcUsedCount.setSupport(support.getEVCSupport());
        labelEvcUsedCount.setVisible((support.getEVCSupport() == 3));

        // Rule widgets follow getRuleSupport; unlike setModelObject, this level does not look at
        // the extended rule feature.
        panelRule.setSupport(support.getRuleSupport());
        panelRule.setVisible((support.getRuleSupport() == 3));

        labelRuleUsedCount.setSupport(support.getRuleSupport());
        labelRuleUsedCount.setVisible((support.getRuleSupport() == 3));

        labelRuleUsed.setSupport(support.getRuleSupport());
        labelRuleUsed.setVisible((support.getRuleSupport() == 3));

        labelRuleFree.setSupport(support.getRuleSupport());
        labelRuleFree.setVisible((support.getRuleSupport() == 3));


        labelRuleFreeCount.setSupport(support.getRuleSupport());
        labelRuleFreeCount.setVisible((support.getRuleSupport() == 3));


        // Service widgets follow getServiceSupport.
        panelService.setSupport(support.getServiceSupport());
        panelService.setVisible((support.getServiceSupport() == 3));

        labelServiceUsedCount.setSupport(support.getServiceSupport());
        labelServiceUsedCount.setVisible((support.getServiceSupport() == 3));

        labelServiceUsed.setSupport(support.getServiceSupport());
        labelServiceUsed.setVisible((support.getServiceSupport() == 3));

        labelServiceFree.setSupport(support.getServiceSupport());
        labelServiceFree.setVisible((support.getServiceSupport() == 3));

        labelServiceFreeCount.setSupport(support.getServiceSupport());
        labelServiceFreeCount.setVisible((support.getServiceSupport() == 3));


        // Link buttons reuse the getter of the group they sit in, so a link never shows inside a
        // hidden panel while its level differs.
        buttonEVCLink.setSupport(support.getEVCSupport());
        buttonEVCLink.setVisible((support.getEVCSupport() == 3));

        buttonBWProfileLink.setSupport(support.getBWProfileSupport());
        buttonBWProfileLink.setVisible((support.getBWProfileSupport() == 3));


        buttonServiceLink.setSupport(support.getServiceSupport());
        buttonServiceLink.setVisible((support.getServiceSupport() == 3));


        buttonRuleLink.setSupport(support.getRuleSupport());
        buttonRuleLink.setVisible((support.getRuleSupport() == 3));

        // The CFM value label, link and panel all follow getCFMSSupport; the caption
        // labelCFMStandardMode receives no support value here.
        labelCFMStandardModeValue.setSupport(support.getCFMSSupport());
        labelCFMStandardModeValue.setVisible((support.getCFMSSupport() == 3));

        buttonCFMLink.setVisible((support.getCFMSSupport() == 3));
        buttonCFMLink.setSupport(support.getCFMSSupport());

        panelCFM.setVisible((support.getCFMSSupport() == 3));

        panelCFM.setSupport(support.getCFMSSupport());
    }


    @Override
	public void refreshFromModel()
    {
        // The superclass refresh runs first; with no model nothing here is touched and the labels
        // keep their previous text.
        super.refreshFromModel();
        if (model == null)
        {
            return;
        }
        // The command has three colon-separated parts: "navigate", the side, and the fully
        // qualified list model class name. Example: for an attached element this gives
        // "navigate:attached:com.zalvaLix.pcgui.model.config.EVCListModel", otherwise the middle
        // part is "peer".
        buttonEVCLink.setActionCommand(
            "navigate:" +
            (model.getMetaLightNE().isAttached() ? "attached" :"peer") + ":" +
           EVCListModel.class.getName());

        buttonBWProfileLink.setActionCommand(
            "navigate:" +
            (model.getMetaLightNE().isAttached() ? "attached" :"peer") + ":" +
           BWProfileListModel.class.getName());

        buttonServiceLink.setActionCommand(
            "navigate:" +
            (model.getMetaLightNE().isAttached() ? "attached" :"peer") + ":" +
           ServiceListModel.class.getName());

        buttonRuleLink.setActionCommand(
            "navigate:" +
            (model.getMetaLightNE().isAttached() ? "attached" :"peer") + ":" +
           RuleListModel.class.getName());
        
        // The CFM link targets the domain list model, following the same attached or peer rule as
        // the other links.
        buttonCFMLink.setActionCommand(
                "navigate:" +
                (model.getMetaLightNE().isAttached() ? "attached" :"peer") + ":" +
                CFMDomainListModel.class.getName());

        // The action commands above are built only when a model is present.
        if (model == null)
        {
            return;
        }
        // Free is derived as maximum minus used. Example: getMaxBWprofiles() of 32 and
        // getBWprofilesCount() of 5 gives the text "27". Because + between an int and "" is
        // evaluated left to right, the subtraction happens before the string concatenation.
        if (model.getMetaLightNE().isSupported(SupportItem.BW_PROFILE))
        {
            labelBWUsedCount.setText(((MEFModel) model).getBWprofilesCount() +
                                     "");
            labelBWFreeCount.setText(((MEFModel) model).getMaxBWprofiles() -
                                     ((MEFModel) model).getBWprofilesCount() + "");
        }
        // Same used and free derivation for EVCs, guarded by the EVC feature rather than by the
        // support level from setVersionSupport.
        if (model.getMetaLightNE().isSupported(SupportItem.EVC))
        {
            labelEvcUsedCount.setText(((MEFModel) model).getEVCsCount() + "");
            labelEvcFreeCount.setText(((MEFModel) model).getMaxEVCs() -
                                      ((MEFModel) model).getEVCsCount() + "");
        }
        // Rule counts are refreshed when either rule feature is present, matching setModelObject.
        if (model.getMetaLightNE().isSupported(SupportItem.RULE) ||
            model.getMetaLightNE().isSupported(SupportItem.RULE_EXTENDED))
        {
            labelRuleUsedCount.setText(((MEFModel) model).getRulesCount() + "");
            labelRuleFreeCount.setText(((MEFModel) model).getMaxRules() -
                                       ((MEFModel) model).getRulesCount() + "");
        }
        // Service counts use the same maximum minus used rule; example: 16 maximum and 16 used
        // gives "0".
        if (model.getMetaLightNE().isSupported(SupportItem.SERVICE))
        {
            labelServiceUsedCount.setText( ((MEFModel) model).getServicesCount() + "" );
            labelServiceFreeCount.setText( ((MEFModel) model).getMaxServices() -
                                           ((MEFModel) model).getServicesCount() + "");
        }
    }


    private void jbInit() throws Exception
    {
        JPanel panel1 = new JPanel();
        JPanel p_dummy = new JPanel();
        JPanel panelButtons = new JPanel();
        DialogNoteLabel l_Note = new DialogNoteLabel();
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        FlowLayout flowLayout1 = new FlowLayout();
        // The view itself uses a GridBagLayout with one full-width column of stacked group panels.
        this.setLayout(gridBagLayout1);
        panel1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource(
            "ObjectArea.EntityTable.Frame.COLOR"), 1));
        panel1.setOpaque(false);
        panel1.setLayout(new BorderLayout());
        // Four group panels get a GridBagLayout here because their children are added with
        // GridBagConstraints below; panelCFM receives no layout call in this method.
        panelEVC.setLayout(new GridBagLayout());
        panelBWprofile.setLayout(new GridBagLayout());
        panelService.setLayout(new GridBagLayout());
        panelRule.setLayout(new GridBagLayout());
        p_dummy.setOpaque(false);
        // The listener delegates to a public method so the reset flow can also be reached without
        // a click.
        buttonReloadDefault.setText(GlobalResources.getLocalString("MEFView.ReloadToDefault"));
        buttonReloadDefault.addActionListener(new ActionListener()
        {
            @Override
			public void actionPerformed(ActionEvent e)
            {
                buttonReloadDefault_actionPerformed(e);
            }
        });
        buttonReloadDefault.setEnabledOnReadOnly(false);
        panelEVC.setTitle(GlobalResources.getLocalString("MEFView.EVCPanelTitle"));
        panelBWprofile.setTitle(GlobalResources.getLocalString("MEFView.BWProfilePanelTitle"));
        panelService.setTitle(GlobalResources.getLocalString("MEFView.ServicePanelTitle"));
        panelRule.setTitle(GlobalResources.getLocalString("MEFView.RulePanelTitle"));
        panelCFM.setTitle(GlobalResources.getLocalString("MEFView.CFMPanelTitle"));
        buttonEVCLink.setText(GlobalResources.getLocalString("MEFView.Link.EVC"));
        buttonBWProfileLink.setText(GlobalResources.getLocalString("MEFView.Link.BWProfile"));
        buttonServiceLink.setText(GlobalResources.getLocalString("MEFView.Link.Service"));
        buttonRuleLink.setText(GlobalResources.getLocalString("MEFView.Link.Rule"));
        labelEvcUsed.setText(GlobalResources.getLocalString("MEFView.label.EvcUsed"));
        labelRuleUsed.setText(GlobalResources.getLocalString("MEFView.label.RuleUsed"));
        labelServiceUsed.setText(GlobalResources.getLocalString("MEFView.label.ServiceUsed"));
        labelBWUsed.setText(GlobalResources.getLocalString("MEFView.label.BwProfileUsed"));
        labelEvcFree.setText(GlobalResources.getLocalString("MEFView.label.EvcFree"));
        labelRuleFree.setText(GlobalResources.getLocalString("MEFView.label.RuleFree"));
        labelServiceFree.setText(GlobalResources.getLocalString("MEFView.label.ServiceFree"));
        labelBWFree.setText(GlobalResources.getLocalString("MEFView.label.BwProfileFree"));
        labelCFMStandardMode.setText(GlobalResources.getLocalString("MEFView.label.StandardMode"));
        buttonCFMLink.setText(GlobalResources.getLocalString("MEFView.Link.CFM"));
        l_Note.setText(GlobalResources.getLocalString( "MEFModel.Note" ));
        panelButtons.setOpaque(false);
        panelButtons.setLayout(flowLayout1);
        // No vertical gap keeps the button row as tight as the panels around it.
        flowLayout1.setVgap(0);
        flowLayout1.setHgap(4);
        panelButtons.add(buttonReloadDefault);
        // In every group, column 0 holds the caption with a 19 pixel left inset, column 1 the
        // value with weightx 1.0, and column 2 the link button anchored SOUTHEAST with a 10 pixel
        // right inset on the second row.
        panelCFM.add( labelCFMStandardMode, new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0,
           GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 3, 19, 0, 0 ), 0, 0 ) );
        panelCFM.add( labelCFMStandardModeValue, new GridBagConstraints( 1, 0, 1, 1, 1.0, 0.0,
           GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 3, 5, 0, 0 ), 0, 0 ) );
        panelCFM.add( buttonCFMLink, new GridBagConstraints( 2, 1, 1, 1, 1.0, 0.0,
           GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets( 2, 5, 0, 10 ), 0, 0 ) );
        // EVC used is on row 0 and free on row 1; the link shares row 1 so it lines up with the
        // free count.
        panelEVC.add(labelEvcUsed,new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0 ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        panelEVC.add(labelEvcUsedCount,new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0 ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        panelEVC.add(labelEvcFree,new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        panelEVC.add(labelEvcFreeCount, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        panelEVC.add(buttonEVCLink, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0 ,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(3, 5, 0, 10), 0, 0));
        panelBWprofile.add(labelBWUsed,new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0 ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        panelBWprofile.add(labelBWUsedCount,new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0 ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        panelBWprofile.add(labelBWFree,new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        panelBWprofile.add(labelBWFreeCount, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        panelBWprofile.add(buttonBWProfileLink, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(3, 5, 0, 10), 0, 0));
        // The service used caption is anchored WEST while the other captions are anchored
        // NORTHWEST.
        panelService.add(labelServiceUsed,new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        panelService.add(labelServiceUsedCount,new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0 ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        panelService.add(labelServiceFree,new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        panelService.add(labelServiceFreeCount, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        panelService.add(buttonServiceLink, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0 ,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(3, 5, 0, 10), 0, 0));
        panelRule.add(labelRuleUsed,new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        panelRule.add(labelRuleUsedCount,new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        panelRule.add(labelRuleFree,new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        panelRule.add(labelRuleFreeCount, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        panelRule.add(buttonRuleLink,new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(3, 5, 0, 10), 0, 0));
        // A gridwidth of 0 equals GridBagConstraints.REMAINDER, so each panel spans the rest of
        // its row; rows run EVC 0, service 1, rule 2, bandwidth profile 3, buttons 4, CFM 5.
        add(panelEVC, new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        add(panelService, new GridBagConstraints(0, 1, 0, 1, 1.0, 0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        add(panelRule, new GridBagConstraints(0, 2, 0, 1, 1.0, 0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        add(panelBWprofile, new GridBagConstraints(0, 3, 0, 1, 1.0, 0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        // The button row spans one cell and anchors NORTHEAST, placing the reload button at the
        // right edge below the bandwidth profile panel.
        add(panelButtons, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(panelCFM, new GridBagConstraints( 0, 5, 0, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 0, 0, 0), 0, 0));
        // The empty panel is the only child with weighty 1.0, so it takes all extra height and
        // keeps the groups packed at the top.
        add(p_dummy, new GridBagConstraints(0, 6, 0, 1, 1.0, 1.0,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
      }

    /**
     * Nothing happens unless the warning dialog returns true; confirmation is required before the
     * model is reset.
     */
    public void buttonReloadDefault_actionPerformed(ActionEvent e)
    {
        if (MessageDialog.showWarningDialog(
            GlobalResources.getComTopFrame(),
            GlobalResources.getLocalString("MEFView.WarnMsg.SetToDefault")))
        {
            // The process window is bound to the model's network element, and start receives the
            // job, a localized editing message and the top frame as parent.
            ProcessWindow processWindow
                = new ProcessWindow(model.networkElement);
            processWindow.start(
                new Runnable()
                {
                    // The model field is read and cast when the job runs, not when the button was
                    // clicked, so it must still hold an MEFModel at that point.
                    @Override
					public void run()
                    {
                        ((MEFModel) model).setToDefault();
                    }
                }
                ,GlobalResources.getLocalString("ProcessWindow.MSG.Editing")
                ,GlobalResources.getComTopFrame());
        }
    }

}
