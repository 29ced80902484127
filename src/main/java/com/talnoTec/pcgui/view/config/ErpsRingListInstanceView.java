/*
 * Shows the ERPS rings of an ErpsRingListInstanceModel in a single-selection EntityTable, with
 * buttons to configure a ring and to operate or release a switch-over, links to ERPS and VLAN
 * screens, and labels for the VLAN used by ERPS. setModelObject binds the table, filter panel and
 * link commands to the model. refreshFromModel reloads the table, selects the first row when
 * nothing is selected, and copies the VLAN fields into the value labels. initButtonsActions ties
 * the DynamicButtons to the table and to the dialogs they open. The two delete handlers ask for
 * confirmation, then run a TL1 delete inside a ProcessWindow and show any TL1 error in a dialog.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.MeasurementUnit;
import com.dalmetro.utils.groupOperations.IMultiView;
import com.talnoTec.metalight.ERPSRing;
import com.talnoTec.metalight.ERPSRingSet;
import com.talnoTec.mlenum.FilterKey;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.FilterPanel;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.comp.LinkButton;
import com.talnoTec.pcgui.comp.RemoveRestoreButton;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.comp.renderer.DecimalValueRenderer;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.ErpsRingListInstanceModel;
import com.talnoTec.pcgui.model.config.VLANModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.MultipleEntitiesDialogContent;
import com.talnoTec.pcgui.view.dialog.ErpsRingInstanceDialogContent;
import com.talnoTec.pcgui.view.dialog.ErpsRingSwitchOverDialogContent;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

public class ErpsRingListInstanceView extends ConfigView implements IMultiView
{
	/**
	 * Each column identifier is the table name plus a suffix, for example "ErpsRingListTable.Wtr".
	 * columnsEring and the setColumnRenderer calls in jbInit both use these identifiers.
	 */
	private static final String TABLE_NAME_ERING        = "ErpsRingListTable";
	private static final String ERPS_RING_ID_COLUMN             = TABLE_NAME_ERING + ".ErpsRingId";
	private static final String ERPS_RING_VID_COLUMN              = TABLE_NAME_ERING + ".Vid";
	private static final String ERPS_RING_MEL_COLUMN                     = TABLE_NAME_ERING + ".Mel";
	private static final String ERPS_RING_GUARD_COLUMN                     = TABLE_NAME_ERING + ".Guard";
	private static final String ERPS_RING_WTR_COLUMN                   = TABLE_NAME_ERING + ".Wtr";
	private static final String ERPS_RING_ERPSSTATUS_AND_RPLPORT_COLUMN        = TABLE_NAME_ERING + ".ErpsStatusAndRplRole";
	private static final String ERPS_RING_HOLDOFF_COLUMN                  = TABLE_NAME_ERING + ".HoldOff";
	private static final String ERPS_RING_EASTLINK_COLUMN                  = TABLE_NAME_ERING + ".EastLink";
	private static final String ERPS_RING_WESTLINK_COLUMN                  = TABLE_NAME_ERING + ".WestLink";
	private static final String ERPS_RING_RPLPORT_COLUMN                  = TABLE_NAME_ERING + ".RplPort";
	private static final String ERPS_RING_MAJORING_COLUMN                  = TABLE_NAME_ERING + ".MajorRing";

	/**
	 * In jbInit this panel gets the same FlowLayout instance as panelButtonsEring, so gap changes
	 * on that layout apply to both panels.
	 */
	private final JPanel p_ering_details_links = new JPanel();

	// All columns description
	private static final EntityTable.ColumnDescriptor[] columnsEring =
   {
      new EntityTable.ColumnDescriptor(ERPS_RING_ID_COLUMN,      53,  EntityTable.AID_COMPARATOR),
      new EntityTable.ColumnDescriptor(ERPS_RING_ERPSSTATUS_AND_RPLPORT_COLUMN,      110),      
      new EntityTable.ColumnDescriptor(ERPS_RING_VID_COLUMN,          52),             
      new EntityTable.ColumnDescriptor(ERPS_RING_MEL_COLUMN,          66),             
      new EntityTable.ColumnDescriptor(ERPS_RING_EASTLINK_COLUMN,          75),      
      new EntityTable.ColumnDescriptor(ERPS_RING_WESTLINK_COLUMN,          75),      
      new EntityTable.ColumnDescriptor(ERPS_RING_RPLPORT_COLUMN,          75),      
      new EntityTable.ColumnDescriptor(ERPS_RING_MAJORING_COLUMN,          75),      
      new EntityTable.ColumnDescriptor(ERPS_RING_WTR_COLUMN,         112),          
      new EntityTable.ColumnDescriptor(ERPS_RING_GUARD_COLUMN,        119),        
      new EntityTable.ColumnDescriptor(ERPS_RING_HOLDOFF_COLUMN,        126)        
      };

	/**
	 * The table allows a single selection. The selection getters, getSelectedTreeNode and the
	 * DynamicButtons all read the current ring from it.
	 */
	private final EntityTable tableEring = new EntityTable();
	
	/**
	 * The button is tied to the table in initButtonsActions and enabled at the end of each
	 * successful refreshFromModel.
	 */
	private final DynamicButton	buttonConfigure = new DynamicButton();

	/**
	 * Both switch-over buttons open ErpsRingSwitchOverDialogContent. Only the release button
	 * passes the "RELEASE" argument.
	 */
	private final DynamicButton b_OperateSwitchOverEring = new DynamicButton();
	private final DynamicButton b_ReleaseSwitchOverEring = new DynamicButton();
	
	private final LinkButton	erpsLinkButton = new LinkButton();
	private final LinkButton	linkButtonConfigVlans = new LinkButton();

	/**
	 * refreshFromModel fills these value labels from the model. getVIDErps and
	 * deleteButtonVlan_actionPerformed read back the text of v_vidErps, so that label also holds
	 * the VID used by those methods.
	 */
	private final FieldLabel	l_vidErps = new FieldLabel();
	private final ValueLabel	v_vidErps = new ValueLabel();
	private final FieldLabel	l_nameVlanErps = new FieldLabel();
	private final ValueLabel	v_nameVlanErps = new ValueLabel();
	private final FieldLabel	l_portsVlanErps = new FieldLabel();
	private final ValueLabel	v_portsVlanErps = new ValueLabel();
	

	/**
	 * The panel filters on AID, state and alarmed. It gets its model and owner view in
	 * setModelObject and is handed to ConfigView through getFilterPanel.
	 */
	private FilterPanel filterPanel = new FilterPanel(FilterKey.AID, FilterKey.STATE, FilterKey.ALARMED);
	private final RemoveRestoreButton buttonRemoveRestore = new RemoveRestoreButton()
	{
		@Override
		public void refresh()
		{
			super.refresh();
		}
	};	

	/**
	 * jbInit sets this label to "---" and gives it the red label colour.
	 */
	private final ValueLabel l_warning      = new ValueLabel();

	public ErpsRingListInstanceView()
	{
		super(ConfigViewTypeSpecifier.ERPS_LIST_RING);

		// The default sort column is set here and again in jbInit after setColumns.
		tableEring.setDefaultSortingColumn(ERPS_RING_ID_COLUMN);
		
		try
		{
			// Layout errors are printed, not thrown, so the view is still constructed and the
			// selection listener below is still attached.
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		tableEring.getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{
			@Override
			public void valueChanged(ListSelectionEvent e)
			{
				// Intermediate events, such as those fired while a drag-selection is in progress,
				// are skipped. Only the final selection is handled.
				if (e.getValueIsAdjusting()) return;
					
					if(tableEring.getSelectedEntities().length != 0){
					SwingUtilities.invokeLater(new Runnable()
					{
						@Override
						public void run()
						{
							if(tableEring.getSelectedEntities().length == 0) return;
						}
					});			
				}
			}
		});	
	}

	@Override
	public void setModelObject(ConfigScreenModel model)
	{
		super.setModelObject(model);
		
		// The cast throws ClassCastException for any other model type. A null model skips the
		// binding, but the table is still refreshed below.
		ErpsRingListInstanceModel thisModel = (ErpsRingListInstanceModel) model;
		if (thisModel != null)
		{
			tableEring.setEntityTableData(thisModel.getTableData());
			
			filterPanel.setModel(model);
			filterPanel.setOwnerView(this);
			
			erpsLinkButton.setNavigateToConnectivityView(3);
			// The command is "navigate:attached:" or "navigate:peer:" followed by the VLANModel
			// class name. For a network element that is not attached it gives
			// "navigate:peer:com.talnoTec.pcgui.model.config.VLANModel".
			String navigate = "navigate:" + (model.getMetaLightNE().isAttached() ? "attached" : "peer") + ":";
			linkButtonConfigVlans.setActionCommand(navigate + VLANModel.class.getName());
		}
		
		// This runs even when the model is null, so the table repaints with whatever data it
		// already had.
		tableEring.refresh();
		tableEring.repaint();
	}
	
	@Override
	public void refreshFromModel()
	{
		super.refreshFromModel();
		// The revalidate and repaint happen before the null check, so they run even when no model
		// is set.
		tableEring.revalidate();
		tableEring.repaint();
		ErpsRingListInstanceModel model = (ErpsRingListInstanceModel)getModel();
		if(model == null) return;
		// The table data is rebound on every refresh so the rows follow the model's current ring
		// set.
		tableEring.setEntityTableData(model.getTableData());
		tableEring.refresh();
		
		// With no selection, row 0 is selected so the selection-driven buttons and getters have a
		// ring to work on.
		if(tableEring.getSelectedEntities().length == 0 )
			tableEring.getSelectionModel().setSelectionInterval(0, 0);
	
		// Every model read is inside this try. If any read throws, the trace is printed, and the
		// labels after that point and the configure button keep their old state.
		try{
			
			ArrayList<Integer> vlansErpsList = model.getERPSVlansUsed ();
			int vid = model.getIntVidErps();
			String vidStr = model.getVidErps();
			getSelectedErpsRing();
			
			for(int i=0; i<vlansErpsList.size(); i++){
				if(vlansErpsList.get(i) == vid){
				}
			}
			
				if("".equals(model.getVidErps())){
			}
			

			// A null or empty VID shows as an empty label, and getVIDErps then returns null.
			if(vidStr == null || vidStr.isEmpty()){
				v_vidErps.setText("");
			}
			else{
				v_vidErps.setText(vidStr);
			}
				
			v_nameVlanErps.setText(model.getNameVlanErps());
			v_portsVlanErps.setText(model.getPortsVlanErps());
			
			if(model.getVLANsErpsCount() >= model.getMaxVlanErps()){
			}

						
			// Configure is enabled on every refresh that reaches this point. Whether it can
			// actually be clicked also depends on the criterion set in initButtonsActions.
			buttonConfigure.setEnabled(true);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public IAgentEntity[] getSelectedEntitiesEring(){
		return tableEring.getSelectedEntities();
	}

	public CAid getSelecteEringAid(){
		// Needs at least one selected row. With an empty selection, indexing element 0 throws
		// ArrayIndexOutOfBoundsException.
		return ((ERPSRing)tableEring.getSelectedEntities()[0]).getAid();
	}
	
	/**
	 * Collects the AIDs in selection order. Because the table is set to single selection, the list
	 * normally holds at most one entry.
	 */
	public List<CAid> getSelectedtableEringsAid(){
		IAgentEntity erings[]= tableEring.getSelectedEntities();
		List<CAid> aidsList = new ArrayList<CAid>();
		
		for(IAgentEntity entity: erings){
			aidsList.add(entity.getAid());
		}
		return aidsList;
	}
	
	public ERPSRing getSelectedErpsRing()
	{
		// Returns null when nothing is selected, so callers must check the result before use.
		if(tableEring.getSelectedEntities() !=null && tableEring.getSelectedEntities().length > 0)
			return (ERPSRing)tableEring.getSelectedEntities()[0];
		else
			return null;
	}

	/**
	 * Shows the value's text as both the cell text and its tooltip. A null value gives an empty
	 * cell and an empty tooltip.
	 */
	private class ToolTipRenderer extends DefaultTableCellRenderer
	{
	    @Override
		public void setValue(Object ent)
	    {
	        if (ent != null) {
	            setText(ent.toString());
	            setToolTipText(ent.toString());
	        }
	        else {
	            setText("");
	            setToolTipText("");
	        }
		}
	}

	private void jbInit() throws Exception
	{
		// Narrow views scroll horizontally; wide views stretch all columns.
		this.addComponentListener(new ComponentAdapter()
		{
			@Override
			public void componentResized(ComponentEvent e)
			{
				// The view width is compared against 855, just under the scroll pane's preferred
				// width of 865. For example, a width of 800 turns auto-resize off and the table
				// scrolls horizontally, while 900 stretches all columns.
				int width =ErpsRingListInstanceView.this.getWidth();
				if (width < 855)
					tableEring.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);				

				else
					tableEring.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);		
			}
		});

		
		// Init tree label and title formats for ERING
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("ErpsRingView.TreeLabelFormat"));
		// treeLabelFormat and titleFormat are fields set here but not declared in this class, so
		// they are inherited from ConfigView.
		titleFormat     = new MessageFormat(GlobalResources.getLocalString("ErpsRingView.TitleFormat"));
		
		GroupPanel panelEring = new GroupPanel();
		JPanel panelButtonsEring = new JPanel();
		GridBagLayout gridBagLayoutEring = new GridBagLayout();
		FlowLayout flowLayoutEring = new FlowLayout();
		// The scroll pane comes from EntityTable's helper, so it matches the other entity tables
		// before the styling below is applied.
		JScrollPane jScrollPaneEring = EntityTable.createScrollPaneForEntityTable();
		
		JPanel panelButtonsVlan = new JPanel();
		FlowLayout flowLayoutVlan = new FlowLayout();
		FieldLabel l_vlanCountVlan = new FieldLabel();
		JPanel p_details_linksVlan = new JPanel();
		FieldLabel l_filterVlan = new FieldLabel();
		
		this.setLayout(gridBagLayoutEring);
		
		// Init ERING panel
		panelEring      .setOpaque(false);
		panelEring.setLayout(new GridBagLayout());
		panelEring.setTitle(GlobalResources.getLocalString("ErpsRingView.PanelEring"));
		buttonConfigure.setText(GlobalResources.getLocalString("ErpsRingListInstanceView.Configure"));
		l_vidErps.setText(GlobalResources.getLocalString("ErpsRingView.Label.VidErps"));
		l_nameVlanErps.setText(GlobalResources.getLocalString("ErpsRingView.Label.NameVlanErps"));
		l_portsVlanErps.setText(GlobalResources.getLocalString("ErpsRingView.Label.PortsVlanErps"));
		b_OperateSwitchOverEring.setText(GlobalResources.getLocalString("ErpsRingView.OperateSwitchOver"));
		b_ReleaseSwitchOverEring.setText(GlobalResources.getLocalString("ErpsRingView.ReleaseSwitchOver"));
		erpsLinkButton.setText(GlobalResources.getLocalString("ErpsRingView.Link.ERPS"));
		linkButtonConfigVlans.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 10));
		linkButtonConfigVlans.setReadOnlyPermissionText(GlobalResources.getLocalString("EthernetPortView.Link.ViewVLANs"));
		linkButtonConfigVlans.setText(GlobalResources.getLocalString("EthernetPortView.Link.ConfigVLANs"));
		
		
		panelButtonsEring.setOpaque(false);
		panelButtonsEring.setLayout(flowLayoutEring);
		p_ering_details_links.setOpaque(false);
		// The gap settings below are applied after the layout is assigned. They still take effect
		// because FlowLayout reads its gaps each time it lays out.
		p_ering_details_links.setLayout(flowLayoutEring);
		flowLayoutEring.setVgap(0);
		flowLayoutEring.setHgap(4);
		
	
		jScrollPaneEring.getViewport().setBackground(Color.white);
		jScrollPaneEring.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),1));
		// 865x291 is the preferred size of the table area. The resize threshold in the listener
		// above is set just below this width.
		jScrollPaneEring.setPreferredSize(new Dimension(865, 291));
		// Single selection is why the getters take element 0 and treat it as the only chosen ring.
		tableEring.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jScrollPaneEring.setViewportView(tableEring);
		jScrollPaneEring.getViewport().setBackground(Color.white);
		// The table starts with auto-resize off. The resize listener switches the mode once the
		// view has a real width.
		tableEring.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		
		// Init VLAN panel
		
		panelButtonsVlan.setLayout(flowLayoutVlan);
		panelButtonsVlan.setOpaque(false);
		
		// Right-aligned flow layout with 2-pixel horizontal gaps and no vertical gap, set a few
		// lines below.
		FlowLayout flowLayout2 = new FlowLayout(FlowLayout.RIGHT);
		p_details_linksVlan.setOpaque(false);
		p_details_linksVlan.setLayout(flowLayout2);
		l_vlanCountVlan.setText(GlobalResources.getLocalString("ErpsRingView.Vlan.VlanCountLabel"));
		l_filterVlan.setText(GlobalResources.getLocalString("ErpsRingView.Vlan.Filter"));

		flowLayoutVlan.setAlignment(FlowLayout.RIGHT);
		flowLayoutVlan.setHgap(2);
		flowLayoutVlan.setVgap(0);
		flowLayout2.setHgap(2);
		flowLayout2.setVgap(0);

		l_warning.setText("---");
		l_warning.setForeground(UIResources.getColorResource("ObjectArea.RedLabel.FG"));
		
		panelButtonsEring.add(erpsLinkButton);
		panelButtonsEring.add(linkButtonConfigVlans);
		panelButtonsEring.add(b_OperateSwitchOverEring);
		panelButtonsEring.add(b_ReleaseSwitchOverEring);
		panelButtonsEring.add(buttonConfigure);

		// The table sits in row 0, spans two columns and gets all extra space (weights 1.0). The
		// button row (2) and the link row (3) keep their preferred size and are anchored
		// north-east.
		panelEring.add(jScrollPaneEring          , new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets( 9, 10,   0, 3), 0, 0));
		panelEring.add(panelButtonsEring       , new GridBagConstraints(0, 2, 1, 1,   1.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets( 5, 0, 5, 0), 0, 0));
		panelEring.add(p_ering_details_links   , new GridBagConstraints(0, 3, 1, 1,   1.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets( 5, 0, 5, 0), 0, 0));


		// View-level grid: the filter panel is in row 0 and stretches only horizontally, and the
		// ring panel is in row 1 and fills both directions.
		int index = 0;
		add(filterPanel             , new GridBagConstraints(0, index, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL   , new Insets(3, 9, 0, 3), 0, 0));
		index++;
		add(panelEring             , new GridBagConstraints(0, index, 2, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH         , new Insets(0, 0, 0, 0), 0, 0));

		// The renderers below are looked up by the same identifiers used in columnsEring, so the
		// columns are set before the renderers.
		tableEring.setColumns(columnsEring);
		tableEring.setDefaultSortingColumn(ERPS_RING_ID_COLUMN);
		tableEring.setColumnRenderer(ERPS_RING_GUARD_COLUMN, new DecimalValueRenderer(MeasurementUnit.SEC, 0.001, 2));
		tableEring.setColumnRenderer(ERPS_RING_HOLDOFF_COLUMN, new DecimalValueRenderer(MeasurementUnit.SEC, 0.001, 2));
		tableEring.setColumnRenderer(ERPS_RING_RPLPORT_COLUMN, new ErpsRingRplPortRenderer());
		tableEring.setColumnRenderer(ERPS_RING_WTR_COLUMN,       new ErpsRingWtrRenderer());
		// Null statuses show the localised not-available text instead of an empty cell.
		tableEring.setColumnRenderer(ERPS_RING_ERPSSTATUS_AND_RPLPORT_COLUMN,            new ErpsRingStatusRenderer());
		
	}
	
	/**
	 * Parses the VID shown in the label. "100" gives 100. An empty label returns null. Text such
	 * as "abc" throws NumberFormatException, which is printed, and null is returned.
	 */
	public Integer getVIDErps(){
		if(v_vidErps.getText() == null || v_vidErps.getText().isEmpty())
			return null;
		
		try{
			return Integer.valueOf(v_vidErps.getText());
		}
		catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}
	
	public void buttonDeleteEring_actionPerformed(ActionEvent e)
	{
		// Precondition: a ring must be selected. Its ID goes into both the warning message and the
		// dialog title ("Delete" plus the ID). Nothing happens if the user declines.
		if (MessageDialog.showStandAloneWarningDialog(
				MessageFormat.format(GlobalResources.getLocalString("ErpsRingView.WarnMsgDelete"), getSelectedErpsRing().getErpsRingId()),
				GlobalResources.getLocalString("ErpsRingView.Delete") + " "+getSelectedErpsRing().getErpsRingId())){

			// The deletion runs inside a ProcessWindow for the model's network element, showing
			// the "editing" message over the top frame.
			ProcessWindow processWindow = new ProcessWindow(model.networkElement);
			processWindow.start(new Runnable()
					{
				@Override
				public void run()
				{
					try
					{
						((ERPSRingSet)((ErpsRingListInstanceModel) model).getErpsRingSet()).deleteErpsRing(getSelectedErpsRing().getErpsRingId());
					}
					catch (TL1ErrorException e)
					{
						// A TL1 failure is reported through its error description. The table is
						// refreshed from the model afterwards, not here.
						MessageDialog.showErrorDialog(e.getTL1Error().getErrorDescription());
					}
				}
					}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());

		}
	}


    @Override
    public void destroy()
    {
        super.destroy();
        // After the base cleanup, the table data is cleared so the table no longer holds the
        // model's rows.
        tableEring.setEntityTableData(null);
    }

	
	public void updateButtonsVisibilityVlan(final boolean isVisibile){
		SwingUtilities.invokeLater(new Runnable(){
			@Override
			public void run(){
				if(isVisibile && getModel() != null){
				}
			}
		});
	}
	
	public void deleteButtonVlan_actionPerformed(ActionEvent e){
		// The ProcessWindow is built on the network element of the NE's pair, before the user
		// confirms. The VID label must contain a number, because Integer.valueOf parses it when
		// the runnable runs.
		ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
		final ErpsRingListInstanceModel thisModel = (ErpsRingListInstanceModel) model;
		
		if (MessageDialog.showStandAloneWarningDialog(MessageFormat.format(GlobalResources.getLocalString("ErpsRingView.Vlan.Delete.WarnMsg"),
				v_vidErps.getText()), GlobalResources.getLocalString("ErpsRingView.Vlan.Delete"))){
	
			processWindow.start(new Runnable(){
				@Override
				public void run()
				{
					try
					{
						thisModel.deleteVlanErps(Integer.valueOf(v_vidErps.getText()));
					}
					catch (TL1ErrorException e)
					{
						// Only TL1ErrorException is caught here. Its description is shown in an
						// error dialog.
						MessageDialog.showErrorDialog(e.getTL1Error().getDescription());
					}
				}
			}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());

		}
	}


	/**
	 * Renders the combined status and RPL role value. A null value shows the localised
	 * not-available text.
	 */
	class ErpsRingStatusRenderer extends DefaultTableCellRenderer
	{
	    @Override
		public void setValue(Object value)
	    {
	        setText(toString(value));
		}
	    private String toString(Object value)
	    {
	        if (value != null) 
	            return value.toString();
	        else
	        	return GlobalResources.getLocalString("GeneralState.NotAvailable");
	    }
		
	}


	/**
	 * The RPL port column uses the same null rule: a missing port shows not-available.
	 */
	class ErpsRingRplPortRenderer extends DefaultTableCellRenderer
	{
	    @Override
		public void setValue(Object value)
	    {
	        setText(toString(value));
		}
	    private String toString(Object value)
	    {
	        if (value != null) 
	            return value.toString();
	        else
	        	return GlobalResources.getLocalString("GeneralState.NotAvailable");
	    }
		
	}

	
	/**
	 * Wait-to-restore values that are null or equal to Integer 0 show not-available. For example,
	 * 0 gives the not-available text and 300 gives "300". The equals(0) check compares against a
	 * boxed Integer, so a zero of another numeric type would not match.
	 */
	class ErpsRingWtrRenderer extends DefaultTableCellRenderer
	{
	    @Override
		public void setValue(Object value)
	    {
	        setText(toString(value));
		}
	    private String toString(Object value)
	    {
	        if (value != null && !value.equals(0)) 
	            return value.toString();
	        else
	        	return GlobalResources.getLocalString("GeneralState.NotAvailable");
	    }
		
	}
	

	/**
	 * Shows value text and renders null as an empty string instead of not-available.
	 */
	class ErpsRingCellRenderer extends DefaultTableCellRenderer
	{
	    @Override
		public void setValue(Object value)
	    {
	        setText(toString(value));
		}
	    private String toString(Object value)
	    {
	        if (value != null) 
	            return value.toString();
	        else
	            return "";
	    }
		
	}

	/**
	 * Hands the filter panel to ConfigView.
	 */
	@Override
	protected FilterPanel getFilterPanel(){
		return filterPanel;
	}

	@Override
	protected int getTableRowCount(){
		// The count is read from the table itself.
		return tableEring.getRowCount();
	}
	
	/**
	 * Returns the ring only when exactly one row is selected; otherwise returns null.
	 */
	public ERPSRing getSelectedPort(){
		IAgentEntity[] entities = tableEring.getSelectedEntities();
		if (entities.length == 1) 
			return (ERPSRing)entities[0];
		else
			return null;
	}


	@Override
	public Object getSelectedTreeNode(){
	
		// Prefers the single selected ring. If several rows are selected it falls back to the
		// first one's AID, and it returns null when nothing is selected.
		ERPSRing ring =getSelectedPort();
	
			if(ring == null){
				if(tableEring.getSelectedEntities().length>0)
					return ((ERPSRing)tableEring.getSelectedEntities()[0]).getAid();
				else
					return null;
			}
			else
				return ring.getAid();
	}
	
	@Override
	public void initButtonsActions()
	{
		// The configure button is tied to the table and opens MultipleEntitiesDialogContent, with
		// the ErpsRingInstanceDialogContent class name as its argument. It also carries that
		// dialog's TL1 commands.
		buttonConfigure.setEnableCriterion(1);
		// Configure stays available even when the selected entity is disabled.
		buttonConfigure.setEnabledWhenEntityDisabled(true);
	    buttonConfigure.setEntityTable(tableEring);
	   	buttonConfigure.setDialogToInvoke(MultipleEntitiesDialogContent.class);
	    buttonConfigure.setArgs(ErpsRingInstanceDialogContent.class.getName());
	    buttonConfigure.setTl1Commands(ErpsRingInstanceDialogContent.getTl1Command());	    
	    
	    // Both switch-over buttons are unavailable in read-only mode and share the switch-over
	    // dialog's TL1 commands. Operate is given no argument, while release is given "RELEASE".
	    b_OperateSwitchOverEring.setEnabledOnReadOnly(false);
	    b_OperateSwitchOverEring.setEntityTable(tableEring);
	    b_OperateSwitchOverEring.setEnableCriterion(1);
	    b_ReleaseSwitchOverEring.setEnabledOnReadOnly(false);
	    b_ReleaseSwitchOverEring.setEntityTable(tableEring);
	    b_ReleaseSwitchOverEring.setEnableCriterion(1);
	    b_ReleaseSwitchOverEring.setDialogToInvoke(ErpsRingSwitchOverDialogContent.class);
	    b_ReleaseSwitchOverEring.setArgs("RELEASE");
	    b_ReleaseSwitchOverEring.setTl1Commands(ErpsRingSwitchOverDialogContent.getTl1Command());
	    b_OperateSwitchOverEring.setDialogToInvoke(ErpsRingSwitchOverDialogContent.class);
	    b_OperateSwitchOverEring.setTl1Commands(ErpsRingSwitchOverDialogContent.getTl1Command());
	}	

}
