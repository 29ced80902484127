/*
 * Hosts the configuration area for one paired network element: a JRootPane whose content pane
 * holds a title row, an underline row and a main cell with one ConfigView at a time. init and
 * navigate both go through switchView. switchView builds a fresh view from the screen model's type
 * specifier, registers it with the top frame's controller, tears down the previous view, records
 * the model in the PairModel, applies product version support and retitles the panel. Agent
 * changes from the PairModel retitle the panel, and tree structure changes make the current view
 * re-read its model while the element is connected. destroy unregisters both listeners and removes
 * the current view, so it belongs at the end of the panel's life.
 */
package com.taldaTia.pcgui;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.utils.groupOperations.IMultiView;
import com.taldaTia.mlenum.NodeConfig;
import com.taldaTia.pcgui.detectedCpes.view.DetectedCPEsListView;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.PairModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.config.ACLView;
import com.taldaTia.pcgui.view.config.AdminView;
import com.taldaTia.pcgui.view.config.AlarmsView;
import com.taldaTia.pcgui.view.config.BWMonitorView;
import com.taldaTia.pcgui.view.config.BWProfileView;
import com.taldaTia.pcgui.view.config.BridgeTracerView;
import com.taldaTia.pcgui.view.config.BridgeView;
import com.taldaTia.pcgui.view.config.COClockView;
import com.taldaTia.pcgui.view.config.COHSLView;
import com.taldaTia.pcgui.view.config.CardView;
import com.taldaTia.pcgui.view.config.ConnectionsView;
import com.taldaTia.pcgui.view.config.E1PortListView;
import com.taldaTia.pcgui.view.config.E1View;
import com.taldaTia.pcgui.view.config.EQPTListView;
import com.taldaTia.pcgui.view.config.EVCView;
import com.taldaTia.pcgui.view.config.EnvironmentalAlarmsView;
import com.taldaTia.pcgui.view.config.EthCpePortListView;
import com.taldaTia.pcgui.view.config.EthernetPortListView;
import com.taldaTia.pcgui.view.config.EthernetPortView;
import com.taldaTia.pcgui.view.config.ExtClkListView;
import com.taldaTia.pcgui.view.config.ExtClkView;
import com.taldaTia.pcgui.view.config.ExternalControlsView;
import com.taldaTia.pcgui.view.config.HSLListView;
import com.taldaTia.pcgui.view.config.L2CPMACListView;
import com.taldaTia.pcgui.view.config.L2PrioView;
import com.taldaTia.pcgui.view.config.L2PriorityMarkingView;
import com.taldaTia.pcgui.view.config.L3PrioView;
import com.taldaTia.pcgui.view.config.L3TosToClassView;
import com.taldaTia.pcgui.view.config.LAGListView;
import com.taldaTia.pcgui.view.config.LAGView;
import com.taldaTia.pcgui.view.config.LogListView;
import com.taldaTia.pcgui.view.config.MEFView;
import com.taldaTia.pcgui.view.config.ML50View;
import com.taldaTia.pcgui.view.config.MLPListView;
import com.taldaTia.pcgui.view.config.MLPView;
import com.taldaTia.pcgui.view.config.MgmtInterfacesView;
import com.taldaTia.pcgui.view.config.NetworkView;
import com.taldaTia.pcgui.view.config.RTClockView;
import com.taldaTia.pcgui.view.config.RTHSLView;
import com.taldaTia.pcgui.view.config.RuleView;
import com.taldaTia.pcgui.view.config.RuleViewExtended;
import com.taldaTia.pcgui.view.config.SDUView;
import com.taldaTia.pcgui.view.config.SNMPView;
import com.taldaTia.pcgui.view.config.SNTPView;
import com.taldaTia.pcgui.view.config.SSHServerView;
import com.taldaTia.pcgui.view.config.STPPortListView;
import com.taldaTia.pcgui.view.config.SWReleaseView;
import com.taldaTia.pcgui.view.config.SecurityView;
import com.taldaTia.pcgui.view.config.ServiceView;
import com.taldaTia.pcgui.view.config.SetupBackupView;
import com.taldaTia.pcgui.view.config.SystemView;
import com.taldaTia.pcgui.view.config.T1ChannelListView;
import com.taldaTia.pcgui.view.config.T1ChannelView;
import com.taldaTia.pcgui.view.config.T1PortListView;
import com.taldaTia.pcgui.view.config.T1View;
import com.taldaTia.pcgui.view.config.T3ATMView;
import com.taldaTia.pcgui.view.config.T3ChannView;
import com.taldaTia.pcgui.view.config.T3UnchannView;
import com.taldaTia.pcgui.view.config.TCAView;
import com.taldaTia.pcgui.view.config.UserListView;
import com.taldaTia.pcgui.view.config.VLANView;
import com.taldaTia.util.DebugUtil;
import com.taldaTia.util.InternalSoftwareException;
import com.taldaTia.util.Persistency;
import com.taldaTia.version.MLSupport;
import com.taldaTia.version.MLSupportView;
import com.taldaTia.version.ProductSupport;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

/**
 * Panel that shows a title bar and, below it, the ConfigView matching the
 * current ConfigScreenModel. On each navigation the current view is replaced
 * by a newly created one.
 */

public class ConfigScreenPanel
        extends JPanel
        implements AgentChangeListener, TreeModelListener {

    /**
     * Blank view built in jbInit and placed in the main cell until the first switchView;
     * navigateDefaultConnectionView puts it back in place of a specific view.
     */
    private ConfigView defaultPanel;
    /**
     * View now in the main cell; updateTitle, setSupport, updateMultiMenuAccess and the tree
     * handler act on it, and removeConfigView detaches it when it is replaced.
     */
    private ConfigView currentConfigView;
    /**
     * Model behind the current view, mirrored into pairModel by setCurrentConfigScreenModel; it
     * stays null until the first switchView, which is why treeStructureChanged checks it before
     * use.
     */
    private ConfigScreenModel currentConfigScreenModel;

    /**
     * When true, switchView asks the new screen model to refresh from the network element before
     * the panel is relaid out; it is read from the persisted property in the constructor and
     * written back by setNavigationRefreshEnabled.
     */
    private boolean navigationRefreshEnabled;
    /**
     * Supplies the network element, the tree model and the attached product support; the
     * constructor dereferences it at once, so it must not be null.
     */
    private PairModel pairModel; 

    /**
     * Applied as both preferred and minimum size in the constructor, giving at least 720 by 498
     * pixels.
     */
    private static final int MIN_WIDTH = 720;
    private static final int MIN_HEIGHT = 498;

    /**
     * Its content pane holds the title labels and the current view, and its glass pane is what
     * setSensitive shows or hides over them.
     */
    private JRootPane root = new JRootPane();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private JLabel titleLabel = new JLabel();

    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();

    /**
     * Grid cell (0,2), below the title in row 0 and the underline in row 1, with weight 1.0 on
     * both axes and BOTH fill so the view takes all remaining space. It is shared because each
     * view added to the main cell reuses these constraints; GridBagLayout keeps its own copy on
     * add.
     */
    private static GridBagConstraints mainPanelLocation = new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);

    /**
     * Constructor for objects of class ConfigScreenPanel
     */
    public ConfigScreenPanel(PairModel newPairModel) {
        super();
        pairModel = newPairModel;
        //Do layout stuff.
        try {
            // A failure here is only printed, so construction goes on with a panel that may be
            // only partly laid out.
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        setPreferredSize(new Dimension(MIN_WIDTH, MIN_HEIGHT));
        setMinimumSize(new Dimension(MIN_WIDTH, MIN_HEIGHT));

        // Registering for agent changes ties title updates to agentChanged; destroy removes this
        // listener again.
        pairModel.addAgentChangeListener(this);

        // The flag is set only when the lookup yields Boolean.TRUE, so a missing or false property
        // leaves refresh on navigation off.
        this.navigationRefreshEnabled = Persistency.getBooleanProperty("refresh.enable_on_navigation") == Boolean.TRUE;
        // Structure changes of the tree reach treeStructureChanged; the other three tree callbacks
        // ignore their events.
        pairModel.getTreeModel().addTreeModelListener(this);
    }

    // Initialize based on what pairModel has (it may have a previouse ViewState)
    void init() {
        // Shows whatever screen model pairModel already holds; that model must not be null,
        // because switchView reads its type specifier first.
        switchView(pairModel.getCurrentConfigScreenModel());
    }

    /**
     * The outer panel uses a BorderLayout whose only child is the root pane, so the root fills it.
     * The title label and the background icon label share cell (0,0), the title anchored west with
     * horizontal weight 1.0 and the icon anchored east.
     */
    private void jbInit() throws Exception {
        this.setLayout(new BorderLayout());
        root.getContentPane().setLayout(gridBagLayout1);
        this.setBackground(UIResources.getColorResource("ObjectArea.Title.BG"));
        // jLabel1 is made opaque so this background actually paints behind its icon; titleLabel is
        // not made opaque, so its background colour is not painted.
        jLabel1.setBackground(new Color(241, 242, 247));
        jLabel1.setOpaque(true);
        titleLabel.setBackground(new Color(241, 242, 247));
        this.setOpaque(true);
        titleLabel.setForeground(UIResources.getColorResource("ObjectArea.Title.FG"));
        titleLabel.setFont(UIResources.getFontResource("ObjectArea.Title.FONT"));
        jLabel1.setIcon(com.dalmetro.pcgui.UIResources.ICON_OBJECT_NAME_BG);
        // Installing the blank view first means currentConfigView is non-null before any
        // navigation, so the first switchView has something to remove.
        defaultPanel = new ConfigView();
        currentConfigView = defaultPanel;

        // The empty 9-pixel left border indents the title text from the panel edge.
        titleLabel.setBorder(BorderFactory.createEmptyBorder(0, 9, 0, 0));
        // Placeholder title until updateTitle formats one from the current view and model.
        titleLabel.setText(GlobalResources.getLocalString("NetworkView.TitleFormatEmpty"));

        jLabel2.setIcon(com.dalmetro.pcgui.UIResources.ICON_OBJECT_NAME_UNDERLINES);
        this.add(root);
        // The blank view goes into the main cell; switchView later removes it through
        // removeConfigView and adds the new view with the same constraints.
        root.getContentPane().add(defaultPanel, mainPanelLocation);

        /// title text
        root.getContentPane().add(titleLabel,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(0, 0, 0, 0), 0, 0));

        // title background icon
        root.getContentPane().add(jLabel1,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                        new Insets(0, 0, 0, 0), 0, 0));

        // underline icon below the title
        root.getContentPane().add(jLabel2,
                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                        new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * Wraps the product support in an MLSupportView and hands it to the current view. switchView
     * calls it with null when the attached support is not a ProductSupport; the guard here covers
     * only the view, so even a null argument is still wrapped.
     */
    private void setSupport(ProductSupport productSupport) {
        MLSupport pSupport = new MLSupportView(productSupport);

        if (currentConfigView != null) {
            currentConfigView.setVersionSupport(pSupport);
        }
    }

    /**
     * Add the current connection panel's buttons to the controller so that they can be accessed.
     * 
     * @param panel
     *            ConfiView
     * @param updateMouseAction
     *            whether the panel's mouse actions are added as well
     */
    private void updateControllerActions(ConfigView panel, boolean updateMouseAction) {
        // The controller is reached through the network element's top frame; removeConfigView
        // undoes both the button and the mouse-action registration.
        pairModel.getNetworkElement().getTopFrame().getController().addButtons(panel);
        if (updateMouseAction) {
            pairModel.getNetworkElement().getTopFrame().getController().addMouseActions(panel);
        }
    }

    /**
     * Factory method
     */
    private ConfigView factoryCreateConfigView(ConfigViewTypeSpecifier type) {
        // A chain of equals tests where the first match wins; each branch creates one view and
        // registers it with the controller. A null type fails at the first equals call. Because
        // switchView calls this before removing the old view, an unknown type throws here while
        // the old view is still in place.
        ConfigView createdConfigView;

        if (type.equals(ConfigViewTypeSpecifier.SYSTEM)) {
            createdConfigView = new SystemView();
            updateControllerActions(createdConfigView, true);
        } else if (type.equals(ConfigViewTypeSpecifier.EQUIPMENTLIST)) {
            createdConfigView = new EQPTListView();
            updateControllerActions(createdConfigView, true);
        } else if (type.equals(ConfigViewTypeSpecifier.SDU)) {
            createdConfigView = new SDUView();
            updateControllerActions(createdConfigView, true);
        } else if (type.equals(ConfigViewTypeSpecifier.CARD)) {
            createdConfigView = new CardView();
            updateControllerActions(createdConfigView, true);
        } else if (type.equals(ConfigViewTypeSpecifier.MLPLIST)) {
            createdConfigView = new MLPListView();
            updateControllerActions(createdConfigView, true);
        } else if (type.equals(ConfigViewTypeSpecifier.MLPVIEW)) {
            createdConfigView = new MLPView();
            updateControllerActions(createdConfigView, true);
        } else if (type.equals(ConfigViewTypeSpecifier.T1PORTLIST)) {
            createdConfigView = new T1PortListView();
            updateControllerActions(createdConfigView, true);
        } else if (type.equals(ConfigViewTypeSpecifier.T1PORT)) {
            createdConfigView = new T1View();
            updateControllerActions(createdConfigView, true);
        } else if (type.equals(ConfigViewTypeSpecifier.T3UNCHANNALIZED)) {
            createdConfigView = new T3UnchannView();
            updateControllerActions(createdConfigView, true);
        } else if (type.equals(ConfigViewTypeSpecifier.T3CHANNALIZED)) {
            createdConfigView = new T3ChannView();
            updateControllerActions(createdConfigView, true);
        } else if (type.equals(ConfigViewTypeSpecifier.T3ATM)) {
            createdConfigView = new T3ATMView();
            updateControllerActions(createdConfigView, true);
        } else if (type.equals(ConfigViewTypeSpecifier.T1CHANNELLIST)) {
            createdConfigView = new T1ChannelListView();
            updateControllerActions(createdConfigView, true);
        } else if (type.equals(ConfigViewTypeSpecifier.T1CHANNEL)) {
            createdConfigView = new T1ChannelView();
            updateControllerActions(createdConfigView, true);
        } else if (type.equals(ConfigViewTypeSpecifier.COHSL)) {
            createdConfigView = new COHSLView();
            updateControllerActions(createdConfigView, true);
        } else if (type.equals(ConfigViewTypeSpecifier.RTHSL)) {
            createdConfigView = new RTHSLView();
            updateControllerActions(createdConfigView, true);
        } else if (type.equals(ConfigViewTypeSpecifier.CONNECTIONS)) {
            createdConfigView = new ConnectionsView();
            updateControllerActions(createdConfigView, true);
        } else if (type.equals(ConfigViewTypeSpecifier.COTIMING)) {
            createdConfigView = new COClockView();
            updateControllerActions(createdConfigView, true);
        } else if (type.equals(ConfigViewTypeSpecifier.RTTIMING)) {
            createdConfigView = new RTClockView();
            updateControllerActions(createdConfigView, true);
        } else if (type.equals(ConfigViewTypeSpecifier.USERLIST)) {
            createdConfigView = new UserListView();
            updateControllerActions(createdConfigView, true);
        } else if (type.equals(ConfigViewTypeSpecifier.LOGLIST)) {
            createdConfigView = new LogListView();
            updateControllerActions(createdConfigView, true);
        } else if (type.equals(ConfigViewTypeSpecifier.MGMTINTERFACES)) {
            createdConfigView = new MgmtInterfacesView();
            updateControllerActions(createdConfigView, true);
        } else if (type.equals(ConfigViewTypeSpecifier.LAG)) {
            createdConfigView = new LAGView();
            updateControllerActions(createdConfigView, true);
        } else if (type.equals(ConfigViewTypeSpecifier.LAGLIST)) {
            createdConfigView = new LAGListView();
            updateControllerActions(createdConfigView, true);
        } else if (type.equals(ConfigViewTypeSpecifier.ETHERNETPORT)) {
            createdConfigView = new EthernetPortView();
            updateControllerActions(createdConfigView, true);
        } else if (type.equals(ConfigViewTypeSpecifier.ETHERNETPORTS)) {
            createdConfigView = new EthernetPortListView();
            updateControllerActions(createdConfigView, true);
        } else if (type.equals(ConfigViewTypeSpecifier.SWRELEASE)) {
            createdConfigView = new SWReleaseView();
            updateControllerActions(createdConfigView, true);
        } else if (type.equals(ConfigViewTypeSpecifier.SETUPBACKUP)) {
            createdConfigView = new SetupBackupView();
            updateControllerActions(createdConfigView, true);
        } else if (type.equals(ConfigViewTypeSpecifier.VLAN)) {
            createdConfigView = new VLANView();
            updateControllerActions(createdConfigView, true);
        } else if (type.equals(ConfigViewTypeSpecifier.BRIDGE)) {
            createdConfigView = new BridgeView();
            updateControllerActions(createdConfigView, true);
        } else if (type.equals(ConfigViewTypeSpecifier.SNMP)) {
            createdConfigView = new SNMPView();
            updateControllerActions(createdConfigView, true);
        } else if (type.equals(ConfigViewTypeSpecifier.ENVALAMRMS)) {
            createdConfigView = new EnvironmentalAlarmsView();
            // Only this view's buttons are registered; its mouse actions are left out.
            updateControllerActions(createdConfigView, false);
        } else if (type.equals(ConfigViewTypeSpecifier.EXTCONTROLS)) {
            createdConfigView = new ExternalControlsView();
            updateControllerActions(createdConfigView, true);
        } else if (type.equals(ConfigViewTypeSpecifier.EXTCLKLIST)) {
            createdConfigView = new ExtClkListView();
            updateControllerActions(createdConfigView, true);
        } else if (type.equals(ConfigViewTypeSpecifier.EXTCLK)) {
            createdConfigView = new ExtClkView();
            updateControllerActions(createdConfigView, true);
        } else if (type.equals(ConfigViewTypeSpecifier.ACL)) {
            createdConfigView = new ACLView();
            updateControllerActions(createdConfigView, true);
        } else if (type.equals(ConfigViewTypeSpecifier.SSHSERVER)) {
            createdConfigView = new SSHServerView();
            updateControllerActions(createdConfigView, true);
        } else if (type.equals(ConfigViewTypeSpecifier.E1PORTLIST)) {
            createdConfigView = new E1PortListView();
            updateControllerActions(createdConfigView, true);
        } else if (type.equals(ConfigViewTypeSpecifier.E1PORT)) {
            createdConfigView = new E1View();
            updateControllerActions(createdConfigView, true);
        } else if (type.equals(ConfigViewTypeSpecifier.DETECTEDCPELIST)) {
            createdConfigView = new DetectedCPEsListView();
            updateControllerActions(createdConfigView, true);
        } else if (type.equals(ConfigViewTypeSpecifier.HSLLIST)) {
            createdConfigView = new HSLListView();
            updateControllerActions(createdConfigView, true);
        } else if (type.equals(ConfigViewTypeSpecifier.SECURITY)) {
            createdConfigView = new SecurityView();
            updateControllerActions(createdConfigView, true);
        } else if (type.equals(ConfigViewTypeSpecifier.ML50)) {
            createdConfigView = new ML50View();
            updateControllerActions(createdConfigView, true);
        } else if (type.equals(ConfigViewTypeSpecifier.SNTP)) {
            createdConfigView = new SNTPView();
            updateControllerActions(createdConfigView, true);
        } else if (type.equals(ConfigViewTypeSpecifier.BRIDGETRACER)) {
            createdConfigView = new BridgeTracerView();
            updateControllerActions(createdConfigView, true);
        } else if (type.equals(ConfigViewTypeSpecifier.L2PRIO)) {
            createdConfigView = new L2PrioView();
            updateControllerActions(createdConfigView, true);
        } else if (type.equals(ConfigViewTypeSpecifier.L2PRIO_MARKING)) {
            createdConfigView = new L2PriorityMarkingView();
            updateControllerActions(createdConfigView, true);
        } else if (type.equals(ConfigViewTypeSpecifier.L3PRIO)) {
            createdConfigView = new L3PrioView();
            updateControllerActions(createdConfigView, true);
        } else if (type.equals(ConfigViewTypeSpecifier.ETHCPEPORTS)) {
            createdConfigView = new EthCpePortListView();
            updateControllerActions(createdConfigView, true);
        } else if (type.equals(ConfigViewTypeSpecifier.ADMIN)) {
            createdConfigView = new AdminView();
            updateControllerActions(createdConfigView, true);
        } else if (type.equals(ConfigViewTypeSpecifier.STPPORTLISTVIEW)) {
            createdConfigView = new STPPortListView();
            // As for environmental alarms, this view gets buttons but no mouse actions.
            updateControllerActions(createdConfigView, false);

        } else if (type.equals(ConfigViewTypeSpecifier.L2PCMACVIEW)) {
            createdConfigView = new L2CPMACListView();
            // Buttons only, no mouse actions, for the L2CP MAC list.
            updateControllerActions(createdConfigView, false);
        } else if (type.equals(ConfigViewTypeSpecifier.BWMONITOR)) {
            createdConfigView = new BWMonitorView();
            updateControllerActions(createdConfigView, true);
        } else if (type.equals(ConfigViewTypeSpecifier.ALARMS)) {
            createdConfigView = new AlarmsView();
            updateControllerActions(createdConfigView, true);
        } else if (type.equals(ConfigViewTypeSpecifier.SYSTEM)) {
            createdConfigView = new SystemView();
            updateControllerActions(createdConfigView, true);
        } else if (type.equals(ConfigViewTypeSpecifier.BRIDGE)) {
            createdConfigView = new BridgeView();
            updateControllerActions(createdConfigView, true);
        } else if (type.equals(ConfigViewTypeSpecifier.SECURITY)) {
            createdConfigView = new SecurityView();
            updateControllerActions(createdConfigView, true);
        } else if (type.equals(ConfigViewTypeSpecifier.MGMTINTERFACES)) {
            createdConfigView = new MgmtInterfacesView();
            updateControllerActions(createdConfigView, true);
        } else if (type.equals(ConfigViewTypeSpecifier.NETWORK)) {
            createdConfigView = new NetworkView();
            updateControllerActions(createdConfigView, true);
        } else if (type.equals(ConfigViewTypeSpecifier.NETWORKPTP)) {
            // NETWORKPTP builds the same NetworkView as NETWORK; what differs comes from the
            // screen model that switchView sets on it afterwards.
            createdConfigView = new NetworkView();
            updateControllerActions(createdConfigView, true);
        } else if (type.equals(ConfigViewTypeSpecifier.TCA)) {
            createdConfigView = new TCAView();
            updateControllerActions(createdConfigView, true);
        } else if (type.equals(ConfigViewTypeSpecifier.TOSTOCLASS)) {
            createdConfigView = new L3TosToClassView();
            updateControllerActions(createdConfigView, true);
        } else if (type.equals(ConfigViewTypeSpecifier.BWPROFILE)) {
            createdConfigView = new BWProfileView();
            updateControllerActions(createdConfigView, true);
        } else if (type.equals(ConfigViewTypeSpecifier.MEF)) {
            createdConfigView = new MEFView();
            updateControllerActions(createdConfigView, true);
        } else if (type.equals(ConfigViewTypeSpecifier.EVC)) {
            createdConfigView = new EVCView();
            updateControllerActions(createdConfigView, true);
        } else if (type.equals(ConfigViewTypeSpecifier.SERVICE)) {
            createdConfigView = new ServiceView();
            updateControllerActions(createdConfigView, true);
        } else if (type.equals(ConfigViewTypeSpecifier.RULE)) {
            createdConfigView = new RuleView();
            updateControllerActions(createdConfigView, true);
        } else if (type.equals(ConfigViewTypeSpecifier.RULE_EXTENDED)) {
            createdConfigView = new RuleViewExtended();
            updateControllerActions(createdConfigView, true);
        } else {
            // Reached only when no branch above matched the specifier.
            throw new InternalSoftwareException("ConfigViewTypeSpecifier was not found");
        }
        // Version support is applied here, before setModelObject, whenever an attached product
        // support of type ProductSupport exists. switchView applies it again through setSupport
        // once the view is current, and the null checks let a view be built with nothing attached.
        if (pairModel != null && pairModel.getAttached() != null
                && pairModel.getAttached().getIProductSupport() instanceof ProductSupport) {
            MLSupport pSupport = new MLSupportView((ProductSupport) pairModel.getAttached().getIProductSupport());
            createdConfigView.setVersionSupport(pSupport);
        }
        return createdConfigView;
    }

    /**
     * Takes the view out of the main cell, unregisters its buttons and mouse actions from the
     * controller (including for views registered with buttons only), then calls destroy on it.
     */
    private void removeConfigView(ConfigView panelToRemove) {
        root.getContentPane().remove(panelToRemove);
        if (panelToRemove != null) {
            // remove the inserted buttons from the controller
            pairModel.getNetworkElement().getTopFrame().getController().removeButtons(panelToRemove);

            // remove all the menu items
            pairModel.getNetworkElement().getTopFrame().getController().removeMouseActions(panelToRemove);
            panelToRemove.destroy();
            panelToRemove = null;
        }
    }

    /**
     * Shows the wait cursor only while switchView builds and installs the new view, then puts the
     * default cursor back.
     */
    void navigate(ConfigScreenModel newConfigScreenModel) {
        GlobalResources.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        switchView(newConfigScreenModel);

        GlobalResources.setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Stores the flag for the switchView calls that follow, and saves the property store so a
     * panel built later reads the same value.
     */
    void setNavigationRefreshEnabled(boolean newNavigationRefreshEnabled) {
        navigationRefreshEnabled = newNavigationRefreshEnabled;
        Persistency.setProperty("refresh.enable_on_navigation", navigationRefreshEnabled);
        Persistency.save();
    }

    /**
     * Returns the main cell to the blank view. Unlike switchView, it leaves
     * currentConfigScreenModel, the pairModel's model and the title untouched, and it does not
     * relayout or repaint.
     */
    public void navigateDefaultConnectionView() {
        GlobalResources.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // A non-null view ends up destroyed twice: once inside removeConfigView and once just below.
        if (currentConfigView != null) {
            removeConfigView(currentConfigView);
            currentConfigView.removeAll();
            currentConfigView.destroy();
        }
        currentConfigView = defaultPanel;
        try {
            // Uses the same shared constraints as switchView; a failure while adding is logged
            // through DebugUtil and the cursor is still restored.
            root.getContentPane().add(currentConfigView, mainPanelLocation);
        }
        catch (Exception ex) {
            DebugUtil.printStackTrace(ex, 2);
        }
        GlobalResources.setCursor(Cursor.getDefaultCursor());
    }

    /**
     * The title comes from formatting the current view's title format with the current screen
     * model's label arguments. It needs a non-null currentConfigScreenModel, which exists only
     * after the first switchView.
     */
    private void updateTitle() {
        String coOrRt;
        if (GlobalResources.isCO(pairModel.getNetworkElement()))
            coOrRt = NodeConfig.CO.toString();
        else
            coOrRt = NodeConfig.RT.toString();
        titleLabel.setText(currentConfigView.getTitleFormat().format(currentConfigScreenModel.getTitleLabelArgs()));
    }

    /**
     * Updates the title when the agent changes.
     */
    @Override
    public void agentChanged(AgentChangeEvent evt) {
        // Reformats the title from the current view and model whenever the paired agent changes.
        updateTitle();
    }

    public ConfigView getCurrentConfigView() {
        return this.currentConfigView;
    }

    public String getTitle() {
        return titleLabel.getText();
    }

    public void setSensitive(boolean sensitive) {
        // Passing false shows the root's glass pane over the content; passing true hides it again.
        root.getGlassPane().setVisible(!sensitive);
    }

    /**
     * The title is updated first so the new label text is part of the layout pass. invalidate and
     * validate then lay out the newly added view, and repaint draws the result.
     */
    private void refresh() {
        updateTitle();
        invalidate();
        validate();
        repaint();
    }

    private void switchView(ConfigScreenModel newConfigScreenModel) {
        // this is reponsible for creating the appropriate view for the current type specifier
        // of the newConfigScreenModel
        ConfigViewTypeSpecifier type = newConfigScreenModel.getTypeSpecifier();
        // The view is created before the old one is removed, so an unknown type throws with the
        // previous view still installed and the controller still holding its buttons.
        ConfigView newView = factoryCreateConfigView(type);
        if (currentConfigView != null) {
            // Removal destroys the old view, but currentConfigView still points to it, which is
            // what updateMultiMenuAccess needs to report which view is being left.
            removeConfigView(currentConfigView);
        }
        // Must run before currentConfigView is reassigned, because it compares the outgoing view
        // with newView.
        updateMultiMenuAccess(newView);
        currentConfigView = newView;
        // The model is recorded here and in pairModel before the view receives it, so the title
        // and a later init see the same model.
        setCurrentConfigScreenModel(newConfigScreenModel);
        currentConfigView.setModelObject(currentConfigScreenModel);
        try {
            // Version support goes to the new view after setModelObject. A failure here or while
            // adding the view is logged, and the method still continues to the refresh below.
            if (pairModel.getAttached().getIProductSupport() instanceof ProductSupport) {
                setSupport((ProductSupport) pairModel.getAttached().getIProductSupport());
            } else {
                setSupport(null);
            }
            root.getContentPane().add(currentConfigView, mainPanelLocation);
        }
        catch (Exception ex) {
            DebugUtil.printStackTrace(ex, 2);
        }
        // Only when refresh on navigation is enabled does the model fetch fresh data from the
        // network element; otherwise the view shows what the model already holds.
        if (navigationRefreshEnabled) {
            currentConfigScreenModel.doRefreshFromNE();
        }
        refresh();
    }

    /**
     * Sends exitView for an outgoing view and enterView for an incoming one, but only for views
     * that implement IMultiView, each keyed by its type's string. For example, moving from a multi
     * view to a plain view sends only exitView.
     */
    private void updateMultiMenuAccess(ConfigView newView) {
        // tell the network element which multi view is left and which is entered
        if (currentConfigView != null && currentConfigView instanceof IMultiView) {
            pairModel.getNetworkElement().exitView(currentConfigView.getType().toString());
        }
        if (newView instanceof IMultiView) {
            pairModel.getNetworkElement().enterView(newView.getType().toString());
        }
    }

    /**
     * 
     * @param newConfigScreenModel
     */
    private void setCurrentConfigScreenModel(ConfigScreenModel newConfigScreenModel) {
        this.currentConfigScreenModel = newConfigScreenModel;
        // Keeping pairModel in step lets init show the same screen again when a new panel is built
        // for this pair.
        pairModel.setCurrentConfigScreenModel(currentConfigScreenModel);
    }

    @Override
    public String toString() {
        // The text is the prefix plus the current view's own text, or just the prefix when there
        // is no view.
        String ret = "ConfigScreenPanel ";
        if (currentConfigView != null) {
            ret += currentConfigView.toString();
        }

        return ret;
    }

    /**
     * Unregisters the listeners and removes the current view.
     */
    void destroy() {
        // The listeners are removed first so no agent or tree event reaches the panel while it is
        // being torn down. The current view is then unregistered from the controller and
        // destroyed, and all children are removed.
        pairModel.removeAgentChangeListener(this);
        pairModel.getTreeModel().removeTreeModelListener(this);
        removeConfigView(currentConfigView);
        this.removeAll();
    }

    /**
     * Node changes need no action; only structure changes reach the view.
     */
    @Override
    public void treeNodesChanged(TreeModelEvent e) {
    }

    @Override
    public void treeNodesInserted(TreeModelEvent e) {
    }

    @Override
    public void treeNodesRemoved(TreeModelEvent e) {
    }

    @Override
    public void treeStructureChanged(TreeModelEvent e) {
        // The element starts as not connected, so a missing model or network element is treated
        // like a disconnected one.
        boolean isConnected = false;
        // the ne may have just been created....so may not exist yet...
        if (currentConfigScreenModel != null && currentConfigScreenModel.getMetaLightNE() != null) {
            isConnected = currentConfigScreenModel.getMetaLightNE().isConnected();
        }
        // The view re-reads its model only when a view and a model both exist and the network
        // element reports a connection.
        if (currentConfigView != null && currentConfigScreenModel != null && isConnected) {
            currentConfigView.refreshFromModel();
        }
    }
}
