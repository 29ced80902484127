/*
 * Shows a device's connections as a sortable table, with a bandwidth summary panel below it and a
 * Configuration button that opens a dialog. The constructor builds the Swing layout through
 * jbInit, then installs the column set, the default sort column and the cell renderers.
 * setModelObject binds a ConnectionsModel: it sets the Ethernet or ATM flag on the shared
 * bandwidth renderer, feeds the table its data, and picks a scrolled or unscrolled table by DS3
 * type. refreshFromModel reloads the table and chooses the column set by priority support. It also
 * fills the required, available and unused bandwidth labels. initButtonsActions wires the
 * Configuration button to its dialog.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.Connection;
import com.belreNex.mlenum.ConnStatus;
import com.belreNex.mlenum.DS3Type;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.comp.GroupPanel;
import com.belreNex.pcgui.comp.LinkButton;
import com.belreNex.pcgui.comp.ValueLabel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.COHSLModel;
import com.belreNex.pcgui.model.config.ConnectionsModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.MultipleEntitiesDialogContent;
import com.belreNex.pcgui.view.dialog.ConnectionsDialogContent;
import com.belreNex.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * This class implements the "Connections" tab in the ObjectArea.
 */
public class ConnectionsView extends ConfigView implements
		ListSelectionListener {

	// /////////////////////////////////////////////////////////////////////////
	// Static Members
	// /////////////////////////////////////////////////////////////////////////

	private static final String TABLE_NAME = "ConnectionsTable";

	/**
	 * Column keys are the table name, a dot and a suffix, for example "ConnectionsTable.Source".
	 * The same keys identify columns in setDefaultSortingColumn, setColumnRenderer and setSupport.
	 */
	private static final String SRC_COL = TABLE_NAME + '.' + "Source";

	private static final String DEST_COL = TABLE_NAME + '.' + "Destination";

	private static final String ENABLED_COL = TABLE_NAME + '.' + "Enabled";

	private static final String PRIO_COL = TABLE_NAME + '.' + "Priority";

	private static final String CONNSTATUS_COL = TABLE_NAME + '.'
			+ "Connection";

	private static final String CONNBWAVAIL_COL = TABLE_NAME + '.'
			+ "BWAvailable";

	private static final String CONNBW_COL = TABLE_NAME + '.' + "BWRequired";

	/**
	 * Orders connections by priority. Both priorities null compare equal; a null priority sorts
	 * before a non-null one.
	 */
	private static final Comparator<Object> PRIO_COMPARATOR = new Comparator<Object>() {

		// Casts both arguments to Connection, so the table must only hold Connection rows.
		// Example: a null priority against priority 3 gives -1, so null rows sort first in
		// ascending order.
		public int compare(Object o1, Object o2) {
			if (((Connection) o1).getPriority() == null
					&& ((Connection) o2).getPriority() == null)
				return 0;
			else if (((Connection) o1).getPriority() == null
					&& ((Connection) o2).getPriority() != null)
				return -1;
			else if (((Connection) o2).getPriority() == null)
				return 1;

			return ((Connection) o1).getPriority().compareTo(
					((Connection) o2).getPriority());
		}

		// Reports no other comparator as equal to this one.
		public boolean equals(Object obj) {
			return false;
		}
	};

	/**
	 * Orders connections by status, with the same null handling as PRIO_COMPARATOR.
	 */
	private static final Comparator<Object> STATUS_COMPARATOR = new Comparator<Object>() {

		// Non-null statuses are ordered by ConnStatus.compareTo; nulls come first, as in
		// PRIO_COMPARATOR.
		public int compare(Object o1, Object o2) {
			if (((Connection) o1).getStatus() == null
					&& ((Connection) o2).getStatus() == null)
				return 0;
			else if (((Connection) o1).getStatus() == null
					&& ((Connection) o2).getStatus() != null)
				return -1;
			else if (((Connection) o2).getStatus() == null)
				return 1;

			return ((Connection) o1).getStatus().compareTo(
					((Connection) o2).getStatus());
		}

		public boolean equals(Object obj) {
			return false;
		}
	};

	/**
	 * Sorts by the rendered text, not by the number, so the order is string order. For example,
	 * the strings "64" and "128" compare with "64" last.
	 */
	private static final Comparator<Object> BWREQ_COMPARATOR = new Comparator<Object>() {
		// This renderer is private to the static comparator and fixed to the non-Ethernet format.
		// Sort keys therefore ignore the per-model flag that setModelObject puts on the view's
		// bwRenderer.
		private BWRenderer bwren = new BWRenderer(false);

		public int compare(Object o1, Object o2) {
			// A null bandwidth value renders as "", which sorts before any non-empty text.
			String str1 = bwren.getText(ConnectionsModel
					.getTableReqBWValue((Connection) o1));
			String str2 = bwren.getText(ConnectionsModel
					.getTableReqBWValue((Connection) o2));

			return str1.compareTo(str2);
		}

		public boolean equals(Object obj) {
			return false;
		}
	};

	/**
	 * Same string-order sort as BWREQ_COMPARATOR, applied to the available-bandwidth value of each
	 * row.
	 */
	private static final Comparator<Object> BWAVAIL_COMPARATOR = new Comparator<Object>() {
		private BWRenderer bwren = new BWRenderer(false);

		public int compare(Object o1, Object o2) {
			String str1 = bwren.getText(ConnectionsModel
					.getTableAvailBWValue((Connection) o1));
			String str2 = bwren.getText(ConnectionsModel
					.getTableAvailBWValue((Connection) o2));

			return str1.compareTo(str2);
		}

		public boolean equals(Object obj) {
			return false;
		}
	};

	// /////////////////////////////////////////////////////////////////////////
	// Nested Classes
	// /////////////////////////////////////////////////////////////////////////

	/**
	 * The renderer for the connection status.
	 */
	private static final class ConnStatusRenderer extends DefaultTableCellRenderer {
		/*
		 * This method formats the value of the table cell
		 */
		protected void setValue(Object value) {
			// The cell value is the whole Connection, not a status, so a null row or a null status
			// renders as an empty cell.
			if (value == null)
				setText("");
			else {
				// get the status to render
				ConnStatus status = ((Connection) value).getStatus();
				if (status == null)
					setText("");
				else {
					// Only ACTIVE and PARTIAL show the bare localized status name. Every other
					// status is wrapped in the NoServiceFormat pattern together with a reason.
					if (status == ConnStatus.ACTIVE
							|| status == ConnStatus.PARTIAL)
						setText(GlobalResources.getLocalString(status));
					else {
						String reason;
						// For SUSPENDED, the reason depends on isHslMgmt: it gives the
						// management-only text when true and the no-bandwidth text when false.
						// Other statuses use their own localized name as the reason.
						if (status == ConnStatus.SUSPENDED) {
							if (((Connection) value).isHslMgmt())
								reason = GlobalResources
										.getLocalString("ConnectionsView.MgmtOnly");
							else
								reason = GlobalResources
										.getLocalString("ConnectionsView.NoBW");
						} else
							reason = GlobalResources.getLocalString(status);

						setText(MessageFormat
								.format(
										GlobalResources
												.getLocalString("ConnectionsView.NoServiceFormat"),
										reason));
					}

					// Only ACTIVE uses the normal value colour; PARTIAL and every other status are
					// drawn in red.
					setForeground(status == ConnStatus.ACTIVE ? UIResources
							.getColorResource("ObjectArea.ValueLabel.FG")
							: UIResources
									.getColorResource("ObjectArea.RedLabel.FG"));
				}
			}
		}

	}

	/**
	 * A renderer for the BW fields.
	 */
	private static class BWRenderer extends DefaultTableCellRenderer {
		/**
		 * False unless it is set through the constructor or setVersion, so the no-argument
		 * instance starts in the non-Ethernet format.
		 */
		private boolean isEthFormat;

		BWRenderer() {
			super();
		}

		BWRenderer(boolean isEthFormat) {
			super();
			this.isEthFormat = isEthFormat;
		}

		/**
		 * Called from setModelObject with the model's ETH_PORTS support, so both bandwidth columns
		 * switch format together.
		 */
		void setVersion(boolean isEthFormat) {
			this.isEthFormat = isEthFormat;
		}

		/**
		 * Cell rendering goes through getText, the same formatting the bandwidth comparators use.
		 */
		public void setValue(Object value) {
			setText(getText(value));
		}

		/**
		 * Formats a bandwidth value. Null gives "". An Integer in Ethernet format goes into
		 * ETHBWFormat. An Integer above 0 in the other format goes into ATMBWFormat with the value
		 * and Connection.kbps2cells of it. An Integer of 0 or below, for example 0, prints as
		 * plain "0". Any other type uses toString.
		 */
		String getText(Object value) {
			if (value == null)
				return "";

			if (value instanceof Integer) {
				if (isEthFormat)
					return MessageFormat.format(GlobalResources
							.getLocalString("ConnectionsView.ETHBWFormat"),
							value);
				else if (((Integer) value).intValue() > 0)
					return MessageFormat.format(
									GlobalResources.getLocalString("ConnectionsView.ATMBWFormat"),
									value, new Integer(
											Connection.kbps2cells((Integer) value)));
				else
					return value.toString();
			} else
				return value.toString();
		}
	}

	// /////////////////////////////////////////////////////////////////////////
	// Static Private Members
	// /////////////////////////////////////////////////////////////////////////
	private static final EntityTable.ColumnDescriptor[] columns = {
			new EntityTable.ColumnDescriptor(SRC_COL, 64,
					EntityTable.AID_COMPARATOR),
			new EntityTable.ColumnDescriptor(DEST_COL, 73,
					EntityTable.AID_COMPARATOR),
			new EntityTable.ColumnDescriptor(ENABLED_COL, 53,
					EntityTable.ENABLED_COPARATOR),
			new EntityTable.ColumnDescriptor(PRIO_COL, 59, PRIO_COMPARATOR),
			new EntityTable.ColumnDescriptor(CONNBW_COL, 97, BWREQ_COMPARATOR),
			new EntityTable.ColumnDescriptor(CONNBWAVAIL_COL, 104,
					BWAVAIL_COMPARATOR),
			new EntityTable.ColumnDescriptor(CONNSTATUS_COL, 114,
					STATUS_COMPARATOR) };

	// 1.00E
	private static final EntityTable.ColumnDescriptor[] columns_100e = {
			new EntityTable.ColumnDescriptor(SRC_COL, 71),
			new EntityTable.ColumnDescriptor(DEST_COL, 71),
			new EntityTable.ColumnDescriptor(ENABLED_COL, 57),
			new EntityTable.ColumnDescriptor(CONNBW_COL, 109),
			new EntityTable.ColumnDescriptor(CONNBWAVAIL_COL, 108),
			new EntityTable.ColumnDescriptor(CONNSTATUS_COL, 164) };

	// /////////////////////////////////////////////////////////////////////////
	// Member Variables
	// /////////////////////////////////////////////////////////////////////////
	private final EntityTable table = new EntityTable();

	/**
	 * One renderer instance serves both the required and the available bandwidth columns; its
	 * format flag follows the current model.
	 */
	private final BWRenderer bwRenderer = new BWRenderer();

	/**
	 * Holds the table when the DS3 type is CHANN. Otherwise p_table and p_tableBorder hold it
	 * without scrolling.
	 */
	private final JScrollPane sp_table = EntityTable.createScrollPaneForEntityTable();

	private final JPanel p_table = new JPanel(new BorderLayout());

	private final JPanel p_tableBorder = new JPanel(new BorderLayout());

	private final DynamicButton b_Configuration = new DynamicButton();

	private final FieldLabel l_bwreq = new FieldLabel();

	private final ValueLabel v_bwreq = new ValueLabel();

	private final FieldLabel l_bwavail = new FieldLabel();

	private final ValueLabel v_bwavail = new ValueLabel();

	private final FieldLabel l_bwunused = new FieldLabel();

	private final ValueLabel v_bwunused = new ValueLabel();

	/**
	 * Unit label that sits beside the required-bandwidth value and is hidden and shown together
	 * with it.
	 */
	private final ValueLabel v_kbps2 = new ValueLabel();

	/**
	 * p_dummy1 and p_dummy2 take the spare vertical space (weighty 1.0). Whichever is visible
	 * decides whether the table area stretches (p_dummy1, same cell as the table) or the space
	 * goes below the table (p_dummy2).
	 */
	private final JPanel p_dummy1 = new JPanel();

	private final JPanel p_dummy2 = new JPanel();

	private final LinkButton b_hsl = new LinkButton();

	// /////////////////////////////////////////////////////////////////////////
	// Constructors
	// /////////////////////////////////////////////////////////////////////////
	public ConnectionsView() {
		// The tree-label and title formats come from localized patterns. setVersionSupport
		// rebuilds them in the same way.
		super(ConfigViewTypeSpecifier.CONNECTIONS);
		treeLabelFormat = new MessageFormat(GlobalResources
				.getLocalString("ConnectionsView.TreeLabelFormat"));
		titleFormat = new MessageFormat(GlobalResources
				.getLocalString("ConnectionsView.TitleFormat"));
		// A layout failure is only printed, and table setup below still runs on whatever
		// components were built.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Starts with the full column set, including priority, sorted by source. Renderers are
		// bound by column key, so they also apply when a later setColumns swaps the column set.
		table.setDefaultSortingColumn(SRC_COL);
		table.setColumns(columns);
		table.setColumnRenderer(ENABLED_COL, EntityTable.primaryStateRenderer);
		table.setColumnRenderer(CONNBWAVAIL_COL, bwRenderer);
		table.setColumnRenderer(CONNBW_COL, bwRenderer);
		table.setColumnRenderer(CONNSTATUS_COL, new ConnStatusRenderer() );
	}

	/**
	 * Priority support values 2 and 3 keep the full columns and pass the level to the priority
	 * column. Any other value switches to the six-column set without priority, whose descriptors
	 * carry no comparators. Requires a non-null ver.
	 */
	public void setVersionSupport(MLSupport ver) {
		if (ver.getConnPrioSupport() == 3
				|| ver.getConnPrioSupport() == 2) {
			table.setColumns(columns);
			table.setSupport(PRIO_COL, ver.getConnPrioSupport());
		} else
			table.setColumns(columns_100e);

		treeLabelFormat = new MessageFormat(GlobalResources
				.getLocalString("ConnectionsView.TreeLabelFormat"));
		titleFormat = new MessageFormat(GlobalResources
				.getLocalString("ConnectionsView.TitleFormat"));
	}

	/**
	 * This method update the view from the model.
	 */
	public void refreshFromModel() {
		super.refreshFromModel();

		table.refresh(); // refresh the connection table
		// Runs after the table refresh and chooses the column set from CONN_PRIORITY support. This
		// overrides whichever set setVersionSupport chose earlier.
		if (model.getMetaLightNE().isSupported(SupportItem.CONN_PRIORITY))
			table.setColumns(columns);
		else
			table.setColumns(columns_100e);

		// From here on, model is this local cast, which shadows the field read on the lines above.
		ConnectionsModel model = (ConnectionsModel) this.getModel();

		// connection values
		v_bwavail.setText(model.getAvailableBW() != null ? model
				.getAvailableBW() : new Integer(0));

		// The required value is passed on as is, including null, while a null available value is
		// shown as 0.
		v_bwreq.setText(model.getRequiredBW());
		// With Ethernet ports the required row and its second unit label are hidden. The other
		// branch makes them visible again.
		if (model.getMetaLightNE().isSupported(SupportItem.ETH_PORTS)) {
			l_bwavail.setText(GlobalResources
					.getLocalString("ConnectionsView.BWAvailabel100e"));

			l_bwreq.setText(GlobalResources
					.getLocalString("ConnectionsView.BWRequired100e"));

			l_bwreq.setVisible(false);
			v_bwreq.setVisible(false);
			v_kbps2.setVisible(false);
		} else {
			l_bwavail.setText(GlobalResources
					.getLocalString("ConnectionsView.BWAvailabel"));

			l_bwreq.setText(GlobalResources
					.getLocalString("ConnectionsView.BWRequired"));
			l_bwreq.setVisible(true);
			v_bwreq.setVisible(true);
			v_kbps2.setVisible(true);
		}
		// the state of the connection Configuration button
		b_Configuration.setEnabled(model.isEnable() && model.isEditable());

		// If either value is missing, unused bandwidth shows "0" in the normal colour. Otherwise
		// it is available minus required. Example: 1000 available and 1500 required gives -500,
		// shown as 500 in red under the "Minus" label. 1500 and 1000 gives 500 in the normal
		// colour.
		if (model.getAvailableBW() == null || model.getRequiredBW() == null) {
			v_bwunused.setText("0");
			v_bwunused.setForeground(UIResources
					.getColorResource("ObjectArea.ValueLabel.FG"));
			l_bwunused.setText(GlobalResources
					.getLocalString("ConnectionsView.BWUnused"));
		} else {
			// show negative bandwidth in red color
			int bwunused = model.getAvailableBW().intValue()
					- model.getRequiredBW().intValue();

			if (bwunused < 0) {
				v_bwunused.setText(new Integer(-bwunused));
				v_bwunused.setForeground(UIResources
						.getColorResource("ObjectArea.RedLabel.FG"));
				l_bwunused.setText(GlobalResources
						.getLocalString("ConnectionsView.BWUnusedMinus"));
			} else {
				v_bwunused.setText(new Integer(bwunused));
				v_bwunused.setForeground(UIResources
						.getColorResource("ObjectArea.ValueLabel.FG"));
				l_bwunused.setText(GlobalResources
						.getLocalString("ConnectionsView.BWUnused"));
			}
		}
	}

	/**
	 * This method sets the model object and lays out the connections table
	 * according to the model's DS3 type.
	 */
	public void setModelObject(ConfigScreenModel model) {
		// A null model only detaches this view from the table's selection events. A non-null model
		// must be a ConnectionsModel, because it is cast below.
		super.setModelObject(model);
		if (model != null) {
			bwRenderer.setVersion(model.getMetaLightNE().isSupported(SupportItem.ETH_PORTS));
			
			// Builds a navigation command of the form "navigate:attached:<COHSLModel class name>"
			// or "navigate:peer:…", depending on whether the device is attached.
			b_hsl.setActionCommand("navigate:"
					+ (model.getMetaLightNE().isAttached() ? "attached"
							: "peer") + ":" + COHSLModel.class.getName());

			table
					.setEntityTableData(((ConnectionsModel) model)
							.getTableData());

			table.getSelectionModel().addListSelectionListener(this);

			// Channelized DS3 shows the table in the scroll pane. Other types show it in the
			// bordered panel at its full preferred height.
			if (((ConnectionsModel) model).getDS3Type() == DS3Type.CHANN) {
				sp_table.setViewportView(table);
				p_dummy1.setVisible(true);
				p_dummy2.setVisible(false);
				p_table.setVisible(false);
				sp_table.setVisible(true);
			} else {
				// A JTable outside a JScrollPane does not place its header, so the header is added
				// by hand above the table.
				p_table.add(p_tableBorder, BorderLayout.NORTH);
				p_tableBorder.add(table.getTableHeader(), BorderLayout.NORTH);
				p_tableBorder.add(table, BorderLayout.CENTER);
				p_dummy1.setVisible(false);
				p_dummy2.setVisible(true);
				p_table.setVisible(true);
				sp_table.setVisible(false);
			}
		} else
			table.getSelectionModel().removeListSelectionListener(this);
	}

	/**
	 * the method constructs the specific components in the view
	 */
	private void jbInit() throws Exception {
		// Builds two rows in this view: the table area (jPanel1) and the bandwidth group
		// (p_BWStatus).
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		JPanel jPanel1 = new JPanel();
		JPanel jPanel2 = new JPanel();
		GridBagLayout gridBagLayout2 = new GridBagLayout();
		GridLayout gridLayout1 = new GridLayout();
		GroupPanel p_BWStatus = new GroupPanel();
		ValueLabel v_kbps1 = new ValueLabel();
		ValueLabel v_kbps3 = new ValueLabel();

		this.setLayout(gridBagLayout1);
		jPanel1.setLayout(gridBagLayout2);
		jPanel2.setLayout(gridLayout1);

		p_dummy2.setVisible(false);
		p_dummy2.setOpaque(false);

		b_Configuration.setText(GlobalResources
				.getLocalString("ConnectionsView.Button.Config"));

		jPanel2.setOpaque(false);
		jPanel1.setOpaque(false);
		sp_table.setOpaque(false);
		// A white viewport makes the empty area below the last row match the table background.
		sp_table.getViewport().setBackground(Color.white);
		gridLayout1.setHgap(4);
		l_bwreq.setText(GlobalResources
				.getLocalString("ConnectionsView.BWRequired"));
		l_bwavail.setText(GlobalResources
				.getLocalString("ConnectionsView.BWAvailabel"));
		l_bwunused.setText(GlobalResources
				.getLocalString("ConnectionsView.BWUnused"));
		// Placeholders shown until the first refreshFromModel fills in real values.
		v_bwreq.setText("---");
		v_bwavail.setText("---");
		v_bwunused.setText("---");
		v_kbps1.setText(GlobalResources.getLocalString("Bandwidth.kbps"));
		v_kbps2.setText(GlobalResources.getLocalString("Bandwidth.kbps"));
		v_kbps3.setText(GlobalResources.getLocalString("Bandwidth.kbps"));
		p_BWStatus.setTitle(GlobalResources
				.getLocalString("ConnectionsView.BandwidthStatusPanelTitle"));
		p_tableBorder.setBorder(BorderFactory.createLineBorder(UIResources
				.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
		p_table.setOpaque(false);
		p_tableBorder.setOpaque(false);
		p_dummy1.setOpaque(false);
		b_hsl.setText(GlobalResources
				.getLocalString("ConnectionsView.Button.ViewHSL"));
		this.add(jPanel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
		jPanel1
				.add(jPanel2, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
						GridBagConstraints.NORTHEAST,
						GridBagConstraints.NONE, new Insets(5, 0, 0, 3), 0, 0));
		jPanel1
				.add(p_dummy2, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0,
						GridBagConstraints.CENTER, GridBagConstraints.NONE,
						new Insets(0, 0, 0, 0), 0, 0));
		jPanel2.add(b_Configuration, null);

		// sp_table, p_table and p_dummy1 all occupy grid cell (0,0). GridBagLayout ignores
		// invisible components, so the visibility set in setModelObject decides which one takes
		// the cell.
		jPanel1.add(sp_table, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				new Insets(5, 9, 5, 3), 0, 0));

		jPanel1.add(p_table, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				new Insets(5, 9, 0, 3), 0, 0));
		jPanel1.add(p_dummy1, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));

		this.add(p_BWStatus, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				new Insets(5, 0, 10, 0), 0, 0));
		// Rows in the group are: required (row 0), available (row 1) and unused (row 2). Each row
		// has a label, a right-aligned value and a unit label that absorbs the extra width.
		p_BWStatus
				.add(l_bwavail, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(5, 19, 0, 0), 0, 0));
		p_BWStatus
				.add(v_bwavail, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
						GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(5, 5, 0, 0), 0, 0));
		p_BWStatus
				.add(v_kbps1, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(5, 5, 0, 0), 0, 0));
		p_BWStatus
				.add(l_bwreq, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(3, 19, 0, 0), 0, 0));
		p_BWStatus
				.add(v_bwreq, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(3, 5, 0, 0), 0, 0));
		p_BWStatus
				.add(v_kbps2, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(3, 5, 0, 0), 0, 0));
		p_BWStatus
				.add(l_bwunused, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(3, 19, 0, 0), 0, 0));
		p_BWStatus
				.add(v_bwunused, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
						GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(3, 5, 0, 0), 0, 0));
		p_BWStatus
  				.add(v_kbps3, new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(3, 5, 0, 0), 0, 0));
	}

	public void valueChanged(ListSelectionEvent e) {
		ConnectionsModel model = (ConnectionsModel) this.model;
	}

	// /////////////////////////////////////////////////////////////////////////
	// Overriding Methods
	// /////////////////////////////////////////////////////////////////////////
	public MessageFormat getTitleFormat() {
		// Builds a fresh format from the general CPE title resource on each call, instead of
		// returning the titleFormat set in the constructor.
		return new MessageFormat(GlobalResources
				.getLocalString("CPEScreens.GenralTitle"));
	}

	/**
	 * This method initializes the buttons actions.
	 */
	public void initButtonsActions() {
		// The Configuration button opens a MultipleEntitiesDialogContent. It passes the TL1
		// commands from ConnectionsDialogContent and that class's name as its argument.
		b_Configuration.setDialogToInvoke(MultipleEntitiesDialogContent.class);
		b_Configuration.setTl1Commands(ConnectionsDialogContent
				.getTl1Command());
		b_Configuration.setArgs(ConnectionsDialogContent.class.getName());
	}
}
