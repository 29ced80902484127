/*
 * Shows the model's L2CP MAC entries in a sortable multi-select table, with a row of buttons and a
 * Cisco MAC transparency row below it. setModelObject binds the table to the model's table data.
 * refreshFromModel reapplies the columns, shows the Cisco row only when the network element
 * supports automatic Cisco MAC transparency, and fills in its value. The ports button either opens
 * L2CPPortDialogContent or carries an error message instead. The selection listener,
 * refreshFromModel and cisco_Enabled each make that choice from the current selection and the
 * Cisco value. initButtonsActions wires the Cisco change dialog and the initialize-all action,
 * which runs the model's init inside a ProcessWindow.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.L2CPMAC;
import com.belreNex.pcgui.ConfigScreenPanel;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.comp.ValueLabel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.L2CPMACListModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.dialog.CiscoChangeDialogContent;
import com.belreNex.pcgui.view.dialog.L2CPPortDialogContent;
import com.belreNex.pcgui.view.logic.L2CPCiscoMacRenderer;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

public class L2CPMACListView extends ConfigView
{
	/**
	 * Every column identifier is built from this prefix plus a suffix.
	 */
	private static final String TABLE_NAME = "L2CPMACListTable";
	
	private static final String MAC_ADDRESS_COLUMN   = TABLE_NAME + ".macAddress";
	
	private static final String PROTOCOL_COLUMN      = TABLE_NAME + ".protocol";

	private static final String DESCRIPTION_COLUMN   = TABLE_NAME + ".description";

	private static final String HANDLERS_COLUMN      = TABLE_NAME + ".Handlers";

	/**
	 * Orders the handlers column by comparing each L2CPMAC's getHandlers() value. When either side
	 * is null or not an L2CPMAC it returns 1. Its equals returns false, so it never reports itself
	 * equal to another comparator.
	 */
	private static final Comparator<Object> HANDLERS_COMPARATOR =
		new Comparator<Object>()
		{
			public  int compare(Object o1, Object o2)
			{
				if (o1 != null && o2 != null && o1 instanceof L2CPMAC && o2 instanceof L2CPMAC)
					return ((L2CPMAC)o1).getHandlers().compareTo(((L2CPMAC)o2).getHandlers());
				else
					return(1);
			}
			
			public boolean equals(Object obj)
			{
				return(false);
			}
		};
	
	private final EntityTable table = new EntityTable();

	/**
	 * Cisco row components; refreshFromModel shows all three only when the element supports
	 * CISCO_MAC_TRANSPARENCY_AUTO.
	 */
	private final FieldLabel labelCisco = new FieldLabel();
    private final ValueLabel valueCisco = new ValueLabel();
    private final DynamicButton viewCiscoButton = new DynamicButton();
    /**
     * Starts the initialize-all flow through the listener added in initButtonsActions.
     */
    private final DynamicButton initAllButtons = new DynamicButton();

	public L2CPMACListView()
	{
		super(ConfigViewTypeSpecifier.L2PCMACVIEW);
		// If jbInit throws, the trace is printed and construction goes on, so the listener and
		// renderer below are still installed.
		try
		{
			jbInit();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener(){
		      public void valueChanged(ListSelectionEvent e)
		      {
		        // Skips intermediate events while a selection is still being dragged, so only the
		        // final selection drives the ports button.
		        if ((!e.getValueIsAdjusting()))
		        {

		          if (table.getSelectedEntities().length == 0)
		          {
		            return;
		          }
		          // The decision runs later on the event thread, so the selection is checked again
		          // inside because it may have been cleared in between.
		          SwingUtilities.invokeLater(new Runnable(){
		            public void run()
		            {
		              if (table.getSelectedEntities().length == 0)
		              {
		                return;
		              }
		              IAgentEntity[] ent = getSelctedEntities();
		              // Example: a single selected row whose MAC string is 01-00-0C-CC-CC-CC, with
		              // the Cisco label visible and showing the NO rendering, gets the error
		              // message. Selecting two rows, or any other MAC, opens the port dialog.
		              if (ent.length == 1)
		              {
		                L2CPMAC mac = (L2CPMAC)ent[0];
		                if (valueCisco.getText().equals(L2CPCiscoMacRenderer.getL2CPCiscoMacRenderer(BoolYN.NO)) &&
		                    (mac.getMACAddressString().equals("01-00-0C-00-00-00")||
		                    mac.getMACAddressString().equals("01-00-0C-CC-CC-CC")||
		                    mac.getMACAddressString().equals("01-00-0C-CC-CC-CD")) && valueCisco.isVisible())
		                  viewPortsButton.setErrorMessage("L2CPMACListView.Error");
		                else
		                  viewPortsButton.setDialogToInvoke(L2CPPortDialogContent.class);
		              }
		              else
		                viewPortsButton.setDialogToInvoke(L2CPPortDialogContent.class);
		            }
		          });
		        }
		      }
		    });
		// Handlers cell text can be long, so this renderer repeats it as a tooltip.
		table.setColumnRenderer(HANDLERS_COLUMN, new ToolTipRenderer());
	}

	/**
	 * Sorts by MAC address string, placing null strings after non-null ones. Entries with equal
	 * MAC strings are then ordered by the string form of their protocol. For example, two rows
	 * sharing one MAC are ordered by protocol name alone.
	 */
	private static final Comparator<Object> MAC_COMPARATOR = 
		new Comparator<Object>()
		{
			public  int compare(Object o1, Object o2)
			{
				int result;

				if (((L2CPMAC)o1).getMACAddressString() == null && ((L2CPMAC)o2).getMACAddress() == null)
					result = 0;
				else if (((L2CPMAC)o2).getMACAddressString() == null)
					result =  -1;
				else if (((L2CPMAC)o1).getMACAddressString() == null)
					result =  1;
				else
				{
					result = ((L2CPMAC)o1).getMACAddressString().compareTo(((L2CPMAC)o2).getMACAddressString().toString());
	
					if (result == 0)
						result = ((L2CPMAC)o1).getProtocol().toString().compareTo(((L2CPMAC)o2).getProtocol().toString());
				}

				return(result);
			}
			
			public boolean equals(Object obj)
			{
				return(false);
			}
		};

	/**
	 * Column order, initial widths and sort comparators. The protocol and description columns are
	 * given no comparator here.
	 */
	private static final EntityTable.ColumnDescriptor[] columns =
	{
		new EntityTable.ColumnDescriptor(MAC_ADDRESS_COLUMN, 112, MAC_COMPARATOR),
		new EntityTable.ColumnDescriptor(PROTOCOL_COLUMN, 94),
		new EntityTable.ColumnDescriptor(DESCRIPTION_COLUMN, 374),
		new EntityTable.ColumnDescriptor(HANDLERS_COLUMN, 94, HANDLERS_COMPARATOR)
	};

	/**
	 * Instance field initializers run before the constructor body, so this button already exists
	 * when the constructor's listener refers to it.
	 */
	private final DynamicButton viewPortsButton = new DynamicButton();

	/**
	 * Builds three stacked rows. The table's scroll pane takes all spare space (weights 1.0),
	 * followed by the action buttons and then the Cisco row.
	 */
	private void jbInit() throws Exception
	{
		JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
		JPanel panelButtons = new JPanel();
		JPanel panelButtons1 = new JPanel();
		GridBagLayout gridBagLayout2 = new GridBagLayout();
		GridBagLayout gridBagLayout1 = new GridBagLayout();

		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		table.setDefaultSortingColumn(MAC_ADDRESS_COLUMN);

		// titleFormat is an inherited field, filled here from the localized title pattern.
		titleFormat = new MessageFormat(GlobalResources.getLocalString("L2CPMACListView.TitleFormat"));

		this.setLayout(gridBagLayout2);
		panelButtons.setLayout(gridBagLayout1);
		panelButtons.setOpaque(false);
		panelButtons1.setLayout(new GridBagLayout());
		panelButtons1.setOpaque(false);
		
        viewPortsButton.setText(GlobalResources.getLocalString("L2CPMACListView.Button.ConfigurePorts"));
        labelCisco.setText(GlobalResources.getLocalString("L2CPMACListView.LabelCiscoMAC"));
        viewCiscoButton.setText(GlobalResources.getLocalString("L2CPMACListView.Button.Cisco"));
        initAllButtons.setText(GlobalResources.getLocalString("L2CPMACListView.Button.InitAllMACs"));

		jScrollPane1.getViewport().add(table);

		this.add(jScrollPane1,  new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 102, 0));
        this.add(panelButtons,  new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
        this.add(panelButtons1,  new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 0, 0));

        // This FlowLayout replaces the gridBagLayout1 set above, so the two buttons line up
        // right-aligned.
        panelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));
        panelButtons.add(initAllButtons);
        panelButtons.add(viewPortsButton);
        
        panelButtons1.add(labelCisco,  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 5, 0, 5), 0, 0));
        panelButtons1.add(valueCisco,  new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 5), 40, 0));
        panelButtons1.add(viewCiscoButton,  new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

		table.setColumns(columns);
		jScrollPane1.setViewportView(table);
	}
    
    /**
     * Runs after the model changes and rebuilds the table and button state from it.
     */
    @Override
    public void refreshFromModel()
    {
        super.refreshFromModel();
        L2CPMACListModel model = (L2CPMACListModel)this.model;
        
        // When the model permits the button's TL1 commands, the label switches from the configure
        // text to the view text.
        if (model.isTl1CommandPermitted(viewPortsButton.getTl1Commands()))
            viewPortsButton.setText(GlobalResources.getLocalString("L2CPMACListView.Button.ViewPorts"));
        
        table.setColumns(columns);
        table.refresh();
        ((ConfigScreenPanel)model.getNetworkElement().getConfigScreenPanel()).agentChanged(null);
        labelCisco.setVisible(model.getMetaLightNE().isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO));
        valueCisco.setVisible(model.getMetaLightNE().isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO));
        viewCiscoButton.setVisible(model.getMetaLightNE().isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO));
        
        if (model.getMetaLightNE().isSupported(SupportItem.CISCO_MAC_TRANSPARENCY_AUTO))
        {
            valueCisco.setText(L2CPCiscoMacRenderer.getL2CPCiscoMacRenderer(model.getCiscoctrlby2cp()));
            // This rule differs from the selection listener's. With exactly one row selected, a
            // false getCiscoctrlby2cp gives the error for any MAC, not just the three listed
            // addresses. With no selection or several rows selected, the dialog is used.
            if (this.getSelctedEntities() != null && this.getSelctedEntities().length ==  1)
                if(model.getCiscoctrlby2cp().booleanValue())
                    viewPortsButton.setDialogToInvoke(L2CPPortDialogContent.class);
                else
                    viewPortsButton.setErrorMessage("L2CPMACListView.Error");
            else
                viewPortsButton.setDialogToInvoke(L2CPPortDialogContent.class);
        }
        else
            viewPortsButton.setDialogToInvoke(L2CPPortDialogContent.class);
    }

    /**
     * A null model clears the table data instead of binding it.
     */
    @Override
	public void setModelObject(ConfigScreenModel model)
	{
        super.setModelObject(model);
		table.setEntityTableData((model == null) ? null : ((L2CPMACListModel)model).getTableData());
	}
    
    /**
     * Refreshes the agent through the model, then applies the same single-selection MAC rule as
     * the selection listener, without checking whether the Cisco label is visible.
     */
    void cisco_Enabled()
    {
        L2CPMACListModel thisModel = (L2CPMACListModel) model;
        if (thisModel==null) return;

        thisModel.updateAgent();
        try
        {
            IAgentEntity[] ent = getSelctedEntities();
            if (ent.length ==  1)
            {
                L2CPMAC mac = (L2CPMAC)ent[0];
                if (valueCisco.getText().equals(L2CPCiscoMacRenderer.getL2CPCiscoMacRenderer(BoolYN.NO)) &&
                        (mac.getMACAddressString().equals("01-00-0C-00-00-00")||
                        mac.getMACAddressString().equals("01-00-0C-CC-CC-CC")||
                        mac.getMACAddressString().equals("01-00-0C-CC-CC-CD")))
                    viewPortsButton.setErrorMessage("L2CPMACListView.Error");
                else
                    viewPortsButton.setDialogToInvoke(L2CPPortDialogContent.class);
            }
            else
                viewPortsButton.setDialogToInvoke(L2CPPortDialogContent.class);
        }
        catch (Exception e) 
        {
            viewPortsButton.setDialogToInvoke(L2CPPortDialogContent.class);
        }
    }
    
    /**
     * Called when the <code>initialize all MACs</code> button is pressed.
     */
    private void initAllMacs_actionPerformed()
    {
        // Proceeds only when the user confirms the warning dialog.
        if (MessageDialog.showStandAloneWarningDialog(
            GlobalResources.getLocalString("L2CPMACListView.WarnMsg.InitAllPorts"),
            GlobalResources.getLocalString("WarningDialog.Title")))
        {
            // The init runs inside a ProcessWindow over the top frame. A TL1ErrorException is
            // shown as an error dialog, and no other exception type is caught here.
            ProcessWindow processWindow = new ProcessWindow(model.networkElement);
            processWindow.start(new Runnable()
            { 
                public void run()
                {
                    try
                    {
                        ((L2CPMACListModel)model).initL2CPMacPorts();
                    }
                    catch (TL1ErrorException e)
                    {
                        MessageDialog.showErrorDialog(e.getTL1Error().getErrorDescription());
                    }
                }
            }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), 
            GlobalResources.getComTopFrame());
        }
    }
    
    /**
     * Returns null when the table holds no entities; otherwise it returns the selection, which may
     * be empty. Callers that read .length depend on this distinction.
     */
    public IAgentEntity[] getSelctedEntities()
    {
        if (table.getEntityTableData().getEntityCount() == 0)
        {
            return null;
        }
        return table.getSelectedEntities();
    }
    
    @Override
    public void destroy()
    {
        super.destroy();
        // Detaches the table from the model's data once the view is destroyed.
        table.setEntityTableData(null);
    }
    
    @Override
    public boolean isUpdateControllerActions()
    {
        return(false);
    }
    
    @Override
    public void initButtonsActions()
    {
        // Lets the ports button stay enabled in read-only mode, so its dialog or error can still
        // be reached.
        viewPortsButton.setEnabledOnReadOnly(true);
        viewCiscoButton.setDialogToInvoke(CiscoChangeDialogContent.class);
        // Gives the Cisco button the dialog's TL1 command, which it uses for its permission check.
        viewCiscoButton.setTl1Commands(CiscoChangeDialogContent.getTl1Command());
        initAllButtons.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // The confirmation prompt appears only if the user holds permission for the INIT
                // L2CP command.
                if (initAllButtons.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.L2CP)))
                    initAllMacs_actionPerformed();
            }
        });
    }

	/**
	 * Renders a null cell as empty text with an empty tooltip. Any other value uses its toString
	 * for both the text and the tooltip.
	 */
	private static class ToolTipRenderer extends DefaultTableCellRenderer
	{
		@Override
		public void setValue(Object value)
		{
			if (value != null)
			{
				setText(value.toString());
				setToolTipText(value.toString());
			}
			else
			{
				setText("");
				setToolTipText("");
			}
		}
	}

}
