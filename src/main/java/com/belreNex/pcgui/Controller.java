/*
 * Dispatches user actions for one network element's window. It registers itself as the
 * ActionListener of the frame's menu items, view buttons and action labels, and listens to tree
 * selections. It turns each command into a dialog, wizard, navigation, refresh or persisted
 * setting. Commands arrive either as typed MavActionEvent objects, routed by
 * performMavActionEvent, or as colon-separated action command strings parsed by
 * parseActionCommand, and both routes end in the same do* helpers. Those helpers share
 * versionNetworkElement and topFrame, and most of them write an audit entry tagged with the
 * current config view class. Call init after construction to wire menu and trees, and destroy to
 * unwire them before the frame is dropped.
 */
package com.belreNex.pcgui;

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
import com.belreNex.metalight.COMetaLightNE;
import com.belreNex.metalight.ConfigurableAgentEntity;
import com.belreNex.metalight.MetaLightNE;
import com.belreNex.mlenum.Aid;
import com.belreNex.pcgui.comp.ActionLabel;
import com.belreNex.pcgui.comp.AlarmsSortableTableModel;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.PairModel;
import com.belreNex.pcgui.model.PairTreeModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.pcgui.view.config.AlarmsView;
import com.belreNex.pcgui.wizard.WizardDialog;
import com.belreNex.pcgui.wizard.WizardDialogContent;
import com.belreNex.pcgui.wizard.WizardManager;
import com.belreNex.util.InternalSoftwareException;
import com.belreNex.util.Persistency;
import com.belreNex.util.XMLGenerator;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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

public class Controller implements ActionListener, IController {
    /**
     * Global key listener registered with the default AWT toolkit by the frame constructor. The
     * toolkit receives key events for the whole application and keeps a reference to this
     * listener, and through it to this controller, until destroy removes it.
     */
    private AWTEventListener awtEventListener;
    /**
     * A single listener instance is shared by the frame's own tree, the common multi-NE tree and
     * the optional ERPS tree. removeFromTree must therefore pass this exact object back to each
     * selection model before the field is cleared.
     */
    private TreeSelectionListener treeSelectionListener; 
    /**
     * The element whose pair model, config screen panel and top frames every command acts on.
     * destroy sets it to null, so no command should reach this controller after destroy.
     */
    private VersionNetworkElement versionNetworkElement;

    /**
     * Frame whose menu bar, tree panel, wizard panel and navigation this controller drives; it
     * stays null when the element-only constructor is used.
     */
    private TopFrame topFrame; 

    /**
     * Separator for string action commands: "navigate:attached:X" splits into the command
     * "navigate" and the parameters ["attached", "X"].
     */
    public static final String OPERATION_COMMAND_REGAX = ":";
    
    /**
     * Builds a controller without a frame or listeners, so topFrame, awtEventListener and
     * treeSelectionListener stay null. init, destroy and every path that reads topFrame need the
     * frame constructor instead.
     */
    public Controller(VersionNetworkElement newVersionNetworkElement) {
        versionNetworkElement = newVersionNetworkElement;
    }

    /**
     * Takes the element from the frame and creates both listeners, but only the key listener is
     * registered here. The tree listener is attached later, when init calls addToTree.
     */
    public Controller(TopFrame newTopFrame) {

        topFrame = newTopFrame;
        versionNetworkElement = topFrame.getVersionNetworkElement();

        awtEventListener = new AWTEventListener() {
            public void eventDispatched(AWTEvent e) {
                // The cast holds because the listener is registered with KEY_EVENT_MASK only, so
                // every event delivered here is a KeyEvent.
                KeyEvent evt = (KeyEvent) e;
                // Ctrl+Shift key release on a window; no shortcuts are currently bound
                if ((evt.getSource() instanceof Window)
                        && (evt.getID() == KeyEvent.KEY_RELEASED)
                        && (evt.getModifiers() == (KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK))) {
                    switch (evt.getKeyCode()) {
                    default:
                        break;
                    }
                }
            }
        };

        // Registration is process-wide, not per window, which is why destroy removes the listener
        // explicitly.
        Toolkit.getDefaultToolkit()
                .addAWTEventListener(awtEventListener, AWTEvent.KEY_EVENT_MASK);
        // Routes tree selections to this element's config screen panel. An added path ending in a
        // ConfigScreenModel navigates the panel whichever tab is shown. Other added paths, and
        // every removed path, act only while the logical tab is shown: a screen model reopens that
        // screen, and anything else shows the default connection view.
        treeSelectionListener = new TreeSelectionListener() {
            public void valueChanged(final TreeSelectionEvent e) {
                if (e.isAddedPath()) {
                    if (e.getPath().getLastPathComponent() instanceof ConfigScreenModel) {

                        ConfigScreenModel model = (ConfigScreenModel) e.getPath()
                                .getLastPathComponent();

                        // A navigation failure is rethrown from a later event-queue task instead
                        // of here. valueChanged therefore returns normally, the history update
                        // below still runs, and the selection model's remaining listeners are
                        // still notified. The exception then surfaces on the event thread on its
                        // own.
                        try {
                            if ((versionNetworkElement != null)&&(versionNetworkElement.getConfigScreenPanel() != null)) {
                                ((ConfigScreenPanel) versionNetworkElement.getConfigScreenPanel())
                                        .navigate(model);
                            }
                        } catch (RuntimeException exc) {
                            SwingUtilities.invokeLater(new Runnable() {
                                public void run() {
                                    throw exc;
                                }
                            });
                        }

                        // On the physical tab the selected screen is pushed into the tree panel's
                        // back/forward history. The multi-NE tree selection is then cleared so
                        // only one tree shows a selection. Clearing fires this same listener for
                        // that tree's removed paths, which take the non-added branch below.
                        if ((topFrame != null)&&(topFrame.getTreePanel() != null)){
                            if ((topFrame.isPhysicalTabSelected())) {
                                topFrame.getTreePanel().updateHistory(model);
                                GlobalResources.getCommonMultiNeTreePanel().getTree().clearSelection(); 
                            }
                        }
                    }
                    else {
                        // A newly selected node that is not a ConfigScreenModel is handled only
                        // while the logical tab is shown.
                        if (GlobalResources.getComTopFrame().isLogicalTabShown()) {
                            try {
                                if (e.getPath().
                                    getLastPathComponent() instanceof ConfigScreenModel) {
                                
                                    ConfigScreenModel model = (ConfigScreenModel) e.getPath()
                                            .getLastPathComponent();
                                    if (versionNetworkElement.getConfigScreenPanel() != null) {
                                        ((ConfigScreenPanel) versionNetworkElement.getConfigScreenPanel())
                                            .navigate(model);
                                    }
                                } else {
                                    ((ConfigScreenPanel) versionNetworkElement.getConfigScreenPanel())
                                        .navigateDefaultConnectionView();
                                }
                            } catch(RuntimeException exc) {
                                SwingUtilities.invokeLater(new Runnable() {
                                   public void run() {
                                      throw exc;
                                   }
                                });
                                
                            }
                       }
                    }
                } else {
                    // A deselection also navigates, but only in the logical tab. A removed
                    // ConfigScreenModel path reopens that screen, and any other removed path shows
                    // the default connection view.
                    if (GlobalResources.getComTopFrame().isLogicalTabShown()) {
                        try {
                            if (e.getPath().getLastPathComponent() instanceof 
                                    ConfigScreenModel) {
                                ConfigScreenModel model = (ConfigScreenModel) 
                                        e.getPath().getLastPathComponent();
                                // The element can be null here once destroy has run, so this
                                // branch checks it before reaching the panel.
                                if (versionNetworkElement != null) {
                                    if (versionNetworkElement.getConfigScreenPanel() != null) {
                                        ((ConfigScreenPanel) versionNetworkElement.getConfigScreenPanel())
                                        .navigate(model);
                                    }
                                }
                            }
                            else {             
                                ((ConfigScreenPanel) versionNetworkElement
                                        .getConfigScreenPanel())
                                        .navigateDefaultConnectionView();
                            }
                        } catch(RuntimeException exc) {
                            SwingUtilities.invokeLater(new Runnable() {
                               public void run() {
                                  throw exc;
                               }
                            });
                            
                        }
                    }
                }
            }
        };
    }

    /**
     * Wires the menu first and then the trees; destroy undoes them in the opposite order. Calling
     * init twice registers this controller twice on each menu item and tree button, because Swing
     * keeps duplicate listeners.
     */
    void init() {
        addToMenu();
        addToTree();
    }

    /**
     * Both removal steps read topFrame, so they must run before the fields are cleared. The
     * toolkit listener has to be removed explicitly because it was registered globally rather than
     * on a component.
     */
    public void destroy() {
        removeFromTree();
        removeFromMenu();
        Toolkit.getDefaultToolkit().removeAWTEventListener(awtEventListener);
        awtEventListener = null;
        versionNetworkElement = null;
        topFrame = null;
    }

    /**
     * Mirrors addToTree on the same three trees and on the tree panel's buttons. The ERPS tree is
     * optional and is skipped when the shared resources hold none.
     */
    private void removeFromTree() {
        PairTree pairTree = topFrame.getTreePanel().getTree();
        pairTree.getSelectionModel().removeTreeSelectionListener(
                treeSelectionListener);
        removeFromViewButtons(topFrame.getTreePanel());
        GlobalResources.getCommonMultiNeTreePanel().getTree().getSelectionModel()
                .removeTreeSelectionListener(treeSelectionListener);
        if (GlobalResources.getCommonERPSTreePanel() != null) {
            GlobalResources.getCommonERPSTreePanel().getTree().getSelectionModel()
                .removeTreeSelectionListener(treeSelectionListener);
        }
        
        // Cleared only after every removal call, since each removeTreeSelectionListener needs the
        // same instance that was added.
        treeSelectionListener = null;
    }

    /**
     * Attaches the shared tree listener to the frame's tree, the common multi-NE tree and, when
     * present, the ERPS tree. It also makes the tree panel's buttons fire actionPerformed.
     */
    private void addToTree() {
        PairTree pairTree = topFrame.getTreePanel().getTree();
        pairTree.getSelectionModel().addTreeSelectionListener(
                treeSelectionListener);
        addToViewButtons(topFrame.getTreePanel());
        GlobalResources.getCommonMultiNeTreePanel().getTree().getSelectionModel()
                .addTreeSelectionListener(treeSelectionListener);        
        if (GlobalResources.getCommonERPSTreePanel() != null) {
            GlobalResources.getCommonERPSTreePanel().getTree().getSelectionModel()
                .addTreeSelectionListener(treeSelectionListener);
        }
    }

    /**
     * Wires a config view's JButtons and ActionLabels to actionPerformed. Pair it with
     * removeButtons when the view is discarded, or the view's controls keep dispatching into this
     * controller.
     */
    void addButtons(ConfigView view) {
        addToViewButtons(view);
        addToViewActionLabels(view);
    }

    public void removeButtons(ConfigView view) {
        removeFromViewButtons(view);
        removeFromViewActionLabels(view);
    }

    /**
     * Adds double-click navigation to the first EntityTable found in the view. For an AlarmsView,
     * one shared listener is also attached to both its alarms table and its events table.
     */
    public void addMouseActions(final ConfigView view) {
        addToEntityTables(view);
        if (view instanceof AlarmsView) {            
            MouseListener tableClickListener = addMouseToAlarmView();
            ((AlarmsView)view).getAlarmsTable().addMouseListener(tableClickListener);
            ((AlarmsView)view).getEventsTable().addMouseListener(tableClickListener);
        }
    }

    void removeMouseActions(ConfigView view) {
        removeFromEntityTables(view);
    }

    /**
     * Searches the component tree depth first, visiting children from last to first, and attaches
     * the listener to the first EntityTable reached. Returning true stops the whole search, so a
     * view holding several entity tables gets navigation on only one of them.
     */
    private boolean addToEntityTables(Container view) {
        int i = view.getComponentCount();

        while (i-- > 0) {
            Component c = view.getComponent(i);

            if (c instanceof EntityTable) {
                c.addMouseListener(new MouseAdapter() {
                    public void mouseClicked(MouseEvent e) {
                        // Only double-clicks navigate. rowAtPoint returns -1 for a click below the
                        // last row, and such clicks are ignored.
                        if (e.getClickCount() == 2) {
                            EntityTable table = (EntityTable) e.getSource();
                            int row = table.rowAtPoint(e.getPoint());

                            if (row != -1) {
                                IAgentEntity agent_entity = table
                                        .getEntityTableData().getEntityAt(row);

                                if (agent_entity instanceof ConfigurableAgentEntity) {
                                    ConfigurableAgentEntity entity = (ConfigurableAgentEntity) agent_entity;
                                    ConfigScreenModel model = null;                                    
                                    // In the logical or ERPS tab, model stays null and the
                                    // double-click does nothing. Otherwise the pair tree model
                                    // resolves the screen for the entity's element and aid,
                                    // relative to the model of the view currently shown.
                                    if (versionNetworkElement.isLogicalTabShowing() || 
                                            versionNetworkElement.isERPSTabShowing()) {
                                    } else {
                                        model = ((PairTreeModel) versionNetworkElement
                                            .getPairModel().getPairTreeModel())
                                            .getConfigScreenModel(
                                                    ((ConfigScreenPanel) versionNetworkElement
                                                            .getConfigScreenPanel())
                                                            .getCurrentConfigView()
                                                            .getModel(),
                                                    entity.getMetaLightNE(),
                                                    entity.getAid());
                                    }
                                    // A resolved screen opens only outside wizard mode, or inside
                                    // it when the wizard panel has links enabled.
                                    if ((model != null)
                                            && (!topFrame.isWizardMode() || topFrame
                                                    .getWizardPanel()
                                                    .isLinkEnable())) {
                                        topFrame.navigate(model);
                                    }
                                }
                            }
                        }
                    }
                });

                return (true);
            } else if (c instanceof Container
                    && addToEntityTables((Container) c)) {
                return (true);
            }

        }

        return (false);
    }
    
    /**
     * Builds one listener that, on a double-click, reads the entity of the table's selected row,
     * not the clicked point, from its AlarmsSortableTableModel. It then navigates to that entity's
     * screen; a null entity is ignored. The same instance serves both alarm tables.
     */
    private MouseListener addMouseToAlarmView() {
        MouseListener tableClickListener = new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                JTable table = (JTable)e.getSource();
                if (e.getClickCount() == 2) {
                    ConfigurableAgentEntity entity =  
                    ((AlarmsSortableTableModel)table.getModel()).getEntityAt(
                            table.getSelectedRow());
                    if (entity != null) {
                        ConfigScreenModel model = ((PairTreeModel) versionNetworkElement
                                .getPairModel().getPairTreeModel())
                                .getConfigScreenModel(
                                        entity.getMetaLightNE(),
                                                entity.getAid());
    
                        topFrame.navigate(model);
                    }
                }
            }
        };
        return tableClickListener;
    }

    private boolean removeFromEntityTables(Container view) {
        return true;
    }

    /**
     * Registers this controller on every JButton below view, recursing into nested containers; a
     * button's own children are not searched. Swing keeps duplicate listeners, so calling this
     * twice on the same view makes each click dispatch twice.
     */
    public void addToViewButtons(Container view) {
        int i = view.getComponentCount();

        while (i-- > 0) {
            Component c = view.getComponent(i);

            if (c instanceof JButton) {
                ((JButton) c).addActionListener(this);
            } else if (c instanceof Container) {
                addToViewButtons((Container) c);
            }
        }
    }

    /**
     * Reverse of addToViewButtons; each call removes one registration per button.
     */
    public void removeFromViewButtons(Container view) {
        int i = view.getComponentCount();

        while (i-- > 0) {
            Component c = view.getComponent(i);

            if (c instanceof JButton) {
                ((JButton) c).removeActionListener(this);
            } else if (c instanceof Container) {
                removeFromViewButtons((Container) c);
            }
        }
    }

    /**
     * Same reverse-order recursive walk as addToViewButtons, applied to ActionLabel components.
     */
    private void addToViewActionLabels(Container view) {
        int i = view.getComponentCount();

        while (i-- > 0) {
            Component c = view.getComponent(i);

            if (c instanceof ActionLabel) {
                ((ActionLabel) c).addActionListener(this);
            } else if (c instanceof Container) {
                addToViewActionLabels((Container) c);
            }
        }
    }

    private void removeFromViewActionLabels(Container view) {
        int i = view.getComponentCount();

        while (i-- > 0) {
            Component c = view.getComponent(i);

            if (c instanceof ActionLabel) {
                ((ActionLabel) c).removeActionListener(this);
            } else if (c instanceof Container) {
                removeFromViewActionLabels((Container) c);
            }
        }
    }

    /**
     * JMenu is tested before JMenuItem because JMenu is itself a JMenuItem. A submenu is therefore
     * recursed into rather than given a listener, so only its leaf items dispatch. Separators and
     * other non-item components are skipped.
     */
    private void addToJMenu(JMenu menu) {
        if (menu == null) {
            return;
        }
        int j = menu.getMenuComponentCount();

        while (j-- > 0) {
            Component c = menu.getMenuComponent(j);
            if (menu.isMenuComponent(c)) {
                if (c instanceof JMenu) {
                    addToJMenu((JMenu) c);
                } else if (c instanceof JMenuItem) {
                    ((JMenuItem) c).addActionListener(this);
                } else if (c instanceof JCheckBoxMenuItem) {
                    ((JCheckBoxMenuItem) c).addActionListener(this);
                }
            }
        }
    }

    /**
     * Walks every top-level menu of the frame's menu bar. JMenuBar.getMenu returns null for a bar
     * component that is not a JMenu, and addToJMenu ignores that case.
     */
    private void addToMenu() {
        JMenuBar menuBar = topFrame.getMenu();

        int i = menuBar.getMenuCount();

        while (i-- > 0) {
            JMenu menu = menuBar.getMenu(i);
            addToJMenu(menu);
        }
    }

    /**
     * Same traversal as addToJMenu, removing this controller from each leaf item instead.
     */
    private void removeFromJMenu(JMenu menu) {
        if (menu != null) {
            int j = menu.getMenuComponentCount();
            while (j-- > 0) {
                Component c = menu.getMenuComponent(j);
                if (menu.isMenuComponent(c)) {
                    if (c instanceof JMenu) {
                        removeFromJMenu((JMenu) c);
                    } else if (c instanceof JMenuItem) {
                        ((JMenuItem) c).removeActionListener(this);
                    } else if (c instanceof JCheckBoxMenuItem) {
                        ((JCheckBoxMenuItem) c).removeActionListener(this);
                    }
                }
            }
        }
    }

    private void removeFromMenu() {
        JMenuBar menuBar = topFrame.getMenu();
        int i = menuBar.getMenuCount();
        while (i-- > 0) {
            JMenu menu = menuBar.getMenu(i);
            removeFromJMenu(menu);
        }
    }

    /**
     * Opens the dialog named by arg[0] for a given element, parented on a modal dialog. An empty
     * arg is rejected before any dialog is built.
     */
    public void doInvokeDialog(String[] arg, ModalDialog src,
            VersionNetworkElement newVersionNtworkElement) {
        if (arg.length == 0) {
            throw (new InternalSoftwareException(
                    "'invokedialog' action command not followed by dialog class name"));
        }
        // The owner frame always comes from this controller's element, even when a different
        // element is passed in.
        new ControlDialog(
                versionNetworkElement.getCommonTopFrame(),
                src, arg, newVersionNtworkElement);
    }

    public void doInvokeDialogMultiNetworkElements(String[] arg, Component src) {
        new ControlDialog(
                versionNetworkElement.getCommonTopFrame(),
                ((ConfigScreenPanel) versionNetworkElement
                        .getConfigScreenPanel()).getCurrentConfigView(), arg,
                false);
    }

    /**
     * Reached through ver.getIController() from doInvokeMultiDialog and
     * doInvokeMultiLowerVerDialog. The dialog opens under this element's version, with arg[0]
     * already resolved to that version's dialog class.
     */
    public void doInvokeDialogMultiNetworkElements(String[] arg, Component src, 
            boolean isSingle) {
        if (arg.length == 0) {
            throw (new InternalSoftwareException("" +
                    "'invokedialog' action command not followed by dialog class name"));
        }
        new ControlDialog(
                versionNetworkElement.getCommonTopFrame(),
                arg, versionNetworkElement, false);
    }

    /**
     * Chooses the dialog's parent by where the command came from. A component inside a ConfigView
     * opens against that view. A DialogContent source opens as a child of that content. Anything
     * else, such as a menu item, opens against the element alone.
     */
    public void doInvokeDialog(String[] arg, Component src) {
        if (arg.length == 0) {
            throw (new InternalSoftwareException(
                    "'invokedialog' action command not followed by dialog class name"));
        }

        // getAncestorOfClass walks up the parent chain, so a button nested anywhere inside a
        // ConfigView counts as invoked from that view.
        boolean invokeFromView = (SwingUtilities.getAncestorOfClass(
                ConfigView.class, src) != null);

        if (invokeFromView) {
            ConfigView view = (ConfigView) SwingUtilities.getAncestorOfClass(
                    ConfigView.class, src);
            new ControlDialog(
                    versionNetworkElement.getCommonTopFrame(),
                    view, arg, true);
        } else if (src instanceof DialogContent) {
            new ControlDialog(
                    versionNetworkElement.getCommonTopFrame(),
                    (DialogContent) src, arg, versionNetworkElement);
        } else {
            new ControlDialog(
                    versionNetworkElement.getCommonTopFrame(),
                    arg, versionNetworkElement);
        }
    }

    /**
     * Same three-way choice as the string form, but the dialog class is given directly, as a
     * MavActionEvent carries it. A null class is rejected before any dialog is built.
     */
    public void doInvokeDialog(
            Class<? extends DialogContent> invokedDialog,
            String[] arg, Component src) {
        if (invokedDialog == null) {
            throw (new InternalSoftwareException(
                    "'invokedialog' action command not followed by dialog class name"));
        }
        boolean invokeFromView = (SwingUtilities.getAncestorOfClass(
                ConfigView.class, src) != null);

        if (invokeFromView) {
            ConfigView view = (ConfigView) SwingUtilities.getAncestorOfClass(
                    ConfigView.class, src);
            new ControlDialog(
                    versionNetworkElement.getCommonTopFrame(),
                    view, invokedDialog, arg, true);
        } else if (src instanceof DialogContent) {
            new ControlDialog(
                    versionNetworkElement.getCommonTopFrame(),
                    (DialogContent) src, invokedDialog, arg, 
                    versionNetworkElement);
        } else {
            new ControlDialog(
                    versionNetworkElement.getCommonTopFrame(),
                    invokedDialog, arg, versionNetworkElement);
        }
    }

    /**
     * Opens the named dialog against the element whatever src is, unlike doInvokeDialog, which
     * inspects src to choose a parent.
     */
    public void doInvokeDialogConnectivity(String[] arg, Component src) {
        if (arg.length == 0) {
            throw (new InternalSoftwareException(
                    "'invokedialog' action command not followed by dialog class name"));
        }
        new ControlDialog(
                versionNetworkElement.getCommonTopFrame(), arg,
                versionNetworkElement);
    }

    /**
     * arg[0] is a resource key, and the remaining entries are MessageFormat arguments. For arg
     * ["K", "5", "x"], the localized text of K gets {0}=5 and {1}=x. With a lone key, formatting
     * is skipped, so the text is shown exactly as stored, with apostrophes and braces untouched.
     */
    public void doShowErrorDialog(String[] arg) {
        if (arg.length == 0) {
            throw (new InternalSoftwareException("'showerror' action command not followed by a mesasge"));
        } else {
            String message = GlobalResources.getLocalString(arg[0]);
            Object[] objFormat = new Object[arg.length - 1];
            for (int i = 1; i < arg.length; i++) {
                objFormat[i - 1] = arg[i];
            }
            if (arg.length > 1) {
                message = MessageFormat.format(message, objFormat);
            }

            // The dialog is shown first. The audit entry then records the formatted message
            // against the current view class.
            MessageDialog
                    .showErrorDialog(
                            versionNetworkElement
                                    .getCommonTopFrame(), message);
            
            MavAuditLogInstance mavAuditLogInstance = new MavAuditLogInstance(MavAuditLogAction.ERROR_MESSAGE, getCurrentViewClass());
            mavAuditLogInstance.setInfo(message);
            MavAuditLogManager.getInstnace().addToLog(mavAuditLogInstance);
        }
    }
    
    /**
     * Typed variant used by MavActionEvent. The message key comes from the event object, and args
     * reach MessageFormat unchanged. Null or empty args show the localized text as stored.
     */
    public void doShowErrorDialog(String errorMsg, Object[] args) {
        if ((errorMsg == null) || ("".equals(errorMsg))) {
            throw (new InternalSoftwareException("'showerror' action command not followed by a mesasge"));
        } else {
            String message = GlobalResources.getLocalString(errorMsg);
            if ((args != null) && (args.length > 0)) {
                message = MessageFormat.format(message, args);   
            }
            MessageDialog
                    .showErrorDialog(
                            versionNetworkElement
                                    .getCommonTopFrame(), message);
            
            MavAuditLogInstance mavAuditLogInstance = new MavAuditLogInstance(MavAuditLogAction.ERROR_MESSAGE, getCurrentViewClass());
            mavAuditLogInstance.setInfo(message);
            MavAuditLogManager.getInstnace().addToLog(mavAuditLogInstance);
        }
    }
    
    /**
     * Class of the view currently in this element's config screen panel. Every audit entry in this
     * class is tagged with it, so the logging helpers need a current view to exist.
     */
    private Class<?> getCurrentViewClass() {
        return (versionNetworkElement.getTopFrame().getConfigScreenPanel().
                getCurrentConfigView().getClass()); 
    }

    /**
     * Same argument layout and formatting rules as the string form of doShowErrorDialog. The
     * message is shown as a warning and logged as WARNING_MEESAGE.
     */
    private void doShowWarningDialog(String[] arg) {
        if (arg.length == 0) {
            throw (new InternalSoftwareException(
                    "'showwarn' action command not followed by a mesasge"));
        } else {
            String message = GlobalResources.getLocalString(arg[0]);
            Object[] objFormat = new Object[arg.length - 1];
            for (int i = 1; i < arg.length; i++) {
                objFormat[i - 1] = arg[i];
            }
            if (arg.length > 1) {
                message = MessageFormat.format(message, objFormat);
            }

            MessageDialog.showWarningDialog( 
                    versionNetworkElement.getCommonTopFrame(), message);
            MavAuditLogInstance mavAuditLogInstance = new MavAuditLogInstance(MavAuditLogAction.WARNING_MEESAGE, getCurrentViewClass());
            mavAuditLogInstance.setInfo(message);
            MavAuditLogManager.getInstnace().addToLog(mavAuditLogInstance);
        }
    }
    
    private void doShowWarningDialog(String warnMsg, String[] args, MavActionEvent mavEvent) {
        if ((warnMsg == null) || ("".equals(warnMsg))) {
            throw (new InternalSoftwareException("'showwarn' action command not followed by a mesasge"));
        } else {
            String message = GlobalResources.getLocalString(warnMsg);
            if ((args != null) && (args.length > 0)) {
                Object[] objFormat = new Object[args.length - 1];
                for (int i = 1; i < args.length; i++) {
                    objFormat[i - 1] = args[i];
                }
                message = MessageFormat.format(message, objFormat);
            }

            // If showWarningDialog returns true, the same event is switched to INVOKE_DIALOG and
            // dispatched again, so the dialog class the event carries opens after the warning. The
            // audit entry for the warning is written only after that dialog path returns.
            if (MessageDialog.showWarningDialog( 
                    versionNetworkElement.getCommonTopFrame(), message)) {
                mavEvent.setMavActionCommand(MavActionCommand.INVOKE_DIALOG);
                performMavActionEvent(mavEvent); 
            }
            MavAuditLogInstance mavAuditLogInstance = new MavAuditLogInstance(MavAuditLogAction.WARNING_MEESAGE, getCurrentViewClass());
            mavAuditLogInstance.setInfo(message);
            MavAuditLogManager.getInstnace().addToLog(mavAuditLogInstance);
        }
    }

    /**
     * String navigation, where arg[0] is a keyword matched case-insensitively. "back" and
     * "forward" move through the tree panel's history. "attached", "peer", "co" and "rt" need
     * exactly one more argument naming the target screen. Any other keyword does nothing.
     */
    private synchronized void doNavigate(String[] arg) {
        if (arg.length < 1) {
            throw (new InternalSoftwareException(
                    "Wrong number of navigation arguments"));
        }

        if (arg[0].equalsIgnoreCase("attached") || arg[0].equalsIgnoreCase("peer")
                || arg[0].equalsIgnoreCase("co") || (arg[0].equalsIgnoreCase("rt"))){

            if (arg.length != 2) {
                throw (new InternalSoftwareException(
                        "Wrong number of navigate peer arguments"));
            }

            Object key;

            try {
                // The screen key is the Aid looked up from arg[1], with a class of that name as
                // the alternative. A class that cannot be loaded becomes an
                // InternalSoftwareException.
                key = Aid.valueOf(arg[1]) != null ? (Object)Aid.valueOf(arg[1]) : (Object)Class.forName(arg[1]);
            } catch (ClassNotFoundException e) {
                throw (new InternalSoftwareException(
                        "Failed to get config view Class"));
            }

            PairModel model = (PairModel) versionNetworkElement.getPairModel();
            IMetaLightNE ne = null;

            // "attached" takes the attached element. "co" takes the attached element when it is a
            // COMetaLightNE and the peer otherwise.
            if (arg[0].equalsIgnoreCase("attached")) {
                ne = model.getAttached();
            } else if (arg[0].equalsIgnoreCase("co")) {
                ne = ((model.getAttached() instanceof COMetaLightNE) ? model
                        .getAttached() : model.getPeer());
            }

            // Only a logged-in element navigates; otherwise the call ends without effect. The
            // audit entry is written before the frame navigates.
            if ((ne != null) && (ne.getConnectionStatus() == 
                NEConnectionStatus.LOGGED_IN)) {
                ConfigScreenModel configScreenModel = 
                    model.getTreeModel().getConfigScreenModel((MetaLightNE)ne, key);
                informNavigateView(configScreenModel);

                topFrame.navigate(configScreenModel);
            }
        } else if (arg[0].equalsIgnoreCase("back")) {
            // The history target is read and logged before the tree panel moves, so the entry
            // names the screen being opened.
            informNavigateView(topFrame.getTreePanel().getBackNavObj());
            topFrame.getTreePanel().navigateBack();
        } else if (arg[0].equalsIgnoreCase("forward")) {
            informNavigateView(topFrame.getTreePanel().getForwardNavObj());
            topFrame.getTreePanel().navigateForward();
        }
    }

    /**
     * Switches to the physical tab first, then finds the element by the address in args[0] and
     * selects it in its links tree. Finally it opens the screen keyed by obj on that element's
     * attached side, if that side is logged in.
     */
    private synchronized void doNavigateToPhysical(Object obj, String[] args) {
        if ((obj == null) || ((args != null) && (args.length < 1))){
            throw (new InternalSoftwareException(
                    "Wrong number of navigation arguments"));
        }

        // The tab switch comes first so that the links tree and the target frame are in the
        // physical view when navigation reaches them.
        GlobalResources.getComTopFrame().selectPhysicalTab();
        String ip = args[0];
        IVersionNetworkElement verElement = GlobalResources.getNE(ip);
        NetworkElement ne = NeMng.getInstance().getNe(ip);
        ne.getVerNetworkElement().getCommonLinksTreePanel()
                .navigateToElementInTree(ip);
        PairModel model = (PairModel) verElement.getPairModel();
        IMetaLightNE metalightNE = null;

        metalightNE = model.getAttached();
        // Opens through that element's own top frame and looks the screen up in that element's
        // pair model.
        if ((metalightNE != null) && (obj != null) 
            && (metalightNE.getConnectionStatus() == NEConnectionStatus.LOGGED_IN)) {
            ((VersionNetworkElement) verElement).getTopFrame().navigate(
                    model.getTreeModel().getConfigScreenModel(
                            (MetaLightNE) metalightNE, obj), 
                    true, false);
        }
    }

    /**
     * obj must be a non-null Integer tab index. The frame then switches its logical view to that
     * tab.
     */
    private synchronized void doNavigateToLogical(Object obj) {
        if ((obj == null) || (!(obj instanceof Integer))){
            throw (new InternalSoftwareException(
                    "Wrong number of navigation arguments"));
        }
        
        Integer tabIndex = (Integer) obj;
        topFrame.navigateLogical(tabIndex, false);
    }
    
    /**
     * arg[0] is the element address. It is used both to find the NetworkElement and to select it
     * in that element's links tree. More than one argument is rejected.
     */
    private void doNavigateToLink(String[] arg) {
        if (arg.length > 1) {
            throw (new InternalSoftwareException(
                    "Wrong number of navigation arguments"));
        }
        NetworkElement ne = NeMng.getInstance().getNe(arg[0]);
        ne.getVerNetworkElement().getCommonLinksTreePanel()
                .navigateToElementInTree(arg[0]);
    }
    
    /**
     * Typed form of the link navigation, where obj carries the address String.
     */
    private void doNavigateToLink(Object obj) {
        if (obj == null) {
            throw (new InternalSoftwareException(
                    "Wrong number of navigation arguments"));
        }
        String ip = (String)obj;
        NetworkElement ne = NeMng.getInstance().getNe(ip);
        ne.getVerNetworkElement().getCommonLinksTreePanel()
                .navigateToElementInTree(ip);
    }

    /**
     * Default entry that builds the wizard without the skip flag.
     */
    public void doShowWizard(String[] arg) {
        doShowWizard(arg, false);
    }
    
    /**
     * arg[0] is the wizard name. The class loaded is "com.belreNex.pcgui.wizard." + name +
     * "WizardDialogContent", so "Foo" loads FooWizardDialogContent.
     */
    public void doShowWizard(String[] arg, boolean skip) {
        if (arg.length == 0) {
            throw (new InternalSoftwareException(
                    "'showwizard' action command not followed by parameter"));
        }
        // The wizard name is persisted before the class is loaded, so it is stored even when
        // loading fails.
        String commandName = arg[0];
        topFrame.setWizardNamePersistency(commandName);
        WizardDialogContent content = null;
        try {
            Class<?> contentClass = Class.forName(
                    "com.belreNex.pcgui.wizard." + 
                    commandName + "WizardDialogContent");
            // The constructor depends on argument count and skip. ["Foo"] with skip calls the
            // Boolean[] constructor with {TRUE}. ["Foo"] without skip uses the no-argument
            // constructor. ["Foo", "a", "b"] calls the String[] constructor with ["a", "b"],
            // whatever skip is.
            if ((arg.length <= 1) && skip) {
                Constructor<?> c = null;
                c = contentClass.getConstructor(Boolean[].class);
                Boolean[] bo = new Boolean[1];
                bo[0] = Boolean.TRUE;
                content = 
                        (WizardDialogContent) c.newInstance(new Object[] {bo});
            } else if (arg.length <= 1) {
                content = 
                    (WizardDialogContent) contentClass.newInstance();
            } else {
                String[] forwardArg = new String[arg.length - 1];
                System.arraycopy(arg, 1, forwardArg, 0, arg.length - 1);
                Constructor<?> c = null;
                c = contentClass.getConstructor(String[].class);
                content = (WizardDialogContent) 
                        c.newInstance(new Object[] {forwardArg});
            }
            
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (SecurityException ex) {
            ex.printStackTrace();
        } catch (InvocationTargetException ex) {
            ex.printStackTrace();
        } catch (NoSuchMethodException ex) {
            ex.printStackTrace();
        }
        // Any reflection failure above leaves content null, so nothing is shown; the failure is
        // printed.
        if (content != null) {
            // Outside selection mode, the wizard opens in its own dialog. In selection mode, it
            // receives the pair model and the element enters wizard mode under the wizard's name
            // instead.
            if (!WizardManager.getInstance().getWizardSelectionMode()) {
                new WizardDialog(versionNetworkElement
                        .getCommonTopFrame(), content, versionNetworkElement);
            } else {
                content.setModel((PairModel) versionNetworkElement
                        .getPairModel());
                versionNetworkElement.setWizardMode(content.getWizardName());
            }
        }
    }

    /**
     * String dispatcher for "do:<name>", matched case-insensitively. It mirrors the typed
     * doPerformDo but writes no audit entry. Names with empty branches, such as logindialog or
     * addNe, are accepted and do nothing; any unknown name throws.
     */
    private void doPerformDo(String[] arg) {
        if (arg.length == 0) {
            throw (new InternalSoftwareException(
                    "'do' action command not followed by parameter"));
        }
        // Created for every command, but started only by the two refresh branches.
        ProcessWindow processWindow = new ProcessWindow(versionNetworkElement);

        String commandName = arg[0];
        if (commandName.equalsIgnoreCase("logindialog")) {
        } else if (commandName.equalsIgnoreCase("showtl1command")) {
            TL1CommandDialog tL1CommandDialog = new TL1CommandDialog(
                    versionNetworkElement);
            tL1CommandDialog.showDialog();
            versionNetworkElement.commonTopFrameRefresh();
        } else if (commandName.equalsIgnoreCase("collectdb")) {
            new XMLGenerator(versionNetworkElement).generateFile();
        } else if (commandName.equalsIgnoreCase("showtechloglistdialog")) {
            TechLogListDialog techLogListDialog = new TechLogListDialog(versionNetworkElement);
            techLogListDialog.showDialog();
            versionNetworkElement.commonTopFrameRefresh();
        } else if (commandName.equalsIgnoreCase("showcollectlogsdialog")) {
            CollectLogsDialog collectLogsDialog = new CollectLogsDialog(
                    versionNetworkElement);
            collectLogsDialog.showDialog();
        } else if (commandName.equalsIgnoreCase("showinventorydialog")) {
            InventoryDialog inventoryDialog = 
                    new InventoryDialog(versionNetworkElement);
            inventoryDialog.showDialog();
        }  else if (commandName.equalsIgnoreCase("AudioAlarmsConfigDialog")) {
            AudioAlarmsConfigDialog.showDialog();
        }  else if (commandName.equalsIgnoreCase("NEListControlDialog")) {
            NEListControlDialog.showDialog();
        } else if (commandName.equalsIgnoreCase("showsession")) {
            SessionStatusDialog sessionStatusDialog = new SessionStatusDialog(
                    versionNetworkElement);
            sessionStatusDialog.showDialog();
        } else if (commandName.equalsIgnoreCase("showabout")) { 
            AboutDialog.showAboutDialog();
        } else if (commandName.equalsIgnoreCase("GenerateClientKeyDialog")) {
            GenerateClientKeyDialog.showDialog();
        } else if (commandName.equalsIgnoreCase("showhelp")) {
            topFrame.showHelp();
        } else if (commandName.equalsIgnoreCase("showtl1log")) {
             LogWindow.getInstance().setVisible(true);
        } else if (commandName.equalsIgnoreCase("disconnect")) {
            versionNetworkElement.getCommmonNetworkElement()
                    .initiatedDisconnect();
        } else if (commandName.equalsIgnoreCase("logicaltree")) {
            // Passes the negation of the menu's current tree order, so each call flips between the
            // two tree views.
            setTreeView(!topFrame.getMenu().getTreeOrder());
        } else if (commandName.equalsIgnoreCase("logintopeer")) {
        } else if (commandName.equalsIgnoreCase("logoutfrompeer")) {
        } else if (commandName.equalsIgnoreCase("editpiddialog")) {
            EditPasswordDialog editPasswordDialog = new EditPasswordDialog(versionNetworkElement);
            editPasswordDialog.showDialog();
        } else if (commandName.equalsIgnoreCase("exit")) {
            versionNetworkElement.exit();
        } else if (commandName.equalsIgnoreCase("periodicrefresh")) {
            // Persists the state the menu item already holds; nothing else changes here.
            setPeriodicRefresh(topFrame.getMenu().getPeriodicRefresh());
        } else if (commandName.equalsIgnoreCase("refresh")) {
            // "refresh" reloads the whole pair model inside a process window with the localized
            // Refreshing message.
            Runnable refreshProcess = new Runnable() {
                public void run() {
                    versionNetworkElement.getPairModel().refresh();
                }
            };
            processWindow.start(refreshProcess,
                    GlobalResources.getLocalString("ProcessWindow.MSG.Refreshing"),
                    null, true);
        } else if (commandName.equalsIgnoreCase("refreshscreen")) {
            Runnable refreshProcess = new Runnable() {
                public void run() {
                    ((ConfigScreenPanel) versionNetworkElement
                            .getConfigScreenPanel()).getCurrentConfigView()
                            .getModel().doRefreshFromNE();
                }
            };
            // The current view decides whether its refresh window offers a cancel button.
            processWindow.start(refreshProcess,
                    GlobalResources.getLocalString("ProcessWindow.MSG.Refreshing"),
                    null, 
                    ((ConfigScreenPanel) 
                            versionNetworkElement.getConfigScreenPanel()).
                            getCurrentConfigView().useProcessWindowWithCancelButton());
        }  else if (commandName.equalsIgnoreCase("addNe")) {
        } else if (commandName.equalsIgnoreCase("deleteNe")) {
            // Deletes whatever element is selected in the common links tree, not necessarily this
            // controller's element.
            versionNetworkElement.getCommonTopFrame().getLinksTreePanel()
                    .deleteSelectedElement();
        }  else if (commandName.equalsIgnoreCase("addDualSDU")) {
            // A serial connection refreshes the detected SDU in place; otherwise the login dialog
            // logs in to the SDU using its own connection parameters. In both cases the menu's
            // dual-SDU entry is updated afterwards.
            ConnectionParameters sduCP =
                versionNetworkElement.getMetaLightNE()
                .getIDetectedSDU().getConnectionParameters();
            if (versionNetworkElement.getCommonConnectionParameters().isSerial()) {
                versionNetworkElement.getMetaLightNE().getIDetectedSDU().refresh();
            }
            else {
                LoginDialog.getInstance().loginDualSDUDevice(sduCP);
            }
            topFrame.getMenu().updateAddDualSdu();
        }
        else {
            throw (new InternalSoftwareException(
                    "'do' action command followed by unknown parameter: "
                            + commandName));
        }
    }
    
    /**
     * Typed counterpart of the string dispatcher. It always writes a MENU_ACTION audit entry
     * first, using the menu item's text when the source is a JMenuItem. Even no-op commands such
     * as ADD_NE and LOGIN_DIALOG are therefore logged.
     */
    private void doPerformDo(CommandOperationType commandOperationType, 
            String[] args, Component src) {
        if (commandOperationType == null) {
            throw (new InternalSoftwareException(
                    "'do' action command not followed by parameter"));
        }
        
        MavAuditLogInstance mavAuditLogInstance = 
                new MavAuditLogInstance(MavAuditLogAction.MENU_ACTION, getCurrentViewClass());
        if (src instanceof JMenuItem) {
            JMenuItem menuItem = (JMenuItem)src;
            mavAuditLogInstance.setInfo(menuItem.getText());
        }
        MavAuditLogManager.getInstnace().addToLog(mavAuditLogInstance);
        
        ProcessWindow processWindow = new ProcessWindow(versionNetworkElement);
        
        // EXTRA_REFRESH is handled as a toggle by doToggle, so it does nothing here. Any operation
        // type without a case throws.
        switch (commandOperationType) {
        case ADD_DUAL_SDU:
            ConnectionParameters sduCP =
            versionNetworkElement.getMetaLightNE()
            .getIDetectedSDU().getConnectionParameters();
            if (versionNetworkElement.getCommonConnectionParameters().isSerial()) {
                versionNetworkElement.getMetaLightNE().getIDetectedSDU().refresh();
            }
            else {
                LoginDialog.getInstance().loginDualSDUDevice(sduCP);
            }
            topFrame.getMenu().updateAddDualSdu();
            break;
            
        case ADD_NE:
            break;
            
        case AUDIO_ALARMS_CONFIG_DIALOG:
            AudioAlarmsConfigDialog.showDialog();
            break;
            
        case COLLECT_DB:
            new XMLGenerator(versionNetworkElement).generateFile();
            break;
            
        case DELETE_NE:
            versionNetworkElement.getCommonTopFrame().getLinksTreePanel()
            .deleteSelectedElement();
            break;
            
        case DISCONNECT:
            versionNetworkElement.getCommmonNetworkElement()
            .initiatedDisconnect();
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
            
        case NE_LIST_DIALOG:
            NEListControlDialog.showDialog();
            break;
            
        case PERIODIC_REFRESH:
            setPeriodicRefresh(topFrame.getMenu().getPeriodicRefresh());
            break;
            
        case REFRESH:
            Runnable refreshProcess = new Runnable() {
                public void run() {
                    versionNetworkElement.getPairModel().refresh();
                }
            };
            processWindow.start(refreshProcess,
                    GlobalResources.getLocalString("ProcessWindow.MSG.Refreshing"),
                    null, true);
            break;
        
        case REFRESH_SCREEN:
            Runnable refreshScreenProcess = new Runnable() {
                public void run() {
                    ((ConfigScreenPanel) versionNetworkElement
                            .getConfigScreenPanel()).getCurrentConfigView()
                            .getModel().doRefreshFromNE();
                }
            };
            processWindow.start(refreshScreenProcess,
                    GlobalResources.getLocalString("ProcessWindow.MSG.Refreshing"),
                    null, 
                    ((ConfigScreenPanel) 
                            versionNetworkElement.getConfigScreenPanel()).
                            getCurrentConfigView().useProcessWindowWithCancelButton());
            break;
            
        case SHOW_ABOUT:
            AboutDialog.showAboutDialog();
            break;
            
        case SHOW_COLLECT_LOGS_DIALOG:
            CollectLogsDialog collectLogsDialog = new CollectLogsDialog(
                    versionNetworkElement);
            collectLogsDialog.showDialog(); 
            break;
            
        case SHOW_HELP:
            topFrame.showHelp();
            break;     
            
        case SHOW_INVENTORY_DIALOG:
            InventoryDialog inventoryDialog = 
                    new InventoryDialog(versionNetworkElement);
            inventoryDialog.showDialog();
            break;
            
        case SHOW_SESSION:
            SessionStatusDialog sessionStatusDialog = new SessionStatusDialog(
                    versionNetworkElement);
            sessionStatusDialog.showDialog();
            break;
            
        case SHOW_TECH_LOG_LIST_DIALOG:
            TechLogListDialog techLogListDialog = new TechLogListDialog(
                    versionNetworkElement);
            techLogListDialog.showDialog();
            versionNetworkElement.commonTopFrameRefresh();
            break;
            
        case SHOW_TL1_COMMAND:
            TL1CommandDialog tL1CommandDialog = new TL1CommandDialog(
                    versionNetworkElement);
            tL1CommandDialog.showDialog();
            versionNetworkElement.commonTopFrameRefresh();
            break;
            
        case SHOW_TL1_LOG:
            LogWindow.getInstance().setVisible(true);
            break;
            
        default:
            throw (new InternalSoftwareException(
                    "'do' action command followed by unknown parameter: "
                            + commandOperationType.toString()));            
        }
    }

    /**
     * Only "extrarefresh" is known. The new state comes from the check box menu item that fired
     * the event, and any other source turns extra refresh off.
     */
    private void doToggle(String[] arg, ActionEvent evt) {
        if (arg.length == 0) {
            throw (new InternalSoftwareException(
                    "'toggle' action command not followed by parameter"));
        }

        String commandName = arg[0];
        boolean switchON = false;

        if (evt.getSource() instanceof JCheckBoxMenuItem) {
            switchON = ((JCheckBoxMenuItem) evt.getSource()).isSelected();
        }

        if (commandName.equalsIgnoreCase("extrarefresh")) {
            ((ConfigScreenPanel) versionNetworkElement
                    .getConfigScreenPanel()).setNavigationRefreshEnabled(
                    switchON);
        } else {
            throw (new InternalSoftwareException(
                    "'toggle' action command followed by unknown parameter: "
                            + commandName));
        }
    }
    
    /**
     * Typed form with the same rule: the check box state decides the value, and any other source
     * disables navigation refresh.
     */
    private void doToggle(CommandOperationType commandOperationType, ActionEvent evt) {
        if (commandOperationType == null) {
            throw (new InternalSoftwareException(
                    "'toggle' action command not followed by parameter"));
        }
        boolean switchON = false;

        if (evt.getSource() instanceof JCheckBoxMenuItem) {
            switchON = ((JCheckBoxMenuItem) evt.getSource()).isSelected();
        }
        
        if (CommandOperationType.EXTRA_REFRESH.equals(commandOperationType)) {
            ((ConfigScreenPanel) versionNetworkElement
                    .getConfigScreenPanel()).setNavigationRefreshEnabled(
                    switchON);
        } else {
            throw (new InternalSoftwareException(
                    "'toggle' action command followed by unknown parameter: "
                            + commandOperationType.toString()));
        }
    }

    /**
     * Entry point for every registered button, label and menu item. Only MavActionEvent instances
     * are handled, and a plain ActionEvent is ignored. A MavActionEvent with a typed command goes
     * to performMavActionEvent; one without a command falls back to parsing its command string.
     */
    public void actionPerformed(ActionEvent evt) {
        if (evt instanceof MavActionEvent) {
            MavActionEvent mavEvent = (MavActionEvent)evt;
            if (mavEvent.getMavActionCommand() != null) {
                performMavActionEvent(mavEvent);
            } else {
                parseActionCommand(evt);
            }
        } 
    }
    
    /**
     * Typed dispatcher where the command picks the handler and args, obj and the operation type
     * are passed along. obj is cast per command: a message key String for SHOW_ERROR and
     * SHOW_WARNNING, an Integer tab for the logical and connectivity tabs, and the address for
     * NAVIGATE_TO_LINK. Unknown commands are ignored.
     */
    private void performMavActionEvent(MavActionEvent mavEvent) {
        MavActionCommand mavActionCommand = mavEvent.getMavActionCommand();
        String[] args = mavEvent.getArgs();
        Object obj = mavEvent.getObj();
        CommandOperationType commandOperationType = mavEvent.getCommandOperationType();
        // The source is cast to Component, so every MavActionEvent must be fired from a component.
        Component src = (Component)mavEvent.getSource();
        MavAuditLogInstance mavAuditLogInstance = null;
        switch (mavActionCommand) {
        case INVOKE_DIALOG:
            Class<? extends DialogContent> contentClass = mavEvent.getReqClass();
            // The audit entry records the dialog class with the current view as its parent before
            // the dialog opens.
            mavAuditLogInstance = 
                    new MavAuditLogInstance(MavAuditLogAction.OPEN_DIALOG, contentClass);
            mavAuditLogInstance.setParentClass(getCurrentViewClass());
            MavAuditLogManager.getInstnace().addToLog(mavAuditLogInstance);
            doInvokeDialog(contentClass, args, src);
            break;
            
        case SHOW_ERROR:
            String errorMsg = (String)obj;
            doShowErrorDialog(errorMsg, args);
            break;
            
        case SHOW_WARNNING:
            String warnMsg = (String)obj;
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
            // obj names the dialog class, and its toString is used as the class name.
            if (obj != null) {
                doInvokeMultiDialog(obj.toString(), args, 
                        (Component)mavEvent.getSource());
            } else {
                throw (new InternalSoftwareException(
                        "'MULTI' action command not followed by a class name"));
            }
            break;
            
        case DO:
            doPerformDo(commandOperationType, args, src);
            break;

        case TOGGLE:
            doToggle(commandOperationType, mavEvent);
            break;
            
        case SHOW_WIZARD:
            // Selected nodes are recorded in WizardManager before the wizard is built.
            WizardManager.getInstance().saveSelectedNodes(args);
            doShowWizard(args);
            break;
                            
        default:
            break;
        }
    }
    
    /**
     * Splits the action command on ':' into a command and parameters. For
     * "invokedialog:SomeDialog:1", the command is "invokedialog" and the parameters are
     * ["SomeDialog", "1"]. StringTokenizer drops empty tokens, so "do::refresh" gives ["refresh"].
     * Matching is case-insensitive, and an unmatched command is ignored.
     */
    private void parseActionCommand(ActionEvent evt) {
        MavAuditLogInstance mavAuditLogInstance = null;
        String actCommand = evt.getActionCommand();

        if ((actCommand == null) || (actCommand.length() == 0)) {
            return;
        }

        StringTokenizer strtok = new StringTokenizer(actCommand,
                Controller.OPERATION_COMMAND_REGAX);
        String command = strtok.nextToken();
        ArrayList<String> tmp = new ArrayList<String>();
        while (strtok.hasMoreTokens()) {
          tmp.add(strtok.nextToken());
        }
        String[] parameters = new String[tmp.size()];
        tmp.toArray(parameters);
        if (command.equalsIgnoreCase("multiAction")) {
            // The event source must be a MultiJMenuItem, whose action is applied to all selected
            // elements.
            versionNetworkElement.actionOnAllSelected(((MultiJMenuItem)evt.getSource()).
                    getActionToPerform());

        } else if (command.equalsIgnoreCase("multi")) {
            // parameters[0] is passed both as the class name and as the first entry of the args.
            doInvokeMultiDialog(parameters[0], parameters, (Component)evt.getSource());
            
        } else if (command.equalsIgnoreCase("multiLowerVer")) {
           doInvokeMultiLowerVerDialog(parameters, (Component)evt.getSource());
        } else if (command.equalsIgnoreCase("invokedialog")) {
            // Logging happens before the dialog opens and does not block it, even if the class
            // cannot be loaded.
            informInvokeDialog(parameters, MavAuditLogAction.OPEN_DIALOG);
            doInvokeDialog(parameters, (Component)evt.getSource());
        } else if (command.equalsIgnoreCase("showerror")) {
            doShowErrorDialog(parameters);
        } else if (command.equalsIgnoreCase("do")) {
            doPerformDo(parameters);
        } else if (command.equalsIgnoreCase("navigate")) {
            doNavigate(parameters);
        } else if (command.equalsIgnoreCase("navigateToLink")) {
            doNavigateToLink(parameters);
        } else if (command.equalsIgnoreCase("toggle")) {
            doToggle(parameters, evt);
        } else if (command.equalsIgnoreCase("showwizard")) {
            WizardManager.getInstance().saveSelectedNodes(parameters);
            doShowWizard(parameters);
        } else if (command.equalsIgnoreCase("navigateLogical")) {
            doNavigateToLogical(parameters);
        } else if (command.equalsIgnoreCase("navigatePhysical")) {
            doNavigateToPhysical(parameters);
        } else if (command.equalsIgnoreCase("openurl")) {
            doOpenURL(parameters);
        } 
    }
    
    /**
     * Audit only: it loads the class named by parameters[0] to tag the entry. If the class cannot
     * be loaded, the trace is printed and no entry is written, while the caller still goes on to
     * open the dialog.
     */
    private void informInvokeDialog(String[] parameters, MavAuditLogAction mavAuditLogAction) {
        if ((parameters != null) && (parameters.length > 0))  {
            String contentClassName = parameters[0];
            try {
                Class contentClass = Class.forName(contentClassName);
                MavAuditLogInstance mavAuditLogInstance = 
                        new MavAuditLogInstance(mavAuditLogAction, contentClass);
                mavAuditLogInstance.setParentClass(getCurrentViewClass());
                MavAuditLogManager.getInstnace().addToLog(mavAuditLogInstance);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }            
        }
    }

    /**
     * Opens the multi-element dialog through the element with the lowest version. parameters[0] is
     * replaced by that version's dialog class and the rest are kept: ["D", "a"] becomes [resolved
     * class for D, "a"]. When no lowest version exists, nothing happens.
     */
    private void doInvokeMultiLowerVerDialog(String[] parameters, Component src) {
        IVersionNetworkElement ver = null;
        if (versionNetworkElement.getLowestVersion() != null) {
            ver = versionNetworkElement.getLowestVersion();
            String dialogToLoad = 
                com.dalmetro.pcgui.GlobalResources.getDialogVersionToLoad(ver, 
                    parameters[0]);
            ArrayList<String> listParms = new ArrayList<String>();
            listParms.add(dialogToLoad);
            for (int i = 1; i < parameters.length; i++) {
                listParms.add(parameters[i]);
            }
            String[] params = new String[listParms.size()];
            listParms.toArray(params);
            
            try {
                Class<?> contentClass = Class.forName(dialogToLoad);
                MavAuditLogInstance mavAuditLogInstance = 
                        new MavAuditLogInstance(MavAuditLogAction.OPEN_MULTIPLE_DIALOG, 
                        contentClass);
                mavAuditLogInstance.setParentClass(getCurrentViewClass());
                MavAuditLogManager.getInstnace().addToLog(mavAuditLogInstance);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

            // The dialog opens through the lowest-version element's own controller, not this one.
            ver.getIController().doInvokeDialogMultiNetworkElements(params, 
                    src, false);  
        }

    }
    
    /**
     * Picks the first selected links-tree element that can show the dialog. For each selected row
     * it resolves that element's dialog class and rebuilds params as that class followed by every
     * arg that is not a SupportItem name. The loop stops at the first element whose attached side
     * supports the SupportItem found, or at the first row when no arg names one.
     */
    private void doInvokeMultiDialog(String className, String[] args, 
        Component src) {
            String dialogToLoad;
            IVersionNetworkElement ver = null;
            String[] params = null;
            DefaultMutableTreeNode treeNode;
            Link link;
            SupportItem supportItem = null;
            int numOfSelected = GlobalResources.getCommonLinksTreePanel()
                    .getSelectionRows().length;
            boolean isSupportItem;
            // With zero selected rows the loop never runs, and ver stays null.
            for (int i = 0; i < numOfSelected; i++) {
                treeNode = GlobalResources.getCommonLinksTreePanel()
                        .getSelectedNode(i);
                if (treeNode != null) {
                    link = ((Link) treeNode.getUserObject());
                    ver = GlobalResources
                            .getCommonLinksTreePanel().getNetworkElement(link)
                            .getVerNetworkElement();
                    dialogToLoad = 
                        com.dalmetro.pcgui.GlobalResources.getDialogVersionToLoad(ver, className);
                    ArrayList<String> listParms = new ArrayList<String>();
                    listParms.add(dialogToLoad);
                   
                    if (args != null) {
                        for (int y = 0; y < args.length; y++) {
                            isSupportItem = true;
                            try {
                                // supportItem is reset neither per arg nor per row, so the last
                                // SupportItem name seen so far is the one tested.
                                supportItem = SupportItem.valueOf(args[y]);
                            } catch (IllegalArgumentException ex) {
                                isSupportItem = false;
                            }
                            if (!isSupportItem) {
                                listParms.add(args[y]);
                            }
                        }
                    }
                    params = new String[listParms.size()];
                    listParms.toArray(params);
                    if ((supportItem == null) || 
                         ((ver != null) && (ver.getAttached() != null) && 
                          (ver.getAttached().isSupported(supportItem)))) {
                            break;
                    }
                    // Clearing ver on rejection makes null mean, after the loop, that no candidate
                    // qualified.
                    ver = null;
                } else {
                    ver = null;
                }
            }
    
            // ver is null when no candidate supported the item.
            if (ver != null) {
                // The audit entry uses the resolved params, so it names the version-specific
                // class.
                informInvokeDialog(params, MavAuditLogAction.OPEN_MULTIPLE_DIALOG);
                ver.getIController().
                    doInvokeDialogMultiNetworkElements(params,
                        src, false); 
            } else {
                informInvokeDialog(args, MavAuditLogAction.OPEN_MULTIPLE_DIALOG);
                // The fallback opens through this element with the original args, whose first
                // entry is the unresolved class name.
                versionNetworkElement.doInvokeDialog(args, src);
            }
    }  
    
    /**
     * "navigateLogical:2" opens logical tab 2. arg[0] must parse as an int, or
     * NumberFormatException is thrown.
     */
    private synchronized void doNavigateToLogical(String[] arg) {
        if (arg.length > 1) {
            throw (new InternalSoftwareException(
                    "Wrong number of navigation arguments"));
        }
        int tabIndex = 0;
        tabIndex = (new Integer(arg[0])).intValue();
        topFrame.navigateLogical(tabIndex, false);
    }
    
    /**
     * Connectivity-tab navigation uses the same navigateLogical call as NAVIGATE_LOGICAL, with obj
     * as the tab index.
     */
    private synchronized void doNavigateToConnectivityTab(Object obj) {
        if (obj == null || (!(obj instanceof Integer))){
            throw (new InternalSoftwareException(
                    "Wrong number of navigation arguments"));
        }        
        
        Integer tabIndex = (Integer) obj;
        topFrame.navigateLogical(tabIndex, false);
    }
    
    /**
     * String form of "navigatePhysical:<address>:attached:<key>". It selects the physical tab,
     * then finds the element and selects it in its links tree. For "attached" with a logged-in
     * attached side, it then asks that element to navigate to the screen keyed by arg[2].
     */
    private synchronized void doNavigateToPhysical(String[] arg) {
        if (arg.length > 3) {
            throw (new InternalSoftwareException(
                    "Wrong number of navigation arguments"));
        }

        GlobalResources.getComTopFrame().selectPhysicalTab();
        if (arg.length < 1) {
            throw (new InternalSoftwareException(
                    "Wrong number of navigation arguments"));
        }
        
        NetworkElement networkElement = 
            GlobalResources.getNetworkElementFromResource(arg[0]); 
        IVersionNetworkElement ver = networkElement.getVerNetworkElement();
        ver.getCommonLinksTreePanel().navigateToElementInTree(arg[0]);

        if (arg[1].equalsIgnoreCase("attached") ||
                arg[1].equalsIgnoreCase("peer")) {
            Object key;
            
            try {
                key = Aid.valueOf(arg[2]) != null ? (Object)Aid.valueOf(arg[2]) : 
                    (Object)Class.forName(arg[2]);
            } catch (ClassNotFoundException e) {
                throw (new InternalSoftwareException(
                        "Failed to get config view Class"));
            }

            IPairModel model = ver.getPairModel();
            IMetaLightNE ne = null;

            if (arg[1].equalsIgnoreCase("attached")) {
                ne = model.getAttached();
            }

            if ((ne != null) && (ne.getConnectionStatus() == NEConnectionStatus.LOGGED_IN)) {
                // Navigation runs through the located element's own tree model rather than this
                // controller's frame.
                ver.navigate(model.getPairTreeModel(), ne , key, true, false);
            }
            
        }
    }
    
    /**
     * Typed navigation. A null type means the attached element, and CO picks the attached element
     * if it is a COMetaLightNE, otherwise the peer. BACK and FORWARD move through history and
     * leave ne null, so the screen step below is skipped. A screen opens only when an element, a
     * key in obj and a logged-in status are all present.
     */
    private synchronized void doNavigate(Object obj, 
            CommandOperationType commandOperationType) {
        if ((obj == null) && (commandOperationType == null)) {
            throw (new InternalSoftwareException(
                    "Wrong number of navigation arguments"));
        }

            PairModel model = (PairModel) versionNetworkElement.getPairModel();
            IMetaLightNE ne = null;

            if (commandOperationType != null) {
                switch (commandOperationType) {
                    case ATTACHED:
                        ne = model.getAttached();
                        break;
                    case CO:
                        ne = ((model.getAttached() instanceof COMetaLightNE) ? 
                        model.getAttached() : model.getPeer());
                        break;
                    case BACK:
                        informNavigateView(topFrame.getTreePanel().getBackNavObj());
                        topFrame.getTreePanel().navigateBack();
                        break;
                    case FORWARD:
                        informNavigateView(topFrame.getTreePanel().getForwardNavObj());
                        topFrame.getTreePanel().navigateForward();
                        break;
                    default:
                        break;
                }
            } else {
                ne = model.getAttached();
            }

            if ((ne != null) && 
                (obj != null) &&
                (ne.getConnectionStatus() == 
                NEConnectionStatus.LOGGED_IN)) {
                ConfigScreenModel configScreenModel = 
                    model.getTreeModel().getConfigScreenModel((MetaLightNE)ne, 
                            obj);
                informNavigateView(configScreenModel);
                topFrame.navigate(configScreenModel);
            }
    }
    
    /**
     * Writes a NAVIGATE_VIEW entry tagged with the model's class and, when present, its aid. A
     * null model writes nothing.
     */
    private void informNavigateView(ConfigScreenModel configScreenModel) {
        if (configScreenModel != null) {
            MavAuditLogInstance mavAuditLogInstance = 
                    new MavAuditLogInstance(MavAuditLogAction.NAVIGATE_VIEW, 
                    configScreenModel.getClass());
            CAid aid = configScreenModel.getAid();
            if (aid != null) {
                mavAuditLogInstance.setInfo(aid.toString());
            }
            MavAuditLogManager.getInstnace().addToLog(mavAuditLogInstance);
        }
    }
    
    
    /**
     * Opens parameters[0] in the browser. An empty array does nothing, and extra entries are
     * ignored.
     */
    public void doOpenURL(String[] paramters) {
        if (paramters.length > 0) {
             BrowserControl.displayURL(paramters[0]);            
        }
    }
    
    /**
     * Hands parameters[0] to BrowserControl's ping helper.
     */
    public void doOpenPing(String[] paramters) {
            BrowserControl.displayCMDPing(paramters[0]);            
   }
    
    /**
     * Passes parameters[0] and parameters[1] to BrowserControl's telnet helper, in that order.
     */
    public void doOpenTelnet(String[] paramters) {
        BrowserControl.displayCMDTelnet(paramters[0], paramters[1]);            
        
   }    

    /**
     * Reverses the menu's order flag and pushes the new mode to the common controller. It then
     * stores the mode under "treeview" and saves at once, so the choice persists.
     */
    private void setTreeView(boolean logiaclTree) {
        topFrame.getMenu().reverseTreeOrder();

        versionNetworkElement.getCommonController().setTreeView(logiaclTree);

        Persistency.setProperty("treeview", logiaclTree);
        Persistency.save();
    }

    /**
     * Stores the periodic refresh flag under "periodicrefresh" and saves it; no refresh is started
     * or stopped here.
     */
    private void setPeriodicRefresh(boolean enabled) {
        Persistency.setProperty("periodicrefresh", enabled);
        Persistency.save();
    }

    /**
     * Connectivity dialog bound to a specific agent entity, with the same empty-argument check as
     * the other dialog entries.
     */
    public void doInvokeDialogConnectivity(String[] arg, Component src, IAgentEntity entity) {
        if (arg.length == 0) {
            throw (new InternalSoftwareException(
                    "'invokedialog' action command not followed by dialog class name"));
        }
        new ControlDialog(
                versionNetworkElement.getCommonTopFrame(), arg,
                versionNetworkElement, entity);
    }

    /**
     * Stores the LLDP flag in the element's connection parameters and enables the ERPS tab to
     * match. Enabling refreshes the detected eths list; disabling switches to the physical tab and
     * selects the log window.
     */
    private void setAllowedLLDPState(boolean enabled) {
        versionNetworkElement.getCommmonNetworkElement()
            .getConnectionParameters().setAllowLLDP(enabled);
        GlobalResources.getComTopFrame().setERPSTabEnabled(enabled);
        if (enabled) {
           ((MetaLightNE)versionNetworkElement.getMetaLightNE()).
               getDetectedEthsList().updateRefresh();
        } else {
            GlobalResources.getComTopFrame().selectPhysicalTab();
            LogWindow.getComInstance().selectLogWindow();
        }
    }
    
}
