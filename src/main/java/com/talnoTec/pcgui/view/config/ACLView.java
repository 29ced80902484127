/*
 * A Swing configuration screen that lists ACL hosts in a sortable, single-selection table, with
 * add, edit, delete and configure buttons, an ACL state label and a link to the peer.
 * setVersionSupport picks one of four column layouts from the version support levels.
 * setModelObject binds the ACLModel table data and may relabel the mask column for IPv6.
 * refreshFromModel then recomputes the state text, the host limit on the add button, button
 * enablement and the peer navigation command. initButtonsActions attaches dialogs and TL1 commands
 * to the buttons, and destroy detaches the table data.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.util.IPAddress;
import com.dalmetro.utils.groupOperations.IMultiView;
import com.talnoTec.metalight.ACLHost;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.EntityTable.ColumnDescriptor;
import com.talnoTec.pcgui.comp.LinkButton;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.ACLModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.ACLConfigDialogContent;
import com.talnoTec.pcgui.view.dialog.ACLHostDeleteDialogContent;
import com.talnoTec.pcgui.view.dialog.ACLHostDialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;

public class ACLView extends ConfigView implements IMultiView{
    /**
     * Host IP that the IP column renderer shows as the localized "All" text instead of the
     * address; matched case-insensitively against the cell's string form.
     */
    private static final String DEFAULT_IP_ALL     = "0.0.0.1";
    /**
     * Subnet mask that the mask column renderer shows as the localized "All" text.
     */
    private static final String DEFAULT_MASK_ALL   = "0.0.0.0";
    /**
     * Host limit that getAclHostsMaxNum returns unless the NE reports TL1 version 5.2 and up, in
     * which case ACL_HOSTS_MAX_NUM_100 applies.
     */
    private final static int ACL_HOSTS_MAX_NUM     = 20;
    private final static int ACL_HOSTS_MAX_NUM_100 = 100;

    /**
     * These keys are used both to build the ColumnDescriptors and to register renderers in the
     * constructor, so both uses must reference the same constant.
     */
    private static final String TABLE_NAME               = "ACLTable";
    private static final String IP_COLUMN                = TABLE_NAME + ".IP";
    private static final String SUBNET_MUSK_COLUMN       = TABLE_NAME + ".SubnetMask";
    private static final String TELNET_COLUMN            = TABLE_NAME + ".SupportTelnet";
    private static final String TELNET_CLI_COLUMN        = TABLE_NAME + ".SupportTelnetCli";
    private static final String SSH_COLUMN               = TABLE_NAME + ".SupportSsh";
    private static final String SNMP_COLUMN              = TABLE_NAME + ".SupportSnmp";
    private static final String HTTP_COLUMN              = TABLE_NAME + ".SupportHttp";

    /**
     * Sorts hosts by the numeric value IPAddress.getAsInt returns for each IP, held as long and
     * mapped to -1, 0 or 1 by explicit comparison.
     */
    private static final Comparator<Object> IP_COMPARATOR = new Comparator<Object>(){
        public int compare(Object o1,Object o2) {
            long i1 = IPAddress.getAsInt(((ACLHost)o1).getIP());
            long i2 = IPAddress.getAsInt(((ACLHost)o2).getIP());
            return i1 < i2 ? -1 : (i1 == i2 ? 0 : 1);
        }

    };
    /**
     * Sorts by the numeric form of the subnet mask, the same way IP_COMPARATOR sorts by IP.
     */
    private static final Comparator<Object> SUBNETMUSK_COMPARATOR = new Comparator<Object>(){
        public int compare(Object o1,Object o2) {
            long i1 = IPAddress.getAsInt(((ACLHost)o1).getSubnetMask());
            long i2 = IPAddress.getAsInt(((ACLHost)o2).getSubnetMask());
            return i1 < i2 ? -1 : (i1 == i2 ? 0 : 1);
        }

    };

    /**
     * Protocol flags are compared with Boolean.compareTo, so hosts with false sort before hosts
     * with true; this expects non-null flags from the ACLHost getters.
     */
    private static final Comparator<Object> SSH_COMPARATOR = new Comparator<Object>(){
        public int compare(Object o1,Object o2) {
            return ((ACLHost)o1).isSupportSsh().compareTo(((ACLHost)o2).isSupportSsh());
        }

        public boolean equals(Object obj) {
            return false;
        }
     };
     private static final Comparator<Object> HTTP_COMPARATOR = new Comparator<Object>(){
        public int compare(Object o1,Object o2) {
            return ((ACLHost)o1).isSupportHttp().compareTo(((ACLHost)o2).isSupportHttp());

        }

        public boolean equals(Object obj) {
            return false;
        }
     };
     private static final Comparator<Object> SNMP_COMPARATOR = new Comparator<Object>(){
        public int compare(Object o1,Object o2) {
            return ((ACLHost)o1).isSupportSnmp().compareTo(((ACLHost)o2).isSupportSnmp());
        }

        public boolean equals(Object obj) {
            return false;
        }
     };
     private static final Comparator<Object> TELNET_COMPARATOR =new Comparator<Object>(){
        public int compare(Object o1,Object o2) {
            return ((ACLHost)o1).isSupportTelnet().compareTo(((ACLHost)o2).isSupportTelnet());
        }

        public boolean equals(Object obj) {
            return false;
        }
     };
     private static final Comparator<Object> TELNET_CLI_COMPARATOR = new Comparator<Object>(){
        public int compare(Object o1,Object o2) {
            return ((ACLHost)o1).isSupportTelnetCli().compareTo(((ACLHost)o2).isSupportTelnetCli());
        }

        public boolean equals(Object obj) {
            return false;
        }
     };

    /**
     * Layout used when both the mask/Telnet CLI support and the SSH support report level 3 (see
     * setVersionSupport). jbInit also installs it as the default before any version is known. Each
     * descriptor gives the column key, its width and its sort comparator.
     */
    private static final ColumnDescriptor[] columnsWithSSHWithMaskAndCLI =
        new ColumnDescriptor[] {
            new ColumnDescriptor(IP_COLUMN,202,IP_COMPARATOR ),
            new ColumnDescriptor(SUBNET_MUSK_COLUMN,91,SUBNETMUSK_COMPARATOR),
            new ColumnDescriptor(TELNET_COLUMN,86,TELNET_COMPARATOR),
            new ColumnDescriptor(TELNET_CLI_COLUMN,72,TELNET_CLI_COMPARATOR),
            new ColumnDescriptor(SSH_COLUMN,77,SSH_COMPARATOR),
            new ColumnDescriptor(SNMP_COLUMN,61,SNMP_COMPARATOR),
            new ColumnDescriptor(HTTP_COLUMN,61,HTTP_COMPARATOR),

    };

    /**
     * Layout with mask and Telnet CLI columns but no SSH column; widths are redistributed over the
     * remaining columns.
     */
    private static final ColumnDescriptor[] columnsWithOutSSHWithMaskAndCLI =
        new ColumnDescriptor[] {
            new ColumnDescriptor(IP_COLUMN,202,IP_COMPARATOR ),
            new ColumnDescriptor(SUBNET_MUSK_COLUMN,90,SUBNETMUSK_COMPARATOR),
            new ColumnDescriptor(TELNET_COLUMN,80,TELNET_COMPARATOR),
            new ColumnDescriptor(TELNET_CLI_COLUMN,80,TELNET_CLI_COMPARATOR),
            new ColumnDescriptor(SNMP_COLUMN,61,SNMP_COMPARATOR),
            new ColumnDescriptor(HTTP_COLUMN,61,HTTP_COMPARATOR),

    };

    /**
     * Layout with an SSH column but without mask and Telnet CLI columns.
     */
    private static final ColumnDescriptor[] columnsWithSSHWithOutMaskAndCLI =
        new ColumnDescriptor[] {
            new ColumnDescriptor(IP_COLUMN,202,IP_COMPARATOR ),
            new ColumnDescriptor(TELNET_COLUMN,91,TELNET_COMPARATOR),
            new ColumnDescriptor(SSH_COLUMN,90,SSH_COMPARATOR),
            new ColumnDescriptor(SNMP_COLUMN,90,SNMP_COMPARATOR),
            new ColumnDescriptor(HTTP_COLUMN,90,HTTP_COMPARATOR),
    };

    /**
     * Smallest layout: IP, Telnet, SNMP and HTTP only.
     */
    private static final ColumnDescriptor[] columnsWithOutSSHWithOutMaskAndCLI =
        new ColumnDescriptor[] {
            new ColumnDescriptor(IP_COLUMN,200,IP_COMPARATOR ),
            new ColumnDescriptor(TELNET_COLUMN,91,TELNET_COMPARATOR),
            new ColumnDescriptor(SNMP_COLUMN,90,SNMP_COMPARATOR),
            new ColumnDescriptor(HTTP_COLUMN,90,HTTP_COMPARATOR),
    };

    /**
     * The edit and delete buttons are bound to this table in the constructor and act on its
     * selection.
     */
    private final EntityTable table = new EntityTable();
    private final DynamicButton editButton = new DynamicButton();
    private final DynamicButton deleteButton = new DynamicButton();
    private final DynamicButton addButton = new DynamicButton();
    /**
     * Configure button; it opens ACLConfigDialogContent once initButtonsActions has run.
     */
    private final DynamicButton b_Config = new DynamicButton();
    /**
     * Shows the localized enabled/disabled ACL state; it holds "---" until the first
     * refreshFromModel.
     */
    private final ValueLabel v_state = new ValueLabel();
    /**
     * Link that navigates to this screen on the peer or attached NE; refreshFromModel sets its
     * action command.
     */
    private final LinkButton b_viewpeer = new LinkButton();


    public ACLView() {
        super(ConfigViewTypeSpecifier.ACL);

        // Both formats come from localized resources and are stored in fields inherited from
        // ConfigView.
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("ACLView.TreeLabelFormat"));
        titleFormat = new MessageFormat(GlobalResources.getLocalString("ACLView.TitleFormat"));

        // Initialize the GUI.
        try {
            // Layout errors are only printed, so construction continues and the rest of the setup
            // still runs.
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        addButton.setEnableCriterion(0);
        editButton.setEnableCriterion(0);
        deleteButton.setEnableCriterion(0);

        // Init the table.
        editButton.setEntityTable(table);
        deleteButton.setEntityTable(table);
        // Single selection means the edit and delete dialogs work from one selected host.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        DefaultTableCellRenderer allIpRenderer = new DefaultTableCellRenderer()
        {
          public void setValue(Object value) {
              // The sentinel IP appears as "All"; any other value appears as its plain string. The
              // cell value must be non-null because toString is called on it.
              if(value.toString().equalsIgnoreCase(DEFAULT_IP_ALL))
                 setText(GlobalResources.getLocalString("ACLView.All"));
              else
                 setText(value.toString());
          }
        };

        table.setColumnRenderer(IP_COLUMN, allIpRenderer);

        DefaultTableCellRenderer allMaskRenderer = new DefaultTableCellRenderer()
        {
          public void setValue(Object value)
          {
              if(value.toString().equalsIgnoreCase(DEFAULT_MASK_ALL))
                 setText( GlobalResources.getLocalString("ACLView.All"));
              else
                 setText(value.toString());
          }
        };

        table.setColumnRenderer(SUBNET_MUSK_COLUMN,allMaskRenderer);



        DefaultTableCellRenderer protoAllowedRenderer = new DefaultTableCellRenderer()
        {
          public void setValue(Object value) {
               // Casts the cell to Boolean: true shows the localized "allowed" text and false
               // leaves the cell blank.
               setText(((Boolean)value).booleanValue() ?
                   GlobalResources.getLocalString("ACLView.ProtoAllowed") : "");
           }
        };

        // One renderer instance is shared by all five protocol columns.
        table.setColumnRenderer(TELNET_COLUMN,protoAllowedRenderer);
        table.setColumnRenderer(TELNET_CLI_COLUMN,protoAllowedRenderer);
        table.setColumnRenderer(SSH_COLUMN,protoAllowedRenderer);
        table.setColumnRenderer(SNMP_COLUMN, protoAllowedRenderer);
        table.setColumnRenderer(HTTP_COLUMN, protoAllowedRenderer);

        // Keeps the peer link usable when the view is read-only.
        b_viewpeer.setEnabledOnReadOnly(true);

    }

    /* (non-Javadoc)
     * @see com.talnoTec.pcgui.view.ConfigView#refreshFromModel()
     */
    public void refreshFromModel() {

        super.refreshFromModel();

        // The cast assumes the model passed to setModelObject is an ACLModel.
        ACLModel model = (ACLModel)super.getModel();

        v_state.setText(model.isACLEnabled() ?
                GlobalResources.getLocalString("ACLView.ACLEnabled") :
                GlobalResources.getLocalString("ACLView.ACLDisabled"));

        // The returned message key is shown when the limit is reached.
        String maxWarning = this.getAclHostsMaxNumWarning();
        // Enforces the host limit. For example, on a TL1 5.2+ NE with 99 hosts, 99 < 100 holds, so
        // add opens ACLHostDialogContent in "ADD" mode. With 100 hosts it fails, and the button
        // receives the warning message key instead.
        if(model.getACLHostsCount() < this.getAclHostsMaxNum()) {
            addButton.setDialogToInvoke(ACLHostDialogContent.class);
            addButton.setArgs("ADD");
        } else {
            addButton.setErrorMessage(maxWarning);
        }

        // Configure is disabled only when the host list is empty and ACL is disabled.
        b_Config.setEnabled(model.getACLHostsCount() != 0 || model.isACLEnabled());

        // Update the visibility.
        this.updateEditButtonVisibility(model.getACLHostsCount() != 0);
        // Delete needs at least one host, and not exactly one host while ACL is enabled. Examples:
        // 1 host with ACL on gives false, so the last host stays; 1 host with ACL off gives true;
        // 0 hosts gives false.
        this.updateDeleteButtonVisibility((model.getACLHostsCount() != 1 || !model.isACLEnabled()) &&
                                                                        model.getACLHostsCount() != 0 );

        //view in peer
        b_viewpeer.setEnabled(b_viewpeer.isEnabled() && model.isPeerAdminable());
        if(b_viewpeer.isEnabled())
            b_viewpeer.setActionCommand("navigate:" + ((model.getMetaLightNE().isAttached()) ? "peer" : "attached") + ":" + ACLModel.class.getName());
        b_viewpeer.setText(GlobalResources.getLocalString("ACLView.ViewInPeer"));

        // The table is refreshed after the label and button states are updated.
        table.refresh();
    }

    public void setModelObject(ConfigScreenModel model) {
        super.setModelObject(model);
        // A null model clears the table data; otherwise the table is bound to the model's data.
        table.setEntityTableData(model == null ? null : ((ACLModel) model).getTableData());

        // On IPv6-capable NEs the mask column header becomes the prefix-length key. getColumnIndex
        // returns -1 when the current layout has no mask column, and then nothing is renamed.
        if(model != null && ((ACLModel) model).isNEHasIPv6())
        {
           int index = table.getColumnIndex(SUBNET_MUSK_COLUMN);
           if(index != -1)
              table.setColumnName(index, "ACLTable.PrefixLength");
        }
    }

    public void setVersionSupport(MLSupport ver) {
        // Level 3 of the subnet/Telnet support selects the layouts with mask and Telnet CLI
        // columns, and level 3 of SSH support adds the SSH column. Any other value falls to the
        // layouts without that column.
        if(ver.getAclSubnetTelnetSupport() == 3)
        {
            if(ver.getSshSupport() == 3)
                table.setColumns(columnsWithSSHWithMaskAndCLI);
            else
                table.setColumns(columnsWithOutSSHWithMaskAndCLI);
        }else {
            if(ver.getSshSupport() == 3)
                table.setColumns(columnsWithSSHWithOutMaskAndCLI);
            else
                table.setColumns(columnsWithOutSSHWithOutMaskAndCLI);
        }
        // Passes the peer support level to the link.
        b_viewpeer.setSupport(ver.getRtAsPeerSupport());
    }

    /**
     * Builds the grid. Row 0 holds the config panel, and gridwidth 0
     * (GridBagConstraints.REMAINDER) makes it span the full width. Row 2 holds the details panel
     * title, and row 3 holds the table, which takes all extra vertical space. Row 4 has the links
     * on the left and the add, edit and delete buttons on the right.
     */
    private void jbInit() throws Exception
    {
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        javax.swing.JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
        javax.swing.JPanel jPanel1 = new javax.swing.JPanel();
        FlowLayout flowLayout1 = new FlowLayout();
        com.talnoTec.pcgui.comp.GroupPanel p_config = new com.talnoTec.pcgui.comp.GroupPanel();
        com.talnoTec.pcgui.comp.GroupPanel p_details = new com.talnoTec.pcgui.comp.GroupPanel();
        com.talnoTec.pcgui.comp.FieldLabel l_state = new com.talnoTec.pcgui.comp.FieldLabel();
        javax.swing.JPanel p_details_links = new javax.swing.JPanel();

        this.setLayout(gridBagLayout1);
        table.setBackground(Color.white);
        // Default columns until setVersionSupport replaces them.
        table.setColumns(columnsWithSSHWithMaskAndCLI);
        jScrollPane1.setViewportView(table);
        jPanel1.setLayout(flowLayout1);
        jPanel1.setOpaque(false);
        p_details_links.setOpaque(false);
        p_details_links.setLayout(new FlowLayout());
        p_config.setTitle(GlobalResources.getLocalString("ACLView.ConfigPanelTitle"));
        p_details.setTitle(GlobalResources.getLocalString("ACLView.DetailsPanelTitle"));
        l_state.setText(GlobalResources.getLocalString("ACLView.State"));
        editButton.setText(GlobalResources.getLocalString("ACLView.EditACLHost"));
        deleteButton.setText(GlobalResources.getLocalString("ACLView.DeleteACLHost"));
        addButton.setText(GlobalResources.getLocalString("ACLView.AddACLHost"));
        b_Config.setText(GlobalResources.getLocalString("ACLView.Button.Configure"));
        flowLayout1.setHgap(4);
        flowLayout1.setVgap(0);

        // Sets the default value for the 'ACL Enabled/Disabled'.
        v_state.setText("---");

        // A weightx of 1.0 with HORIZONTAL fill stretches the config panel across the view.
        this.add(p_config, new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(0,0,0,0),0,0));
        p_config.add(l_state, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
            new Insets(3,19,0,0),0,0));
        p_config.add(v_state, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
            new Insets(3,5,0,0),0,0));
        p_config.add(b_Config, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
            new Insets(0,0,0,3),0,0));
        this.add(p_details, new GridBagConstraints(0, 2, 0, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(10,0,0,0),0,0));
        // The table is the only component with weighty 1.0, so it absorbs vertical resizing.
        this.add(jScrollPane1, new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(9,9,9,3),0,0));
        this.add(jPanel1, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
            new Insets(5,0,4,-1),0,0));
        // p_details_links and b_viewpeer are both placed at cell (0,4); the link anchors SOUTHWEST
        // within that cell.
        this.add(p_details_links, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(5,4,0,0),0,0));
        this.add(b_viewpeer, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0
            ,GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE,
            new Insets(5,9,4,0),0,0));
        jPanel1.add(addButton, null);
        jPanel1.add(editButton, null);
        jPanel1.add(deleteButton, null);

    }

    /**
     * Updates the enabled state of the 'Details' editButton.
     */
    public void updateEditButtonVisibility(boolean isVisibile) {

        // When shown, this re-enables dynamic refresh and refreshes all three buttons so they
        // re-evaluate against the table. When hidden, invokeLater defers the disable to the event
        // dispatch thread, after events already queued there.
        if (isVisibile) {
            editButton.setDynamicRefreshEnabled(true);
            editButton.refresh();
            deleteButton.refresh();
            addButton.refresh();
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    editButton.setEnabled(false);
                    editButton.setDynamicRefreshEnabled(false);
                }
            });
        }
    }

    /**
     * Updates the enabled state of the 'Delete from cfg'.
     */
    public void updateDeleteButtonVisibility(boolean isVisibile) {

        // Mirrors updateEditButtonVisibility for the delete button and also refreshes all three
        // buttons when shown.
        if (isVisibile) {
            deleteButton.setDynamicRefreshEnabled(true);
            editButton.refresh();
            deleteButton.refresh();
            addButton.refresh();
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    deleteButton.setEnabled(false);
                    deleteButton.setDynamicRefreshEnabled(false);
                }
            });
        }
    }


   /**
    * Returns whatever the table reports as selected.
    */
   public IAgentEntity[] getSelctedEntities() {
       return table.getSelectedEntities();
   }

    /**
     * Reads the inherited model field, so the model must already be set. It returns 100 for NEs
     * with TL1 5.2 and up and 20 otherwise.
     */
    public int getAclHostsMaxNum(){

        if(model.getMetaLightNE().getIProductSupport().isTl1VerSupport_5_2andUp()){
            return ACL_HOSTS_MAX_NUM_100;
        }else {
            return ACL_HOSTS_MAX_NUM;
        }
    }

    /**
     * Returns a resource key, not text, chosen by the same TL1 5.2 test as getAclHostsMaxNum so
     * the message matches the limit in force.
     */
    public String getAclHostsMaxNumWarning(){

        if(model.getMetaLightNE().getIProductSupport().isTl1VerSupport_5_2andUp()){
            return "ACLView.ErrorMSG.TooManyACLHosts100";
        }else {
            return "ACLView.ErrorMSG.TooManyACLHosts";
        }
    }

    @Override
    public void destroy() {
        // Detaches the table data after the base cleanup.
        super.destroy();
        table.setEntityTableData(null);
    }

    @Override
    public void initButtonsActions() {
        // The add button's dialog and "ADD" argument are set in refreshFromModel according to the
        // host limit, so only its TL1 commands are set here. Edit opens the same host dialog with
        // "EDIT", and configure uses the host dialog's TL1 commands with the config dialog.
        addButton.setTl1Commands(ACLHostDialogContent.getTl1Command());
        deleteButton.setDialogToInvoke(ACLHostDeleteDialogContent.class);
        deleteButton.setTl1Commands(ACLHostDeleteDialogContent.getTl1Command());
        editButton.setDialogToInvoke(ACLHostDialogContent.class);
        editButton.setArgs("EDIT");
        editButton.setTl1Commands(ACLHostDialogContent.getTl1Command());
        b_Config.setDialogToInvoke(ACLConfigDialogContent.class);
        b_Config.setTl1Commands(ACLHostDialogContent.getTl1Command());
    }
}
