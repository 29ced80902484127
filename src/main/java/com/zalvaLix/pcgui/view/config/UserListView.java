/*
 * Builds and runs the user configuration screen: a sortable, single-selection table of users, a
 * summary of the user-list password and lockout settings, and rows of buttons whose action
 * commands name the dialogs to open. The constructor lays out the components through jbInit,
 * installs the column comparators and renderers, and adds a selection listener that adjusts the
 * lock, logout and delete buttons for the chosen user. setModelObject feeds table data from a
 * UserListModel, and refreshFromModel rewrites the summary labels and the Add and peer-link
 * commands from that model. setVersionSupport enables or limits controls from the given MLSupport.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.utils.groupOperations.IMultiView;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.UserDB;
import com.zalvaLix.mlenum.UserStatus;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.comp.FieldLabel;
import com.zalvaLix.pcgui.comp.GroupPanel;
import com.zalvaLix.pcgui.comp.LinkButton;
import com.zalvaLix.pcgui.comp.SubGroupPanel;
import com.zalvaLix.pcgui.comp.ValueLabel;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.UserListModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.version.MLSupport;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

/**
 *
 * <p>Title: UserListView </p>
 * <p>Description: This class is the UI view of user configuration </p>
 * <p>The panel shows a table of users with some buttons to allow basic configuration of the
 * user list</p>
 * <p>A panel shows the general parameters for the user list, including password
 * complexity, aging, etc. A link button allows viewing the peer's user list.</p>
 * <p>The view is affected by the version support since some of the functionality
 * is not available in every version.</p>
 * @see com.zalvaLix.version.MLSupport
 * @see com.zalvaLix.pcgui.view.ConfigView
 * @see com.zalvaLix.pcgui.model.config.UserListModel
 */
public class UserListView extends ConfigView implements IMultiView
{

  /**
   * Sorts by UID with String.compareTo, which is case-sensitive: "Zed" sorts before "admin"
   * because uppercase letters have lower code points.
   */
  private static final Comparator UID_COMPARATOR = new Comparator()
  {
    public int compare(Object o1, Object o2)
    {
      return ((UserDB.User) o1).getUID().compareTo(((UserDB.User) o2).getUID());
    }

    public boolean equals(Object obj)
    {
      // Not interested in equality
      return false;
    }
  };
  /**
   * Compares the privileges' toString text, so the order is alphabetical by that text and not by
   * any rank the privileges carry.
   */
  private static final Comparator PRIVILEDGE_COMPARATOR = new Comparator()
  {
    public int compare(Object o1, Object o2)
    {
      return ((UserDB.User) o1).getPrivilege().toString().
          compareTo(((UserDB.User) o2).getPrivilege().toString());
    }

    public boolean equals(Object obj)
    {
      // Not interested in equality
      return false;
    }
  };

  /**
   * Compares the same localized text the status column shows, so the sort order matches what the
   * user sees; a null row becomes "" and sorts first.
   */
  private static final Comparator USER_STATUS_COMPARATOR = new Comparator()
  {
    public int compare(Object o1, Object o2)
    {
      String u1;
      if (o1 != null)
      {
        UserDB.User user = (UserDB.User) o1;
        u1 = getUserStatusString(user);
      }
      else
        u1 = "";
      String u2;
      if (o2 != null)
      {
        UserDB.User user = (UserDB.User) o2;
        u2 = getUserStatusString(user);
      }
      else
        u2 = "";
      return u1.compareTo(u2);
    }

    public boolean equals(Object obj)
    {
      // Not interested in equality
      return false;
    }
  };

  /**
   * Maps a password status identical to Boolean.TRUE to 1 and anything else, null included, to 0,
   * so those rows sort before the true ones in ascending order.
   */
  private static final Comparator PASSWORD_STATUS_COMPARATOR = new Comparator()
  {
    public int compare(Object o1, Object o2)
    {
      int i1 = (((UserDB.User) o1).getPasswordStatus() == Boolean.TRUE) ? 1 : 0;
      int i2 = (((UserDB.User) o2).getPasswordStatus() == Boolean.TRUE) ? 1 : 0;
      return i1 - i2;
    }

    public boolean equals(Object obj)
    {
      // Not interested in equality
      return false;
    }
  };

  /**
   * Orders by the timeout's int value, ascending. A user with timeout 0 sorts first, although that
   * cell renders as "None". A null timeout is treated the same as 0.
   */
  private static final Comparator TIMEOUT_COMPARATOR = new Comparator()
  {
    public int compare(Object o1, Object o2)
    {
      int t1 = ( (UserDB.User) o1).getTimeOut() != null ? ( (UserDB.User) o1).getTimeOut().intValue() : 0;
      int t2 = ( (UserDB.User) o2).getTimeOut() != null ? ( (UserDB.User) o2).getTimeOut().intValue() : 0;
      return (t1 - t2);
    }

    public boolean equals(Object obj)
    {
      // Not interested in equality
      return false;
    }
  };

  private static final String TABLE_NAME = "UsersTable";
  /**
   * Column keys used as descriptor ids and again to attach renderers and to pick the default sort
   * column, so a renamed key must change in all of those places.
   */
  private static final String NAME_COLUMN = "UsersTable.UID";
  private static final String PRIVILEGE_COLUMN = "UsersTable.Privilege";
  private static final String USER_STATUS_COLUMN = "UsersTable.UserStatus";
  private static final String PASSWORD_CHANGE_COLUMN = "UsersTable.PasswordFlip";
  private static final String TIMEOUT_COLUMN = "UsersTable.TimeOut";
  private static final String PASSWORD_EXPIRE_COLUMN = "UsersTable.PasswordExpire";

  /**
   * Six descriptors, each a column key with a width; all but the last carry a comparator, so the
   * password-expire column gets no comparator here.
   */
  private static final EntityTable.ColumnDescriptor[] columns = new EntityTable.ColumnDescriptor[]
      {
      new EntityTable.ColumnDescriptor(NAME_COLUMN, 96, UID_COMPARATOR),
      new EntityTable.ColumnDescriptor(PRIVILEGE_COLUMN, 60, PRIVILEDGE_COMPARATOR),
      new EntityTable.ColumnDescriptor(TIMEOUT_COLUMN, 62, TIMEOUT_COMPARATOR),
      new EntityTable.ColumnDescriptor(USER_STATUS_COLUMN, 98, USER_STATUS_COMPARATOR),
      new EntityTable.ColumnDescriptor(PASSWORD_CHANGE_COLUMN, 154, PASSWORD_STATUS_COMPARATOR),
      new EntityTable.ColumnDescriptor(PASSWORD_EXPIRE_COLUMN, 108)
  };

  /**
   * Shared by the buttons wired with setEntityTable, by the selection listener and by
   * getSelectedUser, which reads its selected row.
   */
  private final EntityTable table = new EntityTable();
  private final JPanel panelButtons1 = new JPanel();
  private final JPanel panelButtons2 = new JPanel();
  /**
   * Its action command is not fixed: refreshFromModel picks either the add dialog or an error,
   * depending on how full the user list is.
   */
  private final DynamicButton b_add = new DynamicButton();
  private final FlowLayout flowLayout1 = new FlowLayout();
  private final DynamicButton b_logout = new DynamicButton();
  private final DynamicButton b_logoutChannel = new DynamicButton();
  private final DynamicButton b_delete = new DynamicButton();
  private final DynamicButton b_edit = new DynamicButton();
  private final DynamicButton b_config = new DynamicButton();
  private final DynamicButton b_lock = new DynamicButton();
  private final LinkButton b_viewpeer = new LinkButton();
  /**
   * The five summary values start as "---" in jbInit, get their text in refreshFromModel and are
   * enabled or disabled by setVersionSupport.
   */
  private final ValueLabel v_reqChange = new ValueLabel();
  private final ValueLabel v_allowedChange = new ValueLabel();
  private final ValueLabel v_trials = new ValueLabel();
  private final ValueLabel v_period = new ValueLabel();
  private final ValueLabel v_complex = new ValueLabel();

  /**
   * Constructor
   */
  public UserListView()
  {
    // Title and tree-label formats are built from localized patterns before layout, so they exist
    // even if jbInit fails.
    super(ConfigViewTypeSpecifier.USERLIST);
    titleFormat = new MessageFormat(GlobalResources.getLocalString("UserListView.TitleFormat"));
    treeLabelFormat = new MessageFormat(GlobalResources.getLocalString(
        "UserListView.TreeLabelFormat"));

    // A layout failure is only printed; construction goes on, so the table setup below still runs
    // on a partly built panel.
    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // Single selection keeps getSelectedUser and the listener working on exactly one row.
    table.setSelectionMode(table.getSelectionModel().SINGLE_SELECTION);
    table.setColumns(columns);
    table.setDefaultSortingColumn(NAME_COLUMN);
    // These four buttons are tied to the table with criterion 0; the listener below further
    // adjusts delete and logout for the selected user.
    b_delete.setEntityTable(table);
    b_delete.setEnableCriterion(0);
    b_edit.setEntityTable(table);
    b_edit.setEnableCriterion(0);
    b_logout.setEntityTable(table);
    b_logout.setEnableCriterion(0);
    b_logoutChannel.setEntityTable(table);
    b_logoutChannel.setEnableCriterion(0);
    // The peer link stays usable in read-only mode, since it only navigates and does not edit.
    b_viewpeer.setEnabledOnReadOnly(true);
    table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
    {
      public void valueChanged(ListSelectionEvent e)
      {
        // Acts only once a selection gesture has settled, so a drag across rows triggers one
        // update rather than one per row.
        if (!e.getValueIsAdjusting()) // Only at end of selection
        {
          // No model means no table data to read, so there is nothing to adjust.
          UserListModel model = (UserListModel) UserListView.this.model;
          if (model == null)
            return;
          // An empty selection leaves the buttons as they are.
          final UserDB.User user = getSelectedUser();
          if (user == null) // No select
            return;
          // Deferred to a later event-queue turn, so it reads b_logout's enabled state after the
          // current selection event has been fully dispatched and combines with it.
          SwingUtilities.invokeLater(new Runnable()
          {
            public void run()
            {
              // Logout stays enabled only if it already was and the user is logged in; it is never
              // switched on here.
              b_logout.setEnabled((b_logout.isEnabled()) &&
                                  (user.getLoggedIn() == Boolean.TRUE));
              // An inhibited or locked user gets an enabled button relabelled Unlock, whatever the
              // UID, so even a locked "admin" can be unlocked.
              if ( (user.getUserStatus() == UserStatus.INHIBITED) ||
                  (user.getUserStatus() == UserStatus.LOCKED))
              { // If use is locked state lock button can unlock
                b_lock.setEnabled(true);
                b_lock.setText(GlobalResources.getLocalString("UserListView.Unlock"));
              }
              else
              {
                // The check ignores case, so "Admin" or "ADMIN" also cannot be locked.
                if (user.getUID().equalsIgnoreCase("admin"))
                { // Cannot lock admin
                  b_lock.setEnabled(false);
                  b_lock.setText(GlobalResources.getLocalString("UserListView.Lock"));
                }
                else
                { // If user is "normal" state lock button can lock
                  b_lock.setEnabled(true);
                  b_lock.setText(GlobalResources.getLocalString("UserListView.Lock"));
                }
              }
              // Any UI constraints on admin
              if (user.getUID().equalsIgnoreCase("admin"))
              { // Cannot delete admin
                // Delete is decided here for every selection, overriding the state set through the
                // table criterion: off for any casing of "admin", on for everyone else.
                b_delete.setEnabled(false);
              }
              else
              {
                b_delete.setEnabled(true);
              }
            }
          });
        }
      }
    });
    // Set renderers that convert data in objects to UI strings
    table.setColumnRenderer(USER_STATUS_COLUMN, new DefaultTableCellRenderer()
    {
      // The cell value is the whole user object, and the text comes from getUserStatusString, the
      // same text the status comparator sorts on.
      public void setValue(Object value)
      {
        if (value != null)
        {
          UserDB.User user = (UserDB.User) value;
          setText(getUserStatusString(user));
        }
        else
          setText("");
      }
    });
    table.setColumnRenderer(PASSWORD_EXPIRE_COLUMN, new DefaultTableCellRenderer()
    {
      public void setValue(Object value)
      {
        if (value != null)
        {
          UserDB.User user = (UserDB.User) value;
          // An expired password shows Expired; otherwise a user with aging of 30 shows the InXDays
          // pattern filled with 30, and null aging shows the never text.
          if (user.getPasswordStatus())
          {
            setText(GlobalResources.getLocalString("UserListView.Expired"));
          }
          else
          {
            if (user.getPasswordAging() != null)
              setText(MessageFormat.format(GlobalResources.getLocalString(
                  "UserListView.Format.InXDays"), user.getPasswordAging()));
            else
              setText(GlobalResources.getLocalString("UserListView.AgingNever"));
          }
        }
      }
    });

    table.setColumnRenderer(PASSWORD_CHANGE_COLUMN, new DefaultTableCellRenderer()
    {
      // A non-null value, say 7, fills the InXDays pattern; null means change is allowed now and
      // shows the FlipAllowed text.
      public void setValue(Object value)
      {
        if (value != null)
        {
          setText(MessageFormat.format(GlobalResources.getLocalString(
              "UserListView.Format.InXDays"), value));
        }
        else
          setText(GlobalResources.getLocalString("UserListView.FlipAllowed"));
      }
    });
    table.setColumnRenderer(TIMEOUT_COLUMN, new DefaultTableCellRenderer()
    {
      public void setValue(Object value)
      {
        // Both null and 0 show the None text; 15 shows "15". The timeout comparator also treats
        // null as 0, so these rows sort together.
        if (value != null && ( (Integer) value).intValue() != 0)
        {
          setText(value.toString());
        }
        else
          setText(GlobalResources.getLocalString("UserListView.TimeOut.None"));
      }
    });
  }

  /**
   * Prepares the UI for the given version support.
   * @param ver MLSupport - The version support to use.
   */
  public void setVersionSupport(MLSupport ver)

  {
    // Basic security support disables the security parameters
    if (ver.getSecuritySupport() == 1)
    {
      // A security support of exactly 1 greys out all five summary values and the configure
      // button; any other value enables them.
      v_reqChange.setEnabled(false);
      v_allowedChange.setEnabled(false);
      v_trials.setEnabled(false);
      v_period.setEnabled(false);
      v_complex.setEnabled(false);
      // The configure and lock buttons get different support levels in each branch; these levels
      // are passed to the buttons as they are.
      b_config.setSupport(2);
      b_config.setEnabled(false);
      b_lock.setSupport(1);
    }
    else
    {
      v_reqChange.setEnabled(true);
      v_allowedChange.setEnabled(true);
      v_trials.setEnabled(true);
      v_period.setEnabled(true);
      v_complex.setEnabled(true);
      b_config.setSupport(3);
      b_config.setEnabled(true);
      b_lock.setSupport(3);
    }
    // User channel and peer support set their buttons' support
    b_logoutChannel.setSupport(ver.getUserChannelSupport());
    // Session and peer buttons take their support straight from the version, unaffected by the
    // security branch above.
    b_viewpeer.setSupport(ver.getRtAsPeerSupport());

  }

  /**
   * Refresh view from the model.
   */
  public void refreshFromModel()
  {
    // Base refresh runs first; the cast below assumes a UserListModel is set, and each getter must
    // be non-null because intValue and equals are called on them directly.
    super.refreshFromModel();
    UserListModel model = (UserListModel) super.getModel();
    // Zero aging shows NeverAged; a value such as 90 fills DaysFormat, and MessageFormat formats
    // it as a locale number, so 1000 may appear as "1,000".
    if (model.getDeafultPasswordAging().intValue() == 0)
      v_reqChange.setText(GlobalResources.getLocalString("UserListView.NeverAged"));
    else
      v_reqChange.setText(MessageFormat.format(GlobalResources.getLocalString(
          "UserListView.DaysFormat"), model.getDeafultPasswordAging()));
    if (model.getDeafultPasswordFlip().intValue() == 0)
      v_allowedChange.setText(GlobalResources.getLocalString("UserListView.NoFlip"));
    else
      v_allowedChange.setText(MessageFormat.format(GlobalResources.getLocalString(
          "UserListView.DaysAfterChangeFormat"), model.getDeafultPasswordFlip()));
    // A missing complexity flag is shown as OFF, the same as false.
    if (model.getPasswordComplex() == null)
    {
      v_complex.setText(GlobalResources.getLocalString("SystemView.Value.Mode.OFF"));
    }
    else
    {
      v_complex.setText(model.getPasswordComplex().booleanValue() ?
                        GlobalResources.getLocalString("SystemView.Value.Mode.ON") :
                        GlobalResources.getLocalString("SystemView.Value.Mode.OFF"));
    }
    // Zero allowed attempts shows NeverLocked; 3 fills AttemptsFormat.
    if (model.getMaxInvalid().intValue() == 0)
      v_trials.setText(GlobalResources.getLocalString("UserListView.NeverLocked"));
    else
      v_trials.setText(MessageFormat.format(GlobalResources.getLocalString(
          "UserListView.AttemptsFormat"), model.getMaxInvalid()));
    // Only the exact string "00-00-00" selects NeverUnlockAuto; any other duration string is
    // inserted into DurationFormat as given.
    if (model.getDuration().equals("00-00-00"))
      v_period.setText(GlobalResources.getLocalString("UserListView.NeverUnlockAuto"));
    else
      v_period.setText(MessageFormat.format(GlobalResources.getLocalString(
          "UserListView.DurationFormat"), model.getDuration()));
    // Table rows are redrawn from the model's table data before the button commands that depend on
    // the counts are set.
    table.refresh();
    // If user list is full Add shows an error instead of the dialog
    if (model.getUserListCount() < model.getMaxUsers().intValue())
      b_add.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.AddUserDialogContent");
    else
      b_add.setActionCommand("showerror:UserListView.UserListIsFull");

    // The link keeps its current enabled state only if the peer is administrable; this line can
    // disable it but never enables it.
    b_viewpeer.setEnabled(b_viewpeer.isEnabled() && model.isPeerAdminable());
    if (b_viewpeer.isEnabled())
    {
      // The target is "peer" when the model's element is attached and "attached" otherwise, so the
      // link always points to the other side.
      b_viewpeer.setActionCommand("navigate:" + (model.getMetaLightNE().isAttached() ?
                                                 "peer" : "attached") +
                                  ":com.zalvaLix.pcgui.model.config.UserListModel");
    }
    // Resets the lock label to Lock and the peer link label on every refresh; the selection
    // listener changes the lock label again on the next selection.
    b_lock.setText(GlobalResources.getLocalString("UserListView.Lock"));
    b_viewpeer.setText(GlobalResources.getLocalString("UserListView.ViewInPeer"));
    repaint();
  }

  /**
   * Set model object
   * @param model ConfigScreenModel
   */
  public void setModelObject(ConfigScreenModel model)
  {
    super.setModelObject(model);
    // A null model clears the table data; otherwise the table uses the model's table data.
    table.setEntityTableData( (model == null) ? null : ( (UserListModel) model).getTableData());
  }

  /**
   * Provides convenient way for a callback to get the select user
   * @return UserDB.User
   */
  public UserDB.User getSelectedUser()
  {
    // Row -1 means no selection and yields null; for any other row the entity at that index in the
    // model's table data is returned, so a model must be set whenever a row is selected.
    int row = table.getSelectedRow();
    // Returns null if nothing is selected
    return (UserDB.User) ((row == -1) ? null : ( (UserListModel) model).getTableData().getEntityAt(row));
  }

  private static String getUserStatusString(UserDB.User user)
  {
    // An explicit status wins and is localized from the status value itself; the logged-in
    // fallback below applies only when it is null.
    if (user.getUserStatus() != null)
      return GlobalResources.getLocalString(user.getUserStatus());
    // Elements with user-channel support use the Valid and ValidInUse texts; others use the
    // LoggedIn.true and LoggedIn.false texts.
    if (user.getMetaLightNE().isSupported(SupportItem.USER_CHANNEL))
    {
      if (user.getLoggedIn())
        return GlobalResources.getLocalString("UserListView.ValidInUse");
      else
        return GlobalResources.getLocalString("UserListView.Valid");
    }
    else
    {
      if (user.getLoggedIn())
        return GlobalResources.getLocalString("UserListView.LoggedIn.true");
      else
        return GlobalResources.getLocalString("UserListView.LoggedIn.false");
    }
  }

  private void jbInit() throws Exception
  {
    // Only the table's scroll pane and the components kept in fields outlive this method; the
    // panels and labels here are reached only through the component tree.
    JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    GridLayout gridLayout2 = new GridLayout();
    JPanel jPanel2 = new JPanel();
    SubGroupPanel passwordPanel = new SubGroupPanel();
    SubGroupPanel accountPanel = new SubGroupPanel();
    GridLayout gridLayout1 = new GridLayout();
    GroupPanel p_config = new GroupPanel();
    GroupPanel p_details = new GroupPanel();
    FieldLabel l_reqChange = new FieldLabel();
    FieldLabel l_allowedChange = new FieldLabel();
    FieldLabel l_trials = new FieldLabel();
    FieldLabel l_period = new FieldLabel();
    FieldLabel l_complex = new FieldLabel();
    // In the GridBagConstraints calls below, a gridwidth of 0 is GridBagConstraints.REMAINDER, so
    // that component fills the rest of its row.
    this.setLayout(gridBagLayout1);
    panelButtons1.setOpaque(false);
    panelButtons1.setLayout(new GridBagLayout());
    panelButtons2.setOpaque(false);
    panelButtons2.setLayout(new GridBagLayout());
    flowLayout1.setHgap(1);
    flowLayout1.setAlignment(FlowLayout.RIGHT);
    passwordPanel.setLayout(gridBagLayout2);
    accountPanel.setLayout(gridBagLayout3);
    p_config.setLayout(gridBagLayout1);
    jPanel2.setOpaque(false);
    // A default GridLayout has one row and a column per component, so the password and account
    // panels sit side by side at equal width.
    jPanel2.setLayout(gridLayout2);
    gridLayout1.setHgap(4);
    table.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
    b_logout.setMargin(new Insets(1, 8, 1, 8));
    b_logoutChannel.setMargin(new Insets(1, 8, 1, 8));
    b_delete.setMargin(new Insets(1, 8, 1, 8));
    b_edit.setMargin(new Insets(1, 8, 1, 8));
    b_config.setMargin(new Insets(1, 8, 1, 8));
    b_lock.setMargin(new Insets(1, 8, 1, 8));
    p_config.setTitle(GlobalResources.getLocalString("UserListView.ConfigPanelTitle"));
    passwordPanel.setBackground(UIManager.getColor("window"));
    passwordPanel.setTitle(GlobalResources.getLocalString("UserListView.PasswordPanelTitle"));
    accountPanel.setTitle(GlobalResources.getLocalString("UserListView.AccountPanelTitle"));
    p_details.setTitle(GlobalResources.getLocalString("UserListView.DetailsPanelTitle"));
    l_reqChange.setText(GlobalResources.getLocalString("UserListView.ReqChange"));
    l_allowedChange.setText(GlobalResources.getLocalString("UserListView.AllowedChange"));
    l_trials.setText(GlobalResources.getLocalString("UserListView.Trials"));
    l_period.setText(GlobalResources.getLocalString("UserListView.Period"));
    l_complex.setText(GlobalResources.getLocalString("UserListView.Complex"));
    b_add.setText(GlobalResources.getLocalString("UserListView.AddUser"));
    b_delete.setText(GlobalResources.getLocalString("UserListView.DeleteUser"));
    b_delete.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.DeleteUserDialogContent");
    b_edit.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.EditUserDialogContent");
    b_edit.setText(GlobalResources.getLocalString("UserListView.EditUser"));
    b_config.setText(GlobalResources.getLocalString("UserListView.Configure"));
    b_config.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.UserListConfigDialogContent");
    b_lock.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.LockUserDialogContent");
    b_logoutChannel.setText(GlobalResources.getLocalString("UserListView.ViewSessions"));
    b_logoutChannel.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.ChannelListDialogContent");
    b_logout.setText(GlobalResources.getLocalString("UserListView.LogoutUser"));
    b_logout.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.CancelUserDialogContent");
    // Unlock is only the starting label; refreshFromModel and the selection listener replace it.
    b_lock.setText(GlobalResources.getLocalString("UserListView.Unlock"));
    // Placeholder text shown until refreshFromModel fills in the model's values.
    v_reqChange.setText("---");
    v_allowedChange.setText("---");
    v_trials.setText("---");
    v_period.setText("---");
    v_complex.setText("---");
    // Rows of this panel from top: settings group, configure button, details group, user table,
    // add/edit/delete row, sessions/lock/logout row, peer link.
    this.add(p_config, new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0
                                              , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                                              new Insets(0, 0, 0, 0), 0, 0));
    p_config.add(jPanel2, new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0
        , GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
        new Insets(5, 0, 0, 0), 0, 0));
    // The negative top inset pulls the first row up by 4; the period label's weighty of 1.0 takes
    // the spare height so both rows stay at the top.
    accountPanel.add(l_trials, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets( -4, 9, 0, 0), 0, 0));
    accountPanel.add(l_period, new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0
        , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
        new Insets(0, 9, 0, 0), 0, 0));
    accountPanel.add(v_trials, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0
        , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
        new Insets( -4, 5, 0, 0), 0, 0));
    accountPanel.add(v_period, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0
        , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
        new Insets(0, 5, 0, 0), 0, 0));
    // Password rows are 1 for complexity, 2 for required change and 3 for allowed change; row 0 is
    // left empty, and weighty 1.0 on row 3 keeps them at the top.
    passwordPanel.add(l_allowedChange, new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0
        , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
        new Insets(0, 9, 0, 0), 0, 0));
    passwordPanel.add(l_reqChange, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
        , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
        new Insets(0, 9, 0, 0), 0, 0));
    passwordPanel.add(v_complex, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
        , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
        new Insets( -4, 5, 0, 0), 0, 0));
    passwordPanel.add(l_complex, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
        new Insets( -4, 9, 0, 0), 0, 0));
    passwordPanel.add(v_allowedChange, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
        , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
        new Insets(0, 5, 0, 0), 0, 0));
    passwordPanel.add(v_reqChange, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
        , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
        new Insets(0, 5, 0, 0), 0, 0));
    // The configure button sits alone in row 1, anchored bottom-right under the settings group.
    this.add(b_config, new GridBagConstraints(0, 1, 0, 1, 0.0, 0.0
                                              , GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
                                              new Insets(10, 0, 0, 2), 0, 0));
    jPanel2.add(passwordPanel, null);
    jPanel2.add(accountPanel, null);
    panelButtons1.add(b_logoutChannel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
        , GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
        new Insets(0, 3, 0, 0), 0, 0));
    panelButtons1.add(b_lock, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
        , GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
        new Insets(0, 3, 0, 0), 0, 0));
    panelButtons1.add(b_logout, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
        , GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
        new Insets(0, 3, 0, 5), 0, 0));
    panelButtons2.add(b_add, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0
        , GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
        new Insets(0, 3, 0, 0), 0, 0));
    panelButtons2.add(b_edit, new GridBagConstraints(4, 0, 1, 1, 1.0, 0.0
        , GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
        new Insets(0, 3, 0, 0), 0, 0));
    panelButtons2.add(b_delete, new GridBagConstraints(5, 0, 1, 1, 1.0, 0.0
        , GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
        new Insets(0, 3, 0, 5), 0, 0));
    this.add(p_details, new GridBagConstraints(0, 2, 0, 1, 1.0, 0.0
                                               , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                               new Insets(10, 0, 0, 0), 0, 0));
    // The scroll pane is the only child here with weighty 1.0, so the table gets all extra
    // vertical space.
    this.add(jScrollPane1, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0
                                                  , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                                  new Insets(9, 9, 10, 3), 0, 0));
    // Add, edit and delete sit in one row on the right, above the sessions, lock and logout row.
    this.add(panelButtons2, new GridBagConstraints(0, 4, 2, 1, 1.0, 0.0
                                                   , GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
                                                   new Insets(5, 0, 0, 0), 0, 0));
    this.add(panelButtons1, new GridBagConstraints(0, 5, 2, 1, 1.0, 0.0
        , GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
        new Insets(5, 0, 0, 0), 0, 0));
    // The peer link goes to the bottom-left, below both button rows.
    this.add(b_viewpeer, new GridBagConstraints(0, 6, 1, 1, 1.0, 0.0
                                                , GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE,
                                                new Insets(5, 9, 4, 0), 0, 0));
    // The table becomes visible only once it is placed in the scroll pane's viewport.
    jScrollPane1.setViewportView(table);
  }

  /**
   * Overrides ConfigView - Releases the table data when the view is destroyed
   */
  public void destroy()
  {
    super.destroy();
    // Runs after the base destroy and drops the table's data, the same way a null model does in
    // setModelObject.
    table.setEntityTableData(null);
  }
}
