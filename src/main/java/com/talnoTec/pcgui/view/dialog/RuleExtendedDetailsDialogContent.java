/*
 * Shows a modal dialog that lists the extended rules of a RuleListModel in an EntityTable, one row
 * per rule, with each value-and-mask match field in a fixed-width column. The constructor builds
 * the window through jbInit, picks a column set based on whether the model's network element
 * supports CES, and binds a ValueAndMaskRenderer to each match column and an ECIDRenderer to the
 * CES EC id column. Both renderers read the current ruleModel by table row index, so refresh must
 * swap the model and the table data together. Closing by the button or the window frame calls the
 * parent RuleViewExtended's destroy rather than disposing here.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IRule;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.Rule;
import com.talnoTec.mlenum.EncapTemplate;
import com.talnoTec.mlenum.L2Template;
import com.talnoTec.mlenum.L3Template;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.EntityTable.ColumnDescriptor;
import com.talnoTec.pcgui.model.config.RuleListModel;
import com.talnoTec.pcgui.view.config.RuleViewExtended;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Comparator;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Dialog content used for View Extended Rule's Details
 * 
 */
public class RuleExtendedDetailsDialogContent extends JDialog
{
	/**
	 * Prefix for every column key below. The renderer's N/A logic finds a column by comparing its
	 * header name with GlobalResources.getLocalString of the key, so header text must be the
	 * localized form of these keys.
	 */
	private static final String TABLE_NAME = "RuleExtendedTable";
    /**
     * Initial dialog size in pixels, applied by jbInit. The columnsBasic widths alone add up to
     * 1235 pixels, which is well over the 760-pixel width, so the table scrolls horizontally at
     * this size.
     */
    private static final int HEIGHT = 495;
    private static final int WIDTH = 760;

	public static final String RULE_ID_COLUMN = TABLE_NAME + ".RuleId";
	public static final String PORT_COLUMN = TABLE_NAME + ".Port";
	
	private static final String EXTTAGTYPE_COLUMN	  = TABLE_NAME + ".ExtTagType";
	private static final String INTTAGTYPE_COLUMN	  = TABLE_NAME + ".IntTagType";
	private static final String MACDST_AND_MASK_COLUMN	  = TABLE_NAME + ".MacDestAndMask";
	private static final String MACSRC_AND_MASK_COLUMN	  = TABLE_NAME + ".MacSrcAndMask";
	private static final String INTTAGCOS_AND_MASK_COLUMN  = TABLE_NAME + ".IntCosAndMask";
	private static final String INTTAGVID_AND_MASK_COLUMN  = TABLE_NAME + ".IntVidAndMask";
	private static final String IPTOS_AND_MASK_COLUMN	  = TABLE_NAME + ".IpTosAndMask";
	private static final String IPDST_AND_MASK_COLUMN	  = TABLE_NAME + ".IpDestAndMask";
	private static final String IPSRC_AND_MASK_COLUMN	  = TABLE_NAME + ".IpSrcAndMask";
	private static final String TRANSPORT_AND_MASK_COLUMN  = TABLE_NAME + ".TransportAndMask";
	private static final String PROTDST_AND_MASK_COLUMN	  = TABLE_NAME + ".ProtDestAndMask";
	private static final String PROTSRC_AND_MASK_COLUMN	  = TABLE_NAME + ".ProtSrcAndMask";
	private static final String EXT_COS_AND_MASK_COLUMN	  = TABLE_NAME + ".ExtCosAndMask";
	private static final String EXT_VID_AND_MASK_COLUMN	  = TABLE_NAME + ".ExtVidAndMask";
	private static final String ECIID_COLUMN = TABLE_NAME + ".CESECId";
	
	/**
	 * Fixed column positions that the renderer's switch compares with its column index. They match
	 * the order in columnsBasic: 0 rule id, 1 port, 4 external tag type, 6 external VID, 7
	 * internal tag type. In columnsBasicDSX1 the CES EC id column sits at position 7 and the
	 * internal tag type moves to 8, so reordering either array means revisiting these numbers.
	 */
	public static final int RULE_ID_COLUMN_INDEX = 0;
	public static final int PORT_COLUMN_INDEX = 1;

	
	public static final int EXT_TAG_TYPE_COLUMN_INDEX = 4;
	public static final int EXT_VID_AND_MASK_COLUMN_INDEX = 6;
	public static final int INT_TAG_TYPE_COLUMN_INDEX = 7;

	/**
	 * Sorts rules by the number that getNumberFromRuleId extracts from each rule id, so ids
	 * numbered 2 and 10 order as 2 before 10, numerically rather than as text. Both arguments must
	 * be Rule instances, or the cast throws ClassCastException. When either argument is null, the
	 * result is 1 regardless of argument order.
	 */
	private static final Comparator<Object> RULE_ORDER_COMPARATOR = new Comparator<Object>()
    {
        public int compare(Object obj1, Object obj2)
        {
            if ((obj1 == null) || (obj2 == null) || (((Rule) obj1) == null) || (((Rule) obj2) == null))
                return 1;

            return (new Integer(((Rule) obj1).getNumberFromRuleId())).compareTo(new Integer(((Rule) obj2)
                    .getNumberFromRuleId()));
        }

        public boolean equals(Object obj)
        {
            return false;
        }
    };
    
	/**
	 * Columns used when the network element lacks CES support. Only the rule id column is
	 * sortable, through RULE_ORDER_COMPARATOR; the others carry just a width in pixels, and these
	 * widths sum to 1235.
	 */
	private static final ColumnDescriptor[] columnsBasic = 
	{
			new ColumnDescriptor(RULE_ID_COLUMN, 50,RULE_ORDER_COMPARATOR),
			new ColumnDescriptor(PORT_COLUMN, 75),			
			new ColumnDescriptor(MACDST_AND_MASK_COLUMN, 75),	
			new ColumnDescriptor(MACSRC_AND_MASK_COLUMN, 75),
			new ColumnDescriptor(EXTTAGTYPE_COLUMN, 86),
			new ColumnDescriptor(EXT_COS_AND_MASK_COLUMN, 75),
			new ColumnDescriptor(EXT_VID_AND_MASK_COLUMN, 87),
			new ColumnDescriptor(INTTAGTYPE_COLUMN, 87),
			new ColumnDescriptor(INTTAGCOS_AND_MASK_COLUMN, 75),
			new ColumnDescriptor(INTTAGVID_AND_MASK_COLUMN, 83),
			new ColumnDescriptor(IPTOS_AND_MASK_COLUMN, 75),
			new ColumnDescriptor(IPDST_AND_MASK_COLUMN, 75),
			new ColumnDescriptor(IPSRC_AND_MASK_COLUMN, 75),
			new ColumnDescriptor(TRANSPORT_AND_MASK_COLUMN, 75),
			new ColumnDescriptor(PROTDST_AND_MASK_COLUMN, 87),
			new ColumnDescriptor(PROTSRC_AND_MASK_COLUMN, 80)
	};

	private static final ColumnDescriptor[] columnsBasic_8_2 = 
	{
			new ColumnDescriptor(RULE_ID_COLUMN, 50,RULE_ORDER_COMPARATOR),
			new ColumnDescriptor(PORT_COLUMN, 75),			
			new ColumnDescriptor(MACDST_AND_MASK_COLUMN, 75),	
			new ColumnDescriptor(MACSRC_AND_MASK_COLUMN, 75),
			new ColumnDescriptor(EXTTAGTYPE_COLUMN, 86),
			new ColumnDescriptor(EXT_COS_AND_MASK_COLUMN, 75),
			new ColumnDescriptor(EXT_VID_AND_MASK_COLUMN, 87),
			new ColumnDescriptor(INTTAGTYPE_COLUMN, 87),
			new ColumnDescriptor(INTTAGCOS_AND_MASK_COLUMN, 75),
			new ColumnDescriptor(INTTAGVID_AND_MASK_COLUMN, 83),
			new ColumnDescriptor(IPTOS_AND_MASK_COLUMN, 75),
			new ColumnDescriptor(IPDST_AND_MASK_COLUMN, 75),
			new ColumnDescriptor(IPSRC_AND_MASK_COLUMN, 75),
			new ColumnDescriptor(TRANSPORT_AND_MASK_COLUMN, 75),
			new ColumnDescriptor(PROTDST_AND_MASK_COLUMN, 87),
			new ColumnDescriptor(PROTSRC_AND_MASK_COLUMN, 80)
	};
	
	/**
	 * Columns for CES-capable elements. They are the same as columnsBasic, except that the MAC
	 * columns widen from 75 to 110 and a CES EC id column, drawn by ECIDRenderer, is inserted
	 * right after the external VID column.
	 */
	private static final ColumnDescriptor[] columnsBasicDSX1 = 
	{
			new ColumnDescriptor(RULE_ID_COLUMN, 50, RULE_ORDER_COMPARATOR),
			new ColumnDescriptor(PORT_COLUMN, 75),			
			new ColumnDescriptor(MACDST_AND_MASK_COLUMN, 110),	
			new ColumnDescriptor(MACSRC_AND_MASK_COLUMN, 110),
			new ColumnDescriptor(EXTTAGTYPE_COLUMN, 86),
			new ColumnDescriptor(EXT_COS_AND_MASK_COLUMN, 75),
			new ColumnDescriptor(EXT_VID_AND_MASK_COLUMN, 87),
			new ColumnDescriptor(ECIID_COLUMN, 64),
			new ColumnDescriptor(INTTAGTYPE_COLUMN, 87),
			new ColumnDescriptor(INTTAGCOS_AND_MASK_COLUMN, 75),
			new ColumnDescriptor(INTTAGVID_AND_MASK_COLUMN, 83),
			new ColumnDescriptor(IPTOS_AND_MASK_COLUMN, 75),
			new ColumnDescriptor(IPDST_AND_MASK_COLUMN, 75),
			new ColumnDescriptor(IPSRC_AND_MASK_COLUMN, 75),
			new ColumnDescriptor(TRANSPORT_AND_MASK_COLUMN, 75),
			new ColumnDescriptor(PROTDST_AND_MASK_COLUMN, 87),
			new ColumnDescriptor(PROTSRC_AND_MASK_COLUMN, 80)		
	};
	
	private static final String[] columnsBasicToolTip = new String[]
  	{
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
  			PROTSRC_AND_MASK_COLUMN
  	};
	
	
	/**
	 * The single table, created at field initialization so that jbInit can style it before the
	 * constructor assigns columns, renderers and data.
	 */
	private final EntityTable table = new EntityTable();
	/**
	 * Not final because refresh replaces it. Both renderers index ruleModel.getRule() with the
	 * table row, so row i of the table data must correspond to getRule()[i].
	 */
	private RuleListModel ruleModel;
    /**
     * Owner view whose destroy is called on both close paths.
     */
    private final RuleViewExtended parentView;
	
	 /**
     * Constructor of RuleExtendedDetailsDialogContent
    * @param model
    * 		model
    * @param configView
    * 	   	parent view
     */
    public RuleExtendedDetailsDialogContent(RuleListModel model, RuleViewExtended configView)
    {
        // The third argument makes the dialog modal, owned by the application's top frame, so a
        // setVisible(true) call on it blocks until the dialog is hidden.
        super(GlobalResources.getComTopFrame(), 
        GlobalResources.getLocalString("RuleViewExtended.TitleFormat"),
         true);
        
        ruleModel = model;
        parentView = configView;
        
        // Layout failures are only printed. Construction continues afterwards, so a partly built
        // dialog can still be returned to the caller.
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        // Whole rows are selected, at most one at a time, which matches getSelectedRule reading
        // only the first selected entity.
        table.setCellSelectionEnabled(false);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        
        // The model is dereferenced here, so the constructor requires a non-null model even though
        // the data load below guards against null.
        if (model.getMetaLightNE().isSupported(SupportItem.CES))
        	table.setColumns(columnsBasicDSX1);
        else
        	table.setColumns(columnsBasic);
        
        // Each column gets its own renderer instance. Component state set while painting, such as
        // the enabled flag the external VID column toggles, therefore carries over only between
        // cells of the same column.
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
        // The CES EC id column has its own renderer because its values are Integers formatted with
        // a DSX1 suffix rather than value-and-mask pairs.
        table.setColumnRenderer(ECIID_COLUMN, new ECIDRenderer());
        
        table.setSelectionBackground(UIResources
            .getColorResource("ObjectArea.EntityTable.Selection.BG"));
        table.getTableHeader().setResizingAllowed(true);
        
        // Data is loaded only after the columns and renderers are in place, so the first paint
        // already uses the chosen column set.
        table.setEntityTableData(ruleModel == null ? null : ruleModel.getTableData());
        
    }
    
    /**
     * Get selected entities
     * @return selected entities
     */
    public IAgentEntity[] getSelectedEntities()
    {
        return table.getSelectedEntities();
    }
    
    /**
     * Get selected rule
     * @return first selected rule
     */
    public Rule getSelectedRule()
    {
        // Reads index 0 without a check, so the caller must make sure a row is selected. With
        // single selection mode there is at most one selected row.
        return (Rule)table.getSelectedEntities()[0];
    }
    
    /** Component initialization */
    private void jbInit() throws Exception
    {
        // Builds the static layout: a GridBagLayout panel holding the table's scroll pane above a
        // right-aligned row containing the Close button, all on resource-defined colours.
        JPanel panelAll = new JPanel();
        JPanel panel1 = new JPanel();
        BorderLayout borderLayout1 = new BorderLayout();
        JPanel panelButtons = new JPanel();
        DynamicButton buttonClose = new DynamicButton();
        FlowLayout flowLayout1 = new FlowLayout();
        JScrollPane scrollPane1 = EntityTable.createScrollPaneForEntityTable();
        // The size is set before setLocationRelativeTo at the end of this method, so the dialog is
        // centered using its final dimensions.
        setSize(new Dimension(WIDTH, HEIGHT));
        
        getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        ((JPanel) getContentPane()).setBorder(BorderFactory.createLineBorder(UIResources
            .getColorResource("Dialog.Border.COLOR"), 1));
        panelAll.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        // Closing from the window frame goes through the same handler path as the Close button, so
        // both end in parentView.destroy.
        this.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent evt)
            {
                windowCloseActionPerformed(evt);
            }
        });
        panelAll.setLayout(new GridBagLayout());
        panel1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource(
            "ObjectArea.EntityTable.Frame.COLOR"), 1));
        panel1.setOpaque(false);
        panel1.setLayout(new BorderLayout());
        buttonClose.setText(GlobalResources.getLocalString("Button.Close"));
        buttonClose.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                buttonCloseActionPerformed(evt);
            }
        });
        panelButtons.setOpaque(false);
        panelButtons.setLayout(flowLayout1);
        flowLayout1.setVgap(1);
        flowLayout1.setHgap(5);
        // Together with AUTO_RESIZE_OFF below, an always-visible horizontal scrollbar keeps each
        // column at its descriptor width instead of squeezing all the columns into the viewport.
        scrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        scrollPane1.setViewportBorder(BorderFactory.createLineBorder(Color.black));
        scrollPane1.getViewport().setBackground(Color.white);
        scrollPane1.setAutoscrolls(true);
        scrollPane1.setOpaque(false);
        table.getTableHeader().setBackground(
        		UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));
        table.setAutoscrolls(false);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setBackground(Color.white);
        panelButtons.add(buttonClose, null);
    
        // Row 0 takes all extra space (weights 1.0, fill BOTH), while the button row at gridy 2
        // has weighty 0. Resizing the dialog therefore grows only the table, and the Close button
        // stays pinned to the right.
        panelAll.add(scrollPane1, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
        panelAll.add(panelButtons, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 5, 5), 0, 0));
        panelAll.setPreferredSize(new Dimension(400, 100));
        getContentPane().add(panelAll, BorderLayout.CENTER);
        scrollPane1.getViewport().add(table);
        
        setLocationRelativeTo(GlobalResources.getComTopFrame());
    }
    /**
     * Button 'Close' pressed
     * @param evt
     * 		action event
     */
    public void buttonCloseActionPerformed(ActionEvent evt)
    {
        // The dialog is not disposed here; teardown is left entirely to the parent view's destroy.
        parentView.destroy();
        
    }
    /**
     * Window close triggered
     * @param evt
     * 		window event
     */
    public void windowCloseActionPerformed(WindowEvent evt)
    {
        parentView.destroy();
        
    }
    /**
     * Refresh rule list model
     * @param model
     * 	rule list model
     */
    public void refresh(RuleListModel model)
    {
        // The field is replaced before the table data is set. This way the renderers, which read
        // ruleModel.getRule() by row index, see rules that match the new rows when table.refresh
        // repaints. A null model yields null table data.
        ruleModel = model;
        table.setEntityTableData(ruleModel == null ? null : ruleModel.getTableData());
        table.refresh();
        
    }
    
    /**
     * Value and mask & port table cell renderer
     * 
     */
    private class ValueAndMaskRenderer extends DefaultTableCellRenderer
    {
        /**
         * Fills this label for one cell. For a disabled rule, only values starting with "RULE"
         * keep their text. For an enabled rule, the cell shows the first element of a
         * value-and-mask pair with a tooltip built per column, and ANY or NONE cells may become
         * N/A depending on the rule's templates. The rule is taken from
         * ruleModel.getRule()[rowIndex].
         */
        public Component getTableCellRendererComponent(JTable table, Object value, 
            boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex)
        {
            // The selection colour is re-read from resources for every selected cell before the
            // background is chosen, so the table's selection background stays tied to the resource
            // value.
            if (isSelected)
            {
                table.setSelectionBackground(UIResources
                    .getColorResource("ObjectArea.EntityTable.Selection.BG"));
            }
            setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
            setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
            IRule rule = ruleModel.getRule()[rowIndex];
            // For a disabled rule, a value whose text starts with "RULE" keeps that text. Every
            // other cell, including one with a null value, is blanked and loses its tooltip.
            if (!rule.isEnabled())
            {
                if (value != null)
                    if (value.toString().startsWith("RULE"))
                    {
                        setText(value.toString());
                    }
                    else{
                        setText("");
                        setToolTipText("");
                    }
                else{
                setText("");
                setToolTipText("");
                }
            }
            // On the enabled path, the cell shows toString(value), which for a String[] pair is
            // only the first element. For example, {"0x0800","0xFFFF"} shows 0x0800, while the
            // tooltip can show both parts.
            if (value != null && rule.isEnabled())
            {
            	setText(toString(value));             
                String toolTipName = "";
                // Cases compare the column index with the fixed *_INDEX constants, so they follow
                // the positions in columnsBasic.
                switch(vColIndex)
            	{
            		case RULE_ID_COLUMN_INDEX: case PORT_COLUMN_INDEX:
					case EXT_TAG_TYPE_COLUMN_INDEX:case INT_TAG_TYPE_COLUMN_INDEX:
						// These columns use their header name followed by the value as the
						// tooltip, and the tooltip is set only when the value's text is not empty.
						toolTipName = table.getColumnName(vColIndex);
						if((value!=null && !(value.toString().equalsIgnoreCase(""))))
							setToolTipText(toolTipName + " " + toolTipString(value));
						break;
					// When the rule has a CES EC id, the external VID cell is forced to 4092 and
					// drawn disabled. Otherwise the enabled flag is restored, because this
					// column's renderer keeps the state from its previous cell, and control falls
					// through to the default case.
					case EXT_VID_AND_MASK_COLUMN_INDEX:
						toolTipName = GlobalResources.getLocalString("RuleExtendedTable.ValueAndMask");
						if (rule.getCESECId() != null)
	                    {
                            setText("4092");
                        	setToolTipText(toolTipValueMask("4092"));
                        	this.setEnabled(false);
                        	break;
	                    }
						this.setEnabled(true);
						
					// Value-and-mask tooltip. For an array, it is set only when the value element
					// is non-empty; for example, {"5","7"} gives Value = 5, Mask = 7 with
					// localized labels. For a plain value, it is set when the text is non-empty.
					default:
						toolTipName = GlobalResources.getLocalString("RuleExtendedTable.ValueAndMask");
						if(value != null){
						if(value instanceof String[]){
	                		String[] valueAndMask = (String[])value;
	                		
							if((valueAndMask[0] != null)&& !(valueAndMask[0].equalsIgnoreCase("")))
								setToolTipText(toolTipValueMask(value));
	                	}
	                	else if((value!=null && !(value.toString().equalsIgnoreCase("")))){
							setToolTipText(toolTipValueMask(value));	
	                	}
	                		
						}
						break;
            	}
                
                
                // A cell stops here unless its text from toString equals the ANY or NONE name,
                // ignoring case. Only such cells can be turned into N/A below.
                if (!(toString(value).equalsIgnoreCase(AIDPrefix.ANY.toString()))
                    && !(toString(value).equalsIgnoreCase(AIDPrefix.NONE.toString())) || !rule.isEnabled())
                    return this;
                // For "ANY" and "NONE" values, columns that do not apply to the rule's templates show N/A
                if (rule.getEncapTemplate() != null)
                {
	                	// If all three templates are UNKNOWN, every ANY or NONE cell of the rule
	                	// becomes N/A, whatever its column.
	                	if (rule.getEncapTemplate().toString().equals(EncapTemplate.UNKNOWN.toString())
	                            && rule.getL2Template() != null && rule.getL2Template().toString().equals(L2Template.UNKNOWN.toString())
	                            && rule.getL3Template() != null && rule.getL3Template().toString().equals(L3Template.UNKNOWN.toString()))
	                    {
	                        setText(GlobalResources.getLocalString("Rule.NA"));
	                        setToolTipText(GlobalResources.getLocalString("Rule.NA"));
	                    }
	                    else
	                    {
	                        // A null L2 template leaves the cell as already set. Otherwise the
	                        // columns are recognised by comparing the header name with the
	                        // localized column key, ignoring case.
	                        if (rule.getL2Template() != null)
	                        {
	                            // For an UNTAGGED rule, the tag type, CoS and VID columns of both
	                            // tags, plus the IP TOS column, become N/A.
	                            if (rule.getL2Template().toString().equals(L2Template.UNTAGGED.toString()))
	                            {
	                                if (table.getColumnName(vColIndex).equalsIgnoreCase(
	                                    GlobalResources.getLocalString(EXTTAGTYPE_COLUMN))
	                                    || table.getColumnName(vColIndex).equalsIgnoreCase(
	                                        GlobalResources.getLocalString(EXT_COS_AND_MASK_COLUMN))
	                                    || table.getColumnName(vColIndex).equalsIgnoreCase(
	                                        GlobalResources.getLocalString(EXT_VID_AND_MASK_COLUMN))
	                                    || table.getColumnName(vColIndex).equalsIgnoreCase(
	                                        GlobalResources.getLocalString(INTTAGCOS_AND_MASK_COLUMN))
	                                    || table.getColumnName(vColIndex).equalsIgnoreCase(
	                                        GlobalResources.getLocalString(INTTAGVID_AND_MASK_COLUMN))
	                                    || table.getColumnName(vColIndex).equalsIgnoreCase(
	                                        GlobalResources.getLocalString(INTTAGTYPE_COLUMN))
	                                        ||table.getColumnName(vColIndex).equalsIgnoreCase(
	    	                                        GlobalResources.getLocalString(IPTOS_AND_MASK_COLUMN)))
	                                {
	                                    setText(GlobalResources.getLocalString("Rule.NA"));
	                                    setToolTipText(GlobalResources.getLocalString("Rule.NA"));
	                                }
	                            }
	                            else
	                            {
	                                // For SINGLETAG, only the internal CoS and VID columns become
	                                // N/A; the internal tag type column keeps its text.
	                                if (rule.getL2Template().toString().equals(L2Template.SINGLETAG.toString())
	                                    && (table.getColumnName(vColIndex).equalsIgnoreCase(
	    	                                        GlobalResources.getLocalString(INTTAGCOS_AND_MASK_COLUMN))
	                                        || table.getColumnName(vColIndex).equalsIgnoreCase(
	    	                                            GlobalResources.getLocalString(INTTAGVID_AND_MASK_COLUMN))))
	                                {
	                                    setText(GlobalResources.getLocalString("Rule.NA"));
	                                    setToolTipText(GlobalResources.getLocalString("Rule.NA"));
	                                }
	                            }
	                        }
                    }
                }
                
            }
            
            return this;
            
        }
        /**
         * Joins all elements of a String[] with ", " and replaces ANY and NONE with their
         * localized names. The separator is added only once some text exists, so {null, "5"} gives
         * "5" while {"10", "ANY"} gives "10, " followed by the localized ANY. A plain value gets
         * the same localization, and null yields an empty string.
         */
        private String toolTipString(Object value)
        {
        	if( value != null)
            {
            	if(value instanceof String[])
            	{
	        		String [] valueAndMask = (String [])value;
	        		StringBuffer buff =  new StringBuffer();
	            	for(int i =0; i < valueAndMask.length; i++)
	            	{
	            		if (buff.length() > 0)
	                    {
	            			buff.append(", ");
	                    }
	            		
	            		if (valueAndMask[i] != null)
	                    {
	                    	if(!valueAndMask[i].equalsIgnoreCase(AIDPrefix.ANY.toString())&&
	                    			!valueAndMask[i].equalsIgnoreCase(AIDPrefix.NONE.toString()))
	                    		buff.append(valueAndMask[i]);
	                    	else
	                    	{
	                    		if(valueAndMask[i].equalsIgnoreCase(AIDPrefix.ANY.toString()))
	                            {
	                                buff.append(GlobalResources.getLocalString(AIDPrefix.ANY));
	                            }
	                            if(valueAndMask[i].equalsIgnoreCase(AIDPrefix.NONE.toString()))
	                            {
	                                buff.append(GlobalResources.getLocalString(AIDPrefix.NONE));
	                            }
	                    	}
	                    }
	            	}
	            	return buff.toString();
            	}
            	else
            	{
            		if(value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString())||
	                		value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString()))
	                {
	                	if(value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString()))
	                    {
	                        return GlobalResources.getLocalString(AIDPrefix.ANY);
	                    }
	                    if(value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString()))
	                    {
	                        return GlobalResources.getLocalString(AIDPrefix.NONE);
	                    }
	                    
	                }
            		return value.toString();
            	}
            }
        	return "";
        }
        // Value and mask tooltip for the extended rules
        private String toolTipValueMask(Object value)
        {
        	// Labels element 0 as Value and each later element as Mask, with ", " before each Mask
        	// label. A null element keeps its label but adds no text. For example, {"0x10","0xFF"}
        	// yields Value = 0x10, Mask = 0xFF. A plain string such as "4092" is returned
        	// unchanged, apart from ANY and NONE being localized.
        	if( value != null)
            {
        		if(value instanceof String[])
            	{
	        		String [] valueAndMask = (String [])value;
	        		StringBuffer buff =  new StringBuffer();
	            	for(int i =0; i < valueAndMask.length; i++)
	            	{
	            		if(i == 0)
	            			buff.append(GlobalResources.getLocalString("RuleExtendedTable.Value") + " = ");
	            		else
	            			buff.append(", " + GlobalResources.getLocalString("RuleExtendedTable.Mask") + " = ");
	            		if (valueAndMask[i] != null)
	                    {	                    	
	                    	if(!valueAndMask[i].equalsIgnoreCase(AIDPrefix.ANY.toString())&&
	                    			!valueAndMask[i].equalsIgnoreCase(AIDPrefix.NONE.toString()))
	                    		buff.append(valueAndMask[i]);
	                    	else
	                    	{
	                    		if(valueAndMask[i].equalsIgnoreCase(AIDPrefix.ANY.toString()))
	                            {
	                                buff.append(GlobalResources.getLocalString(AIDPrefix.ANY));
	                            }
	                            if(valueAndMask[i].equalsIgnoreCase(AIDPrefix.NONE.toString()))
	                            {
	                                buff.append(GlobalResources.getLocalString(AIDPrefix.NONE));
	                            }
	                    	}
	                    }
	            	}
	            	return buff.toString();
            	}
            	else
            	{
            		if(value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString())||
	                		value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString()))
	                {
	                	if(value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString()))
	                    {
	                        return GlobalResources.getLocalString(AIDPrefix.ANY);
	                    }
	                    if(value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString()))
	                    {
	                        return GlobalResources.getLocalString(AIDPrefix.NONE);
	                    }
	                    
	                }
            		return value.toString();
            	}
            }
        	return "";
        }
        /**
         * Builds the cell text, which uses only the first element of a String[], so the mask never
         * appears in the cell itself. A null value or a null first element gives an empty string,
         * and ANY or NONE become their localized names.
         */
        private String toString(Object value)
        {
            if (value != null)
            {
            	if(value instanceof String[])
            	{
	                String [] valueAndMask = (String [])value;
	                String strValue = valueAndMask[0];
	                if (strValue == null) 
	                	return "";
	                
	                if(strValue.equalsIgnoreCase(AIDPrefix.ANY.toString())||
	                		strValue.equalsIgnoreCase(AIDPrefix.NONE.toString()))
	                {
	                	if(strValue.equalsIgnoreCase(AIDPrefix.ANY.toString()))
	                    {
	                        return GlobalResources.getLocalString(AIDPrefix.ANY);
	                    }
	                    if(strValue.equalsIgnoreCase(AIDPrefix.NONE.toString()))
	                    {
	                        return GlobalResources.getLocalString(AIDPrefix.NONE);
	                    }
	                    
	                }
	                return strValue;
                }
            	else
            	{
            		if(value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString())||
	                		value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString()))
	                {
	                	if(value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString()))
	                    {
	                        return GlobalResources.getLocalString(AIDPrefix.ANY);
	                    }
	                    if(value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString()))
	                    {
	                        return GlobalResources.getLocalString(AIDPrefix.NONE);
	                    }
	                    
	                }
            		return value.toString();
            	}
            }
            return "";
        }
    }
    
    /**
     * CES EC id table cell renderer
     */
    private class ECIDRenderer extends DefaultTableCellRenderer
    {
        /**
         * Uses the same background and font handling as ValueAndMaskRenderer. For an enabled rule,
         * the text and tooltip are both the formatted id; for a disabled rule, both are blank.
         */
        public Component getTableCellRendererComponent(JTable table, Object value, 
                boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex)
            {
                if (isSelected)
                {
                    table.setSelectionBackground(UIResources
                        .getColorResource("ObjectArea.EntityTable.Selection.BG"));
                }
                setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
                setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));

                IRule rule = ruleModel.getRule()[rowIndex];
                if (rule.isEnabled())
                {
                    setText(toString(value));
                    setToolTipText(toString(value));
                }
                else {
                    setText("");
                    setToolTipText("");
                }
                return this;
            }
        
            /**
             * An Integer id is shown with a DSX1 suffix, so 3 becomes "3 (DSX1-3)". A null value
             * shows the localized N/A, and any other non-null type gives an empty string.
             */
            private String toString(Object value)
            {
		    	String id = "";
                if (value != null)
                {
                    if (value instanceof Integer)
                    {
                    	id = value + " (DSX1-" + value + ")";
                    }
                    
                    return id;
                }
                return GlobalResources.getLocalString("Rule.NA");
            }
        }    
}
