/*
 * Shows the rules of a RuleListModel in an EntityTable with buttons to add, edit, delete, move,
 * download and view rule details. The constructor builds the layout and installs a selection
 * listener. setModelObject then binds the columns, the cell editor and the table data, and
 * initButtonsActions wires the button handlers. Each new selection recomputes the button states
 * and dialog commands from the helper queries, which ask the model about the selected rule.
 * Deletes and swaps run inside a ProcessWindow. refreshFromModel reloads the table and any open
 * details dialog.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.Rule;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.RuleListModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.RuleFileLoadDialogContent;
import com.talnoTec.pcgui.view.dialog.RuleSDU4xxConfigDialogContent;
import com.talnoTec.pcgui.view.dialog.RuleSDU4xxDetailsDialogContent;
import com.talnoTec.pcgui.view.dialog.RuleSDU4xxMoveDialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;

public class RuleViewSDU4XX extends ConfigView {

	private static final String TABLE_NAME = "RuleSDU4xxTable";
	/**
	 * Matches the position of RULE_AID_COLUMN, which is first in columnsSDU4xx, so row lookups by
	 * this index read the rule id.
	 */
	public static final int RULEID_COLUMN_INDEX = 0;
	private static final String RULE_AID_COLUMN = TABLE_NAME+".DestRuleAid";
	private static final String DESCRIPTION_ARULE_COLUMN = TABLE_NAME+".Descr";
	private static final String PORT_AID_COLUMN = TABLE_NAME+".PortAid";
	private static final String VID_COLUMN = TABLE_NAME+".Vid";
	private static final String COS_COLUMN = TABLE_NAME+".Cos";
	private static final String COSOUT_COLUMN = TABLE_NAME+".Cosout";
	private static final String SERV_AID_COLUMN = TABLE_NAME+".ServAid";
	private static final String PASSTOMETER_COLUMN = TABLE_NAME+".PassToMeterSDU";

	/**
	 * Base column set applied to every model. Each entry given a third argument also names a
	 * tooltip key, formed by appending .ToolTip to the column key.
	 */
	private static final EntityTable.ColumnDescriptor[] columnsSDU4xx = {
		new EntityTable.ColumnDescriptor(RULE_AID_COLUMN, 64),
		new EntityTable.ColumnDescriptor(DESCRIPTION_ARULE_COLUMN, 140),
		new EntityTable.ColumnDescriptor(PORT_AID_COLUMN, 60,
				                         PORT_AID_COLUMN+".ToolTip"),
		new EntityTable.ColumnDescriptor(VID_COLUMN, 80,
				                         VID_COLUMN+".ToolTip"),
		new EntityTable.ColumnDescriptor(COS_COLUMN, 58,
				                         COS_COLUMN+".ToolTip"),
		new EntityTable.ColumnDescriptor(COSOUT_COLUMN, 57,
		                                 COSOUT_COLUMN+".ToolTip"),
		new EntityTable.ColumnDescriptor(SERV_AID_COLUMN, 104),
	};

	private final JPanel panelButtons1 = new JPanel();
	private final JPanel panelButtons2 = new JPanel();

	private final DynamicButton buttonConfig = new DynamicButton();
	private final DynamicButton buttonClear = new DynamicButton();
	private final DynamicButton buttonDownload = new DynamicButton();
	private final DynamicButton buttonDetails = new DynamicButton();
	private final DynamicButton buttonAdd = new DynamicButton();
	private final DynamicButton buttonMove = new DynamicButton();

	private final JScrollPane jScrollPane1 =
		EntityTable.createScrollPaneForEntityTable();

	/**
	 * Holds at most one open details dialog; buttonDetails_actionPerformed reuses it, and destroy
	 * disposes it and resets it to null.
	 */
	private RuleSDU4xxDetailsDialogContent viewDetailsDialog = null;
	/**
	 * Built per model in setModelObject and returned by the table for every column class, so it
	 * stays null until a model is bound.
	 */
	private RuleButtonsTableCellEditor buttonEditors;


	private final EntityTable table = new EntityTable() {
			public TableCellEditor getDefaultEditor(Class<?> columnClass) {
				return buttonEditors;
			}
	};

	public RuleViewSDU4XX() {
		super(ConfigViewTypeSpecifier.RULE_LIST);

		treeLabelFormat =
			new MessageFormat(GlobalResources.
				getLocalString("RuleViewSDU4XX.TreeLabelFormat"));

		titleFormat =
			new MessageFormat(GlobalResources.
				getLocalString("RuleViewSDU4XX.TitleFormat"));
		// List-valued columns get ListRenderer, which joins String[] values and attaches a wrapped
		// tooltip.
		table.setColumnRenderer(VID_COLUMN, new ListRenderer());
		table.setColumnRenderer(COS_COLUMN, new ListRenderer());
		table.setColumnRenderer(PORT_AID_COLUMN, new ListRenderer());
		// A layout failure is only printed, so construction still reaches initTable and the
		// listener is installed.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

		initTable();
	}


	private void initTable() {
		table.setRowSelectionAllowed(true);		
		table.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
		table.getTableHeader().setResizingAllowed(true);
				
		// updates the buttons' state and commands whenever the selected rule changes
		table.getSelectionModel().addListSelectionListener(
			new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					// Skips intermediate events during a drag, so the button update runs once per
					// final selection.
					if (e.getValueIsAdjusting())
						return;

					if (table.getSelectedEntities().length != 0) {
						// The update is deferred to a later event-queue pass, so the selection is
						// read again inside run and may have been cleared by then.
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {								
								if (table.getSelectedEntities().length == 0) {
									buttonConfig.setEnabled(false);
									buttonClear.setEnabled(false);																		
									buttonMove.setEnabled(false);
									return;
								}
								// Add and Edit both invoke the same config dialog, told apart only
								// by the ADD or EDIT argument.
								if (getSelectedRule()==null){
									buttonAdd.resetCurrentCommand();
									buttonConfig.resetCurrentCommand();
								}else{
									buttonAdd.setDialogToInvoke(RuleSDU4xxConfigDialogContent.class);
									buttonAdd.setArgs("ADD");
									buttonAdd.setTl1Commands(RuleSDU4xxConfigDialogContent.getTl1Command());
									buttonConfig.setDialogToInvoke(RuleSDU4xxConfigDialogContent.class);
									buttonConfig.setArgs("EDIT");
									buttonConfig.setTl1Commands(RuleSDU4xxConfigDialogContent.getTl1Command());
								}
								// Move needs the selected rule to be editable and movable.
								// Otherwise it is disabled, and a non-admin model leaves the
								// button state unchanged.
								if(isButtonEnable() && isRuleToMove() ){
									if (model.isAdminable()) {
										buttonMove.setEnabled(true);
									}
									
								}else{
									buttonMove.setEnabled(false);
								}

								// Add is allowed either for an editable rule or for one the model
								// reports as first-restricted.
								if(isButtonEnable() || isFirstRestricted()){
									if (model.isAdminable()) {
										buttonAdd.setEnabled(true);
									}
									
								}else{
									buttonAdd.setEnabled(false);
								}
								// When the rule count has reached the model's maximum, Add still
								// receives the TooManyRules error message and is enabled for admin
								// models.
								if(isMaxRule() ){
									if (model.isAdminable()) {
										buttonAdd.setErrorMessage("RuleViewSDU4xx.ErrorMSG.TooManyRules");
										buttonAdd.setEnabled(true);
									}									
								}
							}
						});
					}
				}
		});		
	}


	@Override
	public void setModelObject(ConfigScreenModel model) {
		super.setModelObject(model);

		if (model == null)
			return;

		// Columns are reset to the base set on every bind, so the optional column below is never
		// appended twice.
		table.setColumns(columnsSDU4xx);


		// The pass-to-meter column exists only when the model supports it. HandlerRenderer shows
		// its BoolYN value as a pass or drop label.
		if (model.isSupported(SupportItem.PASS_TOMETER_SDU45x)) {
			
			table.addColumns(
					new EntityTable.ColumnDescriptor[] {
						new EntityTable.ColumnDescriptor(PASSTOMETER_COLUMN, 57,
												PASSTOMETER_COLUMN+".ToolTip")								
								});
			table.setColumnRenderer(PASSTOMETER_COLUMN, new HandlerRenderer());
		}

	    buttonEditors =	new RuleButtonsTableCellEditor((RuleListModel)model);
	       
		jScrollPane1.setMinimumSize(new Dimension(100, 100));
	    
		table.setEntityTableData(model == null ? null :
			((RuleListModel)model).getTableData());
		
		// Rows are sorted by rule aid by default, so row order follows rule aid rather than
		// insertion order.
		table.setDefaultSortingColumn(RULE_AID_COLUMN);

	}

	@Override
	public void setVersionSupport(MLSupport versionSupport) {
	}

	@Override
	public void refreshFromModel() {
		super.refreshFromModel();

		if (model == null)
			return;

		// Redraws the table from the model's data. The open details dialog, if any, is refreshed
		// with the same model so both views agree.
		table.refresh();
		
		if (viewDetailsDialog != null)
			viewDetailsDialog.refresh((RuleListModel)model);
		
	}

	public IAgentEntity[] getSelectedEntities() {
		return table.getSelectedEntities();
	}
	
	/**
	 * Returns the first selected entity cast to Rule, or null when nothing is selected.
	 * Single-selection mode means there is at most one.
	 */
	public Rule getSelectedRule(){
		if(table.getSelectedEntities().length==0)
			return null;
		
		return (Rule)table.getSelectedEntities()[0];
	}

	/**
	 * Returns true when nothing is selected; otherwise defers to the model's editability check for
	 * the selected rule.
	 */
	public boolean isButtonEnable(){
		if(getSelectedRule()!=null){
		if(!((RuleListModel)model).isARuleEditable(getSelectedRule()))
			return false;
		}
		
		return true;
	}
	/**
	 * Like isButtonEnable, true with no selection; otherwise the model decides whether moving is
	 * possible.
	 */
	public boolean isRuleToMove(){
		if(getSelectedRule() != null){
		if(!((RuleListModel)model).isRuleToMove())
			return false;
		}
		return true;
	}
	
	/**
	 * Only a selected rule triggers the check. For example, with a maximum of 10 and 10 rules in
	 * the set, the result is true.
	 */
	public boolean isMaxRule(){
		if(getSelectedRule() != null){
		if( ((RuleListModel)model).getRuleSet().getRules().length >= ((RuleListModel)model).getMaxRules())
			return true;
		}
		return false;
	}
	
	public boolean isEditable(){
		if(getSelectedRule()!=null){
		if(!((RuleListModel)model).isARuleEditable(getSelectedRule()))
			if(!getSelectedRule().isEnabled())
				return false;
		}
		return getSelectedRule().isEnabled();
	}
	
	/**
	 * True with no selection, otherwise the model's first-restricted check for the selected rule.
	 */
	public boolean isFirstRestricted(){
		if(getSelectedRule()!=null){
			if(!((RuleListModel)model).isARuleFistRestricted(getSelectedRule()))
				return false;
		}
		
		return true;
	}

	private void jbInit() throws Exception {
		JPanel panel1 = new JPanel();
		JPanel panelRightButtons = new JPanel();
		JPanel panelMain = new JPanel();
		BorderLayout borderLayout3 = new BorderLayout();
		GridBagLayout gridBagLayout1 = new GridBagLayout();

		// GridBag layout: the table panel fills row 0 across two columns with full weight, and the
		// two button rows sit at rows 2 and 3, anchored south-east.
		this.setLayout(gridBagLayout1);

		panelRightButtons.setLayout(new GridBagLayout());

		panel1.setBorder(BorderFactory.createLineBorder(UIResources.
			getColorResource("ObjectArea.EntityTable.Frame.COLOR"),
													1));
		panel1.setOpaque(false);
		panel1.setLayout(new BorderLayout());
		panelMain.setLayout(borderLayout3);
		borderLayout3.setHgap(0);

		panelMain.setBackground(Color.white);
		panelRightButtons.setBackground(UIResources.
										getColorResource("ObjectArea.Button.BG"));
		panelRightButtons.setOpaque(false);
		panelMain.setOpaque(false);

		buttonConfig.setText(GlobalResources.
							 getLocalString("RuleViewSDU4XX.buttonConfig"));
		buttonClear.setText(GlobalResources.getLocalString("RuleViewSDU4XX.DeleteRule"));
		buttonDownload.setText
				(GlobalResources.getLocalString("RuleViewSDU4XX.buttonDownload"));
		buttonDetails.setText
				(GlobalResources.getLocalString("RuleViewSDU4XX.buttonDetails"));
		buttonAdd.setText(GlobalResources.getLocalString
				("RuleViewSDU4XX.buttonAdd"));
		buttonMove.setText(GlobalResources.getLocalString
				("RuleViewSDU4XX.buttonMove"));

		table.setColumns(columnsSDU4xx);
		jScrollPane1.getViewport().setBackground(Color.white);
		jScrollPane1.setBorder(BorderFactory.createLineBorder
				(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),
						1));
		jScrollPane1.setPreferredSize(new Dimension(200, 100));
		jScrollPane1.setMinimumSize(new Dimension(200, 100));

		panelRightButtons.setPreferredSize(new Dimension(30, 41));
		panelMain.add(jScrollPane1, BorderLayout.CENTER);

		this.add(panelMain, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0,
												   GridBagConstraints.WEST,
												   GridBagConstraints.BOTH,
												   new Insets(9, 9, 0, 0), 0,
												   0));
		this.add(panelButtons1,
				 new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
										GridBagConstraints.SOUTHEAST,
										GridBagConstraints.NONE,
										new Insets(5, 0, 0, 0), 0, 0));
		// panelButtons2 is laid out but receives no buttons here.
		this.add(panelButtons2,
				 new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0,
										GridBagConstraints.SOUTHEAST,
										GridBagConstraints.NONE,
										new Insets(0, 0, 0, 0), 0, 0));
		panelButtons1.setOpaque(false);
		panelButtons2.setOpaque(false);

		jScrollPane1.setViewportView(table);
		// Buttons appear left to right in this add order.
		panelButtons1.add(buttonDownload, null);
		panelButtons1.add(buttonMove, null);
		panelButtons1.add(buttonAdd, null);
		panelButtons1.add(buttonConfig, null);
		panelButtons1.add(buttonClear, null);
		
		jScrollPane1.getViewport().setBackground(Color.white);
	}

	@Override
	public void destroy() {
		super.destroy();

		// Disposing and clearing the dialog means a later Details press builds a fresh one against
		// the current model.
		if (viewDetailsDialog != null) {
			viewDetailsDialog.dispose();
			viewDetailsDialog = null;
		}

		// Detaches the table from the model's data.
		table.setEntityTableData(null);
	}

	public void buttonClear_actionPerformed(ActionEvent e) {
		// Three guards run in order: the rule must be editable, it must not be assigned to a
		// service (ServAid non-empty), and the user must confirm the warning. Each error names the
		// rule's destination aid.
		if(!isButtonEnable()){
			MessageDialog.showErrorDialog(MessageFormat.format(
					GlobalResources.getLocalString("RuleViewSDU4XX.ErrMsg.Restricted"),
					(getSelectedRule()).getDestRuleAid()));
			return;
		}	
		if(!(getSelectedRule()).getServAid().equals("")){
			MessageDialog.showErrorDialog(MessageFormat.format(
					GlobalResources.getLocalString("RuleViewSDU4XX.ErrMsg.Assighted"),
					(getSelectedRule()).getDestRuleAid()));
			return;
		}		
		if(!MessageDialog.showWarningDialog
				(MessageFormat.format(GlobalResources.getLocalString("RuleViewSDU4XX.WarnMsgDelete"),
									  (getSelectedRule()).getDestRuleAid()))) {
			return;
		}		
		
		ProcessWindow pw = new ProcessWindow(model.networkElement);
		
		// The delete runs under a ProcessWindow and re-reads the selected rule when it runs,
		// removing it from the model's rule set by its aid string.
		pw.start(new Runnable() {
					public void run() {
					((RuleListModel)model).getRuleSet().deleteRule
					(getSelectedRule().getDestRuleAid().toString());
					}
				},
				GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
				GlobalResources.getComTopFrame());	
	}

	public void buttonDetails_actionPerformed(ActionEvent e) {
		// Only one details dialog exists at a time; a second press brings the existing one to the
		// front.
		if (viewDetailsDialog == null) {
			viewDetailsDialog =
				new RuleSDU4xxDetailsDialogContent((RuleListModel)model,this);
			viewDetailsDialog.setVisible(true);
		} else {
			viewDetailsDialog.toFront();
		}
	}
	
	// swaps the selected rule with the rule in the row below it
	public void buttonDown_actionPerformed(ActionEvent e) {
		ProcessWindow pw = new ProcessWindow(model.networkElement);
	
		pw.start(new Runnable() {
					public void run() {
					Rule ruleSelectUp = (Rule)table.getSelectedEntities()[0];
					// The neighbour's id comes from the rule-id column of the row one below the
					// selection.
					String ruleIdBelow = table.getModel().
							getValueAt(table.getSelectedRow() +1, RULEID_COLUMN_INDEX).toString();
					((RuleListModel)model).swapRule(ruleSelectUp, ruleIdBelow);
					
					// In single-selection mode only the second index stays selected, so the
					// highlight follows the moved rule. For example, selected row 3 swaps with row
					// 4 and row 4 ends up selected.
					table.getSelectionModel().setSelectionInterval(
							table.getSelectedRow(), table.getSelectedRow()+1);
					
					}
				},
				GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
				GlobalResources.getComTopFrame());	
	}
	
	// swaps the selected rule with the rule in the row above it
	public void buttonUp_actionPerformed(ActionEvent e) {
		ProcessWindow pw = new ProcessWindow(model.networkElement);
	
		pw.start(new Runnable() {
					public void run() {
					Rule ruleSelectDown = (Rule)table.getSelectedEntities()[0];
					// The neighbour's id comes from the rule-id column of the row one above the
					// selection.
					String ruleIdUp = table.getModel().
							getValueAt(table.getSelectedRow()-1, RULEID_COLUMN_INDEX).toString();
					((RuleListModel)model).swapRule(ruleSelectDown, ruleIdUp);
					
					// As in the down case, only the second index stays selected, so selecting row
					// 3 swaps it with row 2 and leaves row 2 selected.
					table.getSelectionModel().setSelectionInterval(
							table.getSelectedRow(), table.getSelectedRow()-1);
					
					}
				},
				GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
				GlobalResources.getComTopFrame());	
	}
	
	
	private static class ListRenderer extends DefaultTableCellRenderer {		
		/**
		 * The tooltip is set only for String[] values: an empty array clears it, other arrays get
		 * the wrapped list.
		 */
		public void setValue(Object value) {
			setText(toString(value));
			if (value instanceof String[]) {
				if (((String[])value).length > 0)
					setToolTipText(toolTipString(value));
				else
					setToolTipText("");
			}
		}

		private static String toString(Object value) {
			
			if ((value instanceof CEthAid) && value != null){
				
				// The all-ports CEthAid value is shown as the localized ANY label instead of its
				// own text.
				if(value.equals(CEthAid.ALL()))
					return GlobalResources.getLocalString(AIDPrefix.ANY);
				
				return value.toString();
			}

			// Non-null items are joined with commas. A sole ANY entry gets the localized label;
			// any other non-empty list is wrapped in the VidCos format. For example, {"10", null,
			// "20"} joins to "10, 20" before formatting. An empty or all-null array gives an empty
			// string.
			if (value instanceof String[] && value != null) {
				String[] items = (String[])value;
				StringBuffer buff = new StringBuffer();
				for (int i = 0; i < items.length; i++) {
					if (items[i] == null)  
						continue;

					if (buff.length() > 0)
						buff.append(", ");

					buff.append(items[i].toString());
				}
				if(buff.length()>0){
				if(buff.toString().equals(AIDPrefix.ANY.toString()))
				     return GlobalResources.getLocalString(AIDPrefix.ANY);
				else
					return MessageFormat.format(GlobalResources.
					                  getLocalString("RuleSDU4xxConfigDialogContent.Format.VidCos"),
					                  buff);
				}
				return buff.toString();
			}
			// Any other value type, including null, renders as blank.
			return "";
			
		}

		private static String toolTipString(Object value) {
			String tooltip = "<HTML><BODY><FONT FACE=\"Arial\" SIZE=-1>&nbsp;";
			// Non-array values yield no tooltip.
			if (value == null || ! (value instanceof String[]))
				return "";

			String[] aids = (String[])value;
			
			// Assumes a non-empty array; setValue only calls this when the length is above zero.
			// Null entries are skipped as in toString.
			if(AIDPrefix.ANY.toString().equals(aids[0]))
				return "";
			
			// five items per line
			int shown = 0;
			for (int i = 0; i < aids.length; i++) {
				if (aids[i] == null)
					continue;
				// A break goes in before every fifth item after the first. With seven items, the
				// sixth is preceded by a comma and a BR, giving lines of five and two.
				if (shown > 0) {
					tooltip += ", ";
					if (shown % 5 == 0)
						tooltip += "&nbsp;&nbsp;<BR>&nbsp;";
				}

				tooltip += aids[i].toString() + "&nbsp;";
				shown++;
			}

			return tooltip + "</FONT></BODY></HTML>";
		}
	}


	@Override
	public void initButtonsActions() {
		buttonConfig.setEntityTable(table);
		buttonClear.setEntityTable(table);
		// Clear is bound to the table with enable criterion 1.
		buttonClear.setEnableCriterion(1);
		
		buttonDownload.setEntityTable(table);
		// Clear's click handler is attached only when the permission check passes for the command
		// built from EXTRACT and ARULE.
		if (buttonClear.checkPermission(Tl1CommandBuilder.getCommand
				(CommandVerb.EXTRACT, CommandModifier.ARULE))) {
			buttonClear.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						buttonClear_actionPerformed(e);
					}
			});
		}
	
		// Details needs no permission check and always gets its handler.
		buttonDetails.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				buttonDetails_actionPerformed(e);
			}
		});

		// Move and Download open their dialogs through DynamicButton rather than through a
		// listener in this class.
		buttonMove.setDialogToInvoke(RuleSDU4xxMoveDialogContent.class);
		buttonMove.setTl1Commands(RuleSDU4xxMoveDialogContent.getTl1Command());
		buttonDownload.setDialogToInvoke(RuleFileLoadDialogContent.class);
	}
	
	
	private class HandlerRenderer extends DefaultTableCellRenderer {
		public void setValue(Object value) {
			// A non-null value is cast to BoolYN: true shows the Rule.Pass label, false shows
			// Rule.Drop, and null leaves the cell blank.
			if (value != null) {
				setText(((BoolYN)value).booleanValue() ? 
						GlobalResources.getLocalString("Rule.Pass"):
						GlobalResources.getLocalString("Rule.Drop"));
				
			}
			else
				setText("");
		}
	}
}
