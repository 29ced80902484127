/*
 * Provides the Swing panel for one network element version: it builds the config, tree, alarm,
 * status-bar and wizard panels, sets which common-frame tabs are enabled, and routes navigation,
 * help and wizard-state requests. Connection status events flow from the element's connection
 * manager into connectionStatusChanged, which updates the menu and wizard panel and then fans out
 * to the listeners held in listenerList. The constructor must run before init(), because init()
 * creates the menu bar and connectionStatusChanged, getPeriodicRefresh and reversePeriodicRefresh
 * all call it. destroy() undoes the registrations and nulls most fields, so most getters return
 * null afterwards.
 */
package com.belreNex.pcgui;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.dalmetro.version.IProductSupport;
import com.dalmetro.version.MLVersion;
import com.dalmetro.version.SupportItem;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.PairModel;
import com.belreNex.pcgui.model.PairTreeModel;
import com.belreNex.pcgui.view.config.LogicalConnectionView;
import com.belreNex.pcgui.wizard.WizardManager;
import com.belreNex.util.DebugUtil;
import com.belreNex.util.ListenerList;
import com.belreNex.util.Persistency;
import com.belreNex.version.ProductSupport;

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

/**
 * Acts as the connection status listener for its element and as the expansion listener for the
 * configuration tree.
 */
public class TopFrame extends JPanel implements ConnectionStatusListener,TreeWillExpandListener,TreeExpansionListener
{

    private ConfigScreenPanel              configScreenPanel;
    private AlarmStatusPanel               alarmStatusPanel;
    private PairTreePanel                  pairTreePanel;
    private WizardPanel                    wizardPanel;
    private StatusBar                      statusBar;
    private TopFrameMenu                   menuBar;
    private boolean                        wizardMode;
    private Controller                     controller;
    private static boolean 				   isEMSLaunch=false;
    private com.dalmetro.pcgui.TopFrame     commTopFrame;    
    private VersionNetworkElement    versionNetworkElement;
    /**
     * Holds class/listener pairs keyed by ConnectionStatusListener.class; connectionStatusChanged
     * walks these pairs to forward each event.
     */
    private ListenerList                   listenerList;


    /**
     * Order matters: the controller is created before the panels, and the panels before
     * initListeners, because initListeners reads statusBar and alarmStatusPanel. Tab states are
     * set last, once the wizard flag and the attached element are known.
     */
    TopFrame(VersionNetworkElement newNetworkElement)
    {
        versionNetworkElement = newNetworkElement;
        this.commTopFrame = versionNetworkElement.getCommonTopFrame();
        // The wizard manager is given the common frame, not this panel.
        WizardManager.getInstance().setTopFrame(commTopFrame);
        controller = new Controller(this);
        this.listenerList = new ListenerList();
        cretaePanels();        
        initListeners();
        // In wizard mode, tabs 1 and 2 are disabled whatever the element supports.
        if(this.isWizardMode())	{
        	GlobalResources.getComTopFrame().setTabEnabled(1,false);
        	GlobalResources.getComTopFrame().setTabEnabled(2,false);        	
        }
        else if (GlobalResources.getComTopFrame().getFirstElementNetworkVersion() != null && GlobalResources.getComTopFrame().getFirstElementNetworkVersion().getKey().equals(versionNetworkElement.getKey()))
        {
        	// The common frame's first element gets tab 1 enabled. Tab 2 follows ERPS support on
        	// the attached element and stays disabled when nothing is attached.
        	GlobalResources.getComTopFrame().setTabEnabled(true,1,0);
        	if (versionNetworkElement.getAttached() != null) 
        	{
        		 if (versionNetworkElement.getAttached().isSupported(SupportItem.ERPS))
        		 {
        			 
        			 GlobalResources.getComTopFrame().setTabEnabled(2,true);
        		 }
        		 else
        			 GlobalResources.getComTopFrame().setTabEnabled(2,false);
        	}
        	else
        	{
        		GlobalResources.getComTopFrame().setTabEnabled(2,false);
        	}
        }
        else
        {
        	// Any other element gets tab 1 disabled, with the same ERPS rule for tab 2.
        	GlobalResources.getComTopFrame().setTabEnabled(1,false);
        	if (versionNetworkElement.getAttached() != null)
        	{
        		 if (versionNetworkElement.getAttached().isSupported(SupportItem.ERPS))
        			 GlobalResources.getComTopFrame().setTabEnabled(2,true);
        		 else
            		 GlobalResources.getComTopFrame().setTabEnabled(2,false);
            }
        	else
        	{
        		GlobalResources.getComTopFrame().setTabEnabled(2,false);
        	}
	  	}
        LogWindow.getComInstance().selectLogWindow();
    }

    /**
     * Routes events from the connection manager to this panel; connectionStatusChanged then passes
     * them on to the status bar, the alarm panel and the NE status, in that registration order.
     */
    private void initListeners()
    {
      versionNetworkElement.getConnectionManager().addConnectionStatusListener(this);
      // The status bar's activity LED observes TL1 traffic on the pair model.
      versionNetworkElement.getPairModel().addTL1ActivityListener(statusBar.getTL1ActivityLed());
      addConnectionStatusListener(statusBar);
      addConnectionStatusListener(alarmStatusPanel);
      addConnectionStatusListener(statusBar.getNeStatus());
      // F5 refreshes the current view from the NE
      AWTEventListener listener = new AWTEventListener() {
    	  // The listener is registered on the default toolkit, so it sees key presses from every
    	  // component in the application, not only from this panel.
    	  public void eventDispatched(AWTEvent ev)
    	  {
    		  if (ev instanceof KeyEvent)
    		  {
    			  KeyEvent key=(KeyEvent)ev;
    			  // Only KEY_PRESSED is handled, so holding F5 repeats the refresh but releasing
    			  // it does nothing. Consuming the event stops the focused component from also
    			  // acting on it.
    			  if ((key.getID() == KeyEvent.KEY_PRESSED) && KeyEvent.getKeyText(key.getKeyCode()).equals("F5"))
    			  {
    				  refreshCurrentView();
    				  key.consume();
    			  }
    		  }
    	  }
      };
    	  // KEY_EVENT_MASK limits the toolkit to delivering key events to this listener.
    	  Toolkit.getDefaultToolkit().addAWTEventListener(listener,AWTEvent.KEY_EVENT_MASK);
    }
    /**
     * Reverses the connection-manager, TL1-activity and three status-listener registrations made
     * in initListeners.
     */
    private void removeListeners()
    {
        versionNetworkElement.getConnectionManager().removeConnectionStatusListener(this);
        versionNetworkElement.getPairModel().removeTL1ActivityListener(statusBar.getTL1ActivityLed());
        removeConnectionStatusListener(statusBar);
        removeConnectionStatusListener(alarmStatusPanel);
        removeConnectionStatusListener(statusBar.getNeStatus());
    }

    /**
     * configScreenPanel must exist before initWizardPanel, which adds the wizard panel into it.
     */
    private void cretaePanels()
    {
        configScreenPanel = new ConfigScreenPanel((PairModel)this.versionNetworkElement.getPairModel());
        pairTreePanel = new PairTreePanel(this, (PairModel)this.versionNetworkElement.getPairModel());
        alarmStatusPanel = new AlarmStatusPanel(this, ((PairModel)this.versionNetworkElement.getPairModel()).getAlarmStatusModel());
        statusBar = new StatusBar(this.versionNetworkElement);
        initWizardPanel();
        // The same LED instance serves both as the TL1 activity listener and as the pair model's
        // animator.
        this.versionNetworkElement.getPairModel().setAnimator(statusBar.getTL1ActivityLed());
    }

    /**
     * Equal preferred, minimum and maximum heights pin the panel at 130 pixels. The 9999 width
     * lets BorderLayout.NORTH stretch it across the config panel. It starts hidden.
     */
    private void initWizardPanel()
    {
    	wizardPanel=new WizardPanel(this.versionNetworkElement);
		wizardPanel.setPreferredSize(new Dimension(9999, 130));
		wizardPanel.setMaximumSize(new Dimension(9999, 130));
		wizardPanel.setMinimumSize(new Dimension(9999, 130));
    	
		configScreenPanel.add(wizardPanel,BorderLayout.NORTH);
		wizardPanel.setVisible(false);
    }
    
    /**
     * Second construction stage; menuBar exists only after this runs, and checkAvailability runs
     * after the controller has been initialised.
     */
    void init() 
    {
        menuBar = new TopFrameMenu((PairModel)this.versionNetworkElement.getPairModel());
        controller.init();
        menuBar.checkAvailability();
        configScreenPanel.init();
        statusBar.init();
    }

    /**
     * The alarm panel and status bar are destroyed only when the common frame has no multi-NE
     * alarm panel. Otherwise both stay alive and keep their references.
     */
    public void destroy() {
        removeListeners();
        clearView();
        // The search field is cleared only when this element is the common frame's first element.
        if (GlobalResources.getComTopFrame().getFirstElementNetworkVersion() != null && GlobalResources.getComTopFrame().getFirstElementNetworkVersion().getKey().equals(versionNetworkElement.getKey()))
            GlobalResources.getComTopFrame().getLinksTreePanel().getSearchPanel().clearTxtSearchField();
        if(GlobalResources.getComTopFrame().getMultiNeAlarmStatusPanel()==null){
        	alarmStatusPanel.destroy();
            alarmStatusPanel = null;
            if (statusBar!=null) {
				statusBar.destroy();
				statusBar = null;
			}

        }
        
        wizardPanel.destroy();
        wizardPanel = null;
        controller.destroy();
        controller = null;
        pairTreePanel.destroy();
        pairTreePanel = null;
        menuBar.destroy();
        menuBar = null;
        // Drops all forwarded status listeners before the element reference is released.
        listenerList.removeAll();
        versionNetworkElement = null;
        this.removeAll();
        this.invalidate();
        // Asks the JVM for a collection once the panel's references have been dropped.
        Runtime.getRuntime().gc();
        DebugUtil.println("TopFrame for Version 4 destroy");
    }

    /**
     * The null check makes a second call a no-op, and getConfigPanelTitle returns null afterwards.
     */
    private void clearView()
    {
        if (configScreenPanel!=null)
        {
            configScreenPanel.removeAll();
            configScreenPanel.destroy();
            configScreenPanel=null;
        }
        
    }

    public PairTreePanel getTreePanel()
    {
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

    public JMenuBar getJMenuBar() {
        return commTopFrame.getJMenuBar();
    }

    public boolean isWizardMode() {
        return wizardMode;
    }

    /**
     * The flag is always stored, but tabs 1 and 2 are toggled only when product support is
     * available. Entering wizard mode disables them, and leaving it re-enables them.
     */
    public void setWizardModeEnabled(boolean val)
    {
        wizardMode = val;
        if (versionNetworkElement != null && versionNetworkElement.getMetaLightNE() != null && versionNetworkElement.getMetaLightNE().getIProductSupport() != null)
        	GlobalResources.getComTopFrame().setTabEnabled(!wizardMode,1,2);
    }

    /**
     * Builds the logical tree and selects the logical tab before choosing a sub-tab. The sub-tab
     * is set only when the current view is a LogicalConnectionView. A runtime failure, such as an
     * out-of-range index, is printed and not rethrown.
     */
    void navigateLogical(int tabIndex, boolean closeOtherBranches)
    {
        versionNetworkElement.createLogicTree(false);
        versionNetworkElement.selectLogicalTab();
        try
		{
                                if ( configScreenPanel.getCurrentConfigView() instanceof LogicalConnectionView )
                                    ((LogicalConnectionView)configScreenPanel.getCurrentConfigView()).getTabbedPane().setSelectedIndex(tabIndex);
		}
		catch (RuntimeException exc)
		{
			exc.printStackTrace();
		}
    }
    /**
     * Like navigateLogical, but assumes the logical view is already showing and does not rebuild
     * the tree.
     */
    void navigateLogicalToTab(int tabIndex)
    {
        try
		{
                    if ( configScreenPanel.getCurrentConfigView() instanceof LogicalConnectionView )
                            ((LogicalConnectionView)configScreenPanel.getCurrentConfigView()).getTabbedPane().setSelectedIndex(tabIndex);
		}
		catch (RuntimeException exc)
		{
			exc.printStackTrace();
		}
    }



    /**
     * When the common frame shows the logical tab, the multi-NE tree navigates; otherwise this
     * element's own pair tree does.
     */
    void navigate(ConfigScreenModel model, boolean closeOtherBranches)
    {
    		if(GlobalResources.getComTopFrame().isLogicalTabShown())
    			GlobalResources.getCommonMultiNeTreePanel().navigate(model, closeOtherBranches);
    		else
               getTreePanel().navigate(model, closeOtherBranches);
    }

    /**
     * Goes straight to tree navigation with closeOtherBranches false, so no agents are cleared or
     * refreshed.
     */
    public void navigate(ConfigScreenModel model)
    {
        navigate(model, false);
    }

    /**
     * When the selected element's current model already equals the target, it returns without
     * doing anything. Otherwise the old model's agents are cleared first. Any exception during
     * this check, for example when there is no selected element or current model, is swallowed and
     * navigation continues.
     */
    public void navigate(ConfigScreenModel model, boolean physicalPane, boolean closeOtherBranches)
    {        
        try
		{
            if (!((PairModel)GlobalResources.getSelectedNetworkElement().getPairModel()).getCurrentConfigScreenModel().equals(model))
            	((PairModel)GlobalResources.getSelectedNetworkElement().getPairModel()).getCurrentConfigScreenModel().clearAgents();
            else
            	return;
		}
		catch (Exception e)
		{

		}

        // The target's agents are cleared, re-created and refreshed before the tree moves to it,
        // so the screen opens with fresh data.
        model.clearAgents();
        model.initAgents();
        model.refreshAgent();
        model.refreshAnotherAgent();
        
        navigate(model, closeOtherBranches);
    }

    /**
     * Looks up the model from the selected element's tree using this element's attached NE and the
     * alarm's aid. It uses the plain navigate, so agents are not refreshed.
     */
    public void navigateAlarm(CAid aid) {
        ConfigScreenModel model = ((PairTreeModel)GlobalResources.getSelectedNetworkElement().getPairModel().getPairTreeModel()).getConfigScreenModel(this.versionNetworkElement.getAttached(), aid);
        navigate(model);
    }

    /**
     * invalidate, validate and then repaint forces the common frame to redo its layout before
     * redrawing.
     */
    public void refresh()
    {
        commTopFrame.invalidate();
        commTopFrame.validate();
        commTopFrame.repaint();
    }

    /**
     * Picks a version-specific CHM help file and opens it with hh.exe; when no such file exists,
     * it opens the help folder instead.
     */
    public void showHelp()
    {
        try
        {
            String hlpfile=null;
            String hlp130="MetaLIGHT_130";
            String hlp1300="MetaLIGHT_1300";
            String hlp2300="MetaLIGHT_2300";
            String hlp230="MetaLIGHT_230";
            String hlp50="MetaLIGHT_50";
            String hlp600="MetaLIGHT_600";
            String hlp500="MetaLIGHT_500";
            String hlp700="MetaLIGHT_700";
            String hlpPostfix="_Help.chm";
            String helpPath="\\Documentation\\help\\";
                
            // Versions come from the attached element when there is one, otherwise from the
            // persisted last connection.
            if (this.versionNetworkElement.getPairModel().getPair() != null && this.versionNetworkElement.getPairModel().getPair().getAttached()!=null)
            {
                IProductSupport productSupport=this.versionNetworkElement.getPairModel().getPair().getAttached().getIProductSupport();
                int lastMLMinorVer=productSupport.getMinorVersion();

                String lastMajorVersion=MLVersion.getNeMajorBuildString(this.versionNetworkElement.getPairModel().getPair().getAttached().getMLVersion().toString());

                // The first supported help item in this fixed order wins, and no match leaves
                // hlpfile null. For example, a major build string "4", minor version 2 and
                // HELP_600 give getMavDir() plus \Documentation\help\MetaLIGHT_600_R4.2_Help.chm.
                if (productSupport.isSupported(SupportItem.HELP_50))
                    hlpfile=getMavDir()+helpPath+hlp50+"_R"+lastMajorVersion+"."+lastMLMinorVer+hlpPostfix;
                else if (productSupport.isSupported(SupportItem.HELP_600))
                    hlpfile=getMavDir()+helpPath+hlp600+"_R"+lastMajorVersion+"."+lastMLMinorVer+hlpPostfix;
                else if (productSupport.isSupported(SupportItem.HELP_700))
                    hlpfile=getMavDir()+helpPath+hlp700+"_R"+lastMajorVersion+"."+lastMLMinorVer+hlpPostfix;
                else if (productSupport.isSupported(SupportItem.HELP_500))
                    hlpfile=getMavDir()+helpPath+hlp500+"_R"+lastMajorVersion+"."+lastMLMinorVer+hlpPostfix;
                else if (productSupport.isSupported(SupportItem.HELP_1300))
                    hlpfile=getMavDir()+helpPath+hlp1300+"_R"+lastMajorVersion+"."+lastMLMinorVer+hlpPostfix;
                else if (productSupport.isSupported(SupportItem.HELP_2300))
                    hlpfile=getMavDir()+helpPath+hlp2300+"_R"+lastMajorVersion+"."+lastMLMinorVer+hlpPostfix;
                else if (productSupport.isSupported(SupportItem.HELP_130))
                    hlpfile=getMavDir()+helpPath+hlp130+"_R"+lastMajorVersion+"."+lastMLMinorVer+hlpPostfix;
                else if (productSupport.isSupported(SupportItem.HELP_230))
                    hlpfile=getMavDir()+helpPath+hlp230+"_R"+lastMajorVersion+"."+lastMLMinorVer+hlpPostfix;
            }
            else
            {
                // No attached NE: fall back to the version of the last connection
                String lastMLVer=Persistency.getProperty("ConnectionManager.last_connect");
                // Both persisted values must exist; otherwise hlpfile stays null and only the
                // folder can be opened. A ProductSupport is rebuilt from the saved model, major
                // and minor build to answer the same support checks.
                Integer lastMLMinorVerInreger=Persistency.getIntegerProperty("ConnectionManager.last_connect_minor_build");
                if (lastMLVer!=null && lastMLMinorVerInreger!=null)
                {
                    int lastMLMinorVer=lastMLMinorVerInreger.intValue();

                    String lastMajorVersion=MLVersion.getNeMajorBuildString(lastMLVer);

                    IProductSupport productSupport=new ProductSupport(MLVersion.getNeModel(lastMLVer), MLVersion.getNeMajorBuild(lastMLVer),lastMLMinorVer, null, null);
                    if (productSupport.isSupported(SupportItem.HELP_50))
                        hlpfile=getMavDir()+helpPath+hlp50+"_R"+lastMajorVersion+"."+lastMLMinorVer+hlpPostfix;
                    else if (productSupport.isSupported(SupportItem.HELP_600))
                        hlpfile=getMavDir()+helpPath+hlp600+"_R"+lastMajorVersion+"."+lastMLMinorVer+hlpPostfix;
                    else if (productSupport.isSupported(SupportItem.HELP_700))
                        hlpfile=getMavDir()+helpPath+hlp700+"_R"+lastMajorVersion+"."+lastMLMinorVer+hlpPostfix;
                    else if (productSupport.isSupported(SupportItem.HELP_500))
                        hlpfile=getMavDir()+helpPath+hlp500+"_R"+lastMajorVersion+"."+lastMLMinorVer+hlpPostfix;
                    else if (productSupport.isSupported(SupportItem.HELP_1300))
                        hlpfile=getMavDir()+helpPath+hlp1300+"_R"+lastMajorVersion+"."+lastMLMinorVer+hlpPostfix;
                    else if (productSupport.isSupported(SupportItem.HELP_2300))
                        hlpfile=getMavDir()+helpPath+hlp2300+"_R"+lastMajorVersion+"."+lastMLMinorVer+hlpPostfix;
                    else if (productSupport.isSupported(SupportItem.HELP_130))
                        hlpfile=getMavDir()+helpPath+hlp130+"_R"+lastMajorVersion+"."+lastMLMinorVer+hlpPostfix;
                    else if (productSupport.isSupported(SupportItem.HELP_230))
                        hlpfile=getMavDir()+helpPath+hlp230+"_R"+lastMajorVersion+"."+lastMLMinorVer+hlpPostfix;
                }
            }


            // Scans java.library.path in order. The first directory holding hh.exe is used, either
            // to open the file when it exists or to run Explorer.exe from that same directory on
            // the help folder.
            StringTokenizer paths=new StringTokenizer(System.getProperty("java.library.path"), System.getProperties().getProperty("path.separator"));
            DebugUtil.println( "ver 4 All computer path " + System.getProperty("java.library.path") );
            DebugUtil.println( "Help FIle is " + hlpfile+" help path "+helpPath );
            while (paths.hasMoreTokens())
            {
                String path = paths.nextToken();
                DebugUtil.println( "ver 4 computer path " + path +" getMavDir() "+getMavDir());
                if (new java.io.File(path,"hh.exe").exists())
                {
                    if (hlpfile!=null && new java.io.File(hlpfile).exists())
                    {
                        Runtime.getRuntime().exec(new String[] {path+"\\hh.exe", hlpfile});
                        return;
                    }
                    else
                    {
                        Runtime.getRuntime().exec(new String[] {path+"\\Explorer.exe", getMavDir()+helpPath});
                        return;
                    }
                }
            }
            // Reached only when no library-path entry contains hh.exe; the help folder itself is
            // then used as the launcher location.
            String newPath=getMavDir()+ helpPath;
                        
            DebugUtil.println( "Help FIle is " + hlpfile+ " newPath "+newPath  );
            if (hlpfile!=null && new java.io.File(hlpfile).exists())
            {
                    Runtime.getRuntime().exec(new String[] {newPath+"hh.exe", hlpfile});
                    return;                
            }
            else
            {
                Runtime.getRuntime().exec(new String[] {newPath+"\\Explorer.exe", newPath});
                return;
            }
        }
        catch (IOException e)
        {
        	// Failures to start a process surface as an error dialog with the exception message.
        	MessageDialog.showErrorDialog(e.getMessage());
        }
    }
        
    /**
     * For an EMS launch the common frame supplies the base directory; otherwise it is the JVM
     * working directory from user.dir.
     */
    public String getMavDir()
    {
    	if(GlobalResources.getComTopFrame().isEMSLaunch()){
    		return GlobalResources.getComTopFrame().getMavDir();
        }
        else
        	return (String)System.getProperties().get("user.dir");
    }

    /**
     * Values are in KB, and the used share is a fraction formatted as a percent. For example, a
     * total of 102400 KB and free memory of 25600 KB give used 76800 KB (75%). Each Runtime call
     * reads memory separately, so the figures can drift slightly between calls.
     */
    public void showMemoryStatus()
    {
        String msg=MessageFormat.format("Memory Status:\n  Heap - {0,number,integer} KB,\n  Free - {1,number,integer} KB,\n  Used - {2,number,integer} ({3,number,percent}).",
                new Object[] {  new Long(Runtime.getRuntime().totalMemory()/1024),
                                new Long(Runtime.getRuntime().freeMemory()/1024),
                                new Long((Runtime.getRuntime().totalMemory()-Runtime.getRuntime().freeMemory())/1024),
                                new Double(((double)(Runtime.getRuntime().totalMemory()-Runtime.getRuntime().freeMemory()))/Runtime.getRuntime().totalMemory())
                             });
        MessageDialog.showNotificationDialog(this.commTopFrame, msg);
    }

    /**
     * The menu and wizard panel are updated before the registered listeners.
     */
    public void connectionStatusChanged(ConnectionStatusEvent event)
    {
    	DebugUtil.println("Version TopFrame connectionStatusChanged .. "+event,2);
        menuBar.connectionStatusChanged(event);
        wizardPanel.connectionStatusChanged(event);
        // Let the listenerList know that the status has been updated
        Object[] listeners = listenerList.getListenerList();     
        // Pairs are read from the end, so the last registered listener hears the event first. With
        // the three from initListeners, indices 4, 2 and 0 reach the NE status, the alarm panel
        // and the status bar, in that order.
        for (int i = listeners.length-2; i>=0; i-=2) 
        {
             if (listeners[i]==ConnectionStatusListener.class)
                 ((ConnectionStatusListener)listeners[i+1]).connectionStatusChanged(event);
        }
        // After a login, a wizard left open in a saved session is reopened by its saved name.
        if(event.getNewStatus().equals(NEConnectionStatus.LOGGED_IN) && getWizardModePersistency())
        	controller.doShowWizard(new String[]{Persistency.getProperty("wizardName")},true);
    }

    public Controller getController() {
        return controller;
    }

    public boolean isEMSLaunch() {
    	return isEMSLaunch;
    }
    
	/**
	 * Expansion is vetoed for nodes whose model reports itself inaccessible. Tree nodes must be
	 * ConfigScreenModel instances, or the cast fails.
	 */
	public void treeWillExpand(
		TreeExpansionEvent treeExpansionEvent)
		throws
			ExpandVetoException
	{
        CAid aid = ((ConfigScreenModel)treeExpansionEvent.getPath().getLastPathComponent()).getAid();
        if (!(((ConfigScreenModel)treeExpansionEvent.getPath().getLastPathComponent()).isAccesible())) 
            throw new ExpandVetoException(treeExpansionEvent);
    }

	/**
	 * Collapse is never vetoed.
	 */
	public void treeWillCollapse(
		TreeExpansionEvent treeExpansionEvent)
	{
	}

	/**
	 * Invoked after a tree has been expanded.
	 */
	public void treeExpanded(
		TreeExpansionEvent event)
	{
		((ConfigScreenModel)event.getPath().getLastPathComponent()).calculateNewTreeStatus();
	}

	/**
	 * Invoked after the tree has collapsed.
	 */
	public void treeCollapsed(
		TreeExpansionEvent event)
	{
		((ConfigScreenModel)event.getPath().getLastPathComponent()).calculateNewTreeStatus();
	}

    /**
     * Does nothing after destroy or when no view is shown, so F5 is then harmless.
     */
    private void refreshCurrentView(){
        if(configScreenPanel!=null && configScreenPanel.getCurrentConfigView()!=null){
            this.configScreenPanel.getCurrentConfigView().doRefreshFromNE();
        }
    }

    public String getConfigPanelTitle(){
        if(this.configScreenPanel!=null)
            return this.configScreenPanel.getTitle();
        else
            return null;
    }

    public String getRunningVersion(){
    	return versionNetworkElement.getCommonRunningVersion();
    }

    /**
     * Each persistency setter saves immediately, so the value outlives a crash.
     */
    public void setWizardModePersistency(boolean wizardMode) {
        Persistency.setProperty("wizardMode",wizardMode);
		Persistency.save();
	}

	public void setWizardNamePersistency(String wizardName) {
		Persistency.setProperty("wizardName", wizardName);
		Persistency.save();
	}

	public void setWizardAidPersistency(String aid) {
		Persistency.setProperty("wizardAid",aid );
		Persistency.save();
	}

	/**
	 * A missing property counts as false.
	 */
	public boolean getWizardModePersistency() {
		if(Persistency.getBooleanProperty("wizardMode")!=null)
			return Persistency.getBooleanProperty("wizardMode").booleanValue();
		else
			return false;
	}


	public String getWizardNamePersistency() {
		return Persistency.getProperty("wizardName");
	}

	
	public String getWizardStepPersistency() {
		return Persistency.getProperty("wizardStep");
	}

	/**
	 * Both periodic-refresh methods delegate to the menu bar and need init() to have run.
	 */
	public boolean getPeriodicRefresh() {
		return this.menuBar.getPeriodicRefresh();
	}

	public void reversePeriodicRefresh() {
		this.menuBar.reversePeriodicRefresh();
	}

	public ConfigScreenModel getSelectedConfigScreenModel() {
		return getTreePanel().getSelectedConfigScreenModel();
	}

        public VersionNetworkElement getVersionNetworkElement() {
            return this.versionNetworkElement;
        }

    /**
     * The class key must match the one connectionStatusChanged compares against, or the listener
     * would never be called.
     */
    void addConnectionStatusListener(ConnectionStatusListener listener) {
        this.listenerList.add(ConnectionStatusListener.class, listener);
    }    

    void removeConnectionStatusListener(ConnectionStatusListener listener) {
        this.listenerList.remove(ConnectionStatusListener.class, listener);
    }

    /**
     * Tab index 1 is checked here and index 0 in isPhysicalTabSelected.
     */
    public boolean isLogicalTabSelected() {
        return versionNetworkElement.getCommonTopFrame().getSelectedTab() == 1;
    }

    public boolean isPhysicalTabSelected() {
        return versionNetworkElement.getCommonTopFrame().getSelectedTab() == 0;
    }

    /**
     * The status bar's TID is refreshed after the title changes.
     */
    public void setTitle(String title) {
        GlobalResources.getComTopFrame().setTitle(title);
        statusBar.getNeStatus().updateNewTid();
    }

    public void setTidStatusbar() {
    }
}
