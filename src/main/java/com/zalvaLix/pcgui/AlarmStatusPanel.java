/*
 * Shows a fixed-size alarm summary: a scrolling network alarms table, a summary table, and labels
 * for the CO device, the RT device and the HSL link. The no-argument constructor only builds the
 * layout. The two-argument constructor first chains to it, then attaches the AlarmStatusModel,
 * registers the panel as an agent change listener, chooses the CO icon from the persisted
 * last-connected version, and installs a double-click handler that opens the configuration screen
 * of the clicked entity. connectionStatusChanged refreshes the icons and colours from the model,
 * and agentChanged refreshes only the HSL icon. destroy undoes the listener wiring and drops all
 * references, so it must come last.
 */
package com.zalvaLix.pcgui;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.dalmetro.tl1.TL1NEInterface;
import com.dalmetro.version.MLVersion;
import com.zalvaLix.metalight.ConfigurableAgentEntity;
import com.zalvaLix.pcgui.comp.AlarmsSortableTableModel;
import com.zalvaLix.pcgui.comp.CustomScrollPane;
import com.zalvaLix.pcgui.comp.FieldLabel;
import com.zalvaLix.pcgui.comp.NetworkAlarmsTable;
import com.zalvaLix.pcgui.model.AlarmStatusModel;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.PairTreeModel;
import com.dalmetro.util.Persistency;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

/**
 * <b>Description: Alarm summary panel </b><br>
 */
public class AlarmStatusPanel extends JPanel implements ComponentListener, AgentChangeListener, ConnectionStatusListener {


	/**
	 * Used as the minimum, maximum and preferred width, and as the floor that componentResized
	 * enforces; the height constant plays the same role.
	 */
	private static final int PREFERED_WIDTH = 212;
	private static final int PREFERED_HEIGHT = 80;

	private AlarmStatusModel alarmStatusModel;

	private NetworkAlarmsTable networkAlarmsTable = new NetworkAlarmsTable();
	/**
	 * Created only by the two-argument constructor, so it stays null on a panel built with the
	 * no-argument constructor.
	 */
	private AlarmsSummaryTable littleTable;

	private CustomScrollPane alarmScroll = new CustomScrollPane();

	private final JLabel l_CODeviceLabel = new JLabel();
	private final JLabel l_HSLLinkLabel = new JLabel();
	private final JLabel l_RTDeviceLabel = new JLabel();
	private final JPanel p_Table = new JPanel();
	private TopFrame topFrame;

	private MouseListener tableClickListener;
	/**
	 * Replaced in the two-argument constructor and again on a local login, so the initial value
	 * here is only a default.
	 */
	private Icon inaccessible_icon = com.dalmetro.pcgui.UIResources.ICON_SUMMARY_AREA_NE_INACCESSIBLE_100E;
	/**
	 * Stays null until connectionStatusChanged sees a LOGGED_IN event from a local NE; before
	 * that, an accessible CO leaves the CO label with a null icon.
	 */
	private Icon accessible_icon;

	public AlarmStatusPanel(TopFrame newTopFrame, AlarmStatusModel newModel) {

		// Runs jbInit first, so the labels, scroll pane and p_Table exist before the model and
		// listeners are attached below.
		this();
		alarmStatusModel = newModel;
		topFrame = newTopFrame;
		networkAlarmsTable.setContainer(alarmStatusModel);
		littleTable = new AlarmsSummaryTable(true);

		p_Table.add(littleTable, BorderLayout.CENTER);
		// The matching removal is in destroy; without it the model would keep this panel
		// reachable.
		alarmStatusModel.addAgentChangeListener(this);

		// Pick the NE icon matching the model of the last connected unit
		String last_version = Persistency.getProperty("ConnectionManager.last_connect");
		NEModel neModel = null;

		// The version string is parsed only when present; neModel stays null otherwise.
		if(last_version != null)
			neModel = MLVersion.getNeModel(last_version);

		// No persisted connection selects the 100E_E1 icon, the listed ML1500/3000/1300/2300
		// models select the generic icon, and any other model falls back to the 100E icon.
		if(last_version == null ||
				neModel == NEModel.ML100E_E1 ||
				neModel == NEModel.ML100E1) {
			inaccessible_icon = com.dalmetro.pcgui.UIResources.ICON_SUMMARY_AREA_NE_INACCESSIBLE_100E_E1;
		} else if(neModel == NEModel.ML1500 ||
				neModel == NEModel.ML3000 ||
				neModel == NEModel.ML1300 ||
				neModel == NEModel.ML1300_OLD ||
				neModel == NEModel.ML2300) {
			inaccessible_icon = com.dalmetro.pcgui.UIResources.ICON_SUMMARY_AREA_NE_INACCESSIBLE;
		} else {
			inaccessible_icon = com.dalmetro.pcgui.UIResources.ICON_SUMMARY_AREA_NE_INACCESSIBLE_100E;
		}

		// Overrides the generic icon that jbInit set, so the model-specific choice is what shows
		// first.
		l_CODeviceLabel.setIcon(inaccessible_icon);

		addComponentListener(this);

		// On a double click, the entity of the selected row is looked up, and if one exists the
		// handler navigates to its config screen, built from the entity's NE and AID. If the
		// logical tab is showing, the physical tab is selected first and then the same navigation
		// follows.
		tableClickListener = new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				JTable table = (JTable) e.getSource();

				if(e.getClickCount() == 2) {

					// The cast requires the table's model to be an AlarmsSortableTableModel, and
					// the row comes from the selection rather than from the click point.
					ConfigurableAgentEntity entity = ((AlarmsSortableTableModel) table.getModel())
							.getEntityAt(table.getSelectedRow());

					if(entity != null) {
						if(!topFrame.getVersionNetworkElement().isLogicalTabShowing()) {
							ConfigScreenModel model = ((PairTreeModel)topFrame.getVersionNetworkElement().getPairModel().getPairTreeModel())
								.getConfigScreenModel(entity.getMetaLightNE(), entity.getAid());
							topFrame.navigate(model);
						} else {
							topFrame.getVersionNetworkElement().selectPhysicalTab(true);
							ConfigScreenModel model = ((PairTreeModel)topFrame.getVersionNetworkElement().getPairModel().getPairTreeModel())
								.getConfigScreenModel(entity.getMetaLightNE(), entity.getAid());
							topFrame.navigate(model);
						}
					}
				}
			}
		};

		networkAlarmsTable.addMouseListener(tableClickListener);
	}

	/**
	 * Call it once, and only on a panel built with the two-argument constructor. alarmScroll and
	 * alarmStatusModel are dereferenced without null checks, so a second call or a model-less
	 * panel throws NullPointerException.
	 */
	void destroy() {

		alarmScroll.setViewport(null);
		alarmScroll.removeAll();
		alarmScroll = null;

		if(littleTable != null) {

			p_Table.remove(littleTable);
			littleTable.removeAll();
			littleTable = null;
		}

		if(networkAlarmsTable != null) {
			networkAlarmsTable.removeMouseListener(tableClickListener);
			networkAlarmsTable.setContainer(null);
			networkAlarmsTable = null;
		}
		tableClickListener = null;

		removeComponentListener(this);

		removeAll();
		// The model listener is removed before the field is cleared, because the removal needs the
		// model reference.
		alarmStatusModel.removeAgentChangeListener(this);
		alarmStatusModel = null;
		topFrame = null;
	}

	/**
	 * Builds only the layout; getModel returns null and littleTable stays null until the other
	 * constructor fills them.
	 */
	public AlarmStatusPanel() {

		try {
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	public AlarmStatusModel getModel() {

		return alarmStatusModel;
	}

	public JTable getAlarmsTable() {

		return networkAlarmsTable;
	}

	/**
	 * Only a LOGGED_IN event from the local NE picks a new icon pair, taken from the attached
	 * unit's model. Every event then refreshes the summary table's pair, the CO icon and colour,
	 * the RT colour and the HSL icon and colour. For example, a local ML1300 login sets
	 * ICON_SUMMARY_AREA_NE, so an accessible CO then shows that icon with the normal label colour.
	 */
	public void connectionStatusChanged(ConnectionStatusEvent event) {
		if(event.getNewStatus() == NEConnectionStatus.LOGGED_IN) {
			if(((TL1NEInterface) event.getSource()).isLocalNE()) {
				NEModel neModel = alarmStatusModel.getPair().getAttached().getIProductSupport().getModel();
				if(neModel == NEModel.ML100E_E1 ||
						neModel == NEModel.ML100E1) {
					inaccessible_icon = com.dalmetro.pcgui.UIResources.ICON_SUMMARY_AREA_NE_INACCESSIBLE_100E_E1;
					accessible_icon = com.dalmetro.pcgui.UIResources.ICON_SUMMARY_AREA_NE_100E_E1;
				} else if(neModel == NEModel.ML1500 ||
						neModel == NEModel.ML1300 ||
						neModel == NEModel.ML3000 ||
						neModel == NEModel.ML1300_OLD ||
						neModel == NEModel.ML2300) {
					inaccessible_icon = com.dalmetro.pcgui.UIResources.ICON_SUMMARY_AREA_NE_INACCESSIBLE;
					accessible_icon = com.dalmetro.pcgui.UIResources.ICON_SUMMARY_AREA_NE;
				} else {
					inaccessible_icon = com.dalmetro.pcgui.UIResources.ICON_SUMMARY_AREA_NE_INACCESSIBLE_100E;
					accessible_icon = com.dalmetro.pcgui.UIResources.ICON_SUMMARY_AREA_NE_100E;
				}
			}
		}
		// Needs littleTable and alarmStatusModel to be set, which holds only after the
		// two-argument constructor and before destroy.
		littleTable.setPair(alarmStatusModel.getPair());
		l_CODeviceLabel.setIcon(alarmStatusModel.isCOAccessible() ? accessible_icon : inaccessible_icon);
		l_CODeviceLabel.setForeground(alarmStatusModel.isCOAccessible() ?
				UIResources.getColorResource("NetworkAlarms.Label.FG") :
				UIResources.getColorResource("NetworkAlarms.LabelDisabled.FG"));

		l_RTDeviceLabel.setForeground(alarmStatusModel.isRTAccessible() ?
				UIResources.getColorResource("NetworkAlarms.Label.FG") :
				UIResources.getColorResource("NetworkAlarms.LabelDisabled.FG"));

		l_HSLLinkLabel.setIcon(alarmStatusModel.isHSLUp() ?
				com.dalmetro.pcgui.UIResources.ICON_SUMMARY_AREA_HSL : com.dalmetro.pcgui.UIResources.ICON_SUMMARY_AREA_HSL_DOWN);

		l_HSLLinkLabel.setForeground(alarmStatusModel.isHSLUp() ?
				UIResources.getColorResource("NetworkAlarms.Label.FG") :
				UIResources.getColorResource("NetworkAlarms.LabelDisabled.FG"));
	}

	/**
	 * Updates the HSL icon only; its text colour changes only in connectionStatusChanged.
	 */
	private void doAgentChanged() {

		l_HSLLinkLabel.setIcon(alarmStatusModel.isHSLUp() ?
				com.dalmetro.pcgui.UIResources.ICON_SUMMARY_AREA_HSL : com.dalmetro.pcgui.UIResources.ICON_SUMMARY_AREA_HSL_DOWN);
	}

	/**
	 * Fixes the panel at 212 by 80 through equal minimum, maximum and preferred sizes, styles the
	 * scroll pane with the alarms-table colours, and gives alarmScroll the full weight of the
	 * panel's grid so that it takes all the extra space.
	 */
	private void jbInit() throws Exception {

		GridBagLayout gridBagLayout1 = new GridBagLayout();
		JPanel jPanel2 = new JPanel();
		GridBagLayout gridBagLayout3 = new GridBagLayout();
		JPanel jPanel3 = new JPanel();
		JPanel jPanel4 = new JPanel();
		JPanel jPanel5 = new JPanel();
		GridBagLayout gridBagLayout4 = new GridBagLayout();
		GridBagLayout gridBagLayout5 = new GridBagLayout();
		JPanel p_COTable = new JPanel();
		JPanel p_SeverityLabels = new JPanel();
		JPanel p_RTTable = new JPanel();
		GridLayout gridLayout1 = new GridLayout();
		BorderLayout borderLayout1 = new BorderLayout();
		BorderLayout borderLayout2 = new BorderLayout();
		FieldLabel l_totalAlarms = new FieldLabel();
		this.setBackground(UIResources.getColorResource("NetworkAlarms.BG"));
		this.setOpaque(true);
		this.setMaximumSize(new Dimension(PREFERED_WIDTH, PREFERED_HEIGHT));
		this.setMinimumSize(new Dimension(PREFERED_WIDTH, PREFERED_HEIGHT));
		this.setPreferredSize(new Dimension(PREFERED_WIDTH, PREFERED_HEIGHT));
		this.setLayout(gridBagLayout1);
		alarmScroll.getViewport().setBackground(UIResources.getColorResource("NetworkAlarms.AlarmsTable.BG"));
		alarmScroll.setOpaque(false);
		alarmScroll.setBackground(UIResources.getColorResource("NetworkAlarms.AlarmsTable.BG"));
		alarmScroll.setScrollArrowButtonsColor(
				UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.ArrowButton.COLOR"));
		alarmScroll.setScrollBackground(
				UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.BG"));
		alarmScroll.setScrollThumbColor(
				UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.Thumb.COLOR"));
		alarmScroll.setScrollTrackHighlightColor(
				UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.TrackHighlight.COLOR"));
		alarmScroll.setBorder(BorderFactory.createLineBorder(
				UIResources.getColorResource("NetworkAlarms.AlarmsTable.Frame.COLOR")));
		alarmScroll.setViewportView(networkAlarmsTable);
		alarmScroll.getCorner(ScrollPaneConstants.UPPER_RIGHT_CORNER).setBackground(
				UIResources.getColorResource("NetworkAlarms.AlarmsTable.ScrollCorner.COLOR"));
		jPanel2.setLayout(gridBagLayout3);
		jPanel4.setMinimumSize(new Dimension(186, 0));
		jPanel3.setPreferredSize(new Dimension(186, 0));
		jPanel3.setOpaque(false);
		jPanel3.setLayout(gridBagLayout4);
		jPanel4.setMinimumSize(new Dimension(120, 55));
		jPanel4.setPreferredSize(new Dimension(120, 55));
		jPanel2.setOpaque(false);
		jPanel4.setOpaque(false);
		jPanel4.setLayout(gridBagLayout5);
		jPanel5.setOpaque(false);
		l_totalAlarms.setText("Alarms Summary:");
		l_CODeviceLabel.setText(GlobalResources.getLocalString("NetworkAlarms.COLabel"));
		l_CODeviceLabel.setFont(UIResources.getFontResource("NetworkAlarms.Label.FONT"));
		l_CODeviceLabel.setForeground(UIResources.getColorResource("NetworkAlarms.LabelDisabled.FG"));
		l_CODeviceLabel.setVerticalTextPosition(SwingConstants.TOP);
		l_CODeviceLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		l_CODeviceLabel.setIcon(com.dalmetro.pcgui.UIResources.ICON_SUMMARY_AREA_NE_INACCESSIBLE);
		l_HSLLinkLabel.setText(GlobalResources.getLocalString("NetworkAlarms.HSLLabel"));
		l_HSLLinkLabel.setFont(UIResources.getFontResource("NetworkAlarms.Label.FONT"));
		l_HSLLinkLabel.setForeground(UIResources.getColorResource("NetworkAlarms.LabelDisabled.FG"));
		l_HSLLinkLabel.setVerticalTextPosition(SwingConstants.TOP);
		l_HSLLinkLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		l_HSLLinkLabel.setIcon(com.dalmetro.pcgui.UIResources.ICON_SUMMARY_AREA_HSL_DOWN);
		// A negative gap draws the text 3 pixels into the icon's area.
		l_HSLLinkLabel.setIconTextGap(-3);
		l_RTDeviceLabel.setFont(UIResources.getFontResource("NetworkAlarms.Label.FONT"));
		l_RTDeviceLabel.setForeground(UIResources.getColorResource("NetworkAlarms.LabelDisabled.FG"));
		l_RTDeviceLabel.setVerticalTextPosition(SwingConstants.TOP);
		l_RTDeviceLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		p_SeverityLabels.setLayout(gridLayout1);
		// Three rows with the default column count of zero, so the grid grows by columns as labels
		// are added.
		gridLayout1.setRows(3);
		p_SeverityLabels.setOpaque(false);
		p_COTable.setOpaque(false);
		p_COTable.setLayout(borderLayout1);
		p_RTTable.setOpaque(false);
		p_RTTable.setLayout(borderLayout2);
		l_RTDeviceLabel.setVisible(true);
		p_Table.setOpaque(false);
		p_Table.setLayout(borderLayout1);
		jPanel5.setMinimumSize(new Dimension(193, 100));
		this.add(alarmScroll, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
				, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 2, 4, 2), 0, 0));
		jPanel4.add(p_Table, new GridBagConstraints(0, 1, 3, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	}

	/**
	 * Raises each dimension that falls below its floor and leaves the other as it is; for example,
	 * a resize to 300 by 50 becomes setSize(300, 80).
	 */
	public void componentResized(ComponentEvent componentEvent) {
		int width = this.getWidth();
		int height = this.getHeight();
		boolean resize = false;

		if(width < PREFERED_WIDTH) {
			resize = true;
			width = PREFERED_WIDTH;
		}

		if(height < PREFERED_HEIGHT) {
			resize = true;
			height = PREFERED_HEIGHT;
		}

		// setSize fires another resize event, but that event finds both dimensions at or above the
		// floor, so no further resize follows.
		if(resize) {
			this.setSize(width, height);
		}
	}

	public void componentMoved(ComponentEvent componentEvent) {
	}

	public void componentShown(ComponentEvent componentEvent) {
	}

	public void componentHidden(ComponentEvent componentEvent) {
	}

	/**
	 * Agent changes only refresh the HSL icon through doAgentChanged.
	 */
	public void agentChanged(AgentChangeEvent evt) {

		doAgentChanged();
	}
}
