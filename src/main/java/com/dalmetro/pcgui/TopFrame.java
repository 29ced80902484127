/*
 * Main application window: it lays out a tabbed tree area (physical links tree over a pair tree, a
 * connectivity tree and an ERPS tree) beside a card-based configuration area, with an alarms strip
 * below, a status bar at the bottom and a wizard strip on top that starts hidden. Node selection
 * in the links tree and connection status events drive switchViews, which replaces each card panel
 * and the menu bar with the panels and menu supplied by the selected network element's version
 * object. unloadCurrentPanel and switchToDefaultView put the shared default panels and the common
 * menu back. Tab changes build and destroy the connectivity and ERPS tree models, which are
 * fetched from GlobalResources by version number. Static state, such as the controller, simulate
 * mode, the launch flags parsed by getConnectionParameters and the popup event queue pushed in
 * main, is shared by all instances.
 */
package com.dalmetro.pcgui;

import com.dalmetro.commontoversion.IERPSTreeModel;
import com.dalmetro.commontoversion.IMultiNeAlarmsStatusModel;
import com.dalmetro.commontoversion.IMultiNeAlarmsSummeryTableModel;
import com.dalmetro.commontoversion.IMultiNeAlarmsTableModel;
import com.dalmetro.commontoversion.IMultiNeTreeModel;
import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.guipackage.Link;
import com.dalmetro.guipackage.linkstree.LinksTreePanel;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.comp.TCPopupEventQueue;
import com.dalmetro.pcgui.topFrame.JCardPanel;
import com.dalmetro.pcgui.topFrame.StatusBar;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.dalmetro.upgrade.interfaces.ITopFrameUpgrader;
import com.dalmetro.upgrade.interfaces.IUpgradeAgent;
import com.dalmetro.upgrade.interfaces.IVersionUpgrader;
import com.dalmetro.upgrade.ui.UpgradeDialog;
import com.dalmetro.util.DebugUtil;
import com.dalmetro.util.DefaultExceptionHandler;
import com.dalmetro.util.InternalSoftwareException;
import com.dalmetro.util.ListenerList;
import com.dalmetro.util.MavAuditLogAction;
import com.dalmetro.util.MavAuditLogInstance;
import com.dalmetro.util.MavAuditLogManager;
import com.dalmetro.util.ParseUtil;
import com.dalmetro.version.SupportItem;

import gui.JMouseWheelFrame;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.ToolTipManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * <p>
 * Main Frame of PC gui application
 * </p>
 */


public class TopFrame extends JMouseWheelFrame implements ConnectionStatusListener, ComponentListener, ITopFrameUpgrader {
	/**
	 * Minimum frame size, read once from CommonTopFrameStarter when the class loads;
	 * componentResized enlarges the frame back up to these values.
	 */
	private static final int MIN_WIDTH = CommonTopFrameStarter.getMinWidth();
	private static final int MIN_HEIGHT = CommonTopFrameStarter.getMinHeight();
    /**
     * These tab positions match the order of the addTab calls in initSplitPanes: physical, then
     * connectivity, then ERPS.
     */
    public static final int PHYSICAL_TAB_INDEX = 0;
    public static final int LOGICAL_TAB_INDEX = 1;
	public static final int ERPS_TAB_INDEX = 2;
	/**
	 * Fixed sizes: the constructor applies them to the config and alarms card panels, and
	 * initPanels applies them to the pair tree card panel and the default alarms panel.
	 */
	private static final Dimension CONFIG_PANEL_SIZE = new Dimension(670, 485);
	private static final Dimension ALARMS_PANEL_SIZE = new Dimension(212, 80);
	private static final Dimension TREE_PANEL_SIZE = new Dimension(185, 150);
    /**
     * Built during field initialization, before the constructor body runs, with this frame as its
     * owner; connectionStatusChanged compares its host IP with a network element key before
     * handing it an upgrade agent.
     */
    private UpgradeDialog upgradeDialog = new UpgradeDialog(this);
	/**
	 * The element whose version panels are currently shown, or null in the default view;
	 * isNetworkElementCurrent and switchNode compare against it by identity, not by key.
	 */
	private NetworkElement currentNetworkElement;
	/**
	 * The parent element whose version object supplied a CPE config panel in switchToML40Cpe;
	 * unloadML40Cpe and switchToDefaultView reset it to null.
	 */
	private NetworkElement parentMl40CpecurrentNetworkElement;

	private LinksTreePanel linksTreePanel;
    private JTabbedPane tabbedPane = new JTabbedPane();
    private MultiNeTreePanel multiNeTreePanel;
	private ERPSTreePanel erpsTreePanel;
	/**
	 * Each card panel holds either its default panel under a fixed name or a version panel
	 * registered under the network element key, and show() brings the named card to the front.
	 */
	private JCardPanel configScreenCardPanel = new JCardPanel();
	private JCardPanel pairTreeCardPanel = new JCardPanel();
	private JCardPanel alarmsCardPanel = new JCardPanel();
	private JCardPanel statusbarCardPanel = new JCardPanel();
 	private JCardPanel wizardCardPanel = new JCardPanel();
	
	private ConfigScreenPanel defaultConfigScreenPanel;//the deafult(partial) conf screen panel
	private PairTreePanel defaultPairTreePanel;
	private JPanel defaultAlarmsPanel;
	private StatusBar defaultStatusbarPanel;
	private JPanel defaultWizardPanel; //the deafult(partial) wizard panel
	private JPanel currentVersionConfigScreenPanel; //refers to the current config screen panel for each version
	private JPanel currentVersionAlarmsPanel;
	private JPanel currentVersionPairTreePanel;
	private JPanel currentVersionStatusbarPanel;
	private JPanel currentVersionWizardPanel;


    private JPanel mainPanel;
	private JSplitPane splitPaneAlarms;
    private JSplitPane splitPaneTree;
    private JSplitPane splitPaneView;
	
	private TopFrameMenu menuBar; // this will always point to the common menu bar
	private JMenuBar actualMenuToShow; // this points to "common menu bar" or to a TL1 menu
    /**
     * Static, so the most recently constructed frame decides the value that isSimulateMode
     * returns.
     */
    private static boolean simulateMode;
	/**
	 * Static controller: the first setCommonMenu call creates it, and later calls detach it from
	 * the menu and attach it again.
	 */
	private static Controller controller;
	/**
	 * Set by getConnectionParameters from the -EMS_LAUNCH and -MAV_DIR launch arguments.
	 */
	private static boolean isEMSLaunch=false;
	private static String mavDir;

	/**
	 * Stores pairs of listener class and listener; connectionStatusChanged walks these pairs in
	 * steps of two.
	 */
	private ListenerList listenerList;
	
	private WindowAdapter windowAdapter;
	private AWTEventListener awtEventListener;
	
	/**
	 * Tree and alarm models start null and are fetched lazily from GlobalResources; tab changes
	 * and clearMultiNeAlarmModel set them back to null so that the next getter call fetches a
	 * fresh model.
	 */
	private IMultiNeTreeModel multiNeTreeModel;  //The connectivity Tree model
	private IERPSTreeModel erpsTreeModel;
	private IMultiNeAlarmsTableModel multiNeAlarmsTableModel;
	private IMultiNeAlarmsSummeryTableModel multiNeAlarmsSummeryTableModel;
	private IMultiNeAlarmsStatusModel multiNeAlarmsStatusTableModel;
	private MultiNeAlarmStatusPanel multiNeAlarmStatusPanel; //the connectivity alaram panel
	/**
	 * The tab change listener updates this index before tabbedPane_stateChange reads it.
	 */
	private int selectedTab = PHYSICAL_TAB_INDEX;
	/**
	 * The last Link chosen in the links tree before the user left for the connectivity or ERPS
	 * tab; a non-null value makes a return to the physical tab navigate back and tear down the
	 * tree models.
	 */
	private Link tempLink = null;
	private boolean wizardMode = false;
	private Object connectivityObject;
	private boolean editObject;
	/**
	 * Iterates over the links tree nodes that were selected for a multi-node wizard action;
	 * moveNextElement consumes it and sets it to null once it is exhausted.
	 */
	private Iterator selectedNodesIterator;
	private boolean wizardSelectionMode;
	private String[] actionParameters;
	private IVersionNetworkElement currentCO;
	private IVersionNetworkElement currentCPE;	
	private IWizardStep currentSwitchWizardStep;
	private boolean isCraft=false;
	/**
	 * Static, and set only in main when the queue is pushed onto the system event queue.
	 */
	private static TCPopupEventQueue tcPopupEventQueue;

	public void setCraft(boolean craft){
		isCraft = craft;
	}
	
	public boolean isCraft(){
		return isCraft;
	}
	
	public void setCurrentSwitchWizardStep(IWizardStep step){
		currentSwitchWizardStep = step;
	}
	
	public IWizardStep getCurrentSwitchWizardStep(){
		return currentSwitchWizardStep;
	}
	
	public void setCurrentCO(IVersionNetworkElement co){
		currentCO = co;
	}
	
	public IVersionNetworkElement getCurrentCO(){
		return currentCO;
	}
	
	public void setCurrentCPE(IVersionNetworkElement cp){
		currentCPE = cp;
	}
	
	public IVersionNetworkElement getCurrentCPE(){
		return currentCPE;
	}
	
	/**
	 * Advances a multi-node wizard action to the next saved node. The node is selected in the
	 * links tree; a Link node switches the view to its element, and any other node (the root)
	 * switches to the default view. Returns false and clears both the iterator and the parameters
	 * once every node has been visited. saveSelectedNodes must have been called first, because
	 * selectedNodesIterator is null before that.
	 */
	public boolean moveNextElement(){
		boolean hasNextElement = selectedNodesIterator.hasNext();
		if(hasNextElement){
				 DefaultMutableTreeNode nextTreeNode = (DefaultMutableTreeNode) selectedNodesIterator.next();
				 TreePath clickedElementPath = new TreePath(nextTreeNode.getPath());
				 if (clickedElementPath != null){
					
					getLinksTreePanel().getTree().setSelectionPath(clickedElementPath);
				 }
				 Object link = nextTreeNode.getUserObject();
				 // switchNode returns at once when the link's element is unknown to NeMng or is
				 // already current, so calling it again for the current node changes nothing.
				 if (link instanceof Link) {
						NEConnectionViewStatus linkConnectionViewStatus = ((Link) link).getConnectionViewStatus();
						if (linkConnectionViewStatus != NEConnectionViewStatus.LOGGED_IN && linkConnectionViewStatus != NEConnectionViewStatus.VER_TRYING_TO_CONNECT){	
							switchNode((Link) link);
						}
						else{
							switchNode((Link) link);	    				
						}
				 }
				 else
					 switchToDefaultView();  //for root node
				
		}
		else{
			// Resetting here lets a later saveSelectedNodes call start a new pass.
			selectedNodesIterator = null;
			actionParameters = null;
		}
		return hasNextElement;
	}
	
	public String[] getActionParameters(){
		return actionParameters;
	}
	
	/**
	 * Takes a snapshot of the selected tree nodes and skips the first, which the current step is
	 * already handling. Wizard selection mode and the parameters are set only if at least one more
	 * node remains. For example, with nodes A, B and C selected, the iterator is left before B;
	 * two moveNextElement calls visit B and C, and a third returns false. At least one node must
	 * be selected, or next() throws.
	 */
	public void saveSelectedNodes(String[] parameters){
		selectedNodesIterator = Arrays.asList(getLinksTreePanel().getSelectedNodes()).iterator();
		selectedNodesIterator.next();
		
		if (selectedNodesIterator.hasNext()){
				setWizardSelectionMode(true);
				actionParameters = parameters;
		}
	}
	
	public void setWizardSelectionMode(boolean newMode){
		wizardSelectionMode = newMode;
	}
	
	public boolean getWizardSelectionMode(){
		return wizardSelectionMode;
	}
	
	public NetworkElement getCurrentNetworkElement() {
		return currentNetworkElement;
	}
	
	/**
	 * Status bar at row 2 across both columns, with zero vertical weight so that it keeps its own
	 * height while the split panes in row 1, which have weight 1.0, take any extra height.
	 */
	private static GridBagConstraints
		statusBarLocation = new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0,
				GridBagConstraints.CENTER,
		        GridBagConstraints.BOTH,
		        new Insets(0, 0, 0, 0),
		        0, 0
	);
	/**
	 * Wizard strip at row 0, filling horizontally only, so its height comes from the wizard
	 * panel's preferred size.
	 */
	private static GridBagConstraints
		wizardPanelLocation = new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0,
				GridBagConstraints.CENTER,
		        GridBagConstraints.HORIZONTAL,
		        new Insets(0, 0, 0, 0),
		        0, 0
	);

	public static final String VERSION_TOP_FRAME = "VERSION";
	
    /**
     * Keeps a component's width fixed while its height follows resizing: on each resize it sets
     * the maximum, minimum and preferred sizes to the fixed width and the current height, then
     * writes an audit log entry.
     */
    private class ComponentHorizontalChangeListener implements ComponentListener {
    	private final int width;
    	
    	public ComponentHorizontalChangeListener(int width) {
    		this.width = width;
    	}
    	
		public void componentHidden(ComponentEvent e) {
		}

		public void componentMoved(ComponentEvent e) {
		}

		/**
		 * NORMAL excludes the maximized and iconified states, so the width lock is applied only
		 * while the frame is a normal window.
		 */
		public void componentResized(ComponentEvent e) {
			if (e.getID() == ComponentEvent.COMPONENT_RESIZED &&
					TopFrame.this.getExtendedState() == Frame.NORMAL) {
				final Component component = (Component) e.getSource();
				final int height = component.getHeight();
				
				component.setMaximumSize(new Dimension(width, height));
				component.setMinimumSize(new Dimension(width, height));
				component.setPreferredSize(new Dimension(width, height));

				MavAuditLogInstance mavAuditLogInstance = new MavAuditLogInstance(MavAuditLogAction.TOPFRMAE_RESIZE, getClass());
				mavAuditLogInstance.setInfo("Width "+width+" height "+height);
				MavAuditLogManager.getInstnace().addToLog(mavAuditLogInstance);
			}
		}

		public void componentShown(ComponentEvent e) {
		}
	}
	
	/**
	 * The listener list has to exist before initGUI runs, because initPanels registers the status
	 * bar's element status indicator through addConnectionStatusListener. GlobalResources receives
	 * this frame before the panels are built.
	 */
	public TopFrame(boolean newSimulateMode){
		super("");
		alarmsCardPanel.setMaximumSize(ALARMS_PANEL_SIZE);
		alarmsCardPanel.setMinimumSize(ALARMS_PANEL_SIZE);
		alarmsCardPanel.setPreferredSize(ALARMS_PANEL_SIZE);
		configScreenCardPanel.setMaximumSize(CONFIG_PANEL_SIZE);
		configScreenCardPanel.setMinimumSize(CONFIG_PANEL_SIZE);
		configScreenCardPanel.setPreferredSize(CONFIG_PANEL_SIZE);
		simulateMode = newSimulateMode;
		listenerList = new ListenerList();
		setTitle(GlobalResources.getLocalString("TopFrame.TitleFormatCommon"));
		List<Image> images = new ArrayList<Image>();
		images.add(((ImageIcon)UIResources.ICON_TOPFRAME).getImage());

		setIconImage( ((ImageIcon)UIResources.ICON_TOPFRAME).getImage());
		GlobalResources.setTopFrame(this);
		setResizable(true);
		addComponentListener(this);
		
		initGUI();
		// Closing the window ends the JVM at once.
		windowAdapter = new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		};
		addWindowListener(windowAdapter);

		// The listener is registered with MOUSE_EVENT_MASK, so the cast to MouseEvent holds; every
		// mouse click dispatched in the application is passed on to the links tree panel through
		// mouseClicked.
		awtEventListener = new AWTEventListener() {
			public void eventDispatched(AWTEvent e) {
				MouseEvent evt = (MouseEvent) e;
				if (evt.getID() == MouseEvent.MOUSE_CLICKED) {
					mouseClicked();
				}
			}
		};
		Toolkit.getDefaultToolkit().addAWTEventListener(awtEventListener,
				AWTEvent.MOUSE_EVENT_MASK);
		// Tooltips stay on screen for 60000 ms, one minute, before they are dismissed.
		ToolTipManager.sharedInstance().setDismissDelay(60000);
		setCommonMenu();
      	// Created last, so getMultiNeAlarmStatusPanel returns null, and clearMultiNeAlarmModel
      	// cannot run, until the constructor finishes.
      	multiNeAlarmStatusPanel = new MultiNeAlarmStatusPanel(this);
	}
	
	/**
	 * Rows of the main panel: 0 is the wizard strip, hidden until setWizardMode(true); 1 is the
	 * alarms split pane, holding the view split above the alarms card; 2 is the status bar.
	 * initPanels has to run before initSplitPanes because the split panes wrap the panels it
	 * creates.
	 */
	private void initGUI(){
		initPanels();
		initSplitPanes();		
		wizardCardPanel.setVisible(false); //hide the wizard step panel
		mainPanel = new JPanel();
		mainPanel.setLayout(new GridBagLayout());
		mainPanel.add(wizardCardPanel, wizardPanelLocation);

		mainPanel.add(splitPaneAlarms, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));


		mainPanel.add(statusbarCardPanel, statusBarLocation);
		
		getContentPane().add(mainPanel);
		// The default wizard panel is hidden as well; setWizardMode only toggles the visibility of
		// the wizard card panel.
		defaultWizardPanel.setVisible(false); //hide the default wizard panel
	}
	
	/**
	 * Creates the tree panels and, for each card panel, a default panel that is registered under a
	 * fixed name and also becomes the current panel. unloadCurrentPanel and setDefaultPanel
	 * register the same names again.
	 */
	private void initPanels(){
        linksTreePanel = new LinksTreePanel(this);

        multiNeTreePanel = new MultiNeTreePanel();
		erpsTreePanel = new ERPSTreePanel();

		defaultConfigScreenPanel = new ConfigScreenPanel(null);
		currentVersionConfigScreenPanel = defaultConfigScreenPanel;
		configScreenCardPanel.add(defaultConfigScreenPanel, "defaultConfigScreenPanel");
		defaultPairTreePanel = new PairTreePanel();
		currentVersionPairTreePanel = defaultPairTreePanel;
		pairTreeCardPanel.setMaximumSize(TREE_PANEL_SIZE);
		pairTreeCardPanel.setMinimumSize(TREE_PANEL_SIZE);
		pairTreeCardPanel.setPreferredSize(TREE_PANEL_SIZE);
		
		pairTreeCardPanel.add(defaultPairTreePanel, "defaultPairTreePanel");
		defaultAlarmsPanel = new JPanel();
		defaultAlarmsPanel.setMaximumSize(ALARMS_PANEL_SIZE);
		defaultAlarmsPanel.setMinimumSize(ALARMS_PANEL_SIZE);
		defaultAlarmsPanel.setPreferredSize(ALARMS_PANEL_SIZE);
		defaultAlarmsPanel.setBackground(UIResources.getColorResource("NetworkAlarms.BG"));
		defaultAlarmsPanel.setOpaque(true);
		
		currentVersionAlarmsPanel = defaultAlarmsPanel;
		
		alarmsCardPanel.add(defaultAlarmsPanel, "defaultAlarmsPanel");
		defaultStatusbarPanel = new StatusBar();
		currentVersionStatusbarPanel = defaultStatusbarPanel;
		statusbarCardPanel.add(defaultStatusbarPanel, "defaultStatusbarPanel");
		// Subscribes the status bar's element status indicator, so it receives the events that
		// connectionStatusChanged relays; unloadCurrentPanel removes this subscription.
		addConnectionStatusListener(defaultStatusbarPanel.getNeStatus());
		defaultWizardPanel = new JPanel();
		// A width of 9999 lets the panel stretch across the frame under the horizontal fill, while
		// its height stays fixed at 100.
		defaultWizardPanel.setPreferredSize(new Dimension(9999, 100));
		defaultWizardPanel.setMaximumSize(new Dimension(9999, 100));
		defaultWizardPanel.setMinimumSize(new Dimension(9999, 100));
		wizardCardPanel.add(defaultWizardPanel, "defaultWizardPanel");
		currentVersionWizardPanel = defaultWizardPanel;
	}

	/**
	 * Nesting: the tree split (links tree above pair tree) becomes the physical tab; the view
	 * split puts the tabs to the left of the config cards; the alarms split puts the view above
	 * the alarms card. A resize weight of 0.5 splits extra height equally between the view and the
	 * alarms card.
	 */
	private void initSplitPanes(){
        splitPaneTree = new JSplitPane(JSplitPane.VERTICAL_SPLIT, linksTreePanel, pairTreeCardPanel);
		splitPaneTree.setDividerSize(2);
		pairTreeCardPanel.show("defaultPairTreePanel");
		splitPaneView = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, tabbedPane, configScreenCardPanel);
		splitPaneView.setDividerSize(2);
		configScreenCardPanel.show("defaultConfigScreenPanel");


		splitPaneAlarms = new JSplitPane(JSplitPane.VERTICAL_SPLIT, splitPaneView, alarmsCardPanel);
		alarmsCardPanel.show("defaultAlarmsPanel");
		splitPaneAlarms.setDividerSize(2);
		splitPaneAlarms.setResizeWeight( 0.5 );


		splitPaneView.setBackground(UIResources.getColorResource("Tree.Title.BG"));

        splitPaneTree.setBorder(BorderFactory.createLoweredBevelBorder());

        tabbedPane.setBackground(UIResources.getColorResource("Tree.Title.BG"));
		tabbedPane.addTab(GlobalResources.getLocalString("TopFrame.tab.Physical"),splitPaneTree);
        tabbedPane.addTab(GlobalResources.getLocalString("TopFrame.tab.Connectivity"),multiNeTreePanel);
		tabbedPane.addTab(GlobalResources.getLocalString("TopFrame.tab.Erps"),erpsTreePanel);
		// At startup only the physical tab is enabled; tabbedPane_stateChange and setTabEnabled
		// enable the other tabs later.
		tabbedPane.setEnabledAt(LOGICAL_TAB_INDEX, false) ;
		tabbedPane.setEnabledAt(ERPS_TAB_INDEX, false) ;
		tabbedPane.setFont(UIResources.getFontResource("JTabbedPane.FONT"));

		// add the change listener
		tabbedPane.addChangeListener (
		   new ChangeListener()
		   {			
			  // The selected index is stored first because tabbedPane_stateChange branches on
			  // selectedTab. Exceptions are printed instead of rethrown, so a failed model build
			  // does not break tab switching.
			  public void stateChanged (ChangeEvent evt)
			  {
				 JTabbedPane pane = (JTabbedPane) evt.getSource() ;			 
				 selectedTab = pane.getSelectedIndex(); //0-physical, 1-connectivity
				 try{
	    		      tabbedPane_stateChange () ;
	    		 }catch (Exception e){
	    			 e.printStackTrace();
	    		 }
			  }
		   }
		) ;


	}
	
	/**
	 * On the first call the version number is resolved from the package and the model is fetched;
	 * after that the cached model is returned whatever package is passed, until tab handling sets
	 * the field back to null.
	 */
	public IMultiNeTreeModel getMultiNeTreeModel(Package packageNumber){
		if (multiNeTreeModel == null ){
   			String jarName = TopFrameFactory.getVersionNumber(packageNumber);
   			multiNeTreeModel = GlobalResources.getMultiNeTreeModel(jarName);
   		}
		return multiNeTreeModel;
	}

	/**
	 * Works the same way as getMultiNeTreeModel: the ERPS model is resolved once from the package
	 * version and cached until tab handling sets it to null.
	 */
	public IERPSTreeModel getErpsTreeModel(Package packageNumber){
		if (erpsTreeModel == null ){
			String jarName = TopFrameFactory.getVersionNumber(packageNumber);
			erpsTreeModel = GlobalResources.getErpsTreeModel(jarName);
		}
		return erpsTreeModel;
	}

	/**
	 * The alarm models use the version lookup that takes no argument and stay cached until
	 * clearMultiNeAlarmModel runs.
	 */
	public IMultiNeAlarmsTableModel getMultiNeAlarmsTableModel(){
		if (multiNeAlarmsTableModel == null ){
   			String jarName = TopFrameFactory.getVersionNumber();
			multiNeAlarmsTableModel = GlobalResources.getMultiNeAlarmTableModel(jarName);
   		}
		return multiNeAlarmsTableModel;
	}
	
	public IMultiNeAlarmsSummeryTableModel getMultiNeAlarmsSummeryTableModel(){
		if (multiNeAlarmsSummeryTableModel == null ){
			String jarName = TopFrameFactory.getVersionNumber();
			multiNeAlarmsSummeryTableModel = GlobalResources.getMultiNeAlarmSummeryTableModel(jarName);
		}
		return multiNeAlarmsSummeryTableModel;
	}
	
	public IMultiNeAlarmsStatusModel getMultiNeAlarmsStatusTableModel(){
		if (multiNeAlarmsStatusTableModel == null ){
			String jarName = TopFrameFactory.getVersionNumber();
			multiNeAlarmsStatusTableModel = GlobalResources.getMultiNeAlarmStatusTableModel(jarName);
		}
		return multiNeAlarmsStatusTableModel;
	}
	
	public MultiNeAlarmStatusPanel getMultiNeAlarmStatusPanel(){
		return multiNeAlarmStatusPanel;
	}
	
	/**
	 * Destroys the alarms shown in the status panel and drops all three alarm models, so the
	 * getters fetch new ones on their next call.
	 */
	public synchronized void clearMultiNeAlarmModel(){
		multiNeAlarmStatusPanel.destroyAlarms();
		multiNeAlarmsSummeryTableModel = null;
		multiNeAlarmsTableModel = null;
		multiNeAlarmsStatusTableModel = null;
	}
	
	public void setMultiNeAlarmsTableModel(){
		multiNeAlarmStatusPanel.setAlarmsTableModel();
	}


	// Called whenever a tab has been selected
    private void tabbedPane_stateChange ()
    {
    	try{
			// Returning to the physical tab: if a link was remembered and an element is selected
			// whose version has a top frame and a config panel, the tree navigates back to that
			// element, the version's logical tree is reset, and both tree models are destroyed.
			if (selectedTab == PHYSICAL_TAB_INDEX){ //the physical tab was selected
				NetworkElement selectedElement = GlobalResources.getSelectedNetworkElement();

				if (tempLink != null && tempLink instanceof Link && selectedElement !=null){//physical switch

					IVersionNetworkElement verElement = selectedElement.getVerNetworkElement();
					if(verElement != null && verElement.hasTopFrame() && verElement.getConfigScreenPanel()!=null){ 
						getLinksTreePanel().navigateToElementInTree(verElement.getKey());
						verElement.navigateBackFromLogicalTree();
						verElement.clearSelectionLogicalTree();
						GlobalResources.clearMultiNeTreeModel();
						if (multiNeTreeModel != null){
							multiNeTreeModel.destroyTree();
							multiNeTreeModel=null;
						}
						if (erpsTreeModel != null){
							erpsTreeModel.destroyTree();
							erpsTreeModel=null;
						}
					}
				}

				// The connectivity tab is enabled when the first element is logged in by IP and is
				// the selected element, or when the second child of the root has an attached
				// version. Otherwise the ERPS tab is enabled if the selected element's attached
				// version supports ERPS, and in every other case both tabs are disabled.
				// setTabEnabled applies its own check for an attached version on top of these
				// decisions.
				if ( (getFirstElementNetworkVersion() != null &&
						getFirstElementNetworkVersion().commonIsIPLoggedIn(getFirstElementNetworkVersion().getKey()) &&
						selectedElement != null &&
						getFirstElementNetworkVersion().getKey().equals(selectedElement.getKey()))
						|| (getCOSDU2Version() != null &&
						getCOSDU2Version().getAttached() != null)) { // enable the TAB if we are in MultiNeTree mode but not if we are in Alarm Tree inside a NE

    				setTabEnabled(LOGICAL_TAB_INDEX, true);

				}
				else if(selectedElement != null && selectedElement.getVerNetworkElement()!= null &&
						selectedElement.getVerNetworkElement().getAttached() != null &&
						selectedElement.getVerNetworkElement().getAttached().isSupported(SupportItem.ERPS)){

					setTabEnabled(ERPS_TAB_INDEX, true);
					setTabEnabled(false,LOGICAL_TAB_INDEX);

    	    	}
    	    	else{
    	    		setTabEnabled(false, LOGICAL_TAB_INDEX, ERPS_TAB_INDEX);
    	    	}
		    }else if (selectedTab == LOGICAL_TAB_INDEX) {//the Connectivity tab was selected
			    // Connectivity tab: remembers the selected Link, builds the multi-node tree for
			    // the selected element's package, and drops the ERPS model. A null selected node
			    // or element throws, and the outer catch prints the exception.
			    if( getLinksTreePanel().getSelectedNode().getUserObject() instanceof Link){
			    	tempLink = (Link)getLinksTreePanel().getSelectedNode().getUserObject();//remember the last selected node and displayed in connectivity tree
			    }
			    //The selected NetworkElement is the Topology link or a node within the topology

	   			IVersionNetworkElement verElement = GlobalResources.getSelectedNetworkElement().getVerNetworkElement();
	   			multiNeTreeModel = GlobalResources.getMultiNeTreeModel(TopFrameFactory.getVersionNumber(verElement.getMetaLightNE().getMetaLightPackage()));
				if (multiNeTreeModel != null)
					multiNeTreeModel.createMultiNeTree();
				if (erpsTreeModel != null) {
					erpsTreeModel.destroyTree();
					erpsTreeModel = null;
				}
			}else {

			// ERPS tab: the ERPS tree is built only when the version element has a meta element,
			// and the connectivity model is destroyed, so after a switch to either tab only that
			// tab's model is kept.
			if( getLinksTreePanel().getSelectedNode().getUserObject() instanceof Link){
				tempLink = (Link)getLinksTreePanel().getSelectedNode().getUserObject();//remember the last selected node and displayed in connectivity tree
			}
			//The selected NetworkElement is the Topology link or a node within the topology

			IVersionNetworkElement verElement = GlobalResources.getSelectedNetworkElement().getVerNetworkElement();
			if (verElement != null && verElement.getMetaLightNE() != null  ){
				erpsTreeModel = GlobalResources.getErpsTreeModel(TopFrameFactory.getVersionNumber(verElement.getMetaLightNE().getMetaLightPackage()));
				if (erpsTreeModel != null)
					erpsTreeModel.createERPSTree();
			}
			if (multiNeTreeModel != null) {
				multiNeTreeModel.destroyTree();
				multiNeTreeModel = null;
			}
		}


   	    }catch (Exception e ){
    	    e.printStackTrace();
    	}
    }
    /**
     * Restores the shared TopFrameMenu: removes the menu component now shown, creates the common
     * menu only once, installs it, then either creates the controller or detaches it from the menu
     * before adding it back, so its items are added once per call. Finally menu availability is
     * checked and the layout is refreshed.
     */
    @SuppressWarnings("deprecation")
	private void setCommonMenu() {
        if (actualMenuToShow != null) {
            remove(actualMenuToShow);
			actualMenuToShow = null;
        }
        if (menuBar == null) {
            menuBar = new TopFrameMenu();
        }
        actualMenuToShow = menuBar;
        if (actualMenuToShow == null) {
            throw new InternalSoftwareException("menuBar is null!!!!");
        }
        setJMenuBar(actualMenuToShow);
		DebugUtil.println("TopFrameCommon: menuBar=" + menuBar.toString() + " setJMenu=" + getJMenuBar().toString(), DebugUtil.VERY_HIGH);
        if (controller == null) {
            controller = new Controller();
        } else {
            controller.removeFromMenu();
        }
        controller.addToMenu();
        menuBar.checkAvailability();
        refresh();
	}

    public TopFrameMenu getMenu() {
        return menuBar;
    }

    /**
     * Passes the check to the current element's version object and does nothing when there is no
     * current element or it has no version object.
     */
    public void menuCheckAvalibilty() {
        if (currentNetworkElement != null && currentNetworkElement.getVerNetworkElement() != null) {
			currentNetworkElement.getVerNetworkElement().checkMenusValidity();
        }
    }

	/**
	 * Modal mode affects only the default pair tree panel's sensitivity.
	 */
	public void setModalMode(boolean modalMode) {
        defaultPairTreePanel.setSensitive(!modalMode);
    }

    /**
     * invalidate followed by validate forces a new layout after cards or menus are swapped, and
     * repaint then redraws the frame.
     */
    public void refresh() {
		invalidate();
		validate();
		repaint();
	}

	/**
	 * Builds the help folder path under the working directory with backslash separators, then
	 * searches each entry of java.library.path for Explorer.exe and launches the first match with
	 * the help folder as its argument. If no entry contains it, nothing is launched. An
	 * IOException from exec goes to ExcHandler.
	 */
	public void showHelp() {
		String helpPath = System.getProperties().get("user.dir") + "\\Documentation\\help\\";
		try{
			StringTokenizer paths =
						new StringTokenizer(System.getProperty("java.library.path"), System.getProperties().getProperty("path.separator"));
			DebugUtil.println("All computer path " + System.getProperty("java.library.path"));
			while (paths.hasMoreTokens()) {
				String path = paths.nextToken();
				DebugUtil.println("computer path " + path);
				if (new File(path, "Explorer.exe").exists()) {
					Runtime.getRuntime().exec(new String[] {path + "\\Explorer.exe", helpPath});
					break;
				}
			}
		} catch (IOException e) {
			new ExcHandler().handle(e);
		}
	}

	/**
	 * Example: with 262144 KB total and 65536 KB free, used is 196608 KB, and 196608 / 262144 =
	 * 0.75, which the percent format prints as 75%.
	 */
	public static String getMemoryStatus() {
		String msg = MessageFormat.format("Memory Status:\n" +
				"  Heap - {0,number,integer} KB,\n" +
				"  Free - {1,number,integer} KB,\n" +
				"  Used - {2,number,integer} ({3,number,percent}).",
				new Long(Runtime.getRuntime().totalMemory() / 1024),
				new Long(Runtime.getRuntime().freeMemory() / 1024),
				new Long((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024),
				new Double((double)(Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / (double)Runtime.getRuntime().totalMemory()));
		return msg;
	}

	public void showMemoryStatus() {
		MessageDialog.showNotificationDialog(this, getMemoryStatus());
	}

	/**
	 * First relays the event to every registered ConnectionStatusListener, scanning the pairs from
	 * the last to the first. A change into LOGGED_IN for the current or selected element switches
	 * views to it. A change out of LOGGED_IN returns to the physical tab, marks the node
	 * disconnected, and restores the common view if that element was current. In both cases the
	 * upgrade dialog's agent is updated when its host matches the element key.
	 */
	public void connectionStatusChanged(ConnectionStatusEvent event) {
		Object[] listeners = listenerList.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == ConnectionStatusListener.class) {
				((ConnectionStatusListener) listeners[i + 1]).connectionStatusChanged(event);
			}
		}

		
		if (!event.getNewStatus().equals(NEConnectionStatus.LOGGED_IN) &&
				event.getOldStatus().equals(NEConnectionStatus.LOGGED_IN)) {
		}
		
		if (event.getNewStatus().equals(NEConnectionStatus.LOGGED_IN)) {
	        if (isNetworkElementCurrent(event.getNetworkElement()) || isNetworkElementSelected(event.getNetworkElement())) {
	        	switchViews(event.getNetworkElement());				
				DebugUtil.println("$$ Going to set new upgrade agent for " + upgradeDialog.getHostIp() + " from " + event.getNetworkElement().getKey());
				if (upgradeDialog.getHostIp().equals(event.getNetworkElement().getKey())){
					// Called after switchViews, so when the switch completes getUpgradeAgent reads
					// the newly current element.
					setUpgradeAgent(getUpgradeAgent());
				}
	        }
        } else if (event.getOldStatus().equals(NEConnectionStatus.LOGGED_IN)){
		        selectPhysicalTab();
				linksTreePanel.nodeDisconnected(event.getNetworkElement().getKey());
				switchToCommon(event.getNetworkElement());
				event.getNetworkElement().nodeDisconnected();
				
				DebugUtil.println(">> Going to set null upgrade agent for " + upgradeDialog.getHostIp() + " from " + event.getNetworkElement().getKey());
				if (upgradeDialog.getHostIp().equals(event.getNetworkElement().getKey())){
					setUpgradeAgent(null);
				}
        }

    }

	
	
	/**
	 * The title shows the element's title, in the dual-SDU format when that applies, or the common
	 * title for null. The version panels and any CPE panel are then unloaded before the current
	 * references are cleared, because unloadCurrentPanel acts only while a current element is set.
	 * Finally the status indicator is refreshed and the common menu is restored.
	 */
	private void switchToDefaultView(NetworkElement newNetworkElement)
	{
        if (newNetworkElement != null) {
			if (newNetworkElement.isDualSDU()) {
				setTitle(MessageFormat.format(
						GlobalResources.getLocalString("TopFrame.TitleFormat.DualSDU"),
						newNetworkElement.getTitle()
				));
			} else {
				setTitle(MessageFormat.format(
						GlobalResources.getLocalString("TopFrame.TitleFormat"),
						newNetworkElement.getTitle()
				));
			}
        } else {
        	setTitle(GlobalResources.getLocalString("TopFrame.TitleFormatCommon"));
        }
        
		unloadVersionNetworkElement();
		unloadML40Cpe();
			
		currentNetworkElement = null;
		parentMl40CpecurrentNetworkElement=null;
		if (defaultStatusbarPanel != null && defaultStatusbarPanel.getNeStatus() != null) {
			defaultStatusbarPanel.getNeStatus().refresh();
		}
        setCommonMenu();
		LogWindow.getInstance().selectLogWindow();
	}
    
	/**
	 * Unlike the private overload, this one also selects the physical tab and disables the
	 * connectivity and ERPS tabs.
	 */
	public void switchToDefaultView()
	{
		switchToDefaultView(null);
        tabbedPane.setSelectedComponent(tabbedPane.getComponentAt(PHYSICAL_TAB_INDEX)); //select defult Tab
        tabbedPane.setEnabledAt(LOGICAL_TAB_INDEX, false);// disable other Tab
		tabbedPane.setEnabledAt(ERPS_TAB_INDEX, false);// disable other Tab
		
	}

	/**
	 * Empties the contents of the default config panel; the panel itself stays registered in its
	 * card panel.
	 */
	public void switchToConnectivityDefaultView(){
		 if (defaultConfigScreenPanel != null){
			defaultConfigScreenPanel.removeAll();
			defaultConfigScreenPanel.repaint();
		}
	}
	
    /**
     * The panels are swapped back to the defaults before the version object is told to unload.
     */
    public void unloadVersionNetworkElement() {
		unloadCurrentPanel();
		if (currentNetworkElement != null && currentNetworkElement.getVerNetworkElement() != null) {
			currentNetworkElement.getVerNetworkElement().unload();
        }
	}

	/**
	 * The parent reference is cleared only when the parent has a version object to unload.
	 */
	public void unloadML40Cpe(){
		if (parentMl40CpecurrentNetworkElement != null && parentMl40CpecurrentNetworkElement.getVerNetworkElement() != null) {
			parentMl40CpecurrentNetworkElement.getVerNetworkElement().unloadML40Cpe();
			parentMl40CpecurrentNetworkElement=null;
        }
	}

	
	/**
	 * Selects the physical tab first and then takes one of three paths: null goes to the default
	 * view; an element that is not logged in is either handled as a CPE or shown in the default
	 * view under its title; a logged-in element loads its version object, puts that object's
	 * panels into each card under the element key, installs its menu and becomes current.
	 */
	private void switchViews(NetworkElement newNetworkElement) {
		
		selectPhysicalTab();

        if (newNetworkElement == null) {
			switchToDefaultView();
			tabbedPane.setEnabledAt(LOGICAL_TAB_INDEX, false) ;
			tabbedPane.setEnabledAt(ERPS_TAB_INDEX, false) ;
		}
        else {
			if (!newNetworkElement.getConnectionViewStatus().equals(NEConnectionViewStatus.LOGGED_IN)){
				// For a CPE, the non-CPE element that owns it is found: the parent node's Link,
				// or, when the parent is not a Link (the node sits directly under the root), the
				// first child's Link. That element's version object then loads the CPE panel.
				if (newNetworkElement.getConnectionParameters().isML40Cpe()){
					DefaultMutableTreeNode selectedNode = getLinksTreePanel().getSelectedNode();
					DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)selectedNode.getParent();
					if (parentNode.getUserObject() instanceof Link){
						Link parentLink = (Link)parentNode.getUserObject();
						if (!parentLink.getConnectionParameters().isML40Cpe())
							switchToML40Cpe(NeMng.getInstance().getNe(parentLink.getName()), newNetworkElement);
					}
					else{
						// switch to first child of a root node
						DefaultMutableTreeNode childNode = (DefaultMutableTreeNode)selectedNode.getFirstChild();
						Link childLink = (Link)childNode.getUserObject(); 
						if (!childLink.getConnectionParameters().isML40Cpe())							
							switchToML40Cpe(NeMng.getInstance().getNe(childLink.getName()), newNetworkElement);
					}
					tabbedPane.setEnabledAt(LOGICAL_TAB_INDEX, false);
					tabbedPane.setEnabledAt(ERPS_TAB_INDEX, false) ;

				}
				else{
					switchToDefaultView(newNetworkElement);
					tabbedPane.setEnabledAt(LOGICAL_TAB_INDEX, false) ;
					tabbedPane.setEnabledAt(ERPS_TAB_INDEX, false) ;
				}
			}
			else{
				IVersionNetworkElement versionNetworkElement = newNetworkElement.getVerNetworkElement();
				// For a dual-SDU element with a detected SDU, the title adds the detected TID in
				// angle brackets followed by its IP in parentheses.
				if (versionNetworkElement != null && versionNetworkElement.getAttached() != null && versionNetworkElement.getAttached().isDualSDU() && versionNetworkElement.getAttached().getIDetectedSDU() != null && versionNetworkElement.getAttached().getIDetectedSDU().getDetectedSDUIp() != null) {

					setTitle(MessageFormat.format(
							GlobalResources.getLocalString("TopFrame.TitleFormat.DualSDU"),
							newNetworkElement.getTitle(),
							"<" + versionNetworkElement.getAttached().getIDetectedSDU().getDetectedSDUTid() + ">" +
									" (" + versionNetworkElement.getAttached().getIDetectedSDU().getDetectedSDUIp() + ")"
					));
				} else {
					setTitle(MessageFormat.format(
							GlobalResources.getLocalString("TopFrame.TitleFormat"),
							newNetworkElement.getTitle()
					));
				}
				// Without a version object every card is emptied and the method returns before the
				// current element, the log window or the layout is updated.
				if (newNetworkElement.getVerNetworkElement() == null)
				{
					configScreenCardPanel.removeAll();
					pairTreeCardPanel.removeAll();
					alarmsCardPanel.removeAll();
					statusbarCardPanel.removeAll();
					wizardCardPanel.removeAll();
					return; // no version element to show
				}
				// The version object is loaded before its panels are requested.
				newNetworkElement.getVerNetworkElement().load();


				JPanel newConfigScreenPanel = newNetworkElement.getVersionConfigScreenPanel();
				// The cards are emptied first. unloadVersionNetworkElement then acts on the
				// previous current element and, if there was one, adds the default panels back
				// under their names; the new panels are added after that and shown by the element
				// key.
				configScreenCardPanel.removeAll();
				pairTreeCardPanel.removeAll();
				alarmsCardPanel.removeAll();
				statusbarCardPanel.removeAll();
				wizardCardPanel.removeAll();
				
				unloadVersionNetworkElement();
				unloadML40Cpe();
				DebugUtil.println("switch view newNetworkElement.getKey() " + newNetworkElement.getKey() );
				configScreenCardPanel.add(newConfigScreenPanel, newNetworkElement.getKey());
				configScreenCardPanel.show(newNetworkElement.getKey());
				

				JPanel newVersionPairTreePanel = newNetworkElement.getVersionPairTreePanel();
				// If the version gives no pair tree panel, the method returns with only the config
				// card filled; the alarms, status bar and wizard cards stay empty and
				// currentNetworkElement keeps its old value.
				if (newVersionPairTreePanel == null)
					return;
				pairTreeCardPanel.add(newVersionPairTreePanel, newNetworkElement.getKey());
				pairTreeCardPanel.show(newNetworkElement.getKey());

				JPanel newVersionAlarmsPanel;
				// The shared multi-node alarm status panel is used whenever an alarm table model
				// is available; otherwise the version's own alarms panel is used.
				if (getMultiNeAlarmsTableModel() != null) {
					newVersionAlarmsPanel = getMultiNeAlarmStatusPanel();
					multiNeAlarmStatusPanel.setAlarmsTableModel();
				}
				else{
					newVersionAlarmsPanel = newNetworkElement.getVersionAlarmsPanel();
				}
				alarmsCardPanel.add(newVersionAlarmsPanel, newNetworkElement.getKey());
				alarmsCardPanel.show(newNetworkElement.getKey());
				
				
				
				JPanel newVersionStatusbarPanel = newNetworkElement.getVersionStatusbar();
				statusbarCardPanel.add(newVersionStatusbarPanel, newNetworkElement.getKey());
				statusbarCardPanel.show(newNetworkElement.getKey());

				JPanel newVersionWizardPanel = (JPanel)newNetworkElement.getVersionWizardPanel();
				wizardCardPanel.add(newVersionWizardPanel, newNetworkElement.getKey());
				wizardCardPanel.show(newNetworkElement.getKey());

				// The version's menu bar replaces the common one directly; setCommonMenu removes
				// it later.
				actualMenuToShow = newNetworkElement.getVersionTopMenu();
				setJMenuBar(actualMenuToShow);
				// The current fields are updated last, so the next unloadCurrentPanel removes
				// exactly these panels.
				currentNetworkElement = newNetworkElement;
				currentVersionConfigScreenPanel = newConfigScreenPanel;
				currentVersionPairTreePanel = newVersionPairTreePanel;
				currentVersionAlarmsPanel = newVersionAlarmsPanel;
				currentVersionStatusbarPanel = newVersionStatusbarPanel;
				currentVersionWizardPanel = newVersionWizardPanel;
			}
		}
		LogWindow.getInstance().selectLogWindow(newNetworkElement);
		refresh();
	}
	
	public void switchNode(Link link)
	{
		NetworkElement newNetworkElement = NeMng.getInstance().getNe(link.getName());
		if (newNetworkElement == null) // the tree may hold a link whose network element is no longer known
			return;
		// Compared by identity, so selecting the current element again only prints a debug line.
		if (currentNetworkElement != newNetworkElement) {
	        switchViews(newNetworkElement);
        }		
		else{
			DebugUtil.println("LinksTreeMouseAdpater switchNode currentNetworkElement == newNetworkElementws " + link );
		}
	}

	/**
	 * Restores the common view only when the given element is the current one, as happens on
	 * logout.
	 */
	void	switchToCommon(NetworkElement newNetworkElement)
	{
		if (isNetworkElementCurrent(newNetworkElement)) {
			switchToDefaultView(newNetworkElement);
		}
	}

	
	/**
	 * Resets to the default view first, which also clears any earlier CPE parent. Then the parent
	 * is recorded and its version object is asked for the CPE config panel. Only the config card
	 * shows this panel, while the other cards keep their defaults, and the CPE element becomes
	 * current.
	 */
	private void switchToML40Cpe(NetworkElement parentElement, NetworkElement newNetworkElement)
	{		
		switchToDefaultView();
		parentMl40CpecurrentNetworkElement = parentElement;
		JPanel newConfigScreenPanel = parentElement.getVerNetworkElement().loadML40Cpe();
		unloadVersionNetworkElement();
		configScreenCardPanel.add(newConfigScreenPanel, parentElement.getKey());
		configScreenCardPanel.show(parentElement.getKey());
		currentNetworkElement = newNetworkElement;

		if (getMultiNeAlarmsTableModel() != null){
			getMultiNeAlarmStatusPanel();
			multiNeAlarmStatusPanel.setAlarmsTableModel();
		}
		currentVersionConfigScreenPanel = newConfigScreenPanel;
		
	}


	/**
	 * Compares by key, not identity, and returns false when nothing is selected.
	 */
	private boolean isNetworkElementSelected(NetworkElement networkElementToCheck) {
		NetworkElement selectedNetworkElement = GlobalResources.getSelectedNetworkElement();
		if (selectedNetworkElement == null) {
			return false;
		}

		return networkElementToCheck.getKey().equals(selectedNetworkElement.getKey());
	}

	private boolean isNetworkElementCurrent(NetworkElement networkElementToCheck) {
		return (currentNetworkElement == networkElementToCheck);
	}

	public static Controller getController(){
		return controller;
	}


	/**
	 * Builds connection parameters from the launch arguments, starting from the login dialog's
	 * parameters when that dialog exists. Either -IP or -COM is required; -COM also needs a
	 * -CRAFTRATE value that setCom_rate accepts, and both -LOCAL_UID and -LOCAL_PID are required.
	 * A missing required flag returns null, and so does a flag given as the last argument with no
	 * value, whose index error is caught as a RuntimeException. For example, -COM with a port plus
	 * both local flags but no -CRAFTRATE returns null.
	 */
	public static ConnectionParameters getConnectionParameters(String[] args) {
		try {
			ConnectionParameters cp;
			if (LoginDialog.isInstanceExists()) {
				cp = LoginDialog.getInstance().getConnectionParameters();
			} else {
				cp = new ConnectionParameters();
			}
			int index;
			if ((index = ParseUtil.findString("-IP", args, true)) >= 0) {
				//Network Access
				cp.setIp_address(args[index + 1]);
				if ((index = ParseUtil.findString("-SSH", args, true)) >= 0){
					// -SSH y, in any letter case, turns telnet off and resets the passphrase and
					// key file to empty; without -SSH the connection uses telnet.
					cp.setTelnet(!args[index + 1].equalsIgnoreCase("y"));
					if (!cp.isTelnet()) {
						// default all private key parameters to empty
						cp.setPassphrase("");
						cp.setPrivatekeyfile("");
					}
				}
				else
					cp.setTelnet(true);
				cp.setSerial(false);
				// The name becomes the IP for network access and the port for craft access.
				cp.setName(cp.getIp_address());
			} else if ((index = ParseUtil.findString("-COM", args, true)) >= 0) {
				//Craft
				cp.setCom_port(args[index + 1]);
				cp.setSerial(true);
				cp.setName(args[index + 1]);
				if ((index = ParseUtil.findString("-CRAFTRATE", args, true)) >= 0) {
					try{
							cp.setCom_rate(args[index + 1]);
					} catch (InternalSoftwareException e) {
						return null;					
					}
				} else {
					return null;
				}
			} else {
				return null;
			}
			if ((index = ParseUtil.findString("-LOCAL_UID", args, true)) >= 0) {
				cp.setAtt_user(args[index + 1]);
			} else {
				return null;
			}
			if ((index = ParseUtil.findString("-LOCAL_PID", args, true)) >= 0) {
				cp.setAtt_pass(args[index + 1]);
			} else {
				return null;
			}
			if ((index = ParseUtil.findString("-PEER_UID", args, true)) >= 0) {
				cp.setPeer_user(args[index + 1]);
			}
			if ((index = ParseUtil.findString("-PEER_PID", args, true)) >= 0) {
				cp.setPeer_pass(args[index + 1]);
			}
			if ((index = ParseUtil.findString("-AUTO_LOGIN", args, true)) >= 0) {
				// Only an exact uppercase "Y" turns auto login on; -EMS_LAUNCH below uses the same
				// test, while -SSH ignores case.
				cp.setAutoLoginToCPE(args[index + 1].equals("Y"));
			}
			// The EMS flag is reset on each successful parse, while mavDir keeps its earlier value
			// when -MAV_DIR is absent.
			isEMSLaunch=false;
			if ((index = ParseUtil.findString("-EMS_LAUNCH", args, true)) >= 0) {
				isEMSLaunch=args[index + 1].equals("Y");
			}
			if ((index = ParseUtil.findString("-MAV_DIR", args, true)) >= 0) {
				mavDir=args[index + 1];
			}

			return cp;
		} catch (RuntimeException e) {
			return null;
		}	
	}
	
	public boolean isEMSLaunch(){
		return isEMSLaunch;

	}

	public String getMavDir() {
		return mavDir;
	}

	private void mouseClicked() {
		linksTreePanel.sendMouseClickToNetworkELements();
	}

	/**
	 * In wizard mode the wizard strip takes the place of the alarms strip. Leaving wizard mode
	 * returns to the physical tab and enables it; with index 0 either branch of setTabEnabled
	 * leaves only the physical tab affected.
	 */
	public void setWizardMode(boolean mode) {
		wizardMode = mode;
		wizardCardPanel.setVisible(mode);
		alarmsCardPanel.setVisible(!mode);
		linksTreePanel.setWizardMode(mode);
        multiNeTreePanel.setWizardMode(mode);
		erpsTreePanel.setWizardMode(mode);
		if (!mode) {
			selectPhysicalTab();
			setTabEnabled(0,true);
		}
		refresh();
	}

	public boolean isWizardMode() {
		return wizardMode;
	}


	/**
	 * Installs the default uncaught exception handler, then pushes the popup event queue before
	 * startup so it handles events from the start. An OutOfMemoryError thrown from
	 * CommonTopFrameStarter.main on this thread exits with status -1.
	 */
	public static void main(String [] args) {
		Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler());

		try {
			Toolkit.getDefaultToolkit().getSystemEventQueue().push(tcPopupEventQueue = new TCPopupEventQueue());
			CommonTopFrameStarter.main(args);
		}catch(java.lang.OutOfMemoryError om){
			System.err.println("OutOfMemoryError ZZZ!!" + om.getMessage());
			System.exit(-1);
		}
	}


	public static boolean isSimulateMode() {
		return simulateMode;
	}

	public LinksTreePanel getLinksTreePanel() {
		return linksTreePanel;
	}

	public MultiNeTreePanel getMultiNeTreePanel(){
        return multiNeTreePanel;
    }

	public ERPSTreePanel getERPSTreePanel(){
		return erpsTreePanel;
	}

	/**
	 * Registered under the ConnectionStatusListener class, which is the key
	 * connectionStatusChanged checks for.
	 */
	public void addConnectionStatusListener(ConnectionStatusListener listener) {
		listenerList.add(ConnectionStatusListener.class, listener);
	}

	public void deleteConnectionStatusListener(ConnectionStatusListener listener) {
		listenerList.remove(ConnectionStatusListener.class, listener);
	}


    public JTabbedPane getTabbedPanel(){
        return tabbedPane;
    }

	/**
	 * If either dimension is below its minimum, the frame is resized to at least the minimums;
	 * with minimums of 800 by 600, a 500 by 700 frame becomes 800 by 700. In the normal state each
	 * resize also resets all three dividers to their preferred sizes, which discards any divider
	 * positions the user set.
	 */
	public void componentResized(ComponentEvent componentEvent) {
		int width = getWidth();
		int height = getHeight();
		boolean minimizeFrame = false;
		if(width < MIN_WIDTH){
			minimizeFrame = true;
			width = MIN_WIDTH;
		}
		if(height < MIN_HEIGHT){
			minimizeFrame = true;
			height = MIN_HEIGHT;
		}
		if(minimizeFrame){
			this.setSize(width, height);
		}


		if (componentEvent.getID() == ComponentEvent.COMPONENT_RESIZED &&
				getExtendedState() == Frame.NORMAL) {

			splitPaneView.resetToPreferredSizes();
			splitPaneTree.resetToPreferredSizes();
			splitPaneAlarms.resetToPreferredSizes();

		}
	}

	public void componentMoved(ComponentEvent componentEvent) {
	}

	public void componentShown(ComponentEvent componentEvent) {
	}

	public void componentHidden(ComponentEvent componentEvent) {
	}

	/**
	 * The current element's version object has to implement IVersionUpgrader; null is returned
	 * when there is no current element.
	 */
	public IUpgradeAgent getUpgradeAgent() {
		if (currentNetworkElement != null) {
			return ((IVersionUpgrader)(currentNetworkElement.getVerNetworkElement())).getUpgradeAgent();
		}
		return null;
	}

	public void setUpgradeAgent(IUpgradeAgent agent) {
		upgradeDialog.setUpgradeAgent(agent);
	}


	public void openUpgradeDialog() {
		upgradeDialog.setVisible(true);
	}


	/**
	 * Returns an empty string, not null, when there is no current element.
	 */
	public String getHostIp(){
		if (currentNetworkElement != null) {
			return currentNetworkElement.getKey();
		}
		return "";
	}


	/**
	 * Requires a current element whose version object implements IVersionUpgrader;
	 * navigateToSwRealease has the same requirement.
	 */
	public boolean isSsh(){
		return ((IVersionUpgrader)(currentNetworkElement.getVerNetworkElement())).isSsh();
	}


	public void navigateToSwRealease(){
		DebugUtil.println("Navigating to SW Release view...");
		((IVersionUpgrader)(currentNetworkElement.getVerNetworkElement())).navigateToSwRealease();
	}

	public JPanel getCardsTopFrame() {
		return null;
	}

	/**
	 * TL1 traffic of an element flashes the LED when the root node is selected, or when the
	 * default status bar is current and the selected Link's IP equals the element key. A selected
	 * node other than the root is cast to Link.
	 */
	private boolean shouldPerformTL1Activity(NetworkElement networkElement) {
		DefaultMutableTreeNode currentNode;
		Link link;
		boolean showTL1Activity = false;
		if (linksTreePanel.isRootNodeSelected()) {
			showTL1Activity = true;
		} else if (currentVersionStatusbarPanel == null || currentVersionStatusbarPanel.equals(defaultStatusbarPanel)) {
			currentNode = linksTreePanel.getSelectedNode();
			if (currentNode != null) {
				link = ((Link)currentNode.getUserObject());
				if (link.getIP().equals(networkElement.getKey())) {
					showTL1Activity = true;
				}
			}
		}

		return showTL1Activity;
	}

	/**
	 * The byte count goes unchanged to the LED of the default status bar; outgoingTL1Activity does
	 * the same for sent bytes.
	 */
	void incomingTL1Activity(NetworkElement networkElement, int bytes) {
		if (shouldPerformTL1Activity(networkElement)) {
			defaultStatusbarPanel.getTL1ActivityLed().incomingTL1Activity(bytes);
		}
	}

	void outgoingTL1Activity(NetworkElement networkElement, int bytes) {
		if (shouldPerformTL1Activity(networkElement)) {
			defaultStatusbarPanel.getTL1ActivityLed().outgoingTL1Activity(bytes);
		}
	}

	/**
	 * Makes the default panels current and registers each of them again under its fixed card name.
	 */
	private void setDefaultPanel() {
		currentVersionConfigScreenPanel = defaultConfigScreenPanel;
		currentVersionPairTreePanel = defaultPairTreePanel;
		currentVersionAlarmsPanel = defaultAlarmsPanel;
		currentVersionStatusbarPanel = defaultStatusbarPanel;
		currentVersionWizardPanel = defaultWizardPanel;

		configScreenCardPanel.add(defaultConfigScreenPanel, "defaultConfigScreenPanel");
		pairTreeCardPanel.add(defaultPairTreePanel, "defaultPairTreePanel");
		alarmsCardPanel.add(defaultAlarmsPanel, "defaultAlarmsPanel");
		statusbarCardPanel.add(defaultStatusbarPanel, "defaultStatusbarPanel");
		wizardCardPanel.add(defaultWizardPanel, "defaultWizardPanel");
	}

	/**
	 * Acts only while an element is current: removes the version panels recorded in the
	 * current-version fields, unsubscribes the default status bar's indicator, then makes the
	 * default panels current and registers them again under their names.
	 */
	private void unloadCurrentPanel() {
		if (currentNetworkElement != null) {
			configScreenCardPanel.remove(currentVersionConfigScreenPanel);
			pairTreeCardPanel.remove(currentVersionPairTreePanel);
			alarmsCardPanel.remove(currentVersionAlarmsPanel);
			statusbarCardPanel.remove(currentVersionStatusbarPanel);
			wizardCardPanel.remove(currentVersionWizardPanel);
			deleteConnectionStatusListener(defaultStatusbarPanel.getNeStatus());
			currentVersionConfigScreenPanel = defaultConfigScreenPanel;
			currentVersionPairTreePanel = defaultPairTreePanel;
			currentVersionAlarmsPanel = defaultAlarmsPanel;
			currentVersionStatusbarPanel = defaultStatusbarPanel;
			currentVersionWizardPanel = defaultWizardPanel;
			configScreenCardPanel.add(defaultConfigScreenPanel, "defaultConfigScreenPanel");
			pairTreeCardPanel.add(defaultPairTreePanel, "defaultPairTreePanel");
			alarmsCardPanel.add(defaultAlarmsPanel, "defaultAlarmsPanel");
			statusbarCardPanel.add(defaultStatusbarPanel, "defaultStatusbarPanel");
			wizardCardPanel.add(defaultWizardPanel, "defaultWizardPanel");
		}
	}
	
	public Link getTempLink(){
		return tempLink;
	}
	
	public int getSelectedTab() {
		return selectedTab;
	}


	/**
	 * Follows selectedTab, which the tab change listener updates.
	 */
	public boolean isLogicalTabShown() {
		return selectedTab == LOGICAL_TAB_INDEX;
	}
	public boolean isERPSTabShown() {
		return selectedTab == ERPS_TAB_INDEX;
	}

	
	/**
	 * Besides selecting the tab, this also makes the multi-node tree panel sensitive.
	 */
	public void selectLogicalTab(){
		tabbedPane.setSelectedIndex(LOGICAL_TAB_INDEX);
		getMultiNeTreePanel().setSensitive(true);
	}
	
	public void selectPhysicalTab(){
		tabbedPane.setSelectedIndex(PHYSICAL_TAB_INDEX);
	}
	public void selectErpsTab(){
		tabbedPane.setSelectedIndex(ERPS_TAB_INDEX);
	}


	
	/**
	 * The physical tab is enabled on each call. When the first element or the second child of the
	 * root has an attached version, the ERPS or connectivity tab is set as requested and any other
	 * index is ignored. Otherwise a tab stays enabled only if it is the physical one, so
	 * setTabEnabled(LOGICAL_TAB_INDEX, true) disables the connectivity tab in that case.
	 */
	public void setTabEnabled(int index, boolean enable){
	    	tabbedPane.setEnabledAt(0,true) ; //Always enabled

				if ((getFirstElementNetworkVersion() != null && getFirstElementNetworkVersion().getAttached() != null)
					|| (getCOSDU2Version() != null && getCOSDU2Version().getAttached() != null))
    	    	{
					if (index == ERPS_TAB_INDEX)
						setERPSTabEnabled(enable);
					else if (index == LOGICAL_TAB_INDEX)
						tabbedPane.setEnabledAt(LOGICAL_TAB_INDEX, enable) ;
    	    	}
    	    	else{
    	    		tabbedPane.setEnabledAt(index, index == PHYSICAL_TAB_INDEX);
				}

	 }
	 
	 /**
	  * Uses the same check for an attached version as the other overload, applied to every listed
	  * index: with an attached version each index is set to enable, and without one each listed
	  * tab is disabled.
	  */
	 public void setTabEnabled(boolean enable,int ... index){
	    	tabbedPane.setEnabledAt(PHYSICAL_TAB_INDEX,true) ; //Always enabled

				if (getFirstElementNetworkVersion() != null && getFirstElementNetworkVersion().getAttached() != null ||
						getCOSDU2Version() != null && getCOSDU2Version().getAttached() != null)
    	    	{
    	    		for(int i=0; i<index.length; i++)
    	    			tabbedPane.setEnabledAt(index[i], enable) ;
    	    	}
    	    	else{
    	    		for(int i=0; i<index.length; i++)
    	    			tabbedPane.setEnabledAt(index[i], false);
				}

	 }

	 public void setERPSTabEnabled(boolean enable){
		 tabbedPane.setEnabledAt(ERPS_TAB_INDEX, enable);
	 }

	 
	 /**
	  * Appended tabs come after ERPS; removing a tab at or before ERPS_TAB_INDEX shifts the later
	  * tabs so that the index constants no longer match them.
	  */
	 public void addTab(String title, Component comp){
		 tabbedPane.add(title,comp);
	 }
	 
	 public void removeTab(int index){
		 tabbedPane.remove(index);
	 }
	 
	 /**
	  * Unloads the current panels and restores the common menu before the current element is
	  * cleared, because unloadCurrentPanel acts only while one is set.
	  */
	 public void destroyVersionNetworkElement(){
		 unloadCurrentPanel();
		 setCommonMenu();
		 currentNetworkElement = null;
	 }
	 
	 /**
	  * Resolves the first element node's Link through NeMng to its version object; any exception,
	  * such as a missing node, a non-Link user object or an unknown element, yields null.
	  */
	 public IVersionNetworkElement getFirstElementNetworkVersion(){
	    	try{
	    		DefaultMutableTreeNode co = linksTreePanel.getFirstElementNode();
	    		Link link = (Link)co.getUserObject();
	
	            NetworkElement networkElementThatChanged = NeMng.getInstance().getNe(link.getName());
	    		return networkElementThatChanged.getVerNetworkElement();
	    		
	    	}catch(Exception e){
	    		return null;
	    	}	    	
	  }
	 
	 /**
	  * Same lookup as getFirstElementNetworkVersion, but it returns the element itself.
	  */
	 public NetworkElement getFirstElementNetwork(){
	    	try{
	    		DefaultMutableTreeNode co = linksTreePanel.getFirstElementNode();
	    		Link link = (Link)co.getUserObject();
	
	            NetworkElement networkElementThatChanged = NeMng.getInstance().getNe(link.getName());
	    		return networkElementThatChanged;
	    		
	    	}catch(Exception e){
	    		return null;
	    	}	    	
	  }
	 
	 /**
	  * Compares the selected Link's name with the first element's name and returns false on any
	  * exception.
	  */
	 public boolean isFirstElementSelected(){
		 try{
		    		DefaultMutableTreeNode co = linksTreePanel.getFirstElementNode();
		    		Link link = (Link)co.getUserObject();
		    		DefaultMutableTreeNode selectedNode = linksTreePanel.getSelectedNode();
		    		
		    		if (((selectedNode.getUserObject()) instanceof Link) &&
		    				((Link)selectedNode.getUserObject()).getName().equals(link.getName()))
		    		    return true;
		    		else
		    			return false;
		    	}catch(Exception e){
		    		return false;
		    	}
	 }
	 
	 /**
	  * Takes the root's second child, at index 1; getChildAt throws when the root has fewer than
	  * two children, and the catch turns that into null.
	  */
	 public IVersionNetworkElement getCOSDU2Version(){
	    	try{
	    		DefaultMutableTreeNode rootNode = linksTreePanel.getRootNode();
	    		TreeNode co = rootNode.getChildAt(1);
	    		if (co==null)
	    			return null;
	    		Link link = (Link)((DefaultMutableTreeNode)co).getUserObject();
	
	            NetworkElement networkElementThatChanged = NeMng.getInstance().getNe(link.getName());
	    		return networkElementThatChanged.getVerNetworkElement();
	    		
	    	}catch(Exception e){
	    		return null;
	    	}	    	
	 }
	 
	//Return all elements on the links panel tree
	 public NetworkElement[] getAllElementsOnTree(){
	    	// Nodes that are not Links are skipped, a Link unknown to NeMng adds a null entry, and
	    	// any exception returns null instead of an array.
	    	try{
	    		DefaultMutableTreeNode[] allNodes = linksTreePanel.getAllElementsOnTree();
	    		ArrayList<NetworkElement> allElementsList = new ArrayList<NetworkElement>();
	    		for(int i=0; i<allNodes.length; i++){
	    			if(allNodes[i].getUserObject() instanceof Link){
		    			Link link = (Link)allNodes[i].getUserObject();
		    			allElementsList.add(NeMng.getInstance().getNe(link.getName()));
	    			}
	    		}
	    		NetworkElement[] allNetworks = new NetworkElement[allElementsList.size()];              
				return allElementsList.toArray(allNetworks); 
	    	}catch(Exception e){
	    		return null;
	    	}
	 }
	 
	 public void setConnectivityObject(Object object){
		 connectivityObject = object;
	 }
	 
	 public Object getConnectivityObject(){
		return connectivityObject; 
	 }
	 
	 public void setIsEditObject(boolean edit){
		 editObject = edit;
	 }
	 
	 public boolean getIsEditObject(){
		return editObject; 
	 }

	public final StatusBar getDefaultStatusbarPanel() {
		return defaultStatusbarPanel;
	}

	/**
	 * Returns the static queue that main pushed.
	 */
	public TCPopupEventQueue getTcPopupEventQueue() {
		return tcPopupEventQueue;
	}


}
