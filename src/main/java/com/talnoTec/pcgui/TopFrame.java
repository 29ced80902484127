/*
 * Builds the per-network-element main panel and sends connection events, navigation, help and
 * wizard settings to its parts. The constructor creates the config screen, pair tree, alarm
 * status, wizard and status bar panels from the element's pair model, sets which tabs of the
 * common top frame are enabled, then registers listeners and an application-wide F5 hook.
 * Connection events from the element's connection manager go to the menu, the wizard panel and
 * every listener in the local list. init must run before any connection event or periodic-refresh
 * call, because it creates the menu those paths call. destroy unregisters listeners before tearing
 * components down.
 */
package com.talnoTec.pcgui;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.dalmetro.version.IProductSupport;
import com.dalmetro.version.MLVersion;
import com.dalmetro.version.SupportItem;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.PairModel;
import com.talnoTec.pcgui.model.PairTreeModel;
import com.talnoTec.pcgui.view.config.LogicalConnectionView;
import com.talnoTec.pcgui.wizard.WizardManager;
import com.talnoTec.util.DebugUtil;
import com.talnoTec.util.ListenerList;
import com.talnoTec.util.Persistency;
import com.talnoTec.version.ProductSupport;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;

/**
 * This class represents the main frame that holds all GUI components of the
 * ML-Element Manager program.
 *
 */
public class TopFrame
	extends JPanel
	implements ConnectionStatusListener, TreeWillExpandListener,
		TreeExpansionListener {

    //sublevel components
    private ConfigScreenPanel configScreenPanel;
    /**
     * Gets connection events through the local listener list; destroy only releases it when the
     * common frame has no multi-element alarm status panel.
     */
    private AlarmStatusPanel alarmStatusPanel;
    /**
     * Local tree that navigate(model, closeOtherBranches) uses when the common frame is not
     * showing the logical tab.
     */
    private PairTreePanel pairTreePanel;
    /**
     * Placed in the north slot of the config screen panel and hidden until shown; it receives
     * every connection status event.
     */
    private WizardPanel wizardPanel;
    /**
     * Its TL1 activity LED is both the pair model's animator and a TL1 activity listener.
     */
    private StatusBar statusBar;

    /**
     * Null until init runs; connectionStatusChanged and the periodic refresh methods call it
     * directly.
     */
    private TopFrameMenu menuBar;

    /**
     * In-memory flag set only by setWizardModeEnabled, separate from the persisted "wizardMode"
     * property.
     */
    private boolean wizardMode;

    /**
     * Created in the constructor with this panel as its owner; init calls its own init.
     */
    private Controller controller;

    /**
     * Static, so one value is shared by all instances; getMavDir asks the common top frame rather
     * than this field.
     */
    private static boolean isEMSLaunch = false;
    /**
     * Common frame obtained from the element; it supplies the menu bar, gets revalidated by
     * refresh and owns the memory dialog.
     */
    private com.dalmetro.pcgui.TopFrame commTopFrame;
    /**
     * Source of the pair model, connection manager and attached element; set to null in destroy.
     */
    private VersionNetworkElement versionNetworkElement;

    /** Contains all ML-Craft connection status listeners as well as local
     * connection status listeners.
     */
    private ListenerList listenerList;
	
	/**
	 * Button action that does the same work as the F5 key hook.
	 */
	private Action refreshAction = new AbstractAction(GlobalResources
			.getLocalString("ControlDialog.RefreshButton")) {
		public void actionPerformed(ActionEvent e) {

			refreshCurrentView();

		}
	};


    /**
     * Panels must exist before initListeners, which reads statusBar and alarmStatusPanel. Tab 1 is
     * enabled only when this element has the same key as the common frame's first element network
     * version. In both branches, tab 2 is enabled only when the attached element supports ERPS.
     */
    TopFrame( VersionNetworkElement newNetworkElement) {

    	versionNetworkElement=newNetworkElement;
        commTopFrame =versionNetworkElement.getCommonTopFrame();
        WizardManager.getInstance().setTopFrame(commTopFrame);
    controller =new Controller(this);
    listenerList = new ListenerList();

    cretaePanels();
    initListeners();

    // Wizard mode disables tabs 1 and 2 whatever the element supports.
    if (isWizardMode()) {

        GlobalResources.getComTopFrame().setTabEnabled(1, false);
        GlobalResources.getComTopFrame().setTabEnabled(2, false);

    } else {
        if (GlobalResources.getComTopFrame().getFirstElementNetworkVersion() != null &&
            GlobalResources.getComTopFrame().getFirstElementNetworkVersion().getKey().equals(versionNetworkElement.getKey())) {
          GlobalResources.getComTopFrame().setTabEnabled(true, 1, 0);
// A null attached element counts as not supporting ERPS, so tab 2 is disabled.
if (versionNetworkElement.getAttached()!=null && versionNetworkElement.getAttached().isSupported(SupportItem.ERPS)) {
        GlobalResources.getComTopFrame().
                                         setTabEnabled(2, true);
          
      } else {
        GlobalResources.getComTopFrame().
                                         setTabEnabled(2, false);
        
      }
      

        } else {
          GlobalResources.getComTopFrame().setTabEnabled(1, false);
          if (versionNetworkElement.getAttached()!=null && versionNetworkElement.getAttached().
              isSupported(SupportItem.ERPS)) {
            GlobalResources.getComTopFrame().setTabEnabled(2, true);
          } else {
            GlobalResources.getComTopFrame().setTabEnabled(2, false);
          }

        }

    }
      LogWindow.getComInstance().selectLogWindow();

  }

    /**
     * This panel subscribes directly to the connection manager, while the status bar, alarm panel
     * and element status go into the local list and get events only through
     * connectionStatusChanged.
     */
    private void initListeners() {

    /* Adding the listeners that will update the connection status display,
     * upon a connection/disconnection event. */
    versionNetworkElement.getConnectionManager().addConnectionStatusListener(this);
    versionNetworkElement.getPairModel().addTL1ActivityListener(statusBar.getTL1ActivityLed());
    addConnectionStatusListener(statusBar);
    addConnectionStatusListener(alarmStatusPanel);
    addConnectionStatusListener(statusBar.getNeStatus());

          /* The following piece of code handles the F5 key by refreshing
           * the current view. */
        AWTEventListener listener = new AWTEventListener() {

            public void eventDispatched(AWTEvent ev) {

                // The listener is registered with the default toolkit, so an F5 press in any
                // window of the application refreshes this panel's current view; consuming the
                // event marks it as handled.
                if (ev instanceof KeyEvent) {
                    KeyEvent key = (KeyEvent) ev;
                    if (key.getID() == KeyEvent.KEY_PRESSED &&
                        KeyEvent.getKeyText(key.getKeyCode()).equals("F5")) {

                        refreshCurrentView();
                        key.consume();
                    }
                }
            }
        };
        Toolkit.getDefaultToolkit().addAWTEventListener(listener,
            AWTEvent.KEY_EVENT_MASK);

}
    
    /**
     * Mirrors initListeners and reads statusBar, so destroy calls it before the status bar can be
     * set to null.
     */
    private void removeListeners() {
        versionNetworkElement.getConnectionManager().removeConnectionStatusListener(this);
        versionNetworkElement.getPairModel().removeTL1ActivityListener(statusBar.getTL1ActivityLed());
        removeConnectionStatusListener(statusBar);
        removeConnectionStatusListener(alarmStatusPanel);
        removeConnectionStatusListener(statusBar.getNeStatus());
        
    }

    /**
     * All panels share the same pair model, cast to PairModel. initWizardPanel must follow the
     * config screen panel because it adds the wizard panel into it.
     */
    private void cretaePanels() {
        configScreenPanel= new ConfigScreenPanel((PairModel) versionNetworkElement.getPairModel());
        pairTreePanel= new PairTreePanel(this, (PairModel) versionNetworkElement.getPairModel());
        alarmStatusPanel= new AlarmStatusPanel(this, ((PairModel) versionNetworkElement.getPairModel()).getAlarmStatusModel());
        statusBar= new StatusBar(versionNetworkElement);
        initWizardPanel();
        versionNetworkElement.getPairModel().setAnimator(statusBar.getTL1ActivityLed());
    }

    private void initWizardPanel() {
        wizardPanel=new WizardPanel(versionNetworkElement);

        // Preferred, minimum and maximum sizes are all equal, so the wizard panel keeps a fixed
        // height of 130 in the north slot.
        wizardPanel.setPreferredSize(new Dimension(9999, 130));
        wizardPanel.setMaximumSize(new Dimension(9999, 130));
        wizardPanel.setMinimumSize(new Dimension(9999, 130));
        configScreenPanel.add(wizardPanel, BorderLayout.NORTH);
        wizardPanel.setVisible(false);
    }

    /**
     * The menu is built here rather than in the constructor; availability is checked after the
     * controller is initialised.
     */
    void init() {
        menuBar =  new TopFrameMenu((PairModel) versionNetworkElement.getPairModel());
        controller.init();
        menuBar.checkAvailability();

        configScreenPanel.init();
        statusBar.init();
    }

    /**
     * Removes listeners first, while statusBar is still set, then clears the config view. The
     * search field is cleared only for the first element, using the same key test as the
     * constructor. After this, most getters return null and versionNetworkElement is null.
     */
    public void destroy() {
        removeListeners();
        clearView();
        if (GlobalResources.getComTopFrame().getFirstElementNetworkVersion() != null && GlobalResources.getComTopFrame().getFirstElementNetworkVersion().getKey().equals(versionNetworkElement.getKey())) {
            GlobalResources.getComTopFrame().getLinksTreePanel().getSearchPanel().clearTxtSearchField();
        }
        // When the common frame has a multi-element alarm status panel, the alarm panel and status
        // bar are left alive here.
        if (GlobalResources.getComTopFrame().getMultiNeAlarmStatusPanel()==null) {
            alarmStatusPanel.destroy();
            alarmStatusPanel = null;
            if (statusBar != null) {
                statusBar.destroy();
                statusBar = null;
            }
        }
        if (wizardPanel != null) {
            wizardPanel.destroy();
            wizardPanel = null;
        }
        if (controller != null) {
            controller.destroy();
            controller = null;
        }
        if (pairTreePanel != null) {
            pairTreePanel.destroy();
            pairTreePanel = null;
        }
        if (menuBar != null) {
            menuBar.destroy();
            menuBar = null;
        }
        if (listenerList != null) {
            listenerList.removeAll();
        }
        versionNetworkElement=null;
        removeAll();
        invalidate();
        Runtime.getRuntime().gc();
        DebugUtil.println("TopFrame for Version 4 destroy");
    }

  /**
   * Removes the children of the config screen panel before destroying it; the null check lets the
   * method run more than once.
   */
  private void clearView() {
        if (configScreenPanel != null) {
            configScreenPanel.removeAll();
            configScreenPanel.destroy();
            configScreenPanel=null;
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
        return wizardPanel;
    }

    public StatusBar getStatusBar() {
        return statusBar;
    }

    public TopFrameMenu getMenu() {
        return menuBar;
    }


 /**
  * Returns the common frame's menu bar, not the TopFrameMenu built in init.
  */
 public JMenuBar getJMenuBar() {
return commTopFrame.getJMenuBar();
 }

    public boolean isWizardMode() {
        return wizardMode;
    }


    /**
     * Tabs 1 and 2 are changed only when the element has a network element with product support;
     * enabling wizard mode disables them, and disabling it enables them again.
     */
    public void setWizardModeEnabled(boolean val) {

        wizardMode=val;
        if (versionNetworkElement != null &&
            versionNetworkElement.getMetaLightNE() !=null &&
            versionNetworkElement.getMetaLightNE().getIProductSupport() !=null) {
          GlobalResources.getComTopFrame().setTabEnabled(!wizardMode, 1, 2);
        }
    }

    /**
     * Builds the logic tree and selects the logical tab; then, if the current view is a
     * LogicalConnectionView, selects its inner tab. A RuntimeException, such as an out-of-range
     * index from setSelectedIndex, is printed and navigation ends there.
     */
    void navigateLogical(int tabIndex, boolean closeOtherBranches) {

        versionNetworkElement.createLogicTree(false);
        versionNetworkElement.selectLogicalTab();

        try {
          if (configScreenPanel.getCurrentConfigView() instanceof LogicalConnectionView) {
            ((LogicalConnectionView)configScreenPanel.getCurrentConfigView()).getTabbedPane().setSelectedIndex(tabIndex);
          }
        } catch (RuntimeException exc) {
          exc.printStackTrace();
        }

    }
      /**
       * Same as navigateLogical, but selects the connectivity tab of the element first.
       */
      void navigateConnectivity(int tabIndex, boolean closeOtherBranches) {
        
        versionNetworkElement.createLogicTree(false);
        versionNetworkElement.selectConnectivityTab();
        try {
          if (configScreenPanel.getCurrentConfigView() instanceof LogicalConnectionView) {
            ((LogicalConnectionView)configScreenPanel.getCurrentConfigView()).getTabbedPane().setSelectedIndex(tabIndex);
          }
        } catch (RuntimeException exc) {
          exc.printStackTrace();
        }
      }
      
      /**
       * Only changes the inner tab of the current LogicalConnectionView; the trees and outer tabs
       * are left as they are.
       */
      void navigateLogicalToTab(int tabIndex) {
        try {
          if (configScreenPanel.getCurrentConfigView() instanceof LogicalConnectionView) {
            ((LogicalConnectionView)configScreenPanel.getCurrentConfigView()).getTabbedPane().setSelectedIndex(tabIndex);
          }
        } catch (RuntimeException exc) {
          exc.printStackTrace();
        }
      }

  /**
   * Routes the model to the common multi-element tree when the logical tab is shown, otherwise to
   * this element's own pair tree.
   */
  void navigate(ConfigScreenModel model, boolean closeOtherBranches) {
  if (GlobalResources.getComTopFrame().isLogicalTabShown()) {      
    GlobalResources.getCommonMultiNeTreePanel().navigate(model,closeOtherBranches);
    
  } else {
    getTreePanel().navigate(model, closeOtherBranches);
  }
  }

    /**
     * Navigates without closing other tree branches.
     */
    public void navigate(ConfigScreenModel model) {
       navigate(model,false);
   }

/**
 * Returns early when the model equals the selected element's current model, so its agents are not
 * reset. Otherwise the old model's agents are cleared; any exception there, for example when
 * nothing is selected, is ignored and navigation goes on. The new model's agents are then cleared,
 * initialised and refreshed before the model is routed.
 */
public void navigate(ConfigScreenModel model, boolean physicalPane, boolean closeOtherBranches) {
    try {
      if (((PairModel)GlobalResources.getSelectedNetworkElement().getPairModel()).getCurrentConfigScreenModel().equals(model)){
        return ;
      }
      ((PairModel) GlobalResources.getSelectedNetworkElement().
       getPairModel()).getCurrentConfigScreenModel().clearAgents();

   } catch (Exception e) {
   }
  model.clearAgents();
  model.initAgents();
  model.refreshAgent();
  model.refreshAnotherAgent();
  navigate(model,  closeOtherBranches);
  
}

    /**
     * Looks up the model in the selected element's tree model, keyed by this element's attached
     * element and the alarm's AID.
     */
    public void navigateAlarm(CAid aid) {
        ConfigScreenModel model=((PairTreeModel)GlobalResources.getSelectedNetworkElement().getPairModel().
                getPairTreeModel()).getConfigScreenModel(versionNetworkElement.getAttached(), aid);


        navigate(model);
    }



    /**
     * Invalidate, validate and repaint make the common frame lay out its components again and
     * redraw.
     */
    public void refresh() {
        commTopFrame.invalidate();
        commTopFrame.validate();
        commTopFrame.repaint();
    }


    /**
     * Builds the help file name as mavDir + \Documentation\help\ + family name + "_R" + major +
     * "." + minor + "_Help.chm". The family is the first supported HELP item in the order 50, 600,
     * 700, 500, 1300, 2300, 130, 230. For example, major "3", minor 2 and HELP_600 give <600
     * name>_R3.2_Help.chm. When no item matches, hlpfile stays null.
     */
    public void showHelp() {
    try {
    String hlpfile = null;
        String hlp130 = "MetaLIGHT_130";
        String hlp1300 = "MetaLIGHT_1300";
        String hlp2300 = "MetaLIGHT_2300";
        String hlp230 = "MetaLIGHT_230";
        String  hlp50 = "MetaLIGHT_50";
        String  hlp600 = "MetaLIGHT_600";
        String hlp700 = "MetaLIGHT_700";
        String hlp500 = "MetaLIGHT_500";
        String  hlpPostfix ="_Help.chm";
        String  helpPath ="\\Documentation\\help\\";
        // When a pair with an attached element exists, its live product support and version are
        // used.
        if (versionNetworkElement.getPairModel().getPair() !=null &&
            versionNetworkElement.getPairModel().getPair().getAttached() !=null) {
          IProductSupport productSupport = versionNetworkElement.
              getPairModel().getPair().getAttached().getIProductSupport();
          int lastMLMinorVer = productSupport.getMinorVersion();
          String lastMajorVersion = MLVersion.getNeMajorBuildString(
              versionNetworkElement.getPairModel().getPair().
              getAttached().getMLVersion().toString());

            if (productSupport.isSupported(SupportItem.HELP_50)) {
              hlpfile = getMavDir() + helpPath  + hlp50 +
                  "_R" + lastMajorVersion + "." + lastMLMinorVer + hlpPostfix;
            }
            else if (productSupport.isSupported(SupportItem.HELP_600)) {
              hlpfile = getMavDir() + helpPath  + hlp600 +
                  "_R" + lastMajorVersion + "." + lastMLMinorVer + hlpPostfix;
            }
            else if (productSupport.isSupported(SupportItem.HELP_700)) {
              hlpfile = getMavDir() + helpPath + hlp700 + "_R" +
                  lastMajorVersion + "." + lastMLMinorVer + hlpPostfix;
            }
            else if (productSupport.isSupported(SupportItem.HELP_500)) {
              hlpfile = getMavDir() + helpPath  + hlp500 +
                  "_R" + lastMajorVersion + "." + lastMLMinorVer + hlpPostfix;
            }
            else if (productSupport.isSupported(SupportItem.HELP_1300)) {
              hlpfile = getMavDir() + helpPath + hlp1300 + "_R" + lastMajorVersion + "." + lastMLMinorVer + hlpPostfix;
            }
            else if (productSupport.isSupported(SupportItem.HELP_2300)) {
              hlpfile = getMavDir() + helpPath + hlp2300 + "_R" + lastMajorVersion + "." + lastMLMinorVer + hlpPostfix;
            }

            else if (productSupport.isSupported(SupportItem.HELP_130)) {
              hlpfile = getMavDir() + helpPath + hlp130 + "_R" + lastMajorVersion + "." + lastMLMinorVer + hlpPostfix;
            }
            else if (productSupport.isSupported(SupportItem.HELP_230)) {
              hlpfile = getMavDir() + helpPath + hlp230 + "_R" + lastMajorVersion + "." + lastMLMinorVer + hlpPostfix;
            }

        } else {
          // Without an attached element, the last connected version and minor build stored in
          // Persistency are used; if either is missing, hlpfile stays null and the help folder is
          // opened instead.
          String
          lastMLVer = Persistency.getProperty("ConnectionManager.last_connect");
          Integer lastMLMinorVerInreger = Persistency.getIntegerProperty(
              "ConnectionManager.last_connect_minor_build");

          if (lastMLVer != null && lastMLMinorVerInreger != null) {
            int lastMLMinorVer = lastMLMinorVerInreger;
            String lastMajorVersion = MLVersion.getNeMajorBuildString(lastMLVer);
            
          IProductSupport productSupport = new ProductSupport(MLVersion.getNeModel(lastMLVer), MLVersion.getNeMajorBuild(lastMLVer), lastMLMinorVer, null, null);

          if (productSupport.isSupported(SupportItem.HELP_50)) {
            hlpfile = getMavDir() + helpPath  + hlp50 +
                "_R" + lastMajorVersion + "." + lastMLMinorVer + hlpPostfix;
          } else if (productSupport.isSupported(SupportItem.HELP_600)) {
            hlpfile = getMavDir() + helpPath  + hlp600 +
                "_R" + lastMajorVersion + "." + lastMLMinorVer + hlpPostfix;
          }
          else if (productSupport.isSupported(SupportItem.HELP_700)) {
            hlpfile = getMavDir() + helpPath + hlp700 + "_R" + lastMajorVersion + "." + lastMLMinorVer + hlpPostfix;
          }
          else if (productSupport.isSupported(SupportItem.HELP_500)) {
            hlpfile = getMavDir() + helpPath  + hlp500 +
                "_R" + lastMajorVersion + "." + lastMLMinorVer + hlpPostfix;
          }
          else if (productSupport.isSupported(SupportItem.HELP_1300)) {
            hlpfile = getMavDir() + helpPath + hlp1300 + "_R" + lastMajorVersion + "." + lastMLMinorVer + hlpPostfix;
          }
          else if (productSupport.isSupported(SupportItem.HELP_2300)) {
            hlpfile = getMavDir() + helpPath + hlp2300 + "_R" + lastMajorVersion + "." + lastMLMinorVer + hlpPostfix;
          }

          else if (productSupport.isSupported(SupportItem.HELP_130)) {
            hlpfile = getMavDir() + helpPath + hlp130 + "_R" + lastMajorVersion + "." + lastMLMinorVer + hlpPostfix;
          }
          else if (productSupport.isSupported(SupportItem.HELP_230)) {
            hlpfile = getMavDir() + helpPath + hlp230 + "_R" + lastMajorVersion + "." + lastMLMinorVer + hlpPostfix;
          }
        }

        }

        // Searches each java.library.path entry for hh.exe. The first folder that has it opens the
        // help file with hh.exe if the file exists; otherwise it starts that folder's Explorer.exe
        // on the help folder. The method returns after this first match.
        StringTokenizer paths = new StringTokenizer(System.getProperty(
            "java.library.path"), System.getProperties().getProperty("path.separator"));
        DebugUtil.println("ver 4 All computer path " +
                          System.getProperty("java.library.path"));
        DebugUtil.println("Help FIle is " + hlpfile +
                          " help path " + helpPath);

        while (paths.hasMoreTokens()) {

          String path = paths.nextToken();

          DebugUtil.
              println("ver 4 computer path " + path + " getMavDir() " +
                      getMavDir());

          if (new File(path, "hh.exe").exists()) {
            if (hlpfile != null && new File(hlpfile).exists()) {
              Runtime.getRuntime().exec(new String[] {path + "\\hh.exe", hlpfile});
            } else {
              Runtime.getRuntime().exec(new String[] {path + "\\Explorer.exe", getMavDir() + helpPath});
            }
              return;

          }
        }
         // Reached only when no library path entry contains hh.exe; the programs are then started
         // from the help folder itself.
         String newPath = getMavDir() + helpPath;
        
        DebugUtil.println("Help FIle is " + hlpfile + " newPath " + newPath);
        if (hlpfile != null && new File(hlpfile).exists()) {
           Runtime.getRuntime().exec(new String[] {newPath + "hh.exe", hlpfile});
        } else {
         Runtime.getRuntime().exec(new String[] {newPath + "\\Explorer.exe", newPath});
       }
          return;
      }
      catch (IOException e) {
        // An IOException from starting a program is shown to the user, not rethrown.
        MessageDialog.showErrorDialog(e.getMessage());
      }
    }

 /**
  * Uses the common frame's directory when it reports isEMSLaunch, otherwise the JVM's working
  * directory.
  */
 public String getMavDir() {
   if (GlobalResources.getComTopFrame().isEMSLaunch()) {
     return GlobalResources.getComTopFrame().getMavDir();
   }
   return (String)System.getProperties().get("user.dir");
 }
  /**
   * Values are in KB by integer division; the percent format multiplies the fraction by 100. For
   * example, 262144 KB heap and 65536 KB free show as 196608 KB used (75%). Each figure reads
   * Runtime separately, so they can differ slightly.
   */
  public void showMemoryStatus() {
    String msg = MessageFormat.format(
        "Memory Status:\n" +
        "  Heap - {0,number,integer} KB,\n" +
        "  Free - {1,number,integer} KB,\n" +
        "  Used - {2,number,integer} ({3,number,percent}).",
        new Object[] {
        new Long(Runtime.getRuntime().totalMemory() / 1024),
        new Long(Runtime.getRuntime().freeMemory() / 1024),
        new Long(
        (Runtime.getRuntime().totalMemory() -
         Runtime.getRuntime().freeMemory()) / 1024),
        new Double( (double) (Runtime.getRuntime().totalMemory() -
                        Runtime.getRuntime().freeMemory()) /
                   (double) Runtime.getRuntime().totalMemory())
    });

    MessageDialog.showNotificationDialog(commTopFrame, msg);

  }

    /**
     * The menu and wizard panel are notified first, then the local listeners. The list stores
     * class and listener pairs, so the loop steps by two from the end; a length of 6 visits
     * indices 4, 2 and 0. After a LOGGED_IN event, the persisted wizard is reopened if the
     * persisted wizard mode is true.
     */
    public void connectionStatusChanged(ConnectionStatusEvent event) {
        DebugUtil.println("Version TopFrame connectionStatusChanged .. " + event,2);
        menuBar.connectionStatusChanged(event);
        wizardPanel.connectionStatusChanged(event);

        // Go thru this listener's listener list
        Object[] listeners = listenerList.getListenerList();
        for (int i = listeners.length-2; i>=0; i-=2) {
            if (listeners[i]==ConnectionStatusListener.class) {
                ((ConnectionStatusListener) listeners[i+1]).connectionStatusChanged(event);
            }
        }

        if(event.getNewStatus().equals(NEConnectionStatus.LOGGED_IN) && getWizardModePersistency()){
            controller.doShowWizard(new String[]{Persistency.getProperty("wizardName")}, true); //go with wizard the user was on

        }
    }

    public Controller getController() {
        return controller;
    }

    public boolean isEMSLaunch() {
        return isEMSLaunch;
    }

    /**
     * Vetoes the expansion when the node's model is not accessible; each node on the path must be
     * a ConfigScreenModel, or the cast fails.
     */
    public void treeWillExpand(TreeExpansionEvent treeExpansionEvent) throws ExpandVetoException {

        ( (ConfigScreenModel) treeExpansionEvent.getPath().
                   getLastPathComponent()).getAid();

        if (!((ConfigScreenModel) treeExpansionEvent.getPath().getLastPathComponent()).
            isAccesible()) {
            throw new ExpandVetoException(treeExpansionEvent);
        }

    }

    /**
     * Collapsing is never vetoed.
     */
    public void treeWillCollapse(TreeExpansionEvent treeExpansionEvent) {
    }

    /**
     * After an expand or collapse, the node's model recomputes its tree status.
     */
    public void treeExpanded(TreeExpansionEvent event) {
        ((ConfigScreenModel)event.getPath().getLastPathComponent()).calculateNewTreeStatus();
    }

    public void treeCollapsed(TreeExpansionEvent event) {
        ((ConfigScreenModel)event.getPath().getLastPathComponent()).calculateNewTreeStatus();
    }

    /**
     * Does nothing after destroy or when no view is shown; otherwise the current view reloads its
     * data from the network element.
     */
    private void refreshCurrentView() {
       if (configScreenPanel != null && configScreenPanel.getCurrentConfigView() != null) {
           configScreenPanel.getCurrentConfigView().doRefreshFromNE();
       }
    }
    
    /**
     * Returns null once destroy has cleared the config screen panel.
     */
    public String getConfigPanelTitle() {
        if (configScreenPanel != null) {
            return configScreenPanel.getTitle();
        }
        return null;
    }

    public String getRunningVersion() {
       return  versionNetworkElement.getCommonRunningVersion();
}

    /**
     * Each persisted setter writes its property and saves at once, so every call is written to
     * storage straight away.
     */
    public void setWizardModePersistency(boolean wizardMode) {
        Persistency.setProperty("wizardMode", wizardMode);
        Persistency.save();
    }

    public void setWizardNamePersistency(String wizardName) {
        Persistency.setProperty("wizardName", wizardName);
        Persistency.save();
    }

    public void setWizardAidPersistency(String aid) {
        Persistency.setProperty("wizardAid", aid);
        Persistency.save();
    }

    /**
     * A missing "wizardMode" property reads as false.
     */
    public boolean getWizardModePersistency() {
        if (Persistency.getBooleanProperty("wizardMode") != null) {
            return Persistency.getBooleanProperty("wizardMode");
        }
        return false;
    }

    public String getWizardNamePersistency() {
        return Persistency.getProperty("wizardName");
    }

    public String getWizardStepPersistency() {
        return Persistency.getProperty("wizardStep");
    }

    /**
     * Both periodic refresh methods need init to have run, because menuBar is null before it.
     */
    public boolean getPeriodicRefresh() {
        return menuBar.getPeriodicRefresh();
    }


    public void reversePeriodicRefresh() {
        menuBar.reversePeriodicRefresh();
    }

    public ConfigScreenModel getSelectedConfigScreenModel() {
        return getTreePanel().getSelectedConfigScreenModel();
    }

    public VersionNetworkElement getVersionNetworkElement() {
        return versionNetworkElement;
    }

    /**
     * Listeners are stored under the ConnectionStatusListener class key that
     * connectionStatusChanged matches on.
     */
    void addConnectionStatusListener(ConnectionStatusListener l) {
        listenerList.add(ConnectionStatusListener.class, l);
    }

    void removeConnectionStatusListener(ConnectionStatusListener l) {
        listenerList.remove(ConnectionStatusListener.class, l);
    }

    /**
     * Tab index 1 counts as logical and 0 as physical; when tab 2 is selected, both methods return
     * false.
     */
    public boolean isLogicalTabSelected() {
        return versionNetworkElement.getCommonTopFrame().getSelectedTab()==1;
    }

    public boolean isPhysicalTabSelected() {
        return versionNetworkElement.getCommonTopFrame().getSelectedTab()==0;
    }

    /**
     * After the common frame's title changes, the status bar's element status updates its TID.
     */
    public void setTitle(String title) {
        GlobalResources.getComTopFrame().setTitle(title);
       statusBar.getNeStatus().updateNewTid();
    }

    public void setTidStatusbar(){
    }
}
