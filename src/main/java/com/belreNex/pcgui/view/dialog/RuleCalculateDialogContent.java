/*
 * Modal calculator dialog that splits a numeric range into blocks aligned on powers of two and
 * lists them in an Index/From/To table. The calculate action checks the From and To fields against
 * 0..MAX_RANGE_CALCULATOR. It then posts a task to the event queue that calls getRangeCalculate
 * again and again. Each call finds the largest aligned block starting at the current value, the
 * block becomes a table row, and the next search starts one past its end. Both the Close button
 * and the window-close event go back to the owning rule view through destroyDialogRangeCalculator.
 */
package com.belreNex.pcgui.view.dialog;

import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogSubGroupPanel;
import com.belreNex.pcgui.comp.DialogTextField;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.MLTableHeaderRenderer;
import com.belreNex.pcgui.view.config.RuleViewExtendedML6xx;
import com.belreNex.util.text.IntegerDocument;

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
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

public class RuleCalculateDialogContent extends JDialog {
	private final DialogBoldLabel l_fromCalculate;
	private final DialogTextField tf_fromCalculate;
	private final DialogBoldLabel l_toCalculate;
	private final DialogTextField tf_toCalculate;
	private final DialogBoldLabel l_resultCalculate;
	private final JLabel l_rangeCalculate;
	/**
	 * Inclusive upper bound for both fields. The range label and the range error message show it
	 * as argument {1}, with 0 as {0}.
	 */
	private static final int MAX_RANGE_CALCULATOR = 65534;
	private final DynamicButton b_calculate;
	private DefaultTableModel modelTableRange;
	private JTable tableRange;
	private static final String TABLE_NAME = "RangeCalculateTable";
	public static final String INDEX_COLUMN = GlobalResources.getLocalString("RangeCalculateTable.Index");
	public static final String FROM_COLUMN = GlobalResources.getLocalString("RangeCalculateTable.From");
	private static final String TO_COLUMN = GlobalResources.getLocalString("RangeCalculateTable.To");
	/**
	 * Column widths. columnsBasic repeats these numbers as literals, so changing only the
	 * constants does not change the table.
	 */
	private static final int RULE_ID_SIZE = 112;
	private static final int DESCRIPTION_SIZE = 201;
	private static final int PASSTOMETER_SIZE = 60;
	private static final EntityTable.ColumnDescriptor[] columnsBasic;

	static {
		// The descriptor array is later passed to DefaultTableModel as its column identifiers,
		// giving the Index, From and To columns in that order.
		columnsBasic = 	new EntityTable.ColumnDescriptor[]{
			new EntityTable.ColumnDescriptor(INDEX_COLUMN, 112), 
			new EntityTable.ColumnDescriptor(FROM_COLUMN, 201), 
			new EntityTable.ColumnDescriptor(TO_COLUMN, 60)};
	}	
	private final RuleViewExtendedML6xx owner;
	int toCalc;
	/**
	 * Modal over the application's top frame. The parent is kept so that closing can call back
	 * into it.
	 */
	public RuleCalculateDialogContent(RuleViewExtendedML6xx parent) {
		super(GlobalResources.getComTopFrame(), true);
		this.l_fromCalculate = new DialogBoldLabel();
		this.tf_fromCalculate = new DialogTextField();
		this.l_toCalculate = new DialogBoldLabel();
		this.tf_toCalculate = new DialogTextField();
		this.l_resultCalculate = new DialogBoldLabel();
		this.l_rangeCalculate = new JLabel();
		this.b_calculate = new DynamicButton();
		this.toCalc = 0;
		this.setTitle(GlobalResources.getLocalString("RuleCalculateDialogContent.Title"));
		this.owner = parent;
		try {
			this.jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setSize(new Dimension(470, 310));
		this.getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		((JPanel) this.getContentPane())
				.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("Dialog.Border.COLOR"), 1));
		// Closing the window runs the same owner callback as the Close button rather than
		// disposing the dialog here.
		this.addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(WindowEvent e) {
				RuleCalculateDialogContent.this.buttonClose_actionPerformed();
			}
		});
		JPanel p_rangeCalculate = new JPanel();
		JPanel panelButtons = new JPanel();
		DialogSubGroupPanel p_resultCalculate = new DialogSubGroupPanel();
		DynamicButton buttonClose = new DynamicButton();
		this.setLayout(new GridBagLayout());
		panelButtons.setLayout(new GridBagLayout());
		p_rangeCalculate.setLayout(new GridBagLayout());
		panelButtons.setOpaque(false);
		p_rangeCalculate.setOpaque(false);
		this.l_fromCalculate.setText(GlobalResources.getLocalString("RuleCalculateDialogContent.Label.FromCalculate"));
		this.l_toCalculate.setText(GlobalResources.getLocalString("RuleCalculateDialogContent.Label.ToCalculate"));
		this.b_calculate.setText(GlobalResources.getLocalString("RuleCalculateDialogContent.Button.Calculate"));
		this.l_resultCalculate.setText(GlobalResources.getLocalString("RuleCalculateDialogContent.Label.ResultCalculate"));
		p_resultCalculate.setTitle(GlobalResources.getLocalString("RuleCalculateDialogContent.Title.Result"));
		this.l_rangeCalculate.setText(MessageFormat.format(
				GlobalResources.getLocalString("RuleCalculateDialogContent.Label.RangeCalculate"),
				new Object[]{new Integer(0), new Integer(MAX_RANGE_CALCULATOR)}));
		buttonClose.setPreferredSize(new Dimension(90, 20));
		buttonClose.setText(GlobalResources.getLocalString("Button.Close"));
		buttonClose.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				RuleCalculateDialogContent.this.buttonClose_actionPerformed();
			}
		});
		panelButtons.add(buttonClose);
		this.b_calculate.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				RuleCalculateDialogContent.this.b_calculate_actionPerformed();
			}
		});
		JScrollPane scrollPane1 =  EntityTable.createScrollPaneForEntityTable();
		scrollPane1.setAutoscrolls(true);
		scrollPane1.setOpaque(false);
		// Starts with no rows; only the calculate action adds rows.
		this.modelTableRange = new DefaultTableModel(columnsBasic, 0);
		this.tableRange = new JTable(this.modelTableRange);
		this.tableRange.getTableHeader().setReorderingAllowed(false);
		scrollPane1.setViewportView(this.tableRange);
		scrollPane1.getViewport().add(this.tableRange);
		this.tableRange.setBackground(Color.WHITE);
		MLTableHeaderRenderer headRenderer = new MLTableHeaderRenderer();
		headRenderer.setBGResource("ObjectArea.AlarmsTable.Heading.BG");
		headRenderer.setFGResource("ObjectArea.AlarmsTable.Heading.FG");
		headRenderer.setFontResource("ObjectArea.AlarmsTable.Heading.FONT");
		headRenderer.setInnerBorderColorResource("ObjectArea.AlarmsTable.Heading.Border.COLOR");
		headRenderer.setOuterBorderColorResource("ObjectArea.AlarmsTable.Frame.COLOR");
		this.tableRange.getTableHeader().setDefaultRenderer(headRenderer);
		this.tableRange.setGridColor(UIResources.getColorResource("ObjectArea.AlarmsTable.Grid.COLOR"));
		scrollPane1.setViewportView(this.tableRange);
		scrollPane1.getViewport().add(this.tableRange);
		JPanel panelCalcButton = new JPanel();
		panelCalcButton.setLayout(new FlowLayout());
		panelCalcButton.add(this.b_calculate);
		panelCalcButton.setOpaque(false);
		// Both fields get IntegerDocument(5), which governs what text they accept; the parse below
		// is still guarded by the catch.
		this.tf_fromCalculate.setDocument(new IntegerDocument(5));
		this.tf_toCalculate.setDocument(new IntegerDocument(5));
		// Anchor and fill values in these constraints are the Swing constants: anchor 17 WEST, 13
		// EAST, 10 CENTER, 11 NORTH; fill 0 NONE, 1 BOTH.
		p_rangeCalculate.add(this.l_fromCalculate, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 17, 0,
				new Insets(0, 0, 0, 0), 0, 0));
		p_rangeCalculate.add(this.tf_fromCalculate, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, 17, 0,
				new Insets(0, 5, 0, 0), 0, 0));
		p_rangeCalculate.add(this.l_toCalculate, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, 17, 0,
				new Insets(0, 5, 0, 0), 0, 0));
		p_rangeCalculate.add(this.tf_toCalculate, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, 17, 0,
				new Insets(0, 5, 0, 0), 0, 0));
		p_rangeCalculate.add(this.l_rangeCalculate, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, 17, 0,
				new Insets(0, 5, 0, 0), 0, 0));
		// The Calculate button sits in the second row under the To field and range label, spans
		// two columns and is anchored east.
		p_rangeCalculate.add(panelCalcButton, new GridBagConstraints(3, 1, 2, 1, 0.0, 0.0, 13, 0, new Insets(5, 0, 0, 0),
				0, 0));
		p_resultCalculate.add(this.l_resultCalculate, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 17, 0,
				new Insets(5, 10, 0, 0), 0, 0));
		p_resultCalculate.add(scrollPane1, new GridBagConstraints(0, 1, 1, 2, 1.0, 1.0, 10, 1,
				new Insets(5, 0, 0, 0), 0, 0));
		this.add(p_rangeCalculate,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 11, 0, new Insets(10, 10, 0, 0), 0, 0));
		// Weights of 1.0 with BOTH fill let the result panel and its table take any extra space
		// when the dialog is resized.
		this.add(p_resultCalculate, new GridBagConstraints(0, 1, 2, 4, 1.0, 1.0, 10, 1,
				new Insets(10, 10, 0, 10), 0, 0));
		this.add(panelButtons, new GridBagConstraints(0, 5, 2, 1, 1.0, 0.0, 13, 0, new Insets(2, 0, 5, 5), 0, 0));
		this.setLocationRelativeTo(GlobalResources.getComTopFrame());
	}

	public void b_calculate_actionPerformed() {
		// Old rows are dropped before any validation, so a failed check also leaves the table
		// empty.
		this.modelTableRange.getDataVector().removeAllElements();
		try {
			// The checks run in this order: both empty, From empty, To empty, From above max, To
			// above max, To below From. Each failure shows an error, focuses a field and resets
			// the result label to its plain text.
			if (this.tf_fromCalculate.getText().length() == 0 && this.tf_toCalculate.getText().length() == 0) {
				MessageDialog.showErrorDialog(GlobalResources
						.getLocalString("RuleCalculateDialogContent.ErrorMsg.MissingValues"));
				this.tf_fromCalculate.requestFocus();
				this.l_resultCalculate
						.setText(GlobalResources.getLocalString("RuleCalculateDialogContent.Label.ResultCalculate"));
				return;
			}
			if (this.tf_fromCalculate.getText().length() == 0) {
				MessageDialog.showErrorDialog(GlobalResources
						.getLocalString("RuleCalculateDialogContent.ErrorMsg.MissingFromValue"));
				this.tf_fromCalculate.requestFocus();
				this.l_resultCalculate
						.setText(GlobalResources.getLocalString("RuleCalculateDialogContent.Label.ResultCalculate"));
				return;
			}
			if (this.tf_toCalculate.getText().length() == 0) {
				MessageDialog.showErrorDialog(
						GlobalResources.getLocalString("RuleCalculateDialogContent.ErrorMsg.MissingToValue"));
				this.tf_toCalculate.requestFocus();
				this.l_resultCalculate
						.setText(GlobalResources.getLocalString("RuleCalculateDialogContent.Label.ResultCalculate"));
				return;
			}
			// A parse failure here jumps to the catch below, which shows the generic range error.
			final int fromX = Integer.parseInt(this.tf_fromCalculate.getText());
			final int toX = Integer.parseInt(this.tf_toCalculate.getText());
			if (fromX > MAX_RANGE_CALCULATOR) {
				MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources
						.getLocalString("RuleCalculateDialogContent.ErrorMsg.RangeCalculator"),
						new Object[]{new Integer(0), new Integer(MAX_RANGE_CALCULATOR)}));
				this.tf_fromCalculate.setText("");
				// When From is out of range, To is also cleared if it is above max or below From,
				// so that both are entered again.
				if (toX < fromX || toX > MAX_RANGE_CALCULATOR) {
					this.tf_toCalculate.setText("");
				}
				this.tf_fromCalculate.requestFocus();
				this.l_resultCalculate
						.setText(GlobalResources.getLocalString("RuleCalculateDialogContent.Label.ResultCalculate"));
				return;
			}
			if (toX > MAX_RANGE_CALCULATOR) {
				MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources
						.getLocalString("RuleCalculateDialogContent.ErrorMsg.RangeCalculator"),
						new Object[]{new Integer(0), new Integer(MAX_RANGE_CALCULATOR)}));
				this.tf_toCalculate.setText("");
				this.tf_toCalculate.requestFocus();
				this.l_resultCalculate
						.setText(GlobalResources.getLocalString("RuleCalculateDialogContent.Label.ResultCalculate"));
				return;
			}
			// Rows are built in a task run later on the event queue, so the table and label change
			// only after this handler returns.
			if (toX >= fromX) {
				this.modelTableRange.getDataVector().removeAllElements();
				SwingUtilities.invokeLater(new Runnable() {

					@Override
					public void run() {
						int to;
						int from = fromX;
						// countPort is post-incremented for each row, so after the loop countPort
						// - 1 is the number of rows added.
						int countPort = 1;
						// Worked example: From 4, To 13 gives rows 1: 4-7, 2: 8-11 and 3: 12-13.
						// Each pass takes the block end from getRangeCalculate and resumes one
						// past it, so the loop stops once from passes toX.
						while (toX >= from) 
						{
							to = RuleCalculateDialogContent.this.getRangeCalculate(from, toX);
							RuleCalculateDialogContent.this.modelTableRange
									.addRow(RuleCalculateDialogContent.this.createRow(countPort++, from, to));

							from = to + 1;
						}
						RuleCalculateDialogContent.this.tableRange.validate();
						RuleCalculateDialogContent.this.tableRange.repaint();
						String localString = "RuleCalculateDialogContent.Label.Args.ResultCalculate";
						// Exactly one block selects the singular resource key. Both keys get the
						// count, From and To as arguments {0}, {1} and {2}.
						if (countPort - 1 == 1) {
							localString = "RuleCalculateDialogContent.Label.Args.ResultCalculate1";
						}
						RuleCalculateDialogContent.this.l_resultCalculate.setText(
								MessageFormat.format(GlobalResources.getLocalString(localString),
										new Object[]{Integer.valueOf(countPort - 1), Integer.valueOf(fromX),
												Integer.valueOf(toX)}));
					}
				});
				return;
			}
			// Reached only when To is below From; both fields are cleared.
			MessageDialog.showErrorDialog(
					GlobalResources.getLocalString("RuleCalculateDialogContent.ErrorMsg.RangeCalculatorFrom"));
			this.tf_toCalculate.setText("");
			this.tf_fromCalculate.setText("");
			this.tf_fromCalculate.requestFocus();
			this.l_resultCalculate
					.setText(GlobalResources.getLocalString("RuleCalculateDialogContent.Label.ResultCalculate"));
			return;
		} catch (Exception e) {
			MessageDialog
					.showErrorDialog(MessageFormat.format(GlobalResources.getLocalString("RuleCalculateDialogContent.ErrorMsg.RangeCalculator"),new Object[]{new Integer(0), new Integer(MAX_RANGE_CALCULATOR)}));
			this.tf_fromCalculate.requestFocus();
			this.l_resultCalculate
					.setText(GlobalResources.getLocalString("RuleCalculateDialogContent.Label.ResultCalculate"));
			return;
		}
	}

	private Vector<Integer> createRow(final int index, final int from, final int to) {
		// Values are added in column order: index, block start, block end.
		Vector<Integer> row = new Vector<Integer>();
		row.add(Integer.valueOf(index));
		row.add(Integer.valueOf(from));
		row.add(Integer.valueOf(to));
		return row;
	}

	/**
	 * Returns the end of the largest block fromX..fromX+2^i-1 that does not pass toX and whose
	 * start is a multiple of 2^i. An odd start can only form a one-value block, so it is returned
	 * at once. Expects fromX <= toX, which the caller guarantees.
	 */
	public int getRangeCalculate(final int fromX, final int toX) {
		ArrayList<Integer> results = new ArrayList<Integer>();
		int to = 0;
		if (fromX % 2 != 0) {
			return fromX;
		}
		int i = 0;
		int calc = fromX;
		// to is still 0 here, so this returns early only when toX is 0, and then fromX is 0 as
		// well.
		if (to == toX) {
			return calc;
		}
		// i = 0 gives to = fromX, which passes both tests when fromX <= toX, so results is never
		// empty at the end.
		while (to < toX) {
			// Example with fromX 8, toX 13: i = 0, 1, 2 give 8, 9 and 11, all kept. i = 3 gives
			// 15, which is above 13, so the loop ends and 11 is returned.
			to = fromX + (int) Math.pow(2.0, i) - 1;
			++i;
			// A candidate beyond toX is skipped; since to now exceeds toX, the loop also ends.
			if (to > toX) {
				continue;
			}
			// Holds only while adding 2^i - 1 causes no carry into fromX's set bits, that is,
			// while fromX is a multiple of 2^i. For example, fromX 4 with i = 3 gives 11, and 11 &
			// 4 = 0, so it is skipped.
			if ((to & fromX) != fromX) {
				continue;
			}
			results.add(Integer.valueOf(to));
		}
		// Candidates are added in rising order, so the last one kept is the largest valid block
		// end.
		return calc = results.get(results.size() - 1);
	}

	/**
	 * Both close paths end here. This method itself neither hides nor disposes the dialog; it only
	 * notifies the owner.
	 */
	public void buttonClose_actionPerformed() {
		this.owner.destroyDialogRangeCalculator();
	}
}
