/*
 * Shows the user-account configuration screen: a sortable single-selection table of users, a panel
 * with the password and lockout policy values, a filter panel, and buttons that open user dialogs.
 * The constructor builds the layout, sets the columns, and adds custom cell renderers plus a
 * selection listener that sets the lock, logout and delete buttons for the chosen user.
 * setModelObject binds a UserListModel, whose table data feeds the table. refreshFromModel then
 * copies the model's policy values into the labels and decides whether adding a user is allowed.
 * Buttons get their dialogs and selection rules when initButtonsActions is called.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.utils.groupOperations.IMultiView;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.UserDB.User;
import com.belreNex.mlenum.FilterKey;
import com.belreNex.mlenum.UserStatus;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.EntityTable.ColumnDescriptor;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.comp.FilterPanel;
import com.belreNex.pcgui.comp.GroupPanel;
import com.belreNex.pcgui.comp.SubGroupPanel;
import com.belreNex.pcgui.comp.ValueLabel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.UserListModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.dialog.AddUserDialogContent;
import com.belreNex.pcgui.view.dialog.ChannelListDialogContent;
import com.belreNex.pcgui.view.dialog.EditUserDialogContent;
import com.belreNex.pcgui.view.dialog.UserListConfigDialogContent;
import com.belreNex.version.MLSupport;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

public class UserListView extends ConfigView implements IMultiView {
	private static final long serialVersionUID = 1L;

	/**
	 * Orders rows by UID. Like every comparator below, it casts both arguments to User, so each is
	 * handed whole User row objects.
	 */
	private static final Comparator<Object> UID_COMPARATOR = new Comparator<Object>() {
		public int compare(Object o1, Object o2) {
			return ((User) o1).getUID().compareTo(((User) o2).getUID());
		}

		// Like the other comparators here, it reports itself unequal to every object, including
		// itself.
		@Override
		public boolean equals(Object obj) {
			return false;
		}
	};

	private static final Comparator<Object> PRIVILEDGE_COMPARATOR = new Comparator<Object>() {
		public int compare(Object o1, Object o2) {
			return ((User) o1).getUserPrivilege().compareTo(((User) o2).getUserPrivilege());
		}

		@Override
		public boolean equals(Object obj) {
			return false;
		}
	};

	/**
	 * Compares the same text the status column shows, built by getUserStatusString, so sorting
	 * matches what the user sees. A null row compares as the empty string and sorts before any
	 * status text.
	 */
	private static final Comparator<Object> USER_STATUS_COMPARATOR = new Comparator<Object>() {
		public int compare(Object o1, Object o2) {
			String u1 = null;
			if (o1 != null) {
				User user = (User) o1;
				u1 = getUserStatusString(user);
			} else {
				u1 = "";
			}
			String u2 = null;
			if (o2 != null) {
				User user = (User) o2;
				u2 = getUserStatusString(user);
			} else {
				u2 = "";
			}
			return u1.compareTo(u2);
		}

		@Override
		public boolean equals(Object obj) {
			return false;
		}
	};

	/**
	 * Maps a TRUE password status to 1 and a null or FALSE status to 0, so an ascending sort puts
	 * users whose status is TRUE last. For example, TRUE against null gives 1 - 0 = 1.
	 */
	private static final Comparator<Object> PASSWORD_STATUS_COMPARATOR = new Comparator<Object>() {
		public int compare(Object o1, Object o2) {
			int i1 = (((User) o1).getPasswordStatus() != null
					&& (((User) o1).getPasswordStatus()) == Boolean.TRUE.booleanValue()) ? 1 : 0;
			int i2 = (((User) o2).getPasswordStatus() != null
					&& (((User) o2).getPasswordStatus()) == Boolean.TRUE.booleanValue()) ? 1 : 0;
			return i1 - i2;
		}

		@Override
		public boolean equals(Object obj) {
			return false;
		}
	};

	/**
	 * Subtracts the two timeouts; a null time-out is treated the same as 0, and very large
	 * opposite-sign values could overflow the int difference.
	 */
	private static final Comparator<Object> TIMEOUT_COMPARATOR = new Comparator<Object>() {
		public int compare(Object o1, Object o2) {
			int t1 = ((User) o1).getTimeOut() != null ? ((User) o1).getTimeOut().intValue() : 0;
			int t2 = ((User) o2).getTimeOut() != null ? ((User) o2).getTimeOut().intValue() : 0;
			return t1 - t2;
		}

		@Override
		public boolean equals(Object obj) {
			return false;
		}
	};

	/**
	 * Column keys are the table name plus a suffix, such as "UsersTable.UID". They identify
	 * columns in setDefaultSortingColumn and setColumnRenderer.
	 */
	private static final String TABLE_NAME = "UsersTable"; //$NON-NLS-1$
	private static final String NAME_COLUMN = TABLE_NAME + ".UID"; //$NON-NLS-1$
	private static final String PRIVILEGE_COLUMN = TABLE_NAME + ".UserPrivilege"; //$NON-NLS-1$
	private static final String USER_STATUS_COLUMN = TABLE_NAME + ".UserStatus"; //$NON-NLS-1$
	private static final String PASSWORD_CHANGE_COLUMN = TABLE_NAME + ".PasswordFlip"; //$NON-NLS-1$
	private static final String TIMEOUT_COLUMN = TABLE_NAME + ".TimeOut"; //$NON-NLS-1$

	private static final String PASSWORD_EXPIRE_COLUMN = TABLE_NAME + ".PasswordExpire"; //$NON-NLS-1$

	/**
	 * Each descriptor gives a column key, a width and, for all but the password-expiry column, the
	 * comparator used to sort that column.
	 */
	private static final ColumnDescriptor columns[] = { new ColumnDescriptor(NAME_COLUMN, 89, UID_COMPARATOR),
			new ColumnDescriptor(PRIVILEGE_COLUMN, 62, PRIVILEDGE_COMPARATOR),
			new ColumnDescriptor(TIMEOUT_COLUMN, 60, TIMEOUT_COMPARATOR),
			new ColumnDescriptor(USER_STATUS_COLUMN, 100, USER_STATUS_COMPARATOR),
			new ColumnDescriptor(PASSWORD_CHANGE_COLUMN, 157, PASSWORD_STATUS_COMPARATOR),
			new ColumnDescriptor(PASSWORD_EXPIRE_COLUMN, 110), };

	private static final String PROFILES_TABLE_NAME = "UsersProfilesTable"; //$NON-NLS-1$
	private static final String PROFILES_CAPAID_COLUMN = PROFILES_TABLE_NAME + ".CapAid"; //$NON-NLS-1$
	private static final String PROFILES_NAME_COLUMN = PROFILES_TABLE_NAME + ".ProfileName"; //$NON-NLS-1$
	private static final String PROFILES_DESCRIPTION_COLUMN = PROFILES_TABLE_NAME + ".ProfileDescription"; //$NON-NLS-1$
	private static final String PROFILES_COPYFROM_COLUMN = PROFILES_TABLE_NAME + ".ProfileCopyFrom"; //$NON-NLS-1$
	private static final String PROFILES_INCLUDE_COLUMN = PROFILES_TABLE_NAME + ".ProfileInclude"; //$NON-NLS-1$
	private static final String PROFILES_EXCLUDE_COLUMN = PROFILES_TABLE_NAME + ".ProfileExclude"; //$NON-NLS-1$

	/**
	 * No comparators are given for the profile columns.
	 */
	private static final ColumnDescriptor columnsProfiles[] = { new ColumnDescriptor(PROFILES_CAPAID_COLUMN, 59),
			new ColumnDescriptor(PROFILES_NAME_COLUMN, 79), new ColumnDescriptor(PROFILES_DESCRIPTION_COLUMN, 89),
			new ColumnDescriptor(PROFILES_COPYFROM_COLUMN, 60), new ColumnDescriptor(PROFILES_INCLUDE_COLUMN, 50),
			new ColumnDescriptor(PROFILES_EXCLUDE_COLUMN, 50) };
	private static final String FILE_TYPE = null;
	private final EntityTable table = new EntityTable();
	private final JPanel panelButtonsProfiles = new JPanel();
	private final JPanel panelButtons2 = new JPanel();
	private final DynamicButton b_add = new DynamicButton();
	private final DynamicButton b_logout = new DynamicButton();
	private final DynamicButton b_logoutChannel = new DynamicButton();
	private final DynamicButton b_delete = new DynamicButton();
	private final DynamicButton b_edit = new DynamicButton();
	private final DynamicButton b_config = new DynamicButton();
	private final DynamicButton b_lock = new DynamicButton();
	private final ValueLabel v_reqChange = new ValueLabel();
	private final ValueLabel v_allowedChange = new ValueLabel();
	private final ValueLabel v_trials = new ValueLabel();
	private final ValueLabel v_period = new ValueLabel();
	private final ValueLabel v_complex = new ValueLabel();
	/**
	 * Offers filtering by UID and by privilege. It is bound to the model and to this view in
	 * setModelObject.
	 */
	private FilterPanel filterPanel = new FilterPanel(FilterKey.UID, FilterKey.PRIVILEGE);

	/**
	 * jbInit must run before the table is set up, because it puts the table into its scroll pane.
	 * A layout exception is only printed, so the view is still built.
	 */
	public UserListView() {
		super(ConfigViewTypeSpecifier.USERLIST);
		super.titleFormat = new MessageFormat(GlobalResources.getLocalString("UserListView.TitleFormat")); //$NON-NLS-1$
		super.treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("UserListView.TreeLabelFormat")); //$NON-NLS-1$
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setColumns(columns);
		table.setDefaultSortingColumn(NAME_COLUMN);
		// Runs only once a selection change has settled. It defers the button updates to the event
		// thread with invokeLater, so they run after the current selection event finishes.
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				if (!e.getValueIsAdjusting()) {
					UserListModel model = (UserListModel) UserListView.this.model;
					if (model != null) {
						final User user = getSelectedUser();
						if (user != null) {
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									// Logout can only stay enabled: it keeps its current enabled
									// state and also requires the user to be logged in. A null or
									// FALSE login flag disables it.
									b_logout.setEnabled(b_logout.isEnabled() && user.getLoggedIn() != null
											&& (user.getLoggedIn()) == Boolean.TRUE.booleanValue());

									// An inhibited or locked user gets an enabled Unlock button.
									// Any other user gets Lock, which is disabled only for the
									// account whose UID is "admin" in any letter case.
									if (user.getUserStatus() == UserStatus.INHIBITED
											|| user.getUserStatus() == UserStatus.LOCKED) {
										b_lock.setEnabled(true);
										b_lock.setText(GlobalResources.getLocalString("UserListView.Unlock")); //$NON-NLS-1$
									} else {
										if (user.getUID().equalsIgnoreCase("admin")) {
											b_lock.setEnabled(false);
											b_lock.setText(GlobalResources.getLocalString("UserListView.Lock")); //$NON-NLS-1$
										} else {
											b_lock.setEnabled(true);
											b_lock.setText(GlobalResources.getLocalString("UserListView.Lock")); //$NON-NLS-1$
										}
									}
									// The "admin" account, in any letter case, cannot be deleted,
									// so Delete is disabled while it is selected.
									if (user.getUID().equalsIgnoreCase("admin")) {
										b_delete.setEnabled(false);
									} else {
										b_delete.setEnabled(true);
									}
								}
							});
						}
					}
				}
			}
		});
		// The cell value for this column is the whole User, cast here. A null cell shows empty
		// text.
		table.setColumnRenderer(USER_STATUS_COLUMN, new DefaultTableCellRenderer() {
			public void setValue(Object value) {
				if (value != null) {
					User user = (User) value;
					setText(getUserStatusString(user));
				} else {
					setText("");
				}
			}
		});
		// Shows "Expired" when the password status is TRUE. Otherwise it shows the aging value in
		// days, or the "never" text when there is no aging value. A null cell leaves the
		// renderer's text unchanged.
		table.setColumnRenderer(PASSWORD_EXPIRE_COLUMN, new DefaultTableCellRenderer() {
			public void setValue(Object value) {
				if (value != null) {
					User user = (User) value;
					if (user.getPasswordStatus() != null && user.getPasswordStatus()) {
						setText(GlobalResources.getLocalString("UserListView.Expired")); //$NON-NLS-1$
					} else if (user.getPasswordAging() != null) {
						setText(MessageFormat
								.format(GlobalResources.getLocalString("UserListView.Format.InXDays"), user.getPasswordAging()));
					} else {
						setText(GlobalResources.getLocalString("UserListView.AgingNever"));
					}
				}
			}
		});
		// A non-null value is formatted as a day count. A null value shows the text that a change
		// is allowed.
		table.setColumnRenderer(PASSWORD_CHANGE_COLUMN, new DefaultTableCellRenderer() {
			public void setValue(Object value) {
				if (value != null) {
					setText(MessageFormat.format(GlobalResources.getLocalString("UserListView.Format.InXDays"), value)); //$NON-NLS-1$
				} else {
					setText(GlobalResources.getLocalString("UserListView.FlipAllowed")); //$NON-NLS-1$
				}
			}
		});
		// The cell value is an Integer. Both null and 0 show the "none" text, so 0 here means no
		// time-out.
		table.setColumnRenderer(TIMEOUT_COLUMN, new DefaultTableCellRenderer() {
			public void setValue(Object value) {
				if (value != null && ((Integer)value).intValue() != 0) {
					setText(value.toString());
				} else {
					setText(GlobalResources.getLocalString("UserListView.TimeOut.None")); //$NON-NLS-1$
				}
			}
		});
	}

	/**
	 * A security support level of 1 disables the five policy labels and the Configure button and
	 * gives them reduced support levels. Any other level enables them. The sessions button's
	 * support always comes from the user-channel level.
	 */
	public void setVersionSupport(MLSupport ver) {
		if (ver.getSecuritySupport() == 1) {
			v_reqChange.setEnabled(false);
			v_allowedChange.setEnabled(false);
			v_trials.setEnabled(false);
			v_period.setEnabled(false);
			v_complex.setEnabled(false);
			b_config.setSupport(2);
			b_config.setEnabled(false);
			b_lock.setSupport(1);
		} else {
			v_reqChange.setEnabled(true);
			v_allowedChange.setEnabled(true);
			v_trials.setEnabled(true);
			v_period.setEnabled(true);
			v_complex.setEnabled(true);
			b_config.setSupport(3);
			b_config.setEnabled(true);
			b_lock.setSupport(3);
		}
		b_logoutChannel.setSupport(ver.getUserChannelSupport());
	}

	/**
	 * Refreshes the table before the base class refresh. It then rebuilds every policy label from
	 * the model. It needs a model to be set, because the model is cast and used without a null
	 * check.
	 */
	public void refreshFromModel() {
		table.refresh();
		super.refreshFromModel();
		UserListModel model = (UserListModel) super.getModel();
		// An aging of 0 shows the "never aged" text. For example, 90 is formatted into the days
		// pattern.
		if (model.getDeafultPasswordAging().intValue() == 0) {
			v_reqChange.setText(GlobalResources.getLocalString("UserListView.NeverAged")); //$NON-NLS-1$
		} else {
			v_reqChange.setText(MessageFormat
					.format(GlobalResources.getLocalString("UserListView.DaysFormat"), //$NON-NLS-1$
							model.getDeafultPasswordAging()));
		}
		// A flip value of 0 means no minimum wait. Any other value is shown as days after a
		// change.
		if (model.getDeafultPasswordFlip().intValue() == 0) {
			v_allowedChange.setText(GlobalResources.getLocalString("UserListView.NoFlip")); //$NON-NLS-1$
		} else {
			v_allowedChange.setText(
					MessageFormat.format(GlobalResources.getLocalString("UserListView.DaysAfterChangeFormat"), //$NON-NLS-1$
							model.getDeafultPasswordFlip()));
		}
		// A null complexity flag shows OFF, the same as FALSE. Only TRUE shows ON.
		if (model.getPasswordComplex() == null) {
			v_complex.setText(GlobalResources.getLocalString("SystemView.Value.Mode.OFF")); //$NON-NLS-1$
		} else {
			v_complex.setText(model.getPasswordComplex() != null && (model.getPasswordComplex()) == Boolean.TRUE.booleanValue()
					? GlobalResources.getLocalString("SystemView.Value.Mode.ON") //$NON-NLS-1$
					: GlobalResources.getLocalString("SystemView.Value.Mode.OFF")); //$NON-NLS-1$
		}
		// Only a non-null 0 shows "never locked". A null value goes to the attempts format.
		if (model.getMaxInvalid() != null && model.getMaxInvalid().intValue() == 0) {
			v_trials.setText(GlobalResources.getLocalString("UserListView.NeverLocked")); //$NON-NLS-1$
		} else {
			v_trials.setText(
					MessageFormat.format(GlobalResources.getLocalString("UserListView.AttemptsFormat"), model.getMaxInvalid())); //$NON-NLS-1$
		}
		// The duration is compared as text, and exactly "00-00-00" means the account is never
		// unlocked automatically. Any other string is put into the duration format as it is.
		if (model.getDuration().equals("00-00-00")) { //$NON-NLS-1$
			v_period.setText(GlobalResources.getLocalString("UserListView.NeverUnlockAuto")); //$NON-NLS-1$
		} else {
			v_period.setText(MessageFormat.format(GlobalResources.getLocalString("UserListView.DurationFormat"), //$NON-NLS-1$
					model.getDuration()));
		}
		// Add opens the add-user dialog only while the user count is below the model's maximum.
		// For example, 10 users with a maximum of 10 sets the "list is full" message instead.
		if (model.getUserListCount() < model.getMaxUsers().intValue()) {
			b_add.setDialogToInvoke(AddUserDialogContent.class);
			b_add.setTl1Commands(AddUserDialogContent.getTl1Command());
		} else {
			b_add.setErrorMessage("UserListView.UserListIsFull"); //$NON-NLS-1$
		}
		// Resets the lock button text on each refresh. The selection listener sets it again for
		// the next selected user.
		b_lock.setText(GlobalResources.getLocalString("UserListView.Lock")); //$NON-NLS-1$

		repaint();
	}

	/**
	 * A non-null model is given to the filter panel, and its table data fills the table. A null
	 * model clears the table data instead.
	 */
	public void setModelObject(ConfigScreenModel model) {
		super.setModelObject(model);
		if (model != null) {
			filterPanel.setModel(model);
			filterPanel.setOwnerView(this);
			table.setEntityTableData(((UserListModel) model).getTableData());
		} else
			table.setEntityTableData(null);
	}

	/**
	 * Looks up the table's selected row index in the model's table data. It returns null when no
	 * row is selected (index -1) and needs a model to be set.
	 */
	public User getSelectedUser() {
		// returns null if user not selected
		int row = table.getSelectedRow();
		User res = (User) ((row == -1) ? null : ((UserListModel) model).getTableData().getEntityAt(row));
		return res;
	}

	/**
	 * Uses the user's status enum text when it has one. Without a status, a network element that
	 * supports the USER_CHANNEL item gets the valid or valid-in-use text. Any other element gets
	 * the logged-in true or false text. A null login flag counts as not logged in.
	 */
	private static String getUserStatusString(User user) {
		if (user.getUserStatus() != null) {
			return user.getUserStatus().toString();
		} else {
			if (user.getMetaLightNE().isSupported(SupportItem.USER_CHANNEL)) {
				if (user.getLoggedIn() != null && (user.getLoggedIn())) {
					return GlobalResources.getLocalString("UserListView.ValidInUse"); //$NON-NLS-1$
				} else {
					return GlobalResources.getLocalString("UserListView.Valid"); //$NON-NLS-1$
				}
			} else {
				if (user.getLoggedIn() != null && (user.getLoggedIn())) {
					return GlobalResources.getLocalString("UserListView.LoggedIn.true");
				} else {
					return GlobalResources.getLocalString("UserListView.LoggedIn.false");
				}
			}
		}
	}

	/**
	 * Builds the widget tree. Value labels start as "---" until refreshFromModel fills them.
	 */
	private void jbInit() throws Exception {
		JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
		EntityTable.createScrollPaneForEntityTable();
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		GridBagLayout gridBagLayout2 = new GridBagLayout();
		GridBagLayout gridBagLayout3 = new GridBagLayout();
		FlowLayout flowLayout1 = new FlowLayout();
		FlowLayout flowLayoutButtonProfiles = new FlowLayout();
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
		this.setLayout(new GridBagLayout());
		panelButtonsProfiles.setOpaque(false);
		panelButtonsProfiles.setLayout(flowLayoutButtonProfiles);
		panelButtons2.setOpaque(false);
		panelButtons2.setLayout(flowLayout1);
		flowLayout1.setHgap(1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		flowLayoutButtonProfiles.setHgap(1);
		flowLayoutButtonProfiles.setAlignment(FlowLayout.RIGHT);
		passwordPanel.setLayout(gridBagLayout2);
		accountPanel.setLayout(gridBagLayout3);
		p_config.setLayout(gridBagLayout1);
		jPanel2.setOpaque(false);
		jPanel2.setLayout(gridLayout2);
		gridLayout1.setHgap(4);
		table.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG")); //$NON-NLS-1$
		Insets marginInsets = new Insets(1, 4, 1, 4);
		b_logout.setMargin(marginInsets);
		b_logoutChannel.setMargin(marginInsets);
		b_delete.setMargin(marginInsets);
		b_edit.setMargin(marginInsets);
		b_config.setMargin(marginInsets);
		b_lock.setMargin(marginInsets);
		p_config.setTitle(GlobalResources.getLocalString("UserListView.ConfigPanelTitle")); //$NON-NLS-1$
		passwordPanel.setBackground(UIManager.getColor("window")); //$NON-NLS-1$
		passwordPanel.setTitle(GlobalResources.getLocalString("UserListView.PasswordPanelTitle")); //$NON-NLS-1$
		accountPanel.setTitle(GlobalResources.getLocalString("UserListView.AccountPanelTitle")); //$NON-NLS-1$
		p_details.setTitle(GlobalResources.getLocalString("UserListView.DetailsPanelTitle")); //$NON-NLS-1$
		l_reqChange.setText(GlobalResources.getLocalString("UserListView.ReqChange")); //$NON-NLS-1$
		l_allowedChange.setText(GlobalResources.getLocalString("UserListView.AllowedChange")); //$NON-NLS-1$
		l_trials.setText(GlobalResources.getLocalString("UserListView.Trials")); //$NON-NLS-1$
		l_period.setText(GlobalResources.getLocalString("UserListView.Period")); //$NON-NLS-1$
		l_complex.setText(GlobalResources.getLocalString("UserListView.Complex")); //$NON-NLS-1$
		b_add.setText(GlobalResources.getLocalString("UserListView.AddUser")); //$NON-NLS-1$
		b_delete.setText(GlobalResources.getLocalString("UserListView.DeleteUser")); //$NON-NLS-1$
		b_delete.setActionCommand("invokedialog:com.belreNex.pcgui.view.dialog.DeleteUserDialogContent"); //$NON-NLS-1$
		b_edit.setText(GlobalResources.getLocalString("UserListView.EditUser")); //$NON-NLS-1$
		b_config.setText(GlobalResources.getLocalString("UserListView.Configure")); //$NON-NLS-1$
		b_lock.setActionCommand("invokedialog:com.belreNex.pcgui.view.dialog.LockUserDialogContent"); //$NON-NLS-1$
		b_logoutChannel.setText(GlobalResources.getLocalString("UserListView.ViewSessions")); //$NON-NLS-1$
		b_logout.setText(GlobalResources.getLocalString("UserListView.LogoutUser")); //$NON-NLS-1$
		b_logout.setActionCommand("invokedialog:com.belreNex.pcgui.view.dialog.CancelUserDialogContent"); //$NON-NLS-1$
		b_lock.setText(GlobalResources.getLocalString("UserListView.Unlock")); //$NON-NLS-1$
		v_reqChange.setText("---"); //$NON-NLS-1$
		v_allowedChange.setText("---"); //$NON-NLS-1$
		v_trials.setText("---"); //$NON-NLS-1$
		v_period.setText("---"); //$NON-NLS-1$
		v_complex.setText("---"); //$NON-NLS-1$
		// A grid width of 0 is GridBagConstraints.REMAINDER, so the config group spans the whole
		// first row. The same holds for the Configure button in row 1.
		this.add(p_config,
				new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 0), 0, 0));
		p_config.add(jPanel2,
				new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
						new Insets(5, 0, 0, 0), 0, 0));
		// Negative top insets pull the first row of each subgroup up by 4 pixels. Row 1 is left
		// empty in the account panel, so trials and period sit in rows 0 and 2.
		accountPanel.add(l_trials,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(-4, 9, 0, 0), 0, 0));
		accountPanel.add(l_period,
				new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
						new Insets(0, 9, 0, 0), 0, 0));
		accountPanel.add(v_trials,
				new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
						new Insets(-4, 5, 0, 0), 0, 0));
		accountPanel.add(v_period,
				new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
						new Insets(0, 5, 0, 0), 0, 0));
		// The password subgroup stacks complexity (row 1), required change (row 2) and allowed
		// change (row 3), each with its label in column 0 and its value in column 1.
		passwordPanel.add(l_allowedChange,
				new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
						new Insets(0, 9, 0, 0), 0, 0));
		passwordPanel.add(l_reqChange,
				new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
						new Insets(0, 9, 0, 0), 0, 0));
		passwordPanel.add(v_complex,
				new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
						new Insets(-4, 5, 0, 0), 0, 0));
		passwordPanel.add(l_complex,
				new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
						new Insets(-4, 9, 0, 0), 0, 0));
		passwordPanel.add(v_allowedChange,
				new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
						new Insets(0, 5, 0, 0), 0, 0));
		passwordPanel.add(v_reqChange,
				new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
						new Insets(0, 5, 0, 0), 0, 0));
		this.add(b_config,
				new GridBagConstraints(0, 1, 0, 1, 0.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
						new Insets(3, 0, 0, 2), 0, 0));
		// The parent's GridLayout is created with its default settings, which place the password
		// and account subgroups side by side in one row.
		jPanel2.add(passwordPanel, null);
		jPanel2.add(accountPanel, null);
		panelButtons2.add(b_logoutChannel);
		panelButtons2.add(b_lock);
		panelButtons2.add(b_logout);
		panelButtons2.add(b_add);
		panelButtons2.add(b_edit);
		panelButtons2.add(b_delete);
		jScrollPane1.setViewportView(table);
		this.add(filterPanel,
				new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
						new Insets(0, 9, 0, 3), 0, 0));
		// The table's scroll pane is the only part with vertical weight, so it takes the extra
		// height. The filter is above it in row 3 and the buttons are below it in row 5.
		this.add(jScrollPane1,
				new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(3, 9, 2, 3), 0, 0));
		this.add(panelButtons2,
				new GridBagConstraints(0, 5, 2, 1, 1.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
						new Insets(2, 0, 0, 0), 0, 0));
	}

	/**
	 * Clears the table data after the base class clean-up.
	 */
	@Override
	public void destroy() {
		super.destroy();
		if (table != null) {
			table.setEntityTableData(null);
		}
	}

	protected FilterPanel getFilterPanel() {
		return filterPanel;
	}

	protected int getTableRowCount() {
		return table.getRowCount();
	}

	/**
	 * Makes delete, edit, logout and view-sessions depend on the table's selection with a
	 * single-selection rule. It gives edit, view-sessions and Configure their dialog classes and
	 * TL1 commands. Lock, delete and logout instead use the "invokedialog:" action commands set in
	 * jbInit.
	 */
	public void initButtonsActions() {
		b_delete.setEntityTable(table);
		b_delete.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
		b_edit.setEntityTable(table);
		b_edit.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
		b_logout.setEntityTable(table);
		b_logout.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
		b_logoutChannel.setEntityTable(table);
		b_logoutChannel.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
		b_logoutChannel.setDialogToInvoke(ChannelListDialogContent.class);
		b_logoutChannel.setTl1Commands(ChannelListDialogContent.getTl1Command());
		b_edit.setDialogToInvoke(EditUserDialogContent.class);
		b_edit.setTl1Commands(EditUserDialogContent.getTl1Command());
		b_config.setDialogToInvoke(UserListConfigDialogContent.class);
		b_config.setTl1Commands(UserListConfigDialogContent.getTl1Command());
	}
}
