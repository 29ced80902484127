/*
 * Builds the application's menu bar (session, view, tools and help menus) and keeps each item's
 * enabled state in step with three things: the tree selection, the selected network element's
 * connection state and the log window's visibility. Each item is created with a rule code stored
 * in a map, and items whose rule is not ALWAYS start disabled. checkAvailability walks that map
 * and resets every item. It runs on connection status events, when the log window is shown or
 * hidden (through the inner adapter) and after the tree order toggle is flipped. destroy detaches
 * the listener and drops the map, so it must be the last call.
 */
package com.dalmetro.pcgui;

import com.dalmetro.guipackage.Link;
import com.dalmetro.pcgui.comp.MavMenuItem;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.dalmetro.util.Persistency;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.File;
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
import javax.swing.tree.DefaultMutableTreeNode;

public class TopFrameMenu extends JMenuBar implements ConnectionStatusListener{

	/**
	 * Rule codes stored per menu item. checkAvailability compares them with ==, which holds
	 * because the map values are these same Integer instances passed in by the add methods.
	 */
	private static final Integer ALWAYS 						        = 0;
	private static final Integer INACCESSIBLE_ATTACHED	 	            = 3;
	private static final Integer ACCESSIBLE_ATTACHED 		            = 4;
	private static final Integer LOG_NOT_SHOWN  			            = 5;
	private static final Integer ACCESSIBLE_ATTACHED_RW 			    = 7;
	private static final Integer WIZARD_PRIVILEGES 					    = 8;
	private static final Integer ADD_NETWORK_ELEMENT		 	        = 9;
	private static final Integer DELETE_NETWORK_ELEMENT 			    = 10;
	private static final Integer SESSION 					    	    = 11;
	private static final Integer CONNECT								= 12;
	private static final Integer DISCONNECT								= 14;
	private static final Integer STOP_TRY_CONNECT						= 15;
	private static final Integer DELETE									= 16;


	private JMenu sessionMenu;
	private JMenu toolsMenu;
	private JMenu viewMenu;
	private JMenu helpMenu;

	private JMenuItem techLogs;
	/**
	 * Maps each added menu item to its rule code. This is the only place checkAvailability learns
	 * which items to update and how.
	 */
	private HashMap<JMenuItem, Integer> disabledLogicMap;
	/**
	 * Set only when the jar checked in the constructor exists. It decides whether the key
	 * generation entry is added.
	 */
	private boolean sshEnabled = false;
	/**
	 * The tree order check box. Its selected state is read by getTreeOrder and flipped by
	 * reverseTreeOrder.
	 */
	private JMenuItem treeOrder;
	private TopFrameMenuAdapter topFrameMenuAdapter = new TopFrameMenuAdapter();


	public TopFrameMenu(){
		// Show\hide the LogWindow need to update the List
		LogWindow.getInstance().addComponentListener(topFrameMenuAdapter);
		disabledLogicMap = new HashMap<JMenuItem, Integer>();

		this.setBackground(UIResources.getColorResource("MenuBar.BG"));
		this.setForeground(UIResources.getColorResource("MenuBar.FG"));
		this.setFont(UIResources.getFontResource("MenuBar.FONT"));

		this.add(sessionMenu 	= new JMenu(GlobalResources.getLocalString("TopFrameMenu.Connect")));
		this.add(viewMenu 		= new JMenu(GlobalResources.getLocalString("TopFrameMenu.View")));
		this.add(toolsMenu 		= new JMenu(GlobalResources.getLocalString("TopFrameMenu.Tools")));
		this.add(helpMenu 		= new JMenu(GlobalResources.getLocalString("TopFrameMenu.Help")));

		// Styles only the four JMenus added so far, because it runs before the filler and logo are
		// added to the bar.
		for(int i = 0; i < this.getMenuCount(); i++){
			JMenu menu = this.getMenu(i);
			menu.setBackground(UIResources.getColorResource("MenuBar.BG"));
			menu.setForeground(UIResources.getColorResource("MenuBar.FG"));
			menu.setFont(UIResources.getFontResource("MenuBar.FONT"));
		}


        // add blank label for empty space
        Dimension screan_size = Toolkit.getDefaultToolkit().getScreenSize();
        // Minimum 0, preferred 400 and maximum the screen width. The filler takes up spare width
        // and pushes the logo label added next toward the right end of the bar.
        add(new Box.Filler(new Dimension(0,0), new Dimension(400,0), new Dimension(screan_size.width, 0)));

        // add logo
        add(new JLabel(UIResources.ICON_DALMETRO_LOGO));

		// create session menu and the view one
		addEntryItem(sessionMenu, GlobalResources.getLocalString("TopFrameMenu.Connect.AddNe"), "do:addNe", ADD_NETWORK_ELEMENT);
		addEntryItem(sessionMenu, GlobalResources.getLocalString("TopFrameMenu.Connect.Connect"), "do:logindialog", CONNECT);
		addEntryItem(sessionMenu, GlobalResources.getLocalString("TopFrameMenu.Connect.DeleteNe"), "do:deleteNe", DELETE);
		addEntryItem(sessionMenu, GlobalResources.getLocalString("TopFrameMenu.Connect.Disconnect"), "do:disconnect", DISCONNECT);
		// Shares the do:disconnect action with the entry above and differs only in rule code.
		// checkAvailability enables Disconnect when logged in and this entry while a connection
		// attempt is under way.
		addEntryItem(sessionMenu, GlobalResources.getLocalString("TopFrameMenu.Connect.StopTryingToConnect"), "do:disconnect", STOP_TRY_CONNECT);
		sessionMenu.addSeparator();
		addEntryItem(sessionMenu, GlobalResources.getLocalString("TopFrameMenu.Connect.SessionDetails"), "do:showsession", SESSION);

		// The key generation entry is offered only when the named jar exists under lib in the
		// working directory (user.dir).
		String path = System.getProperty("user.dir");
		String libPath = path + File.separator + "lib";
		File file = new File(libPath, "mindTerm.jar");
		if(file.exists())
			sshEnabled = true;

		if(sshEnabled) {
			sessionMenu.addSeparator();
			addEntryItem(sessionMenu, GlobalResources.getLocalString("TopFrameMenu.Connect.GenerateClientKeyDialog"), "do:GenerateClientKeyDialog", ALWAYS);
		}

		addEntryItem(sessionMenu, GlobalResources.getLocalString("TopFrameMenu.Tools.NeListControl"), "do:NEListControlDialog", ALWAYS);
		sessionMenu.addSeparator();
		addEntryItem(sessionMenu, GlobalResources.getLocalString("TopFrameMenu.Connect.Exit"), "do:exit", ALWAYS);

		addEntryItem(toolsMenu, GlobalResources.getLocalString("TopFrameMenu.Tools.SetupWizard"), "showwizard:Init", ACCESSIBLE_ATTACHED);
		addEntryItem(toolsMenu, GlobalResources.getLocalString("TopFrameMenu.Tools.CPESetupWizard"), "showwizard:InitCPE", ACCESSIBLE_ATTACHED);
		addEntryItem(toolsMenu, GlobalResources.getLocalString("TopFrameMenu.Tools.IncrementalSetupWizard"), "showwizard:Incremental", ACCESSIBLE_ATTACHED);
		addEntryItem(toolsMenu, GlobalResources.getLocalString("TopFrameMenu.Tools.SWUpgradeWizard"), "showwizard:SWUpgrade", ACCESSIBLE_ATTACHED);
		toolsMenu.addSeparator();
		addEntryItem(toolsMenu, GlobalResources.getLocalString("TopFrameMenu.Tools.TL1Command"), "do:showtl1command", ACCESSIBLE_ATTACHED);
		addEntryItem(toolsMenu, GlobalResources.getLocalString("TopFrameMenu.View.TL1Log"), "do:showtl1log", LOG_NOT_SHOWN);
		// Kept as a field so checkAvailability can disable and hide it after every pass, whatever
		// its rule code gives.
		techLogs = addEntryItem(toolsMenu, GlobalResources.getLocalString("TopFrameMenu.Tools.TechLogList"), "do:showtechloglistdialog", ACCESSIBLE_ATTACHED);
		toolsMenu.addSeparator();
		addEntryItem(toolsMenu, GlobalResources.getLocalString("TopFrameMenu.Tools.CollectLogs"), "do:showcollectlogsdialog", ACCESSIBLE_ATTACHED);
		addEntryItem(toolsMenu, GlobalResources.getLocalString("TopFrameMenu.Tools.CollectDb"), "do:collectdb", ACCESSIBLE_ATTACHED);
		
		

		// These two must stay the first view entries, because simulate mode disables view menu
		// components 0 and 1 by position.
		addEntryItem(viewMenu, GlobalResources.getLocalString("TopFrameMenu.View.RefreshCurrentScreen"), "do:refreshscreen", ACCESSIBLE_ATTACHED);
		addEntryItem(viewMenu, GlobalResources.getLocalString("TopFrameMenu.View.Refresh"), "do:refresh", ACCESSIBLE_ATTACHED);
		addEntryItem(helpMenu, GlobalResources.getLocalString("TopFrameMenu.Help.Help"), "do:showhelp", ALWAYS);

		viewMenu.addSeparator();
		// The toggle shows the negation of the persisted treeview flag, and starts unselected when
		// nothing is stored. For example, treeview=true gives an unselected toggle.
		boolean treeOrderState = false;
		if(Persistency.getBooleanProperty("treeview")!=null){
			treeOrderState = !Persistency.getBooleanProperty("treeview");
		}
		treeOrder = addEntryToggle(viewMenu, treeOrderState, GlobalResources.getLocalString("TopFrameMenu.View.TreeOrder"), "do:logicaltree", ALWAYS);
		addEntryItem(helpMenu, GlobalResources.getLocalString("TopFrameMenu.Help.About"), "do:showabout", ALWAYS);
	}

	/**
	 * Creates a MavMenuItem bound to actionName, appends it to parentMenu and records its rule.
	 * Items that are not ALWAYS stay disabled until the next checkAvailability pass. The item is
	 * returned so callers can keep a reference.
	 */
	private JMenuItem addEntryItem(JMenu parentMenu, String text, String actionName, Integer enabledLogic) {
		JMenuItem item = new MavMenuItem(text, actionName);
		parentMenu.add(item);
		disabledLogicMap.put(item, enabledLogic);
		if(enabledLogic.intValue() != ALWAYS.intValue()) {
			item.setEnabled(false);
		}
		return item;
	}

	/**
	 * A null group yields a check box item; otherwise a radio item is created and joined to that
	 * group. Colors and font come from the same menu bar resources as the menus, then the item is
	 * registered and disabled just as in addEntryItem.
	 */
	private JMenuItem addEntryToggle(JMenu parentMenu, ButtonGroup group, boolean isSelected, String text, String actionName, Integer enabledLogic) {
		JMenuItem item;
		if(group==null){
			item= new JCheckBoxMenuItem(text, isSelected);
		}else{
			item= new JRadioButtonMenuItem(text, isSelected);
			group.add(item);
		}
		item.setActionCommand(actionName);
		item.setBackground(UIResources.getColorResource("MenuBar.BG"));
		item.setForeground(UIResources.getColorResource("MenuBar.FG"));
		item.setFont(UIResources.getFontResource("MenuBar.FONT"));
		parentMenu.add(item);
		disabledLogicMap.put(item, enabledLogic);
		if(enabledLogic.intValue() != ALWAYS.intValue()) {
			item.setEnabled(false);
		}
		return item;
	}

	/**
	 * Check box shorthand that passes a null group.
	 */
	private JMenuItem addEntryToggle(JMenu parentMenu, boolean isSelected, String text, String actionName, Integer enabledLogic) {
		return addEntryToggle(parentMenu, null,isSelected, text, actionName, enabledLogic);
	}

	//Implementation of the "ConnectionStatusListener Interface". 
	public void connectionStatusChanged(ConnectionStatusEvent evt) {
		// Any status change re-evaluates the whole menu; the event's contents are not read.
		checkAvailability();
	}
	
	
	/**
	 * Works in two phases. First it derives isRoot, isConnected, connectStatus and isRemoteAccess
	 * from the selected tree node, then it sets every registered item from its rule code. When the
	 * root or nothing is selected, only ALWAYS items are enabled, plus ADD_NETWORK_ELEMENT items
	 * if the tree allows a child under the root.
	 */
	public void checkAvailability() {
		boolean isRoot = false;
		boolean isConnected = false;
		int connectStatus = 0;
		boolean isRemoteAccess = false;
		TopFrame frame = GlobalResources.getTopFrame();
		JComponent item;
		Integer logic;
		boolean enabled; 
		

		// A NullPointerException while reading the selection is printed and swallowed. The flags
		// keep whatever values were set before it; if none were set, items are judged as a
		// non-root selection with status level 0.
		try{
			DefaultMutableTreeNode selectedNode = frame.getLinksTreePanel().getSelectedNode();
			if (selectedNode != null && !frame.getLinksTreePanel().isRootNodeSelected() ){//scelected node is not root of tree
				Object selected = selectedNode.getUserObject();
				if (selected instanceof Link){// selected node is link (NE node in tree)
					NetworkElement networkElement = NeMng.getInstance().getNe(((Link)selected).getName());//..get NE who is sitting in this link -> get NE node.
					if(networkElement != null){//node is not null
						// isConnected means fully logged in. connectStatus keeps the raw level so
						// the later rules can tell not connected, trying and logged in apart.
						if (networkElement.getConnectionManager().getConnectionViewStatus().equals(NEConnectionViewStatus.LOGGED_IN)){//check if there is communication
							isConnected = true;
						}
						connectStatus = networkElement.getConnectionManager().getConnectionViewStatus().getLevel();
						isRemoteAccess = (networkElement.isLinkRemote());
					}
				}else{
					isRoot = true;
				}
			}else{
				isRoot = true;
			}
		}catch (NullPointerException e){
			e.printStackTrace();
		}
		Iterator<JMenuItem> iter = disabledLogicMap.keySet().iterator();
		while(iter.hasNext()) {
			item 				= iter.next();
			logic 				= disabledLogicMap.get(item);
			// Each item starts from disabled, so an unmatched rule, or one whose conditions fail,
			// leaves the item off.
			enabled 			= false;
			
			if(logic == ALWAYS){
				enabled = true;
			}else if(isRoot){
				if(logic == ADD_NETWORK_ELEMENT) {
					if(frame.getLinksTreePanel().canAddChildToRoot()){
						enabled = true;
					}
				}
			}else{
				if(logic == DELETE_NETWORK_ELEMENT){
					if(connectStatus == NEConnectionViewStatus.NOT_CONNECTED.getLevel()){
						enabled = true;
					}
				}else if(logic == SESSION) {
					enabled = !isRemoteAccess;
				}else if(logic == INACCESSIBLE_ATTACHED) {
					enabled = !isConnected;
				}else if(logic == ACCESSIBLE_ATTACHED) {
					enabled = isConnected;
				}else if(logic == LOG_NOT_SHOWN) {
					// Enabled only while the log window is hidden. If the parent's element
					// supports third-party CPE, it is also off when the selected link is a
					// third-party CPE or isLinkML40Cpe holds. With no selected node it stays
					// disabled.
					DefaultMutableTreeNode selectedNode = frame.getLinksTreePanel().getSelectedNode();
					
					if(selectedNode!= null){
						Link link = (Link)selectedNode.getUserObject();
						Link linkCO = (Link) frame.getLinksTreePanel().getMyParent();
						//show log is disabled if the current NE selected is CPE and the Parent is CO and has 3rd CPE party support.
						if(frame.getLinksTreePanel() != null && frame.getLinksTreePanel().getNetworkElement(linkCO) != null &&
								frame.getLinksTreePanel().getNetworkElement(linkCO).isSupported3RdCPEParty()){
							enabled = (!LogWindow.getInstance().isVisible() && !link.isLink3RdCPEParty() && !link.isLinkML40Cpe());
						}else{
							enabled = !LogWindow.getInstance().isVisible();
						}
					}
				}else if(logic == ACCESSIBLE_ATTACHED_RW) {
					enabled = isConnected;
				}else if(logic == WIZARD_PRIVILEGES) {
					enabled = false;
				}else if(logic == CONNECT){
					// Connect needs a non-remote link whose level equals NOT_CONNECTED; a remote
					// link never gets it.
					enabled = !(isRemoteAccess)&&(connectStatus == NEConnectionViewStatus.NOT_CONNECTED.getLevel());
				}else if(logic == DELETE){
					enabled = (connectStatus == NEConnectionViewStatus.NOT_CONNECTED.getLevel());
				}else if(logic == DISCONNECT){
					if(connectStatus == NEConnectionViewStatus.LOGGED_IN.getLevel()){
						enabled = true;
					}
				}else if(logic == STOP_TRY_CONNECT){
					// Either trying state enables stopping the attempt.
					if(connectStatus == NEConnectionViewStatus.COM_TRYING_TO_CONNECT.getLevel()){
						enabled = true;
					}else if(connectStatus == NEConnectionViewStatus.VER_TRYING_TO_CONNECT.getLevel()){
						enabled = true;
					}
				}
			}
			item.setEnabled(enabled);
		}
		
		// Runs after the loop, so in simulate mode it overrides the rule results for the two
		// refresh entries.
		if (GlobalResources.getTopFrame().isSimulateMode()){
			viewMenu.getMenuComponent(0).setEnabled(false);//refresh all button
			viewMenu.getMenuComponent(1).setEnabled(false);//refresh button
		}

		// Forced off and hidden after every pass, overriding its ACCESSIBLE_ATTACHED result.
		techLogs.setEnabled(false);
		techLogs.setVisible(false);
		return;
}
	public boolean getTreeOrder(){
		return treeOrder.isSelected();
	}
	
	/**
	 * Flips the toggle, then recomputes availability for all items.
	 */
	public void reverseTreeOrder(){
		treeOrder.setSelected(!treeOrder.isSelected());
		this.checkAvailability();
	}
	
	/**
	 * Detaches from the log window and releases the map. Later calls to checkAvailability or the
	 * add methods would fail on the null map, so call this only when the menu is discarded.
	 */
	public void destroy(){
		LogWindow.getInstance().removeComponentListener(topFrameMenuAdapter);
		topFrameMenuAdapter = null;
		disabledLogicMap.clear();
		disabledLogicMap = null;
	}
	
	
////////////////////////////////////////////////////////////////////	
	
	private class TopFrameMenuAdapter extends ComponentAdapter {
		/**
		 * Log window visibility drives the LOG_NOT_SHOWN rule, so both hide and show re-evaluate.
		 * Show also repaints the bar.
		 */
		public void componentHidden(ComponentEvent e) {
			checkAvailability();
		}
		
		public void componentShown(ComponentEvent e) {
			checkAvailability();
			repaint();
		}
	}
	
}
