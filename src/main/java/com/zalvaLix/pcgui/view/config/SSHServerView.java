/*
 * Swing configuration screen for an SSH server: it shows whether public-key authentication is on,
 * the server key's signature, type, size and generation status, a progress bar while work is under
 * way, and a table of keys with add, replace and delete buttons. The constructor builds the layout
 * in jbInit and then ties the replace and delete buttons to the table. setModelObject hands the
 * model's table data to the table, and each refreshFromModel call reads an SSHServerModel to set
 * the label text, enable buttons and choose action commands. Buttons act through action-command
 * strings that name a dialog content class, an error message key or a navigation target.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.utils.groupOperations.IMultiView;
import com.zalvaLix.metalight.SSHServer;
import com.zalvaLix.mlenum.ProgStatus;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.ProgressBarPanel;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.comp.FieldLabel;
import com.zalvaLix.pcgui.comp.GroupPanel;
import com.zalvaLix.pcgui.comp.LinkButton;
import com.zalvaLix.pcgui.comp.ValueLabel;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.SSHServerModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.version.MLSupport;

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

public class SSHServerView
    extends ConfigView implements IMultiView
{
  /**
   * Prefix shared by both column keys below, so each key reads as the table name, a dot and a
   * column name.
   */
  private final static String TABLE_NAME = "SSHServerTable";

  private final static String KEY_NAME_COLUMN = TABLE_NAME + ".KeyId";
  private final static String KEY_SIGN_COLUMN = TABLE_NAME + ".AuthKey";

  /**
   * Orders keys by the string form of their key id; both arguments are cast to SSHServer.Key, so
   * any other row type would throw ClassCastException.
   */
  private static final Comparator KEY_NAME_COMPARATOR = new Comparator()
  {
    public int compare(Object o1, Object o2)
    {
      return ( (SSHServer.Key) o1).getKeyId().toString().compareTo( ( (SSHServer.Key) o2).getKeyId().toString());
    }

    public boolean equals(Object obj)
    {
      return false;
    }
  };

  /**
   * Same as the name comparator, but orders by the string form of the auth key.
   */
  private static final Comparator KEY_SIGN_COMPARATOR = new Comparator()
  {
    public int compare(Object o1, Object o2)
    {
      return ( (SSHServer.Key) o1).getAuthKey().toString().compareTo( ( (SSHServer.Key) o2).getAuthKey().toString());
    }

    public boolean equals(Object obj)
    {
      return false;
    }
  };

  /**
   * Each column pairs its key with a number and the comparator used when that column is sorted;
   * the key-id column gets 100 and the auth-key column 480.
   */
  private static final EntityTable.ColumnDescriptor[] columns =
  {
      new EntityTable.ColumnDescriptor(KEY_NAME_COLUMN, 100, KEY_NAME_COMPARATOR),
      new EntityTable.ColumnDescriptor(KEY_SIGN_COLUMN, 480, KEY_SIGN_COMPARATOR),
  };

  private final EntityTable table = new EntityTable();
  private final DynamicButton b_replace = new DynamicButton();
  private final DynamicButton b_delete = new DynamicButton();
  private final DynamicButton b_add = new DynamicButton();
  private final DynamicButton b_config = new DynamicButton();
  private final DynamicButton b_generate = new DynamicButton();
  private final ValueLabel v_publicKeyAuthen = new ValueLabel();
  private final ValueLabel v_publicKeySign = new ValueLabel();
  private final ValueLabel v_publicKeyType = new ValueLabel();
  private final ValueLabel v_publicKeySize = new ValueLabel();
  private final ValueLabel v_keyGenStatus = new ValueLabel();
  private final ProgressBarPanel progress = new ProgressBarPanel();
  private final LinkButton b_viewpeer = new LinkButton();

  public SSHServerView()
  {
    // Tree label and title formats are read from localized resources and stored in fields set up
    // by the superclass.
    super(ConfigViewTypeSpecifier.SSHSERVER);
    this.treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("SSHServerView.TreeLabelFormat")); //$NON-NLS-1$
    this.titleFormat = new MessageFormat(GlobalResources.getLocalString("SSHServerView.TitleFormat")); //$NON-NLS-1$
    // An exception from jbInit is only printed, so construction carries on and the view may be
    // missing part of its layout.
    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    // Replace and delete get their criterion and table only after jbInit has created them; add is
    // never tied to the table.
    b_replace.setEnableCriterion(0);
    b_delete.setEnableCriterion(0);
    b_replace.setEntityTable(table);
    b_delete.setEntityTable(table);
    b_viewpeer.setEnabledOnReadOnly(true);

    // Single selection means getSelectedKey's one row covers the whole selection.
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
  }

  public void refreshFromModel()
  {
    // The superclass refresh runs first; the cast assumes the model set through setModelObject is
    // an SSHServerModel.
    super.refreshFromModel();
    SSHServerModel model = (SSHServerModel) super.getModel();
    v_publicKeyAuthen.
        setText(model.isAuthEnabled() ? GlobalResources.getLocalString("SSHServerView.AuthEnabled") :
                GlobalResources.getLocalString("SSHServerView.AuthDisabled"));
    v_publicKeySign.setText(model.getKeySign());
    v_publicKeyType.setText(GlobalResources.getLocalString(model.getKeyType()));
    v_publicKeySize.setText(MessageFormat.format(GlobalResources.getLocalString("SSHServerView.Bits"),
                                                 model.getKeySize().toString()));
    v_keyGenStatus.setText(GlobalResources.getLocalString(model.getKeyGenStatus()));
    // Key generation can be started again only once the previous run reports COMPLETED.
    b_generate.setEnabled(model.getKeyGenStatus() == ProgStatus.COMPLETED);
    b_config.setEnabled(model.getKeyListCount() != 0 || model.isAuthEnabled());
    b_config.setEnabled(b_config.isEnabled() && !model.isInProgress());
    updateEditVisibility(model.getKeyListCount() != 0);
    // Delete is turned off only when authentication is on and exactly one key is left. For
    // example, 1 key with auth on gives false, while 2 keys, or 1 key with auth off, give true.
    updateDeleteVisibility(model.getKeyListCount() != 1 || !model.isAuthEnabled());

    // Caps the list at 20 keys: with 19 keys Add opens the add dialog, and with 20 or more it
    // shows the KeyListIsFull error.
    if (model.getKeyListCount() < 20)
    {
      b_add.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.SSHServerAddKeyDialogContent");
    }
    else
    {
      b_add.setActionCommand("showerror:SSHServerView.KeyListIsFull");
    }

    // Combined with the button's current state, so this line can only turn the link off, never
    // back on.
    b_viewpeer.setEnabled(b_viewpeer.isEnabled() && model.isPeerAdminable());
    if (b_viewpeer.isEnabled())
    {
      // The target is "peer" when the node is attached and "attached" otherwise, followed by this
      // model's class name.
      b_viewpeer.setActionCommand("navigate:" + ( model.getMetaLightNE().isAttached() ? "peer" : "attached") +
                                  ":com.zalvaLix.pcgui.model.config.SSHServerModel");
    }
    progress.setVisible(model.isInProgress());
    // The percentage is only pushed while in progress; otherwise the panel is hidden and keeps its
    // last value.
    if(model.isInProgress())
    {
      progress.setProgressValue(model.getPercentDone());
    }
    b_viewpeer.setText(GlobalResources.getLocalString("SSHServerView.ViewInPeer"));
    // The table refreshes last, after all label and button changes for this pass.
    table.refresh();
  }

  public void setModelObject(ConfigScreenModel model)
  {
    super.setModelObject(model);
    // A null model clears the table rather than leaving the previous data in place.
    table.setEntityTableData(model == null ? null : ( (SSHServerModel) model).getTableData());
  }

  /**
   * Builds a column of rows in this panel: the config group, the keys group with the progress
   * panel beside it, the details group, the key table, and a bottom row with the peer link on the
   * left and the add, replace and delete buttons on the right.
   */
  private void jbInit() throws Exception
  {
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
    this.setLayout(gridBagLayout1);
    table.setBackground(Color.white);
    table.setColumns(columns);
    jScrollPane1.setViewportView(table);
    jPanel1.setLayout(flowLayout1);
    jPanel1.setOpaque(false);
    progress.setMinimumSize(new Dimension(190,30));
    p_keys.setMinimumSize(new Dimension(259,119));
    p_keys.setPreferredSize(new Dimension(259,119));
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

    b_delete.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.SSHServerDeleteKeyDialogContent");
    b_replace.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.SSHServerEditKeyDialogContent");
    b_config.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.SSHServerConfigDialogContent");
    b_generate.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.SSHServerKeyGenDialogContent");
    flowLayout1.setHgap(4);
    flowLayout1.setVgap(0);
    // Placeholder text shown until the first refreshFromModel fills in real values.
    v_publicKeyAuthen.setText("---");
    v_publicKeySign.setText("---");
    v_publicKeyType.setText("---");
    v_publicKeySize.setText("---");
    v_keyGenStatus.setText("---");
    panelProgress_content.setOpaque(false);
    panelProgress_content.add(progress);


    // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the group spans to the end of its row.
    this.add(p_config, new GridBagConstraints(0, 0, 0, 1, 0.0, 0.0
                                              , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                              new Insets(0, 0, 0, 0), 0, 0));
    p_config.add(l_publicKeyAuthen, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
    p_config.add(v_publicKeyAuthen, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
        , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    p_config.add(b_config, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
        , GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 3), 0, 0));
    this.add(p_keys, new GridBagConstraints(0, 1, 0, 1, 1.0, 0.0
                                            , GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL,
                                            new Insets(5, 0, 0, 0), 0, 0));
    p_keys.add(l_publicKeySign, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
    p_keys.add(v_publicKeySign, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0
        , GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 5, 0, 0), 0, 0));
    p_keys.add(l_publicKeyType, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
    p_keys.add(v_publicKeyType, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
        , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    p_keys.add(l_publicKeySize, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
        , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
    p_keys.add(v_publicKeySize, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
        , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    p_keys.add(l_keyGenStatus, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
        , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
    p_keys.add(v_keyGenStatus, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
        , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    p_keys.add(b_generate, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
        , GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 3), 0, 0));
    // Shares row 1 with the keys group, anchored east with a 50-pixel top inset so the progress
    // bar sits toward the right.
    this.add(panelProgress_content, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                                                           , GridBagConstraints.EAST,
                                                           GridBagConstraints.NONE,
                                                           new Insets(50, 0, 0, 0), 0, -1));

    this.add(p_details, new GridBagConstraints(0, 2, 0, 1, 1.0, 0.0,
                                               GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                               new Insets(5, 0, 0, 0), 0, 0));

    // The only component with weighty 1.0, so the table takes all extra vertical space when the
    // panel grows.
    this.add(jScrollPane1, new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0
        , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(9, 9, 2, 3), 0, 0));
    this.add(jPanel1, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
        , GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 4, -1), 0, 0));

    this.add(b_viewpeer, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0
        , GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(5, 9, 4, 0), 0, 0));

    // Buttons appear left to right in the order they are added: add, replace, delete.
    jPanel1.add(b_add, null);
    jPanel1.add(b_replace, null);
    jPanel1.add(b_delete, null);
  }

  /**
   * When true, replace goes back to dynamic refresh and all three buttons refresh; when false,
   * disabling is queued on the Swing event thread, so it runs after the current event finishes.
   */
  public void updateEditVisibility(boolean isVisibile)
  {
    if (isVisibile)
    {
      b_replace.setDynamicRefreshEnabled(true);
      b_replace.refresh();
      b_delete.refresh();
      b_add.refresh();
    }
    else
    {
      SwingUtilities.invokeLater(new Runnable()
      {
        public void run()
        {
          b_replace.setEnabled(false);
          b_replace.setDynamicRefreshEnabled(false);
        }
      });
    }
  }

  /**
   * Mirrors updateEditVisibility for the delete button: true restores dynamic refresh and
   * refreshes all three buttons, false queues the disable on the event thread.
   */
  public void updateDeleteVisibility(boolean isVisibile)
  {
    if (isVisibile)
    {
      b_delete.setDynamicRefreshEnabled(true);
      b_replace.refresh();
      b_delete.refresh();
      b_add.refresh();
    }
    else
    {
      SwingUtilities.invokeLater(new Runnable()
      {
        public void run()
        {
          b_delete.setEnabled(false);
          b_delete.setDynamicRefreshEnabled(false);
        }
      });
    }
  }

  public IAgentEntity[] getSelctedEntities()
  {
    // Returns whatever the table reports as selected; with single selection that is at most one
    // entity.
    return table.getSelectedEntities();
  }

  public SSHServer.Key getSelectedKey()
  {
    // A row of -1 means nothing is selected, so the method returns null; otherwise the row index
    // is looked up directly in the model's table data.
    int row = table.getSelectedRow();
    return (SSHServer.Key) (row == -1 ? null :
                            ( (SSHServerModel) model).getTableData().getEntityAt(row));
  }

  public void setVersionSupport(MLSupport ver)
  {
    // Only the peer link depends on version support; its support value comes from the version's
    // peer-support setting.
    b_viewpeer.setSupport(ver.getRtAsPeerSupport());
  }

  public void destroy()
  {
    super.destroy();
    // The superclass is torn down first, then the table's data reference is cleared.
    table.setEntityTableData(null);
  }

}
