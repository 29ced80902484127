/*
 * Shows a modal calculator that splits an integer range into aligned power-of-two blocks and lists
 * each block as an indexed row. The constructor sets the upper limit from the selected network
 * element's TL1 support, then jbInit lays out the from and to fields, the Calculate button, the
 * result table and the Close button. Calculate validates both fields, then queues work on the
 * event thread that calls getRangeCalculate repeatedly, each block starting one past the previous
 * end, until the to value is covered. Closing, whether by the button or the window, is passed to
 * the owner.
 */
package com.talnoTec.pcgui.view.dialog;

import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.comp.MLTableHeaderRenderer;
import com.talnoTec.pcgui.view.config.RuleViewExtendedParent;
import com.talnoTec.util.text.IntegerDocument;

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

public class RuleCalculateDialogContent extends JDialog
{
  private final DialogBoldLabel l_fromCalculate = new DialogBoldLabel();
  private final DialogTextField tf_fromCalculate = new DialogTextField();
  private final DialogBoldLabel l_toCalculate = new DialogBoldLabel();
  private final DialogTextField tf_toCalculate = new DialogTextField();
  private final DialogBoldLabel l_resultCalculate = new DialogBoldLabel();
  private final JLabel l_rangeCalculate = new JLabel();
  /**
   * Default upper limit for both fields; the constructor swaps in NEW_MAX_RANGE_CALCULATOR on TL1
   * 8.2.0 and later.
   */
  private static final int MAX_RANGE_CALCULATOR = 65534;
  private static final int NEW_MAX_RANGE_CALCULATOR = 65535;
  /**
   * Shared by the range label, the validation checks and every range error message, so all of them
   * stay in step.
   */
  private int max_range = MAX_RANGE_CALCULATOR;
  private final DynamicButton b_calculate = new DynamicButton();
  private DefaultTableModel modelTableRange;
  private JTable tableRange;
  private static final String TABLE_NAME = "RangeCalculateTable";
  public static final String INDEX_COLUMN = GlobalResources.getLocalString("RangeCalculateTable.Index");
  public static final String FROM_COLUMN = GlobalResources.getLocalString("RangeCalculateTable.From");
  private static final String TO_COLUMN = GlobalResources.getLocalString("RangeCalculateTable.To");
  private static final int RULE_ID_SIZE = 112;
  private static final int DESCRIPTION_SIZE = 201;
  private static final int PASSTOMETER_SIZE = 60;
  /**
   * Column headers and widths for the result table, which holds index, block start and block end.
   */
  private static final EntityTable.ColumnDescriptor[] columnsBasic = { new EntityTable.ColumnDescriptor(INDEX_COLUMN, 112), new EntityTable.ColumnDescriptor(FROM_COLUMN, 201), new EntityTable.ColumnDescriptor(TO_COLUMN, 60) };

  /**
   * Receives the close request; this dialog does not tear itself down in the code shown.
   */
  private final RuleViewExtendedParent owner;
  int toCalc = 0;

  public RuleCalculateDialogContent(RuleViewExtendedParent parent)
  {
    // Modal with the top frame as parent, so the rest of the GUI is blocked while the calculator
    // is open.
    super(GlobalResources.getComTopFrame(), true);
    setTitle(GlobalResources.getLocalString("RuleCalculateDialogContent.Title"));
    this.owner = parent;
    if (GlobalResources.getSelectedNetworkElement().getMetaLightNE().getIProductSupport().isTl1VerSupport_8_2_0andUp()) {
      this.max_range = NEW_MAX_RANGE_CALCULATOR;
    }
    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception
  {
    setSize(new Dimension(470, 310));
    getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
    ((JPanel)getContentPane()).setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("Dialog.Border.COLOR"), 1));
    // The window close box goes through the same owner callback as the Close button.
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e) {
        RuleCalculateDialogContent.this.buttonClose_actionPerformed();
      }
    });
    JPanel p_rangeCalculate = new JPanel();
    JPanel panelButtons = new JPanel();
    DialogSubGroupPanel p_resultCalculate = new DialogSubGroupPanel();

    DynamicButton buttonClose = new DynamicButton();
    setLayout(new GridBagLayout());
    panelButtons.setLayout(new GridBagLayout());
    p_rangeCalculate.setLayout(new GridBagLayout());
    panelButtons.setOpaque(false);
    p_rangeCalculate.setOpaque(false);
    this.l_fromCalculate.setText(GlobalResources.getLocalString("RuleCalculateDialogContent.Label.FromCalculate"));
    this.l_toCalculate.setText(GlobalResources.getLocalString("RuleCalculateDialogContent.Label.ToCalculate"));
    this.b_calculate.setText(GlobalResources.getLocalString("RuleCalculateDialogContent.Button.Calculate"));
    this.l_resultCalculate.setText(GlobalResources.getLocalString("RuleCalculateDialogContent.Label.ResultCalculate"));
    p_resultCalculate.setTitle(GlobalResources.getLocalString("RuleCalculateDialogContent.Title.Result"));
    // The hint shows the valid range, for example "0" to "65534", or "65535" on newer TL1
    // versions.
    this.l_rangeCalculate.setText(MessageFormat.format(GlobalResources.getLocalString("RuleCalculateDialogContent.Label.RangeCalculate"), new Object[] { new Integer(0), new Integer(this.max_range) }));

    buttonClose.setPreferredSize(new Dimension(90, 20));
    buttonClose.setText(GlobalResources.getLocalString("Button.Close"));
    buttonClose.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e) {
        RuleCalculateDialogContent.this.buttonClose_actionPerformed();
      }
    });
    panelButtons.add(buttonClose);
    this.b_calculate.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e) {
        RuleCalculateDialogContent.this.b_calculate_actionPerformed();
      }
    });
    JScrollPane scrollPane1 = EntityTable.createScrollPaneForEntityTable();
    scrollPane1.setAutoscrolls(true);
    scrollPane1.setOpaque(false);

    // Starts with zero rows; rows are only added by the Calculate task.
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
    // Both fields are limited through IntegerDocument(5), so values above the chosen maximum can
    // still be typed and are caught by the range checks.
    this.tf_fromCalculate.setDocument(new IntegerDocument(5));
    this.tf_toCalculate.setDocument(new IntegerDocument(5));
    // GridBagConstraints anchor 17 is WEST, 13 is EAST, 11 is NORTH and 10 is CENTER; fill 0 is
    // NONE and fill 1 is BOTH.
    p_rangeCalculate.add(this.l_fromCalculate, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(0, 0, 0, 0), 0, 0));
    p_rangeCalculate.add(this.tf_fromCalculate, new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(0, 5, 0, 0), 0, 0));
    p_rangeCalculate.add(this.l_toCalculate, new GridBagConstraints(2, 0, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(0, 5, 0, 0), 0, 0));
    p_rangeCalculate.add(this.tf_toCalculate, new GridBagConstraints(3, 0, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(0, 5, 0, 0), 0, 0));
    p_rangeCalculate.add(this.l_rangeCalculate, new GridBagConstraints(4, 0, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(0, 5, 0, 0), 0, 0));

    p_rangeCalculate.add(panelCalcButton, new GridBagConstraints(3, 1, 2, 1, 0.0D, 0.0D, 13, 0, new Insets(5, 0, 0, 0), 0, 0));

    p_resultCalculate.add(this.l_resultCalculate, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(5, 10, 0, 0), 0, 0));
    // Weights of 1.0 and fill BOTH let the table scroll pane take up the extra space when the
    // dialog grows.
    p_resultCalculate.add(scrollPane1, new GridBagConstraints(0, 1, 1, 2, 1.0D, 1.0D, 10, 1, new Insets(5, 0, 0, 0), 0, 0));

    add(p_rangeCalculate, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 11, 0, new Insets(10, 10, 0, 0), 0, 0));
    add(p_resultCalculate, new GridBagConstraints(0, 1, 2, 4, 1.0D, 1.0D, 10, 1, new Insets(10, 10, 0, 10), 0, 0));

    add(panelButtons, new GridBagConstraints(0, 5, 2, 1, 1.0D, 0.0D, 13, 0, new Insets(2, 0, 5, 5), 0, 0));
    setLocationRelativeTo(GlobalResources.getComTopFrame());
  }

  public void b_calculate_actionPerformed()
  {
    // Clearing the data vector directly fires no model event; the table shows the change once rows
    // are added or it repaints.
    this.modelTableRange.getDataVector().removeAllElements();
    try {
      // Checked before the single-field cases so that a fully empty form gets its own message;
      // each error path resets the result label and returns.
      if ((this.tf_fromCalculate.getText().length() == 0) && (this.tf_toCalculate.getText().length() == 0)) {
        MessageDialog.showErrorDialog(GlobalResources.getLocalString("RuleCalculateDialogContent.ErrorMsg.MissingValues"));
        this.tf_fromCalculate.requestFocus();
        this.l_resultCalculate.setText(GlobalResources.getLocalString("RuleCalculateDialogContent.Label.ResultCalculate")); return;
      }
      if (this.tf_fromCalculate.getText().length() == 0) {
        MessageDialog.showErrorDialog(GlobalResources.getLocalString("RuleCalculateDialogContent.ErrorMsg.MissingFromValue"));
        this.tf_fromCalculate.requestFocus();
        this.l_resultCalculate.setText(GlobalResources.getLocalString("RuleCalculateDialogContent.Label.ResultCalculate")); return;
      }
      if (this.tf_toCalculate.getText().length() == 0) {
        MessageDialog.showErrorDialog(GlobalResources.getLocalString("RuleCalculateDialogContent.ErrorMsg.MissingToValue"));
        this.tf_toCalculate.requestFocus();
        this.l_resultCalculate.setText(GlobalResources.getLocalString("RuleCalculateDialogContent.Label.ResultCalculate")); return;
      }
      // A value that does not parse as an int throws NumberFormatException, which the catch below
      // reports as a range error.
      final int fromX = Integer.parseInt(this.tf_fromCalculate.getText());
      final int toX = Integer.parseInt(this.tf_toCalculate.getText());

      // The too-large start is cleared, and the end is cleared as well only if it is also out of
      // range or below the start; focus then returns to the start field.
      if (fromX > this.max_range) {
        MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources.getLocalString("RuleCalculateDialogContent.ErrorMsg.RangeCalculator"), new Object[] { new Integer(0), new Integer(this.max_range) }));

        this.tf_fromCalculate.setText("");
        if ((toX < fromX) || (toX > this.max_range)) {
          this.tf_toCalculate.setText("");
        }
        this.tf_fromCalculate.requestFocus();
        this.l_resultCalculate.setText(GlobalResources.getLocalString("RuleCalculateDialogContent.Label.ResultCalculate")); return;
      }if (toX > this.max_range) {
        MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources.getLocalString("RuleCalculateDialogContent.ErrorMsg.RangeCalculator"), new Object[] { new Integer(0), new Integer(this.max_range) }));

        this.tf_toCalculate.setText("");
        this.tf_toCalculate.requestFocus();
        this.l_resultCalculate.setText(GlobalResources.getLocalString("RuleCalculateDialogContent.Label.ResultCalculate")); return;
      }
      // An equal start and end is allowed and gives a single one-value block.
      if (toX >= fromX) {
        this.modelTableRange.getDataVector().removeAllElements();
        // The table rows and label are filled on the event thread; fromX and toX are final so the
        // anonymous task can read them.
        SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            int i = 1;
            // Each block begins one past the previous block's end; for 4 to 10 the rows are 4-7,
            // 8-9 and 10-10.
            int lastFrom = fromX; for (int lastTo = toX; toX >= lastFrom; lastFrom = lastTo + 1) {
              lastTo = RuleCalculateDialogContent.this.getRangeCalculate(lastFrom, toX);
              RuleCalculateDialogContent.this.modelTableRange.addRow(RuleCalculateDialogContent.this.createRow(i++, lastFrom, lastTo));
            }
            RuleCalculateDialogContent.this.tableRange.validate();
            RuleCalculateDialogContent.this.tableRange.repaint();
            String localString = "RuleCalculateDialogContent.Label.Args.ResultCalculate";
            // After the loop i is one past the last row index, so i - 1 is the row count; a count
            // of one selects the singular message key.
            if (i - 1 == 1) {
              localString = "RuleCalculateDialogContent.Label.Args.ResultCalculate1";
            }
            RuleCalculateDialogContent.this.l_resultCalculate.setText(MessageFormat.format(GlobalResources.getLocalString(localString), new Object[] { Integer.valueOf(i - 1), Integer.valueOf(fromX), Integer.valueOf(toX) }));
          }
        });
      }
      else {
        MessageDialog.showErrorDialog(GlobalResources.getLocalString("RuleCalculateDialogContent.ErrorMsg.RangeCalculatorFrom"));
        this.tf_toCalculate.setText("");
        this.tf_fromCalculate.setText("");
        this.tf_fromCalculate.requestFocus();
        this.l_resultCalculate.setText(GlobalResources.getLocalString("RuleCalculateDialogContent.Label.ResultCalculate")); return;
      }
    } catch (Exception e) {
      // Parse failures and any other exception in validation end here with the range message.
      MessageDialog.showErrorDialog(MessageFormat.format(GlobalResources.getLocalString("RuleCalculateDialogContent.ErrorMsg.RangeCalculator"), new Object[] { new Integer(0), new Integer(this.max_range) }));

      this.tf_fromCalculate.requestFocus();
      this.l_resultCalculate.setText(GlobalResources.getLocalString("RuleCalculateDialogContent.Label.ResultCalculate"));
    }
  }

  /**
   * The cell order must match the index, from and to column order of columnsBasic.
   */
  private Vector<Integer> createRow(int index, int from, int to) {
    Vector row = new Vector();
    row.add(Integer.valueOf(index));
    row.add(Integer.valueOf(from));
    row.add(Integer.valueOf(to));
    return row;
  }

  // Returns the end of the largest power-of-two sized block that starts at fromX and does not pass toX.
  public int getRangeCalculate(int fromX, int toX)
  {
    ArrayList results = new ArrayList();
    // An odd start can only begin a one-value block, so the start itself is returned as the end;
    // the post-increment does not change the returned value.
    if (fromX % 2 != 0) {
      return fromX++;
    }

    int i = 0;
    int calc = 0;
    // calc is still 0 here, so this returns only when toX is 0, the case the loop below would
    // otherwise skip.
    if (calc == toX) {
      return fromX;
    }
    // Each pass tries a block of size 2^i, and the loop stops once a candidate end reaches or
    // passes toX. For fromX 4 and toX 10, the candidates are 4, 5 and 7, all kept, then 11, which
    // is too large, so 7 is returned.
    while (calc < toX) {
      calc = fromX + (int)Math.pow(2.0D, i) - 1;
      i++;
      // The mask test holds only when the low i bits of fromX are zero, so every kept block is
      // aligned to its own size; for fromX 6 the candidate 7 passes but 9 fails, because 9 & 6 is
      // 0.
      if ((calc > toX) || ((calc & fromX) != fromX))
        continue;
      results.add(Integer.valueOf(calc));
    }

    // Candidates grow with i, so the last one stored is the largest valid end; the first pass
    // stores fromX itself because fromX & fromX equals fromX.
    return ((Integer)results.get(results.size() - 1)).intValue();
  }

  /**
   * Shared by the Close button and the window close box.
   */
  public void buttonClose_actionPerformed()
  {
    this.owner.destroyDialogRangeCalculator();
  }
}
