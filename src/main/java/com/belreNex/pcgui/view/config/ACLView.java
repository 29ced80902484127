/*
 * Shows a device's ACL on a Swing screen: whether the ACL is enabled, a sortable table of ACL
 * hosts with a column for each permitted protocol, and buttons to add, edit or delete a host and
 * to configure the ACL. The constructor builds the layout through jbInit and installs the cell
 * renderers. setModelObject binds the table to the ACLModel's data, and refreshFromModel rereads
 * the model to set the state label, the host limit and the enabled state of each button.
 * setVersionSupport chooses one of four column sets, and initButtonsActions attaches the dialogs
 * and TL1 commands to the buttons. refreshFromModel, getAclHostsMaxNum and
 * getAclHostsMaxNumWarning all read the model field from ConfigView, so a model must be set before
 * any of them runs.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.util.IPAddress;
import com.dalmetro.utils.groupOperations.IMultiView;
import com.belreNex.metalight.ACLHost;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.comp.GroupPanel;
import com.belreNex.pcgui.comp.LinkButton;
import com.belreNex.pcgui.comp.ValueLabel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.ACLModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.dialog.ACLConfigDialogContent;
import com.belreNex.pcgui.view.dialog.ACLHostDeleteDialogContent;
import com.belreNex.pcgui.view.dialog.ACLHostDialogContent;
import com.belreNex.version.MLSupport;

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

public class ACLView extends ConfigView implements IMultiView {
	
	/**
	 * Host limits checked in refreshFromModel; getAclHostsMaxNum picks one of the two.
	 */
	private static final int ACL_HOSTS_MAX_NUM = 20;
	private static final int ACL_HOSTS_MAX_NUM_100 = 100;

    // i18n
    private static final String TABLE_NAME = "ACLTable";
    /**
     * Resource keys under the ACLTable prefix. They name the columns in the descriptors and also
     * select the columns in the setColumnRenderer calls, so a key changed in one place must change
     * in the other.
     */
    private static final String IP_COLUMN = 	TABLE_NAME + ".IP";
    private static final String SUBNET_MUSK_COLUMN = TABLE_NAME + ".SubnetMask";
    private static final String TELNET_COLUMN = 	TABLE_NAME + ".SupportTelnet";      
    private static final String TELNET_CLI_COLUMN = 	TABLE_NAME + ".SupportTelnetCli"; 
    private static final String SSH_COLUMN = 	TABLE_NAME + ".SupportSsh";          
    private static final String SNMP_COLUMN = 	TABLE_NAME + ".SupportSnmp";
    private static final String HTTP_COLUMN = TABLE_NAME + ".SupportHttp";
    
    private static final Comparator<Object> IP_COMPARATOR = new Comparator<Object>()
    {
      public int compare(Object o1, Object o2)
      {
        long i1 = IPAddress.getAsInt(((ACLHost)o1).getIP());
        long i2 = IPAddress.getAsInt(((ACLHost)o2).getIP());
        return Long.compare(i1, i2);
      }
    };
    
    /**
     * Sorts on the subnet mask in the same numeric way as the IP column.
     */
    private static final Comparator<Object> SUBNETMUSK_COMPARATOR = new Comparator<Object>()
    {
      public int compare(Object o1, Object o2)
      {
        long i1 = IPAddress.getAsInt(((ACLHost)o1).getSubnetMask());
        long i2 = IPAddress.getAsInt(((ACLHost)o2).getSubnetMask());
        return Long.compare(i1, i2);
      }
    };
    
    private static final Comparator<Object> SSH_COMPARATOR = new Comparator<Object>()
    {

        // Orders hosts without SSH before hosts with it; a null flag throws.
        public int compare(Object o1, Object o2) {
            return ((ACLHost) o1).isSupportSsh().compareTo(((ACLHost) o2).isSupportSsh());
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
       
    };
    /**
     * Same ordering as the SSH comparator: Boolean.compareTo puts false before true, so hosts that
     * lack the protocol come first. The HTTP, SNMP, Telnet and Telnet CLI comparators below all
     * follow this rule.
     */
    private static final Comparator<Object> HTTP_COMPARATOR = new Comparator<Object>()
    {

        public int compare(Object o1, Object o2) {
            return ((ACLHost) o1).isSupportHttp().compareTo(((ACLHost) o2).isSupportHttp());
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
       
    };
    private static final Comparator<Object> SNMP_COMPARATOR = new Comparator<Object>()
    {

        public int compare(Object o1, Object o2) {
            return ((ACLHost) o1).isSupportSnmp().compareTo(((ACLHost) o2).isSupportSnmp());
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
       
    };
    private static final Comparator<Object> TELNET_COMPARATOR = new Comparator<Object>()
    {

        public int compare(Object o1, Object o2) {
            return ((ACLHost) o1).isSupportTelnet().compareTo(((ACLHost) o2).isSupportTelnet());
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
       
    };
    
     private static final Comparator<Object> TELNET_CLI_COMPARATOR = new Comparator<Object>()
    {

        public int compare(Object o1, Object o2) {
            return ((ACLHost) o1).isSupportTelnetCli().compareTo(((ACLHost) o2).isSupportTelnetCli());
        }

        @Override
        public boolean equals(Object obj) {
            return false;
        }
       
    };
    
    /**
     * The widest column set, with Subnet Mask, Telnet CLI and SSH. jbInit also uses it as the
     * default until setVersionSupport replaces it.
     */
    private static final EntityTable.ColumnDescriptor[]columnsWithSSHWithMaskAndCLI = {
      new EntityTable.ColumnDescriptor(IP_COLUMN, 160,IP_COMPARATOR),
      new EntityTable.ColumnDescriptor(SUBNET_MUSK_COLUMN , 125,SUBNETMUSK_COMPARATOR),
      new EntityTable.ColumnDescriptor(TELNET_COLUMN, 105, TELNET_COMPARATOR),
      new EntityTable.ColumnDescriptor(TELNET_CLI_COLUMN, 105, TELNET_CLI_COMPARATOR),
      new EntityTable.ColumnDescriptor(SSH_COLUMN , 100, SSH_COMPARATOR),
      new EntityTable.ColumnDescriptor(SNMP_COLUMN , 100, SNMP_COMPARATOR),
      new EntityTable.ColumnDescriptor(HTTP_COLUMN , 100, HTTP_COMPARATOR),
    };
    
    /**
     * Same as the widest set but without the SSH column.
     */
    private static final EntityTable.ColumnDescriptor[] columnsWithOutSSHWithMaskAndCLI = {
      new EntityTable.ColumnDescriptor(IP_COLUMN, 160,IP_COMPARATOR),
      new EntityTable.ColumnDescriptor(SUBNET_MUSK_COLUMN , 125,SUBNETMUSK_COMPARATOR),
      new EntityTable.ColumnDescriptor(TELNET_COLUMN, 105, TELNET_COMPARATOR),
      new EntityTable.ColumnDescriptor(TELNET_CLI_COLUMN, 105, TELNET_CLI_COMPARATOR),
      new EntityTable.ColumnDescriptor(SNMP_COLUMN , 100, SNMP_COMPARATOR),
      new EntityTable.ColumnDescriptor(HTTP_COLUMN , 100, HTTP_COMPARATOR),
    };
    
    /**
     * Leaves out Subnet Mask and Telnet CLI. Telnet is 100 wide here, against 105 in the sets that
     * include the mask.
     */
    private static final EntityTable.ColumnDescriptor[]columnsWithSSHWithOutMaskAndCLI = {
      new EntityTable.ColumnDescriptor(IP_COLUMN, 160,IP_COMPARATOR),
      new EntityTable.ColumnDescriptor(TELNET_COLUMN, 100, TELNET_COMPARATOR),
      new EntityTable.ColumnDescriptor(SSH_COLUMN , 100, SSH_COMPARATOR),
      new EntityTable.ColumnDescriptor(SNMP_COLUMN , 100, SNMP_COMPARATOR),
      new EntityTable.ColumnDescriptor(HTTP_COLUMN , 100, HTTP_COMPARATOR),
    };
    
    private static final EntityTable.ColumnDescriptor[] columnsWithOutSSHWithOutMaskAndCLI = {
      new EntityTable.ColumnDescriptor(IP_COLUMN, 160, IP_COMPARATOR),
      new EntityTable.ColumnDescriptor(TELNET_COLUMN, 100, TELNET_COMPARATOR),
      new EntityTable.ColumnDescriptor(SNMP_COLUMN , 100,SNMP_COMPARATOR),
      new EntityTable.ColumnDescriptor(HTTP_COLUMN , 100, HTTP_COMPARATOR),
    };
    
    /**
     * A single table instance whose columns are swapped by setVersionSupport. Its data comes from
     * the model in setModelObject and is cleared in destroy.
     */
    private final EntityTable table = new EntityTable();
    private final DynamicButton editButton = new DynamicButton();
    private final DynamicButton deleteButton = new DynamicButton();
    private final DynamicButton addButton = new DynamicButton();
    /**
     * Opens the ACL configuration dialog. refreshFromModel enables it only when hosts exist or the
     * ACL is on.
     */
    private final DynamicButton b_Config = new DynamicButton();

    /**
     * Holds the localized enabled or disabled text, and shows "---" until the first refresh.
     */
    private final ValueLabel v_state = new ValueLabel();
    /**
     * Link for viewing the ACL in the peer. Its action command depends on whether the NE is
     * attached, as set in refreshFromModel.
     */
    private final LinkButton b_viewpeer = new LinkButton();
    /**
     * Constructs the ACLView object.
     */
    public ACLView() {
        super(ConfigViewTypeSpecifier.ACL);
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("ACLView.TreeLabelFormat"));
        titleFormat = new MessageFormat(GlobalResources.getLocalString("ACLView.TitleFormat"));
        // If jbInit fails, the trace is printed and construction goes on, so the view can come up
        // with only part of its layout.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        addButton.setEnableCriterion(DynamicButton.SINGLE_SELECTION);		    
        editButton.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
        deleteButton.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
        
        // Only edit and delete are bound to the table's selection. The add button receives its
        // criterion but no table.
        editButton.setEntityTable(table);
        deleteButton.setEntityTable(table);
        
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // One renderer is shared by all five protocol columns. It shows the localized allowed text
        // for true and an empty cell for false. The cast means a cell value that is not a Boolean
        // throws a ClassCastException.
        DefaultTableCellRenderer protoAllowedRenderer =
            new DefaultTableCellRenderer() {
                public void setValue(Object value) {
                    setText(
                        ((Boolean) value).booleanValue()
                            ? GlobalResources.getLocalString("ACLView.ProtoAllowed")
                            : "");
                }
            };
        table.setColumnRenderer(TELNET_COLUMN,protoAllowedRenderer);
        table.setColumnRenderer(TELNET_CLI_COLUMN,protoAllowedRenderer);
        table.setColumnRenderer(SSH_COLUMN,protoAllowedRenderer);
        table.setColumnRenderer(SNMP_COLUMN,protoAllowedRenderer);
        table.setColumnRenderer(HTTP_COLUMN,protoAllowedRenderer);
        
		// The peer link stays usable on a read-only screen, unlike the edit buttons.
		b_viewpeer.setEnabledOnReadOnly(true);		
    }

    /* (non-Javadoc)
     * @see com.belreNex.pcgui.view.ConfigView#refreshFromModel()
     */
    public void refreshFromModel() {
        super.refreshFromModel();
        ACLModel model = (ACLModel) super.getModel();
        v_state.setText(
            (model.isACLEnabled()
                ? GlobalResources.getLocalString("ACLView.ACLEnabled")
                : GlobalResources.getLocalString("ACLView.ACLDisabled")));
		
	    // This is a resource key, not localized text, and it is passed to setErrorMessage
	    // unchanged.
	    String maxWarning = getAclHostsMaxNumWarning () ;
		
    	// Adding is allowed only below the limit. With a limit of 20, a count of 19 opens the add
    	// dialog, while a count of 20 sets the error message instead.
    	if (model.getACLHostsCount() <  getAclHostsMaxNum()) { 
        	addButton.setDialogToInvoke(ACLHostDialogContent.class);
            addButton.setArgs("ADD");
        } else {
            addButton.setErrorMessage(maxWarning);
        }
        
        // Configure is disabled only when the list is empty and the ACL is off at the same time.
        b_Config.setEnabled(
        model.getACLHostsCount() != 0 || model.isACLEnabled());

        updateEditButtonVisibility(model.getACLHostsCount() != 0);
        // Delete is hidden when there are no hosts, or when one host is left and the ACL is
        // enabled. Tracing it: one host with the ACL on gives (false || false) && true = false,
        // while one host with the ACL off gives (false || true) && true = true. So the last host
        // cannot be deleted while the ACL is enabled.
        updateDeleteButtonVisibility(
            (model.getACLHostsCount() != 1 || !model.isACLEnabled())
                && model.getACLHostsCount() != 0);

		// The current state is ANDed with isPeerAdminable, so this line can turn the link off but
		// never turn it on.
		b_viewpeer.setEnabled(
			b_viewpeer.isEnabled() && model.isPeerAdminable());
		// The command is set only while the link is enabled. An attached NE navigates to the peer,
		// and otherwise the link navigates to the attached NE.
		if(b_viewpeer.isEnabled())
			b_viewpeer.setActionCommand(
			(model.getMetaLightNE().isAttached())
				? "navigate:peer:com.belreNex.pcgui.model.config.ACLModel"
				: "navigate:attached:com.belreNex.pcgui.model.config.ACLModel");
		b_viewpeer.setText(GlobalResources
			.getLocalString("ACLView.ViewInPeer"));

        // The table refreshes last, after the button states have been updated from the same model.
        table.refresh();
    }

    /* (non-Javadoc)
     * @see com.belreNex.pcgui.view.ConfigView#setModelObject(com.belreNex.pcgui.model.ConfigScreenModel)
     */
    public void setModelObject(ConfigScreenModel model) {
        super.setModelObject(model);
        // A null model clears the table data instead of throwing on the cast.
        table.setEntityTableData(
            (model == null) ? null : ((ACLModel) model).getTableData());
    }

	public void setVersionSupport(MLSupport ver) {
		// Both flags count as supported only when they equal 3; any other value picks a narrower
		// set. For example, a mask flag of 3 and an SSH flag of 2 select
		// columnsWithOutSSHWithMaskAndCLI. A null ver throws a NullPointerException.
		if (ver.getAclSubnetTelnetSupport() == 3 ) {
			if (ver.getSshSupport() == 3) {
				table.setColumns(columnsWithSSHWithMaskAndCLI);
			}
			else  {
				table.setColumns(columnsWithOutSSHWithMaskAndCLI);
			}
		}
		else {
			if (ver.getSshSupport() == 3) {
				table.setColumns(columnsWithSSHWithOutMaskAndCLI);
			}
			else  {
				table.setColumns(columnsWithOutSSHWithOutMaskAndCLI);
			}
		}
		// Peer support is passed to the link on every call, whatever columns were chosen.
		b_viewpeer.setSupport(ver.getRtAsPeerSupport());
	}

	/**
     * Builds the components and layout of the view.
     */
    private void jbInit() throws Exception {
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
        // Starts with the widest column set until setVersionSupport narrows it.
        table.setColumns(columnsWithSSHWithMaskAndCLI);
        jScrollPane1.setViewportView(table);
        jPanel1.setLayout(flowLayout1);
        jPanel1.setOpaque(false);
   		p_details_links.setOpaque(false);
        p_details_links.setLayout(new FlowLayout());
        p_config.setTitle(
            GlobalResources.getLocalString("ACLView.ConfigPanelTitle"));
        p_details.setTitle(
            GlobalResources.getLocalString("ACLView.DetailsPanelTitle"));
        l_state.setText(GlobalResources.getLocalString("ACLView.State"));
        editButton.setText(
            GlobalResources.getLocalString("ACLView.EditACLHost"));
        deleteButton.setText(
            GlobalResources.getLocalString("ACLView.DeleteACLHost"));
        addButton.setText(GlobalResources.getLocalString("ACLView.AddACLHost"));
        b_Config.setText(GlobalResources.getLocalString("ACLView.Button.Configure"));
        flowLayout1.setHgap(4);
        flowLayout1.setVgap(0);
        v_state.setText("---");
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the config panel stretches to the
        // end of its row.
        add(
            p_config,
            new GridBagConstraints(
                0,
                0,
                0,
                1,
                1.0,
                0.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0),
                0,
                0));
        p_config.add(
            l_state,
            new GridBagConstraints(
                0,
                0,
                1,
                1,
                0.0,
                0.0,
                GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE,
                new Insets(3, 19, 0, 0),
                0,
                0));
        p_config.add(
            v_state,
            new GridBagConstraints(
                1,
                0,
                1,
                1,
                1.0,
                0.0,
                GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE,
                new Insets(3, 5, 0, 0),
                0,
                0));
				
        // Places Configure at the lower right of the config panel, below the state label and
        // value.
        p_config.add(
            b_Config,
            new GridBagConstraints(
                3,
                3,
                1,
                1,
                0.0,
                0.0,
                GridBagConstraints.SOUTHEAST,
                GridBagConstraints.NONE,
                new Insets(0, 0, 0, 3),
                0,
                0));
				
        add(
            p_details,
            new GridBagConstraints(
                0,
                2,
                0,
                1,
                1.0,
                0.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL,
                new Insets(10, 0, 0, 0),
                0,
                0));
        // The table's scroll pane is the only component with a vertical weight, so it takes all
        // the extra height when the view grows.
        add(
            jScrollPane1,
            new GridBagConstraints(
                0,
                3,
                2,
                1,
                1.0,
                1.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.BOTH,
                new Insets(9, 9, 9, 3),
                0,
                0));
        // The button strip sits in column 1, anchored to the northeast, which keeps it at the
        // right below the table.
        add(
            jPanel1,
            new GridBagConstraints(
                1,
                4,
                1,
                1,
                1.0,
                0.0,
                GridBagConstraints.NORTHEAST,
                GridBagConstraints.NONE,
                new Insets(5, 0, 4, -1),
                0,
                0));
        add(
            p_details_links,
            new GridBagConstraints(
                0,
                4,
                1,
                1,
                0.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(5, 4, 0, 0),
                0,
                0));
		add(b_viewpeer,new GridBagConstraints(
			0, 4, 1, 1, 1.0, 0.0,
			GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(5, 9, 4, 0), 0, 0));
        // The order in which they are added sets the order on screen, left to right: Add, Edit,
        // Delete.
        jPanel1.add(addButton, null);
        jPanel1.add(editButton, null);
        jPanel1.add(deleteButton, null);
    }

    /**
     * Passing true turns dynamic refresh back on and refreshes all three buttons, so their
     * selection criteria are applied again. Passing false disables edit and stops its dynamic
     * refresh.
     */
    public void updateEditButtonVisibility(boolean isVisibile) {
        if (isVisibile) {
            editButton.setDynamicRefreshEnabled(true);
            editButton.refresh();
            deleteButton.refresh();
            addButton.refresh();
        } else {
            // the button state is changed later on the event dispatch thread
            SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        editButton.setEnabled(false);
                        editButton.setDynamicRefreshEnabled(false);
                    }
                });
        }
    }

    /**
     * The delete counterpart of updateEditButtonVisibility. It follows the same pattern: true
     * restores dynamic refresh and refreshes all buttons, and false queues the disable.
     */
    public void updateDeleteButtonVisibility(boolean isVisibile) {
		if (isVisibile) {
			deleteButton.setDynamicRefreshEnabled(true);
			editButton.refresh();
			deleteButton.refresh();
			addButton.refresh();
		} else {
		// the button state is changed later on the event dispatch thread
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				deleteButton.setEnabled(false);
				deleteButton.setDynamicRefreshEnabled(false);
			}
		});
		}
    }

    /**
     * Part of the IMultiView contract. It passes through the table's current selection, which
     * single selection mode keeps to at most one row.
     */
    public IAgentEntity[] getSelctedEntities() {
        return table.getSelectedEntities();
    }

	/**
	 * Uses the same product check as getAclHostsMaxNumWarning, so the limit and its error key
	 * always match: 100 with the newer TL1 support, otherwise 20.
	 */
	public int getAclHostsMaxNum () {
		if (model.getMetaLightNE().getIProductSupport().isTl1VerSupport_5_2andUp()) { 
				return ACL_HOSTS_MAX_NUM_100 ; // max from version 5.2 andUp
		}
		return ACL_HOSTS_MAX_NUM ;	
	}
	
	/**
	 * Returns a resource key, not text. The key ending in 100 goes with the 100-host limit.
	 */
	public String getAclHostsMaxNumWarning () {
		if (model.getMetaLightNE().getIProductSupport().isTl1VerSupport_5_2andUp()) { 
				return "ACLView.ErrorMSG.TooManyACLHosts100" ;
		}	else {		
				return "ACLView.ErrorMSG.TooManyACLHosts"  ;
		}	
	}
	
	/**
	 * Destroys the view and releases the table data.
	 */
	public void destroy() {
		super.destroy() ;
		// Releasing the table data after the superclass teardown leaves the table no longer
		// holding a reference to the model's data.
		table.setEntityTableData(null) ;
	}
	
	/**
	 * Edit reuses the add dialog and tells it apart with the "EDIT" argument. Add receives its TL1
	 * commands here, but refreshFromModel attaches its dialog only while the count is below the
	 * limit.
	 */
	public void initButtonsActions() {
		addButton.setTl1Commands(ACLHostDialogContent.getTl1Command());
		deleteButton.setDialogToInvoke(ACLHostDeleteDialogContent.class);
		deleteButton.setTl1Commands(ACLHostDeleteDialogContent.getTl1Command());
		editButton.setDialogToInvoke(ACLHostDialogContent.class);
		editButton.setArgs("EDIT");
		editButton.setTl1Commands(ACLHostDialogContent.getTl1Command());
		b_Config.setDialogToInvoke(ACLConfigDialogContent.class);
		b_Config.setTl1Commands( ACLHostDialogContent.getTl1Command());
	}
}
