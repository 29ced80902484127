/*
 * Builds the main window's menu bar (session, view, tools, multi-element and help menus) for the
 * network-element pair in a PairModel. It keeps each item's enabled and visible state in line with
 * login status, product support and the log window. Items are added through helpers that style
 * them, disable them unless their rule is ALLWAYS, and record a MenusLogicBehviour rule for them
 * in disabledLogicMap. checkAvailability re-evaluates those rules on connection status events and
 * when the log window is shown or hidden, then applies item-specific overrides in a fixed order.
 * destroy detaches the log window listener and drops the model.
 */
package com.belreNex.pcgui;

import com.dalmetro.guipackage.Link;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.pcgui.NetworkElement;
import com.dalmetro.pcgui.comp.CommandOperationType;
import com.dalmetro.pcgui.comp.MavActionCommand;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.version.IProductSupport;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.metalight.logic.HSLOperationStatus;
import com.belreNex.mlenum.Site;
import com.belreNex.pcgui.comp.MavCheckBoxMenuItem;
import com.belreNex.pcgui.comp.MavMenuItem;
import com.belreNex.pcgui.comp.MavRadioButtonMenuItem;
import com.belreNex.pcgui.comp.MultiJMenuItem;
import com.belreNex.pcgui.model.PairModel;
import com.belreNex.util.Persistency;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Menu bar that also listens for TL1 connection status changes; each such event re-runs
 * checkAvailability so items follow the attached element's login state.
 */
public class TopFrameMenu extends JMenuBar implements ConnectionStatusListener {
	/**
	 * Every item or submenu whose state checkAvailability manages, keyed by the component and
	 * mapped to its rule; submenus added through the two-argument addEntryItem are not in this
	 * map, so the rule loop never touches them.
	 */
	private HashMap<JMenuItem,MenusLogicBehviour> disabledLogicMap;

	private JMenu sessionMenu,toolsMenu,viewMenu,helpMenu;
	private JMenu multiMenu,multiMenuUsers,multiMenuAclHost;
	private JMenu multiMenuSnmp,multiMenuSsh,multiMenuDateTime,multiMenuBanner,multiMenuSoftwareDownload;
	private MultiJMenuItem donwloadSW;	
	private JMenu  multiMenuRadius;
	private JMenu multiMenuDhcp,multiMenuCwmp;

	private PairModel pairModel;	
	private JMenuItem connect,disconnect,sessionDetails,editPassword,incWiz,initWiz,serviceWiz,executeCommand,tl1Log,collectLogs,inventory,createSSHClientKey,techLogs;
	private boolean sshEnabled;
	private JMenuItem neListControl, treeOrder;
	private TopFrameMenuAdapter topFrameMenuAdapter;
	private JMenuItem peroidicRefresh;
	private Component[] multiMenuComponents;
	private JMenuItem addSDU;

	/**
	 * Enablement rules; each constant has its own branch in checkAvailability, where ATTACHED and
	 * PEER refer to the pair model's attached and peer elements being logged in.
	 */
	enum LogicalMenus {ALLWAYS,INACCESSIBLE_PEER,ACCESSIBLE_PEER,INACCESSIBLE_ATTACHED,ACCESSIBLE_ATTACHED,LOG_NOT_SHOWN,ACCESSIBLE_ATTACHED_INACCESSIBLE_PEER,ACCESSIBLE_ATTACHED_NOT_READ,WIZARD_PRIVILEGES,ACCESSIBLE_ATTACHED_ADMIN,ACCESSIBLE_MULTI_SPECIFIC,ACCESSIBLE_MULTI_ALWAYS}
	
	/**
	 * Pairs a rule with an optional SupportItem; the SupportItem is only consulted for
	 * ACCESSIBLE_MULTI_SPECIFIC and stays null when the one-argument constructor is used.
	 */
	class MenusLogicBehviour
	{
		LogicalMenus logic;
		SupportItem supportItem;

		public MenusLogicBehviour(LogicalMenus logic)
		{
			this.logic=logic;
		}

		public MenusLogicBehviour(LogicalMenus logic, SupportItem supportItem) {
			this.logic = logic;
			this.supportItem = supportItem;
		}



		public LogicalMenus getLogic() {
			return logic;
		}


		public SupportItem getSupportItem() {
			return supportItem;
		}
	}


	/**
	 * The model must be non-null and must resolve a network element with connection parameters,
	 * because the TL1 version is read from them without null checks.
	 */
	public TopFrameMenu(PairModel model){
		super();//JMenuBar

		this.pairModel = model;
		IProductSupport productSupport = null;
		if(pairModel!= null && pairModel.getAttached() != null)
		{
			productSupport = pairModel.getAttached().getIProductSupport();
		}
		// sshEnabled stays false when there is no attached element; it gates the SSH submenu, the
		// client-key item and the client-key block in checkAvailability.
		if (pairModel.getAttached() != null) {
			this.sshEnabled = pairModel.getAttached().isSupported(SupportItem.SSH_PACKAGE);
		}
		// Showing or hiding the log window re-runs checkAvailability, which is what flips the
		// LOG_NOT_SHOWN items; destroy removes this listener again.
		topFrameMenuAdapter = new TopFrameMenuAdapter();// listen to LogWindow Log Comp Instance Shown/Hidden
		LogWindow.getComInstance().addComponentListener(topFrameMenuAdapter);

		disabledLogicMap = new HashMap<JMenuItem,MenusLogicBehviour>();

		setBackground(UIResources.getColorResource("MenuBar.BG")); //$NON-NLS-1$
		setForeground(UIResources.getColorResource("MenuBar.FG")); //$NON-NLS-1$
		setFont(UIResources.getFontResource("MenuBar.FONT")); //$NON-NLS-1$

		// Top-level order is session, view, tools, multi, help; the multi submenus are created
		// here but only attached further down, some of them conditionally.
		add(sessionMenu = new JMenu(GlobalResources.getLocalString("TopFrameMenu.Connect"))); //$NON-NLS-1$
		add(viewMenu= new JMenu(GlobalResources.getLocalString("TopFrameMenu.View"))); //$NON-NLS-1$
		add(toolsMenu= new JMenu(GlobalResources.getLocalString("TopFrameMenu.Tools"))); //$NON-NLS-1$

		// Multi Menu
		multiMenu = new JMenu(GlobalResources.getLocalString("TopFrameMenu.Multi")); //$NON-NLS-1$
		multiMenuUsers = new JMenu(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.Users"));//$NON-NLS-1$
		multiMenuAclHost = new JMenu(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.AclHost"));//$NON-NLS-1$
		multiMenuSnmp = new JMenu(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.Snmp"));//$NON-NLS-1$
		multiMenuDateTime = new JMenu(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.DateTime"));//$NON-NLS-1$
		multiMenuBanner = new JMenu(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.Banner"));//$NON-NLS-1$
		multiMenuSoftwareDownload = new JMenu(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.SoftwareDownload"));//$NON-NLS-1$
		multiMenuDhcp = new JMenu(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.Dhcp"));//$NON-NLS-1$
		multiMenuCwmp = new JMenu(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.Cwmp"));//$NON-NLS-1$

		add(multiMenu);

		add(helpMenu = new JMenu(GlobalResources.getLocalString("TopFrameMenu.Help"))); //$NON-NLS-1$

		// Runs before the filler and logo label are added, so every component reached through
		// getMenu here is a JMenu.
		for(int i=0; i < getMenuCount(); i++) {
			JMenu menu = getMenu(i);
			menu.setBackground(UIResources.getColorResource("MenuBar.BG")); //$NON-NLS-1$
			menu.setForeground(UIResources.getColorResource("MenuBar.FG")); //$NON-NLS-1$
			menu.setFont(UIResources.getFontResource("MenuBar.FONT")); //$NON-NLS-1$
		}
		Dimension screan_size = Toolkit.getDefaultToolkit().getScreenSize();
		// Filler with minimum width 0, preferred 400 and maximum equal to the screen width, which
		// pushes the logo label to the right end of the bar.
		add(new Box.Filler(new Dimension(0,0), new Dimension(400,0), new Dimension(screan_size.width,0)));
		add(new JLabel(com.dalmetro.pcgui.UIResources.ICON_DALMETRO_LOGO));

		String tl1Version = model.getNetworkElement().getCommmonNetworkElement().getConnectionParameters().getTl1_version();
		// Used when the connection parameters carry no TL1 version, so an unknown version gets
		// both the banner and RADIUS submenus.
		double dTl1Ver = Double.parseDouble("7.05");//$NON-NLS-1$
		if(tl1Version != null && !tl1Version.isEmpty( )){
			// Keeps the first dot and drops the later ones so the version parses as a decimal:
			// "6.2.1" becomes "6.21" (6.21), and "7" stays 7.0. A version that is not numeric
			// after this makes the Double constructor throw NumberFormatException out of the
			// constructor.
			int firstDot = tl1Version.indexOf('.');
			String tl1Number = firstDot < 0 ? tl1Version :
					tl1Version.substring(0, firstDot + 1) + tl1Version.substring(firstDot + 1).replace(".", "");
			dTl1Ver = new Double(tl1Number);
		}

		// Banner submenu needs TL1 7.05 or above: "7.1" gives 7.1 and passes, while "7.0.4" gives
		// 7.04 and does not.
		if(dTl1Ver >= 7.05)//Add banner configuration
		{
			addEntryItem(multiMenu, multiMenuBanner);
			MultiJMenuItem  bannerItem;
			bannerItem = new MultiJMenuItem(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.DateTime.ConfigureBanner"),"pcgui.view.dialog.BannerDialogContent");//$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
			bannerItem.setArgs("BANNER");
			// ACCESSIBLE_ATTACHED_ADMIN items are enabled only while the attached element is
			// logged in and isAdminable holds.
			addEntryItem(multiMenuBanner, bannerItem , new MenusLogicBehviour(LogicalMenus.ACCESSIBLE_ATTACHED_ADMIN));

		}

		addEntryItem(multiMenu, multiMenuUsers);
		MultiJMenuItem userListItem = new MultiJMenuItem(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.Users.UserListConfigure"));//$NON-NLS-1$
		userListItem.setMultiDialogClassName("pcgui.view.dialog.UserListConfigDialogContent");//$NON-NLS-1$
		// ACCESSIBLE_MULTI_ALWAYS items are enabled exactly when the attached element is logged
		// in.
		addEntryItem(multiMenuUsers, userListItem , new MenusLogicBehviour(LogicalMenus.ACCESSIBLE_MULTI_ALWAYS));
		MultiJMenuItem addUserItem = new MultiJMenuItem(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.Users.AddUser"));//$NON-NLS-1$
		addUserItem.setMultiDialogClassName("pcgui.view.dialog.AddUserDialogContent");//$NON-NLS-1$
		addEntryItem(multiMenuUsers, addUserItem ,new MenusLogicBehviour(LogicalMenus.ACCESSIBLE_MULTI_ALWAYS));

		addEntryItem(multiMenu,multiMenuAclHost);
		addEntryItem(multiMenuAclHost, new MultiJMenuItem(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.AclHost.ACLConfigure"),"pcgui.view.dialog.ACLConfigDialogContent"),//$NON-NLS-1$//$NON-NLS-2$
				new MenusLogicBehviour(LogicalMenus.ACCESSIBLE_MULTI_ALWAYS));
		addEntryItem(multiMenuAclHost, new MultiJMenuItem(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.AclHost.ACLHostAdd"),"pcgui.view.dialog.ACLHostAddDialogContent"),//$NON-NLS-1$ //$NON-NLS-2$
				new MenusLogicBehviour(LogicalMenus.ACCESSIBLE_MULTI_ALWAYS));

		addEntryItem(multiMenu,multiMenuSnmp);
		addEntryItem(multiMenuSnmp, new MultiJMenuItem(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.Snmp.SnmpTrapConfigure"),"pcgui.view.dialog.SNMPConfigDialogContent"),//$NON-NLS-1$ //$NON-NLS-2$
				new MenusLogicBehviour(LogicalMenus.ACCESSIBLE_MULTI_ALWAYS));
		addEntryItem(multiMenuSnmp, new MultiJMenuItem(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.Snmp.AddSnmpTrap"),"pcgui.view.dialog.AddSNMPTrapDialogContent"),//$NON-NLS-1$ //$NON-NLS-2$
				new MenusLogicBehviour(LogicalMenus.ACCESSIBLE_MULTI_ALWAYS));

		// SSH submenu exists only when the attached element supports the SSH package; otherwise
		// multiMenuSsh stays null, which clearMenuItem tolerates.
		if(sshEnabled)
		{
			multiMenuSsh = new JMenu(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.SSH"));//$NON-NLS-1$
			addEntryItem(multiMenu,multiMenuSsh);
			addEntryItem(multiMenuSsh, new MultiJMenuItem(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.SSH.SshConfigure"),"pcgui.view.dialog.SSHServerConfigDialogContent"),//$NON-NLS-1$ //$NON-NLS-2$
					new MenusLogicBehviour(LogicalMenus.ACCESSIBLE_MULTI_ALWAYS));
			addEntryItem(multiMenuSsh, new MultiJMenuItem(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.SSH.AddSshKey"),"pcgui.view.dialog.SSHServerAddKeyDialogContent"),//$NON-NLS-1$ //$NON-NLS-2$
					new MenusLogicBehviour(LogicalMenus.ACCESSIBLE_MULTI_ALWAYS));
		}
		addEntryItem(multiMenu, multiMenuSoftwareDownload);
		donwloadSW =  new MultiJMenuItem(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.SoftwareDownload.Download"));//$NON-NLS-1$
		donwloadSW.setMultiDialogClassName("pcgui.view.dialog.SWDownloadDialogContent");//$NON-NLS-1$
		donwloadSW.setArgs("ML");//$NON-NLS-1$
		addEntryItem(multiMenuSoftwareDownload, donwloadSW ,new MenusLogicBehviour(LogicalMenus.ACCESSIBLE_MULTI_ALWAYS));
		
		multiMenuSoftwareDownload.addMouseListener(new MyClass());
		
		MultiJMenuItem  invokeSW = new MultiJMenuItem(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.SoftwareDownload.Invoke"));//$NON-NLS-1$
		invokeSW.setMultiDialogClassName("pcgui.view.dialog.InvkModeDialogContent");//$NON-NLS-1$
		invokeSW.setArgs("invoke");//$NON-NLS-1$
		addEntryItem(multiMenuSoftwareDownload, invokeSW, new MenusLogicBehviour(LogicalMenus.ACCESSIBLE_MULTI_ALWAYS));
		
		MultiJMenuItem commitSW = new MultiJMenuItem(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.SoftwareDownload.Commit"));//$NON-NLS-1$
		commitSW.setMultiDialogClassName("pcgui.view.dialog.InvkModeDialogContent");//$NON-NLS-1$
		commitSW.setArgs("commit");//$NON-NLS-1$
		addEntryItem(multiMenuSoftwareDownload, commitSW, new MenusLogicBehviour(LogicalMenus.ACCESSIBLE_MULTI_ALWAYS));


		// RADIUS submenu needs TL1 6.0 or above by the same parsed version; when it is lower,
		// multiMenuRadius stays null.
		if(dTl1Ver >= 6.0)
		{
			multiMenuRadius = new JMenu(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.Radius"));//$NON-NLS-1$
			addEntryItem(multiMenu,multiMenuRadius);
			MultiJMenuItem radius = new MultiJMenuItem(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.Radius.Configure"));//$NON-NLS-1$
			radius.setMultiDialogClassName("pcgui.view.dialog.RadiusConfigDialogContent");//$NON-NLS-1$
			radius.setArgs("RADIUS");//$NON-NLS-1$
			addEntryItem(multiMenuRadius, radius,new MenusLogicBehviour(LogicalMenus.ACCESSIBLE_MULTI_ALWAYS));
		}

		// The DHCP submenu itself carries the rule, so when no selected tree node's attached
		// element supports DHCP the whole submenu is hidden, not just its item.
		addEntryItem(multiMenu, multiMenuDhcp,new MenusLogicBehviour(LogicalMenus.ACCESSIBLE_MULTI_SPECIFIC ,SupportItem.DHCP));
		MultiJMenuItem enabledDhcp = new MultiJMenuItem(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.DhcpEnabled"));//$NON-NLS-1$
		addEntryItem(multiMenuDhcp, enabledDhcp,new MenusLogicBehviour(LogicalMenus.ACCESSIBLE_MULTI_SPECIFIC ,SupportItem.DHCP));
		enabledDhcp.setMultiDialogClassName("pcgui.view.dialog.NetworkConfigDialogContent");//$NON-NLS-1$
		enabledDhcp.setArgs("DHCP_MULTI");//$NON-NLS-1$

		addEntryItem(multiMenu, multiMenuCwmp,new MenusLogicBehviour(LogicalMenus.ACCESSIBLE_MULTI_SPECIFIC ,SupportItem.CWMP));
		MultiJMenuItem enabledCwmp = new MultiJMenuItem(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.CongigureCwmp"));//$NON-NLS-1$
		addEntryItem(multiMenuCwmp, enabledCwmp,new MenusLogicBehviour(LogicalMenus.ACCESSIBLE_MULTI_SPECIFIC ,SupportItem.CWMP));
		enabledCwmp.setMultiDialogClassName("pcgui.view.dialog.CWMPConfigDialogContent");//$NON-NLS-1$


		//Multi Menu - DATE_TIME
		addEntryItem(multiMenu,multiMenuDateTime);
		addEntryItem(multiMenuDateTime, new MultiJMenuItem(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.DateTime.ConfigureDateTime"), "pcgui.view.dialog.AdjustTimeDialogContent"), new MenusLogicBehviour(LogicalMenus.ACCESSIBLE_MULTI_ALWAYS));//$NON-NLS-1$//$NON-NLS-2$

		// Session Menu
		connect = addDoEntryItem(sessionMenu, GlobalResources.getLocalString("TopFrameMenu.Connect.Connect"), CommandOperationType.LOGIN_DIALOG, new MenusLogicBehviour(LogicalMenus.INACCESSIBLE_ATTACHED)); //$NON-NLS-1$
		disconnect = addDoEntryItem(sessionMenu, GlobalResources.getLocalString("TopFrameMenu.Connect.Disconnect"), CommandOperationType.DISCONNECT, new MenusLogicBehviour(LogicalMenus.ACCESSIBLE_ATTACHED)); //$NON-NLS-1$

		// The dual-SDU item is added only when the attached element reports a dual SDU; any
		// exception while reading that flag leaves addSDU null, and updateAddDualSdu then returns
		// without doing anything.
		try {
			if (pairModel.getAttached().getISystemParams().isDualSDU().booleanValue()) {
				addSDU = addDoEntryItem(sessionMenu, GlobalResources.getLocalString("TopFrameMenu.Connect.SDU"), CommandOperationType.ADD_DUAL_SDU, new MenusLogicBehviour(LogicalMenus.ACCESSIBLE_ATTACHED));
			} else {
				addSDU = null;
			}
		} catch (Exception e) {
			if (addSDU != null) {
				addSDU.setEnabled(false);
			}
		}
		sessionMenu.addSeparator();
		sessionDetails = addDoEntryItem(sessionMenu, GlobalResources.getLocalString("TopFrameMenu.Connect.SessionDetails"), CommandOperationType.SHOW_SESSION, new MenusLogicBehviour(LogicalMenus.ALLWAYS)); //$NON-NLS-1$
		// LOG_NOT_SHOWN keeps password editing disabled while the log window is visible.
		editPassword = addDoEntryItem(sessionMenu, GlobalResources.getLocalString("TopFrameMenu.Connect.EditPassword"), CommandOperationType.EDIT_PID_DIALOG, new MenusLogicBehviour(LogicalMenus.LOG_NOT_SHOWN)); //$NON-NLS-1$

		if(sshEnabled)
		{
			sessionMenu.addSeparator();
			// Registered as ALLWAYS, but checkAvailability later overrides its enabled state from
			// the SECURITY support item.
			createSSHClientKey = addDoEntryItem(sessionMenu, GlobalResources.getLocalString("TopFrameMenu.Connect.GenerateClientKeyDialog"), CommandOperationType.GENERATE_CLIENT_KEY_DIALOG, new MenusLogicBehviour(LogicalMenus.ALLWAYS)); //$NON-NLS-1$
		}

		sessionMenu.addSeparator();
		neListControl = addDoEntryItem(sessionMenu, GlobalResources.getLocalString("TopFrameMenu.Tools.NeListControl"), CommandOperationType.NE_LIST_DIALOG, new MenusLogicBehviour(LogicalMenus.ALLWAYS)); //$NON-NLS-1$
		sessionMenu.addSeparator();
		addDoEntryItem(sessionMenu, GlobalResources.getLocalString("TopFrameMenu.Connect.Exit"), CommandOperationType.EXIT, new MenusLogicBehviour(LogicalMenus.ALLWAYS)); //$NON-NLS-1$

		// Tools Menu
		MavMenuItem wizardItemInit = new MavMenuItem(GlobalResources.getLocalString("TopFrameMenu.Tools.SetupWizard")); //$NON-NLS-1$
		// All three wizard items share SHOW_WIZARD and differ only by their argument;
		// checkAvailability overrides the rule-loop result for initWiz and serviceWiz, and moves
		// incWiz in and out of the tools menu.
		wizardItemInit.setMavActionCommand(MavActionCommand.SHOW_WIZARD);
		wizardItemInit.setArgs("Init");
		initWiz = addEntryItem(toolsMenu, wizardItemInit ,new MenusLogicBehviour(LogicalMenus.ACCESSIBLE_ATTACHED));

		MavMenuItem wizardItemService = new MavMenuItem(GlobalResources.getLocalString("TopFrameMenu.Tools.ServiceWizard")); //$NON-NLS-1$
		wizardItemService.setMavActionCommand(MavActionCommand.SHOW_WIZARD);
		wizardItemService.setArgs("Service");
		serviceWiz = addEntryItem(toolsMenu, wizardItemService ,new MenusLogicBehviour(LogicalMenus.ACCESSIBLE_ATTACHED));

		MavMenuItem wizardItemIncremental = new MavMenuItem(GlobalResources.getLocalString("TopFrameMenu.Tools.IncrementalSetupWizard")); //$NON-NLS-1$
		wizardItemIncremental.setMavActionCommand(MavActionCommand.SHOW_WIZARD);
		wizardItemIncremental.setArgs("Incremental");
		// incWiz is added third here, but checkAvailability reinserts it at index 1 or removes it,
		// depending on INCREMENT_WIZARD support.
		incWiz = addEntryItem(toolsMenu, wizardItemIncremental ,new MenusLogicBehviour(LogicalMenus.ACCESSIBLE_ATTACHED));

		executeCommand = addDoEntryItem(toolsMenu, GlobalResources.getLocalString("TopFrameMenu.Tools.TL1Command"), CommandOperationType.SHOW_TL1_COMMAND,new MenusLogicBehviour(LogicalMenus.ACCESSIBLE_ATTACHED)); //$NON-NLS-1$
		tl1Log = addDoEntryItem(toolsMenu, GlobalResources.getLocalString("TopFrameMenu.View.TL1Log"), CommandOperationType.SHOW_TL1_LOG,new MenusLogicBehviour(LogicalMenus.LOG_NOT_SHOWN)); //$NON-NLS-1$
		// This overload hands the session privilege and the listed TL1 commands to the item when
		// the attached element has a session; otherwise the item is built without them. Its
		// enabled and visible state is later overridden by isAdminable and LOG_TECH_SUPPORT
		// support.
		techLogs = addDoEntryItem(toolsMenu, GlobalResources.getLocalString("TopFrameMenu.Tools.TechLogList"), CommandOperationType.SHOW_TECH_LOG_LIST_DIALOG,new MenusLogicBehviour(LogicalMenus.ACCESSIBLE_ATTACHED),
				Tl1CommandBuilder.getCommand(CommandVerb.SET, CommandModifier.ATTR, CommandModifier.LOG),
				Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.LOG),
				Tl1CommandBuilder.getCommand(CommandVerb.COPY, CommandModifier.LOG)
); //$NON-NLS-1$
		toolsMenu.addSeparator();
		collectLogs = addDoEntryItem(toolsMenu, GlobalResources.getLocalString("TopFrameMenu.Tools.CollectLogs"), CommandOperationType.SHOW_COLLECT_LOGS_DIALOG,new MenusLogicBehviour(LogicalMenus.ACCESSIBLE_ATTACHED_ADMIN),
				Tl1CommandBuilder.getCommand(CommandVerb.COPY, CommandModifier.LOG)
); //$NON-NLS-1$
		inventory = addDoEntryItem(toolsMenu, GlobalResources.getLocalString("TopFrameMenu.Tools.Inventory"), CommandOperationType.SHOW_INVENTORY_DIALOG,new MenusLogicBehviour(LogicalMenus.ACCESSIBLE_ATTACHED_ADMIN)); //$NON-NLS-1$

		//	If not logged in, the following will not be enabled.
		addDoEntryItem(viewMenu, GlobalResources.getLocalString("TopFrameMenu.View.RefreshCurrentScreen"), CommandOperationType.REFRESH_SCREEN,new MenusLogicBehviour(LogicalMenus.ACCESSIBLE_ATTACHED)); //$NON-NLS-1$
		// This and the preceding refresh item must stay the first two components of viewMenu,
		// because simulate mode in checkAvailability disables components 0 and 1 by index.
		addDoEntryItem(viewMenu, GlobalResources.getLocalString("TopFrameMenu.View.Refresh"), CommandOperationType.REFRESH,new MenusLogicBehviour(LogicalMenus.ACCESSIBLE_ATTACHED)); //$NON-NLS-1$

		addDoEntryItem(toolsMenu, GlobalResources.getLocalString("TopFrameMenu.Tools.AudioAlarms"), CommandOperationType.AUDIO_ALARMS_CONFIG_DIALOG, new MenusLogicBehviour(LogicalMenus.ALLWAYS)); //$NON-NLS-1$
		addDoEntryItem(helpMenu, GlobalResources.getLocalString("TopFrameMenu.Help.Help"), CommandOperationType.SHOW_HELP, new MenusLogicBehviour(LogicalMenus.ALLWAYS)); //$NON-NLS-1$

		viewMenu.addSeparator();
		// The tree-order checkbox starts as the negation of the persisted "treeview" flag: a
		// stored true gives an unchecked box, and a missing property gives unchecked.
		boolean treeOrderState = false;
		if(Persistency.getBooleanProperty("treeview") != null)
		{
			treeOrderState = !Persistency.getBooleanProperty("treeview").booleanValue();
		}
		treeOrder = addEntryToggle(viewMenu, treeOrderState, GlobalResources.getLocalString("TopFrameMenu.View.TreeOrder"), CommandOperationType.LOGICAL_TREE, new MenusLogicBehviour(LogicalMenus.ALLWAYS));
		// Periodic refresh takes the persisted "periodicrefresh" flag as is, defaulting to
		// unchecked when it is absent; passing a null group makes it a checkbox.
		boolean perioicRefreshState = false;
		if(Persistency.getBooleanProperty("periodicrefresh") != null)
		{
			perioicRefreshState = Persistency.getBooleanProperty("periodicrefresh").booleanValue();			
		}
		peroidicRefresh = addEntryToggle(viewMenu, null, perioicRefreshState, GlobalResources.getLocalString("TopFrameMenu.View.PerodicRefresh"), MavActionCommand.DO, CommandOperationType.PERIODIC_REFRESH, new MenusLogicBehviour(LogicalMenus.ALLWAYS));

		addDoEntryItem(helpMenu, GlobalResources.getLocalString("TopFrameMenu.Help.About"), CommandOperationType.SHOW_ABOUT, new MenusLogicBehviour(LogicalMenus.ALLWAYS)); //$NON-NLS-1$
		// Snapshot of the multi menu's direct children taken after all submenus are attached;
		// changeAccessInMultiMenu works only on this array, so submenus added later would not be
		// covered.
		multiMenuComponents = multiMenu.getMenuComponents();
	}

	private void setComponentAppearence(JComponent component) {
		component.setBackground(UIResources.getColorResource("MenuBar.BG")); //$NON-NLS-1$
		component.setForeground(UIResources.getColorResource("MenuBar.FG")); //$NON-NLS-1$
		component.setFont(UIResources.getFontResource("MenuBar.FONT")); //$NON-NLS-1$
	}

	/**
	 * Items stay disabled (unless ALLWAYS) until the first checkAvailability call, which decides
	 * their real state from the recorded rule.
	 */
	private void handleMenuItem(JMenuItem item, JMenu parentMenu, MenusLogicBehviour menuLogic) {
		setComponentAppearence(item);
		parentMenu.add(item);
		if(!(menuLogic.getLogic().equals(LogicalMenus.ALLWAYS)))
		{
			item.setEnabled(false);
		}
		disabledLogicMap.put(item,menuLogic);
	}


	private JMenuItem addDoEntryItem(JMenu parentMenu, String text, CommandOperationType commandOperationType, MenusLogicBehviour menuLogic)
	{
		MavMenuItem item = new MavMenuItem(text, MavActionCommand.DO, commandOperationType);
		handleMenuItem(item, parentMenu, menuLogic);
		return item;
	}

	/**
	 * Same as the overload above, except that the item also receives the session privilege and the
	 * given commands when the attached element has a session.
	 */
	private JMenuItem addDoEntryItem(JMenu parentMenu, String text, CommandOperationType commandOperationType, MenusLogicBehviour menuLogic, String ... commands)
	{
		MavMenuItem item = null;
		if(pairModel.getAttached() != null && pairModel.getAttached().getISession( ) != null) {
			item = new MavMenuItem(text, MavActionCommand.DO, commandOperationType, pairModel.getAttached().getISession( ).getSessionPrivilege(), commands);
		} else {
			item = new MavMenuItem(text, MavActionCommand.DO, commandOperationType);
		}
		handleMenuItem(item, parentMenu, menuLogic);
		return item;
	}


	private JMenuItem addEntryItem(JMenu parentMenu, MavMenuItem mavMenuItem, MenusLogicBehviour menuLogic)
	{
		handleMenuItem(mavMenuItem, parentMenu, menuLogic);
		return  mavMenuItem;
	}



	/**
	 * No rule is recorded, so this submenu is never enabled, disabled or hidden by
	 * checkAvailability.
	 */
	private void addEntryItem(JMenu parentMenu, JMenu subMenu)
	{
		setComponentAppearence(subMenu);
		parentMenu.add(subMenu);
	}

	/**
	 * Recording the submenu lets checkAvailability hide or disable the entire submenu.
	 */
	private void addEntryItem(JMenu parentMenu, JMenu subMenu, MenusLogicBehviour menusLogic)
	{
		setComponentAppearence(subMenu);
		parentMenu.add(subMenu);
		disabledLogicMap.put(subMenu,menusLogic);
	}

	/**
	 * Unlike handleMenuItem, this neither styles nor disables the item, so it keeps its default
	 * enabled state until checkAvailability first runs.
	 */
	private void addEntryItem(JMenu parentMenu, MultiJMenuItem multiJMenuItem, MenusLogicBehviour menusLogic)
	{
		parentMenu.add(multiJMenuItem);
		disabledLogicMap.put(multiJMenuItem,menusLogic);
	}

	/**
	 * A null group yields a checkbox item; a non-null group yields a radio item that is added to
	 * the group, so only one member can be selected at a time.
	 */
	private JMenuItem addEntryToggle(JMenu parentMenu, ButtonGroup group, boolean isSelected, String text, CommandOperationType commandOperationType, MenusLogicBehviour menuLogic)
	{
		JMenuItem item = null; 
		if (group == null) {
			item = new MavCheckBoxMenuItem(text, isSelected, MavActionCommand.DO, commandOperationType);
		}
		else {
			item = new MavRadioButtonMenuItem(text, isSelected, MavActionCommand.DO, commandOperationType);
			group.add(item);
		}
		handleMenuItem(item, parentMenu, menuLogic);
		return item;
	}

	/**
	 * Same choice as the overload above, with the action command supplied by the caller instead of
	 * DO.
	 */
	private JMenuItem addEntryToggle(JMenu parentMenu, ButtonGroup group, boolean isSelected, String text, MavActionCommand mavActionCommand, CommandOperationType commandOperationType, MenusLogicBehviour menuLogic)
	{
		JMenuItem item = null; 
		if (group == null) {
			item = new MavCheckBoxMenuItem(text, isSelected, mavActionCommand, commandOperationType);
		}
		else {
			item = new MavRadioButtonMenuItem(text, isSelected, mavActionCommand, commandOperationType);
			group.add(item);
		}
		handleMenuItem(item, parentMenu, menuLogic);
		return item;
	}

	private JMenuItem addEntryToggle(JMenu parentMenu, boolean isSelected, String text, CommandOperationType commandOperationType, MenusLogicBehviour menuLogic)
	{
		// Always passes a null group, so the result is a checkbox item with the DO command.
		return addEntryToggle(parentMenu, null, isSelected, text, commandOperationType, menuLogic);
	}

	// for ConnectionStatusEvent
	public void connectionStatusChanged(ConnectionStatusEvent evt)
	{
		// Any status change, for either element of the pair, re-evaluates the whole menu.
		checkAvailability();
	}

	/**
	 * Visits the MultiJMenuItem entries of the snapshot and enables each one when the flag is true
	 * or its rule is ACCESSIBLE_MULTI_ALWAYS; for example, a false flag disables an
	 * ACCESSIBLE_MULTI_SPECIFIC item but leaves an ACCESSIBLE_MULTI_ALWAYS one enabled.
	 * viewTypeName is passed through to the item.
	 */
	void changeAccessInMultiMenu(boolean enabled, String viewTypeName) {
		for(int i=0;i< multiMenuComponents.length;i++)
		{
			if( multiMenuComponents[i] instanceof MultiJMenuItem )
			{
				MenusLogicBehviour menuLogic = disabledLogicMap.get(multiMenuComponents[i]);
				((MultiJMenuItem)multiMenuComponents[i]).setEnabled(enabled||(menuLogic.getLogic().equals(LogicalMenus.ACCESSIBLE_MULTI_ALWAYS)),viewTypeName);
			}
		}
	}

	/**
	 * Returns at once after destroy, because pairModel is null by then. In wizard mode every
	 * registered item is disabled and the method returns early, skipping all of the later
	 * overrides.
	 */
	public void checkAvailability()
	{
		if (pairModel == null) {
			return;
		}

		// Only LOGGED_IN counts as accessible; any other status of either element reads as
		// inaccessible.
		boolean peer_ok = pairModel.getPeerStatus() == NEConnectionStatus.LOGGED_IN;
		boolean att_ok = pairModel.getAttachedStatus() == NEConnectionStatus.LOGGED_IN;

		boolean isWizard = false;
		// Without a network element or top frame, wizard mode is taken as off.
		if(pairModel.getNetworkElement() != null && pairModel.getNetworkElement().getTopFrame() != null)
		{
			isWizard = pairModel.getNetworkElement().getTopFrame().isWizardMode();
		}
		if(disabledLogicMap != null)
		{
			if(isWizard)
			{
				Iterator<JMenuItem> iter = disabledLogicMap.keySet().iterator();
				while (iter.hasNext()) {
					JComponent item = (JComponent) iter.next();
					item.setEnabled(false);
				}
				return;
			}
			else
			{
				Iterator<JMenuItem> iter = disabledLogicMap.keySet().iterator();
				while (iter.hasNext()) {
					JComponent item = (JComponent) iter.next();
					MenusLogicBehviour menusLogic = disabledLogicMap.get(item);
					LogicalMenus logic = menusLogic.getLogic();
					SupportItem supportItem = menusLogic.getSupportItem();
					// Defaults are disabled and visible; only the ACCESSIBLE_MULTI_SPECIFIC branch
					// can hide an item, and visibility is reset on every pass, so a hidden item
					// reappears once support shows up.
					boolean enabled = false;
					boolean visible = true;
					if (logic == LogicalMenus.ACCESSIBLE_MULTI_ALWAYS) {
						enabled = att_ok;
					} 
					else if (logic.equals(LogicalMenus.ACCESSIBLE_MULTI_SPECIFIC )) {
						SupportItem itemSupport = supportItem;
						if(itemSupport != null )
						{
							// Gathers the product support of the attached element behind each
							// selected tree node, skipping nodes whose element or attached version
							// is missing.
							DefaultMutableTreeNode[] selectedNodes = GlobalResources.getComTopFrame().getLinksTreePanel().getSelectedNodes();
							ArrayList<IProductSupport> productSupportList = new ArrayList<IProductSupport>();
							if(selectedNodes != null)
							{
								for(int i=0;i<selectedNodes.length;i++)
								{
									NetworkElement ne = GlobalResources.getComTopFrame().getLinksTreePanel().getNetworkElement((Link)selectedNodes[i].getUserObject());
									if(ne != null && ne.getVerNetworkElement() != null && ne.getVerNetworkElement().getAttached()!= null)
									{
										productSupportList.add(GlobalResources.getComTopFrame().getLinksTreePanel().getNetworkElement((Link)selectedNodes[i].getUserObject()).getVerNetworkElement().getAttached().getIProductSupport());
									}
								}
							}
							// One supporting node is enough: with three nodes selected and one of
							// them supporting DHCP, the DHCP entries are visible and enabled. With
							// no selection or no support, they are hidden and left disabled.
							boolean boolSupport = false;
							for (int i=0;i<productSupportList.size();i++) {
								if (productSupportList.get(i).isSupported(itemSupport)) {
									boolSupport = true;
									break;
								}
							}
							if(!boolSupport )
							{
								visible = false;
							}
							else
							{
								enabled = true;
							}
						} 
						else if(GlobalResources.getComTopFrame() != null 
								&& GlobalResources.getComTopFrame().getLinksTreePanel() != null
								&& GlobalResources.getComTopFrame().getLinksTreePanel().getSelectedNodes() != null
								&& GlobalResources.getComTopFrame().getLinksTreePanel().getSelectedNodes().length > 1)
						{
							// Reached only for ACCESSIBLE_MULTI_SPECIFIC rules without a
							// SupportItem; with more than one node selected such an item is
							// disabled, otherwise it is enabled.
							enabled=false;
						}
						else // supportItem == null
						{
							enabled=true;
						}

					}
					else if (logic.equals(LogicalMenus.INACCESSIBLE_ATTACHED)) {
						enabled = !att_ok;
					}
					else if (logic.equals(LogicalMenus.ACCESSIBLE_ATTACHED)) {
						enabled = att_ok;							
					}
					else if (logic.equals(LogicalMenus.ACCESSIBLE_ATTACHED_INACCESSIBLE_PEER)) {
						// Requires the attached element to be logged in while the peer is not.
						enabled = att_ok && !peer_ok;							
					}		
					else if (logic.equals(LogicalMenus.ACCESSIBLE_PEER)) {
						enabled = peer_ok;							
					}
					else if (logic.equals(LogicalMenus.INACCESSIBLE_PEER)) {
						enabled = !peer_ok;							
					}
					else if (logic.equals(LogicalMenus.LOG_NOT_SHOWN)) {
						enabled = !LogWindow.getComInstance().isVisible();							
					}
					else if (logic.equals(LogicalMenus.ACCESSIBLE_ATTACHED_NOT_READ)) {
						// Excludes the read-only privilege R; the attached element must have a
						// session whenever att_ok holds.
						enabled = att_ok && pairModel.getAttached().getISession().getPrivilege() != UserPrivilege.R;							
					}
					else if (logic.equals(LogicalMenus.WIZARD_PRIVILEGES)) {
						// Attached element logged in with a non-R privilege, and the peer either
						// not logged in or also non-R.
						enabled = att_ok && pairModel.getAttached().getISession().getPrivilege() != UserPrivilege.R
						&& (!peer_ok || pairModel.getPeer().getISession().getPrivilege() != UserPrivilege.R);
					}
					else if (logic.equals(LogicalMenus.ACCESSIBLE_ATTACHED_ADMIN)) {
						// A missing session or privilege along the isAdminable path disables the
						// item instead of propagating the exception.
						try {
							enabled = att_ok && isAdminable();							
						} catch (NullPointerException e) {
							enabled = false;
						}
					}
					else if (logic.equals(LogicalMenus.ALLWAYS)) {
						enabled = true;							
					}
					item.setVisible(visible);
					item.setEnabled(enabled);
				}
			}
		}

		// Simulate mode overrides the rule loop for the two refresh items, which sit at viewMenu
		// positions 0 and 1.
		if (( GlobalResources.getComTopFrame() != null ) &&com.dalmetro.pcgui.TopFrame.isSimulateMode()) {
			viewMenu.getMenuComponent(0).setEnabled(false); // the Refresh Current Screen menu
			viewMenu.getMenuComponent(1).setEnabled(false); // the Refresh menu 
		}

		if(att_ok && pairModel.getAttached() != null && pairModel.getAttached().isSupported(SupportItem.INCREMENT_WIZARD))
		{
			// The identity check prevents inserting incWiz a second time when it is already at
			// position 1.
			if(toolsMenu.getItem(1) != incWiz)
			{
				toolsMenu.insert(incWiz, 1);
			}
		}
		else if(!att_ok || pairModel.getAttached() == null || !pairModel.getAttached().isSupported(SupportItem.INCREMENT_WIZARD))
		{
			// The condition is the exact complement of the one above, so incWiz is removed
			// whenever it is not inserted.
			toolsMenu.remove(incWiz);
		}

		if(sshEnabled)
		{
			// The client-key item is disabled only while the attached element is logged in and
			// SECURITY is unsupported (or there is no attached element); when not logged in it is
			// enabled.
			if(att_ok && (pairModel.getAttached() == null || !pairModel.getAttached().isSupported(SupportItem.SECURITY)))
			{
				createSSHClientKey.setEnabled(false);
			}
			else
			{
				createSSHClientKey.setEnabled(true);
			}
		}
		// Overrides the rule-loop result for techLogs, which was registered as
		// ACCESSIBLE_ATTACHED, by additionally requiring isAdminable.
		if(att_ok && isAdminable())
		{
			techLogs.setEnabled(true);
		}
		else
		{
			techLogs.setEnabled(false);
		}

		IProductSupport productSupport = null;
		if(pairModel!= null && pairModel.getAttached() != null)
		{
			productSupport = pairModel.getAttached().getIProductSupport();
		}
		
		// Init wizard needs isInitWizardEnabled, a TL1 version above 5.50 and a model other than
		// 500; its label is reset each pass while the wizard is allowed.
		if (isInitWizardEnabled()) {
			if(productSupport != null && productSupport.isTl1VerGreaterThan550() && !productSupport.isModel500() )
			{
				initWiz.setEnabled(true);
			}
			else
			{
				initWiz.setEnabled(false);						
			}
			initWiz.setText(GlobalResources.getLocalString("TopFrameMenu.Tools.CPESetupWizard"));
		}
		else
		{
			initWiz.setEnabled(false);
		}
		
		// Service wizard needs isServiceWizardEnabled, TL1 5.2 or later, a non-SDU4xx product and
		// L1 support.
		if (isServiceWizardEnabled()) {
			if(productSupport != null && productSupport.isTl1VerSupport_5_2andUp() && !productSupport.isSDU4xx() && !productSupport.isMLNotSupportL1() )
			{
				serviceWiz.setEnabled(true);
			}
			else
			{
				serviceWiz.setEnabled(false);						
			}
			serviceWiz.setText(GlobalResources.getLocalString("TopFrameMenu.Tools.ServiceWizard"));
		}
		else
		{
			serviceWiz.setEnabled(false);
		}
		
		// The incremental wizard's label is blanked whenever the item is not visible.
		if (incWiz.isVisible()) {
			incWiz.setText(GlobalResources.getLocalString("TopFrameMenu.Tools.IncrementalSetupWizard"));
		}
		else
		{
			incWiz.setText("");
		}
		
		// Tech logs are shown only when the attached element supports LOG_TECH_SUPPORT; enablement
		// was already set above.
		if(pairModel  != null && pairModel.getAttached() != null && pairModel.getAttached().isSupported(SupportItem.LOG_TECH_SUPPORT))
		{
			techLogs.setVisible(true);
		}
		else
		{
			techLogs.setVisible(false);
		}

		/** these are the menu items that are enabled/disabled when the NE is in "remote access" mode */
		if(pairModel != null && pairModel.getNetworkElement() != null && pairModel.getNetworkElement().isRemoteAccess() && pairModel.getAttached() != null && pairModel.getAttached().getIProductSupport() != null && !pairModel.getAttached().getIProductSupport().isTl1VerSupport_5_2andUp()) {
			// Applied after every other override, so in remote access mode these disables win over
			// both the rule loop and the earlier item settings; the block applies only when the
			// attached element's TL1 support is below 5.2.
			connect.setEnabled(false);
			sessionDetails.setEnabled(false);
			editPassword.setEnabled(false);
			executeCommand.setEnabled(false);
			/** disconnect and tech logs stay available in remote access mode on TL1 versions above 5.5 */
			if(productSupport.isTl1VerGreaterThan550()) {
				disconnect.setEnabled(true);
				techLogs.setEnabled(true);
			} else {
				disconnect.setEnabled(false);
				techLogs.setEnabled(false);
			}
			collectLogs.setEnabled(false);
		}

		// Runs last so the dual-SDU item's state is not changed again by the rule loop.
		updateAddDualSdu();
	}

	/**
	 * Enables the dual-SDU item only when the attached element is dual-SDU with a mate, the links
	 * tree holds exactly one element, and a detected SDU with a non-empty IP exists. The attached
	 * element is cast to MetaLightNE for the detected-SDU checks.
	 */
	public void updateAddDualSdu(){
		if (addSDU == null) {
			return;
		}
		if (pairModel.getAttached().getISystemParams().isDualSDU().booleanValue() &&
				pairModel.getAttached().getISystemParams().hasSDUMate().booleanValue() &&
				GlobalResources.getComTopFrame().getLinksTreePanel().getCountNE() == 1 &&
				(MetaLightNE)pairModel.getAttached()!=null &&
				((MetaLightNE)pairModel.getAttached()).getIDetectedSDU() != null &&
				!((MetaLightNE)pairModel.getAttached()).getDetectedSDU().isIpEmpty( )) {
			addSDU.setEnabled(true);
		} else {
			addSDU.setEnabled(false);
		}
	}

	/**
	 * Without a central element this returns false. Scanning HSL indices from the first through
	 * getHSLCount inclusive, it returns true at once for an enabled HSL with an SST whose
	 * operational status is DOWN on a model 60. Otherwise the result is true when no HSL carries a
	 * site, or when an STU_C site is found: sites [none, X, STU_C] give true, while [X, none]
	 * gives false.
	 */
	public boolean isInitWizardEnabled(){
		boolean result = true;

		IMetaLightNE ne = pairModel.getCO();
		if (ne == null ) {
			return false;
		}

		for (int  i=ne.getFirstIndexOfHSL();i<=ne.getHSLCount();i++) {
			if (ne.getIHSL(i).isEnabled() && ne.getIHSL(i).getSST() != null &&
					ne.getHslOperationalStatus(ne.getIHSL(i).getSST()).getValue().equals(HSLOperationStatus.DOWN.getValue()) && pairModel.getAttached().getIProductSupport().isModel60()) {
				return true;
			}
			if (ne.getIHSL(i).getSite()!= null) {
				result = false;
				if (ne.getIHSL(i).getSite().getValue( ) != null && ne.getIHSL(i).getSite().getValue( ).equals(Site.STU_C.getValue( ))) {
					result = true;
					break;
				}
			}
		}
		return result;
	}



	/**
	 * Unlike the init check, this needs an HSL with an STU_C site (no sites at all gives false),
	 * and the links tree must also be deeper than one level below its root.
	 */
	public boolean isServiceWizardEnabled(){
		boolean result1 = false;
		boolean result2 = false;

		IMetaLightNE ne = pairModel.getCO();
		if (ne == null ) {
			return false;
		}

		for (int  i=ne.getFirstIndexOfHSL();i<=ne.getHSLCount();i++) {
			if (ne.getIHSL(i).getSite() != null ) {
				result1 = false;
				if (ne.getIHSL(i).getSite().getValue( ).equals(Site.STU_C.getValue())) {
					result1 = true;
					break;
				}
			}
		}

		// result2 stays false when the pair tree has no root.
		if (pairModel.getPairTreeModel().getRoot() != null) {
			result2 = (GlobalResources.getComTopFrame().getLinksTreePanel().getRootNode().getDepth() > 1);
		}

		return result1 && result2;
	}

	/**
	 * True when the tree-order checkbox is checked, which the constructor derives as the opposite
	 * of the persisted "treeview" flag.
	 */
	public boolean getTreeOrder()
	{
		return this.treeOrder.isSelected();
	}
	
	public void reverseTreeOrder()
	{
		// Flips the checkbox without firing through the menu, so the stored state and the menu
		// stay in step when the order changes elsewhere.
		this.treeOrder.setSelected(!this.treeOrder.isSelected());
	}

	public boolean getPeriodicRefresh()
	{
		return this.peroidicRefresh.isSelected();
	}
	
	/**
	 * Flips the periodic-refresh checkbox in place, mirroring reverseTreeOrder.
	 */
	public void reversePeriodicRefresh()
	{
		this.peroidicRefresh.setSelected(!this.peroidicRefresh.isSelected());
	}

	/**
	 * The listener is removed before the state is cleared, so log window events can no longer
	 * reach checkAvailability on a half-cleared menu; afterwards pairModel is null and
	 * checkAvailability returns immediately.
	 */
	public void destroy() {
		this.removeAll();
		LogWindow.getComInstance().removeComponentListener(topFrameMenuAdapter);
		topFrameMenuAdapter = null;
		clearItems();
	}


	/**
	 * A null item is allowed, which covers the SSH and RADIUS submenus when they were never
	 * created.
	 */
	private void clearMenuItem(JMenuItem item) {
		if (item != null) {
			item.removeAll();
			item = null;
		}
	}

	/**
	 * After this, disabledLogicMap, pairModel and multiMenuComponents are all null, so the rule
	 * loop and changeAccessInMultiMenu must not run again on this instance.
	 */
	private void clearItems() {
		disabledLogicMap.clear();
		disabledLogicMap = null;
		clearMenuItem(serviceWiz);
		clearMenuItem(toolsMenu);
		clearMenuItem(viewMenu);
		clearMenuItem(helpMenu);
		clearMenuItem(multiMenu);
		clearMenuItem(multiMenuUsers);
		clearMenuItem(multiMenuAclHost);
		clearMenuItem(multiMenuSnmp);
		clearMenuItem(multiMenuSsh);
		clearMenuItem(multiMenuDateTime);
		clearMenuItem(multiMenuSoftwareDownload);
		clearMenuItem(multiMenuRadius);
		clearMenuItem(connect);
		clearMenuItem(disconnect);
		clearMenuItem(sessionDetails);
		clearMenuItem(neListControl);
		clearMenuItem(editPassword);
		clearMenuItem(incWiz);
		clearMenuItem(initWiz);
		clearMenuItem(executeCommand);
		clearMenuItem(tl1Log);
		clearMenuItem(collectLogs);
		clearMenuItem(inventory);
		clearMenuItem(createSSHClientKey);
		clearMenuItem(techLogs);
		clearMenuItem(treeOrder);
		clearMenuItem(peroidicRefresh);
		pairModel = null;
		for(int i=0;i<multiMenuComponents.length;i++)
		{
			multiMenuComponents[i] = null;
		}
		multiMenuComponents =null;
	}



	/**
	 * Returns true when there is no model or attached element, or when the attached element
	 * supports USER_PROFILE_CAP; otherwise the answer comes from the session privilege's admin
	 * permission.
	 */
	private boolean isAdminable(){
		if(pairModel != null && pairModel.getAttached() != null ){
			if(pairModel.getAttached().isSupported(SupportItem.USER_PROFILE_CAP)){
				return true;
			}else{
				return pairModel.getAttached().getISession().getSessionPrivilege().isAdminPermitted();
			}
		}else{
			return true;
		}
	}

	/**
	 * Both visibility changes of the log window re-run checkAvailability, which drives the
	 * LOG_NOT_SHOWN items.
	 */
	private class TopFrameMenuAdapter extends ComponentAdapter {
		public void componentHidden(ComponentEvent componentEvent) {
			checkAvailability();
		}

		public void componentShown(ComponentEvent componentEvent) {
			checkAvailability();	
		}
	}
	public class MyClass implements MouseListener {

		@Override
		public void mouseClicked(MouseEvent e) {
		}

		@Override
		public void mouseEntered(MouseEvent e) {
			
		}

		@Override
		public void mousePressed(MouseEvent e) {
		}

		@Override
		public void mouseReleased(MouseEvent e) {
		}

		@Override
		public void mouseExited(MouseEvent e) {
			
		}


	}
}
