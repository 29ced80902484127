/*
 * Shows the ACL hosts of a network element as a sortable single-selection table, together with the
 * ACL state, Add/Edit/Delete/Configure buttons and a link to the same screen on the peer element.
 * The constructor builds the layout through jbInit, then attaches the buttons to the table and
 * installs renderers for the protocol columns. setModelObject binds the table to the ACLModel's
 * data, and destroy unbinds it. Each refreshFromModel re-reads the model to set the state text,
 * enable the buttons, and choose the column set from SSH support. It also decides whether Add
 * opens a dialog or shows a limit error, using a limit that depends on the element's TL1 version
 * support.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.util.IPAddress;
import com.dalmetro.utils.groupOperations.IMultiView;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.ACLHost;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.comp.FieldLabel;
import com.zalvaLix.pcgui.comp.GroupPanel;
import com.zalvaLix.pcgui.comp.LinkButton;
import com.zalvaLix.pcgui.comp.ValueLabel;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.ACLModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.version.MLSupport;

import java.awt.Color;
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
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Class for representing ACL hosts screen
 */
public class ACLView extends ConfigView implements IMultiView {
	/** max number of allowed ACL hosts */
	private final static int ACL_HOSTS_MAX_NUM = 20;

	/** max number of allowed ACL hosts on TL1 5.2 and up */
	private final static int ACL_HOSTS_MAX_NUM_100 = 100;

	/** name of table for localization */
	private final static String TABLE_NAME = "ACLTable";

	/** key for localization */
	private final static String IP_COLUMN = TABLE_NAME + ".IP";
	/** key for localization */
	private final static String TELNET_COLUMN = TABLE_NAME
			+ ".SupportTelnet";

	/**  key for localization */
	private final static String SSH_COLUMN = TABLE_NAME + ".SupportSsh";
	/**  key for localization */
	private final static String SNMP_COLUMN = TABLE_NAME + ".SupportSnmp";
	/**  key for localization */
	private final static String HTTP_COLUMN = TABLE_NAME + ".SupportHttp";
	
	/** comparator for IP address column of ACL hosts table */
	private final static Comparator IP_COMPARATOR = new Comparator() {
		public int compare(Object o1, Object o2) {
			long i1 = IPAddress.getAsInt(((ACLHost) o1).getIP());
			long i2 = IPAddress.getAsInt(((ACLHost) o2).getIP());

			return Long.compare(i1, i2);
		}
	};

	/** comparator for SSH Support column of ACL hosts table */
	private final static Comparator SSH_COMPARATOR = new Comparator() {
		public int compare(Object o1, Object o2) {
			// Delegates to the natural ordering of the two hosts' SSH flag values, so the column
			// sorts hosts with and without the protocol into two groups.
			return ((ACLHost) o1).isSupportSsh().compareTo(
					((ACLHost) o2).isSupportSsh());
		}

		public boolean equals(Object obj) {
			return false;
		}
	};
        
	/** comparator for HTTP Support column of ACL hosts table */
	private final static Comparator HTTP_COMPARATOR = new Comparator() {
		public int compare(Object o1, Object o2) {
			return ((ACLHost) o1).isSupportHttp().compareTo(
					((ACLHost) o2).isSupportHttp());
		}

		public boolean equals(Object obj) {
			return false;
		}
	};

	/** comparator for SNMP Support column of ACL hosts table */
	private final static Comparator SNMP_COMPARATOR = new Comparator() {
		public int compare(Object o1, Object o2) {
			return ((ACLHost) o1).isSupportSnmp().compareTo(
					((ACLHost) o2).isSupportSnmp());
		}

		public boolean equals(Object obj) {
			return false;
		}
	};

	/** comparator for Telnet Support column of ACL hosts table */
	private final static Comparator TELNET_COMPARATOR = new Comparator() {
		public int compare(Object o1, Object o2) {
			return ((ACLHost) o1).isSupportTelnet().compareTo(
					((ACLHost) o2).isSupportTelnet());
		}

		public boolean equals(Object obj) {
			return false;
		}
	};

	/** column definitions for AClHosts table, for SSH supported systems */
	private final static EntityTable.ColumnDescriptor[] columnsWithSSH = {
		new EntityTable.ColumnDescriptor(IP_COLUMN, 180,
				IP_COMPARATOR),
				new EntityTable.ColumnDescriptor(TELNET_COLUMN, 100,
                                                TELNET_COMPARATOR),
				new EntityTable.ColumnDescriptor(SSH_COLUMN, 100,
						SSH_COMPARATOR),
				new EntityTable.ColumnDescriptor(SNMP_COLUMN, 100,
						SNMP_COMPARATOR),
				new EntityTable.ColumnDescriptor(HTTP_COLUMN, 100,
						HTTP_COMPARATOR) };

	/** column definitions for ACLHosts table, for systems that do not support SSH */
	private final static EntityTable.ColumnDescriptor[] columnsWithOutSSH = {
		new EntityTable.ColumnDescriptor(IP_COLUMN, 180,
				IP_COMPARATOR),
				new EntityTable.ColumnDescriptor(TELNET_COLUMN, 100,
                                                TELNET_COMPARATOR),
				new EntityTable.ColumnDescriptor(SNMP_COLUMN, 100,
						SNMP_COMPARATOR),
				new EntityTable.ColumnDescriptor(HTTP_COLUMN, 100,
						HTTP_COMPARATOR) };

	/** table used in this view */
	private final EntityTable table = new EntityTable();

	/** edit button */
	private final DynamicButton editButton = new DynamicButton();

	/** delete button */
	private final DynamicButton deleteButton = new DynamicButton();

	/** add button */
	private final DynamicButton addButton = new DynamicButton();

	/** configure ACLs button */
	private final DynamicButton b_Config = new DynamicButton();

	/** label for showing ACL state (enabled/disabled) */
	private final ValueLabel v_state = new ValueLabel();

	/**
	 * Link to the same ACL screen on the peer or attached element; refreshFromModel sets its
	 * target and can only narrow its enabled state.
	 */
	private final LinkButton b_viewpeer = new LinkButton();

	/** Constructor */
	public ACLView() {
		// The type specifier identifies this screen as the ACL configuration view to the base
		// class.
		super(ConfigViewTypeSpecifier.ACL);

		// Localized patterns used by the base class to format this screen's tree label and title.
		treeLabelFormat = new MessageFormat(GlobalResources
				.getLocalString("ACLView.TreeLabelFormat"));

		titleFormat = new MessageFormat(GlobalResources
				.getLocalString("ACLView.TitleFormat"));
		// A layout failure is only printed, so construction continues with a partly built panel.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

		addButton.setEnableCriterion(0);
		editButton.setEnableCriterion(0);
		deleteButton.setEnableCriterion(0);
		// Edit and delete are given the table because their dialogs act on the selected host; add
		// is not.
		editButton.setEntityTable(table);
		deleteButton.setEntityTable(table);
		// Single selection ensures getSelctedEntities returns at most one host for the edit and
		// delete dialogs.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Each protocol cell expects a non-null Boolean: true shows the localized "allowed" text,
		// and false leaves the cell blank.
		table.setColumnRenderer(TELNET_COLUMN, new DefaultTableCellRenderer() {
			public void setValue(Object value) {
				setText(((Boolean) value).booleanValue() ? GlobalResources
						.getLocalString("ACLView.ProtoAllowed") : "");
			}
		});
		table.setColumnRenderer(SSH_COLUMN, new DefaultTableCellRenderer() {
			public void setValue(Object value) {
				setText(((Boolean) value).booleanValue() ? GlobalResources
						.getLocalString("ACLView.ProtoAllowed") : "");
			}
		});
		table.setColumnRenderer(SNMP_COLUMN, new DefaultTableCellRenderer() {
			public void setValue(Object value) {
				setText(((Boolean) value).booleanValue() ? GlobalResources
						.getLocalString("ACLView.ProtoAllowed") : "");
			}
		});
		table.setColumnRenderer(HTTP_COLUMN, new DefaultTableCellRenderer() {
			public void setValue(Object value) {
				setText(((Boolean) value).booleanValue() ? GlobalResources
						.getLocalString("ACLView.ProtoAllowed") : "");
			}
		});
		// Keeps the peer link usable when the screen is read-only, because navigating changes
		// nothing.
		b_viewpeer.setEnabledOnReadOnly(true);
	}
	
	/**
	 * Refreshes the view from the model.
	 */
	public void refreshFromModel() {
		// The base refresh runs first so that the model read on the next line is the current one.
		super.refreshFromModel();
		ACLModel model = (ACLModel) super.getModel();

		v_state
				.setText(model.isACLEnabled() ? GlobalResources
						.getLocalString("ACLView.ACLEnabled")
						: GlobalResources
								.getLocalString("ACLView.ACLDisabled"));

		// The warning is a localization key that is appended to the showerror command. For
		// example, 20 hosts on an element without 5.2 support gives the error, but on a 5.2-and-up
		// element 20 < 100 opens the add dialog.
		String aclHostsMaxWarning = getAclHostsMaxNumWarning();
		addButton.setActionCommand(model.getACLHostsCount() < getAclHostsMaxNum() ? "invokedialog:com.zalvaLix.pcgui.view.dialog.ACLHostAddDialogContent"
                                : "showerror:"+aclHostsMaxWarning);
		// Configure is disabled only when there are no hosts and ACL is also disabled.
		b_Config.setEnabled(model.getACLHostsCount() != 0
				|| model.isACLEnabled());
		updateEditButtonVisibility(model.getACLHostsCount() != 0);
		// Delete needs at least one host and is blocked when the single remaining host would be
		// removed while ACL is enabled. For example, a count of 1 with ACL enabled gives false, a
		// count of 1 with ACL disabled gives true, and a count of 0 gives false.
		updateDeleteButtonVisibility((model.getACLHostsCount() != 1 || !model
				.isACLEnabled())
				&& model.getACLHostsCount() != 0);
		// ANDing with the current state means this line can turn the link off but never turn it
		// on.
		b_viewpeer.setEnabled(b_viewpeer.isEnabled()
				&& model.isPeerAdminable());
		// An attached element navigates to its peer; otherwise the link goes to the attached
		// element.
		if (b_viewpeer.isEnabled())
			b_viewpeer.setActionCommand("navigate:"
					+ (((MetaLightNE) model.getMetaLightNE()).isAttached() ? "peer" : "attached")
					+ ":com.zalvaLix.pcgui.model.config.ACLModel");
		// The column set follows the element's SSH support on each refresh, replacing whatever
		// jbInit or setVersionSupport installed.
		if(((MetaLightNE) model.getMetaLightNE()).isSupported(SupportItem.SSH)) {
			table.setColumns(columnsWithSSH);
		} else {
			table.setColumns(columnsWithOutSSH);			
		}
		b_viewpeer.setText(GlobalResources
				.getLocalString("ACLView.ViewInPeer"));
		// The table is refreshed after its columns are replaced, so rows are drawn with the
		// current column set.
		table.refresh();
	}

	/** Table model will be set by the model */
	public void setModelObject(ConfigScreenModel model) {
		// A null model clears the table data instead of failing on the cast.
		super.setModelObject(model);
		table
				.setEntityTableData(model == null ? null
						: ((ACLModel) model).getTableData());
	}

	/** table columns are rebuilt according to SSH support */
	public void setVersionSupport(MLSupport ver) {
		// Only an SSH support value of 3 selects the columns that include SSH.
		if(ver.getSshSupport() == 3) {
			table.setColumns(columnsWithSSH);
		} else {
			table.setColumns(columnsWithOutSSH);			
		}
		b_viewpeer.setSupport(ver.getRtAsPeerSupport());
	}
	
	/** Layout of this view  */
	private void jbInit() throws Exception {
		// Lays the screen out on a grid: the config group is on row 0, the details group on row 2,
		// and the table on row 3 takes all extra space; the buttons sit right and the peer link
		// left on row 4.
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
		JPanel jPanel1 = new JPanel();
		FlowLayout flowLayout1 = new FlowLayout();
		GroupPanel p_config = new GroupPanel();
		GroupPanel p_details = new GroupPanel();
		FieldLabel l_state = new FieldLabel();
		JPanel p_details_links = new JPanel();
		setLayout(gridBagLayout1);
		table.setBackground(Color.white);
		// The SSH column set is only a default until refreshFromModel or setVersionSupport chooses
		// the columns.
		table.setColumns(columnsWithSSH);
		jScrollPane1.setViewportView(table);
		jPanel1.setLayout(flowLayout1);
		jPanel1.setOpaque(false);
		p_details_links.setOpaque(false);
		p_details_links.setLayout(new FlowLayout());
		p_config.setTitle(GlobalResources
				.getLocalString("ACLView.ConfigPanelTitle"));
		p_details.setTitle(GlobalResources
				.getLocalString("ACLView.DetailsPanelTitle"));
		l_state.setText(GlobalResources.getLocalString("ACLView.State"));
		editButton.setText(GlobalResources
				.getLocalString("ACLView.EditACLHost"));
		deleteButton.setText(GlobalResources
				.getLocalString("ACLView.DeleteACLHost"));
		addButton.setText(GlobalResources
				.getLocalString("ACLView.AddACLHost"));
		b_Config.setText(GlobalResources
				.getLocalString("ACLView.Button.Configure"));
		// An "invokedialog:" command names the dialog content class to open; delete and edit keep
		// fixed commands, while add's command changes with the host count.
		deleteButton
				.setActionCommand("invokedialog:com.zalvaLix"
						+ ".pcgui.view.dialog.ACLHostDeleteDialogContent");
		editButton.setActionCommand("invokedialog:"
				+ "com.zalvaLix.pcgui.view.dialog.ACLHostEditDialogContent");
		b_Config.setActionCommand("invokedialog:"
				+ "com.zalvaLix.pcgui.view.dialog.ACLConfigDialogContent");
		flowLayout1.setHgap(4);
		flowLayout1.setVgap(0);
		// Placeholder shown until the first refreshFromModel sets the real state.
		v_state.setText("---");
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so each group panel spans the whole
		// row.
		add(p_config, new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));
		p_config.add(l_state, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3,
						19, 0, 0), 0, 0));
		p_config.add(v_state, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3,
						5, 0, 0), 0, 0));
		p_config.add(b_Config, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(0,
						0, 0, 3), 0, 0));
		add(p_details, new GridBagConstraints(0, 2, 0, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(10, 0, 0, 0), 0, 0));
		// Weights of 1.0 on both axes plus BOTH fill let the table grow with the panel.
		add(jScrollPane1, new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(
						9, 9, 9, 3), 0, 0));
		add(jPanel1, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5,
						0, 4, -1), 0, 0));
		// The links panel and the peer link share cell (0,4) and overlap there; the link is
		// anchored to the southwest.
		add(p_details_links, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						4, 0, 0), 0, 0));
		add(b_viewpeer, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0,
				GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE,
				new Insets(5, 9, 4, 0), 0, 0));
		jPanel1.add(addButton, null);
		jPanel1.add(editButton, null);
		jPanel1.add(deleteButton, null);
	}

	
	/**
	 * Sets edit button visibility.
	 * 
	 * @param isVisibile Is visible.
	 */
	public void updateEditButtonVisibility(boolean isVisibile) {
		// Showing the button turns its dynamic enabling back on and refreshes all three buttons.
		// Hiding it is queued on the Swing event thread, so the disable runs after the events
		// already pending.
		if (isVisibile) {
			editButton.setDynamicRefreshEnabled(true);
			editButton.refresh();
			deleteButton.refresh();
                        addButton.refresh();
		} else {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					editButton.setEnabled(false);
					editButton.setDynamicRefreshEnabled(false);
				}
			});
		}
	}

	/**
	 * Sets delete button visibility.
	 * 
	 * @param isVisibile Is visible.
	 */
	public void updateDeleteButtonVisibility(boolean isVisibile) {
		// Mirrors updateEditButtonVisibility for the delete button; both paths refresh all three
		// buttons when showing.
		if (isVisibile) {
			deleteButton.setDynamicRefreshEnabled(true);
			editButton.refresh();
			deleteButton.refresh();
                        addButton.refresh();
		} else {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					deleteButton.setEnabled(false);
					deleteButton.setDynamicRefreshEnabled(false);
				}
			});
		}
	}

	/**
	 * Returns the table's current selection, which single-selection mode limits to one host or
	 * none.
	 */
	public IAgentEntity[] getSelctedEntities() {
		return table.getSelectedEntities();
	}
        
        /**
         * Elements with TL1 5.2-and-up support allow 100 hosts; all others allow 20.
         * refreshFromModel compares the host count against this value.
         */
        public int getAclHostsMaxNum(){
                if (((MetaLightNE)model.getMetaLightNE()).getProductSupport().isTl1VerSupport_5_2andUp()){
                    return ACL_HOSTS_MAX_NUM_100;
                }
                return ACL_HOSTS_MAX_NUM;
        }
        
        /**
         * Returns a localization key rather than text. The key is chosen by the same version test
         * as getAclHostsMaxNum, so the error message matches the limit being enforced.
         */
        public String getAclHostsMaxNumWarning(){
                if (((MetaLightNE)model.getMetaLightNE()).getProductSupport().isTl1VerSupport_5_2andUp()){
                    return "ACLView.ErrorMSG.TooManyACLHosts100";
                }
                return "ACLView.ErrorMSG.TooManyACLHosts";
        }
        
        /**
         * The base class is torn down first; then the table drops its data so it keeps no
         * reference to the model.
         */
        public void destroy(){
            super.destroy();
            table.setEntityTableData(null);
        }
}
