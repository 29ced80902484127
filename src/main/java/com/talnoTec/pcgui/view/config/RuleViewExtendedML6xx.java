/*
 * Builds the Swing panel that lists classification rules in an EntityTable and lets the user add,
 * edit, delete, reorder and bulk-load them. setModelObject binds a RuleListModel, picks the column
 * set from the network element's RULES_32 and CES support, and registers a selection listener. On
 * each settled selection, that listener decides which buttons are enabled and which dialog and TL1
 * commands they carry. refreshFromModel rebuilds the columns, reapplies the filter chosen in
 * cb_colFilter and points the link buttons at other views. The cell renderers take the rule at the
 * rendered row index from the model to choose localized ANY, NONE and N/A text. initButtonsActions
 * wires the listeners; the constructor does not call it.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IRule;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.Rule;
import com.talnoTec.mlenum.EncapTemplate;
import com.talnoTec.mlenum.L2Template;
import com.talnoTec.mlenum.L3Template;
import com.talnoTec.mlenum.VLANAction;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.LinkButton;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.L2PriorityMarkingModel;
import com.talnoTec.pcgui.model.config.RuleListModel;
import com.talnoTec.pcgui.model.config.ServiceListModel;
import com.talnoTec.pcgui.model.config.VLANModel;
import com.talnoTec.pcgui.view.dialog.RuleExtendedDetailsDialogContent;
import com.talnoTec.pcgui.view.dialog.RuleExtendedML6xxDialogContent;
import com.talnoTec.pcgui.view.dialog.RuleFileLoadDialogContent;
import com.talnoTec.version.MLSupport;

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
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;

/**
 * 
 * This class is the rule-configuration panel. <br>
 * Supported User Operations:
 * <ul>
 * <li>Add New Rule</li>
 * <li>Modify Rule (Complex Rule)</li>
 * <li>Modify Rule (Basic Rule)</li>
 * <li>Delete Rule</li>
 * <li>Swap Rules</li>
 * <li>Load rules from a file</li>
 * </ul>
 * 
 * @see Rule
 * @see RuleListModel
 */
public class RuleViewExtendedML6xx extends RuleViewExtendedParent
{
	/**
	 * Prefix shared by every column key below. The keys are resource names: the table shows their
	 * localized text, and the renderers compare GlobalResources.getLocalString of a key with
	 * table.getColumnName to tell columns apart.
	 */
	private static final String TABLE_NAME = "RuleExtendedTable";

	/** The rule column */
	public static final int RULEID_COLUMN_INDEX = 0;

	/**
	 * Key of the rule ID column. ValueAndMaskRenderer matches its localized name to give this
	 * column only a name-plus-value tooltip, with no value-and-mask text.
	 */
	public static final String RULE_ID_COLUMN = TABLE_NAME + ".RuleId";

	public static final String DESCRIPTION_COLUMN = TABLE_NAME + ".Description";

	/**
	 * Key of the pass/drop column, rendered by HandlerRenderer from a BoolYN value.
	 */
	public static final String PASSTOMETER_COLUMN = TABLE_NAME
			+ ".PassToMeter";
	
	/**
	 * Key of the marking column, which both default column sets and the behaviour-only filter
	 * include.
	 */
	public static final String MARKING_COLUMN = TABLE_NAME
			+ ".Marking";

	/**
	 * Key of the service column, rendered by ServiceNameCellRenderer from the whole Rule object.
	 */
	public static final String SERVICEID_COLUMN = TABLE_NAME + ".ServiceId";

	/**
	 * Key of the port column, which, like the rule ID, gets only a name-plus-value tooltip in
	 * ValueAndMaskRenderer.
	 */
	public static final String PORT_COLUMN = TABLE_NAME + ".Port";
	
	/**
	 * Key of the outer tag type column. For a CESOETH rule, ValueAndMaskRenderer replaces its text
	 * with ruleModel.getBridgeTagType().
	 */
	public static final String EXTTAGTYPE_COLUMN = TABLE_NAME + ".ExtTagType";
	
	/**
	 * Key of the inner tag type column. For a CESOETH rule, ValueAndMaskRenderer shows a fixed
	 * literal here and disables the cell.
	 */
	public static final String INTTAGTYPE_COLUMN = TABLE_NAME + ".IntTagType";

	public static final String MACDST_AND_MASK_COLUMN = TABLE_NAME + ".MacDestAndMask";
	
	public static final String MACSRC_AND_MASK_COLUMN = TABLE_NAME + ".MacSrcAndMask";
	
	public static final String INTTAGCOS_AND_MASK_COLUMN = TABLE_NAME + ".IntCosAndMask";
	
	public static final String INTTAGVID_AND_MASK_COLUMN = TABLE_NAME + ".IntVidAndMask";

	public static final String IPTOS_AND_MASK_COLUMN = TABLE_NAME + ".IpTosAndMask";

	public static final String IPDST_AND_MASK_COLUMN = TABLE_NAME + ".IpDestAndMask";
	
	public static final String IPSRC_AND_MASK_COLUMN = TABLE_NAME + ".IpSrcAndMask";

	public static final String TRANSPORT_AND_MASK_COLUMN = TABLE_NAME + ".TransportAndMask";
	
	public static final String PROTDST_AND_MASK_COLUMN = TABLE_NAME + ".ProtDestAndMask";

	public static final String PROTSRC_AND_MASK_COLUMN = TABLE_NAME + ".ProtSrcAndMask";
	
	public static final String EXT_COS_AND_MASK_COLUMN = TABLE_NAME + ".ExtCosAndMask";
	
	public static final String EXT_VID_AND_MASK_COLUMN = TABLE_NAME + ".ExtVidAndMask";
	
	/**
	 * Key of the ECI ID column, rendered by ECIDRenderer. It appears only in columnsWithCES and in
	 * the complex filter.
	 */
	public static final String ECIID_COLUMN = TABLE_NAME + ".CESECId";
	
	/**
	 * Key of the VLAN modification column. It is in neither default array: addColumnWithIndex
	 * inserts it at position 5 in setModelObject, refreshFromModel and the all-columns filter, and
	 * the behaviour-only filter lists it directly.
	 */
	public static final String VLAN_MODIFICATION_COLUMN = TABLE_NAME + ".Vlanaction";

	public static final String ENCAPTEMPLATE_COLUMN = TABLE_NAME + ".EncapTemplate";
	
	public static final String L3TEMPLATE_COLUMN	= TABLE_NAME  + ".L3Template";
	
	public static final String L2TEMPLATE_COLUMN	= TABLE_NAME  + ".L2Template";
	
	/**
	 * Column index from which isSwapLegall and the swap handlers read neighbouring rule IDs with
	 * getValueAt. The rule ID column is first in every column set built here, so this index stays
	 * 0.
	 */
	public static final int RULE_ID_COLUMN_INDEX = 0;
	
	public static final int  PORT_COLUMN_INDEX = 1;
	
	public static final int EXT_TAG_TYPE_COLUMN_INDEX = 4;
	
	public static final int EXT_VID_AND_MASK_COLUMN_INDEX = 6;
	
	public static final int INT_TAG_TYPE_COLUMN_INDEX = 7;

	/**
	 * Comparator to compare rule IDs based on their numerical value.
	 */
	public static final Comparator<Object>  RULE_ORDER_COMPARATOR;
	static {
	    // Orders rules by the number that getNumberFromRuleId extracts. Rules numbered 2 and 10
	    // therefore sort 2 before 10, where comparing the ID strings character by character would
	    // put 10 first. Both default column arrays attach this comparator to the rule ID column.
	    RULE_ORDER_COMPARATOR = new Comparator<Object> ()
        {
            public int compare(Object o1, Object o2)
            {
                // When either argument, or its rule ID, is null, the method returns 1 without
                // extracting numbers.
                if (o1 == null || o2 == null || (Rule)o1 == null || (Rule)o2 == null || ((Rule)o1).getRuleId() == null || ((Rule)o2).getRuleId() == null)
                 return 1;
               
                // Both numbers are boxed and compared with Integer.compareTo, so the sign follows
                // numeric order: 3 against 7 gives a negative result.
                return new Integer(((Rule)o1).getNumberFromRuleId()).compareTo(new Integer(((Rule)o2).getNumberFromRuleId()));
            }
            public boolean equals(Object obj) {return false;}
        };
	}
	
	/**
	 * Width values handed to each ColumnDescriptor. The L2, L3 and encap template columns reuse
	 * PASSTOMETER_SIZE rather than having their own constant.
	 */
	private static final int RULE_ID_SIZE = 112;
	
	/**
	 * The widest default column; it holds the free-text rule description.
	 */
	private static final int DESCRIPTION_SIZE = 201;
	
	private static final int PASSTOMETER_SIZE = 136;
	
	private static final int SERVICEID_SIZE = 85;
	
	private static final int MARKING_SIZE = 116;
	
	private static final int PORT_SIZE = 112;
	
	private static final int MACDST_AND_MASK_SIZE = 136;
	
	private static final int MACSRC_AND_MASK_SIZE= 136;
	
	private static final int EXTTAGTYPE_SIZE = 85;
	
	private static final int EXT_COS_AND_MASK_SIZE = 122;
	
	private static final int EXT_VID_AND_MASK_SIZE = 122;
	
	/**
	 * The narrowest column; it holds the ECI ID text produced by ECIDRenderer.
	 */
	private static final int ECIID_SIZE = 70;
	
	private static final int INTTAGTYPE_SIZE = 97;
	
	private static final int INTTAGCOS_AND_MASK_SIZE = 91;
	
	private static final int INTTAGVID_AND_MASK_SIZE = 96;
	
	private static final int IPTOS_AND_MASK_SIZE = 113;
	
	private static final int IPDST_AND_MASK_SIZE = 86;
	
	private static final int IPSRC_AND_MASK_SIZE = 93;
	
	private static final int TRANSPORT_AND_MASK_SIZE= 93;
	
	private static final int PROTDST_AND_MASK_SIZE = 94;
	
	private static final int PROTSRC_AND_MASK_SIZE = 93;

	/**
	 * The columns displayed by default in the panel (with CES support)
	 */
	public static final EntityTable.ColumnDescriptor[] columnsWithCES= { new EntityTable.ColumnDescriptor(RULE_ID_COLUMN, RULE_ID_SIZE,
			RULE_ORDER_COMPARATOR), 
			new EntityTable.ColumnDescriptor(DESCRIPTION_COLUMN, DESCRIPTION_SIZE),
			new EntityTable.ColumnDescriptor(PASSTOMETER_COLUMN, PASSTOMETER_SIZE),
			new EntityTable.ColumnDescriptor(L2TEMPLATE_COLUMN, PASSTOMETER_SIZE),
			new EntityTable.ColumnDescriptor(L3TEMPLATE_COLUMN, PASSTOMETER_SIZE),
			new EntityTable.ColumnDescriptor(ENCAPTEMPLATE_COLUMN, PASSTOMETER_SIZE),
			new EntityTable.ColumnDescriptor(SERVICEID_COLUMN, SERVICEID_SIZE),
			new EntityTable.ColumnDescriptor(MARKING_COLUMN, MARKING_SIZE),
			new EntityTable.ColumnDescriptor(PORT_COLUMN,PORT_SIZE),
			new EntityTable.ColumnDescriptor(MACDST_AND_MASK_COLUMN,MACDST_AND_MASK_SIZE),
			new EntityTable.ColumnDescriptor(MACSRC_AND_MASK_COLUMN,MACSRC_AND_MASK_SIZE),
			new EntityTable.ColumnDescriptor(EXTTAGTYPE_COLUMN,EXTTAGTYPE_SIZE),
			new EntityTable.ColumnDescriptor(EXT_COS_AND_MASK_COLUMN,EXT_COS_AND_MASK_SIZE),
			new EntityTable.ColumnDescriptor(EXT_VID_AND_MASK_COLUMN,EXT_VID_AND_MASK_SIZE),
			new EntityTable.ColumnDescriptor(INTTAGTYPE_COLUMN,INTTAGTYPE_SIZE),
			new EntityTable.ColumnDescriptor(ECIID_COLUMN,ECIID_SIZE),			
			new EntityTable.ColumnDescriptor(INTTAGCOS_AND_MASK_COLUMN,INTTAGCOS_AND_MASK_SIZE),
			new EntityTable.ColumnDescriptor(INTTAGVID_AND_MASK_COLUMN,INTTAGVID_AND_MASK_SIZE),			
			new EntityTable.ColumnDescriptor(IPTOS_AND_MASK_COLUMN,IPTOS_AND_MASK_SIZE),
			new EntityTable.ColumnDescriptor(IPDST_AND_MASK_COLUMN,IPDST_AND_MASK_SIZE),
			new EntityTable.ColumnDescriptor(IPSRC_AND_MASK_COLUMN,IPSRC_AND_MASK_SIZE),
			new EntityTable.ColumnDescriptor(TRANSPORT_AND_MASK_COLUMN,TRANSPORT_AND_MASK_SIZE),
			new EntityTable.ColumnDescriptor(PROTDST_AND_MASK_COLUMN,PROTDST_AND_MASK_SIZE),
			new EntityTable.ColumnDescriptor(PROTSRC_AND_MASK_COLUMN,PROTSRC_AND_MASK_SIZE)
			};
	
	/**
	 * The columns displayed by default in the panel (without CES support)
	 */
	public static final EntityTable.ColumnDescriptor[] columnsWithoutCES =  { new EntityTable.ColumnDescriptor(RULE_ID_COLUMN, RULE_ID_SIZE,
		RULE_ORDER_COMPARATOR), 
		new EntityTable.ColumnDescriptor(DESCRIPTION_COLUMN, DESCRIPTION_SIZE),
		new EntityTable.ColumnDescriptor(PASSTOMETER_COLUMN, PASSTOMETER_SIZE),
		new EntityTable.ColumnDescriptor(L2TEMPLATE_COLUMN, PASSTOMETER_SIZE),
		new EntityTable.ColumnDescriptor(L3TEMPLATE_COLUMN, PASSTOMETER_SIZE),
		new EntityTable.ColumnDescriptor(ENCAPTEMPLATE_COLUMN, PASSTOMETER_SIZE),
		new EntityTable.ColumnDescriptor(SERVICEID_COLUMN, SERVICEID_SIZE),
		new EntityTable.ColumnDescriptor(MARKING_COLUMN, MARKING_SIZE),
		new EntityTable.ColumnDescriptor(PORT_COLUMN,PORT_SIZE),
		new EntityTable.ColumnDescriptor(MACDST_AND_MASK_COLUMN,MACDST_AND_MASK_SIZE),
		new EntityTable.ColumnDescriptor(MACSRC_AND_MASK_COLUMN,MACSRC_AND_MASK_SIZE),
		new EntityTable.ColumnDescriptor(EXTTAGTYPE_COLUMN,EXTTAGTYPE_SIZE),
		new EntityTable.ColumnDescriptor(EXT_COS_AND_MASK_COLUMN,EXT_COS_AND_MASK_SIZE),
		new EntityTable.ColumnDescriptor(EXT_VID_AND_MASK_COLUMN,EXT_VID_AND_MASK_SIZE),
		new EntityTable.ColumnDescriptor(INTTAGTYPE_COLUMN,INTTAGTYPE_SIZE),
		new EntityTable.ColumnDescriptor(INTTAGCOS_AND_MASK_COLUMN,INTTAGCOS_AND_MASK_SIZE),
		new EntityTable.ColumnDescriptor(INTTAGVID_AND_MASK_COLUMN,INTTAGVID_AND_MASK_SIZE),			
		new EntityTable.ColumnDescriptor(IPTOS_AND_MASK_COLUMN,IPTOS_AND_MASK_SIZE),
		new EntityTable.ColumnDescriptor(IPDST_AND_MASK_COLUMN,IPDST_AND_MASK_SIZE),
		new EntityTable.ColumnDescriptor(IPSRC_AND_MASK_COLUMN,IPSRC_AND_MASK_SIZE),
		new EntityTable.ColumnDescriptor(TRANSPORT_AND_MASK_COLUMN,TRANSPORT_AND_MASK_SIZE),
		new EntityTable.ColumnDescriptor(PROTDST_AND_MASK_COLUMN,PROTDST_AND_MASK_SIZE),
		new EntityTable.ColumnDescriptor(PROTSRC_AND_MASK_COLUMN,PROTSRC_AND_MASK_SIZE)
		};
	

	// Gui Panels
	/** The panel of add/edit buttons (top of the panel) */
	private final JPanel panelButtonsNorth = new JPanel();

	/** The panel of range calculator/delete/load buttons (bottom of the panel). */
	private final JPanel panelButtonsSouth = new JPanel();

	/** panel of link buttons (at the bottom of the panel). */
	private final JPanel panelLinkButtons = new JPanel();
	
	/**
	 * Holds the column-filter label and combo box. jbInit places it in grid row 0, above the
	 * table.
	 */
	private final JPanel panelFilter = new JPanel();

	// Gui Buttons
	/** Button to add basic rule */
	private final DynamicButton b_addRule = new DynamicButton();

	/** Button to Edit Rule in simplified mode */
	private final DynamicButton b_editBasicRule = new DynamicButton();

	/** Button to Edit Rule in complex mode */
	private final DynamicButton b_editComplexRule = new DynamicButton();

	/** Button to call rule range calculator */
	private final DynamicButton b_rangeCalculator = new DynamicButton();

	/** Button to clear rule */
	private final DynamicButton b_deleteRule = new DynamicButton();

	/** button to load the rules from a file */
	private final DynamicButton b_loadConfig = new DynamicButton();

	/* link Button to link-up objects */
	private final LinkButton link_classToCOSMarking = new LinkButton();

	/**
	 * Navigation link whose action command refreshFromModel sets to the VLAN model's class name.
	 */
	private final LinkButton link_vlans = new LinkButton();

	/**
	 * Navigation link to the service view. setModelObject hides it for elements on TL1 6.2.0 and
	 * up, and nothing in this class shows it again.
	 */
	private final LinkButton link_service = new LinkButton();

	/** up and down buttons to switch up or down the rule order */
	private final BasicArrowButton b_up = new BasicArrowButton(BasicArrowButton.NORTH);

	/**
	 * Paired with b_up. Both arrows are enabled only by isSwapLegall and are acted on through the
	 * listeners added in initButtonsActions.
	 */
	private final BasicArrowButton b_down = new BasicArrowButton(BasicArrowButton.SOUTH);

	// Gui EntityTable
	/** The scroll Pane for the table */
	private final JScrollPane jScrollTable = EntityTable.createScrollPaneForEntityTable();
	
	/**
	 * Chooses which column set is shown. setModelObject fills it by position, and setColumnsFilter
	 * matches the chosen item by its localized text, so both must use the same resource keys.
	 */
	private final DialogComboBox cb_colFilter = new DialogComboBox();
	
	/**
	 * Label placed before the filter combo box in panelFilter.
	 */
	private final FieldLabel l_colFilter = new FieldLabel();

	// Other Fields
	/** The model of this panel */
	private RuleListModel ruleModel;

	/** Pointer to rule Specific View */
	private RuleExtendedDetailsDialogContent viewDetailsDialog = null;

	/** Editor used for entries in the rule table. */
	private ButtonsTableCellEditorML6xx buttonEditors;

	/**
	 * The table, embedded with buttons. Has been encapsulated to allow for editors to work.
	 */
	private final EntityTable table = new EntityTable()
	{
		// Returns buttonEditors for every column class, so every editable cell uses the editor
		// built in setModelObject. Until setModelObject has run once, the field is still null.
		public TableCellEditor getDefaultEditor(Class<?> columnClass)
		{
			return buttonEditors;
		}
	};

	/**
	 * Constructor Intitilize the class. sets the title and format label
	 */
	public RuleViewExtendedML6xx()
	{
		// Hands this view's type specifier to the parent constructor.
		super(ConfigViewTypeSpecifier.RULE_LIST);
		// The tree label and title patterns are read from localized resources and stored in the
		// parent's format fields.
		this.treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("RuleViewExtended.TreeLabelFormat"));
		this.titleFormat = new MessageFormat(GlobalResources.getLocalString("RuleViewExtended.TitleFormat"));

		// If building the layout throws, the stack trace is printed and construction goes on with
		// whatever was built, including the button and table setup that follows.
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// links the buttons with the table
		b_editBasicRule.setEntityTable(table);
		b_editComplexRule.setEntityTable(table);
		b_deleteRule.setEntityTable(table);
		b_loadConfig.setEntityTable(table);

		// The four buttons linked to the table get the same enable criterion value, 1. b_addRule
		// and b_rangeCalculator get none and are switched by the selection listener and the
		// read-only rule instead.
		b_editBasicRule.setEnableCriterion(1);
		b_editComplexRule.setEnableCriterion(1);
		b_deleteRule.setEnableCriterion(1);
		b_loadConfig.setEnableCriterion(1);

		// all buttons are disabled in read-only mode
		b_addRule.setEnabledOnReadOnly(false);
		b_editBasicRule.setEnabledOnReadOnly(false);
		b_editComplexRule.setEnabledOnReadOnly(false);
		b_rangeCalculator.setEnabledOnReadOnly(false);
		b_deleteRule.setEnabledOnReadOnly(false);
		b_loadConfig.setEnabledOnReadOnly(false);

		// At least 20 rows are shown; setModelObject raises this to 32 for elements that support
		// RULES_32.
		table.setMinimumRows(20);
		table.setRowSelectionAllowed(true);
		// Single selection matters here: getSelectedRule, isSwapLegall and the swap handlers all
		// work from the first selected entity and the single selected row.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getTableHeader().setResizingAllowed(true);

		// set service name renderer for the Service column
		table.setColumnRenderer(SERVICEID_COLUMN, new ServiceNameCellRenderer());

		// Turns the BoolYN pass-to-meter value into the localized pass or drop text.
		table.setColumnRenderer(PASSTOMETER_COLUMN, new HandlerRenderer());

		// Rule ID, port, tag type, MAC and IP address columns use ValueAndMaskRenderer, which
		// joins a value array as value & mask.
		table.setColumnRenderer(RULE_ID_COLUMN, new ValueAndMaskRenderer());
		table.setColumnRenderer(PORT_COLUMN, new ValueAndMaskRenderer());
		table.setColumnRenderer(EXTTAGTYPE_COLUMN, new ValueAndMaskRenderer());
		table.setColumnRenderer(INTTAGTYPE_COLUMN, new ValueAndMaskRenderer());
		// The CoS, VID, TOS, transport and protocol columns use FromToRenderer. Its third array
		// element chooses between a range form and a value-and-mask form.
		table.setColumnRenderer(EXT_COS_AND_MASK_COLUMN, new FromToRenderer());
		table.setColumnRenderer(EXT_VID_AND_MASK_COLUMN, new FromToRenderer());
		table.setColumnRenderer(IPTOS_AND_MASK_COLUMN, new FromToRenderer());
		table.setColumnRenderer(INTTAGCOS_AND_MASK_COLUMN, new FromToRenderer());
		table.setColumnRenderer(INTTAGVID_AND_MASK_COLUMN, new FromToRenderer());
		table.setColumnRenderer(MACDST_AND_MASK_COLUMN, new ValueAndMaskRenderer());
		table.setColumnRenderer(MACSRC_AND_MASK_COLUMN, new ValueAndMaskRenderer());
		table.setColumnRenderer(IPTOS_AND_MASK_COLUMN, new FromToRenderer());
		table.setColumnRenderer(IPDST_AND_MASK_COLUMN, new ValueAndMaskRenderer());
		table.setColumnRenderer(IPSRC_AND_MASK_COLUMN, new ValueAndMaskRenderer());
		table.setColumnRenderer(TRANSPORT_AND_MASK_COLUMN, new FromToRenderer());
		table.setColumnRenderer(PROTDST_AND_MASK_COLUMN, new FromToRenderer());
		table.setColumnRenderer(PROTSRC_AND_MASK_COLUMN, new FromToRenderer());
		// ECIDRenderer formats the integer ECI ID together with the DSX1 identifier it maps to.
		table.setColumnRenderer(ECIID_COLUMN, new ECIDRenderer());
		// The VLAN modification column also receives the whole Rule and shows its action and new
		// tag fields.
		table.setColumnRenderer(VLAN_MODIFICATION_COLUMN, new VLANModificationCellRenderer());

		// Change selection color
		table.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));

	} // end of Constructor

	/**
	 * Sets the Model object for this instance. The method also fills up the contents of the table with
	 * data from the model.
	 * 
	 * @param model
	 *            The model that contains the data for the panel
	 */
	public void setModelObject(ConfigScreenModel model)
	{
		// The parent stores the model first. The code below then reads model.networkElement and
		// getMetaLightNE through the inherited field.
		super.setModelObject(model);
		// Kept as a typed reference so the renderers and the selection listener can call
		// RuleListModel methods without casting.
		ruleModel = (RuleListModel) model;
		// create buttonEditors with model available.
		buttonEditors = new ButtonsTableCellEditorML6xx((RuleListModel) model);
		// A null model clears the table data. The RULES_32 branch and the link hiding below are
		// also skipped for a null model.
		table.setEntityTableData(model == null ? null : ((RuleListModel) model).getTableData());
		// Sorting by rule ID applies RULE_ORDER_COMPARATOR, so rows appear in numeric rule order.
		table.setDefaultSortingColumn(RULE_ID_COLUMN);
		// Only elements that support RULES_32 get 32 minimum rows and an explicit column set here.
		// For others, the columns are left as they are until refreshFromModel sets them.
		if(model != null && model.networkElement.getMetaLightNE().isSupported(SupportItem.RULES_32) )
		{
			table.setMinimumRows(32);
			if(model.getMetaLightNE().isSupported(SupportItem.CES))
				table.setColumns(columnsWithCES);
			else
				table.setColumns(columnsWithoutCES);
			
			// Inserts the VLAN modification column, width 180, at position 5 of the set just
			// installed, because neither default array contains it.
			table.addColumnWithIndex(
					new EntityTable.ColumnDescriptor[]{new EntityTable.ColumnDescriptor(VLAN_MODIFICATION_COLUMN, 180)}, 	
					new int[]{5});
		}
		// The filter choices are cleared and refilled on every model change. Positions 0 to 3 hold
		// all, behaviour-only, basic and complex, and "all" is reselected.
		cb_colFilter.removeAllItems();
		cb_colFilter.insertItemAt(GlobalResources.getLocalString("RuleExtendedTable.ALL"), 0);
		cb_colFilter.insertItemAt(GlobalResources.getLocalString("RuleExtendedTable.BehaviorOnly"), 1);
		cb_colFilter.insertItemAt(GlobalResources.getLocalString("RuleExtendedTable.BasicFilter"), 2);
		cb_colFilter.insertItemAt(GlobalResources.getLocalString("RuleExtendedTable.ComplexFilter"), 3);
		cb_colFilter.setSelectedItem(GlobalResources.getLocalString("RuleExtendedTable.ALL"));
		
		// Each call to setModelObject registers one more listener on the same selection model.
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
				// Events sent while a selection is still adjusting are ignored, and so are changes
				// that leave nothing selected. Clearing the selection therefore does not change
				// the buttons through this path.
				if (!e.getValueIsAdjusting() && table.getSelectedEntities().length != 0)
				{
					// The button updates are queued on the event thread to run after the current
					// selection change completes, which is why the selection is checked again
					// inside.
					SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
							if (table.getSelectedEntities().length == 0)
							{
								b_editBasicRule.setEnabled(false);
								b_editComplexRule.setEnabled(false);
								b_deleteRule.setEnabled(false);
								return;
							}
						    // Add is enabled only when the selected rule is not enabled and the
						    // model allows that rule to enter or delete.
						    b_addRule.setEnabled(getSelectedRule()!= null && 
						    					!getSelectedRule().isEnabled() && 
						    					isRuleCanEnterDelete());
							
							// The add button carries the ADD dialog and its TL1 commands only for
							// a rule that is not enabled. Otherwise its current command is reset,
							// so it cannot open a stale dialog.
							if (getSelectedRule()!= null && !getSelectedRule().isEnabled())
							{
								b_addRule.setDialogToInvoke(RuleExtendedML6xxDialogContent.class);
								b_addRule.setArgs("ADD");
								b_addRule.setTl1Commands(RuleExtendedML6xxDialogContent.getTl1Command());
							}
							else
							{
								b_addRule.resetCurrentCommand();
							}
							
							// Both edit buttons open the same dialog class for an enabled rule;
							// the complex one differs only by the extra "Complex" argument.
							if (getSelectedRule()!= null && getSelectedRule().isEnabled())
							{
								 b_editBasicRule.setDialogToInvoke(RuleExtendedML6xxDialogContent.class);
								 b_editBasicRule.setArgs("EDIT");
								 b_editBasicRule.setTl1Commands(RuleExtendedML6xxDialogContent.getTl1Command()); 
								
								 b_editComplexRule.setDialogToInvoke(RuleExtendedML6xxDialogContent.class);
								 b_editComplexRule.setArgs("EDIT", "Complex");
								 b_editComplexRule.setTl1Commands(RuleExtendedML6xxDialogContent.getTl1Command());
							}
							else
							{ 
								b_editBasicRule.resetCurrentCommand();
								b_editComplexRule.resetCurrentCommand();
							}
							// On PWE-capable elements, the edit buttons are forced on for a CES
							// rule. For an enabled rule they carry the edit dialog; for a disabled
							// one they carry an error message instead.
							if (ruleModel.isMLSupportPWE())
							{
								if (getSelectedRule()!=null && ruleModel.isCesRule(getSelectedRule()))
								{
									String errMsg = "RuleViewExtended.ErrorMSG.CannotEnterRuleWhenDSX1Disable";
									if (getSelectedRule()!= null && getSelectedRule().isEnabled())
									{
										b_editBasicRule.setDialogToInvoke(RuleExtendedML6xxDialogContent.class);
										b_editBasicRule.setArgs("EDIT");
										b_editBasicRule.setTl1Commands(RuleExtendedML6xxDialogContent.getTl1Command());
										 
										b_editComplexRule.setDialogToInvoke(RuleExtendedML6xxDialogContent.class);
										b_editComplexRule.setArgs("EDIT", "Complex");
										b_editComplexRule.setTl1Commands(RuleExtendedML6xxDialogContent.getTl1Command());
									}
									else
									{
										// The message is the resource key, the second
										// dash-separated part of the rule ID and the full rule ID,
										// joined by colons. For example, RULE-3 gives the key
										// followed by :3:RULE-3.
										b_editBasicRule.setErrorMessage(errMsg+":"+getSelectedRule().getRuleId().split("-")[1] + ":"+ getSelectedRule().getRuleId());
										b_editComplexRule.setErrorMessage(errMsg+":"+getSelectedRule().getRuleId().split("-")[1] + ":" +getSelectedRule().getRuleId());
									}
									
									b_editBasicRule.setEnabled(true);
									b_editComplexRule.setEnabled(true);
									
								}
							}
							// From TL1 7.0, rules with a CESOETH or CESOPSN L2 template have
							// delete turned off here, whatever was decided before.
							if (ruleModel.getMetaLightNE().getIProductSupport().isTl1VerSupport_7_0andUp())
							{
								if ((getSelectedRule()!=null) && ((L2Template.CESOETH.equals(getSelectedRule().getL2Template())) || (L2Template.CESOPSN.equals(getSelectedRule().getL2Template()))))
								{
									b_deleteRule.setEnabled(false);
								}
							}
							// A rule the model reports as not editable overrides every earlier
							// decision and disables add and both edit buttons.
							if(!isButtonEnables())
							{
								b_editBasicRule.setEnabled(false);
								b_editComplexRule.setEnabled(false);
								b_addRule.setEnabled(false);
							}
							// Delete also requires the selected rule to be enabled; a rule that is
							// not editable turns it off as well.
							if ((!isButtonEnables())||(!getSelectedRule().isEnabled()))
							{
								b_deleteRule.setEnabled(false);
							}
							// The arrow buttons are recomputed last, from the same selection.
							isSwapLegall();
						}

					});
				}
			}
		});

		// From TL1 6.2.0 the service link is hidden; a null model skips this check.
		if (model != null && model.getMetaLightNE().getIProductSupport().isTl1VerSupport_6_2_0andUp())
		{
			link_service.setVisible(false);
		}

	}
	public void setVersionSupport(MLSupport support)
	{
		
	}

	/**
	 * Refreshs the panel from the Model. It updates the contents of the table with new data from the
	 * model.
	 */
	public void refreshFromModel()
	{
		// The parent refresh runs first, then a null model leaves the panel unchanged.
		super.refreshFromModel();
		if(model== null)
			return;

		// Unlike setModelObject, the full column set is rebuilt here whether or not RULES_32 is
		// supported.
		if (model.getMetaLightNE().isSupported(SupportItem.CES))
			table.setColumns(columnsWithCES);
		else
			table.setColumns(columnsWithoutCES);
		
		// setColumns replaced the whole set, so the VLAN modification column has to be inserted
		// again at position 5.
		table.addColumnWithIndex(
    				new EntityTable.ColumnDescriptor[]{new EntityTable.ColumnDescriptor(VLAN_MODIFICATION_COLUMN, 180)}, 	
    				new int[]{5});
		
		// The table is refreshed with the full set before the filter runs, so the filter can then
		// reduce the columns.
		table.refresh();
		
		// Reapplies the filter currently chosen; any choice other than "all" replaces the columns
		// just built.
		setColumnsFilter(table);

		// An open details dialog is refreshed with the same model so it does not show stale rule
		// data.
		if (viewDetailsDialog != null)
		{
			viewDetailsDialog.refresh((RuleListModel) model);
		}
		// Change selection color
		table.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
		// link buttons
		// change action cmd for traversing between views
		link_vlans.setActionCommand("navigate:" + (model.getMetaLightNE().isAttached() ? "attached" : "peer") + ":"
				+ VLANModel.class.getName());
		// Link commands have the form navigate:attached|peer:model class name. For an attached
		// element, the service link becomes navigate:attached: followed by the ServiceListModel
		// class name.
		link_service.setActionCommand("navigate:" + (model.getMetaLightNE().isAttached() ? "attached" : "peer")
				+ ":" + ServiceListModel.class.getName());
		link_classToCOSMarking.setActionCommand("navigate:" + (model.getMetaLightNE().isAttached() ? "attached" : "peer")
				+ ":" + L2PriorityMarkingModel.class.getName());

	}

	

	public IAgentEntity[] getSelectedEntities()
	{
		return table.getSelectedEntities();
	}
	
	/**
	 * Returns the first selected entity as a Rule, or null when nothing is selected. Every call
	 * reads the table again, so repeated calls in the listener see the current selection.
	 */
	public Rule getSelectedRule()
	{
		if (table.getSelectedEntities().length == 0)
			return null;
		return (Rule) (table.getSelectedEntities()[0]);
	}

	/**
	 * Returns false only when a rule is selected and the model reports it not editable; with no
	 * selection it returns true.
	 */
	public boolean isButtonEnables()
	{
		if ((getSelectedRule() != null) && (((RuleListModel) model).isRuleEditable(getSelectedRule())==false))
		{
			return false;
		}
		return true;

	}

	/**
	 * Returns false for a selected rule that is neither editable nor enabled. Otherwise it returns
	 * the selected rule's enabled flag, which reads getSelectedRule again and so needs a
	 * selection.
	 */
	public boolean isEditable()
	{
		if ((getSelectedRule() != null) && (((RuleListModel) model).isRuleEditable(getSelectedRule())==false)&&(getSelectedRule().isEnabled()==false))
		{
			return false;
		}
		return getSelectedRule().isEnabled();
	}
	
	/**
	 * Returns the rule's enabled flag unchanged.
	 */
	public boolean isCesRuleEnabled(IRule rule)
	{
	  if(rule.isEnabled())
		  return true;
	  else
		  return false;
	}
	

	/**
	 * Passes the current selection to the model's enter/delete check. The value is null when
	 * nothing is selected.
	 */
	public boolean isRuleCanEnterDelete()
	{
		return ((RuleListModel) model).isRuleCanEnterDelete(getSelectedRule());
	}
	/**
	 * Check on button up and down
	 */
	public void isSwapLegall()
	{

		// Both arrows start disabled, so any path below that does not enable them leaves them off.
		b_up.setEnabled(false);
		b_down.setEnabled(false);

		if (getSelectedRule() != null)
		{
			// The selected row, used with table.getValueAt to read the rule IDs of the rows
			// directly above and below.
			int row = table.getSelectedRow();
			// A selected rule that is not editable, or not swap-legal, keeps both arrows off.
			if( !((RuleListModel) model).isRuleEditable(getSelectedRule()))
			{
				b_up.setEnabled(false);
				b_down.setEnabled(false);	
				
			}
			else if ( (((RuleListModel) model).isRuleSwapLegall(getSelectedRule()))==false)
			{
				b_up.setEnabled(false);
				b_down.setEnabled(false);

			}
			else
			{
				// For an enabled rule, this block only decides the down arrow, and only when row +
				// 1 is below 31 and that row holds a rule ID. Row 29 checks row 30; row 30 does
				// not check row 31. The up arrow is left to the check after these branches.
				if (getSelectedRule().isEnabled())
				{
					if ((row + 1 < 31) && (table.getValueAt(row + 1, RULE_ID_COLUMN_INDEX) != null))
					{
						// The rule in the next row is found by its ID. Down is switched back off
						// when that rule is not editable.
						IRule ruleUp = ((RuleListModel) model).getRule(table.getValueAt(row + 1,
								RULE_ID_COLUMN_INDEX).toString());
						b_down.setEnabled(true);
						if (((RuleListModel) model).isRuleEditable(ruleUp) == false)
						{
							b_down.setEnabled(false);
						}
					}
				}
				else
				{
					// For a disabled rule that is not in the first row, both neighbours must hold
					// rule IDs before either arrow is considered. Row 0 keeps both arrows off in
					// this branch.
					if (row != 0)
					{
						if ((table.getValueAt(row + 1, RULE_ID_COLUMN_INDEX) != null)
								&& (table.getValueAt(row - 1, RULE_ID_COLUMN_INDEX) != null))
						{
							// ruleUp is read from the row below and ruleDown from the row above.
							IRule ruleUp = ((RuleListModel) model).getRule(table.getValueAt(row + 1,
									RULE_ID_COLUMN_INDEX).toString());
							IRule ruleDown = ((RuleListModel) model).getRule(table.getValueAt(row - 1,
									RULE_ID_COLUMN_INDEX).toString());

							b_up.setEnabled(true);
							b_down.setEnabled(true);
						
							// The arrow colours are reset to the standard button colours whenever
							// both neighbours exist.
							b_down.setBackground(UIResources.getColorResource("ObjectArea.Button.BG"));
							b_down.setForeground(UIResources.getColorResource("ObjectArea.Button.FG"));
							b_up.setBackground(UIResources.getColorResource("ObjectArea.Button.BG"));
							b_up.setForeground(UIResources.getColorResource("ObjectArea.Button.FG"));

							// With neighbours above and below: both disabled turns both arrows
							// off; only the one above disabled turns up off; only the one below
							// disabled turns down off; both enabled leaves both on.
							if (ruleDown.isEnabled() == false && ruleUp.isEnabled() == false)
							{
								b_up.setEnabled(false);
								b_down.setEnabled(false);
							}
							else if (ruleDown.isEnabled() == false && ruleUp.isEnabled() == true)
							{
								b_up.setEnabled(false);
							}
							else if (ruleDown.isEnabled() == true && ruleUp.isEnabled() == false)
							{
								b_down.setEnabled(false);
							}
							// A neighbour that is not editable blocks the move toward it: above
							// blocks up, below blocks down.
							if (((RuleListModel) model).isRuleEditable(ruleDown) == false)
							{
								b_up.setEnabled(false);
							}
							if (((RuleListModel) model).isRuleEditable(ruleUp) == false)
							{
								b_down.setEnabled(false);
							}
						}

					}
				}

			}
			// This runs for every editable, swap-legal selected rule after the branches above. It
			// enables up whenever the row above holds an editable rule.
			if (((RuleListModel) model).isRuleEditable(getSelectedRule())
					&& ((RuleListModel) model).isRuleSwapLegall(getSelectedRule())
					&& ((row - 1) >= 0) && (table.getValueAt(row - 1, RULE_ID_COLUMN_INDEX) != null))
			{
				// For an enabled rule this is the only place that can turn on the up arrow, since
				// the enabled branch above decides only down.
				IRule ruleDown = ((RuleListModel) model).getRule(table.getValueAt(row - 1,
						RULE_ID_COLUMN_INDEX).toString());
				b_up.setEnabled(true);
				if (((RuleListModel) model).isRuleEditable(ruleDown) == false)
				{
					b_up.setEnabled(false);
				}

			}
		}

	}
	

	/** Initialize panel. */
	private void jbInit() throws Exception
	{

		// The up and down arrows get raised bevel borders built from the same colours.
		Border upBorder = BorderFactory.createBevelBorder(BevelBorder.RAISED, Color.white, Color.white, new Color(
				118, 118, 122), new Color(169, 170, 175));
		Border downBorder = BorderFactory.createBevelBorder(BevelBorder.RAISED, Color.white, Color.white, new Color(
				118, 118, 122), new Color(169, 170, 175));

		JPanel panelFrame = new JPanel();

		JPanel panelRightButtons = new JPanel();
		JPanel panelMain = new JPanel();
		BorderLayout mainBorderLayout = new BorderLayout();
		GridBagLayout gridBagLayout = new GridBagLayout();
		FlowLayout northFlowLayout = new FlowLayout();
		// The panel's own grid has five rows: filter, table with arrows, add/edit buttons,
		// range/delete/load buttons, and link buttons.
		setLayout(gridBagLayout);
		panelRightButtons.setLayout(new GridBagLayout());

		panelFrame.setBorder(BorderFactory.createLineBorder(UIResources
				.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
		panelFrame.setOpaque(false);
		panelFrame.setLayout(new BorderLayout());
		panelMain.setLayout(mainBorderLayout);

		mainBorderLayout.setHgap(0);

		panelMain.setBackground(Color.white);
		panelRightButtons.setBackground(UIResources.getColorResource("ObjectArea.Button.BG"));

		panelRightButtons.setOpaque(false);

		panelMain.setOpaque(false);
		jScrollTable.setOpaque(false);

		// Every visible label and button text is read from localized resources.
		l_colFilter.setText(GlobalResources.getLocalString("RuleViewExtended.LabelColumnFilter"));
		b_addRule.setText(GlobalResources.getLocalString("RuleViewExtended.buttonAddRule"));
		b_editBasicRule.setText(GlobalResources.getLocalString("RuleViewExtended.buttonEditBasicRule"));
		b_editComplexRule.setText(GlobalResources.getLocalString("RuleViewExtended.buttonEditComplexRule"));
		b_rangeCalculator.setText(GlobalResources.getLocalString("RuleViewExtended.buttonRangeCalculator"));
		b_deleteRule.setText(GlobalResources.getLocalString("RuleViewExtended.buttonDeleteRule"));
		b_loadConfig.setText(GlobalResources.getLocalString("RuleViewExtended.buttonLoadConfig"));

		link_classToCOSMarking.setText(GlobalResources.getLocalString("RuleViewExtended.LinkbuttonClassToCOSMarking"));
		link_vlans.setText(GlobalResources.getLocalString("RuleViewExtended.LinkbuttonVLANs"));
		link_service.setText(GlobalResources.getLocalString("RuleViewExtended.LinkbuttonService"));

		// set default layout parameters
		panelButtonsNorth.setOpaque(false);
		panelButtonsNorth.setLayout(northFlowLayout);
		northFlowLayout.setVgap(1);
		panelButtonsSouth.setOpaque(false);
		panelButtonsSouth.setLayout(new FlowLayout());
		panelLinkButtons.setOpaque(false);
		FlowLayout linkFlowLayout = new FlowLayout();
		linkFlowLayout.setVgap(0);
		panelLinkButtons.setLayout(linkFlowLayout);
		panelFilter.setOpaque(false);
		panelFilter.setLayout(new FlowLayout());
		// set the layout parameters of buttons
		northFlowLayout.setVgap(0);
		northFlowLayout.setHgap(4);
		jScrollTable.getViewport().setBackground(Color.white);
		jScrollTable.setBorder(BorderFactory.createLineBorder(UIResources
				.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));

		// The table area has both a preferred and a minimum size of 840 by 80, so the grid never
		// shrinks it below that.
		jScrollTable.setPreferredSize(new Dimension(840, 80));
		jScrollTable.setMinimumSize(new Dimension(840, 80));
		b_up.setPreferredSize(new Dimension(30, 28));
		
		b_down.setMinimumSize(new Dimension(30, 28));
		b_down.setPreferredSize(new Dimension(30, 18));
		// Replaces the 30 by 28 minimum just set. The down arrow ends at 30 by 18 for both
		// preferred and minimum size, while the up arrow keeps a 30 by 28 preferred size.
		b_down.setMinimumSize(new Dimension(30, 18));

		// set the button colors
		b_down.setBackground(UIResources.getColorResource("ObjectArea.Button.BG"));
		b_down.setForeground(UIResources.getColorResource("ObjectArea.Button.FG"));
		b_up.setBackground(UIResources.getColorResource("ObjectArea.Button.BG"));
		b_up.setForeground(UIResources.getColorResource("ObjectArea.Button.FG"));
		b_up.setBorder(upBorder);
		b_down.setBorder(downBorder);

		// places the buttons and the ScrollPane table on the main panel

		panelMain.add(jScrollTable, BorderLayout.CENTER);
		// The arrow column sits to the left of the table inside panelMain.
		panelMain.add(panelRightButtons, BorderLayout.WEST);

		this.add(panelFilter, new GridBagConstraints(0, 0, 1, 1, 1.0D, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		// The table row spans two grid columns and is the only row with vertical weight, so extra
		// height goes to the table.
		this.add(panelMain, new GridBagConstraints(0, 1, 2, 1, 1.0D, 1.0D, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(5, 4, 0, 4), 0, 0));
		// The button and link rows carry horizontal weight but no fill, so their flow panels keep
		// their preferred size, anchored bottom-right.
		this.add(panelButtonsNorth, new GridBagConstraints(0, 2, 1, 1, 1.0D, 0, GridBagConstraints.SOUTHEAST,
				GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(panelButtonsSouth, new GridBagConstraints(0, 3, 1, 1, 1.0D, 0, GridBagConstraints.SOUTHEAST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(panelLinkButtons, new GridBagConstraints(0, 4, 1, 1, 1.0D, 0, GridBagConstraints.SOUTHEAST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		// The table becomes the scroll pane's viewport content, so its header and scrolling come
		// from jScrollTable.
		jScrollTable.setViewportView(table);

		// adds buttons to corespond panels
		panelButtonsNorth.add(b_addRule, null);
		panelButtonsNorth.add(b_editBasicRule, null);
		panelButtonsNorth.add(b_editComplexRule, null);
		panelButtonsSouth.add(b_rangeCalculator, null);
		panelButtonsSouth.add(b_deleteRule, null);
		panelButtonsSouth.add(b_loadConfig, null);
		panelLinkButtons.add(link_classToCOSMarking, null);
		panelLinkButtons.add(link_vlans, null);
		panelLinkButtons.add(link_service, null);
		panelFilter.add(l_colFilter, null);
		panelFilter.add(cb_colFilter,null);

		// change the size of the Buttons panel

		panelLinkButtons.setMinimumSize(new Dimension(200, 20));
		// The arrows are stacked with an internal height padding of 17. The up arrow is anchored
		// bottom-left of its cell and the down arrow top-left of its cell, so the two meet in the
		// middle.
		panelRightButtons.add(b_up, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.SOUTHWEST,
				GridBagConstraints.NONE, new Insets(2, 0, 0, 5), 0, 17));
		panelRightButtons.add(b_down, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 17));
		jScrollTable.getViewport().setBackground(Color.white);
	} // end of jbInit()

	/**
	 * Dispose this view, i.e. all resources held by this object.
	 */
	public void destroy()
	{
		// Parent cleanup runs first. The details dialog is then disposed and the reference
		// cleared, so a second destroy does not dispose it again.
		super.destroy();
		if (viewDetailsDialog != null)
		{
			viewDetailsDialog.dispose();
			viewDetailsDialog = null;
		}
		// detach the entity table from its data
		table.setEntityTableData(null);
	}

	public void setColumnsFilter(EntityTable table)
	{
		// The choice is matched by its localized text against the resource keys used to fill the
		// combo box. A null selection leaves the columns unchanged.
		String colSelected = ((String) cb_colFilter.getSelectedItem());
		if (colSelected != null)
		{
			if (colSelected.equals(GlobalResources.getLocalString("RuleExtendedTable.BehaviorOnly")))
			{
				// The behaviour-only set shows rule ID, description, pass/drop, the three
				// templates, marking, service and VLAN modification, resized to fit the viewport
				// width. Its rule ID descriptor is built without RULE_ORDER_COMPARATOR.
				table.setColumns(new EntityTable.ColumnDescriptor[]
				
				{ 
						new EntityTable.ColumnDescriptor(RULE_ID_COLUMN,RULE_ID_SIZE),
						new EntityTable.ColumnDescriptor(DESCRIPTION_COLUMN,DESCRIPTION_SIZE),
						new EntityTable.ColumnDescriptor(PASSTOMETER_COLUMN,PASSTOMETER_SIZE),
						new EntityTable.ColumnDescriptor(L2TEMPLATE_COLUMN ,PASSTOMETER_SIZE),
						new EntityTable.ColumnDescriptor(L3TEMPLATE_COLUMN ,PASSTOMETER_SIZE),
						new EntityTable.ColumnDescriptor(ENCAPTEMPLATE_COLUMN ,PASSTOMETER_SIZE),
						new EntityTable.ColumnDescriptor(MARKING_COLUMN,MARKING_SIZE),
						new EntityTable.ColumnDescriptor(SERVICEID_COLUMN,SERVICEID_SIZE),
						new EntityTable.ColumnDescriptor(VLAN_MODIFICATION_COLUMN, 180)
						
						});					 		
				    table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
			}
			else if (colSelected.equals(GlobalResources.getLocalString("RuleExtendedTable.BasicFilter")))
			{
				// The basic set shows rule ID, port, outer VID, outer CoS and IP TOS, resized to
				// fit the viewport width.
				table.setColumns(new EntityTable.ColumnDescriptor[]
				{
						new EntityTable.ColumnDescriptor(RULE_ID_COLUMN,RULE_ID_SIZE), 
						new EntityTable.ColumnDescriptor(PORT_COLUMN, PORT_SIZE),
						new EntityTable.ColumnDescriptor(EXT_VID_AND_MASK_COLUMN,EXT_VID_AND_MASK_SIZE),
						new EntityTable.ColumnDescriptor(EXT_COS_AND_MASK_COLUMN,EXT_COS_AND_MASK_SIZE),
						new EntityTable.ColumnDescriptor(IPTOS_AND_MASK_COLUMN,IPTOS_AND_MASK_SIZE),
						});
				    table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
			}
			else if (colSelected.equals(GlobalResources.getLocalString("RuleExtendedTable.ComplexFilter")))
			{
				// The complex set shows every match field, including MAC, tag, ECI ID, IP and
				// protocol columns. With auto-resize off, these wide columns scroll horizontally
				// instead of being squeezed.
				table.setColumns(new EntityTable.ColumnDescriptor[]
				{ 
						new EntityTable.ColumnDescriptor(RULE_ID_COLUMN,RULE_ID_SIZE), 
						new EntityTable.ColumnDescriptor(MACDST_AND_MASK_COLUMN,MACDST_AND_MASK_SIZE),
						new EntityTable.ColumnDescriptor(MACSRC_AND_MASK_COLUMN, MACSRC_AND_MASK_SIZE),						
						new EntityTable.ColumnDescriptor(EXTTAGTYPE_COLUMN,EXTTAGTYPE_SIZE),
						new EntityTable.ColumnDescriptor(EXT_COS_AND_MASK_COLUMN,EXT_COS_AND_MASK_SIZE),
						new EntityTable.ColumnDescriptor(EXT_VID_AND_MASK_COLUMN,EXT_VID_AND_MASK_SIZE),
						new EntityTable.ColumnDescriptor(ECIID_COLUMN,ECIID_SIZE),
						new EntityTable.ColumnDescriptor(INTTAGTYPE_COLUMN,INTTAGTYPE_SIZE),
						new EntityTable.ColumnDescriptor(INTTAGCOS_AND_MASK_COLUMN,INTTAGCOS_AND_MASK_SIZE),
						new EntityTable.ColumnDescriptor(INTTAGVID_AND_MASK_COLUMN,INTTAGVID_AND_MASK_SIZE),
						new EntityTable.ColumnDescriptor(IPTOS_AND_MASK_COLUMN,IPTOS_AND_MASK_SIZE),
						new EntityTable.ColumnDescriptor(IPDST_AND_MASK_COLUMN,IPDST_AND_MASK_SIZE),
						new EntityTable.ColumnDescriptor(IPSRC_AND_MASK_COLUMN,IPSRC_AND_MASK_SIZE),
						new EntityTable.ColumnDescriptor(TRANSPORT_AND_MASK_COLUMN,TRANSPORT_AND_MASK_SIZE),
						new EntityTable.ColumnDescriptor(PROTDST_AND_MASK_COLUMN,PROTDST_AND_MASK_SIZE),
						new EntityTable.ColumnDescriptor(PROTSRC_AND_MASK_COLUMN,PROTSRC_AND_MASK_SIZE),
						});
				    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			}
			else
			{
				// "All", or any unmatched text, restores the full set for the element's CES
				// support plus the VLAN modification column at position 5, with auto-resize off.
				if(this.model != null && model.getMetaLightNE().isSupported(SupportItem.CES))
					table.setColumns(columnsWithCES);
				else
					table.setColumns(columnsWithoutCES);
				table.addColumnWithIndex(
						new EntityTable.ColumnDescriptor[]{new EntityTable.ColumnDescriptor(VLAN_MODIFICATION_COLUMN, 180)}, 	
						new int[]{5});
				table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			}

		}
	}

	/**
	 * Comman Method that can be used in MEF to clear Selected Entity
	 * 
	 * @param e
	 *            ActionEvent
	 */
	public void buttonClear_actionPerformed(java.awt.event.ActionEvent e)
	{
		// The warning names the rule ID in both the message and the dialog title; the delete runs
		// only if the user confirms.
		if (MessageDialog.showStandAloneWarningDialog(MessageFormat.format(GlobalResources
				.getLocalString("RuleViewExtended.WarnMsgDelete"), getSelectedRule().getRuleId()),
				GlobalResources.getLocalString("MEFViewForAll.Delete") + " " + getSelectedRule().getRuleId()))
		{
			// The delete runs inside a ProcessWindow, and getSelectedRule is called only when the
			// runnable executes, so it deletes whichever rule is selected at that moment.
			ProcessWindow processWindow = new ProcessWindow(model.networkElement);
			processWindow.start(new Runnable()
			{
				public void run()
				{
					((RuleListModel) model).getRuleSet().deleteRule((getSelectedRule()).getRuleId());
				}
			}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
			return;
		}
	}

	/**
	 * Swaps the selected rule with the rule in the row below it.
	 * 
	 * @param e
	 *            ActionEvent
	 */
	public void buttonDown_actionPerformed(java.awt.event.ActionEvent e)
	{
		// The swap runs inside a ProcessWindow with the localized editing message, owned by the
		// top frame.
		ProcessWindow processWindow = new ProcessWindow(model.networkElement);
		processWindow.start(new Runnable()
		{
			public void run()
			{
				// The selected rule is read when the runnable executes, not when the button is
				// pressed.
				Rule ruleSelectUp = ((Rule) (table.getSelectedEntities()[0]));
				try
				{
					// Any failure while reading the row below or swapping is passed on to the
					// process window, and the selection is not moved.
					String ruleIdBelow = table.getModel().getValueAt(table.getSelectedRow() + 1,
							RULE_ID_COLUMN_INDEX).toString();
					((RuleListModel) model).swapRule(ruleSelectUp, ruleIdBelow);
				}
				catch (Exception e)
				{
					throw e;
				}
				// In single-selection mode, setSelectionInterval keeps only its second index. The
				// selection therefore moves to row + 1 and follows the rule that moved down.
				table.getSelectionModel().setSelectionInterval(table.getSelectedRow(), table.getSelectedRow() + 1);
			}
		}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
	}

	/**
	 * Swaps the selected rule with the rule in the row above it.
	 * 
	 * @param e
	 *            ActionEvent
	 */
	public void buttonUp_actionPerformed(java.awt.event.ActionEvent e)
	{
		// Same process-window flow as the down handler, but the swap partner is the row above.
		ProcessWindow processWindow = new ProcessWindow(model.networkElement);
		processWindow.start(new Runnable()
		{
			public void run()
			{
				Rule ruleSelectDown = ((Rule) (table.getSelectedEntities()[0]));
				// The ID of the rule one row up is read from the table model. isSwapLegall enables
				// this button only when a row exists above the selection.
				String ruleIdUp = table.getModel()
						.getValueAt(table.getSelectedRow() - 1, RULE_ID_COLUMN_INDEX).toString();
				((RuleListModel) model).swapRule(ruleSelectDown, ruleIdUp);
				// As in the down handler, only the second index survives single selection, so the
				// selection moves to row - 1.
				table.getSelectionModel().setSelectionInterval(table.getSelectedRow(), table.getSelectedRow() - 1);
			}
		}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
	}

	/**
	 * Renders the service id and description of the rule's service.
	 */
	class ServiceNameCellRenderer extends DefaultTableCellRenderer
	{
		/**
		 * The value is the whole Rule; anything else shows as empty. The text is the service ID,
		 * followed by a comma and the description when one exists: service 7 described as data
		 * shows "7, data". The same text becomes the tooltip.
		 */
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			String text = "";
			if(value instanceof Rule)
			{
				
				Rule rule = (Rule)value;
				if (rule == null || rule.getService() == null)
					{
					text = "";
					}
				else
					{
					text = rule.getService().getServiceId() + ", " + rule.getService().getDescription();
					// leave the description out if no description is available
					String descr = rule.getService().getDescription();
					if (descr != null)
						
						text = rule.getService().getServiceId() + ", " + descr;
					else
						text = rule.getService().getServiceId();
					}
			}
			else
			{
				text = "";
			}
			
			this.setText(text);
			this.setToolTipText(text);
			return this;
		}
	}

	/**
	 * Renderer to show the passtometer value as pass and drop, instead of BoolYN format.
	 */
	private class HandlerRenderer extends DefaultTableCellRenderer
	{

		/**
		 * The value is cast to BoolYN. True shows the localized pass text, false the drop text,
		 * and null an empty cell.
		 */
		public void setValue(Object value)
		{
			if (value != null)
			{
				setText(((BoolYN) value).booleanValue() ? GlobalResources.getLocalString("Rule.Pass") : GlobalResources
						.getLocalString("Rule.Drop"));
			}
			else
			{
				setText("");
			}
		}
	}
	
	/**
	 * Shows a Rule's VLAN action and its new tag values as one comma-joined string, which also
	 * serves as the tooltip.
	 */
	class VLANModificationCellRenderer extends DefaultTableCellRenderer
	{
		/**
		 * @see javax.swing.table.DefaultTableCellRenderer#getTableCellRendererComponent(javax.swing.JTable,
		 *      java.lang.Object, boolean, boolean, int, int)
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column)
		{
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			String text = "";
			if(value instanceof Rule)
			{
				
				Rule rule = (Rule)value;
				if (rule == null || rule.getVlanaction() == null)
				{
					text = "";
				}
				else
				{
					// The fields are joined in the order action, new outer VID, new inner VID, new
					// inner tag type, new inner CoS, with empty text for nulls. An action with
					// only outer VID 100 set gives the action text followed by ,100,,, and a rule
					// with no action shows nothing.
					VLANAction vlanAction = (VLANAction)rule.getVlanaction();
					Integer extVid = rule.getNewexttagvid();
					Integer intVid = rule.getNewinttagvid();
					Integer intCos = rule.getNewinttagcos();
					String intTagType = rule.getNewinttagtype();
					StringBuffer buff = new StringBuffer();
					buff.append(vlanAction);
					buff.append(",");
					buff.append(extVid == null? "" : extVid);
					buff.append(",");
					buff.append(intVid == null? "" : intVid);
					buff.append(",");
					buff.append(intTagType == null? "" : intTagType);
					buff.append(",");
					buff.append(intCos == null? "" : intCos);
					text = buff.toString();
				}
			}
			else
			{
				text = "";
			}
			this.setText(text);
			this.setToolTipText(text);
			return this;
		}

	}

	/**
	 * Formats the values of the rule and mask columns to prepared the text of the columns.
	 */
	private class ValueAndMaskRenderer extends DefaultTableCellRenderer
	{
		/**
		 * Formats value-and-mask cells. It sets selection colours and font, takes the rule at the
		 * rendered row, shows the first value element, and then applies column-specific text and
		 * tooltips.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int rowIndex, int vColIndex)
		{
			JLabel lbl = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex,
					vColIndex);
		
			// A selected cell gets the resource selection colour and the non-bold table font; any
			// other cell gets a white background.
			if (isSelected)
			{
				table.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
				lbl.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
			
				// set font to non-bold font
				lbl.setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
			}
			else
			{
				lbl.setBackground(Color.white);
			}
			setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
			
			// The rule is taken from ruleModel.getRule() at the row index being rendered, so the
			// text depends on table rows lining up with that array. Rows beyond the array keep the
			// default renderer text.
			if (ruleModel.getRule().length > rowIndex)
			{
				IRule rule = ruleModel.getRule()[rowIndex];
				if (rule.isEnabled() == false)
				{
					if (value != null)
					{
						if (value.toString().startsWith("RULE"))
						{
							setText(value.toString());
						}
						else
						{
							setText("");
							setToolTipText("");
						}
					}
						setText("");
						setToolTipText("");
				}

				// A non-null value first shows toString's text, the first array element with ANY
				// or NONE localized. The column-specific branches below may then replace it.
				if (value != null)
				{
					setText(toString(value));
					String toolTipName = "";
					// Rule ID and port get only a tooltip of the column name plus toolTipString.
					// Every other column is recognized by comparing its displayed name with the
					// localized key.
					if (!(table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.getLocalString(RULE_ID_COLUMN))) && !(table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.getLocalString(PORT_COLUMN))))
					{
						if(table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.getLocalString(EXTTAGTYPE_COLUMN)))
						{
							toolTipName = table.getColumnName(vColIndex);
							// For a CESOETH rule, the outer tag type shows the model's bridge tag
							// type instead of the cell value.
							if (rule.getL2Template()!=null && L2Template.CESOETH.getValue().equals(rule.getL2Template().getValue()))
							{
							  
								setText(ruleModel.getBridgeTagType());
								setToolTipText(ruleModel.getBridgeTagType());
								
							}
							else
							{
							setEnabled(true);
							toolTipName = table.getColumnName(vColIndex);
							if (((value != null) && (!value.toString().equalsIgnoreCase(""))))
							{
                                setToolTipText(toolTipName + " " + toolTipString(value));
							}
							}
						}
						else if(table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.getLocalString(INTTAGTYPE_COLUMN)))
						{
							toolTipName = table.getColumnName(vColIndex);
							// For a CESOETH rule, the inner tag type shows a fixed literal and the
							// cell is disabled. Other rules set enabled back to true, because
							// Swing reuses one renderer component for many cells.
							if ((rule.getL2Template()!=null && L2Template.CESOETH.getValue().equals(rule.getL2Template().getValue())))
							{
								
									setText("0x88D8");
									setToolTipText("0x88D8");
								    setEnabled(false);
							}
							else
							{
								setEnabled(true);
								toolTipName = table.getColumnName(vColIndex);
								if (((value != null) && (!value.toString().equalsIgnoreCase(""))))
								{	
								
									setToolTipText(toolTipName + " " + toolTipString(value));
								}
							}						
						}
						else
						{
							// Other columns join value and mask with " & " through
							// toolTipValueMask, but only when the first element is non-empty. For
							// example, {"00:11:22:33:44:55", "FF:FF:FF:00:00:00"} shows
							// "00:11:22:33:44:55 & FF:FF:FF:00:00:00".
							toolTipName = GlobalResources.getLocalString("RuleExtendedTable.ValueAndMask");
							if (((value != null)))
							{
								if (value instanceof String[])
								{
									String[] valueAndMask = (String[]) value;
									if ((valueAndMask[0] != null && !valueAndMask[0].equalsIgnoreCase("")))
									{
										setText(toolTipValueMask(value));
										setToolTipText(toolTipValueMask(value));
									}
								}
								else if ((value != null && !value.toString().equalsIgnoreCase("")))
								{
									setText(toolTipValueMask(value));

									setToolTipText(toolTipValueMask(value));
								}
							}
						}
					}
					else
					{
						toolTipName = table.getColumnName(vColIndex);
						if (((value != null) && (!value.toString().equalsIgnoreCase(""))))
						{
							setToolTipText(toolTipName + " " + toolTipString(value));

						}
					}
					// toString returns localized ANY or NONE, but the comparison here is with the
					// enum names. When they match for an enabled rule whose encap, L2 and L3
					// templates are all UNKNOWN, the cell shows localized N/A.
					if ((toString(value).equalsIgnoreCase(AIDPrefix.ANY.toString()) || toString(value)
							.equalsIgnoreCase(AIDPrefix.NONE.toString()))
							&& rule.isEnabled())
					{
						if (rule.getEncapTemplate()!=null && rule.getEncapTemplate().toString().equals(EncapTemplate.UNKNOWN.toString())
								&& rule.getL2Template().toString().equals(L2Template.UNKNOWN.toString()) && rule.getL3Template().toString().equals(L3Template.UNKNOWN.toString()))
						{
								setText(GlobalResources
								.getLocalString("Rule.NA"));
								setToolTipText(GlobalResources
								.getLocalString("Rule.NA"));
						}
					}

				}
			}
			return this;
		}

		/**
		 * Builds the name-plus-value tooltip text. Array elements are joined with ", ", ANY is
		 * localized and NONE is dropped, so {"10", "20"} gives "10, 20". A single ANY or NONE
		 * value is localized, and null gives empty text.
		 */
		private String toolTipString(Object value)
		{

			if (value != null)
			{
				if (value instanceof String[])
				{
					String[] valueAndMask = (String[]) value;
					StringBuffer buff = new StringBuffer();

					for (int i = 0; i < valueAndMask.length; i++)
					{
						if (buff.length() > 0)
						{
							buff.append(", ");
						}
					        if (valueAndMask[i] != null)
						   {
							if(valueAndMask[i].equalsIgnoreCase(AIDPrefix.ANY.toString()) || valueAndMask[i].equalsIgnoreCase(AIDPrefix.NONE.toString()))
								{
									if(valueAndMask[i].equalsIgnoreCase(AIDPrefix.ANY.toString()))
									buff.append(GlobalResources.getLocalString(AIDPrefix.ANY));
									
								}
							else
								buff.append(valueAndMask[i]);
						   }
					}
					return buff.toString();
				}
				else if (value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString())
						|| value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString()))
				{
					if (value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString()))
						return GlobalResources.getLocalString(AIDPrefix.ANY);
					else
					if (value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString()))
						return GlobalResources.getLocalString(AIDPrefix.NONE);
				}
			}
			else
				return "";
			return value.toString();
		}
		/**
		 * Joins non-null array elements with " & ", localizing ANY and dropping NONE. A separator
		 * is added before every element after the first that is kept. A single ANY or NONE value
		 * is localized, any other value uses its toString, and null gives empty text.
		 */
		private String toolTipValueMask(Object value)
		{
			
			if (value != null)
			{
				if (value instanceof String[])
				{
					String[] valueAndMask = (String[]) value;
					StringBuffer buff = new StringBuffer();
					
					for (int i = 0; i < valueAndMask.length; i++)
					{
						if (valueAndMask[i] != null)
						{
							if (valueAndMask[i].equalsIgnoreCase(AIDPrefix.ANY.toString()) || valueAndMask[i].equalsIgnoreCase(AIDPrefix.NONE.toString()))
							{
								if (valueAndMask[i].equalsIgnoreCase(AIDPrefix.ANY.toString()))
								{
									buff.append(GlobalResources.getLocalString(AIDPrefix.ANY));
								}
							}
							else
							{
								if (i != 0)
								{
									buff.append(" & ");
								}	
								buff.append(valueAndMask[i]);
							}
						}
					}
					return buff.toString();
				}
				else if (value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString())
						|| value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString()))
				{
					if (value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString()))
					{
						return GlobalResources.getLocalString(AIDPrefix.ANY);
					}
					else if (value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString()))
					{
						return GlobalResources.getLocalString(AIDPrefix.NONE);
					}
				}
			}
			else
			{
				return "";
			}
			return value.toString();

		}
		/**
		 * Gives the main cell text. For an array only the first element counts: empty if null,
		 * localized if ANY or NONE. {"ANY", mask} therefore shows the localized ANY, and a plain
		 * value uses its own text.
		 */
		private String toString(Object value)
		{
			if (value != null)
			{
				if (value instanceof String[])
				{
					String[] valueAndMask = (String[]) value;
					String strValue = valueAndMask[0];
					if (strValue == null)
					{
						return "";
                    }
					if(strValue.equalsIgnoreCase(AIDPrefix.ANY.toString()) || strValue.equalsIgnoreCase(AIDPrefix.NONE.toString()))
					{
					  if(strValue.equalsIgnoreCase(AIDPrefix.ANY.toString()))
							return GlobalResources.getLocalString(AIDPrefix.ANY);
					  else if(strValue.equalsIgnoreCase(AIDPrefix.NONE.toString()))
							return GlobalResources.getLocalString(AIDPrefix.NONE);
						
					}
					return strValue;

				}
				else if (value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString())
					|| value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString()))
				{
					if (value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString()))
					return GlobalResources.getLocalString(AIDPrefix.ANY);
					else
					if (value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString()))
					return GlobalResources.getLocalString(AIDPrefix.NONE);
				}

				return value.toString();
			}
			return "";
		}

	}

	/**
	 * Formats the values of the rule and mask columns to prepared the text of the columns.
	 */
	private class FromToRenderer extends DefaultTableCellRenderer
	{
		/**
		 * Formats range and value-and-mask cells. It follows the same colour, font and rule-lookup
		 * steps as ValueAndMaskRenderer, then adds outer VID handling and N/A text that depends on
		 * the L2 template.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int rowIndex, int vColIndex)
		{
			JLabel lbl = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex,
					vColIndex);
		  
			if (isSelected)
			{
				table.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));

				lbl.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
				// set font to non-bold font
				lbl.setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
			}
			else
			{
				lbl.setBackground(Color.white);
			}
			setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
			// As in ValueAndMaskRenderer, the rule is found by render row index, and rows beyond
			// the model's rule array keep the default text.
			if (ruleModel.getRule().length > rowIndex)
			{
				IRule rule = ruleModel.getRule()[rowIndex];
				// If the rule is enabled, show the values of the
				// columns. else hide them.

				if (rule.isEnabled() == false)
				{
					if (value != null)
					{
						if (value.toString().startsWith("RULE"))
						{
							setText(value.toString());
						}
						else
						{
							setText("");
							setToolTipText("");
						}
					}
						setText("");
						setToolTipText("");
				}
				
				if (value != null)
				{
					setText(toString(value));
					String toolTipName = "";
					// Outer VID column: on an element without PWE support, a CESOETH rule shows a
					// fixed literal and a disabled cell. toolTipValueMask returns that string
					// unchanged because it is neither an array nor ANY or NONE.
					if((table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.getLocalString(EXT_VID_AND_MASK_COLUMN))))
					{
						toolTipName = GlobalResources.getLocalString("RuleExtendedTable.ValueAndMask");
                        if (!ruleModel.getMetaLightNE().isSupported(SupportItem.PWE) && rule.getL2Template()!=null && L2Template.CESOETH.getValue().equals(rule.getL2Template().getValue()))
                        {
							setText(toolTipValueMask("4092"));
							setToolTipText(toolTipValueMask("4092"));
							setEnabled(false);
                        }
						else
						{
                           toolTipName = GlobalResources.getLocalString("RuleExtendedTable.ValueAndMask");
                           // Re-enables the reused renderer component, which a previous CESOETH
                           // cell may have disabled.
                           setEnabled(true);
                           if ((value != null))
						   {
							   if (value instanceof String[])
						        {
							      String[] valueAndMask = (String[]) value;
								
							      if ((valueAndMask[0] != null && !valueAndMask[0].equalsIgnoreCase("")))
							      {
								    setText(toolTipValueMask(value));
								    setToolTipText(toolTipValueMask(value));
							      }
						        }
						
							 else if ((value != null))
						     {
								if(!value.toString().equalsIgnoreCase(""))
								{
							       setText(toolTipValueMask(value));
							       setToolTipText(toolTipValueMask(value));
								}
								 }
							 else
							   {
							      setText(toolTipValueMask(""));
							      setToolTipText(toolTipValueMask(""));
							   }
						   }
                         
						}
					}
					else
					{
							// Any other column is formatted through toolTipValueMask once its
							// first element is non-empty.
							toolTipName = GlobalResources.getLocalString("RuleExtendedTable.ValueAndMask");
					
							  if ((value != null))
						{
							if (value instanceof String[])
							{
								String[] valueAndMask = (String[]) value;
					
								if ((valueAndMask[0] != null && !valueAndMask[0].equalsIgnoreCase("")))
								{
									setText(toolTipValueMask(value));
									setToolTipText(toolTipValueMask(value));
								}

							}
							else  if ((value != null && !value.toString().equalsIgnoreCase("")))
							{
								  setText(toolTipValueMask(value));
								  setToolTipText(toolTipValueMask(value));
							 }
						}
					}

					// For an enabled rule whose value is ANY or NONE: all-UNKNOWN templates give
					// N/A; an UNTAGGED L2 template gives N/A in the tag, TOS, transport and
					// protocol columns; a SINGLETAG template gives N/A only in the inner CoS and
					// inner VID columns.
					if ((toString(value).equalsIgnoreCase(AIDPrefix.ANY.toString()) || toString(value)
							.equalsIgnoreCase(AIDPrefix.NONE.toString()))
							&& rule.isEnabled())

					{
						if(rule.getEncapTemplate()!=null)
						{
							if (rule.getEncapTemplate().toString().equals(EncapTemplate.UNKNOWN.toString())
								&& rule.getL2Template().toString().equals(L2Template.UNKNOWN.toString())
								&& rule.getL3Template().toString().equals(L3Template.UNKNOWN.toString()))
								{
								setText(GlobalResources
										.getLocalString("Rule.NA"));
								setToolTipText(GlobalResources
										.getLocalString("Rule.NA"));
								}
							else
							 {
							    if(rule.getL2Template()!=null)
								{
							        if(rule.getL2Template().toString().equals(L2Template.UNTAGGED.toString()))
								   {	
							        	  if ((table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources
							        			  .getLocalString(EXT_COS_AND_MASK_COLUMN)))
								          ||(table.getColumnName(vColIndex).equalsIgnoreCase( GlobalResources.getLocalString(EXT_VID_AND_MASK_COLUMN)))
								          ||(table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.getLocalString(INTTAGCOS_AND_MASK_COLUMN)))
							              ||(table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.getLocalString(INTTAGVID_AND_MASK_COLUMN)))
							              ||(table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.getLocalString(INTTAGTYPE_COLUMN)))
							              ||(table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.getLocalString(IPTOS_AND_MASK_COLUMN)))
							              ||(table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.getLocalString(TRANSPORT_AND_MASK_COLUMN)))
							              ||(table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.getLocalString(PROTDST_AND_MASK_COLUMN)))
							              ||(table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.getLocalString(PROTSRC_AND_MASK_COLUMN)))
							              ||(table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.getLocalString(PROTDST_AND_MASK_COLUMN)))
							              ||(table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.getLocalString(PROTSRC_AND_MASK_COLUMN)))
							        		  )
							        	{
							        		setText(GlobalResources.getLocalString("Rule.NA"));
											setToolTipText(GlobalResources.getLocalString("Rule.NA"));
							        	
							              }	
							     }
							        else if(rule.getL2Template().toString().equals(L2Template.SINGLETAG.toString()))
							        {
							        if ((table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.getLocalString(INTTAGCOS_AND_MASK_COLUMN)))
							    	  ||(table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.getLocalString(INTTAGVID_AND_MASK_COLUMN)))
							           )
							          {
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
		 * Joins kept array elements with "-" only once the buffer already has text, so {"1", "5"}
		 * gives "1-5". ANY is localized and appended without a separator, and NONE is dropped.
		 */
		private String toolTipString(Object value)
		{
			if (value != null)
			{
				if (value instanceof String[])
				{
					String[] valueAndMask = (String[]) value;
					StringBuffer buff = new StringBuffer();

					for (int i = 0; i < valueAndMask.length; i++)
					{
				        if (valueAndMask[i] != null)
					  {
						if(valueAndMask[i].equalsIgnoreCase(AIDPrefix.ANY.toString()) || valueAndMask[i].equalsIgnoreCase(AIDPrefix.NONE.toString()))
					    {
							    if(valueAndMask[i].equalsIgnoreCase(AIDPrefix.ANY.toString()))
								  buff.append(GlobalResources.getLocalString(AIDPrefix.ANY));
								
							
					    }
					    else
						{
							if (buff.length() > 0)
							{
								buff.append("-");
							}
							buff.append(valueAndMask[i]);
						}
					  }
					}
					return buff.toString();
				}
				else if (value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString())
						|| value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString()))
				{
					if (value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString()))
					return GlobalResources.getLocalString(AIDPrefix.ANY);
					else
					if(value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString()))
						return GlobalResources.getLocalString(AIDPrefix.NONE);
				}
			}
			else

				return "";

			return value.toString();
		}

		/**
		 * The last array element is never printed and acts as a flag. When element 2 equals Y,
		 * ignoring case, later elements are joined with " - "; otherwise they are joined with " &
		 * ". {"10", "20", "Y"} gives "10 - 20", and {"10", "20", "N"} gives "10 & 20".
		 */
		private String toolTipValueMask(Object value)
		{
			if (value != null)
			{
		
				if (value instanceof String[])
				{
					String[] valueAndMask = (String[]) value;
					StringBuffer buff = new StringBuffer();
				
					for (int i = 0; i < valueAndMask.length-1; i++)
					{
					  if (valueAndMask[i] != null)
					   {
					     if (valueAndMask[i].equalsIgnoreCase(AIDPrefix.ANY.toString()) || valueAndMask[i].equalsIgnoreCase(AIDPrefix.NONE.toString()))
					    {
							    if(valueAndMask[i].equalsIgnoreCase(AIDPrefix.ANY.toString()))
								{
								  buff.append(GlobalResources.getLocalString(AIDPrefix.ANY));
								}
					    }
					   else
						{
					      // A second element is processed only when the loop bound, length minus
					      // one, exceeds 1, so element 2 is read only for arrays of at least three
					      // elements.
					      if (i != 0)
						  {
							  if (valueAndMask[2] != null && valueAndMask[2].equalsIgnoreCase("Y"))
							  {
							     buff.append(" - ");
							  }
							  else
							  {
								  buff.append(" & ");
							  }
						   }
					       buff.append(valueAndMask[i]);
					  }
					}
			     }	
				return buff.toString();

			}
				else if (value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString())
						|| value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString()))
				{
					if (value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString()))
					return GlobalResources.getLocalString(AIDPrefix.ANY);
					else
					if (value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString()))
					return GlobalResources.getLocalString(AIDPrefix.NONE);
				}
			}
			else
			{
				return "";
			}

			return value.toString();

		}

		/**
		 * Same display rule as ValueAndMaskRenderer.toString: the first array element, with ANY or
		 * NONE localized and null shown as empty.
		 */
		private String toString(Object value)
		{
			if (value != null)
			{
				if (value instanceof String[])
				{
					String[] valueAndMask = (String[]) value;
					String strValue = valueAndMask[0];
					if (strValue == null)
					{
						return "";
                    }
					if(strValue.equalsIgnoreCase(AIDPrefix.ANY.toString()) || strValue.equalsIgnoreCase(AIDPrefix.NONE.toString()))
					{
					  if(strValue.equalsIgnoreCase(AIDPrefix.ANY.toString()))
							return GlobalResources.getLocalString(AIDPrefix.ANY);
					  else if(strValue.equalsIgnoreCase(AIDPrefix.NONE.toString()))
							return GlobalResources.getLocalString(AIDPrefix.NONE);
						
					}
						return strValue;
					}
				else if (value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString())
						|| value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString()))
				{
					if (value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString()))
					return GlobalResources.getLocalString(AIDPrefix.ANY);
					else
					if (value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString()))
					return GlobalResources.getLocalString(AIDPrefix.NONE);
				}

				return value.toString();
			}
			return "";
		}

	}

	/**
	 * Renders the ECI ID column. It uses the same selection colours and row lookup as the other
	 * renderers, but clears the cell for disabled rules.
	 */
	private class ECIDRenderer extends DefaultTableCellRenderer
	{
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int rowIndex, int vColIndex)
		{

			JLabel lbl = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex,
					vColIndex);

			if (isSelected)
			{
				table.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));

				lbl.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
				// set font to non-bold font
				lbl.setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
			}
			else
			{
				lbl.setBackground(Color.white);
			}
			setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));

			// A row past the end of the rule list is returned as the default renderer set it.
			if (ruleModel.getRule().length <= rowIndex)
			{
				return this;
			}
			IRule rule = ruleModel.getRule()[rowIndex];
			// Only enabled rules show text; a disabled rule's cell and tooltip are emptied.
			if (rule.isEnabled())
			{
				setText(toString(value));
				setToolTipText(toString(value));
			}
			else
			{
				setText("");
				setToolTipText("");
			}

			return this;
		}

		/**
		 * With PWE support, an Integer is shown with the DSX1 AID the model maps it to, or alone
		 * when no AID is mapped. Without PWE, the text is built from the same number, so 3 becomes
		 * "3 (DSX1-1-3)". Other non-null values give empty text, and null gives localized N/A.
		 */
		private String toString(Object value)
		{
			String id = "";
			if (value != null)
			{
				if (value instanceof Integer)
				{
					if(ruleModel.isMLSupportPWE())
					{
						CAid aid = ruleModel.getDsx1AidOfECID((Integer)value);
						if (aid != null)
						{
							id = value + " (" + aid + ")";
						}
						else
						{
							id = value + "";
						}
					}
					else
					{
						id = value + " (DSX1-1-" + value + ")";
					}
				}					
				return id;
			}
			return GlobalResources.getLocalString("Rule.NA");
		}
	}

	/**
	 * Initalize button actions
	 */
	public void initButtonsActions()
	{
		// Picking a filter entry rebuilds the table columns at once through setColumnsFilter.
		cb_colFilter.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				setColumnsFilter(table);
			}
		});
		
		// The delete listener is attached only if the DLT RULE command passes the button's
		// permission check at setup time. Otherwise this method adds no listener to the delete
		// button.
		if (b_deleteRule.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.DLT,CommandModifier.RULE)))
		{
			b_deleteRule.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					buttonClear_actionPerformed(e);
				}
			});
		}
		// The load button opens the file-load dialog through DynamicButton, with no action
		// listener added here.
		b_loadConfig.setDialogToInvoke(RuleFileLoadDialogContent.class);
		
		// The range calculator button calls the inherited b_rangeCalculator_actionPerformed
		// handler.
		b_rangeCalculator.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt)
			{
				b_rangeCalculator_actionPerformed();
			}
		});
		
		
		// Unlike delete, the arrow buttons check SWAP RULE permission on every press and show an
		// error dialog when the command is not permitted.
		b_down.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent e)
			{
				if(model.isTl1CommandPermitted(Tl1CommandBuilder.getCommand(CommandVerb.SWAP,CommandModifier.RULE)))
				{
					buttonDown_actionPerformed(e);
				}
				else
				{
					MessageDialog.showErrorDialog(GlobalResources.getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted"));
				}
			}
		});
		b_up.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent e)
			{
				if(model.isTl1CommandPermitted(Tl1CommandBuilder.getCommand(CommandVerb.SWAP,CommandModifier.RULE)))
				{
					buttonUp_actionPerformed(e);
				}
				else
				{
					MessageDialog.showErrorDialog(GlobalResources.getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted"));
				}
			}
		});
		b_editComplexRule.setDialogToInvoke(RuleFileLoadDialogContent.class);
	}
	
}
