/*
 * Lists external controls in an entity table with aid, type and state columns, with an operate
 * button and a configure button below it. The constructor builds the layout first, then sets the
 * columns, registers a selection listener that switches the operate button between operate and
 * release text, and binds both buttons to the table. setModelObject supplies the table data,
 * refreshFromModel resizes the table's minimum rows to the network element's external control
 * count, getSelectedControls returns the selection as ExternalControl objects, and destroy clears
 * the table data.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.zalvaLix.metalight.ExternalControl;
import com.zalvaLix.metalight.MetaLightNE;
import com.zalvaLix.mlenum.ContState;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.ExternalControlsModel;
import com.zalvaLix.pcgui.view.ConfigView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * ExternalControlsView presents list of external controls with appropriate operations
 *
 */

public class ExternalControlsView extends ConfigView {
  private static final String TABLE_NAME = "ExternalControlsTable";
  private static final String AID_COLUMN = "ExternalControlsTable.Aid";
  private static final String TYPE_COLUMN = "ExternalControlsTable.ControlType";
  private static final String STATUS_COLUMN = "ExternalControlsTable.ControlState";

  /**
   * The number given with each column key is passed to ColumnDescriptor along with it, in the same
   * order as in the list view.
   */
  private static final EntityTable.ColumnDescriptor[] columns = {
      new EntityTable.ColumnDescriptor(AID_COLUMN, 55),
      new EntityTable.ColumnDescriptor(TYPE_COLUMN, 65),
      new EntityTable.ColumnDescriptor(STATUS_COLUMN, 125),
  };

  private final DynamicButton b_operate = new DynamicButton();
  private final DynamicButton b_config = new DynamicButton();
  private final EntityTable table = new EntityTable();

  public ExternalControlsView() {
    super(ConfigViewTypeSpecifier.EXTCONTROLS);
    titleFormat = new MessageFormat(GlobalResources.getLocalString("ExternalControlsView.TitleFormat"));
    treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("ExternalControlsView.TreeLabelFormat"));
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

    table.setColumns(columns);
    // Four rows until the first refresh, which replaces this with the control count.
    table.setMinimumRows(4);

    table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        ExternalControlsModel m = (ExternalControlsModel)getModel();
        if (m != null) {
          IAgentEntity[] sel = table.getSelectedEntities();
          // Only a single selection changes the text; with zero or several rows selected, the
          // button keeps its previous label.
          if (sel.length == 1) {
            // A control already in the OPER state offers release, and any other state offers
            // operate.
            if (((ExternalControl)sel[0]).getControlState() == ContState.OPER)
              b_operate.setText(GlobalResources.getLocalString("ExternalControlsView.Button.Release"));
            else
              b_operate.setText(GlobalResources.getLocalString("ExternalControlsView.Button.Operate"));
          }
        }
      }
    });

    b_operate.setEntityTable(table);
    b_operate.setEnableCriterion(0);
    b_config.setEntityTable(table);
  }

  public void refreshFromModel() {
    super.refreshFromModel();
    ExternalControlsModel m = (ExternalControlsModel)getModel();
    // Assumes a model is set and its network element is a MetaLightNE; for example, an element
    // reporting 6 external controls makes the table show at least 6 rows.
    table.setMinimumRows(((MetaLightNE)(m.getMetaLightNE())).getExtControlCount());
  }

  public ExternalControl[] getSelectedControls() {
    IAgentEntity[] ents = table.getSelectedEntities();
    // Copies into a typed array: an empty selection gives an empty array, and any selected entity
    // that is not an ExternalControl makes System.arraycopy throw ArrayStoreException.
    ExternalControl[] conts = new ExternalControl[ents.length];
    System.arraycopy(ents, 0, conts, 0, conts.length);
    return conts;
  }

  public void setModelObject(ConfigScreenModel model) {
    super.setModelObject(model);
    // A null model clears the table data; a non-null model must be an ExternalControlsModel or the
    // cast fails.
    table.setEntityTableData(model == null ? null : ((ExternalControlsModel)model).getTableData());
  }

  private void jbInit() throws Exception {
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JPanel p_buttons = new JPanel();
    // A default GridLayout has one row, so the two buttons sit side by side with equal widths and
    // a 4-pixel gap.
    GridLayout layout1 = new GridLayout();
    JPanel p_table = new JPanel();
    BorderLayout borderLayout = new BorderLayout();
    this.setLayout(gridBagLayout1);
    p_buttons.setLayout(layout1);
    b_operate.setText(GlobalResources.getLocalString("ExternalControlsView.Button.Operate"));
    b_config.setText(GlobalResources.getLocalString("ExternalControlsView.Button.Configure"));
    b_operate.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.ExternalControlOperateDialogContent");
    b_config.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.ExternalControlConfigDialogContent");
    layout1.setHgap(4);
    table.setMinimumRows(1);
    p_buttons.setOpaque( false );
    table.setBackground(Color.white);
    p_table.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
    p_table.setLayout(borderLayout);
    p_table.setOpaque(false);
    // The table row has weighty 0 and fills only horizontally, while the button row's weighty of
    // 1.0 takes the spare height, keeping both rows at the top.
    this.add(p_table, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                                             ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(9, 9, 0, 3), 0, 0));
    this.add(p_buttons, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                                               ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 3), 0, 0));
    p_buttons.add(b_operate, null);
    p_buttons.add(b_config, null);
    p_table.add(table, BorderLayout.CENTER);
    p_table.add(table.getTableHeader(), BorderLayout.NORTH);
  }

  public void destroy() {
    super.destroy();
    // Drops the table data after the base teardown so the table no longer refers to the model's
    // entities.
    table.setEntityTableData(null);
  }
}
