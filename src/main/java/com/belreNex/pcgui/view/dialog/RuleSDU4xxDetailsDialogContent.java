/*
 * Shows a modal dialog, owned by the top frame, that lists SDU-4xx rules in an EntityTable. The
 * constructor keeps the list model and the parent view, installs cell renderers keyed by column
 * mnemonic, and builds the components in jbInit. It sets the column layout only when the device
 * supports RULE_SDU_4xx, then loads the model's table data. The Close button and the window's
 * close box both hand teardown to the parent view. refresh swaps in a new model and reloads the
 * rows.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.Rule;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.model.config.RuleListModel;
import com.belreNex.pcgui.view.config.RuleViewSDU4XX;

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
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Dialog showing the SDU-4xx rule table.
 */
public class RuleSDU4xxDetailsDialogContent extends JDialog
{
	/** The name of the rule table */ 
	private static final String TABLE_NAME = "RuleSDU4xxTable";
	
	/** Maximum number of table rows */
	private static final int MAX_ROWS = 20;
	
	/** Index of column containing the rule AID */
	public static final int RULEID_COLUMN_INDEX = 0;
	
	/** Mnemonic keys for the various columns */
	private static final String RULE_AID_COLUMN= "RuleSDU4xxTable.DestRuleAid";
	/**
	 * Each mnemonic names a column in columnsSDU4xx. Some of them also select a renderer through
	 * setColumnRenderer, so a renamed key must change in both places.
	 */
	private static final String DESCRIPTION_ARULE_COLUMN = "RuleSDU4xxTable.Descr";
	private static final String TYPE_COLUMN = "RuleSDU4xxTable.Type";
	private static final String VID_COLUMN = "RuleSDU4xxTable.Vid";
	private static final String PORT_AID_COLUMN = "RuleSDU4xxTable.PortAid";
	private static final String COS_COLUMN = "RuleSDU4xxTable.Cos";
	private static final String REMARKING_COLUMN = "RuleSDU4xxTable.Remarking";
	private static final String COSOUT_COLUMN = "RuleSDU4xxTable.Cosout";
	private static final String SERV_AID_COLUMN = "RuleSDU4xxTable.ServAid";

	/** Column layout for SDU-4xx rules */
	private static final EntityTable.ColumnDescriptor[] columnsSDU4xx = {
            new EntityTable.ColumnDescriptor(RULE_AID_COLUMN, 58),
			new EntityTable.ColumnDescriptor(DESCRIPTION_ARULE_COLUMN, 198),
			new EntityTable.ColumnDescriptor(VID_COLUMN, 54),
			new EntityTable.ColumnDescriptor(PORT_AID_COLUMN, 57),
			new EntityTable.ColumnDescriptor(COS_COLUMN, 54),
			new EntityTable.ColumnDescriptor(TYPE_COLUMN, 68),
			new EntityTable.ColumnDescriptor(REMARKING_COLUMN, 73),
			new EntityTable.ColumnDescriptor(COSOUT_COLUMN, 50),
			new EntityTable.ColumnDescriptor(SERV_AID_COLUMN, 89)
		};

	/** The EntityTable object used for showing the list */
	private final EntityTable table = new EntityTable();

	/**
	 * Replaced on every refresh. It may be null, in which case the table is given null data.
	 */
	private RuleListModel ruleModel;
        
        /**
         * Owns teardown. Both close paths call its destroy rather than disposing this dialog
         * directly.
         */
        private final RuleViewSDU4XX parentView;
	
	/**
	 * Cosntructor, create the dialog and set the columns list into it
	 */

	public RuleSDU4xxDetailsDialogContent(RuleListModel model, RuleViewSDU4XX configView)
	{
		// create the dialog
		super(GlobalResources.getComTopFrame()
			, GlobalResources.getLocalString("RuleViewExtended.TitleFormat"), true);

                ruleModel = model;
                parentView = configView;

		// table columns renderer 
		table.setColumnRenderer(VID_COLUMN, new ListRenderer());
		// VID and COS cells both hold String arrays, so they share the list renderer. It joins the
		// entries and adds a tooltip.
		table.setColumnRenderer(COS_COLUMN, new ListRenderer());
		table.setColumnRenderer(PORT_AID_COLUMN, new PortRenderer());
		table.setColumnRenderer(TYPE_COLUMN, new TypeRenderer());
		table.setColumnRenderer(REMARKING_COLUMN, new RemarkingRenderer());
		

		
		// A failure while building the components is only printed, so the dialog is still
		// constructed and the table setup below still runs.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

		table.setCellSelectionEnabled(false);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		
		// Columns are set only for devices that support SDU-4xx rules. Otherwise the table keeps
		// whatever columns it already has.
		if (model.getMetaLightNE().isSupported(SupportItem.RULE_SDU_4xx))
		{
			table.setColumns(columnsSDU4xx);
		}

		table.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
		table.getTableHeader().setResizingAllowed(true);

		table.setEntityTableData(ruleModel == null ? null : ruleModel.getTableData());
	}	

	public IAgentEntity[] getSelectedEntities() {
		return table.getSelectedEntities();
	}
	
	/** Get selected rule */
	public Rule getSelectedRule() {
		// Expects a row to be selected. The selection array is indexed at 0, and single selection
		// mode means at most one entity is returned.
		return (Rule)(table.getSelectedEntities()[0]);
	}

	/**
	 * Renderer for the various list columns - translates the value into a comma separated list 
	 */
	private static class ListRenderer extends DefaultTableCellRenderer
	{
		/**
		 * Set the given value as the contents of the cell  
		 */
		public void setValue(Object value)
		{
			setText(toString(value));
			// The else pairs with the inner length test, so an empty array clears the tooltip,
			// while a non-empty one gets the HTML list.
			if( value instanceof String[])
				if(((String[])value).length>0)
				{
					setToolTipText(toolTipString(value));
				}
			   else 
				   setToolTipText("");
		}
		
		/**
		 * Translate the value into its string representation 
		 */
		private static String toString(Object value)
		{

			// Anything that is not a String array, including null, renders as an empty cell.
			if (!(value instanceof String []) || value == null)
				return "";
			
			String [] values = (String[])value;
			StringBuffer buff = new StringBuffer();
			for (int i=0; i < values.length; i++)
			{
				// Null entries are dropped, and a separator is added only between kept values. For
				// example, {"10", null, "20"} becomes "10, 20".
				if ( values[i] == null ) continue;
				
				if (buff.length()>0)
					buff.append(", ");
			
				buff.append(values[i].toString());
			}

			// A non-empty list is wrapped in the localized VidCos format. When the whole joined
			// text equals the ANY prefix, the localized ANY label is shown instead. An array with
			// only null entries yields "".
			if (buff.length()>0)
                            if(buff.toString().equals(AIDPrefix.ANY.toString())){
                                return GlobalResources.getLocalString(AIDPrefix.ANY);
                            }
                            else
                               return MessageFormat.format(GlobalResources.getLocalString(
				"RuleSDU4xxConfigDialogContent.Format.VidCos"), buff);
			
			return buff.toString();
		}
		

		private static String toolTipString(Object value)
			{
			// The tooltip is built as HTML so it can break lines. It is closed after the loop.
			String tooltip="<HTML><BODY><FONT FACE=\"Arial\" SIZE=-1>&nbsp;";

			if (value == null || !(value instanceof String []))
				return "";

			String [] aids = (String[])value;
			// A list that starts with ANY gets no tooltip, since the cell already shows the ANY
			// label.
			if(AIDPrefix.ANY.toString().equals(aids[0]))
				return "";
			else
			{
				int n=0;
				for(int i=0;i<aids.length;i++){
					// Null entries are skipped, as in toString above.
					if ( aids[i] == null ) continue;
				    if(n>0)
                                    {
						tooltip+= ", ";
						// n counts the kept entries, so a break follows every fifth one. With
						// seven values the tooltip reads a, b, c, d, e, then on a new line f, g.
						if ((n % 5)==0)
							tooltip+="&nbsp;&nbsp;<BR>&nbsp;";
                                    }
					tooltip+=aids[i].toString()+"&nbsp;";
					n++;
				}
				tooltip+="</FONT></BODY></HTML>";
				return tooltip;
			}
		}
	}


	private static  class TypeRenderer extends DefaultTableCellRenderer
	{
		/**
		 * Set the given value as the contents of the cell  
		 */
		public void setValue(Object value) {
			setText(toString(value));
		}
		
		/**
		 * Translate the value into its string representation
		 */
		private static String toString(Object value)
		{
			// Type codes "R" and "E", in any case, become localized Restricted and Editable
			// labels. Other strings show as they are, and non-strings show as blank.
			if (value instanceof String && value != null) {
				if (((String)value).toString().equalsIgnoreCase("R"))
					return GlobalResources.getLocalString("RuleSDU4xxDetailsDialogContent.RuleType.RESTRICTED");
				else if (((String)value).toString().equalsIgnoreCase("E"))
						return GlobalResources.getLocalString("RuleSDU4xxDetailsDialogContent.RuleType.EDITABLE");
				else return value.toString();
			}
			return "";
		}
	}
 	private static  class RemarkingRenderer extends DefaultTableCellRenderer
	{
		/**
		 * Set the given value as the contents of the cell  
		 */
		public void setValue(Object value)
		{
			setText(toString(value)); 

		}
		
		/**
		 * Translate the value into its string representation 
		 */
		private static String toString(Object value)
		{
			// A true BoolYN shows the Enabled label and a false one the Disabled label. Any other
			// value shows blank.
			if (value != null && value instanceof BoolYN) {
					if (((BoolYN)value).booleanValue())
						return GlobalResources.getLocalString("RuleSDU4xxDetailsDialogContent.Remarking.Enabled");
					return GlobalResources.getLocalString("RuleSDU4xxDetailsDialogContent.RuleType.Disabled");
 
			}
			return "";
		}
	}
	
	/** Called by constructor to create all internal components */
        private void jbInit() throws Exception
        {
		JPanel panelAll = new JPanel();
		JPanel panel1 = new JPanel();
		JPanel panelButtons = new JPanel();
		DynamicButton buttonClose = new DynamicButton();
		FlowLayout flowLayout1 = new FlowLayout();
                // The scroll pane comes from EntityTable's own factory, and the table is placed
                // into its viewport at the end of jbInit.
                JScrollPane scrollPane1 = EntityTable.createScrollPaneForEntityTable();

		// The nine column widths add up to 58+198+54+57+54+68+73+50+89 = 701 pixels. They fit
		// inside the 744-pixel width, and since auto-resize is off, each column keeps its set
		// width.
		this.setSize(new Dimension(744, 370));
		this.getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		((JPanel)this.getContentPane()).setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("Dialog.Border.COLOR"),1));
		panelAll.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		

		
		// The window's close box runs the same teardown as the Close button.
		this.addWindowListener(new WindowAdapter() {
		            public void windowClosing(WindowEvent evt) {
		                	windowCloseActionPerformed(evt);
		            }
		        });
		
		panelAll.setLayout(new GridBagLayout());
		
		panel1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),1));
		panel1.setOpaque(false);
		panel1.setLayout(new BorderLayout());
		
		buttonClose.setText(GlobalResources.getLocalString("Button.Close"));
		buttonClose.addActionListener(new ActionListener() {
		            public void actionPerformed(ActionEvent evt) {
		            	buttonCloseActionPerformed(evt);
		            }
		        });
		
		panelButtons.setOpaque(false);
		panelButtons.setLayout(flowLayout1);
		flowLayout1.setVgap(1);
		flowLayout1.setHgap(5);
		//Add elements to table scroll pane		
		scrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		scrollPane1.setViewportBorder(BorderFactory.createLineBorder(Color.black));
		scrollPane1.getViewport().setBackground(Color.white);
		scrollPane1.setAutoscrolls(true);
		scrollPane1.setOpaque(false);
		// add Table elements		
		table.getTableHeader().setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));
		table.setAutoscrolls(false);
		// With auto-resize off, the columns are not squeezed to the viewport. A wider layout
		// scrolls on the horizontal bar, which is always shown.
		table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
		table.setBackground(Color.white);	
        // Add Button elements		
		panelButtons.add(buttonClose, null);
		
		// The table spans two grid columns with both weights at 1.0, so it takes all the extra
		// space. The button row sits below it, anchored to the right.
		panelAll.add(scrollPane1, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH
				, new Insets(9, 9,0,3) ,0,0));

		panelAll.add(panelButtons, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE
				, new Insets(5, 0, 5, 5) ,0,0));
		panelAll.setPreferredSize(new Dimension(400,100));
		this.getContentPane().add(panelAll, BorderLayout.CENTER);
		
		scrollPane1.getViewport().add(table);
		// Placed after setSize, so the dialog is centered over the top frame using its final size.
		this.setLocationRelativeTo(GlobalResources.getComTopFrame());
		}
                
        
       public void buttonCloseActionPerformed(ActionEvent evt) {
		   parentView.destroy();
	}
       
       public void windowCloseActionPerformed(WindowEvent evt) {
		   parentView.destroy();
	}
       
        /** 
		 * Refresh the contents of the table
		 */
        public void refresh(RuleListModel model) {
		// Keeps the new model for later refreshes. A null model clears the table data before the
		// table is redrawn.
		ruleModel = model;
		table.setEntityTableData(ruleModel == null ? null : ruleModel.getTableData());
		table.refresh();
	}
        
	private static  class PortRenderer extends DefaultTableCellRenderer {
		/**
		 * Set the given value as the contents of the cell  
		 */
		public void setValue(Object value) {
			setText(toString(value));
		}
		
		/**
		 * Translate the value into its string representation
		 */
		private static String toString(Object value)
		{
			// A port equal to the ANY prefix shows the localized ANY label. Other strings show as
			// they are, and non-strings show as blank.
			if (value instanceof String && value != null) {
				if (((String)value).toString().equals(AIDPrefix.ANY.toString()))
					return GlobalResources.getLocalString(AIDPrefix.ANY);
				else return value.toString();
			}
			return "";
		}
		
	
	}

}
