/*
 * Provides the table cell editor that puts up and down buttons in a rule table and swaps a rule
 * with its neighbour when one is pressed. getTableCellEditorComponent records the table, row and
 * column, enables each button by the row's position and the rule's enabled flag, and returns the
 * one shared button panel. A press builds a ProcessWindow and gives it a task that reads the
 * selected rule and the adjacent row's rule ID, swaps them through RuleListModel only when both
 * are enabled, and then calls stopCellEditing. The handlers read the table field, so
 * getTableCellEditorComponent must have run for the row being edited.
 */
package com.belreNex.pcgui.view.config;

import com.belreNex.metalight.EnabledAgentEntity;
import com.belreNex.metalight.Rule;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.model.config.RuleListModel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;

//Cell Editor for moving rules in the table
class ButtonsTableCellEditor extends AbstractCellEditor
  implements TableCellEditor {
  /**
   * One panel serves every row, so getTableCellEditorComponent resets both buttons' enabled state
   * and colour on each call and nothing carries over from the previous row.
   */
  protected PanelButtons panelButtons;
  /**
   * Cell value captured when editing starts and handed back unchanged by getCellEditorValue.
   */
  private Object value;
  private final RuleListModel model;
  /**
   * Rows with an index up to and including this one never get the up button, and only this row
   * itself may get the down button.
   */
  private final static int FIRST_UNEDITABLE_ROWS = 3;

  public ButtonsTableCellEditor(RuleListModel ruleModel) {
    model = ruleModel;
  // The concrete type is ButtonRenderer; the constructor casts back to it to reach the two
  // buttons.
  panelButtons = new ButtonRenderer();

    ((ButtonRenderer)panelButtons).buttonUp.addActionListener(
            new java.awt.event.ActionListener() {
      public final void actionPerformed(ActionEvent e) {
        // Each button press goes to its own handler; buttonDown is wired the same way just below.
        buttonUp_actionPerformed(e);
      }
    });
    ((ButtonRenderer)panelButtons).buttonDown.addActionListener(
        new java.awt.event.ActionListener() {
      public final void actionPerformed(ActionEvent e) {
        buttonDown_actionPerformed(e);
      }
    });

  }

  /**
   * Moves the selected rule one row down by swapping it with the rule whose ID sits in column 0 of
   * the next row, so it expects a selected row with a row after it.
   */
  public void buttonDown_actionPerformed(ActionEvent e) {
    // The ProcessWindow is tied to the model's network element and gets the task together with a
    // localized editing message and the top frame.
    ProcessWindow pw = new ProcessWindow(model.networkElement);
    pw.start(new Runnable() {
      public void run() {
        // Only the first selected entity is used; any further selected rows are ignored.
        Rule ruleSelectUp = (Rule) ( (EntityTable) table).getSelectedEntities()[
            0];
        String ruleIdBelow =
            table.getModel().getValueAt(table.getSelectedRow() + 1, 0).
            toString(); //Rule number to swap
        // Both rules must be enabled; otherwise an error dialog is shown and the order stays as it
        // was.
        if (model.getRule(ruleIdBelow).isEnabled() && ruleSelectUp.isEnabled()) {
          model.swapRule(ruleSelectUp, ruleIdBelow);

        }
        else {
          MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
                                        GlobalResources.getLocalString(
              "RuleViewExtended.CannotSwapWithDisable"));
        
        }

        // Reached on both paths, so editing ends whether or not the swap happened.
        stopCellEditing();
      }
    }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
               GlobalResources.getComTopFrame());
  }

  /**
   * Mirror of buttonDown_actionPerformed: swaps the selected rule with the rule whose ID is in
   * column 0 of the previous row.
   */
  public void buttonUp_actionPerformed(ActionEvent e) {
    ProcessWindow pw = new ProcessWindow(model.networkElement);
    pw.start(new Runnable() {
      public void run() {
        Rule ruleSelectDown = (Rule) ( (EntityTable) table).getSelectedEntities()[
              0];
          String ruleIdUp =
              table.getModel().getValueAt(table.getSelectedRow() - 1, 0).toString();

          if (model.getRule(ruleIdUp).isEnabled() && ruleSelectDown.isEnabled()) {
            model.swapRule(ruleSelectDown, ruleIdUp);
          }
          else {
            MessageDialog.showErrorDialog( GlobalResources.getComTopFrame(),
                GlobalResources.getLocalString(
                    "RuleViewExtended.CannotSwapWithDisable"));
          
          }

        stopCellEditing();
      }
    }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
               GlobalResources.getComTopFrame());
  }

  public Component getTableCellEditorComponent(JTable table, Object value,
                                               boolean isSelected, int row,
                                               int column) {
    // Kept for the button handlers, which read the table field when a press arrives.
    this.table = table;
    this.row = row;
    this.column = column;
    this.value = value;
    // Casting to EnabledAgentEntity assumes every row of the EntityTable holds one.
    boolean isEnable = ( (EnabledAgentEntity) ( (EntityTable) table).
                        getEntityTableData().getEntityAt(row)).isEnabled();
    // With 10 entities, count minus 2 is 8, so rows 8 and 9 take this branch. This test runs
    // first, so with 5 entities row 3 lands here, fails the row-above-3 check and gets neither
    // button.
    if (row >= ( (EntityTable) table).getEntityTableData().getEntityCount() -
        2) {
      panelButtons.buttonDown.setEnabled(false);
      panelButtons.buttonUp.setEnabled(false);
      panelButtons.buttonDown.setBackground(UIResources.
                                            getColorResource(
          "ObjectArea.EntityTable.Heading.BG"));
      panelButtons.buttonUp.setBackground(UIResources.
                                          getColorResource(
          "ObjectArea.EntityTable.Heading.BG"));
      // Up stays allowed on the second-to-last row past the fixed rows so it can rise; the last
      // row stays fully locked.
      if (row ==
          ( (EntityTable) table).getEntityTableData().getEntityCount() - 2 &&
          isEnable && row > FIRST_UNEDITABLE_ROWS) {
        panelButtons.buttonUp.setEnabled(true);
        panelButtons.buttonUp.setBackground(UIResources.
                                            getColorResource(
            "ObjectArea.EntityTable.BG"));
      }
    }
    else if (row <= FIRST_UNEDITABLE_ROWS) {
      // Rows 0 to 3 that are not among the last two start with both buttons off.
      panelButtons.buttonDown.setEnabled(false);
      panelButtons.buttonUp.setEnabled(false);
      panelButtons.buttonDown.setBackground(UIResources.
                                            getColorResource(
          "ObjectArea.EntityTable.Heading.BG"));
      panelButtons.buttonUp.setBackground(UIResources.
                                          getColorResource(
          "ObjectArea.EntityTable.Heading.BG"));
      if (row == FIRST_UNEDITABLE_ROWS && isEnable) {
        panelButtons.buttonDown.setEnabled(true);
        panelButtons.buttonDown.setBackground(UIResources.
                                              getColorResource(
            "ObjectArea.EntityTable.BG"));
      }
    }
    else {

      // Middle rows follow only the rule's enabled flag; disabled buttons take the heading
      // background, enabled ones the normal table background.
      if (isEnable) {
        panelButtons.buttonDown.setEnabled(true);
        panelButtons.buttonUp.setEnabled(true);
        panelButtons.buttonDown.setBackground(UIResources.
                                              getColorResource(
            "ObjectArea.EntityTable.BG"));
        panelButtons.buttonUp.setBackground(UIResources.
                                            getColorResource(
            "ObjectArea.EntityTable.BG"));
      }
      else {
        panelButtons.buttonDown.setEnabled(false);
        panelButtons.buttonUp.setEnabled(false);
        panelButtons.buttonDown.setBackground(UIResources.
                                              getColorResource(
            "ObjectArea.EntityTable.Heading.BG"));
        panelButtons.buttonUp.setBackground(UIResources.
                                            getColorResource(
            "ObjectArea.EntityTable.Heading.BG"));

      }

    }
    // The same panel is returned for every row, now set up for this one.
    return panelButtons;
  }

  public Object getCellEditorValue() {
    // JTable writes this value back through setValueAt when editing stops, so returning the
    // original leaves the cell content unchanged.
    return value;
  }

  public boolean isCellEditable(EventObject anEvent) {
    // Any event starts editing, so the first click on the cell already reaches the buttons.
    return true;
  }

  public boolean shouldSelectCell(EventObject anEvent) {
    return true;
  }


  /**
   * Returns without firing editing-canceled, so a cancel leaves the registered listeners
   * unnotified.
   */
  public void cancelCellEditing() {
    return;
  }

  /**
   * Listeners are held by the superclass, so fireEditingStopped in AbstractCellEditor reaches
   * them.
   */
  public void addCellEditorListener(CellEditorListener l) {
    super.addCellEditorListener(l);
  }

  public void removeCellEditorListener(CellEditorListener l) {
    super.removeCellEditorListener(l);
  }

  /**
   * Set by getTableCellEditorComponent and null until the first edit starts.
   */
  protected JTable table;
  protected int row;
  protected int column;


  public final void actionPerformed(ActionEvent e) {
    return;
  }

  protected void editCell(JTable table, int row, int column) {
    return;
  }

  public void focusLost(FocusEvent focusEvent) {
    stopCellEditing();
  }

  /**
   * Notifies the listeners held by AbstractCellEditor and always accepts the stop; the table then
   * ends the edit.
   */
  public boolean stopCellEditing() {
    fireEditingStopped();

    return true;
  }
}
