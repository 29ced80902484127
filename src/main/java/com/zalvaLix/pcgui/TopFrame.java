/*
 * Builds and owns the screen for one versioned network element: a config screen panel with a
 * hidden wizard panel at its top, a pair tree, an alarm status panel and a status bar, all fed by
 * the same pair model. Connection status events from the element's connection manager enter
 * connectionStatusChanged, which passes them to the menu, then the wizard panel, then every
 * listener kept in listenerList, and may reopen a wizard stored in Persistency after login. The
 * constructor creates the panels and listeners, init() must then build the menu and start the
 * controller, and destroy() tears it all down and nulls the fields. It also routes navigation,
 * vetoes tree expansion, launches help and reads and writes wizard state in Persistency.
 */
package com.zalvaLix.pcgui;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.dalmetro.version.IProductSupport;
import com.dalmetro.version.MLVersion;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.PairModel;
import com.zalvaLix.pcgui.model.PairTreeModel;
import com.zalvaLix.pcgui.view.config.LogicalConnectionView;
import com.zalvaLix.pcgui.wizard.WizardManager;
import com.zalvaLix.util.DebugUtil;
import com.dalmetro.util.ListenerList;
import com.dalmetro.util.Persistency;
import com.zalvaLix.version.ProductSupport;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.StringTokenizer;

import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;

public class TopFrame extends JPanel implements ConnectionStatusListener, TreeWillExpandListener, TreeExpansionListener {
	private ConfigScreenPanel configScreenPanel;
	private AlarmStatusPanel alarmStatusPanel;
	private PairTreePanel pairTreePanel;
	private WizardPanel wizardPanel;

	private StatusBar statusBar;
	private TopFrameMenu menuBar;
	/**
	 * Changed only through setWizardModeEnabled; it starts false.
	 */
	private boolean wizardMode;
	private Controller controller;
	/**
	 * Static and returned by isEMSLaunch(); getMavDir asks the common top frame's flag instead of
	 * this one.
	 */
	private static boolean isEMSLaunch=false;
	private com.dalmetro.pcgui.TopFrame commTopFrame;
	private VersionNetworkElement versionNetworkElement;
	/**
	 * Holds (class, listener) pairs; connectionStatusChanged walks it to fan out each event after
	 * the menu and wizard panel.
	 */
	private ListenerList listenerList;

	/**
	 * The order matters: panels must exist before initListeners, because it registers statusBar
	 * and alarmStatusPanel, and the WizardManager gets the common frame before the Controller is
	 * built.
	 */
	TopFrame(VersionNetworkElement newNetworkElement) {
		versionNetworkElement = newNetworkElement;
		commTopFrame = versionNetworkElement.getCommonTopFrame();
		WizardManager.getInstance().setTopFrame(commTopFrame);
		controller = new Controller(this);
		listenerList = new ListenerList();
		cretaePanels();
		initListeners();
		//The LOGICAL tab is enabled only outside wizard mode and for the first network element.
		if (isWizardMode()) {
			//Disable the LOGICAL tab .
			GlobalResources.getComTopFrame().setTabEnabled(1, false);
		} else {
			// Compares keys, so only the element whose key matches the first element's key gets
			// the LOGICAL tab (index 1); with no first element the tab is disabled.
			if (GlobalResources.getComTopFrame().getFirstElementNetworkVersion() != null && GlobalResources.getComTopFrame().getFirstElementNetworkVersion().getKey().equals(versionNetworkElement.getKey())){
				GlobalResources.getComTopFrame().setTabEnabled(1, true);
			}else{
				GlobalResources.getComTopFrame().setTabEnabled(1, false);
			}
		}
		//Enable the PHYSICAL tab.
		GlobalResources.getComTopFrame().setTabEnabled(0, true);
		// PHYSICAL is tab 0 and is enabled whatever the branch above decided.
		LogWindow.getComInstance().selectLogWindow();
	}

	/**
	 * Links the connection manager to this frame, the pair model's TL1 activity to the status bar
	 * LED, and three status panels to this frame's own listener list.
	 */
	private void initListeners() {
		versionNetworkElement.getConnectionManager().addConnectionStatusListener(this);
		versionNetworkElement.getPairModel().addTL1ActivityListener(statusBar.getTL1ActivityLed());
		addConnectionStatusListener(statusBar);
		addConnectionStatusListener(statusBar.getNeStatus());
		addConnectionStatusListener(alarmStatusPanel);
		//add KeyboardListener for the whole TopFrame
		AWTEventListener listener = new AWTEventListener() {
			// The listener is registered with the toolkit, so it sees key events from every window
			// of the application, not only this panel.
			public void eventDispatched(AWTEvent ev) {
				if (ev instanceof KeyEvent) {
					KeyEvent key = (KeyEvent) ev;
					//F5 refreshes the current view
					if (key.getID() == KeyEvent.KEY_PRESSED && KeyEvent.getKeyText(key.getKeyCode()).equals("F5")) {
						System.out.println(ev);
						TopFrame.this.refreshCurrentView();
						// Consuming stops later handlers from also acting on this F5 press.
						key.consume();
					}
				}
			}
		};
		Toolkit.getDefaultToolkit().addAWTEventListener(listener, AWTEvent.KEY_EVENT_MASK);
	}

	/**
	 * Undoes the registrations made in initListeners, one for each, so destroy can detach this
	 * frame from the connection manager and pair model.
	 */
	private void removeListeners() {
		versionNetworkElement.getConnectionManager().removeConnectionStatusListener(this);
		versionNetworkElement.getPairModel().removeTL1ActivityListener(statusBar.getTL1ActivityLed());
		removeConnectionStatusListener(statusBar);
		removeConnectionStatusListener(alarmStatusPanel);
		removeConnectionStatusListener(statusBar.getNeStatus());
	}

	/**
	 * Each panel casts the element's pair model to PairModel, so a pair model of any other type
	 * fails here with a ClassCastException.
	 */
	private void cretaePanels() {
		this.configScreenPanel = new ConfigScreenPanel((PairModel)versionNetworkElement.getPairModel());
		this.pairTreePanel = new PairTreePanel(this, (PairModel)versionNetworkElement.getPairModel());
		this.alarmStatusPanel = new AlarmStatusPanel(this, (((PairModel)versionNetworkElement.getPairModel()).getAlarmStatusModel()));
		statusBar = new StatusBar(versionNetworkElement);
		// Must follow the creation of configScreenPanel, because the wizard panel is added into
		// it.
		initWizardPanel();

		//Has to be set here, when all the panels are already initialized.
		versionNetworkElement.getPairModel().setAnimator(statusBar.getTL1ActivityLed());
	}

	/**
	 * Width 9999 with equal minimum, preferred and maximum sizes pins the height at 130 pixels
	 * while BorderLayout.NORTH stretches it across the config panel.
	 */
	private void initWizardPanel() {
		wizardPanel = new WizardPanel(versionNetworkElement);
		wizardPanel.setPreferredSize(new Dimension(9999, 130));
		wizardPanel.setMaximumSize(new Dimension(9999, 130));
		wizardPanel.setMinimumSize(new Dimension(9999, 130));
		configScreenPanel.add(wizardPanel, BorderLayout.NORTH);
		// Stays hidden until wizard mode shows it.
		wizardPanel.setVisible(false);
	}


	/**
	 * The menu is created here, not in the constructor; connectionStatusChanged,
	 * getPeriodicRefresh and reversePeriodicRefresh dereference menuBar and so rely on init having
	 * run.
	 */
	void init() {
		menuBar = new TopFrameMenu((PairModel)versionNetworkElement.getPairModel());
		controller.init();
		menuBar.checkAvailability();
		configScreenPanel.init();
		statusBar.init();

	}

	/**
	 * Leaves this instance unusable: most fields end up null, so any later call that touches them
	 * throws NullPointerException.
	 */
	public void destroy() {
		removeListeners();
		clearView();

		// The shared search field is cleared only when this frame belongs to the first network
		// element.
		if (GlobalResources.getComTopFrame().getFirstElementNetworkVersion() != null){
			if (GlobalResources.getComTopFrame().getFirstElementNetworkVersion().getKey().equals(versionNetworkElement.getKey())){
				GlobalResources.getComTopFrame().getLinksTreePanel().getSearchPanel().clearTxtSearchField();
			}
		}
		//In MultiMlAtu mode , do not destroy the alarm status panel
		if (GlobalResources.getComTopFrame().getMultiNeAlarmStatusPanel() == null){
			alarmStatusPanel.destroy();
			alarmStatusPanel = null;

			if (statusBar != null) {
				statusBar.destroy();
				statusBar = null;
			}
		}
		wizardPanel.destroy();
		wizardPanel=null;
		controller.destroy();
		controller=null;
		pairTreePanel.destroy();
		pairTreePanel = null;
		menuBar.destroy();
		menuBar = null;
		// Drops every ConnectionStatusListener, including any added from outside this class.
		listenerList.removeAll();
		versionNetworkElement = null;
		removeAll();
		invalidate();
		Runtime.getRuntime().gc();
		System.out.println("TOPFRAME Version 3 destroy");
	}


	/**
	 * Guarded by a null check, so the config panel is destroyed at most once.
	 */
	private void clearView() {
		if (configScreenPanel != null) {
			configScreenPanel.removeAll();
			configScreenPanel.destroy();
			configScreenPanel = null;
		}
	}



	public PairTreePanel getTreePanel() {
		return pairTreePanel;
	}

	public AlarmStatusPanel getAlarmStatusPanel() {
		return alarmStatusPanel;
	}

	public ConfigScreenPanel getConfigScreenPanel() {
		return configScreenPanel;
	}

	public WizardPanel getWizardPanel() {
		return this.wizardPanel;
	}


	public StatusBar getStatusBar() {
		return statusBar;
	}

	public TopFrameMenu getMenu() {
		return menuBar;
	}

	public JMenuBar getJMenuBar() {
		return commTopFrame.getJMenuBar();
	}

	public boolean isWizardMode() {
		return wizardMode;
	}

	/**
	 * The LOGICAL tab is switched to the opposite of wizard mode only when the element, its NE and
	 * its product support are all present; otherwise only the field changes.
	 */
	public void setWizardModeEnabled(boolean val) {
		wizardMode = val;
		if (versionNetworkElement != null)
			if (versionNetworkElement.getMetaLightNE() != null)
				if (versionNetworkElement.getMetaLightNE().getIProductSupport() != null)
					GlobalResources.getComTopFrame().setTabEnabled(1, !wizardMode);
	}

	/**
	 * Builds the logic tree and selects the LOGICAL tab, then picks the sub-tab when the current
	 * view is a LogicalConnectionView; a RuntimeException, such as an out-of-range index from
	 * setSelectedIndex, is printed and swallowed.
	 */
	void navigateLogical(int tabIndex, boolean closeOtherBranches)  {
		versionNetworkElement.createLogicTree(false);
		versionNetworkElement.selectLogicalTab();
		try {
			if (configScreenPanel.getCurrentConfigView() instanceof LogicalConnectionView)
				((LogicalConnectionView)configScreenPanel.getCurrentConfigView()).getTabbedPane().setSelectedIndex(tabIndex);
		} catch ( RuntimeException exc ) {
			exc.printStackTrace();
			// Nothing to do anymore
		}
	}

	/**
	 * Same sub-tab selection as navigateLogical, without rebuilding the tree or switching the main
	 * tab.
	 */
	void navigateLogicalToTab (int tabIndex) {
		try {
			if (configScreenPanel.getCurrentConfigView() instanceof LogicalConnectionView)
				((LogicalConnectionView)configScreenPanel.getCurrentConfigView()).getTabbedPane().setSelectedIndex(tabIndex);
		} catch ( RuntimeException exc ) {
			exc.printStackTrace();
			// Nothing to do anymore
		}
	}

	/**
	 * While the logical tab is shown, the common multi-NE tree handles navigation; otherwise this
	 * element's pair tree does.
	 */
	void navigate(ConfigScreenModel model, boolean closeOtherBranches)  {
		if (GlobalResources.getComTopFrame().isLogicalTabShown()){
			GlobalResources.getCommonMultiNeTreePanel().navigate(model, closeOtherBranches);
		}else{
			getTreePanel().navigate(model, closeOtherBranches);
		}
	}

	public void navigate(ConfigScreenModel model)  {
		navigate(model, false);
	}

	public void navigate(ConfigScreenModel model, boolean logicalNav, boolean closeOtherBranches) {
		navigate(model, closeOtherBranches);
	}

	/**
	 * The tree model comes from the globally selected element, while the attached NE comes from
	 * this frame's element.
	 */
	public void navigateAlarm(CAid aid) {
		ConfigScreenModel model = ((PairTreeModel)GlobalResources.getSelectedNetworkElement().getPairModel().getPairTreeModel()).getConfigScreenModel(versionNetworkElement.getAttached(), aid);
		navigate(model); //open and select this part of the NE tree
	}

	//refresh the whole frame, not only the tree or the panel
	public void refresh() {
		// Invalidating before validate forces the whole common frame to lay out again, not just
		// the parts already marked invalid.
		commTopFrame.invalidate();
		commTopFrame.validate();
		commTopFrame.repaint();
	}

	/**
	 * Builds the help file as mavDir + "\Documentation\help\" + prefix + "_R" + major + "." +
	 * minor + "_Help.chm"; for major "3" and minor 2 the name ends "_R3.2_Help.chm". The first
	 * supported HELP item in the chain wins, and with none supported hlpfile stays null.
	 */
	public void showHelp() {
		try {

			String hlpfile=null;
			String hlp130="MetaLIGHT_130";
			String hlp1300="MetaLIGHT_1300";
			String hlp2300="MetaLIGHT_2300";
			String hlp50="MetaLIGHT_50";
			String hlp600="MetaLIGHT_600";
			String hlpPostfix="_Help.chm";
			String helpPath="\\Documentation\\help\\";

			// With a live attached NE, the version comes from its product support and its ML
			// version.
			if (versionNetworkElement.getPairModel().getPair() != null && versionNetworkElement.getPairModel().getPair().getAttached() != null){ //ConnectionManager is alive
				IProductSupport productSupport = versionNetworkElement.getPairModel().getPair().getAttached().getIProductSupport();
				int lastMLMinorVer = productSupport.getMinorVersion();
				String lastMajorVersion = MLVersion.getNeMajorBuildString((versionNetworkElement.getPairModel().getPair().getAttached().getMLVersion()).toString());
				if (productSupport.isSupported(SupportItem.HELP_50)) {
					hlpfile=getMavDir()+helpPath+hlp50+"_R"+lastMajorVersion+"."+lastMLMinorVer+hlpPostfix;
				} else if (productSupport.isSupported(SupportItem.HELP_600)) {
					hlpfile=getMavDir()+helpPath+hlp600+"_R"+lastMajorVersion+"."+lastMLMinorVer+hlpPostfix;
				} else if (productSupport.isSupported(SupportItem.HELP_1300)) {
					hlpfile=getMavDir()+helpPath+hlp1300+"_R"+lastMajorVersion+"."+lastMLMinorVer+hlpPostfix;
				} else if (productSupport.isSupported(SupportItem.HELP_2300)) {
					hlpfile=getMavDir()+helpPath+hlp2300+"_R"+lastMajorVersion+"."+lastMLMinorVer+hlpPostfix;
				} else if (productSupport.isSupported(SupportItem.HELP_130)) {
					hlpfile=getMavDir()+helpPath+hlp130+"_R"+lastMajorVersion+"."+lastMLMinorVer+hlpPostfix;
				}
			}else{ //In this case we are back to the log in screen and we do'nt have neConnection , so we will take the Persistent information
				// With no connection, the last connected version and minor build are read from
				// Persistency; if either is missing, hlpfile stays null and only the directory is
				// opened.
				String lastMLVer = Persistency.getProperty("ConnectionManager.last_connect");
				Integer lastMLMinorVerInreger = Persistency.getIntegerProperty("ConnectionManager.last_connect_minor_build");
				if ( lastMLVer != null &&  lastMLMinorVerInreger != null) {
					int lastMLMinorVer = (int) lastMLMinorVerInreger;
					String lastMajorVersion = MLVersion.getNeMajorBuildString(lastMLVer);
					// Builds a ProductSupport from the stored model, major build and minor build,
					// so the same HELP checks can run offline.
					IProductSupport productSupport = new ProductSupport(
					            MLVersion.getNeModel(lastMLVer),
					            MLVersion.getNeMajorBuild(lastMLVer), lastMLMinorVer, null, null);
					if (productSupport.isSupported(SupportItem.HELP_50)) {
						hlpfile=getMavDir()+helpPath+hlp50+"_R"+lastMajorVersion+"."+lastMLMinorVer+hlpPostfix;
					} else if (productSupport.isSupported(SupportItem.HELP_600)) {
						hlpfile=getMavDir()+helpPath+hlp600+"_R"+lastMajorVersion+"."+lastMLMinorVer+hlpPostfix;
					} else if (productSupport.isSupported(SupportItem.HELP_1300)) {
						hlpfile=getMavDir()+helpPath+hlp1300+"_R"+lastMajorVersion+"."+lastMLMinorVer+hlpPostfix;
					} else if (productSupport.isSupported(SupportItem.HELP_2300)) {
						hlpfile=getMavDir()+helpPath+hlp2300+"_R"+lastMajorVersion+"."+lastMLMinorVer+hlpPostfix;
					} else if (productSupport.isSupported(SupportItem.HELP_130)) {
						hlpfile=getMavDir()+helpPath+hlp130+"_R"+lastMajorVersion+"."+lastMLMinorVer+hlpPostfix;
					}
				}
			}

			//Try if hh is found from the path
			StringTokenizer paths = new StringTokenizer (System.getProperty("java.library.path"), System.getProperties().getProperty("path.separator"));
			// Takes the first java.library.path entry that contains hh.exe and returns after one
			// launch.
			while (paths.hasMoreTokens()) {
				String path = paths.nextToken();
				if ( !(new File(path, "hh.exe").exists()))
					continue;
				if (hlpfile == null || (! (new File(hlpfile).exists()))) { //if help file is missing, give explorer
					// A null or missing help file opens the help directory with Explorer taken
					// from the same path entry.
					Runtime.getRuntime().exec(new String[] {path + "\\Explorer.exe", getMavDir()+helpPath});
				}else{
					Runtime.getRuntime().exec(new String[] {path + "\\hh.exe", hlpfile});
				}
				return ;
			}
			//hh.exe is not found on the path, try the help directory

			String newPath= getMavDir()+helpPath;

			// Reached only when no library path entry holds hh.exe; both programs are then looked
			// for in the help directory itself.
			if (hlpfile == null || ! (new File(hlpfile).exists())){
				Runtime.getRuntime().exec(new String[] {newPath + "\\Explorer.exe", newPath});
			}else{
				Runtime.getRuntime().exec(new String[] {newPath + "hh.exe", hlpfile});
			}
		} catch (IOException e) {
			// Failures from exec are handed to ExcHandler rather than thrown to the caller.
			new ExcHandler().handle(e);
		}
	}

	//When launched from the EMS use its mav directory, otherwise the working directory.
	public String getMavDir() {
		if (GlobalResources.getComTopFrame().isEMSLaunch()){
			return GlobalResources.getComTopFrame().getMavDir();
		}else{
			return (String)System.getProperties().get("user.dir");
		}
	}


	/**
	 * Sizes are shown in KB using integer division; the share used is a fraction formatted as a
	 * percent, so 204800 KB total and 51200 KB free give 153600 KB used and "75%".
	 */
	public void showMemoryStatus() {
		String msg = MessageFormat.format(
		        "Memory Status:\n  Heap - {0,number,integer} KB,\n  Free - {1,number,integer} KB,\n  Used - {2,number,integer} ({3,number,percent})."
		        , new Long( Runtime.getRuntime().totalMemory()/1024 )
		        , new Long( Runtime.getRuntime().freeMemory()/1024 )
		        , new Long( (Runtime.getRuntime().totalMemory()-Runtime.getRuntime().freeMemory())/1024 )
		        , new Double( (double)(Runtime.getRuntime().totalMemory()-Runtime.getRuntime().freeMemory())/Runtime.getRuntime().totalMemory() )
		);

		MessageDialog.showNotificationDialog(commTopFrame, msg);
	}

	/**
	 * fires ConnectionStatusEvent from Model and updates menu.
	 */
	@Override
	public void connectionStatusChanged(ConnectionStatusEvent event) {
		// The event reaches the menu first, then the wizard panel, then the listeners in
		// listenerList.
		DebugUtil.println("Version TopFrame connectionStatusChanged .. " + event, 0x2);

		menuBar.connectionStatusChanged(event);
		wizardPanel.connectionStatusChanged(event);
		Object[] listeners = listenerList.getListenerList();
		// Pairs sit as class at even indexes and listener at odd ones; walking from the end
		// notifies in reverse order of registration, so statusBar, its NE status and
		// alarmStatusPanel are called as alarmStatusPanel, NE status, statusBar.
		for (int i = listeners.length-2; i>=0; i-=2) {
			if (listeners[i] == ConnectionStatusListener.class)
				((ConnectionStatusListener)listeners[i+1]).connectionStatusChanged(event);
		}
		//If a wizard is stored in persistency, load it.
		if (event.getNewStatus().equals(NEConnectionStatus.LOGGED_IN ) && getWizardModePersistency()) {
			// Runs only on a change to LOGGED_IN while the persisted wizardMode is true, and
			// reopens the wizard named by the stored wizardName.
			controller.doShowWizard(new String[] { Persistency.getProperty("wizardName")}, true);
		}
	}

	public Controller getController() {
		return controller;
	}

	public boolean isEMSLaunch(){
		return isEMSLaunch;
	}


	/**
	 * Every tree node is cast to ConfigScreenModel; inaccessible nodes veto the expansion, so the
	 * tree stays closed.
	 */
	public void treeWillExpand(TreeExpansionEvent treeExpansionEvent) throws ExpandVetoException {
		if (!((ConfigScreenModel) treeExpansionEvent.getPath().getLastPathComponent()).isAccesible()) {
			throw new ExpandVetoException(treeExpansionEvent);
		}
	}

	public void treeWillCollapse(TreeExpansionEvent treeExpansionEvent) {

	}

	/**
	 * Expanding and collapsing both make the node recalculate its tree status.
	 */
	public void treeExpanded(TreeExpansionEvent event) {
		((ConfigScreenModel)event.getPath().getLastPathComponent()).calculateNewTreeStatus();
	}

	public void treeCollapsed(TreeExpansionEvent event) {
		((ConfigScreenModel)event.getPath().getLastPathComponent()).calculateNewTreeStatus();
	}

	/**
	 * configScreenPanel is null after destroy, so an F5 press at that point does nothing.
	 */
	private void refreshCurrentView(){
		if ((configScreenPanel != null)&&(configScreenPanel.getCurrentConfigView() != null)){
			configScreenPanel.getCurrentConfigView().doRefreshFromNE();
		}
	}

	public String getConfigPanelTitle(){
		if (configScreenPanel != null)
			return configScreenPanel.getTitle();
		return null;
	}

	public String getRunningVersion() {
		return versionNetworkElement.getCommonRunningVersion();
	}

	/**
	 * Each wizard setter saves Persistency right away, so the value survives a restart.
	 */
	public void setWizardModePersistency(boolean wizardMode){
		Persistency.setProperty("wizardMode",wizardMode);
		Persistency.save();
	}
	public void setWizardNamePersistency(String wizardName){
		Persistency.setProperty("wizardName",wizardName);
		Persistency.save();
	}

	public void setWizardAidPersistency(String aid){
		Persistency.setProperty("wizardAid", aid);
		Persistency.save();
	}

	/**
	 * Returns false when wizardMode was never stored.
	 */
	public boolean getWizardModePersistency(){
		if (Persistency.getBooleanProperty("wizardMode") != null)
			return (Persistency.getBooleanProperty("wizardMode"));
		else{
			return false;
		}
	}

	public String getWizardNamePersistency(){
		return (Persistency.getProperty("wizardName"));
	}

	public String getWizardStepPersistency(){
		return (Persistency.getProperty("wizardStep"));
	}

	public boolean getPeriodicRefresh() {
		return menuBar.getPeriodicRefresh();
	}

	public void reversePeriodicRefresh(){
		menuBar.reversePeriodicRefresh();
	}

	public ConfigScreenModel getSelectedConfigScreenModel(){
		return getTreePanel().getSelectedConfigScreenModel();
	}

	public VersionNetworkElement getVersionNetworkElement(){
		return versionNetworkElement;
	}

	/**
	 * Registered under ConnectionStatusListener.class, the key that connectionStatusChanged
	 * matches when it dispatches.
	 */
	void addConnectionStatusListener(ConnectionStatusListener listener) {
		listenerList.add(ConnectionStatusListener.class, listener);
	}


	void removeConnectionStatusListener(ConnectionStatusListener listener) {
		listenerList.remove(ConnectionStatusListener.class, listener);
	}


	/**
	 * Tab 1 is LOGICAL and tab 0 is PHYSICAL, the same indexes the constructor enables.
	 */
	public boolean isLogicalTabSelected(){
		return  (versionNetworkElement.getCommonTopFrame().getSelectedTab() == 1) ? true  : false;
	}

	public boolean isPhysicalTabSelected(){
		return  (versionNetworkElement.getCommonTopFrame().getSelectedTab() == 0) ? true  : false;
	}

}
