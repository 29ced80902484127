/*
 * Shows the rule list of a network element as a sortable single-selection table. It has Details,
 * Config, Clear and Download buttons, and two arrow buttons that swap the selected rule with a
 * neighbouring row. setModelObject binds a RuleListModel, picks one of two column sets by CES
 * support and feeds the table; refreshFromModel repeats the column choice and redraws. The
 * selection listener and refreshFromModel both switch Config between ADD and EDIT by whether the
 * selected rule is enabled, and isSwapLegall decides which arrows may be used. Button handlers are
 * attached in initButtonsActions, and deletes and swaps run inside a ProcessWindow.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IRule;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.Rule;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.RuleListModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.dialog.RuleExtendedConfigDialogContent;
import com.belreNex.pcgui.view.dialog.RuleExtendedDetailsDialogContent;
import com.belreNex.pcgui.view.dialog.RuleFileLoadDialogContent;
import com.belreNex.version.MLSupport;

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

public class RuleViewExtended extends ConfigView
{
	private static final String TABLE_NAME= "RuleExtendedTable";

	public static final int RULEID_COLUMN_INDEX=0;

	public static final String RULE_ID_COLUMN= TABLE_NAME + ".RuleId";
	public static final String DESCRIPTION_COLUMN= TABLE_NAME + ".Description";

	private static final String PASSTOMETER_COLUMN= TABLE_NAME + ".PassToMeter";

	private static final String MARKING_COLUMN= TABLE_NAME + ".Marking";

	private static final String SERVICEID_COLUMN= TABLE_NAME + ".ServiceId";

	/**
	 * Compares the ints returned by getNumberFromRuleId through Integer, so rules numbered 2 and
	 * 10 sort as 2 before 10. When either object or either rule id is null, it returns 1 without
	 * comparing.
	 */
	private static final Comparator<Object> RULE_ORDER_COMPARATOR=
		new Comparator<Object>()
		{
			public int compare(Object o1, Object o2)
			{
				if (o1 == null || o2 == null || (Rule)o1 == null || (Rule)o2 == null || ((Rule)o1).getRuleId() == null || ((Rule)o2).getRuleId() == null){
					return 1;
				}				
				return new Integer(((Rule)o1).getNumberFromRuleId()).compareTo(new Integer(((Rule)o2).getNumberFromRuleId()));
			}
			
			public boolean equals(Object obj)
			{
				return false;
			}
		};

	/**
	 * Column set used when the element lacks CES support, with widths totalling 571
	 * (48+271+61+54+137). The rule id must stay first, because isSwapLegall and the swap handlers
	 * read it from column 0.
	 */
	private static final EntityTable.ColumnDescriptor[] columnsBasic= {
		new EntityTable.ColumnDescriptor(RULE_ID_COLUMN, 48, RULE_ORDER_COMPARATOR),
		new EntityTable.ColumnDescriptor(DESCRIPTION_COLUMN, 194+77),
		new EntityTable.ColumnDescriptor(PASSTOMETER_COLUMN, 61),
		new EntityTable.ColumnDescriptor(SERVICEID_COLUMN, 54),
		new EntityTable.ColumnDescriptor(MARKING_COLUMN, 137),
	};

	/**
	 * The same five columns in the same order, for CES-capable elements, with narrower widths
	 * totalling 498 (45+225+59+52+117).
	 */
	private static final EntityTable.ColumnDescriptor[] columnsWithCES= {
		new EntityTable.ColumnDescriptor(RULE_ID_COLUMN, 45, RULE_ORDER_COMPARATOR),
		new EntityTable.ColumnDescriptor(DESCRIPTION_COLUMN, 150+75),
		new EntityTable.ColumnDescriptor(PASSTOMETER_COLUMN, 59),
		new EntityTable.ColumnDescriptor(SERVICEID_COLUMN, 52),
		new EntityTable.ColumnDescriptor(MARKING_COLUMN, 117),
	};

	/**
	 * Renders the pass-to-meter column. A BoolYN true shows the localized Rule.Pass text, false
	 * shows Rule.Drop, and null leaves the cell blank. Any other value type fails the cast.
	 */
	private class HandlerRenderer extends DefaultTableCellRenderer{
		public void setValue(Object value){
			if (value != null){
				setText(((BoolYN)value).booleanValue() ? GlobalResources.getLocalString("Rule.Pass") : GlobalResources.getLocalString("Rule.Drop"));
			}
			else{
				setText("");
			}
		}
	}

	private final JPanel panelButtons= new JPanel();

	private final DynamicButton buttonConfig= new DynamicButton();

	private final DynamicButton buttonClear= new DynamicButton();
	private final DynamicButton buttonDownload= new DynamicButton();
	private final DynamicButton buttonApplyReset= new DynamicButton();

	private final DynamicButton buttonDetails= new DynamicButton();

	/**
	 * Up swaps the selected rule with the row before it and Down with the row after it. Their
	 * enabled state is set by the selection listener and isSwapLegall.
	 */
	private final BasicArrowButton buttonUp =new BasicArrowButton(BasicArrowButton.NORTH);
	private final BasicArrowButton buttonDown =new BasicArrowButton(BasicArrowButton.SOUTH);

	private final JScrollPane scrollPane= EntityTable.createScrollPaneForEntityTable();
	/**
	 * One details dialog at a time: created on the first Details click, refreshed by
	 * refreshFromModel, and disposed and cleared in destroy.
	 */
	private RuleExtendedDetailsDialogContent viewDetailsDialog= null;
	/**
	 * Built in setModelObject from the bound model, so it stays null until a non-null model
	 * arrives.
	 */
	private ButtonsTableCellEditor buttonEditors;
	/**
	 * Every column class gets buttonEditors as its default editor, so cell editing relies on
	 * setModelObject having run first.
	 */
	private final EntityTable table= new EntityTable()
	{
		public TableCellEditor getDefaultEditor(Class<?> columnClass)
		{
			return buttonEditors;
		}
	};

	public RuleViewExtended()
	{
		super(ConfigViewTypeSpecifier.RULE_LIST);

		treeLabelFormat= new MessageFormat(GlobalResources.getLocalString("RuleViewExtended.TreeLabelFormat"));
		titleFormat= new MessageFormat(GlobalResources.getLocalString("RuleViewExtended.TitleFormat"));

		// If jbInit throws, the stack trace is printed and the constructor still goes on with the
		// button and table setup below.
		try{
			jbInit();
		}
		catch (Exception e){
			e.printStackTrace();
		}
	
		// Through DynamicButton: Config and Download stay usable when the entity is disabled,
		// Clear needs a non-empty selection, and Details is the only one left enabled on
		// read-only.
		buttonConfig.setEntityTable(table);
		buttonConfig.setEnabledWhenEntityDisabled(true);
		buttonClear.setEnabledWhenEntityDisabled(false);
		buttonClear.setEntityTable(table);
		buttonClear.setEnableCriterion(DynamicButton.NONEMPTY_SELECTION);
		buttonApplyReset.setEntityTable(table);
		buttonDownload.setEntityTable(table);
		buttonDownload.setEnabled(true);
		buttonDownload.setEnabledWhenEntityDisabled(true);
		buttonApplyReset.setEnabled(false);
		buttonConfig.setEnabledOnReadOnly(false);
		buttonClear.setEnabledOnReadOnly(false);
		buttonApplyReset.setEnabledOnReadOnly(false);
		buttonDownload.setEnabledOnReadOnly(false);
		buttonDetails.setEnabledOnReadOnly(true);
		// At least twenty rows; setModelObject raises this to 32 when the element supports
		// RULES_32.
		table.setMinimumRows(20);
		table.setRowSelectionAllowed(true);
		// Single selection keeps getSelectedRule on one row. It also makes setSelectionInterval in
		// the swap handlers select only its second index.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getTableHeader().setResizingAllowed(true);
		table.setColumnRenderer(PASSTOMETER_COLUMN, new HandlerRenderer());
		table.getTableHeader().setResizingAllowed(true);
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e){
				// Skips intermediate selection events. The arrows are turned off and, unless the
				// selection is empty, set again by isSwapLegall. The work is deferred to the event
				// queue, so the selection is checked again when it runs.
				if (e.getValueIsAdjusting() == false){
					buttonUp.setEnabled(false);
					buttonDown.setEnabled(false);
				}
				if (e.getValueIsAdjusting() == false && table.getSelectedEntities().length != 0){
					SwingUtilities.invokeLater(new Runnable(){
						public void run(){
							if (table.getSelectedEntities().length == 0){
								buttonConfig.setEnabled(false);
								buttonClear.setEnabled(false);
								return;
							}
							// Config opens the same dialog, in ADD mode for a disabled rule and
							// EDIT mode for an enabled one; refreshFromModel makes the same
							// choice.
							if (getSelectedRule() != null){
								if (! getSelectedRule().isEnabled()){
									buttonConfig.setDialogToInvoke(RuleExtendedConfigDialogContent.class);
									buttonConfig.setArgs("ADD");
								}
								else{
									buttonConfig.setDialogToInvoke(RuleExtendedConfigDialogContent.class);
									buttonConfig.setArgs("EDIT");
								}
							}
							else{
								buttonConfig.resetCurrentCommand();
							}
							if (isButtonEnables() == false){
								buttonConfig.setEnabled(false);
							}
							// Clear is switched off when the model forbids editing this rule or
							// the rule is disabled. getSelectedRule is not null here, because the
							// empty selection returned above.
							if (isButtonEnables() == false || getSelectedRule().isEnabled() == false){
								buttonClear.setEnabled(false);
							}
							isSwapLegall();
						}
					});
				}
			}
		});
	}

	public void setModelObject(ConfigScreenModel model)
	{
		super.setModelObject(model);

		if (model != null)
		{
			// Editors are rebuilt for each bound model, so edits go to that RuleListModel.
			buttonEditors= new ButtonsTableCellEditor((RuleListModel)model);
			scrollPane.setMinimumSize(new Dimension(100, 100));

			if (model.getMetaLightNE().isSupported(SupportItem.CES)){
				table.setColumns(columnsWithCES);
			}
			else{
				table.setColumns(columnsBasic);
			}
			table.setDefaultSortingColumn(RULE_ID_COLUMN);
			// Elements supporting RULES_32 get 32 minimum rows; others keep the 20 set in the
			// constructor.
			if (model != null && model.networkElement.getMetaLightNE().isSupported(SupportItem.RULES_32)){
				table.setMinimumRows(32);
			}

        	table.setEntityTableData(model == null ? null : ((RuleListModel)model).getTableData());
		}
	}

	public void setVersionSupport(MLSupport support)
	{

	}

	public void refreshFromModel()
	{
		super.refreshFromModel();

		if (model == null)
		{
			return;
		}

		// The column set is chosen again on every refresh, so a change in CES support shows up
		// without rebinding the model.
		if (model.getMetaLightNE().isSupported(SupportItem.CES)){
			table.setColumns(columnsWithCES);
		}
		else{
			table.setColumns(columnsBasic);
		}
       	table.refresh();
		// Keeps an open details dialog in step with the refreshed model.
		if (viewDetailsDialog != null){
			viewDetailsDialog.refresh((RuleListModel)model);
		}
		if (getSelectedRule() != null){
			if (! getSelectedRule().isEnabled()){
				buttonConfig.setDialogToInvoke(RuleExtendedConfigDialogContent.class);
				buttonConfig.setArgs("ADD");
			}
			else{
				buttonConfig.setDialogToInvoke(RuleExtendedConfigDialogContent.class);
				buttonConfig.setArgs("EDIT");
			}
		}
		else{
			buttonConfig.resetCurrentCommand();
		}
}

	public IAgentEntity[] getSelectedEntities()
	{
		return table.getSelectedEntities();
	}

	/**
	 * Returns the first selected entity cast to Rule, or null when nothing is selected. Under
	 * single selection that is the one selected row.
	 */
	public Rule getSelectedRule()
	{
		if (table.getSelectedEntities().length == 0){
			return null;
		}
		return (Rule)table.getSelectedEntities()[0];
	}
	
	/**
	 * True when nothing is selected or when the model reports the selected rule as editable; it
	 * gates Config and Clear in the selection listener.
	 */
	public boolean isButtonEnables(){
		if (getSelectedRule() != null){
			if (((RuleListModel)model).isRuleEditable(getSelectedRule()) == false){
				return false;
			}
		}
		return true;
	}

	/**
	 * Gives true only when a rule is selected and that rule is enabled; no selection or a disabled
	 * rule gives false.
	 */
	public boolean isEditable(){
		if (getSelectedRule() != null ){
			if (((RuleListModel)model).isRuleEditable(getSelectedRule()) == false && getSelectedRule().isEnabled() == false){
				return false;
			}
		}
		return getSelectedRule() != null && getSelectedRule().isEnabled();
	}

	/**
	 * Enables or disables the arrow buttons for the selected row. ruleUp is read from the row
	 * after the selection and ruleDown from the row before it. Both rows must hold a value, or the
	 * buttons stay off, as the selection listener left them.
	 */
	public void isSwapLegall(){
		// Example: the enabled rule at row 5 is selected and rows 4 and 6 hold rules. Both arrows
		// turn on, then Up turns off if row 4's rule is not editable and Down turns off if row 6's
		// rule is not.
		if (getSelectedRule() != null){
			int row= table.getSelectedRow();
			if (((RuleListModel)model).isRuleEditable(getSelectedRule()) == false){
				buttonUp.setEnabled(false);
				buttonDown.setEnabled(false);
			}
			else if (getSelectedRule().isEnabled() == false){
				// For a disabled selected rule, both neighbours disabled turns both arrows off. A
				// disabled row before with an enabled row after leaves only Down, and the reverse
				// leaves only Up.
				if (row != 0){
					if (table.getValueAt(row + 1, 0) != null && table.getValueAt(row - 1, 0) != null){
						IRule ruleUp= ((RuleListModel)model).getRule(table.getValueAt(row + 1, 0).toString());
						IRule ruleDown= ((RuleListModel)model).getRule(table.getValueAt(row - 1, 0).toString());
						buttonUp.setEnabled(true);
						buttonDown.setEnabled(true);
						// Colours are reapplied each time the arrows are enabled in this branch.
						buttonDown.setBackground(UIResources.getColorResource("ObjectArea.Button.BG"));
						buttonDown.setForeground(UIResources.getColorResource("ObjectArea.Button.FG"));
						buttonUp.setBackground(UIResources.getColorResource("ObjectArea.Button.BG"));
						buttonUp.setForeground(UIResources.getColorResource("ObjectArea.Button.FG"));
						if (ruleDown.isEnabled() == false && ruleUp.isEnabled() == false){ // don't swap
							buttonUp.setEnabled(false);
							buttonDown.setEnabled(false);
						}
						else if (ruleDown.isEnabled() == false && (ruleUp.isEnabled() == true)){ // disable swap down
							buttonUp.setEnabled(false);
						}
						else if (ruleDown.isEnabled() == true && ruleUp.isEnabled() == false){ // disable swap up
							buttonDown.setEnabled(false);
						}
						// Up swaps with the row before (ruleDown) and Down with the row after
						// (ruleUp), so each arrow is blocked by the editability of the neighbour
						// it would swap with.
						if (((RuleListModel)model).isRuleEditable(ruleDown) == false){
							buttonUp.setEnabled(false);
						}
						if (((RuleListModel)model).isRuleEditable(ruleUp) == false){
							buttonDown.setEnabled(false);
						}
					}
				}
			}
			else{
				// For an enabled selected rule, both arrows go on unless the neighbour they would
				// swap with is not editable; at row 0 both are turned off.
				if (row != 0){
					if (table.getValueAt(row + 1, 0) != null && table.getValueAt(row - 1, 0) != null){
						IRule ruleUp= ((RuleListModel)model).getRule(table.getValueAt(row + 1, 0).toString());
						IRule ruleDown= ((RuleListModel)model).getRule(table.getValueAt(row - 1, 0).toString());
						buttonUp.setEnabled(true);
						buttonDown.setEnabled(true);
						if (((RuleListModel)model).isRuleEditable(ruleDown) == false){
							buttonUp.setEnabled(false);
						}
						if (((RuleListModel)model).isRuleEditable(ruleUp) == false){
							buttonDown.setEnabled(false);
						}
					}
				}
				else{
					buttonUp.setEnabled(false);
					buttonDown.setEnabled(false);
				}
			}
		}
	}

	private void jbInit() throws Exception
	{
		// Both borders use the same bevel colours, but each button gets its own Border instance.
		Border buttonUpBorder= BorderFactory.createBevelBorder(BevelBorder.RAISED, Color.white, Color.white, new Color(118, 118, 122), new Color(169, 170, 175));
		Border buttonDownBorder= BorderFactory.createBevelBorder(BevelBorder.RAISED, Color.white, Color.white, new Color(118, 118, 122), new Color(169, 170, 175));
		JPanel panelFrame= new JPanel();
		JPanel panelRightButtons= new JPanel();
		JPanel panelMain= new JPanel();
		BorderLayout borderLayoutMain= new BorderLayout();
		GridBagLayout gridBagLayout= new GridBagLayout();
		FlowLayout flowLayout= new FlowLayout();

		setLayout(gridBagLayout);
		panelRightButtons.setLayout(new GridBagLayout());
		panelFrame.setBorder(BorderFactory.createLineBorder(
			UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
		panelFrame.setOpaque(false);
		panelFrame.setLayout(new BorderLayout());
		panelMain.setLayout(borderLayoutMain);
		borderLayoutMain.setHgap(0);
		panelMain.setBackground(Color.white);
		panelRightButtons.setBackground(UIResources.getColorResource("ObjectArea.Button.BG"));
		panelRightButtons.setOpaque(false);
		panelMain.setOpaque(false);
		buttonConfig.setText(GlobalResources.getLocalString("RuleViewExtended.buttonConfig"));
		buttonClear.setText(GlobalResources.getLocalString("RuleViewExtended.DeleteRule"));
		buttonApplyReset.setText(GlobalResources.getLocalString("RuleViewExtended.ApplyReset"));
		buttonDownload.setText(GlobalResources.getLocalString("RuleViewExtended.buttonDownload"));
		buttonDetails.setText(GlobalResources.getLocalString("RuleViewExtended.buttonDetails"));
		panelButtons.setOpaque(false);
		panelButtons.setLayout(flowLayout);
		flowLayout.setVgap(0);
		flowLayout.setHgap(4);
		scrollPane.getViewport().setBackground(Color.white);
		scrollPane.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
		scrollPane.setPreferredSize(new Dimension(200, 100));
		scrollPane.setMinimumSize(new Dimension(200, 100));
		panelRightButtons.setPreferredSize(new Dimension(30, 41));
		buttonUp.setPreferredSize(new Dimension(30, 28));
		buttonDown.setMinimumSize(new Dimension(30, 28));
		buttonDown.setPreferredSize(new Dimension(30, 18));
		buttonDown.setMinimumSize(new Dimension(30, 18));
		buttonDown.setBackground(UIResources.getColorResource("ObjectArea.Button.BG"));
		buttonDown.setForeground(UIResources.getColorResource("ObjectArea.Button.FG"));
		buttonUp.setBackground(UIResources.getColorResource("ObjectArea.Button.BG"));
		buttonUp.setForeground(UIResources.getColorResource("ObjectArea.Button.FG"));
		buttonUp.setBorder(buttonUpBorder);
		buttonDown.setBorder(buttonDownBorder);
		// The table fills the centre with the arrow column to its east. This panel takes grid row
		// 0 across two columns with all spare space, while the button row sits at grid row 2
		// anchored south-east.
		panelMain.add(scrollPane, BorderLayout.CENTER);
		panelMain.add(panelRightButtons, BorderLayout.EAST);
		add(panelMain, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
			,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(9, 9, 0, 0), 0, 0));
		add(panelButtons, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
			,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		scrollPane.setViewportView(table);
		panelButtons.add(buttonDetails, null);
		panelButtons.add(buttonConfig, null);
		panelButtons.add(buttonClear, null);
		panelButtons.add(buttonDownload, null);
		// Up is anchored south-west in row 0 and Down north-west in row 1, so the two meet near
		// the middle of the arrow column; ipady 17 adds height to each.
		panelRightButtons.add(buttonUp, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
			,GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(9, 5, 0, 0), 0, 17));
		panelRightButtons.add(buttonDown, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 17));
		scrollPane.getViewport().setBackground(Color.white);
	}

	public void destroy(){
		super.destroy();
		// Disposes the details dialog and drops the table data, so a later Details click would
		// build a new dialog.
		if (viewDetailsDialog != null){
			viewDetailsDialog.dispose();
			viewDetailsDialog= null;
		}
		table.setEntityTableData(null);
	}

	public void buttonClear_actionPerformed(ActionEvent e){
		// Asks for confirmation naming the rule id. Only on confirmation does the delete run in a
		// ProcessWindow, and the task reads the rule id from the selection again when it runs.
		if (MessageDialog.showStandAloneWarningDialog(MessageFormat.format(GlobalResources.getLocalString("RuleViewExtended.WarnMsgDelete"), getSelectedRule().getRuleId()), GlobalResources.getLocalString("MEFViewForAll.Clear") + " " + getSelectedRule().getRuleId())){
			ProcessWindow processWindow= new ProcessWindow(model.networkElement);
			processWindow.start(
				new Runnable()
				{
					public void run()
					{
						((RuleListModel)model).getRuleSet().deleteRule(getSelectedRule().getRuleId());
					}
				}
				, GlobalResources.getLocalString("ProcessWindow.MSG.Editing")
				, GlobalResources.getComTopFrame()
			);
		}
	}

	public void buttonDetails_actionPerformed(ActionEvent e){
		// The first click creates and shows the dialog; later clicks only bring it to the front
		// while the reference is held.
		if (viewDetailsDialog == null){
			viewDetailsDialog= new RuleExtendedDetailsDialogContent((RuleListModel)model, this);
			viewDetailsDialog.show();
		}
		else{
			viewDetailsDialog.toFront();
		}
	}

	public void initButtonsActions(){
		// Config takes its TL1 commands from the config dialog, and Download opens the rule file
		// load dialog.
		buttonConfig.setTl1Commands(RuleExtendedConfigDialogContent.getTl1Command());
		buttonDownload.setDialogToInvoke(RuleFileLoadDialogContent.class);
		// Clear gets its listener only if DLT RULE is permitted when this runs; otherwise clicking
		// it does nothing here.
		if (buttonClear.checkPermission(Tl1CommandBuilder.getCommand(CommandVerb.DLT, CommandModifier.RULE))){
			buttonClear.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					buttonClear_actionPerformed(e);
				}
			});
		}
		buttonDetails.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				buttonDetails_actionPerformed(e);
			}
		});
		// The arrows check SWAP RULE permission on every click and show an error dialog when it is
		// refused.
		buttonDown.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				if (model.isTl1CommandPermitted(Tl1CommandBuilder.getCommand(CommandVerb.SWAP, CommandModifier.RULE))){
					buttonDown_actionPerformed(e);
				}
				else{
					MessageDialog.showErrorDialog(GlobalResources.getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted"));
				}
			}
		});
		buttonUp.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				if (model.isTl1CommandPermitted(Tl1CommandBuilder.getCommand(CommandVerb.SWAP, CommandModifier.RULE))){
					buttonUp_actionPerformed(e);
				}
				else{
					MessageDialog.showErrorDialog(GlobalResources.getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted"));
				}
			}
		});
	}

	/**
	 * Swaps the selected rule with the rule whose id is in column 0 of the next row. Example: with
	 * row 3 selected, setSelectionInterval(3, 4) under single selection selects row 4, following
	 * the moved rule.
	 */
	public void buttonDown_actionPerformed(ActionEvent e){
			ProcessWindow processWindow= new ProcessWindow(model.networkElement);
			processWindow.start(
				new Runnable()
				{
					public void run()
					{
						Rule ruleSelectUp= (Rule)table.getSelectedEntities()[0];
						String ruleIdBelow= table.getModel().getValueAt(table.getSelectedRow() + 1, 0).toString();
						((RuleListModel)model).swapRule(ruleSelectUp, ruleIdBelow);
						table.getSelectionModel().setSelectionInterval(table.getSelectedRow(), table.getSelectedRow() + 1);
					}
				}
				, GlobalResources.getLocalString("ProcessWindow.MSG.Editing")
				, GlobalResources.getComTopFrame()
			);
	}

	/**
	 * Mirror of buttonDown_actionPerformed using the row before. Example: with row 3 selected,
	 * setSelectionInterval(3, 2) selects row 2.
	 */
	public void buttonUp_actionPerformed(ActionEvent e){
			ProcessWindow processWindow= new ProcessWindow(model.networkElement);
			processWindow.start(
				new Runnable()
				{
					public void run()
					{
						Rule ruleSelectDown= (Rule)table.getSelectedEntities()[0];
						String ruleIdUp= table.getModel().getValueAt(table.getSelectedRow() - 1, 0).toString();
						((RuleListModel)model).swapRule(ruleSelectDown, ruleIdUp);
						table.getSelectionModel().setSelectionInterval(table.getSelectedRow(), table.getSelectedRow() - 1);
					}
				}
				, GlobalResources.getLocalString("ProcessWindow.MSG.Editing")
				, GlobalResources.getComTopFrame()
			);

	}
}
