/*
 * Shows a modal, read-only table of rules taken from a RuleListModel, with custom renderers for
 * the list, port, type and remarking columns. The constructor registers the renderers and builds
 * the layout in jbInit. It then installs the column set, only when the element supports
 * RULE_SDU_4xx, and loads the initial data. refresh later swaps in a new model and reloads the
 * table. Both the close button and the window-closing event call destroy on the owning
 * RuleViewSDU4XX, and callers read the chosen row through getSelectedEntities or getSelectedRule.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.Rule;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.model.config.RuleListModel;
import com.talnoTec.pcgui.view.config.RuleViewSDU4XX;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;

public class RuleSDU4xxDetailsDialogContent extends JDialog {

	/**
	 * Prefix shared by every column key below, so each key reads "RuleSDU4xxTable.<field>"; the
	 * same string identifies a column both in the descriptors and in the setColumnRenderer calls.
	 */
	private static final String TABLE_NAME = "RuleSDU4xxTable";
	private static final int MAX_ROWS = 20;
	public final static int RULEID_COLUMN_INDEX = 0;
	private static final String RULE_AID_COLUMN = TABLE_NAME + ".DestRuleAid";
	private static final String DESCRIPTION_ARULE_COLUMN = TABLE_NAME + ".Descr";
	private static final String TYPE_COLUMN = TABLE_NAME + ".Type";
	private static final String VID_COLUMN = TABLE_NAME + ".Vid";
	private static final String PORT_AID_COLUMN = TABLE_NAME + ".PortAid";
	private static final String COS_COLUMN = TABLE_NAME + ".Cos";
	private static final String REMARKING_COLUMN = TABLE_NAME + ".Remarking";
	private static final String COSOUT_COLUMN = TABLE_NAME + ".Cosout";
	private static final String SERV_AID_COLUMN = TABLE_NAME + ".ServAid";

	/**
	 * Display order and pixel width of each column; the order differs from the declaration order
	 * of the keys (type comes after COS). The widths add up to 701 pixels, which fits inside the
	 * 744-pixel-wide dialog while auto-resize is switched off in jbInit.
	 */
	private static final EntityTable.ColumnDescriptor[] columnsSDU4xx = { 
		new EntityTable.ColumnDescriptor(RULE_AID_COLUMN, 58),
		new EntityTable.ColumnDescriptor(DESCRIPTION_ARULE_COLUMN, 198), 
		new EntityTable.ColumnDescriptor(VID_COLUMN, 54),
		new EntityTable.ColumnDescriptor(PORT_AID_COLUMN, 57), 
		new EntityTable.ColumnDescriptor(COS_COLUMN, 54), 
		new EntityTable.ColumnDescriptor(TYPE_COLUMN, 68),
		new EntityTable.ColumnDescriptor(REMARKING_COLUMN, 73), 
		new EntityTable.ColumnDescriptor(COSOUT_COLUMN, 50),
		new EntityTable.ColumnDescriptor(SERV_AID_COLUMN, 89) };

	private final EntityTable table = new EntityTable();
	
	/** The entity model of this dialog */
	private RuleListModel ruleModel;

	/** The parent view which owns this dialog */
	private final RuleViewSDU4XX parentView;

	/**
     * Constructs a new RuleSDU4xxDetailsDialogContent of modal type with the
     * appropriate title and an empty entity table.
     * 
     * @param model
     *            the model object to be used by the events handlers
     * @param configView
     *            the parent view which owns this dialog
     */
    public RuleSDU4xxDetailsDialogContent(RuleListModel model,
            RuleViewSDU4XX configView)
    {
        super(GlobalResources.getComTopFrame(),
              GlobalResources.getLocalString("RuleViewExtended.TitleFormat"), true);

        this.ruleModel = model;
        this.parentView = configView;

        // Renderers are bound by column key; VID and COS share the list formatting, each with its
        // own renderer instance.
        table.setColumnRenderer(VID_COLUMN, new ListRenderer());
        table.setColumnRenderer(COS_COLUMN, new ListRenderer());
        
        table.setColumnRenderer(PORT_AID_COLUMN, new PortRenderer());
        table.setColumnRenderer(TYPE_COLUMN, new TypeRenderer());
        table.setColumnRenderer(REMARKING_COLUMN, new RemarkingRenderer());

        // A failure while building the layout is only printed, so the dialog is still constructed,
        // possibly with an incomplete layout.
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        table.setCellSelectionEnabled(false);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Columns are installed only when the element reports support for this rule kind;
        // otherwise the table gets none of these column descriptors.
        if (model.getMetaLightNE().isSupported(SupportItem.RULE_SDU_4xx))
			table.setColumns(columnsSDU4xx);
        table.setSelectionBackground(UIResources
                .getColorResource("ObjectArea.EntityTable.Selection.BG"));
        table.getTableHeader().setResizingAllowed(true);
        // A null model is passed on as null table data instead of being dereferenced.
        table.setEntityTableData(ruleModel == null ? null : ruleModel
                .getTableData());
    }

    public IAgentEntity[] getSelectedEntities()
    {
        return table.getSelectedEntities();
    }
    
    /**
     * Precondition: at least one row is selected and its entity is a Rule; under single-selection
     * mode the first selected entity is the only one.
     */
    public Rule getSelectedRule() {
    	return (Rule)table.getSelectedEntities()[0];
    }

    /**
     * Builds and lays out the dialog components.
     * 
     * @throws Exception
     *             rethrows unhandled exceptions
     */
    private void jbInit() throws Exception
    {
        JPanel panelAll = new JPanel();
        JPanel panel1 = new JPanel();
        JPanel panelButtons = new JPanel();
        DynamicButton buttonClose = new DynamicButton();
        FlowLayout flowLayout1 = new FlowLayout();

        // Component initialization
        JScrollPane scrollPane1 = EntityTable.createScrollPaneForEntityTable();
        // The size is set before setLocationRelativeTo at the end of this method, so centering
        // over the top frame uses these dimensions.
        setSize(new Dimension(744, 370));
        getContentPane().setBackground(
                UIResources.getColorResource("Dialog.Window.BG"));
        ((JPanel) getContentPane())
                .setBorder(BorderFactory.createLineBorder(UIResources
                        .getColorResource("Dialog.Border.COLOR"), 1));
        panelAll.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        // Closing through the window frame takes the same path as the close button, so the owning
        // view is destroyed either way.
        this.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent evt)
            {
                windowCloseActionPerformed(evt);
            }
        });
        panelAll.setLayout(new GridBagLayout());
        panel1.setBorder(BorderFactory
                .createLineBorder(UIResources
                        .getColorResource("ObjectArea.EntityTable.Frame.COLOR"),
                        1));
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
        scrollPane1.setHorizontalScrollBarPolicy(32);
        scrollPane1.setViewportBorder(BorderFactory
                .createLineBorder(Color.black));
        scrollPane1.getViewport().setBackground(Color.white);
        scrollPane1.setAutoscrolls(true);
        scrollPane1.setOpaque(false);
        table.getTableHeader().setBackground(
                UIResources
                        .getColorResource("ObjectArea.EntityTable.Heading.BG"));
        table.setAutoscrolls(false);
        // With auto-resize off, columns keep their descriptor widths and wider content is reached
        // by horizontal scrolling instead of squeezing the columns.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setBackground(Color.white);
        panelButtons.add(buttonClose, null);
        // The scroll pane spans two grid columns and takes all extra space in both directions
        // (weights 1.0, fill BOTH), so it grows with the dialog.
        panelAll.add(scrollPane1, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(
                        9, 9, 0, 3), 0, 0));
        // The button row sits in grid row 2 with zero vertical weight, so it keeps its height at
        // the top-right of its cell while the table absorbs resizing.
        panelAll.add(panelButtons, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
                GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5,
                        0, 5, 5), 0, 0));
        panelAll.setPreferredSize(new Dimension(400, 100));
        this.getContentPane().add(panelAll, BorderLayout.CENTER);
        scrollPane1.getViewport().add(table, null);
        setLocationRelativeTo(GlobalResources.getComTopFrame());
    }

    public void buttonCloseActionPerformed(ActionEvent evt)
    {
        parentView.destroy();
    }

    public void windowCloseActionPerformed(WindowEvent evt)
    {
        parentView.destroy();
    }
    
    /**
     * Replaces the stored model before reloading, so later reads of ruleModel see the new one; a
     * null model passes null table data.
     */
    public void refresh(RuleListModel ruleModel)
    {
    	this.ruleModel = ruleModel;
        table.setEntityTableData(ruleModel == null ? null : ruleModel
                .getTableData());
        table.refresh();
    }
    
    /**
     * A TableCellRenderer that shows a String[] value as a comma separated list.
     */
    private static class ListRenderer extends DefaultTableCellRenderer
    {

        /**
         * The tooltip is only set for String[] values: a non-empty array gets the HTML list, and
         * an empty one gets an empty tooltip.
         */
        public void setValue(Object value)
        {
            setText(toString(value));
            if (value instanceof String[])
            {
            	if (((String[])value).length > 0)
            		setToolTipText(toolTipString(value));
            	else
            		setToolTipText("");
            }
        }

        private static String toString(Object value)
        {
            // Joins the non-null entries with ", " and leaves no gap for nulls; for example {"10",
            // null, "20"} becomes "10, 20", which is inserted as argument {0} into the localized
            // VidCos pattern. If the joined text is exactly the ANY prefix string, the localized
            // ANY text is shown instead of the pattern. An empty or all-null array, or a value
            // that is not a String[], yields an empty string.
            if (value instanceof String[] && value != null)
            {
                String[] items = (String[]) value;
                StringBuffer buff = new StringBuffer();
                for (int i = 0; i < items.length; i++)
                {
                	if (items[i] != null)
                	{
                		if (buff.length() > 0)
	                        buff.append(", ");
	                    buff.append(items[i].toString());
                	}
                }
                if (buff.length() > 0)
                {
                	if (buff.toString().equals(AIDPrefix.ANY.toString()))
                		return GlobalResources.getLocalString(AIDPrefix.ANY);
                	else
                		return MessageFormat.format(GlobalResources.getLocalString("RuleSDU4xxConfigDialogContent.Format.VidCos"), 
                                buff);
                }
                else
                	return buff.toString();
                
            }
            return "";
        }
        
        private static String toolTipString(Object value)
        {
            // The tooltip is HTML so that it can span several lines; it opens with a non-breaking
            // space, and each item is followed by one.
            String tooltip = "<HTML><BODY><FONT FACE=\"Arial\" SIZE=-1>&nbsp;";
            // An empty string, hence no tooltip text, is returned when the value is not a String[]
            // or when its first entry is the ANY prefix, whatever entries follow.
            if (value != null && value instanceof String[])
            {
            	String[] aids = (String[]) value;
            	// Expects a non-empty array. Null entries are skipped, as in the cell text.
            	if (!AIDPrefix.ANY.toString().equals(aids[0]))
            	{
            		// n counts only the items actually written, so skipped nulls do not shift the
            		// line breaks.
            		int n = 0;
	            	for (int i = 0; i < aids.length; i++)
	            	{
	            		if (aids[i] == null)
	            			continue;
	            		if (n > 0)
	            		{
		            		tooltip += ", ";
		            		// A break follows the comma after every fifth written item: with seven
		            		// items a to g, the first line holds a through e and the second holds
		            		// f and g.
		            		if (n % 5 == 0)
		            		{
		            			tooltip += "&nbsp;&nbsp;<BR>&nbsp;";
		            		}
	            		}
	                    tooltip += aids[i].toString() + "&nbsp;";
	                    n++;
	            	}
	                return tooltip + "</FONT></BODY></HTML>";
            	}
            	else
            		return "";
            }
            return "";
        }

    }
    
    /**
     * A TableCellRenderer that shows the localized rule type.
     */
    private static class TypeRenderer extends DefaultTableCellRenderer
    {

        public void setValue(Object value)
        {
            setText(toString(value));
        }

        private static String toString(Object value)
        {
            if (value instanceof String && value != null)
            {
                // Codes are matched ignoring case: "R" or "r" shows the localized restricted text
                // and "E" or "e" the editable text; any other string is shown as is, and
                // non-String values show as empty.
                if (value.toString().equalsIgnoreCase("R"))
                    return GlobalResources.getLocalString("RuleSDU4xxDetailsDialogContent.RuleType.RESTRICTED");
                else if (value.toString().equalsIgnoreCase("E"))
                	return GlobalResources.getLocalString("RuleSDU4xxDetailsDialogContent.RuleType.EDITABLE");
                else
                	return value.toString();
            }
            return "";
        }

    }
    
    /**
     * A TableCellRenderer that shows a BoolYN value as enabled or disabled.
     */
    private static class RemarkingRenderer extends DefaultTableCellRenderer
    {

        public void setValue(Object value)
        {
            setText(toString(value));
        }

        private static String toString(Object value)
        {
        	// True maps to the Remarking.Enabled text and false to the RuleType.Disabled key; null
        	// or a non-BoolYN value leaves the cell empty.
        	if (value != null && value instanceof BoolYN)
        	{
        		if (((BoolYN)value).booleanValue())
        			return GlobalResources.getLocalString("RuleSDU4xxDetailsDialogContent.Remarking.Enabled");        			
        		else
        			return GlobalResources.getLocalString("RuleSDU4xxDetailsDialogContent.RuleType.Disabled");
        	}
        	else
        		return "";
        }

    }
    
    /**
     * A TableCellRenderer that shows the port AID, localizing the "any" value.
     */
    private static class PortRenderer extends DefaultTableCellRenderer
    {
        public void setValue(Object value)
        {
            setText(toString(value));
        }
        private static String toString(Object value)
        {
            if (value instanceof String && value != null)
            {
            	// The match against the ANY prefix is exact and case-sensitive; any other port AID
            	// string is shown unchanged, and non-String values render empty.
            	if (value.toString().equals(AIDPrefix.ANY.toString()))
            		return GlobalResources.getLocalString(AIDPrefix.ANY);
            	else
            		return value.toString();
            }
            return "";
        }
    }
}
