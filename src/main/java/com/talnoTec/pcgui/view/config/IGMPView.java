/*
 * Builds and refreshes the screen that shows the IGMP settings of a network element and its table
 * of static multicast monitor entries, each keyed by IP and VID. The constructor lays out the
 * panels through jbInit, and setModelObject attaches an IGMPModel and redoes the layout depending
 * on whether the model supports IGMP_MCAST. refreshFromModel then copies the model's values into
 * the labels and sets which buttons are enabled. It also sets what the add button invokes and the
 * navigation command of the VLAN link. The delete buttons get listeners in initButtonsActions only
 * when their permission check passes, and those listeners confirm with the user before deleting
 * through the model inside a ProcessWindow.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.IGMPMcastForwardDB;
import com.talnoTec.mlenum.FilterKey;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.FilterPanel;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.comp.LinkButton;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.IGMPModel;
import com.talnoTec.pcgui.model.config.VLANModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.AddIGMPMcastMonitorDialogContent;
import com.talnoTec.pcgui.view.dialog.IGMPConfigDialogContent;
import com.talnoTec.pcgui.view.dialog.IGMPDynamicDialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.Comparator;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** 
 * The PC-GUI view of the IGMP configuration screen
 *  - Filtering capability : 
 *    - see FilterPanel for an explanation about filtering capability
 *    - the mcast monitor table can be filtered by IP (text) and VID (integer)
 */
public class IGMPView extends ConfigView
{
	/**
	 * Prefix shared by the column keys, so the IP column key is "McastMonitorTable.IP" and the VID
	 * column key is "McastMonitorTable.VID".
	 */
	private static final String TABLE_NAME = "McastMonitorTable.";
	private static final String IP_COLUMN = TABLE_NAME+"IP";
	private static final String VID_COLUMN = TABLE_NAME+"VID";
    /**
     * The four group panels are package-visible and not private, and setModelObject removes and
     * re-adds them to change the layout.
     */
    final GroupPanel p_config = new GroupPanel();
    final GroupPanel p_viewMcastIP = new GroupPanel();
    final JPanel p_configButtons = new JPanel();
    final GroupPanel p_blockedMcastIP = new GroupPanel();
    private final FieldLabel l_enable = new FieldLabel();
    private final ValueLabel v_enable = new ValueLabel();
    private final FieldLabel l_allowQuery = new FieldLabel();
    private final ValueLabel v_allowQuery = new ValueLabel();
    private final FieldLabel l_outputCos = new FieldLabel();
    private final ValueLabel v_outputCos = new ValueLabel();
    private final FieldLabel l_queryMaxResponse = new FieldLabel();
    private final ValueLabel v_queryMaxResponse = new ValueLabel();
    private final FieldLabel l_queryInterval = new FieldLabel();
    private final ValueLabel v_queryInterval = new ValueLabel();
    private final FieldLabel l_robustness = new FieldLabel();
    private final ValueLabel v_robustness = new ValueLabel();
    private final DynamicButton b_config = new DynamicButton();
    private final DynamicButton b_addMcastIP = new DynamicButton();
    private final DynamicButton b_deleteMcastIP = new DynamicButton();
    private final DynamicButton b_deleteALLMcastIP = new DynamicButton();
    private final DynamicButton b_viewMcastIP = new DynamicButton();
    
    /**
     * Navigation link whose command is rebuilt on each refresh to point at the VLAN screen of
     * either the attached or the peer element.
     */
    private final LinkButton linkButtonVlan = new LinkButton();
	private final EntityTable table = new EntityTable();
	/**
	 * Created in jbInit, not at declaration, because its filter keys are set up there; it stays
	 * null until jbInit has run.
	 */
	private FilterPanel filterPanel;	
   /**
    * Orders entries by the long values that IPAddress.getAsInt returns for their IP strings,
    * returning the difference cast to int so that its sign gives the order.
    */
   private static final Comparator<Object> IP_COMPARATOR = new Comparator<Object>() 
    {
	public int compare(Object o1, Object o2) 
	{
		long ip1 = IPAddress.getAsInt(((IGMPMcastForwardDB.IGMPForwardEntry) o1).getIP().toString());
		long ip2 = IPAddress.getAsInt(((IGMPMcastForwardDB.IGMPForwardEntry) o2).getIP().toString());
		return (int) (ip1-ip2);
	}
    };
    /**
     * Orders entries by the natural compareTo of their VID values.
     */
    private static final Comparator<Object> VID_COMPARATOR = new Comparator<Object>()
    {
	public int compare(Object o1, Object o2)
	{
		return ((IGMPMcastForwardDB.IGMPForwardEntry) o1).getVID().compareTo(((IGMPMcastForwardDB.IGMPForwardEntry) o2).getVID());
	}
	public boolean equals(Object obj)
	{
	    return false;
	}
    };

    /**
     * Two sortable columns of width 50 each, IP and VID, keyed by the prefixed names and given the
     * comparators above; IP is made the default sort column in the constructor.
     */
    private static final EntityTable.ColumnDescriptor columns[] =
    {
    	new EntityTable.ColumnDescriptor(IP_COLUMN,50,IP_COMPARATOR),
    	new EntityTable.ColumnDescriptor(VID_COLUMN,50,VID_COMPARATOR)
    };


    public IGMPView()
    {
		super(ConfigViewTypeSpecifier.IGMP);
		// Both formats are read from localized resources, so the window title and tree label text
		// come from the resource bundle and not from code.
		titleFormat = new MessageFormat(GlobalResources.getLocalString("IGMPView.TitleFormat"));
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("IGMPView.TreeLabelFormat"));
        // Any exception from building the layout is printed and not rethrown, so the view is still
        // constructed, with whatever jbInit completed.
        try 
        {
            jbInit();
			table.setDefaultSortingColumn(IGMPView.IP_COLUMN);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
		
		// Single selection keeps getSelectedMcastFDB meaningful, because it only ever looks at the
		// first selected entity.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() 
		{
			public void valueChanged(ListSelectionEvent e) 
			{				
				// Skips events fired while the selection is still changing, and events that leave
				// nothing selected.
				if(e.getValueIsAdjusting() || table.getSelectedEntities().length == 0)
					return;
				// Updates the buttons on a later turn of the event queue, after the selection
				// change has been fully handled. It checks the model again there, because the
				// model may have been cleared in between.
				javax.swing.SwingUtilities.invokeLater(new Runnable()
				{
    				public void run()
    				{
    					if(getModel() != null)
    					{
    						if(table.getSelectedEntities().length == 0)
    							b_deleteMcastIP.setEnabled(false);
    						// Delete of a single entry is allowed only when an entry is selected
    						// and the model is editable; delete-all needs at least one row and an
    						// editable model.
    						if(getSelectedMcastFDB()!= null)
    							b_deleteMcastIP.setEnabled(getModel().isEditable());
    						else
    							b_deleteMcastIP.setEnabled(false);
    						if(table.getRowCount() == 0)
    							b_deleteALLMcastIP.setEnabled(false);
    						else
    							b_deleteALLMcastIP.setEnabled(getModel().isEditable());
    					}
    				}
				});
			}
		});
    }


    public void refreshFromModel()
    {
        super.refreshFromModel();
        // Cast without a check: the model attached through setModelObject must be an IGMPModel.
        IGMPModel myModel = (IGMPModel)getModel();
        table.refresh();
		// Table-related updates run only for models that support IGMP_MCAST. If rows exist and
		// none is selected, the first row is selected so that the delete buttons have a target,
		// and the filter panel is given the visible row count.
		if (model.isSupported(SupportItem.IGMP_MCAST))
		{
			if(table.getEntityTableData().getEntityCount() > 0 && table.getSelectedEntities().length == 0)
				table.getSelectionModel().setSelectionInterval(0,0);
			filterPanel.refreshRowCount(table.getRowCount());
		}

		// The enable and allow-query values are used as resource keys, so their localized text is
		// shown and not the raw value.
		v_enable.setText(GlobalResources.getLocalString(myModel.getEnable()));
        v_allowQuery.setText(GlobalResources.getLocalString(myModel.getAllowQuery()));
        // Null numeric values show as an empty string and not as "null".
        v_outputCos.setText(myModel.getOutputCos() != null
            ? String.valueOf(myModel.getOutputCos()) : "");
		
		v_queryMaxResponse.setText(getQueryMaxResponseRenderer(myModel.getQueryMaxResponse()));

		Integer queryInterval = myModel.getQueryInterval();
        // The query interval is shown in whole seconds through the same localized seconds pattern
        // that the max-response renderer uses.
        v_queryInterval.setText(queryInterval != null 
            ? MessageFormat.format(GlobalResources.getLocalString("IGMPView.Renderer.Seconds"), queryInterval)
            : "");
        v_robustness.setText(myModel.getRobustness() != null 
            ? String.valueOf(myModel.getRobustness()) : "");
		
		// When IGMP is disabled, the values that depend on it are greyed out; the enable value
		// itself stays active.
		boolean isEnabled = myModel.getEnable().booleanValue();
		v_allowQuery.setEnabled(isEnabled);
		v_outputCos.setEnabled(isEnabled);
		v_queryMaxResponse.setEnabled(isEnabled);
		v_queryInterval.setEnabled(isEnabled);
		v_robustness.setEnabled(isEnabled);

		IGMPModel igmpModel = (IGMPModel) model;
		// With no VLAN traffic, the add button is given a "showerror:" action command whose
		// message key depends on the VLAN mode, DOT1Q or otherwise, in place of the add dialog.
		if(igmpModel.isNoVLANTraffic())
		{		
			String error;
			if(igmpModel.getVlanMode().equals(VlanMode.DOT1Q))
  				error = "showerror:AddIGMPMcastMonitorDialogContent.ErrorMSG.isNoVLANTrafficForDOT1Q";
  			else
  				error = "showerror:AddIGMPMcastMonitorDialogContent.ErrorMSG.isNoVLANTrafficForDOT1D";
  							
			b_addMcastIP.setActionCommand(error);
		}
		else if(model.isSupported(SupportItem.IGMP_MCAST))
		{
			// Adding is offered only below the limit: for example, with a limit of 16 and 15
			// static entries the dialog is wired, while at 16 entries the too-many-entries error
			// message is set.
			if(igmpModel.getStaticMonitorEntriesCount() < igmpModel.getMaxStaticMACs())			
			{
				b_addMcastIP.setDialogToInvoke(AddIGMPMcastMonitorDialogContent.class);
				b_addMcastIP.setTl1Commands(AddIGMPMcastMonitorDialogContent.getTl1Command());
			}
			else
				b_addMcastIP.setErrorMessage("AddIGMPMcastMonitorDialogContent.ErrorMSG.TooManyEntries");
				
			// Same enabling rules as the selection listener, except that delete-all here depends
			// on the model's static entry count and not on the table's row count.
			b_deleteMcastIP.setEnabled((table.getRowCount() > 0
				&& getSelectedMcastFDB() != null && igmpModel.isEditable()) );
			b_deleteALLMcastIP.setEnabled(((igmpModel.getStaticMonitorEntriesCount() > 0) && igmpModel.isEditable()) );
		}
        // Builds a command such as "navigate:attached:" followed by the VLANModel class name, with
        // "peer" in place of "attached" when the element is not attached.
        linkButtonVlan.setActionCommand("navigate:" + (model.getMetaLightNE().isAttached()?"attached":"peer") + ":"+VLANModel.class.getName());
    }
	
	/**
	 * Returns the table's current selection, which is at most one entity under single selection.
	 */
	public IAgentEntity[] getEntities()
	{
		return table.getSelectedEntities();
	}
    
    /**
     * @see ConfigView#setModelObject(ConfigScreenModel)
     */
    public void setModelObject(ConfigScreenModel model)
    {
        super.setModelObject(model);
		// The table data comes from the model, and is cleared when the model is null.
		table.setEntityTableData(model==null ? null : ((IGMPModel) model).getTableData());
			
		if(model != null)
		{
			// With IGMP_MCAST support, the four panels are removed and re-added in order (config,
			// config buttons, multicast table, view button), and the table panel takes the spare
			// space through weights of 1.
			if(model.isSupported(SupportItem.IGMP_MCAST))
			{
				// The filter panel is bound to the model only in this branch, so filtering applies
				// only to models that support IGMP_MCAST.
				filterPanel.setModel(model);
				remove(p_config);
				remove(p_configButtons);
				remove(p_blockedMcastIP);
				remove(p_viewMcastIP);
				this.add(p_config, new GridBagConstraints(0,  0,  2, 1, 0, 0, 11, 2, new Insets(0,0,0,0), 0,0));		
				this.add(p_configButtons,  new GridBagConstraints(0, 1,  2, 1, 0, 0, 13, 0, new Insets(0, 0, 0, 0), 0, 0));
				this.add(p_blockedMcastIP,  new GridBagConstraints(0,  2, 2, 2, 1, 1, 10, 1, new Insets(0,0,0,0), 0,0));
				this.add(p_viewMcastIP,  new GridBagConstraints(0,  4, 2, 1, 0, 0, 13, 2, new Insets(0,0,3,0), 0,0));
			}
			else
			{
				// Without support, only three panels are re-added; the config panel gets the
				// horizontal weight and the view-button panel the vertical weight, so they share
				// the space the table would otherwise take.
				remove(p_config);
				remove(p_configButtons);
				remove(p_viewMcastIP);
				this.add(p_config, new GridBagConstraints(0,  0,  2, 1, 1, 1, 11, 2, new Insets(0,0,0,0), 0,0));		
				this.add(p_configButtons,  new GridBagConstraints(0, 1,  2, 1, 1, 0, 12, 0, new Insets(0, 0, 0, 0), 0, 0));
				this.add(p_viewMcastIP,  new GridBagConstraints(0,  2, 2, 1, 0, 1, 12, 2, new Insets(0,0,3,0), 0,0));
			}
		}		
    }

	
    // initialiser
    private void jbInit() throws Exception
    {
		// Builds the whole component tree once. The fields and local panels made here are placed
		// in their parents, and the final block installs the same layout that setModelObject uses
		// for models that support IGMP_MCAST.
		final JPanel p_blockedMcastIPButtons = new JPanel();

		final JPanel p_configRight = new JPanel();
		final JPanel p_configLeft = new JPanel();
		JScrollPane jScrollPanel = EntityTable.createScrollPaneForEntityTable();

		this.setLayout(new GridBagLayout());

		/**
		 * Configuration panel
		 */
		p_config.setLayout(new GridBagLayout());
		p_blockedMcastIP.setLayout(new GridBagLayout());
		p_configRight.setLayout(new GridBagLayout());
		p_configLeft.setLayout(new GridBagLayout());
		p_blockedMcastIPButtons.setLayout(new FlowLayout());
		p_configButtons.setLayout(new FlowLayout());		
		p_viewMcastIP.setLayout(new GridBagLayout());

		// panels opacity
		p_configRight.setOpaque(false);
		p_configLeft.setOpaque(false);
		p_blockedMcastIPButtons.setOpaque(false);
		p_configButtons.setOpaque(false);
		p_config.setTitle(GlobalResources.getLocalString("IGMPView.ConfigPanelTitle"));
		p_blockedMcastIP.setTitle(GlobalResources.getLocalString("IGMPView.BlockedMcastIPPanelTitle"));		
		p_viewMcastIP.setTitle(GlobalResources.getLocalString("IGMPView.ViewMcastIPPanelTitle"));
		
		// The add and delete buttons are bound to the table so that they can act on its entities.
		b_addMcastIP.setEntityTable(table);
		b_deleteMcastIP.setEntityTable(table);
		b_deleteALLMcastIP.setEntityTable(table);		
		table.setColumns(columns);

		jScrollPanel.getViewport().add(table);
		jScrollPanel.setViewportView(table);

		l_enable.setText(GlobalResources.getLocalString("IGMPView.EnableLabel"));
		// Values start empty and are filled on the first refreshFromModel.
		v_enable.setText("");

		l_allowQuery.setText(GlobalResources.getLocalString("IGMPView.AllowQueryLabel"));
		v_allowQuery.setText("");

		l_outputCos.setText(GlobalResources.getLocalString("IGMPView.OutputCosLabel") );
		v_outputCos.setText("");

		l_queryMaxResponse.setText(GlobalResources.getLocalString("IGMPView.QueryMaxResponseLabel"));
		v_queryMaxResponse.setText("");

		l_queryInterval.setText(GlobalResources.getLocalString("IGMPView.QueryIntervalLabel"));
		v_queryInterval.setText("");

		l_robustness.setText(GlobalResources.getLocalString("IGMPView.RobustnessLabel"));
		v_robustness.setText("");
		
		b_config.setText(GlobalResources.getLocalString("IGMPView.ConfigureButton"));
		b_addMcastIP.setText(GlobalResources.getLocalString("IGMPView.AddMcastIPButton"));
		b_deleteMcastIP.setText(GlobalResources.getLocalString("IGMPView.DeleteMcastIPButton"));
		b_deleteALLMcastIP.setText(GlobalResources.getLocalString("IGMPView.DeleteALLMcastIPButton"));
		b_viewMcastIP.setText(GlobalResources.getLocalString("IGMPView.ViewIPMcastFrwdbButton"));

   	 	//add buttons
		linkButtonVlan.setText(GlobalResources.getLocalString("IGMPView.Link.VLAN"));		
		p_configButtons.add(linkButtonVlan);
		p_configButtons.add(b_config);

		p_blockedMcastIPButtons.add(b_addMcastIP);
		p_blockedMcastIPButtons.add(b_deleteMcastIP);
		p_blockedMcastIPButtons.add(b_deleteALLMcastIP);

		// The IP filter is a free-text key bound to the "IP" entity column, and the VID filter
		// accepts integers only and is bound to "VID"; both are passed to the FilterPanel in this
		// order.
		FilterKey ipKey = FilterKey.FREE_TEXT;
		ipKey.setEntityColumn("IP");
		ipKey.setLabelName("IP");
		ipKey.setSize(new Dimension(120, 21));
		FilterKey sourcePortKey = FilterKey.FREE_INTEGER_TEXT;		
		sourcePortKey.setEntityColumn("VID");
		sourcePortKey.setLabelName("Vid");
		sourcePortKey.setSize(new Dimension(80, 21));
		filterPanel=new FilterPanel(ipKey,sourcePortKey);
	
		// Row counters for the two label columns: three rows on the left (enable, allow query,
		// output CoS) and three on the right (max response, interval, robustness).
		int indexLeft = 0, indexRight = 0;
		p_config.add(p_configLeft, new GridBagConstraints(0, 0, 1, 1, 1, 0, 17, 2, new Insets(0, 0, 0, 0), 0, 0));			
		p_config.add(p_configRight, new GridBagConstraints(1, 0, 1, 1, 1, 0, 13, 2, new Insets(0, 0, 0, 0), 0, 0));	
		// 1st column
		p_configLeft.add(l_enable, new GridBagConstraints(0, indexLeft, 1, 1, 0, 1, 17, 0, new Insets(5, 10, 0, 0), 0, 0));
		p_configLeft.add(v_enable, new GridBagConstraints(1, indexLeft, 1, 1, 1, 1, 17, 0, new Insets(5, 5, 0, 0), 0, 0));
		indexLeft++;
		p_configLeft.add(l_allowQuery, new GridBagConstraints(0, indexLeft, 1, 1, 0, 1, 17, 0, new Insets(5, 10, 0, 0), 0, 0));
		p_configLeft.add(v_allowQuery, new GridBagConstraints(1, indexLeft, 1, 1, 1, 1, 17, 0, new Insets(5, 5, 0, 0), 0, 0));
		indexLeft++;
		p_configLeft.add(l_outputCos, new GridBagConstraints(0, indexLeft, 1, 1, 0, 1, 17, 0, new Insets(5, 10, 0, 0), 0, 0));
		p_configLeft.add(v_outputCos, new GridBagConstraints(1, indexLeft, 1, 1, 1, 1, 17, 0, new Insets(5, 5, 0, 0), 0, 0));		
 		// 2nd column
		p_configRight.add(l_queryMaxResponse, new GridBagConstraints(0, indexRight, 1, 1, 0, 1, 17, 0, new Insets(5, 10, 0, 0), 0, 0));
		p_configRight.add(v_queryMaxResponse, new GridBagConstraints(1, indexRight, 1, 1, 1, 1, 17, 0, new Insets(5, 5, 0, 0), 0, 0));
		indexRight++;
		p_configRight.add(l_queryInterval, new GridBagConstraints(0, indexRight, 1, 1, 0, 1, 17, 0, new Insets(5, 10, 0, 0), 0, 0));
		p_configRight.add(v_queryInterval, new GridBagConstraints(1, indexRight, 1, 1, 1, 1, 17, 0, new Insets(5, 5, 0, 0), 0, 0));		
		indexRight++;
		p_configRight.add(l_robustness, new GridBagConstraints(0, indexRight, 1, 1, 0, 1, 17, 0, new Insets(5, 10, 0, 0), 0, 0));		
		p_configRight.add(v_robustness, new GridBagConstraints(1, indexRight, 1, 1, 1, 1, 17, 0, new Insets(5, 5, 0, 0), 0, 0));		

		/** blocked Mcast IP **/
		jScrollPanel.setPreferredSize(new Dimension(90,90));

		// Filtering capability
		p_blockedMcastIP.add(filterPanel,new GridBagConstraints(0, 0, 1, 1, 1, 0, 18, 0, new Insets(3, 10, 0, 0), 0, 0));
		p_blockedMcastIP.add(jScrollPanel, new GridBagConstraints(0, 1, 1, 1, 1, 1, 10, 1, new Insets(5, 10, 0, 5), 0, 0));
		p_blockedMcastIP.add(p_blockedMcastIPButtons, new GridBagConstraints(0, 2, 1, 1, 0, 0, 13, 0, new Insets(5, 0, 0, 0), 0,0));

		p_viewMcastIP.add(b_viewMcastIP,  
			new GridBagConstraints(0, 0, 1, 1, 1, 0, 13, 0, new Insets(5, 0, 0, 5), 0,0));

		// default layout
		this.add(p_config, new GridBagConstraints(0, 0, 2, 1, 0, 0, 11, 2, new Insets(0, 0, 0, 0), 0, 0));
		this.add(p_configButtons, new GridBagConstraints(0, 1, 2, 1, 0, 0, 13, 0, new Insets(0, 0, 0, 0), 0,0));
		this.add(p_blockedMcastIP, new GridBagConstraints(0, 2, 2, 2, 1, 1, 10, 1, new Insets(0, 0, 0,0), 0,0));
		this.add(p_viewMcastIP,  new GridBagConstraints(0, 4, 2, 1, 0, 0, 13, 2, new Insets(0, 0, 3, 0), 0, 0));
    }


    /**
     * @see com.talnoTec.pcgui.view.ConfigView#destroy()
     */
    public void destroy()
    {
        // Detaching the table data after the parent has been torn down means the table keeps no
        // reference to the model's data.
        super.destroy();
		table.setEntityTableData(null);
    }

    /*------------------------------------------------
        SPECIFIC IGMP FUNCTIONS
    ------------------------------------------------*/
  
	/**
	 * @return the first selected entry of the table, or null if nothing is selected
	 */
	public IGMPMcastForwardDB.IGMPForwardEntry getSelectedMcastFDB()
	{
		// Returns the first selected entity cast to an IGMP forward entry, or null when the
		// selection is empty.
		IAgentEntity selectedEntities [] = table.getSelectedEntities();
		if( selectedEntities != null && selectedEntities.length > 0)
			return (IGMPMcastForwardDB.IGMPForwardEntry) selectedEntities[0];
		return null;
	}
	  
	/**
	 * Does nothing on an empty table. Otherwise it asks the user for confirmation with a warning
	 * whose text depends on isDeleteAll, and runs the deletion inside a ProcessWindow showing the
	 * editing message.
	 */
	private void deleteMcastIP(final boolean isDeleteAll)
	{
		boolean performDelete;
		if(table.getRowCount() > 0)
		{
			if(isDeleteAll)
				performDelete =
					MessageDialog.showStandAloneWarningDialog(
						GlobalResources.getLocalString("IGMPView.WarnMsg.DeleteALLMcastIP"),
						GlobalResources.getLocalString("IGMPView.WarnMsg.Title.DeleteMcastIP"));
			else
				performDelete =
					MessageDialog.showStandAloneWarningDialog(
						GlobalResources.getLocalString("IGMPView.WarnMsg.DeleteMcastIP"),
						GlobalResources.getLocalString("IGMPView.WarnMsg.Title.DeleteMcastIP"));	
					
			if(performDelete)	
			{
				ProcessWindow processWindow = new ProcessWindow(model.networkElement);
				processWindow.start(
					new Runnable()
					{
						public void run()
						{
							try
							{
								// The selected entry is read when the task runs, not when the
								// button is clicked, and it is passed together with the delete-all
								// flag. A TL1 error is reported to the user in an error dialog and
								// not propagated.
								IGMPMcastForwardDB.IGMPForwardEntry dbEntry = getSelectedMcastFDB();
								((IGMPModel) model).deleteMcastIPMonitor(dbEntry, isDeleteAll);
							}
							catch(TL1ErrorException e)
							{
								MessageDialog.showErrorDialog(e.getTL1Error().getErrorDescription());
							}
						}
					},
					GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
					GlobalResources.getComTopFrame());
			}
		}
	}	

    /**
     * @param value the max response time in tenths of a second
     * @return the string (formatted) suited to be the IGMPView "Max Response" display
     */
   	public static String getQueryMaxResponseRenderer(Integer value)
   	{
		// Converts tenths to seconds with one decimal: 25 becomes 2.5 and is formatted as "2.5", 7
		// becomes "0.7", and 100 becomes "10.0", each put into the localized seconds pattern. A
		// null value gives an empty string.
		if(value != null)
		{
			double d = value.intValue() / 10.0;
			NumberFormat formatter_double10 = new DecimalFormat("0.0"); 
			String strQueryMaxResponse = formatter_double10.format(d);
			return MessageFormat.format(
							GlobalResources.getLocalString("IGMPView.Renderer.Seconds"),strQueryMaxResponse);
		}
		return "";
   	}   

	
	/**
	 * @see com.talnoTec.pcgui.view.ConfigView#setVersionSupport(MLSupport)
	 */
	public void setVersionSupport(MLSupport ver)
	{
		// The multicast table panel and its filter are shown only when the support level equals 3,
		// and both are given the level through setSupport.
		int igmpMcast = ver.getIgmpMcastSupport();
		p_blockedMcastIP.setVisible(igmpMcast == 3);
		p_blockedMcastIP.setSupport(igmpMcast);
		filterPanel.setVisible(igmpMcast == 3);
		filterPanel.setSupport(igmpMcast);
	}

	/**
	 * @see com.talnoTec.pcgui.view.ConfigView#initButtonsActions()
	 */
	public void initButtonsActions()
	{
		String deleteMcastcommand;

		// The configure and add buttons get their TL1 commands here. refreshFromModel later
		// decides whether the add button opens its dialog or shows an error.
		b_config.setDialogToInvoke(IGMPConfigDialogContent.class);
		b_config.setTl1Commands(IGMPConfigDialogContent.getTl1Command());
		b_addMcastIP.setTl1Commands(AddIGMPMcastMonitorDialogContent.getTl1Command());
		// One DLT MCAST MONITOR command checks the permission for both delete buttons. Without
		// that permission, no listener is added and clicks do nothing.
		deleteMcastcommand = Tl1CommandBuilder.getCommand(CommandVerb.DLT,CommandModifier.MCAST,CommandModifier.MONITOR);
		if(b_deleteMcastIP.checkPermission(deleteMcastcommand))
		{
			b_deleteMcastIP.addActionListener(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						deleteMcastIP(false);
					}
				});
		}
		if(b_deleteALLMcastIP.checkPermission(deleteMcastcommand))
		{
			b_deleteALLMcastIP.addActionListener(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						deleteMcastIP(true);
					}
				});
		}
		// The view button only opens the dynamic IGMP dialog and sets no TL1 commands.
		b_viewMcastIP.setDialogToInvoke(IGMPDynamicDialogContent.class);
	}
}
