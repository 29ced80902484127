/*
 * Shows the alarms table in a scroll pane together with status labels for the CO device, the HSL
 * link and the RT device. The model constructor first runs the no-argument constructor, which
 * builds the layout, then attaches the model and the summary table and registers for agent
 * changes. Connection-status events refresh the label icons and colours from the model, and
 * agent-change events refresh only the HSL icon. A double-click on an alarm row navigates the top
 * frame to that entity's configuration screen. componentResized keeps the panel at least at its
 * fixed size, and destroy detaches the listeners and drops the references.
 */
package com.talnoTec.pcgui;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.tl1.ConnectionStatusEvent;
import com.dalmetro.tl1.ConnectionStatusListener;
import com.dalmetro.tl1.TL1NEInterface;
import com.dalmetro.version.MLVersion;
import com.talnoTec.metalight.ConfigurableAgentEntity;
import com.talnoTec.pcgui.comp.AlarmsSortableTableModel;
import com.talnoTec.pcgui.comp.CustomScrollPane;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.NetworkAlarmsTable;
import com.talnoTec.pcgui.model.AlarmStatusModel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.PairTreeModel;
import com.talnoTec.util.Persistency;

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
import javax.swing.SwingConstants;

/******************************************************************************************
 * Displays real-time alarm status information of the local agent and (if exists) of the remote agent.
 */

public class AlarmStatusPanel extends JPanel implements ComponentListener, AgentChangeListener,
		ConnectionStatusListener {

	/**
	 * Minimal width and height of the panel.
	 */
	private static final int PREFERED_WIDTH = 212;
	private static final int PREFERED_HEIGHT = 80;

	/**
	 * Model with business logic and event source on user interactions.
	 */
	private AlarmStatusModel alarmStatusModel;

	/**
	 * Table displaying alarms.
	 */
	private NetworkAlarmsTable networkAlarmsTable = new NetworkAlarmsTable();
	/**
	 * Alarms summary table.
	 */
	private AlarmsSummaryTable littleTable;
	/**
	 * Contains alarmsTable.
	 */
	private CustomScrollPane alarmScroll = new CustomScrollPane();
	/**
	 * Labels for panel components.
	 */
	private final JLabel l_CODeviceLabel = new JLabel();
	private final JLabel l_HSLLinkLabel = new JLabel();
	private final JLabel l_RTDeviceLabel = new JLabel();
	
	/**
	 * Contains alarm tables.
	 */
	private final JPanel p_Table = new JPanel();
	// UI Related stuff.
	private TopFrame topFrame;
	private MouseListener tableClickListener;
	/**
	 * This starting icon is replaced in the model constructor and again whenever the local NE logs
	 * in.
	 */
	private Icon inaccessible_icon = com.dalmetro.pcgui.UIResources.ICON_SUMMARY_AREA_NE_INACCESSIBLE_100E;
	/**
	 * This field stays null until the first LOGGED_IN event from the local NE, and
	 * connectionStatusChanged shows it whenever the CO device is accessible.
	 */
	private Icon accessible_icon;

     
	/**
	 * Creates the panel for the given frame and alarm status model.
	 */
	public AlarmStatusPanel(TopFrame newTopFrame, AlarmStatusModel newModel) {
		// Delegating first runs jbInit, so the scroll pane already holds networkAlarmsTable before
		// the model is attached.
		this();
		this.alarmStatusModel = newModel;
		topFrame = newTopFrame;
		this.networkAlarmsTable.setContainer(alarmStatusModel);
		  // The summary table is created here rather than in jbInit, so the no-argument
		  // constructor leaves it null.
		  this.littleTable = new AlarmsSummaryTable(true);
		  this.p_Table.add(littleTable, java.awt.BorderLayout.CENTER);
		// This registration is undone in destroy before the model reference is cleared.
		this.alarmStatusModel.addAgentChangeListener(this);
		
		// Before any connection, the icon is guessed from the version string persisted for the
		// last connection.
		String last_version = Persistency.getProperty("ConnectionManager.last_connect");
		 NEModel neModel = null;		
		if (last_version != null) {
		  neModel = MLVersion.getNeModel(last_version);
		}		
		// With no stored version, or an ML100E_E1 or ML100E1 model, the E1 icon is used. The
		// ML1500, ML3000, ML1300, ML1300_OLD and ML2300 models get the generic icon, and every
		// other model gets the 100E icon.
		if (last_version == null || neModel == NEModel.ML100E_E1 || neModel == NEModel.ML100E1) {
			inaccessible_icon = com.dalmetro.pcgui.UIResources.ICON_SUMMARY_AREA_NE_INACCESSIBLE_100E_E1;
		} else if ((neModel == NEModel.ML1500) || (neModel == NEModel.ML3000) 
			   || (neModel == NEModel.ML1300) || (neModel == NEModel.ML1300_OLD)
				|| (neModel == NEModel.ML2300)) {
       		inaccessible_icon = com.dalmetro.pcgui.UIResources.ICON_SUMMARY_AREA_NE_INACCESSIBLE;		    
		} else {
		   inaccessible_icon = com.dalmetro.pcgui.UIResources.ICON_SUMMARY_AREA_NE_INACCESSIBLE_100E;
		}
		l_CODeviceLabel.setIcon(inaccessible_icon);
		
		this.addComponentListener(this);
		// Set listener to the table
		tableClickListener = new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				JTable table = (JTable) e.getSource();
				// Only double-clicks navigate, and single clicks are ignored.
				if (e.getClickCount() == 2) {
					AlarmsSortableTableModel stm = (AlarmsSortableTableModel) table
							.getModel();
					// A row without an entity ends the handler, so the navigation below never sees
					// a null entity.
					ConfigurableAgentEntity entity = stm.getEntityAt(table.getSelectedRow());
					if(entity == null)
						return;
					
					// Both branches build the same configuration screen model. When the physical
					// tab is hidden, it is selected first so that navigation lands in the visible
					// tab.
					if (topFrame.getVersionNetworkElement().isPhysicalTabShowing()) {
						
						ConfigScreenModel model = ((PairTreeModel)topFrame.getVersionNetworkElement().getPairModel().getPairTreeModel()).getConfigScreenModel(entity.getMetaLightNE(),
								entity.getAid());
						topFrame.navigate(model);
					} else {
						topFrame.getVersionNetworkElement().selectPhysicalTab(true);
						ConfigScreenModel model = ((PairTreeModel)topFrame.getVersionNetworkElement().getPairModel().getPairTreeModel()).getConfigScreenModel(entity.getMetaLightNE(),entity.getAid());
						topFrame.navigate(model);
					}
				}
			}
		};
		networkAlarmsTable.addMouseListener(tableClickListener);

	}

	/**
	 * Teardown order matters: the scroll pane, summary table and mouse listener are released
	 * first, and the model listener is removed before alarmStatusModel is nulled, since removal
	 * needs the reference. alarmScroll is nulled without a guard, so the panel cannot be reused or
	 * destroyed twice.
	 */
	void destroy() {
		this.alarmScroll.setViewport(null);
	    this.alarmScroll.removeAll();
	    this.alarmScroll = null;
	    
	    if(this.littleTable != null) {
	      this.p_Table.remove(this.littleTable);
	      this.littleTable.removeAll();
	      this.littleTable = null;
	    }	
		if(this.networkAlarmsTable != null) {
		  this.networkAlarmsTable.removeMouseListener(this.tableClickListener);
		  // Clearing the container unlinks the alarms table from the alarm status model.
		  this.networkAlarmsTable.setContainer(null);
		  this.networkAlarmsTable = null;
		}      
		tableClickListener = null;
		removeComponentListener(this);
		this.removeAll();
		this.alarmStatusModel.removeAgentChangeListener(this);

		this.alarmStatusModel = null;
		this.topFrame = null;
		
	}

	/* internal construction */
	public AlarmStatusPanel() {
		// This constructor only builds the layout. The model, frame and summary table stay null,
		// and just the two-argument constructor sets them.
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public AlarmStatusModel getModel()
	{
	  return this.alarmStatusModel;
	}
	 /**
	  * @return the table displaying alarms
	  */
	 public JTable getAlarmsTable() {
	     return networkAlarmsTable;
	 }
	

	
public void connectionStatusChanged(ConnectionStatusEvent event) {

	
    // Icons are recomputed only when the local NE reaches LOGGED_IN, and then from the attached
    // NE's actual model instead of the persisted version. The model grouping matches the one in
    // the constructor.
    if (event.getNewStatus() == NEConnectionStatus.LOGGED_IN
      && ((TL1NEInterface) event.getSource()).isLocalNE()) {
        NEModel neModel = alarmStatusModel.getPair().getAttached().getIProductSupport().getModel();
        if (neModel == NEModel.ML100E_E1 || neModel == NEModel.ML100E1) {
          inaccessible_icon = com.dalmetro.pcgui.UIResources.ICON_SUMMARY_AREA_NE_INACCESSIBLE_100E_E1;
          accessible_icon = com.dalmetro.pcgui.UIResources.ICON_SUMMARY_AREA_NE_100E_E1;
        } else if ((neModel == NEModel.ML1500) || (neModel == NEModel.ML1300) 
        		|| (neModel == NEModel.ML3000) || (neModel == NEModel.ML1300_OLD)
        		 || (neModel == NEModel.ML2300) ) {
          inaccessible_icon = com.dalmetro.pcgui.UIResources.ICON_SUMMARY_AREA_NE_INACCESSIBLE;
          accessible_icon = com.dalmetro.pcgui.UIResources.ICON_SUMMARY_AREA_NE;
        } else {
          inaccessible_icon = com.dalmetro.pcgui.UIResources.ICON_SUMMARY_AREA_NE_INACCESSIBLE_100E;
          accessible_icon = com.dalmetro.pcgui.UIResources.ICON_SUMMARY_AREA_NE_100E;
        }
    }
       // Every status event, not only a login, rebinds the summary table to the current pair and
       // refreshes all three labels from the model.
       this.littleTable.setPair(this.alarmStatusModel.getPair());
       l_CODeviceLabel.setIcon(this.alarmStatusModel.isCOAccessible() ? accessible_icon
				: inaccessible_icon); 
		// Accessibility selects between the normal and the disabled foreground colour. For
		// example, an inaccessible CO device gets the inaccessible icon and the
		// NetworkAlarms.LabelDisabled.FG colour.
		l_CODeviceLabel.setForeground(this.alarmStatusModel.isCOAccessible() ? UIResources.getColorResource("NetworkAlarms.Label.FG") :
	        UIResources.getColorResource("NetworkAlarms.LabelDisabled.FG"));

	    // The RT label changes only its colour, and no icon is ever set on it.
	    l_RTDeviceLabel.setForeground(this.alarmStatusModel.isRTAccessible() ? UIResources.getColorResource("NetworkAlarms.Label.FG") :
	    	 UIResources.getColorResource("NetworkAlarms.LabelDisabled.FG"));

		l_HSLLinkLabel.setIcon(this.alarmStatusModel.isHSLUp() ? com.dalmetro.pcgui.UIResources.ICON_SUMMARY_AREA_HSL
				: com.dalmetro.pcgui.UIResources.ICON_SUMMARY_AREA_HSL_DOWN);
		l_HSLLinkLabel.setForeground(this.alarmStatusModel.isHSLUp() ? UIResources.getColorResource("NetworkAlarms.Label.FG") :
	         UIResources.getColorResource("NetworkAlarms.LabelDisabled.FG"));		
	}
	

	private void doAgentChanged(){
	  // Agent changes update the HSL icon but not its text colour, which changes only on
	  // connection-status events.
	  this.l_HSLLinkLabel.setIcon(this.alarmStatusModel.isHSLUp() ? com.dalmetro.pcgui.UIResources.ICON_SUMMARY_AREA_HSL
			  : com.dalmetro.pcgui.UIResources.ICON_SUMMARY_AREA_HSL_DOWN);		
	  }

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
		// Equal minimum, preferred and maximum sizes ask layouts for a fixed 212 by 80 pixel
		// panel.
		this.setMaximumSize(new Dimension(PREFERED_WIDTH, PREFERED_HEIGHT));
		this.setMinimumSize(new Dimension(PREFERED_WIDTH, PREFERED_HEIGHT));
		this.setPreferredSize(new Dimension(PREFERED_WIDTH, PREFERED_HEIGHT));
		this.setLayout(gridBagLayout1);
		alarmScroll.getViewport().setBackground(UIResources.getColorResource("NetworkAlarms.AlarmsTable.BG"));
		alarmScroll.setOpaque(false);
		alarmScroll.setBackground(UIResources.getColorResource("NetworkAlarms.AlarmsTable.BG"));
		alarmScroll.setScrollArrowButtonsColor(UIResources.getColorResource(
			"ObjectArea.EntityTable.ScrollBar.ArrowButton.COLOR"));
		alarmScroll.setScrollBackground(UIResources.getColorResource(
			"ObjectArea.EntityTable.ScrollBar.BG"));
		alarmScroll.setScrollThumbColor(UIResources.getColorResource(
			"ObjectArea.EntityTable.ScrollBar.Thumb.COLOR"));
		alarmScroll.setScrollTrackHighlightColor(UIResources.getColorResource(
			"ObjectArea.EntityTable.ScrollBar.TrackHighlight.COLOR"));
		alarmScroll.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource(
			"NetworkAlarms.AlarmsTable.Frame.COLOR")));
		alarmScroll.setViewportView(networkAlarmsTable);
		alarmScroll.getCorner("UPPER_RIGHT_CORNER").setBackground(UIResources.getColorResource(
			"NetworkAlarms.AlarmsTable.ScrollCorner.COLOR"));
		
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
		l_CODeviceLabel.setText(GlobalResources.getLocalString(
			"NetworkAlarms.COLabel"));
		l_CODeviceLabel.setFont(UIResources.getFontResource("NetworkAlarms.Label.FONT"));
		l_CODeviceLabel.setForeground(UIResources.getColorResource("NetworkAlarms.LabelDisabled.FG"));
		l_CODeviceLabel.setVerticalTextPosition(SwingConstants.TOP);
		l_CODeviceLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		l_CODeviceLabel.setIcon(com.dalmetro.pcgui.UIResources.ICON_SUMMARY_AREA_NE_INACCESSIBLE);
		l_HSLLinkLabel.setText(GlobalResources.getLocalString(
			"NetworkAlarms.HSLLabel"));
		l_HSLLinkLabel.setFont(UIResources.getFontResource("NetworkAlarms.Label.FONT"));
		l_HSLLinkLabel.setForeground(UIResources.getColorResource("NetworkAlarms.LabelDisabled.FG"));
		l_HSLLinkLabel.setVerticalTextPosition(SwingConstants.TOP);
		l_HSLLinkLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		l_HSLLinkLabel.setIcon(com.dalmetro.pcgui.UIResources.ICON_SUMMARY_AREA_HSL_DOWN);
		// The negative gap pulls the text 3 pixels into the icon's space, so the label is more
		// compact.
		l_HSLLinkLabel.setIconTextGap(-3);
		l_RTDeviceLabel.setFont(UIResources.getFontResource("NetworkAlarms.Label.FONT"));
		l_RTDeviceLabel.setForeground(UIResources.getColorResource("NetworkAlarms.LabelDisabled.FG"));
		l_RTDeviceLabel.setVerticalTextPosition(SwingConstants.TOP);
		l_RTDeviceLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		p_SeverityLabels.setLayout(gridLayout1);
		// The severity label panel is given three rows.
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
		// The scroll pane is the only child added directly to the panel here. Its 1.0 weights and
		// BOTH fill let it take all the space the panel gets.
		this.add(alarmScroll, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
			, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 2, 4, 2), 0, 0));
		// p_Table spans three columns and fills horizontally. The model constructor later places
		// the summary table in its CENTER.
		jPanel4.add(this.p_Table, new GridBagConstraints(0, 1, 3, 1, 1.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	}
	


	/* layout actions  (used to ensure minimal size of panel) ======================== */
	public void componentResized(ComponentEvent componentEvent)
	{
		int width = this.getWidth();
		int height = this.getHeight();

		boolean resize = false;
		// If the panel is resized to 150 by 100, the width is raised to 212 and the height stays
		// 100, giving setSize(212, 100).
		if(width < PREFERED_WIDTH) { resize = true; width = PREFERED_WIDTH; }
		if(height < PREFERED_HEIGHT) { resize = true; height = PREFERED_HEIGHT; }

		if(resize){
			// The follow-up resize event finds the size already within limits, so it does not call
			// setSize again.
			this.setSize(width, height);
		}
	}
	public void componentMoved(ComponentEvent componentEvent){}
	public void componentShown(ComponentEvent componentEvent){}
	public void componentHidden(ComponentEvent componentEvent){}

	public void agentChanged(AgentChangeEvent evt) {
		// Agent changes are delegated so that only the HSL icon is refreshed.
		this.doAgentChanged();		
	}
}
