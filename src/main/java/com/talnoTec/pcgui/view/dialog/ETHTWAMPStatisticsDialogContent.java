/*
 * Shows TWAMP probe statistics in a filterable table and lets permitted users reset them. jbInit
 * sets up the columns, a filter panel on source IP and source port, and a selection listener that
 * enables Init unless the user is read-only. getFromModel reloads the data and the filter row
 * count, and it runs again on each agent change once setModelObject registers this object as a
 * listener. Init checks that the TL1 init command is permitted, asks for confirmation, and then
 * runs the model's initIPProbeStatsEntries inside a ProcessWindow.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.metalight.EthernetPort;
import com.talnoTec.mlenum.FilterKey;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.FilterPanel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.ETHTWAMPStatisticsDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.InputErrorMessage;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * <p>Title: ETHTWAMPStatisticsDialogContent</p>
 * <p>Description: shows TWAMP Statistics table</p>
 */
public class ETHTWAMPStatisticsDialogContent extends DialogContent 
{
	private static final String TABLE_NAME = "EthTWAMPTable.";
    
    private static final String PORTAID_COLUMN 	= TABLE_NAME +"StatsProbePortAid";
    private static final String SOURCE_IP_COLUMN 	= TABLE_NAME + "StatsProbeSourceIp";
    private static final String SOURCE_PORT_COLUMN 	= TABLE_NAME + "StatsProbeSourcePort";
    private static final String TWAMP_FRAMES_COLUMN 	= TABLE_NAME + "StatsProbeTwampFrames";
	
   /** Filter panel */
   private FilterPanel filterPanel;
    
	/**
	 * Compares the numeric values that IPAddress.getAsInt yields for each row's source IP string,
	 * widened to long. Long.compare gives the sign without subtracting.
	 */
	private static final Comparator<Object> IP_COMPARATOR  = new Comparator<Object>() 
    {
        public int compare(Object o1, Object o2) 
        {
        	long ip1 = IPAddress.getAsInt(((EthernetPort.IPProbeStatsEntry)o1).getStatsProbeSourceIp().toString());
        	long ip2 = IPAddress.getAsInt(((EthernetPort.IPProbeStatsEntry)o2).getStatsProbeSourceIp().toString());
            return Long.compare(ip1, ip2);
        }
        
        public boolean equals(Object obj) 
        {
            return false;
        }
    };
    
    /**
     * Three columns in display order; only the source IP column has a comparator, IP_COMPARATOR.
     */
    private static final EntityTable.ColumnDescriptor[] columns = {
    	   											   new EntityTable.ColumnDescriptor(SOURCE_IP_COLUMN,72, IP_COMPARATOR),
    	   											   new EntityTable.ColumnDescriptor(SOURCE_PORT_COLUMN,100),
										               new EntityTable.ColumnDescriptor(TWAMP_FRAMES_COLUMN,229)
	   											   };
    
    /** Action that initializes the TWAMP statistics */
    private final Action init = new AbstractAction(GlobalResources.getLocalString("ETHTWAMPStatisticsDialogContent.Buttin.Init"))
    {
        /**
		 * Invoked when an action occurs. 
		 */
		public void actionPerformed(ActionEvent e)
		{
			init();
		}
    };
    
    /**
     * This field must stay below init, because field initializers run in text order and placing it
     * first would store null in the Init slot. These initializers run after the superclass
     * constructor has returned, which is when controlDialog's actions are read.
     */
    private final Action[] actions = new Action[] { init,
													controlDialog.REFRESH_ACTION, 
        											controlDialog.CANCEL_ACTION};
    
    private final EntityTable table = new EntityTable();

    private final JScrollPane jScrollPane = EntityTable.createScrollPaneForEntityTable();
    
	/**
	 * Creates new form ETHTWAMPStatisticsDialogContent
	 */
	public ETHTWAMPStatisticsDialogContent(ControlDialog newControlDialog) 
	{
		super(newControlDialog);
		try 
		{
			jbInit();

		} 
		catch (Exception ex) 
		{
			ex.printStackTrace();
		}
	}

	/**
	 * init component
	 * 
	 * @throws Exception
	 */
	void jbInit() throws Exception 
	{
		table.setColumns(columns);
		
		// Set filters key.
	    FilterKey ipKey = FilterKey.FREE_TEXT;

	    // Binds the filter to the entity property statsProbeSourceIp and uses the same name as the
	    // label key.
	    ipKey.setEntityColumn("statsProbeSourceIp");
	    ipKey.setLabelName("statsProbeSourceIp");
	    ipKey.setSize(new Dimension(120, 21));
	    
	    FilterKey	sourcePortKey = FilterKey.FREE_INTEGER_TEXT;
	    sourcePortKey.setEntityColumn("statsProbeSourcePort");
	    sourcePortKey.setLabelName("statsProbeSourcePort");
	    sourcePortKey.setSize(new Dimension(80, 21));

	    filterPanel = new FilterPanel(ipKey, sourcePortKey);
		this.setLayout(new GridBagLayout());
		this.setCancelButtonLabel(GlobalResources.getLocalString("Button.Close"));
		table.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{
			@Override
			public void valueChanged(ListSelectionEvent e) 
			{
				// Skips intermediate events while a selection is still being adjusted. A null
				// model counts as not read-only, which leaves Init enabled.
				if(e.getValueIsAdjusting())
				{
					return;
				}
				ETHTWAMPStatisticsDialogModel model = (ETHTWAMPStatisticsDialogModel)ETHTWAMPStatisticsDialogContent.this.model;
				boolean isReadOnly = model != null ? model.isReadOnlyUser() : false;
				
				ETHTWAMPStatisticsDialogContent.this.init.setEnabled(!isReadOnly);
				
			}
		});
		
		jScrollPane.setViewportView(table);
		jScrollPane.setPreferredSize(new Dimension(550, 278));
		filterPanel.setPreferredSize(new Dimension(550, 30));
		filterPanel.setMinimumSize(new Dimension(550, 30));
		// This BorderLayout replaces the GridBagLayout set above, with the filter panel on top and
		// the table filling the rest.
		this.setLayout(new BorderLayout());
		this.add(filterPanel, BorderLayout.NORTH);
		this.add(jScrollPane, BorderLayout.CENTER);
		
	}

	
	public void getFromModel() 
	{
		ETHTWAMPStatisticsDialogModel myModel = (ETHTWAMPStatisticsDialogModel) model;
		// The read-only state is read now, but the button update is queued on the event thread.
		final boolean isReadOnly = myModel.isReadOnlyUser();

		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run() 
			{
				ETHTWAMPStatisticsDialogContent.this.init.setEnabled(!isReadOnly);
			}
		});
		
		this.table.setEntityTableData(myModel.getEntityTableData());
		// Must come after setEntityTableData so that the count reflects the new rows.
		filterPanel.refreshRowCount(this.table.getRowCount());
	}
	


	public Class<? extends DialogModel> getModelClass() 
	{
		return ETHTWAMPStatisticsDialogModel.class;
	}

	public boolean performEdit() 
	{
		return ((ETHTWAMPStatisticsDialogModel)model).performEdit();
	}
	public Action[] getActions()
	{
		return this.actions;
	}
	
	/**
	 * Gets the title
	 */
	@Override
	public String getTitle() 
	{
		Object[] newTitle = model.getTitleParams();
		// Uses only the first title parameter, so the model must supply at least one or the index
		// throws.
		return MessageFormat.format(getTitleFormat(), newTitle[0]);
	}
	
	public void init()
	{
		// Checks the same command list as getInputErrorMessageIfNeeded, so the two never disagree
		// about permission.
		if(model.isTl1CommandPermmited(getTl1OperationConmmands()))
		{
			boolean performInit = MessageDialog.showStandAloneWarningDialog(GlobalResources.getLocalString("ETHTWAMPStatisticsDialogContent.WarnMsg.InitTWAMPFrames"), 
                    GlobalResources.getLocalString("ETHTWAMPStatisticsDialogContent.WarnMsg.Title.InitTWAMPFrames"));	
			if(performInit)
			{
		    	// The reset runs inside a ProcessWindow for the network element of the model's
		    	// pair, with this dialog as the owner.
		    	ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
	            processWindow.start(new Runnable()
				{
					public void run() 
					{
						((ETHTWAMPStatisticsDialogModel)model).initIPProbeStatsEntries();
					}
					
				}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing") , ETHTWAMPStatisticsDialogContent.this);
					
				}
		}
		else
		{
			 MessageDialog.showErrorDialog(GlobalResources.getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted"));
		}
	}
	
	@Override
	public void agentChanged(AgentChangeEvent evt)
	{
		// Any agent change reloads both the table and the Init button state.
		getFromModel();
	}
	
	public void setModelObject(DialogModel model) 
	{
		super.setModelObject(model);
		// A null model is stored without registering a listener or binding the filter panel.
		if(model != null)
		{
			model.addAgentListener(this);
			filterPanel.setModel(model);
		}
	}
	
	public void performRefresh() 
	{
		model.performRefresh();
	}
	public boolean isRefreshEnabled()
	{
		return true;
	}
	public InputErrorMessage getInputErrorMessageIfNeeded(){
		// Returns null when the command is permitted; otherwise it returns a message with the
		// not-permitted text.
		if(model.isTl1CommandPermmited(getTl1OperationConmmands())){
			return null;
	   }
		else{
			InputErrorMessage inputErrorMessage = new InputErrorMessage();
			inputErrorMessage.setMessage(GlobalResources.getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted"));
			return inputErrorMessage;
		}
	}
	public boolean isOKEnabled()
	{
		return true;
	}
	
	public String[] getTl1OperationConmmands(){
		// Builds a single TL1 command from the INIT verb and the IPPROBE and STATS modifiers.
		return new String[]{Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.IPPROBE, CommandModifier.STATS)};
	}
	
}
