/*
 * Shows every rule of a configuration model in a single-select table and drives the edit, delete,
 * reorder, file-load and details actions from the buttons around it. setModelObject picks the
 * column set by whether the device supports CES, installs the cell editor and loads the table data
 * from a RuleListModel. refreshFromModel repeats the column choice and refreshes the table and any
 * open details dialog. Each settled selection change queues an update that points the configure
 * button at ADD or EDIT, gates the buttons on editability and calls isSwapLegall to set the
 * arrows. Delete and move actions run inside a ProcessWindow that calls the model's deleteRule or
 * swapRule.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IRule;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.Rule;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.ProcessWindow;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.RuleListModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.pcgui.view.dialog.RuleExtendedDetailsDialogContent;
import com.zalvaLix.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.Color;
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
import javax.swing.JPanel;
import javax.swing.JScrollPane;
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
 * View to display an entity table containing the  details of all rules
 * on the screen tree
 */
public class RuleViewExtended extends ConfigView {
	private static final String TABLE_NAME = "RuleExtendedTable";
	/**
	 * Minimum visible row count; setModelObject raises it to 32 when the device supports RULES_32.
	 */
	private static final int MAX_ROWS = 20;
	/**
	 * Position of the rule id column in both descriptor arrays; isSwapLegall and the arrow actions
	 * read neighbour rule ids through table.getValueAt with this index, so RULE_ID_COLUMN must
	 * stay first.
	 */
	public static final int RULEID_COLUMN_INDEX = 0;
	/**
	 * Column keys join the table name and a suffix, so this key is "RuleExtendedTable.RuleId"; the
	 * same keys find the column for renderers and default sorting.
	 */
	public static final String RULE_ID_COLUMN = TABLE_NAME + ".RuleId";
	public static final String DESCRIPTION_COLUMN = TABLE_NAME + ".Description";
	private static final String SERVICEID_COLUMN = TABLE_NAME + ".ServiceId";
	private static final String PASSTOMETER_COLUMN = TABLE_NAME+".PassToMeter";
	private static final String MARKING_COLUMN = TABLE_NAME + ".Marking";
    /**
     * Sorts the rule id column by the integer from getNumberFromRuleId rather than by text, so
     * rules whose numbers are 3 and 12 compare as 3 before 12.
     */
    private static final Comparator RULE_ORDER_COMPARATOR =  new Comparator() {
    	     public int compare(Object o1, Object o2)
    	     {
    	    	 if ((o1==null) || (o2==null) || (Rule)o1==null|| (Rule)o2==null || ((Rule)o1).getRuleId()==null||((Rule)o2).getRuleId()==null ) {
    	    		 return 1;
    	    	 }

    	    	 return (new Integer(((Rule)o1).getNumberFromRuleId())).compareTo(new Integer(((Rule)o2).getNumberFromRuleId()));
    	     }
    	     public boolean equals(Object obj) { return false; }
    	};

	/**
	 * Column widths used when the device lacks CES support, adding up to 571 pixels across the
	 * five columns.
	 */
	private static final EntityTable.ColumnDescriptor[] columnsBasic = new
	EntityTable.ColumnDescriptor[] {
			new EntityTable.ColumnDescriptor(RULE_ID_COLUMN, 48,
					RULE_ORDER_COMPARATOR),
			new EntityTable.ColumnDescriptor(DESCRIPTION_COLUMN, 271),
			new EntityTable.ColumnDescriptor(PASSTOMETER_COLUMN, 61),
			new EntityTable.ColumnDescriptor(SERVICEID_COLUMN, 54),
			new EntityTable.ColumnDescriptor(MARKING_COLUMN, 137),
	};
	/**
	 * Same columns in the same order as columnsBasic but narrower, adding up to 498 pixels; chosen
	 * when the device supports CES.
	 */
	private static final EntityTable.ColumnDescriptor[] columnsWithCES = new
	EntityTable.ColumnDescriptor[] {
			new EntityTable.ColumnDescriptor(RULE_ID_COLUMN, 45,
					RULE_ORDER_COMPARATOR),
			new EntityTable.ColumnDescriptor(DESCRIPTION_COLUMN, 225),
			new EntityTable.ColumnDescriptor(PASSTOMETER_COLUMN, 59),
			new EntityTable.ColumnDescriptor(SERVICEID_COLUMN, 52),
			new EntityTable.ColumnDescriptor(MARKING_COLUMN, 117),
	};
	private final JPanel panelButtons = new JPanel();
	private final DynamicButton buttonConfig = new DynamicButton();
	private final DynamicButton buttonClear = new DynamicButton();
	private final DynamicButton buttonDownload = new DynamicButton();
	private final DynamicButton buttonApplyReset = new DynamicButton();
	private final DynamicButton buttonDetails = new DynamicButton();
	private final BasicArrowButton buttonUp = new BasicArrowButton(
			BasicArrowButton.NORTH);
	private final BasicArrowButton buttonDown = new BasicArrowButton(
			BasicArrowButton.SOUTH);
	private final JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
	/**
	 * Null until Details is first pressed; later presses bring the same dialog to the front, and
	 * destroy disposes it and clears the field.
	 */
	private RuleExtendedDetailsDialogContent viewDetailsDialog = null;
	/**
	 * Built in setModelObject from the current RuleListModel, so it stays null until a model is
	 * set.
	 */
	private ButtonsTableCellEditor buttonEditors;
	/**
	 * Returns the one ButtonsTableCellEditor for every column class, so all editable cells share
	 * the editor that setModelObject installs.
	 */
	private final EntityTable table = new EntityTable() {
		 public TableCellEditor getDefaultEditor(Class columnClass) {
			return buttonEditors;
		}
	};

	/**
	 * Formats for the tree label and title come from localized resources. If jbInit throws, the
	 * trace is printed and construction goes on with whatever layout was built.
	 */
	public RuleViewExtended() {
		super(ConfigViewTypeSpecifier.RULE_LIST);
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("RuleViewExtended.TreeLabelFormat"));
		titleFormat = new MessageFormat(GlobalResources.getLocalString("RuleViewExtended.TitleFormat"));
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		buttonConfig.setEntityTable(table);
		buttonConfig.setEnabledWhenEntityDisabled(true);
		buttonClear.setEnabledWhenEntityDisabled(false);
		buttonClear.setEntityTable(table);
		buttonClear.setEnableCriterion(1);
		buttonApplyReset.setEntityTable(table);
		buttonDownload.setEntityTable(table);
		buttonDownload.setEnabled(true);
		buttonDownload.setEnabledWhenEntityDisabled(true);
		buttonApplyReset.setEnabled(false);
// set screen in regular mode
		buttonConfig.setEnabledOnReadOnly(false);
		buttonClear.setEnabledOnReadOnly(false);
		buttonApplyReset.setEnabledOnReadOnly(false);
		buttonDownload.setEnabledOnReadOnly(false);
// in view mode you can view Details
		buttonDetails.setEnabledOnReadOnly(true);
		// Pads the table to at least MAX_ROWS rows.
		table.setMinimumRows(MAX_ROWS);
		table.setRowSelectionAllowed(true);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getTableHeader().setResizingAllowed(true);
		table.setColumnRenderer(PASSTOMETER_COLUMN,
				new HandlerRenderer());
		
		// Disabling the header turns off clicks on it, so the table stays in its default rule id
		// order.
		table.getTableHeader().setEnabled(false);
		
		table.getSelectionModel().addListSelectionListener(
				new ListSelectionListener() {
					public void valueChanged(ListSelectionEvent e) {
						// Skips intermediate events while a selection is still being dragged,
						// acting only on the final one.
						if (e.getValueIsAdjusting()) { return; }
						// An empty selection turns the buttons off and returns before the deferred
						// update, so the check for no selection inside the Runnable only matters if
						// the selection is cleared between this event and the later run.
						if (table.getSelectedEntities().length == 0){
							buttonConfig.setEnabled(false);
							buttonClear.setEnabled(false);
							buttonUp.setEnabled(false);
							buttonDown.setEnabled(false);
							return;
						}
						// Queued on the event thread, so it reads the selection as it stands when
						// it runs, not as it was when the event fired.
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
									if (table.getSelectedEntities().length == 0){
										buttonConfig.setEnabled(false);
										buttonClear.setEnabled(false);
									}else{
									// A disabled rule opens the configuration dialog in ADD mode,
									// an enabled rule opens it in EDIT mode, and no selection
									// leaves a null command.
									buttonConfig.setActionCommand(getSelectedRule()!= null?!getSelectedRule().isEnabled()?
			"invokedialog:com.zalvaLix.pcgui.view.dialog.RuleExtendedConfigDialogContent:ADD":
	"invokedialog:com.zalvaLix.pcgui.view.dialog.RuleExtendedConfigDialogContent:EDIT" :null);		
	// A rule the model says is not editable turns off configure and delete. Delete is also off for
	// a disabled rule, since there is nothing configured to remove.
	if (!isButtonEnables())
		buttonConfig.setEnabled(false);
	if(!isButtonEnables()||!getSelectedRule().isEnabled()) 
		buttonClear.setEnabled(false);
	isSwapLegall();
									}
							}
						});
					}
				});
	}
	/**
	 * With a null model only the superclass runs; otherwise the model must be a RuleListModel,
	 * because it is cast for the editor and the table data.
	 */
	public void setModelObject(ConfigScreenModel model) {
		super.setModelObject(model);
	
		if (model != null) {
			if (model.getMetaLightNE().isSupported(SupportItem.CES)) {
				table.setColumns(columnsWithCES);
			} else {
				table.setColumns(columnsBasic);
			}
			buttonEditors = new ButtonsTableCellEditor((RuleListModel)model);
			jScrollPane1.setMinimumSize(new Dimension(100,100)); 
			table.setDefaultSortingColumn(RULE_ID_COLUMN);
			// Devices with RULES_32 support show at least 32 rows instead of 20.
			if (model.networkElement.getMetaLightNE().isSupported(SupportItem.RULES_32)) {
				table.setMinimumRows(32);
			}
			table.setEntityTableData((model == null) ? null: ((RuleListModel)model).getTableData());
		}
		
	}
	public void setVersionSupport(MLSupport support) {
		
	}
	/**
	 * Picks the column set again and rebuilds the ADD/EDIT command, so the table and the configure
	 * button follow the current model state.
	 */
	public void refreshFromModel() {
		super.refreshFromModel();
		if (model == null) { return; }
		if (model.getMetaLightNE().isSupported(SupportItem.CES)) {
			table.setColumns(columnsWithCES);
		} else {
			table.setColumns(columnsBasic);
		}
		table.refresh();
		// An open details dialog is refreshed with the same model so it matches the table.
		if (viewDetailsDialog != null) {
			viewDetailsDialog.refresh((RuleListModel)model);
		}
	buttonConfig.setActionCommand(getSelectedRule()!= null?!getSelectedRule().isEnabled()?
"invokedialog:com.zalvaLix.pcgui.view.dialog.RuleExtendedConfigDialogContent:ADD":
"invokedialog:com.zalvaLix.pcgui.view.dialog.RuleExtendedConfigDialogContent:EDIT" :null);		
	}
	
	public IAgentEntity[] getSelectedEntities() {
		return table.getSelectedEntities();
	}
	
	/**
	 * With single selection mode at most one entity is selected; the first one is cast to Rule, so
	 * table entities must be Rule instances.
	 */
	public Rule getSelectedRule() { 	
		
		if (table.getSelectedEntities().length == 0) {
			return null;
			}else{
		return (Rule)table.getSelectedEntities()[0];			}
	}
	
	
	
	
	/**
	 * True when nothing is selected or the selected rule is editable; false only when a selected
	 * rule is not editable.
	 */
	public boolean isButtonEnables(){ 
		if((getSelectedRule()!= null)&&!((RuleListModel)model).isRuleEditable(getSelectedRule())) 
			return false;
		return true;
	}
	/**
	 * Expects a row to be selected. A rule that is both not editable and disabled gives false; in
	 * every other case the result is the rule's enabled flag, so an editable disabled rule also
	 * gives false.
	 */
	public boolean isEditable(){ 
		if((getSelectedRule()!= null)&&(!((RuleListModel)model).isRuleEditable(getSelectedRule()))&&(!getSelectedRule().isEnabled()))
			return false;
		return getSelectedRule().isEnabled();
	}
	
	
	/**
	 * Sets the up and down arrows for the selected row. A rule that cannot be edited locks both
	 * arrows. When a neighbour cell is null, or a disabled rule is in the first row, both arrows
	 * are turned off.
	 */
	public void isSwapLegall(){
		if(getSelectedRule()!= null){
		// The arrows move the selection to row-1 (up) or row+1 (down); the neighbour named ruleUp
		// is the row below and ruleDown the row above.
		int row =	table.getSelectedRow();
		if(!((RuleListModel)model).isRuleEditable(getSelectedRule())){
			buttonUp.setEnabled(false);
			buttonDown.setEnabled(false);
				return ;
		}else if(!getSelectedRule().isEnabled()){
					// For a disabled rule in the top row, or one next to an empty id cell, both
					// arrows are turned off.
					if(row==0||table.getValueAt(row+1, RULEID_COLUMN_INDEX)==null||table.getValueAt(row-1, RULEID_COLUMN_INDEX)==null){
						buttonUp.setEnabled(false);
						buttonDown.setEnabled(false);
						return ;
					}
					 IRule ruleUp = ((RuleListModel)model).getRule(table.getValueAt(row+1, RULEID_COLUMN_INDEX).toString()); 
					 IRule ruleDown =((RuleListModel)model).getRule(table.getValueAt(row-1, RULEID_COLUMN_INDEX).toString()); 
					buttonUp.setEnabled(true);
					buttonDown.setEnabled(true);
					// Colours are set again whenever the arrows are switched back on.
					buttonDown.setBackground(UIResources.getColorResource("ObjectArea.Button.BG"));
					buttonDown.setForeground(UIResources.getColorResource("ObjectArea.Button.FG"));
					buttonUp.setBackground(UIResources.getColorResource("ObjectArea.Button.BG"));
					buttonUp.setForeground(UIResources.getColorResource("ObjectArea.Button.FG"));
	
					// A disabled rule may only swap with an enabled neighbour. If both neighbours
					// are disabled, neither arrow works. If only the row above is disabled, Up is
					// off. If only the row below is disabled, Down is off.
					if(!ruleDown.isEnabled()&&(!ruleUp.isEnabled())){
						buttonUp.setEnabled(false);
						buttonDown.setEnabled(false);
					}else if(!ruleDown.isEnabled()&&ruleUp.isEnabled()){
						buttonUp.setEnabled(false);	
					}else if(ruleDown.isEnabled()&&(!ruleUp.isEnabled())){
						buttonDown.setEnabled(false);	
					}
					// An arrow is also off when the neighbour it would swap with is not editable.
					if(!((RuleListModel)model).isRuleEditable(ruleDown))
						buttonUp.setEnabled(false);
					if(!((RuleListModel)model).isRuleEditable(ruleUp))
						buttonDown.setEnabled(false);	
					
			}else{
				// An enabled rule in the top row gets neither arrow.
				if(row==0){
					buttonUp.setEnabled(false);
					buttonDown.setEnabled(false);
					return;
				}
					// An empty rule id cell in the row above or below turns both arrows off.
					if(table.getValueAt(row+1, RULEID_COLUMN_INDEX)==null ||table.getValueAt(row-1, RULEID_COLUMN_INDEX)==null){
						buttonUp.setEnabled(false);
						buttonDown.setEnabled(false);
						return ;
					}
					 IRule ruleUp = ((RuleListModel)model).getRule(table.getValueAt(row+1, RULEID_COLUMN_INDEX).toString()); 
					 IRule ruleDown =((RuleListModel)model).getRule(table.getValueAt(row-1, RULEID_COLUMN_INDEX).toString()); 
					buttonUp.setEnabled(true);
					buttonDown.setEnabled(true);
					if(!((RuleListModel)model).isRuleEditable(ruleDown))
						buttonUp.setEnabled(false);
					if(!((RuleListModel)model).isRuleEditable(ruleUp))
						buttonDown.setEnabled(false);
				}

		}
	}
	/**
	 * Method in which each of the components are added to the panel. 
	 * Location and size of the components are proportional to the
	 * layout and size of this window.
	 * @exception Exception
	 */
	private void jbInit() throws Exception {
		// Both arrow buttons use the same raised bevel.
		Border upBorder = BorderFactory.createBevelBorder(BevelBorder.RAISED,
				Color.white, Color.white, new Color(118, 118, 122),
				new Color(169, 170, 175));
		Border downBorder = BorderFactory.createBevelBorder(BevelBorder.RAISED,
				Color.white, Color.white, new Color(118, 118, 122),
				new Color(169, 170, 175));
		JPanel panelFrame = new JPanel();
		JPanel panelRightButtons = new JPanel();
		JPanel panelMain = new JPanel();
		BorderLayout panelMainLayout = new BorderLayout();
		GridBagLayout layout = new GridBagLayout();
		FlowLayout panelButtonsLayout = new FlowLayout();

		this.setLayout(layout);
		panelRightButtons.setLayout(new GridBagLayout());

		panelFrame.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource(
				"ObjectArea.EntityTable.Frame.COLOR"), 1));
		panelFrame.setOpaque(false);
		panelFrame.setLayout(new BorderLayout());
		panelMain.setLayout(panelMainLayout);
		panelMainLayout.setHgap(0);
		panelMain.setBackground(Color.white);
		panelRightButtons.setBackground(UIResources.getColorResource(
				"ObjectArea.Button.BG"));
		panelRightButtons.setOpaque(false);
		panelMain.setOpaque(false);

		buttonConfig.setText(GlobalResources.getLocalString("RuleViewExtended." +
				"buttonConfig"));
		buttonClear.setText(GlobalResources.getLocalString("RuleViewExtended." +
		"DeleteRule"));
		buttonApplyReset.setText(GlobalResources.getLocalString("RuleViewExtended." +
		"ApplyReset"));
		buttonDownload.setText(GlobalResources.getLocalString("RuleViewExtended." +
		"buttonDownload"));
		buttonDetails.setText(GlobalResources.getLocalString("RuleViewExtended." +
		"buttonDetails"));
		buttonClear.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonClear_actionPerformed(e);
			}
		});
		buttonDetails.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonDetails_actionPerformed(e);
			}
		});
		buttonDown.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonDown_actionPerformed(e);
			}
		});
		buttonUp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonUp_actionPerformed(e);
			}
		});
		// Download opens the file-load dialog through the invokedialog command convention that the
		// configure button also uses.
		buttonDownload.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog." +
		"RuleFileLoadDialogContent");
		panelButtons.setOpaque(false);
		panelButtons.setLayout(panelButtonsLayout);
		panelButtonsLayout.setVgap(0);
		panelButtonsLayout.setHgap(4);
		jScrollPane1.getViewport().setBackground(Color.white);
		jScrollPane1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource(
				"ObjectArea.EntityTable.Frame.COLOR"), 1));
		jScrollPane1.setPreferredSize(new Dimension(200, 100));
		jScrollPane1.setMinimumSize(new Dimension(200, 100));
		
		panelRightButtons.setPreferredSize(new Dimension(30,41));
		buttonUp.setPreferredSize(new Dimension(30,28));
		buttonDown.setMinimumSize(new Dimension(30,28));
		buttonDown.setPreferredSize(new Dimension(30,18));
		buttonDown.setMinimumSize(new Dimension(30,18));
		buttonDown.setBackground(UIResources.getColorResource("ObjectArea.Button.BG"));
		buttonDown.setForeground(UIResources.getColorResource("ObjectArea.Button.FG"));
		buttonUp.setBackground(UIResources.getColorResource("ObjectArea.Button.BG"));
		buttonUp.setForeground(UIResources.getColorResource("ObjectArea.Button.FG"));

		buttonUp.setBorder(upBorder);
		buttonDown.setBorder(downBorder);
		
		
		
		panelMain.add(jScrollPane1, BorderLayout.CENTER);
		panelMain.add(panelRightButtons, BorderLayout.EAST);
		// The table panel takes row 0 across two grid columns and gets all the extra space; the
		// button row sits in grid row 2, anchored south-east and not stretched.
		this.add(panelMain, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(9, 9, 0, 0), 0, 0));
		this.add(panelButtons, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
				GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(
						5, 0, 0, 0), 0, 0));

		jScrollPane1.setViewportView(table);
		panelButtons.add(buttonDetails, null);
		panelButtons.add(buttonConfig, null);
		panelButtons.add(buttonClear, null);
		panelButtons.add(buttonDownload, null);
		// The internal padding of 17 pixels makes each arrow button taller than its preferred
		// height.
		panelRightButtons.add(buttonUp,          new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(9, 5, 0, 0), 0, 17));
		panelRightButtons.add(buttonDown,          new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 17));
		jScrollPane1.getViewport().setBackground(Color.white);
	}
	/**
	 * Disposes any open details dialog and drops the table data so the view keeps no rows after it
	 * is destroyed.
	 */
	public void destroy() {
		super.destroy();
		if (viewDetailsDialog != null) {
			viewDetailsDialog.dispose();
			viewDetailsDialog = null;
		}
		table.setEntityTableData(null);
	}


	/**
	 * Asks for confirmation, quoting the selected rule id. On confirm, a ProcessWindow runs
	 * deleteRule, which reads the selected rule again when it runs. Needs a selection, which the
	 * button's enabling ensures.
	 */
	public void buttonClear_actionPerformed(ActionEvent e) {
		if(MessageDialog.showStandAloneWarningDialog(
				MessageFormat.format(GlobalResources.getLocalString(
						"RuleViewExtended.WarnMsgDelete"), getSelectedRule().getRuleId()),
				GlobalResources.getLocalString("MEFViewForAll.Clear")+" "+(getSelectedRule().getRuleId()))){
			ProcessWindow processWindow = new ProcessWindow(model.networkElement);
			processWindow.start(new java.lang.Runnable() {
				public void run() {
					((RuleListModel)model).getRuleSet()
					.deleteRule(getSelectedRule().getRuleId());
				}
			}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
	        GlobalResources.getComTopFrame());
		}else return;
	}
	/**
	 * Keeps a single details dialog: the first press creates and shows it, and later presses raise
	 * it.
	 */
	public void buttonDetails_actionPerformed(ActionEvent e) {
		if (viewDetailsDialog == null) {
			viewDetailsDialog = new RuleExtendedDetailsDialogContent
			((RuleListModel)model,this);
			viewDetailsDialog.show();
		} else {
			viewDetailsDialog.toFront();
		}
	}
	/**
	 * Swaps the selected rule with the rule whose id is in the next row, then moves the selection.
	 * For row 4 the interval is 4 to 5, and under single selection Swing keeps only the second
	 * index, so row 5, where the moved rule now is, ends up selected.
	 */
	public void buttonDown_actionPerformed(ActionEvent e) {
		ProcessWindow processWindow = new ProcessWindow(model.networkElement);
		processWindow.start(new java.lang.Runnable() {
			public void run() {
				String ruleIdBelow;
				Rule ruleSelectUp=(Rule) table.getSelectedEntities()[0];
				ruleIdBelow= table.getModel().getValueAt(table.getSelectedRow()+ 1, RULEID_COLUMN_INDEX).toString();
				((RuleListModel)model).swapRule( ruleSelectUp, ruleIdBelow);
				table.getSelectionModel().setSelectionInterval(table.getSelectedRow(), table.getSelectedRow()+1);
			}
		}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
        GlobalResources.getComTopFrame());
	}
	/**
	 * Mirror of the down action. For row 4 it swaps with the id in row 3 and sets the interval 4
	 * to 3, so under single selection row 3 ends up selected.
	 */
	public void buttonUp_actionPerformed(ActionEvent e) {
		ProcessWindow processWindow = new ProcessWindow(model.networkElement);
		processWindow.start(new java.lang.Runnable() {
			public void run() {
				String ruleIdUp;
				Rule ruleSelectDown=(Rule) table.getSelectedEntities()[0];
				ruleIdUp= table.getModel().getValueAt(table.getSelectedRow()- 1, RULEID_COLUMN_INDEX).toString();
				((RuleListModel)model).swapRule(ruleSelectDown, ruleIdUp);
				table.getSelectionModel().setSelectionInterval(table.getSelectedRow(), table.getSelectedRow()-1);
			}
		}, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
        GlobalResources.getComTopFrame());	
	}	

			/**
			 * Shows a pass/drop column value as localized text: a true BoolYN reads as Rule.Pass,
			 * false as Rule.Drop, and null as an empty cell.
			 */
			private class HandlerRenderer extends DefaultTableCellRenderer {
				public void setValue(Object value) {
					if (value != null) {
						setText(((BoolYN)value).booleanValue() ? GlobalResources.getLocalString("Rule.Pass") : GlobalResources.getLocalString("Rule.Drop"));
					} else {
						setText("");
					}
				}
			}


		


}
