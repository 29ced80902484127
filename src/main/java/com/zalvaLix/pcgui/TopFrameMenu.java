/*
 * Builds the application's menu bar and keeps its items' enabled state in step with the login
 * status of a paired model's attached and peer network elements. The menus are session, view,
 * tools, a multi menu of group-operation submenus, and help, followed by a filler and a logo
 * label. Each action item is recorded in disabledLogicMap with one of the integer logic constants.
 * checkAvailability walks that map to enable or disable items, then applies per-item overrides for
 * wizards, SSH, tech logs, remote access and the dual SDU entry. It runs on every connection
 * status event and whenever the log window is shown or hidden, and destroy must be called to
 * unregister that window listener and drop references.
 */
package com.zalvaLix.pcgui;

import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.MultiJMenuItem;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.logic.HSLOperationStatus;
import com.zalvaLix.mlenum.Site;
import com.zalvaLix.pcgui.comp.MavMenuItem;
import com.zalvaLix.pcgui.model.PairModel;
import com.dalmetro.util.Persistency;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

/**
 * Acts as a ConnectionStatusListener; each event triggers a full checkAvailability pass, so the
 * event's own contents are never inspected.
 */
public class TopFrameMenu extends JMenuBar implements ConnectionStatusListener {

    /**
     * Enable-rule codes stored as map values. checkAvailability compares them with ==, so the map
     * must hold these exact instances and never a new Integer of equal value. ALLWAYS items are
     * enabled on every pass except in wizard mode or where a later override changes them.
     */
    private static final Integer ALLWAYS = new Integer(0);
    private static final Integer INACCESSIBLE_PEER = new Integer(1);
    private static final Integer ACCESSIBLE_PEER = new Integer(2);
    private static final Integer INACCESSIBLE_ATTACHED = new Integer(3);
    private static final Integer ACCESSIBLE_ATTACHED = new Integer(4);
    private static final Integer LOG_NOT_SHOWN = new Integer(5);
    private static final Integer ACCESSIBLE_ATTACHED_INACCESSIBLE_PEER = new Integer(6);
    /**
     * Rule: attached logged in and its session privilege is not R.
     */
    private static final Integer ACCESSIBLE_ATTACHED_NOT_READ = new Integer(7);
    /**
     * Rule: attached logged in with a non-R privilege, and either the peer is not logged in or the
     * peer's privilege is also not R.
     */
    private static final Integer WIZARD_PRIVILEGES = new Integer(8);
    private static final Integer ACCESSIBLE_ATTACHED_ADMIN = new Integer(9);
    private static final Integer ACCESSIBLE_MULTI_SPECIFIC = new Integer(10);
    /**
     * Rule given to every MultiJMenuItem here: enabled while the attached element is logged in.
     * changeAccessInMultiMenu also keeps these items enabled whatever flag it is passed.
     */
    private static final Integer ACCESSIBLE_MULTI_ALWAYS = new Integer(11);

    /**
     * Keys are the registered menu components and values are logic constants. Submenus are not
     * keys, so checkAvailability never toggles them. Iteration order is unspecified, and the field
     * is null after destroy.
     */
    private HashMap disabledLogicMap;

    private JMenu sessionMenu;
    private JMenu toolsMenu;
    private JMenu viewMenu;
    private JMenu helpMenu;

    private JMenu multiMenu,
            multiMenuUsers,
            multiMenuAclHost,
            multiMenuSnmp,
            multiMenuSsh,
            multiMenuDateTime,
            multiMenuSoftwareDownload,
            multiMenuRadius;
    
    private PairModel pairModel;

    private JMenuItem connect, disconnect, sessionDetails, editPassword, neListControl;

    private JMenuItem incWiz, initWiz, serviceWiz, executeCommand, tl1Log, collectLogs, inventory, createSSHClientKey, techLogs;
    /**
     * Computed once in the constructor and left false when there is no attached element. It fixes
     * for this object's lifetime whether the SSH submenu and the client-key item exist, and
     * whether checkAvailability touches createSSHClientKey.
     */
    private boolean sshEnabled;
    private JMenuItem treeOrder;
    private TopFrameMenuAdapter topFrameMenuAdapter;
    private JMenuItem peroidicRefresh;
    /**
     * Snapshot of multiMenu's direct children taken as the constructor's last step;
     * changeAccessInMultiMenu acts only on entries that are MultiJMenuItem instances.
     */
    private Component[] multiMenuComponents;
    private JMenuItem addSDU;

    /**
     * model.getNetworkElement() and its connection-parameter chain are dereferenced
     * unconditionally below, so they must be non-null here. Items other than ALLWAYS and multi
     * items start disabled, and their real states are set only when checkAvailability runs.
     */
    public TopFrameMenu(PairModel model) {
        this.pairModel = model;
        if (pairModel.getAttached() != null) {
            sshEnabled = pairModel.getAttached().isSupported(SupportItem.SSH_PACKAGE);
        }
        this.topFrameMenuAdapter = new TopFrameMenuAdapter();
        // The singleton log window keeps a reference to this adapter, and through it to this menu
        // bar, until destroy removes it. The adapter lets the TL1 log item (LOG_NOT_SHOWN) follow
        // the window's visibility.
        LogWindow.getComInstance().addComponentListener(this.topFrameMenuAdapter);
        this.disabledLogicMap = new HashMap();

        setBackground(UIResources.getColorResource("MenuBar.BG"));
        setForeground(UIResources.getColorResource("MenuBar.FG"));
        setFont(UIResources.getFontResource("MenuBar.FONT"));

        // Build menu items.
        this.add(sessionMenu = new JMenu(GlobalResources.getLocalString("TopFrameMenu.Connect")));
        // Top-level order is session, view, tools, multi, help. checkAvailability later addresses
        // view menu components 0 and 1 and tools index 1 by position.
        this.add(viewMenu = new JMenu(GlobalResources.getLocalString("TopFrameMenu.View")));
        this.add(toolsMenu = new JMenu(GlobalResources.getLocalString("TopFrameMenu.Tools")));
        
        // The SSH and Radius submenus are created only under their conditions below, so those two
        // fields can stay null.
        this.multiMenu = new JMenu(GlobalResources.getLocalString("TopFrameMenu.Multi"));
        this.multiMenuUsers = new JMenu(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.Users"));
        this.multiMenuAclHost = new JMenu(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.AclHost"));
        this.multiMenuSnmp = new JMenu(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.Snmp"));
        this.multiMenuDateTime = new JMenu(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.DateTime"));
        this.multiMenuSoftwareDownload = new JMenu(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.SoftwareDownload"));

        this.add(multiMenu);
        
        this.add(helpMenu = new JMenu(GlobalResources.getLocalString("TopFrameMenu.Help")));
        // Restyles every JMenu added so far. It runs before the filler and logo are added, and
        // getMenu returns null for non-JMenu components, so moving this loop after them would
        // fail.
        for (int i = 0; i < this.getMenuCount(); i++) {
            JMenu menu = this.getMenu(i);
            menu.setBackground(UIResources.getColorResource("MenuBar.BG"));
            menu.setForeground(UIResources.getColorResource("MenuBar.FG"));
            menu.setFont(UIResources.getFontResource("MenuBar.FONT"));
        }
        
        //Add a "glue" component that will push the dalmetro logo to the right.
        Dimension screan_size = Toolkit.getDefaultToolkit().getScreenSize();
        // Minimum width 0, preferred 400 and maximum the full screen width, so the filler absorbs
        // spare space and pushes the following label to the right edge.
        this.add(new Box.Filler(new Dimension(0, 0), new Dimension(400, 0), new Dimension(screan_size.width, 0)));

        //Add the Dalmetro logo.
        this.add(new JLabel(com.dalmetro.pcgui.UIResources.ICON_DALMETRO_LOGO));
        
        // Multi submenu order: users, ACL host, SNMP, optional SSH, software download, optional
        // Radius, date/time. Items added through the MultiJMenuItem overload are neither styled
        // nor disabled at creation.
        this.addEntryItem(this.multiMenu, multiMenuUsers);
        this.addEntryItem(multiMenuUsers, new MultiJMenuItem(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.Users.UserListConfigure"), "pcgui.view.dialog.UserListConfigDialogContent"), ACCESSIBLE_MULTI_ALWAYS);
        this.addEntryItem(multiMenuUsers, new MultiJMenuItem(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.Users.AddUser"), "pcgui.view.dialog.AddUserDialogContent"), ACCESSIBLE_MULTI_ALWAYS);
        
        this.addEntryItem(this.multiMenu, multiMenuAclHost);
        this.addEntryItem(multiMenuAclHost, new MultiJMenuItem(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.AclHost.ACLConfigure"), "pcgui.view.dialog.ACLConfigDialogContent"), ACCESSIBLE_MULTI_ALWAYS);
        this.addEntryItem(multiMenuAclHost, new MultiJMenuItem(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.AclHost.ACLHostAdd"), "pcgui.view.dialog.ACLHostAddDialogContent", true), ACCESSIBLE_MULTI_ALWAYS);
        
        this.addEntryItem(this.multiMenu, multiMenuSnmp);
        this.addEntryItem(multiMenuSnmp, new MultiJMenuItem(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.Snmp.SnmpTrapConfigure"), "pcgui.view.dialog.SNMPConfigDialogContent"), ACCESSIBLE_MULTI_ALWAYS);
        this.addEntryItem(multiMenuSnmp, new MultiJMenuItem(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.Snmp.AddSnmpTrap"), "pcgui.view.dialog.AddSNMPTrapDialogContent"), ACCESSIBLE_MULTI_ALWAYS);
        

        if (sshEnabled) {
            this.multiMenuSsh = new JMenu(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.SSH"));
            this.addEntryItem(this.multiMenu, multiMenuSsh);
            this.addEntryItem(multiMenuSsh, new MultiJMenuItem(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.SSH.SshConfigure"), "pcgui.view.dialog.SSHServerConfigDialogContent"), ACCESSIBLE_MULTI_ALWAYS);
            this.addEntryItem(multiMenuSsh, new MultiJMenuItem(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.SSH.AddSshKey"), "pcgui.view.dialog.SSHServerAddKeyDialogContent"), ACCESSIBLE_MULTI_ALWAYS);
        }
        this.addEntryItem(this.multiMenu, multiMenuSoftwareDownload);
        this.addEntryItem(multiMenuSoftwareDownload, new MultiJMenuItem(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.SoftwareDownload.Download"), "pcgui.view.dialog.SWDownloadDialogContent:ML"), ACCESSIBLE_MULTI_ALWAYS);
        this.addEntryItem(multiMenuSoftwareDownload, new MultiJMenuItem(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.SoftwareDownload.Invoke"), "pcgui.view.dialog.InvkModeDialogContent:invoke"), ACCESSIBLE_MULTI_ALWAYS);
        this.addEntryItem(multiMenuSoftwareDownload, new MultiJMenuItem(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.SoftwareDownload.Commit"), "pcgui.view.dialog.InvkModeDialogContent:commit"), ACCESSIBLE_MULTI_ALWAYS);
        
        // The Radius submenu depends on the TL1 version read from the connection parameters. A
        // null version simply skips it.
        String tl1Version = model.getNetworkElement().getCommmonNetworkElement().getConnectionParameters().getTl1_version();
        if (tl1Version != null) {
            // The text is kept up to and including the first dot, and later dots are stripped so
            // it parses as one number. For example, "6.1.2" becomes "6.12", which is 6.12 >= 6.0,
            // so Radius is added. "5.5" stays 5.5, so it is not added. A string without a dot,
            // such as "7", is used as is. A non-numeric string makes new Double throw and aborts
            // construction.
            int firstDot = tl1Version.indexOf('.');
            String tl1Number = firstDot < 0 ? tl1Version :
                    tl1Version.substring(0, firstDot + 1) + tl1Version.substring(firstDot + 1).replace(".", "");
            double dTl1Ver = new Double(tl1Number).doubleValue();
            if (dTl1Ver >= 6.0) {
                this.multiMenuRadius = new JMenu(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.Radius"));
                this.addEntryItem(this.multiMenu, multiMenuRadius);
                this.addEntryItem(multiMenuRadius, new MultiJMenuItem(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.Radius.Configure"), "pcgui.view.dialog.RadiusConfigDialogContent:RADIUS"), ACCESSIBLE_MULTI_ALWAYS);
            }
        }

        this.addEntryItem(this.multiMenu, multiMenuDateTime);
        this.addEntryItem(multiMenuDateTime, new MultiJMenuItem(GlobalResources.getLocalString("TopFrameMenu.Multi.SubMenu.DateTime.ConfigureDateTime"), "pcgui.view.dialog.AdjustTimeDialogContent"), ACCESSIBLE_MULTI_ALWAYS);
        
        // Fill menu.
        // "Session" menu items.
        this.connect = this.addEntryItem(sessionMenu,
                GlobalResources.getLocalString("TopFrameMenu.Connect.Connect"),
                "do:logindialog",
                INACCESSIBLE_ATTACHED);
        
        this.disconnect = this.addEntryItem(sessionMenu,
                GlobalResources.getLocalString("TopFrameMenu.Connect.Disconnect"),
                "do:disconnect",
                ACCESSIBLE_ATTACHED);
        
        // Any exception in this chain, such as a null attached element or null system params, is
        // swallowed. It is thrown before addSDU is assigned, so the field stays null and
        // updateAddDualSdu returns early.
        try{
            if (pairModel.getAttached().getISystemParams().isDualSDU().booleanValue() == true){
                
                this.addSDU = this.addEntryItem(sessionMenu, GlobalResources.getLocalString("TopFrameMenu.Connect.SDU"), "do:addDualSDU", ACCESSIBLE_ATTACHED);
            }
            else{
                // Null tells updateAddDualSdu that the SDU item does not exist.
                this.addSDU = null;
            }
        }
        catch (Exception e){
            if (this.addSDU != null)
                this.addSDU.setEnabled(false);
        }

        // Separators are not put in disabledLogicMap, so checkAvailability leaves them alone.
        sessionMenu.addSeparator();

        sessionDetails = this.addEntryItem(sessionMenu,
                GlobalResources.getLocalString("TopFrameMenu.Connect.SessionDetails"),
                "do:showsession",
                ALLWAYS);

        editPassword = this.addEntryItem(sessionMenu,
                GlobalResources.getLocalString("TopFrameMenu.Connect.EditPassword"),
                "do:editpiddialog",
                ACCESSIBLE_ATTACHED);

        // The client-key item exists only when SSH was supported at construction; its enablement
        // is later overridden in checkAvailability.
        if(sshEnabled){
            sessionMenu.addSeparator();
            
            this.createSSHClientKey = this.addEntryItem(sessionMenu,
                    GlobalResources.getLocalString("TopFrameMenu.Connect.GenerateClientKeyDialog"),
                    "do:GenerateClientKeyDialog",
                    ALLWAYS);
        }
        
        this.addEntryItem(sessionMenu,
                GlobalResources.getLocalString("TopFrameMenu.Tools.NeListControl"),
                "do:NeListControlDialog",
                ALLWAYS);
        
        sessionMenu.addSeparator();
        
        // The Exit item is stored in neListControl, while the NE list control entry added just
        // above keeps no field.
        neListControl = this.addEntryItem(sessionMenu,
                GlobalResources.getLocalString("TopFrameMenu.Connect.Exit"),
                "do:exit",
                ALLWAYS);





        // "Tools" menu items.

        initWiz = this.addEntryItem(toolsMenu,
                GlobalResources.getLocalString("TopFrameMenu.Tools.SetupWizard"),
                "showwizard:Init",
                ACCESSIBLE_ATTACHED);
        // The init and service wizard items are registered as ACCESSIBLE_ATTACHED, but
        // checkAvailability overwrites their state with the isInitWizardEnabled and
        // isServiceWizardEnabled results and a TL1 version check.
        serviceWiz = this.addEntryItem(toolsMenu,
                GlobalResources.getLocalString("TopFrameMenu.Tools.ServiceWizard"),
                "showwizard:Service",
                ACCESSIBLE_ATTACHED);
        // incWiz sits at tools index 2 here, after initWiz and serviceWiz. checkAvailability
        // removes it or re-inserts it at index 1.
        incWiz = this.addEntryItem(toolsMenu,
                GlobalResources.getLocalString("TopFrameMenu.Tools.IncrementalSetupWizard"),
                "showwizard:Incremental",
                ACCESSIBLE_ATTACHED);
        
        executeCommand = this.addEntryItem(toolsMenu,
                GlobalResources.getLocalString("TopFrameMenu.Tools.TL1Command"),
                "do:showtl1command",
                ACCESSIBLE_ATTACHED);

        // LOG_NOT_SHOWN keeps this item enabled only while the log window is hidden, so it cannot
        // open a second time.
        tl1Log = this.addEntryItem(toolsMenu,
                GlobalResources.getLocalString("TopFrameMenu.View.TL1Log"),
                "do:showtl1log",
                LOG_NOT_SHOWN);
        
        // The map rule here is later replaced by the RWA check, the remote-access branch and the
        // LOG_TECH_SUPPORT visibility check in checkAvailability.
        this.techLogs = this.addEntryItem(toolsMenu,
                GlobalResources.getLocalString("TopFrameMenu.Tools.TechLogList"),
                "do:showtechloglistdialog",
                ACCESSIBLE_ATTACHED);

        toolsMenu.addSeparator();

        // ACCESSIBLE_ATTACHED_ADMIN requires login plus RWA privilege; a null session yields
        // disabled, not an exception.
        collectLogs = this.addEntryItem(toolsMenu,
                GlobalResources.getLocalString("TopFrameMenu.Tools.CollectLogs"),
                "do:showcollectlogsdialog",
                ACCESSIBLE_ATTACHED_ADMIN);
        
        inventory = this.addEntryItem(toolsMenu,
                GlobalResources.getLocalString("TopFrameMenu.Tools.Inventory"),
                "do:showinventorydialog",
                ACCESSIBLE_ATTACHED_ADMIN);
        

        // "View" menu items.
        this.addEntryItem(viewMenu,
                GlobalResources.getLocalString("TopFrameMenu.View.RefreshCurrentScreen"),
                "do:refreshscreen",
                ACCESSIBLE_ATTACHED);
        // These two refresh items must stay view menu components 0 and 1, because
        // checkAvailability disables those indexes in simulate mode. Adding anything before them
        // would change which items that touches.
        this.addEntryItem(viewMenu,
                GlobalResources.getLocalString("TopFrameMenu.View.Refresh"),
                "do:refresh",
                ACCESSIBLE_ATTACHED);
                
        // Added to the tools menu despite its position in the view section, so it ends up after
        // collect logs and inventory.
        this.addEntryItem(this.toolsMenu,
                GlobalResources.getLocalString("TopFrameMenu.Tools.AudioAlarms"),
                "do:AudioAlarmsConfigDialog",
                ALLWAYS);





        // "Help" menu items.
        this.addEntryItem(helpMenu,
                GlobalResources.getLocalString("TopFrameMenu.Help.Help"),
                "do:showhelp",
                ALLWAYS);

        // This separator lands after the two refresh items and before the toggles added below.
        viewMenu.addSeparator();

        // The stored "treeview" flag is inverted: a stored true gives an unchecked item, a stored
        // false a checked one, and an absent value leaves it unchecked.
        boolean treeOrderState = false;
        if (Persistency.getBooleanProperty("treeview") != null) {
            treeOrderState = !Persistency.getBooleanProperty("treeview").booleanValue();
        }
        // Passing no ButtonGroup makes addEntryToggle create a JCheckBoxMenuItem.
        this.treeOrder = this.addEntryToggle(viewMenu,
                treeOrderState,
                GlobalResources.getLocalString("TopFrameMenu.View.TreeOrder"),
                "do:logicaltree",
                ALLWAYS);

        // Unlike tree order, the stored "periodicrefresh" value is used directly, and an absent
        // value means unchecked.
        boolean perioicRefreshState = false;
        if (Persistency.getBooleanProperty("periodicrefresh") != null) {
            perioicRefreshState = Persistency.getBooleanProperty("periodicrefresh").booleanValue();
        }
        this.peroidicRefresh = this.addEntryToggle(viewMenu,
                perioicRefreshState,
                GlobalResources.getLocalString("TopFrameMenu.View.PerodicRefresh"),
                "do:periodicrefresh",
                ALLWAYS);
        
        this.addEntryItem(helpMenu,
                GlobalResources.getLocalString("TopFrameMenu.Help.About"),
                "do:showabout",
                ALLWAYS);
        // Must be the last step so the snapshot includes the optional SSH and Radius submenus.
        this.multiMenuComponents = multiMenu.getMenuComponents();
    }

    /*
     * Apply common UI managers to a component.
     */
    private void setComponentAppearence(JComponent component) {
        // Set component's look and feel.
        component.setBackground(UIResources.getColorResource("MenuBar.BG"));
        component.setForeground(UIResources.getColorResource("MenuBar.FG"));
        component.setFont(UIResources.getFontResource("MenuBar.FONT"));
    }

    /**
     * Shared by the text and toggle builders. It sets the action command, styles the item, appends
     * it to parentMenu and records its rule. Items not marked ALLWAYS are disabled so they stay
     * off until the first checkAvailability pass.
     */
    private void handleMenuItem(JMenuItem item, String actionName, JMenu parentMenu, Integer enabledLogic) {
        item.setActionCommand(actionName);
        this.setComponentAppearence(item);
        // Add item to menu.
        parentMenu.add(item);
        // Handle accessibility.
        this.disabledLogicMap.put(item, enabledLogic);
        // Disable item if necessary.
        if (!enabledLogic.equals(ALLWAYS)) {
            item.setEnabled(false);
        }
    }

    /**
     * Wraps the text in a MavMenuItem and returns it so callers can keep a field for later
     * overrides.
     */
    private JMenuItem addEntryItem(JMenu parentMenu,
            String text,
            String actionName,
            Integer enabledLogic) {
        /*
         * Configure and add to menu an entry item.
         */
        JMenuItem item = new MavMenuItem(text, actionName);
        this.handleMenuItem(item, actionName, parentMenu, enabledLogic);
        return item;
    }

    /**
     * Submenus are styled and attached but never registered in the map, so they stay enabled
     * regardless of connection state.
     */
    private void addEntryItem(JMenu parentMenu,
            JMenu subMenu) {
        /*
         * Configure and add to menu a sub menu.
         */
        this.setComponentAppearence(subMenu);
        parentMenu.add(subMenu);
    }

    /**
     * Multi items get no styling, no action command from this class and no initial disabling; only
     * their rule is recorded.
     */
    private void addEntryItem(JMenu parentMenu,
            MultiJMenuItem multiJMenuItem,
            Integer enabledLogic) {
        /*
         * Add to menu a multi entry item.
         */
        parentMenu.add(multiJMenuItem);
        this.disabledLogicMap.put(multiJMenuItem, enabledLogic);
    }

    /**
     * A null group yields a check box; otherwise a radio item is created and joined to the group
     * so only one in the group is selected. Every caller shown passes null.
     */
    private JMenuItem addEntryToggle(JMenu parentMenu,
            ButtonGroup group,
            boolean isSelected,
            String text,
            String actionName,
            Integer enabledLogic) {
        /*
         * Configure entry toggle.
         */
        JMenuItem item;

        if (group == null) {
            item = new JCheckBoxMenuItem(text, isSelected);
        } else {
            item = new JRadioButtonMenuItem(text, isSelected);
            group.add(item);
        }
        this.handleMenuItem(item, actionName, parentMenu, enabledLogic);
        return item;
    }

    private JMenuItem addEntryToggle(JMenu parentMenu,
            boolean isSelected,
            String text,
            String actionName,
            Integer enabledLogic) {
        /*
         * Configure and add to menu a check box entry toggle.
         */
        return this.addEntryToggle(parentMenu, null, isSelected, text, actionName, enabledLogic);
    }

    public void connectionStatusChanged(ConnectionStatusEvent evt) {
        this.checkAvailability();
    }

    /**
     * Sets each top-level MultiJMenuItem to the flag OR its rule being ACCESSIBLE_MULTI_ALWAYS,
     * passing viewTypeName through. For example, with enabled false, an ALWAYS item still gets
     * true. Unlike checkAvailability, this uses equals, so it compares values.
     */
    void changeAccessInMultiMenu(boolean enabled, String viewTypeName) {
        // Enable or disable multi menu items according to the given flag and their access logic.
        for (int i = 0; i < multiMenuComponents.length; i++) {
            if (multiMenuComponents[i] instanceof MultiJMenuItem) {
                ((MultiJMenuItem) multiMenuComponents[i]).setEnabled(enabled || ((Integer) this.disabledLogicMap.get(multiMenuComponents[i])).equals(ACCESSIBLE_MULTI_ALWAYS), viewTypeName);
            } 
        }
    }
    
    /**
     * Runs the generic map pass first and the specific overrides after it, so the later settings
     * win for the items they touch. Returns at once when pairModel is null, which is the case
     * after destroy.
     */
    public void checkAvailability() {

        if (this.pairModel == null) {
            return;
        }

        NEConnectionStatus peer_status = this.pairModel.getPeerStatus();
        NEConnectionStatus att_status = this.pairModel.getAttachedStatus();

        // Only LOGGED_IN counts as available; any other status, including null, is treated as not
        // logged in.
        boolean peer_ok = peer_status == NEConnectionStatus.LOGGED_IN;
        boolean att_ok = att_status == NEConnectionStatus.LOGGED_IN;

        // Enable or disable menu items according to topFrame's enabled property and connection parameters.
        boolean isWizard = false;
        if (this.pairModel != null && this.pairModel.getNetworkElement() != null) {
            if (this.pairModel.getNetworkElement().getTopFrame() != null) {
                isWizard = this.pairModel.getNetworkElement().getTopFrame().isWizardMode();
            }
        }
        if (this.disabledLogicMap != null) {
            // Wizard mode disables every mapped item and returns before the overrides, so nothing
            // re-enables them until a later pass outside wizard mode.
            if (isWizard) { /* we are inside a wizard. disable all items. */

                for (Iterator iter = this.disabledLogicMap.keySet().iterator(); iter.hasNext();) {
                    JComponent item = (JComponent) iter.next();
                    item.setEnabled(false);
                }
                return;
            }

            for (Iterator iter = this.disabledLogicMap.keySet().iterator(); iter.hasNext();) {
                JComponent item = (JComponent) iter.next();

                Integer logic = (Integer) this.disabledLogicMap.get(item);

                boolean enabled = false;
                // Reference comparison of Integer objects; it works because the map values are
                // these same constants.
                if (logic == ACCESSIBLE_MULTI_ALWAYS) {
                    enabled = att_ok;
                } else if (logic == ACCESSIBLE_MULTI_SPECIFIC) {
                    enabled = att_ok && false;
                } else if (logic == INACCESSIBLE_ATTACHED) {
                    enabled = !att_ok;
                } else if (logic == ACCESSIBLE_ATTACHED) {
                    enabled = att_ok;
                } else if (logic == ACCESSIBLE_ATTACHED_INACCESSIBLE_PEER) {
                    enabled = att_ok && !peer_ok;
                } else if (logic == ACCESSIBLE_PEER) {
                    enabled = peer_ok;
                } else if (logic == INACCESSIBLE_PEER) {
                    enabled = !peer_ok;
                } else if (logic == LOG_NOT_SHOWN) {
                    // Reads the log window's current visibility, which is why the adapter re-runs
                    // this method on show and hide.
                    enabled = !(LogWindow.getComInstance().isVisible());
                } else if (logic == ACCESSIBLE_ATTACHED_NOT_READ) {
                    enabled = att_ok && pairModel.getAttached().getISession().getPrivilege() != UserPrivilege.R;
                } else if (logic == WIZARD_PRIVILEGES) {
                    // For example, attached RW and peer logged in with R gives false, while
                    // attached RW and peer logged out gives true.
                    enabled = att_ok && (pairModel.getAttached().getISession().getPrivilege() != UserPrivilege.R) && (!peer_ok || (pairModel.getPeer().getISession().getPrivilege() != UserPrivilege.R));
                } else if (logic == ACCESSIBLE_ATTACHED_ADMIN) {
                    // A null attached element or session throws here; it is caught and treated as
                    // no admin right.
                    try {
                        enabled = att_ok && pairModel.getAttached().getISession().getPrivilege() == UserPrivilege.RWA;
                    } catch (NullPointerException npe) {
                        enabled = false;
                    }
                } else if (logic == ALLWAYS) {
                    enabled = true;
                }

                item.setEnabled(enabled);
            }
        }
        if (GlobalResources.getComTopFrame() != null) {
            // Simulate mode turns off view components 0 and 1, the two refresh items added first
            // to the view menu.
            if (com.dalmetro.pcgui.TopFrame.isSimulateMode()) {
                this.viewMenu.getMenuComponent(0).setEnabled(false);
                this.viewMenu.getMenuComponent(1).setEnabled(false);
            }
        }
        // When logged in and the element supports incremental wizards, incWiz is inserted at tools
        // index 1 unless it is already there. When any of those conditions fails, it is removed.
        // If it is supported and already at index 1, neither branch changes anything.
        if (att_ok && this.pairModel.getAttached() != null && this.pairModel.getAttached().isSupported(SupportItem.INCREMENT_WIZARD) && this.toolsMenu.getItem(1) != this.incWiz) {
            this.toolsMenu.insert(this.incWiz, 1);
        } else if (!att_ok || this.pairModel.getAttached() == null || !this.pairModel.getAttached().isSupported(SupportItem.INCREMENT_WIZARD)) {
            this.toolsMenu.remove(this.incWiz);
        }

        // The client-key item is disabled only when logged in and the attached element is null or
        // lacks SECURITY support. It stays enabled while not logged in.
        if (sshEnabled) {
            if (att_ok && (this.pairModel.getAttached() == null || !this.pairModel.getAttached().isSupported(SupportItem.SECURITY))) {
                this.createSSHClientKey.setEnabled(false);
            } else {
                this.createSSHClientKey.setEnabled(true);
            }
        }
        
        // Check if connected and privilege RWA
        if (this.pairModel != null && this.pairModel.getAttached() != null && this.pairModel.getAttached().getISession() != null && (this.pairModel.getAttached().getISession().getPrivilege() == UserPrivilege.RWA) && (att_ok == true)) {
            // Overrides the map rule: tech logs need a logged-in attached element whose session
            // privilege is RWA.
            this.techLogs.setEnabled(true);
        } else {
            this.techLogs.setEnabled(false);
        }

        // The init wizard needs both isInitWizardEnabled and TL1 support above 5.50, and its label
        // is switched to the CPE setup text. The attached element is cast to MetaLightNE here.
        if (this.isInitWizardEnabled()) {
            if (((MetaLightNE) this.pairModel.getAttached()).getProductSupport().isTl1VerGreaterThan550()) {
                this.initWiz.setEnabled(true);
            } else {
                this.initWiz.setEnabled(false);
            }
            this.initWiz.setText(GlobalResources.getLocalString("TopFrameMenu.Tools.CPESetupWizard"));
        } else {
            this.initWiz.setEnabled(false);
        }
        // The service wizard needs both isServiceWizardEnabled and TL1 support of 5.2 or later.
        if (isServiceWizardEnabled()) {
            if (((MetaLightNE) this.pairModel.getAttached()).getProductSupport().isTl1VerSupport_5_2andUp()) {
                this.serviceWiz.setEnabled(true);
            } else {
                this.serviceWiz.setEnabled(false);
            }
            this.serviceWiz.setText(GlobalResources.getLocalString("TopFrameMenu.Tools.ServiceWizard"));
        } else {
            this.serviceWiz.setEnabled(false);
        }
        // Clears the incremental wizard label whenever the item's visible flag is false.
        if (this.incWiz.isVisible() == true) {
            this.incWiz.setText(GlobalResources.getLocalString("TopFrameMenu.Tools.IncrementalSetupWizard"));
        } else {
            this.incWiz.setText("");
        }

        // Hides the tech log item unless the attached element supports LOG_TECH_SUPPORT; this is
        // independent of its enabled state set above.
        if (this.pairModel != null && this.pairModel.getAttached() != null && this.pairModel.getAttached().isSupported(SupportItem.LOG_TECH_SUPPORT)) {
            this.techLogs.setVisible(true);
        } else {
            this.techLogs.setVisible(false);
        }
        // For a remote-access element whose TL1 support is below 5.2, connect, session details,
        // edit password, execute command and collect logs are forced off. Disconnect and tech logs
        // then follow the above-5.50 check. These settings override everything computed earlier in
        // this pass.
        if (this.pairModel != null && this.pairModel.getNetworkElement() != null && this.pairModel.getNetworkElement().isRemoteAccess() && this.pairModel.getAttached() != null && this.pairModel.getAttached().getIProductSupport() != null && !this.pairModel.getAttached().getIProductSupport().isTl1VerSupport_5_2andUp()) {
            connect.setEnabled(false);
            this.sessionDetails.setEnabled(false);
            this.editPassword.setEnabled(false);
            this.executeCommand.setEnabled(false);

            if (((MetaLightNE) this.pairModel.getAttached()).getProductSupport().isTl1VerGreaterThan550() == true) {
                disconnect.setEnabled(true);
                this.techLogs.setEnabled(true);
            } else {
                disconnect.setEnabled(false);
                this.techLogs.setEnabled(false);
            }

            this.collectLogs.setEnabled(false);
        }
        
        // Runs last so the dual SDU rules replace the ACCESSIBLE_ATTACHED result the map pass gave
        // addSDU.
        this.updateAddDualSdu();
        
    }
    
    /**
     * Returns early when the SDU item was never created. Otherwise it enables the item only when
     * the attached element is dual SDU with a mate, the links tree holds exactly one NE, and a
     * detected SDU with a non-empty IP exists. The attached element is dereferenced first, so it
     * must be non-null whenever addSDU exists.
     */
    public void updateAddDualSdu(){
        
        if (this.addSDU == null)
            return;
        if (this.pairModel.getAttached().getISystemParams().isDualSDU().booleanValue() == true 
                && this.pairModel.getAttached().getISystemParams().hasSDUMate().booleanValue() == true
                && GlobalResources.getComTopFrame().getLinksTreePanel().getCountNE() == 1
                && ((MetaLightNE) this.pairModel.getAttached()) != null
                && ((MetaLightNE) this.pairModel.getAttached()).getIDetectedSDU() != null
                && !((MetaLightNE) this.pairModel.getAttached()).getDetectedSDU().isIpEmpty())
            this.addSDU.setEnabled(true);
        else
            this.addSDU.setEnabled(false);
        
    }

    /**
     * Scans HSL indexes from getFirstIndexOfHSL up to and including getHSLCount, starting with
     * result true, and returns false when there is no CO element. An enabled HSL whose operational
     * status is DOWN on a model 60 ends the scan with true. Any HSL with a site sets false unless
     * that site is STU_C, which returns true. For example, sites [X, STU_C] give false and then
     * true, sites [X] give false, and no sites at all give true.
     */
    public boolean isInitWizardEnabled() {
        boolean result = true;

        IMetaLightNE ne = pairModel.getCO();
        if (ne == null) {
            return false;
        }
        for (int i = ne.getFirstIndexOfHSL(); i <= ne.getHSLCount(); i++) {
            if (ne.getIHSL(i).isEnabled() == true
                    && ne.getHslOperationalStatus(ne.getIHSL(i).getSST()).getValue().equals(HSLOperationStatus.DOWN.getValue()) == true
                    && this.pairModel.getAttached().getIProductSupport().isModel60()) {
                result = true;

                break;
            }
            if (ne.getIHSL(i).getSite() != null) {
                result = false;

                if (ne.getIHSL(i).getSite().getValue() != null) {
                    if (ne.getIHSL(i).getSite().getValue().equals(Site.STU_C.getValue())) {
                        result = true;

                        return result;
                    }
                }
            }
        }
        return result;
    }

    /**
     * result1 is true when any HSL's site is STU_C. result2 is true when the pair tree has a root
     * and the links tree root depth exceeds 1. Both are required, and a null CO element returns
     * false before either is checked.
     */
    public boolean isServiceWizardEnabled() {
        boolean result1 = false;
        boolean result2 = false;

        IMetaLightNE ne = pairModel.getCO();
        if (ne == null) {
            return false;
        } else {
            for (int i = ne.getFirstIndexOfHSL(); i <= ne.getHSLCount(); i++) {
                if (ne.getIHSL(i).getSite() != null) {
                    result1 = false;

                    if (ne.getIHSL(i).getSite().getValue().equals(Site.STU_C.getValue())) {
                        result1 = true;

                        break;
                    }
                }
            }
        }
        if (this.pairModel.getPairTreeModel().getRoot() != null) {
            result2 = GlobalResources.getComTopFrame().getLinksTreePanel().getRootNode().getDepth() > 1;
        }
        return (result1 && result2);
    }

    /**
     * Reports the check mark as it stands; the constructor seeded it from the inverted "treeview"
     * property.
     */
    public boolean getTreeOrder() {
        return treeOrder.isSelected();
    }

    /**
     * Flips only the selection state through setSelected, which does not fire the item's action
     * command.
     */
    public void reverseTreeOrder() {
        treeOrder.setSelected(!treeOrder.isSelected());
    }

    public boolean getPeriodicRefresh() {
        return peroidicRefresh.isSelected();
    }

    /**
     * Flips the periodic refresh check mark without firing its action command; nothing here writes
     * the new value to Persistency.
     */
    public void reversePeriodicRefresh() {
        peroidicRefresh.setSelected(!peroidicRefresh.isSelected());
    }

    /**
     * Order matters: the adapter is removed from the log window singleton before its field is
     * nulled, and clearItems then nulls pairModel, so later status events hit the early return in
     * checkAvailability.
     */
    public void destroy() {
        this.removeAll();
        // remove the listener and release the reference object, so the garbage collector will release this top frame.
        LogWindow.getComInstance().removeComponentListener(this.topFrameMenuAdapter);
        this.topFrameMenuAdapter = null;
        this.clearItems();
    }

    /**
     * Null-safe because some fields, such as the SSH and Radius submenus, createSSHClientKey and
     * addSDU, may never have been created. For a JMenu, removeAll empties its popup.
     */
    private void clearMenuItem(JMenuItem item) {
        if (item != null) {
            item.removeAll();
            item = null;
        }
    }

    /**
     * Clears and nulls the rule map, empties the menus and listed items, drops the model and wipes
     * the multi-menu snapshot. Nothing in this class can be used after this runs.
     */
    private void clearItems() {
        this.disabledLogicMap.clear();
        this.disabledLogicMap = null;

        this.clearMenuItem(this.serviceWiz);
        this.clearMenuItem(this.toolsMenu);
        this.clearMenuItem(this.viewMenu);
        this.clearMenuItem(this.helpMenu);
        
        this.clearMenuItem(this.multiMenu);
        this.clearMenuItem(this.multiMenuUsers);
        this.clearMenuItem(this.multiMenuAclHost);
        this.clearMenuItem(this.multiMenuSnmp);
        this.clearMenuItem(this.multiMenuSsh);
        this.clearMenuItem(this.multiMenuDateTime);
        this.clearMenuItem(this.multiMenuSoftwareDownload);
        this.clearMenuItem(this.multiMenuRadius);
        
        this.clearMenuItem(this.connect);
        this.clearMenuItem(this.disconnect);
        this.clearMenuItem(this.sessionDetails);
        this.clearMenuItem(this.editPassword);
        this.clearMenuItem(this.neListControl);
        this.clearMenuItem(this.incWiz);
        this.clearMenuItem(this.initWiz);
        this.clearMenuItem(this.executeCommand);
        this.clearMenuItem(this.tl1Log);
        this.clearMenuItem(this.collectLogs);
        this.clearMenuItem(this.inventory);
        this.clearMenuItem(this.createSSHClientKey);
        this.clearMenuItem(this.techLogs);
        this.clearMenuItem(this.treeOrder);
        this.clearMenuItem(this.peroidicRefresh);

        this.pairModel = null;
        
        for (int i = 0; i < this.multiMenuComponents.length; i++) {
            this.multiMenuComponents[i] = null;
        }
        this.multiMenuComponents = null;
    }

    /**
     * An inner class holding an implicit reference to the menu bar. It is registered on the log
     * window so visibility changes re-run checkAvailability, which is why destroy has to
     * unregister it.
     */
    private class TopFrameMenuAdapter extends ComponentAdapter {

        public void componentHidden(ComponentEvent componentEvent) {
            // logWindow was hidden - check it.
            TopFrameMenu.this.checkAvailability();
        } // end of componentHidden

        public void componentShown(ComponentEvent componentEvent) {
            // logWindow was shown - check it.
            TopFrameMenu.this.checkAvailability();
        } // end of componentShown
    }

    
}
