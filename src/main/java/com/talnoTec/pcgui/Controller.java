/*
 * Routes Swing action events from a top frame's menus, buttons and action labels to dialogs,
 * wizards, navigation, refresh and settings actions for one version network element. Events enter
 * through actionPerformed: a MavActionEvent carrying a typed command goes to
 * performMavActionEvent, and one without it has its colon-separated action command string split
 * and dispatched by parseActionCommand. init hooks this controller into the frame's menu bar and
 * tree panels, and destroy unhooks it and clears its fields, so the TopFrame constructor must be
 * used before either is called. A shared tree selection listener moves the config screen panel to
 * selected screens, and most actions also write an audit log entry through MavAuditLogManager.
 */
package com.talnoTec.pcgui;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.guipackage.Link;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.pcgui.ConnectionParameters;
import com.dalmetro.pcgui.IController;
import com.dalmetro.pcgui.LoginDialog;
import com.dalmetro.pcgui.NeMng;
import com.dalmetro.pcgui.NetworkElement;
import com.dalmetro.pcgui.comp.CommandOperationType;
import com.dalmetro.pcgui.comp.MavActionCommand;
import com.dalmetro.pcgui.comp.MavActionEvent;
import com.dalmetro.pcgui.model.IPairModel;
import com.dalmetro.pcgui.view.NEListControlDialog;
import com.dalmetro.util.BrowserControl;
import com.dalmetro.util.MavAuditLogAction;
import com.dalmetro.util.MavAuditLogInstance;
import com.dalmetro.util.MavAuditLogManager;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.MultiJMenuItem;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.COMetaLightNE;
import com.talnoTec.metalight.ConfigurableAgentEntity;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.mlenum.Aid;
import com.talnoTec.pcgui.comp.ActionLabel;
import com.talnoTec.pcgui.comp.AlarmsSortableTableModel;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.PairModel;
import com.talnoTec.pcgui.model.PairTreeModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.config.AlarmsView;
import com.talnoTec.pcgui.wizard.WizardDialog;
import com.talnoTec.pcgui.wizard.WizardDialogContent;
import com.talnoTec.pcgui.wizard.WizardManager;
import com.talnoTec.util.InternalSoftwareException;
import com.talnoTec.util.Persistency;
import com.talnoTec.util.XMLGenerator;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

public class Controller implements ActionListener, IController
  {
  /**
   * Toolkit-wide key listener created in the TopFrame constructor; the instance is kept so that
   * destroy can remove exactly this registration.
   */
  private AWTEventListener awtEventListener;
  /**
   * One listener instance that addToTree attaches to up to three tree selection models;
   * removeFromTree detaches it from the same trees and then sets it to null.
   */
  private TreeSelectionListener treeSelectionListener;
  /**
   * Element whose pair model, config screen panel and common top frame most actions work on; set
   * by both constructors and cleared by destroy.
   */
  private VersionNetworkElement versionNetworkElement;
  /**
   * Only the TopFrame constructor sets this, and menu wiring, tree wiring, history and navigation
   * all go through it, so it is null for a controller built from a VersionNetworkElement alone.
   */
  private TopFrame topFrame;
  /**
   * Holds the most recent dialog from any doInvokeDialog variant; each call overwrites it, so
   * destroy disposes only the latest one.
   */
  private ControlDialog controlDialog;
  
  /**
   * Separator for action command strings, e.g. "navigate:back" gives command "navigate" and
   * parameters {"back"}; StringTokenizer treats it as a delimiter set, so empty fields between
   * repeated colons are dropped.
   */
  public static final String OPERATION_COMMAND_REGAX = ":";

  /**
   * Lightweight form that stores only the element; neither listener is built, so init, destroy and
   * the navigation actions that use topFrame need the other constructor.
   */
  public Controller(VersionNetworkElement newVersionNetworkElement)
    {
    versionNetworkElement = newVersionNetworkElement;
    }

  /**
   * Builds the key and tree selection listeners; only the key listener is registered here, while
   * the tree listener is attached later by init through addToTree.
   */
  public Controller(TopFrame newTopFrame)
    {
    topFrame = newTopFrame;
    versionNetworkElement = topFrame.getVersionNetworkElement();
        
    awtEventListener = new AWTEventListener()
      {
      public void eventDispatched(AWTEvent e)
        {
        KeyEvent evt = (KeyEvent) e;
        if (evt.getSource() instanceof Window)
          {
          // Matches only key releases on a window whose modifiers are exactly Shift plus Ctrl; any
          // additional modifier such as Alt makes the comparison fail.
          if (evt.getID() == KeyEvent.KEY_RELEASED && evt.getModifiers() == (InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK))
            switch (evt.getKeyCode())
              {
              default:
                break;
              }
          }
        }
      };

    // Registered on the default toolkit, so it receives key events from every window in the
    // application, and the toolkit keeps a reference until destroy removes it.
    Toolkit.getDefaultToolkit().addAWTEventListener(awtEventListener, AWTEvent.KEY_EVENT_MASK);

    treeSelectionListener = new TreeSelectionListener()
      {
      // Handles three cases: a newly selected ConfigScreenModel, a newly selected non-screen node
      // while the logical tab shows, and a deselected path while the logical tab shows.
      public void valueChanged(TreeSelectionEvent e)
        {
        if (e.isAddedPath())
          {
          if (e.getPath().getLastPathComponent() instanceof ConfigScreenModel)
            {
            final ConfigScreenModel model = (ConfigScreenModel) e.getPath().getLastPathComponent();
                
            // A RuntimeException from navigation is caught and rethrown inside a later EDT task,
            // so this listener returns normally, the other selection listeners still run, and the
            // failure surfaces as an uncaught exception on its own event.
            try
              {
              if ((versionNetworkElement != null) && (versionNetworkElement.getConfigScreenPanel() != null))
                {
                ((ConfigScreenPanel) versionNetworkElement.getConfigScreenPanel()).navigate(model);
                }
              }
            catch (final RuntimeException exc)
              {
              SwingUtilities.invokeLater(new Runnable()
                {
                public void run()
                  {
                  throw exc;
                  }
                });
              }
            // On the physical tab the chosen screen is pushed into the tree panel's back/forward
            // history, and the multi-NE tree selection is cleared so only one tree shows a
            // selection.
            if ((topFrame != null) && (topFrame.getTreePanel() != null) && topFrame.isPhysicalTabSelected())
              {
              topFrame.getTreePanel().updateHistory(model);
              GlobalResources.getCommonMultiNeTreePanel().getTree().clearSelection();
              }
            }
          else if (GlobalResources.getComTopFrame().isLogicalTabShown())
            {
            // When the added path ends in something other than a ConfigScreenModel and the logical
            // tab is shown, the panel ends up on its default connection view; exceptions are
            // deferred to the EDT as above.
            try
            {
	            if (e.getPath().getLastPathComponent() instanceof ConfigScreenModel)
	              {
	              ConfigScreenModel model = (ConfigScreenModel) e.getPath().getLastPathComponent();
	              
	              if (versionNetworkElement.getConfigScreenPanel() != null)
	                {
	                ((ConfigScreenPanel) versionNetworkElement.getConfigScreenPanel()).navigate(model);
	                }
	              }
	              else
	                ((ConfigScreenPanel) versionNetworkElement.getConfigScreenPanel()).navigateDefaultConnectionView();
            }
            catch (final RuntimeException exc)
            {
            SwingUtilities.invokeLater(new Runnable()
              {
              public void run()
	              {
	              throw exc;
	              }
              });
            }
            }
          }
            else if (GlobalResources.getComTopFrame().isLogicalTabShown())
              {
                // Reached for a removed path while the logical tab is shown: a ConfigScreenModel
                // at its end is navigated to, any other node switches the panel to its default
                // connection view.
                try
                {
	              if (e.getPath().getLastPathComponent() instanceof ConfigScreenModel)
	                {
                  ConfigScreenModel model = (ConfigScreenModel) e.getPath().getLastPathComponent();
                  if (versionNetworkElement != null)
                    {
	                  if (versionNetworkElement.getConfigScreenPanel() != null)
	                    ((ConfigScreenPanel) versionNetworkElement.getConfigScreenPanel()).navigate(model);
                    }
                  }
                  else 
                    ((ConfigScreenPanel) versionNetworkElement.getConfigScreenPanel()).navigateDefaultConnectionView();
                }
                catch (final RuntimeException exc)
                  {
                  SwingUtilities.invokeLater(new Runnable()
                    {
                    public void run()
                      {
                      throw exc;
                      }
                    });
                  }
                }
        }
      };
    }

  /**
   * Must run after the TopFrame constructor; wires this controller into every menu item and into
   * the tree panels, and destroy undoes both.
   */
  void init()
    {
    addToMenu();
    addToTree();
    }

  /**
   * Listeners are detached from tree and menu before the fields are cleared, because
   * removeFromTree and removeFromMenu read topFrame and treeSelectionListener; calling destroy
   * twice would dereference the nulled topFrame.
   */
  public void destroy()
    {
    removeFromTree();
    removeFromMenu();
    
    // Removing the toolkit registration releases the global reference that would otherwise keep
    // this controller and its frame reachable.
    Toolkit.getDefaultToolkit().removeAWTEventListener(awtEventListener);
    
    if (controlDialog != null)
      {
      // Only the last dialog created through this controller is disposed; earlier ones were
      // already dropped from controlDialog.
      controlDialog.dispose();
      controlDialog = null;
      }

    awtEventListener = null;
    versionNetworkElement = null;
    topFrame = null;
    }

  /**
   * Mirror of addToTree: the same listener comes off the frame's tree, the common multi-NE tree
   * and, when it exists, the common ERPS tree, and the frame tree panel's buttons are released.
   */
  private void removeFromTree()
    {
    PairTree pairTree = topFrame.getTreePanel().getTree();
    pairTree.getSelectionModel().removeTreeSelectionListener(treeSelectionListener);

    removeFromViewButtons(topFrame.getTreePanel());

    GlobalResources.getCommonMultiNeTreePanel().getTree().getSelectionModel().removeTreeSelectionListener(treeSelectionListener);

    if (GlobalResources.getCommonERPSTreePanel() != null)
      GlobalResources.getCommonERPSTreePanel().getTree().getSelectionModel().removeTreeSelectionListener(treeSelectionListener);
    treeSelectionListener = null;
    }

  /**
   * The shared listener goes onto the frame's own tree, the common multi-NE tree and the common
   * ERPS tree if one exists, so a selection in any of them drives this element's config screen
   * panel.
   */
  private void addToTree()
    {
    PairTree pairTree = topFrame.getTreePanel().getTree();
    pairTree.getSelectionModel().addTreeSelectionListener(treeSelectionListener);
    addToViewButtons(topFrame.getTreePanel());

    GlobalResources.getCommonMultiNeTreePanel().getTree().getSelectionModel().addTreeSelectionListener(treeSelectionListener);
    if (GlobalResources.getCommonERPSTreePanel() != null)
      GlobalResources.getCommonERPSTreePanel().getTree().getSelectionModel().addTreeSelectionListener(treeSelectionListener);
    }

  /**
   * Makes every JButton and ActionLabel inside the view report to actionPerformed; removeButtons
   * must be called with the same view to release them.
   */
  void addButtons(ConfigView view)
    {
    addToViewButtons(view);
    addToViewActionLabels(view);
    }

  public void removeButtons(ConfigView view)
    {
    removeFromViewButtons(view);
    removeFromViewActionLabels(view);
    }

  /**
   * Adds double-click navigation to the view's first EntityTable found; alarm views additionally
   * get one shared listener on both the alarms table and the events table.
   */
  public void addMouseActions(ConfigView view)
   {
   addToEntityTables(view);
   
   if (view instanceof AlarmsView)
     {
     // A single listener instance serves both tables, since it reads the table from the event
     // source.
     MouseListener tableClickListener = addMouseToAlarmView();
     ((AlarmsView) view).getAlarmsTable().addMouseListener(tableClickListener);
     ((AlarmsView) view).getEventsTable().addMouseListener(tableClickListener);
     }
   }

  void removeMouseActions(ConfigView view)
    {
    removeFromEntityTables(view);
    }

  /**
   * Depth-first search over the view's children, last index first; the first EntityTable found
   * gets the listener and true is returned up the recursion, which stops the scan so only one
   * table per view is wired. Example: children [panel holding table A, table B] wires B only,
   * because index 1 is visited first.
   */
  private boolean addToEntityTables(Container view)
    {
    int i = view.getComponentCount();
    while (i-- > 0)
      {
      Component c = view.getComponent(i);
      if (c instanceof EntityTable)
        {
        c.addMouseListener(new MouseAdapter()
          {
          public void mouseClicked(MouseEvent e)
            {
            // Acts on double clicks only; rowAtPoint returns -1 when the click falls below the
            // last row, which skips navigation.
            if(e.getClickCount() == 2)
              {
              EntityTable table =(EntityTable) e.getSource();
              int row = table.rowAtPoint(e.getPoint());
              if(row != -1)
                {
                // Only rows whose entity is a ConfigurableAgentEntity carry the NE and aid needed
                // to resolve a target screen.
                IAgentEntity agent_entity = table.getEntityTableData().getEntityAt(row);
                if (agent_entity instanceof ConfigurableAgentEntity)
                  {
                  ConfigurableAgentEntity entity = (ConfigurableAgentEntity) agent_entity;
                  if ((versionNetworkElement.isLogicalTabShowing()) || (versionNetworkElement.isERPSTabShowing()))
                    {
                    ConfigScreenModel model = null;
                    
                    if (model != null)
                      {
                      if (! topFrame.isWizardMode() || topFrame.getWizardPanel().isLinkEnable())
                        {
                         topFrame.navigate(model);
                        }
                      }
                    }
                 else
                    {
                    // On the physical tab the target screen is resolved from the current view's
                    // model together with the entity's NE and aid.
                    ConfigScreenModel model = ((PairTreeModel) versionNetworkElement.getPairModel().getPairTreeModel()).getConfigScreenModel(((ConfigScreenPanel) versionNetworkElement.getConfigScreenPanel()).getCurrentConfigView().getModel(), entity.getMetaLightNE(), entity.getAid());
                    if (model != null)
                      {
                      // While a wizard runs, navigation is allowed only when the wizard panel
                      // enables links, so a double click cannot leave a wizard step otherwise.
                      if (! topFrame.isWizardMode() || topFrame.getWizardPanel().isLinkEnable())
                        {
                        topFrame.navigate(model);
                        }
                      }
                    }
                  }
                }
              }
            }
          });
        return true;
        }
      else if (c instanceof Container)
        {
        if (addToEntityTables((Container) c))
          return true;
        }
      }
    return false;
    }

  /**
   * Builds the double-click listener for alarm and event tables; the row comes from the table's
   * current selection rather than from the click point.
   */
  private MouseListener addMouseToAlarmView()
    {
    MouseListener tableClickListener = new MouseAdapter()
    {
    public void mouseClicked(MouseEvent e)
      {
      JTable table =(JTable) e.getSource();
      if(e.getClickCount() == 2)
        {
        // The entity is looked up in the table's AlarmsSortableTableModel by selected row; a null
        // entity leaves the screen unchanged.
        ConfigurableAgentEntity entity = ((AlarmsSortableTableModel) table.getModel()).getEntityAt(table.getSelectedRow());
        if (entity != null)
          {
          // The screen is resolved from the entity's NE and aid in the pair tree model and opened
          // in the top frame.
          ConfigScreenModel model = ((PairTreeModel) versionNetworkElement.getPairModel().getPairTreeModel()).getConfigScreenModel(entity.getMetaLightNE(), entity.getAid());
          topFrame.navigate(model);
          }

        }
      }
    };
    return tableClickListener;
    }

  private boolean removeFromEntityTables(Container view)
    {
    return true;
    }

  /**
   * Recursive walk that registers this controller on every JButton; buttons are tested before the
   * Container case, so components nested inside a button are not visited. Each call adds another
   * registration, so wiring a view twice makes one click reach actionPerformed twice.
   */
  public void addToViewButtons(Container view)
    {
    int i = view.getComponentCount();
    while (i-- > 0)
      {
      Component c = view.getComponent(i);
      if (c instanceof JButton)
        ((JButton) c).addActionListener(this);
      else if (c instanceof Container)
        addToViewButtons((Container) c);
      }
    }

  /**
   * Mirror of addToViewButtons; removes one registration per button found.
   */
  public void removeFromViewButtons(Container view)
    {
    int i = view.getComponentCount();
    while (i-- > 0)
      {
      Component c = view.getComponent(i);
      if (c instanceof JButton)
        ((JButton) c).removeActionListener(this);
      else if (c instanceof Container)
        removeFromViewButtons((Container) c);
      }
    }

  /**
   * Same walk as addToViewButtons but for ActionLabel components.
   */
  private void addToViewActionLabels(Container view)
    {
    int i = view.getComponentCount();
    while (i-- > 0)
      {
      Component c = view.getComponent(i);
      if (c instanceof ActionLabel)
        ((ActionLabel) c).addActionListener(this);
      else if (c instanceof Container)
        addToViewActionLabels((Container) c);
      }
    }

  /**
   * Mirror of addToViewActionLabels.
   */
  private void removeFromViewActionLabels(Container view)
    {
    int i = view.getComponentCount();
    while (i-- > 0)
      {
      Component c = view.getComponent(i);
      if (c instanceof ActionLabel)
        ((ActionLabel) c).removeActionListener(this);
      else if (c instanceof Container)
        removeFromViewActionLabels((Container) c);
      }
    }

  /**
   * Recursive walk over a menu's items, last first; JMenu is tested first because it also extends
   * JMenuItem, and check-box items are caught by the JMenuItem test since JCheckBoxMenuItem
   * extends JMenuItem.
   */
  private void addToJMenu(JMenu menu)
    {
    if (menu != null)
      {
      int j = menu.getMenuComponentCount();
      
      while (j-- > 0)
        {
        Component c = menu.getMenuComponent(j);
        if (menu.isMenuComponent(c))
          {
          if (c instanceof JMenu)
            {
            addToJMenu((JMenu) c);
            }
          else if (c instanceof JMenuItem)
            {
            ((JMenuItem) c).addActionListener(this);
            }
          else if (c instanceof JCheckBoxMenuItem)
            {
            ((JCheckBoxMenuItem) c).addActionListener(this);
            }
          }
        }
      }
    }
  
  /**
   * Wires every top-level menu of the frame's menu bar; a null entry returned by getMenu is
   * skipped by the null test in addToJMenu.
   */
  private void addToMenu()
    {
    JMenuBar menuBar = topFrame.getMenu();
    int i = menuBar.getMenuCount();
    
    while (i-- > 0)
      {
      JMenu menu = menuBar.getMenu(i);
      addToJMenu(menu);
      }
    }

  /**
   * Mirror of addToJMenu; detaches this controller from every item below the menu.
   */
  private void removeFromJMenu(JMenu menu)
    {
    if (menu != null)
      {
      int j = menu.getMenuComponentCount();
      while (j-- > 0)
        {
        Component c = menu.getMenuComponent(j);
        if (menu.isMenuComponent(c))
          {
          if (c instanceof JMenu)
            {
            removeFromJMenu((JMenu) c);
            }
          else if (c instanceof JMenuItem)
            {
            ((JMenuItem) c).removeActionListener(this);
            }
          else if (c instanceof JCheckBoxMenuItem)
            {
            ((JCheckBoxMenuItem) c).removeActionListener(this);
            }
          }
        }
      }
    }
  
  /**
   * Mirror of addToMenu, run by destroy.
   */
  private void removeFromMenu()
    {
    JMenuBar menuBar = topFrame.getMenu();
    int i = menuBar.getMenuCount();
    
    while (i-- > 0)
      {
      JMenu menu = menuBar.getMenu(i);
      removeFromJMenu(menu);
      }
    }
  
  /**
   * An empty argument array is rejected; the dialog is parented on this element's common top frame
   * but built for the element passed in.
   */
  public void doInvokeDialog(String [] arg , ModalDialog src, VersionNetworkElement newVersionNtworkElement)
    {

    if (arg.length == 0)
      throw new InternalSoftwareException("'invokedialog' action command not followed by dialog class name");

    controlDialog = new ControlDialog(versionNetworkElement.getCommonTopFrame(), src, arg, newVersionNtworkElement);
    }


  /**
   * Opens the dialog against the current config view of this element's panel with the false flag;
   * no check is made on the argument array here.
   */
  public void doInvokeDialogMultiNetworkElements(String [] arg, Component src)
    {

    controlDialog = new ControlDialog(versionNetworkElement.getCommonTopFrame(), ((ConfigScreenPanel) versionNetworkElement.getConfigScreenPanel()).getCurrentConfigView(), arg, false);
    }
  
  /**
   * Entry point used by doInvokeDialogMultiNetworkElements callers in doInvokeMultiDialog and
   * doInvokeMultiLowerVerDialog, which reach it through another element's controller so the dialog
   * belongs to that element.
   */
  public void doInvokeDialogMultiNetworkElements(String [] arg, Component src, boolean isSingle)
    {
    if (arg.length == 0)
      throw new InternalSoftwareException("'invokedialog' action command not followed by dialog class name");

    controlDialog = new ControlDialog(versionNetworkElement.getCommonTopFrame(), arg, versionNetworkElement, false);
    }


  /**
   * The ControlDialog constructor is chosen by where the source sits: inside a ConfigView the view
   * form with true is used, a source that is itself DialogContent opens a nested dialog, and
   * anything else opens a plain dialog for this element.
   */
  public void doInvokeDialog(String [] arg, Component src)
    {
    if (arg.length == 0)
      throw new InternalSoftwareException("'invokedialog' action command not followed by dialog class name");
    
    // getAncestorOfClass walks up the source's parents and gives null when no ConfigView encloses
    // it.
    boolean invokeFromView = SwingUtilities.getAncestorOfClass(ConfigView.class, src) != null;
    if (invokeFromView)
      {
      ConfigView view = (ConfigView) SwingUtilities.getAncestorOfClass(ConfigView.class, src);
      controlDialog = new ControlDialog(versionNetworkElement.getCommonTopFrame(), view, arg, true);
      }
    else
      {
      if (src instanceof DialogContent)
        controlDialog = new ControlDialog(versionNetworkElement.getCommonTopFrame(), (DialogContent) src, arg, versionNetworkElement);
      else
        controlDialog = new ControlDialog(versionNetworkElement.getCommonTopFrame(), arg, versionNetworkElement);
      }
    }

  
  /**
   * Same selection as the name-based variant, but the dialog content is given as a class, so a
   * null class rather than an empty array is the rejected case.
   */
  public void doInvokeDialog(Class<? extends DialogContent> invokedDialog, String [] arg, Component src)
  {
    if (invokedDialog == null)
      throw new InternalSoftwareException("'invokedialog' action command not followed by dialog class name");
    
    boolean invokeFromView = SwingUtilities.getAncestorOfClass(ConfigView.class, src) != null;
    
    if (invokeFromView){
      ConfigView view = (ConfigView) SwingUtilities.getAncestorOfClass(ConfigView.class, src);
      controlDialog = new ControlDialog(versionNetworkElement.getCommonTopFrame(), view, invokedDialog, arg, true);
    }else  {
      if (src instanceof DialogContent)
        controlDialog = new ControlDialog(versionNetworkElement.getCommonTopFrame(), (DialogContent) src, invokedDialog, arg, versionNetworkElement);
      else
        controlDialog = new ControlDialog(versionNetworkElement.getCommonTopFrame(), invokedDialog, arg, versionNetworkElement);
      }
  }

  /**
   * Opens a connectivity dialog for this element with the given arguments; an empty array is
   * rejected.
   */
  public void doInvokeDialogConnectivity(String [] arg, Component src)
    {
    if (arg.length == 0)
      throw new InternalSoftwareException("'invokedialog' action command not followed by dialog class name");
    controlDialog = new ControlDialog(versionNetworkElement.getCommonTopFrame(), arg, versionNetworkElement);
    }

  /**
   * arg[0] is a resource key and the rest are MessageFormat arguments. Example:
   * {"Err.K","eth1","5"} formats the localized text of Err.K with {0}=eth1 and {1}=5; with one
   * element the text is shown unformatted. The shown message is then written to the audit log as
   * ERROR_MESSAGE with the current view class.
   */
  public void doShowErrorDialog(String [] arg)
    {
    if (arg.length == 0)
      throw new InternalSoftwareException("'showerror' action command not followed by a mesasge");
    
    String message = GlobalResources.getLocalString(arg[0]);
    // For a one-element array this is empty and formatting is skipped below.
    Object[] objFormat = new Object[arg.length -1];
    for(int i = 1; i < arg.length ; i++)
      {
      objFormat[i-1] = arg[i];
      }
    if(arg.length > 1)
      {
      message = MessageFormat.format(message, objFormat);
      }
    MessageDialog.showErrorDialog(versionNetworkElement.getCommonTopFrame(), message);
    MavAuditLogInstance mavAuditLogInstance = new MavAuditLogInstance(MavAuditLogAction.ERROR_MESSAGE, getCurrentViewClass());
    mavAuditLogInstance.setInfo(message);
    MavAuditLogManager.getInstnace().addToLog(mavAuditLogInstance);
    }
  
  /**
   * Typed variant: a null or empty key throws, and every element of args is passed to
   * MessageFormat, starting at index 0.
   */
  public void doShowErrorDialog(String errorMsg, Object[] args)
    {
    if (errorMsg != null && !"".equals(errorMsg))
      {
      String message = GlobalResources.getLocalString(errorMsg);
      if (args != null && args.length > 0)
        {
        message = MessageFormat.format(message, args);
        }
      MessageDialog.showErrorDialog(versionNetworkElement.getCommonTopFrame(), message);
      MavAuditLogInstance mavAuditLogInstance = new MavAuditLogInstance(MavAuditLogAction.ERROR_MESSAGE, getCurrentViewClass());
      mavAuditLogInstance.setInfo(message);
      MavAuditLogManager.getInstnace().addToLog(mavAuditLogInstance);
      }
    else
      {
      throw new InternalSoftwareException("'showerror' action command not followed by a mesasge");
      }
    }

  /**
   * Class of the current config view of the element's top frame; audit entries use it as the
   * context in which an action happened.
   */
  @SuppressWarnings("rawtypes")
  private Class<?> getCurrentViewClass()
    {
    return versionNetworkElement.getTopFrame().getConfigScreenPanel().getCurrentConfigView().getClass();
    }

  /**
   * Same flow as doShowErrorDialog(String[]) but shows a warning and logs WARNING_MEESAGE.
   */
  private void doShowWarningDialog(String [] arg)
    {
    if (arg.length == 0)
      throw new InternalSoftwareException("'showwarn' action command not followed by a mesasge");
    
    String message = GlobalResources.getLocalString(arg[0]);
    Object[] objFormat = new Object[arg.length -1];
    for(int i = 1; i < arg.length ; i++)
      {
      objFormat[i-1] = arg[i];
      }
    if(arg.length > 1)
      {
      message = MessageFormat.format(message, objFormat);
      }
    MessageDialog.showWarningDialog(versionNetworkElement.getCommonTopFrame(), message);
    MavAuditLogInstance mavAuditLogInstance = new MavAuditLogInstance(MavAuditLogAction.WARNING_MEESAGE, getCurrentViewClass());
    mavAuditLogInstance.setInfo(message);
    MavAuditLogManager.getInstnace().addToLog(mavAuditLogInstance);
    }
  
  /**
   * Shows a warning built from the localized key; when the user confirms, the same event is resent
   * as INVOKE_DIALOG, so the warning gates the dialog named by the event's requested class. The
   * audit entry is written whether or not the user confirms.
   */
  private void doShowWarningDialog(String warnMsg, String [] args, MavActionEvent mavEvent)
    {
    if (warnMsg != null && !"".equals(warnMsg))
      {
      String message = GlobalResources.getLocalString(warnMsg);
      if (args != null && args.length > 0)
        {
        // Unlike doShowErrorDialog(String, Object[]), index 0 is skipped: args {"a","b"} formats
        // with {0}="b" only.
        Object[] objFormat = new Object[args.length -1];
        for(int i = 1; i < args.length ; i++)
          {
          objFormat[i-1] = args[i];
          }
        message = MessageFormat.format(message, objFormat);
        }
      if (MessageDialog.showWarningDialog(versionNetworkElement.getCommonTopFrame(), message))
        {
        // The event object itself is changed, so any later reader of it sees INVOKE_DIALOG.
        mavEvent.setMavActionCommand(MavActionCommand.INVOKE_DIALOG);
        performMavActionEvent(mavEvent);
        }
      MavAuditLogInstance mavAuditLogInstance = new MavAuditLogInstance(MavAuditLogAction.WARNING_MEESAGE, getCurrentViewClass());
      mavAuditLogInstance.setInfo(message);
      MavAuditLogManager.getInstnace().addToLog(mavAuditLogInstance);
      }
    else
      {
      throw new InternalSoftwareException("'showwarn' action command not followed by a mesasge");
      }
    }

  /**
   * String-based navigation: "attached", "peer", "co" and "rt" need exactly one extra argument
   * naming the target screen, while "back" and "forward" walk the tree panel's history;
   * synchronized so navigations through this controller run one at a time.
   */
  private synchronized void doNavigate(String [] arg)
    {
    if (arg.length < 1)
      throw new InternalSoftwareException("Wrong number of navigation arguments");
    
    if (arg[0].equalsIgnoreCase("attached") || arg[0].equalsIgnoreCase("peer") || arg[0].equalsIgnoreCase("co") || arg[0].equalsIgnoreCase("rt"))
      {
      if (arg.length != 2)
        throw new InternalSoftwareException("Wrong number of navigate peer arguments");
      
      Object key;
      try {
        // The screen key is taken from Aid.valueOf when that gives a value, otherwise arg[1] is
        // loaded as a class; a missing class becomes an InternalSoftwareException.
        key = Aid.valueOf(arg[1]) != null ? Aid.valueOf(arg[1]) : Class.forName(arg[1]);
        }
      catch (ClassNotFoundException e)
        {
        throw new InternalSoftwareException("Failed to get config view Class");
        }
      PairModel model = (PairModel) versionNetworkElement.getPairModel();
      IMetaLightNE ne = null;
      if (arg[0].equalsIgnoreCase("attached"))
        {
        ne = model.getAttached();
        }
      else if (arg[0].equalsIgnoreCase("co"))
        {
        // For "co" the attached NE is used when it is a COMetaLightNE, else the peer.
        ne = (model.getAttached() instanceof COMetaLightNE) ? model.getAttached() : model.getPeer();
        }
      
      // Only a logged-in NE is navigated; the audit entry is written before the frame moves.
      if (ne != null && ne.getConnectionStatus() == NEConnectionStatus.LOGGED_IN)
        {
        final ConfigScreenModel configScreenModel = model.getTreeModel().getConfigScreenModel((MetaLightNE) ne, key);
        informNavigateView(configScreenModel);
        topFrame.navigate(configScreenModel);
        }
      }
    else if (arg[0].equalsIgnoreCase("back"))
      {
      // The history target is logged first, then the panel steps back; informNavigateView skips
      // logging when there is no back target.
      final ConfigScreenModel backNavObj = topFrame.getTreePanel().getBackNavObj();
      informNavigateView(backNavObj);
      topFrame.getTreePanel().navigateBack();
      }
    else if (arg[0].equalsIgnoreCase("forward"))
      {
      final ConfigScreenModel forwardNavObj = topFrame.getTreePanel().getForwardNavObj();
      informNavigateView(forwardNavObj);
      topFrame.getTreePanel().navigateForward();
      }
    }
  
  /**
   * obj is the screen key and args[0] the element key; the physical tab is selected, the element
   * is highlighted in its links tree, and the screen opens in that element's own top frame when
   * its attached NE is logged in.
   */
  private synchronized void doNavigateToPhysical(Object obj, String [] args)
    {
    if (obj == null || (args != null && args.length < 1))
      throw new InternalSoftwareException("Wrong number of navigation arguments");

    // Switching tabs first makes the links tree and target frame visible before navigating.
    GlobalResources.getComTopFrame().selectPhysicalTab();
    String ip = args[0];
    IVersionNetworkElement verElement = GlobalResources.getNE(ip);
    NeMng.getInstance().getNe(ip).getVerNetworkElement().getCommonLinksTreePanel().navigateToElementInTree(ip);
    
      // Resolves the screen from the attached NE of the element found by ip and navigates in that
      // element's frame.
      PairModel model = (PairModel) verElement.getPairModel();
      IMetaLightNE ne = null;
      ne = model.getAttached();

      if (ne != null && obj != null && ne.getConnectionStatus() == NEConnectionStatus.LOGGED_IN)
        {
        ((VersionNetworkElement) verElement).getTopFrame().navigate(model.getTreeModel().getConfigScreenModel((MetaLightNE) ne, obj), true, false);
        }
    }

  /**
   * Accepts only an Integer tab index; anything else, including null, throws.
   */
  private synchronized void doNavigateToLogical(Object obj)
    {
    if (obj == null || (!(obj instanceof Integer)))
      throw new InternalSoftwareException("Wrong number of navigation arguments");
    else {

      Integer tabIndex = (Integer) obj;
    
      topFrame.navigateLogical(tabIndex.intValue(), false);
      
      }
    }

 /**
  * Same contract as doNavigateToLogical(Object), but selects a connectivity tab.
  */
 private synchronized void doNavigateToConnectivityTab(Object obj)
    {
    if (obj == null || (!(obj instanceof Integer)))
      throw new InternalSoftwareException("Wrong number of navigation arguments");
    else 
      {
      Integer tabIndex = (Integer) obj;
    
      topFrame.navigateConnectivity(tabIndex.intValue(), false);
      }
    }

  
  
  /**
   * Accepts at most one argument; arg[0] both finds the network element in NeMng and names the
   * node to select in its links tree.
   */
  private void doNavigateToLink(String [] arg)
    {
    if (arg.length > 1)
      throw new InternalSoftwareException("Wrong number of navigation arguments");
    NeMng.getInstance().getNe(arg[0]).getVerNetworkElement().getCommonLinksTreePanel().navigateToElementInTree(arg[0]);
    }
  
  /**
   * Object form of the same lookup; obj is cast to String, so a non-string argument fails with
   * ClassCastException.
   */
  private void doNavigateToLink(Object obj)
    {
    if (obj == null)
      throw new InternalSoftwareException("Wrong number of navigation arguments");

    String ip = (String) obj;
    NeMng.getInstance().getNe(ip).getVerNetworkElement().getCommonLinksTreePanel().navigateToElementInTree(ip);
    }
  
  /**
   * Normal entry point; skip is false, so a wizard with no extra parameters uses its no-argument
   * constructor.
   */
  public void doShowWizard(String [] arg)
    {
    doShowWizard(arg, false);
    }
  
  /**
   * Instantiates the class "com.talnoTec.pcgui.wizard.<name>WizardDialogContent". With skip
   * and no extra arguments it calls the Boolean[] constructor with {true}. Extra arguments go to
   * the String[] constructor without the name.
   */
  public void doShowWizard(String [] arg, boolean skip)
    {
    if (arg.length == 0) {
      throw new InternalSoftwareException("'showwizard' action command not followed by parameter");
      }

    String commandName = arg[0];
    // The wizard name is persisted before the class is loaded, so it is recorded even when loading
    // fails below.
    topFrame.setWizardNamePersistency(commandName);
    WizardDialogContent content = null;
    
    try {
      // The wizard content class is looked up by name from the command parameter
      Class<?> contentClass = Class.forName("com.talnoTec.pcgui.wizard." + commandName + "WizardDialogContent");
      if (arg.length <= 1 && skip){
          // Example: showwizard with {"Foo"} and skip set builds FooWizardDialogContent through
          // its Boolean[] constructor with {true}.
          Constructor<?> c = contentClass.getConstructor(new Class[]{Boolean[].class});
          Boolean[] bo = new Boolean[1];
          bo[0] = true;
          content = (WizardDialogContent) c.newInstance(new Object[]{bo});
          }
        else if (arg.length <= 1)
          {
          // Example: {"Foo"} without skip uses the public no-argument constructor.
          content = (WizardDialogContent) contentClass.newInstance();
          }
        else
          {
          // remaining parameters are forwarded to the wizard content
          String[] forwardArg = new String[arg.length - 1];
          // Example: {"Foo","a","b"} passes {"a","b"} to the String[] constructor.
          System.arraycopy(arg, 1, forwardArg, 0, arg.length - 1);
          Constructor<?> c = contentClass.getConstructor(new Class[]{String[].class});
          content = (WizardDialogContent) c.newInstance(new Object[]{forwardArg});
          }
      }
    catch (ClassNotFoundException cnfe) { cnfe.printStackTrace(); }
    catch (IllegalAccessException iae) { iae.printStackTrace(); }
    catch (InstantiationException ie) { ie.printStackTrace(); }
    catch (SecurityException ex) { ex.printStackTrace(); }
    catch (InvocationTargetException ex) { ex.printStackTrace(); }
    catch (NoSuchMethodException ex) { ex.printStackTrace(); }

    // Any reflection failure leaves content null after printing a stack trace, so nothing is shown
    // and no error reaches the user.
    if (content != null)
      {
      // In wizard selection mode no dialog opens; the content gets the pair model and the element
      // switches into wizard mode under the content's name.
      if (!WizardManager.getInstance().getWizardSelectionMode())
        {
        new WizardDialog(versionNetworkElement.getCommonTopFrame(), content, versionNetworkElement);
        }
      else
        {
        content.setModel((PairModel) versionNetworkElement.getPairModel());
        versionNetworkElement.setWizardMode(content.getWizardName());
        }
      }
    }

  /**
   * Dispatches "do:<name>" commands case-insensitively; unknown names throw, and the names
   * logindialog, logintopeer, logoutfrompeer and addNe are accepted without doing anything. The
   * ProcessWindow is created for every call but used only by the two refresh branches.
   */
  private void doPerformDo(String [] arg)
    {
    if (arg.length == 0)
      throw new InternalSoftwareException("'do' action command not followed by parameter");

    ProcessWindow processWindow = new ProcessWindow(versionNetworkElement);
    final String commandName = arg[0];
    if (commandName.equalsIgnoreCase("logindialog"))
      {
      // no action
      }
    else if (commandName.equalsIgnoreCase("showtl1command"))
      {
      // After the TL1 command dialog's showDialog returns, the common top frame is refreshed.
      TL1CommandDialog tL1CommandDialog = new TL1CommandDialog(versionNetworkElement);
      tL1CommandDialog.showDialog();
      versionNetworkElement.commonTopFrameRefresh();
      }
    else if (commandName.equalsIgnoreCase("collectdb"))
      {
      XMLGenerator xmlGenerator= new XMLGenerator(versionNetworkElement);
      xmlGenerator.generateFile();
      }
    else if (commandName.equalsIgnoreCase("showtechloglistdialog"))
      {
      TechLogListDialog techLogListDialog = new TechLogListDialog (versionNetworkElement);
      techLogListDialog.showDialog();
      versionNetworkElement.commonTopFrameRefresh();
      } 
    else if (commandName.equalsIgnoreCase("showcollectlogsdialog"))
      {
      CollectLogsDialog collectLogsDialog = new CollectLogsDialog (versionNetworkElement);
      collectLogsDialog.showDialog();
      } 
    else if (commandName.equalsIgnoreCase("showinventorydialog"))
      {
      InventoryDialog inventoryDialog = new InventoryDialog (versionNetworkElement);
      inventoryDialog.showDialog();
      } 
    else if (commandName.equalsIgnoreCase("AudioAlarmsConfigDialog"))
      {
      AudioAlarmsConfigDialog.showDialog();
      } 
    else if (commandName.equalsIgnoreCase("NEListControlDialog"))
      {
      NEListControlDialog.showDialog();
      } 
    else if (commandName.equalsIgnoreCase("showsession"))
      {
      SessionStatusDialog sessionStatusDialog = new SessionStatusDialog(versionNetworkElement);
      sessionStatusDialog.showDialog();
      } 
    else if (commandName.equalsIgnoreCase("showabout"))
      {
      AboutDialog.showAboutDialog();
      }
    else if (commandName.equalsIgnoreCase("GenerateClientKeyDialog"))
    {
      GenerateClientKeyDialog.showDialog();
    }
    else if (commandName.equalsIgnoreCase("showhelp"))
      {
      topFrame.showHelp();
      }
    else if (commandName.equalsIgnoreCase("showtl1log"))
      {
        LogWindow.getInstance().setVisible(true);
      }
    else if (commandName.equalsIgnoreCase("disconnect"))
      {
        versionNetworkElement.getCommmonNetworkElement().initiatedDisconnect();
      }
    else if (commandName.equalsIgnoreCase("logicaltree"))
      {
        // Passes the inverse of the menu's current tree order, so each command flips between
        // logical and physical ordering.
        setTreeView(!topFrame.getMenu().getTreeOrder());
      }
    else if (commandName.equalsIgnoreCase("logintopeer") || commandName.equalsIgnoreCase("logoutfrompeer"))
      {
      // no action
      }
    else if (commandName.equalsIgnoreCase("editpiddialog"))
      {
      EditPasswordDialog editPasswordDialog = new EditPasswordDialog(versionNetworkElement);
      editPasswordDialog.showDialog();
      }
    else if (commandName.equalsIgnoreCase("exit"))
      versionNetworkElement.exit();
    else if (commandName.equalsIgnoreCase("periodicrefresh"))
    {
    	// Persists the periodic refresh state that the menu currently shows.
    	setPeriodicRefresh(topFrame.getMenu().getPeriodicRefresh());
    }   

    else if (commandName.equalsIgnoreCase("refresh"))
      {
      // The whole pair model is refreshed inside a ProcessWindow that shows the localized
      // refreshing message.
      Runnable refreshProcess = new Runnable()
        {
        public void run()
          {
          versionNetworkElement.getPairModel().refresh();
          }
        };

      processWindow.start(refreshProcess, GlobalResources.getLocalString("ProcessWindow.MSG.Refreshing"), null, true);
      }
    else if (commandName.equalsIgnoreCase("refreshscreen"))
    {
    // Refreshes only the current view's model from the NE; whether the process window offers a
    // cancel button is decided by that view.
    Runnable refreshProcess = new Runnable()
    {
    public void run()
    {
        ((ConfigScreenPanel) versionNetworkElement.getConfigScreenPanel()).getCurrentConfigView().getModel().doRefreshFromNE();
    }
    };

    processWindow.start(refreshProcess, GlobalResources.getLocalString("ProcessWindow.MSG.Refreshing")
				, null, ((ConfigScreenPanel) versionNetworkElement.getConfigScreenPanel()).getCurrentConfigView()
				.useProcessWindowWithCancelButton());
    }

    else if (commandName.equalsIgnoreCase("addNe"))
      {
      // no action
      }
    else if (commandName.equalsIgnoreCase("deleteNe"))
      {
      versionNetworkElement.getCommonTopFrame().getLinksTreePanel().deleteSelectedElement();
      }
    else if (commandName.equalsIgnoreCase("addDualSDU"))
    {
    	// On a serial connection the detected SDU is just refreshed; otherwise a login to it is
    	// started with the SDU's own connection parameters, and the Add Dual SDU menu entry is
    	// updated in both cases.
    	ConnectionParameters sduCP = versionNetworkElement.getMetaLightNE().getIDetectedSDU().getConnectionParameters();
    	if (versionNetworkElement.getCommonConnectionParameters().isSerial())
    	  versionNetworkElement.getMetaLightNE().getIDetectedSDU().refresh();
    	else
          LoginDialog.getInstance().loginDualSDUDevice(sduCP);
        topFrame.getMenu().updateAddDualSdu();
    }
    else
      {
      throw new InternalSoftwareException("'do' action command followed by unknown parameter: " + commandName);
      }
    }

  /**
   * Typed counterpart of doPerformDo(String[]); a MENU_ACTION audit entry, carrying the menu item
   * text when the source is a JMenuItem, is logged before the switch, so it is written even for
   * no-op cases and for unknown types that then throw.
   */
  private void doPerformDo(CommandOperationType commandOperationType, String [] args, Component src)
  {
  if (commandOperationType == null)
    throw new InternalSoftwareException("'do' action command not followed by parameter");
  
  MavAuditLogInstance mavAuditLogInstance = new MavAuditLogInstance(MavAuditLogAction.MENU_ACTION, getCurrentViewClass());
  if(src instanceof JMenuItem)
    {
    JMenuItem menuItem = (JMenuItem) src;
    mavAuditLogInstance.setInfo(menuItem.getText());
    }
  MavAuditLogManager.getInstnace().addToLog(mavAuditLogInstance);
  
  ProcessWindow processWindow = new ProcessWindow(versionNetworkElement);
  switch (commandOperationType)
    {
    case ADD_DUAL_SDU:
  	  ConnectionParameters sduCP = versionNetworkElement.getMetaLightNE().getIDetectedSDU().getConnectionParameters();
  	  if (versionNetworkElement.getCommonConnectionParameters().isSerial())
  	    versionNetworkElement.getMetaLightNE().getIDetectedSDU().refresh();
  	  else
        LoginDialog.getInstance().loginDualSDUDevice(sduCP);
      topFrame.getMenu().updateAddDualSdu();
      break;
    // ADD_NE, EXTRA_REFRESH, LOGIN_DIALOG, LOGIN_TOPEER and LOGOUT_FROM_PEER are accepted here
    // without action; EXTRA_REFRESH is handled by doToggle.
    case ADD_NE:
      break;
    case COLLECT_DB:
      XMLGenerator xmlGenerator= new XMLGenerator(versionNetworkElement);
      xmlGenerator.generateFile();
      break;
    case DELETE_NE:
      versionNetworkElement.getCommonTopFrame().getLinksTreePanel().deleteSelectedElement();
      break;
    case DISCONNECT:
      versionNetworkElement.getCommmonNetworkElement().initiatedDisconnect();
      break;
    case EDIT_PID_DIALOG:
      EditPasswordDialog editPasswordDialog = new EditPasswordDialog(versionNetworkElement);
      editPasswordDialog.showDialog();
      break;
    case EXIT:
      versionNetworkElement.exit();
      break;
    case EXTRA_REFRESH:
      break;
    case GENERATE_CLIENT_KEY_DIALOG:
      GenerateClientKeyDialog.showDialog();
      break;
    case LOGICAL_TREE:
      setTreeView(!topFrame.getMenu().getTreeOrder());
      break;
    case LOGIN_DIALOG:
      break;
    case LOGIN_TOPEER:
      break;
    case LOGOUT_FROM_PEER:
      break;
    case PERIODIC_REFRESH:
      setPeriodicRefresh(topFrame.getMenu().getPeriodicRefresh());
      break;
    case REFRESH:
      Runnable refreshProcess = new Runnable()
      {
      public void run()
        {
        versionNetworkElement.getPairModel().refresh();
        }
      };

    processWindow.start(refreshProcess, GlobalResources.getLocalString("ProcessWindow.MSG.Refreshing"), null, true);
      break;
    case REFRESH_SCREEN:
      Runnable refreshScreenProcess = new Runnable()
       {
       public void run()
         {
           // Exceptions from the screen refresh are printed inside the task instead of
           // propagating, unlike the string-based "refreshscreen" branch.
           try {
             ((ConfigScreenPanel) versionNetworkElement.getConfigScreenPanel()).getCurrentConfigView().getModel().doRefreshFromNE();
             } 
             catch (Exception e) {
           	  e.printStackTrace();
           	  }
         }
       };

    processWindow.start(refreshScreenProcess, GlobalResources.getLocalString("ProcessWindow.MSG.Refreshing")
    , null, ((ConfigScreenPanel) versionNetworkElement.getConfigScreenPanel()).getCurrentConfigView()
    .useProcessWindowWithCancelButton());
    	
      break;
    case SHOW_ABOUT:
      AboutDialog.showAboutDialog();
      break;
    case NE_LIST_DIALOG:
      NEListControlDialog.showDialog();
      break;
    case AUDIO_ALARMS_CONFIG_DIALOG:
        AudioAlarmsConfigDialog.showDialog();
        break;
    case SHOW_COLLECT_LOGS_DIALOG:
      CollectLogsDialog collectLogsDialog = new CollectLogsDialog (versionNetworkElement);
      collectLogsDialog.showDialog();
      break;
    case SHOW_HELP:
      topFrame.showHelp();
      break;
    case SHOW_INVENTORY_DIALOG:
      InventoryDialog inventoryDialog = new InventoryDialog (versionNetworkElement);
      inventoryDialog.showDialog();
      break;
    case SHOW_SESSION:
      SessionStatusDialog sessionStatusDialog = new SessionStatusDialog(versionNetworkElement);
      sessionStatusDialog.showDialog();
      break;
    case SHOW_TECH_LOG_LIST_DIALOG:
      TechLogListDialog techLogListDialog = new TechLogListDialog (versionNetworkElement);
      techLogListDialog.showDialog();
      versionNetworkElement.commonTopFrameRefresh();
      break;
    case SHOW_TL1_COMMAND:
      TL1CommandDialog tL1CommandDialog = new TL1CommandDialog(versionNetworkElement);
      tL1CommandDialog.showDialog();
      versionNetworkElement.commonTopFrameRefresh();
      break;
    case SHOW_TL1_LOG:
      LogWindow.getInstance().setVisible(true);
      break;
      default:
        throw new InternalSoftwareException("'do' action command followed by unknown parameter: " + commandOperationType.toString());
    }
  }
  
  /**
   * Only "extrarefresh" is known; the on/off state is read from a JCheckBoxMenuItem source, and
   * any other source turns the setting off.
   */
  private void doToggle(String [] arg, ActionEvent evt)
    {
    if (arg.length == 0)
      throw new InternalSoftwareException("'toggle' action command not followed by parameter");
    
    final String commandName = arg[0];
    boolean switchON = false;
    if (evt.getSource() instanceof JCheckBoxMenuItem)
      switchON = ((JCheckBoxMenuItem) evt.getSource()).isSelected();
    
    if (commandName.equalsIgnoreCase("extrarefresh"))
      {
      ((ConfigScreenPanel) versionNetworkElement.getConfigScreenPanel()).setNavigationRefreshEnabled(switchON);
      }
    else
      {
      throw new InternalSoftwareException("'toggle' action command followed by unknown parameter: " + commandName);
      }
    }

  /**
   * Typed form of doToggle; only EXTRA_REFRESH is accepted, with the same check-box rule for the
   * state.
   */
  private void doToggle(CommandOperationType commandOperationType, ActionEvent evt)
  {
  if (commandOperationType == null)
    throw new InternalSoftwareException("'toggle' action command not followed by parameter");
  
  boolean switchON = false;
  if (evt.getSource() instanceof JCheckBoxMenuItem)
    switchON = ((JCheckBoxMenuItem) evt.getSource()).isSelected();
  
  if (CommandOperationType.EXTRA_REFRESH.equals(commandOperationType))
    {
    ((ConfigScreenPanel) versionNetworkElement.getConfigScreenPanel()).setNavigationRefreshEnabled(switchON);
    }
  else
    {
    throw new InternalSoftwareException("'toggle' action command followed by unknown parameter: " + commandOperationType.toString());
    }
  }

  /**
   * Only MavActionEvent instances are handled and any other ActionEvent reaching this listener is
   * ignored; a typed command takes the MavActionCommand path, otherwise the event's action command
   * string is parsed.
   */
  public void actionPerformed(ActionEvent evt)
    {
    if (evt instanceof MavActionEvent)
      {
      MavActionEvent mavEvent = (MavActionEvent) evt ;
      if (mavEvent.getMavActionCommand() != null)
        performMavActionEvent(mavEvent);
      else
        parseActionCommand(evt);
      }
    }

  /**
   * Dispatches on the typed command, with the event source cast to Component; command types not
   * listed fall to the default branch and do nothing.
   */
  private void performMavActionEvent(MavActionEvent mavEvent)
    {
      MavActionCommand mavActionCommand = mavEvent.getMavActionCommand();
      String [] args = mavEvent.getArgs();
      Object obj = mavEvent.getObj();
      CommandOperationType commandOperationType = mavEvent.getCommandOperationType();
      Component src = (Component) mavEvent.getSource(); 
      MavAuditLogInstance mavAuditLogInstance = null;
      switch (mavActionCommand)
        {
        case INVOKE_DIALOG:
          Class<? extends DialogContent> contentClass = mavEvent.getReqClass();
          // The dialog opening is logged with the requested content class and the current view as
          // parent before the dialog is built.
          mavAuditLogInstance = new MavAuditLogInstance(MavAuditLogAction.OPEN_DIALOG, contentClass);
          mavAuditLogInstance.setParentClass(getCurrentViewClass());
          MavAuditLogManager.getInstnace().addToLog(mavAuditLogInstance);
          doInvokeDialog(contentClass, args, src);
          break;
         case SHOW_ERROR:
           String errorMsg = (String) obj;
           doShowErrorDialog(errorMsg, args);
           break;
         case SHOW_WARNNING:
           String warnMsg = (String) obj;
           doShowWarningDialog(warnMsg, args, mavEvent);
           break;
         case NAVIGATE:
           doNavigate(obj, commandOperationType);
           break;
         case NAVIGATE_PHYSICAL:
           doNavigateToPhysical(obj, args);
           break;
         case NAVIGATE_LOGICAL:
           doNavigateToLogical(obj);
           break;
         case NAVIGATE_TO_LINK:
           doNavigateToLink(obj);
          break;
          case NAVIGATE_CONNECTIVITY_TAB:
              doNavigateToConnectivityTab(obj);
              break;
        case MULTI:
          // obj carries the dialog class name handed to doInvokeMultiDialog; a null obj throws.
          if (obj != null)
            doInvokeMultiDialog(obj.toString(), args, (Component)mavEvent.getSource());
          else
            throw new InternalSoftwareException("'MULTI' action command not followed by a class name");
          break;
        case DO:
          doPerformDo(commandOperationType, args, src);
          break;
        case TOGGLE:
          doToggle(commandOperationType, mavEvent);
          break;
        case SHOW_WIZARD:
          // The selected tree nodes are saved before the wizard is built, so the wizard can read
          // the selection as it was when the command ran.
          WizardManager.getInstance().saveSelectedNodes(args);
          doShowWizard(args);
          break;
        default:
          break;
        }
      
    }
    
  /**
   * Example: "invokedialog:FooDialog:a" gives command "invokedialog" and parameters
   * {"FooDialog","a"}. A null or empty command is ignored, and command names not listed below are
   * ignored as well.
   */
  private void parseActionCommand(ActionEvent evt)
  {
  MavAuditLogInstance mavAuditLogInstance = null;
  String actCommand = evt.getActionCommand();
  if (actCommand == null || actCommand.length() == 0)
    return;
  
  StringTokenizer strtok = new StringTokenizer(actCommand, OPERATION_COMMAND_REGAX);
  String command = strtok.nextToken();
  ArrayList<String> tmp = new ArrayList<String>();
  
  while (strtok.hasMoreTokens())
    {
    tmp.add(strtok.nextToken());
    }
  String[] parameters = new String[tmp.size()];
  tmp.toArray(parameters);
  
  if (command.equalsIgnoreCase("multiAction"))
    {
    // The source must be a MultiJMenuItem; its action is run on every selected element.
    versionNetworkElement.actionOnAllSelected(((MultiJMenuItem) evt.getSource()).getActionToPerform());
    }
  else if (command.equalsIgnoreCase("multi"))
    {
    doInvokeMultiDialog(parameters[0], parameters, (Component) evt.getSource());
    }
  else if (command.equalsIgnoreCase("multiLowerVer"))
    {
    doInvokeMultiLowerVerDialog(parameters, (Component) evt.getSource());
    }
  else if (command.equalsIgnoreCase("invokedialog"))
    {
    // The audit entry is attempted before the dialog opens; a class that cannot be loaded only
    // skips the entry.
    informInvokeDialog(parameters, MavAuditLogAction.OPEN_DIALOG);
    doInvokeDialog(parameters, (Component) evt.getSource());
    }
  else if (command.equalsIgnoreCase("showerror"))
    {
    doShowErrorDialog(parameters);
    }
  else if (command.equalsIgnoreCase("do"))
    {
    doPerformDo(parameters);
    }
  else if (command.equalsIgnoreCase("navigate"))
    {
    doNavigate(parameters);
    }
  else if (command.equalsIgnoreCase("navigateToLink"))
    {
    doNavigateToLink(parameters);
    }
  else if (command.equalsIgnoreCase("toggle"))
    {
    doToggle(parameters,evt);
    }
  else if (command.equalsIgnoreCase("showwizard"))
    {
    WizardManager.getInstance().saveSelectedNodes(parameters);
    doShowWizard(parameters);
    }
  else if (command.equalsIgnoreCase("navigateLogical"))
    {
    doNavigateToLogical(parameters);
    }
  else if (command.equalsIgnoreCase("navigatePhysical"))
    {
    doNavigateToPhysical(parameters);
    }
  else if(command.equalsIgnoreCase("openurl"))
  {
	doOpenURL(parameters);  
  }
  }

  /**
   * Adds an audit log entry for the dialog class named by the first parameter.
   * @param parameters
   * @param mavAuditLogAction
   */
  private void informInvokeDialog(String[] parameters, MavAuditLogAction mavAuditLogAction)
    {
    if(parameters!= null && parameters.length > 0)
      {
      try
        {
        String contentClassName = parameters[0];
        @SuppressWarnings("rawtypes")
        Class contentClass = Class.forName(contentClassName);
        MavAuditLogInstance mavAuditLogInstance = new MavAuditLogInstance(mavAuditLogAction, contentClass);
        mavAuditLogInstance.setParentClass(getCurrentViewClass());
        MavAuditLogManager.getInstnace().addToLog(mavAuditLogInstance);
        }
      catch (ClassNotFoundException e)
        {
        e.printStackTrace();
        }
      }
    }

  /*
   * if there is a multiple selection invoking the dialog matching to the version of the lowest selected node.
   */
  private void doInvokeMultiLowerVerDialog(String[] parameters, Component src)
    {
    if (versionNetworkElement.getLowestVersion() != null)
      {
      IVersionNetworkElement ver = versionNetworkElement.getLowestVersion();

      // The dialog name is replaced by the variant that fits the lowest selected version, and the
      // remaining parameters follow it. Example: {"FooDialog","x"} becomes {resolved name,"x"}.
      String dialogToLoad = com.dalmetro.pcgui.GlobalResources.getDialogVersionToLoad(ver, parameters[0]);
      ArrayList<String> listParms = new ArrayList<String>();
      listParms.add(dialogToLoad);
      for (int i= 1; i < parameters.length; i++)
        listParms.add(parameters[i]);
      String[] params = new String[listParms.size()];
      listParms.toArray(params);
      try
        {
        Class<?> contentClass = Class.forName(dialogToLoad);
       
        MavAuditLogInstance mavAuditLogInstance = new MavAuditLogInstance(MavAuditLogAction.OPEN_MULTIPLE_DIALOG, contentClass);
        mavAuditLogInstance.setParentClass(getCurrentViewClass());
        MavAuditLogManager.getInstnace().addToLog(mavAuditLogInstance);
        }
      catch (ClassNotFoundException e)
        {
        e.printStackTrace();
        }
        // The dialog opens through the lowest-version element's controller even when its class
        // could not be loaded for the audit entry.
        ver.getIController().doInvokeDialogMultiNetworkElements(params, src,false );  
      }
    }

  /**
   * Walks the selected rows of the common links tree and keeps the first element whose attached NE
   * supports the support item named in args, or the first element when none is named. Arguments
   * that parse as a SupportItem are removed from the forwarded list. When no element qualifies,
   * the dialog is opened on this element with the original arguments, support items included.
   */
  private void doInvokeMultiDialog(String className, String [] args, Component src)
    {
      IVersionNetworkElement ver = null;
      String[] params = null;
      {  
      // Selected rows are counted once; each index then fetches its node from the same tree panel.
      int numOfSelected = GlobalResources.getCommonLinksTreePanel().getSelectionRows().length;
  
      for (int index = 0; index < numOfSelected; index++)
        {
        DefaultMutableTreeNode treeNode = GlobalResources.getCommonLinksTreePanel().getSelectedNode(index);
        if (treeNode != null)
          {
          Link link = (Link) treeNode.getUserObject();
  	      // The node's user object is a Link, which maps to the network element whose version
  	      // decides the dialog class.
  	      ver = GlobalResources.getCommonLinksTreePanel().getNetworkElement(link).getVerNetworkElement();
  	      
  	      String dialogToLoad = com.dalmetro.pcgui.GlobalResources.getDialogVersionToLoad(ver, className);
  	      ArrayList<String> listParms = new ArrayList<String>();
  	      listParms.add(dialogToLoad);
  	      SupportItem supportItem = null;
  	      
  	      if (args != null)
  	        {
  	        // support items are kept aside, all other arguments are forwarded
  	        for (int i= 0; i < args.length; i++){
  	          boolean isSupportItem = true;	 
  	        // A name that is not a SupportItem constant throws IllegalArgumentException and is
  	        // forwarded as an ordinary argument; when several match, the last one wins.
  	        try {
  	            supportItem = SupportItem.valueOf(args[i]);
  	            }
  	        catch(IllegalArgumentException ex)
  	            {
  	              isSupportItem = false;
  	            }
  	        if (!isSupportItem)
  	            listParms.add(args[i]);
  	        }
  	      }
  	        params = new String[listParms.size()];
  	        listParms.toArray(params);
  	        // Example: args {"A","X"} with X a SupportItem gives params {dialog,"A"}, and the loop
  	        // stops here only if this element's attached NE supports X; otherwise ver is cleared
  	        // and the next row is tried.
  	        if (supportItem == null || (ver != null && ver.getAttached() != null && ver.getAttached().isSupported(supportItem)))
  	          break;
  	        ver = null;
  	      }
  	    else ver = null;
  	      }
      // A qualifying element opens its version's dialog through its own controller; otherwise this
      // element handles the original arguments.
      if (ver != null)
              {
      	informInvokeDialog(params,MavAuditLogAction.OPEN_MULTIPLE_DIALOG);
          ver.getIController().doInvokeDialogMultiNetworkElements(params, src, false);
              }
      else {
    	  informInvokeDialog(args,MavAuditLogAction.OPEN_MULTIPLE_DIALOG);
	      versionNetworkElement.doInvokeDialog(args, src);
    	  }
      }
  }

  /**
   * arg[0] is parsed as the tab index, e.g. "navigateLogical:2" opens tab 2; non-numeric text
   * throws NumberFormatException, and more than one argument is rejected.
   */
  private synchronized void doNavigateToLogical(String [] arg)
  {
  if (arg.length > 1)
    throw new InternalSoftwareException("Wrong number of navigation arguments");
  
  Integer tabIndex = new Integer(0);
  tabIndex = new Integer(arg[0]);
  
  topFrame.navigateLogical(tabIndex.intValue(), false);
    
  }

  /**
   * Accepts one to three arguments, e.g. {"ne1","attached","X"}; the physical tab is selected
   * before the empty-array check, so an empty call still switches tabs before throwing.
   */
  private synchronized void doNavigateToPhysical(String [] arg)
    {
    if (arg.length > 3)
      throw new InternalSoftwareException("Wrong number of navigation arguments");
    GlobalResources.getComTopFrame().selectPhysicalTab();
    if (arg.length < 1)
        throw new InternalSoftwareException("Wrong number of navigation arguments");

    // arg[0] is looked up as a network element resource, and its node is selected in that
    // element's links tree.
    NetworkElement networkElement = GlobalResources.getNetworkElementFromResource(arg[0]); 
    IVersionNetworkElement verElement = networkElement.getVerNetworkElement();
    verElement.getCommonLinksTreePanel().navigateToElementInTree(arg[0]);
    
    // With fewer than three arguments, or a second argument other than attached or peer, only the
    // tree selection is made.
    if (arg.length <= 2 || !(arg[1].equalsIgnoreCase("attached") || arg[1].equalsIgnoreCase("peer")))
      return;
    Object key;
    try {
      // Same key rule as doNavigate(String[]): Aid first, then a class named by arg[2].
      key = Aid.valueOf(arg[2]) != null ? Aid.valueOf(arg[2]) : Class.forName(arg[2]);
      }
    catch (ClassNotFoundException e)
      {
      throw new InternalSoftwareException("Failed to get config view Class");
      }
    IPairModel model = verElement.getPairModel();
    IMetaLightNE ne = null;
    if (arg[1].equalsIgnoreCase("attached"))
      {
      ne = model.getAttached();
      }

    if (ne != null && ne.getConnectionStatus() == NEConnectionStatus.LOGGED_IN)
      {
        // Navigation is delegated to the target element, which resolves the screen in its own pair
        // tree model.
        verElement.navigate(model.getPairTreeModel(), ne, key, true, false);
      }
    }

  /**
   * obj is the screen key and the type picks the NE; a null type means the attached NE. BACK and
   * FORWARD move through history and leave ne null, so the second block is skipped, as it is for
   * types handled by the default branch.
   */
  private synchronized void doNavigate(Object obj, CommandOperationType commandOperationType)
  {
  if (obj == null && commandOperationType == null)
    throw new InternalSoftwareException("Wrong number of navigation arguments");
  
  PairModel model = (PairModel) versionNetworkElement.getPairModel();
  IMetaLightNE ne = null;
  if (commandOperationType != null){
  switch (commandOperationType)
    {
    case ATTACHED:
      ne = model.getAttached();
      break;
    case CO:
      ne = (model.getAttached() instanceof COMetaLightNE) ? model.getAttached() : model.getPeer();
      break;
    case BACK:
      final ConfigScreenModel backNavObj = topFrame.getTreePanel().getBackNavObj();
      informNavigateView(backNavObj);
      topFrame.getTreePanel().navigateBack();
      break;
    case FORWARD:
      final ConfigScreenModel forwardNavObj = topFrame.getTreePanel().getForwardNavObj();
      informNavigateView(forwardNavObj);
      topFrame.getTreePanel().navigateForward();
      break;
    default:
      break;
    }
  }
  else 
    ne = model.getAttached();
  // Example: type ATTACHED with an aid as obj and a logged-in attached NE resolves that screen,
  // logs it and navigates; a null obj only allowed history moves above.
  if (ne != null && obj != null && ne.getConnectionStatus() == NEConnectionStatus.LOGGED_IN)
    {
    final ConfigScreenModel configScreenModel = model.getTreeModel().getConfigScreenModel((MetaLightNE) ne, obj);
    informNavigateView(configScreenModel);
    topFrame.navigate(configScreenModel);
    }
  }
  
  /**
   * Writes a NAVIGATE_VIEW entry labelled with the model's class and, when present, its aid text;
   * a null model writes nothing.
   */
  private void informNavigateView(ConfigScreenModel configScreenModel)
    {
    if (configScreenModel != null)
      {
      MavAuditLogInstance mavAuditLogInstance = new MavAuditLogInstance(MavAuditLogAction.NAVIGATE_VIEW, configScreenModel.getClass());
      CAid aid = configScreenModel.getAid();
      if(aid != null)
        {
        mavAuditLogInstance.setInfo(aid.toString());
        }
      MavAuditLogManager.getInstnace().addToLog(mavAuditLogInstance);
      }
    }
  /**
   * Opens only the first parameter in the browser; an empty array does nothing.
   */
  public void doOpenURL(String[] paramters)
    {
    if (paramters.length > 0)
      {
      String URL= paramters[0];
      BrowserControl.displayURL(URL);
      }
    }

    
  /**
   * Runs a ping for paramters[0]; an empty array throws ArrayIndexOutOfBoundsException.
   */
  public void doOpenPing(String[] paramters)
    {   
      BrowserControl.displayCMDPing(paramters[0]);               
    }
  /**
   * Needs two parameters, passed in order to BrowserControl.displayCMDTelnet.
   */
  public void doOpenTelnet(String[] paramters)
    {   
      BrowserControl.displayCMDTelnet(paramters[0],paramters[1]);               
    }
  
  /**
   * Callers pass the inverse of the menu's current order, so flipping the menu here and applying
   * the argument keep both in step; the choice is stored as "treeview" and saved at once.
   */
  private void setTreeView(boolean logiaclTree)
    {
    topFrame.getMenu().reverseTreeOrder();
    versionNetworkElement.getCommonController().setTreeView(logiaclTree);
    Persistency.setProperty("treeview", logiaclTree);
    Persistency.save();
    }

  /**
   * Stores the flag as "periodicrefresh" and saves at once; no refresh is started or stopped here.
   */
  private void setPeriodicRefresh(boolean enabled)
  {
  Persistency.setProperty("periodicrefresh", enabled);
  Persistency.save();
  }
  
  /**
   * Sets the LLDP flag on the element's connection parameters and enables or disables the ERPS tab
   * to match; enabling refreshes the detected Ethernet list, while disabling moves to the physical
   * tab and the log window.
   */
  private void setAllowedLLDPState(boolean enabled)
    {
    versionNetworkElement.getCommmonNetworkElement().getConnectionParameters().setAllowLLDP(enabled);
    GlobalResources.getComTopFrame().setERPSTabEnabled(enabled);
    if (enabled)
      ((MetaLightNE) versionNetworkElement.getMetaLightNE()).getDetectedEthsList().updateRefresh();
    else
      {
      GlobalResources.getComTopFrame().selectPhysicalTab();
      LogWindow.getComInstance().selectLogWindow();
      }
    }
  
  /**
   * Same as doInvokeDialogConnectivity(String[], Component) but also hands the selected agent
   * entity to the dialog.
   */
  @Override
  public void doInvokeDialogConnectivity(String [] arg, Component src, IAgentEntity entity)
    {
    if (arg.length == 0)
      throw new InternalSoftwareException("'invokedialog' action command not followed by dialog class name");
    controlDialog = new ControlDialog(versionNetworkElement.getCommonTopFrame(), arg, versionNetworkElement, entity);
    }

  }
