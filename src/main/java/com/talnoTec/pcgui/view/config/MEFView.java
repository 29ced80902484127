/*
 * Shows a summary screen of an element's MEF entities. For bandwidth profiles, EVCs, rules,
 * services and service tests it shows how many are used and how many remain, plus the CFM standard
 * mode and link buttons that open each entity's list view. The constructor builds the fixed Swing
 * layout once, through jbInit and the create…Panel helpers. setVersionSupport shows or hides each
 * group by its support level, setModelObject sets captions and the first used counts, and
 * refreshFromModel sets the link targets and recomputes used and free counts. initButtonsActions
 * wires the reload-to-default button, whose handler asks for confirmation before the model is
 * reset.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.comp.LinkButton;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.BWProfileListModel;
import com.talnoTec.pcgui.model.config.BWServMonitorModel;
import com.talnoTec.pcgui.model.config.CFMDomainListModel;
import com.talnoTec.pcgui.model.config.EVCListModel;
import com.talnoTec.pcgui.model.config.MEFModel;
import com.talnoTec.pcgui.model.config.RuleListModel;
import com.talnoTec.pcgui.model.config.ServiceListModel;
import com.talnoTec.pcgui.model.config.ServiceListNgnModel;
import com.talnoTec.pcgui.model.config.ServiceListSDU4xxModel;
import com.talnoTec.pcgui.model.config.ServiceTestListModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.version.MLSupport;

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
 * Config view registered under ConfigViewTypeSpecifier.MEF. Every model-dependent method casts the
 * inherited model to MEFModel. A model of another type makes the cast throw; the exception is
 * caught and printed, and the labels keep whatever text they had reached.
 */
public class MEFView extends ConfigView {

        /**
         * Titled group boxes, one per entity kind. Each holds a used row, a free row and a link
         * button, placed by the matching create…Panel method.
         */
        private final GroupPanel panelEVC = new GroupPanel();
        private final GroupPanel panelBWprofile = new GroupPanel();
        private final GroupPanel panelService = new GroupPanel();
        private final GroupPanel panelRule = new GroupPanel();
    /**
     * CFM group, built inline in jbInit rather than by a helper. It holds the standard-mode row
     * and the CFM link, and setModelObject swaps its title to the Y.1731 wording when the product
     * supports Y1731.
     */
    private final GroupPanel panelCFM = new GroupPanel();
    /**
     * Link buttons whose navigation target is a model class given in refreshFromModel; the
     * constructor sets only their text.
     */
    private final LinkButton buttonEVCLink = new LinkButton();
        private final LinkButton buttonBWProfileLink = new LinkButton();
        private final LinkButton buttonServiceLink = new LinkButton();
        private final LinkButton buttonRuleLink = new LinkButton();
    private final LinkButton buttonServiceBWMonitorLink = new LinkButton();
        private final LinkButton buttonCFMLink = new LinkButton();

    /**
     * Bold captions and plain count labels for EVCs. setModelObject fills only the used count;
     * refreshFromModel fills both used and free.
     */
    private final DialogBoldLabel labelEvcUsed = new DialogBoldLabel();
    private final DialogBoldLabel labelEvcFree = new DialogBoldLabel();
    private final DialogPlainLabel labelEvcUsedCount = new DialogPlainLabel();
    private final DialogPlainLabel labelEvcFreeCount = new DialogPlainLabel();

    private final  DialogBoldLabel labelRuleUsed = new DialogBoldLabel();
    private final  DialogBoldLabel labelRuleFree = new DialogBoldLabel();
    private final  DialogPlainLabel labelRuleUsedCount = new DialogPlainLabel();
    private final  DialogPlainLabel labelRuleFreeCount = new DialogPlainLabel();

    /**
     * Caption and value of the conditional double stacking row inside the rule group. Unlike most
     * labels these are not final, and both follow the IService support level instead of the rule
     * level.
     */
    private DialogPlainLabel labelCSStackRulesConfigured =
    		new DialogPlainLabel(GlobalResources.getLocalString("ServiceNgnConfigDialogContent.Label.ConditionalDoubleStackingRules"));
    private DialogPlainLabel labelCSStackRulesConfiguredValue = new DialogPlainLabel();

    private final DialogBoldLabel labelServiceUsed = new DialogBoldLabel();
    private final DialogBoldLabel labelServiceFree = new DialogBoldLabel();
    private final DialogPlainLabel labelServiceUsedCount = new DialogPlainLabel();
    private final DialogPlainLabel labelServiceFreeCount = new DialogPlainLabel();

    private final DialogBoldLabel labelBWUsed = new DialogBoldLabel();
    private final DialogBoldLabel labelBWFree = new DialogBoldLabel();
    private final DialogPlainLabel labelBWUsedCount = new DialogPlainLabel();
    private final DialogPlainLabel labelBWFreeCount = new DialogPlainLabel();

    /**
     * Standard-mode caption and its value; the value text is the localized string for the key the
     * model returns.
     */
    private final DialogBoldLabel labelCFMStandardMode = new DialogBoldLabel();
    private final DialogBoldLabel labelCFMStandardModeValue = new DialogBoldLabel();
    
    /**
     * Service test group, laid out like the service group with its link in column 3.
     */
    private final GroupPanel panelServiceTests = new GroupPanel();
    private final DialogBoldLabel labelServiceTestUsed = new DialogBoldLabel();
    private final DialogBoldLabel labelServiceTestFree = new DialogBoldLabel();
    private final DialogPlainLabel labelServiceTestUsedCount = new DialogPlainLabel();
    private final DialogPlainLabel labelServiceTestFreeCount = new DialogPlainLabel();
    private final LinkButton buttonServiceTestLink = new LinkButton();
    
    /**
     * Reload-to-default button. Its caption changes in setModelObject with MTU_ON_BRIDGE support,
     * and it gets its click handler only through initButtonsActions.
     */
    private final DynamicButton buttonReloadDefault = new DynamicButton();

    /**
     * Builds the view for the MEF type and prepares the tree-label and title formats before laying
     * out components. An exception from jbInit is printed and the constructor still returns,
     * possibly with a partly built layout.
     */
    public MEFView() {
        super(ConfigViewTypeSpecifier.MEF);
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("MEFView.TreeLabelFormat"));
        titleFormat = new MessageFormat(GlobalResources.getLocalString("MEFView.TitleFormat"));
        try {
          jbInit();
        } catch(Exception e) {
          e.printStackTrace();
        }
    }

    /**
     * Binds a model and fills the used count of each entity kind the element supports. Free counts
     * wait for refreshFromModel, which also reads the maxima.
     */
    public void setModelObject(ConfigScreenModel model){
    try {
        // super runs first so the inherited model state is in place before the null check; a null
        // model stops here and leaves the previous texts unchanged.
        super.setModelObject(model);
        if (model == null) return;
        // Each count is guarded by the element's support flag, so an unsupported kind keeps its
        // former text. Rules are counted when either RULE or RULE_EXTENDED is supported.
        if (model.getMetaLightNE().isSupported(SupportItem.BW_PROFILE)) labelBWUsedCount.setText(((MEFModel)model).getBWprofilesCount()+"");
        if (model.getMetaLightNE().isSupported(SupportItem.EVC)) labelEvcUsedCount.setText(((MEFModel)model).getEVCsCount()+"");
        if (model.getMetaLightNE().isSupported(SupportItem.RULE) || 
                model.getMetaLightNE().isSupported(SupportItem.RULE_EXTENDED)) labelRuleUsedCount.setText(((MEFModel)model).getRulesCount()+"");
        if (model.getMetaLightNE().isSupported(SupportItem.SERVICE)) labelServiceUsedCount.setText(((MEFModel)model).getServicesCount()+"");
        // Y1731 is checked on the model's product support, not the element's. When present, both
        // the link text and the CFM group title switch to the Y.1731 wording; otherwise only the
        // link text is reset and the title stays as last set.
        if(((MEFModel)model).getIProductSupport().isSupported(SupportItem.Y1731)){
            buttonCFMLink.setText(GlobalResources.getLocalString("MEFView.Link.CFM/Y.1731"));
            panelCFM.setTitle(GlobalResources.getLocalString("MEFView.CFMPanelTitle.Y.1731"));
        }
        else buttonCFMLink.setText(GlobalResources.getLocalString("MEFView.Link.CFM"));

        // The reload caption follows MTU_ON_BRIDGE support and replaces jbInit's default on every
        // model change. Any exception in this method, such as a failed cast, is printed and the
        // remaining steps are skipped.
        if (model.isSupported(SupportItem.MTU_ON_BRIDGE))
        	buttonReloadDefault.setText(GlobalResources.getLocalString("MEFView.ReloadToDefaultWithBridge"));
        else buttonReloadDefault.setText(GlobalResources.getLocalString("MEFView.ReloadToDefault"));
    } catch(Exception e) {e.printStackTrace();}
    }
    
    //update view according to the version
    public void setVersionSupport(MLSupport support){
		//mef
    	buttonReloadDefault.setSupport(support.getDefaultEthServiceSupport());
    	// Each component gets the raw support level from MLSupport through setSupport and is
    	// visible only when that level equals 3; any other value hides it. The reload button
    	// follows the default Ethernet service level.
    	buttonReloadDefault.setVisible(support.getDefaultEthServiceSupport()==3);
    	
    	// Bandwidth profile group: the panel, both captions, both counts and the link further down
    	// share one level, so they appear or vanish together.
    	panelBWprofile.setSupport(support.getBWProfileSupport());
    	panelBWprofile.setVisible(support.getBWProfileSupport()==3);
    	labelBWUsedCount.setSupport(support.getBWProfileSupport());
    	labelBWUsedCount.setVisible(support.getBWProfileSupport()==3);
    	labelBWUsed.setSupport(support.getBWProfileSupport());
    	labelBWUsed.setVisible(support.getBWProfileSupport()==3);
    	
    	labelBWFree.setSupport(support.getBWProfileSupport());
    	labelBWFree.setVisible(support.getBWProfileSupport()==3);
    	labelBWFreeCount.setSupport(support.getBWProfileSupport());
    	labelBWFreeCount.setVisible(support.getBWProfileSupport()==3);

    	// EVC group: panel, captions, counts and link all follow getEVCSupport.
    	panelEVC.setSupport(support.getEVCSupport());
    	panelEVC.setVisible(support.getEVCSupport()==3);
    	labelEvcUsed.setSupport(support.getEVCSupport());
    	labelEvcUsed.setVisible(support.getEVCSupport()==3);
    	labelEvcFree.setSupport(support.getEVCSupport());
    	labelEvcFree.setVisible(support.getEVCSupport()==3);
    	labelEvcFreeCount.setSupport(support.getEVCSupport());
    	labelEvcFreeCount.setVisible(support.getEVCSupport()==3);
    	labelEvcUsedCount.setSupport(support.getEVCSupport());
    	labelEvcUsedCount.setVisible(support.getEVCSupport()==3);

    	// Rule group follows getRuleSupport. The double stacking row inside this panel follows the
    	// IService level instead, set at the end of this method.
    	panelRule.setSupport(support.getRuleSupport());
    	panelRule.setVisible(support.getRuleSupport()==3);
    	labelRuleUsedCount.setSupport(support.getRuleSupport());
    	labelRuleUsedCount.setVisible(support.getRuleSupport()==3);
    	labelRuleUsed.setSupport(support.getRuleSupport());
    	labelRuleUsed.setVisible(support.getRuleSupport()==3);

    	labelRuleFree.setSupport(support.getRuleSupport());
    	labelRuleFree.setVisible(support.getRuleSupport()==3);
    	labelRuleFreeCount.setSupport(support.getRuleSupport());
    	labelRuleFreeCount.setVisible(support.getRuleSupport()==3);
    	
    	
    	// Service group: panel, captions and counts follow getServiceSupport, and the service link
    	// does too a few lines below.
    	panelService.setSupport(support.getServiceSupport());
    	panelService.setVisible(support.getServiceSupport()==3);
    	labelServiceUsedCount.setSupport(support.getServiceSupport());
    	labelServiceUsedCount.setVisible(support.getServiceSupport()==3);
    	labelServiceUsed.setSupport(support.getServiceSupport());
    	labelServiceUsed.setVisible(support.getServiceSupport()==3);
    	labelServiceFree.setSupport(support.getServiceSupport());
    	labelServiceFree.setVisible(support.getServiceSupport()==3);
    	labelServiceFreeCount.setSupport(support.getServiceSupport());
    	labelServiceFreeCount.setVisible(support.getServiceSupport()==3);

    	// Each link button takes the level of its own group. The service BW monitor link sits in
    	// the bottom button row and has a level of its own.
    	buttonEVCLink.setSupport(support.getEVCSupport());
    	buttonEVCLink.setVisible(support.getEVCSupport()==3);
    	buttonBWProfileLink.setSupport(support.getBWProfileSupport());
    	buttonBWProfileLink.setVisible(support.getBWProfileSupport()==3);
    	buttonServiceLink.setSupport(support.getServiceSupport());
    	buttonServiceLink.setVisible(support.getServiceSupport()==3);
		
    	buttonRuleLink.setSupport(support.getRuleSupport());
	    buttonRuleLink.setVisible(support.getRuleSupport()==3);
	    
	    buttonServiceBWMonitorLink.setSupport(support.getServiceBWMonitorSupport());
	    buttonServiceBWMonitorLink.setVisible(support.getServiceBWMonitorSupport()==3);
	    
	    //cfm
		labelCFMStandardModeValue  .setSupport(support.getCFMSSupport());
		// CFM value, link and panel all follow the CFMS level.
		labelCFMStandardModeValue.setVisible(support.getCFMSSupport()==3);
		buttonCFMLink.setVisible(support.getCFMSSupport()==3);
		buttonCFMLink  .setSupport(support.getCFMSSupport());	
		panelCFM.setVisible(support.getCFMSSupport()==3);
		panelCFM     .setSupport(support.getCFMSSupport());
		
		// The service test level is read once and applied to the panel and its four labels. The
		// test link button gets no level here, so its visibility follows only the panel it sits
		// in.
		int isSupprot = support.getServiceTestSupport();
    	panelServiceTests.setSupport(isSupprot);
    	panelServiceTests.setVisible(isSupprot==3);
    	labelServiceTestUsedCount.setSupport(isSupprot);
    	labelServiceTestUsedCount.setVisible(isSupprot==3);
    	labelServiceTestUsed.setSupport(isSupprot);
    	labelServiceTestUsed.setVisible(isSupprot==3);
    	labelServiceTestFree.setSupport(isSupprot);
    	labelServiceTestFree.setVisible(isSupprot==3);
    	labelServiceTestFreeCount.setSupport(isSupprot);
    	labelServiceTestFreeCount.setVisible(isSupprot==3);
		
    	// The double stacking row appears only when the IService level is 3, regardless of the
    	// rule level; if the rule panel is hidden, the row is hidden with it.
    	int isNgn = support.getIServiceSupport();
    	labelCSStackRulesConfigured.setSupport(isNgn);
    	labelCSStackRulesConfigured.setVisible(isNgn==3);
    	   	
    	labelCSStackRulesConfiguredValue.setSupport(isNgn);
    	labelCSStackRulesConfiguredValue.setVisible(isNgn==3);

    }



    /**
     * Re-reads the model and rewrites link targets and counts. Each entity kind is updated only
     * when supported, so unsupported kinds keep their former text. Exceptions are printed and end
     * the refresh at that step.
     */
    public void refreshFromModel() {
    	try {
    	  super.refreshFromModel();
    	  if (model == null) return;
    	  // Each link is given a model class as its navigation target.
    	  buttonEVCLink.setNavigateToView(EVCListModel.class);
    	  buttonBWProfileLink.setNavigateToView(BWProfileListModel.class);
    	// The service list target is chosen by product: SDU4xx first, then Ngn, otherwise the
    	// standard list. A product reporting both SDU4xx and Ngn gets the SDU4xx list, because
    	// that test comes first.
    	if (model.getMetaLightNE().getIProductSupport().isSDU4xx()){
    		buttonServiceLink.setNavigateToView(ServiceListSDU4xxModel.class);
		}else if (model.getMetaLightNE().getIProductSupport().isModelNgn()){
    		buttonServiceLink.setNavigateToView(ServiceListNgnModel.class);
		}
		else{
        	buttonServiceLink.setNavigateToView(ServiceListModel.class);
		}
    	// Only the service test link depends on SERVICE_TEST. The if has no braces, so the three
    	// links after it always get their targets.
    	if (model.isSupported(SupportItem.SERVICE_TEST))
    		buttonServiceTestLink.setNavigateToView(ServiceTestListModel.class);
	    	buttonRuleLink.setNavigateToView(RuleListModel.class);
	    	buttonServiceBWMonitorLink.setNavigateToView(BWServMonitorModel.class);
	    	buttonCFMLink.setNavigateToView(CFMDomainListModel.class);

	    	// countEntities is reused by each block in turn. Every block assigns it before reading
	    	// it, so a skipped block leaves no value behind for the next.
	    	int countEntities = 0;
	    // bwProfiles
    	if (model.getMetaLightNE().isSupported(SupportItem.BW_PROFILE)) {
    		countEntities = ((MEFModel)model).getBWprofilesCount();
    		labelBWUsedCount.setText(countEntities+"");
    		// Free is the maximum minus the used count. Binary minus and string plus have equal
    		// precedence and group left to right, so the subtraction is done first and then turned
    		// into text: a maximum of 64 and 10 used give "54". A used count above the maximum
    		// would show a negative number.
    		labelBWFreeCount.setText(((MEFModel)model).getMaxBWprofiles() - countEntities+"");
    	}
	    // evcs
    	if (model.getMetaLightNE().isSupported(SupportItem.EVC)) {
    		// EVC counts use the same used and free formula, with getMaxEVCs as the maximum.
    		countEntities = ((MEFModel)model).getEVCsCount();
    		labelEvcUsedCount.setText(countEntities+"");
    		labelEvcFreeCount.setText(((MEFModel)model).getMaxEVCs() - countEntities+"");
    	}
	    // rules
    	if (model.getMetaLightNE().isSupported(SupportItem.RULE) || 
    			model.getMetaLightNE().isSupported(SupportItem.RULE_EXTENDED)) {
    		// Rules use the same OR of RULE and RULE_EXTENDED as setModelObject, with getMaxRules
    		// as the maximum.
    		countEntities = ((MEFModel)model).getRulesCount();
    		labelRuleUsedCount.setText(countEntities+"");
    		labelRuleFreeCount.setText(((MEFModel)model).getMaxRules() - countEntities+"");
    	}
	    // services
    	if (model.getMetaLightNE().isSupported(SupportItem.SERVICE)) {
    		// Service counts use the same formula, with getMaxServices as the maximum.
    		countEntities = ((MEFModel)model).getServicesCount();
    		labelServiceUsedCount.setText(countEntities+"");
    		labelServiceFreeCount.setText(((MEFModel)model).getMaxServices() - countEntities+"");
    	}
    	
	    // CFM
	    if (model.isSupported(SupportItem.CFM)) {
	        // The model returns a resource key, which is looked up through GlobalResources so the
	        // label shows localized text. This check uses model.isSupported rather than the
	        // element's flag.
	        labelCFMStandardModeValue.setText(GlobalResources.getLocalString(((MEFModel)model).getCFMY1731OamStandard()));
	    }
	    
	    // Service Test
	    if (model.isSupported(SupportItem.SERVICE_TEST)) {
    		// Service test free count: getMaxServicesTest minus the used count, with the same
    		// left-to-right evaluation as above.
    		countEntities = ((MEFModel)model).getServicesTestCount();
    		labelServiceTestUsedCount.setText(countEntities+"");
    		labelServiceTestFreeCount.setText(((MEFModel)model).getMaxServicesTest() - countEntities+"");
	    }

	    // Double Tag
   	      if (model.isSupported(SupportItem.ISERVICE)) {
	        	// The RulesLeft pattern gets freeDTRules, the value of getUsedDoubleTagRules, as
	        	// argument 0 and the maximum as argument 1. For example, 3 and 16 fill {0} with 3
	        	// and {1} with 16.
	        	int maxDTRules =  ((MEFModel)model).getMaxDoubleTagRules();
	        	int freeDTRules =  ((MEFModel)model).getUsedDoubleTagRules();
	        	String rulesLeft = MessageFormat.format(GlobalResources.getLocalString("ServiceNgnConfigDialogContent.Label.RulesLeft"),
   	        			                               freeDTRules,maxDTRules);
	    	  labelCSStackRulesConfiguredValue.setText(rulesLeft);
   	      }

    	} catch(Exception e) {e.printStackTrace();}
    }

	/**
	 * Builds the fixed component tree once. Texts set here are defaults that setModelObject may
	 * later replace, and visibility is left to setVersionSupport.
	 */
	private void jbInit() throws Exception
	{
		JPanel panel1 = new JPanel();

      JPanel p_dummy = new JPanel();
      JPanel panelButtons = new JPanel();
      DialogNoteLabel l_Note = new DialogNoteLabel();
	  GridBagLayout gridBagLayout1 = new GridBagLayout();
	  FlowLayout flowLayout1 = new FlowLayout();
	  // The view itself is a GridBagLayout whose rows are added at the end of this method.
	  this.setLayout(gridBagLayout1);

      panel1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),1));
      panel1.setOpaque(false);
      panel1.setLayout(new BorderLayout());

      // Each group panel gets its own GridBagLayout before the helpers add children with
      // GridBagConstraints.
      panelEVC.setLayout(new GridBagLayout());
      panelBWprofile.setLayout(new GridBagLayout());
      panelService.setLayout(new GridBagLayout());
      panelServiceTests.setLayout(new GridBagLayout());
      panelRule.setLayout(new GridBagLayout());

      p_dummy.setOpaque(false);

      // Default caption, replaced in setModelObject according to MTU_ON_BRIDGE support.
      buttonReloadDefault.setText(GlobalResources.getLocalString("MEFView.ReloadToDefault"));


     // Group titles come from resources. The CFM title set here is kept unless the product
     // supports Y1731.
     panelEVC.setTitle(GlobalResources.getLocalString("MEFView.EVCPanelTitle"));
     panelBWprofile.setTitle(GlobalResources.getLocalString("MEFView.BWProfilePanelTitle"));
     panelService.setTitle(GlobalResources.getLocalString("MEFView.ServicePanelTitle"));
     panelServiceTests.setTitle(GlobalResources.getLocalString("MEFView.ServiceTestPanelTitle"));
     panelRule.setTitle(GlobalResources.getLocalString("MEFView.RulePanelTitle"));
     panelCFM.setTitle(GlobalResources.getLocalString("MEFView.CFMPanelTitle"));

      buttonEVCLink.setText(GlobalResources.getLocalString("MEFView.Link.EVC"));
      buttonBWProfileLink.setText(GlobalResources.getLocalString("MEFView.Link.BWProfile"));
      buttonServiceLink.setText(GlobalResources.getLocalString("MEFView.Link.Service"));
      buttonServiceTestLink.setText(GlobalResources.getLocalString("MEFView.Link.ServiceTest"));
      buttonRuleLink.setText(GlobalResources.getLocalString("MEFView.Link.Rule"));
      buttonServiceBWMonitorLink.setText(GlobalResources.getLocalString("MEFView.Link.ServiceBWMonitor"));

      labelEvcUsed.setText(GlobalResources.getLocalString("MEFView.label.EvcUsed"));
      labelRuleUsed.setText(GlobalResources.getLocalString("MEFView.label.RuleUsed"));
      labelServiceUsed.setText(GlobalResources.getLocalString("MEFView.label.ServiceUsed"));
      labelServiceTestUsed.setText(GlobalResources.getLocalString("MEFView.label.ServiceTestUsed"));
      labelBWUsed.setText(GlobalResources.getLocalString("MEFView.label.BwProfileUsed"));
      labelEvcFree.setText(GlobalResources.getLocalString("MEFView.label.EvcFree"));
      labelRuleFree.setText(GlobalResources.getLocalString("MEFView.label.RuleFree"));
      labelServiceFree.setText(GlobalResources.getLocalString("MEFView.label.ServiceFree"));
      labelServiceTestFree.setText(GlobalResources.getLocalString("MEFView.label.ServiceTestFree"));
      labelBWFree.setText(GlobalResources.getLocalString("MEFView.label.BwProfileFree"));
      labelCFMStandardMode.setText(GlobalResources.getLocalString("MEFView.label.StandardMode"));
      l_Note.setText(GlobalResources.getLocalString("MEFModel.Note"));

      // Right-aligned row with 4-pixel horizontal gaps and no vertical gap, holding the service BW
      // monitor link and the reload button.
      panelButtons.setOpaque(false);
      panelButtons.setLayout(flowLayout1);
      flowLayout1.setVgap(0);
      flowLayout1.setHgap(4);
      flowLayout1.setAlignment(FlowLayout.RIGHT);
      panelButtons.add(buttonServiceBWMonitorLink);
      panelButtons.add(buttonReloadDefault);

      // Each helper fills its own panel, so their order does not matter; the CFM rows are added
      // inline below.
      createEVCPanel();
      createBwProfilePanel();
      createServicePanel();
      createRulePanel();
      createServiceTestPanel();
      // CFM row: caption in column 0; the value in column 1 has weightx 1 and takes the spare
      // width.
      panelCFM.add(labelCFMStandardMode , new GridBagConstraints(0, 0, 1, 1, 0.0,0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
      panelCFM.add(labelCFMStandardModeValue , new GridBagConstraints(1, 0, 1, 1, 1.0,0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

      // The initial CFM link text is the Y.1731 wording; setModelObject resets it for each model.
      buttonCFMLink.setText(GlobalResources.getLocalString("MEFView.Link.CFM/Y.1731"));
      panelCFM.add(buttonCFMLink, new GridBagConstraints(2, 1, 1, 1, 1.0,0.0,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(2, 5, 0, 10), 0, 0));

      // A gridwidth of 0 equals GridBagConstraints.REMAINDER, so each group spans the whole row.
      // Rows 0 to 6 stack EVC, BW profile, rule, service, service test, buttons and CFM.
      add(panelEVC,         new GridBagConstraints(0, 0, 0, 1, 1.0,0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 0, 0, 0), 0, 0));
	  add(panelBWprofile,  new GridBagConstraints(0, 1, 0, 1, 1.0,0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0, 0));
      add(panelRule,           new GridBagConstraints(0, 2, 0, 1, 1.0,0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
      add(panelService,        new GridBagConstraints(0, 3, 0, 1, 1.0,0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
      add(panelServiceTests,        new GridBagConstraints(0, 4, 0, 1, 1.0,0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	  // The button row is one cell wide and anchored NORTHEAST, with no fill, so the buttons sit
	  // at the right.
	  add(panelButtons,    new GridBagConstraints(0, 5, 1, 1, 1.0,0.0,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
      add(panelCFM,        new GridBagConstraints(0, 6, 0, 1, 1.0,0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0, 0));
      // p_dummy has the only non-zero weighty, so it takes all spare height and keeps the groups
      // packed at the top.
      this.add(p_dummy,   new GridBagConstraints(0, 7, 0, 1, 1.0,1.0,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), 0, 0));
    }

    /**
     * Row 0 shows used and row 1 shows free, with captions indented 19 pixels. The count column's
     * weightx of 1 pushes the link, in column 2 row 1 and anchored SOUTHEAST with a 10-pixel right
     * inset, to the right edge.
     */
    private void createEVCPanel() {
      panelEVC.add(labelEvcUsed,      new GridBagConstraints(0, 0, 1, 1, 0.0,0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 19, 0, 0), 0, 0));
      panelEVC.add(labelEvcUsedCount,   new GridBagConstraints(1, 0, 1, 1, 1.0,0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
      panelEVC.add(labelEvcFree,      new GridBagConstraints(0, 1, 1, 1, 0.0,0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 19, 0, 0), 0, 0));
      panelEVC.add(labelEvcFreeCount,   new GridBagConstraints(1, 1, 1, 1, 1.0,0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
      panelEVC.add(buttonEVCLink, new GridBagConstraints(2, 1, 1, 1, 1.0,0.0,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(2, 5, 0, 10), 0, 0));
	}

    /**
     * Same layout as the EVC group, plus a third row for double stacking rules; the link stays on
     * row 1.
     */
    private void createRulePanel() {
      panelRule.add(labelRuleUsed, new GridBagConstraints(0, 0, 1, 1, 0.0,0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 19, 0, 0), 0, 0));
      panelRule.add(labelRuleUsedCount, new GridBagConstraints(1, 0, 1, 1, 1.0,0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
      panelRule.add(labelRuleFree,        new GridBagConstraints(0, 1, 1, 1, 0.0,0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 19, 0, 0), 0, 0));
      panelRule.add(labelRuleFreeCount, new GridBagConstraints(1, 1, 1, 1, 1.0,0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
        panelRule.add(labelCSStackRulesConfigured,      new GridBagConstraints(0, 2, 1, 1, 0.0,0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 19, 0, 0), 0, 0));
        panelRule.add(labelCSStackRulesConfiguredValue, new GridBagConstraints(1, 2, 1, 1, 1.0,0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
        panelRule.add(buttonRuleLink,      new GridBagConstraints(2, 1, 1, 1, 1.0,0.0,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(2, 5, 0, 10), 0, 0));
    }

    /**
     * Same layout as the EVC group, for bandwidth profiles.
     */
    private void createBwProfilePanel() {
        panelBWprofile.add(labelBWUsed,         new GridBagConstraints(0, 0, 1, 1, 0.0,0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 19, 0, 0), 0, 0));
      panelBWprofile.add(labelBWUsedCount,      new GridBagConstraints(1, 0, 1, 1, 1.0,0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
      panelBWprofile.add(labelBWFree,         new GridBagConstraints(0, 1, 1, 1, 0.0,0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 19, 0, 0), 0, 0));
        panelBWprofile.add(labelBWFreeCount,        new GridBagConstraints(1, 1, 1, 1, 1.0,0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
        panelBWprofile.add(buttonBWProfileLink, new GridBagConstraints(2, 1, 1, 1, 1.0,0.0,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(2, 5, 0, 10), 0, 0));
    }

    /**
     * The service panel puts its link in column 3, leaving column 2 empty, and anchors the used
     * caption WEST instead of NORTHWEST.
     */
    private void createServicePanel() {
        panelService.add(labelServiceUsed,       new GridBagConstraints(0, 0, 1, 1, 0.0,0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 19, 0, 0), 0, 0));
        panelService.add(labelServiceUsedCount,    new GridBagConstraints(1, 0, 1, 1, 1.0,0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
        panelService.add(labelServiceFree,       new GridBagConstraints(0, 1, 1, 1, 0.0,0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 19, 0, 0), 0, 0));
        panelService.add(labelServiceFreeCount,    new GridBagConstraints(1, 1, 1, 1, 1.0,0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
      panelService.add(buttonServiceLink, new GridBagConstraints(3, 1, 1, 1, 1.0,0.0,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(2, 5, 0, 10), 0, 0));
    }

    /**
     * Same layout as the service panel, including the link in column 3.
     */
    private void createServiceTestPanel() {
        panelServiceTests.add(labelServiceTestUsed,       new GridBagConstraints(0, 0, 1, 1, 0.0,0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 19, 0, 0), 0, 0));
        panelServiceTests.add(labelServiceTestUsedCount,    new GridBagConstraints(1, 0, 1, 1, 1.0,0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
        panelServiceTests.add(labelServiceTestFree,       new GridBagConstraints(0, 1, 1, 1, 0.0,0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 19, 0, 0), 0, 0));
        panelServiceTests.add(labelServiceTestFreeCount,    new GridBagConstraints(1, 1, 1, 1, 1.0,0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
        panelServiceTests.add(buttonServiceTestLink, new GridBagConstraints(3, 1, 1, 1, 1.0,0.0,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(2, 5, 0, 10), 0, 0));
    }

    /**
     * Chooses the warning text. A 65x-or-G model, or a 640 with TL1 6.2 and up, gets the 6_2 text;
     * otherwise an Ngn model gets the bridge text; all others keep the default. Only after
     * confirmation is setToDefault run, inside a Runnable given to ProcessWindow.start with the
     * editing message.
     */
    public void buttonReloadDefault_actionPerformed(ActionEvent e) {
    	String warning = GlobalResources.getLocalString("MEFView.WarnMsg.SetToDefault");
        // The first two tests read the element's product support; the Ngn test below reads the
        // model's own getIProductSupport.
        if (model.getMetaLightNE().getIProductSupport().isModel65xOrG() ||
        		(model.getMetaLightNE().getIProductSupport().isModel640() && model.getMetaLightNE().getIProductSupport().isTl1VerSupport_6_2_0andUp())){
        	warning = GlobalResources.getLocalString("MEFView.WarnMsg.SetToDefault6_2");
        } else {
        	 if(model.getIProductSupport().isModelNgn()){
        		 warning = GlobalResources.getLocalString("MEFView.WarnMsg.SetToDefaultWithBridge");
        	 }
        }
        // Nothing happens when the dialog is not confirmed; the reset runs only when
        // showWarningDialog returns true.
        if (MessageDialog.showWarningDialog(GlobalResources.getComTopFrame(),warning)) {
          // The ProcessWindow is tied to the model's network element.
          ProcessWindow processWindow = new ProcessWindow(model.networkElement);
          processWindow.start(new Runnable() {
             public void run() {
              ((MEFModel)model).setToDefault();
             }
           }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
        }
    }

    /**
     * The click handler is attached only when checkPermission accepts the TL1 command built from
     * INIT and QOS; otherwise clicking the button does nothing. Each call adds another listener,
     * so two calls would run the reset flow twice per click.
     */
    public void initButtonsActions() {
      if (buttonReloadDefault.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.QOS)))
      buttonReloadDefault.addActionListener(new ActionListener() {
          // Delegates to the handler above, which builds the warning, asks for confirmation and
          // starts the reset.
          public void actionPerformed(ActionEvent e) {
            buttonReloadDefault_actionPerformed(e);
          }
        });
    }
}
