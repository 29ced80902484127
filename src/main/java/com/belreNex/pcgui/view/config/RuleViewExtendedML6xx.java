/*
 * Shows the rules of a network element in a Swing table, with buttons to add, edit, delete, swap,
 * load and range-calculate rules, a column filter and links to related screens. The constructor
 * builds the layout through jbInit and binds the buttons and cell renderers to the table.
 * setModelObject then installs a RuleListModel, loads its table data and adds a selection listener
 * that later enables or configures each button from the selected rule's state. refreshFromModel
 * reloads the table and reapplies the chosen filter, and initButtonsActions wires the click
 * handlers, with swaps and deletes run inside a ProcessWindow. The renderer classes read each
 * row's rule from the shared ruleModel field, so setModelObject has to run before cells are
 * painted.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IRule;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.Rule;
import com.belreNex.mlenum.EncapTemplate;
import com.belreNex.mlenum.L2Template;
import com.belreNex.mlenum.L3Template;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.EntityTable.ColumnDescriptor;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.comp.LinkButton;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.L2PriorityMarkingModel;
import com.belreNex.pcgui.model.config.RuleListModel;
import com.belreNex.pcgui.model.config.ServiceListModel;
import com.belreNex.pcgui.model.config.VLANModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.dialog.RuleCalculateDialogContent;
import com.belreNex.pcgui.view.dialog.RuleExtendedDetailsDialogContent;
import com.belreNex.pcgui.view.dialog.RuleExtendedML6xxDialogContent;
import com.belreNex.pcgui.view.dialog.RuleFileLoadDialogContent;
import com.belreNex.version.MLSupport;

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
 * The panel for client GUI for ML6XX rules view.
 */
public class RuleViewExtendedML6xx extends ConfigView {
	/**
	 * Prefix shared by every column key below; the renderers match a column by comparing its
	 * header with the GlobalResources string for the same key, for example
	 * RuleExtendedTable.RuleId.
	 */
	private static final String TABLE_NAME = "RuleExtendedTable";
	public static final int RULEID_COLUMN_INDEX = 0;
	public static final String RULE_ID_COLUMN = TABLE_NAME + ".RuleId";
	public static final String DESCRIPTION_COLUMN = TABLE_NAME + ".Description";
	private static final String PASSTOMETER_COLUMN = TABLE_NAME + ".PassToMeter";
	private static final String MARKING_COLUMN = TABLE_NAME + ".Marking";
	private static final String SERVICEID_COLUMN = TABLE_NAME + ".ServiceId";
	public static final String PORT_COLUMN = TABLE_NAME + ".Port";
	private static final String EXTTAGTYPE_COLUMN = TABLE_NAME + ".ExtTagType";
	private static final String INTTAGTYPE_COLUMN = TABLE_NAME + ".IntTagType";
	private static final String MACDST_AND_MASK_COLUMN = TABLE_NAME + ".MacDestAndMask";
	private static final String MACSRC_AND_MASK_COLUMN = TABLE_NAME + ".MacSrcAndMask";
	private static final String INTTAGCOS_AND_MASK_COLUMN = TABLE_NAME + ".IntCosAndMask";
	private static final String INTTAGVID_AND_MASK_COLUMN = TABLE_NAME + ".IntVidAndMask";
	private static final String IPTOS_AND_MASK_COLUMN = TABLE_NAME + ".IpTosAndMask";
	private static final String IPDST_AND_MASK_COLUMN = TABLE_NAME + ".IpDestAndMask";
	private static final String IPSRC_AND_MASK_COLUMN = TABLE_NAME + ".IpSrcAndMask";
	private static final String TRANSPORT_AND_MASK_COLUMN = TABLE_NAME + ".TransportAndMask";
	private static final String PROTDST_AND_MASK_COLUMN = TABLE_NAME + ".ProtDestAndMask";
	private static final String PROTSRC_AND_MASK_COLUMN = TABLE_NAME + ".ProtSrcAndMask";
	private static final String EXT_COS_AND_MASK_COLUMN = TABLE_NAME + ".ExtCosAndMask";
	private static final String EXT_VID_AND_MASK_COLUMN = TABLE_NAME + ".ExtVidAndMask";
	private static final String ECIID_COLUMN = TABLE_NAME + ".CESECId";
	
	public static final int RULE_ID_COLUMN_INDEX = 0;
	public static final int PORT_COLUMN_INDEX = 1;
	public static final int EXT_TAG_TYPE_COLUMN_INDEX = 4;
	public static final int EXT_VID_AND_MASK_COLUMN_INDEX = 6;
	public static final int INT_TAG_TYPE_COLUMN_INDEX = 7;
	
	/** rule order comparator */
	private static final Comparator<Object> RULE_ORDER_COMPARATOR = new Comparator<Object>() {
		public int compare(Object o1, Object o2) {
			if ((o1 == null) || (o2 == null) || ((Rule) o1) == null || ((Rule) o2) == null || ((Rule) o1).getRuleId() == null
					|| ((Rule) o2).getRuleId() == null)
				return 1;
			return (new Integer(((Rule) o1).getNumberFromRuleId())).compareTo(new Integer(((Rule) o2).getNumberFromRuleId()));
		}

		public boolean equals(Object obj) {
			return false;
		}
	};

	/**
	 * Widths handed to ColumnDescriptor together with each column key; every layout built in this
	 * class takes its widths from these constants.
	 */
	private static final int RULE_ID_SIZE = 112;
	
	private static final int DESCRIPTION_SIZE = 201;
	private static final int PASSTOMETER_SIZE = 136;
	private static final int SERVICEID_SIZE = 85;
	private static final int MARKING_SIZE = 116;
	private static final int PORT_SIZE = 112;
	private static final int MACDST_AND_MASK_SIZE = 136;
	private static final int MACSRC_AND_MASK_SIZE = 136;
	private static final int EXTTAGTYPE_SIZE = 85;
	private static final int EXT_COS_AND_MASK_SIZE = 122;
	private static final int EXT_VID_AND_MASK_SIZE = 122;
	private static final int ECIID_SIZE = 70;
	private static final int INTTAGTYPE_SIZE = 97;
	private static final int INTTAGCOS_AND_MASK_SIZE = 91;
	private static final int INTTAGVID_AND_MASK_SIZE = 96;
	private static final int IPTOS_AND_MASK_SIZE = 113;
	private static final int IPDST_AND_MASK_SIZE = 86;
	private static final int IPSRC_AND_MASK_SIZE = 93;
	private static final int TRANSPORT_AND_MASK_SIZE = 93;
	private static final int PROTDST_AND_MASK_SIZE = 94;
	private static final int PROTSRC_AND_MASK_SIZE = 93;
	/**
	 * Full layout used when the network element supports CES: 21 columns, with the ECIID column
	 * placed right after the internal tag type. Only the rule-id column carries
	 * RULE_ORDER_COMPARATOR.
	 */
	private static final ColumnDescriptor[] columnsWithCES = {
		new ColumnDescriptor(RULE_ID_COLUMN , RULE_ID_SIZE, RULE_ORDER_COMPARATOR), new ColumnDescriptor(DESCRIPTION_COLUMN, DESCRIPTION_SIZE), 
		new ColumnDescriptor(PASSTOMETER_COLUMN, PASSTOMETER_SIZE),
		new ColumnDescriptor(SERVICEID_COLUMN, SERVICEID_SIZE),new ColumnDescriptor(MARKING_COLUMN, MARKING_SIZE),
		new ColumnDescriptor(PORT_COLUMN, PORT_SIZE),
		new ColumnDescriptor(MACDST_AND_MASK_COLUMN, MACDST_AND_MASK_SIZE),new ColumnDescriptor(MACSRC_AND_MASK_COLUMN, MACSRC_AND_MASK_SIZE),
		new ColumnDescriptor(EXTTAGTYPE_COLUMN, EXTTAGTYPE_SIZE), new ColumnDescriptor(EXT_COS_AND_MASK_COLUMN, EXT_COS_AND_MASK_SIZE),
		new ColumnDescriptor(EXT_VID_AND_MASK_COLUMN, EXT_VID_AND_MASK_SIZE), new ColumnDescriptor(INTTAGTYPE_COLUMN, INTTAGTYPE_SIZE),
		new ColumnDescriptor(ECIID_COLUMN, ECIID_SIZE), 
		new ColumnDescriptor(INTTAGCOS_AND_MASK_COLUMN, INTTAGCOS_AND_MASK_SIZE),
		new ColumnDescriptor(INTTAGVID_AND_MASK_COLUMN, INTTAGVID_AND_MASK_SIZE),
		new ColumnDescriptor(IPTOS_AND_MASK_COLUMN, IPTOS_AND_MASK_SIZE), 
		new ColumnDescriptor(IPDST_AND_MASK_COLUMN, IPDST_AND_MASK_SIZE),
		new ColumnDescriptor(IPSRC_AND_MASK_COLUMN, IPSRC_AND_MASK_SIZE),
		new ColumnDescriptor(TRANSPORT_AND_MASK_COLUMN, TRANSPORT_AND_MASK_SIZE),
		new ColumnDescriptor(PROTDST_AND_MASK_COLUMN, PROTDST_AND_MASK_SIZE),
		new ColumnDescriptor(PROTSRC_AND_MASK_COLUMN, PROTSRC_AND_MASK_SIZE) };
	
	/**
	 * Same layout as columnsWithCES minus the ECIID column, 20 columns in all, chosen when CES is
	 * not supported or there is no model.
	 */
	private static final ColumnDescriptor[] columnsWithoutCES = {
		new ColumnDescriptor(RULE_ID_COLUMN , RULE_ID_SIZE, RULE_ORDER_COMPARATOR), new ColumnDescriptor(DESCRIPTION_COLUMN, DESCRIPTION_SIZE), 
		new ColumnDescriptor(PASSTOMETER_COLUMN, PASSTOMETER_SIZE),
		new ColumnDescriptor(SERVICEID_COLUMN, SERVICEID_SIZE),new ColumnDescriptor(MARKING_COLUMN, MARKING_SIZE),
		new ColumnDescriptor(PORT_COLUMN, PORT_SIZE),
		new ColumnDescriptor(MACDST_AND_MASK_COLUMN, MACDST_AND_MASK_SIZE),new ColumnDescriptor(MACSRC_AND_MASK_COLUMN, MACSRC_AND_MASK_SIZE),
		new ColumnDescriptor(EXTTAGTYPE_COLUMN, EXTTAGTYPE_SIZE), new ColumnDescriptor(EXT_COS_AND_MASK_COLUMN, EXT_COS_AND_MASK_SIZE),
		new ColumnDescriptor(EXT_VID_AND_MASK_COLUMN, EXT_VID_AND_MASK_SIZE), new ColumnDescriptor(INTTAGTYPE_COLUMN, INTTAGTYPE_SIZE),
		new ColumnDescriptor(INTTAGCOS_AND_MASK_COLUMN, INTTAGCOS_AND_MASK_SIZE),
		new ColumnDescriptor(INTTAGVID_AND_MASK_COLUMN, INTTAGVID_AND_MASK_SIZE),
		new ColumnDescriptor(IPTOS_AND_MASK_COLUMN, IPTOS_AND_MASK_SIZE), 
		new ColumnDescriptor(IPDST_AND_MASK_COLUMN, IPDST_AND_MASK_SIZE),
		new ColumnDescriptor(IPSRC_AND_MASK_COLUMN, IPSRC_AND_MASK_SIZE),
		new ColumnDescriptor(TRANSPORT_AND_MASK_COLUMN, TRANSPORT_AND_MASK_SIZE),
		new ColumnDescriptor(PROTDST_AND_MASK_COLUMN, PROTDST_AND_MASK_SIZE),
		new ColumnDescriptor(PROTSRC_AND_MASK_COLUMN, PROTSRC_AND_MASK_SIZE) };
	
	/** button panel north - add and edit buttons. */
	private final JPanel panelButtonsNorth = new JPanel();

	/** button panel south - ml buttons. */
	private final JPanel panelButtonsSouth = new JPanel();

	/** button panel link - Link buttons. */
	private final JPanel panelLinkButtons = new JPanel();

	/** filter panel for Column Filter */
	private final JPanel panelFilter = new JPanel();

	/** rule action buttons. */
	private final DynamicButton b_addRule = new DynamicButton();
	/**
	 * Edit, range, delete and load buttons are bound to the table in the constructor, so their
	 * enable criteria can follow its selection; b_addRule is not bound.
	 */
	private final DynamicButton b_editBasicRule = new DynamicButton();
	private final DynamicButton b_editComplexRule = new DynamicButton();
	private final DynamicButton b_rangeCalculator = new DynamicButton();
	private final DynamicButton b_deleteRule = new DynamicButton();
	private final DynamicButton b_loadConfig = new DynamicButton();
	/**
	 * Navigation links; each gets its action command in refreshFromModel, once the model can say
	 * whether the element is attached or a peer.
	 */
	private final LinkButton link_classToCOSMarking = new LinkButton();
	private final LinkButton link_vlans = new LinkButton();
	private final LinkButton link_service = new LinkButton();

	/** rule swap buttons */
	private final BasicArrowButton b_up = new BasicArrowButton(BasicArrowButton.NORTH);
	private final BasicArrowButton b_down = new BasicArrowButton(BasicArrowButton.SOUTH);

	/** scroll pane for the flow table */
	private final JScrollPane jScrollTable = EntityTable.createScrollPaneForEntityTable();

	/**
	 * Column filter choice; its four entries are inserted in setModelObject, and setColumnsFilter
	 * matches the selected entry by its localized text, not by its index.
	 */
	private final DialogComboBox cb_colFilter = new DialogComboBox();
	private final FieldLabel l_colFilter = new FieldLabel();
	/** the rule model being edited */
	private RuleListModel ruleModel;

	/** tests view details dialog content */
	private RuleExtendedDetailsDialogContent viewDetailsDialog = null;

	/** table's cell editor. */
	private ButtonsTableCellEditorML6xx buttonEditors;
	
	/**
	 * Every column class gets buttonEditors as its editor, which stays null until setModelObject
	 * creates it for the current model.
	 */
	private final EntityTable table = new EntityTable() {
		public TableCellEditor getDefaultEditor(Class<?> columnClass) {
			return buttonEditors;
		}
	};

	/**
	 * Single range-calculator dialog; b_rangeCalculator_actionPerformed reuses it while it is set,
	 * and destroyDialogRangeCalculator clears it so the next click builds a new one.
	 */
	private RuleCalculateDialogContent dialogRuleCalculate;

	/** creates the rules view. */
	public RuleViewExtendedML6xx() {
		// RULE_LIST tells the base view which kind of configuration screen this panel is.
		super(ConfigViewTypeSpecifier.RULE_LIST);
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("RuleViewExtended.TreeLabelFormat"));
		titleFormat = new MessageFormat(GlobalResources.getLocalString("RuleViewExtended.TitleFormat"));
		// A layout failure is only printed; construction goes on, and the button and table setup
		// below still runs on whatever jbInit managed to build.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Binding the buttons to the table lets their enable criterion read the current selection.
		b_editBasicRule.setEntityTable(table);
		b_editComplexRule.setEntityTable(table);
		b_rangeCalculator.setEntityTable(table);
		b_deleteRule.setEntityTable(table);
		b_loadConfig.setEntityTable(table);
		
		// Edit, delete and load follow a non-empty selection; add and range calculator have no
		// criterion here, and the add button is driven by the selection listener instead.
		b_editBasicRule.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);
		b_editComplexRule.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);
		b_deleteRule.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);
		b_loadConfig.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);

		// All six action buttons stay off when the view is read-only.
		b_addRule.setEnabledOnReadOnly(false);
		b_editBasicRule.setEnabledOnReadOnly(false);
		b_editComplexRule.setEnabledOnReadOnly(false);
		b_rangeCalculator.setEnabledOnReadOnly(false);
		b_deleteRule.setEnabledOnReadOnly(false);
		b_loadConfig.setEnabledOnReadOnly(false);
		
		// Twenty rows at least by default; setModelObject raises this to 32 when the element
		// supports RULES_32.
		table.setMinimumRows(20);
		table.setRowSelectionAllowed(true);
		// Single selection is what lets getSelectedRule and the swap handlers take element 0 of
		// the selection as the one chosen rule.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getTableHeader().setResizingAllowed(true);
		
		// renders the passToMeter
		table.setColumnRenderer(PASSTOMETER_COLUMN, new HandlerRenderer());
		// Each column gets its own renderer instance, so a renderer that greys out a cell in one
		// column cannot carry that state into another column.
		table.setColumnRenderer(RULE_ID_COLUMN, new ValueAndMaskRenderer());
		
		table.setColumnRenderer(PORT_COLUMN, new ValueAndMaskRenderer());
		table.setColumnRenderer(EXTTAGTYPE_COLUMN, new ValueAndMaskRenderer());
		table.setColumnRenderer(INTTAGTYPE_COLUMN, new ValueAndMaskRenderer());
		// Cos, VID, TOS, transport and protocol columns hold ranges or value-and-mask pairs and
		// use FromToRenderer, which reads a Y flag in the third element to choose a dash or an
		// ampersand.
		table.setColumnRenderer(EXT_COS_AND_MASK_COLUMN, new FromToRenderer());
		table.setColumnRenderer(EXT_VID_AND_MASK_COLUMN, new FromToRenderer());
		table.setColumnRenderer(IPTOS_AND_MASK_COLUMN, new FromToRenderer());
		table.setColumnRenderer(INTTAGCOS_AND_MASK_COLUMN, new FromToRenderer());
		table.setColumnRenderer(INTTAGVID_AND_MASK_COLUMN, new FromToRenderer());
		table.setColumnRenderer(MACDST_AND_MASK_COLUMN, new ValueAndMaskRenderer());
		table.setColumnRenderer(MACSRC_AND_MASK_COLUMN, new ValueAndMaskRenderer());
		table.setColumnRenderer(IPTOS_AND_MASK_COLUMN,new FromToRenderer());
		table.setColumnRenderer(IPDST_AND_MASK_COLUMN, new ValueAndMaskRenderer());
		table.setColumnRenderer(IPSRC_AND_MASK_COLUMN, new ValueAndMaskRenderer());
		table.setColumnRenderer(TRANSPORT_AND_MASK_COLUMN,new FromToRenderer());
		table.setColumnRenderer(PROTDST_AND_MASK_COLUMN,new FromToRenderer());
		table.setColumnRenderer(PROTSRC_AND_MASK_COLUMN,new FromToRenderer());
		// The ECIID column shows an integer id together with its DSX1 access identifier, worked
		// out by ECIDRenderer.
		table.setColumnRenderer(ECIID_COLUMN,new ECIDRenderer());
		table.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));	
	}
	
	/** 
	 * sets the model object and refresh the view.
	 * @param model the rule list model
	 */
	public void setModelObject(final ConfigScreenModel model) {
		// The base class is called first so the inherited model field is already set when the
		// lines below and the listener read it.
		super.setModelObject(model);
		// Kept as a typed copy for the renderers and the selection listener, which call
		// RuleListModel methods without casting.
		this.ruleModel = (RuleListModel) model;
		// A new cell editor is built for each model; the table's getDefaultEditor override hands
		// it out for every column.
		buttonEditors = new ButtonsTableCellEditorML6xx(((RuleListModel) model));
		
		// A null model clears the table data; the later steps check for null themselves where they
		// reach into the model.
		table.setEntityTableData(model == null ? null : ((RuleListModel) model).getTableData());
		table.setDefaultSortingColumn(RULE_ID_COLUMN);
		// The column layout is chosen here only for RULES_32 elements; refreshFromModel sets it
		// again on every refresh in any case.
		if (model!=null && model.networkElement.getMetaLightNE().isSupported(SupportItem.RULES_32)) {
			table.setMinimumRows(32);
			if (model.getMetaLightNE().isSupported(SupportItem.CES))
				table.setColumns(columnsWithCES);
			else 
				table.setColumns(columnsWithoutCES);
		}
		
		// The filter list is rebuilt in a fixed order, with index 0 always the ALL entry, and ALL
		// is selected so the full layout is the starting view.
		cb_colFilter.removeAllItems();
		cb_colFilter.insertItemAt(GlobalResources.getLocalString("RuleExtendedTable.ALL"), 0);
		cb_colFilter.insertItemAt(GlobalResources.getLocalString("RuleExtendedTable.BehaviorOnly"), 1);
		cb_colFilter.insertItemAt(GlobalResources.getLocalString("RuleExtendedTable.BasicFilter"), 2);
		cb_colFilter.insertItemAt(GlobalResources.getLocalString("RuleExtendedTable.ComplexFilter"), 3);
		cb_colFilter.setSelectedItem(GlobalResources.getLocalString("RuleExtendedTable.ALL"));
		
		// This listener is added on every call of setModelObject, next to any listener added by an
		// earlier call.
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// Adjusting events and an empty selection are ignored, so the button state is only
				// worked out once a selection has settled.
				if (e.getValueIsAdjusting())
					return;
				if (table.getSelectedEntities().length == 0)
					return;
				// The update runs on a later turn of the event queue and reads the selection again
				// at that time, which is why the empty check is repeated inside.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						if( table.getSelectedEntities().length == 0){
							b_editBasicRule.setEnabled(false);
							b_editComplexRule.setEnabled(false);
							b_deleteRule.setEnabled(false);	
							return;
						}
						
						// Add is only offered for a selected rule that is not yet enabled and that
						// the model allows to be entered or deleted; for an enabled rule it stays
						// off.
						b_addRule.setEnabled((getSelectedRule() !=null && !getSelectedRule().isEnabled())&& isRuleCanEnterDelete());										
						
						// For a disabled rule the add button opens the rule dialog with the ADD
						// argument; otherwise its current command is reset.
						if(getSelectedRule() != null && !getSelectedRule().isEnabled() ){
							b_addRule.setDialogToInvoke(RuleExtendedML6xxDialogContent.class);
							b_addRule.setArgs("ADD");
							b_addRule.setTl1Commands(RuleExtendedML6xxDialogContent.getTl1Command());
						}else
							b_addRule.resetCurrentCommand();
						
						// Both edit buttons open the same dialog class; the complex one passes the
						// extra Complex argument after EDIT.
						if(getSelectedRule() != null && getSelectedRule().isEnabled()){
							b_editBasicRule.setDialogToInvoke(RuleExtendedML6xxDialogContent.class);
							b_editBasicRule.setArgs("EDIT"); 
							b_editBasicRule.setTl1Commands(RuleExtendedML6xxDialogContent.getTl1Command());
							
							b_editComplexRule.setDialogToInvoke(RuleExtendedML6xxDialogContent.class);
							b_editComplexRule.setArgs("EDIT","Complex");
							b_editComplexRule.setTl1Commands(RuleExtendedML6xxDialogContent.getTl1Command());
						}else{
							b_editBasicRule.resetCurrentCommand();
							b_editComplexRule.resetCurrentCommand();
						}
						
						// A CES rule on a PWE-capable element keeps both edit buttons enabled
						// either way. When the rule is disabled they get an error message instead,
						// built as key, second dash-separated part of the id, then the whole id; a
						// hypothetical id RULE-5 gives key:5:RULE-5, and an id with no dash would
						// throw here.
						if(ruleModel.isMLSupportPWE() && getSelectedRule() != null && (ruleModel.isCesRule(getSelectedRule()))){
							String errMsg = "RuleViewExtended.ErrorMSG.CannotEnterRuleWhenDSX1Disable";
							if(getSelectedRule() != null && getSelectedRule().isEnabled()){
									b_editBasicRule.setDialogToInvoke(RuleExtendedML6xxDialogContent.class);
									b_editBasicRule.setArgs("EDIT"); 
									b_editBasicRule.setTl1Commands(RuleExtendedML6xxDialogContent.getTl1Command());
									
									b_editComplexRule.setDialogToInvoke(RuleExtendedML6xxDialogContent.class);
									b_editComplexRule.setArgs("EDIT","Complex");
									b_editComplexRule.setTl1Commands(RuleExtendedML6xxDialogContent.getTl1Command());
							}else{
								b_editBasicRule.setErrorMessage(errMsg+":"+getSelectedRule().getRuleId().split("-")[1]+":"+getSelectedRule().getRuleId());
								b_editComplexRule.setErrorMessage(errMsg+":"+getSelectedRule().getRuleId().split("-")[1]+":"+getSelectedRule().getRuleId());
						  }
							b_editBasicRule.setEnabled(true);
							b_editComplexRule.setEnabled(true);
						}
						// From TL1 version 7.0 up, rules on a CESOETH or CESOPSN L2 template
						// cannot be deleted from this view.
						if(ruleModel.getMetaLightNE().getIProductSupport().isTl1VerSupport_7_0andUp() && getSelectedRule() != null && ((L2Template.CESOETH.equals(getSelectedRule().getL2Template())) || L2Template.CESOPSN.equals(getSelectedRule().getL2Template()))){
							b_deleteRule.setEnabled(false);
						}
						// A rule the model marks as not editable overrides every enable made above
						// for add and both edits.
						if(!isButtonEnables()){	            
							b_editBasicRule.setEnabled(false);
							b_editComplexRule.setEnabled(false);
							b_addRule.setEnabled(false);	
							
						}
						// Delete also goes off for any disabled rule, since there is nothing
						// entered to delete.
						if(!isButtonEnables() || (!getSelectedRule().isEnabled())){
							
							b_deleteRule .setEnabled(false);
						}
						// The arrow buttons are worked out last, from the same selection.
						isSwapLegall();
					}
					
				});
				return;
			}
		});
		// From TL1 version 6.2.0 up the service link is hidden.
		if(model!=null&&model.getMetaLightNE().getIProductSupport().isTl1VerSupport_6_2_0andUp()){
			link_service.setVisible(false);
		}
	}

	/** sets the MLSupport the rule/service views to present only the supported items. */
	public void setVersionSupport(MLSupport support) {
	}

	/** refresh from model data. */
	public void refreshFromModel() {
		// The base refresh runs first; the rest is skipped when there is no model.
		super.refreshFromModel();
		if(model == null)
			return;
		
		// The full layout is set on every refresh and the chosen filter is then applied on top by
		// setColumnsFilter, so a filtered view survives a refresh.
		if (model.getMetaLightNE().isSupported(SupportItem.CES))
			table.setColumns(columnsWithCES);
		else 
			table.setColumns(columnsWithoutCES);	
		table.refresh();
		setColumnsFilter(table);
		// An open details dialog is refreshed from the same model so it shows the reloaded rules.
		if (viewDetailsDialog != null)
			viewDetailsDialog.refresh((RuleListModel) model);
		table.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
		
		// Action commands take the form navigate, then attached or peer, then the model class
		// name, for example navigate:peer:com.belreNex.pcgui.model.config.VLANModel for a peer
		// element.
		link_vlans.setActionCommand("navigate:"+(model.getMetaLightNE().isAttached()?"attached":"peer")+":"+VLANModel.class.getName());
		link_service.setActionCommand("navigate:"+(model.getMetaLightNE().isAttached()?"attached":"peer")+":"+ServiceListModel.class.getName());
		link_classToCOSMarking.setActionCommand("navigate:"+(model.getMetaLightNE().isAttached()?"attached":"peer")+":"+L2PriorityMarkingModel.class.getName());
	}

	public IAgentEntity[] getSelectedEntities() {
		return table.getSelectedEntities();
	}
	
	/**
	 * Returns the first selected entity cast to Rule, or null when nothing is selected.
	 */
	public Rule getSelectedRule() {
		if (table.getSelectedEntities().length == 0)
			return null;
		return (Rule) table.getSelectedEntities()[0];
	}
	
	/**
	 * True when nothing is selected or the selected rule is editable according to the model.
	 */
	public boolean isButtonEnables(){
		if(getSelectedRule() != null && !(((RuleListModel)model).isRuleEditable(getSelectedRule())))
			return false;
		return true;
	}
	
	/**
	 * Needs a selected rule, because the final line reads it without a null check. The result
	 * always equals that rule's enabled state; the early return only yields false in a case where
	 * that state is already false.
	 */
	public boolean isEditable(){
		if(getSelectedRule() != null && !(((RuleListModel)model).isRuleEditable(getSelectedRule())))
			if(!getSelectedRule().isEnabled())
				return false;
		
		return  getSelectedRule().isEnabled()?true:false;
	}

	/**
	 * Result is the rule's enabled state; the rule must not be null.
	 */
	public boolean isCesRuleEnabled(IRule rule){
		return rule.isEnabled()?true:false;
	}
	
	/**
	 * Delegates to the model for the selected rule, which may be null when nothing is selected.
	 */
	public boolean isRuleCanEnterDelete(){
		return ((RuleListModel)model).isRuleCanEnterDelete(getSelectedRule())?true:false;
	}
	/**
	 * Sets the up and down arrows for the selected row; it does nothing when no rule is selected.
	 * A rule that is not editable, or one the model does not allow to swap, gets both arrows off.
	 */
	public void isSwapLegall(){
		if(getSelectedRule() != null){
			int row = table.getSelectedRow();
			IRule ruleUp, ruleDown;

			if(!(((RuleListModel)model).isRuleEditable(getSelectedRule()))){
				b_up.setEnabled(false);
				b_down.setEnabled(false);				
				
			}else if(!(((RuleListModel)model).isRuleSwapLegall(getSelectedRule()))){
				b_up.setEnabled(false);
				b_down.setEnabled(false);
			}else if(!getSelectedRule().isEnabled()){
				// Neighbours are read from row+1 and row-1, so on the first row both arrows are
				// turned off.
				if((row != 0)&& table.getValueAt(row+1, 0) != null && table.getValueAt(row-1, 0) != null){
					// ruleUp comes from the row below and ruleDown from the row above, so the up
					// arrow depends on ruleDown and the down arrow on ruleUp. For row 3, rows 4
					// and 2 are read, and a disabled rule in row 2 turns the up arrow off.
					ruleUp = ((RuleListModel)model).getRule(table.getValueAt(row+1, 0).toString());
					ruleDown = ((RuleListModel)model).getRule(table.getValueAt(row-1, 0).toString());
					b_up.setEnabled(true);
					b_down.setEnabled(true);
					// Colours are set again because enabling the arrows does not restore the
					// resource colours set in jbInit.
					b_down.setBackground(UIResources.getColorResource("ObjectArea.Button.BG"));
					b_down.setForeground(UIResources.getColorResource("ObjectArea.Button.FG"));
					b_up.setBackground(UIResources.getColorResource("ObjectArea.Button.BG"));
					b_up.setForeground(UIResources.getColorResource("ObjectArea.Button.FG"));
					if(!ruleDown.isEnabled() && !ruleUp.isEnabled()){
						b_up.setEnabled(false);
						b_down.setEnabled(false);
					}else if(!ruleDown.isEnabled() && ruleUp.isEnabled()){
						b_up.setEnabled(false);
					}else if(ruleDown.isEnabled() && !ruleUp.isEnabled()){
						b_down.setEnabled(false);
					}
					// Swapping into a row whose rule the model marks as not editable is also
					// blocked, in addition to the enabled checks above.
					if(!(((RuleListModel)model).isRuleEditable(ruleDown)))
							b_up.setEnabled(false);
					if(!(((RuleListModel)model).isRuleEditable(ruleUp)))
							b_down.setEnabled(false);
				}else if(row == 0){
					b_up.setEnabled(false);
					b_down.setEnabled(false);
				}
			}else{
					
					// For an enabled selected rule only editability of the neighbours matters; if
					// either neighbour cell is null the arrows keep their previous state.
					if(row != 0){
						if(table.getValueAt(row+1, 0) != null && table.getValueAt(row-1, 0) != null){
							ruleUp = ((RuleListModel)model).getRule(table.getValueAt(row+1, 0).toString());
							ruleDown = ((RuleListModel)model).getRule(table.getValueAt(row-1, 0).toString());
							b_up.setEnabled(true);
							b_down.setEnabled(true);
							if(!(((RuleListModel)model).isRuleEditable(ruleDown)))
								b_up.setEnabled(false);
							if(!(((RuleListModel)model).isRuleEditable(ruleUp)))
								b_down.setEnabled(false);
						}
					}else{
						b_up.setEnabled(false);
						b_down.setEnabled(false);
					}
					
				}
		}
		
	}

	/**
	 * the standard view creator
	 * @throws Exception
	 */
	private void jbInit() throws Exception {
		// Builds the view as one GridBag column: filter row 0, table with arrows row 1, add and
		// edit buttons row 2, the other action buttons row 3 and the links row 4.
		Border upButtonBorder;
		Border downButtonBorder;
		JPanel panelTableFrame = new JPanel();
		JPanel panelRightButtons = new JPanel();
		JPanel panelMain = new JPanel();

		// layout managers
		BorderLayout borderLayoutMain = new BorderLayout();
		GridBagLayout gridBagLayoutMain = new GridBagLayout();
		FlowLayout flowLayoutNorth = new FlowLayout();

		// border
		upButtonBorder = BorderFactory.createBevelBorder(BevelBorder.RAISED, Color.white, Color.white,
			new Color(118, 118, 122), new Color(169, 170, 175));
		downButtonBorder = BorderFactory.createBevelBorder(BevelBorder.RAISED, Color.white, Color.white,
			new Color(118, 118, 122), new Color(169, 170, 175));

		// main layout
		this.setLayout(gridBagLayoutMain);

		// The arrow panel is a GridBag so the up arrow sits at the bottom of its cell and the down
		// arrow at the top of the next, stacking them together.
		panelRightButtons.setLayout(new GridBagLayout());
		panelTableFrame.setBorder(BorderFactory.createLineBorder(UIResources
			.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
		panelTableFrame.setOpaque(false);
		panelTableFrame.setLayout(new BorderLayout());
		panelMain.setLayout(borderLayoutMain);
		borderLayoutMain.setHgap(0);
		panelMain.setBackground(Color.white);
		
		panelRightButtons.setBackground(UIResources.getColorResource("ObjectArea.Button.BG"));
		panelRightButtons.setOpaque(false);
		panelMain.setOpaque(false);
		jScrollTable.setOpaque(false);

		// All visible texts come from GlobalResources, so they follow the loaded language.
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

		// button panel north
		panelButtonsNorth.setOpaque(false);
		panelButtonsNorth.setLayout(flowLayoutNorth);
		flowLayoutNorth.setVgap(1);

		// button panel south
		panelButtonsSouth.setOpaque(false);
		panelButtonsSouth.setLayout(new FlowLayout());
		
		//button panel links
		panelLinkButtons.setOpaque(false);
		FlowLayout flowLayoutLinks = new FlowLayout();
		flowLayoutLinks.setVgap(0);
		panelLinkButtons.setLayout(flowLayoutLinks);
		
		// column filter panel
		panelFilter.setOpaque(false);
		panelFilter.setLayout(new FlowLayout());
		
		// These gaps replace the vertical gap of 1 set on this layout above; the final gap is 0.
		flowLayoutNorth.setVgap(0);
		flowLayoutNorth.setHgap(4);
		jScrollTable.getViewport().setBackground(Color.white);
		jScrollTable.setBorder(BorderFactory.createLineBorder(UIResources
			.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
		// Preferred and minimum size are both 840 by 80, so the table area never shrinks below
		// that.
		jScrollTable.setPreferredSize(new Dimension(840, 80));
		jScrollTable.setMinimumSize(new Dimension(840, 80));
		// The down arrow's sizes are set twice; the later calls win, leaving it at 30 by 18 while
		// the up arrow's preferred size is 30 by 28.
		b_up.setPreferredSize(new Dimension(30, 28));
		b_down.setMinimumSize(new Dimension(30, 28));
		b_down.setPreferredSize(new Dimension(30, 18));
		b_down.setMinimumSize(new Dimension(30, 18));
		b_down.setBackground(UIResources.getColorResource("ObjectArea.Button.BG"));
		b_down.setForeground(UIResources.getColorResource("ObjectArea.Button.FG"));
		b_up.setBackground(UIResources.getColorResource("ObjectArea.Button.BG"));
		b_up.setForeground(UIResources.getColorResource("ObjectArea.Button.FG"));
		b_up.setBorder(upButtonBorder);
		b_down.setBorder(downButtonBorder);

		// add the components
		panelMain.add(jScrollTable, BorderLayout.CENTER);

		// The arrow panel sits to the left of the table inside panelMain.
		panelMain.add(panelRightButtons, BorderLayout.WEST);
		
		this.add(panelFilter, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		// panelMain spans two grid columns and is the only row with vertical weight, so it takes
		// all extra height when the view grows.
		this.add(panelMain, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.WEST,
			GridBagConstraints.BOTH, new Insets(5, 4, 0, 4), 0, 0));
		this.add(panelButtonsNorth, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHEAST,
			GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(panelButtonsSouth, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHEAST,
			GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(panelLinkButtons, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHEAST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		// add subcomponents
		jScrollTable.setViewportView(table);
		// buttons panel
		panelButtonsNorth.add(b_addRule, null);
		panelButtonsNorth.add(b_editBasicRule, null);
		panelButtonsNorth.add(b_editComplexRule, null);
		panelButtonsSouth.add(b_rangeCalculator, null);
		panelButtonsSouth.add(b_deleteRule, null);
		panelButtonsSouth.add(b_loadConfig, null);
		panelLinkButtons.add(link_classToCOSMarking,null);
		panelLinkButtons.add(link_vlans,null);
		panelLinkButtons.add(link_service,null);
		// filter panel		
		panelFilter.add(l_colFilter ,null);
		panelFilter.add(cb_colFilter ,null);
		panelLinkButtons.setMinimumSize(new Dimension(200,20));

			// The internal padding of 17 is added to each arrow's height.
			panelRightButtons.add(b_up, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.SOUTHWEST,
				GridBagConstraints.NONE, new Insets(2, 0, 0, 5), 0, 17));
			panelRightButtons.add(b_down, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 17));
			jScrollTable.getViewport().setBackground(Color.white);

	}

	/** free the resources. */
	public void destroy() {
		// Disposing the details dialog and clearing the table data releases the references this
		// view holds to the model's rules.
		super.destroy();
		if (viewDetailsDialog != null) {
			viewDetailsDialog.dispose();
			viewDetailsDialog = null;
		}
		table.setEntityTableData(null);
	}
	
	/**
	 * Switches the visible columns by the filter's selected text; when nothing is selected the
	 * columns are left unchanged. The rule-id descriptors built here have no
	 * RULE_ORDER_COMPARATOR, unlike the full layouts.
	 */
	public void setColumnsFilter(EntityTable table){   
		String colSelected = (String)cb_colFilter.getSelectedItem();
		if(colSelected != null){
				if(colSelected.equals(GlobalResources.getLocalString("RuleExtendedTable.BehaviorOnly"))){
					// Behaviour filter: rule id, description, pass or drop, marking and service
					// id, five columns stretched to the table width.
					table.setColumns( new ColumnDescriptor[] {
							new ColumnDescriptor(RULE_ID_COLUMN , RULE_ID_SIZE), 
							new ColumnDescriptor(DESCRIPTION_COLUMN, DESCRIPTION_SIZE), 
							new ColumnDescriptor(PASSTOMETER_COLUMN, PASSTOMETER_SIZE),
							new ColumnDescriptor(MARKING_COLUMN, MARKING_SIZE),
							new ColumnDescriptor(SERVICEID_COLUMN, SERVICEID_SIZE), }); 
							table.setAutoResizeMode(EntityTable.AUTO_RESIZE_ALL_COLUMNS);	
				}else if(colSelected.equals(GlobalResources.getLocalString("RuleExtendedTable.BasicFilter"))){
					// Basic filter: rule id, port, external VID, external cos and IP TOS, also
					// stretched to the table width.
					table.setColumns( new ColumnDescriptor[] {
							new ColumnDescriptor(RULE_ID_COLUMN , RULE_ID_SIZE), 
							new ColumnDescriptor(PORT_COLUMN, PORT_SIZE),
							new ColumnDescriptor(EXT_VID_AND_MASK_COLUMN, EXT_VID_AND_MASK_SIZE),						
							new ColumnDescriptor(EXT_COS_AND_MASK_COLUMN, EXT_COS_AND_MASK_SIZE),
							new ColumnDescriptor(IPTOS_AND_MASK_COLUMN, IPTOS_AND_MASK_SIZE),
						});
							table.setAutoResizeMode(EntityTable.AUTO_RESIZE_ALL_COLUMNS);
				}else if(colSelected.equals(GlobalResources.getLocalString("RuleExtendedTable.ComplexFilter"))){
					// Complex filter: rule id and 15 match columns, always including ECIID
					// whatever the CES support; auto-resize is off so the columns keep their
					// widths and the table scrolls sideways.
					table.setColumns( new ColumnDescriptor[] {
							new ColumnDescriptor(RULE_ID_COLUMN , RULE_ID_SIZE), 
							 new ColumnDescriptor(MACDST_AND_MASK_COLUMN, MACDST_AND_MASK_SIZE),
							 new ColumnDescriptor(MACSRC_AND_MASK_COLUMN, MACSRC_AND_MASK_SIZE),
							 new ColumnDescriptor(EXTTAGTYPE_COLUMN, EXTTAGTYPE_SIZE),
							 new ColumnDescriptor(EXT_COS_AND_MASK_COLUMN, EXT_COS_AND_MASK_SIZE), 
							 new ColumnDescriptor(EXT_VID_AND_MASK_COLUMN, EXT_VID_AND_MASK_SIZE), 
							 new ColumnDescriptor(ECIID_COLUMN, ECIID_SIZE), 
							 new ColumnDescriptor(INTTAGTYPE_COLUMN, INTTAGTYPE_SIZE),
							 new ColumnDescriptor(INTTAGCOS_AND_MASK_COLUMN, INTTAGCOS_AND_MASK_SIZE),
							 new ColumnDescriptor(INTTAGVID_AND_MASK_COLUMN, INTTAGVID_AND_MASK_SIZE),
							 new ColumnDescriptor(IPTOS_AND_MASK_COLUMN, IPTOS_AND_MASK_SIZE), 
							 new ColumnDescriptor(IPDST_AND_MASK_COLUMN, IPDST_AND_MASK_SIZE),
					         new ColumnDescriptor(IPSRC_AND_MASK_COLUMN, IPSRC_AND_MASK_SIZE),
							 new ColumnDescriptor(TRANSPORT_AND_MASK_COLUMN, TRANSPORT_AND_MASK_SIZE),
							 new ColumnDescriptor(PROTDST_AND_MASK_COLUMN, PROTDST_AND_MASK_SIZE),
							 new ColumnDescriptor(PROTSRC_AND_MASK_COLUMN, PROTSRC_AND_MASK_SIZE) });
							table.setAutoResizeMode(EntityTable.AUTO_RESIZE_OFF);
				}else{
					
					// ALL and any text not matched above fall back to the full layout, chosen by
					// CES support, or the layout without CES when there is no model.
					if (model!=null && model.getMetaLightNE().isSupported(SupportItem.CES))
						table.setColumns(columnsWithCES);
					else 
						table.setColumns(columnsWithoutCES);
					table.setAutoResizeMode(EntityTable.AUTO_RESIZE_OFF);	
				}
		}
	}
	
	/**
	 * Disposes the range dialog if one exists and always clears the field, so the next click on
	 * the range button builds a new dialog.
	 */
	public void destroyDialogRangeCalculator(){   
		if(dialogRuleCalculate != null)
			dialogRuleCalculate.dispose();
		dialogRuleCalculate = null;
	}		
	
  /**
   * Opens one range dialog at a time; a second click only brings the existing one to the front.
   */
  public void b_rangeCalculator_actionPerformed(){
	  if(dialogRuleCalculate == null){
		  dialogRuleCalculate = new RuleCalculateDialogContent(this);
		  dialogRuleCalculate.show();
		 }else
		 dialogRuleCalculate.toFront();
  }
  	
    /**
     * Asks for confirmation with the selected rule id in the message and title; on yes the rule
     * set deletes the rule inside a ProcessWindow. The selected rule is read again when the task
     * runs, so the selection must not change in between.
     */
    public void buttonClear_actionPerformed(ActionEvent e) {
  		
  		if (MessageDialog.showStandAloneWarningDialog(
  				MessageFormat.format(GlobalResources.getLocalString("RuleViewExtended.WarnMsgDelete"), getSelectedRule().getRuleId()),
  				GlobalResources.getLocalString("MEFViewForAll.Delete") + " " + getSelectedRule().getRuleId())) {	
  			ProcessWindow processWindow = new ProcessWindow(model.networkElement);
  			processWindow.start(new Runnable() {
  				public void run(){
  					 ((RuleListModel) model).getRuleSet().deleteRule(getSelectedRule().getRuleId());
  				}
  			}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
  		}
  	}
    
  /**
   * Swaps the selected rule with the rule in the next row, inside a process window. Errors from
   * the swap go to the process window and leave the selection; otherwise the selection then
   * extends to the following row.
   */
  public void buttonDown_actionPerformed(ActionEvent e) {
	ProcessWindow processWindow = new ProcessWindow(model.networkElement);
	processWindow.start(new Runnable() {
		public void run() {
			Rule ruleSelectUp = (Rule) table.getSelectedEntities()[0];
			try{				
				// The rule id of the next row is read from column 0 of the table's model at the
				// selected view row plus one.
				String ruleIdBelow = table.getModel().getValueAt(table.getSelectedRow() + 1, 0).toString();
				((RuleListModel) model).swapRule(ruleSelectUp, ruleIdBelow);
			}catch (Exception e){
				throw e;
			}
			// The selection interval covers the current row and the one after it.
			table.getSelectionModel().setSelectionInterval(table.getSelectedRow(), table.getSelectedRow()+1);
		}
	}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
	 	
	}
  
  /**
   * Swaps the selected rule with the rule in the row above, inside a process window. On row 0 the
   * index would be -1, which isSwapLegall avoids by turning the up arrow off on the first row.
   */
  public void buttonUp_actionPerformed(ActionEvent e) {
  	ProcessWindow processWindow = new ProcessWindow(model.networkElement);
  	processWindow.start(new Runnable() {
  		public void run() {
  			Rule ruleSelectDown =  (Rule) table.getSelectedEntities()[0];
  			String ruleIdUp = table.getModel().getValueAt(table.getSelectedRow() - 1, 0).toString();
  			((RuleListModel) model).swapRule(ruleSelectDown, ruleIdUp);
  			// The selection interval covers the current row and the one before it.
  			table.getSelectionModel().setSelectionInterval(table.getSelectedRow(), table.getSelectedRow()-1);
  		}
  	}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
  	 	
  	}
  
	// ------------------------------------------------------------------------------------
    //  Value Renderer for PassToMeter Column
	// -----------------------------------------------------------------------------------
   private class HandlerRenderer extends  DefaultTableCellRenderer {
   	 /**
   	  * Pass-to-meter values must be BoolYN: true shows the localized Pass text, false Drop, and
   	  * null an empty cell.
   	  */
   	 public void setValue(Object value) {	    	
   	    if (value != null)
   	    	setText(((BoolYN)value).booleanValue()? GlobalResources.getLocalString("Rule.Pass"):GlobalResources.getLocalString("Rule.Drop"));
   	    else
   	    	setText("");
   	 }
   }
   
   /**
    * Renders rule id, port, tag type, MAC and IP columns. It looks up the row's rule, blanks cells
    * of disabled rules and builds text and tooltip from a single value or a value-and-mask array.
    */
   private class ValueAndMaskRenderer extends  DefaultTableCellRenderer {
   	 public Component getTableCellRendererComponent(JTable table, Object value,
   			boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex) {
				// The default renderer sets the base text and colours first; everything below only
				// adjusts that one reused label.
				JLabel lbl = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex, vColIndex);

				if (isSelected) {
					table.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
					lbl.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
					lbl.setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
				}else
					lbl.setBackground(Color.white);
				// The view row is used as an index into the model's rule array, so the table rows
				// are taken to be in the same order as that array.
				setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
				IRule rule = null;
				if (ruleModel.getRule().length > rowIndex)
					rule = ruleModel.getRule()[rowIndex];
				else
					  return this;

				// For a disabled rule the text and tooltip end up blank even when the value starts
				// with RULE, because the last two calls in this block blank them again.
				if (!rule.isEnabled()){
					if(value != null){
						if(value.toString().startsWith("RULE"))
							setText(value.toString());
						else {
							setText("");
							setToolTipText("");
						}
					}
   	    	setText("");
	    	setToolTipText("");
				}
				// This text is set only for enabled rules, so the blanking of a disabled rule
				// above is kept.
				if (value != null && rule.isEnabled()) {
					// The cell text starts as the first element of the value, with ANY and NONE
					// localized; the column branches below may replace it.
					setText(toString(value));
					String toolTipName = "";

					// Rule id and port tooltips read the header name, a space, then the values
					// joined by commas, with NONE left out and ANY localized, for example Port 3
					// for the array 3 and NONE.
					if ((table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.getLocalString("RuleExtendedTable.RuleId"))) 
							|| (table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.getLocalString("RuleExtendedTable.Port")))){
							
						toolTipName = table.getColumnName(vColIndex);
						if (value != null && !(value.toString().equalsIgnoreCase("")))
							setToolTipText(toolTipName + " " + toolTipString(value));

						
					} else if (table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.getLocalString("RuleExtendedTable.ExtTagType"))) {
						toolTipName = table.getColumnName(vColIndex);
						// For a CESOETH rule the external tag type shows the model's bridge tag
						// type instead of the stored value.
						if(rule.getL2Template() != null && ((L2Template.CESOETH.getValue().equals(rule.getL2Template().getValue())))){
							setText(ruleModel.getBridgeTagType()); 
							setToolTipText(ruleModel.getBridgeTagType());
						}else{
							// Each column has its own renderer instance, but that instance paints
							// every row, so enabled is set back to true after a CESOETH row greyed
							// it out.
							setEnabled(true);
							toolTipName = table.getColumnName(vColIndex);
							if (value != null && !(value.toString().equalsIgnoreCase("")))
								setToolTipText(toolTipName + " " + toolTipString(value));
						}
					}else if (table.getColumnName(vColIndex).equalsIgnoreCase(
							GlobalResources.getLocalString("RuleExtendedTable.IntTagType"))) {
						toolTipName = table.getColumnName(vColIndex);
						// For a CESOETH rule the internal tag type shows the fixed text 0x88D8,
						// greyed out, whatever the stored value.
						if(rule.getL2Template() != null && ((L2Template.CESOETH.getValue().equals(rule.getL2Template().getValue())))){
							setText("0x88D8");
							setToolTipText("0x88D8");
							setEnabled(false);
						}else{
							setEnabled(true);
							toolTipName = table.getColumnName(vColIndex);
							if (value != null && !(value.toString().equalsIgnoreCase("")))
								setToolTipText(toolTipName + " " + toolTipString(value));
						}
					
					} else {
						toolTipName = GlobalResources.getLocalString("RuleExtendedTable.ValueAndMask");
						if (value != null ){
							if(value instanceof String[]){
								String valueAndMask[] = (String[]) value;
								if(valueAndMask[0] != null && !(valueAndMask[0].equalsIgnoreCase(""))){
									setText(toolTipValueMask(value));
									setToolTipText(toolTipValueMask(value));
								}
							}else if(value != null && !(value.toString().equalsIgnoreCase(""))){
								setText(toolTipValueMask(value));
								setToolTipText(toolTipValueMask(value));
								
							}
						}
					}
					
					// When the shown first value reads as ANY or NONE, ignoring case, and the
					// encap, L2 and L3 templates are all UNKNOWN, the cell shows the localized
					// not-applicable text.
					if((toString(value).equalsIgnoreCase(AIDPrefix.ANY.toString())) || (toString(value).equalsIgnoreCase(AIDPrefix.NONE.toString()))){
						if(rule.isEnabled()){
							if(rule.getEncapTemplate() != null){
								if ((rule.getEncapTemplate().toString().equals(EncapTemplate.UNKNOWN.toString())) && 
										(rule.getL2Template().toString().equals(L2Template.UNKNOWN.toString())) &&
										(rule.getL3Template().toString().equals(L3Template.UNKNOWN.toString()))){
									setText(GlobalResources.getLocalString("Rule.NA"));
									setToolTipText(GlobalResources.getLocalString("Rule.NA"));
								}
							
							}else
								return this;
						}else
							return this;
					}
			
				
				}
				return this;
		}

		/**
		 * Joins every non-null element with a comma and a space; ANY becomes its localized text
		 * and NONE adds nothing, though a separator may still precede the next element.
		 */
		private String  toolTipString(Object value) {
			if (value != null) {
				if (value instanceof String[] ){
					String[] valueAndMask = (String[]) value;
					StringBuffer buff = new StringBuffer();
					for (int i = 0; i < valueAndMask.length; i++) {
						if (buff.length() > 0)
							buff.append(", ");
						if (valueAndMask[i] != null){
							if((valueAndMask[i].equalsIgnoreCase(AIDPrefix.ANY.toString())) || (valueAndMask[i].equalsIgnoreCase(AIDPrefix.NONE.toString()))){
								if(valueAndMask[i].equalsIgnoreCase(AIDPrefix.ANY.toString()))
									buff.append(GlobalResources.getLocalString(AIDPrefix.ANY));
							}else
								buff.append(valueAndMask[i]);
						}
					}
					return  buff.toString() ;
				}else{
					if(value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString())||(value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString()))){
						if(value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString()))
							return GlobalResources.getLocalString(AIDPrefix.ANY);
						else if (value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString()))
							return GlobalResources.getLocalString(AIDPrefix.NONE);
					}
				return value.toString();
				}
			}
			return "";
		}

		/**
		 * Joins the non-null elements, putting an ampersand before each kept element after the
		 * first; ANY becomes its localized text and NONE adds nothing. A single value gives its
		 * text, with ANY or NONE localized.
		 */
		private String toolTipValueMask(Object value) {
			if (value != null) {
				if (value instanceof String[]) {
					String[] valueAndMask = (String[]) value;
					StringBuffer buff = new StringBuffer();
					for (int i = 0; i < valueAndMask.length; i++) {
						if (valueAndMask[i] != null){							
							if((valueAndMask[i].equalsIgnoreCase(AIDPrefix.ANY.toString())) || (valueAndMask[i].equalsIgnoreCase(AIDPrefix.NONE.toString()))){
								 if(valueAndMask[i].equalsIgnoreCase(AIDPrefix.ANY.toString()))
								   buff.append(GlobalResources.getLocalString(AIDPrefix.ANY));
							}else{
								if (i != 0)
									buff.append(" & ");
								buff.append(valueAndMask[i]);	
							}
						}
					}
					return buff.toString();
				}else{
					if(value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString())||(value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString()))){
						if(value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString()))
							return GlobalResources.getLocalString(AIDPrefix.ANY);
						else if (value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString()))
							return GlobalResources.getLocalString(AIDPrefix.NONE);
					}
				return value.toString();
				}
			}
			return "";
		}
		/**
		 * Uses only the first element of an array, localizing ANY and NONE; a null first element
		 * or a null value gives an empty string.
		 */
		private String toString(Object value) {
			if (value != null) {
				if (value instanceof String[]) {
					String[] valueAndMask = (String[]) value;
					String strValue = valueAndMask[0];
					if (strValue == null) return "";
					if((strValue.equalsIgnoreCase(AIDPrefix.ANY.toString())) || (strValue.equalsIgnoreCase(AIDPrefix.NONE.toString()))){
						if(strValue.equalsIgnoreCase(AIDPrefix.ANY.toString()))
							return GlobalResources.getLocalString(AIDPrefix.ANY);
						else if (strValue.equalsIgnoreCase(AIDPrefix.NONE.toString()))
							return GlobalResources.getLocalString(AIDPrefix.NONE);
					}
					return strValue;
				}else{
					if(value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString())||(value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString()))){
						if(value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString()))
							return GlobalResources.getLocalString(AIDPrefix.ANY);
						else if (value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString()))
							return GlobalResources.getLocalString(AIDPrefix.NONE);
					}
					return value.toString();
				}
			}
			return "";
		}
   }
    
   /**
    * Renders the range and value-and-mask columns: cos, VID, TOS, transport and protocol ports.
    * Like ValueAndMaskRenderer it takes the row's rule from the model and blanks disabled rules,
    * and it also marks columns that do not apply to the rule's L2 template.
    */
   private class FromToRenderer extends  DefaultTableCellRenderer {
      	 public Component getTableCellRendererComponent(JTable table, Object value,
      			boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex) {
			JLabel lbl = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex, vColIndex);

			if (isSelected) {
				table.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
				lbl.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
				lbl.setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
			}else
				lbl.setBackground(Color.white);
			
			setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
			IRule rule = null;
			if (ruleModel.getRule().length > rowIndex)
				rule = ruleModel.getRule()[rowIndex];
			else
				return this;

			if (!rule.isEnabled()){
				if(value != null){
					if(value.toString().startsWith("RULE"))
   	    			setText(value.toString());
	   	    	else {
	   	    		setText("");
	   	    		setToolTipText("");
	   	    	}
   	    	}
   	    	setText("");
	    	setToolTipText("");

			}
			// The text is set here only for enabled rules, so the blanking of a disabled rule
			// above is kept.
			if (value != null && rule.isEnabled()) {
				// Text starts as the first element, localized for ANY and NONE; the branches below
				// replace it with the full range or value-and-mask text when there is one.
				setText(toString(value));
				String toolTipName = "";
	
				 // For the external VID column, a CESOETH rule on an element without PWE support
				 // shows the fixed value 4092, greyed out; every other rule resets enabled, since
				 // this renderer instance paints the whole column.
				 if (table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.getLocalString("RuleExtendedTable.ExtVidAndMask"))) {
						toolTipName = GlobalResources.getLocalString("RuleExtendedTable.ValueAndMask");
						if(!ruleModel.getMetaLightNE().isSupported(SupportItem.PWE) && rule.getL2Template() != null && ((L2Template.CESOETH.getValue().equals(rule.getL2Template().getValue()))) ){
							setText(toolTipValueMask("4092")); setToolTipText(toolTipValueMask("4092"));
							setEnabled(false);
						}else{
							toolTipName = GlobalResources.getLocalString("RuleExtendedTable.ValueAndMask");
							setEnabled(true);
							 if(value != null){
								if(value instanceof String[]){
									String valueAndMask[] = (String[]) value;
									if(valueAndMask[0] != null && !(valueAndMask[0].equalsIgnoreCase(""))){
										setText(toolTipValueMask(value));
										setToolTipText(toolTipValueMask(value));
									}
								}else if(value != null){
									if(!(value.toString().equalsIgnoreCase(""))){
										setText(toolTipValueMask(value));
										setToolTipText(toolTipValueMask(value));
									}
								}else{
									setText(toolTipValueMask(""));
									setToolTipText(toolTipValueMask(""));
								}
							}
						}
				 }else{
			 		    // All other range columns show the joined range or value-and-mask text,
			 		    // and only when the first element is neither null nor empty.
			 		    toolTipName = GlobalResources.getLocalString("RuleExtendedTable.ValueAndMask");
			 		    if(value != null){
							if(value instanceof String[]){
								String valueAndMask[] = (String[]) value;
								if(valueAndMask[0] != null && !(valueAndMask[0].equalsIgnoreCase(""))){
									setText(toolTipValueMask(value));
									setToolTipText(toolTipValueMask(value));
								}
							}else if(value != null && !(value.toString().equalsIgnoreCase(""))){
								setText(toolTipValueMask(value));
								setToolTipText(toolTipValueMask(value));
								
							}
						}

				 }		
							
				// When the shown first value reads as ANY or NONE, not-applicable is shown if all
				// three templates are UNKNOWN. Otherwise an UNTAGGED rule shows it in the nine
				// tag, cos, VID, TOS, transport and protocol columns listed, and a SINGLETAG rule
				// only in the two internal cos and VID columns.
				if((toString(value).equalsIgnoreCase(AIDPrefix.ANY.toString())) || (toString(value).equalsIgnoreCase(AIDPrefix.NONE.toString()))){
					if(rule.isEnabled()){
						if(rule.getEncapTemplate() != null){
							if ((rule.getEncapTemplate().toString().equals(EncapTemplate.UNKNOWN.toString())) && 
									(rule.getL2Template().toString().equals(L2Template.UNKNOWN.toString())) &&
									(rule.getL3Template().toString().equals(L3Template.UNKNOWN.toString()))){
								setText(GlobalResources.getLocalString("Rule.NA"));
								setToolTipText(GlobalResources.getLocalString("Rule.NA"));
							}else if(rule.getL2Template() != null){
								if(rule.getL2Template().toString().equals(L2Template.UNTAGGED.toString())){
									if (table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.getLocalString("RuleExtendedTable.ExtCosAndMask")) ||
									table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.getLocalString("RuleExtendedTable.ExtVidAndMask")) ||
									table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.getLocalString("RuleExtendedTable.IntCosAndMask")) || 
									table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.getLocalString("RuleExtendedTable.IntVidAndMask")) || 
									table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.getLocalString("RuleExtendedTable.IntTagType")) || 
									table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.getLocalString("RuleExtendedTable.IpTosAndMask")) ||
									table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.getLocalString("RuleExtendedTable.TransportAndMask")) ||
									table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.getLocalString("RuleExtendedTable.ProtDestAndMask")) ||
									table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.getLocalString("RuleExtendedTable.ProtSrcAndMask"))){
									setText(GlobalResources.getLocalString("Rule.NA"));
									setToolTipText(GlobalResources.getLocalString("Rule.NA"));
								  }
								}else if(rule.getL2Template().toString().equals(L2Template.SINGLETAG.toString())){
									if (table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.getLocalString("RuleExtendedTable.IntCosAndMask")) || 
										table.getColumnName(vColIndex).equalsIgnoreCase(GlobalResources.getLocalString("RuleExtendedTable.IntVidAndMask"))){
										setText(GlobalResources.getLocalString("Rule.NA"));
										setToolTipText(GlobalResources.getLocalString("Rule.NA"));
									}										
								}
							}
						}
					}else
						return this;
				}
			
			}
			return this;
   	}
    
    private String toolTipString(Object value) {
   	 	if (value != null) {
   	 		if (value instanceof String[]) {
   	 			String[] valueAndMask = (String[]) value;
   	 			StringBuffer buff = new StringBuffer();
   	 			for (int i = 0; i < valueAndMask.length; i++) {
   		 			if (valueAndMask[i] != null){
   						if((valueAndMask[i].equalsIgnoreCase(AIDPrefix.ANY.toString())) || (valueAndMask[i].equalsIgnoreCase(AIDPrefix.NONE.toString()))){
   							if(valueAndMask[i].equalsIgnoreCase(AIDPrefix.ANY.toString()))
   							   buff.append(GlobalResources.getLocalString(AIDPrefix.ANY));
   						}else{
   							if (buff.length() > 0)
   			 					buff.append("-");
   							buff.append(valueAndMask[i]);
   						}
   		 			}
   	 			}
 					return  buff.toString() ;
   	 		}else{
   	 			if(value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString())||(value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString()))){
   	 				if(value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString()))
   	 					return GlobalResources.getLocalString(AIDPrefix.ANY);
   	 				else if (value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString()))
   	 					return GlobalResources.getLocalString(AIDPrefix.NONE);
   	 			}
   	 			return value.toString();
   	 		}
   	 	}
   	 	return "";
    }

    /**
     * Joins every element but the last, which is the range flag and is never printed. The
     * separator is a spaced dash when the third element is Y, otherwise an ampersand, for example
     * 3 - 5 for 3, 5 and Y, and 3 & 7 for 3, 7 and N. Index 2 is only read once i is 1 or more,
     * which needs at least three elements, so the flag is there whenever it is read.
     */
    private String toolTipValueMask(Object value) {
  	 	if (value != null) {
  	 		if (value instanceof String[]) {
  	 			String[] valueAndMask = (String[]) value;
  	 			StringBuffer buff = new StringBuffer();
  	 			for (int i = 0; i < valueAndMask.length - 1; i++) {
  		 			if (valueAndMask[i] != null){
  		 				if((valueAndMask[i].equalsIgnoreCase(AIDPrefix.ANY.toString())) || (valueAndMask[i].equalsIgnoreCase(AIDPrefix.NONE.toString()))){
	 							if(valueAndMask[i].equalsIgnoreCase(AIDPrefix.ANY.toString()))
									buff.append(GlobalResources.getLocalString(AIDPrefix.ANY));
  		 				}else {							
  		 					if (i != 0){
  		 						// the third element marks a from-to range instead of value & mask
  		 						if(valueAndMask[2] != null && valueAndMask[2].equalsIgnoreCase("Y") )
  		 							buff.append(" - ");
  		 						else 
  		 							buff.append(" & ");
  		 					}
  		 					buff.append(valueAndMask[i]);	
 							}
  		 			}
  	 			}
	 				return buff.toString();
  	 		}else{
  	 			if(value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString())||(value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString()))){
  	 				if(value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString()))
  	 					return GlobalResources.getLocalString(AIDPrefix.ANY);
  	 				else if (value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString()))
  	 					return GlobalResources.getLocalString(AIDPrefix.NONE);
  	 			}
  	 			return value.toString();
  	 		}
  	 	}
  	 	return "";
    }
  
    /**
     * Same mapping as the value-and-mask renderer: first array element or the value's own text,
     * with ANY and NONE localized and null giving an empty string.
     */
    private String toString(Object value) {
  	 	if (value != null) {
  	 		if (value instanceof String[]) {
  	 			String[] valueAndMask = (String[]) value;
  	 			String strValue = valueAndMask[0];
  	 			if (strValue == null) return "";
  	 			if((strValue.equalsIgnoreCase(AIDPrefix.ANY.toString())) || (strValue.equalsIgnoreCase(AIDPrefix.NONE.toString()))){
	 						if(strValue.equalsIgnoreCase(AIDPrefix.ANY.toString()))
								return GlobalResources.getLocalString(AIDPrefix.ANY);
							else if (strValue.equalsIgnoreCase(AIDPrefix.NONE.toString()))
								return GlobalResources.getLocalString(AIDPrefix.NONE);
 						}
  	 			return strValue;
  	 		}else{
  	 			if(value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString())||(value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString()))){
  	 				if(value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString()))
  	 					return GlobalResources.getLocalString(AIDPrefix.ANY);
  	 				else if (value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString()))
  	 					return GlobalResources.getLocalString(AIDPrefix.NONE);
  	 			}
  	 			return value.toString();
  	 		}
  	 	}
  	 	return "";
    }
   }
   
   /**
    * Renders the ECIID column: enabled rules show the id with its DSX1 access identifier, and
    * disabled rules show an empty cell.
    */
   private class ECIDRenderer extends  DefaultTableCellRenderer {
      	 public Component getTableCellRendererComponent(JTable table, Object value,
      			boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex) {
			JLabel lbl = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex, vColIndex);

			if (isSelected) {
				table.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
				lbl.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
				lbl.setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
			}else
				lbl.setBackground(Color.white);
			
			setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
			IRule rule = null;
			// The view row index is used directly into the model's rule array. A row past the end
			// of that array is returned as the default renderer set it.
			if (ruleModel.getRule().length > rowIndex)
				rule = ruleModel.getRule()[rowIndex];
			else
				return this;
   			// Text and tooltip are both set on each path, so nothing is left from the previous row
   			// painted by this reused label.
   			if (rule.isEnabled()) {
   	    	setText(toString(value));
	    	setToolTipText(toString(value));
	    }else{
	    	setText("");
	    	setToolTipText("");
	    }
   			return this;
   	}
    
   	/**
   	 * An Integer id on a PWE-capable element is shown with the access identifier from the model,
   	 * or bare when the model returns none. Otherwise it is shown with a DSX1 identifier built from
   	 * the same number, for example 3 gives 3 (DSX1-1-3). A null value shows the localized
   	 * not-applicable text, and any other type an empty string.
   	 */
   	private String toString(Object value) {
       	 	String id ="";
       	 	if (value != null) {
  	 		if (value instanceof Integer) {
  	 			if(ruleModel.isMLSupportPWE()){
  	 				CAid	aid = ruleModel.getDsx1AidOfECID((Integer)value);
	 				    if (aid != null)
	 				    	id = value + " (" + aid + ")";
	 				    else 
	 				    	id = value + "";
	 			  }else{
	 			    id = value + " (DSX1-1-" + value + ")"; 
	 			  }
  	 		}
   	 	 return id;
   	 	}
   	 	return GlobalResources.getLocalString("Rule.NA");
   	    }
   	}
   @Override
	public void initButtonsActions() {	
		
		// Every change of the filter choice reapplies the column layout at once.
		cb_colFilter.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				setColumnsFilter(table);
			}
		});
		
		// The delete listener is only added when the delete-rule command is permitted at wiring
		// time; without it the button has no click handler from this class.
		if(b_deleteRule.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.RULE))){
			b_deleteRule.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					buttonClear_actionPerformed(e);
				}
			});
		}
		// Load config opens the file-load dialog through the button's own dialog handling, with no
		// listener of its own.
		b_loadConfig.setDialogToInvoke(RuleFileLoadDialogContent.class);
		b_rangeCalculator.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				b_rangeCalculator_actionPerformed();
			}
		});
		
		b_down.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Permission for the swap command is checked on each click, and a refusal shows an
				// error dialog instead of swapping.
				if(model.isTl1CommandPermitted(Tl1CommandBuilder.getCommand(CommandVerb.SWAP,CommandModifier.RULE)))		
					buttonDown_actionPerformed(e);
				else
					MessageDialog.showErrorDialog(GlobalResources.getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted"));
				}
		});
		
		b_up.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if(model.isTl1CommandPermitted(Tl1CommandBuilder.getCommand(CommandVerb.SWAP,CommandModifier.RULE)))
					buttonUp_actionPerformed(e);
				else
					MessageDialog.showErrorDialog(GlobalResources.getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted"));
			}
			});
		
		// The selection listener added in setModelObject sets the rule dialog on this button
		// whenever an enabled rule is selected, replacing this dialog class.
		b_editComplexRule.setDialogToInvoke(RuleFileLoadDialogContent.class);
	}
}
