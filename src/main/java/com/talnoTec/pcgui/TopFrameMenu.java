/*
 * Builds the application's Swing menu bar with Connect, View, Tools, Multi and Help menus, and
 * keeps each item's enabled and visible state in line with the connection and product state of the
 * paired network elements. Nearly every item is registered in disabledLogicMap together with a
 * rule, and checkAvailability evaluates those rules. It then applies fixed per-item overrides for
 * the wizards, the technical logs, SSH key generation, remote access and the dual SDU item. That
 * pass runs on every connection status event and whenever the log window is shown or hidden. A
 * mouse listener re-evaluates the software download item on hover. destroy detaches the log window
 * listener and clears every field the pass reads, so checkAvailability only returns early once
 * destroy has run.
 */
package com.talnoTec.pcgui;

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
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.logic.HSLOperationStatus;
import com.talnoTec.mlenum.Site;
import com.talnoTec.pcgui.comp.MavCheckBoxMenuItem;
import com.talnoTec.pcgui.comp.MavMenuItem;
import com.talnoTec.pcgui.comp.MavRadioButtonMenuItem;
import com.talnoTec.pcgui.comp.MultiJMenuItem;
import com.talnoTec.pcgui.model.PairModel;
import com.talnoTec.util.Persistency;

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
   This class represents the top menu bar of the GUI.

   @see TopFrame
*/
public class TopFrameMenu extends JMenuBar implements ConnectionStatusListener
{
    /**
     * define the menu's logical states
     */
    enum LogicalMenus {ALLWAYS, INACCESSIBLE_PEER, ACCESSIBLE_PEER, INACCESSIBLE_ATTACHED, ACCESSIBLE_ATTACHED,
    		/**
    		 * Each constant names a rule that checkAvailability turns into an enabled flag.
    		 * ATTACHED and PEER refer to the login status of the pair's two connections, and the
    		 * MULTI rules serve items under the Multi menu.
    		 */
    		LOG_NOT_SHOWN, ACCESSIBLE_ATTACHED_INACCESSIBLE_PEER, ACCESSIBLE_ATTACHED_NOT_READ, WIZARD_PRIVILEGES,
    		ACCESSIBLE_ATTACHED_ADMIN, ACCESSIBLE_MULTI_SPECIFIC, ACCESSIBLE_MULTI_ALWAYS};

    /**
     * Pairs a rule with an optional SupportItem. The support item is read only for
     * ACCESSIBLE_MULTI_SPECIFIC, and the one-argument constructor leaves it null.
     */
    class MenusLogicBehviour {
        LogicalMenus logic;
        SupportItem supportItem;

        public MenusLogicBehviour(LogicalMenus logic) {
            this.logic = logic;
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
     * Maps every rule-governed item or submenu to its rule, and checkAvailability iterates its
     * keys in HashMap order. A JMenu can be a key because JMenu extends JMenuItem. Submenus added
     * through the two-argument addEntryItem are not keys, so the pass never touches them. The map
     * is cleared and set to null by destroy.
     */
    private HashMap<JMenuItem, MenusLogicBehviour> disabledLogicMap;
    private JMenu sessionMenu, toolsMenu, viewMenu, helpMenu, multiMenu;
    private JMenu multiMenuUsers;
    private JMenu multiMenuAclHost;
    private JMenu multiMenuSnmp;
    private JMenu multiMenuSsh;
    private JMenu multiMenuDateTime;
    private JMenu multiMenuBanner;
    private JMenu multiMenuSoftwareDownload;
    private MultiJMenuItem donwloadSW;
    private JMenu multiMenuRadius;
    private JMenu multiMenuDhcp;
    private JMenu multiMenuCwmp;
    /**
     * Supplies the attached and peer connections, their login status, the network element and the
     * tree model. It becomes null in clearItems, which turns checkAvailability into a no-op.
     */
    private PairModel pairModel;
    private JMenuItem connect, disconnect, sessionDetails, editPassword, incWiz, initWiz, serviceWiz,
            executeCommand, tl1Log, collectLogs, inventory, createSSHClientKey, techLogs;
    private MultiJMenuItem tl1Script;
    /**
     * Read once in the constructor from the attached element's SSH package support. It decides
     * whether the SSH submenu and createSSHClientKey are built, so createSSHClientKey stays null
     * when this is false.
     */
    private boolean sshEnabled;
    private JMenuItem neListControl;
    private JMenuItem treeOrder;
    private TopFrameMenuAdapter topFrameMenuAdapter;
    private JMenuItem peroidicRefresh;
    /**
     * Snapshot of multiMenu's direct children, taken as the constructor's last step. Anything
     * added to multiMenu afterwards is invisible to changeAccessInMultiMenu.
     */
    private Component[] multiMenuComponents;
    /**
     * Stays null when the attached element is not dual SDU or when probing it threw, and
     * updateAddDualSdu then does nothing.
     */
    private JMenuItem addSDU;


    /**
       Creates and initializes the menu bar according to the
       default set of supported features.
     */
    public TopFrameMenu(PairModel model)
    {
        super();

        pairModel = model;
        IProductSupport productSupport = null;

        if (pairModel != null && pairModel.getAttached() != null) {
            productSupport = pairModel.getAttached().getIProductSupport();
        }

        // The model must be non-null: this check and the TL1 version read below dereference it
        // without a guard. With no attached element, sshEnabled keeps its default false.
        if(pairModel.getAttached() != null) {
            sshEnabled = pairModel.getAttached().isSupported(SupportItem.SSH_PACKAGE);
        }

        topFrameMenuAdapter = new TopFrameMenuAdapter();
        // Showing or hiding the log window re-runs checkAvailability, which LOG_NOT_SHOWN items
        // such as editPassword and tl1Log depend on. destroy removes this listener again.
        LogWindow.getComInstance().addComponentListener(topFrameMenuAdapter);

        disabledLogicMap = new HashMap<JMenuItem, MenusLogicBehviour>();
        setBackground(UIResources.getColorResource("MenuBar.BG"));
        setForeground(UIResources.getColorResource("MenuBar.FG"));
        setFont(UIResources.getFontResource("MenuBar.FONT"));

        add(sessionMenu = new JMenu(GlobalResources.getLocalString("TopFrameMenu.Connect")));
        add(viewMenu    = new JMenu(GlobalResources.getLocalString("TopFrameMenu.View")));
        add(toolsMenu    = new JMenu(GlobalResources.getLocalString("TopFrameMenu.Tools")));

        // The Multi submenus are only created here. They are attached to multiMenu further down,
        // some of them only when the TL1 version or SSH support allows it.
        multiMenu    = new JMenu(GlobalResources.getLocalString("TopFrameMenu.Multi"));
        multiMenuUsers = new JMenu(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.Users"));
        multiMenuAclHost = new JMenu(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.AclHost"));
        multiMenuSnmp = new JMenu(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.Snmp"));
        multiMenuDateTime = new JMenu(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.DateTime"));
        multiMenuBanner = new JMenu(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.Banner"));
        multiMenuSoftwareDownload = new JMenu(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.SoftwareDownload"));
        multiMenuDhcp = new JMenu(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.Dhcp"));
        multiMenuCwmp = new JMenu(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.Cwmp"));
        add(multiMenu);

        add(helpMenu    = new JMenu(GlobalResources.getLocalString("TopFrameMenu.Help")));

        // Restyles only the five JMenus added so far, because the filler and the logo are added
        // after the loop.
        for(int i = 0;i < getMenuCount();i++) {
            JMenu menu = getMenu(i);

            menu.setBackground(UIResources.getColorResource("MenuBar.BG"));
            menu.setForeground(UIResources.getColorResource("MenuBar.FG"));
            menu.setFont(UIResources.getFontResource("MenuBar.FONT"));
        }

        Dimension screan_size = Toolkit.getDefaultToolkit().getScreenSize();
        // The filler's minimum width is 0, its preferred width 400 and its maximum width the
        // screen width, so it absorbs the free space and pushes the logo label to the right end of
        // the bar.
        add(new Box.Filler(new Dimension(0, 0),new Dimension(400, 0),new Dimension(screan_size.width, 0)));
        add(new JLabel(com.dalmetro.pcgui.UIResources.ICON_DALMETRO_LOGO));

        String tl1Version = model.getNetworkElement().getCommmonNetworkElement().getConnectionParameters().getTl1_version();
        // Without a TL1 version in the connection parameters, the version is taken to be 7.05, so
        // the banner and RADIUS menus are built.
        double dTl1Ver = Double.parseDouble("7.05");
        if(tl1Version != null && !tl1Version.isEmpty()) {
            // Keeps the first dot and drops all later ones so that the string parses as one
            // decimal. For example, "7.0.5" becomes "7.05" and "8.1.4" becomes "8.14". A version
            // without a dot such as "6" parses as 6.0. Text that is not numeric makes the Double
            // constructor throw NumberFormatException out of this constructor.
            int firstDot = tl1Version.indexOf('.');
            String tl1Number = firstDot < 0 ? tl1Version :
                    tl1Version.substring(0, firstDot + 1) + tl1Version.substring(firstDot + 1).replace(".", "");
            dTl1Ver = (new Double(tl1Number)).doubleValue();
        }

        /**********MULTI - MODIFY ***************************************/

        if (dTl1Ver >= 7.05) {
            // Reached only when the parsed version is at least 7.05, for example "7.0.5" or the
            // default. "7.0.4" parses to 7.04 and skips the banner menu.
            addEntryItem(multiMenu,multiMenuBanner);

            MultiJMenuItem bannerItem = new MultiJMenuItem(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.DateTime.ConfigureBanner"),
                    "pcgui.view.dialog.BannerDialogContent");
            bannerItem.setArgs("BANNER");

            // The MultiJMenuItem overload of addEntryItem neither styles nor pre-disables the
            // item, so this admin-only entry stays enabled until the first checkAvailability pass
            // applies its rule.
            addEntryItem(multiMenuBanner, bannerItem, new MenusLogicBehviour(LogicalMenus.ACCESSIBLE_ATTACHED_ADMIN));
        }

        // Each Multi entry below is a MultiJMenuItem that names a dialog content class, either
        // through the constructor's second argument or through setMultiDialogClassName. Some
        // entries also pass setArgs to distinguish uses of a shared dialog.
        addEntryItem(multiMenu,multiMenuUsers);

        MultiJMenuItem userListItem = new MultiJMenuItem(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.Users.UserListConfigure"));
        userListItem.setMultiDialogClassName("pcgui.view.dialog.UserListConfigDialogContent");
        addEntryItem(multiMenuUsers, userListItem, new MenusLogicBehviour(LogicalMenus.ACCESSIBLE_MULTI_ALWAYS));

        MultiJMenuItem addUserItem = new MultiJMenuItem(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.Users.AddUser"));
        addUserItem.setMultiDialogClassName("pcgui.view.dialog.AddUserDialogContent");
        addEntryItem(multiMenuUsers, addUserItem, new MenusLogicBehviour(LogicalMenus.ACCESSIBLE_MULTI_ALWAYS));

        addEntryItem(multiMenu, multiMenuAclHost);
        addEntryItem(multiMenuAclHost,
                new MultiJMenuItem(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.AclHost.ACLConfigure"),
                        "pcgui.view.dialog.ACLConfigDialogContent"), new MenusLogicBehviour(LogicalMenus.ACCESSIBLE_MULTI_ALWAYS));

        MultiJMenuItem addAcl = new MultiJMenuItem(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.AclHost.ACLHostAdd"));
        addAcl.setMultiDialogClassName("pcgui.view.dialog.ACLHostDialogContent");
        addEntryItem(multiMenuAclHost, addAcl, new MenusLogicBehviour(LogicalMenus.ACCESSIBLE_MULTI_ALWAYS));

        addEntryItem(multiMenu, multiMenuSnmp);
        addEntryItem(multiMenuSnmp,
                new MultiJMenuItem(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.Snmp.AddSnmpUser"),
                        "pcgui.view.dialog.SNMPUsersConfigDialogContent"), new MenusLogicBehviour(LogicalMenus.ACCESSIBLE_MULTI_ALWAYS));
        addEntryItem(multiMenuSnmp,
                new MultiJMenuItem(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.Snmp.SnmpTrapConfigure"),
                        "pcgui.view.dialog.SNMPConfigDialogContent"), new MenusLogicBehviour(LogicalMenus.ACCESSIBLE_MULTI_ALWAYS));
        addEntryItem(multiMenuSnmp,
                new MultiJMenuItem(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.Snmp.AddSnmpTrap"),
                        "pcgui.view.dialog.AddSNMPTrapDialogContent"), new MenusLogicBehviour(LogicalMenus.ACCESSIBLE_MULTI_ALWAYS));

        // The SSH submenu and its two items exist only when the attached element supports the SSH
        // package at construction time.
        if (sshEnabled) {
            multiMenuSsh = new JMenu(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.SSH"));
            addEntryItem(multiMenu, multiMenuSsh);
            addEntryItem(multiMenuSsh,
                    new MultiJMenuItem(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.SSH.SshConfigure"),
                            "pcgui.view.dialog.SSHServerConfigDialogContent"), new MenusLogicBehviour(LogicalMenus.ACCESSIBLE_MULTI_ALWAYS));
            addEntryItem(multiMenuSsh,
                    new MultiJMenuItem(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.SSH.AddSshKey"),
                            "pcgui.view.dialog.SSHServerAddKeyDialogContent"), new MenusLogicBehviour(LogicalMenus.ACCESSIBLE_MULTI_ALWAYS));
        }

        addEntryItem(multiMenu, multiMenuSoftwareDownload);

        /* Creating download menu item for ML*/
        donwloadSW = new MultiJMenuItem(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.SoftwareDownload.Download"));
        donwloadSW.setMultiDialogClassName("pcgui.view.dialog.SWDownloadDialogContent");
        donwloadSW.setArgs("ML");
        addEntryItem(multiMenuSoftwareDownload, donwloadSW, new MenusLogicBehviour(LogicalMenus.ACCESSIBLE_MULTI_ALWAYS));
        // Hovering over the submenu lets MyClass recompute donwloadSW from the current selection,
        // which the regular availability pass does not look at.
        multiMenuSoftwareDownload.addMouseListener(new MyClass());

        MultiJMenuItem invokeSW = new MultiJMenuItem(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.SoftwareDownload.Invoke"));
        invokeSW.setMultiDialogClassName("pcgui.view.dialog.InvkModeDialogContent");
        invokeSW.setArgs("invoke");
        addEntryItem(multiMenuSoftwareDownload, invokeSW, new MenusLogicBehviour(LogicalMenus.ACCESSIBLE_MULTI_ALWAYS));

        MultiJMenuItem commitSW = new MultiJMenuItem(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.SoftwareDownload.Commit"));
        // Invoke and commit open the same dialog content, and the args string "invoke" or "commit"
        // tells them apart.
        commitSW.setMultiDialogClassName("pcgui.view.dialog.InvkModeDialogContent");
        commitSW.setArgs("commit");
        addEntryItem(multiMenuSoftwareDownload, commitSW, new MenusLogicBehviour(LogicalMenus.ACCESSIBLE_MULTI_ALWAYS));

        // A version of at least 6, such as "6.0" or the 7.05 default, adds the RADIUS submenu.
        // "5.9" leaves multiMenuRadius null.
        if (dTl1Ver >= 6) {
            multiMenuRadius = new JMenu(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.Radius"));
            addEntryItem(multiMenu, multiMenuRadius);

            MultiJMenuItem radius = new MultiJMenuItem(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.Radius.Configure"));
            radius.setMultiDialogClassName("pcgui.view.dialog.RadiusConfigDialogContent");
            radius.setArgs("RADIUS");

            addEntryItem(multiMenuRadius, radius, new MenusLogicBehviour(LogicalMenus.ACCESSIBLE_MULTI_ALWAYS));
        }

        // The submenu is registered with the DHCP support rule, so checkAvailability hides the
        // whole submenu when no selected node's attached element supports DHCP, not just its item.
        addEntryItem(multiMenu, multiMenuDhcp, new MenusLogicBehviour(LogicalMenus.ACCESSIBLE_MULTI_SPECIFIC, SupportItem.DHCP));
        MultiJMenuItem enabledDhcp = new MultiJMenuItem(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.DhcpEnabled"));
        // The dialog class and args are set after registration. That is harmless because both are
        // only read when the item is used.
        addEntryItem(multiMenuDhcp, enabledDhcp, new MenusLogicBehviour(LogicalMenus.ACCESSIBLE_MULTI_SPECIFIC, SupportItem.DHCP));
        enabledDhcp.setMultiDialogClassName("pcgui.view.dialog.NetworkConfigDialogContent");
        enabledDhcp.setArgs("DHCP_MULTI");

        // The CWMP submenu and its item follow the same support-gated rule as DHCP, keyed on
        // SupportItem.CWMP.
        addEntryItem(multiMenu, multiMenuCwmp, new MenusLogicBehviour(LogicalMenus.ACCESSIBLE_MULTI_SPECIFIC, SupportItem.CWMP));
        MultiJMenuItem enabledCwmp = new MultiJMenuItem(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.CongigureCwmp"));
        addEntryItem(multiMenuCwmp, enabledCwmp, new MenusLogicBehviour(LogicalMenus.ACCESSIBLE_MULTI_SPECIFIC, SupportItem.CWMP));
        enabledCwmp.setMultiDialogClassName("pcgui.view.dialog.CWMPConfigDialogContent");

        addEntryItem(multiMenu, multiMenuDateTime);
        addEntryItem(multiMenuDateTime,
                new MultiJMenuItem(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.DateTime.ConfigureDateTime"),
                        "pcgui.view.dialog.AdjustTimeDialogContent"), new MenusLogicBehviour(LogicalMenus.ACCESSIBLE_MULTI_ALWAYS));

        /**********CONNECT ********************************************/

        connect = addDoEntryItem(sessionMenu,
                                 GlobalResources.getLocalString("TopFrameMenu.Connect.Connect"),
                                 CommandOperationType.LOGIN_DIALOG,
                                 new MenusLogicBehviour(LogicalMenus.INACCESSIBLE_ATTACHED));
        // Enabled only while the attached connection is logged in. connect uses the opposite rule,
        // so exactly one of the two is enabled after a normal availability pass, unless the
        // remote-access override applies.
        disconnect = addDoEntryItem(sessionMenu, 
        							GlobalResources.getLocalString("TopFrameMenu.Connect.Disconnect"),
 				                    CommandOperationType.DISCONNECT,
                                    new MenusLogicBehviour(LogicalMenus.ACCESSIBLE_ATTACHED));
        // Any exception while probing for dual SDU, including a missing attached element, happens
        // before addSDU is assigned. addSDU therefore keeps its default null, the catch's null
        // check changes nothing, and the Add SDU item is not created.
        try {
            if (pairModel.getAttached().getISystemParams().isDualSDU().booleanValue()) {
                addSDU = addDoEntryItem(sessionMenu, GlobalResources.getLocalString("TopFrameMenu.Connect.SDU"), CommandOperationType.ADD_DUAL_SDU,
                        new MenusLogicBehviour(LogicalMenus.ACCESSIBLE_ATTACHED));
            } else {
                addSDU = null;
            }
        }
        catch (Exception e) {
            if (addSDU != null)
                addSDU.setEnabled(false);
        }

        sessionMenu.addSeparator();

        sessionDetails = addDoEntryItem(sessionMenu, 
        								GlobalResources.getLocalString("TopFrameMenu.Connect.SessionDetails"),
		                                CommandOperationType.SHOW_SESSION,
		                                new MenusLogicBehviour(LogicalMenus.ALLWAYS));
        // LOG_NOT_SHOWN keeps password editing disabled while the log window is visible. The log
        // window listener re-evaluates the item as soon as the window closes.
        editPassword = addDoEntryItem(sessionMenu, 
        				              GlobalResources.getLocalString("TopFrameMenu.Connect.EditPassword"), 
        				              CommandOperationType.EDIT_PID_DIALOG, 
        				              new MenusLogicBehviour(LogicalMenus.LOG_NOT_SHOWN));

        if (sshEnabled) {
            sessionMenu.addSeparator();
            // The rule marks this item as always enabled, but checkAvailability overrides it
            // afterwards by disabling it when the attached connection is logged in without
            // SECURITY support.
            createSSHClientKey = addDoEntryItem(sessionMenu,
                                                GlobalResources.getLocalString("TopFrameMenu.Connect.GenerateClientKeyDialog"),
                                                CommandOperationType.GENERATE_CLIENT_KEY_DIALOG,
                                                new MenusLogicBehviour(LogicalMenus.ALLWAYS));
        }

        sessionMenu.addSeparator();

        neListControl = addDoEntryItem(sessionMenu,
                GlobalResources.getLocalString("TopFrameMenu.Tools.NeListControl"),
                                                CommandOperationType.NE_LIST_DIALOG,
                                                new MenusLogicBehviour(LogicalMenus.ALLWAYS));
        sessionMenu.addSeparator();

        addDoEntryItem(sessionMenu, 
        		       GlobalResources.getLocalString("TopFrameMenu.Connect.Exit"), 
 		               CommandOperationType.EXIT, 
                       new MenusLogicBehviour(LogicalMenus.ALLWAYS));

        /**********TOOLS **********************************************/

        MavMenuItem wizardItemInit = new MavMenuItem(GlobalResources.getLocalString("TopFrameMenu.Tools.SetupWizard"));
        // The three wizard items share SHOW_WIZARD, and only the args string ("Init", "Service",
        // "Incremental") chooses the wizard.
        wizardItemInit.setMavActionCommand(MavActionCommand.SHOW_WIZARD);
        wizardItemInit.setArgs("Init");
        initWiz = addEntryItem(toolsMenu,wizardItemInit, new MenusLogicBehviour(LogicalMenus.ACCESSIBLE_ATTACHED));

        MavMenuItem wizardItemService = new MavMenuItem(GlobalResources.getLocalString("TopFrameMenu.Tools.ServiceWizard"));
        wizardItemService.setMavActionCommand(MavActionCommand.SHOW_WIZARD);
        wizardItemService.setArgs("Service");
        serviceWiz = addEntryItem(toolsMenu,wizardItemService, new MenusLogicBehviour(LogicalMenus.ACCESSIBLE_ATTACHED));

        MavMenuItem wizardItemIncremental = new MavMenuItem(GlobalResources.getLocalString("TopFrameMenu.Tools.IncrementalSetupWizard"));
        wizardItemIncremental.setMavActionCommand(MavActionCommand.SHOW_WIZARD);
        wizardItemIncremental.setArgs("Incremental");
        // incWiz is kept as a field because checkAvailability inserts it at index 1 of the Tools
        // menu or removes it, depending on INCREMENT_WIZARD support.
        incWiz = addEntryItem(toolsMenu,wizardItemIncremental, new MenusLogicBehviour(LogicalMenus.ACCESSIBLE_ATTACHED));

        executeCommand = addDoEntryItem(toolsMenu, 
        		                        GlobalResources.getLocalString("TopFrameMenu.Tools.TL1Command"), 
		                                CommandOperationType.SHOW_TL1_COMMAND, 
		                                new MenusLogicBehviour(LogicalMenus.ACCESSIBLE_ATTACHED));

        // Although its label key is under Tools, the script item is placed directly in multiMenu.
        // This makes it the one direct MultiJMenuItem child that changeAccessInMultiMenu can
        // reach.
        tl1Script = new MultiJMenuItem(GlobalResources.getLocalString("TopFrameMenu.Tools.TL1Script"));
        addEntryItem(multiMenu, tl1Script, new MenusLogicBehviour(LogicalMenus.ACCESSIBLE_MULTI_ALWAYS));

        tl1Script.setMultiDialogClassName("pcgui.view.dialog.RuleFileLoadDialogContent");

        tl1Script.setArgs("general");

        tl1Log = addDoEntryItem(toolsMenu, 
        		                GlobalResources.getLocalString("TopFrameMenu.View.TL1Log"), 
		                       CommandOperationType.SHOW_TL1_LOG, 
		                       new MenusLogicBehviour(LogicalMenus.LOG_NOT_SHOWN));
        // The varargs overload hands the session privilege and these three TL1 command strings to
        // MavMenuItem, but only when an attached session exists at construction time. Otherwise
        // they are dropped.
        techLogs = addDoEntryItem(toolsMenu,
        		                  GlobalResources.getLocalString("TopFrameMenu.Tools.TechLogList"),
        		                  CommandOperationType.SHOW_TECH_LOG_LIST_DIALOG,
 			                      new MenusLogicBehviour(LogicalMenus.ACCESSIBLE_ATTACHED),
 			                      Tl1CommandBuilder.getCommand(CommandVerb.SET,CommandModifier.ATTR,CommandModifier.LOG),
 			                      Tl1CommandBuilder.getCommand(CommandVerb.INIT,CommandModifier.LOG),
 			                      Tl1CommandBuilder.getCommand(CommandVerb.COPY,CommandModifier.LOG));

        toolsMenu.addSeparator();

        // Collect Logs is rule-gated on admin rights and also carries the COPY LOG command for
        // MavMenuItem's privilege handling.
        collectLogs = addDoEntryItem(toolsMenu, 
        		                     GlobalResources.getLocalString("TopFrameMenu.Tools.CollectLogs"), 
        		                     CommandOperationType.SHOW_COLLECT_LOGS_DIALOG,
                                     new MenusLogicBehviour(LogicalMenus.ACCESSIBLE_ATTACHED_ADMIN),
                                     Tl1CommandBuilder.getCommand(CommandVerb.COPY, CommandModifier.LOG));


        inventory = addDoEntryItem(toolsMenu,
                								  GlobalResources.getLocalString("TopFrameMenu.Tools.Inventory"),
                                                  CommandOperationType.SHOW_INVENTORY_DIALOG,
                                                  new MenusLogicBehviour(LogicalMenus.ACCESSIBLE_ATTACHED_ADMIN));
        

        // These two refresh items must remain components 0 and 1 of viewMenu, because simulate
        // mode in checkAvailability disables them by position.
        addDoEntryItem(viewMenu, 
        			   GlobalResources.getLocalString("TopFrameMenu.View.RefreshCurrentScreen"), 
 		               CommandOperationType.REFRESH_SCREEN, 
                       new MenusLogicBehviour(LogicalMenus.ACCESSIBLE_ATTACHED));

        addDoEntryItem(viewMenu, 
        		       GlobalResources.getLocalString("TopFrameMenu.View.Refresh"), 
		               CommandOperationType.REFRESH, 
                       new MenusLogicBehviour(LogicalMenus.ACCESSIBLE_ATTACHED));

        
        // Added after the View entries, so Audio Alarms comes last in the Tools menu, after
        // Inventory.
        addDoEntryItem(toolsMenu, 
        		       GlobalResources.getLocalString("TopFrameMenu.Tools.AudioAlarms"), 
 		               CommandOperationType.AUDIO_ALARMS_CONFIG_DIALOG, 
                       new MenusLogicBehviour(LogicalMenus.ALLWAYS));

        /**********HELP ***********************************************/

        addDoEntryItem(helpMenu, 
        		       GlobalResources.getLocalString("TopFrameMenu.Help.Help"), 
		               CommandOperationType.SHOW_HELP, 
                       new MenusLogicBehviour(LogicalMenus.ALLWAYS));

        viewMenu.addSeparator();
        // The stored "treeview" flag is inverted: a stored true leaves Tree Order unchecked. With
        // no stored value the item starts unchecked.
        boolean treeOrderState = false;
        if((Persistency.getBooleanProperty("treeview") != null))
            treeOrderState = !(Persistency.getBooleanProperty("treeview")).booleanValue();
        // The five-argument toggle overload passes a null group, so Tree Order becomes a check
        // box.
        treeOrder = addEntryToggle(viewMenu, 
        						   treeOrderState, 
        						   GlobalResources.getLocalString("TopFrameMenu.View.TreeOrder"),
                                   CommandOperationType.LOGICAL_TREE, 
                                   new MenusLogicBehviour(LogicalMenus.ALLWAYS));

        // Periodic refresh takes the stored flag as it is, and defaults to unchecked when nothing
        // is stored.
        boolean perioicRefreshState = false;
        if((Persistency.getBooleanProperty("periodicrefresh") != null))
            perioicRefreshState = (Persistency.getBooleanProperty("periodicrefresh")).booleanValue();
        peroidicRefresh = addEntryToggle(viewMenu, null, perioicRefreshState, 
        								 GlobalResources.getLocalString("TopFrameMenu.View.PerodicRefresh"), 
						                 MavActionCommand.DO, 
						                 CommandOperationType.PERIODIC_REFRESH, 
						                 new MenusLogicBehviour(LogicalMenus.ALLWAYS));

        addDoEntryItem(helpMenu, 
        		       GlobalResources.getLocalString("TopFrameMenu.Help.About"), 
		               CommandOperationType.SHOW_ABOUT, 
                       new MenusLogicBehviour(LogicalMenus.ALLWAYS));

        // Taken last, so it includes every submenu and tl1Script added above.
        multiMenuComponents = multiMenu.getMenuComponents();
    }


    private void setComponentAppearence(JComponent component){
        component.setBackground(UIResources.getColorResource("MenuBar.BG"));
        component.setForeground(UIResources.getColorResource("MenuBar.FG"));
        component.setFont(UIResources.getFontResource("MenuBar.FONT"));
    }

    /**
     * Every item except ALLWAYS and ACCESSIBLE_MULTI_ALWAYS starts disabled and waits for the
     * first checkAvailability pass. Registering the rule in the map is what lets that pass find
     * the item.
     */
    private void handleMenuItem(JMenuItem item, JMenu parentMenu,MenusLogicBehviour menuLogic){
        setComponentAppearence(item);
        parentMenu.add(item);
        if(!menuLogic.getLogic().equals(LogicalMenus.ALLWAYS) && !menuLogic.getLogic().equals(LogicalMenus.ACCESSIBLE_MULTI_ALWAYS)) {
            item.setEnabled(false);
        }
        disabledLogicMap.put(item, menuLogic);
    }

    private JMenuItem addDoEntryItem(JMenu parentMenu, String text,
            CommandOperationType commandOperationType,MenusLogicBehviour menuLogic){
        MavMenuItem item = new MavMenuItem(text, MavActionCommand.DO, commandOperationType);
        handleMenuItem(item,parentMenu,menuLogic);
        return item;
    }

    /**
     * The session privilege is captured once, when the item is built. Without an attached session
     * the command strings are ignored and the result equals the plain overload.
     */
    private JMenuItem addDoEntryItem(JMenu parentMenu, String text, CommandOperationType commandOperationType,
            MenusLogicBehviour menuLogic, String ... commands){
        MavMenuItem item = null;
        if (pairModel.getAttached() != null && pairModel.getAttached().getISession() != null) {
                item = new MavMenuItem(text, MavActionCommand.DO, commandOperationType,
                                 pairModel.getAttached().getISession().getSessionPrivilege(),commands);
        }
        else {
            item = new MavMenuItem(text, MavActionCommand.DO, commandOperationType);
        }
        handleMenuItem(item,parentMenu,menuLogic);
        return item;
    }

    private JMenuItem addEntryItem(JMenu parentMenu,MavMenuItem mavMenuItem,MenusLogicBehviour menuLogic){
        handleMenuItem(mavMenuItem,parentMenu,menuLogic);
        return mavMenuItem;
    }

    /**
     * Submenus added here carry no rule, so their own enabled state is never changed by
     * checkAvailability. Only their registered children are.
     */
    private void addEntryItem(JMenu parentMenu,JMenu subMenu){
        setComponentAppearence(subMenu);
        parentMenu.add(subMenu);
    }
    private void addEntryItem(JMenu parentMenu,JMenu subMenu,MenusLogicBehviour menusLogic){
        setComponentAppearence(subMenu);
        parentMenu.add(subMenu);
        disabledLogicMap.put(subMenu, menusLogic);
    }
    /**
     * Unlike handleMenuItem, this adds no styling and leaves the item enabled until a pass runs.
     */
    private void addEntryItem(JMenu parentMenu,MultiJMenuItem multiJMenuItem,MenusLogicBehviour menusLogic){
        parentMenu.add(multiJMenuItem);
        disabledLogicMap.put(multiJMenuItem, menusLogic);
    }

    /**
     * A null group yields a check box. A non-null group yields a radio button that is also added
     * to the group, so selecting it deselects the others.
     */
    private JMenuItem addEntryToggle(JMenu parentMenu, ButtonGroup group,
    		boolean isSelected,String text, CommandOperationType commandOperationType,MenusLogicBehviour menuLogic){
        JMenuItem item;
        if(group == null){
            item = new MavCheckBoxMenuItem(text, isSelected,MavActionCommand.DO, commandOperationType);
        }
        else{
            item= new MavRadioButtonMenuItem(text, isSelected, MavActionCommand.DO, commandOperationType);
            group.add(item);
        }
        handleMenuItem(item,parentMenu,menuLogic);
        return item;
    }

    private JMenuItem addEntryToggle(JMenu parentMenu, ButtonGroup group, boolean isSelected,
    		String text, MavActionCommand mavActionCommand, CommandOperationType commandOperationType, MenusLogicBehviour menuLogic){
        JMenuItem item;
        if(group == null){
            item = new MavCheckBoxMenuItem(text, isSelected,mavActionCommand, commandOperationType);
        }
        else{
            item= new MavRadioButtonMenuItem(text, isSelected, mavActionCommand, commandOperationType);
            group.add(item);
        }
        handleMenuItem(item,parentMenu,menuLogic);
        return item;
    }
    /**
     * Convenience overload that always produces a check box with the DO action.
     */
    private JMenuItem addEntryToggle(JMenu parentMenu, boolean isSelected,
            String text, CommandOperationType commandOperationType ,
            MenusLogicBehviour menuLogic){
        return addEntryToggle(parentMenu, null, isSelected, text, commandOperationType,menuLogic);
    }

    /**
     * Every login or logout of either connection re-evaluates the whole menu.
     */
    public void connectionStatusChanged(ConnectionStatusEvent evt)
    {
        checkAvailability();
    }

    /**
     * Walks only the snapshot of multiMenu's direct children and skips submenus that are not
     * MultiJMenuItem. An ACCESSIBLE_MULTI_ALWAYS item is passed true even when enabled is false.
     * For example, (false, name) still enables tl1Script. Each visited item needs a map entry, and
     * the snapshot must still exist, so this must not be called after destroy.
     */
    void changeAccessInMultiMenu(boolean enabled, String viewTypeName)
    {
        for(int i=0; i < multiMenuComponents.length; i++)
        {
            if(multiMenuComponents[i] instanceof MultiJMenuItem)
            {
                MenusLogicBehviour menuLogic = disabledLogicMap.get(multiMenuComponents[i]);
                ((MultiJMenuItem)multiMenuComponents[i]).setEnabled(enabled || menuLogic.getLogic().equals(LogicalMenus.ACCESSIBLE_MULTI_ALWAYS),viewTypeName);
            }
        }
    }

    /**
       Enables / disables individual menu items according to their
       function and the connection status of the peer and attached
       connections.
    */
    public void checkAvailability()
    {
        // After destroy pairModel is null, so late events from listeners do nothing.
        if(pairModel == null)
            return;

        // Only LOGGED_IN counts as accessible, so any other status is treated as not logged in.
        boolean peer_ok = pairModel.getPeerStatus() == NEConnectionStatus.LOGGED_IN;
        boolean att_ok  = pairModel.getAttachedStatus() == NEConnectionStatus.LOGGED_IN;
        boolean isWizard = false;

        if ((pairModel.getNetworkElement() != null)&&(pairModel.getNetworkElement().getTopFrame() != null)) {
            isWizard = pairModel.getNetworkElement().getTopFrame().isWizardMode();
        }

        if(disabledLogicMap != null){
            // In wizard mode every registered item, including submenus and the ALLWAYS items, is
            // disabled. The early return also skips all overrides below, including
            // updateAddDualSdu.
            if(isWizard){
                Iterator<JMenuItem> iter = disabledLogicMap.keySet().iterator();
                while(iter.hasNext()){
                    JComponent item = iter.next();
                    item.setEnabled(false);
                }
                return;
            }

            Iterator<JMenuItem> iter = disabledLogicMap.keySet().iterator();
            while(iter.hasNext()){
                JComponent item = iter.next();
                MenusLogicBehviour menusLogic = disabledLogicMap.get(item);
                LogicalMenus logic = menusLogic.getLogic();
                SupportItem supportItem = menusLogic.getSupportItem();
                boolean enabled = false;
                // Only the ACCESSIBLE_MULTI_SPECIFIC branch with a support item can clear visible.
                // Every other rule shows the item again on the next pass.
                boolean visible = true;
                if(logic == LogicalMenus.ACCESSIBLE_MULTI_ALWAYS) {
                    // Multi items are usable whenever the attached connection is logged in,
                    // whatever is selected in the tree.
                    enabled = att_ok;
                }
                else if (logic.equals(LogicalMenus.ACCESSIBLE_MULTI_SPECIFIC)) {

                    // Gathers the product support of the attached element for each selected tree
                    // node whose user object is a Link and whose element has an attached
                    // connection. Other nodes contribute nothing.
                    SupportItem itemSupport = supportItem;
                    if(itemSupport != null) {
                        DefaultMutableTreeNode[] selectedNodes =
                                GlobalResources.getComTopFrame().
                                        getLinksTreePanel().getSelectedNodes();
                        ArrayList<IProductSupport> productSupportList =
                                new ArrayList<IProductSupport>();
                        if(selectedNodes != null) {
                            for(int i = 0; i < selectedNodes.length; i++) {
                                if(selectedNodes[i].getUserObject() instanceof Link) {
                                    NetworkElement ne =
                                            GlobalResources.getComTopFrame().
                                                    getLinksTreePanel().
                                                    getNetworkElement((Link)selectedNodes[i].getUserObject());
                                    if(ne != null &&
                                            ne.getVerNetworkElement() != null &&
                                            ne.getVerNetworkElement().getAttached() != null) {
                                        productSupportList.add(GlobalResources.getComTopFrame().
                                                getLinksTreePanel().
                                                getNetworkElement((Link)selectedNodes[i].getUserObject()).
                                                getVerNetworkElement().getAttached().getIProductSupport());
                                    }
                                }
                            }
                        }
                        // Checks product support
                        boolean boolSupport = false;


                        // One supporting element is enough to show and enable the item. For
                        // example, two selected links where only one supports DHCP leave the DHCP
                        // submenu visible and enabled. An empty selection yields an empty list,
                        // which hides the item.
                        for(int i = 0;i < productSupportList.size();i++){
                            if(productSupportList.get(i).isSupported(itemSupport)){
                                boolSupport = true;
                                break;
                            }
                        }
                        if(!boolSupport) {
                            visible = false;
                        }
                        else {
                            enabled = true;
                        }

                    }
                    else if (GlobalResources.getComTopFrame() != null &&
                                GlobalResources.getComTopFrame().getLinksTreePanel() != null &&
                                GlobalResources.getComTopFrame().getLinksTreePanel().getSelectedNodes() != null  &&
                                (GlobalResources.getComTopFrame().getLinksTreePanel().getSelectedNodes().length) > 1) {
                        // Without a support item, selecting two or more nodes disables the item,
                        // and a single selection or none enables it.
                        enabled = false;
                    }
                    else {
                        enabled = true;
                    }
                }
                else if(logic.equals(LogicalMenus.INACCESSIBLE_ATTACHED)){
                    enabled = !att_ok;
                }
                else if(logic.equals(LogicalMenus.ACCESSIBLE_ATTACHED)){
                    enabled = att_ok;
                }
                else if(logic.equals(LogicalMenus.ACCESSIBLE_ATTACHED_INACCESSIBLE_PEER)){
                    enabled = att_ok && (!peer_ok);
                }
                else if(logic.equals(LogicalMenus.ACCESSIBLE_PEER)){
                    enabled = peer_ok;
                }
                else if(logic.equals(LogicalMenus.INACCESSIBLE_PEER)){
                    enabled = !peer_ok;
                }
                else if(logic.equals(LogicalMenus.LOG_NOT_SHOWN)){
                    // Mirrors the visibility of the shared log window at the moment of the pass.
                    enabled = !LogWindow.getComInstance().isVisible();
                }
                else if(logic.equals(LogicalMenus.ACCESSIBLE_ATTACHED_NOT_READ)){
                    // A read-only (R) attached session disables the item even when logged in.
                    enabled = att_ok && (pairModel.getAttached().getISession().getPrivilege() != UserPrivilege.R);
                }
                else if(logic.equals(LogicalMenus.WIZARD_PRIVILEGES)){
                    // The peer's privilege matters only while the peer is logged in. A logged-out
                    // peer never blocks the item.
                    enabled = att_ok && (pairModel.getAttached().getISession().getPrivilege() != UserPrivilege.R) &&
                            (!peer_ok || pairModel.getPeer().getISession().getPrivilege() != UserPrivilege.R);
                }
                else if(logic.equals(LogicalMenus.ACCESSIBLE_ATTACHED_ADMIN)){
                    // isAdminable dereferences the attached session, and a NullPointerException
                    // from it is treated as not permitted.
                    try {
                        enabled = att_ok && (isAdminable());
                    }
                    catch(NullPointerException e){
                        enabled = false;
                    }
                }
                else if(logic.equals(LogicalMenus.ALLWAYS) || logic.equals(LogicalMenus.ACCESSIBLE_MULTI_ALWAYS)){
                    enabled = true;
                }
                item.setVisible(visible);
                item.setEnabled(enabled);
            }
        }

        // Simulate mode disables the two refresh entries at positions 0 and 1 of viewMenu, after
        // the loop has set them.
        if(GlobalResources.getComTopFrame() != null && com.dalmetro.pcgui.TopFrame.isSimulateMode())
        {
            viewMenu.getMenuComponent(0).setEnabled(false);
            viewMenu.getMenuComponent(1).setEnabled(false);
        }

        // Places incWiz at index 1 of the Tools menu when the attached element is logged in and
        // supports the incremental wizard and the item is not already there. Otherwise it is
        // removed.
        if(att_ok && pairModel.getAttached() != null && pairModel.getAttached().isSupported(SupportItem.INCREMENT_WIZARD) && toolsMenu.getItem(1) != incWiz)
            toolsMenu.insert(incWiz,1);

        else if (! (att_ok && pairModel.getAttached() != null && pairModel.getAttached().isSupported(SupportItem.INCREMENT_WIZARD)))
            toolsMenu.remove(incWiz);

        // createSSHClientKey exists only when sshEnabled. It is disabled only when the attached
        // connection is logged in but the element, or its absence, rules out SECURITY support, so
        // it stays enabled while logged out.
        if(sshEnabled){
            if(att_ok && (pairModel.getAttached() == null || !pairModel.getAttached().isSupported(SupportItem.SECURITY)))
                createSSHClientKey.setEnabled(false);
            else
                createSSHClientKey.setEnabled(true);
        }
        // Replaces the map's ACCESSIBLE_ATTACHED result for techLogs with a logged-in-and-admin
        // check.
        if(att_ok && isAdminable())
            techLogs.setEnabled(true);
        else
            techLogs.setEnabled(false);



        IProductSupport productSupport = null;
        if (pairModel != null && pairModel.getAttached() != null) {
                productSupport = pairModel.getAttached().getIProductSupport();
        }

        // initWiz needs both the HSL site test and product support newer than 5.50 on a non-500
        // model. Its label is switched to the CPE setup wizard text whenever the site test passes.
        if (isInitWizardEnabled() ) {
                if ((productSupport != null) && productSupport.isTl1VerGreaterThan550() && !productSupport.isModel500())
                        initWiz.setEnabled(true);
                else
                        initWiz.setEnabled(false);
                initWiz.setText(GlobalResources.getLocalString("TopFrameMenu.Tools.CPESetupWizard"));
        }
        else {
                initWiz.setEnabled(false);
        }

        // serviceWiz needs the STU-C site plus tree-depth test and support for TL1 5.2 and up, and
        // must not be an SDU 4xx or an element without L1 support.
        if (isServiceWizardEnabled() ) {
                if ((productSupport != null) && productSupport.isTl1VerSupport_5_2andUp() && !productSupport.isSDU4xx() && !productSupport.isMLNotSupportL1())
                        serviceWiz.setEnabled(true);
                else
                        serviceWiz.setEnabled(false);
                serviceWiz.setText(GlobalResources.getLocalString("TopFrameMenu.Tools.ServiceWizard"));
        }
        else {
                serviceWiz.setEnabled(false);
        }

        // incWiz's label is blanked when the item is not visible.
        if(incWiz.isVisible())
                incWiz.setText(GlobalResources.getLocalString("TopFrameMenu.Tools.IncrementalSetupWizard"));
        else
                incWiz.setText("");

        // Whatever enabled state techLogs received above, the item is shown only when the attached
        // element supports LOG_TECH_SUPPORT.
        if((pairModel != null) && (pairModel.getAttached() != null) && 
            pairModel.getAttached().isSupported(SupportItem.LOG_TECH_SUPPORT)) {
            techLogs.setVisible(true);
        }
        else {
            techLogs.setVisible(false);
        }

        // remote access to an ML below TL1 5.2 restricts the session and tools items
        if ((pairModel!=null) && (pairModel.getNetworkElement()!=null) && pairModel.getNetworkElement().isRemoteAccess() &&
        		(pairModel.getAttached() != null) && (pairModel.getAttached().getIProductSupport() != null) &&
        		!pairModel.getAttached().getIProductSupport().isTl1VerSupport_5_2andUp()) {
        	// This block runs last among the overrides, so it wins over the rule results and the
        	// earlier techLogs settings.
        	connect.setEnabled(false);
        	sessionDetails.setEnabled(false);
        	editPassword.setEnabled(false);
        	executeCommand.setEnabled(false);
        	tl1Script.setEnabled(false);
        	// productSupport is the attached element's product support, which the enclosing
        	// condition has just required to be non-null.
        	if (productSupport.isTl1VerGreaterThan550()) {
        		disconnect.setEnabled(true);
        		techLogs.setEnabled(true);
        	}
        	else {
        		disconnect.setEnabled(false);
        		techLogs.setEnabled(false);
        	}
        	collectLogs.setEnabled(false);
        }

        // Runs on every non-wizard pass, so the Add SDU item tracks the SDU mate and the tree's
        // element count.
        updateAddDualSdu();
    }

    /**
     * Enables Add SDU only when the attached element is dual SDU and has an SDU mate, the links
     * tree holds exactly one element, and a detected SDU with a non-empty IP exists. The attached
     * element is cast to MetaLightNE.
     */
    public void updateAddDualSdu() {
        if (addSDU == null)
            return;

        if (pairModel.getAttached().getISystemParams().isDualSDU().booleanValue() &&
                pairModel.getAttached().getISystemParams().hasSDUMate().booleanValue() &&
                GlobalResources.getComTopFrame().getLinksTreePanel().getCountNE() == 1 &&
                (MetaLightNE)pairModel.getAttached() != null && ((MetaLightNE)pairModel.getAttached()).getIDetectedSDU() != null &&
                !((MetaLightNE)pairModel.getAttached()).getDetectedSDU().isIpEmpty())
            addSDU.setEnabled(true);
        else
            addSDU.setEnabled(false);
    }

    /**
     * Walks HSL indices from getFirstIndexOfHSL up to and including getHSLCount, starting from
     * true. An enabled HSL whose SST reports DOWN on a Model60 product ends the walk with true.
     * Any HSL with a site sets false unless that site is STU_C, which ends the walk with true. So
     * a non-STU_C site followed by an STU_C site gives true, and HSLs without sites leave true.
     * Without a CO element the result is false.
     */
    public boolean isInitWizardEnabled() {
    	boolean result = true;
    	IMetaLightNE ne = pairModel.getCO();
    	if(ne == null)
    		return false;

    	for(int i = ne.getFirstIndexOfHSL();i <= ne.getHSLCount();i++) {
    		if(ne.getIHSL(i).isEnabled() &&
    				ne.getIHSL(i).getSST() != null &&
    				ne.getHslOperationalStatus(ne.getIHSL(i).getSST()).getValue().equals(HSLOperationStatus.DOWN.getValue()) &&
    				pairModel.getAttached().getIProductSupport().isModel60()) {
    			result = true;
    			break;
    		}

    		if(ne.getIHSL(i).getSite() != null) {
    			result = false;
    			if (ne.getIHSL(i).getSite().getValue() != null && ne.getIHSL(i).getSite().getValue().equals(Site.STU_C.getValue())) {
    				result = true;
    				break;
    			}
    		}
    	}
    	return result;
    }

    /**
     * Returns true only when some HSL's site is STU_C and the links tree reaches below depth 1. A
     * CO element that is null gives false.
     */
    public boolean isServiceWizardEnabled() {
    	boolean result1 = false,result2 = false;
    	IMetaLightNE ne = pairModel.getCO();
    	if(ne == null)
    		return false;

    	for(int i = ne.getFirstIndexOfHSL();i <= ne.getHSLCount();i++) {
    		if(ne.getIHSL(i).getSite() != null) {
    			result1 = false;
    			if (ne.getIHSL(i).getSite().getValue().equals(Site.STU_C.getValue())) {
    				result1 = true;
    				break;
    			}
    		}
    	}

    // getDepth on the root counts the levels below it, so a depth above 1 means some node sits at
    // least two levels under the root. With no tree root the result stays false.
    if(pairModel.getPairTreeModel().getRoot() != null)
    	result2 = GlobalResources.getComTopFrame().getLinksTreePanel().getRootNode().getDepth() > 1;

    return result1 && result2;
    }

    /**
     * The check box state feeds the tree ordering, independent of the stored "treeview" value read
     * at construction.
     */
    public boolean getTreeOrder(){
        return treeOrder.isSelected();
    }
    public void reverseTreeOrder(){
        treeOrder.setSelected(!treeOrder.isSelected());
    }

    public boolean getPeriodicRefresh(){
        return peroidicRefresh.isSelected();
    }
    public void reversePeriodicRefresh(){
        peroidicRefresh.setSelected(!peroidicRefresh.isSelected());
    }

    /**
     * Must run once, when the menu bar is discarded. Afterwards checkAvailability returns
     * immediately, because clearItems nulls pairModel.
     */
    public void destroy(){
        this.removeAll();
        LogWindow.getComInstance().removeComponentListener(topFrameMenuAdapter);
        topFrameMenuAdapter = null;
        clearItems();

    }

    /**
     * Removes the item's children. Nulling the parameter only affects the local copy, so the
     * fields keep their references.
     */
    private void clearMenuItem(JMenuItem item){
        if(item != null){
            item.removeAll();
            item = null;
        }
    }

    /**
     * disabledLogicMap and multiMenuComponents become null here, so nothing that reads them may
     * run afterwards.
     */
    private void clearItems(){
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
        clearMenuItem(tl1Script);
        clearMenuItem(tl1Log);
        clearMenuItem(collectLogs);
        clearMenuItem(inventory);
        clearMenuItem(createSSHClientKey);
        clearMenuItem(techLogs);
        clearMenuItem(treeOrder);
        clearMenuItem(peroidicRefresh);
        pairModel = null;
        // Nulls each snapshot entry before dropping the array itself.
        for(int i = 0;i < multiMenuComponents.length;i++){
            multiMenuComponents[i] = null;
        }
        multiMenuComponents = null;
    }


    /**
     * Listens to the log window's shown and hidden events and re-runs the availability pass for
     * LOG_NOT_SHOWN items.
     */
    private class TopFrameMenuAdapter extends ComponentAdapter {
        @Override
        public void componentHidden(ComponentEvent componentEvent) {
            checkAvailability();
        }

        @Override
        public void componentShown(ComponentEvent componentEvent) {
            checkAvailability();
        }
    }
    /**
     * Returns true when there is no attached element, or when the element supports user profiles.
     * Otherwise it depends on whether the attached session's privilege permits admin actions.
     */
    private boolean isAdminable()
    {
        if (pairModel == null || pairModel.getAttached() == null)
            return true;

     if (pairModel.getAttached().isSupported(SupportItem.USER_PROFILE_CAP))
     {
             // checks by user permission
             return true;
     }
     else {
             // checks by session privilege
             return pairModel.getAttached().getISession().getSessionPrivilege().isAdminPermitted();
     }
    }

  /**
   * Decides whether the download item is enabled each time the pointer enters the download
   * submenu. Wizard mode and an attached element that is not logged in disable it, as in
   * checkAvailability; otherwise only Model700 elements below TL1 8.1.4 with more than one node
   * selected disable it.
   */
  public class MyClass implements MouseListener {

      /**
       * The result lasts only until the next checkAvailability pass, which resets donwloadSW
       * through its ACCESSIBLE_MULTI_ALWAYS rule to the attached connection's login status.
       */
      public void mouseEntered(MouseEvent e) {
          boolean isWizard = pairModel.getNetworkElement() != null && pairModel.getNetworkElement().getTopFrame() != null &&
                  pairModel.getNetworkElement().getTopFrame().isWizardMode();
          if (isWizard || pairModel.getAttachedStatus() != NEConnectionStatus.LOGGED_IN) {
              donwloadSW.setEnabled(false);
              return;
          }
          if(pairModel.getAttached().getIProductSupport().
                  isTl1VerSupport_8_1_4andUp()) {
              donwloadSW.setEnabled(true);
          } else if (pairModel.getAttached().getIProductSupport().isModel700() && GlobalResources.getComTopFrame().getLinksTreePanel().getSelectedNodes().length>1){
              donwloadSW.setEnabled(false);
          }
          else {
              donwloadSW.setEnabled(true);
          }

      }

      /**
       * Other mouse events are ignored, so the download item is re-evaluated only on entry.
       */
      public void mousePressed(MouseEvent e) {
      }

      public void mouseReleased(MouseEvent e) {
      }

      public void mouseExited(MouseEvent e) {
      }

      public void mouseClicked(MouseEvent e) {
      }
  }
}
