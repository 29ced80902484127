/*
 * Shows the EVC list of a network element in a sortable single-selection table with Add, Edit and
 * Remove buttons and a link to the VLAN screen. setModelObject hands the list model's table data
 * to the table, and setVersionSupport picks a three- or four-column layout from the reported
 * service support. refreshFromModel re-reads the data, selects the first row, decides whether Add
 * opens the EVC dialog or carries a limit message, and sets the link's navigation command.
 * initButtonsActions adds a permission check to Remove and sets the dialog arguments, and Remove
 * refuses an EVC that is still bound to a VLAN or service before deleting it inside a process
 * window.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.metalight.EVC;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.LinkButton;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.EVCListModel;
import com.belreNex.pcgui.model.config.VLANModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.dialog.EVCConfigDialogContent;
import com.belreNex.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

public class EVCView extends ConfigView
{

    /* table dims - cols and rows */
    private static final String TABLE_NAME = "EVCTable";
    /**
     * Column keys are the table name plus a suffix, for example "EVCTable.EvcAid". The constructor
     * and setVersionSupport use them to pick the sort column and the renderers.
     */
    private static final String EVC_AID_COLUMN = (TABLE_NAME + ".EvcAid");
    private static final String EVC_ID_DESCRIPTION_COLUMN = (TABLE_NAME + ".EvcId");
    private static final String EVC_VLAN_COLUMN = (TABLE_NAME + ".EVCVlanConnection");
	private static final String EVC_SERVICE_COLUMN = (TABLE_NAME + ".EVCServiceConnection");

    /**
     * Its action command is built in refreshFromModel, because it depends on whether the model's
     * network element is attached.
     */
    private final LinkButton linkToVlan = new LinkButton();

	/**
	 * Sorts AID cells by the number that getNumberFromStrAId takes from each AID, not by the AID
	 * text. If either side is null, the result is +1.
	 */
	private static final Comparator<Object> EVCID_COMPARATOR = new Comparator<Object>()
    {
        public int compare(Object o1, Object o2)
        {
            if (o1 == null || o2 == null || (EVC)o1 == null || (EVC)o2 == null) 
            	return +1;
        	// The comparison is on Integer values, so numbers 2 and 10 sort 2 first. A plain text
        	// comparison of "10" and "2" would put "10" first.
        	return new Integer(((EVC)o1).getNumberFromStrAId(((EVC)o1).getEvcAid())).compareTo(new Integer(((EVC)o2).getNumberFromStrAId(((EVC)o2).getEvcAid())));
        }

		public boolean equals(Object obj) {
			return false;
		}
    };

    /**
     * Layout used when getServiceSupport() returns exactly 1. It has AID, description and VLAN
     * columns with widths 50, 218 and 166.
     */
    private final static EntityTable.ColumnDescriptor[] columns = {
        new EntityTable.ColumnDescriptor(EVC_AID_COLUMN, 50, EVCID_COMPARATOR),
        new EntityTable.ColumnDescriptor(EVC_ID_DESCRIPTION_COLUMN, 218),
        new EntityTable.ColumnDescriptor(EVC_VLAN_COLUMN, 166)
    };
    
	/**
	 * Layout used for any other service-support value. It adds a service-connection column,
	 * narrows the description column to 60 and gives the VLAN and service columns 242 each.
	 */
	private final static EntityTable.ColumnDescriptor[] columnsSupportService = {
        new EntityTable.ColumnDescriptor(EVC_AID_COLUMN, 51, EVCID_COMPARATOR),
        new EntityTable.ColumnDescriptor(EVC_ID_DESCRIPTION_COLUMN, 60),
        new EntityTable.ColumnDescriptor(EVC_VLAN_COLUMN, 242),
		new EntityTable.ColumnDescriptor(EVC_SERVICE_COLUMN, 242)
    };
    /* buttons */
    private final DynamicButton buttonAdd = new DynamicButton();
    /**
     * Remove and Edit take their enabled state from the table selection through the
     * NONEMPTY_SELECTION criterion set in initButtonsActions.
     */
    private final DynamicButton buttonRemove = new DynamicButton();
    private final DynamicButton buttonEdit = new DynamicButton();

    /* table */
    private final EntityTable table = new EntityTable();
    /**
     * Holds the VLAN link button. It shares its FlowLayout instance with the button panel.
     */
    final JPanel p_details_links = new JPanel();

    /**
     * Builds the tree-label and title formats from localized patterns, then lays out the
     * components. A failure in jbInit is only printed, and construction goes on to set the default
     * sort column and the tooltip renderers.
     */
    public EVCView()
    {
        super(ConfigViewTypeSpecifier.EVC_LIST);

        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("EVCView.TreeLabelFormat"));
        titleFormat = new MessageFormat(GlobalResources.getLocalString("EVCView.TitleFormat"));
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        table.setDefaultSortingColumn(EVC_AID_COLUMN);
        table.setColumnRenderer(EVC_VLAN_COLUMN, new ToolTipRenderer());
        table.setColumnRenderer(EVC_ID_DESCRIPTION_COLUMN, new ToolTip());
    }

    /**
     * The model must be an EVCListModel or the cast fails. A null model clears the table data.
     */
    public void setModelObject(ConfigScreenModel _model)
    {
        super.setModelObject(_model);
        table.setEntityTableData(_model == null ? null : ((EVCListModel)_model).getTableData());
    }

	 /**
	  * support must be non-null. Only the four-column layout gets a renderer for the service
	  * column here; the VLAN and description renderers are set in the constructor.
	  */
	 public void setVersionSupport(MLSupport support){
		 if (support.getServiceSupport() != 1){
				table.setColumns(columnsSupportService);
				table.setColumnRenderer(EVC_SERVICE_COLUMN, new ToolTipRenderer());
         }
		 else{
				 table.setColumns(columns);
		 }
    } 
    public void refreshFromModel()
    {
        super.refreshFromModel();
        table.refresh();
        // Row 0 is selected so that Edit and Remove have a target straight after a refresh.
        table.getSelectionModel().setSelectionInterval(0, 0);
        // Add opens the EVC dialog only while the table holds fewer rows than getEVCCount()
        // allows. For example, with a limit of 8 and 8 rows, Add gets the TooManyEntries message
        // key instead.
        if (table.getEntityTableData().getEntityCount() < ((EVCListModel)model).getEVCCount())
        {
            buttonAdd.setDialogToInvoke(EVCConfigDialogContent.class);
            buttonAdd.setArgs("ADD");
        }
        else
        {
            buttonAdd.setErrorMessage("EVCView.ErrorMSG.TooManyEntries");
        }
        
        // Adjusting events and empty selections return early. The button update is then deferred
        // to the event thread with invokeLater, so its empty-selection branch runs only if the
        // selection was cleared before the deferred task ran.
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
        {
        	public void valueChanged(ListSelectionEvent e)
            {
                if (e.getValueIsAdjusting() || table.getSelectedEntities().length == 0)
                {
                	return;        // the event will arrive twice
                }

                SwingUtilities.invokeLater(new Runnable(){
                    public void run() {
                        if (table.getSelectedEntities().length == 0)
                        {
                            buttonEdit.setEnabled(false);
                            buttonRemove.setEnabled(false);
                        }
                        else
                        {
                            // Remove follows the model's editability, while Edit is left to its
                            // own selection criterion.
                            buttonRemove.setEnabled(getModel().isEditable());
                        }
                    }
                });
            }
        });
        // Produces "navigate:attached:<VLANModel class name>" for an attached element and
        // "navigate:peer:<same>" otherwise.
        linkToVlan.setActionCommand("navigate" + ":" + (model.getMetaLightNE().isAttached() ? "attached" : "peer") + ":" + VLANModel.class.getName());

    }

    public IAgentEntity[] getSelectedEntities()
    {
    	return table.getSelectedEntities();
    }
    /**
     * Needs a non-empty selection; with none, indexing element 0 throws
     * ArrayIndexOutOfBoundsException.
     */
    public EVC getSelectedEVC()
    {
        return (EVC) table.getSelectedEntities()[0];
    }

    /**
     * Returns null for a null or empty selection. Otherwise it returns the first, and because of
     * single selection the only, selected EVC.
     */
    public Object getSelectedTreeNode()
    {
        return getSelectedEntities() == null || getSelectedEntities().length <= 0 ? null : (Object)(EVC)getSelectedEntities()[0];
    }
    // Component initialization
    private void jbInit() throws Exception
    {
	    final JPanel panel1 = new JPanel();
    	final JPanel panelButtons = new JPanel();
        final GridBagLayout gridBagLayout1 = new GridBagLayout();
        // This single FlowLayout serves both panelButtons and p_details_links, so the gaps set
        // below apply to both panels.
        FlowLayout flowLayout1 = new FlowLayout();
        JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();

        this.setLayout(gridBagLayout1);

        panel1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
        panel1.setOpaque(false);
        panel1.setLayout(new BorderLayout());

        buttonAdd.setText(GlobalResources.getLocalString("EVCView.Add"));
        buttonRemove.setText(GlobalResources.getLocalString("EVCView.Delete"));
        buttonEdit.setText(GlobalResources.getLocalString("EVCView.Edit"));
        linkToVlan.setText(GlobalResources.getLocalString("EVCView.linkButtonAssignToVLAN"));
        
        panelButtons.setOpaque(false);
        panelButtons.setLayout(flowLayout1);
        p_details_links.setOpaque(false);
        p_details_links.setLayout(flowLayout1);
        flowLayout1.setVgap(0);
        flowLayout1.setHgap(4);

        jScrollPane1.getViewport().setBackground(Color.white);
        jScrollPane1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
        jScrollPane1.setPreferredSize(new Dimension(452, 291));
        panel1.add(jScrollPane1, java.awt.BorderLayout.CENTER);
        // Row 0 holds the scroll pane, which spans two columns and takes all spare space. Rows 1
        // and 2 hold the buttons and the link, anchored to the top right and not stretched.
        this.add(jScrollPane1, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
            , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
        this.add(panelButtons, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                , GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
        this.add(p_details_links, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));

        panelButtons.add(buttonAdd, null);
        panelButtons.add(buttonEdit, null);
        panelButtons.add(buttonRemove, null);
        p_details_links.add(linkToVlan, null);
        
        // Single selection keeps getSelectedEVC and the delete handler working on exactly one row.
        table.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1.setViewportView(table);
        jScrollPane1.getViewport().setBackground(Color.white);
    }
    
    /**
     * Checks the VLAN connection first and the service connection second, and shows an error
     * naming the AID for whichever is set. Only an unbound EVC reaches the confirmation dialog,
     * and cancelling it returns without deleting.
     */
    public void buttonRemove_actionPerformed(ActionEvent e)
    {
    	if(getSelectedEVC().getEVCVlanConnection() != null){
    		MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources.getLocalString("EVCDialogContent.ErrMsg.AssignedToVlan"),getSelectedEVC().getEvcAid()));
    	}
    	else if(getSelectedEVC().getEVCServiceConnection() != null){
    		MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources.getLocalString("EVCDialogContent.ErrMsg.AssignedToService"),getSelectedEVC().getEvcAid()));
    	}
    	else{
    		if (!MessageDialog.showStandAloneWarningDialog(
    			MessageFormat.format(GlobalResources.getLocalString("EVCDialogContent.WarnMsgDelete"), getSelectedEVC().getEvcAid())
    			,GlobalResources.getLocalString("MEFViewForAll.Delete") + " " + getSelectedEVC().getEvcAid()))
    				return;

    		// The delete runs inside the process window's Runnable. It reads the selected EVC
    		// again when the task runs, not when the button is clicked.
    		ProcessWindow processWindow = new ProcessWindow(model.networkElement);
    		processWindow.start(new Runnable()
    		{
    			public void run()
    			{
    				((EVCListModel)model).getEVSSet().deleteEVC(getSelectedEVC().getEvcAid());
    			}
    		}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
    	}

    }
    
    /**
     * Formats the confirmation text with the selected EVC's AID, so it also needs a non-empty
     * selection. Declining the dialog returns before deleteAll.
     */
    public void buttonDeleteAll_actionPerformed(ActionEvent e)
    {
    	if (!MessageDialog.showWarningDialog(GlobalResources.getComTopFrame(),
                                        MessageFormat.format(GlobalResources.getLocalString("EVCDialogContent.WarnMsgDeleteAll"), getSelectedEVC().getEvcAid())))
		{
			return;
	    }
    	((EVCListModel)model).getEVSSet().deleteAll();
    }

    /**
     * Renders array cells as comma-separated text with an HTML tooltip. It is used for the VLAN
     * column and, when present, the service column.
     */
    private class ToolTipRenderer extends DefaultTableCellRenderer
    {
        public void setValue(Object _val)
        {
            setText(toString(_val));
            setToolTipText(TooltipString(_val));
        }

        private String toString(Object _val)
        {
        	if (_val != null) {
        		String buff;
        		// Non-null values that are not Integer[] are cast to String[]; any other type
        		// throws ClassCastException. A null element adds nothing, but the comma still
        		// follows earlier text, so {1, null, 3} gives "1, , 3" while {null, 2} gives "2".
        		if (_val instanceof Integer[]) {
        			Integer[] arr = (Integer[])_val;
        			buff = new String();
	        		for (int i = 0; i < arr.length; i++) {
	        			if (buff.length() > 0) buff += ", ";
	        			if (arr[i] != null) buff += arr[i];
	        		}
        		} else {
        			String[] arr = (String[])_val;
        			buff = new String();
	        		for (int i = 0; i < arr.length; i++) {
	        			if (buff.length() > 0) buff += ", ";
	        			if (arr[i] != null) buff += arr[i];
	        		}
        		}
                return buff;
        	}
        	return "";
        }
        /**
         * Inserts a line break after the comma before entries 16, 31 and so on (i % 15 == 0), so
         * long lists wrap at 15 values per line. Null or unsupported values produce an empty
         * tooltip string.
         */
        private String TooltipString(Object _val)
        {        	
	        	String tooltip = "<HTML><BODY><FONT FACE=\"Arial\" SIZE=-1>&nbsp;";

	    	if (_val != null && (_val instanceof Integer[] || _val instanceof String[])) {
	    		Object[] arr = (Object[])_val;
	    		for (int i = 0; i < arr.length; i++) {
	    			if (i > 0){
	    				tooltip += ", ";
	    				if (i%15 == 0) tooltip += "&nbsp;&nbsp;<BR>&nbsp;";
	    			}
	    			if (_val instanceof Integer[])
	    				tooltip += (arr[i] == null ? "" : ((Integer)arr[i]).toString());
	    			else
	    				tooltip += arr[i];
	    		}
	    		tooltip += "</FONT></BODY></HTML>";
	    		return tooltip;
	    	}
	    	return "";
        }        
    }

    /**
     * Shows the value's toString() both as cell text and as tooltip, so text cut off in the
     * description column stays readable on hover.
     */
    private class ToolTip extends DefaultTableCellRenderer
    {
        public void setValue(Object _val)
        {
        	// With a null value, the text is cleared and no tooltip is shown.
        	if(_val != null) {
        		setText(_val.toString());
                setToolTipText(_val.toString());
        	} else {
        		setText("");
        		setToolTipText(null);
        	}
        }
    }

    /**
     * Detaches the table from the model's data after the superclass teardown.
     */
    public void destroy()
    {
        super.destroy();
        table.setEntityTableData(null);
    }

	/**
	 * Add and Edit stay disabled in read-only mode. Add's dialog target is set in
	 * refreshFromModel, where the entry limit is known.
	 */
	public void initButtonsActions()
	{
          buttonAdd.setEnabledOnReadOnly(false);

	      this.buttonRemove.setEntityTable(table);
	      this.buttonRemove.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);
	      this.buttonRemove.addActionListener
	         (new ActionListener()
	            {
                        public void actionPerformed(ActionEvent e)
                        {
                           // The delete handler runs only if the user has permission for the TL1
                           // DLT EVC command; otherwise the click does nothing here.
                           if ( buttonRemove.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.EVC)))
						      buttonRemove_actionPerformed(e);
                        }
	            }
	         );

	      this.buttonEdit.setEntityTable(table);
	      this.buttonEdit.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);
	      
	      this.buttonEdit.setEnabledOnReadOnly(false);
	      
	      this.buttonAdd.setTl1Commands(EVCConfigDialogContent.getTl1Command());
	      this.buttonAdd.setArgs("ADD");
	      this.buttonEdit.setDialogToInvoke(EVCConfigDialogContent.class);
               this.buttonEdit.setArgs("EDIT");
	      this.buttonEdit.setTl1Commands(EVCConfigDialogContent.getTl1Command());
	}
}
