/*
 * Shows the rules of a RuleListModel in a modal dialog, as an EntityTable with one row per rule
 * and one column per match field, mostly shown as a value-and-mask pair. The constructor first
 * builds the layout through jbInit, then picks one of two column sets depending on whether the
 * model's element supports CES, installs a renderer per column and loads the model's table data.
 * Both renderers find the rule for a row by using the row index on ruleModel.getRule(), so that
 * array must stay in the same order as the table data. refresh swaps in a new model, and the Close
 * button and the window's close box both hand closing over to the parent view's destroy.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IRule;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.Rule;
import com.belreNex.mlenum.EncapTemplate;
import com.belreNex.mlenum.L2Template;
import com.belreNex.mlenum.L3Template;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.model.config.RuleListModel;
import com.belreNex.pcgui.view.config.RuleViewExtended;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Comparator;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;

public class RuleExtendedDetailsDialogContent extends JDialog {

  /**
   * Prefix of every column key; the value renderer later compares header text with the localized
   * text of these same keys, so a key and its header stay tied.
   */
  private static final String TABLE_NAME = "RuleExtendedTable";
  /**
   * Pixel size that jbInit passes to setSize.
   */
  private static final int HEIGHT=495;
  private static final int WIDTH=760;
  public static final String RULE_ID_COLUMN = TABLE_NAME+".RuleId";
  public static final String PORT_COLUMN = TABLE_NAME+".Port";
  private static final String EXTTAGTYPE_COLUMN = TABLE_NAME+".ExtTagType";
  private static final String INTTAGTYPE_COLUMN = TABLE_NAME+".IntTagType";
  private static final String MACDST_AND_MASK_COLUMN = TABLE_NAME+".MacDestAndMask";
  private static final String MACSRC_AND_MASK_COLUMN = TABLE_NAME+".MacSrcAndMask";
  private static final String INTTAGCOS_AND_MASK_COLUMN = TABLE_NAME+".IntCosAndMask";
  private static final String INTTAGVID_AND_MASK_COLUMN = TABLE_NAME+".IntVidAndMask";
  private static final String IPTOS_AND_MASK_COLUMN = TABLE_NAME+".IpTosAndMask";
  private static final String IPDST_AND_MASK_COLUMN = TABLE_NAME+".IpDestAndMask";
  private static final String IPSRC_AND_MASK_COLUMN = TABLE_NAME+".IpSrcAndMask";
  private static final String TRANSPORT_AND_MASK_COLUMN = TABLE_NAME+".TransportAndMask";
  private static final String PROTDST_AND_MASK_COLUMN = TABLE_NAME+".ProtDestAndMask";
  private static final String PROTSRC_AND_MASK_COLUMN = TABLE_NAME+".ProtSrcAndMask";
  private static final String EXT_COS_AND_MASK_COLUMN = TABLE_NAME+".ExtCosAndMask";
  private static final String EXT_VID_AND_MASK_COLUMN = TABLE_NAME+".ExtVidAndMask";
  private static final String ECIID_COLUMN = TABLE_NAME+".CESECId";
  /**
   * View indices that the value renderer switches on; they match the positions in columnsBasic,
   * while in columnsBasicDSX1 the extra CES EC id column at index 7 moves the internal tag columns
   * one place to the right.
   */
  public static final int RULE_ID_COLUMN_INDEX = 0;
  public static final int PORT_COLUMN_INDEX = 1;
  public static final int EXT_TAG_TYPE_COLUMN_INDEX = 4;
  public static final int EXT_VID_AND_MASK_COLUMN_INDEX = 6;
  public static final int INT_TAG_TYPE_COLUMN_INDEX = 7;
  
  /**
   * Sorts the rule id column by the number taken from the rule id, so rules numbered 2 and 10 sort
   * as 2 before 10 rather than as text.
   */
  private static final Comparator<Object> RULE_ORDER_COMPARATOR = new Comparator<Object>() {
    public int compare(Object a, Object b) {
      // A null on either side returns 1, so the first argument is treated as the greater.
      if(a==null||b==null||(Rule)a==null||(Rule)b==null)
        return 1;
      return new Integer(
        ((Rule)a).getNumberFromRuleId()).
          compareTo(
            new Integer(((Rule)b).getNumberFromRuleId()));
    }
    // Always false, so this comparator is never equal to any other object, itself included.
    public boolean equals(Object o) {
      return false;
    }
  };
  
  /**
   * Columns for elements without CES support: a key and a width for each, and only the rule id
   * column carries a comparator.
   */
  private static final EntityTable.ColumnDescriptor columnsBasic[] = {
    new EntityTable.ColumnDescriptor(RULE_ID_COLUMN, 50, RULE_ORDER_COMPARATOR),
    new EntityTable.ColumnDescriptor(PORT_COLUMN, 75),
    new EntityTable.ColumnDescriptor(MACDST_AND_MASK_COLUMN, 75),
    new EntityTable.ColumnDescriptor(MACSRC_AND_MASK_COLUMN, 75),
    new EntityTable.ColumnDescriptor(EXTTAGTYPE_COLUMN, 86),
    new EntityTable.ColumnDescriptor(EXT_COS_AND_MASK_COLUMN,75),
    new EntityTable.ColumnDescriptor(EXT_VID_AND_MASK_COLUMN, 87),
    new EntityTable.ColumnDescriptor(INTTAGTYPE_COLUMN, 87),
    new EntityTable.ColumnDescriptor(INTTAGCOS_AND_MASK_COLUMN,75),
    new EntityTable.ColumnDescriptor(INTTAGVID_AND_MASK_COLUMN, 83),
    new EntityTable.ColumnDescriptor(IPTOS_AND_MASK_COLUMN, 75),
    new EntityTable.ColumnDescriptor(IPDST_AND_MASK_COLUMN, 75),
    new EntityTable.ColumnDescriptor(IPSRC_AND_MASK_COLUMN, 75),
    new EntityTable.ColumnDescriptor(TRANSPORT_AND_MASK_COLUMN, 75),
    new EntityTable.ColumnDescriptor(PROTDST_AND_MASK_COLUMN, 87),
    new EntityTable.ColumnDescriptor(PROTSRC_AND_MASK_COLUMN, 80),
    };
  
  /**
   * CES layout: the same columns as columnsBasic, with wider MAC columns (110 instead of 75) and
   * the CES EC id column inserted after the external VID column.
   */
  private static final EntityTable.ColumnDescriptor columnsBasicDSX1[] = {
    new EntityTable.ColumnDescriptor(RULE_ID_COLUMN, 50, RULE_ORDER_COMPARATOR),
    new EntityTable.ColumnDescriptor(PORT_COLUMN, 75),
    new EntityTable.ColumnDescriptor(MACDST_AND_MASK_COLUMN, 110),
    new EntityTable.ColumnDescriptor(MACSRC_AND_MASK_COLUMN, 110),
    new EntityTable.ColumnDescriptor(EXTTAGTYPE_COLUMN, 86),
    new EntityTable.ColumnDescriptor(EXT_COS_AND_MASK_COLUMN,75),
    new EntityTable.ColumnDescriptor(EXT_VID_AND_MASK_COLUMN, 87),
    new EntityTable.ColumnDescriptor(ECIID_COLUMN, 64),
    new EntityTable.ColumnDescriptor(INTTAGTYPE_COLUMN, 87),
    new EntityTable.ColumnDescriptor(INTTAGCOS_AND_MASK_COLUMN,75),
    new EntityTable.ColumnDescriptor(INTTAGVID_AND_MASK_COLUMN, 83),
    new EntityTable.ColumnDescriptor(IPTOS_AND_MASK_COLUMN, 75),
    new EntityTable.ColumnDescriptor(IPDST_AND_MASK_COLUMN, 75),
    new EntityTable.ColumnDescriptor(IPSRC_AND_MASK_COLUMN, 75),
    new EntityTable.ColumnDescriptor(TRANSPORT_AND_MASK_COLUMN, 75),
    new EntityTable.ColumnDescriptor(PROTDST_AND_MASK_COLUMN, 87),
    new EntityTable.ColumnDescriptor(PROTSRC_AND_MASK_COLUMN, 80),
    };
  
  /**
   * Lists the columnsBasic keys in the same order, without the CES EC id key.
   */
  private static final String columnsBasicToolTip[] = {
    RULE_ID_COLUMN,
    PORT_COLUMN,
    MACDST_AND_MASK_COLUMN,
    MACSRC_AND_MASK_COLUMN,
    EXTTAGTYPE_COLUMN,
    EXT_COS_AND_MASK_COLUMN,
    EXT_VID_AND_MASK_COLUMN,
    INTTAGTYPE_COLUMN,
    INTTAGCOS_AND_MASK_COLUMN,
    INTTAGVID_AND_MASK_COLUMN,
    IPTOS_AND_MASK_COLUMN,
    IPDST_AND_MASK_COLUMN,
    IPSRC_AND_MASK_COLUMN,
    TRANSPORT_AND_MASK_COLUMN,
    PROTDST_AND_MASK_COLUMN,
    PROTSRC_AND_MASK_COLUMN,
    };

  /**
   * Created at field initialization, so it already exists when the constructor calls jbInit.
   */
  private final EntityTable table = new EntityTable();
  /**
   * Replaced by refresh; both renderers read it on every paint to find the rule behind a row.
   */
  private RuleListModel ruleModel;
  private final RuleViewExtended parentView;

  /**
   * Title comes from a localized key, the owner is the top frame, and the third super argument
   * makes the dialog modal.
   */
  public RuleExtendedDetailsDialogContent(RuleListModel model,
                                          RuleViewExtended configView) {
    super(GlobalResources.getComTopFrame(),
          GlobalResources.getLocalString("RuleViewExtended.TitleFormat"),
          true);
    ruleModel = model;
    parentView = configView;
    // A failure while building the layout is only printed, and the table setup below still runs.
    try {
      jbInit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    // set up the table
    table.setCellSelectionEnabled(false);
    // At most one row can be selected, which getSelectedRule relies on.
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
   
    // CES capable elements get the extra CES EC id column
    if (model.getMetaLightNE().isSupported(SupportItem.CES))
      table.setColumns(columnsBasicDSX1);
    else
      table.setColumns(columnsBasic);
    
    // Each column gets its own renderer instance, so the enabled state and tool tip that one
    // renderer leaves behind carry over only to cells of the same column.
    table.setColumnRenderer(RULE_ID_COLUMN, new ValueAndMaskRenderer());
    table.setColumnRenderer(PORT_COLUMN, new ValueAndMaskRenderer());
    table.setColumnRenderer(EXTTAGTYPE_COLUMN, new ValueAndMaskRenderer());
    table.setColumnRenderer(INTTAGTYPE_COLUMN, new ValueAndMaskRenderer());
    table.setColumnRenderer(EXT_COS_AND_MASK_COLUMN, new ValueAndMaskRenderer());
    table.setColumnRenderer(EXT_VID_AND_MASK_COLUMN, new ValueAndMaskRenderer());
    table.setColumnRenderer(IPTOS_AND_MASK_COLUMN, new ValueAndMaskRenderer());
    table.setColumnRenderer(INTTAGCOS_AND_MASK_COLUMN, new ValueAndMaskRenderer());
    table.setColumnRenderer(INTTAGVID_AND_MASK_COLUMN, new ValueAndMaskRenderer());
    table.setColumnRenderer(MACDST_AND_MASK_COLUMN, new ValueAndMaskRenderer());
    table.setColumnRenderer(MACSRC_AND_MASK_COLUMN, new ValueAndMaskRenderer());
    table.setColumnRenderer(IPTOS_AND_MASK_COLUMN, new ValueAndMaskRenderer());
    table.setColumnRenderer(IPDST_AND_MASK_COLUMN, new ValueAndMaskRenderer());
    table.setColumnRenderer(IPSRC_AND_MASK_COLUMN, new ValueAndMaskRenderer());
    table.setColumnRenderer(TRANSPORT_AND_MASK_COLUMN, new ValueAndMaskRenderer());
    table.setColumnRenderer(PROTDST_AND_MASK_COLUMN, new ValueAndMaskRenderer());
    table.setColumnRenderer(PROTSRC_AND_MASK_COLUMN, new ValueAndMaskRenderer());
    table.setColumnRenderer(ECIID_COLUMN, new ECIDRenderer());
    table.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
    table.getTableHeader().setResizingAllowed(true);
    // A null model loads null table data.
    table.setEntityTableData(ruleModel==null?null:ruleModel.getTableData());
  }

  public IAgentEntity[] getSelectedEntities() {
    return table.getSelectedEntities();
  }

  /**
   * Needs a selected row; with single selection the first selected entity is the only one.
   */
  public Rule getSelectedRule() {
    return (Rule)table.getSelectedEntities()[0];
  }

  /**
   * Builds the content pane: the table inside a scroll pane above a right-aligned row holding the
   * Close button.
   */
  private void jbInit() throws Exception {

    final javax.swing.JPanel panelAll = new javax.swing.JPanel();
    final javax.swing.JPanel panel1 = new javax.swing.JPanel();
    new java.awt.BorderLayout();
    final javax.swing.JPanel panelButtons = new javax.swing.JPanel();
    final com.belreNex.pcgui.comp.DynamicButton buttonClose = new
                                                                  com.
        belreNex.pcgui.comp.DynamicButton();
    final java.awt.FlowLayout flowLayout1 = new java.awt.FlowLayout();
    final javax.swing.JScrollPane scrollPane1 = EntityTable.
        createScrollPaneForEntityTable();

    // Sets the size before setLocationRelativeTo at the end of this method, so centering uses the
    // final size.
    setSize(new Dimension(WIDTH, HEIGHT));
    getContentPane().setBackground(UIResources.getColorResource(
        "Dialog.Window.BG"));
    ( (javax.swing.JPanel) getContentPane()).setBorder(BorderFactory.
        createLineBorder(UIResources.getColorResource(
        "Dialog.Border.COLOR"), 1));
    panelAll.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
    // Routes the close box to the same destroy path as the Close button.
    addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowClosing(WindowEvent evt) {
        windowCloseActionPerformed(evt);
      }
    });

    panelAll.setLayout(new GridBagLayout());

    panel1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource(
        "ObjectArea.EntityTable.Frame.COLOR"), 1));
    panel1.setOpaque(false);
    panel1.setLayout(new BorderLayout());

    buttonClose.setText(GlobalResources.getLocalString("Button.Close"));
    buttonClose.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        buttonCloseActionPerformed(evt);
      }
    });

    panelButtons.setOpaque(false);
    panelButtons.setLayout(flowLayout1);
    flowLayout1.setVgap(1);
    flowLayout1.setHgap(5);

    // Horizontal scrolling stays visible because AUTO_RESIZE_OFF below keeps the fixed column
    // widths, which together are wider than the viewport.
    scrollPane1.setHorizontalScrollBarPolicy(JScrollPane.
                                             HORIZONTAL_SCROLLBAR_ALWAYS);
    scrollPane1.setViewportBorder(BorderFactory.createLineBorder(Color.black));
    scrollPane1.getViewport().setBackground(Color.white);
    scrollPane1.setAutoscrolls(true);
    scrollPane1.setOpaque(false);
    table.getTableHeader().setBackground(UIResources.getColorResource(
        "ObjectArea.EntityTable.Heading.BG"));
    table.setAutoscrolls(false);
    table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
    table.setBackground(Color.white);

    panelButtons.add(buttonClose, null);

    // Row 0 spans two grid columns with weights 1.0/1.0 and BOTH fill, so the table takes all
    // extra space as the dialog grows.
    panelAll.add(scrollPane1,
                 new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.BOTH,
                                        new Insets(9, 9, 0, 3), 0, 0));
    // Weight y 0.0 and no fill keep the button row at its natural height, anchored top right in
    // grid row 2.
    panelAll.add(panelButtons,
                 new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
                                        GridBagConstraints.NORTHEAST,
                                        GridBagConstraints.NONE,
                                        new Insets(5, 0, 5, 5), 0, 0));
    panelAll.setPreferredSize(new Dimension(400, 100));
    getContentPane().add(panelAll, BorderLayout.CENTER);
    // The table goes into the viewport only after it and the scroll pane are fully set up.
    scrollPane1.getViewport().add(table);
    setLocationRelativeTo(GlobalResources.getComTopFrame());
  }

  /**
   * The dialog does not dispose itself here; closing is left to the parent view's destroy.
   */
  public void buttonCloseActionPerformed(ActionEvent evt) {
    parentView.destroy();
  }

  /**
   * JDialog hides on close by default, and this also calls the parent view's destroy.
   */
  public void windowCloseActionPerformed(java.awt.event.WindowEvent evt) {
    parentView.destroy();
  }

  /**
   * The model is swapped before the data is reloaded, so the renderers index the same rule array
   * as the new rows.
   */
  public void refresh(RuleListModel model) {
    ruleModel = model;
    table.setEntityTableData(ruleModel==null?null:ruleModel.getTableData());
    table.refresh();
  }

  /**
   * Draws a cell from either a String[] holding value then mask, showing only the value, or a
   * single object, and sets a tool tip for each column. For disabled rules only text starting with
   * "RULE" stays visible. ANY or NONE values can turn into the localized "Rule.NA" when the rule's
   * templates show the field does not apply.
   */
  private class ValueAndMaskRenderer
      extends DefaultTableCellRenderer {

        public Component getTableCellRendererComponent(JTable table,
        Object value, boolean isSelected, boolean hasFocus, int rowIndex,
        int vColIndex) {
                
      String toolTipName ="";
      // Sets the table's selection color again on every selected cell before it is read on the
      // next line.
      if (isSelected)
        table.setSelectionBackground(UIResources.getColorResource(
            "ObjectArea.EntityTable.Selection.BG"));
      setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
      setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
      // Assumes the table row index is also the index in the model's rule array.
      IRule rule = ruleModel.getRule()[rowIndex];
      
      // Disabled rule: only text starting with "RULE" is kept; every other cell is blanked, tool
      // tip included, because the shared renderer would otherwise show the previous cell's text.
      if(!rule.isEnabled()){
	        if(value != null){
	        	if (value.toString().startsWith("RULE")) 
	        		setText(value.toString());
	        	else{
	        		setText("");
	        	    setToolTipText("");
	        	}
	        }
	        else{
	        setText("");
	        setToolTipText("");
	        }
	      }
      
      // Enabled rule with a value: the displayed text is the first element of a value/mask array,
      // with ANY and NONE localized.
      if(value!=null && rule.isEnabled()){
      setText(toString(value));
      // one tool tip per column
      
	    switch (vColIndex) {
	    // Identity and tag type columns: the tool tip is the header name followed by all elements
	    // joined with ", ", so a header "Port" with value {"3","7"} gives "Port 3, 7".
	    case RULE_ID_COLUMN_INDEX:
	    case PORT_COLUMN_INDEX:
	    case EXT_TAG_TYPE_COLUMN_INDEX:
	    case INT_TAG_TYPE_COLUMN_INDEX:	    
	    	toolTipName = table.getColumnName(vColIndex);
	    	if (value != null)
	    		if(!(value.toString().equalsIgnoreCase(""))){
	    			setToolTipText(toolTipName+" "+toolTipString(value));
	    		}
	    	break;
	    // External VID column: a rule with a CES EC id always shows 4092 in a disabled look,
	    // whatever the stored value.
	    case EXT_VID_AND_MASK_COLUMN_INDEX:
	    	toolTipName= GlobalResources.getLocalString(TABLE_NAME+".ValueAndMask") ;
	    	// rules bound to a CES EC id show the fixed VID 4092
	    	if(rule.getCESECId() != null){
	    		setText("4092");
	    		setToolTipText(toolTipValueMask("4092"));
	    		this.setEnabled(false);
	    		break;
	    	}	
	    	toolTipName= GlobalResources.getLocalString(TABLE_NAME+".ValueAndMask") ;
			    	// Turns the renderer back on, because the same instance may have been disabled
			    	// by a CES row drawn earlier.
			    	this.setEnabled(true);
			    	if (value != null){
			        	if (value instanceof String[]){
			        		String [] valueAndMask = (String[])value;
			        		// Tool tip only when the value part is non-empty; an empty value
			        		// leaves the tool tip unchanged.
			        		if(valueAndMask[0] != null && !(valueAndMask[0].equalsIgnoreCase(""))){
								setToolTipText(toolTipValueMask(value));
							}
			        	}
			        else{
			                if(value != null && !(value.toString().equalsIgnoreCase(""))){
			                	setToolTipText(toolTipValueMask(value));
			    			}			    		  
			        	}
			        }		    	
	    	break;
	    // Every other value column gets a "Value = …, Mask = …" tool tip under the same
	    // empty-value rule.
	    default:
	    	toolTipName= GlobalResources.getLocalString(TABLE_NAME+".ValueAndMask") ;						    	
			    	if (value != null){
			        	if (value instanceof String[]){
			        		String [] valueAndMask = (String[])value;
			        		if(valueAndMask[0] != null && !(valueAndMask[0].equalsIgnoreCase(""))){
								setToolTipText(toolTipValueMask(value));
							}
			        	}
			        else{
			                if(value != null && !(value.toString().equalsIgnoreCase(""))){
			                	setToolTipText(toolTipValueMask(value));
			    			}			    		  
			        	}
			        }		    	
	    	break;
	    }
	    
	        // A wildcard value is compared with the prefix names ignoring case; the rule's
	        // templates then decide whether the cell shows "Rule.NA" instead.
	        if(toString(value).equalsIgnoreCase(AIDPrefix.ANY.toString()) ||
	    	      toString(value).equalsIgnoreCase(AIDPrefix.NONE.toString())){
	    		if(rule.isEnabled()){
	    			if(rule.getEncapTemplate() != null){
	    	        	// Templates are compared through toString against the UNKNOWN constants;
	    	        	// only when encapsulation, L2 and L3 are all UNKNOWN is the whole row
	    	        	// marked as not applicable.
	    	        	if(rule.getEncapTemplate().toString().equals(EncapTemplate.UNKNOWN.toString()) &&
	    	               rule.getL2Template() != null && rule.getL2Template().toString().equals(L2Template.UNKNOWN.toString()) &&
	    	               rule.getL3Template() != null && rule.getL3Template().toString().equals(L3Template.UNKNOWN.toString())){
	    	    		setText(GlobalResources.getLocalString("Rule.NA"));
	    	    		setToolTipText(GlobalResources.getLocalString("Rule.NA"));
	    	        	}
	    	        	else{
	    	        		// Untagged L2 has no tag fields, so the tag type, COS, VID and IP TOS
	    	        		// columns become "Rule.NA"; single-tag L2 marks only the internal COS
	    	        		// and VID.
	    	        		if(rule.getL2Template() != null){
	    	        			if(rule.getL2Template().toString().equals(L2Template.UNTAGGED.toString())){
	    	        				// The column is identified by its header text against
	    	        				// localized keys, so this depends on headers being the
	    	        				// localized column keys.
	    	        				if(table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.getLocalString(TABLE_NAME+".ExtTagType")) ||
	    	        				   table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.getLocalString(TABLE_NAME+".ExtCosAndMask"))||
	    	        				   table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.getLocalString(TABLE_NAME+".ExtVidAndMask"))||
	    	        				   table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.getLocalString(TABLE_NAME+".IntCosAndMask"))||
	    	        				   table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.getLocalString(TABLE_NAME+".IntVidAndMask"))||
	    	        				   table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.getLocalString(TABLE_NAME+".IntTagType"))||
	    	        				   table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.getLocalString(TABLE_NAME+".IpTosAndMask"))){
	    	    	        			setText(GlobalResources.getLocalString("Rule.NA"));
	    	    	        			setToolTipText(GlobalResources.getLocalString("Rule.NA"));
	    	        				}
	    	        			}
	    	        			else if(rule.getL2Template().toString().equals(L2Template.SINGLETAG.toString())){
	    	        				if(table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.getLocalString(TABLE_NAME+".IntCosAndMask")) ||
	    	        				  table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.getLocalString(TABLE_NAME+".IntVidAndMask"))){
	    	    	        			setText(GlobalResources.getLocalString("Rule.NA"));
	    	    	        			setToolTipText(GlobalResources.getLocalString("Rule.NA"));
	    	        				}
	    	        			}
	    	        		}
	    	        	}
	    		}
	    		}
	    }
      }
      return this;
    }

   /**
    * Joins array elements with ", " and localizes ANY and NONE; a null element adds nothing, but a
    * separator is still added once the buffer holds text, so {"5", null, "7"} gives "5, , 7".
    */
   private String toolTipString(Object value)
   {
	   if(value == null)
		   return "";

	   if(value instanceof String[]){
		   String [] valueAndMask = (String []) value;
		   StringBuffer buff = new StringBuffer();

		   for(int i=0;i<valueAndMask.length;i++){

			   if(buff.length()>0)
				   buff.append(", ");

			   if(valueAndMask[i] != null){
				   if(valueAndMask[i].equalsIgnoreCase(AIDPrefix.ANY.toString()) ||
		  			      valueAndMask[i].equalsIgnoreCase(AIDPrefix.NONE.toString())){

					 	   if(valueAndMask[i].equalsIgnoreCase(AIDPrefix.ANY.toString())){
							   buff.append(GlobalResources.getLocalString(AIDPrefix.ANY));
								   }
					 	   if(valueAndMask[i].equalsIgnoreCase(AIDPrefix.NONE.toString())){

				       			   buff.append(GlobalResources.getLocalString(AIDPrefix.NONE));
				       		   }
					 	}
				   else
					   buff.append(valueAndMask[i]);

			   		}

		   	}
		   return buff.toString();
	   		}

	   // A non-array value is localized if it names ANY or NONE, otherwise returned as its
	   // toString.
	   if(value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString()) ||
  			      value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString())){

		 	   if(value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString())){
				   return GlobalResources.getLocalString(AIDPrefix.ANY);
					   }
		 	   if(value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString())){
		       			   return GlobalResources.getLocalString(AIDPrefix.NONE);
		       		}

			   	}

	   return value.toString();
   }
   
	 /**
	  * Labels the first element with the localized "Value" and each later one with "Mask", so
	  * {"100","4095"} gives "Value = 100, Mask = 4095" in the current language.
	  */
	 private String toolTipValueMask(Object value)
	 {
		   if(value == null)
			   return "";

		   if(value instanceof String[]){
			   String [] valueAndMask = (String []) value;
			   StringBuffer buff = new StringBuffer();

			   for(int i=0;i<valueAndMask.length;i++){

				   if(i==0)
					   buff.append(GlobalResources.getLocalString("RuleExtendedTable.Value")+" = ");
				   else
					   buff.append(", "+GlobalResources.getLocalString("RuleExtendedTable.Mask")+" = ");

				   // A null element leaves its label with nothing after it, such as "Value = ".
				   if(valueAndMask[i] != null){
					   if(valueAndMask[i].equalsIgnoreCase(AIDPrefix.ANY.toString()) ||
			  			      valueAndMask[i].equalsIgnoreCase(AIDPrefix.NONE.toString())){

						 	   if(valueAndMask[i].equalsIgnoreCase(AIDPrefix.ANY.toString())){
								   buff.append(GlobalResources.getLocalString(AIDPrefix.ANY));
									   }
						 	   if(valueAndMask[i].equalsIgnoreCase(AIDPrefix.NONE.toString())){

					       			   buff.append(GlobalResources.getLocalString(AIDPrefix.NONE));
					       		   }
						 	}
					   else
						   buff.append(valueAndMask[i]);

				   		}

			   	}
			   return buff.toString();
		   		}

		   // Non-array values, such as the fixed "4092", are returned as they are unless they name
		   // ANY or NONE.
		   if(value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString()) ||
	  			      value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString())){

			 	   if(value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString())){
					   return GlobalResources.getLocalString(AIDPrefix.ANY);
						   }
			 	   if(value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString())){
			       			   return GlobalResources.getLocalString(AIDPrefix.NONE);
			       		}

				   	}

		   return value.toString();
	   
   }

   /**
    * Produces the cell text: for an array only element 0, empty when that element is null, with
    * ANY and NONE localized.
    */
   private String toString(Object value)
   {
	   if(value == null)
		   return "";
	   
	   if(value instanceof String[]){
		   String [] valueAndMask = (String []) value;
		   // Reads element 0 without a length check, so it expects at least one element.
		   String strValue =valueAndMask[0];
		   if(strValue == null)
			   return "";

		   if(strValue.equalsIgnoreCase(AIDPrefix.ANY.toString()) ||
		      strValue.equalsIgnoreCase(AIDPrefix.NONE.toString())){
			   
			 	   if(strValue.equalsIgnoreCase(AIDPrefix.ANY.toString())){

					   return GlobalResources.getLocalString(AIDPrefix.ANY); 
						   }
			 	   if(strValue.equalsIgnoreCase(AIDPrefix.NONE.toString()))
			       			   return GlobalResources.getLocalString(AIDPrefix.NONE);
				   	}
		   
		   return strValue;
	   		}

	   if(value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString()) ||
  			      value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString())){

		 	   if(value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString())){
				   return GlobalResources.getLocalString(AIDPrefix.ANY);
					   }
		 	   if(value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString())){
		       			   return GlobalResources.getLocalString(AIDPrefix.NONE);
		       		}

			   	}

	   return value.toString();
   } 
  }
  
  /**
   * Renders the CES EC id column: enabled rules show the id, disabled rules show a blank cell and
   * tool tip.
   */
  private class ECIDRenderer
  extends DefaultTableCellRenderer {

public Component getTableCellRendererComponent(JTable table,
    Object value, boolean isSelected, boolean hasFocus, int rowIndex,
    int vColIndex) {
  if (isSelected)
    table.setSelectionBackground(UIResources.getColorResource(
        "ObjectArea.EntityTable.Selection.BG"));
  setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
  setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
  // Same row-to-rule index assumption as the value renderer.
  IRule rule = ruleModel.getRule()[rowIndex];
  if(rule.isEnabled()){
    setText(toString(value));
    setToolTipText(toString(value));
  }
  else{
	  setText("");
	  setToolTipText("");
  }


  return this;
}


/**
 * Null becomes the localized "Rule.NA", an Integer n becomes "n (DSX1-n)" (3 gives "3 (DSX1-3)"),
 * and any other type becomes an empty string.
 */
private String toString(Object value)
{
 
    String id="";
	if(value == null) 
	    return GlobalResources.getLocalString("Rule.NA");
	else
		if(value instanceof Integer)
			id = value +" "+ "(DSX1-"+value.toString()+")";
	return id;
	
  }
  
}

}
