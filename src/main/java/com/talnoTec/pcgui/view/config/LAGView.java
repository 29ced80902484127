/*
 * Builds the detail screen for one LAG as three stacked groups. The top group is a configuration
 * area holding a tabbed pane and a row of links and buttons. The middle group is an alarms panel
 * that also carries the statistics button. The bottom group is a details panel showing status, MAC
 * and member ports. jbInit lays these out once in the constructor. setModelObject then adds the
 * model-dependent tabs, binds the alarms table and passes the model to the tabbed pane, and
 * refreshFromModel copies the model's values into the detail labels. initButtonsActions connects
 * each button to the dialog it opens, and getTitleFormat picks the title pattern from properties
 * of the model and its network element.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.version.SupportItem;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.comp.LinkButton;
import com.talnoTec.pcgui.comp.RemoveRestoreButton;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.BridgeModel;
import com.talnoTec.pcgui.model.config.LAGModel;
import com.talnoTec.pcgui.model.config.STPPortListModel;
import com.talnoTec.pcgui.view.AlarmedConfigView;
import com.talnoTec.pcgui.view.AlarmsTablePanel;
import com.talnoTec.pcgui.view.ConfigViewJTabbed;
import com.talnoTec.pcgui.view.MultipleEntitiesDialogContent;
import com.talnoTec.pcgui.view.dialog.ETHListDetailsDialogContent;
import com.talnoTec.pcgui.view.dialog.ETHStatsDialogContent;
import com.talnoTec.pcgui.view.dialog.LAGDialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class LAGView extends AlarmedConfigView {

    //--- components ---
    private AlarmsTablePanel panelAlarms;

    final GroupPanel panelConfiguration = new GroupPanel();
    final GroupPanel panelDetails = new GroupPanel();
    private final JPanel panelDetailsLeft = new JPanel();
    /**
     * The tabbed pane is given this view on construction; its inner tabbed pane is handed to the
     * superclass in the constructor.
     */
    ConfigViewJTabbed tabbedPaneView = new ConfigViewJTabbed(this);
    private LAGInventoryView invnentorylView;
    /**
     * Only created when the model supports QCLUSTERPROFILES, so it stays null otherwise.
     */
    private LagHQClusterProfileView hqClusterProfiles;
    private final LinkButton linkButtonSTP = new LinkButton();
    private final RemoveRestoreButton buttonRemoveRestore = new RemoveRestoreButton();

    private final DynamicButton buttonConfiguration = new DynamicButton();
    private final DynamicButton buttonStatistics = new DynamicButton();
    private final DynamicButton buttonDetails = new DynamicButton();
    private final FieldLabel labelStatus = new FieldLabel();
    private final ValueLabel valueStatus = new ValueLabel();
    private final FieldLabel labelMac = new FieldLabel();
    private final ValueLabel valueMac = new ValueLabel();
    private final FieldLabel labelPortList = new FieldLabel();
    private final ValueLabel valuePortList = new ValueLabel();
    private final LinkButton linkBridge = new LinkButton(GlobalResources.getLocalString("LAGView.Link.ViewBridge"));

    private final FlowLayout flowLayoutButtonsConfig = new FlowLayout();

    /**
     * Localized text from the GeneralState.NotAvailable resource key, read once when the class
     * loads.
     */
    public static final String NOT_APPLICABLE = GlobalResources.getLocalString("GeneralState.NotAvailable");

    public LAGView() {
        super(ConfigViewTypeSpecifier.ETHERNETPORT);
        // Default formats; getTitleFormat replaces the title pattern once a model is set.
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("EthernetPortView.TreeLabelFormat"));
        titleFormat = new MessageFormat(GlobalResources.getLocalString("EthernetPortView.TitleFormat"));

        try {
            // If layout throws, the exception is printed and setTabbedPane is skipped, so the
            // tabbed pane is not registered.
            jbInit();
            this.setTabbedPane(tabbedPaneView.getTabbedPane());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // inherits javadocs
    public void refreshFromModel() {
        super.refreshFromModel();
        LAGModel myModel  = (LAGModel) getModel();
        // The configuration button follows the model's editable flag, whether or not the entity is
        // enabled.
        buttonConfiguration.setEnabled(model.isEditable());

        if (myModel.isEnabled()) {
            //refresh all fieldLabels.
            setAllFieldLabelsEnabled(true, this);

            // The model's status string is used as a resource key, so the label shows its
            // localized text.
            valueStatus.setText(GlobalResources.getLocalString(myModel.getStatus()));
            valueMac.setText(myModel.getMac());
            labelPortList.setVisible(true);
            valuePortList.setVisible(true);
            // A null value or "NONE" in any letter case clears the list. Otherwise each "&"
            // becomes ",", so "1&2&5" is shown as "1,2,5".
            if ((myModel.getPorts() != null) && (!myModel.getPorts().equalsIgnoreCase("NONE"))) {
                String ports = myModel.getPorts();
                ports = ports.replace("&", ",");
                valuePortList.setText(ports);
            } else {
                valuePortList.setText(null);
            }

        } else {
            //refresh all fieldLabels.
            setAllFieldLabelsEnabled(false, this);
            setAllValueLabelsText("", this);

        }
    }

    // inherits javadocs
    public void setModelObject(ConfigScreenModel model) {
        super.setModelObject(model);
        // The alarms table is pointed at the model itself, which must implement AlarmsContainer; a
        // null model passes null.
        super.getAlarmsTable().setContainer((AlarmsContainer) model);
        if (model != null) {
            // Each non-null model adds an inventory tab, and adds a scheduler-profiles tab only
            // when QCLUSTERPROFILES is supported.
            invnentorylView = new LAGInventoryView();

            tabbedPaneView.addPanelToTab(invnentorylView, GlobalResources.getLocalString("EthernetPortView.TabbedPane.Inventory"));

            if (model.isSupported(SupportItem.QCLUSTERPROFILES)){
                hqClusterProfiles = new LagHQClusterProfileView();
                tabbedPaneView.addPanelToTab(hqClusterProfiles, GlobalResources.getLocalString("EthernetPortView.TabbedPane.SchedulerProfiles"));
            }

            // select the last tab visited
            tabbedPaneView.selectTab(getTabIndex());
            linkButtonSTP.setNavigateToView(STPPortListModel.class);
            linkBridge.setNavigateToView(BridgeModel.class);
        }
        // Called after the tabs are added, and also when the model is null.
        tabbedPaneView.setModelObject(model);
    }

    public CEthAid getSelectedLAG() {
        LAGModel model = (LAGModel) getModel();
        return (CEthAid) model.getAid();
    }

    public void setVersionSupport(MLSupport ver) {
        buttonRemoveRestore.setSupport(ver.getMaintenanceWarnningSupport());
        // The support level goes to the button either way, but the button is visible only when
        // that level is exactly 3.
        buttonRemoveRestore.setVisible((ver.getMaintenanceWarnningSupport() == 3));
    }

    private void jbInit() throws Exception {
        GridBagLayout gridBagLayoutMain = new GridBagLayout();

        this.setLayout(gridBagLayoutMain);

        // Fetched from the superclass first, because initPanelAlarms and the layout below both use
        // it.
        panelAlarms = super.getAlaramsPanel();

        buttonConfiguration.setText(GlobalResources.getLocalString("LAGView.Button.Config"));
        buttonStatistics.setText(GlobalResources.getLocalString("LAGView.Button.Statistics"));
        buttonDetails.setText(GlobalResources.getLocalString("LAGView.Button.EthernetPortsDetails"));
        
        linkButtonSTP.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 15));
        linkButtonSTP.setReadOnlyPermissionText(GlobalResources.getLocalString("LAGView.Link.ViewSTP"));

        flowLayoutButtonsConfig.setHgap(3);
        flowLayoutButtonsConfig.setVgap(0);

        labelStatus.setText(GlobalResources.getLocalString("LAGView.Status"));
        valueStatus.setText("---");
        labelMac.setText(GlobalResources.getLocalString("LAGView.Mac"));
        labelPortList.setText(GlobalResources.getLocalString("LAGView.PortList"));

        // The row counter ends with configuration at row 1, alarms at row 2 spanning two columns,
        // and details at row 4. GridBagLayout gives empty rows no space, so only this relative
        // order shows.
        int panelsRow = 0;
        initPanelConfiguration(panelsRow);
        panelsRow++;

        initPanelAlarms(panelsRow);
        initPanelDetails(panelsRow);

        this.add(panelConfiguration, new GridBagConstraints(0, panelsRow, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
        panelsRow++;
        this.add(panelAlarms, new GridBagConstraints(0, panelsRow, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(1, 0, 0, 0), 0, 0));
        panelsRow += 2;
        this.add(panelDetails, new GridBagConstraints(0, panelsRow, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
    }

    private void initPanelAlarms(int panelsRow) {
        panelAlarms.setTitle(GlobalResources.getLocalString("EthernetPortView.TitleAlarms"));

       // The statistics button lives in the alarms panel, not in the configuration button row.
       panelAlarms.addButton(buttonStatistics);
    }

    private void initPanelConfiguration(int panelsRow) {
        JPanel panelConfigurationButtons = new JPanel();
        panelConfiguration.setTitle(GlobalResources.getLocalString("EthernetPortView.TitleConf"));
        panelConfiguration.setLayout(new GridBagLayout());

        // Controls are added left to right: STP link, bridge link, remove/restore button, then
        // configuration button.
        panelConfigurationButtons.setLayout(flowLayoutButtonsConfig);
        panelConfigurationButtons.setOpaque(false);
        panelConfigurationButtons.add(linkButtonSTP, null);
        panelConfigurationButtons.add(linkBridge, null);
        panelConfigurationButtons.add(buttonRemoveRestore, null);
        panelConfigurationButtons.add(buttonConfiguration, null);

        // Preferred and minimum sizes are both 300 by 260, so the tab area keeps that size when
        // the window shrinks.
        tabbedPaneView.setPreferredSize(new Dimension(300, 260));
        tabbedPaneView.setMinimumSize(new Dimension(300, 260));

        panelConfiguration.add(tabbedPaneView, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        // The button row sits below the tabs, anchored to the top-right corner and not stretched.
        panelConfiguration.add(panelConfigurationButtons, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    }

    private void initPanelDetails(int panelsRow) {
        JPanel panelDetailsRight = new JPanel();
        JPanel panelDetailsButtons = new JPanel();
        GridBagLayout layoutDetailsLeft = new GridBagLayout();
        GridBagLayout layoutDetailsRight = new GridBagLayout();
        FlowLayout layoutDetailsButtons = new FlowLayout();
        panelDetails.setTitle(GlobalResources.getLocalString("LAGView.TitleDetails"));
        panelDetailsButtons.setOpaque(false);
        panelDetailsLeft.setLayout(layoutDetailsLeft);
        panelDetailsRight.setLayout(layoutDetailsRight);
        panelDetailsButtons.setLayout(layoutDetailsButtons);

        panelDetailsLeft.setOpaque(false);

        panelDetailsRight.setOpaque(false);

        panelDetails.add(panelDetailsLeft, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        panelDetails.add(panelDetailsRight, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        // The details button row goes in column 1, row 2, anchored east. Its vertical weight of
        // 1.0 lets it take the spare height in the details panel.
        panelDetails.add(panelDetailsButtons, new GridBagConstraints(1, 2, 1, 1, 0.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 0, -1), 0, 0));

        panelDetailsButtons.add(buttonDetails, null);
        initPanelDetailsLeft();
    }

    private void initPanelDetailsLeft() {
        int rowDetailsLeft = 0;
        // Each row puts the label in column 0 with a 19-pixel left inset, and the value in column
        // 1 with weight 1.0 so it takes the spare width.
        panelDetailsLeft.add(labelStatus, new GridBagConstraints(0, rowDetailsLeft, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        panelDetailsLeft.add(valueStatus, new GridBagConstraints(1, rowDetailsLeft, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

        rowDetailsLeft++;
        panelDetailsLeft.add(labelMac, new GridBagConstraints(0, rowDetailsLeft, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        panelDetailsLeft.add(valueMac, new GridBagConstraints(1, rowDetailsLeft, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

        rowDetailsLeft++;
        panelDetailsLeft.add(labelPortList, new GridBagConstraints(0, rowDetailsLeft, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        panelDetailsLeft.add(valuePortList, new GridBagConstraints(1, rowDetailsLeft, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

        }

    // inherits javadocs
    public MessageFormat getTitleFormat() {
        // The checks run in order and the first match wins. A null model keeps the default title
        // from the superclass.
        if (model == null) {
            return super.getTitleFormat();
        } else if (model.getMetaLightNE().isSupported(SupportItem.MLxx_CARD)) {
            return new MessageFormat(GlobalResources.getLocalString("EthernetPortView.TitleFormat.ML50"));
        } else if (((CEthAid)model.getAid()).getPrefix().equals(AIDPrefix.COLAN)){
            return new MessageFormat(GlobalResources.getLocalString("EthernetPortView.TitleFormat.COLAN"));
        } else if (((CEthAid)model.getAid()).isPrefixHSL()){
            return new MessageFormat(GlobalResources.getLocalString("EthernetPortView.TitleFormat.HSL"));
        } else if (((CEthAid)model.getAid()).getIndexes()[0] > model.getMetaLightNE().getFirstSfpOffset()) {
            return new MessageFormat(GlobalResources.getLocalString("EthernetPortView.TitleFormat.GigaPort"));
        } else if (model.getMetaLightNE().getIProductSupport().isSupportedDualSDU() && 
                (model.getMetaLightNE().getISystemParams().isDualSDU().booleanValue() == true) && (model.getMetaLightNE().getIDetectedSDU() != null)) {
            return new MessageFormat(GlobalResources.getLocalString("EthernetPortView.TitleFormat.ETHSDU"));
        } else {
            return new MessageFormat(GlobalResources.getLocalString("EthernetPortView.TitleFormat.ETH"));
        }
    }

    public void destroy() {
        super.destroy();
        // Detaches the alarms table from the model that setModelObject bound to it.
        super.getAlarmsTable().setContainer(null);
    }

    @Override
    public void initButtonsActions() {
        // The configuration button stays usable even when the entity is disabled. It opens
        // MultipleEntitiesDialogContent, passing the LAGDialogContent class name as its argument
        // along with that dialog's TL1 commands.
        buttonConfiguration.setEnabledWhenEntityDisabled(true);
        buttonConfiguration.setDialogToInvoke(MultipleEntitiesDialogContent.class);
        buttonConfiguration.setArgs(LAGDialogContent.class.getName());
        buttonConfiguration.setTl1Commands(LAGDialogContent.getTl1Command());
        buttonStatistics.setDialogToInvoke(ETHStatsDialogContent.class);
        buttonDetails.setDialogToInvoke(ETHListDetailsDialogContent.class);
    }
}
