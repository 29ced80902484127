/*
 * Builds a Swing panel that filters services by port, VLAN and direction, lists them in a table
 * with CIR and EIR columns, and totals those rates for the chosen port. setModelObject fills the
 * port and VLAN combo boxes from the network element held by the model and picks the column set
 * for the current direction. Choosing a port rebuilds the VLAN list. The View button asks the
 * model to filter, sums CIR and EIR over the table rows, and compares the CIR total with the
 * port's available bandwidth or speed to show or hide a warning note. The rate combo switches
 * between Mbps and Kbps in the model and in the displayed totals, and the CIR/EIR cell renderer
 * reads the same selection back through getSelectedRate; 999999 marks an unlimited rate
 * throughout.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.belreNex.metalight.EthernetPort;
import com.belreNex.metalight.HSL;
import com.belreNex.metalight.ServiceSDU4xx;
import com.belreNex.metalight.VLAN;
import com.belreNex.mlenum.EthMode;
import com.belreNex.mlenum.ServiceDirection;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.SubGroupPanel;
import com.belreNex.pcgui.comp.ValueLabel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.ServiceSubscriptionDialogModel;
import com.belreNex.pcgui.view.DialogContent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.AbstractAction;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;

public class ServiceSubscriptionDialogContent  extends DialogContent 
{
       /**
        * Orders rows by the number each service extracts from its own service id string, compared
        * as Integers, so ordering is numeric rather than textual. If either argument is null it
        * reports the first as greater.
        */
       private static final Comparator<Object> SERVICEID_COMPARATOR = new Comparator<Object>()
        {
            @Override
            public int compare(final Object o1, final Object o2)
            {
                if(o1!=null && o2!= null && (ServiceSDU4xx)o1 !=null && (ServiceSDU4xx)o2!=null)
                {
                 // Example: ids whose extracted numbers are 2 and 10 give
                 // Integer(2).compareTo(Integer(10)) = -1, so 2 sorts first; a text comparison
                 // would have put 10 first.
                 return new Integer(((ServiceSDU4xx)o1).getNumberFromStrAId(((ServiceSDU4xx)o1).getServiceId())).compareTo(new Integer(((ServiceSDU4xx)o2).getNumberFromStrAId(((ServiceSDU4xx)o2).getServiceId())));
                }
                return 1;
            }

            @Override
            public boolean equals(final Object obj)
            {
                return false;
            }
        };
        
         /**
          * Orders rows by the natural order of each service's priority value. The casts require
          * every row to be a ServiceSDU4xx, and a null row or null priority throws.
          */
         private static Comparator<Object> PRIORITY_COMPARATOR = new Comparator<Object>()
          {
              @Override
              public int compare(final Object o1, final Object o2)
              {
                  return ((ServiceSDU4xx)o1).getPriority().compareTo(((ServiceSDU4xx)o2).getPriority());
            
              }
              @Override
              public boolean equals(final Object obj)
              {
                  return false;
              }
          };


    /**
     * Column keys are the table name plus a suffix; the constructor registers the CIR and EIR
     * renderers under literal strings that must stay equal to CIR_COLUMN and EIR_COLUMN.
     */
    private static final String TABLE_NAME =  "ServiceSubscriptionTable";    
    private static final String SERVICE_ID_COLUMN =  TABLE_NAME + ".ServiceId";
    private static final String CIR_COLUMN =  TABLE_NAME + ".Cir";
    private static final String EIR_COLUMN =  TABLE_NAME + ".Eir";
    private static final String PRIORITY_COLUMN =  TABLE_NAME + ".Priority";
    private static final String WEIGHT_COLUMN =  TABLE_NAME + ".Weight";
    private static final String SHAPER_COLUMN =  TABLE_NAME + ".Shaper";
    /**
     * In the ingress set only the service-id column carries a comparator, and it sits at index 0,
     * the index passed to setSoringColumn for ingress.
     */
    private final static EntityTable.ColumnDescriptor[] columnsIngress = {                                                                                    
                                                                    new EntityTable.ColumnDescriptor(SERVICE_ID_COLUMN,45,SERVICEID_COMPARATOR),
                                                                    new EntityTable.ColumnDescriptor(CIR_COLUMN, 70),                                      
                                                                    new EntityTable.ColumnDescriptor(EIR_COLUMN, 70)                                      
                                                                     
                                                                    };
    /**
     * In the egress set the priority column sits at index 4, the index passed to setSoringColumn
     * for egress, so reordering these descriptors means changing that index too.
     */
    private final static EntityTable.ColumnDescriptor[] columnsEgress = {                                                                                    
                                                                     new EntityTable.ColumnDescriptor(SERVICE_ID_COLUMN,75),
                                                                     new EntityTable.ColumnDescriptor(CIR_COLUMN, 63),                                                                   
                                                                     new EntityTable.ColumnDescriptor(EIR_COLUMN, 63) ,
                                                                     new EntityTable.ColumnDescriptor(SHAPER_COLUMN,57),
                                                                     new EntityTable.ColumnDescriptor(PRIORITY_COLUMN,105,PRIORITY_COMPARATOR),
                                                                     new EntityTable.ColumnDescriptor(WEIGHT_COLUMN,87),
                                                                   
                            

    };
    /**
     * Holds CEthAid items, with the ALL entry at index 0 followed by the enabled ports found by
     * setModelObject.
     */
    private final DialogComboBox cb_port = new DialogComboBox();
    /**
     * Holds the ANY prefix at index 0, then either VLAN strings or VLAN objects, depending on
     * which method filled it.
     */
    private final DialogComboBox cb_vlan = new DialogComboBox();
    private final DialogComboBox cb_direction = new DialogComboBox(ServiceDirection.class);
    /**
     * Warning note, hidden until View finds that the selected port's CIR total exceeds its
     * capacity or that limited and unlimited services are mixed.
     */
    private final DialogNoteLabel v_sum = new DialogNoteLabel();
    private final ValueLabel v_sum_cir = new ValueLabel();
    private final ValueLabel v_sum_eir = new ValueLabel();
    private final DialogBoldLabel l_hslOrEth = new DialogBoldLabel();
    /**
     * Shows the HSL's available bandwidth or the Ethernet port's mode for the selected port, or
     * the localized NA text.
     */
    private final ValueLabel v_hslOrEth = new ValueLabel();
    private final EntityTable table = new EntityTable();
    private final DynamicButton b_view = new DynamicButton();
    private final DialogComboBox  cb_rate = new DialogComboBox();
    private final DialogBoldLabel l_rate = new DialogBoldLabel();
    
    /**
     * Sentinel rate meaning unlimited; CirAndEirRenderer keeps its own copy, and the two must stay
     * equal.
     */
    private static final int UNLIMITED = 999999;
    /**
     * Compared with the part of the port's string form before the first dash to decide how the
     * port's capacity is looked up.
     */
    private static final String HSL = "HSL";
    private static final String ETH = "ETH";
    private static final String LAG = "LAG";
    private static final String COLAN = "COLAN";
    
    /**
     * These localized strings are both the rate combo's items and the values that equals() checks
     * to choose the unit, so the Mbps and Kbps texts must differ.
     */
    private static String KBPS = GlobalResources.getLocalString("ServiceSubscriptionDialogContent.Kbps");
    private static String MBPS = GlobalResources.getLocalString("ServiceSubscriptionDialogContent.Mbps");
      
   
    
  
    public ServiceSubscriptionDialogContent(ControlDialog newControlDialog)
    {
           super(newControlDialog);
           // Each of the two columns gets its own renderer, and each renderer keeps this panel so
           // it can read the current rate unit while painting.
           table.setColumnRenderer("ServiceSubscriptionTable.Cir",new CirAndEirRenderer(this));
           table.setColumnRenderer("ServiceSubscriptionTable.Eir",new CirAndEirRenderer(this)); 
        try
        {
            // If layout building throws, the stack trace is printed and construction continues
            // with a partly built panel.
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Lays out four stacked rows: the port/VLAN filter panel, the direction and rate panel, the
     * scrolling table, and the summary panel with its totals and warning note. The whole panel is
     * fixed at 450 by 411.
     */
    private void jbInit() throws Exception 
     {
            setLayout(new GridBagLayout());
            SubGroupPanel p_filters = new SubGroupPanel();
            SubGroupPanel p_sum = new SubGroupPanel();
            DialogBoldLabel l_port = new DialogBoldLabel();
            DialogBoldLabel l_vlan = new DialogBoldLabel();
            DialogBoldLabel l_direction = new DialogBoldLabel();
            DialogBoldLabel l_sum_cir = new DialogBoldLabel();
            DialogBoldLabel l_sum_eir = new DialogBoldLabel();       
            JScrollPane scrollPane = EntityTable.createScrollPaneForEntityTable();
            JPanel p_table = new JPanel();
                   p_table.setOpaque(false);
                   p_table.setLayout(new GridBagLayout());
            
            p_sum.setLayout(new GridBagLayout());
            setPreferredSize(new Dimension(450, 411));
            setMinimumSize(new Dimension(450, 411));
            setMaximumSize(new Dimension(450, 411));          
            scrollPane.setPreferredSize(new Dimension(450, 250));
            p_filters.setTitle(GlobalResources.getLocalString("ServiceSubscriptionDialogContent.filtersPanel.Title")); 
            p_sum.setTitle(GlobalResources.getLocalString("ServiceSubscriptionDialogContent.sumPanel.Title")); 
            l_port.setText(GlobalResources.getLocalString("ServiceSubscriptionDialogContent.Port")); 
            l_vlan.setText(GlobalResources.getLocalString("ServiceSubscriptionDialogContent.Vlan")); 
            l_direction.setText(GlobalResources.getLocalString("ServiceSubscriptionDialogContent.Direction")); 
            l_sum_cir.setText(GlobalResources.getLocalString("ServiceSubscriptionDialogContent.SumCir")); 
            l_sum_eir.setText(GlobalResources.getLocalString("ServiceSubscriptionDialogContent.SumEir")); 
            b_view.setText(GlobalResources.getLocalString("ServiceSubscriptionDialogContent.View")); 
            l_rate.setText(GlobalResources.getLocalString("ServiceSubscriptionDialogContent.Rate"));
            // The note stays hidden until b_view_actionPerformed decides, for a specific port,
            // that capacity is exceeded.
            v_sum.setVisible(false);
            v_sum.setText(GlobalResources.getLocalString("ServiceSubscriptionDialogContent.CirHeigherBWAvailable"));             
            v_sum_cir.setText(GlobalResources.getLocalString("ServiceSubscriptionDialogContent.SumPerPortCalculated"));            
            v_sum_eir.setText(GlobalResources.getLocalString("ServiceSubscriptionDialogContent.SumPerPortCalculated"));            
            l_hslOrEth.setText(GlobalResources.getLocalString("ServiceSubscriptionDialogContent.HslOrEth"));
            v_hslOrEth.setText(GlobalResources.getLocalString("ServiceSubscriptionDialogContent.NA"));  
            // MBPS is added first, so it is the initial selection, and renderers divide values by
            // 1000 until the user picks Kbps.
            cb_rate.addItem(MBPS);          
            cb_rate.addItem(KBPS);
            table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);              
            scrollPane.setViewportView(table);
            cb_port.addActionListener(new ActionListener()
            {
             public void actionPerformed(ActionEvent e)
             {
                 cb_port_actionPerformed(e);
             }
            }
            );
            b_view.addActionListener(new ActionListener()
            {
             public void actionPerformed(ActionEvent e)
             {
                 b_view_actionPerformed(e);
             }
            }
            );
            cb_direction.addActionListener(new ActionListener()
            {
            public void actionPerformed(ActionEvent e)
             {
                 cb_direction_actionPerformed(e);
             }
            });
            setCancelButtonLabel(GlobalResources.getLocalString("ServiceSubscriptionDialogContent.Close"));
            setOkButtonVisible(false);
            cb_rate.setMinimumSize(new Dimension(59, 22));
            cb_rate.setPreferredSize(new Dimension(75, 26));
            // The action first reloads the table and recomputes the totals using the combo's
            // current text. It then stores the unit flag in the model and reloads the table data
            // again, so that second fetch comes after the flag change.
            cb_rate.setAction(new AbstractAction() {
         public void actionPerformed(ActionEvent evt) 
         {            
         cb_rate_actionPerformed(evt); 
         ServiceSubscriptionDialogModel myModel = (ServiceSubscriptionDialogModel)model;
         myModel.setIsMbps(cb_rate.getSelectedItem().equals(MBPS));         
         getFromModel();
                     }
             });               
            cb_direction.setForeground(new Color(51, 51, 51));
            cb_direction.setMinimumSize(new Dimension(71, 22));
            cb_direction.setPreferredSize(new Dimension(71, 22));
            cb_port.setMinimumSize(new Dimension(70, 22));
            cb_port.setPreferredSize(new Dimension(70, 22));
            cb_vlan.setMinimumSize(new Dimension(70, 22));
            cb_vlan.setPreferredSize(new Dimension(70, 22));
            //Panel filters
            p_filters.add(l_port, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
            p_filters.add(cb_port, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
            p_filters.add(l_vlan, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
            p_filters.add(cb_vlan, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
            p_filters.add(b_view, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
            //Panel Table
             p_table.add(l_direction, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
             //Panel sum
             p_sum.add(l_hslOrEth, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
              p_sum.add(v_hslOrEth, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
            p_sum.add(l_sum_cir, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
            p_sum.add(v_sum_cir, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
            p_sum.add(l_sum_eir, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
            p_sum.add(v_sum_eir, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));          
            //Principal Panel 
            add(p_filters, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
            // The table's scroll pane is the only component with vertical weight, so it takes any
            // extra height.
            add(scrollPane, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
            add(p_sum, new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
            // The warning note sits in column 2 of the CIR row of the summary panel, to the right
            // of the CIR total.
            p_sum.add(v_sum, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 15, 0, 0), 0, 0));
            p_table.add(l_rate, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
            p_table.add(cb_direction, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 7, 0, 0), 0, 0));
           add(p_table, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
            p_table.add(cb_rate, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
           
    }

    /**
     * Declares the model type this panel expects; every method here casts the model to
     * ServiceSubscriptionDialogModel.
     */
    @Override
    public Class<? extends DialogModel> getModelClass()
    {
        return ServiceSubscriptionDialogModel.class;
    }
    /**
     * Replaces the table's data with the model's current table data, or with null when no model is
     * set.
     */
    @Override
    public void getFromModel() 
    {
        ServiceSubscriptionDialogModel myModel = (ServiceSubscriptionDialogModel)model;
        table.setEntityTableData(myModel==null?null:((ServiceSubscriptionDialogModel)model).getTableData()); 
}
    /**
     * Must run before any action handler because they all dereference the model. It rebuilds the
     * port list, rebuilds the VLAN list, and installs the column set for the current direction.
     */
    @Override
    public void setModelObject(DialogModel model)
    {       
        super.setModelObject(model);   
        // ALL is appended and then every item after index 0 is removed, counting down so removals
        // do not shift items still to be visited. On the first call the combo is empty, so index 0
        // is the new ALL; on a repeat call the earlier first item stays and the new ALL is
        // removed.
        this.cb_port.addItem(CEthAid.ALL());
          for (int i = this.cb_port.getItemCount()-1; i >= 1; i--)
            {
                this.cb_port.removeItemAt(i);
            }
        
       // Only Ethernet ports 1 to 10 are probed, and only ports that exist and are enabled are
       // listed. The resulting order is Ethernet ports, then HSLs, COLAN and LAGs.
       for (int i=1; i<=10; i++)
        {
            if (model.getMetaLightNE().getEthernetPort(CEthAid.Eth(i)) != null && model.getMetaLightNE().getEthernetPort(CEthAid.Eth(i)).isEnabled())
            {
            this.cb_port.addItem(CEthAid.Eth(i));
            }
        }
        int maxHsls=model.getMetaLightNE().getHSLCount();
        // HSL indexes run from getFirstIndexOfHSL up to and including getHSLCount.
        for (int i = model.getMetaLightNE().getFirstIndexOfHSL(); i <= maxHsls; i++)
        {
            if (model.getMetaLightNE().getHSL(i) != null && model.getMetaLightNE().getHSL(i).isEnabled())
            {
                this.cb_port.addItem(CEthAid.Hsl(i));
            }
        }
        if (model.getMetaLightNE().getCOLanPort() != null && model.getMetaLightNE().getCOLanPort().isEnabled())
        {
        this.cb_port.addItem(CEthAid.COLAN());
        }
        int maxLags=model.getMetaLightNE().getLAGCount();
        for (int i = 1; i <= maxLags; i++)
        {
            if (model.getMetaLightNE().getLAG(i) != null && model.getMetaLightNE().getLAG(i).isEnabled())
            {
                this.cb_port.addItem(CEthAid.Lag(i));
            }
        }
        // Makes the ALL entry display as a localized label instead of its own string form.
        cb_port.setRenderer(portComboBoxRenderer);
        //Adding VLANS
        cb_vlan.removeAllItems(); 
        // ANY comes first, followed by the string form of every VLAN on the network element,
        // whatever its ports.
        cb_vlan.addItem(AIDPrefix.ANY);
        IVLAN[] vlans = model.getMetaLightNE().getVLANSet().getVLANs();
        for(int i=0;i<vlans.length ;i++)
        {      
            cb_vlan.addItem(vlans[i].toString());            
        }
       
        // Requires the direction combo to have a selection; ingress sorts on the service id, and
        // any other direction uses the egress columns sorted on priority.
        if(cb_direction.getSelectedItem().equals(ServiceDirection.INGRESS))
        {
            table.setColumns(columnsIngress); 
            table.setSoringColumn(0);
        }
        else
        {            
            table.setColumns(columnsEgress);
            table.setSoringColumn(4);
        }
 }
     
    /**
     * Adds each row's CIR as an int and stops at the first row equal to UNLIMITED, returning -1.0
     * instead. For example, CIRs 100 and 250 give 350.0, CIRs 100, 999999 and 50 give -1.0, and an
     * empty table gives 0.0. Callers check intValue() against -1 before formatting.
     */
    public Double getSumOfCir()
    {

        Double sum = 0.0;
        boolean isUnimited=true;
        for (int i = 0; i < table.getRowCount() && isUnimited; i++)
        {
            ServiceSDU4xx service = (ServiceSDU4xx)table.getEntityTableData().getEntityAt(i);
            if(service.getCir().intValue() != UNLIMITED)
            {
                sum += service.getCir().intValue();
            }
            else
            {
               isUnimited=false;
               sum=-1.0;
            }
        }          
        return sum;
     }
    /**
     * Same rule as getSumOfCir applied to EIR: CIRs are ignored here, and any unlimited EIR row
     * makes the result -1.0.
     */
    public Double getSumOfEir()
    {
        Double sum = 0.0;
        boolean isUnimited=true;
        for (int i = 0; i < table.getRowCount() && isUnimited; i++)
        {
            ServiceSDU4xx service = (ServiceSDU4xx)table.getEntityTableData().getEntityAt(i);
            if(service.getEir().intValue() != UNLIMITED)
            {
                sum += service.getEir().intValue();
            }
            else
            {
               isUnimited=false;
               sum=-1.0;
            }
        }          
        return sum;
        
     }
    /**
     * Splits rows by their EIR. Rows with an unlimited EIR are counted, and every other row adds
     * its CIR to the sum. The result is Boolean false when every row has an unlimited EIR, Boolean
     * true when both kinds occur, and otherwise the Double CIR total.
     */
    public Object getPortExceeded()
    {
         int countUnlimited=0;
         int countOfValues=0;
         Double sum=0.0;
         for(int i=0; i < table.getRowCount(); i++)
         {
            ServiceSDU4xx service = (ServiceSDU4xx)table.getEntityTableData().getEntityAt(i);
            if(service.getEir().intValue() == UNLIMITED)
            {
                countUnlimited++;
            }
            else
            {
                countOfValues++;                
                sum += service.getCir().intValue();
            }
         }
         // An empty table also lands here, because 0 unlimited rows equals 0 rows, so it yields
         // false and the note is hidden.
         if(countUnlimited==table.getRowCount())
         {
             return false;
         }
         else if (countOfValues> 0 && countUnlimited>0)
         {
             return true;
         }
         else  
         {
             return sum;
         }
        
    }
    
    /**
     * Rebuilds the VLAN list for the newly selected port and re-enables the VLAN combo before
     * deciding whether it has anything to show.
     */
    public void cb_port_actionPerformed(ActionEvent e) 
    {
     cb_vlan.setEnabled(true);   
     cb_vlan.removeAllItems();    
     if(cb_port.getSelectedItem().equals(CEthAid.ALL()))
     {
        // With ALL selected, every VLAN's string form is listed first; the loop below then appends
        // any VLAN objects that report containing the selected aid.
        IVLAN[] vlans = this.model.getMetaLightNE().getVLANSet().getVLANs();
        for(int i=0;i<vlans.length; i++)
        {            
        cb_vlan.addItem(vlans[i].toString()); 
        }
     }
     ServiceSubscriptionDialogModel model =(ServiceSubscriptionDialogModel)this.model;
     for(int i=0;i< model.getMetaLightNE().getVLANSet().getVLANs().length; i++)
     {
         // The cast requires every IVLAN in the set to be a VLAN; only VLANs whose port set
         // contains the selected aid are listed.
         VLAN vlan = (VLAN)model.getMetaLightNE().getVLANSet().getVLANs()[i];
         if( vlan!=null && vlan.isContainsPort((CAid)cb_port.getSelectedItem()))
         {
              cb_vlan.addItem(vlan);  
         }
     } 
     // With no matching VLANs the combo is disabled, and View then filters with a null VLAN;
     // otherwise ANY is put first and selected.
     if(cb_vlan.getItemCount()==0)
     {
         cb_vlan.setEnabled(false); 
     }
     else
     {
       cb_vlan.insertItemAt(AIDPrefix.ANY,0 );
       cb_vlan.setSelectedIndex(0);
       } 
     }
    /**
     * Passes the port string, the VLAN string (or null when the VLAN combo is disabled) and the
     * direction to the model's filter. It then redisplays the CIR and EIR totals in the chosen
     * unit and, for a single port, compares the CIR total with that port's capacity.
     */
    public void b_view_actionPerformed(ActionEvent e) 
    {
        ServiceSubscriptionDialogModel myModel = (ServiceSubscriptionDialogModel)model;
        b_view.setEntityTable(table);  
        if(cb_vlan.isEnabled())
        {
             myModel.filter(cb_port.getSelectedItem().toString(), cb_vlan.getSelectedItem().toString(), (ServiceDirection)cb_direction.getSelectedItem());
        }
        else
        {
             myModel.filter(cb_port.getSelectedItem().toString(), null, (ServiceDirection)cb_direction.getSelectedItem());
        } 
        if(cb_port.getSelectedItem()!=null)
        {
           // A total of -1 means an unlimited row was found and is shown as the Unlimited text.
           // Otherwise Kbps shows the raw sum and Mbps shows the sum divided by 1000, for example
           // 2500 becomes 2.5.
           if(this.getSumOfCir().intValue()==-1)
            {
             v_sum_cir.setText(GlobalResources.getLocalString("ServiceSubscriptionDialogContent.Unlimited")); 
             }
            else if( cb_rate.getSelectedItem().equals(KBPS))
            {
            v_sum_cir.setText(MessageFormat.format(GlobalResources.getLocalString("ServiceSubscriptionDialogContent.ValueInteger.Kbps"), getSumOfCir()));
            }
           else
           {
            v_sum_cir.setText(MessageFormat.format(GlobalResources.getLocalString("ServiceSubscriptionDialogContent.ValueInteger.Mbps"), (double)getSumOfCir()/1000));
            } 
          if(this.getSumOfEir().intValue()==-1)
          {
             v_sum_eir.setText(GlobalResources.getLocalString("ServiceSubscriptionDialogContent.Unlimited")); 
          }
           else if( cb_rate.getSelectedItem().equals(KBPS))
           {
            v_sum_eir.setText(MessageFormat.format(GlobalResources.getLocalString("ServiceSubscriptionDialogContent.ValueInteger.Kbps"), getSumOfEir()));
            }
         else
         {
            v_sum_eir.setText(MessageFormat.format(GlobalResources.getLocalString("ServiceSubscriptionDialogContent.ValueInteger.Mbps"), (double)getSumOfEir()/1000));
            }
            // With ALL selected, the port-specific block is skipped and the else branch at the end
            // resets the labels, replacing the totals just formatted with the per-port placeholder
            // text.
            final String strPort = cb_port.getSelectedItem().toString();
            if(!strPort.equals(AIDPrefix.ALL.toString()))
            {
             // Port strings are split on dashes, so a value such as HSL-3 gives the prefix HSL and
             // the index 3 parsed from the second part.
             final String [] strPortIndex = strPort.split("-");
            if(strPortIndex[0].equals(this.HSL))
            {
             // Requires an HSL to exist at the parsed index. The capacity check runs only when its
             // status text contains Up and its available bandwidth is known; with no bandwidth the
             // labels are left as they were.
             final HSL hsl = myModel.getMetaLightNE().getHSL(Integer.parseInt(strPortIndex[1]));
             if(hsl.getSST()!=null && hsl.getSST().contains("Up"))
              {  
                if(hsl.getBWAvailable()!=null)
                {
                  v_hslOrEth.setText(MessageFormat.format(GlobalResources.getLocalString("ServiceSubscriptionDialogContent.ValueInteger.BWAvailable"), hsl.getBWAvailable()));                
                  Object obj = getPortExceeded();
                  // A Boolean comes straight from getPortExceeded: true (a mix of unlimited and
                  // limited EIR) shows the note, and false (all unlimited or empty) hides it.
                  if ( obj instanceof Boolean)
                  { 
                       if(((Boolean)obj).booleanValue())
                            {
                                v_sum.setVisible(true);
                            } 
                       else 
                            { 
                                v_sum.setVisible(false);
                       }
                        }
                    
                  else if (((Double)obj).intValue()>hsl.getBWAvailable().intValue())
                    {
                     v_sum.setVisible(true);
                    }
                  else
                    {
                     v_sum.setVisible(false);
                    }
                }           
               }
              else
              {
              v_sum.setVisible(false); 
              }
             }
         else if(strPortIndex[0].equals(this.ETH) || strPortIndex[0].equals(this.LAG) || strPortIndex[0].equals(this.COLAN))
         {
             
             // Starts with the COLAN port; LAG replaces it with the LAG at the parsed index, and
             // ETH replaces it with the Ethernet port looked up by the parsed number.
             EthernetPort ethernetPort = myModel.getMetaLightNE().getEthernetPort(CEthAid.COLAN());
             if(strPortIndex[0].equals(this.LAG))
             {
                 ethernetPort = myModel.getMetaLightNE().getEthernetPort(CEthAid.Lag(Integer.parseInt(strPortIndex[1])));
             }
             else if(!strPortIndex[0].equals(this.COLAN))
             {
                 ethernetPort = myModel.getMetaLightNE().getEthernetPort(Integer.parseInt(strPortIndex[1]));
             }
             // Capacity is checked only when this port's status text contains UP; any other status
             // hides the note.
             if(ethernetPort.getSST()!=null && ethernetPort.getSST().contains("UP"))
             {
              // In AUTO mode the negotiated auto mode supplies both the displayed label and the
              // speed; if it is null nothing changes.
              if(ethernetPort.getMode()== EthMode.AUTO)
              {
                if(ethernetPort.getAutoMode()!=null)
                {                   
                 v_hslOrEth.setText(GlobalResources.getLocalString(ethernetPort.getAutoMode()));
                 Object obj = getPortExceeded();
                  if ( obj instanceof Boolean)
                  {                   
                      if((Boolean)obj)
                         {
                        v_sum.setVisible(true);
                      } 
                      else 
                         { 
                        v_sum.setVisible(false);
                                                }
                        }
                    
                  else if(((Double)obj).intValue()>ethernetPort.getAutoMode().getSpeed())
                    {
                  v_sum.setVisible(true);
                    }
                  else
                    {
                  v_sum.setVisible(false);
                    }
                }
                            
                }
              else if(ethernetPort.getMode()!=null)
              {
                   v_hslOrEth.setText(GlobalResources.getLocalString(ethernetPort.getMode()));
                   Object obj = getPortExceeded();
                   if ( obj instanceof Boolean)
                  {                  
                        
                       if((Boolean)obj)
                          {
                        v_sum.setVisible(true);
                      } 
                      else 
                            { 
                        v_sum.setVisible(false);
                         }
                  }
                   else if (((Double)obj).intValue()>ethernetPort.getMode().getSpeed())
                    {
                     v_sum.setVisible(true);
                    }
                   else
                    {
                     v_sum.setVisible(false);
                    }
                }
               
               
                     }
              else
                 {
                  v_sum.setVisible(false);
                  }
              }
            }
      else
          {
           v_hslOrEth.setText(GlobalResources.getLocalString("ServiceSubscriptionDialogContent.NA"));
           v_sum_cir.setText(GlobalResources.getLocalString("ServiceSubscriptionDialogContent.SumPerPortCalculated"));            
           v_sum_eir.setText(GlobalResources.getLocalString("ServiceSubscriptionDialogContent.SumPerPortCalculated"));
           v_sum.setVisible(false);
         }
        
        
        }
    }
    /**
     * Swaps the column set and sort column the same way setModelObject does; the rows are not
     * filtered again until View is pressed.
     */
    public void cb_direction_actionPerformed(ActionEvent e)
        {
         if(cb_direction.getSelectedItem().equals(ServiceDirection.INGRESS))
         {
             table.setColumns(columnsIngress);
             table.setSoringColumn(0);
         }
         else
         {
            table.setColumns(columnsEgress);
            table.setSoringColumn(4);
         }
        }   
    /**
     * Reloads the table from the model and reformats both totals using the unit currently shown in
     * the rate combo. It is called before the model's unit flag is updated.
     */
    public void cb_rate_actionPerformed(ActionEvent e)
    {
         ServiceSubscriptionDialogModel myModel = (ServiceSubscriptionDialogModel)model;         
          table.setEntityTableData(myModel==null?null:((ServiceSubscriptionDialogModel)model).getTableData());
          if(this.getSumOfCir().intValue()==-1)
            {
             v_sum_cir.setText(GlobalResources.getLocalString("ServiceSubscriptionDialogContent.Unlimited")); 
             }
            else if( cb_rate.getSelectedItem().equals(KBPS))
            {
            v_sum_cir.setText(MessageFormat.format(GlobalResources.getLocalString("ServiceSubscriptionDialogContent.ValueInteger.Kbps"), getSumOfCir()));
            }
           else
           {
            v_sum_cir.setText(MessageFormat.format(GlobalResources.getLocalString("ServiceSubscriptionDialogContent.ValueInteger.Mbps"), (double)getSumOfCir()/1000));
            } 
          if(this.getSumOfEir().intValue()==-1)
          {
             v_sum_eir.setText(GlobalResources.getLocalString("ServiceSubscriptionDialogContent.Unlimited")); 
          }
           else if( cb_rate.getSelectedItem().equals(KBPS))
           {
            v_sum_eir.setText(MessageFormat.format(GlobalResources.getLocalString("ServiceSubscriptionDialogContent.ValueInteger.Kbps"), getSumOfEir()));
            }
         else
         {
            v_sum_eir.setText(MessageFormat.format(GlobalResources.getLocalString("ServiceSubscriptionDialogContent.ValueInteger.Mbps"), (double)getSumOfEir()/1000));
            }
            
    }
    /**
     * Called by CirAndEirRenderer for every cell it paints, so the current combo selection decides
     * whether values are divided by 1000.
     */
    public String getSelectedRate()
    {
        return cb_rate.getSelectedItem().toString();
    }
   
    /**
     * Shows the ALL entry, matched by string form, as a localized label, shows every other port by
     * its string form, and shows an empty label for null, as when nothing is selected.
     */
    private final ListCellRenderer portComboBoxRenderer = new DefaultListCellRenderer()
    {
        @Override
        public Component getListCellRendererComponent(final JList list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus)
        {
            final JLabel label = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            if (value != null)
            {
                if (value.toString().equals(CEthAid.ALL().toString()))
                {
                    label.setText(GlobalResources.getLocalString("ServiceSubscriptionDialogContent.Filter.All"));
                }
                else
                {
                    label.setText(value.toString());
                }
            }
            else
            {
                label.setText("");
            }
            return label;
        }};

/**
 * Formats CIR and EIR cells: 999999 becomes the Unlimited text, and other values are shown in the
 * unit currently selected on the panel it holds.
 */
private static final class CirAndEirRenderer extends DefaultTableCellRenderer
{
private ServiceSubscriptionDialogContent view;
public  CirAndEirRenderer(ServiceSubscriptionDialogContent view)
{
this.view=view;
}
/**
 * Must stay equal to the outer class's UNLIMITED, or unlimited cells would be shown as numbers.
 */
final int  UNLIMITED = 999999;
/**
 * A null cell is shown as empty text instead of being parsed.
 */
@Override
protected void setValue(final Object value)
 {      
  if (value == null)
  {
    setText("");
  }
  else
  {
   setText(toString(value));
  }
 }


/**
 * Parses the value's string form as an integer, so a value that is not an integer throws
 * NumberFormatException. For example, 1500 is shown as 1.5 when Mbps is selected and as 1500 when
 * Kbps is selected.
 */
private String toString(final Object value)
{   
if (value != null)
{
Integer  integerValue = Integer.parseInt(value.toString());
// The Integer is unboxed for this comparison, so the check is numeric.
if(integerValue==UNLIMITED)
    {return GlobalResources.getLocalString("ServiceSubscriptionDialogContent.Unlimited");}
Double  doublevalue = new Double(integerValue);
if( view.getSelectedRate().toString().equals(MBPS))
  {
      doublevalue= doublevalue/1000;
  }
return MessageFormat.format(GlobalResources.getLocalString("ServiceSubscriptionDialogContent.ValueInteger"), doublevalue);  
}
return "";
} 
  }
}
