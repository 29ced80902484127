/*
 * Shows the T1 channels of one T3 channel in a sortable entity table, with a fixed five-by-three
 * grid of connection counts read from the parent T3 channel model. The grid also carries buttons
 * for the PM dialogs and alarm editing, and links to the peer, clock and connections screens. The
 * constructor sets the cell renderers, styles and lays out the components, and then binds the
 * buttons. setModelObject must run with a non-null model before refreshFromModel. It picks the CO
 * or RT column set, installs the grid's table model and loads the rows, and refreshFromModel then
 * repaints both tables and sets button states. The priority and status comparators read connection
 * data from the CO side of the channel's NE pair.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.metalight.IConnection;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.zalvaLix.metalight.COMetaLightNE;
import com.zalvaLix.metalight.Clock;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.metalight.PerformanceMonitoring;
import com.zalvaLix.metalight.T1Channel;
import com.zalvaLix.mlenum.ConnPriority;
import com.zalvaLix.mlenum.ConnStatus;
import com.zalvaLix.mlenum.DSFacilityAid;
import com.zalvaLix.mlenum.TimingReference;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.LinesBorder;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.AlarmProvisioningButton;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.comp.GroupPanel;
import com.zalvaLix.pcgui.comp.LinkButton;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.T1ChannelListModel;
import com.zalvaLix.pcgui.model.config.T3ChannModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.PerformanceMonitoredView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

public class T1ChannelListView extends ConfigView implements PerformanceMonitoredView
{
	/**
	 * Font used only to measure the grid's "Connections" title, so the grid's first column is
	 * never narrower than that text.
	 */
	private static Font fieldLabelFont = UIResources.getFontResource("ObjectArea.ValueLabel.FONT");

	/**
	 * Column keys that bind renderers, comparators and the default sort column; each
	 * setColumnRenderer and setDefaultSortingColumn call must pass one of these exact strings.
	 */
	private static final String TABLE_NAME          = "T1ChannelListTable";
	private static final String AID_COLUMN          = "T1ChannelListTable.Aid";
	private static final String ALARMS_COLUMN       = "T1ChannelListTable.Alarms";
	private static final String CONNPRIO_COLUMN     = "T1ChannelListTable.ConnPrio";
	private static final String CONNSTATUS_COLUMN   = "T1ChannelListTable.ConnStatus";
	private static final String CLOCK_COLUMN		= "T1ChannelListTable.Clock";

	/**
	 * Row indices of the connection grid: row 0 holds the column headers, rows 1 to 3 hold one
	 * priority each, and row 4 holds the totals, which is why Model is built with 5 rows.
	 */
	private static int ROW_TOTAL       = 4,
                       ROW_HIGH_PRIO   = 1,
                       ROW_MEDIUM_PRIO = 2,
                       ROW_LOW_PRIO    = 3;
	/**
	 * Column indices of the connection grid; column 0 holds the row labels, so Model needs 3
	 * columns.
	 */
	private static int COL_DEFINED   = 1, 
			           COL_SUSPENDED = 2;
	
	/**
	 * Orders channels by their connection priority. It only sorts while the CO of the pair is
	 * logged in; otherwise every pair compares equal and the current order stays. Both channels
	 * are looked up on the NE of the first one, or on the CO peer of its pair when that NE is
	 * an RT.
	 */
	private static final Comparator PRIO_COMPARATOR   = new Comparator()
														{
																public int compare(Object o1, Object o2)
																{
																	// When the CO of the pair is not logged in, the
																	// method returns 0 at once, without looking up any
																	// connection.
																	if (((T1Channel)o1).getMetaLightNE().getPair().getCOStatus() 
																		== NEConnectionStatus.LOGGED_IN)
																	{
																		MetaLightNE ne = ((T1Channel)o1).getMetaLightNE();
																		if (!(ne instanceof COMetaLightNE))
																			ne = (MetaLightNE) ne.getPair().getPeer(ne);
																		IConnection conn1 = ((COMetaLightNE) ne).getConnection((DSFacilityAid) ((T1Channel)o1).getAid()),
																					conn2 = ((COMetaLightNE) ne).getConnection((DSFacilityAid) ((T1Channel)o2).getAid());
																	
																		// If only the first priority is null, the comparison
																		// is made from the second priority and the sign is
																		// flipped, so the result still reads from o1's side.
																		if (conn1.getPriority() == null && conn2.getPriority() == null)
																			return 0;
																		else if (conn1.getPriority() != null)
																			return ((ConnPriority)conn1.getPriority()).compareTo((ConnPriority)conn2.getPriority());
																		else
																			return ((ConnPriority)conn2.getPriority()).compareTo((ConnPriority)conn1.getPriority()) * -1;
																	}
																	else
																	{
																		return 0;
																	}
																
																}

																// Returning false means this comparator never counts
																// as equal to any other comparator, itself included,
																// which the Comparator contract allows.
																public boolean equals(Object obj)
																{
																	return false;
																}
															};
	
	/**
	 * Sorts by connection status in the same way the priority comparator sorts by priority,
	 * including the logged-in check and the CO-side lookup of both channels.
	 */
	private static final Comparator STATUS_COMPARATOR = new Comparator()
														{
																public int compare(Object o1, Object o2)
																{
																	if (((T1Channel)o1).getMetaLightNE().getPair().getCOStatus() 
																		== NEConnectionStatus.LOGGED_IN)
																	{
																		MetaLightNE ne = ((T1Channel)o1).getMetaLightNE();
																		IConnection conn1, conn2;
																		
																		// On a CO NE the connections come straight from it;
																		// on an RT NE both lookups go through the CO peer of
																		// the pair, because only COMetaLightNE offers
																		// getConnection.
																		if (ne instanceof COMetaLightNE)
																		{
																			conn1 = ((COMetaLightNE) ne).getConnection((DSFacilityAid) ((T1Channel)o1).getAid());
																			conn2 = ((COMetaLightNE) ne).getConnection((DSFacilityAid) ((T1Channel)o2).getAid());
																		}
																		else
																		{
																			conn1 = ((COMetaLightNE) ne.getPair().getPeer(ne)).getConnection((DSFacilityAid) ((T1Channel)o1).getAid());
																			conn2 =	((COMetaLightNE) ne.getPair().getPeer(ne)).getConnection((DSFacilityAid) ((T1Channel)o2).getAid());
																		}
	
																		// Same null handling as for priority: two nulls are
																		// equal, and a null first status flips the reverse
																		// comparison. For example, with o1 null and o2 set,
																		// the result is -(o2.compareTo(null)).
																		if (conn1.getStatus() == null && conn2.getStatus() == null)
																			return 0;
																		else if (conn1.getStatus() != null)
																			return ((ConnStatus)conn1.getStatus()).compareTo((ConnStatus)conn2.getStatus());
																		else
																			return ((ConnStatus)conn2.getStatus()).compareTo((ConnStatus)conn1.getStatus()) * -1;
																	}
																	else
																	{
																		return 0;
																	}
																
																}

																public boolean equals(Object obj)
																{
																	return false;
																}
															};
															
	/**
	 * Orders channels by the timing reference that the NE clock assigns to each AID. There is no
	 * logged-in check, and o1's NE is cast directly to COMetaLightNE, so this comparator appears
	 * only in co_columns.
	 */
	private static final Comparator CLK_COMPARATOR = new Comparator()
													 {
															public int compare(Object o1, Object o2)
															{
																Clock clk = ((COMetaLightNE)((T1Channel)o1).getMetaLightNE()).getClock();
																
																// Both references come from the clock of o1's NE, so
																// both channels are assumed to sit on the same CO.
																TimingReference ref1 = clk.getReferenceType(((T1Channel)o1).getAid()),
																				ref2 = clk.getReferenceType(((T1Channel)o2).getAid());
																				
																if (ref1 == null && ref2 == null)
																	return 0;
																else if (ref1 == null)
																	return ref2.compareTo(ref1) * -1;
																else
																	return ref1.compareTo(ref2);
															}

															public boolean equals(Object obj)
															{
																return false;
															}
														};
															
	/**
	 * co_columns is used when the model's entity is in the CO and rt_columns otherwise; RT tables
	 * have no clock column, which keeps CLK_COMPARATOR and its CO cast away from RT channels.
	 */
	private static final EntityTable.ColumnDescriptor[] 
		co_columns = {
			  	  new EntityTable.ColumnDescriptor(AID_COLUMN,39,EntityTable.AID_COMPARATOR),
				  new EntityTable.ColumnDescriptor(ALARMS_COLUMN,69,EntityTable.ALM_COMPARATOR),
				  new EntityTable.ColumnDescriptor(CONNPRIO_COLUMN,69,PRIO_COMPARATOR),
				  new EntityTable.ColumnDescriptor(CONNSTATUS_COLUMN,69,STATUS_COMPARATOR),	
				  new EntityTable.ColumnDescriptor(CLOCK_COLUMN,99,CLK_COMPARATOR)
			  },
		rt_columns = {
			  	  new EntityTable.ColumnDescriptor(AID_COLUMN,69,EntityTable.AID_COMPARATOR),
				  new EntityTable.ColumnDescriptor(ALARMS_COLUMN,69,EntityTable.ALM_COMPARATOR),
				  new EntityTable.ColumnDescriptor(CONNPRIO_COLUMN,69,PRIO_COMPARATOR),
				  new EntityTable.ColumnDescriptor(CONNSTATUS_COLUMN,69,STATUS_COMPARATOR)
			  };
	
	/**
	 * Channel table; its selection feeds the PM and alarm buttons through setEntityTable and gives
	 * getPerformanceMonitoring its channel.
	 */
	private final EntityTable table = new EntityTable();
	
	/**
	 * Connection-count grid; it is put straight into a bordered panel without a scroll pane, so
	 * all five rows always show.
	 */
	private final JTable connTable = new JTable();
	private final LinkButton b_ViewPeer = new LinkButton();
    private final AlarmProvisioningButton b_EditAlarms = new AlarmProvisioningButton();
    private final DynamicButton b_pmconfig = new DynamicButton();
    private final DynamicButton b_pminit = new DynamicButton();
    private final DynamicButton b_pmview = new DynamicButton();
    private final LinkButton b_viewConn = new LinkButton();
    private final LinkButton b_viewClock = new LinkButton();   
    
	/**
	 *  Creates a new list view of T1 channels
	 */
	public T1ChannelListView()
	{
		// Labels for the tree and the title come from localized MessageFormat patterns that the
		// ConfigView superclass fills in.
		super(ConfigViewTypeSpecifier.T1CHANNELLIST);
		this.treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("T1ChannelListView.TreeLabelFormat"));
		this.titleFormat = new MessageFormat(GlobalResources.getLocalString("T1ChannelListView.TitleFormat"));

		table.setDefaultSortingColumn(AID_COLUMN);
		table.setColumnRenderer(ALARMS_COLUMN, EntityTable.alarmStatusRenderer);
		// A missing connection status shows the localized "None" text instead of an empty cell.
		table.setColumnRenderer(CONNSTATUS_COLUMN, new DefaultTableCellRenderer()
								{
										public void setValue(Object value)
										{
											if (value == null)
												setText(GlobalResources.getLocalString("ConnectionStatus.None"));
											else
												setText(GlobalResources.getLocalString((ConnStatus)value));

										}
								});
		table.setColumnRenderer(CONNPRIO_COLUMN, new DefaultTableCellRenderer()
								{
										public void setValue(Object value)
										{
											// A priority value is passed as-is to the localized
											// lookup, and null shows the "None" priority text.
											setText(value != null ? GlobalResources.getLocalString(value) 
																  : GlobalResources.getLocalString("ConnectionPriority.None"));
											
										}
								});
		
		// Must run before jbInit, which adds connTable to its panel; the renderer and grid look
		// are set here first.
		initConnTable();
		
		// A layout failure is printed and construction goes on, leaving the view partly built.
		try { jbInit(); } catch(Exception e) { e.printStackTrace(); }
		
		// Only the alarm and PM buttons are given the channel table; the three link buttons are
		// not bound to it. The clock and connections links stay enabled on read-only access and
		// when the entity is disabled.
		b_EditAlarms.setEntityTable(table);
		b_ViewPeer.setEnabledOnReadOnly(true);
		b_viewClock.setEnabledOnReadOnly(true);
		b_viewClock.setEnabledWhenEntityDisabled(true);
		b_viewConn.setEnabledOnReadOnly(true);
		b_viewConn.setEnabledWhenEntityDisabled(true);
		b_pmconfig.setEntityTable(table);
		b_pminit.setEntityTable(table);
		b_pmview.setEntityTable(table);
		b_pmview.setEnabledOnReadOnly(true);
		b_pmconfig.setEnableCriterion(0);
		b_pmconfig.setEnabledOnReadOnly(true);   
		b_pminit.setEnableCriterion(0);
		b_pmview.setEnableCriterion(0);
    }
    
	/**
	 *  Sets the model that feeds the view on table data
	 *  @param model the model
	 */
	public void setModelObject(ConfigScreenModel model)
	{
		// super runs first so getModel() already returns the new model, which Model.getValueAt
		// reads through getParentModel.
		super.setModelObject(model);
		if (model != null)
		{
			T1ChannelListModel listModel = (T1ChannelListModel)model;

			// The column set is chosen per model and must be in place before setEntityTableData
			// loads rows into those columns.
			table.setColumns(listModel.isEntityInCO() ? co_columns : rt_columns);
			
			// A fresh Model is installed each time; it stores no counts and reads them from the
			// parent model whenever a cell is painted.
			connTable.setModel(new Model());			
			String connTitle = GlobalResources.getLocalString("T3ChannView.ConnTable.Connections");
			// The first column's minimum width is the title width plus 30 px; for example, a 70 px
			// title gives a 100 px minimum.
			int minWidth = this.getFontMetrics(fieldLabelFont).stringWidth(connTitle);

			connTable.getColumnModel().getColumn(0).setMinWidth(minWidth + 30);
		}
		// A null model clears the table rows; the column set and the grid model are left as they
		// were.
		table.setEntityTableData(model == null ? null : ((T1ChannelListModel)model).getTableData());
	}
	
	/**
	 * Implements <CODE>refreshFromModel</CODE> in <CODE>ConfigView</CODE>
	 */
	public void refreshFromModel()
	{
		super.refreshFromModel();
		
		// Assumes a T1ChannelListModel is set; the cast on the next lines also needs the Model
		// that setModelObject installs.
		T1ChannelListModel model = (T1ChannelListModel)getModel();
		
		table.refresh();
		((Model)connTable.getModel()).fireTableDataChanged();
		
		// The peer link stays enabled only if it was already enabled and the model reports the
		// peer channels as accessible.
		b_ViewPeer.setEnabled(b_ViewPeer.isEnabled() && model.isPeerChannelsAccessible());
		// An attached NE links to "navigate:peer:..." and any other NE links to
		// "navigate:attached:...", and both end at a T1ChannelListModel.
		if (b_ViewPeer.isEnabled())
			b_ViewPeer.setActionCommand("navigate:" + 
										(model.getMetaLightNE().isAttached() ? "peer:" : "attached:") +
										"com.zalvaLix.pcgui.model.config.T1ChannelListModel");
		// The clock link is shown only for CO entities, matching the clock column in co_columns.
		b_viewClock.setVisible(model.isEntityInCO());
		b_viewConn.setEnabled(model.isCOAccessible());

		b_ViewPeer.setText(GlobalResources.getLocalString("T1ChannelListView.ViewPeer"));

	}
	
	/**
	 * Implements <CODE>getPerformanceMonitoring</CODE> of <CODE>PerformanceMonitoredView</CODE>
	 */
	public PerformanceMonitoring getPerformanceMonitoring()
	{
		// Uses the first selected channel only; at least one row must be selected, otherwise
		// indexing the empty array throws.
		return ((T1Channel)table.getSelectedEntities()[0]).getPerformanceMonitoring();
	}
	
	/**
	 * The upper panel holds the scrolling channel table across two grid columns, the peer link at
	 * the lower left and the PM and alarm buttons at the lower right. The lower group panel holds
	 * the bordered count grid and the connections and clock links.
	 */
	private void jbInit() throws Exception
    {
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		GroupPanel p_Connection = new GroupPanel();
		JPanel jPanel1 = new JPanel();
		GridBagLayout gridBagLayout2 = new GridBagLayout();
		JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
		JPanel jPanel2 = new JPanel();
		JPanel jPanel3 = new JPanel();
		JPanel p_links = new JPanel();
		GridLayout gridLayout1 = new GridLayout();
		BorderLayout borderLayout1 = new BorderLayout();
		LinesBorder connTableBorder = new LinesBorder(UIResources.getColorResource("ObjectArea.AlarmsTable.Frame.COLOR"), 1);
		FlowLayout flowLayout1 = new FlowLayout();
		Border border1 = BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1);
		
		this.setLayout(gridBagLayout1);
		jPanel1.setLayout(gridBagLayout2);
		jPanel2.setLayout(gridLayout1);
		b_viewConn.setText(GlobalResources.getLocalString("T1ChannelListView.ViewConn"));
		b_viewClock.setText(GlobalResources.getLocalString("T1ChannelListView.ViewClock"));
		b_pmconfig.setText(GlobalResources.getLocalString("T1ChannelListView.Button.PMConfig"));
		b_pmconfig.setReadOnlyPermissionText(GlobalResources.getLocalString("T1ChannelListView.Button.ViewPMConfig"));
		b_pminit.setText(GlobalResources.getLocalString("T1ChannelListView.Button.PMInit"));
		b_pmview.setText(GlobalResources.getLocalString("T1ChannelListView.Button.PMView"));
		b_pmconfig.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.PMConfigDialogContent");
		
		b_pminit.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.PMInitDialogContent");
		b_pmview.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.PMViewDialogContent");
		b_viewClock.setActionCommand("navigate:co:com.zalvaLix.pcgui.model.config.COClockModel");
		b_viewConn.setActionCommand("navigate:co:com.zalvaLix.pcgui.model.config.ConnectionsModel");
		jScrollPane1.setBorder(border1);
		connTableBorder.drawLine(1);
		connTableBorder.drawLine(2);
		connTableBorder.drawLine(0);
		jPanel3.setBorder(connTableBorder);
		jPanel2.setOpaque(false);
		jPanel1.setOpaque(false);
		gridLayout1.setHgap(4);
		jPanel3.setLayout(borderLayout1);
		jPanel3.setOpaque(false);
		p_links.setOpaque(false);
		p_links.setLayout(flowLayout1);
		// Alignment 0 is FlowLayout.LEFT, and a zero gap keeps the peer link flush with the
		// table's left inset.
		flowLayout1.setAlignment(0);
		flowLayout1.setHgap(0);
		// The upper panel gets all the extra height (weighty 1.0), while the connection group
		// below keeps its preferred height (weighty 0).
		this.add(jPanel1,                         new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, 
		                                                                 GridBagConstraints.CENTER, 
		                                                                 GridBagConstraints.BOTH, 
		                                                                 new Insets(0, 0, 0, 0), 0, 0));
		jPanel1.add(jScrollPane1, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, 
		                                                                 GridBagConstraints.WEST, 
		                                                                 GridBagConstraints.BOTH, 
		                                                                 new Insets(5, 9, 0, 3), 0, 0));
		jPanel1.add(jPanel2, new GridBagConstraints(1, 1, 1, 1, 0, 0
 ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 3), 0, 0));
		jPanel1.add(p_links, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
 ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 9, 0, 0), 0, 0));
		p_links.add(b_ViewPeer, null);
		jPanel2.add(b_pminit, null);
		jPanel2.add(b_pmview, null);
		jPanel2.add(b_pmconfig, null);
		jPanel2.add(b_EditAlarms, null);
		this.add(p_Connection, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
 ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 2, 0), 0, 0));
		p_Connection.add(jPanel3, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 9, 0, 0), 0, 0));
		jPanel3.add(connTable, BorderLayout.CENTER);
		p_Connection.add(b_viewConn, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 9, 0, 0), 0, 0));
		p_Connection.add(b_viewClock, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		jScrollPane1.setViewportView(table);
		jScrollPane1.getViewport().setBackground(Color.white);
		p_Connection.setTitle(GlobalResources.getLocalString("T1ChannelListView.ConnTitle"));
	}

//-----------------------------------------------------------------------------------------------------	
	private void initConnTable()
	{
		// Model.getColumnClass returns String for every column, so this renderer paints every cell
		// of the grid.
		connTable.setDefaultRenderer(String.class, new ConnTableCellRenderer());
		connTable.setOpaque(false);
		connTable.setShowHorizontalLines(false);
		connTable.setGridColor(UIResources.getColorResource("ObjectArea.EntityTable.Grid.COLOR"));
		connTable.setIntercellSpacing(new Dimension(1, 0));
		((ConnTableCellRenderer)connTable.getDefaultRenderer(String.class)).setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
	}
	
//-----------------------------------------------------------------------------------------------------	
	private class Model extends DefaultTableModel
	{
		public Class getColumnClass(int columnIndex)
		{
				return String.class;
		}
		
		Model()
		{
			// Five rows and three columns, matching ROW_TOTAL 4 and COL_SUSPENDED 2 as the highest
			// indices.
			super(5, 3);
		}

		public boolean isCellEditable(int row, int col)
		{
			return false;
		}

		public Object getValueAt(int r, int c)
		{
			// The counts belong to the parent T3 channel, not to any single T1 channel, so the
			// enclosing view's parent model must be a T3ChannModel.
			T3ChannModel model = ((T3ChannModel)T1ChannelListView.this.getModel().getParentModel());
			
			// Header and row-label cells are always filled; counts are shown only while the CO is
			// accessible and the T3 channel is enabled. For example, row 2, column 1 returns the
			// medium-priority defined count as text, and cell (0,0) returns the "Connections"
			// title.
			if (r == 0 && c == 0)
				return GlobalResources.getLocalString("T3ChannView.ConnTable.Connections");
			else if (r == ROW_TOTAL && c == 0)
				return GlobalResources.getLocalString("T3ChannView.ConnTable.Total");
			else if (r == ROW_HIGH_PRIO && c == 0)
				return GlobalResources.getLocalString("T3ChannView.ConnTable.HighPriority");
			else if (r == ROW_MEDIUM_PRIO && c == 0)
				return GlobalResources.getLocalString("T3ChannView.ConnTable.MediumPriority");
			else if (r == ROW_LOW_PRIO && c == 0)
				return GlobalResources.getLocalString("T3ChannView.ConnTable.LowPriority");
			else if (r == 0 && c == COL_DEFINED)
				return GlobalResources.getLocalString("T3ChannView.ConnTable.Defined");
			else if (r == 0 && c == COL_SUSPENDED)
				return GlobalResources.getLocalString("T3ChannView.ConnTable.Suspended");
			else if (model.isCOAccessible() && model.isEnabled())
			{
				if (r == ROW_TOTAL && c == COL_DEFINED)
					return String.valueOf(model.getTotalConnDefined());
				else if (r == ROW_TOTAL && c == COL_SUSPENDED)
					return String.valueOf(model.getTotalConnSuspended());
				else if (r == ROW_HIGH_PRIO && c == COL_DEFINED)
					return String.valueOf(model.getHighPrioConnDefined());
				else if (r == ROW_HIGH_PRIO && c == COL_SUSPENDED)
					return String.valueOf(model.getHighPrioConnSuspended());
				else if (r == ROW_MEDIUM_PRIO && c == COL_DEFINED)
					return String.valueOf(model.getMediumPrioConnDefined());
				else if (r == ROW_MEDIUM_PRIO && c == COL_SUSPENDED)
					return String.valueOf(model.getMediumPrioConnSuspended());
				else if (r == ROW_LOW_PRIO && c == COL_DEFINED)
					return String.valueOf(model.getLowPrioConnDefined());
				else if (r == ROW_LOW_PRIO && c == COL_SUSPENDED)
					return String.valueOf(model.getLowPrioConnSuspended());
			}
			// Count cells show as empty when the CO is not accessible or the channel is disabled,
			// and any unmatched cell is empty too.
			return "";
		}

	}
//-----------------------------------------------------------------------------------------------------	
	// Renderer for the connection table
	//
	private static class ConnTableCellRenderer extends JLabel implements TableCellRenderer
	{
		/**
		 * The color and borders are static, so every renderer instance shares the same two border
		 * objects.
		 */
		private static Color color = UIResources.getColorResource("ObjectArea.EntityTable.Grid.COLOR");
		private static LinesBorder topLine = new LinesBorder(color, 1), bottomLine = new LinesBorder(color, 1);
		
		static
		{
			topLine.drawLine(0);
			bottomLine.drawLine(1);
		}
		
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col)
			{
				
				// In column 0, the header and totals rows use the field-label look and the
				// priority rows use the value look; column 1 does the reverse, with a value-look
				// header and field-look counts.
				if (col == 0)
				{
					if (row == 0 || row == ROW_TOTAL)
						setFieldLabelLook();
					else
						setValueLabelLook();
				}
				else if (col > 0 && col < 2)
				{
					if (row == 0)
						setValueLabelLook();
					else
						setFieldLabelLook();
				}
				setHorizontalAlignment(col != 0 ? SwingConstants.CENTER : SwingConstants.LEFT);
				
				// The header row gets a line on its bottom border and the totals row (index 4)
				// gets one on its top, setting both apart from the priority rows.
				if (row == 0)
					setBorder(bottomLine);
				else if (row == 4)
					setBorder(topLine);
				else
					setBorder(null);
				

				// Labels in column 0 get a leading space so they sit inset from the grid's left
				// edge.
				setText((col == 0 ? " " : "") + String.valueOf(value));
			
				return this;				
			}		
			
			private void setFieldLabelLook()
			{
				setFont(UIResources.getFontResource("ObjectArea.FieldLabel.FONT"));
				setForeground(UIResources.getColorResource("ObjectArea.FieldLabel.FG"));
				setOpaque(false);
			}
			
			private void setValueLabelLook()
			{
				setForeground(UIResources.getColorResource("ObjectArea.ValueLabel.FG"));
				setFont(UIResources.getFontResource("ObjectArea.ValueLabel.FONT"));
			}			
			
	}
}
