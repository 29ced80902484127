/*
 * Shows the per-line measurement rows of a network element in a sortable table inside a control
 * dialog, with Refresh and Close buttons. The constructor builds the table with the full
 * nine-column set, lays it out and registers the cell renderers. setModelObject then picks one of
 * the column sets from what the model says the product supports, relabels the EWL header and loads
 * the rows. setEntityTableData fetches the rows through LineViewDialogModel while a ProcessWindow
 * is shown, and the Refresh action calls it again. The table and the inherited model field are the
 * state that all of these steps share.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.HSLAid;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.COHSL;
import com.belreNex.metalight.MLP;
import com.belreNex.metalight.SRULine;
import com.belreNex.mlenum.Site;
import com.belreNex.mlenum.TerminationPoint;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.EntityTable.ColumnDescriptor;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.LineViewDialogModel;
import com.belreNex.pcgui.view.DialogContent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Dialog content that binds a LineViewDialogModel to an EntityTable of SRULine rows; getModelClass
 * tells the dialog framework which model type to supply.
 */
public class LineViewDialogContent
    extends DialogContent
{

    /**
     * Every column key is this prefix plus a suffix, for example "LineViewTable.Snrm". EWL_COLUMN
     * therefore equals "LineViewTable.Ewl", which is the same string setModelObject passes to
     * getLocalString for the default EWL header.
     */
    private static final String TABLE_NAME = "LineViewTable";
    private static final String HTML_TYPE = ".html";
    private static final String TERMINATION_POINT_COLUMN = TABLE_NAME+".TerPoint";
    private static final String LOCATION_COLUMN = TABLE_NAME+".Location";
    private static final String PORT_ID_COLUMN = TABLE_NAME+".PortId";
    private static final String SNRM_COLUMN = TABLE_NAME+".Snrm";
    private static final String ATTN_COLUMN = TABLE_NAME+".Attn";
    private static final String CRC_COLUMN = TABLE_NAME+".Crc";
    private static final String EWL_COLUMN = TABLE_NAME+".Ewl";
    private static final String PBO_COLUMN = TABLE_NAME+".Pbo";
    private static final String LBTIME_COLUMN = TABLE_NAME+".LbTime";
    private static final String LBREASON_COLUMN = TABLE_NAME+".LbReason";    
    
    /**
     * Each comparator receives whole rows and casts them to SRULine, so every object handed to it
     * must be an SRULine. This one orders rows by the termination point's toString text, which
     * makes the order lexical: a name ending in "10" sorts before one that ends in "9".
     */
    private static final Comparator<Object> TERMINATION_POINT_COMPARATOR = new Comparator<Object>(){
        public int compare(Object o1, Object o2){
            return ((SRULine)o1).getTerPoint().toString().compareTo(((SRULine)o2).getTerPoint().toString());
        }
        // Returns false for every argument, including this comparator itself, so no two
        // comparators ever report themselves equal.
        public boolean equals(Object o){
            
            return false;
        }            
    };            

    /**
     * Orders rows by the text of the location, using the same lexical rule as the termination
     * point order; this expects a non-null location on both rows.
     */
    private static final Comparator<Object> LOCATION_COMPARATOR = new Comparator<Object>(){
        public int compare(Object o1, Object o2){
            return ((SRULine)o1).getLocation().toString().compareTo(((SRULine)o2).getLocation().toString());
        }
        public boolean equals(Object o){
            
            return false;
        }            
    };            

    private static final Comparator<Object> PORT_ID_COMPARATOR = new Comparator<Object>(){
        public int compare(Object o1, Object o2){
            // A null port id sorts before any present one, and two nulls count as equal. Present
            // ids are then compared as text.
            if(((SRULine)o1).getPortId()==null && ((SRULine)o2).getPortId()==null) return 0;
            if(((SRULine)o1).getPortId()==null) return -1;
            if(((SRULine)o2).getPortId()==null) return 1;
            return ((SRULine)o1).getPortId().toString().compareTo(((SRULine)o2).getPortId().toString());
        }
        public boolean equals(Object o){
            
            return false;
        }            
    };            

    private static final Comparator<Object> SNRM_COMPARATOR = new Comparator<Object>(){
        public int compare(Object o1, Object o2){
            // Uses the SNRM values' own compareTo, so the order follows the value type rather than
            // text; both rows need a non-null SNRM. The ATTN, CRC and EWL comparators below follow
            // the same pattern for their fields.
            return ((SRULine)o1).getSnrm().compareTo(((SRULine)o2).getSnrm());
        }
        public boolean equals(Object o){
            
            return false;
        }            
    };            

    private static final Comparator<Object> ATTN_COMPARATOR = new Comparator<Object>(){
        public int compare(Object o1, Object o2){
            return ((SRULine)o1).getAttn().compareTo(((SRULine)o2).getAttn());
        }
        public boolean equals(Object o){
            
            return false;
        }            
    };            

    private static final Comparator<Object> CRC_COMPARATOR = new Comparator<Object>(){
        public int compare(Object o1, Object o2){
            return ((SRULine)o1).getCrc().compareTo(((SRULine)o2).getCrc());
        }

        public boolean equals(Object o){
            
            return false;
        }            
    };            

 private static final Comparator<Object> EWL_COMPARATOR = new Comparator<Object>(){
        public int compare(Object o1, Object o2){
            return ((SRULine)o1).getEwl().compareTo(((SRULine)o2).getEwl());
        }
        public boolean equals(Object o){
            
            return false;
        }            
    };            
            
 private static final Comparator<Object> PBO_COMPARATOR = new Comparator<Object>(){
        public int compare(Object o1, Object o2){
            // The PBO values are compared only when both are present. If either row has no PBO the
            // result is 0, so such a row ties with every other row.
            if(((SRULine)o1).getPbo()!=null && ((SRULine)o2).getPbo()!=null) 
                return ((SRULine)o1).getPbo().compareTo(((SRULine)o2).getPbo());
            return 0;
        }
        public boolean equals(Object o){
            
            return false;
        }            
    };            
            
 private static final Comparator<Object> LBTIME_COMPARATOR = new Comparator<Object>(){
     public int compare(Object o1, Object o2){
         // Nulls sort first, as in the port id comparator, and present LB times are compared by
         // their text.
         if(((SRULine)o1).getLbTime()==null && ((SRULine)o2).getLbTime()==null) return 0;
         if(((SRULine)o1).getLbTime()==null) return -1;
         if(((SRULine)o2).getLbTime()==null) return 1;
         return ((SRULine)o1).getLbTime().toString().compareTo(((SRULine)o2).getLbTime().toString());
     }
     public boolean equals(Object o){
         
         return false;
     }            
 };            

private static final Comparator<Object> LBREASON_COMPARATOR = new Comparator<Object>(){
    public int compare(Object o1, Object o2){
        // A missing LB reason sorts first; present reasons are compared by their text.
        if(((SRULine)o1).getLbReason()==null && ((SRULine)o2).getLbReason()==null) return 0;
        if(((SRULine)o1).getLbReason()==null) return -1;
        if(((SRULine)o2).getLbReason()==null) return 1;
        return ((SRULine)o1).getLbReason().toString().compareTo(((SRULine)o2).getLbReason().toString());
    }
    public boolean equals(Object o){
        
        return false;
    }            
};            
    
    
    /**
     * Column set for products with neither CRC nor EWL support. Every set uses the same keys and
     * comparators, and only the numbers passed alongside them differ between sets.
     */
    private final ColumnDescriptor[] columnsWithoutCrc =
        new ColumnDescriptor[] {
        new ColumnDescriptor(TERMINATION_POINT_COLUMN,128,TERMINATION_POINT_COMPARATOR),
        new ColumnDescriptor(LOCATION_COLUMN,73, LOCATION_COMPARATOR),
        new ColumnDescriptor(PORT_ID_COLUMN,135,PORT_ID_COMPARATOR),
        new ColumnDescriptor(SNRM_COLUMN,117,SNRM_COMPARATOR),
        new ColumnDescriptor(ATTN_COLUMN,117,ATTN_COMPARATOR)
    };

    private final ColumnDescriptor[] columnsWithoutEwl =
        new ColumnDescriptor[] {
        new ColumnDescriptor(TERMINATION_POINT_COLUMN,128,TERMINATION_POINT_COMPARATOR),
        new ColumnDescriptor(LOCATION_COLUMN,73, LOCATION_COMPARATOR),
        new ColumnDescriptor(PORT_ID_COLUMN,135,PORT_ID_COMPARATOR),
        new ColumnDescriptor(SNRM_COLUMN,127,SNRM_COMPARATOR),
        new ColumnDescriptor(ATTN_COLUMN,117,ATTN_COMPARATOR),
        new ColumnDescriptor(CRC_COLUMN,117,CRC_COMPARATOR)
    };

    /**
     * Default set, installed by the constructor and picked again in setModelObject when EWL is
     * supported without PBO. EWL sits at index 6, which setModelObject relies on when it sets the
     * header.
     */
    private final ColumnDescriptor[] columns =
        new ColumnDescriptor[] {
        new ColumnDescriptor(TERMINATION_POINT_COLUMN,114,TERMINATION_POINT_COMPARATOR),
        new ColumnDescriptor(LOCATION_COLUMN,65, LOCATION_COMPARATOR),
        new ColumnDescriptor(PORT_ID_COLUMN,120,PORT_ID_COMPARATOR),
        new ColumnDescriptor(SNRM_COLUMN,103,SNRM_COMPARATOR),
        new ColumnDescriptor(ATTN_COLUMN,99,ATTN_COMPARATOR),
        new ColumnDescriptor(CRC_COLUMN,105,CRC_COMPARATOR),
        new ColumnDescriptor(EWL_COLUMN,80,EWL_COMPARATOR),
        new ColumnDescriptor(LBTIME_COLUMN,125,LBTIME_COMPARATOR),
        new ColumnDescriptor(LBREASON_COLUMN,137,LBREASON_COMPARATOR)
    };

    /**
     * Same as columnsWithoutCrc, with PBO placed between SNRM and ATTN.
     */
    private final ColumnDescriptor[] columnsWithoutCrcWithPbo =
        new ColumnDescriptor[] {
        new ColumnDescriptor(TERMINATION_POINT_COLUMN,128,TERMINATION_POINT_COMPARATOR),
        new ColumnDescriptor(LOCATION_COLUMN,73, LOCATION_COMPARATOR),
        new ColumnDescriptor(PORT_ID_COLUMN,135,PORT_ID_COMPARATOR),
        new ColumnDescriptor(SNRM_COLUMN,117,SNRM_COMPARATOR),
        new ColumnDescriptor(PBO_COLUMN,35,PBO_COMPARATOR),
        new ColumnDescriptor(ATTN_COLUMN,117,ATTN_COMPARATOR)
    };

    /**
     * CRC support without EWL, with PBO appended last.
     */
    private final ColumnDescriptor[] columnsWithoutEwlWithPbo =
        new ColumnDescriptor[] {
        new ColumnDescriptor(TERMINATION_POINT_COLUMN,128,TERMINATION_POINT_COMPARATOR),
        new ColumnDescriptor(LOCATION_COLUMN,73, LOCATION_COMPARATOR),
        new ColumnDescriptor(PORT_ID_COLUMN,135,PORT_ID_COMPARATOR),
        new ColumnDescriptor(SNRM_COLUMN,127,SNRM_COMPARATOR),
        new ColumnDescriptor(ATTN_COLUMN,117,ATTN_COMPARATOR),
        new ColumnDescriptor(CRC_COLUMN,117,CRC_COMPARATOR),
        new ColumnDescriptor(PBO_COLUMN,35,PBO_COMPARATOR)
    };

    /**
     * Both PBO and EWL are supported; EWL stays at index 6 and PBO follows it at index 7.
     */
    private final ColumnDescriptor[] columnsWithPbo =
        new ColumnDescriptor[] {
        new ColumnDescriptor(TERMINATION_POINT_COLUMN,114,TERMINATION_POINT_COMPARATOR),
        new ColumnDescriptor(LOCATION_COLUMN,65, LOCATION_COMPARATOR),
        new ColumnDescriptor(PORT_ID_COLUMN,120,PORT_ID_COMPARATOR),
        new ColumnDescriptor(SNRM_COLUMN,103,SNRM_COMPARATOR),
        new ColumnDescriptor(ATTN_COLUMN,99,ATTN_COMPARATOR),
        new ColumnDescriptor(CRC_COLUMN,105,CRC_COMPARATOR),
        new ColumnDescriptor(EWL_COLUMN,80,EWL_COMPARATOR),
        new ColumnDescriptor(PBO_COLUMN,35,PBO_COMPARATOR),
        new ColumnDescriptor(LBTIME_COLUMN,125,LBTIME_COMPARATOR),
        new ColumnDescriptor(LBREASON_COLUMN,137,LBREASON_COMPARATOR)
    };

    /**
     * Used for every SDU4xx product, whatever the other support flags say. EWL is at index 6, so
     * the PBO column that setModelObject may insert at index 7 lands right after it.
     */
    private final ColumnDescriptor[] columnsForSDU4xx =
        new ColumnDescriptor[] {
        new ColumnDescriptor(TERMINATION_POINT_COLUMN,114,TERMINATION_POINT_COMPARATOR),
        new ColumnDescriptor(LOCATION_COLUMN,65, LOCATION_COMPARATOR),
        new ColumnDescriptor(PORT_ID_COLUMN,69,PORT_ID_COMPARATOR),
        new ColumnDescriptor(SNRM_COLUMN,103,SNRM_COMPARATOR),
        new ColumnDescriptor(ATTN_COLUMN,99,ATTN_COMPARATOR),
        new ColumnDescriptor(CRC_COLUMN,102,CRC_COMPARATOR),
        new ColumnDescriptor(EWL_COLUMN,80,EWL_COMPARATOR),
        new ColumnDescriptor(LBTIME_COLUMN,125,LBTIME_COMPARATOR),
        new ColumnDescriptor(LBREASON_COLUMN,137,LBREASON_COMPARATOR)
    };

    /**
     * The table is created together with the object, so the constructor can set its columns and
     * renderers before any model arrives.
     */
    private EntityTable     table=new EntityTable();
    private GridBagLayout   gridBagLayout1 = new GridBagLayout();
    private JScrollPane jScrollPane1;

    /**
     * Builds the view without a model. Rows only appear once setModelObject or the Refresh action
     * calls setEntityTableData.
     */
    public LineViewDialogContent(final ControlDialog newControlDialog) {
        super(newControlDialog);
        jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
        table.setColumns(columns);
        table.setRowSelectionAllowed(false);
        try {
            // A failure while laying out the view is printed and swallowed, so the object is still
            // created and the renderers below are still registered.
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        // The cell value here is a TerminationPoint. NEND and FEND each get their own localized
        // pattern. Any other point is treated as numbered: an even number uses the CUST pattern
        // and an odd one uses the NET pattern, and the point's text is filled into the pattern in
        // every case.
        table.setColumnRenderer(TERMINATION_POINT_COLUMN, new DefaultTableCellRenderer() {
            public void setValue(Object value) {
                if (value==null){
                    this.setText(""); 
                }
                else {
                    TerminationPoint port = (TerminationPoint)value;
                    if (port!=null){
                        if (port.equals(TerminationPoint.NEND)){
                            this.setText(MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForCo.Nend"),value.toString())); 
                        }else
                            if (port.equals(TerminationPoint.FEND)){
                                this.setText(MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForCPEMLP.Fend"),value.toString()));                                
                            }else{
                                int    index;
                                // Takes the characters from position 5 to the end of the point's
                                // name as an integer. For example, trailing characters "4" give an
                                // even index and the CUST text. A name shorter than five
                                // characters, or a non-numeric tail, makes this throw.
                                index=Integer.parseInt(port.toString().substring(5,port.toString().length()));                    
                                if (index%2==0)
                                    this.setText(MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForCOMLP.CUST"),value.toString()));
                                else
                                    this.setText(MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForCOMLP.NET"),value.toString()));                                                    
                            }                            
                    }
                    else {
                        this.setText(""); 
                    }
                }    
            }
        });
        // For this column the cell value is the whole SRULine. NEND rows show the aid, FEND rows
        // show the port id, and any other row derives its text from the port id. Rows with no
        // termination point, or with the id they need missing, show blank.
        table.setColumnRenderer(PORT_ID_COLUMN, new DefaultTableCellRenderer() {
            public void setValue(Object value) {
                if (value==null){
                    this.setText(""); 
                }
                else {
                    SRULine line=(SRULine)value;
                    if (line.getTerPoint()!=null){
                        if (line.getTerPoint().equals(TerminationPoint.NEND)){
                            if (line.getAid()!=null)
                                this.setText(MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForCOMLP"),line.getAid())); 
                            else
                                this.setText("");                                 
                        }else
                            if (line.getTerPoint().equals(TerminationPoint.FEND)){
                                if (line.getPortId()!=null)
                                    this.setText(MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForCPEMLP"),line.getPortId()));
                                else
                                    this.setText("");                                 
                            }else{
                                if(line.getPortId()!=null){
                                    // Expects a hyphen and at least three characters in the port
                                    // id. The text before the first hyphen is the number that is
                                    // shown, and the third character picks the side: "C" gives the
                                    // SRUCPE text, "N" gives the SRUNet text, and anything else is
                                    // left blank.
                                    String  index=line.getPortId().substring(0,line.getPortId().indexOf("-"));
                                    String  side=line.getPortId().substring(2,3);
                                    if (side.equals("C"))
                                        this.setText(MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForSRUCPE"),index));
                                    else
                                        if (side.equals("N"))
                                            this.setText(MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForSRUNet"),index));
                                        else
                                            this.setText("");
                                    
                                    
                                }
                                else
                                    this.setText("");                                 
                            }                                                    
                    }
                    else {
                        this.setText(""); 
                    }
                }   
            }
        });
        // The cell value is the whole SRULine, and the text depends on its location. A null or
        // empty location shows blank.
        table.setColumnRenderer(LOCATION_COLUMN, new DefaultTableCellRenderer() {
            public void setValue(Object value) {
                if (value==null){
                    this.setText(""); 
                }
                else {
                    SRULine line=(SRULine)value;
                    TerminationPoint location=line.getLocation();
                    if (location!=null&&location.toString().length()>0){
                        if (location.equals(TerminationPoint.NEND)){
                            // For NEND the site decides the text. The row's aid is looked up as an
                            // MLP, and its HSL aid's first index gives a COHSL. Site STU_C shows
                            // the Nend text and any other site shows the Fend text, so an NEND
                            // location can still be displayed as Fend.
                            HSLAid  hslAid=((MLP)line.getMetaLightNE().getEntity(line.getAid())).getHSLAid();
                            if (((COHSL)line.getMetaLightNE().getHSL(hslAid.getIndexes()[0])).getSite().equals(Site.STU_C))
                                this.setText(GlobalResources.getLocalString("LineViewDialogContent.LocationNend")); 
                            else
                                this.setText(GlobalResources.getLocalString("LineViewDialogContent.LocationFend"));                     
                        }else
                            if (location.equals(TerminationPoint.FEND)){
                                this.setText(GlobalResources.getLocalString("LineViewDialogContent.LocationFend"));                                 
                            }else{
                                int    index;
                                // Numbered locations become hop numbers, two per hop: index 1
                                // gives hop 1, while 3 and 4 both give hop 2, because (index+1)/2
                                // uses integer division.
                                index=Integer.parseInt(location.toString().substring(5,location.toString().length()));
                                this.setText(MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.LocationLine.Hop"), new Integer(((index+1)/2)))); 
                            }                            
                    }
                    else {
                        this.setText(""); 
                    }
                }    
            }
        });
        table.setColumnRenderer(LBTIME_COLUMN, new DefaultTableCellRenderer() {
            public void setValue(Object value) {
                if (value==null){
                    this.setText(""); 
                }
                else {
                    // The LB time value is used directly as the key for the localized text.
                    this.setText(GlobalResources.getLocalString(value)); 
                }
            }
        });
        table.setColumnRenderer(PBO_COLUMN, new DefaultTableCellRenderer() {
            public void setValue(Object value) {
                if (value==null){
                    this.setText(""); 
                }
                else {
                    // Inserts the PBO value into a localized pattern, so any units or suffix come
                    // from the resource text.
                    this.setText(MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.RendererColumn.PBO"),value)); 
                }
            }
        });
        table.setColumnRenderer(EWL_COLUMN, new DefaultTableCellRenderer() {
            public void setValue(Object value){
                if (value==null){
                    this.setText(""); 
                }
                else {
                    if (((LineViewDialogModel)model).isMetersEwl()){
                        // In meter mode the stored Integer is divided by 3.281 and truncated
                        // toward zero, so 1000 is shown as 304. Otherwise the raw value is shown.
                        int meters = (int) (((Integer)value).intValue()/3.281);
                        this.setText(String.valueOf(meters));
                    }else
                    this.setText(String.valueOf(value)); 
                }
            }
        });
    }

    /**
     * Fixes the scroll pane at 960 by 250 for its minimum, maximum and preferred size, and places
     * it alone in the grid so that it fills its cell.
     */
    private void jbInit() throws Exception {
        setLayout(gridBagLayout1);
        this.jScrollPane1.setViewportView(table);
        this.jScrollPane1.setMinimumSize(new Dimension(960,250));
        this.jScrollPane1.setMaximumSize(new Dimension(960,250));
        this.jScrollPane1.setPreferredSize(new Dimension(960,250));
        add(jScrollPane1,    new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                        ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * Installs the model and then reconfigures the table for it: first the column set, then the
     * EWL header, then the data. The header step indexes column 6, so it has to run after the
     * columns are set.
     */
    public void setModelObject(DialogModel model){
        super.setModelObject(model);
        if (model!=null){
            if (model.getProductSupport().isSDU4xx()){
                table.setColumns(columnsForSDU4xx);    
                // Only SDU4xx products with TL1 7.1.0 or later gain the PBO column, inserted at
                // index 7.
                if (model.getProductSupport().isTl1VerSupport_7_1_0andUp())
                    table.addColumnWithIndex(new ColumnDescriptor[] {
                        new ColumnDescriptor(PBO_COLUMN,35,PBO_COMPARATOR)
                    }, new int[] {7});                         
                }else{
                // Checks the most complete support first: PBO with EWL, then EWL, then PBO with
                // CRC, then CRC, then PBO, and otherwise the minimal set. For example, a product
                // with CRC and PBO but no EWL gets columnsWithoutEwlWithPbo.
                if (model.isSupported(SupportItem.PBO_REPEATER)&&model.isSupported(SupportItem.EWL_REPEATER))
                    table.setColumns(columnsWithPbo);    
                else                    
                    if (model.isSupported(SupportItem.EWL_REPEATER))
                        table.setColumns(columns);
                    else 
                        if (model.isSupported(SupportItem.PBO_REPEATER)&&model.isSupported(SupportItem.MLP_LINE_CRC))
                            table.setColumns(columnsWithoutEwlWithPbo);
                        else
                            if (model.isSupported(SupportItem.MLP_LINE_CRC))
                                table.setColumns(columnsWithoutEwl);
                            else 
                                if (model.isSupported(SupportItem.PBO_REPEATER))
                                    table.setColumns(columnsWithoutCrcWithPbo);
                                else
                                    table.setColumns(columnsWithoutCrc);                                
            }

            // Column 6 is EWL only in the SDU4xx set and in the two EWL sets, which are exactly
            // the cases tested here. The header reads meters or the default EWL text to match the
            // conversion done by the EWL renderer.
            if(((LineViewDialogModel)model).isMetersEwl()){
                if (model.getProductSupport().isSDU4xx() || (model.isSupported(SupportItem.PBO_REPEATER)&&model.isSupported(SupportItem.EWL_REPEATER)) || 
                    model.isSupported(SupportItem.EWL_REPEATER))
                    table.getColumnModel().getColumn(6).setHeaderValue(GlobalResources.getLocalString("LineViewTable.EwlMeters"));                
            }else 
                if (model.getProductSupport().isSDU4xx() || model.isSupported(SupportItem.EWL_REPEATER))
                    table.getColumnModel().getColumn(6).setHeaderValue(GlobalResources.getLocalString("LineViewTable.Ewl"));
        }            
        // Runs only when there is a model, since it reads data through the model.
        if (model!=null)
            setEntityTableData();                
    }    
    
    /**
     * Left empty; nothing is copied from this view back into the model.
     */
    public void getFromModel(){
    }
    
    public Class<? extends DialogModel> getModelClass() {

        return LineViewDialogModel.class;
    }                
    
    /**
     * Delegates entirely to the model and returns its result.
     */
    public boolean performEdit(){
        return model.performEdit();        
    }
    
    /**
     * Builds a new pair of actions on every call. Refresh reloads the rows through
     * setEntityTableData, and Close disposes the owning dialog.
     */
    public Action[] getActions() {
        Action[]    actions=new Action[2];
        actions[0] = new AbstractAction( GlobalResources.getLocalString("LineViewDialogContent.Button.Refresh") ) {
            public void actionPerformed( ActionEvent evt ) {
        		setEntityTableData();
            }
        };
        actions[1] = new AbstractAction( GlobalResources.getLocalString("LineViewDialogContent.Button.Close") ) {
            public void actionPerformed( ActionEvent evt ) {
        		controlDialog.dispose();
            }
        };
        return actions;
	}
    
    /**
     * Left empty; no resources are released when the content is destroyed.
     */
    public void destroy(){		
	}

    /**
     * Requires a model with a MetaLight network element, because the progress window is tied to
     * that element's network element.
     */
    public void setEntityTableData() {
        final ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
        processWindow.start(new Runnable(){
            public void run() {
                try {
                    // The rows come from the model and replace the table's contents in one call.
                    table.setEntityTableData(((LineViewDialogModel)model).getEntityTableData());                
                } catch (final TimeoutException ex){
                    processWindow.stop();
                    // On a timeout the progress window is stopped first, and the error dialog is
                    // then posted through invokeLater so that it is shown on the Swing event
                    // thread. Other exceptions are not caught here.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
                        }                                
                    });
                }
            }
        }, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this);
    }
}
