/*
 * Builds the configuration screen for a single Ethernet port: a titled configuration group with a
 * tabbed pane and a row of action buttons, stacked above the alarms panel. The constructor lays
 * out the fixed widgets. setModelObject then creates the per-port tabs, picking the optional
 * MAC-swap loopback and SynchE tabs from support items and the AID prefix, and sets the navigation
 * commands of the link buttons. refreshFromModel narrows the enabled states that the base class
 * has just computed. initButtonsActions attaches dialogs, TL1 commands and the restart handler,
 * and getTitleFormat picks a title pattern from the card and port kind.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.GroupPanel;
import com.belreNex.pcgui.comp.LinkButton;
import com.belreNex.pcgui.comp.RemoveRestoreButton;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.BridgeModel;
import com.belreNex.pcgui.model.config.EthernetPortModel;
import com.belreNex.pcgui.model.config.VLANModel;
import com.belreNex.pcgui.view.AlarmedConfigView;
import com.belreNex.pcgui.view.AlarmsTablePanel;
import com.belreNex.pcgui.view.ConfigViewJTabbed;
import com.belreNex.pcgui.view.MultipleEntitiesDialogContent;
import com.belreNex.pcgui.view.dialog.ETHStatsDialogContent;
import com.belreNex.pcgui.view.dialog.EthernetDialogContent;
import com.belreNex.version.MLSupport;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class EthernetPortView extends AlarmedConfigView {

  private AlarmsTablePanel panelAlarms;

  /**
   * Wraps the JTabbedPane that the constructor hands to the base class through setTabbedPane, so
   * tab selection state lives in this one object for the view's lifetime.
   */
  ConfigViewJTabbed tabbedPaneView = new ConfigViewJTabbed(this);
  /**
   * Each setModelObject call with a non-null model creates these tab views anew. ssmView and
   * swapMACLPBKView are created only when the port supports them, so they may stay null.
   */
  private EthernetPortInventoryView invnentorylView;
  private EthernetPortOAMView oamView;
  private EthernetPortRateView rateView;
  private EthernetPortSSMView ssmView;
  private EthernetPortMACVLANView vlanMacView;
  private EthernetPortMACSwapLPBKView swapMACLPBKView;

  private final DynamicButton buttonConfiguration = new DynamicButton();
  private final RemoveRestoreButton buttonRemoveRestore = new RemoveRestoreButton();
  private final DynamicButton buttonStatistics = new DynamicButton();
  /**
   * The navigation commands of the link buttons are set in setModelObject, not in jbInit, because
   * they depend on whether the network element is attached.
   */
  private final LinkButton linkButtonConfigVlans = new LinkButton();
  private final LinkButton linkButtonViewBridge = new LinkButton();
  private final LinkButton linkButtonViewStatisticsTab = new LinkButton();
  private final FlowLayout flowLayoutButtonsConfig = new FlowLayout();
  private final FlowLayout flowLayoutButtonsOam = new FlowLayout();
  private final LinkButton buttonServiceConnection = new LinkButton();
  private final DynamicButton buttonRestart = new DynamicButton();

  /**
   * Localized text shown where a value does not apply to this port.
   */
  public static final String NOT_APPLICABLE = GlobalResources.getLocalString("GeneralState.NotAvailable");

  /**
   * Sets the tree label and title patterns, builds the layout, then passes the inner tabbed pane
   * to the base class. A failure in jbInit is only printed, which leaves a partly built view.
   */
  public EthernetPortView() {
    super(ConfigViewTypeSpecifier.ETHERNETPORT);

    treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("EthernetPortView.TreeLabelFormat"));
    titleFormat = new MessageFormat(GlobalResources.getLocalString("EthernetPortView.TitleFormat"));
    try {
      jbInit();
      setTabbedPane(tabbedPaneView.getTabbedPane());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

    /**
     * Runs after the base refresh so it can only tighten the enabled states the base class
     * computed; it never re-enables a control the base class disabled, except the configuration
     * button on HSL ports.
     */
    @Override
    public void refreshFromModel() {
        super.refreshFromModel();
        
        EthernetPortModel myModel = (EthernetPortModel) getModel();
        // Service connection button is enabled only when the entity is in CO or CO is accessible
        buttonServiceConnection.setEnabled(buttonServiceConnection.isEnabled() &&
                (myModel.isEntityInCO() || myModel.isCOAccessible()));

        // HSL ports cannot be restarted or removed/restored.
        if (((CEthAid) myModel.getAid()).getPrefix().equals(AIDPrefix.HSL)) {
            buttonRestart.setEnabled(false);
            buttonRemoveRestore.setEnabled(false);
            // For HSL ports the configuration button is re-derived from the entity's enabled flag
            // and editability, replacing whatever the base refresh decided.
            buttonConfiguration.setEnabled( myModel.isEnabled() && model.isEditable());
        }

        // VLAN configuration is not available when the bridge is in 802.1D mode
        if (linkButtonConfigVlans.isEnabled() && myModel.getMetaLightNE().getIBridge().getVlanMode() != VlanMode.DOT1D) {
            // This reads the link's current enabled state, so the base refresh must have set it
            // first; calling this logic alone would keep a link disabled once it was disabled.
            linkButtonConfigVlans.setEnabled(true);
        } else {
            linkButtonConfigVlans.setEnabled(false);
        }
    }


  /**
   * The alarms table is bound to the model cast to AlarmsContainer, so any non-null model passed
   * here must implement that type. A null model still reaches the base class and the tabbed pane
   * but skips tab creation.
   */
  public void setModelObject(ConfigScreenModel model) {
      super.setModelObject(model);
      super.getAlarmsTable().setContainer((AlarmsContainer) model);
      if (model != null) {
          invnentorylView = new EthernetPortInventoryView();
          oamView = new EthernetPortOAMView();
          rateView = new EthernetPortRateView();
          vlanMacView = new EthernetPortMACVLANView();
          tabbedPaneView.addPanelToTab(invnentorylView, GlobalResources.getLocalString("EthernetPortView.TabbedPane.Inventory"));
          tabbedPaneView.addPanelToTab(oamView, GlobalResources.getLocalString("EthernetPortView.TabbedPane.OAMLLCF"));
          tabbedPaneView.addPanelToTab(vlanMacView, GlobalResources.getLocalString("EthernetPortView.TabbedPane.MACVLAN"));

          // The MAC-swap loopback tab appears only on HSL ports whose product supports MACLPBK; it
          // sits between the MAC/VLAN and Rate/QoS tabs.
          if( model.getIProductSupport().isSupported(SupportItem.MACLPBK) &&
                  model.getAid().getPrefix().equals(AIDPrefix.HSL) ) {
              swapMACLPBKView = new EthernetPortMACSwapLPBKView(); 
              tabbedPaneView.addPanelToTab(swapMACLPBKView, GlobalResources.getLocalString("EthernetPortView.TabbedPane.MACSwapLPBK"));
          }
          
          tabbedPaneView.addPanelToTab(rateView, GlobalResources.getLocalString("EthernetPortView.TabbedPane.RateQos"));
          // The SynchE tab is added when SSM or the ML650S card is supported; the title gains the
          // SSM suffix only when SSM itself is supported.
          if (model.isSupported(SupportItem.SSM) || model.isSupported(SupportItem.ML650S_CARD)) {
              ssmView = new EthernetPortSSMView();
              String titleName = GlobalResources.getLocalString("EthernetPortView.TabbedPane.SynchE");
              if (model.isSupported(SupportItem.SSM)) {
                  titleName = GlobalResources.getLocalString("EthernetPortView.TabbedPane.SynchESSM");
              }
              tabbedPaneView.addPanelToTab(ssmView, titleName);
          }

          // Runs after every tab is added so the stored index refers to the final tab list;
          // selecting earlier could point at a tab that does not exist yet.
          tabbedPaneView.selectTab(getTabIndex());
          
          // Produces commands such as "navigate:attached:" or "navigate:peer:" followed by the
          // target model's class name, depending on whether this network element is attached.
          String navigate="navigate:"+(model.getMetaLightNE().isAttached()?"attached":"peer")+":";
          linkButtonConfigVlans.setActionCommand(navigate+VLANModel.class.getName());
          navigate="navigate:"+(model.getMetaLightNE().isAttached()?"attached":"peer")+":";
          linkButtonViewBridge.setActionCommand(navigate+BridgeModel.class.getName());
          navigate="navigateLogical:";
          // The statistics link gets the command "navigateLogical:2".
          linkButtonViewStatisticsTab.setActionCommand(navigate+2);
      }

      tabbedPaneView.setModelObject(model);
  }

  /**
   * Each control receives the raw support level but is shown only when that level equals 3; any
   * other level hides it.
   */
  public void setVersionSupport (MLSupport ver) {
    buttonRemoveRestore.setSupport(ver.getMaintenanceWarnningSupport());
    buttonRemoveRestore.setVisible(ver.getMaintenanceWarnningSupport() == 3);
    linkButtonViewStatisticsTab.setSupport(ver.getL1Support());
    linkButtonViewStatisticsTab.setVisible(ver.getL1Support() == 3);
  }

  /**
   * The configuration group goes in row 0 and the alarms panel in row 1 of the main grid bag.
   */
  private void jbInit() throws Exception {
    GridBagLayout gridBagLayoutMain = new GridBagLayout();
    setLayout(gridBagLayoutMain);

    // The alarms panel comes from the base class and must be fetched here, before initPanelAlarms
    // uses it.
    panelAlarms = super.getAlaramsPanel();

    buttonConfiguration.setText(GlobalResources.getLocalString("EthernetPortView.Button.Config"));

    buttonStatistics.setText(GlobalResources.getLocalString("EthernetPortView.Button.Statistics"));

    buttonRestart.setText(GlobalResources.getLocalString("EthernetPortView.Button.Restart"));

    linkButtonConfigVlans.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 10));
    // Read-only users see the "view VLANs" text instead of the configure text.
    linkButtonConfigVlans.setReadOnlyPermissionText(GlobalResources.getLocalString("EthernetPortView.Link.ViewVLANs"));
    linkButtonConfigVlans.setText(GlobalResources.getLocalString("EthernetPortView.Link.ConfigVLANs"));

    linkButtonViewBridge.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 10));
    linkButtonViewBridge.setText(GlobalResources.getLocalString("EthernetPortView.Link.ViewBridge"));

    linkButtonViewStatisticsTab.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 10));
    linkButtonViewStatisticsTab.setText(GlobalResources.getLocalString("EthernetPortView.Link.ViewStatistics"));

    flowLayoutButtonsConfig.setHgap(3);
    flowLayoutButtonsConfig.setVgap(0);
    flowLayoutButtonsOam.setHgap(3);
    flowLayoutButtonsOam.setVgap(0);
    buttonServiceConnection.setText(GlobalResources.getLocalString("EthernetPortView.Link.ViewConnections"));

    int panelsRow = 0;
    initPanelConfiguration(panelsRow);
    ++panelsRow;
    initPanelAlarms(panelsRow);
  }

  private void initPanelAlarms(int panelsRow) {
    panelAlarms.setTitle(GlobalResources.getLocalString("EthernetPortView.TitleAlarms"));
    // The alarms panel spans two rows with both weights at 1 and fills in both directions, so it
    // takes all leftover space below the configuration group.
    add(panelAlarms, new GridBagConstraints(0, panelsRow, 1, 2, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(1, 0, 0, 0), 0, 0));
    // The statistics button is placed in the alarms panel, not in the configuration button row.
    panelAlarms.addButton(buttonStatistics);
  }

  private void initPanelConfiguration(int panelsRow) {
    GroupPanel panelConfiguration = new GroupPanel();
    JPanel panelConfigurationButtons = new JPanel();

    panelConfiguration.setTitle(GlobalResources.getLocalString("EthernetPortView.TitleConf"));
    panelConfiguration.setLayout(new GridBagLayout());
    panelConfigurationButtons.setLayout(flowLayoutButtonsConfig);
    panelConfigurationButtons.setOpaque(false);

    // Buttons appear left to right in this add order: statistics, bridge and VLAN links, then
    // remove/restore, restart and configuration.
    panelConfigurationButtons.add(linkButtonViewStatisticsTab, null);
    panelConfigurationButtons.add(linkButtonViewBridge, null);
    panelConfigurationButtons.add(linkButtonConfigVlans, null);
    panelConfigurationButtons.add(buttonRemoveRestore, null);
    panelConfigurationButtons.add(buttonRestart, null);
    panelConfigurationButtons.add(buttonConfiguration, null);

    // The tabbed pane is given a fixed 300x230 preferred and minimum size so switching tabs with
    // different content does not resize the group.
    tabbedPaneView.setPreferredSize(new Dimension(300, 230));
    tabbedPaneView.setMinimumSize(new Dimension(300, 230));
    panelConfiguration.add(tabbedPaneView, new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    panelConfiguration.add(panelConfigurationButtons, new GridBagConstraints(0, 1, 1, 1, 1, 0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    // A vertical weight of 0 keeps the configuration group at its preferred height, leaving extra
    // height to the alarms panel.
    add(panelConfiguration, new GridBagConstraints(0, panelsRow, 1, 1, 1, 0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
  }

  /**
   * Warns before restarting, with a different message when the port is used as a clock source.
   * After confirmation it runs init and then refreshPort through a ProcessWindow for this network
   * element.
   */
  private void buttonRestartActionPerformed() {
    String initWarn = GlobalResources.getLocalString("EthernetPortView.Restart.WarnMsg");
    EthernetPortModel myModel = (EthernetPortModel) model;

    if (myModel.isUsedAsClock()) {
      initWarn = GlobalResources.getLocalString("EthernetPortView.Restart.WarnMsg.AsClock");
    }
    if (MessageDialog.showWarningDialog(initWarn)) {
        ProcessWindow processWindow = new ProcessWindow(model.getNetworkElement());
        processWindow.start(new Runnable() {
          public void run() {
            ((EthernetPortModel) model).init();
            ((EthernetPortModel) model).refreshPort();
          }
      }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame(), 6000);
    }
  }

  /**
   * Checks run in order and the first match wins: no model, MLxx card, COLAN prefix, HSL prefix,
   * first AID index above the first SFP offset, dual SDU. For example, on a non-MLxx card a plain
   * port with index 5 and an SFP offset of 4 gets the GigaPort pattern.
   */
  public MessageFormat getTitleFormat () {
      if (model == null)
          return super.getTitleFormat();
      else if (model.getMetaLightNE().isSupported(SupportItem.MLxx_CARD))
          return new MessageFormat(GlobalResources.getLocalString("EthernetPortView.TitleFormat.ML50"));
      else if (((CEthAid) model.getAid()).getPrefix().equals(AIDPrefix.COLAN))
          return new MessageFormat(GlobalResources.getLocalString("EthernetPortView.TitleFormat.COLAN"));
      else if (((CEthAid) model.getAid()).isPrefixHSL())
          return new MessageFormat(GlobalResources.getLocalString("EthernetPortView.TitleFormat.HSL"));
      else if (((CEthAid) model.getAid()).getIndexes()[0] > model.getMetaLightNE().getFirstSfpOffset())
          return new MessageFormat(GlobalResources.getLocalString("EthernetPortView.TitleFormat.GigaPort"));
      else if (model.getMetaLightNE().getIProductSupport().isSupportedDualSDU() &&
              model.getMetaLightNE().getISystemParams().isDualSDU().booleanValue() &&
              model.getMetaLightNE().getIDetectedSDU() != null)
          return new MessageFormat(
                  GlobalResources.getLocalString("EthernetPortView.TitleFormat.ETHSDU"));
      // The plain ETH pattern is used when no earlier rule matches.
      return new MessageFormat(
              GlobalResources.getLocalString("EthernetPortView.TitleFormat.ETH"));
  }

  /**
   * Unbinds the alarms table from the model after the base cleanup, reversing what setModelObject
   * bound.
   */
  public void destroy() {
      super.destroy();
      super.getAlarmsTable().setContainer(null);
  }

  public void initButtonsActions() {
      // The restart listener is attached only if the user may issue the INIT command on ETH;
      // without that permission the button has no action.
      if(buttonRestart.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.ETH))) {
          buttonRestart.addActionListener(
                  new ActionListener() {
                      public void actionPerformed(ActionEvent e) {
                          EthernetPortView.this.buttonRestartActionPerformed();
                      }
              });
      }
      buttonStatistics.setDialogToInvoke(ETHStatsDialogContent.class);

      // The configuration button opens the multiple-entities dialog and passes the Ethernet dialog
      // class name as its argument, along with that dialog's TL1 commands for permission checks.
      buttonConfiguration.setDialogToInvoke(MultipleEntitiesDialogContent.class);
      buttonConfiguration.setArgs(EthernetDialogContent.class.getName());
      buttonConfiguration.setTl1Commands(EthernetDialogContent.getTl1Command());
      // Configuration stays usable when the port is disabled but not for read-only users, while
      // the statistics, VLAN and statistics-tab links stay available to read-only users.
      buttonConfiguration.setEnabledWhenEntityDisabled(true);
      buttonConfiguration.setEnabledOnReadOnly(false);

      buttonStatistics.setEnabledOnReadOnly(true);
      linkButtonConfigVlans.setEnabledWhenEntityDisabled(true);
      linkButtonConfigVlans.setEnabledOnReadOnly(true);
      linkButtonViewBridge.setEnabledWhenEntityDisabled(true);

      linkButtonViewStatisticsTab.setEnabledOnReadOnly(true);
      linkButtonViewStatisticsTab.setEnabledWhenEntityDisabled(true);
      buttonServiceConnection.setEnabledWhenEntityDisabled(true);

  }

}
