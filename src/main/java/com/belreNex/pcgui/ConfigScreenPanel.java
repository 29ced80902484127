package com.belreNex.pcgui;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.util.MavAuditLogAction;
import com.dalmetro.util.MavAuditLogInstance;
import com.dalmetro.util.MavAuditLogManager;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiView;
import com.belreNex.metalight.COHSL;
import com.belreNex.mlenum.NodeConfig;
import com.belreNex.mlenum.Site;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.PairModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.util.DebugUtil;
import com.belreNex.util.InternalSoftwareException;
import com.belreNex.util.Persistency;
import com.belreNex.version.MLSupport;
import com.belreNex.version.MLSupportView;
import com.belreNex.version.ProductSupport;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTabbedPane;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

public class ConfigScreenPanel extends JPanel implements AgentChangeListener, TreeModelListener {

    // ===========
    // Members
    // ===========
    private ConfigView defaultPanel; // ConfigView that is displayed in case that
    // network element is not connected

    private ConfigView currentConfigView; // current view that is displayed on screen

    private ConfigScreenModel currentConfigScreenModel; // model of the view that is displayed on screen

    private boolean navigationRefreshEnabled; // while navigating - enable refresh form NE, in order not to display old
                                              // data

    private PairModel pairModel; // PairModel for this view

    private static final int MIN_WIDTH = 700;

    private static final int MIN_HEIGHT = 498;

    private final JRootPane root = new JRootPane();

    private final JLabel titleLabel = new JLabel();

    /**
     * This one shared constraints object places every config view in row 2, below the title in row
     * 0 and the underline in row 1.
     */
    private static GridBagConstraints mainPanelLocation = new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);

    /** Creates a new instance of ConfigScreenPanel */
    public ConfigScreenPanel(PairModel newPairModel) {
        pairModel = newPairModel;
        try {
            // A failure here is only printed. The constructor carries on, and it needs pairModel
            // and its tree model to be non-null.
            jbInit();

        } catch (Exception e) {
            e.printStackTrace();
        }

        setPreferredSize(new Dimension(MIN_WIDTH, MIN_HEIGHT));
        setMinimumSize(new Dimension(MIN_WIDTH, MIN_HEIGHT));

        pairModel.addAgentChangeListener(this);

        // getting navigation refresh enabled from Persistency
        if (Persistency.getBooleanProperty("refresh.enable_on_navigation") != null) {
            navigationRefreshEnabled = Persistency.getBooleanProperty("refresh.enable_on_navigation")
                    .booleanValue() == Boolean.TRUE.booleanValue();
        } else {
            navigationRefreshEnabled = Boolean.FALSE;
        }

        pairModel.getTreeModel().addTreeModelListener(this);
    }

    /**
     * Sets panel with currently selected item in pair model (optimally same as empty panel) - must be called before
     * NetworkView object is created
     */
    void init() {
        // This creates the first real view in place of the default panel and starts the model's
        // agents if it is not showing yet.
        switchView(pairModel.getCurrentConfigScreenModel());
    }

    /**
     * Main GUI initalization
     * 
     */
    private void jbInit() throws Exception {
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        JLabel jLabel1 = new JLabel();
        JLabel jLabel2 = new JLabel();

        setLayout(new BorderLayout());
        root.getContentPane().setLayout(gridBagLayout1);
        setBackground(UIResources.getColorResource("ObjectArea.Title.BG"));
        jLabel1.setBackground(new Color(241, 242, 247));
        jLabel1.setOpaque(true);
        titleLabel.setBackground(new Color(241, 242, 247));
        setOpaque(true);
        titleLabel.setForeground(UIResources.getColorResource("ObjectArea.Title.FG"));
        titleLabel.setFont(UIResources.getFontResource("ObjectArea.Title.FONT"));
        jLabel1.setIcon(com.dalmetro.pcgui.UIResources.ICON_OBJECT_NAME_BG);
        defaultPanel = new ConfigView();
        currentConfigView = defaultPanel;

        titleLabel.setBorder(BorderFactory.createEmptyBorder(0, 9, 0, 0));
        titleLabel.setText(GlobalResources.getLocalString("NetworkView.TitleFormatEmpty"));
        jLabel2.setIcon(com.dalmetro.pcgui.UIResources.ICON_OBJECT_NAME_UNDERLINES);
        add(root);
        root.getContentPane().add(defaultPanel, mainPanelLocation);
        root.getContentPane().add(titleLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // This shares grid cell 0,0 with the title label, anchored at the east, so the background
        // icon sits on the right of the same row.
        root.getContentPane().add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        root.getContentPane().add(jLabel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        repaint();
    }

    private void setSupport(ProductSupport productSupport) {
        MLSupport support = (new MLSupportView(productSupport));
        if (currentConfigView != null) {
            currentConfigView.setVersionSupport(support);
        }
    }

    /**
     * update controller actions to a new panel
     * 
     * @param view new panel
     * @param updateMouseAction if true, add also mouse actions
     */

    private void updateControllerActions(ConfigView view, boolean updateMouseAction) {
        pairModel.getNetworkElement().getTopFrame().getController().addButtons(view);

        if (updateMouseAction) {
            pairModel.getNetworkElement().getTopFrame().getController().addMouseActions(view);
        }
    }

    /**
     * Create ConfigView according to ConfigViewTypeSpecifier
     * 
     * @param type ConfigViewTypeSpecifier request type
     */
    private ConfigView factoryCreateConfigView(ConfigViewTypeSpecifier type) {
        if (type.getConfigView() != null) {
            Class<?> contentClass = type.getConfigView();
            ConfigView view = null;

            try {
                // The view class needs a public no-argument constructor. Any reflection failure,
                // or a failure in one of the named methods, is rethrown as
                // InternalSoftwareException.
                Constructor<?> c = contentClass.getConstructor(new Class[] {});
                view = (ConfigView) c.newInstance();
                // default action
                updateControllerActions(view, view.isUpdateControllerActions());
                String[] args = type.getArgs();
                if (args != null) {
                    // The loop starts at 1, so args[0] is never invoked. Each later entry must
                    // name a public no-argument method of the view, and the methods are called in
                    // array order.
                    for (int i = 1; i < args.length; i++) {
                        final Method method = view.getClass().getMethod(args[i].toString(), new Class<?>[0]);
                        method.invoke(view, new Object[0]);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                throw new InternalSoftwareException("Could not create ConfigView ");
            }

            if (pairModel != null) {
                if (pairModel.getAttached() != null) {
                    // Version support is applied only when an agent is attached. Otherwise the
                    // view keeps whatever support it was constructed with.
                    MLSupport support = (new MLSupportView((ProductSupport) pairModel.getAttached().getIProductSupport()));
                    if (view != null) {
                        view.setVersionSupport(support);
                    }
                }
            }

            return view;
        } else {
            throw new InternalSoftwareException("ConfigViewTypeSpecifier was not found");
        }
    }

    /**
     * remove config view from panel and calls its destroy function
     * 
     * @param view config view to be removed
     */
    private void removeConfigView(ConfigView view) {
        // remove is called before the null check. When view is null, the controller cleanup and
        // destroy are skipped.
        root.getContentPane().remove(view);

        if (view != null) {
            pairModel.getNetworkElement().getTopFrame().getController().removeButtons(view);
            pairModel.getNetworkElement().getTopFrame().getController().removeMouseActions(view);

            view.destroy();
            // This only clears the local parameter. The caller's field still refers to the
            // destroyed view.
            view = null;
        }
    }

    /**
     * Navigates to new views
     * 
     * @param newConfigScreenModel model of the requested view
     */
    public void navigate(com.belreNex.pcgui.model.ConfigScreenModel newConfigScreenModel) {
        GlobalResources.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        switchView(newConfigScreenModel);
        GlobalResources.setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Navigates to default connection view
     */
    public void navigateDefaultConnectionView() {

        GlobalResources.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        // The same view gets destroy twice: once inside removeConfigView and once here.
        if (currentConfigView != null) {
            removeConfigView(currentConfigView);
            currentConfigView.removeAll();
            currentConfigView.destroy();
        }

        currentConfigView = this.defaultPanel;

        try {
            root.getContentPane().add(currentConfigView, mainPanelLocation);
        } catch (Exception ex) {
            DebugUtil.printStackTrace(ex, 2);
        }

        GlobalResources.setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Sets navigation refresh enabled to given newNavigationRefreshEnabled value
     * 
     * @param newNavigationRefreshEnabled false or true
     */
    void setNavigationRefreshEnabled(boolean newNavigationRefreshEnabled) {
        this.navigationRefreshEnabled = newNavigationRefreshEnabled;
        // The setting is saved at once, so the choice carries over to the next session.
        Persistency.setProperty("refresh.enable_on_navigation", navigationRefreshEnabled);
        Persistency.save();
    }

    /**
     * updates title label, extracting arguments from model and view, after NE agent changed
     */
    private void updateTitle() {
        String type = "";
        if (pairModel != null && pairModel.getNetworkElement() != null) {
            if ((pairModel.getNetworkElement()).isCO()) {
                type = NodeConfig.CO.toString();
            } else {
                type = NodeConfig.RT.toString();
            }
        } else {
            type = NodeConfig.RT.toString();
        }
        // Both the current view and the current model must be non-null here. The computed type
        // string is not used in the title.
        titleLabel.setText(this.currentConfigView.getTitleFormat().format(
                this.currentConfigScreenModel.getTitleLabelArgs()));

    }

    /**
     * If agent changed, update title accordingly
     * 
     * @param evt agentChangeEvent object
     */
    public void agentChanged(AgentChangeEvent evt) {
        updateTitle();
    }

    public ConfigView getCurrentConfigView() {
        return this.currentConfigView;
    }

    public String getTitle() {
        return titleLabel.getText();
    }

    /**
     * Sets glassPane locked or unlocked
     * 
     * @param sensitive true or false
     */
    public void setSensitive(boolean sensitive) {

        // Showing the glass pane blocks input to the panel, so a value of false locks it and a
        // value of true unlocks it.
        root.getGlassPane().setVisible(!sensitive);
    }

    /**
     * repaints panel
     */
    public void refresh() {
        updateTitle();
        invalidate();
        validate();
        repaint();
    }

    /**
     * Switch new view (new view is displayed in frame), it disposes the last view
     * 
     * @param newConfigScreenModel model of the requested view
     */
    private void switchView(ConfigScreenModel newConfigScreenModel) {
        if ((newConfigScreenModel != null)) {
            ConfigViewTypeSpecifier type = newConfigScreenModel.getTypeSpecifier();
            ConfigView newView = factoryCreateConfigView(type);

            if ((newConfigScreenModel != null) && (newConfigScreenModel.getNetworkElement() != null)) {
                // The selected tree node is copied from the outgoing view before it is replaced,
                // so the new model starts on the same selection. This has to run before
                // currentConfigView is reassigned below.
                newConfigScreenModel.setSelectedAid(this.currentConfigView.getSelectedTreeNode());
            }

            // Re-selecting the same model on a LOGICAL_CONNECTIVITY view keeps the current view.
            // The freshly created newView is then removed from the controller and destroyed, and
            // no model, agent or title update happens.
            if ((currentConfigView != null) && (currentConfigView.getModel() == newConfigScreenModel)
                    && (newConfigScreenModel != null)
                    && newConfigScreenModel.getTypeSpecifier().equals(ConfigViewTypeSpecifier.LOGICAL_CONNECTIVITY)) {
                removeConfigView(newView);
                return;
            }

            if (currentConfigView != null) {
                // The tab index is read from the old view before removeConfigView destroys it.
                newView.setTabIndex(currentConfigView.getTabIndex());
                removeConfigView(currentConfigView);
            }

            // This must run while currentConfigView still refers to the old view, so that exitView
            // is sent for the old view and enterView for the new one.
            updateMultiMenuAccess(newView);
            currentConfigView.removeAll();

            currentConfigView = newView;
        }

        setCurrentConfigScreenModel(newConfigScreenModel);

        try {
            root.getContentPane().add(currentConfigView, mainPanelLocation);
        } catch (Exception ex) {
            DebugUtil.printStackTrace(ex, 2);
        }
        if (newConfigScreenModel == null) {
            return;
        }
        // model not yet shown: log the navigation and start its agents
        if (!newConfigScreenModel.isShowing()) {
            MavAuditLogInstance mavAuditLogInstance = new MavAuditLogInstance(MavAuditLogAction.NAVIGATE_VIEW,
                    newConfigScreenModel.getClass());
            if (newConfigScreenModel.getAid() != null) {
                mavAuditLogInstance.setInfo(newConfigScreenModel.getAid().toString());

            }
            MavAuditLogManager.getInstnace().addToLog(mavAuditLogInstance);
            newConfigScreenModel.initAgents();
            newConfigScreenModel.refreshAgent();
            newConfigScreenModel.refreshAnotherAgent();
        }

        // The model is handed to the view only after setCurrentConfigScreenModel, so the view and
        // pairModel refer to the same model.
        currentConfigView.setModelObject(currentConfigScreenModel);
        JTabbedPane tabbedPane = currentConfigView.getTabbedPane();
        if (tabbedPane != null) {
            // Each tab is cast to ConfigView, so every component in the tabbed pane must be a
            // ConfigView or a ClassCastException is thrown. Tabs get both button and mouse
            // actions, whatever isUpdateControllerActions says.
            for (int i = 0; i < tabbedPane.getComponentCount(); i++) {
                ConfigView tempView = (ConfigView) tabbedPane.getComponent(i);
                updateControllerActions(tempView, true);
            }
        }

        currentConfigView.addNotify();

        // When the setting is enabled, the model is re-read from the NE on every navigation, so
        // stale data is not shown.
        if (navigationRefreshEnabled) {
            currentConfigScreenModel.doRefreshFromNE();
        }
        this.refresh();
    }

    /**
     * check if the site is CO site of MetaLight
     * 
     * @return true of false
     */
    public boolean isSiteCo() {
        if (this.currentConfigScreenModel.getMetaLightNE() != null) {
            IMetaLightNE ne = currentConfigScreenModel
                    .getMetaLightNE();
            // The loop runs from getFirstIndexOfHSL up to and including getHSLCount, so it assumes
            // the HSL count is also the last valid index. Every HSL must be a COHSL for the cast
            // to succeed.
            for (int i = ne.getFirstIndexOfHSL(); i <= ne.getHSLCount(); i++) {
                if (((COHSL) ne.getIHSL(i)).getSite() != null
                        && ((COHSL) ne.getIHSL(i)).getSite().equals(Site.STU_C)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * notify the network element about multi view status
     * 
     * @param newView newly created view
     */
    private void updateMultiMenuAccess(ConfigView newView) {
        try {
            if (currentConfigView != null && (currentConfigView instanceof IMultiView)) {
                pairModel.getNetworkElement().exitView(currentConfigView.getType().toString());
            }
            if (newView instanceof IMultiView) {
                pairModel.getNetworkElement().enterView(newView.getType().toString());
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets current object view
     */
    private void setCurrentConfigScreenModel(ConfigScreenModel newConfigScreenModel) {
        this.currentConfigScreenModel = newConfigScreenModel;
        pairModel.setCurrentConfigScreenModel(this.currentConfigScreenModel);
    }

    /**
     * Returns string representation of current view
     */
    public String toString() {
        String ret = "ConfigScreenPanel ";
        if (currentConfigView != null) {
            ret += currentConfigView.toString();
        }
        return ret;
    }

    /**
     * Clear the panel
     */
    void destroy() {
        // A NullPointerException during teardown is swallowed, so any remaining steps are skipped
        // without a trace.
        try {
            pairModel.removeAgentChangeListener(this);
            this.pairModel.getTreeModel().removeTreeModelListener(this);

            removeConfigView(this.currentConfigView);
            // The default panel is also destroyed, so the panel cannot return to the default view
            // after this call.
            removeConfigView(this.defaultPanel);
            removeAll();

        } catch (java.lang.NullPointerException e) {
        }

    }

    public void treeNodesChanged(TreeModelEvent e) {
    }

    public void treeNodesInserted(TreeModelEvent e) {
    }

    public void treeNodesRemoved(TreeModelEvent e) {
    }

    /**
     * Refreshes the current view from its model when the NE is connected and the model allows refresh
     * 
     * @param e tree model event
     */
    public void treeStructureChanged(TreeModelEvent e) {
        boolean isConnected = false;
        boolean isRefreshModel = true;

        // A refresh happens only when a model is present, its NE is connected, and the model
        // allows refresh. With no model, isRefreshModel stays true but the check still fails.
        if ((this.currentConfigScreenModel != null) && (this.currentConfigScreenModel.getMetaLightNE() != null)) {
            isConnected = this.currentConfigScreenModel.getMetaLightNE().isConnected();
        }
        if (this.currentConfigScreenModel != null) {

            isRefreshModel = this.currentConfigScreenModel.isRefreshModel();
        }

        if ((this.currentConfigView != null) && (this.currentConfigScreenModel != null) && isConnected
                && isRefreshModel) {
            currentConfigView.refreshFromModel();
            this.currentConfigView.validate();
        }
    }
}
