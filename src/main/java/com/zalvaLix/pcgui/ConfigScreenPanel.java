/*
 * Hosts one configuration view at a time under a fixed title strip, all inside a private JRootPane
 * whose glass pane can be shown over the content. Navigation takes a ConfigScreenModel, builds a
 * matching view through a factory keyed by the model's type specifier, and registers that view's
 * buttons and mouse actions with the top frame's controller. It then tears down the outgoing view,
 * installs the new one below the title, and re-lays out the panel. The current view and model are
 * held here, and the model is mirrored into the shared PairModel. Agent changes retitle the panel,
 * and tree-structure changes reload the view from its model. Callers construct the panel, call
 * init to show the pair model's current screen, and call destroy to unregister its listeners.
 */
package com.zalvaLix.pcgui;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.utils.groupOperations.IMultiView;
import com.zalvaLix.metalight.COHSL;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.mlenum.NodeConfig;
import com.zalvaLix.mlenum.Site;
import com.zalvaLix.pcgui.detectedCpes.view.Detected3RdPartyCPEsListView;
import com.zalvaLix.pcgui.detectedCpes.view.DetectedCPEMainView;
import com.zalvaLix.pcgui.detectedCpes.view.DetectedCPEsListView;
import com.zalvaLix.pcgui.detectedCpes.view.DetectedML42CPEListView;
import com.zalvaLix.pcgui.detectedEths.view.DetectedEthsListView;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.PairModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.config.ACLView;
import com.zalvaLix.pcgui.view.config.AdminView;
import com.zalvaLix.pcgui.view.config.AlarmsView;
import com.zalvaLix.pcgui.view.config.BWMonitorView;
import com.zalvaLix.pcgui.view.config.BWProfileView;
import com.zalvaLix.pcgui.view.config.BWServMonitorView;
import com.zalvaLix.pcgui.view.config.BridgeTracerView;
import com.zalvaLix.pcgui.view.config.BridgeView;
import com.zalvaLix.pcgui.view.config.CESClockView;
import com.zalvaLix.pcgui.view.config.CESDsx1View;
import com.zalvaLix.pcgui.view.config.CFMDomainListView;
import com.zalvaLix.pcgui.view.config.CFMDomainView;
import com.zalvaLix.pcgui.view.config.CFMMIPListView;
import com.zalvaLix.pcgui.view.config.CFMMaView;
import com.zalvaLix.pcgui.view.config.CFMMepView;
import com.zalvaLix.pcgui.view.config.COClockView;
import com.zalvaLix.pcgui.view.config.COHSLView;
import com.zalvaLix.pcgui.view.config.CardView;
import com.zalvaLix.pcgui.view.config.ConnectionsView;
import com.zalvaLix.pcgui.view.config.DSX1ConnectionView;
import com.zalvaLix.pcgui.view.config.DSX1View;
import com.zalvaLix.pcgui.view.config.DSx1PortListView;
import com.zalvaLix.pcgui.view.config.E1PortListView;
import com.zalvaLix.pcgui.view.config.E1View;
import com.zalvaLix.pcgui.view.config.EQPTListView;
import com.zalvaLix.pcgui.view.config.EVCView;
import com.zalvaLix.pcgui.view.config.EnvironmentalAlarmsView;
import com.zalvaLix.pcgui.view.config.EthernetPortListView;
import com.zalvaLix.pcgui.view.config.EthernetPortView;
import com.zalvaLix.pcgui.view.config.ExtClkListView;
import com.zalvaLix.pcgui.view.config.ExtClkView;
import com.zalvaLix.pcgui.view.config.ExternalControlsView;
import com.zalvaLix.pcgui.view.config.HSLListView;
import com.zalvaLix.pcgui.view.config.L2CPMACListView;
import com.zalvaLix.pcgui.view.config.L2PrioView;
import com.zalvaLix.pcgui.view.config.L2PriorityMarkingView;
import com.zalvaLix.pcgui.view.config.L3PrioView;
import com.zalvaLix.pcgui.view.config.L3TosToClassView;
import com.zalvaLix.pcgui.view.config.LAGListView;
import com.zalvaLix.pcgui.view.config.LAGView;
import com.zalvaLix.pcgui.view.config.LogListView;
import com.zalvaLix.pcgui.view.config.LogicalConnectionView;
import com.zalvaLix.pcgui.view.config.MEFView;
import com.zalvaLix.pcgui.view.config.ML50View;
import com.zalvaLix.pcgui.view.config.MLPListView;
import com.zalvaLix.pcgui.view.config.MLPView;
import com.zalvaLix.pcgui.view.config.MgmtInterfacesView;
import com.zalvaLix.pcgui.view.config.MultiCFMDomainListView;
import com.zalvaLix.pcgui.view.config.MultiCFMDomainView;
import com.zalvaLix.pcgui.view.config.MultiCFMMIPListView;
import com.zalvaLix.pcgui.view.config.MultiCFMMaView;
import com.zalvaLix.pcgui.view.config.NetworkView;
import com.zalvaLix.pcgui.view.config.PFUListView;
import com.zalvaLix.pcgui.view.config.RTClockView;
import com.zalvaLix.pcgui.view.config.RTHSLView;
import com.zalvaLix.pcgui.view.config.RadiusView;
import com.zalvaLix.pcgui.view.config.RepeatersDownloadView;
import com.zalvaLix.pcgui.view.config.RuleView;
import com.zalvaLix.pcgui.view.config.RuleViewExtended;
import com.zalvaLix.pcgui.view.config.SDUView;
import com.zalvaLix.pcgui.view.config.SNMPView;
import com.zalvaLix.pcgui.view.config.SNTPView;
import com.zalvaLix.pcgui.view.config.SSHServerView;
import com.zalvaLix.pcgui.view.config.STPPortListView;
import com.zalvaLix.pcgui.view.config.SWReleaseMLView;
import com.zalvaLix.pcgui.view.config.SWReleaseMainView;
import com.zalvaLix.pcgui.view.config.SWReleaseMavView;
import com.zalvaLix.pcgui.view.config.SWReleaseRepeatersView;
import com.zalvaLix.pcgui.view.config.SWReleaseView;
import com.zalvaLix.pcgui.view.config.SecurityView;
import com.zalvaLix.pcgui.view.config.ServiceView;
import com.zalvaLix.pcgui.view.config.SetupBackupView;
import com.zalvaLix.pcgui.view.config.SystemView;
import com.zalvaLix.pcgui.view.config.T1ChannelListView;
import com.zalvaLix.pcgui.view.config.T1ChannelView;
import com.zalvaLix.pcgui.view.config.T1PortListView;
import com.zalvaLix.pcgui.view.config.T1View;
import com.zalvaLix.pcgui.view.config.T3ATMView;
import com.zalvaLix.pcgui.view.config.T3ChannView;
import com.zalvaLix.pcgui.view.config.T3UnchannView;
import com.zalvaLix.pcgui.view.config.TCAView;
import com.zalvaLix.pcgui.view.config.TDMMainView;
import com.zalvaLix.pcgui.view.config.UserListView;
import com.zalvaLix.pcgui.view.config.VLANView;
import com.zalvaLix.util.DebugUtil;
import com.dalmetro.util.InternalSoftwareException;
import com.dalmetro.util.Persistency;
import com.zalvaLix.version.MLSupport;
import com.zalvaLix.version.MLSupportView;
import com.zalvaLix.version.ProductSupport;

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
 * Registered with the PairModel for agent changes and for events from its tree model. Only
 * agentChanged and treeStructureChanged act on these events; the other tree callbacks do nothing.
 */
public class ConfigScreenPanel extends JPanel implements AgentChangeListener, TreeModelListener {
	/**
	 * Every visible child sits in this root pane's content pane. Its glass pane is what
	 * setSensitive shows and hides.
	 */
	private final JRootPane root = new JRootPane();
	/**
	 * Blank view built once in jbInit. It is shown before the first navigation and again by
	 * navigateDefaultConnectionView.
	 */
	private ConfigView defaultPanel;
	/**
	 * Starts as defaultPanel, so the first switchView call can query it without a null check. It
	 * is replaced on each successful navigation.
	 */
	private ConfigView currentConfigView;
	/**
	 * Set only through setCurrentConfigScreenModel, which also pushes it into pairModel. It stays
	 * null until the first switchView call.
	 */
	private ConfigScreenModel currentConfigScreenModel;
	private final JLabel titleLabel = new JLabel();
	/**
	 * When true, switchView asks each new model to reload from the network element before the
	 * panel is refreshed.
	 */
	private boolean navigationRefreshEnabled;
	private PairModel pairModel;
	private static final int MIN_WIDTH = 720;
	private static final int MIN_HEIGHT = 498;
	/**
	 * Cell (0,2) sits below the title in row 0 and the underline icon in row 1. Weights of 1.0 and
	 * BOTH fill give the view all spare space. One static instance is shared by every add call,
	 * and GridBagLayout copies the constraints it is given.
	 */
	private static GridBagConstraints mainPanelLocation = new GridBagConstraints (0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);

    public ConfigScreenPanel (PairModel newPairModel) {
        pairModel = newPairModel; 
        try {
    	    // Layout failures are only printed, and construction goes on with whatever parts were
    	    // built.
    	    jbInit();
        } catch(Exception e) {
	        e.printStackTrace();
        }
		setPreferredSize( new Dimension(MIN_WIDTH, MIN_HEIGHT) );
        setMinimumSize( new Dimension(MIN_WIDTH, MIN_HEIGHT) );
        // Listeners are attached before any view is shown. Because updateTitle needs a current
        // model, an agent change that arrives before init has run would reach it with no model
        // set.
        pairModel.addAgentChangeListener(this);
        // The flag is on only when the stored property comes back as Boolean.TRUE. A missing
        // property (null) or FALSE leaves refresh-on-navigation off until
        // setNavigationRefreshEnabled changes it.
        navigationRefreshEnabled = (Persistency.getBooleanProperty("refresh.enable_on_navigation") == Boolean.TRUE);
        pairModel.getTreeModel().addTreeModelListener(this);
    }

    /**
     * Must run after construction. switchView relies on currentConfigView already holding
     * defaultPanel.
     */
    void init() {
		switchView (pairModel.getCurrentConfigScreenModel());
    }

    /**
     * Lays out three rows in the content pane. Row 0 shares one cell between the left-anchored
     * title (weightx 1.0) and a right-anchored background icon. Row 1 holds the underline icon,
     * and row 2 is the view slot.
     */
    private void jbInit() throws Exception {
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        JLabel jLabel1 = new JLabel();
        JLabel jLabel2 = new JLabel();

        setLayout (new BorderLayout());
        root.getContentPane().setLayout (gridBagLayout1);

        setBackground (UIResources.getColorResource ("ObjectArea.Title.BG"));
        jLabel1.setBackground (new Color(241, 242, 247));
        jLabel1.setOpaque (true);
        titleLabel.setBackground (new Color(241, 242, 247));
        setOpaque (true);
        titleLabel.setForeground (UIResources.getColorResource ("ObjectArea.Title.FG"));
        titleLabel.setFont (UIResources.getFontResource ("ObjectArea.Title.FONT"));

        jLabel1.setIcon(com.dalmetro.pcgui.UIResources.ICON_OBJECT_NAME_BG);

       // Start preparing default panel
        defaultPanel = new ConfigView ();
        // Seeding the current view here lets switchView and navigateDefaultConnectionView tear
        // down "the current view" without a special case for the first call.
        currentConfigView = defaultPanel;
       // End preparing default panel
        
        titleLabel.setBorder (BorderFactory.createEmptyBorder (0, 9, 0, 0));
        // Until a model is installed, the title shows the localized empty-title text instead of
        // formatted model arguments.
        titleLabel.setText(GlobalResources.getLocalString("NetworkView.TitleFormatEmpty"));

        jLabel2.setIcon(com.dalmetro.pcgui.UIResources.ICON_OBJECT_NAME_UNDERLINES);

        // Added with no constraint, so BorderLayout places the root pane in the center and
        // stretches it over the whole panel.
        add (root);
        root.getContentPane().add (defaultPanel, ConfigScreenPanel.mainPanelLocation);
        root.getContentPane().add (titleLabel, new GridBagConstraints (0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        root.getContentPane().add (jLabel1, new GridBagConstraints (0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        root.getContentPane().add (jLabel2, new GridBagConstraints (0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    }
    
    /**
     * Wraps the product support for version checks and applies it to the current view. It does
     * nothing while no view is set.
     */
    private void setSupport(ProductSupport productSupport){
    	MLSupport support = new MLSupportView(productSupport);
    	if(currentConfigView != null){
    		currentConfigView.setVersionSupport(support);
    	}
    }
    
    /**
     * Buttons are always registered for the view, and mouse actions only when setMouseAction is
     * true. removeConfigView unregisters both either way.
     */
    private void updateControllerActions(ConfigView view, boolean setMouseAction){
    	pairModel.getNetworkElement().getTopFrame().getController().addButtons(view);
    	if(setMouseAction){
    		pairModel.getNetworkElement().getTopFrame().getController().addMouseActions(view);
    	}
    }
    
    /**
     * Maps a type specifier to a new view through an if-else chain in which the first equal
     * specifier wins. Several specifiers share a class: NETWORK and NETWORKPTP give NetworkView,
     * EVC_LIST and EVC give EVCView, SERVICE and SERVICE_LIST give ServiceView, and both MEP
     * specifiers give CFMMepView. Each view is registered with the controller the moment it is
     * built, so a view that is then discarded must go through removeConfigView. A specifier with
     * no branch throws InternalSoftwareException.
     */
    private ConfigView factoryCreateConfigView (ConfigViewTypeSpecifier type) {
    	ConfigView view = null;
		if (type.equals (ConfigViewTypeSpecifier.SYSTEM)) {
			view = new SystemView ();
			updateControllerActions(view,true);
		} else if (type.equals (ConfigViewTypeSpecifier.EQUIPMENTLIST)) {
			view = new EQPTListView ();
			updateControllerActions(view,true);
		} else if (type.equals (ConfigViewTypeSpecifier.SDU)) {
			view = new SDUView ();
			updateControllerActions(view,true);
		} else if (type.equals (ConfigViewTypeSpecifier.CARD)) {
			view = new CardView ();
			updateControllerActions(view,true);
		} else if (type.equals (ConfigViewTypeSpecifier.MLPLIST)) {
			view = new MLPListView ();
			updateControllerActions(view,true);
		} else if (type.equals (ConfigViewTypeSpecifier.MLPVIEW)) {
			view = new MLPView ();
			updateControllerActions(view,true);
		} else if (type.equals (ConfigViewTypeSpecifier.T1PORTLIST)) {
			view = new T1PortListView ();
			updateControllerActions(view,true);
		} else if (type.equals (ConfigViewTypeSpecifier.T1PORT)) {
			view = new T1View ();
			updateControllerActions(view,true);
		} else if (type.equals (ConfigViewTypeSpecifier.T3UNCHANNALIZED)) {
			view = new T3UnchannView ();
			updateControllerActions(view,true);
		}else if (type.equals (ConfigViewTypeSpecifier.T3CHANNALIZED)) {
			view = new T3ChannView ();
			updateControllerActions(view,true);
		}else if (type.equals (ConfigViewTypeSpecifier.T3ATM)) {
			view = new T3ATMView ();
			updateControllerActions(view,true);
		}else if (type.equals (ConfigViewTypeSpecifier.T1CHANNELLIST)) {
			view = new T1ChannelListView ();
			updateControllerActions(view,true);
		} else if (type.equals (ConfigViewTypeSpecifier.T1CHANNEL)) {
			view = new T1ChannelView ();
			updateControllerActions(view,true);
		} else if (type.equals (ConfigViewTypeSpecifier.COHSL)) {
			view = new COHSLView ();
			updateControllerActions(view,true);
		} else if (type.equals (ConfigViewTypeSpecifier.RTHSL)) {
			view = new RTHSLView ();
			updateControllerActions(view,true);
		} else if (type.equals (ConfigViewTypeSpecifier.CONNECTIONS)) {
			view = new ConnectionsView ();
			updateControllerActions(view,true);
		} else if (type.equals (ConfigViewTypeSpecifier.COTIMING)) {
			view = new COClockView ();
			updateControllerActions(view,true);
		} else if (type.equals (ConfigViewTypeSpecifier.RTTIMING)) {
			view = new RTClockView ();
			updateControllerActions(view,true);
		} else if (type.equals (ConfigViewTypeSpecifier.USERLIST)) {
			view = new UserListView ();
			updateControllerActions(view,true);
		} else if (type.equals (ConfigViewTypeSpecifier.LOGLIST)) {
			view = new LogListView ();
			updateControllerActions(view,true);
		}
        else if (type.equals (ConfigViewTypeSpecifier.MGMTINTERFACES)) {
			view = new MgmtInterfacesView ();
			updateControllerActions(view,true);
		} else if (type.equals (ConfigViewTypeSpecifier.LAG)) {
			view = new LAGView ();
			updateControllerActions(view,true);
		} else if (type.equals (ConfigViewTypeSpecifier.LAGLIST)) {
			view = new LAGListView ();				
			updateControllerActions(view,true);
		} else if (type.equals (ConfigViewTypeSpecifier.ETHERNETPORT)) {
			view = new EthernetPortView ();			
			updateControllerActions(view,true);
		} else if (type.equals (ConfigViewTypeSpecifier.ETHERNETPORTS)) {
			view = new EthernetPortListView ();	
			updateControllerActions(view,true);
		} else if (type.equals (ConfigViewTypeSpecifier.SWRELEASE)) {
			view = new SWReleaseView ();
			updateControllerActions(view,true);
		} else if (type.equals (ConfigViewTypeSpecifier.SETUPBACKUP)) {
			view = new SetupBackupView ();	
			updateControllerActions(view,true);
		} else if (type.equals (ConfigViewTypeSpecifier.VLAN)) {
			view = new VLANView ();
			updateControllerActions(view,true);
		} else if (type.equals (ConfigViewTypeSpecifier.BRIDGE)) {
			view = new BridgeView ();
			updateControllerActions(view,true);
		} else if (type.equals (ConfigViewTypeSpecifier.SNMP)) {
			view = new SNMPView ();
			updateControllerActions(view,true);
		} else if (type.equals (ConfigViewTypeSpecifier.ENVALAMRMS)) {
			// One of three views (with STPPORTLISTVIEW and L2PCMACVIEW) that get controller
			// buttons but no mouse actions.
			view = new EnvironmentalAlarmsView ();
			updateControllerActions(view,false);
		} else if (type.equals (ConfigViewTypeSpecifier.EXTCONTROLS)) {
			view = new ExternalControlsView ();
			updateControllerActions(view,true);
		} else if (type.equals (ConfigViewTypeSpecifier.EXTCLKLIST)) {
			view = new ExtClkListView ();
			updateControllerActions(view,true);
		} else if (type.equals (ConfigViewTypeSpecifier.EXTCLK)) {
			view = new ExtClkView ();
			updateControllerActions(view,true);
		} else if (type.equals (ConfigViewTypeSpecifier.ACL)) {
			view = new ACLView ();
			updateControllerActions(view,true);
		} else if (type.equals (ConfigViewTypeSpecifier.SSHSERVER)) {
			view = new SSHServerView ();
			updateControllerActions(view,true);
		} else if (type.equals (ConfigViewTypeSpecifier.E1PORTLIST)) {
			view = new E1PortListView ();
			updateControllerActions(view,true);
		} else if (type.equals (ConfigViewTypeSpecifier.E1PORT)) {
			view = new E1View ();
			updateControllerActions(view,true);
		} else if (type.equals (ConfigViewTypeSpecifier.DETECTEDCPEMAIN)){
			view = new DetectedCPEMainView();
			updateControllerActions(view,true);
		} else if (type.equals (ConfigViewTypeSpecifier.DETECTEDCPELIST)){
			view = new DetectedCPEsListView();
			updateControllerActions(view,true);
		} else if (type.equals (ConfigViewTypeSpecifier.DETECTED3RDPARTYCPELIST)){
			view = new Detected3RdPartyCPEsListView();
			updateControllerActions(view,true);
		} else if (type.equals (ConfigViewTypeSpecifier.DETECTEDML42CPELIST)){
			view = new DetectedML42CPEListView();
			updateControllerActions(view,true);
		} else if (type.equals (ConfigViewTypeSpecifier.HSLLIST)){
			view = new HSLListView();
			updateControllerActions(view,true);
		} else if (type.equals (ConfigViewTypeSpecifier.SECURITY)){
			view = new SecurityView();
			updateControllerActions(view,true);
		} else if (type.equals (ConfigViewTypeSpecifier.ML50)) {
			view = new ML50View();
			updateControllerActions(view,true);
		} else if (type.equals (ConfigViewTypeSpecifier.SNTP)) {
			view = new SNTPView();
			updateControllerActions(view,true);
		} else if (type.equals (ConfigViewTypeSpecifier.BRIDGETRACER)) {
			view = new BridgeTracerView();
			updateControllerActions(view,true);
		}else if (type.equals (ConfigViewTypeSpecifier.L2PRIO)) {
			view = new L2PrioView();
			updateControllerActions(view,true);
		}else if (type.equals (ConfigViewTypeSpecifier.L2PRIO_MARKING)) {
			view = new L2PriorityMarkingView();
			updateControllerActions(view,true);
		}else if (type.equals (ConfigViewTypeSpecifier.L3PRIO)) {
			view = new L3PrioView();
			updateControllerActions(view,true);
		} else if (type.equals (ConfigViewTypeSpecifier.ADMIN)) {
			view = new AdminView();
			updateControllerActions(view,true);
		} else if (type.equals (ConfigViewTypeSpecifier.STPPORTLISTVIEW)) {
			view = new STPPortListView();
			updateControllerActions(view,false);
		} else if  (type.equals (ConfigViewTypeSpecifier.L2PCMACVIEW)) {
			view = new L2CPMACListView();
			updateControllerActions(view,false);
		}else if (type.equals (ConfigViewTypeSpecifier.BWMONITOR))  {
			view =  new BWMonitorView();
			updateControllerActions(view,true);
		}else if  (type.equals (ConfigViewTypeSpecifier.BWSERVMONITOR)) {
			view = new BWServMonitorView();
			updateControllerActions(view,true);
		}else if (type.equals (ConfigViewTypeSpecifier.ALARMS )) {
			view = new AlarmsView();
			updateControllerActions(view,true);
		}else if (type.equals (ConfigViewTypeSpecifier.SYSTEM )) {
			view =new SystemView ();
			updateControllerActions(view,true);
		}else if  (type.equals (ConfigViewTypeSpecifier.SECURITY)) {
			view = new SecurityView();
			updateControllerActions(view,true);
		} else if (type.equals (ConfigViewTypeSpecifier.MGMTINTERFACES)) {
			view = new MgmtInterfacesView ();
			updateControllerActions(view,true);
		} else if  (type.equals (ConfigViewTypeSpecifier.NETWORK))  {
			view = new NetworkView();
			updateControllerActions(view, true);
		} else if  (type.equals (ConfigViewTypeSpecifier.NETWORKPTP))  {
			view = new NetworkView();
			updateControllerActions(view, true);
		}else if  (type.equals (ConfigViewTypeSpecifier.TCA))  {
			view = new TCAView();
			updateControllerActions(view, true);
		}else if  (type.equals (ConfigViewTypeSpecifier.TOSTOCLASS))  {
			view = new L3TosToClassView();
			updateControllerActions(view, true); 
		}else if  (type.equals (ConfigViewTypeSpecifier.BWPROFILE_LIST))  {
			view = new BWProfileView();
			updateControllerActions(view, true);
		}else if  (type.equals (ConfigViewTypeSpecifier.MEF))  {
			view = new MEFView();
			updateControllerActions(view, true);
		}else if  (type.equals (ConfigViewTypeSpecifier.EVC_LIST))  {
			view = new EVCView();
			updateControllerActions(view, true);
		}else if  (type.equals (ConfigViewTypeSpecifier.EVC))  {
			view = new EVCView();
			updateControllerActions(view, true);
		}else if (type.equals (ConfigViewTypeSpecifier.SERVICE ))  {
			view = new ServiceView();
			updateControllerActions(view, true);
		} else if (type.equals (ConfigViewTypeSpecifier.SERVICE_LIST ))  {
			view = new ServiceView();
			updateControllerActions(view, true);
		} else if (type.equals (ConfigViewTypeSpecifier.RULE_LIST ))  {
			view = new RuleView();
			updateControllerActions(view, true);
		} else if (type.equals (ConfigViewTypeSpecifier.RULE_EXTENDED_LIST ))  {
			view = new RuleViewExtended();
			updateControllerActions(view, true);
		} else if  (type.equals (ConfigViewTypeSpecifier.LOGICAL_CONNECTIVITY))  {
			view = new LogicalConnectionView();
			updateControllerActions(view, true);
		}else if (type.equals (ConfigViewTypeSpecifier.MULTINE_CFM_DOMAIN_LIST ))  {
			view = new MultiCFMDomainListView();
			updateControllerActions(view, true);
		} else if (type.equals (ConfigViewTypeSpecifier.MULTINE_CFM_SINGLE_DOMAIN ))  {
			view = new MultiCFMDomainView();
			updateControllerActions(view, true);
		}else if (type.equals (ConfigViewTypeSpecifier.MULTINE_CFM_SINGLE_MA ))  {
			view = new MultiCFMMaView();
			updateControllerActions(view, true);
		}else if (type.equals (ConfigViewTypeSpecifier.MULTINE_CFM_SINGLE_MEP))  {
			view = new CFMMepView();
			updateControllerActions(view, true);
		}else if (type.equals (ConfigViewTypeSpecifier.MULTINE_CFM_MIP_LIST ))  {
			view = new MultiCFMMIPListView();
			updateControllerActions(view, true);
		}else if (type.equals (ConfigViewTypeSpecifier.CFM_DOMAIN_LIST ))  {
			view = new CFMDomainListView();
			updateControllerActions(view, true);
		} else if (type.equals (ConfigViewTypeSpecifier.CFM_SINGLE_DOMAIN ))  {
			view = new CFMDomainView();
			updateControllerActions(view, true);
		}else if (type.equals (ConfigViewTypeSpecifier.CFM_SINGLE_MA ))  {
			view = new CFMMaView();
			updateControllerActions(view, true);
		}else if (type.equals (ConfigViewTypeSpecifier.CFM_SINGLE_MEP))  {
			view = new CFMMepView();
			updateControllerActions(view, true);
		}else if (type.equals (ConfigViewTypeSpecifier.CFM_MIP_LIST ))  {
			view = new CFMMIPListView();
			updateControllerActions(view, true);
		}else if (type.equals (ConfigViewTypeSpecifier.RADIUS ))  {
			view = new RadiusView();
			updateControllerActions(view, true);
		}else if (type.equals (ConfigViewTypeSpecifier.PFULIST ))  {
			view = new PFUListView();
			updateControllerActions(view, true);
		}else if (type.equals (ConfigViewTypeSpecifier.DETECTEDETHLIST ))  {
			view = new DetectedEthsListView();
			updateControllerActions(view, true);
		}else if (type.equals (ConfigViewTypeSpecifier.SWRELEASE_6_1))  {
			view = new SWReleaseMainView();
			updateControllerActions(view, true);
		}else if (type.equals (ConfigViewTypeSpecifier.SWRELEASEML))  {
			view = new SWReleaseMLView();
			updateControllerActions(view, true);
		}else if (type.equals (ConfigViewTypeSpecifier.SWRELEASEREPEATERS))  {
			view = new SWReleaseRepeatersView();
			updateControllerActions(view, true);
		}else if (type.equals (ConfigViewTypeSpecifier.SWRELEASEMAV))  {
			view = new SWReleaseMavView();
			updateControllerActions(view, true);
		}else if (type.equals (ConfigViewTypeSpecifier.REPEATERSDOWNLOAD ))  {
			view = new RepeatersDownloadView();
			updateControllerActions(view, true);
		}else if (type.equals (ConfigViewTypeSpecifier.TDMMAIN))  {
			view = new TDMMainView();
			updateControllerActions(view, true);
		}else if (type.equals (ConfigViewTypeSpecifier.DSX1PORTS)) {
			view = new DSx1PortListView();
			updateControllerActions(view, true);
		}else if (type.equals (ConfigViewTypeSpecifier.DSX1PORT)) {
			view = new DSX1View();
			updateControllerActions(view, true);
		}else if (type.equals (ConfigViewTypeSpecifier.CESCLOCK)) {
			view = new CESClockView();
			updateControllerActions(view, true);
		}else if (type.equals (ConfigViewTypeSpecifier.CESDSX1)) {
			view = new CESDsx1View();
			updateControllerActions(view, true);
		}else if (type.equals (ConfigViewTypeSpecifier.DSX1_CONNECTIVITY))  {
			view = new DSX1ConnectionView();
			updateControllerActions(view, true);
		}else		
			throw new InternalSoftwareException ("ConfigViewTypeSpecifier was not found");
		
		// Version support is applied only when an attached product is present. Its product support
		// is cast to ProductSupport, and a view with no attached product keeps its default
		// support. Any view reaching here is non-null, because the chain above either assigns one
		// or throws.
		if(pairModel != null){
			if(pairModel.getAttached()!= null){
				MLSupport support = new MLSupportView((ProductSupport)pairModel.getAttached().getIProductSupport());
				if(view != null){
					view.setVersionSupport(support);
				}
			}			
		}
		
		return view;
	}

	/**
	 * Detaches the view from the content pane, then unregisters its controller buttons and mouse
	 * actions. The null check guards only the controller calls.
	 */
	private void removeConfigView (ConfigView view) {
		root.getContentPane().remove (view);
		if(view != null){
			pairModel.getNetworkElement().getTopFrame().getController().removeButtons(view);
			pairModel.getNetworkElement().getTopFrame().getController().removeMouseActions(view);
		}
	}

    /**
     * The wait cursor covers view construction, teardown and the optional reload from the network
     * element. The default cursor is restored afterwards.
     */
    public void navigate (ConfigScreenModel newConfigScreenModel) {
		GlobalResources.setCursor (Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		switchView (newConfigScreenModel);
		GlobalResources.setCursor (Cursor.getDefaultCursor());
    }

	/**
	 * Tears down the current view and shows the blank default panel. Unlike switchView, it leaves
	 * the current model, the title, multi-view access and the layout untouched, so no validate or
	 * repaint follows here.
	 */
	public void navigateDefaultConnectionView () {
		GlobalResources.setCursor (Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		if (currentConfigView != null) {
			removeConfigView (currentConfigView);
			currentConfigView.removeAll();
			currentConfigView.destroy();
		}
		currentConfigView = defaultPanel; 
		try {
			root.getContentPane().add (currentConfigView, mainPanelLocation);
		} catch (Exception ex) {
	        DebugUtil.printStackTrace(ex, 2);
		}
		GlobalResources.setCursor (Cursor.getDefaultCursor());
	}

	/**
	 * Writes to the same key the constructor reads and saves at once, so the choice applies to
	 * later panels too.
	 */
	void setNavigationRefreshEnabled (boolean newNavigationRefreshEnabled) {
		navigationRefreshEnabled = newNavigationRefreshEnabled;
		Persistency.setProperty ("refresh.enable_on_navigation", navigationRefreshEnabled);
		Persistency.save();
	}

    /**
    * Updates the title, according to the current model.
    */
    private void updateTitle () {
        final String NEString = pairModel.getNetworkElement().isCO()? NodeConfig.CO.toString(): NodeConfig.RT.toString();

        // The title is the current view's title format applied to the current model's argument
        // array. It therefore needs both a view and a model, and the model is first set by
        // switchView.
        titleLabel.setText (currentConfigView.getTitleFormat().format(currentConfigScreenModel.getTitleLabelArgs()));
    }

    /**
     * Any agent change re-renders the title from the current view and model. No rebuild or refresh
     * is done here.
     */
    public void agentChanged (AgentChangeEvent evt) {
        updateTitle();
    }

    public ConfigView getCurrentConfigView () {
    	return currentConfigView;
    }

    /**
    * Returns the text in the <code>titleLabel</code>.
    */
    public String getTitle () {
        return titleLabel.getText();
    }

    /**
    * Sets the sensitivity to the the whole panel.
    * This is done by showing/hiding the glassPane.
    */
    public void setSensitive (boolean sensitive) {
        // Passing false shows the glass pane over the whole root pane, and passing true hides it.
        // The two are always opposite.
        root.getGlassPane().setVisible (!sensitive);
    }

    /**
    * Forces a refresh of the container..
    */
    public void refresh () {
    	// Retitles first, then invalidates and validates so a newly added view is laid out, and
    	// repaints last.
    	updateTitle ();
    	invalidate();
    	validate();
		repaint();
    }

	/**
	 * The order matters. The new view is built and registered first, and selection is copied from
	 * the outgoing view. Multi-view access is then swapped while currentConfigView still points at
	 * the old view. The old view is destroyed, and the new model is installed and bound before the
	 * view is added and refreshed.
	 */
	private void switchView (ConfigScreenModel newConfigScreenModel) {
	   	// The type is read before any null check, so a null model fails here.
	   	final ConfigViewTypeSpecifier type = newConfigScreenModel.getTypeSpecifier();
	   	final ConfigView newView = factoryCreateConfigView (type); 
	   	if (newConfigScreenModel != null && newConfigScreenModel.getNetworkElement() != null) {
     		// The incoming model records the outgoing view's selected tree node before that view
     		// is destroyed. This happens only for models tied to a network element.
     		newConfigScreenModel.setSelectedAid(currentConfigView.getSelectedTreeNode());
     	}
	    // A return here leaves the current view in place and skips teardown, re-adding and
	    // refresh. It happens only when the same model object is requested again and that model is
	    // a LOGICAL_CONNECTIVITY view. The new view was already built by then and is detached and
	    // destroyed.
	    if (currentConfigView.getModel() == newConfigScreenModel && newConfigScreenModel != null && newConfigScreenModel.getTypeSpecifier().equals(ConfigViewTypeSpecifier.LOGICAL_CONNECTIVITY)) {
    		removeConfigView (newView);
    		newView.destroy();
    		return;
    	}
	    // Must run before currentConfigView is reassigned, because it calls exitView for the
	    // outgoing view.
	    updateMultiMenuAccess(newView);
	    if (currentConfigView != null) {
			removeConfigView (currentConfigView);
			currentConfigView.removeAll();
	        currentConfigView.destroy();
	        // Each outgoing view goes through the same sequence: it is unregistered from the
	        // controller, its children are removed, and it is destroyed.
	        currentConfigView = null;
	    }
	    currentConfigView = newView;
        // This updates both this panel's model and pairModel before the view is bound. refresh and
        // later readers then see the same model.
        setCurrentConfigScreenModel  (newConfigScreenModel);
        currentConfigView.setModelObject (currentConfigScreenModel);
		try {
			root.getContentPane().add (currentConfigView, mainPanelLocation);
		} catch (Exception ex) {
	        DebugUtil.printStackTrace(ex, 2);
		}
		if (navigationRefreshEnabled)
			currentConfigScreenModel.doRefreshFromNE();
		refresh ();
   }
	
	/**
	 * Returns true when any HSL of the current network element reports site STU_C, and false when
	 * there is no element. The loop runs from getFirstIndexOfHSL up to getHSLCount inclusive,
	 * casting each HSL to COHSL. For example, first index 1 and count 3 checks HSLs 1, 2 and 3.
	 */
	public boolean isSiteCo(){
		if(currentConfigScreenModel.getMetaLightNE() == null)
			return false;
		MetaLightNE ne = (MetaLightNE) currentConfigScreenModel.getMetaLightNE();
		for(int i = ne.getFirstIndexOfHSL(); i <= ne.getHSLCount(); i++){			
			if(((COHSL)ne.getHSL(i)).getSite() != null && ((COHSL)ne.getHSL(i)).getSite().equals(Site.STU_C))
				return true;
		}
		return false;
	}	
    
	/**
	 * Exit is called before enter, each keyed by the view's type string. Only IMultiView views
	 * take part. Going from one multi-view to another gives exitView(old type) then enterView(new
	 * type), and a plain view on either side skips its call.
	 */
	private void updateMultiMenuAccess(ConfigView newView){
		if(currentConfigView != null && (currentConfigView instanceof IMultiView)){
			pairModel.getNetworkElement().exitView(currentConfigView.getType().toString());
		}
		
		if(newView instanceof IMultiView){
			pairModel.getNetworkElement().enterView(newView.getType().toString());
		}
	}
	
	/**
	 * Keeps pairModel's current screen in step with this panel, so init and other pairModel users
	 * see the model that is actually shown.
	 */
	private void setCurrentConfigScreenModel (ConfigScreenModel newConfigScreenModel) {
        currentConfigScreenModel = newConfigScreenModel;
        pairModel.setCurrentConfigScreenModel (currentConfigScreenModel);
    }

    /**
     * Includes the current view's text when there is one. Otherwise it returns only the class
     * label.
     */
    public String toString () {
        String ret = "ConfigScreenPanel ";
        if (currentConfigView != null)
            ret += currentConfigView.toString ();
        return ret;
    }

    /**
     * Unregisters both listeners, detaches the current and default views, and clears the panel. A
     * NullPointerException at any step ends teardown silently, and the steps after it are skipped.
     */
    void destroy () {
        try {
            pairModel.removeAgentChangeListener (this);
            pairModel.getTreeModel().removeTreeModelListener (this);
            removeConfigView (currentConfigView);
            removeConfigView (defaultPanel);
            removeAll ();
        } catch (NullPointerException e) { /* already gone... */ }
    }

 	/**
 	 * Node-level tree changes are ignored; only structure changes trigger a reload.
 	 */
 	public void treeNodesChanged (TreeModelEvent e) {}

	public void treeNodesInserted (TreeModelEvent e) {}

    public void treeNodesRemoved (TreeModelEvent e) {}

    /**
     * Reloads the current view only when every check passes: a view and model are set, the model's
     * network element is connected, and the model allows refresh. isRefreshModel defaults to true,
     * but isConnected defaults to false, so a model with no network element never reloads. For
     * example, a connected element whose model returns false from isRefreshModel leaves the view
     * as it is.
     */
    public void treeStructureChanged (TreeModelEvent e) {
        boolean isConnected = false;
        boolean isRefreshModel = true;

        if (currentConfigScreenModel != null && currentConfigScreenModel.getMetaLightNE() != null)
            isConnected = currentConfigScreenModel.getMetaLightNE().isConnected();
        if (currentConfigScreenModel != null)
            isRefreshModel = currentConfigScreenModel.isRefreshModel();
        if (currentConfigView != null && currentConfigScreenModel != null && isConnected && isRefreshModel) {
            currentConfigView.refreshFromModel();
            // validate lays out any components refreshFromModel added or removed, without
            // repainting the whole panel.
            currentConfigView.validate();
       }
    }


}
