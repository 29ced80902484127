/*
 * Supplies the cell editor for ML6xx rule tables, whose up and down buttons swap the selected rule
 * with its neighbour. The constructor attaches the swap handlers only when a model is given and
 * that model permits the SWAP RULE TL1 command; otherwise each button carries a "showerror:"
 * action command holding a localized not-permitted message. getTableCellEditorComponent stores the
 * table and row, enables each button by position and enabled flag, and returns the shared panel. A
 * handler passes a swap task to a ProcessWindow; the task checks that both rules are enabled and
 * then ends editing through stopCellEditing.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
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

//Cell Editor for ML6xx for moving rules in the table
class ButtonsTableCellEditorML6xx extends AbstractCellEditor
  implements TableCellEditor {
  /**
   * Single panel shared by all rows and reconfigured on each getTableCellEditorComponent call.
   */
  protected PanelButtonsML6xx panelButtons;
  /**
   * Original cell value, handed back unchanged by getCellEditorValue.
   */
  private Object value;
  private final RuleListModel model;
  /**
   * Rows with an index up to 3 never get the up button, and row 3 alone may get the down button.
   */
  private final static int FIRST_UNEDITABLE_ROWS = 3;

  public ButtonsTableCellEditorML6xx(RuleListModel ruleModel) {
    model = ruleModel;
  // Built before the model check, so the panel exists even with a null model.
  panelButtons = new ButtonRendererML6xx();
      // With a null model no listener is attached, so the handlers, which dereference the model,
      // can never run.
      if(model != null)
      {
      
        // When the command is refused, the button gets no listener; instead its action command is
        // "showerror:" followed by the localized not-permitted message.
        if(model.isTl1CommandPermitted(Tl1CommandBuilder.getCommand(CommandVerb.SWAP,CommandModifier.RULE)))
        {
            ((ButtonRendererML6xx)panelButtons).buttonUp.addActionListener(
                    new java.awt.event.ActionListener() {
              public final void actionPerformed(ActionEvent e) {
                buttonUp_actionPerformed(e);
              }
            });
        }
        else
        {
            ((ButtonRendererML6xx)panelButtons).buttonUp.setActionCommand(
                "showerror:"+
                GlobalResources.getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted"));
        
        }
              
        // Checked again with the same SWAP RULE command, so both buttons end up in the same state
        // as long as the model gives the same answer twice.
        if(model.isTl1CommandPermitted(Tl1CommandBuilder.getCommand(CommandVerb.SWAP,CommandModifier.RULE)))
        {
            ((ButtonRendererML6xx)panelButtons).buttonDown.addActionListener(
                new java.awt.event.ActionListener() {
              public final void actionPerformed(ActionEvent e) {
                buttonDown_actionPerformed(e);
              }
            });
        }
        else
        {
            ((ButtonRendererML6xx)panelButtons).buttonDown.setActionCommand(
                "showerror:"+
                GlobalResources.getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted"));
        
        }
    
    }
}

  /**
   * Moves the selected rule down by swapping it with the rule whose ID is in column 0 of the next
   * row; it expects a selected row that has a row after it.
   */
  public void buttonDown_actionPerformed(ActionEvent e) {
    // The ProcessWindow belongs to the model's network element and receives the task with a
    // localized editing message and the top frame.
    ProcessWindow pw = new ProcessWindow(model.networkElement);
    pw.start(new Runnable() {
      public void run() {
        // Only the first selected entity counts, even when several rows are selected.
        Rule ruleSelectUp = (Rule) ( (EntityTable) table).getSelectedEntities()[
            0];
        String ruleIdBelow =
            table.getModel().getValueAt(table.getSelectedRow() + 1, 0).
            toString(); //Rule number to swap
        // The swap needs both rules enabled; otherwise an error dialog is shown and the order is
        // kept.
        if (model.getRule(ruleIdBelow).isEnabled() && ruleSelectUp.isEnabled()) {
          model.swapRule(ruleSelectUp, ruleIdBelow);

        }
        else {
          MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
                                        GlobalResources.getLocalString(
              "RuleViewExtended.CannotSwapWithDisable"));
        
        }

        // Runs whether or not the swap happened, so the editor always closes after a press.
        stopCellEditing();
      }
    }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
               GlobalResources.getComTopFrame());
  }

  /**
   * Mirror of buttonDown_actionPerformed, using the rule ID in column 0 of the previous row.
   */
  public void buttonUp_actionPerformed(ActionEvent e) {
    ProcessWindow pw = new ProcessWindow(model.networkElement);
    pw.start(new Runnable() {
      public void run() {
        Rule ruleSelectDown = (Rule) ( (EntityTable) table).getSelectedEntities()[
              0];
          // Precondition: the selected row has a row above it.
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
    // The table is kept for the handlers, which read it later when a button fires.
    this.table = table;
    this.row = row;
    this.column = column;
    this.value = value;
    // Assumes every entity in the EntityTable is an EnabledAgentEntity.
    boolean isEnable = ( (EnabledAgentEntity) ( (EntityTable) table).
                        getEntityTableData().getEntityAt(row)).isEnabled();
    // Last two rows: down is off. Of these, only the second-to-last, if enabled and past the
    // fixed rows, may move up.
    if (row >= ( (EntityTable) table).getEntityTableData().getEntityCount() -
        2) {
      // With 6 entities, count minus 2 is 4: rows 4 and 5 start with both buttons off, and row 4
      // gets up back only if its rule is enabled, since 4 is above 3. With 5 entities, row 3 falls
      // into this branch first and stays fully locked.
      panelButtons.buttonDown.setEnabled(false);
      panelButtons.buttonUp.setEnabled(false);
      panelButtons.buttonDown.setBackground(UIResources.
                                            getColorResource(
          "ObjectArea.EntityTable.Heading.BG"));
      panelButtons.buttonUp.setBackground(UIResources.
                                          getColorResource(
          "ObjectArea.EntityTable.Heading.BG"));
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
      // Row 3 can move only down, and only if its rule is enabled.
      if (row == FIRST_UNEDITABLE_ROWS && isEnable) {
        panelButtons.buttonDown.setEnabled(true);
        panelButtons.buttonDown.setBackground(UIResources.
                                              getColorResource(
            "ObjectArea.EntityTable.BG"));
      }
    }
    else {

      // Middle rows depend only on the rule's enabled flag; the heading background marks a
      // disabled button and the normal table background an enabled one.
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
    // One panel returned for every row, freshly set for this one.
    return panelButtons;
  }

  public Object getCellEditorValue() {
    // JTable stores this through setValueAt when editing stops, so the cell keeps its original
    // value.
    return value;
  }

  public boolean isCellEditable(EventObject anEvent) {
    // Any event starts editing, so the first click on the cell reaches the buttons.
    return true;
  }

  public boolean shouldSelectCell(EventObject anEvent) {
    return true;
  }


  public void cancelCellEditing() {
    // No editing-canceled event is fired, so listeners hear nothing from a cancel.
    return;
  }

  /**
   * Passed to AbstractCellEditor, which keeps the listeners notified by
   * fireEditingStopped.
   */
  public void addCellEditorListener(CellEditorListener l) {
    super.addCellEditorListener(l);
  }

  public void removeCellEditorListener(CellEditorListener l) {
    super.removeCellEditorListener(l);
  }

  /**
   * Null until getTableCellEditorComponent first runs.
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

  public boolean stopCellEditing() {
    // Fires editingStopped to the listeners kept by AbstractCellEditor and always accepts the
    // stop.
    fireEditingStopped();

    return true;
  }
}
