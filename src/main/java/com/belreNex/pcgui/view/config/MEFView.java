/*
 * Shows the MEF configuration screen: stacked panels give used and free counts for EVCs, BW
 * profiles, rules and services, plus a CFM panel with the standard mode and navigation links.
 * jbInit builds the fixed layout once. setVersionSupport shows or hides each group from the NE
 * version support levels. setModelObject and refreshFromModel then fill the counts and link
 * commands from a model that is cast to MEFModel. The reload-to-default button only acts after
 * initButtonsActions has passed its permission check; it asks for confirmation, then runs
 * MEFModel.setToDefault inside a ProcessWindow.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.GroupPanel;
import com.belreNex.pcgui.comp.LinkButton;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.BWProfileListModel;
import com.belreNex.pcgui.model.config.BWServMonitorModel;
import com.belreNex.pcgui.model.config.CFMDomainListModel;
import com.belreNex.pcgui.model.config.EVCListModel;
import com.belreNex.pcgui.model.config.MEFModel;
import com.belreNex.pcgui.model.config.RuleListModel;
import com.belreNex.pcgui.model.config.ServiceListModel;
import com.belreNex.pcgui.model.config.ServiceListSDU4xxModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.version.MLSupport;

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
 * MEF configuration view showing used and free EVC, BW profile, rule and
 * service counts, with links to their lists and to CFM.
 */
public class MEFView extends ConfigView {

	/** Panel with EVC counts. */
	private final GroupPanel panelEVC = new GroupPanel();

	/** Panel with BW profile counts. */
	private final GroupPanel panelBWprofile = new GroupPanel();

	/** Panel with service counts. */
	private final GroupPanel panelService = new GroupPanel();

	/** Panel with rule counts. */
	private final GroupPanel panelRule = new GroupPanel();

	/**
	 * Panel for CFM that holds the standard mode caption, its value and the CFM link. Its title is
	 * replaced with the Y.1731 variant in setModelObject when the product supports Y1731.
	 */
	private final GroupPanel panelCFM = new GroupPanel();

	/** Navigation button to EVC. */
	private final LinkButton buttonEVCLink = new LinkButton();
	/** Navigation button to BW profiles. */
	private final LinkButton buttonBWProfileLink = new LinkButton();
	/** Navigation button to services. */
	private final LinkButton buttonServiceLink = new LinkButton();
	/** Navigation button to rules. */
	private final LinkButton buttonRuleLink = new LinkButton();
	/** Navigation button to service Monitor. */
	private final LinkButton buttonServiceBWMonitorLink = new LinkButton();
	/** Navigation button to CFM. */
	private final LinkButton buttonCFMLink = new LinkButton();

	/**
	 * Bold caption for the EVC used row; its localized text is set in jbInit, and it sits in
	 * column 0 of panelEVC.
	 */
	private final DialogBoldLabel labelEvcUsed = new DialogBoldLabel();

	private final DialogBoldLabel labelEvcFree = new DialogBoldLabel();

	/**
	 * Plain label for the number of EVCs in use. setModelObject and refreshFromModel both write
	 * it, and only when the NE supports EVC.
	 */
	private final DialogPlainLabel labelEvcUsedCount = new DialogPlainLabel();

	/**
	 * Free EVC count, computed as max minus used. Only refreshFromModel writes it, so it stays
	 * empty between setModelObject and the first refresh.
	 */
	private final DialogPlainLabel labelEvcFreeCount = new DialogPlainLabel();

	private final DialogBoldLabel labelRuleUsed = new DialogBoldLabel();

	private final DialogBoldLabel labelRuleFree = new DialogBoldLabel();

	/**
	 * Rule used count, written when the NE supports either RULE or RULE_EXTENDED.
	 */
	private final DialogPlainLabel labelRuleUsedCount = new DialogPlainLabel();

	/**
	 * Rule free count, getMaxRules minus getRulesCount, written only in refreshFromModel under the
	 * same RULE or RULE_EXTENDED condition.
	 */
	private final DialogPlainLabel labelRuleFreeCount = new DialogPlainLabel();

	private final DialogBoldLabel labelServiceUsed = new DialogBoldLabel();

	private final DialogBoldLabel labelServiceFree = new DialogBoldLabel();

	private final DialogPlainLabel labelServiceUsedCount = new DialogPlainLabel();

	/**
	 * Service free count, getMaxServices minus getServicesCount; its visibility follows
	 * getServiceSupport like the rest of the service group.
	 */
	private final DialogPlainLabel labelServiceFreeCount = new DialogPlainLabel();

	private final DialogBoldLabel labelBWUsed = new DialogBoldLabel();

	private final DialogBoldLabel labelBWFree = new DialogBoldLabel();

	private final DialogPlainLabel labelBWUsedCount = new DialogPlainLabel();

	/**
	 * BW profile free count, getMaxBWprofiles minus getBWprofilesCount, written only in
	 * refreshFromModel.
	 */
	private final DialogPlainLabel labelBWFreeCount = new DialogPlainLabel();

	/**
	 * Caption for the CFM standard mode. setVersionSupport never touches it; it is shown or hidden
	 * only through its parent panelCFM.
	 */
	private final DialogBoldLabel labelCFMStandardMode = new DialogBoldLabel();

	/**
	 * Shows the localized string whose resource key is the value returned by
	 * getCFMY1731OamStandard. It is set only when the model supports CFM.
	 */
	private final DialogBoldLabel labelCFMStandardModeValue = new DialogBoldLabel();

	/**
	 * Button that resets the Ethernet services to default. It is visible only when default
	 * Ethernet service support equals 3, and it gets a listener only if initButtonsActions passes
	 * the permission check.
	 */
	private final DynamicButton buttonReloadDefault = new DynamicButton();

	/**
	 * Passes the MEF view type to ConfigView and builds the tree label and title formats from
	 * localized patterns.
	 */
	public MEFView() {
		super(ConfigViewTypeSpecifier.MEF);
		this.treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("MEFView.TreeLabelFormat"));
		this.titleFormat = new MessageFormat(GlobalResources.getLocalString("MEFView.TitleFormat"));
		try {
			jbInit();
		} catch (Exception e) {
			// A layout failure is printed and swallowed, so the view is still constructed,
			// possibly with an incomplete layout.
			e.printStackTrace();
		}
	}

	/**
	 * Calls super first so the inherited model is stored, then fills only the used counts; free
	 * counts wait for refreshFromModel. The model must be a MEFModel: any other subclass throws
	 * ClassCastException, which is caught and printed, leaving the labels unchanged.
	 */
	public void setModelObject(ConfigScreenModel model) {
		try {
			super.setModelObject(model);
			if (model == null)
				return;
			// Each count is read only when the NE reports the matching SupportItem, so unsupported
			// groups keep their previous text.
			if (model.getMetaLightNE().isSupported(SupportItem.BW_PROFILE)) {
				this.labelBWUsedCount.setText(((MEFModel) model).getBWprofilesCount() + "");
			}
			if (model.getMetaLightNE().isSupported(SupportItem.EVC)) {
				this.labelEvcUsedCount.setText(((MEFModel) model).getEVCsCount() + "");
			}
			if (model.getMetaLightNE().isSupported(SupportItem.RULE)
					|| model.getMetaLightNE().isSupported(SupportItem.RULE_EXTENDED)) {
				this.labelRuleUsedCount.setText(((MEFModel) model).getRulesCount() + "");
			}
			if (model.getMetaLightNE().isSupported(SupportItem.SERVICE)) {
				this.labelServiceUsedCount.setText(((MEFModel) model).getServicesCount() + "");
			}
			// Y1731 support is read from the model's own product support, not through
			// getMetaLightNE. When it is absent only the link text changes, and the panel title
			// keeps whatever it had before.
			if (((MEFModel) model).getIProductSupport().isSupported(SupportItem.Y1731)) {
				buttonCFMLink.setText(GlobalResources.getLocalString("MEFView.Link.CFM/Y.1731"));
				panelCFM.setTitle(GlobalResources.getLocalString("MEFView.CFMPanelTitle.Y.1731"));
			} else {
				buttonCFMLink.setText(GlobalResources.getLocalString("MEFView.Link.CFM"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Every group's components get the same support value and are visible only when that value
	 * equals 3; any other value hides them. For example, getBWProfileSupport returning 2 hides
	 * panelBWprofile, its four labels and its link. This method is not wrapped in try, so a null
	 * support throws to the caller.
	 */
	public void setVersionSupport(MLSupport support) {
		this.buttonReloadDefault.setSupport(support.getDefaultEthServiceSupport());
		this.buttonReloadDefault.setVisible(support.getDefaultEthServiceSupport() == 3);
		this.panelBWprofile.setSupport(support.getBWProfileSupport());
		this.panelBWprofile.setVisible(support.getBWProfileSupport() == 3);
		this.labelBWUsedCount.setSupport(support.getBWProfileSupport());
		this.labelBWUsedCount.setVisible(support.getBWProfileSupport() == 3);
		this.labelBWUsed.setSupport(support.getBWProfileSupport());
		this.labelBWUsed.setVisible(support.getBWProfileSupport() == 3);
		this.labelBWFree.setSupport(support.getBWProfileSupport());
		this.labelBWFree.setVisible(support.getBWProfileSupport() == 3);
		this.labelBWFreeCount.setSupport(support.getBWProfileSupport());
		this.labelBWFreeCount.setVisible(support.getBWProfileSupport() == 3);

		this.panelEVC.setSupport(support.getEVCSupport());
		this.panelEVC.setVisible(support.getEVCSupport() == 3);
		this.labelEvcUsed.setSupport(support.getEVCSupport());
		this.labelEvcUsed.setVisible(support.getEVCSupport() == 3);
		this.labelEvcFree.setSupport(support.getEVCSupport());
		this.labelEvcFree.setVisible(support.getEVCSupport() == 3);
		this.labelEvcFreeCount.setSupport(support.getEVCSupport());
		this.labelEvcFreeCount.setVisible(support.getEVCSupport() == 3);
		this.labelEvcUsedCount.setSupport(support.getEVCSupport());
		this.labelEvcUsedCount.setVisible(support.getEVCSupport() == 3);

		this.panelRule.setSupport(support.getRuleSupport());
		this.panelRule.setVisible(support.getRuleSupport() == 3);
		this.labelRuleUsedCount.setSupport(support.getRuleSupport());
		this.labelRuleUsedCount.setVisible(support.getRuleSupport() == 3);
		this.labelRuleUsed.setSupport(support.getRuleSupport());
		this.labelRuleUsed.setVisible(support.getRuleSupport() == 3);
		this.labelRuleFree.setSupport(support.getRuleSupport());
		this.labelRuleFree.setVisible(support.getRuleSupport() == 3);
		this.labelRuleFreeCount.setSupport(support.getRuleSupport());
		this.labelRuleFreeCount.setVisible(support.getRuleSupport() == 3);

		this.panelService.setSupport(support.getServiceSupport());
		this.panelService.setVisible(support.getServiceSupport() == 3);
		this.labelServiceUsedCount.setSupport(support.getServiceSupport());
		this.labelServiceUsedCount.setVisible(support.getServiceSupport() == 3);
		this.labelServiceUsed.setSupport(support.getServiceSupport());
		this.labelServiceUsed.setVisible(support.getServiceSupport() == 3);
		this.labelServiceFree.setSupport(support.getServiceSupport());
		this.labelServiceFree.setVisible(support.getServiceSupport() == 3);
		this.labelServiceFreeCount.setSupport(support.getServiceSupport());
		this.labelServiceFreeCount.setVisible(support.getServiceSupport() == 3);

		// Link visibility uses the same group values as above. The service BW monitor link has its
		// own support value because it lives in panelButtons, not in a group panel.
		this.buttonEVCLink.setSupport(support.getEVCSupport());
		this.buttonEVCLink.setVisible(support.getEVCSupport() == 3);
		this.buttonBWProfileLink.setSupport(support.getBWProfileSupport());
		this.buttonBWProfileLink.setVisible(support.getBWProfileSupport() == 3);
		this.buttonServiceLink.setSupport(support.getServiceSupport());
		this.buttonServiceLink.setVisible(support.getServiceSupport() == 3);
		this.buttonRuleLink.setSupport(support.getRuleSupport());
		this.buttonRuleLink.setVisible(support.getRuleSupport() == 3);
		this.buttonServiceBWMonitorLink.setSupport(support.getServiceBWMonitorSupport());
		this.buttonServiceBWMonitorLink.setVisible(support.getServiceBWMonitorSupport() == 3);

		// CFM visibility controls the value label, the link and the whole panel; hiding panelCFM
		// also hides the caption inside it.
		this.labelCFMStandardModeValue.setSupport(support.getCFMSSupport());
		this.labelCFMStandardModeValue.setVisible(support.getCFMSSupport() == 3);
		this.buttonCFMLink.setVisible(support.getCFMSSupport() == 3);
		this.buttonCFMLink.setSupport(support.getCFMSSupport());
		this.panelCFM.setVisible(support.getCFMSSupport() == 3);
		this.panelCFM.setSupport(support.getCFMSSupport());

	}

	/**
	 * Rebuilds every navigation action command and recomputes used and free counts from the
	 * current model. Exceptions, including a failed MEFModel cast, are caught and printed, so a
	 * partial refresh can leave some labels stale.
	 */
	public void refreshFromModel() {
		try {
			super.refreshFromModel();
			if (model == null)
				return;
			// Action commands take the form "navigate:<attached|peer>:<model class name>". For an
			// attached NE the EVC link becomes
			// "navigate:attached:com.belreNex.pcgui.model.config.EVCListModel", and for a peer NE
			// the middle token is "peer".
			this.buttonEVCLink.setActionCommand("navigate:"
					+ (this.model.getMetaLightNE().isAttached() ? "attached" : "peer") + ":"
					+ EVCListModel.class.getName());
			this.buttonBWProfileLink.setActionCommand("navigate:"
					+ (this.model.getMetaLightNE().isAttached() ? "attached" : "peer") + ":"
					+ BWProfileListModel.class.getName());
			// SDU4xx products navigate to ServiceListSDU4xxModel instead of ServiceListModel; the
			// command format is otherwise identical.
			if (model.getMetaLightNE().getIProductSupport().isSDU4xx()) {
				this.buttonServiceLink.setActionCommand("navigate:"
						+ (this.model.getMetaLightNE().isAttached() ? "attached" : "peer") + ":"
						+ ServiceListSDU4xxModel.class.getName());
			} else {
				this.buttonServiceLink.setActionCommand("navigate:"
						+ (this.model.getMetaLightNE().isAttached() ? "attached" : "peer") + ":"
						+ ServiceListModel.class.getName());
			}
			this.buttonRuleLink.setActionCommand("navigate:"
					+ (this.model.getMetaLightNE().isAttached() ? "attached" : "peer") + ":"
					+ RuleListModel.class.getName());
			this.buttonServiceBWMonitorLink.setActionCommand("navigate:"
					+ (this.model.getMetaLightNE().isAttached() ? "attached" : "peer") + ":"
					+ BWServMonitorModel.class.getName());
			this.buttonCFMLink.setActionCommand("navigate:"
					+ (this.model.getMetaLightNE().isAttached() ? "attached" : "peer") + ":"
					+ CFMDomainListModel.class.getName());
			if (model.getMetaLightNE().isSupported(SupportItem.BW_PROFILE)) {
				this.labelBWUsedCount.setText(((MEFModel) model).getBWprofilesCount() + "");
				// Free equals max minus used, with no clamping: max 64 and used 10 gives "54", and
				// used above max would show a negative number.
				this.labelBWFreeCount.setText((((MEFModel) model).getMaxBWprofiles() - ((MEFModel) model)
						.getBWprofilesCount())
						+ "");
			}
			if (model.getMetaLightNE().isSupported(SupportItem.EVC)) {
				this.labelEvcUsedCount.setText(((MEFModel) model).getEVCsCount() + "");
				this.labelEvcFreeCount.setText((((MEFModel) model).getMaxEVCs() - ((MEFModel) model).getEVCsCount())
						+ "");
			}
			if (model.getMetaLightNE().isSupported(SupportItem.RULE)
					|| model.getMetaLightNE().isSupported(SupportItem.RULE_EXTENDED)) {
				this.labelRuleUsedCount.setText(((MEFModel) model).getRulesCount() + "");
				this.labelRuleFreeCount.setText((((MEFModel) model).getMaxRules() - ((MEFModel) model).getRulesCount())
						+ "");
			}
			if (model.getMetaLightNE().isSupported(SupportItem.SERVICE)) {
				this.labelServiceUsedCount.setText(((MEFModel) model).getServicesCount() + "");
				this.labelServiceFreeCount.setText((((MEFModel) model).getMaxServices() - ((MEFModel) model)
						.getServicesCount())
						+ "");
			}
			// CFM support is asked of the model itself rather than of the NE, unlike the count
			// checks above.
			if (model.isSupported(SupportItem.CFM)) {
				this.labelCFMStandardModeValue.setText(GlobalResources.getLocalString(((MEFModel) model)
						.getCFMY1731OamStandard()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lays out the view as a vertical GridBag column: EVC at row 0, BW profile at row 1, rule at
	 * row 2, service at row 3, the button strip at row 5, CFM at row 6 and a filler at row 7. Row
	 * 4 is left empty. Texts are the defaults until a model arrives.
	 */
	private void jbInit() throws Exception {
		JPanel panel1 = new JPanel();
		JPanel p_dummy = new JPanel();
		JPanel panelButtons = new JPanel();
		DialogNoteLabel l_Note = new DialogNoteLabel();
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		FlowLayout flowLayout1 = new FlowLayout();
		// The view itself uses GridBagLayout; each group panel gets its own GridBagLayout below.
		this.setLayout(gridBagLayout1);
		panel1.setBorder(BorderFactory.createLineBorder(UIResources
				.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
		panel1.setOpaque(false);
		panel1.setLayout(new BorderLayout());
		this.panelEVC.setLayout(new GridBagLayout());
		this.panelBWprofile.setLayout(new GridBagLayout());
		this.panelService.setLayout(new GridBagLayout());
		this.panelRule.setLayout(new GridBagLayout());
		p_dummy.setOpaque(false);
		buttonReloadDefault.setText(GlobalResources.getLocalString("MEFView.ReloadToDefault"));
		panelEVC.setTitle(GlobalResources.getLocalString("MEFView.EVCPanelTitle"));
		panelBWprofile.setTitle(GlobalResources.getLocalString("MEFView.BWProfilePanelTitle"));
		panelService.setTitle(GlobalResources.getLocalString("MEFView.ServicePanelTitle"));
		panelRule.setTitle(GlobalResources.getLocalString("MEFView.RulePanelTitle"));
		panelCFM.setTitle(GlobalResources.getLocalString("MEFView.CFMPanelTitle"));
		buttonEVCLink.setText(GlobalResources.getLocalString("MEFView.Link.EVC"));
		buttonBWProfileLink.setText(GlobalResources.getLocalString("MEFView.Link.BWProfile"));
		buttonServiceLink.setText(GlobalResources.getLocalString("MEFView.Link.Service"));
		buttonRuleLink.setText(GlobalResources.getLocalString("MEFView.Link.Rule"));
		buttonServiceBWMonitorLink.setText(GlobalResources.getLocalString("MEFView.Link.ServiceBWMonitor"));
		labelEvcUsed.setText(GlobalResources.getLocalString("MEFView.label.EvcUsed"));
		labelRuleUsed.setText(GlobalResources.getLocalString("MEFView.label.RuleUsed"));
		labelServiceUsed.setText(GlobalResources.getLocalString("MEFView.label.ServiceUsed"));
		labelBWUsed.setText(GlobalResources.getLocalString("MEFView.label.BwProfileUsed"));
		labelEvcFree.setText(GlobalResources.getLocalString("MEFView.label.EvcFree"));
		labelRuleFree.setText(GlobalResources.getLocalString("MEFView.label.RuleFree"));
		labelServiceFree.setText(GlobalResources.getLocalString("MEFView.label.ServiceFree"));
		labelBWFree.setText(GlobalResources.getLocalString("MEFView.label.BwProfileFree"));
		labelCFMStandardMode.setText(GlobalResources.getLocalString("MEFView.label.StandardMode"));
		l_Note.setText(GlobalResources.getLocalString("MEFModel.Note"));
		panelButtons.setOpaque(false);
		panelButtons.setLayout(flowLayout1);
		// The button strip is right-aligned with 4 px horizontal gap and no vertical gap, so it
		// sits flush between the service and CFM panels.
		flowLayout1.setVgap(0);
		flowLayout1.setHgap(4);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		// The service BW monitor link and the reload button share this strip rather than a group
		// panel.
		panelButtons.add(buttonServiceBWMonitorLink, null);
		panelButtons.add(buttonReloadDefault, null);
		// panelEVC

		panelEVC.add(labelEvcUsed, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(2, 19, 0, 0), 0, 0));
		// In each group, captions sit in column 0 with a 19 px left inset and counts in column 1
		// with weightx 1.0. The link sits in row 1 anchored SOUTHEAST with a 10 px right inset, so
		// it lines up with the free row at the right edge.
		panelEVC.add(labelEvcUsedCount, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
		panelEVC.add(labelEvcFree, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(2, 19, 0, 0), 0, 0));
		panelEVC.add(labelEvcFreeCount, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
		panelEVC.add(buttonEVCLink, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHEAST,
				GridBagConstraints.NONE, new Insets(2, 5, 0, 10), 0, 0));

		// panelBWProfile
		panelBWprofile.add(labelBWUsed, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(2, 19, 0, 0), 0, 0));
		panelBWprofile.add(labelBWUsedCount, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
		panelBWprofile.add(labelBWFree, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(2, 19, 0, 0), 0, 0));
		panelBWprofile.add(labelBWFreeCount, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
		panelBWprofile.add(buttonBWProfileLink, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHEAST,
				GridBagConstraints.NONE, new Insets(2, 5, 0, 10), 0, 0));

		// panelService
		panelService.add(labelServiceUsed, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 19, 0, 0), 0, 0));
		panelService.add(labelServiceUsedCount, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
		panelService.add(labelServiceFree, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(2, 19, 0, 0), 0, 0));
		panelService.add(labelServiceFreeCount, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
		// The service link is placed at gridx 3 rather than 2; with no component in column 2 it
		// still ends up right of the counts.
		panelService.add(buttonServiceLink, new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHEAST,
				GridBagConstraints.NONE, new Insets(2, 5, 0, 10), 0, 0));

		// panelRule
		panelRule.add(labelRuleUsed, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(2, 19, 0, 0), 0, 0));
		panelRule.add(labelRuleUsedCount, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
		panelRule.add(labelRuleFree, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(2, 19, 0, 0), 0, 0));
		panelRule.add(labelRuleFreeCount, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(2, 5, 0, 0), 0, 0));
		panelRule.add(buttonRuleLink, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHEAST,
				GridBagConstraints.NONE, new Insets(2, 5, 0, 10), 0, 0));

		// panelCFM
		panelCFM.add(labelCFMStandardMode, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		// The CFM value shares row 0 with its caption; the CFM link goes to row 1 alone, so the
		// panel is two rows high like the others.
		panelCFM.add(labelCFMStandardModeValue, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		// The initial link text is the Y.1731 variant; setModelObject replaces it once the product
		// support is known.
		buttonCFMLink.setText(GlobalResources.getLocalString("MEFView.Link.CFM/Y.1731")); //$NON-NLS-1$
		panelCFM.add(buttonCFMLink, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHEAST,
				GridBagConstraints.NONE, new Insets(2, 5, 0, 10), 0, 0));

		// gridwidth 0 is GridBagConstraints.REMAINDER, so each group panel spans the whole row and
		// stretches horizontally.
		this.add(panelEVC, new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(1, 0, 0, 0), 0, 0));
		this.add(panelBWprofile, new GridBagConstraints(0, 1, 0, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		this.add(panelRule, new GridBagConstraints(0, 2, 0, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		this.add(panelService, new GridBagConstraints(0, 3, 0, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		// The button strip uses gridwidth 1 and no fill, so it keeps its preferred size and
		// anchors to the north-east.
		this.add(panelButtons, new GridBagConstraints(0, 5, 1, 1, 1.0, 0, GridBagConstraints.NORTHEAST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(panelCFM, new GridBagConstraints(0, 6, 0, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		// Only this filler has weighty 1.0; it absorbs all extra vertical space so the panels stay
		// packed at the top.
		add(p_dummy, new GridBagConstraints(0, 7, 0, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), 0, 0));
	} // jbInit()

	/**
	 * The default warning is replaced by the 6.2 text for 65x or G models, and for 640 models
	 * whose TL1 version is 6.2.0 or later. Nothing happens unless the warning dialog returns true.
	 */
	public void buttonReloadDefault_actionPerformed(ActionEvent e) {
		String warning = GlobalResources.getLocalString("MEFView.WarnMsg.SetToDefault");
		if (model.getMetaLightNE().getIProductSupport().isModel65xOrG()
				|| (model.getMetaLightNE().getIProductSupport().isModel640() && model.getMetaLightNE()
						.getIProductSupport().isTl1VerSupport_6_2_0andUp())) {
			warning = GlobalResources.getLocalString("MEFView.WarnMsg.SetToDefault6_2");
		}
		if (MessageDialog.showWarningDialog(GlobalResources.getComTopFrame(), warning)) {
			// The reset runs through ProcessWindow with the "editing" message and the top frame as
			// owner. setToDefault is called on the model held when the Runnable runs, which must
			// be a MEFModel.
			ProcessWindow processWindow = new ProcessWindow(model.networkElement);
			processWindow.start(new Runnable() {

				public void run() {
					((MEFModel) model).setToDefault();
				}
			}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
		}
	}

	/**
	 * Adds the reload listener only if the user may run the TL1 command built from the INIT verb
	 * and the QOS modifier; otherwise the button stays inert. Each call that passes adds another
	 * listener, so calling it twice would run the reset handler twice per click.
	 */
	public void initButtonsActions() {
		if (buttonReloadDefault.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.QOS))) {
			buttonReloadDefault.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					buttonReloadDefault_actionPerformed(e);
				}
			});
		}
	}
}
