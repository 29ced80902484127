/*
 * Paints a table cell as the up/down button pair inherited from PanelButtonsML6xx. Each button is
 * enabled by where the row sits in the table and whether its entity reports itself enabled. One
 * component serves every cell, so each call replaces the stored table, row, column and value and
 * sets both buttons' enabled state and background afresh.
 */
package com.belreNex.pcgui.view.config;

import com.belreNex.metalight.EnabledAgentEntity;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.EntityTable;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * This class is used by EntityTable to render cells with buttons. To use it,
 * the EntityData should implement
 * com.belreNex.metalight.EnabledAgentEntity interface, so cell would be
 * rendered appropriate depending on entity status.
 */
class ButtonRendererML6xx extends PanelButtonsML6xx implements TableCellRenderer {
  /**
   * Rows 0 through this value start with both buttons greyed, and only this last row can regain
   * Down. The field is static and not final, so any change applies to all instances.
   */
  private static int FIRST_UNEDITABLE_ROWS = 3;

  protected JTable table;

  protected int row;

  protected int column;

  protected Object value;

  /**
   * Construct ButtonRendererML6xx
   */
  public ButtonRendererML6xx() {
    super();
  }

  public Component getTableCellRendererComponent(JTable jTable,
      Object value, boolean isSelected, boolean hasFocus, int rowIndex,
      int vColIndex) {
    this.table = jTable;
    this.row = rowIndex;
    this.column = vColIndex;
    this.value = value;

    // The entity at the row is cast to EnabledAgentEntity, so every entity in the table data must
    // implement it; when the entity is disabled, no branch enables either button.
    boolean isEnable = ((EnabledAgentEntity) ((EntityTable) table).getEntityTableData().getEntityAt(
        row)).isEnabled();

    // The last two rows are handled first, so with 5 or fewer entities this branch takes
    // precedence over the top-rows rule. Example with 8 entities: rows 6 and 7 land here and only
    // row 6 may move up; rows 0 to 3 go to the next branch, where only row 3 may move down; rows 4
    // and 5 get both buttons when enabled.
    if (row >= ((EntityTable) table).getEntityTableData().getEntityCount() - 2) {
      buttonDown.setEnabled(false);
      buttonUp.setEnabled(false);
      buttonDown.setBackground(UIResources
          .getColorResource("ObjectArea.EntityTable.Heading.BG"));
      buttonUp.setBackground(UIResources
          .getColorResource("ObjectArea.EntityTable.Heading.BG"));
      if (row == ((EntityTable) table).getEntityTableData().getEntityCount() - 2) {
        if (isEnable) {
          buttonUp.setEnabled(true);
          buttonUp.setBackground(UIResources
              .getColorResource("ObjectArea.EntityTable.BG"));
        }
      }
    } else if (row <= FIRST_UNEDITABLE_ROWS) {
      // Rows up to FIRST_UNEDITABLE_ROWS start with both buttons greyed. Down is re-enabled for
      // enabled entities in row FIRST_UNEDITABLE_ROWS.
      buttonDown.setEnabled(false);
      buttonUp.setEnabled(false);
      buttonDown.setBackground(UIResources
          .getColorResource("ObjectArea.EntityTable.Heading.BG"));
      buttonUp.setBackground(UIResources
          .getColorResource("ObjectArea.EntityTable.Heading.BG"));

      if (row == FIRST_UNEDITABLE_ROWS) {
        if (isEnable) {
          buttonDown.setEnabled(true);
          buttonDown.setBackground(UIResources
              .getColorResource("ObjectArea.EntityTable.BG"));
        }
      }
    } else {
      // Rows between the two fixed zones depend only on the enabled flag: enabled rows get both
      // buttons on the table background, and disabled rows get both greyed on the heading
      // background.
      if (isEnable) {
        buttonDown.setEnabled(true);
        buttonUp.setEnabled(true);
        buttonDown.setBackground(UIResources
            .getColorResource("ObjectArea.EntityTable.BG"));
        buttonUp.setBackground(UIResources
            .getColorResource("ObjectArea.EntityTable.BG"));
      } else {
        buttonDown.setEnabled(false);
        buttonUp.setEnabled(false);
        buttonDown.setBackground(UIResources
            .getColorResource("ObjectArea.EntityTable.Heading.BG"));
        buttonUp.setBackground(UIResources
            .getColorResource("ObjectArea.EntityTable.Heading.BG"));
      }
    }

    return this;
  }

}
