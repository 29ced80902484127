/*
 * Shows a Swing configuration screen with a filterable, sortable, single-selection table of users.
 * Above the table it shows password and account policy values, and below it a row of action
 * buttons that open dialogs. The constructor builds the layout in jbInit, then sets up the table's
 * columns, cell renderers and a selection listener that adjusts the lock, logout and delete
 * buttons for the chosen user. setModelObject binds the model's table data and the filter panel.
 * refreshFromModel then copies the policy values into labels and decides how the add button
 * behaves. setVersionSupport and initButtonsActions set which controls are available and which
 * dialogs the buttons open. refreshFromModel needs a model already set through setModelObject,
 * because it dereferences the model without a null check.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.mlenum.PswdCmplx;
import com.dalmetro.utils.groupOperations.IMultiView;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.UserDB.User;
import com.talnoTec.mlenum.DisabledEnabled;
import com.talnoTec.mlenum.FilterKey;
import com.talnoTec.mlenum.UserStatus;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.FilterPanel;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.comp.SubGroupPanel;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.UserListModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.AddUserDialogContent;
import com.talnoTec.pcgui.view.dialog.ChannelListDialogContent;
import com.talnoTec.pcgui.view.dialog.EditUserDialogContent;
import com.talnoTec.pcgui.view.dialog.UserListConfigDialogContent;
import com.talnoTec.version.MLSupport;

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

/**
 * user list managment View
 */

public class UserListView extends ConfigView implements IMultiView {

//---------------------------------------------------------------------------------------

	private static final Comparator<Object> UID_COMPARATOR = new Comparator<Object>() {
		// Orders rows by the natural order of each user's getUID() value; both arguments are cast
		// to User, so the column's cell values must be User objects.
		public int compare(Object o1, Object o2) {
			return ((User)o1).getUID().compareTo(((User)o2).getUID());
		}

		public boolean equals(Object obj) {
			return false;
		}
	};

	/**
	 * Orders rows by the natural order of the users' privilege values.
	 */
	private static final Comparator<Object> PRIVILEDGE_COMPARATOR = new Comparator<Object>() {
		public int compare(Object o1, Object o2) {
			return ((User)o1).getUserPrivilege().compareTo(
				((User)o2).getUserPrivilege());
		}

		public boolean equals(Object obj) {
			return false;
		}
	};

	/**
	 * Sorts on the same text the status column renderer displays, so the sort order matches what
	 * is on screen; a null row becomes the empty string and sorts before any non-empty status
	 * text.
	 */
	private static final Comparator<Object> USER_STATUS_COMPARATOR = new Comparator<Object>() {
		public int compare(Object o1, Object o2) {
			String u1;
			if (o1 != null) {
				User user = (User)o1;
				u1 = getUserStatusString(user);
			}
			else
				u1 = "";

			String u2;
			if (o2 != null) {
				User user = (User)o2;
				u2 = getUserStatusString(user);
			}
			else
				u2 = "";

			return u1.compareTo(u2);
		}

		public boolean equals(Object obj) {
			return false;
		}
	};

	private static final Comparator<Object> PASSWORD_STATUS_COMPARATOR = new Comparator<Object>() {
		public int compare(Object o1, Object o2) {
			// Maps a true password status to 1 and a false or null status to 0, so the result is
			// only -1, 0 or 1; for example true against null gives 1 - 0 = 1, placing the expired
			// row after the other.
			int i1 = (((User)o1).getPasswordStatus()!= null && ((User)o1).getPasswordStatus().booleanValue() == Boolean.TRUE.booleanValue()) ? 1 : 0;
			int i2 =   (((User)o2).getPasswordStatus()!= null && ((User)o2).getPasswordStatus().booleanValue() == Boolean.TRUE.booleanValue()) ? 1 : 0;
			return i1 - i2;
		}

		public boolean equals(Object obj) {
			return false;
		}
	};

	/**
	 * Compares by subtraction of the two timeouts. A null timeout is treated the same as 0.
	 */
	private static final Comparator<Object> TIMEOUT_COMPARATOR = new Comparator<Object>() {
		public int compare(Object o1, Object o2) {
			int t1 = ((User)o1).getTimeOut() != null ? ((User)o1).getTimeOut().intValue() : 0;
			int t2 = ((User)o2).getTimeOut() != null ? ((User)o2).getTimeOut().intValue() : 0;
			// For example timeouts of 30 and null give 30 - 0 = 30, so the row with 30 sorts after
			// the row with no timeout.
			return t1 - t2;
		}

		public boolean equals(Object obj) {
			return false;
		}
	};

	/**
	 * Column keys are this prefix plus a field name, such as UsersTable.UID; the constructor
	 * passes these keys to setDefaultSortingColumn and setColumnRenderer.
	 */
	private static final String TABLE_NAME = "UsersTable";

	private static final String NAME_COLUMN = TABLE_NAME + ".UID";
	private static final String PRIVILEGE_COLUMN = TABLE_NAME + ".UserPrivilege";
	private static final String USER_STATUS_COLUMN = TABLE_NAME + ".UserStatus";
	private static final String PASSWORD_CHANGE_COLUMN = TABLE_NAME + ".PasswordFlip";
	private static final String TIMEOUT_COLUMN = TABLE_NAME + ".TimeOut";
	private static final String PASSWORD_EXPIRE_COLUMN = TABLE_NAME + ".PasswordExpire";

	/**
	 * Descriptors in display order, which differs from the order of the key constants above; five
	 * of the six carry a comparator for sorting, and the password-expiry column has none.
	 */
	private static final EntityTable.ColumnDescriptor columns[] = {
		new EntityTable.ColumnDescriptor(NAME_COLUMN, 89, UID_COMPARATOR),
		new EntityTable.ColumnDescriptor(PRIVILEGE_COLUMN, 62, PRIVILEDGE_COMPARATOR),
		new EntityTable.ColumnDescriptor(TIMEOUT_COLUMN, 60, TIMEOUT_COMPARATOR),
		new EntityTable.ColumnDescriptor(USER_STATUS_COLUMN, 100, USER_STATUS_COMPARATOR),
		new EntityTable.ColumnDescriptor(PASSWORD_CHANGE_COLUMN, 157, PASSWORD_STATUS_COMPARATOR),
		new EntityTable.ColumnDescriptor(PASSWORD_EXPIRE_COLUMN, 110),
	};

	//Profiles table Stuff-----------------------------------------------------------------------------
	private static final String PROFILES_TABLE_NAME = "UsersProfilesTable";

	private static final String PROFILES_CAPAID_COLUMN = PROFILES_TABLE_NAME + ".CapAid";
	private static final String PROFILES_NAME_COLUMN = PROFILES_TABLE_NAME + ".ProfileName";
	private static final String PROFILES_DESCRIPTION_COLUMN = PROFILES_TABLE_NAME + ".ProfileDescription";
	private static final String PROFILES_COPYFROM_COLUMN = PROFILES_TABLE_NAME + ".ProfileCopyFrom";
	private static final String PROFILES_INCLUDE_COLUMN = PROFILES_TABLE_NAME + ".ProfileInclude";
	private static final String PROFILES_EXCLUDE_COLUMN = PROFILES_TABLE_NAME + ".ProfileExclude";

	/**
	 * Descriptors for the profiles table, each with a key and an integer setting but no
	 * comparator.
	 */
	private static final EntityTable.ColumnDescriptor columnsProfiles[] = {
		new EntityTable.ColumnDescriptor(PROFILES_CAPAID_COLUMN, 59),
		new EntityTable.ColumnDescriptor(PROFILES_NAME_COLUMN, 79),
		new EntityTable.ColumnDescriptor(PROFILES_DESCRIPTION_COLUMN, 89),
		new EntityTable.ColumnDescriptor(PROFILES_COPYFROM_COLUMN, 60),
		new EntityTable.ColumnDescriptor(PROFILES_INCLUDE_COLUMN, 50),
		new EntityTable.ColumnDescriptor(PROFILES_EXCLUDE_COLUMN, 50),
		};
	//------------------------------------------------------------------------------------------------------------

	private static final String FILE_TYPE = null;


	/**
	 * The users table, wired up in the constructor, placed in the scroll pane by jbInit, read by
	 * getSelectedUser and handed to the buttons in initButtonsActions.
	 */
	private final EntityTable table = new EntityTable();

	// Profiles table buttons panel
	private final JPanel panelButtonsProfiles = new JPanel();

	/**
	 * Holds the six table action buttons, right-aligned with a 1-pixel gap; b_config is added
	 * directly to the view instead.
	 */
	private final JPanel panelButtons2 = new JPanel();
	private final DynamicButton b_add = new DynamicButton();
	private final DynamicButton b_logout = new DynamicButton();
	private final DynamicButton b_logoutChannel = new DynamicButton();
	private final DynamicButton b_delete = new DynamicButton();
	private final DynamicButton b_edit = new DynamicButton();
	private final DynamicButton b_config = new DynamicButton();
	private final DynamicButton b_lock = new DynamicButton();

	/**
	 * These value labels get placeholder text in jbInit, real text in refreshFromModel, and their
	 * enabled or support state in setVersionSupport.
	 */
	private final ValueLabel v_reqChange = new ValueLabel();
	private final ValueLabel v_allowedChange = new ValueLabel();
	private final ValueLabel v_trials = new ValueLabel();
	private final ValueLabel v_period = new ValueLabel();
	private final ValueLabel v_complex = new ValueLabel();
	private final ValueLabel v_userSessions = new ValueLabel();
	private final ValueLabel v_userDisable = new ValueLabel();
	private final ValueLabel v_loginInfo = new ValueLabel();
	/**
	 * Filters on the UID and privilege keys; it only receives its model and owner view when
	 * setModelObject is given a non-null model.
	 */
	private FilterPanel filterPanel = new FilterPanel(FilterKey.UID, FilterKey.PRIVILEGE);


	/**
	 * Constructor
	 */
	public UserListView()
	{
		super(ConfigViewTypeSpecifier.USERLIST);

		// The title and tree-label patterns are taken from localized resources, so their
		// placeholders depend on the resource text.
		this.titleFormat = new MessageFormat(
			GlobalResources.getLocalString("UserListView.TitleFormat"));

		this.treeLabelFormat = new MessageFormat(
			GlobalResources.getLocalString("UserListView.TreeLabelFormat"));

		// Any exception from jbInit is printed and swallowed, so construction goes on and the
		// table setup below still runs even if the layout was only partly built.
		try {
			jbInit();
		}
			catch(Exception e) {
			e.printStackTrace();
		}

		// Single selection lets getSelectedUser resolve exactly one row; the sorting column and
		// renderers below refer to keys defined in the columns array.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setColumns(columns);
		table.setDefaultSortingColumn(NAME_COLUMN);

		/*
		 * Register an anonymous inner class object to listen to changes in the selection
		 * of the table. This is used in order to enable/disable buttons, depending on the
		 * selection at hand.
		 */

		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// Acts only once the selection has settled, so dragging across rows does not queue
				// an update for every row passed over.
				if (!e.getValueIsAdjusting()) { // mouse is released
					UserListModel model = (UserListModel)UserListView.this.model;

					if (model != null) {
						// getSelectedUser returns null when no row is selected, and in that case
						// every button keeps its current state.
						final User user = getSelectedUser();

						if (user != null) {
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									// Because the current enabled state is ANDed in, this can only
									// keep or clear logout, never turn it on; for example an
									// enabled button with a null logged-in flag becomes disabled.
									b_logout.setEnabled(b_logout.isEnabled() &&
										user.getLoggedIn() != null && user.getLoggedIn().booleanValue() == Boolean.TRUE.booleanValue());

									// A user that is inhibited, locked or disabled offers Unlock,
									// which stays available even for the admin account; any other
									// status offers Lock, which is disabled only when the UID
									// equals admin ignoring case.
									if ((user.getUserStatus() == UserStatus.INHIBITED) ||
											(user.getUserStatus() == UserStatus.LOCKED)||
												(user.getUserStatus() == UserStatus.DISABLED))
									{
										//Selected user is locked
										b_lock.setEnabled(true);
										b_lock.setText(GlobalResources.getLocalString("UserListView.Unlock"));
									}
									else
									{
										//Selected user is unlocked
										if (user.getUID().equalsIgnoreCase("admin"))
										{
											b_lock.setEnabled(false);
											b_lock.setText(GlobalResources.getLocalString("UserListView.Lock"));
										}
										else
										{
											b_lock.setEnabled(true);
											b_lock.setText(GlobalResources.getLocalString("UserListView.Lock"));
										}

									}
									//disable the user Delete button if Admin user is selected
									if (user.getUID().equalsIgnoreCase("admin")) {
										b_delete.setEnabled(false);
									}
									else
										{
										// Any UID other than admin, compared ignoring case,
										// re-enables Delete whatever state an earlier selection
										// left it in.
										b_delete.setEnabled(true);
									}
								}
							});
						}
					}
				}
			}
		});

		// The cell value is the whole User object, and its status text comes from
		// getUserStatusString; a null cell shows empty text.
		table.setColumnRenderer(USER_STATUS_COLUMN, new DefaultTableCellRenderer() {
			public void setValue(Object value) {
				if (value != null) {
					User user = (User)value;
					setText(getUserStatusString(user));
				}
				else
					setText("");
			}
		});

		// Shows the Expired text when the password status is true, otherwise the days-until text
		// filled with the aging value, for example 30 gives the InXDays pattern with 30; with no
		// aging value it shows the never-aged text.
		table.setColumnRenderer(PASSWORD_EXPIRE_COLUMN, new DefaultTableCellRenderer() {
			public void setValue(Object value) {
				if (value != null) {
					User user = (User)value;
					if (user.getPasswordStatus()!=null && user.getPasswordStatus())
						setText(GlobalResources.getLocalString("UserListView.Expired"));
					else if( user.getPasswordAging() != null && user.getPasswordAging()!=null)
						setText(MessageFormat.format(GlobalResources.getLocalString("UserListView.Format.InXDays"), user.getPasswordAging()));
					else
						setText(GlobalResources.getLocalString("UserListView.AgingNever")); //The user password has never been aged
				}
			}
		});

		// A non-null value is formatted into the InXDays pattern; a null value shows the
		// FlipAllowed text.
		table.setColumnRenderer(PASSWORD_CHANGE_COLUMN, new DefaultTableCellRenderer() {
			public void setValue(Object value) {
				if (value != null) {
					setText(MessageFormat.format(GlobalResources.getLocalString("UserListView.Format.InXDays"), value));
				}
				else
					setText(GlobalResources.getLocalString("UserListView.FlipAllowed"));
			}
		});

		table.setColumnRenderer(TIMEOUT_COLUMN, new DefaultTableCellRenderer() {
			public void setValue(Object value) {
				// Cell values must be Integer; null or 0 shows the None text, and any other value
				// is shown as its number, for example 15 shows "15".
				if (value == null || ((Integer)value).intValue() == 0)
					setText(GlobalResources.getLocalString("UserListView.TimeOut.None"));
				else
					setText(value.toString());
			}
		});

	}


	/**
	 * @param ver MLSupport
	 */
	public void setVersionSupport(MLSupport ver) {

		// A security support level of 1 disables the five password and lockout labels and the
		// configure button, and gives the lock button and the three account labels support level
		// 1; any other level enables them and raises support to 3.
		if (ver.getSecuritySupport() == 1) {
			v_reqChange.setEnabled(false);
			v_allowedChange.setEnabled(false);
			v_trials.setEnabled(false);
			v_period.setEnabled(false);
			v_complex.setEnabled(false);

			b_config.setSupport(2);
			b_config.setEnabled(false);
			b_lock.setSupport(1);
			v_userSessions.setSupport(1);
			v_userDisable.setSupport(1);
			v_loginInfo.setSupport(1);

		}
		else {
			v_reqChange.setEnabled(true);
			v_allowedChange.setEnabled(true);
			v_trials.setEnabled(true);
			v_period.setEnabled(true);
			v_complex.setEnabled(true);

			b_config.setSupport(3);
			b_config.setEnabled(true);
			b_lock.setSupport(3);

			// The session, inactivity and login-info labels are raised to 3 only when this version
			// support equals 3; otherwise the setting from an earlier call is left unchanged.
			if(ver.getVerSupport_8_3_0AndUpSupport() == 3){
				v_userSessions.setSupport(3);
				v_userDisable.setSupport(3);
				v_loginInfo.setSupport(3);
			}
		}

		// Applied in both branches, straight from the device's user-channel support value.
		b_logoutChannel.setSupport(ver.getUserChannelSupport());
	}


	public void refreshFromModel() {
		// The table is refreshed before the superclass refresh and before the labels are
		// recomputed from the model.
		table.refresh();
		super.refreshFromModel();
		UserListModel model = (UserListModel)super.getModel();

		// Zero shows the NeverAged text; any other value fills DaysFormat, so 90 is shown through
		// that pattern with 90.
		if (model.getDeafultPasswordAging().intValue() == 0)
			v_reqChange.setText(GlobalResources.getLocalString("UserListView.NeverAged"));
		else
			v_reqChange.setText(MessageFormat.format(GlobalResources.getLocalString("UserListView.DaysFormat"), model.getDeafultPasswordAging()));

		if (model.getDeafultPasswordFlip().intValue() == 0)
			v_allowedChange.setText(GlobalResources.getLocalString("UserListView.NoFlip"));
		else
			v_allowedChange.setText(MessageFormat.format(GlobalResources.getLocalString("UserListView.DaysAfterChangeFormat"), model.getDeafultPasswordFlip()));

		// On 8.3 and later the enum is used: null or Off shows OFF, Basic shows BASIC, and any
		// other value shows ENH; otherwise a Boolean is read, where null or false shows OFF and
		// true shows ON.
		if (model.isTl1VerSupport_8_3_0andUp()) {
			if (model.getPasswordComplexEnum() == null)
				v_complex.setText(GlobalResources.getLocalString("UserListView.PswdCmplx.OFF"));
			else if (model.getPasswordComplexEnum() == PswdCmplx.Off)
				v_complex.setText(GlobalResources.getLocalString("UserListView.PswdCmplx.OFF"));
			else if (model.getPasswordComplexEnum() == PswdCmplx.Basic)
				v_complex.setText(GlobalResources.getLocalString("UserListView.PswdCmplx.BASIC"));
			else
				v_complex.setText(GlobalResources.getLocalString("UserListView.PswdCmplx.ENH"));
		}
		else {

			if (model.getPasswordComplex() == null)
				v_complex.setText(GlobalResources.getLocalString("SystemView.Value.Mode.OFF"));
			else
				v_complex.setText(model.getPasswordComplex() != null && model.getPasswordComplex() ?
					   GlobalResources.getLocalString("SystemView.Value.Mode.ON") :
						   GlobalResources.getLocalString("SystemView.Value.Mode.OFF"));
		}

		// Only a non-null zero shows NeverLocked; any other value, null included, is passed to the
		// attempts pattern.
		if (model.getMaxInvalid() != null && model.getMaxInvalid().intValue() == 0)
			v_trials.setText(GlobalResources.getLocalString("UserListView.NeverLocked"));
		else
			v_trials.setText(MessageFormat.format(GlobalResources.getLocalString("UserListView.AttemptsFormat"), model.getMaxInvalid()));

		// The duration string "00-00-00" shows the never-unlock text, and any other duration
		// string is shown through DurationFormat; getDuration must not return null here.
		if (model.getDuration().equals("00-00-00"))
			v_period.setText(GlobalResources.getLocalString("UserListView.NeverUnlockAuto"));
		else
			v_period.setText(MessageFormat.format(GlobalResources.getLocalString("UserListView.DurationFormat"), model.getDuration()));

		// A non-null zero means unlimited sessions; otherwise the raw value, null included, is
		// handed to the label.
		if (model.getUserSessions() != null && model.getUserSessions().intValue()==0)
			v_userSessions.setText(GlobalResources.getLocalString("UserListView.UserSessions.Unlimited"));
		else
			v_userSessions.setText(model.getUserSessions());

		if (model.getInactUserDisable() != null && model.getInactUserDisable().intValue()==0)
			v_userDisable.setText(GlobalResources.getLocalString("UserListView.UserDisable.Never"));
		else
			v_userDisable.setText(model.getInactUserDisable());

		// A null login-info flag is shown as disabled, the same as false.
		if(model.getLogininfo() != null )
		v_loginInfo.setText(model.getLogininfo() ? DisabledEnabled.ENABLED : DisabledEnabled.DISABLED);
		else
			v_loginInfo.setText(DisabledEnabled.DISABLED);

		// While the user count is below the maximum, the add button opens the add-user dialog; at
		// or above it, the button gets an error key instead, so 10 users against a maximum of 10
		// reports that the list is full.
		if (model.getUserListCount() < model.getMaxUsers().intValue()) {
			b_add.setDialogToInvoke(AddUserDialogContent.class);
			b_add.setTl1Commands(AddUserDialogContent.getTl1Command());
		}
		else	{
			b_add.setErrorMessage("UserListView.UserListIsFull");
		}
		
		// Reset lock button text to non-user-selected default
		b_lock.setText(GlobalResources.getLocalString("UserListView.Lock"));

		// Repaints after all labels and button texts have been updated so the screen shows the new
		// values together.
		repaint();
	}
	/**
	 * @param model ConfigScreenModel
	 */
	public void setModelObject(ConfigScreenModel model) {
		// The superclass stores the model first; a null model clears the table data but leaves the
		// filter panel bound to whatever it had before.
		super.setModelObject(model);

		if (model != null) {
			filterPanel.setModel(model);
			filterPanel.setOwnerView(this);
			table.setEntityTableData(((UserListModel)model).getTableData());
		} else {
			table.setEntityTableData(null);
		}
	}

	/**
	 * The user selected by the user in the table of users - if any.
	 * @return User , can be null.
	 */
	public User getSelectedUser() {
		int row = table.getSelectedRow();
		// A row of -1 means nothing is selected; any other index is looked up directly in the
		// model's table data.
		return (User)(row == -1 ? null : ((UserListModel)model).getTableData().getEntityAt(row));
	}

	/**
	 * Convert the user logged in status to string.
	 * @param user User
	 * @return String
	 */
	private static String getUserStatusString(User user) {

		// An explicit status wins; without one, devices supporting USER_CHANNEL show Valid or
		// ValidInUse, and others show the logged-in true or false text, so a null status, channel
		// support and a true logged-in flag give ValidInUse.
		if (user.getUserStatus()!=null) {
			return user.getUserStatus().toString();
		}

		if (user.getMetaLightNE().isSupported(SupportItem.USER_CHANNEL)) {
			if (user.getLoggedIn() != null && user.getLoggedIn())
				return GlobalResources.getLocalString("UserListView.ValidInUse");

			return GlobalResources.getLocalString("UserListView.Valid");
		}

		if (user.getLoggedIn() != null && user.getLoggedIn())
			return GlobalResources.getLocalString("UserListView.LoggedIn.true");

		return GlobalResources.getLocalString("UserListView.LoggedIn.false");
	}
//---------------------------------------------------------------------------------------

	private void jbInit() throws Exception {
		// The scroll pane comes from the EntityTable factory, and the table becomes its viewport
		// further down.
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
		FieldLabel l_userSessions = new FieldLabel();
		FieldLabel l_userDisable = new FieldLabel();
		FieldLabel l_userDisable_day = new FieldLabel();
		FieldLabel l_logininfo = new FieldLabel();

		// Rows of the outer grid: 0 holds the configuration group, 1 the configure button, 3 the
		// filter panel, 4 the table scroll pane (weights 1.0 so it takes spare space) and 5 the
		// button panel.
		setLayout(new GridBagLayout());

		// buttons panel for Profiles Table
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
		table.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
		// One shared inset of 1 above and below and 4 at each side is used for six buttons, while
		// b_add keeps its default margin.
		Insets marginInsets = new Insets(1, 4, 1, 4);
		b_logout.setMargin(marginInsets);
		b_logoutChannel.setMargin(marginInsets);
		b_delete.setMargin(marginInsets);
		b_edit.setMargin(marginInsets);
		b_config.setMargin(marginInsets);
		b_lock.setMargin(marginInsets);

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
		l_userSessions.setText(GlobalResources.getLocalString("UserListView.UserSessions"));
		l_userDisable.setText(GlobalResources.getLocalString("UserListView.UserDisable"));
		l_userDisable_day.setText(GlobalResources.getLocalString("UserListView.UserDisable.Days"));
		l_logininfo.setText(GlobalResources.getLocalString("UserListView.LogInInfo"));
		b_add.setText(GlobalResources.getLocalString("UserListView.AddUser"));
		b_delete.setText(GlobalResources.getLocalString("UserListView.DeleteUser"));
		// Delete, lock and logout open their dialogs through invokedialog action commands naming
		// the dialog class, while edit, configure and view-sessions get theirs in
		// initButtonsActions, and add gets its dialog in refreshFromModel.
		b_delete.setActionCommand("invokedialog:com.talnoTec.pcgui.view.dialog.DeleteUserDialogContent");
		b_edit.setText(GlobalResources.getLocalString("UserListView.EditUser"));
		b_config.setText(GlobalResources.getLocalString("UserListView.Configure"));
		b_lock.setActionCommand("invokedialog:com.talnoTec.pcgui.view.dialog.LockUserDialogContent");
		b_logoutChannel.setText(GlobalResources.getLocalString("UserListView.ViewSessions"));
		b_logout.setText(GlobalResources.getLocalString("UserListView.LogoutUser"));
		b_logout.setActionCommand("invokedialog:com.talnoTec.pcgui.view.dialog.CancelUserDialogContent");
		// Starts as Unlock; the selection listener and refreshFromModel replace this text later.
		b_lock.setText(GlobalResources.getLocalString("UserListView.Unlock"));
		// Placeholder text shown until refreshFromModel fills in the model values.
		v_reqChange.setText("---");
		v_allowedChange.setText("---");
		v_trials.setText("---");
		v_period.setText("---");
		v_complex.setText("---");
		v_userSessions.setText("---");
		v_userDisable.setText("---");
		v_loginInfo.setText("--");


		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the configuration group spans the
		// rest of the row.
		add(p_config,        new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0 ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		p_config.add(jPanel2,        new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0 ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));

		// Account rows are 0, 2, 3, 4 and 5 with row 1 left empty; labels sit in column 0, values
		// span columns 1 and 2, and the days suffix sits in column 3 on the inactivity row, while
		// the -4 top inset pulls the first row upward.
		accountPanel.add(l_trials,            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-4, 9, 0, 0), 0, 0));
		accountPanel.add(l_period,            new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 9, 0, 0), 0, 0));

		accountPanel.add(l_userSessions,  new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 9, 0, 0), 0, 0));
		accountPanel.add(l_userDisable,   new GridBagConstraints(0, 4, 1, 1, 0.0, 1.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 9, 0, 0), 0, 0));
		accountPanel.add(l_logininfo,   new GridBagConstraints(0, 5, 1, 1, 0.0, 1.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 9, 0, 0), 0, 0));


		accountPanel.add(v_trials,         new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(-4, 5, 0, 0), 0, 0));
		accountPanel.add(v_period,            new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

		accountPanel.add(v_userSessions,  new GridBagConstraints(1, 3, 2, 1, 0.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		accountPanel.add(v_userDisable,  new GridBagConstraints(1, 4, 2, 1, 0.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		accountPanel.add(v_loginInfo,  new GridBagConstraints(1, 5, 2, 1, 0.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

		accountPanel.add(l_userDisable_day,  new GridBagConstraints(3, 4, 1, 1, 0.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

		// Password rows run from complexity on row 1 to required change on row 2 and allowed
		// change on row 3, with labels in column 0 and values in column 1.
		passwordPanel.add(l_allowedChange,         new GridBagConstraints(0, 3, 1, 1,0.0, 1.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 9, 0, 0), 0, 0));
		passwordPanel.add(l_reqChange,           new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 9, 0, 0), 0, 0));
		passwordPanel.add(v_complex,      new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(-4, 5, 0, 0), 0, 0));
		passwordPanel.add(l_complex,        new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(-4, 9, 0, 0), 0, 0));
		passwordPanel.add(v_allowedChange,    new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		passwordPanel.add(v_reqChange,        new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		add(b_config,        new GridBagConstraints(0, 1, 0, 1, 0.0, 0.0 ,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(3, 0, 0, 2), 0, 0));

		// jPanel2 uses a default GridLayout, a single row with one column per component, so the
		// password and account panels sit side by side.
		jPanel2.add(passwordPanel, null);
		jPanel2.add(accountPanel, null);

		// Buttons appear left to right in the order they are added here.
		panelButtons2.add(b_logoutChannel, null);
		panelButtons2.add(b_lock, null);
		panelButtons2.add(b_logout, null);
		panelButtons2.add(b_add, null);
		panelButtons2.add(b_edit, null);
		panelButtons2.add(b_delete, null);

		jScrollPane1.setViewportView(table);
		add(filterPanel,               new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
			 GridBagConstraints.NORTHWEST,  GridBagConstraints.BOTH,  new Insets(0, 9, 0, 3), 0, 0));
		add(jScrollPane1,              new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0,
			 GridBagConstraints.CENTER, GridBagConstraints.BOTH,  new Insets(3, 9, 2, 3), 0, 0));

		add(panelButtons2,              new GridBagConstraints(0, 5, 2, 1, 1.0, 0.0,
			 GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,  new Insets(2, 0, 0, 0), 0, 0));
	}//END InitGUI

	public void destroy() {
		// The superclass teardown runs first, then the table data is cleared.
		super.destroy();

		if (table != null)
			table.setEntityTableData(null);
	}

	protected FilterPanel getFilterPanel() {
		return filterPanel;
	}

	protected int getTableRowCount() {
		return table.getRowCount();
	}

	public void initButtonsActions() {
		// Delete, edit, logout and view-sessions are tied to the users table with enable criterion
		// 0, while configure and add are not tied to the table.
		b_delete.setEntityTable(table);
		b_delete.setEnableCriterion(0);

		b_edit.setEntityTable(table);
		b_edit.setEnableCriterion(0);

		b_logout.setEntityTable(table);
		b_logout.setEnableCriterion(0);

		b_logoutChannel.setEntityTable(table);
		b_logoutChannel.setEnableCriterion(0);
		// Each dialog-opening button also receives the TL1 command list that its dialog class
		// reports.
		b_logoutChannel.setDialogToInvoke(ChannelListDialogContent.class);
		b_logoutChannel.setTl1Commands(ChannelListDialogContent.getTl1Command());

		b_edit.setDialogToInvoke(EditUserDialogContent.class);
		b_edit.setTl1Commands(EditUserDialogContent.getTl1Command());

		b_config.setDialogToInvoke(UserListConfigDialogContent.class);
		b_config.setTl1Commands(UserListConfigDialogContent.getTl1Command());
	}

}
