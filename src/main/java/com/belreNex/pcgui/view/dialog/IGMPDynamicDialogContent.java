/*
 * Shows IGMP multicast forwarding entries of a network element in a sortable table, fetched either
 * for one group address or for all addresses, and optionally limited to one VLAN. The View action
 * asks the dialog model for entries and loads them into the table. The port and type filter combos
 * re-filter the element's local forwarding database through startFilter and getEntities.
 * getFromModel runs at load and on every agent change; it reloads the table, fills the VLAN combos
 * and resets the mode to all IPs, while setModelObject fills the port filter from the element's
 * port counts. The Init action checks permission and asks for confirmation, then reinitialises the
 * dynamic forwarding table in a process window and reloads the model's data.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.tl1.TL1SerialInterface;
import com.dalmetro.util.IPAddress;
import com.dalmetro.util.Tokenizer;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.IGMPMcastForwardDB;
import com.belreNex.metalight.IGMPMcastForwardDB.IGMPForwardEntry;
import com.belreNex.mlenum.StaticEntry;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DialogButton;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogSubGroupPanel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.EntityTable.ColumnDescriptor;
import com.belreNex.pcgui.comp.EnumerationButtonGroup;
import com.belreNex.pcgui.comp.EnumerationRadioButton;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.comp.NoteLabel;
import com.belreNex.pcgui.comp.ValueLabel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.IGMPDynamicDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.pcgui.view.InputErrorMessage;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Dialog content whose table rows are IGMPForwardEntry objects; the two radio buttons decide
 * whether View and the local filter work on one typed IP or on all IPs, and each mode has its own
 * VID combo.
 */
public class IGMPDynamicDialogContent extends DialogContent {
    
    /**
     * Shared by the port and type filter combos. Swing fires a DESELECTED event for the old item
     * and a SELECTED event for the new one, so reacting only to SELECTED runs startFilter once per
     * change.
     */
    final ItemListener listener = new ItemListener(){
        public void itemStateChanged(ItemEvent e) {
            if (e.getStateChange() == ItemEvent.SELECTED) {
                startFilter();
            }
        } 
    };

    /**
     * Column names are resource keys under this prefix; ColumnDescriptor pairs each one with a
     * width in pixels and the comparator used when that column is sorted.
     */
    private static final String TABLE_NAME = "IGMPDynamicTable.";
    private static final String IP_COLUMN = TABLE_NAME + "IP";
    private static final String PORT_COLUMN = TABLE_NAME + "Ports";
    private static final String VLAN_COLUMN =  TABLE_NAME + "VID";
    private static final String MAC_COLUMN = TABLE_NAME + "Mac";
    private static final String TYPE_COLUMN = TABLE_NAME + "Type";

    /**
     * Orders rows by the numeric form that IPAddress.getAsInt gives for each entry's IP text; the
     * sign of the difference, cast to int, decides the order.
     */
    private static final Comparator<Object> IP_COMPARATOR = new Comparator<Object>() {
        public int compare(Object o1, Object o2) {
            long ip1 = IPAddress.getAsInt(((IGMPForwardEntry) o1).getIP().toString());
            long ip2 = IPAddress.getAsInt(((IGMPForwardEntry) o2).getIP().toString());
            return (int) (ip1-ip2);
        }
        public boolean equals(Object obj) { return false; }
    };

    private static final Comparator<Object> MAC_COMPARATOR = new Comparator<Object>() {
        public int compare(Object o1, Object o2) {
            return ((IGMPForwardEntry) o1).getMac().compareTo(((IGMPForwardEntry) o2).getMac());
        }
        public boolean equals(Object obj) { return false; }
    };

    private static final Comparator<Object> VID_COMPARATOR = new Comparator<Object>() {
        public int compare(Object o1, Object o2) {
            return ((IGMPForwardEntry) o1).getVID().compareTo(((IGMPForwardEntry) o2).getVID());
        }
        public boolean equals(Object obj) { return false; }
    };
    
    /**
     * Sorts by the same comma text that PortListRenderer shows, and null ports count as empty
     * text, so those rows come first; the comparison is lexical, so a port text starting with 10
     * sorts before one starting with 2.
     */
    private static final Comparator<Object> PORT_COMPARATOR = new Comparator<Object>() {
        public int compare(Object o1, Object o2) {
            String s1 = "";
            String s2 = "";
            if(((IGMPForwardEntry) o1).getPorts()!=null){
                s1 = PortListRenderer.toString(((IGMPForwardEntry) o1).getPorts());
            }
            if(((IGMPForwardEntry) o2).getPorts()!=null){
                s2 = PortListRenderer.toString(((IGMPForwardEntry) o2).getPorts());
            }
            return (s1.compareTo(s2));    
        }
        public boolean equals(Object obj) { return false; }
    };
    
    /**
     * Compares the string form of each type, so the order follows the text of the type values
     * rather than any declaration order.
     */
    private static final Comparator<Object> TYPE_COMPARATOR = new Comparator<Object>() {
        public int compare(Object o1, Object o2) {
            return ((IGMPForwardEntry) o1).getType().toString().compareTo(((IGMPForwardEntry) o2).getType().toString());
        }
        public boolean equals(Object obj) { return false; }
    };

    /**
     * Columns appear as IP, VID, MAC, ports, type; the widths 80 + 72 + 100 + 229 + 67 add up to
     * 548 pixels, just under the 550-pixel preferred width of the scroll pane.
     */
    private static final ColumnDescriptor[] columns = new ColumnDescriptor[] {
        new ColumnDescriptor(IP_COLUMN, 80, IP_COMPARATOR),
        new ColumnDescriptor(VLAN_COLUMN, 72, VID_COMPARATOR),
        new ColumnDescriptor(MAC_COLUMN, 100, MAC_COMPARATOR),
        new ColumnDescriptor(PORT_COLUMN, 229, PORT_COMPARATOR),
        new ColumnDescriptor(TYPE_COLUMN, 67, TYPE_COMPARATOR) };

    /**
     * Init button: runs init(), then resets the view controls. The count is read from the table as
     * it stands when init() returns. Selecting All IPs fires allListener if it was not already
     * selected, and putting a filter combo back to ALL fires listener, and so startFilter, only
     * when its selection actually changes.
     */
    private final Action init = new AbstractAction(GlobalResources.getLocalString("IGMPDynamicDialogContent.Init")) {
        public void actionPerformed(ActionEvent e) {
            init();
            
            v_ipCount.setText(new Integer(table.getRowCount()));
            radioButton_allIp.setSelected(true);
            cb_vidAllIPs.setSelectedItem(AIDPrefix.ALL);
            cb_vidSpecificIP.setSelectedItem(AIDPrefix.ALL);
            tf_ip.setText("");
            cb_portsFilter.setSelectedItem(AIDPrefix.ALL);
            cb_typeFilter.setSelectedItem(AIDPrefix.ALL);
        }
    };
    
    /**
     * View button: fetches entries through the model rather than from the local database, then
     * resets both filters and selects the first row.
     */
    private final Action actionView = new AbstractAction("") {
        public void actionPerformed(ActionEvent e) {
            
            boolean procede = true;
            
            // In All IPs mode over a serial TL1 interface the user must confirm first; declining
            // leaves the table as it was.
            if ( radioButton_allIp.isSelected() && model.getMetaLightNE().getInterface().getTL1NetworkInterface() instanceof TL1SerialInterface )
                procede = MessageDialog.showQuestionDialog(GlobalResources.getLocalString("IGMPDynamicDialogContent.LongOperation"), "");
            
            if (!procede)
                return;
            
            if(radioButton_singleIp.isSelected()){

                // An empty or blank IP stops the action with an error, and no query is made.
                if(tf_ip.getText().trim().equals("") || tf_ip.getText()==null ||tf_ip.getText().trim().length()==0){
                 MessageDialog.showErrorDialog(GlobalResources.getLocalString("IGMPDynamicDialogContent.ErrorMsg.MissingIP"));
                 return;
                } 
                 // The IPAddress constructor serves only as a parser here: a RuntimeException from
                 // it means the text is not an address.
                 try{
                     new IPAddress(tf_ip.getText());
                     
                  }catch(RuntimeException e1){
                   MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources.getLocalString("IGMPDynamicDialogContent.ErrorMsg.InvalidIP"),tf_ip.getText()));   
                   return ;
                  }          

                 long ipLong=0;
                 if(tf_ip.getText().length()!=0){
                  ipLong = IPAddress.getAsInt(tf_ip.getText());     
                 }
                 if((ipLong>=IPAddress.getAsInt("224.0.1.0"))&&(ipLong<=IPAddress.getAsInt("239.255.255.255"))){
                     // With VID ALL the query goes by IP alone and carries the current port
                     // filter; a chosen VID is parsed from the combo item's text.
                     if(cb_vidSpecificIP.getSelectedItem().toString().equals(AIDPrefix.ALL.toString())){
                      try{
                       IPAddress ipAddress = new IPAddress(tf_ip.getText());
                       getDynamicMcastForwardEntry(ipAddress);
                       table.refresh();   
                       }catch(Exception exc){
                         MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources.getLocalString("IGMPDynamicDialogContent.ErrorMsg.InvalidIP"),tf_ip.getText()));
                          tf_ip.setText("");
                          tf_ip.requestFocus();
                        return;
                      }
                 }else{
                   try{
                     IPAddress ipAddress = new IPAddress(tf_ip.getText()); 
                     // Any failure while parsing the VID or running the query reports the same
                     // invalid-IP message and clears the field.
                     int vid = Integer.parseInt(cb_vidSpecificIP.getSelectedItem().toString());
                     getDynamicMcastForwardEntry(ipAddress, new Integer(vid));
                     table.refresh();  
                    }catch(Exception exc){
                      MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources.getLocalString("IGMPDynamicDialogContent.ErrorMsg.InvalidIP"),tf_ip.getText()));
                       tf_ip.setText("");
                       tf_ip.requestFocus();
                     return;
                    }
                }
               }else{
                  tf_ip.requestFocus();
                   MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources.getLocalString("AddIGMPMcastMonitorDialogContent.ErrorMsg.InvalidRangeIP"),"224.0.1.0","239.255.255.255"));                     
                   tf_ip.setText("");
               }    
            }else{
                // A specific VID is used only while that combo is visible. The VID query passes no
                // port filter, while the all-IP query below passes the selected port filter.
                if(!cb_vidAllIPs.getSelectedItem().toString().equals(AIDPrefix.ALL.toString()) && cb_vidAllIPs.isVisible()){
                    int vid = Integer.parseInt(cb_vidAllIPs.getSelectedItem().toString());
                    getDynamicMcastForwardEntry(new Integer(vid));
                    table.refresh(); 
                }else{
                    // The cast selects the IPAddress overload, because a bare null would match
                    // both single-argument overloads; a null address asks the model for every IP.
                    getDynamicMcastForwardEntry((IPAddress)null);
                    table.refresh(); 
                }
            }
             
             
            // An empty result leaves the filter combos as they are and skips the count update.
            if(table.getRowCount()==0){
               MessageDialog.showErrorDialog(GlobalResources.getLocalString("IGMPDynamicDialogContent.ErrorMsg.tableIsEmpty"));
               return;
            }
            

            // If a filter combo was not already ALL, this change fires listener, so startFilter
            // replaces the fetched rows with the local database's rows for the current selection.
            cb_portsFilter.setSelectedItem(AIDPrefix.ALL);
            cb_typeFilter.setSelectedItem(AIDPrefix.ALL);
            v_ipCount.setText(new Integer(table.getRowCount()));
            // Selecting row 0 can fire the table's selection listener, which applies the read-only
            // rule to the Init action again.
            table.getSelectionModel().setSelectionInterval(0, 0);    
         }
    };

    /**
     * Buttons offered to the enclosing dialog through getActions, in this order.
     */
    private final Action[] actions = { init, controlDialog.REFRESH_ACTION, controlDialog.CANCEL_ACTION };

    private final DialogSubGroupPanel p_table = new DialogSubGroupPanel();

    private final EntityTable table = new EntityTable();
    private final JScrollPane jScrollPane = EntityTable.createScrollPaneForEntityTable();
    
    private final EnumerationButtonGroup radioButtonGroup_ipGroup = new EnumerationButtonGroup();
    private final EnumerationRadioButton radioButton_singleIp = new EnumerationRadioButton();
    private final EnumerationRadioButton radioButton_allIp = new EnumerationRadioButton();
    private final DialogTextField tf_ip = new DialogTextField();
     
    /**
     * Each radio button has its own VID combo; allListener keeps only the combo of the selected
     * mode enabled.
     */
    private final DialogComboBox cb_vidSpecificIP = new DialogComboBox(); 
    private final DialogComboBox cb_vidAllIPs = new DialogComboBox();
    /**
     * Shows the table's row count, updated after each load, view and init.
     */
    private final ValueLabel v_ipCount = new ValueLabel();
    
    private final JPanel panelFilter=new JPanel();
    private final DialogComboBox cb_portsFilter=new DialogComboBox();
    private final DialogComboBox cb_typeFilter=new DialogComboBox();
    
    private final NoteLabel note = new NoteLabel();
    private final DialogButton b_view=new DialogButton();

   
    /**
     * Leaving Single IP disables and clears the IP field, so an old address cannot feed the next
     * View or startFilter.
     */
    private final ItemListener singleIPListener = new ItemListener() {
        public void itemStateChanged (ItemEvent e){
                if(e.getStateChange()==ItemEvent.SELECTED){
                    tf_ip.setEnabled(true);
                }else{
                  tf_ip.setEnabled(false);
                  tf_ip.setText("");   
                }  
        }                                                     
    };
    /**
     * Keeps only the VID combo of the chosen mode enabled. The View button is enabled here and is
     * never disabled in this class.
     */
    private final ItemListener allListener = new ItemListener() {
        public void itemStateChanged (ItemEvent e){
                if(e.getStateChange()==ItemEvent.SELECTED){
                   b_view.setEnabled(true);
                   cb_vidSpecificIP.setEnabled(false);
                   tf_ip.setEnabled(false);
                   cb_vidAllIPs.setEnabled(true);
                }else{
                    cb_vidSpecificIP.setEnabled(true);
                    cb_vidAllIPs.setEnabled(false);
                }                 
        }
    }; 
    
    /**
     * Set only by the two-argument constructor. Only whether it is null is used: it picks the
     * title format and decides whether the title is formatted with the model's first title
     * parameter.
     */
    private String title = null;
      

    /**
     * Selecting All IPs after jbInit fires allListener, which overrides jbInit's final enable
     * states: the all-IP VID combo ends up enabled and the single-IP one disabled. Errors during
     * setup are printed, not thrown, so the dialog may come up only partly built.
     */
    public IGMPDynamicDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            jbInit();
            radioButton_allIp.setSelected(true);

            // Rows start sorted by IP; only this constructor sets a default sort column.
            table.setDefaultSortingColumn(IP_COLUMN);
            table.setColumnRenderer(PORT_COLUMN, new PortListRenderer());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Takes the title flag from args[0]; an empty args array throws inside the try, and that error
     * is only printed, which leaves title null and jbInit not run.
     */
    public IGMPDynamicDialogContent(ControlDialog newControlDialog, String[] args) {
        super(newControlDialog);
        try {
            title=args[0];
            table.setColumnRenderer(PORT_COLUMN, new PortListRenderer());
            jbInit();
            radioButton_allIp.setSelected(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the layout and wires the listeners; the components are final fields, so this method
     * only configures and places them.
     */
    void jbInit() throws Exception {
        FlowLayout flowLayout1= new FlowLayout();
        DialogPlainLabel l_singleVid = new DialogPlainLabel();
        FieldLabel l_ipCount= new FieldLabel();
        DialogPlainLabel l_portsFilter= new DialogPlainLabel();
        FieldLabel l_typeFilter=new FieldLabel();
         
        table.setColumns(columns);
        
        panelFilter.setOpaque(false);
        panelFilter.setLayout(flowLayout1);
        
        // ALL sits at index 0, which getSelectedPortFilter treats as no port filter. Both filter
        // combos get their items before listener is attached, so filling them does not call
        // startFilter before a model exists.
        cb_portsFilter.insertItemAt(AIDPrefix.ALL, 0);
        cb_portsFilter.setSelectedItem(AIDPrefix.ALL);
        cb_portsFilter.addItemListener(listener);
            
        cb_typeFilter.addItem(AIDPrefix.ALL);
        cb_typeFilter.addItem(StaticEntry.DYNAMIC);
        cb_typeFilter.addItem(StaticEntry.STATIC);
        cb_typeFilter.addItemListener(listener);
        
        panelFilter.add(l_portsFilter,null);
        panelFilter.add(cb_portsFilter,null);
        panelFilter.add(l_typeFilter,null);
        panelFilter.add(cb_typeFilter,null);
        
        b_view.setAction(actionView);
        
        cb_vidSpecificIP.setPreferredSize(new Dimension(60, 21));
        cb_vidAllIPs.setPreferredSize(new Dimension(60, 21));
  
        
        this.setLayout(new GridBagLayout());
        
        setCancelButtonLabel(GlobalResources.getLocalString("Button.Close"));
        
        table.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // After each settled selection change, Init is disabled for read-only users; while there
        // is no model yet it stays enabled.
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {      
                if ( e.getValueIsAdjusting() )
                   return;
                IGMPDynamicDialogModel model = (IGMPDynamicDialogModel) IGMPDynamicDialogContent.this.model;
                boolean isReadOnly = model!=null ? model.isReadOnlyUser() : false;
                init.setEnabled( !isReadOnly );
            }
        }); 

        jScrollPane.setViewportView(table);
        jScrollPane.setPreferredSize(new Dimension(550, 278));


        radioButton_singleIp.setText(GlobalResources.getLocalString("IGMPDynamicDialogContent.SingleIP"));
        l_singleVid.setText(GlobalResources.getLocalString("IGMPDynamicDialogContent.SingleVID"));
     
        radioButton_allIp.setText(GlobalResources.getLocalString("IGMPDynamicDialogContent.AllIP"));  
        b_view.setText(GlobalResources.getLocalString("IGMPDynamicDialogContent.View"));
        
        l_ipCount.setText(GlobalResources.getLocalString("IGMPDynamicDialogContent.IPCount"));
        note.setText(GlobalResources.getLocalString("IGMPDynamicDialogContent.Note"));
        p_table.setTitle(GlobalResources.getLocalString("IGMPDynamicDialogContent.ViewIPTitle"));

        l_portsFilter.setText(GlobalResources.getLocalString("IGMPDynamicDialogContent.IPFilter"));
        l_typeFilter.setText(GlobalResources.getLocalString("IGMPDynamicDialogContent.Label.TypeFilter"));
        tf_ip.setColumns(13);
        tf_ip.setMinimumSize(new Dimension(130, 21));
        tf_ip.requestFocus(false);
        flowLayout1.setAlignment(FlowLayout.LEFT);
        flowLayout1.setHgap(7);
        radioButton_singleIp.addItemListener(singleIPListener);
        radioButton_allIp.addItemListener(allListener);
        radioButtonGroup_ipGroup.add(radioButton_singleIp);
        radioButtonGroup_ipGroup.add(radioButton_allIp); 
            
        // Top panel: row 0 holds the single-IP radio, IP field, VID label and VID combo, with an
        // empty label in column 4 taking the spare width; row 1 holds the all-IP radio and its
        // combo; View sits at the bottom right.
        p_table.add(radioButton_singleIp, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        p_table.add(tf_ip, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        p_table.add(l_singleVid, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        p_table.add(cb_vidSpecificIP, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        p_table.add(new JLabel(), new GridBagConstraints(4, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        p_table.add(radioButton_allIp, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        p_table.add(cb_vidAllIPs, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        p_table.add(b_view, new GridBagConstraints(5,2, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

        this.add(p_table, new GridBagConstraints(0, 0, 5, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 10, 0), 0, 0));
        this.add(panelFilter, new GridBagConstraints(0, 3, 3, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
        this.add(l_ipCount, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
        this.add(v_ipCount, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
        // Only the table's scroll pane has vertical weight, so it takes any extra height.
        this.add(jScrollPane, new GridBagConstraints(0, 5, 5, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
        this.add(note, new GridBagConstraints(0, 6, 5, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
        cb_vidSpecificIP.setEnabled(true);
        cb_vidAllIPs.setEnabled(false);
    }

    /**
     * Reloads everything from the model. The read-only flag is read now and applied to the Init
     * action later on the event thread.
     */
    @Override
    public void getFromModel() {
        IGMPDynamicDialogModel myModel = (IGMPDynamicDialogModel) model;
        final boolean isReadOnly = myModel.isReadOnlyUser();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                init.setEnabled( !isReadOnly );
            }
        });
        // startFilter filters only when the all-IP VID combo has a selection, which it lacks until
        // fillVlanComboBox first runs. So on the first call the model's data stays as loaded, and
        // on later calls it is replaced by the locally filtered rows.
        table.setEntityTableData(myModel.getEntityTableData());
        startFilter();
        v_ipCount.setText(new Integer(table.getRowCount()));
        fillVlanComboBox();
        // The mode is reset to All IPs on every reload, agent changes included.
        radioButton_allIp.setSelected(true);
        cb_vidAllIPs.requestFocus();
        radioButton_allIp.requestFocusInWindow();
        // SDU3xx elements get their own note text.
        if (model.getProductSupport().isSDU3xx ()) {
            note.setText(GlobalResources.getLocalString("IGMPDynamicDialogContent.Note.SDU3xx"));
        }
    }

    public Class<? extends DialogModel> getModelClass() {
        return IGMPDynamicDialogModel.class;
    }

    public boolean performEdit() {
        return ((IGMPDynamicDialogModel) model).performEdit();
    }

    /**
     * Replaces the table rows with getEntities' result and selects the first row. In Single IP
     * mode with an empty field it shows the missing-IP error and changes nothing.
     */
    private void startFilter() {
        if(radioButton_singleIp.isSelected()){
            if(tf_ip.getText().trim().equals("") || tf_ip.getText()==null ||tf_ip.getText().trim().length()==0){
              MessageDialog.showErrorDialog(GlobalResources.getLocalString("IGMPDynamicDialogContent.ErrorMsg.MissingIP"));
               return;
            }
        }
        // A null selection means the VID combos have not been filled yet; then the table is left
        // alone.
        if(cb_vidAllIPs.getSelectedItem()!=null){
            table.getEntityTableData().setEntities(getEntities());
            table.getSelectionModel().setSelectionInterval(0, 0);    
            table.refresh();
        }
    }

  
    
    /**
     * IP-only query: no VID, with the current port filter added by the two-argument overload.
     */
    private void getDynamicMcastForwardEntry(IPAddress ipAddress){
        getDynamicMcastForwardEntry(ipAddress,(Integer)null);
    }
    
    /**
     * VID-only query: no IP and no port filter.
     */
    private void getDynamicMcastForwardEntry(Integer vid){
        getDynamicMcastForwardEntry(vid,null,null);
    }
    private void getDynamicMcastForwardEntry(IPAddress ipAddress,Integer vid){
        getDynamicMcastForwardEntry(ipAddress,vid,getSelectedPortFilter());
    }
    
    /**
     * Filters the model's local forwarding database; this method never queries the device. A row
     * passes when it matches the IP and VID selection, its ports list holds the chosen port (or
     * no port filter is set), and its type matches (or the type filter is ALL). With no
     * database, an empty array is returned.
     */
    private IGMPForwardEntry[] getEntities(){
        ArrayList<IGMPForwardEntry> list = new ArrayList<IGMPForwardEntry>();
        IGMPForwardEntry[] entries = null;
        if(model.getMetaLightNE()!=null && model.getMetaLightNE().getIGMPMcastForwardDB()!=null)
            entries = model.getMetaLightNE().getIGMPMcastForwardDB().getMcastForwardEntries();
        if(entries!=null){
            if(radioButton_allIp.isSelected()){//radio button 'All IPs' is selected
                for(int i=0;i<entries.length;i++) {
                    IGMPForwardEntry entry = entries[i];
                    // VID ALL: only the port and type filters apply.
                    if(AIDPrefix.ALL.toString().equals(cb_vidAllIPs.getSelectedItem().toString()) ){
                        if ( entry != null 
                                &&
                                (getSelectedPortFilter() == null 
                                ||
                                (entry.getPorts() != null && hasPort(entry.getPorts(), getSelectedPortFilter())) )
                                &&
                                (AIDPrefix.ALL.toString().equals(getSelecetdTypeFilter().toString()) 
                                || 
                                entry.getType().toString().equals(getSelecetdTypeFilter().toString())) ) {
                            list.add(entry);
                        }
                    }else{
                        // A specific VID is matched by comparing the entry's VID text with the
                        // combo item's text.
                        if( entry.getVID().toString().equals(cb_vidAllIPs.getSelectedItem().toString()) ){
                            if ( entry != null 
                                    &&
                                    (getSelectedPortFilter() == null 
                                    ||
                                    (entry.getPorts() != null && hasPort(entry.getPorts(), getSelectedPortFilter())) )
                                    &&
                                    (AIDPrefix.ALL.toString().equals(getSelecetdTypeFilter().toString()) 
                                    || 
                                    entry.getType().toString().equals(getSelecetdTypeFilter().toString())) ) {
                                list.add(entry);
                            }
                        }
                    }
                }
            }else{//radio button 'Single IP' is selected..
                for(int i=0;i<entries.length;i++) {
                    IGMPForwardEntry entry = entries[i]; 
                    // The typed IP must equal the entry's IP text exactly; the field is not
                    // trimmed here, so text with surrounding spaces matches no row.
                    if(tf_ip.getText().toString().equals(entry.getIP().toString()) && AIDPrefix.ALL.toString().equals(cb_vidSpecificIP.getSelectedItem().toString()) ){
                        if ( entry != null 
                                &&
                                (getSelectedPortFilter() == null 
                                ||
                                (entry.getPorts() != null && hasPort(entry.getPorts(), getSelectedPortFilter())) )
                                &&
                                (AIDPrefix.ALL.toString().equals(getSelecetdTypeFilter().toString())
                                || 
                                entry.getType().toString().equals(getSelecetdTypeFilter().toString())) ) {
                            list.add(entry);
                        }
                         
                    }else{
                        if( tf_ip.getText().toString().equals(entry.getIP().toString()) 
                                    && entry.getVID().toString().equals(cb_vidSpecificIP.getSelectedItem().toString()) 
                                    && entry != null 
                                    &&
                                    (getSelectedPortFilter() == null 
                                    ||
                                    (entry.getPorts() != null && hasPort(entry.getPorts(), getSelectedPortFilter())) )
                                    &&
                                    (AIDPrefix.ALL.toString().equals(getSelecetdTypeFilter().toString())
                                    || 
                                    entry.getType().toString().equals(getSelecetdTypeFilter().toString())) ) {
                            list.add(entry);
                        }
                    }
                }
            }
        }    
        // Matches keep the database order; no match gives an empty array.
        IGMPForwardEntry[] ret = new IGMPForwardEntry[list.size()];
        list.toArray(ret);
        return ret;    
    }
    
    private void getDynamicMcastForwardEntry(Integer vid, CEthAid port, Integer countEntries){
        table.getEntityTableData().setEntities(((IGMPDynamicDialogModel) model).getDynamicForwardEntry( null ,port,vid));
    }
    
    private void getDynamicMcastForwardEntry(IPAddress ip, Integer vid, CEthAid port){
        table.getEntityTableData().setEntities(((IGMPDynamicDialogModel) model).getDynamicForwardEntry( ip,port,vid));
    }

    /**
     * Index 0 is ALL and gives null, meaning no port filter; any other item is cast to a port AID.
     */
    private CEthAid getSelectedPortFilter() {
        if(cb_portsFilter.getSelectedIndex()==0){
            return null;
        }
        return (CEthAid) cb_portsFilter.getSelectedItem();
    }
    
    /**
     * Returns the combo item as it is; callers compare its string form with ALL or with the
     * entry's type.
     */
    private Object getSelecetdTypeFilter(){
        return cb_typeFilter.getSelectedItem();
    }

    /**
     * Splits the ports text on "&", trims each token and tests it for equality with the port's
     * text, so partial matches do not count: with tokens 1 and 12, port 1 matches only the first
     * token.
     */
    private static boolean hasPort(Object ports, CEthAid port) {
        Tokenizer t = new Tokenizer(ports.toString(), "&");
        for (int i = 0; i < t.countTokens(); i++) {
            if (port.toString().equals(String.valueOf(t.getTokenAt(i)).trim())) {
                return true;
            }
        }
        return false;
    }
    
    public Action[] getActions() {
        return actions;
    }

    /**
     * With the title flag set, the model's first title parameter fills the format; otherwise the
     * format is returned as it is.
     */
    public String getTitle() {
        if(title!=null){
            Object[] newTitle=model.getTitleParams();
            return MessageFormat.format(getTitleFormat(), newTitle[0]);
        }else{
            return getTitleFormat();
        }

    }
    @Override
    public String getTitleFormat() {
            if (title != null) {
                return GlobalResources.getLocalString("com.belreNex.pcgui.view.dialog.IGMPDynamicDialogContent.TitleFormat1");
            } else {
                return GlobalResources.getLocalString("com.belreNex.pcgui.view.dialog.IGMPDynamicDialogContent.TitleFormat");
            }
    }
    
    /**
     * Requires the TL1 commands this content reports to be permitted, and the user's confirmation.
     * The work runs inside a ProcessWindow: a new forwarding database object over the element
     * reinitialises the dynamic entries, then the model rebuilds its table data and the table
     * takes it.
     */
    public void init(){
        if(model.isTl1CommandPermmited(getTl1OperationConmmands())){
            boolean performInit = MessageDialog.showStandAloneWarningDialog(GlobalResources.getLocalString("IGMPView.WarnMsg.InitMcastIP"),
                GlobalResources.getLocalString("IGMPView.WarnMsg.Title.InitMcastIP"));
            if (performInit) {
                ProcessWindow processWindow=new ProcessWindow(this.model.getMetaLightNE().getPair().getNetworkElement());
                processWindow.start(new Runnable() {
                    public void run() {
                        IGMPMcastForwardDB mcastFDB = new IGMPMcastForwardDB(model.getMetaLightNE());
                        mcastFDB.initDynamicMcastForward();
                        ((IGMPDynamicDialogModel) model).initEntityTableData();
                        table.setEntityTableData(((IGMPDynamicDialogModel) model).getEntityTableData());
                     }
                }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),this); 
            }  
        }else{
            MessageDialog.showErrorDialog(GlobalResources.getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted"));
        }
    }

    /**
     * Any agent change reloads the whole view through getFromModel, which also resets the mode to
     * All IPs.
     */
    public void agentChanged(AgentChangeEvent evt) {
        getFromModel();
    }

    /**
     * Registers for agent events and rebuilds the port filter list from the element's counts and
     * supported features.
     */
    public void setModelObject(DialogModel model) {
        super.setModelObject(model);
        if (model!=null) {
            model.addAgentListener(this);
            
            // Removes items from index 2 upward before the port AIDs are appended; ALL stays at
            // index 0.
            for( int i = this.cb_portsFilter.getItemCount() - 1; i >= 2; --i )
                this.cb_portsFilter.removeItemAt(i);
            
            int maxEth = model.getMetaLightNE().getEthPortCount();
            for( int i = 1; i <= maxEth ; ++i ) {
                this.cb_portsFilter.addItem(CEthAid.Eth(i));
            }
            if (model.getMetaLightNE().isSupported(SupportItem.LAG_ETH_PORTS)) {
                int maxLag = model.getMetaLightNE().getLAGCount();
                for (int i = 1; i <= maxLag; ++i) {
                    this.cb_portsFilter.addItem(CEthAid.Lag(i));
                }
            }
            if (model.getMetaLightNE().isSupported(SupportItem.ETH_GBE_PORTS)) {
                // The loop runs once, so it adds only GBE port 1.
                for (int i = 0; i < 1; ++i) {
                    this.cb_portsFilter.addItem(CEthAid.GBE(i + 1));
                }
            }
            // If the first HSL index is greater than the HSL count, no HSL port is added.
            int hslStart = model.getMetaLightNE().getFirstIndexOfHSL();
            int hslEnd = model.getMetaLightNE().getHSLCount();
            for (int i = hslStart; i <= hslEnd; ++i) {
                this.cb_portsFilter.addItem(CEthAid.Hsl(i));
            }
        }
    }

    public void performRefresh() {
        model.performRefresh();
    }

    public boolean isRefreshEnabled() {
        return true;
    }

    /**
     * Returns no error when the TL1 commands are permitted, and a not-permitted message otherwise.
     */
    public InputErrorMessage getInputErrorMessageIfNeeded() {
        if(model.isTl1CommandPermmited(getTl1OperationConmmands())){
            return null;
        }
        InputErrorMessage inputErrorMessage=new InputErrorMessage();
        inputErrorMessage.setMessage(GlobalResources.getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted"));
        return inputErrorMessage; 
    }

    public boolean isOKEnabled() {
        return true;
    }
    
    
    /**
     * Shows a port string separated by "&" as a comma list, for example "ETH-1&ETH-2" becomes
     * "ETH-1, ETH-2". The same text goes into the tooltip.
     */
    private static class PortListRenderer extends DefaultTableCellRenderer {
        /**
         * Values that are not strings render as empty text, because toString handles only strings.
         */
        @Override
        public void setValue(Object value) {
            try {
                if (value != null && value != "") {
                    String valuePort = toString(value);
                    setText(valuePort);
                    setToolTipText(valuePort);
                } else {
                    setText("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        /**
         * PORT_COMPARATOR uses this too, so sorting follows the displayed text.
         */
        private static String toString(Object value) {
            String portStr = "";
            if (value instanceof String){
                String ports = (String) value;
                Tokenizer t = new Tokenizer(ports, "&");
                for (int i = 0; i < t.countTokens(); i++){
                    portStr += t.getTokenAt(i) + ", ";     
                }
            }
            
            // strip the trailing ", " separator, if any port was added
            return portStr.length() >= 2 ? portStr.substring(0, portStr.length() - 2) : portStr;
        }

    }
    
    /**
     * Both VID combos are emptied, get ALL first, and then get the VIDs of traffic VLANs only, so
     * the two lists are always identical.
     */
    private void fillVlanComboBox(){
        IVLAN[] vlans = ((IGMPDynamicDialogModel)model).getAllVlans();
        List<Integer> vlanList = new ArrayList<Integer>();
        cb_vidAllIPs.removeAllItems();
        cb_vidSpecificIP.removeAllItems();
        cb_vidAllIPs.addItem(AIDPrefix.ALL);
        cb_vidSpecificIP.addItem(AIDPrefix.ALL);
        for(int i = 0; i<vlans.length; i++){
            if(vlans[i].isTypeTraffic()){
                vlanList.add(vlans[i].getVID());
            }
        }

        Object[] vlanId = vlanList.toArray();
        // Arrays.sort uses the natural order of the Integer VIDs, so for example 300, 5, 40 are
        // listed as 5, 40, 300.
        Arrays.sort(vlanId);

        for(int i=0; i<vlanId.length; i++){
            cb_vidAllIPs.addItem(vlanId[i]);
            cb_vidSpecificIP.addItem(vlanId[i]);
        }
    }
}
