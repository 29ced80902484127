/*
 * Shows an element's SFTP server key settings in a Swing configuration panel: key details in
 * labels, the authorized keys in a sortable table, and buttons that open dialogs carrying TL1
 * commands. The constructor builds the layout through jbInit. setModelObject binds the table to
 * the model's data, and refreshFromModel copies model state into the labels and decides which
 * buttons are usable. initButtonsActions pairs each dialog-driven button with its dialog and
 * commands. The generate-file button calls refresh, which moves itself onto the TL1 worker thread,
 * retrieves the public key, and writes the first response line to a file on the event thread.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Response;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.utils.groupOperations.IMultiView;
import com.talnoTec.formatter.properties.SFTPProperty;
import com.talnoTec.metalight.SFTPServer;
import com.talnoTec.mlenum.ProgStatus;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GenerateSftpKeyFileDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.ProgressBarPanel;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.comp.LinkButton;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.SFTPServerModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.SFTPClientConfigDialogContent;
import com.talnoTec.pcgui.view.dialog.SFTPClientKeyGenDialogContent;
import com.talnoTec.pcgui.view.dialog.SFTPServerAddKeyDialogContent;
import com.talnoTec.pcgui.view.dialog.SFTPServerDeleteAllKeyDialogContent;
import com.talnoTec.pcgui.view.dialog.SFTPServerDeleteKeyDialogContent;
import com.talnoTec.pcgui.view.dialog.SFTPServerEditKeyDialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

public class SFTPServerView extends ConfigView implements IMultiView {

    /** Explicit identifier for the SFTPServer entity table */
    private static final String TABLE_NAME = "SFTPServerTable";
    /** Identifier for column 0 in the table - the key's IP address */
    private static final String KEY_NAME_COLUMN = TABLE_NAME + ".Ipaddr";
    /** Identifier for column 1 in the table - the public key */
    private static final String KEY_SIGN_COLUMN = TABLE_NAME + ".pubKey";

    /** Comparators for table columns */
    private static final Comparator<Object> KEY_NAME_COMPARATOR = new Comparator<Object>() {
        public int compare(Object o1, Object o2) {
            return ((SFTPServer.Key)o1).getIpaddr().toString().compareTo(
                   ((SFTPServer.Key)o2).getIpaddr().toString());
        }
        public boolean equals(Object obj) { return false; }
    };

    private static final Comparator<Object> KEY_SIGN_COMPARATOR = new Comparator<Object>() {
        // Orders rows by the string form of each key's public key; the same cast requirement
        // applies.
        public int compare(Object o1, Object o2) {
            return ((SFTPServer.Key)o1).getPubKey().toString().compareTo(
                   ((SFTPServer.Key)o2).getPubKey().toString());
        }
        public boolean equals(Object obj) { return false; }
    };

    
    /** Declaration of table columns */
    private static final EntityTable.ColumnDescriptor columns[] = {
        new EntityTable.ColumnDescriptor(KEY_NAME_COLUMN, 380, KEY_NAME_COMPARATOR),
        new EntityTable.ColumnDescriptor(KEY_SIGN_COLUMN, 480, KEY_SIGN_COMPARATOR)
    };
    /**
     * Holds one SFTPServer.Key per row; its data comes from the model in setModelObject and is
     * released in destroy.
     */
    private final EntityTable table = new EntityTable();

    /**
     * Gets its dialog and TL1 commands in initButtonsActions; updateEditVisibility switches its
     * dynamic refresh on and off.
     */
    private final DynamicButton b_replace = new DynamicButton();
    private final DynamicButton b_delete = new DynamicButton();
    private final DynamicButton b_delete_all = new DynamicButton();
    /**
     * The add button's dialog or error message is chosen anew on every refreshFromModel, based on
     * the key count.
     */
    private final DynamicButton b_add = new DynamicButton();
    private final DynamicButton b_config = new DynamicButton();
    /**
     * Enabled only while key generation status is COMPLETED; wired in initButtonsActions.
     */
    private final DynamicButton b_generate = new DynamicButton();
    /**
     * The only button with a plain ActionListener here; it leads to refresh and the key-file
     * dialog.
     */
    private final DynamicButton b_generate_file = new DynamicButton();

    private final ValueLabel v_publicKeyAuthen = new ValueLabel();
    private final ValueLabel v_publicKeySign = new ValueLabel();
    private final ValueLabel v_publicKeyType = new ValueLabel();
    private final ValueLabel v_publicKeySize = new ValueLabel();
    /**
     * Shows the model's key generation status, which also gates both generate buttons.
     */
    private final ValueLabel v_keyGenStatus = new ValueLabel();

    /**
     * Visible only while the model reports an operation in progress.
     */
    private final ProgressBarPanel progress = new ProgressBarPanel();

    /**
     * Its action command is rebuilt in refreshFromModel to point at the peer or the attached
     * element.
     */
    private final LinkButton b_viewpeer = new LinkButton();

    /**
     * Replaced with a new instance on every generate-file click; disposeDialog clears it.
     */
    private GenerateSftpKeyFileDialog generateSftpKeyFileDialog;
    
    /**
     * Label formats are read from localized resources before the layout is built. A failure inside
     * jbInit is printed and construction still completes, possibly with a partial layout. Single
     * selection keeps getSelectedKey to exactly one row.
     */
    public SFTPServerView() {
        super(ConfigViewTypeSpecifier.SFTPSERVER);
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("SFTPServerView.TreeLabelFormat"));
        titleFormat = new MessageFormat(GlobalResources.getLocalString("SFTPServerView.TitleFormat"));
        
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    /**
     * Re-displays and refreshes the SFTPServerView from the corresponding model;
     * The model _must_ be non-null when this method is called!
     */
    public void refreshFromModel() {
        // The base class refresh runs first, so shared view state is updated before the
        // SFTP-specific fields.
        super.refreshFromModel();
        // The cast requires the bound model to be an SFTPServerModel.
        SFTPServerModel model = (SFTPServerModel)super.getModel();

        v_publicKeyAuthen.setText(model.isAuthEnabled() ? GlobalResources.getLocalString("SFTPServerView.AuthEnabled")
            : GlobalResources.getLocalString("SFTPServerView.AuthDisabled"));

        v_publicKeySign.setText(model.getKeySign());
        v_publicKeyType.setText(GlobalResources.getLocalString(model.getKeyType()));
        v_publicKeySize.setText(MessageFormat.format(GlobalResources.getLocalString("SFTPServerView.Bits"),
               model.getKeySize().toString()));
        v_keyGenStatus.setText(model.getKeyGenStatus());

        // Both generate buttons are off unless the status is exactly ProgStatus.COMPLETED, for
        // example while a generation is still running.
        b_generate.setEnabled(model.getKeyGenStatus() == ProgStatus.COMPLETED);
        b_generate_file.setEnabled(model.getKeyGenStatus() == ProgStatus.COMPLETED);

        // Configure needs at least one key or authentication turned on. The next line also turns
        // it off during progress: 0 keys with auth off gives disabled, and 3 keys while in
        // progress also gives disabled.
        b_config.setEnabled((model.getKeyListCount() != 0)  || model.isAuthEnabled());
        b_config.setEnabled(b_config.isEnabled() && ! model.isInProgress());

        // Replace and delete-all are usable only when the key list is non-empty.
        updateEditVisibility(model.getKeyListCount() != 0);
        // Delete is switched off in exactly one case, a single key with authentication enabled.
        // Count 1 with auth on gives false, while count 1 with auth off or count 2 with auth on
        // gives true.
        updateDeleteVisibility(!(model.getKeyListCount() == 1 && model.isAuthEnabled()));

        // The key list holds up to 20 entries
        if (model.getKeyListCount() < 20) {
            b_add.setDialogToInvoke(SFTPServerAddKeyDialogContent.class);
            b_add.setTl1Commands(SFTPServerAddKeyDialogContent.getTl1Command());
        }
        else {
            // At 20 or more keys the add button carries an error message key instead of a dialog.
            b_add.setErrorMessage("SFTPServerView.KeyListIsFull");
        }
        // The new state is ANDed with the button's current state, so this line can turn the link
        // off but never on.
        b_viewpeer.setEnabled(b_viewpeer.isEnabled() && model.isPeerAdminable());
        if (b_viewpeer.isEnabled()) {
            // Yields "navigate:peer:com.talnoTec.pcgui.model.config.SFTPServerModel" when the
            // element is attached, and "navigate:attached:..." otherwise.
            b_viewpeer.setActionCommand("navigate:"
                                        + (model.getMetaLightNE().isAttached() ? "peer" : "attached")
                                        + ":com.talnoTec.pcgui.model.config.SFTPServerModel");
        }

        progress.setVisible(model.isInProgress());
        // The percentage is pushed only while in progress, so a hidden bar keeps its last value.
        if (model.isInProgress()) progress.setProgressValue(model.getPercentDone());
        b_viewpeer.setText(GlobalResources.getLocalString("SFTPServerView.ViewInPeer"));

        // Redraws rows from the table data bound in setModelObject; refreshFromModel does not
        // rebind it.
        table.refresh();
    }

    /**
     * Sets the model of the SFTPServerView and binds the key table to its data.
     */
    public void setModelObject(ConfigScreenModel model) {
        super.setModelObject(model);
        // A null model unbinds the table; otherwise the table shares the model's table data
        // object.
        table.setEntityTableData((model == null) ? null : ((SFTPServerModel)model).getTableData());
    }

    /**
     * Lays the panel out on a GridBag grid. Row 1 holds the key group and the progress bar, row 2
     * the details group, and row 3 the key table, the only row with vertical weight, so it takes
     * the extra height. Row 4 holds the view-peer link on the left and the add/replace/delete
     * buttons on the right.
     */
    private void jbInit() throws Exception {
        
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
        JPanel jPanel1 = new JPanel();
        FlowLayout flowLayout1 = new FlowLayout();
        GroupPanel p_keys = new GroupPanel();
        GroupPanel p_details = new GroupPanel();
        FieldLabel l_publicKeySign = new FieldLabel();
        FieldLabel l_publicKeyType = new FieldLabel();
        FieldLabel l_publicKeySize = new FieldLabel();
        FieldLabel l_keyGenStatus = new FieldLabel();

        JPanel panelProgress_content = new JPanel();

        this.setLayout(gridBagLayout1);
        table.setBackground(Color.white);
        table.setColumns(columns);
        jScrollPane1.setViewportView(table);
        jPanel1.setLayout(flowLayout1);
        jPanel1.setOpaque(false);
        progress.setMinimumSize(new Dimension(190, 30));
        p_keys.setMinimumSize(new Dimension(259, 119));
        p_keys.setPreferredSize(new Dimension(259, 119));

        p_details.setTitle(GlobalResources.getLocalString("SFTPServerView.DetailsPanelTitle"));
        p_keys.setTitle(GlobalResources.getLocalString("SFTPServerView.KeysPanelTitle"));
        l_publicKeySign.setText(GlobalResources.getLocalString("SFTPServerView.PublicKeySign"));
        l_publicKeyType.setText(GlobalResources.getLocalString("SFTPServerView.KeyType"));
        l_publicKeySize.setText(GlobalResources.getLocalString("SFTPServerView.KeySize"));
        l_keyGenStatus.setText(GlobalResources.getLocalString("SFTPServerView.KeyGenStatus"));

        b_replace.setText(GlobalResources.getLocalString("SFTPServerView.ReplaceKey"));
        b_delete.setText(GlobalResources.getLocalString("SFTPServerView.DeleteKey"));
        b_delete_all.setText(GlobalResources.getLocalString("SFTPServerView.DeleteAllKey"));
        b_add.setText(GlobalResources.getLocalString("SFTPServerView.AddKey"));
        b_config.setText(GlobalResources.getLocalString("SFTPServerView.Configure"));
        b_generate.setText(GlobalResources.getLocalString("SFTPServerView.GenerateKey"));
        b_generate_file.setText(GlobalResources.getLocalString("SFTPServerView.GenerateFileKey"));

        flowLayout1.setHgap(4);
        flowLayout1.setVgap(0);
        // "---" placeholders remain until the first refreshFromModel replaces them.
        v_publicKeyAuthen.setText("---");
        v_publicKeySign.setText("---");
        v_publicKeyType.setText("---");
        v_publicKeySize.setText("---");
        v_keyGenStatus.setText("---");
        panelProgress_content.setOpaque(false);

        panelProgress_content.add(progress);
        
        b_generate_file.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                b_generate_file_actionPerformed(e);
            }
        });

        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the key group spans the rest of row
        // 1 up to the progress cell.
        this.add(p_keys, new GridBagConstraints(0, 1, 0, 1, 1, 0,
            GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        p_keys.add(l_publicKeySign, new GridBagConstraints(0, 0, 1, 1, 0, 0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_keys.add(v_publicKeySign, new GridBagConstraints(1, 0, 2, 1, 1, 0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 5, 0, 0), 0, 0));
        p_keys.add(l_publicKeyType, new GridBagConstraints(0, 1, 1, 1, 0, 0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_keys.add(v_publicKeyType, new GridBagConstraints(1, 1, 1, 1, 1, 0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        p_keys.add(l_publicKeySize, new GridBagConstraints(0, 2, 1, 1, 0, 0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_keys.add(v_publicKeySize, new GridBagConstraints(1, 2, 1, 1, 1, 0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        p_keys.add(l_keyGenStatus, new GridBagConstraints(0, 3, 1, 1, 0, 0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
        p_keys.add(v_keyGenStatus, new GridBagConstraints(1, 3, 1, 1, 1, 0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        // The generate buttons sit in the key group's fifth row, in columns 1 and 2; the public
        // key signature value spans both columns above them.
        p_keys.add(b_generate, new GridBagConstraints(1, 4, 1, 1, 0, 0,
            GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 3), 0, 0));
        p_keys.add(b_generate_file, new GridBagConstraints(2, 4, 1, 1, 0, 0,
            GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 3), 0, 0));

        this.add(panelProgress_content, new GridBagConstraints(1, 1, 1, 1, 1, 0,
            GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(20, 0, 0, 0), 0, 0));

        this.add(p_details, new GridBagConstraints(0, 2, 0, 1, 1, 0,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        // Spans two columns with weightx and weighty of 1, so it grows in both directions with the
        // panel.
        this.add(jScrollPane1, new GridBagConstraints(0, 3, 2, 1, 1, 1,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 9, 2, 3), 0, 0));

        this.add(jPanel1, new GridBagConstraints(1, 4, 1, 1, 1, 0,
            GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 4, -1), 0, 0));
        this.add(b_viewpeer, new GridBagConstraints(0, 4, 1, 1, 1, 0,
            GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(5, 9, 4, 0), 0, 0));
        jPanel1.add(b_add, null);
        jPanel1.add(b_replace, null);
        jPanel1.add(b_delete, null);
        jPanel1.add(b_delete_all, null);

    }

    /** Updates edit visibility for buttons b_replace and b_delete_all. */
    public void updateEditVisibility(final boolean isVisibile) {
        // Enabling takes effect at once: dynamic refresh is turned back on and replace, delete,
        // add and delete-all re-evaluate their state.
        if (isVisibile) {
                b_replace.setDynamicRefreshEnabled(true);
                b_replace.refresh();
                b_delete.refresh();
                b_add.refresh();

                b_delete_all.setDynamicRefreshEnabled(true);
                b_delete_all.refresh();
        } else {
            // Disabling is queued on the event thread, so it runs after the rest of
            // refreshFromModel, including the b_replace.refresh() call in updateDeleteVisibility.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                        b_replace.setEnabled(false);
                        b_replace.setDynamicRefreshEnabled(false);
                        b_delete_all.setEnabled(false);
                        b_delete_all.setDynamicRefreshEnabled(false);
                }
            });
        }
    }

    /** Updates delete visibility for button b_delete. */
    public void updateDeleteVisibility(final boolean isVisibile) {
        // Mirrors updateEditVisibility for the single delete button; replace and add are refreshed
        // as well on the enabling path.
        if (isVisibile) {
                b_delete.setDynamicRefreshEnabled(true);
                b_replace.refresh();
                b_delete.refresh();
                b_add.refresh();
        } else {
            // Queued for the same reason as in updateEditVisibility: the disabling runs after the
            // current event-thread work.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                        b_delete.setEnabled(false);
                        b_delete.setDynamicRefreshEnabled(false);
                }
            });
        }
    }


    /**
     * Delegates to the key table, which is limited to one selected row.
     */
    public IAgentEntity[] getSelctedEntities() { return table.getSelectedEntities(); }

    /**
     * This method is used to find out user selection in the UI
     *
     * @return Returns selected key. Returns null if nothing is selected.
     */
    public SFTPServer.Key getSelectedKey() {
        // A row of -1 means nothing is selected. Otherwise the view row index is used directly as
        // the index into the model's table data.
        int row = table.getSelectedRow();
        return row == -1 ?
            null : (SFTPServer.Key)  ((SFTPServerModel)model).getTableData().getEntityAt(row);
    }

    public void setVersionSupport(MLSupport ver) {
        // The view-in-peer link's support comes from the element version's peer capability.
        b_viewpeer.setSupport(ver.getRtAsPeerSupport());
    }

    /** Clears the table data of this view to release its memory */
    public void destroy() {
        super.destroy();
        // Unbinds the table data after the base class cleanup.
        table.setEntityTableData(null);
    }

    /**
     * Pairs the replace, delete, configure, generate and delete-all buttons with their dialog
     * classes and the TL1 commands each dialog provides. The add button is paired in
     * refreshFromModel instead, because its behavior depends on the key count.
     */
    public void initButtonsActions() {

        b_replace.setEnableCriterion(0);
        b_delete.setEnableCriterion(0);
        // Replace and delete are given the key table along with enable criterion 0.
        b_replace.setEntityTable(table);
        b_delete.setEntityTable(table);
        // The view-peer link stays usable even when the view is read-only.
        b_viewpeer.setEnabledOnReadOnly(true);
        b_delete.setDialogToInvoke(SFTPServerDeleteKeyDialogContent.class);
        b_delete.setTl1Commands(SFTPServerDeleteKeyDialogContent.getTl1Command());
        b_replace.setDialogToInvoke(SFTPServerEditKeyDialogContent.class);
        b_replace.setTl1Commands(SFTPServerEditKeyDialogContent.getTl1Command());
        b_config.setDialogToInvoke(SFTPClientConfigDialogContent.class);
        b_config.setTl1Commands(SFTPClientConfigDialogContent.getTl1Command());
        b_generate.setDialogToInvoke(SFTPClientKeyGenDialogContent.class);
        b_generate.setTl1Commands(SFTPClientKeyGenDialogContent.getTl1Command());

        b_delete_all.setDialogToInvoke(SFTPServerDeleteAllKeyDialogContent.class);
        b_delete_all.setTl1Commands(SFTPServerDeleteAllKeyDialogContent.getTl1Command());
    }

    /**
     * When called on the event thread, refresh only queues the key retrieval and returns at once.
     * The new dialog therefore opens without waiting for the key file to be written.
     */
    public void b_generate_file_actionPerformed(ActionEvent e) {
        refresh();
        disposeDialog();
        generateSftpKeyFileDialog = new GenerateSftpKeyFileDialog(this);
        generateSftpKeyFileDialog.show();
    }
    
    /**
     * Retrieves the SFTP public key from the element (off the event thread)
     * and writes the first response line to Keys/license.lic.
     */
    public void refresh() {
        // Declared final so the anonymous Runnables below can use it.
        final SFTPServerModel model = (SFTPServerModel)super.getModel();
        // On the event thread, the method re-posts itself to the element's TL1 worker and returns,
        // so the network call does not block the UI. The re-posted call is off the event thread
        // and goes on to do the work.
        if (SwingUtilities.isEventDispatchThread()) {
            model.getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
                public void run() { refresh(); }
            });
            return;
        }

        try {
            
            String public_Key = "";
            // Builds a retrieve command with the SFTP modifier and asks for the PUBKEY property.
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.SFTP);
            cmd.setProperty(SFTPProperty.PUBKEY, "PUBKEY");
            // Runs on the TL1 worker thread and waits for the element's response.
            final TL1Response resp = model.getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());

            try {
                // invokeAndWait does the printing and file writing on the event thread and blocks
                // the worker until it finishes. An interruption or an exception thrown inside the
                // Runnable goes to ExcHandler.
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        // A null response, null lines or zero lines writes nothing and leaves any
                        // existing file as it was.
                        if (resp != null && resp.getLines() != null && resp.getLines().length > 0) {
                            System.out.println(resp.getLines()[0].toString());
                            // Create file
                            File file = new File("Keys/license.lic");
                            BufferedWriter out = null;
                            try {
                                // FileWriter truncates an existing file, so only the newest first
                                // response line is kept.
                                out = new BufferedWriter(new FileWriter(file));
                                out.write(resp.getLines()[0].toString());
                                out.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            } catch (Exception exc) {
                new ExcHandler().handle(exc);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Only clears the field; the previous dialog object is not otherwise touched.
     */
    public void disposeDialog() {
        if (generateSftpKeyFileDialog  != null) {
            generateSftpKeyFileDialog  = null;
        }
    }
}
