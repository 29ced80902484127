/*
 * Shows a device's rule list in a sortable single-selection table, with buttons to add, edit,
 * move, delete and load rules and a combo box that switches between several column sets.
 * setModelObject binds a RuleListModel: it loads the table data, picks the column set by TL1
 * version, inserts the colour-aware columns when supported, fills the filter combo and adds a
 * selection listener that reconfigures the buttons for the selected rule. refreshFromModel
 * rebuilds the columns and then lets setColumnsFilter apply the combo's choice. Cell renderers
 * look rules up in the shared ruleModel to grey out, colour yellow or mark N/A cells.
 * initButtonsActions attaches the combo, delete and range-calculator listeners when it is called.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IRule;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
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
import com.talnoTec.pcgui.comp.NoteLabel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.RuleListModel;
import com.talnoTec.pcgui.model.config.ServiceListModel;
import com.talnoTec.pcgui.model.config.VLANModel;
import com.talnoTec.pcgui.view.dialog.RuleExtendedDetailsDialogContent;
import com.talnoTec.pcgui.view.dialog.RuleExtendedMLNgnDialogContent;
import com.talnoTec.pcgui.view.dialog.RuleFileLoadDialogContent;
import com.talnoTec.pcgui.view.dialog.RuleSDU4xxMoveDialogContent;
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
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * RuleViewExtendedMLNgn is responsible for displaying a list of rules in a table. It
 * has a dialog and buttons through which new rules can be added and existing rules
 * edited and deleted.
 */

public class RuleViewExtendedMLNgn extends RuleViewExtendedParent {

	/**
	 * Every column key below is built from this prefix, e.g. RULE_ID_COLUMN is
	 * "RuleExtendedTable.RuleId". Column renderers and getColumnIndex look columns up by these
	 * keys.
	 */
	private static final String TABLE_NAME = "RuleExtendedTable";
	
	/**
	 * Rule ID is the first column in every column set this class builds, which is what both
	 * index-0 constants rely on.
	 */
	public static final int RULEID_COLUMN_INDEX	= 0;

	// column names
	public static final String RULE_ID_COLUMN = TABLE_NAME + ".RuleId";
	public static final String DESCRIPTION_COLUMN = TABLE_NAME +".Description";
	public static final String PASSTOMETER_COLUMN = TABLE_NAME +".PassToMeter";
	public static final String SERVICEID_COLUMN = TABLE_NAME +".ServiceId";
	public static final String PORT_COLUMN= TABLE_NAME +".Port";
	public static final String MACDST_AND_MASK_COLUMN = TABLE_NAME + ".MacDestAndMask";
	public static final String MACSRC_AND_MASK_COLUMN= TABLE_NAME + ".MacSrcAndMask";
	public static final String INTTAGCOS_AND_MASK_COLUMN= TABLE_NAME + ".IntCosAndMask";
	public static final String INTTAGVID_AND_MASK_COLUMN= TABLE_NAME + ".IntVidAndMask";
	public static final String IPTOS_AND_MASK_COLUMN = TABLE_NAME +".IpTosAndMask";
	public static final String IPDST_AND_MASK_COLUMN = TABLE_NAME +".IpDestAndMask";
	public static final String IPSRC_AND_MASK_COLUMN = TABLE_NAME +".IpSrcAndMask";
	public static final String TRANSPORT_AND_MASK_COLUMN= TABLE_NAME + ".TransportAndMask";
	/**
	 * The two L4 port columns appear only in columns_8_2 and in the 8.2-and-up complex filter, in
	 * place of the ProtDest/ProtSrc columns.
	 */
	public static final String L4_PORT_DST_AND_MASK_COLUMN= TABLE_NAME + ".L4PortDestAndMask";
	public static final String L4_PORT_SRC_AND_MASK_COLUMN= TABLE_NAME + ".L4PortSrcAndMask";
	public static final String PROTDST_AND_MASK_COLUMN = TABLE_NAME +".ProtDestAndMask";
	public static final String PROTSRC_AND_MASK_COLUMN = TABLE_NAME +".ProtSrcAndMask";
	public static final String EXT_COS_AND_MASK_COLUMN = TABLE_NAME +".ExtCosAndMask";
	public static final String EXT_VID_AND_MASK_COLUMN = TABLE_NAME +".ExtVidAndMask";
	/**
	 * setModelObject renames this column to the same key plus ".NGN".
	 */
	public static final String VLAN_MODIFICATION_COLUMN = TABLE_NAME +".Vlanaction";
	public static final String RULE_TYPE_COLUMN = TABLE_NAME +".RuleType";
	public static final String L3TEMPLATE_COLUMN = TABLE_NAME +".L3Template";
	public static final String L2TEMPLATE_COLUMN = TABLE_NAME +".L2Template";
	/**
	 * The DEI and initial-colour columns are not in either fixed array; they are inserted at run
	 * time only when the model supports SupportItem.COLOR_AWARE.
	 */
	public static final String EXT_TAG_DEI_COLUMN = TABLE_NAME +".extTagDei";
	public static final String INIT_COLOR_COLUMN = TABLE_NAME + ".initColor";

	/**
	 * Positions used with addColumnWithIndex are derived from these:
	 * EXT_TAG_INIT_COLOR_COLUMN_INDEX - 2 = 3 for the behaviour filter,
	 * EXT_VID_AND_MASK_COLUMN_INDEX + 6 = 12 in setModelObject and refreshFromModel, and + 7 = 13
	 * in the all-columns filter.
	 */
	public final static int RULE_ID_COLUMN_INDEX = 0;
	public static final int PORT_COLUMN_INDEX = 1;
	public static final int EXT_TAG_INIT_COLOR_COLUMN_INDEX = 5;
	public static final int EXT_VID_AND_MASK_COLUMN_INDEX = 6;
	public static final int INT_TAG_TYPE_COLUMN_INDEX = 7;

	/**
	 * Sorts rules by the number returned by getNumberFromRuleId rather than by the Rule ID text.
	 * Only the Rule ID column of the two fixed arrays carries it; the filtered column sets create
	 * that column without a comparator.
	 */
	public final static Comparator<Object> RULE_ORDER_COMPARATOR
            = new Comparator<Object>() {
              public int compare(Object o1, Object o2) {
                // When either argument is null, is not given a Rule ID, or has a null Rule ID, the
                // result is 1, so the first argument is reported as the greater one whatever the
                // order.
                if (o1 == null || o2 == null || (Rule)o1 == null || (Rule)o2 ==null || ((Rule)o1).getRuleId() ==null || ((Rule)o2).getRuleId() ==null)
                  return 1;
                else  {
                  // Compares the ids as integers: numbers 3 and 12 give a negative result, so 3
                  // sorts first, while a plain text compare of "3" and "12" would put 12 first.
                  return new Integer(((Rule)o1).getNumberFromRuleId()).compareTo(new Integer(((Rule)o2).getNumberFromRuleId()));
                }
              }
              // This comparator reports itself unequal to every object, itself included.
              public boolean equals(Object obj) {
                return false;
              }
            };
	
	/**
	 * Column widths handed to EntityTable.ColumnDescriptor. Several columns borrow another
	 * column's width: the L2 and L3 template columns use PASSTOMETER_SIZE (61), Rule Type uses
	 * SERVICEID_SIZE (79), and the L4 port columns use the ProtDest and ProtSrc widths.
	 */
	public static final int RULE_ID_SIZE = 56;
	
	public static final int DESCRIPTION_SIZE = 99;
	
	public static final int PASSTOMETER_SIZE = 61;
	
	public static final int SERVICEID_SIZE = 79;

	public static final int MARKING_SIZE = 79;
	
	public static final int PORT_SIZE = 72;
	
	/**
	 * The MAC destination and source columns are the widest (136 each), since they show a value
	 * joined with its mask.
	 */
	public static final int MACDST_AND_MASK_SIZE = 136;
	
	public static final int MACSRC_AND_MASK_SIZE = 136;

	public static final int EXTTAGTYPE_SIZE = 85;
	
	public static final int EXT_COS_AND_MASK_SIZE = 122;
	
	public static final int EXT_VID_AND_MASK_SIZE = 122;

	public static final int INTTAGTYPE_SIZE = 97;
	
	public static final int INTTAGCOS_AND_MASK_SIZE = 91;

	public static final int INTTAGVID_AND_MASK_SIZE = 96;

	public static final int IPTOS_AND_MASK_SIZE = 113;
	
	public static final int IPDST_AND_MASK_SIZE = 86;
	
	public static final int IPSRC_AND_MASK_SIZE = 93;
	
	public static final int TRANSPORT_AND_MASK_SIZE = 93;

	public static final int PROTDST_AND_MASK_SIZE = 94;
	
	public static final int PROTSRC_AND_MASK_SIZE = 93;
	
	public static final int EXT_DEI_SIZE = 75;
	
	public static final int INIT_COLOR_SIZE = 61;
	
   	public static final int VLAN_MODIFICATION_SIZE = 81;
       
	/**
	 * Full 21-column set for devices below TL1 8.2: rule identity and behaviour first, then the
	 * match fields, ending with protocol destination and source.
	 */
	private static final EntityTable.ColumnDescriptor[] columns =  new EntityTable.ColumnDescriptor[] {
		    new EntityTable.ColumnDescriptor(RULE_ID_COLUMN, RULE_ID_SIZE, RULE_ORDER_COMPARATOR),
			new EntityTable.ColumnDescriptor(DESCRIPTION_COLUMN, DESCRIPTION_SIZE),
			new EntityTable.ColumnDescriptor(PASSTOMETER_COLUMN, PASSTOMETER_SIZE),
			new EntityTable.ColumnDescriptor(L2TEMPLATE_COLUMN, PASSTOMETER_SIZE),
			new EntityTable.ColumnDescriptor(L3TEMPLATE_COLUMN, PASSTOMETER_SIZE),
			new EntityTable.ColumnDescriptor(SERVICEID_COLUMN, SERVICEID_SIZE),	
			new EntityTable.ColumnDescriptor(RULE_TYPE_COLUMN, SERVICEID_SIZE),
			new EntityTable.ColumnDescriptor(VLAN_MODIFICATION_COLUMN, VLAN_MODIFICATION_SIZE),
			new EntityTable.ColumnDescriptor(PORT_COLUMN, PORT_SIZE),	
			new EntityTable.ColumnDescriptor(MACDST_AND_MASK_COLUMN, MACDST_AND_MASK_SIZE),	
			new EntityTable.ColumnDescriptor(MACSRC_AND_MASK_COLUMN, MACSRC_AND_MASK_SIZE),	
			new EntityTable.ColumnDescriptor(EXT_COS_AND_MASK_COLUMN, EXT_COS_AND_MASK_SIZE),	
			new EntityTable.ColumnDescriptor(EXT_VID_AND_MASK_COLUMN, EXT_VID_AND_MASK_SIZE),		
			new EntityTable.ColumnDescriptor(INTTAGCOS_AND_MASK_COLUMN, INTTAGCOS_AND_MASK_SIZE),		
			new EntityTable.ColumnDescriptor(INTTAGVID_AND_MASK_COLUMN, INTTAGVID_AND_MASK_SIZE),	
			new EntityTable.ColumnDescriptor(IPTOS_AND_MASK_COLUMN, IPTOS_AND_MASK_SIZE),		
			new EntityTable.ColumnDescriptor(IPDST_AND_MASK_COLUMN, IPDST_AND_MASK_SIZE),	
			new EntityTable.ColumnDescriptor(IPSRC_AND_MASK_COLUMN, IPSRC_AND_MASK_SIZE),
			new EntityTable.ColumnDescriptor(TRANSPORT_AND_MASK_COLUMN, TRANSPORT_AND_MASK_SIZE),	
			new EntityTable.ColumnDescriptor(PROTDST_AND_MASK_COLUMN, PROTDST_AND_MASK_SIZE),
			new EntityTable.ColumnDescriptor(PROTSRC_AND_MASK_COLUMN, PROTSRC_AND_MASK_SIZE)
			};
	
	/**
	 * Same 21 columns as the array above except the last two, which are L4 port destination and
	 * source; chosen wherever isTl1VerSupport_8_2_0andUp() is true.
	 */
	private static final EntityTable.ColumnDescriptor[] columns_8_2 =  new EntityTable.ColumnDescriptor[] {
		    new EntityTable.ColumnDescriptor(RULE_ID_COLUMN, RULE_ID_SIZE, RULE_ORDER_COMPARATOR),
			new EntityTable.ColumnDescriptor(DESCRIPTION_COLUMN, DESCRIPTION_SIZE),
			new EntityTable.ColumnDescriptor(PASSTOMETER_COLUMN, PASSTOMETER_SIZE),
			new EntityTable.ColumnDescriptor(L2TEMPLATE_COLUMN, PASSTOMETER_SIZE),
			new EntityTable.ColumnDescriptor(L3TEMPLATE_COLUMN, PASSTOMETER_SIZE),
			new EntityTable.ColumnDescriptor(SERVICEID_COLUMN, SERVICEID_SIZE),	
			new EntityTable.ColumnDescriptor(RULE_TYPE_COLUMN, SERVICEID_SIZE),
			new EntityTable.ColumnDescriptor(VLAN_MODIFICATION_COLUMN, VLAN_MODIFICATION_SIZE),
			new EntityTable.ColumnDescriptor(PORT_COLUMN, PORT_SIZE),	
			new EntityTable.ColumnDescriptor(MACDST_AND_MASK_COLUMN, MACDST_AND_MASK_SIZE),	
			new EntityTable.ColumnDescriptor(MACSRC_AND_MASK_COLUMN, MACSRC_AND_MASK_SIZE),	
			new EntityTable.ColumnDescriptor(EXT_COS_AND_MASK_COLUMN, EXT_COS_AND_MASK_SIZE),	
			new EntityTable.ColumnDescriptor(EXT_VID_AND_MASK_COLUMN, EXT_VID_AND_MASK_SIZE),		
			new EntityTable.ColumnDescriptor(INTTAGCOS_AND_MASK_COLUMN, INTTAGCOS_AND_MASK_SIZE),		
			new EntityTable.ColumnDescriptor(INTTAGVID_AND_MASK_COLUMN, INTTAGVID_AND_MASK_SIZE),	
			new EntityTable.ColumnDescriptor(IPTOS_AND_MASK_COLUMN, IPTOS_AND_MASK_SIZE),		
			new EntityTable.ColumnDescriptor(IPDST_AND_MASK_COLUMN, IPDST_AND_MASK_SIZE),	
			new EntityTable.ColumnDescriptor(IPSRC_AND_MASK_COLUMN, IPSRC_AND_MASK_SIZE),
			new EntityTable.ColumnDescriptor(TRANSPORT_AND_MASK_COLUMN, TRANSPORT_AND_MASK_SIZE),
			new EntityTable.ColumnDescriptor(L4_PORT_DST_AND_MASK_COLUMN, PROTDST_AND_MASK_SIZE),
			new EntityTable.ColumnDescriptor(L4_PORT_SRC_AND_MASK_COLUMN, PROTSRC_AND_MASK_SIZE)
			};

	// panels
	private final JPanel panelButtonsNorth = new JPanel();
	/**
	 * With panelButtonsNorth above, these panels hold the lower button row, the VLAN and service
	 * link buttons, and the filter label with its combo box; jbInit places them in the grid.
	 */
	private final JPanel panelButtonsSouth = new JPanel();
	private final JPanel panelLinkButtons = new JPanel();
    private final JPanel panelFilter = new JPanel();

	// dynamic buttons
	private final DynamicButton buttonMove = new DynamicButton();
	/**
	 * b_addRule and buttonMove are not bound to the table with setEntityTable in the constructor;
	 * the selection listener in setModelObject enables and disables them directly.
	 */
	private final DynamicButton b_addRule= new DynamicButton();
	private final DynamicButton b_editBasicRule = new DynamicButton();
	private final DynamicButton b_editComplexRule = new DynamicButton();
	private final DynamicButton b_rangeCalculator = new DynamicButton();
	private final DynamicButton b_deleteRule = new DynamicButton();
	private final DynamicButton b_loadConfig = new DynamicButton();
	
	

	// link buttons
	private final LinkButton link_vlans = new LinkButton();
	private final LinkButton link_service = new LinkButton();
	
	/**
	 * Shown under the table; the renderers paint a cell yellow when its rule's getRuleIntegrity()
	 * is false.
	 */
	private final NoteLabel noteYellow = new NoteLabel(GlobalResources.getLocalString("RuleViewExtendedMLNgn.Note.YelloColor"));
	
	/**
	 * Created by EntityTable's factory; jbInit puts the table into its viewport and sizes it.
	 */
	private final JScrollPane jScrollTable = EntityTable.createScrollPaneForEntityTable();
	
	/**
	 * Filled with four localized items in setModelObject; setColumnsFilter matches the selected
	 * item against the same localized strings.
	 */
	private final DialogComboBox cb_colFilter = new DialogComboBox();
	
	private final FieldLabel l_colFilter = new FieldLabel();

	/**
	 * Typed copy of the bound model. ValueAndMaskRenderer and FromToRenderer read rules from it by
	 * row, and it stays null until setModelObject gets a non-null model.
	 */
	private RuleListModel ruleModel;

	/**
	 * Refreshed by refreshFromModel and disposed by destroy, in each case only when non-null.
	 */
	private RuleExtendedDetailsDialogContent viewDetailsDialog = null;	
	private final EntityTable table = new EntityTable();
	

	/**
	 * Creates a new RuleViewExtendedMLNgn.
	 */
	public RuleViewExtendedMLNgn() {
		// The view type specifier is passed up first, before the label formats and components are
		// set up.
		super(ConfigViewTypeSpecifier.RULE_EXTENDED_LIST_MLNGN);
		// Tree label and title formats come from localized patterns.
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("RuleViewExtended.TreeLabelFormat"));
		titleFormat = new MessageFormat(GlobalResources.getLocalString("RuleViewExtended.TitleFormat"));
		
		// A failure in jbInit is printed and construction carries on, so the view can exist with a
		// partly built layout.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Binding these five buttons to the table lets DynamicButton react to the table's
		// selection; add and move are left unbound.
		b_editBasicRule.setEntityTable(table);
		b_editComplexRule.setEntityTable(table);
		b_rangeCalculator.setEntityTable(table);
		b_deleteRule.setEntityTable(table);
		b_loadConfig.setEntityTable(table);
		
		// The same enable criterion value, 1, is given to the two edit buttons, delete and load;
		// its meaning lies in DynamicButton.
		b_editBasicRule.setEnableCriterion(1);
		b_editComplexRule.setEnableCriterion(1);
		b_deleteRule.setEnableCriterion(1);
		b_loadConfig.setEnableCriterion(1);
		
		// Six buttons are kept disabled when the view is read-only; buttonMove is not configured
		// here.
		b_addRule.setEnabledOnReadOnly(false);
		b_editBasicRule.setEnabledOnReadOnly(false);
		b_editComplexRule.setEnabledOnReadOnly(false);
		b_rangeCalculator.setEnabledOnReadOnly(false);
		b_deleteRule.setEnabledOnReadOnly(false);
		b_loadConfig.setEnabledOnReadOnly(false);


		// Single selection is required by getSelectedRule, the move handlers and the delete
		// confirmation, which all act on entry 0 of the selected entities.
		table.setRowSelectionAllowed(true);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getTableHeader().setResizingAllowed(true);
		
		// Renderers are registered by column key, so a renderer follows its column into whichever
		// column set is active; keys not currently in the table, such as the colour-aware ones,
		// are registered as well.
		table.setColumnRenderer(SERVICEID_COLUMN, new ServiceNameCellRenderer());
		table.setColumnRenderer(PASSTOMETER_COLUMN, new HandlerRenderer());
		table.setColumnRenderer(RULE_ID_COLUMN, new ValueAndMaskRenderer());
		table.setColumnRenderer(PORT_COLUMN, new ValueAndMaskRenderer());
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
		
		table.setColumnRenderer(L4_PORT_DST_AND_MASK_COLUMN, new FromToRenderer());
		table.setColumnRenderer(L4_PORT_SRC_AND_MASK_COLUMN, new FromToRenderer());
		table.setColumnRenderer(INIT_COLOR_COLUMN, new InitColorRenderer());
		table.setColumnRenderer(VLAN_MODIFICATION_COLUMN, new VLANModificationCellRenderer());
		table.setColumnRenderer(EXT_TAG_DEI_COLUMN, new DEIResourcesRenderer());
		
		// The same selection colour is set again in refreshFromModel and by every renderer when
		// painting a selected cell.
		table.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
		
	}

	/** @inheritDoc */
	public void setModelObject(ConfigScreenModel model) {
		// The superclass is given the model first, including null.
		super.setModelObject(model);
		
		// A null model clears the table and skips all column and listener setup, so ruleModel
		// keeps its previous value.
		if( model == null ) {
			table.setEntityTableData(null);
			return;
		}
		
		// The cast fails with ClassCastException for any model that is not a RuleListModel.
		ruleModel = (RuleListModel) model;
		
		table.setEntityTableData((model==null) ? null : ((RuleListModel) model).getTableData());
		
		// Default sorting on Rule ID uses RULE_ORDER_COMPARATOR, which only the two fixed arrays
		// attach to that column.
		table.setDefaultSortingColumn(RULE_ID_COLUMN);
		if( model != null) {
			// Devices at TL1 8.2 and up get the L4 port columns; older ones get the protocol
			// columns.
			if (model.getMetaLightNE().getIProductSupport().isTl1VerSupport_8_2_0andUp()) {
				table.setColumns(columns_8_2);
			} else {
				table.setColumns(columns);
			}
			
			// creating optional columns that depend on the product and version support.
			if (model.isSupported(SupportItem.COLOR_AWARE)) {
				// Both colour-aware columns are inserted in one call, at positions 5 and 6 + 6 =
				// 12.
				table.addColumnWithIndex(new EntityTable.ColumnDescriptor[]{
						new EntityTable.ColumnDescriptor(INIT_COLOR_COLUMN, INIT_COLOR_SIZE),
						new EntityTable.ColumnDescriptor(EXT_TAG_DEI_COLUMN, EXT_DEI_SIZE)}, 
					 new int[] {EXT_TAG_INIT_COLOR_COLUMN_INDEX, EXT_VID_AND_MASK_COLUMN_INDEX + 6});
			}
		}
		
		// The index is looked up by key after the column set is chosen, so the rename applies to
		// the column where it now sits.
		table.setColumnName(table.getColumnIndex(VLAN_MODIFICATION_COLUMN), VLAN_MODIFICATION_COLUMN + ".NGN");
		
		// The filter is later matched by comparing these localized strings, so setColumnsFilter
		// must read the same resource keys. Items are cleared and inserted again on every call, at
		// positions 0 to 3.
		String s1 = GlobalResources.getLocalString("RuleExtendedTable.ALL");
		String s2 = GlobalResources.getLocalString("RuleExtendedTable.BehaviorOnly");
		String s3 = GlobalResources.getLocalString("RuleExtendedTable.BasicFilter");
		String s4 = GlobalResources.getLocalString("RuleExtendedTable.ComplexFilter");
		cb_colFilter.removeAllItems();
		cb_colFilter.insertItemAt(s1, 0);
		cb_colFilter.insertItemAt(s2, 1);
		cb_colFilter.insertItemAt(s3, 2);
		cb_colFilter.insertItemAt(s4, 3);
		cb_colFilter.setSelectedItem(s1);
		
		// add listener to the table 
		table.getSelectionModel().addListSelectionListener(
				new ListSelectionListener() {
					// Every call to setModelObject registers one more listener on the same
					// selection model. Events still being adjusted, and events that leave nothing
					// selected, are ignored here.
					public void valueChanged(ListSelectionEvent e) {
						if( e.getValueIsAdjusting() || table.getSelectedEntities().length == 0 )
							return;
						
						// update the buttons on the swing thread
						SwingUtilities.invokeLater(new Runnable() {
							// The selection is read again when the runnable runs, since it can
							// change between the event and this later run on the Swing thread.
							public void run() {
								
								// if nothing selected - disable
								if( table.getSelectedEntities().length == 0 ) {
									// With nothing selected, the edit, delete and move buttons are
									// disabled; the add button is left as it was.
									b_editBasicRule.setEnabled(false);
									b_editComplexRule.setEnabled(false);
									b_deleteRule.setEnabled(false);
									buttonMove.setEnabled(false);
								}					
								else {
									// setup the commands for the add and edit buttons
									if( getSelectedRule() != null) {
										//buttonNew

										b_addRule.setDialogToInvoke(RuleExtendedMLNgnDialogContent.class);
										// Add and basic edit open the same dialog class and differ
										// only in the "ADD" or "EDIT" argument; complex edit adds
										// the second argument "Complex".
										b_addRule.setArgs("ADD");
										b_addRule.setTl1Commands(RuleExtendedMLNgnDialogContent.getTl1Command());
										
										//buttonBasic
										b_editBasicRule.setDialogToInvoke(RuleExtendedMLNgnDialogContent.class);
										b_editBasicRule.setArgs("EDIT");
										b_editBasicRule.setTl1Commands(RuleExtendedMLNgnDialogContent.getTl1Command());
										
										//buttonAdvanced
										b_editComplexRule.setDialogToInvoke(RuleExtendedMLNgnDialogContent.class);
										b_editComplexRule.setArgs("EDIT","Complex");
										b_editComplexRule.setTl1Commands(RuleExtendedMLNgnDialogContent.getTl1Command());
									}
									else {
										// When no Rule is selected, all three buttons drop their
										// current command.
										b_editBasicRule.resetCurrentCommand();
										b_editComplexRule.resetCurrentCommand();
										b_addRule.resetCurrentCommand();
									}
									// set up the move button according to the rule selected	
									if ( isButtonEnable() && isRuleToMove() ){
										if(model.isAdminable())
											buttonMove.setEnabled(true);
									}
									else 
										buttonMove.setEnabled(false);
									// set up the add buttons according to the rule selected		
									if (!isButtonEnable() && !isFirstRestricted())
										b_addRule.setEnabled(false);
									else if (model.isAdminable()) 
										b_addRule.setEnabled(true);
									// By this point add has been disabled when the rule is neither
									// editable nor first-restricted, and otherwise enabled for an
									// adminable model. At the rule limit it is enabled again with
									// an error message key, instead of being left disabled.
									if (isMaxRule())
										if(model.isAdminable()) {
											b_addRule.setErrorMessage("RuleViewSDU4xx.ErrorMSG.TooManyRules");
											b_addRule.setEnabled(true);
										}
								}
							}
						});
					}
				}
		);
		
		// hide the service link button for TL1 version 6.2 and up
		if( model != null && model.getMetaLightNE().getIProductSupport().isTl1VerSupport_6_2_0andUp()) {
			// The service link is hidden from TL1 6.2 and up and is never made visible again in
			// this class.
			link_service.setVisible(false);
		}
	}

	/**
	 * Version support is not used by this view; column choices come from the model's product
	 * support instead.
	 */
	@Override
	public void setVersionSupport(MLSupport mlSupport) {
		// nothing to do
		
	}
	
	/**
	 * Rebuilds the columns, refreshes the table and then applies the combo's filter, so the filter
	 * decides which columns finally show.
	 */
	public void refreshFromModel() {
		// refresh the table
		super.refreshFromModel();
		// With no model, only the superclass refresh runs.
		if( model == null )
			return;
		
		// This repeats the column choice from setModelObject so that the columns still match the
		// device if setColumnsFilter finds no combo selection.
		if (model.getMetaLightNE().getIProductSupport().isTl1VerSupport_8_2_0andUp()) {
			table.setColumns(columns_8_2);
		} else {
			table.setColumns(columns);
		}

		if (model.isSupported(SupportItem.COLOR_AWARE)) {
			table.addColumnWithIndex(new EntityTable.ColumnDescriptor[]{
					new EntityTable.ColumnDescriptor(INIT_COLOR_COLUMN, INIT_COLOR_SIZE),
					new EntityTable.ColumnDescriptor(EXT_TAG_DEI_COLUMN, EXT_DEI_SIZE)}, 
				 new int[] {EXT_TAG_INIT_COLOR_COLUMN_INDEX, EXT_VID_AND_MASK_COLUMN_INDEX + 6});
		}

		// setColumnsFilter replaces the columns just set whenever the combo has a selection; with
		// the "all" item it inserts the colour-aware columns at 5 and 13 rather than 5 and 12.
		table.refresh();
		setColumnsFilter(table);
		
		// refresh the details dialog if exist
		if( viewDetailsDialog != null )
			viewDetailsDialog.refresh((RuleListModel)model);
		// Resets the selection colour after the refresh.
		table.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
		// navigate to the attached or peer device according to the model
		link_vlans.setActionCommand("navigate:" + (model.getMetaLightNE().isAttached() ? "attached" : "peer") + ":" + VLANModel.class.getName());
		link_service.setActionCommand("navigate:" + (model.getMetaLightNE().isAttached() ? "attached" : "peer") + ":" + ServiceListModel.class.getName());
	}
	
	/**
	 * Returns a reference to the selected entities in the view.
	 * @return A list of the selected entities.
	 */
	public IAgentEntity[] getSelectedEntities() {
		// Delegates to the table, so the result holds at most one entity under single selection.
		return table.getSelectedEntities();
	}
	
	/**
	 * Returns the first selected entity cast to Rule, or null when nothing is selected; it casts
	 * without checking the entity's type.
	 */
	public Rule getSelectedRule() {
		if (table.getSelectedEntities().length == 0)
			return null;
		return (Rule) table.getSelectedEntities()[0];
	}
	/**
	 * True when nothing is selected or the model's isRuleEditable accepts the selected rule;
	 * isButtonEnable below asks isARuleEditable instead.
	 */
	public boolean isButtonEnables() {		
		if (getSelectedRule() != null && !((RuleListModel)model).isRuleEditable(getSelectedRule()))
			return false;
		return true;
	}
	
	/**
	 * Needs a selected rule. For any selected rule the result is that rule's isEnabled() value,
	 * since the early false return only fires when isEnabled() is already false.
	 */
	public boolean isEditable() {		
		if (getSelectedRule() != null && !((RuleListModel)model).isRuleEditable(getSelectedRule()) && !getSelectedRule().isEnabled() )
			return false;

		return getSelectedRule().isEnabled();
	}
	
	/**
	 * Reads the enabled flag of the given rule, not of the selection.
	 */
	public boolean isCesRuleEnabled(IRule rule) {		
		return rule.isEnabled();	
	}
	
	/**
	 * Passes the current selection, which may be null, to the model.
	 */
	public boolean isRuleCanEnterDelete() {
		return ((RuleListModel)model).isRuleCanEnterDelete(getSelectedRule());
	}
	
	//Component  initialization
	private void jbInit() throws Exception {
		BorderFactory.createBevelBorder(
				BevelBorder.RAISED,
				Color.white,Color.white,new Color(118,118,122),new Color(169,170,175));
		BorderFactory.createBevelBorder(
				BevelBorder.RAISED,
				Color.white,Color.white,new Color(118,118,122),new Color(169,170,175));		
		
		JPanel panelButtons = new JPanel();
		JPanel mainPanel = new JPanel();
		BorderLayout borderLayout3 = new BorderLayout();
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		FlowLayout flowLayout1 = new FlowLayout();
		// The view uses a grid: row 0 is the filter, row 1 the table, rows 2 and 3 the two button
		// rows, and row 4 is shared by the link buttons and the yellow note.
		this.setLayout(gridBagLayout1);
		panelButtons.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
		panelButtons.setOpaque(false);
		panelButtons.setLayout(new BorderLayout());
		mainPanel.setLayout(borderLayout3);
		borderLayout3.setHgap(0);
		mainPanel.setBackground(Color.white);
		mainPanel.setOpaque(false);
		jScrollTable.setOpaque(false);

		// All visible texts come from localized resources; add and move reuse the SDU4XX keys.
		l_colFilter.setText(GlobalResources.getLocalString("RuleViewExtended.LabelColumnFilter"));
		
		b_addRule.setText(GlobalResources.getLocalString("RuleViewSDU4XX.buttonAdd"));
		b_editBasicRule.setText(GlobalResources.getLocalString("RuleViewExtended.buttonEditBasicRule"));
		b_editComplexRule.setText(GlobalResources.getLocalString("RuleViewExtended.buttonEditComplexRule"));
		b_rangeCalculator.setText(GlobalResources.getLocalString("RuleViewExtended.buttonRangeCalculator"));
		b_deleteRule.setText(GlobalResources.getLocalString("RuleViewExtended.buttonDeleteRule"));
		b_loadConfig.setText(GlobalResources.getLocalString("RuleViewExtended.buttonLoadConfig"));
		buttonMove.setText(GlobalResources.getLocalString("RuleViewSDU4XX.buttonMove"));
		link_vlans.setText(GlobalResources.getLocalString("RuleViewExtended.LinkbuttonVLANs"));
		link_service.setText(GlobalResources.getLocalString("RuleViewExtended.LinkbuttonService"));
		
		
		panelButtonsNorth.setOpaque(false);
		panelButtonsNorth.setLayout(flowLayout1);
		flowLayout1.setVgap(1);
		panelButtonsSouth.setOpaque(false);
		panelButtonsSouth.setLayout(new FlowLayout());
		panelLinkButtons.setOpaque(false);
		FlowLayout flowLayoutLinks = new FlowLayout();
		flowLayoutLinks.setVgap(0);
		panelLinkButtons.setLayout(flowLayoutLinks);

		panelFilter.setOpaque(false);
		panelFilter.setLayout(new FlowLayout());
		
		// This replaces the vertical gap of 1 set above, so the upper button row ends up with no
		// vertical gap.
		flowLayout1.setVgap(0);
		
		flowLayout1.setHgap(4);
		jScrollTable.getViewport().setBackground(Color.white);
		jScrollTable.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
		// Preferred and minimum sizes are both 840 by 80, so the grid never shrinks the table
		// below that.
		jScrollTable.setPreferredSize(new Dimension(840,80));
		jScrollTable.setMinimumSize(new Dimension(840,80));
		mainPanel.add(jScrollTable, BorderLayout.CENTER);
		
		// The filter sits alone in column 0 of row 0, anchored west and not stretched.
		add(panelFilter, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		// The table panel spans both grid columns and is the only component with vertical weight
		// 1.0, so it takes all extra height.
		add(mainPanel, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0
	            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 4, 0, 4), 0, 0));
		// The upper button row sits in column 1, anchored south-east; its left inset of -20 lets
		// it extend 20 pixels into the neighbouring cell.
		add(panelButtonsNorth, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
	            ,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets( 5, -20, 0, 2), 0, 0));
		add(panelButtonsSouth, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
	            ,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0), 0, 0));

		JPanel panelNotes = new JPanel();	
		panelNotes.setLayout(new GridBagLayout());
		GridBagConstraints rightCons = new GridBagConstraints(0, 4, 2, 1, 1.0, 0.0
				            ,GridBagConstraints.SOUTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
		
		// The link buttons and the note share row 4: the note spans both columns anchored
		// south-west, and the links sit in column 1 anchored south-east.
		add(panelLinkButtons, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
	            ,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		add(noteYellow, new GridBagConstraints(0, 4, 2, 1, 1.0, 0.0
	            ,GridBagConstraints.SOUTHWEST, GridBagConstraints.BOTH, new Insets(5, 10, 0, 0), 0, 0));
		jScrollTable.setViewportView(table);
		// The upper row holds move, add and both edits; the lower row holds range calculator,
		// delete and load.
		panelButtonsNorth.add(buttonMove, null);
		panelButtonsNorth.add(b_addRule, null);
		panelButtonsNorth.add(b_editBasicRule, null);
		panelButtonsNorth.add(b_editComplexRule, null);		
		panelButtonsSouth.add(b_rangeCalculator, null);
		
		panelButtonsSouth.add(b_deleteRule, null);
		panelButtonsSouth.add(b_loadConfig, null);
		
		panelLinkButtons.add(link_vlans, null);
		panelLinkButtons.add(link_service, null);
		panelFilter.add(l_colFilter, null);
		panelFilter.add(cb_colFilter, null);
		panelLinkButtons.setMinimumSize(new Dimension(200, 20));
		jScrollTable.getViewport().setBackground(Color.white);
	
	}

	/**
	 * Called when this view is about to be destroyed.
	 */
	public void destroy() {
		// The superclass is torn down first, then the details dialog is disposed and dropped so a
		// later refresh does not touch it.
		super.destroy();
		if( viewDetailsDialog != null ) {
			viewDetailsDialog.dispose();
			viewDetailsDialog = null;
		}
		// just to be sure
		table.setEntityTableData(null);
	}

	/**
	 * Chooses the table's columns from the combo's selected text; nothing changes when the combo
	 * has no selection. Every branch except the basic filter reads model, so it needs a model
	 * bound.
	 */
	public void setColumnsFilter(EntityTable table) {
		String colSelected = (String) cb_colFilter.getSelectedItem();
		if (colSelected != null){		
			// Behaviour view: rule identity, pass or drop, templates, type, service and VLAN
			// action, resized to fit the panel width.
			if (colSelected.equals(GlobalResources.getLocalString("RuleExtendedTable.BehaviorOnly"))){
					table.setColumns(new EntityTable.ColumnDescriptor[] {
				    		new EntityTable.ColumnDescriptor(RULE_ID_COLUMN, RULE_ID_SIZE),
							new EntityTable.ColumnDescriptor(DESCRIPTION_COLUMN, DESCRIPTION_SIZE),
							new EntityTable.ColumnDescriptor(PASSTOMETER_COLUMN, PASSTOMETER_SIZE),
							new EntityTable.ColumnDescriptor(L2TEMPLATE_COLUMN, PASSTOMETER_SIZE),
							new EntityTable.ColumnDescriptor(L3TEMPLATE_COLUMN, PASSTOMETER_SIZE),
							new EntityTable.ColumnDescriptor(RULE_TYPE_COLUMN, SERVICEID_SIZE),	
							new EntityTable.ColumnDescriptor(SERVICEID_COLUMN, SERVICEID_SIZE),
							new EntityTable.ColumnDescriptor(VLAN_MODIFICATION_COLUMN, VLAN_MODIFICATION_SIZE)
							});
					// The initial-colour column goes to position 5 - 2 = 3; DEI is not added in
					// this view.
					if (model.isSupported(SupportItem.COLOR_AWARE)) {
						table.addColumnWithIndex(new EntityTable.ColumnDescriptor[]{
								new EntityTable.ColumnDescriptor(INIT_COLOR_COLUMN, INIT_COLOR_SIZE)}, 
							 new int[] {EXT_TAG_INIT_COLOR_COLUMN_INDEX-2});
					}
					table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);			
			}
			else if (colSelected.equals(GlobalResources.getLocalString("RuleExtendedTable.BasicFilter"))){
					// Basic view: Rule ID, port, external VID and COS, and IP TOS; no colour-aware
					// columns are added.
					table.setColumns(new EntityTable.ColumnDescriptor[] {
				    		new EntityTable.ColumnDescriptor(RULE_ID_COLUMN, RULE_ID_SIZE),
							new EntityTable.ColumnDescriptor(PORT_COLUMN, PORT_SIZE),	
							new EntityTable.ColumnDescriptor(EXT_VID_AND_MASK_COLUMN, EXT_VID_AND_MASK_SIZE),		
							new EntityTable.ColumnDescriptor(EXT_COS_AND_MASK_COLUMN, EXT_COS_AND_MASK_SIZE),	
							new EntityTable.ColumnDescriptor(IPTOS_AND_MASK_COLUMN, IPTOS_AND_MASK_SIZE) });
					table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
			}
			else if (colSelected.equals(GlobalResources.getLocalString("RuleExtendedTable.ComplexFilter"))){
				// Complex view: every match field; the last two columns again depend on TL1 8.2
				// support.
				if (model.getMetaLightNE().getIProductSupport().isTl1VerSupport_8_2_0andUp()) {
					table.setColumns(new EntityTable.ColumnDescriptor[] {
							new EntityTable.ColumnDescriptor(RULE_ID_COLUMN, RULE_ID_SIZE),		
							new EntityTable.ColumnDescriptor(MACDST_AND_MASK_COLUMN, MACDST_AND_MASK_SIZE),	
							new EntityTable.ColumnDescriptor(MACSRC_AND_MASK_COLUMN, MACSRC_AND_MASK_SIZE),	
							new EntityTable.ColumnDescriptor(EXT_COS_AND_MASK_COLUMN, EXT_COS_AND_MASK_SIZE),	
							new EntityTable.ColumnDescriptor(EXT_VID_AND_MASK_COLUMN, EXT_VID_AND_MASK_SIZE),		
								new EntityTable.ColumnDescriptor(INTTAGCOS_AND_MASK_COLUMN, INTTAGCOS_AND_MASK_SIZE),		
							new EntityTable.ColumnDescriptor(INTTAGVID_AND_MASK_COLUMN, INTTAGVID_AND_MASK_SIZE),	
							new EntityTable.ColumnDescriptor(IPTOS_AND_MASK_COLUMN, IPTOS_AND_MASK_SIZE),		
							new EntityTable.ColumnDescriptor(IPDST_AND_MASK_COLUMN, IPDST_AND_MASK_SIZE),	
							new EntityTable.ColumnDescriptor(IPSRC_AND_MASK_COLUMN, IPSRC_AND_MASK_SIZE),
							new EntityTable.ColumnDescriptor(TRANSPORT_AND_MASK_COLUMN, TRANSPORT_AND_MASK_SIZE),	
							new EntityTable.ColumnDescriptor(L4_PORT_DST_AND_MASK_COLUMN, PROTDST_AND_MASK_SIZE),
							new EntityTable.ColumnDescriptor(L4_PORT_SRC_AND_MASK_COLUMN, PROTSRC_AND_MASK_SIZE) });
				} else {
					table.setColumns(new EntityTable.ColumnDescriptor[] {
							new EntityTable.ColumnDescriptor(RULE_ID_COLUMN, RULE_ID_SIZE),		
							new EntityTable.ColumnDescriptor(MACDST_AND_MASK_COLUMN, MACDST_AND_MASK_SIZE),	
							new EntityTable.ColumnDescriptor(MACSRC_AND_MASK_COLUMN, MACSRC_AND_MASK_SIZE),	
							new EntityTable.ColumnDescriptor(EXT_COS_AND_MASK_COLUMN, EXT_COS_AND_MASK_SIZE),	
							new EntityTable.ColumnDescriptor(EXT_VID_AND_MASK_COLUMN, EXT_VID_AND_MASK_SIZE),		
								new EntityTable.ColumnDescriptor(INTTAGCOS_AND_MASK_COLUMN, INTTAGCOS_AND_MASK_SIZE),		
							new EntityTable.ColumnDescriptor(INTTAGVID_AND_MASK_COLUMN, INTTAGVID_AND_MASK_SIZE),	
							new EntityTable.ColumnDescriptor(IPTOS_AND_MASK_COLUMN, IPTOS_AND_MASK_SIZE),		
							new EntityTable.ColumnDescriptor(IPDST_AND_MASK_COLUMN, IPDST_AND_MASK_SIZE),	
							new EntityTable.ColumnDescriptor(IPSRC_AND_MASK_COLUMN, IPSRC_AND_MASK_SIZE),
							new EntityTable.ColumnDescriptor(TRANSPORT_AND_MASK_COLUMN, TRANSPORT_AND_MASK_SIZE),	
							new EntityTable.ColumnDescriptor(PROTDST_AND_MASK_COLUMN, PROTDST_AND_MASK_SIZE),
							new EntityTable.ColumnDescriptor(PROTSRC_AND_MASK_COLUMN, PROTSRC_AND_MASK_SIZE) });
				}
				// Only DEI is added in the complex view, at position 4.
				if (model.isSupported(SupportItem.COLOR_AWARE)) {
					table.addColumnWithIndex(new EntityTable.ColumnDescriptor[]{
							new EntityTable.ColumnDescriptor(EXT_TAG_DEI_COLUMN, EXT_DEI_SIZE)}, 
						 new int[] {4});
				}
				// Auto-resize is off for the wide sets, so columns keep their widths and the
				// scroll pane scrolls horizontally.
				table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			}
			else{ // set all the columns 
				// Any other selection, including the "all" item, restores the full set for the
				// device's TL1 version.
				if (model.getMetaLightNE().getIProductSupport().isTl1VerSupport_8_2_0andUp()) {
					table.setColumns(columns_8_2);
				} else {
					table.setColumns(columns);
				}
			// creating optional columns that depend on the product and version support.
				if (model.isSupported(SupportItem.COLOR_AWARE)) {
					// Positions are 5 and 6 + 7 = 13 here.
					table.addColumnWithIndex(new EntityTable.ColumnDescriptor[]{
							new EntityTable.ColumnDescriptor(INIT_COLOR_COLUMN, INIT_COLOR_SIZE),
							new EntityTable.ColumnDescriptor(EXT_TAG_DEI_COLUMN, EXT_DEI_SIZE)}, 
						 new int[] {EXT_TAG_INIT_COLOR_COLUMN_INDEX, EXT_VID_AND_MASK_COLUMN_INDEX + 7});
				}
				table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			}
		}
	}
	
	/**
	 * This method is used to check if the selected rule is editable.
	 * @return boolean	True if the selected rule is editable or no rule is selected, otherwise false.
	 */
	public boolean isButtonEnable() {		
		// Uses the model's isARuleEditable, which isButtonEnables does not use.
		if (getSelectedRule() != null && !((RuleListModel)model).isARuleEditable(getSelectedRule()))
			return false;
		return true;
	}

	/**
	 * This method is used to check if the Move Button
	 * should be enabled.
	 * @return boolean	True if the Move Button should be enabled, otherwise false.
	 */
	public boolean isRuleToMove() {		
		// The model's isRuleToMove takes no rule, so only whether something is selected depends on
		// the selection; any selected rule gets the same answer.
		if (getSelectedRule() != null && !((RuleListModel)model).isRuleToMove())
			return false;
		return true;
	}

	/**
	 * This method is used to check if the max number of rules was reached.
	 * @return boolean	True if the max rules limit was reached.
	 */
	public boolean isMaxRule() {		
		// True only when a rule is selected and the count reaches the limit: with getMaxRules()
		// 16, 16 rules give true and 15 give false. Nothing selected always gives false.
		if (getSelectedRule() != null && ((RuleListModel)model).getRuleSet().getRules().length >= ((RuleListModel)model).getMaxRules())
			return true;
		return false;
	}

	/**
	 * This method is used to check if the selected rule is restricted
	 * as the first rule.
	 *
	 * @return boolean	True if the selected rule is first restricted or no rule is selected, otherwise false.
	 */
	public boolean isFirstRestricted() {
		// The model method is called isARuleFistRestricted, spelled as it is.
		if (getSelectedRule() != null && !((RuleListModel)model).isARuleFistRestricted(getSelectedRule()))
			return false;
		return true;
	}
	
	/**
	 * Needs a selected rule, since its id fills both the warning text and the dialog title.
	 * Cancelling the warning does nothing.
	 */
	public void buttonClear_actionPerformed(ActionEvent e) {
		// ask the user confirmation for the delete operation
		if (MessageDialog.showStandAloneWarningDialog(
				MessageFormat.format(GlobalResources.getLocalString("RuleViewExtended.WarnMsgDelete"), new Object[]{getSelectedRule().getRuleId()}),
							GlobalResources.getLocalString("MEFViewForAll.Delete") + " " + getSelectedRule().getRuleId())) {
			// The delete runs through a ProcessWindow tied to the device, with the editing message
			// and the main frame as parent.
			ProcessWindow processWindow = new ProcessWindow(model.networkElement);
			processWindow.start(new Runnable(){
				// The selection is read again when the runnable executes, not when the user
				// confirmed.
				public void run() {
						((RuleListModel)model).getRuleSet().deleteRule(getSelectedRule().getRuleId());
				}
			}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());	
		} else {
			return;
		}
		}
	
	/**
	 * Swaps the selected rule with the rule in the next table row.
	 */
	public void buttonDown_actionPerformed(ActionEvent e) {	
		ProcessWindow processWindow = new ProcessWindow(model.networkElement);
		processWindow.start(new Runnable(){
			public void run() {
				// The selected rule is captured first; the neighbour's id is read as text from
				// column 0 of the table model at the next row.
				Rule ruleSelectUp= (Rule)table.getSelectedEntities()[0];
				try	{
					// Any exception from the lookup or the swap is ignored, and the selection
					// update still runs.
					String ruleIdBelow= (table.getModel().getValueAt(table.getSelectedRow() + 1, 0)).toString();
					((RuleListModel)model).swapRule(ruleSelectUp,ruleIdBelow);
				} catch(Exception excep)	{
				}
				// Under single selection, setSelectionInterval keeps only its second index, so the
				// selection moves one row down.
				table.getSelectionModel().setSelectionInterval(table.getSelectedRow(), table.getSelectedRow()+1);
				}
			}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());	

	}
	
	/**
	 * Swaps the selected rule with the rule in the previous table row; unlike the down move,
	 * exceptions are not caught here.
	 */
	public void buttonUp_actionPerformed(ActionEvent e) {	
		ProcessWindow processWindow = new ProcessWindow(model.networkElement);
		processWindow.start(new Runnable(){
			public void run() {
				Rule ruleSelectDown= (Rule)table.getSelectedEntities()[0];
				String ruleIdUp= (table.getModel().getValueAt(table.getSelectedRow() -1,  0)).toString();
				((RuleListModel)model).swapRule(ruleSelectDown,ruleIdUp);
				// Under single selection only the second index is kept, so the selection moves one
				// row up.
				table.getSelectionModel().setSelectionInterval(table.getSelectedRow(), table.getSelectedRow()-1);
				}
			}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());	
	}
	/**
	 * Static, so it does not read ruleModel: the cell value must be the Rule itself, and any other
	 * value shows an empty cell.
	 */
	public static class ServiceNameCellRenderer extends DefaultTableCellRenderer {

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			// The superclass sets up the label first; this renderer then replaces colours and
			// text.
			JLabel lbl = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		        String text="";
		        if (isSelected)	{
		        	// Painting a selected cell also resets the table's selection colour.
		        	table.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
		    		lbl.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
		    		lbl.setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
		    	}
		    	else{
		    		lbl.setBackground(Color.white);
		    	}
				// A service with id 7 and description "Voice" shows "7, Voice"; with no
				// description only "7"; with no service an empty cell.
				if(value instanceof Rule) {
					Rule rule= (Rule)value;
					if (rule != null && rule.getService()!=null){
						text = rule.getService().getServiceId()+", "+rule.getService().getDescription();
						String descr = rule.getService().getDescription();
						if(descr != null)
							text = rule.getService().getServiceId()+", "+descr;
						else
							text = rule.getService().getServiceId();
							
						// Yellow here marks a rule with failed integrity and overrides the
						// selection colour set above.
						if (!rule.getRuleIntegrity().booleanValue())
							lbl.setBackground(Color.YELLOW);
					}
					else{
						text = "";
					}
				}
				else {
					text ="";
				}
				setText(text);
				setToolTipText(text);
				return this;
		}
	}
	
	/**
	 * Renders the pass-to-meter column from a BoolYN cell value.
	 */
	private	class HandlerRenderer extends DefaultTableCellRenderer {

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			JLabel lbl = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		        if (isSelected)	{
		        	table.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
		    		lbl.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
		    		lbl.setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
		    	}
		    	else{
		    		lbl.setBackground(Color.white);
		    	}
				// A Rule value gets the yellow integrity check; a null value leaves the cell
				// empty.
				if( value != null) {
					if(value instanceof Rule) {
						Rule rule= (Rule)value;
						if (rule != null){
							if (!rule.getRuleIntegrity().booleanValue())	
								lbl.setBackground(Color.YELLOW);
						}
					}
					// Read as BoolYN: true shows the localized Rule.Pass text, false Rule.Drop.
					setText(((BoolYN) value).booleanValue() ? GlobalResources.getLocalString("Rule.Pass") : GlobalResources.getLocalString("Rule.Drop"));
				}
				else
					setText("");
				
				return this;
			}
		}
	/**
	 * Cell renderer for the VLAN Modification column.
	 */
	class VLANModificationCellRenderer extends DefaultTableCellRenderer {

		/**
		 * Text only appears when the cell value is a Rule with a VLAN action; every other value
		 * shows an empty cell.
		 */
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			JLabel lbl = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		    String text="";
			if(value instanceof Rule) {
				Rule rule= (Rule)value;
				// Failed integrity wins over selection here: such a cell is yellow even when
				// selected.
				if (rule != null && !rule.getRuleIntegrity().booleanValue())
					lbl.setBackground(Color.YELLOW);
		        else if (isSelected){
		        	table.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
		    		lbl.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
		    		lbl.setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
		    	}
		    	else{
		    		lbl.setBackground(Color.white);
		    	}
				if (rule != null && rule.getVlanaction() != null){
					VLANAction vlanAction = (VLANAction) rule.getVlanaction();
					Integer extVid = rule.getNewexttagvid();
					Integer intVid = rule.getNewinttagvid();
					Integer intCos = rule.getNewinttagcos();
					StringBuffer buff = new StringBuffer();
					// Actions D and S take their label from "<canonical class name>.D.NGN" or
					// ".S.NGN" resources; any other action shows its toString().
					if (VLANAction.D.equals(vlanAction)){
						buff.append(GlobalResources.getLocalString(vlanAction.getClass().getCanonicalName()+ ".D.NGN"));
					}
					else {
						if (VLANAction.S.equals(vlanAction)){
							buff.append(GlobalResources.getLocalString(vlanAction.getClass().getCanonicalName()+ ".S.NGN"));
						}
						else {
							buff.append(vlanAction);
						}
					}
					// Fields are comma-joined with nulls left empty: action S with external VID
					// 100, no internal VID and COS 3 gives "<S label>,100,,3".
					buff.append(",");
					buff.append(extVid == null?"" :  extVid);
					buff.append(",");
					buff.append(intVid == null? "" : intVid);
					buff.append(",");
					buff.append(intCos == null? "" : intCos);
					text = buff.toString();
				}
				else {
					text = "";
				}
			}
			else {
				text ="";
			}
			setText(text);
			setToolTipText(text);
			return this;
		}
	}
	
	/**
	 * Renderer for cells that return an String[] value from the value and mask.
	 */
	private class ValueAndMaskRenderer extends DefaultTableCellRenderer {
		
		/**
		 * Shows a value, optionally joined with its mask, for the column's cell value, read
		 * alongside the rule at the same row of ruleModel.
		 */
		public Component getTableCellRendererComponent(JTable table,Object value, 
						boolean isSelected, boolean hasFocus, int rowIndex,int vColIndex) {
			JLabel lbl= (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex, vColIndex);
	       if (isSelected)	{
	    	   table.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
	    	   lbl.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
	    	   lbl.setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
	       }
	       else
	    	   lbl.setBackground(Color.white);
		   	// The font is set on every paint, selected or not.
		   	setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
	    	// The rule is found by the rowIndex the table passes in; rows past the end of
	    	// ruleModel.getRule() keep the superclass text and the colours set above.
	    	if (ruleModel.getRule().length > rowIndex) {
	    		IRule rule = ruleModel.getRule()[rowIndex];
	    		// For a disabled rule the cell text and tooltip end up empty.
	    		if( !rule.isEnabled()) {
		    		if (value!= null){
		    			if (value.toString().startsWith("RULE"))
			    			setText(value.toString());
		    			else{
			    			setText("");
			    			setToolTipText("");
		    			}
		    		}	    		
		    		setText("");
	    			setToolTipText("");
	    		}
	    		
				else if(!((Rule)rule).getRuleIntegrity().booleanValue())
					lbl.setBackground(Color.YELLOW);
				else if(isSelected) 
	  		   	{
					table.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
			    	lbl.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
			    	lbl.setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
		  		 }
	  		   	else{
	  		   		lbl.setBackground(Color.white);
	  		   	}
			
	        // Only enabled rules get text: the first array element, or the value itself, with ANY
	        // and NONE shown as their localized names.
	        if (value!= null && rule.isEnabled()){
		      setText(toString(value));
	          String toolTipName = "";
	          // For the Rule ID and Port columns, matched on the localized header text, the
	          // tooltip is the header plus the comma-joined value.
	          if ((table.getColumnName(vColIndex)).equalsIgnoreCase(GlobalResources.getLocalString("RuleExtendedTable.RuleId"))
	        		  || (table.getColumnName(vColIndex)).equalsIgnoreCase(GlobalResources.getLocalString("RuleExtendedTable.Port")))
	        		  {
	          		toolTipName = table.getColumnName(vColIndex);
	          		if (value != null && !value.toString().equalsIgnoreCase("")){
	          			setToolTipText(toolTipName + " " + toolTipString(value));	
	          		}
	          }
	          else {
	          	// Other columns show value and mask joined, when the first element is non-empty,
	          	// and use the same text as the tooltip.
	          	toolTipName = GlobalResources.getLocalString("RuleExtendedTable.ValueAndMask");
				if (value!= null){
					if (value instanceof String[]){
	                   	String[] valueAndMask = (String[])value;
	                   	if (valueAndMask[0] != null && !valueAndMask[0].equalsIgnoreCase("")){
	                   		setText(toolTipValueMask(value));
	                   		setToolTipText(toolTipValueMask(value));
	                   	}
	                }
					else if( value != null && !value.toString().equalsIgnoreCase("")){
						setText(toolTipValueMask(value));
						setToolTipText(toolTipValueMask(value));
	                }
	            }
	       	}
	        // to indicate the information is not applicable
		   	if (toString(value).equalsIgnoreCase(AIDPrefix.ANY.toString()) || toString(value).equalsIgnoreCase(AIDPrefix.NONE.toString())){
		   		// When the cell reads ANY or NONE and the rule's encapsulation, L2 and L3
		   		// templates are all UNKNOWN, the localized N/A text replaces the value.
		   		if(rule.isEnabled()){
		   			if (rule.getEncapTemplate() != null
		   					&& rule.getEncapTemplate().toString().equals(EncapTemplate.UNKNOWN.toString())
		   					&& rule.getL2Template().toString().equals(L2Template.UNKNOWN.toString())
		   					&& rule.getL3Template().toString().equals(L3Template.UNKNOWN.toString()))
		    			{
		   					setText(GlobalResources.getLocalString("Rule.NA"));
	        	 			setToolTipText(GlobalResources.getLocalString("Rule.NA"));
		    			} 	
		   		}
			  	
		   	}
	      }  
	    	}
	        return this;
	}

		/**
		 * Joins every array element with ", ": {"5","7"} gives "5, 7". ANY becomes its localized
		 * name; a separator is added before each element, null and NONE ones included, once the
		 * buffer is non-empty.
		 */
		private String toolTipString(Object value) {
			if (value != null){
				if (value instanceof String[]){
					String[] valueAndMask = (String[])value;
					StringBuffer buff = new StringBuffer();
					for (int i = 0; i < valueAndMask.length; i++) {
			    		if (buff.length() > 0)
			    			buff.append(", ");
						if (valueAndMask[i] != null){
							if (!valueAndMask[i].equalsIgnoreCase(AIDPrefix.ANY.toString()) && !valueAndMask[i].equalsIgnoreCase(AIDPrefix.NONE.toString()))
								buff.append(valueAndMask[i]); 
							else if (valueAndMask[i].equalsIgnoreCase(AIDPrefix.ANY.toString()))
								buff.append(GlobalResources.getLocalString(AIDPrefix.ANY)); 
						}
					}
					return buff.toString();    
				}
				else {
					if (value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString()) || value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString())){
						if (value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString()))
							return GlobalResources.getLocalString(AIDPrefix.ANY);
						else if (value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString()))
							return GlobalResources.getLocalString(AIDPrefix.NONE);
					}
					return value.toString();
				}
			}
			else
				return "";
		}
	
		private String toolTipValueMask(Object value) {
			if (value != null){
				if (value instanceof String[]){
					String[] valueAndMask = (String[])value;
					StringBuffer buff = new StringBuffer();
					for (int i = 0; i < valueAndMask.length; i++) {
						if (valueAndMask[i] != null){
							if (!valueAndMask[i].equalsIgnoreCase(AIDPrefix.ANY.toString()) && !valueAndMask[i].equalsIgnoreCase(AIDPrefix.NONE.toString())){
								if (i!=0)
									buff.append(" & "); 
								buff.append(valueAndMask[i]); 
								}
							else if (valueAndMask[i].equalsIgnoreCase(AIDPrefix.ANY.toString()))
								buff.append(GlobalResources.getLocalString(AIDPrefix.ANY)); 
						}
					}
					return buff.toString();    
				}
				else {
					if (value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString()) || value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString())){
						if (value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString()))
							return GlobalResources.getLocalString(AIDPrefix.ANY);
						else if (value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString()))
							return GlobalResources.getLocalString(AIDPrefix.NONE);
					}
					return value.toString();
				}
			}
			else
				return "";
		}

		/**
		 * Returns only the first element of an array value, empty when that element is null; ANY
		 * and NONE are localized.
		 */
		private String toString(Object value){
			if (value != null){
				if (value instanceof String[]){
					String[] valueAndMask = (String[]) value;
					String strValue = valueAndMask[0];
					if (strValue == null)
						return "";
					if (strValue.equalsIgnoreCase(AIDPrefix.ANY.toString()) || strValue.equalsIgnoreCase(AIDPrefix.NONE.toString())){
						if (strValue.equalsIgnoreCase(AIDPrefix.ANY.toString()))
							return GlobalResources.getLocalString(AIDPrefix.ANY);
						else if (strValue.equalsIgnoreCase(AIDPrefix.NONE.toString()))
							return GlobalResources.getLocalString(AIDPrefix.NONE);
					}
					return strValue;
				}
				else {
					if (value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString()) || value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString())){
						if (value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString()))
							return GlobalResources.getLocalString(AIDPrefix.ANY);
						else if (value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString()))
							return GlobalResources.getLocalString(AIDPrefix.NONE);
					}
					return value.toString();
				}
			}
			else
				return "";
		}
	}

	
	/**
	 * Renderer for cells that return an String[] value from the from to.
	 */
	private class FromToRenderer extends DefaultTableCellRenderer {
	
		/**
		 * Shows a range or a value with its mask for the column's cell value, using the rule at
		 * the same row of ruleModel in the same way as ValueAndMaskRenderer.
		 */
		public Component getTableCellRendererComponent(JTable table,Object value, 
						boolean isSelected, boolean hasFocus, int rowIndex,int vColIndex) {
			JLabel lbl= (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex, vColIndex);
	       if (isSelected)	{
	    	   table.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
	    	   lbl.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
	    	   lbl.setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
	       }
	       else
	    	   lbl.setBackground(Color.white);
		   	setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
	    	// Same row lookup as ValueAndMaskRenderer: rows past the model's rule array keep the
	    	// superclass text and the colours set above.
	    	if (ruleModel.getRule().length > rowIndex) {
	    		IRule rule = ruleModel.getRule()[rowIndex];
	    		// For a disabled rule the cell text and tooltip end up empty.
	    		if( !rule.isEnabled()) {
		    		if (value!= null){
		    			if (value.toString().startsWith("RULE"))
			    			setText(value.toString());
		    			else{
			    			setText("");
			    			setToolTipText("");
		    			}
		    		}	    		
		    		setText("");
	    			setToolTipText("");
	    		}
	    		
				else if(!((Rule)rule).getRuleIntegrity().booleanValue())
					lbl.setBackground(Color.YELLOW);
				else{
		    		if(isSelected) 
					    {	
		    				table.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
					    	lbl.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
					    	lbl.setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
					      }
					    else{
							lbl.setBackground(Color.white);
						}
				}
			
	        // Only enabled rules with a non-null value get text from here on.
	        if (value!= null && rule.isEnabled()){
		      setText(toString(value));
	          String toolTipName = "";
	          // The external VID column, matched on its localized header, has a special case for
	          // CESoETH rules.
	          if ((table.getColumnName(vColIndex)).equalsIgnoreCase(GlobalResources.getLocalString("RuleExtendedTable.ExtVidAndMask"))){
	        	  toolTipName = GlobalResources.getLocalString("RuleExtendedTable.ValueAndMask");
	          // When the device lacks PWE support and the rule's L2 template value is CESOETH, the
	          // cell shows the fixed text 4092 and the label is drawn disabled.
	          if (!ruleModel.getMetaLightNE().isSupported(SupportItem.PWE) && rule.getL2Template() != null && L2Template.CESOETH.getValue().equals(rule.getL2Template().getValue())){
        		  setText(toolTipValueMask("4092"));
	          	  setToolTipText(toolTipValueMask("4092"));
	              this.setEnabled(false); }
	          else {
	          	// The label is enabled again, since the same renderer instance paints every cell
	          	// of the column.
	          	toolTipName = GlobalResources.getLocalString("RuleExtendedTable.ValueAndMask");
	            this.setEnabled(true);
	            if (value!= null){
					if (value instanceof String[]){
	                   	String[] valueAndMask = (String[])value;
	                   	if (valueAndMask[0] != null && !valueAndMask[0].equalsIgnoreCase("")){
	                   		setText(toolTipValueMask(value));
	                   		setToolTipText(toolTipValueMask(value));
	                   	}
	                }
					else {
						if( value != null){
		                	if (!value.toString().equalsIgnoreCase("")){
		                    	setText(toolTipValueMask(value));
								setToolTipText(toolTipValueMask(value));
		                	}
	                	}
		                else{
		                	setText(toolTipValueMask(""));
							setToolTipText(toolTipValueMask(""));
		                }
	                   }
	              }
	        	}
			}
	        else {
	          	// Columns other than external VID show the joined range or value and mask when the
	          	// first element is non-empty.
	          	toolTipName = GlobalResources.getLocalString("RuleExtendedTable.ValueAndMask");
				if (value!= null){
					if (value instanceof String[]){
	                   	String[] valueAndMask = (String[])value;
	                   	if (valueAndMask[0] != null && !valueAndMask[0].equalsIgnoreCase("")){
	                   		setText(toolTipValueMask(value));
	                   		setToolTipText(toolTipValueMask(value));
	                   	}
	                }
					else if( value != null && !value.toString().equalsIgnoreCase("")){
						setText(toolTipValueMask(value));
						setToolTipText(toolTipValueMask(value));
	                }
	            }
	       	}
	        
	        // to indicate the information is not applicable
	   		if (toString(value).equalsIgnoreCase(AIDPrefix.ANY.toString()) || toString(value).equalsIgnoreCase(AIDPrefix.NONE.toString())){
	   			// An ANY or NONE cell is marked N/A when all three templates are UNKNOWN;
	   			// otherwise the L2 template decides which columns are N/A.
	   			if(rule.isEnabled()){
		   				if (rule.getEncapTemplate() != null) {
		   				if (rule.getEncapTemplate().toString().equals(EncapTemplate.UNKNOWN.toString()) &&
		   					rule.getL2Template().toString().equals(L2Template.UNKNOWN.toString()) &&
		   					rule.getL3Template().toString().equals(L3Template.UNKNOWN.toString()))
		    			{
			   					setText(GlobalResources.getLocalString("Rule.NA"));
		        	 			setToolTipText(GlobalResources.getLocalString("Rule.NA"));
		    			} 	
			   			else {
			   				if (rule.getL2Template() != null) {
			   						// An untagged rule marks every tag, TOS, transport, protocol
			   						// and L4 port column N/A, matched on localized header text.
			   						if (rule.getL2Template().toString().equals(L2Template.UNTAGGED.toString())){
			   							if ((table.getColumnName(vColIndex)).equalsIgnoreCase(GlobalResources.getLocalString("RuleExtendedTable.ExtCosAndMask")) || 
			   									(table.getColumnName(vColIndex)).equalsIgnoreCase(GlobalResources.getLocalString("RuleExtendedTable.ExtVidAndMask"))||
			   									(table.getColumnName(vColIndex)).equalsIgnoreCase(GlobalResources.getLocalString("RuleExtendedTable.IntCosAndMask")) || 
			   									(table.getColumnName(vColIndex)).equalsIgnoreCase(GlobalResources.getLocalString("RuleExtendedTable.IntVidAndMask")) ||
			   									(table.getColumnName(vColIndex)).equalsIgnoreCase(GlobalResources.getLocalString("RuleExtendedTable.IpTosAndMask")) ||
			   									(table.getColumnName(vColIndex)).equalsIgnoreCase(GlobalResources.getLocalString("RuleExtendedTable.TransportAndMask")) ||
			   									(table.getColumnName(vColIndex)).equalsIgnoreCase(GlobalResources.getLocalString("RuleExtendedTable.ProtDestAndMask")) ||
			   									(table.getColumnName(vColIndex)).equalsIgnoreCase(GlobalResources.getLocalString("RuleExtendedTable.ProtSrcAndMask")) ||
			   									(table.getColumnName(vColIndex)).equalsIgnoreCase(GlobalResources.getLocalString("RuleExtendedTable.L4PortDestAndMask")) ||
			   									(table.getColumnName(vColIndex)).equalsIgnoreCase(GlobalResources.getLocalString("RuleExtendedTable.L4PortSrcAndMask"))
			   									){
		   		   							setText(GlobalResources.getLocalString("Rule.NA"));
		   		        	 				setToolTipText(GlobalResources.getLocalString("Rule.NA"));
			   							}
			   						}
			   						else if (rule.getL2Template().toString().equals(L2Template.SINGLETAG.toString())){
			   							// A single-tagged rule marks only the internal tag COS and
			   							// VID columns N/A.
			   							if ((table.getColumnName(vColIndex)).equalsIgnoreCase(GlobalResources.getLocalString("RuleExtendedTable.IntCosAndMask")) || 
			   									(table.getColumnName(vColIndex)).equalsIgnoreCase(GlobalResources.getLocalString("RuleExtendedTable.IntVidAndMask"))){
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
	  	}
		  return this;
     }
	
		/**
		 * Joins the non-ANY, non-NONE elements with "-": {"10","20"} gives "10-20". Localized ANY
		 * is appended with no separator.
		 */
		private String toolTipString(Object value) {
			if (value != null){
				if (value instanceof String[]){
					String[] valueAndMask = (String[])value;
					StringBuffer buff = new StringBuffer();
					for (int i = 0; i < valueAndMask.length; i++) {
						if (valueAndMask[i] != null){
							if (!valueAndMask[i].equalsIgnoreCase(AIDPrefix.ANY.toString()) && !valueAndMask[i].equalsIgnoreCase(AIDPrefix.NONE.toString())){
					    		if (buff.length() > 0)
					    			buff.append("-");
								buff.append(valueAndMask[i]); 
							}
							else if (valueAndMask[i].equalsIgnoreCase(AIDPrefix.ANY.toString()))
								buff.append(GlobalResources.getLocalString(AIDPrefix.ANY)); 
						}
					}
					return buff.toString();    
				}
				else {
					if (value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString()) || value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString())){
						if (value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString()))
							return GlobalResources.getLocalString(AIDPrefix.ANY);
						else if (value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString()))
							return GlobalResources.getLocalString(AIDPrefix.NONE);
					}
					return value.toString();
				}
			}
			else
				return "";
		}
		
		/**
		 * Uses only the first length - 1 elements; the last one, index 2 for a three-element
		 * array, is a flag. With "Y" the parts are joined with " - " as a range, otherwise with "
		 * & ".
		 */
		private String toolTipValueMask(Object value) {
			if (value != null){
				if (value instanceof String[]){
					String[] valueAndMask = (String[])value;
					StringBuffer buff = new StringBuffer();
					// {"10","20","Y"} gives "10 - 20" and {"4","7","N"} gives "4 & 7"; a
					// two-element array shows only its first element.
					for (int i = 0; i < valueAndMask.length-1; i++) {
						if (valueAndMask[i] != null){
							if (!valueAndMask[i].equalsIgnoreCase(AIDPrefix.ANY.toString()) && !valueAndMask[i].equalsIgnoreCase(AIDPrefix.NONE.toString())){
								if (i!=0){
									if (valueAndMask[2] != null) {
										if (valueAndMask[2].equalsIgnoreCase("Y")){
											buff.append(" - "); 
										}
										else {
											buff.append(" & ");
										}
									}
									else{
										buff.append(" & ");
									}
							}
								buff.append(valueAndMask[i]); 
							}
							else if (valueAndMask[i].equalsIgnoreCase(AIDPrefix.ANY.toString()))
								buff.append(GlobalResources.getLocalString(AIDPrefix.ANY)); 
						}
					}
					return buff.toString();    
				}
				else {
					if (value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString()) || value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString())){
						if (value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString()))
							return GlobalResources.getLocalString(AIDPrefix.ANY);
						else if (value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString()))
							return GlobalResources.getLocalString(AIDPrefix.NONE);
					}
					return value.toString();
				}
			}
			else
				return "";
		}
		/**
		 * Returns only the first element of an array value, with ANY and NONE localized.
		 */
		private String toString(Object value){
			if (value != null){
				if (value instanceof String[]){
					String[] valueAndMask = (String[]) value;
					String strValue = valueAndMask[0];
					if (strValue == null)
						return "";
					if (strValue.equalsIgnoreCase(AIDPrefix.ANY.toString()) || strValue.equalsIgnoreCase(AIDPrefix.NONE.toString())){
						if (strValue.equalsIgnoreCase(AIDPrefix.ANY.toString()))
							return GlobalResources.getLocalString(AIDPrefix.ANY);
						else if (strValue.equalsIgnoreCase(AIDPrefix.NONE.toString()))
							return GlobalResources.getLocalString(AIDPrefix.NONE);
					}
					return strValue;
				}
				else {
					if (value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString()) || value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString())){
						if (value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString()))
							return GlobalResources.getLocalString(AIDPrefix.ANY);
						else if (value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString()))
							return GlobalResources.getLocalString(AIDPrefix.NONE);
					}
					return value.toString();
				}
			}
			else
				return "";
		}
	}
	
	// Renderer for the column of initial color for extended rule on MLNGN products.
	
	private class InitColorRenderer extends DefaultTableCellRenderer {

		/**
		 * Looks up the text under "RuleExtendedMLNgnDialogContent.renderer." plus the value in
		 * upper case: a value whose text is "y" uses the key ending "renderer.Y". Null shows an
		 * empty cell, and the tooltip repeats the text.
		 */
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			JLabel lbl = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			if (isSelected)	{
				table.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
				lbl.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
				lbl.setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
			}
			else{
				lbl.setBackground(Color.white);
			}
			if (value != null)
				setText(GlobalResources.getLocalString("RuleExtendedMLNgnDialogContent.renderer." + value.toString().toUpperCase()));
			else
				setText("");
			setToolTipText(getText());
			return this;
		}
	}
	
	/**
	 * This method is used to register listeners to the buttons and such...
	 */
	public void initButtonsActions() {
		// Each change of the combo selection reapplies the column filter to the table.
		cb_colFilter.addActionListener (new ActionListener() {
            public void actionPerformed (ActionEvent  evt)   {
	    		setColumnsFilter(table);
             }
           });
		
		// The delete listener is only attached when the user has permission for the DLT RULE TL1
		// command; otherwise clicking delete runs no handler from this class.
		if(b_deleteRule.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.RULE))) {
			b_deleteRule.addActionListener( 
					new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							buttonClear_actionPerformed(e);
						}
					} );
		}
		
		
		// Load opens the file-load dialog; unlike add and edit, it is set once here and not
		// changed on selection.
		b_loadConfig.setDialogToInvoke(RuleFileLoadDialogContent.class);
		// special call to the rangeCalculator 

		b_rangeCalculator.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						b_rangeCalculator_actionPerformed();
					}
			
				});
		
		// Move opens its dialog with that dialog class's TL1 command; the selection listener only
		// enables and disables it.
		buttonMove.setDialogToInvoke(RuleSDU4xxMoveDialogContent.class);
		buttonMove.setTl1Commands(RuleSDU4xxMoveDialogContent.getTl1Command());
		
		// This dialog class stays until the first rule selection, when the selection listener sets
		// the complex edit button to RuleExtendedMLNgnDialogContent.
		b_editComplexRule.setDialogToInvoke(RuleFileLoadDialogContent.class);
				
	}

}
