/*
 * Shows an SSH server's public key authentication state, host key details and a single-selection
 * table of authorised public keys, with buttons that open dialogs and issue TL1 commands. The
 * constructor builds the layout once through jbInit. setModelObject binds the table to the model's
 * table data, and refreshFromModel then copies model values into the labels and decides which
 * buttons are enabled. initButtonsActions wires the fixed dialogs, but the add button's dialog or
 * error message is set on every refresh from the current key count. getSelectedKey maps the
 * selected table row back to a key in that same model table data.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.utils.groupOperations.IMultiView;
import com.talnoTec.metalight.SSHServer;
import com.talnoTec.mlenum.ProgStatus;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.ProgressBarPanel;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.comp.LinkButton;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.SSHServerModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.SSHServerAddKeyDialogContent;
import com.talnoTec.pcgui.view.dialog.SSHServerConfigDialogContent;
import com.talnoTec.pcgui.view.dialog.SSHServerDeleteKeyDialogContent;
import com.talnoTec.pcgui.view.dialog.SSHServerEditKeyDialogContent;
import com.talnoTec.pcgui.view.dialog.SSHServerKeyGenDialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

/**
 * Display the SSH server configuration, its host key details and the table of
 * public keys
 */
public class SSHServerView extends ConfigView implements IMultiView {
    /**
     * Prefix for the column resource keys, so the name column's key is "SSHServerTable.KeyId".
     */
    private static final String TABLE_NAME = "SSHServerTable";
    private static final String KEY_NAME_COLUMN = TABLE_NAME + ".KeyId";
    private static final String KEY_SIGN_COLUMN = TABLE_NAME + ".AuthKey";
    /**
     * Sorts rows by the text of their key ids, compared character by character, so "10" sorts
     * before "9"; each row must be an SSHServer.Key or the cast throws ClassCastException.
     */
    private static final Comparator<Object> KEY_NAME_COMPARATOR = new Comparator<Object>() {

        public int compare(Object o1, Object o2) {
            return ((SSHServer.Key) o1).getKeyId().toString().compareTo(((SSHServer.Key) o2).getKeyId().toString());
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
    };
    /**
     * Same text ordering as the name comparator, applied to the auth key value; also casts each
     * row to SSHServer.Key.
     */
    private static final Comparator<Object> KEY_SIGN_COMPARATOR = new Comparator<Object>() {

        public int compare(Object o1, Object o2) {
            return ((SSHServer.Key) o1).getAuthKey().toString().compareTo(((SSHServer.Key) o2).getAuthKey().toString());
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
    };
    /**
     * Array order sets column order: name column 100 wide, then auth key column 480 wide, each
     * with its comparator.
     */
    private static final EntityTable.ColumnDescriptor[] columns = new EntityTable.ColumnDescriptor[]{
            new EntityTable.ColumnDescriptor(KEY_NAME_COLUMN, 100, KEY_NAME_COMPARATOR),
            new EntityTable.ColumnDescriptor(KEY_SIGN_COLUMN, 480, KEY_SIGN_COMPARATOR),};
    // fields
    private final EntityTable table = new EntityTable();
    /**
     * Replace and delete get the entity table and enable criterion 0 in initButtonsActions;
     * refreshFromModel also turns them on or off through updateEditVisibility and
     * updateDeleteVisibility.
     */
    private final DynamicButton b_replace = new DynamicButton();
    private final DynamicButton b_delete = new DynamicButton();
    /**
     * Unlike the other dialog buttons, add gets its dialog or its error message in
     * refreshFromModel, because that choice depends on the current key count.
     */
    private final DynamicButton b_add = new DynamicButton();
    private final DynamicButton b_config = new DynamicButton();
    private final DynamicButton b_generate = new DynamicButton();
    private final ValueLabel v_publicKeyAuthen = new ValueLabel();
    private final ValueLabel v_publicKeySign = new ValueLabel();
    private final ValueLabel v_publicKeyType = new ValueLabel();
    private final ValueLabel v_publicKeySize = new ValueLabel();
    private final ValueLabel v_keyGenStatus = new ValueLabel();
    /**
     * Shown only while the model reports an operation in progress; refreshFromModel sets both its
     * visibility and its percentage.
     */
    private final ProgressBarPanel progress = new ProgressBarPanel();
    /**
     * Link whose navigation target is rebuilt on each refresh from whether the network element is
     * attached.
     */
    private final LinkButton b_viewpeer = new LinkButton();

    /**
     * Constructor
     */
    public SSHServerView() {
        // Registers this view under the SSH server type specifier before any fields are used.
        super(ConfigViewTypeSpecifier.SSHSERVER);
        // set titles formats
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("SSHServerView.TreeLabelFormat")); //$NON-NLS-1$
        titleFormat = new MessageFormat(GlobalResources.getLocalString("SSHServerView.TitleFormat")); //$NON-NLS-1$
        // build the components
        try {
            // Any exception is printed and swallowed, so construction still finishes and sets the
            // selection mode even if the layout is incomplete.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set table selection to single selection
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    @Override
    public void refreshFromModel() {
        // Base refresh runs first, then this view's own fields.
        super.refreshFromModel();
        // The bound model must be an SSHServerModel, or this cast throws.
        SSHServerModel model = (SSHServerModel) super.getModel();
        // set field values
        v_publicKeyAuthen.setText((model.isAuthEnabled() ? GlobalResources.getLocalString("SSHServerView.AuthEnabled") : GlobalResources
                .getLocalString("SSHServerView.AuthDisabled")));
        v_publicKeySign.setText(model.getKeySign());
        // The model's key type is used as a resource key, so the label shows its localized text.
        v_publicKeyType.setText(GlobalResources.getLocalString(model.getKeyType()));
        // The key size's string form fills argument {0} of the localized bits pattern; a null key
        // size would throw here.
        v_publicKeySize.setText(MessageFormat.format(GlobalResources.getLocalString("SSHServerView.Bits"), model.getKeySize().toString()));//$NON-NLS-1$
        v_keyGenStatus.setText(model.getKeyGenStatus());
        // Generate is enabled only when the generation status is COMPLETED, so it stays off while
        // a generation is running or in any other state.
        b_generate.setEnabled(model.getKeyGenStatus() == ProgStatus.COMPLETED);
        // Config button should be enabled if there are public keys in table
        // or if authentication is enabled
        b_config.setEnabled(model.getKeyListCount() != 0 || model.isAuthEnabled());
        // Configure needs keys or enabled authentication, and no operation in progress: 0 keys
        // with authentication off leaves it disabled, and 3 keys during an operation also leaves
        // it disabled.
        b_config.setEnabled(b_config.isEnabled() && !model.isInProgress());
        // update visibility of delete and edit based on the number of public keys
        updateEditVisibility(model.getKeyListCount() != 0);
        // Delete is withheld only when exactly one key remains and authentication is enabled: 1
        // key with authentication on passes false, while 2 keys, or 1 key with authentication off,
        // pass true.
        updateDeleteVisibility((model.getKeyListCount() != 1) || !model.isAuthEnabled());
        // update visibility of add buttons according to list size
        if (model.getKeyListCount() < 20) {
            // Below 20 keys, add opens the add-key dialog; at 20 or more, add is given the
            // key-list-full error message instead.
            b_add.setDialogToInvoke(SSHServerAddKeyDialogContent.class);
            b_add.setTl1Commands(SSHServerAddKeyDialogContent.getTl1Command());
        } else
            b_add.setErrorMessage("SSHServerView.KeyListIsFull");//$NON-NLS-1$
        // Combined with the button's current state, so this line can only turn the link off, never
        // back on.
        b_viewpeer.setEnabled(b_viewpeer.isEnabled() && model.isPeerAdminable());
        // The action command is "navigate:peer:" plus the model class name when the element is
        // attached, otherwise "navigate:attached:" plus the same name.
        if (b_viewpeer.isEnabled()) {
            // link from SSHService to SSHService within peer
            b_viewpeer
                    .setActionCommand("navigate:" + ((model.getMetaLightNE().isAttached()) ? "peer" : "attached") + ":com.talnoTec.pcgui.model.config.SSHServerModel");
        }
        // Progress is shown and its value updated only while an operation runs.
        progress.setVisible(model.isInProgress());
        if (model.isInProgress()) {
            progress.setProgressValue(model.getPercentDone());
        }
        // The link text is set again on every refresh.
        b_viewpeer.setText(GlobalResources.getLocalString("SSHServerView.ViewInPeer"));
        // The table is redrawn last, after all model-derived fields are set.
        table.refresh();
    }

    /**
     * Set the model object to associate with view
     *
     * @param model model
     */
    @Override
    public void setModelObject(ConfigScreenModel model) {
        super.setModelObject(model);
        // A null model clears the table's data instead of throwing on the cast.
        table.setEntityTableData(model == null ? null : ((SSHServerModel) model).getTableData());
    }

    /**
     * Component initialization
     *
     * @throws Exception
     */
    private void jbInit() throws Exception {
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
        JPanel jPanel1 = new JPanel();
        FlowLayout flowLayout1 = new FlowLayout();
        GroupPanel p_config = new GroupPanel();
        GroupPanel p_keys = new GroupPanel();
        GroupPanel p_details = new GroupPanel();
        FieldLabel l_publicKeyAuthen = new FieldLabel();
        FieldLabel l_publicKeySign = new FieldLabel();
        FieldLabel l_publicKeyType = new FieldLabel();
        FieldLabel l_publicKeySize = new FieldLabel();
        FieldLabel l_keyGenStatus = new FieldLabel();
        JPanel panelProgress_content = new JPanel();
        // Outer grid rows: configuration panel, keys panel with progress beside it, details panel,
        // key table, then the link and button row.
        this.setLayout(gridBagLayout1);
        table.setBackground(Color.white);
        // Columns must be set before the table goes into the scroll pane viewport.
        table.setColumns(columns);
        jScrollPane1.setViewportView(table);
        jPanel1.setLayout(flowLayout1);
        jPanel1.setOpaque(false);
        // Minimum sizes keep the progress bar and keys panel from collapsing when space is tight.
        progress.setMinimumSize(new Dimension(190, 30));
        p_keys.setMinimumSize(new Dimension(259, 119));
        p_keys.setPreferredSize(new Dimension(259, 119));
        p_config.setTitle(GlobalResources.getLocalString("SSHServerView.ConfigPanelTitle"));
        p_details.setTitle(GlobalResources.getLocalString("SSHServerView.DetailsPanelTitle"));
        p_keys.setTitle(GlobalResources.getLocalString("SSHServerView.KeysPanelTitle"));
        l_publicKeyAuthen.setText(GlobalResources.getLocalString("SSHServerView.PublicKeyAuthen"));
        l_publicKeySign.setText(GlobalResources.getLocalString("SSHServerView.PublicKeySign"));
        l_publicKeyType.setText(GlobalResources.getLocalString("SSHServerView.KeyType"));
        l_publicKeySize.setText(GlobalResources.getLocalString("SSHServerView.KeySize"));
        l_keyGenStatus.setText(GlobalResources.getLocalString("SSHServerView.KeyGenStatus"));
        b_replace.setText(GlobalResources.getLocalString("SSHServerView.ReplaceKey"));
        b_delete.setText(GlobalResources.getLocalString("SSHServerView.DeleteKey"));
        b_add.setText(GlobalResources.getLocalString("SSHServerView.AddKey"));
        b_config.setText(GlobalResources.getLocalString("SSHServerView.Configure"));
        b_generate.setText(GlobalResources.getLocalString("SSHServerView.GenerateKey"));
        flowLayout1.setHgap(4);
        flowLayout1.setVgap(0);
        // Placeholder text stays until the first refreshFromModel.
        v_publicKeyAuthen.setText("---");
        v_publicKeySign.setText("---");
        v_publicKeyType.setText("---");
        v_publicKeySize.setText("---");
        v_keyGenStatus.setText("---");
        panelProgress_content.setOpaque(false);
        panelProgress_content.add(progress);
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so this panel spans the rest of its
        // row; the keys and details panels do the same.
        this.add(p_config, new GridBagConstraints(0, 0, 0, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        p_config.add(l_publicKeyAuthen, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_config.add(v_publicKeyAuthen, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        p_config.add(b_config, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 3), 0, 0));
        this.add(p_keys, new GridBagConstraints(0, 1, 0, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        p_keys.add(l_publicKeySign, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        // The fingerprint value spans two columns and fills both directions, so long values get
        // more room than the other values.
        p_keys.add(v_publicKeySign, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 5, 0, 0), 0, 0));
        p_keys.add(l_publicKeyType, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_keys.add(v_publicKeyType, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        p_keys.add(l_publicKeySize, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_keys.add(v_publicKeySize, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        p_keys.add(l_keyGenStatus, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_keys.add(v_keyGenStatus, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        // Generate sits in the value column below the generation status, anchored to the
        // south-east.
        p_keys.add(b_generate, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 3), 0, 0));
        // Progress panel sits in column 1 of the keys row, anchored east.
        this.add(panelProgress_content, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(20, 0, 0, 0), 0, 0));
        this.add(p_details, new GridBagConstraints(0, 2, 0, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        // Only the table has vertical weight 1.0, so it takes all extra height.
        this.add(jScrollPane1, new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 9, 2, 3), 0, 0));
        // The button row is anchored north-east in column 1 with a right inset of -1.
        this.add(jPanel1, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 4, -1), 0, 0));
        // The link sits bottom-left, across from the key buttons.
        this.add(b_viewpeer, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(5, 9, 4, 0), 0, 0));
        // FlowLayout keeps insertion order, so the buttons appear left to right as add, replace,
        // delete.
        jPanel1.add(b_add, null);
        jPanel1.add(b_replace, null);
        jPanel1.add(b_delete, null);
    }

    /**
     * update visibility of edit key button
     */
    public void updateEditVisibility(final boolean isVisibile) {
        // disabling is deferred to the UI event queue
        if (isVisibile) {
            // Enabling runs at once, turning dynamic refresh back on and refreshing all three key
            // buttons.
            b_replace.setDynamicRefreshEnabled(true);
            b_replace.refresh();
            b_delete.refresh();
            b_add.refresh();
        } else
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    // Disabling runs later on the Swing event queue; when called from the event
                    // thread it runs after the current event finishes.
                    SSHServerView.this.b_replace.setEnabled(false);
                    SSHServerView.this.b_replace.setDynamicRefreshEnabled(false);
                }
            });
    }

    /**
     * update visibility of delete key button
     */
    public void updateDeleteVisibility(final boolean isVisibile) {
        // disabling is deferred to the UI event queue
        if (isVisibile) {
            // Same as the edit path, but for delete; the refresh of all three buttons runs here
            // too.
            b_delete.setDynamicRefreshEnabled(true);
            b_replace.refresh();
            b_delete.refresh();
            b_add.refresh();
        } else
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    // Queued like the replace disable, so a disable and a later enable from
                    // back-to-back refreshes can finish in either order.
                    SSHServerView.this.b_delete.setEnabled(false);
                    SSHServerView.this.b_delete.setDynamicRefreshEnabled(false);
                }
            });
    }

    /**
     * return selected entities target for key command
     *
     * @return selected entities target for key command
     */
    public IAgentEntity[] getSelctedEntities() {
        // Hands the table's selected entities to the key commands.
        return table.getSelectedEntities();
    }

    /**
     * return selected public key
     *
     * @return selected public key
     */
    public SSHServer.Key getSelectedKey() {
        // With no selection the row is -1 and the method returns null.
        int row = table.getSelectedRow();
        // The row index is used directly as an index into the model's table data.
        return (SSHServer.Key) ((row == -1) ? null : ((SSHServerModel) model).getTableData().getEntityAt(row));
    }

    /**
     * update view according to support level, done when view is added to model
     *
     * @param ver version of MetaLight agent that view is added to
     */
    @Override
    public void setVersionSupport(MLSupport ver) {
        // disable commands not supported

        b_viewpeer.setSupport(ver.getRtAsPeerSupport());

    }

    /**
     * destroy Agent table and others when view is removed from model
     */
    @Override
    public void destroy() {
        // Base cleanup runs before the table is detached.
        super.destroy();
        // Detaches the table from the model data when the view is removed.
        table.setEntityTableData(null);
    }

    /**
     * Set the dialogs and TL1 commands invoked by the buttons
     */
    @Override
    public void initButtonsActions() {
        // Replace and delete share criterion 0 and are tied to the table below; add is not, since
        // its dialog depends on the key count.
        b_replace.setEnableCriterion(0);
        b_delete.setEnableCriterion(0);
        // Set entity table to get selected row
        b_replace.setEntityTable(this.table);
        b_delete.setEntityTable(this.table);
        // The peer link stays usable in read-only mode.
        b_viewpeer.setEnabledOnReadOnly(true);
        // set tl1 command for delete button
        b_delete.setDialogToInvoke(SSHServerDeleteKeyDialogContent.class);
        b_delete.setTl1Commands(SSHServerDeleteKeyDialogContent.getTl1Command());
        // set tl1 command for modify button
        b_replace.setDialogToInvoke(SSHServerEditKeyDialogContent.class);
        b_replace.setTl1Commands(SSHServerEditKeyDialogContent.getTl1Command());
        // set tl1 command for config button
        b_config.setDialogToInvoke(SSHServerConfigDialogContent.class);
        b_config.setTl1Commands(SSHServerConfigDialogContent.getTl1Command());
        // set tl1 command generate button
        b_generate.setDialogToInvoke(SSHServerKeyGenDialogContent.class);
        b_generate.setTl1Commands(SSHServerKeyGenDialogContent.getTl1Command());
    }
}
